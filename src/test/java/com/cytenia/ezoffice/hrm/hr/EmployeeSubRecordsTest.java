/*
 * Works on one fixed employee, EMP, inserted before each test and removed after it, and drives its
 * emergency-contact and family-member screens through the admin client, checking the rows in
 * hr_emergency_contact and hr_family_member with one().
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

/** An employee's sub-records (emergency contacts, family members) through their screens, for employee 9910301. */
@RunWith(WebApp.Runner.class)
public class EmployeeSubRecordsTest {

	private static final long EMP = 9910301;

	private WebApp.Client admin;

	@Before
	public void setUp() throws Exception {
		// Cleans first, so rows left by an interrupted run do not clash with the fixed employee
		// id.
		clean();
		HrmRecordsData.employee(EMP, "hr10 子记录", null);
		admin = WebApp.login("admin", "admin");
	}

	@After
	public void clean() throws Exception {
		// Sub-records go before the employee they belong to.
		run("delete from hr_emergency_contact where emp_id=" + EMP, "delete from hr_family_member where emp_id=" + EMP,
				"delete from org_employee where emp_id=" + EMP);
	}

	/**
	 * Posts as the administrator logged in by setUp, so it works only after setUp.
	 */
	private String answer(String path, String... form) throws Exception {
		return WebApp.Client.result(admin.post(path, form).body());
	}

	/** Emergency contacts: added, listed for their employee, edited (the employee stays) and deleted. */
	@Test
	public void emergencyContactsAreAddedListedEditedAndDeleted() throws Exception {
		assertEquals("success", answer("/emergencyContact!contact_save.action", "empID", "" + EMP, "contact.contactName", "hr10 李四",
				"contact.relationship", "兄弟", "contact.lxTel", "123"));
		assertEquals("success", answer("/emergencyContact!contact_save.action", "empID", "" + EMP, "contact.contactName", "hr10 王五",
				"contact.relationship", "母亲"));
		String list = admin.get("/emergencyContact!contact_list_data.action?empID=" + EMP).body();
		// Both contacts are listed for EMP, so the count is 2.
		assertTrue(list, list.contains("recordCount:2") && list.contains("hr10 李四") && list.contains("hr10 王五"));

		String id = one("select contact_id from hr_emergency_contact where contact_name='hr10 王五'");
		assertEquals("success", answer("/emergencyContact!contact_update.action", "contact.contactId", id, "contact.contactName", "hr10 王五",
				"contact.relationship", "父亲", "contact.lxTel", "456"));
		// The update form carries no empID, yet emp_id is still EMP and create_date stays set.
		assertEquals("父亲 456 " + EMP, one("select concat_ws(' ',relationship,lx_tel,emp_id) from hr_emergency_contact where contact_id=" + id));
		assertTrue(one("select create_date from hr_emergency_contact where contact_id=" + id) != null);

		assertEquals("success", answer("/emergencyContact!contact_delete.action", "contactId", id));
		list = admin.get("/emergencyContact!contact_list_data.action?empID=" + EMP).body();
		// After the delete one contact remains.
		assertTrue(list, list.contains("recordCount:1") && !list.contains("hr10 王五"));
	}

	/** The older family-member screen edits a member without naming the employee: the member keeps it. */
	@Test
	public void familyMembersKeepTheirEmployeeWhenEditedOnTheOlderScreen() throws Exception {
		// The older screen picks its operation from the action field rather than the path.
		admin.post("/familyMember.do", "action", "save", "empID", "" + EMP, "memberName", "hr10 张父", "relationship", "父亲", "lxTel", "111");
		// EMP has only this member, so the single-value lookup finds it.
		String id = one("select member_id from hr_family_member where emp_id=" + EMP);
		admin.post("/familyMember.do", "action", "modify", "memberId", id, "memberName", "hr10 张父", "relationship", "父亲", "workUnit",
				"hr10 工厂", "lxTel", "222");
		assertEquals("222 hr10 工厂 " + EMP, one("select concat_ws(' ',lx_tel,work_unit,emp_id) from hr_family_member where member_id=" + id));
		String list = admin.get("/familyMember.do?action=list&empID=" + EMP).body();
		assertTrue(list, list.contains("hr10 张父") && list.contains("hr10 工厂"));
	}
}
