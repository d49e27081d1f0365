/*
 * Turns page-level requests about work reports into bean calls or HQL queries. Every bean call
 * goes through invoke, which packs a single argument with its declared type and calls the named
 * method. On top of invoke, write gives a string fallback and read an object fallback, and list
 * does the same for Dbutil queries. Query methods build a varMap whose keys match the :name
 * placeholders in their HQL. Report period calculation is handed to CalendarUtil, and templateName
 * is shared with WorkReportLeaderBD to fill in template names.
 */
package com.cytenia.ezoffice.workmanager.workreport.bd;

import com.cytenia.common.util.StringSplit;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workmanager.common.util.WorkManagerEJBProxy;
import com.cytenia.ezoffice.workmanager.workreport.ejb.WorkReportEJBHome;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTransmitPO;
import com.cytenia.ezoffice.workmanager.workreport.util.CalendarUtil;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Business delegate for work reports: writes and loads go to the "WorkReportEJB" bean through
 * WorkManagerEJBProxy; lists run HQL through Dbutil. Failures are logged and the method's default
 * comes back.
 */
public class WorkReportBD {

	/**
	 * Entity name joined into several HQL strings, so those queries all name the same report
	 * class.
	 */
	private static final String REPORT_PO = "com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO";

	/**
	 * A new proxy is built on every call from the bean name, its local name and its home class;
	 * the Class is passed beside the value rather than taken from it, e.g. Long.class for a report
	 * id.
	 */
	private Object invoke(String method, Object arg, Class type) throws Exception {
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(arg, type);
		EJBProxy ejbProxy = new WorkManagerEJBProxy("WorkReportEJB", "WorkReportEJBLocal", WorkReportEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	private String write(String method, Object arg, Class type) {
		try {
			// The cast is inside the try, so a non-String answer also ends as "false".
			return (String) invoke(method, arg, type);
		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}
	}

	private Object read(String method, Object arg, Class type) {
		try {
			// Callers get null on any failure and must check before use; in
			// WorkReportLeaderBD.load a null here ends in that method's catch.
			return invoke(method, arg, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private List list(String hql, Map varMap) {
		try {
			// A new Dbutil is made per query; the map's keys must match the query's named
			// parameters.
			return new Dbutil().getDataListByHQL(hql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		}
	}


	/** 保存报告，成功返回 "true_报告编号" */
	public String saveWorkReport(WorkReportPO workReport) {
		return write("saveWorkReport", workReport, WorkReportPO.class);
	}

	public String updateWorkReport(WorkReportPO workReport) {
		return write("updateWorkReport", workReport, WorkReportPO.class);
	}

	public String deleteWorkReport(Long id) {
		return write("deleteWorkReport", id, Long.class);
	}

	public String batchDeleteWorkReport(String ids) {
		return write("batchDeleteWorkReport", ids, String.class);
	}

	public WorkReportPO loadWorkReport(Long id) {
		return (WorkReportPO) read("loadWorkReport", id, Long.class);
	}

	public EmployeeVO getEmployeeByID(Long employeeId) {
		return (EmployeeVO) read("getEmployeeByID", employeeId, Long.class);
	}

	public String saveWorkReportPostil(WorkReportPostilPO reportPostil) {
		return write("saveWorkReportPostil", reportPostil, WorkReportPostilPO.class);
	}

	public String saveWorkReportTransmit(WorkReportTransmitPO reportTransmit) {
		return write("saveWorkReportTransmit", reportTransmit, WorkReportTransmitPO.class);
	}

	/** 报告本身标记为已阅 */
	public String updateReportHadRead(Long id) {
		return write("updateReportHadRead", id, Long.class);
	}

	/** 领导记录标记为已阅 */
	public String updateReportIHadRead(Long leaderRecordId) {
		return write("updateReportIHadRead", leaderRecordId, Long.class);
	}

	/** 当前用户在该报告上的领导记录标记为已阅 */
	public String updateReportIHadRead(Long domainId, Long userId, Long reportId) {
		Map varMap = new HashMap();
		varMap.put("reportId", reportId);
		varMap.put("userId", userId);
		// One query finds every leader row this user has on the report; each row is then marked
		// read through the bean.
		List ids = list("select po.id from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO po"
				+ " where po.report.id=:reportId and po.empId=:userId", varMap);
		String result = "false";
		for (int i = 0; i < ids.size(); i++) {
			// The answer is the last call's result: no rows gives "false", and with two rows
			// answering "false" then "true" the method returns "true".
			result = updateReportIHadRead((Long) ids.get(i));
		}
		return result;
	}

	/** 查询视图：用户查阅权限范围内的汇报人或汇报部门 */
	public String createRightScopeHql(Long userId, Long orgId, String rightCode) {
		// Wraps ManagerBD's condition in " and (...)" so it can be appended to a query aliased po,
		// naming the org and employee properties as po.reportOrgID and po.empId.
		return " and (" + new ManagerBD().getRightFinalWhere(userId.toString(), orgId.toString(), rightCode, "po.reportOrgID", "po.empId") + ")";
	}

	/** 项目的汇报对象：每行为 {汇报对象编号, 汇报对象名称} */
	public List getProjectRepTo(String projectId) {
		Map varMap = new HashMap();
		// Parsed before list's try, so a non-numeric projectId throws to the caller instead of
		// giving an empty list.
		varMap.put("projectId", Long.valueOf(projectId));
		return list("select po.reportToUserIds, po.reportTo from com.cytenia.ezoffice.projectmanager.po.ProjectPO po where po.id=:projectId", varMap);
	}

	public String changeReportPeriodOfWeekReport(Long userId, String referDate, String referWeek, String offset) {
		return new CalendarUtil().calcReportPeriodOfWeekReport(referWeek, offset);
	}

	public String changeReportPeriodOfMonthReport(Long userId, String referDate, String offset) {
		return new CalendarUtil().calcReportPeriodOfMonthReport(userId, referDate, offset);
	}

	/** 周报（1）按周、月报（3）按月计算汇报期间 */
	public String changeReportPeriod(Long userId, String reportType, String referDate, String offset) {
		// "3".equals is null-safe; every other value, null included, is treated as a week report.
		if ("3".equals(reportType)) {
			return changeReportPeriodOfMonthReport(userId, referDate, offset);
		}
		// The reference date goes into the week method's referWeek slot, with an empty referDate.
		return changeReportPeriodOfWeekReport(userId, "", referDate, offset);
	}

	/** 本人同类型、同汇报期间的其他报告是否已有 */
	public String hasSameReportCourseRecords(Long userId, String reportType, String reportCourse, String workReportId) {
		Map varMap = new HashMap();
		varMap.put("userId", userId);
		// reportType must parse as a byte, e.g. "1"; otherwise Byte.valueOf throws before any
		// query runs.
		varMap.put("reportType", Byte.valueOf(reportType));
		varMap.put("reportCourse", reportCourse);
		// A null or empty id becomes -1; editing report 42 binds 42, so that report is left out of
		// its own count.
		varMap.put("id", Long.valueOf("".equals(workReportId) || workReportId == null ? "-1" : workReportId));
		List list = list("select count(*) from " + REPORT_PO + " po where po.empId=:userId and po.reportType=:reportType"
				+ " and po.reportCourse=:reportCourse and po.id<>:id", varMap);
		// An empty list, which is what list gives after a failure, counts as no duplicate.
		boolean same = !list.isEmpty() && ((Number) list.get(0)).intValue() > 0;
		// The answer is text shaped like {hasSameRecords:true}.
		return "{hasSameRecords:" + same + "}";
	}

	/** 报告的领导记录编号，逗号分隔 */
	public String getReportLeaderId(String workReportId) {
		Map varMap = new HashMap();
		varMap.put("reportId", Long.valueOf(workReportId));
		List ids = list("select po.id from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO po where po.report.id=:reportId", varMap);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ids.size(); i++) {
			// Ids 5 and 9 give "5,9"; no rows give an empty string.
			sb.append(i == 0 ? "" : ",").append(ids.get(i));
		}
		return sb.toString();
	}

	/**
	 * 报告的批示：userId 为空时全部；flag 为 "1" 时本人的，否则他人的
	 */
	public List loadWorkReportPostilList(Long domainId, String userId, String flag, String workReportId) {
		Map varMap = new HashMap();
		varMap.put("reportId", Long.valueOf(workReportId));
		String hql = "select po from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO po where po.report.id=:reportId";
		if (userId != null && !"".equals(userId)) {
			// userId is parsed only when it is non-empty, so an empty one skips both the filter
			// and the parse.
			hql += "1".equals(flag) ? " and po.postilEmpID=:userId" : " and po.postilEmpID<>:userId";
			varMap.put("userId", Long.valueOf(userId));
		}
		return list(hql + " order by po.postilTime", varMap);
	}

	/** 月报修改申请的批阅：有批阅结果的批示 */
	public List getReportAppealList(Long domainId, String workReportId) {
		Map varMap = new HashMap();
		varMap.put("reportId", Long.valueOf(workReportId));
		return list("select po.postilEmpName, po.postilResult, po.postilTime from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO po"
				+ " where po.report.id=:reportId and po.postilResult is not null order by po.postilTime", varMap);
	}

	public List loadWorkReportTransmitList(Long domainId, String workReportId) {
		Map varMap = new HashMap();
		varMap.put("reportId", Long.valueOf(workReportId));
		return list("select po from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTransmitPO po where po.report.id=:reportId order by po.transTime", varMap);
	}

	/** 本人在该月（yyyyMM）的周报 */
	public List loadMyWeekReportCollect(Long domainId, Long userId, String reportCourse) {
		Map varMap = new HashMap();
		varMap.put("userId", userId);
		// The trailing % makes a prefix match on reportCourse, so a month in the yyyyMM form picks
		// every week report whose course starts with it.
		varMap.put("course", reportCourse + "%");
		return list("select po from " + REPORT_PO + " po where po.empId=:userId and po.reportType=1 and po.reportCourse like :course order by po.reportCourse", varMap);
	}

	/** 项目汇报：本人的（mine）或汇报给本人的报告 */
	private List projectReportIds(String projectId, String userId, String typeName) {
		Map varMap = new HashMap();
		varMap.put("projectId", Long.valueOf(projectId));
		varMap.put("userId", Long.valueOf(userId));
		// "mine" selects reports the user wrote; any other typeName selects reports with a leader
		// row for the user and sendType 1.
		String hql = "mine".equals(typeName)
				? "select po.id from " + REPORT_PO + " po where po.project.id=:projectId and po.empId=:userId"
				: "select po.id from " + REPORT_PO + " po join po.reportLeader poo where po.project.id=:projectId and poo.empId=:userId and po.sendType=1";
		return list(hql, varMap);
	}

	public String getWorkReprotNum(String projectId, String userId, String typeName) {
		// The number is the size of the fetched id list, so it matches what getWorkReportIds lists
		// for the same arguments.
		return String.valueOf(projectReportIds(projectId, userId, typeName).size());
	}

	public String getWorkReportIds(String projectId, String userId, String typeName) {
		List ids = projectReportIds(projectId, userId, typeName);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ids.size(); i++) {
			sb.append(i == 0 ? "" : ",").append(ids.get(i));
		}
		return sb.toString();
	}

	/** 汇报给本人的报告（编号以逗号分隔） */
	public List getUnderlingReportList(Long domainId, Long userId, String ids) {
		Map varMap = new HashMap();
		varMap.put("userId", userId);
		varMap.put("ids", StringSplit.longIds(ids));
		// distinct keeps a report once when the join finds several leader rows of this user on it.
		return list("select distinct po from " + REPORT_PO + " po join po.reportLeader poo where po.id in (:ids) and poo.empId=:userId order by po.id", varMap);
	}

	/** 本人的报告（编号以逗号分隔） */
	public List getMineReportList(Long domainId, Long userId, String ids) {
		Map varMap = new HashMap();
		varMap.put("userId", userId);
		varMap.put("ids", StringSplit.longIds(ids));
		// There is no join here, so no distinct is needed; ids the user did not write are dropped
		// by the empId test.
		return list("select po from " + REPORT_PO + " po where po.id in (:ids) and po.empId=:userId order by po.id", varMap);
	}

	/**
	 * 绩效综计：该年各月的月报批示等级，每行为 {汇报人, 汇报期间, 等级}；orgId 为 "0" 时全单位
	 */
	public List getReportData(String year, String orgId, String domainId, String userId, List rightScope) {
		Map varMap = new HashMap();
		// reportType 3 is the month report, as changeReportPeriod treats it; the year prefix
		// matches every course that starts with it.
		varMap.put("course", year + "%");
		varMap.put("domainId", Long.valueOf(domainId));
		String hql = "select rpo.reportEmpName, rpo.reportCourse, po.postilGrade from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO po"
				+ " join po.report rpo where rpo.reportType=3 and rpo.reportCourse like :course and rpo.reportDomainId=:domainId";
		if (!"0".equals(orgId)) {
			hql += " and rpo.reportOrgID=:orgId";
			varMap.put("orgId", orgId);
		}
		return list(hql + " order by rpo.reportEmpName, rpo.reportCourse", varMap);
	}

	/** 报告列表行：按第 5 列的模板编号，把模板名填入第 4 列 */
	public List initList(List result) {
		// A null list skips the loop and comes back null; each row must be an Object[] of at least
		// six columns, and column 4 is overwritten in place, so the same list is returned.
		for (int i = 0; result != null && i < result.size(); i++) {
			Object[] obj = (Object[]) result.get(i);
			// An empty or null template id gives an empty name without a query; otherwise column 5
			// must parse as a long.
			obj[4] = templateName(obj[5] == null || "".equals(obj[5].toString()) ? null : Long.valueOf(obj[5].toString()));
		}
		return result;
	}

	/** 模板名；没有模板时为空 */
	static String templateName(Long templateId) {
		if (templateId == null) {
			return "";
		}
		Map varMap = new HashMap();
		varMap.put("id", templateId);
		// One query runs per call; a new WorkReportBD is created only to reach the private list
		// helper from this static method, and a missing template or a null name gives "".
		List names = new WorkReportBD().list("select po.templateName from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTemplatePO po where po.id=:id", varMap);
		return names.isEmpty() || names.get(0) == null ? "" : names.get(0).toString();
	}
}
