package com.ds.lcajchgmgmt.lcajchgmgmtcmds.command.lcatransfer;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

/**
 * Class for the implementation of the LCATransfer.
 */
public class Action extends LCABaseCommand
{
	/**
	 * {@inheritDoc}
	 */
	public void execute(CATSession cs)
	{
		stackMultiObjectDialog(
				cs,
				"lcaChgTransfer",
				"showPerson=" + showPerson() + ";showEmail=" + showEmail() + ";showComment="
						+ showComment()+ ";showExtraOptions="+showExtraOptions(), false);
	}
	
	/**
	 * Change for hiding specific business rule.
	 */
    protected boolean showExtraOptions(){
        return true;
    }
    
    /**
     * Change for hiding specific business rule.
     */
    protected boolean showEmail(){
        return true;
    }

    /**
     * Change for hiding specific business rule.
     */
    protected boolean showComment(){
        return true;
    }

    /**
     * Change for hiding specific business rule.
     */
    protected boolean showPerson(){
        return true;
    }
}
