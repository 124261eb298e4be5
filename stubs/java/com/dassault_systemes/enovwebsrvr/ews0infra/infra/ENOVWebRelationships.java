// Stand-in for the ENOVIA LCA host: a web type's relationships, from its settings: relationships=A;B and for each
// rel.<r>.label, .attach, .paste, .detach (server commands), .types (relationship types), .attachTypes,
// .<relType>.attachTypes, .pasteTypes, .attachTypesClass (an ENOVIRelAttachTypes), .display, .pasteCardinality.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIRelAttachTypes;

import java.util.Properties;

public class ENOVWebRelationships
{
	protected Properties _settings;

	ENOVWebRelationships(Properties settings)
	{
		_settings = settings;
	}

	public String[] getRelationships()
	{
		return ENOVWebType.split(_settings.getProperty("relationships", ""));
	}

	public String[] getRelationshipTypes(String rel)
	{
		return ENOVWebType.split(_settings.getProperty("rel." + rel + ".types"));
	}

	public String getAttachServerCommand(String rel)
	{
		return _settings.getProperty("rel." + rel + ".attach");
	}

	public String getPasteServerCommand(String rel)
	{
		return _settings.getProperty("rel." + rel + ".paste");
	}

	public String getDetachServerCommand(String rel)
	{
		return _settings.getProperty("rel." + rel + ".detach");
	}

	public String getLabel(CATSession session, String rel)
	{
		return _settings.getProperty("rel." + rel + ".label", rel);
	}

	public String getDisplayType(String rel)
	{
		return _settings.getProperty("rel." + rel + ".display");
	}

	public boolean getPasteCardinality(String rel)
	{
		return !"false".equals(_settings.getProperty("rel." + rel + ".pasteCardinality"));
	}

	public String[] getAttachTypes(ENOVIDataObject obj, String rel, String relType)
	{
		String typesClass = _settings.getProperty("rel." + rel + ".attachTypesClass");
		if (typesClass != null)
		{
			try
			{
				ENOVIRelAttachTypes types = (ENOVIRelAttachTypes) Class.forName(typesClass).getDeclaredConstructor().newInstance();
				return types.getAttachTypes(obj, rel, relType);
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException("cannot create " + typesClass, e);
			}
		}
		return getTypes(rel, relType, "attachTypes");
	}

	public String[] getPasteTypes(ENOVIDataObject obj, String rel, String relType)
	{
		return getTypes(rel, relType, "pasteTypes");
	}

	protected String[] getTypes(String rel, String relType, String key)
	{
		String types = relType == null ? null : _settings.getProperty("rel." + rel + "." + relType + "." + key);
		return ENOVWebType.split(types != null ? types : _settings.getProperty("rel." + rel + "." + key));
	}
}
