// Stand-in for the ENOVIA LCA host: computes the types that a relationship accepts.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVIRelAttachTypes
{
	String[] getAttachTypes(ENOVIDataObject src, String relName, String argInfo);
}
