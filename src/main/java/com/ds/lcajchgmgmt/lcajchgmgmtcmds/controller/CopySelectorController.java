package com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVBaseDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebRelationships;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.model.ENOVDataPPRTableModel;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.dassault_systemes.pprnblcabase.utils.LCARelNameTranslator;
import com.dassault_systemes.pprnblcabase.utils.Message;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.StringTokenizer;

/**
 * Copies objects that the source object (FROMOBJ) holds through a chosen relationship onto the
 * target object (TOOBJ), using that relationship's attach command. The right-hand table shows what
 * the target already holds through the same relationship.
 */
public class CopySelectorController extends LCABaseDialogController {
	private static final String TRACE_NAME = "LCAJChgMgmt."
			+ "LCAChgMgmtCmds.CopySelectorController";
	public CATDialogBox _dialogBox;
	public CATLabel _lblFromObj;
	public CATLabel _lblToObj;
	public CATFrame _mainFrame;
	public CATComboBox _comboRelSelect;
	public CATWebPartFrame _borderRelObjects;
	public CATTable _table;
	public CATWebPartFrame _borderDisplayObjects;
	public CATTable _tableDisplay;

	protected ENOVIDataObject _fromObj;
	protected ENOVIDataObject _toObj;
	protected String _selectedRelation;
	protected ENOVDataPPRTableModel _model;
	protected ENOVDataPPRTableModel _modelDisplay;
	protected ENOVIDataObject[] _selectedObjs;

	/*Constructor*/
	public CopySelectorController() {
		WSTraceMgr.startMethod(TRACE_NAME, "CopySelectorController::CopySelectorController").endMethod();
	}

	public void onDocumentChanged(CATDialog iSource, CATNotification iNotify, Object iData) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CopySelectorController::onCreate");
		try {
			super.onDocumentChanged(iSource, iNotify, iData);

			String fromObjParms = (String) getParameter("FROMOBJ");
			_fromObj = LCAJDialogUtils.getDataObject(iSource.getSession(), fromObjParms, ENOVTypeMask.READ_MASK);

			String toObjParms = (String) getParameter("TOOBJ");
			_toObj =
				LCAJDialogUtils.getDataObject(iSource.getSession(), toObjParms, ENOVTypeMask.READ_MASK);

			setupObjectIdentityLabel(_lblFromObj, _fromObj);
			setupObjectIdentityLabel(_lblToObj, _toObj);

			initRelList(iSource, iNotify, iData);
		} finally {
			trace.endMethod();
		}
	}

	/*
	 * Configure the combobox that specifies the relations from which
	 * objects should be copied.
	 */
	protected void initRelList(CATDialog iSource, CATNotification iNotify, Object iData) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DetachController::initRelList");
		try {
			_comboRelSelect.setItemTranslator(new LCARelNameTranslator(_fromObj.getWebType()));
			
			// Get the list of selectable relationships to copy from in
			// the format : "relationshipname1;relationshipname2;..."
			String chgcopyselectorlistRels =
				_fromObj.getWebType().getCommandName("chgcopyselectorlist");
			
			// chgcopyselectorlistRels should be valued.
			if (chgcopyselectorlistRels == null || chgcopyselectorlistRels.trim().length() == 0) {
				trace.println("No chgcopyselectorlist is defined in properties file. Nothing will be copied.");
				// With no list configured, this dialog is removed and the target's ID card is
				// opened instead, so the combo and tables are never filled.
				unstack();
				stack("lcaIDCardOpen", _toObj.getObjectUUID());
				trace.endMethod();
				return;
			}

			// Break up relationship list (semicolon separated)
			StringTokenizer tokenizer = new StringTokenizer(chgcopyselectorlistRels, ";");
			String relationships[] = new String[tokenizer.countTokens()];

			// StringTokenizer drops empty tokens, so "A;;B" gives two entries. countTokens
			// therefore sizes the array exactly.
			for (int i = 0; tokenizer.hasMoreTokens(); i++) 
				relationships[i] = tokenizer.nextToken();

			// Fill the combo box with all possible relationships
			_comboRelSelect.setItems(relationships);
			// Select the first relationship to show
			_comboRelSelect.setSelection(relationships[0]);

			// Update table model.
			onRelSelected(iSource, iNotify, iData);

		} finally {
			trace.endMethod();
		}
	}

	/*
	  * One of the relationship rules has been selected.  Fill the table with
	  * the objects related by this rule in the from object.
	  */
	public void onRelSelected(CATDialog iSource, CATNotification iNotify, Object iData) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CopySelectorController::onTypeDiscriminatorSelected");
		try {
			// Update selected relationship name.
			_selectedRelation = _comboRelSelect.getSelection();
			// Init Relation Objects list for selected relationship.
			initRelObjects();
			// Init displayed Objects list for selected relationship.
			initDisplayObjects();

		} finally {
			trace.endMethod();
		}
	}

	/*
	  * This method fills the list which represents objects related by the
	  * specified relationship to the given object.
	  */
	protected void initRelObjects() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DetachController::initRelObjects");
		try {
			// Get the next level objects of interest
			ENOVIDataObject[] relatedObjects = _fromObj.getRelatedObjects(_selectedRelation);

			// Disable OK and Apply when there is no related object.
			_dialogBox.setOKEnable( relatedObjects != null && relatedObjects.length > 0 );
			_dialogBox.setAPPLYEnable( relatedObjects != null && relatedObjects.length > 0 );
			
			// Set Related Obj List frame title (relationship applied name).
			ENOVWebRelationships rels = _fromObj.getWebType().getRels();
			String relLabel = rels.getLabel(_session, _selectedRelation);
			_borderRelObjects.setTitle(relLabel + " (" + _fromObj.getObjectName() + ")");

			// Update related objects table
			String display = rels.getDisplayType(_selectedRelation);
			// The configured display type wins. Otherwise the first related object's type is used.
			// With no type configured and no objects, display stays null.
			if (display == null && relatedObjects != null && relatedObjects.length > 0)
				display = relatedObjects[0].getObjectType();

			_model = new ENOVDataPPRTableModel(_table, display, relatedObjects, LCAJDialogUtils.getLogonToken(_session));
			_table.setKeyModel(_model);
			// This clears any selection left over from the previous relationship, so keys from
			// another relationship are not carried into checkSelection.
			_table.setSelectedKeys(null);
			_table.setMultipleSelection(true);

		} catch (Exception e) {
			trace.printError(e);
		} finally {
			trace.endMethod();
		}
	}

	/*
	   * This method fills the list which represents objects related by the
	   * specified relationship to the target object.
	   */
	protected void initDisplayObjects() {
		WSTrace trace =	WSTraceMgr.startMethod(TRACE_NAME, "DetachController::initDisplayObjects");
		try {
			// Set Display Obj List frame title (relationship applied name).
			String relLabel = _toObj.getWebType().getRels().getLabel(_session, _selectedRelation);
			_borderDisplayObjects.setTitle(relLabel + " (" + _toObj.getObjectName() + ")");

			// Get next level objects
			ENOVIDataObject[] relatedObjects = _toObj.getRelatedObjects(_selectedRelation);
			// Update related objects table
			String display = _toObj.getWebType().getRels().getDisplayType(_selectedRelation);
			if (display == null && relatedObjects != null && relatedObjects.length > 0)
				display = relatedObjects[0].getObjectType();

			// Only _table feeds checkSelection, so selecting rows in this table has no effect on
			// what is attached.
			_modelDisplay = new ENOVDataPPRTableModel(_tableDisplay, display, relatedObjects, getLogonToken());
			_tableDisplay.setKeyModel(_modelDisplay);
			_tableDisplay.setSelectionMode(0);

		} catch (Exception e) {
			trace.printError(e);
		} finally {
			trace.endMethod();
		}
	}

	public void onOK(CATDialog iSource, CATNotification iNotify, Object iData) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CopySelectorController::onOK");
		try {
			// Check at least one selected object before
			// performing command.
			if (!checkSelection()) return;

			// Run Attach command for the selected objects.
			boolean isValid = runAttachCommand();
			// Disp status message accordingly.
			showStatusMessage(isValid);

			if (isValid) {
				// clearRelatedObjects on object to get new child objects if
				// some objects have been added in list by command.
				clearRelatedObjects(_toObj);
				initDisplayObjects();
			}

		} finally {
			trace.endMethod();
		}
	}

	/*
	  * Returns true if at least 1 object is selected before attaching
	  * objects; false otherwise.
	  */
	protected boolean checkSelection() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CopySelectorController::checkSelection");
		try {
			// Get List of selected identifiers to attach.
			boolean returnValue = true;
			String[] identifiers = _table.getSelectedKeys();

			// No selected objects.
			if ( identifiers == null || identifiers.length == 0) {
				trace.println("No rows selected before performing command");
				returnValue = false;
				// _selectedObjs is reset so that a previous selection is never reused after an
				// empty one.
				_selectedObjs = null;
				showNoSelectionMessage( false );
			} else {
				// Find objects selected.
				trace.println("The number of selected rows= " + identifiers.length);
				_selectedObjs = new ENOVIDataObject[identifiers.length];

				for (int i = 0; i < identifiers.length; i++)
					_selectedObjs[i] =  LCAJPortalUtils.getUIDObject(_session, identifiers[i]);
			}
			
			return returnValue;
		} finally {
			trace.endMethod();
		}
	}

	/*
	   * Runs copy attachment command from Corresponding
	   * Relationship.
	   */
	protected boolean runAttachCommand() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CopySelectorController::runAttachCommand");
		// Get attach command from the selected relationship.
		String attachCommand =
			_selectedRelation == null ? null : _toObj.getWebType().getRels().getAttachServerCommand(_selectedRelation);

		System.out.println("AttachController.runCommand: " + attachCommand);

		boolean isValid = (attachCommand != null);

		try {
			if (isValid) {
				// Create into given relationship.
				ENOVIClientCommand createCommand =
					ENOVCommandFactory.createClientCommand(attachCommand, getLogonToken());
				createCommand.setParameter("object", _toObj);
				String[] selectedUUIDs = new String[_selectedObjs.length];

				for (int i = 0; i < _selectedObjs.length; i++)
					selectedUUIDs[i] = _selectedObjs[i].getObjectUUID();

				createCommand.setUUIDParameter("AttachList", selectedUUIDs);
				// The relationship name is passed with a "FromCopySelector" prefix.
				createCommand.setParameter("relationship", "FromCopySelector" + _selectedRelation);
				isValid = createCommand.execute();
				// Command messages are pushed whether execution succeeded or failed.
				MessageStack.pushMessages(createCommand, _session);

				trace.println(attachCommand + " ok = " + isValid);
			}

		} finally {
			trace.endMethod();
		}
		return isValid;
	}

	/*
	 * Shows a message in the status presenter indicating the state of the
	 * completed copy operation.
	 */
	protected void showStatusMessage(boolean isValid) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CopySelectorController::showStatusMessage(boolean)");
		try {
			String commandName = _dialogBox.getTitle();
			String status = null;
			// The type of message.
			int iType;

			if (isValid) {
				status =
					JdgResourceManager.getStringValue(_session, "LCACommandStatus", "Message.CommandSuccessful", "Command completed successfully.");
			} else {
				status =
					JdgResourceManager.getStringValue(_session, "LCACommandStatus", "Message.CommandFailed", "Command failed.");
			}

			// Change message type according to the command status
			iType = 3;
			if ( !isValid) iType = 4;

			// For example, "Copy: Command failed." when the dialog title is "Copy".
			status = commandName + ": " + status;
			Message message = new Message(status, iType);
			showStatusMessage(message);
		} finally {
			trace.endMethod();
		}
	}

	/*
	  * Clear related objects cache for selected object.
	  */
	public void clearRelatedObjects(ENOVIDataObject iDataObj) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CopySelectorController::clearRelatedObjects");
		try {
			((ENOVBaseDataObject) iDataObj).getLogonToken().getCacheManager().clearRelatedObjects(iDataObj.getObjectUUID());
		} finally {
			trace.endMethod();
		}
	}

	/**
	 * Cancels the dialog and opens the ID card of the target object.
	 */
	public void onCancel(CATDialog iSource, CATNotification iNotify, Object iData) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CopySelectorController::onCancel");
		try {
			super.onCancel(iSource, iNotify, iData);

			// This runs after the base cancel, so leaving the dialog always returns to the
			// target's ID card.
			stack("lcaIDCardOpen", _toObj.getObjectUUID());

		} finally {
			trace.endMethod();
		}
	}

}
