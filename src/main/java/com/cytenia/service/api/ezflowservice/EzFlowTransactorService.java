/*
 * Looks up user-related data through the engine's Whir_AllService: leaders, reporting users, role
 * and group members, user objects, duty levels, id conversions and visibility scope. getMap
 * dispatches on the map's "method" key under className "TransactorService"; getUserInfoServiceMap
 * uses an existing "method_code" under className "UserInfoService". Several lookups join the
 * EMP_ID of each row in the returned "list" into a comma-separated string. judgeSubActivityStatus
 * instead reads child-process status rows with SQL and folds them into one status string.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.RuntimeService;
import org.apache.log4j.Logger;

/**
 * 类名称：EzFlowTransactorService
 * 类描述：得到用户的上下级等信息
 */
public class EzFlowTransactorService extends EzFlowServiceBase{
	private static Logger logger = Logger.getLogger(EzFlowTransactorService.class.getName());
	/**
	 * Mutates the caller's map by adding className and method_code. It requires a "method" entry
	 * or throws NullPointerException, and returns the engine's map rather than the input.
	 */
	public Map getMap(Map map){
		map.put("className", "TransactorService");
		map.put("method_code", map.get("method").toString());
		RuntimeService runtimeService= processEngine.getRuntimeService();
		map = runtimeService.Whir_AllService(map);
		return map;
	}
	
    /**
     * 方法说明：根据用户取得直属领导ID
     * @param map
     * @return  ID
     */
    public String getLeaderIdStringByUserAccount(Map map)  {
        // The leader lookups write their own name into the caller's map, and toString throws
        // NullPointerException if the result key is missing.
        map.put("method", "getLeaderIdStringByUserAccount");
        map = getMap(map);
        return map.get("EMPLEADERID").toString();        
    }
	

	public String getChargeLeaderIdStringByUserAccount(Map map) {
        map.put("method", "getChargeLeaderIdStringByUserAccount");
        map = getMap(map);
        return map.get("CHARGE_LEADER_IDS").toString();   
	}
	
	public String getDepartmentLeaderIdStringByUserAccount(Map map) {
        map.put("method", "getDepartmentLeaderIdStringByUserAccount");
        map = getMap(map);
        return map.get("DEPT_LEADER_IDS").toString();  
	}
	
	/**
	 * @root
	 * @descripton
	 * 描述 ：根据根据汇报对象类型取得汇报对象
	 */
	public String getUpOrgUserIdStringByUserAccount(Map map) {
		  // Expects "list" to hold maps that each have EMP_ID. For example, EMP_IDs 5 and 7 give
		  // "5,7," and then "5,7"; an empty list gives "", and a missing list throws
		  // NullPointerException.
		  map.put("method", "getUpOrgUserIdStringByUserAccount");
		  map = getMap(map);
		  List list = (List)map.get("list");
		  String idString = "";
		  for(int i=0;i<list.size();i++){
			  Map userMap = (Map)list.get(i);
			  idString += userMap.get("EMP_ID").toString()+",";
		  }
		  // The trim requires the first comma past index 0, so an empty first EMP_ID leaves the
		  // trailing comma in place.
		  if(idString.indexOf(",")>0){
			  idString= idString.substring(0, idString.length()-1);
		  }
		  return idString;   
	}
	
	
	public String getDownOrgUserIdStringByUserAccount(Map map) {
		  // Same join and trim as the upward lookup, with a different method name.
		  map.put("method", "getDownOrgUserIdStringByUserAccount");
		  map = getMap(map);
		  List list = (List)map.get("list");
		  String idString = "";
		  for(int i=0;i<list.size();i++){
			  Map userMap = (Map)list.get(i);
			  idString += userMap.get("EMP_ID").toString()+",";
		  }
		  if(idString.indexOf(",")>0){
			  idString= idString.substring(0, idString.length()-1);
		  }
		  return idString;   
	}
	
	/**
	 * @root
	 * @descripton
	 * 描述 ：根据角色id查找用户
	 * @return 		StringId
	 */
	public String getUserIdStringFromSystemRole(Map map) {
		// Same EMP_ID join as the org lookups, selected by role.
		map.put("method", "getUserIdStringFromSystemRole");
		map = getMap(map);
		List list = (List)map.get("list");
		String idString = "";
		for(int i=0;i<list.size();i++){
			Map userMap = (Map)list.get(i);
			idString += userMap.get("EMP_ID").toString()+",";
		}
		if(idString.indexOf(",")>0){
			idString= idString.substring(0, idString.length()-1);
		}
		return idString;   
	}


	public String getUserIdStringFromGroup(Map map) {
		// Same EMP_ID join again, selected by group.
		map.put("method", "getUserIdStringFromGroup");
		map = getMap(map);
		List list = (List)map.get("list");
		String idString = "";
		for(int i=0;i<list.size();i++){
			Map userMap = (Map)list.get(i);
			idString += userMap.get("EMP_ID").toString()+",";
		}
		if(idString.indexOf(",")>0){
			idString= idString.substring(0, idString.length()-1);
		}
		return idString;   
	}
	
	
	/**
	 * Description:根据用户账号拼接的字符串，获取包含这些用户信息的 sub_user;
	 * @param: @param userAccounts  xx,xx,xxx
	 * @param: @return
	 * @return: List<UserInfoVO>
	 */
	public List<UserInfoVO> getUserInfoVOsByAccounts(String userAccounts) {
		Map<String,Object> varMap = new HashMap<String,Object>();
		varMap.put("method_code", "getUserInfoVOsByAccounts_out");
		varMap.put("userAccounts", userAccounts);
		
		// The helper adds className and overwrites nothing else. When "userList" is absent an
		// empty list is returned, so the result is never null.
		Map<String,Object> resultMap = getUserInfoServiceMap(varMap);
		List<UserInfoVO> resultList = new ArrayList<UserInfoVO>();
		if(resultMap.get("userList") !=null){
			resultList = (List<UserInfoVO>)resultMap.get("userList");
		}
		return resultList;
	}
	
	/**
	 * Description:根据用户ID拼接的字符串，获取包含这些用户信息的 sub_user;
	 * @param: @param empIds  xx,xx,xxx
	 * @param: @return
	 * @return: List<UserInfoVO>
	 */
	public List<UserInfoVO> getUserInfoVOsByEmpIds(String empIds) {
		Map<String,Object> varMap = new HashMap<String,Object>();
		varMap.put("method_code", "getUserInfoVOsByEmpIds_out");
		varMap.put("empIds", empIds);
		
		Map<String,Object> resultMap = getUserInfoServiceMap(varMap);
		List<UserInfoVO> resultList = new ArrayList<UserInfoVO>();
		if(resultMap.get("userList") !=null){
			resultList = (List<UserInfoVO>)resultMap.get("userList");
		}
		return resultList;
	}

	/**
	 * Description:根据用户的登陆账号获取 UserInfoVO 信息
	 * @param: @param useraccount
	 * @param: @return
	 * @return: UserInfoVO
	 */
	public UserInfoVO getUserInfoVOByAccount(String useraccount) {
		Map<String,Object> varMap = new HashMap<String,Object>();
		varMap.put("method_code", "getUserInfoVOByAccount_out");
		varMap.put("useraccount", useraccount);
		
		Map<String,Object> resultMap = getUserInfoServiceMap(varMap);
		// Returns null when the engine map has no "userInfoVO".
		UserInfoVO userInfoVO  = (UserInfoVO)resultMap.get("userInfoVO");
		return userInfoVO;
	}
	

	/**
	 * @param userId
	 * @return
	 */
	public UserInfoVO getUserInfoVOByUserId(String userId) {
		Map<String,Object> varMap = new HashMap<String,Object>();
		varMap.put("method_code", "getUserInfoVOByUserId_out");
		varMap.put("userId", userId);
		
		Map<String,Object> resultMap = getUserInfoServiceMap(varMap);
		UserInfoVO userInfoVO  = (UserInfoVO)resultMap.get("userInfoVO");
		return userInfoVO;
	}
	
	/**
	 * @param dutyName
	 * @return
	 */
	public String getDutyLevelBydutyName(String dutyName) {
		Map<String,Object> varMap = new HashMap<String,Object>();
		varMap.put("method_code", "getDutyLevelBydutyName_out");
		varMap.put("dutyName", dutyName);
		
		Map<String,Object> resultMap = getUserInfoServiceMap(varMap);
		// A non-String dutyLevel would throw ClassCastException; a missing one yields null.
		String dutyLevel  = (String)resultMap.get("dutyLevel");
		return dutyLevel;
	}

	
	/**
	 * Description:用户账号转换为用户ID,用于将 xx1; xx2; xx3  转换为  1,2,3；
	 * @param: @param userAccountStrs xx1; xx2; xx3 ，也可以是 张三,李四,王五，也可以 张三; 李四; 王五
	 * @param: @return
	 * @return: String
	 */
	public String dealUserAccountToUserId(String userAccountStrs) {
		Map<String,Object> varMap = new HashMap<String,Object>();
		varMap.put("method_code", "dealUserAccountToUserId_out");
		varMap.put("userAccountStrs", userAccountStrs);
		
		Map<String,Object> resultMap = getUserInfoServiceMap(varMap);
		// The conversion methods read their output from the shared "result" key, and it is null if
		// absent.
		String userIds  = (String)resultMap.get("result");
		return userIds;
	}
	
	/**
	 * Description:群组转换为群组Id ,用于将 xx1; xx2; xx3  转换为  1,2,3；
	 * @param: @param groupCodes
	 * @param: @return
	 * @return: String
	 */
	public String dealGroupCodeTogGroupId(String groupCodes) {
		Map<String,Object> varMap = new HashMap<String,Object>();
		varMap.put("method_code", "dealGroupCodeTogGroupId_out");
		varMap.put("groupCodes", groupCodes);
		
		Map<String,Object> resultMap = getUserInfoServiceMap(varMap);
		String groupIds  = (String)resultMap.get("result");
		return groupIds;
	}
	
	/**
	 * Description:组织转换为组织Id ,用于将00120001; 00120002;     转换为  1,2,
	 * @param: @param orgSerials
	 * @param: @return
	 * @return: String
	 */
	public String dealOrgserialtoOrgId(String orgSerials) {
		Map<String,Object> varMap = new HashMap<String,Object>();
		varMap.put("method_code", "dealOrgserialtoOrgId_out");
		varMap.put("orgSerials", orgSerials);
		
		Map<String,Object> resultMap = getUserInfoServiceMap(varMap);
		String orgIds  = (String)resultMap.get("result");
		return orgIds;
	}
	
	/**
	 * Requires method_code to be set by the caller; className is always forced to
	 * "UserInfoService".
	 */
	private Map getUserInfoServiceMap(Map map){
		map.put("className", "UserInfoService");
		map.put("method_code", map.get("method_code").toString());
		RuntimeService runtimeService= processEngine.getRuntimeService();
		map = runtimeService.Whir_AllService(map);
		return map;
	}
	
	/**
	 * Description:根据用户Id获取用户的权限信息
	 * @param: @param userId
	 * @param: @param orgIdString
	 * @param: @return
	 * @return: Map<String,Object>
	 */
	public Map<String,Object> getScopeOrgAndGroupWithId(String userId,String orgIdString) {
		// Builds its request map directly with method code "getScopeWithId" instead of using
		// getUserInfoServiceMap; the empty map created first is replaced by the engine's result.
		Map<String,Object>scopeResultMap = new HashMap<String,Object>();
		Map<String,Object>inMap = new HashMap<String,Object>();
		inMap.put("userId", userId);
		inMap.put("orgIdString", orgIdString);
		inMap.put("className", "UserInfoService");
		inMap.put("method_code", "getScopeWithId");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		scopeResultMap = runtimeService.Whir_AllService(inMap);
		return scopeResultMap;
	}
	
	/**
	 * Description:根据用户Id获取用户的权限信息Map 中的组织和群组信息，
	 * 如果  priScopeMap.put("isAllOrg", "true");则，组织权限为全部
	 * 如果  priScopeMap.put("isAllGroup", "true");则，群组权限为全部
	 * @param: @param userId 用户Id
	 * @param: @param orgIdString 用户的所属组织Id
	 * @param: @return
	 * @return: Map<String,Object>
	 */
	public Map<String,Object> getScopeOrgAndGroupINStrWithId(String userId,String orgIdString) {
		// Strips two characters from each end of every org and group entry. For example "ab12cd"
		// becomes "12", while an entry shorter than four characters throws
		// StringIndexOutOfBoundsException.
		Map<String,Object> scopeResultMap = getScopeOrgAndGroupWithId(userId,orgIdString);
		List<String> scopeOrgs = new ArrayList<String>();
		List<String> scopeGroups = new ArrayList<String>();
		scopeOrgs = (List<String>)scopeResultMap.get("myOrgList");
		scopeGroups = (List<String>)scopeResultMap.get("myGroupList");
		Map<String,Object> resutMap = new HashMap<String,Object>();
		String inOrgIds = "";
		String inGroupIds = "";
		if(scopeOrgs != null && scopeOrgs.size()>0){
			for(String scopeOrg: scopeOrgs){
				inOrgIds +=scopeOrg.substring(2, scopeOrg.length()-2)+",";
			}
		}
		if(scopeGroups != null && scopeGroups.size()>0){
			for(String scopeGroup: scopeGroups){
				inGroupIds +=scopeGroup.substring(2, scopeGroup.length()-2)+",";
			}
		}
		// A key is put only when at least one id was collected, so callers see a missing key
		// rather than an empty string.
		if(inOrgIds != null && !inOrgIds.equals("")){
			inOrgIds = inOrgIds.substring(0, inOrgIds.length()-1);
			resutMap.put("inOrgIds",inOrgIds);
		}
		if(inGroupIds != null && !inGroupIds.equals("")){
			inGroupIds = inGroupIds.substring(0, inGroupIds.length()-1);
			resutMap.put("inGroupIds",inGroupIds);
		}
		return resutMap;
	}

	/**
	 * 方法名称：judgeSubActivityStatus
	 * 功能描述：判断子流程的状态。
	 *  驳回：-1   执行删除实例：-2   任务移交：-3    这些状态值按100处理；
	 * 参数及说明：@param taskId
	 * 返回值：String
	 */
	public String judgeSubActivityStatus(String taskId) {
		// The status starts at "-1000", meaning no row has been read. It takes a row's status
		// while it is still "-1000" or "100", so the first status other than 100 sticks. Trace:
		// statuses -1, 2, 100 give 100, then 2, then stay 2. No rows returns "-1000", and a null
		// status becomes "null".
		logger.debug("judgeSubActivityStatus: 开始 taskId："+taskId);
		String result = "-1000"; 
		String sql = "select  whir_status   from   ez_flow_hi_procinst t  where t.whir_fromtaskid=:taskId";
		 Dbutil dbutil = new Dbutil();
		 Map varMap = new HashMap();
	     varMap.put("taskId",taskId);
	     try {
			List list = dbutil.getDataListBySQL(sql, varMap);
			Object[] obj = null;
			for(int i= 0 ; i< list.size() ; i++) {
				obj = (Object[])list.get(i);
				String whir_status = obj[0]+"";
				
				logger.debug("judgeSubActivityStatus: 开始 result："+result+" whir_status:"+whir_status);
				
				//驳回：-1   执行删除实例：-2   任务移交：-3    都按100处理；
				if(whir_status.equals("-1") || whir_status.equals("-2") || whir_status.equals("-3")){
					whir_status = "100";
				}
				//结果仍为初始值-1000或100时，取当前子流程的状态
				if(result.equals("100")  ||  result.equals("-1000")){
					result = whir_status;
				}
				
				logger.debug("judgeSubActivityStatus2: 开始 result："+result+" whir_status:"+whir_status);
			}
		} catch (Exception e) {
			// Errors are printed, and the status reached before the failure is returned.
			e.printStackTrace();
		}
	     logger.debug("judgeSubActivityStatus: 开始 result："+result);
		return result;
	}

}
