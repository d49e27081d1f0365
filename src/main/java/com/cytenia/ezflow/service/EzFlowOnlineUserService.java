/*
 * Tracks which user currently holds a workflow form open, as WhirEzFlowOnlineUserEntity records
 * that are read, written and removed through the inherited commandContext. setEzFlowOnlineUser
 * inserts a record built from keys in the request map. getEzFlowOnlineUser looks up the holder by
 * business key, process instance or form key, and deletes the record once its lock is older than
 * 30 minutes. delEzFlowOnlineUser removes each record matching the given keys. All three take a
 * loose Map in which missing keys become empty strings, and return a new HashMap that only the
 * lookup ever fills.
 */
package com.cytenia.ezflow.service;

import com.cytenia.ezflow.util.EzFlowUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.WhirEzFlowOnlineUserQueryImpl;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowOnlineUserEntity;

/**
 * 工作流在线人员
 *
 */
public class EzFlowOnlineUserService extends ServiceBase {
	
	/**
	 * 获得在线用户
	 * @param map
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Map<String,Object> getEzFlowOnlineUser(Map<String,Object> map) {
		Map<String, Object> resultMap=new HashMap<String, Object>();
		String businessKey=map.get("businessKey")==null?"":map.get("businessKey").toString();
		String processInstanceId=map.get("processInstanceId")==null?"":map.get("processInstanceId").toString();
		String activityId=map.get("activityId")==null?"":map.get("activityId").toString();
		String formKey=map.get("formKey")==null?"":map.get("formKey").toString();
		// Each filter is added to the query only when EzFlowUtil.judgeNull accepts the value read
		// above.
		WhirEzFlowOnlineUserQueryImpl onlineQuery=new WhirEzFlowOnlineUserQueryImpl(commandContext);
		if(EzFlowUtil.judgeNull(businessKey))onlineQuery=onlineQuery.businessKey(businessKey);
		if(EzFlowUtil.judgeNull(processInstanceId))onlineQuery=onlineQuery.processInstanceId(processInstanceId);
		if(EzFlowUtil.judgeNull(formKey))onlineQuery=onlineQuery.formKey(formKey);
		List<WhirEzFlowOnlineUserEntity> list=onlineQuery.list();
		if(list!=null&&list.size()>0){
			// Only the first matching record decides the result; any further records are neither
			// read nor removed here.
			WhirEzFlowOnlineUserEntity onlineEitity=list.get(0);
			if(onlineEitity.getLockTime()!=null){
				Date date1=new Date();
				// This is the age of the lock in milliseconds. The limit below is 30*60*1000 =
				// 1,800,000 ms, so a lock taken 31 minutes ago is deleted and an empty map is
				// returned, while one taken 29 minutes ago is reported.
				long time=date1.getTime()-onlineEitity.getLockTime().getTime();
				// 锁定超过30分钟视为失效
				if(time>(30*60*1000)){
					onlineEitity.delete();
				}else{
					resultMap.put("userAccount", onlineEitity.getUserAccount());
					resultMap.put("userName", onlineEitity.getUserName());
					resultMap.put("pageKey", onlineEitity.getPagekey());
				}
			}else{
				// A record with no lock time never expires and is always reported.
				resultMap.put("userAccount", onlineEitity.getUserAccount());
				resultMap.put("userName", onlineEitity.getUserName());
				resultMap.put("pageKey", onlineEitity.getPagekey());
			}
		}
		// An empty map means no live holder was found; the keys userAccount, userName and pageKey
		// appear only when one was.
		return resultMap;
	}
	
	/**
	 * 设置为在线用户
	 * @param map
	 * @return
	 */
	public Map<String,Object> setEzFlowOnlineUser(Map<String,Object> map) {
		Map<String, Object> resutlMap=new HashMap<String, Object>();
		// Each absent key is stored as an empty string rather than null, and the map returned
		// after the insert is always empty.
		WhirEzFlowOnlineUserEntity onlineEitity=new WhirEzFlowOnlineUserEntity();
		onlineEitity.setActivityId(map.get("activityId")==null?"":map.get("activityId").toString());
		onlineEitity.setProcessInstanceId(map.get("processInstanceId")==null?"":map.get("processInstanceId").toString());
		onlineEitity.setBusinessKey(map.get("businessKey")==null?"":map.get("businessKey").toString());
		onlineEitity.setFormKey(map.get("formKey")==null?"":map.get("formKey").toString());
		onlineEitity.setPagekey(map.get("pageKey")==null?"":map.get("pageKey").toString());
		onlineEitity.setTaskId(map.get("taskId")==null?"":map.get("taskId").toString());
		onlineEitity.setUserAccount(map.get("userAccount")==null?"":map.get("userAccount").toString());
		onlineEitity.setUserName(map.get("userName")==null?"":map.get("userName").toString());
		onlineEitity.insert();
		return resutlMap;
	}
	
	/**
	 * 删除在线用户
	 * @param map
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Map<String,Object> delEzFlowOnlineUser(Map<String,Object> map) {
		Map<String, Object> resutlMap=new HashMap<String, Object>();
		
		String businessKey=map.get("businessKey")==null?"":map.get("businessKey").toString();
		String processInstanceId=map.get("processInstanceId")==null?"":map.get("processInstanceId").toString();
		String activityId=map.get("activityId")==null?"":map.get("activityId").toString();
		String userAccount=map.get("userAccount")==null?"":map.get("userAccount").toString();
		// Each supplied key narrows the query, here including activityId and userAccount, and
		// every record the query lists is deleted one by one.
		WhirEzFlowOnlineUserQueryImpl onlineQuery=new WhirEzFlowOnlineUserQueryImpl(commandContext);
		if(EzFlowUtil.judgeNull(businessKey))onlineQuery=onlineQuery.businessKey(businessKey);
		if(EzFlowUtil.judgeNull(processInstanceId))onlineQuery=onlineQuery.processInstanceId(processInstanceId);
		if(EzFlowUtil.judgeNull(activityId))onlineQuery=onlineQuery.activityId(activityId);
		if(EzFlowUtil.judgeNull(userAccount))onlineQuery=onlineQuery.userAccount(userAccount);
		
		List<WhirEzFlowOnlineUserEntity> list=onlineQuery.list();
		for(WhirEzFlowOnlineUserEntity onlineEntity:list){
			onlineEntity.delete();
		}
		return resutlMap;
	}
	
}
