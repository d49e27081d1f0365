package com.cytenia.service.api.ezflowservice;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.WhirHttpRequest;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.ezform.service.FormService;
import com.cytenia.ezoffice.ezform.ui.UIBD;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.activiti.engine.runtime.ProcessInstance;
import org.apache.log4j.Logger;

public class EzFlowFowWorkFlowImpl {
	private static Logger logger = Logger.getLogger(EzFlowFowWorkFlowImpl.class.getName());

	// 获取流程信息
	public Map getProcessInfo(String taskId, String processInstanceId, String curUserAccount, String openType, String recordId)
	{
		Map processDefMap = new HashMap();

		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		processDefMap = dealQueryService.getEzFlowOpenInfo_phone(null, processInstanceId, openType, taskId,  curUserAccount, null); 
        
		return processDefMap;
	}
	
	/**
	 * 根据流程KEY,获取流程定义信息
	 * @param key
	 * @return
	 */
	public  Map getProcessDefInfoByKey(String key)
	{
		EzFlowProcessDefinitionService service = new EzFlowProcessDefinitionService();
		Map map = new HashMap();
		map = service.findProcessInfoByKey(key);
		return map;
	}
	
	/**
	 * 启动流程
	 * @param userId 当前用户ID
	 * @param userName 当前用户姓名
	 * @param userAccount 当前用户帐号
	 * @param processDefinitionId 流程定义ID
	 * @param businessKey 流程记录ID
	 * @param varMap 流程变量
	 * @param extendMap 扩展参数
	 * @return 流程实例ID，启动失败时为"-1"
	 */
	public String startProcess(
			String userId,
			String userName,
			String userAccount,
			String processDefinitionId,
			String businessKey,
			Map varMap,
			Map extendMap)
	{
		String result = "-1";
		
		EzFlowMainService mainService = new EzFlowMainService();
		
		List choosedNextActivitys = null;
		//当前用户信息
		UserInfoVO curUserInfoVO = new UserInfoVO(userId,userName,userAccount);
		//区分提交多次提交
		int gateNum = 0;
		// 提交
		ProcessInstance pinstance = mainService.startProcessInstanceById(processDefinitionId,businessKey,varMap,
				choosedNextActivitys,gateNum,curUserInfoVO,extendMap);
		// Returns "-1" when the engine gives back no instance or no instance ID.
		if(pinstance != null && pinstance.getId() != null)
		{
			result = pinstance.getId(); 
		}
		
		return result;
	}
	
	
	
	
	/**
	 * formhandler时调用接口
	 * @param processDefMap
	 * @param status
	 * @param extendMap
	 * @param curUserId
	 */
	private void invokeFromExt(Map processDefMap,String status,Map extendMap,String curUserId)
	{
		// This overload always builds a fresh map and runs the external method.
		this.invokeFromExt(processDefMap, status, extendMap, curUserId,null,"1");
	}
	
	/**
	 *  formhandler时调用接口
	 * @param processDefMap
	 * @param status
	 * @param extendMap
	 * @param curUserId
	 * @param inExtMap
	 * @param needExeSyn
	 */
	private Map invokeFromExt(Map processDefMap,String status,Map extendMap,String curUserId,Map inExtMap,String needExeSyn)
	{
		logger.debug("invokeFromExt processDefMap.get(p_wf_moduleId): " + processDefMap.get("p_wf_moduleId"));
		// A missing module ID is treated as module "1".
		String moduleId = processDefMap.get("p_wf_moduleId")==null?"1":processDefMap.get("p_wf_moduleId").toString();
		logger.debug("invokeFromExtmoduleId: " + moduleId);
		String whir_commentSortType = processDefMap.get("whir_commentSortType")==null?"time_desc":processDefMap.get("whir_commentSortType").toString();
		
		// A missing key becomes the text "null" here rather than null, which is why later checks
		// compare against "null".
		String whir_formKey = processDefMap.get("whir_formKey") + "";
		
		String whir_formKey_act = processDefMap.get("whir_formKey_act") == null ? ""
				: processDefMap.get("whir_formKey_act").toString();
		if (whir_formKey_act == null || whir_formKey_act.equals("")
				|| whir_formKey_act.equals("null")) {
			whir_formKey_act = whir_formKey;
		}
		String processDefinitionName = processDefMap
				.get("processDefinitionName") == null ? ""
				: processDefMap.get("processDefinitionName")
						.toString();

		String p_wf_processId = processDefMap.get("processDefinitionId")
				+ "";
		String p_wf_processInstanceId = processDefMap
				.get("processInstanceId") + "";
		String p_wf_classname = processDefMap.get("whir_classname")
				+ "";
		String p_wf_cur_activityId = processDefMap
				.get("curActivityId") == null ? "0" : processDefMap
				.get("curActivityId").toString();
		String p_wf_cur_activityName = processDefMap
				.get("curActivityName") == null ? "0" : processDefMap
				.get("curActivityName").toString();
		String p_wf_isProxy = processDefMap.get("whir_isProxy") == null ? "0"
				: processDefMap.get("whir_isProxy").toString();
		String p_wf_proxyAssignee = processDefMap
				.get("whir_proxyAssignee") == null ? ""
				: processDefMap.get("whir_proxyAssignee").toString();
		String p_wf_proxyAssigneeName = processDefMap
				.get("whir_proxyAssigneeName") == null ? ""
				: processDefMap.get("whir_proxyAssigneeName")
						.toString();
		String p_wf_proxyTaskId = processDefMap.get("whir_proxyTaskId") == null ? ""
				: processDefMap.get("whir_proxyTaskId").toString();
		String p_wf_isTransfer = processDefMap
				.get("whir_isTransfer") == null ? "0" : processDefMap
				.get("whir_isTransfer").toString();
		String p_wf_transferFromId = processDefMap
				.get("whir_transferFromId") == null ? ""
				: processDefMap.get("whir_transferFromId").toString();
		String p_wf_isbacktrackAct = processDefMap
				.get("whir_isbacktrackAct") == null ? "0"
				: processDefMap.get("whir_isbacktrackAct").toString();
		String p_wf_backtrackFromTaskId = processDefMap
				.get("whir_backtrackFromTaskId") == null ? ""
				: processDefMap.get("whir_backtrackFromTaskId")
						.toString();

		String p_wf_taskId = processDefMap.get("taskId") + "";
		String p_wf_recordId = processDefMap.get("ezflowBusinessKey") == null ? "" : processDefMap
				.get("ezflowBusinessKey").toString();
		
		String p_wf_updateData = processDefMap
				.get("whir_updateData") + "";
		
		String p_wf_backData = processDefMap
				.get("whir_backData") + "";
		
		String p_wf_completeData = processDefMap
				.get("whir_completeData") + "";
		
		String p_wf_formInit = processDefMap
				.get("whir_acti_forminitJsFunName") + "";
		
		String p_wf_formSave = processDefMap
				.get("whir_acti_formsaveJsFunName") + "";

		String p_wf_submitPerson = processDefMap
				.get("whir_startUserName") == null ? ""
				: processDefMap.get("whir_startUserName").toString();
		String p_wf_startOrgId = processDefMap
				.get("whir_startOrgId") == null ? ""
				: processDefMap.get("whir_startOrgId").toString();
		String p_wf_startOrgName = processDefMap
				.get("whir_startOrgName") == null ? ""
				: processDefMap.get("whir_startOrgName").toString();

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date ezFlow_startTime = new Date();
		String ezFlow_startTime_str = "";
		// A start time that is present must be a Date or the cast throws. When absent, the current
		// time is used.
		if (processDefMap.get("ezFlow_startTime") != null) {
			ezFlow_startTime = (Date) processDefMap
					.get("ezFlow_startTime");
		}
		String p_wf_submitTime = simpleDateFormat.format(ezFlow_startTime);
		String p_wf_submitUserAccount = processDefMap
				.get("ezFlow_startUser") == null ? "" : processDefMap
				.get("ezFlow_startUser").toString();
		String p_wf_workStatus = processDefMap.get("whir_stauts") == null ? "1"
				: processDefMap.get("whir_stauts").toString();

		String p_wf_superProcessInstanceId = processDefMap
				.get("superProcessInstanceId") == null ? ""
				: processDefMap.get("superProcessInstanceId")
						.toString();

		String processDefinitionKey = "";
		if (p_wf_processId != null && !p_wf_processId.equals("")) {
			// The definition ID is split as key:version:suffix, so cutting at the last colon twice
			// leaves the key, e.g. "leave:3:1205" gives "leave:3" and then "leave". An ID with
			// fewer than two colons makes substring throw StringIndexOutOfBoundsException.
			processDefinitionKey = p_wf_processId.substring(0, p_wf_processId
					.lastIndexOf(":"));
			processDefinitionKey = processDefinitionKey.substring(0,
					processDefinitionKey.lastIndexOf(":"));
		}

		String sys_userId = curUserId;
		// --------------------------------------------------------------------
		// formhandler接口
		String methodName = "update";

		// The map is built and filled from the form record only when the caller passes none. A
		// supplied map is used as it is, and no form data is read for it.
		if (inExtMap == null) {
			inExtMap = new HashMap();
			inExtMap.put("p_wf_recordId", p_wf_recordId);
			inExtMap.put("p_wf_workStatus", status);
			inExtMap.put("p_wf_submitUserAccount",
					p_wf_submitUserAccount);
			inExtMap.put("p_wf_cur_activityId", p_wf_cur_activityId);
			inExtMap.put("p_wf_cur_activityName",
					p_wf_cur_activityName);
			inExtMap.put("domainId", "0");
			inExtMap.put("p_wf_processId", p_wf_processId);
			inExtMap.put("p_wf_formKey_act", whir_formKey_act);
			inExtMap.put("p_wf_isProxy", p_wf_isProxy);
			inExtMap.put("p_wf_proxyAssignee", p_wf_proxyAssignee);
			inExtMap.put("p_wf_proxyAssigneeName",
					p_wf_proxyAssigneeName);
			inExtMap.put("p_wf_proxyTaskId", p_wf_proxyTaskId);
			inExtMap.put("p_wf_taskId", p_wf_taskId);
			inExtMap.put("p_wf_backtrackFromTaskId",
					p_wf_backtrackFromTaskId);
			inExtMap.put("p_wf_isbacktrackAct", p_wf_isbacktrackAct);
			inExtMap.put("p_wf_transferFromId", p_wf_transferFromId);
			inExtMap.put("p_wf_isTransfer", p_wf_isTransfer);
			inExtMap.put("p_wf_taskId", p_wf_taskId);
			inExtMap.put("p_wf_backtrackFromTaskId",
					p_wf_backtrackFromTaskId);
			inExtMap.put("p_wf_isbacktrackAct", p_wf_isbacktrackAct);
			inExtMap.put("p_wf_transferFromId", p_wf_transferFromId);
			inExtMap.put("p_wf_isTransfer", p_wf_isTransfer);
			inExtMap.put("p_wf_submitPerson", p_wf_submitPerson);
			inExtMap.put("p_wf_startOrgId", p_wf_startOrgId);
			inExtMap.put("p_wf_startOrgName", p_wf_startOrgName);
			inExtMap.put("p_wf_submitTime", p_wf_submitTime);
			inExtMap.put("p_wf_submitUserAccount",
					p_wf_submitUserAccount);
			inExtMap.put("p_wf_processInstanceId", p_wf_processInstanceId);
			inExtMap.put("p_wf_processDefinitionKey",
					processDefinitionKey);
			inExtMap.put("sys_userId", sys_userId);

			com.cytenia.ezoffice.ezform.service.FormService _formService = new com.cytenia.ezoffice.ezform.service.FormService();
			String formId = _formService.getFormIdByFormCode(whir_formKey_act,
					"0");

			// "-1" marks a form code with no matching form.
			if (formId == null || formId.equals("") || formId.equals("null")) {
				formId = "-1";
			}

			// 表单ID
			inExtMap.put("p_wf_tableId", formId);

			// 提交表单的意见区赋值
			String commentField = extendMap.get("commentField") == null ? ""
					: extendMap.get("commentField").toString();
			// When a comment field is given, extendMap must hold non-null commentType and
			// dealContent, or toString throws.
			if (EzFlowUtil.judgeNull(commentField)
					&& !commentField.equals("nullCommentField")) {
				inExtMap.put("p_wf_curCommField", commentField);
				inExtMap.put("ezFlow_commentType", extendMap.get("commentType").toString());
				inExtMap.put("ezFlow_commentDealContent", extendMap.get("dealContent").toString());
				// For a back step ("-1"), the comment text also becomes the back reason.
				if(status.equals("-1"))
				{
					inExtMap.put("backReason", extendMap.get("dealContent").toString());
				}
			}

			// 当前人id
			inExtMap.put("p_wf_curUserId", curUserId);

			logger.debug("开始p_wf_classname：" + p_wf_classname);
			if (p_wf_classname != null && !p_wf_classname.equals("")
					&& !p_wf_classname.equals("null")) {
				// Module "1" reads the record here. Modules "2", "3" and "34" delegate with the
				// module ID, and any other module fills nothing.
				if (moduleId.equals("1")) {
					this.dealRequest(whir_formKey, "0", inExtMap);
				} else if (moduleId.equals("2")
						|| moduleId.equals("3") || moduleId.equals("34")) {
					EzFlowFormFieldInfoService fservice = new EzFlowFormFieldInfoService();
					fservice.dealRequest(whir_formKey,"0", inExtMap, moduleId);
				}
			}
		}

		// The external formhandler method runs only when needExeSyn is "1", a class name is set
		// and the module is "1". Other modules only get the field fill above.
		if (needExeSyn.equals("1")) {
			if (p_wf_classname != null && !p_wf_classname.equals("")
					&& !p_wf_classname.equals("null")
					&& moduleId.equals("1")) {
				// 执行外部接口
				if (status.equals("100")) {
					methodName = p_wf_completeData;
				}
				if (status.equals("1")) {
					methodName = p_wf_updateData;
				}
				// A back step falls back to the method "back" when no back method is configured or
				// it is the same as the update method.
				if (status.equals("-1")) {
					methodName = p_wf_backData + "";
					if (methodName.equals("") || methodName.equals("null")
							|| methodName.equals(p_wf_updateData)){
						methodName = "back";
					}
				}
				logger.debug("开始p_wf_classname：" + p_wf_classname);
				logger.debug("开始methodName：" + methodName);
				executeExtMethod(p_wf_classname, methodName, inExtMap);
			}
		}
		
		return inExtMap;
	}
	
	private Object executeExtMethod(String className,String methodName,Map invMap)
	{
		Object result = null;
		
		// This writes into the caller's map, so the client type stays in inExtMap after the call.
		invMap.put("p_wf_client_type", "evo");
		// The work status must parse as an integer. Otherwise NumberFormatException is thrown
		// here, outside the try, and reaches the caller.
		Integer t = new Integer(invMap.get("p_wf_workStatus")+"");
		HttpServletRequest request = new WhirHttpRequest(invMap);
		try{
			// The class is looked up in com.cytenia.ezoffice.formhandler and needs a public no-arg
			// constructor and a public method taking (HttpServletRequest, Integer). Any failure is
			// printed and the result is null.
			Class cls = Class.forName("com.cytenia.ezoffice.formhandler."+className);
			Constructor ct = cls.getConstructor(null);
			Class[] arg = new Class[2];
			arg[0] = HttpServletRequest.class;
			arg[1] = Integer.class;
			
			Object[] arglist = new Object[2];
			arglist[0] = request;
			arglist[1] = t;
			
			Method meth =  cls.getMethod(methodName,arg);
			
			Object retobj = ct.newInstance(null);
			result = meth.invoke(retobj,arglist);
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	private Object executeStatusMethod(String className,String methodName,Map invMap)
	{
		Object result = null;
		
		try{
			// Same lookup as executeExtMethod, but the method takes a single Map and every failure
			// is dropped without output, returning null.
			Class cls = Class.forName("com.cytenia.ezoffice.formhandler."+className);
			Constructor ct = cls.getConstructor(null);
			Class[] arg = new Class[1];
			arg[0] = Map.class;
			
			Object[] arglist = new Object[1];
			arglist[0] = invMap;
			
			Method meth =  cls.getMethod(methodName,arg);
			
			Object retobj = ct.newInstance(null);
			result = meth.invoke(retobj,arglist);
		}catch(Throwable e)
		{
		}
		
		return result;
	}
	
	
	/**
	 * formhandler的使用
	 * 读取表单主表记录的字段值放入varMap
	 * @param formcode 表单编码
	 */
	public void dealRequest(String formcode,String domainId,Map varMap) {
		String recordId =varMap.get("p_wf_recordId")+""; //记录ID
		
		String formId = getFormIdByFormCode(formcode,domainId);
		UIBD uibd = new UIBD();
		// The table name is taken from the first row, so a form ID with no table makes this throw.
		String[][] tableIdName = uibd.getTableIDAndName(formId);
		String table_name = tableIdName[0][1];	
		FormService formService = new FormService();
		//表单所有字段信息
		List allfieldList = formService.getFieldsByFormCode(formcode, domainId);
		List<String> fieldList = new ArrayList<String>();
		String fieldId = "";
		String fieldName = "";
		String field_show = "";
		String isMain = "";
		String field_type = "";
		
		Object[] obj = null;
		for (int i = 0; i < allfieldList.size(); i++) {
			obj = (Object[]) allfieldList.get(i);

			fieldId = obj[0] + "";
			fieldName = obj[1] + "";
			field_show = obj[2] + "";
			isMain = obj[3] + "";
			field_type = obj[4] + "";

			// Fields with these display codes or field type 1000003 are left out. Of the rest,
			// only main-table fields (isMain "1") are read.
			if (!(field_show.equals("113") || field_show.equals("401")
					|| field_show.equals("706") || field_show.equals("707")
					|| field_show.equals("801") || field_show.equals("802")
					|| field_show.equals("803") || field_show.equals("804")
					|| field_show.equals("805")|| field_show.equals("707") || field_type.equals("1000003"))) {
				if(isMain.equals("1")){
					fieldList.add(fieldId);
				}
			}
		}
		StringBuffer allfieldsql = new StringBuffer();
		allfieldsql.append(" select ");
		
		DataSourceBase dsb = new DataSourceBase();
        Connection conn = null;
        PreparedStatement stmt = null;
        
        try
        {
            conn = dsb.getDataSource().getConnection();
            ResultSet rs = null;
			//拼接所有字段
			for (String f : fieldList) {
				allfieldsql.append(f).append(",");
			}
			// The ID column closes the select list, so the list never ends with a comma. Columns
			// 1..n follow fieldList order. The ID sits at n+1 and is not copied.
			allfieldsql.append(table_name).append("_ID").append("  from  ")
					.append(table_name).append(" where ").append(table_name)
					.append("_ID=?");
			logger.debug("dealRequest  allfieldsql.toString():"+allfieldsql.toString());
			stmt = conn.prepareStatement(allfieldsql.toString());
			stmt.setString(1, recordId);
			rs = stmt.executeQuery();
			// Only the first matching row is read. With no row, varMap is left as it was.
			if(rs.next()){
				for(int i=0;i<fieldList.size();i++){
					// Values are stored under the field ID, overwriting any same-named entry
					// already in varMap.
					varMap.put(fieldList.get(i), rs.getString(i+1));
				}
			}

			rs.close();
		}catch (Exception e){
			// Errors are printed and not rethrown, so callers cannot tell a failed read from an
			// empty one.
			e.printStackTrace();
		}
        finally
        {
        	// Statement and connection are always released here. Errors while closing are ignored.
        	try {
        	  if (stmt != null) {
   			    stmt.close();
        	  }
        	  if (conn != null) {
   			    conn.close();
        	  }
			  stmt = null;
			  conn = null;
			} catch (SQLException e) {}
        }
	}
}
