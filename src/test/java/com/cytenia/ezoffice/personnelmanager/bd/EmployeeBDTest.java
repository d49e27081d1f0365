/*
 * Drives NewEmployeeBD and the office EmployeeBD through one employee's life in domain 9909. The
 * steps are adding with an account that must be unique, editing, blocking and unblocking, moving
 * to history and restoring. The count from containUsersCount for organisation 1 is taken first, so
 * the asserts measure the change rather than a fixed total. clean runs before and after, removing
 * membership rows and then employee rows of the domain.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import static com.cytenia.ezoffice.personnelmanager.bd.HRTestData.one;
import static com.cytenia.ezoffice.personnelmanager.bd.HRTestData.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.officemanager.bd.EmployeeBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The HR employees: added to an organisation with accounts unique per domain, set as history users and back, blocked. */
@RunWith(WebApp.Runner.class)
public class EmployeeBDTest {

	@Before
	@After
	public void clean() throws Exception {
		// Membership rows go first because their subquery finds the employees through org_employee
		// rows that the second statement deletes.
		run("delete from org_organization_user where emp_id in (select emp_id from org_employee where domain_id='9909')",
				"delete from org_employee where domain_id='9909'");
	}

	private static EmployeeVO employee(String name, String account) {
		EmployeeVO vo = new EmployeeVO();
		// Id 0 leaves the real id to add, which returns it.
		vo.setEmpId(new Long(0));
		vo.setEmpName(name);
		vo.setUserAccounts(account);
		vo.setDomainId("9909");
		vo.setUserIsActive(new Byte((byte) 1));
		vo.setUserIsDeleted(new Byte((byte) 0));
		return vo;
	}

	@Test
	public void employeeAddedMovedAndSetAsHistory() throws Exception {
		NewEmployeeBD bd = new NewEmployeeBD();
		int before = new EmployeeBD().containUsersCount("1");
		long id = bd.add(employee("hr9 张三", "hr9zhang"), "1");
		// A real id must be above 4, which keeps it apart from small result codes such as the 1
		// returned below.
		assertTrue(id > 4);
		// A second employee with an account already in use is refused with 1.
		assertEquals(1, bd.add(employee("hr9 张三二", "hr9zhang"), "1"));
		assertEquals("Organisation", ((Object[]) bd.selectSingle(new Long(id)).get(0))[2]);
		assertEquals(before + 1, new EmployeeBD().containUsersCount("1"));

		long other = bd.add(employee("hr9 李四", "hr9li"), "1");
		EmployeeVO li = bd.loadEmployee(new Long(other));
		li.setUserAccounts("hr9zhang");
		// update answers 1 when the account clashes with another employee and 0 once it is saved.
		assertEquals(1, bd.update(li, "1", new Long(other)));
		li.setUserAccounts("hr9li");
		li.setEmpName("hr9 李四四");
		assertEquals(0, bd.update(li, "1", new Long(other)));
		assertEquals("hr9 李四四", one("select empname from org_employee where emp_id=" + other));

		EmployeeBD employees = new EmployeeBD();
		assertTrue(employees.forbid(String.valueOf(id)));
		assertEquals("0", one("select userisactive from org_employee where emp_id=" + id));
		assertTrue(employees.regain(String.valueOf(id)));
		assertTrue(employees.del(new String[] { String.valueOf(id) }));
		// After del the count still shows before + 1, so the employee moved to history is still
		// counted for organisation 1.
		assertEquals(before + 1, employees.containUsersCount("1"));
		long taker = bd.add(employee("hr9 王五", "hr9zhang"), "1");
		// While taker holds the account, batchResume answers the name of the employee it could not
		// bring back instead of restoring him.
		assertEquals("hr9 张三", employees.batchResume(new String[] { String.valueOf(id) }));
		employees.del(new String[] { String.valueOf(taker) });
		// With taker gone the account is free again, and rehis sets userisdeleted back to 0.
		assertTrue(employees.rehis(String.valueOf(id)));
		assertEquals("0", one("select userisdeleted from org_employee where emp_id=" + id));
	}
}
