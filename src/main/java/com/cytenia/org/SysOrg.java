/*
 * Looks up organizations, users, rights and groups, mostly through Hibernate, for callers that
 * need a common organization interface. Every session-based method follows the same cycle: begin()
 * prepares the inherited session, one load or query runs, any exception is printed and swallowed,
 * and finally the session is closed and both session and transaction are set to null. Failures
 * therefore surface only as a null result, or -1 for getRightScope, never as a thrown exception.
 * Because session and transaction are instance fields shared by all methods, calls on one instance
 * must not overlap. Right checks, role ids and group members are handed to ManagerBD, RoleBD and
 * GroupBD instead.
 */
package com.cytenia.org;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.org.bd.groupmanager.GroupBD;
import com.cytenia.org.bd.rolemanager.RoleBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.org.vo.usermanager.UserPO;

import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Query;

/**
 * <p>Title:组织机构接口类</p>
 * <p>Description:公共的组织机构接口</p>
 */
public class SysOrg extends HibernateBase {

	/**
	 * 取机构VO
	 *
	 * @param orgId String
	 * @return OrganizationVO
	 */
	public OrganizationVO getOrgVOByOrgId(String orgId) {
		// Stays null when orgId is not numeric (new Long throws), when loading fails, or when
		// begin() fails.
		OrganizationVO result = null;
		try {
			begin();
			result = (OrganizationVO) session.load(
					OrganizationVO.class, new Long(orgId));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clearing the fields after close means the next call always works on a fresh session
			// from begin() and never reuses this one.
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * 取父机构VO
	 *
	 * @param orgId String
	 * @return OrganizationVO
	 */
	public OrganizationVO getParentOrgVOByOrgId(String orgId) {
		OrganizationVO result = null;
		try {
			begin();

			// Two loads are needed: the first reads the organization only to get its parent id,
			// and the second loads that parent. A null parent id makes longValue() throw, which
			// ends in the catch and a null result.
			OrganizationVO orgVO = (OrganizationVO) session.load(
					OrganizationVO.class, new Long(orgId));

			result = (OrganizationVO) session.load(
					OrganizationVO.class,
					new Long(orgVO.getOrgParentOrgId().longValue()));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * 取机构VO列表
	 *
	 * @param orgId String
	 * @return List
	 */
	public List getSubOrgListByOrgId(String orgId) {
		List result = null;
		try {
			begin();

			Query query = session.createQuery("select vo from "
					+ "com.cytenia.org.vo.organizationmanager.OrganizationVO vo " +
					"where vo.orgStatus=0 and vo.orgIdString like :orgIdPattern");
			// The id is wrapped in $ delimiters before matching orgIdString. For example, orgId
			// "12" becomes "%$12$%", which matches a stored string containing "$12$" but not one
			// containing "$112$". Only rows with orgStatus 0 are returned.
			query.setString("orgIdPattern", "%$" + orgId + "$%");
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}

		return result;
	}

	/**
	 * 根据公司Id取该公司的机构VO列表
	 *
	 * @param domainId String
	 * @return List
	 */
	public List getAllOrgListByDomainId(String domainId) {
		List result = null;
		try {
			begin();

			// domainId is placed into the HQL text as a literal, so it must be numeric text. Other
			// input makes the query fail, and the method returns null.
			Query query = session.createQuery("select vo from "
					+ "com.cytenia.org.vo.organizationmanager.OrganizationVO vo " +
					"where vo.orgStatus=0 and vo.domainId=" + domainId);
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}

		return result;
	}

	/**
	 * 取人员VO
	 *
	 * @param userId String
	 * @return EmployeeVO
	 */
	public EmployeeVO getUserVOByUserId(String userId) {
		EmployeeVO result = null;
		try {
			begin();
			// userId must parse as a long; otherwise the result is null.
			result = (EmployeeVO) session.load(
					EmployeeVO.class, new Long(userId));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}

		return result;
	}

	/**
	 * 取人员指定上级领导
	 *
	 * @param userId String
	 * @return String
	 */
	public String getLeaderUserVOByUserId(String userId) {
		String result = null;
		try {
			begin();
			UserPO po = (UserPO) session.load(
					UserPO.class, new Long(userId));
			// The leader is returned as the id string stored on UserPO, not as a loaded employee.
			result = po.getEmpLeaderId();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}

		return result;
	}

	/**
	 * 取主要机构VO
	 *
	 * @param userId String
	 * @return OrganizationVO
	 */
	public OrganizationVO getOrgVOByUserId(String userId) {
		OrganizationVO result = null;
		try {
			begin();

			// Only the first organization from the join is taken. The query has no order by, so
			// which joined organization counts as the main one depends on the order in which the
			// results come back.
			Iterator it = session.createQuery(
					"select vo from com.cytenia.org.vo.usermanager.UserPO po " +
					"join po.organizations vo where po.empId=" + userId).iterate();

			if (it.hasNext()) {
				result = (OrganizationVO) it.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}

		return result;
	}

	/**
	 * 取主要机构VO的父机构VO
	 *
	 * @param userId String
	 * @return OrganizationVO
	 */
	public OrganizationVO getParentOrgVOByUserId(String userId) {
		OrganizationVO result = null;
		try {
			begin();

			// Only the parent id column is selected, and that parent is then loaded in the same
			// session. A user with no joined organization leaves the result null.
			Iterator it = session.createQuery(
					"select vo.orgParentOrgId from " +
					"com.cytenia.org.vo.usermanager.UserPO po " +
					"join po.organizations vo where po.empId=" + userId).iterate();

			if (it.hasNext()) {
				Long orgParentOrgId = (Long) it.next();

				result = (OrganizationVO) session.load(
						OrganizationVO.class, orgParentOrgId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}

		return result;
	}

	/**
	 * 取人员VO
	 *
	 * @param userAccount String
	 * @return EmployeeVO
	 */
	public EmployeeVO getUserVOByUserAccount(String userAccount) {
		EmployeeVO result = null;
		try {
			begin();

			// The account is bound as a named parameter. If several employees share the account,
			// only the first row returned is used.
			Iterator it = session.createQuery(
					"select vo from com.cytenia.org.vo." +
					"usermanager.EmployeeVO vo " +
					"where vo.userAccounts=:userAccount")
					.setString("userAccount", userAccount).iterate();

			if (it.hasNext()) {
				result = (EmployeeVO) it.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}

		return result;
	}

	/**
	 * 取兼职机构Id串
	 *
	 * @param userId String
	 * @return String
	 */
	public String getSidelineOrgIdsByUserId(String userId) {
		String result = null;

		try {
			begin();
			UserPO po = (UserPO) session.load(
					UserPO.class, new Long(userId));
			// The stored sideline organization string is returned unchanged, without splitting or
			// resolving it.
			result = po.getSidelineOrg();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}

		return result;
	}

	/**
	 * 判断某用户是否拥有某权限
	 *
	 * @param userId String
	 * @param rightCode String
	 * @return boolean
	 */
	public boolean hasRights(String userId, String rightCode) {
		ManagerBD managerBD = new ManagerBD();
		return managerBD.hasRight(userId, rightCode);
	}

	/**
	 * 取某用户某权限的数据范围
	 *
	 * @param userId String
	 * @param rightCode String
	 * @return int
	 */
	public int getRightScope(String userId, String rightCode) {
		// -1 marks "no scope found", and it is also what a caller gets on any exception.
		int result = -1;

		try {
			begin();
			/*
			 * 按用户所属domainId限定权限
			 */
			String domainId = session.createQuery("select emp.domainId from "
					+ "com.cytenia.org.vo.usermanager.UserPO emp WHERE "
					+ "emp.empId=" + userId).iterate()
					.next().toString();

			Iterator it = session.createQuery(
					"select aaa.rightScopeType from " +
					"com.cytenia.org.vo.rolemanager.RightScopeVO aaa " +
					"join aaa.employee bbb " +
					"join aaa.right ccc " +
					"where bbb.empId = " + userId +
					" and ccc.rightCode = :rightCode" +
					" and ccc.domainId=" + domainId)
					.setString("rightCode", rightCode).iterate();

			if (it.hasNext()) {
				// rightScopeType is read as an Integer, and only the first matching row counts.
				result = ( (Integer) it.next()).intValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}

		return result;
	}

		/**
	 * 根据用户ID取相关的角色串
	 *
	 * @param userId String
	 * @return List
	 */
	public List getRoleIdsByUserId(String userId) {
		RoleBD roleBD = new RoleBD();
        return roleBD.getUserRole(userId);
	}

	/**
	 * 根据用户Id取该用户参予的交流组VO列表
	 *
	 * @param userId String
	 * @return List
	 */
	public List getGroupVOByUserId(String userId) {
		List result = null;

		try {
			begin();

			// Groups are found through their employees collection, so only groups that list this
			// user as a member are returned.
			Query query = session.createQuery("select vo from "
					+ "com.cytenia.org.vo.groupmanager.GroupVO vo " +
					"join vo.employees po where po.empId="
					+ userId);
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}

		return result;
	}

	/**
	 * 根据公共交流小组Id取该小组的用户Id串
	 *
	 * @param groupId String
	 * @return List
	 */
	public List getUserIdsByGroupId(String groupId) {
		GroupBD groupBD = new GroupBD();
        return groupBD.selectGroupUser(groupId);
	}
}
