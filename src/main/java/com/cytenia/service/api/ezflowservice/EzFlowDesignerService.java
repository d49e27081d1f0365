/*
 * Maps loose request maps into designer entities and sends every operation through the runtime
 * service's Whir_AllService. Each call picks its handler by putting className and method_code into
 * the same map, then reads results back from the returned map under fixed keys such as repeat,
 * list, count and whirEzFlowDesignerEntity. Insert, update and updateDesigner turn absent, empty
 * or "null" text values into defaults before building the entity. Delete removes the designer
 * record and every deployment of the matching process definition key. The two init methods walk
 * all designers of a domain and reload each one with get before acting on its stored XML.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezflow.util.EzFlowUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowDesignerEntity;
import org.activiti.engine.repository.ProcessDefinition;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Keeps no state of its own beyond the inherited processEngine, so each method builds or reuses
 * the maps it dispatches.
 */
public class EzFlowDesignerService extends EzFlowServiceBase {
	/**
	 * Adds the dispatch keys to the caller's own map; the handler must put a Boolean under repeat,
	 * since a missing value would throw when unboxed.
	 */
	public boolean checkProcessRepeat(Map map) {
		map.put("className", "DesignerService");
		map.put("method_code", "checkProcessRepeat");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		map = runtimeService.Whir_AllService(map);
		boolean repeat = (Boolean) map.get("repeat");
		return repeat;
	}

	/**
	 * A null result map gives the empty string, while a missing key gives the text "null" because
	 * the value is concatenated with "".
	 */
	public String copy(Map map) {
		map.put("className", "DesignerService");
		map.put("method_code", "copy");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		Map resultmap = runtimeService.Whir_AllService(map);
		String tooLongKeyOfProcessName = "";
		if (resultmap != null)
			tooLongKeyOfProcessName = resultmap.get("tooLongKeyOfProcessName") + "";
		return tooLongKeyOfProcessName;
	}

	/**
	 * createOrgId, createUserId, createUserName and domainId must be present, since they are
	 * converted without null checks. Other fields take defaults: isdeployed and sort -1, formType
	 * 0, both mobile statuses "1", subType "0", processType 1.
	 */
	public String insert(Map map) {
		WhirEzFlowDesignerEntity whirEzFlowDesignerEntity = new WhirEzFlowDesignerEntity();
		whirEzFlowDesignerEntity.setCreateOrgId(new Long(map.get("createOrgId").toString()));
		whirEzFlowDesignerEntity.setCreateTime(new Date());
		whirEzFlowDesignerEntity.setCreateUserId(new Long(map.get("createUserId").toString()));
		whirEzFlowDesignerEntity.setCreateUserName(map.get("createUserName").toString());
		whirEzFlowDesignerEntity.setDesignerXml(map.get("designerXml") != null ? map.get("designerXml").toString() : null);
		whirEzFlowDesignerEntity.setDomainId(Integer.parseInt(map.get("domainId").toString()));
		whirEzFlowDesignerEntity.setIsdeployed(Integer.parseInt(map.get("isdeployed") != null ? map.get("isdeployed").toString() : "-1"));
		whirEzFlowDesignerEntity.setProcessId(map.get("processId") != null ? map.get("processId").toString() : null);
		whirEzFlowDesignerEntity.setProcessName(map.get("processName") != null ? map.get("processName").toString() : null);
		whirEzFlowDesignerEntity.setProcessScopeIds(map.get("processScopeIds") != null ? map.get("processScopeIds").toString() : null);
		whirEzFlowDesignerEntity.setProcessScopeNames(map.get("processScopeNames") != null ? map.get("processScopeNames").toString() : null);
		whirEzFlowDesignerEntity.setSort(Integer.parseInt(map.get("sort") != null ? map.get("sort").toString() : "-1"));
		whirEzFlowDesignerEntity.setFormCode(map.get("formCode") != null ? map.get("formCode").toString() : null);
		int formType = 0;
		// Null and the empty string count as absent here; any other text goes straight to parseInt
		// and so must be a whole number.
		if (map.get("formType") != null && !map.get("formType").toString().equals(""))
			formType = Integer.parseInt(map.get("formType").toString());
		whirEzFlowDesignerEntity.setFormType(formType);
		whirEzFlowDesignerEntity.setMobileStatus(map.get("mobileStatus") == null?"1":map.get("mobileStatus")+"");
		whirEzFlowDesignerEntity.setMobilePhoneStatus(map.get("mobilePhoneStatus") == null?"1":map.get("mobilePhoneStatus")+"");

		// Concatenation turns a stored null-like value into the text "null", so that text and the
		// empty string both fall back to "0".
		String subType = map.get("subType") == null?"0":map.get("subType")+"";
		if (subType.equals("null") || subType.equals("")) {
			subType = "0";
		}
		whirEzFlowDesignerEntity.setSubType(subType);
		
		String processType = map.get("processType") == null?"1":map.get("processType")+"";
		if (processType.equals("null") || processType.equals("")) {
			processType = "1";
		}
		whirEzFlowDesignerEntity.setProcessType(Integer.parseInt(processType));
		String processCanReadIds = map.get("processCanReadIds") == null ? "" : map.get("processCanReadIds").toString();
		String processCanModifyIds = map.get("processCanModifyIds") == null ? "" : map.get("processCanModifyIds").toString();
		String processAdministratorIds = map.get("processAdministratorIds") == null ? "" : map.get("processAdministratorIds").toString();
		// Only when EzFlowUtil.judgeNull accepts the read-scope string is it split into user, org
		// and group ids; otherwise those three entity fields stay unset.
		if (EzFlowUtil.judgeNull(processCanReadIds)) {
			Map<String, String> idsmap = returnIds(processCanReadIds);
			whirEzFlowDesignerEntity.setProcessCanReadUserIds(idsmap.get("userIds"));
			whirEzFlowDesignerEntity.setProcessCanReadOrgIds(idsmap.get("orgIds"));
			whirEzFlowDesignerEntity.setProcessCanReadGroupIds(idsmap.get("groupIds"));
		}
		// The entity travels in the same map so the handler can persist it, and the generated id
		// is read from the entity the handler returns under the same key.
		map.put("whirEzFlowDesignerEntity", whirEzFlowDesignerEntity);
		map.put("className", "DesignerService");
		map.put("method_code", "insert");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		map = runtimeService.Whir_AllService(map);

		String id = ((WhirEzFlowDesignerEntity) map.get("whirEzFlowDesignerEntity")).getId();
		return id;
	}

	/**
	 * Returns a map with keys userIds, orgIds and groupIds, each holding the converted ids for one
	 * kind of scope segment.
	 */
	private Map<String, String> returnIds(String scopeIds) {

		String whir_processCanReadUsers = "";
		String whir_processCanReadOrgs = "";
		String whir_processCanReadGroups = "";
		// 每段以同一标识符首尾包裹：$为用户，*为机构，其余为群组
		for (int index = 0; index < scopeIds.length();) {
			char flagCode = scopeIds.charAt(index);
			// For "$u1$*o1*" the flag at index 0 is '$' and its closing '$' is at 3, so the token
			// is "$u1$". The loop then resumes at 4 with flag '*' and takes "*o1*".
			int nextPos = scopeIds.indexOf(flagCode, index + 1);
			String scopeToken = scopeIds.substring(index, nextPos + 1);
			if (flagCode == '$')
				whir_processCanReadUsers += scopeToken;
			else if (flagCode == '*')
				whir_processCanReadOrgs += scopeToken;
			else
				whir_processCanReadGroups += scopeToken;
			// Stepping past the closing flag makes the next character the opening flag of the next
			// segment, so segments must sit back to back.
			index = nextPos + 1;
		}

		// Each kind's segments stay concatenated and are converted in one call per kind; a kind
		// with no segments is passed as an empty string.
		EzFlowTransactorService tranService = new EzFlowTransactorService();
		// 解析用户帐号
		String userIds = tranService.dealUserAccountToUserId(whir_processCanReadUsers);
		// 解析机构编号
		String orgIds = tranService.dealOrgserialtoOrgId(whir_processCanReadOrgs);
		// 解析群组code
		String groupIds = tranService.dealGroupCodeTogGroupId(whir_processCanReadGroups);
		Map<String, String> map = new HashMap<String, String>();
		// 将解析后的用户id，机构id， 群组id传入map
		map.put("userIds", userIds);
		map.put("orgIds", orgIds);
		map.put("groupIds", groupIds);
		return map;
	}

	/**
	 * Builds a fresh entity from the map rather than a loaded copy and always sets isdeployed to
	 * 0, so a saved edit is marked undeployed whatever the map says. The returned id is the one
	 * passed in, not one read from the handler's result.
	 */
	public String update(Map map) {
		WhirEzFlowDesignerEntity whirEzFlowDesignerEntity = new WhirEzFlowDesignerEntity();
		whirEzFlowDesignerEntity.setId(map.get("id").toString());
		whirEzFlowDesignerEntity.setDesignerXml(map.get("designerXml") != null ? map.get("designerXml").toString() : null);
		whirEzFlowDesignerEntity.setIsdeployed(0);
		whirEzFlowDesignerEntity.setProcessId(map.get("processId") != null ? map.get("processId").toString() : null);
		whirEzFlowDesignerEntity.setProcessName(map.get("processName") != null ? map.get("processName").toString() : null);
		whirEzFlowDesignerEntity.setProcessScopeIds(map.get("processScopeIds") != null ? map.get("processScopeIds").toString() : null);
		whirEzFlowDesignerEntity.setProcessScopeNames(map.get("processScopeNames") != null ? map.get("processScopeNames").toString() : null);
		whirEzFlowDesignerEntity.setSort(Integer.parseInt(map.get("sort") != null ? map.get("sort").toString() : "-1"));
		whirEzFlowDesignerEntity.setFormCode(map.get("formCode") != null ? map.get("formCode").toString() : null);
		whirEzFlowDesignerEntity.setMobileStatus(map.get("mobileStatus") == null?"1":map.get("mobileStatus")+"");
		whirEzFlowDesignerEntity.setMobilePhoneStatus(map.get("mobilePhoneStatus") == null?"1":map.get("mobilePhoneStatus")+"");
		int formType = 0;
		// Here the text "null" also counts as absent, alongside null and the empty string.
		if (map.get("formType") != null && !map.get("formType").toString().equals("null") && !map.get("formType").toString().equals(""))
			formType = Integer.parseInt(map.get("formType").toString());

		// An absent, empty or "null" processType becomes 1 before parsing; any other text must be
		// numeric.
		String processType = map.get("processType") == null?"1":map.get("processType")+"";
		if (processType.equals("null") || processType.equals("")) {
			processType = "1";
		}
		whirEzFlowDesignerEntity.setProcessType(Integer.parseInt(processType));
		whirEzFlowDesignerEntity.setFormType(formType);
		String processCanReadIds = map.get("processCanReadIds") == null ? "" : map.get("processCanReadIds").toString();
		String processCanModifyIds = map.get("processCanModifyIds") == null ? "" : map.get("processCanModifyIds").toString();
		String processAdministratorIds = map.get("processAdministratorIds") == null ? "" : map.get("processAdministratorIds").toString();
		if (EzFlowUtil.judgeNull(processCanReadIds)) {
			Map<String, String> idsmap = returnIds(processCanReadIds);
			whirEzFlowDesignerEntity.setProcessCanReadUserIds(idsmap.get("userIds"));
			whirEzFlowDesignerEntity.setProcessCanReadOrgIds(idsmap.get("orgIds"));
			whirEzFlowDesignerEntity.setProcessCanReadGroupIds(idsmap.get("groupIds"));
		}
		map.put("whirEzFlowDesignerEntity", whirEzFlowDesignerEntity);
		map.put("className", "DesignerService");
		map.put("method_code", "update");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		map = runtimeService.Whir_AllService(map);

		return whirEzFlowDesignerEntity.getId();

	}

	/**
	 * Maps the same fields as update, with three differences. isdeployed comes from the map and
	 * defaults to -1, read-scope ids are not resolved, and updatType is set to "2".
	 */
	public String updateDesigner(Map map) {
		WhirEzFlowDesignerEntity whirEzFlowDesignerEntity = new WhirEzFlowDesignerEntity();
		whirEzFlowDesignerEntity.setId(map.get("id").toString());
		whirEzFlowDesignerEntity.setDesignerXml(map.get("designerXml") != null ? map.get("designerXml").toString() : null);
		whirEzFlowDesignerEntity.setIsdeployed(Integer.parseInt(map.get("isdeployed") != null ? map.get("isdeployed").toString() : "-1"));
		whirEzFlowDesignerEntity.setProcessId(map.get("processId") != null ? map.get("processId").toString() : null);
		whirEzFlowDesignerEntity.setProcessName(map.get("processName") != null ? map.get("processName").toString() : null);
		whirEzFlowDesignerEntity.setProcessScopeIds(map.get("processScopeIds") != null ? map.get("processScopeIds").toString() : null);
		whirEzFlowDesignerEntity.setProcessScopeNames(map.get("processScopeNames") != null ? map.get("processScopeNames").toString() : null);
		whirEzFlowDesignerEntity.setSort(Integer.parseInt(map.get("sort") != null ? map.get("sort").toString() : "-1"));
		whirEzFlowDesignerEntity.setFormCode(map.get("formCode") != null ? map.get("formCode").toString() : null);
		whirEzFlowDesignerEntity.setMobileStatus(map.get("mobileStatus") == null?"1":map.get("mobileStatus")+"");
		whirEzFlowDesignerEntity.setMobilePhoneStatus(map.get("mobilePhoneStatus") == null?"1":map.get("mobilePhoneStatus")+"");
		int formType = 0;
		if (map.get("formType") != null && !map.get("formType").toString().equals("") && !map.get("formType").toString().equals("null"))
			formType = Integer.parseInt(map.get("formType").toString());
		whirEzFlowDesignerEntity.setFormType(formType);
		String processType = map.get("processType") == null?"1":map.get("processType")+"";
		if (processType.equals("null") || processType.equals("")) {
			processType = "1";
		}
		whirEzFlowDesignerEntity.setProcessType(Integer.parseInt(processType));
		
		whirEzFlowDesignerEntity.setUpdatType("2");
		map.put("whirEzFlowDesignerEntity", whirEzFlowDesignerEntity);
		map.put("className", "DesignerService");
		map.put("method_code", "updateDesigner");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		map = runtimeService.Whir_AllService(map);

		return whirEzFlowDesignerEntity.getId();
	}

	/**
	 * The handler runs first. Its returned map supplies both the id to return and the processId
	 * used as the process definition key.
	 */
	public String delete(Map map) {
		map.put("className", "DesignerService");
		map.put("method_code", "delete");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		map = runtimeService.Whir_AllService(map);
		String id = (String) map.get("id");


		RepositoryService repositoryService = processEngine.getRepositoryService();
		// The key is built by concatenation, so an absent processId is queried as the text "null".
		List<ProcessDefinition> pdList = processEngine.getRepositoryService().createProcessDefinitionQuery().processDefinitionKey(map.get("processId") + "").list();

		if (pdList != null) {
			for (ProcessDefinition pd : pdList) {
				// Every version with that key is found, and each version's deployment is deleted
				// with cascade set to true.
				repositoryService.deleteDeployment(pd.getDeploymentId(), true);
			}
			return id;
		}
		return id;
	}

	/**
	 * Expects id in the map and returns whatever the handler put under whirEzFlowDesignerEntity.
	 * The init methods use this to load the record whose designer XML they read.
	 */
	public WhirEzFlowDesignerEntity get(Map map) {
		map.put("className", "DesignerService");
		map.put("method_code", "get");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		map = runtimeService.Whir_AllService(map);

		WhirEzFlowDesignerEntity whirEzFlowDesignerEntity = (WhirEzFlowDesignerEntity) map.get("whirEzFlowDesignerEntity");
		return whirEzFlowDesignerEntity;
	}

	public WhirEzFlowDesignerEntity findDesignerByProcessId(Map map) {
		map.put("className", "DesignerService");
		map.put("method_code", "findDesignerByProcessId");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		map = runtimeService.Whir_AllService(map);
		WhirEzFlowDesignerEntity whirEzFlowDesignerEntity = (WhirEzFlowDesignerEntity) map.get("whirEzFlowDesignerEntity");
		return whirEzFlowDesignerEntity;
	}

	public List list(Map map) {
		map.put("className", "DesignerService");
		map.put("method_code", "list");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		map = runtimeService.Whir_AllService(map);
		List list = (List) map.get("list");
		return list;
	}

	/**
	 * Returns the same list key as list but typed as designer entities, which initAcitivity and
	 * initProcessRAScopes index directly.
	 */
	public List<WhirEzFlowDesignerEntity> listDesigner(Map map) {
		map.put("className", "DesignerService");
		map.put("method_code", "listDesigner");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		map = runtimeService.Whir_AllService(map);
		List list = (List) map.get("list");
		return list;
	}

	/**
	 * The handler must put a Long under count, or unboxing fails.
	 */
	public long listCount(Map map) {
		map.put("className", "DesignerService");
		map.put("method_code", "listCount");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		map = runtimeService.Whir_AllService(map);
		long count = (Long) map.get("count");
		return count;
	}

	/**
	 * Turns one form code or a comma-separated set into a quoted SQL list for the handler,
	 * doubling single quotes in each code. For example, "a,,b'c" becomes "'a','b''c'" because
	 * empty pieces are skipped. Null or blank input returns false without dispatching.
	 */
	public boolean findDesignerFormByFormCode_(String formCode) {
		if (formCode == null || formCode.trim().equals("")) {
			return false;
		}
		if (formCode.indexOf(",") >= 0) {
			String[] formCode_arr = formCode.split(",");
			formCode = "";
			for (int i = 0; i < formCode_arr.length; i++) {
				if (!formCode_arr[i].equals("")) {
					formCode += "'" + escapeSqlLiteral(formCode_arr[i]) + "',";
				}
			}
			// Drops the comma left after the last quoted code. If every piece was empty, as with
			// ",", the list ends up empty and is still sent.
			if (formCode.endsWith(",")) {
				formCode = formCode.substring(0,formCode.length()-1);
			}
		} else {
			formCode = "'" + escapeSqlLiteral(formCode) + "'";
		}

		Map map = new HashMap();
		map.put("formCode", formCode);
		map.put("className", "DesignerService");
		map.put("method_code", "findDesignerFormByFormCode_");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		map = runtimeService.Whir_AllService(map);
		boolean exist = (Boolean) map.get("exist");
		return exist;
	}

	/**
	 * For every designer in the domain, reloads it by id and dispatches insertAcitivity with its
	 * id, process name, process id and designer XML.
	 */
	public void initAcitivity(String domainId) {
		RuntimeService runtimeService = processEngine.getRuntimeService();
		Map map = new HashMap();
		map.put("domainId", domainId);
		List<WhirEzFlowDesignerEntity> list = this.listDesigner(map);

		if (list != null && list.size() > 0) {
			WhirEzFlowDesignerEntity e = null;
			Map idMap = new HashMap();
			// inAMap is reused across iterations; its four data keys are overwritten on every
			// pass, so each call carries only the current designer's values.
			Map inAMap = new HashMap();
			inAMap.put("className", "DesignerService");
			inAMap.put("method_code", "insertAcitivity");
			for (int i = 0; i < list.size(); i++) {
				e = list.get(i);
				idMap.put("id", e.getId());
				e = this.get(idMap);
				inAMap.put("ID", e.getId());
				inAMap.put("PROCESSNAME", e.getProcessName());
				inAMap.put("PROCESSID", e.getProcessId());
				inAMap.put("DESIGNERXML", e.getDesignerXml());
				runtimeService.Whir_AllService(inAMap);
			}
		}
	}

	/**
	 * Recomputes the read-scope columns of each designer in the domain from its stored XML. It
	 * parses the document, resolves processCanReadEmp with returnIds and sends an update statement
	 * through UtilService updateBySql_out. A designer whose XML fails to parse is skipped after
	 * its stack trace is printed.
	 */
	public void initProcessRAScopes(String domainId) {
		System.out.println("in initProcessRAScopes  :");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		Map map = new HashMap();
		map.put("domainId", domainId);
		List<WhirEzFlowDesignerEntity> list = this.listDesigner(map);
		System.out.println("in initProcessRAScopes  list size :" + list.size());
		if (list != null && list.size() > 0) {
			WhirEzFlowDesignerEntity e = null;
			Map idMap = new HashMap();
			Map inAMap = new HashMap();
			inAMap.put("className", "UtilService");
			inAMap.put("method_code", "updateBySql_out");

			Document doc = null;
			for (int i = 0; i < list.size(); i++) {
				e = list.get(i);

				idMap.put("id", e.getId());
				e = this.get(idMap);
				try {
					SAXBuilder builder = new SAXBuilder();
					// 禁止加载外部实体
					builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
					// Together with the features around it, this stops the parser from fetching
					// external entities or an external DTD while reading stored XML.
					builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					doc = builder.build(new StringReader(e.getDesignerXml()));
				} catch (Exception ex) {
					ex.printStackTrace();
					continue;
				}

				// 2、获取工作节点信息----------
				Element defineElement = doc.getRootElement();
				// The process element is looked up in the BPMN model namespace, while the custom
				// attributes below are read in the whir-prefixed namespace.
				Element processElement = defineElement.getChild("process", Namespace.getNamespace("http://www.omg.org/spec/BPMN/20100524/MODEL"));
				// 解析processId,processPackage,processName,processUserScope,processCanReadEmp,processCanModifyEmp,processAdministrator
				String processId = processElement.getAttribute("id").getValue();
				String processPackageId = processElement.getAttributeValue("processPackage", Namespace.getNamespace("whir", "http://cytenia.com/ezFlow"));
				String processPackageName = processElement.getAttributeValue("processPackageName", Namespace.getNamespace("whir", "http://cytenia.com/ezFlow"));
				String processName = processElement.getAttribute("name").getValue();
				String processScopeNames = processElement.getAttributeValue("processUserScope", Namespace.getNamespace("whir", "http://cytenia.com/ezFlow"));
				String processCanReadIds = processElement.getAttributeValue("processCanReadEmp", Namespace.getNamespace("whir", "http://cytenia.com/ezFlow"));
				String processCanModifyIds = processElement.getAttributeValue("processCanModifyEmp", Namespace.getNamespace("whir", "http://cytenia.com/ezFlow"));
				String processAdministratorIds = processElement.getAttributeValue("processAdministrator", Namespace.getNamespace("whir", "http://cytenia.com/ezFlow"));
				// Starting from empty strings means a process with no read scope clears all three
				// columns.
				String userIds="";
				String orgIds="";
				String groupIds="";
				if (EzFlowUtil.judgeNull(processCanReadIds)) {
					
					Map<String, String> idsmap = returnIds(processCanReadIds);
					userIds = idsmap.get("userIds");
					orgIds = idsmap.get("orgIds");
					groupIds = idsmap.get("groupIds");
				}
				
				
				// Values are embedded as quoted literals, with single quotes doubled by
				// escapeSqlLiteral, because the statement is sent as plain text without bound
				// parameters.
				String sql = "  update  EZ_FLOW_DE_DESIGNER  set  PROCESS_READ_USERIDS='" +escapeSqlLiteral(userIds)+"',"
						+ " PROCESS_READ_ORGIDS='" +escapeSqlLiteral(orgIds)+"'"
						+ ",PROCESS_READ_GROUPIDS='" +escapeSqlLiteral(groupIds)+"'"
						+ "  where  id='" +escapeSqlLiteral(e.getId())+"'";
				System.out.println("sql:" + sql);
				inAMap.put("sql", sql);
				runtimeService.Whir_AllService(inAMap);
			}
		}
	}
	
	/**
	 * Doubling each single quote keeps the value inside its quoted literal; null passes through
	 * and would be concatenated as the text null.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Binds pId to :pId and returns "processid;formcode", for example "p1;F01". With no rows, or
	 * when the query throws, the empty string comes back; if several rows match, the last one
	 * wins.
	 */
	public String getKeyAndFormCodeById(String pId) {
		String keyAndFormCode = "";
		String sql = "select processid, formcode from EZ_FLOW_DE_DESIGNER where id =:pId ";
		Map varMap = new HashMap();
		varMap.put("pId", pId);
		Dbutil dbu = new Dbutil();
		List list = new ArrayList();
		try {
			list = dbu.getDataListBySQL(sql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				keyAndFormCode = obj[0] + ";" + obj[1];
			}
			return keyAndFormCode;
		}
		return keyAndFormCode;
	}
	
}
