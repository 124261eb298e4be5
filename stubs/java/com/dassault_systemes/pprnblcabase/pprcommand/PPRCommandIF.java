// Stand-in for the ENOVIA LCA host: the command object that opened a dialog.
package com.dassault_systemes.pprnblcabase.pprcommand;

public interface PPRCommandIF
{
}
