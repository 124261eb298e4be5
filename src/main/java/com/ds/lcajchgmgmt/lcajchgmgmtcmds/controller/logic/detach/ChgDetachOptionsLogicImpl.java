/*
 * Adds a detach-options panel to the base detach dialog and passes the chosen option to the detach
 * command. customUI places a "DetachOptions" frame in the dialog's main frame, stores the data
 * object and the selected relationship, and hooks the relationship combo so that changing it calls
 * onRelSelected. buildUIOption reads a semicolon-separated option list from the object's web type
 * for that relationship, fills the options combo and shows the frame, or hides the frame when no
 * option exists. assignCmdParameters then sends the chosen option only while the frame is visible.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller.logic.detach;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATITranslator;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.ds.lcajappbase.lcajappbase.utils.LCAJAppBaseUtils;
import com.ds.lcajappbase.lcajappcmds.controller.logic.detach.DetachLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.detach.DetachLogicImpl;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 *  Detach logic that adds a panel of detach options for the selected relationship
 */
public class ChgDetachOptionsLogicImpl extends DetachLogicImpl implements DetachLogicIF {

    private final static String           TRACE_NAME = "LCAJChgMgmt.LCAJChgCmds.ChgDetachOptionsLogicImpl";
    /**
     * Whether this frame is visible also decides whether assignCmdParameters sends an option;
     * buildUIOption uses it without a null check, so it must be set before a relationship is
     * known.
     */
    public CATWebPartFrame                _optionFrm;
    public CATComboBox                    _comboDetachOptions;
    /**
     * Set only in customUI when the main frame is found; getDetachOptions and the translator read
     * its web type and object type.
     */
    ENOVIDataObject                       _dataObj;
    /**
     * Starts from the controller's "SelectedRelationship" property and is replaced by the combo
     * selection on each change; it becomes the suffix of the option key.
     */
    String                                _selectedRelation;

    /**
     * Create DetachLogicIF object. Used by the factory.
     */
    public static DetachLogicIF CreateDetachLogicIF() {
        return new ChgDetachOptionsLogicImpl();
    }

    /**
     *  Customize the UI
     */
    public void customUI(CATDialog oCATDialog, Object oController,
                         ENOVIDataObject oObj) {
        WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME, "ChgDetachOptionsLogicImpl::customUI");
        try {
            // The base dialog is built first, and the attributes read below are looked up on the
            // controller after that.
            super.customUI(oCATDialog, oController, oObj);

            CATFrame mainFrm = (CATFrame)LCAJAppBaseUtils.getDialogAttribute(oController, "_mainFrame", CATFrame.class);
            if (mainFrm != null) {
                mainFrm.setConstraints(mainFrm.instanciate("chgDetachOptions", "DetachOptions", this), new GC(0,1,1,1,4,0));
                _dataObj = oObj;
                _selectedRelation = (String)LCAJAppBaseUtils.getControllerProperty(oController, "SelectedRelationship");
                CATComboBox comboRelSelect = (CATComboBox)LCAJAppBaseUtils.getDialogAttribute(oController, "_comboRelSelect", CATComboBox.class);
                if (comboRelSelect != null) {
                    // The callback names its target by the string "onRelSelected", so renaming
                    // that method breaks the link.
                    comboRelSelect.addCallback(comboRelSelect.getComboActivatedNotification(), this, "onRelSelected", null);
                }
                // With no relationship the options combo stays unfilled, and the frame keeps the
                // visibility it was created with.
                if (_selectedRelation != null) {
                   buildUIOption();
                } else {
                   tr.println("Could not retrieve the selected relationship from controller for detach.");
                }
            } else {
                tr.println("Could not retrieve the main frame from controller to instantiate the options panel.");
            }
        } finally {
            tr.endMethod();
        }
    }

    /**
     * Method that is responsible to pass parameters from the Logic Impl to the Command BI for detach
     * @param oCATSession the session
     * @param oObj The source object to detach from
     * @param parameters the command parameters
     * @return Whether it was successfully to assign command parameters
     */
    protected boolean assignCmdParameters(CATSession oCATSession,
                                          ENOVIDataObject oObj,
                                          Hashtable parameters) {
        boolean result = super.assignCmdParameters(oCATSession, oObj, parameters);
        // An option is sent only when the base assignment succeeded and the panel is showing, so a
        // relationship with no options adds no "DetachOption" parameter.
        if (result  &&  _optionFrm != null  &&  _comboDetachOptions != null  &&  _optionFrm.getVisibility()) {
           String option = _comboDetachOptions.getSelection();
           if (option != null) {
              _cmd.setParameter("DetachOption", option);
           }
        }
        return result;
    }

    public void onRelSelected(CATDialog oCATDialog, CATNotification oCATNotify, Object oController) {
        WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME, "ChgDetachOptionsLogicImpl::onRelSelected");
        try {
            // Get the selected relation
            CATComboBox comboRelSelect = (CATComboBox)oCATDialog;
            // The cast holds because this callback is registered only on the relationship combo.
            _selectedRelation = comboRelSelect.getSelection();

            // Update UI
            buildUIOption();
        } finally {
            tr.endMethod();
        }
    }

    /**
     *  Update the Options UI
     */
    protected void buildUIOption() {
        WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME, "ChgDetachOptionsLogicImpl::buildUIOption");
        try {
            // Get the options
            String[] options = getDetachOptions();
            // For example, the options "A;B" show the panel with "A" selected, while null or a
            // zero-length array hides it.
            if (options != null  &&  options.length != 0) {
                _optionFrm.setVisibility(true);
                
                // The translator is rebuilt on every refresh so its labels follow the current
                // object's type.
                _comboDetachOptions.setItemTranslator(new DetachOptionTranslator(_dataObj.getObjectType()));
                _comboDetachOptions.setItems(options);
                _comboDetachOptions.setSelection(options[0]);
            } else {
                tr.println("No need for detach options panel.");
                _optionFrm.setVisibility(false);
            }
        } finally {
            tr.endMethod();
        }
    }

    /**
     *  Get Detach Options from the web type of the object
     * @return the option array of the command parameter
     */
    protected String[] getDetachOptions() {
        WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME, "ChgDetachOptionsLogicImpl::getDetachOptions");
        try {
            // get option list
            ENOVWebType wType =  _dataObj.getWebType();
            // For relationship "X" the key is "DetachOptionsX"; a null relationship would give
            // "DetachOptionsnull".
            String strOptions = wType.getCommandName("DetachOptions" + _selectedRelation);
            tr.println("Detach option string : " + strOptions);
            if (strOptions == null) {
               return null;
            }

            // parse the options
            StringTokenizer tokenizer = new StringTokenizer(strOptions, ";");
            String[] options = new String[tokenizer.countTokens()];
            for (int i = 0; tokenizer.hasMoreTokens(); i++) {
                options[i] = tokenizer.nextToken();
            }
            return options;
        } finally {
            tr.endMethod();
        }
    }

    /**
     * Turns each raw option into a display label through the web type's labels.
     */
    public class DetachOptionTranslator implements CATITranslator {

        protected String _webType;

        public DetachOptionTranslator(String webtype) {
            _webType = webtype;
        }

        public String translate(CATDialog oDialog, String oString) {
            ENOVWebType wType =  ENOVWebType.getWebType(_webType);
            // The label key is "DetachOptions." plus the option, and the raw option is passed as
            // the third argument.
            return wType.getLabel(oDialog.getSession(), "DetachOptions." + oString, oString);
        }
    }

}
