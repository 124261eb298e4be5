// Stand-in for the ENOVIA LCA host: the portal's identifier of an object of an adapter (ENOVIA for the server's own).
package com.dassault_systemes.PPRNBbase.uid;

public class PortalUID
{
	protected String _adapter;
	protected String _environment;
	protected String _type;
	protected String _id;

	public PortalUID(String adapter, String environment, String type, String id)
	{
		_adapter = adapter;
		_environment = environment;
		_type = type;
		_id = id;
	}

	public String getID()
	{
		return _id;
	}

	public String getAdapter()
	{
		return _adapter;
	}

	public String getEnvironment()
	{
		return _environment;
	}

	public String getType()
	{
		return _type;
	}

	public String toString()
	{
		return _adapter + "/" + _environment + "/" + _type + "/" + _id;
	}
}
