// Stand-in for the ENOVIA LCA host: what a data object is read for.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

public class ENOVTypeMask
{
	public static final int READ_MASK = 1;
}
