// Stand-in for the ENOVIA LCA host: a combo box that holds its items, its selection and its translator.
package com.dassault_systemes.catjdialog;

public class CATComboBox extends CATDialog
{
	protected String[] _items = new String[0];
	protected String _selection;
	protected boolean _enabled = true;
	protected CATITranslator _translator;
	protected CATNotification _activated = new CATNotification();

	public CATComboBox(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public void setItems(String[] items)
	{
		_items = items == null ? new String[0] : items;
	}

	public void setItemList(String[] items)
	{
		setItems(items);
	}

	public String[] getItemList()
	{
		return _items;
	}

	public void setSelection(String selection)
	{
		_selection = selection;
	}

	public String getSelection()
	{
		return _selection;
	}

	public void setEnable(boolean enabled)
	{
		_enabled = enabled;
	}

	public void setItemTranslator(CATITranslator translator)
	{
		_translator = translator;
	}

	public CATNotification getComboActivatedNotification()
	{
		return _activated;
	}

	public String toString()
	{
		StringBuffer out = new StringBuffer("items=[");
		for (int i = 0; i < _items.length; i++)
		{
			out.append(i == 0 ? "" : ", ").append(_items[i]);
			if (_translator != null)
				out.append(" \"").append(_translator.translate(this, _items[i])).append("\"");
		}
		return out.append("] selection=").append(_selection).append(_enabled ? "" : " disabled").toString();
	}
}
