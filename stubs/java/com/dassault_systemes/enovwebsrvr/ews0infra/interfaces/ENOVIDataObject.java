// Stand-in for the ENOVIA LCA host: an object of the server.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVLogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;

public interface ENOVIDataObject
{
	String getObjectUUID();

	String getObjectName();

	/** The web type's name. */
	String getObjectType();

	ENOVIType getType();

	ENOVWebType getWebType();

	String getAttrString(String name);

	ENOVIDataObject[] getRelatedObjects(String relationship);

	/** What the web type's settings name for that interface, or null. */
	Object getInterface(Class iface);

	ENOVLogonToken getLogonToken();
}
