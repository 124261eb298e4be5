// Stand-in for the ENOVIA LCA host: a table's headers and rows; a row's key is its index in hexadecimal.
package com.ds.lcajappbase.lcajappcmds.controller.model;

import com.dassault_systemes.catjdialog.CATTable;

public class SimpleKeyTableModel
{
	protected String[] _headers;
	protected SimpleDataObject[] _rows;

	public SimpleKeyTableModel(String[] headers, SimpleDataObject[] rows)
	{
		_headers = headers;
		_rows = rows;
	}

	public void setData(SimpleDataObject[] rows)
	{
		_rows = rows;
	}

	public SimpleDataObject[] getData()
	{
		return _rows;
	}

	public String toString()
	{
		StringBuffer out = new StringBuffer(CATTable.row("key", _headers));
		for (int i = 0; i < _rows.length; i++)
			out.append(CATTable.row(Integer.toHexString(i), _rows[i].getData()));
		return out.toString();
	}
}
