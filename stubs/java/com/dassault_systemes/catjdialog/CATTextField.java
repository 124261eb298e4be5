// Stand-in for the ENOVIA LCA host: a text field that holds its text.
package com.dassault_systemes.catjdialog;

public class CATTextField extends CATDialog
{
	protected String _text = "";

	public CATTextField(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public String getText()
	{
		return _text;
	}

	public void setText(String text)
	{
		_text = text == null ? "" : text;
	}

	public String toString()
	{
		return "text=\"" + _text + "\"";
	}
}
