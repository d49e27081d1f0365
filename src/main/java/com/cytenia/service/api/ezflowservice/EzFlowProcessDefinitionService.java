/*
 * Lists the latest-version process definitions a user may start or view, and passes single-process
 * settings and button-scope requests to the engine's runtime service as a map naming a handler
 * class and method. The listing methods load every latest definition, filter them in memory with
 * matches, and test access with canStart against the tokens userScopes builds from the
 * organisation and group tables. page then sorts and slices the list. findViewProcessDefinitions
 * also admits processes whose key the user has handled as a task assignee. processEngine is
 * inherited from EzFlowServiceBase.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.process.ProcessDefinitionImpl;
import org.activiti.engine.repository.ProcessDefinition;

/**
 * EzFlow's process-definition service: the deployed processes a user may start or view, and one
 * process's settings. GoldGridUtil's main also makes one, and calls none of its members.
 */
public class EzFlowProcessDefinitionService extends EzFlowServiceBase {

	/**
	 * 流程的设置信息（EzFlowExtMainService.findProcessInfoById）
	 */
	public Map findProcessInfoById(String processDefinitionId) {
		// Whir_AllService picks its handler by className and method_code; the other entries carry
		// the arguments under the names that handler reads.
		Map map = new HashMap();
		map.put("processDefinitionId", processDefinitionId);
		map.put("className", "EzFlowExtMainService");
		map.put("method_code", "findProcessInfoById");
		return processEngine.getRuntimeService().Whir_AllService(map);
	}

	/**
	 * 流程（key 的最新版本）的设置信息
	 */
	public Map findProcessInfoByKey(String key) {
		Map map = new HashMap();
		map.put("key", key);
		map.put("className", "EzFlowExtMainService");
		map.put("method_code", "findProcessInfoByKey");
		return processEngine.getRuntimeService().Whir_AllService(map);
	}

	/**
	 * 待办环节上某按钮（加签 EzFlowAddSignTask、转办 EzFlowTransfer、传阅 EzFlowSendReadTask 等）可选人员的范围
	 * （ButtonService.getButtonScope）：transactorInfoVO、haveSendTaskList、autoTranReturn
	 * @param activityId 调用者未给出（按待办取环节）
	 * @param processDefinitionId 调用者未给出（按待办取流程）
	 */
	public Map getButtonScope(String buttonId, String activityId, String processDefinitionId, String processInstanceId,
			UserInfoVO curUserInfoVO, String taskId) {
		Map map = new HashMap();
		map.put("buttonId", buttonId);
		map.put("processInstanceId", processInstanceId);
		map.put("curUserInfoVO", curUserInfoVO);
		map.put("taskId", taskId);
		map.put("className", "ButtonService");
		map.put("method_code", "getButtonScope");
		return processEngine.getRuntimeService().Whir_AllService(map);
	}

	/**
	 * 流程定义及其活动图
	 */
	public ProcessDefinitionImpl getProcessDefinitionInfoById(String processDefinitionId) {
		// The configuration comes from Activiti's thread-bound Context, not from the processEngine
		// field, and the definition is read from its deployment cache.
		return Context.getProcessEngineConfiguration().getDeploymentCache().findDeployedProcessDefinitionById(processDefinitionId);
	}

	/**
	 * 用户能发起的流程（可按流程分类过滤），resultCount 与 resultList
	 */
	public Map findProcessDefinitions(UserInfoVO curUserInfoVO, String processPackage, String domainId, String firstResult,
			String maxResults) {
		Map paraMap = new HashMap();
		// Only the account and the category go into the filter map, so the name filters stay empty
		// here and match everything.
		paraMap.put("userAccount", curUserInfoVO.getUserAccount());
		paraMap.put("processPackage", processPackage);
		return findProcessDefinitions_withMap(paraMap, domainId, firstResult, maxResults);
	}

	/**
	 * 用户（userAccount）能发起的流程：流程的发起范围（人员帐号、组织编码、群组编码）为空，或含该用户、其组织及上级组织、其群组。
	 * 可按 processPackage、processPackageName、processName 过滤；按分类、排序号排列，firstResult、maxResults 分页。
	 */
	public Map findProcessDefinitions_withMap(Map paraMap, String domainId, String firstResult, String maxResults) {
		// Appending "" turns a missing account into the text "null", which then becomes the token
		// "$null$".
		String userAccount = paraMap.get("userAccount") + "";
		List<String> scopes = userScopes(userAccount);
		List<ProcessDefinitionEntity> list = new ArrayList<ProcessDefinitionEntity>();
		// Only the latest version of each key is read, and all filtering happens in memory over
		// that full list.
		for (ProcessDefinition definition : processEngine.getRepositoryService().createProcessDefinitionQuery().latestVersion().list()) {
			ProcessDefinitionEntity entity = (ProcessDefinitionEntity) definition;
			// The category code must match exactly, while the category name and process name match
			// as substrings.
			if (matches(paraMap.get("processPackage"), entity.getWhir_processPackage(), true)
					&& matches(paraMap.get("processPackageName"), entity.getWhir_processPackageName(), false)
					&& matches(paraMap.get("processName"), entity.getName(), false) && canStart(entity, scopes)) {
				list.add(entity);
			}
		}
		return page(list, firstResult, maxResults);
	}

	/**
	 * 用户能办理、查阅的流程：能发起的，及用户办理过、收到过的流程；可按流程名称、分类名称过滤
	 */
	public Map findViewProcessDefinitions(UserInfoVO curUserInfoVO, String processPackage, String processName,
			String packageName, String domainId, String firstResult, String maxResults) {
		String userAccount = curUserInfoVO.getUserAccount();
		List<String> scopes = userScopes(userAccount);
		List<String> handled = new ArrayList<String>();
		try {
			Map varMap = new HashMap();
			varMap.put("userAccount", userAccount);
			// Collects every process definition the user has been assignee on in task history,
			// stored by key so that newer versions of the same process also count.
			for (Object row : new Dbutil().getDataListBySQL(
					"select distinct PROC_DEF_ID_ from EZ_FLOW_HI_TASKINST where ASSIGNEE_=:userAccount", varMap)) {
				// The cast expects each row as an array with the definition id first; a null id,
				// or one the cache cannot find, is skipped.
				Object handledId = ((Object[]) row)[0];
				ProcessDefinition handledDefinition = handledId == null ? null
						: Context.getProcessEngineConfiguration().getDeploymentCache().findDeployedProcessDefinitionById(handledId + "");
				if (handledDefinition != null) {
					handled.add(handledDefinition.getKey());
				}
			}
		} catch (Exception e) {
			// When the history lookup fails, the error is printed and only startable processes are
			// listed.
			e.printStackTrace();
		}
		List<ProcessDefinitionEntity> list = new ArrayList<ProcessDefinitionEntity>();
		for (ProcessDefinition definition : processEngine.getRepositoryService().createProcessDefinitionQuery().latestVersion().list()) {
			ProcessDefinitionEntity entity = (ProcessDefinitionEntity) definition;
			if (matches(processPackage, entity.getWhir_processPackage(), true)
					&& matches(processName, entity.getName(), false)
					&& matches(packageName, entity.getWhir_processPackageName(), false)
					&& (canStart(entity, scopes) || handled.contains(entity.getKey()))) {
				list.add(entity);
			}
		}
		return page(list, firstResult, maxResults);
	}

	/**
	 * The shorter form applies no name or category-name filter.
	 */
	public Map findViewProcessDefinitions(UserInfoVO curUserInfoVO, String processPackage, String domainId, String firstResult,
			String maxResults) {
		return findViewProcessDefinitions(curUserInfoVO, processPackage, null, null, domainId, firstResult, maxResults);
	}

	/**
	 * A blank filter (judgeNull false) always matches; otherwise a null value never matches. For
	 * example, wanted "请假" matches value "年假请假单" when exact is false, but not when it is true.
	 */
	private static boolean matches(Object wanted, String value, boolean exact) {
		String text = wanted == null ? null : wanted.toString();
		if (!EzFlowUtil.judgeNull(text)) {
			return true;
		}
		return value != null && (exact ? value.equals(text) : value.indexOf(text) >= 0);
	}

	/**
	 * 发起范围为空，或含用户的任一标识
	 */
	private static boolean canStart(ProcessDefinitionEntity entity, List<String> scopes) {
		// The three scope strings are joined and each token is searched as a substring. The $, *
		// and @ marks keep account "ab" from matching inside "$abc$" and keep an organisation code
		// from matching a group code; for example, scope "$zs$*001*" with token "*001*" gives
		// true.
		String scope = nvl(entity.getWhir_processScopeUsers()) + nvl(entity.getWhir_processScopeOrgs())
				+ nvl(entity.getWhir_processScopeGroups());
		// When all three scopes are null or empty, any user may start the process.
		if (scope.length() == 0) {
			return true;
		}
		for (String token : scopes) {
			if (scope.indexOf(token) >= 0) {
				return true;
			}
		}
		return false;
	}

	private static String nvl(String value) {
		return value == null ? "" : value;
	}

	/**
	 * 用户的标识："$帐号$"、所在组织及上级组织的 "*编码*"、所在群组的 "@编码@"
	 */
	private static List<String> userScopes(String userAccount) {
		List<String> scopes = new ArrayList<String>();
		// The account token is always present, even when both queries fail.
		scopes.add("$" + userAccount + "$");
		Map varMap = new HashMap();
		varMap.put("userAccount", userAccount);
		try {
			Dbutil dbutil = new Dbutil();
			// A path in ORGIDSTRING such as "$1$$5$" matches o2 ids 1 and 5, so this yields the
			// serials of the user's organisations and of all organisations above them.
			for (Object row : dbutil.getDataListBySQL("select o2.ORGSERIAL from ORG_EMPLOYEE e, ORG_ORGANIZATION_USER ou,"
					+ " ORG_ORGANIZATION o, ORG_ORGANIZATION o2 where e.USERACCOUNTS=:userAccount and ou.EMP_ID=e.EMP_ID"
					+ " and o.ORG_ID=ou.ORG_ID and o.ORGIDSTRING like concat('%$', o2.ORG_ID, '$%')", varMap)) {
				scopes.add("*" + ((Object[]) row)[0] + "*");
			}
			// Groups list their members as "$EMP_ID$" inside GROUPUSERSTRING.
			for (Object row : new Dbutil().getDataListBySQL("select g.GROUP_CODE from ORG_EMPLOYEE e, ORG_GROUP g"
					+ " where e.USERACCOUNTS=:userAccount and g.GROUPUSERSTRING like concat('%$', e.EMP_ID, '$%')", varMap)) {
				scopes.add("@" + ((Object[]) row)[0] + "@");
			}
		} catch (Exception e) {
			// If a query fails, the tokens gathered so far are still returned.
			e.printStackTrace();
		}
		return scopes;
	}

	/**
	 * 按分类、排序号、名称排列后分页
	 */
	private static Map page(List<ProcessDefinitionEntity> list, String firstResult, String maxResults) {
		// Definitions sort by category code, then by Whir_sort (null counts as 0), then by name.
		Collections.sort(list, (a, b) -> {
			int c = nvl(a.getWhir_processPackage()).compareTo(nvl(b.getWhir_processPackage()));
			if (c == 0) {
				c = Long.compare(a.getWhir_sort() == null ? 0 : a.getWhir_sort(), b.getWhir_sort() == null ? 0 : b.getWhir_sort());
			}
			return c != 0 ? c : nvl(a.getName()).compareTo(nvl(b.getName()));
		});
		Map resultMap = new HashMap();
		resultMap.put("resultCount", list.size());
		// Take 25 items with firstResult "20" and maxResults "10": from is 20 and to is min(30,
		// 25) = 25, so five items are returned while resultCount stays 25. A non-numeric value
		// throws NumberFormatException.
		int from = EzFlowUtil.judgeNull(firstResult) ? Math.min(Integer.parseInt(firstResult), list.size()) : 0;
		int to = EzFlowUtil.judgeNull(maxResults) ? Math.min(from + Integer.parseInt(maxResults), list.size()) : list.size();
		// The slice is copied so that the result does not hold a view onto the sorted working
		// list.
		resultMap.put("resultList", new ArrayList<ProcessDefinitionEntity>(list.subList(from, to)));
		return resultMap;
	}
}
