/*
 * Checks EmpChangeBD against the test database by moving one employee between two organisations,
 * duties and posts. Setup inserts every row the move needs, and the test then calls empChange. It
 * reads the employee's new organisation, duty, post and work address back with plain SQL. It then
 * loads the recorded change to confirm the old values were kept, and finishes by editing and
 * deleting that record. Setup calls clean first, and clean runs again after the test, so a run
 * that aborted earlier cannot collide with the fixed ids.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import static com.cytenia.ezoffice.personnelmanager.bd.HRTestData.one;
import static com.cytenia.ezoffice.personnelmanager.bd.HRTestData.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.personnelmanager.po.EmployeeChangePO;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Personnel changes (人员调整): employee 9909401 moves from organisation 9909001 to 9909002, from
 * duty "hr9 职员" to "hr9 主管" and from post "hr9 出纳" to "hr9 会计", in domain 9909.
 */
@RunWith(WebApp.Runner.class)
public class EmpChangeBDTest {

	/**
	 * E is the employee who moves, FROM and TO are the organisations before and after, and TYPE is
	 * the change type; clean deletes by these same ids.
	 */
	private static final long E = 9909401, FROM = 9909001, TO = 9909002, TYPE = 9909201;

	@Before
	public void data() throws Exception {
		// Deleting first lets the inserts below succeed even when an aborted earlier run left rows
		// with the same ids.
		clean();
		// The work address's addruserorg names TO in starred form, and the test later expects
		// empChange to give the moved employee exactly this address, 9909031.
		run("insert into org_organization(org_id,orgname,domain_id) values(" + FROM + ",'hr9 财务部','0'),(" + TO + ",'hr9 审计部','0')",
				"insert into oa_duty(duty_id,dutyname,domain_id) values(9909011,'hr9 职员','9909'),(9909012,'hr9 主管','9909')",
				"insert into gj_station(id,station_name,domain_id) values(9909021,'hr9 出纳','9909'),(9909022,'hr9 会计','9909')",
				"insert into gj_empchangetype(id,empchangetype,domain_id) values(" + TYPE + ",'hr9 调岗','9909')",
				"insert into oa_workaddress(id,work_name,addruserorg,domain) values(9909031,'hr9 审计楼','*" + TO + "*',9909)");
		HRTestData.employee(E, "hr9 调动", FROM);
		// The employee starts with the names of the FROM duty and post, and the test expects the
		// change record to hold their ids 9909011 and 9909021 as the old values.
		run("update org_employee set empduty='hr9 职员',empposition='hr9 出纳' where emp_id=" + E);
	}

	@After
	public void clean() throws Exception {
		// gj_employeechange rows are deleted by employee id because their own ids are generated
		// and not known here.
		HRTestData.dropEmployee(E);
		run("delete from gj_employeechange where empchange_empid=" + E, "delete from org_organization where org_id in (" + FROM + "," + TO + ")",
				"delete from oa_duty where domain_id='9909'", "delete from gj_station where domain_id='9909'",
				"delete from gj_empchangetype where id=" + TYPE, "delete from oa_workaddress where id=9909031");
	}

	/** The employee moves, the move is recorded with the before and after, and can be edited and deleted. */
	@Test
	public void employeeMovedAndMoveRecorded() throws Exception {
		EmpChangeBD bd = new EmpChangeBD();
		// selectEmpType returns Object arrays whose index 1 is the type name, so the single type
		// of domain 9909 comes back first.
		assertEquals("hr9 调岗", ((Object[]) bd.selectEmpType("9909").get(0))[1]);
		EmployeeChangePO move = new EmployeeChangePO();
		move.setEmpChangeNewOrg(new Long(TO));
		move.setEmpChangeNewDuty("9909012");
		move.setNewStation("9909022");
		move.setEmpChangeChangeType(new Long(TYPE));
		move.setCreatedEmp(new Long(7));
		// empChange takes the domain, the employees as a $-delimited id string and a PO carrying
		// only the new values, and answers the string "true" on success.
		assertEquals("true", bd.empChange(new Long(9909), "$" + E + "$", move));

		assertEquals(String.valueOf(TO), one("select org_id from org_organization_user where emp_id=" + E));
		assertEquals("hr9 主管", one("select empduty from org_employee where emp_id=" + E));
		assertEquals("hr9 会计", one("select empposition from org_employee where emp_id=" + E));
		// The address list is stored comma-terminated, so one address reads "9909031,".
		assertEquals("9909031,", one("select workaddress from org_employee where emp_id=" + E));
		// The change id is generated, so it is read back from the employee's only change row.
		String id = one("select empchange_id from gj_employeechange where empchange_empid=" + E);
		EmployeeChangePO recorded = bd.selectEmpChangeView(new Long(id));
		assertEquals("9909011", recorded.getEmpChangeOldDuty());
		assertEquals("9909021", recorded.getOldStation());
		assertEquals("hr9 财务部", bd.selectOrgName(recorded.getEmpChangeOldOrg()));
		assertEquals("hr9 调动", bd.selectEmpName(recorded.getEmpChangeEmpId()));

		// With createdEmp cleared, the created_emp check below shows that updateEmpChange keeps
		// the stored creator 7 instead of writing null.
		recorded.setCreatedEmp(null);
		recorded.setNewStation("9909021");
		assertTrue(bd.updateEmpChange(recorded));
		assertEquals("7", one("select created_emp from gj_employeechange where empchange_id=" + id));
		assertTrue(bd.deleteEmpChange(new Long(id)));
		// An empty employee string makes empChange answer "false" rather than move anyone.
		assertEquals("false", bd.empChange(new Long(9909), "", move));
	}
}
