// Stand-in for the ENOVIA LCA host: the rows of a table of the server's objects (key: the object's UUID).
package com.dassault_systemes.pprnblcabase.model;

import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVLogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

public class ENOVDataPPRTableModel
{
	protected String _displayType;
	protected ENOVIDataObject[] _objects;

	public ENOVDataPPRTableModel(CATTable table, String displayType, ENOVIDataObject[] objects, ENOVLogonToken token)
	{
		_displayType = displayType;
		_objects = objects;
	}

	public String toString()
	{
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < _objects.length; i++)
			out.append(CATTable.row(_objects[i].getObjectUUID(), new String[] { _objects[i].getObjectName(),
					_objects[i].getObjectType(), _objects[i].getAttrString("V_status") }));
		return out.toString();
	}
}
