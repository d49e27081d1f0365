/*
 * Reads organizations, employees and groups through Hibernate HQL and returns the raw result
 * lists, mostly as Object[] rows; several queries take a time stamp so that only rows changed
 * since then are returned. Every query method calls the inherited begin() first, then closes the
 * inherited session in a finally block and sets it and the transaction to null. The next call must
 * therefore call begin() again. The user-range methods build their HQL from a where fragment
 * produced by PersonInnerBD and run it through Dbutil.getDataListByHQL rather than through the
 * inherited session.
 */
package com.cytenia.service.dao.rongCloud;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.person.bd.PersonInnerBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class RongCloudDao extends HibernateBase implements SessionBean {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(RongCloudDao.class.getName());
	SessionContext sessionContext;

	/**
	 * Container lifecycle callbacks are empty because no state is held between calls: each query
	 * method opens and releases its own session.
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
	 *
	 * @Title: getValidOrgs
	 * @Description: 获取时间戳之后有变动的部门
	 * @param time_stamp
	 * @return
	 * @throws HibernateException
	 */
	public List getValidOrgs(long time_stamp) throws HibernateException {

		List validOrgs = new ArrayList();
		// Must come before the try block, because the query below reads the inherited session
		// field that begin() makes available.
		begin();
		try {
			// Each row is {orgId, orgName, orgParentOrgId, orgManagerEmpId, orgManagerEmpName,
			// orgLevel, orgFoundDate, orgOrderCode, orgIdString, orgDescripte, orgHasJunior,
			// orgStatus, orgHasChannel, orgNameString}. The comparison is inclusive: with a stamp
			// of 1000, an organization whose time_stamp is exactly 1000 is returned again.
			String sql = "SELECT org.orgId,org.orgName,org.orgParentOrgId,org.orgManagerEmpId,org.orgManagerEmpName,"
					+ "org.orgLevel,org.orgFoundDate,org.orgOrderCode,org.orgIdString,org.orgDescripte,org.orgHasJunior,"
					+ "org.orgStatus,org.orgHasChannel,org.orgNameString "
					+ "FROM com.cytenia.org.vo.organizationmanager.OrganizationVO org "
					+ "WHERE   org.time_stamp>=:time_stamp ORDER BY org.orgIdString";
			// A HibernateException reaches the caller. Any other exception is only printed, and
			// the caller gets the empty list created above.
			validOrgs = session.createQuery(sql).setParameter("time_stamp", time_stamp).list();
		} catch (HibernateException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes without flushing. Nulling the fields means a later call cannot reuse this
			// closed session.
			session.close();
			session = null;
			transaction = null;
		}

		return validOrgs;
	}

	/**
	 * method:获取用户的简要信息列表
	 * 
	 * @param domainId
	 * @param time_stamp
	 * @return List
	 * @throws HibernateException
	 */

	public List getUserPOList(String domainId, long time_stamp) throws HibernateException {
		begin();
		List polist = new ArrayList();
		try {
			// Row layout, which callers read by index: 0 empId through 12 userIsDeleted, then 13
			// orgIdString, 14 empDutyLevel, 15 userOrderCode, 16 orgId, 17 userAccounts, 18
			// sidelineOrg, 19 userSimpleName, 20 empIdCard.
			String hql = "select u.empId,u.empName,u.empSex,u.empLivingPhoto , u.empMobilePhone,"
					+ "u.empMobilePhone2,u.empEmail,u.empEmail2,u.empEmail3, u.empBusinessPhone,u.empDuty,"
					+ "u.userIsActive,u.userIsDeleted, org.orgIdString, " + "u.empDutyLevel, u.userOrderCode "
					+ ",org.orgId,u.userAccounts,u.sidelineOrg,u.userSimpleName,u.empIdCard ";
			// An inner join over the organizations collection without distinct. An employee with
			// no organization is left out, and an employee in two organizations yields two rows.
			hql += " from com.cytenia.org.vo.usermanager.EmployeeVO as u " + " join u.organizations org " + " where ";

			// Keeps only users whose account is neither null nor the single-space value.
			hql += "  (u.userAccounts is not null and u.userAccounts <> ' ') ";

			// Limits the result to formal users of the given domain whose time_stamp is at or
			// after the given stamp.
			hql += " and u.userIsFormalUser=1 and u.domainId=:domainId and u.time_stamp>=:time_stamp";
			hql += " order by  org.orgIdString, u.empDutyLevel, u.userOrderCode,u.empName ";

			polist = session.createQuery(hql).setParameter("domainId", domainId).setParameter("time_stamp", time_stamp)
					.list();
		} catch (Exception ex) {
			// Every failure, HibernateException included, is printed and rethrown as a
			// HibernateException, as the throws clause declares.
			ex.printStackTrace();
			throw new HibernateException(ex);
		} finally {
			session.flush();
			session.close();
			session = null;
			transaction = null;
		}
		return polist;
	}

	/**
	 * 获取指定组织（含兼职）下你有权查看的人员
	 * 
	 * @param domainId
	 * @param userId
	 * @param orgId
	 */
	public List getRangeUserPOListByOrgId(long domainId, long userId, String orgId) throws HibernateException {
		begin();
		List polist = new ArrayList();
		List objlist = new ArrayList();
		try {
			StringBuffer hql_s = new StringBuffer();
			// Selecting orgIdString beside the entity keeps the ordering column in the distinct
			// row. The loop below keeps only element 0 of each row, the EmployeeVO.
			hql_s.append(" select distinct po,org.orgIdString ");
			StringBuffer hql_f = new StringBuffer(" from com.cytenia.org.vo.usermanager.EmployeeVO po ");
			hql_f.append(" join po.organizations org left join po.groups g ");

			StringBuffer hql_w = new StringBuffer();
			Map varMap = new HashMap();
			// The always-true start lets every appended condition begin with "and".
			hql_w.append("where 1=1 ");
			PersonInnerBD bd = new PersonInnerBD();
			// Appends the PersonInnerBD where fragment for this domain and user as literal HQL.
			// Only the parameters put into varMap here are bound.
			hql_w.append(bd.createPersonInnerBasicQueryHql(domainId, userId));
			// 主组织匹配或兼职组织串中包含该组织
			hql_w.append(" and ( org.orgId = :orgId or po.sidelineOrg like  :sidelineOrg )  ");
			varMap.put("orgId", orgId);
			// The pattern matches an employee's secondary-organization string that contains the id
			// between asterisks. For orgId "15" the pattern is "%*15*%", which matches "*3*15*"
			// but not "*115*".
			varMap.put("sidelineOrg", "%*" + orgId + "*%");
			
			StringBuffer hql_o = new StringBuffer();
			hql_o.append(" order by ");
			hql_o.append(" org.orgIdString, po.empDutyLevel, po.userOrderCode, po.empName ");
			String hql = hql_s.toString() + hql_f.toString() + hql_w.toString() + hql_o.toString();
			
			Dbutil util = new Dbutil();
			// The query runs through Dbutil with varMap as its named parameters. The session
			// opened by begin() is only flushed and closed in the finally block.
			objlist = util.getDataListByHQL(hql, varMap);
			int size = objlist.size();
			for(int i=0;i<size;i++){
				Object[] obj = (Object[])objlist.get(i);
				EmployeeVO vo = (EmployeeVO)obj[0];
				polist.add(vo);
			}
		} catch (Exception ex) {
			// Every failure is printed and swallowed, so the caller gets whatever employees were
			// collected before the error, possibly none.
			ex.printStackTrace();
		} finally {
			session.flush();
			session.close();
			session = null;
			transaction = null;
		}
		return polist;
	}

	/**
	 * 获取你有权查看的所有用户
	 * 
	 * @param domainId
	 * @param userId
	 */
	public List getRangeUserPOList(long domainId, long userId) throws HibernateException {
		// t1 and t2 measure the elapsed milliseconds, which are logged at debug level at the end.
		long t1 = System.currentTimeMillis();
		logger.debug("===============getRangeUserPOList========开始：");
		begin();
		List polist = new ArrayList();
		try {
			StringBuffer hql_s = new StringBuffer();
			hql_s
					.append(
							"select distinct po.empId,po.empName,po.empSex,po.empLivingPhoto , po.empMobilePhone,po.empMobilePhone2,")
					.append("po.empEmail,po.empEmail2,po.empEmail3, po.empBusinessPhone,po.empDuty,")
					.append("po.userIsActive,po.userIsDeleted , org.orgIdString, ")
					.append("po.empDutyLevel, po.userOrderCode ")
					.append(",org.orgId,po.userAccounts,po.sidelineOrg,po.userSimpleName,po.empIdCard ");

			StringBuffer hql_f = new StringBuffer(" from com.cytenia.org.vo.usermanager.EmployeeVO po ");
			hql_f.append(" join po.organizations org left join po.groups g ");

			StringBuffer hql_w = new StringBuffer();
			Map varMap = new HashMap();
			hql_w.append("where 1=1 ");
			PersonInnerBD bd = new PersonInnerBD();
			hql_w.append(bd.createPersonInnerBasicQueryHql(domainId, userId));
			StringBuffer hql_o = new StringBuffer();
			hql_o.append(" order by ");
			hql_o.append(" org.orgIdString, po.empDutyLevel, po.userOrderCode, po.empName ");

			String hql = hql_s.toString() + hql_f.toString() + hql_w.toString() + hql_o.toString();
			Dbutil util = new Dbutil();
			// The rows have the same index layout as getUserPOList, but duplicates are removed by
			// distinct. An employee in two organizations still yields two rows, because
			// orgIdString and orgId differ between them.
			polist = util.getDataListByHQL(hql, varMap);
		} catch (Exception ex) {
			// Unlike the overload with a time stamp, failures here are swallowed and an empty list
			// is returned.
			ex.printStackTrace();
		} finally {
			session.flush();
			session.close();
			session = null;
			transaction = null;
		}
		long t2 = System.currentTimeMillis();
		logger.debug("===============getRangeUserPOList========查询所有用户耗时：" + (t2 - t1));
		return polist;
	}

	/**
	 * method:获取你有权看到的用户简要信息
	 * 
	 * @param domainId
	 * @param time_stamp
	 * @param userId
	 * @return List
	 * @throws HibernateException
	 */

	public List getRangeUserPOList(long domainId, long time_stamp, long userId) throws HibernateException {
		begin();
		List polist = new ArrayList();
		try {
			StringBuffer hql_s = new StringBuffer();
			hql_s
					.append(
							"select distinct po.empId,po.empName,po.empSex,po.empLivingPhoto , po.empMobilePhone,po.empMobilePhone2,")
					.append("po.empEmail,po.empEmail2,po.empEmail3, po.empBusinessPhone,po.empDuty,")
					.append("po.userIsActive,po.userIsDeleted, org.orgIdString, ")
					.append("po.empDutyLevel, po.userOrderCode,org.orgId,po.userAccounts,po.sidelineOrg,po.userSimpleName,po.empIdCard ");
			StringBuffer hql_f = new StringBuffer(" from com.cytenia.org.vo.usermanager.EmployeeVO po ");
			hql_f.append(" join po.organizations org left join po.groups g ");

			StringBuffer hql_w = new StringBuffer();
			Map varMap = new HashMap();
			// The time-stamp condition comes first so that the appended PersonInnerBD fragment can
			// begin with "and". Its value is put into varMap just below.
			hql_w.append("where 1=1 and  po.time_stamp>=:time_stamp ");
			PersonInnerBD bd = new PersonInnerBD();
			hql_w.append(bd.createPersonInnerBasicQueryHql(domainId, userId));
			varMap.put("time_stamp", time_stamp);
			StringBuffer hql_o = new StringBuffer();
			hql_o.append(" order by ");
			hql_o.append(" org.orgIdString, po.empDutyLevel, po.userOrderCode, po.empName ");

			String hql = hql_s.toString() + hql_f.toString() + hql_w.toString() + hql_o.toString();
			Dbutil util = new Dbutil();
			polist = util.getDataListByHQL(hql, varMap);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Wrapping turns every failure into the HibernateException the throws clause declares.
			throw new HibernateException(ex);
		} finally {
			session.flush();
			session.close();
			session = null;
			transaction = null;
		}
		return polist;
	}

	/**
	 * method:对外接口 获取用户的简要信息列表
	 * 
	 * @param domainId
	 * @return List
	 */

	public List getUserInfoList(String domainId) {
		long t1 = System.currentTimeMillis();
		System.out.println("===============getUserInfoList========开始：");
		List polist = new ArrayList();

		try {
			// begin() sits inside the outer try, so a HibernateException it raises is printed and
			// an empty list is returned. In that case the inner finally never runs.
			begin();
			try {
				// The column order differs from getUserPOList: index 13 is userOrderCode, 14
				// empDutyLevel, 15 orgIdString, 16 orgId. Indices 17 to 20 match.
				String hql = "select u.empId,u.empName,u.empSex,u.empLivingPhoto , u.empMobilePhone,"
						+ "u.empMobilePhone2,u.empEmail,u.empEmail2,u.empEmail3, u.empBusinessPhone,u.empDuty,"
						+ "u.userIsActive,u.userIsDeleted " + ",u.userOrderCode,u.empDutyLevel,org.orgIdString,org.orgId"
						+ ",u.userAccounts,u.sidelineOrg,u.userSimpleName,u.empIdCard "
						+ " from com.cytenia.org.vo.usermanager.EmployeeVO as u" + " join u.organizations org"
						+ " where ";

				// There is no time-stamp condition, so this returns the full list of active,
				// undeleted formal users with accounts in the domain.
				hql += " u.userIsActive=1 and u.userIsDeleted=0  ";
				hql += " and (u.userAccounts is not null and u.userAccounts <> ' ') ";

				hql += " and u.userIsFormalUser=1 and u.domainId=:domainId  order by org.orgIdString, u.empDutyLevel, u.userOrderCode, u.empName ";
				polist = session.createQuery(hql).setParameter("domainId", domainId).list();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				session.flush();
				session.close();
				session = null;
				transaction = null;
			}
		} catch (HibernateException e) {
			e.printStackTrace();
		}
		long t2 = System.currentTimeMillis();
		System.out.println("===============getUserInfoList========查询所有用户耗时：" + (t2 - t1));
		return polist;
	}

	/**
	 *
	 * @Title: getAllValidGroups
	 * @Description: 获取有效的组
	 * @return List
	 * @throws HibernateException
	 */
	public List getAllValidGroups() throws HibernateException {

		List validGroups = new ArrayList();
		begin();
		try {

			// Each row is {groupId, groupUserString, groupUserNames, groupName, class id,
			// className}. The left join keeps groups with no classVO, leaving the last two values
			// null. Only groups whose groupType is '0' are returned, ordered by groupOrder.
			String sql = "SELECT g.groupId,g.groupUserString,g.groupUserNames,g.groupName,c.id,c.className FROM com.cytenia.org.vo.groupmanager.GroupVO g left join g.classVO c where g.groupType='0' ORDER BY g.groupOrder";
			validGroups = session.createQuery(sql).list();
		} catch (HibernateException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}

		return validGroups;
	}

	/**
	 * 有效的组
	 * 
	 * @param time
	 * @return
	 * @throws HibernateException
	 */
	public List getValidGroupsWithTime(Long time) throws HibernateException {
		List validGroups = new ArrayList();
		begin();
		try {
			// Same row layout as getAllValidGroups, limited to groups whose time_stamp is at or
			// after the given time, inclusive.
			String sql = "SELECT g.groupId,g.groupUserString,g.groupUserNames,g.groupName,c.id,c.className FROM com.cytenia.org.vo.groupmanager.GroupVO g left join g.classVO c where g.time_stamp>=:time and g.groupType='0' ORDER BY g.groupOrder";
			validGroups = session.createQuery(sql).setParameter("time", time).list();
		} catch (HibernateException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}

		return validGroups;
	}

}
