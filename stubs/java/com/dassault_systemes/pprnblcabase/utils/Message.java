// Stand-in for the ENOVIA LCA host: a status message (type 3 success, 4 failure).
package com.dassault_systemes.pprnblcabase.utils;

public class Message
{
	protected String _text;
	protected int _type;

	public Message(String text, int type)
	{
		_text = text;
		_type = type;
	}

	public String getText()
	{
		return _text;
	}

	public String toString()
	{
		return (_type == 4 ? "[failure] " : _type == 3 ? "[success] " : "") + _text;
	}
}
