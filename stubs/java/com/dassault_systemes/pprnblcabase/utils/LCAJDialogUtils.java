// Stand-in for the ENOVIA LCA host: helpers of the dialogs.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVLogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.Hashtable;

public class LCAJDialogUtils
{
	/** Keeps the table for a dialog to come; the returned reference, given as its parameters, hands it back. */
	public static String pushDocumentParms(CATSession session, Hashtable parms, boolean keep)
	{
		Hashtable documents = (Hashtable) session.getService("LCADocumentParms", Hashtable.class);
		String reference = "LCADocumentParms" + (documents.size() + 1);
		documents.put(reference, parms.clone());
		return reference;
	}

	public static ENOVIDataObject getDataObject(CATSession session, String uuid)
	{
		return uuid == null ? null : session.getLogonToken().getServer().getObject(uuid);
	}

	public static ENOVIDataObject getDataObject(CATSession session, String uuid, int mask)
	{
		return getDataObject(session, uuid);
	}

	public static ENOVLogonToken getLogonToken(CATSession session)
	{
		return session.getLogonToken();
	}

	public static void removeAllKids(CATFrame frame)
	{
		frame.removeAllChildren();
	}

	public static void setButtonVisible(CATDialogBox box, String button, boolean visible)
	{
		box.setButtonVisible(button, visible);
	}
}
