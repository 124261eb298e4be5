/*
 * Changes the status of affected objects through the transition dialog. It covers two objects with
 * common transitions, objects with none in common, an object that fails at OK and the
 * prerequisite-ECO warning. Statuses are read back from the objects' attributes. Where a
 * confirmation is answered, the status is cleared first, so the status checked afterwards comes
 * only from that answer.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVBaseDataObject;

import org.junit.Test;

/** Change the status of affected objects. */
public class TransitionTest extends HostTestCase
{
	@Test
	public void twoAffectedObjectsArePromoted()
	{
		steps("select=cmao1,cmao2", "run=lcatransition");
		// The dialog offers the transitions common to both objects, and Promote is selected by
		// default.
		assertTrue(widget("_transitions"), widget("_transitions").contains("items=[Promote, Demote] selection=Promote"));
		steps("_comment=done", "OK");
		assertEquals("Released", attr("cmao1", "V_status"));
		assertEquals("Released", attr("cmao2", "V_status"));
		// The transition is logged for each object with its ECO, the comment as transitionDesc and
		// the warning flag TRUE.
		assertTrue(log(), log().contains("CMAffectedObjectTransition {ECO=ECO-003 (eco3), X_WARNING_MSG=TRUE, object=AO-001 (cmao1), transitionDesc=done, transitionName=Promote} -> true"));
		assertTrue(status(), status().contains("Status of AO-001 changed"));
		assertNull(top());
	}

	@Test
	public void objectsWithoutCommonTransitionGiveAFailure()
	{
		steps("select=cmao3,cmao4", "run=lcatransition");
		assertNull(top());
		// With no common transition, no dialog opens and a failure is reported.
		assertTrue(status(), status().startsWith("[failure]") && status().contains("no transition in common"));
	}

	@Test
	public void failedObjectStaysListed()
	{
		steps("select=cmao1,cmao2", "run=lcatransition");
		((ENOVBaseDataObject) _host._server.getObject("cmao2")).setAttrString("V_status", "Released");
		steps("OK");
		assertEquals("Released", attr("cmao1", "V_status"));
		assertTrue(status(), status().startsWith("[failure]") && status().contains("Status of AO-002 not changed"));
		// The object that failed stays listed in the dialog, with its new status.
		assertTrue(widget("_objectsTable"), widget("_objectsTable").endsWith("0: AO-002 | Released | null | null\n"));
	}

	@Test
	public void prerequisiteWarningIsConfirmedOrDeclined()
	{
		steps("select=cmao5", "run=lcatransition", "OK");
		assertEquals("ChgECOProdSpec", top());
		assertTrue(widget("_MsgLabel"), widget("_MsgLabel").contains("The prerequisite ECO ECO-002 is not completed"));
		// The warning comes before any change of status.
		assertEquals("InWork", attr("cmao5", "V_status"));
		steps("No");
		assertNull(top());
		assertEquals("InWork", attr("cmao5", "V_status"));

		steps("run=lcatransition", "OK");
		clearStatus();
		steps("Yes");
		assertNull(top());
		assertEquals("Released", attr("cmao5", "V_status"));
		// After Yes, the flag is logged as FALSE, and the description is empty since no comment
		// was entered.
		assertTrue(log(), log().contains("X_WARNING_MSG=FALSE, object=AO-005 (cmao5), transitionDesc=, transitionName=Promote} -> true"));
		assertEquals("the status comes back to the transition dialog", "[success] Command completed successfully.", status());
	}

	@Test
	public void warningShowsForAnObjectWhoseFirstActionIsMissing() throws Exception
	{
		// Adds an affected object with two Action links, the first to gone and the second to eco1.
		startHost("object cmao6 CMAffectedObject V_name=AO-006 V_status=InWork\nrel cmao6 Action gone\nrel cmao6 Action eco1\n");
		steps("select=cmao6", "run=lcatransition", "OK");
		assertEquals("ChgECOProdSpec", top());
		// The warning still names ECO-002.
		assertTrue(widget("_MsgLabel"), widget("_MsgLabel").contains("The prerequisite ECO ECO-002 is not completed"));
		steps("Yes");
		assertEquals("Released", attr("cmao6", "V_status"));
	}
}
