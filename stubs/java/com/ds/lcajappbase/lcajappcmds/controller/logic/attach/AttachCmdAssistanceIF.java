// Stand-in for the ENOVIA LCA host: a helper that the attach dialog and logic consult for the server command.
package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.Hashtable;

public interface AttachCmdAssistanceIF
{
	String getCmdName(ENOVIDataObject obj, String rel, String relType, String cmd, String mode);

	boolean assignCmdParameters(CATSession session, ENOVIDataObject obj, Hashtable params, ENOVIClientCommand cmd, String commandText);

	/** The attach dialog is built: "tabs" is its controller. */
	void customUI(CATDialog ui, Object tabs, ENOVIDataObject obj, String commandText);

	void relationSelected(String rel);

	boolean isOK();
}
