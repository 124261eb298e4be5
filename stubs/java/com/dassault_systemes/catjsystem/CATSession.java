// Stand-in for the ENOVIA LCA host: a user's session on the web server, the key of every host service.
package com.dassault_systemes.catjsystem;

import com.dassault_systemes.catjsystem.catjsyenv.CATEnvironment;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVLogonToken;

import java.util.Hashtable;
import java.util.Vector;

public class CATSession
{
	private static CATSession _current;

	protected CATEnvironment _env = new CATEnvironment();
	protected Hashtable _volatileProperties = new Hashtable();
	protected ENOVLogonToken _logonToken;

	/** Per-session state of the host services (clipboard, windows, messages, hookups), by service name. */
	public Hashtable _services = new Hashtable();

	public CATSession(ENOVLogonToken logonToken)
	{
		_logonToken = logonToken;
		_current = this;
	}

	public static CATSession getCurrentSession()
	{
		return _current;
	}

	public CATEnvironment getEnv()
	{
		return _env;
	}

	public void setVolatileProperty(String name, Object value)
	{
		_volatileProperties.put(name, value);
	}

	public Object getVolatileProperty(String name)
	{
		return _volatileProperties.get(name);
	}

	public ENOVLogonToken getLogonToken()
	{
		return _logonToken;
	}

	/** The state a host service keeps for this session, created on first use. */
	public Object getService(String name, Class serviceClass)
	{
		Object service = _services.get(name);
		if (service == null)
		{
			try
			{
				service = serviceClass.getDeclaredConstructor().newInstance();
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
			_services.put(name, service);
		}
		return service;
	}
}
