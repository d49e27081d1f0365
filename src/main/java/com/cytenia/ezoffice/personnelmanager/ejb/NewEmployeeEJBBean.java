/*
 * Adds and updates HR employees and their links to organisations, and reads employees, work-log
 * counts, reminder settings and probation end dates. add and update first run clash, which refuses
 * an account or simple name already held by a current employee of the same domain. Only then do
 * they write the employee through Hibernate and the organisation link through plain JDBC on the
 * session's connection. Both steps run inside one inSession call. The reminder settings live in a
 * table whose name the caller passes. That name is checked by table() before it is put into SQL,
 * and every other value is bound as a parameter.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Session bean of the HR employees (ORG_EMPLOYEE, EmployeeVO): an employee is added to and moved
 * between organisations (ORG_ORGANIZATION_USER); an account and a simple name are each held by
 * one current employee of a domain.
 */
public class NewEmployeeEJBBean extends PersonnelBeanBase {
	private static final String EMP = "com.cytenia.org.vo.usermanager.EmployeeVO";

	/** 1 when the account is taken, 4 when the simple name is; else the new employee's id. */
	public Long add(final EmployeeVO employeeVO, final String orgId) throws Exception {
		// The clash check runs before any session is opened, so a refused employee writes nothing.
		int clash = clash(employeeVO, null);
		if (clash > 0) {
			return new Long(clash);
		}
		// Clearing the id lets Hibernate assign a new one on save, even if the caller passed a
		// filled-in VO.
		employeeVO.setEmpId(null);
		return (Long) inSession(() -> {
			Long id = (Long) this.session.save(employeeVO);
			// The flush writes the employee row before the JDBC insert into ORG_ORGANIZATION_USER,
			// which uses the same connection and references the new EMP_ID.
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
		// The id comes from the argument, not the VO, so the row updated is always empId.
		employeeVO.setEmpId(empId);
		return (Integer) inSession(() -> {
			this.session.update(employeeVO);
			this.session.flush();
			// A null or blank orgId leaves the employee's organisation links untouched.
			if (orgId != null && orgId.trim().length() > 0) {
				// All existing links are deleted and one is inserted, so after a move the employee
				// belongs to exactly the one organisation orgId.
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
		// The account is checked before the simple name, so when both clash the result is 1. An
		// empty or null field is not checked at all. Only employees with userIsDeleted 0 in the
		// VO's domain count, and empId, when given, is left out.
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
		// orgId must parse as a long after trimming, e.g. " 12 " gives 12. Otherwise
		// NumberFormatException is thrown.
		ps.setLong(2, Long.parseLong(orgId.trim()));
		ps.executeUpdate();
		ps.close();
	}

	/** The employee, with his organisations read: callers ask for his orgIdString after the session closed. */
	public EmployeeVO loadEmployee(final Long empId) throws Exception {
		return (EmployeeVO) inSession(() -> {
			EmployeeVO vo = (EmployeeVO) this.session.get(EmployeeVO.class, empId);
			if (vo != null) {
				net.sf.hibernate.Hibernate.initialize(vo.getOrganizations());
			}
			return vo;
		});
	}

	/** Rows [EmployeeVO, orgId, orgName] of the employee, one per organisation. */
	public List selectSingle(Long empId) throws Exception {
		return find("select po,org.orgId,org.orgName from " + EMP + " po join po.organizations org where po.empId=:empId", values("empId", empId));
	}

	/** How many work logs the user wrote. */
	public Integer getLogCountByUserId(String userId) throws Exception {
		List list = find("select count(po.logId) from com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO po where po.createdEmp=:userId",
				values("userId", new Long(userId)));
		// A count query always returns one row, so get(0) is safe even for a user with no logs.
		// userId must be numeric, or new Long throws.
		return new Integer(((Number) list.get(0)).intValue());
	}

	/** A settings table's name as the callers give it ("maturity_alert_settings"); nothing else goes into the SQL. */
	private static String table(String table) {
		// \w+ lets through only letters, digits and underscores. For example, "a b" or "t;drop"
		// throws IllegalArgumentException before any SQL is built.
		if (table == null || !table.matches("\\w+")) {
			throw new IllegalArgumentException("table: " + table);
		}
		return table;
	}

	/** Rows {code, name, value} of the domain's reminder settings (code 10001 contracts, 10002 birthdays, 10003 residence permits: days ahead). */
	public List getMaturityAlertSettings(final String table, final String domainId) throws Exception {
		return (List) inSession(() -> {
			// domain_id is compared as a string, so domainId is bound with setString.
			PreparedStatement ps = this.session.connection().prepareStatement("select code,name,val from " + table(table) + " where domain_id=? order by code");
			ps.setString(1, domainId);
			ResultSet rs = ps.executeQuery();
			List list = new ArrayList();
			while (rs.next()) {
				list.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3) });
			}
			ps.close();
			return list;
		});
	}

	/** The value of the setting code in the domain; null when there is none. */
	public String getMaturityAlertSettingsValue(String table, String code, String domainId) throws Exception {
		List list = getMaturityAlertSettings(table, domainId);
		for (int i = 0; i < list.size(); i++) {
			String[] row = (String[]) list.get(i);
			// The rows come ordered by code, and the first row whose code equals the argument
			// supplies the value from column val.
			if (row[0].equals(code)) {
				return row[2];
			}
		}
		return null;
	}

	/** Stores each {code, value} of settings as the domain's; a code the domain has not yet is added. */
	public Boolean saveMaturityAlertSettings(final String table, final String[][] settings, final String domainId) throws Exception {
		return (Boolean) inSession(() -> {
			for (int i = 0; i < settings.length; i++) {
				PreparedStatement ps = this.session.connection().prepareStatement("update " + table(table) + " set val=? where code=? and domain_id=?");
				ps.setString(1, settings[i][1]);
				ps.setString(2, settings[i][0]);
				ps.setString(3, domainId);
				// n is the number of rows the update changed. 0 means the domain has no row for
				// this code yet.
				int n = ps.executeUpdate();
				ps.close();
				if (n == 0) {
					// The new row takes its name from the row of the same code in domain '0'.
					// max() is an aggregate without GROUP BY, so the select yields exactly one
					// row, and one row is inserted even when domain '0' has none (its name is then
					// null).
					ps = this.session.connection().prepareStatement("insert into " + table(table) + " (code,name,val,domain_id) select ?,max(name),?,? from "
							+ table(table) + " where code=? and domain_id='0'");
					ps.setString(1, settings[i][0]);
					ps.setString(2, settings[i][1]);
					ps.setString(3, domainId);
					ps.setString(4, settings[i][0]);
					ps.executeUpdate();
					ps.close();
				}
			}
			return Boolean.TRUE;
		});
	}

	/**
	 * The domain's employees whose probation (their contract's trailDate) ends between start and end
	 * (yyyy-MM-dd; an empty one is open): "empIds" gives their ids ("3,7"), each id its
	 * {probation start, probation end} (yyyy-MM-dd).
	 */
	public Map getMaturityAlterInfo(Long domainId, String start, String end) throws Exception {
		StringBuffer hql = new StringBuffer("select emp.empId,c.beginDate,c.trailDate from com.cytenia.org.vo.usermanager.ContractVO c join c.employeeVO emp"
				+ " where emp.domainId=:domainId and c.trailDate is not null");
		Map params = values("domainId", domainId);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		if (start != null && start.trim().length() > 0) {
			hql.append(" and c.trailDate>=:start");
			// A date not in yyyy-MM-dd format makes parse throw ParseException before any query
			// runs.
			params.put("start", format.parse(start.trim()));
		}
		if (end != null && end.trim().length() > 0) {
			hql.append(" and c.trailDate<:end");
			// Adding one day turns the end day into the next midnight, and the comparison is
			// strict. So every trailDate on the end day itself is included.
			params.put("end", new Date(format.parse(end.trim()).getTime() + 24L * 3600 * 1000));
		}
		List rows = find(hql.append(" order by c.trailDate").toString(), params);
		Map info = new HashMap();
		StringBuffer ids = new StringBuffer();
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			// An employee with several matching contracts is added to empIds only once.
			if (!info.containsKey(row[0].toString())) {
				ids.append(ids.length() > 0 ? "," : "").append(row[0]);
			}
			// A later row overwrites an earlier one. Since rows are ordered by trailDate, the map
			// keeps the contract whose probation ends last. A null beginDate becomes "".
			info.put(row[0].toString(), new String[] { row[1] == null ? "" : format.format((Date) row[1]), format.format((Date) row[2]) });
		}
		// With no matching contracts, empIds is the empty string and it is the map's only key.
		info.put("empIds", ids.toString());
		return info;
	}
}
