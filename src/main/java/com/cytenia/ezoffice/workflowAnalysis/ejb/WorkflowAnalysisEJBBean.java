/*
 * Computes workflow statistics from the wf_work, wf_workflowprocess, wf_package, wf_activity and
 * organization tables: the timeline of one finished document, pending counts per user and per
 * package or process, lists of overdue documents and users, and average handling times per
 * activity and per process. Public entry points call begin() before using the inherited conn, and
 * close stmt and conn in their finally blocks. Helpers such as getActivitySysAvgTime,
 * getActivityUserAvgTime, getWorkflowActivityListByWorkflowIdAndUserid and the
 * getAvgTime.../getActivityAvgTime... pairs use conn without calling begin() and close only their
 * own statements, so they need an entry point to have opened conn already. Durations come from
 * parsing yyyy-MM-dd HH:mm:ss strings and summing millisecond differences. They are reported as
 * 天/时/分 text, as raw milliseconds in the _times variants, or as hours through round. Date filters
 * are built per the database type from SystemCommon, with to_date wrapping for Oracle.
 */
package com.cytenia.ezoffice.workflowAnalysis.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Logger;

/**
 * 功能简述 :流程统计
 * <p/>
 */

public class WorkflowAnalysisEJBBean extends DataSourceBase implements
		SessionBean {
	/**
	 * Class-wide log4j logger. Only getWorkFlowFileInfo, getActivityAvgTimeByProcessId_times,
	 * getOutTimeWorkflowList and getAvgTimeByWorkflowId_times write debug output through it; the
	 * other methods print to System.out or print stack traces.
	 */
	private static Logger logger = Logger
			.getLogger(WorkflowAnalysisEJBBean.class.getName());
	/**
	 * Holds the container-supplied context passed to setSessionContext; it is the only instance
	 * field this class declares itself.
	 */
	SessionContext sessionContext;

	/**
	 * The SessionBean lifecycle callbacks hold no logic. No connection state is kept between
	 * calls, because each public entry point runs begin() and closes conn in its own finally
	 * block.
	 */
	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	/**
	 * Called by the EJB container with the bean's context; the reference is kept in
	 * sessionContext.
	 */
	public void setSessionContext(SessionContext es) {
		this.sessionContext = es;
	}

	/**
	 * 获取流程文件信息列表
	 * 
	 * @param processId
	 *            流程ID
	 * @param recordId
	 *            工作记录ID
	 * @return
	 */

	public Map getWorkFlowFileInfo(String processId, String recordId)
			throws Exception {
		// Result map filled step by step inside the try block. Keys include processName,
		// workCreateEmp, workAllDate, workWaitDate, workValidDate, the two *Second raw millisecond
		// totals, the two *Bal percentages, workFlowFilesList, strBetween2, strBetween3,
		// strActivityName and isSuccessFlag.
		Map workFlowInfo = new HashMap();
		// Must run before any use of conn. The finally block closes stmt and conn, so this method
		// cannot share its connection with a later call.
		begin();
		// 查询已办理过的文件
		String selectSql = "";
		String selectSql1 = "";
		String selectSql2 = "";
		String selectSql3 = "";
		PreparedStatement pstmt1 = null;
		PreparedStatement pstmt2 = null;

		ResultSet rs = null;

		Date deadDate = new Date();

		String strAllDate = "";
		String strWaitDate = "";
		String strOvertimeDate = "";

		String intWaitSecond = "";
		String intOvertimeSecond = "";

		String strOvertimeDateBal = "";
		String strWaitDateBal = "";

		String workFlowFileType = "";
		String workFlowCreatePerson = "";
		String workFlowCreateTime = "";
		String workFlowDoneWithTime = "";
		String workFlowDealwithtime = "";
		String workFlowViewTime = "";
		String strIsDelay = "";
		String strBetween1 = "";
		String strBetween2 = "";
		String strBetween3 = "";
		String workTimeOutDate = "-1";
		String workFlowStepcount = "";
		// Status reported under isSuccessFlag. It starts as "100" and drops to "200" when a step
		// row lacks an activity name or a viewed date, or when the step query returns no rows at
		// all.
		String workFlowStatus = "100";// 默认操作成功
		try {
			// Reads the finished record (workstatus 100) of the given process and record. Only the
			// first row is used, to fetch the file type, the submitter and the creation and
			// completion timestamps that bound the whole run.
			selectSql1 = "select * from wf_work where workprocess_id=? and workrecord_id=? and workstatus=100";
			pstmt1 = conn.prepareStatement(selectSql1);

			pstmt1.setString(1, processId);
			pstmt1.setString(2, recordId);
			rs = pstmt1.executeQuery();
			logger.debug("pstmt1---sql1:" + selectSql1);

			// When no finished row matches, the four fields stay empty strings and the parse below
			// throws ParseException, so processing ends in the catch block.
			if (rs.next()) {
				workFlowFileType = rs.getString("workfiletype");
				workFlowCreatePerson = rs.getString("worksubmitperson");
				workFlowCreateTime = rs.getString("workcreatedate");
				workFlowDoneWithTime = rs.getString("workdonewithdate");
			}
			rs.close();
			SimpleDateFormat mformat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// DateFormat.parse(String) reads only the leading yyyy-MM-dd HH:mm:ss part, so a value
			// with trailing fractional seconds such as ".0" still parses.
			Date createDate = mformat.parse(workFlowCreateTime);
			Date doneWithDate = mformat.parse(workFlowDoneWithTime);
			// Total lifetime in milliseconds, split into days, hours, minutes and seconds by
			// integer division. For example 90061000 ms gives allday 1, allhour 25-24=1, allmin
			// 1501-1440-60=1 and allsecond 90061-86400-3600-60=1, so the text is 1天1小时1分1秒.
			long allTime = doneWithDate.getTime() - createDate.getTime();
			long allday, allhour, allmin, allsecond;
			allday = (allTime / (1000 * 60 * 60 * 24));
			allhour = (allTime / (1000 * 60 * 60) - allday * 24);
			allmin = ((allTime / (1000 * 60)) - allday * 24 * 60 - allhour
					* 60);
			allsecond = (allTime / 1000 - allday * 24 * 60 * 60
					- allhour * 60 * 60 - allmin * 60);
			strAllDate = allday + "天" + allhour + "小时" + allmin + "分"
					+ allsecond + "秒";
			// 流转信息
			selectSql2 = "select workcreatedate,workDoneWithDate,dealwithtime,workvieweddate,(select empname from org_employee where emp_id=wf_curemployee_id) as worksubmitperson,initstepcount,initactivityname,workDeadLine,workDeadlineDate from wf_work where workprocess_id=? and workrecord_id=? and (workstepcount !='0' and workstepcount is not null and workstatus !='2' and workstatus !='102') order by workstepcount";
			// Step query: every wf_work row of this process and record with a non-zero, non-null
			// workstepcount and a status other than 2 or 102, ordered by step. worksubmitperson is
			// replaced here by the current employee's name from org_employee.
			pstmt2 = conn.prepareStatement(selectSql2);
			pstmt2.setString(1, processId);
			pstmt2.setString(2, recordId);
			rs = pstmt2.executeQuery();
			logger.debug("pstmt2---sql:" + selectSql2);
			long workFlowWaitTime = 0;
			long workFlowValidDealwithTime = 0;
			ArrayList workFlowFilesList = new ArrayList();
			String[] strFlowFiles = null;
			String strBetween2List = "";
			String strBetween3List = "";
			String strActivityName = "";
			int count = 0;

			// count counts every returned row, including rows skipped below for missing data. It
			// is only used to detect an empty result.
			while (rs.next()) {
				count++;
				// One entry per usable step for workFlowFilesList. Index 0 is the activity name, 1
				// the handler name, 2 the viewed time, 3 the dealwithtime, 4 the creation time, 5
				// the step number, 6 workDeadLine and 7 workDeadlineDate.
				String[] faenzaLog = new String[8];
				faenzaLog[0] = rs.getString("initactivityname");
				faenzaLog[1] = rs.getString("worksubmitperson");
				faenzaLog[2] = rs.getString("workvieweddate");
				faenzaLog[3] = rs.getString("dealwithtime");
				faenzaLog[4] = rs.getString("workcreatedate");
				faenzaLog[5] = rs.getString("initstepcount");
				faenzaLog[6] = rs.getString("workDeadLine");
				faenzaLog[7] = rs.getString("workDeadlineDate");
				// A step with no activity name or no viewed time cannot give a wait interval. It
				// is kept out of every list and total and only marks the result with status 200.
				if (rs.getString("initactivityname") == null
						|| rs.getString("initactivityname").equals("")
						|| rs.getString("workvieweddate") == null
						|| rs.getString("workvieweddate").equals("")) {
					workFlowStatus = "200";
				} else {
					// Only usable steps reach this branch. Each one adds its wait and handling
					// hours to the comma lists and appends "step.activity(handler)," to
					// strActivityName, so the i-th entries of strBetween2, strBetween3 and
					// strActivityName describe the same step.
					workFlowFilesList.add(faenzaLog);
					String vieweddate = rs.getString("workvieweddate");
					String createdate = rs.getString("workcreatedate");
					Date viewedDate = mformat.parse(vieweddate);
					Date createredDate = mformat.parse(createdate);
					// Wait time of a step is the span from creation until the handler first viewed
					// it. It is accumulated into workFlowWaitTime as milliseconds.
					workFlowWaitTime += viewedDate.getTime()
							- createredDate.getTime();
					String tempStrVieweddate = "";
					tempStrVieweddate = Long.toString(viewedDate.getTime()
							- createredDate.getTime());// 毫秒
					float round1 = Float.parseFloat(tempStrVieweddate);
					// Per-step wait in hours, rounded to two places and comma-terminated. A
					// 5400000 ms wait gives 1.5 and appends "1.5,".
					strBetween2List += round(round1 / 3600000, 2) + ",";

					// Handling time of a step runs from the viewed time to dealwithtime. When
					// dealwithtime is null, the record's workDoneWithDate is used as the end
					// instead, and the span goes into the same total and the strBetween3 list.
					if (rs.getString("dealwithtime") != null) {
						String dealwithtime = rs.getString("dealwithtime");
						Date dealwithDate = mformat.parse(dealwithtime);
						workFlowValidDealwithTime += dealwithDate.getTime()
								- viewedDate.getTime();

						String tempStrDealwithtime = Long.toString(dealwithDate
								.getTime() - viewedDate.getTime());// 毫秒
						float round2 = Float.parseFloat(tempStrDealwithtime);
						strBetween3List += round(round2 / 3600000, 2) + ",";

					} else {
						String doneWithDate1 = rs.getString("workDoneWithDate");
						Date doneDate = mformat.parse(doneWithDate1);
						workFlowValidDealwithTime += doneDate.getTime()
								- viewedDate.getTime();

						String tempStrDealwithtime = Long.toString(doneDate
								.getTime() - viewedDate.getTime());// 毫秒
						float round3 = Float.parseFloat(tempStrDealwithtime);
						strBetween3List += round(round3 / 3600000, 2) + ",";
					}

					// 获取节点名称
					strActivityName += faenzaLog[5] + "."
							+ rs.getString("initactivityname") + "("
							+ faenzaLog[1] + "),";

				}
			}
			// ---------如果流转信息没有 代表流程没有流转------------------
			if (count == 0) {
				// An empty step result means the document never moved between steps, so it is
				// reported with status 200. Totals and percentages are still computed from zero
				// sums.
				workFlowStatus = "200";
			}
			rs.close();
			long spendtime = workFlowWaitTime;
			long d, h, m, s;
			// The summed wait milliseconds are split into days, hours, minutes and seconds the
			// same way as the total lifetime, reusing d, h, m and s for the handling total just
			// after.
			d = (spendtime / (1000 * 60 * 60 * 24));
			h = (spendtime / (1000 * 60 * 60) - d * 24);
			m = ((spendtime / (1000 * 60)) - d * 24 * 60 - h * 60);
			s = (spendtime / 1000 - d * 24 * 60 * 60 - h * 60 * 60 - m
					* 60);
			strWaitDate = d + "天" + h + "小时" + m + "分" + s + "秒";

			long spendtime2 = workFlowValidDealwithTime;
			d = (spendtime2 / (1000 * 60 * 60 * 24));
			h = (spendtime2 / (1000 * 60 * 60) - d * 24);
			m = ((spendtime2 / (1000 * 60)) - d * 24 * 60 - h * 60);
			s = (spendtime2 / 1000 - d * 24 * 60 * 60 - h * 60 * 60 - m
					* 60);
			strOvertimeDate = d + "天" + h + "小时" + m + "分" + s + "秒";

			// Shares of the total lifetime, rounded to two places and formatted as percentages.
			// For example, a wait of 0.254 of allTime rounds to 0.25 and is shown as 25% with the
			// default locale.
			NumberFormat mpercent = NumberFormat.getPercentInstance();
			strOvertimeDateBal = mpercent.format(round(
					(workFlowValidDealwithTime / (double) allTime), 2));
			strWaitDateBal = mpercent.format(round(
					(workFlowWaitTime / (double) allTime), 2));

			workFlowInfo.put("processName", workFlowFileType);// 流程名称
			workFlowInfo.put("workCreateEmp", workFlowCreatePerson);// 发起人
			// The first 19 characters give the yyyy-MM-dd HH:mm:ss form without trailing
			// fractions. The stored value must have at least 19 characters, or substring throws.
			workFlowInfo.put("workCreateDate", workFlowCreateTime
					.substring(0, 19));// 发起时间
			workFlowInfo.put("workDoneWithDate", workFlowDoneWithTime
					.substring(0, 19));// 办结时间

			workFlowInfo.put("workAllDate", strAllDate);// 总时长
			workFlowInfo.put("workWaitDate", strWaitDate);// 提交等待时长
			workFlowInfo.put("workValidDate", strOvertimeDate);// 处理审批时长

			// Raw millisecond totals as text, published next to the formatted ones so callers can
			// do their own arithmetic.
			workFlowInfo.put("workWaitSecond", String.valueOf(workFlowWaitTime));
			workFlowInfo.put("workValidSecond",
					String.valueOf(workFlowValidDealwithTime));

			workFlowInfo.put("workValidDateBal", strOvertimeDateBal);// 处理审批比例
			workFlowInfo.put("workWaitDateBal", strWaitDateBal);// 提交等待比例
			workFlowInfo.put("workFlowFilesList", workFlowFilesList);// 文件信息List

			workFlowInfo.put("strBetween2", strBetween2List);
			workFlowInfo.put("strBetween3", strBetween3List);
			workFlowInfo.put("strActivityName", strActivityName);
			workFlowInfo.put("isSuccessFlag", workFlowStatus);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("getWorkFlowFileInfo EJB Exception:"
					+ e.toString());
			throw e;
		} finally {
			// Closes the inherited statement and connection that begin() prepared, after both the
			// normal path and the catch path.
			stmt.close();
			conn.close();
			return workFlowInfo;
		}
	}

	/**
	 * 对小数进行四舍五入
	 * 
	 * @param v
	 * @param scale
	 *            小数点后保留几位
	 * @return
	 */
	public static double round(double v, int scale) {
		// Rejects a negative scale before any rounding. A scale of 0 rounds to a whole number.
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		// Building the BigDecimal from Double.toString keeps the short decimal form. round(1.005,
		// 2) sees 1.005 and HALF_UP gives 1.01, where the binary double value would fall just
		// below 1.005. Dividing by one at the given scale performs the rounding.
		BigDecimal b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Splits a comma list of ids into bare strings for binding as parameters. Items are trimmed
	 * and one pair of enclosing single quotes is removed, and empty items are dropped. For example
	 * "'a', b,," yields [a, b].
	 */
	private static List splitIdList(String ids) {
		List result = new ArrayList();
		String[] parts = ids.split(",");
		for (int k = 0; k < parts.length; k++) {
			String part = parts[k].trim();
			// The length check keeps a lone quote character from being cut down to nothing; only a
			// value that both starts and ends with a quote and is at least two characters long is
			// unwrapped.
			if (part.length() > 1 && part.startsWith("'") && part.endsWith("'")) {
				part = part.substring(1, part.length() - 1);
			}
			if (part.length() > 0) {
				result.add(part);
			}
		}
		return result;
	}

	/**
	 * 获取待办数
	 * 
	 * @param empId
	 * @return
	 * @throws Exception
	 */
	public String getDealwithNumSum(String empId) throws Exception {
		String result = "";
		// begin() must precede the query; the finally block closes stmt and conn whether or not
		// the query succeeds.
		begin();
		// Counts pending rows (workstatus 0) assigned to the employee whose process belongs to a
		// package that exists in wf_package.
		String sql = "select count(*) from wf_work t, wf_workflowprocess m where t.workstatus = 0 and t.WF_CUREMPLOYEE_ID=?"
				+ " and t.workprocess_id = m.wf_workflowprocess_id"
				+ " and m.wf_package_id in (select c.wf_package_id from wf_package c)";
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, empId);
			ResultSet rs = pstmt.executeQuery();
			// count(*) without grouping returns exactly one row, so result holds the count as
			// text, for example "0" when nothing is pending.
			if (rs.next()) {
				result = rs.getString(1);
			}
			rs.close();
			pstmt.close();

		} catch (Exception e) {
			System.out.println("---------getDealwithNumSum EJB Exception:"
					+ e.toString());
			throw e;
		} finally {
			stmt.close();
			conn.close();
			return result;
		}
	}

	/**
	 * 根据域ID获取流程子类列表
	 * 
	 * @param domainId
	 *            域id
	 * @param isUsed
	 *            是否可用，此处传"0"
	 */
	public List getWorkflowClassList(String domainId, String isUsed)
			throws Exception {
		List resultList = new ArrayList();
		begin();
		// Lists the packages of one domain as Object[3] of package id, package name and module id.
		// Rows are sorted by the sort column ascending, with ties broken by package id descending.
		String sql = "select t.wf_package_id,t.packagename,t.wf_module_id from wf_package t"
				+ " where t.domain_id=?"
				+ " order by"
				+ "   t.sort  asc "
				+ ",t.wf_package_id desc ";
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, domainId);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				Object[] obj = new Object[3];
				obj[0] = rs.getString(1);// 流程子类ID
				obj[1] = rs.getString(2);// 流程子类名称
				obj[2] = rs.getString(3);// 模块ID
				resultList.add(obj);
			}
			rs.close();
			pstmt.close();
		} catch (Exception e) {
			// Exceptions are printed and swallowed here. The caller receives whatever rows were
			// collected before the failure, possibly none.
			System.out.println("---------getWorkflowClassList EJB Exception:"
					+ e.toString());
			e.printStackTrace();
		} finally {
			stmt.close();
			conn.close();
		}
		return resultList;
	}

	/**
	 * 获取当前用户对应权限范围下流程子类的待办数
	 * 
	 * @param userIdList
	 *            用户列表
	 * @param workflowClassList
	 *            流程子类列表
	 * @return
	 */
	public List getWorkflowClassDealwithNum(List userIdList,
			List workflowClassList) throws Exception {
		List resultList = new ArrayList();
		begin();

		try {
			// Both lists hold Object[] entries whose element 0 is the id. The loops run one count
			// query per user and package pair, so the number of queries is the product of the two
			// list sizes.
			for (int i = 0; i < userIdList.size(); i++) {
				String userId = ((Object[]) userIdList.get(i))[0]
						.toString();
				Map userworkflowClass = new HashMap();

				for (int j = 0; j < workflowClassList.size(); j++) {
					String workflowClassId = ((Object[]) workflowClassList
							.get(j))[0].toString();
					// Counts pending rows (workstatus 0) for one user inside one package, by
					// joining work rows to their process and the process to its package.
					String sql = "select count(*) from wf_work a,wf_workflowprocess b,wf_package c"
							+ " where a.workprocess_id = b.wf_workflowprocess_id "
							+ " and b.wf_package_id =c.wf_package_id "
							+ " and c.wf_package_id=?"
							+ " and a.wf_curemployee_id=?"
							+ " and a.workstatus=0";

					PreparedStatement pstmt = conn.prepareStatement(sql);
					pstmt.setString(1, workflowClassId);
					pstmt.setString(2, userId);
					ResultSet rs = pstmt.executeQuery();
					String dealwithnum = "";
					// The count query returns one row, and the loop keeps its value. dealwithnum
					// is therefore the count as text.
					while (rs.next()) {
						dealwithnum = rs.getString(1).toString();
					}
					// Key format is userId_packageId, for example "7_12". One map per user is
					// added to the result, in the order of userIdList.
					userworkflowClass.put(userId + "_" + workflowClassId,
							dealwithnum);
					rs.close();
					pstmt.close();
				}
				resultList.add(userworkflowClass);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			stmt.close();
			conn.close();
		}
		return resultList;
	}

	/**
	 * 获取某一流程子类下具体流程的待办数
	 * 
	 * @param userIdList
	 *            用户ID列表
	 * @param workflowClassList
	 *            流程子类列表
	 * @param domainId
	 *            域id
	 * @return
	 */
	public List getWorkflowDealwithNumList(List userIdList,
			List workflowClassList, String domainId) throws Exception {
		List resultList = new ArrayList();
		begin();

		try {
			for (int i = 0; i < userIdList.size(); i++) {
				String userId = ((Object[]) userIdList.get(i))[0]
						.toString();// 用户Id
				Map userworkflowDetail = new HashMap();
				for (int j = 0; j < workflowClassList.size(); j++) {
					String workflowClassId = ((Object[]) workflowClassList
							.get(j))[0].toString();// 流程子类ID

					// For one package in the domain, lists each process with a correlated count of
					// the user's pending rows (workstatus 0). Processes without pending work come
					// back with num 0 and are filtered out below.
					String sql = "select m.wf_package_id,m.wf_workflowprocess_id,m.workflowprocessname,"
							+ " (select count(*) from wf_work a where a.wf_curemployee_id=?"
							+ " and a.workprocess_id=m.wf_workflowprocess_id and a.workstatus=0 ) num"
							+ " from (select b.wf_workflowprocess_id,b.workflowprocessname,c.wf_package_id from wf_workflowprocess b,wf_package c"
							+ " where b.wf_package_id = c.wf_package_id"
							+ " and c.wf_package_id=?"
							+ " and c.domain_id=?"
							+ ") m"
							+ " order by m.wf_workflowprocess_id";

					PreparedStatement pstmt = conn.prepareStatement(sql);
					pstmt.setString(1, userId);
					pstmt.setString(2, workflowClassId);
					pstmt.setString(3, domainId);
					ResultSet rs = pstmt.executeQuery();

					List tempList = new ArrayList();
					while (rs.next()) {

						String workflowInfo[] = new String[4];
						workflowInfo[0] = rs.getString(1).toString();
						workflowInfo[1] = rs.getString(2).toString();
						workflowInfo[2] = rs.getString(3).toString();
						// Each row becomes String[4] of package id, process id, process name and
						// pending count. Only rows whose count is not "0" go into tempList, stored
						// under the userId_packageId key.
						workflowInfo[3] = rs.getString(4).toString();
						// 过滤非零数据
						if (workflowInfo[3] != null
								&& !workflowInfo[3].equals("0")) {
							tempList.add(workflowInfo);
						}
					}

					userworkflowDetail.put(userId + "_" + workflowClassId,
							tempList);

					rs.close();
					pstmt.close();
				}

				resultList.add(userworkflowDetail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			stmt.close();
			conn.close();
		}
		return resultList;
	}

	/**
	 * 获取流程每一个节点的平均时间
	 * 
	 * @param processId
	 * @return
	 */
	public List getActivityAvgTimeByProcessId(String processId,
			String searchDateBegin, String searchDateEnd) throws Exception {
		List ro = new ArrayList();
		String selectsql1 = "";
		String selectsql2 = "";
		String searchDate1 = "";
		String searchDate2 = "";
		// The date window applies only when both bounds are non-empty; otherwise searchDate1 and
		// searchDate2 stay empty and the statement has no date placeholders.
		if (searchDateBegin == null || searchDateBegin.equals("")
				|| searchDateEnd == null || searchDateEnd.equals("")) {
		} else {
			// Substring checks on the database type pick the syntax. Oracle gets to_date with a
			// yyyy-MM-dd hh24:mi:ss mask, and every other type compares the raw string.
			String databasetype = SystemCommon.getDatabaseType();
			if (databasetype.indexOf("mysql") >= 0) {
				searchDate1 = " and m.workcreatedate>=? and m.workcreatedate<=? ";
				searchDate2 = " and n.workcreatedate>=? and n.workcreatedate<=? ";

			} else {
				if (databasetype.indexOf("oracle") >= 0) {
					searchDate1 = " and m.workcreatedate>=to_date(?,'yyyy-MM-dd hh24:mi:ss') and m.workcreatedate<=to_date(?,'yyyy-MM-dd hh24:mi:ss') ";
					searchDate2 = " and n.workcreatedate>=to_date(?,'yyyy-MM-dd hh24:mi:ss') and n.workcreatedate<=to_date(?,'yyyy-MM-dd hh24:mi:ss') ";
				} else {
					searchDate1 = " and m.workcreatedate>=? and m.workcreatedate<=? ";
					searchDate2 = " and n.workcreatedate>=? and n.workcreatedate<=? ";
				}
			}

		}

		// Runs on the conn opened by the calling entry point; this method neither calls begin()
		// nor closes conn.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			// Selects the activities of the process with activitybeginend 0, in activity id order.
			// Each one produces one String[3] result entry of activity id, activity name and
			// average text.
			selectsql1 = "select b.wf_workflowprocess_id,b.workflowprocessname,"
					+ "a.wf_activity_id,a.activityname from wf_activity a,wf_workflowprocess b "
					+ " where a.wf_workflowprocess_id = b.wf_workflowprocess_id"
					+ " and b.wf_workflowprocess_id =?"
					+ " and a.activitybeginend=0"
					+ " order by a.wf_activity_id";
			PreparedStatement stmt1 = conn.prepareStatement(selectsql1);
			stmt1.setString(1, processId);
			ResultSet rs1 = stmt1.executeQuery();
			while (rs1.next()) {
				String[] rtntemp = new String[3];
				String[] activityInfo = new String[4];
				activityInfo[0] = rs1.getString(1).toString();
				activityInfo[1] = rs1.getString(2).toString();
				activityInfo[2] = rs1.getString(3).toString();
				activityInfo[3] = rs1.getString(4).toString();
				// 一个节点的平均时长
				selectsql2 = "select m.wf_work_id,m.workprocess_id,m.initactivity,"
						+ " m.workcreatedate,m.dealwithtime,"
						+ "(select count(*) from wf_work n where n.initactivity ="
						+ activityInfo[2]
						+ searchDate2
						+ " and (n.dealwithtime is not null or n.workdonewithdate is not null)) num,"
						+ " m.workdonewithdate"
						+ " from wf_work m where m.initactivity ="
						+ activityInfo[2]
						+ searchDate1
						+ " and (m.dealwithtime is not null or m.workdonewithdate is not null)"
						+ " order by m.wf_work_id";
				PreparedStatement stmt2 = null;
				// The activity id is concatenated into the SQL, while the dates are bound. The
				// count subquery's n-filter precedes the outer m-filter in the SQL text, so
				// positions 1 and 2 and positions 3 and 4 both receive the begin and end strings.
				stmt2 = conn.prepareStatement(selectsql2);
				if (searchDate1.length() > 0) {
					stmt2.setString(1, searchDateBegin);
					stmt2.setString(2, searchDateEnd);
					stmt2.setString(3, searchDateBegin);
					stmt2.setString(4, searchDateEnd);
				}
				ResultSet rs2 = stmt2.executeQuery();

				long spent_time = 0;// 所有已办结文件所耗费时长(处理时长+发文等待时长)
				long workVieweddatetime = 0;// 所有已办结文件接收时间总(耗费时长计算包含接受时长)毫秒
				long workCreatedatetime = 0;// 所有已办结文件开始时间总(耗费时长计算包含开始等待时长)毫秒
				int num = 0;
				// Each finished row adds its start and end timestamps to two running sums. The
				// difference of the sums equals the sum of the individual durations, which avoids
				// subtracting per row.
				while (rs2.next()) {
					num++;

					// 每一文件的处理时长
					String[] fileInfo = new String[3];
					fileInfo[0] = rs2.getString(3).toString();
					fileInfo[1] = rs2.getString(4).toString();
					// The end of a row's span is its dealwithtime unless that is null, empty or
					// the literal text "null". Otherwise workdonewithdate is used, and the query
					// guarantees that at least one of the two is set.
					if (rs2.getString(5) != null
							&& !rs2.getString(5).toString().equals("")
							&& !rs2.getString(5).toString().equals("null")) {
						fileInfo[2] = rs2.getString(5).toString();
					} else {
						fileInfo[2] = rs2.getString(7).toString();
					}

					// A row whose end precedes its start is left out of both sums, and num is
					// decremented to undo its count, so it does not lower the average.
					if (format.parse(fileInfo[2]).getTime() >= format.parse(
							fileInfo[1]).getTime()) {
						workVieweddatetime += format.parse(fileInfo[1])
								.getTime();
						workCreatedatetime += format.parse(fileInfo[2])
								.getTime();
					} else {
						num--;
					}

				}
				if (null != rs2) {
					rs2.close();
				}
				if (null != stmt2) {
					stmt2.close();
				}

				String avgtime = "";
				// With no usable rows the text 0天0时0分 is returned rather than dividing by zero.
				if (num == 0) {
					avgtime = "0天0时0分";
				} else {
					// Average milliseconds per row, truncated to whole minutes. For example
					// 93780000 ms gives 1 day, 7380000 ms gives 2 hours and 180000 ms gives 3
					// minutes, so the text is 1天2时3分.
					spent_time = workCreatedatetime - workVieweddatetime;
					long times = spent_time / num;
					long days = times / (1000 * 60 * 60 * 24);
					long hours = times / (1000 * 60 * 60) - days * 24;
					long minutes = times / (1000 * 60) - days * 24 * 60 - hours
							* 60;
					avgtime = days + "天" + hours + "时" + minutes + "分";
				}
				rtntemp[0] = activityInfo[2];// 节点ID
				rtntemp[1] = activityInfo[3];// 节点名称
				rtntemp[2] = avgtime;// 该点办理平均时长
				ro.add(rtntemp);
			}
			if (null != rs1) {
				rs1.close();
			}
			if (null != stmt1) {
				stmt1.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ro;
	}

	/**
	 * Same activity walk as getActivityAvgTimeByProcessId, but each entry's third element is the
	 * average in whole milliseconds as text, or "0" when no row qualifies. It also relies on the
	 * caller's open conn.
	 */
	public List getActivityAvgTimeByProcessId_times(String processId,
			String searchDateBegin, String searchDateEnd) throws Exception {
		List ro = new ArrayList();
		String selectsql1 = "";
		String selectsql2 = "";

		String searchDate1 = "";
		String searchDate2 = "";
		if (searchDateBegin == null || searchDateBegin.equals("")
				|| searchDateEnd == null || searchDateEnd.equals("")) {
		} else {
			String databasetype = SystemCommon.getDatabaseType();
			if (databasetype.indexOf("mysql") >= 0) {
				searchDate1 = " and m.workcreatedate>=? and m.workcreatedate<=? ";
				searchDate2 = " and n.workcreatedate>=? and n.workcreatedate<=? ";

			} else {
				if (databasetype.indexOf("oracle") >= 0) {
					searchDate1 = " and m.workcreatedate>=to_date(?,'yyyy-MM-dd hh24:mi:ss') and m.workcreatedate<=to_date(?,'yyyy-MM-dd hh24:mi:ss') ";
					searchDate2 = " and n.workcreatedate>=to_date(?,'yyyy-MM-dd hh24:mi:ss') and n.workcreatedate<=to_date(?,'yyyy-MM-dd hh24:mi:ss') ";
				} else {
					searchDate1 = " and m.workcreatedate>=? and m.workcreatedate<=? ";
					searchDate2 = " and n.workcreatedate>=? and n.workcreatedate<=? ";
				}
			}

		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		PreparedStatement pstmt1 = null;
		PreparedStatement pstmt2 = null;
		try {
			selectsql1 = "select b.wf_workflowprocess_id,b.workflowprocessname,"
					+ "a.wf_activity_id,a.activityname from wf_activity a,wf_workflowprocess b "
					+ " where a.wf_workflowprocess_id = b.wf_workflowprocess_id"
					+ " and b.wf_workflowprocess_id =?"
					+ " and a.activitybeginend=0"
					+ " order by a.wf_activity_id";
			pstmt1 = conn.prepareStatement(selectsql1);
			pstmt1.setString(1, processId);
			ResultSet rs1 = pstmt1.executeQuery();
			while (rs1.next()) {
				String[] rtntemp = new String[3];
				String[] activityInfo = new String[4];
				activityInfo[0] = rs1.getString(1).toString();
				activityInfo[1] = rs1.getString(2).toString();
				activityInfo[2] = rs1.getString(3).toString();
				activityInfo[3] = rs1.getString(4).toString();
				logger.debug("---流程id:" + processId + "---流程名称："
						+ activityInfo[1] + "--活动id:" + activityInfo[2]
						+ "---活动名称:" + activityInfo[3]);
				// 一个节点的平均时长
				selectsql2 = "select m.wf_work_id,m.workprocess_id,m.initactivity,"
						+ " m.workcreatedate,m.dealwithtime,"
						+ "(select count(*) from wf_work n where n.initactivity ="
						+ activityInfo[2]
						+ searchDate2
						+ " and (n.dealwithtime is not null or n.workdonewithdate is not null)) num,"
						+ " m.workdonewithdate"
						+ " from wf_work m where m.initactivity ="
						+ activityInfo[2]
						+ searchDate1
						+ " and (m.dealwithtime is not null or m.workdonewithdate is not null)"
						+ " order by m.wf_work_id";
				Statement stmt2 = null;
				pstmt2 = conn.prepareStatement(selectsql2);
				// " 23:59:59" is appended to the end bound, so a date-only end such as yyyy-MM-dd
				// covers the whole final day. All four positions are bound unconditionally.
				pstmt2.setString(1, searchDateBegin);
				pstmt2.setString(2, searchDateEnd + " 23:59:59");
				pstmt2.setString(3, searchDateBegin);
				pstmt2.setString(4, searchDateEnd + " 23:59:59");
				ResultSet rs2 = pstmt2.executeQuery();

				long spent_time = 0;// 所有已办结文件所耗费时长(处理时长+发文等待时长)
				long workVieweddatetime = 0;// 所有已办结文件接收时间总(耗费时长计算包含接受时长)毫秒
				long workCreatedatetime = 0;// 所有已办结文件开始时间总(耗费时长计算包含开始等待时长)毫秒
				int num = 0;
				long times = 0;
				while (rs2.next()) {
					num++;

					// 每一文件的处理时长
					String[] fileInfo = new String[3];
					fileInfo[0] = rs2.getString(3).toString();
					fileInfo[1] = rs2.getString(4).toString();
					if (rs2.getString(5) != null
							&& !rs2.getString(5).toString().equals("")
							&& !rs2.getString(5).toString().equals("null")) {
						fileInfo[2] = rs2.getString(5).toString();
					} else {
						fileInfo[2] = rs2.getString(7).toString();
					}

					if (format.parse(fileInfo[2]).getTime() >= format.parse(
							fileInfo[1]).getTime()) {
						workVieweddatetime += format.parse(fileInfo[1])
								.getTime();
						workCreatedatetime += format.parse(fileInfo[2])
								.getTime();
					} else {
						num--;
					}

				}
				if (null != rs2) {
					rs2.close();
				}
				if (null != pstmt2) {
					pstmt2.close();
				}

				String avgtime = "";
				if (num == 0) {
					// Kept as a plain number string, unlike the 天时分 text of the other variant, so
					// callers can sum or compare the values.
					avgtime = "0";
				} else {
					spent_time = workCreatedatetime - workVieweddatetime;
					times = spent_time / num;
					avgtime = times + "";
				}
				rtntemp[0] = activityInfo[2];// 节点ID
				rtntemp[1] = activityInfo[3];// 节点名称
				rtntemp[2] = avgtime;// 该点办理平均时长
				ro.add(rtntemp);
			}
			if (null != rs1) {
				rs1.close();
			}
			if (null != pstmt1) {
				pstmt1.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ro;
	}

	/**
	 * 获取特定条件下的超期办理的文件列表
	 * 
	 * @param packageId
	 * @param processId
	 * @param searchDateBegin
	 * @param searchDateEnd
	 * @return
	 */
	public List getOutTimeWorkflowList(String packageId, String processId,
			String searchDateBegin, String searchDateEnd) throws Exception {
		List resultList = new ArrayList();
		begin();
		// " and 1=1 " matches every row, so the query keeps the same shape when no filter is given
		// and no parameter is bound.
		String searchSqlString = " and 1=1 ";// 查询条件语句
		String timeCondition = "";// 时间限制语句

		String searchParam = null;
		if (packageId != null && !packageId.equals("")) {
			searchSqlString = " and n.wf_package_id=?";
			searchParam = packageId;
		}
		// The process filter replaces the package filter. When both ids are given only
		// m.wf_workflowprocess_id is applied, and searchParam holds the process id.
		if (processId != null && !processId.equals("")) {
			searchSqlString = " and m.wf_workflowprocess_id=?";
			searchParam = processId;
		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String deadlineTimeFild = "";

		// Picks the deadline from any wf_work row of the same record and process that has one,
		// limited to a single row with the dialect's syntax: limit 1 for MySQL, rownum = 1 for
		// Oracle, and top 1 otherwise.
		String databasetype = SystemCommon.getDatabaseType();
		if (databasetype.indexOf("mysql") >= 0) {
			deadlineTimeFild = "( select  c.processdeadlinedate from  wf_work c "
					+ " where c.workrecord_id = b.workrecord_id "
					+ " and c.workprocess_id = b.workprocess_id  "
					+ " and c.processdeadlinedate is not null  "
					+ " limit 1 ) as processdeadlinedate ";
		}
		else if (databasetype.indexOf("oracle") >= 0) {
			deadlineTimeFild = "( select c.processdeadlinedate from  wf_work c "
					+ " where c.workrecord_id = b.workrecord_id "
					+ " and c.workprocess_id = b.workprocess_id  "
					+ " and c.processdeadlinedate is not null "
					+ " and rownum = 1   ) as processdeadlinedate ";
		}
		else {
			deadlineTimeFild = "( select top 1 c.processdeadlinedate from  wf_work c "
					+ " where c.workrecord_id = b.workrecord_id "
					+ " and c.workprocess_id = b.workprocess_id  "
					+ " and c.processdeadlinedate is not null "
					+ "  ) as processdeadlinedate ";
		}

		String selectSql = "";

		try {

			// Finished documents (workstatus 100) completed after their process deadline, most
			// overdue first by subtime. Columns 10 and 11 are the completion time and the deadline
			// used for the overdue text.
			selectSql = "select a.wf_work_id,a.workstatus,a.wf_curemployee_id,a.worksubmitperson,"
					+ "a.worksubmittime,a.workfiletype,a.workprocess_id,a.workflowprocessname,a.packagename,a.workdonewithdate,a.processdeadlinedate,(a.workdonewithdate-a.processdeadlinedate) subtime from "
					+ " (select b.wf_work_id,b.workstatus,b.wf_curemployee_id,b.worksubmitperson,b.worksubmittime,b.workfiletype, b.workprocess_id,"
					+ "m.workflowprocessname,n.packagename,b.workdonewithdate,"
					+ deadlineTimeFild
					+ " from wf_work b,wf_workflowprocess m,wf_package n where b.workstatus=100"
					+ " and b.workprocess_id = m.wf_workflowprocess_id"
					+ " and m.wf_package_id = n.wf_package_id "
					+ searchSqlString
					+ ") a "
					+ " where a.processdeadlinedate is not null"
					+ " and a.workdonewithdate>a.processdeadlinedate order by subtime desc";
			logger.debug("selectSql----->" + selectSql);
			PreparedStatement pstmt = conn.prepareStatement(selectSql);
			// At most one placeholder exists, filled only when a package or process filter was
			// chosen.
			if (searchParam != null) {
				pstmt.setString(1, searchParam);
			}
			ResultSet rs = pstmt.executeQuery();

			while (rs.next()) {

				String[] temp = new String[12];
				String[] resultS = new String[6];
				temp[0] = rs.getString(1).toString();
				temp[1] = rs.getString(2).toString();
				temp[2] = rs.getString(3).toString();
				temp[3] = rs.getString(4).toString();
				temp[4] = rs.getString(5).toString();
				temp[5] = rs.getString(6).toString();
				temp[6] = rs.getString(7).toString();
				temp[7] = rs.getString(8).toString();
				temp[8] = rs.getString(9).toString();
				temp[9] = rs.getString(10).toString();
				temp[10] = rs.getString(11).toString();
				temp[11] = rs.getString(12).toString();

				long allhour = 0;
				long allminute = 0;
				String allTime = "";

				// Overdue span is completion minus deadline, shown as days, hours and whole
				// minutes. For example 184500000 ms gives 2天3时15分.
				long deadlineTime = format.parse(temp[10]).getTime();
				long doneTime = format.parse(temp[9]).getTime();
				long breakTime = doneTime - deadlineTime;
				long breakday = 0;
				long breakhour = 0;
				breakday = (breakTime / (1000 * 60 * 60 * 24));// 超期的天数
				breakhour = (breakTime / (1000 * 60 * 60) - breakday * 24);// 超期的小时数
				allminute = ((breakTime / (1000 * 60)) - breakday * 24
						* 60 - breakhour * 60);
				allTime = breakday + "天" + breakhour + "时" + allminute + "分";

				resultS[0] = temp[0];// 文件ID
				resultS[1] = temp[2];// 经办人ID
				// The title joins the submitter, the first 19 characters of the submit time, the
				// literal 发起的 and the file type. It needs a submit-time string of at least 19
				// characters.
				resultS[2] = temp[3] + temp[4].substring(0, 19) + "发起的"
						+ temp[5];// 流程标题
				resultS[3] = temp[7];// 流程名称
				resultS[4] = temp[8];// 流程子类

				resultS[5] = allTime;// 超期时间

				resultList.add(resultS);
			}
			rs.close();
			pstmt.close();
		}
		catch (Exception e) {
			System.out.println("error selectSql:" + selectSql);
			e.printStackTrace();
		}
		finally {
			stmt.close();
			conn.close();
		}
		return resultList;
	}

	/**
	 * 获取特定条件下的流程列表
	 * 
	 * @param packageId
	 * @param searchDateBegin
	 * @param searchDateEnd
	 * @return
	 */
	public List getWorkflowListByPackageId(String packageId,
			String searchDateBegin, String searchDateEnd) throws Exception {
		List resultList = new ArrayList();
		begin();
		String searchSqlString = " and 1=1 ";// 查询条件语句

		boolean hasPackageId = false;
		// An empty or null packageId lists every process that has a package. Otherwise one package
		// filter is bound, and rows are ordered by process name as Object[2] of process id and
		// name.
		if (packageId != null && !packageId.equals("")) {
			searchSqlString = " and b.wf_package_id =?";
			hasPackageId = true;
		}

		String selectsql = "select a.wf_workflowprocess_id,a.workflowprocessname"
				+ " from wf_workflowprocess a,wf_package b"
				+ " where a.wf_package_id = b.wf_package_id "
				+ searchSqlString + " order by a.workflowprocessname";
		try {
			PreparedStatement pstmt = conn.prepareStatement(selectsql);
			if (hasPackageId) {
				pstmt.setString(1, packageId);
			}
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				Object[] temp = new Object[2];
				temp[0] = rs.getString(1);
				temp[1] = rs.getString(2);
				resultList.add(temp);
			}
			rs.close();
			pstmt.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			stmt.close();
			conn.close();
		}
		return resultList;
	}

	/**
	 * 按照条件获取超期用户统计
	 * 
	 * @param processIds
	 * @param searchtime
	 * @return
	 */
	public List getOutTimeUserList(String processIds, String deptIds,
			String searchtime, String sort, String sortby) throws Exception {
		List resultList = new ArrayList();
		begin();
		// Per employee and organization: pronum counts all rows the employee is current on, and
		// outtimenum counts rows whose dealwithtime passed workdeadlinedate with a positive
		// workdeadline. Only employees with at least one overdue row are kept.
		String sql = "select m.emp_id,m.empname,m.orgnamestring,m.pronum,m.outtimenum,m.outtimenum / m.pronum*100 from "
				+ "(select distinct emp.emp_id,emp.empname,org.orgnamestring,(select count(*) from wf_work a where a.wf_curemployee_id = w.wf_curemployee_id) pronum,(select count(*) from wf_work b where b.wf_curemployee_id = w.wf_curemployee_id and b.dealwithtime > b.workdeadlinedate and b.workdeadline > 0) outtimenum from wf_work w,org_employee emp,org_organization org,org_organization_user orguser where w.wf_curemployee_id = emp.emp_id and w.wf_curemployee_id = orguser.emp_id and org.org_id = orguser.org_id) m where m.outtimenum > 0";
		List idList = new ArrayList();
		// The comma list is split by splitIdList and bound as one placeholder per id against
		// m.emp_id. For example "'a','b'" adds " and m.emp_id in(?,?)".
		if (processIds != null && !processIds.equals("")
				&& processIds.length() > 0) {
			idList = splitIdList(processIds);
			StringBuffer marks = new StringBuffer();
			for (int k = 0; k < idList.size(); k++) {
				if (k > 0) {
					marks.append(",");
				}
				marks.append("?");
			}
			sql += " and m.emp_id in(" + marks.toString() + ")";
		}
		// First pass: ranks rows by overdue count descending, then by name. For example counts 5,
		// 3, 3 get ranks 1, 2, 3. The rank is kept per emp_id in hmap, so an employee listed under
		// several organizations keeps the rank of the last row.
		String sql2 = sql + " order by m.outtimenum desc, m.empname";
		int i = 0;
		HashMap hmap = new HashMap();
		try {
			PreparedStatement pstmtA = conn.prepareStatement(sql2);
			for (int k = 0; k < idList.size(); k++) {
				pstmtA.setString(k + 1, (String) idList.get(k));
			}
			ResultSet rs = pstmtA.executeQuery();
			while (rs.next()) {
				i = i + 1;
				String a = rs.getString(1);
				hmap.put(a, i + "");
			}
			rs.close();
			pstmtA.close();
			String selectSql = "";

			// sort "" or "order" orders by overdue count, and any other value orders by
			// organization name. sortby "" or "asc" gives descending count or ascending
			// organization name, and any other sortby reverses it. Both arguments must be
			// non-null.
			if ((sort.equals("")) || sort.equals("order")) {
				if ((sortby.equals("")) || sortby.equals("asc")) {
					selectSql = " order by m.outtimenum desc, m.empname ";
				}
				else {
					selectSql = " order by m.outtimenum asc, m.empname ";
				}
			}
			else {
				if ((sortby.equals("")) || sortby.equals("asc")) {
					selectSql = " order by m.orgnamestring asc, m.empname ";
				}
				else {
					selectSql = " order by m.orgnamestring desc, m.empname ";
				}
			}

			String sql3 = sql + selectSql;
			PreparedStatement pstmtB = conn.prepareStatement(sql3);
			for (int k = 0; k < idList.size(); k++) {
				pstmtB.setString(k + 1, (String) idList.get(k));
			}
			ResultSet rs1 = pstmtB.executeQuery();
			while (rs1.next()) {
				Object[] temp = new Object[7];
				temp[0] = rs1.getString(1);
				temp[1] = rs1.getString(2);
				temp[2] = rs1.getString(3);
				temp[3] = rs1.getString(4);
				temp[4] = rs1.getString(5);
				String rate = "0.00";
				// Overdue rate as a percentage with two decimals, computed in Java from outtimenum
				// and pronum. For example 3 overdue of 8 gives 37.5.
				temp[5] = round(Double.parseDouble(rs1.getString(5))
						/ Double.parseDouble(rs1.getString(4)) * 100, 2)
						+ "";
				// Element 6 carries the rank from the first pass, so every display order still
				// reports the position by overdue count.
				temp[6] = hmap.get(rs1.getString(1)).toString();

				resultList.add(temp);
			}
			rs1.close();
			pstmtB.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			stmt.close();
			conn.close();
		}
		return resultList;
	}

	/**
	 * 按照条件获取处理时长统计
	 * 
	 * @param userIds
	 * @param flowClassId
	 * @param flowId
	 * @param searchDateBegin
	 * @param searchDateEnd
	 * @return
	 */
	public Map userDealwithTimeStatList(List userIds, String flowClassId,
			String flowId, String von, String vonbis,
			String searchDateBegin, String searchDateEnd) throws Exception {
		Map resultMap = new HashMap();
		begin();
		String searchSqlString = "";// 查询条件语句
		String searchDate = "";
		String searchDate11 = "";// 时间限制语句
		String searchOrderBy = " order by b.wf_package_id,c.wf_workflowprocess_id";

		List searchParams = new ArrayList();
		// Package and process filters are appended after all other conditions, so their values are
		// bound last, in the order they are added here.
		if (flowClassId != null && !flowClassId.equals("")) {
			searchSqlString += " and b.wf_package_id=?";
			searchParams.add(flowClassId);
		}
		if (flowId != null && !flowId.equals("")) {
			searchSqlString += " and c.wf_workflowprocess_id=?";
			searchParams.add(flowId);
		}

		// The same date window is written twice, once for the grouped subquery m and once for the
		// outer rows n, so each needs its own pair of parameters.
		if (searchDateBegin == null || searchDateBegin.equals("")
				|| searchDateEnd == null || searchDateEnd.equals("")) {
		}
		else {

			String databasetype = SystemCommon.getDatabaseType();
			if (databasetype.indexOf("mysql") >= 0) {
				searchDate += " and a.workcreatedate>=? and a.workcreatedate<=? ";
				searchDate11 = " and n.workcreatedate>=? and n.workcreatedate<=? ";
			}
			else {
				if (databasetype.indexOf("oracle") >= 0) {
					searchDate += " and a.workcreatedate>=to_date(?,'yyyy-MM-dd hh24:mi:ss') and a.workcreatedate<=to_date(?,'yyyy-MM-dd hh24:mi:ss') ";
					searchDate11 = " and n.workcreatedate>=to_date(?,'yyyy-MM-dd hh24:mi:ss') and n.workcreatedate<=to_date(?,'yyyy-MM-dd hh24:mi:ss') ";
				}
				else {
					searchDate += " and a.workcreatedate>=? and a.workcreatedate<=? ";
					searchDate11 = " and n.workcreatedate>=? and n.workcreatedate<=? ";
				}
			}
		}
		try {
			for (int i = 0; i < userIds.size(); i++) {
				List userDealwithTimeList = new ArrayList();

				String userId = ((Object[]) userIds.get(i))[0]
						.toString();

				// For one user, lists each process with finished work (workstatus 101) together
				// with the number of such rows, one row per process, joined to its package and
				// process names.
				String selectsql1 = "select distinct n.wf_curemployee_id,n.workprocess_id,b.wf_package_id,"
						+ "b.packagename,c.wf_workflowprocess_id,"
						+ "c.workflowprocessname,m.dealwithNum from "
						+ "(select a.workprocess_id, count(*) dealwithNum from"
						+ " wf_work a where a.wf_curemployee_id =?"
						+ " and a.workstatus = 101"
						+ searchDate
						+ " group by a.workprocess_id) m,"
						+ " wf_work n,"
						+ " wf_package b,"
						+ " wf_workflowprocess c"
						+ " where n.wf_curemployee_id =?"
						+ " and n.workstatus = 101"
						+ searchDate11
						+ " and m.workprocess_id = n.workprocess_id"
						+ " and n.workprocess_id = c.wf_workflowprocess_id"
						+ " and c.wf_package_id = b.wf_package_id";

				selectsql1 += searchSqlString + searchOrderBy;

				PreparedStatement pstmt1 = conn.prepareStatement(selectsql1);
				// Binding follows the SQL text. With dates and both filters the order is user,
				// begin, end, user, begin, end, package, process. Without dates it is user, user,
				// package, process.
				int idx = 1;
				pstmt1.setString(idx++, userId);
				if (searchDate.length() > 0) {
					pstmt1.setString(idx++, searchDateBegin);
					pstmt1.setString(idx++, searchDateEnd);
				}
				pstmt1.setString(idx++, userId);
				if (searchDate11.length() > 0) {
					pstmt1.setString(idx++, searchDateBegin);
					pstmt1.setString(idx++, searchDateEnd);
				}
				for (int k = 0; k < searchParams.size(); k++) {
					pstmt1.setString(idx++, (String) searchParams.get(k));
				}
				ResultSet rs1 = pstmt1.executeQuery();
				// Each entry is Object[6] of package id, package name, process id, process name,
				// the finished count and a list of Object[4] per activity holding activity id,
				// activity name, the user's average hours and the system-wide average hours.
				while (rs1.next()) {

					Object[] tempWorkflowInfo = new Object[6];

					tempWorkflowInfo[0] = rs1.getString(3);// 流程子类ID
					tempWorkflowInfo[1] = rs1.getString(4);// 流程子类名称
					tempWorkflowInfo[2] = rs1.getString(5);// 流程ID
					tempWorkflowInfo[3] = rs1.getString(6);// 流程名称
					tempWorkflowInfo[4] = rs1.getString(7);// 已办数
					String workflowId = rs1.getString(5);

					// 根据流程Id和用户ID获取模糊情况下的节点内容
					List activityWithoutTimeList = new ArrayList();

					// These helper calls reuse the conn opened by begin() at the start of this
					// method, and each closes only its own statement.
					activityWithoutTimeList = getWorkflowActivityListByWorkflowIdAndUserid(
							workflowId, userId, searchDateBegin, searchDateEnd);

					List activityDetailList = new ArrayList();

					for (int j = 0; j < activityWithoutTimeList.size(); j++) {

						Object[] tempWithoutTimeActivity = (Object[]) activityWithoutTimeList
								.get(j);

						Object[] tempActivity = new Object[4];
						String activityId = tempWithoutTimeActivity[1]
								.toString();

						String systemAvgTime = getActivitySysAvgTime(activityId,
								searchDateBegin, searchDateEnd);

						String userAvgTime = getActivityUserAvgTime(userId,
								activityId, searchDateBegin, searchDateEnd);

						tempActivity[0] = activityId;
						tempActivity[1] = tempWithoutTimeActivity[2]
								.toString();
						tempActivity[2] = userAvgTime;// 该用户此节点的平均处理时间
						tempActivity[3] = systemAvgTime;// 系统此节点的平均处理时间
						activityDetailList.add(tempActivity);

					}
					tempWorkflowInfo[5] = activityDetailList;
					userDealwithTimeList.add(tempWorkflowInfo);
				}
				rs1.close();
				pstmt1.close();
				// Users with no matching process still get an entry, mapped to an empty list.
				resultMap.put(userId, userDealwithTimeList);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			stmt.close();
			conn.close();
		}
		return resultMap;
	}

	/**
	 * 按照条件2获取处理时长统计
	 * 
	 * @param userId
	 * @param processId
	 * @return
	 */
	public List userDealwithTimeStatList_byProcessid(String processId,
			String userId, String activityId, String searchDateBegin,
			String searchDateEnd) throws Exception {

		// Single-process form of the per-activity part of userDealwithTimeStatList. It returns
		// Object[4] per activity the user finished in the date window. activityId is not part of
		// the selection.
		begin();
		List resultList = new ArrayList();
		try {
			List activityWithoutTimeList = new ArrayList();
			activityWithoutTimeList = getWorkflowActivityListByWorkflowIdAndUserid(
					processId, userId, searchDateBegin, searchDateEnd);
			for (int j = 0; j < activityWithoutTimeList.size(); j++) {
				Object[] tempWithoutTimeActivity = (Object[]) activityWithoutTimeList
						.get(j);

				Object[] tempActivity = new Object[4];
				String activityIdNow = tempWithoutTimeActivity[1].toString();

				String systemAvgTime = getActivitySysAvgTime(activityIdNow,
						searchDateBegin, searchDateEnd);

				String userAvgTime = getActivityUserAvgTime(userId,
						activityIdNow, searchDateBegin, searchDateEnd);

				tempActivity[0] = activityIdNow;
				tempActivity[1] = tempWithoutTimeActivity[2].toString();
				tempActivity[2] = userAvgTime;// 该用户此节点的平均处理时间
				tempActivity[3] = systemAvgTime;// 系统此节点的平均处理时间
				resultList.add(tempActivity);

			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			stmt.close();
			conn.close();
		}
		return resultList;
	}

	/**
	 * 根据查询日期范围和用户Id和流程id获取该流程下节点名称
	 * 
	 * @param workflowId
	 * @param userId
	 * @param searchDateBegin
	 * @param searchDateEnd
	 * @return
	 */
	public List getWorkflowActivityListByWorkflowIdAndUserid(String workflowId,
			String userId, String searchDateBegin, String searchDateEnd)
			throws Exception {

		// Lists the distinct activities in which the user has finished work (workstatus 101) for
		// one process, optionally within a creation-date window. Each row is String[3] of process
		// id, activity id and activity name.
		List activityList = new ArrayList();

		String dateSql = "";
		if (searchDateBegin == null || searchDateBegin.equals("")
				|| searchDateEnd == null || searchDateEnd.equals("")) {
		}
		else {
			String databasetype = SystemCommon.getDatabaseType();
			if (databasetype.indexOf("mysql") >= 0) {
				dateSql += " and m.workcreatedate>=? and m.workcreatedate<=? ";
			}
			else {
				if (databasetype.indexOf("oracle") >= 0) {
					dateSql += " and m.workcreatedate>=to_date(?,'yyyy-MM-dd hh24:mi:ss') and m.workcreatedate<=to_date(?,'yyyy-MM-dd hh24:mi:ss') ";
				}
				else {
					dateSql += " and m.workcreatedate>=? and m.workcreatedate<=? ";
				}
			}
		}
		String sql = "select distinct m.wf_curemployee_id,m.workprocess_id,m.initactivity,n.activityname from wf_work m, wf_activity n where m.workstatus = 101"
				+ dateSql
				+ " and m.wf_curemployee_id =?"
				+ " and m.workprocess_id =?"
				+ " and m.initactivity = n.wf_activity_id"
				+ " order by m.initactivity";
		Object[] tempactivity = null;
		PreparedStatement stmt1 = conn.prepareStatement(sql);
		// Date parameters come first because their condition precedes the employee and process
		// conditions in the SQL.
		int idx = 1;
		if (dateSql.length() > 0) {
			stmt1.setString(idx++, searchDateBegin);
			stmt1.setString(idx++, searchDateEnd);
		}
		stmt1.setString(idx++, userId);
		stmt1.setString(idx++, workflowId);
		ResultSet rs1 = stmt1.executeQuery();
		try {
			while (rs1.next()) {
				String[] tempactivity1 = new String[3];
				tempactivity1[0] = rs1.getString(2).toString();
				tempactivity1[1] = rs1.getString(3).toString();
				tempactivity1[2] = rs1.getString(4).toString();
				activityList.add(tempactivity1);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (null != rs1) {
				rs1.close();
			}
			if (null != stmt1) {
				stmt1.close();
			}
		}
		return activityList;
	}

	/**
	 * 根据查询条件（可确定一个节点）获取该节点的系统平均时长
	 * 
	 * @param activityId
	 * @param searchDateBegin
	 * @param searchDateEnd
	 * @return
	 */
	public String getActivitySysAvgTime(String activityId,
			String searchDateBegin, String searchDateEnd) throws Exception {
		// Average hours per finished row (workstatus 101) of one activity across all employees,
		// rounded to two places and returned as text. It starts at "0.00" and keeps that value
		// when nothing qualifies or an error occurs.
		String avgTime = "0.00";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String dateSql = "";
		if (searchDateBegin == null || searchDateBegin.equals("")
				|| searchDateEnd == null || searchDateEnd.equals("")) {
		}
		else {
			String databasetype = SystemCommon.getDatabaseType();
			if (databasetype.indexOf("mysql") >= 0) {
				dateSql += " and a.workcreatedate>=? and a.workcreatedate<=? ";
			}
			else {
				if (databasetype.indexOf("oracle") >= 0) {
					dateSql += " and a.workcreatedate>=to_date(?,'yyyy-MM-dd hh24:mi:ss') and a.workcreatedate<=to_date(?,'yyyy-MM-dd hh24:mi:ss') ";
				}
				else {
					dateSql += " and a.workcreatedate>=? and a.workcreatedate<=? ";
				}
			}
		}

		String sql = "select a.wf_work_id,a.initactivity,a.initactivityname,a.workcreatedate,a.dealwithtime,a.workdonewithdate from wf_work a where a.workstatus = 101"
				+ dateSql
				+ " and a.initactivity =?"
				+ " and (a.dealwithtime is not null or a.workdonewithdate is not null)"
				+ " order by a.wf_work_id desc";
		PreparedStatement stmt1 = conn.prepareStatement(sql);
		int idx = 1;
		if (dateSql.length() > 0) {
			stmt1.setString(idx++, searchDateBegin);
			stmt1.setString(idx++, searchDateEnd);
		}
		stmt1.setString(idx++, activityId);
		ResultSet rs1 = stmt1.executeQuery();
		try {
			long worklist_time = 0;
			long workCreatedatetimeAll = 0;
			long workVieweddatetimeAll = 0;
			int currentnum = 0;
			while (rs1.next()) {
				currentnum++;
				String[] temp = new String[3];
				temp[0] = rs1.getString(2).toString();// initactivityid
				temp[1] = rs1.getString(4).toString();// workcreatedate
				// The end time is dealwithtime when it is non-null and non-empty, otherwise
				// workdonewithdate. The query requires at least one of them.
				if (rs1.getString(5) != null
						&& !rs1.getString(5).toString().equals("")
						&& !rs1.getString(5).toString().equals("")) {
					temp[2] = rs1.getString(5).toString();
				}
				else {
					temp[2] = rs1.getString(6).toString();// workdonewithdate
				}

				// Rows ending before their start are dropped and the counter is corrected, as in
				// the other average methods.
				if (format.parse(temp[2]).getTime() >= format.parse(temp[1])
						.getTime()) {
					workVieweddatetimeAll += format.parse(temp[1])
							.getTime();
					workCreatedatetimeAll += format.parse(temp[2])
							.getTime();
				}
				else {
					currentnum--;
				}
			}

			// Average milliseconds divided by 3600000 and rounded. Spans of 1.5 h and 2.5 h give
			// 4/2 = 2.0, rendered "2.0". A zero average renders "0.0" and is rewritten to "0.00".
			if (currentnum > 0) {
				worklist_time = workCreatedatetimeAll
						- workVieweddatetimeAll;
				avgTime = round(worklist_time / (double) currentnum
						/ (1000 * 60 * 60), 2)
						+ "";
				if (avgTime.equals("0.0"))
					avgTime = "0.00";
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {

			if (null != rs1) {
				rs1.close();
			}
			if (null != stmt1) {
				stmt1.close();
			}
		}
		return avgTime;
	}

	/**
	 * 根据用户ID、查询条件（可确定一个节点）获取该节点的平均时长
	 * 
	 * @param userId
	 * @param activityId
	 * @param searchDateBegin
	 * @param searchDateEnd
	 * @return
	 */
	public String getActivityUserAvgTime(String userId, String activityId,
			String searchDateBegin, String searchDateEnd) throws Exception {
		// Same averaging as getActivitySysAvgTime, restricted to rows whose current employee is
		// the user. The activity id is bound before the user id to match the SQL order.
		String avgTime = "0.00";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String dateSql = "";
		if (searchDateBegin == null || searchDateBegin.equals("")
				|| searchDateEnd == null || searchDateEnd.equals("")) {
		}
		else {
			String databasetype = SystemCommon.getDatabaseType();
			if (databasetype.indexOf("mysql") >= 0) {
				dateSql += " and a.workcreatedate>=? and a.workcreatedate<=? ";
			}
			else {
				if (databasetype.indexOf("oracle") >= 0) {
					dateSql += " and a.workcreatedate>=to_date(?,'yyyy-MM-dd hh24:mi:ss') and a.workcreatedate<=to_date(?,'yyyy-MM-dd hh24:mi:ss') ";
				}
				else {
					dateSql += " and a.workcreatedate>=? and a.workcreatedate<=? ";
				}
			}
		}

		String sql = "select a.wf_work_id,a.initactivity,a.initactivityname,a.workcreatedate,a.dealwithtime,a.workdonewithdate from wf_work a where a.workstatus = 101"
				+ dateSql
				+ " and a.initactivity =?"
				+ " and (a.dealwithtime is not null or a.workdonewithdate is not null)"
				+ " and a.wf_curemployee_id =?"
				+ " order by a.wf_work_id desc";
		PreparedStatement stmt1 = conn.prepareStatement(sql);
		int idx = 1;
		if (dateSql.length() > 0) {
			stmt1.setString(idx++, searchDateBegin);
			stmt1.setString(idx++, searchDateEnd);
		}
		stmt1.setString(idx++, activityId);
		stmt1.setString(idx++, userId);
		ResultSet rs1 = stmt1.executeQuery();
		try {
			long worklist_time = 0;
			long workCreatedatetimeAll = 0;
			long workVieweddatetimeAll = 0;
			int currentnum = 0;
			while (rs1.next()) {
				currentnum++;
				String[] temp = new String[3];
				temp[0] = rs1.getString(2).toString();// initactivityid
				temp[1] = rs1.getString(4).toString();// workcreatedate
				if (rs1.getString(5) != null
						&& !rs1.getString(5).toString().equals("")
						&& !rs1.getString(5).toString().equals("")) {
					temp[2] = rs1.getString(5).toString();
				}
				else {
					temp[2] = rs1.getString(6).toString();// workdonewithdate
				}

				if (format.parse(temp[2]).getTime() >= format.parse(temp[1])
						.getTime()) {
					workVieweddatetimeAll += format.parse(temp[1])
							.getTime();
					workCreatedatetimeAll += format.parse(temp[2])
							.getTime();
				}
				else {
					currentnum--;
				}
			}
			if (currentnum > 0) {
				worklist_time = workCreatedatetimeAll
						- workVieweddatetimeAll;
				avgTime = round(worklist_time / (double) currentnum
						/ (1000 * 60 * 60), 2)
						+ "";
				if (avgTime.equals("0.0"))
					avgTime = "0.00";
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {

			if (null != rs1) {
				rs1.close();
			}
			if (null != stmt1) {
				stmt1.close();
			}
		}
		return avgTime;
	}

	/**
	 * 根据流程Id获取平均时长（求所有节点的平均时长之和）
	 * 
	 * @param processId
	 * @param searchDateBegin
	 * @param searchDateEnd
	 * @return
	 */
	public String getAvgTimeByWorkflowId(String processId,
			String searchDateBegin, String searchDateEnd) throws Exception {
		// Sums the per-activity averages of every activity with activitybeginend 0 into one
		// figure. The default text 0天0时0分 is returned if an exception occurs. The method uses the
		// caller's open conn.
		String resultTime = "0天0时0分";
		String selectsql1 = "";
		String selectsql2 = "";
		String searchDate1 = "";
		String searchDate2 = "";

		if (searchDateBegin == null || searchDateBegin.equals("")
				|| searchDateEnd == null || searchDateEnd.equals("")) {
		}
		else {
			String databasetype = SystemCommon.getDatabaseType();
			if (databasetype.indexOf("mysql") >= 0) {
				searchDate1 = " and m.workcreatedate>=? and m.workcreatedate<=? ";
				searchDate2 = " and n.workcreatedate>=? and n.workcreatedate<=? ";

			}
			else {
				if (databasetype.indexOf("oracle") >= 0) {
					searchDate1 = " and m.workcreatedate>=to_date(?,'yyyy-MM-dd hh24:mi:ss') and m.workcreatedate<=to_date(?,'yyyy-MM-dd hh24:mi:ss') ";
					searchDate2 = " and n.workcreatedate>=to_date(?,'yyyy-MM-dd hh24:mi:ss') and n.workcreatedate<=to_date(?,'yyyy-MM-dd hh24:mi:ss') ";
				}
				else {
					searchDate1 = " and m.workcreatedate>=? and m.workcreatedate<=? ";
					searchDate2 = " and n.workcreatedate>=? and n.workcreatedate<=? ";
				}
			}

		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		PreparedStatement stmt1 = null;
		ResultSet rs1 = null;
		try {
			selectsql1 = "select b.wf_workflowprocess_id,b.workflowprocessname,"
					+ "a.wf_activity_id,a.activityname from wf_activity a,wf_workflowprocess b "
					+ " where a.wf_workflowprocess_id = b.wf_workflowprocess_id"
					+ " and b.wf_workflowprocess_id =?"
					+ " and a.activitybeginend=0"
					+ " order by a.wf_activity_id";
			// Running total of per-activity averages in milliseconds. An activity with no usable
			// rows adds 0.
			long alltime = 0;
			stmt1 = conn.prepareStatement(selectsql1);
			stmt1.setString(1, processId);
			rs1 = stmt1.executeQuery();
			while (rs1.next()) {
				String[] activityInfo = new String[4];
				activityInfo[0] = rs1.getString(1).toString();
				activityInfo[1] = rs1.getString(2).toString();
				activityInfo[2] = rs1.getString(3).toString();

				// 一个节点的平均时长
				selectsql2 = "select m.wf_work_id,m.workprocess_id,m.initactivity,"
						+ " m.workcreatedate,m.dealwithtime,"
						+ "(select count(*) from wf_work n where n.initactivity ="
						+ activityInfo[2]
						+ searchDate2
						+ " and (n.dealwithtime is not null or n.workdonewithdate is not null)) num,"
						+ " m.workdonewithdate"
						+ " from wf_work m where m.initactivity ="
						+ activityInfo[2]
						+ searchDate1
						+ " and (m.dealwithtime is not null or m.workdonewithdate is not null)"
						+ " order by m.wf_work_id";
				PreparedStatement stmt11 = conn.prepareStatement(selectsql2);
				if (searchDate1.length() > 0) {
					stmt11.setString(1, searchDateBegin);
					stmt11.setString(2, searchDateEnd);
					stmt11.setString(3, searchDateBegin);
					stmt11.setString(4, searchDateEnd);
				}
				ResultSet rs2 = stmt11.executeQuery();
				long tempAlltime = 0;
				long spent_time = 0;// 所有已办结文件所耗费时长(处理时长+发文等待时长)
				long workVieweddatetime = 0;// 所有已办结文件接收时间总(耗费时长计算包含接受时长)毫秒
				long workCreatedatetime = 0;// 所有已办结文件开始时间总(耗费时长计算包含开始等待时长)毫秒
				int num = 0;

				while (rs2.next()) {
					num++;

					// 求每一节点处理文件的总时长
					String[] tempRes = new String[3];
					tempRes[0] = rs2.getString(3).toString();
					tempRes[1] = rs2.getString(4).toString();

					if (rs2.getString(5) != null
							&& !rs2.getString(5).toString().equals("")
							&& !rs2.getString(5).toString().equals("null")) {
						tempRes[2] = rs2.getString(5).toString();
					}
					else {
						tempRes[2] = rs2.getString(7).toString();
					}
					if (format.parse(tempRes[2]).getTime() >= format.parse(
							tempRes[1]).getTime()) {

						workVieweddatetime += format.parse(tempRes[1])
								.getTime();
						workCreatedatetime += format.parse(tempRes[2])
								.getTime();
					}
					else {
						num--;
					}
				}

				// The per-activity average is computed exactly as in
				// getActivityAvgTimeByProcessId, by dividing the summed spans by the usable row
				// count.
				long avgtime = 0;
				if (num > 0) {
					spent_time = workCreatedatetime - workVieweddatetime;
					// 求每一节点发文平均时长
					avgtime = spent_time / num;
				}
				if (null != rs2) {
					rs2.close();
				}
				if (null != stmt11) {
					stmt11.close();
				}
				tempAlltime = avgtime;
				alltime += tempAlltime;
			}
			// The total is shown in days, hours and whole minutes. For example averages of 1 h and
			// 2 h 30 min give 12600000 ms, shown as 0天3时30分.
			long resDay = alltime / (1000 * 60 * 60 * 24);
			long resHour = alltime / (1000 * 60 * 60) - resDay * 24;
			long resMinute = alltime / (1000 * 60) - resDay * 24 * 60 - resHour
					* 60;

			resultTime = resDay + "天" + resHour + "时" + resMinute + "分";
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (null != rs1) {
				rs1.close();
			}
			if (null != stmt1) {
				stmt1.close();
			}
		}
		return resultTime;
	}

	/**
	 * Millisecond form of getAvgTimeByWorkflowId: the summed per-activity averages are returned as
	 * a plain number string. The end date is bound with " 23:59:59" appended. If an exception
	 * occurs before the sum is stored, the default 0天0时0分 text is returned instead.
	 */
	public String getAvgTimeByWorkflowId_times(String processId,
			String searchDateBegin, String searchDateEnd) throws Exception {
		logger.debug("getAvgTimeByWorkflowId_times:");
		String resultTime = "0天0时0分";
		String selectsql1 = "";
		String selectsql2 = "";
		String searchDate1 = "";
		String searchDate2 = "";

		if (searchDateBegin == null || searchDateBegin.equals("")
				|| searchDateEnd == null || searchDateEnd.equals("")) {
		}
		else {
			String databasetype = SystemCommon.getDatabaseType();
			if (databasetype.indexOf("mysql") >= 0) {
				searchDate1 = " and m.workcreatedate>=? and m.workcreatedate<=? ";
				searchDate2 = " and n.workcreatedate>=? and n.workcreatedate<=? ";

			}
			else {
				if (databasetype.indexOf("oracle") >= 0) {
					searchDate1 = " and m.workcreatedate>=to_date(?,'yyyy-MM-dd hh24:mi:ss') and m.workcreatedate<=to_date(?,'yyyy-MM-dd hh24:mi:ss') ";
					searchDate2 = " and n.workcreatedate>=to_date(?,'yyyy-MM-dd hh24:mi:ss') and n.workcreatedate<=to_date(?,'yyyy-MM-dd hh24:mi:ss') ";
				}
				else {
					searchDate1 = " and m.workcreatedate>=? and m.workcreatedate<=? ";
					searchDate2 = " and n.workcreatedate>=? and n.workcreatedate<=? ";
				}
			}

		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		PreparedStatement pst1 = null;
		ResultSet rs1 = null;
		PreparedStatement pst2 = null;
		try {
			selectsql1 = "select b.wf_workflowprocess_id,b.workflowprocessname,"
					+ "a.wf_activity_id,a.activityname from wf_activity a,wf_workflowprocess b "
					+ " where a.wf_workflowprocess_id = b.wf_workflowprocess_id"
					+ " and b.wf_workflowprocess_id =? "
					+ " and a.activitybeginend=0"
					+ " order by a.wf_activity_id";
			long alltime = 0;
			pst1 = conn.prepareStatement(selectsql1);
			pst1.setString(1, processId);
			rs1 = pst1.executeQuery();
			while (rs1.next()) {
				String[] activityInfo = new String[4];
				activityInfo[0] = rs1.getString(1).toString();
				activityInfo[1] = rs1.getString(2).toString();
				activityInfo[2] = rs1.getString(3).toString();

				// 一个节点的平均时长
				selectsql2 = "select m.wf_work_id,m.workprocess_id,m.initactivity,"
						+ " m.workcreatedate,m.dealwithtime,"
						+ "(select count(*) from wf_work n where n.initactivity ="
						+ activityInfo[2]
						+ searchDate2
						+ " and (n.dealwithtime is not null or n.workdonewithdate is not null)) num,"
						+ " m.workdonewithdate"
						+ " from wf_work m where m.initactivity ="
						+ activityInfo[2]
						+ searchDate1
						+ " and (m.dealwithtime is not null or m.workdonewithdate is not null)"
						+ " order by m.wf_work_id";
				logger.debug("selectSql2:" + selectsql2);
				pst2 = conn.prepareStatement(selectsql2);
				// All four date positions are bound on every activity, the count subquery's pair
				// first and the outer pair second.
				pst2.setString(1, searchDateBegin);
				pst2.setString(2, searchDateEnd + " 23:59:59");
				pst2.setString(3, searchDateBegin);
				pst2.setString(4, searchDateEnd + " 23:59:59");
				ResultSet rs2 = pst2.executeQuery();
				long tempAlltime = 0;
				long spent_time = 0;// 所有已办结文件所耗费时长(处理时长+发文等待时长)
				long workVieweddatetime = 0;// 所有已办结文件接收时间总(耗费时长计算包含接受时长)毫秒
				long workCreatedatetime = 0;// 所有已办结文件开始时间总(耗费时长计算包含开始等待时长)毫秒
				int num = 0;

				while (rs2.next()) {
					num++;

					// 求每一节点处理文件的总时长
					String[] tempRes = new String[3];
					tempRes[0] = rs2.getString(3).toString();
					tempRes[1] = rs2.getString(4).toString();

					if (rs2.getString(5) != null
							&& !rs2.getString(5).toString().equals("")
							&& !rs2.getString(5).toString().equals("null")) {
						tempRes[2] = rs2.getString(5).toString();
					}
					else {
						tempRes[2] = rs2.getString(7).toString();
					}
					if (format.parse(tempRes[2]).getTime() >= format.parse(
							tempRes[1]).getTime()) {

						workVieweddatetime += format.parse(tempRes[1])
								.getTime();
						workCreatedatetime += format.parse(tempRes[2])
								.getTime();
					}
					else {
						num--;
					}
				}

				long avgtime = 0;
				if (num > 0) {
					spent_time = workCreatedatetime - workVieweddatetime;
					// 求每一节点发文平均时长
					avgtime = spent_time / num;
				}
				if (null != rs2) {
					rs2.close();
				}
				if (null != pst2) {
					pst2.close();
				}
				tempAlltime = avgtime;
				alltime += tempAlltime;
			}
			// Only reached after every activity was processed, so the number covers the whole
			// process.
			resultTime = alltime + "";
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (null != rs1) {
				rs1.close();
			}
			if (null != pst1) {
				pst1.close();
			}
		}
		return resultTime;
	}

	// 当前流程子类下流程的平均时长和节点的平均时长
	public List workflowAvgTimeAndActivityAvgTimeList(List workflowIds,
			String processIds, String searchDateBegin, String searchDateEnd)
			throws Exception {

		// For each entry, element 4 gets the 天时分 total from getAvgTimeByWorkflowId and element 5
		// the per-activity String[3] list from getActivityAvgTimeByProcessId. Both helpers run on
		// the conn opened here, which is closed only in this finally block.
		List workflowWithTimeList = new ArrayList();
		begin();
		// 根据流程ID查询流程的平均处理时间
		try {
			for (int i = 0; i < workflowIds.size(); i++) {
				Object[] workflowInfo = (Object[]) workflowIds
						.get(i);
				List workflowWithtime = null;
				Object[] fileInfo = new Object[6];
				// Entries of workflowIds are Object[] with at least four elements; elements 0 to 3
				// are copied as strings, and element 2 is the process id passed to both helpers.
				fileInfo[0] = workflowInfo[0].toString();// 文件ID
				fileInfo[1] = workflowInfo[1].toString();// 文件名
				fileInfo[2] = workflowInfo[2].toString();// 流程ID
				fileInfo[3] = workflowInfo[3].toString();// 流程名称

				fileInfo[4] = getAvgTimeByWorkflowId(workflowInfo[2]
						.toString(), searchDateBegin, searchDateEnd);
				fileInfo[5] = getActivityAvgTimeByProcessId(workflowInfo[2]
						.toString(), searchDateBegin, searchDateEnd);
				workflowWithTimeList.add(fileInfo);

			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			stmt.close();
			conn.close();
		}
		return workflowWithTimeList;
	}

	/**
	 * 获取某一个具体流程，该流程的平均处理时长和该流程下节点的平均处理时间
	 * 
	 * @param workflowInfo
	 * @param processIds
	 * @param searchDateBegin
	 * @param searchDateEnd
	 * @return
	 */
	public Object[] workflowAvgTimeAndActivityAvgTimeArray_sigle(
			String workflowInfo, String processIds, String searchDateBegin,
			String searchDateEnd) throws Exception {
		// Returns Object[2] for one process id: the millisecond total from
		// getAvgTimeByWorkflowId_times and the millisecond per-activity list from
		// getActivityAvgTimeByProcessId_times. Both run on the conn from begin(), which is closed
		// afterwards. The array stays null only if begin() throws.
		Object[] resulFileInfo = null;
		begin();
		// 根据流程ID查询流程的平均处理时间
		try {
			resulFileInfo = new Object[2];
			resulFileInfo[0] = getAvgTimeByWorkflowId_times(workflowInfo,
					searchDateBegin, searchDateEnd);
			resulFileInfo[1] = getActivityAvgTimeByProcessId_times(
					workflowInfo, searchDateBegin, searchDateEnd);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			stmt.close();
			conn.close();
		}
		return resulFileInfo;
	}
}
