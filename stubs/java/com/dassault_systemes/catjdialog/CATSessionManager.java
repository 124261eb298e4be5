// Stand-in for the ENOVIA LCA host: opens command windows in a session.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

public class CATSessionManager
{
	protected CATSession _session;

	protected CATSessionManager(CATSession session)
	{
		_session = session;
	}

	public static CATSessionManager getSessionManager(CATSession session)
	{
		return new CATSessionManager(session);
	}

	public CATDocumentManager newCommandWindow(String name, boolean modal)
	{
		return new CATDocumentManager(_session);
	}
}
