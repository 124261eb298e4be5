// Stand-in for the ENOVIA LCA host: the plain detach logic: the relationship's detach server command with
// object, DetachList and relationship.
package com.ds.lcajappbase.lcajappcmds.controller.logic.detach;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.Hashtable;

public class DetachLogicImpl implements DetachLogicIF
{
	private static final String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.DetachLogicImpl";

	protected ENOVIClientCommand _cmd;

	/** Hook: the logic adds its own widgets to the dialog. */
	public void customUI(CATDialog dialog, Object controller, ENOVIDataObject obj)
	{
		WSTraceMgr.startMethod(TRACE_NAME, "DetachLogicImpl::customUI").endMethod();
	}

	protected boolean assignCmdParameters(CATSession session, ENOVIDataObject obj, Hashtable parameters)
	{
		_cmd.setParameter("object", obj);
		_cmd.setParameter("DetachList", parameters.get("Objects"));
		_cmd.setParameter("relationship", parameters.get("Relation"));
		return true;
	}

	/** An object, a relationship and objects to detach are given. */
	public boolean validate(CATSession session, ENOVIDataObject obj, Hashtable parameters)
	{
		Object[] objects = (Object[]) parameters.get("Objects");
		return obj != null && parameters.get("Relation") != null && objects != null && objects.length > 0;
	}

	public boolean executeCommand(CATSession session, ENOVIDataObject obj, Hashtable parameters)
	{
		String name = obj.getWebType().getRels().getDetachServerCommand((String) parameters.get("Relation"));
		if (name == null)
		{
			MessageStack.pushErrorMessage("lcaDetach", "NoDetachCommand", new String[] { (String) parameters.get("Relation") }, session, false);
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
