// Stand-in for the ENOVIA LCA host: a server type.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVIType
{
	String getName();

	String getAlias();
}
