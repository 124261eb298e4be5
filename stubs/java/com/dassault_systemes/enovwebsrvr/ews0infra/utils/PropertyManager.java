// Stand-in for the ENOVIA LCA host: reads a value of a settings file <file>.properties on the class path.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;

public class PropertyManager
{
	public static int getIntegerValue(String file, String key, int defaultValue)
	{
		String value = ENOVWebType.loadProperties(file).getProperty(key);
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}
}
