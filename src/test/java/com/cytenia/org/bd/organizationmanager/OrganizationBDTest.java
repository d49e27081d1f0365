/*
 * Calls OrganizationBD directly inside the running web app to build a small organisation tree. The
 * tests check sibling order, moving a branch, descendant checks, subtree deletion and the
 * uniqueness of names and serials. Every org name starts with the instance tag, and the @After
 * method deletes by that prefix. Each test also deletes its top organisation itself.
 */
package com.cytenia.org.bd.organizationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The organisation job through the BD that OrganizationAction calls (saveOrg, updateOrg, deleteOrg, orgTree). */
@RunWith(WebApp.Runner.class)
public class OrganizationBDTest {

	/**
	 * A new BD object is made for each test instance.
	 */
	private final OrganizationBD bd = new OrganizationBD();

	private final String tag = "t" + System.nanoTime();

	@After
	public void removeOrganisations() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from org_organization where orgname like '" + tag + "%'");
		}
	}

	/**
	 * Both the name and the serial are the tag plus the given name. With order code "-1" and sort
	 * 1, the new org goes after its existing siblings; the first test shows this, since A lists
	 * before B. The new org id is returned.
	 */
	private long add(String name, long parentId, String currentOrderCode, int sort) {
		OrganizationVO vo = new OrganizationVO();
		vo.setOrgName(tag + name);
		vo.setOrgSerial(tag + name);
		vo.setOrgParentOrgId(new Long(parentId));
		vo.setDomainId("0");
		return bd.add(vo, currentOrderCode, "", new Integer(sort));
	}

	@Test
	public void addMoveAndDeleteKeepTheTreeInOrder() throws Exception {
		long top = add("top", 0, "-1", 1);
		long a = add("A", top, "-1", 1);
		long b = add("B", top, "-1", 1);
		// Passing A's order code with sort 0 places "first" before A, which gives the order first,
		// A, B checked below.
		long first = add("first", top, bd.getOrgByOrgId(a + "").getOrgOrderCode() + "", 0);
		// Each row is an Object[] whose element 0 is the org id as a Long.
		List level = bd.getValidOrgsByRangeWithParentId("*0*", top + "", "0");
		assertEquals(3, level.size());
		assertEquals(first, ((Long) ((Object[]) level.get(0))[0]).longValue());
		assertEquals(a, ((Long) ((Object[]) level.get(1))[0]).longValue());
		assertEquals(b, ((Long) ((Object[]) level.get(2))[0]).longValue());
		assertTrue(bd.hasSubOrgs(top + "", "0"));

		// B moves below A, taking its name and id strings along
		long underB = add("C", b, "-1", 1);
		OrganizationVO vo = bd.getOrgByOrgId(b + "");
		vo.setOrgParentOrgId(new Long(a));
		// Moving B under A also moves its child C, which now ends up four levels deep.
		bd.update(vo, "-1", "", new Integer(1), "1");
		OrganizationVO c = bd.getOrgByOrgId(underB + "");
		// The name string joins the names of all ancestors, top to bottom, with dots.
		assertEquals(tag + "top." + tag + "A." + tag + "B." + tag + "C", c.getOrgNameString());
		assertEquals(4, c.getOrgLevel().intValue());
		// C's id string begins with A's id string, so the ids carry the path too.
		assertTrue(c.getOrgIdString().startsWith(bd.getOrgByOrgId(a + "").getOrgIdString()));
		// The call answers "1" because underB now lies below A, and "0" for top, which does not.
		assertEquals("1", bd.checkParentOrgIsChildOrg(underB + "", a + ""));
		assertEquals("0", bd.checkParentOrgIsChildOrg(top + "", a + ""));

		// Deleting returns the deleted org's name. Afterwards getSons(top) has two entries and
		// underB has none, so B and C under A are gone as well.
		assertEquals(tag + "A", bd.delete(a));
		assertEquals(1, bd.getSons(top + "").size() - 1);
		assertEquals(0, bd.getSons(underB + "").size());
		bd.delete(top);
	}

	@Test
	public void namesAreUniqueUnderAParentAndSerialsEverywhere() {
		long top = add("top", 0, "-1", 1);
		long a = add("A", top, "-1", 1);
		// Returns 1 when another org under the same parent already has the name. It returns 0 when
		// the given id is that org itself or when the parent differs.
		assertEquals(1, bd.checkOrgName(null, tag + "A", top + ""));
		assertEquals(0, bd.checkOrgName(a + "", tag + "A", top + ""));
		assertEquals(0, bd.checkOrgName(null, tag + "A", "1"));
		// The serial check is not limited to a parent; the string "null" stands for an org not yet
		// saved, while passing A's own id returns 0.
		assertEquals(1, bd.checkOrganizationSerial("null", tag + "A"));
		assertEquals(0, bd.checkOrganizationSerial(a + "", tag + "A"));
		bd.delete(top);
		// Once the tree is deleted, the name is free again under the old parent id.
		assertEquals(0, bd.checkOrgName(null, tag + "A", top + ""));
	}
}
