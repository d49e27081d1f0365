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
		// All six keys are always present; they hold empty strings when workId is not numeric or
		// no row matches.
		Map resultMap=new HashMap();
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
			list = bd.getDataBySQL(sql);
		}
		if ((list != null) && (list.size() > 0)) {
			Object[] obj = (Object[])list.get(0);
			// "+ \"\"" turns a null column into the string "null", not an empty string.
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
	   Map ezFlowMap = getEzFlowInfoByworkId(workId);
	   // Each key is always present in the map from getEzFlowInfoByworkId, so an unknown workId
	   // yields empty strings here, not "null".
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
	   Map ezFlowMap = getEzFlowInfoByworkId(workId);
	   String taskId = ezFlowMap.get("taskId") + "";
	   String processInstanceId = ezFlowMap.get("processInstanceId") + "";
	   String userId = ezFlowMap.get("userId") + "";
	   String userName = ezFlowMap.get("userName") + "";
	   String userAccount = ezFlowMap.get("userAccount") + "";
	   return getNextActivity(taskId, processInstanceId, userId, userName, userAccount,inVarInfoMap);
	}
	
	
	/**
	 * Same as the six-argument form with no extra variables, so no comment data is processed.
	 */
	public List getNextActivity(String taskId , String processInstanceId , String userId ,String userName ,String userAccount)
	{
		return getNextActivity( taskId ,  processInstanceId ,  userId , userName ,userAccount,null);
	}
	
	/**
	 * Returns one list per selectable next activity in the documented element order. When the
	 * current gate type needs no selection, it returns a single "-100" item instead.
	 */
	public List getNextActivity(String taskId,String processInstanceId,String userId ,String userName ,String userAccount,Map inVarInfoMap)
	{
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
		   
		   String openType = "waitingDeal";//打开方式默认为 waitingDeal
		   //1.首先获取当前的用户信息
		   UserInfoVO curUserInfoVO  =new  UserInfoVO (userId , userName , userAccount );
		 //2.取出参数中的变量，包括当前环节id，流动活动id，当前业务的主id
		   EzFlowDealQueryService dealQueryService  = new EzFlowDealQueryService();
			Map  processDefMap  = dealQueryService.getEzFlowOpenInfo(null, null, openType, taskId, userAccount, null);
			
			String whir_processallVariables  = processDefMap.get("whir_processallVariables") +"";
			String whir_formKey = processDefMap.get("whir_formKey") +"";
			String whir_formKey_act = (processDefMap.get("whir_formKey_act")==null)?"":processDefMap.get("whir_formKey_act").toString();
			// A missing activity form key, or the string "null", falls back to the process form
			// key.
			if(whir_formKey_act==null || whir_formKey_act.equals("")||whir_formKey_act.equals("null"))whir_formKey_act=whir_formKey;
			String ezflowBusinessKey = (processDefMap.get("ezflowBusinessKey")==null)?"":processDefMap.get("ezflowBusinessKey").toString();
			String processDefinitionKey = processDefMap.get("processDefinitionId") +"";//这里没有processDefinitionKey
			
			
			//取得processDefinitionKey
			if(processDefinitionKey!=null&&!processDefinitionKey.equals(""))
			{
				// The definition id is expected to hold at least two colons; each substring drops
				// one trailing ":" segment, so "key:3:1205" becomes "key:3" and then "key". An id
				// with fewer colons makes lastIndexOf return -1 and substring throw.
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
				if (inVarInfoMap.get("commentFileShowName")!=null&&!inVarInfoMap.get("commentFileShowName").toString().equals("null")&&!inVarInfoMap.get("commentFileShowName").toString().equals(""))
					commentFileShowName=inVarInfoMap.get("commentFileShowName").toString();
					// This line runs whether or not the value was set, because only the assignment
					// above belongs to the if. Commas become "|", so "a.doc,b.doc" becomes
					// "a.doc|b.doc".
					commentFileShowName= commentFileShowName.replaceAll(",", "|");
				String commentFileSaveName = ""; 
				if (inVarInfoMap.get("commentFileSaveName")!=null&&!inVarInfoMap.get("commentFileSaveName").toString().equals("null")&&!inVarInfoMap.get("commentFileSaveName").toString().equals(""))
					commentFileSaveName=inVarInfoMap.get("commentFileSaveName").toString();
					commentFileSaveName= commentFileSaveName.replaceAll(",", "|");
				String commentAttitudeType = (inVarInfoMap.get("commentAttitudeType") == null) ? "0" : inVarInfoMap.get("commentAttitudeType").toString();
				logger.debug("开始  updateProcess  Map inVarInfoMap  commentAttitudeType :" + commentAttitudeType);
				String commentField = (inVarInfoMap.get("commentField") == null) ? "" : inVarInfoMap.get("commentField").toString();
				logger.debug("commentField----->" + commentField);
				// The comment map is built only when both comment and commentField are non-empty;
				// otherwise extendMap carries only "fromWhere".
				if (!CommonUtils.isEmpty(comment) && !CommonUtils.isEmpty(commentField)) {
					dealFieldFormType2(processDefMap);
					extendMap = dealCommentMap(processDefMap, comment, curUserInfoVO, commentType, commentFileShowName, commentFileSaveName, commentAttitudeType, commentField);
			
				} 
			}
			// @Fn  comment字段------  -- end
			extendMap.put("fromWhere", "CS");
			
			// The module id must be put into processDefMap before invokeFromExt, which receives
			// that map.
			processDefMap.put("p_wf_moduleId",varMap.get("p_wf_moduleId"));
			
			Map  tableValueMap =invokeFromExt(processDefMap,"1",extendMap,curUserInfoVO.getUserId(),null,"0"); 
			
			// Table values must be in varMap before findNextActivityByTaskId, which receives
			// varMap.
			varMap.put("p_wf_tableValueMap",tableValueMap);//[需要提交的整表数据]
			//4.根据taskId (业务Id,环节id,varMap)来得到nextActivity
			Map  resultMap = mainService.findNextActivityByTaskId(taskId, varMap , curUserInfoVO , extendMap );
			List<ChoosedActivityVO> avos = new  ArrayList<ChoosedActivityVO>();
	        avos = (List<ChoosedActivityVO>)resultMap.get("nextActivitys");
	        String defaultActivity = resultMap.get("defaultActivity") + "";
	        gateType = "" + resultMap.get("gateType");
	        afterInsertTaskIds  =  (resultMap.get("afterInsertTaskIds")==null)?"":resultMap.get("afterInsertTaskIds") +"";
	        // These gate types never list activities; they return the single "-100" item. For
	        // other gate types with no next activities the result is an empty list.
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
						ChoosedActivityVO avo = (ChoosedActivityVO)avos.get(i);
						if (avo.getActivityId().equals(defaultActivity)) {
							haveDeafult =true;
						}
					}
				}
				
				EzFlowTransactorService  tranService   =new  EzFlowTransactorService();
				//遍历下一环节
				for(int i = 0; i < avos.size(); i++){

    				ChoosedActivityVO avo = (ChoosedActivityVO)avos.get(i);
					String activityId = avo.getActivityId();//环节id
					String activityName = avo.getActivityName();//环节名称
					String activitytype = avo.getActivityType();
					String aclass ="1";//是否可以继续进行环节选择（如果不能则不在往下选择人员，一般情况为可以）
					//是否结束
					if(activitytype != null && activitytype.equals("end")){
						// Under an XAND gateway, a "sub_" end activity is skipped when other
						// choices exist; any other end activity is reported with id "-2".
						if (gateType.equals("XAND") && activityId.startsWith("sub_") && avos.size() > 1) {
						       continue;
						}		
						
						activityId = "-2";
					} 
					
			        String noteRemindType = avo.getNoteRemindType();
			        // "no", "null", empty or missing become "0", "defaultCheck" becomes "1" and
			        // "defaultNoCheck" becomes "2". Any other value is returned unchanged.
			        if (noteRemindType == null || noteRemindType.equals("no") || noteRemindType.equals("null") || noteRemindType.equals("")) {
			            noteRemindType = "0";
			          }
			        if((noteRemindType != null) && (noteRemindType.equals("defaultCheck")))
			        	noteRemindType = "1";
			        if((noteRemindType != null) && (noteRemindType.equals("defaultNoCheck")))
			        	noteRemindType = "2";////随机选择的
							
			        String nProcessInstacneId =(avo.getProcessInstanceId() );
			        List tempList = new ArrayList();
			        tempList.add(activityId);//返回环节id
			        tempList.add(activityName);//返回环节名称
			        tempList.add(aclass);  //是否可以添加下一步  1代表可以添加
			        tempList.add(noteRemindType); //返回值 0 默认不发  1 默认就发   2随机改变
			        String nowIsDeafultrAct = "0";//1代表是默认环节
			        
			        // These variables are declared outside the loop, so they are reset for each
			        // activity; without this, scope, single and choose flags from the previous
			        // activity would carry over.
			        _scopeId      = "*0*";//返回受理范围
			        _scopeName    = "";
			        String _scopeType    = "scopes";
			        _isSingle = "0";          //是否单人办理环节
			        defaultChooseType = "0";    //返回下一环节默认选择标识
			        mustChooseType   = "0";     //必须办理环节标识
			        _readscopeId     = "*0*";   //返回受理范围
			        _readscopeName   = "";      //返回受理范围
			        _readscopeType   = "scopes";//返回受理范围类型
			        if(haveDeafult){ //存在默认环节
			        	if (avo.getActivityId().equals(defaultActivity)) {
			                nowIsDeafultrAct = "1";
			            }
			        }else{
			        	if(i==0){
			        		nowIsDeafultrAct = "1";
			        	}
			        }
			        // Only an XX gateway reports default-choose and must-choose flags; for other
			        // gates both stay "0".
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
						// With no read transactor the read scope id is "-1", not the "*0*" used
						// when a read transactor exists but gives no range.
						_readscopeId = "-1";
					}
					
					//组装办理范围id
					String rangScope =""; //id
					// The range is built only for these transactor types and when the scope is not
					// "*0*"; otherwise the reset values "*0*", "" and "scopes" are returned.
					if(!scopeIds.equals("*0*")&&(transType.equals("scopes")||transType.equals("users")||transType.equals("tree_scopes")||transType.equals("defaultUsers")))
					{
							  String  whir_processCanReadUsers = "";
							  String whir_processCanReadOrgs = "";
							  String whir_processCanReadGroups = "";
							  if (EzFlowUtil.judgeNull(scopeIds)) {
								  int nextPos;
								  // Each segment starts and ends with the same flag character, and
								  // "ii = nextPos, ii++" moves past the closing one. So
								  // "$u1$*o1*@g1@" sends "$u1$" to users, "*o1*" to orgs and
								  // "@g1@" to groups. Every segment must be closed, or substring
								  // throws.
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
							    	 // tree_scopes becomes scopes_user only when the converted ids
							    	 // hold no "@" or "*", meaning no groups or orgs; otherwise
							    	 // the type stays "scopes" from the reset above.
							    	 if(rangScope!= null && !rangScope.equals("") && rangScope.indexOf("@") < 0 && rangScope.indexOf("*") < 0){
										
										_scopeType = "scopes_user";//范围中只有人员
									  }
							    }else{
							    	 _scopeType = "scopes";
							    }
							  
					}
					// 阅办理用户id---readrangScope
					String readrangScope =""; //id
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
				    // The order of these additions is the item format documented on the method;
				    // readers depend on element positions.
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
			        	resutlist = new ArrayList();
			        	break;
			        }
				}
	        }
	        }
	        else{//当前环节不需选择下一环节，只返回办理完毕
	        	// This item has only three elements: id, name and add-next flag. A regular item
	        	// has sixteen.
	        	List tempList = new ArrayList();
	        	tempList.add("-100");//全部办理完成环节id
		        tempList.add("办理完毕");//环节名称
		        tempList.add("1");//是否可以添加下一步
	        	resutlist.add(tempList) ;
	           
	        }
		return resutlist;
	}
}
