// Stand-in for the ENOVIA LCA host: the in-memory server. It holds the objects, relations, people and contexts
// of a plain data file and runs the server commands that the settings and the module name, each on that data,
// logging each call with its parameters. Data file lines (# starts a comment):
//   object <uuid> <webType> <attribute>=<value> ...     (V_name is the name; V_status, V_user, V_project,
//                                                         V_organization, V_substatus: Y/N flags, bit 1 first)
//   rel <uuid> <relationship> <uuid> [<relationship type>]
//   person <id> <first name> <last name>
//   context <person id> <project> <organization> <role>
//   transition <status> <transition> <new status>
//   linktype <action server type> <link type> <linked action server type>
// An ECO's relationships COREQ, PRE, EXCL1, EXCL2, NICO, NIPR, NIE1, NIE2 name the ECOs that a status
// change of its affected objects (through their first Action that is found) warns about.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ENOVDataServer
{
	private static final String[][] WARNINGS = { { "COREQ", "X_WARN_COREQ_ECO" }, { "PRE", "X_WARN_PREREQ_ECO" },
			{ "EXCL1", "X_WARN_EXCL1_ECO" }, { "EXCL2", "X_WARN_EXCL2_ECO" }, { "NICO", "X_WARN_COREQ_ECO_NI" },
			{ "NIPR", "X_WARN_PREREQ_ECO_NI" }, { "NIE1", "X_WARN_EXCL1_ECO_NI" }, { "NIE2", "X_WARN_EXCL2_ECO_NI" } };

	public ENOVLogonToken _token = new ENOVLogonToken(this);
	public Vector _objects = new Vector();
	/** Each {uuid, relationship, related uuid, relationship type, effectivity}. */
	public Vector _relations = new Vector();
	/** Each {id, first name, last name}. */
	public Vector _persons = new Vector();
	/** Each {person id, project, organization, role}. */
	public Vector _contexts = new Vector();
	protected Vector _transitions = new Vector();
	protected Vector _linkTypes = new Vector();
	public Vector _log = new Vector();

	public ENOVDataServer(Reader data) throws IOException
	{
		BufferedReader in = new BufferedReader(data);
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			StringTokenizer tokens = new StringTokenizer(line.trim());
			if (!tokens.hasMoreTokens() || line.trim().startsWith("#"))
				continue;
			String kind = tokens.nextToken();
			Vector fields = new Vector();
			while (tokens.hasMoreTokens())
				fields.addElement(tokens.nextToken());
			String[] f = (String[]) fields.toArray(new String[Math.max(fields.size(), 5)]);
			if (kind.equals("object"))
			{
				ENOVBaseDataObject obj = new ENOVBaseDataObject(f[0], f[1], _token);
				for (int i = 2; i < fields.size(); i++)
					obj.setAttrString(f[i].substring(0, f[i].indexOf('=')), f[i].substring(f[i].indexOf('=') + 1));
				_objects.addElement(obj);
			}
			else if (kind.equals("rel"))
				_relations.addElement(new String[] { f[0], f[1], f[2], f[3], null });
			else if (kind.equals("person"))
				_persons.addElement(new String[] { f[0], f[1], f[2] });
			else if (kind.equals("context"))
				_contexts.addElement(new String[] { f[0], f[1], f[2], f[3] });
			else if (kind.equals("transition"))
				_transitions.addElement(new String[] { f[0], f[1], f[2] });
			else if (kind.equals("linktype"))
				_linkTypes.addElement(new String[] { f[0], f[1], f[2] });
			else
				throw new IOException("unknown data line: " + line);
		}
	}

	/** A name against a pattern, * and % as wildcards, case ignored; an empty pattern matches all. */
	public static boolean matches(String pattern, String value)
	{
		String regex = "\\Q" + pattern.trim().replace("*", "%").replace("%", "\\E.*\\Q") + "\\E";
		return pattern.trim().length() == 0 || (value != null && value.toUpperCase().matches(regex.toUpperCase()));
	}

	public ENOVIDataObject getObject(String uuid)
	{
		for (int i = 0; i < _objects.size(); i++)
			if (((ENOVIDataObject) _objects.elementAt(i)).getObjectUUID().equals(uuid))
				return (ENOVIDataObject) _objects.elementAt(i);
		return null;
	}

	public ENOVIDataObject[] getObjects(String[] uuids)
	{
		ENOVIDataObject[] objects = new ENOVIDataObject[uuids.length];
		for (int i = 0; i < uuids.length; i++)
			objects[i] = getObject(uuids[i]);
		return objects;
	}

	public ENOVIDataObject[] getRelatedObjects(String uuid, String relationship)
	{
		Vector related = new Vector();
		for (int i = 0; i < _relations.size(); i++)
		{
			String[] r = (String[]) _relations.elementAt(i);
			if (r[0].equals(uuid) && r[1].equals(relationship))
				related.addElement(getObject(r[2]));
		}
		return (ENOVIDataObject[]) related.toArray(new ENOVIDataObject[related.size()]);
	}

	/** The objects that relate "uuid" by the relationship. */
	protected Vector getRelatingObjects(String uuid, String relationship)
	{
		Vector relating = new Vector();
		for (int i = 0; i < _relations.size(); i++)
		{
			String[] r = (String[]) _relations.elementAt(i);
			if (r[2].equals(uuid) && r[1].equals(relationship))
				relating.addElement(getObject(r[0]));
		}
		return relating;
	}

	protected String[] findRelation(String from, String relationship, String to)
	{
		for (int i = 0; i < _relations.size(); i++)
		{
			String[] r = (String[]) _relations.elementAt(i);
			if (r[0].equals(from) && r[1].equals(relationship) && r[2].equals(to))
				return r;
		}
		return null;
	}

	/** Runs a server command on the data; false, with an error message, where it cannot. */
	public boolean execute(ENOVClientCommand cmd)
	{
		String name = cmd.getName();
		boolean ok;
		if (name.equals("GenericGetTransitionsCmd"))
			ok = getTransitions(cmd);
		else if (name.equals("CMAffectedObjectTransition"))
			ok = transition(cmd);
		else if (name.equals("GetSubStatusCmd"))
			ok = getSubStatus(cmd);
		else if (name.equals("AttachCmd") || name.equals("PasteCmd") || name.equals("ActionAddLinksCmd"))
			ok = attach(cmd);
		else if (name.equals("DetachCmd"))
			ok = detach(cmd);
		else if (name.equals("TransferCmd"))
			ok = transfer(cmd);
		else if (name.equals("CreateCmd"))
			ok = create(cmd);
		else if (name.equals("PromoteEcrToEcoCmd"))
			ok = promote(cmd);
		else if (name.equals("GetLinkTypesCmd"))
			ok = getLinkTypes(cmd);
		else
		{
			cmd.addMessage("Unknown server command " + name, "E");
			ok = false;
		}
		_log.addElement(name + " " + format(cmd._parameters) + " -> " + ok
				+ (cmd._results.isEmpty() ? "" : " " + format(cmd._results)));
		return ok;
	}

	public static String format(Object value)
	{
		if (value instanceof Object[])
			return java.util.Arrays.asList((Object[]) value).toString();
		if (value instanceof ENOVBaseDataObject && ((ENOVBaseDataObject) value).getObjectUUID() == null)
			return "new " + ((ENOVBaseDataObject) value).getObjectType();
		if (value instanceof Hashtable)
		{
			StringBuffer out = new StringBuffer("{");
			java.util.TreeMap sorted = new java.util.TreeMap((Hashtable) value);
			for (java.util.Iterator keys = sorted.keySet().iterator(); keys.hasNext();)
			{
				Object key = keys.next();
				out.append(key).append('=').append(format(sorted.get(key))).append(keys.hasNext() ? ", " : "");
			}
			return out.append('}').toString();
		}
		return String.valueOf(value);
	}

	protected ENOVIDataObject object(ENOVClientCommand cmd, String name)
	{
		return (ENOVIDataObject) cmd._parameters.get(name);
	}

	protected String string(ENOVClientCommand cmd, String name)
	{
		return (String) cmd._parameters.get(name);
	}

	protected String[] findTransition(ENOVIDataObject obj, String transition)
	{
		for (int i = 0; i < _transitions.size(); i++)
		{
			String[] t = (String[]) _transitions.elementAt(i);
			if (t[0].equals(obj.getAttrString("V_status")) && (transition == null || t[1].equals(transition)))
				return t;
		}
		return null;
	}

	protected boolean getTransitions(ENOVClientCommand cmd)
	{
		Vector names = new Vector();
		for (int i = 0; i < _transitions.size(); i++)
		{
			String[] t = (String[]) _transitions.elementAt(i);
			if (t[0].equals(object(cmd, "object").getAttrString("V_status")))
				names.addElement(t[1]);
		}
		cmd._results.put("transitionList", names.toArray(new String[names.size()]));
		return true;
	}

	protected boolean transition(ENOVClientCommand cmd)
	{
		ENOVBaseDataObject obj = (ENOVBaseDataObject) object(cmd, "object");
		String[] t = findTransition(obj, string(cmd, "transitionName"));
		if (t == null)
		{
			cmd.addMessage(obj.getObjectName() + ": no transition " + string(cmd, "transitionName") + " from status "
					+ obj.getAttrString("V_status"), "E");
			return false;
		}
		ENOVIDataObject eco = null;
		ENOVIDataObject[] ecos = getRelatedObjects(obj.getObjectUUID(), "Action");
		for (int i = 0; i < ecos.length && eco == null; i++)
			eco = ecos[i];
		if ("TRUE".equals(string(cmd, "X_WARNING_MSG")) && eco != null)
		{
			String warnings = "";
			for (int i = 0; i < WARNINGS.length; i++)
			{
				String names = names(getRelatedObjects(eco.getObjectUUID(), WARNINGS[i][0]));
				if (names.length() > 0)
				{
					warnings += (warnings.length() == 0 ? "" : ",") + WARNINGS[i][0];
					cmd._results.put(WARNINGS[i][1], names);
				}
			}
			if (warnings.length() > 0)
			{
				cmd._results.put("X_WARNING_MSG", warnings);
				return true;
			}
		}
		obj.setAttrString("V_status", t[2]);
		cmd.addMessage(obj.getObjectName() + " is now " + t[2], "I");
		return true;
	}

	protected static String names(Object[] objects)
	{
		String names = "";
		for (int i = 0; i < objects.length; i++)
			names += (i == 0 ? "" : ";") + ((ENOVIDataObject) objects[i]).getObjectName();
		return names;
	}

	protected boolean getSubStatus(ENOVClientCommand cmd)
	{
		String flags = object(cmd, "object").getAttrString("V_substatus");
		int bit = Integer.parseInt(string(cmd, "X_bit_position"));
		cmd._results.put("result", flags != null && flags.length() >= bit ? flags.substring(bit - 1, bit) : "N");
		return true;
	}

	/** Relates the objects of AttachList to "object"; checks exclusions and shared affected objects where asked. */
	protected boolean attach(ENOVClientCommand cmd)
	{
		ENOVIDataObject obj = object(cmd, "object");
		ENOVIDataObject[] list = (ENOVIDataObject[]) cmd._parameters.get("AttachList");
		String relationship = string(cmd, "relationship");
		if (obj == null || list == null || list.length == 0 || relationship == null)
		{
			cmd.addMessage("Nothing to attach", "E");
			return false;
		}
		relationship = relationship.startsWith("FromCopySelector") ? relationship.substring(16) : relationship;
		ENOVIDataObject relObject = object(cmd, "relObject");
		String relType = relObject == null ? null : relObject.getObjectType();
		if ("CHECK".equals(string(cmd, "X_IsExclusion")))
		{
			Vector ecos = new Vector();
			for (int i = 0; i < list.length; i++)
			{
				Vector relating = getRelatingObjects(list[i].getObjectUUID(), relationship);
				for (int j = 0; j < relating.size(); j++)
				{
					ENOVIDataObject other = (ENOVIDataObject) relating.elementAt(j);
					if (other != obj && other.getObjectType().equals(obj.getObjectType()) && !ecos.contains(other))
						ecos.addElement(other);
				}
			}
			if (ecos.size() > 0)
			{
				cmd._results.put("X_IsExclusion", "YES");
				cmd._results.put("X_Exclusion_ECOLIST", names(ecos.toArray()));
				return true;
			}
		}
		String warning = string(cmd, "X_WARNING_MSG");
		if ("ExclusionLink".equals(relType) && ("TRUE".equals(warning) || "YES".equals(warning)))
		{
			for (int i = 0; i < list.length; i++)
			{
				ENOVIDataObject[] shared = getRelatedObjects(list[i].getObjectUUID(), "AffectedObjects");
				for (int j = 0; j < shared.length; j++)
				{
					if (findRelation(obj.getObjectUUID(), "AffectedObjects", shared[j].getObjectUUID()) == null)
						continue;
					if ("TRUE".equals(warning))
					{
						cmd._results.put("X_WARNING_MSG", "CONFIRM_REMOVE");
						return true;
					}
					_relations.removeElement(findRelation(list[i].getObjectUUID(), "AffectedObjects", shared[j].getObjectUUID()));
					cmd.addMessage(shared[j].getObjectName() + " removed from " + list[i].getObjectName(), "I");
				}
			}
		}
		String effectivity = "".equals(string(cmd, "EffectivityID")) ? null : string(cmd, "EffectivityID");
		for (int i = 0; i < list.length; i++)
		{
			if (findRelation(obj.getObjectUUID(), relationship, list[i].getObjectUUID()) == null)
				_relations.addElement(new String[] { obj.getObjectUUID(), relationship, list[i].getObjectUUID(), relType, effectivity });
		}
		cmd._results.put("object", obj);
		return true;
	}

	protected boolean detach(ENOVClientCommand cmd)
	{
		ENOVIDataObject obj = object(cmd, "object");
		ENOVIDataObject[] list = (ENOVIDataObject[]) cmd._parameters.get("DetachList");
		for (int i = 0; i < list.length; i++)
		{
			String[] r = findRelation(obj.getObjectUUID(), string(cmd, "relationship"), list[i].getObjectUUID());
			if (r == null)
			{
				cmd.addMessage(list[i].getObjectName() + " is not related to " + obj.getObjectName(), "E");
				return false;
			}
			_relations.removeElement(r);
		}
		return true;
	}

	protected boolean transfer(ENOVClientCommand cmd)
	{
		ENOVBaseDataObject obj = (ENOVBaseDataObject) ((ENOVIDataObject[]) cmd._parameters.get("uuidList"))[0];
		String person = string(cmd, "person");
		if ("Closed".equals(obj.getAttrString("V_status")))
		{
			cmd.addMessage(obj.getObjectName() + " is closed", "E");
			return false;
		}
		for (int i = 0; i < _contexts.size(); i++)
		{
			String[] c = (String[]) _contexts.elementAt(i);
			if ((c[0].equalsIgnoreCase(person) || c[3].equalsIgnoreCase(person)) && c[1].equalsIgnoreCase(string(cmd, "project"))
					&& c[2].equalsIgnoreCase(string(cmd, "organization")))
			{
				obj.setAttrString("V_user", person);
				obj.setAttrString("V_project", c[1]);
				obj.setAttrString("V_organization", c[2]);
				cmd._results.put("object", obj);
				return true;
			}
		}
		cmd.addMessage(person + " has no context " + string(cmd, "project") + "." + string(cmd, "organization"), "E");
		return false;
	}

	protected boolean create(ENOVClientCommand cmd)
	{
		ENOVBaseDataObject obj = (ENOVBaseDataObject) object(cmd, "object");
		obj._uuid = obj.getObjectType().toLowerCase() + (_objects.size() + 1);
		_objects.addElement(obj);
		cmd._results.put("object", obj);
		return true;
	}

	protected boolean promote(ENOVClientCommand cmd)
	{
		_relations.addElement(new String[] { object(cmd, "ecr").getObjectUUID(), "PromotedTo",
				object(cmd, "eco").getObjectUUID(), null, null });
		return true;
	}

	protected boolean getLinkTypes(ENOVClientCommand cmd)
	{
		Vector types = new Vector();
		String linkType = string(cmd, "linkType");
		for (int i = 0; i < _linkTypes.size(); i++)
		{
			String[] l = (String[]) _linkTypes.elementAt(i);
			String type = linkType.length() == 0 ? l[1] : l[2];
			if (l[0].equals(string(cmd, "actionType")) && (linkType.length() == 0 || l[1].equals(linkType))
					&& !types.contains(type))
				types.addElement(type);
		}
		cmd._results.put("availTypes", types.toArray(new String[types.size()]));
		return true;
	}
}
