/*
 * Builds the HR statistics reports by running plain SQL over the Hibernate session's JDBC
 * connection with DbUtils, then counting the rows in memory into report rows. The employee reports
 * share the EMPLOYEES query, narrowed by the SQL scope that ManagerBD builds for the user and the
 * right. The training reports share trainings, which turns each training's participant list into
 * plain ids. Every report ends in answer, which cuts one page from the full list, while list2 and
 * recordCount describe all rows. rows opens and closes the session on each call, so the helpers
 * may call it any number of times.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ArrayListHandler;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalKindBD;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalPositionBD;
import com.cytenia.ezoffice.personnelmanager.common.util.Provinces;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Session bean of the HR statistics (人事统计报表), as EmpStatisticsAction calls it. The employee
 * reports take (orgId, userId, rightCode, yearMonth "YYYY-MM" or empty, unused, pageSize,
 * startPage) and count the in-service employees (ORG_EMPLOYEE) that the user's scope of the right
 * reaches; the training reports (getReports) take conditions {orgId, userId, domainId, rightCode,
 * ...}. Each answers a Map: "list" (the page of rows), "list2" (the totals), "recordCount".
 */
public class EmpStatisticsEJBBean extends PersonnelBeanBase {

	/**
	 * Education levels 1 to 5 as regex alternatives, tried in order, so the first level whose word
	 * appears wins. education gives 6 for any other written text.
	 */
	private static final String[] EDUCATION = { "硕士|博士|研究生", "本科|大学", "专科|大专", "中专|中技|技校", "高中" };

	/**
	 * Columns by index: 0 emp_id, 1 empname, 2 empsex, 3 empbirth, 4 intocompanydate, 5
	 * empstudyexperience, 6 zhicheng, 7 personal_kind, 8 empnativeplace, 9 org_id, 10 orgname, 11
	 * empduty, 12 empposition, 13 lizhidate, 14 empfiretype, 15 firereason, 16 jobstatus. The
	 * first bound value is the user's emp_id, which fixes the domain, and callers append a
	 * condition after the trailing and. The left joins give one row for each organisation an
	 * employee belongs to.
	 */
	private static final String EMPLOYEES = "select e.emp_id,e.empname,e.empsex,e.empbirth,e.intocompanydate,e.empstudyexperience,e.zhicheng,"
			+ "e.personal_kind,e.empnativeplace,o.org_id,o.orgname,e.empduty,e.empposition,e.lizhidate,e.empfiretype,e.firereason,e.jobstatus"
			+ " from ORG_EMPLOYEE e left join ORG_ORGANIZATION_USER ou on ou.emp_id=e.emp_id left join ORG_ORGANIZATION o on o.org_id=ou.org_id"
			+ " where e.domain_id=(select u.domain_id from ORG_EMPLOYEE u where u.emp_id=?) and ";

	/** 人员变动: the changes of the month: [id, empName, date, changeType, oldOrg, newOrg]; list2 [changeType, count]. */
	public Map listEmpChange(String orgId, String userId, String rightCode, String yearMonth, String unused, Integer pageSize,
			Integer startPage) throws Exception {
		// Change dates are matched against the range from the first day of the month up to, but
		// not including, the first day of the next month. An empty yearMonth spans 1900 to 3000,
		// so every change counts.
		Date[] month = month(yearMonth);
		// The user's scope is applied to the change's new organisation.
		List rows = rows("select c.empchange_id,e.empname,c.empchange_date,t.empchangetype,oo.orgname,nn.orgname from gj_employeechange c"
				+ " join ORG_EMPLOYEE e on e.emp_id=c.empchange_empid left join gj_empchangetype t on t.id=c.empchange_changetype"
				+ " left join ORG_ORGANIZATION oo on oo.org_id=c.empchange_oldorg left join ORG_ORGANIZATION nn on nn.org_id=c.empchange_neworg"
				+ " where e.domain_id=(select u.domain_id from ORG_EMPLOYEE u where u.emp_id=?) and c.empchange_date>=? and c.empchange_date<? and "
				+ scope(userId, orgId, rightCode, "c.empchange_neworg", "e.emp_id") + " order by c.empchange_date desc,c.empchange_id desc",
				new Long(userId), month[0], month[1]);
		// The LinkedHashMap keeps the types in first-seen order, which under the descending date
		// order is the order of each type's latest change. A change without a type is counted
		// under "null".
		Map types = new LinkedHashMap();
		for (int i = 0; i < rows.size(); i++) {
			add(types, String.valueOf(((Object[]) rows.get(i))[3]), 1);
		}
		List list2 = new ArrayList();
		for (Object type : types.keySet()) {
			list2.add(new Object[] { type, types.get(type) });
		}
		// list2 counts every change of the month, not just the ones on the page.
		return answer(rows, list2, pageSize, startPage);
	}

	/**
	 * 员工结构分析: a row per organisation (list) and the total row (list2), laid out as the charts
	 * read it: [name, education x6, a cell per title (PersonalPositionBD.list), tenure x4 (5 years and
	 * more, 3-5, 1-3, under 1), age x4 (40 and over, 30-39, 20-29, 19 and under), men, women, a cell
	 * per personnel kind (PersonalKindBD.list)], as at the end of yearMonth (now when empty).
	 */
	public Map listEmpStruct(String orgId, String userId, String rightCode, String yearMonth, String unused, Integer pageSize,
			Integer startPage) throws Exception {
		Date[] month = month(yearMonth);
		// For a given month the cut-off is the first day of the next month, so people who joined
		// during the month count. With no month the cut-off is now.
		Date at = yearMonth == null || yearMonth.trim().length() == 0 ? new Date() : month[1];
		Long domainId = domainOf(userId);
		List titles = new PersonalPositionBD().list(domainId);
		List kinds = new PersonalKindBD().list(domainId);
		// A null list from either BD counts as no titles or no kinds, so those cells are simply
		// absent.
		titles = titles == null ? new ArrayList() : titles;
		kinds = kinds == null ? new ArrayList() : kinds;
		// Example: 3 titles and 2 kinds give 22 cells: name 0, education 1-6, titles 7-9, tenure
		// 10-13, age 14-17, men 18, women 19, kinds 20-21.
		int width = 1 + 6 + titles.size() + 4 + 4 + 2 + kinds.size();
		Map byOrg = new LinkedHashMap();
		Object[] total = zeros(width, "合计");
		List emps = inService(userId, orgId, rightCode, at);
		for (int i = 0; i < emps.size(); i++) {
			Object[] e = (Object[]) emps.get(i);
			// Rows are keyed by organisation name and follow the query's organisation order. An
			// employee in two organisations adds to both rows and twice to the total.
			Object[] row = orgRow(byOrg, e[10], width);
			// base is the first tenure cell, which is 10 in the 22-cell example.
			int base = 7 + titles.size();
			int title = indexOf(titles, e[6]), tenure = band(years(e[4], at), 5, 3, 1), age = band(years(e[3], at), 40, 30, 20);
			int kind = indexOf(kinds, e[7]);
			// Each entry is a cell index, and 0 means not counted, because cell 0 holds the name.
			// With base 10: a tenure of 6 years gives band 0 and cell 10, an age of 35 gives band
			// 1 and cell 15, empsex 1 gives cell 19, and the second kind gives cell 21.
			int[] cells = { education(e[5]), title < 0 ? 0 : 7 + title, tenure < 0 ? 0 : base + tenure, age < 0 ? 0 : base + 4 + age,
					e[2] == null ? 0 : base + 8 + Integer.parseInt(e[2].toString()), kind < 0 ? 0 : base + 10 + kind };
			// Each counted cell is added to both the organisation row and the total row.
			for (int c = 0; c < cells.length; c++) {
				if (cells[c] > 0) {
					row[cells[c]] = (Integer) row[cells[c]] + 1;
					total[cells[c]] = (Integer) total[cells[c]] + 1;
				}
			}
		}
		// list2 holds the single total row covering all organisations, whatever page list holds.
		return answer(new ArrayList(byOrg.values()), one(total), pageSize, startPage);
	}

	/**
	 * 离职人员统计: the employees who left (ORG_EMPLOYEE.jobstatus 离职) in yearMonth (any month when
	 * empty), narrowed by name, organisation, post (parts of) and leaving type: [empId, empName, org,
	 * post, duty, joined, left, leaving type, reason]; with ziliCount, cizhiCount, cituiCount (自离,
	 * 辞职, 辞退 among them).
	 */
	public Map listEmpCizhi(String orgId, String userId, String rightCode, String yearMonth, String unused, Integer pageSize,
			Integer startPage, String empName, String orgName, String empPosition, String empFireType) throws Exception {
		Date[] month = month(yearMonth);
		// The "? is null" value is null when yearMonth is empty, which turns the date range off,
		// so leavers with no lizhidate appear too; the non-null marker "m" turns the range on.
		// like wraps each filter as %text%. coalesce lets a missing organisation or post match an
		// empty filter, and an empty empFireType makes ?='' true, which skips the type test.
		List all = rows(EMPLOYEES + "e.jobstatus=? and (? is null or e.lizhidate>=? and e.lizhidate<?)"
				+ " and e.empname like ? and coalesce(o.orgname,'') like ? and coalesce(e.empposition,'') like ?"
				+ " and (?='' or e.empfiretype=?) and " + scope(userId, orgId, rightCode, "o.org_id", "e.emp_id")
				+ " order by e.lizhidate desc,e.emp_id", new Long(userId), "离职", isEmpty(yearMonth) ? null : "m", month[0], month[1],
				like(empName), like(orgName), like(empPosition), text(empFireType), text(empFireType));
		List list = new ArrayList();
		Map counts = new HashMap();
		for (int i = 0; i < all.size(); i++) {
			Object[] e = (Object[]) all.get(i);
			// Output cells are empId, empName, organisation name, post (empposition), duty
			// (empduty), joined, left, leaving type and reason.
			list.add(new Object[] { e[0], e[1], e[10], e[12], e[11], e[4], e[13], e[14], e[15] });
			// The counts cover every matching row, not only the page.
			add(counts, String.valueOf(e[14]), 1);
		}
		Map ret = answer(list, new ArrayList(), pageSize, startPage);
		ret.put("ziliCount", count(counts, "自离"));
		ret.put("cizhiCount", count(counts, "辞职"));
		ret.put("cituiCount", count(counts, "辞退"));
		return ret;
	}

	/** 员工籍贯: a row per organisation [name, a count per Provinces.provinces by native place], list2 the total row. */
	public Map listProvinces(String orgId, String userId, String rightCode, String yearMonth, String unused, Integer pageSize,
			Integer startPage) throws Exception {
		// The cut-off works as in listEmpStruct: now, or the first day after the month.
		Date at = isEmpty(yearMonth) ? new Date() : month(yearMonth)[1];
		int width = 1 + Provinces.provinces.length;
		Map byOrg = new LinkedHashMap();
		Object[] total = zeros(width, "合计");
		List emps = inService(userId, orgId, rightCode, at);
		for (int i = 0; i < emps.size(); i++) {
			Object[] e = (Object[]) emps.get(i);
			Object[] row = orgRow(byOrg, e[10], width);
			// Only the first province whose name appears in the native place counts, so each
			// employee counts once. A null or unmatched native place counts nowhere, including the
			// total.
			for (int p = 0; e[8] != null && p < Provinces.provinces.length; p++) {
				if (e[8].toString().contains(Provinces.provinces[p])) {
					row[p + 1] = (Integer) row[p + 1] + 1;
					total[p + 1] = (Integer) total[p + 1] + 1;
					break;
				}
			}
		}
		return answer(new ArrayList(byOrg.values()), one(total), pageSize, startPage);
	}

	/** 录用员工报到登记: the employees who joined in conditions[4] (YYYY-MM): [empId, empName, org, duty, post, joined, status]. */
	public Map listHprecordReport(String[] conditions, Integer pageSize, Integer startPage) throws Exception {
		// conditions holds [orgId, userId, domainId, rightCode, yearMonth]. An empty month spans
		// 1900 to 3000, so every employee whose join date falls in that span appears.
		Date[] month = month(conditions[4]);
		// Unlike inService, there is no deleted or active filter, so employees who have since left
		// are listed along with their jobstatus.
		List emps = rows(EMPLOYEES + "e.intocompanydate>=? and e.intocompanydate<? and " + scope(conditions[1], conditions[0], conditions[3], "o.org_id", "e.emp_id")
				+ " order by e.intocompanydate,e.emp_id", new Long(conditions[1]), month[0], month[1]);
		List list = new ArrayList();
		for (int i = 0; i < emps.size(); i++) {
			Object[] e = (Object[]) emps.get(i);
			list.add(new Object[] { e[0], e[1], e[10], e[11], e[12], e[4], e[16] });
		}
		return answer(list, one(new Object[] { "合计", new Integer(list.size()) }), pageSize, startPage);
	}

	/** 各专业人员基本情况: a row per personnel kind [kindId, kind, in service, men, women, education x6]. */
	public Map listRyjz(String[] conditions, Integer pageSize, Integer startPage) throws Exception {
		Date at = isEmpty(conditions[4]) ? new Date() : month(conditions[4])[1];
		// kinds rows are [id, name]. Row k of list belongs to kind k, and the counting below
		// relies on that.
		List kinds = new PersonalKindBD().list(new Long(conditions[2]));
		List list = new ArrayList();
		for (int k = 0; kinds != null && k < kinds.size(); k++) {
			Object[] kind = (Object[]) kinds.get(k);
			// Each row has 11 cells: kindId, name, in service (2), men (3), women (4), and
			// education levels 1-6 in cells 5-10.
			list.add(zeros(11, kind[0]));
			((Object[]) list.get(k))[1] = kind[1];
		}
		List emps = inService(conditions[1], conditions[0], conditions[3], at);
		for (int i = 0; i < emps.size(); i++) {
			Object[] e = (Object[]) emps.get(i);
			// An employee whose kind is not listed is left out.
			int k = kinds == null ? -1 : indexOf(kinds, e[7]);
			if (k >= 0) {
				Object[] row = (Object[]) list.get(k);
				// Cell 2 always counts. empsex 0 or 1 gives cell 3 or 4, and education level n
				// gives cell 4+n, with 0 meaning none. Example: a woman with 本科 adds to cells 2, 4
				// and 6.
				int[] cells = { 2, e[2] == null ? 0 : 3 + Integer.parseInt(e[2].toString()), education(e[5]) == 0 ? 0 : 4 + education(e[5]) };
				for (int c = 0; c < cells.length; c++) {
					if (cells[c] > 0) {
						row[cells[c]] = (Integer) row[cells[c]] + 1;
					}
				}
			}
		}
		return answer(list, new ArrayList(), pageSize, startPage);
	}

	/** 岗位培训管理: the trainings begun from conditions[4] to conditions[5] (YYYY-MM-DD, both days in). */
	public Map listTrainRecord(String[] conditions, Integer pageSize, Integer startPage) throws Exception {
		// Both days are included: to is moved to the midnight after conditions[5], and trainings
		// keeps begin dates strictly below it. An empty bound is passed as null, and trainings
		// then ignores that side.
		Date from = isEmpty(conditions[4]) ? null : new SimpleDateFormat("yyyy-MM-dd").parse(conditions[4]);
		Date to = isEmpty(conditions[5]) ? null : new Date(new SimpleDateFormat("yyyy-MM-dd").parse(conditions[5]).getTime() + 86400000L);
		List list = trainings(conditions[2], from, to);
		// The total row has the training row layout: hours summed as a Float, trainings and
		// participants as Integers.
		Object[] total = { null, "合计", new Float(0), new Integer(0), new Integer(0) };
		for (int i = 0; i < list.size(); i++) {
			sum(total, (Object[]) list.get(i));
		}
		// list here carries the full training rows, including cells 5 to 9.
		return answer(list, one(total), pageSize, startPage);
	}

	/** 按月培训统计: the month's trainings by course [courseId, course, hours, trainings, participants]. */
	public Map listTrainMonth(String[] conditions, Integer pageSize, Integer startPage) throws Exception {
		Date[] month = month(conditions[4]);
		return byCourse(trainings(conditions[2], month[0], month[1]), pageSize, startPage);
	}

	/** 按部门培训统计: the trainings of months conditions[4]..[5] by the participants' departments [orgId, org, hours, trainings, participants]. */
	public Map listTrainDept(String[] conditions, Integer pageSize, Integer startPage) throws Exception {
		// The range runs from the first day of month conditions[4] to the first day after month
		// conditions[5].
		List trainings = trainings(conditions[2], month(conditions[4])[0], month(conditions[5])[1]);
		Map byOrg = new LinkedHashMap();
		for (int i = 0; i < trainings.size(); i++) {
			Object[] t = (Object[]) trainings.get(i);
			// seen holds the organisations already credited for this training.
			Map seen = new HashMap();
			// t[7] holds only digits and commas, as trainings builds it. An empty list skips the
			// query, which would otherwise read "in ()".
			List orgs = t[7].toString().length() == 0 ? new ArrayList()
					: rows("select o.org_id,o.orgname from ORG_ORGANIZATION_USER ou join ORG_ORGANIZATION o on o.org_id=ou.org_id where ou.emp_id in (" + t[7] + ")");
			for (int k = 0; k < orgs.size(); k++) {
				Object[] org = (Object[]) orgs.get(k);
				Object[] row = (Object[]) byOrg.get(org[0]);
				if (row == null) {
					byOrg.put(org[0], row = new Object[] { org[0], org[1], new Float(0), new Integer(0), new Integer(0) });
				}
				// Hours and the training count go to an organisation once per training, and
				// participants once per membership row. Example: a 2-hour training with two
				// participants in A and one in B gives A [2.0, 1, 2] and B [2.0, 1, 1], and the
				// total row then reads 4.0 hours, 2 trainings, 3 participants.
				if (seen.put(org[0], org) == null) {
					row[2] = new Float(((Float) row[2]).floatValue() + ((Float) t[2]).floatValue());
					row[3] = (Integer) row[3] + 1;
				}
				row[4] = (Integer) row[4] + 1;
			}
		}
		return total(new ArrayList(byOrg.values()), pageSize, startPage);
	}

	/** 培训课程分析: the trainings of months conditions[4]..[5] by course. */
	public Map listTrainCourseCate(String[] conditions, Integer pageSize, Integer startPage) throws Exception {
		return byCourse(trainings(conditions[2], month(conditions[4])[0], month(conditions[5])[1]), pageSize, startPage);
	}

	/** 培训课程分析明细: as listTrainCourseCate. */
	public Map listTrainCourseHours(String[] conditions, Integer pageSize, Integer startPage) throws Exception {
		return listTrainCourseCate(conditions, pageSize, startPage);
	}

	/** 培训趋势: the year conditions[4] by course, a list per quarter: list, list1, list2, list3. */
	public Map listTrainQsfx(String[] conditions, Integer pageSize, Integer startPage) throws Exception {
		Map ret = null;
		String[] keys = { "list", "list1", "list2", "list3" };
		for (int q = 0; q < 4; q++) {
			// Quarter q covers months 3q+1 to 3q+3, so q 1 covers months 4 to 6 of the year in
			// conditions[4]. SimpleDateFormat accepts a one-digit month such as "-4".
			String from = conditions[4] + "-" + (q * 3 + 1);
			Map quarter = byCourse(trainings(conditions[2], month(from)[0], month(conditions[4] + "-" + (q * 3 + 3))[1]), pageSize, startPage);
			// The first quarter's map is reused, so its recordCount stays. The keys then set list
			// to the first quarter's page and, at q 2, replace list2's total row with the third
			// quarter's page.
			if (ret == null) {
				ret = quarter;
			}
			ret.put(keys[q], quarter.get("list"));
		}
		return ret;
	}

	/** [id, course, hours, 1, participants, begin, end, participant ids "1,2"] of the domain's trainings begun in [from, to). */
	private List trainings(String domainId, Date from, Date to) throws Exception {
		// Each "? is null" pair lets a null from or to drop that side of the range, so the same
		// SQL serves open and closed ranges.
		List rows = rows("select r.id,c.train_name,r.train_hours,r.train_class,r.emp_ids,r.begin_date,r.end_date,r.emp_names from oa_trainrecord r"
				+ " left join oa_trainclass c on c.id=r.train_class where r.domain_id=? and (? is null or r.begin_date>=?) and (? is null or r.begin_date<?)"
				+ " order by r.begin_date,r.id", new Long(domainId), from, from, to, to);
		List list = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			Object[] r = (Object[]) rows.get(i);
			// Any run of non-digits becomes one comma and commas at the ends are dropped: ",12;7,"
			// becomes "12,7", which counts as 2 participants.
			String ids = r[4] == null ? "" : r[4].toString().replaceAll("[^0-9]+", ",").replaceAll("^,|,$", "");
			// Cell 8 (the train_class id) and cell 9 (emp_names) follow the documented cells, and
			// byCourse keys on cell 8. A null hour count becomes 0.0.
			list.add(new Object[] { r[0], r[1], new Float(r[2] == null ? 0 : ((Number) r[2]).floatValue()), new Integer(1),
					new Integer(ids.length() == 0 ? 0 : ids.split(",").length), r[5], r[6], ids, r[3], r[7] });
		}
		return list;
	}

	private Map byCourse(List trainings, Integer pageSize, Integer startPage) {
		Map byCourse = new LinkedHashMap();
		for (int i = 0; i < trainings.size(); i++) {
			Object[] t = (Object[]) trainings.get(i);
			// Rows are keyed by String.valueOf of the class id, so trainings without a class share
			// the "null" row. Each row takes its name from the first training seen.
			Object[] row = (Object[]) byCourse.get(String.valueOf(t[8]));
			if (row == null) {
				byCourse.put(String.valueOf(t[8]), row = new Object[] { t[8], t[1], new Float(0), new Integer(0), new Integer(0) });
			}
			sum(row, t);
		}
		return total(new ArrayList(byCourse.values()), pageSize, startPage);
	}

	private Map total(List rows, Integer pageSize, Integer startPage) {
		// Sums every row into the one total row given as list2, then pages the rows.
		Object[] total = { null, "合计", new Float(0), new Integer(0), new Integer(0) };
		for (int i = 0; i < rows.size(); i++) {
			sum(total, (Object[]) rows.get(i));
		}
		return answer(rows, one(total), pageSize, startPage);
	}

	/** Adds hours, trainings and participants (cells 2, 3, 4) of from to to. */
	private static void sum(Object[] to, Object[] from) {
		// from must hold a Float in cell 2 and Integers in cells 3 and 4, as trainings and the
		// total rows provide.
		to[2] = new Float(((Float) to[2]).floatValue() + ((Float) from[2]).floatValue());
		to[3] = (Integer) to[3] + (Integer) from[3];
		to[4] = (Integer) to[4] + (Integer) from[4];
	}

	/** The in-service employees (not deleted, active) the user's scope of rightCode reaches, who had joined by at. */
	private List inService(String userId, String orgId, String rightCode, Date at) throws Exception {
		// Employees with no organisation are dropped, and so is anyone who joined on or after at;
		// a missing join date is kept. Ordering by orgidstring and then org_id sets the row order
		// that orgRow keeps.
		return rows(EMPLOYEES + "e.userisdeleted=0 and e.userisactive=1 and o.org_id is not null and (e.intocompanydate is null or e.intocompanydate<?) and "
				+ scope(userId, orgId, rightCode, "o.org_id", "e.emp_id") + " order by o.orgidstring,o.org_id,e.emp_id", new Long(userId), at);
	}

	private static String scope(String userId, String orgId, String rightCode, String orgField, String empField) {
		// ManagerBD answers a where fragment over orgField and empField for the user and
		// rightCode. An empty answer becomes 1<>1, which matches no row, so a user without scope
		// gets empty reports rather than everything.
		String where = new ManagerBD().getRightFinalWhere(userId, orgId, rightCode, orgField, empField);
		return where == null || where.length() == 0 ? "1<>1" : where;
	}

	private Long domainOf(String userId) throws Exception {
		List rows = rows("select domain_id from ORG_EMPLOYEE where emp_id=?", new Long(userId));
		// The domain is 0 when the user has no employee row or no domain.
		return rows.isEmpty() || ((Object[]) rows.get(0))[0] == null ? new Long(0) : new Long(((Object[]) rows.get(0))[0].toString());
	}

	/** The rows of a query, values bound in order. */
	private List rows(String sql, Object... values) throws Exception {
		try {
			this.begin();
			Object[] bound = new Object[values.length];
			for (int i = 0; i < values.length; i++) {
				// java.util.Date values are turned into java.sql.Timestamp, which JDBC drivers
				// accept, keeping the time of day.
				bound[i] = values[i] instanceof Date ? new java.sql.Timestamp(((Date) values[i]).getTime()) : values[i];
			}
			// QueryRunner(true) tells DbUtils not to ask the driver for parameter metadata, so
			// nulls are bound as VARCHAR nulls for the "? is null" tests. ArrayListHandler gives
			// one Object[] per row.
			return new QueryRunner(true).query(this.session.connection(), sql, new ArrayListHandler(), bound);
		} finally {
			// The session is closed even when the query throws, so each call stands alone.
			this.session.close();
		}
	}

	/** [first day, first day of the next month] of "YYYY-MM"; from 1900 to 3000 when empty. */
	private static Date[] month(String yearMonth) throws Exception {
		Calendar c = Calendar.getInstance();
		if (isEmpty(yearMonth)) {
			// Fixed wide bounds let callers filter by month without a separate branch for no
			// month.
			c.set(1900, 0, 1, 0, 0, 0);
			Date from = c.getTime();
			c.set(3000, 0, 1, 0, 0, 0);
			return new Date[] { from, c.getTime() };
		}
		// The parsed date is midnight of day 1. Adding one month gives the upper bound, which is
		// not included, so December rolls into January of the next year.
		c.setTime(new SimpleDateFormat("yyyy-MM").parse(yearMonth.trim()));
		Date from = c.getTime();
		c.add(Calendar.MONTH, 1);
		return new Date[] { from, c.getTime() };
	}

	private static Map answer(List rows, List list2, Integer pageSize, Integer startPage) {
		// The defaults are 15 rows per page and page 1, with pages counted from 1. Example:
		// pageSize 10 and startPage 3 over 25 rows give rows 20 to 24, and a page past the end
		// gives an empty list.
		int size = pageSize == null || pageSize.intValue() < 1 ? 15 : pageSize.intValue();
		int first = (startPage == null || startPage.intValue() < 1 ? 0 : startPage.intValue() - 1) * size;
		Map ret = new HashMap();
		// The long sum keeps large page numbers from overflowing int. The sublist is copied, so
		// list holds only the page and not a view of all rows.
		ret.put("list", new ArrayList(rows.subList(Math.min(first, rows.size()), (int) Math.min((long) first + size, rows.size()))));
		ret.put("list2", list2);
		ret.put("recordCount", new Integer(rows.size()));
		return ret;
	}

	/**
	 * Creates the organisation's zero row the first time it is seen, and later employees with the
	 * same key share it.
	 */
	private static Object[] orgRow(Map byOrg, Object org, int width) {
		Object[] row = (Object[]) byOrg.get(org);
		if (row == null) {
			byOrg.put(org, row = zeros(width, org));
		}
		return row;
	}

	/**
	 * Cell 0 is the name, and every other cell starts as Integer 0, which the counting casts rely
	 * on.
	 */
	private static Object[] zeros(int width, Object name) {
		Object[] row = new Object[width];
		row[0] = name;
		for (int i = 1; i < width; i++) {
			row[i] = new Integer(0);
		}
		return row;
	}

	private static List one(Object[] row) {
		List list = new ArrayList();
		list.add(row);
		return list;
	}

	/** 1..6 for the education written (硕士及以上 .. 初中及以下), 0 when none is written. */
	private static int education(Object written) {
		if (written == null || written.toString().trim().length() == 0) {
			return 0;
		}
		for (int i = 0; i < EDUCATION.length; i++) {
			// Example: "大学本科" matches 本科|大学 and gives level 2, and "研究生" gives level 1. Written
			// text that matches none, such as 初中, gives 6.
			if (written.toString().matches(".*(" + EDUCATION[i] + ").*")) {
				return i + 1;
			}
		}
		return 6;
	}

	/** The index of the row [id, name] whose id is id, or -1. */
	private static int indexOf(List idNames, Object id) {
		for (int i = 0; id != null && i < idNames.size(); i++) {
			// Ids are compared as text, with the employee's value trimmed, so a Long 5 matches "
			// 5". A null id gives -1.
			if (String.valueOf(((Object[]) idNames.get(i))[0]).equals(id.toString().trim())) {
				return i;
			}
		}
		return -1;
	}

	/** Whole years from since to at; -1 without since. */
	private static int years(Object since, Date at) {
		if (!(since instanceof Date)) {
			return -1;
		}
		Calendar from = Calendar.getInstance();
		from.setTime((Date) since);
		Calendar to = Calendar.getInstance();
		to.setTime(at);
		int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
		// This is the difference in calendar years, less one while at's day of the year is still
		// before since's. Joining in June and measuring the next March gives 0.
		return to.get(Calendar.DAY_OF_YEAR) < from.get(Calendar.DAY_OF_YEAR) ? years - 1 : years;
	}

	/** 0 for at least a, 1 for at least b, 2 for at least c, 3 below; -1 for none. */
	private static int band(int value, int a, int b, int c) {
		// Example with 5, 3, 1 (tenure): 6 years gives 0, 4 gives 1, 1 gives 2 and 0 gives 3.
		return value < 0 ? -1 : value >= a ? 0 : value >= b ? 1 : value >= c ? 2 : 3;
	}

	private static void add(Map counts, Object key, int n) {
		// The counters are Integers, and a missing key counts as 0.
		counts.put(key, new Integer(count(counts, key).intValue() + n));
	}

	private static Integer count(Map counts, Object key) {
		return counts.get(key) == null ? new Integer(0) : (Integer) counts.get(key);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static String text(String s) {
		// Gives trimmed text, with null as empty, so the SQL filters compare against ''.
		return s == null ? "" : s.trim();
	}

	private static String like(String s) {
		// An empty filter becomes "%%", which matches any non-null value.
		return "%" + text(s) + "%";
	}
}
