// Stand-in for the ENOVIA LCA host: a push button; its text is its title.
package com.dassault_systemes.catjdialog;

public class CATButton extends CATDialog
{
	public CATButton(CATDialog parent, String name)
	{
		super(parent, name);
	}
}
