// Stand-in for the ENOVIA LCA host: a command rule; the host runs a command only where its rule says yes.
package com.ds.lcajappbase.lcajappbase.rules;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRObjectContext;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRRuleContext;

public abstract class LCACommandRulePredicate
{
	public abstract boolean evaluate(ENOVIDataObject obj, PPRRuleContext ctx, PPRObjectContext currentContext);
}
