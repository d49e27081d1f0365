/*
 * Rewrites an incoming request path and its parameters into the URL of a newer action, or yields
 * null or an empty string when nothing matches. createNewUrl runs the matchers in a fixed order
 * (information, workflow, forum, channel process, personal contacts), and the first result that is
 * not null, empty or the text "null" wins. The workflow matcher checks its path with
 * getmainLinkFileList, looks up the stored main link of the pending work item through an HQL
 * query, and appends an encrypted verify code. The class keeps no per-instance state; only the
 * static logger and the name of the extra verify parameter are shared.
 */
package com.cytenia.common.util;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 处理所有跳转到组件的Action的Url名称的修改
 */
public class UrlrewriteUtil {
	/**
	 * Used only for debug output of the workflow HQL and of the no-match case.
	 */
	private static Logger logger = Logger.getLogger("com.cytenia.common.util.UrlrewriteUtil");
	/**
	 * 验证码
	 */
	private static String whir_new_verifyCode="whir_new_verifyCode";
	/**
	 * Action路径
	 * @param request_url
	 * @param request
	 * @return
	 */
	public String createNewUrl(String request_url,HttpServletRequest request){
		// Order matters: for /InformationAction.do with action=modifys and a non-empty
		// informationId, judgeInformation returns null, so the request falls through to
		// judgeWorkflow.
		String newUrl=judgeInformation(request_url,request);
		// Matchers signal no match with either null or "", so both are checked, along with the
		// literal text "null".
		if(newUrl==null||newUrl.equals("null")||newUrl.equals("")){
			newUrl=judgeWorkflow( request_url, request);
		}
		if(newUrl==null||newUrl.equals("null")||newUrl.equals("")){
			newUrl=judgeForum( request_url, request);
		}
		if(newUrl==null||newUrl.equals("null")||newUrl.equals("")){
			newUrl=judgeChannelProcess( request_url, request);
		}
		if(newUrl==null||newUrl.equals("null")||newUrl.equals("")){
			newUrl=judgeOwnPersonProcess( request_url, request);
		}
		// When no matcher applies, this is the empty string from judgeOwnPersonProcess, not null.
		return newUrl;
	}
	/**
	 * 子流程进入我的流程时
	 * @param request
	 * @return
	 */
	public String judgeChannelProcess(String request_url,HttpServletRequest request){
		String url="";
		// request_url must not be null here or in the other matchers, because equals is called on
		// it.
		if(request_url.equals("/platform/bpm/communal/tabpanelframe.jsp")){
			 String actionMenu=request.getParameter("actionMenu");
			 String wfChannelId=request.getParameter("wfChannelId");//栏目ID
			 if(actionMenu!=null&&actionMenu.equals("channelView")){
				 // A missing wfChannelId is appended as the text null, since string concatenation
				 // turns a null reference into "null".
				 url="/bpmscope!canStart.action?moduleId=1" +
				    		"&myCommon=4" +
				    		"&wfChannelId="+wfChannelId+"&"+whir_new_verifyCode+"=1";
			 }
		
		}
		return url;
		
	}
	/**
	 * 判断从事务提醒进入论坛成功的页面时，进行拼接
	 * @param request_url
	 * @param request
	 * @return
	 */
	public String judgeForum(String request_url,HttpServletRequest request){
		String url="";
		String action=request.getParameter("action");
		// The constant-first equals keeps a missing action parameter from throwing.
		if(request_url.equals("/ForumAction.do")&&"followList".equals(action)){
			String classId=request.getParameter("classId");
			String mainForumId=request.getParameter("mainForumId");
			url="/ForumAction!forumDisplay.action?updateForumKit=yes" +
					"&forumTopicId="+mainForumId+
					"&forumClassId="+classId;

		}
		return url;
		
	}
	/**
	 * 信息管理的处理
	 * @param request_url
	 * @param request
	 * @return
	 */
	public String judgeInformation(String request_url,HttpServletRequest request){

		
		 // Every parameter defaults to "" so the concatenated URLs below never carry the text
		 // "null" for absent values.
		 String channelId=request.getParameter("channelId")==null?"":request.getParameter("channelId");
		 String channelName=request.getParameter("channelName")==null?"":request.getParameter("channelName");
		 String channelShowType=request.getParameter("channelShowType")==null?"":request.getParameter("channelShowType");
		 String userDefine=request.getParameter("userDefine")==null?"":request.getParameter("userDefine");
		 String informationId=request.getParameter("informationId")==null?"":request.getParameter("informationId");
		 String redHead=request.getParameter("redHead")==null?"":request.getParameter("redHead");
		 String informationType=request.getParameter("informationType")==null?"":request.getParameter("informationType");
		 String channelType=request.getParameter("channelType")==null?"":request.getParameter("channelType");
		 String userChannelName=request.getParameter("userChannelName")==null?"":request.getParameter("userChannelName");
		 String action=request.getParameter("action")==null?"":request.getParameter("action");
		
		 String url="";
		
		// openInfo takes precedence; the list branch below applies only when informationId is
		// empty.
		if(request_url.equals("/InformationAction.do")&&action.equals("openInfo")){
				//拼接查看信息页面的地址
			 url= "/Information!view.action?informationId="+informationId+
					"&userDefine="+userDefine+
					"&informationType="+informationType+
					"&channelId="+channelId+
					"&userChannelName="+userChannelName+"&"+whir_new_verifyCode+"=1";
		}else if(request_url.equals("/InformationAction.do")&&!judgeNotNull(informationId)){
			//拼接查看信息栏目页面的地址
			 url= "/InfoList!allList.action?channelId="+channelId+
					"&channelType="+channelType+
					"&channelName="+channelName+
					"&userChannelName="+userChannelName+
					"&channelShowType="+channelShowType+
					"&userDefine="+userDefine+"&"+whir_new_verifyCode+"=1";
		}else{
			// null rather than "" marks no match, letting createNewUrl try the next matcher.
			return null;
		}
		return url;
		
	}
	
	

	/**
	 * 工作流action
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public String judgeWorkflow(String request_url,HttpServletRequest request) {
					
		//0.判断是否在下面的action中
		if(!getmainLinkFileList(request_url,request)){
			// null tells createNewUrl to try the forum matcher next.
			return null;
		}
		//1、参数
		String mainUrl; //主链接
		// The ids start empty, so each first check below always reads the request; the second
		// check falls back to a shorter parameter name such as work or record.
		String workId="";
		String recordId="";
		String tableId="";
		String processId="";
		
		// Default target, kept when the query finds no row or fails.
		mainUrl = "/wfopenflow!updateProcess.action";
		
		

		if (workId == null || workId.equals("") || workId.equals( "null")) {
			workId = request.getParameter("workId") == null ? "" :request.getParameter("workId").toString();
		}
		if (workId == null || workId.equals("") || workId.equals( "null")) {
			workId = request.getParameter("work") == null ? "" :request.getParameter("work").toString();
		}
		
		if(recordId==null||recordId.equals("")||recordId.equals("null")){
			recordId=request.getParameter("recordId")==null?"":request.getParameter("recordId").toString();
		}
		
		if(recordId==null||recordId.equals("")||recordId.equals("null")){
			recordId=request.getParameter("record")==null?"":request.getParameter("record").toString();
		}
		
		if(tableId==null||tableId.equals("")||tableId.equals("null")){
			tableId=request.getParameter("tableId")==null?"":request.getParameter("tableId").toString();
		}
		
		if(tableId==null||tableId.equals("")||tableId.equals("null")){
			tableId=request.getParameter("table")==null?"":request.getParameter("table").toString();
		}
		
		if(processId==null||processId.equals("")||processId.equals("null")){
			processId=request.getParameter("processId")==null?"":request.getParameter("processId").toString();
		}
		
		if(processId==null||processId.equals("")||processId.equals("null")){
			processId=request.getParameter("processId")==null?"":request.getParameter("processId").toString();
		}
		
		
		
		//1-1.选择视图字段
		String viewSql="aaa.workFileType, aaa.workCurStep, aaa.workTitle, aaa.workDeadLine, aaa.workSubmitPerson, " +
		"aaa.workSubmitTime, aaa.workType, aaa.workActivity, aaa.workTableId, aaa.workRecordId, " +
		"aaa.wfWorkId, aaa.workSubmitPerson, aaa.wfSubmitEmployeeId, aaa.workAllowCancel, aaa.workProcessId, " +
		"aaa.workStepCount,aaa.workMainLinkFile, aaa.workSubmitTime, aaa.workCurStep, aaa.creatorCancelLink, " +
		"aaa.isStandForWork, aaa.standForUserId, aaa.standForUserName,aaa.workCreateDate,aaa.submitOrg," +
		"aaa.workDoneWithDate,aaa.emergence,aaa.initActivity,aaa.initActivityName," +
		"aaa.tranType, aaa.tranFromPersonId, aaa.processDeadlineDate,aaa.wfCurEmployeeId,aaa.workDeadlineDate," +
		"aaa.fromUserId,aaa.fromUserName,aaa.submitOrg,aaa.isForkTask,aaa.forkStepCount,aaa.forkId,aaa.fromforkActivityId ," +
		"aaa.workStatus " +
		",aaa.isezFlow,aaa.ezFlowTaskId,aaa.ezFlowProcessInstanceId ";
		String fromSql=" com.cytenia.ezoffice.workflow.po.WFWorkPO aaa, com.cytenia.org.vo.usermanager.EmployeeVO vvv ";
		// Restricts to work items whose current handler exists as an employee and that are listed
		// and not deleted.
		String whereSql=" where aaa.wfCurEmployeeId=vvv.empId  and aaa.workListControl = 1 and aaa.workDelete = 0 " ;

		
		Map varMap=new HashMap();
		// Lookup keys are tried in order: workId, then tableId with recordId, then processId with
		// recordId; for example workId empty, recordId=5, tableId empty and processId=9 selects
		// the third branch. A non-numeric id makes new Long throw NumberFormatException outside
		// the try below, so it reaches the caller.
		if(judgeNotNull(workId)&&judgeNotNull(workId)){
			 whereSql += " and aaa.wfWorkId =:var_workId";
			 varMap.put("var_workId", new Long(workId));
			
		}else if(judgeNotNull(recordId)&&judgeNotNull(tableId)){//3、判断业务表单的情况
			whereSql += "   and aaa.workTableId =:var_tableId "
							+ "   and  aaa.workRecordId=:var_recordId ";
			varMap.put("var_tableId", new Long(tableId));
			varMap.put("var_recordId", new Long(recordId));

		}else if(judgeNotNull(recordId)&&judgeNotNull(processId)){
			//2、判断进程的情况
			whereSql+= "   and aaa.workProcessId =:var_processId "
				     + "   and  aaa.workRecordId=:var_recordId ";
			varMap.put("var_processId", new Long(processId));
			varMap.put("var_recordId", new Long(recordId));
			
		}else{
			//5、其他不可能出现的情况暂不处理
			logger.debug("p_wf_recordId   p_wf_moduleId  p_wf_openType   !p_wf_tableId 类型 5");
			// An always-false condition makes the query return no rows, so mainUrl keeps its
			// default.
			whereSql+=" and 1<0 ";
		}
		List workList=null;
		// On any query failure the trace is printed and workList stays null, leaving the default
		// mainUrl.
		try{
			Dbutil dbUtil=new Dbutil();
			String hql=" select "+viewSql+"  from  "+fromSql+" "+whereSql;
			workList=dbUtil.getDataListByHQL(hql, varMap);
            logger.debug("hql:"+hql);
		}catch(Exception e){
			e.printStackTrace();
		}
		if(workList!=null&&workList.size()>0){
			Object[] obj=(Object[])workList.get(0);
			// Index 16 is aaa.workMainLinkFile in the select list, so reordering viewSql would
			// change which column becomes the URL; only the first row is used.
			mainUrl=obj[16]+"";
		}
		EncryptUtil encryptUtil = new EncryptUtil(request); 
		 String verifyCodeVlaue = ""; 
		 StringBuffer paraBuffer = new StringBuffer(); 
		 // openType is always first, so every later parameter can begin with an ampersand.
		 paraBuffer.append("p_wf_openType=waitingView"); 
		if (workId != null && !workId.equals("") && !workId.equals( 
				"null")) { 
			 paraBuffer.append("&p_wf_workId=").append(workId); 
			 // The verify code is derived from the workId value, its key name and the target
			 // action name, so it is produced only when a workId is present.
			 verifyCodeVlaue = encryptUtil.getSysEncoderKeyVlaue( 
			 "p_wf_workId", workId, "WFDealWithAction"); 
			 } 
		 if (recordId != null && !recordId.equals( 
				 "") && !recordId.equals( 
				 "null")) { 
			 paraBuffer.append("&p_wf_recordId=").append( 
			 recordId); 
			 } 
		 if (tableId != null && !tableId.equals("") 
				 && !tableId.equals("null")) { 
			 paraBuffer.append("&p_wf_tableId=").append( 
			 tableId); 
			 } 
		 // The verifyCode parameter is omitted when no workId was available.
		 if (verifyCodeVlaue != null && !verifyCodeVlaue.equals( 
				 "") && !verifyCodeVlaue.equals( 
				 "null")) { 
			 paraBuffer.append("&").append("verifyCode").append( 
			 "=").append(verifyCodeVlaue); 
			 }
		String url="";
		if(request_url!=null){
			// If the stored link already has a query string, parameters are joined with "&":
			// "/a.action?x=1" becomes "/a.action?x=1&p_wf_openType=waitingView...".
			if(mainUrl.indexOf("?")>0){
				url=mainUrl+"&"+paraBuffer.toString();
			}else{
				url=mainUrl+"?"+paraBuffer.toString();
			}
		}
		// Added unconditionally, matching the marker the other matchers append.
		url= url+"&"+whir_new_verifyCode+"=1";
		
		//去掉根路径前缀
		String rootPath=PropertiesUtil.getInstance().getRootPath();
		// Stored links may carry the context root; with root "/app", "/app/wf.action?..." becomes
		// "/wf.action?...", so all results stay relative like the other matchers' URLs.
		if(url!=null&&url.startsWith(rootPath)){
			url=url.substring(rootPath.length());
		}

		return url;

	}

	
	/**
	 * 判断是否是主文件验证不通过
	 */
	public boolean getmainLinkFileList(String request_url,HttpServletRequest request){
		// Decides whether judgeWorkflow handles the request: a fixed set of paths, each paired
		// with a required parameter value.
		boolean result=false;
		//判断是否是在下面的action中	
		if(request_url.equals("/WFJumpOpenAction.do")//工作流打开处理器
				|| request_url.equals("/WorkFlowProcAction.do")//办理处理器
				){
			result=true;
		}else if(request_url.equals("/InformationAction.do")&&new StringBuilder().append( request.getParameter("action")).toString().equals("modifys")){//信息处理器
			result=true;
		}else if(request_url.equals("/UnionTaskAction.do")&&new StringBuilder().append( request.getParameter("actType")).toString().equals("modAppTask")){//任务处理器
			result=true;
		}else if(request_url.equals("/KwAction.do")&&new StringBuilder().append( request.getParameter("flag")).toString().equals("load")){//知识管理处理器
			result=true;
		}else if(request_url.equals("/BudgetCostAction.do")&&new StringBuilder().append( request.getParameter("flag")).toString().equals("toModi")){//预算请求处理器
			result=true;
		}else if(request_url.equals("/BudgetCostAdjustAction.do")&&new StringBuilder().append( request.getParameter("flag")).toString().equals("toModi")){//预算调整处理器
			result=true;
		}else if(request_url.equals("/EquipmentAction.do")&&new StringBuilder().append( request.getParameter("action")).toString().equals("selectEquipmentApplyView")){//设备申请处理器
			result=true;
		}else if(request_url.equals("/VoitureApplyAction.do")&&new StringBuilder().append( request.getParameter("flag")).toString().equals("modi")){//车辆申请处理器
			result=true;
		}else if(request_url.equals("/GovSendFileLoadAction.do")&&new StringBuilder().append( request.getParameter("action")).toString().equals("load")){//公文发送处理器
			result=true;
		}else if(request_url.equals("/GovReceiveFileLoadAction.do")&&new StringBuilder().append( request.getParameter("action")).toString().equals("load")){ //公文接收处理器
			result=true;
		}else if(request_url.equals("/%GovSendFileCheckWithWorkFlowAction.do")&&new StringBuilder().append( request.getParameter("flag")).toString().equals("load%%")){//公文审核处理器
			result=true;
		}else{
			result=false;
		}
		return result;
	}
	
	
	
	/**
	 * Treats the literal text "null" as absent, as the inline checks in judgeWorkflow do.
	 */
	private boolean judgeNotNull(String str){
		if(str==null||str.equals("")||str.equals("null"))
			return false;
		return true;
	}
	
	
	/**
	 * 处理个人空间中个人联系人和共享联系人中的http跳转
	 * @param request_url
	 * @param request
	 * @return
	 */
	public String judgeOwnPersonProcess(String request_url,HttpServletRequest request){
		// editId defaults to "" so the verify code and URL below get an empty id rather than null.
		String personId = request.getParameter("editId")==null?"":
				request.getParameter("editId");
		String action = request.getParameter("action")==null?"":
				request.getParameter("action");
		 // The verify code is computed before the path check, so it runs for every request
		 // reaching this last matcher; unlike judgeWorkflow, EncryptUtil is built without the
		 // request.
		 EncryptUtil  util = new EncryptUtil();
		 String verifyCode = util.getSysEncoderKeyVlaue("personId", personId, "PersonOwnAction");
		 String url="";
		 // Only action=load on this path matches; otherwise "" is returned, which becomes
		 // createNewUrl's result.
		 if(request_url.equals("/PersonOwnAction.do")&&action.equals("load")){
			 // classType is always public here, whatever contact kind the request came from.
			 url=  "/PersonOwnAction!viewPerson.action?classType=public&personId="+personId+"&verifyCode="+verifyCode;
		 }
		return url;
	}


}
