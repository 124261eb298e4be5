// Stand-in for the ENOVIA LCA host: tells the session's views that an object changed.
package com.dassault_systemes.pprnblcabase.notifications;

import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

public class LCAObjectUpdatedNotification extends LCAHookupNotification
{
	public LCAObjectUpdatedNotification(CATSession session, ENOVIDataObject obj)
	{
		super(obj, "ObjectUpdated");
	}

	public static CATHookup getObjectUpdatedHookup(CATSession session)
	{
		return CATHookup.getHookup(session);
	}
}
