// Stand-in for the ENOVIA LCA host: the session's clipboard; a cut entry remembers the parent and relationship
// that its objects are to be detached from once pasted.
package com.ds.lcajappbase.lcajappbase.utils;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;

import java.util.Arrays;
import java.util.Vector;

public class LCAClipboardUtils
{
	public static class LCAClipboardEntry
	{
		public PortalUID[] _pasteObjects;
		public PortalUID _parentObject;
		public PortalUID[] _detachObjects;
		public String _relation;

		public LCAClipboardEntry(PortalUID[] pasteObjects, PortalUID parentObject, String relation)
		{
			_pasteObjects = pasteObjects;
			_parentObject = parentObject;
			_detachObjects = parentObject == null ? null : pasteObjects;
			_relation = relation;
		}

		public boolean isSimplePasteEntry()
		{
			return _parentObject == null;
		}

		public String toString()
		{
			return (isSimplePasteEntry() ? "copy " : "cut from " + _parentObject.getID() + " (" + _relation + ") ")
					+ Arrays.asList(_pasteObjects);
		}
	}

	public static Vector getClipboardContents(CATSession session)
	{
		return (Vector) session.getService("LCAClipboard", Vector.class);
	}

	/** The identifiers of all the objects of the clipboard. */
	public static Vector getPasteObjects(CATSession session)
	{
		Vector objects = new Vector();
		Vector entries = getClipboardContents(session);
		for (int i = 0; i < entries.size(); i++)
			objects.addAll(Arrays.asList(((LCAClipboardEntry) entries.elementAt(i))._pasteObjects));
		return objects;
	}

	/** Puts the objects in the clipboard, after what it holds or in its place. */
	public static void setClipboardObjects(CATSession session, PortalUID[] objects, boolean append)
	{
		if (!append)
			getClipboardContents(session).clear();
		getClipboardContents(session).addElement(new LCAClipboardEntry(objects, null, null));
	}
}
