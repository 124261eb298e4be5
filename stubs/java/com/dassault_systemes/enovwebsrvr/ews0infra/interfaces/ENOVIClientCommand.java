// Stand-in for the ENOVIA LCA host: a server command, run by name.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import java.util.Vector;

public interface ENOVIClientCommand
{
	void setParameter(String name, Object value);

	void setParameter(String name, Object value, boolean copy);

	void setUUIDParameter(String name, String[] uuids);

	boolean execute();

	String getStringResult(String name);

	String[] getStringResults(String name);

	ENOVIDataObject getObjectResult(String name);

	/** The messages that the server gave, each {text, "I" or "E"}. */
	Vector getMessages();
}
