// Stand-in for the ENOVIA LCA host: the owner of a versioned object's master.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVIMasterVersionObject
{
	String getVersionOwner(ENOVIDataObject obj);

	String getVersionProject(ENOVIDataObject obj);

	String getVersionOrganization(ENOVIDataObject obj);
}
