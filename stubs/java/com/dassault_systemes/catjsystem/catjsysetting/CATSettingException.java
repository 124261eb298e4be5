// Stand-in for the ENOVIA LCA host: a user setting that could not be read or saved.
package com.dassault_systemes.catjsystem.catjsysetting;

public class CATSettingException extends Exception
{
	public CATSettingException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
