/*
 * Handles links between process instances. Each method fills a map with a method code and instance
 * ids and passes it to getUserInfoServiceMap, which adds className "RelationProcessService" and
 * calls Whir_AllService. Only findRelationProcess reads the result, from "resultList"; insert and
 * delete return null.
 */
package com.cytenia.service.api.ezflowservice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.RuntimeService;

/**
 * 类名称：EzFlowRelationProcessService
 */
public class EzFlowRelationProcessService extends EzFlowServiceBase{

	/**
	 * Description:新增关联流程。
	 * 
	 * @param: @param processInstanceId
	 * @param: @param rProcessInstanceIds
	 * @param: @return
	 * @return: String
	 */
	public String insertRelation(String processInstanceId,
			String rProcessInstanceIds) {
		Map<String, Object> varMap = new HashMap<String, Object>();
		varMap.put("method_code", "insertRelation_out");
		varMap.put("processInstanceId", processInstanceId);
		// The related ids travel as one string under the plural key, while deleteRelation uses the
		// singular key "rProcessInstanceId".
		varMap.put("rProcessInstanceIds", rProcessInstanceIds);

		getUserInfoServiceMap(varMap);

		return null;
	}

	/**
	 * Description:查找所有关联流程。
	 * 
	 * @param: @param processInstanceId
	 * @param: @return
	 * @return: List<Map>
	 */
	public List<Map> findRelationProcess(String processInstanceId) {
		Map<String, Object> varMap = new HashMap<String, Object>();
		varMap.put("method_code", "findRelationProcess_out");
		varMap.put("processInstanceId", processInstanceId);
		Map<String, Object> resultMap = getUserInfoServiceMap(varMap);
		// Unchecked cast; the result is null when the engine map has no "resultList".
		List<Map> list = (List<Map>) resultMap.get("resultList");
		return list;
	}

	public String deleteRelation(String processInstanceId,
			String rProcessInstanceId) {
		Map<String, Object> varMap = new HashMap<String, Object>();
		varMap.put("method_code", "deleteRelation_out");
		varMap.put("processInstanceId", processInstanceId);
		varMap.put("rProcessInstanceId", rProcessInstanceId);

		getUserInfoServiceMap(varMap);

		return null;
	}

	private Map getUserInfoServiceMap(Map map) {
		map.put("className", "RelationProcessService");
		// method_code must already be present or this throws NullPointerException; re-putting it
		// stores its string form.
		map.put("method_code", map.get("method_code").toString());
		RuntimeService runtimeService = processEngine.getRuntimeService();
		// The engine's returned map replaces the input map as the result.
		map = runtimeService.Whir_AllService(map);
		return map;
	}
	
	
	
	
}
