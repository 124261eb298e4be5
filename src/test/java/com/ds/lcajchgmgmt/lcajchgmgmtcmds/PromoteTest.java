/*
 * Promotes an ECR to an ECO, either an existing ECO found by search or a new one created on a tab,
 * and then checks the copy selector that opens on that ECO. The PromotedTo link and the log are
 * read from the server; the dialog that follows depends on what the ECR has to copy. The last test
 * adds its own ECRs to the sample data.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Promote an ECR to an ECO, then copy its related objects to that ECO. */
public class PromoteTest extends HostTestCase
{
	@Test
	public void ecrIsPromotedToAnExistingEco()
	{
		steps("select=ecr1", "open=chgPromoteEcrToEco");
		// Only the ECO type is offered, and the combo is disabled.
		assertTrue(widget("_ECOType"), widget("_ECOType").contains("items=[ECO \"ECO\"] selection=ECO disabled"));
		steps("Search", "_resultsTable=eco3", "OK");
		assertTrue(related("ecr1", "PromotedTo", "eco3"));
		assertTrue(log(), log().contains("PromoteEcrToEcoCmd {eco=ECO-003 (eco3), ecr=ECR-001 (ecr1)} -> true"));
		// After the promotion, the copy selector opens and shows the target ECO.
		assertEquals("chgCopySelector", top());
		assertEquals("_lblToObj [CATLabel] title=\"ECO ECO-003\"\n", widget("_lblToObj"));
	}

	@Test
	public void relatedObjectsAreCopiedToTheEco()
	{
		steps("select=ecr1", "open=chgPromoteEcrToEco", "Search", "_resultsTable=eco3", "OK", "OK");
		// OK with nothing selected in the copy selector is refused with a status, and the dialog
		// stays open.
		assertTrue(status(), status().contains("No object is selected"));
		steps("_table=part1,part2", "OK");
		assertTrue(related("eco3", "AffectedObjects", "part1"));
		assertTrue(related("eco3", "AffectedObjects", "part2"));
		// Objects copied from the selector are attached through FromCopySelectorAffectedObjects.
		assertTrue(log(), log().contains("relationship=FromCopySelectorAffectedObjects} -> true"));
		assertTrue(widget("_tableDisplay"), widget("_tableDisplay").contains("part2: PART-002 | Part | InWork"));
		steps("Cancel");
		// Cancel on the selector leaves the ECO's ID card on top.
		assertEquals("lcaIDCardOpen", top());
	}

	@Test
	public void newEcoNeedsItsRequiredName()
	{
		steps("select=ecr1", "open=chgPromoteEcrToEco", "_tabPageAttach=New", "OK");
		assertTrue(status(), status().startsWith("[failure]") && status().contains("V_name is required"));
		// The required name is checked before any object is created.
		assertFalse(log(), log().contains("CreateCmd"));
		steps("V_name=ECO-NEW", "OK");
		// The new ECO is looked up under the uuid eco19.
		assertEquals("ECO-NEW", attr("eco19", "V_name"));
		assertTrue(related("ecr1", "PromotedTo", "eco19"));
		assertEquals("chgCopySelector", top());
	}

	@Test
	public void ecrWithNothingToCopyOpensTheEcoIdCard() throws Exception
	{
		// Adds an ECRLite and an ECR to the sample data.
		startHost("object ecr2 ECRLite V_name=ECR-002\nobject ecr3 ECR V_name=ECR-003\n");
		steps("select=ecr2", "open=chgPromoteEcrToEco", "Search", "_resultsTable=eco3", "OK");
		assertTrue(related("ecr2", "PromotedTo", "eco3"));
		// For ecr2, the selector is skipped and the ECO's ID card opens.
		assertEquals("lcaIDCardOpen", top());

		steps("select=ecr3", "open=chgPromoteEcrToEco", "Search", "_resultsTable=eco3", "OK");
		// For ecr3, the dialog on top opens with OK and Apply both disabled.
		assertTrue(_host.getTop().toString(), _host.getTop().toString().contains("buttons: OK disabled, Apply disabled"));
	}
}
