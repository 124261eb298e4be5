// Stand-in for the ENOVIA LCA host: the logic of the paste dialog.
package com.ds.lcajappbase.lcajappcmds.controller.logic.paste;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATITranslator;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.Hashtable;
import java.util.Vector;

public interface PasteLogicIF
{
	void customUI(CATDialog dialog, Object controller, ENOVIDataObject obj);

	String[] getRelationshipList(ENOVIDataObject obj, Vector pasteUIDs);

	String[] getRelationshipTypeList(ENOVIDataObject obj, String rel, Vector pasteUIDs);

	CATITranslator getRelationshipTypeTranslator(ENOVIDataObject obj, String rel);

	boolean validate(CATSession session, ENOVIDataObject obj, Hashtable parameters);

	boolean executeCommand(CATSession session, ENOVIDataObject obj, Hashtable parameters);
}
