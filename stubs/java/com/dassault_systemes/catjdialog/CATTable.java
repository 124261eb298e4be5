// Stand-in for the ENOVIA LCA host: a table that shows the rows of its key model and holds the selected keys.
package com.dassault_systemes.catjdialog;

public class CATTable extends CATDialog
{
	protected Object _keyModel;
	protected String[] _selectedKeys = new String[0];
	protected int _selectionMode;
	protected boolean _multipleSelection;

	public CATTable(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public void setSelectionMode(int mode)
	{
		_selectionMode = mode;
	}

	public void setMultipleSelection(boolean multiple)
	{
		_multipleSelection = multiple;
	}

	public void setKeyModel(Object model)
	{
		_keyModel = model;
	}

	public Object getKeyModel()
	{
		return _keyModel;
	}

	public void setSelectedKeys(String[] keys)
	{
		_selectedKeys = keys == null ? new String[0] : keys;
	}

	public String[] getSelectedKeys()
	{
		return _selectedKeys;
	}

	/** A row of a key model as the table shows it. */
	public static String row(String key, String[] cells)
	{
		StringBuffer out = new StringBuffer("      ").append(key).append(":");
		for (int i = 0; i < cells.length; i++)
			out.append(i == 0 ? " " : " | ").append(cells[i]);
		return out.append("\n").toString();
	}

	public String toString()
	{
		return "selected=" + java.util.Arrays.asList(_selectedKeys) + (_keyModel == null || _keyModel.toString().length() == 0 ? "" : "\n" + _keyModel.toString().replaceAll("\\n$", ""));
	}
}
