// Stand-in for the ENOVIA LCA host: a customer's exit around the creation of an object.
package com.dassault_systemes.pprnblcabase.interfaces;

import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;

public interface ENOVICustomExit
{
	void beforeInit(ENOVIDataObject obj, ENOVIType type, CATFrame frame);

	void afterInit(ENOVIDataObject obj, ENOVIType type, CATFrame frame);

	void beforeExecute(ENOVIDataObject obj, ENOVIType type, CATFrame frame);

	void afterExecute(ENOVIDataObject obj, ENOVIType type, CATFrame frame);
}
