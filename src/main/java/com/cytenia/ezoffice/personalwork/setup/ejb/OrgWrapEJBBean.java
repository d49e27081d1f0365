/*
 * Keeps one employee's OrgWrapPO rows of two kinds in one table: rows holding an orgId, and rows
 * holding a showId with orgId set to -1. modifyWrapOrg replaces the whole set. getWrapList returns
 * both kinds as comma-wrapped strings, together with the domain's status-0 organisations. Each
 * method calls begin(), works on the inherited session and closes it in finally. Errors are
 * printed, and a default or partial result is returned instead of being thrown.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.setup.po.OrgWrapPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

/**
 * 个人工作-设置模块中的包容单位
 */
public class OrgWrapEJBBean extends HibernateBase implements SessionBean {
	/**
	 * Creates a new instance of OrgWrapEJBBean
	 */
	public OrgWrapEJBBean() {
	}

	/**
	 * Holds the context passed in through setSessionContext.
	 */
	SessionContext sessionContext;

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
	 * 获得某用户的包容单位列表
	 * 
	 * @param userId
	 * @param domainId
	 * @return map
	 */
	public Map getWrapList(String userId, String domainId) throws Exception {
		Map map = new HashMap();
		begin();
		StringBuffer newOrgIds = new StringBuffer();
		try {
			Iterator it = session
					.createQuery(
							"select org.orgId from com.cytenia.ezoffice.personalwork.setup.po.OrgWrapPO org where org.empId=:empId")
					.setLong("empId", Long.parseLong(userId))
					.iterate();
			while (it.hasNext()) {
				// Each id is wrapped in commas, so ids 5 and 17 give ",5,,17,", and a search for
				// ",5," cannot hit 15.
				newOrgIds.append(",").append(it.next()).append(",");
			}
			map.put("wrap", newOrgIds.toString());

			// This reads the same rows again for showId. Show rows are saved with orgId -1, so
			// "wrap" also holds ",-1," once per show row.
			Iterator showIt = session
					.createQuery(
							"select org.showId from com.cytenia.ezoffice.personalwork.setup.po.OrgWrapPO org where org.empId=:empId")
					.setLong("empId", Long.parseLong(userId))
					.iterate();
			StringBuffer showOrgs = new StringBuffer();
			while (showIt.hasNext()) {
				showOrgs.append(",").append(showIt.next()).append(",");
			}
			map.put("showOrgIds", showOrgs.toString());

			StringBuffer hsql = new StringBuffer();
			hsql
					.append(" select aaa.orgId,aaa.orgName,aaa.orgIdString,aaa.orgLevel,aaa.scopeUserIds,aaa.scopeOrgIds,aaa.scopeGroupIds ");
			hsql
					.append(" from  com.cytenia.org.vo.organizationmanager.OrganizationVO aaa ");
			hsql.append(" where aaa.orgStatus=0 ");
			hsql.append(" and aaa.domainId=:domainId");
			hsql.append(" order by aaa.orgIdString ");

			// Each element is an Object[] of the seven selected columns, in select order.
			List allOrgList = session.createQuery(hsql.toString())
					.setString("domainId", domainId).list();
			map.put("allorg", allOrgList);
		} catch (Exception e) {
			// Failures, including a non-numeric userId, are only printed, so the returned map may
			// lack "showOrgIds" or "allorg".
			System.out.println(e.getMessage());
			e.printStackTrace();
		} finally {
			session.close();
		}
		return map;
	}

	/**
	 * 修改包容单位
	 * 
	 * @param orgIds
	 * @param showOrgIds
	 * @param userId
	 * @param domainId
	 * @return 0 : 修改成功
	 *         2 : 修改失败
	 */
	public Integer modifyWrapOrg(String[] orgIds, String[] showOrgIds,
			String userId, String domainId) throws Exception {
		// Stays 2 (failure) unless every delete and save reaches the flush below.
		Integer flag = 2;
		begin();
		try {
			String toDeLete = " from com.cytenia.ezoffice.personalwork.setup.po.OrgWrapPO po where po.empId=?";
			// All existing rows for the user are removed first, so each call replaces the whole
			// set; two null arrays leave none.
			session.delete(toDeLete, new Long(userId), Hibernate.LONG);
			if (orgIds != null) {
				Long uid = new Long(userId);
				for (int i = 0; i < orgIds.length; i++) {
					OrgWrapPO orgwrappo = new OrgWrapPO();
					orgwrappo.setEmpId(uid);
					// A non-numeric id throws here, and the catch then returns 2.
					orgwrappo.setOrgId(new Long(orgIds[i]));
					orgwrappo.setDomainId(domainId);
					session.save(orgwrappo);
				}
			}
			if (showOrgIds != null) {
				Long uid = new Long(userId);
				for (int i = 0; i < showOrgIds.length; i++) {
					OrgWrapPO orgwrappo = new OrgWrapPO();
					orgwrappo.setEmpId(uid);
					// -1 in orgId marks a row that carries only a showId.
					orgwrappo.setOrgId(new Long("-1"));
					orgwrappo.setShowId(new Long(showOrgIds[i]));
					orgwrappo.setDomainId(domainId);
					session.save(orgwrappo);
				}
			}
			// Pushes the queued delete and inserts to the database before success is reported.
			session.flush();
			flag = 0;
		} catch (Exception e) {
			System.out.println("error:" + e.getMessage());
		} finally {
			session.close();
		}
		return new Integer(flag.intValue());
	}

	/**
	 * 取得侧翼单位
	 * 
	 * @param userid
	 * @return
	 * @throws HibernateException
	 */
	public String getSidelineOrg(String userid) throws HibernateException {
		begin();
		String sideline = "";
		try {
			String hsql = "select v0.sidelineOrg from com.cytenia.org.vo.usermanager.EmployeeVO v0 where v0.empId=:empId";
			List results = session.createQuery(hsql)
					.setLong("empId", Long.parseLong(userid)).list();
			// Only the first match is used; no match or a null column yields an empty string.
			if (results != null && results.size() > 0) {
				sideline = results.get(0) == null ? "" : results.get(0)
						.toString();
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} finally {
			session.close();
		}
		return sideline;
	}

	/**
	 * 取得某用户的包容列表
	 * 
	 * @param userid
	 * @return
	 * @throws HibernateException
	 */
	public List getShowOrgList(String userid) throws HibernateException {
		List listShow = new ArrayList();
		begin();
		try {
			// Returns the showId of every row for the user, wrap rows included; on failure the
			// empty list set above is returned.
			listShow = session
					.createQuery(
							"select org.showId from com.cytenia.ezoffice.personalwork.setup.po.OrgWrapPO org where org.empId=:empId")
					.setLong("empId", Long.parseLong(userid)).list();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} finally {
			session.close();
		}
		return listShow;
	}
}
