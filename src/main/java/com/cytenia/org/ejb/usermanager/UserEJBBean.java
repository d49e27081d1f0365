/*
 * Manages user accounts in a session bean. It creates, edits, soft-deletes, disables, copies and
 * batch-edits users, and answers lookups on accounts, names, mail domains, browse scopes, password
 * history and mobile flags. Every business method calls the inherited begin() and then works
 * through the shared session field, closing it before it returns; many also null session and
 * transaction. add and update first check uniqueness and persist the UserPO through Hibernate,
 * flush, and then run plain JDBC on session.connection() for roles and right scopes, with help
 * from addRoleRightsWithOrg, cleanRoleRightsWithOrgPost, insertRightScope and checkExistOGP. Id
 * strings mark users as $id$, organizations as *id* and groups as @id@, and account changes also
 * save SyncRTXVO rows tagged with a data type and an operation code.
 */
package com.cytenia.org.ejb.usermanager;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.MD5;
import com.cytenia.common.util.StringSplit;
import com.cytenia.org.vo.organizationmanager.OrgSidelinePO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.organizationmanager.SyncRTXVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.org.vo.usermanager.OaBrowseScopeVO;
import com.cytenia.org.vo.usermanager.OaPasswordHistoryPO;
import com.cytenia.org.vo.usermanager.UserPO;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * Beyond the container context and the logger, the bean keeps no state of its own. The session and
 * transaction it uses are fields inherited from HibernateBase, and each begin() call reassigns
 * them, so overlapping calls on one instance would share them.
 */
public class UserEJBBean extends HibernateBase implements SessionBean {

	SessionContext sessionContext;
	private static Logger logger = Logger.getLogger(UserEJBBean.class.getName());

	/**
	 * The lifecycle callbacks are empty because no resource outlives a single business call: each
	 * method opens its Hibernate session through begin() and closes it itself.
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

	/**
	 * Returns a map whose "result" is -100 when the domain's user limit is reached, 1 for an
	 * account already used by a non-deleted user of the domain, 4 for a duplicate simple name, and
	 * 3 for a duplicate key serial when keyValidate is "1". Otherwise it is 0, and "empId" holds
	 * the new id. The checks run in that order, and each early return closes the session before
	 * anything is saved.
	 */
	public Map add(UserPO employeeVO, String[] orgId, String[] rightId, String[] rightScopeType, String[] rightScopeScope, String rightScopeDsp, String[] roleId) throws Exception {
		Map map = new HashMap(0);
		int result = 0;
		int i = 0;

		Map rightsMap = new HashMap();

		begin();
		try {
			// Parsing the domain id as a long rejects non-numeric text with NumberFormatException
			// before that text is concatenated into the HQL below. A null domain id skips the
			// check.
			if (employeeVO.getDomainId() != null) {
				Long.parseLong(employeeVO.getDomainId().trim());
			}
			// 先检测人数是否达到购置用户数
			int regUserNum = 0;
			int buyUserNum = 0;
			// Counts the domain's formal, non-deleted users that have a non-empty account. The
			// next query reads userNum from the domain row, but only when that row is in use.
			Iterator tmpIter = session.iterate("select count(user.empId) from com.cytenia.org.vo.usermanager.UserPO user where user.userIsDeleted=0 and (user.userAccounts is not null and user.userAccounts <> '') " + " and user.userIsFormalUser=1 and user.domainId=" + employeeVO.getDomainId());
			if (tmpIter.hasNext()) {
				Object obj = tmpIter.next();
				regUserNum = (obj == null) ? 0 : Integer.parseInt(obj.toString());
			}
			tmpIter = session.iterate("select a.userNum from com.cytenia.org.vo.organizationmanager.DomainVO a where a.id=" + employeeVO.getDomainId() + " and a.inUse=1");
			if (tmpIter.hasNext()) {
				Object obj = tmpIter.next();
				buyUserNum = (obj == null) ? 0 : Integer.parseInt(obj.toString());
			}
			// When the domain row is missing or not in use, buyUserNum stays 0, every count meets
			// the test and the result is -100. Example: 50 registered against a userNum of 50
			// gives -100, while 49 against 50 continues.
			if (regUserNum >= buyUserNum) {
				session.close();
				map.put("result", Integer.valueOf("-100"));
				return map;
			}
			
			
			// Account uniqueness ignores deleted users and is limited to the domain; the account
			// itself is bound as a parameter. A hit returns result 1 with the session closed and
			// nothing saved.
			Query accountQuery = session.createQuery("select count(emp.empId) from com.cytenia.org.vo.usermanager.UserPO emp where emp.userIsDeleted=0 and emp.domainId=" + employeeVO.getDomainId() + " and emp.userAccounts=:userAccounts");
			accountQuery.setString("userAccounts", employeeVO.getUserAccounts());
			result = Integer.parseInt(accountQuery.iterate().next().toString());
			if (result > 0) {
				session.close();
				result = 1;
				map.put("result", Integer.valueOf("1"));
				return map;
			}
			
			// Because of the is-not-null condition, a null simple name never counts as a
			// duplicate. A match returns result 4.
			Query simpleNameQuery = session.createQuery("select count(emp.empId) from com.cytenia.org.vo.usermanager.UserPO emp where emp.userIsDeleted=0 and emp.domainId=" + employeeVO.getDomainId() + " and emp.userSimpleName=:userSimpleName and emp.userSimpleName is not null");
			simpleNameQuery.setString("userSimpleName", employeeVO.getUserSimpleName());
			result = Integer.parseInt(simpleNameQuery.iterate().next().toString());
			if (result > 0) {
				session.close();
				result = 4;
				map.put("result", Integer.valueOf("4"));
				return map;
			}
			if ("1".equals(employeeVO.getKeyValidate())) {
				// The key serial is checked only when keyValidate is "1". This count also covers
				// deleted users, so a serial stays taken after its owner is deleted. A match
				// returns 3.
				Query keySerialQuery = session.createQuery("select count(emp.empId) from com.cytenia.org.vo.usermanager.UserPO emp where emp.domainId=" + employeeVO.getDomainId() + " and emp.keySerial=:keySerial");
				keySerialQuery.setString("keySerial", employeeVO.getKeySerial());
				result = Integer.parseInt(keySerialQuery.iterate().next().toString());
				if (result > 0) {
					session.close();
					result = 3;
					map.put("result", Integer.valueOf("3"));
					return map;
				}
			}

			// 同步到RTX
			SyncRTXVO rtxVO = new SyncRTXVO();
			// The sync record gets the password before the toMD5 value replaces it on the UserPO.
			// Data type 1 with operation 0 is the same pair that recover and copyUser use.
			rtxVO.setUserAccount(employeeVO.getUserAccounts());
			rtxVO.setUserPwd(employeeVO.getUserPassword());
			rtxVO.setDataType(new Byte("1"));
			rtxVO.setDataOpr(new Byte("0"));
			session.save(rtxVO);

			// 设置用户所属的部门
			Set orgSet = new HashSet();
			// Each orgId entry must parse as a long, and session.load attaches that organization
			// by id. orgId[0] is later passed as the organization whose grants the new user
			// receives, so at least one entry is expected.
			for (i = 0; i < orgId.length; i++) {
				OrganizationVO orgVO = (OrganizationVO) session.load(OrganizationVO.class, new Long(orgId[i]));
				orgSet.add(orgVO);
			}

			// The set built here replaces whatever organizations the caller put on the UserPO.
			employeeVO.setOrganizations(orgSet);

			// 密码加密
			employeeVO.setUserPassword(new MD5().toMD5(employeeVO.getUserPassword()));

			employeeVO.getEmpLeaderName();
			
			String duty = employeeVO.getEmpDuty();
			// The duty level comes from the first DutyPO in the same domain whose name equals the
			// employee's duty. With no match, the level defaults to "1000".
			Query hsql = session.createQuery("select po.dutyLevel from com.cytenia.ezoffice.officemanager.po.DutyPO po where po.dutyName=:duty and po.domainId=" + employeeVO.getDomainId());
			hsql.setString("duty", duty);
			Iterator it = hsql.iterate();
			if (it.hasNext()) {
				duty = it.next().toString();
				employeeVO.setEmpDutyLevel(duty);
			} else {
				//默认职务级别
				employeeVO.setEmpDutyLevel("1000");
			}
			
		
			// A leader id of "0" is stored as an empty string, so zero is treated as having no
			// leader.
			if("0".equals(employeeVO.getEmpLeaderId())){
				employeeVO.setEmpLeaderId("");
			}
			
			long timeStamp = System.currentTimeMillis();
			employeeVO.setTime_stamp(timeStamp);

			// session.save returns the generated id. The map returns it as "empId", and the later
			// JDBC steps write it into their rows.
			Long empId = (Long) session.save(employeeVO);
			map.put("empId", empId);

			// The first history row stores the toMD5 value just set on the UserPO.
			// getPasswordIsRepeat compares candidates against values stored in this form.
			OaPasswordHistoryPO oaPasswordHistoryPO = new OaPasswordHistoryPO();
			oaPasswordHistoryPO.setCreateUserId(empId + "");
			oaPasswordHistoryPO.setHistoryPassword(employeeVO.getUserPassword());
			oaPasswordHistoryPO.setCreatedate(new Date());
			session.save(oaPasswordHistoryPO);

			// sidelineOrg holds organization ids as *id* tokens placed side by side. Example:
			// "*3**7*" loses its outer characters to become "3**7", which splits on ** into 3 and
			// 7 and gives two OrgSidelinePO rows. A string of length 2 or less, such as "" or
			// "**", adds no rows.
			String sidelineOrgIds = employeeVO.getSidelineOrg() != null ? employeeVO.getSidelineOrg() : "";
			if (sidelineOrgIds.length() > 2) {
				sidelineOrgIds = sidelineOrgIds.substring(1, sidelineOrgIds.length() - 1);
				String[] sidelineOrgAry = sidelineOrgIds.split("\\*\\*");
				for (int s = 0; s < sidelineOrgAry.length; s++) {
					OrgSidelinePO orgSidelinePO = new OrgSidelinePO();
					orgSidelinePO.setEmpId(empId);
					orgSidelinePO.setOrgId(new Long(sidelineOrgAry[s]));
					session.save(orgSidelinePO);
				}
			}
			// Flushing sends the pending Hibernate inserts through the session's connection. The
			// JDBC statements below reuse that connection, so their queries on the new employee
			// can see those rows.
			session.flush();

			// 获取被同步数据库类型
			String databaseType = SystemCommon.getDatabaseType();
			
			Connection conn = null;
			Statement stmt = null;
			PreparedStatement pStmt = null;
			PreparedStatement pStmt2 = null;
			PreparedStatement pStmt3 = null;
			// Failures inside this JDBC block are printed and not rethrown. add then still returns
			// result 0, with the user row already flushed.
			try {
				conn = session.connection();
				stmt = conn.createStatement();

				// 为用户增加提醒项信息
				if (databaseType.indexOf("oracle") != -1) {
					// On Oracle the reminder row's ID comes from HIBERNATE_SEQUENCE.nextval; on
					// other databases the ID column is left out of the insert. All four counters
					// start at 0.
					pStmt3 = conn.prepareStatement("insert into EZOFFICE.oa_system_remind" + "(ID, USERID, NEWMAIL, WAITFILE, WAITREAD, MATUREFILE) " + "values(HIBERNATE_SEQUENCE.nextval," + empId + ",0,0,0,0)");
				} else {
					pStmt3 = conn.prepareStatement("insert into EZOFFICE.oa_system_remind" + "(USERID, NEWMAIL, WAITFILE, WAITREAD, MATUREFILE) " + "values(" + empId + ",0,0,0,0)");
				}
				pStmt3.executeUpdate();

				// pStmt inserts one membership row per role, and pStmt2 rewrites the role's
				// roleuserid and roleusername strings. Both prepared statements are reused across
				// the loop.
				pStmt = conn.prepareStatement("insert into EZOFFICE.org_user_role" + "(role_id,emp_id) values(?,?)");
				pStmt2 = conn.prepareStatement("update EZOFFICE.org_role set roleuserid=?, roleusername=? where role_id=?");
				String empName = employeeVO.getEmpName();
				// Empty role ids are skipped; every other role id must parse as a long.
				for (i = 0; i < roleId.length; i++) {
					if (!roleId[i].equals("")) {
						// roleuserid is a run of $id$ tokens, and roleusername is a run of names
						// each followed by a comma. Example: with new id 105, roleuserid "$9$"
						// becomes "$9$$105$" and roleusername "Li," becomes "Li,Wang,". Nothing is
						// appended when $105$ is already present.
						ResultSet rs = stmt.executeQuery("select roleuserid, roleusername from org_role where role_id=" + Long.parseLong(roleId[i]));
						if (rs.next()) {
							String roleuserid = rs.getString(1);
							String roleusername = rs.getString(2);
							if (roleuserid == null)
								roleuserid = "";
							if (roleuserid.indexOf("$" + empId + "$") == -1) {
								pStmt2.setString(1, roleuserid + "$" + empId + "$");
								pStmt2.setString(2, roleusername + empName + ",");
								pStmt2.setLong(3, Long.parseLong(roleId[i]));
								pStmt2.executeUpdate();
							}
						}
						rs.close();

						// The membership row is inserted even when no org_role row was found for
						// the role.
						pStmt.setString(1, roleId[i]);
						pStmt.setLong(2, empId);
						pStmt.executeUpdate();
					}
				}

				// The display text is split on |, giving one entry per right at the same index i
				// as rightId.
				String[] rightScopeDspArray = rightScopeDsp.split("\\|");
				// 设置用户管理的权限
				long rightScopeSeq = getTableId();
				// Right-scope ids start at the value getTableId returns and rise by one for each
				// inserted row. Example: a start of 500 with three rights gives 500, 501 and 502.
				pStmt = conn.prepareStatement("insert into EZOFFICE.org_rightscope" + "(rightscope_id,emp_id,right_id,rightScopeType,rightScopeScope,rightScopeUser,rightScopeGroup,rightScope,domain_id) values(?,?,?,?,?,?,?,?,?)");
				for (i = 0; i < rightId.length; i++) {
					pStmt.setLong(1, rightScopeSeq);
					pStmt.setLong(2, empId);
					pStmt.setString(3, rightId[i]);
					pStmt.setString(4, rightScopeType[i]);
					String orgScope = "";
					String userScope = "";
					String groupScope = "";
					String rightScopeDspStr = "";
					// Only scope type "4" with a non-null scope is split into orgScope, userScope
					// and groupScope and paired with its display text. Every other type stores
					// empty strings in those four columns.
					if (rightScopeType[i].equals("4") && rightScopeScope[i] != null) {
						String tmp = rightScopeScope[i];
						orgScope = StringSplit.splitWith(tmp, "*", "$@");
						userScope = StringSplit.splitWith(tmp, "$", "@*");
						groupScope = StringSplit.splitWith(tmp, "@", "$*");
						rightScopeDspStr = rightScopeDspArray[i];
						pStmt.setString(5, orgScope);
						pStmt.setString(6, userScope);
						pStmt.setString(7, groupScope);
						pStmt.setString(8, rightScopeDspStr);
					} else {
						pStmt.setString(5, "");
						pStmt.setString(6, "");
						pStmt.setString(7, "");
						pStmt.setString(8, "");
					}
					// rightsMap keeps the scope just given for each right under the key
					// empId-rightId, for example "105-12". addRoleRightsWithOrg uses this scope in
					// place of the role-derived one when it meets the same right.
					rightsMap.put(empId + "-" + rightId[i], new String[] { rightScopeType[i], orgScope, userScope, groupScope, rightScopeDspStr });
					pStmt.setString(9, employeeVO.getDomainId());
					pStmt.executeUpdate();
					rightScopeSeq++;
				}
				// After the inserts, getTableId is called rightId.length + 1 more times, as j runs
				// from rightId.length down to 0. Three rights give four calls.
				for (int j = rightId.length; j >= 0; j--) {
					getTableId();
				}

				// The first organization in orgId is the one whose post and department grants are
				// copied to the new user.
				String domainId = employeeVO.getDomainId();
				// 为新增用户授予初始权限
				addRoleRightsWithOrg(empId + "", orgId[0], rightsMap, domainId, stmt, conn);

				session.flush();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				stmt.close();
				conn.close();
				pStmt.close();
				pStmt2.close();
				pStmt3.close();
			}
		} catch (Exception e) {
			// A failure in the checks or in the Hibernate save sets result to 2 and rethrows. The
			// caller then receives the exception rather than the map.
			result = 2;
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			try {
				session.close();
			} catch (Exception e) {
			}
		}

		map.put("result", new Integer(result));
		return map;
	}

	// 取得EmployeeVO和UserVO的信息
	public HashMap getUserRelativeInfo(Long userId, String type) throws Exception {
		// A null id returns null without opening a session. The single loaded UserPO goes under
		// "employee" when type contains "employee", and under "user" when type contains "user"; a
		// type of "employee,user" fills both keys with the same object.
		if (userId == null) {
			return null;
		}

		begin();

		HashMap result = new HashMap();
		UserPO employeeVO = null;
		try {
			employeeVO = (UserPO) session.load(UserPO.class, userId);
			if (type.indexOf("employee") >= 0) {
				result.put("employee", employeeVO);
			}
			if (type.indexOf("user") >= 0) {
				result.put("user", employeeVO);
			}
			session.flush();
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * Soft-deletes each id by setting userIsDeleted to 1 and userIsActive to 0 with a fresh
	 * timestamp; the final flush writes the changes to the loaded objects. Each user also gets a
	 * sync record with type 1 and operation 2. Returns the names joined by commas, for example
	 * "Li,Wang".
	 */
	public String delete(String ids[]) throws Exception {
		String result = "";
		Byte type = new Byte("1");
		Byte opr = new Byte("2");

		begin();

		try {
			for (int i = 0; i < ids.length; i++) {
				UserPO userVO = (UserPO) session.load(UserPO.class, new Long(ids[i]));
				byte bt = 1;
				userVO.setUserIsDeleted(bt);
				bt = 0;
				userVO.setUserIsActive(bt);
				long timeStamp = System.currentTimeMillis();
				userVO.setTime_stamp(timeStamp);

				if (i == 0) {
					result = userVO.getEmpName();
				} else {
					result = result + "," + userVO.getEmpName();
				}

				// 及时同步
				SyncRTXVO rtxVO = new SyncRTXVO();
				rtxVO.setUserAccount(userVO.getUserAccounts());
				rtxVO.setDataType(type);
				rtxVO.setDataOpr(opr);
				session.save(rtxVO);
			}
			session.flush();
		} catch (Exception e) {
			result = "";
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	// 清空删除
	public boolean delete(String status) throws Exception {
		// Ids are selected from EmployeeVO by the active flag alone, so users in every domain
		// match, whether or not they are already deleted. Each one is loaded as a UserPO,
		// soft-deleted as in the array version and given an operation 2 sync record. Returns true
		// after the flush.
		boolean result = false;
		begin();
		// 同步操作对象 1:employee 2:org
		Byte type = new Byte("1");
		// 同步操作类型 2:服务端删除
		Byte opr = new Byte("2");
		try {
			String sql = "";
			if ("active".equals(status)) {
				sql = "SELECT employee.empId FROM com.cytenia.org.vo.usermanager.EmployeeVO employee WHERE employee.userIsActive=1";
			} else if ("disabled".equals(status)) {
				sql = "SELECT employee.empId FROM com.cytenia.org.vo.usermanager.EmployeeVO employee WHERE employee.userIsActive=0";
			}
			List idList = session.createQuery(sql).list();
			int size = idList.size();
			byte bt = 1;
			for (int i = 0; i < size; i++) {
				UserPO employeeVO = (UserPO) session.load(UserPO.class, (Long) idList.get(i));
				employeeVO.setUserIsDeleted((byte) 1);
				bt = 0;
				employeeVO.setUserIsActive(bt);
				long timeStamp = System.currentTimeMillis();
				employeeVO.setTime_stamp(timeStamp);
				session.update(employeeVO);

				// 及时同步
				SyncRTXVO rtxVO = new SyncRTXVO();
				rtxVO.setUserAccount(employeeVO.getUserAccounts());
				rtxVO.setDataType(type);
				rtxVO.setDataOpr(opr);
				session.save(rtxVO);
			}
			session.flush();
			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * Clears userIsActive but leaves userIsDeleted as it is, so recover can bring the user back.
	 * The sync record uses operation 2, as delete does. Returns the names joined by commas; on
	 * failure the exception is rethrown.
	 */
	public String disable(String ids[]) throws Exception {
		String result = "";

		begin();

		try {
			for (int i = 0; i < ids.length; i++) {
				UserPO userVO = (UserPO) session.load(UserPO.class, new Long(ids[i]));
				byte userIsActive = 0;
				userVO.setUserIsActive(userIsActive);

				long timeStamp = System.currentTimeMillis();
				userVO.setTime_stamp(timeStamp);
				session.update(userVO);
				if (i == 0) {
					result = userVO.getEmpName();
				} else {
					result = result + "," + userVO.getEmpName();
				}

				// 及时同步
				SyncRTXVO rtxVO = new SyncRTXVO();
				rtxVO.setUserAccount(userVO.getUserAccounts());
				rtxVO.setDataType(Byte.valueOf("1"));
				rtxVO.setDataOpr(Byte.valueOf("2"));
				session.save(rtxVO);
			}

			session.flush();
		} catch (Exception e) {
			result = "";
			throw e;
		} finally {
			session.close();
		}

		return result;
	}

	/**
	 * Sets userIsActive to 1 and saves an operation 0 sync record. userIsDeleted is not touched,
	 * so a deleted user stays deleted. Returns the names joined by commas.
	 */
	public String recover(String ids[]) throws Exception {
		String result = "";

		begin();

		try {
			for (int i = 0; i < ids.length; i++) {
				UserPO userVO = (UserPO) session.load(UserPO.class, new Long(ids[i]));
				byte userIsActive = 1;
				userVO.setUserIsActive(userIsActive);

				long timeStamp = System.currentTimeMillis();
				userVO.setTime_stamp(timeStamp);

				session.update(userVO);
				if (i == 0) {
					result = userVO.getEmpName();
				} else {
					result = result + "," + userVO.getEmpName();
				}

				// 及时同步
				SyncRTXVO rtxVO = new SyncRTXVO();
				rtxVO.setUserAccount(userVO.getUserAccounts());
				rtxVO.setDataType(Byte.valueOf("1"));
				rtxVO.setDataOpr(Byte.valueOf("0"));
				session.save(rtxVO);
			}
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}

		return result;
	}

	/**
	 * Makes each user an active, non-deleted formal user in one step. Unlike recover, it saves no
	 * sync record and sets no timestamp. Returns true once the flush succeeds.
	 */
	public boolean open(String ids[]) throws Exception {
		boolean result = false;

		begin();

		try {
			for (int i = 0; i < ids.length; i++) {
				UserPO userVO = (UserPO) session.load(UserPO.class, new Long(ids[i]));
				byte userIsFormalUser = 1;
				userVO.setUserIsFormalUser(Integer.valueOf("1"));
				userVO.setUserIsActive(userIsFormalUser);
				userVO.setUserIsDeleted(Byte.parseByte("0"));
				session.update(userVO);
			}
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}

		return result;
	}

	public String getUserAccountByIds(String idStr) throws Exception {
		// 去掉分隔符后只允许数字
		String idTemp = idStr.replaceAll("\\$|\\*|@|,", "");
		// Once markers and commas are removed, only digits may remain. Example: "*3*$105$@7@"
		// becomes "31057" and passes, while "*3*x" becomes "3x" and throws
		// IllegalArgumentException. An empty string also passes.
		String regex = "^[0-9]*$";
		if (!idTemp.matches(regex)) {
			throw new IllegalArgumentException("ID串非法：" + idStr);
		}
		// 只考虑人员分配在gid与oid下的情况，只考虑根据人员id找人员账号的情况
		StringBuffer buffer = new StringBuffer();
		begin();
		try {
			String tmpSql = "";
			// 获取被同步数据库类型
			String databaseType = SystemCommon.getDatabaseType();
			// Each branch asks the same question in its own database dialect: does idStr contain
			// the organization id wrapped as *id*? MySQL uses concat with like, DB2 uses locate,
			// and the others build the pattern with FN_LINKCHAR and FN_INTTOSTR.
			if (databaseType.indexOf("mysql") >= 0) {
				// 查找用户iddd分配在部门中的，但人员分配在某部门下时，其分配在其子部门下时，他也有权使用
				tmpSql = "select org.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO org where :idStr like concat('%*', org.orgId, '*%')";
			} else if (databaseType.indexOf("db2") >= 0) {
				tmpSql = "select org.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO org where locate(EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('*', EZOFFICE.FN_INTTOSTR(org.orgId)),'*'),:idStr )>0 ";
			} else {
				// 查找用户iddd分配在部门中的，但人员分配在某部门下时，其分配在其子部门下时，他也有权使用
				tmpSql = "select org.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO org where :idStr like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%*', EZOFFICE.FN_INTTOSTR(org.orgId)),'*%')";
			}
			// Here idStr is bound as a parameter; the later queries concatenate it, which happens
			// only after the digit check above.
			Query query = session.createQuery(tmpSql);
			query.setParameter("idStr", idStr);
			List list = query.list();
			// For each organization named in idStr, this collects the ids of organizations whose
			// orgIdString holds $id$. The ids pile up in buffer as text such as "14,15,".
			for (int i = 0; i < list.size(); i++) {
				// 用户的orgIdString查找用户的orgId

				if (databaseType.indexOf("mysql") >= 0) {
					tmpSql = "select org.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgIdString like concat('%$', '" + list.get(i) + "', '$%')";
				} else if (databaseType.indexOf("db2") >= 0) {
					tmpSql = "select org.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO org where locate(EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(" + list.get(i) + ")), '$'),org.orgIdString)>0";
				} else {
					tmpSql = "select org.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgIdString like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(" + list.get(i) + ")), '$%')";
				}

				Iterator it = session.createQuery(tmpSql).iterate();
				while (it.hasNext()) {
					buffer.append(it.next()).append(",");
				}
			}
			// Appending -1 closes off the trailing comma and keeps the IN list from being empty:
			// "14,15,-1", or just "-1" when nothing matched.
			buffer.append("-1");
			if (buffer.length() == 0) {
				buffer.append("-100");
			}
			// The inner join on organizations means a user named directly as $id$ is returned only
			// if that user belongs to at least one organization.
			if (databaseType.indexOf("mysql") >= 0) {
				tmpSql = "select emp.empId from com.cytenia.org.vo.usermanager.UserPO emp join emp.organizations org where " + "org.orgId in (" + buffer.toString() + ") or '" + idStr + "' like concat('%$', emp.empId, '$%')";
			} else if (databaseType.indexOf("db2") >= 0) {
				tmpSql = "select emp.empId from com.cytenia.org.vo.usermanager.UserPO emp join emp.organizations org where " + "org.orgId in (" + buffer.toString() + ") or locate(EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(emp.empId)), '$'),'" + idStr + "')>0 ";
			} else {
				tmpSql = "select emp.empId from com.cytenia.org.vo.usermanager.UserPO emp join emp.organizations org where " + "org.orgId in (" + buffer.toString() + ") or '" + idStr + "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(emp.empId)), '$%')";
			}

			// buffer is reset here and reused for employee ids, and the group query appends to it
			// as well. Repeated ids do no harm, because the final query selects distinct accounts.
			Iterator it = session.createQuery(tmpSql).iterate();
			buffer = new StringBuffer();
			while (it.hasNext()) {
				buffer.append(it.next()).append(",");
			}

			// 按群组查找用户
			if (databaseType.indexOf("mysql") >= 0) {
				tmpSql = "select emp.empId from com.cytenia.org.vo.usermanager.UserPO emp join emp.groups g where '" + idStr + "' like concat('%@', g.groupId, '@%')";
			} else if (databaseType.indexOf("db2") >= 0) {
				tmpSql = "select emp.empId from com.cytenia.org.vo.usermanager.UserPO emp join emp.groups g where locate(EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('@', EZOFFICE.FN_INTTOSTR(g.groupId)), '@'),'" + idStr + "')>0 ";
			} else {
				tmpSql = "select emp.empId from com.cytenia.org.vo.usermanager.UserPO emp join emp.groups g where '" + idStr + "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%@', EZOFFICE.FN_INTTOSTR(g.groupId)), '@%')";
			}
			it = session.createQuery(tmpSql).iterate();
			while (it.hasNext()) {
				buffer.append(it.next()).append(",");
			}

			buffer.append("-1");
			// A user found through both an organization and a group yields one account. Example:
			// the list "105,106,105,-1" gives at most two accounts.
			it = session.createQuery("select distinct emp.userAccounts from com.cytenia.org.vo.usermanager.UserPO emp where emp.empId in (" + buffer.toString() + ")").iterate();

			buffer = new StringBuffer();
			while (it.hasNext()) {
				buffer.append(it.next()).append(",");
			}
			// Only the last comma is dropped; when no account was found the result is an empty
			// string.
			if (buffer.length() > 0) {
				buffer = buffer.deleteCharAt(buffer.length() - 1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			session.close();
		}
		return buffer.toString();
	}

	/**
	 * Takes a comma-separated id list, drops one trailing comma and validates the rest with
	 * checkIdList before concatenating it. Names come back in query order, each followed by a
	 * comma: "3,5," gives two names, as in "Li,Wang,".
	 */
	public String getUserNameById(String userId) throws Exception {
		StringBuffer userName = new StringBuffer();
		if (userId.endsWith(",")) {
			userId = userId.substring(0, userId.length() - 1);
		}
		begin();
		try {
			Query query = session.createQuery("SELECT employee.empName FROM com.cytenia.org.vo.usermanager.UserPO employee WHERE employee.empId IN (" + checkIdList(userId) + ")");
			List userList = query.list();
			for (int i = 0; i < userList.size(); i++) {
				userName.append(userList.get(i));
				userName.append(",");
			}
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return userName.toString();
	}

	/**
	 * 修改用户信息
	 * 
	 * @param modiEmployeeVO
	 *            员工信息
	 * @param orgId
	 *            员工所属部门编号
	 * @param rightId
	 *            该用户的权力配置
	 * @param rightScopeType
	 *            该用户的权力范围类型
	 * @param rightScopeScope
	 *            该用户的权力范围所作用的机构组、办公组或个人编号
	 * @param roleId
	 *            该用户的角色分配
	 * @return Integer 更新结果
	 */
	public Integer update(UserPO modiEmployeeVO, String[] orgId, String[] rightId, String[] rightScopeType, String[] rightScopeScope, String rightScopeDsp,
			String[] roleId) throws Exception {
		// Returns 1, 4 or 3 when the account, simple name or key serial is used by another user, 0
		// on success, and rethrows failures. The stored user is loaded and edited in place, so
		// Hibernate writes the changes at flush. JDBC then rewrites roles and right scopes, clears
		// rights that came from the old post or organization, and grants those of the new
		// organization.
		begin();

		int result = 0;
		int i = 0;

		// The id is read as a primitive long. It drives both the load and the exclusion of the
		// user's own row from the uniqueness checks.
		long empId = modiEmployeeVO.getEmpId();
		String userAccounts = modiEmployeeVO.getUserAccounts();

		Map rightsMap = new HashMap();

		Connection conn = null;
		try {
			// The old name, the old sideline string and, further down, the old first organization
			// are captured before they are overwritten. The role name lists and the rights cleanup
			// below need these previous values.
			UserPO employeeVO = (UserPO) session.load(UserPO.class, new Long(empId));
			String temp_userName = employeeVO.getEmpName();
			String oldSidelineOrg = employeeVO.getSidelineOrg();
			Dbutil db = new Dbutil();
			// 判断用户账号是否已存在
			String sql1 = "select count(emp.empId) from com.cytenia.org.vo.usermanager.UserPO emp where " + "emp.userIsDeleted=0 and emp.userAccounts=:userAccounts and emp.domainId=:domainId and " + "emp.empId<>:empId ";
			// These checks go through Dbutil with named parameters and read the first column of
			// the first row. Each one excludes the user being edited, so keeping one's own account
			// or name is not a duplicate.
			HashMap varmap = new HashMap();
			varmap.put("userAccounts", userAccounts);
			varmap.put("domainId", employeeVO.getDomainId());
			varmap.put("empId", empId);
			result = Integer.parseInt(db.getFirstDataByHQL(sql1, varmap)[0].toString());

			if (result > 0) {
				session.close();
				result = 1;
				return new Integer(result);
			}
			// 判断用户简称是否唯一
			String sql2 = "select count(emp.empId) from com.cytenia.org.vo.usermanager.UserPO emp where emp.userIsDeleted=0 " + "and (emp.userSimpleName=:userSimpleName and emp.userSimpleName is not null) and " + "emp.domainId=:domainId and emp.empId<>:empId ";
			HashMap varmap2 = new HashMap();
			varmap2.put("userSimpleName", modiEmployeeVO.getUserSimpleName());
			varmap2.put("domainId", employeeVO.getDomainId());
			varmap2.put("empId", empId);
			result = Integer.parseInt(db.getFirstDataByHQL(sql2, varmap2)[0].toString());
			if (result > 0) {
				session.close();
				result = 4;
				return new Integer(result);
			}
			// 判断key序列号是否存在
			String keyValidate = modiEmployeeVO.getKeyValidate();
			String keySerial = modiEmployeeVO.getKeySerial();
			// As in add, the key serial check runs only when keyValidate is "1" and also counts
			// deleted users.
			if ("1".equals(keyValidate)) {
				String sql3 = "select count(emp.empId) from com.cytenia.org.vo.usermanager.UserPO emp where " + "emp.keySerial=:keySerial and emp.domainId=:domainId and " + "emp.empId<>:empId";
				HashMap varmap3 = new HashMap();
				varmap3.put("keySerial", keySerial);
				varmap3.put("domainId", employeeVO.getDomainId());
				varmap3.put("empId", empId);
				result = Integer.parseInt(db.getFirstDataByHQL(sql3, varmap3)[0].toString());
				if (result > 0) {
					session.close();
					result = 3;
					return new Integer(result);
				}
			}

			String userPassword = modiEmployeeVO.getUserPassword();
			byte userIsSuper = modiEmployeeVO.getUserIsSuper();

			// 判断用户实体账号是否修改，如果修改，要先删除与该实体账号相关的所对应的虚拟账号，
			// 再添加到RTX
			if ((employeeVO.getUserAccounts()) != null && employeeVO.getUserAccounts().equals(userAccounts)) {
				// 及时同步
				SyncRTXVO rtxVO = new SyncRTXVO();
				// An unchanged account gets one sync record with operation 1. A changed account,
				// or one whose stored account was null, gets operation 0 for the new account and
				// operation 2 for the old one.
				rtxVO.setUserAccount(userAccounts);
				rtxVO.setDataType(new Byte("1"));
				rtxVO.setDataOpr(new Byte("1"));
				session.save(rtxVO);
			} else {
				// 及时同步
				SyncRTXVO rtxVO = new SyncRTXVO();
				rtxVO.setUserAccount(userAccounts);
				rtxVO.setDataType(new Byte("1"));
				rtxVO.setDataOpr(new Byte("0"));
				session.save(rtxVO);

				SyncRTXVO rtxVO2 = new SyncRTXVO();
				rtxVO2.setUserAccount(employeeVO.getUserAccounts());
				rtxVO2.setDataType(new Byte("1"));
				rtxVO2.setDataOpr(new Byte("2"));
				session.save(rtxVO2);
			}

			// 设置员工基本信息
			String oldLeader = employeeVO.getEmpLeaderId();
			// oldLeader and oldLeaderName keep the stored leader, so the organization-change logic
			// below can compare it with the submitted one.
			String oldLeaderName = employeeVO.getEmpLeaderName();
			employeeVO.setEmpName(modiEmployeeVO.getEmpName());
			employeeVO.setEmpEnglishName(modiEmployeeVO.getEmpEnglishName());
			employeeVO.setEmpLeaderId(modiEmployeeVO.getEmpLeaderId());
			employeeVO.setEmpLeaderName(modiEmployeeVO.getEmpLeaderName());

			employeeVO.setBrowseRange(modiEmployeeVO.getBrowseRange());
			employeeVO.setBrowseRangeName(modiEmployeeVO.getBrowseRangeName());
			employeeVO.setUserAccounts(userAccounts);
			employeeVO.setUserSimpleName(modiEmployeeVO.getUserSimpleName());
			employeeVO.setUserOrderCode(modiEmployeeVO.getUserOrderCode());
			employeeVO.setEmpSex(modiEmployeeVO.getEmpSex());

			employeeVO.setEmpDuty(modiEmployeeVO.getEmpDuty());

			employeeVO.setKeyValidate(keyValidate);
			employeeVO.setKeySerial(keySerial);
			employeeVO.setMailboxSize(modiEmployeeVO.getMailboxSize());
			employeeVO.setNetDiskSize(modiEmployeeVO.getNetDiskSize());
			// 保存兼职部门
			employeeVO.setSidelineOrg(modiEmployeeVO.getSidelineOrg());
			employeeVO.setSidelineOrgName(modiEmployeeVO.getSidelineOrgName());
			employeeVO.setSignatureImgName(modiEmployeeVO.getSignatureImgName());
			employeeVO.setSignatureImgSaveName(modiEmployeeVO.getSignatureImgSaveName());
			employeeVO.setCanSendMail(modiEmployeeVO.getCanSendMail());
			// Any mobile flag other than "1", null included, is stored as "0".
			employeeVO.setMobileUserFlag("1".equals(modiEmployeeVO.getMobileUserFlag()) ? "1" : "0");

			employeeVO.setChargeLeaderIds(modiEmployeeVO.getChargeLeaderIds());
			employeeVO.setChargeLeaderNames(modiEmployeeVO.getChargeLeaderNames());
			employeeVO.setDeptLeaderIds(modiEmployeeVO.getDeptLeaderIds());
			employeeVO.setDeptLeaderNames(modiEmployeeVO.getDeptLeaderNames());

			employeeVO.setEmpMobilePhone(modiEmployeeVO.getEmpMobilePhone());
			// 是否为企业号
			employeeVO.setEnterprisenumber(modiEmployeeVO.getEnterprisenumber());

			String empIdCard = modiEmployeeVO.getEmpIdCard();
			// A null, empty or literal "null" ID card leaves the stored value in place, so this
			// form cannot clear it.
			if ((empIdCard != null) && !"".equals(empIdCard) && !"null".equalsIgnoreCase(empIdCard)) {
				employeeVO.setEmpIdCard(empIdCard);
			}
			
			employeeVO.setEmpNumber(modiEmployeeVO.getEmpNumber());
			employeeVO.setWorkAddress(modiEmployeeVO.getWorkAddress());
			
			String duty = modiEmployeeVO.getEmpDuty();
			// This is the same duty-level lookup as in add. empdisduty is copied only when the
			// duty name is found; otherwise the level falls back to "1000" and empdisduty keeps
			// its stored value.
			Query hsql = session.createQuery("select po.dutyLevel from com.cytenia.ezoffice.officemanager.po.DutyPO po where po.dutyName=:duty and po.domainId=" + employeeVO.getDomainId());
			hsql.setString("duty", duty);
			Iterator it = hsql.iterate();
			if (it.hasNext()) {
				duty = it.next().toString();
				employeeVO.setEmpDutyLevel(duty);
				//增减职务调整权限
				employeeVO.setEmpdisduty(modiEmployeeVO.getEmpdisduty());
			} else {
				//默认职务级别
				employeeVO.setEmpDutyLevel("1000");
			}

			long timeStamp = System.currentTimeMillis();
			employeeVO.setTime_stamp(timeStamp);
			employeeVO.setUserIsFormalUser(modiEmployeeVO.getUserIsFormalUser());

			// An empty password keeps the current one. A non-empty password is stored as its toMD5
			// value and added to the password history.
			if (!userPassword.equals("")) {
				MD5 md5 = new MD5();
				userPassword = md5.toMD5(userPassword);
				employeeVO.setUserPassword(userPassword);
				OaPasswordHistoryPO oaPasswordHistoryPO = new OaPasswordHistoryPO();
				oaPasswordHistoryPO.setCreateUserId(employeeVO.getEmpId() + "");
				oaPasswordHistoryPO.setHistoryPassword(employeeVO.getUserPassword());
				oaPasswordHistoryPO.setCreatedate(new Date());
				session.save(oaPasswordHistoryPO);
			}

			employeeVO.setIsPasswordRule(modiEmployeeVO.getIsPasswordRule());// 密码有效标记
			employeeVO.setIsAdCheck(modiEmployeeVO.getIsAdCheck());// 域模式使用OA密码登陆
			employeeVO.setIsMobilePush(modiEmployeeVO.getIsMobilePush());// 直接推送邮箱到邮箱
			employeeVO.setIsMobileReceive(modiEmployeeVO.getIsMobileReceive());// 直接收取邮箱到手机

			// Only userIsSuper 1 keeps super status and copies its begin and end values. Any other
			// value stores 0 and leaves the old dates untouched.
			byte isSuper = 0;
			if (userIsSuper == 1) {
				isSuper = 1;
				employeeVO.setUserSuperBegin(modiEmployeeVO.getUserSuperBegin());
				employeeVO.setUserSuperEnd(modiEmployeeVO.getUserSuperEnd());
			}
			employeeVO.setUserIsSuper(isSuper);
			// userIsActive is written only when the form sends 1, so this method can reactivate a
			// user but never deactivate one.
			if (modiEmployeeVO.getUserIsActive() == 1) {
				employeeVO.setUserIsActive(modiEmployeeVO.getUserIsActive());
			}
			String oldOrgId = "";
			String oldOrgLeader = "";
			String oldOrgLeaderName = "";
			boolean orgChange = true;
			// 切换兼职职务开始
			Set oldOrgSet = employeeVO.getOrganizations();
			// Only the first element that the stored organization set returns is taken as the old
			// organization.
			it = oldOrgSet.iterator();
			if (it.hasNext()) {
				OrganizationVO oldOrgVO = (OrganizationVO) it.next();
				oldOrgId = oldOrgVO.getOrgId().toString();
			}
			Set orgSet = new HashSet();
			// orgChange turns false when any submitted organization equals the old one.
			// oldOrgLeader and its name end up as the manager of the last organization in orgId.
			for (i = 0; i < orgId.length; i++) {
				if (oldOrgId.equals(orgId[i])) {
					orgChange = false;
				}
				OrganizationVO oldOrgVO = (OrganizationVO) session.load(OrganizationVO.class, new Long(orgId[i]));
				oldOrgLeader = oldOrgVO.getOrgManagerEmpId();
				oldOrgLeaderName = oldOrgVO.getOrgManagerEmpName();
				orgSet.add(oldOrgVO);
				}
			// 切换兼职职务结束

			if (orgChange) {
				// When the organization changes, the leader is chosen like this. A stored leader
				// the form kept is replaced by the new manager, if that manager is not empty or
				// "null". A stored leader the form changed gives way to the form's leader. With no
				// stored leader, the form's leader is used when given, otherwise the manager.
				// Example: stored 8, form 8, manager 20 gives 20.
				if ((oldLeader != null) && !"".equals(oldLeader) && !"null".equals(oldLeader)) {
					if ((oldLeader != null) && oldLeader.equals(modiEmployeeVO.getEmpLeaderId())) {
						if ((oldOrgLeader != null) && !(oldOrgLeader.equals("") || oldOrgLeader.equals("null") || oldOrgLeader.equals("NULL"))) {
							oldLeader = oldOrgLeader;
							oldLeaderName = oldOrgLeaderName;
						}
					} else if ((oldLeader != null) && !oldLeader.equals(modiEmployeeVO.getEmpLeaderId())) {
						oldLeader = modiEmployeeVO.getEmpLeaderId();
						oldLeaderName = modiEmployeeVO.getEmpLeaderName();
					}
				} else {
					if ((modiEmployeeVO.getEmpLeaderId() != null) && !"".equals(modiEmployeeVO.getEmpLeaderId())) {
						oldLeader = modiEmployeeVO.getEmpLeaderId();
						oldLeaderName = modiEmployeeVO.getEmpLeaderName();
					} else if ((oldOrgLeader != null) && !(oldOrgLeader.equals("") || oldOrgLeader.equals("null") || oldOrgLeader.equals("NULL"))) {
						oldLeader = oldOrgLeader;
						oldLeaderName = oldOrgLeaderName;
					}
				}
				employeeVO.setEmpLeaderId(oldLeader);
				employeeVO.setEmpLeaderName(oldLeaderName);
			}
			// The new set replaces the old associations whether or not orgChange is true.
			employeeVO.setOrganizations(orgSet);
			// 保存兼职部门在ORG_SIDELINE_USER表中
			session.delete(" from com.cytenia.org.vo.organizationmanager.OrgSidelinePO po where po.empId=" + employeeVO.getEmpId());
			// This user's sideline rows were just deleted with an HQL delete. They are rebuilt
			// from the new string with the same *id**id* parsing as in add.
			String sidelineOrgIds = employeeVO.getSidelineOrg() != null ? employeeVO.getSidelineOrg() : "";
			if (sidelineOrgIds.length() > 2) {
				sidelineOrgIds = sidelineOrgIds.substring(1, sidelineOrgIds.length() - 1);
				String[] sidelineOrgAry = sidelineOrgIds.split("\\*\\*");
				for (int s = 0; s < sidelineOrgAry.length; s++) {
					OrgSidelinePO orgSidelinePO = new OrgSidelinePO();
					orgSidelinePO.setEmpId(new Long(employeeVO.getEmpId()));
					orgSidelinePO.setOrgId(new Long(sidelineOrgAry[s]));
					session.save(orgSidelinePO);
				}
			}

			// Every edit sets isApplyAccount to "2" and clears the sleep flag, so saving a
			// sleeping user also wakes them.
			employeeVO.setIsApplyAccount("2");
			employeeVO.setUserIsSleep("0");
			employeeVO.setSecuritypolicy(modiEmployeeVO.getSecuritypolicy());

			// Flushing before taking the connection makes the UserPO changes and the new sideline
			// rows visible to the JDBC statements that follow on the same connection.
			session.flush();
			
			
			conn = session.connection();
			
			// A null rightId means the rights were not edited, and only the user's name is
			// refreshed in the role name lists. A non-null array, even an empty one, rebuilds
			// roles and right scopes from scratch.
			if (rightId != null) {
				// When rightScopeDsp has no | after its first character, the display array keeps
				// rightId's length but holds nulls. A value such as "a|b" splits into one entry
				// per right.
				String[] rightScopeDspArray = new String[rightId.length];
				if (rightScopeDsp != null && rightScopeDsp.indexOf("|") > 0) {
					rightScopeDspArray = rightScopeDsp.split("\\|");
				}

				Statement stmt = null;
				PreparedStatement pStmt = null;
				PreparedStatement pStmt2 = null;

				String empIdStr = String.valueOf(empId);

				try {
					stmt = conn.createStatement();

					// 修改用户的角色分配
					stmt.executeUpdate("delete from EZOFFICE.org_user_role where emp_id=" + empId);
					// All of the user's memberships were just deleted, so each role that is kept
					// is inserted again.
					pStmt = conn.prepareStatement("insert into EZOFFICE.org_user_role" + "(role_id,emp_id) values(?,?)");
					pStmt2 = conn.prepareStatement("update EZOFFICE.org_role set roleuserid=?, roleusername=? where role_id=?");

					String empName = modiEmployeeVO.getEmpName();

					if (roleId != null) {
						String roleIdStr = "";
						for (i = 0; i < roleId.length; i++) {
							if (!"".equals(roleId[i])) {
								ResultSet rs = null;
								// A role the user already receives through an organization, group
								// or post is skipped: no membership row is inserted and its id
								// stays out of roleIdStr. checkExistOGP runs its own queries on
								// stmt and does not read the rs passed in.
								boolean isExistRoleUser = this.checkExistOGP(empIdStr, roleId[i], rs, stmt);
								if (!isExistRoleUser) {
									rs = stmt.executeQuery("select roleuserid, roleusername from org_role where role_id=" + roleId[i]);
									if (rs.next()) {
										String roleuserid = rs.getString(1);
										String roleusername = rs.getString(2);
										if (roleuserid == null)
											roleuserid = "";
										// A user missing from roleuserid is appended as in add. A
										// user already listed keeps roleuserid, and if the name
										// changed the old name is replaced. Example: "Li,Wang,"
										// with old name Wang and new name Zhang becomes
										// ",Li,Wang,", then ",Li,Zhang,", and finally "Li,Zhang,".
										// The added leading comma lets the first name match as
										// well.
										if (roleuserid.indexOf("$" + empId + "$") == -1) {
											pStmt2.setString(1, roleuserid + "$" + empId + "$");
											pStmt2.setString(2, roleusername + empName + ",");
											pStmt2.setLong(3, Long.parseLong(roleId[i]));
											pStmt2.executeUpdate();
										} else {
											if (!empName.equals(temp_userName)) {
												String tt = "," + roleusername;
												tt = tt.replaceAll("," + temp_userName + ",", "," + empName + ",");
												tt = tt.substring(1);
												pStmt2.setString(1, roleuserid);
												pStmt2.setString(2, tt);
												pStmt2.setLong(3, Long.parseLong(roleId[i]));
												pStmt2.executeUpdate();
											}

										}
									}
									rs.close();
									pStmt.setString(1, roleId[i]);
									pStmt.setString(2, empIdStr);
									pStmt.executeUpdate();
									roleIdStr = roleIdStr + "," + roleId[i];
								}
							}
						}
						// roleIdStr builds up as ",3,7" and loses its leading comma to become
						// "3,7". Roles outside that list that still name the user have the user
						// removed. When no role was inserted the list stays empty and this cleanup
						// does not run.
						if (roleIdStr != null && !"".equals(roleIdStr) && roleIdStr.length() > 1 && roleIdStr.startsWith(",")) {
							roleIdStr = roleIdStr.substring(1);
							ResultSet rs2 = stmt.executeQuery("select role_id, roleuserid, roleusername from EZOFFICE.org_role where role_id not in(" + roleIdStr
									+ ") and roleuserid like '%$" + empId + "$%'");
							while (rs2.next()) {
								long roleid = rs2.getLong(1);
								String roleuserid = rs2.getString(2);
								String roleusername = rs2.getString(3);
								if (roleuserid == null)
									roleuserid = "";
								if (roleusername == null)
									roleusername = "";
								// Example: roleuserid "$9$$105$$12$" loses "$105$" and becomes
								// "$9$$12$". roleusername "A,B,C," with old name B goes to
								// ",A,B,C,", then ",A,C,", then "A,C,". Only the first occurrence
								// of each is removed, and the old name is searched for because the
								// stored list still holds it.
								String repStr = "$" + empId + "$";
								int pos = roleuserid.indexOf(repStr);
								if (pos != -1) {
									roleuserid = roleuserid.substring(0, pos) + roleuserid.substring(pos + repStr.length());
									roleusername = "," + roleusername;
									repStr = "," + temp_userName + ",";
									pos = roleusername.indexOf(repStr);
									if (pos != -1) {
										roleusername = roleusername.substring(0, pos) + "," + roleusername.substring(pos + repStr.length());
									}
									roleusername = roleusername.substring(1);
									pStmt2.setString(1, roleuserid);
									pStmt2.setString(2, roleusername);
									pStmt2.setLong(3, roleid);
									pStmt2.executeUpdate();
								}
							}
							rs2.close();
						}
					}

					// Every right-scope row of the user is deleted before the submitted rights are
					// inserted again, including rows that came from post or organization grants.
					// addRoleRightsWithOrg puts those back later for the new organization.
					stmt.executeUpdate("delete from EZOFFICE.org_rightScope where emp_id =" + empId);
					// 添加用户的权限管理
					long rightScopeSeq = getTableId();
					// Here the extra getTableId calls come before the inserts, rightId.length + 1
					// of them as j runs from 0 to rightId.length. The inserted ids still start
					// from the value read just before this loop.
					for (int j = 0; j <= rightId.length; j++) {
						getTableId();
					}
					pStmt = conn.prepareStatement("insert into EZOFFICE.org_rightscope(rightscope_id,emp_id,right_id,"
							+ "rightScopeType,rightScopeScope,rightScopeUser,rightScopeGroup,rightScope,domain_id) " + "values(?,?,?,?,?,?,?,?,?)");
					for (i = 0; i < rightId.length; i++) {
						pStmt.setLong(1, rightScopeSeq);
						pStmt.setString(2, empIdStr);
						pStmt.setString(3, rightId[i]);
						pStmt.setString(4, rightScopeType[i]);
						String orgScope = "";
						String userScope = "";
						String groupScope = "";
						String rightScopeDspStr = "";
						if (rightScopeType[i].equals("4") && rightScopeScope[i] != null) {
							String tmp = rightScopeScope[i];
							orgScope = StringSplit.splitWith(tmp, "*", "$@");
							userScope = StringSplit.splitWith(tmp, "$", "@*");
							groupScope = StringSplit.splitWith(tmp, "@", "$*");
							rightScopeDspStr = rightScopeDspArray[i];
							pStmt.setString(5, orgScope);
							pStmt.setString(6, userScope);
							pStmt.setString(7, groupScope);
							pStmt.setString(8, rightScopeDspStr);
						} else {
							pStmt.setString(5, "");
							pStmt.setString(6, "");
							pStmt.setString(7, "");
							pStmt.setString(8, "");
						}
						// The key format matches add, so addRoleRightsWithOrg below prefers these
						// scopes for rights the new organization also grants.
						rightsMap.put(empId + "-" + rightId[i], new String[] { rightScopeType[i], orgScope, userScope, groupScope, rightScopeDspStr });
						pStmt.setString(9, employeeVO.getDomainId());
						pStmt.executeUpdate();
						rightScopeSeq++;
					}

					session.flush();
				} catch (Exception ex) {
					ex.printStackTrace();
					throw ex;
				} finally {
					stmt.close();
					pStmt.close();
					pStmt2.close();
				}
			} else {
				// 如果固有权限没有修改，不需要重新分配权限作用域中的角色用户id和角色名称串
				Statement stmt = null;
				PreparedStatement pStmt2 = null;

				try {
					stmt = conn.createStatement();

					// Reads the roles the user holds. rIds starts at "-1" so the IN list stays
					// valid with no roles, for example "-1,3,7".
					ResultSet rs0 = stmt.executeQuery("select role_id from EZOFFICE.org_user_role where emp_id=" + empId);
					String rIds = "-1";
					while (rs0.next()) {
						rIds = rIds + "," + rs0.getLong(1);
					}
					rs0.close();

					pStmt2 = conn.prepareStatement("update EZOFFICE.org_role set roleusername=? where role_id=?");

					String empName = modiEmployeeVO.getEmpName();

					ResultSet rs = stmt.executeQuery("select role_id, roleusername from org_role where role_id in (" + rIds + ")");
					while (rs.next()) {
						long rId = rs.getLong(1);
						String roleusername = rs.getString(2);
						// Only the name is rewritten, using the same leading-comma replacement as
						// above; nothing happens when the name is unchanged. Errors in this branch
						// are printed and not rethrown.
						if (!empName.equals(temp_userName)) {
							String tt = "," + roleusername;
							tt = tt.replaceAll("," + temp_userName + ",", "," + empName + ",");
							tt = tt.substring(1);
							pStmt2.setString(1, tt);
							pStmt2.setLong(2, rId);
							pStmt2.executeUpdate();
						}
					}
					rs.close();
					session.flush();
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					stmt.close();
					pStmt2.close();
				}
			}

			String domainId = employeeVO.getDomainId();

			// orgId[0] is the organization whose grants the user receives. The old first
			// organization and the old sideline string decide which grants are removed.
			String newOrgId = orgId[0];

			// 取消原基础权限、角色和办公组权限的针对科室、岗位的授权，但是不处于新增的授权中将被删除
			Statement stmt = null;
			stmt = conn.createStatement();
			// Cleanup runs before the grant, so a right that both the old and the new organization
			// provide is deleted and then inserted again. Rights the user keeps through roles or
			// groups are not deleted.
			cleanRoleRightsWithOrgPost(empId + "", oldOrgId, oldSidelineOrg, domainId, stmt, conn);
			// 为新增用户授予初始权限
			addRoleRightsWithOrg(empId + "", newOrgId, rightsMap, domainId, stmt, conn);
			// 手动清除资源
			if (stmt != null)
				stmt.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			// Any failure sets result 2 and rethrows. The finally block closes the JDBC connection
			// and then the session, and each close ignores its own error.
			result = 2;
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				session.close();
			} catch (Exception e) {
			}
		}

		return new Integer(result);
	}

	/**
	 * Returns one Object[] per organization of the user, because the query joins the organization
	 * set. Callers rely on positions: org.orgId is at index 8, empIdCard appears at both 37 and
	 * 45, and empdisduty is last at 48. An unknown id gives an empty list.
	 */
	public List getUserInfo(Long empId) throws Exception {
		List result = null;
		try {
			begin();
			Query query = session
					.createQuery("SELECT emp.empName,emp.empEnglishName"
							+ ",emp.userAccounts,emp.empSex,emp.userPassword,emp.userIsSuper,emp.userSuperBegin,emp.userSuperEnd,org.orgId,org.orgName,"
							+ "emp.empLeaderId,emp.empLeaderName,emp.browseRange,emp.browseRangeName,emp.userOrderCode,emp.empDuty,emp.keyValidate,emp.keySerial,emp.userSimpleName,emp.mailboxSize,emp.netDiskSize,emp.signatureImgName,emp.signatureImgSaveName,emp.sidelineOrg,emp.sidelineOrgName,emp.canSendMail,"
							+ "emp.isPasswordRule,emp.isAdCheck,emp.isMobilePush,emp.isMobileReceive,emp.mobileUserFlag,emp.chargeLeaderIds,emp.chargeLeaderNames,emp.deptLeaderIds,emp.deptLeaderNames, "
							+ "emp.securitypolicy, org.orgNameString, emp.empIdCard, emp.empNumber, emp.workAddress ,"
							+ "emp.empMobilePhone,emp.enterprisenumber,  "
							+ "emp.empBirth,emp.empemail,org.orgSerial,emp.empIdCard,emp.userIsActive,emp.empDutyLevel,emp.empdisduty " //增加下属修改权限
							+ "FROM com.cytenia.org.vo.usermanager.UserPO emp" + " join emp.organizations org" + " WHERE emp.empId=:empId");
			query.setParameter("empId", empId);
			result = query.list();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	// 根据员工编号取得该员工默认邮箱域，如果没有就返回空值（null 或者 ""）
	public String getUserDefaultDomain(String empId) throws Exception {
		// Returns the mailDomain of the first row flagged defaultdomain=1, or null when there is
		// none. empId is bound as a string parameter.
		String domain = null;
		begin();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = session.connection();
			stmt = conn.prepareStatement("select mailDomain from oa_empMailDomain where emp_id=? and defaultdomain=1");
			stmt.setString(1, empId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				domain = rs.getString(1);
			}
			rs.close();
			stmt.close();
			conn.close();
		} catch (Exception ex) {
			stmt.close();
			conn.close();
			throw ex;
		} finally {
			session.close();
		}
		return domain;
	}

	// 根据员工编号取得该员工配置的邮箱域，先传入默认的，其余无序排列在后面
	public List getUserDomain(String empId) throws Exception {
		List list = new ArrayList();
		begin();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = session.connection();
			// Sorting on defaultdomain descending puts a domain flagged 1 first; the order of the
			// rest is not fixed.
			stmt = conn.prepareStatement("select mailDomain from oa_empMailDomain where emp_id=? order by defaultdomain desc");
			stmt.setString(1, empId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				list.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
			conn.close();
		} catch (Exception ex) {
			stmt.close();
			conn.close();
			throw ex;
		}
		return list;
	}

	public Integer getUserNum() throws Exception {
		begin();
		Integer userNum = Integer.valueOf("0");
		try {
			// Counts active, non-deleted formal users with an account across all domains. Unlike
			// the limit check in add, it has no domain filter, requires userIsActive=1 and
			// compares the account against a single space.
			Iterator iter = session.createQuery("select count(user.empId) from com.cytenia.org.vo.usermanager.UserPO user where user.userIsDeleted=0 and user.userIsActive=1 and (user.userAccounts is not null and user.userAccounts <> ' ') and user.userIsFormalUser=1").iterate();
			if (iter.hasNext()) {
				userNum = Integer.valueOf(iter.next().toString());
			}
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
		}

		return userNum;
	}

	public Boolean getRtxLogin(String userId) throws Exception {
		Boolean result = Boolean.FALSE;
		begin();
		try {
			Query query = session.createQuery("select vo.rtxIsLogin from com.cytenia.org.vo.usermanager.UserPO vo where vo.empId=:userId");
			query.setParameter("userId", userId);
			Iterator it = query.iterate();
			// An unknown user leaves the result false.
			if (it.hasNext()) {
				Object obj = it.next();
				// 只有是null或者为1的情况才显示RTX菜单
				if (obj == null || "1".equals(obj.toString())) {
					result = Boolean.TRUE;
				}
			}
		} catch (Exception ex) {
			session.close();
			throw ex;
		} finally {
			session.close();
		}
		return result;
	}

	public Integer getIsChangePwd(String userId) throws Exception {
		Integer result = Integer.valueOf("0");
		begin();
		try {
			Query query = session.createQuery("select vo.isChangePwd from com.cytenia.org.vo.usermanager.UserPO vo where vo.empId=:userId");
			query.setParameter("userId", userId);
			Iterator it = query.iterate();
			if (it.hasNext()) {
				Object obj = it.next();
				// A missing, empty or "null" value gives 0. Any other value must be integer text,
				// or Integer.valueOf throws.
				if (obj != null && !obj.toString().equals("") && !obj.toString().equalsIgnoreCase("null")) {
					result = Integer.valueOf(obj.toString());
				}
			}
		} catch (Exception ex) {
			session.close();
			throw ex;
		} finally {
			session.close();
		}
		return result;
	}

	public Integer getMailBoxSize(String userId) throws Exception {
		Integer result = Integer.valueOf("0");
		begin();
		try {
			// Uses the same pattern as getIsChangePwd, for mailboxSize: the result is 0 unless a
			// parseable value is stored.
			Query query = session.createQuery("select vo.mailboxSize from com.cytenia.org.vo.usermanager.UserPO vo where vo.empId=:userId");
			query.setParameter("userId", userId);
			Iterator it = query.iterate();
			if (it.hasNext()) {
				Object obj = it.next();
				if (obj != null && !obj.toString().equals("") && !obj.toString().equalsIgnoreCase("null")) {
					result = Integer.valueOf(obj.toString());
				}
			}
		} catch (Exception ex) {
			session.close();
			throw ex;
		} finally {
			session.close();
		}
		return result;
	}

	public Integer getNetDiskSize(String userId) throws Exception {
		Integer result = Integer.valueOf("0");
		begin();
		try {
			// The outer catch discards any Throwable. A query error or parse failure therefore
			// returns 0 instead of an exception.
			try {
				Query query = session.createQuery("select vo.netDiskSize from com.cytenia.org.vo.usermanager.UserPO vo where vo.empId=:userId");
				query.setParameter("userId", userId);
				Iterator it = query.iterate();
				if (it.hasNext()) {
					Object obj = it.next();
					if (obj != null && !obj.toString().equals("") && !obj.toString().equalsIgnoreCase("null")) {
						result = Integer.valueOf(obj.toString());
					}
				}
				session.close();
			} catch (Exception ex) {
				session.close();
				throw ex;
			}
		} catch (Throwable e) {
		}
		return result;
	}

	/**
	 * Returns signatureImgSaveName, or "" when the user is unknown or the value is null. The
	 * session is closed on both the normal and the failure path.
	 */
	public String getSignature(String userId) throws Exception {
		String signature = "";
		begin();
		try {
			Query query = session.createQuery("select emp.signatureImgSaveName from com.cytenia.org.vo.usermanager.UserPO emp where emp.empId=:userId");
			query.setParameter("userId", userId);
			Iterator it = query.iterate();
			if (it.hasNext()) {
				signature = (String) it.next();
				if (signature == null)
					signature = "";
			}
			session.close();
			return signature;
		} catch (Exception ex) {
			session.close();
			throw ex;
		}
	}

	/**
	 * 判断浏览范围名称是否重复
	 * 
	 */
	public Boolean isHasScopeName(String scopeName) throws Exception {
		// True when any browse scope, in any domain, has exactly this name.
		Boolean result = Boolean.FALSE;
		List list = null;
		begin();
		try {
			Query query = session.createQuery("select p from com.cytenia.org.vo.usermanager.OaBrowseScopeVO p where p.scopeName=:scopeName");
			query.setParameter("scopeName", scopeName);
			list = query.list();
			if (list != null && list.size() > 0) {
				result = Boolean.TRUE;
			}
		} catch (Exception ex) {
			session.close();
			throw ex;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 保存浏览范围
	 * 
	 */
	public String saveBrowseScope(OaBrowseScopeVO oaBrowseScopeVO) throws Exception {
		// On failure the transaction is rolled back and the exception rethrown, so callers see
		// either "yes" or an exception.
		String resStr = "no";
		begin();
		try {
			session.save(oaBrowseScopeVO);
			session.flush();
			resStr = "yes";
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return resStr;
	}

	/**
	 * 删除浏览范围
	 * 
	 */
	public String delBrowseScope(String scopeId) throws Exception {
		// Deletes every scope with this id and returns "yes" even when none matched.
		String resStr = "no";
		begin();
		try {
			Query query = session.createQuery("select p from com.cytenia.org.vo.usermanager.OaBrowseScopeVO p where p.scopeId=:scopeId");
			query.setParameter("scopeId", scopeId);
			List scopeList = query.list();
			for (int i = 0; i < scopeList.size(); i++) {
				session.delete(scopeList.get(i));
			}
			session.flush();
			resStr = "yes";
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return resStr;
	}

	/**
	 * 取得浏览范围对象
	 * 
	 */
	public List getBrowseScope(String scopeId) throws Exception {
		// Returns the matching scopes; the list is empty when the id is unknown.
		List resList = null;
		begin();
		try {
			Query query = session.createQuery("select p from com.cytenia.org.vo.usermanager.OaBrowseScopeVO p where p.scopeId=:scopeId");
			query.setParameter("scopeId", scopeId);
			resList = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return resList;
	}

	/**
	 * 修改浏览范围
	 * 
	 */
	public String updateBrowseScope(OaBrowseScopeVO oaBrowseScopeVO) throws Exception {
		String resStr = "no";
		begin();
		OaBrowseScopeVO oaBrowseScopeVOold = (OaBrowseScopeVO) session.load(OaBrowseScopeVO.class, oaBrowseScopeVO.getScopeId());

		// 赋值用修改内容
		oaBrowseScopeVOold.setScopeName(oaBrowseScopeVO.getScopeName());
		// Eight fields are copied from the submitted object onto the loaded one; the id stays as
		// loaded.
		oaBrowseScopeVOold.setScopeOrgids(oaBrowseScopeVO.getScopeOrgids());
		oaBrowseScopeVOold.setScopeOrgnames(oaBrowseScopeVO.getScopeOrgnames());
		oaBrowseScopeVOold.setScopeType(oaBrowseScopeVO.getScopeType());
		oaBrowseScopeVOold.setScopeUserids(oaBrowseScopeVO.getScopeUserids());
		oaBrowseScopeVOold.setScopeUsernames(oaBrowseScopeVO.getScopeUsernames());
		oaBrowseScopeVOold.setUseScopeOrgids(oaBrowseScopeVO.getUseScopeOrgids());
		oaBrowseScopeVOold.setUseScopeGroupids(oaBrowseScopeVO.getUseScopeGroupids());

		try {

			session.update(oaBrowseScopeVOold);
			session.flush();
			resStr = "yes";
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return resStr;
	}

	/**
	 * 查出该人员可以查看的所有浏览范围(包含所在的部门和办公组信息)
	 * 
	 */
	public List getBrowseScopeListByUserId(String userId) throws Exception {
		List resList = null;
		// userId must parse as a long, because it is concatenated into the SQL and HQL below.
		Long.parseLong(userId.trim());
		begin();
		Connection conn = null;
		Statement stmt = null;
		try {
			String tmpSql = "";
			String orgIdStr = "";
			conn = session.connection();
			stmt = conn.createStatement();
			// Takes the orgIdString of the first organization row returned for the user. Without
			// such a row, orgIdStr stays empty.
			ResultSet rs = stmt.executeQuery("select c.ORGIDSTRING from org_organization_user a, org_organization c where a.org_id=c.org_id and a.emp_id=" + userId);
			if (rs.next()) {
				orgIdStr = rs.getString(1);
			}

			orgIdStr = StringSplit.splitOrgIdString(orgIdStr, "$", "_");
			// When the processed string starts with $, its first and last characters are removed.
			// Example: "$1$$5$$9$" becomes "1$$5$$9", which splits on $$ into 1, 5 and 9; each id
			// adds an OR term matching *id* in useScopeOrgids.
			if (orgIdStr.startsWith("$"))
				orgIdStr = orgIdStr.substring(1, orgIdStr.length() - 1);
			// 去除orgIdString中的"_"连接号，去除开始和最后结束的两个"$"符号，这样剩下的就是这个人所在机构的id串
			String[] orgIdArr = orgIdStr.split("\\$\\$");
			for (int i = 0; i < orgIdArr.length; i++) {
				tmpSql = tmpSql + " or p.useScopeOrgids like '%*" + orgIdArr[i] + "*%' ";
			}

			rs = null;
			// Each group of the user adds an OR term matching @groupId@ in useScopeGroupids.
			rs = stmt.executeQuery("select a.group_id from org_user_group a where a.emp_id=" + userId);
			while (rs.next()) {
				tmpSql = tmpSql + " or p.useScopeGroupids like '%@" + rs.getString(1) + "@%' ";
			}
			rs.close();
			// A scope is returned when its scopeUserids names the user as $id$, or when any
			// organization or group term matches.
			resList = session.createQuery("select p from com.cytenia.org.vo.usermanager.OaBrowseScopeVO p where p.scopeUserids like'%$" + userId + "$%' " + tmpSql).list();
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			throw e;
		} finally {
			stmt.close();
			conn.close();
			session.close();
			session = null;
			transaction = null;
		}
		return resList;
	}

	/**
	 * 修改人员(使用范围)信息
	 * 
	 */
	public String updateEmpScope(String browseRange, String browseRangeName, String userId) throws Exception {
		String resStr = "no";
		begin();
		// Loads the user and overwrites only browseRange and browseRangeName, returning "yes"
		// after the flush.
		UserPO employeeVO = (UserPO) session.load(UserPO.class, new Long(userId));

		// 赋值用修改内容
		employeeVO.setBrowseRange(browseRange);
		employeeVO.setBrowseRangeName(browseRangeName);

		try {
			session.update(employeeVO);
			session.flush();
			resStr = "yes";
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return resStr;
	}

	/**
	 * 判断和历史密码是否重复
	 * 
	 */
	public String getPasswordIsRepeat(String userId, String password, String befroeDateStr) throws Exception {
		// Returns "1" when the user has a history row with exactly this password value, created on
		// or after befroeDateStr; otherwise it returns "0". add and update store toMD5 values in
		// the history, so callers must pass that form.
		String returnStr = "0";
		List resList = null;
		// 获取被同步数据库类型
		String databaseType = SystemCommon.getDatabaseType();
		begin();
		try {
			try {
				String selectSql = "select po from com.cytenia.org.vo.usermanager.OaPasswordHistoryPO po ";
				String whereSql = " where po.createUserId=:userId and po.historyPassword=:password ";
				// 因为这里是取得多久之前不重复
				if (databaseType.indexOf("oracle") > -1) {
					// Each branch turns createdate into text that compares against a yyyy-MM-dd
					// string in its dialect. MySQL compares the column directly, and the last
					// branch uses convert with style 20.
					whereSql += " and to_char(po.createdate, 'yyyy-MM-dd')>=:beforeDate ";
				} else if (databaseType.indexOf("db2") >= 0) {
					whereSql += " and char(po.createdate)>=:beforeDate ";
				}else if(databaseType.indexOf("mysql") >= 0){//mysql数据库
					whereSql += " and po.createdate >=:beforeDate ";
				}else {
					whereSql += " and convert(char(10), po.createdate, 20)>=:beforeDate ";
				}
				Query query = session.createQuery(selectSql + whereSql);
				query.setString("userId", userId);
				query.setString("password", password);
				query.setString("beforeDate", befroeDateStr);
				resList = query.list();
				if (resList != null && resList.size() > 0) {
					returnStr = "1";
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable e) {
			session.close();
			session = null;
			transaction = null;
			throw new Exception(e);
		}
		session.close();
		session = null;
		transaction = null;
		return returnStr;
	}

	/**
	 * 保存密码历史记录
	 * 
	 */
	public String savePasswordHistory(OaPasswordHistoryPO oaPasswordHistoryPO) throws Exception {
		// On failure the transaction is rolled back and the outer catch drops the exception, so
		// the method returns "no" instead of throwing.
		String resStr = "no";
		begin();
		try {
			try {
				session.save(oaPasswordHistoryPO);
				session.flush();
				resStr = "yes";
			} catch (Exception e) {
				e.printStackTrace();
				transaction.rollback();
				throw e;
			}
		} catch (Throwable e) {
		}
		session.close();
		session = null;
		transaction = null;
		return resStr;
	}

	/**
	 * 取得最后修改密码时间
	 * 
	 */
	public String getLatestModiPasswordDate(String userId) throws Exception {
		// Defaults to today's date as yyyy-MM-dd, so a user with no history reads as having just
		// changed the password. Failures return the same default.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String latestDateStr = sdf.format(new Date());
		List resList = null;
		begin();
		try {
			try {
				String selectSql = "select po from com.cytenia.org.vo.usermanager.OaPasswordHistoryPO po ";
				String whereSql = " where po.createUserId=:userId order by po.createdate desc";

				Query query = session.createQuery(selectSql + whereSql);
				query.setParameter("userId", userId);

				resList = query.list();
				// Rows are sorted by createdate descending, so the first row is the latest change.
				if (resList != null && resList.size() > 0) {
					OaPasswordHistoryPO oaPasswordHistoryPO = (OaPasswordHistoryPO) resList.get(0);
					latestDateStr = sdf.format(oaPasswordHistoryPO.getCreatedate());
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable e) {
		}
		session.close();
		session = null;
		transaction = null;
		return latestDateStr;
	}

	/**
	 * 根据用户账号获取该账号是否域模式使用OA密码
	 * 
	 */
	public String getIsAdCheckByAccount(String userAccount) throws Exception {
		// Returns isAdCheck of the first non-deleted user with this account in any domain. It
		// returns "0" when there is no such user, when the value is null, or when an error is
		// swallowed.
		String isAdCheck = "0";
		begin();
		try {
			try {
				String selectHQL = "select emp.empId,emp.isAdCheck from com.cytenia.org.vo.usermanager.UserPO emp where emp.userIsDeleted=0 and emp.userAccounts=:userAccount";
				Query query = session.createQuery(selectHQL);
				query.setParameter("userAccount", userAccount);

				List userList = query.list();
				if (userList != null && userList.size() > 0) {
					Object[] userObj = (Object[]) userList.get(0);
					isAdCheck = (userObj[1] != null) ? userObj[1].toString() : "0";
				}
				session.close();
			} catch (Exception ex) {
				session.close();
				throw ex;
			}
		} catch (Throwable e) {
		}
		return isAdCheck;
	}

	/**
	 * 根据用户ID串并返回ID与名称串
	 * 
	 */
	public String[] getUserIdStrAndUserNameStr(String userIdString) throws Exception {
		// Both entries stay null when no active, non-deleted user matches or when the query fails.
		String[] returnStr = new String[2];
		String userIdsStr = "";
		String userNamesStr = "";
		begin();
		try {
			try {
				String selectHQL = "select emp.empId,emp.empName from com.cytenia.org.vo.usermanager.UserPO emp where emp.userIsDeleted=0 and emp.userIsActive=1 and emp.empId in (" + checkIdList(userIdString)
						+ ")";
				Query query = session.createQuery(selectHQL);

				List userList = query.list();
				if (userList != null && userList.size() > 0) {
					for (int s = 0; s < userList.size(); s++) {
						Object[] userObj = (Object[]) userList.get(s);
						// Example: matching users 3 Li and 5 Wang give "$3$$5$" and "Li,Wang". The
						// order follows the query, not the input.
						userIdsStr += "$" + userObj[0] + "$";
						userNamesStr += userObj[1] + ",";
					}
					returnStr[0] = userIdsStr;
					returnStr[1] = userNamesStr.substring(0, userNamesStr.length() - 1);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Throwable e) {
		}
		session.close();
		return returnStr;
	}

	/**
	 * 批量复制用户
	 * 
	 */
	public String copyUser(String[] ids) throws Exception {
		// Creates a new EmployeeVO for each id. The copy takes the source's profile, flags and
		// organizations but gets a new account, simple name and random password. Returns
		// "name/account" entries separated by full-width commas, or an empty string after any
		// failure, which is printed.
		String returnStr = "";
		begin();
		try {
			try {
				for (int s = 0; s < ids.length; s++) {
					String empId = ids[s];
					EmployeeVO emp = new EmployeeVO();
					EmployeeVO empOld = (EmployeeVO) session.load(EmployeeVO.class, new Long(empId));
					// 不要复制邮箱密码、OA密码、个性化皮肤、主题内容、词库、通讯录、分组、可发邮件、时间戳、签名档等
					String userAccounts = this.getCopyUserAccounts(empOld.getUserAccounts());
					// Both derived names append "_2" until the name is unused. If either result is
					// longer than 20 characters, that user is skipped without notice. Example:
					// "wang" gives "wang_2", or "wang_2_2" when "wang_2" is taken.
					String userSimpleName = this.getCopyUserSimpleName(empOld.getUserSimpleName());
					if (userAccounts.length() > 20 || userSimpleName.length() > 20) {
						continue;
					}

					emp.setEmpName(empOld.getEmpName());
					emp.setEmpSex(empOld.getEmpSex());
					emp.setEmpIsMarriage(empOld.getEmpIsMarriage());
					emp.setEmpHeight(empOld.getEmpHeight());
					emp.setEmpWeight(empOld.getEmpWeight());

					emp.setEmpDuty(empOld.getEmpDuty());
					emp.setEmpStatus(empOld.getEmpStatus());
					emp.setEmpLeaderId(empOld.getEmpLeaderId());
					emp.setEmpLeaderName(empOld.getEmpLeaderName());

					emp.setUserAccounts(userAccounts);
					emp.setUserSimpleName(userSimpleName);
					// 随机初始密码，由管理员修改用户时重新设置
					String userPassword = new BigInteger(80, new SecureRandom()).toString(36);
					// The password is 80 random bits written in base 36, so it has at most 16
					// characters. Only its toMD5 value goes on the new user; the plain text goes
					// into the sync record.
					emp.setUserPassword(new MD5().toMD5(userPassword));

					emp.setUserIsActive(empOld.getUserIsActive());
					emp.setUserIsDeleted(empOld.getUserIsDeleted());
					emp.setUserIsFormalUser(empOld.getUserIsFormalUser());
					emp.setUserIsSuper(empOld.getUserIsSuper());
					emp.setUserSuperBegin(empOld.getUserSuperBegin());
					emp.setUserSuperEnd(empOld.getUserSuperEnd());

					emp.setUserOrderCode(empOld.getUserOrderCode());
					emp.setCreatedOrg(empOld.getCreatedOrg());
					// Every copy starts with key validation and the password rule turned off.
					emp.setKeyValidate("0");
					emp.setDomainId(empOld.getDomainId());

					emp.setSkin(empOld.getSkin());
					emp.setMailboxSize(empOld.getMailboxSize());
					emp.setNetDiskSize(empOld.getNetDiskSize());
					emp.setSidelineOrg(empOld.getSidelineOrg());
					emp.setSidelineOrgName(empOld.getSidelineOrgName());
					emp.setEmpDutyLevel(empOld.getEmpDutyLevel());
					emp.setCanSendMail(empOld.getCanSendMail());
					emp.setIsPasswordRule("0");
					emp.setIsAdCheck(empOld.getIsAdCheck());

					emp.setIsApplyAccount(empOld.getIsApplyAccount());
					emp.setUserIsSleep(empOld.getUserIsSleep());
					emp.setIsMobilePush(empOld.getIsMobilePush());
					emp.setIsMobileReceive(empOld.getIsMobileReceive());
					emp.setMobileUserFlag(empOld.getMobileUserFlag());

					emp.setChargeLeaderIds(empOld.getChargeLeaderIds());
					emp.setChargeLeaderNames(empOld.getChargeLeaderNames());
					emp.setDeptLeaderIds(empOld.getDeptLeaderIds());
					emp.setDeptLeaderNames(empOld.getDeptLeaderNames());

					long timeStamp = System.currentTimeMillis();
					emp.setTime_stamp(timeStamp);

					// 同步到RTX
					SyncRTXVO rtxVO = new SyncRTXVO();
					rtxVO.setUserAccount(emp.getUserAccounts());
					// 增加密码
					rtxVO.setUserPwd(userPassword);
					rtxVO.setDataType(new Byte("1"));
					rtxVO.setDataOpr(new Byte("0"));
					session.save(rtxVO);

					empOld.getOrganizations();

					// The new set holds the same OrganizationVO instances as the source user, so
					// the copy joins the same organizations.
					Set orgSet = new HashSet();
					Set orgSetOld = new HashSet();

					orgSetOld = empOld.getOrganizations();
					Iterator it = orgSetOld.iterator();
					while (it.hasNext()) {
						OrganizationVO orgPO = (OrganizationVO) it.next();
						orgSet.add(orgPO);
					}
					emp.setOrganizations(orgSet);

					// The entry is added before the save. A later failure still resets the whole
					// result to empty through the catch.
					returnStr += emp.getEmpName() + "/" + userAccounts + "，";
					Long newEmpId = (Long) session.save(emp);
					// 根据原兼职机构复制一份兼职
					String sidelineOrgIds = empOld.getSidelineOrg() != null ? empOld.getSidelineOrg() : "";
					// The new id links copied sideline rows, parsed from the source's sidelineOrg
					// string as in add.
					if (sidelineOrgIds.length() > 2) {
						sidelineOrgIds = sidelineOrgIds.substring(1, sidelineOrgIds.length() - 1);
						String[] sidelineOrgAry = sidelineOrgIds.split("\\*\\*");
						for (int i = 0; i < sidelineOrgAry.length; i++) {
							OrgSidelinePO orgSidelinePO = new OrgSidelinePO();
							orgSidelinePO.setEmpId(newEmpId);
							orgSidelinePO.setOrgId(new Long(sidelineOrgAry[i]));
							session.save(orgSidelinePO);
						}
					}

				}
				// Drops the final full-width comma.
				if (returnStr.endsWith("，")) {
					returnStr = returnStr.substring(0, returnStr.length() - 1);
				}
				session.flush();
			} catch (Exception ex) {
				ex.printStackTrace();
				returnStr = "";
			}
		} catch (Throwable e) {
		}
		session.close();
		return returnStr;
	}

	public String updateBatch(String[] modiUserInfo) throws Exception {
		String returnStr = "";
		// ids DutyName OrgId LeaderId LeaderName Mailboxsize NetDisksize IsMobile SecurityPloicy Enterprisenumber;
		String[] ids = modiUserInfo[0].split(",");
		// modiUserInfo must hold at least ten entries in the order listed above. Entry 0 is a
		// comma-separated id list, and an empty entry leaves that field unchanged.
		String empDuty = modiUserInfo[1];
		String orgId = modiUserInfo[2];
		String empLeaderId = modiUserInfo[3];
		String empLeaderName = modiUserInfo[4];
		String mailboxSize = modiUserInfo[5];
		String netDiskSize = modiUserInfo[6];
		String mobileUserFlag = modiUserInfo[7];
		String securitypolicy = modiUserInfo[8];
		String enterprisenumber = modiUserInfo[9];

		begin();
		try {
			try {
				Set orgSet = new HashSet();
				if (orgId != null && !orgId.equals("")) {
					OrganizationVO orgPO = (OrganizationVO) session.load(OrganizationVO.class, new Long(orgId));
					orgSet.add(orgPO);
				}
				// The duty level is looked up once for all users, only among domain 0 duties, and
				// defaults to "1000".
				String dutylevel = "1000";

				if (empDuty != null && !"".equals(empDuty)) {
					Query query = session.createQuery("select po.dutyLevel from com.cytenia.ezoffice.officemanager.po.DutyPO po where po.dutyName=:empDuty and po.domainId=0");
					query.setParameter("empDuty", empDuty);
					Iterator it = query.iterate();
					if (it.hasNext()) {
						dutylevel = it.next().toString();
					}
				}

				// Each user gets only the fields that were supplied. When an organization is
				// given, all users share the same org set instance.
				for (int s = 0; s < ids.length; s++) {
					String empId = ids[s];
					UserPO empOld = (UserPO) session.load(UserPO.class, new Long(empId));
					// 设置职位和职位级别
					if (empDuty != null && !empDuty.equals("")) {
						empOld.setEmpDuty(empDuty);
						empOld.setEmpDutyLevel(dutylevel);
					}
					// 设置直接领导
					if (empLeaderId != null && !empLeaderId.equals("")) {
						empOld.setEmpLeaderId(empLeaderId);
						empOld.setEmpLeaderName(empLeaderName);
					}

					// 设置机构
					if (orgId != null && !orgId.equals("")) {
						empOld.setOrganizations(orgSet);
					} else {
						// 本身有机构不能为空的，要职位或者直接领导重新获取一次
						Set orgOldSet = new HashSet();
						String selectHql = "select emp.empId,org.orgId from com.cytenia.org.vo.usermanager.EmployeeVO emp join emp.organizations org where emp.empId=:empId";
						Query query = session.createQuery(selectHql);
						query.setParameter("empId", Long.valueOf(empOld.getEmpId()));
						List userList = query.list();
						String oldOrgId = "";
						Object[] objUser = (Object[]) userList.get(0);
						oldOrgId = objUser[1].toString();

						OrganizationVO orgOldPO = (OrganizationVO) session.load(OrganizationVO.class, new Long(oldOrgId));
						orgOldSet.add(orgOldPO);
					}
					// 设置邮箱空间
					if (mailboxSize != null && !"".equals(mailboxSize)) {
						empOld.setMailboxSize(mailboxSize);
					}

					// 设置私人空间
					if (netDiskSize != null && !"".equals(netDiskSize)) {
						empOld.setNetDiskSize(netDiskSize);
					}

					// 设置为手机用户
					if ("1".equals(mobileUserFlag)) {
						// The mobile flag and security policy are written only when the flag is
						// "1", so the batch can turn mobile use on but not off.
						empOld.setMobileUserFlag(mobileUserFlag);
						empOld.setSecuritypolicy(securitypolicy);
					}
					// 设置企业号
					if (enterprisenumber != null && !"".equals(enterprisenumber)) {
						empOld.setEnterprisenumber(enterprisenumber);
					}
					// Entries are "name/account" joined by full-width commas. Exceptions are
					// printed and not rethrown, and the text built so far is returned.
					returnStr += empOld.getEmpName() + "/" + empOld.getUserAccounts() + "，";
					long timeStamp = System.currentTimeMillis();
					empOld.setTime_stamp(timeStamp);
					session.update(empOld);
				}
				if (returnStr.endsWith("，")) {
					returnStr = returnStr.substring(0, returnStr.length() - 1);
				}
				session.flush();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Throwable e) {
		}
		session.close();
		return returnStr;
	}

	// 获取用户复制后的用户账号
	private String getCopyUserAccounts(String userAccounts) throws Exception {
		// Recurses with one more "_2" each time a non-deleted user in any domain already uses the
		// candidate. It relies on the caller's open session.
		String returnStr = userAccounts + "_2";
		String selectHQL = "select emp.empId from com.cytenia.org.vo.usermanager.UserPO emp where emp.userIsDeleted=0 and emp.userAccounts=:userAccounts";
		Query query = session.createQuery(selectHQL);
		query.setParameter("userAccounts", returnStr);

		List userList = query.list();
		if (userList != null && userList.size() > 0) {
			returnStr = this.getCopyUserAccounts(returnStr);
		}
		return returnStr;
	}

	// 获取用户复制后的用户简称
	private String getCopyUserSimpleName(String userSimpleName) throws Exception {
		// Works like getCopyUserAccounts, except that only active, non-deleted users block a
		// simple name.
		String returnStr = userSimpleName + "_2";
		String selectHQL = "select emp.empId from com.cytenia.org.vo.usermanager.UserPO emp where emp.userIsDeleted=0 and emp.userIsActive=1 and emp.userSimpleName=:userSimpleName";
		Query query = session.createQuery(selectHQL);
		query.setParameter("userSimpleName", returnStr);

		List userList = query.list();
		if (userList != null && userList.size() > 0) {
			returnStr = this.getCopyUserSimpleName(returnStr);
		}
		return returnStr;
	}

	/**
	 * Marks each user as sleeping with userIsSleep "1" and a new timestamp, and returns
	 * "name/account" entries joined by full-width commas. Errors are printed and swallowed.
	 */
	public String sleepUser(String[] ids) throws Exception {
		String returnStr = "";
		begin();

		try {

			try {
				for (int i = 0; i < ids.length; i++) {
					UserPO userVO = (UserPO) session.load(UserPO.class, new Long(ids[i]));
					userVO.setUserIsSleep("1");
					long timeStamp = System.currentTimeMillis();
					userVO.setTime_stamp(timeStamp);
					session.update(userVO);

					if (i == 0) {
						returnStr = userVO.getEmpName() + "/" + userVO.getUserAccounts();
					} else {
						returnStr = returnStr + "，" + userVO.getEmpName() + "/" + userVO.getUserAccounts();
					}
				}
				session.flush();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable e) {
		}

		session.close();
		return returnStr;
	}

	public String recoverSleep(String[] ids) throws Exception {
		String returnStr = "";
		begin();
		try {
			try {
				for (int i = 0; i < ids.length; i++) {
					UserPO userVO = (UserPO) session.load(UserPO.class, new Long(ids[i]));
					// Sets userIsSleep back to "0"; update also does this on every edit.
					userVO.setUserIsSleep("0");

					System.currentTimeMillis();

					session.update(userVO);
					if (i == 0) {
						returnStr = userVO.getEmpName() + "/" + userVO.getUserAccounts();
					} else {
						returnStr = returnStr + "，" + userVO.getEmpName() + "/" + userVO.getUserAccounts();
					}
				}
				session.flush();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable e) {
		}
		session.close();
		return returnStr;
	}

	// 根据用户帐号取得用户的一些基本信息，用于同步到其他系统
	public Map getUserInfoByAccount(String userAccounts) throws Exception {
		Map returnMap = new HashMap();
		// 如某些业务及文档管理等业务系统表中没有用户ID，只用用户帐号等存储用户信息的
		String selectHQL = " select emp.empId,emp.empName,org.orgId,org.orgNameString,org.orgIdString,emp.domainId,emp.userSimpleName ";
		selectHQL += " ,emp.empLivingPhoto,emp.empDuty,emp.empDutyLevel,emp.empSex,emp.empMobilePhone,emp.empMobilePhone2,emp.empBusinessPhone ";
		// 取得兼职部门可能影响其他业务表中的数据，比如安全保密等，那么就不同步了
		selectHQL += " from com.cytenia.org.vo.usermanager.UserPO emp join emp.organizations org ";
		// Only an active, non-deleted user with this account matches, in any domain. For a user
		// with several organizations, the first joined row is used.
		selectHQL += " where emp.userAccounts=:userAccounts and emp.userIsActive=1 and emp.userIsDeleted=0 ";
		begin();
		try {
			try {
				Query query = session.createQuery(selectHQL);
				query.setParameter("userAccounts", userAccounts);
				List objList = query.list();
				Object[] obj = null;
				if (objList != null && objList.size() > 0) {
					// Fields from index 5 onward are null-checked; userId, userName, orgId,
					// orgName and orgIdString are not. The last key is spelled "empbusinessphone"
					// in lower case.
					obj = (Object[]) objList.get(0);
					returnMap.put("userId", obj[0].toString());
					returnMap.put("userName", obj[1].toString());
					returnMap.put("orgId", obj[2].toString());
					returnMap.put("orgName", obj[3].toString());
					String orgIdString = StringSplit.splitOrgIdString(obj[4].toString(), "$", "_");
					returnMap.put("orgIdString", orgIdString);
					returnMap.put("domainId", (obj[5] != null) ? obj[5].toString() : "0");
					returnMap.put("userSimpleName", (obj[6] != null) ? obj[6].toString() : "");
					returnMap.put("empLivingPhoto", (obj[7] != null) ? obj[7].toString() : "");
					returnMap.put("empDuty", (obj[8] != null) ? obj[8].toString() : "");
					returnMap.put("empDutyLevel", (obj[9] != null) ? obj[9].toString() : "");
					returnMap.put("empSex", (obj[10] != null) ? obj[10].toString() : "");
					returnMap.put("empMobilePhone", (obj[11] != null) ? obj[11].toString() : "");
					returnMap.put("empMobilePhone2", (obj[12] != null) ? obj[12].toString() : "");
					returnMap.put("empbusinessphone", (obj[13] != null) ? obj[13].toString() : "");
				} else {
					// 如登录人为后台创建用户（非创建OA用户），那么就默认
					returnMap.put("userId", "0");
					// With no matching user, every key is still present with a default, including
					// userId "0" and domainId "0". A swallowed error instead leaves the map empty.
					returnMap.put("userName", "系统管理员");
					returnMap.put("orgId", "");
					returnMap.put("orgName", "");
					returnMap.put("orgIdString", "");
					returnMap.put("domainId", "0");
					returnMap.put("userSimpleName", "");
					returnMap.put("empLivingPhoto", "");
					returnMap.put("empDuty", "");
					returnMap.put("empDutyLevel", "");
					returnMap.put("empSex", "");
					returnMap.put("empMobilePhone", "");
					returnMap.put("empMobilePhone2", "");
					returnMap.put("empbusinessphone", "");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Throwable e) {
		}
		session.close();
		transaction = null;
		session = null;
		return returnMap;
	}

	/**
	 * 取得用户推入邮箱、收取邮箱的设置
	 * 
	 */
	public String[] getUserMobilePush(String userId) throws Exception {
		// Returns the push and receive flags, each defaulting to "0" when the user is unknown, the
		// value is null, or the query fails.
		String[] returnAtr = new String[] { "0", "0" };
		// 如某些业务及文档管理等业务系统表中没有用户ID，只用用户帐号等存储用户信息的
		String selectHQL = " select emp.isMobilePush,emp.isMobileReceive ";
		selectHQL += " from com.cytenia.org.vo.usermanager.UserPO emp ";
		selectHQL += " where emp.empId=:userId";
		begin();
		try {
			try {
				Query query = session.createQuery(selectHQL);
				query.setParameter("userId", userId);
				List objList = query.list();
				Object[] obj = null;
				if (objList != null && objList.size() > 0) {
					obj = (Object[]) objList.get(0);
					returnAtr[0] = (obj[0] != null) ? obj[0].toString() : "0";
					returnAtr[1] = (obj[1] != null) ? obj[1].toString() : "0";
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Throwable e) {
		}
		session.close();
		transaction = null;
		session = null;
		return returnAtr;
	}

	/**
	 * 根据科室或岗位类型的固有权限对用户进行授权
	 * 
	 * @param empId
	 *            用户标识
	 * @param orgId
	 *            该用户所在的科室标识
	 * @param rightsMap
	 *            新分配的基础权限和权限作用域中有重复的集合
	 * @param domainId
	 *            域标识
	 * @param stmt
	 *            数据库接口，在同一个流中传递，减少资源开销
	 * @param conn
	 *            数据库连接，在同一个流中传递，减少资源开销
	 * @return String 是否成功
	 * @throws Exception
	 *             出现异常
	 */
	private String addRoleRightsWithOrg(String empId, String orgId, Map rightsMap, String domainId, Statement stmt, Connection conn) throws Exception {
		// Two passes, first post and then department, read right grants from
		// ORG_ROLE_OGP_RIGHTSCOPE. Each right the user does not yet hold is inserted into
		// ORG_RIGHTSCOPE. Returns "1", which both callers ignore.
		ResultSet rs = null;
		// 用户所在岗位的固有权限增加
		String postId = "";
		// The post is the station whose name equals the employee's empposition. With no match,
		// postId stays empty and the post pass is skipped.
		rs = stmt.executeQuery("select g.id from org_employee a, gj_station g where a.empposition=g.station_name and a.emp_id=" + empId);
		if (rs.next()) {
			postId = rs.getString(1);
		}
		if (postId != null && !"".equals(postId)) {
			// A second statement is needed because running a query on stmt would close the result
			// set still being iterated.
			Statement stmt2 = conn.createStatement();
			ResultSet rs2 = null;
			// Post grants are those with ogp_type 3 for this post within this organization.
			rs = stmt.executeQuery("select distinct t.right_id, t.rightscopetype, t.rightscopescope, t.rightscopeuser, t.rightscopegroup, t.rightscope from "
					+ "ORG_ROLE_OGP_RIGHTSCOPE t where t.ogp_id in " + "( select a.ogp_id from ORG_ROLE_OGP a "
					+ "where a.ogp_type=3 and a.ogp_obj=" + postId + " and a.ogp_org_id=" + orgId + ")");
			while (rs.next()) {
				long rightId_ = rs.getLong(1);
				String roleScopeType = rs.getString(2);
				String scopeName = rs.getString(6);
				String userIds = rs.getString(4);
				String orgIds = rs.getString(3);
				String groupIds = rs.getString(5);

				// A right the user already holds, whether inserted earlier in add or update or by
				// an earlier row here, is not inserted twice.
				rs2 = stmt2.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE RIGHT_ID=" + rightId_ + " AND EMP_ID=" + empId);
				if (!rs2.next()) {
					// A scope given directly for this right, stored in rightsMap under
					// empId-rightId, overrides the scope from the grant. Example: key "105-12"
					// holding type "4" replaces the grant's type and its three id lists.
					if (rightsMap.get(empId + "-" + rightId_) != null) {
						String[] rightScopes = (String[]) rightsMap.get(empId + "-" + rightId_);
						roleScopeType = rightScopes[0];
						orgIds = rightScopes[1];
						userIds = rightScopes[2];
						groupIds = rightScopes[3];
						scopeName = rightScopes[4];
					}
					// Null and the text "null" become empty strings before the insert. scopeName
					// is not cleaned here; insertRightScope passes it through String.valueOf.
					if (userIds == null || "null".equals(userIds))
						userIds = "";
					if (orgIds == null || "null".equals(orgIds))
						orgIds = "";
					if (groupIds == null || "null".equals(groupIds))
						groupIds = "";
					insertRightScope(conn, empId, rightId_, roleScopeType, domainId, scopeName, userIds, orgIds, groupIds);
				}
				rs2.close();
			}
			stmt2.close();
		}

		// 用户所在部门的固有权限增加
		if (orgId != null && !"".equals(orgId)) {
			// The department pass needs the organization's orgIdString; an unknown organization or
			// an empty string skips it.
			rs = stmt.executeQuery("select orgidstring from ORG_ORGANIZATION where org_id=" + orgId);
			String orgIdString = "";
			if (rs.next()) {
				orgIdString = rs.getString(1);
			}
			if (orgIdString != null && !"".equals(orgIdString)) {
				String sidelineorg = "";
				rs = stmt.executeQuery("select a.sidelineorg from org_employee a where a.emp_id=" + empId);
				if (rs.next()) {
					sidelineorg = rs.getString(1);
				}
				String where_ = "";
				// Sideline ids add OR terms on ogp_obj. Example: "*3**7*" adds " or a.ogp_obj = 3
				// or a.ogp_obj = 7".
				if (!CommonUtils.isEmpty(sidelineorg) && sidelineorg.startsWith("*") && sidelineorg.endsWith("*")) {
					sidelineorg = sidelineorg.substring(1, sidelineorg.length() - 1);
					String[] sidelineorgArr = sidelineorg.split("\\*\\*");
					for (int i0 = 0; i0 < sidelineorgArr.length; i0++) {
						where_ += " or a.ogp_obj = " + sidelineorgArr[i0];
					}
				}
				logger.debug("where_:" + where_);
				Statement stmt2 = conn.createStatement();
				ResultSet rs2 = null;
				// 兼职部门可能与主部门重复，插入前先检查是否已有该权限
				rs = stmt.executeQuery("select distinct t.right_id, t.rightscopetype, t.rightscopescope, t.rightscopeuser, t.rightscopegroup, t.rightscope from "
						+ "ORG_ROLE_OGP_RIGHTSCOPE t where t.ogp_id in " + "( select a.ogp_id from ORG_ROLE_OGP a "
						+ "where a.ogp_type=1 and ('" + orgIdString + "' like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%$',a.ogp_obj),'$%') " + where_ + ") )");
				// Department grants have ogp_type 1. They match when ogp_obj appears as $id$
				// inside the orgIdString, or equals a sideline id. A right already inserted by the
				// post pass is skipped here.
				while (rs.next()) {
					long rightId_ = rs.getLong(1);
					String roleScopeType = rs.getString(2);
					String scopeName = rs.getString(6);
					String userIds = rs.getString(4);
					String orgIds = rs.getString(3);
					String groupIds = rs.getString(5);

					rs2 = stmt2.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE RIGHT_ID=" + rightId_ + " AND EMP_ID=" + empId);
					if (!rs2.next()) {
						if (rightsMap.get(empId + "-" + rightId_) != null) {
							String[] rightScopes = (String[]) rightsMap.get(empId + "-" + rightId_);
							roleScopeType = rightScopes[0];
							orgIds = rightScopes[1];
							userIds = rightScopes[2];
							groupIds = rightScopes[3];
							scopeName = rightScopes[4];
						}
						if (userIds == null || "null".equals(userIds))
							userIds = "";
						if (orgIds == null || "null".equals(orgIds))
							orgIds = "";
						if (groupIds == null || "null".equals(groupIds))
							groupIds = "";
						insertRightScope(conn, empId, rightId_, roleScopeType, domainId, scopeName, userIds, orgIds, groupIds);
					}
					rs2.close();
				}
				stmt2.close();
			}
		}
		rs.close();

		return "1";
	}

	/**
	 * 更新初始权限的时候自动清除所有改用户的岗位和科室次级权限
	 * 
	 * @param empId
	 *            用户标识
	 * @param oldOrgId
	 *            该用户先前所在的科室标识
	 * @param sidelineorg
	 *            兼职部门
	 * @param domainId
	 *            域标识
	 * @param stmt
	 *            数据库接口，在同一个流中传递，减少资源开销
	 * @param conn
	 *            数据库连接，在同一个流中传递，减少资源开销
	 * @return String 是否成功
	 * @throws Exception
	 *             出现异常
	 */
	private String cleanRoleRightsWithOrgPost(String empId, String oldOrgId, String sidelineorg, String domainId, Statement stmt, Connection conn) throws Exception {
		// 获取被同步数据库类型
		String databaseType = SystemCommon.getDatabaseType();
		String prefix = "";
		if (databaseType.indexOf("sqlserver") >= 0) {
			prefix = "N";
		}
		ResultSet rs = null;
		String old_orgIdString = "";
		rs = stmt.executeQuery("select orgidstring from ORG_ORGANIZATION where org_id=" + oldOrgId);
		if (rs.next()) {
			old_orgIdString = rs.getString(1);
		}
		// postId defaults to "-1", so with no matching station the post condition matches no
		// grant.
		String postId = "-1";
		rs = stmt.executeQuery("select g.id from org_employee a, gj_station g where a.empposition=g.station_name and a.emp_id=" + empId);
		if (rs.next()) {
			postId = rs.getString(1);
		}

		String where_ = "";
		// Old sideline ids extend the department condition in the same way as in
		// addRoleRightsWithOrg.
		if (!CommonUtils.isEmpty(sidelineorg) && sidelineorg.startsWith("*") && sidelineorg.endsWith("*")) {
			sidelineorg = sidelineorg.substring(1, sidelineorg.length() - 1);
			String[] sidelineorgArr = sidelineorg.split("\\*\\*");
			for (int i0 = 0; i0 < sidelineorgArr.length; i0++) {
				where_ += " or a.ogp_obj = " + sidelineorgArr[i0];
			}
		}
		logger.debug("delete where_:" + where_);

		// 先获取已固有权限的right_id
		String notInSql_1 = "select distinct right_id from org_role_right where role_id in (select distinct role_id from org_user_role where emp_id=" + empId + ")";
		// The exclusions keep rights that also come from the user's roles, through org_role_right
		// via org_user_role, or from the user's groups through ogp_type 2 grants.
		String notInSql_2 = "select distinct right_id from org_role_ogp_rightscope where ogp_id in "
				+ "(select distinct ogp_id from org_role_ogp where ogp_type=2 and ogp_obj in (select group_id from org_user_group where emp_id=" + empId + "))";
		// 需要删除的right_id由原岗位、原部门和兼职部门的授权决定
		String inSql_1 = "select distinct right_id from org_role_ogp_rightscope where ogp_id in" + "(select distinct a.ogp_id from org_role_ogp a, gj_station g, org_employee c "
				+ "where a.ogp_type=3 and a.ogp_obj=g.id and g.station_name=c.empposition " + "and a.ogp_obj=" + postId + " and a.ogp_org_id=" + oldOrgId + " and c.emp_id=" + empId + ")";
		// Removal candidates are rights granted to the old post in the old organization, plus
		// ogp_type 1 rights granted to an organization in the old orgIdString or to an old
		// sideline organization.
		String inSql_2 = "select distinct right_id from org_role_ogp_rightscope where ogp_id in (select distinct a.ogp_id from "
				+ "ORG_ROLE_OGP a " + "where a.ogp_type=1 and ('" + old_orgIdString
				+ "' like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%$',a.ogp_obj),'$%') " + where_ + ") )";

		// A row is deleted only if its right is a candidate and falls in neither exclusion. Rights
		// given directly in update are not excluded, so one whose id is also an old post or
		// organization grant is removed here. addRoleRightsWithOrg brings it back only when the
		// new organization grants it.
		stmt.execute("delete from ORG_RIGHTSCOPE where emp_id =" + empId + " and ( right_id in (" + inSql_1 + ") or right_id in ("
				+ inSql_2 + ") ) and right_id not in (" + notInSql_1 + ") and right_id not in (" + notInSql_2 + ") ");

		rs.close();

		return "1";
	}

	/**
	 * Inserts one ORG_RIGHTSCOPE row with its own prepared statement, which the finally block
	 * closes even when the insert fails. The id comes from the connection form of getTableId and
	 * is bound as text.
	 */
	private void insertRightScope(Connection conn, String empId, long rightId, String scopeType, String domainId, String scopeName, String userIds, String orgIds, String groupIds) throws Exception {
		PreparedStatement ps = conn.prepareStatement("INSERT INTO EZOFFICE.ORG_RIGHTSCOPE "
				+ "(RIGHTSCOPE_ID, EMP_ID, RIGHT_ID, RIGHTSCOPETYPE, DOMAIN_ID, rightscope,rightscopeuser,rightscopescope,rightscopegroup) VALUES (?,?,?,?,?,?,?,?,?)");
		try {
			ps.setString(1, String.valueOf(getTableId(conn)));
			ps.setString(2, empId);
			ps.setLong(3, rightId);
			ps.setString(4, scopeType);
			ps.setString(5, domainId);
			// String.valueOf turns a null scopeName into the text "null". Each id list goes to the
			// same column as in the inserts of add and update, only in a different order.
			ps.setString(6, String.valueOf(scopeName));
			ps.setString(7, userIds);
			ps.setString(8, orgIds);
			ps.setString(9, groupIds);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Throws NumberFormatException unless every non-empty, trimmed part between commas parses as a
	 * long, then returns the input unchanged. Example: "3, 5,," passes and comes back as "3, 5,,",
	 * while "3,a" throws.
	 */
	private static String checkIdList(String ids) {
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() > 0) {
				Long.parseLong(part);
			}
		}
		return ids;
	}

	/**
	 * 判断用户机构、办公组或岗位是否已授予该角色
	 * 
	 * @param userId
	 *            用户标识
	 * @param roleId
	 *            角色标识
	 * @return boolean 是否已授予
	 * @throws Exception
	 *             出现异常
	 */
	private boolean checkExistOGP(String userId, String roleId, ResultSet rs, Statement stmt) throws Exception {
		// Both ids must parse as longs. Returns true as soon as one of three queries finds the
		// role granted to the user's organizations or sideline organizations (ogp_type 1), the
		// user's groups (ogp_type 2), or the user's post within an organization (ogp_type 3).
		Long.parseLong(userId.trim());
		Long.parseLong(roleId.trim());
		// 根据科室或岗位查询
		String sql = "";
		sql += "select distinct a.role_id ";
		sql += " from ORG_ROLE_OGP a,";
		sql += "(";
		sql += "select distinct c.orgidstring, a.sidelineorg ";
		sql += " from org_employee a, org_organization_user b, org_organization c ";
		sql += " where a.emp_id=b.emp_id and b.org_id=c.org_id and a.emp_id=" + userId;
		sql += ") b ";
		sql += " where a.ogp_type=1 ";
		// Matches when the organization's orgIdString contains $ogp_obj$, or the employee's
		// sidelineorg contains *ogp_obj*.
		sql += " and (b.orgidstring like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%$',a.ogp_obj),'$%') or b.sidelineorg like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%*',a.ogp_obj),'*%') ) and a.role_id =" + roleId;
		// Each executeQuery on stmt closes that statement's previous result set; the rs argument
		// is only overwritten here.
		rs = stmt.executeQuery(sql);
		if (rs.next()) {
			return true;
		}

		// 根据办公组查询
		sql = "";
		sql += "select distinct a.role_id ";
		sql += " from ORG_ROLE_OGP a,";
		sql += "(";
		sql += "select distinct group_id" ;
		sql += " from org_user_group ";
		sql += " where emp_id=" + userId ;
		sql += ") b ";
		sql += " where a.ogp_type=2 ";
		sql += " and a.ogp_obj=b.group_id and a.role_id =" + roleId;
		rs = stmt.executeQuery(sql);
		if (rs.next()) {
			return true;
		}

		// 根据岗位查询（岗位需要加上部门id比较）
		sql = "";
		sql += "select distinct a.role_id ";
		sql += " from ORG_ROLE_OGP a,";
		sql += "(";
		sql += "select distinct d.id, c.org_id";
		sql += " from org_employee a, org_organization_user b, org_organization c, gj_station d";
		sql += " where a.emp_id=b.emp_id and b.org_id=c.org_id and a.empposition=d.station_name and a.emp_id=" + userId;
		sql += ") b";
		sql += " where a.ogp_type=3 ";
		// A post grant counts only for the organization the user belongs to, matched through
		// ogp_org_id.
		sql += " and a.ogp_obj=b.id and a.ogp_org_id=b.org_id and a.role_id =" + roleId;
		rs = stmt.executeQuery(sql);
		if (rs.next()) {
			return true;
		}

		return false;
	}

	/**
	 * 取得某个机构下的所有用户信息
	 * 
	 * @return List
	 * @throws Exception
	 */
	public List getUserListByOrgId(Long orgId, String domainId) throws Exception {
		// With a null orgId, this lists all active, non-deleted users with an account in the
		// domain. Otherwise it lists users whose organization is orgId or whose sidelineOrg holds
		// *orgId*. Rows are ordered by orgIdString, duty level, order code, name and id, and one
		// user may appear more than once. Errors return the empty list.
		List userList = new ArrayList();
		begin();
		try {
			String selectSql = "select user from com.cytenia.org.vo.usermanager.EmployeeVO as user join user.organizations organization where user.domainId=:domainId" + (orgId == null ? "" : " and (organization.orgId=:orgId or user.sidelineOrg like :sidelineOrg) ") + " and user.userIsActive=1 and " + " user.userIsDeleted=0 and user.userAccounts is not null order by organization.orgIdString,user.empDutyLevel,user.userOrderCode,user.empName,user.empId";
			Query query = session.createQuery(selectSql);
			query.setParameter("domainId", domainId);
			if (orgId != null) {
				query.setParameter("orgId", orgId);
				query.setParameter("sidelineOrg", "%*" + orgId + "*%");
			}
			userList = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			return userList;
		} finally {
			session.close();
		}
		return userList;
	}

	/**
	 * 取用户首次访问状态
	 * 
	 * @param userId
	 * @return String status 返回用户状态
	 */
	public String getFirstAccessHead(String userId) throws Exception {
		// A null, empty or "null" value reads as "0".
		String firstAccessHead = "0";
		begin();
		try {
			UserPO userVO = (UserPO) session.load(UserPO.class, new Long(userId));
			firstAccessHead = userVO.getFirstAccessHead();
			if (firstAccessHead == null || "".equals(firstAccessHead) || "null".equals(firstAccessHead)) {
				firstAccessHead = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return firstAccessHead;
	}

	/**
	 * 更新用户首次访问状态
	 * 
	 * @param userId
	 *            用户编号
	 */
	public String updateFirstAccessHead(String userId, String status) throws Exception {
		begin();
		try {
			UserPO userVO = (UserPO) session.load(UserPO.class, new Long(userId));
			userVO.getFirstAccessHead();
			// An empty or null status returns "0" without writing anything; otherwise the flag is
			// stored and "1" is returned.
			if (status == null || "".equals(status)) {
				return "0";
			}

			userVO.setFirstAccessHead(status);
			session.update(userVO);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return "1";
	}

	/**
	 * 取个人配置字体大小
	 * 
	 * @param userId
	 * @return String status 返回用户选择的字体大小
	 */
	public String getPageFontsize(String userId) throws Exception {
		// Returns the stored value as it is, which may be null.
		String pageFontsize = "";
		begin();
		try {
			UserPO userVO = (UserPO) session.load(UserPO.class, new Long(userId));
			pageFontsize = userVO.getPageFontsize();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return pageFontsize;
	}

	/**
	 * 更新个人配置字体大小
	 * 
	 * @param userId
	 *            用户编号
	 */
	public String updatePageFontsize(String userId, String pageFontsize) throws Exception {
		// Stores the font size as given, null included, and returns "1".
		begin();
		try {
			UserPO userVO = (UserPO) session.load(UserPO.class, new Long(userId));
			userVO.setPageFontsize(pageFontsize);
			session.update(userVO);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return "1";
	}

	/**
	 * 查询手机用户总数
	 * 
	 * @param userAccount 不统计在内的账号
	 */
	public String getAPPnum(String userAccount) throws Exception {

		List list = null;
		begin();
		// Counts active, non-deleted formal mobile users that have an account, leaving out the
		// comma-separated accounts. Example: "a,b" excludes those two accounts; an empty string
		// binds a single empty account.
		String hql = " select count(s.empId) from com.cytenia.org.vo.usermanager.UserPO s  "
				+ " where s.mobileUserFlag=1 and s.userIsActive=1  and s.userIsDeleted=0 and s.userAccounts not IN (:userAccount ) "
				+ " and (s.userAccounts is not null and s.userAccounts <> ' ') " + " " + " and s.userIsFormalUser=1 ";
		Query query = session.createQuery(hql);
		query.setParameterList("userAccount", userAccount.split(","));
		list = query.list();
		String result = "0";
		if (list.size() > 0) {
			result = query.list().get(0).toString();
		}
		session.close();
		session = null;
		transaction = null;
		return result;

	}

	/**
	 * 查询企业号用户总数
	 * 
	 * @param userAccount 不统计在内的账号
	 */
	public String getEnterprisenumbernum(String userAccount) throws Exception {

		List list = null;
		begin();
		// The same count as getAPPnum, with enterprisenumber=1 in place of the mobile flag.
		String hql = " select count(s.empId) from com.cytenia.org.vo.usermanager.UserPO s  "
				+ " where s.enterprisenumber=1 and s.userIsActive=1  "
				+ " and s.userIsDeleted=0 and s.userAccounts not IN (:userAccount) " + " and (s.userAccounts is not null and s.userAccounts <> ' ') "
				+ " and s.userIsFormalUser=1 ";
		Query query = session.createQuery(hql);
		query.setParameterList("userAccount", userAccount.split(","));
		list = query.list();
		String result = "0";
		if (list.size() > 0) {
			result = query.list().get(0).toString();
		}
		session.close();
		session = null;
		transaction = null;
		return result;

	}

	/**
	 * 查询企业号用户总数
	 */
	public String getEnterprisenumber() throws Exception {

		List list = null;
		begin();
		// Counts all enterprisenumber users with no exclusions and no domain filter.
		String hql = " select count(s.empId) from com.cytenia.org.vo.usermanager.UserPO s  "
				+ " where s.enterprisenumber=1 and s.userIsActive=1 and s.userIsDeleted=0"
				+ " and (s.userAccounts is not null and s.userAccounts <> ' ') and s.userIsFormalUser=1 ";
		Query query = session.createQuery(hql);
		list = query.list();
		String result = "0";
		if (list.size() > 0) {
			result = query.list().get(0).toString();
		}
		session.close();
		session = null;
		transaction = null;
		return result;

	}

	/**
	 * 查询指定ID的手机配置
	 */
	public String batchgetAPP(String ids) throws Exception {
		// Returns the mobileUserFlag values of the given ids joined by commas, one per matching
		// user, in query order. The ids are split on commas and bound as a list.
		List list = null;
		begin();
		String hql = " select s.mobileUserFlag from com.cytenia.org.vo.usermanager.UserPO s  " + " where s.empId in( :ids)";
		Query query = session.createQuery(hql);
		query.setParameterList("ids", ids.split(","));
		list = query.list();
		String result = "";
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				result = result + (query.list().get(i)).toString() + ",";
			}
		}
		// Removes the trailing comma. When no user matches, the result is empty and substring(0,
		// -1) throws StringIndexOutOfBoundsException.
		result = result.substring(0, result.length() - 1);
		session.close();
		session = null;
		transaction = null;
		return result;
	}

	/**
	 * 查询指定ID是否为企业号
	 */
	public String batchgetEnterprisenumber(String ids) throws Exception {
		// Works like batchgetAPP for the enterprisenumber flag, including the exception when no id
		// matches.
		List list = null;
		begin();
		String hql = " select s.enterprisenumber from com.cytenia.org.vo.usermanager.UserPO s  " + " where s.empId in( :ids)";
		Query query = session.createQuery(hql);
		query.setParameterList("ids", ids.split(","));
		list = query.list();
		String result = "";
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				result = result + (query.list().get(i)).toString() + ",";
			}
		}
		result = result.substring(0, result.length() - 1);
		session.close();
		session = null;
		transaction = null;
		return result;
	}

	/**
	 * Works like getIsChangePwd but looks users up by account and includes deleted users. An
	 * unknown account returns -1.
	 */
	public Integer getIsChangePwdByUserAccounts(String userAccounts) throws Exception {
		Integer result = Integer.valueOf("0");
		begin();
		try {
			Query query = session.createQuery("select vo.isChangePwd from com.cytenia.org.vo.usermanager.UserPO vo where vo.userAccounts=:userAccounts");
			query.setParameter("userAccounts", userAccounts);
			Iterator it = query.iterate();
			if (it.hasNext()) {
				Object obj = it.next();
				if (obj != null && !obj.toString().equals("") && !obj.toString().equalsIgnoreCase("null")) {
					result = Integer.valueOf(obj.toString());
				}
			} else {
				// 不存在此用户
				result = -1;
			}
		} catch (Exception ex) {
			session.close();
			throw ex;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * Returns the first empId with this account as text, deleted users included, or "" when there
	 * is none.
	 */
	public String getEmpIdByUserAccounts(String userAccounts) throws Exception {
		String empId = "";
		begin();
		try {
			Query query = session.createQuery("select  vo.empId from com.cytenia.org.vo.usermanager.UserPO vo where vo.userAccounts=:userAccounts");
			query.setParameter("userAccounts", userAccounts);
			List list = query.list();
			if (list.size() > 0) {
				empId = list.get(0).toString();

			}
		} catch (Exception ex) {
			session.close();
			throw ex;
		} finally {
			session.close();
		}
		return empId;
	}

	/**
	 * Loads the user by id and closes the session before returning the object.
	 */
	public UserPO getUserPO(Long empId) throws HibernateException {

		begin();

		UserPO userVO = null;
		try {
			userVO = (UserPO) session.load(UserPO.class, empId);
		} catch (HibernateException e) {
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}

		return userVO;
	}

	/**
	 * 有时候长串ids，长度已1000为限制，超过1000用or连接呀
	 * 
	 */
	public List<UserPO> getUserPOList(String ids) throws HibernateException {

		// checkIdList rejects any non-numeric part before the ids are concatenated into HQL.
		checkIdList(ids);
		begin();

		String hql = "from UserPO u where ";

		String[] lidsArr = ids.split(",");
		int len = lidsArr.length;

		// At 1000 ids or more, the list is cut into several IN clauses joined by OR. Indexes 0 and
		// 1 follow the leading -1, so the first clause holds -1 plus ids 0 to 998, which is 1000
		// values. At i=999, where 999 % 998 is 1, a new clause starts, and each later clause holds
		// 998 ids. Example: 1500 ids give clauses of 1000 and 501 values.
		if (len >= 1000) {
			String sql = "  (u.empId in(-1";
			for (int i = 0; i < lidsArr.length; i++) {
				if (i % 998 == 1) { // 分段拼接 in 条件，避免单个 in 列表超过 1000 项
					if (i == 1) {
						sql += "," + lidsArr[i];
					} else {
						sql += ") or u.empId in(" + lidsArr[i];
					}

				} else {
					sql += "," + lidsArr[i];
				}
			}
			sql += ")) ";

			hql += sql;
		} else {
			// Below 1000 ids, the string goes into a single IN clause as given.
			hql += "  u.empId in(";
			hql += ids;
			hql += ") ";
		}

		// The result order comes from the database, not from the input.
		List<UserPO> polist = session.createQuery(hql).list();

		session.flush();
		session.close();
		session = null;
		transaction = null;
		return polist;
	}

	/**
	 * 根据用户id或账号id获取用户信息
	 */
	public Map getUserInfoByString(String value, String type) throws Exception {

		// Returns identity fields and the stored password value of the first active, non-deleted
		// user in domain 0 matched by the field that type names. An unknown type adds no filter
		// and matches the first such user. An empty map means no match or a swallowed error.
		Map returnMap = new HashMap();
		// 如某些业务及文档管理等业务系统表中没有用户ID，只用用户帐号等存储用户信息的
		String selectHQL = " select emp.empId,emp.empName,org.orgId,org.orgNameString,org.orgIdString,emp.domainId,emp.userSimpleName,emp.userAccounts,emp.empIdCard,emp.userPassword, emp.empLivingPhoto ";

		// 取得兼职部门可能影响其他业务表中的数据，比如安全保密等，那么就不同步了
		selectHQL += " from com.cytenia.org.vo.usermanager.UserPO emp join emp.organizations org ";
		selectHQL += " where  emp.userIsActive=1 and emp.userIsDeleted=0 and emp.domainId=0 ";
		if ("empId".equals(type)) {
			selectHQL += " and emp.empId=:empId ";
		}
		if ("userAccount".equals(type)) {
			selectHQL += " and emp.userAccounts=:userAccounts ";
		}
		if ("userSimpleName".equals(type)) {
			selectHQL += " and emp.userSimpleName=:userSimpleName ";
		}
		if ("empIdCard".equals(type)) {
			selectHQL += " and emp.empIdCard=:empIdCard ";
		}
		if ("empMobilePhone".equals(type)) {
			selectHQL += " and emp.empMobilePhone=:empMobilePhone ";
		}

		begin();
		try {
			try {
				Query query = session.createQuery(selectHQL);
				if ("empId".equals(type)) {
					query.setParameter("empId", value);
				}
				if ("userAccount".equals(type)) {
					query.setParameter("userAccounts", value);
				}
				if ("userSimpleName".equals(type)) {
					query.setParameter("userSimpleName", value);
				}
				if ("empIdCard".equals(type)) {
					query.setParameter("empIdCard", value);
				}
				if ("empMobilePhone".equals(type)) {
					query.setParameter("empMobilePhone", value);
				}
				List objList = query.list();
				Object[] obj = null;
				if (objList != null && objList.size() > 0) {
					obj = (Object[]) objList.get(0);
					// As in getUserInfoByAccount, the first five fields are not null-checked.
					returnMap.put("empId", obj[0].toString());
					returnMap.put("userName", obj[1].toString());
					returnMap.put("orgId", obj[2].toString());
					returnMap.put("orgName", obj[3].toString());
					String orgIdString = StringSplit.splitOrgIdString(obj[4].toString(), "$", "_");
					returnMap.put("orgIdString", orgIdString);
					returnMap.put("domainId", (obj[5] != null) ? obj[5].toString() : "0");
					returnMap.put("userSimpleName", (obj[6] != null) ? obj[6].toString() : "");
					returnMap.put("userAccounts", (obj[7] != null) ? obj[7].toString() : "");
					returnMap.put("empIdCard", (obj[8] != null) ? obj[8].toString() : "");
					returnMap.put("userPassword", (obj[9] != null) ? obj[9].toString() : "");
					returnMap.put("empLivingPhoto", (obj[10] != null) ? obj[10].toString() : "");

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Throwable e) {
		}
		session.close();
		transaction = null;
		session = null;
		return returnMap;
	}

	/**
	 * 根据员工id 查询手机用户总数
	 * 
	 * @param empId 不统计在内的员工id
	 */
	public String getAPPnumByEmpId(String empId) throws Exception {

		List list = null;
		begin();
		// Works like getAPPnum, but excludes employees by id instead of by account.
		String hql = " select count(s.empId) from com.cytenia.org.vo.usermanager.UserPO s  "
				+ " where s.mobileUserFlag=1 and s.userIsActive=1  and s.userIsDeleted=0 and s.empId not IN (:empId ) "
				+ " and (s.userAccounts is not null and s.userAccounts <> ' ') " + " " + " and s.userIsFormalUser=1 ";
		Query query = session.createQuery(hql);
		query.setParameterList("empId", empId.split(","));
		list = query.list();
		String result = "0";
		if (list.size() > 0) {
			result = query.list().get(0).toString();
		}
		session.close();
		session = null;
		transaction = null;
		return result;
	}

	/**
	 * 根据员工id 查询企业号用户总数
	 * 
	 * @param empId 不统计在内的员工id
	 */
	public String getEnterprisenumbernumByEmpId(String empId) throws Exception {

		List list = null;
		begin();
		// Works like getEnterprisenumbernum, but excludes employees by id.
		String hql = " select count(s.empId) from com.cytenia.org.vo.usermanager.UserPO s  "
				+ " where s.enterprisenumber=1 and s.userIsActive=1  " + " and s.userIsDeleted=0 and s.empId not IN (:empId) "
				+ " and (s.userAccounts is not null and s.userAccounts <> ' ') " + " and s.userIsFormalUser=1 ";
		Query query = session.createQuery(hql);
		query.setParameterList("empId", empId.split(","));
		list = query.list();
		String result = "0";
		if (list.size() > 0) {
			result = query.list().get(0).toString();
		}
		session.close();
		session = null;
		transaction = null;
		return result;

	}

	/**
	 * 有时候长串ids，长度已1000为限制，超过1000用or连接呀 此接口为查询和会议用户相关的信息
	 * 
	 */
	public List<UserPO> getConferenceUserPOList(String ids) throws HibernateException {

		// Uses the same id chunking as getUserPOList, then keeps only active, non-deleted users
		// whose mobile phone is not null and not a single space.
		checkIdList(ids);
		begin();

		String hql = "from UserPO u where ";

		String[] lidsArr = ids.split(",");
		int len = lidsArr.length;

		if (len >= 1000) {
			String sql = "  (u.empId in(-1";
			for (int i = 0; i < lidsArr.length; i++) {
				if (i % 998 == 1) { // 分段拼接 in 条件，避免单个 in 列表超过 1000 项
					if (i == 1) {
						sql += "," + lidsArr[i];
					} else {
						sql += ") or u.empId in(" + lidsArr[i];
					}

				} else {
					sql += "," + lidsArr[i];
				}
			}
			sql += ")) ";

			hql += sql;
		} else {
			hql += "  u.empId in(";
			hql += ids;
			hql += ") ";
		}

		hql += " and  u.userIsActive=1 and u.userIsDeleted=0" + " and ((u.empMobilePhone is not null and u.empMobilePhone <>' ')" + ")";

		List<UserPO> polist = session.createQuery(hql).list();

		session.flush();
		session.close();
		session = null;
		transaction = null;
		return polist;
	}

	/**
	 * 取得所有有效人员信息，此接口为查询和会议用户相关的信息
	 * 
	 */
	public List<EmployeeVO> getAllUserPOList(String domainId) throws HibernateException {

		// Lists the domain's active, non-deleted formal users that have both a mobile phone and an
		// account.
		begin();

		String hql = "from EmployeeVO u where ";

		hql += "   u.userIsActive=1 and u.userIsDeleted=0" + " and (u.empMobilePhone is not null and u.empMobilePhone <>' ')";
		hql += " and (u.userAccounts is not null and u.userAccounts <> ' ') ";
		hql += " and u.userIsFormalUser=1 and u.domainId=:domainId "; // 是否为正式人员

		List<EmployeeVO> polist = session.createQuery(hql).setParameter("domainId", domainId).list();

		session.flush();
		session.close();
		session = null;
		transaction = null;
		return polist;
	}

	/**
	 * 有时候长串ids，长度已1000为限制，超过1000用or连接呀 此接口为查询和考勤用户相关的信息
	 * 
	 */
	public List getUserInfoList(String ids) throws HibernateException {
		// Every id must parse as a long; a single id with no comma is checked as a whole.
		if (ids.indexOf(",") > 0) {
			String[] arr = ids.split(",");
			for (int i = 0; i < arr.length; i++) {
				Long.parseLong(arr[i]);
			}
		} else {
			Long.parseLong(ids);
		}
		begin();

		// The inner join on organizations leaves out users with no organization. Chunking follows
		// getUserPOList.
		String hql = "select u.empId,u.empName,u.empMobilePhone,u.empLivingPhoto,organization.orgId,organization.orgName " + " from UserPO u join u.organizations organization where ";
		String[] lidsArr = ids.split(",");
		int len = lidsArr.length;

		if (len >= 1000) {
			String sql = "  (u.empId in(-1";
			for (int i = 0; i < lidsArr.length; i++) {
				if (i % 998 == 1) { // 分段拼接 in 条件，避免单个 in 列表超过 1000 项
					if (i == 1) {
						sql += "," + lidsArr[i];
					} else {
						sql += ") or u.empId in(" + lidsArr[i];
					}
				} else {
					sql += "," + lidsArr[i];
				}
			}
			sql += ")) ";

			hql += sql;
		} else {
			hql += "  u.empId in(";
			hql += ids;
			hql += ") ";
		}

		Query query = session.createQuery(hql);

		List objList = query.list();
		List list = new ArrayList();
		Object[] obj = null;
		if (objList != null && objList.size() > 0) {

			// 保证按传过来的用户顺序返回
			for (int j = 0; j < lidsArr.length; j++) {
				// The output follows the input order: for each input id, the first row with that
				// empId becomes a map. An id listed twice gives two maps, and unknown ids give
				// none. Ids are compared as text, so an input of "007" does not match 7.
				for (int i = 0; i < objList.size(); i++) {
					obj = (Object[]) objList.get(i);
					if (obj[0].toString().equals(lidsArr[j])) {
						Map returnMap = new HashMap();
						returnMap.put("empId", obj[0].toString());
						returnMap.put("empName", obj[1].toString());
						returnMap.put("empMobilePhone", (obj[2] != null) ? obj[2].toString() : "");
						returnMap.put("empLivingPhoto", (obj[3] != null) ? obj[3].toString() : "");
						returnMap.put("orgId", obj[4].toString());
						returnMap.put("orgName", obj[5].toString());
						list.add(returnMap);
						break;
					}
				}
			}

		}

		session.flush();
		session.close();
		session = null;
		transaction = null;
		return list;
	}

	/**
	 * 取得所有有效人员信息
	 */
	public List getAllUserPOList2(String domainId) throws HibernateException {

		// Works like getAllUserPOList without the mobile-phone filter. The start and the elapsed
		// milliseconds are logged at debug level, and a query error yields an empty list.
		long t1 = System.currentTimeMillis();
		logger.debug("===============getAllUserPOList2========开始：");

		begin();

		List polist = new ArrayList();
		try {
			String hql = " from com.cytenia.org.vo.usermanager.EmployeeVO as u where ";
			hql += " u.userIsActive=1 and u.userIsDeleted=0  ";
			hql += " and (u.userAccounts is not null and u.userAccounts <> ' ') ";
			hql += " and u.userIsFormalUser=1 and u.domainId=:domainId "; // 是否为正式人员

			polist = session.createQuery(hql).setParameter("domainId", domainId).list();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			session.flush();
			session.close();
			session = null;
			transaction = null;
		}

		long t2 = System.currentTimeMillis();
		logger.debug("===============getAllUserPOList2========查询所有用户耗时：" + (t2 - t1));
		return polist;
	}

	/**
	 * 取得所有有效人员信息，用于同步到桌面版
	 * 
	 */
	public List getUserInfoList2(String domainId) throws HibernateException {

		// Rows follow the positions noted in the select parts and are sorted by orgIdString, duty
		// level, order code and name, with one row per organization of each user.
		long t1 = System.currentTimeMillis();
		logger.debug("===============getUserInfoList2========开始：");

		begin();

		List polist = new ArrayList();
		try {
			String hql = "select u.empId,u.empName,u.empSex,u.empLivingPhoto"; // 0,1,2,3
			hql += " , u.empMobilePhone,u.empMobilePhone2,u.empEmail,u.empEmail2"; // 4,5,6,7
			hql += ",u.empEmail3"; // 8
			hql += ", u.empBusinessPhone,u.empDuty,u.userIsActive,u.userIsDeleted "; // 9,10,11,12
			hql += ",u.userOrderCode,u.empDutyLevel,org.orgIdString "; // 13,14,15
			hql += " from com.cytenia.org.vo.usermanager.EmployeeVO as u join u.organizations org where ";

			hql += " u.userIsActive=1 and u.userIsDeleted=0  "; // 所有没有删除的人员
			hql += " and (u.userAccounts is not null and u.userAccounts <> ' ') ";
			hql += " and u.userIsFormalUser=1 and u.domainId=:domainId  ";// 是否为正式人员
			hql += "order by org.orgIdString, u.empDutyLevel, u.userOrderCode, u.empName ";

			polist = session.createQuery(hql).setParameter("domainId", domainId).list();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			session.flush();
			session.close();
			session = null;
			transaction = null;
		}

		long t2 = System.currentTimeMillis();
		logger.debug("===============getUserInfoList2========查询所有用户耗时：" + (t2 - t1));
		return polist;
	}
}
