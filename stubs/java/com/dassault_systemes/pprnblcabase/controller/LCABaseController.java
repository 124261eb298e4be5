// Stand-in for the ENOVIA LCA host: base of the dialog controllers: the dialog, its session and parameters.
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDocumentManager;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVLogonToken;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.Message;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class LCABaseController
{
	protected CATSession _session;
	protected CATDialog _dialog;

	public void onCreate(CATDialog dialog, CATNotification notification, Object data)
	{
		init(dialog, notification, data);
	}

	public void init(CATDialog dialog, CATNotification notification, Object data)
	{
		_dialog = dialog;
		_session = dialog.getSession();
	}

	/** The host calls it once the dialog is created; the controllers that show their document override it. */
	public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object data)
	{
		_session = dialog.getSession();
	}

	public Object getParameter(String name)
	{
		return CATDocumentManager.getWindow(_dialog)._parameters.get(name);
	}

	public ENOVLogonToken getLogonToken()
	{
		return _session.getLogonToken();
	}

	/** Closes this controller's dialog. */
	public void unstack()
	{
		CATDocumentManager.getDocumentManager(_dialog).unstack(CATDocumentManager.getWindow(_dialog));
	}

	public void showStatusMessage(Message message)
	{
		MessageStack.getStack(_session)._status = message;
	}

	public String getStringValue(String file, String key, String defaultValue)
	{
		return JdgResourceManager.getStringValue(_session, file, key, defaultValue);
	}
}
