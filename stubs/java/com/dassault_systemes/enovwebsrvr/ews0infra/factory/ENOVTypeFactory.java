// Stand-in for the ENOVIA LCA host: creates new, not yet stored, instances of a type.
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVBaseDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVLogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

public class ENOVTypeFactory
{
	protected ENOVLogonToken _token;

	protected ENOVTypeFactory(ENOVLogonToken token)
	{
		_token = token;
	}

	public static ENOVTypeFactory getTypeEngine(ENOVLogonToken token)
	{
		return new ENOVTypeFactory(token);
	}

	public ENOVIDataObject createInstance(String type)
	{
		return new ENOVBaseDataObject(null, type, _token);
	}
}
