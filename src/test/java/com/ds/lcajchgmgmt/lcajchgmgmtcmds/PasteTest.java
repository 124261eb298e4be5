/*
 * Covers copy, cut and paste onto an ECO: the paste dialog, the refusals that open no dialog, the
 * relationships offered for each copied type and the exclusion-link confirmation. Copy and cut
 * fill the session clipboard, and a later paste reads it, so the order of the steps decides what
 * is pasted. Refusals are read from the session status, not from the host output. The status is
 * cleared before a confirmation, so that the status checked afterwards comes only from the answer.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.ds.lcajappbase.lcajappbase.utils.LCAClipboardUtils;
import com.ds.lcajchgmgmt.lcajchgmgmtcmds.command.lcapaste.ECO;

import java.util.Hashtable;

import org.junit.Test;

/** Copy, cut and paste onto an ECO. */
public class PasteTest extends HostTestCase
{
	@Test
	public void copiedPartsArePastedOntoTheEco()
	{
		steps("select=part1,part2", "run=lcacopy", "select=eco3", "run=lcapaste");
		assertEquals("ChgLCAPaste", top());
		steps("OK");
		assertTrue(related("eco3", "AffectedObjects", "part1"));
		assertTrue(related("eco3", "AffectedObjects", "part2"));
		// Pasting through the dialog logs the warning flag as TRUE.
		assertTrue(log(), log().contains("PasteCmd {AttachList=[PART-001 (part1), PART-002 (part2)], X_WARNING_MSG=TRUE, object=ECO-003 (eco3), relationship=AffectedObjects} -> true"));
		assertNull(top());
		assertTrue(status(), status().startsWith("[success]"));
	}

	@Test
	public void refusalsOpenNoDialog()
	{
		// Runs the paste command directly with an empty selection, which no host step can produce.
		new ECO().run(_host._session, new ENOVIDataObject[0], new Hashtable());
		assertTrue(status(), status().contains("NoDestinationObjectSelected"));
		steps("select=eco1", "run=lcapaste");
		assertTrue(status(), status().contains("ClipboardIsEmpty"));
		// Copies eco2 and eco1, then pastes onto two selected objects at once.
		steps("select=eco2,eco1", "run=lcacopy", "select=eco1,eco3", "run=lcapaste");
		assertTrue(status(), status().contains("OnlyOneDestinationObjectMustBeSelected"));
		// eco1 is both the destination and one of the copied objects.
		steps("select=eco1", "run=lcapaste");
		assertTrue(status(), status().contains("OneoftheselectedobjectsisthedestinationObject"));
		// eco2 is copied, and it is still selected when the paste runs.
		steps("select=eco2", "run=lcacopy", "run=lcapaste");
		assertTrue(status(), status().contains("TheSelectedObjectIsTheDestinationObject"));
		assertNull(top());
	}

	@Test
	public void relationshipsAcceptEveryPastedTypeOrAncestor()
	{
		steps("select=doc1", "run=lcacopy", "select=eco3", "run=lcapaste");
		// A document fits only the Documents relationship, and the combo is shown disabled.
		assertTrue(widget("_comboRelations"), widget("_comboRelations").contains("items=[Documents \"Documents\"] selection=Documents disabled"));
		steps("Cancel", "select=eco2,part1", "run=lcacopy", "select=eco3", "run=lcapaste");
		// Copying an ECO and a part together leaves no relationship that takes both, so no paste
		// dialog opens.
		assertNull("no relationship takes both an ECO and a part", top());
		steps("select=eco2", "run=lcacopy", "select=eco3", "run=lcapaste");
		assertTrue(widget("_comboRelations"), widget("_comboRelations").contains("items=[RelatedCO \"Related Change Orders\"]"));
		assertTrue(widget("_comboRelationTypes"), widget("_comboRelationTypes").contains("items=[ExclusionLink \"ExclusionLink\", DependencyLink \"DependencyLink\"] selection=ExclusionLink"));
		// Forcing AffectedObjects for a copied ECO is refused with a status and opens no dialog.
		steps("Cancel", "run=lcapaste;Relation=AffectedObjects");
		assertNull(top());
		assertTrue(status(), status().contains("CannotAttachAnyOfTheSelectedObjectsToTheDestinationObject"));
	}

	@Test
	public void exclusionLinkAsksBeforeRemovingSharedAffectedObjects()
	{
		steps("select=eco2", "run=lcacopy", "select=eco1", "run=lcapaste;Relation=RelatedCO", "OK");
		assertEquals("ChgECOProdSpec", top());
		// The confirmation comes before any link is made.
		assertFalse("nothing linked before the answer", related("eco1", "RelatedCO", "eco2"));
		assertTrue(widget("_MsgLabel"), widget("_MsgLabel").contains("ECO-002 shares affected objects"));
		// Clears the status so that the check below sees only what Yes reports.
		clearStatus();
		steps("Yes");
		assertTrue(related("eco1", "RelatedCO", "eco2"));
		// Yes removes part3 from eco2's affected objects, since eco1 shares it.
		assertFalse(related("eco2", "AffectedObjects", "part3"));
		assertTrue(log(), log().contains("ActionAddLinksCmd {AttachList=[ECO-002 (eco2)], X_WARNING_MSG=YES"));
		assertEquals("the status comes back to the paste dialog", "[success] Command completed successfully.", status());

		// The clipboard still holds eco2; eco3 shares no affected object with it.
		steps("select=eco3", "run=lcapaste;Relation=RelatedCO", "OK");
		assertNull("no shared object, no question", top());
		assertTrue(related("eco3", "RelatedCO", "eco2"));
	}

	@Test
	public void cutObjectIsMovedToTheNewParent()
	{
		steps("select=part3", "run=lcacut;Parent=eco1;Relation=AffectedObjects", "select=eco3", "run=lcapaste", "OK");
		assertTrue(related("eco3", "AffectedObjects", "part3"));
		assertFalse(related("eco1", "AffectedObjects", "part3"));
		// The cut detaches part3 from eco1, given in the cut's parameters, during the paste.
		assertTrue(status(), status().contains("1 of 1 objects detached"));
		LCAClipboardUtils.LCAClipboardEntry entry = (LCAClipboardUtils.LCAClipboardEntry) LCAClipboardUtils.getClipboardContents(_host._session).elementAt(0);
		assertTrue(entry.isSimplePasteEntry());
		// After the move, the clipboard keeps one entry, and it is a simple paste entry.
		assertEquals(1, LCAClipboardUtils.getClipboardContents(_host._session).size());
	}
}
