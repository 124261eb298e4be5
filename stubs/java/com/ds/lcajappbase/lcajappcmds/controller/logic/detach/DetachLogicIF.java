// Stand-in for the ENOVIA LCA host: the logic of the detach dialog.
package com.ds.lcajappbase.lcajappcmds.controller.logic.detach;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.Hashtable;

public interface DetachLogicIF
{
	void customUI(CATDialog dialog, Object controller, ENOVIDataObject obj);

	boolean validate(CATSession session, ENOVIDataObject obj, Hashtable parameters);

	boolean executeCommand(CATSession session, ENOVIDataObject obj, Hashtable parameters);
}
