package com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller;

import com.dassault_systemes.catjdialog.CATDocumentManager;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.ds.lcajappbase.lcajappcmds.controller.AttachController;
import com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller.logic.attach.ECOAttachCmdAssistanceImpl;

import java.util.Hashtable;

/*
 *  Class     : ECOEffectivityController
 *  Purpose   : Attach controller that passes an effectivity ID to the attach command.
 */
public class ECOEffectivityController extends AttachController 
{
	private static final String TRACE_NAME = "lcajchgmgmt.lcajchgmgmtrels.ENOWebObjectECOEffectivityRels";
	private static final String ADD_AFF_OBJ = "AddAffectedObject";
    private static final String CREATE_EXCL_LINK = "CreateExclusionLink"; 
    private static final String X_IS_EXCLUSION = "X_IsExclusion";
    private static final String X_EXCL_ECOLIST = "X_Exclusion_ECOLIST";  
	
	ECOAttachCmdAssistanceImpl _ecoHelper;
	
	public ECOEffectivityController()
	{
		// Both fields hold the same helper, so the base attach logic and the effectivity field
		// read here share one state.
		_attachHelper = _ecoHelper = new ECOAttachCmdAssistanceImpl();
	}
	
	protected boolean processFrame()
	{
		// When the ECO helper rejects its input, the base processing and the attach are not run.
		if ( !_ecoHelper.isOK())
			return false;
		else
			return super.processFrame();
	}
	
	/**
	 * Attaches iObjects to _dataObj with the effectivity ID. Some ECO cases hand off to the
	 * ChgECOProdSpec dialog, which then reports the status itself. iObjects must not be null.
	 */
	protected boolean runCommand( ENOVIDataObject[] iObjects, boolean iWaiting )
	 {
		WSTrace trace = WSTraceMgr.startMethod( TRACE_NAME, "EcoEffectivityController::runCommand" );

		try
		{
			trace.println("iObjects.length = "+ iObjects.length);
			// Get attach command from specified relationship.
			String attachCommand = _selectedRelation==null ? null : _dataObj.getWebType().getRels().getAttachServerCommand( _selectedRelation );
			System.out.println("EcoEffectivityController.runCommand: "+ attachCommand);

			// Non-zero while the status is to be shown by this controller.
			int iStatus = 1;
			boolean isValid = (attachCommand!=null);
			// This returns before any command is built, so no status message is shown.
			if( !isValid )
				return isValid;

			// Create into given relationship.
			ENOVIClientCommand createCommand = ENOVCommandFactory.createClientCommand( attachCommand, getLogonToken() );
			createCommand.setParameter("EffectivityID", _ecoHelper._effectivityID.getText());

			createCommand.setParameter("object", _dataObj);
			createCommand.setParameter("AttachList", iObjects);
			createCommand.setParameter("relationship", _selectedRelation);
			if( _selectedRelationType!=null )
				createCommand.setParameter("relObject", ENOVTypeFactory.getTypeEngine(getLogonToken()).createInstance(_selectedRelationType), false );

	        if( _selectedRelation!=null && _selectedRelation.equals("RelatedCO") 
	        											&& _selectedRelationType!=null 
	        											&& _selectedRelationType.equals("ExclusionLink") ){
	            // Ask the command to report whether an exclusion link warning is needed.
	            createCommand.setParameter("X_WARNING_MSG", "TRUE");
	        } else if( _selectedRelation!=null && _selectedRelation.equals("AffectedObjects")) {
                // Ask the command to check exclusions for affected objects.
                createCommand.setParameter(X_IS_EXCLUSION, "CHECK");
                // The command fills in X_IS_EXCLUSION and X_EXCL_ECOLIST, which are read back
                // after execution.
                createCommand.setParameter(X_EXCL_ECOLIST, "");
            }

			boolean isExecuted = createCommand.execute();
			
	        if( isExecuted ){
	            // _selectedRelation is non-null here, since a null relation returned false
	            // earlier.
	            if( (_selectedRelation.equals("RelatedCO")) && ("ExclusionLink".equals(_selectedRelationType)) ){
	                String warningMsg = createCommand.getStringResult("X_WARNING_MSG");
	                
	                if( warningMsg!=null && warningMsg.equals("CONFIRM_REMOVE")){
	                    // A zero status means ChgECOProdSpec takes over. No status message is
	                    // shown, no update notification is raised, and this dialog is not closed
	                    // below.
	                    iStatus = 0;
	                    // Save parameter of command being executed.
	                    final Hashtable params = new Hashtable();
	                    params.put( "UUID", _dataObj );
	                    params.put( "UUIDs", iObjects );
	                    params.put( "commandname", attachCommand );
	                    params.put( "relationship", _selectedRelation );

	                    if( _selectedRelationType!=null )
	                        params.put("relationshiptype", _selectedRelationType);
	                        
	                    // Tag new command interested by this final command status.
	                    params.put( "option", CREATE_EXCL_LINK);
	                    // Push document parms for ChgECOProdSpec.
	                    final String XMLReference = LCAJDialogUtils.pushDocumentParms( _session, params, false );
	                    

	                    // The manager is taken before unstack, and the follow-up dialog is stacked
	                    // through this saved reference after the instance is removed.
	                    final CATDocumentManager docManager = CATDocumentManager.getDocumentManager( _searchFromUI );
	                    // Destroy current instance before command exit independently of the command status.
	                    unstack();
	                    
	                    // Open the ChgECOProdSpec dialog.
	                    docManager.stack("ChgECOProdSpec", XMLReference);
	                }
	            } 
	            else if( _selectedRelation.equals("AffectedObjects")) {
	                boolean isExcl = false;
	                
	                String exclusionResult = createCommand.getStringResult(X_IS_EXCLUSION);
	                
	                // Only the exact result "YES" triggers the hand-off. Null or any other value
	                // continues with the normal status handling.
	                if(exclusionResult != null && exclusionResult.equals("YES"))
	                    isExcl = true;
	                
	                // Hand the exclusion ECO list of the affected objects over to ChgECOProdSpec.
	                if( isExcl==true ) {
	                    iStatus = 0;
	                    String exclusionEcoList = createCommand.getStringResult(X_EXCL_ECOLIST);
	                    
	                    final Hashtable params = new Hashtable();
                        params.put( "UUID", _dataObj );
                        params.put( "UUIDs", iObjects );
                        params.put( "commandname", attachCommand );
                        params.put( "relationship", _selectedRelation );

                        if( _selectedRelationType!=null )
                            params.put("relationshiptype", _selectedRelationType);

                        // Tag new command interested by this final command status.
                        params.put( "option", ADD_AFF_OBJ );
                        
                        // This passes the list exactly as the command returned it, which may be
                        // null.
                        params.put( X_EXCL_ECOLIST, exclusionEcoList );
                        // Push document parms for ChgECOProdSpec.
                        final String XMLReference = LCAJDialogUtils.pushDocumentParms( _session, params, false );
                        // Destroy current instance before command exit independently of the command status.
                        
                        final CATDocumentManager docManager = CATDocumentManager.getDocumentManager( _searchFromUI );
                        unstack();
                        
                        // Open the ChgECOProdSpec dialog.
                        docManager.stack("ChgECOProdSpec", XMLReference);
	                }
	            }
	        }

	        // Status is shown here only when no follow-up dialog has been stacked.
	        if( iStatus != 0 ) 
	        {
	        	// Disp status message accordingly. 
	        	showStatusMessage( isExecuted ); 
	        	
	        	if( isExecuted )
	        	{
	        		// Notifies object insertion 
	        		raiseObjectUpdatedNotification( _dataObj );
	        		
	        		// The dialog closes only on success and when the caller asked for it.
	        		// Otherwise it stays open for further attaches.
	        		if( iWaiting )
	        			unstack();
	        	}
	        }
			
			return isExecuted;
		}
		finally
		{
			trace.endMethod();
		}
	}
}
