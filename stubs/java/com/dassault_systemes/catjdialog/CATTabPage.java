// Stand-in for the ENOVIA LCA host: a tab page; its pages are its child frames, one of them selected.
package com.dassault_systemes.catjdialog;

public class CATTabPage extends CATDialog
{
	protected String _selection;

	public CATTabPage(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public String getSelection()
	{
		return _selection == null && _children.size() > 0 ? ((CATDialog) _children.elementAt(0)).getName() : _selection;
	}

	public void setSelection(String page)
	{
		_selection = page;
	}

	public CATDialog getChild(String name)
	{
		for (int i = 0; i < _children.size(); i++)
			if (((CATDialog) _children.elementAt(i)).getName().equals(name))
				return (CATDialog) _children.elementAt(i);
		return null;
	}

	public String toString()
	{
		return "page=" + getSelection();
	}
}
