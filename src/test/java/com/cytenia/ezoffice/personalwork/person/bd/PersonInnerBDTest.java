/*
 * Checks which staff, organisations and groups user 0 may see once directory settings name user 0
 * as a viewer. The setup helper saves a setting and reads back its id. The test then reads the
 * visible ranges, expands them to employee ids, narrows the setting and checks that the
 * administrator drops out. A second setting with the whole range shows every range as "all". Every
 * setting carries this instance's tag as its name, so the cleanup after each test finds and
 * deletes all of them.
 */
package com.cytenia.ezoffice.personalwork.person.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.personalwork.person.po.PersonSetUp;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.start.WebApp;

import java.util.List;

import javax.naming.InitialContext;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Who sees whom in the staff directory, through the BD that PersonSetupAction and PersonInnerAction
 * call: the settings whose viewers (lookPersonId) hold the user give the staff, organisations and
 * groups the user may see (the seeded administrator, in organisation 1).
 */
@RunWith(WebApp.Runner.class)
public class PersonInnerBDTest {

	private final PersonInnerBD bd = new PersonInnerBD();

	/**
	 * The nanoTime suffix makes the tag unique per test instance, so the queries and cleanup match
	 * only settings this instance saved.
	 */
	private final String tag = "pw" + System.nanoTime();

	/**
	 * Saves a setting viewed by user 0 and returns its id, read back by name because saveSetup
	 * returns only "true".
	 */
	private Long setup(String orgRange, String innerPersonId) throws Exception {
		PersonSetUp po = new PersonSetUp();
		po.setLookPersonId("$0$");
		po.setInnerPersonId(innerPersonId);
		po.setInnerPersonName(tag);
		po.setOrgRange(orgRange);
		assertEquals("true", bd.saveSetup(po));
		Session s = ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
		try {
			// max(id) returns the newest setting when one test saves several under the same tag,
			// as the main test does.
			return (Long) s.find("select max(po.id) from com.cytenia.ezoffice.personalwork.person.po.PersonSetUp po where po.innerPersonName='" + tag + "'").get(0);
		} finally {
			s.close();
		}
	}

	/**
	 * Deletes through the BD every setting saved under the tag, so a failed assertion leaves
	 * nothing to widen what user 0 sees in later tests.
	 */
	@After
	public void cleanUp() throws Exception {
		Session s = ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
		try {
			List ids = s.find("select po.id from com.cytenia.ezoffice.personalwork.person.po.PersonSetUp po where po.innerPersonName='" + tag + "'");
			for (int i = 0; i < ids.size(); i++) {
				bd.deleteSetup((Long) ids.get(i));
			}
		} finally {
			s.close();
		}
	}

	@Test
	public void theSettingsGiveTheStaffAUserSees() throws Exception {
		// "$5$*1*" gives staff 5 and organisation 1, so seen[0] is "5", seen[1] is "1" and the
		// groups entry stays empty.
		Long id = setup("2", "$5$*1*");
		String[] seen = bd.getInnerPersonStringFromSetup("0");
		assertEquals("5", seen[0].trim());
		assertEquals("1", seen[1].trim());
		assertEquals("", seen[2].trim());
		String staff = bd.getIncludPersonEmpids(seen);
		assertTrue(staff, staff.contains("$0$"));
		assertTrue(bd.createPersonInnerBasicQueryHql(new Long(0), new Long(0)).contains("org.orgIdString like '%$1$%'"));

		// With organisation 1 gone only staff 5 remains, so the administrator in organisation 1 is
		// no longer included.
		PersonSetUp po = bd.loadSetup(id);
		po.setInnerPersonId("$5$");
		assertEquals("true", bd.updateSetup(po));
		assertFalse(bd.getIncludPersonEmpids(bd.getInnerPersonStringFromSetup("0")).contains("$0$"));

		// The first, narrowed setting is still stored, yet this whole-range setting makes all
		// three ranges read "all" and leaves no "in (-1)" restriction in the query.
		setup("0", "");
		String[] all = bd.getInnerPersonStringFromSetup("0");
		assertTrue(all[0].contains("all") && all[1].contains("all") && all[2].contains("all"));
		assertFalse(bd.createPersonInnerBasicQueryHql(new Long(0), new Long(0)).contains("in (-1)"));
	}

	@Test
	public void anInnerPersonLoadsWithOrganisationAndUpdates() {
		assertEquals("admin", ((EmployeeVO) bd.load("0").get("employeeVO")).getUserAccounts());
		assertEquals("Organisation", bd.load("0").get("userOrganization"));
		EmployeeVO admin = bd.loadInnerPerson(new Long(0));
		String before = admin.getCopyToMyLinkman();
		// The tag-marked value proves the update was stored, and the old value is written back
		// afterwards so the seeded administrator keeps it.
		admin.setCopyToMyLinkman("$" + tag + "$");
		assertEquals("true", bd.updateInnerPerson(admin));
		assertEquals("$" + tag + "$", bd.loadInnerPerson(new Long(0)).getCopyToMyLinkman());
		admin.setCopyToMyLinkman(before);
		bd.updateInnerPerson(admin);
	}
}
