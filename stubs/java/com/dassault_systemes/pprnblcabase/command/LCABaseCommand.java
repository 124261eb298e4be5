// Stand-in for the ENOVIA LCA host: base of the commands that the host runs for the selected objects.
package com.dassault_systemes.pprnblcabase.command;

import com.dassault_systemes.catjdialog.CATSessionManager;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.Hashtable;

public abstract class LCABaseCommand
{
	protected ENOVIDataObject[] _objects;
	protected Hashtable _parameters = new Hashtable();

	public abstract void execute(CATSession cs);

	/** The host runs the command for the selected objects, with the command's parameters. */
	public void run(CATSession cs, ENOVIDataObject[] objects, Hashtable parameters)
	{
		_objects = objects;
		_parameters = parameters;
		execute(cs);
	}

	/** The selected objects, or null where none is. */
	public ENOVIDataObject[] getObjects(CATSession cs)
	{
		return _objects == null || _objects.length == 0 ? null : _objects;
	}

	public Object getParameter(String name)
	{
		return _parameters.get(name);
	}

	public void showStatusMessage(CATSession cs, boolean ok)
	{
		MessageStack.getStack(cs)._status = MessageStack.getStatusMessage(cs, ok);
	}

	/** Opens the dialog for the selected objects (parameter UUIDs). */
	public void stackMultiObjectDialog(CATSession cs, String dialog, String params, boolean modal)
	{
		String[] uuids = new String[_objects.length];
		for (int i = 0; i < uuids.length; i++)
			uuids[i] = _objects[i].getObjectUUID();
		cs.setVolatileProperty("UUIDs", uuids);
		CATSessionManager.getSessionManager(cs).newCommandWindow(null, modal).stack(dialog, params + ";UUIDs");
	}

	public void stackMultiObjectDialog(CATSession cs, String dialog, boolean modal)
	{
		stackMultiObjectDialog(cs, dialog, "", modal);
	}
}
