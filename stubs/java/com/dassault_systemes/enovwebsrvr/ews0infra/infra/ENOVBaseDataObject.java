// Stand-in for the ENOVIA LCA host: an object of the server: its UUID, web type and attributes (V_name is its name).
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;

import java.util.Hashtable;

public class ENOVBaseDataObject implements ENOVIDataObject
{
	protected String _uuid;
	protected String _webType;
	protected ENOVLogonToken _logonToken;
	public Hashtable _attributes = new Hashtable();

	public ENOVBaseDataObject(String uuid, String webType, ENOVLogonToken logonToken)
	{
		_uuid = uuid;
		_webType = webType;
		_logonToken = logonToken;
	}

	public String getObjectUUID()
	{
		return _uuid;
	}

	public String getObjectName()
	{
		return getAttrString("V_name");
	}

	public String getObjectType()
	{
		return _webType;
	}

	public ENOVIType getType()
	{
		return getWebType();
	}

	public ENOVWebType getWebType()
	{
		return ENOVWebType.getWebType(_webType);
	}

	public String getAttrString(String name)
	{
		return (String) _attributes.get(name);
	}

	public void setAttrString(String name, String value)
	{
		_attributes.put(name, value);
	}

	public ENOVIDataObject[] getRelatedObjects(String relationship)
	{
		Hashtable cache = _logonToken.getCacheManager().getRelatedObjects(_uuid);
		ENOVIDataObject[] related = (ENOVIDataObject[]) cache.get(relationship);
		if (related == null)
			cache.put(relationship, related = _logonToken.getServer().getRelatedObjects(_uuid, relationship));
		return related;
	}

	public Object getInterface(Class iface)
	{
		return getWebType().createInterface(iface);
	}

	public ENOVLogonToken getLogonToken()
	{
		return _logonToken;
	}

	public String toString()
	{
		return getObjectName() + " (" + _uuid + ")";
	}
}
