// Stand-in for the ENOVIA LCA host: an open dialog window: its name, parameters, controller, buttons and widgets.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

import java.util.Hashtable;
import java.util.Vector;

public class CATDialogBox extends CATDialog
{
	protected CATSession _session;
	public Hashtable _parameters;
	public String _parameterString;
	public Object _controller;
	protected String _okTitle = "OK";
	protected boolean _okEnable = true;
	protected boolean _applyEnable = true;
	protected Vector _hiddenButtons = new Vector();

	public CATDialogBox(CATSession session, String name, Hashtable parameters, String parameterString)
	{
		super(null, name);
		_session = session;
		_parameters = parameters;
		_parameterString = parameterString;
	}

	public CATSession getSession()
	{
		return _session;
	}

	public void setOKTitle(String title)
	{
		_okTitle = title;
	}

	public void setOKEnable(boolean enable)
	{
		_okEnable = enable;
	}

	public void setAPPLYEnable(boolean enable)
	{
		_applyEnable = enable;
	}

	public void setButtonVisible(String button, boolean visible)
	{
		_hiddenButtons.removeElement(button);
		if (!visible)
			_hiddenButtons.addElement(button);
	}

	public String toString()
	{
		return "(" + _parameterString + ") buttons: " + _okTitle + (_okEnable ? "" : " disabled")
				+ ", Apply" + (_applyEnable ? "" : " disabled") + (_hiddenButtons.isEmpty() ? "" : ", hidden " + _hiddenButtons);
	}
}
