/*
 * Maps workflow events for an equipment application onto EquipmentBD calls. Most handlers fill an
 * EquipmentApplyPO from request parameters prefixed "equipmentApplyPO" through BeanUtil, set a
 * status, and write it, returning the application id under "infoId", or -1 when the write reports
 * failure. update, back and complete reload the stored application only to carry its linked
 * EquipmentPO over to the freshly filled object. save with a "reStart" open type first deletes the
 * old process instance and the old application, then adds a new one. cancel instead puts the
 * string "1" or "0" under "infoId".
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.component.util.BeanUtil;
import com.cytenia.ezoffice.boardroom.bd.EquipmentBD;
import com.cytenia.ezoffice.boardroom.po.EquipmentApplyPO;
import com.cytenia.ezoffice.boardroom.po.EquipmentPO;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class EquipmentWorkFlow {
	//保存
	public Map save(HttpServletRequest httpServletRequest,Integer status){
		System.out.println("+++++EquipmentWorkFlow save");
		Map resultMap = new HashMap();
		//取得session
		HttpSession session = httpServletRequest.getSession(true);
		String userId = session.getAttribute("userId").toString();
		// A missing open type becomes an empty string, so the equals check below cannot throw.
		String p_wf_openType = (httpServletRequest.getParameter("p_wf_openType")==null)? "":httpServletRequest.getParameter("p_wf_openType").toString();
		//如果是重新发起流程，删除老的流程
		if(p_wf_openType.equals("reStart")){//如果是重发流程
			// The literal text "null" is rejected as well, so a record id printed from a null
			// value does not trigger deletion.
			if(httpServletRequest.getParameter("p_wf_recordId") != null && !"null".equals(httpServletRequest.getParameter("p_wf_recordId"))){
				httpServletRequest.getParameter("p_wf_processId");
				httpServletRequest.getParameter("p_wf_tableId");
				String recordId = httpServletRequest.getParameter("p_wf_recordId");
				//删除老流程
				BPMInstanceBD wBD = new BPMInstanceBD();
				wBD.deleteProcessInstance("14", ""+recordId, userId);
				//删除老的申请
				delete(httpServletRequest,status);
			}
		}
		
		EquipmentBD equipmentBD = new EquipmentBD();
		//获取equipmentApply中的equipment的id
		Long equipmentId = Long.valueOf(httpServletRequest.getParameter("equipmentId"));
		//将前台信息转换为po保存到数据库
		EquipmentApplyPO equipmentApplyPO = (EquipmentApplyPO)BeanUtil.fillBean(EquipmentApplyPO.class, "equipmentApplyPO", httpServletRequest);
		// New applications always start at status 1, whatever status the form or the argument
		// carries.
		equipmentApplyPO.setStatus(new Integer(1));	
		Long Id = equipmentBD.addEquipmentApply(equipmentApplyPO,equipmentId);
		if("-1".equals(Id)){
			Id=Long.valueOf("-1");
		}
		resultMap.put("infoId",Id);
		return resultMap;
	}
	/**
	 * Field values come from the form, but the equipment link comes from the stored row;
	 * "equipmentApplyPO.equipmentApplyId" must be numeric, or Long.valueOf throws
	 * NumberFormatException. The status is whatever the form submitted.
	 */
	public Map update(HttpServletRequest httpServletRequest,Integer status){
		System.out.println("+++++EquipmentWorkFlow update");
		Map resultMap = new HashMap();
		EquipmentBD equipmentBD = new EquipmentBD();
		EquipmentApplyPO eapo = (EquipmentApplyPO)BeanUtil.fillBean(EquipmentApplyPO.class, "equipmentApplyPO", httpServletRequest);
		Long equipmentApplyId = Long.valueOf(httpServletRequest.getParameter("equipmentApplyPO.equipmentApplyId"));
		EquipmentApplyPO equipmentApplyPO = equipmentBD.selectEquipmentApply(equipmentApplyId);
		EquipmentPO ePo = equipmentApplyPO.getEquipment();
		eapo.setEquipment(ePo);
		//更新申请详细信息
		boolean result = equipmentBD.modiEquipmentApply(eapo);
		if(!result){//更新失败将infoId置为－1
			equipmentApplyId=Long.valueOf("-1");
		}
		resultMap.put("infoId",equipmentApplyId);
		return resultMap;
	}
	//审批领回
	public Map back(HttpServletRequest httpServletRequest, Integer status) {
		System.out.println("+++++EquipmentWorkFlow back");
		Map resultMap = new HashMap();
		EquipmentBD equipmentBD = new EquipmentBD();
		Long equipmentApplyId = Long.valueOf(httpServletRequest.getParameter("equipmentApplyPO.equipmentApplyId"));
		EquipmentApplyPO eapo = (EquipmentApplyPO)BeanUtil.fillBean(EquipmentApplyPO.class, "equipmentApplyPO", httpServletRequest);
		EquipmentApplyPO equipmentApplyPO = equipmentBD.selectEquipmentApply(equipmentApplyId);
		EquipmentPO ePo = equipmentApplyPO.getEquipment();	
		eapo.setEquipment(ePo);
		eapo.setStatus(Integer.valueOf("3"));
		boolean result = equipmentBD.modiEquipmentApply(eapo);
		if(!result){
			equipmentApplyId=Long.valueOf("-1");
		}
		resultMap.put("infoId",equipmentApplyId);
		return resultMap;
	}
	//审批完成需要修改状态
	public Map complete(HttpServletRequest httpServletRequest, Integer status) {
		System.out.println("+++++EquipmentWorkFlow complete");
		Map resultMap = new HashMap();
		EquipmentBD equipmentBD = new EquipmentBD();
		Long equipmentApplyId = Long.valueOf(httpServletRequest.getParameter("equipmentApplyPO.equipmentApplyId"));
		EquipmentApplyPO equipmentApplyPO = equipmentBD.selectEquipmentApply(equipmentApplyId);		
		EquipmentApplyPO eapo = (EquipmentApplyPO)BeanUtil.fillBean(EquipmentApplyPO.class, "equipmentApplyPO", httpServletRequest);
		EquipmentPO ePo = equipmentApplyPO.getEquipment();		
		eapo.setEquipment(ePo);
		eapo.setStatus(new Integer(2));
		boolean result=equipmentBD.modiEquipmentApply(eapo);	
		if(!result){
			equipmentApplyId=Long.valueOf("-1");
		}
		resultMap.put("infoId",equipmentApplyId);
		return resultMap;
	}
	//审批驳回
	public Map untread(HttpServletRequest httpServletRequest,Integer status){
		System.out.println("+++++EquipmentWorkFlow untread");
		Map resultMap = new HashMap();
		EquipmentBD equipmentBD = new EquipmentBD();
		Long equipmentApplyId = new Long(httpServletRequest.getParameter("equipmentApplyPO.equipmentApplyId"));
		EquipmentApplyPO equipmentApplyPO=equipmentBD.selectEquipmentApply(equipmentApplyId);
		equipmentApplyPO.setStatus(new Integer(3));
		//修改设备状态
		EquipmentPO equipmentPO =equipmentApplyPO.getEquipment();
		if(httpServletRequest.getParameter("backToStep")==null){
			equipmentPO.setStatus(Integer.valueOf("3"));
		}
		else{
			if(httpServletRequest.getParameter("backToStep").equals("0")){
				equipmentPO.setStatus(Integer.valueOf("3"));
			}
			else
				equipmentPO.setStatus(Integer.valueOf("1"));
		}
		equipmentApplyPO.setEquipment(equipmentPO);
		boolean result = equipmentBD.modiEquipmentApply(equipmentApplyPO);
		if(!result){
			equipmentApplyId=Long.valueOf("-1");
		}
		resultMap.put("infoId",equipmentApplyId);
		return resultMap;
	}
	//删除申请（删除流程时候调用）
	public void delete(HttpServletRequest httpServletRequest, Integer status) {
		System.out.println("+++++EquipmentWorkFlow delete");
		if(httpServletRequest.getParameter("equipmentApplyPO.equipmentApplyId")!=null&&!"".equals(httpServletRequest.getParameter("equipmentApplyPO.equipmentApplyId"))){
			EquipmentBD equipmentBD = new EquipmentBD();	
			Long equipmentApplyId = new Long(httpServletRequest.getParameter("equipmentApplyPO.equipmentApplyId"));
			equipmentBD.deleteEquipmentApply(equipmentApplyId);
		}
	}
	//草稿删除或撤销
	public Map cancel(HttpServletRequest httpServletRequest, Integer status) {
		Map resultMap = new HashMap();
		EquipmentBD equipmentBD = new EquipmentBD();
		
		String recordId = (httpServletRequest.getParameter("p_wf_recordId") == null)? "":httpServletRequest.getParameter("p_wf_recordId").toString();
		boolean res = equipmentBD.cancelEquipmentApply(new Long(recordId),"-2");
		String result="1";
		if(res)
			result="1";
		else
			result="0";
		resultMap.put("infoId",result);
		
		return resultMap;
	}
}
