/*
 * Tests the party organisation and party member screens for two employees created with a party
 * polity. setUp clears leftovers, creates both employees, grants the HR rights, logs in and saves
 * one party organisation through its screen, keeping its id in party for the member forms and
 * lists. clean removes the employees, that organisation and the rights.
 */
package com.cytenia.ezoffice.hrm.hr;

import static com.cytenia.ezoffice.hrm.HrmRecordsData.one;
import static com.cytenia.ezoffice.hrm.HrmRecordsData.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.hrm.HrmRecordsData;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Party organisations and party members (employees 9910311, 9910312), as the administrator with the HR rights. */
@RunWith(WebApp.Runner.class)
public class PartyInfoActionTest {

	private static final long MEMBER = 9910311, OTHER = 9910312, SCOPES = 9910300;

	private WebApp.Client admin;

	/**
	 * Id of the organisation created in setUp, read back by name because the save answers only
	 * success.
	 */
	private String party;

	@Before
	public void setUp() throws Exception {
		clean();
		HrmRecordsData.employee(MEMBER, "hr10 党员甲", "中共党员");
		HrmRecordsData.employee(OTHER, "hr10 党员乙", "中共党员");
		HrmRecordsData.grantHrRights(SCOPES);
		admin = WebApp.login("admin", "admin");
		assertEquals("success", answer("/partySetting!party_save.action", "party.partyName", "hr10 第一支部", "party.sortNo", "1"));
		party = one("select party_id from hr_party_setting where party_name='hr10 第一支部'");
	}

	@After
	public void clean() throws Exception {
		run("delete from org_employee where emp_id in (" + MEMBER + "," + OTHER + ")",
				"delete from hr_party_setting where party_name='hr10 第一支部'");
		HrmRecordsData.revokeHrRights(SCOPES);
	}

	private String answer(String path, String... form) throws Exception {
		return WebApp.Client.result(admin.post(path, form).body());
	}

	/**
	 * Member list of the setUp organisation; the tests count members through its recordCount.
	 */
	private String members() throws Exception {
		return admin.get("/partyInfo!partymember_list_data.action?partyId=" + party).body();
	}

	/** A member joins an organisation, is transferred out (off the roll, in the history) and back in. */
	@Test
	public void membersAreTransferredOutAndBackIn() throws Exception {
		// setUp already saved this name, so a second save returns the duplicate-name message.
		assertEquals("该党组名称已存在，请重新输入！", answer("/partySetting!party_save.action", "party.partyName", "hr10 第一支部"));
		for (long emp : new long[] { MEMBER, OTHER }) {
			assertEquals("success", answer("/partyInfo!partymember_update.action", "partymember.empId", "" + emp, "partymember.party.partyId",
					party, "partymember.joinDate", "2015-07-01", "partymember.education", "本科"));
		}
		String list = members();
		assertTrue(list, list.contains("recordCount:2") && list.contains("hr10 第一支部") && list.contains("2015-07-01"));

		// Transferring out takes the member off the roll, so recordCount drops from 2 to 1, and
		// adds a history row listed with its destination.
		assertEquals("success", answer("/partyInfo!partymember_turnout_save.action", "partyhistory.empId", "" + MEMBER,
				"partyhistory.destination", "hr10 外省", "partyhistory.outDate", "2024-01-02"));
		list = members();
		assertTrue(list, list.contains("recordCount:1") && !list.contains("hr10 党员甲"));
		String history = admin.get("/partyInfo!partymember_turnout_list_data.action?partyId=" + party).body();
		assertTrue(history, history.contains("hr10 党员甲") && history.contains("hr10 外省"));

		// Transferring back needs only the employee id and restores the count to 2.
		assertEquals("success", answer("/partyInfo!partymember_turnout_back.action", "empId", "" + MEMBER));
		assertTrue(members().contains("recordCount:2"));
	}

	/** Deleting a member on the older screen takes the employee off the roll; the employee stays. */
	@Test
	public void deletingAMemberKeepsTheEmployee() throws Exception {
		answer("/partyInfo!partymember_update.action", "partymember.empId", "" + MEMBER, "partymember.party.partyId", party);
		admin.get("/partyInfo.do?action=delete&id=" + MEMBER);
		// concat_ws skips nulls, so only the name comes back when both polity and party id are
		// null after the delete, while the employee row itself remains.
		assertEquals("hr10 党员甲", one("select concat_ws(' ',empname,emppolity,party_id) from org_employee where emp_id=" + MEMBER));
		assertTrue(members().contains("recordCount:0"));
	}
}
