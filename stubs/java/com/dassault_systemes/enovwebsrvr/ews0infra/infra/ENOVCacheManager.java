// Stand-in for the ENOVIA LCA host: the client's cache of each object's related objects, by relationship.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import java.util.Hashtable;

public class ENOVCacheManager
{
	protected Hashtable _relatedObjects = new Hashtable();

	Hashtable getRelatedObjects(String uuid)
	{
		Hashtable related = (Hashtable) _relatedObjects.get(uuid);
		if (related == null)
			_relatedObjects.put(uuid, related = new Hashtable());
		return related;
	}

	public void clearRelatedObjects(String uuid)
	{
		_relatedObjects.remove(uuid);
	}
}
