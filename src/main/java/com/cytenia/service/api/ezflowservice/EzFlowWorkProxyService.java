/*
 * Builds work-proxy records and forwards them to the process engine. Each operation except the two
 * helpers goes through getReturnMap, which packs the arguments into a string-keyed map, tags it
 * with the class name "WorkProxyService" and an operation code, and passes it to the runtime
 * service's Whir_AllService. The operation then reads its answer from the returned map under a
 * fixed key. insert and update first normalize the input with turnToMapString, build a
 * WhirEzFlowWorkProxyEntity from it, and place the entity in the map under
 * "whirEzFlowWorkProxyEntity". No instance state is kept besides the processEngine field inherited
 * from the base class.
 */
package com.cytenia.service.api.ezflowservice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowWorkProxyEntity;

public class EzFlowWorkProxyService extends EzFlowServiceBase{

	/**
	 * 插入一个代理信息到工作代理表中。
	 * 
	 * @param params{"createAccount" -根据BPMDefinition的字段属性设置，"createOrgId" -根据BPMDefinition的字段属性设置，"createName" -根据BPMDefinition的字段属性设置，"createTime" -根据BPMDefinition的字段属性设置，"domainId" -根据BPMDefinition的字段属性设置，"proxyBeginTime" -根据BPMDefinition的字段属性设置，"proxyEndTime" -根据BPMDefinition的字段属性设置，"proxyProcessType"
	 *            -根据BPMDefinition的字段属性设置，"proxyScopeOrgCode" -根据BPMDefinition的字段属性设置，"proxyScopeOrgName" -根据BPMDefinition的字段属性设置，"proxyStatus" -根据BPMDefinition的字段属性设置，"proxyUserAccount" -根据BPMDefinition的字段属性设置，"proxyUserName" -根据BPMDefinition的字段属性设置，"userAccount" -根据BPMDefinition的字段属性设置，"userName" -根据BPMDefinition的字段属性设置，"createUserId" -根据BPMDefinition的字段属性设置}
	 * @return the return_id
	 */
	@SuppressWarnings({ "rawtypes" })
	public  String insert(Map params) {	
		// Unwraps one-element String arrays so that each value below can be read with toString.
		// getReturnMap normalizes the map again, which changes nothing because already-unwrapped
		// strings pass through as they are.
		Map workProxyParams = turnToMapString(params);
		WhirEzFlowWorkProxyEntity whirEzFlowWorkProxyEntity = new WhirEzFlowWorkProxyEntity();
		// Every key read with get(...).toString() is required: a missing key throws
		// NullPointerException before anything is sent to the engine.
		whirEzFlowWorkProxyEntity.setCreateAccount(workProxyParams.get("createAccount").toString());
		whirEzFlowWorkProxyEntity.setCreateName(workProxyParams.get("createName").toString());
		// createTime is always the current time, and any createTime given in params is ignored.
		whirEzFlowWorkProxyEntity.setCreateTime(new Date());
		whirEzFlowWorkProxyEntity.setDomainId(workProxyParams.get("domainId").toString());
		// Begin and end times must match the pattern year-month-day hour:minute. A new formatter
		// is made on each call because SimpleDateFormat is not thread-safe and cannot be shared.
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date beginTime = null, endTime = null;
			// An absent or empty begin or end time leaves that field null rather than failing.
			if(workProxyParams.get("proxyBeginTime") != null && !workProxyParams.get("proxyBeginTime").toString().equals("")){
				beginTime = sdf.parse(workProxyParams.get("proxyBeginTime").toString());
			}
			if(workProxyParams.get("proxyEndTime") != null && !workProxyParams.get("proxyEndTime").toString().equals("")){
				endTime = sdf.parse(workProxyParams.get("proxyEndTime").toString());
			}
			// Both setters come after both parses. If either value fails to parse, neither time is
			// set and the insert is not sent.
			whirEzFlowWorkProxyEntity.setProxyBeginTime(beginTime);
			whirEzFlowWorkProxyEntity.setProxyEndTime(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
			// The checked ParseException is rethrown unchecked, so callers get an
			// IllegalArgumentException whose cause is the parse error.
			throw new IllegalArgumentException(e);
		}
		// Numeric fields go through new Integer, so a non-numeric value throws
		// NumberFormatException.
		whirEzFlowWorkProxyEntity.setProxyProcessType(new Integer(workProxyParams.get("proxyProcessType").toString()));
		whirEzFlowWorkProxyEntity.setProxyScopeOrgCode(workProxyParams.get("proxyScopeOrgCode").toString());
		whirEzFlowWorkProxyEntity.setProxyScopeOrgName(workProxyParams.get("proxyScopeOrgName").toString());
		whirEzFlowWorkProxyEntity.setProxyStatus(new Integer(workProxyParams.get("proxyStatus").toString()));
		whirEzFlowWorkProxyEntity.setProxyUserAccount(workProxyParams.get("proxyUserAccount").toString());
		whirEzFlowWorkProxyEntity.setProxyUserName(workProxyParams.get("proxyUserName").toString());
		whirEzFlowWorkProxyEntity.setUserAccount(workProxyParams.get("userAccount").toString());
		whirEzFlowWorkProxyEntity.setUserName(workProxyParams.get("userName").toString());
		whirEzFlowWorkProxyEntity.setCreateUserId(new Integer(workProxyParams.get("createUserId").toString()));
		whirEzFlowWorkProxyEntity.setCreateOrgId(new Integer(workProxyParams.get("createOrgId").toString()));
		// The entity reaches the engine inside the map; getReturnMap copies the map but keeps this
		// same entity reference.
		workProxyParams.put("whirEzFlowWorkProxyEntity", whirEzFlowWorkProxyEntity);
     Map obj = getReturnMap(workProxyParams,"insert");
     // The id is read from the entity in the result map, so it is the value present there after
     // the engine call; a result without that entry throws NullPointerException.
     String return_id = ((WhirEzFlowWorkProxyEntity)obj.get("whirEzFlowWorkProxyEntity")).getId(); 	
		return return_id;
	}	
	
	/**
	 *更改一个代理信息到工作代理表中。
	 * 
	 * @param params{"id" -根据BPMDefinition的字段属性设置，"createAccount" -根据BPMDefinition的字段属性设置，"createOrgId" -根据BPMDefinition的字段属性设置，"createName" -根据BPMDefinition的字段属性设置，"createTime" -根据BPMDefinition的字段属性设置，"domainId" -根据BPMDefinition的字段属性设置，"proxyBeginTime" -根据BPMDefinition的字段属性设置，"proxyEndTime" -根据BPMDefinition的字段属性设置，"proxyProcessType"
	 *            -根据BPMDefinition的字段属性设置，"proxyScopeOrgCode" -根据BPMDefinition的字段属性设置，"proxyScopeOrgName" -根据BPMDefinition的字段属性设置，"proxyStatus" -根据BPMDefinition的字段属性设置，"proxyUserAccount" -根据BPMDefinition的字段属性设置，"proxyUserName" -根据BPMDefinition的字段属性设置，"userAccount" -根据BPMDefinition的字段属性设置，"userName" -根据BPMDefinition的字段属性设置}
	 * @return the return_id
	 */
	@SuppressWarnings({ "rawtypes"})
	public  String update(Map params) {	
		Map workProxyParams = turnToMapString(params);
		WhirEzFlowWorkProxyEntity whirEzFlowWorkProxyEntity = new WhirEzFlowWorkProxyEntity();
		// Only id, the proxy times and the proxy fields are set here. The create account, name,
		// time, domain and creator ids stay unset on the entity sent for update.
		whirEzFlowWorkProxyEntity.setId(workProxyParams.get("id").toString() );
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date beginTime = null, endTime = null;
			if(workProxyParams.get("proxyBeginTime") != null && !workProxyParams.get("proxyBeginTime").toString().equals("")){
				beginTime = sdf.parse(workProxyParams.get("proxyBeginTime").toString());
			}
			if(workProxyParams.get("proxyEndTime") != null && !workProxyParams.get("proxyEndTime").toString().equals("")){
				endTime = sdf.parse(workProxyParams.get("proxyEndTime").toString());
			}
			whirEzFlowWorkProxyEntity.setProxyBeginTime(beginTime);
			whirEzFlowWorkProxyEntity.setProxyEndTime(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
		whirEzFlowWorkProxyEntity.setProxyProcessType(new Integer(workProxyParams.get("proxyProcessType").toString()));
		whirEzFlowWorkProxyEntity.setProxyScopeOrgCode(workProxyParams.get("proxyScopeOrgCode").toString());
		whirEzFlowWorkProxyEntity.setProxyScopeOrgName(workProxyParams.get("proxyScopeOrgName").toString());
		whirEzFlowWorkProxyEntity.setProxyStatus(new Integer(workProxyParams.get("proxyStatus").toString()));
		whirEzFlowWorkProxyEntity.setProxyUserAccount(workProxyParams.get("proxyUserAccount").toString());
		whirEzFlowWorkProxyEntity.setProxyUserName(workProxyParams.get("proxyUserName").toString());
		whirEzFlowWorkProxyEntity.setUserAccount(workProxyParams.get("userAccount").toString());
		whirEzFlowWorkProxyEntity.setUserName(workProxyParams.get("userName").toString());
		workProxyParams.put("whirEzFlowWorkProxyEntity", whirEzFlowWorkProxyEntity);
    getReturnMap(workProxyParams,"update");
		// Returns the id taken from params, not a value from the engine's result, which is
		// discarded.
		return whirEzFlowWorkProxyEntity.getId();
	}	
	
	/**
	 * 删除一个根据work_proxy_id工作代理信息。
	 * 
	 * @param params{"id" - }
	 * @return id
	 */
     @SuppressWarnings({ "rawtypes"})
	public  String delete(Map params) {	
	// The result map must carry the id under "id" as a String, or the cast fails.
	Map obj = getReturnMap(params,"delete");
			String id = (String)obj.get("id"); 
    	return id;
	}	
	
	/**
	 * 根据work_proxy_id删除多个工作代理信息。
	 * 
	 * @param params{"entityIds" -用多个表用逗号分隔}
	 * @return 空字符串
	 */
     @SuppressWarnings({ "rawtypes"})
	public  String batchDelete(Map params) {	
		// The engine's result is ignored, and the method always returns an empty string.
		getReturnMap(params,"batchDelete");
        		return "";
	}	
	
	/**
	 * 根据work_proxy_id查询单个工作代理信息。
	 * 
	 * @param params{"id" - }
	 * @return WhirEzFlowWorkProxyEntity
	 */
@SuppressWarnings("rawtypes")
public WhirEzFlowWorkProxyEntity get(Map params){
			Map obj = getReturnMap(params,"get");
			WhirEzFlowWorkProxyEntity whirEzFlowWorkProxyEntity = (WhirEzFlowWorkProxyEntity)obj.get("whirEzFlowWorkProxyEntity");
			return whirEzFlowWorkProxyEntity;
	}
	
	/**
	 * 根据代理人信息查询出代理人帐号。
	 * 
	 * @param params{"queryCriteria" -根据【代理人信息】的键值对}
	 * @return List
	 */
@SuppressWarnings("rawtypes")
public List findProxyUserAccountByQueryCriteria(Map params){
			Map obj = getReturnMap(params,"findProxyUserAccountByQueryCriteria");
			List list = (List)obj.get("list");
			return list;
	}

	/**
	 * 查询工作代理信息。
	 * 
	 * @param params{"startIndex" -返回的开始索引，"maxResults" -返回的最大个数。如果-1，返回全部，"queryCriteria" -根据BPMDefinitionEntity键值对进行查询，与“and”相并联}
	 * @return List of WhirEzFlowWorkProxyEntity
	 */
@SuppressWarnings("rawtypes")
public List list(Map params){
			Map obj = getReturnMap(params,"list");
			List list = (List)obj.get("list");
			return list;
	}	
		
	/**
	 * 查询工作代理信息的数量。
	 * 
	 * @param params{"queryCriteria" -根据BPMDefinitionEntity键值对进行查询，与“and”相并联}
	 * @return long
	 */
@SuppressWarnings("rawtypes")
public long listCount(Map params){
			Map obj = getReturnMap(params,"listCount");
			// Unboxing the Long throws NullPointerException if the result has no "count" entry.
			long count = (Long)obj.get("count");
			return count;
	}
	


@SuppressWarnings({ "unused"})
	public Map getReturnMap(Map params , String method_name) {
		// Works on a copy, so the caller's params map never receives the className and method_code
		// keys.
		Map workProxyParams = turnToMapString(params);
		workProxyParams.put("className", "WorkProxyService");
		workProxyParams.put("method_code", method_name);
		RuntimeService RuntimeService = processEngine.getRuntimeService();
		// The engine receives the arguments together with className and method_code, and its
		// returned map is handed back unchanged.
		Map result = RuntimeService.Whir_AllService(workProxyParams);
		return result;
	}
	
	@SuppressWarnings({"rawtypes"})
	public Map turnToMapString(Map<String, Object> params){
		// Copies entries into a new HashMap; a null key throws NullPointerException on toString.
		Iterator iterator = params.entrySet().iterator();
		Map workProxyParams = new HashMap();
		while(iterator.hasNext()){
			Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
			String key = entry.getKey().toString();
			Object obj = entry.getValue();
			// 只有一个元素的字符串数组取其唯一值
			if(obj instanceof String[]){
				String[] strs = (String[])obj;
				if(strs.length == 1){
					workProxyParams.put(key, strs[0]);
				}else{
					// Empty or multi-element arrays are kept as arrays, so a later toString on
					// them yields the array's identity text rather than its contents.
					workProxyParams.put(key, obj);
				}
			}else{
				workProxyParams.put(key, obj);
			}
		}
		return workProxyParams;
	}
}
