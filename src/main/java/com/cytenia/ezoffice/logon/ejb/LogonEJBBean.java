/*
 * Session-bean logon check that uses one inherited Hibernate session per call. It resolves the
 * domain id, loads the employee, checks the password unless flag is "0", then gathers
 * organisation, company, system-manager and group data into a flat HashMap. begin() opens the
 * session and the finally block always closes it and clears the field, so early returns release it
 * too. Refusals come back as "error" entries, not exceptions, while database errors propagate to
 * the caller.
 */
package com.cytenia.ezoffice.logon.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * 用户登陆验证. Looks the account up in ORG_EMPLOYEE within the domain named by its account
 * (ORG_DOMAIN.domain_account) and, unless flag is "0" (single sign-on), compares the MD5 password
 * with ORG_EMPLOYEE.USERPASSWORD. The answer carries the user's data under the keys that
 * LogonUtils puts in the session, "userAccount" only for the system accounts admin and security,
 * and "error" when the logon is refused: "domainId" (no such domain), "user" (account not active)
 * or "userPassword" (wrong password, with the "domainId" whose limit counts). An unknown account
 * gives an empty map.
 */
public class LogonEJBBean extends HibernateBase implements SessionBean {

	private static Logger logger = Logger.getLogger(LogonEJBBean.class.getName());

	/**
	 * Kept from the container callback; nothing else in this class reads it.
	 */
	SessionContext sessionContext;

	/** 系统管理员权限代码 */
	private static final String SYS_MANAGER_RIGHT = "00*01*01";

	/**
	 * The lifecycle callbacks are empty; apart from the inherited session used within logon, the
	 * bean keeps no state between calls.
	 */
	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	public HashMap<Object, Object> logon(String userAccount, String password, String empAddr, String domainAccount, String flag) throws Exception {
		HashMap<Object, Object> result = new HashMap<Object, Object>();
		begin();
		try {
			String domainId = "0";
			// No domain account means domain "0"; an account that matches no ORG_DOMAIN row is
			// refused with "domainId".
			if (domainAccount != null && !"".equals(domainAccount)) {
				java.sql.PreparedStatement ps = session.connection().prepareStatement("select domain_id from org_domain where domain_account=?");
				ps.setString(1, domainAccount);
				java.sql.ResultSet rs = ps.executeQuery();
				// domainId stays a String and is later bound with setString into the employee
				// query.
				domainId = rs.next() ? rs.getString(1) : null;
				rs.close();
				ps.close();
				if (domainId == null) {
					result.put("error", "domainId");
					return result;
				}
			}
			// Deleted employees are excluded; if several rows share the account, only the first
			// listed is used.
			Query query = session.createQuery("select po from com.cytenia.org.vo.usermanager.EmployeeVO po where po.userAccounts=:userAccount and po.userIsDeleted=0 and po.domainId=:domainId");
			query.setString("userAccount", userAccount);
			query.setString("domainId", domainId);
			List list = query.list();
			// An unknown account returns the empty map, which the caller reads as no such user.
			if (list.isEmpty()) {
				return result;
			}
			EmployeeVO emp = (EmployeeVO) list.get(0);
			// Only userIsActive exactly 1 passes; null or any other value is refused as "user".
			if (emp.getUserIsActive() == null || emp.getUserIsActive().byteValue() != 1) {
				result.put("error", "user");
				return result;
			}
			if (!"0".equals(flag)) {
				// The comparison ignores case, so upper- and lower-case hex digests of the same
				// password match.
				if (password == null || emp.getUserPassword() == null || !emp.getUserPassword().equalsIgnoreCase(password)) {
					logger.debug("wrong password for " + userAccount + " from " + empAddr);
					result.put("error", "userPassword");
					// domainId is sent with the error so the caller can look up that domain's
					// error limit.
					result.put("domainId", domainId);
					return result;
				}
			}
			result.put("userId", emp.getEmpId().toString());
			result.put("userName", emp.getEmpName());
			result.put("domainId", domainId);
			result.put("userSimpleName", emp.getUserSimpleName());
			result.put("empEnglishName", emp.getEmpEnglishName());
			result.put("empNumber", emp.getEmpNumber());
			result.put("empBusinessPhone", emp.getEmpBusinessPhone());
			result.put("empMobilePhone", emp.getEmpMobilePhone());
			result.put("empIdCard", emp.getEmpIdCard());
			result.put("empPosition", emp.getEmpPosition());
			result.put("dutyName", emp.getEmpDuty());
			result.put("dutyLevel", emp.getEmpDutyLevel());
			result.put("browseRange", emp.getBrowseRange());
			// keySerial is included only when key validation is "1"; otherwise the key is absent.
			if ("1".equals(emp.getKeyValidate())) {
				result.put("keySerial", emp.getKeySerial());
			}
			if ("admin".equals(userAccount) || "security".equals(userAccount)) {
				result.put("userAccount", userAccount);
			}
			// Only the first organisation the set yields is used; a user with none gets no org,
			// corp or depart keys.
			Iterator orgs = emp.getOrganizations().iterator();
			if (orgs.hasNext()) {
				OrganizationVO org = (OrganizationVO) orgs.next();
				result.put("orgId", org.getOrgId());
				result.put("orgName", org.getOrgName());
				// the path without its order codes ("$1$$5$"), as the screens that read the session compare it
				result.put("orgIdString", com.cytenia.common.util.StringSplit.splitOrgIdString(org.getOrgIdString(), "$", "_"));
				result.put("orgSerial", org.getOrgSerial());
				result.put("orgSimpleName", org.getOrgSimpleName());
				result.put("orgEnglishName", org.getOrgEnglishName());
				result.put("orgSelfName", org.getOrgName());
				result.put("departId", org.getOrgId().toString());
				// 单位: the nearest organisation on the path (the user's own first) of type "0"; the
				// root is the first on the path.
				String[] path = org.getOrgIdString() == null ? new String[0] : org.getOrgIdString().replaceAll("_[^$]*", "").split("\\$+");
				String rootCorpId = org.getOrgId().toString();
				String corpId = null;
				// The loop walks from the user's own organisation back to the start of the path.
				// rootCorpId is overwritten at each existing row, so it ends as the first existing
				// id, while corpId keeps the first type "0" met, the nearest one. For path 1,5,9
				// with 5 of type "0", corpId is 5 and rootCorpId is 1.
				for (int i = path.length - 1; i >= 0; i--) {
					// The empty piece from the leading "$" and ids with no organisation row are
					// skipped.
					if ("".equals(path[i])) {
						continue;
					}
					OrganizationVO p = (OrganizationVO) session.get(OrganizationVO.class, new Long(path[i]));
					if (p == null) {
						continue;
					}
					rootCorpId = path[i];
					if (corpId == null && "0".equals(p.getOrgType())) {
						corpId = path[i];
					}
				}
				result.put("rootCorpId", rootCorpId);
				// When no organisation on the path has type "0", the root stands in as the
				// company.
				result.put("corpId", corpId == null ? rootCorpId : corpId);
			}
			Query right = session.createQuery("select count(*) from com.cytenia.org.vo.rolemanager.RightScopeVO aaa join aaa.employee bbb join aaa.right ccc where bbb.empId=:userId and ccc.rightCode=:rightCode");
			right.setLong("userId", emp.getEmpId().longValue());
			right.setString("rightCode", SYS_MANAGER_RIGHT);
			// count(*) is read as an Integer here; any grant of that right code makes sysManager
			// "1".
			result.put("sysManager", ((Integer) right.iterate().next()).intValue() > 0 ? "1" : "0");
			// the groups the user belongs to ("@id@@id@"), as scopes name them
			StringBuffer groups = new StringBuffer();
			// The like pattern wraps the id in "$", so id 1 does not match a member list holding
			// $12$.
			Iterator it = session.createQuery("select g.groupId from com.cytenia.org.vo.groupmanager.GroupVO g where g.groupUserString like :user")
					.setString("user", "%$" + emp.getEmpId() + "$%").iterate();
			while (it.hasNext()) {
				// Each group id is wrapped as "@id@": groups 3 and 7 give "@3@@7@", and no groups
				// give "".
				groups.append("@").append(it.next()).append("@");
			}
			result.put("ownerGroupIdStr", groups.toString());
		} finally {
			// Closing and clearing the session field here also runs on the early error returns
			// above.
			session.close();
			session = null;
		}
		return result;
	}
}
