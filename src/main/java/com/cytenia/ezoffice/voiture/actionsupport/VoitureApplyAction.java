/*
 * Serves vehicle-use application records as a web action built on BPMOpenFlowBaseAction: preparing
 * forms (add, useadd, modi, useview), saving, deleting, marking use finished, a three-day schedule
 * view, a time-conflict check, a paged JSON list and an Excel export. Each request method reads
 * request parameters and session attributes (userId, userName, orgId, orgName, orgIdString,
 * domainId) and calls VoitureManagerBD and ManagerBD. It then either sets request attributes and
 * returns a view name, or writes its result to the response and returns null. The fields
 * voitureApplyPO, voiturePO, id and voitureId carry the current record to and from the views, and
 * save expects voitureApplyPO to be filled from the form before it runs. The list and the export
 * apply the same visibility filter: vehicles in the user's use range, or vehicles covered by the
 * user's maintain right. getCanModify supplies the application ids the user may edit.
 */
package com.cytenia.ezoffice.voiture.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.voiture.bd.VoitureManagerBD;
import com.cytenia.ezoffice.voiture.po.VoitureApplyPO;
import com.cytenia.ezoffice.voiture.po.VoiturePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class VoitureApplyAction extends BPMOpenFlowBaseAction {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(VoitureApplyAction.class
			.getName());
	/**
	 * Current application record: save expects it already filled from the submitted form, while
	 * add, useadd, modi and useview replace it with a new or loaded record for the view to read.
	 */
	private VoitureApplyPO voitureApplyPO;
	/**
	 * Vehicle of the current record, loaded by the form-preparing methods so the view can show its
	 * details; useadd leaves an empty VoiturePO when no vehicle id was given.
	 */
	private VoiturePO voiturePO;

	/**
	 * Also overwritten from the "id" request parameter by del and voituregetsource, so its value
	 * after those calls is the raw parameter.
	 */
	private String id;
	private String voitureId;

	private String action;
	public static final String MODULE_CODE = "VoitureApplyAction";

	/**
	 * 完成使用：记录实际结束日期和时间
	 */
	public String finishVoitureApply() throws Exception {
		// Creates a session if none exists; the returned session is not used further here.
		request.getSession(true);
		VoitureManagerBD vmbd = new VoitureManagerBD();
		boolean result = true;
		String id = request.getParameter("id");
		SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		String endDate = request.getParameter("endDate");
		String endHour = request.getParameter("endHour");
		String endMinute = request.getParameter("endMinute");
		voitureApplyPO = new VoitureApplyPO();
		// The id must be a numeric string; a missing or non-numeric id makes new Long throw before
		// anything is saved.
		voitureApplyPO.setId(new Long(id));
		voitureApplyPO.setEndDate(dateFormatter.parse(endDate));
		// Parsing and re-formatting normalises the time, so hour "9" and minute "5" are stored as
		// "09:05".
		voitureApplyPO.setEndTime(timeFormatter.format(timeFormatter
				.parse(endHour + ":" + endMinute)));
		Map inMap = new HashMap();
		inMap.put("voitureApplyPO", voitureApplyPO);
		// Only a true result writes "success"; on false nothing is written, so the caller receives
		// an empty body rather than "failure".
		result = vmbd.finishVoitureApply(voitureApplyPO);
		if (result) {
			printResult("success");
		}
		return null;
	}

	public String del() throws Exception {
		HttpSession session = request.getSession(true);
		// Missing domainId falls back to "0"; userId, userName, orgName and userIP are read
		// without null checks and must be in the session.
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		VoitureManagerBD vmbd = new VoitureManagerBD();
		boolean result = true;
		id = request.getParameter("id");
		// The id parameter is a comma-separated list of application ids such as "12,15"; the
		// literal text "null" is treated like an absent value.
		if (id != null && !"".equals(id) && !"null".equals(id)) {
			// 收集被删除记录对应的车辆名称，用于日志
			String[] ids = id.split(",");
			// Vehicle names are gathered before deletion because the application rows that link to
			// the vehicles are gone afterwards.
			String delName = "";
			if (ids != null && ids.length > 0) {
				int delCount = 0;

				VoitureManagerBD vBD = new VoitureManagerBD();
				VoitureApplyPO applyPO;
				VoiturePO vPO;
				// Empty pieces from doubled commas are skipped; delCount counts only the ids that
				// were used, so a comma goes before every name except the first, e.g. ids "12,,15"
				// give "NameA,NameB".
				for (int idx = 0; idx < ids.length; idx++) {
					if (!"".equals(ids[idx])) {
						applyPO = vBD.loadVoitureApply(ids[idx]);
						// Each application is loaded to find its vehicle id, and the vehicle is
						// then loaded for its name.
						vPO = vBD.loadVoiture(applyPO.getVoitureId() + "");
						delName += delCount > 0 ? "," : "";
						delName += vPO.getName();
						delCount++;
					}
				}
			}
			// 删除使用记录
			result = vmbd.delVoitureApply(id);
			// 删除成功后，再删除对应的流程实例
			if (result) {
				// Workflow instances are removed only when the record deletion reported success;
				// every split piece, including empty ones, goes to deleteProcessInstance with the
				// fixed code "11" and the current user.
				BPMInstanceBD wBD = new BPMInstanceBD();
				if (id != null && !"".equals(id) && !"null".equals(id)) {
					String[] arr = id.split(",");
					if (arr != null && arr.length > 0) {
						for (int i = 0; i < arr.length; i++) {
							wBD.deleteProcessInstance("11", arr[i] + "", userId);
						}
					}
				}
			}
			// The audit log entry is written whether or not the deletion succeeded, with type "3"
			// and the names collected above.
			LogBD logBD = new LogBD();
			Date date = new Date();
			logBD
					.log(session.getAttribute("userId").toString(),
							session.getAttribute("userName").toString(),
							session.getAttribute("orgName").toString(),
							"oa_officemanager_voiture", "综合办公-车辆管理", date,
							date, "3", "使用记录删除-" + delName,
							session.getAttribute("userIP").toString(),
							domainId);
		}
		// When no id was given, result stays true, so "success" is printed although nothing was
		// deleted.
		if (result) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}

	/**
	 * 查看时间段
	 */
	public String info() throws Exception {
		VoitureManagerBD vmbd = new VoitureManagerBD();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String voitureId = request.getParameter("voitureId");
		request.setAttribute("voitureId", voitureId);
		// searchDate and placeList are parallel: index i holds a day and the usage info that
		// getVoitureInfo returned for that day.
		List searchDate = new ArrayList();
		List placeList = new ArrayList();
		Date searchStartDate = new Date();
		Calendar now = Calendar.getInstance();
		// Without the parameter the window starts now; if parsing fails, the calendar keeps the
		// current time, so the window still starts today.
		if (request.getParameter("searchStartDate") != null) {
			try {
				now.setTime(formatter.parse(request
						.getParameter("searchStartDate")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			searchStartDate = now.getTime();
		}
		// The view always covers three consecutive days: the start day plus two more.
		long day = 3;
		searchDate.add(searchStartDate);
		placeList.add(vmbd.getVoitureInfo(voitureId, formatter
				.format(searchStartDate)));
		for (int i = 1; i < day; i++) {
			Date searchNextDate = new Date();
			// The next day is computed in whole seconds and then converted back to milliseconds:
			// day i equals start plus i × 86400 seconds, e.g. i = 2 adds 172800 seconds.
			long myTime = (searchStartDate.getTime() / 1000) + 60 * 60
					* 24 * i;
			searchNextDate.setTime(myTime * 1000);
			searchDate.add(searchNextDate);
			placeList.add(vmbd.getVoitureInfo(voitureId, formatter
					.format(searchNextDate)));
		}
		request.setAttribute("searchDate", searchDate);
		request.setAttribute("voiturePlace", placeList);
		return "view";
	}

	/**
	 * 保存车辆使用记录
	 */
	public String save() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		VoitureManagerBD vmbd = new VoitureManagerBD();
		// Long.valueOf requires domainId to be numeric; the "0" fallback keeps it parseable when
		// the session has none.
		voitureApplyPO.setDomainId(Long.valueOf(domainId));
		voitureApplyPO.setIsWorkflow("0");
		// A submitted workflow process id marks the record status "1" (labelled not yet audited in
		// export); otherwise it starts at status "2" (labelled in progress).
		if (request.getParameter("p_wf_processId") != null) {
			voitureApplyPO.setStatus("1");
		} else {
			voitureApplyPO.setStatus("2");
		}
		String startHour = request.getParameter("startHour");
		String startMinute = request.getParameter("startMinute");
		String endHour = request.getParameter("endHour");
		String endMinute = request.getParameter("endMinute");
		SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		// Hour and minute fields are joined and normalised, e.g. "8" and "30" become "08:30";
		// non-numeric input makes parse throw.
		voitureApplyPO.setStartTime(timeFormatter.format(timeFormatter
				.parse(startHour + ":" + startMinute)));
		voitureApplyPO.setEndTime(timeFormatter.format(timeFormatter
				.parse(endHour + ":" + endMinute)));
		// Formatting and parsing today's date drops the time of day, so fillDate is midnight of
		// the current day.
		voitureApplyPO.setFillDate(dateFormatter.parse(dateFormatter
				.format(new Date())));
		// A blank or "null" passenger count is stored as "0".
		if (voitureApplyPO.getPersonNum() == null
				|| voitureApplyPO.getPersonNum().equals("")
				|| voitureApplyPO.getPersonNum().equals("null")) {
			voitureApplyPO.setPersonNum("0");
		}
		// The BD's return value is reduced to an int, and only -1 is treated as failure.
		int result = vmbd.saveVoitureApply(voitureApplyPO).intValue();
		if (result != -1) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}

	/**
	 * 使用登记
	 */
	public String useadd() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		VoitureManagerBD vmbd = new VoitureManagerBD();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		String orgString = session.getAttribute("orgIdString").toString();
		// An absent vehicle id becomes an empty string, so the later checks need only test for "".
		voitureId = request.getParameter("voitureId") == null ? "" : request
				.getParameter("voitureId").toString();
		voitureApplyPO = new VoitureApplyPO();
		if (voitureId != null && !voitureId.equals("")) {
			voitureApplyPO.setVoitureId(new Long(voitureId));// 车辆ID
		}
		// Lists the vehicles this user may pick, filtered by domain, user and the user's
		// organisation ids.
		List voitureList = vmbd.listVoiture("0", domainId, userId, orgId,
				orgString);
		request.setAttribute("voitureList", voitureList);

		// With a vehicle id the driver is copied from the vehicle; without one an empty VoiturePO
		// is created so the view can still read voiturePO.
		if (voitureId != null && !voitureId.equals("")) {
			voiturePO = vmbd.getVoiturePO(voitureId);
			voitureApplyPO.setMotorMan(voiturePO.getMotorMan());// 司机
		} else {
			voiturePO = new VoiturePO();
		}

		// The applicant and department default to the current user and the user's organisation.
		voitureApplyPO.setOrgId(orgId);// 部门ID
		voitureApplyPO.setOrgName(orgName);// 部门名称
		voitureApplyPO.setEmpId(userId);// 使用人
		voitureApplyPO.setEmpName(userName);// 使用人
		return "useadd";
	}

	/**
	 * 检查车辆使用时间是否与已完成审核的记录冲突，冲突返回"0"，否则返回"1"
	 */
	public String voituregetsource() throws Exception {
		// The response is a single plain-text character: "0" for a conflict, "1" for none.
		response.setContentType("text/plain;charSet=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Cache_Control", "no-cache");
		this.id = request.getParameter("id") == null ? "" : request
				.getParameter("id");
		this.voitureId = request.getParameter("voitureId") == null ? ""
				: request.getParameter("voitureId");
		String startDate = request.getParameter("startDate") == null ? ""
				: request.getParameter("startDate");
		String endDate = request.getParameter("endDate") == null ? "" : request
				.getParameter("endDate");
		VoitureManagerBD vmbd = new VoitureManagerBD();
		// startD and endD hold timestamps packed as yyyyMMddHHmm digits in a long, so numeric
		// order matches chronological order; they stay 0 when no range is given.
		long startD = 0;
		long endD = 0;
		// When startDate is present, endDate must also be numeric, or Long.parseLong throws.
		if (startDate != null && !startDate.equals("")
				&& !startDate.equals("null")) {
			startD = Long.parseLong(startDate);
			endD = Long.parseLong(endDate);
		}
		// Compares only against completed records (status 3) of the same vehicle that have an
		// auditing row with auditingStyle 1; toIdLiteral turns voitureId into plain digits or an
		// empty string.
		String view = " po.startDate,po.startTime,po.endDate,po.endTime ";
		String from = " com.cytenia.ezoffice.voiture.po.VoitureApplyPO po,com.cytenia.ezoffice.voiture.po.VoitureAuditingPO vapo ";
		String where = " where po.status=3 and po.voitureId=" + toIdLiteral(voitureId)
				+ " and po.id=vapo.voitureApplyPO.id and vapo.auditingStyle=1 ";
		// With an existing record id, the range and vehicle come from the stored record instead of
		// the request, and the record itself is excluded so it does not conflict with itself.
		if (id != null && !id.equals("") && !id.equals("null")) {
			voitureApplyPO = vmbd.getVoitureApplyPO(id);
			// Relies on the stored date's string form starting with yyyy-MM-dd; dashes and colons
			// are removed, so a date and "08:30" join into one yyyyMMddHHmm number.
			String startdate0 = voitureApplyPO.getStartDate().toString()
					.substring(0, 10).replaceAll("-", "");
			String starttime0 = voitureApplyPO.getStartTime().toString()
					.replaceAll(":", "");
			String enddate0 = voitureApplyPO.getEndDate().toString().substring(
					0, 10).replaceAll("-", "");
			String endtime0 = voitureApplyPO.getEndTime().toString()
					.replaceAll(":", "");
			startD = Long.parseLong(startdate0 + starttime0);
			endD = Long.parseLong(enddate0 + endtime0);
			voitureId = voitureApplyPO.getVoitureId() + "";
			where = " where po.status=3 and po.voitureId=" + voitureId
					+ " and po.id=vapo.voitureApplyPO.id and vapo.auditingStyle=1 "
					+ " and po.id <> " + toIdLiteral(id);
		}
		List list = vmbd.exportUseList(view, from, where);
		// Stays "1" (no conflict) unless some stored interval overlaps the requested one.
		String returnStr = "1";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				String startdate0 = obj[0].toString().substring(0, 10)
						.replaceAll("-", "");
				String starttime0 = obj[1].toString().replaceAll(":", "");
				String enddate0 = obj[2].toString().substring(0, 10)
						.replaceAll("-", "");
				String endtime0 = obj[3].toString().replaceAll(":", "");
				long startD0 = Long.parseLong(startdate0 + starttime0);
				long endD0 = Long.parseLong(enddate0 + endtime0);
				// Three overlap cases: the start falls inside an existing interval, the end falls
				// inside it, or the request encloses it. For example, an existing 0900–1100 and a
				// requested 1000–1200 on the same day conflict through the first case. Touching
				// ends, where one interval starts exactly when the other ends, do not conflict.
				if ((startD >= startD0 && startD < endD0)
						|| (endD > startD0 && endD <= endD0)
						|| (startD <= startD0 && endD >= endD0)) {
					returnStr = "0";
					break;
				}
			}
		}
		try {
			// An I/O failure while writing is only logged, and the caller gets no body.
			PrintWriter pw = response.getWriter();
			pw.print(returnStr);
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("[EquipmentAction][method=equipmentgetsource]异常:" + e);
		}
		return null;
	}

	/**
	 * 查看使用记录
	 */
	public String useview() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		VoitureManagerBD vmbd = new VoitureManagerBD();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		String orgString = session.getAttribute("orgIdString").toString();
		// For viewing, the record id comes from the workflow parameter p_wf_recordId, not from
		// "id".
		String applyId = request.getParameter("p_wf_recordId");
		String canview = request.getParameter("canview") == null ? "" : request
				.getParameter("canview").toString();
		String isWorkflow = request.getParameter("isWorkflow") == null ? "0"
				: request.getParameter("isWorkflow").toString();
		request.setAttribute("applyId", applyId);

		// 取得拒绝原因
		String cancelReason = null;
		// A refusal reason is looked up only when a workflow table id is present; otherwise the
		// attribute is set to null.
		if (request.getParameter("p_wf_tableId") != null) {
			cancelReason = vmbd.getCancelReason(request
					.getParameter("p_wf_tableId"), request
					.getParameter("p_wf_recordId"));
		}
		request.setAttribute("cancelReason", cancelReason);

		List voitureList = vmbd.listVoiture("0", domainId, userId, orgId,
				orgString);
		request.setAttribute("voitureList", voitureList);

		voitureApplyPO = vmbd.loadVoitureApply(applyId);
		// loadVoitureApply must return a record with a vehicle id; the vehicle is loaded from it
		// for display.
		voiturePO = vmbd.getVoiturePO(voitureApplyPO.getVoitureId().toString());
		voitureApplyPO.getStartDate().toString();
		voitureApplyPO.getEndDate().toString();
		voitureApplyPO.getStartTime().toString();
		voitureApplyPO.getEndTime().toString();
		return "useview";
	}

	public String modi() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		VoitureManagerBD vmbd = new VoitureManagerBD();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		String orgString = session.getAttribute("orgIdString").toString();
		String applyId = request.getParameter("p_wf_recordId");
		String canview = request.getParameter("canview") == null ? "" : request
				.getParameter("canview").toString();
		String isWorkflow = request.getParameter("isWorkflow") == null ? "0"
				: request.getParameter("isWorkflow").toString();
		request.setAttribute("applyId", applyId);

		String cancelReason = null;
		if (request.getParameter("p_wf_tableId") != null) {
			cancelReason = vmbd.getCancelReason(request
					.getParameter("p_wf_tableId"), request
					.getParameter("p_wf_recordId"));
		}
		request.setAttribute("cancelReason", cancelReason);

		List voitureList = vmbd.listVoiture("0", domainId, userId, orgId,
				orgString);
		request.setAttribute("voitureList", voitureList);

		voitureApplyPO = vmbd.loadVoitureApply(applyId);
		// The record's status is exposed to the page under the attribute name isCancle.
		request.setAttribute("isCancle", voitureApplyPO.getStatus());

		voiturePO = vmbd.getVoiturePO(voitureApplyPO.getVoitureId().toString());
		voitureApplyPO.getStartDate().toString();
		voitureApplyPO.getEndDate().toString();
		voitureApplyPO.getStartTime().toString();
		voitureApplyPO.getEndTime().toString();
		// 获取流程信息
		Map flowMap = new HashMap();
		// An empty map is passed to the inherited setUpdateInfo for the workflow update setup.
		setUpdateInfo(flowMap);

		// canview "1" limits the workflow buttons to Print.
		if (canview.equals("1")) {
			p_wf_modiButton = "Print";
			logger.debug("车辆使用记录查看页面流程 按钮：" + p_wf_modiButton);
		}
		return "modi";
	}

	public String add() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		VoitureManagerBD vmbd = new VoitureManagerBD();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		String orgString = session.getAttribute("orgIdString").toString();
		voitureApplyPO = new VoitureApplyPO();
		voitureId = request.getParameter("voitureId") == null ? "" : request
				.getParameter("voitureId").toString();
		if (voitureId != null && !voitureId.equals("") && !voitureId.equals("")) {
			voitureApplyPO.setVoitureId(new Long(voitureId));// 车辆ID
		}
		List voitureList = vmbd.listVoiture("0", domainId, userId, orgId,
				orgString);
		request.setAttribute("voitureList", voitureList);
		// Unlike useadd, the vehicle is looked up unconditionally, so getVoiturePO also receives
		// an empty id when none was given.
		voiturePO = vmbd.getVoiturePO(voitureId);
		voitureApplyPO.setMotorMan(voiturePO.getMotorMan());// 司机
		voitureApplyPO.setOrgId(orgId);// 部门ID
		voitureApplyPO.setOrgName(orgName);// 部门名称
		voitureApplyPO.setEmpId(userId);// 使用人
		voitureApplyPO.setEmpName(userName);// 使用人
		Map inMap = new HashMap();
		// An empty map is passed to the inherited setStartInfo to set up the workflow start before
		// the buttons and link are set.
		setStartInfo(inMap);
		// 流程信息
		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()
				+ "/voitureApply!modi.action";
		p_wf_modiButton = "Send,Relation,Print";
		return "add";
	}

	@SuppressWarnings("unchecked")
	public void export() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String curUserId = session.getAttribute("userId").toString();
		String curUserName = session.getAttribute("userName").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String curOrgName = session.getAttribute("orgName").toString();
		getCanModify(request);
		String viewSQL = " po.id,vpo.num,vpo.name,po.motorMan,po.empName,po.destination,po.status,po.fillDate ";
		String fromSQL = "com.cytenia.ezoffice.voiture.po.VoitureApplyPO po,com.cytenia.ezoffice.voiture.po.VoiturePO vpo ";

		ManagerBD mbd = new ManagerBD();
		VoitureManagerBD vmbd = new VoitureManagerBD();
		boolean voitureMtRight = mbd.hasRightTypeName(curUserId, "车辆管理", "维护");
		boolean voitureAdRight = mbd.hasRightTypeName(curUserId, "车辆管理", "审核");
		boolean voitureFeedBackRight = mbd.hasRight(curUserId, "cl-2552-60");
		String AdminCode = mbd.hasRightTypeName(curUserId, "车辆管理", "审核") == true ? "1"
				: "0";

		String whereSql = "where ";
		// The scope fragment is handed to getVoitureUseRange, which returns vehicle ids ending in
		// a comma; the last character is cut, e.g. "3,7," becomes "vpo.id in(3,7)".
		String whereScopePara = mbd.getScopeFinalWhere(curUserId, curOrgId,
				orgIdString, "po.useRangeId", "po.useRangeId", "po.useRangeId");
		String range = vmbd.getVoitureUseRange(curUserName, whereScopePara);
		if (!range.equals("")) {
			whereSql += "(";
			whereSql += "vpo.id in(" + range.substring(0, range.length() - 1)
					+ ")";
			// Maintain or audit right additionally shows vehicles covered by the user's
			// maintain-right scope on orgId and createdEmp.
			if (voitureMtRight || voitureAdRight) {
				whereSql += " or ("
						+ mbd.getRightFinalWhere(curUserId, curOrgId,
								orgIdString, "车辆管理", "维护", "vpo.orgId",
								"vpo.createdEmp") + ") ";

			}
			whereSql += ")";
		} else {
			// With no use range, only a maintain right shows anything; otherwise "1<>1" makes the
			// query return no rows.
			if (voitureMtRight) {
				whereSql += " ("
						+ mbd.getRightFinalWhere(curUserId, curOrgId,
								orgIdString, "车辆管理", "维护", "vpo.orgId",
								"vpo.voitureTypePO.createdEmp") + " ) ";
			} else {
				// 没有权限,都不显示
				whereSql += "1<>1";
			}
		}

		// 关联查询
		whereSql += " and po.voitureId=vpo.id";
		// 查询
		if (request.getParameter("searchMotorMan") != null
				&& !request.getParameter("searchMotorMan").equals("")) {
			// Single quotes in the search text are doubled so the value stays inside the SQL
			// string literal.
			whereSql += " and po.motorMan like '%"
					+ request.getParameter("searchMotorMan").replace("'", "''") + "%'";
		}
		if (request.getParameter("searchVname") != null
				&& !request.getParameter("searchVname").equals("")) {
			whereSql += " and vpo.name like '%"
					+ request.getParameter("searchVname").replace("'", "''") + "%'";
		}
		if (request.getParameter("searchNum") != null
				&& !request.getParameter("searchNum").equals("")) {
			whereSql += " and vpo.num like '%"
					+ request.getParameter("searchNum").replace("'", "''") + "%'";
		}
		if (request.getParameter("searchEmpName") != null
				&& !request.getParameter("searchEmpName").equals("")) {
			whereSql += " and po.empName like '%"
					+ request.getParameter("searchEmpName").replace("'", "''") + "%'";
		}
		String isDate = request.getParameter("isDate") == null ? ""
				: request.getParameter("isDate");
		if (request.getParameter("searchFillDate") != null
				&& !request.getParameter("searchFillDate").equals("")) {
			String searchFillDate = request.getParameter("searchFillDate").replace("'", "''");
			// On MySQL the date text is compared directly; other databases convert it with
			// ezoffice.FN_STRTODATE.
			String databaseType = SystemCommon.getDatabaseType();
			if (databaseType.indexOf("mysql") >= 0) {
				whereSql += " and po.fillDate='" + searchFillDate + "'";
			} else {
				whereSql += " and po.fillDate=ezoffice.FN_STRTODATE('"
						+ searchFillDate + "','S')";
			}
		}
		String searchStatus = request.getParameter("searchStatus") == null ? ""
				: request.getParameter("searchStatus");
		// Status "0" or an empty status means all statuses.
		if (!searchStatus.equals("0") && !searchStatus.equals("")) {// 状态
			whereSql += " and po.status='"
					+ searchStatus.replace("'", "''") + "'";
		}
		if (request.getParameter("searchDestination") != null
				&& !request.getParameter("searchDestination").equals("")) {// 目的地
			whereSql += " and po.destination like '%"
					+ request.getParameter("searchDestination").replace("'", "''") + "%'";
		}
		// Rows are always limited to the session's domain and ordered newest id first.
		whereSql += " and po.domainId=" + domainId;
		whereSql += " order by po.id desc ";
		VoitureManagerBD bd = new VoitureManagerBD();
		List list = bd.exportUseList(viewSQL, fromSQL, whereSql);
		String title = "车辆使用记录表";
		// Each entry is column header, cell type and output type; the order must match row indices
		// 0 to 6 built below.
		String[][] arr = { { "车牌号", "String", "" },
				{ "车辆名称", "String", "" },
				{ "司机", "String", "" },
				{ "申请人", "String", "" },
				{ "目的地", "String", "" },
				{ "状态", "String", "" },
				{ "填写日期", "String", "" }, };
		String result = "";
		ExcelExport excel = new ExcelExport();
		// 设置抬头及列头
		result = excel.installExcelTitleAndHeader(title, arr);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		List list1 = new ArrayList();
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = null;
				obj = (Object[]) list.get(i);

				// Query column 0 (id) is dropped, columns 1 to 5 are copied, column 7 (fillDate)
				// is cut to yyyy-MM-dd at index 6, and status (column 6) becomes a label at index
				// 5. A status other than 1, 2, 3, 4 or -2 leaves index 5 null.
				Object[] row = new Object[7];
				row[0] = obj[1];
				row[1] = obj[2];
				row[2] = obj[3];
				row[3] = obj[4];
				row[4] = obj[5];
				row[6] = obj[7].toString().substring(0, 10);
				String status = obj[6] + "";
				if (status != null && !status.equals("")
						&& !status.equals("null") && status.equals("1")) {
					row[5] = "未审核";
				} else if (status != null && !status.equals("")
						&& !status.equals("null") && status.equals("2")) {
					row[5] = "进行中";
				} else if (status != null && !status.equals("")
						&& !status.equals("null") && status.equals("3")) {
					row[5] = "已完成";
				} else if (status != null && !status.equals("")
						&& !status.equals("null") && status.equals("4")) {
					row[5] = "已取消";
				} else if (status != null && !status.equals("")
						&& !status.equals("null") && status.equals("-2")) {
					row[5] = "退回";
				}
				list1.add(row);
			}
		}
		String type = "";
		String val = "";
		String outType = "";
		if (list1 == null || list1.size() == 0) {
			;
		} else {
			// Each record becomes one <rows> element; null, empty or "null" cells are written as
			// empty values.
			for (int i = 0; i < list1.size(); i++) {
				Object[] obj = (Object[]) list1.get(i);
				// 设置行
				result += "<rows>";
				for (int j = 0; j < arr.length; j++) {
					val = "";
					if (obj[j] == null || obj[j].toString().equals("")
							|| obj[j].toString().equals("null")) {
						;
					} else {
						val = obj[j].toString();
					}
					type = arr[j][1];
					outType = arr[j][2];
					result += excel.installExcelColumn(val, type, outType);
				}
				// 设置行结束
				result += "</rows>";
			}
		}
		// 组织返回
		excel.dataToExcel(request, response, result);
	}

	public String uselist() throws Exception {
		ManagerBD mbd = new ManagerBD();
		String tag = "uselist";
		HttpSession session = request.getSession(true);
		String userId  = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		// The rights are passed to the page as "true"/"false" strings; voitureAddRight and
		// voitureMtRight come from the same maintain check.
		boolean voitureAddRight = mbd.hasRightTypeName(userId, "车辆管理", "维护");
		request.setAttribute("voitureAddRight", String.valueOf(voitureAddRight));
		boolean voitureAdminRight = mbd.hasRightTypeName(userId, "车辆管理", "审核");
		request.setAttribute("voitureAdminRight", String
				.valueOf(voitureAdminRight));
		boolean voitureMtRight = mbd.hasRightTypeName(userId, "车辆管理", "维护");
		request.setAttribute("voitureMtRight", String.valueOf(voitureMtRight));
		return tag;
	}

	/**
	 * 车辆使用记录查询列表
	 */
	@SuppressWarnings("unchecked")
	public String uselist2() throws Exception {
		logger.debug("车辆使用记录查询列表开始");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String curUserId = session.getAttribute("userId").toString();
		String curUserName = session.getAttribute("userName").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String curOrgName = session.getAttribute("orgName").toString();
		// Holds the ids the user may edit as ",a,b,", so membership is tested with ",id,", which
		// keeps id 1 from matching inside 12.
		String canModifyList = getCanModify(request);
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName")
				: "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType")
				: "";
		// startPage must be numeric when present; otherwise paging starts from 0.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// 23 columns matching the 23 JSON names below by position; indices 8 to 14 and 22 only
		// reserve slots that are overwritten with permission flags for each row.
		String viewSQL = " po.id,vpo.num,po.motorMan,po.empName,po.destination,po.status,po.fillDate,po.empId,po.status,po.fillDate,po.empId,po.status,po.fillDate,po.empId,po.empId,po.isWorkflow,po.startDate,po.endDate,po.startTime,po.endTime,vpo.name,po.isFinish,po.isFinish  ";
		String fromSQL = "com.cytenia.ezoffice.voiture.po.VoitureApplyPO po,com.cytenia.ezoffice.voiture.po.VoiturePO vpo ";

		ManagerBD mbd = new ManagerBD();
		VoitureManagerBD vmbd = new VoitureManagerBD();
		boolean voitureMtRight = mbd.hasRightTypeName(curUserId, "车辆管理", "维护");
		boolean voitureAdRight = mbd.hasRightTypeName(curUserId, "车辆管理", "审核");
		boolean voitureFeedBackRight = mbd.hasRight(curUserId, "cl-2552-60");
		boolean voitureAdminRight = mbd.hasRightTypeName(curUserId, "车辆管理", "审核");

		String whereSql = "where ";
		String whereScopePara = mbd.getScopeFinalWhere(curUserId, curOrgId,
				orgIdString, "po.useRangeId", "po.useRangeId", "po.useRangeId");
		String range = vmbd.getVoitureUseRange(curUserName, whereScopePara);
		if (!range.equals("")) {
			whereSql += "(";
			whereSql += "vpo.id in(" + range.substring(0, range.length() - 1)
					+ ")";
			if (voitureMtRight || voitureAdRight) {
				whereSql += " or ("
						+ mbd.getRightFinalWhere(curUserId, curOrgId,
								orgIdString, "车辆管理", "维护", "vpo.orgId",
								"vpo.createdEmp") + ") ";

			}
			whereSql += ")";
		} else {
			if (voitureMtRight) {
				whereSql += " ("
						+ mbd.getRightFinalWhere(curUserId, curOrgId,
								orgIdString, "车辆管理", "维护", "vpo.orgId",
								"vpo.voitureTypePO.createdEmp") + " ) ";
			} else {
				// 没有权限,都不显示
				whereSql += "1<>1";
			}
		}

		// 关联查询
		whereSql += " and po.voitureId=vpo.id";
		// Free-text filters are bound as named parameters wrapped in % for a contains match, while
		// the date and status filters are still written into the text as literals.
		Map<String, String> varMap = new HashMap<String, String>();
		// 查询
		if (request.getParameter("searchMotorMan") != null
				&& !request.getParameter("searchMotorMan").equals("")) {
			String searchMotorMan = request.getParameter("searchMotorMan");

			whereSql += " and po.motorMan like :searchMotorMan ";
			varMap.put("searchMotorMan", "%" + searchMotorMan + "%");
		}
		if (request.getParameter("searchVname") != null
				&& !request.getParameter("searchVname").equals("")) {
			String searchVname = request.getParameter("searchVname");

			whereSql += " and vpo.name like :searchVname ";
			varMap.put("searchVname", "%" + searchVname + "%");
		}
		if (request.getParameter("searchNum") != null
				&& !request.getParameter("searchNum").equals("")) {
			String searchNum = request.getParameter("searchNum");

			whereSql += " and vpo.num like :searchNum ";
			varMap.put("searchNum", "%" + searchNum + "%");
		}
		if (request.getParameter("searchEmpName") != null
				&& !request.getParameter("searchEmpName").equals("")) {
			String searchEmpName = request.getParameter("searchEmpName");

			whereSql += " and po.empName like :searchEmpName ";
			varMap.put("searchEmpName", "%" + searchEmpName + "%");
		}
		String isDate = request.getParameter("isDate") == null ? ""
				: request.getParameter("isDate");
		if (request.getParameter("searchFillDate") != null
				&& !request.getParameter("searchFillDate").equals("")) {
			String searchFillDate = request.getParameter("searchFillDate").replace("'", "''");
			String databaseType = SystemCommon.getDatabaseType();
			if (databaseType.indexOf("mysql") >= 0) {
				whereSql += " and po.fillDate='" + searchFillDate + "'";
			} else {
				whereSql += " and po.fillDate=ezoffice.FN_STRTODATE('"
						+ searchFillDate + "','S')";
			}
		}
		String searchStatus = request.getParameter("searchStatus") == null ? ""
				: request.getParameter("searchStatus");
		if (!searchStatus.equals("0") && !searchStatus.equals("")) {// 状态
			String tmpstr = request.getParameter("searchMotorMan");
			whereSql += " and po.status='"
					+ searchStatus.replace("'", "''") + "'";
		}
		if (request.getParameter("searchDestination") != null
				&& !request.getParameter("searchDestination").equals("")) {// 目的地
			String searchDestination = request
					.getParameter("searchDestination");
			whereSql += " and po.destination like :searchDestination ";
			varMap.put("searchDestination", "%" + searchDestination + "%");
		}

		whereSql += " and po.domainId=" + domainId;
		String order = " order by po.id desc ";
		// The page is built from the separate view, from, where and order parts; setVarMap
		// supplies the named parameter values, and page size and current page must be set before
		// getResultList.
		Page page = PageFactory
				.getHibernatePage(viewSQL, fromSQL, whereSql, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = null;
				obj = (Object[]) list.get(i);
				// 处理日期
				obj[6] = obj[6].toString().substring(0, 10);
				// 处理是否可编辑
				if (voitureMtRight
						&& obj[5] != null
						&& !obj[5].toString().equals("3")
						&& !obj[5].toString().equals("2")
						&& !obj[5].toString().equals("4")
						&& (canModifyList.indexOf("," + obj[0].toString()
								+ ",") > -1)) {
					obj[8] = "true";

				} else {
					obj[8] = "false"; // 是否可编辑
				}
				// Deletable under exactly the same rule as editable.
				if (voitureMtRight
						&& obj[5] != null
						&& !obj[5].toString().equals("3")
						&& !obj[5].toString().equals("2")
						&& !obj[5].toString().equals("4")
						&& (canModifyList.indexOf("," + obj[0].toString()
								+ ",") > -1)) {
					obj[9] = "true";

				} else {
					obj[9] = "false"; // 是否可删除
				}
				// pasteRight needs audit right and status 2; modiPasteRight below needs audit
				// right and status 3.
				if (voitureAdminRight && (obj[5] != null)
						&& obj[5].toString().equals("2")) {
					obj[10] = "true";
				} else {
					obj[10] = "false"; // 粘贴权限
				}
				if (voitureAdminRight && (obj[5] != null)
						&& obj[5].toString().equals("3")) {
					obj[11] = "true";
				} else {
					obj[11] = "false"; // 粘贴权限
				}
				String isOwner = "";

				// Ownership compares the stored empId with the session userId, so the same person
				// with a different id string would not match.
				if (obj[7].toString().equals(curUserId)) {
					isOwner = "true";
				} else {
					isOwner = "false"; // 是否本人申请
				}

				// The owner may cancel unless the status is 4, 3 or -2.
				if ((obj[5] != null) && !obj[5].toString().equals("4")
						&& !obj[5].toString().equals("3")
						&& !obj[5].toString().equals("-2")
						&& (isOwner.toString().equals("true"))) {
					obj[12] = "true";

				} else {
					obj[12] = "false"; // 是否可取消
				}
				// Audit right allows auditing unless the status is 4, -2 or 1.
				if (voitureAdminRight && (obj[5] != null)
						&& !obj[5].toString().equals("4")
						&& !obj[5].toString().equals("-2")
						&& !obj[5].toString().equals("1")) {
					obj[13] = "true";

				} else {
					obj[13] = "false"; // 是否可审核
				}
				// Feedback needs status 3 and either ownership or the feedback right.
				if (!(isOwner.toString().equals("true") || voitureFeedBackRight)
						|| (obj[5] == null || !obj[5].toString().equals("3"))) {
					obj[14] = "false"; // 是否可反馈
				} else {
					obj[14] = "true"; // 是否可反馈
				}

				// Finish-use (tqjs) needs maintain right, status 3, isFinish not "1", and an id in
				// the editable list.
				String isFinish = obj[21] == null ? "" : obj[21] + "";
				if (voitureMtRight && (obj[5] != null)
						&& obj[5].toString().equals("3")
						&& !isFinish.equals("1")
						&& (canModifyList.indexOf("," + obj[0].toString()
								+ ",") > -1)) {
					obj[22] = "true";
				} else {
					obj[22] = "false"; // 完成使用
				}

				// The array was already changed in place; removing and re-inserting at the same
				// index leaves the list order unchanged.
				list.remove(i);
				list.add(i, obj);
			}
		}
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		// 将结果转化为JSON数据传递走
		JacksonUtil util = new JacksonUtil();
		String[] arr = new String[] { "id", "num", "motorMan", "empName",
				"destination", "status", "fillDate", "empId", "isDisabled",
				"delRight", "pasteRight", "modiPasteRight", "cancelRight",
				"auditingRight", "feedBackRight", "isWorkflow", "startDate",
				"endDate", "startTime", "endTime", "voitureName", "isFinish",
				"tqjs" };
		// Column names map to row positions; "id" is the key field and the class's simple name is
		// passed along.
		String json = util.writeArrayJSON(arr, list, "id",
				VoitureApplyAction.class.getSimpleName());
		// Wraps the rows in an object with pageCount and recordCount, written with unquoted keys.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		logger.debug("车辆使用记录查询列表结束");
		return null;
	}

	/**
	 * Trims the value; empty or null stays empty, otherwise it is parsed and re-rendered, e.g. "
	 * 042 " becomes "42". Non-numeric text throws NumberFormatException, so only a number reaches
	 * the query text.
	 */
	private static String toIdLiteral(String value) {
		String trimmed = value == null ? "" : value.trim();
		return trimmed.length() == 0 ? trimmed : String.valueOf(Long
				.parseLong(trimmed));
	}

	/**
	 * Finds the ids of all applications whose vehicles fall under the user's maintain-right scope
	 * and returns them as ",a,b,", or "," when there are none.
	 */
	private String getCanModify(HttpServletRequest httpServletRequest) {
		VoitureManagerBD vmbd = new VoitureManagerBD();
		HttpSession session = httpServletRequest.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = httpServletRequest.getSession(true).getAttribute(
				"orgId").toString();
		String orgIdString = httpServletRequest.getSession(true).getAttribute(
				"orgIdString").toString();
		ManagerBD mbd = new ManagerBD();

		String viewSql = " po.id ";
		String fromSql = " com.cytenia.ezoffice.voiture.po.VoitureApplyPO po,com.cytenia.ezoffice.voiture.po.VoiturePO vpo ";
		String whereSql = " where  po.voitureId=vpo.id and "
				+ mbd.getRightFinalWhere(curUserId, curOrgId, orgIdString, "车辆管理",
						"维护", "vpo.orgId", "vpo.createdEmp");
		List list = vmbd.exportUseList(viewSql, fromSql, whereSql);

		String retStr = ",";

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// The query selects a single column, so each element is appended directly as an
				// id.
				retStr += list.get(i) + ",";
			}
			return retStr;
		} else {
			return retStr;
		}

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Read by the views after the form-preparing methods run, and set from the submitted form
	 * before save.
	 */
	public VoitureApplyPO getVoitureApplyPO() {
		return voitureApplyPO;
	}

	public void setVoitureApplyPO(VoitureApplyPO voitureApplyPO) {
		this.voitureApplyPO = voitureApplyPO;
	}

	public String getVoitureId() {
		return voitureId;
	}

	public void setVoitureId(String voitureId) {
		this.voitureId = voitureId;
	}

	public VoiturePO getVoiturePO() {
		return voiturePO;
	}

	public void setVoiturePO(VoiturePO voiturePO) {
		this.voiturePO = voiturePO;
	}

}
