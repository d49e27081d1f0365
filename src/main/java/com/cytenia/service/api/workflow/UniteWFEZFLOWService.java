/*
 * Builds the data a form page needs to open one to-do item stored in WF_WORK, and also returns
 * that item's processing log and attachments. getOpenInfoByWorkId loads the work row through
 * getWorkInfoForMapByworkId and branches on its ISEZFLOW column. A value of "1" goes to
 * getEzFlowOpenInfo, which reads node settings, comments and a pool record from the EzFlow
 * services; any other value goes to getWorkFlowOpenInfo, which queries the classic workflow
 * tables. Both branches fill one result map under largely the same keys, such as havebackbutton,
 * p_wf_cur_ModifyField, p_wf_curCommField, p_wf_commentNotNull, commentList and backCommentStr.
 * getLogsByWorkId and getAccByworkId reuse the same row lookup and EzFlow test. Apart from the
 * static logger no state is shared: each query step opens its own DbOpt and closes it.
 */
package com.cytenia.service.api.workflow;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.service.api.ezflowservice.EzFLOWForWorkFlow;
import com.cytenia.service.api.ezflowservice.EzFlowCommentService;
import com.cytenia.service.api.ezflowservice.EzFlowLogService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.persistence.entity.WhirEzFlowCommentEntity;
import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * 
 * 统一待办服务
 * <br/><b>功能：</b>
 * <br/>1.获取流程相关信息
 * <br/><b>用法：</b>
 * <br/>
 * getOpenInfoByWorkId 获取流程初始化参数
 * getWorkInfoForMapByworkId 根据workId获取信息
 * <br/> 
 */
public class UniteWFEZFLOWService  {
	
	/**
	 * Static and shared by every instance; used only for debug tracing of the ids and field
	 * settings each lookup works with.
	 */
	private static Logger logger=Logger.getLogger(UniteWFEZFLOWService.class.getName());
	
	public UniteWFEZFLOWService(){
		
	}
	
	/**
	 * Passes null for the user and org, so the classic path shows every comment: the range check
	 * in getWorkFlowOpenInfo runs only when both are non-null.
	 */
	public Map getOpenInfoByWorkId(String workId){
		return getOpenInfoByWorkId(workId,null,null);
	}
	/**
	 * 
	 * <p>
	 * <b>功能:</b>getOpenInfoByWorkId
	 * <br><b>用法:</b>
	 * <br>包括表单内容 
	 * <br>  Map resultMap = new HashMap();
	 * <br>	  resultMap.put("recordId", workrecord_id);
	 * <br> 	  resultMap.put("tableId", worktable_id);
	 * <br> 	  resultMap.put("commentList", commentList);
	 * <br> 	  resultMap.put("backCommentStr", backCommentStr);
	 * <br> 	  resultMap.put("p_wf_cur_ModifyField", p_wf_cur_ModifyField);
	 * <br> 	  resultMap.put("p_wf_curCommField", p_wf_curCommField);
	 * <br> 	  resultMap.put("p_wf_commentNotNull", p_wf_commentNotNull);
	 * <br> 	  resultMap.put("initJsFunName", initJsFunName);
	 * <br> 	  resultMap.put("jscontent", jscontent);
	 * <br> 	  resultMap.put("saveJsFunName", saveJsFunName);
	 * <br> 	  resultMap.put("isezflow", isezflow);
	 * <br> 	  resultMap.put("p_wf_pool_processId", p_wf_pool_processId);
	 * @param workId
	 * @return Map
	 */
	@SuppressWarnings("unchecked")
	public Map getOpenInfoByWorkId(String workId,String userId,String orgIdString){
		logger.debug("总个开始："+workId);
		logger.debug("getOpenInfoByWorkId workId："+workId);
		Map resultMap = new HashMap();
		String _userAccount = "";
		// If the row is missing or the query fails, this is an empty map and every value read
		// below becomes an empty string.
		Map _workMap = this.getWorkInfoForMapByworkId(workId);
		// Each column is read by its lower-case name; a missing key or SQL NULL becomes "", so
		// none of these strings is ever null.
		String wf_curemployee_id = _workMap.get("wf_curemployee_id")==null?"":_workMap.get("wf_curemployee_id").toString();
		String initactivity = _workMap.get("initactivity")==null?"":_workMap.get("initactivity").toString();
		String worktable_id = _workMap.get("worktable_id")==null?"":_workMap.get("worktable_id").toString();
		String worktype = _workMap.get("worktype")==null?"":_workMap.get("worktype").toString();
		String workrecord_id = _workMap.get("workrecord_id")==null?"":_workMap.get("workrecord_id").toString();
		String workprocess_id = _workMap.get("workprocess_id")==null?"":_workMap.get("workprocess_id").toString();
		
		
		/*
		 * 增加会签标记 
		 */
		String isForkTask = _workMap.get("isforktask")==null?"":_workMap.get("isforktask").toString();
		String forkStepCount = _workMap.get("forkstepcount")==null?"":_workMap.get("forkstepcount").toString();
		String forkId = _workMap.get("forkid")==null?"":_workMap.get("forkid").toString();
		String fromforkActivityId = _workMap.get("fromforkactivityid")==null?"":_workMap.get("fromforkactivityid").toString();
		
		String workstatus = _workMap.get("workstatus")==null?"":_workMap.get("workstatus").toString();
		
		/**
		 * EZFLOW
		 */
		if(isForkTask == null || isForkTask.equals("") || isForkTask.equals("null")){
			isForkTask ="0";
		}
		if(forkStepCount == null || forkStepCount.equals("") || forkStepCount.equals("null")){
			forkStepCount ="0";
		}
		if (forkId == null || forkId.equals("")	|| forkId.equals("null")) {
			forkId = "0";
		}
		if (fromforkActivityId == null || fromforkActivityId.equals("") || fromforkActivityId.equals("null")) {
			fromforkActivityId = "0";
		}

		String isEzFlow = "0";
		String ezFlowTaskId = "0";
		String ezFlowProcessInstanceId = "0";
		String backMailRange = "0";
		String smsRight = "0";
		isEzFlow = _workMap.get("isezflow")==null?"":_workMap.get("isezflow").toString();
		ezFlowTaskId = _workMap.get("ezflowtaskid")==null?"":_workMap.get("ezflowtaskid").toString();
		ezFlowProcessInstanceId = _workMap.get("ezflowprocessinstanceid")==null?"":_workMap.get("ezflowprocessinstanceid").toString();			
		// Only the exact string "1" selects the EzFlow path; "", "0" or a missing column all fall
		// to the classic branch.
		if(isEzFlow.equals("1")){
			String empdutylevel = "";
			String _orgIdString = "";
			
			Map userMap = new HashMap();
			DbOpt dbopt = null;
			try{
				//查询当前待办用户
				String userSql = "Select  empname, useraccounts, empdutylevel, orgidstring "+
								" from   org_employee  emp,  org_organization org, org_organization_user orgu"+
								" where emp.emp_id=orgu.emp_id and  orgu.org_id=org.org_id "+
								" and emp.emp_id="+wf_curemployee_id;
				dbopt = new DbOpt();
				userMap = dbopt.executeQueryToMap(userSql);
				// The close in finally covers the error path. Its own exceptions, including a null
				// dbopt when the constructor failed, are swallowed, so a second close here is
				// harmless.
				dbopt.close();
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				try{
					dbopt.close();
				}catch(Exception ex){
				}
			}
			// If the user query threw, userMap is still the empty HashMap from above, so all three
			// values become "" and the duty-level check in getEzFlowOpenInfo is skipped.
			empdutylevel = userMap.get("empdutylevel")==null?"":userMap.get("empdutylevel").toString();
			_userAccount = userMap.get("useraccounts")==null?"":userMap.get("useraccounts").toString();
			_orgIdString = userMap.get("orgidstring")==null?"":userMap.get("orgidstring").toString();
			
			String openType = "";
			// Maps the work status to an EzFlow open mode: "0" → waitingDeal, "2" → waitingRead,
			// "101" → dealed, and anything else, including "", → myTask.
			if(workstatus!=null&&workstatus.equals("0")){
				openType = "waitingDeal";
			}else if(workstatus!=null&&workstatus.equals("2")){
				openType = "waitingRead";
			}else if(workstatus!=null&&workstatus.equals("101")){
				openType = "dealed";
			}else{
				openType = "myTask";
			}
			// The EzFlow path uses the handler found in the row, not the userId and orgIdString
			// arguments; those two only reach the classic path.
			resultMap =this.getEzFlowOpenInfo(ezFlowTaskId, ezFlowProcessInstanceId, _userAccount,wf_curemployee_id, _orgIdString, openType, workrecord_id,empdutylevel);
			
			// Only recordId is added here; on this path tableId is already set from the pool
			// record inside getEzFlowOpenInfo.
			resultMap.put("recordId", workrecord_id);
		}else{
			//普通流程
			resultMap = this.getWorkFlowOpenInfo(initactivity, workrecord_id, worktable_id, workprocess_id, worktype,userId,orgIdString,workstatus);
			resultMap.put("tableId", worktable_id);
			resultMap.put("recordId", workrecord_id);
		}
		logger.debug("总个结束："+workId);
		return resultMap;
	}
	/**
	 * <p>
	 * <b>功能:</b>getWorkInfoForMapByworkId
	 * <br><b>用法:</b>
	 * <br> 包括列表相关属性信息
	 * @param   workId
	 * @return
	 */
	public Map getWorkInfoForMapByworkId(String workId){
			// Starts as an empty map so callers that call get on a failed or missing lookup
			// receive null instead of failing.
			Map _workMap = new HashMap(0);
			DbOpt dbopt = null;
			String sql = "select ";
			sql += " WORKFILETYPE, ";
			sql += " WORKCURSTEP, ";
			sql += " WORKTITLE, ";
			sql += " WORKDEADLINE, ";
			sql += " WORKSUBMITPERSON, ";
			sql += " WORKSUBMITTIME, ";
			sql += " WORKTYPE, ";
			sql += " WORKACTIVITY, ";
			sql += " WORKTABLE_ID, ";
			sql += " WORKRECORD_ID, ";
			sql += " WF_WORK_ID, ";
			sql += " WORKSUBMITPERSON, ";
			sql += " WF_SUBMITEMPLOYEE_ID, ";
			sql += " WORKALLOWCANCEL, ";
			sql += " WORKPROCESS_ID, ";
			sql += " WORKSTEPCOUNT, ";
			sql += " WORKMAINLINKFILE, ";
			sql += " WORKSUBMITTIME, ";
			sql += " WORKCURSTEP, ";
			sql += " CREATORCANCELLINK, ";
			sql += " ISSTANDFORWORK, ";
			sql += " STANDFORUSERID, ";
			sql += " STANDFORUSERNAME, ";
			sql += " WORKCREATEDATE, ";
			sql += " SUBMITORG, ";
			sql += " WORKDONEWITHDATE, ";
			sql += " EMERGENCE, ";
			sql += " INITACTIVITY, ";
			sql += " INITACTIVITYNAME, ";
			sql += " TRANTYPE, ";
			sql += " TRANFROMPERSONID, ";
			sql += " PROCESSDEADLINEDATE, ";
			sql += " WF_CUREMPLOYEE_ID, ";
			sql += " isForkTask, ";
			sql += " forkStepCount, ";
			sql += " forkId, ";
			sql += " fromforkActivityId, ";
			/* ezflow */
			sql += " ISEZFLOW, ";
			sql += " EZFLOWTASKID, ";
			sql += " EZFLOWPROCESSINSTANCEID,WORKSTATUS ";
			sql += " from WF_WORK ";
			// The id is bound as a parameter, unlike the other queries in this class, so any text
			// is accepted here.
			sql += " where WF_WORK_ID = ? ";
			try{
				dbopt = new DbOpt();
				Object[] paramArrayOfObject = {workId};
				// The row is returned as one map of columns; callers depend on the lower-case keys
				// they read, such as isezflow and workrecord_id.
				_workMap = dbopt.executeQueryToMap(sql, paramArrayOfObject);
				dbopt.close();
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				try{
					dbopt.close();
				}catch(Exception ex){
				}
			}
			return _workMap;
	}
	
	@SuppressWarnings("unchecked")
	private Map getWorkFlowOpenInfo(String initactivity, String workrecord_id, String worktable_id, String workprocess_id, String worktype) {
		// Null user and org turn off the per-user comment range filter in the full overload.
		return this.getWorkFlowOpenInfo(initactivity, workrecord_id, worktable_id, workprocess_id, worktype, null, null);
	}
	@SuppressWarnings("unchecked")
	private Map getWorkFlowOpenInfo(String initactivity, String workrecord_id, String worktable_id, String workprocess_id, String worktype,String cur_userId,String cur_orgIdString) {
		// An empty workStatus never equals "2", so the node's active comment field is used, not
		// the pass-round one.
		return this.getWorkFlowOpenInfo(initactivity, workrecord_id, worktable_id, workprocess_id, worktype, cur_userId, cur_orgIdString,"");
	}			
	@SuppressWarnings("unchecked")
	private Map getWorkFlowOpenInfo(String initactivity, String workrecord_id, String worktable_id, String workprocess_id, String worktype,String cur_userId,String cur_orgIdString,String workStatus) {
		logger.debug(" 进入  getWorkFlowOpenInfo workId： " );

		Map resultMap = new HashMap();
		boolean havebackbutton = false;
		String commField = "";
		String actiCommFieldType = "";
		String activityType = "";
		String passRoundCommField = "";
		String passRoundCommFieldType = "";
		String writeFieldString = "";//可写字段列表
		String hideField = "";//隐藏字段列表
		String commentmustnonull = "false";
		String backnocomment = "false";
		DbOpt dbopt = null;
		String commFieldSql = "select  actiCommField,passRoundCommField,actiCommFieldType,passRoundCommFieldType,allowSmsRemind, pressDealType,activityType  ";
		// Ids are spliced in unquoted and must be numeric text. When a query throws, the maps not
		// yet assigned stay null and their blocks below are skipped, leaving the defaults set
		// above.
		commFieldSql += " from  wf_proceedActivity where wf_activity_id="+initactivity+" and ttable_id="+worktable_id+" and trecord_id="+workrecord_id;
		
		String processSql = "select commentnotnull,keepbackcomment from  wf_workflowprocess  ";
		processSql += " where  wf_workflowprocess_id="+workprocess_id;
		String activitySql = "select  operbutton  ";
		activitySql += " from  wf_proceedactivity  ";
		activitySql += " where wf_activity_id="+initactivity+" and  TRECORD_ID="+workrecord_id;
		
		Map commFieldMap = null; 
		Map processMap = null;
		Map activityMap = null;
		Map ayMap=null;
		//查询意见字段、流程及节点按钮配置
		try{
			dbopt = new DbOpt();
			commFieldMap = dbopt.executeQueryToMap(commFieldSql);
			// All three queries share one connection and run in order; if the first fails, the
			// other two never run.
			processMap = dbopt.executeQueryToMap(processSql);
			activityMap = dbopt.executeQueryToMap(activitySql);
			dbopt.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			try{
				dbopt.close();
			}catch(Exception ex){
			}
		}
		if(commFieldMap!=null){
			commField = commFieldMap.get("acticommfield")==null?"":commFieldMap.get("acticommfield").toString();
			actiCommFieldType = commFieldMap.get("acticommfieldtype")==null?"":commFieldMap.get("acticommfieldtype").toString();
			activityType = commFieldMap.get("activitytype")==null?"":commFieldMap.get("activitytype").toString();
			
			passRoundCommField = commFieldMap.get("passroundcommfield")==null?"":commFieldMap.get("passroundcommfield").toString();
			passRoundCommFieldType = commFieldMap.get("passroundcommfieldtype")==null?"":commFieldMap.get("passroundcommfieldtype").toString();
			
			logger.debug("unite commField:"+commField);
			logger.debug("unite actiCommFieldType:"+actiCommFieldType);
			logger.debug("unite passRoundCommField:"+passRoundCommField);
			logger.debug("unite passRoundCommFieldType:"+passRoundCommFieldType);
			// Status "2" means the item is open for reading, so the pass-round field and its type
			// replace the active ones. Example: active "f_opinion", pass-round "f_read" →
			// commField becomes "f_read".
			if(workStatus!=null&&workStatus.equals("2")){
				commField = passRoundCommField;
				actiCommFieldType = passRoundCommFieldType;
			}
		}
		
		if(processMap!=null){
			
			// Only "1" makes a comment mandatory; any other value or NULL leaves "false".
			if(processMap.get("commentnotnull")!=null&&processMap.get("commentnotnull").toString().equals("1")){
				commentmustnonull = "true";
			}
			// A keepbackcomment of "0" sets backnocomment to "true"; the flag is computed here but
			// is not put into the result map.
			if(processMap.get("keepbackcomment")!=null&&processMap.get("keepbackcomment").toString().equals("0")){
				backnocomment = "true";
			}
			
		}
		if(activityMap!=null){
			String operbutton = activityMap.get("operbutton")==null?"":activityMap.get("operbutton").toString();
			// A substring test: any button list containing "Back" anywhere, for example
			// "Send,Back,Save", turns on the back button.
			if(operbutton.indexOf("Back")!=-1){
				havebackbutton = true;
			}
		}
		logger.debug("getWorkFlowOpenInfo worktable_id："+worktable_id);
		WorkFlowBD workFlowBD = new WorkFlowBD();
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		String moduleId = workFlowCommonBD.getModuleId(worktable_id);
		logger.debug("getWorkFlowOpenInfo moduleId："+moduleId);
		logger.debug("getWorkFlowOpenInfo initactivity："+initactivity);
		logger.debug("getWorkFlowOpenInfo worktable_id："+worktable_id);
		logger.debug("getWorkFlowOpenInfo workrecord_id："+workrecord_id);
		logger.debug("getWorkFlowOpenInfo moduleId："+moduleId);
		// Each entry is a String[] where [0] is the access flag and [1] the field name; this loop
		// relies on that layout.
		List rwListlist = workFlowBD.getRWList(initactivity, worktable_id, workrecord_id, moduleId);
		logger.debug("getWorkFlowOpenInfo rwListlist.size："+rwListlist.size());
		String[] str = null;
		for(int i = 0; i < rwListlist.size(); i++){
			str = (String[])rwListlist.get(i);
			if(str[0].equals("1")){
				// Writable fields are wrapped in dollar signs and joined. Example: writable f1 and
				// f2 give "$f1$$f2$", the format returned under p_wf_cur_ModifyField.
				writeFieldString += "$"+str[1]+"$";
			}
			if(str[0].equals("0")){
				hideField += "$"+str[1]+"$";
			}
		}
		

		// For module ids 2, 3 and 34, a missing or "-1" active field becomes nullCommentField and
		// disables the required-comment flag; a missing pass-round field only resets its own type.
		if(moduleId.equals("2")||moduleId.equals("3")||moduleId.equals("34")){
			
			if(commField==null||commField.equals("")||commField.equals("-1")||commField.equals("null")){
				actiCommFieldType = "-1";
				commentmustnonull = "false";
				commField = "nullCommentField";
			}
			
			if(passRoundCommField==null||passRoundCommField.equals("")||passRoundCommField.equals("-1")||passRoundCommField.equals("null")){
				passRoundCommFieldType = "-1";
				commentmustnonull = "false";
			}
		}
		// Order matters: this runs before the check below, so a type of "-1" yields
		// nullCommentField, while an empty field with any other type becomes autoCommentField.
		// Example: commField "" and type "0" → "autoCommentField".
		if(actiCommFieldType.equals("-1")){
			commField = "nullCommentField";
			commentmustnonull = "false";
		}
		if(commField==null||commField.equals("")||commField.equals("null")){
			commField = "autoCommentField";
		}
		
		logger.debug("unite commField22:"+commField);
		logger.debug("unite actiCommFieldType22:"+actiCommFieldType);
		logger.debug("unite passRoundCommField22:"+passRoundCommField);
		logger.debug("unite passRoundCommFieldType22:"+passRoundCommFieldType);
		// The column layout of each row depends on worktype, which is why the loop below reads
		// different indexes for "0" and other values.
		List commentList = new WorkFlowBD().getDealWithCommentNotBack(worktable_id, workrecord_id,worktype);
		logger.debug("getWorkFlowOpenInfo worktable_id:" + worktable_id);
		logger.debug("getWorkFlowOpenInfo workrecord_id:" + workrecord_id);
		logger.debug("getWorkFlowOpenInfo worktype:" + worktype);
		WorkFlowCommonBD include_comment_wfcBD = new WorkFlowCommonBD();
		List clist = new ArrayList();
		Object[] obj = null;
		for(int i = 0; i < commentList.size(); i++){
			obj = (Object[])commentList.get(i);
			String activityId = "";
			String activityName = "";
			String userId = "";
			String userName = "";
			String content = "";
			String dealTime = "";
			String isStan = "0";
			String stanId = "-1";
			String stanName = "";
			String commentFiledName = "";
			String type = "";
			String disName = "";
			String saveName = "";
			String status = "1";
			String step = "";
			String isFork="0";
			String forkstep = "0";
			String forkId = "0";
			// For worktype "0" a row has five columns: name, content, time, user id and type, and
			// every comment goes to autoCommentField.
			if(worktype.equals("0")){
				commentFiledName = "autoCommentField";
				userName = obj[0]+"";
				content = obj[1]+"";
				dealTime = obj[2]+"";
				userId = obj[3]+"";
				type = obj[4]+"";
			}else{
				/*
				 * 处理按人员权限配置访问意见
				 */
				String _commtype = obj[11]+"";
				String _passRoundCommFieldType = obj[10]+"";
				String _actiCommFieldType = obj[9]+"";
				// A comment is hidden when the field type for its kind is "-1": type "2" checks
				// the pass-round type in [10], any other type checks the active type in [9].
				if(("2".equals(_commtype)&&"-1".equals(_passRoundCommFieldType))||(!"2".equals(_commtype)&&"-1".equals(_actiCommFieldType))){
					continue;
				}
				// The range check runs only when both user and org are given, so the one-argument
				// entry point skips it.
				if(cur_userId!=null&&cur_orgIdString!=null){//按人员访问权限配置是否可以访问该意见
					if(!include_comment_wfcBD.inCommentRange(cur_userId, cur_orgIdString,obj[7]+"")){//无权限访问则跳过
						continue;
					}
				}
				activityId = obj[0]+"";
				activityName = obj[1]+"";
				userName = obj[2]+"";
				content = obj[3]+"";
				dealTime = obj[4]+"";
				step = obj[5]+"";
				stanName = obj[6]+"";
				if(!(stanName.equals("")||stanName.equals("null"))){
					isStan="1";
				}
				commentFiledName = obj[8]+"";
				if(commentFiledName.equals("")||commentFiledName.equals("null")||commentFiledName.equals("-1")){
					commentFiledName = "autoCommentField";
				}
				userId = obj[12]+"";
				type = obj[13]+"";
				isFork = obj[14]+"";
				forkstep = obj[15]+"";
				forkId = obj[16]+"";
			}
			// obj values are joined with "" above, so a database NULL arrives as the text "null";
			// it is cleared here so the page shows nothing.
			if(content == null||content.equals("null")){
				content ="";
			}
			// Builds an 18-slot array. The first fourteen slots match the arrays built in
			// getEzFlowOpenInfo; this path adds step and three fork values, while the EzFlow path
			// adds three "0" placeholders (17 slots).
			clist.add(new Object[]{activityId,activityName,userId,userName,content,dealTime,isStan,stanId,stanName,commentFiledName,type,disName,saveName,status,step,isFork,forkstep,forkId});
		}
		/*
		 * 获取退回的意见
		 */
		String backCommentStr = new WorkFlowButtonBD().getBackComment(workprocess_id, worktable_id, workrecord_id);
		
		resultMap.put("havebackbutton", havebackbutton+"");
		resultMap.put("p_wf_cur_ModifyField", writeFieldString);
		resultMap.put("p_wf_curCommField", commField);
		resultMap.put("actiCommFieldType", actiCommFieldType);
		// On this path the flag holds "true" or "false", while the EzFlow path stores "1" or "0"
		// under the same key.
		resultMap.put("p_wf_commentNotNull", commentmustnonull);
		resultMap.put("commentList", clist);
		resultMap.put("backCommentStr", backCommentStr);
		ProcessBD bd = new ProcessBD();
		// The array is read as [1] init function name, [2] save function name and [3] script file
		// name; the script keys are added only when [3] holds a real value.
		Object[] jsobj = bd.getJSMethodByProcessIdActivityId(workprocess_id, initactivity);
		
		if(jsobj!=null&&jsobj[3]!=null&&!jsobj[3].equals("")&&!jsobj[3].equals("null")){
			//==begin 获取js文件内容
			String filePath = java.net.URI.create(this.getClass().getClassLoader().getResource("ServiceParse.xml").toString()).getPath();
			// Drops the last 33 characters of the resource path and appends the form-script folder
			// plus the configured file name.
			String _jspFilePath = filePath.substring(0, filePath.length()-33) + "/modulesext/devform/workflow/" + jsobj[3];
			String jspContent = "";
			try{
				File jspFile = new File(_jspFilePath);
				FileUtils fu =new FileUtils();
				// readFileToString is static and only reached through an instance here. On any
				// read error jspContent stays "", yet the keys are still added.
				jspContent = fu.readFileToString(jspFile, "utf-8");
			}catch (Exception e) {
				e.printStackTrace();
			}
			//==end
			resultMap.put("jscontent", jspContent);
			resultMap.put("initJsFunName", jsobj[1]+"");
			resultMap.put("saveJsFunName", jsobj[2]+"");
		}
		return resultMap;
	}
	/**
	 * ezflow待办相关信息体
	 * return=Map
	 */
	private Map getEzFlowOpenInfo(String ezFlowTaskId,String ezFlowProcessInstanceId,String userAccount,String userId,String orgIdString,String openType,String workrecord_id){
		return getEzFlowOpenInfo(ezFlowTaskId, ezFlowProcessInstanceId, userAccount,userId, orgIdString, openType, workrecord_id,"");
	}
	@SuppressWarnings("unchecked")
	private Map getEzFlowOpenInfo(String ezFlowTaskId,String ezFlowProcessInstanceId,String userAccount,String userId,String orgIdString,String openType,String workrecord_id,String empdutylevel){
		logger.debug("进入 getEzFlowOpenInfo ");
		Map resultMap = new HashMap();
		// The marker is always "1" here; the classic path never sets isezflow.
		resultMap.put("isezflow", "1");
		EzFLOWForWorkFlow forwork  = new EzFLOWForWorkFlow();
		String openType_ = openType;
		boolean havebackbutton = false;
		logger.debug("getEzFlowOpenInfo1      ezFlowTaskId:"+ezFlowTaskId);
		logger.debug("getEzFlowOpenInfo1      ezFlowProcessInstanceId:"+ezFlowProcessInstanceId);
		logger.debug("getEzFlowOpenInfo1      openType_:"+openType_);
		logger.debug("getEzFlowOpenInfo1      workrecord_id:"+workrecord_id);
		logger.debug("getEzFlowOpenInfo1      userAccount:"+userAccount);
		// Values from this map are often joined with "", so a missing key yields the text "null"
		// rather than null.
		Map processDefMap = forwork.getProcessInfo(ezFlowTaskId, ezFlowProcessInstanceId, userAccount, openType_, workrecord_id);
		String initJsFunName = processDefMap.get("whir_acti_forminitJsFunName")+"";
		String saveJsFunName = processDefMap.get("whir_acti_formsaveJsFunName")+"";
		List whir_taskButtons = new ArrayList();
		// Scans the node's buttons for the id EzFlowBackTask and stops at the first match; with no
		// button list, havebackbutton stays false.
		if (processDefMap.get("whir_taskButtons") != null) {
			whir_taskButtons = (List)processDefMap.get("whir_taskButtons");
			if (whir_taskButtons != null)
			{
				Map curButtonMap = null;
				String tempbuttonId="";
				for (int i = 0; i < whir_taskButtons.size(); i++) {
					curButtonMap = (Map)whir_taskButtons.get(i);
					tempbuttonId = curButtonMap.get("id")+"";
					if("EzFlowBackTask".equals(tempbuttonId)){
						havebackbutton = true;
						break;
					}
				}
			}
		}
		String p_wf_concealField = processDefMap.get("whir_nodeHiddenField")+"";
		String p_wf_cur_ModifyField =processDefMap.get("whir_nodeWriteField")+"";
		// In these read-only open modes the writable field list is emptied, so the page offers no
		// editable fields.
		if(openType_.equals("waitingRead")||openType_.equals("dealed")||openType_.equals("readed")||openType_.equals("ibacked")||openType_.equals("myUnderWaitingDeal")||openType_.equals("relation")||openType_.equals("ibacked")||openType_.equals("mailView")){//这些打开方式下不可修改字段
			 p_wf_cur_ModifyField ="";
		}
		
		String p_wf_protectedField =processDefMap.get("whir_protectedField")+"";
		String p_wf_curCommField = processDefMap.get("whir_nodeCommentField")==null?"":processDefMap.get("whir_nodeCommentField").toString();
		String p_wf_curPassRoundCommField = processDefMap.get("whir_passNodeCommentField") == null?"":processDefMap.get("whir_passNodeCommentField").toString();
		logger.debug("getEzFlowOpenInfo1      p_wf_curCommField:"+p_wf_curCommField);
		logger.debug("getEzFlowOpenInfo1      p_wf_curPassRoundCommField:"+p_wf_curPassRoundCommField);
		// As on the classic path, reading mode uses the pass-round comment field instead of the
		// node's own field.
		if(openType_!=null&&openType_.equals("waitingRead")){
			p_wf_curCommField = p_wf_curPassRoundCommField;
		}

		String p_wf_formKey = processDefMap.get("whir_formKey")+"";
		String p_wf_formKey_act = processDefMap.get("whir_formKey_act")==null?"":processDefMap.get("whir_formKey_act").toString();

		// When no sort is configured, time_desc is used.
		String p_wf_commentSortType = processDefMap.get("whir_commentSortType")==null?"time_desc":processDefMap.get("whir_commentSortType").toString();
		String p_wf_relationTrig = processDefMap.get("whir_relationTrig")==null?"":processDefMap.get("whir_relationTrig").toString();
		String p_wf_processKeepBackComment =  processDefMap.get("whir_processKeepBackComment")==null?"":processDefMap.get("whir_processKeepBackComment").toString();
		String p_wf_processCommentAcc =  processDefMap.get("whir_processCommentAcc")==null?"":processDefMap.get("whir_processCommentAcc").toString();
		String p_wf_commentNotNull = processDefMap.get("whir_processCommentIsNull")==null?"":processDefMap.get("whir_processCommentIsNull").toString();
		String whir_commentRangeEmpId = processDefMap.get("whir_commentRangeEmpId")==null?"":processDefMap.get("whir_commentRangeEmpId").toString();
		
		
		EzFlowCommentService commentService = new EzFlowCommentService();
		Map map = new HashMap();
		map.put("userId", userId);
		map.put("orgIdString", orgIdString);
		map.put("processInstanceId", ezFlowProcessInstanceId);
		// Swaps the two duty-level orders, reading from the saved copy so the second test cannot
		// undo the first. Example: "dute_asc" → "dute_desc"; "time_desc" passes through unchanged.
		String whir_commentSortType_temp = p_wf_commentSortType;
		if(whir_commentSortType_temp.equals("dute_asc")){
			p_wf_commentSortType = "dute_desc";
		}
		if(whir_commentSortType_temp.equals("dute_desc")){
			p_wf_commentSortType = "dute_asc";
		}
		map.put("orderBy", p_wf_commentSortType);
		List commentList_w = commentService.list(map);
		List commentList = new ArrayList();
		if(commentList_w!=null&&commentList_w.size()>0){
			for(int k=0;k<commentList_w.size();k++){
				WhirEzFlowCommentEntity cEntity = (WhirEzFlowCommentEntity )commentList_w.get(k);
				String dealUserId = cEntity.getDealUserId();
				String dealUserName = cEntity.getDealUserName();
				// A null content becomes "" and the literal text "null" is cleared, so every row
				// carries a printable comment.
				String dealContent = cEntity.getDealContent()==null?"":cEntity.getDealContent();
				if(dealContent == null||dealContent.equals("null")){
					dealContent ="";
				}
				commentList.add(new Object[]{cEntity.getActivityId(),cEntity.getActivityName(),dealUserId,dealUserName,dealContent,cEntity.getDealTime(),cEntity.getIsStandFor(),cEntity.getStandForUserId(),cEntity.getStandForUserName(),
						cEntity.getCommentField(),cEntity.getCommentType(),cEntity.getAccDisName(),cEntity.getAccSaveName(),cEntity.getCommentStatus(),"0","0","0"});
			}
		}
		if(p_wf_cur_ModifyField!=null){
			// Commas become dollar signs; in the replacement string "\\$" means a literal dollar.
			// Example: "f1,f2" → "f1$f2", close to the classic "$f1$$f2$" form.
			p_wf_cur_ModifyField = p_wf_cur_ModifyField.replaceAll(",", "\\$");
		}
		if(p_wf_concealField!=null){
			p_wf_concealField = p_wf_concealField.replaceAll(",", "\\$");
		}
		// Trims one leading and one trailing comma, but only while more than one character
		// remains. Example: ",f1,f2," → "f1,f2"; a lone "," is left as it is.
		if(p_wf_curCommField!=null&&p_wf_curCommField.length()>1){
			if(p_wf_curCommField.startsWith(",")){
				p_wf_curCommField = p_wf_curCommField.substring(1,  p_wf_curCommField.length());
			}
		}
		if(p_wf_curCommField!=null&&p_wf_curCommField.length()>1){
			if(p_wf_curCommField.endsWith(",")){
				p_wf_curCommField = p_wf_curCommField.substring(0,  p_wf_curCommField.length()-1);
			}
		}
		
		resultMap.put("havebackbutton", havebackbutton+"");
		resultMap.put("p_wf_cur_ModifyField", p_wf_cur_ModifyField);
		/*
		 *EzFlow职务级别比较 
		 */
		if(! (CommonUtils.isEmpty(p_wf_curCommField)||p_wf_curCommField.equals("nullCommentField")||p_wf_curCommField.equals("autoCommentField"))){
			String p_wf_nodeCommentFieldDutyLevelCheck = processDefMap.get("whir_nodeCommentFieldDutyLevelCheck")==null?"":processDefMap.get("whir_nodeCommentFieldDutyLevelCheck").toString();
			String p_wf_nodeCommentFieldOperate = processDefMap.get("whir_nodeCommentFieldOperate")==null?"":processDefMap.get("whir_nodeCommentFieldOperate").toString();
			String p_wf_nodeCommentFieldDutyLevel = processDefMap.get("whir_nodeCommentFieldDutyLevel")==null?"":processDefMap.get("whir_nodeCommentFieldDutyLevel").toString();
			logger.debug("p_wf_nodeCommentFieldDutyLevelCheck--ezflow--->"+p_wf_nodeCommentFieldDutyLevelCheck);
			logger.debug("p_wf_nodeCommentFieldOperate--ezflow--->"+p_wf_nodeCommentFieldOperate);
			logger.debug("p_wf_nodeCommentFieldDutyLevel--ezflow--->"+p_wf_nodeCommentFieldDutyLevel);
			if(p_wf_nodeCommentFieldDutyLevelCheck.equals("true")){
					if(!(CommonUtils.isEmpty(empdutylevel)||CommonUtils.isEmpty(p_wf_nodeCommentFieldOperate)||CommonUtils.isEmpty(p_wf_nodeCommentFieldDutyLevel))){
							// Both levels must be numeric text, because parseDouble throws
							// NumberFormatException otherwise and nothing here catches it.
							String p_wf_DutyLevel = this.isBindingCommentField(Double.parseDouble(empdutylevel), p_wf_nodeCommentFieldOperate, Double.parseDouble(p_wf_nodeCommentFieldDutyLevel));
							if(p_wf_DutyLevel.equals("false")){
								 // When the level does not qualify, the user falls back to
								 // autoCommentField, or to the configured alternate fields when
								 // any are set.
								 p_wf_curCommField ="autoCommentField";//给予默认的意见域
								 String nodeCommentFieldsOther = processDefMap.get("whir_nodeCommentFieldsOther")==null?"":processDefMap.get("whir_nodeCommentFieldsOther").toString();
								 if(!CommonUtils.isEmpty(nodeCommentFieldsOther)){
									 p_wf_curCommField = nodeCommentFieldsOther;
								 }
							}
					}
			}
		}
		
		resultMap.put("p_wf_curCommField", p_wf_curCommField);
		logger.debug("getEzFlowOpenInfo1      p_wf_cur_ModifyField:"+p_wf_cur_ModifyField);
		logger.debug("getEzFlowOpenInfo1      p_wf_curCommField:"+p_wf_curCommField);
		logger.debug("getEzFlowOpenInfo1      p_wf_curCommField222:"+p_wf_curCommField);
		// Only the exact text "true" counts; "", "false" or anything else becomes "0".
		if(p_wf_commentNotNull.equals("true")){
			p_wf_commentNotNull = "1";
		}else{
			p_wf_commentNotNull = "0";
		}
		resultMap.put("p_wf_commentNotNull", p_wf_commentNotNull);
		resultMap.put("commentList", commentList);
		// EzFlow comments already arrive through commentList, so the separate back-comment string
		// is left empty on this path.
		resultMap.put("backCommentStr", "");
		resultMap.put("initJsFunName", initJsFunName);
		resultMap.put("saveJsFunName", saveJsFunName);
		String p_wf_processId =processDefMap.get("processDefinitionId")+"";
		String processDefinitionKey ="";
		if(p_wf_processId!=null&&!p_wf_processId.equals("")){
			// Removes the last two colon segments of the definition id, as in "leave:3:2504" →
			// "leave:3" → "leave". The id needs at least two colons; otherwise lastIndexOf gives
			// -1 and substring throws.
			processDefinitionKey = p_wf_processId.substring(0, p_wf_processId.lastIndexOf(":"));
			processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));

		}
		BPMProcessBD bpmBd = new BPMProcessBD();
		// The pool record found by this key supplies the form and process ids; the getters below
		// assume a record is found.
		BPMProcessPO poolPO = bpmBd.loadBPMProcessPOByEzFlowKey(processDefinitionKey);
		String p_wf_pool_moduleId ="";
		String p_wf_pool_formtype = "";
		String p_wf_pool_processId = "";
		String p_wf_pool_processtype ="";
		String p_wf_tableId = "";
		// Values joined with "" become "null" when the property is null, but the table id uses ""
		// for a null form id.
		p_wf_pool_moduleId = poolPO.getPoolModuleId()+"";
		p_wf_pool_formtype = poolPO.getPoolFormType()+"";
		p_wf_pool_processId = poolPO.getPoolProcessId()+"";
		p_wf_pool_processtype = poolPO.getPoolProcessType()+"";
		p_wf_tableId = poolPO.getPoolProcessFormId()==null?"":poolPO.getPoolProcessFormId().toString();
		resultMap.put("p_wf_pool_processId", p_wf_pool_processId);
		resultMap.put("tableId", p_wf_tableId);
		
		return resultMap;
	}
	/**
	 * The input map must hold workId; a missing key becomes the text "null", which finds no row,
	 * so the classic branch runs with empty ids.
	 */
	public List getLogsByWorkId(Map map){
		String workId = map.get("workId")+"";
		List list = new ArrayList();
		Map _workMap = this.getWorkInfoForMapByworkId(workId);
		
		String worktable_id = _workMap.get("worktable_id")==null?"":_workMap.get("worktable_id").toString();
		String wf_work_id = (String)_workMap.get("wf_work_id");
		String workrecord_id = _workMap.get("workrecord_id")==null?"":_workMap.get("workrecord_id").toString();
		String workprocess_id = _workMap.get("workprocess_id")==null?"":_workMap.get("workprocess_id").toString();
		
		
		String isEzFlow = "0";
		String ezFlowTaskId = "0";
		String ezFlowProcessInstanceId = "0";
		isEzFlow = _workMap.get("isezflow")==null?"":_workMap.get("isezflow").toString();
		ezFlowTaskId = _workMap.get("ezflowtaskid")==null?"":_workMap.get("ezflowtaskid").toString();
		ezFlowProcessInstanceId = _workMap.get("ezflowprocessinstanceid")==null?"":_workMap.get("ezflowprocessinstanceid").toString();			
		// EzFlow items read their log by process instance; classic items read it by process, table
		// and record.
		if(isEzFlow.equals("1")){
			EzFlowLogService logService = new EzFlowLogService();
			list = logService.getEzFlowLogList(ezFlowProcessInstanceId);
		}else{
			list = new WorkFlowButtonBD().getAllDealWithLog(workprocess_id, worktable_id, workrecord_id);
		}
		return list;
	}
	/**
	 * Attachments come only from the classic workflow tables; an EzFlow item always gets an empty
	 * list.
	 */
	public List getAccByworkId(Map map){
		String workId = map.get("workId")+"";
		List list = new ArrayList();
		Map _workMap = this.getWorkInfoForMapByworkId(workId);
		
		String worktable_id = _workMap.get("worktable_id")==null?"":_workMap.get("worktable_id").toString();
		String wf_work_id = (String)_workMap.get("wf_work_id");
		String workrecord_id = _workMap.get("workrecord_id")==null?"":_workMap.get("workrecord_id").toString();
		String workprocess_id = _workMap.get("workprocess_id")==null?"":_workMap.get("workprocess_id").toString();
		
		String isEzFlow = "0";
		String ezFlowTaskId = "0";
		String ezFlowProcessInstanceId = "0";
		isEzFlow = _workMap.get("isezflow")==null?"":_workMap.get("isezflow").toString();
		ezFlowTaskId = _workMap.get("ezflowtaskid")==null?"":_workMap.get("ezflowtaskid").toString();
		ezFlowProcessInstanceId = _workMap.get("ezflowprocessinstanceid")==null?"":_workMap.get("ezflowprocessinstanceid").toString();			
		if(!isEzFlow.equals("1")){
			list = new WorkFlowButtonBD().getWorkAccessory(workprocess_id, worktable_id, workrecord_id);
		}
		return list;
	}
	
	/**
	 * 判断EzFlow职务级别是否与配置意见字段吻合
	 * @param userLevel
	 * @param operate
	 * @param dutyLevel
	 * @return
	 */
	public String isBindingCommentField(double userLevel, String operate, double dutyLevel){
		// Reads the rule as "dutyLevel operate userLevel": for "<" the result is "true" when
		// userLevel > dutyLevel. Example: user 5, rule "<", duty 3 → "true"; user 3 → "false". An
		// unknown operator returns "false", and a null operate fails at trim.
		String p_wf_DutyLevel = "false";
		operate = operate.trim();
		if(operate.equals("<")){
			if(userLevel>dutyLevel){
				p_wf_DutyLevel = "true";
			}else{
				p_wf_DutyLevel = "false";
			}
		}else if(operate.equals("<=")){
			if(userLevel>=dutyLevel){
				p_wf_DutyLevel = "true";
			}else{
				p_wf_DutyLevel = "false";
			}
		}else if(operate.equals("<>")){
			if(userLevel!=dutyLevel){
				p_wf_DutyLevel = "true";
			}else{
				p_wf_DutyLevel = "false";
			}
		}else if(operate.equals("=")){
			if(userLevel==dutyLevel){
				p_wf_DutyLevel = "true";
			}else{
				p_wf_DutyLevel = "false";
			}
		}else if(operate.equals(">")){
			// ">" and ">=" mirror the first two cases: user 2, rule ">=", duty 2 → "true", since 2
			// <= 2.
			if(userLevel<dutyLevel){
				p_wf_DutyLevel = "true";
			}else{
				p_wf_DutyLevel = "false";
			}
		}else if(operate.equals(">=")){
			if(userLevel<=dutyLevel){
				p_wf_DutyLevel = "true";
			}else{
				p_wf_DutyLevel = "false";
			}
		}
		logger.debug("p_wf_DutyLevel--isBindingCommentField--->"+p_wf_DutyLevel);
		return p_wf_DutyLevel;
	}
}
