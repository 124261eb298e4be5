// Stand-in for the ENOVIA LCA host: reads a text of the NLS file nls/<file>.properties on the class path.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;

public class JdgResourceManager
{
	public static String getStringValue(CATSession session, String file, String key, String defaultValue)
	{
		return ENOVWebType.loadProperties("nls/" + file).getProperty(key, defaultValue);
	}
}
