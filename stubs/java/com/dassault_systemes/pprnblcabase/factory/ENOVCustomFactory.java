// Stand-in for the ENOVIA LCA host: a type's definition and the customer exits that its web type settings name.
package com.dassault_systemes.pprnblcabase.factory;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomExit;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomValidation;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomView;

public class ENOVCustomFactory
{
	public static ENOVIType getTypeDefinition(String type, ENOVIDataObject obj, String rel, CATSession session)
	{
		return ENOVWebType.getWebType(type);
	}

	public static ENOVICustomExit getCustomUserExit(String type, ENOVIDataObject obj, String rel, CATSession session)
	{
		return (ENOVICustomExit) ENOVWebType.getWebType(type).createInterface(ENOVICustomExit.class);
	}

	public static ENOVICustomView getCustomViewExit(String type, ENOVIDataObject obj, String rel, CATSession session)
	{
		return (ENOVICustomView) ENOVWebType.getWebType(type).createInterface(ENOVICustomView.class);
	}

	public static ENOVICustomValidation getCustomValidationExit(String type, ENOVIDataObject obj, String rel, CATSession session)
	{
		return (ENOVICustomValidation) ENOVWebType.getWebType(type).createInterface(ENOVICustomValidation.class);
	}
}
