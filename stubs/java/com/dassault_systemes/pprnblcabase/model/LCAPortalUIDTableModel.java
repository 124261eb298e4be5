// Stand-in for the ENOVIA LCA host: the rows of a table of portal identifiers (key: the object's UUID).
package com.dassault_systemes.pprnblcabase.model;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;

import java.util.Vector;

public class LCAPortalUIDTableModel
{
	protected CATDialog _dialog;
	protected Vector _uids;

	public LCAPortalUIDTableModel(CATDialog dialog, Vector uids, boolean showAdapter)
	{
		_dialog = dialog;
		_uids = uids;
	}

	public String toString()
	{
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < _uids.size(); i++)
		{
			PortalUID uid = (PortalUID) _uids.elementAt(i);
			ENOVIDataObject obj = LCAJPortalUtils.getPortalUIDObject(_dialog.getSession(), uid);
			out.append(CATTable.row(uid.getID(), new String[] { obj == null ? "?" : obj.getObjectName(), uid.getType() }));
		}
		return out.toString();
	}
}
