/*
 * Rule predicate that runs the GetSubStatusCmd client command to read one sub-status bit of the
 * data object, and enables the command only when that bit is not "Y". The command is built with
 * the logon token of the current session and takes the bit position and the object as parameters.
 * Its "result" string decides the outcome, and a failure at any step leaves the command disabled.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds.rule;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRObjectContext;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRRuleContext;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.ds.lcajappbase.lcajappbase.rules.LCACommandRulePredicate;

public class TransferAction extends LCACommandRulePredicate {
  private final static String TRACE_NAME = "CAJChgMgmt.LCAChgMgmtCmds.TransferAction";

  /**
   * Queries the sub-status bit 2 of the object through "GetSubStatusCmd".
   * Returns false if the bit is set ("Y"), if the object is null or on error;
   * true otherwise.
   */
  public boolean evaluate(ENOVIDataObject dataObj, PPRRuleContext ctx, PPRObjectContext currentContext) {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "TransferAction::evaluate");
    // Starts as disabled, so a command whose execute returns false yields false without any
    // further checks.
    boolean bEnable = false;
    String sResult = null;
    try {
      if (dataObj == null) {
        return false;
      }
      ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("GetSubStatusCmd",
          LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession()));
      // The bit position is passed as the string "2", not as a number.
      cmd.setParameter("X_bit_position", "2");
      cmd.setParameter("object", dataObj);
      boolean ok = cmd.execute();
      trace.println("GetSubStatus command ok = " + ok);
      if (ok) {
        sResult = cmd.getStringResult("result");
        // If the command succeeds but returns a null result, equals throws; the catch logs it and
        // the method returns false.
        if (sResult.equals("Y")) {
          bEnable = false;
        }
        else {
          bEnable = true;
        }
      }

    } catch (Exception ex) {
      trace.printError(ex);
      return false;
    } finally {
      trace.endMethod();
    }
    return bEnable;
  }
}
