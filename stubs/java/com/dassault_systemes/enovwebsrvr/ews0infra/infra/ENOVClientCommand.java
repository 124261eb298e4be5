// Stand-in for the ENOVIA LCA host: a server command by name, with its parameters, results and messages;
// the in-memory server (ENOVDataServer) runs it.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.Hashtable;
import java.util.Vector;

public class ENOVClientCommand implements ENOVIClientCommand
{
	protected String _name;
	protected ENOVLogonToken _token;
	public Hashtable _parameters = new Hashtable();
	public Hashtable _results = new Hashtable();
	protected Vector _messages = new Vector();

	public ENOVClientCommand(String name, ENOVLogonToken token)
	{
		_name = name;
		_token = token;
	}

	public String getName()
	{
		return _name;
	}

	public void setParameter(String name, Object value)
	{
		if (value != null)
			_parameters.put(name, value);
	}

	public void setParameter(String name, Object value, boolean copy)
	{
		setParameter(name, value);
	}

	public void setUUIDParameter(String name, String[] uuids)
	{
		setParameter(name, _token.getServer().getObjects(uuids));
	}

	public boolean execute()
	{
		_results.clear();
		_messages.clear();
		return _token.getServer().execute(this);
	}

	public String getStringResult(String name)
	{
		return (String) _results.get(name);
	}

	public String[] getStringResults(String name)
	{
		return (String[]) _results.get(name);
	}

	public ENOVIDataObject getObjectResult(String name)
	{
		return (ENOVIDataObject) _results.get(name);
	}

	public Vector getMessages()
	{
		return _messages;
	}

	/** A message of the server: "I" information, "E" error. */
	public void addMessage(String text, String kind)
	{
		_messages.addElement(new String[] { text, kind });
	}
}
