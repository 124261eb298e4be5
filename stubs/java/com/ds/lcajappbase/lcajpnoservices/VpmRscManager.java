// Stand-in for the ENOVIA LCA host: the server's directory of people and contexts; % is a wildcard, an empty
// field matches all, case is ignored.
package com.ds.lcajappbase.lcajpnoservices;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVDataServer;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVLogonToken;

import java.util.Hashtable;
import java.util.Vector;

public class VpmRscManager
{
	protected static Person getPerson(String id, ENOVLogonToken token)
	{
		Vector persons = token.getServer()._persons;
		for (int i = 0; i < persons.size(); i++)
		{
			String[] p = (String[]) persons.elementAt(i);
			if (p[0].equalsIgnoreCase(id))
				return new Person(p[0], p[1], p[2]);
		}
		return null;
	}

	/** The {person id, context} pairs that match. */
	protected static Vector find(String person, String project, String org, String role, ENOVLogonToken token)
	{
		Vector found = new Vector();
		Vector contexts = token.getServer()._contexts;
		for (int i = 0; i < contexts.size(); i++)
		{
			String[] c = (String[]) contexts.elementAt(i);
			if (ENOVDataServer.matches(person, c[0]) && ENOVDataServer.matches(project, c[1])
					&& ENOVDataServer.matches(org, c[2]) && ENOVDataServer.matches(role, c[3]))
				found.addElement(new Object[] { c[0], new Context(c[1], c[2], c[3]) });
		}
		return found;
	}

	public static Person[] getPersons(String pattern, ENOVLogonToken token)
	{
		Vector found = new Vector();
		Vector persons = token.getServer()._persons;
		for (int i = 0; i < persons.size(); i++)
		{
			String[] p = (String[]) persons.elementAt(i);
			if (ENOVDataServer.matches(pattern, p[0]))
				found.addElement(new Person(p[0], p[1], p[2]));
		}
		return (Person[]) found.toArray(new Person[found.size()]);
	}

	public static Context[] getContexts(String project, String org, String role, ENOVLogonToken token)
	{
		Vector found = new Vector();
		Vector pairs = find("", project, org, role, token);
		for (int i = 0; i < pairs.size(); i++)
			if (!found.contains(((Object[]) pairs.elementAt(i))[1]))
				found.addElement(((Object[]) pairs.elementAt(i))[1]);
		return (Context[]) found.toArray(new Context[found.size()]);
	}

	public static Context[] getContextsByPerson(String person, ENOVLogonToken token)
	{
		Vector found = new Vector();
		Vector pairs = find(person, "", "", "", token);
		for (int i = 0; i < pairs.size(); i++)
			found.addElement(((Object[]) pairs.elementAt(i))[1]);
		return (Context[]) found.toArray(new Context[found.size()]);
	}

	public static Person[] getPersonsByContext(String project, String org, String role, ENOVLogonToken token)
	{
		Vector found = new Vector();
		Vector pairs = find("", project, org, role, token);
		for (int i = 0; i < pairs.size(); i++)
		{
			Person person = getPerson((String) ((Object[]) pairs.elementAt(i))[0], token);
			if (!found.contains(person))
				found.addElement(person);
		}
		return (Person[]) found.toArray(new Person[found.size()]);
	}

	/** The persons that match, each with its contexts that match. */
	public static Hashtable getPersonsAndContexts(String pattern, String project, String org, String role, ENOVLogonToken token)
	{
		Hashtable byPerson = new Hashtable();
		Vector pairs = find(pattern, project, org, role, token);
		for (int i = 0; i < pairs.size(); i++)
		{
			Person person = getPerson((String) ((Object[]) pairs.elementAt(i))[0], token);
			Vector contexts = (Vector) byPerson.get(person);
			if (contexts == null)
				byPerson.put(person, contexts = new Vector());
			contexts.addElement(((Object[]) pairs.elementAt(i))[1]);
		}
		Hashtable result = new Hashtable();
		for (java.util.Enumeration persons = byPerson.keys(); persons.hasMoreElements();)
		{
			Person person = (Person) persons.nextElement();
			Vector contexts = (Vector) byPerson.get(person);
			result.put(person, contexts.toArray(new Context[contexts.size()]));
		}
		return result;
	}
}
