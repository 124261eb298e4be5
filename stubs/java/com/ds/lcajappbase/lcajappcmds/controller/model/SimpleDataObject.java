// Stand-in for the ENOVIA LCA host: a table row of plain strings, with an icon.
package com.ds.lcajappbase.lcajappcmds.controller.model;

public class SimpleDataObject
{
	protected String[] _data;
	protected String _icon;

	public SimpleDataObject(String[] data)
	{
		_data = data;
	}

	public void setIcon(String icon)
	{
		_icon = icon;
	}

	public String[] getData()
	{
		return _data;
	}
}
