/*
 * Tests the ownership transfer dialog: the person and context searches, required fields, several
 * objects at once, recent recipients, the MOD option and a refused object. Each test drives the
 * dialog through host steps and reads the new owner, project and organization from the object's
 * attributes. Searches in one table fill the other once a row is chosen.
 */
package com.ds.lcajchgmgmt.lcajchgmgmtcmds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Transfer the ownership of Actions and ECOs. */
public class TransferTest extends HostTestCase
{
	@Test
	public void ecoIsTransferredToTheFoundPerson()
	{
		// md* matches by prefix; the first person row and the first context row are chosen.
		steps("select=eco1", "run=lcatransfer", "_newPersonValue=md*", "Search", "_personTable=0", "_contextTable=0", "OK");
		assertNull(top());
		assertEquals("MDUPONT", attr("eco1", "V_user"));
		assertEquals("PRJ1", attr("eco1", "V_project"));
		assertEquals("ORG2", attr("eco1", "V_organization"));
	}

	@Test
	public void requiredFieldsAndSameOwnerAreRefused()
	{
		// Required fields are checked one at a time, in this order: person, project, organization.
		steps("select=eco1", "run=lcatransfer", "OK");
		assertTrue(status(), status().contains("PersonIsRequired"));
		steps("_newPersonValue=jsmith", "OK");
		assertTrue(status(), status().contains("ProjectIsRequired"));
		steps("_newProjValue=prj1", "OK");
		assertTrue(status(), status().contains("OrganizationIsRequired"));
		steps("_newOrgValue=org1", "OK");
		// jsmith, prj1 and org1 are eco1's current owner, so the transfer is refused.
		assertTrue(status(), status().contains("CannotTransferToTheSameOwner"));
		assertEquals("lcaChgTransfer", top());
		// No refused OK reaches the server.
		assertFalse(log(), log().contains("TransferCmd"));
	}

	@Test
	public void searchesByPersonByContextAndByBoth()
	{
		steps("select=act1", "run=lcatransfer", "_newPersonValue=jsmith", "Search");
		assertTrue(widget("_personTable"), widget("_personTable").contains("0: JSMITH | John | Smith"));
		// The context table stays empty until a person row is chosen.
		assertFalse(widget("_contextTable"), widget("_contextTable").contains("0:"));
		steps("_personTable=0");
		assertTrue(widget("_contextTable"), widget("_contextTable").contains("1: PRJ2 | ORG1 | MANAGER"));

		steps("Clear", "_newProjValue=prj2", "Search");
		// Clear empties the person field, so this search is by project only.
		assertTrue(widget("_newPersonValue"), widget("_newPersonValue").contains("text=\"\""));
		assertTrue(widget("_contextTable"), widget("_contextTable").contains("0: PRJ2 | ORG1 | MANAGER\n      1: PRJ2 | ORG2 | DESIGNER"));
		steps("_contextTable=1");
		// Choosing a context lists the people who hold it.
		assertTrue(widget("_personTable"), widget("_personTable").contains("0: MMARTIN | Marc | Martin"));

		steps("Clear", "_newPersonValue=%", "_newOrgValue=org2", "Search");
		assertTrue(widget("_personTable"), widget("_personTable").contains("selected=[0]"));
		// The pattern allows either project and either role for the last ORG2 row.
		assertTrue(widget("_contextTable"), widget("_contextTable").matches("(?s).*0: PRJ\\d \\| ORG2 \\| (REVIEWER|DESIGNER)\n"));
	}

	@Test
	public void severalObjectsReportEachAndKeepTheFailedOnes() throws Exception
	{
		steps("select=act1,act3", "run=lcatransfer", "_newPersonValue=mdupont", "_newProjValue=prj1", "_newOrgValue=org2", "_newRoleValue=reviewer", "OK");
		assertEquals("MDUPONT", attr("act1", "V_user"));
		assertEquals("JSMITH", attr("act3", "V_user"));
		// act3 is closed, so it keeps its owner and is reported as not transferred.
		assertTrue(status(), status().contains("ACT-001 transferred | ACT-003 is closed | ACT-003 not transferred"));
		// Only the failed object stays listed in the dialog.
		assertTrue(widget("_objectsTable"), widget("_objectsTable").endsWith("0: ACT-003 | JSMITH | PRJ1 | ORG1\n"));

		startHost("");
		steps("select=act2", "run=lcatransfer");
		// A new session on the same settings folder still offers the last recipient.
		assertTrue(widget("_latestRecipientsTable"), widget("_latestRecipientsTable").contains("0: MDUPONT | PRJ1 | ORG2 | REVIEWER"));
		steps("_latestRecipientsTable=0", "OK");
		assertEquals("MDUPONT", attr("act2", "V_user"));
	}

	@Test
	public void modOptionFollowsTheEnvironmentAndTheSettings()
	{
		steps("select=eco1", "run=lcatransfer");
		assertTrue(widget("_modCheckBox"), widget("_modCheckBox").contains("hidden"));
		// The property is process-wide, so finally clears it even when an assertion fails.
		System.setProperty("R17_COMMON_MOD", "TRUE");
		try
		{
			steps("Cancel", "run=lcatransfer");
			// With the property set, the box shows for eco1 and starts checked, but starts
			// unchecked for act1.
			assertEquals("_modCheckBox [CATCheckBox] checked=true\n", widget("_modCheckBox"));
			steps("Cancel", "select=act1", "run=lcatransfer");
			assertEquals("_modCheckBox [CATCheckBox] checked=false\n", widget("_modCheckBox"));
		}
		finally
		{
			System.clearProperty("R17_COMMON_MOD");
		}
	}

	@Test
	public void transferIsRefusedWhereSubStatusBit2IsSet()
	{
		// Uses step directly instead of steps, because steps fails on the refusal line that this
		// step is expected to print.
		_host.step("select=eco2");
		_host.step("run=lcatransfer");
		assertNull(top());
		assertTrue(_out.toString(), _out.toString().contains("lcatransfer is refused for ECO-002 (eco2) by its rule"));
		steps("select=eco1", "run=lcatransfer");
		// eco1 is not refused, so its dialog opens.
		assertEquals("lcaChgTransfer", top());
	}
}
