/*
 * Handles work-log requests by reading child elements of the root of the JDOM document held by
 * AbstractParse, passing them to WorkLogService, WorklogDAO or Dbutil, and returning an XML
 * fragment string with no single root element. Every public method also records an outcome through
 * setMessage. The code "1" means success and "0" means failure, and loadWorkLog alone uses "-1"
 * for bad parameters. The methods share only the document; each call creates its own service, DAO
 * or Dbutil, so no state carries over between requests. The save, update and comment methods
 * return an empty string, and their result is carried by the message alone.
 */
package com.cytenia.service.parse;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.workmanager.worklog.po.WorkLogCommentPO;
import com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO;
import com.cytenia.service.api.worklog.WorkLogService;
import com.cytenia.service.common.AbstractParse;
import com.cytenia.service.dao.worklog.WorklogDAO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class WorkLogParse extends AbstractParse {
	/**
	 * Hands the request document to AbstractParse, where it becomes this.doc, the source every
	 * method below reads its fields from.
	 */
	public WorkLogParse(Document doc) {
		super(doc);

	}

	/**
	 * 获得日志统计信息（按日期统计日志数）
	 * 请求字段：domainId 域Id；queryEmpIds 查询人员Id；
	 * queryBeginDate 查询的起始日期 (yyyy-MM-dd)；queryEndDate 查询的结束日期 (yyyy-MM-dd)
	 * @return String
	 */
	public String getWorkLogStaticInfo() {
		Element root = this.doc.getRootElement();
		// These four children are read without a null check, so all of them must be present in the
		// request.
		String domainId = root.getChild("domainId").getValue();
		String queryEmpIds = root.getChild("queryEmpIds").getValue();
		String queryBeginDate = root.getChild("queryBeginDate").getValue();
		String queryEndDate = root.getChild("queryEndDate").getValue();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar beginCal = Calendar.getInstance();
		Calendar endCal = Calendar.getInstance();
		try {
			// Both dates are parsed to midnight of their day, which is what lets printDay compare
			// whole days by instant.
			beginCal.setTime(sdf.parse(queryBeginDate));
			endCal.setTime(sdf.parse(queryEndDate));
		} catch (ParseException e) {
			e.printStackTrace();
			setMessage("0", "获取失败");
			return "";
		}
		// printDay advances beginCal in place; that is harmless here because beginCal is not read
		// again.
		List daylist = this.printDay(beginCal, endCal);
		String result = "";
		// printDay returns null when begin is not strictly before end, so a range whose begin and
		// end are the same day is reported as a failure.
		if (daylist == null) {
			setMessage("0", "获取失败");
			return result;
		} else {
			// Success is recorded before any counts are fetched, because the loop below only
			// appends output and never changes the status.
			setMessage("1", "正常");
		}
		WorklogDAO dao = new WorklogDAO();
		for (int i = 0; i < daylist.size(); i++) {
			String logDate = daylist.get(i).toString();
			// Issues one count query per day in the range; the DAO returns a list whose first
			// element is that day's count.
			String logCount = dao.getWorkLogCount(domainId, queryEmpIds,
					logDate).get(0).toString();
			// Each day becomes its own list element holding the date and its count, in ascending
			// date order.
			result += "<list>";
			result += "<logDate>" + logDate + "</logDate>";
			result += "<logCount>" + logCount + "</logCount>";
			result += "</list>";
		}
		return result;
	}

	/**
	 * 获取某个日期段以内的日期信息
	 * @param date
	 *            :开始日期
	 * @param date1
	 *            ：结束日期
	 * @return 日期列表；开始日期不早于结束日期时返回 null
	 */
	public List printDay(Calendar date, Calendar date1) {
		List daylist = new ArrayList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The check uses full instants, so equal values return null as well as reversed ones.
		if (date.compareTo(date1) >= 0) {
			return null;
		}
		// c is the caller's Calendar, not a copy, so the caller's begin date is moved forward to
		// the end of the range.
		Calendar c = date;
		daylist.add(sdf.format(c.getTime()));
		// Range is inclusive at both ends: with begin on day D and end on day D+2, it adds D, then
		// D+1, then reaches D+2, which is not before end, so it adds D+2 and stops, giving three
		// entries.
		while (true) {
			c.add(Calendar.DATE, 1);
			if (c.compareTo(date1) >= 0) {
				daylist.add(sdf.format(c.getTime()));
				break;
			}
			daylist.add(sdf.format(c.getTime()));
		}
		return daylist;
	}

	/**
	 * 工作日志列表
	 */
	public String getWorkLogList() {
		Element root = this.doc.getRootElement();
		// Missing elements become empty strings, and a blank domainId falls back to "0".
		String domainId = root.getChild("domainId") == null ? "" : root
				.getChild("domainId").getValue();
		domainId = "".equals(domainId.trim()) ? "0" : domainId.trim();
		String queryEmpIds = root.getChild("queryEmpIds") == null ? "" : root
				.getChild("queryEmpIds").getValue();
		String flagHasPager = root.getChild("flagHasPager") == null ? "" : root
				.getChild("flagHasPager").getValue();
		String logContent = root.getChild("logContent") == null ? "" : root
				.getChild("logContent").getValue();
		String logType = root.getChild("logType") == null ? "" : root
				.getChild("logType").getValue();
		String pageSize = "";
		String curPage = "";
		// A flagHasPager of "0" turns paging off by asking for page 1 with a page size of 999999;
		// any other value, including a missing flag, uses the pageSize and curPage sent by the
		// client.
		if ("0".equals(flagHasPager)) {
			pageSize = "999999";
			curPage = "1";
		} else {
			pageSize = root.getChild("pageSize") == null ? "" : root
					.getChild("pageSize").getValue();
			curPage = root.getChild("curPage") == null ? "" : root.getChild(
					"curPage").getValue();
		}
		String queryBeginDate = root.getChild("queryBeginDate") == null ? ""
				: root.getChild("queryBeginDate").getValue();
		String queryEndDate = root.getChild("queryEndDate") == null ? "" : root
				.getChild("queryEndDate").getValue();
		WorkLogService service = new WorkLogService();
		// The service list holds the row arrays first, followed by two trailing entries: the total
		// record count, then the page count.
		List list = service.getWorkLogList(domainId, pageSize, curPage,
				queryEmpIds, queryBeginDate, queryEndDate, logType, logContent);

		StringBuffer result = new StringBuffer();
		if (list == null) {
			setMessage("0", "获取列表 失败");
			return result.toString();
		} else {
			setMessage("1", "正常");
		}
		// The second-to-last entry is the record count and the last is the page count, so both are
		// written before the rows.
		result.append("<recordCount>").append(list.get(list.size() - 2))
				.append("</recordCount>");
		result.append("<pageCount>").append(list.get(list.size() - 1))
				.append("</pageCount>");

		// Stops two short of the size so the two trailing count entries are not read as rows.
		for (int index = 0, size = list.size() - 2; index < size; index++) {
			// Column order in each row: 0 id, 1 date, 2 type, 3 start time, 4 end time, 5 project
			// name, 6 content, 7 employee name, 8 creator, 9 read flag.
			Object[] temp = (Object[]) list.get(index);
			// The type column is read without a null check, unlike the other columns, so it must
			// be non-null in every row.
			String status = temp[2].toString();
			result.append("<list>");
			result.append("<id>").append(temp[0]).append("</id>");
			String date = temp[1] == null ? "" : temp[1].toString();
			// Keeps only the part before the first space, so a value such as "yyyy-MM-dd HH:mm:ss"
			// becomes its date part; a value that starts with a space is left whole, since the
			// index must be above 0.
			if (date.indexOf(" ") > 0) {
				date = date.substring(0, date.indexOf(" "));
			}
			result.append("<date>").append(date).append("</date>");
			result.append("<type>").append(status).append("</type>");
			result.append("<sTime>")
					.append(temp[3] == null ? "" : temp[3].toString()).append(
							"</sTime>");
			result.append("<eTime>")
					.append(temp[4] == null ? "" : temp[4].toString()).append(
							"</eTime>");
			// The free-text columns are wrapped in CDATA so that markup characters in names and
			// content do not break the fragment.
			result.append("<logProName>").append("<![CDATA[").append(
					temp[5] == null ? "" : temp[5].toString()).append("]]>")
					.append("</logProName>");
			result.append("<logConent>").append("<![CDATA[").append(
					temp[6] == null ? "" : temp[6].toString()).append("]]>")
					.append("</logConent>");
			result.append("<empName>").append("<![CDATA[").append(
					temp[7] == null ? "" : temp[7].toString()).append("]]>")
					.append("</empName>");
			result
					.append("<createdEmp>")
					.append("<![CDATA[")
					.append(temp[8] == null ? "" : temp[8].toString())
					.append("]]>").append("</createdEmp>");
			result.append("<hadread>").append("<![CDATA[").append(
					temp[9] == null ? "" : temp[9].toString()).append("]]>")
					.append("</hadread>");

			result.append("</list>");
		}

		return result.toString();
	}

	/**
	 * 保存工作日志
	 */
	public String saveWorkLog() {
		Element root = this.doc.getRootElement();
		String domainId = root.getChild("domainId") == null ? "" : root
				.getChild("domainId").getValue();
		domainId = "".equals(domainId.trim()) ? "0" : domainId.trim();

		String userId = root.getChild("userId") == null ? "" : root.getChild(
				"userId").getValue();
		String userName = root.getChild("userName") == null ? "" : root
				.getChild("userName").getValue();
		String orgId = root.getChild("orgId") == null ? "" : root.getChild(
				"orgId").getValue();
		String logDate = root.getChild("logDate") == null ? "" : root.getChild(
				"logDate").getValue();
		String logType = root.getChild("logType") == null ? "" : root.getChild(
				"logType").getValue();
		String projectId = root.getChild("projectId") == null ? "" : root
				.getChild("projectId").getValue();
		String projectName = root.getChild("projectName") == null ? "" : root
				.getChild("projectName").getValue();
		String projectCode = root.getChild("projectCode") == null ? "" : root
				.getChild("projectCode").getValue();
		String taskId = root.getChild("taskId") == null ? "" : root.getChild(
				"taskId").getValue();
		String logContent = root.getChild("logContent") == null ? "" : root
				.getChild("logContent").getValue();
		String workHour = root.getChild("workHour") == null ? "" : root
				.getChild("workHour").getValue();
		String startPeriod = root.getChild("startPeriod") == null ? "" : root
				.getChild("startPeriod").getValue();
		String endPeriod = root.getChild("endPeriod") == null ? "" : root
				.getChild("endPeriod").getValue();
		String weather = root.getChild("weather") == null ? "" : root.getChild(
				"weather").getValue();
		String workTime = root.getChild("workTime") == null ? "" : root
				.getChild("workTime").getValue();
		String workResult = root.getChild("workResult") == null ? "" : root
				.getChild("workResult").getValue();
		String remark = root.getChild("remark") == null ? "" : root.getChild(
				"remark").getValue();

		String result = "";
		// No validation precedes the save, so status stays 1 and the service call below always
		// runs.
		int status = 1;
		String statusDesc = "正常";
		if (status > 0) {
			WorkLogService service = new WorkLogService();
			Object resultObj = service.saveWorkLog(domainId, userId, userName,
					orgId, logDate, logType, projectId, projectName,
					projectCode, taskId, logContent, workHour, startPeriod,
					endPeriod, weather, workTime, workResult, remark);
			// The service signals a failed insert by returning null; any non-null object counts as
			// success.
			if (resultObj == null) {
				status = 0;
				statusDesc = "增加失败";
			} else {
				status = 1;
				statusDesc = "增加成功";
			}
		}
		this.setMessage(status + "", statusDesc);
		return result;

	}

	/**
	 * Reads the same fields as saveWorkLog plus the log id, but has no userName field, then
	 * updates the log through WorkLogService and records the outcome only as a message.
	 */
	public String updateWorkLog() {
		Element root = this.doc.getRootElement();
		String domainId = root.getChild("domainId") == null ? "" : root
				.getChild("domainId").getValue();
		domainId = "".equals(domainId.trim()) ? "0" : domainId.trim();
		String id = root.getChild("id") == null ? "" : root.getChild("id")
				.getValue();
		String userId = root.getChild("userId") == null ? "" : root.getChild(
				"userId").getValue();
		String orgId = root.getChild("orgId") == null ? "" : root
				.getChild("orgId").getValue();
		String logDate = root.getChild("logDate") == null ? "" : root
				.getChild("logDate").getValue();
		String logType = root.getChild("logType") == null ? "" : root
				.getChild("logType").getValue();
		String projectId = root.getChild("projectId") == null ? "" : root
				.getChild("projectId").getValue();
		String projectName = root.getChild("projectName") == null ? "" : root
				.getChild("projectName").getValue();
		String projectCode = root.getChild("projectCode") == null ? "" : root
				.getChild("projectCode").getValue();
		String taskId = root.getChild("taskId") == null ? "" : root.getChild(
				"taskId").getValue();
		String logContent = root.getChild("logContent") == null ? "" : root
				.getChild("logContent").getValue();
		String workHour = root.getChild("workHour") == null ? "" : root
				.getChild("workHour").getValue();
		String startPeriod = root.getChild("startPeriod") == null ? "" : root
				.getChild("startPeriod").getValue();
		String endPeriod = root.getChild("endPeriod") == null ? "" : root
				.getChild("endPeriod").getValue();
		String weather = root.getChild("weather") == null ? "" : root.getChild(
				"weather").getValue();
		String workTime = root.getChild("workTime") == null ? "" : root
				.getChild("workTime").getValue();
		String workResult = root.getChild("workResult") == null ? "" : root
				.getChild("workResult").getValue();
		String remark = root.getChild("remark") == null ? "" : root.getChild(
				"remark").getValue();

		String result = "";
		int status = 1;
		String statusDesc = "正常";
		if (status > 0) {
			WorkLogService service = new WorkLogService();
			Object resultObj = service.updateWorkLog(domainId, id, userId,
					orgId, logDate, logType, projectId, projectName,
					projectCode, taskId, logContent, workHour, startPeriod,
					endPeriod, weather, workTime, workResult, remark);
			// Compares by identity with Boolean.FALSE, so only that exact instance marks failure;
			// null or any other returned object is reported as success.
			if (resultObj == Boolean.FALSE) {
				status = 0;
				statusDesc = "修改失败";
			} else {
				status = 1;
				statusDesc = "修改成功";
			}
		}
		this.setMessage(status + "", statusDesc);
		return result;

	}

	/**
	 * 加载工作日志，返回工作日志详情
	 */
	public String loadWorkLog() {
		Element root = this.doc.getRootElement();
		// Unlike the list and save methods, these values are trimmed before the checks, so
		// surrounding spaces do not fail the digit tests.
		String domainId = root.getChild("domainId") == null ? "" : root
				.getChild("domainId").getValue().trim();
		domainId = "".equals(domainId) ? "0" : domainId;
		String userId = root.getChild("userId") == null ? "" : root.getChild(
				"userId").getValue().trim();
		String workLogId = root.getChild("workLogId") == null ? "" : root
				.getChild("workLogId").getValue().trim();

		StringBuffer result = new StringBuffer();
		int status = 1;
		String statusDesc = "正常";
		// 数据正确性校验
		if ("".equals(userId) || "".equals(workLogId)) {
			status = -1;
			statusDesc = "参数必填字段为空";
		} else {
			// Each id must contain only digits; only the first failing check sets the message,
			// because they are chained with else-if.
			if (!"".equals(userId) && !userId.matches("\\d*")) {
				status = -1;
				statusDesc = "参数userId类型不正确";
			} else if (!"".equals(workLogId) && !workLogId.matches("\\d*")) {
				status = -1;
				statusDesc = "参数workLogId类型不正确";
			} else if (!"".equals(domainId) && !domainId.matches("\\d*")) {
				status = -1;
				statusDesc = "参数domainId类型不正确";
			}
		}

		if (status > 0) {
			WorkLogService service = new WorkLogService();
			WorkLogPO worklog = service.loadWorkLog(workLogId);
			String projectName = "";
			List _commentList = null;
			// 日志不存在时跳过查询，直接返回加载失败
			if (worklog != null) {
				// Looks up the task title by the log's task id, and loads the log's comments
				// newest first by issue time.
				String getTaskName = " select po.taskTitle from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po where po.taskId ="
						+ worklog.getProjectTaskId();
				String sql2 = " select po from com.cytenia.ezoffice.workmanager.worklog.po.WorkLogCommentPO po where po.worklog.logId = "
						+ worklog.getLogId() + " order by po.commentIssueTime desc";
				Dbutil db = new Dbutil();
				try {
					// Any exception from either query or the view-state update is printed and
					// swallowed, so the details are still returned, with an empty task name and
					// possibly no comments.
					List _list = db.getDataListByHQL(getTaskName,
							new HashMap<String, String>());
					_commentList = db.getDataListByHQL(sql2,
							new HashMap<String, String>());
					if (_list != null && _list.size() > 0)
						projectName = _list.get(0).toString();

					// 日志被查看过后修改该日志的"是否已阅读"属性的值
					String returnValue = service.updateViewState(workLogId);

					if (returnValue == null || returnValue.equals(""))
						(new Exception("修改状态出错")).printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A log that is missing is the only case here that yields status 0; query errors above
			// do not.
			if (worklog == null) {
				status = 0;
				statusDesc = "加载（修改、查看）日志【我的日志、下属日志】失败";
			} else {
				status = 1;
				statusDesc = "加载（修改、查看）日志【我的日志、下属日志】成功";
				String logDate = worklog.getLogDate() == null ? "" : worklog
						.getLogDate().toString();
				// The log date is cut at the first space, the same way as in getWorkLogList.
				if (logDate.indexOf(" ") > 0) {
					logDate = logDate.substring(0, logDate.indexOf(" "));
				}
				result.append("<logDetail>");
				result.append("<id>").append(worklog.getLogId()).append("</id>");
				result.append("<logDate>").append(logDate).append("</logDate>");
				result.append("<logType>").append(worklog.getLogType()).append(
						"</logType>");
				// Writes an empty project id when the log has no project.
				result.append("<projectId>").append(
						worklog.getProject() == null ? "" : worklog
								.getProject().getId()).append("</projectId>");
				// Because this builds the CDATA with string concatenation, a null project name
				// appears as the text "null".
				result.append("<projectName>").append(
						"<![CDATA[" + worklog.getProjectName() + "]]>").append(
						"</projectName>");
				result.append("<projectCode>").append(
						"<![CDATA[" + worklog.getProjectCode() + "]]>").append(
						"</projectCode>");
				result.append("<taskId>").append(worklog.getProjectTaskId())
						.append("</taskId>");
				result.append("<taskName>").append(
						"<![CDATA[" + projectName + "]]>").append("</taskName>");
				result.append("<logContent>")
						.append("<![CDATA[" + worklog.getLogContent() + "]]>")
						.append("</logContent>");
				result.append("<workHour>").append(worklog.getManHour())
						.append("</workHour>");
				result.append("<startPeriod>").append(
						worklog.getStartPeriod()).append("</startPeriod>");
				result.append("<endPeriod>").append(worklog.getEndPeriod())
						.append("</endPeriod>");
				result.append("<weather>").append(worklog.getWeather())
						.append("</weather>");
				result.append("<workTime>").append(worklog.getManHour()).append("</workTime>");
				result.append("<workResult>").append(worklog.getLogResult())
						.append("</workResult>");
				result
						.append("<remark><![CDATA[").append(
								worklog.getLogRemark()).append("]]></remark>");

				// 增加工作日志点评
				if (_commentList != null && _commentList.size() > 0) {
					// The comment list element is written only when there is at least one comment.
					result.append("<commentList>");
					for (int i = 0; i < _commentList.size(); i++) {
						WorkLogCommentPO comment = (WorkLogCommentPO) _commentList
								.get(i);
						result.append("<comment>");
						result.append("<name>").append(
								comment.getCommentIssuerName()).append("</name>");
						// Comment times are written with seconds, while the log date itself is
						// written as a date only.
						SimpleDateFormat sim = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						result
								.append("<date>")
								.append(
										sim.format(comment.getCommentIssueTime()))
								.append("</date>");
						result.append("<content>").append(
								comment.getCommentContent()).append("</content>");
						result.append("</comment>");
					}
					result.append("</commentList>");
				}

				result.append("</logDetail>");
			}
		}
		setMessage(status + "", statusDesc);
		return result.toString();
	}

	/**
	 * 保存工作日志点评信息
	 */
	public String saveComment() {
		Element root = this.doc.getRootElement();
		// Every field is trimmed, and a blank domainId falls back to "0"; the other fields are
		// passed on without any checks.
		String domainId = root.getChild("domainId") == null ? "" : root
				.getChild("domainId").getValue().trim();
		domainId = "".equals(domainId) ? "0" : domainId;
		String logId = root.getChild("logId") == null ? "" : root.getChild(
				"logId").getValue().trim();
		String content = root.getChild("content") == null ? "" : root
				.getChild("content").getValue().trim();
		String userName = root.getChild("userName") == null ? "" : root
				.getChild("userName").getValue().trim();
		String userId = root.getChild("userId") == null ? "" : root.getChild(
				"userId").getValue().trim();
		String userOrg = root.getChild("userOrg") == null ? "" : root
				.getChild("userOrg").getValue().trim();
		String date = root.getChild("date") == null ? "" : root
				.getChild("date").getValue().trim();

		String result = "";
		int status = 1;
		String statusDesc = "保存成功";
		if (status > 0) {
			WorkLogService service = new WorkLogService();
			// A null result from the service means the comment was not saved; any other object
			// counts as success.
			Object resultObj = service.saveComment(domainId, logId, content,
					userName, userId, userOrg, date);
			if (resultObj == null) {
				status = 0;
				statusDesc = "保存失败";
			} else {
				status = 1;
				statusDesc = "保存成功";
			}
		}
		this.setMessage(status + "", statusDesc);
		return result;

	}

}
