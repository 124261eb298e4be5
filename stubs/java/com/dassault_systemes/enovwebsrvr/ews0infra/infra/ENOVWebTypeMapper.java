// Stand-in for the ENOVIA LCA host: maps a server type (<adapter>_<type>) to its web types, by ENOVWebTypeMapping.properties.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class ENOVWebTypeMapper
{
	public static String[] getWebTypes(String serverType, ENOVLogonToken token)
	{
		Properties mapping = ENOVWebType.loadProperties("ENOVWebTypeMapping");
		Vector webTypes = new Vector();
		for (Enumeration keys = mapping.keys(); keys.hasMoreElements();)
		{
			String webType = (String) keys.nextElement();
			if (mapping.getProperty(webType).equals(serverType))
				webTypes.addElement(webType);
		}
		return (String[]) webTypes.toArray(new String[webTypes.size()]);
	}
}
