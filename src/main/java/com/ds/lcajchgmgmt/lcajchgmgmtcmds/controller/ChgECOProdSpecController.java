/*
 * Runs a Yes/No/Cancel confirmation dialog for production spec operations on a change order, then
 * runs one client command based on the answer. onCreate reads the dialog parameters and builds the
 * command named by "commandname". It fills the command's parameters according to the "option"
 * value (add affected object, create exclusion link, or affected-object transition) and shows the
 * first message through setUI. The button handlers then decide whether to execute the command,
 * push its messages, report status, call unstack, and broadcast an object-updated notification on
 * success. In transition mode, the messages act as a queue: each Yes shows the next one, and the
 * command runs only after every message has been confirmed.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATButton;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.notifications.LCAObjectUpdatedNotification;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.dassault_systemes.pprnblcabase.utils.Message;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappbase.utils.LCAJAppBaseUtils;
import com.ds.lcajchgmgmt.lcajchgmgmtcmds.notifications.XMLDlgCommunicationNotification;

import java.text.MessageFormat;
import java.util.Vector;

public class ChgECOProdSpecController extends com.dassault_systemes.pprnblcabase.controller.LCABaseController
{
	/**
	 * Trace category passed to WSTraceMgr.startMethod by every method here.
	 */
	private static final String TRACE_NAME       = "LCAJChgMgmt.LCAChgMgmtCmds.Controller.ChgECOProdSpecController";
	/**
	 * Resource file from which JdgResourceManager loads every dialog text in setUI.
	 */
	private static final String MSG_FILE   = "ChgECOProdSpec";

		// Production Spec related Command Names
	private static final String ADD_AFF_OBJ        = "AddAffectedObject";
	/**
	 * Option values compared with the "option" parameter; CREATE_EXCL_LINK and ADD_AFF_OBJ also
	 * serve as message keys passed to setUI.
	 */
	private static final String CREATE_EXCL_LINK   = "CreateExclusionLink";
	private static final String CM_PRODSPEC_AFF_OBJ_TRANSITION   = "CMAffectedObjProdSpecTransition";
	// Variable names
	private static final String X_IS_EXCLUSION     = "X_IsExclusion";
	/**
	 * Name of the dialog parameter whose text fills the second placeholder of the
	 * add-affected-object confirmation.
	 */
	private static final String X_EXCL_ECOLIST 	   = "X_Exclusion_ECOLIST";


	/**
	 * Created in onCreate and given most of its parameters there; onYes and onNo add the
	 * answer-specific ones just before executing it.
	 */
	protected ENOVIClientCommand _cmd           = null;
	protected ENOVIDataObject _object       = null;
	protected String          _strRelationName  = null;
	protected String          _strRelationTypeName  = null;
	protected String          _strCommandName = null;
	protected String          _strOption      = null;
		/**
		 * Filled only when "pasted" is not "true"; otherwise the portal UIDs in _iPUIDObjects
		 * carry the same selection.
		 */
		protected ENOVIDataObject[] _iObjects;

	/**
	 * onCreate uses these right after init, and setUI uses them throughout, with no null checks.
	 */
	public CATButton _buttonYes, _buttonNo, _buttonCancel;
	public CATLabel _MsgLabel;
	/**
	 * Number of transition messages received. Example: with 3 messages, onCreate shows the first,
	 * and Yes presses one and two show the rest; press three makes _nYesToPromote 3, which equals
	 * _nMsgCount, so the command runs.
	 */
	int _nMsgCount = 0;
	int _nYesToPromote = 0;
	/**
	 * Object and change order for the transition option; the change order is also the target of
	 * the success notification.
	 */
	ENOVIDataObject _AffObjTranObj;
	ENOVIDataObject _AffObjTranECO;
	String  _strTransition;
	String _strTransitionDesc;
	String _strTransitionXWARNMSG; 

	PortalUID[] _iPUIDObjects;
	
	/**
	 * Queue of message keys, with index 0 shown next; _messageECOs is a parallel list of
	 * change-order texts, removed in lockstep with it.
	 */
	Vector _messages = new Vector();
    Vector _messageECOs = new Vector();
	
	/**
	 * Compared case-insensitively with "true" both in onCreate and in showOrSendStatusMessage.
	 */
	String _strPasted = "";
	String _invokingController = "";

	/**
	 * Ignores both arguments; only the implicit no-argument base constructor runs.
	 */
	public ChgECOProdSpecController(CATDialog dialog, String resourceName)
	{

	}

	public ChgECOProdSpecController()
	{
		super();
	}

	
	/**
	 * Reads the dialog parameters, prepares _cmd and shows the first prompt; any exception is only
	 * traced, leaving the dialog in its default layout.
	 */
	public void onCreate(CATDialog dialog, CATNotification nfyCreate,
            Object validation)
    {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, 
			"ChgECOProdSpecController::onCreate");

		try
		{         
			// Base setup and init run first, because the button and label fields are used
			// immediately afterwards.
			super.onCreate(dialog, nfyCreate, validation);
			
			init(dialog, nfyCreate, validation);
			
            // Default layout: all three buttons shown, titled Yes/No/Cancel, with an empty label;
            // setUI overrides this per message key.
            _buttonYes.setVisibility(true);
            _buttonNo.setVisibility(true);
            _buttonCancel.setVisibility(true); 
            _MsgLabel.setVisibility(true);
           
            _buttonYes.setTitle("Yes");
            _buttonNo.setTitle("No");
            _buttonCancel.setTitle("Cancel");
            _MsgLabel.setTitle("");
            
            _strCommandName   = (String)getParameter("commandname");       
			// The command type comes from the caller and runs under this session's logon token.
			_cmd = ENOVCommandFactory.createClientCommand(_strCommandName, getLogonToken());

			_strOption        = (String)getParameter("option");    
			_invokingController = (String)getParameter("invokingController");
			// Normalised to "" so that the equals call in showOrSendStatusMessage cannot hit null.
			if (_invokingController == null)
				_invokingController = "";

			// Any other option sets no command parameters and keeps the default layout.
			if (_strOption.equals(CREATE_EXCL_LINK) || _strOption.equals(ADD_AFF_OBJ))
			{

				_object       = (ENOVIDataObject)getParameter   ("UUID");
				_strPasted		= (String)getParameter("pasted");
				// For pasted selections, "UUIDs" holds PortalUID values; otherwise it holds data
				// objects, so the two casts must match the flag.
				if (_strPasted != null && _strPasted.equalsIgnoreCase ("true"))
				{
				    _iPUIDObjects = (PortalUID[])getParameter ("UUIDs");
				}
				else
				{
				    _iObjects     = (ENOVIDataObject[])getParameter("UUIDs");
				}
				_strRelationName  = (String)getParameter("relationship");  
				_strRelationTypeName  = (String)getParameter("relationshiptype"); 
      
				_cmd.setParameter("object",      _object);


				// Portal UIDs are converted to UUID strings and unpacked through the session
				// before being set as the AttachList UUID parameter.
				if (_iObjects != null)
					_cmd.setParameter("AttachList",  _iObjects);
				else
				{
					String[] sParents = LCAJPortalUtils.getPortalUIDsUUIDs(_session, _iPUIDObjects);
					_cmd.setUUIDParameter("AttachList", LCAJAppBaseUtils.unpackUUIDs(_session, sParents));
				}

				_cmd.setParameter("relationship",    _strRelationName);
				// The relationship type is optional; when it is given, a new instance of that type
				// is passed as relObject.
				if (_strRelationTypeName != null)
				{
					ENOVIDataObject iRel = ENOVTypeFactory.getTypeEngine(getLogonToken()).createInstance(_strRelationTypeName);       
					_cmd.setParameter("relObject", iRel, false);
				}
            
				// Only the first selected object's name goes into the demote prompt; it is
				// resolved from the portal UID when no data objects were passed.
				if (_strOption.equals(CREATE_EXCL_LINK))
				{
					String sObjectName = "";
					if (_iObjects != null)
						sObjectName = _iObjects[0].getObjectName();
					else
					{
						ENOVIDataObject objAffectedProdSpec = LCAJPortalUtils.getPortalUIDObject(_session, _iPUIDObjects[0]);
						sObjectName = objAffectedProdSpec.getObjectName();
					}
					// A null name skips setUI and leaves the default three-button layout.
					if (sObjectName != null)
					{
						setUI(dialog,CREATE_EXCL_LINK, sObjectName,"");
					}        
				}
				else if (_strOption.equals(ADD_AFF_OBJ))
				{     
					// The target object's name becomes {0} and the exclusion change-order list
					// becomes {1} of the confirmation text.
					String strExcl_ECOList = (String)getParameter(X_EXCL_ECOLIST);
					setUI(dialog,ADD_AFF_OBJ,_object.getObjectName(),strExcl_ECOList);
				}
			}
			else if (_strOption.equals(CM_PRODSPEC_AFF_OBJ_TRANSITION))
			{
				// All transition values are copied into the command now, so the final Yes only
				// needs to execute it.
				_AffObjTranObj =  (ENOVIDataObject)getParameter   ("object");
				_AffObjTranECO = (ENOVIDataObject)getParameter   ("ECO");
				_strTransition = (String)getParameter("transitionName");
				_strTransitionDesc = (String)getParameter("transitionDesc");
				_strTransitionXWARNMSG = (String)getParameter("X_WARNING_MSG"); 
				_messages = (Vector)getParameter("displayMessages");
		        _messageECOs = (Vector)getParameter("displayECO");
		        // The count is taken before the first removal, so it includes the message shown by
		        // onCreate. Both vectors must be non-empty, because firstElement throws on an
		        // empty Vector.
		        _nMsgCount = _messages.size();

		        // Show the first warning message on the UI
				String strMessage = (String)_messages.firstElement();
				String strMessageECO = (String)_messageECOs.firstElement();

				_cmd.setParameter("object",  _AffObjTranObj);
				_cmd.setParameter("ECO",  _AffObjTranECO);
				_cmd.setParameter("transitionName", _strTransition);
				_cmd.setParameter("transitionDesc", _strTransitionDesc);
				_cmd.setParameter("X_WARNING_MSG", _strTransitionXWARNMSG);
				
				// A message is removed from both vectors only when it is actually shown, which
				// keeps the two queues aligned.
				if (strMessage != null && !strMessage.equals(""))
				{
					// The change order's name (or "" when there is none) is passed as the object
					// name, and this message's change-order text as the list.
					setUI(dialog, strMessage, (_AffObjTranECO == null ? "" : _AffObjTranECO.getObjectName()), strMessageECO);
					_messages.remove(0);         
					_messageECOs.remove(0);    
				}
				
			}

		}
		catch(Exception ex)
		{
			trace.printError(ex);
		}
		finally
		{
			trace.endMethod();
		}
	}

	/*
	 * This method sets the UI depending on the message key.
	 */
	public void setUI(CATDialog dialog, String messageKey, String strObjectName,String strECO_LIST) 
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ChgECOProdSpecController::setUI");

		try
		{      
			String sMessage = "";
			// Nothing to show; the finally block still closes the trace.
			if(messageKey ==  null || messageKey.equals(""))
			{
				return;
			}

			// Warning-only keys leave a single button, Yes retitled "OK". In transition mode,
			// onYes still counts that press as a confirmation.
			if (messageKey.equals("CO_REQ_WARNING_MSG_IS") || 
					messageKey.equals("CO_REQ_WARNING_MSG_ARE") ||
					messageKey.equals("CO_REQ_WARNING_MSG_IS_NI") || 
					messageKey.equals("CO_REQ_WARNING_MSG_ARE_NI"))
			{
				String strTemp = JdgResourceManager.getStringValue(dialog.getSession(), MSG_FILE,messageKey,"");
				String[] strParams = {strObjectName,strECO_LIST};
				sMessage = MessageFormat.format(strTemp,strParams);
				_MsgLabel.setTitle(sMessage);

				_buttonYes.setVisibility(true);
				_buttonNo.setVisibility(false);
				_buttonCancel.setVisibility(false);
				_buttonYes.setTitle("OK");
			}
			// Prerequisite prompts use only the change-order list, as {0}, and offer Yes and No.
			if (messageKey.equals("confirmPromotePREREQ_IS") || 
				messageKey.equals("confirmPromotePREREQ_ARE") ||
                                messageKey.equals("confirmPromotePREREQ_IS_NI") ||
                                messageKey.equals("confirmPromotePREREQ_ARE_NI"))
			{
				String strTemp = JdgResourceManager.getStringValue(dialog.getSession(), MSG_FILE,messageKey,"");
				String[] strParams = {strECO_LIST};
				sMessage = MessageFormat.format(strTemp,strParams);
				_MsgLabel.setTitle(sMessage);
				_buttonYes.setVisibility(true);
				_buttonNo.setVisibility(true);
				_buttonCancel.setVisibility(false);
				_buttonYes.setTitle("Yes");
				_buttonNo.setVisibility(true);
				_buttonCancel.setVisibility(false);
					
			}
			// Yes is retitled but its visibility is kept from the earlier layout; Cancel is
			// hidden.
			if (messageKey.equals("confirmPromoteEXCLREQ_1_IS") || 
					messageKey.equals("confirmPromoteEXCLREQ_1_ARE") ||
					messageKey.equals("confirmPromoteEXCLREQ_1_IS_NI") || 
					messageKey.equals("confirmPromoteEXCLREQ_1_ARE_NI"))
			{
				String strTemp = JdgResourceManager.getStringValue(dialog.getSession(), MSG_FILE,messageKey,"");
				String[] strParams = {strECO_LIST};
				sMessage = MessageFormat.format(strTemp,strParams);
				_MsgLabel.setTitle(sMessage);
				_buttonYes.setTitle("Yes");
				_buttonNo.setVisibility(true);
				_buttonCancel.setVisibility(false);
			}
			// These keys take the object name as {0} and the change-order list as {1}.
			if (messageKey.equals("confirmPromoteEXCLREQ_2") || 
					messageKey.equals("confirmPromoteEXCLREQ_2_NI"))
			{
				String strTemp = JdgResourceManager.getStringValue(dialog.getSession(), MSG_FILE,messageKey,"");
				String[] strParams = {strObjectName,strECO_LIST};
				sMessage = MessageFormat.format(strTemp,strParams);
				_MsgLabel.setTitle(sMessage);
				_buttonYes.setTitle("Yes");
				_buttonNo.setVisibility(true);
				_buttonCancel.setVisibility(false);
			}
			// The demote prompt is built by concatenating the object name and the resource text,
			// not by MessageFormat; all three button titles come from resources.
			if (messageKey.equals(CREATE_EXCL_LINK))
			{
				String confirmKey = "confirmDemote" ;
				String strConfirm = JdgResourceManager.getStringValue(dialog.getSession(), MSG_FILE,confirmKey,"");
				sMessage = strObjectName + " " +strConfirm ;
				_MsgLabel.setTitle(sMessage);
				_buttonYes.setVisibility(true);
				_buttonNo.setVisibility(true);
				_buttonCancel.setVisibility(true);
				confirmKey = "confirmDemoteYes" ;
				strConfirm = JdgResourceManager.getStringValue(dialog.getSession(), MSG_FILE,confirmKey,"");
				_buttonYes.setTitle(strConfirm);
				confirmKey = "confirmDemoteNo" ;
				strConfirm = JdgResourceManager.getStringValue(dialog.getSession(), MSG_FILE,confirmKey,"");
				_buttonNo.setTitle(strConfirm);
				confirmKey = "confirmDemoteCancel" ;
				strConfirm = JdgResourceManager.getStringValue(dialog.getSession(), MSG_FILE,confirmKey,"");
				_buttonCancel.setTitle(strConfirm);         

			}
			// Yes and No fall back to "Continue" and "Cancel" when their resources are missing;
			// the real Cancel is hidden, so No acts as the way out.
			if (messageKey.equals(ADD_AFF_OBJ))
			{
				String strTemp = JdgResourceManager.getStringValue(dialog.getSession(), MSG_FILE,"confirmAddProdSpecObj","");
				String[] strParams = {strObjectName,strECO_LIST};
				sMessage = MessageFormat.format(strTemp,strParams);
				_MsgLabel.setTitle(sMessage);
				_buttonYes.setVisibility(true);
				strTemp = JdgResourceManager.getStringValue(dialog.getSession(), MSG_FILE,"confirmAddProdSpecYes","Continue");
				_buttonYes.setTitle(strTemp);
				_buttonNo.setVisibility(true);
				strTemp = JdgResourceManager.getStringValue(dialog.getSession(), MSG_FILE,"confirmAddProdSpecNo","Cancel");
				_buttonNo.setTitle(strTemp);
				_buttonCancel.setVisibility(false);         
			}
		}
		catch(Exception ex)
		{
			trace.printError(ex);
		}
		finally
		{
			trace.endMethod();
		}
	}//End method

/********************************************************************/
/** onYes handler method                                           **/
/********************************************************************/
public void onYes(CATDialog dialog, CATNotification nfyCreate,
Object validation) 
{
// Applies the Yes answer for the current option, then executes _cmd once the option's condition is
// met.
WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ChgECOProdSpecController::onYes");

try
{
ENOVIDataObject sendNotificationObj = null;
boolean nCmdExecuteFlag = false;
int executeFlag = 1;
// A Yes on the exclusion prompt executes the command with X_WARNING_MSG set to "YES" and later
// notifies listeners about _object.
if (_strOption.equals(CREATE_EXCL_LINK))
{
    _cmd.setParameter("X_WARNING_MSG", "YES");
    sendNotificationObj = _object;
	nCmdExecuteFlag = true;
}
else if (_strOption.equals(ADD_AFF_OBJ))
{
    // Tells the command to skip its exclusion check, since the user has already confirmed.
    _cmd.setParameter(X_IS_EXCLUSION, "DONOT_CHECK");
	sendNotificationObj =_object;
	nCmdExecuteFlag =true;
}
// A separate if rather than else-if; only one option can match, so the outcome is the same.
if(_strOption.equals(CM_PRODSPEC_AFF_OBJ_TRANSITION))
{
	// Show the next warning message; execute once every message was confirmed
	String strMessage ="";
	// Counted before the queue check, so the press that answers the last message is what reaches
	// _nMsgCount.
	_nYesToPromote++;
	if (_messages.size() > 0)
	{
   		strMessage = (String)_messages.firstElement();
   		if (strMessage == null || strMessage.equals(""))
   		{
   			strMessage = "";
   		}
   		else
   		{
   			setUI(dialog, strMessage, (_AffObjTranECO == null ? "" : _AffObjTranECO.getObjectName()), (String)_messageECOs.firstElement());
   			_messages.remove(0);         
   			_messageECOs.remove(0);  
   		}
	}
	if (_nMsgCount == _nYesToPromote)
	{
		// After the transition, the change order, not the object, is reported as updated.
		sendNotificationObj = _AffObjTranECO;
		nCmdExecuteFlag =true;
	}
}
if(nCmdExecuteFlag)
{   
	boolean nCmdExecute = false; 
	if (executeFlag == 1)
	{
		// Messages are pushed, status is reported and unstack is called whether the command
		// succeeded or failed; only the notification depends on success.
		nCmdExecute = _cmd.execute();
		trace.println(_strCommandName + " command ok = " + nCmdExecute);
		//  Push the command messages
		MessageStack.pushMessages(_cmd, _session, false);
		showOrSendStatusMessage(nCmdExecute);

		unstack();
		if ((nCmdExecute) && (sendNotificationObj!=null))
		{
			// Broadcast through the session's object-updated hookup so other session components
			// learn that sendNotificationObj changed.
			LCAObjectUpdatedNotification objUpdatedNotify = new LCAObjectUpdatedNotification(_session, sendNotificationObj);
			CATHookup notificationDispatcher = LCAObjectUpdatedNotification.getObjectUpdatedHookup(_session);
			notificationDispatcher.sendNotification(objUpdatedNotify);   
		}
	}
}
}
catch(Exception ex)
{
	trace.printError(ex);
}
finally
{
	trace.endMethod();
}
}

/********************************************************************/
/** onNo handler method                                           **/
/********************************************************************/
public void onNo(CATDialog dialog, CATNotification nfyCreate,
Object validation) 
{
// A No on the exclusion prompt still executes the command, with X_WARNING_MSG set to "NO". For the
// other two options, No calls unstack without executing, which drops any transition messages not
// yet shown.
WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ChgECOProdSpecController::onNo");

try
{
	ENOVIDataObject sendNotificationObj = null;
	boolean nCmdExecuteFlag = false;
	int executeCommand = 1;
	if (_strOption.equals(CREATE_EXCL_LINK))
    {
      sendNotificationObj = _object;
      _cmd.setParameter("X_WARNING_MSG", "NO");
      nCmdExecuteFlag = true;
    }
    else if (_strOption.equals(ADD_AFF_OBJ))
    {
		nCmdExecuteFlag =false;
		unstack(); 
    }
	else if(_strOption.equals(CM_PRODSPEC_AFF_OBJ_TRANSITION))
	{
		unstack();
	}
	if(nCmdExecuteFlag)
    {   
    	boolean nCmdExecute = false; 
    	if (executeCommand == 1)
    	{
        // The same sequence as onYes: execute, push messages, report status, unstack, and notify
        // only on success.
        nCmdExecute = _cmd.execute();
        trace.println(_strCommandName + " command ok = " + nCmdExecute);
        //  Push the command messages

        MessageStack.pushMessages(_cmd, _session, false);
        showOrSendStatusMessage(nCmdExecute);
    	unstack();
        if ((nCmdExecute) && (sendNotificationObj!=null))
        {
            LCAObjectUpdatedNotification objUpdatedNotify = new LCAObjectUpdatedNotification(_session, sendNotificationObj);
            CATHookup notificationDispatcher = LCAObjectUpdatedNotification.getObjectUpdatedHookup(_session);
            notificationDispatcher.sendNotification(objUpdatedNotify);   
        }
    	}
    }
	
}
catch(Exception ex)
{
	trace.printError(ex);
}
finally
{
	trace.endMethod();
}
}

/********************************************************************/
/** onCancel handler method                                          **/
/********************************************************************/
public void onCancel(CATDialog dialog, CATNotification nfyCreate,
Object validation) 
{
// Only the exclusion and transition options call unstack here; the add-affected-object branch does
// nothing, and setUI hides Cancel for that option.
WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ChgECOProdSpecController::onCancel");

try
{
if (_strOption.equals(CREATE_EXCL_LINK))
{
	unstack();
}
else if (_strOption.equals(ADD_AFF_OBJ))
{
}
else if (_strOption.equals(CM_PRODSPEC_AFF_OBJ_TRANSITION))
				unstack();
}

catch(Exception ex)
{
	trace.printError(ex);
}
finally
{
	trace.endMethod();
}
}

/*
 * This method is used to show the message on the status bar if the command was successful or not
 */
public void showStatusMessage(boolean result)
{
// Uses the LCACommandStatus texts, with English fallbacks, and passes severity 3 on success and 4
// on failure.
String strMessage = null;
Message msg;
	if (result == true)
	{
		strMessage = getStringValue("LCACommandStatus","Message.CommandSuccessful","Command completed successfully.");
	}
	else
	{
		strMessage = getStringValue("LCACommandStatus","Message.CommandFailed","Command failed.");
	}
	msg = new Message(strMessage, (result ? 3 : 4));
	showStatusMessage(msg);
}

public void showOrSendStatusMessage(boolean result)
{
  // The local status bar is used only when the selection was not pasted and the caller is not
  // CMAffObjTransition. Otherwise the text is sent on the session hookup. The
  // "true".equalsIgnoreCase form also handles a null _strPasted.
  if (!"true".equalsIgnoreCase(_strPasted) && !_invokingController.equals("CMAffObjTransition"))
  {
    showStatusMessage(result);
  }
  else
  {
    // Without a session hookup, the result is not reported at all.
    CATHookup hookup = CATHookup.getHookup(_session);
    if (null != hookup)
    {
      String strMessage = null;
      if (result == true)
      {
        strMessage = getStringValue("LCACommandStatus","Message.CommandSuccessful","Command completed successfully.");
      }
      else
      {
        strMessage = getStringValue("LCACommandStatus","Message.CommandFailed","Command failed.");
      }
      String[] tabMsg = new String[1];
      tabMsg[0] = strMessage;
      Object objNotify = new Object();
      
      // Tagged "StatusMessage"; it carries the text as a one-element array plus the raw result
      // flag, with a new Object as its source.
      XMLDlgCommunicationNotification oDialogCommunication = new XMLDlgCommunicationNotification(objNotify, "StatusMessage" , tabMsg, result);
      if (null != oDialogCommunication)
        hookup.sendNotification(oDialogCommunication);
    }
   }
 }
}
