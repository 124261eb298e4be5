// Stand-in for the ENOVIA LCA host: the server's environment values, read from this process's environment or system properties.
package com.dassault_systemes.catjsystem.catjsyenv;

public class CATEnvironment
{
	public String getValue(String name, String defaultValue)
	{
		String value = System.getProperty(name);
		if (value == null)
			value = System.getenv(name);
		return value == null ? defaultValue : value;
	}
}
