// Stand-in for the ENOVIA LCA host: the session's notification dispatcher between dialogs.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

import java.util.Vector;

public class CATHookup
{
	protected Vector _callbacks = new Vector();

	public static CATHookup getHookup(CATSession session)
	{
		return (CATHookup) session.getService("CATHookup", CATHookup.class);
	}

	public void addCallback(CATNotification notification, Object listener, String methodName, Object data)
	{
		_callbacks.addElement(new Object[] { notification, listener, methodName, data });
	}

	/** Calls back every listener registered for a notification of that kind. */
	public void sendNotification(CATNotification notification)
	{
		Vector callbacks = (Vector) _callbacks.clone();
		for (int i = 0; i < callbacks.size(); i++)
		{
			Object[] callback = (Object[]) callbacks.elementAt(i);
			if (notification.matches((CATNotification) callback[0]))
				CATDialog.callBack(callback[1], (String) callback[2], null, notification, callback[3]);
		}
	}
}
