package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.PreparedStatement;
import java.util.List;

/**
 * Session bean of the HR employees (ORG_EMPLOYEE, EmployeeVO): an employee is added to and moved
 * between organisations (ORG_ORGANIZATION_USER); an account and a simple name are each held by
 * one current employee of a domain.
 */
public class NewEmployeeEJBBean extends PersonnelBeanBase {
	private static final String EMP = "com.cytenia.org.vo.usermanager.EmployeeVO";

	/** 1 when the account is taken, 4 when the simple name is; else the new employee's id. */
	public Long add(final EmployeeVO employeeVO, final String orgId) throws Exception {
		int clash = clash(employeeVO, null);
		if (clash > 0) {
			return new Long(clash);
		}
		employeeVO.setEmpId(null);
		return (Long) inSession(() -> {
			Long id = (Long) this.session.save(employeeVO);
			this.session.flush();
			joinOrg(id, orgId);
			return id;
		});
	}

	/** 1 when another current employee has the account, 4 the simple name; else 0, saved. */
	public Integer update(final EmployeeVO employeeVO, final String orgId, final Long empId) throws Exception {
		int clash = clash(employeeVO, empId);
		if (clash > 0) {
			return new Integer(clash);
		}
		employeeVO.setEmpId(empId);
		return (Integer) inSession(() -> {
			this.session.update(employeeVO);
			this.session.flush();
			if (orgId != null && orgId.trim().length() > 0) {
				PreparedStatement ps = this.session.connection().prepareStatement("delete from ORG_ORGANIZATION_USER where EMP_ID=?");
				ps.setLong(1, empId.longValue());
				ps.executeUpdate();
				ps.close();
				joinOrg(empId, orgId);
			}
			return new Integer(0);
		});
	}

	private int clash(EmployeeVO vo, Long empId) throws Exception {
		String account = vo.getUserAccounts(), simple = vo.getUserSimpleName();
		if (account != null && account.length() > 0
				&& taken(EMP, "empId", empId, values("userAccounts", account, "userIsDeleted", new Byte((byte) 0), "domainId", vo.getDomainId()))) {
			return 1;
		}
		if (simple != null && simple.length() > 0
				&& taken(EMP, "empId", empId, values("userSimpleName", simple, "userIsDeleted", new Byte((byte) 0), "domainId", vo.getDomainId()))) {
			return 4;
		}
		return 0;
	}

	private void joinOrg(Long empId, String orgId) throws Exception {
		PreparedStatement ps = this.session.connection().prepareStatement("insert into ORG_ORGANIZATION_USER (EMP_ID,ORG_ID) values (?,?)");
		ps.setLong(1, empId.longValue());
		ps.setLong(2, Long.parseLong(orgId.trim()));
		ps.executeUpdate();
		ps.close();
	}

	public EmployeeVO loadEmployee(Long empId) throws Exception {
		return (EmployeeVO) get(EmployeeVO.class, empId);
	}

	/** Rows [EmployeeVO, orgId, orgName] of the employee, one per organisation. */
	public List selectSingle(Long empId) throws Exception {
		return find("select po,org.orgId,org.orgName from " + EMP + " po join po.organizations org where po.empId=:empId", values("empId", empId));
	}

	/** How many work logs the user wrote. */
	public Integer getLogCountByUserId(String userId) throws Exception {
		List list = find("select count(po.logId) from com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO po where po.createdEmp=:userId",
				values("userId", new Long(userId)));
		return new Integer(((Number) list.get(0)).intValue());
	}
}
