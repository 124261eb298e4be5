// Stand-in for the ENOVIA LCA host: finds the server's objects by UUID.
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVLogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

public class ENOVDataResolutionFactory
{
	protected ENOVLogonToken _token;

	protected ENOVDataResolutionFactory(ENOVLogonToken token)
	{
		_token = token;
	}

	public static ENOVDataResolutionFactory getDataResolutionEngine(ENOVLogonToken token)
	{
		return new ENOVDataResolutionFactory(token);
	}

	public ENOVIDataObject[] getObjectsFromUUIDs(String[] uuids)
	{
		ENOVIDataObject[] objects = new ENOVIDataObject[uuids.length];
		for (int i = 0; i < uuids.length; i++)
			objects[i] = _token.getServer().getObject(uuids[i]);
		return objects;
	}
}
