/*
 * Maintains roles, the rights attached to them, the employees who hold them and each employee's
 * per-right scope rows. It uses both Hibernate queries and raw JDBC on the session's own
 * connection. Every public method calls begin() to open the inherited session, works in it and
 * closes it in a finally block, so private helpers that use session must run inside such a call.
 * Grants made through organizations, groups and posts live in ORG_ROLE_OGP: cleanRoleRightsForOGP
 * clears them and addRoleRightsForOGP recreates them. Id lists are built as comma strings ending
 * in -1, so an IN clause is never empty.
 */
package com.cytenia.org.ejb.rolemanager;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.org.common.util.ConvertIdAndName;
import com.cytenia.org.common.util.EndowVO;
import com.cytenia.org.vo.rightmanager.RightVO;
import com.cytenia.org.vo.rolemanager.HandRoleVO;
import com.cytenia.org.vo.rolemanager.RightScopeVO;
import com.cytenia.org.vo.rolemanager.RoleOgpRightScopeVO;
import com.cytenia.org.vo.rolemanager.RoleOgpVO;
import com.cytenia.org.vo.rolemanager.RoleVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * The inherited session and transaction fields are per instance and shared by every method here;
 * begin() fills them, and most methods set them to null after closing.
 */
public class RoleEJBBean  extends HibernateBase implements SessionBean {
    /**
     * Used only by dealLostRole, for debug traces of its inputs.
     */
    private static Logger logger = Logger.getLogger(RoleEJBBean.class.getName());
	/**
	 * Stored by setSessionContext when the container hands the context to this instance.
	 */
	SessionContext sessionContext;

	public RoleEJBBean() {
	}

	/**
	 * The lifecycle callbacks hold no resources, because each business method opens and closes its
	 * own Hibernate session.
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

	// 返回角色列表
	public List getRoles() throws Exception {
		// Builds RoleVO copies of every role in all domains, ordered by name, from a three-column
		// projection instead of loading full entities.
		List rolesList = new ArrayList();
		begin();
		try {
			String sql = "SELECT role.roleId,role.roleName,role.roleDescription FROM com.cytenia.org.vo.rolemanager.RoleVO role ORDER BY role.roleName";
			Query query = session.createQuery(sql);
			List result = query.list();
			for (int i = 0; i < result.size(); i++) {
				// A multi-column HQL select yields one Object[] per row, indexed in select order:
				// 0 id, 1 name, 2 description.
				Object[] resultArray = (Object[]) result.get(i);
				RoleVO roleVO = new RoleVO();
				roleVO.setRoleId((Long) resultArray[0]);
				roleVO.setRoleName((String) resultArray[1]);
				roleVO.setRoleDescription((String) resultArray[2]);
				rolesList.add(roleVO);
				resultArray = null;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// Closing in finally releases the session on success and on failure; the next call
			// must run begin() again.
			session.close();
		}
		return rolesList;
	}
	
	
	// 返回用户管理员角色列表
	/*
	 * orgId 当前管理员机关 id browseRange 当前管理员维护范围 managerType
	 * 当前管理员类型[0/1：系统管理员或兼职系统管理员；2：机关管理员；3：兼职机关管理员] 
	 * modiUserId 要修改的用户ID
	 * domain 当前域ID
	 */
	public List getOwnerUserRoles(String userId, String orgId,
			String browseRange, String managerType, String modiUserId,
			String domainId) throws Exception {
		// Returns raw six-column rows (role id, name, description, class id, class name, class
		// sort number) for roles the current administrator may assign to the user modiUserId;
		// callers index the Object[] directly.
		List list = null;
		try {
			begin();
			String sql = "";
			String whereSql = "";
			// Only managerType 1 skips the scope lookup; every other value, including 0, is
			// filtered by the administrator's own scope.
			int type = Integer.parseInt(managerType);
			if (type != 1) {// 非系统管理员
				// Reads the administrator's scope for the right whose code is '00*01*02'. next()
				// is called without hasNext(), so a user with no such scope row makes it throw
				// NoSuchElementException, which is printed and rethrown.
				Iterator iter = session
						.iterate("select aaa.rightScopeType,aaa.rightScopeScope from com.cytenia.org.vo.rolemanager.RightScopeVO aaa join aaa.employee bbb join aaa.right ccc where bbb.empId = "
								+ userId + " and ccc.rightCode = '00*01*02'");
				// 查询两列，因此Iterator中存放的是Object[]
				Object[] obj = (Object[]) iter.next();
				// The scope type goes through toString because the mapped value may be numeric;
				// the scope string is read as it is.
				String scopeType = obj[0].toString();
				String scopScope = (String) obj[1];
				// Scope type 0 adds no clause and so ends in the same branch as having no right at
				// all. Types 1 to 4 open a parenthesis that is closed further down, when the
				// edited user and domain terms are added.
				if (!"0".equals(scopeType)) {// 有用户管理权限
					if ("1".equals(scopeType)) {// 个人
						whereSql = " WHERE (role.createdEmp=" + userId;
					} else if ("2".equals(scopeType)) {// 本机关
						whereSql = " WHERE (role.createdOrg=" + orgId
								+ " OR role.createdEmp=" + userId;
					} else if ("3".equals(scopeType)) {// 本机关及下属机关
						// Type 3 wraps the administrator's own org id in asterisks to fit the
						// range format. For example, orgId 12 becomes "*12*", which yields 12 plus
						// every organization whose orgIdString contains $12$.
						String orgRange = this.getAllJuniorOrgIdByRange("*"
								+ orgId + "*");
						// Roles created inside the org range count only when their id is 2 or
						// more; roles the administrator created personally always count.
						whereSql = " WHERE ((role.createdOrg in(" + orgRange
								+ ") AND role.roleId>=2) OR role.createdEmp="
								+ userId;
					} else if ("4".equals(scopeType)) {// 本机关维护范围
						// Type 4 passes the stored scope string, which may hold several ids such
						// as "*12**15*", straight to the range expansion.
						String orgRange = this.getAllJuniorOrgIdByRange(scopScope);
						whereSql = " WHERE ((role.createdOrg in(" + orgRange
								+ ") AND role.roleId>=2) OR role.createdEmp="
								+ userId;
					}
					// Role 2 is added to every scoped result, whoever created it.
					whereSql += " or role.roleId=2";
				}
			}
			// Here the 1=1 makes the employee test irrelevant, so every role of the domain is
			// returned.
			if ("".equals(whereSql)) {// 无用户管理权限
				whereSql = " Where (1=1 or emp.empId=" + modiUserId + ") and role.domainId=" + domainId;
			} else {
				// Closes the parenthesis opened above and also admits roles the edited user
				// already holds. The domain filter applies to the whole group. Example for type 1
				// with userId 5, modiUserId 9 and domainId 1: " WHERE (role.createdEmp=5 or
				// role.roleId=2 OR emp.empId=9) and role.domainId=1".
				whereSql += " OR emp.empId=" + modiUserId + ") and role.domainId=" + domainId;
			}
			// Left joins keep roles with no class or no employees, and distinct removes the
			// duplicate rows the employee join creates. Ordering groups by class sort number, then
			// class id, with the newest role first.
			sql = "SELECT distinct role.roleId,role.roleName,role.roleDescription, c.id, c.className,c.sortNo FROM com.cytenia.org.vo.rolemanager.RoleVO role left join role.classVO c left join role.employees emp "
					+ whereSql + " ORDER BY c.sortNo, c.id, role.roleId desc,role.roleName";
			Query query = session.createQuery(sql);
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}
	
	// 返回角色管理员角色列表
	/*
	 * userId 当前管理员ID 
	 * orgId 当前管理员机关 id 
	 * browseRange 当前管理员维护范围 
	 * managerType 当前管理员类型[0/1：系统管理员或兼职系统管理员；2：机关管理员；3：兼职机关管理员] 
	 * domain 当前域ID
	 */
	public List getOwnerRoles(String userId, String orgId,
			String browseRange, String managerType, String domainId) throws Exception {
		// Applies the same scope rules as getOwnerUserRoles but has no employee join. It lists the
		// roles the administrator may manage, as six-column Object[] rows.
		List list = null;
		begin();
		try {
			String sql = "";
			String whereSql = "";
			int type = Integer.parseInt(managerType);
			if (type != 1) {// 非系统管理员
				Iterator iter = session
						.iterate("select aaa.rightScopeType,aaa.rightScopeScope from com.cytenia.org.vo.rolemanager.RightScopeVO aaa join aaa.employee bbb join aaa.right ccc where bbb.empId = "
								+ userId + " and ccc.rightCode = '00*01*02'");
				// 查询两列，因此Iterator中存放的是Object[]
				Object[] obj = (Object[]) iter.next();
				String scopeType = obj[0].toString();
				String scopScope = (String) obj[1];
				if (!"0".equals(scopeType)) {// 有角色管理权限
					if ("1".equals(scopeType)) {// 个人
						whereSql = " WHERE (role.createdEmp=" + userId;
					} else if ("2".equals(scopeType)) {// 本机关
						whereSql = " WHERE (role.createdOrg=" + orgId
								+ " OR role.createdEmp=" + userId;
					} else if ("3".equals(scopeType)) {// 本机关及下属机关
						String orgRange = this.getAllJuniorOrgIdByRange("*"
								+ orgId + "*");
						whereSql = " WHERE ((role.createdOrg in(" + orgRange
								+ ") AND role.roleId>=2) OR role.createdEmp="
								+ userId;
					} else if ("4".equals(scopeType)) {// 本机关维护范围
						String orgRange = this.getAllJuniorOrgIdByRange(scopScope);
						whereSql = " WHERE ((role.createdOrg in(" + orgRange
								+ ") AND role.roleId>=2) OR role.createdEmp="
								+ userId;
					}
					// Role 2 is visible to every scoped administrator.
					whereSql += " or role.roleId=2 ";
				}
			}
			// With no usable scope, the domain is the only restriction.
			if (whereSql.equals("")) {// 无角色管理权限
				whereSql += " where role.domainId=" + domainId;
			}else{
				// Also admits roles whose use range names the administrator between dollar signs;
				// for example, userId 35 matches a roleUseRange of "$12$$35$". This term closes
				// the parenthesis opened by the scope clause.
				whereSql += " or role.roleUseRange like '%$" + userId + "$%') ";
				whereSql += " and role.domainId=" + domainId;
			}
			// With no to-many join, rows need no distinct; the ordering has no class id, unlike
			// getOwnerUserRoles.
			sql = "SELECT role.roleId,role.roleName,role.roleDescription, c.id, c.className,c.sortNo FROM com.cytenia.org.vo.rolemanager.RoleVO role left join role.classVO c "
					+ whereSql
					+ " ORDER BY c.sortNo, role.roleId desc,role.roleName";
			Query query = session.createQuery(sql);
			list = query.list();
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		} finally {
			session.close();
		}
		return list;
	}
	
	
	
	public String getCanUpdateIds(String sql) throws Exception {
		// The result starts and ends with a comma, so callers can test membership with ",id,". For
		// example, ids 3 and 7 give ",3,7,", and no match gives ",".
		String res = ",";
		List list = null;
		begin();
		try {
			// The argument is appended verbatim after the entity alias role, so it must be a
			// complete HQL clause, such as a where condition, or empty.
			String hql = "select role.roleId from com.cytenia.org.vo.rolemanager.RoleVO role " + sql;
			list = session.createQuery(hql).list();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					res += list.get(i).toString() + ",";
				}
				// Returning inside try still runs the finally block that closes the session.
				return res;
			}
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		} finally {
			session.close();
		}
		
		return res;
	}
	
	
	
	
	// 返回权限列表
	public List getRights(String[] roleIds) throws Exception {
		// Loads full RightVO entities linked to any of the given roles, ordered by right id.
		List rightsList = new ArrayList();
		StringBuffer buffer = new StringBuffer();
		begin();
		try {
			// Empty ids are skipped and -1 closes the list. For example, {"3","","5"} gives
			// in(3,5,-1), and an all-empty array gives in(-1).
			for (int i = 0; i < roleIds.length; i++) {
				if (!"".equals(roleIds[i])) {
					buffer.append(roleIds[i]).append(",");
				}
			}
			buffer.append("-1");
			rightsList = session
					.createQuery(
							"select po from com.cytenia.org.vo.rightmanager.RightVO po "
									+ "join po.role rolePO where rolePO.roleId in("
									+ buffer.toString() + ") order by po.rightId").list();
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
		}
		return rightsList;
	}

	// 添加角色
	public Integer add(RoleVO roleVO, String[] ids) throws Exception {
		// Returns 1 when a role with the same name exists in any domain, and 0 after saving;
		// failures are rethrown rather than returned.
		int result = 0;
		ConvertIdAndName cIdAndName = new ConvertIdAndName();
		// The assigned employee ids are parsed from the role's encoded user id string before the
		// session opens. getEmpIdArray yields a comma list whose empty items are skipped below.
		EndowVO endowVO = cIdAndName.splitId(roleVO.getRoleUserId());
		String[] empIds = endowVO.getEmpIdArray().split(",");
		begin();
		try {
			String name = roleVO.getRoleName();
			// The name is compared after trimming, across all domains, while the role is saved
			// with the name as given.
			Query countQuery = session.createQuery("select count(*) from com.cytenia.org.vo.rolemanager.RoleVO vo where vo.roleName=:name");
			countQuery.setParameter("name", name.trim());
			int count = ((Integer) countQuery.iterate().next()).intValue();
			if (count > 0) {// 判断系统中是否存在同名
				return new Integer(1);
			}
			
			// 先保存角色，再关联权限
			Set rightSet = new HashSet();
		    // Saving first makes the role persistent, so the rights and employees attached
		    // afterwards are written by the final flush.
		    session.save(roleVO);
			for (int i = 0; i < ids.length; i++) {
				if (!ids[i].equals("")) {				
	                // session.load returns a reference without reading the row, so an unknown
	                // right id surfaces only when the reference is used or flushed.
	                rightSet.add(session.load(RightVO.class, new Long(ids[i])));
				}
			}
			roleVO.setRights(rightSet);

			String empId, rightId;
			EmployeeVO employeeVO;
			RightVO rightVO;
			Set employees = new HashSet();
			Set rightScopes = new HashSet();
			for (int i = 0; i < empIds.length; i++) {
				if (!empIds[i].equals("")) {
					empId = empIds[i];
					employeeVO = (EmployeeVO) session.load(EmployeeVO.class,
							new Long(empId));
					employees.add(employeeVO);
					// 处理RightScope
					rightScopes = employeeVO.getRightScopes();
					int num = 0;
					for (int j = 0; j < ids.length; j++) {
						if (!ids[j].equals("")) {
							rightId = ids[j];
							RightScopeVO rightScopeVO = new RightScopeVO();
							// Counts the scopes the employee already has for this right. A scope
							// is created only when there is none, so an existing scope keeps its
							// range.
							num = ((Integer) session
									.createQuery(
											"select count(*) from com.cytenia.org.vo.rolemanager.RightScopeVO "
													+ "vo join vo.right r join vo.employee emp where emp.empId="
													+ empId
													+ " and r.rightId="
													+ rightId).iterate().next())
									.intValue();
							if (num <= 0) {
								// New scopes take an id from getTableId and type 2. They are
								// linked through the right's addRightScopes and the employee's
								// collection, not through setters on the scope itself.
								rightScopeVO.setRightScopeId(this.getTableId());
								rightScopeVO.setRightScopeType(Byte
										.parseByte("2"));
								session.save(rightScopeVO);
								rightVO = (RightVO) session.load(
										RightVO.class, new Long(rightId));
                                rightVO.addRightScopes(rightScopeVO);
								rightScopes.add(rightScopeVO);
							}
						}
					}
					employeeVO.setRightScopes(rightScopes);
				}
			}			
			roleVO.setEmployees(employees);
			// One flush writes the role's right and employee links and the new scope associations.
			this.session.flush();
		} catch (Exception e) {
			// The exception is rethrown, so callers receive the exception, not the value 2.
			result = 2;
			System.out.println(e);
			throw e;
		} finally {
			session.close();
			// Clearing session and transaction leaves nothing for a later call to reuse; the next
			// begin() must create both.
			session = null;
			transaction = null;
		}
		return new Integer(result);
	}

	// 单个删除角色
	public void deleteSingle(String id) throws Exception {
		// Deletes one role and the scope rows of rights that no other role grants. Example: role 5
		// holds rights 10 and 11, and role 6 also holds 11. Then shouldDel is "10,11,-1" and
		// shouldnotDel is "11,-1", so only the scopes of right 10 go.
		StringBuffer buffer = new StringBuffer();
		begin();
		try {
			List list = session.createQuery(
							"select rightVO.rightId from com.cytenia.org.vo.rolemanager.RoleVO roleVO join roleVO.rights rightVO where roleVO.roleId ="
									+ id).list();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					buffer.append(list.get(i)).append(",");
				}
			}
			String shouldDel = buffer.append("-1").toString();
			buffer = new StringBuffer();
			// Finds which of the role's rights another role also carries; the scopes of those
			// rights are kept.
			list = session.createQuery(
							"select rightVO.rightId from com.cytenia.org.vo.rolemanager.RoleVO roleVO join roleVO.rights rightVO where roleVO.roleId <>"
									+ id
									+ " and rightVO.rightId in ("
									+ shouldDel + ")").list();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					buffer.append(list.get(i)).append(",");
				}
			}
			String shouldnotDel = buffer.append("-1").toString();
			// The scope delete is not limited to the role's members: every employee's scope for
			// those rights is removed.
			session.delete("from com.cytenia.org.vo.rolemanager.RightScopeVO sc "
							+ " where sc.right.rightId in ("
							+ shouldDel
							+ ") and sc.right.rightId not in ("
							+ shouldnotDel + ")");
			// The role itself is deleted last, after its exclusive scopes.
			session.delete("from com.cytenia.org.vo.rolemanager.RoleVO aaa where aaa.roleId = "
							+ id);
			this.session.flush();
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	// 批量删除角色
	public void batchDelete(String[] batchDeleteId) throws Exception {
		StringBuffer buffer = new StringBuffer();
		String id = "";
		// Ids are joined with commas and the last comma is dropped. An empty array leaves an empty
		// string, and substring(0, -1) throws before the session opens.
		for (int i = 0; i < batchDeleteId.length; i++) {
			id += batchDeleteId[i] + ",";
		}
		id = id.substring(0, id.length() - 1);
		begin();
		try {
			List list = session.createQuery(
							"select rightVO.rightId from com.cytenia.org.vo.rolemanager.RoleVO roleVO join roleVO.rights rightVO where roleVO.roleId in("
									+ id + ")").list();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					buffer.append(list.get(i)).append(",");
				}
			}
			String shouldDel = buffer.append("-1").toString();
			buffer = new StringBuffer();
			// Rights also held by roles outside the batch keep their scopes; otherwise the steps
			// match deleteSingle applied to the whole list.
			list = session.createQuery(
							"select rightVO.rightId from com.cytenia.org.vo.rolemanager.RoleVO roleVO join roleVO.rights rightVO where roleVO.roleId not in ("
									+ id
									+ ") and rightVO.rightId in ("
									+ shouldDel + ")").list();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					buffer.append(list.get(i)).append(",");
				}
			}
			String shouldnotDel = buffer.append("-1").toString();
			session.delete("from com.cytenia.org.vo.rolemanager.RightScopeVO sc "
							+ "where sc.right.rightId in ("
							+ shouldDel
							+ ") and sc.right.rightId not in ("
							+ shouldnotDel + ")");
			session.delete("from com.cytenia.org.vo.rolemanager.RoleVO aaa where aaa.roleId in ("
							+ id + ")");
			this.session.flush();
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	// 删除所有角色
	public void deleteAll() throws Exception {
		begin();
		try {
			this.session.flush();
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	// 修改角色
	public Integer update(String modifyId, String[] rightId, String empIds,
			String roleUserId, String roleUserName, String roleName,
			String roleDescription, String createdOrg) throws Exception {
		// Result codes: 1 when another role already has the name, 0 after a successful flush, and
		// 2 when anything in the try fails, because that exception is printed, not rethrown.
		int result = 2;
		begin();
		// Names are compared trimmed, across all domains, excluding the role being edited.
		Query countQuery = session.createQuery("select count(*) from com.cytenia.org.vo.rolemanager.RoleVO vo where vo.roleName=:roleName and vo.roleId<>" + modifyId);
		countQuery.setParameter("roleName", roleName.trim());
		int count = ((Integer) countQuery.iterate().next()).intValue();
		if (count > 0) { // 判断系统中是否存在同名的其它角色
			result = 1;
			session.close();
			return new Integer(1);
		}
		// An empty member list becomes -1, so the IN and NOT IN clauses below stay valid.
		if ("".equals(empIds)) {
			empIds = "-1";
		}
		StringBuffer buffer = new StringBuffer();
		// nowRight is the submitted right list; for example, {"11","12"} gives "11,12,-1".
		for (int i = 0; i < rightId.length; i++) {
			if (!rightId[i].equals("")) {
				buffer.append(rightId[i]).append(",");
			}
		}
		buffer.append("-1");
		String nowRight = buffer.toString();
		buffer = new StringBuffer();
		try {
			List list = session.createQuery(
							"select rightVO.rightId from com.cytenia.org.vo.rolemanager.RoleVO roleVO join roleVO.rights rightVO where roleVO.roleId="
									+ modifyId).list();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					buffer.append(list.get(i)).append(",");
				}
			}
			String oldRight = buffer.append("-1").toString();
			buffer = new StringBuffer();
			list = session.createQuery(
							"select emp.empId from com.cytenia.org.vo.rolemanager.RoleVO roleVO join roleVO.employees emp where roleVO.roleId="
									+ modifyId).list();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					buffer.append(list.get(i)).append(",");
				}
			}
			String user = buffer.append("-1").toString();
			buffer = new StringBuffer();
			//需要去掉的权限
			list = session.createQuery(
							"select rightVO.rightId from com.cytenia.org.vo.rightmanager.RightVO rightVO where rightVO.rightId in("
									+ oldRight
									+ ") and rightVO.rightId not in ("
									+ nowRight + ")")
					.list();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					buffer.append(list.get(i)).append(",");
				}
			}
			// cutRight holds the old rights that were not submitted. Example: old "10,11,-1" and
			// new "11,12,-1" give cutRight "10,-1", and the next query gives addRight "12,-1".
			// Querying RightVO keeps only ids that exist.
			String cutRight = buffer.append("-1").toString();
			buffer = new StringBuffer();
			//需要添加的权限
			list = session.createQuery(
							"select rightVO.rightId from com.cytenia.org.vo.rightmanager.RightVO rightVO where rightVO.rightId not in("
									+ oldRight
									+ ") and rightVO.rightId in ("
									+ nowRight + ")")
					.list();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					buffer.append(list.get(i)).append(",");
				}
			}
			String addRight = buffer.append("-1").toString();
			buffer = new StringBuffer();
			RoleVO roleVO = (RoleVO) session.load(RoleVO.class, new Long(
					modifyId));
			// rightSet becomes the role's new right collection, and endRight repeats the submitted
			// list for the scope cleanup of dropped members.
			Set rightSet = new HashSet();
			// 用于保存最终提交表单里的权限ID
			for (int i = 0; i < rightId.length; i++) {
				if (!rightId[i].equals("")) {
					buffer.append(rightId[i]).append(",");
					rightSet.add(session.load(RightVO.class,new Long(rightId[i])));
				}
			}
			String endRight = buffer.append("-1").toString();
			buffer = new StringBuffer();
			roleVO.setRoleName(roleName);
			roleVO.setRoleDescription(roleDescription);
			// createdOrg must be numeric; a parseLong failure here is caught and yields 2.
			roleVO.setCreatedOrg(Long.parseLong(createdOrg));
			roleVO.setRights(rightSet);
			roleVO.setRoleUserId(roleUserId);
			roleVO.setRoleUserName(roleUserName);

			// Collects the rights current members still get from other roles. The list is pooled
			// over all members, not kept per member.
			list = session.createQuery(
							"select rightVO.rightId from com.cytenia.org.vo.rightmanager.RightVO rightVO "
									+ "join rightVO.role roleVO join roleVO.employees empVO where empVO.empId in ("
									+ user + ") and roleVO.roleId <> " + modifyId)
					.list();
			StringBuffer otherRightId = new StringBuffer();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					otherRightId.append(list.get(i) + ",");
				}
			}
			// 删除用户的已去掉权限的范围，其它角色仍具有的权限除外
			list = session.createQuery(
							"select sc from com.cytenia.org.vo.rolemanager.RightScopeVO sc "
									+ "join sc.right r join sc.employee emp where emp.empId in ("
									+ user + ") and r.rightId in(" + cutRight
									+ ") and r.rightId not in (" + otherRightId.toString() + "-1)").list();
			// Removes members' scopes for cut rights, unless some other role held by any member
			// carries the right.
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					session.delete(list.get(i));
				}
			}
			// The split includes the trailing -1. Its query still runs, but the check below
			// creates nothing for it.
			String[] rightArray = addRight.split(",");
			// 添加本角色权限
			for (int i = 0; i < rightArray.length; i++) {
				// For each added right, finds the members who have no scope for it yet, so nobody
				// gets a second scope for the same right.
				list = session.createQuery(
								"select distinct emp.empId from com.cytenia.org.vo.rolemanager.RightScopeVO sc "
										+ "join sc.employee emp where emp.empId in ("
										+ user
										+ ") and "
										+ rightArray[i]
										+ " not in (select scr.rightId  from "
										+ "com.cytenia.org.vo.rolemanager.RightScopeVO scVO join scVO.right scr"
										+ " join  scVO.employee employee where employee.empId=emp.empId)")
						.list();
				if (list != null && list.size() > 0) {
					for (int j = 0; j < list.size(); j++) {
						if (!rightArray[i].equals("-1")) {
							// Scopes added here get type 2 and an empty range string.
							RightScopeVO rightScope = new RightScopeVO();
						RightVO rightVO = (RightVO) session.load(RightVO.class,new Long(rightArray[i]));
						EmployeeVO employeeVO = (EmployeeVO) session.load(EmployeeVO.class,new Long(String.valueOf(list.get(j))));
						Set rightScopeSet = employeeVO.getRightScopes();
							rightScope.setRightScopeId(this.getTableId());
							rightScope.setEmployee(employeeVO);
							rightScope.setRight(rightVO);
							rightScope.setRightScopeType((short) 2);
							rightScope.setRightScopeScope("");
							session.save(rightScope);
                            rightVO.addRightScopes(rightScope);
							rightScopeSet.add(rightScope);
							employeeVO.setRightScopes(rightScopeSet);
						}
					}
				}
			}
			
			Set empSet = roleVO.getEmployees();
			if (empSet == null) {
				empSet = new HashSet();
			}
			// Members dropped from the submission are those in the old list but not in empIds.
			// They leave the role's employee set and are collected for scope removal.
			list = session
					.createQuery(
							"select emp.empId from com.cytenia.org.vo.usermanager.UserPO emp where emp.empId in("
									+ user + ") and emp.empId not in(" + empIds
									+ ")").list();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					String empId = list.get(i).toString();
					EmployeeVO employeeVO = (EmployeeVO) session.load(
							EmployeeVO.class, new Long(empId));
					empSet.remove(employeeVO);
					buffer.append(list.get(i)).append(",");
				}
			}
			buffer.append("-1");
			String shouldDelUser = buffer.toString();
			// Dropped members lose their scopes for every right the role now has, with no check
			// against their other roles.
			list = session
					.createQuery(
							"select sc from com.cytenia.org.vo.rolemanager.RightScopeVO sc "
									+ "join sc.right r join sc.employee emp where emp.empId in ("
									+ shouldDelUser + ") and r.rightId in("
									+ endRight + ")").list();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					session.delete(list.get(i));
				}
			}
			// Newly submitted members join the role and get a type-2 scope for each submitted
			// right. These scopes are created without looking for an existing one.
			list = session
					.createQuery(
							"select emp.empId from com.cytenia.org.vo.usermanager.UserPO emp where emp.empId not in("
									+ user + ") and emp.empId in(" + empIds
									+ ")").list();
			if (list != null && list.size() > 0) {
				Iterator it;
				for (int i = 0; i < list.size(); i++) {
					String empId = list.get(i).toString();
					EmployeeVO employeeVO = (EmployeeVO) session.load(
							EmployeeVO.class, new Long(empId));
					empSet.add(employeeVO);
					it = rightSet.iterator();
					Set rightScopeSet = employeeVO.getRightScopes();
					while (it.hasNext()) {
						RightVO rightVO = (RightVO) it.next();
						RightScopeVO rightScope = new RightScopeVO();
						rightScope.setRightScopeId(this.getTableId());
						rightScope.setEmployee(employeeVO);
						rightScope.setRight(rightVO);
						rightScope.setRightScopeType(Byte.parseByte("2"));
						rightScope.setRightScopeScope("");
						session.save(rightScope);
						rightScopeSet.add(rightScope);
						rightVO.addRightScopes(rightScope);
					}
					employeeVO.setRightScopes(rightScopeSet);
				}
			}
			// The modified sets are attached and one flush writes every change; result becomes 0
			// only after that flush succeeds.
			roleVO.setEmployees(empSet);
			this.session.flush();
			result = 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);
	}

	// 查询单个角色
	public List getSingleRoleInfo(String roleId) throws Exception {
		// Returns one Object[13]. Slot 0 is the name, 1 the description, 2 the created org, 3 the
		// encoded holder ids and 4 the holder names. Slots 5 to 11 are use range, use name, scope
		// type, scope name, scope user, scope org and scope group, and slot 12 is the class id.
		this.begin();
		List list = null;
		try {
			Query query = session.createQuery("select aaa.roleName,aaa.roleDescription,aaa.createdOrg,"
							+ "aaa.roleUseRange,aaa.roleUseName,aaa.roleScopeType,aaa.roleScopeName,"
							+ "aaa.roleScopeUser,aaa.roleScopeOrg,aaa.roleScopeGroup,"
							+ "c.id,aaa.roleUserId,aaa.roleUserName from com.cytenia.org.vo.rolemanager.RoleVO aaa "
							+"left join aaa.classVO c where aaa.roleId = :roleId");
			query.setParameter("roleId", roleId);
			list = query.list();
			
		    Object[] obj = null;
	        StringBuffer empIds = new StringBuffer(100);
	        StringBuffer empNames = new StringBuffer(100);
			// For an unknown role the list is empty, and list.get(0) below throws.
			if (list != null) {
				Iterator it = session
						.createQuery(
								"select distinct emp.empId,emp.empName from com.cytenia.org.vo.rolemanager.RoleVO roleVO "
										+ "join roleVO.employees emp where roleVO.roleId="
										+ roleId).iterate();
				if (it != null) {
					while (it.hasNext()) {
						obj = (Object[]) it.next();
						// Holders are encoded by kind: employees as $id$, organizations as *id*,
						// groups as @id@, and posts as #orgId-postId# or #postId#. Example:
						// employee 7, org 3, group 9 and post 4 in org 3 give "$7$*3*@9@#3-4#".
						// Names are joined with a trailing comma.
						empIds.append("$").append(obj[0]).append("$");
						empNames.append(obj[1]).append(",");
					}
				}
				
				// The JDBC reads run on the session's own connection and take ORG_ROLE_OGP grants
				// by type, in ogp_id order.
				Connection conn = this.session.connection();
				Statement stmt = conn.createStatement();
				ResultSet rs = null;
				
				Object[] objRole = (Object[]) list.get(0);
				obj = new Object[13];
				obj[0] = objRole[0];
				obj[1] = objRole[1];
				obj[2] = objRole[2];
				
				String sql = "";		

			    // 机关
				sql += "select a.org_id, a.orgname from org_organization a, ORG_ROLE_OGP b" +
				" where b.ogp_type=1 and a.org_id=b.ogp_obj and b.role_id=" + roleId +
				" order by b.ogp_id";				
				rs = stmt.executeQuery(sql);
				while (rs.next()) {					
					empIds.append("*").append(rs.getLong(1)).append("*");
					empNames.append(rs.getString(2)).append(",");
				}				
				
				// 群组
				sql = "select a.group_id, a.group_name from org_group a, ORG_ROLE_OGP b" +
				" where b.ogp_type=2 and a.group_id=b.ogp_obj and b.role_id=" + roleId +
				" order by b.ogp_id";
				rs = stmt.executeQuery(sql);
				while (rs.next()) {
					empIds.append("@").append(rs.getLong(1)).append("@");
					empNames.append(rs.getString(2)).append(",");
				}
				
				// 岗位
				sql = "select a.id, a.station_name, b.ogp_org_id from gj_station a, ORG_ROLE_OGP b" +
				" where b.ogp_type=3 and a.id=b.ogp_obj and b.role_id=" + roleId +
				" order by b.ogp_id";
				rs = stmt.executeQuery(sql);
				while (rs.next()) {
					String ogp_org_id = rs.getString(3);
					// A post grant tied to an organization is written as the org id, a hyphen and
					// the post id; otherwise only the post id is written.
					empIds.append("#").append(ogp_org_id != null && !"".equals(ogp_org_id) ? (ogp_org_id+"-") : "").append(rs.getLong(1)).append("#");
					empNames.append(rs.getString(2)).append(",");
				}
				
				obj[3] = empIds.toString();
				obj[4] = empNames.toString();
				// Slots 5 to 12 copy projection columns 3 to 10. roleUserId and roleUserName, at
				// projection 11 and 12, are replaced by the rebuilt strings in slots 3 and 4.
				obj[5] = objRole[3];
				obj[6] = objRole[4];
				obj[7] = objRole[5];
				obj[8] = objRole[6];
				obj[9] = objRole[7];
				obj[10] = objRole[8];
				obj[11] = objRole[9];
				obj[12] = objRole[10];
				list = new ArrayList();
				list.add(obj);
				
				rs.close();
				stmt.close();
				conn.close();

				return list;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}

	// 查询单个角色的权限ID
	public List getSingleRoleRightId(String roleId) throws Exception {
		// Returns the right ids of one role as a flat list of ids, not entities.
		this.begin();
		List list = null;
		try {
			Query query = session.createQuery("select bbb.rightId from com.cytenia.org.vo.rolemanager.RoleVO aaa "
							+ "join aaa.rights bbb where aaa.roleId = :roleId");
			query.setParameter("roleId", roleId);
			list = query.list();
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}

	// 返回所有ID和名称的对应
	public List getAllIdAndName(String domainId) throws Exception {
		// Rows are {roleId, roleName} for one domain, in the same class and newest-first order
		// that getOwnerUserRoles uses.
		this.begin();
		List list = null;
		try {
			Query query = session.createQuery("select aaa.roleId,aaa.roleName from com.cytenia.org.vo.rolemanager.RoleVO aaa "
							+"left join aaa.classVO c where aaa.domainId="+domainId+" order by c.sortNo, c.id, aaa.roleId desc");
			list = query.list();
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}

	// 返回角色权限
	public List getDistinctRights(String roleId) throws Exception {
		// 校验角色ID均为数字
		if (roleId.indexOf(",") > 0) {
			// Each comma-separated id, or the single id in the else branch, is parsed as a long
			// before being concatenated into the SQL, so a non-numeric id throws
			// NumberFormatException before any query. A leading comma leaves indexOf at 0, so the
			// whole string is parsed as one id and fails.
			String[] arr = roleId.split(",");
			for(int i = 0; i < arr.length; i++){
				Long.parseLong(arr[i]);
			}
		}else{
			Long.parseLong(roleId);
		}
		List list = new ArrayList();
		Connection conn = null;
		Statement stmt = null;
		// The inner joins to org_role and org_role_class return only rights of roles that have a
		// class; distinct collapses a right shared by several roles.
		String sql = "select distinct rightvo2_.RIGHT_ID as RIGHT_ID, rightvo2_.RIGHTNAME as RIGHTNAME, rightvo2_.RIGHTTYPE as RIGHTTYPE," +
			" rightvo2_.RIGHTCLASS as RIGHTCLASS, rightvo2_.RIGHTHASSCOPE as RIGHTHAS5_, rightvo2_.RIGHTDESCRIPTION as RIGHTDES6_," +
			" rightvo2_.RIGHTSELECTRANGE as RIGHTSEL7_, rightvo2_.RIGHTCODE as RIGHTCODE, rightvo2_.DOMAIN_ID as DOMAIN_ID ";
		sql += " from EZOFFICE.ORG_ROLE_RIGHT rights1_ ";
		sql += " inner join org_role b on rights1_.role_id=b.role_id";
		sql += " inner join org_role_class c on b.role_class_id=c.id";
		sql += " inner join EZOFFICE.ORG_RIGHT rightvo2_ on rights1_.Right_id=rightvo2_.RIGHT_ID ";
		sql += " where (rights1_.ROLE_ID in("+roleId+")) ";
		sql += " order by rightvo2_.RIGHTCLASS, rightvo2_.RIGHTCODE";
	    try {
	    	// Uses its own connection from DataSourceBase instead of the Hibernate session, so no
	    	// begin() is needed.
	    	conn = (new DataSourceBase().getDataSource().getConnection());
	    	stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			RightVO vo;
			while(rs.next()){
				vo = new RightVO();
				// Columns are read by position in select order; RIGHT_ID goes through getString
				// and Long.valueOf.
				vo.setRightId(Long.valueOf(rs.getString(1)));
				vo.setRightName(rs.getString(2));
				vo.setRightType(rs.getString(3));
				vo.setRightClass(rs.getString(4));
				vo.setRightHasScope(rs.getInt(5));
				vo.setRightDescription(rs.getString(6));
				vo.setRightSelectRange(rs.getString(7));
				vo.setRightCode(rs.getString(8));
				vo.setDomainId(rs.getString(9));
				list.add(vo);
			}
			rs.close ();
			stmt.close ();
			conn.close ();
			return list;
	    }
	    catch(Exception e){
	    	if(conn != null) conn.close ();
	    		System.out.println("---------------------------------------------");
	    		e.printStackTrace();
	    		System.out.println("--------------------------------------------");
	    		throw e;
	    }finally{
	    	if(conn != null) conn.close ();
	    }
	}
	
	/*
	 * 返回用户所拥有的角色
	 */
	public List getUserRole(String userId) throws Exception {
		List list = null;
		// A null or empty user id returns null without opening a session.
		if(userId != null && !"".equals(userId)) {
			begin();
			try {
				// Direct memberships come first and enter the list as the mapped id type.
				Query query = session.createQuery("select distinct aaa.roleId from com.cytenia.org.vo.rolemanager.RoleVO aaa "
					+ "join aaa.employees bbb where bbb.empId = :userId");
				query.setParameter("userId", userId);
				list = query.list();
				// roleId collects every role found so far, starting with -1. Each later query
				// excludes those roles, so no role is listed twice.
				String roleId = "-1";
				if (list != null) {
					for(int i = 0; i < list.size(); i++) {
						roleId += "," + list.get(i);
					}
				}
				// 通过机关、群组和岗位再次获取用户角色
				Connection conn = this.session.connection();
				Statement stmt = conn.createStatement();
				ResultSet rs = null;
				String sql = "";
				
				// 机关
				sql += "select distinct a.role_id ";
			    sql += " from ORG_ROLE_OGP a,";
			    sql += "(";
				sql += "select distinct c.orgidstring, a.sidelineorg";
				sql += " from org_employee a, org_organization_user b, org_organization c ";				 
				sql += " where a.emp_id=b.emp_id and b.org_id=c.org_id and a.emp_id=" + userId;
				sql += ") b ";
				sql += " where a.ogp_type=1 ";
				// A role granted to an organization applies when the user's organization path
				// contains $orgId$ or the user's sideline organizations contain *orgId*; both like
				// patterns are built with ezoffice.FN_LINKCHAR.
				sql += " and (b.orgidstring like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%$',a.ogp_obj),'$%') or b.sidelineorg like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%*',a.ogp_obj),'*%') ) and a.role_id not in("+roleId+")";// 存放在orgidstring中是用$部门Id$表示的
				rs = stmt.executeQuery(sql);
				while (rs.next()) {					
					String role_id = rs.getLong(1) + "";
					list.add(role_id);
					roleId += "," + role_id;
				}
				
				// 群组
				sql = "";
				sql += "select distinct a.role_id ";
			    sql += " from ORG_ROLE_OGP a,";
			    sql += "(";
				sql += "select distinct group_id";
				sql += " from org_user_group ";				 
				sql += " where emp_id=" + userId;
				sql += ") b ";
				sql += " where a.ogp_type=2 ";
				// Group grants match any group the user belongs to.
				sql += " and a.ogp_obj=b.group_id and a.role_id not in("+roleId+")";
				rs = stmt.executeQuery(sql);
				while (rs.next()) {					
					String role_id = rs.getLong(1) + "";
					list.add(role_id);
					roleId += "," + role_id;
				}
				
				// 岗位
				sql = "";
				sql += "select distinct a.role_id ";
			    sql += " from ORG_ROLE_OGP a,";
			    sql += "(";
				sql += "select distinct d.id, c.org_id";
				sql += " from org_employee a, org_organization_user b, org_organization c, gj_station d";				 
				// Post grants match when the employee's position name equals a station name and
				// the grant's org equals the user's organization.
				sql += " where a.emp_id=b.emp_id and b.org_id=c.org_id and a.empposition=d.station_name and a.emp_id=" + userId;
				sql += ") b";
				sql += " where a.ogp_type=3 ";
				sql += " and a.ogp_obj=b.id and a.ogp_org_id=b.org_id and a.role_id not in("+roleId+")";
				rs = stmt.executeQuery(sql);
				while (rs.next()) {					
					String role_id = rs.getLong(1) + "";
					list.add(role_id);
					roleId += "," + role_id;
				}
				rs.close();
				stmt.close();
				conn.close();
				return list;
			} catch (Exception e) {
				throw e;
			} finally {
				session.close();
				session = null;
				transaction = null;
			}
		}
		return null;
	}

	/*
	 * 将移交人的角色和权限范围转给接收人
	 */
	public void addHandRole(HandRoleVO handRoleVO) throws Exception {
		begin();
		try {
			// Moves every role and every scope of the deliverer to the receiver, and stores the
			// hand-over record in the same flush.
			long roleRecieveId = handRoleVO.getRoleRecieveId();
			Set employeeSet = new HashSet();
			EmployeeVO employeeVO = (EmployeeVO) session.load(EmployeeVO.class,
					new Long(roleRecieveId));
			employeeSet.add(session.load(EmployeeVO.class,
					new Long(roleRecieveId)));
			long roleDeliverId = handRoleVO.getRoleDeliverId();
			Query query = session.createQuery("select aaa from com.cytenia.org.vo.rolemanager.RoleVO aaa "
					+ "join aaa.employees bbb where bbb.empId = " + roleDeliverId);
			List roleDeliverRoleList = query.list();
			RoleVO roleVO = null;
			for (int i = 0; i < roleDeliverRoleList.size(); i++) {
				roleVO = (RoleVO) roleDeliverRoleList.get(i);
				Set roleEmployees = roleVO.getEmployees();
				// In each of the deliverer's roles the deliverer is removed from the employee set
				// and the receiver is added; the Set keeps the receiver only once if already
				// present.
				roleEmployees.remove(session.load(EmployeeVO.class, new Long(roleDeliverId)));
				roleEmployees.add(employeeVO);
			}
			query = session.createQuery("select aaa from com.cytenia.org.vo.rolemanager.RightScopeVO aaa "
							+ "join aaa.employee bbb where bbb.empId = " + roleDeliverId);
			List roleDeliverRightScopeList = query.list();
			RightScopeVO rightScopeVO = null;
			for (int i = 0; i < roleDeliverRightScopeList.size(); i++) {
				rightScopeVO = (RightScopeVO) roleDeliverRightScopeList.get(i);
				// Scopes are reassigned, not copied, so the deliverer is left with none.
				rightScopeVO.setEmployee(employeeVO);
			}
			session.save(handRoleVO);
			session.flush();
		} catch (Exception e) {
			session.close();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	// 删除没有在其它角色中包含的权限对应的范围
	private boolean deleteRightScope(String roleIds) {
		// Uses this.session without calling begin(), so it must run while a caller's session is
		// open. It returns false and prints the message instead of throwing.
		boolean result = false;
		StringBuffer buffer = new StringBuffer();
		try {
			List list = this.session.createQuery(
							"select rightVO.rightId from com.cytenia.org.vo.rolemanager.RoleVO roleVO join roleVO.rights rightVO where roleVO.roleId in("
									+ roleIds + ")").list();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					buffer.append(list.get(i)).append(",");
				}
			}
			String shouldDel = buffer.append("-1").toString();
			buffer = new StringBuffer();
			list = this.session.createQuery(
							"select rightVO.rightId from com.cytenia.org.vo.rolemanager.RoleVO roleVO join roleVO.rights rightVO where roleVO.roleId not in ("
									+ roleIds
									+ ") and rightVO.rightId in ("
									+ shouldDel + ")").list();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					buffer.append(list.get(i)).append(",");
				}
			}
			String shouldnotDel = buffer.append("-1").toString();
			// Applies the deleteSingle rule: scopes of rights held only by the given roles are
			// removed, for all employees.
			session.delete("from com.cytenia.org.vo.rolemanager.RightScopeVO sc "
							+ "join sc.right r where r.rightId in (" + shouldDel
							+ ") and r.rightId not in (" + shouldnotDel + ")");
			result = true;
			this.session.flush();
		} catch (Exception e) {
			result = false;
			System.out.println(e.getMessage());
		}
		return result;
	}

	// 修改角色，直接通过SQL维护角色与用户、权限及权限范围的关联
	public Integer newUpdate(String modifyId, String[] rightId, String empIds, RoleVO roleVO) throws Exception {
		// 校验角色ID为数字
		Long.parseLong(modifyId);
		// modifyId has just been parsed to confirm it is numeric before it is concatenated into
		// SQL. The method returns 1 for a duplicate name in the role's domain and 0 on success,
		// and rethrows failures.
		String roleUserId = roleVO.getRoleUserId();
		String roleUserName = roleVO.getRoleUserName();
		String roleName = roleVO.getRoleName();
		String roleDescription = roleVO.getRoleDescription();
		String.valueOf(roleVO.getCreatedOrg());
		String roleUseRange = roleVO.getRoleUseRange();
		String roleUseName = roleVO.getRoleUseName();
		String roleScopeType = roleVO.getRoleScopeType();
		// A missing scope type defaults to 2. The value is written unquoted into numeric columns
		// and later parsed as a short when grant scopes are created.
		if (roleScopeType == null || "".equals(roleScopeType)) {
			roleScopeType = "2";
		}
		String userIds = roleVO.getRoleScopeUser();
		String orgIds = roleVO.getRoleScopeOrg();
		String groupIds = roleVO.getRoleScopeGroup();
		String scopeName = roleVO.getRoleScopeName();
		// The role must carry a class; a null classVO fails here, before the session opens.
		Long roleClassId = roleVO.getClassVO().getId();
		// Only scope type 4 keeps explicit user, organization and group lists; every other type
		// stores empty strings.
		if (!"4".equals(roleScopeType)) {
			userIds = "";
			orgIds = "";
			groupIds = "";
			scopeName = "";
		}
		begin();
		int result = 2;
		try {
			String databaseType = SystemCommon.getDatabaseType();
			String prefix = "";
			// On SQL Server, string literals get the N prefix so Unicode text is kept.
			if (databaseType.indexOf("sqlserver") >= 0) {
				prefix = "N";
			}
			// The domain comes from the stored role, not from the submitted VO, and is "0" when
			// the role row is missing.
			Iterator iter = session.iterate("select a.domainId from com.cytenia.org.vo.rolemanager.RoleVO a where a.roleId=" + modifyId);
			String domainId = "0";
			if (iter.hasNext()) {
				domainId = iter.next().toString();
			}
			String hql = "select count(*) from com.cytenia.org.vo.rolemanager.RoleVO vo where vo.roleName=:roleName and vo.domainId=:domainId  and vo.roleId<>:modifyId ";
			Query query = session.createQuery(hql);
			query.setParameter("roleName", roleName.trim());
			query.setParameter("domainId", domainId);
			query.setParameter("modifyId", modifyId);
			// result now holds the duplicate count. When it is 0 the method continues, and that 0
			// is the value finally returned.
			result = ((Integer) query.iterate().next()).intValue();
			if (result > 0) { // 判断本域中是否存在同名的其它角色
				result = 1;
				return new Integer(1);
			}
			if ("".equals(empIds)) {
				empIds = "-1";
			}
			StringBuffer buffer = new StringBuffer();
			String user = "";
			// 原有用户
			iter = session.iterate("select emp.empId from com.cytenia.org.vo.rolemanager.RoleVO roleVO join roleVO.employees emp where roleVO.roleId=" + modifyId);
			while (iter.hasNext()) {
				buffer.append(iter.next()).append(",");
			}
			user = buffer.append("-1").toString();
			buffer.delete(0, buffer.length());
			// 保留的用户
			String levelUser = "-1";
			// levelUser holds old members who are also submitted. It stays -1 when no members are
			// submitted.
			List levelUserList = null;
			if (!empIds.equals("-1")) {
				levelUserList = session.createQuery("select empVO.empId from com.cytenia.org.vo.rolemanager.RoleVO roleVO join roleVO.employees empVO where roleVO.roleId="
								+ modifyId + " and empVO.empId in (" + user + ") and empVO.empId in (" + empIds + ")").list();
				for (int i = 0; i < levelUserList.size(); i++) {
					buffer.append(levelUserList.get(i)).append(",");
				}
				levelUser = buffer.append("-1").toString();
				buffer.delete(0, buffer.length());
			}
			// 去掉的用户
			String cutUser = user;
			// cutUser holds old members who were not submitted; when no members are submitted,
			// every old member is cut.
			if (!empIds.equals("-1")) {
				iter = session.iterate("select empVO.empId from com.cytenia.org.vo.usermanager.UserPO empVO where empVO.empId in ("
								+ user + ") and empVO.empId not in (" + empIds + ")");
				while (iter.hasNext()) {
					buffer.append(iter.next()).append(",");
				}
				cutUser = buffer.append("-1").toString();
				buffer.delete(0, buffer.length());
			}
			// 新增的用户
			List addUserList = null;
			// addUserList holds submitted members not yet in the role, and stays null when none
			// are submitted.
			if (!empIds.equals("-1")) {
				addUserList = session.createQuery("select empVO.empId from com.cytenia.org.vo.usermanager.UserPO empVO where empVO.empId not in ("
								+ user + ") and empVO.empId in (" + empIds + ")").list();
			}
			// 原有权限
			String oldRight = "";
			iter = session.iterate("select rightVO.rightId from com.cytenia.org.vo.rolemanager.RoleVO roleVO join roleVO.rights rightVO where roleVO.roleId=" + modifyId);
			while (iter.hasNext()) {
				buffer.append(iter.next()).append(",");
			}
			oldRight = buffer.append("-1").toString();
			buffer.delete(0, buffer.length());
			// 提交的权限
			String nowRight = "";
			for (int i = 0; i < rightId.length; i++) {
				if (!rightId[i].equals("")) {
					buffer.append(rightId[i]).append(",");
				}
			}
			buffer.append("-1");
			nowRight = buffer.toString();
			buffer.delete(0, buffer.length());
			// 去掉的权限
			String cutRight = oldRight;
			// cutRight holds old rights that were not submitted; when nothing is submitted, all
			// old rights are cut. Example: old "10,11,-1" and submitted "11,12,-1" give cutRight
			// "10,-1" and addRightList [12].
			if (!nowRight.equals("-1")) {
				iter = session.iterate("select rightVO.rightId from com.cytenia.org.vo.rightmanager.RightVO rightVO where rightVO.rightId in("
								+ oldRight + ") and rightVO.rightId not in (" + nowRight + ")");
				while (iter.hasNext()) {
					buffer.append(iter.next()).append(",");
				}
				cutRight = buffer.append("-1").toString();
				buffer.delete(0, buffer.length());
			}
			// 新增的权限
			List addRightList = null;
			if (!nowRight.equals("-1")) {
				addRightList = session.createQuery("select rightVO.rightId from com.cytenia.org.vo.rightmanager.RightVO rightVO where rightVO.rightId not in ("
								+ oldRight + ") and rightVO.rightId in (" + nowRight + ")").list();
			}
			Connection conn = session.connection();
			Statement stmt = conn.createStatement();
			ResultSet rs = null;
			if (!cutUser.equals("-1")) {
				// The list always ends in -1, so a single entry means there is no cut user.
				// Otherwise the split includes -1, whose delete targets EMP_ID -1. Each cut user
				// loses scopes of the role's old rights unless another role they hold carries the
				// right.
				String[] tmp = cutUser.indexOf(",") > 0 ? cutUser.split(",") : null;
				if (tmp != null) {
					for (int i = 0; i < tmp.length; i++) {
						stmt.execute("DELETE FROM EZOFFICE.ORG_RIGHTSCOPE WHERE EMP_ID IN ("
								+ tmp[i] + ") AND EMP_ID<>0 AND RIGHT_ID IN (" + oldRight
								+ ") AND RIGHT_ID NOT IN (SELECT A.RIGHT_ID FROM EZOFFICE.ORG_ROLE_RIGHT A, EZOFFICE.ORG_USER_ROLE B WHERE A.ROLE_ID = B.ROLE_ID AND B.EMP_ID IN ("
								+ tmp[i] + ") AND A.ROLE_ID <>" + modifyId + ")");
					}
				}
			}
			// Memberships of cut users are removed after their scopes; rows with EMP_ID 0 are
			// never touched.
			stmt.execute("DELETE FROM EZOFFICE.ORG_USER_ROLE WHERE ROLE_ID=" + modifyId
					+ "  AND EMP_ID<>0 AND EMP_ID IN (" + cutUser + ")");
			if (!levelUser.equals("-1") && !cutRight.equals("-1")) {
				// Kept users lose scopes only for cut rights that none of their other roles
				// carries.
				String[] tmp = levelUser.indexOf(",") > 0 ? levelUser.split(",") : null;
				if (tmp != null) {
					for (int i = 0; i < tmp.length; i++) {
						stmt.execute("DELETE FROM EZOFFICE.ORG_RIGHTSCOPE WHERE EMP_ID IN ("
								+ tmp[i] + ")  AND EMP_ID<>0 AND RIGHT_ID IN (" + cutRight
								+ ") AND RIGHT_ID NOT IN (SELECT A.RIGHT_ID FROM EZOFFICE.ORG_ROLE_RIGHT A, EZOFFICE.ORG_USER_ROLE B WHERE A.ROLE_ID = B.ROLE_ID AND B.EMP_ID IN ("
								+ tmp[i] + ") AND A.RIGHT_ID IN (" + cutRight
								+ ") AND A.ROLE_ID <>" + modifyId + ")");
					}
				}
			}
			// 保留的用户增加新权限的范围
			if (levelUserList != null) {
				// Kept users gain a scope for each added right they lack, using the role's scope
				// type and lists.
				for (int i = 0; i < levelUserList.size() && addRightList != null; i++) {
					for (int j = 0; j < addRightList.size(); j++) {
						rs = stmt.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE EMP_ID="
								+ levelUserList.get(i) + " AND RIGHT_ID=" + addRightList.get(j));
						if (!rs.next()) {
							String s1 = "INSERT INTO EZOFFICE.ORG_RIGHTSCOPE (RIGHTSCOPE_ID, EMP_ID, RIGHT_ID, RIGHTSCOPETYPE, RIGHTSCOPESCOPE, RIGHTSCOPEUSER, RIGHTSCOPEGROUP, RIGHTSCOPE, DOMAIN_ID) VALUES ("
									+ this.getTableId() + ", " + levelUserList.get(i) + ", "
									+ addRightList.get(j) + ", " + roleScopeType + ", "
									+ prefix + "'" + orgIds + "', " + prefix + "'"
									+ userIds + "', " + prefix + "'" + groupIds
									+ "', " + prefix + "'" + scopeName + "', "
									+ domainId + ")";
							System.out.println("=====:" + s1);
							stmt.execute(s1);
						}
					}
				}
			}
			// 新增的用户增加全部权限的范围及角色关联
			if (addUserList != null) {
				// New users get a scope for every submitted right they lack, not only the added
				// ones, and then a membership row.
				for (int i = 0; i < addUserList.size() && rightId.length != 0; i++) {
					for (int j = 0; j < rightId.length; j++) {
						if (!"".equals(rightId[j])) {
							rs = stmt.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE EMP_ID="
									+ addUserList.get(i) + " AND RIGHT_ID=" + rightId[j]);
							if (!rs.next()) {
								String selectSql = "select t.rightcode from org_right t where t.right_id =" + rightId[j];
								rs = stmt.executeQuery(selectSql);
								rs.next();
								// The right's code is read first: code "00*01*01" gets type 0 with
								// empty lists, and any other code gets the role's scope. rs.next()
								// is not checked, so a missing right makes getString throw.
								if (rs.getString(1).equals("00*01*01")) {
									stmt.execute("INSERT INTO EZOFFICE.ORG_RIGHTSCOPE (RIGHTSCOPE_ID, EMP_ID, RIGHT_ID, RIGHTSCOPETYPE, RIGHTSCOPESCOPE, RIGHTSCOPEUSER, RIGHTSCOPEGROUP, RIGHTSCOPE, DOMAIN_ID) VALUES ("
											+ this.getTableId() + ", " + addUserList.get(i) + ", "
											+ rightId[j] + ", 0, '', '', '', '', " + domainId
											+ ")");
								} else {
									String s1 = "INSERT INTO EZOFFICE.ORG_RIGHTSCOPE (RIGHTSCOPE_ID, EMP_ID, RIGHT_ID, RIGHTSCOPETYPE, RIGHTSCOPESCOPE, RIGHTSCOPEUSER, RIGHTSCOPEGROUP, RIGHTSCOPE, DOMAIN_ID) VALUES ("
											+ this.getTableId() + ", " + addUserList.get(i) + ", "
											+ rightId[j] + ", " + roleScopeType + ", "
											+ prefix + "'" + orgIds + "', " + prefix
											+ "'" + userIds + "', " + prefix + "'"
											+ groupIds + "', " + prefix + "'" + scopeName
											+ "', " + domainId + ")";
									System.out.println("=====:" + s1);
									stmt.execute(s1);
								}
							}
						}
					}
					stmt.execute("INSERT INTO EZOFFICE.ORG_USER_ROLE (ROLE_ID, EMP_ID) VALUES ("
							+ modifyId + ", " + addUserList.get(i) + ")");
				}
			}
			// Role-right rows change only by the computed differences, so unchanged rights keep
			// their rows.
			if (!cutRight.equals("-1")) {
				stmt.execute("DELETE FROM EZOFFICE.ORG_ROLE_RIGHT WHERE ROLE_ID=" + modifyId
						+ " AND RIGHT_ID IN (" + cutRight + ")");
			}
			if (addRightList != null) {
				for (int i = 0; i < addRightList.size(); i++) {
					stmt.execute("INSERT INTO EZOFFICE.ORG_ROLE_RIGHT (ROLE_ID, RIGHT_ID) VALUES ("
							+ modifyId + ", " + addRightList.get(i) + ")");
				}
			}
			// The free-text fields pass through EncryptUtil.sqlcode before being placed in quotes;
			// the scope id lists and the scope type are inserted as they are.
			roleName = EncryptUtil.sqlcode(roleName);
			roleDescription = EncryptUtil.sqlcode(roleDescription);
			roleUserId = EncryptUtil.sqlcode(roleUserId);
			roleUserName = EncryptUtil.sqlcode(roleUserName);
			roleUseRange = EncryptUtil.sqlcode(roleUseRange);
			roleUseName = EncryptUtil.sqlcode(roleUseName);
			scopeName = EncryptUtil.sqlcode(scopeName);
			String sql = "UPDATE EZOFFICE.ORG_ROLE SET ROLENAME=" + prefix + "'"
					+ roleName + "', ROLEDESCRIPTION=" + prefix + "'" + roleDescription
					+ "', ROLEUSERID='" + roleUserId + "', ROLEUSERNAME=" + prefix + "'"
					+ roleUserName + "',ROLEUSERANGE=" + prefix + "'" + roleUseRange
					+ "',ROLEUSENAME=" + prefix + "'" + roleUseName + "',ROLESCOPETYPE='"
					+ roleScopeType + "',roleScopeOrg=" + prefix + "'" + orgIds
					+ "', roleScopeUser=" + prefix + "'" + userIds + "', roleScopeGroup="
					+ prefix + "'" + groupIds + "', roleScopeName=" + prefix + "'"
					+ scopeName + "',role_class_id=" + roleClassId + " WHERE ROLE_ID="
					+ modifyId;
			Dbutil bd = new Dbutil();
			HashMap varMap = new HashMap();
			// The role row is updated through Dbutil with an empty variable map, not through the
			// statement used above.
			bd.excuteBySQLWithVarMap(sql, varMap);
			// The order matters. The cleanup deletes this role's ORG_ROLE_OGP rows and the scopes
			// derived from them for users outside empIds, caching each removed scope under
			// "empId-rightId". addRoleRightsForOGP then recreates the grants and restores a cached
			// scope when the same user gets the same right again.
			Map oldRightsMap = this.cleanRoleRightsForOGP(new Long(modifyId), empIds, stmt, rs, true);
			this.addRoleRightsForOGP(new Long(modifyId), roleVO, rightId, domainId, stmt, rs, oldRightsMap);
			// This flush writes the RoleOgpVO and RoleOgpRightScopeVO entities saved by
			// addRoleRightsForOGP.
			this.session.flush();
			stmt.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("-----------------------------------------------");
			e.printStackTrace();
			System.out.println("-----------------------------------------------");
			throw e;
		} finally {
			session.close();
		}
		return Integer.valueOf(result + "");
	}

	// 添加角色
	public Integer save(RoleVO roleVO, String[] ids) throws Exception {
		// JDBC variant of add: returns 1 when the name exists in the role's domain and 0 after
		// saving, and rethrows failures.
		int result = 0;
		ConvertIdAndName cIdAndName = new ConvertIdAndName();
		EndowVO endowVO = cIdAndName.splitId(roleVO.getRoleUserId());
		String[] empIds = endowVO.getEmpIdArray().split(",");
		begin();
		try {
			String databaseType = SystemCommon.getDatabaseType();
			String roleScopeType = roleVO.getRoleScopeType();
			String userIds = roleVO.getRoleScopeUser();
			String orgIds = roleVO.getRoleScopeOrg();
			String groupIds = roleVO.getRoleScopeGroup();
			String scopeName = roleVO.getRoleScopeName();
			// As in newUpdate, only scope type 4 keeps explicit lists.
			if (!"4".equals(roleScopeType)) {
				userIds = "";
				orgIds = "";
				groupIds = "";
				scopeName = "";
			}
			String name = roleVO.getRoleName();
			String hql = "select count(*) from com.cytenia.org.vo.rolemanager.RoleVO vo where vo.roleName=:name and vo.domainId="+roleVO.getDomainId();
			Query query = session.createQuery(hql).setParameter("name", name.trim());
			Iterator iter = query.iterate();
			int count = ((Integer) iter.next()).intValue();
			if (count > 0) {// 判断系统中是否存在同名
				return new Integer(1);
			}

			// Saving and flushing first makes the ORG_ROLE row exist before the JDBC inserts on
			// the same connection refer to the new id.
			Long roleId = (Long) session.save(roleVO);
			this.session.flush();
			Connection conn = this.session.connection();
			Statement stmt = conn.createStatement();
			ResultSet rs = null;
			// Link rows are inserted one per non-empty right id, then one per non-empty employee
			// id.
			for (int i = 0; i < ids.length; i++) {
				if (!ids[i].equals("")) {
					stmt.execute("INSERT INTO EZOFFICE.ORG_ROLE_RIGHT (ROLE_ID, RIGHT_ID) VALUES ("
									+ roleId + ", " + ids[i] + ")");
				}
			}
			for (int i = 0; i < empIds.length; i++) {
				if (!empIds[i].equals("")) {
					stmt.execute("INSERT INTO EZOFFICE.ORG_USER_ROLE (ROLE_ID, EMP_ID) VALUES ("
									+ roleId + ", " + empIds[i] + ")");
				}
			}
			String prefix = "";
			if (databaseType.indexOf("sqlserver") >= 0) {
				prefix = "N";
			}
			// Each employee gets a scope for each right they lack, with the role's scope type and
			// lists. Unlike newUpdate, no right code is treated specially.
			if (ids.length > 0) {
				int len = empIds.length;
				for (int i = 0; i < len; i++) {
					if (!empIds[i].equals("")) {
						int k = ids.length;
						for (int j = 0; j < k; j++) {
							if (!ids[j].equals("")) {
								rs = stmt
										.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE RIGHT_ID="
												+ ids[j] + " AND EMP_ID="
												+ empIds[i]);
								if (!rs.next()) {
									if (!rs.next()) {
										String s1 = this.getTableId() + ", "
												+ empIds[i] + ", " + ids[j];
										s1 = "INSERT INTO EZOFFICE.ORG_RIGHTSCOPE (RIGHTSCOPE_ID, EMP_ID, RIGHT_ID, RIGHTSCOPETYPE, DOMAIN_ID, rightscope,rightscopeuser,rightscopescope,rightscopegroup) VALUES ("
												+ s1 + ", " + roleScopeType +", " + roleVO.getDomainId() +"," + prefix + "'"+scopeName+"'," + prefix + "'"+userIds+"'," + prefix + "'"+orgIds+"'," + prefix + "'"+groupIds+"'" + ")";
										System.out.println("=====:" + s1);
										stmt.execute(s1);
									}
								}
							}
						}
					}
				}
			}
			String domainId = roleVO.getDomainId();
			// A null rightsMap means users reached by organization, group or post grants get the
			// role's own scope values.
			this.addRoleRightsForOGP(roleId, roleVO, ids, domainId, stmt, rs, null);
			
			this.session.flush();
			stmt.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			result = 2;
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return new Integer(result);
	}
	
//	单个删除角色
	public String newSingleDelete(String id)
			throws Exception {
		// Deletes one role with raw SQL and returns its name, or an empty string when the row was
		// missing.
		begin();
		String result = "";
		try {
			Connection conn = this.session.connection();
			Statement stmt = conn.createStatement();
			ResultSet rs = null;
			// Grants are cleaned first, while ORG_USER_ROLE still lists the members whose own
			// scopes must be spared.
			this.cleanRoleRightsForOGP(new Long(id), stmt, rs);
			String databaseType = SystemCommon.getDatabaseType();
			// MySQL rejects a DELETE whose subquery reads the table being deleted from. So scope
			// ids are selected first and then deleted by an id list ending in -1; other databases
			// run a single DELETE.
			if (databaseType.indexOf("mysql") >= 0) {
				rs = stmt
						.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE EMP_ID IN (SELECT EMP_ID FROM EZOFFICE.ORG_USER_ROLE WHERE ROLE_ID="
								+ id
								+ ")"
								+ " AND RIGHT_ID IN (SELECT RIGHT_ID FROM EZOFFICE.ORG_ROLE_RIGHT WHERE ROLE_ID="
								+ id
								+ ")"
								+ " AND RIGHT_ID NOT IN (SELECT RIGHT_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE EMP_ID IN (SELECT EMP_ID FROM EZOFFICE.ORG_USER_ROLE WHERE ROLE_ID="
								+ id
								+ ")"
								+ " AND RIGHT_ID IN (SELECT RIGHT_ID FROM EZOFFICE.ORG_ROLE_RIGHT A, EZOFFICE.ORG_USER_ROLE B WHERE A.ROLE_ID=B.ROLE_ID AND B.EMP_ID IN (SELECT EMP_ID FROM ORG_USER_ROLE WHERE ROLE_ID="
								+ id
								+ ")"
								+ " AND A.ROLE_ID <> " + id + "))");
				StringBuffer sb = new StringBuffer();
				while (rs.next()) {
					sb.append(rs.getString(1) + ",");
				}
				rs.close();
				sb.append("-1");
				stmt.execute(
						"DELETE FROM EZOFFICE.ORG_RIGHTSCOPE WHERE RIGHTSCOPE_ID IN ("
								+ sb.toString() +")");
			} else {
				// Removes members' scopes for this role's rights, except rights found among
				// members' scopes that another role held by any member also carries.
				stmt.execute("DELETE FROM EZOFFICE.ORG_RIGHTSCOPE WHERE EMP_ID IN (SELECT EMP_ID FROM EZOFFICE.ORG_USER_ROLE WHERE ROLE_ID="
								+ id
								+ ")"
								+ " AND RIGHT_ID IN (SELECT RIGHT_ID FROM EZOFFICE.ORG_ROLE_RIGHT WHERE ROLE_ID="
								+ id
								+ ")"
								+ " AND RIGHT_ID NOT IN (SELECT RIGHT_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE EMP_ID IN (SELECT EMP_ID FROM EZOFFICE.ORG_USER_ROLE WHERE ROLE_ID="
								+ id
								+ ")"
								+ " AND RIGHT_ID IN (SELECT RIGHT_ID FROM EZOFFICE.ORG_ROLE_RIGHT A, EZOFFICE.ORG_USER_ROLE B WHERE A.ROLE_ID=B.ROLE_ID AND B.EMP_ID IN (SELECT EMP_ID FROM ORG_USER_ROLE WHERE ROLE_ID="
								+ id + ")" + " AND A.ROLE_ID <> " + id + "))");
			}
			stmt.execute("DELETE FROM EZOFFICE.ORG_ROLE_RIGHT WHERE ROLE_ID=" + id);
			stmt.execute("DELETE FROM EZOFFICE.ORG_USER_ROLE WHERE ROLE_ID=" + id);
			// The name is read before the role row is deleted.
			rs = stmt
			.executeQuery("select rolename from ezoffice.org_role where role_id="
					+ id);
			if (rs.next()) {
				result = rs.getString(1);
			}
			rs.close();
			stmt.execute("DELETE FROM EZOFFICE.ORG_ROLE WHERE ROLE_ID=" + id);
			stmt.close();
			conn.close();
		}catch(Exception e){
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
		    session.close();
		}
		return result;
	}
//  批量删除角色
	public String newBatchDelete(String[] batchDeleteId)
			throws Exception {
		String id = "";
		StringBuffer sb = new StringBuffer();
		// Ids are joined and the trailing comma removed; an empty array makes substring throw
		// before begin().
		for (int i=0; i < batchDeleteId.length; i++) {
			sb.append(batchDeleteId[i]).append(",");
		}
		id = sb.toString();
		id = id.substring(0, id.length()-1);
		String result = "";
		begin();
		try {
			Connection conn = this.session.connection();
			Statement stmt = conn.createStatement();
			ResultSet rs = null;
			// Each role's grants are cleaned one by one before the shared deletes run.
			for (int k = 0; k < batchDeleteId.length; k++) {
				  this.cleanRoleRightsForOGP(new Long(batchDeleteId[k]), stmt, rs);
			}
			String databaseType = SystemCommon.getDatabaseType();
			if (databaseType.indexOf("mysql") >= 0) {
				// The scopes spared here are those for rights carried by any role outside the
				// batch; the MySQL id list ends in 0 instead of -1.
				rs = stmt.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE EMP_ID IN (SELECT EMP_ID FROM EZOFFICE.ORG_USER_ROLE WHERE ROLE_ID IN (" + id + "))"
								+ " AND RIGHT_ID IN (SELECT RIGHT_ID FROM EZOFFICE.ORG_ROLE_RIGHT WHERE ROLE_ID IN ("
								+ id + "))" + " AND RIGHT_ID NOT IN (SELECT RIGHT_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE EMP_ID IN (SELECT EMP_ID FROM EZOFFICE.ORG_USER_ROLE WHERE ROLE_ID IN ("
								+ id + ")) AND RIGHT_ID IN (SELECT RIGHT_ID FROM EZOFFICE.ORG_ROLE_RIGHT WHERE ROLE_ID NOT IN ("
								+ id + ")))");
				StringBuffer sb2 = new StringBuffer();
				while (rs.next()) {
					sb2.append(rs.getString(1) + ",");
				}
				rs.close();
				sb2.append("0");
				stmt.execute("DELETE FROM EZOFFICE.ORG_RIGHTSCOPE WHERE RIGHTSCOPE_ID IN ("+ sb2.toString() +")");
			} else {
				stmt.execute("DELETE FROM EZOFFICE.ORG_RIGHTSCOPE WHERE EMP_ID IN (SELECT EMP_ID FROM EZOFFICE.ORG_USER_ROLE WHERE ROLE_ID IN ("+ id + "))"
							 + " AND RIGHT_ID IN (SELECT RIGHT_ID FROM EZOFFICE.ORG_ROLE_RIGHT WHERE ROLE_ID IN ("+ id + "))"
							 + " AND RIGHT_ID NOT IN (SELECT RIGHT_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE EMP_ID IN (SELECT EMP_ID FROM EZOFFICE.ORG_USER_ROLE WHERE ROLE_ID IN ("
							 + id + ")) AND RIGHT_ID IN (SELECT RIGHT_ID FROM EZOFFICE.ORG_ROLE_RIGHT WHERE ROLE_ID NOT IN (" + id + ")))");
			}
			stmt.execute("DELETE FROM EZOFFICE.ORG_ROLE_RIGHT WHERE ROLE_ID IN (" + id +")");
			stmt.execute("DELETE FROM EZOFFICE.ORG_USER_ROLE WHERE ROLE_ID IN (" + id + ")");
			
            int i = 0;
			rs = stmt
			.executeQuery("select rolename from EZOFFICE.ORG_ROLE WHERE ROLE_ID IN (" + id + ")");
			// The deleted names come back comma-joined in result-set order, for example
			// "Audit,Finance".
			while (rs.next()) {
				if(i==0){
				   result = rs.getString(1);
				}else{
				   result=result+","+rs.getString(1);
				}
				i++;
			}
			rs.close();
			stmt.execute("DELETE FROM EZOFFICE.ORG_ROLE WHERE ROLE_ID IN (" + id +")");
			stmt.close();
			conn.close();
			return result;
		}catch(Exception e){
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
		    session.close();
		}
	}
	
	//获得所有属于本机关及下属机关
	private String getAllJuniorOrgIdByRange(String range) throws Exception {
		// Turns a range such as "*12**15*" into the ids of organizations whose orgIdString
		// contains $12$ or $15$, returned as "ids,-1". A null range, or one without *, gives just
		// "-1". Uses the already open session.
		StringBuffer result = new StringBuffer();
		if (range != null && range.indexOf("*") >= 0) {
			StringBuffer where = new StringBuffer(" WHERE ");
			// Stripping the outer asterisks leaves "12**15", which splits on ** into 12 and 15.
			range = range.substring(1, range.length() - 1);
			String[] rangeArray = { "" };
			if (range.indexOf("*") >= 0) {
				rangeArray = range.split("\\*\\*");
			} else {
				rangeArray[0] = range;
			}
			for (int i = 0; i < rangeArray.length; i++) {
				where.append(" org.orgIdString like '%$").append(rangeArray[i]).append("$%' or ");
			}
			where.append(" 1<>1 ");
			// The chain of or terms ends with 1<>1, which is false, so the trailing or adds no
			// rows.
			Iterator iter = session.iterate("SELECT org.orgId FROM com.cytenia.org.vo.organizationmanager.OrganizationVO org " + where.toString());
			while (iter.hasNext()) {
				result.append(iter.next() + ",");
			}
			result.append("-1");
		} else {
			result.append("-1");
		}
		return result.toString();
	}

	// 清除角色按机关、群组、岗位授予的权限范围
	private Map cleanRoleRightsForOGP(Long roleId, Statement stmt, ResultSet rs) throws Exception {
		// Collects the role's direct members as "a,b,-1" and delegates without caching, so those
		// members' scopes are not removed. The rs argument is only a local variable here.
		String temp_new_role_userId = "";
		rs = stmt.executeQuery("select emp_id from ORG_USER_ROLE where role_id=" + roleId);
		while (rs.next()) {
			temp_new_role_userId += rs.getLong(1) + ",";
		}
		temp_new_role_userId += "-1";		
		String user = temp_new_role_userId;
		return this.cleanRoleRightsForOGP(roleId, user, stmt, rs, false);
	}
	
	// 清除角色按机关、群组、岗位授予的权限范围，可选缓存被删除的范围（键为 用户ID-权限ID）
	private Map cleanRoleRightsForOGP(Long roleId, String userIds, Statement stmt, ResultSet rs, boolean isCacheRights) throws Exception {
		// Finds every user the role reaches through its organization, group and post grants,
		// except userIds. It removes their scopes for the rights recorded on those grants, then
		// drops the grant rows. When isCacheRights is true it returns the removed scopes keyed
		// "empId-rightId"; for example, "35-10" maps to {type, org scope, user scope, group scope,
		// display text}.
		Map result = new HashMap();
		String temp_old_role_orgId = "";
		rs = stmt.executeQuery("select ogp_obj from ORG_ROLE_OGP where ogp_type=1 and role_id=" + roleId);
		while (rs.next()) {
			temp_old_role_orgId += rs.getLong(1) + ",";
		}
		String temp_old_role_groupId = "";
		rs = stmt.executeQuery("select ogp_obj from ORG_ROLE_OGP where ogp_type=2 and role_id=" + roleId);
		while (rs.next()) {
			temp_old_role_groupId += rs.getLong(1) + ",";
		}
		String temp_old_role_postId = "";
		rs = stmt.executeQuery("select ogp_obj, ogp_org_id from ORG_ROLE_OGP where ogp_type=3 and role_id=" + roleId);
		while (rs.next()) {
			// Post grants are kept as "orgId-postId" when tied to an organization, otherwise as
			// the post id alone.
			temp_old_role_postId += (rs.getString(2) != null ? (rs.getString(2)+"-"+rs.getLong(1)) : (rs.getLong(1)+"")) + ",";
		}
		String userIdArrs_ = "";
		if (!"".equals(temp_old_role_orgId)) {
			temp_old_role_orgId = temp_old_role_orgId.substring(0, temp_old_role_orgId.length()-1);
			String[] temp = temp_old_role_orgId.split(",");
			// 1<1 is false and starts the or chain, so only the appended terms can match.
			String where_ = " 1<1 ";
			for (int i = 0; i < temp.length; i++) {
				where_ += " or c.orgidstring like '%$" + temp[i] + "$%' ";
				where_ += " or a.sidelineorg like '%*" + temp[i] + "*%' ";
			}
			// Reach through organizations includes sideline organizations and skips deleted
			// employees; the group and post queries below do not test that flag.
			rs = stmt.executeQuery("select distinct a.emp_id from org_employee a, org_organization_user b, org_organization c where a.emp_id=b.emp_id and b.org_id=c.org_id and (" + where_ + ") and a.userisdeleted=0 and a.emp_id not in("+userIds+")");
			while (rs.next()) {
				userIdArrs_ += rs.getLong(1) + ",";
			}
		}
		if (!"".equals(temp_old_role_groupId)) {
			temp_old_role_groupId = temp_old_role_groupId.substring(0, temp_old_role_groupId.length()-1);
			rs = stmt.executeQuery("select distinct a.emp_id from ORG_USER_GROUP a where a.group_id in (" + temp_old_role_groupId + ") and a.emp_id not in("+userIds+")");
			while (rs.next()) {
				userIdArrs_ += rs.getLong(1) + ",";
			}
		}
		if (!"".equals(temp_old_role_postId)) {
			temp_old_role_postId = temp_old_role_postId.substring(0, temp_old_role_postId.length()-1);
			String[] temp = temp_old_role_postId.split(",");
			String where_ = " 1<1 ";
			for (int i = 0; i < temp.length; i++) {
				String tempVal = temp[i];
				String tempOrgId = "";
				String tempPostId = tempVal;
				if (tempVal.indexOf("-") != -1) {
					tempOrgId = tempVal.split("\\-")[0];
					tempPostId = tempVal.split("\\-")[1];
				}
				where_ += " or (d.id=" + tempPostId + " " + (!"".equals(tempOrgId) ? (" and c.org_id="+tempOrgId) : "") + ") ";
			}
			rs = stmt.executeQuery("select distinct a.emp_id from org_employee a, org_organization_user b, org_organization c, gj_station d where a.emp_id=b.emp_id and b.org_id=c.org_id and a.empposition=d.station_name and (" + where_ + ") and a.emp_id not in("+userIds+")");
			while (rs.next()) {
				userIdArrs_ += rs.getLong(1) + ",";
			}
		}
		if (!"".equals(userIdArrs_)) {
			userIdArrs_ = userIdArrs_.substring(0, userIdArrs_.length()-1);
			String temp_old_role_rightId = "";
			// Rights come from ORG_ROLE_OGP_RIGHTSCOPE, so only rights granted through this role's
			// grants are touched; if there are none, no scopes are deleted.
			rs = stmt.executeQuery("select distinct right_id from ORG_ROLE_OGP_RIGHTSCOPE where ogp_id in (select ogp_id from ORG_ROLE_OGP where role_id="+roleId+")");
		    while (rs.next()) {
		    	temp_old_role_rightId += rs.getLong(1) + ",";
		    }
		    if (!"".equals(temp_old_role_rightId)) {
		    	temp_old_role_rightId = temp_old_role_rightId.substring(0, temp_old_role_rightId.length()-1);
		    	String where_ = "";
		    	String[] tempArr = userIdArrs_.split(",");
				for (int i = 0;i < tempArr.length; i++) {
					if (i > 0) 
						where_ += " or ";
					where_ += " emp_id = " + tempArr[i];
				}
				if (isCacheRights) {
					// The cache is read before the delete with the same filter, so the map holds
					// exactly the rows about to be removed.
					rs = stmt.executeQuery("select distinct EMP_ID, RIGHT_ID, RIGHTSCOPETYPE, RIGHTSCOPESCOPE, RIGHTSCOPEUSER, RIGHTSCOPEGROUP, RIGHTSCOPE, DOMAIN_ID from ORG_RIGHTSCOPE where (" + where_ + ") and right_id in (" + temp_old_role_rightId + ")");
					while (rs.next()) {
						String empId = rs.getLong(1) + "";
						String rightId = rs.getLong(2) + "";
						String rightScopeType = rs.getString(3);
						String orgScope = rs.getString(4);
						String userScope = rs.getString(5);
						String groupScope = rs.getString(6);
						String rightScopeDspStr = rs.getString(7);
						result.put(empId+"-"+rightId, new String[]{rightScopeType, orgScope, userScope, groupScope, rightScopeDspStr});
					}
				}
		    	// These scopes are deleted even when another role also gives the user the right.
		    	stmt.execute("delete from ORG_RIGHTSCOPE where (" + where_ + ") and right_id in (" + temp_old_role_rightId + ")");
		    }
		}
		// Grant scope rows are deleted before the grants they refer to; callers recreate grants
		// afterwards when needed.
		stmt.execute("delete from ORG_ROLE_OGP_RIGHTSCOPE where ogp_id in (select ogp_id from ORG_ROLE_OGP where role_id="+roleId+")");
		stmt.execute("delete from ORG_ROLE_OGP where role_id="+roleId);
		return result;
	}
	
	// 按机关、群组、岗位为角色授予权限范围，rightsMap 中有缓存范围时沿用原范围
	private String addRoleRightsForOGP(Long roleId, RoleVO roleVO, String[] rightIds, String domainId,  Statement stmt, ResultSet rs, Map rightsMap) throws Exception {
		String databaseType = SystemCommon.getDatabaseType();
		String prefix = "";
		if (databaseType.indexOf("sqlserver") >= 0) {
		  prefix = "N";
		}
		// Without rights nothing is saved, not even the grant rows. Each organization, group and
		// post in the role's selection becomes a RoleOgpVO plus one RoleOgpRightScopeVO per right
		// carrying the role's scope. Every user reached who has no scope for that right then gets
		// an ORG_RIGHTSCOPE row.
		if (rightIds != null && rightIds.length > 0) {
			int rLen = rightIds.length;
			String roleScopeType = roleVO.getRoleScopeType();
			// The user, org and group lists default to empty strings; the scope type must parse as
			// a short further on.
			String userIds = roleVO.getRoleScopeUser() != null ? roleVO.getRoleScopeUser() : ""; 
			String orgIds = roleVO.getRoleScopeOrg() != null  ? roleVO.getRoleScopeOrg() : ""; 
			String groupIds = roleVO.getRoleScopeGroup() != null ? roleVO.getRoleScopeGroup() : ""; 
			String scopeName = roleVO.getRoleScopeName();
			//机关
			String temp_orgIds = roleVO.getRoleOrgIds();
			if (temp_orgIds != null && !"".equals(temp_orgIds)) {
				ConversionString cs = new ConversionString(temp_orgIds);
				temp_orgIds = cs.getOrgIdString();
				if (!"".equals(temp_orgIds)) {
					String[] temp = temp_orgIds.split(",");
					for (int i = 0; i < temp.length; i++) {
						RoleOgpVO ogpVO = new RoleOgpVO();
						ogpVO.setRoleId(roleId);
						ogpVO.setOgpType(new Integer(1));
						ogpVO.setOgpObj(new Long(temp[i]));
						ogpVO.setDomainId(new Long(domainId));
						// session.save returns the generated grant id, which links each grant
						// scope created below.
						Long ogpId = (Long) session.save(ogpVO);
						for (int j = 0; j < rLen; j++) {
							if (!rightIds[j].equals("")) {
  							    RoleOgpRightScopeVO ogpRightScope = new RoleOgpRightScopeVO();
  							  ogpRightScope.setOgpId(ogpId);
  							  ogpRightScope.setRightId(new Long(rightIds[j]));
  							  ogpRightScope.setRightScopeType(Short.parseShort(roleScopeType));
  							  ogpRightScope.setRightScope(scopeName);
  							  ogpRightScope.setRightScopeUser(userIds);
  							  ogpRightScope.setRightScopeScope(orgIds);
  							  ogpRightScope.setRightScopeGroup(groupIds);
  							  ogpRightScope.setDomainId(domainId);
  							  session.save(ogpRightScope);
							}
						}
					}
				  String where_ = " 1<1 ";
				  for (int i = 0; i < temp.length; i++) {
					where_ += " or c.orgidstring like '%$" + temp[i] + "$%' ";
					where_ += " or a.sidelineorg like '%*" + temp[i] + "*%' ";
				  }
				  // Reach through organizations matches the organization path or a sideline
				  // organization and skips deleted employees, as in the cleanup.
				  rs = stmt.executeQuery("select distinct a.emp_id from org_employee a, org_organization_user b, org_organization c where a.emp_id=b.emp_id and b.org_id=c.org_id and (" + where_ + ") and a.userisdeleted=0");
				  String userIdArrs_ = "";
				  while (rs.next()) {
					userIdArrs_ += rs.getLong(1) + ",";
				  }
				  if (!"".equals(userIdArrs_)) {
			          userIdArrs_ = userIdArrs_.substring(0, userIdArrs_.length()-1);
			          String[] userIdArr = userIdArrs_.split(",");
			          for (int i = 0; i < userIdArr.length; i++) {
	                    for (int j = 0; j < rLen; j++) {
	                    	if (!rightIds[j].equals("")) {
	      					  rs = stmt.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE RIGHT_ID="
	      								+ rightIds[j] + " AND EMP_ID="
	      								+ userIdArr[i]);
	      					  // A scope is inserted only when the user has none for the right, so
	      					  // existing scopes win.
	      					  if (!rs.next()) {
	      						  // When the cleanup cached a scope for this user and right, its
	      						  // type and lists are used instead of the role's; null or the
	      						  // text "null" becomes an empty string.
	      						  if (rightsMap != null && rightsMap.get(userIdArr[i]+"-"+rightIds[j]) != null) {
	      								String[] rightScopes = (String[]) rightsMap.get(userIdArr[i]+"-"+rightIds[j]);
	      								roleScopeType = rightScopes[0];
	      								orgIds = rightScopes[1];
	      								userIds = rightScopes[2];
	      								groupIds = rightScopes[3];
	      								scopeName = rightScopes[4];
	      								if (userIds == null || "null".equals(userIds))
	      									userIds = "";
	      								if (orgIds == null || "null".equals(orgIds))
	      									orgIds = "";
	      								if (groupIds == null || "null".equals(groupIds))
	      									groupIds = "";
	      							}
	      					      stmt.execute("INSERT INTO EZOFFICE.ORG_RIGHTSCOPE (RIGHTSCOPE_ID, EMP_ID, RIGHT_ID, RIGHTSCOPETYPE, DOMAIN_ID, rightscope,rightscopeuser,rightscopescope,rightscopegroup) VALUES ("
	      					    		    + this.getTableId() + ", " + userIdArr[i] + ", " + rightIds[j] + ", " + roleScopeType +", "+ domainId +"," + prefix + "'" + scopeName +  "'," + prefix + "'"+userIds+"'," + prefix + "'"+orgIds+"'," + prefix + "'"+groupIds+"'" + ")");
	      					  }
	                    	}
	                    }
			          }
				  }
				}
			}
			//群组
			String temp_groupIds = roleVO.getRoleGroupIds();
			if (temp_groupIds != null && !"".equals(temp_groupIds)) {
				ConversionString cs = new ConversionString(temp_groupIds);
				temp_groupIds = cs.getGroupIdString();
				if (!"".equals(temp_groupIds)) {
					String[] temp = temp_groupIds.split(",");
					for (int i = 0; i < temp.length; i++) {
						RoleOgpVO ogpVO = new RoleOgpVO();
						ogpVO.setRoleId(roleId);
						ogpVO.setOgpType(new Integer(2));
						ogpVO.setOgpObj(new Long(temp[i]));
						ogpVO.setDomainId(new Long(domainId));					
						Long ogpId = (Long) session.save(ogpVO);
						for (int j = 0; j < rLen; j++) {
							if (!rightIds[j].equals("")) {
								RoleOgpRightScopeVO ogpRightScope = new RoleOgpRightScopeVO();
								ogpRightScope.setOgpId(ogpId);
								ogpRightScope.setRightId(new Long(rightIds[j]));
								ogpRightScope.setRightScopeType(Short.parseShort(roleScopeType));
								ogpRightScope.setRightScope(scopeName);
								ogpRightScope.setRightScopeUser(userIds);
								ogpRightScope.setRightScopeScope(orgIds);
								ogpRightScope.setRightScopeGroup(groupIds);
								ogpRightScope.setDomainId(domainId);
								session.save(ogpRightScope);
							}
						}
					}
					// Reach through groups covers every member of the selected groups.
					rs = stmt.executeQuery("select distinct a.emp_id from ORG_USER_GROUP a where a.group_id in ("+temp_groupIds+")");
					String userIdArrs_ = "";
					while (rs.next()) {
						userIdArrs_ += rs.getLong(1) + ",";
					}
					if (!"".equals(userIdArrs_)) {
						userIdArrs_ = userIdArrs_.substring(0, userIdArrs_
								.length() - 1);
						String[] userIdArr = userIdArrs_.split(",");
						for (int i = 0; i < userIdArr.length; i++) {
							for (int j = 0; j < rLen; j++) {
								if (!rightIds[j].equals("")) {
									rs = stmt
											.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE RIGHT_ID="
													+ rightIds[j]
													+ " AND EMP_ID="
													+ userIdArr[i]);
									if (!rs.next()) {
			  						  if (rightsMap != null && rightsMap.get(userIdArr[i]+"-"+rightIds[j]) != null) {
			  								String[] rightScopes = (String[]) rightsMap.get(userIdArr[i]+"-"+rightIds[j]);
			  								roleScopeType = rightScopes[0];
			  								orgIds = rightScopes[1];
			  								userIds = rightScopes[2];
			  								groupIds = rightScopes[3];
			  								scopeName = rightScopes[4];
			  								if (userIds == null || "null".equals(userIds))
			  									userIds = "";
			  								if (orgIds == null || "null".equals(orgIds))
			  									orgIds = "";
			  								if (groupIds == null || "null".equals(groupIds))
			  									groupIds = "";
			  							}
										stmt
												.execute("INSERT INTO EZOFFICE.ORG_RIGHTSCOPE (RIGHTSCOPE_ID, EMP_ID, RIGHT_ID, RIGHTSCOPETYPE, DOMAIN_ID, rightscope,rightscopeuser,rightscopescope,rightscopegroup) VALUES ("
														+ this.getTableId()
														+ ", "
														+ userIdArr[i]
														+ ", "
														+ rightIds[j]
														+ ", "
														+ roleScopeType
														+", "+ domainId +"," + prefix + "'" + scopeName +  "'," + prefix + "'"+userIds+"'," + prefix + "'"+orgIds+"'," + prefix + "'"+groupIds+"'" + ")");
									}
								}
							}
						}
					}
				}
			}
			//岗位
			String temp_postIds = roleVO.getRolePostIds();
			if (temp_postIds != null && !"".equals(temp_postIds)) {
				ConversionString cs = new ConversionString(temp_postIds);
				temp_postIds = cs.getPostIdString();
				if (!"".equals(temp_postIds)) {
					String[] temp = temp_postIds.split(",");
					for (int i = 0; i < temp.length; i++) {
						String tempVal = temp[i];
						String tempOrgId = "";
						String tempPostId = tempVal;
						// A post entry "3-4" means post 4 within organization 3 and sets ogpOrgId;
						// "4" alone leaves it null and matches that post in any organization.
						if (tempVal.indexOf("-") != -1) {
							tempOrgId = tempVal.split("\\-")[0];
							tempPostId = tempVal.split("\\-")[1];
						}
						RoleOgpVO ogpVO = new RoleOgpVO();
						ogpVO.setRoleId(roleId);
						ogpVO.setOgpType(new Integer(3));
						ogpVO.setOgpObj(new Long(tempPostId));
						ogpVO.setOgpOrgId(!"".equals(tempOrgId) ? (new Long(tempOrgId)) : null);
						ogpVO.setDomainId(new Long(domainId));
						Long ogpId = (Long) session.save(ogpVO);
						for (int j = 0; j < rLen; j++) {
							if (!rightIds[j].equals("")) {
								RoleOgpRightScopeVO ogpRightScope = new RoleOgpRightScopeVO();
								ogpRightScope.setOgpId(ogpId);
								ogpRightScope.setRightId(new Long(rightIds[j]));
								ogpRightScope.setRightScopeType(Short.parseShort(roleScopeType));
								ogpRightScope.setRightScope(scopeName);
								ogpRightScope.setRightScopeUser(userIds);
								ogpRightScope.setRightScopeScope(orgIds);
								ogpRightScope.setRightScopeGroup(groupIds);
								ogpRightScope.setDomainId(domainId);
								session.save(ogpRightScope);
							}
						}
					}	
					String where_ = " 1<1 ";
					  for (int i = 0; i < temp.length; i++) {
						String tempVal = temp[i];
						String tempOrgId = "";
						String tempPostId = tempVal;
						if (tempVal.indexOf("-") != -1) {
							tempOrgId = tempVal.split("\\-")[0];
							tempPostId = tempVal.split("\\-")[1];
						}
						where_ += " or (d.id=" + tempPostId + " " + (!"".equals(tempOrgId) ? (" and c.org_id="+tempOrgId) : "") + ") ";
					  }
					  rs = stmt.executeQuery("select distinct a.emp_id from org_employee a, org_organization_user b, org_organization c, gj_station d where a.emp_id=b.emp_id and b.org_id=c.org_id and a.empposition=d.station_name and (" + where_ + ")");
					  String userIdArrs_ = "";
					  while (rs.next()) {
						userIdArrs_ += rs.getLong(1) + ",";
					  }
					  if (!"".equals(userIdArrs_)) {
				          userIdArrs_ = userIdArrs_.substring(0, userIdArrs_.length()-1);
				          String[] userIdArr = userIdArrs_.split(",");
				          for (int i = 0; i < userIdArr.length; i++) {
							for (int j = 0; j < rLen; j++) {
								if (!rightIds[j].equals("")) {
									rs = stmt
											.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE RIGHT_ID="
													+ rightIds[j]
													+ " AND EMP_ID="
													+ userIdArr[i]);
									if (!rs.next()) {
				  						  if (rightsMap != null && rightsMap.get(userIdArr[i]+"-"+rightIds[j]) != null) {
				  								String[] rightScopes = (String[]) rightsMap.get(userIdArr[i]+"-"+rightIds[j]);
				  								roleScopeType = rightScopes[0];
				  								orgIds = rightScopes[1];
				  								userIds = rightScopes[2];
				  								groupIds = rightScopes[3];
				  								scopeName = rightScopes[4];
				  								if (userIds == null || "null".equals(userIds))
				  									userIds = "";
				  								if (orgIds == null || "null".equals(orgIds))
				  									orgIds = "";
				  								if (groupIds == null || "null".equals(groupIds))
				  									groupIds = "";
				  							}
										stmt
												.execute("INSERT INTO EZOFFICE.ORG_RIGHTSCOPE (RIGHTSCOPE_ID, EMP_ID, RIGHT_ID, RIGHTSCOPETYPE, DOMAIN_ID, rightscope,rightscopeuser,rightscopescope,rightscopegroup) VALUES ("
														+ this.getTableId()
														+ ", "
														+ userIdArr[i]
														+ ", "
														+ rightIds[j]
														+ ", "
														+ roleScopeType
														+", "+ domainId +"," + prefix + "'" + scopeName +  "'," + prefix + "'"+userIds+"'," + prefix + "'"+orgIds+"'," + prefix + "'"+groupIds+"'" + ")");
									}
								}
							}
				          }
					  }
				}
			}
		}		
		// Always returns "1"; failures surface as exceptions.
		return "1";
	}
	
	public List getUserRole2(String userId) throws Exception {
		List list = null;
		// Finds roles whose roleuserid contains $userId$ by a like match through Dbutil, without a
		// Hibernate session; a null or empty user id returns null.
		if(userId != null && !"".equals(userId)) {		
			Dbutil dbu = new Dbutil();
			String sql = "select distinct role_id from ORG_ROLE where roleuserid like'%$" + userId + "$%' ";
			list = dbu.getDataListBySQL(sql, new HashMap());
			return list;
		}
		return null;
	}
	
	//处理丢失权限
	public String dealLostRole(String user, String oldRight, Map varMap, Statement stmt, ResultSet rs) throws Exception {
		// Gives each listed user a scope for each listed right they lack; the caller owns stmt.
		// Returns "0" when either list is empty or just -1 and "1" after processing, and rethrows
		// failures.
		String result = "0";
		try {
			if (user != null && !"".equals(user) && !"-1".equals(user) 
					&& oldRight != null && !"".equals(oldRight) && !"-1".equals(oldRight)) {
		        // varMap must hold domainId, userIds, orgIds, groupIds, scopeName, prefix and
		        // roleScopeType; a missing key makes toString throw.
		        String domainId = varMap.get("domainId").toString();
		        String userIds = varMap.get("userIds").toString();
		        String orgIds = varMap.get("orgIds").toString();
		        String groupIds = varMap.get("groupIds").toString();
		        String scopeName = varMap.get("scopeName").toString();
		        String prefix = varMap.get("prefix").toString();
		        String roleScopeType = varMap.get("roleScopeType").toString();
		        logger.debug("========[dealLostRole domainId:]" + domainId);
		        logger.debug("========[dealLostRole userIds:]" + userIds);
		        logger.debug("========[dealLostRole orgIds:]" + orgIds);
		        logger.debug("========[dealLostRole groupIds:]" + groupIds);
		        logger.debug("========[dealLostRole scopeName:]" + scopeName);
		        logger.debug("========[dealLostRole prefix:]" + prefix);
		        logger.debug("========[dealLostRole roleScopeType:]" + roleScopeType);
		        // One leading and one trailing comma are trimmed, so ",5,6," becomes "5,6"; -1 and
		        // empty items are skipped in the loops.
		        if (user.startsWith(","))
		        	user = user.substring(1, user.length());
		        if (oldRight.startsWith(",")) 
		        	oldRight = oldRight.substring(1, oldRight.length());
		        if (user.endsWith(",")) 
		        	user = user.substring(0, user.length() - 1);
		        if (oldRight.endsWith(",")) 
		        	oldRight = oldRight.substring(0, oldRight.length() - 1);
		        logger.debug("========[dealLostRole user:]" + user);
		        logger.debug("========[dealLostRole oldRight:]" + oldRight);
		        String[] userArr = user.split(",");
		        String[] rightArr = oldRight.split(",");
		        for (int i = 0;i < userArr.length; i++) {
		          if (!"".equals(userArr[i]) && !"-1".equals(userArr[i])) {
		        	if (rightArr.length == 0)
		        		break;
		        	for (int j = 0;j < rightArr.length; j++) {		        	  
		        	  if (!"".equals(rightArr[j]) && !"-1".equals(rightArr[j])) {
		        		rs = stmt
						.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE EMP_ID="
								+ userArr[i]
								+ " AND RIGHT_ID="
								+ rightArr[j]);
  					    if (!rs.next()) {
  						  String selectSql = "select t.rightcode from org_right t where t.right_id ="+rightArr[j];
  						  rs =stmt.executeQuery(selectSql);
  						  // rs.next() is not checked, so a right id with no row makes getString
  						  // throw.
  						  rs.next();
  						  // Right code "00*01*01" gets type 0 and empty lists; every other right
  						  // takes its scope values from varMap.
  						  if(rs.getString(1).equals("00*01*01")){
  							stmt
							.execute("INSERT INTO EZOFFICE.ORG_RIGHTSCOPE (RIGHTSCOPE_ID, EMP_ID, RIGHT_ID, RIGHTSCOPETYPE, RIGHTSCOPESCOPE, RIGHTSCOPEUSER, RIGHTSCOPEGROUP, RIGHTSCOPE, DOMAIN_ID) VALUES ("
									+ this.getTableId()
									+ ", "
									+ userArr[i]
									+ ", "
									+ rightArr[j]
									+ ", 0"
									+ ", '', '', '', ''"
									+ ", "+ domainId+")");
  						  }else{
  						    String s1 = this.getTableId()
									+ ", "
									+ userArr[i]
									+ ", "
									+ rightArr[j];
					        s1 = "INSERT INTO EZOFFICE.ORG_RIGHTSCOPE (RIGHTSCOPE_ID, EMP_ID, RIGHT_ID, RIGHTSCOPETYPE, RIGHTSCOPESCOPE, RIGHTSCOPEUSER, RIGHTSCOPEGROUP, RIGHTSCOPE, DOMAIN_ID) VALUES ("
					        		+ s1 + ", " + roleScopeType +", "+ prefix + "'" + orgIds +  "', "+ prefix + "'" + userIds +  "', "+ prefix + "'" + groupIds +  "', "+ prefix + "'" + scopeName +  "'" +", "+ domainId+")";
					        logger.debug("========[dealLostRole s1]:" + s1);
					        stmt.execute(s1);
  						  }
  					    }
		               }
		          	 }
		            }
		          }
		        result = "1";
			}
		} catch (Exception e) {
			System.out.println("-----------------------------------------------");
			result = "2";
			e.printStackTrace();
			System.out.println("-----------------------------------------------");
			throw e;
		} 
		return result;
	}	
}
