/*
 * Connects callers that know a wf_work id, or a task, instance and user directly, to the EzFlow
 * workflow services. It can list next activities, submit a task to chosen steps, complete read
 * tasks, send work back, cancel or withdraw it, save draft comments and build tracking and list
 * data. Most public methods follow one path: resolve task, instance and holder through
 * getEzFlowInfoByworkId, load the task's open-info map (processDefMap), cut the definition key out
 * of its Activiti definition id, build typed form variables with loadVarMap and a comment map with
 * dealCommentMap, ask EzFlowMainService for next activities, complete the task, then tell the
 * business handler named by whir_classname through sysStatus or invokeFromExt. processDefMap is
 * passed between these helpers and written into along the way. For fixed forms, dealFieldFormType2
 * must run before dealCommentMap, because it rewrites the comment field that dealCommentMap reads.
 */
package com.cytenia.service.api.ezflowservice;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.assetManager.bd.CommentBD;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;
import com.cytenia.common.db.Dbutil;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.ProcessDefinitionImpl;
import com.cytenia.ezoffice.bpm.bd.BPMFormInfoBD;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.ezoffice.ezform.service.FormService;
import java.util.Iterator;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezflow.vo.IdentityVO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.formhandler.EzFlow;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowCommentEntity;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.WhirHttpRequest;
import com.cytenia.ezoffice.ezform.ui.UIBD;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.servlet.http.HttpServletRequest;
import org.activiti.engine.runtime.ProcessInstance;
import com.cytenia.service.api.system.UserService;

/**
 * Holds no per-instance state; its only two fields are static, so any instance can serve any call,
 * and every method creates the services it uses.
 */
public class EzFlowFowWorkFlowImpl {
	private static final int PAGE_SIZE=15;
	/**
	 * 进行日志打印
	 */
	private static Logger logger = Logger.getLogger(EzFlowFowWorkFlowImpl.class.getName());
	/**
	 * 根据workId 获取taskId、processInstanceId、当前办理人（userId、userName、userAccount）及workStauts
	 * @param workId 业务主键id
	 */
	public Map getEzFlowInfoByworkId(String workId) {
		// Joins the work row to the employee who currently holds it and returns six string
		// entries. Every key is present even when nothing is found, each defaulting to "". Values
		// are built by string concatenation, so a database NULL comes back as the text "null"
		// rather than null.
		Map resultMap=new HashMap();
	    // Because of the inner join on WF_CUREMPLOYEE_ID, a work with no current employee, or one
	    // whose employee row is gone, yields no row and all-empty results.
	    String sql = "select t.EZFLOWTASKID,t.EZFLOWPROCESSINSTANCEID, EMP_ID, emp.EMPNAME,emp.USERACCOUNTS , t.WORKSTATUS  from  wf_work  t ,org_employee emp  where  t.WF_CUREMPLOYEE_ID=emp.EMP_ID  and  wf_work_id=" + workId + "";
	    String taskId = "";
	    String processInstanceId = "";
	    String userId = "";
	    String userName = "";
	    String userAccount = "";
	    String workStauts = "";
	    CommentBD bd = new CommentBD();
		List list = null;
		// workId 直接拼入SQL，只接受数字主键
		if (workId != null && workId.matches("-?\\d+")) {
			// For example "1024" and "-7" pass the pattern, while null, "", "12a" or " 12" skip
			// the query, leaving list null so all six entries stay "".
			list = bd.getDataBySQL(sql);
		}
		if ((list != null) && (list.size() > 0)) {
			// Only the first row is read; the column order of the SELECT fixes the indexes 0 to 5
			// used below.
			Object[] obj = (Object[])list.get(0);
			taskId = obj[0] + "";
		    processInstanceId = obj[1] + "";
		    userId = obj[2] + "";
		    userName = obj[3] + "";
		    userAccount = obj[4] + "";
		    workStauts = obj[5] + "";					
		}
		resultMap.put("taskId",taskId);
		resultMap.put("processInstanceId",processInstanceId);
		resultMap.put("userId",userId);
		resultMap.put("userName",userName);
		resultMap.put("userAccount",userAccount);
		resultMap.put("workStauts",workStauts);
		return resultMap;
	}
	/**
	 * 作用: 得到下一步环节信息
	 * @param workId 业务主键id
	 * 返回列表中每一项为一个环节，结构如下：
	 *   activityId         环节id（结束环节为-2）
	 *   activityName       环节名称
	 *   aclass             是否可以添加下一步  1代表可以添加
	 *   noteRemindType     0 默认不发  1 默认就发   2随机改变
	 *   nowIsDeafultrAct   1代表是默认环节 ,0表示不是
	 *   _scopeId           受理范围
	 *   _scopeName         受理范围名称
	 *   _scopeType         受理范围类型
	 *   afterInsertTaskIds 下一步后置插入环节id
	 *   gateType           分支的环节类型
	 *   _isSingle          是否单人办理环节
	 *   defaultChooseType  下一环节默认选择标识
	 *   mustChooseType     必须办理环节标识
	 *   _readscopeId       阅知受理范围
	 *   _readscopeName     阅知受理范围名称
	 *   _readscopeType     阅知范围类型
	 * 当前环节不需选择下一环节时，只返回一项：-100、办理完毕、1
	 */
	public List getNextActivity(String workId)
	{
	   // Resolves the work to its current task, instance and holder and delegates. An unknown or
	   // non-numeric workId hands empty strings down, so the main overload looks up an empty
	   // taskId.
	   Map ezFlowMap = getEzFlowInfoByworkId(workId);
	   String taskId = ezFlowMap.get("taskId") + "";
	   String processInstanceId = ezFlowMap.get("processInstanceId") + "";
	   String userId = ezFlowMap.get("userId") + "";
	   String userName = ezFlowMap.get("userName") + "";
	   String userAccount = ezFlowMap.get("userAccount") + "";
	   return getNextActivity(taskId, processInstanceId, userId, userName, userAccount);
	}
	
	/*
	  根据workId 获取下一环节信息，inVarInfoMap 中可带批示意见等信息
	*/
	
	public List getNextActivity(String workId,Map inVarInfoMap)
	{
	   // Same resolution as the one-argument form, but inVarInfoMap is passed on, so a comment and
	   // commentField in it are written into the table data used for the lookup.
	   Map ezFlowMap = getEzFlowInfoByworkId(workId);
	   String taskId = ezFlowMap.get("taskId") + "";
	   String processInstanceId = ezFlowMap.get("processInstanceId") + "";
	   String userId = ezFlowMap.get("userId") + "";
	   String userName = ezFlowMap.get("userName") + "";
	   String userAccount = ezFlowMap.get("userAccount") + "";
	   return getNextActivity(taskId, processInstanceId, userId, userName, userAccount,inVarInfoMap);
	}
	
	
	/**
	 * A null inVarInfoMap skips the comment-field handling, so the table data is built without a
	 * comment.
	 */
	public List getNextActivity(String taskId , String processInstanceId , String userId ,String userName ,String userAccount)
	{
		return getNextActivity( taskId ,  processInstanceId ,  userId , userName ,userAccount,null);
	}
	
	/**
	 * Builds one 16-entry list per selectable next activity. It asks
	 * EzFlowMainService.findNextActivityByTaskId using the task's form variables and current table
	 * data, then resolves each activity's handler and reader scopes to ids. The Javadoc of
	 * getNextActivity(String) gives the entry order.
	 */
	public List getNextActivity(String taskId,String processInstanceId,String userId ,String userName ,String userAccount,Map inVarInfoMap)
	{
		// The scope variables declared below are reset at the top of each loop pass, so values
		// never carry over from one activity to the next.
		List resutlist=new ArrayList();
		
		//表单相关变量
		   String _scopeId  = "";
		   String _scopeName = "";
		   String _readscopeId  = "";
		   String _readscopeType  = "";
		   String _readscopeName  = "";
		   String gateType = "";
		   String afterInsertTaskIds = "";
		   String _isSingle = "0";//代表不是单人办理环节
		   String defaultChooseType = "0";
		   String mustChooseType = "0";
		   //流程相关变量
		   EzFlowMainService mainService =new EzFlowMainService();
		   
		   // waitingDeal makes getEzFlowOpenInfo read the task as a pending item of userAccount;
		   // updateProcess uses the same open type unless the step is -100.
		   String openType = "waitingDeal";//打开方式默认为 waitingDeal
		   //1.首先获取当前的用户信息
		   UserInfoVO curUserInfoVO  =new  UserInfoVO (userId , userName , userAccount );
		 //2.取出参数中的变量，包括当前环节id，流动活动id，当前业务的主id
		   EzFlowDealQueryService dealQueryService  = new EzFlowDealQueryService();
			// processDefMap is the hub for the rest of the method. The variable list, form keys,
			// business key, definition id, current activity and comment-field settings are read
			// from it, and later steps write back into it.
			Map  processDefMap  = dealQueryService.getEzFlowOpenInfo(null, null, openType, taskId, userAccount, null);
			
			String whir_processallVariables  = processDefMap.get("whir_processallVariables") +"";
			String whir_formKey = processDefMap.get("whir_formKey") +"";
			String whir_formKey_act = (processDefMap.get("whir_formKey_act")==null)?"":processDefMap.get("whir_formKey_act").toString();
			// A task-level form key wins. When the task has none (missing, empty or the text
			// "null"), the process-level whir_formKey is used, and that key is the form loadVarMap
			// reads field values from.
			if(whir_formKey_act==null || whir_formKey_act.equals("")||whir_formKey_act.equals("null"))whir_formKey_act=whir_formKey;
			String ezflowBusinessKey = (processDefMap.get("ezflowBusinessKey")==null)?"":processDefMap.get("ezflowBusinessKey").toString();
			String processDefinitionKey = processDefMap.get("processDefinitionId") +"";//这里没有processDefinitionKey
			
			
			//取得processDefinitionKey
			if(processDefinitionKey!=null&&!processDefinitionKey.equals(""))
			{
				// Cuts the last two ':'-separated parts off an Activiti definition id:
				// "leave:3:1204" becomes "leave:3" and then "leave". An id with fewer than two
				// colons, including the text "null" produced for a missing entry, makes substring
				// throw StringIndexOutOfBoundsException.
				processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));
				processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));
			}
			//3.构造参数Map---varMap
			
			Map varMap = loadVarMap(processDefinitionKey,  whir_processallVariables, whir_formKey_act , ezflowBusinessKey,  curUserInfoVO );
			//@Fn  comment字段  ----- begin
			Map extendMap = new HashMap();
			if (!CommonUtils.isEmpty(inVarInfoMap)) {

				
				String comment = inVarInfoMap.get("comment") + "";
				String commentType = inVarInfoMap.get("commentType") + ""; // comment
				
				logger.debug("开始  updateProcess  Map inVarInfoMap  commentType :" + commentType);
				
				String commentFileShowName = ""; 
				// Commas in the attachment name lists become '|'. The replaceAll under each if is
				// not inside it, so it also runs on the "" default, where it changes nothing.
				if (inVarInfoMap.get("commentFileShowName")!=null&&!inVarInfoMap.get("commentFileShowName").toString().equals("null")&&!inVarInfoMap.get("commentFileShowName").toString().equals(""))
					commentFileShowName=inVarInfoMap.get("commentFileShowName").toString();
					commentFileShowName= commentFileShowName.replaceAll(",", "|");
				String commentFileSaveName = ""; 
				if (inVarInfoMap.get("commentFileSaveName")!=null&&!inVarInfoMap.get("commentFileSaveName").toString().equals("null")&&!inVarInfoMap.get("commentFileSaveName").toString().equals(""))
					commentFileSaveName=inVarInfoMap.get("commentFileSaveName").toString();
					commentFileSaveName= commentFileSaveName.replaceAll(",", "|");
				// An absent attitude defaults to "0", the same default the shorter dealCommentMap
				// overloads pass.
				String commentAttitudeType = (inVarInfoMap.get("commentAttitudeType") == null) ? "0" : inVarInfoMap.get("commentAttitudeType").toString();
				logger.debug("开始  updateProcess  Map inVarInfoMap  commentAttitudeType :" + commentAttitudeType);
				String commentField = (inVarInfoMap.get("commentField") == null) ? "" : inVarInfoMap.get("commentField").toString();
				logger.debug("commentField----->" + commentField);
				// dealFieldFormType2 runs first because, for a fixed form, it rewrites
				// whir_nodeCommentField in processDefMap from a field code to the column name that
				// dealCommentMap reads. Here the explicit commentField overrides that entry inside
				// dealCommentMap.
				if (!CommonUtils.isEmpty(comment) && !CommonUtils.isEmpty(commentField)) {
					dealFieldFormType2(processDefMap);
					extendMap = dealCommentMap(processDefMap, comment, curUserInfoVO, commentType, commentFileShowName, commentFileSaveName, commentAttitudeType, commentField);
			
				} 
			}
			// @Fn  comment字段------  -- end
			extendMap.put("fromWhere", "CS");
			
			// invokeFromExt reads p_wf_moduleId from processDefMap and falls back to "1" when it
			// is absent. The value from the pool record found by loadVarMap is therefore copied in
			// first.
			processDefMap.put("p_wf_moduleId",varMap.get("p_wf_moduleId"));
			
			// Status "1" with needExeSyn "0" and no prebuilt map: invokeFromExt collects the
			// record's current field values into a fresh map but does not call the handler method.
			// That map becomes the table data the next-activity lookup sees.
			Map  tableValueMap =invokeFromExt(processDefMap,"1",extendMap,curUserInfoVO.getUserId(),null,"0"); 
			
			varMap.put("p_wf_tableValueMap",tableValueMap);//[需要提交的整表数据]
			//4.根据taskId (业务Id,环节id,varMap)来得到nextActivity
			Map  resultMap = mainService.findNextActivityByTaskId(taskId, varMap , curUserInfoVO , extendMap );
			List<ChoosedActivityVO> avos = new  ArrayList<ChoosedActivityVO>();
	        avos = (List<ChoosedActivityVO>)resultMap.get("nextActivitys");
	        String defaultActivity = resultMap.get("defaultActivity") + "";
	        gateType = "" + resultMap.get("gateType");
	        afterInsertTaskIds  =  (resultMap.get("afterInsertTaskIds")==null)?"":resultMap.get("afterInsertTaskIds") +"";
	        // For any of these seven gate types the caller is not asked to choose, and the else
	        // branch returns one three-entry item. For other gate types, a null or empty activity
	        // list gives an empty result.
	        if (!gateType.equals("GATEWAIT") && !gateType.equals("MULWAIT") && !gateType.equals("BACKTRACK_ACT_SEND")
	        		 && !gateType.equals("BACKTOBACK_SEND") && !gateType.equals("READED") &&
	        		 !gateType.equals("MULWAIT_TRAN") && !gateType.equals("TRAN_BACKTRACK_SEND")) {
	        if(avos != null && avos.size() > 0){
	        	//@Fn计算默认环节
	        	//思路： 如果中间没有，就选用第一个为默认环节，如果有，就选择中间为默认的环节 
				boolean haveDeafult = false;
				//计算默认环节，如果有，则显示
				if(defaultActivity!=null && !defaultActivity.equals("") && !defaultActivity.equals("null")){
					for(int i = 0; i < avos.size(); i++){
						ChoosedActivityVO avo = avos.get(i);
						if (avo.getActivityId().equals(defaultActivity)) {
							haveDeafult =true;
						}
					}
				}
				
				// One transactor service instance resolves every scope in the loop.
				EzFlowTransactorService  tranService   =new  EzFlowTransactorService();
				//遍历下一环节
				for(int i = 0; i < avos.size(); i++){

    				ChoosedActivityVO avo = avos.get(i);
					String activityId = avo.getActivityId();//环节id
					String activityName = avo.getActivityName();//环节名称
					String activitytype = avo.getActivityType();
					String aclass ="1";//是否可以继续进行环节选择（如果不能则不在往下选择人员，一般情况为可以）
					//是否结束
					if(activitytype != null && activitytype.equals("end")){
						// Under an XAND gate with more than one candidate, sub-process end
						// activities (ids starting with "sub_") are left out. Any other end
						// activity is reported under the id "-2", which updateProcess maps back to
						// endevent1.
						if (gateType.equals("XAND") && activityId.startsWith("sub_") && avos.size() > 1) {
						       continue;
						}		
						
						activityId = "-2";
					} 
					
			        String noteRemindType = avo.getNoteRemindType();
			        // Maps the stored reminder setting to a flag: null, "no", "null" or "" give
			        // "0", "defaultCheck" gives "1", and "defaultNoCheck" gives "2". Any other
			        // text is passed through unchanged.
			        if (noteRemindType == null || noteRemindType.equals("no") || noteRemindType.equals("null") || noteRemindType.equals("")) {
			            noteRemindType = "0";
			          }
			        if((noteRemindType != null) && (noteRemindType.equals("defaultCheck")))
			        	noteRemindType = "1";
			        if((noteRemindType != null) && (noteRemindType.equals("defaultNoCheck")))
			        	noteRemindType = "2";////随机选择的
							
			        // Kept so it can be compared with processInstanceId after the item is added.
			        String nProcessInstacneId =(avo.getProcessInstanceId() );
			        List tempList = new ArrayList();
			        tempList.add(activityId);//返回环节id
			        tempList.add(activityName);//返回环节名称
			        tempList.add(aclass);  //是否可以添加下一步  1代表可以添加
			        tempList.add(noteRemindType); //返回值 0 默认不发  1 默认就发   2随机改变
			        String nowIsDeafultrAct = "0";//1代表是默认环节
			        
			        // These per-activity defaults ("*0*" as scope, "scopes" as type) are what
			        // callers get when the transactor has no resolvable scope; only the branches
			        // below reassign them.
			        _scopeId      = "*0*";//返回受理范围
			        _scopeName    = "";
			        String _scopeType    = "scopes";
			        _isSingle = "0";          //是否单人办理环节
			        defaultChooseType = "0";    //返回下一环节默认选择标识
			        mustChooseType   = "0";     //必须办理环节标识
			        _readscopeId     = "*0*";   //返回受理范围
			        _readscopeName   = "";      //返回受理范围
			        _readscopeType   = "scopes";//返回受理范围类型
			        // Example: for offered ids [a, b, c] with defaultActivity "b", only b is
			        // flagged. With defaultActivity empty or "x", only a (index 0) is flagged.
			        if(haveDeafult){ //存在默认环节
			        	if (avo.getActivityId().equals(defaultActivity)) {
			                nowIsDeafultrAct = "1";
			            }
			        }else{
			        	if(i==0){
			        		nowIsDeafultrAct = "1";
			        	}
			        }
			        // Both choice flags come from the activity only when gateType is XX; under
			        // other gates they stay "0".
			        if (gateType.equals("XX")) {//异或分支时，取默认选择标识和必须选择标识
			        	/// 0,表示不是默认禁止选配线  ，1， 表示是默认分支选配线 
			        	 if(avo.getDefaultChooseType()!=null&&avo.getDefaultChooseType().equals("1")){
			        		 defaultChooseType="1";
			        	 }
			        	/// tran 标识为1表示为必须选配线，
			        	 if(avo.getMustChooseType()!=null&&avo.getMustChooseType().equals("1")){
			        		 mustChooseType="1";
			        	 }
			        }
			        tempList.add(nowIsDeafultrAct);
			        TransactorInfoVO dealTransactorInfoVO =  avo.getDealTransactorInfoVO();
			        TransactorInfoVO readTransactorInfoVO=  avo.getReadTransactorInfoVO();
			      //构造二个人员返回值
			        String transType = "";
					String  scopeIds = "";
					String  scopeNames = "";
					String  readtransType = "";
					String  readscopeIds = "";
					String  readscopeNames = "";
					if(dealTransactorInfoVO!=null){	
						transType = dealTransactorInfoVO.getType();
						scopeIds= dealTransactorInfoVO.getScopeIds();
						scopeNames= dealTransactorInfoVO.getScopeNames();
						 // isSingle is compared as the text "true"; any other value, including
						 // null, leaves the item marked as not single-handler.
						 if (dealTransactorInfoVO.getIsSingle()!=null&&dealTransactorInfoVO.getIsSingle().equals("true")) {
						   _isSingle = "1";
					     }
					}
					if(readTransactorInfoVO!=null){
						readtransType = readTransactorInfoVO.getType();
						readscopeIds   = readTransactorInfoVO.getScopeIds();
						 readscopeNames = readTransactorInfoVO.getScopeNames();
					}
					else{
						// Without a reader transactor the read scope becomes "-1" instead of
						// "*0*", so callers can tell a missing reader transactor from the default.
						_readscopeId = "-1";
					}
					
					//组装办理范围id
					String rangScope =""; //id
					// Only the four scope-bearing transactor types are resolved, and a "*0*" scope
					// is left as it is.
					if(!scopeIds.equals("*0*")&&(transType.equals("scopes")||transType.equals("users")||transType.equals("tree_scopes")||transType.equals("defaultUsers")))
					{
							  String  whir_processCanReadUsers = "";
							  String whir_processCanReadOrgs = "";
							  String whir_processCanReadGroups = "";
							  // scopeIds is a run of segments, each opened and closed by the same
							  // marker: '$' for user accounts, '*' for organisations, any other
							  // character for groups. After a segment, the index jumps past its
							  // closing marker. Trace "$zs$*12*@g1@": '$' closes at 2 giving
							  // "$zs$", '*' at 3 closes at 6 giving "*12*", '@' at 7 closes at 10
							  // giving "@g1@". Every segment must be closed, otherwise indexOf
							  // returns -1.
							  if (EzFlowUtil.judgeNull(scopeIds)) {
								  int nextPos;
								  for (int ii = 0; ii < scopeIds.length(); ii = nextPos, ii++) {
								        char flagCode = scopeIds.charAt(ii);
								        nextPos = scopeIds.indexOf(flagCode, ii + 1);
								        String str = scopeIds.substring(ii, nextPos + 1);
								        if (flagCode == '$')
								          whir_processCanReadUsers = whir_processCanReadUsers + str;
								        else if (flagCode == '*')
								          whir_processCanReadOrgs = whir_processCanReadOrgs + str;
								        else
								          whir_processCanReadGroups = whir_processCanReadGroups + str;
								      }
							  }
							  // Each service call converts one group of codes to ids, and the
							  // three results are concatenated in user, organisation, group order.
							  rangScope = tranService.dealUserAccountToUserId(whir_processCanReadUsers) + 
								      tranService.dealOrgserialtoOrgId(whir_processCanReadOrgs) + 
								      tranService.dealGroupCodeTogGroupId(whir_processCanReadGroups);
							  _scopeId = rangScope;
							  _scopeName = scopeNames;
							  	if(transType.equals("users")){
							  		_scopeType = "scopes_user";
							  	}else if(transType.equals("defaultUsers")){
									 _scopeType = "default_users";// 默认用户的id
							    }else if(transType.equals("tree_scopes")){
							    	 // A tree scope counts as users only when the resolved ids
							    	 // contain neither '@' nor '*'. Mixed or empty results keep
							    	 // the "scopes" type set at the top of the iteration.
							    	 if(rangScope!= null && !rangScope.equals("") && rangScope.indexOf("@") < 0 && rangScope.indexOf("*") < 0){
										
										_scopeType = "scopes_user";//范围中只有人员
									  }
							    }else{
							    	 _scopeType = "scopes";
							    }
							  
					}
					// 阅办理用户id---readrangScope
					String readrangScope =""; //id
					// Same parsing and resolution as the handler scope, applied to the reader
					// transactor and written to the _read variables.
					if(!readscopeIds.equals("*0*")&&(readtransType.equals("scopes")||readtransType.equals("users")||readtransType.equals("tree_scopes")||readtransType.equals("defaultUsers")))
					{
							  String  whir_processCanReadUsers = "";
							  String whir_processCanReadOrgs = "";
							  String whir_processCanReadGroups = "";
							  if (EzFlowUtil.judgeNull(readscopeIds)) {
								  int nextPos;
								  for (int ii = 0; ii < readscopeIds.length(); ii = nextPos, ii++) {
								        char flagCode = readscopeIds.charAt(ii);
								        nextPos = readscopeIds.indexOf(flagCode, ii + 1);
								        String str = readscopeIds.substring(ii, nextPos + 1);
								        if (flagCode == '$')
								          whir_processCanReadUsers = whir_processCanReadUsers + str;
								        else if (flagCode == '*')
								          whir_processCanReadOrgs = whir_processCanReadOrgs + str;
								        else
								          whir_processCanReadGroups = whir_processCanReadGroups + str;
								      }
							  }
							  readrangScope = tranService.dealUserAccountToUserId(whir_processCanReadUsers) + 
								      tranService.dealOrgserialtoOrgId(whir_processCanReadOrgs) + 
								      tranService.dealGroupCodeTogGroupId(whir_processCanReadGroups);
							  _readscopeId = readrangScope;
							  _readscopeName = readscopeNames;
							  	if(readtransType.equals("users")){
							  		_readscopeType = "scopes_user";
							  	}else if(readtransType.equals("defaultUsers")){
									 _readscopeType = "default_users";// 默认用户的id
							    }else if(readtransType.equals("tree_scopes")){
							    	 if(readrangScope!= null && !readrangScope.equals("") && readrangScope.indexOf("@") < 0 && readrangScope.indexOf("*") < 0){
										
										_readscopeType = "scopes_user";//范围中只有人员
									  }
							    }else{
							    	 _readscopeType = "scopes";
							    }
							  
					}
				    tempList.add(_scopeId);//返回受理范围
			        tempList.add(_scopeName);//返回受理范围
			        tempList.add(_scopeType);//返回受理范围类型
			        tempList.add(afterInsertTaskIds);//下一步后置插入环节id
			        tempList.add(gateType);  // 分支的环节类型
			        tempList.add(_isSingle);             //是否单人办理环节
			        tempList.add(defaultChooseType);    //返回下一环节默认选择标识
			        tempList.add(mustChooseType);     //必须办理环节标识
			        tempList.add(_readscopeId);        //返回受理范围
			        tempList.add(_readscopeName);       //返回受理范围
			        tempList.add(_readscopeType);       //返回受理范围类型
			        //返回格式----[环节id,环节Name,是否可以添加下一步,返回值 0 默认不发;1 默认就发;2随机改变,是否是默认环节,
			        //_scopeId ,_scopeName,_scopeType,afterInsertTaskIds
			        //gateType,isSigle,defaultChooseType,mustChooseType
			        //_readscopeId,_readscopeName,_readscopeType]
			        resutlist.add(tempList) ;
			        // 判断是否是同一个流程，不是则返回空
			        if(!nProcessInstacneId.equals(processInstanceId)){
			        	// A candidate that belongs to another process instance discards everything
			        	// collected so far, including earlier items, and stops the loop. The
			        	// caller then gets an empty list rather than a partial one.
			        	resutlist = new ArrayList();
			        	break;
			        }
				}
	        }
	        }
	        else{//当前环节不需选择下一环节，只返回办理完毕
	        	// This item has only three entries, unlike the sixteen of a normal item, so
	        	// callers must check the first entry for "-100" before reading further indexes.
	        	List tempList = new ArrayList();
	        	tempList.add("-100");//全部办理完成环节id
		        tempList.add("办理完毕");//环节名称
		        tempList.add("1");//是否可以添加下一步
	        	resutlist.add(tempList) ;
	           
	        }
		return resutlist;
	}

	/**
	 * Tablet variant of the lookup, with no table data and no comment handling (extendMap stays
	 * empty). It returns a map of gateType, gateNum, defaultActivity and resutlist. Each list item
	 * has eight entries: id, name, "1", reminder flag, default flag, scope id, scope name and
	 * scope type.
	 */
	public Map getNextActivity_ipad(String taskId, String processInstanceId,
			String userId, String userName, String userAccount) {
		List resutlist = new ArrayList();
		Map nextResultMap = new HashMap();

		EzFlowMainService mainService = new EzFlowMainService();

		// 获取资源信息
		String openType = "waitingDeal";

		UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, null,
				openType, taskId, userAccount, null);

		String whir_processallVariables = processDefMap
				.get("whir_processallVariables") + "";

		String whir_commentSortType = processDefMap
				.get("whir_commentSortType") == null ? "time_desc" : processDefMap
				.get("whir_commentSortType").toString();

		String whir_formKey = processDefMap.get("whir_formKey") + "";
		String whir_formKey_act = processDefMap.get("whir_formKey_act") == null ? ""
				: processDefMap.get("whir_formKey_act").toString();
		if (whir_formKey_act == null || whir_formKey_act.equals("")
				|| whir_formKey_act.equals("null")) {
			whir_formKey_act = whir_formKey;
		}
		// 实例id ezflowBusinessKey
		String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey") == null ? ""
				: processDefMap.get("ezflowBusinessKey").toString();

		String processDefinitionKey = processDefMap.get("processDefinitionId")
				+ "";
		if (processDefinitionKey != null && !processDefinitionKey.equals("")) {
			processDefinitionKey = processDefinitionKey.substring(0,
					processDefinitionKey.lastIndexOf(":"));
			processDefinitionKey = processDefinitionKey.substring(0,
					processDefinitionKey.lastIndexOf(":"));
		}
		Map varMap = loadVarMap(processDefinitionKey, whir_processallVariables,
				whir_formKey_act, ezflowBusinessKey, curUserInfoVO);
		String comment = "同意.";

		// 下一步自定义变量
		Map extendMap = new HashMap();

		// Unlike getNextActivity, varMap carries no p_wf_tableValueMap here.
		Map resultMap = mainService.findNextActivityByTaskId(taskId, varMap,
				curUserInfoVO, extendMap);
		List nextActivitys = new ArrayList();
		nextActivitys = (List) resultMap.get("nextActivitys");// 当前候选的执行路径

		String defaultActivity = resultMap.get("defaultActivity") + "";
		String gateType = resultMap.get("gateType") + "";
		String gateNum = resultMap.get("gateNum") + "";
		// In the waiting gate types, the single item is padded with empty strings to eight entries
		// so it has the same width as a normal item.
		if (gateType.equals("GATEWAIT") || gateType.equals("MULWAIT")
				|| gateType.equals("BACKTRACK_ACT_SEND")
				|| gateType.equals("BACKTOBACK_SEND")
				|| gateType.equals("READED")
				|| gateType.equals("MULWAIT_TRAN")
				|| gateType.equals("TRAN_BACKTRACK_SEND")) {// 处于等待状态
			List tempList = new ArrayList();
			tempList.add("-100");
			tempList.add("办理完毕");
			tempList.add("1");
			tempList.add("");
			tempList.add("");
			tempList.add("");
			tempList.add("");
			tempList.add("");
			resutlist.add(tempList);
		} else {
			if (nextActivitys != null && nextActivitys.size() > 0) {
				boolean haveDeafult = false;
				if (defaultActivity != null && !defaultActivity.equals("")
						&& !defaultActivity.equals("null")) {
					for (int i = 0; i < nextActivitys.size(); i++) {
						ChoosedActivityVO avo = (ChoosedActivityVO) nextActivitys
								.get(i);
						if (avo.getActivityId().equals(defaultActivity)) {
							haveDeafult = true;
						}
					}
				}
				EzFlowTransactorService tranService = new EzFlowTransactorService();
				for (int i = 0; i < nextActivitys.size(); i++) {
					ChoosedActivityVO avo = (ChoosedActivityVO) nextActivitys
							.get(i);
					String activityId = avo.getActivityId();//执行路径id
					String activityName = avo.getActivityName();//执行路径名称
					String activitytype = avo.getActivityType();//执行路径类型
					String aclass = "1";
					if (activitytype != null && activitytype.equals("end")) {
						if (gateType.equals("XAND") && activityId.startsWith("sub_") && nextActivitys.size() > 1) {
							// 并行网关下有多条路径时，跳过子流程的结束节点
							continue;
						}
						activityId = "-2";
					}
					String noteRemindType = avo.getNoteRemindType();
					if (noteRemindType == null || noteRemindType.equals("no")
					|| noteRemindType.equals("null")
					|| noteRemindType.equals("")) 
					{// 默认就不选中
						noteRemindType = "0";
					}
					if (noteRemindType != null
							&& noteRemindType.equals("defaultCheck")) {// 默认选中 , 可编辑
						noteRemindType = "1";
					}
					if (noteRemindType != null
							&& noteRemindType.equals("defaultNoCheck")) {// 默认选中 , 不可编辑
						noteRemindType = "2";
					}

					String nProcessInstacneId = avo.getProcessInstanceId();

					List tempList = new ArrayList();
					tempList.add(activityId);
					tempList.add(activityName);
					tempList.add(aclass);
					tempList.add(noteRemindType);

					// Per-iteration scope defaults, as in getNextActivity; this variant reports no
					// reader scope.
					String nowIsDeafultrAct = "0";
					String _scopeId = "*0*";
					String _scopeName = "";
					String _scopeType = "scopes";
					if (haveDeafult) {// 是否有节点前选设置
						if (avo.getActivityId().equals(defaultActivity)) {
							nowIsDeafultrAct = "1";// 当前路径为节点前选设置
						}
					} else {
						if (i == 0) {
							nowIsDeafultrAct = "1";
						}
					}
					tempList.add(nowIsDeafultrAct);// 当前路径为节点前选设置
					TransactorInfoVO dealTransactorInfoVO = avo
							.getDealTransactorInfoVO();
					String transType = "";
					String scopeIds = "";
					String scopeNames = "";
					String stylestr = "";
					if (dealTransactorInfoVO != null) {
						transType = dealTransactorInfoVO.getType();
						scopeIds = dealTransactorInfoVO.getScopeIds();
						scopeNames = dealTransactorInfoVO.getScopeNames();

					}

					String rangScope = "";
					if (!scopeIds.equals("*0*")
							&& (transType.equals("scopes")
									|| transType.equals("users")
									|| transType.equals("tree_scopes") || transType
									.equals("defaultUsers"))) {
						// 人员 过 群组
						String whir_processCanReadUsers = "";
						String whir_processCanReadOrgs = "";
						String whir_processCanReadGroups = "";
						if (EzFlowUtil.judgeNull(scopeIds)) {// 有执行人的情况下
							// 按首尾相同的标记字符逐段拆分：$ 人员，* 组织，其余为群组
							int ii = 0;
							while (ii < scopeIds.length()) {
								char flagCode = scopeIds.charAt(ii);
								int nextPos = scopeIds.indexOf(flagCode,
										ii + 1);
								String str = scopeIds.substring(ii,
										nextPos + 1);
								if (flagCode == '$') {// 人
									whir_processCanReadUsers += str;
								} else if (flagCode == '*') {// 行政组织
									whir_processCanReadOrgs += str;
								} else {// 自定义组
									whir_processCanReadGroups += str;
								}
								// Moving to nextPos + 1 starts the next segment just after the
								// closing marker. An unclosed segment gives nextPos -1, and the
								// substring call then fails.
								ii = nextPos + 1;
							}
						}

						rangScope = tranService
								.dealUserAccountToUserId(whir_processCanReadUsers)
								+ tranService
										.dealOrgserialtoOrgId(whir_processCanReadOrgs)
								+ tranService
										.dealGroupCodeTogGroupId(whir_processCanReadGroups);
						_scopeId = rangScope;
						_scopeName = scopeNames;
						if (transType.equals("users")) {
							_scopeType = "scopes_user";
						} else if (transType.equals("defaultUsers")) {
							_scopeType = "default_users";
						} else if (transType.equals("tree_scopes")) {
							if (rangScope != null && !rangScope.equals("")
									&& rangScope.indexOf("@") < 0
									&& rangScope.indexOf("*") < 0) {
								_scopeType = "scopes_user";
							}
						} else {
							_scopeType = "scopes";
						}
					}
					tempList.add(_scopeId);
					tempList.add(_scopeName);
					tempList.add(_scopeType);
					resutlist.add(tempList);
					// Same rule as getNextActivity: an activity in another process instance
					// empties the list and ends the loop.
					if (!nProcessInstacneId.equals(processInstanceId)) {
						// 循环子流程
						resutlist = new ArrayList();
						break;
					}
				}
			}
		}
		// gateNum is returned as text; it is "null" when the lookup gave no gateNum.
		nextResultMap.put("gateType", gateType);
		nextResultMap.put("gateNum", gateNum);
		nextResultMap.put("defaultActivity", defaultActivity);
		nextResultMap.put("resutlist", resutlist);

		return nextResultMap;
	}
	/**
	 * Short form that records the comment with comment type "0".
	 */
	public void completeRead(String taskId, String userId, String userName,
			String userAccount, String comment) {
		// 调用默认方法，传入默认值
		this.completeRead(taskId, userId, userName, userAccount, comment, "0");
	}
	/**
	 * 完成待阅任务并记录意见
	 * 
	 * @param taskId
	 *            待阅任务id
	 * @param commentType
	 *            意见类型
	 */
	public void completeRead(String taskId, String userId, String userName,
			String userAccount, String comment, String commentType) {
		// Completes a to-read task. The comment map is built from the pass-node comment field, and
		// the task is completed with gate type READED only when the lookup reports READED. Any
		// other gate type leaves the task open and records nothing.
		EzFlowMainService mainService = new EzFlowMainService();
		// 获取资源信息
		String openType = "waitingRead";

		UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, null,
				openType, taskId, userAccount, null);
		// isFormIpadRead "1" makes dealCommentMap take whir_passNodeCommentField instead of
		// whir_nodeCommentField, because no explicit commentField is given here.
		processDefMap.put("isFormIpadRead", "1");

		String whir_commentSortType = processDefMap
				.get("whir_commentSortType") == null ? "time_desc" : processDefMap
				.get("whir_commentSortType").toString();

		// 变量
		Map varMap = new HashMap();

		// 自定义变量
		Map extendMap = this.dealCommentMap(processDefMap, comment,
				curUserInfoVO,commentType);

		// as the page's complete: the lookup answers READED for a task to read, which is then completed
		Map resultMap = mainService.findNextActivityByTaskId(taskId, varMap, curUserInfoVO,
				extendMap);
		if ("READED".equals(resultMap.get("gateType"))) {
			// Completion passes no next activities and gateNum 0, so the read task is closed
			// without routing anywhere.
			mainService.completeTaskById(taskId, varMap, null, 0, "READED", curUserInfoVO, extendMap);
		}
	}
	// 根据文单id 提交流程到指定的下一步
	public boolean updateProcess(Object[] workVO) {
		// Submits the work's current task to the one next step the caller chose, with handler ids
		// in workVO[33] and the comment in workVO[30]. Index 34 holds the step: "-2" ends the
		// process through endevent1, and "-100" only records the comment. When workVO has at least
		// 53 entries, index 52 may name another task to complete in place of the work's own.
		logger.debug("开始  ezflow  updateProcess  Object []");
		boolean result = false;
		// 指定要提交的节点id
		String nextStep = workVO[34] + "";
		String nextAuser = workVO[13] + "";
		// 文单id
		String workId = workVO[15] + "";

		// 出现会签情况下，前台传入的taskId为节点对应多用户的子流程任务的id，
		String afterInsertTaskIds = "";
		if(workVO != null && workVO.length >= 53){
			afterInsertTaskIds = workVO[52] + "";		
		}

		// nextStep is built with + "", so a null entry arrives as "null" and the submission is
		// refused with false.
		if (nextStep == null || nextStep.equals("null")) {// 没有下一步
			return false;
		}

		if (nextStep.equals("-2")) {
			nextStep = "endevent1";
		}
		// 获取资源信息
		String openType = "waitingDeal";
		// -100 opens the task as dealed, which matches the comment-only path below.
		if (nextStep.equals("-100")) {
			openType = "dealed";
		}

		EzFlowMainService mainService = new EzFlowMainService();
		Map ezFlowMap = this.getEzFlowInfoByworkId(workId);
		String taskId = ezFlowMap.get("taskId") + "";
		String processInstanceId = ezFlowMap.get("processInstanceId") + "";

		String userId = ezFlowMap.get("userId") + "";
		String userName = ezFlowMap.get("userName") + "";
		String userAccount = ezFlowMap.get("userAccount") + "";
		UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
		
		//传入主流程，处理子流程
		String oldTaskId = "";
		// A usable afterInsertTaskIds that differs from the work's own task takes its place for
		// the lookup and completion. The original is kept as oldTaskId and sent to
		// completeTaskById.
		if(afterInsertTaskIds != null 
		   && !afterInsertTaskIds.equals("null")
		   && !afterInsertTaskIds.equals("") 
		   && !afterInsertTaskIds.equals("-1")
		   && !afterInsertTaskIds.equals(taskId)){
			oldTaskId = taskId;
			taskId = afterInsertTaskIds;
		}
		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, null,
				openType, taskId, userAccount, null);

		String whir_processallVariables = processDefMap
				.get("whir_processallVariables") + "";

		String whir_commentSortType = processDefMap
				.get("whir_commentSortType") == null ? "time_desc" : processDefMap
				.get("whir_commentSortType").toString();

		String whir_formKey = processDefMap.get("whir_formKey") + "";
		// 表单 和activiti 节点配置的 表单结合
		String whir_formKey_act = processDefMap.get("whir_formKey_act") == null ? ""
				: processDefMap.get("whir_formKey_act").toString();
		if (whir_formKey_act == null || whir_formKey_act.equals("")
				|| whir_formKey_act.equals("null")) {
			whir_formKey_act = whir_formKey;
		}
		// 实例id ezflowBusinessKey
		String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey") == null ? ""
				: processDefMap.get("ezflowBusinessKey").toString();
		// 启动发起人
		String whir_startUserName = processDefMap.get("whir_startUserName") == null ? ""
				: processDefMap.get("whir_startUserName").toString();
		String ezFlow_startTime = processDefMap.get("ezFlow_startTime") == null ? ""
				: processDefMap.get("ezFlow_startTime").toString();
		// 发起人单位
		String whir_startOrgName = processDefMap.get("whir_startOrgName") == null ? ""
				: processDefMap.get("whir_startOrgName").toString();
		// 流程名称
		String processDefinitionName = processDefMap
				.get("processDefinitionName") == null ? "" : processDefMap
				.get("processDefinitionName").toString();

		String whir_classname = processDefMap.get("whir_classname") == null ? ""
				: processDefMap.get("whir_classname").toString();

		// The comment map is built from the task's configured comment field. If none is configured
		// the map is empty, and the -100 path passes it to insert as it is, with commentStatus "1"
		// added.
		String comment = workVO[30] + "";
		// 自定义变量
		Map extendMap = this.dealCommentMap(processDefMap, comment,
				curUserInfoVO);

		if (nextStep.equals("-100")) {// 结束 只记意见
			// 意见
			EzFlowCommentService commentService = new EzFlowCommentService();
			extendMap.put("commentStatus", "1");
			commentService.insert(extendMap);
			return true;

		}

		String processDefinitionKey = processDefMap.get("processDefinitionId")
				+ "";
		if (processDefinitionKey != null && !processDefinitionKey.equals("")) {
			processDefinitionKey = processDefinitionKey.substring(0,
					processDefinitionKey.lastIndexOf(":"));
			processDefinitionKey = processDefinitionKey.substring(0,
					processDefinitionKey.lastIndexOf(":"));
		}
		Map varMap = loadVarMap(processDefinitionKey, whir_processallVariables,
				whir_formKey_act, ezflowBusinessKey, curUserInfoVO);

		Map resultMap = mainService.findNextActivityByTaskId(taskId, varMap,
				curUserInfoVO, extendMap);
		List nextActivitys = new ArrayList();
		nextActivitys = (List) resultMap.get("nextActivitys");// 当前候选的执行路径

		String defaultActivity = resultMap.get("defaultActivity") + "";
		String gateType = resultMap.get("gateType") + "";
		String gateNum = resultMap.get("gateNum") + "";
		int gateNumInt = 0;
		// gateNum must be numeric when present. "null" or "" leave 0, while any other text makes
		// parseInt throw NumberFormatException.
		if (gateNum != null && !gateNum.equals("null") && !gateNum.equals("")) {
			gateNumInt = Integer.parseInt(gateNum);
		}
		// Choosing the end step forces COMPLETE whatever gate type the lookup reported, and that
		// triggers the status sync after completion.
		if (nextStep.equals("endevent1")) {
			gateType = "COMPLETE";
		}

		// 具体的 办理人ids
		String operIds = workVO[33] + "";

		String mainNextActivityId = nextStep + "";

		String.valueOf(workVO[37]);
		String nextActivityName = "";
		// The name of the chosen step is copied from the matching offered activity; if it is not
		// among them, the name stays "".
		if (nextActivitys != null && nextActivitys.size() > 0) {
			for (int j = 0; j < nextActivitys.size(); j++) {
				ChoosedActivityVO avo = (ChoosedActivityVO) nextActivitys
						.get(j);
				if (avo.getActivityId() != null
						&& avo.getActivityId().equals(mainNextActivityId)) {
					nextActivityName = avo.getActivityName();
				}

			}
		}
		// Builds a one-item list carrying the comma-separated handler ids;
		// dealChoosedNextActivitys returns null when the step id is blank.
		List choosedNextActivitys = this.dealChoosedNextActivitys(
				mainNextActivityId, nextActivityName, processInstanceId,
				operIds);

		String needMailRemind = "0";
		String needSmsRemind = "0";
		String smsContent = "";

		// Reminder settings are read only from arrays longer than 48 entries. Shorter arrays keep
		// mail and SMS at "0" and an empty SMS text.
		if (workVO.length > 48) {

			if (workVO[47] != null && !workVO[47].toString().equals("null")) {
				needMailRemind = workVO[47] + "";
			}

			if (workVO[48] != null && !workVO[48].toString().equals("null")) {
				needSmsRemind = workVO[48] + "";
			}
			if (workVO[49] != null && !workVO[49].toString().equals("null")) {
				smsContent = workVO[49] + "";
			}
			if (smsContent == null || smsContent.equals("")
					|| smsContent.equals("null")) {
				smsContent = "新待批文件提醒\n[" + whir_startUserName + "]的"
						+ processDefinitionName + "等待你的办理!";

			}
		}
		extendMap.put("sendNeedNoteType", needSmsRemind);
		extendMap.put("sendNeedMailType", needMailRemind);
		// 短信内容
		extendMap.put("whir_noteContent", smsContent);
		// oldTaskId is never null here, so the key is always put, as "" when no substitute task
		// was used.
		if(oldTaskId != null && !oldTaskId.equals("null")){
			extendMap.put("oldTaskId", oldTaskId);
		}

		mainService.completeTaskById(taskId, varMap, choosedNextActivitys,
				gateNumInt, gateType, curUserInfoVO, extendMap);
		logger.debug("gateType :" + gateType);
		// After completion, a COMPLETE gate tells the business handler (whir_classname) that the
		// record reached status "100". The instance id is re-read from processDefMap, which
		// belongs to the task actually completed.
		if (gateType != null && gateType.equals("COMPLETE")) {// 如果流程结束则做一些对应的工作
			// 调用通用接口 获取类
			Map inVarMap = new HashMap();
			inVarMap.put("p_wf_recordId", ezflowBusinessKey);
			inVarMap.put("p_wf_workStatus", "100");
			inVarMap.put("p_wf_curUserId", userId);
			inVarMap.put("domainId", "0");
			inVarMap.put("p_wf_formKey", whir_formKey);// 表单key

			inVarMap.put("p_wf_pool_processId", "");
			inVarMap.put("p_wf_tableId", "");

			processInstanceId = processDefMap.get("processInstanceId") + "";

			inVarMap.put("p_wf_processInstanceId", processInstanceId);

			this.sysStatus(inVarMap, whir_classname);

		}

		result = true;
		return result;
	}
	/**
	 * Map-based submission. nextActList lists the chosen steps as maps with activityId,
	 * activityName, userIds, userNames, readuserIds, readuserNames and whir_priority plus the id.
	 * The rest of inVarInfoMap supplies the comment, attachments and reminders, and either a
	 * workId or the task, instance and user directly. Returns false only when nextActList is
	 * missing; the other paths that finish return true.
	 */
	public boolean updateProcess(Map inVarInfoMap) {
		logger.debug("开始  updateProcess  Map inVarInfoMap");
		boolean result = false;
		
		String afterInsertTaskIds = "";
		
		// inVarInfoMap must not be null: the nextActList read below uses it without a check.
		if(inVarInfoMap!=null && inVarInfoMap.get("afterInsertTaskIds")!=null ){
			afterInsertTaskIds = inVarInfoMap.get("afterInsertTaskIds")+"";
		}
		
		String openType = "waitingDeal";//读取流程信息的标示
		
		String OnlyOneNextStep = "";//下一步骤 endevent1为结束      -100为完成该任务但是不流转
		
		//下一步骤
		if(inVarInfoMap.get("nextActList")==null ){
			return false;
		}
		
		List<Map<String,Object>> nextActList = (List<Map<String,Object>>)inVarInfoMap.get("nextActList");
		
		// Only a single chosen step is inspected for the special ids. With two or more steps,
		// OnlyOneNextStep stays "" and neither the end nor the comment-only path is taken.
		if(nextActList!=null && nextActList.size()==1 ){
			Map actMap = nextActList.get(0);
			OnlyOneNextStep = actMap.get("activityId")+"";//下一步骤ID
			logger.debug("OnlyOneNextStepOnlyOneNextStep:"+OnlyOneNextStep);
			if(OnlyOneNextStep.equals("-2") ){
				//结束
				OnlyOneNextStep="endevent1";
			}
			if(OnlyOneNextStep.equals("-100") ){
				//不流转该任务，直接完成 新增审批意见
				openType = "dealed";//设置 展现信息的标识为dealed
			}
		}
		
		String taskId  = "";//任务ID
		String processInstanceId  = "";//流程实例ID
		
		String userId = "";
		String userName = "";
		String userAccount = "";
		String a_taskId = "";
		
		// 根据workid查询流程信息
		String workId = inVarInfoMap.get("workId") + "";// 信息ID
		EzFlowMainService mainService = new EzFlowMainService();
		// A workId takes priority; the task, instance and user from the map are used only when it
		// is absent. a_taskId keeps the original task id for the debug lines below.
		if (workId != null && !workId.equals("") && !workId.equals("null")) {
			Map ezFlowMap = getEzFlowInfoByworkId(workId);
			taskId =  ezFlowMap.get("taskId")+"";
			processInstanceId =  ezFlowMap.get("processInstanceId")+"";
			userId =  ezFlowMap.get("userId")+"";
			userName =  ezFlowMap.get("userName")+"";
			userAccount =  ezFlowMap.get("userAccount")+"";
			a_taskId =  ezFlowMap.get("taskId")+"";
		}else{//页面提交的信息
			taskId  = inVarInfoMap.get("taskId")+"";//任务ID
			processInstanceId  = inVarInfoMap.get("processInstanceId")+"";//流程实例ID
			userId = inVarInfoMap.get("userId")+"";
			userName = inVarInfoMap.get("userName")+"";
			userAccount = inVarInfoMap.get("userAccount")+"";
			a_taskId =inVarInfoMap.get("taskId")+"";
		}
		UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
		
		String oldTaskId="";
		// Same substitution as the array form: a distinct afterInsertTaskIds becomes the task to
		// complete, and the original task becomes oldTaskId, which switches on the transfer
		// handling further down.
		if( afterInsertTaskIds != null && !afterInsertTaskIds.equals("null") && !afterInsertTaskIds.equals("") && !afterInsertTaskIds.equals("-1") && !afterInsertTaskIds.equals(taskId)){
			oldTaskId=taskId;
			taskId = afterInsertTaskIds;//批转的时候，taskId为批转任务id
		}
		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, null, openType, taskId, userAccount, null);
		
		String whir_processallVariables  = processDefMap.get("whir_processallVariables")+"";//所有变量
        String whir_commentSortType  = processDefMap.get("whir_commentSortType")==null?"time_desc":processDefMap.get("whir_commentSortType")+"";//审批意见排序 默认为时间降序
        String whir_formKey = processDefMap.get("whir_formKey")+"";
        String whir_formKey_act = processDefMap.get("whir_formKey_act")==null?"":processDefMap.get("whir_formKey_act")+"";
        if(whir_formKey_act==null || whir_formKey_act.equals("") || whir_formKey_act.equals("null")){
        	whir_formKey_act = whir_formKey;
        }
        String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey")==null?"":processDefMap.get("ezflowBusinessKey")+"";
        String whir_startUserName = processDefMap.get("whir_startUserName")==null?"":processDefMap.get("whir_startUserName")+"";
        String ezFlow_startTime = processDefMap.get("ezFlow_startTime")==null?"":processDefMap.get("ezFlow_startTime")+"";
        String whir_startOrgName = processDefMap.get("whir_startOrgName")==null?"":processDefMap.get("whir_startOrgName")+"";
        String processDefinitionName = processDefMap.get("processDefinitionName")==null?"":processDefMap.get("processDefinitionName")+"";
        
        String whir_classname = processDefMap.get("whir_classname")==null?"":processDefMap.get("whir_classname")+"";//系统业务标识
		
		String comment  = inVarInfoMap.get("comment")+""; //审批意见
		String commentType  = inVarInfoMap.get("commentType")+""; //审批签批意见标题
		String commentFileShowName = "";			// 审批附件名
		if(inVarInfoMap.get("commentFileShowName") != null 
				&& !inVarInfoMap.get("commentFileShowName").toString().equals("null") 
				&& !inVarInfoMap.get("commentFileShowName").toString().equals("")){
			commentFileShowName = inVarInfoMap.get("commentFileShowName").toString();		// 审批附件名
			commentFileShowName = commentFileShowName.replaceAll(",", "|");
		}
		
		String commentFileSaveName = "";			// 审批附件保存名
		if(inVarInfoMap.get("commentFileSaveName") != null 
				&& !inVarInfoMap.get("commentFileSaveName").toString().equals("null") 
				&& !inVarInfoMap.get("commentFileSaveName").toString().equals("")){
			commentFileSaveName = inVarInfoMap.get("commentFileSaveName").toString();		// 审批附件保存名
			commentFileSaveName = commentFileSaveName.replaceAll(",", "|");
		}
		
		logger.debug("开始  updateProcess  Map inVarInfoMap  commentType :"+commentType);
		String commentAttitudeType  = inVarInfoMap.get("commentAttitudeType") == null?"0":inVarInfoMap.get("commentAttitudeType")+""; 
		logger.debug("开始  updateProcess  Map inVarInfoMap  commentAttitudeType :"+commentAttitudeType);
		String commentField  = inVarInfoMap.get("commentField") == null?"":inVarInfoMap.get("commentField")+""; 
		logger.debug("commentField----->"+commentField);
		//审批信息处理
		dealFieldFormType2(processDefMap);
		Map extendMap = dealCommentMap(processDefMap, comment, curUserInfoVO, commentType, commentFileShowName, commentFileSaveName, commentAttitudeType, commentField);
		
		// whir_dealTips is copied only when present and not the text "null"; it reaches
		// completeTaskById through extendMap.
		if(inVarInfoMap.get("whir_dealTips") != null && !inVarInfoMap.get("whir_dealTips").toString().equals("null")  ){
			extendMap.put("whir_dealTips", inVarInfoMap.get("whir_dealTips").toString());
		}
		
		if (nextActList != null && nextActList.size()>0) {
			
			String _activityId = "";
			String _priority = "";
			for (int i = 0; i < nextActList.size(); i++) {
				Map _actMap = nextActList.get(i);
				_activityId =  _actMap.get("activityId")+"";//下一步骤ID
				// Each chosen step's priority is read from its own map under "whir_priority" plus
				// its id (step "usertask3" reads whir_priorityusertask3) and stored in extendMap
				// under the same key. A missing one is stored as the text "null".
				_priority = _actMap.get("whir_priority"+_activityId)+"";//下一步骤的优先级
				extendMap.put("whir_priority"+_activityId, _priority);//记录下一步骤 的优先级
			}
		}

        // This is the field name checked on the comment-only path: the node's configured field
        // after the fixed-form rewrite, unless the caller passed commentField.
        String ezFlow_commentField = processDefMap.get("whir_nodeCommentField")==null?"":processDefMap.get("whir_nodeCommentField")+"";
        
        if(!CommonUtils.isEmpty(commentField)){
        	ezFlow_commentField = commentField;
        }
		logger.debug("开始  updateProcess    OnlyOneNextStep :"+OnlyOneNextStep);
		//自动生成批示意见，此时只有当前节点存在该域，才保存数据
		if(!oldTaskId.equals("")){//批转
			// This changes only processDefMap. extendMap was already built above, and the transfer
			// block below rebuilds it for the old activity.
			processDefMap.put("whir_nodeCommentField", "autoCommentField");
		}
		// On the comment-only path, the comment is stored finished (status "1") only if a field is
		// set and dealCommentMap produced an activityId, which it does only when it resolved a
		// comment field.
		if(OnlyOneNextStep.equals("-100") && EzFlowUtil.judgeNull(ezFlow_commentField) && !ezFlow_commentField.equals("nullCommentField") && extendMap.get("activityId")!=null){
			
			EzFlowCommentService commentService = new EzFlowCommentService();
			extendMap.put("commentStatus", "1");
			commentService.insert(extendMap);
		}
		if(OnlyOneNextStep.equals("-100") ){
			//不流转 直接办结的情况，只处理批示意见
			return true;
		} 
		
		logger.debug("a_taskId:"+a_taskId);
		logger.debug("afterInsertTaskIds:"+afterInsertTaskIds);
		logger.debug("oldTaskId:"+oldTaskId);
		logger.debug("taskId:"+taskId);
		if(!oldTaskId.equals("")){//批转
			logger.debug("nullCommentField:"+ezFlow_commentField.equals("nullCommentField"));
			String oldActId = "";
			String oldActName = "";
			String _ezFlow_commentField = "";
			String oldwhir_commentRangeEmpId = "";
			// Looks up the substituted-for task in history to get its activity id (TASK_DEF_KEY_)
			// and name. A failed query leaves both empty and is only printed.
			String asql = "select  TASK_DEF_KEY_,NAME_ from  EZ_FLOW_HI_TASKINST   where  ID_=:v_oldTaskId";
			Dbutil dbutil = new Dbutil(); 
			Map varMap = new HashMap();
			varMap.put("v_oldTaskId", oldTaskId);
			try {
				List list = dbutil.getDataListBySQL(asql, varMap);
				if (list != null && list.size() > 0) {
					Object[] aobj = (Object[]) list.get(0);//TASK_DEF_KEY_ =act_id 放此处
					oldActId = aobj[0]+"";
					oldActName = aobj[1]+"";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			List<ActivityImpl> actList = null;
			EzFlowProcessDefinitionService dservice = new EzFlowProcessDefinitionService();
			String __processDefinitionId = processDefMap.get("processDefinitionId")+"";
			logger.debug("__processDefinitionId:"+__processDefinitionId);
			// The definition is loaded to read activity properties. It must exist for the id in
			// processDefMap, because getActivities is called on it without a check.
			ProcessDefinitionImpl  processDefinition = dservice.getProcessDefinitionInfoById(__processDefinitionId);
			
			actList = processDefinition.getActivities();
			logger.debug("__processDefinitionId  actList.size() :"+actList.size());
			logger.debug("processDefinition.getName():"+processDefinition.getName());
			ActivityImpl _a = processDefinition.findActivity(oldActId);
			if( _a != null  ){
				logger.debug("  processDefinition.findActivity    whir_nodeCommentField   :"+_a.getProperty("whir_nodeCommentField")); 				
			}else{
				logger.debug(" processDefinition.findActivity    whir_nodeCommentField   is null"); 
			}
			ActivityImpl _b = processDefinition.getInitial();
			if( _b != null  ){
				logger.debug("  processDefinition.findActivity    getInitial is not null   :"); 				
			}else{
				logger.debug(" processDefinition.findActivity    getInitial   is null"); 
			}
			// Scans all activities for the old one to read its comment field and comment range;
			// the findActivity and getInitial calls above only feed log lines.
			for(int jj=0;jj<actList.size();jj++){
				ActivityImpl a = actList.get(jj);
				logger.debug("__processDefinitionId  a.getId()  :"+a.getId()+"    "+oldActId+" ");

				if (a.getId().equals(oldActId) ) {
					//此处补充本批转节点的 批示意见字段权限值 whir_commentField
					logger.debug("whir_nodeWriteField :"+a.getProperty("whir_nodeCommentField"));
					_ezFlow_commentField =  a.getProperty("whir_nodeCommentField")+"";
					
					oldwhir_commentRangeEmpId = a.getProperty("whir_commentRangeEmpId")+"";
				}
			} 
			logger.debug("_ezFlow_commentField:"+_ezFlow_commentField);
			logger.debug("oldActId:"+oldActId);
			// An old activity without its own comment field falls back to autoCommentField, so a
			// comment is still stored for the transfer.
			if(_ezFlow_commentField == null  || _ezFlow_commentField.equals("") || _ezFlow_commentField.equals("null") ){
				_ezFlow_commentField = "autoCommentField";
			}
			logger.debug("autoCommentField:"+_ezFlow_commentField);
			extendMap.put("commentField", _ezFlow_commentField);
			extendMap.put("activityId", oldActId);
			extendMap.put("activityName", oldActName);
			//原节点存在批示意见域时才插入批示意见
			if( EzFlowUtil.judgeNull(_ezFlow_commentField) && !_ezFlow_commentField.equals("nullCommentField") ){
				
				// The _temp_ entries make dealCommentMap use the old activity's field, id, name
				// and comment range instead of the current task's; they remain in processDefMap
				// afterwards.
				processDefMap.put("_temp_whir_nodeCommentField",_ezFlow_commentField);
				processDefMap.put("_temp_curActivityId",oldActId);
				processDefMap.put("_temp_curActivityName",oldActName);
				processDefMap.put("_temp_whir_commentRangeEmpId",oldwhir_commentRangeEmpId);
				// This shorter overload passes no attachment names or attitude, so they take the
				// "" and "0" defaults. The map is replaced, so the priorities and whir_dealTips
				// put into the earlier extendMap are not in the new one.
				extendMap = dealCommentMap(processDefMap, comment, curUserInfoVO, commentType);
				logger.debug("activityId:"+ezFlow_commentField.equals("activityId"));
				if( extendMap.get("activityId")!=null ){
					EzFlowCommentService commentService = new EzFlowCommentService();
					extendMap.put("commentStatus", "1");
					logger.debug("开始 插入 批示意见 :");
					commentService.insert(extendMap);
				}
			}
			// Marking commentField as nullCommentField makes invokeFromExt skip the comment
			// entries, so the comment is not written into the table data a second time.
			extendMap.put("commentField", "nullCommentField");
		}



		String processDefinitionKey = processDefMap.get("processDefinitionId") + "";
		// 由流程定义ID截取出流程定义key
		if (processDefinitionKey != null && !processDefinitionKey.equals("")) {
			processDefinitionKey = processDefinitionKey.substring(0,processDefinitionKey.lastIndexOf(":"));
			processDefinitionKey = processDefinitionKey.substring(0,processDefinitionKey.lastIndexOf(":"));
		}
		// 外部变量集合
		Map varMap = loadVarMap(processDefinitionKey,whir_processallVariables, whir_formKey_act, ezflowBusinessKey, curUserInfoVO);

		// Same hand-off as in getNextActivity: invokeFromExt chooses its form branch from
		// p_wf_moduleId.
		processDefMap.put("p_wf_moduleId", varMap.get("p_wf_moduleId"));

		// First pass, status "1", without running the handler: it gathers the table data for the
		// lookup, and the map is reused by the second pass below.
		Map tableValueMap = invokeFromExt(processDefMap, "1", extendMap, curUserInfoVO.getUserId(), null, "0");
		varMap.put("p_wf_tableValueMap", tableValueMap);
		Map resultMap = mainService.findNextActivityByTaskId(taskId, varMap,curUserInfoVO, extendMap);
		List nextActivitys = new ArrayList();
		nextActivitys = (List) resultMap.get("nextActivitys");//下一步骤所有分支
		
		
		String defaultActivity = resultMap.get("defaultActivity") + "";//默认下一步
		String gateType = resultMap.get("gateType")+""; //节点流转路径分支标识，又或者是此次流转是整个流程结束
		String gateNum = resultMap.get("gateNum")+"";
		int gateNumInt = 0;
		if (gateNum != null && !gateNum.equals("null") && !gateNum.equals("")) {
			gateNumInt = Integer.parseInt(gateNum);//下一步流转数量,当多个下一步骤时需要
		}
		
		//根据activityId 来判断，endevent为结束
		if(OnlyOneNextStep.equals("endevent1") ){
			gateType = "COMPLETE";
		}
		
		
		
		// Maps each chosen step to a ChoosedActivityVO, filling names missing from nextActList
		// from nextActivitys, and appends the sub-process end activities the lookup found.
		List choosedNextActivitys = dealChoosedNextActivitys(nextActivitys,
				nextActList, processInstanceId);
		//是否邮件提醒 ，是否短信提醒
		String needMailRemind = "0";
		String needSmsRemind = "0";
		String smsContent = "";
		// Reminder entries are taken as given unless missing or the text "null"; the default SMS
		// text applies when the text is "" or "null".
		if(inVarInfoMap.get("needMailRemind") != null && !inVarInfoMap.get("needMailRemind").toString().equals("null")   ){
			needMailRemind = inVarInfoMap.get("needMailRemind").toString();
		} 
		if(inVarInfoMap.get("needSmsRemind") != null && !inVarInfoMap.get("needSmsRemind").toString().equals("null")   ){
			needSmsRemind = inVarInfoMap.get("needSmsRemind").toString();
		}
		if(inVarInfoMap.get("smsContent") != null && !inVarInfoMap.get("smsContent").toString().equals("null")  ){
			smsContent = inVarInfoMap.get("smsContent").toString();
		}
		if( smsContent== null || smsContent.equals("") || smsContent.equals("null")){
			smsContent = "新待批文件提醒"+"\n"+"["+whir_startUserName+"]的"+processDefinitionName+"等待你的办理!";//短信内容
		}
		
		extendMap.put("sendNeedNoteType", needSmsRemind);
		extendMap.put("sendNeedMailType", needMailRemind);
		extendMap.put("whir_noteContent", smsContent);
		if(oldTaskId != null && !oldTaskId.equals("null") ){
			extendMap.put("oldTaskId", oldTaskId);//补充批转前的任务ID
		}
		
		mainService.completeTaskById(taskId, varMap, choosedNextActivitys,gateNumInt, gateType, curUserInfoVO, extendMap);
		
		//gateType == COMPLETE 表示系统业务状态需要修改
		if(gateType!=null && gateType.equals("COMPLETE") ){
			Map inVarMap = new HashMap();
			inVarMap.put("p_wf_recordId", ezflowBusinessKey);
			inVarMap.put("p_wf_workStatus", "100");
			inVarMap.put("p_wf_curUserId",userId);
			inVarMap.put("domainId", "0");
			inVarMap.put("p_wf_formKey", whir_formKey);
	
			inVarMap.put("p_wf_pool_processId", "");
			inVarMap.put("p_wf_tableId", "");
			processInstanceId = processDefMap.get("processInstanceId")+"";
			inVarMap.put("p_wf_processInstanceId",processInstanceId);
			sysStatus(inVarMap,whir_classname);
			// The second pass reuses tableValueMap, so nothing is rebuilt and the handler is
			// called (needExeSyn "1"). A COMPLETE gate calls its complete-data method with status
			// "100"; any other gate calls its update-data method with status "1".
			tableValueMap = invokeFromExt(processDefMap, "100", extendMap, curUserInfoVO.getUserId(), tableValueMap, "1");
		}else{
			tableValueMap = invokeFromExt(processDefMap, "1", extendMap, curUserInfoVO.getUserId(), tableValueMap, "1");
		}
		result = true;
		return result;
	}

	/**
	 * dealFieldFormType。处理固定表单的参数 主要是将出现的2格式的字符串 $|$ 转换为 字段名称
	 * 
	 * @param processDefMap
	 *            主要是 p_wf_formKey p_wf_concealField p_wf_cur_ModifyField
	 *            p_wf_curCommField 这样的参数
	 */
	protected void dealFieldFormType2(Map processDefMap) {
		// For fixed forms (pool form type "2"), translates field codes in the node settings into
		// column names from the form's fixed-field list, where row[0] is the code and row[5] the
		// column. Other form types return without changing processDefMap. The pool record for the
		// derived definition key must exist, because its getters are called without a check.
		logger.debug("进入 手机 dealFieldFormType2  ");
		// 首先对这条记录对应的模板 进行处理
		BPMFormInfoBD bpmFormInfoBD = new BPMFormInfoBD();

		String p_wf_formKey = processDefMap.get("whir_formKey") + "";
		String p_wf_concealField = processDefMap.get("whir_nodeHiddenField") + "";
		String p_wf_cur_ModifyField = processDefMap.get("whir_nodeWriteField") + "";

		String processDefinitionKey = processDefMap.get("processDefinitionId") + "";
		if (processDefinitionKey != null && !processDefinitionKey.equals("")) {
			processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));
			processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));
		}

		BPMProcessBD bd = new BPMProcessBD();
		BPMProcessPO poolPO = bd.loadBPMProcessPOByEzFlowKey(processDefinitionKey);
		// 这个电子流程的id
		String p_wf_pool_moduleId = poolPO.getPoolModuleId() + "";
		// 这个电子流程的表单控件类型 1边熟流表单 2 固定表单
		String p_wf_pool_formType = poolPO.getPoolFormType() + "";
		String p_wf_pool_processId = poolPO.getPoolProcessId() + "";// MODULE_FIELD
		String p_wf_processType = poolPO.getPoolProcessType() + "";
		logger.debug("手机 p_wf_pool_formType:" + p_wf_pool_formType);
		if (!p_wf_pool_formType.equals("2"))// 不是固定表单,就不进行转换处理
		{
			return;
		}

		// 首先对 "评论" 和 通过意见进行处理
		// 评论字段
		String whir_nodeCommentField = processDefMap.get("whir_nodeCommentField") == null ? "" : processDefMap
				.get("whir_nodeCommentField").toString();
		String whir_passNodeCommentField = processDefMap.get("whir_passNodeCommentField") == null ? "" : processDefMap
				.get("whir_passNodeCommentField").toString();
		List list = bpmFormInfoBD.getFixedFieldByFormCode(p_wf_formKey);

		logger.debug("手机   dealFieldFormType2  p_wf_formKey:" + p_wf_formKey);
		StringBuffer logdealFieldFormType2Info = new StringBuffer();

		// Example: "$f1,,f2$" loses its first and last characters to give "f1,,f2", collapses to
		// "f1,f2", and with rows (f1 → COL_A) and (f2 → COL_B) becomes "$COL_A$$COL_B$". Codes
		// without a matching row are dropped, and values of two characters or fewer are kept
		// unchanged.
		if (p_wf_cur_ModifyField != null && p_wf_cur_ModifyField.length() > 2) {
			int listsize = list.size();
			Object[] obj = null;
			String p_wf_cur_ModifyField_real = "";
			// 首先去掉头尾的$ 1
			String p_wf_cur_ModifyField_ = p_wf_cur_ModifyField.substring(1, p_wf_cur_ModifyField.length() - 1);
			// 替换掉 ,,和 ,, 剩下唯一的,
			p_wf_cur_ModifyField_ = p_wf_cur_ModifyField_.replaceAll(",,", ",");
			String[] p_wf_cur_ModifyFieldArr = p_wf_cur_ModifyField_.split(",");
			for (String aa : p_wf_cur_ModifyFieldArr) {
				for (int i = 0; i < listsize; i++) {
					obj = (Object[]) list.get(i);
					logdealFieldFormType2Info.append("obj[0]:" + obj[0] + "| obj[5]" + obj[5]);
					if (aa.equals(obj[0] + "")) {
						p_wf_cur_ModifyField_real = p_wf_cur_ModifyField_real + "$" + obj[5] + "$";
					}
				}
			}
			p_wf_cur_ModifyField = p_wf_cur_ModifyField_real;
		}
		logger.debug("手机  logdealFieldFormType2Info:" + logdealFieldFormType2Info.toString());
		// Same conversion for the hidden-field list.
		if (p_wf_concealField != null && p_wf_concealField.length() > 2) {
			int listsize = list.size();
			Object[] obj = null;
			String p_wf_cur_ModifyField_real = "";
			// 首先去掉头尾的$ 1
			String p_wf_cur_ModifyField_ = p_wf_concealField.substring(1, p_wf_concealField.length() - 1);
			// 替换掉 ,,和 ,, 剩下唯一的,
			p_wf_cur_ModifyField_ = p_wf_cur_ModifyField_.replaceAll(",,", ",");
			String[] p_wf_cur_ModifyFieldArr = p_wf_cur_ModifyField_.split(",");
			for (String aa : p_wf_cur_ModifyFieldArr) {
				for (int i = 0; i < listsize; i++) {
					obj = (Object[]) list.get(i);
					if (aa.equals(obj[0] + "")) {
						p_wf_cur_ModifyField_real = p_wf_cur_ModifyField_real + "$" + obj[5] + "$";
					}
				}
			}
			p_wf_concealField = p_wf_cur_ModifyField_real;

		}

		// 是否更行为 自动隐藏
		logger.debug("手机    p_wf_curCommFieldp_wf_curCommField1:" + whir_nodeCommentField);
		// The reserved markers nullCommentField and autoCommentField, and values of two characters
		// or fewer, pass through. Otherwise all commas are removed and the result must equal one
		// field code: ",f3," becomes "f3" and then its column. With no matching row the field
		// becomes "".
		if (whir_nodeCommentField != null && !whir_nodeCommentField.equals("nullCommentField")
				&& !whir_nodeCommentField.equals("autoCommentField") && whir_nodeCommentField.length() > 2) {
			whir_nodeCommentField = whir_nodeCommentField.replaceAll(",", "");
			logger.debug("手机    p_wf_curCommFieldp_wf_curCommField12 whir_nodeCommentField:" + whir_nodeCommentField);

			int listsize = list.size();
			Object[] obj = null;
			String p_wf_curCommField_real = "";

			for (int i = 0; i < listsize; i++) {
				obj = (Object[]) list.get(i);
				logger.debug("obj[0]:" + obj[0] + "|obj[5]:" + obj[5]);
				if (whir_nodeCommentField.equals(obj[0] + ""))// 找到评论字段
				{
					p_wf_curCommField_real = obj[5] + "";
				}
			}
			whir_nodeCommentField = p_wf_curCommField_real;

		}
		// Written back for every fixed form, so dealCommentMap and any later reader of
		// processDefMap see the column name instead of the code.
		processDefMap.put("whir_nodeCommentField", whir_nodeCommentField);

		logger.debug("手机   p_wf_curCommFieldp_wf_curCommField2:" + whir_nodeCommentField);

	}
	/**
	 * Tablet submission with the same steps as updateProcess(Object[]), with three differences.
	 * The chosen steps and their handlers come from activityLists (maps with activityId,
	 * activityName and comma-separated userIds). No substitute task is considered. On the -100
	 * path, the comment is stored only when a comment field is configured and resolved.
	 */
	public boolean updateProcess_ipad(Object[] workVO, List activityLists) {
		boolean result = false;
		// 下一环节
		String nextStep = workVO[34] + "";
		// 流程key
		String definitionKey = workVO[13] + "";
		// 业务主键
		String workId = workVO[15] + "";
		if (nextStep == null || nextStep.equals("null")) {
			return false;
		}

		if (nextStep.equals("-2")) {
			nextStep = "endevent1";
		}
		// 打开类型 waitingDeal waitingRead dealed已办

		String openType = "waitingDeal";
		if (nextStep.equals("-100")) {
			openType = "dealed";
		}

		EzFlowMainService mainService = new EzFlowMainService();
		// 待办id(任务mainid)
		// 通过业务主键获取
		Map ezFlowMap = getEzFlowInfoByworkId(workId);

		String taskId = ezFlowMap.get("taskId") + "";
		String processInstanceId = ezFlowMap.get("processInstanceId") + "";
		String userId = ezFlowMap.get("userId") + "";
		String userName = ezFlowMap.get("userName") + "";
		String userAccount = ezFlowMap.get("userAccount") + "";
		UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);

		// 根据环节id 来确定 地址
		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, null, openType, taskId, userAccount, null);

		// 所有变量
		String whir_processallVariables = processDefMap.get("whir_processallVariables") + "";
		// 评论内容显示顺序
		String whir_commentSortType = processDefMap.get("whir_commentSortType") == null ? "time_desc" : processDefMap
				.get("whir_commentSortType").toString();

		// 所有表单
		String whir_formKey = processDefMap.get("whir_formKey") + "";
		String whir_formKey_act = processDefMap.get("whir_formKey_act") == null ? "" : processDefMap
				.get("whir_formKey_act").toString();

		// 如果取流程图的表单 则默认取
		if (whir_formKey_act == null || whir_formKey_act.equals("") || whir_formKey_act.equals("null")) {
			whir_formKey_act = whir_formKey;
		}
		// 业务主键
		String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey") == null ? "" : processDefMap.get(
				"ezflowBusinessKey").toString();

		// 实现类
		String whir_classname = processDefMap.get("whir_classname") == null ? "" : processDefMap.get("whir_classname")
				.toString();
		String whir_startUserName = processDefMap.get("whir_startUserName") == null ? "" : processDefMap.get(
				"whir_startUserName").toString();
		String ezFlow_startTime = processDefMap.get("ezFlow_startTime") == null ? "" : processDefMap.get(
				"ezFlow_startTime").toString();
		String whir_startOrgName = processDefMap.get("whir_startOrgName") == null ? "" : processDefMap.get(
				"whir_startOrgName").toString();
		// 流程名称
		String processDefinitionName = processDefMap.get("processDefinitionName") == null ? "" : processDefMap.get(
				"processDefinitionName").toString();

		// 首先对 这个评论进行处理 成Map
		String ezFlow_commentDealContent = workVO[30] + "";// 得到处理内容
		// 处理评论内容 ,并入评论表
		Map extendMap = dealCommentMap(processDefMap, ezFlow_commentDealContent, curUserInfoVO);
		String ezFlow_commentField = processDefMap.get("whir_nodeCommentField") == null ? "" : processDefMap.get(
		"whir_nodeCommentField").toString();
		// 如果是已办
		if (nextStep.equals("-100")) {
			if (EzFlowUtil.judgeNull(ezFlow_commentField) && !ezFlow_commentField.equals("nullCommentField")
					&& extendMap.get("activityId") != null) {
				// 评论处理
				EzFlowCommentService commentService = new EzFlowCommentService();
				extendMap.put("commentStatus", "1");
				commentService.insert(extendMap);
			}
			return true;
		}

		// 流程引擎 id ezflow key
		String processDefinitionKey = processDefMap.get("processDefinitionId") + "";
		if (processDefinitionKey != null && !processDefinitionKey.equals("")) {
			processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));
			processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));
		}

		// 所有变量组装Map
		Map varMap = loadVarMap(processDefinitionKey, whir_processallVariables, whir_formKey_act, ezflowBusinessKey,
				curUserInfoVO);
		// 首先去查询下一环节
		Map resultMap = mainService.findNextActivityByTaskId(taskId, varMap, curUserInfoVO, extendMap);
		// 下一流程集合
		List nextActivitys = new ArrayList();
		nextActivitys = (List) resultMap.get("nextActivitys");
		// 到达节点 以$$分割 aaaa$$bbbb$$cccc
		String defaultActivity = resultMap.get("defaultActivity") + "";
		String gateType = resultMap.get("gateType") + "";
		String gateNum = resultMap.get("gateNum") + "";
		int gateNumInt = 0;
		if (gateNum != null && !gateNum.equals("null") && !gateNum.equals("")) {
			gateNumInt = Integer.parseInt(gateNum);
		}
		if (nextStep.equals("endevent1")) {
			gateType = "COMPLETE";
		}
		String ezFlow_commentField1 = workVO[33] + "";
		String curActivityName = nextStep + "";
		String nextActivityId = workVO[37] + "";
		String nextActivityName = "";

		// 下一环节的处理人
		List choosedNextActivitys = dealChoosedNextActivitys_ipad(activityLists, processInstanceId);
		// 是否发邮件提示
		String needMailRemind = "0";
		// 是否发短信提示
		String needSmsRemind = "0";
		// 短信内容
		String smsContent = "";

		// Same reminder rules and default SMS text as updateProcess(Object[]).
		if (workVO.length > 48) {
			if (workVO[47] != null && !workVO[47].toString().equals("null")) {
				needMailRemind = workVO[47] + "";
			}
			if (workVO[48] != null && !workVO[48].toString().equals("null")) {
				needSmsRemind = workVO[48] + "";
			}
			if (workVO[49] != null && !workVO[49].toString().equals("null")) {
				smsContent = workVO[49] + "";
			}
			if (smsContent == null || smsContent.equals("") || smsContent.equals("null")) {
				smsContent = "新待批文件提醒\n[" + whir_startUserName + "]的" + processDefinitionName + "等待你的办理!";
			}
		}

		extendMap.put("sendNeedNoteType", needSmsRemind);
		extendMap.put("sendNeedMailType", needMailRemind);
		extendMap.put("whir_noteContent", smsContent);

		mainService.completeTaskById(taskId, varMap, choosedNextActivitys, gateNumInt, gateType, curUserInfoVO, extendMap);

		// 如果已完成
		if (gateType != null && gateType.equals("COMPLETE")) {
			Map inVarMap = new HashMap();
			// 获取主键
			inVarMap.put("p_wf_recordId", ezflowBusinessKey);
			inVarMap.put("p_wf_workStatus", "100");
			inVarMap.put("p_wf_curUserId", userId);
			inVarMap.put("domainId", "0");
			// 判断类型 获取 冗余表单
			inVarMap.put("p_wf_formKey", whir_formKey);
			inVarMap.put("p_wf_pool_processId", "");
			inVarMap.put("p_wf_tableId", "");
			processInstanceId = processDefMap.get("processInstanceId") + "";
			inVarMap.put("p_wf_processInstanceId", processInstanceId);
			sysStatus(inVarMap, whir_classname);
		}

		// 返回
		result = true;

		return result;
	}
	/**
	 * 
	 * 
	 * 进行mobile的ipad下一环节的封装
	 * 
	 * @param activityLists
	 * @param processInstanceId
	 * @return
	 */
	private List dealChoosedNextActivitys_ipad(List activityLists, String processInstanceId) {
		// Turns every entry into a ChoosedActivityVO of type "zhongjian" in this process instance,
		// with "-2" mapped to endevent1. userIds must already be comma-separated, because they go
		// to dealTransactorInfo without the '$' clean-up the list-based overload applies. No
		// reader transactor is set, and a null or empty list gives an empty list, not null.
		List choosedActivityVOList = null;
		choosedActivityVOList = new ArrayList();
		ChoosedActivityVO activityVo = null;
		TransactorInfoVO dealTransactorInfoVO = null;
		TransactorInfoVO readTransactorInfoVO = null;
		// 用于标记选中的下一环节是普通环节,还是结束环节。
		String choosedActivityType = "";
		// 如果选中多个下一环节,若其中一个下一环节为结束环节,则标示为疑问点
		boolean haveEndActivity = false;
		// 本次下一环节列表设置的所有活动类型均设置为普通环节。
		choosedActivityType = "zhongjian";
		if (choosedActivityType != null && choosedActivityType.equals("end")) {
			haveEndActivity = true;
		}
		if (activityLists != null && activityLists.size() > 0) {
			for (int i = 0; i < activityLists.size(); i++) {
				Map map = (Map) activityLists.get(i);
				activityVo = new ChoosedActivityVO();
				String activityId = map.get("activityId") + "";
				if (activityId.equals("-2")) {
					activityId = "endevent1";
				}
				activityVo.setActivityId(activityId);
				activityVo.setActivityName(map.get("activityName") + "");
				activityVo.setActivityType(choosedActivityType);
				activityVo.setProcessInstanceId(processInstanceId);
				dealTransactorInfoVO = dealTransactorInfo(map.get("userIds") + "");
				if (dealTransactorInfoVO == null || dealTransactorInfoVO.getIdentityVOList() == null
						|| dealTransactorInfoVO.getIdentityVOList().size() < 0) {
					choosedActivityType = "end";
				}
				activityVo.setDealTransactorInfoVO(dealTransactorInfoVO);

				activityVo.setReadTransactorInfoVO(readTransactorInfoVO);

				choosedActivityVOList.add(activityVo);
			}
		} else {// 没有下一环节,返回一个空的List。
			return choosedActivityVOList;
		}

		return choosedActivityVOList;
	}
	/**
	 * 
	 * 进行下一环节的封装
	 * 
	 * @param nowSearchNextList
	 * @param inVarNextList
	 * @param processInstanceId
	 * @return
	 */
	private List dealChoosedNextActivitys(List nowSearchNextList, List inVarNextList, String processInstanceId) {
		// Returns null when nothing was chosen. Otherwise it returns one VO per chosen step,
		// followed by copies of the sub-process end activities from the lookup.
		List choosedActivityVOList = null;
		if (inVarNextList == null || inVarNextList.size() == 0) {
			return null;
		}

		// 用于标记选中的下一环节是普通环节,还是结束环节。
		String choosedActivityType = "";
		// 如果选中多个下一环节,若其中一个下一环节为结束环节,则标示为疑问点
		boolean haveEndActivity = false;
		choosedActivityVOList = new ArrayList();
		ChoosedActivityVO activityVo = null;
		TransactorInfoVO dealTransactorInfoVO = null;
		TransactorInfoVO readTransactorInfoVO = null;
		// 本次下一环节列表设置的所有活动类型均设置为普通环节。
		choosedActivityType = "zhongjian";
		for (int i = 0; i < inVarNextList.size(); i++) {
			Map actMap = (Map) inVarNextList.get(i);
			// activityId,dealUserIds,activityName
			String activityId = actMap.get("activityId") + "";
			if (activityId.equals("-2")) {
				activityId = "endevent1";
			}
			String activityName = actMap.get("activityName") + "";
			// A step sent without a name takes the name of the first offered activity with the
			// same id; if none matches, the name stays as sent ("" or "null").
			if ((activityName == null || activityName.equals("") || activityName.equals("null"))
					&& nowSearchNextList != null && nowSearchNextList.size() > 0) {
				for (int j = 0; j < nowSearchNextList.size(); j++) {
					ChoosedActivityVO avo = (ChoosedActivityVO) nowSearchNextList.get(j);
					if (avo.getActivityId() != null && avo.getActivityId().equals(activityId)) {
						activityName = avo.getActivityName();
						break;
					}
				}
			}
			// 用$作分隔符传过来的，需要先换成，分隔符，再把多余的，删掉
			String operIds = actMap.get("userIds") + "";
			// Trace "$12$$34$": turning '$' into ',' gives ",12,,34,", collapsing gives ",12,34,",
			// and trimming both ends gives "12,34".
			operIds = operIds.replaceAll("\\$", ",");
			operIds = operIds.replaceAll(",,", ",");
			if (operIds.startsWith(",")) {
				operIds = operIds.substring(1);
			}
			if (operIds.endsWith(",")) {
				operIds = operIds.substring(0, operIds.length() - 1);
			}
			String operNames = actMap.get("userNames") + "";
			String readoperIds = actMap.get("readuserIds") + "";
			readoperIds = readoperIds.replaceAll("\\$", ",");
			readoperIds = readoperIds.replaceAll(",,", ",");
			if (readoperIds.startsWith(",")) {
				readoperIds = readoperIds.substring(1);
			}
			if (readoperIds.endsWith(",")) {
				readoperIds = readoperIds.substring(0, readoperIds.length() - 1);
			}

			String readoperNames = actMap.get("readuserNames") + "";
			activityVo = new ChoosedActivityVO();
			activityVo.setActivityId(activityId);
			activityVo.setActivityName(activityName);
			activityVo.setActivityType(choosedActivityType);
			activityVo.setProcessInstanceId(processInstanceId);
			if (choosedActivityType != null && choosedActivityType.equals("end")) {
				haveEndActivity = true;
			}
			dealTransactorInfoVO = dealTransactorInfo(operIds);
			if (dealTransactorInfoVO == null || dealTransactorInfoVO.getIdentityVOList() == null
					|| dealTransactorInfoVO.getIdentityVOList().size() < 0) {
				choosedActivityType = "end";
			}
			// A reader transactor is attached only when reader ids were sent; "", "null" and
			// "NULL" count as none.
			if (readoperIds != null && !readoperIds.equals("") && !readoperIds.equals("null")
					&& !readoperIds.equals("NULL")) {
				readTransactorInfoVO = dealTransactorInfo(readoperIds);
				activityVo.setReadTransactorInfoVO(readTransactorInfoVO);
			}
			activityVo.setDealTransactorInfoVO(dealTransactorInfoVO);
			choosedActivityVOList.add(activityVo);
		}

		// 追加查询到的子流程结束环节
		for (int j = 0; j < nowSearchNextList.size(); j++) {
			ChoosedActivityVO avo = (ChoosedActivityVO) nowSearchNextList.get(j);
			if (avo.getActivityType() != null && avo.getActivityType().equals("end")
					&& avo.getActivityId() != null && avo.getActivityId().startsWith("sub_")) {
				ChoosedActivityVO sub_activityVo = new ChoosedActivityVO();
				sub_activityVo.setActivityId(avo.getActivityId());
				sub_activityVo.setActivityName(avo.getActivityName());
				sub_activityVo.setActivityType(avo.getActivityType());
				sub_activityVo.setProcessInstanceId(processInstanceId);
				choosedActivityVOList.add(sub_activityVo);
			}
		}

		return choosedActivityVOList;
	}
	/**
	 * dealChoosedNextActivitys.
	 * 
	 * @param activityId
	 * @param activityName
	 * @param processInstanceId
	 * @param userIds
	 * @return
	 */
	private List dealChoosedNextActivitys(String activityId, String activityName, String processInstanceId,
			String userIds) {
		// Builds exactly one VO from a step id and comma-separated handler ids, with no reader
		// transactor. A blank id gives null instead of a list.
		List choosedActivityVOList = null;
		if (!EzFlowUtil.judgeNull(activityId)) {
			return null;
		}
		// 用于标记选中的下一环节是普通环节,还是结束环节。
		String choosedActivityType = "";
		// 如果选中多个下一环节,若其中一个下一环节为结束环节,则标示为疑问点
		boolean haveEndActivity = false;
		choosedActivityVOList = new ArrayList();
		ChoosedActivityVO activityVo = null;
		TransactorInfoVO dealTransactorInfoVO = null;
		TransactorInfoVO readTransactorInfoVO = null;

		// 本次下一环节列表设置的所有活动类型均设置为普通环节。
		choosedActivityType = "zhongjian";

		activityVo = new ChoosedActivityVO();
		activityVo.setActivityId(activityId);
		activityVo.setActivityName(activityName);
		activityVo.setActivityType(choosedActivityType);
		activityVo.setProcessInstanceId(processInstanceId);
		if (choosedActivityType != null && choosedActivityType.equals("end")) {
			haveEndActivity = true;
		}
		dealTransactorInfoVO = dealTransactorInfo(userIds);
		if (dealTransactorInfoVO == null || dealTransactorInfoVO.getIdentityVOList() == null
				|| dealTransactorInfoVO.getIdentityVOList().size() < 0) {
			choosedActivityType = "end";
		}

		activityVo.setDealTransactorInfoVO(dealTransactorInfoVO);
		activityVo.setReadTransactorInfoVO(readTransactorInfoVO);

		choosedActivityVOList.add(activityVo);

		return choosedActivityVOList;
	}
	/**
	 * dealTransactorInfo.
	 * 
	 * @param userIds
	 * @return
	 */
	private TransactorInfoVO dealTransactorInfo(String userIds) {
		// Splits on commas and adds one user identity for each part accepted by
		// EzFlowUtil.judgeNull: "12,,34" gives a "users" transactor with ids 12 and 34. Input
		// rejected by judgeNull gives null, which callers store on the VO as it is.
		TransactorInfoVO dealTransactorInfoVO = null;
		if (EzFlowUtil.judgeNull(userIds)) {
			String[] userIdArr = userIds.split(",");

			dealTransactorInfoVO = new TransactorInfoVO("users");
			if (userIdArr != null && userIdArr.length > 0) {
				for (int userIndex = 0; userIndex < userIdArr.length; userIndex++) {
					if (EzFlowUtil.judgeNull(userIdArr[userIndex])) {
						dealTransactorInfoVO.addIdentityVO(new UserInfoVO(userIdArr[userIndex], null, null));
					}
				}
			}
		}
		return dealTransactorInfoVO;
	}
	/**
	 * 获取自定义变量Map
	 * @param p_wf_processDefinitionKey 流程定义key
	 * @param whir_processallVariables 变量名串
	 * @param formCode 表单code
	 * @param infoId 信息Id
	 * @param curUserInfoVO 人员信息对象
	 * @return
	 */
	protected Map loadVarMap(String p_wf_processDefinitionKey,String whir_processallVariables,String formCode,String infoId,UserInfoVO curUserInfoVO)
	{
		// Builds process variables for the next-step lookup. Values of the variables named in
		// whir_processallVariables are read for record infoId from form formCode and typed by
		// field type. The current user's and leader's duty levels and the module id are then
		// added. The pool record for the definition key must exist, because its getters are called
		// without a check.
		logger.debug("开 进去 手机   "+"loadVarMap  p_wf_processDefinitionKey:"+p_wf_processDefinitionKey);
		BPMProcessBD bd =new  BPMProcessBD();
		BPMProcessPO poolPO =bd.loadBPMProcessPOByEzFlowKey(p_wf_processDefinitionKey);
		String p_wf_moduleId=poolPO.getPoolModuleId()+"";
		String p_wf_pool_formType=poolPO.getPoolFormType()+"";
		String p_wf_processId=poolPO.getPoolProcessId()+"";
		String p_wf_flowType=poolPO.getPoolProcessType()+"";
		String p_wf_tableId=poolPO.getPoolProcessFormId()==null?"":poolPO.getPoolProcessFormId()+"";
		
		
		Map varMap =new HashMap();
		String splitStr=",";
		
			//去掉领导职务相关的内置变量，职务级别在下面单独放入
			if(EzFlowUtil.judgeNull(whir_processallVariables))
			{
				// Removes the three duty-level names before the form is read;
				// condi_preTransactorLeaderDutyLevel is put back from the user's leader below.
				// Each pattern includes both commas, so a name is removed only when bordered by
				// commas: ",a,condi_initiatorDutyLevel,b," becomes ",a,b,".
				whir_processallVariables=whir_processallVariables.replaceAll(",condi_initiatorLeaderDutyLevel,",",");
				whir_processallVariables=whir_processallVariables.replaceAll(",condi_preTransactorLeaderDutyLevel,",",");
				whir_processallVariables=whir_processallVariables.replaceAll(",condi_initiatorDutyLevel,",",");
			}
		
			
				// The list is read only when it is wrapped in commas: ",a,,b," becomes "a,b" after
				// trimming and collapsing, then ["a","b"]. A list without the leading and trailing
				// comma yields no form values, only the duty levels and the module id.
				if(EzFlowUtil.judgeNull(whir_processallVariables)  
						&& whir_processallVariables.length() > 1
						&& whir_processallVariables.endsWith(splitStr) 
						&& whir_processallVariables.startsWith(splitStr)   )
				{
				whir_processallVariables=whir_processallVariables.substring(1, whir_processallVariables.length()-1);
				whir_processallVariables = whir_processallVariables.replaceAll(splitStr+splitStr, splitStr);
				
				
				String[] whir_processallVariableArr=whir_processallVariables.split(splitStr);
							
					// Fixed forms return plain string values keyed by variable name, which are
					// copied as they are.
					if(p_wf_pool_formType.equals("2")) 
					{
						BPMFormInfoBD formBD = new BPMFormInfoBD();
						Map fieldMap = formBD.getFixedFieldValueFormDataBase(formCode,whir_processallVariableArr,infoId);
			            Iterator it  = fieldMap.entrySet().iterator();
			            while (it.hasNext()) 
			            {
			                @SuppressWarnings("rawtypes")
							Map.Entry entry = (Map.Entry) it.next();
			                String key    = (String)entry.getKey();
			                String values = (String)entry.getValue();
						logger.debug("固定  key："+key+"|values:"+values);
			                varMap.put(key, values);
			            }
					} else{
			            FormService formService = new FormService();
					// Other forms return, per variable, an array of value, field type and show
					// type, plus for some show types a hidden value and a full value at indexes 3
					// and 4.
					Map fieldMap = formService.getFieldsInfoByInfoId(formCode,infoId,whir_processallVariableArr,"0");
					if(fieldMap != null )
					{
			            Iterator it  = fieldMap.entrySet().iterator();
			            while (it.hasNext()) 
			            {
			                @SuppressWarnings("rawtypes")
							Map.Entry entry = (Map.Entry) it.next();
			                String key    = (String)entry.getKey();
			                String[] values = (String[])entry.getValue();
			                
			                String fvalue = values[0];
			                String ftype = values[1];
			                String showType = values[2];
	
							String fhiddenValue=fvalue;
							String fAllValue=fvalue;
							String nowValue=fvalue;
							
							logger.debug("getFieldsInfoByInfoId  result   : fvalue:"+fvalue+" ftype:"+ftype+" showType:"+showType);
			                
							
							if(showType!=null)
							{
								if(showType.equals("210") || showType.equals("704"))//日期时间
								{
									// For date-time fields the hidden value is wrapped in '$', so
									// "v" becomes "$v$"; an empty hidden value is used as it is.
									// When the array has only three entries, the hidden value is
									// the plain value.
									if(values.length>3) 
									{
								 fhiddenValue= values[3];
								 fAllValue =values[4];
									}
									if(fhiddenValue!=null && !fhiddenValue.equals(""))
									{
										nowValue = "$"+fhiddenValue+"$";
									}else{
										nowValue =fhiddenValue;
									}
								}
								if(showType.equals("211") || showType.equals("705"))//多值选项关联,不支持日期时间显示
								{
									if(values!=null && values.length>3) 
									{
								 fhiddenValue= values[3];
								 fAllValue =values[4];
									}
									// For these show types the hidden value replaces the displayed
									// one without wrapping.
									nowValue =fhiddenValue;
								}
							}
							
							 
							 
							 // Integer and decimal fields lose their thousands commas before
							 // parsing: "1,200" becomes Integer 1200, and non-numeric text makes
							 // the parse throw. Other types store the text, store null for null,
							 // and skip "$null$", which is what a date field whose hidden value is
							 // the text "null" produces.
							 if(ftype!=null && ftype.equals("1000000") && EzFlowUtil.judgeNull(nowValue))//整数
					            {
					            	nowValue=nowValue.replaceAll(",", "");//去掉整数可能出现的逗号
					                 varMap.put(key, Integer.parseInt(nowValue));
					            }
							 else if(ftype!=null && ftype.equals("1000001") && EzFlowUtil.judgeNull(nowValue))//小数
					            {
									nowValue=nowValue.replaceAll(",", "");//去掉小数可能出现的逗号
					                 varMap.put(key, Float.parseFloat(nowValue));
					            }
							 else if(ftype!=null)//其它
					            {
								 if(nowValue==null)
								 {
									 varMap.put(key,null); 
								 }else if(!nowValue.equals("$null$"))
								 {
									 varMap.put(key, nowValue); 
								 }
					            	
					            }
							
							
			            }
					}
				  }
			}
			// The leader level defaults to 0 and otherwise comes from the first leader in the
			// list. Both levels go through new Float, so a null or non-numeric duty level throws.
			Float leadLeaderLevel = new Float("0"); 
			List leadlist = curUserInfoVO.getLeaders();
			if(leadlist!=null && leadlist.size()>0)
			{
				UserInfoVO leadVo = (UserInfoVO)leadlist.get(0);
				leadLeaderLevel=new Float(leadVo.getDutyLevel());
			}
			varMap.put("condi_preTransactorDutyLevel",new Float(curUserInfoVO.getDutyLevel()).floatValue());
			varMap.put("condi_preTransactorLeaderDutyLevel",leadLeaderLevel.floatValue());
		
			logger.debug("p_wf_moduleId:"+p_wf_moduleId);
		// p_wf_moduleId is returned in every case; callers copy it into processDefMap for
		// invokeFromExt.
		varMap.put("p_wf_moduleId", p_wf_moduleId);
		
		return varMap;
	}
	/**
	 * Shortest form: comment type "0", no attachments, attitude "0" and no explicit field.
	 */
	protected Map dealCommentMap(Map processDefMap,String ezFlow_commentDealContent,UserInfoVO curUserInfoVO)
	{
		return dealCommentMap(processDefMap,ezFlow_commentDealContent,curUserInfoVO,"0");
	}
	/**
	 * 处理意见
	 * processDefMap.get("whir_nodeCommentField") 意见域名称 
	 * processDefMap.get("curActivityId") 当前环节ID
	 * processDefMap.get("curActivityName") 当前环节名称
	 * @param processDefMap 自定义流程定义扩展属性对象(变量值集合)
	 * @param ezFlow_commentDealContent 意见内容
	 * @param curUserInfoVO 人员信息对象（VO）
	 * @return Map（规范ezflow格式）
	 */
	public Map dealCommentMap(Map processDefMap,String ezFlow_commentDealContent,UserInfoVO curUserInfoVO,String commentType)
	{
		// Adds empty attachment names.
		return dealCommentMap(processDefMap, ezFlow_commentDealContent, curUserInfoVO,commentType,"","");
	}
	/**
	 * Adds attitude "0".
	 */
	public Map dealCommentMap(Map processDefMap,String ezFlow_commentDealContent,UserInfoVO curUserInfoVO,String commentType,String commentFileShowName,String commentFileSaveName)
	{
		return dealCommentMap(processDefMap, ezFlow_commentDealContent, curUserInfoVO,commentType,commentFileShowName,commentFileSaveName,"0");
	}
	/**
	 * Adds an empty explicit commentField, so the field is taken from processDefMap.
	 */
	public Map dealCommentMap(Map processDefMap,String ezFlow_commentDealContent,UserInfoVO curUserInfoVO,String commentType,String commentFileShowName,String commentFileSaveName,String commentAttitudeType)
	{
		return dealCommentMap(processDefMap, ezFlow_commentDealContent, curUserInfoVO,commentType,commentFileShowName,commentFileSaveName,commentAttitudeType,"");
	}
	/**
	 * Builds the comment record map passed to EzFlowCommentService.insert and completeTaskById. It
	 * is empty when no comment field applies, and callers test its activityId entry to know
	 * whether it was filled.
	 */
	public Map dealCommentMap(Map processDefMap,String ezFlow_commentDealContent,UserInfoVO curUserInfoVO,String commentType,String commentFileShowName,String commentFileSaveName,String commentAttitudeType,String commentField)
	{
		logger.debug("dealCommentMap  commentType:"+commentType);
		Map resultMap = new HashMap();
		// Field precedence, from lowest to highest: the node's whir_nodeCommentField, a _temp_
		// override set for transfers, the pass-node field when isFormIpadRead is "1", and finally
		// an explicit commentField argument.
		String ezFlow_commentField = processDefMap.get("whir_nodeCommentField")==null?"":processDefMap.get("whir_nodeCommentField").toString();
		if(EzFlowUtil.judgeNull(processDefMap.get("_temp_whir_nodeCommentField")+""))
		{
			ezFlow_commentField=processDefMap.get("_temp_whir_nodeCommentField")+"";
		}
		logger.debug("dealCommentMap  ezFlow_commentField1:"+ezFlow_commentField);
		
		String isFormIpadRead =processDefMap.get("isFormIpadRead")+"";//手机是否查看过节点表单
		if(isFormIpadRead.equals("1"))
		{
			ezFlow_commentField=processDefMap.get("whir_passNodeCommentField")==null?"":processDefMap.get("whir_passNodeCommentField").toString();
		}
		logger.debug("dealCommentMap  ezFlow_commentField2:"+ezFlow_commentField);
		
		if(!CommonUtils.isEmpty(commentField))
		{
			ezFlow_commentField = commentField;
		}
		
		// One leading and one trailing comma are removed: ",f1," becomes "f1".
		if(ezFlow_commentField.startsWith(",")){ezFlow_commentField=ezFlow_commentField.substring(1,ezFlow_commentField.length());}
		if(ezFlow_commentField.endsWith(",")){ezFlow_commentField=ezFlow_commentField.substring(0,ezFlow_commentField.length()-1);}
		logger.debug("dealCommentMap  ezFlow_commentField3:"+ezFlow_commentField);
		
		String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey")==null?"":processDefMap.get("ezflowBusinessKey").toString();
		
		// nullCommentField, "" and "null" mean the node takes no comment, so the map is returned
		// empty.
		if(ezFlow_commentField.equals("nullCommentField") || ezFlow_commentField.equals("") || ezFlow_commentField.equals("null"))
		{
		}
		else if(EzFlowUtil.judgeNull(ezFlow_commentField))
		{
			String ezFlow_commentType = "0";
			if(commentType!=null && !commentType.equals("") && !commentType.equals("null"))
			{
				ezFlow_commentType= commentType;
			}
			
			
			
			// Activity id and name default to "0" when the task map lacks them; _temp_ values from
			// the transfer handling take precedence.
			String activityId =  processDefMap.get("curActivityId")==null?"0":processDefMap.get("curActivityId").toString();
			if(EzFlowUtil.judgeNull(processDefMap.get("_temp_curActivityId")+""))
			{
				activityId=processDefMap.get("_temp_curActivityId")+"";
			}
			String activityName =  processDefMap.get("curActivityName")==null?"0":processDefMap.get("curActivityName").toString();
			if(EzFlowUtil.judgeNull(processDefMap.get("_temp_curActivityName")+""))
			{
				activityName=processDefMap.get("_temp_curActivityName")+"";
			}
			
			
			String processInstanceId =  processDefMap.get("processInstanceId")+"";
			String whir_commentRangeEmpId =  processDefMap.get("whir_commentRangeEmpId")==null?"":processDefMap.get("whir_commentRangeEmpId").toString();
			if(EzFlowUtil.judgeNull(processDefMap.get("_temp_whir_commentRangeEmpId")+""))
			{
				whir_commentRangeEmpId=processDefMap.get("_temp_whir_commentRangeEmpId")+"";
			}
			
			
			String whir_commentRangeUsers = "";
			String whir_commentRangeOrgs = "";
			String whir_commentRangeGroups = "";
			// The comment range uses the same marker encoding as transactor scopes ('$' accounts,
			// '*' organisations, any other character groups). An empty range puts "-1" in all
			// three parts.
			if(EzFlowUtil.judgeNull(whir_commentRangeEmpId)) 
			{
				int nextPos;
				for(int i=0;i<whir_commentRangeEmpId.length();i=nextPos,i++)
				{
					char flagCode=whir_commentRangeEmpId.charAt(i);
					nextPos=whir_commentRangeEmpId.indexOf(flagCode,i+1);
					String str=whir_commentRangeEmpId.substring(i,nextPos+1);
					
					if(flagCode=='$')//人员帐号
					{
						whir_commentRangeUsers=whir_commentRangeUsers+str;
					}else if(flagCode=='*'){//部门ID
						whir_commentRangeOrgs=whir_commentRangeOrgs+str;
					}else{//群组名称
						whir_commentRangeGroups=whir_commentRangeGroups+str;
					}
				}
			}else{
				whir_commentRangeUsers="-1";
				whir_commentRangeOrgs="-1";
				whir_commentRangeGroups="-1";
			}
			
			
			resultMap.put("whir_commentRangeUsers", whir_commentRangeUsers);
			resultMap.put("whir_commentRangeOrgs", whir_commentRangeOrgs);
			resultMap.put("whir_commentRangeGroups", whir_commentRangeGroups);
			resultMap.put("activityId", activityId);
			resultMap.put("activityName", activityName);
			resultMap.put("dealUserId", curUserInfoVO.getUserId());
			resultMap.put("dealUserName", curUserInfoVO.getUserName());
			// curUserInfoVO must have an org, because getOrgVO is dereferenced without a check.
			resultMap.put("dealOrgId", curUserInfoVO.getOrgVO().getOrgId());
			resultMap.put("processInstanceId", processInstanceId);
			
			//默认级别为0
			resultMap.put("dealUserDutyLevel","0");
			String dutyLevel ="0";
			// The duty level is stored as text and is "0" when missing, "null" or empty.
			if(curUserInfoVO.getDutyLevel()!=null  && !curUserInfoVO.getDutyLevel().equals("null") && !curUserInfoVO.getDutyLevel().equals(""))
			{
				dutyLevel= curUserInfoVO.getDutyLevel();
			}
			logger.debug("dutyLevel:"+dutyLevel);
			resultMap.put("dealUserDutyLevel",dutyLevel);
			
	
			resultMap.put("revision", "");
			resultMap.put("whir_proxyAssignee", "");
			resultMap.put("whir_proxyAssigneeName", "");
			resultMap.put("processInstanceId",processInstanceId );
			
			resultMap.put("whir_isProxy", "0");
			
			
			// Normalises a set of known field codes to property-style names, so
			// "SendFile_MassDraft" becomes "sendFileMassDraft". Codes not listed are kept as they
			// are.
			if(ezFlow_commentField.equals("DocumentSendFile_SendFile") 
			   || ezFlow_commentField.equals("DOCUMENTSENDFILE_SENDFILE")  )
			{
				ezFlow_commentField="documentSendFileSendFile";
			}else if(ezFlow_commentField.equals("DocumentSendFile_AssumeUnit"))
			{
				ezFlow_commentField="documentSendFileAssumeUnit";
			}else if(ezFlow_commentField.equals("SendFile_MassDraft"))
			{
				ezFlow_commentField="sendFileMassDraft";
			}else if(ezFlow_commentField.equals("SendFile_ProveDraft"))
			{
				ezFlow_commentField="sendFileProveDraft";
			}else if(ezFlow_commentField.equals("SendFile_ReadComment"))
			{
				ezFlow_commentField="sendFileReadComment";
			}else if(ezFlow_commentField.equals("DocumentSendFile_CounterSign"))
			{
				ezFlow_commentField="documentSendFileCounterSign";
			}
			else if(ezFlow_commentField.equals("DocumentSendFile_CheckCommit") || ezFlow_commentField.equals("DOCUMENTSENDFILE_CHECKCOMMIT") )
			{
				ezFlow_commentField="documentSendFileCheckCommit";
			}
			else if(ezFlow_commentField.equals("RECEIVEFILE_LEADERCOMMENT") )
			{
				ezFlow_commentField="receiveFileLeaderComment";
			}
			
			resultMap.put("commentField", ezFlow_commentField);
			resultMap.put("commentType", ezFlow_commentType);
			
			resultMap.put("dealContent", ezFlow_commentDealContent);

			
			resultMap.put("accDisName",commentFileShowName);
			resultMap.put("accSaveName",commentFileSaveName);
			
			resultMap.put("commentAttitudeType",commentAttitudeType);
			
			// recordId and ezflowBusinessKey both carry the instance's business key.
			resultMap.put("recordId", ezflowBusinessKey);
			resultMap.put("ezflowBusinessKey", ezflowBusinessKey);
		}
		return resultMap;
	}
	/**
	 * Array adapter: index 3 is the chosen activity, index 4 is used as the task id and index 8 as
	 * the current user. All twelve leading entries are read, so the array needs at least twelve.
	 * Only the scope id is returned.
	 */
	public String getcurTransactUserList(String[] activityPara)
	{
		String rangScope="*0*";
		String processId =activityPara[0];
		String tableId =activityPara[1];
		String recordId =activityPara[2];
		String activityId =activityPara[3];
		String curActivityId =activityPara[4];
		String standForUserId =activityPara[5];
		String submitPersonId =activityPara[6];
		String processType =activityPara[7];
		String curUserId =activityPara[8];
		String curOrgId =activityPara[9];
		String curDomainId =activityPara[10];
		String curOrgIdString =activityPara[11];
		
		UserInfoVO curUserInfoVO = new UserInfoVO(curUserId,null,null);
		
		String taskId = curActivityId+"";
		Map result= getcurTransactUserList(taskId,curUserId,curUserInfoVO.getUserAccount(),curUserInfoVO.getUserName(),activityId);
		
		return result.get("scopeId")+"";
		 
	}
	/**
	 * 取下一步环节选人的范围(群组)
	 * @param taskId
	 * @param curUserId
	 * @param curUserAccount
	 * @param curUserName
	 * @param choosedActivityId
	 * @return
	 */
	public Map getcurTransactUserList(String taskId,String curUserId,String curUserAccount,String curUserName,String choosedActivityId)
	{
		//*0*作为默认范围
		String rangScope="*0*";
		// Returns the handler scope of one offered activity as scopeId, scopeName and scopeType.
		// "*0*" with an empty name and type comes back for the waiting gate types or when no
		// activity matches. A match whose scope is "*0*" keeps "*0*" but still reports its type
		// and name.
		String scopeName="";
		
		String transType="";
		Map rangeResultMap = new HashMap();
		UserInfoVO curUserInfoVO = new UserInfoVO(curUserId,curUserName,curUserAccount);
		//向EzFlow取得当前待办环节的相关信息
		String sub_method="waitingDeal";
		EzFlowDealQueryService dealQueryService =new EzFlowDealQueryService();
		Map processDefMap =dealQueryService.getEzFlowOpenInfo(null,null,sub_method,taskId,curUserAccount,null);
		//取得自定义流程策略（变量集合）
		String whir_processallVariables =processDefMap.get("whir_processallVariables")+"";
		String whir_commentSortType =processDefMap.get("whir_commentSortType")==null?"time_desc":processDefMap.get("whir_commentSortType").toString();
		String whir_formKey = processDefMap.get("whir_formKey")+"";
		String whir_formKey_act = processDefMap.get("whir_formKey_act")==null?"":processDefMap.get("whir_formKey_act").toString();
		
		if(whir_formKey_act==null || whir_formKey_act.equals("") || whir_formKey_act.equals("null"))
		{
			whir_formKey_act=whir_formKey;
		}
		String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey")==null?"":processDefMap.get("ezflowBusinessKey").toString();
		String processDefinitionKey =processDefMap.get("processDefinitionId")+"";
		if(processDefinitionKey!=null && !processDefinitionKey.equals(""))
		{//去掉最后两个:及其后面的部分
			processDefinitionKey= processDefinitionKey.substring(0,processDefinitionKey.lastIndexOf(":"));
			processDefinitionKey= processDefinitionKey.substring(0,processDefinitionKey.lastIndexOf(":"));
		}
		
		Map varMap =loadVarMap(processDefinitionKey,whir_processallVariables,whir_formKey_act,ezflowBusinessKey,curUserInfoVO);
		Map extendMap = new HashMap();
		EzFlowMainService mainService =new EzFlowMainService();
		Map resultMap = mainService.findNextActivityByTaskId(taskId,varMap,curUserInfoVO,extendMap);
		List nextActivitys =new ArrayList();
		nextActivitys= (List)resultMap.get("nextActivitys");//可选的下一步环节
		String defaultActivity =resultMap.get("defaultActivity")+"";//默认提交的环节
		String gateType =resultMap.get("gateType")+"";
		String gateNum =resultMap.get("gateNum")+"";//进入人数
		 if(gateType.equals("GATEWAIT") || gateType.equals("MULWAIT") 
			|| gateType.equals("BACKTRACK_ACT_SEND") || gateType.equals("BACKTOBACK_SEND")
			|| gateType.equals("READED") || gateType.equals("MULWAIT_TRAN") 
			|| gateType.equals("TRAN_BACKTRACK_SEND"))
		{
			rangScope = "*0*";
			
		}else{
			EzFlowTransactorService tranService=new EzFlowTransactorService();
			if(nextActivitys!=null && nextActivitys.size()>0)
			{
				for(int j=0;j<nextActivitys.size();j++)
				{
					ChoosedActivityVO avo =(ChoosedActivityVO)nextActivitys.get(j);
					
					if(avo.getActivityId()!=null && avo.getActivityId().equals(choosedActivityId))
					{
						{
							// dealTransactorInfoVO must be non-null for the chosen activity. If
							// several entries share the id, the last one processed decides the
							// result.
							TransactorInfoVO dealTransactorInfoVO = avo.getDealTransactorInfoVO();
							String scopeIds="";
							String scopeNames="";
							String stylestr="";
								transType =dealTransactorInfoVO.getType();
								scopeIds =dealTransactorInfoVO.getScopeIds();
								scopeName =dealTransactorInfoVO.getScopeNames();
								if(scopeIds.equals("*0*"))
								{
									continue;
								}
								// Types other than the four scope types leave rangScope unchanged:
								// "*0*", unless an earlier matching entry set it.
								if(!transType.equals("scopes") && !transType.equals("users") && !transType.equals("tree_scopes") && !transType.equals("defaultUsers"))
								{
								}else{
									
									String whir_processCanReadUsers="";
									String whir_processCanReadOrgs="";
									String whir_processCanReadGroups="";
									
									if(EzFlowUtil.judgeNull(scopeIds)) 
									{
										int nextPos;
										for(int i=0;i<scopeIds.length();i=nextPos,i++)
										{
											char flagCode=scopeIds.charAt(i);
											nextPos=scopeIds.indexOf(flagCode,i+1);
											String str=scopeIds.substring(i,nextPos+1);
											
											if(flagCode=='$')//人员帐号
											{
												whir_processCanReadUsers=whir_processCanReadUsers+str;
											}else if(flagCode=='*'){//部门ID
												whir_processCanReadOrgs=whir_processCanReadOrgs+str;
											}else{//群组名称
												whir_processCanReadGroups=whir_processCanReadGroups+str;
											}
										}
									}
						
									
									rangScope=(tranService.dealUserAccountToUserId(whir_processCanReadUsers)
											+tranService.dealOrgserialtoOrgId(whir_processCanReadOrgs)
											+tranService.dealGroupCodeTogGroupId(whir_processCanReadGroups));
									
								}
								
						}
						
					}
				}
			}else{
				rangScope = "*0*";
			}
			
		}
		 
			rangeResultMap.put("scopeId", rangScope);
			rangeResultMap.put("scopeName", scopeName);
			rangeResultMap.put("scopeType", transType);
		
		return rangeResultMap;
	}
	/**
	 * 回退工作
	 * @param workArr 参数数组：[0]操作者ID [1]操作者姓名 [11]任务ID [16]回退类型（"0"退回到发起节点）
	 *   [18]回退到的节点ID [20]回退到的用户ID [21]回退到的用户姓名 [22]回退原因
	 *   [25]邮件提醒类型 [30]短信提醒 [31]邮件提醒 [32]处理意见类型 [33]处理意见
	 */
	public void back(String[] workArr) {
		// Sends the current task back. Type "0" returns it to the submitter and resets the
		// business record through the handler. Any other type sends it to backToActivityId, either
		// to an explicit user or to the handlers the engine offers for that activity. The
		// thirty-four leading entries are read, so workArr needs at least 34.
		logger.debug("开始 退回："+workArr.length );
		String userId =workArr[0];
		String userName =workArr[1];
		String domainId =workArr[2];
		String tableId =workArr[3];
		String recordId =workArr[4];
		String workId =workArr[5];
		String processId =workArr[6];
		String processName =workArr[7];
		String mainLinkFile =workArr[8];
		String submitPerson =workArr[9];
		String submitTime =workArr[10];
		
		String type =workArr[16];
		String backToStep =workArr[17];
		String backToActivityName =workArr[19];
		String backToUserId =workArr[20];
		String backToUserName =workArr[21];
		String comment =workArr[22];
		String include_commField =workArr[23];
		String titleFieldName =workArr[24];
		String backRemindRange =workArr[25];
		String isForkTask =workArr[26];
		String forkStepCount =workArr[27];
		String forkId =workArr[28];
		String backToForkStepCount =workArr[29];
		
		String commentContentType ="0";
		String userScope ="";
		String scopeId ="";
		String backToActivityId =workArr[18];
		String taskId = workArr[11];
		if (!EzFlowUtil.judgeNull(taskId)) {
			// an EzFlow work's task is its ezflowtaskid (its workactivity stays empty)
			taskId = getEzFlowInfoByworkId(workArr[5]).get("taskId") + "";
		}
		String processInstanceId="";
		String activityId = "";

		String backNeedBackType = "0";
		
		UserInfoVO curUserInfoVO = new UserInfoVO(userId,userName,null);
		
		String openType = "waitingDeal";
		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		// This open-info map supplies the instance id, form keys, business key and comment
		// settings used by both branches.
		Map processDefMap = dealQueryService.getEzFlowOpenInfo(null,null,openType, taskId, curUserInfoVO.getUserAccount(), null);
        processInstanceId=new StringBuilder().append(processDefMap.get("processInstanceId")).toString();
        EzFlowMainService ezFlowMainService = new EzFlowMainService();
		// This first map is replaced straight away by one of the two below. A comment from index
		// 33, with its type from index 32, wins over the reason at index 22.
		Map extendMap = dealCommentMap(processDefMap,comment,curUserInfoVO);

        String comment_form = workArr[33];
        String commentType_form = workArr[32];        
		if(comment_form!=null&&!"".equals(comment_form)){
			extendMap = dealCommentMap(processDefMap,comment_form,curUserInfoVO,commentType_form);
		}else{
			extendMap = dealCommentMap(processDefMap,comment,curUserInfoVO);
		}

		String needSmsRemind="0";
		String backEmailRemindType=workArr[25];
		// The SMS and mail flags default to "0" for short arrays; index 25 is passed as the email
		// remind type.
		if(workArr.length>30){
			  needSmsRemind=workArr[30];
			}
		logger.debug("needSmsRemind："+needSmsRemind);
		String needMailRemind="0";
		if(workArr.length>31){
		  needMailRemind=workArr[31];
		}
		logger.debug("needMailRemind----->"+needMailRemind);
		extendMap.put("sendNeedMailType", needMailRemind);
		extendMap.put("backEmailRemindType", backEmailRemindType);
		extendMap.put("backNeedNoteRemind", needSmsRemind);
		// backReason carries the reason from index 22 even when the recorded comment came from
		// index 33.
		extendMap.put("backReason", comment);
		extendMap.put("msgFrom", "工作流程");
		if("0".equals(type)){
			// backToSubmit runs before the status sync and the handler call; if it throws, neither
			// of them runs.
			ezFlowMainService.backToSubmit(curUserInfoVO, processInstanceId, taskId, "backToSubmit", extendMap);
			String whir_formKey = new StringBuilder().append(processDefMap.get("whir_formKey")).toString();
			String whir_formKey_act = processDefMap.get("whir_formKey_act") == null ? "" : processDefMap.get("whir_formKey_act").toString();
			if(whir_formKey_act == null || whir_formKey_act.equals("") || whir_formKey_act.equals("null")){
				whir_formKey_act = whir_formKey;
			}
			String whir_classname = new StringBuilder().append(processDefMap.get("whir_classname")).toString();
			String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey")==null?"":processDefMap.get("ezflowBusinessKey").toString();
			Map inVarMap = new HashMap();
			inVarMap.put("p_wf_recordId", ezflowBusinessKey);
			// Status "-1" is what this path reports to synProcessStatus and invokeFromExt.
			// p_wf_formKey here is the task-level key, while the submit paths pass whir_formKey.
			inVarMap.put("p_wf_workStatus", "-1");
			inVarMap.put("p_wf_curUserId", userId);
			inVarMap.put("domainId", "0");
			inVarMap.put("p_wf_formKey", whir_formKey_act);
			inVarMap.put("p_wf_pool_processId", "");
			inVarMap.put("p_wf_tableId", "");
			processInstanceId=new StringBuilder().append(processDefMap.get("processInstanceId")).toString();
			inVarMap.put("p_wf_processInstanceId", processInstanceId);
			
			sysStatus(inVarMap,whir_classname);
			BPMProcessBD bd = new BPMProcessBD();
			String processDefinitionKey =new StringBuilder().append(processDefMap.get("processDefinitionId")).toString();
			if(processDefinitionKey!=null && !processDefinitionKey.equals("")){
				processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));
				processDefinitionKey = processDefinitionKey.substring(0, processDefinitionKey.lastIndexOf(":"));
			}
			BPMProcessPO poolPO = bd.loadBPMProcessPOByEzFlowKey(processDefinitionKey);
			String p_wf_moduleId = new StringBuilder().append(poolPO.getPoolModuleId()).toString();
			processDefMap.put("p_wf_moduleId", p_wf_moduleId);
			// Four-argument form: builds the handler map with status "-1" and calls the handler's
			// back-data method, or "back" when that name is empty, "null" or the same as
			// update-data.
			invokeFromExt(processDefMap,"-1",extendMap, curUserInfoVO.getUserId());
		}else{
			ChoosedActivityVO vo = null;
			// "-1" as target user means none was picked, so the handlers come from the engine's
			// list for that activity.
			if(backToUserId!=null && backToUserId.equals("-1")){
		    		backToUserId = "";
		    	}
			if(EzFlowUtil.judgeNull(backToUserId)){
				vo = new ChoosedActivityVO();
				vo.setActivityId(backToActivityId);
				TransactorInfoVO dealTransactorInfoVO = new TransactorInfoVO("users");
				dealTransactorInfoVO.addIdentityVO(new UserInfoVO(backToUserId,backToUserName,null));
				vo.setDealTransactorInfoVO(dealTransactorInfoVO);
			}else{
				vo = dealBackUsers(taskId,backToActivityId);
			}
			
			// Nothing is sent back when no target activity matches or the target has no handlers.
			if(vo!=null && vo.getDealTransactorInfoVO()!=null && vo.getDealTransactorInfoVO().getIdentityVOList().size()>0){
				ezFlowMainService.back(taskId, processInstanceId, vo,  backNeedBackType, extendMap);
			}
		}
		
		logger.debug("结束退回  ");
	}
	// 在可回退的节点中查找指定节点
	private ChoosedActivityVO dealBackUsers(String taskId,String activityId){
		// Returns the first activity offered by canback whose id equals activityId, with the
		// handlers the engine attached, or null when none matches or the list is empty. activityId
		// must be non-null.
		ChoosedActivityVO resultavo = null;
		EzFlowMainService ezFlowMainService = new EzFlowMainService();
		List list =  ezFlowMainService.canback(taskId,null);
    	if(list!=null&&list.size()>0){
    		ChoosedActivityVO avo = null;
    		for(int jj=0;jj<list.size();jj++){
    			 avo = (ChoosedActivityVO)list.get(jj);
    			if(activityId.equals(new StringBuilder().append(avo.getActivityId()).toString())){
    				return avo;
    			}
    		}
    	}else{
    		return null;
    	}
    	return resultavo;
	}
	/**
	 * Notifies the business handler named by whir_classname through synProcessStatus. Nothing
	 * happens when inVarMap is null or the class name is empty or "null".
	 */
	private void sysStatus(Map inVarMap, String whir_classname) {
		logger.debug("开始sysStatus ");
		if (inVarMap != null) {
			logger.debug("whir_classname: " + whir_classname);
			if (whir_classname != null && !whir_classname.equals("null")
					&& !whir_classname.equals("")) {
				// A bare class name gets the formhandler package prefix shown, so "LeaveHandler"
				// becomes the prefixed name. Names already containing "com." are used as given.
				if(whir_classname.indexOf("com.")<0){
	                whir_classname = "com.cytenia.ezoffice.formhandler."+whir_classname;
	            }
				logger.debug("logger 开始 whir_classname："+whir_classname);
				EzFlow ezFlow = new EzFlow();
				ezFlow.executeStatusMethod(whir_classname,
						"synProcessStatus", inVarMap);
			}
		}
		logger.debug("结束sysStatus ");
	}
	// 根据表单编号，获取自定义表单编号（表单ID）
		public String getFormIdByFormCode(String formCode, String domainId) {
			// Doubles single quotes so the code stays inside one SQL literal: a'b becomes 'a''b'.
			// domainId must parse as a long. Any failure, including a bad domain, is printed and
			// yields "", and the connection is closed in every case.
			String safeFormCode = formCode == null ? null : formCode.replace("'", "''");
			String result = "";
			DbOpt dbopt = new DbOpt();
			try {
				String form_sql = "select a.form_id from ez_form a ";
				form_sql = form_sql + " where a.domain_id=" + Long.parseLong(domainId.trim());
				form_sql = form_sql + " and a.form_type=0 ";
				form_sql = form_sql + " and a.form_code='" + safeFormCode + "' ";
				result = dbopt.executeQueryToStr(form_sql);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					dbopt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}
		/**
		 * 
		 * @param workId
		 * @return formId,processInstanceId,taskId,whir_passNodeCommentField,ccList
		 */
		public Map getFormIdbyWorkId(String workId){
			// Collects what a form view needs for a work: the id of the task-level form, the
			// instance, the task, the pass-node comment field for to-read items, and the finished
			// comments as rows.
			Map ezFlowMap = getEzFlowInfoByworkId(workId);
			String taskId = new StringBuilder().append(ezFlowMap.get("taskId")).toString();
			String processInstanceId= new StringBuilder().append(ezFlowMap.get("processInstanceId")).toString();
			String userId= new StringBuilder().append(ezFlowMap.get("userId")).toString();
			String userName= new StringBuilder().append(ezFlowMap.get("userName")).toString();
			String userAccount= new StringBuilder().append(ezFlowMap.get("userAccount")).toString();
			String workStauts= new StringBuilder().append(ezFlowMap.get("workStauts")).toString();
			String whir_passNodeCommentField = "";
			String openType="waitingDeal";
			// Work status picks how the task is opened: "0" as pending, "2" as to read, "1",
			// "100", "-2", "-1" and "-3" as own task, and anything else as dealt, including ""
			// when the work was not found.
			if(workStauts.equals("0")){
				openType="waitingDeal";
			}else if(workStauts.equals("2")){
				openType="waitingRead";
			}else if(workStauts.equals("1")||workStauts.equals("100")||workStauts.equals("-2")||workStauts.equals("-1")||workStauts.equals("-3")){
				openType="myTask";
			}else{
				openType="dealed";
			}
			UserInfoVO curUserInfoVO = new UserInfoVO(userId,userName,userAccount);
			EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
			Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, processInstanceId, openType, taskId,userAccount,null);
			Object whir_allAttachments_1 = new StringBuilder().append(processDefMap.get("whir_processallVariables")).toString();
			//意见排序方式
			String whir_commentSortType = processDefMap.get("whir_commentSortType")==null?"time_desc":processDefMap.get("whir_commentSortType").toString();
			String whir_formKey = new StringBuilder().append(processDefMap.get("whir_formKey")).toString();
			String whir_formKey_act = processDefMap.get("whir_formKey_act") == null ? "" : processDefMap.get("whir_formKey_act").toString();
			if(whir_formKey_act == null || whir_formKey_act.equals("") || whir_formKey_act.equals("null")){
				whir_formKey_act = whir_formKey;
			}
			String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey")==null?"":processDefMap.get("ezflowBusinessKey").toString();
			// The pass-node comment field is looked up only for to-read items; otherwise "" is
			// returned.
			if(openType.equals("waitingRead"))whir_passNodeCommentField = processDefMap.get("whir_passNodeCommentField")==null?"":processDefMap.get("whir_passNodeCommentField").toString();
			String formId=getFormIdByFormCode(whir_formKey_act, "0");
			Map resultMap=new HashMap();
			resultMap.put("formId", formId);
			resultMap.put("processInstanceId", processInstanceId);
			resultMap.put("taskId", taskId);
			resultMap.put("whir_passNodeCommentField", whir_passNodeCommentField);
			
			EzFlowCommentService commentService = new EzFlowCommentService();
			Map map = new HashMap();
			map.put("processInstanceId", processInstanceId);
			map.put("orderBy", whir_commentSortType);
			List commentList = commentService.list(map);
			List ccList = new ArrayList();
			if(commentList!=null && commentList.size()>0){
				SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				WhirEzFlowCommentEntity cEntity = null;
				String now_activityId = "";
				String now_activityName = "";
				String content = "";
				String empName = "";
				Date dealTime = null;
				String daalTimeStr = "";
				String commentField = "";
				String commentType = "";
				for(int i=0;i<commentList.size();i++){
					cEntity=(WhirEzFlowCommentEntity)commentList.get(i);
					int commentStatus = cEntity.getCommentStatus();
					// Only comments with status 1 or 2 are listed, so drafts saved with status "0"
					// by saveDraftComment are left out.
					if(commentStatus==1 || commentStatus==2){
						now_activityId = cEntity.getActivityId();
						now_activityName = cEntity.getActivityName();
						empName = cEntity.getDealUserName();
						content = cEntity.getDealContent();
						dealTime = cEntity.getDealTime();
						daalTimeStr =  simpleDateFormat.format(dealTime);
						commentField = cEntity.getCommentField();
						commentType = cEntity.getCommentType(); 
						// Row layout: activity id, activity name, handler name, content, time as
						// yyyy-MM-dd HH:mm:ss, the constant "1", saved attachment names, shown
						// attachment names, comment field.
						List commList = new ArrayList();
						commList.add(now_activityId);
						commList.add(now_activityName);
						commList.add(empName);
						commList.add(content);
						commList.add(daalTimeStr);
						commList.add("1");
						commList.add(cEntity.getAccSaveName());
						commList.add(cEntity.getAccDisName());
						commList.add(cEntity.getCommentField());
						ccList.add(commList);
					}
				}
			}
			resultMap.put("ccList", ccList);
			return resultMap;
		}
		/**
		 * Records a view of the current runtime task for the given user, with a fixed suffix on
		 * the activity name. Nothing is logged when the task id is not found among running tasks.
		 */
		public void setLog(Map taskMap) {
			String userId= new StringBuilder().append(taskMap.get("userId")).toString();
			String userAccount= new StringBuilder().append(taskMap.get("userAccount")).toString();
			String userName= new StringBuilder().append(taskMap.get("userName")).toString();
			String taskId= new StringBuilder().append(taskMap.get("taskId")).toString();
			String processInstanceId= new StringBuilder().append(taskMap.get("processInstanceId")).toString();
			String recordId= new StringBuilder().append(taskMap.get("recordId")).toString();
			// Quotes in taskId are doubled before it is placed inside the literal.
			String sql="select   task_def_key_ , name_,whir_activity_frequency  from  ez_flow_ru_task  where id_='"+taskId.replace("'", "''")+"'";
			CommentBD bd = new CommentBD();
			List list = bd.getDataBySQL(sql);
			if(list!=null && list.size()>0) {
				Object[] taskObj=(Object[])list.get(0);
				
				EzFlowLogService logService = new EzFlowLogService();
				Map logMap = new HashMap();
				logMap.put("dealUserId", userId);
				logMap.put("dealUserName", userName);
				logMap.put("dealUserAccount", userAccount);
				logMap.put("domainId", "0");
				logMap.put("recordId", recordId);
				logMap.put("processInstanceId", processInstanceId);
				logMap.put("nowTaskId", taskId);
				logMap.put("curActivityId", new StringBuilder().append(taskObj[0]).toString());
				logMap.put("curActivityName",taskObj[1]+"移动版");
				logMap.put("curActivityStep", new StringBuilder().append(taskObj[2]).toString());
				logService.dealViewLog(logMap);
			}
		}
		/**
		 * 获取已经回退的列表
		 * @param userId,title,submitTimeBegin,submitTimeEnd,pageOffset,searchWorkStauts,isMobile
		 * @return list,recordCount
		 */
		public Map getIbackedList(String userId,String title,String submitTimeBegin,String submitTimeEnd,String pageOffset,String searchWorkStauts,String isMobile){
			// Lists processes the user took part in with deal type BACK, one page of fifteen
			// starting from pageOffset, mapped to row arrays by dealHistoricInstance.
			EzFlowDealQueryService dealQuery = new EzFlowDealQueryService();
			Integer stauts=null;
			if(null!=searchWorkStauts&&!searchWorkStauts.equals("")&&!searchWorkStauts.equals("null")){
				stauts=new Integer(searchWorkStauts);
			}
			String _offset=pageOffset;
			int pageSize = 15;
			if(null!=isMobile&&isMobile.equals("1")){
			}
			int offset = 0;
			if(_offset!=null&&!_offset.equals("")&&!_offset.equals("null")){
				offset=Integer.parseInt(_offset);
			}
			// The offset is rounded down to a page start: offset 23 gives page 23/15+1 = 2 and
			// firstResult 15.
			int currentPage = offset/pageSize+1;
			//计算数据库查询第一个结果的索引值（默认从0开始）
			int firstResult = (currentPage-1) * pageSize;
			//计算查询结果的尾部
			int maxResults =offset+pageSize;
			
			//退回过的工作:BACK
			String dealType = null;
			String openType = "ibacked";
			if(openType.equals("ibacked")){
				dealType = "BACK";
			}
			UserInfoVO userVo = new UserInfoVO(userId,null,null);
		    String orderBy = null;
			String sortType = null;
			
			String searchDateType = "";
			// The date filter applies only when both bounds are given; a single bound is ignored.
			if(null!=submitTimeBegin&&!submitTimeBegin.equals("")&&!submitTimeBegin.equals("null")&&null!=submitTimeEnd&&!submitTimeEnd.equals("")&&!submitTimeEnd.equals("null")){
				searchDateType="1";
			}
			Map resultMap = dealQuery.getIJoinProcesses(userVo.getUserAccount(),title, null, searchDateType, submitTimeBegin, submitTimeEnd, null,orderBy, sortType, firstResult+"", pageSize+"", stauts,dealType);
			String taskCount = resultMap.get("resultCount")==null?"0":resultMap.get("resultCount").toString();//列表总数，分页使用
			List taskList = new ArrayList();
			if(resultMap.get("resultList")!=null){
				taskList = (List)resultMap.get("resultList");
			}
			Map map = new HashMap();
			map.put("list", dealHistoricInstance(taskList,userVo));
			map.put("recordCount", taskCount);
			return map;

		}
		/**
		 * Same mapping without a user, so links carry no submitBackUser.
		 */
		private List dealHistoricInstance(List instanceList){
			return dealHistoricInstance( instanceList,null);
		}
		/**
		 * Maps each historic instance to a 15-entry row in the work-list layout. Fields the
		 * instance does not carry are "", and the table and process ids are "-1". The start time
		 * must be non-null, because it is formatted without a check.
		 */
		private List dealHistoricInstance(List instanceList,UserInfoVO userVo){
			SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			List resultList = new ArrayList();
			if(instanceList!=null&&instanceList.size()>0){
				HistoricProcessInstance instance = null;
				for(int i=0;i<instanceList.size();i++){
					instance = (HistoricProcessInstance)instanceList.get(i);
					String workId ="";//获取不到，置空
					String workTitle = instance.getWhir_remindTitle();
					String workCurStep = instance.getWhir_dealingActivity();
					String workSubmitTime =simpleDateFormat.format(instance.getStartTime());
					String workMainLinkFile ="";//获取不到，置空
					String empLivingPhoto ="";//获取不到，置空
					String initActivityName ="";//获取不到，置空
					String workDoneWithDate = instance.getEndTime()==null?"":simpleDateFormat.format(instance.getEndTime());
					String workStatus=new StringBuilder().append(instance.getWhir_status()).toString();
					String workSubmitPerson = instance.getWhir_startUserName();
					String workRecordId = instance.getBusinessKey();
					String workTableId = "-1";
					String workProcessId = "-1";
					String isezFlow = "1";
					String ezFlowTaskId = "";//获取不到，置空
					String ezFlowProcessInstanceId = instance.getId();
					EncryptUtil encryptUtil = new EncryptUtil();
					// The verify code is derived from the instance id for the updateProcess
					// action, and the link opens it in ibacked mode; submitBackUser is added only
					// when a user was given.
					String passwordd = encryptUtil.getSysEncoderKeyVlaue("ezFlowProcessInstanceId",instance.getId(),"WFDealWithAction");
					String pcjumpLink = 	PropertiesUtil.getInstance().getRootPath() +"/ezflowopen!updateProcess.action?"
					+"ezFlowProcessInstanceId="+instance.getId()
					+"&p_wf_recordId="+instance.getBusinessKey()
					+"&verifyCode="+passwordd+"&p_wf_openType=ibacked";
					if(userVo!=null){
						pcjumpLink+="&submitBackUser="+userVo.getUserAccount();
					}
					resultList.add(new String[]{	workId,
					workRecordId,
					workTitle,
					workCurStep,
					workSubmitTime,
					workMainLinkFile,
					pcjumpLink,
					empLivingPhoto,
					initActivityName,
					workDoneWithDate,
					workStatus,
					workSubmitPerson,
					isezFlow,
					ezFlowTaskId,
					ezFlowProcessInstanceId
					});
				}
			}
			return resultList;
		}
		/**
		 * 获取可以退回到的节点
		 * @param taskId
		 * @return 节点及办理人列表
		 */
		public List getCanBackList(String taskId){
			// Returns one six-entry row per handler of each activity the task can go back to: id,
			// name, step, handler id, handler name, "0". An activity without handlers gets one row
			// with blank handler fields. Entries named testActivityName by id or by name are
			// skipped.
			System.out.println("getCanBackListgetCanBackList:"+taskId);
			List resultList = new ArrayList();
			ChoosedActivityVO avo = null;
			EzFlowMainService ezFlowMainService = new EzFlowMainService();
	    	List list =  ezFlowMainService.canback(taskId,null);
	    	if(list!=null&&list.size()>0){
	    		for(int jj=0;jj<list.size();jj++){
	    			 avo = (ChoosedActivityVO)list.get(jj);
	    			String activityId = avo.getActivityId();
	    			String activityName = avo.getActivityName();
	    			if(activityId!=null&&activityId.equals("testActivityName")){
	    				continue;
	    			}
	    			if(activityName!=null&&activityName.equals("testActivityName")){
	    				continue;
	    			}
	    			TransactorInfoVO transVo = avo.getDealTransactorInfoVO();
	    			List<IdentityVO> userlist = null;
	    			if(transVo!=null){
					userlist = transVo.getIdentityVOList();
	    			}
					if(userlist != null && userlist.size() > 0){
						for(IdentityVO uvo : userlist){
							resultList.add(new String[]{
									activityId,
									activityName,
									new StringBuilder().append(avo.getActivityStep()).toString(),
									uvo.getIdentityId(),
									uvo.getIdentityName(),
									"0"
							});
						}
					}else{
						resultList.add(new String[]{
								activityId,
								activityName,
								new StringBuilder().append(avo.getActivityStep()).toString(),
								"",
								"",
								"0"
						});
					}
	    		}
	    		
	    	}
			return resultList;
		}
	// 获取流程信息
	public Map getProcessInfo(String taskId, String processInstanceId, String curUserAccount, String openType, String recordId)
	{
		// Passes straight through to the phone variant of the open-info lookup with the given open
		// type.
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
		// Returns the definition service's map for the key as it is.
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
		// Starts an instance with no preselected next steps and gate number 0. Returns the new
		// instance id, or "-1" when the engine returns no instance or no id.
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
		// Builds the handler map with needExeSyn "1", so the handler method for the status runs
		// straight away.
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
		// With inExtMap null, builds the handler map from processDefMap, extendMap and the
		// record's form data; with a map from an earlier call, reuses it as it is. Then, if
		// needExeSyn is "1" and the module is "1", it calls the handler method chosen by status.
		// The map is returned in both cases, so a first pass can feed the lookup and a second pass
		// the handler.
		logger.debug("invokeFromExt processDefMap.get(p_wf_moduleId): " + processDefMap.get("p_wf_moduleId"));
		// A missing module id counts as "1", the module whose form data comes from dealRequest and
		// whose handler method may run.
		String moduleId = processDefMap.get("p_wf_moduleId")==null?"1":processDefMap.get("p_wf_moduleId").toString();
		logger.debug("invokeFromExtmoduleId: " + moduleId);
		String whir_commentSortType = processDefMap.get("whir_commentSortType")==null?"time_desc":processDefMap.get("whir_commentSortType").toString();
		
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
		// ezFlow_startTime must be a java.util.Date when present; without it the submit time is
		// the current time.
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

		// Same two-part cut of the definition id as in the public methods.
		String processDefinitionKey = "";
		if (p_wf_processId != null && !p_wf_processId.equals("")) {
			processDefinitionKey = p_wf_processId.substring(0, p_wf_processId
					.lastIndexOf(":"));
			processDefinitionKey = processDefinitionKey.substring(0,
					processDefinitionKey.lastIndexOf(":"));
		}

		String sys_userId = curUserId;
		// --------------------------------------------------------------------
		// formhandler接口
		String methodName = "update";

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

			// A form code with no form id is sent as "-1".
			if (formId == null || formId.equals("") || formId.equals("null")) {
				formId = "-1";
			}

			// 表单ID
			inExtMap.put("p_wf_tableId", formId);

			// 提交表单的意见区赋值
			String commentField = extendMap.get("commentField") == null ? ""
					: extendMap.get("commentField").toString();
			// The comment goes into the handler map only for a real comment field. commentType and
			// dealContent must then be present in extendMap, and dealCommentMap supplies them
			// together with commentField.
			if (EzFlowUtil.judgeNull(commentField)
					&& !commentField.equals("nullCommentField")) {
				inExtMap.put("p_wf_curCommField", commentField);
				inExtMap.put("ezFlow_commentType", extendMap.get("commentType").toString());
				inExtMap.put("ezFlow_commentDealContent", extendMap.get("dealContent").toString());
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
				// Module "1" reads the main-table fields into inExtMap through dealRequest.
				// Modules "2", "3" and "34" use the form-field service, and other modules add no
				// form data. Nothing is read when whir_classname is empty or "null".
				if (moduleId.equals("1")) {
					this.dealRequest(whir_formKey, "0", inExtMap);
				} else if (moduleId.equals("2")
						|| moduleId.equals("3") || moduleId.equals("34")) {
					EzFlowFormFieldInfoService fservice = new EzFlowFormFieldInfoService();
					fservice.dealRequest(whir_formKey,"0", inExtMap, moduleId);
				}
			}
		}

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
	/**
	 * Called by invokeFromExt: invMap is exposed to the handler as an HttpServletRequest, and its
	 * p_wf_workStatus is passed as the Integer argument.
	 */
	private Object executeExtMethod(String className,String methodName,Map invMap)
	{
		Object result = null;
		
		// p_wf_client_type is written into the caller's map, so it is also present in the map
		// invokeFromExt returns.
		invMap.put("p_wf_client_type", "evo");
		// Parsed outside the try block, so a missing or non-numeric status throws
		// NumberFormatException to the caller instead of returning null.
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
		// Reads one row of the form's main table and puts each selected field's value into varMap
		// under the field id. recordId comes from p_wf_recordId, and the table name is the first
		// entry of getTableIDAndName.
		String recordId =varMap.get("p_wf_recordId")+""; //记录ID
		
		String formId = getFormIdByFormCode(formcode,domainId);
		UIBD uibd = new UIBD();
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

			// Fields with these show types or with field type 1000003 are left out, as are fields
			// not on the main table (isMain other than "1").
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
			// Trace: fields [f1, f2] on table T give "select f1,f2,T_ID  from  T where T_ID=?".
			// The id column comes last, so rs.getString(i+1) lines up with fieldList index i. With
			// no matching row, varMap is left unchanged.
			allfieldsql.append(table_name).append("_ID").append("  from  ")
					.append(table_name).append(" where ").append(table_name)
					.append("_ID=?");
			logger.debug("dealRequest  allfieldsql.toString():"+allfieldsql.toString());
			stmt = conn.prepareStatement(allfieldsql.toString());
			stmt.setString(1, recordId);
			rs = stmt.executeQuery();
			if(rs.next()){
				for(int i=0;i<fieldList.size();i++){
					varMap.put(fieldList.get(i), rs.getString(i+1));
				}
			}

			rs.close();
		}catch (Exception e){
			e.printStackTrace();
		}
        finally
        {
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
	/**
	 * 获取流程追踪信息
	 * processInstanceId
	 * 
	 * @return Map
	 */
	public Map getWorkFlowTrackingList(String processInstanceId) {
		// Gathers three lists for an instance: its history row, the history tasks of the
		// activities still running (excluding read tasks) with their sign and finish times, and
		// the full action log with comments.
		logger.debug("processInstanceId--getWorkFlowTrackingList--->"+processInstanceId);
		
		Map map = new HashMap();
		
		List procinstList = new ArrayList();
		String sql = "select business_key_, whir_status, whir_dealing_activity, whir_dealing_users ";
		sql += "from ez_flow_hi_procinst where proc_inst_id_ =:processInstanceId ";
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("processInstanceId", processInstanceId);
		try {
			procinstList = dbutil.getDataListBySQL(sql, varMap);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		DbOpt dbopt = new DbOpt();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		List taskList = new ArrayList();
		List dealList = new ArrayList();
		String rutaskSql = "select name_, task_def_key_, assignee_, whir_assigneename, whir_assigneeid ";
		// whir_isforread = 0 limits the key list to running handler tasks, and their activity ids
		// decide which history tasks are listed.
		rutaskSql += "from ez_flow_ru_task where proc_inst_id_ =? and whir_isforread =0 ";
		String taskDefKey = "";
		try {
			conn = dbopt.getConnection();
			pstmt = conn.prepareStatement(rutaskSql);
			pstmt.setString(1, processInstanceId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				String task_def_key_ = rs.getString("task_def_key_") == null ? "" : rs.getString("task_def_key_");
				taskDefKey += task_def_key_ + ",";
			}
			rs.close();
			pstmt.close();
			
			logger.debug("taskDefKey--getWorkFlowTrackingList--->"+taskDefKey);
			
			// Example: keys "a,b," become the literal list 'a','b' for the IN clause. With no
			// running task the block is skipped and taskList stays empty.
			if (!CommonUtils.isEmpty(taskDefKey)) {
				String taskId = "";
				String taskDefKeyObj[] = null;
				if (taskDefKey.endsWith(",")) {
					taskDefKey = taskDefKey.substring(0,taskDefKey.length()-1);
					taskDefKeyObj = taskDefKey.split(",");
					for (int i = 0; i < taskDefKeyObj.length; i++) {
						taskId += "'"+taskDefKeyObj[i]+"'"+",";
					}
				}
				if (taskId.endsWith(",")) {
					taskId = taskId.substring(0,taskId.length()-1);
				}
				String taskSql = "select assignee_,delete_reason_,whir_assigneename,whir_assigneeid,dealcontent,task_def_key_,whir_isforread,id_ ";
				taskSql += "from ez_flow_hi_taskinst hi left join ez_flow_re_comment re on hi.proc_inst_id_ =re.processinstanceid ";
				taskSql += "and hi.task_def_key_ =re.activityid and hi.id_ =re.taskid and re.commenttype =0 ";
				taskSql += "where hi.proc_inst_id_ =? and hi.task_def_key_ in("+taskId+") order by id_ asc";
				
				logger.debug("taskSql--getWorkFlowTrackingList--->"+taskSql);
				
				pstmt1 = conn.prepareStatement(taskSql);
				pstmt1.setString(1, processInstanceId);
				rs1 = pstmt1.executeQuery();
				while (rs1.next()) {
					String assignee_ = rs1.getString(1) == null ? "" : rs1.getString(1);
					String delete_reason_ = rs1.getString(2) == null ? "" : rs1.getString(2);
					String whir_assigneename = rs1.getString(3) == null ? "" : rs1.getString(3);
					String whir_assigneeid = rs1.getString(4) == null ? "" : rs1.getString(4);
					String dealcontent = rs1.getString(5) == null ? "" : rs1.getString(5);
					String task_def_key_ = rs1.getString(6) == null ? "" : rs1.getString(6);//节点ID
					String whir_isforread = rs1.getString(7) == null ? "" : rs1.getString(7);//是否阅知节点
					String view_time_ = "";//签收时间
					String end_time_ = "";//完成时间
					String status_name_ = "未签收";//任务状态
					String nowtaskId = rs1.getString(8) == null ? "" : rs1.getString(8);
					// Row layout: assignee, delete reason, assignee name, assignee id, comment,
					// activity id, view time, finish time, status text, read flag.
					Object obj[] = new Object[10];
					obj[0] = assignee_;
					obj[1] = delete_reason_;
					obj[2] = whir_assigneename;
					obj[3] = whir_assigneeid;
					obj[4] = dealcontent;
					obj[5] = task_def_key_;
					
					// For each history task, the action log supplies the VIEW time and the
					// finishing time (END, READED, TRAN or SEND); a later row of the same kind
					// overwrites an earlier one.
					String realSql = "select dealtime, dealtype  from ez_flow_action_log where processinstanceid=? and curactivityid=? and dealuserid=? and now_taskid =? ";
					pstmt2 = conn.prepareStatement(realSql);
					pstmt2.setString(1, processInstanceId);
					pstmt2.setString(2, task_def_key_);
					pstmt2.setString(3, whir_assigneeid);
					pstmt2.setString(4, nowtaskId);
					rs2 = pstmt2.executeQuery();
					while (rs2.next()) {
						String dealtime = rs2.getString(1) == null ? "" : rs2.getString(1);
						String dealtype = rs2.getString(2) == null ? "" : rs2.getString(2);
						if (dealtype.equals("VIEW")) {
							view_time_ = dealtime;
						}
						if (dealtype.equals("END") || dealtype.equals("READED") || dealtype.equals("TRAN") || dealtype.equals("SEND")) {
							end_time_ = dealtime;
						}
					}
					rs2.close();
					pstmt2.close();
					// The status text is finished when a finishing time exists, otherwise signed
					// when a view time exists, otherwise the not-signed default.
					if (!CommonUtils.isEmpty(end_time_)) {
						status_name_ = "已完成";
					}else if (!CommonUtils.isEmpty(view_time_)) {
						status_name_ = "已签收";
					}
					obj[6] = view_time_;
					obj[7] = end_time_;
					obj[8] = status_name_;
					obj[9] = whir_isforread;
					taskList.add(obj);
				}
				rs1.close();
				pstmt1.close();
				
				if (taskList!=null && taskList.size()>0) {
					for (int i = 0; i < taskList.size(); i++) {
						Object taskobj[] = (Object[])taskList.get(i);
						logger.debug("taskobj----->"+taskobj[0]+"|"+taskobj[1]+"|"+taskobj[2]+"|"+taskobj[3]+"|"+taskobj[4]+"|"+taskobj[5]+"|"+taskobj[6]+"|"+taskobj[7]+"|"+taskobj[8]+"|"+taskobj[9]);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (pstmt2 != null) pstmt2.close();
				if (pstmt1 != null) pstmt1.close();
				if (pstmt != null) pstmt.close();
				pstmt2 = null;
				pstmt1 = null;
				pstmt = null;
				conn.close();
				conn = null;
			} catch (SQLException e) {
			}
		}
		
		
		// VIEW rows are joined to no comment, so an action row carries a comment only for handling
		// actions. Rows are ordered by time, then by log id.
		String dealSql = "select l.dealusername, l.dealtime, l.dealtype, l.curactivityname, c.dealcontent, l.dealaction, l.receiveids, l.receivenames ";
		dealSql += "from ez_flow_action_log l left join ez_flow_re_comment c on l.processinstanceid =c.processinstanceid and l.dealtype!='VIEW' ";
		dealSql += "and l.curactivityid =c.activityid and l.dealuserid =c.dealuserid and l.now_taskid=c.taskid and c.commenttype =0 ";
		dealSql += "where l.processinstanceid =:processInstanceId ";
		dealSql += "order by l.dealtime asc, l.id_ asc ";
		logger.debug("dealSql--getWorkFlowTrackingList--->"+dealSql);
		try {
			dealList = dbutil.getDataListBySQL(dealSql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		map.put("procinstList", procinstList);
		map.put("taskList", taskList);
		map.put("dealList", dealList);
		
		return map;
	}
	/**
	 * 流程撤办
	 * @param varMap
	 * @return String
	 */
	public String bpmCancel(Map varMap) {
		// Cancels the work's process as its current holder and reports status "-2" to the business
		// handler. The user looked up from userId is replaced by the work's holder when workId is
		// given, and without a workId nothing is cancelled. Always returns null.
		logger.debug("开始撤办");
		String userId = varMap.get("userId") + "";
		String workId = varMap.get("workId") + "";
		String domainId = varMap.get("domainId") + "";
		String cancelReason = varMap.get("cancelReason") + "";
		String userName = "";
		String userAccount = "";
		
		UserService us = new UserService();
		String[] userInfoArr = null;
		if (userId != null && !userId.equals("null") && !userId.equals("")) {
			// getUserInfoByUserId must return an array with the name at index 0 and the account at
			// index 2.
			userInfoArr = us.getUserInfoByUserId(userId);
			userAccount = userInfoArr[2];
			userName = userInfoArr[0];		
		}
		if (workId != null && !workId.equals("") && !workId.equals("null")) {
			Map ezFlowMap = getEzFlowInfoByworkId(workId);
			String taskId = ezFlowMap.get("taskId") + "";
			String processInstanceId = ezFlowMap.get("processInstanceId") + "";
			userId = ezFlowMap.get("userId") + "";
			userName = ezFlowMap.get("userName") + "";
			userAccount = ezFlowMap.get("userAccount") + "";
			
			EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
			String openType = "myTask";
			Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, processInstanceId, openType , taskId, userAccount, null);
			
			Map extendMap = new HashMap();
			extendMap.put("cancelReason", cancelReason);
			UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
			EzFlowMainService ezFlowMainService = new EzFlowMainService();
			ezFlowMainService.cancelProcess(curUserInfoVO, processInstanceId, taskId, "cancelProcess", extendMap);
			
			/*----------撤办之后调用sysStatus---------*/
			String whir_classname = processDefMap.get("whir_classname") == null ? "" : processDefMap.get("whir_classname").toString();
			String p_wf_recordId = processDefMap.get("ezflowBusinessKey") == null ? "" : processDefMap.get("ezflowBusinessKey").toString();
			domainId = "0";
			String whir_formKey = processDefMap.get("whir_formKey") + "";
			Map inVarMap = new HashMap();
			inVarMap.put("p_wf_recordId", p_wf_recordId);
			inVarMap.put("p_wf_workStatus", "-2");
			inVarMap.put("p_wf_curUserId", userId);
			inVarMap.put("domainId", domainId);
			inVarMap.put("p_wf_formKey", whir_formKey);
			inVarMap.put("p_wf_pool_processId", "");
			inVarMap.put("p_wf_tableId", "");
			inVarMap.put("p_wf_processInstanceId", processInstanceId);
			
			this.sysStatus(inVarMap, whir_classname);
		}
		logger.debug("结束撤办");
		return null;
	}
	/**
	 * 撤回
	 * @param varMap
	 * @return String
	 */
	public String bpmCancelTran(Map varMap) {
		// Withdraws the work's current task through EzFlowTaskService.cancelTran as the work's
		// current holder; no status sync follows. Always returns null.
		logger.debug("开始bpmCancelTran");
		String userId = varMap.get("userId") + "";
		String workId = varMap.get("workId") + "";
		String domainId = varMap.get("domainId") + "";
		String userName = "";
		String userAccount = "";
		
		UserService us = new UserService();
		String[] userInfoArr = null;
		if (userId != null && !userId.equals("null") && !userId.equals("")) {
			userInfoArr = us.getUserInfoByUserId(userId);
			userAccount = userInfoArr[2];
			userName = userInfoArr[0];		
		}
		if (workId != null && !workId.equals("") && !workId.equals("null")) {
			Map ezFlowMap = getEzFlowInfoByworkId(workId);
			String taskId = ezFlowMap.get("taskId") + "";
			String processInstanceId = ezFlowMap.get("processInstanceId") + "";
			userId = ezFlowMap.get("userId") + "";
			userName = ezFlowMap.get("userName") + "";
			userAccount = ezFlowMap.get("userAccount") + "";
			
			EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
			Map extendMap = new HashMap();
			UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
			EzFlowTaskService ezTaskService = new EzFlowTaskService();
			ezTaskService.cancelTran(processInstanceId, taskId, curUserInfoVO, extendMap);
		}
		logger.debug("结束bpmCancelTran");
		return null;
	}
	/**
	 * EZFLOW专用 保存草稿（流程不动），保存意见草稿
	 * @param inVarInfoMap
	 * @return boolean
	 */
	public  boolean saveDraftComment(Map inVarInfoMap){
	
		// Saves the comment as a draft without moving the process, using the same task and user
		// resolution as updateProcess(Map); always returns true. No explicit commentField is
		// passed, so the node's field after the fixed-form rewrite decides whether the map is
		// filled.
		logger.debug("开始  saveDraftComment  Map inVarInfoMap");
		boolean result = true;
		String openType = "waitingDeal";
		String OnlyOneNextStep = "";
		String taskId = "";
		String processInstanceId = "";
		String userId = "";
		String userName = "";
		String userAccount = "";
		String a_taskId = "";
		
		
		String workId = inVarInfoMap.get("workId") + "";
		logger.debug("开始  saveDraftComment  Map inVarInfoMap  workId:"+ workId);
		
		
		EzFlowMainService ezFlowMainService = new EzFlowMainService();
		if (workId != null && !workId.equals("") && !workId.equals("null")) {
			Map ezFlowMap = getEzFlowInfoByworkId(workId);
			taskId = ezFlowMap.get("taskId") + "";
			processInstanceId = ezFlowMap.get("processInstanceId") + "";
			userId = ezFlowMap.get("userId") + "";
			userName = ezFlowMap.get("userName") + "";
			userAccount = ezFlowMap.get("userAccount") + "";
			a_taskId = ezFlowMap.get("taskId") + "";
		}else{
			taskId = inVarInfoMap.get("taskId") + "";
			processInstanceId = inVarInfoMap.get("processInstanceId") + "";
			userId = inVarInfoMap.get("userId") + "";
			userName = inVarInfoMap.get("userName") +"";
			userAccount = inVarInfoMap.get("userAccount") +"";
			a_taskId = inVarInfoMap.get("taskId") + "";
		}
		logger.debug("开始  saveDraftComment  Map inVarInfoMap  taskId:"+ taskId);
		logger.debug("开始  saveDraftComment  Map inVarInfoMap  processInstanceId:"+ processInstanceId);
		
		
		UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
		EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
		Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, null, openType , taskId, userAccount, null);
		String whir_commentSortType = processDefMap.get("whir_commentSortType") == null ? "time_desc" : processDefMap.get("whir_commentSortType").toString();
		
		// 获取查看时的表单
		String whir_formKey = processDefMap.get("whir_formKey")+ "";
		String whir_formKey_act = processDefMap.get("whir_formKey_act") == null ? "" : processDefMap.get("whir_formKey_act").toString();
		if (whir_formKey_act == null || whir_formKey_act.equals("") || whir_formKey_act.equals("null")) {
			whir_formKey_act = whir_formKey;
		}
		
		String ezflowBusinessKey = processDefMap.get("ezflowBusinessKey") == null ? "" : processDefMap.get("ezflowBusinessKey").toString();
		String whir_startUserName = processDefMap.get("whir_startUserName") == null ? "" : processDefMap.get("whir_startUserName").toString();
		String ezFlow_startTime = processDefMap.get("ezFlow_startTime") == null ? "" : processDefMap.get("ezFlow_startTime").toString();
		String whir_startOrgName = processDefMap.get("whir_startOrgName") == null ? "" : processDefMap.get("whir_startOrgName").toString();
		String processDefinitionName = processDefMap.get("processDefinitionName") == null ? "" : processDefMap.get("processDefinitionName").toString();
		String whir_classname = processDefMap.get("whir_classname") == null ? "" : processDefMap.get("whir_classname").toString();
		
		String comment = inVarInfoMap.get("comment") + "";
		String commentType = inVarInfoMap.get("commentType") + "";//意见类型
		String commentFileShowName = "";
		if(inVarInfoMap.get("commentFileShowName")!=null && !inVarInfoMap.get("commentFileShowName").toString().equals("null") && !inVarInfoMap.get("commentFileShowName").toString().equals("")){
			commentFileShowName = inVarInfoMap.get("commentFileShowName").toString();
			commentFileShowName = commentFileShowName.replaceAll(",", "|");
		}
		String commentFileSaveName = "";
		if(inVarInfoMap.get("commentFileSaveName")!=null && !inVarInfoMap.get("commentFileSaveName").toString().equals("null") && !inVarInfoMap.get("commentFileSaveName").toString().equals("")){
			commentFileSaveName = inVarInfoMap.get("commentFileSaveName").toString();
			commentFileSaveName = commentFileSaveName.replaceAll(",", "|");
		}
		logger.debug("开始  updateProcess  Map inVarInfoMap  commentType :"+ commentType);
		
		String commentAttitudeType = inVarInfoMap.get("commentAttitudeType") == null ? "0" : inVarInfoMap.get("commentAttitudeType").toString(); // 意见态度 默认值为0
		logger.debug("开始  updateProcess  Map inVarInfoMap  commentAttitudeType :"+ commentAttitudeType);
		
		// Must run before dealCommentMap, as in updateProcess.
		dealFieldFormType2(processDefMap);
		
		//意见
		Map extendMap = dealCommentMap(processDefMap,comment,curUserInfoVO,commentType,commentFileShowName,commentFileSaveName,commentAttitudeType);
		extendMap.put("commentStatus", "0");//是草稿
		EzFlowCommentService commentService = new EzFlowCommentService();
		// The map is inserted even when dealCommentMap returned it empty, apart from the status
		// entry.
		commentService.insert(extendMap);
		return result;
	}
}
