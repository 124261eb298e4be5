// Stand-in for the ENOVIA LCA host: a notification that a widget or a hookup sends to its listeners.
package com.dassault_systemes.catjdialog;

public class CATNotification
{
	/** True when a listener registered for the notification "registered" is to hear this one. */
	public boolean matches(CATNotification registered)
	{
		return registered.getClass() == getClass();
	}
}
