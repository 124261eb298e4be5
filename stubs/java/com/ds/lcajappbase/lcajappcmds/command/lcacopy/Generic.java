// Stand-in for the ENOVIA LCA host: the base's copy command: puts the selected objects in the clipboard.
package com.ds.lcajappbase.lcajappcmds.command.lcacopy;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappbase.utils.LCAClipboardUtils;

public class Generic extends LCABaseCommand
{
	public void execute(CATSession cs)
	{
		PortalUID[] uids = getPortalUIDs();
		LCAClipboardUtils.setClipboardObjects(cs, uids, false);
		MessageStack.pushInfoMessage("lcaCopy", "ObjectsCopied", new String[] { "" + uids.length }, cs);
		showStatusMessage(cs, true);
	}

	/** The portal identifiers of the selected objects. */
	protected PortalUID[] getPortalUIDs()
	{
		PortalUID[] uids = new PortalUID[_objects.length];
		for (int i = 0; i < uids.length; i++)
			uids[i] = new PortalUID("ENOVIA", "VPM", _objects[i].getObjectType(), _objects[i].getObjectUUID());
		return uids;
	}
}
