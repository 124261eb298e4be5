/*
 * Rule predicate that enables a command only when the data object has action types linked under
 * the cancel link kind, asking ActAttachInfoImpl for them inside a trace span.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds.rule;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRObjectContext;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRRuleContext;
import com.ds.lcajappbase.lcajappbase.rules.LCACommandRulePredicate;
import com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller.logic.attach.ActAttachInfoImpl;

public class ActionCancelEnable extends LCACommandRulePredicate {
  private final static String TRACE_NAME = "CAJChgMgmt.LCAChgMgmtCmds.ActionCancelEnable";

  /**
   * Returns true if the object has at least one action type linked
   * through "AFLCancelLink"; false otherwise or on error.
   */
  public boolean evaluate(ENOVIDataObject dataObj, PPRRuleContext ctx, PPRObjectContext currentContext) {
    // The trace opened here is closed in the finally block on every exit path, including the early
    // returns and the error path.
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                                           "ActionCancelEnable::evaluate");
    try {
      if (dataObj == null) {
        return false;
      }
      // A null array and an empty array both count as no link, so either one disables the command.
      String[] sLinkedActionTypes = ActAttachInfoImpl.getLinkedActionTypes(dataObj, ActAttachInfoImpl.CANCELLINK);
      if (sLinkedActionTypes == null || sLinkedActionTypes.length == 0) {
        return false;
      }
      return true;
    } catch (Exception ex) {
      trace.printError(ex);
      return false;
    } finally {
      trace.endMethod();
    }
  }
}
