/*
 * Transition command that opens the CMAffObjTransition dialog for multiple selected objects,
 * passing false.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds.command.lcatransition;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class CMAffectedObject extends LCABaseCommand{

	public  void execute(CATSession cs){
		stackMultiObjectDialog(cs, "CMAffObjTransition", false); 
	}
}
