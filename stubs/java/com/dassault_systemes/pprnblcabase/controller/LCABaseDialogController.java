// Stand-in for the ENOVIA LCA host: base of the dialog controllers that show a command's outcome.
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDocumentManager;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.notifications.LCAObjectUpdatedNotification;
import com.dassault_systemes.pprnblcabase.utils.Message;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class LCABaseDialogController extends LCABaseController
{
	public Object getParameter(String name, Object defaultValue)
	{
		Object value = getParameter(name);
		return value == null ? defaultValue : value;
	}

	/** A text of the dialog's own NLS file. */
	public String getStringValue(String key, String defaultValue)
	{
		return getStringValue(CATDocumentManager.getWindow(_dialog).getName(), key, defaultValue);
	}

	public void onCancel(CATDialog dialog, CATNotification notification, Object data)
	{
		unstack();
	}

	/** Opens a dialog on top of this one. */
	public void stack(String dialog, String params)
	{
		CATDocumentManager.getDocumentManager(_dialog).stack(dialog, params);
	}

	protected void showStatusMessage(boolean ok)
	{
		showStatusMessage(MessageStack.getStatusMessage(_session, ok));
	}

	protected void raiseObjectUpdatedNotification(ENOVIDataObject obj)
	{
		LCAObjectUpdatedNotification.getObjectUpdatedHookup(_session).sendNotification(new LCAObjectUpdatedNotification(_session, obj));
	}

	protected void setupObjectIdentityLabel(CATLabel label, ENOVIDataObject obj)
	{
		label.setTitle(obj.getWebType().getAlias() + " " + obj.getObjectName());
	}

	protected void showNoSelectionMessage(boolean popup)
	{
		showStatusMessage(new Message(getStringValue("LCACommandStatus", "Message.NoSelection", "No object is selected"), 4));
	}
}
