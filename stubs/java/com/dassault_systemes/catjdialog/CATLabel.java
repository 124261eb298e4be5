// Stand-in for the ENOVIA LCA host: a label widget; its text is its title.
package com.dassault_systemes.catjdialog;

public class CATLabel extends CATDialog
{
	public CATLabel(CATDialog parent, String name)
	{
		super(parent, name);
	}
}
