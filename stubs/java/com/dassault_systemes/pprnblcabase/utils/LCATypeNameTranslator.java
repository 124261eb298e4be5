// Stand-in for the ENOVIA LCA host: shows a type by its web type's label.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATITranslator;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;

public class LCATypeNameTranslator implements CATITranslator
{
	public String translate(CATDialog dialog, String type)
	{
		return ENOVWebType.getWebType(type).getAlias();
	}
}
