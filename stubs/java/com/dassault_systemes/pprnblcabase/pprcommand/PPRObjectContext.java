// Stand-in for the ENOVIA LCA host: the object context in which a command rule is evaluated.
package com.dassault_systemes.pprnblcabase.pprcommand;

public class PPRObjectContext
{
}
