// Stand-in for the ENOVIA LCA host: base of the paste commands (the destination is the selected object).
package com.ds.lcajappbase.lcajappcmds.command.lcapaste;

import com.dassault_systemes.catjdialog.CATSessionManager;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public abstract class Generic extends LCABaseCommand
{
	/** Opens the dialog for the selected object (parameter UUID). */
	public void stackSingleObjectDialog(CATSession cs, String dialog, String params)
	{
		CATSessionManager.getSessionManager(cs).newCommandWindow(null, true)
				.stack(dialog, "UUID=" + _objects[0].getObjectUUID() + ";" + params);
	}
}
