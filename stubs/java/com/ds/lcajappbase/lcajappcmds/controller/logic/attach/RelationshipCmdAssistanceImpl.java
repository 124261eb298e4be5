// Stand-in for the ENOVIA LCA host: the plain attach helper: the relationship's command with the objects.
package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;

import java.util.Hashtable;

public class RelationshipCmdAssistanceImpl implements AttachCmdAssistanceIF
{
	private static final String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.RelationshipCmdAssistanceImpl";

	protected String _selectedRelation;

	public String getCmdName(ENOVIDataObject obj, String rel, String relType, String cmd, String mode)
	{
		return cmd;
	}

	/** object, AttachList, relationship and relObject (for a relationship type). */
	public boolean assignCmdParameters(CATSession session, ENOVIDataObject obj, Hashtable params, ENOVIClientCommand cmd, String commandText)
	{
		ENOVIDataObject[] objects = (ENOVIDataObject[]) params.get("Objects");
		PortalUID[] uids = (PortalUID[]) params.get("PortalUIDs");
		cmd.setParameter("object", obj);
		if (objects != null)
			cmd.setParameter("AttachList", objects);
		else
			cmd.setUUIDParameter("AttachList", LCAJPortalUtils.getPortalUIDsUUIDs(session, uids));
		cmd.setParameter("relationship", params.get("Relation"));
		if (params.get("RelType") != null)
			cmd.setParameter("relObject", ENOVTypeFactory.getTypeEngine(session.getLogonToken()).createInstance((String) params.get("RelType")), false);
		return obj != null && params.get("Relation") != null;
	}

	public void customUI(CATDialog ui, Object tabs, ENOVIDataObject obj, String commandText)
	{
		doCustomUI(ui, tabs, obj, commandText);
	}

	/** Hook: the helper adds its own widgets to the dialog. */
	protected void doCustomUI(CATDialog ui, Object tabs, ENOVIDataObject dataObject, String commandText)
	{
		WSTraceMgr.startMethod(TRACE_NAME, "RelationshipCmdAssistanceImpl::doCustomUI").endMethod();
	}

	public void relationSelected(String rel)
	{
		_selectedRelation = rel;
		doRelationSelected();
	}

	/** Hook: the helper follows the chosen relationship. */
	protected void doRelationSelected()
	{
		WSTraceMgr.startMethod(TRACE_NAME, "RelationshipCmdAssistanceImpl::doRelationSelected").endMethod();
	}

	public boolean isOK()
	{
		return true;
	}
}
