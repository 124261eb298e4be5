/*
 * A search-wizard command that promotes the current data object, passed to the server as "ecr", to
 * an ECO. The ECO is either picked on the Existing tab or created from an attribute form on the
 * New tab. onCreate fills the create-type combo from the object's web type, and tab or combo
 * events rebuild the form through buildCreateUI, which sets _type, _userExit and _attrView
 * together. On frame 0 with the New tab active, processFrame calls runCreateNew; runCreateNew
 * validates, creates the object and hands it to runCommand. Otherwise processing goes to the
 * superclass. After a successful promote, runCommand unstacks this command and stacks
 * "chgCopySelector" with both object UUIDs.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTabPage;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.SearchWizardController;
import com.dassault_systemes.pprnblcabase.factory.ENOVCustomFactory;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomExit;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomValidation;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomView;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRCommandIF;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCATypeNameTranslator;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.dassault_systemes.pprnblcabase.view.AttributesView;

import java.text.MessageFormat;
import java.util.StringTokenizer;

//=====================================================================

public class PromoteEcrToEcoController extends SearchWizardController {

	private static final String TRACE_NAME = "LCAJChgMgmt.LCAChgMgmtCmds.PromoteEcrToEcoController";
	public static final String ECO = "ECO";

	protected static final String EXISTING_TAB_NAME = "Existing";
	protected static final String NEW_TAB_NAME = "New";

	private static String MSG_FILE = "chgPromoteEcrToEco";
	/**
	 * Context name given to every ENOVCustomFactory lookup in buildCreateUI, so type definitions,
	 * user exits and custom views are resolved for this command.
	 */
	public static final String CUSTOM_PROMOTE_REL_NAME = "PromoteEcrToEco";

	public CATTabPage _tabPageAttach;
	public CATWebPartFrame _borderNewAttrs;
	public CATFrame _frameNewAttrs;
	public CATComboBox _ECOType;
	public CATLabel myLable;

	protected AttributesView _attrView;
	/**
	 * True only while the New tab is selected; it decides both the button layout and whether
	 * processFrame creates an object.
	 */
	protected boolean _isNew = false;

	/**
	 * Type to create, first taken from the combo's first entry in onCreate and then replaced on
	 * each combo change; it feeds the type lookups, createInstance, ENOVWebType and validation.
	 */
	protected String _createType;
	protected ENOVIType _type;
	protected ENOVICustomExit _userExit;

	//=====================================================================
	public PromoteEcrToEcoController() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PromoteEcrToEcoController::PromoteEcrToEcoController");
		trace.endMethod();
	}

	//=====================================================================
	@Override
	public void onCreate(CATDialog dialog, CATNotification nf, Object data) {

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PromoteEcrToEcoController::onCreate");
		try {
			init(dialog, nf, data);

			// The cast throws ClassCastException if the "LCACommandObject" parameter is not a
			// PPRCommandIF.
			_lcaCmdObject = (PPRCommandIF) getParameter("LCACommandObject");

			showFrame(0);
			updateTitle();

			initObjectContext();

			// The first combo entry becomes the initial create type, before any form has been
			// built.
			_createType = fillComboEntries();
			_ECOType.setItemTranslator(new LCATypeNameTranslator());
			// The search side is always set to the ECO type, even when the combo starts on another
			// type from the configured list.
			super.doTypeSelected(ECO);

			// Falls back to the passed dialog only when init left _ui unset.
			if (_ui == null)
				_ui = dialog;
		} finally {
			trace.endMethod();
		}
	}

	//---------------------------------------------------------------------
	@Override
	protected void initCriteria() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PromoteEcrToEcoController::initCriteria");
		trace.endMethod();
	}

	//=====================================================================
	public void onTabSelected(CATDialog dialog, CATNotification nf, Object data) {

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PromoteEcrToEcoController::doTabSelected");
		try {
			// Any tab other than "New", including "Existing", clears _isNew; the attribute form is
			// rebuilt each time New is selected.
			if (_tabPageAttach.getSelection().equals(NEW_TAB_NAME)) {
				_isNew = true;
				buildCreateUI();
			} else
				_isNew = false;

			// Buttons are refreshed after _isNew changes, because internalSetDialogBoxButtons
			// reads it.
			internalSetDialogBoxButtons(_currFrame);

		} finally {
			trace.endMethod();
		}
	}

	//---------------------------------------------------------------------
	protected void buildCreateUI() {

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::buildCreateUI");

		try {
			// The frame is emptied first, so repeated calls from tab switches or combo changes
			// don't stack several forms.
			LCAJDialogUtils.removeAllKids(_frameNewAttrs);

			_type = ENOVCustomFactory.getTypeDefinition(_createType, _dataObj, CUSTOM_PROMOTE_REL_NAME, _session);
			_userExit = ENOVCustomFactory.getCustomUserExit(_createType, _dataObj, CUSTOM_PROMOTE_REL_NAME, _session);

			// beforeInit runs before the form exists and afterInit after it is rendered, so exits
			// see the frame in both states.
			if (_userExit != null)
				_userExit.beforeInit(_dataObj, _type, _mainFrame);

			// The title comes from the NLS key "Title", with the type alias as {0}; with the
			// default pattern and alias "ECO", it becomes "ECO Attributes".
			String title = MessageFormat.format(_borderNewAttrs.getNLS("Title", "{0} Attributes"),
					new String[] { _type.getAlias() });

			_borderNewAttrs.setTitle(title);

			_attrView = new AttributesView(_type, getLogonToken());

			ENOVICustomView view = ENOVCustomFactory.getCustomViewExit(_createType, _dataObj, CUSTOM_PROMOTE_REL_NAME,
					_session);
			// A custom view, when one is registered, renders the attribute view in place of the
			// default rendering.
			if (view != null)
				view.renderInFrame(_frameNewAttrs, _attrView);
			else
				_attrView.renderInFrame(_frameNewAttrs);

			if (_userExit != null)
				_userExit.afterInit(_dataObj, _type, _mainFrame);

		} catch (Exception e) {
			// Errors are only printed, so the frame may stay empty or partly built and the fields
			// may hold values from the last build.
			e.printStackTrace();

		} finally {
			trace.endMethod();
		}
	}

	//---------------------------------------------------------------------
	@Override
	protected void internalSetDialogBoxButtons(int frameNo) {

		// On frame 0 in New mode, OK is relabelled from "CommandButton.Title" (default "OK") and
		// Apply is hidden; every other case shows Apply and defers to the superclass.
		if (frameNo == 0 && _isNew) {

			String text = getStringValue("CommandButton.Title", "OK");
			_dialogBox.setOKTitle(text);

			LCAJDialogUtils.setButtonVisible(_dialogBox, "Apply", false);
		} else {
			LCAJDialogUtils.setButtonVisible(_dialogBox, "Apply", true);

			super.internalSetDialogBoxButtons(frameNo);
		}
	}

	//---------------------------------------------------------------------
	@Override
	protected boolean canMultiSelectResults() {
		// Single selection matches runCommand, which uses only results[0].
		return false;
	}

	//---------------------------------------------------------------------
	@Override
	protected boolean processFrame() {

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::processFrame");
		try {
			// After a create, false is returned without calling the superclass, so the search
			// processing is skipped.
			if (_currFrame == 0 && _isNew) {
				runCreateNew();
				return false;
			}
			return super.processFrame();
		} finally {
			trace.endMethod();
		}
	}

	//---------------------------------------------------------------------
	@Override
	protected void runCommand(ENOVIDataObject[] results) {

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PromoteEcrToEcoController::runCommand");
		try {
			// A null command name means none is configured for this web type; ok stays false and
			// only a failure status is shown.
			String commandName = _dataObj.getWebType().getCommandName("chgpromoteecrtoeco");
			trace.println("sever method : " + commandName);

			boolean ok = (commandName != null);
			if (ok) {
				ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(commandName, getLogonToken());

				cmd.setParameter("ecr", _dataObj);
				cmd.setParameter("eco", results[0]);

				ok = cmd.execute();

				// Server messages are pushed whether or not the command succeeded.
				MessageStack.pushMessages(cmd, _session);

				trace.println(commandName + " ok = " + ok);
			}

			showStatusMessage(ok);

			if (ok) {
				unstack();
				// The argument has the form "FROMOBJ=<ecr uuid>;TOOBJ=<eco uuid>".
				stack("chgCopySelector", //
						"FROMOBJ=" + _dataObj.getObjectUUID() + ";TOOBJ=" + results[0].getObjectUUID());
			}
		} finally {
			trace.endMethod();
		}
	}

	//---------------------------------------------------------------------
	protected void runCreateNew() {

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::runCreateNew");
		try {
			ENOVIDataObject obj = ENOVTypeFactory //
					.getTypeEngine(getLogonToken()).createInstance(_createType);

			// The new, unsaved instance is filled from the form before the exit and the create
			// command see it.
			_attrView.updateDataObject(obj, _type);

			if (_userExit != null)
				_userExit.beforeExecute(obj, _type, _mainFrame);

			ENOVWebType webType = ENOVWebType.getWebType(_createType);
			String commandName = webType.getCreateCommand();

			// Without a create command on the web type, an error is pushed and nothing is created.
			if (commandName == null) {
				MessageStack.pushErrorMessage(getSearchWizardDialog(), //
						"Message.NoCreateMethod.Msg", _session);
				showStatusMessage(false);

			} else {

				boolean ok = true;

				ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(commandName, getLogonToken());
				cmd.setParameter("object", obj, false);

				// Validation runs only after the command is built; if validation fails, the
				// command is never executed and ok is false.
				if (validate()) {
					ok = cmd.execute();

					MessageStack.pushMessages(cmd, _session);
				} else {
					ok = false;
				}

				trace.println("create command ok = " + ok);
				showStatusMessage(ok);

				if (ok) {
					// The object returned by the server, not the local instance, goes to
					// afterExecute and then to runCommand.
					obj = cmd.getObjectResult("object");
					if (obj == null) {
						trace.printError("No results from create command");

						MessageStack.pushErrorMessage(getSearchWizardDialog(), //
								"Message.NoCreateResults.Msg", _session, false);
						showStatusMessage(false);
						return;
					}

					if (_userExit != null)
						_userExit.afterExecute(obj, _type, _mainFrame);

					// Reusing runCommand gives new and existing ECOs the same promote and
					// follow-up path.
					runCommand(new ENOVIDataObject[] { obj });
				}
			}
		} finally {
			trace.endMethod();
		}
	}

	//---------------------------------------------------------------------
	protected boolean validate() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PromoteEcrToEcoController::validate");
		try {
			boolean ok;

			try {
				// Custom validation runs only after the default checks pass; its lookup uses the
				// "Create" context and a null data object, unlike the lookups in buildCreateUI.
				ok = _attrView.defaultDataEntryValidation();
				if (ok) {
					ENOVICustomValidation validation = ENOVCustomFactory.getCustomValidationExit(_createType, null,
							"Create", _session);
					if (validation != null)
						ok = validation.validateDataEntry(_attrView);
				}

			} catch (Throwable e) {
				// Any Throwable, including one from a custom exit, counts as failed validation.
				ok = false;
				e.printStackTrace();
			}

			return ok;

		} finally {
			trace.endMethod();
		}
	}

	//---------------------------------------------------------------------
	public String fillComboEntries() {
		String[] vals = null;
		String result = null;
		// The "targetECOType" entry is a semicolon list; "ECO;MyECO" gives two items, selects
		// "ECO" and enables the combo, while null or blank gives just "ECO" with the combo
		// disabled.
		String str = _dataObj.getWebType().getCommandName("targetECOType");

		if (str == null || str.trim().length() == 0)
			vals = new String[] { ECO };
		else {

			StringTokenizer tk = new StringTokenizer(str, ";");

			vals = new String[tk.countTokens()];
			for (int ptr = 0; tk.hasMoreTokens(); ++ptr)
				vals[ptr] = tk.nextToken();
		}
		result = vals[0];

		_ECOType.setItems(vals);
		_ECOType.setSelection(result);

		_ECOType.setEnable(vals.length > 1);

		return result;
	}

	//---------------------------------------------------------------------
	public void onComboActivated(CATDialog dialog, CATNotification nf, Object data) {

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PromoteEcrToEcoController::onComboActivated");
		try {
			// The form is rebuilt for the new type even when the New tab isn't showing.
			_createType = _ECOType.getSelection();
			buildCreateUI();

		} finally {
			trace.endMethod();
		}
	}

}
