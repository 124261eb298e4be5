package com.ds.lcajchgmgmt.lcajchgmgmtcmds.command.lcatransfer;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

/**
 * Class for the implementation of the LCATransfer.
 */
public class ECO extends LCABaseCommand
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
						+ showComment()+ ";showExtraOptions="+showExtraOptions(cs), false);
	}

    /**
     * Extra options are shown unless the R17_COMMON_MOD environment value is "FALSE".
     */
    protected boolean showExtraOptions(CATSession cs){
    	
        if(cs.getEnv().getValue("R17_COMMON_MOD", "FALSE").equals("FALSE"))
        	return false;
        else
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
