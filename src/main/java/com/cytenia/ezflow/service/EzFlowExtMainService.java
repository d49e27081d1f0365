/*
 * Resolves a deployed process definition from one of three inputs (a process instance id through
 * its history record, a definition key, or a definition id) and flattens its extension properties
 * into a result map. Each public lookup reads its input from the parameter map and finds the
 * definition in the engine's deployment cache. It then stores the definition and its id in the
 * inherited processDefinition and processDefinitionId fields. dressUpProDefMap reads only those
 * fields, so it must run after a lookup has set them. A failed lookup throws ActivitiException,
 * and the Context calls need an Activiti command context to be active on the current thread.
 */
package com.cytenia.ezflow.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.ActivitiException;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.persistence.deploy.DeploymentCache;
import org.activiti.engine.impl.persistence.entity.HistoricProcessInstanceEntity;
import org.apache.log4j.Logger;

public class EzFlowExtMainService extends ServiceBase {
	private static Logger logger = Logger.getLogger(EzFlowExtMainService.class
			.getName());

	/**
	 * The definition id comes from the historic process instance record rather than from the
	 * input. A missing processInstanceId entry makes toString throw NullPointerException before
	 * any lookup.
	 */
	public Map<String, Object> findProcessInfoByProcessInstanceId(
			Map<String, Object> infp) {
		String processInstanceId = infp.get("processInstanceId").toString();
		DeploymentCache deploymentCache = Context
				.getProcessEngineConfiguration().getDeploymentCache();

		HistoricProcessInstanceEntity hip = Context.getCommandContext()
				.getHistoricProcessInstanceManager()
				.findHistoricProcessInstance(processInstanceId);
		// With no history record, or one without a definition id, the lookup fails rather than
		// building the map from whatever definition this object last loaded.
		if (hip != null && hip.getProcessDefinitionId() != null) {
			// The history record gives only the id, so the cached definition is fetched to supply
			// the properties that dressUpProDefMap copies.
			processDefinition = deploymentCache
					.findDeployedProcessDefinitionById(hip
							.getProcessDefinitionId());
			if (processDefinition == null) {
				throw new ActivitiException(
						"No process definition found for id = '"
								+ hip.getProcessDefinitionId() + "'");
			}
			// The id is stored only after the definition is found, so both fields name the same
			// definition when the map is built.
			processDefinitionId = hip.getProcessDefinitionId();
		} else {
			throw new ActivitiException(
					"No process definition found for process instance id = '"
							+ processInstanceId + "'");
		}
		return dressUpProDefMap();
	}

	/**
	 * Looks up by key instead of id. Because the caller gives no id, the id put into the result is
	 * read from the definition that was found.
	 */
	public Map<String, Object> findProcessInfoByKey(Map<String, Object> infp) {
		DeploymentCache deploymentCache = Context
				.getProcessEngineConfiguration().getDeploymentCache();

		String key = infp.get("key").toString();

		if (key != null) {
			// A null result from findDeployedLatestProcessDefinitionByKey_whir becomes an
			// ActivitiException that carries the key.
			processDefinition = deploymentCache
					.findDeployedLatestProcessDefinitionByKey_whir(key);
			if (processDefinition == null) {
				throw new ActivitiException("No process definition found for key = '" + key + "'");
			}
			processDefinitionId = processDefinition.getId();
		}
		return dressUpProDefMap();
	}

	/**
	 * Loads the definition from the cache directly by its id, with no history lookup.
	 */
	public Map<String, Object> findProcessInfoById(Map<String, Object> infp) {
		String processDefinitionId = infp.get("processDefinitionId").toString();

		DeploymentCache deploymentCache = Context
				.getProcessEngineConfiguration().getDeploymentCache();

		if (processDefinitionId != null) {
			processDefinition = deploymentCache
					.findDeployedProcessDefinitionById(processDefinitionId);
			if (processDefinition == null) {
				throw new ActivitiException(
						"No process definition found for id = '"
								+ processDefinitionId + "'");
			}
			// The local processDefinitionId hides the inherited field, so this. is needed to store
			// the id that dressUpProDefMap puts into the result.
			this.processDefinitionId = processDefinitionId;
		}
		return dressUpProDefMap();
	}

	/**
	 * Copies properties of the current processDefinition into a new map. Keys whose property is
	 * unset are still added with a null value, except the handler-class keys, which are added only
	 * when a non-empty handler list exists. whir_processType is always a String: if unset it
	 * becomes "1", and a stored Integer 2 becomes "2".
	 */
	private Map<String, Object> dressUpProDefMap() {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("whir_nodeWriteField", processDefinition
				.getProperty("whir_nodeWriteField"));
		// The result key whir_nodeHiddenField is filled from the property
		// whir_nodeHiddenForStartUserField, so the key and the property names differ here.
		resultMap.put("whir_nodeHiddenField", processDefinition
				.getProperty("whir_nodeHiddenForStartUserField"));// 开始节点开始人隐藏字段
		resultMap.put("whir_taskButtons", processDefinition
				.getProperty("whir_taskButtons"));
		// 表单id
		resultMap.put("whir_formKey", processDefinition
				.getProperty("whir_formKey"));
		// 表单新增时的url
		resultMap.put("whir_formAddUrl", processDefinition
				.getProperty("whir_formAddUrl"));
		// 表单修改时的url
		resultMap.put("whir_formUpdateUrl", processDefinition
				.getProperty("whir_formUpdateUrl"));
		// Both form URLs are also written at debug level, each read again from the definition.
		logger.debug("whir_formAddUrl:"
				+ processDefinition.getProperty("whir_formAddUrl"));
		logger.debug("whir_formUpdateUrl:"
				+ processDefinition.getProperty("whir_formUpdateUrl"));
		resultMap.put("whir_processRemindField",
				processDefinition.getProperty("whir_processRemindField"));
		resultMap.put("processDefinitionId", processDefinitionId);
		resultMap.put("processDefinitionName", processDefinition.getName());
		resultMap.put("whir_processallVariables", processDefinition
				.getProperty("whir_processallVariables"));
		// 是否开启相关流程功能
		resultMap.put("whir_relationTrig", processDefinition
				.getProperty("whir_relationTrig"));
		// 流程类型,未设置时为1
		resultMap.put("whir_processType", processDefinition
				.getProperty("whir_processType") == null ? "1"
				: processDefinition.getProperty("whir_processType").toString());
		// 子表数据控制
		resultMap.put("whir_subTableDataControlAdd", processDefinition
				.getProperty("whir_subTableDataControlAdd"));
		// These subtable entries, like the one above, are copied unchanged, with no default for
		// unset values.
		resultMap.put("whir_subTableDataControlAddNull", processDefinition
				.getProperty("whir_subTableDataControlAddNull"));
		resultMap.put("whir_subTableDataControlModi", processDefinition
				.getProperty("whir_subTableDataControlModi"));
		resultMap.put("whir_subTableDataControlDel", processDefinition
				.getProperty("whir_subTableDataControlDel"));

		// 表单处理类
		if (processDefinition.getProperty("whir_taskDealWithClass") != null) {
			// Unchecked cast: a property of any other stored type fails with ClassCastException
			// here or when its entries are read.
			List<Map<String, String>> classList = (List<Map<String, String>>) processDefinition
					.getProperty("whir_taskDealWithClass");
			if (classList != null && classList.size() > 0) {
				// Only the first handler entry is used, and its keys are renamed on copy. For
				// example, forminitJsFunName becomes whir_pro_forminitJsFunName and classname
				// becomes whir_classname. A key absent from the entry adds a null value.
				Map<String, String> classMap = classList.get(0);
				resultMap.put("whir_classname",
						classMap.get("classname"));
				resultMap.put("whir_saveData", classMap
						.get("saveData"));
				resultMap.put("whir_saveStauts", classMap
						.get("saveStauts"));
				resultMap.put("whir_completeData", classMap
						.get("completeData"));
				resultMap.put("whir_completeStauts", classMap
						.get("completeStauts"));
				resultMap.put("whir_pro_forminitJsFunName", classMap
						.get("forminitJsFunName"));
				resultMap.put("whir_pro_formsaveJsFunName", classMap
						.get("formsaveJsFunName"));
			}
		}
		// documentation is taken from the property map, while description comes from the
		// definition's own getter.
		resultMap.put("documentation", processDefinition
				.getProperty("documentation"));
		resultMap.put("description", processDefinition.getDescription());
		// The last three entries are copied unchanged and may be null.
		resultMap.put("whir_nojihuoActIds", processDefinition.getProperty("whir_nojihuoActIds"));
		resultMap.put("whir_nojihuoActNames", processDefinition.getProperty("whir_nojihuoActNames"));
		resultMap.put("whir_nowaitingBaohanGatys", processDefinition.getProperty("whir_nowaitingBaohanGatys"));
		return resultMap;
	}
}
