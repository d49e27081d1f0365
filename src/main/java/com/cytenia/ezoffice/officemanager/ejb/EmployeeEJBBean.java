/*
 * Changes employee flags on Hibernate entities loaded inside inSession. No save call is made;
 * Hibernate writes the changed EmployeeVO fields when that session is flushed. del and batchResume
 * walk their id array in order, forbid and regain share the active helper, and containUsersCount
 * runs a single HQL count over the organisation tree.
 */
package com.cytenia.ezoffice.officemanager.ejb;

import com.cytenia.ezoffice.personnelmanager.ejb.PersonnelBeanBase;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.List;

/**
 * Session bean of the HR employee list: employees set as history users (USERISDELETED=1, no
 * longer active) and back as current ones, blocked from logging on (USERISACTIVE=0) and
 * unblocked, and the head count of an organisation.
 */
public class EmployeeEJBBean extends PersonnelBeanBase {

	/** Sets the employees as history users. */
	public Boolean del(final String[] ids) throws Exception {
		return (Boolean) inSession(() -> {
			for (int i = 0; i < ids.length; i++) {
				// Each id is trimmed and parsed as a Long. A non-numeric id throws
				// NumberFormatException, which ends the loop partway through the array.
				EmployeeVO emp = (EmployeeVO) this.session.load(EmployeeVO.class, new Long(ids[i].trim()));
				// Both flags change together: a history user is also set inactive.
				emp.setUserIsDeleted(new Byte((byte) 1));
				emp.setUserIsActive(new Byte((byte) 0));
			}
			return Boolean.TRUE;
		});
	}

	/**
	 * Makes history users current again; one whose account a current employee of the domain has
	 * taken meanwhile stays a history user. "" when all came back, else the names of those left.
	 */
	public String batchResume(final String[] ids) throws Exception {
		return (String) inSession(() -> {
			StringBuffer left = new StringBuffer();
			for (int i = 0; i < ids.length; i++) {
				EmployeeVO emp = (EmployeeVO) this.session.load(EmployeeVO.class, new Long(ids[i].trim()));
				String account = emp.getUserAccounts();
				// The resume is skipped when a current employee (userIsDeleted=0) of the same
				// domain holds the account. A null or empty account is never checked, so such an
				// employee is always resumed.
				if (account != null && account.length() > 0 && !this.session.find("select po.empId from com.cytenia.org.vo.usermanager.EmployeeVO po"
						+ " where po.userIsDeleted=0 and po.userAccounts=? and po.domainId=?", new Object[] { account, emp.getDomainId() },
						new net.sf.hibernate.type.Type[] { net.sf.hibernate.Hibernate.STRING, net.sf.hibernate.Hibernate.STRING }).isEmpty()) {
					// The names left behind are comma-joined, for example "A,B", and the method
					// returns them in place of "".
					left.append(left.length() == 0 ? "" : ",").append(emp.getEmpName());
					continue;
				}
				// Resuming also sets the user active again, which reverses both flags that del
				// set.
				emp.setUserIsDeleted(new Byte((byte) 0));
				emp.setUserIsActive(new Byte((byte) 1));
			}
			return left.toString();
		});
	}

	/** Blocks the employee from logging on. */
	public Boolean forbid(String empId) throws Exception {
		return active(empId, 0);
	}

	/** Lets the blocked employee log on again. */
	public Boolean regain(String empId) throws Exception {
		return active(empId, 1);
	}

	private Boolean active(final String empId, final int active) throws Exception {
		return (Boolean) inSession(() -> {
			EmployeeVO emp = (EmployeeVO) this.session.load(EmployeeVO.class, new Long(empId.trim()));
			// The int 0 or 1 is narrowed to a Byte, so forbid and regain write exactly those two
			// values.
			emp.setUserIsActive(new Byte((byte) active));
			return Boolean.TRUE;
		});
	}

	/** How many current employees the organisation and those below it hold. */
	public Integer containUsersCount(String orgId) throws Exception {
		List list = find("select count(distinct po.empId) from com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations org"
				+ " where po.userIsDeleted=0 and org.orgIdString like :org", values("org", "%$" + Long.parseLong(orgId.trim()) + "$%"));
		// The count query returns exactly one row, and its value is read through Number rather
		// than cast to a fixed numeric class.
		return new Integer(((Number) list.get(0)).intValue());
	}
}
