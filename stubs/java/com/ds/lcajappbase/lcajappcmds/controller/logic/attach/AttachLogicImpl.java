// Stand-in for the ENOVIA LCA host: base of the attach logics: runs the server command that a subclass names
// and fills, with the object's attach helper where its settings name one.
package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.Hashtable;

public abstract class AttachLogicImpl
{
	private static final String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.AttachLogicImpl";

	protected String _mode = "Attach";
	protected ENOVIClientCommand _cmd;
	protected AttachCmdAssistanceIF _helper;

	protected AttachCmdAssistanceIF getHelper(ENOVIDataObject obj)
	{
		if (_helper == null && obj != null)
			_helper = (AttachCmdAssistanceIF) obj.getInterface(AttachCmdAssistanceIF.class);
		return _helper;
	}

	protected abstract String getCmdName(ENOVIDataObject obj, Hashtable parameters);

	protected abstract boolean assignCmdParameters(CATSession session, ENOVIDataObject obj, Hashtable parameters);

	protected void assignCmdUUIDParameter(CATSession session, String name, String[] uuids)
	{
		_cmd.setUUIDParameter(name, uuids);
	}

	/** Hook: the logic adds its own widgets to the dialog. */
	public void customUI(CATDialog dialog, Object controller, ENOVIDataObject obj)
	{
		WSTraceMgr.startMethod(TRACE_NAME, "AttachLogicImpl::customUI").endMethod();
	}

	/** An object, a relationship and objects to attach are given. */
	public boolean validate(CATSession session, ENOVIDataObject obj, Hashtable parameters)
	{
		return obj != null && parameters.get("Relation") != null
				&& (parameters.get("Objects") != null || parameters.get("PortalUIDs") != null);
	}

	public boolean executeCommand(CATSession session, ENOVIDataObject obj, Hashtable parameters)
	{
		String name = getCmdName(obj, parameters);
		if (name == null)
		{
			MessageStack.pushErrorMessage("lcaAttach", "NoAttachCommand", new String[] { (String) parameters.get("Relation") }, session, false);
			return false;
		}
		_cmd = ENOVCommandFactory.createClientCommand(name, session.getLogonToken());
		if (!assignCmdParameters(session, obj, parameters))
			return false;
		boolean ok = _cmd.execute();
		MessageStack.pushMessages(_cmd, session);
		return ok;
	}
}
