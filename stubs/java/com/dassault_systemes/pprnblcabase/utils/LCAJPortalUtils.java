// Stand-in for the ENOVIA LCA host: resolves portal identifiers and table keys to the server's objects.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

public class LCAJPortalUtils
{
	public static ENOVIDataObject getUIDObject(CATSession session, String key)
	{
		return LCAJDialogUtils.getDataObject(session, key);
	}

	public static String[] getPortalUIDsUUIDs(CATSession session, PortalUID[] uids)
	{
		String[] uuids = new String[uids.length];
		for (int i = 0; i < uids.length; i++)
			uuids[i] = uids[i].getID();
		return uuids;
	}

	public static ENOVIDataObject getPortalUIDObject(CATSession session, PortalUID uid)
	{
		return getUIDObject(session, uid.getID());
	}

	public static ENOVIDataObject[] getPortalUIDsObjects(CATSession session, PortalUID[] uids)
	{
		return session.getLogonToken().getServer().getObjects(getPortalUIDsUUIDs(session, uids));
	}
}
