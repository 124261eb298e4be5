// Stand-in for the ENOVIA LCA host: turns an item key into the text a widget shows.
package com.dassault_systemes.catjdialog;

public interface CATITranslator
{
	String translate(CATDialog dialog, String key);
}
