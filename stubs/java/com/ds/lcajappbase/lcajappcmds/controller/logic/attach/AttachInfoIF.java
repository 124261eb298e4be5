// Stand-in for the ENOVIA LCA host: the relationships that an object accepts attachments by.
package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.catjdialog.CATITranslator;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

public interface AttachInfoIF
{
	String[] getRelationshipList(ENOVIDataObject obj);

	String[] getRelationshipTypeList(ENOVIDataObject obj, String rel);

	CATITranslator getRelationshipTypeTranslator(ENOVIDataObject obj, String rel);
}
