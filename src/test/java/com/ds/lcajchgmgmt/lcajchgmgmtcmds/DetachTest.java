/*
 * Tests the detach dialog on affected objects, related change orders and product views, by driving
 * it through host steps. The detach-options panel and its combo depend on the relationship chosen,
 * and the chosen option is passed to the logged DetachCmd. The second test first attaches a
 * product view, with an effectivity, and then detaches it within the same session.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Detach with options. */
public class DetachTest extends HostTestCase
{
	@Test
	public void partIsDetachedWithTheChosenOption()
	{
		steps("select=eco1", "open=lcaDetach");
		// KeepStatus is selected by default, and each option is shown with its translated label.
		assertTrue(widget("_comboDetachOptions"), widget("_comboDetachOptions").contains(
				"items=[KeepStatus \"Keep the object's status\", ResetStatus \"Reset the object's status\"] selection=KeepStatus"));
		steps("_comboDetachOptions=ResetStatus", "_table=part3", "OK");
		assertFalse(related("eco1", "AffectedObjects", "part3"));
		// The chosen option is passed to the command as DetachOption.
		assertTrue(log(), log().contains("DetachCmd {DetachList=[PART-003 (part3)], DetachOption=ResetStatus, object=ECO-001 (eco1), relationship=AffectedObjects} -> true"));
		assertNull(top());
	}

	@Test
	public void relationshipWithoutOptionsHidesThePanel()
	{
		steps("select=eco1", "open=lcaDetach", "_comboRelSelect=RelatedCO");
		// RelatedCO has no detach options, so the panel is hidden; switching back to
		// AffectedObjects shows it again.
		assertTrue(widget("DetachOptions"), widget("DetachOptions").startsWith("DetachOptions [CATWebPartFrame, hidden]"));
		steps("_comboRelSelect=AffectedObjects");
		assertTrue(widget("DetachOptions"), widget("DetachOptions").startsWith("DetachOptions [CATWebPartFrame]"));
		steps("_comboRelSelect=RelatedCO", "select=eco3", "open=ChgECOAttach", "_comboRelations=ProductView", "Search",
				"_resultsTable=pv1", "_effectivityID=E1", "OK", "open=lcaDetach", "_comboRelSelect=ProductView", "_table=pv1", "OK");
		assertFalse(related("eco3", "ProductView", "pv1"));
		// The logged command has no DetachOption for ProductView.
		assertTrue(log(), log().contains("DetachCmd {DetachList=[PV-001 (pv1)], object=ECO-003 (eco3), relationship=ProductView} -> true"));
	}
}
