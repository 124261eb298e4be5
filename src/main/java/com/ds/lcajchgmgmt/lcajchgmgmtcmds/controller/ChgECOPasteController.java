/*
 * Runs a dialog that attaches the objects on the clipboard to a destination data object through a
 * chosen relation and relation type. onCreate loads the clipboard UIDs into the table, fills the
 * relation combo and then the type combo from a paste logic object, and subscribes to
 * status-message notifications. Choosing a relation rebuilds the type list. OK passes a parameter
 * table to the logic to validate and then execute, shows the result, and on success raises an
 * update notification and closes. The logic object is looked up lazily and cached, and its last
 * fallback needs _panel, which onCreate sets.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCASingleObjectDialogController;
import com.dassault_systemes.pprnblcabase.model.LCAPortalUIDTableModel;
import com.dassault_systemes.pprnblcabase.utils.LCARelNameTranslator;
import com.dassault_systemes.pprnblcabase.utils.Message;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappbase.utils.LCAClipboardUtils;
import com.ds.lcajappbase.lcajappbase.utils.LCAJAppBaseUtils;
import com.ds.lcajappbase.lcajappcmds.controller.logic.paste.PasteLogicIF;
import com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller.logic.paste.ChgECOPasteLogicImpl;
import com.ds.lcajchgmgmt.lcajchgmgmtcmds.notifications.XMLDlgCommunicationNotification;

import java.util.Hashtable;
import java.util.Vector;

public class ChgECOPasteController
	extends LCASingleObjectDialogController
{
	private static final String TRACE_NAME =
		"LCAJChgMgmt.LCAJChgMgmtCmds.ChgECOPasteController";

	public CATComboBox 		_comboRelations;
	public CATComboBox 		_comboRelationTypes;

	public CATWebPartFrame _borderRelations;
	public CATWebPartFrame _borderRelationTypes;

	public CATLabel        _labelRelations;
	public CATLabel        _labelRelationTypes;

	public CATTable        _table;

	protected ENOVIDataObject[]      _queryResults;

	/**
	 * Clipboard objects to paste, set by initPasteContents; null until then, and onOK turns it
	 * into a PortalUID array.
	 */
	protected Vector _pasteUIDs = null;

	public CATWebPartFrame _contentsFrame;

	protected PasteLogicIF       _logic;
	/**
	 * Starts as the "Relation" dialog parameter, which fixes the relation, and is then replaced by
	 * the relation actually selected.
	 */
	protected String             _relation;
	protected CATDialog          _panel;

	/**
	 * Uses the first non-null of: the "LogicImpl" parameter, the data object's PasteLogicIF
	 * interface, or a new ChgECOPasteLogicImpl. The result is cached in _logic, so every later
	 * call gets the same instance.
	 */
	protected PasteLogicIF getLogic()
	{
		if (_logic == null)
		{
			_logic = (PasteLogicIF) getParameter("LogicImpl");

			if (_logic == null && _dataObj != null)
			{
				_logic = (PasteLogicIF) _dataObj.getInterface(PasteLogicIF.class);
			}

			if (_logic == null)
			{
				// Relies on _panel having been set by onCreate.
				_logic = new ChgECOPasteLogicImpl(_panel.getParent());
			}
		}

		return _logic;
	}

	public ChgECOPasteController()
	{
		WSTraceMgr.startMethod(TRACE_NAME, "ChgECOPasteController::ChgECOPasteController").endMethod();
	}

	public void onCreate(CATDialog iPanel,
		CATNotification iNotification,
		Object iContext)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ChgECOPasteController::onCreate");
		try
		{
			super.onCreate(iPanel, iNotification, iContext);

			// Must be stored before any getLogic call, because the default logic is built from the
			// panel's parent.
			_panel = iPanel;

			_relation = (String) getParameter("Relation");

			// Registers lcapaste for the object's type when no command is current yet.
			if (noCurrentCommand())
			{
				setCurrentCommand(_dataObj.getObjectType(), "lcapaste");
			}

			// Order matters: the relation list needs _pasteUIDs, and the type list needs the
			// _relation chosen by initRelationList.
			initPasteContents();
			initCriteria();
			initNotifications();

			// Runs last so the logic can adjust widgets that are already filled.
			getLogic().customUI(iPanel, this, _dataObj);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			trace.endMethod();
		}
	}

	public void onDocumentChanged(CATDialog iPanel,
		CATNotification iNotification,
		Object iContext)
	{
		WSTrace trace =
			WSTraceMgr.startMethod(TRACE_NAME, "ChgECOPasteController::onDocumentChanged");
		try
		{
			// initRelationList leaves this combo empty when no relation is valid or the requested
			// one is rejected, so the dialog closes itself here.
			if (_comboRelations.getItemList().length == 0)
			{
				unstack();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			trace.endMethod();
		}
	}

	public void onRelationSelected(CATDialog iPanel,
		CATNotification iNotification,
		Object iContext)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
			"ChgECOPasteController::onRelationshipSelected");
		try
		{
			// The type list depends on the relation, so it is rebuilt on every change.
			_relation = _comboRelations.getSelection();
			initRelTypeList();
		}
		finally
		{
			trace.endMethod();
		}
	}

	public void onRelationTypeSelected(CATDialog iPanel,
		CATNotification iNotification,
		Object iContext)
	{
		// Only traced; the type selection is read when OK is pressed.
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
			"ChgECOPasteController::onRelationshipSelected");
		trace.endMethod();
	}

	public void onOK(CATDialog iPanel,
		CATNotification iNotification,
		Object iContext)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ChgECOPasteController::onOK");
		try
		{
			trace.println("iObjects.length = " + _pasteUIDs.size());

			// The capacity matches the at most six keys put below.
			Hashtable parms = new Hashtable(6);
			String relType = _comboRelationTypes.getSelection();

			parms.put("PortalUIDs", _pasteUIDs.toArray(new PortalUID[_pasteUIDs.size()]));
			parms.put("Relation", _relation);

			// The selection is null when initRelTypeList found no types, so RelType is left out
			// entirely.
			if (relType != null)
			{
			   parms.put("RelType", relType);
			}

			parms.put("X_WARNING_MSG", "TRUE");
			parms.put("invokingController", "ChgECOPaste");

			// executeCommand runs only if validation passes; the status message is shown in both
			// cases.
			boolean success = getLogic().validate(_session, _dataObj, parms);

			if (success)
			{
				success = getLogic().executeCommand(_session, _dataObj, parms);
				trace.println("logic execution = " + success);
			}
			else
			{
				trace.println("logic validation failed for parms " + parms);
			}

			showStatusMessage(success);

			// On success, listeners are told the destination changed before the dialog is
			// unstacked.
			if (success)
			{
				raiseObjectUpdatedNotification(_dataObj);
				unstack();
			}
		}
		finally
		{
			trace.endMethod();
		}
	}

	protected void initPasteContents()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ChgECOPasteController::initClipboardContents");
		try
		{
			_pasteUIDs = LCAClipboardUtils.getPasteObjects(_session);

			LCAPortalUIDTableModel model = new LCAPortalUIDTableModel(_dialog, _pasteUIDs, false);
			// The final false argument is passed straight through to LCAPortalUIDTableModel.
			_table.setKeyModel(model);
		}
		finally
		{
			trace.endMethod();
		}
	}

	protected void initCriteria()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ChgECOPasteController::initCriteria");
		try
		{
			initRelationList();
			initRelTypeList();
		}
		catch(Exception e)
		{
			trace.printError(e);
		}
		finally
		{
			trace.endMethod();
		}
	}

	protected void initRelationList()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ChgECOPasteController::initRelationList");
		try
		{
			String[] relations = getLogic().getRelationshipList(_dataObj, _pasteUIDs);

			// Falls back to an empty array so the code below still runs, but the user is told that
			// nothing can be attached.
			if (relations == null || relations.length == 0) //There are no valid relations between ANY of
		                                                //the pasted objects and the destination object.
			{
				relations = new String[0];
				MessageStack.pushInfoMessage(
					"lcaPaste", "CannotAttachAnyOfTheSelectedObjectsToTheDestinationObject", null,
					_session);
				showStatusMessage(false);
			}

			// The chosen relation comes from initFromList, given the valid relations and any
			// requested one.
			String selectedRel = LCAJAppBaseUtils.initFromList(relations, _relation);

			// A requested relation that does not come back as the chosen value is treated as
			// invalid. The combo is emptied, which makes onDocumentChanged close the dialog.
			if (_relation != null && !_relation.equals(selectedRel)) //The requested relation is not one of
		                                                 //the valid relations.
			{
				MessageStack.pushInfoMessage("lcaPaste", "CannotAttachAnyOfTheSelectedObjectsToTheDestinationObject", null, _session);
				showStatusMessage(false);
				_comboRelations.setItemList(new String[0]);
				return;
			}

			_comboRelations.setItemList(relations);
			_comboRelations.setItemTranslator(new LCARelNameTranslator(_dataObj.getWebType()));
			_comboRelations.setSelection(selectedRel);
			// The user can change the relation only if none was requested and there is a real
			// choice. For example, a single valid relation leaves the combo disabled.
			_comboRelations.setEnable(_relation == null && relations.length > 1);
			// From here on _relation holds the selected relation, which initRelTypeList and onOK
			// use.
			_relation = selectedRel;
		}
		finally
		{
			trace.endMethod();
		}
	}

	protected void initRelTypeList()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ChgECOPasteController::initRelTypeList");
		try
		{
			// Clears the list first so types from the previous relation do not remain.
			_comboRelationTypes.setItemList(new String[0]);
			String[] relTypes = getLogic().getRelationshipTypeList(_dataObj, _relation, _pasteUIDs);

			if (relTypes != null && relTypes.length > 0)
			{
				_comboRelationTypes.setItems(relTypes);
				// The first type is preselected, so OK always sends a RelType when any type
				// exists.
				_comboRelationTypes.setSelection(relTypes[0]);
				_comboRelationTypes.setItemTranslator(getLogic().getRelationshipTypeTranslator(_dataObj, _relation));
				_borderRelationTypes.setVisibility(true);
			}
			else
			{
				_comboRelationTypes.setItems(new String[0]);
				_comboRelationTypes.setSelection(null);
				// Hides the frame when the relation has no types.
				_borderRelationTypes.setVisibility(false);
			}
		}
		finally
		{

			trace.endMethod();
		}
	}

	/**
	 * Template notification whose action is "StatusMessage", used to register the callback below.
	 */
	private XMLDlgCommunicationNotification _XMLDlgCommunicationNotif = null;

	protected void initNotifications()
	{
		_XMLDlgCommunicationNotif =
				new XMLDlgCommunicationNotification(null, "StatusMessage", null, true);

		// Registers the callback on the session's hookup, so matching notifications reach this
		// controller.
		CATHookup.getHookup(_dialog.getSession()).addCallback(
				_XMLDlgCommunicationNotif, this, "onXMLDlgCommunicationNotification", null);
	}

	protected void onXMLDlgCommunicationNotification(CATDialog iPanel,
			CATNotification iNotification,
			Object iContext)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
				"ChgECOPasteController::onXMLDlgCommunicationNotification");

		XMLDlgCommunicationNotification dlgCommNotif = (XMLDlgCommunicationNotification) iNotification;

		if (null != dlgCommNotif)
		{
			// This check only writes a trace line; the message below is shown for any action.
			if (dlgCommNotif.getAction().equals("StatusMessage"))
			{
				trace.println("Notification is for displaying status message...");
			}

			String[] statusMessages = dlgCommNotif.getMessages();
			boolean okFlag = dlgCommNotif.getOKFlag();

			// Only the first message is shown, at level 3 when the OK flag is set and level 4
			// otherwise.
			showStatusMessage(new Message(statusMessages[0],
				(okFlag ? 3 : 4)));
		}
	}
}
