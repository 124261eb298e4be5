// Stand-in for the ENOVIA LCA host: the context in which a command rule is evaluated.
package com.dassault_systemes.pprnblcabase.pprcommand;

public class PPRRuleContext
{
}
