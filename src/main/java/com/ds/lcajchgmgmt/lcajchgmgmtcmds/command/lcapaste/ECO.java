/*
 * Pastes clipboard objects onto one selected destination object by opening the ChgLCAPaste dialog.
 * Before the dialog opens, execute runs its checks in a fixed order: destination present, at most
 * one destination, clipboard not empty, destination not among the pasted objects. The first
 * failing check pushes an info message, reports a failed status and returns. A subclass can pass
 * paste logic to the four-argument invokeApplicationDialog, which hands it to the dialog through a
 * session property.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds.command.lcapaste;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappbase.utils.LCAClipboardUtils;
import com.ds.lcajappbase.lcajappcmds.command.lcapaste.Generic;
import com.ds.lcajappbase.lcajappcmds.controller.logic.paste.PasteLogicIF;

import java.util.Vector;

/**
 * Pastes the clipboard objects onto a single destination object through the
 * ChgLCAPaste dialog, optionally passing the Relation parameter.
 */
public class ECO extends Generic{
	protected String _relation = "";
  
	/**
	 * {@inheritDoc}
	 */
	public void execute(CATSession cs){
		String param = "";
		if (this.getParameter("Relation")!=null){
			// Concatenating with an empty string turns the parameter into a String; without
			// Relation, param stays empty and the dialog gets no parameter.
			_relation = this.getParameter("Relation") + "";
			param = "Relation=" + _relation;
		}
		ENOVIDataObject[] selObjs = getObjects(cs);
		
		//check if there is exactly one destination object selected.
		if (selObjs == null)
		{
			MessageStack.pushInfoMessage("lcaPaste",
					"NoDestinationObjectSelected", null, cs);
			showStatusMessage(cs, false);
			return;
		}
		// Only the upper bound is checked here; a null array is handled above.
		if (selObjs.length > 1)
		{
			MessageStack.pushInfoMessage("lcaPaste",
					"OnlyOneDestinationObjectMustBeSelected", null, cs);
			showStatusMessage(cs, false);
			return;
		}

		//check if there are objects to paste
		Vector pasteObjs = LCAClipboardUtils.getPasteObjects(cs);
		if (pasteObjs == null || pasteObjs.size() == 0)
		{
			MessageStack.pushInfoMessage("lcaPaste",
					"ClipboardIsEmpty", null, cs);
			showStatusMessage(cs, false);
			return;
		}

		// The message differs by clipboard size: with several objects one of them matches the
		// destination, with one the object itself is the destination.
		if(pastingOnItself(pasteObjs, selObjs[0]))
		{
			if (pasteObjs.size() > 1)
			{
				MessageStack.pushInfoMessage("lcaPaste",
						"OneoftheselectedobjectsisthedestinationObject", null, cs);
			}
			else
			{
				MessageStack.pushInfoMessage("lcaPaste",
						"TheSelectedObjectIsTheDestinationObject", null, cs);
			}
			showStatusMessage(cs, false);
			return;
		}
		
		
		invokeApplicationDialog(cs, "ChgLCAPaste", param);
	}

	protected void invokeApplicationDialog(CATSession cs, String dialogUid, String pParam){
		 	// Passing null means no paste logic is stored in the session.
		 	invokeApplicationDialog(cs, dialogUid, pParam, null);
	}
	
	protected void invokeApplicationDialog(CATSession cs, String dialogUid, String pParam, PasteLogicIF pPasteLogic){
		if(pPasteLogic != null){
			// The logic object goes through a session volatile property, and its key is appended
			// after ";", so "Relation=X" becomes "Relation=X;LogicImpl".
			cs.setVolatileProperty("LogicImpl", pPasteLogic);
			pParam = pParam + ";" + "LogicImpl";
		}
	    	//Invoke Dialog here
	        stackSingleObjectDialog(cs, dialogUid, pParam);
	}
	
    /**
	 * Checks if the objects are going to be pasted on themselves
	 */
	protected boolean pastingOnItself(Vector pasteObjects, ENOVIDataObject destinationObject)
	{
		for (int i = 0; i < pasteObjects.size(); i++)
		{
			// Every clipboard entry must be a PortalUID or the cast throws; the loop stops at the
			// first entry whose ID equals the destination's UUID.
			PortalUID sourceObjectUID = (PortalUID) pasteObjects.elementAt(i);
			if (sourceObjectUID.getID().equals(destinationObject.getObjectUUID()))
				return true;
		}
		return false;
	}
	
	
}
