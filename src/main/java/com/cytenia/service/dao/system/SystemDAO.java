/*
 * Each method opens the inherited session with begin(), runs HQL against the employee,
 * organisation and domain mappings, and closes the session in a finally block whatever the
 * outcome. add and update hand the actual write to NewEmployeeBD. add does so only after its own
 * count check has closed the session. saveUserSidelineOrg writes through the session itself, by
 * changing a loaded user and flushing.
 */
package com.cytenia.service.dao.system;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * Users and organisations as the transfer centre synchronises them (transcenter.SystemService,
 * system.OrganizationService): users found by identity number, their sideline organisations,
 * users added within the domain's bought user number, and the valid organisations.
 */
public class SystemDAO extends HibernateBase {

	private static Logger logger = Logger.getLogger(SystemDAO.class.getName());

	/** Whether a user that is not deleted has this identity number. */
	public boolean checkExistsUserByIdentityNo(String identityNo) throws Exception {
		begin();
		try {
			Object count = session.createQuery("select count(emp.empId) from com.cytenia.org.vo.usermanager.EmployeeVO emp where emp.userIsDeleted=0 and emp.empIdCard=:no")
					.setString("no", identityNo).iterate().next();
			// The count is read through toString, so it parses whatever numeric type the query
			// returns.
			return Integer.parseInt(count.toString()) > 0;
		} finally {
			session.close();
		}
	}

	/**
	 * Adds the organisation of this serial to the sideline organisations ("*id*") of the user of this
	 * identity number, unless it is already one of them: the user's id, or "0" when either is not found.
	 */
	public String saveUserSidelineOrg(String identityNo, String orgSerial) throws Exception {
		begin();
		try {
			List users = session.createQuery("from com.cytenia.org.vo.usermanager.EmployeeVO emp where emp.userIsDeleted=0 and emp.empIdCard=:no").setString("no", identityNo)
					.list();
			List orgs = session.createQuery("from com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgStatus=0 and org.orgSerial=:serial")
					.setString("serial", orgSerial).list();
			if (users.isEmpty() || orgs.isEmpty()) {
				return "0";
			}
			// When several users or organisations match, only the first of each is used.
			EmployeeVO user = (EmployeeVO) users.get(0);
			OrganizationVO org = (OrganizationVO) orgs.get(0);
			String sideline = user.getSidelineOrg() == null ? "" : user.getSidelineOrg();
			// Ids are wrapped in asterisks so that one id cannot match inside another. With "*12*"
			// stored, org 1 looks for "*1*" and is not found, while org 3 is added to give
			// "*12**3*".
			if (sideline.indexOf("*" + org.getOrgId() + "*") < 0) {
				user.setSidelineOrg(sideline + "*" + org.getOrgId() + "*");
				// The name list grows only together with the id list, and each name ends in a
				// comma; for example, an empty list becomes "Sales,".
				user.setSidelineOrgName((user.getSidelineOrgName() == null ? "" : user.getSidelineOrgName()) + org.getOrgName() + ",");
				// The flush pushes the changed user out before the finally block closes the
				// session; an org that is already present changes nothing and is not flushed.
				session.flush();
			}
			return user.getEmpId().toString();
		} finally {
			session.close();
		}
	}

	/**
	 * Adds the user to the organisation: its id; -100 when the domain's bought user number is reached,
	 * else NewEmployeeBD.add's codes (1 the account is taken, 4 the simple name, 2 it failed).
	 */
	public long add(EmployeeVO user, String orgId) throws Exception {
		begin();
		try {
			Query count = session.createQuery("select count(user.empId) from com.cytenia.org.vo.usermanager.UserPO user where user.userIsDeleted=0"
					+ " and (user.userAccounts is not null and user.userAccounts <> '') and user.userIsFormalUser=1 and user.domainId=:domainId");
			// Registered users are those that are not deleted, have a non-empty account, are
			// formal users and belong to the user's domain.
			int registered = Integer.parseInt(count.setString("domainId", user.getDomainId()).iterate().next().toString());
			List bought = session.createQuery("select a.userNum from com.cytenia.org.vo.organizationmanager.DomainVO a where a.id=:domainId and a.inUse=1")
					.setLong("domainId", Long.parseLong(user.getDomainId().trim())).list();
			// A missing or unused domain row, or a null user number, counts as full. With 50
			// bought and 50 registered, the call returns -100 without adding.
			if (bought.isEmpty() || bought.get(0) == null || registered >= ((Integer) bought.get(0)).intValue()) {
				logger.info("domain " + user.getDomainId() + ": the bought user number is reached");
				return -100L;
			}
		} finally {
			session.close();
		}
		// Reached only after the counting session is closed, so NewEmployeeBD does its add with
		// none of this class's sessions open.
		return new NewEmployeeBD().add(user, orgId);
	}

	/** Saves the user with its organisation: 0 when saved, else NewEmployeeBD.update's codes. */
	public int update(EmployeeVO user, String orgId, Long userId) throws Exception {
		return new NewEmployeeBD().update(user, orgId, userId);
	}

	/**
	 * The valid organisations of the domain, by name when one is given, in their order: rows of id, name,
	 * parent id, manager ids, manager names, level, found date, order code, id string, description,
	 * has juniors, status, has channel, name string, simple name, serial.
	 */
	public List getValidOrgs(String orgName, String domainId) {
		try {
			begin();
			// A null or blank name means no name filter at all.
			boolean byName = orgName != null && orgName.trim().length() > 0;
			Query query = session.createQuery("select org.orgId, org.orgName, org.orgParentOrgId, org.orgManagerEmpId, org.orgManagerEmpName, org.orgLevel,"
					+ " org.orgFoundDate, org.orgOrderCode, org.orgIdString, org.orgDescripte, org.orgHasJunior, org.orgStatus, org.orgHasChannel,"
					+ " org.orgNameString, org.orgSimpleName, org.orgSerial from com.cytenia.org.vo.organizationmanager.OrganizationVO org"
					+ " where org.orgStatus=0 and org.domainId=:domainId" + (byName ? " and org.orgName like :orgName" : "") + " order by org.orgIdString");
			// A null domainId fails on trim and, like any query failure, yields an empty list
			// instead of an exception.
			query.setString("domainId", domainId.trim());
			if (byName) {
				// The name clause and its binding both depend on byName. The trimmed name matches
				// anywhere in the organisation's name, so "Sales" finds "East Sales Dept".
				query.setString("orgName", "%" + orgName.trim() + "%");
			}
			return query.list();
		} catch (Exception e) {
			logger.error("getValidOrgs", e);
			return new ArrayList();
		} finally {
			closeSession();
		}
	}

}
