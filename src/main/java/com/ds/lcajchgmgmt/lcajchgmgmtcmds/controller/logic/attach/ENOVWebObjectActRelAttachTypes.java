package com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller.logic.attach;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIRelAttachTypes;

/**
 * A class to implement the rel attach types.
 */

//=====================================================================

public class ENOVWebObjectActRelAttachTypes implements ENOVIRelAttachTypes {

	private static final String TRACE_NAME = "LCAJChgMgmt.LCAChgMgmtRels.ENOVWebObjectActRelAttachTypes";

	//---------------------------------------------------------------------
	/**
	 * Get the attach types.
	 * 
	 * @param src ENOVIDataObject
	 * @return String[]
	 */
	public String[] getAttachTypes(ENOVIDataObject src, String relName, String argInfo) {

		// relName is not used. argInfo serves as the link type, and results are cached per source
		// type and link type.
		return ActAttachInfoImpl.getLinkedActionTypes(src, argInfo);
	}
}
