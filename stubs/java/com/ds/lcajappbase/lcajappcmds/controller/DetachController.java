// Stand-in for the ENOVIA LCA host: the detach dialog: the object's relationships, the objects related by the
// chosen one, and the object's DetachLogicIF (its web type settings, else DetachLogicImpl) that detaches the picked ones.
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.controller.LCASingleObjectDialogController;
import com.dassault_systemes.pprnblcabase.model.ENOVDataPPRTableModel;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.dassault_systemes.pprnblcabase.utils.LCARelNameTranslator;
import com.ds.lcajappbase.lcajappcmds.controller.logic.detach.DetachLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.detach.DetachLogicImpl;

import java.util.Hashtable;

public class DetachController extends LCASingleObjectDialogController
{
	public CATFrame _mainFrame;
	public CATComboBox _comboRelSelect;
	public CATTable _table;

	protected DetachLogicIF _logic;

	public void onCreate(CATDialog dialog, CATNotification notification, Object data)
	{
		super.onCreate(dialog, notification, data);
		_logic = (DetachLogicIF) _dataObj.getInterface(DetachLogicIF.class);
		if (_logic == null)
			_logic = new DetachLogicImpl();
		String[] rels = _dataObj.getWebType().getRels().getRelationships();
		_comboRelSelect.setItems(rels);
		_comboRelSelect.setItemTranslator(new LCARelNameTranslator(_dataObj.getWebType()));
		_comboRelSelect.setSelection(rels.length > 0 ? rels[0] : null);
		onRelSelected(dialog, notification, data);
		_logic.customUI(dialog, this, _dataObj);
	}

	public String getSelectedRelationship()
	{
		return _comboRelSelect.getSelection();
	}

	public void onRelSelected(CATDialog dialog, CATNotification notification, Object data)
	{
		ENOVIDataObject[] related = _dataObj.getRelatedObjects(getSelectedRelationship());
		_table.setKeyModel(new ENOVDataPPRTableModel(_table, null, related, getLogonToken()));
		_table.setSelectedKeys(null);
	}

	public void onOK(CATDialog dialog, CATNotification notification, Object data)
	{
		String[] keys = _table.getSelectedKeys();
		ENOVIDataObject[] objects = new ENOVIDataObject[keys.length];
		for (int i = 0; i < keys.length; i++)
			objects[i] = LCAJPortalUtils.getUIDObject(_session, keys[i]);
		Hashtable parameters = new Hashtable();
		parameters.put("Objects", objects);
		parameters.put("Relation", getSelectedRelationship());
		boolean ok = _logic.validate(_session, _dataObj, parameters) && _logic.executeCommand(_session, _dataObj, parameters);
		showStatusMessage(ok);
		if (ok)
		{
			getLogonToken().getCacheManager().clearRelatedObjects(_dataObj.getObjectUUID());
			unstack();
		}
	}
}
