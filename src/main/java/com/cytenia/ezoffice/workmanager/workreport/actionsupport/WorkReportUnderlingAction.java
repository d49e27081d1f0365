/*
 * Serves a leader's view of subordinates' work reports and the leader's actions on them: viewing
 * one or many reports, saving comments and forwards, marking reports read, deleting and returning
 * them. Request values reach the fields through the setters before an action method runs. View
 * methods load reports through WorkReportBD, put the derived lists and flags into request
 * attributes and return a result name. Write methods call printResult("success") only when the
 * business layer reports "true". Otherwise they return null and write nothing, so callers treat a
 * missing "success" body as failure. Read marks are updated as a side effect of viewing.
 */
package com.cytenia.ezoffice.workmanager.workreport.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.workmanager.workreport.bd.WorkReportBD;
import com.cytenia.ezoffice.workmanager.workreport.bd.WorkReportLeaderBD;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTransmitPO;
import com.cytenia.ezoffice.workmanager.workreport.util.WorkReportUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Each public String method is an action entry point. Most first call judgeCallRight with
 * MODULE_CODE and then read the domain and user IDs from the session.
 */
public class WorkReportUnderlingAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	// 日志打印
	private static Logger logger = Logger.getLogger(WorkReportAction.class
			.getName());

	// 模块代码
	public static final String MODULE_CODE = "WorkReport";

	// 工作报告PO
	private WorkReportPO workReport;

	// 工作报告ID
	private String workReportId;

	// 下属工作报告ID
	private String iWorkReportId;

	// 附件实际名称
	private String formAttachRealName;

	// 附件保存名称
	private String formAttachSaveName;

	// 批阅PO（用于领导保存批阅）
	private WorkReportPostilPO reportPostil;

	// 转发提醒PO（用于领导转发或提醒工作报告）
	private WorkReportTransmitPO reportTransmit;

	// 是否从桌面查看
	private String isFromDesktop;

	public WorkReportPO getWorkReport() {
		return workReport;
	}

	public void setWorkReport(WorkReportPO workReport) {
		this.workReport = workReport;
	}

	public String getWorkReportId() {
		return workReportId;
	}

	public void setWorkReportId(String workReportId) {
		this.workReportId = workReportId;
	}

	public String getIWorkReportId() {
		return iWorkReportId;
	}

	/**
	 * The parameter is named workReportId, but only iWorkReportId is assigned; the workReportId
	 * field is left unchanged.
	 */
	public void setIWorkReportId(String workReportId) {
		iWorkReportId = workReportId;
	}

	public String getFormAttachRealName() {
		return formAttachRealName;
	}

	public void setFormAttachRealName(String formAttachRealName) {
		this.formAttachRealName = formAttachRealName;
	}

	public String getFormAttachSaveName() {
		return formAttachSaveName;
	}

	public void setFormAttachSaveName(String formAttachSaveName) {
		this.formAttachSaveName = formAttachSaveName;
	}

	public WorkReportPostilPO getReportPostil() {
		return reportPostil;
	}

	public void setReportPostil(WorkReportPostilPO reportPostil) {
		this.reportPostil = reportPostil;
	}

	public WorkReportTransmitPO getReportTransmit() {
		return reportTransmit;
	}

	public void setReportTransmit(WorkReportTransmitPO reportTransmit) {
		this.reportTransmit = reportTransmit;
	}

	public String getIsFromDesktop() {
		return isFromDesktop;
	}

	public void setIsFromDesktop(String isFromDesktop) {
		this.isFromDesktop = isFromDesktop;
	}

	/**
	 * 个人查看下属工作报告
	 * 
	 * @return
	 */
	public String viewUnderlingReport() {
		// The rights check runs before any session or parameter is read, so a caller without
		// rights gets "noright" even when the other input is missing.
		if (!(this.judgeCallRight(WorkReportUnderlingAction.MODULE_CODE, ""))) {
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		// A missing session domain, session user or report ID sends the caller to the "error"
		// result before anything is loaded.
		if (domainId == null || "".equals(domainId) || userId == null
				|| "".equals(userId) || workReportId == null
				|| "".equals(workReportId)) {
			return "error";
		}
		WorkReportBD bd = new WorkReportBD();
		// A non-numeric workReportId makes new Long throw NumberFormatException here, before any
		// lookup.
		Long id = new Long(workReportId);
		WorkReportPO po = null;
		po = bd.loadWorkReport(id);
		this.setWorkReport(po);
		/* 给参数加密标签 */
		EncryptUtil encryptUtil = new EncryptUtil();
		// The verify code is built from the raw workReportId and the module code, and is set even
		// when no report is found.
		String verifyCode = encryptUtil.getSysEncoderKeyVlaue("workReportId",
				this.workReportId, MODULE_CODE);
		this.request.setAttribute("verifyCode", verifyCode);
		// When the report is missing, the page still renders, with workReport null and only
		// verifyCode set.
		if (po != null) {
			formAttachRealName = po.getAccessoryName() == null ? "" : po
					.getAccessoryName();
			formAttachSaveName = po.getAccessorySaveName() == null ? "" : po
					.getAccessorySaveName();
			// 取得“需阅领导 ”，判断当前用户是否阅读领导
			String reportReaderId = po.getReportReaderId() == null ? "" : po
					.getReportReaderId();
			// Reader IDs are stored with a "$" on each side, so a whole ID is matched. For
			// example, "$12$$34$" contains "$34$" for user 34, giving "1". User 3 does not match,
			// because "$3$" is not a substring.
			if (reportReaderId.indexOf("$" + userId + "$") >= 0) {
				request.setAttribute("isReportReader", "1");
			} else {
				request.setAttribute("isReportReader", "0");
			}
			String showPreviousReport = po.getPreviousReport() == null ? ""
					: po.getPreviousReport();
			request.setAttribute("showPreviousReport", showPreviousReport);

			WorkReportUtil wrUtil = new WorkReportUtil();
			// The postil list is loaded twice for the same report, first with "1" and then with ""
			// as the third argument. Each result is rendered by WorkReportUtil and stored
			// separately as mineReportPostilList and reportPostilList.
			List mineReportPostilList = bd.loadWorkReportPostilList(domainId,
					userId.toString(), "1", workReportId);
			List _mineReportPostilList = wrUtil
					.renderReportPostilList(mineReportPostilList);
			request.setAttribute("mineReportPostilList", _mineReportPostilList);
			List reportPostilList = bd.loadWorkReportPostilList(domainId,
					userId.toString(), "", workReportId);
			List _reportPostilList = wrUtil
					.renderReportPostilList(reportPostilList);
			request.setAttribute("reportPostilList", _reportPostilList);
			// Appeal records are loaded only when the report type is 3; for other types
			// reportAppealList is not set.
			if ("3".equals(po.getReportType() + "")) {
				List reportAppealList = bd.getReportAppealList(domainId,
						workReportId);
				request.setAttribute("reportAppealList", reportAppealList);
			}
			List reportTransmitList = bd.loadWorkReportTransmitList(domainId,
					workReportId);
			List _reportTransmitList = wrUtil
					.renderReportTransmitList(reportTransmitList);
			request.setAttribute("reportTransmitList", _reportTransmitList);
			// Read marks change only when the view comes from the desktop. The report-wide flag is
			// set only while hadRead is still "0". The per-leader flag for the session user is set
			// only when the request parameter updateHadRead is "1".
			if (isFromDesktop != null && "yes".equals(isFromDesktop)) {
				// 把工作报告状况更改为已阅状态
				if ("0".equals(po.getHadRead() + "")) {
					bd.updateReportHadRead(id);
				}
				// 从桌面查看，如果需要更新LEADER已读，则更新
				String updateHadRead = request.getParameter("updateHadRead") == null ? ""
						: request.getParameter("updateHadRead").toString();
				if ("1".equals(updateHadRead)) {
					bd.updateReportIHadRead(domainId, userId, id);
				}
			}
		}
		return "viewUnderlingReport";
	}

	/**
	 * 领导批量查看下属工作报告
	 * 
	 * @return
	 */
	public String batchViewUnderlingReport() {
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		if (domainId == null || "".equals(domainId) || userId == null
				|| "".equals(userId)) {
			return "error";
		}
		// ids is a comma-separated list of report IDs. It is passed whole to
		// getUnderlingReportList and later split to build the per-report maps.
		String ids = request.getParameter("ids") == null ? "" : request
				.getParameter("ids").toString();
		if ("".equals(ids)) {
			return "error";
		}
		WorkReportBD bd = new WorkReportBD();
		List reportList = bd.getUnderlingReportList(domainId, userId, ids);
		request.setAttribute("reportList", reportList);
		if (reportList != null && reportList.size() > 0) {
			int listSize = reportList.size();
			WorkReportPO po = null;
			// Every returned report gets the per-leader read mark for the session user. The
			// report-wide mark is set only for reports whose hadRead is still "0".
			for (int i = 0; i < listSize; i++) {
				po = (WorkReportPO) reportList.get(i);
				// 把工作报告状况更改为已阅状态
				if ("0".equals(po.getHadRead() + "")) {
					bd.updateReportHadRead(new Long(po.getId()));
				}
				// 把工作报告LEADER查看状态更改为已阅状态
				bd.updateReportIHadRead(domainId, userId, new Long(po.getId()));
			}
		}
		Map mineReportPostilMap = new HashMap();
		Map reportPostilMap = new HashMap();
		Map reportAppealMap = new HashMap();
		// String.split drops trailing empty strings, so "5,7," gives ["5","7"]. The maps are keyed
		// by these ID strings and hold entries for every requested ID, including IDs that
		// reportList does not contain. Appeal lists are loaded for each ID whatever its report
		// type.
		String[] idArr = ids.split(",");
		WorkReportUtil wrUtil = new WorkReportUtil();
		for (int i = 0; i < idArr.length; i++) {
			List mineReportPostilList = bd.loadWorkReportPostilList(domainId,
					userId.toString(), "1", idArr[i]);
			List _mineReportPostilList = wrUtil
					.renderReportPostilList(mineReportPostilList);
			mineReportPostilMap.put(idArr[i], _mineReportPostilList);
			List reportPostilList = bd.loadWorkReportPostilList(domainId,
					userId.toString(), "", idArr[i]);
			List _reportPostilList = wrUtil
					.renderReportPostilList(reportPostilList);
			reportPostilMap.put(idArr[i], _reportPostilList);
			List reportAppealList = bd.getReportAppealList(domainId, idArr[i]);
			reportAppealMap.put(idArr[i], reportAppealList);
		}
		request.setAttribute("mineReportPostilMap", mineReportPostilMap);
		request.setAttribute("reportPostilMap", reportPostilMap);
		request.setAttribute("reportAppealMap", reportAppealMap);
		return "batchViewUnderlingReport";
	}

	/**
	 * 批量查看自己的工作报告
	 */
	public String batchViewMineReport() {
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		if (domainId == null || "".equals(domainId) || userId == null
				|| "".equals(userId)) {
			return "error";
		}
		String ids = request.getParameter("ids") == null ? "" : request
				.getParameter("ids").toString();
		// The flag parameter only decides whether the report-wide read mark is set; it does not
		// affect which reports are loaded.
		String flag = request.getParameter("flag") == null ? "" : request
				.getParameter("flag").toString();
		if ("".equals(ids)) {
			return "error";
		}
		WorkReportBD bd = new WorkReportBD();
		// This follows batchViewUnderlingReport step for step, but reports come from
		// getMineReportList and the view returns "batchViewMineReport".
		List reportList = bd.getMineReportList(domainId, userId, ids);
		request.setAttribute("reportList", reportList);
		if (reportList != null && reportList.size() > 0) {
			int listSize = reportList.size();
			WorkReportPO po = null;
			for (int i = 0; i < listSize; i++) {
				po = (WorkReportPO) reportList.get(i);
				// 把工作报告状况更改为已阅状态
				if ("0".equals(po.getHadRead() + "") && !("mine".equals(flag))) {
					bd.updateReportHadRead(new Long(po.getId()));
				}
				// 把工作报告LEADER查看状态更改为已阅状态
				bd.updateReportIHadRead(domainId, userId, new Long(po.getId()));
			}
		}
		Map mineReportPostilMap = new HashMap();
		Map reportPostilMap = new HashMap();
		Map reportAppealMap = new HashMap();
		String[] idArr = ids.split(",");
		WorkReportUtil wrUtil = new WorkReportUtil();
		for (int i = 0; i < idArr.length; i++) {
			List mineReportPostilList = bd.loadWorkReportPostilList(domainId,
					userId.toString(), "1", idArr[i]);
			List _mineReportPostilList = wrUtil
					.renderReportPostilList(mineReportPostilList);
			mineReportPostilMap.put(idArr[i], _mineReportPostilList);
			List reportPostilList = bd.loadWorkReportPostilList(domainId,
					userId.toString(), "", idArr[i]);
			List _reportPostilList = wrUtil
					.renderReportPostilList(reportPostilList);
			reportPostilMap.put(idArr[i], _reportPostilList);
			List reportAppealList = bd.getReportAppealList(domainId, idArr[i]);
			reportAppealMap.put(idArr[i], reportAppealList);
		}
		request.setAttribute("mineReportPostilMap", mineReportPostilMap);
		request.setAttribute("reportPostilMap", reportPostilMap);
		request.setAttribute("reportAppealMap", reportAppealMap);
		return "batchViewMineReport";
	}

	/**
	 * 领导保存批阅和转发或提醒信息 （1，保存批阅信息，2，转发或提醒工作报告）
	 * 
	 * @return
	 */
	public String saveUnderlingReport() {
		if (!(this.judgeCallRight(MODULE_CODE, ""))) {
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);
		// Missing session data or a missing report ID returns null with no page and no output.
		if (domainId == null || "".equals(domainId) || userId == null
				|| "".equals(userId) || userName == null
				|| "".equals(userName) || workReportId == null
				|| "".equals(workReportId)) {
			return null;
		}
		// Both results start as "none". If the report does not exist, neither becomes "true", so
		// nothing is printed.
		String result1 = "none";
		String result2 = "none";
		Long id = new Long(workReportId);
		WorkReportPO workReport = null;
		WorkReportBD bd = new WorkReportBD();
		workReport = bd.loadWorkReport(id);
		if (workReport != null) {
			// The comment is saved unless content, next-work clue and result are all exactly "". A
			// null field is not equal to "", so it counts as filled. A missing or all-blank
			// comment counts as success for this step.
			if (reportPostil != null
					&& !("".equals(reportPostil.getPostilContent())
							&& "".equals(reportPostil.getNextWorkClew()) && "".equals(reportPostil
							.getPostilResult()))) {
				// The author, domain, time and report are taken from the session and the loaded
				// report, overwriting any submitted values. The status always starts at 0.
				reportPostil.setPostilDomainId(domainId);
				reportPostil.setPostilEmpID(userId);
				reportPostil.setPostilEmpName(userName);
				reportPostil.setPostilTime(new Date());
				reportPostil.setPostilstatus(0);
				reportPostil.setReport(workReport);
				// For report type 1 only, content and next-work clue each get eight spaces and the
				// current time in yy-MM-dd HH:mm:ss format, in parentheses.
				if (workReport.getReportType() == 1) {
					Date nowDate = new Date();
					java.text.SimpleDateFormat sdf;
					sdf = new java.text.SimpleDateFormat("yy-MM-dd HH:mm:ss");
					String dateString = sdf.format(nowDate);

					reportPostil.setPostilContent(reportPostil
							.getPostilContent()
							+ "        ("
							+ dateString
							+ ")");
					reportPostil.setNextWorkClew(reportPostil.getNextWorkClew()
							+ "        (" + dateString + ")");
				}

				result1 = bd.saveWorkReportPostil(reportPostil);
			} else {
				result1 = "true";
			}
			// A forward is saved only when both the target employee ID and target name differ from
			// "". Otherwise this step counts as success, so comment and forward can be submitted
			// separately or together.
			if (reportTransmit != null
					&& !"".equals(reportTransmit.getTransToEMP())
					&& !"".equals(reportTransmit.getTransToEMPName())) {
				reportTransmit.setDomain(domainId);
				reportTransmit.setTransFromEMP(userId);
				reportTransmit.setTransFromEMPName(userName);
				reportTransmit.setTransTime(new Date());
				reportTransmit.setReport(workReport);
				result2 = bd.saveWorkReportTransmit(reportTransmit);
			} else {
				result2 = "true";
			}
		}
		// "success" is printed only when both steps return "true". One failed save produces no
		// output, even if the other step was written.
		if ("true".equals(result1) && "true".equals(result2)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 更新工作报告已阅状态
	 * 
	 * @return
	 */
	public String updateReportHadRead() {
		if (!(this.judgeCallRight(MODULE_CODE, ""))) {
			return "noright";
		}
		// Without a report ID, result stays "false" and the response is empty.
		String result = "false";
		if (workReportId != null && !"".equals(workReportId)) {
			Long id = new Long(workReportId);
			WorkReportBD bd = new WorkReportBD();
			result = bd.updateReportHadRead(id);
		}
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 更新工作报告LEADER已阅状态
	 * 
	 * @return
	 */
	public String updateReportIHadRead() {
		if (!(this.judgeCallRight(MODULE_CODE, ""))) {
			return "noright";
		}
		String result = "false";
		// A session user is required here, yet the update receives only the report ID, read from
		// iWorkReportId rather than workReportId.
		Long userId = CommonUtils.getSessionUserId(request);
		if (userId == null || "".equals(userId.toString())
				|| iWorkReportId == null || "".equals(iWorkReportId)) {
			return null;
		}
		Long id = new Long(iWorkReportId);
		WorkReportBD bd = new WorkReportBD();
		// This is the single-argument form; the view methods use the three-argument form with
		// domain and user.
		result = bd.updateReportIHadRead(id);
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 领导删除下属工作报告
	 * 
	 * @return
	 */
	public String deleteUnderlingWorkReport() {
		if (!(this.judgeCallRight(MODULE_CODE, ""))) {
			return "noright";
		}
		String result = "false";
		// Deletion goes through WorkReportLeaderBD and uses iWorkReportId. A blank ID leaves
		// result "false" and prints nothing.
		if (iWorkReportId != null && !"".equals(iWorkReportId)) {
			Long id = new Long(iWorkReportId);
			WorkReportLeaderBD bd = new WorkReportLeaderBD();
			result = bd.deleteUnderlingWorkReport(id);
		}
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 批量删除下属工作报告
	 * 
	 * @return
	 */
	public String batchDeleteWorkReport() {
		String result = "false";
		Long userId = CommonUtils.getSessionUserId(request);
		String ids = request.getParameter("ids") == null ? "" : request
				.getParameter("ids").toString();
		if (userId == null || "".equals(userId.toString()) || ids == null
				|| "".equals(ids)) {
			return null;
		}
		// One trailing comma is removed before the list is passed on, so "3,8," becomes "3,8".
		// Only one is removed, so "3,8,," becomes "3,8,".
		if (ids.endsWith(",")) {
			ids = ids.substring(0, ids.length() - 1);
		}
		WorkReportLeaderBD bd = new WorkReportLeaderBD();
		// The session user ID is passed with the ID list, and the business layer receives both
		// together.
		result = bd.batchDeleteUnderlingWorkReport(ids, userId);
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 领导打回工作报告
	 * 
	 * @return
	 */
	public String returnBackReport() {
		if (!(this.judgeCallRight(MODULE_CODE, ""))) {
			return "noright";
		}
		boolean result = false;
		Long userId = CommonUtils.getSessionUserId(request);
		if (userId == null || "".equals(userId) || workReportId == null
				|| "".equals(workReportId)) {
			return null;
		}
		Long id = new Long(workReportId);
		WorkReportLeaderBD bd = new WorkReportLeaderBD();
		// back returns a boolean, unlike the String results of the other operations, so success is
		// tested directly.
		result = bd.back(id);
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * Returns the fixed result name "undone" without reading or changing any state.
	 */
	public String undone() {
		return "undone";
	}
}
