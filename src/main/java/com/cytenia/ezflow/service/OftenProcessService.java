/*
 * Stores and reads a user's frequently used workflow processes through
 * WhirEzFlowOftenProcessEntity and through the manager obtained from the inherited commandContext.
 * Each method returns the same map it was given; listOftenProcess also adds its result to that map
 * under "list".
 */
package com.cytenia.ezflow.service;

import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.persistence.entity.WhirEzFlowOftenProcessEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowOftenProcessManager;

/**
 * 向常用流程里入库的方法的Service
 *
 */
public class OftenProcessService extends ServiceBase {

	/**
	 * 添加常用工作流
	 * @param map
	 * @return
	 */
	public Map<String,Object> insert(Map<String,Object> map){
		// curUserAccount, domainId and processId must all be present, or toString throws
		// NullPointerException; processId may hold several ids separated by commas.
		String curUserAccount = map.get("curUserAccount").toString();
		String domainId = map.get("domainId").toString();
		String processIds = map.get("processId").toString();
		String[] processId_arr = processIds.split(",");
		if(processId_arr!=null&&processId_arr.length>0){
			for(int i=0;i<processId_arr.length;i++){
				// Empty pieces are skipped, so "a,,b" inserts two rows, one per non-empty id.
				if(!processId_arr[i].equals("")){
					WhirEzFlowOftenProcessEntity entity=new WhirEzFlowOftenProcessEntity();
					entity.setCurUserAccount(curUserAccount);
					entity.setDomainId(domainId);
					entity.setProcessId(processId_arr[i]);
					entity.insert();
				}
			}
			return map;
		}else{
			return map;
		}
	}
	
	public Map<?,?> deleteByCurUserAccount(Map<?,?> map){
		// The value must be a String or null, otherwise the cast throws ClassCastException.
		String curUserAccount = (String)map.get("curUserAccount");
		WhirEzFlowOftenProcessManager manager = commandContext.getWhirEzFlowOftenProcessManager();
		manager.deleteByCurUserAccount(curUserAccount);
		return map;
	}
	
	public Map listOftenProcess(Map map){
		String curUserAccount = (String)map.get("curUserAccount");
		WhirEzFlowOftenProcessManager manager = commandContext.getWhirEzFlowOftenProcessManager();
		List<WhirEzFlowOftenProcessEntity> list = manager.listOftenProcess(curUserAccount);
		map.put("list", list);
		return map;
	}
}
