// Stand-in for the ENOVIA LCA host: the attach dialog: the object's relationships (from its AttachInfoIF) and
// relationship types, a search of the relationship's attach types in the tab page's "Existing" frame, and the
// attach command, which a subclass runs, with the picked objects on OK.
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTabPage;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.controller.SearchWizardController;
import com.dassault_systemes.pprnblcabase.utils.LCARelNameTranslator;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachCmdAssistanceIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachInfoIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachInfoImpl;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.RelationshipCmdAssistanceImpl;

public abstract class AttachController extends SearchWizardController
{
	public CATTabPage _tabPageAttach;
	public CATComboBox _comboRelations;
	public CATComboBox _comboRelationTypes;

	protected AttachCmdAssistanceIF _attachHelper;
	protected AttachInfoIF _attachInfo;
	protected String _selectedRelation;
	protected String _selectedRelationType;
	protected CATDialog _searchFromUI;

	public void onCreate(CATDialog dialog, CATNotification notification, Object data)
	{
		init(dialog, notification, data);
		_searchFromUI = dialog;
		initObjectContext();
		showFrame(0);
		updateTitle();
		CATFrame existing = (CATFrame) _tabPageAttach.getChild("Existing");
		existing.setConstraints(new CATFrame(existing, "QueryCriteria"), new GC(0, 0, 1, 1, 1, 0));

		_attachInfo = (AttachInfoIF) _dataObj.getInterface(AttachInfoIF.class);
		if (_attachInfo == null)
			_attachInfo = new AttachInfoImpl();
		if (_attachHelper == null)
			_attachHelper = (AttachCmdAssistanceIF) _dataObj.getInterface(AttachCmdAssistanceIF.class);
		if (_attachHelper == null)
			_attachHelper = new RelationshipCmdAssistanceImpl();
		_attachHelper.customUI(dialog, this, _dataObj, "lcaattach");

		String[] rels = _attachInfo.getRelationshipList(_dataObj);
		_comboRelations.setItems(rels);
		_comboRelations.setItemTranslator(new LCARelNameTranslator(_dataObj.getWebType()));
		_comboRelations.setSelection(rels.length > 0 ? rels[0] : null);
		onRelationSelected(dialog, notification, data);
	}

	public void onRelationSelected(CATDialog dialog, CATNotification notification, Object data)
	{
		_selectedRelation = _comboRelations.getSelection();
		String[] types = _selectedRelation == null ? null : _attachInfo.getRelationshipTypeList(_dataObj, _selectedRelation);
		_comboRelationTypes.setItems(types);
		_comboRelationTypes.setSelection(types != null && types.length > 0 ? types[0] : null);
		_comboRelationTypes.setItemTranslator(_attachInfo.getRelationshipTypeTranslator(_dataObj, _selectedRelation));
		_comboRelationTypes.setVisibility(types != null && types.length > 0);
		_selectedRelationType = _comboRelationTypes.getSelection();
		_attachHelper.relationSelected(_selectedRelation);
		initCriteria();
	}

	public void onRelationTypeSelected(CATDialog dialog, CATNotification notification, Object data)
	{
		_selectedRelationType = _comboRelationTypes.getSelection();
	}

	/** The search lists the types that the relationship accepts. */
	protected String[] getSearchTypes()
	{
		String[] types = _dataObj.getWebType().getRels().getAttachTypes(_dataObj, _selectedRelation, _selectedRelationType);
		return types == null ? new String[0] : types;
	}

	protected void runCommand(ENOVIDataObject[] objects)
	{
		runCommand(objects, true);
	}

	protected abstract boolean runCommand(ENOVIDataObject[] objects, boolean waiting);
}
