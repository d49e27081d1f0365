/*
 * Handles the workflow callbacks of a car-use application form: save, update, complete, reSave and
 * cancel each receive the servlet request and a status value. Every write path calls setPO, which
 * builds a four-element list from request parameters and session attributes, and the callers read
 * that list by position. save inserts a new application and then attaches the use-time and
 * attachment records to its id, while update and complete rewrite the record named by
 * p_wf_recordId. complete also finishes the application, and reSave deletes the process instance
 * before delegating to update. The session must hold userId and a Long orgId.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.ezform.service.FormService;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleApplyUseCarTimePO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarApplyPO;
import com.cytenia.ezoffice.vehicle.po.VehicleCarUseAccessoryPO;

import java.math.BigDecimal;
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

public class CarScheduleWorkFlow{

	private static Logger logger = Logger.getLogger(CarScheduleWorkFlow.class.getName());
	/**
	 * 保存方法
	 * @param httpServletRequest
	 * @param status
	 * @throws ParseException 
	 */
	public Map save(HttpServletRequest httpServletRequest,Integer status) throws ParseException{
		Map resultMap = new HashMap();
		HttpSession session = httpServletRequest.getSession(true);
		// Precondition: the session must carry userId, because calling toString on a missing
		// attribute throws NullPointerException before anything is saved.
		String userId = session.getAttribute("userId").toString();
		String domainId = (session.getAttribute("domainId")==null)?"0":session.getAttribute("domainId").toString();
		//判断OPENTYPE
		String p_wf_openType = (httpServletRequest.getParameter("p_wf_openType")==null) ? "":httpServletRequest.getParameter("p_wf_openType").toString();
		// For a resubmission, the old process instance is removed before the new record is
		// inserted. The record id is skipped both when it is absent and when it is the literal
		// text "null".
		if(p_wf_openType.equals("reStart")){//如果是退回重新提交单据。删除已退回Instance.在保存一个新数据。
			if(httpServletRequest.getParameter("p_wf_recordId")!=null&&(!"null".equals(httpServletRequest.getParameter("p_wf_recordId")))){
				String processId = httpServletRequest.getParameter("p_wf_processId");
				String tableId = httpServletRequest.getParameter("p_wf_tableId");
				String recordId=httpServletRequest.getParameter("p_wf_recordId");
				String moduleId="444";
				BPMInstanceBD wBD = new BPMInstanceBD();
				wBD.deleteProcessInstance(moduleId,recordId,userId);
				delete(httpServletRequest,status);
			}
		}
		
		Long result = -1L;
		VehicleBD bd = new VehicleBD();
		VehicleCarApplyPO capo = new VehicleCarApplyPO();
		List list = null;
		// setPO returns, in order, the application PO, the use-time PO, the attachment PO and an
		// UPDATE string for custom fields; that string is empty when there are none.
		list = setPO(httpServletRequest,0);
		String sql = list.get(3).toString();
		capo = (VehicleCarApplyPO)list.get(0);
		// An empty string means no custom fields were found, so the plain save overload is used;
		// otherwise the statement, ending in "where ID=?", is passed along as well.
		if("".equals(sql)){
			result  = bd.saveCarApply(capo);
		}else{
			result = bd.saveCarApply(capo,sql);
		}
		VehicleCarUseAccessoryPO accessoryPO = new VehicleCarUseAccessoryPO();
		accessoryPO = (VehicleCarUseAccessoryPO)list.get(2);
		// The id is read only after saveCarApply, so the child records take the application's id
		// as it stands after the insert.
		accessoryPO.setApplyId(capo.getCarApplyId());
		bd.saveAccessory(accessoryPO);
		VehicleApplyUseCarTimePO applyUseCarTimePO = new VehicleApplyUseCarTimePO();
		applyUseCarTimePO = (VehicleApplyUseCarTimePO)list.get(1);
		applyUseCarTimePO.setApplyId(capo.getCarApplyId());
		bd.saveCarApplyTime(applyUseCarTimePO);
		// infoId is the value that saveCarApply returned.
		resultMap.put("infoId", result);
		return resultMap;	
	}
	
	/**
	 * 更新方法
	 * @param httpServletRequest
	 * @param status
	 * @throws ParseException 
	 */
	public Map update(HttpServletRequest httpServletRequest,Integer status) throws ParseException{
		Map resultMap = new HashMap();
		// Unlike save, the child records are not given an applyId; all three updates are keyed by
		// this request parameter instead.
		String applyId = httpServletRequest.getParameter("p_wf_recordId");
		VehicleBD bd = new VehicleBD();
		VehicleCarApplyPO capo = new VehicleCarApplyPO();
		List list = null;
		list = setPO(httpServletRequest,1);
		String sql = list.get(3).toString();
		capo = (VehicleCarApplyPO)list.get(0);
		Long result = -1L;
		if("".equals(sql)){
			result  = bd.updateCarApply(capo,applyId);
		}else{
			result = bd.updateCarApply(capo, applyId, sql);
		}
		VehicleCarUseAccessoryPO accessoryPO = new VehicleCarUseAccessoryPO();
		accessoryPO = (VehicleCarUseAccessoryPO)list.get(2);
		bd.updateAccessory(accessoryPO, applyId);
		VehicleApplyUseCarTimePO applyUseCarTimePO = new VehicleApplyUseCarTimePO();
		applyUseCarTimePO = (VehicleApplyUseCarTimePO)list.get(1);
		bd.updateCarApplyTime(applyUseCarTimePO, applyId);
		resultMap.put("infoId", result);
		return resultMap;
	}
	
	/**
	 * 完成
	 * @param httpServletRequest
	 * @param status
	 */
	public void complete(HttpServletRequest httpServletRequest,Integer status){
		// Writes the same three records as update, discards the result and then marks the
		// application finished.
		String applyId = httpServletRequest.getParameter("p_wf_recordId");
		VehicleBD bd = new VehicleBD();
		VehicleCarApplyPO capo = new VehicleCarApplyPO();
		List list = null;
		list = setPO(httpServletRequest,1);
		capo = (VehicleCarApplyPO)list.get(0);
		String sql = list.get(3).toString();
		Long result = -1L;
		if("".equals(sql)){
			result  = bd.updateCarApply(capo,applyId);
		}else{
			result = bd.updateCarApply(capo, applyId, sql);
		}
		VehicleCarUseAccessoryPO accessoryPO = new VehicleCarUseAccessoryPO();
		accessoryPO = (VehicleCarUseAccessoryPO)list.get(2);
		bd.updateAccessory(accessoryPO, applyId);
		VehicleApplyUseCarTimePO applyUseCarTimePO = new VehicleApplyUseCarTimePO();
		applyUseCarTimePO = (VehicleApplyUseCarTimePO)list.get(1);
		bd.updateCarApplyTime(applyUseCarTimePO, applyId);
		// Runs last, after the application, attachment and time records are all written.
		bd.finishCarApply(capo, applyId);
	}
	
	
	

	/**
	 * 删除方法
	 * @param httpServletRequest
	 * @param status
	 */
	public void delete(HttpServletRequest httpServletRequest,Integer status){
		System.out.println("workflow delete+++:");
		if(httpServletRequest.getParameter("carApplyPO.id")==null || "".equals(httpServletRequest.getParameter("carApplyPO.id"))){}else{
			VehicleBD vbd = new VehicleBD();
			String applyId = httpServletRequest.getParameter("carApplyPO.id");
		}
	}
	
	/**
	 * 退回方法
	 * @param httpServletRequest
	 * @param status
	 */
	public void back(HttpServletRequest httpServletRequest,Integer status){
		System.out.println("new workflow back+++:");
		String applyId = httpServletRequest.getParameter("carApplyPO.id");
		VehicleCarApplyPO po = new VehicleCarApplyPO();
		String flag = httpServletRequest.getParameter("type");//标示符
		VehicleBD vbd = new VehicleBD();
	}
	
	

	
	
	/**
	 * 重新保存方法：删除流程实例后更新单据
	 * @param request
	 * @return
	 */
	public Map reSave(HttpServletRequest request,Integer status) {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		Map resultMap = new HashMap();
		BPMInstanceBD bpibd = new BPMInstanceBD();
		String recordId = request.getParameter("p_wf_recordId");//mainId
		@SuppressWarnings("unused")
		String processId = request.getParameter("p_wf_pool_processId");
		String moduleId = "444";
		// The instance is deleted before the update. If update throws ParseException, the trace is
		// printed and the returned map is the empty one created above, with no infoId.
		bpibd.deleteProcessInstance(moduleId,recordId,userId);
		try {
			resultMap = update(request,status);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return resultMap;
	}
	
	/**
	 * 取消方法
	 */
	public Map cancel(HttpServletRequest httpServletRequest,Integer status) {
		Map resultMap = new HashMap();
		String recordId = (httpServletRequest.getParameter("p_wf_recordId")==null) ? "":httpServletRequest.getParameter("p_wf_recordId").toString();
		// The record id is read but plays no part in the result: infoId is always the String "1",
		// where the other methods return a Long, and nothing is written.
		String result = "1";
		resultMap.put("infoId", result);
		return resultMap;
	}
	
	
	
	/**
	 * 封装po类
	 * @param request
	 * @return
	 */
	public List setPO(HttpServletRequest request,int flag){
		// Each call rebuilds every PO from scratch, so update and complete also reset the
		// application and schedule status to "0".
		List list = new ArrayList();
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId")==null)?"0":session.getAttribute("domainId").toString();
		VehicleCarApplyPO capo = new VehicleCarApplyPO();
		Calendar now = Calendar.getInstance();
		Calendar nowe = Calendar.getInstance();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		capo.setDomain_id(domainId);//公司id
		capo.setApplyStatus("0");//申请状态
		capo.setScheduleStatus("0");//调度状态,0未安排 ,1已安排,2已拒绝
		//出发地点
		String startaddress = (request.getParameter("startaddress")==null) ? "":request.getParameter("startaddress");
		capo.setStartAddress(startaddress);
		//目的地点
		String endaddress = (request.getParameter("endaddress")==null) ? "":request.getParameter("endaddress");
		capo.setEndAddress(endaddress);
		//乘坐人数
		String passengersnum  =(request.getParameter("passengersnum")==null) ? "":request.getParameter("passengersnum");
		capo.setPassengersNum(passengersnum);
		//事由
		String reason = (request.getParameter("reason")==null) ? "":request.getParameter("reason");
		capo.setReason(reason);
		//备注
		String remark = (request.getParameter("remark")==null) ? "":request.getParameter("remark");
		capo.setRemark(remark);
		//联系电话
		String linkphone = (request.getParameter("linkphone")==null) ? "":request.getParameter("linkphone");
		capo.setLinkPhone(linkphone);
		//陪同人员 
		String withcarname = FormHelper.getRequestParamValueByFieldName("withcarname", 0, "_Name", request);
		String withcarnameId = FormHelper.getRequestParamValueByFieldName("withcarname", 0, "_Id", request);
		capo.setWithCarId(withcarnameId);
		capo.setWithCarName(withcarname);
		//申请人
		String userId = (String)request.getSession().getAttribute("userId");
		String userName = (String)request.getSession().getAttribute("userName");
		capo.setApplyUserId(userId);
		capo.setApplyUserName(userName);
		//部门
		String orgName = (String)request.getSession().getAttribute("orgName");
		// If orgId is absent the concatenation yields the text "null"; a non-Long attribute throws
		// ClassCastException.
		String orgId = (Long)request.getSession().getAttribute("orgId")+"";
		capo.setApplyOrgId(orgId);
		capo.setApplyOrgName(orgName);
		//乘车时间信息
		String destineDate = request.getParameter("destineDate");
		String edestineDate = request.getParameter("edestineDate");
		String startHour = request.getParameter("startHour");
		String startMinutes = request.getParameter("startMinutes");
		String endHour = request.getParameter("endHour");
		String endMinutes = request.getParameter("endMinutes");
		Date date=new Date();
		// Formatting to yyyy-MM-dd and parsing back drops the time of day, so a call at 14:35
		// stores midnight of the current day.
		String nowDate = sf.format(date);
		try {
			capo.setApplyDate(sf.parse(nowDate.toString()));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		VehicleApplyUseCarTimePO applyUseCarTimePO = new VehicleApplyUseCarTimePO();
		try {
			// Both dates must be yyyy-MM-dd. On a ParseException the calendar keeps the current
			// moment. A missing parameter throws NullPointerException, which this catch does not
			// handle.
			now.setTime(sf.parse(destineDate.toString()));
			nowe.setTime(sf.parse(edestineDate.toString()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			applyUseCarTimePO.setStartDate(now.getTime());
			applyUseCarTimePO.setEndDate(nowe.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Times are stored as seconds since midnight: hour 8 and minute 30 give 8*3600+30*60 =
		// 30600, stored as "30600". A missing or non-numeric part throws NumberFormatException.
		applyUseCarTimePO.setStartTime(String.valueOf(Integer.parseInt(startHour)*3600+Integer.parseInt(startMinutes)*60));//开始时间
		applyUseCarTimePO.setEndTime(String.valueOf(Integer.parseInt(endHour)*3600+Integer.parseInt(endMinutes)*60));//结束时间
		applyUseCarTimePO.setSortnum("0");
		applyUseCarTimePO.setStatus("0");
		applyUseCarTimePO.setCreateDate(new Date());
		applyUseCarTimePO.setType("0");//类型：0，1，2
		//获取附件
		VehicleCarUseAccessoryPO accessoryPO = new VehicleCarUseAccessoryPO();
		accessoryPO.setDomain_id(domainId);
		// Both the original file name and the stored file name of the first usecarfile entry are
		// recorded.
		String usecarfileName = FormHelper.getRequestParamValueByFieldName("usecarfile", 0, "_fileName", request);
		String usecarSaveName = FormHelper.getRequestParamValueByFieldName("usecarfile", 0, "_saveName", request);
		accessoryPO.setName(usecarfileName);
		accessoryPO.setSaveName(usecarSaveName);
		// The order of these adds fixes the positions that save, update and complete read.
		list.add(capo);
		list.add(applyUseCarTimePO);
		list.add(accessoryPO);
		//拼装sql
		String moduleId ="444";
		FormService fs = new FormService();
		String sql = "";
		String formId = (request.getParameter("formId")==null) ? "":request.getParameter("formId");
		
		// Each row describes one custom field. Index 3 is used as the column name and index 5 as
		// the field type, while indexes 0 and 15 are passed to FormHelper, whose result holds the
		// value at index 2.
		String[][] obj = fs.getFormFieldsByWfModuleId(formId, moduleId, null,"1");
		if(obj!=null && obj.length>0){
		sql="update  OA_VEHICLE_CARAPPLY set ";
			for(int i=0;i<obj.length;i++){
				String[] arr = obj[i];
				String[] val = FormHelper.getRequestParamValueByFieldName(arr[0], arr[3], arr[15], arr[5], request);
				
				String fieldType = arr[5]+"";
				if(fieldType!=null && !fieldType.equals("") && !fieldType.equals("null")){
				// For example, a value of " 12.50" becomes "12.50", and a blank value becomes SQL
				// null, giving "  col=12.50," or "  col=null,".
				if(fieldType.equals("1000000") || fieldType.equals("1000001")){//数字和整数不加引号
					sql=sql+"  "+arr[3]+"="+toNumericLiteral(val[2])+",";
				}else if(fieldType.equals("1000002") || fieldType.equals("1000003")){//文本和 单选、多选等为字符串
					// Single quotes are doubled, so O'Neil becomes 'O''Neil'. Field types outside
					// these four codes add nothing.
					sql=sql+"  "+arr[3]+"='"+String.valueOf(val[2]).replace("'", "''")+"',";
				}
				}
			}
		}
		// The trailing comma is stripped only when at least one field was appended. A bare "set"
		// header, or no field rows at all, collapses to "", which the callers treat as no custom
		// fields.
		if(sql!=null && sql.endsWith(",")){
				sql = sql.substring(0,sql.length()-1);
		}else{
				sql = "";
		}
		if(sql!=null && !sql.equals("") && !sql.equals("null")){
			// The placeholder is later bound to the application id by VehicleBD.
			sql = sql + " where ID=?";
		}
		logger.debug("BoardRoomWorkFlow++++自定义字段sql:"+sql);
		
		list.add(sql);
		return list;
	}
	
	/**
	 * Turns a form value into an SQL numeric literal. Null, the text "null" or blank input gives
	 * null; otherwise BigDecimal normalizes the value, so "1E+3" gives "1000". Non-numeric text
	 * throws NumberFormatException, which aborts setPO.
	 */
	private static String toNumericLiteral(String value){
		if(value==null || "null".equals(value) || value.trim().length()==0){
			return "null";
		}
		return new BigDecimal(value.trim()).toPlainString();
	}
					
	
}
