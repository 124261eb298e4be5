// Stand-in for the ENOVIA LCA host: the trace of one method call; prints to stderr when the system property WSTrace is set.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

public class WSTrace
{
	protected String _name;
	protected String _method;

	WSTrace(String name, String method)
	{
		_name = name;
		_method = method;
		println("start");
	}

	public void println(String text)
	{
		if (WSTraceMgr.isOn())
			System.err.println("[" + _name + "] " + _method + ": " + text);
	}

	public void printError(String text)
	{
		println("ERROR " + text);
	}

	public void printError(Throwable error)
	{
		println("ERROR " + error);
	}

	public void endMethod()
	{
		println("end");
	}
}
