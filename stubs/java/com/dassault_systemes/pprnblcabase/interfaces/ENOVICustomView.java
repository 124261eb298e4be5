// Stand-in for the ENOVIA LCA host: a customer's own layout of the attribute fields.
package com.dassault_systemes.pprnblcabase.interfaces;

import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.pprnblcabase.view.AttributesView;

public interface ENOVICustomView
{
	void renderInFrame(CATFrame frame, AttributesView view);
}
