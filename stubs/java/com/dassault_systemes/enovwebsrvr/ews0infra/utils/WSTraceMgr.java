// Stand-in for the ENOVIA LCA host: starts method traces; silent unless the system property WSTrace is set.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

public class WSTraceMgr
{
	static boolean isOn()
	{
		return System.getProperty("WSTrace") != null;
	}

	public static WSTrace startMethod(String name, String method)
	{
		return new WSTrace(name, method);
	}

	public static void printError(Throwable error)
	{
		if (isOn())
			error.printStackTrace();
	}
}
