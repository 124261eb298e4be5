package com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATSessionManager;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVDataResolutionFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.Message;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappcmds.controller.model.SimpleDataObject;
import com.ds.lcajappbase.lcajappcmds.controller.model.SimpleKeyTableModel;
import com.ds.lcajchgmgmt.lcajchgmgmtcmds.notifications.XMLDlgCommunicationNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 *  Controller class to promote/transfert DataObject
 *  from one state to another
 * 
 */
public class CMAffObjTransitionController extends LCABaseDialogController
{
  private static final String TRACE_NAME      = "LCAJChgMgmt.LCAChgMgmtCmds.mj.CMAffObjTransitionController";
  private static final String MSG_FILE        = "CMAffObjTransition";
  private static final String CM_PRODSPEC_AFF_OBJ_TRANSITION = "CMAffectedObjProdSpecTransition";

	private boolean _alreadyadded = false;

  public CATDialogBox  _dialogbox;  
  public CATTable      _objectsTable;
  public CATComboBox   _transitions;
  public CATTextField  _comment;
  public CATLabel      _commentLabel;

  private ENOVIDataObject[] _dataObjects;
  private static final String ECO_SEPARATOR = ";";

  private XMLDlgCommunicationNotification _XMLDlgCommunicationNotif = null;

  // Maps transition labels to keys
  private HashMap _transitionVals = new HashMap();

  public CMAffObjTransitionController(CATDialog iDialog, String iName)
  {
    super();
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CMAffObjTransitionController.constructor(CATDialog, String)");
    trace.endMethod();
  }

  public CMAffObjTransitionController()
  {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CMAffObjTransitionController.constructor() default");
    trace.endMethod();
  }

  public void onDocumentChanged(CATDialog iDialog, CATNotification notification, Object value) {

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CMAffObjTransitionController.onDocumentChanged()");
		try {
			// Put code below wrapped in try/finally block to ensure trace.endMethod() always gets called
			super.onDocumentChanged(iDialog, notification, value);

			ArrayList transitions = getTransitions();
			// A null list covers several cases: an empty selection, a command failure, an object
			// with no transitions, or no transition shared by all objects. In each case the dialog
			// is unstacked instead of shown.
			if (transitions == null || transitions.size() == 0) {
				trace.printError("No transitions");

				unstack();

				showStatusMessage(false);
			} else {

				// initialize the table that lists the objects currently seleted in the GUI list
				initTable();

				// below initialize the notify class such that we are notigified to 
				// display the status messages.
				initNotifications();


				// Initialize the combo that lists the transitions
				String[] labels = new String[transitions.size()];
				// Labels are localized from "Transition.<key>", and the raw key is used when no
				// entry exists. If two keys share a label, the later key wins in _transitionVals.
				for (int i = 0; i < transitions.size(); i++) {
					String transition = (String)transitions.get(i);
					labels[i] = getStringValue("Transition." + transition, transition);
					_transitionVals.put(labels[i], transition); // store mapping between label and key
				}
				_transitions.setItems(labels);
				// Preselects the localized "Promote" entry when it is offered, otherwise the first
				// transition.
				String itemKey = getStringValue("Transition.Promote", "Promote");
				_transitions.setSelection(initFromList(labels, itemKey));
			}
		} finally {
			trace.endMethod();
		}
	}

  /**
   * Returns defaultItem when it is one of keys, otherwise keys[0]. keys must not be empty;
   * onDocumentChanged only calls this with at least one label.
   */
  private static String initFromList(String[] keys, String defaultItem)
  {
    if (defaultItem == null)
    {
      return keys[0];
    }
    else
    {
      int i = 0;
      while (i < keys.length && !keys[i].equals(defaultItem))
        i++;
      if (i == keys.length)
      {
        return keys[0];
      }
      else
      {
        return defaultItem;
      }
    }
  }

  private void initTable() {
  	// Set the column headers
    String statusHeader = this.getStringValue("Status", "Status");
    String[] columns = new String[] { this.getStringValue("Object", "Object"), statusHeader };

    SimpleDataObject[] objects = getSimpleObjects();
    _objectsTable.setSelectionMode( 0 );
    _objectsTable.setKeyModel( new SimpleKeyTableModel(columns, objects) );
  }

  /**
   * Returns an array of SimpleDataObject's that contain the selected
   * data objects info in the form of a String[] that can be used
   * by our UI.
   */  
  protected SimpleDataObject[] getSimpleObjects() {

  	ENOVIDataObject[] objects = getDataObjects();
    SimpleDataObject[] simples = new SimpleDataObject[objects.length];

  	for (int i = 0; i < objects.length; i++) {
			String icon = objects[i].getWebType().getIcon(_session);

			// Only slots 0 and 1 are filled. They match the two columns built in initTable, object
			// name then status.
			String[] row = new String[4];
			row[0] = objects[i].getObjectName();
			row[1] = getCurrentStatus(objects[i]);
  		simples[i] = new SimpleDataObject(row);
  		simples[i].setIcon(icon);
  	}

  	return simples;
  }

  /**
   * Returns an array of selected ENOVIDataObject's.
   * The first time this method is called we read the
   * "UUIDs" parameter and get the dataobjects from
   * the UUIDs. The second time this method is called
   * we just return the last retrieved list of DataObjects.
   */  
  protected ENOVIDataObject[] getDataObjects() {

  	// Resolution runs once. changeStatus later replaces _dataObjects with only the failed objects,
  	// so a second OK retries just those.
  	if (_dataObjects == null) {
			WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "TransferController::getDataObjects");
			try {
				String[] uuids = (String[])this.getParameter("UUIDs");
				if (uuids != null && uuids.length > 0) {
	  			_dataObjects = ENOVDataResolutionFactory.getDataResolutionEngine(getLogonToken()).
	  											getObjectsFromUUIDs(uuids);
					if (_dataObjects != null)
						trace.println("Length of dataobjects "+_dataObjects.length);
	  		}
			} catch (Exception e) {
				trace.printError(e);
			} finally {
				trace.endMethod();
			}
  	}

		// Resolution errors are logged and swallowed. Callers then see an empty array, and
		// getTransitions returns null for it.
		if (_dataObjects == null) _dataObjects = new ENOVIDataObject[0]; // never return null!
  	return _dataObjects;
  }

  /**
   * Returns the current status of the specified object
   *
   * @param object
   */
  protected static String getCurrentStatus(ENOVIDataObject object) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CMAffObjTransitionController.getCurrentStatus()");
		try {
			// The status shown in the table is the object's V_status attribute.
			String status = object.getAttrString("V_status");
			trace.println("status = "+status);
			return status;
		} finally {
			trace.endMethod();
		}
  }

	/**
	 * This method returns the list of transitions common
	 * to all the selected objects. Returns null if the
	 * transitions of an object could not be retrieved, if
	 * an object has no transitions or if there are no
	 * common transitions.
	 * 
	 * @return the list of common transitions, or null
	 */  protected ArrayList getTransitions() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CMAffObjTransitionController.getTransitions()");
		// Computes the intersection of every object's transition list. An empty selection leaves
		// transitions null, which onDocumentChanged treats the same as no common transitions.
		try {
			ENOVIDataObject[] objects = getDataObjects();

			ArrayList transitions = null;
			for (int i = 0; i < objects.length; i++) {
				ArrayList objectTransitions = getTransitions(objects[i]);
				if (objectTransitions == null) { // failed to get transitions
					trace.printError("failed to get transitions for: "+objects[i].getObjectName());
					return null;
				} else { // check list
					trace.println("transitions.size() = "+objectTransitions.size());
					
					if (objectTransitions.size() == 0) { // means no transitions for this object
						trace.printError("no transitions for: "+objects[i].getObjectName());
						return null; // so there are no common transitions
					} else if (transitions != null) {
						// retainAll modifies the list returned for the first object, which becomes
						// the accumulator. Order follows that first object's list, so the combo
						// shows transitions in that order.
						transitions.retainAll(objectTransitions);
						if (transitions.size() == 0) {
							trace.printError("no common transitions");
							// Only this case pushes a user message. The earlier null returns rely
							// on the command messages or on the trace.
							MessageStack.pushErrorMessage(MSG_FILE, "Message.ChangeStatus.NoCommonTransitions", _session);
							return null;
						}
					} else {
						// The first object's list is adopted as is, not copied.
						transitions = objectTransitions;
					}
				}
			}

			return transitions;
		} finally {
			trace.endMethod();
		}
	}

	protected ArrayList getTransitions(ENOVIDataObject object) {

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CMAffObjTransitionController.getTransitions()");
		try {
			// Set the name of the specific 'Get transitions' command
			String commandName = object.getWebType().getCommandName("lcatransitionstates");
			// Objects whose type defines no "lcatransitionstates" command fall back to the generic
			// command.
			if (commandName == null) commandName = "GenericGetTransitionsCmd";
	
			trace.println("the 'Get transitions' command that will be used is = "+commandName);

			// Create and set up the command
			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(commandName, getLogonToken());
			cmd.setParameter("object", object);

			// Execute the command
			boolean res = cmd.execute();
			trace.println(commandName+" command ok = "+res);
			// Command errors are pushed to the message stack for display. null tells the caller
			// the lookup failed.
			if (!res) {
				MessageStack.pushMessages(cmd, _session);
				return null;
			}
	
			// Read the transitions returned by the command
			String[] transitions = cmd.getStringResults("transitionList");
			// A null result means failure and yields null. An empty array yields an empty list,
			// which the caller reads as "no transitions for this object".
			if (transitions == null) {
				trace.printError("No results from GetTransitions command");
				return null;
			}

			ArrayList listOfTransitions = new ArrayList(transitions.length);
			for (int i = 0; i < transitions.length; i++) {
				listOfTransitions.add(transitions[i]);
			}

			return listOfTransitions;
		} finally {
			trace.endMethod();
		}
	}

  public void onOK(CATDialog iDialog, CATNotification notification, Object value)
  {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "TransferController::onOK");
		try {
			MessageStack.clearStack(_session);

			// Retrieve the transition they want to apply from the combo
			String label = _transitions.getSelection();
			trace.println("transition = "+label);

			// Get the key for the selected label (fall back to the label itself), and then change the status using the transition
			String transition = (String)_transitionVals.get(label);
			if (transition == null) transition = label;

			boolean status = changeStatus(transition, _comment.getText());
  	
			showStatusMessage(status);

			// Move to the next state only if the operation has been completed successfully
			if (status)
				unstack();
		} finally {
			trace.endMethod();
		}
  }

  private boolean changeStatus(String transition, String comment) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CMAffObjTransitionController.changeStatus");
		try {
  	ENOVIDataObject[] objects = getDataObjects();

  	ArrayList failures = new ArrayList(objects.length);

  	boolean allSuccess = true;
  	for (int i = 0; i < objects.length; i++) {
  		ENOVIDataObject object = objects[i];
  		boolean success = changeStatus1(object, transition, comment);

			// Failures are kept by UUID so they can be re-resolved below into the new
			// _dataObjects.
			if (!success)
				failures.add(object.getObjectUUID());

			// Per-object OK/KO lines are added only for multi-object selections. For a single
			// object, the command's own messages are enough.
			if (objects.length > 1) { // if more than one object add a status
				String[] params = new String[] {object.getObjectName()};
				if (success) {
					MessageStack.pushInfoMessage(MSG_FILE, "ChangeStatusOK",  params, _session, false);
				} else {
					MessageStack.pushErrorMessage(MSG_FILE, "ChangeStatusKO", params, _session, false);
				}
			}

			if (!success)
  			allSuccess = false;
  	}

		// Move failures to table
		if (!allSuccess) {
			String[] uuids = new String[failures.size()];
			failures.toArray(uuids);

			// Assign to _dataObjects and return the 'simple' objects for them
			_dataObjects = ENOVDataResolutionFactory.getDataResolutionEngine(getLogonToken()).
															getObjectsFromUUIDs(uuids);
			SimpleDataObject[] failedObjects = getSimpleObjects();
			// Show the objects that failed
    	this.setTableData(_objectsTable, failedObjects);
		}

  	return allSuccess;
		} finally {
			trace.endMethod();
		}
  }

  /**
   * Sets the 'Object list' data for the specified table
   * 
   * @param table
   * @param objects
   */  private void setTableData(CATTable table, SimpleDataObject[] objects) {
  		
		// A null array is replaced with an empty one before it reaches the model.
		if (objects == null) objects = new SimpleDataObject[0]; // can't set null

  	SimpleKeyTableModel model = (SimpleKeyTableModel)table.getKeyModel();
  	model.setData(objects);

  	// Clear the selected keys in the table because if the table now contains
  	// fewer items, it won't reset the selection, and an invalid object will
  	// be returned.
    table.setSelectedKeys(new String[0]);
  }

  private boolean changeStatus1(ENOVIDataObject object, String transition, String comment) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CMAffObjTransitionController.changeStatus1");
		try {

			// Look for the object's 'lcatransition' command first; if not found
			// use the default 'CMAffectedObjectTransition' command.
			// The X_WARNING_MSG result carries the warning messages to display.

			String commandName = object.getWebType().getCommandName("lcatransition");
			if (commandName == null) commandName = "CMAffectedObjectTransition";

			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(commandName, getLogonToken());
			cmd.setParameter("object", object);


			// Get the related ECO (Action) object
			ENOVIDataObject[] ecoObjects = object.getRelatedObjects("Action");
			if (ecoObjects[0] != null) {//Setting ECO names for Error messages in Chg Status only from CM obj
				cmd.setParameter("ECO", ecoObjects[0]);
			}

			cmd.setParameter("transitionName", transition);
			cmd.setParameter("transitionDesc", comment);
			// "TRUE" asks the command to return pending warnings in X_WARNING_MSG instead of only
			// applying the transition.
			cmd.setParameter("X_WARNING_MSG", "TRUE");

			boolean res = cmd.execute();
  	
			//Get the X_WARNING_MSG
			String messages = cmd.getStringResult("X_WARNING_MSG");
			// Non-empty warnings send the flow to the ChgECOProdSpec dialog. In that branch no
			// command messages are pushed and no update notification is raised here, but res is
			// still returned.
			if (messages != null && !messages.equals("")) {
				Vector<String> cmBaseMsg =new Vector<String>();
				Vector<String> ecoBaseMsg =new Vector<String>();

				//Check For COREQ message
				if (messages.indexOf("COREQ") != -1) {
					String ecoNames = cmd.getStringResult("X_WARN_COREQ_ECO");
					if (ecoNames != null && !ecoNames.equals(""))
					{
            ecoBaseMsg.add(ecoNames);
            // Names are ';'-separated. For example, "A;B" gives 2 tokens and selects the plural
            // "_ARE" key, while "A" selects "_IS".
            StringTokenizer token = new StringTokenizer(ecoNames, ECO_SEPARATOR);
						if (token != null) {
              // Here and in the NICO block, zero or one token selects the "_IS" key. The PRE,
              // EXCL1, NIPR and NIE1 blocks pick "_IS" only for exactly one token.
              if (token.countTokens() <= 1) {
                cmBaseMsg.add("CO_REQ_WARNING_MSG_IS");
              } else {
                cmBaseMsg.add("CO_REQ_WARNING_MSG_ARE");
              }
						}        
					}
				}
				
				//Check For PRE message
				if (messages.indexOf("PRE") != -1) {
					String ecoNames = cmd.getStringResult("X_WARN_PREREQ_ECO");
					if (ecoNames != null && !ecoNames.equals(""))
					{
            ecoBaseMsg.add(ecoNames);
            StringTokenizer token = new StringTokenizer(ecoNames, ECO_SEPARATOR);
            if (token != null) {
              if (token.countTokens() == 1) {
                cmBaseMsg.add("confirmPromotePREREQ_IS");
              } else {
                cmBaseMsg.add("confirmPromotePREREQ_ARE");
              }
            }
					}
				}

				//Check For EXCL1 message
				if (messages.indexOf("EXCL1") != -1) {
					String ecoNames = cmd.getStringResult("X_WARN_EXCL1_ECO");
					if (ecoNames != null && !ecoNames.equals(""))
					{
            ecoBaseMsg.add(ecoNames);
            StringTokenizer token = new StringTokenizer(ecoNames, ECO_SEPARATOR);
            if (token != null) {
              if (token.countTokens() == 1) {
                cmBaseMsg.add("confirmPromoteEXCLREQ_1_IS");
              } else {
                cmBaseMsg.add("confirmPromoteEXCLREQ_1_ARE");
              }
            }
					}
				}

				//Check For EXCL2 message
				if (messages.indexOf("EXCL2") != -1) {
					String ecoNames = cmd.getStringResult("X_WARN_EXCL2_ECO");
					if (ecoNames != null && !ecoNames.equals(""))
					{
						// EXCL2 and NIE2 use a single message key whatever the number of names.
						cmBaseMsg.add("confirmPromoteEXCLREQ_2");
            ecoBaseMsg.add(ecoNames);
					}
				}

				//Check For NICO message
        if (messages.indexOf("NICO") != -1) {
          String ecoNames = cmd.getStringResult("X_WARN_COREQ_ECO_NI");
          if (ecoNames != null && !ecoNames.equals(""))
          {
            ecoBaseMsg.add(ecoNames);
            StringTokenizer token = new StringTokenizer(ecoNames, ECO_SEPARATOR);
            if (token != null) {
              if (token.countTokens() <= 1) {
                cmBaseMsg.add("CO_REQ_WARNING_MSG_IS_NI");
              } else {
                cmBaseMsg.add("CO_REQ_WARNING_MSG_ARE_NI");
              }
            }        
          }
        }
        
        //Check For NIPR message
        if (messages.indexOf("NIPR") != -1) {
          String ecoNames = cmd.getStringResult("X_WARN_PREREQ_ECO_NI");
          if (ecoNames != null && !ecoNames.equals(""))
          {
            ecoBaseMsg.add(ecoNames);
            StringTokenizer token = new StringTokenizer(ecoNames, ECO_SEPARATOR);
            if (token != null) {
              if (token.countTokens() == 1) {
                cmBaseMsg.add("confirmPromotePREREQ_IS_NI");
              } else {
                cmBaseMsg.add("confirmPromotePREREQ_ARE_NI");
              }
            }
          }
        }

        //Check For NIE1 message
        if (messages.indexOf("NIE1") != -1) {
          String ecoNames = cmd.getStringResult("X_WARN_EXCL1_ECO_NI");
          if (ecoNames != null && !ecoNames.equals(""))
          {
            ecoBaseMsg.add(ecoNames);
            StringTokenizer token = new StringTokenizer(ecoNames, ECO_SEPARATOR);
            if (token != null) {
              if (token.countTokens() == 1) {
                cmBaseMsg.add("confirmPromoteEXCLREQ_1_IS_NI");
              } else {
                cmBaseMsg.add("confirmPromoteEXCLREQ_1_ARE_NI");
              }
            }
          }
        }

        //Check For NIE2 message
        if (messages.indexOf("NIE2") != -1) {
          String ecoNames = cmd.getStringResult("X_WARN_EXCL2_ECO_NI");
          if (ecoNames != null && !ecoNames.equals(""))
          {
            cmBaseMsg.add("confirmPromoteEXCLREQ_2_NI");
            ecoBaseMsg.add(ecoNames);
          }
        }

        //CM status change
        Hashtable dataMap = new Hashtable();
        dataMap.put("object", object);  
        if (ecoObjects[0] != null)
          dataMap.put("ECO", ecoObjects[0]);
        dataMap.put("transitionName", transition);
        dataMap.put("transitionDesc", comment);
        dataMap.put("commandname", commandName);
        dataMap.put("X_WARNING_MSG", "FALSE");
        dataMap.put("option", CM_PRODSPEC_AFF_OBJ_TRANSITION);
        // displayMessages and displayECO are read pairwise by index.
        dataMap.put("displayMessages", cmBaseMsg);//Adding Vector containing base messages
        dataMap.put("displayECO", ecoBaseMsg);//Adding Vector containing ECo names
        dataMap.put("invokingController", MSG_FILE);
        // Open the ECO product spec dialog that displays the warnings
        CATSessionManager.getSessionManager(_session).newCommandWindow(null, true)
                .activate("ChgECOProdSpec", LCAJDialogUtils.pushDocumentParms(_session, dataMap, false));

			} else {
					trace.println(commandName+" command ok = "+res);
					MessageStack.pushMessages(cmd, _session, false);

					// Listeners are notified only after a successful transition without warnings.
					if (res) // success, raise notification
						raiseObjectUpdatedNotification(object);
			}

			return res;
		} finally {
			trace.endMethod();
		}
  }

  /**
   * Creates the status message notification and registers
   * the callback for it, only once.
   */
		protected void initNotifications()
		{
			// "StatusMessage" is the action checked in onXMLDlgCommunicationNotification.
			_XMLDlgCommunicationNotif = new XMLDlgCommunicationNotification(null,"StatusMessage", null, true);

			// Registration happens once per controller, even though a new notification object is
			// created on each call.
			if(!_alreadyadded){
				CATHookup.getHookup(_dialog.getSession()).addCallback(_XMLDlgCommunicationNotif, this, "onXMLDlgCommunicationNotification", null); 
				_alreadyadded = true;
			}
		}
	

	/**
	 * Responds to the notification asking to display a status message.
	 */
	protected void onXMLDlgCommunicationNotification(CATDialog dialog, CATNotification notification, Object data)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ChgECOPasteController::onXMLDlgCommunicationNotification");
		try {

		// Retrieve the notification data
		XMLDlgCommunicationNotification info = (XMLDlgCommunicationNotification)notification;

		if(null != info)
		{
			if(info.getAction().equals("StatusMessage"))
				trace.println("Notification is for displaying status message...");

			// Only the first message is shown. The OK flag picks the message type passed to
			// Message.
			String[] msgs = info.getMessages();
			boolean status = info.getOKFlag();
			
			// Now Display the Status Message
			showStatusMessage(new Message(msgs[0],( status ? 3 : 4 )));
		
		}
		} finally {
			trace.endMethod();
		}
	}
}
