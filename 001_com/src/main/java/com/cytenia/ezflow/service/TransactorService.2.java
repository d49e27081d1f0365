package com.cytenia.ezflow.service;

import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.IdentityVO;
import com.cytenia.ezflow.vo.OrgInfoVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.activiti.engine.ActivitiException;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.db.DbSqlSession;
import org.activiti.engine.impl.pvm.delegate.ActivityExecution;

/**
 * 流转 参与者取人服务类
 * 
 */
public class TransactorService extends ServiceBase {
	protected static final Logger LOGGER = Logger.getLogger(TransactorService.class.getName());
	private static org.apache.log4j.Logger logger =
        org.apache.log4j.Logger.getLogger(TransactorService.class.getName());
	
	/**
	 * 根据activiti的配置xml取到参与者
	 * 
	 * 
	 * @param type1 :取人时的类型，为 deal 时判断办理人重复跳转
	 * @param isSingle :是否个人选中(true 只取一个人，面向个人的参与者是否唯一)
	 */
	@SuppressWarnings("rawtypes")
	public TransactorInfoVO getTrnsctorBy_XML_exectution(Map<String,Object> taskParticipantTypeMap,
			ActivityExecution exectution,String type1,String isSingle,Map tableInfoMap) {
		logger.debug("开始  getTrnsctorBy_XML_exectution");
		logger.debug("开始 type:"+type1);
		TransactorInfoVO transactorInfoVO =null;
		String transactorInfoVORealType ="";
		String code= "";
		try{
			if(taskParticipantTypeMap!=null){
				// A missing "code" becomes the string "null", which matches no branch, so
				// transactorInfoVO stays null.
				code = taskParticipantTypeMap.get("code")+"";
				logger.debug("开始 code:"+code);
				
				//从系统角色中指定
				if(code.equals("systemRole")){
					transactorInfoVORealType = "从系统角色中指定";
					transactorInfoVO = get_SystemRole(taskParticipantTypeMap);
				}
			
				//流程启动人
				if(code.equals("initiator")){
					transactorInfoVORealType = "流程启动人";
					transactorInfoVO = get_initiator(taskParticipantTypeMap);
				}
				
				//审批权限//流转设置-参与者设置——参与者类型-审批权限
				if(code.equals("approvalRight")){
					transactorInfoVORealType = "审批权限";
					transactorInfoVO = get_approvalRight(taskParticipantTypeMap);
				}
				
				//上一活动办理人的上级领导
				if(code.equals("prevTransactorLeader")){
					transactorInfoVORealType = "上一活动办理人的上级领导";
					transactorInfoVO = get_prevTransactorLeader(taskParticipantTypeMap);
				}
				
				//上一活动办理人的组织及下级组织		
				if(code.equals("prevTransactorOrg")){
					transactorInfoVORealType = "上一活动办理人的组织及下级组织";
					transactorInfoVO = get_prevTransactorOrg(taskParticipantTypeMap);
				}
				
				//上一活动所有参与者
				if(code.equals("prevTransactors")){
					transactorInfoVORealType = "上一活动所有参与者";
					transactorInfoVO = get_prevTransactors();
				}
				
				//活动参与者本人	
				if(code.equals("activityTransactor")){
					transactorInfoVORealType = "活动参与者本人";
					transactorInfoVO = get_activity_transactor(taskParticipantTypeMap);
				}
				
				//活动参与者上级领导	
				if(code.equals("activityTransactorLeader")){
					transactorInfoVORealType = "活动参与者上级领导";
					transactorInfoVO = get_activityTransactorLeader(taskParticipantTypeMap);
				}
				
				//选中组织	
				if(code.equals("chooseOrgLeader")){
					transactorInfoVORealType = "选中组织";
					transactorInfoVO = get_chooseOrg(taskParticipantTypeMap);
				}
				
				//流程启动人上级组织	
				if(code.equals("initiatorLeaderOrg")){
					transactorInfoVORealType = "流程启动人上级组织";
					transactorInfoVO = get_initiatorLeaderOrg(taskParticipantTypeMap);
				}
				
				//从所有人中选择
				if(code.equals("allUser")){
					transactorInfoVORealType = "从所有人中选择";
					transactorInfoVO = get_allUser();
				}
				
				//从选定的群组选择
				if(code.equals("someGroups")){
					transactorInfoVORealType = "从选定的群组中选";
					//办理时若设置了办理人重复不跳转，群组中的人员全部发送
					boolean needjudgeRepeat =false;
					String  groupNeedAllSend=taskParticipantTypeMap. get("groupNeedAllSend")==null ? "":taskParticipantTypeMap. get("groupNeedAllSend").toString();
					if(exectution!=null&&exectution.getActivity()!=null){
						logger.debug("判断 发起 办理人重复跳转 ");
						try{
							String  processDealUserWithRepeat=exectution.getActivity().getProperty("whir_processDealUserWithRepeat")==null
									?"":exectution.getActivity().getProperty("whir_processDealUserWithRepeat")+"";
							// type1 must not be null when the execution has an activity, since
							// equals is called on it.
							if(type1.equals("deal")&&processDealUserWithRepeat.equals("true")){
								needjudgeRepeat =true;
							}
					}catch(Exception ee){ ee.printStackTrace();} 
					}
					// Writes into the caller's map, so the flag stays set for later reads of the
					// same map.
					if(needjudgeRepeat){
						taskParticipantTypeMap.put("groupNeedAllSend", "true");
					}
					transactorInfoVO = get_someGroups(taskParticipantTypeMap);
					if(needjudgeRepeat){
						  // Set after get_someGroups, so it replaces whatever type that call chose
						  // whenever repeat handling is on.
						  transactorInfoVO.setType("tree_scopes");
					}
				}
				
				//从本级组织及其下级组织中选择
				if(code.equals("orgAndsonOrgs")){
					transactorInfoVORealType = "从本级组织及其下级组织中选择";
					transactorInfoVO = new TransactorInfoVO("scopes");
					UserInfoVO userVO = Context.getCommandContext().getCurUserInfoVO();
					OrgInfoVO orgVo = userVO.getOrgVO();
				    UserInfoService userInfoService =  new UserInfoService();
				    // Scope string is the user's org serial between asterisks, followed by the
				    // codes of the user's sideline orgs.
				    String scopeIds = "*"+orgVo.getOrgSerial()+"*"+userInfoService.dealSidelineorgToCodes(userVO.getSidelineorg());
				    transactorInfoVO.setScopeIds(scopeIds);
				    
				}
				
				//从候选人员中指定
				if(code.equals("someUsers")){
					transactorInfoVORealType = "从候选人员中指定";
					String candidateId =taskParticipantTypeMap. get("candidateId")==null ? "":taskParticipantTypeMap. get("candidateId").toString();
				    String candidate =taskParticipantTypeMap. get("candidate")==null ? "":taskParticipantTypeMap. get("candidate").toString();
				    transactorInfoVO = new TransactorInfoVO("users");
				    String candidateIds = EzFlowUtil.dealStrForIn(candidateId,'$',"'");
					UserInfoService userInfoService =  new UserInfoService();
					List<UserInfoVO> userInfoList = userInfoService.getUserInfoVOsByAccounts(candidateIds);
					for(UserInfoVO userVO:userInfoList){
						transactorInfoVO.addIdentityVO(userVO);
					}
				    
				}
				
				//从自定义群组中指定
				if(code.equals("23")){
					transactorInfoVORealType = "自定义群组中选择";
					String  candidateId =taskParticipantTypeMap. get("defId")==null ? "":taskParticipantTypeMap. get("defId").toString();
					String candidate =taskParticipantTypeMap. get("defName")==null ? "":taskParticipantTypeMap. get("defName").toString();
				    transactorInfoVO = new TransactorInfoVO("users");
				    String candidateIds = EzFlowUtil.dealStrForIn(candidateId,'$',"'");
					UserInfoService userInfoService =  new UserInfoService();
					List<UserInfoVO> userInfoList = userInfoService.getUserInfoVOsByEmpIds(candidateIds);
					for(UserInfoVO userVO:userInfoList){
						transactorInfoVO.addIdentityVO(userVO);
					}
				    
				}
				
				//从选定的范围中选择
				if(code.equals("someScope")){
					transactorInfoVORealType = "从选定的范围中选择";
					transactorInfoVO = new TransactorInfoVO("scopes");
					String givenOrgName =taskParticipantTypeMap. get("givenOrgName")==null ? "":taskParticipantTypeMap. get("givenOrgName").toString();
					String givenOrg =taskParticipantTypeMap. get("givenOrg")==null ? "":taskParticipantTypeMap. get("givenOrg").toString();
					transactorInfoVO.setScopeIds(givenOrg);   
					transactorInfoVO.setScopeNames(givenOrgName);
				}
				
				//从表单中的某个字段值决定
				if(code.equals("someField")){
					transactorInfoVORealType = "由表单中的某个字段值决定";
					transactorInfoVO = get_someField(taskParticipantTypeMap,exectution);
				}
				
				//指定全部办理人，相当于设置中的默认参与者
				if(code.equals("setAllTransactors")){
					transactorInfoVORealType = "指定全部办理人";
					transactorInfoVO = new TransactorInfoVO("defaultUsers");
					String allUser =taskParticipantTypeMap. get("allUser")==null ? "":taskParticipantTypeMap. get("allUser").toString();
					String allUserId =taskParticipantTypeMap. get("allUserId")==null ? "":taskParticipantTypeMap. get("allUserId").toString();
					String allUserIds = EzFlowUtil.dealStrForIn(allUserId,'$',"'");
					UserInfoService userInfoService =  new UserInfoService();
					List<UserInfoVO> userInfoList = userInfoService.getUserInfoVOsByAccounts_order(allUserIds);
					for(UserInfoVO userVO:userInfoList){
						transactorInfoVO.addIdentityVO(userVO);
					}
				}
				
				//由接口决定
				if(code.equals("setByInterface")){
					transactorInfoVORealType = "由接口决定";
					transactorInfoVO = get_setByInterface(taskParticipantTypeMap,exectution,tableInfoMap);
				}
				
				//从自定义群组中指定
				if(code.equals("25")){
					transactorInfoVORealType = "自定义群组中选择";
					transactorInfoVO = get_someGroups_self();
				}
				
				//个性化
				if(code.equals("25")){
					transactorInfoVO = new TransactorInfoVO("PERSONERDEF");
					// Fixed placeholder scope for the "PERSONERDEF" type with no names.
					transactorInfoVO.setScopeIds("*0*");
					transactorInfoVO.setScopeNames("");
				}
				
				if(transactorInfoVO!=null){
					transactorInfoVO.setRealtype(code);
					// isSingle must not be null. Only the "defaultUsers" type is cut down to its
					// first identity; other types just carry the flag.
					if(isSingle.equals("true")){
						transactorInfoVO.setIsSingle("true");
					  if(transactorInfoVO.getType().equals("defaultUsers")){
						  transactorInfoVO.keepOnlyFirst();  
					  }
					}
				}
			}
			
			//重复不需要跳转时  修改人员
			if(exectution!=null&&exectution.getActivity()!=null){
				logger.debug("判断 发起 办理人重复跳转 ");
				try{
					String  processDealUserWithRepeat=exectution.getActivity().getProperty("whir_processDealUserWithRepeat")==null
							?"":exectution.getActivity().getProperty("whir_processDealUserWithRepeat")+"";
					//办理人重复跳转	processDealUserWithRepeat	空 跳转；true 不跳转
					UserInfoVO uVo=Context.getCommandContext().getCurUserInfoVO();
					String nowUserAccount = uVo.getUserAccount();
					String nowUserName =uVo.getUserName();
					String getCurProcessInstanceId = Context.getCommandContext().getCurProcessInstanceId();
					String realtype = code;
					logger.debug("判断 发起 办理人重复跳转 getCurProcessInstanceId： "+getCurProcessInstanceId+ "nowUserAccount:"
							+nowUserAccount+"nowUserName:"+nowUserName);
					logger.debug("判断 发起 办理人重复跳转 type1： "+type1 +"processDealUserWithRepeat:"+processDealUserWithRepeat+"transactorInfoVO.getScopeIds():"
							+(transactorInfoVO==null?"":transactorInfoVO.getScopeIds()));
					// Removal applies only when the result is more than the current user alone; a
					// scope of exactly "$account$" is kept, so the step never empties a
					// single-person result.
					if(!EzFlowUtil.judgeNull(getCurProcessInstanceId)
						&&type1.equals("deal")
						&&processDealUserWithRepeat.equals("true")
						&&transactorInfoVO!=null
						&&transactorInfoVO.getScopeIds()!=null&&!transactorInfoVO.getScopeIds().equals("$"+nowUserAccount+"$")){
						logger.debug("判断 发起 办理人重复跳转 getCurProcessInstanceId11111 realtype： "+realtype  );
						// Only these participant types have the current user taken out of the
						// result; all others return it unchanged.
						if(realtype.equals("someUsers")||realtype.equals("prevTransactorLeader")
								||realtype.equals("prevTransactors")||realtype.equals("activityTransactor")
								||realtype.equals("activityTransactorLeader")||realtype.equals("setAllTransactors")
								||realtype.equals("systemRole")||realtype.equals("someGroups")  ){
							String scopeIds = transactorInfoVO.getScopeIds();
							String scopeNames = transactorInfoVO.getScopeNames();
							logger.debug("判断 发起 办理人重复跳转 getCurProcessInstanceId22222scopeIds： "+scopeIds+"scopeNames:"+scopeNames);
							if(scopeIds.indexOf("$"+nowUserAccount+"$")>=0 ){
	                            // Drops the current account, e.g. "$a$$b$" for account a becomes
	                            // "$b$".
	                            scopeIds = scopeIds.replace("$"+nowUserAccount+"$", "");
	                            // A name is removed only with its trailing comma, e.g. "Li,Wang,"
	                            // minus "Li" gives "Wang,"; a name at the end with no comma stays.
	                            if(scopeNames.indexOf(nowUserName+",")>=0){
	                            	scopeNames = scopeNames.replace(nowUserName+",", "");
	                            }
	                            
	                            //修改 identityVOList
	                            List<IdentityVO> tvolist = transactorInfoVO.getIdentityVOList();
	                            // A list with a single entry is left unchanged even when scopeIds
	                            // was edited.
	                            if(tvolist!=null&&tvolist.size()>1){
	                            	logger.debug("判断 发起 办理人重复跳转 getIdentityVOList.size()： "+tvolist.size());
	                            	for(IdentityVO vo:tvolist){
		                            	if(vo.getId().equals(nowUserAccount)){
		                            		// The loop breaks right after the remove, so the
		                            		// for-each iterator is never advanced on the changed
		                            		// list; only the first entry with this account is
		                            		// removed.
		                            		tvolist.remove(vo);
		                            		break;
		                            	}
		                            } 
	                            	transactorInfoVO.setIdentityVOList(tvolist);
	                            } 
	                        }
							logger.debug("判断 发起 办理人重复跳转 getCurProcessInstance3333scopeIds： "+scopeIds+"scopeNames:"+scopeNames);
							transactorInfoVO.setScopeIds(scopeIds);
							transactorInfoVO.setScopeNames(scopeNames);
						}
						
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		catch (Exception e) {
			String errorActivityName = "";
			if(exectution!=null&&exectution.getActivity()!=null){
				errorActivityName = exectution.getActivity().getProperty("name")+"";
			}
			throw new ActivitiException("获取 参与人出现异常<br>活动："+errorActivityName+"<br>参与者类型："+transactorInfoVORealType, e,null);  
		} catch (Throwable ex) {
			String errorActivityName = "";
			if(exectution!=null&&exectution.getActivity()!=null){
				errorActivityName = exectution.getActivity().getProperty("name")+"";
			}
			throw new ActivitiException("获取 参与人出现错误<br>活动："+errorActivityName+"<br>参与者类型："+transactorInfoVORealType , ex,null);  
		}
		// Logging only; the result is returned even when null.
		if(transactorInfoVO!=null&&transactorInfoVO.getScopeIds()!=null){
			logger.debug("取人结束： transactorInfoVO.getScopeIds():"
					+transactorInfoVO.getScopeIds());
			logger.debug("取人结束：  transactorInfoVO.getScopeIds():"
					+transactorInfoVO.getScopeNames());
		}else{
			logger.debug("取人结束： transactorInfoVO.getScopeIds() is null:");
		}
		return transactorInfoVO ;
	}	
	
	
	
	 /**
     *  根据 用户帐号  得到 上级领导
     */
	@SuppressWarnings("rawtypes")
	public Map getLeaderIdStringByUserAccount(Map map) { 
		Map userInfoMap = getEmployeeInfoByUserAccount(map);
		String EMPLEADERID = "";
		if(userInfoMap.get("EMPLEADERID")!=null){
			EMPLEADERID = userInfoMap.get("EMPLEADERID").toString();
		}
		// The result is written into and returned as the caller's map; a null column becomes "".
		map.put("EMPLEADERID", EMPLEADERID);
        return map;
    }
	
	 /**
     *  根据 用户帐号  得到 分管领导
     */
	@SuppressWarnings("rawtypes")
	public Map getChargeLeaderIdStringByUserAccount(Map map) { 
		Map userInfoMap = getEmployeeInfoByUserAccount(map);
		String CHARGE_LEADER_IDS = "";
		if(userInfoMap.get("CHARGE_LEADER_IDS")!=null){
			CHARGE_LEADER_IDS = userInfoMap.get("CHARGE_LEADER_IDS").toString();
		}
		// The result is written into and returned as the caller's map; a null column becomes "".
		map.put("CHARGE_LEADER_IDS", CHARGE_LEADER_IDS);
     
        return map;
    }
	
	 /**
     *  根据 用户帐号  得到 部门领导
     */
	@SuppressWarnings("rawtypes")
	public Map getDepartmentLeaderIdStringByUserAccount(Map map) { 
		Map userInfoMap = getEmployeeInfoByUserAccount(map);
		String DEPT_LEADER_IDS = "";
		if(userInfoMap.get("DEPT_LEADER_IDS")!=null){
			DEPT_LEADER_IDS = userInfoMap.get("DEPT_LEADER_IDS").toString();
		}
		// The result is written into and returned as the caller's map; a null column becomes "".
		map.put("DEPT_LEADER_IDS", DEPT_LEADER_IDS);
     
        return map;
    }
	
	/**
     *  根据 用户帐号  得到  org_employee  数据    
     */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map getEmployeeInfoByUserAccount(Map map) {
	   // "userAccounts" must be present, or toString throws before any query.
	   String userAccounts = map.get("userAccounts").toString();
           
           DbSqlSession session =  (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
           
           String query = "whir_selectBySql";
           
           Map<String, Object> queryMap = new HashMap<String, Object>();  
           //拼sql，帐号中的单引号转义
           String sql = " select DEPT_LEADER_IDS,CHARGE_LEADER_IDS,EMPLEADERID from org_employee where useraccounts='"+userAccounts.replace("'", "''")+"'"; 
		   queryMap.put("sql",sql);  
           // No matching employee makes get(0) throw; callers must pass an existing account.
           List<Map> list=session.selectList(query,queryMap);
           Map userInfoMap = list.get(0);
           return userInfoMap;
       }
	
	 /**
     *  根据用户帐号所在组织的上级组织，按职务级别条件取出其中的人员
     */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map getUpOrgUserIdStringByUserAccount(Map map) {
		Map reMap = getOrgIdStringByUserAccount(map);
		
		String orgIdString = "";
		String org_id = "";
		String upOrgIdString = "";
		if(reMap.get("ORGIDSTRING")!=null){
			orgIdString = reMap.get("ORGIDSTRING").toString();
		}
		if(reMap.get("ORG_ID")!=null){
			org_id = "$"+reMap.get("ORG_ID").toString()+"$";
		}
		
		//删除orgIdString的最后 org_id 部分，得到上级组织
		if(orgIdString.indexOf(org_id)>=0){
			// Cuts org_id's length off the end of orgIdString, e.g. "$1$$5$$9$" with org_id "$9$"
			// gives "$1$$5$". With no ORG_ID, org_id is "", indexOf returns 0 and the whole string
			// is kept.
			upOrgIdString = orgIdString.substring(0,orgIdString.length()-org_id.length());
		}
		
		//获取设置参数
		String dutyLevelOperate =map. get("dutyLevelOperate").toString();
		String dutyLevel = map. get("dutyLevel").toString();
		
		//取上级组织中的人员
        DbSqlSession session =  (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
        
        String query = "whir_selectBySql";
        
        Map<String, Object> queryMap = new HashMap<String, Object>();  
        //拼sql：人员未删除(USERISDELETED=0)、人员启用中(USERISACTIVE=1)
        String sql = " select ou.emp_id as EMP_ID from org_organization o,org_organization_user ou " +
        		",org_employee oe  where oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id  " +
        		"and o.org_id=ou.org_id and o.orgidstring = '"+upOrgIdString.replace("'", "''")+"'  and " +
        		"oe.empdutylevel"+toComparisonOperator(dutyLevelOperate)+toSqlLiteral(dutyLevel);
		queryMap.put("sql",sql);  
		//执行上面语句
        List<Map> list=session.selectList(query,queryMap);
        // Results go back into the caller's map under "list"; the same map is returned.
        map.put("list", list);
        return map;
    }

	/**
	 * Allows only the seven comparison operators after trimming; anything else throws
	 * IllegalArgumentException before any SQL is built.
	 */
	private static String toComparisonOperator(String operate) {
		String op = operate.trim();
		if (op.equals("=") || op.equals("<>") || op.equals("!=") || op.equals("<")
				|| op.equals(">") || op.equals("<=") || op.equals(">=")) {
			return op;
		}
		throw new IllegalArgumentException("dutyLevelOperate: " + operate);
	}

	/**
	 * Any value BigDecimal can parse goes in unquoted, e.g. "3" stays 3. Anything else is quoted
	 * with single quotes doubled, e.g. a'b becomes 'a''b'.
	 */
	private static String toSqlLiteral(String value) {
		String v = value.trim();
		try {
			new BigDecimal(v);
			return v;
		} catch (NumberFormatException e) {
			return "'" + v.replace("'", "''") + "'";
		}
	}

}
