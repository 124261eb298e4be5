// Stand-in for the ENOVIA LCA host: base of the dialogs opened for one object (parameter UUID).
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;

public class LCASingleObjectDialogController extends LCABaseDialogController
{
	protected ENOVIDataObject _dataObj;

	public void onCreate(CATDialog dialog, CATNotification notification, Object data)
	{
		super.onCreate(dialog, notification, data);
		_dataObj = LCAJDialogUtils.getDataObject(_session, (String) getParameter("UUID"));
	}

	/** The command that the host runs, as {web type, command}. */
	protected boolean noCurrentCommand()
	{
		return _session.getVolatileProperty("LCACurrentCommand") == null;
	}

	protected void setCurrentCommand(String type, String command)
	{
		_session.setVolatileProperty("LCACurrentCommand", new String[] { type, command });
	}
}
