// Stand-in for the ENOVIA LCA host: a titled frame; its texts come from its dialog's NLS file.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;

public class CATWebPartFrame extends CATFrame
{
	public CATWebPartFrame(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public String getNLS(String key, String defaultValue)
	{
		return JdgResourceManager.getStringValue(getSession(), CATDocumentManager.getWindow(this).getName(),
				getName() + "." + key, defaultValue);
	}
}
