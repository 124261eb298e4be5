/*
 * ECO attach assistance that adds an effectivity frame to the "Existing" tab and sends its text as
 * the "EffectivityID" command parameter. doCustomUI creates _effWebPartFrame, so it must run
 * before doRelationSelected or isOK, which dereference it. The frame shows only for the
 * "ProductView" relation, and isOK requires non-blank text only while the frame is visible.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller.logic.attach;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATTabPage;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.ds.lcajappbase.lcajappbase.utils.LCAJAppBaseUtils;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachCmdAssistanceIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.RelationshipCmdAssistanceImpl;

import java.util.Hashtable;

//=====================================================================

public class ECOAttachCmdAssistanceImpl extends RelationshipCmdAssistanceImpl implements AttachCmdAssistanceIF {
	/**
	 * The text here feeds both the EffectivityID parameter and the isOK check.
	 */
	public CATTextField _effectivityID;
	public CATWebPartFrame _effWebPartFrame;

	//---------------------------------------------------------------------
	public static AttachCmdAssistanceIF CreateAttachCmdAssistanceIF() {
		return new ECOAttachCmdAssistanceImpl();
	}

	//---------------------------------------------------------------------
	@Override
	public boolean assignCmdParameters(CATSession ces, ENOVIDataObject obj, Hashtable parmTable,
			ENOVIClientCommand cmd, String commandText) {

		boolean ok = super.assignCmdParameters(ces, obj, parmTable, cmd, commandText);

		// Set whatever ok is and whether the frame is visible, so the value may be empty for other
		// relations.
		cmd.setParameter("EffectivityID", _effectivityID.getText());

		return ok;
	}

	//---------------------------------------------------------------------
	@Override
	protected void doCustomUI(CATDialog ui, Object tabs, ENOVIDataObject dataObject, String commandText) {

		// The tab page is fetched from tabs by the field name "_tabPageAttach" as a CATTabPage.
		CATTabPage tabPageAttach = (CATTabPage) LCAJAppBaseUtils.getDialogAttribute(tabs, "_tabPageAttach", CATTabPage.class);

		CATFrame f = (CATFrame) tabPageAttach.getChild("Existing");
		GC gc = (GC) f.getConstraints("QueryCriteria");
		// Increments the _y of the QueryCriteria constraint before the effectivity frame is added
		// to the same frame.
		gc._y++;

		_effWebPartFrame = (CATWebPartFrame) f.instanciate("EcoEffectivityAddition", "Effectivity", this);
		f.setConstraints(_effWebPartFrame, new GC(0, 0, 1, 1, 1, 0));

		// The superclass UI is built after the effectivity frame has been added.
		super.doCustomUI(ui, tabs, dataObject, commandText);

	}

	@Override
	protected void doRelationSelected() {
		// The frame is visible only when the selected relation is exactly "ProductView".
		_effWebPartFrame.setVisibility(_selectedRelation.equals("ProductView"));
	}

	@Override
	public boolean isOK() {
		// A hidden frame passes; a visible one with text "  " fails, because the text is trimmed
		// before the length check.
		return !_effWebPartFrame.getVisibility() || (_effectivityID.getText().trim().length() > 0);
	}
}
