// Stand-in for the ENOVIA LCA host: the base's cut command: puts the selected objects in the clipboard with the
// parent (command parameter Parent, a UUID) and relationship (Relation) that a paste detaches them from.
package com.ds.lcajappbase.lcajappcmds.command.lcacut;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.ds.lcajappbase.lcajappbase.utils.LCAClipboardUtils;

public class Generic extends com.ds.lcajappbase.lcajappcmds.command.lcacopy.Generic
{
	public void execute(CATSession cs)
	{
		ENOVIDataObject parent = LCAJDialogUtils.getDataObject(cs, (String) getParameter("Parent"));
		PortalUID[] uids = getPortalUIDs();
		LCAClipboardUtils.getClipboardContents(cs).clear();
		LCAClipboardUtils.getClipboardContents(cs).addElement(new LCAClipboardUtils.LCAClipboardEntry(uids,
				new PortalUID("ENOVIA", "VPM", parent.getObjectType(), parent.getObjectUUID()), (String) getParameter("Relation")));
		showStatusMessage(cs, true);
	}
}
