// Stand-in for the ENOVIA LCA host: a check box that holds its state.
package com.dassault_systemes.catjdialog;

public class CATCheckBox extends CATDialog
{
	protected boolean _state;

	public CATCheckBox(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public boolean getState()
	{
		return _state;
	}

	public void setState(boolean state)
	{
		_state = state;
	}

	public String toString()
	{
		return "checked=" + _state;
	}
}
