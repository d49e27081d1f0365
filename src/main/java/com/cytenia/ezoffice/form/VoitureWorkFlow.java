/*
 * Handles the workflow events for a vehicle application record, with each public method driven by
 * the HTTP request the workflow engine passes in (or, for status sync, a parameter map). save and
 * update fill a VoitureApplyPO from the "voitureApplyPO."-prefixed form fields, normalise the
 * start and end times and the fill date, and persist through VoitureManagerBD; complete, back and
 * synProcessStatus only move the record's status, and delete removes it. No state is kept between
 * calls: every method builds its own BD objects.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.component.util.BeanUtil;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.voiture.bd.VoitureManagerBD;
import com.cytenia.ezoffice.voiture.po.VoitureApplyPO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class VoitureWorkFlow {
	/**
	 * 保存事件
	 * 
	 * @param req
	 * @throws ParseException 
	 */
	public Long save(HttpServletRequest req) throws ParseException {
		HttpSession session = req.getSession(true);
		// The session must carry userId, and save later also reads userName, orgName and userIP
		// for the log entry.
		String userId = session.getAttribute("userId").toString();
		
		// Falls back to "0" when the session has no domain, so Long.valueOf below always gets a
		// number.
		String domainId = "0";
		if (session.getAttribute("domainId")!=null) {
			domainId = session.getAttribute("domainId").toString();
		}
		String openType = req.getParameter("p_wf_openType") == null ? ""
				: req.getParameter("p_wf_openType").toString();
		
		// 判断重新发起是delete原流程数据
		if (openType.equals("reStart")
				&& req.getParameter("p_wf_recordId") != null
				&& !"null".equals(req.getParameter("p_wf_recordId"))) {
			// When a process is restarted with a real record id (not absent and not the literal
			// "null"), the old process instance is deleted first and delete(req) then removes the
			// old application by voitureApplyPO.id, so the save below writes a new record.
			String processId = req.getParameter("p_wf_processId");
			String tableId = req.getParameter("p_wf_tableId");
			String processInstanceId = req.getParameter("p_wf_recordId");
			// 先删除工作流
			new BPMInstanceBD().deleteProcessInstance("11", processInstanceId,
					userId);
			delete(req);
		}
		
		VoitureManagerBD bd = new VoitureManagerBD();
		VoitureApplyPO po = (VoitureApplyPO) BeanUtil.fillBean(VoitureApplyPO.class,"voitureApplyPO", req);
		po.setDomainId(Long.valueOf(domainId));
		po.setStatus("1");
		po.setIsWorkflow("1");
		String startHour=req.getParameter("startHour");
		String startMinute = req.getParameter("startMinute");
		String endHour = req.getParameter("endHour");
		String endMinute = req.getParameter("endMinute");
		// Parsing and then formatting again normalises the time, e.g. startHour "8" and
		// startMinute "5" give "8:5", which becomes "08:05"; non-numeric input throws
		// ParseException to the caller.
		SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm");
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
		po.setStartTime(formatter1.format(formatter1.parse(startHour+":"+startMinute)));
		po.setEndTime(formatter1.format(formatter1.parse(endHour+":"+endMinute)));
		// Formatting to yyyy-MM-dd and parsing back drops the time of day, leaving today at
		// midnight.
		po.setFillDate(formatter2.parse(formatter2.format(new Date())));
		
		// A blank or literal "null" person count is stored as "0".
		if(po.getPersonNum()==null || po.getPersonNum().equals("") || po.getPersonNum().equals("null")){
			po.setPersonNum("0");
		}
		
		int id = bd.saveVoitureApply(po).intValue();
		//添加日志
		LogBD logBD = new LogBD();
		Date today = new Date();
		logBD.log(session.getAttribute("userId").toString(), session.getAttribute("userName").toString(), session.getAttribute("orgName").toString(), 
        	"oa_officemanager_voiture", "综合办公-车辆管理", today, today, "1", "申请车辆", session.getAttribute("userIP").toString(), domainId);
		return new Long(id);
	}

	/**
	 * 修改事件
	 * 
	 * @param req
	 * @throws ParseException 
	 */
	public Long update(HttpServletRequest req) throws ParseException {
		// The id is read separately and handed to updateVoitureApply alongside the bean. Unlike
		// save, domainId and isWorkflow are not set here, and status goes back to "1".
		String id = req.getParameter("voitureApplyPO.id");
		VoitureManagerBD bd = new VoitureManagerBD();
		VoitureApplyPO po = (VoitureApplyPO) BeanUtil.fillBean(VoitureApplyPO.class,"voitureApplyPO", req);
		po.setStatus("1");
		
		String startHour=req.getParameter("startHour");
		String startMinute = req.getParameter("startMinute");
		String endHour = req.getParameter("endHour");
		String endMinute = req.getParameter("endMinute");
		SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm");
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
		po.setStartTime(formatter1.format(formatter1.parse(startHour+":"+startMinute)));
		po.setEndTime(formatter1.format(formatter1.parse(endHour+":"+endMinute)));
		po.setFillDate(formatter2.parse(formatter2.format(new Date())));
		
		if(po.getPersonNum()==null || po.getPersonNum().equals("") || po.getPersonNum().equals("null")){
			po.setPersonNum("0");
		}
		
		int status = bd.updateVoitureApply(po, id);
		return new Long(status);

	}

	/**
	 * 审批完成事件
	 * 
	 * @param req
	 */
	public void complete(HttpServletRequest req) {
		// Only motorMan is carried on a fresh bean; auditingApply receives the record id and
		// status "2".
		VoitureApplyPO po = new VoitureApplyPO();
		po.setMotorMan(req.getParameter("voitureApplyPO.motorMan"));
		VoitureManagerBD VoitureBD = new VoitureManagerBD();
		VoitureBD.auditingApply(req.getParameter("voitureApplyPO.id"), po, "2");
	}

	/**
	 * 删除事件
	 * 
	 * @param req
	 */
	public void delete(HttpServletRequest req) {
		System.out.println("workflow delete+++:");
		// Does nothing when the request has no voitureApplyPO.id or an empty one.
		if (req.getParameter("voitureApplyPO.id") != null&& !"".equals(req.getParameter("voitureApplyPO.id"))) {
			VoitureManagerBD VoitureBD = new VoitureManagerBD();
			VoitureBD.delVoitureApply(req.getParameter("voitureApplyPO.id"));
		}
	}

	/**
	 * 退回(重新申请)事件
	 * 
	 * @param req
	 */
	public void back(HttpServletRequest req) {
		String voitureId = req.getParameter("voitureApplyPO.id");
		VoitureApplyPO po = new VoitureApplyPO();
		po.setId(new Long(req.getParameter("voitureApplyPO.id")));
		// type "0" sets status "-2"; any other value, including absent, sets "1".
		if ("0".equals(req.getParameter("type"))) {// 重新申请
			po.setStatus("-2");
		} else {
			po.setStatus("1");
		}
		VoitureManagerBD voitureBD = new VoitureManagerBD();
		voitureBD.updateStatus(po);
	}

	/**
	 * 终止事件
	 * 
	 * @param req
	 */
	public String cancel(HttpServletRequest req) {
		// Always returns "1" and leaves the record unchanged.
		String id = req.getParameter("p_wf_recordId") == null ? ""
				: req.getParameter("p_wf_recordId").toString();
		String status = "1";
		return status;
	}

	/**
	 * 流程中修改状态
	 * @param params
	 * @return
	 */
	public Map synProcessStatus(Map params) {
		Map result = new HashMap();
		String id = (String) params.get("p_wf_recordId");
		String status = (String) params.get("p_wf_workStatus");
		VoitureApplyPO po = new VoitureApplyPO();
		po.setId(new Long(id));
		VoitureManagerBD bd = new VoitureManagerBD();
		// Maps workflow status "-1" to record status "-2" and "100" to "2"; any other status
		// leaves the record untouched. The returned map is always empty.
		if (status.equals("-1")
				|| status.equals("100")) {
			if(status.equals("-1")){
				po.setStatus("-2");
			}else{
				po.setStatus("2");
			}
			bd.updateStatus(po);
		}
		return result;
	}

}
