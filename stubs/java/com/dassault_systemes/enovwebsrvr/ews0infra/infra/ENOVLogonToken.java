// Stand-in for the ENOVIA LCA host: a user's connection to the server, with its cache of related objects.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

public class ENOVLogonToken
{
	protected ENOVDataServer _server;
	protected ENOVCacheManager _cacheManager = new ENOVCacheManager();

	public ENOVLogonToken(ENOVDataServer server)
	{
		_server = server;
	}

	public ENOVDataServer getServer()
	{
		return _server;
	}

	public ENOVCacheManager getCacheManager()
	{
		return _cacheManager;
	}
}
