// Stand-in for the ENOVIA LCA host: a notification between dialogs; its listeners hear it by class and action.
package com.dassault_systemes.pprnblcabase.notifications;

import com.dassault_systemes.catjdialog.CATNotification;

public class LCAHookupNotification extends CATNotification
{
	protected Object _source;
	protected String _action;

	public LCAHookupNotification(Object source, String action)
	{
		_source = source;
		_action = action;
	}

	public String getAction()
	{
		return _action;
	}

	public boolean matches(CATNotification registered)
	{
		return super.matches(registered) && _action.equals(((LCAHookupNotification) registered)._action);
	}
}
