// Stand-in for the ENOVIA LCA host: an object's relationships and relationship types, from its web type settings.
package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.catjdialog.CATITranslator;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.utils.LCATypeNameTranslator;

import java.util.Vector;

public class AttachInfoImpl implements AttachInfoIF
{
	public String[] getRelationshipList(ENOVIDataObject obj)
	{
		return obj.getWebType().getRels().getRelationships();
	}

	public String[] getRelationshipTypeList(ENOVIDataObject obj, String rel)
	{
		return obj.getWebType().getRels().getRelationshipTypes(rel);
	}

	public CATITranslator getRelationshipTypeTranslator(ENOVIDataObject obj, String rel)
	{
		return new LCATypeNameTranslator();
	}

	/** The relationships of the list, without its empty places. */
	public static String[] verifyRelationshipList(ENOVIDataObject obj, String[] rels)
	{
		Vector kept = new Vector();
		for (int i = 0; i < rels.length; i++)
			if (rels[i] != null)
				kept.addElement(rels[i]);
		return (String[]) kept.toArray(new String[kept.size()]);
	}
}
