package com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller.logic.paste;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATITranslator;
import com.dassault_systemes.catjdialog.CATSessionManager;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJLogonUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappbase.utils.LCAClipboardUtils;
import com.ds.lcajappbase.lcajappbase.utils.LCAJAppBaseUtils;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachInfoIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachInfoImpl;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachLogicImpl;
import com.ds.lcajappbase.lcajappcmds.controller.logic.detach.DetachLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.detach.DetachLogicImpl;
import com.ds.lcajappbase.lcajappcmds.controller.logic.paste.PasteLogicIF;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the logic to implement the Paste process.<p>
 */
public class ChgECOPasteLogicImpl extends
                                  AttachLogicImpl
                                  implements PasteLogicIF {
    private static final String  TRACE_NAME     = "LCAJChgMgmt.LCAJchgMgmtCmds.ChgECOPasteLogicImpl";
    private static final String  CREATE_EXCL_LINK = "CreateExclusionLink";
    private static final String  ADD_AFF_OBJ = "AddAffectedObject";

    protected AttachInfoIF _attachInfo = null;
    protected CATDialog _dialog;

    /**
     * Create PastLogicIF object. Usually is called by the factory.
     */
    public static PasteLogicIF CreatePasteLogicIF() {
        return new ChgECOPasteLogicImpl();
    }

    public ChgECOPasteLogicImpl(){
       _dialog = null;
    	 // _mode is handed to the helper, so it can tell a paste apart from an attach.
    	 _mode = "Paste";
   }

    public ChgECOPasteLogicImpl(CATDialog dialog){
       _dialog = dialog;
    	 _mode = "Paste";
    }

    /**
     * The command name to execute the paste
     * @param oObj the source object
     * @param parameters the command parameters
     * @return the command name
     */
     // Prefers the paste server command and falls back to the attach server command
    protected String getCmdName(ENOVIDataObject oObj, Hashtable parameters){
      String relationship = (String) parameters.get("Relation");
      String relType = (String) parameters.get("RelType");
      // With no relationship there is no candidate command. The paste server command wins, and the
      // attach command is used only when none is defined.
      String commandName = relationship == null ? null : oObj.getWebType().getRels().getPasteServerCommand(relationship);
      if(commandName == null){
          commandName = relationship == null ? null : oObj.getWebType().getRels().getAttachServerCommand(relationship);
      }
      // A helper, when present, has the last word and receives the fallback candidate.
      if(getHelper(oObj) != null){commandName = _helper.getCmdName(oObj, relationship, relType, commandName, _mode);}
      return commandName;
    }

  	/**
  	 *  Get the AttachInfoIF instance for this type
  	 */
  	protected AttachInfoIF getInfo(ENOVIDataObject oObj){
  	  // Cached on first call. Later calls reuse it even for a different object.
  	  if(_attachInfo == null){
  		  if(oObj != null)
  		    _attachInfo = (AttachInfoIF)oObj.getInterface(AttachInfoIF.class);
  		  if(_attachInfo == null)
  		  	_attachInfo = new AttachInfoImpl();
  	  }
  	  return _attachInfo;
  	}

  	/**
     *  @param oObj    The selected object (parent)
     *  @param portalUIDVector    The portalUIDs of the source objects
     *  This method call getRelationshipList {of the interface} and remove
     *  those unsupported relationships and return the remaining relationships.
     */
     public String[] getRelationshipList(ENOVIDataObject oObj, Vector portalUIDVector){

       // With more than one object pasted, only relationships whose paste cardinality allows
       // several objects are kept.
       Hashtable relObjHash = getRelationshipObjectTypes(oObj, portalUIDVector.size() > 1);

       //remove the relationships that do not support the type of each transferred object
       Hashtable envTypeHash = new Hashtable();

       for (int i = 0; i < portalUIDVector.size(); i++) {
           PortalUID portalUID = (PortalUID)(portalUIDVector.elementAt(i));
           String ade = portalUID.getAdapter() + "/" + portalUID.getEnvironment() + "/" + portalUID.getType();


           if (envTypeHash.get(ade) == null) {
               // Each pasted object prunes the table, so a relationship survives only if it
               // accepts every pasted object's type.
               removeInvalidRelationships(relObjHash, portalUID);
           }

      }

       // The ordered list is walked, not the Hashtable, whose key order is unspecified. This keeps
       // the original relationship order.
       String[] relArray = getRelationshipList(oObj);

       //build new list
       String[] newRelArray = new String[relObjHash.size()];
       int iHashPtr = 0;

       for (int i = 0; i < relArray.length; i++) {
           if (relObjHash.get(relArray[i]) != null) {
               newRelArray[iHashPtr++] = relArray[i];
           }
       }

       return AttachInfoImpl.verifyRelationshipList(oObj, newRelArray);
   }

	/**
	 *  Get the list of relationship types
	 *  @param oObj    The selected object
	 *  @param portalUIDVector    The portalUIDs of the source objects
	 *  @return the relationship type
	 */
	 public String[] getRelationshipTypeList(ENOVIDataObject oObj,
	                                         String           relationship,
	                                         Vector portalUIDVector) {
	     // Null or empty link types are returned unchanged, with no per-object pruning.
	     String[] relTypes = getRelationshipTypeList(oObj, relationship);
         if((relTypes != null) && (relTypes.length != 0)){
           //Construct the object types for each supported rel type for the selected relationship.  This array will be the
           //the value of the relTypeObjHash with the corresponding rel type as the key.
           Hashtable relTypeObjHash = getRelationshipLinkTypeObjectTypes(oObj, relationship, relTypes);

           Hashtable envTypeHash = new Hashtable();

           for (int i = 0; i < portalUIDVector.size(); i++) {
               PortalUID portalUID = (PortalUID)(portalUIDVector.elementAt(i));
               String ade = portalUID.getAdapter() + "/" + portalUID.getEnvironment() + "/" + portalUID.getType();

               if (envTypeHash.get(ade) == null) {
                   removeInvalidRelationships(relTypeObjHash, portalUID);
               }

           }

           //build new list

           //Object types will be null for invalid types
           String[] newRelTypeArray = new String[relTypeObjHash.size()];
           int iHashPtr = 0;

           for (int i = 0; i < relTypes.length; i++) {
               if (relTypeObjHash.get(relTypes[i]) != null) {
                   newRelTypeArray[iHashPtr++] = relTypes[i];
               }
           }

           return newRelTypeArray;
       }
       else
           return relTypes;
	 }

  /**
   * Assign the command parameters
   * @param session the session
   * @param oObj the source object
   * @param parameters the command parameters
   * @return whether the assignment is successfully
   */
    protected boolean assignCmdParameters(CATSession session,
                                          ENOVIDataObject oObj,
                                          Hashtable parameters) {
        // When a helper exists, it takes over the whole parameter assignment, and none of the
        // checks below run.
        if(getHelper(oObj) != null)
        return _helper.assignCmdParameters(session, oObj, parameters, _cmd,_mode);
        ENOVIDataObject[] attachList = (ENOVIDataObject[])parameters.get("Objects");
        PortalUID[] portalUIDs = (PortalUID[])parameters.get("PortalUIDs");
        String relationship = (String)parameters.get("Relation");
        String relType = (String)parameters.get("RelType");

        String warnMsg = (String)parameters.get("X_WARNING_MSG");

        // Check if oObj exits, as we need it for the target of the attactment
        if (oObj == null)
           return false;
        
        // set the parent object
        _cmd.setParameter("object", oObj);

        // Either data objects or portal UIDs must be given. Objects win when both are present, and
        // UIDs are converted to UUIDs.
        if (attachList == null  &&  portalUIDs == null)
           return false;

        if (attachList != null) {
           _cmd.setParameter("AttachList",attachList);
        } else {
           assignCmdUUIDParameter(session,"AttachList",
          LCAJPortalUtils.getPortalUIDsUUIDs(session, portalUIDs));
        }

        // Check if relationship has a value
        if (relationship == null)
           return false;
        _cmd.setParameter("relationship", relationship);

        if(relType != null){
            // The link type is sent as a fresh instance created by the type engine of the
            // session's logon token.
            ENOVIDataObject relObj = ENOVTypeFactory.getTypeEngine(LCAJLogonUtils.getLogonToken(session)).createInstance(relType);
            _cmd.setParameter("relObject", relObj, false);
        }
        // Only the exact string "TRUE" forwards the warning flag.
        if("TRUE".equals(warnMsg)) {
          _cmd.setParameter("X_WARNING_MSG","TRUE");
        }

        return true;
    }

	/**
	 *  Get the list of relationships
	 */
	public String[] getRelationshipList(ENOVIDataObject oObj) {
		return getInfo(oObj).getRelationshipList(oObj);
     }

	/**
	 *  Get the list of relationship types
	 */
	public String[] getRelationshipTypeList(ENOVIDataObject oObj,
	                                        String           relationship) {
		return getInfo(oObj).getRelationshipTypeList(oObj,
	                                               relationship);
     }

	/**
	 *  Does the relationship support multi-object (see detach or paste)?
	 *  @param oObj   The selected object (target of the operation)
	 *  @param rel   The selected relationship
	 */
	public boolean isMultiObjectEnabled(ENOVIDataObject oObj, String rel){

		// No relationship selected counts as multi-object enabled.
		if(rel == null) return true;
		ENOVWebType wType = oObj.getWebType();
		return wType.getRels().getPasteCardinality(rel);
	}

	public CATITranslator getRelationshipTypeTranslator(ENOVIDataObject oObj,
							String relationship) {
			return getInfo(oObj).getRelationshipTypeTranslator(oObj, relationship);
		}
	/**
     * Get the list of all allowed classes involved in the operation
     * @param oObj the source object
     * @param relationship the relationship
     * @param relType the relationship type
     * @return the array of object types
     */
    protected String[] getObjectTypes(ENOVIDataObject oObj, String relationship, String relType){
      String[] types = relationship == null ? null : oObj.getWebType().getRels().getPasteTypes(oObj, relationship, relType);
      if(types == null && relationship != null){
        types = oObj.getWebType().getRels().getAttachTypes(oObj, relationship, relType);
      }
      return types;
    }

    /**
     * Get the hashtable which is used to track valid
     * underrelationship object types.
     * One hashtable is being trackes for each relationship, key being the relationship
     * value is the vector of supported object types.
     */
    protected Hashtable getRelationshipObjectTypes(ENOVIDataObject oObj,
        boolean multiObjectOnly) {

        Hashtable relObjHash = new Hashtable();

        //Build relationship / array of supported object type hashtable

        String[] relArray = getRelationshipList(oObj);

        for (int i = 0; i < relArray.length; i++) {

            // Relationships without multi-object paste support are left out of the table entirely.
            if ((multiObjectOnly == true) && (isMultiObjectEnabled(oObj, relArray[i]) == false)) {

                /* do nothing when multi object support is tuned off for a relationship */
            } else {

                Vector relObjVector = new Vector();
                String[] relLinkTypes = getRelationshipTypeList(oObj, relArray[i]);

                /* There is no rel link type support e.g. 'V_Contents' */

                if((relLinkTypes == null) || (relLinkTypes.length == 0)) {
                   LCAJAppBaseUtils.appendItems(relObjVector, getObjectTypes(oObj, relArray[i], null));

                } else {

                    /* Loop through the supported rel link types and store all supported object types */

                    for (int iRelLinkPtr = 0; iRelLinkPtr < relLinkTypes.length; iRelLinkPtr++) {
                    	LCAJAppBaseUtils.appendItems(relObjVector,
                                          getObjectTypes(oObj, relArray[i],
                                                         relLinkTypes[iRelLinkPtr]));
                    }
                }

                // Stored even if the vector is empty, so the relationship can still be pruned
                // later.
                relObjHash.put(relArray[i], relObjVector);
            }
        }

        return relObjHash;

    }

    /**
     * Get the hashtable which is used to track valid
     * under relationship link type object types.
     * One hashtable is being trackes for each relationship link type,
     * key being the relationship link type
     * value is the vector of supported object types for each relationship link type.
     */
    protected Hashtable getRelationshipLinkTypeObjectTypes(ENOVIDataObject oObj,
        String relationship, String[] relTypes) {

        Hashtable relLinkTypeHash = new Hashtable();

        for (int i = 0; i < relTypes.length; i++) {
            //Construct the object types for each supported rel link type for the selected relationship
            Vector objTypeVector = LCAJAppBaseUtils.appendItems(null,
                                               getObjectTypes(oObj, relationship,
                                           relTypes[i]));

            relLinkTypeHash.put(relTypes[i], objTypeVector);
        }

        return relLinkTypeHash;
    }

    protected void removeInvalidRelationships(Hashtable relObjectTypes, PortalUID portalUID){
    	String[] ancestors = null;
    	// For native objects, every ancestor type is accepted, so a relationship that supports a
    	// supertype accepts the object. Other adapters match only the exact
    	// "adapter/environment/type" string.
    	if(portalUID.getAdapter().equals("ENOVIA")){
            // we support all side carts/dynamic types of the native object type
    	    ENOVWebType wType = ENOVWebType.getWebType(portalUID.getType());
    	    ancestors = wType.getAncList();
    	}else{
    	    // just the object type on the adaptor
    	    ancestors = new String[]{portalUID.getAdapter() + "/" + portalUID.getEnvironment() + "/" + portalUID.getType()};
    	}
    	 removeInvalidRelationships(relObjectTypes, ancestors);
    }

    protected void removeInvalidRelationships(Hashtable relObjectTypes,
            String[] supportedTypes) {
        String aRelKey;

        // Hashtable's keys() enumeration is not fail-fast, so removing entries inside the loop
        // does not throw.
        Enumeration relKeys = relObjectTypes.keys();

        while (relKeys.hasMoreElements()) {
            aRelKey = (String)relKeys.nextElement();

            //Get the array of supported object types for the key relationship
            if (LCAJAppBaseUtils.containsItems((Vector)relObjectTypes.get(aRelKey),
            				  supportedTypes) == false) {
                relObjectTypes.remove(aRelKey);
            }
        }
    }

		/**
	 * Execute the command
	 * @param session the session
	 * @param oObj the target
	 * @param parameters the command parameters
	 * @return whether the operation is successfully
	 */
    public boolean executeCommand(CATSession session, ENOVIDataObject oObj, Hashtable parameters) {
        WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME,
                                            "DetachConfirmController::onOK");
        try{
            // The paste runs first. The exclusion-link check below runs whatever its result.
            boolean result  = super.executeCommand(session,oObj,parameters);
          // if the object is related via a CO on the left
          // check if we need to display a warning
          String relationship = (String)parameters.get("Relation");
          String relType = (String)parameters.get("RelType");
          // Only a RelatedCO paste through ExclusionLink can return CONFIRM_REMOVE. That answer
          // opens ChgECOProdSpec in a new command window, which asks to create the exclusion link.
          if (("RelatedCO".equals(relationship) && ("ExclusionLink".equals(relType)))){
            String warningMsg = _cmd.getStringResult("X_WARNING_MSG");
            if(warningMsg != null && warningMsg.equals("CONFIRM_REMOVE")){
                 String confirmCmd = "ChgECOProdSpec";
                 Hashtable confirmParmList = new Hashtable();
                 confirmParmList.put("UUID",oObj);
                 ENOVIDataObject[] attachList = (ENOVIDataObject[])parameters.get("Objects");
                if(attachList != null){
                    confirmParmList.put("UUIDs",attachList);
                }else{
                    confirmParmList.put("pasted","true");
                    PortalUID[] portalUIDs = (PortalUID[])parameters.get("PortalUIDs");
                    LCAJPortalUtils.getPortalUIDsUUIDs(session, portalUIDs);
                    confirmParmList.put("UUIDs",portalUIDs);
                }
                confirmParmList.put("commandname", "ActionAddLinksCmd");

                confirmParmList.put("relationship" , relationship);
                if(relType != null)
                 confirmParmList.put("relationshiptype" , relType);
                confirmParmList.put("option" , CREATE_EXCL_LINK);
                        // add invoking controller to the parameter list
                String invokingController = (String)parameters.get("invokingController");
                confirmParmList.put("invokingController",invokingController);
                // The parameters travel to the stacked command as a pushed document string.
                String documentString = LCAJDialogUtils.pushDocumentParms(session, confirmParmList, false);
                CATSessionManager.getSessionManager(session).newCommandWindow(null, true).stack(confirmCmd, documentString);
            }
          }
            // Cut entries are detached from their former parent only after a successful paste.
            // Simple paste entries are skipped.
            if (result){
                // For a cut/paste, we also need to detach the cut objects
                // from their former parent
                Vector clipBoardContent = LCAClipboardUtils.getClipboardContents(session);
                int nbTotalObjects = 0, nbFailedObjects = 0;

                for (int i = 0; i < clipBoardContent.size(); i++) {
                    LCAClipboardUtils.LCAClipboardEntry clipEntry = (LCAClipboardUtils.LCAClipboardEntry) clipBoardContent.elementAt(i);
                    if (clipEntry.isSimplePasteEntry())
                        continue;

                    // Each entry is handled in its own try, so one failure does not stop the rest.
                    // A failure counts every object of that entry as failed.
                    try {
                        // Complete detach operation
                        ENOVIDataObject parentObj = LCAJDialogUtils.getDataObject(session, clipEntry._parentObject.getID());
                        Hashtable detachParameters = new Hashtable(2);
                        nbTotalObjects += clipEntry._detachObjects.length;
                        detachParameters.put("Objects",
                                             LCAJPortalUtils.getPortalUIDsObjects(session, clipEntry._detachObjects));
                        detachParameters.put("Relation", clipEntry._relation);
                        // Uses the parent's own detach logic when it provides one, otherwise the
                        // default DetachLogicImpl.
                        DetachLogicIF detachLogic = getDetachLogic(parentObj);
                        if (detachLogic.validate(session, parentObj, detachParameters)) {
                            boolean success = detachLogic.executeCommand(session, parentObj, detachParameters);
                            if (!success) {
                                nbFailedObjects += clipEntry._detachObjects.length;
                            }
                            tr.println("cut/detach logic execution = " + success);
                        } else {
                            tr.println("cut/detach logic validation failed for parms " + detachParameters);
                            nbFailedObjects += clipEntry._detachObjects.length;
                        }
                    } catch (Exception e) {
                        nbFailedObjects += clipEntry._detachObjects.length;
                        e.printStackTrace();
                    }
                }

                // Display message
                if (nbTotalObjects > 0) {
                    Vector params = new Vector(3);
                    params.addElement("");
                    params.addElement((nbTotalObjects - nbFailedObjects) + "");
                    params.addElement(nbTotalObjects + "");
                    MessageStack.pushMessage("lcaPaste", "CutCompletionMessage", params, 0, session, false);
                    // keep only the paste objects in the clipboard
                    Vector pastObjects = LCAClipboardUtils.getPasteObjects(session);
                    LCAClipboardUtils.setClipboardObjects(session, (PortalUID[])pastObjects.toArray(new PortalUID[pastObjects.size()]), false);
                }
            }
            return result;
        }finally{
            tr.endMethod();
        }
    }


  /**
     * Gets the Detach logic
     *  @param oObj the source object
     * @return the Detach logic
     */
    protected DetachLogicIF getDetachLogic(ENOVIDataObject oObj){
      DetachLogicIF detachLogic = null;
      if(oObj != null){
        detachLogic = (DetachLogicIF)oObj.getInterface(DetachLogicIF.class);
      }
      if(detachLogic == null){
          detachLogic = new DetachLogicImpl();
      }
      return detachLogic;
    }
}
