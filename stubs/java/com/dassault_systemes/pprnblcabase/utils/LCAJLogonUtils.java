// Stand-in for the ENOVIA LCA host: the session's connection to the server.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVLogonToken;

public class LCAJLogonUtils
{
	public static ENOVLogonToken getLogonToken(CATSession session)
	{
		return session.getLogonToken();
	}
}
