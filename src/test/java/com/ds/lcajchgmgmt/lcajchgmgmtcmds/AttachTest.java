/*
 * Drives the ECO attach dialog the way a user would, through the host steps inherited from
 * HostTestCase, then checks the server's relations, its command log and which dialog is on top.
 * Each test starts from a fresh session on the sample data, because the base class restarts the
 * host before every test. Several tests follow a confirmation dialog: its answer decides whether
 * the attach happens and which warning flag the logged command carries. The last test reads the
 * attach interfaces of an action directly, without any dialog.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachInfoIF;

import org.junit.Test;

/** Attach to an ECO, with effectivity, exclusions and action links. */
public class AttachTest extends HostTestCase
{
	@Test
	public void twoPartsAreAttachedAsAffectedObjects()
	{
		steps("select=eco3", "open=ChgECOAttach", "Search", "_resultsTable=part1,part2", "OK");
		assertTrue(related("eco3", "AffectedObjects", "part1"));
		assertTrue(related("eco3", "AffectedObjects", "part2"));
		// The first attach runs with the exclusion check turned on and is logged as succeeding.
		assertTrue(log(), log().contains("X_IsExclusion=CHECK, object=ECO-003 (eco3), relationship=AffectedObjects} -> true"));
		// A successful OK closes the attach dialog, so no dialog is left on top.
		assertNull(top());
	}

	@Test
	public void productViewNeedsAnEffectivity()
	{
		steps("select=eco3", "open=ChgECOAttach");
		// The effectivity panel stays hidden until a relationship that needs it is chosen.
		assertTrue(widget("Effectivity"), widget("Effectivity").startsWith("Effectivity [CATWebPartFrame, hidden]"));
		steps("_comboRelations=ProductView", "Search");
		assertTrue(widget("_resultsTable"), widget("_resultsTable").endsWith("selected=[]\n      pv1: PV-001 | ProductView | InWork\n"));
		steps("_resultsTable=pv1", "OK");
		// OK without an effectivity ID keeps the dialog open and runs no AttachCmd.
		assertEquals("ChgECOAttach", top());
		assertFalse(log(), log().contains("AttachCmd"));
		steps("_effectivityID=EFF-1", "OK");
		assertTrue(related("eco3", "ProductView", "pv1"));
		assertTrue(log(), log().contains("AttachCmd {AttachList=[PV-001 (pv1)], EffectivityID=EFF-1, object=ECO-003 (eco3), relationship=ProductView} -> true"));
	}

	@Test
	public void partAffectedByAnotherEcoIsAttachedOnlyOnContinue()
	{
		steps("select=eco3", "open=ChgECOAttach", "Search", "_resultsTable=part3", "OK");
		assertEquals("ChgECOProdSpec", top());
		// part3 is already affected by two ECOs, so OK opens a confirmation dialog and attaches
		// nothing yet.
		assertTrue(widget("_MsgLabel"), widget("_MsgLabel").contains("already affected by ECO-001;ECO-002"));
		steps("No");
		// Answering No closes every dialog and leaves part3 unattached.
		assertNull(top());
		assertFalse(related("eco3", "AffectedObjects", "part3"));
		steps("open=ChgECOAttach", "Search", "_resultsTable=part3", "OK", "Yes");
		assertTrue(related("eco3", "AffectedObjects", "part3"));
		// After Yes, the attach is run again with the exclusion check turned off.
		assertTrue(log(), log().contains("X_IsExclusion=DONOT_CHECK"));
	}

	@Test
	public void exclusionLinkIsConfirmed()
	{
		steps("select=eco1", "open=ChgECOAttach", "_comboRelations=RelatedCO", "Search", "_resultsTable=eco2", "OK");
		assertEquals("ChgECOProdSpec", top());
		steps("No");
		assertTrue(related("eco1", "RelatedCO", "eco2"));
		// With No, eco2 is still linked, but its affected objects are kept; the answer is logged
		// as X_WARNING_MSG=NO.
		assertTrue("No keeps the shared affected object", related("eco2", "AffectedObjects", "part3"));
		assertTrue(log(), log().contains("X_WARNING_MSG=NO"));
	}

	@Test
	public void relatedOrderIsAttachedWithoutARelationshipType()
	{
		steps("select=eco1", "open=ChgECOAttach", "_comboRelations=RelatedCO");
		// The relationship type is cleared on the combo itself, and its listeners are fired as a
		// user change would fire them, so the attach runs with a null type.
		CATComboBox types = (CATComboBox) _host.getTop().findChild("_comboRelationTypes");
		types.setSelection(null);
		types.notifyCallbacks();
		steps("Search", "_resultsTable=eco2", "OK");
		assertTrue(related("eco1", "RelatedCO", "eco2"));
		assertTrue(status(), status().startsWith("[success]"));
		assertNull(top());
	}

	@Test
	public void actionLinksAndTheirRules() throws Exception
	{
		ENOVIDataObject action = _host._server.getObject("act1");
		AttachInfoIF info = (AttachInfoIF) action.getInterface(AttachInfoIF.class);
		// An action offers two relationships, and only the ECO type can be attached through
		// AFLPrereqLink.
		assertArrayEquals(new String[] { "Documents", "AllLinks" }, info.getRelationshipList(action));
		assertArrayEquals(new String[] { "AFLPrereqLink" }, info.getRelationshipTypeList(action, "AllLinks"));
		assertArrayEquals(new String[] { "ECO" }, action.getWebType().getRels().getAttachTypes(action, "AllLinks", "AFLPrereqLink"));

		steps("select=act1");
		// Selecting an object prints, in the host output, whether the cancel and supersede
		// commands are enabled for it.
		assertTrue(_out.toString(), _out.toString().contains("ACT-001 (act1) lcacancel: enabled"));
		assertTrue(_out.toString(), _out.toString().contains("ACT-001 (act1) lcasupersede: enabled"));
		steps("select=eco1");
		assertTrue(_out.toString(), _out.toString().contains("ECO-001 (eco1) lcacancel: disabled"));
		assertTrue(_out.toString(), _out.toString().contains("ECO-001 (eco1) lcasupersede: disabled"));

		// A new session on the sample data plus one QuickAction, which offers only the Documents
		// relationship.
		startHost("object qa1 QuickAction V_name=QA-001\n");
		ENOVIDataObject quick = _host._server.getObject("qa1");
		info = (AttachInfoIF) quick.getInterface(AttachInfoIF.class);
		assertArrayEquals(new String[] { "Documents" }, info.getRelationshipList(quick));
	}
}
