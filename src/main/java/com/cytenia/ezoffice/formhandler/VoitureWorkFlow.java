/*
 * Workflow callbacks for vehicle applications. save and update build a VoitureApplyPO from request
 * data under the voitureApplyPO prefix, normalise the start and end times and the fill date, and
 * store it through VoitureManagerBD; save also writes an operation log. Status follows the
 * workflow: complete marks the application "2", back sets "-2", and synProcessStatus maps a voided
 * process to "-2" and a finished one to "2". On restart, save and reSave delete the old process
 * instance before writing.
 */
package com.cytenia.ezoffice.formhandler;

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

/**
 * 车辆申请管理WorkFlow类
 */

public class VoitureWorkFlow {
	/**
	 * The session must hold userId, userName, orgName and userIP, or reading them throws
	 * NullPointerException; domainId defaults to "0".
	 */
	public Map save(HttpServletRequest request,Integer status) throws ParseException {
		Map resultMap = new HashMap();
		
		// 获取用户所在域
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();		
		// 判断是否重启
		String p_wf_openType = request.getParameter("p_wf_openType") == null ? "" : request.getParameter("p_wf_openType").toString();
		// A restart deletes the old process instance and the application named by
		// voitureApplyPO.id before a new application is saved, so infoId is a fresh id.
		if(p_wf_openType.equals("reStart")){
			if(request.getParameter("p_wf_recordId")!=null&&!"null".equals(request.getParameter("p_wf_recordId"))){

				String processId = request.getParameter("p_wf_processId");
				String tableId = request.getParameter("p_wf_tableId");
				String recordId = request.getParameter("p_wf_recordId");
				//删除该流程实例及相关数据
				
				BPMInstanceBD wBD = new BPMInstanceBD();
				wBD.deleteProcessInstance("11",recordId,userId);
				delete(request, status);
			}			
		}			
		
		VoitureManagerBD bd = new VoitureManagerBD();
		VoitureApplyPO po = (VoitureApplyPO) BeanUtil.fillBean(VoitureApplyPO.class, "voitureApplyPO", request);
		// After the bean is built, domain, status "1" and the workflow flag are forced regardless
		// of the request.
		po.setDomainId(Long.valueOf(domainId));
		po.setStatus("1");
		po.setIsWorkflow("1");
		
		String startHour = request.getParameter("startHour");
		String startMinute = request.getParameter("startMinute");
		String endHour = request.getParameter("endHour");
		String endMinute = request.getParameter("endMinute");

		SimpleDateFormat sdft = new SimpleDateFormat("HH:mm");
		SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");

		// Parsing and then formatting with HH:mm normalises the time: hour "8" and minute "5"
		// become "08:05", and with lenient parsing "25:00" rolls to "01:00". A missing or
		// malformed part throws ParseException out of the method.
		Date date = sdft.parse(startHour + ":" + startMinute);
		po.setStartTime(sdft.format(date) + "");

		date = sdft.parse(endHour + ":" + endMinute);
		po.setEndTime(sdft.format(date) + "");

		// Formatting today as yyyy-MM-dd and parsing it back drops the time of day, giving
		// midnight of the current date.
		date = sdfd.parse(sdfd.format(new Date()));
		po.setFillDate(date);
		// A blank or "null" person count is stored as "0".
		if(po.getPersonNum()==null || po.getPersonNum().equals("") || po.getPersonNum().equals("null")){
			po.setPersonNum("0");
		}
		int result = bd.saveVoitureApply(po).intValue();
		
		LogBD logBD = new LogBD();
        Date startTime = new Date();
        // The log entry's start and end are the same instant.
        logBD.log( session.getAttribute("userId").toString(),
                   session.getAttribute("userName").toString(),
                   session.getAttribute("orgName").toString(),
                   "oa_officemanager_voiture",
                   "综合办公-车辆管理",
                   startTime,
                   startTime,
                   "1",
                   "申请车辆",
                   session.getAttribute("userIP").toString(),
                   domainId);

		resultMap.put("infoId", result);
		return resultMap;
	}	
	/**
	 * Uses the same normalisation as save, but the domain id and workflow flag are not set, and
	 * the existing application voitureApplyPO.id is updated. infoId is whatever updateVoitureApply
	 * returns.
	 */
	public Map update(HttpServletRequest request,Integer status) throws ParseException {
		Map resultMap = new HashMap();
		String applyId = request.getParameter("voitureApplyPO.id");
		VoitureManagerBD bd = new VoitureManagerBD();
		VoitureApplyPO po = (VoitureApplyPO) BeanUtil.fillBean(VoitureApplyPO.class, "voitureApplyPO", request);
		po.setStatus("1");
		
		String startHour = request.getParameter("startHour");
		String startMinute = request.getParameter("startMinute");
		String endHour = request.getParameter("endHour");
		String endMinute = request.getParameter("endMinute");

		SimpleDateFormat sdft = new SimpleDateFormat("HH:mm");
		SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");

		Date date = sdft.parse(startHour + ":" + startMinute);
		po.setStartTime(sdft.format(date) + "");

		date = sdft.parse(endHour + ":" + endMinute);
		po.setEndTime(sdft.format(date) + "");

		date = sdfd.parse(sdfd.format(new Date()));
		po.setFillDate(date);
		if(po.getPersonNum()==null || po.getPersonNum().equals("") || po.getPersonNum().equals("null")){
			po.setPersonNum("0");
		}		 
		int result = bd.updateVoitureApply(po, applyId).intValue();

		resultMap.put("infoId", result);
		return resultMap;
	}

	public void complete(HttpServletRequest request,Integer status) {
		Map resultMap = new HashMap();
		VoitureApplyPO po = new VoitureApplyPO();

		String motorMan = request.getParameter("voitureApplyPO.motorMan");
		po.setMotorMan(motorMan);
		VoitureManagerBD bd = new VoitureManagerBD();

		// 流程送至下一节点的时置申请状态为2,表示车辆已申请
		boolean result = bd.auditingApply(request.getParameter("voitureApplyPO.id"), po, "2");		
	}

	public void delete(HttpServletRequest request,Integer status) {
		System.out.println("workflow delete+++:");

		// Nothing is deleted without a non-empty voitureApplyPO.id.
		if (request.getParameter("voitureApplyPO.id") != null && !"".equals(request.getParameter("voitureApplyPO.id"))) {
			String applyId = request.getParameter("voitureApplyPO.id");
			VoitureManagerBD bd = new VoitureManagerBD();
			bd.delVoitureApply(applyId);
		}
	}

	public void back(HttpServletRequest request,Integer status) {
		System.out.println("new workflow back+++:");
		request.getParameter("voitureApplyPO.id");
		VoitureApplyPO po = new VoitureApplyPO();
		// A missing or non-numeric id makes new Long throw NumberFormatException.
		po.setId(new Long(request.getParameter("voitureApplyPO.id")));
		request.getParameter("type");
		po.setStatus("-2");
		new VoitureManagerBD().updateStatus(po);
	}
	// 工作流取消动作
	public Map cancel(HttpServletRequest request,Integer status) {
		Map resultMap = new HashMap();
		
		String recordId = request.getParameter("p_wf_recordId") == null ? "" : request.getParameter("p_wf_recordId").toString();
		String result = "1";
		resultMap.put("infoId", result);
		return resultMap;
	}
	@SuppressWarnings("unused")
	// 更新状态值
	public Map synProcessStatus(Map inVarMap) {
		HashMap resultMap = new HashMap();
		String recordId = (String) inVarMap.get("p_wf_recordId");
		String workStatus = (String) inVarMap.get("p_wf_workStatus");
		VoitureApplyPO po = new VoitureApplyPO();
		po.setId(new Long(recordId));

		VoitureManagerBD bd = new VoitureManagerBD();
		boolean result = true;
		// Only workStatus "-1" and "100" change the application; any other status returns without
		// writing. A null workStatus throws NullPointerException.
		if (workStatus.equals("-1") || workStatus.equals("100")) {
			// 如果流程被作废(-1),将车辆状态改为"-2"->已作废.
			// 如果流程完结(正常状态)，将车辆状态改为"2"
			if (workStatus.equals("-1")) {
				po.setStatus("-2");
			} else if (workStatus.equals("100")) {
				po.setStatus("2");
			}
			result = bd.updateStatus(po);
		}
		// The returned map is always empty, and the update result is not passed back.
		return resultMap;
	}

	/**
	 * 重新提交：删除原流程实例后更新申请
	 */
	public Map reSave(HttpServletRequest request,Integer status) {
		String userId = request.getSession(true).getAttribute("userId").toString();
		Map resultMap = new HashMap();
		BPMInstanceBD bd = new BPMInstanceBD();
		String formId = request.getParameter("p_wf_recordId");
		String processId = request.getParameter("p_wf_pool_processId");		
		// Unlike a save restart, the application row is kept: only the process instance for
		// p_wf_recordId is deleted, and update then rewrites the application. A time
		// ParseException is printed and an empty map is returned.
		bd.deleteProcessInstance("11",formId,userId);		
		try{
		resultMap = update(request, status);}
		catch(ParseException e){
			e.printStackTrace();
		}
		return resultMap;
	}
}
