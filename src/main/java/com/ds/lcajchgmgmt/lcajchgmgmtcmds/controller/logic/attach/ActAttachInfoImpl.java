/*
 * Attach info for action objects that adds a combined "AllLinks" relationship, whose link types
 * come from a server command. getRelationshipList drops AllLinks when no link types remain once
 * cancel and supersede links are excluded. getLinkTypes and getLinkedActionTypes both call
 * _serverCall, which sends the action type and a link type and never returns null. Both caches are
 * static Hashtables, shared by all instances, keyed by type name (plus link type for linked
 * actions), and entries are not removed anywhere in this class.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds.controller.logic.attach;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebTypeMapper;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.ds.lcajappbase.lcajappbase.utils.LCAJAppBaseUtils;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachInfoIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachInfoImpl;

import java.util.Hashtable;

public class ActAttachInfoImpl extends AttachInfoImpl {

	private static final String TRACE_NAME = "LCAJChgMgmt.LCAChgMgmtRels.ActAttachInfoImpl";

	/**
	 * Name of the combined relationship; getRelationshipTypeList answers for it itself rather than
	 * asking the superclass.
	 */
	public static final String LINK = "AllLinks";
	public static final String CANCELLINK = "AFLCancelLink";
	public static final String SUPERCEDELINK = "AFLSupersedeLink";

	/** to cache the calls for an action type */
	private static Hashtable _linkTypes = null;

	/** to cache the calls for an action type and link type */
	private static Hashtable _linkedActions = null;

	//---------------------------------------------------------------------
	/** Simple static constructor method to include in factory call. */
	public static AttachInfoIF CreateAttachInfoIF() {
		return new ActAttachInfoImpl();
	}

	//---------------------------------------------------------------------
	/**
	 * Get the relationship list, dropping 'AllLinks' when it has no valid link
	 * types.
	 */
	@Override
	public String[] getRelationshipList(ENOVIDataObject obj) {
		String[] relList = super.getRelationshipList(obj);

		if (relList == null)
			return null;

		return checkForAllLinks(obj, relList);
	}

	//---------------------------------------------------------------------
	/**
	 * If there is an 'AllLinks' rel, we want to remove it if all of the combined
	 * relationships rel type values are not valid.
	 */
	protected String[] checkForAllLinks(ENOVIDataObject obj, String[] relList) {
		int indx = -1;
		// The loop stops at the first "AllLinks", so only that one entry can be removed.
		for (int ii = 0; (ii < relList.length) && (indx == -1); ++ii)
			if (relList[ii].equals(LINK))
				indx = ii;

		if (indx == -1) // no all links
			return relList;

		// For example, if the server returns only AFLCancelLink and AFLSupersedeLink, nothing is
		// left after excludeStringList and AllLinks is dropped.
		String[] relTypes = getRelationshipTypeList(obj, LINK);
		if ((relTypes != null) && (relTypes.length > 0)) // valid link types
			return relList;

		// Copies every entry except the one at indx, keeping order, into an array one shorter.
		String[] results = new String[relList.length - 1];
		int ptr = 0;
		for (int ii = 0; ii < relList.length; ++ii)
			if (ii != indx)
				results[ptr++] = relList[ii];

		return results;
	}

	//---------------------------------------------------------------------
	/**
	 * 'AllLinks' lists the server link types except cancel and supersede links.
	 */
	@Override
	public String[] getRelationshipTypeList(ENOVIDataObject parentDataObject, String relationship) {
		if (relationship.equals(LINK))
			return LCAJAppBaseUtils.excludeStringList( //
					getLinkTypes(parentDataObject), //
					new String[] { CANCELLINK, SUPERCEDELINK });
		else
			return super.getRelationshipTypeList(parentDataObject, relationship);
	}

	//---------------------------------------------------------------------
	public static String[] getLinkTypes(ENOVIDataObject obj) {
		if (_linkTypes == null)
			_linkTypes = new Hashtable();

		String[] result = null;
		// The cache is keyed by type name alone, and the server is queried with an empty link
		// type.
		Object data = _linkTypes.get(obj.getType().getName());

		if (data == null) {
			result = _serverCall(obj, "");
			// An empty result is cached too, so a failed or unconfigured call is not retried for
			// that type.
			_linkTypes.put(obj.getType().getName(), result);
		} else
			result = (String[]) data;

		return result;
	}

	//---------------------------------------------------------------------
	public static String[] getLinkedActionTypes(ENOVIDataObject obj, String linkType) {
		if (_linkedActions == null)
			_linkedActions = new Hashtable();

		String[] result = null;

		// The key is the type name and link type joined with no separator.
		Object data = _linkedActions.get(obj.getType().getName() + linkType);

		if (data == null) {
			result = _serverCall(obj, linkType);
			// Swap out the types for the web types

			for (int ii = 0; ii < result.length; ++ii) {
				// Each server name is looked up with an "ENOVIA_" prefix, and the first web type
				// found replaces it in place; names with no mapping stay as returned, and the
				// cache then holds the mapped names.
				String[] names = ENOVWebTypeMapper.getWebTypes("ENOVIA_" + result[ii], obj.getLogonToken());
				if ((names != null) && (names.length >= 1))
					result[ii] = names[0];
			}
			_linkedActions.put(obj.getType().getName() + linkType, result);
		} else
			result = (String[]) data;

		return result;
	}

	//---------------------------------------------------------------------
	private static String[] _serverCall(ENOVIDataObject obj, String linkType) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ENOVWebObjectActRelAttachLogic::_serverCall");

		String[] result = null;
		try {

			// The server command name comes from the object's web type under "getLinkTypes".
			String commandName = obj.getWebType().getCommandName("getLinkTypes");
			String actionType = obj == null ? "" : obj.getType().getName();

			trace.println("sever method : " + commandName);
			trace.println("actionType : " + actionType);
			trace.println("linkType : " + linkType);

			// With no command configured, no server call is made and the empty-array fallback
			// below applies.
			boolean ok = (commandName != null);

			if (ok) {
				ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(commandName, obj.getLogonToken());

				cmd.setParameter("actionType", actionType);
				cmd.setParameter("linkType", linkType);

				ok = cmd.execute();

				trace.println(commandName + " ok = " + ok);

				if (ok) {
					// The link type names are read from the "availTypes" string result.
					result = cmd.getStringResults("availTypes");
					if (result != null)
						for (int ii = 0; ii < result.length; ++ii)
							trace.println("return from server : " + result[ii]);
				}
			}

			// Null from any path becomes an empty array, so callers and the caches can use length
			// without a null check.
			if (result == null) {
				result = new String[0];

				trace.println("return String[0]");
			}
		} finally {
			trace.endMethod();
		}

		return result;
	}

}
