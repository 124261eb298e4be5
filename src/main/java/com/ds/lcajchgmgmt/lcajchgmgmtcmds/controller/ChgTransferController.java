/*
 * Runs a dialog that moves the ownership of one or more selected objects to a new person and
 * project, organization and role context, then records that target in a short list of recent
 * recipients. onCreate resolves the objects from the "UUIDs" parameter, sets which widgets show,
 * and fills four tables: objects, latest recipients, persons and contexts. onSearch reads the
 * entry fields and records in _searchResult whether persons, contexts or both were found. The
 * person and context selection callbacks then chain lookups until applyPOSelection copies the
 * chosen values into the fields. onOK checks the fields and sends one server command per object
 * through transferObjects, and updateLatestRecipients stores the successful target in the user
 * settings.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller;

import com.dassault_systemes.catjdialog.CATCheckBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.catjsystem.CATSetting;
import com.dassault_systemes.catjsystem.catjsyenv.CATEnvironment;
import com.dassault_systemes.catjsystem.catjsysetting.CATSettingException;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVDataResolutionFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIMasterVersionObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.PropertyManager;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappcmds.controller.model.SimpleDataObject;
import com.ds.lcajappbase.lcajappcmds.controller.model.SimpleKeyTableModel;
import com.ds.lcajappbase.lcajpnoservices.Context;
import com.ds.lcajappbase.lcajpnoservices.Person;
import com.ds.lcajappbase.lcajpnoservices.VpmRscManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Transfer dialog controller ( search, display
 * results/contexts/persons, transfer on selected object ( s ) )
 */

public class ChgTransferController extends LCABaseDialogController {
    // Assigned Unique CATTrace Key ( for debug only )
    private static final String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.TransferController";
    /**
     * Message file passed to MessageStack for every error and info key pushed here, such as the
     * field checks in onOK and the per-object TransferOK and TransferKO messages.
     */
    private static final String MSG_FILE = "lcaTransfer";

    /**
     * Static and not final: onCreate rewrites it from the object types, so the value is shared by
     * every instance, and showExtraOptions reads it to get the default MOD state.
     */
    private static String PROPS_FILE = "ENOVWebObjectAction";

    /**
     * The widgets below are used without null checks from onCreate onwards, so all of them must be
     * set before the dialog is created.
     */
    public CATTable _objectsTable;
    public CATLabel _newPersonLabel;
    public CATTextField _newPersonValue;
    public CATTextField _newOrgValue;
    public CATTextField _newProjValue;
    public CATTextField _newRoleValue;
    public CATTable _latestRecipientsTable;
    public CATFrame _commentFrame;
    public CATLabel _commentLabel;
    public CATTextField _commentValue;
    public CATFrame _checkBoxFrame;
    public CATCheckBox _emailCheckBox;
    public CATCheckBox _modCheckBox;
    public CATFrame _poSelectionFrame;
    public CATWebPartFrame _personWebPartFrame;
    public CATWebPartFrame _contextWebPartFrame;
    public CATTable _personTable;
    public CATTable _contextTable;

    /**
     * Cache of the objects to transfer; getDataObjects fills it lazily, and transferObjects
     * replaces it with the failed objects only.
     */
    private ENOVIDataObject[] _dataObjects;

    private SimpleKeyTableModel _personTableModel;
    private SimpleKeyTableModel _contextTableModel;

    /**
     * Values of the current person and context table rows; clearTableSelection resets them to
     * empty strings whenever those tables are cleared or refilled.
     */
    private String _personSelected;
    private String _projSelected;
    private String _orgSelected;
    private String _roleSelected;
    private String _dialogTitle;

    /**
     * When false, the person field is hidden, searches never look for persons, and the role field
     * stands in for the person in onOK.
     */
    private boolean _showPerson;

    // Recipient vector
    // Max 6 recipients will be stored in user space
    private static final String RECIPIENTS_SETTING = "LatestRecipients";
    /**
     * A stored list looks like "P1.ORG.ROLE.USER1;P2.ORG2.ROLE2.USER2": entries are split on ';',
     * and the fields inside one entry are split on '.'.
     */
    private static final String RECIPIENT_SEPARATOR = ";";
    private static final String RECIPIENT_FIELD_SEPARATOR = ".";
    private static final int MAX_RECIPIENTS = 6;

    /**
     * Created in getLatestRecipients during initTables; updateLatestRecipients writes through it,
     * so initTables must run before any transfer.
     */
    private CATSetting _userSettings;

    /**
     * Recipient strings in "Project.Organization.Role.Person" form, newest first, loaded once from
     * the user settings.
     */
    private Vector _latestRecipients = new Vector( MAX_RECIPIENTS );

    // Kind of search result
    private static final int PERSON_ONLY = 1;
    private static final int CONTEXT_ONLY = 2;
    private static final int PERSON_AND_CONTEXT = 3;
    /**
     * Stays 0 until the first search, and then neither needGetContextsForPerson nor
     * needGetPersonsForContext is true, so a row click only fills the fields.
     */
    private int _searchResult;

    /**
     * Latest lookup results: the builtFrom methods read them, while doSearch, getPerson,
     * getContext and updateLatestRecipients overwrite them.
     */
    private Context[] contexts;
    private Person[] persons;

    /**
     * @aggregation composite
     * @associates <{com.ds.lcajappbase.lcajpnoservices.Person}>
     */
    private Hashtable _PersonContextsTable;

    /**
     * Creates a new <code>ChgTransferController</code>, ...
     */
    public ChgTransferController(){
        // PERMET DE LOGGUER DANS LE DLGTRACELOGGER
        WSTrace lTrace = WSTraceMgr.startMethod( ChgTransferController.TRACE_NAME,
                "ChgTransferController::constructor" );
        // END COLLECTING WSTraceLOGGER

        lTrace.endMethod();
    }

    /**
     * Callback called on dialog creation.
     * 
     * @param pDialog
     *            Chgdialog
     * @param pNotification
     *            Notification
     * @param pData
     *            data
     */
    @Override
    public void onCreate( CATDialog pDialog, CATNotification pNotification, Object pData ) {
        // Super initialization
        super.onCreate( pDialog, pNotification, pData );

        // PERMET DE LOGGUER DANS LE DLGTRACELOGGER
        WSTrace lTrace = WSTraceMgr.startMethod( ChgTransferController.TRACE_NAME,
                "ChgTransferController::onCreate" );
        // END COLLECTING WSTraceLOGGER
        _showPerson = "true".equals( getParameter( "showPerson", "true" ) );
        // Parameters default to "true", so every optional part shows unless the caller passes
        // another value.
        showPerson( _showPerson );
        showEmail( "true".equals( getParameter( "showEmail", "true" ) ) );

        // Resolves and caches the objects before any table is built.
        ENOVIDataObject[] lDataObjects = getDataObjects();

        for( int i = 0; i < lDataObjects.length; i++ ){

            String lNoun = lDataObjects[ i ].getWebType().getNoun();
            lTrace.println( lNoun );

            if( lNoun.equals( "ECO" ) ){

                // The loop overwrites the value on each pass, so the type of the last object
                // decides the properties file for the whole dialog.
                ChgTransferController.PROPS_FILE = "ENOVWebObjectECO";

            } else {

                ChgTransferController.PROPS_FILE = "ENOVWebObjectAction";

            }
        }

        // Must come after the loop above, because the default MOD state is read from the
        // properties file it selects.
        showExtraOptions( "true".equals( getParameter( "showExtraOptions", "true" ) ) );
        showComment( "true".equals( getParameter( "showComment", "true" ) ) );

        // Builds every table, loads the recent recipients and initializes _userSettings, which
        // updateLatestRecipients later needs.
        initTables();

    }

    protected ENOVIDataObject[] getDataObjects() {

        // Once set, even to the empty array, the cached value is returned without resolving again.
        if( _dataObjects == null ){

            WSTrace lTrace = WSTraceMgr.startMethod( ChgTransferController.TRACE_NAME,
                    "ChgTransferController::getDataObjects" );

            try {

                // The caller passes the identifiers of the objects to transfer as a String array
                // under "UUIDs".
                String[] lUUIDs = ( String[] ) getParameter( "UUIDs" );

                if( ( lUUIDs != null ) && ( lUUIDs.length > 0 ) ){

                    // Resolution failures are logged by the catch below and leave the cache null,
                    // which the check after the try turns into an empty array.
                    _dataObjects = ENOVDataResolutionFactory.getDataResolutionEngine( getLogonToken() )
                            .getObjectsFromUUIDs( lUUIDs );

                    if( _dataObjects != null ){

                        lTrace.println( "Length of dataobjects " + _dataObjects.length );

                    }

                }

            } catch( Exception lExp ){

                lTrace.printError( lExp );

            } finally {

                lTrace.endMethod();

            }
        }

        // Callers loop over the result directly, so an empty array replaces null, and then nothing
        // is shown or transferred.
        if( _dataObjects == null ){

            _dataObjects = new ENOVIDataObject[ 0 ];

        }

        return _dataObjects;

    }

    /**
     * Builds one row per object with columns object name, owner, project and organization,
     * matching the headers set in initTables; the row index is the index in getDataObjects.
     */
    private SimpleDataObject[] getSimpleObjects() {

        ENOVIDataObject[] lDataObjects = getDataObjects();
        SimpleDataObject[] lObjects = new SimpleDataObject[ lDataObjects.length ];

        for( int inx = 0; inx < lDataObjects.length; inx++ ){

            // Name
            // Owner
            // Project
            // Organization
            String lIcon = lDataObjects[ inx ].getWebType().getIcon( _session );

            // The column order here must match lObjectsHeaders in initTables.
            String[] lData = new String[ 4 ];
            lData[ 0 ] = lDataObjects[ inx ].getObjectName();
            lData[ 1 ] = getOwner( lDataObjects[ inx ] );
            lData[ 2 ] = getProject( lDataObjects[ inx ] );
            lData[ 3 ] = getOrganization( lDataObjects[ inx ] );

            lObjects[ inx ] = new SimpleDataObject( lData );
            lObjects[ inx ].setIcon( lIcon );
        }

        return lObjects;

    }

    /**
     * Asks the master-version interface for the version owner and, when that is missing or empty,
     * reads the "V_user" attribute instead. Exceptions are logged and the value found so far is
     * returned, which may be null.
     */
    private static String getOwner( ENOVIDataObject pDataObject ) {

        String lOwner = null;

        try {

            if( pDataObject != null ){

                ENOVIMasterVersionObject iMasterVersionObject = ( ENOVIMasterVersionObject ) pDataObject
                        .getInterface( ENOVIMasterVersionObject.class );

                if( iMasterVersionObject != null ){

                    lOwner = iMasterVersionObject.getVersionOwner( pDataObject );

                }
                // Also covers objects without the interface, where lOwner is still null here.
                if( ( lOwner == null ) || ( lOwner.length() == 0 ) ){

                    lOwner = pDataObject.getAttrString( "V_user" );

                }
            }

        } catch( Exception lExp ){

            WSTraceMgr.printError( lExp );
        }

        return lOwner;

    }

    /**
     * Same two-step lookup as getOwner, with "V_project" as the attribute fallback.
     */
    private static String getProject( ENOVIDataObject pDataObject ) {

        String lProject = null;

        try {

            if( pDataObject != null ){

                ENOVIMasterVersionObject iMasterVersionObject = ( ENOVIMasterVersionObject ) pDataObject
                        .getInterface( ENOVIMasterVersionObject.class );

                if( iMasterVersionObject != null ){

                    lProject = iMasterVersionObject.getVersionProject( pDataObject );

                }
                if( ( lProject == null ) || ( lProject.length() == 0 ) ){

                    lProject = pDataObject.getAttrString( "V_project" );

                }
            }

        } catch( Exception lExp ){

            WSTraceMgr.printError( lExp );
        }

        return lProject;

    }

    /**
     * Same two-step lookup as getOwner, with "V_organization" as the attribute fallback.
     */
    private static String getOrganization( ENOVIDataObject pDataObject ) {
        String lOrg = null;

        try {

            if( pDataObject != null ){

                ENOVIMasterVersionObject iMasterVersionObject = ( ENOVIMasterVersionObject ) pDataObject
                        .getInterface( ENOVIMasterVersionObject.class );

                if( iMasterVersionObject != null ){

                    lOrg = iMasterVersionObject.getVersionOrganization( pDataObject );

                }
                if( ( lOrg == null ) || ( lOrg.length() == 0 ) ){

                    lOrg = pDataObject.getAttrString( "V_organization" );

                }
            }

        } catch( Exception lExp ){

            WSTraceMgr.printError( lExp );
        }

        return lOrg;

    }

    /**
     * Search callback
     * 
     * @param pDialog
     *            the dialog
     * @param pNotification
     *            the notification
     * @param pData
     *            the data
     */
    public void onSearch( CATDialog pDialog, CATNotification pNotification, Object pData ) {
        // PERMET DE LOGGUER DANS LE DLGTRACELOGGER
        WSTrace lTrace = WSTraceMgr.startMethod( ChgTransferController.TRACE_NAME,
                "ChgTransferController::onSearch" );
        // END COLLECTING WSTraceLOGGER
        try {

            // Drops the previous results, including the person-to-contexts map, so getContext
            // cannot reuse map entries from an earlier search.
            persons = null;
            contexts = null;
            _PersonContextsTable = null;

            // Empties both result tables, which also clears the cached person and context values
            // through clearTableSelection.
            setTableData( _personTable, null );
            setTableData( _contextTable, null );

            // Execute search
            doSearch();

            // doSearch leaves _searchResult unchanged if its lookup throws, so the branch taken
            // may belong to the previous search.
            if( _searchResult == ChgTransferController.PERSON_AND_CONTEXT ){

                lTrace.println( "ChgTransferController.onSearch finds both Person and Context" );
                handlePersonContextResult( pDialog, pNotification, pData );

            } else if( _searchResult == ChgTransferController.PERSON_ONLY ){

                lTrace.println( "ChgTransferController.onSearch finds Person only" );
                handlePersonResult();

            } else if( _searchResult == ChgTransferController.CONTEXT_ONLY ){

                lTrace.println( "ChgTransferController.onSearch finds Context only" );
                handleContextResult();

            }

        } finally {

            lTrace.endMethod();

        }

    }

    /**
     * Clear callback
     * 
     * @param pDialog
     *            the dialog
     * @param pNotification
     *            the notification
     * @param pData
     *            the data
     */
    public void onClear( CATDialog pDialog, CATNotification pNotification, Object pData ) {

        // The person field is only cleared while it is shown; a hidden person field keeps its
        // text.
        if( _showPerson ){

            _newPersonValue.setText( "" );

        }

        _newOrgValue.setText( "" );
        _newProjValue.setText( "" );
        _newRoleValue.setText( "" );

        // Also resets the cached selection values, so a later applyPOSelection cannot bring back
        // rows picked before the clear.
        clearSelectionForAllTables();

    }

    /**
     * Copies the cached table choices into the entry fields; it is the last step of both selection
     * chains and runs once the remaining table needs no lookup.
     */
    private void applyPOSelection() {

        if( _showPerson ){

            _newPersonValue.setText( _personSelected );

        }

        _newOrgValue.setText( _orgSelected );
        _newProjValue.setText( _projSelected );
        _newRoleValue.setText( _roleSelected );

    }

    /**
     * OK callback
     * 
     * @param pDialog
     *            the dialog
     * @param pNotification
     *            the notification
     * @param pData
     *            the data
     */
    public void onOK( CATDialog pDialog, CATNotification pNotification, Object pData ) {
        // PERMET DE LOGGUER DANS LE DLGTRACELOGGER
        WSTrace lTrace = WSTraceMgr.startMethod( ChgTransferController.TRACE_NAME,
                "ChgTransferController::onOK" );
        // END COLLECTING WSTraceLOGGER

        try {

            // Clears messages from the previous attempt so that the status shown reflects only
            // this run.
            MessageStack.clearStack( _session );

            // Values are changed to upper case and written back so the user sees exactly what will
            // be sent.
            String lPerson = _newPersonValue.getText().toUpperCase();
            String lOrg = _newOrgValue.getText().toUpperCase();
            String lProject = _newProjValue.getText().toUpperCase();
            String lRole = _newRoleValue.getText().toUpperCase();

            _newPersonValue.setText( lPerson );
            _newOrgValue.setText( lOrg );
            _newProjValue.setText( lProject );
            _newRoleValue.setText( lRole );

            String lNewPerson;
            // With the person field hidden, the role value is sent in the person parameter and
            // also ends up in the person position of the stored recipient.
            if( _showPerson ){

                lNewPerson = lPerson;

            } else {

                lNewPerson = lRole;

            }
            // Check validity of value field
            String lErrMsg = null;
            // Checks run in this order: person when shown, then project, then organization, then
            // role only when the person is hidden. For example, a person with an empty project
            // stops at "ProjectIsRequired".
            if( ( !_showPerson ) || ( ( lPerson != null ) && ( lPerson.trim().length() != 0 ) ) ){

                if( ( lProject == null ) || ( lProject.trim().length() == 0 ) ){

                    lErrMsg = "ProjectIsRequired";

                } else if( ( lOrg == null ) || ( lOrg.trim().length() == 0 ) ){

                    lErrMsg = "OrganizationIsRequired";

                } else if( ( !_showPerson ) && ( ( lRole == null ) || ( lRole.trim().length() == 0 ) ) ){

                    lErrMsg = "RoleIsRequired";

                }
            } else {

                lErrMsg = "PersonIsRequired";

            }

            // Fails early with the first missing field and leaves the dialog open.
            if( lErrMsg != null ){

                MessageStack.pushErrorMessage( ChgTransferController.MSG_FILE, lErrMsg, _session );
                showStatusMessage( false );
                return;
            }

            // showEmail and showExtraOptions set these states even when the boxes are hidden, so a
            // hidden MOD box can still send "MOD".
            boolean lEmailChecked = _emailCheckBox.getState();
            boolean lModChecked = _modCheckBox.getState();

            String lComment = _commentValue.getText();

            lTrace.println( "Send Mail: " + lEmailChecked );
            lTrace.println( "Transfer Mod: " + lModChecked );
            lTrace.println( "Comment  : " + lComment );

            String[] lExtraOption = null;

            // Build extraOptions selected by user
            Vector lSelectedOptions = new Vector();
            // The options array holds "MOD" when the box is checked and is empty otherwise; it is
            // never null.
            if( lModChecked ){

                lSelectedOptions.add( "MOD" );

            }

            lExtraOption = new String[ lSelectedOptions.size() ];
            lSelectedOptions.copyInto( lExtraOption );

            // Transfer objects
            boolean lRet = transferObjects( lNewPerson, lOrg, lProject, lRole, lComment,
                    lEmailChecked, lExtraOption );
            // Shows the stacked messages as a success or a failure depending on whether every
            // object was transferred.
            showStatusMessage( lRet );

            // Unstack the dialog
            if( lRet ){

                // Closes the dialog only when every transfer worked; after a partial failure,
                // transferObjects has cut the object list down to the failed objects so OK can
                // retry them.
                unstack();

            }
        } finally {

            lTrace.endMethod();

        }

    }

    /**
     * Person selected callback
     * 
     * @param pDialog
     *            the dialog
     * @param pNotification
     *            the notification
     * @param pData
     *            the data
     */
    public void onPersonSelected( CATDialog pDialog, CATNotification pNotification,
            Object pData ) {
        // PERMET DE LOGGUER DANS LE DLGTRACELOGGER
        WSTrace lTrace = WSTraceMgr.startMethod( ChgTransferController.TRACE_NAME,
                "ChgTransferController::onPersonSelected" );
        // END COLLECTING WSTraceLOGGER
        try {

            // Reset first so that a deselection or an unreadable key leaves an empty person rather
            // than the previous one.
            _personSelected = "";
            String[] lKeys = getSelectedRow( _personTable );

            if( ( lKeys != null ) && ( lKeys.length > 0 ) ){

                // Only take the first column ( the person id )
                _personSelected = lKeys[ 0 ];

            }

            // After a person search, choosing a person loads its contexts. After a context search,
            // the context was chosen first, so the fields can be filled at once.
            if( needGetContextsForPerson() ){

                getContext();

            } else {

                applyPOSelection();

            }

        } finally {

            lTrace.endMethod();

        }

    }

    /**
     * Context selected callback
     * 
     * @param pDialog
     *            the dialog
     * @param pNotification
     *            the notification
     * @param pData
     *            the data
     */
    public void onContextSelected( CATDialog pDialog, CATNotification pNotification,
            Object pData ) {
        // PERMET DE LOGGUER DANS LE DLGTRACELOGGER
        WSTrace lTrace = WSTraceMgr.startMethod( ChgTransferController.TRACE_NAME,
                "ChgTransferController::onContextSelected" );
        // END COLLECTING WSTraceLOGGER
        try {

            // All three are reset so a cleared selection cannot keep an older context.
            _projSelected = "";
            _orgSelected = "";
            _roleSelected = "";
            String[] lKeys = getSelectedRow( _contextTable );

            // Row data is project, organization and role, in the order built by builtFromContexts.
            if( ( lKeys != null ) && ( lKeys.length > 1 ) ){

                _projSelected = lKeys[ 0 ];
                _orgSelected = lKeys[ 1 ];
                _roleSelected = lKeys[ 2 ];

            }

            // After a context search with persons shown, choosing a context loads the matching
            // persons. Otherwise the person is already known and the fields are filled.
            if( needGetPersonsForContext() ){

                getPerson();

            } else {

                applyPOSelection();

            }

        } finally {

            lTrace.endMethod();

        }

    }

    /**
     * True only when the last search returned contexts alone and the person field is shown; with
     * persons hidden, a chosen context is final.
     */
    private boolean needGetPersonsForContext() {
        return _searchResult == ChgTransferController.CONTEXT_ONLY && _showPerson;
    }

    /**
     * True when persons came back from the search, with or without contexts.
     */
    private boolean needGetContextsForPerson() {
        return _searchResult == ChgTransferController.PERSON_ONLY
                || _searchResult == ChgTransferController.PERSON_AND_CONTEXT;
    }

    /**
     * Recipient selected callback
     * 
     * @param pDialog
     *            the dialog
     * @param pNotification
     *            the notification
     * @param pData
     *            the data
     */
    public void onRecipientSelected( CATDialog pDialog, CATNotification pNotification,
            Object pData ) {

        // Rows come from build1Owner as person, project, organization and role; other row shapes
        // are ignored.
        String[] lKeys = getSelectedRow( _latestRecipientsTable );

        // Fills the fields directly and bypasses the person and context tables and their cached
        // values.
        if( ( lKeys != null ) && ( lKeys.length == 4 ) ){

            if( _showPerson ){

                _newPersonValue.setText( lKeys[ 0 ] );

            }

            _newProjValue.setText( lKeys[ 1 ] );
            _newOrgValue.setText( lKeys[ 2 ] );
            _newRoleValue.setText( lKeys[ 3 ] );
        }
    }

    /**
     * Fills and shows the person table with persons matching the cached context; setTableData
     * clears the person choice, so the user must pick one next.
     */
    private void getPerson() {

        // Get persons based on context properties
        this.persons = VpmRscManager.getPersonsByContext( _projSelected, _orgSelected,
                _roleSelected, getLogonToken() );
        SimpleDataObject[] lObjects = builtFromPersons();
        setTableData( _personTable, lObjects );
        _personWebPartFrame.setVisibility( true );
    }

    /**
     * Reuses the contexts that the combined search returned for the chosen person. Only when no
     * such map exists does it ask the server for every context of that person.
     */
    private void getContext() {

        if( ( _PersonContextsTable != null ) && ( _PersonContextsTable.size() > 0 ) ){

            // The lookup key is a Person built from the selected id with empty first and last
            // names.
            Person pTmpPerson = new Person( _personSelected, "", "" );
            this.contexts = ( Context[] ) _PersonContextsTable.get( pTmpPerson );

        } else {

            this.contexts = VpmRscManager.getContextsByPerson( _personSelected, getLogonToken() );

        }

        SimpleDataObject[] lContexts = builtFromContexts();
        setTableData( _contextTable, lContexts );

        // Show the context webpart
        this._contextWebPartFrame.setVisibility( true );

    }

    private void showPerson( boolean pFlag ) {
        this._newPersonLabel.setVisibility( pFlag );
        this._newPersonValue.setVisibility( pFlag );

    }

    /**
     * Sets the email box state to the flag, so a hidden box is unchecked and no mail is requested.
     */
    private void showEmail( boolean pFlag ) {

        this._checkBoxFrame.setVisibility( pFlag );
        this._emailCheckBox.setVisibility( pFlag );
        this._emailCheckBox.setState( pFlag );
    }

    private void showExtraOptions( boolean pFlag ) {
        // show extras, the default state of the MOD option
        // is read from the properties file
        this._modCheckBox.setVisibility( pFlag );

        // Defaults to 1 when the key is absent, so MOD starts checked; any non-zero value checks
        // it and 0 unchecks it.
        int lDefaultVal = PropertyManager.getIntegerValue( ChgTransferController.PROPS_FILE, "Mod_Checkbox_Checked", 1 );

        if( lDefaultVal != 0 ){

            this._modCheckBox.setState( true );

        } else {

            this._modCheckBox.setState( false );

        }
    }

    private void showComment( boolean flag ) {
        this._commentFrame.setVisibility( flag );
        this._commentLabel.setVisibility( flag );
        this._commentValue.setVisibility( flag );

    }

    /**
     * Reads and upper-cases the fields, then picks one of three lookups and records the kind in
     * _searchResult. The person table, context table or both are later filled from persons,
     * contexts and the person-to-contexts map.
     */
    private void doSearch() {
        // PERMET DE LOGGUER DANS LE DLGTRACELOGGER
        WSTrace lTrace = WSTraceMgr.startMethod( ChgTransferController.TRACE_NAME,
                "ChgTransferController::doSearch" );
        // END COLLECTING WSTraceLOGGER
        try {

            String lPersonValue = "";
            String lOrgValue = "";
            String lProjectValue = "";
            String lRoleValue = "";

            // With persons hidden, lPersonValue stays empty, so every search takes the
            // context-only branch.
            if( _showPerson ){

                // Use upper case
                lPersonValue = this._newPersonValue.getText().toUpperCase();
                if( lPersonValue.trim().length() > 0 ){

                    _newPersonValue.setText( lPersonValue );

                }

            }

            lOrgValue = this._newOrgValue.getText().toUpperCase();
            if( lOrgValue.trim().length() > 0 ){

                _newOrgValue.setText( lOrgValue );

            }

            lProjectValue = this._newProjValue.getText().toUpperCase();
            if( lProjectValue.trim().length() > 0 ){

                _newProjValue.setText( lProjectValue );

            }

            lRoleValue = this._newRoleValue.getText().toUpperCase();
            if( lRoleValue.trim().length() > 0 ){

                _newRoleValue.setText( lRoleValue );

            }

            // If Person is null, then go for Context+org+role
            if( lPersonValue.trim().length() == 0 ){

                // Search only for Contexts
                lTrace.println( "Search only for Contexts" );
                // Empty project, organization or role values are passed through as they are, and
                // the server lookup decides how they match.
                this.contexts = VpmRscManager.getContexts( lProjectValue, lOrgValue, lRoleValue,
                        getLogonToken() );
                this._searchResult = ChgTransferController.CONTEXT_ONLY;

            } else {

                // Turns the user's '*' wildcard into '%' for the person lookup, for example "AB*"
                // becomes "AB%".
                String lPattern = lPersonValue.replace( '*', '%' );

                // Search If Organisation=Role=Project=null then
                // getPersons( PersonId )
                if( ( lOrgValue.trim().length() == 0 )
                        && ( lProjectValue.trim().length() == 0 )
                        && ( lRoleValue.trim().length() == 0 ) ){

                    lTrace.println( "Search only for Persons" );
                    // Reached only when a person is given and project, organization and role are
                    // all empty.
                    this.persons = VpmRscManager.getPersons( lPattern, getLogonToken() );
                    this._searchResult = ChgTransferController.PERSON_ONLY;

                } else {

                    this._searchResult = ChgTransferController.PERSON_AND_CONTEXT;

                    // Else search persons with their contexts
                    lTrace.println( "Search for both Persons and Contexts" );
                    // Returns a map from Person to the Context array for that person, which
                    // getContext reads when a person is chosen.
                    this._PersonContextsTable = VpmRscManager.getPersonsAndContexts( lPattern,
                            lProjectValue, lOrgValue, lRoleValue, getLogonToken() );

                    Enumeration lKeyEnumeration;
                    // If the map is null, persons stays null from onSearch and the person table
                    // stays empty.
                    if( this._PersonContextsTable != null ){

                        lKeyEnumeration = this._PersonContextsTable.keys();
                        // Row order follows the Hashtable key enumeration.
                        this.persons = new Person[ this._PersonContextsTable.size() ];

                        int ii = 0;

                        while( lKeyEnumeration.hasMoreElements() ){

                            Person pPerson = ( Person ) lKeyEnumeration.nextElement();
                            this.persons[ ii++ ] = pPerson;

                        }
                    }
                }
            }
        } finally {

            lTrace.endMethod();

        }

    }

    /**
     * Reads the stored recipient string and splits it on ';' into _latestRecipients, then turns
     * each entry into a table row. StringTokenizer skips empty pieces, so "a;;b" gives two
     * entries, and a missing setting gives none.
     */
    private SimpleDataObject[] getLatestRecipients() {

        CATEnvironment lCATEnvironment = _session.getEnv();

        LCAJDialogUtils.getLogonToken( _session );
        // Also keeps the settings object for updateLatestRecipients, which writes through it.
        _userSettings = new CATSetting( lCATEnvironment, false );

        String lRecipients = "";

        try {

            // The same name is used as the setting repository and as the key; "" is the default
            // when nothing is stored.
            lRecipients = _userSettings.getString( ChgTransferController.RECIPIENTS_SETTING, ChgTransferController.RECIPIENTS_SETTING, "" );

        } catch( CATSettingException lExp ){

        }

        if( lRecipients != null ){

            StringTokenizer st = new StringTokenizer( lRecipients, ChgTransferController.RECIPIENT_SEPARATOR );

            while( st.hasMoreTokens() ){

                String lRecipient = st.nextToken();

                if( lRecipient != null ){

                    _latestRecipients.addElement( lRecipient );

                }

            }

        }

        // Row index equals the position in _latestRecipients, which getSelectedRow relies on when
        // it maps a key back to a row.
        SimpleDataObject[] lObjects = new SimpleDataObject[ _latestRecipients.size() ];

        for( int ii = 0; ii < lObjects.length; ii++ ){

            lObjects[ ii ] = build1Owner( ( String ) _latestRecipients.elementAt( ii ) );

        }

        return lObjects;

    }

    // returns 1 dataobject from "Project.Organization.Role.Person"
    private SimpleDataObject build1Owner( String pOwnerName ) {

        // Fields not found stay empty, so a malformed entry still gives a four-column row.
        String lPerson = "";
        String lOrg = "";
        String lProject = "";
        String lRole = "";

        int lIndex1;
        lIndex1 = pOwnerName.indexOf( ChgTransferController.RECIPIENT_FIELD_SEPARATOR );

        // Splitting needs a non-empty project and organization (index greater than 0) but allows
        // an empty role (index 0). For example "P1.ORG.ROLE.USER1" gives project "P1",
        // organization "ORG", role "ROLE", person "USER1", and "P1.ORG..USER1" gives an empty
        // role.
        if( lIndex1 > 0 ){

            lProject = pOwnerName.substring( 0, lIndex1 );

            String lTempStr = pOwnerName.substring( lIndex1 + 1 );

            int lIndex2 = lTempStr.indexOf( ChgTransferController.RECIPIENT_FIELD_SEPARATOR );

            if( lIndex2 > 0 ){

                lOrg = lTempStr.substring( 0, lIndex2 );

                String lTempStr2 = lTempStr.substring( lIndex2 + 1 );

                int lIndex3 = lTempStr2.indexOf( ChgTransferController.RECIPIENT_FIELD_SEPARATOR );

                // The person is everything after the third separator, so any further dots remain
                // part of the person.
                if( lIndex3 >= 0 ){

                    lRole = lTempStr2.substring( 0, lIndex3 );

                    lPerson = lTempStr2.substring( lIndex3 + 1 );
                }
            }
        }

        // Column order person, project, organization, role matches lRecipientHeaders and the
        // indices read in onRecipientSelected.
        return new SimpleDataObject( new String[] { lPerson, lProject, lOrg, lRole } );

    }

    /**
     * Puts the new target at the front of the stored list, drops older copies of the same entries,
     * trims the oldest entries to keep within MAX_RECIPIENTS where possible, and saves the result
     * to the user settings. _latestRecipients itself is not reordered.
     */
    private void updateLatestRecipients( String pNewRecipient ) {
        if( pNewRecipient == null ){

            return;

        }

        // PERMET DE LOGGUER DANS LE DLGTRACELOGGER
        WSTrace lTrace = WSTraceMgr.startMethod( ChgTransferController.TRACE_NAME,
                "ChgTransferController::updateLatestRecipients" );
        // END COLLECTING WSTraceLOGGER

        StringBuffer lRecipients = null;

        try {
            // Parse strings
            String lPerson = "";
            String lProject = "";
            String lOrg = "";
            String lRole = "";

            int lIndex1;
            // Uses the same parsing as build1Owner, so the fields come from
            // "Project.Organization.Role.Person".
            lIndex1 = pNewRecipient.indexOf( ChgTransferController.RECIPIENT_FIELD_SEPARATOR );

            if( lIndex1 > 0 ){

                lProject = pNewRecipient.substring( 0, lIndex1 );

                String lTempStr = pNewRecipient.substring( lIndex1 + 1 );

                int lIndex2 = lTempStr.indexOf( ChgTransferController.RECIPIENT_FIELD_SEPARATOR );

                if( lIndex2 > 0 ){

                    lOrg = lTempStr.substring( 0, lIndex2 );

                    String lTempStr2 = lTempStr.substring( lIndex2 + 1 );

                    int lIndex3 = lTempStr2.indexOf( ChgTransferController.RECIPIENT_FIELD_SEPARATOR );

                    if( lIndex3 >= 0 ){

                        lRole = lTempStr2.substring( 0, lIndex3 );

                        lPerson = lTempStr2.substring( lIndex3 + 1 );
                    }
                }
            }

            // Without a role, the entry is replaced by one entry for each context the person has
            // on the server. For example, a person with two contexts gives
            // "P1.O1.R1.USER1;P2.O2.R2.USER1".
            if( ( lRole == null ) || ( lRole.trim().length() == 0 ) ){

                // then transferring to Person: store each of its contexts
                this.contexts = VpmRscManager.getContextsByPerson( lPerson, getLogonToken() );

                // A person with no contexts leaves lRecipients null, and the given entry is stored
                // as is further down.
                for( int ii = 0; ii < contexts.length; ii++ ){

                    lProject = contexts[ ii ].getProject();
                    lOrg = contexts[ ii ].getOrganization();
                    lRole = contexts[ ii ].getRole();
                    String lCurrentPerson = lProject + ChgTransferController.RECIPIENT_FIELD_SEPARATOR + lOrg
                            + ChgTransferController.RECIPIENT_FIELD_SEPARATOR + lRole
                            + ChgTransferController.RECIPIENT_FIELD_SEPARATOR + lPerson;

                    // Add to the buffer
                    if( lRecipients == null ){

                        lRecipients = new StringBuffer( lCurrentPerson );
                        // Removing the older copy before the size count below makes a reused
                        // recipient move to the front rather than appear twice.
                        _latestRecipients.removeElement( lCurrentPerson );

                    } else {

                        _latestRecipients.removeElement( lCurrentPerson );
                        lRecipients.append( ChgTransferController.RECIPIENT_SEPARATOR );
                        lRecipients.append( lCurrentPerson );
                    }
                }
            }

            // Otherwise store the given recipient as is
            if( lRecipients == null ){

                // Rebuilds the entry from the parsed fields, so it matches the form of the entries
                // already stored.
                lPerson = lProject + ChgTransferController.RECIPIENT_FIELD_SEPARATOR + lOrg
                        + ChgTransferController.RECIPIENT_FIELD_SEPARATOR + lRole
                        + ChgTransferController.RECIPIENT_FIELD_SEPARATOR + lPerson;

                // Add to the buffer
                lRecipients = new StringBuffer( lPerson );

                _latestRecipients.removeElement( lPerson );

            }

            // Counts the older entries that remain after the new ones were removed from the
            // vector.
            int lMaxVal = _latestRecipients.size();
            int lNewCount = new StringTokenizer( lRecipients.toString(), ChgTransferController.RECIPIENT_SEPARATOR ).countTokens();

            // For example, 5 older entries plus 3 new ones exceed 6, so only the first 3 older
            // entries are kept; the vector is newest first, so the oldest are dropped.
            if( lMaxVal + lNewCount > ChgTransferController.MAX_RECIPIENTS ){

                // Discard the oldest entries if repository is full
                lMaxVal = ChgTransferController.MAX_RECIPIENTS - lNewCount;

            }

            // Appends the kept older entries after the new ones to keep the list newest first.
            for( int ii = 0; ii < lMaxVal; ii++ ){

                lRecipients.append( ChgTransferController.RECIPIENT_SEPARATOR );
                lRecipients.append( ( String ) _latestRecipients.elementAt( ii ) );
            }

            String lNewRecipients = lRecipients.toString();

            lTrace.println( "Updated latest recipients: " + lNewRecipients );

            try {

                // The trailing 0 is passed through unchanged; saveRepo then writes the repository
                // so the list survives the session.
                _userSettings.setString( ChgTransferController.RECIPIENTS_SETTING,
                        ChgTransferController.RECIPIENTS_SETTING, lNewRecipients, 0 );
                _userSettings.saveRepo( ChgTransferController.RECIPIENTS_SETTING );

            } catch( CATSettingException ex ){

                ex.printStackTrace();
            }
        } finally {

            lTrace.endMethod();

        }

    }

    /**
     * Sets headers and initial data for the four tables. Each header order must match the order of
     * the arrays that fill that table and the indices read by the selection callbacks.
     */
    private void initTables() {

        // getStringValue takes a resource key and the text to show when it is missing.
        String[] lPersonHeaders = { getStringValue( "UserID", "ID" ),
                getStringValue( "FirstName", "First Name" ), getStringValue( "LastName", "Last Name" ) };

        // Person table init
        initTable( _personTable, lPersonHeaders, new SimpleDataObject[ 0 ] );

        // Context table init
        // init context table headers
        String lOrg = getStringValue( "Organization", "Organization" );
        String lProj = getStringValue( "Project", "Project" );
        String lRole = getStringValue( "Role", "Role" );
        String lPerson = getStringValue( "Person", "Person" );

        // Project, organization, role: the same order builtFromContexts writes and
        // onContextSelected reads.
        String[] lContextHeaders = { lProj, lOrg, lRole };

        initTable( _contextTable, lContextHeaders, new SimpleDataObject[ 0 ] );

        // Recipients init
        String[] lRecipientHeaders = { lPerson, lProj, lOrg, lRole };

        // Loads the recipients and initializes _userSettings.
        SimpleDataObject[] lObjects = getLatestRecipients();

        initTable( _latestRecipientsTable, lRecipientHeaders, lObjects );

        // objects table init
        String[] lObjectsHeaders = { getStringValue( "Object", "Object" ), lPerson, lProj, lOrg };
        // The objects table lists the objects to transfer, with the owner under the Person header.
        lObjects = getSimpleObjects();
        initTable( _objectsTable, lObjectsHeaders, lObjects );
        // Set after initTable, so it overrides the mode 1 that initTable gives every table.
        _objectsTable.setSelectionMode( 0 );

    }

    private void initTable( CATTable pTable, String[] pHeaders, SimpleDataObject[] pData ) {
        // Every table gets a new key model whose data setTableData later replaces and
        // getSelectedRow reads.
        pTable.setSelectionMode( 1 );
        // Single selection
        pTable.setMultipleSelection( false );
        SimpleKeyTableModel lKeyModel = new SimpleKeyTableModel( pHeaders, pData );
        pTable.setKeyModel( lKeyModel );
        clearTableSelection( pTable );

    }

    /**
     * Returns null when no persons are loaded; setTableData turns that into an empty table.
     * Columns are id, first name and last name, so the person id is column 0.
     */
    private SimpleDataObject[] builtFromPersons() {

        WSTrace lTrace = WSTraceMgr.startMethod( ChgTransferController.TRACE_NAME,
                "ChgTransferController::builtFromPersons" );

        SimpleDataObject[] lObjectsResult = null;

        try {

            if( persons != null ){
                // Results to be displayed in the Person table init
                lObjectsResult = new SimpleDataObject[ persons.length ];
                for( int inx = 0; inx < lObjectsResult.length; inx++ ){

                    lTrace.println( "Person " + inx + ": " + persons[ inx ].toString() );
                    String[] lPersonAttributes = { persons[ inx ].getId(),
                            persons[ inx ].getFirstName(), persons[ inx ].getLastName() };
                    lObjectsResult[ inx ] = new SimpleDataObject( lPersonAttributes );
                }
            }
        } finally {

            lTrace.endMethod();

        }

        return lObjectsResult;

    }

    /**
     * Returns null when no contexts are loaded. Columns are project, organization and role, in the
     * order onContextSelected reads.
     */
    private SimpleDataObject[] builtFromContexts() {

        WSTrace lTrace = WSTraceMgr.startMethod( ChgTransferController.TRACE_NAME,
                "ChgTransferController::builtFromContexts" );

        SimpleDataObject[] lObjectsResult = null;

        try {

            if( contexts != null ){
                // Results to be displayed in the Context table init
                lObjectsResult = new SimpleDataObject[ contexts.length ];
                for( int inx = 0; inx < lObjectsResult.length; inx++ ){

                    lTrace.println( "Context " + inx + ": " + contexts[ inx ].toString() );
                    String[] lContextAttributes = { contexts[ inx ].getProject(),
                            contexts[ inx ].getOrganization(), contexts[ inx ].getRole() };
                    lObjectsResult[ inx ] = new SimpleDataObject( lContextAttributes );

                }
            }
        } finally {

            lTrace.endMethod();

        }

        return lObjectsResult;

    }

    /**
     * Shows only the person table for a person search and clears all selections, so no stale
     * context or person remains cached.
     */
    private void handlePersonResult() {

        SimpleDataObject[] lObjectsResult = builtFromPersons();

        setTableData( _personTable, lObjectsResult );

        // The context table is hidden until a person is chosen and getContext shows it.
        _contextWebPartFrame.setVisibility( false );
        _personWebPartFrame.setVisibility( true );

        this._poSelectionFrame.setVisibility( true );

        clearSelectionForAllTables();

    }

    /**
     * Mirror of handlePersonResult for a context-only search: only the context table is shown.
     */
    private void handleContextResult() {

        SimpleDataObject[] lObjectsResult = builtFromContexts();

        setTableData( _contextTable, lObjectsResult );

        _personWebPartFrame.setVisibility( false );
        _contextWebPartFrame.setVisibility( true );

        this._poSelectionFrame.setVisibility( true );
        clearSelectionForAllTables();

    }

    /**
     * Shows the persons, then picks the first person so that its contexts appear at once without a
     * user click.
     */
    private void handlePersonContextResult( CATDialog pDialog, CATNotification pNotification,
            Object pData ) {
        // Display the persons
        handlePersonResult();

        // Re-shows the context table that handlePersonResult has just hidden.
        this._contextWebPartFrame.setVisibility( true );

        this._personWebPartFrame.setVisibility( true );

        // Add the result table footer
        this._poSelectionFrame.setVisibility( true );

        // Now display the associated contexts
        if( persons != null ){

            // With no persons found, both tables stay visible but empty.
            if( persons.length > 0 ){
                // Select the first person row
                String[] lKeys = new String[] { String.valueOf( 0 ) };
                // Keys are hexadecimal row indices for getSelectedRow, so "0" selects the first
                // row.
                this._personTable.setSelectedKeys( lKeys );

                // Get contexts from the first selected person
                this.onPersonSelected( pDialog, pNotification, pData );

            }
        }
    }

    /**
     * Clears the selection in three tables; the objects table is left alone.
     */
    private void clearSelectionForAllTables() {

        clearTableSelection( _personTable );
        clearTableSelection( _contextTable );
        clearTableSelection( _latestRecipientsTable );

    }

    /**
     * Empties the table selection and, for the person and context tables, the values cached from
     * it, so later calls cannot use a row the user no longer sees.
     */
    private void clearTableSelection( CATTable pTable ) {

        if( pTable == _personTable ){

            _personSelected = "";

        }

        if( pTable == _contextTable ){

            _projSelected = "";
            _orgSelected = "";
            _roleSelected = "";

        }

        // An empty key array means no selection.
        pTable.setSelectedKeys( new String[ 0 ] );

    }

    /**
     * Replaces the rows in the table's existing key model, so initTable must have run on that
     * table first.
     */
    private void setTableData( CATTable pTable, SimpleDataObject[] pObjects ) {

        // Allocate an empty list if data is null
        if( pObjects == null ){

            pObjects = new SimpleDataObject[ 0 ];

        }

        // Initialize the list data
        ( ( SimpleKeyTableModel ) pTable.getKeyModel() ).setData( pObjects );

        // Clear the current selection
        clearTableSelection( pTable );

    }

    /**
     * Turns the first selected key into the data array of that row in the table model. The key is
     * read as a hexadecimal index, for example "a" gives row 10. Returns null when nothing is
     * selected, the key cannot be parsed or the index is outside the data.
     */
    private String[] getSelectedRow( CATTable pTable ) {

        WSTrace lTrace = WSTraceMgr.startMethod( ChgTransferController.TRACE_NAME,
                "ChgTransferController::getSelectedRow" );

        String[] lSelectedKeys = pTable.getSelectedKeys();
        String[] lRet = null;

        try {

            // Get the selected key
            int lSelectedIndex = -1;

            if( ( lSelectedKeys != null ) && ( lSelectedKeys.length > 0 ) ){

                lTrace.println( "Number of rows selected: " + lSelectedKeys.length );
                lTrace.println( "First selected row: " + lSelectedKeys[ 0 ] );

                try {

                    // Only the first selected key counts; a key that is not hexadecimal keeps the
                    // index at -1.
                    lSelectedIndex = Integer.parseInt( lSelectedKeys[ 0 ], 16 );

                } catch( NumberFormatException e ){

                    lTrace.printError( e );

                }
            }

            SimpleDataObject[] lObjects = ( ( SimpleKeyTableModel ) pTable.getKeyModel() )
                    .getData();

            // The bounds check also guards against a selection that no longer fits data that was
            // just replaced.
            if( ( lSelectedIndex >= 0 ) && ( lObjects != null ) && ( lObjects.length > lSelectedIndex ) ){

                lRet = lObjects[ lSelectedIndex ].getData();

            }
        } finally {

            lTrace.endMethod();

        }

        return lRet;

    }

    /**
     * Transfers each object in turn and returns true only when all of them worked, which includes
     * an empty list. After failures it narrows the object list to the failed objects. If at least
     * one worked, it records the target as a recent recipient.
     */
    private boolean transferObjects( String pPerson, String pOrg, String pProject, String pRole,
            String pComment, boolean pSendMail, String[] pExtraOptions ) {
        // PERMET DE LOGGUER DANS LE DLGTRACELOGGER
        WSTrace lTrace = WSTraceMgr.startMethod( ChgTransferController.TRACE_NAME,
                "ChgTransferController::transferObjects" );
        // END COLLECTING WSTraceLOGGER

        boolean lRet = true;

        try {

            ENOVIDataObject[] lObjects = getDataObjects();

            // Loop on objects
            Vector lFailedUuids = new Vector( lObjects.length );
            // Tracks whether any transfer worked, because recipients are saved even after a
            // partial failure.
            boolean lOneTransferred = false;
            String lFailedUuid = null;

            for( int i = 0; i < lObjects.length; i++ ){

                boolean lResult = false;
                ENOVIDataObject lObject = lObjects[ i ];

                // Transfer the object
                lResult = transferObject( lObject, pPerson, pOrg, pProject, pComment, pSendMail,
                        pExtraOptions );

                // Update the failed uuid
                if( !lResult ){

                    // Failed identifiers are kept in order to rebuild the object list afterwards.
                    lFailedUuid = lObject.getObjectUUID();
                    lFailedUuids.addElement( lFailedUuid );

                }

                // Display also the message in the current popup in case of
                // error
                if( lObjects.length > 1 ){

                    // Per-object messages are only added when several objects are sent, so a
                    // single object shows just the messages from its command.
                    String lKeySuffix = ( lResult ) ? "TransferOK" : "TransferKO";
                    String[] lMsgParams = new String[] { lObject.getObjectName() };
                    if( lResult ){

                        MessageStack.pushInfoMessage( ChgTransferController.MSG_FILE, lKeySuffix, lMsgParams, _session, false );

                    } else {

                        MessageStack.pushErrorMessage( ChgTransferController.MSG_FILE, lKeySuffix, lMsgParams, _session, false );

                    }
                }

                // Update result
                if( !lResult ){

                    lRet = false;

                }

                // Becomes true with the first success and stays true.
                lOneTransferred |= lResult;

            }

            // Update object list if needed
            if( !lRet ){

                // The object list is resolved again from the failed identifiers only, so the table
                // and a retry through OK cover just the objects that are left.
                String[] lUUIDs = new String[ lFailedUuids.size() ];
                lFailedUuids.copyInto( lUUIDs );
                // Rebuilding also refreshes the owner, project and organization shown for those
                // objects.
                _dataObjects = ENOVDataResolutionFactory.getDataResolutionEngine( getLogonToken() )
                        .getObjectsFromUUIDs( lUUIDs );

                SimpleDataObject[] lSimpleObjects = getSimpleObjects();
                setTableData( _objectsTable, lSimpleObjects );

            }

            // Update recipients if one of the object was transferred
            if( lOneTransferred ){

                // Builds the "Project.Organization.Role.Person" entry. With persons hidden,
                // pPerson holds the role value here.
                String lNewOwner = pProject + ChgTransferController.RECIPIENT_FIELD_SEPARATOR
                        + pOrg + ChgTransferController.RECIPIENT_FIELD_SEPARATOR + pRole
                        + ChgTransferController.RECIPIENT_FIELD_SEPARATOR + pPerson;

                lTrace.println( "Saving new owner: " + lNewOwner );

                updateLatestRecipients( lNewOwner );

            }
        } finally {

            lTrace.endMethod();

        }

        return lRet;

    }

    /**
     * Sends one object to the server transfer command of its web type and returns whether the
     * command reported success. Every failure path, including exceptions, which are logged,
     * returns false.
     */
    private boolean transferObject( ENOVIDataObject pObject, String pPerson, String pOrg,
            String pProject, String pComment, boolean pSendMail, String[] pExtraOptions ) {

        // PERMET DE LOGGUER DANS LE DLGTRACELOGGER
        WSTrace lTrace = WSTraceMgr.startMethod( ChgTransferController.TRACE_NAME,
                "ChgTransferController::transferObject" );
        // END COLLECTING WSTraceLOGGER
        boolean lSuccess = false;

        try {

            // Each object type names its own server command; a type without one cannot be
            // transferred.
            String lServerMethod = pObject.getWebType().getTransferCommand();

            lTrace.println( "server method: " + lServerMethod );
            // This message is pushed as a key to the message file.
            if( lServerMethod == null ){

                String lMsg = "TransferCommand is not defined for object type " + "\""
                        + pObject.getObjectType() + "\"";
                MessageStack.pushErrorMessage( ChgTransferController.MSG_FILE, lMsg, _session );
                lTrace.printError( lMsg );
                return false;
            }

            // Test for ownership
            String lOwner = getOwner( pObject );
            String lOrg = getOrganization( pObject );
            String lProject = getProject( pObject );

            // With the person shown, moving an object to the owner, organization and project it
            // already has is refused, using case-insensitive comparisons. The role is not
            // compared.
            if( this._showPerson && lOwner.equalsIgnoreCase( pPerson ) && lOrg.equalsIgnoreCase( pOrg )
                    && lProject.equalsIgnoreCase( pProject ) ){

                MessageStack.pushErrorMessage( ChgTransferController.MSG_FILE, "CannotTransferToTheSameOwner", _session );
                return false;
            }

            // Create the command
            ENOVIClientCommand lCommand = ENOVCommandFactory.createClientCommand( lServerMethod,
                    getLogonToken() );
            // The role is not sent to the command; only the person, organization, project,
            // comment, mail flag and options are.
            lCommand.setParameter( "uuidList", new ENOVIDataObject[] { pObject } );
            lCommand.setParameter( "person", pPerson );
            lCommand.setParameter( "organization", pOrg );
            lCommand.setParameter( "project", pProject );
            lCommand.setParameter( "comment", pComment );
            lCommand.setParameter( "sendMail", pSendMail );
            lCommand.setParameter( "extraOptions", pExtraOptions );

            // Execute the command
            lSuccess = lCommand.execute();

            lTrace.println( "server transfer method \"" + lServerMethod + "\" execute ok = "
                    + lSuccess );

            // Display the messages returned by the command
            MessageStack.pushMessages( lCommand, _session, false );

            // Messages from the command are pushed whatever the result, so server errors reach the
            // status display.
            if( lSuccess ){

                ENOVIDataObject lResult = lCommand.getObjectResult( "object" );

                // Uses the object returned by the command when there is one, otherwise the object
                // that was sent, so listeners are notified about the newest state.
                ENOVIDataObject lObject = lResult == null ? pObject : lResult;
                // Notify that the object has been updated
                raiseObjectUpdatedNotification( lObject );

            }
        } catch( Exception iEx ){

            lTrace.printError( iEx );

        } finally {

            lTrace.endMethod();

        }

        return lSuccess;

    }
}
