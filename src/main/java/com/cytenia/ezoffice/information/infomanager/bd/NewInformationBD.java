/*
 * Front for the information module. Most methods wrap their argument in a ParameterGenerator and
 * pass it by method name to NewInformationEJB through invoke, logging any failure and returning
 * null or "" instead of throwing. saveInfostat first fills an InformationStatisticsPO stamped with
 * the current year, month and quarter. browser and browserPoint bypass the bean and query readers
 * through a session from a new HibernateBase, closing it in finally. Only browser lets its
 * exceptions reach the caller.
 */
package com.cytenia.ezoffice.information.infomanager.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.information.common.util.InformationEJBProxy;
import com.cytenia.ezoffice.information.common.util.MathUtil;
import com.cytenia.ezoffice.information.infomanager.ejb.NewInformationEJBHome;
import com.cytenia.ezoffice.information.infomanager.po.InformationStatisticsPO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.log4j.Logger;

public class NewInformationBD {
	private static Logger logger = Logger.getLogger(NewInformationBD.class.getName());

	public NewInformationBD() {
	}

	/**
	 * Builds a new proxy on every call, so nothing is shared between calls. The method name must
	 * match a bean method whose parameters fit the generator's contents, or the call throws and
	 * the caller's catch handles it.
	 */
	private Object invoke(String method, ParameterGenerator pg) throws Exception {
		EJBProxy ejbProxy = new InformationEJBProxy("NewInformationEJB", "NewInformationEJBLocal", NewInformationEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	/**
	 * Queues a record for the full-text index: {id, dealType (1 new, 2 modify, 3 delete), moduleType, ...}.
	 */
	public List saveInformationLucene(String[] ids) {
		ParameterGenerator pg = new ParameterGenerator(1);
		// The argument goes in with its declared class beside it, here String[].class.
		pg.put(ids, String[].class);
		try {
			return (List) invoke("saveInformationLucene", pg);
		} catch (Exception e) {
			logger.error("saveInformationLucene BD Exception:" + e.getMessage());
			// Returning null rather than an empty list means callers must check for null before
			// iterating.
			return null;
		}
	}

	/** The sideline organisations of an employee, as org_employee.SIDELINEORG holds them ("*id**id*"). */
	public String getSidelineOrgId(String userId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(userId, String.class);
		try {
			return (String) invoke("getSidelineOrgId", pg);
		} catch (Exception e) {
			logger.error("getSidelineOrgId BD Exception:" + e.getMessage());
			// Failure gives "", the same as an employee with no sideline organisations would.
			return "";
		}
	}

	/** The rows of an HQL query. */
	public List getCommontPOList(String hql) {
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(hql, String.class);
		try {
			// The HQL string goes to the bean exactly as given; nothing here binds values into it.
			return (List) invoke("getCommontPOList", pg);
		} catch (Exception e) {
			logger.error("getCommontPOList BD Exception:" + e.getMessage());
			return null;
		}
	}

	/**
	 * Counts a deal (dealType: collection, note, newemail, ...) on an information for the
	 * activity statistics; the bean scores it by the deal type's standard.
	 */
	public Long saveInfostat(Long informationId, Long channelId, String dealType, Long orgId, String orgName,
			Long userId, String userName, Long domainId) {
		InformationStatisticsPO po = new InformationStatisticsPO();
		po.setInformationId(informationId);
		po.setChannelId(channelId);
		po.setDealType(dealType);
		po.setDealOrgId(orgId);
		po.setDealOrgName(orgName);
		po.setDealUserId(userId);
		po.setDealUserName(userName);
		po.setDomainId(domainId);
		Calendar now = Calendar.getInstance();
		// Calendar months start at 0, hence the + 1.
		int month = now.get(Calendar.MONTH) + 1;
		po.setDealTime(new Date());
		po.setDealYear(now.get(Calendar.YEAR));
		// Pads single-digit months, so month 3 gives the year followed by "-03", and month 11
		// gives "-11".
		po.setDealYearMonth(now.get(Calendar.YEAR) + "-" + (month < 10 ? "0" : "") + month);
		// (month + 2) / 3 maps months 1–3 to quarter 1, 4–6 to 2, and so on; month 5 gives 7 / 3 =
		// 2.
		po.setDealYearQuarter(now.get(Calendar.YEAR) + "-" + ((month + 2) / 3));
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(po, InformationStatisticsPO.class);
		try {
			// The bean's return, cast to Long, is passed back; any failure gives null.
			return (Long) invoke("saveInformationStat", pg);
		} catch (Exception e) {
			logger.error("saveInfostat BD Exception:" + e.getMessage());
			return null;
		}
	}

	/**
	 * 信息阅读情况: the people with an account, by department, each {orgId, empId, empName, empSex,
	 * userAccounts, imId, read "1"/"0", browse time}, for the information of the request's id; searchtype 1
	 * keeps the readers, 2 the others. A page of departments (startPage): {pageCount, recordCount, List}
	 * with each department {orgid, orgname, userlist}.
	 */
	public Map browser(String searchUserName, String searchOrgName, String searchtype, HttpServletRequest request) throws Exception {
		// A missing or non-numeric id throws NumberFormatException before any session opens, and
		// it reaches the caller since this method catches nothing.
		Long informationId = Long.valueOf(request.getParameter("id"));
		// Maps each reader's id, as a String, to their browse time. Keying by String.valueOf lets
		// employee ids below match whatever numeric type either query returns. When a user has
		// several browse rows, the one read last wins.
		Map readers = new HashMap();
		// A LinkedHashMap keeps departments in the order they first appear, which follows the
		// query's orgIdString ordering.
		Map orgs = new LinkedHashMap();
		Session session = new HibernateBase().getSession();
		try {
			List read = session.createQuery("select po.browserUserId, po.browseTime from com.cytenia.ezoffice.information.infomanager.po.InformationBrowserPO po"
					+ " where po.information.informationId=:id").setLong("id", informationId.longValue()).list();
			for (int i = 0; i < read.size(); i++) {
				Object[] row = (Object[]) read.get(i);
				readers.put(String.valueOf(row[0]), row[1]);
			}
			// Only employees who are not deleted, are active and have an account are listed.
			String where = " where empVO.userIsDeleted=0 and empVO.userIsActive=1 and empVO.userAccounts is not null";
			if (searchUserName != null && !"".equals(searchUserName)) {
				where += " and empVO.empName like :searchUserName";
			}
			if (searchOrgName != null && !"".equals(searchOrgName)) {
				where += " and orgVO.orgName like :searchOrgName";
			}
			// Joining organizations lists an employee once per organisation they belong to, so one
			// person can appear under several departments.
			Query query = session.createQuery("select orgVO.orgId, orgVO.orgNameString, empVO.empId, empVO.empName, empVO.empSex, empVO.userAccounts, empVO.imId"
					+ " from com.cytenia.org.vo.usermanager.EmployeeVO empVO join empVO.organizations orgVO" + where
					+ " order by orgVO.orgIdString, empVO.userOrderCode, empVO.empName");
			// These bindings test the same conditions as the where clause above, so both must
			// change together. A named parameter added to the query without its binding, or bound
			// without appearing in it, makes the query fail.
			if (searchUserName != null && !"".equals(searchUserName)) {
				query.setString("searchUserName", "%" + searchUserName + "%");
			}
			if (searchOrgName != null && !"".equals(searchOrgName)) {
				query.setString("searchOrgName", "%" + searchOrgName + "%");
			}
			List people = query.list();
			for (int i = 0; i < people.size(); i++) {
				Object[] emp = (Object[]) people.get(i);
				boolean isRead = readers.containsKey(String.valueOf(emp[2]));
				// && binds tighter than ||, so searchtype "1" drops non-readers, "2" drops
				// readers, and any other value, null included, keeps everyone.
				if ("1".equals(searchtype) && !isRead || "2".equals(searchtype) && isRead) {
					continue;
				}
				// Departments are created on their first kept employee, so a department whose
				// people are all filtered out does not appear.
				Map org = (Map) orgs.get(emp[0]);
				if (org == null) {
					org = new HashMap();
					org.put("orgid", String.valueOf(emp[0]));
					org.put("orgname", String.valueOf(emp[1]));
					org.put("userlist", new ArrayList());
					orgs.put(emp[0], org);
				}
				// Unread people get "" as their time; readers get the browse time's toString.
				Object time = readers.get(String.valueOf(emp[2]));
				((List) org.get("userlist")).add(new Object[] { emp[0], emp[2], emp[3], emp[4], emp[5], emp[6], isRead ? "1" : "0",
						time == null ? "" : time.toString() });
			}
		} finally {
			// The session is released here even when a query throws.
			session.close();
		}
		List all = new ArrayList(orgs.values());
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = request.getParameter("startPage") == null ? 1 : Integer.parseInt(request.getParameter("startPage"));
		Map result = new HashMap();
		result.put("recordCount", String.valueOf(all.size()));
		// Rounds the page count up: 25 departments at 10 per page gives (25 + 9) / 10 = 3 pages.
		result.put("pageCount", String.valueOf((all.size() + pageSize - 1) / pageSize));
		// Paging counts departments, not people. In that example page 3 is subList(20, 25), and a
		// page past the end clamps both bounds to 25 and returns an empty list; the result is a
		// view backed by all.
		result.put("List", all.subList(Math.min(all.size(), (currentPage - 1) * pageSize), Math.min(all.size(), currentPage * pageSize)));
		return result;
	}

	/** 信息阅读比例: the share of the people with an account (but admin and security) who read the information of the request's id. */
	public String browserPoint(HttpServletRequest request) {
		Session session = null;
		try {
			Long informationId = Long.valueOf(request.getParameter("id"));
			session = new HibernateBase().getSession();
			// The denominator is every employee row with an account other than admin and security.
			int all = session.createQuery("select empPO.empId from com.cytenia.org.vo.usermanager.EmployeeVO empPO where empPO.userAccounts is not null"
					+ " and empPO.userAccounts != 'admin' and empPO.userAccounts != 'security'").list().size();
			// The numerator is the number of browse rows for the information. 50 rows against 200
			// accounts gives "25.0%", and no accounts gives "0.0%" from MathUtil.
			int read = session.createQuery("select po.browserId from com.cytenia.ezoffice.information.infomanager.po.InformationBrowserPO po"
					+ " where po.information.informationId=:id").setLong("id", informationId.longValue()).list().size();
			return MathUtil.getPercent_int(read, all);
		} catch (Exception e) {
			logger.error("browserPoint BD Exception:" + e.getMessage());
			// Any failure, including a missing or non-numeric id, returns "".
			return "";
		} finally {
			if (session != null) {
				try {
					session.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
