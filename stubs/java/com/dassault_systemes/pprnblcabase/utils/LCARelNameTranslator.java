// Stand-in for the ENOVIA LCA host: shows a relationship by its label in the web type's settings.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATITranslator;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;

public class LCARelNameTranslator implements CATITranslator
{
	protected ENOVWebType _webType;

	public LCARelNameTranslator(ENOVWebType webType)
	{
		_webType = webType;
	}

	public String translate(CATDialog dialog, String rel)
	{
		return _webType.getRels().getLabel(dialog.getSession(), rel);
	}
}
