// Stand-in for the ENOVIA LCA host: a customer's own check of the attribute fields.
package com.dassault_systemes.pprnblcabase.interfaces;

import com.dassault_systemes.pprnblcabase.view.AttributesView;

public interface ENOVICustomValidation
{
	boolean validateDataEntry(AttributesView view);
}
