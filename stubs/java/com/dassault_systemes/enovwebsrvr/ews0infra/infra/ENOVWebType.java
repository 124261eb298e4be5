// Stand-in for the ENOVIA LCA host: a web type's settings, read from ENOVWebObject<name>.properties on the class path.
// Keys: label, noun, icon, parent (the ancestor web type), TransferCommand, CreateCommand, any command name key
// (lcatransition, getLinkTypes, DetachOptions<rel>, ...), labels by key, interface.<Interface>=<class with a static
// Create<Interface>()>, rule.<command>=<rule class>, attributes and required (the create fields), and the
// relationships (see ENOVWebRelationships). Its server type comes from ENOVWebTypeMapping.properties.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class ENOVWebType implements ENOVIType
{
	private static Hashtable _files = new Hashtable();

	protected String _webType;
	protected Properties _settings;

	protected ENOVWebType(String webType)
	{
		_webType = webType;
		_settings = loadProperties("ENOVWebObject" + webType);
	}

	public static Properties loadProperties(String file)
	{
		Properties props = (Properties) _files.get(file);
		if (props == null)
		{
			props = new Properties();
			try (InputStream in = ENOVWebType.class.getResourceAsStream("/" + file + ".properties"))
			{
				if (in != null)
					props.load(in);
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
			_files.put(file, props);
		}
		return props;
	}

	public static ENOVWebType getWebType(String name)
	{
		return new ENOVWebType(name);
	}

	/** The server type, without its adapter prefix. */
	public String getName()
	{
		Properties mapping = loadProperties("ENOVWebTypeMapping");
		String serverType = mapping.getProperty(_webType, "ENOVIA_" + _webType);
		return serverType.substring(serverType.indexOf('_') + 1);
	}

	public String getAlias()
	{
		return _settings.getProperty("label", _webType);
	}

	public String getCommandName(String key)
	{
		return _settings.getProperty(key);
	}

	public String getTransferCommand()
	{
		return _settings.getProperty("TransferCommand");
	}

	public String getCreateCommand()
	{
		return _settings.getProperty("CreateCommand");
	}

	public String getNoun()
	{
		return _settings.getProperty("noun", _webType);
	}

	public String getIcon(CATSession session)
	{
		return _settings.getProperty("icon", "I_" + _webType);
	}

	public String getLabel(CATSession session, String key, String defaultValue)
	{
		return _settings.getProperty(key, defaultValue);
	}

	/** This web type and its ancestors. */
	public String[] getAncList()
	{
		Vector ancestors = new Vector();
		for (String type = _webType; type != null; type = getWebType(type)._settings.getProperty("parent"))
			ancestors.addElement(type);
		return (String[]) ancestors.toArray(new String[ancestors.size()]);
	}

	public ENOVWebRelationships getRels()
	{
		return new ENOVWebRelationships(_settings);
	}

	/** The list that a setting holds, separated by ';', or null. */
	public static String[] split(String value)
	{
		if (value == null)
			return null;
		StringTokenizer tokens = new StringTokenizer(value, ";");
		String[] items = new String[tokens.countTokens()];
		for (int i = 0; i < items.length; i++)
			items[i] = tokens.nextToken().trim();
		return items;
	}

	/** The create fields of the type, and whether each is required. */
	public String[] getAttributes()
	{
		return split(_settings.getProperty("attributes", "V_name"));
	}

	public boolean isRequired(String attribute)
	{
		return java.util.Arrays.asList(split(_settings.getProperty("required", ""))).contains(attribute);
	}

	/** The commands that have a rule, with the rule's class. */
	public Hashtable getRules()
	{
		Hashtable rules = new Hashtable();
		for (Enumeration keys = _settings.keys(); keys.hasMoreElements();)
		{
			String key = (String) keys.nextElement();
			if (key.startsWith("rule."))
				rules.put(key.substring(5), _settings.getProperty(key));
		}
		return rules;
	}

	/** What the settings name for the interface, created by the class's static Create<Interface>(), or null. */
	public Object createInterface(Class iface)
	{
		String className = _settings.getProperty("interface." + iface.getSimpleName());
		if (className == null)
			return null;
		try
		{
			return Class.forName(className).getMethod("Create" + iface.getSimpleName()).invoke(null);
		}
		catch (Exception e)
		{
			throw new IllegalStateException("cannot create " + className, e);
		}
	}
}
