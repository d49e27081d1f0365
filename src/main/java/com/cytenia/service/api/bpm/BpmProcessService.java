/*
 * Bridges two workflow engines behind one set of calls: a table-based workflow reached through
 * ProcessBD, WorkFlowBD, WorkFlowCommonBD and WorkFlowButtonBD, and an ezFLOW engine reached
 * through the EzFlow services and Activiti ProcessDefinitionEntity objects. The listing methods
 * ask both engines what a user may view or start and merge the results into one map under separate
 * keys. updateProcess and completeRead load a WF_WORK row through getWorkInfoByWorkId and then,
 * depending on that row and the request map, hand off to the ezFLOW bridge or to complete,
 * endWorkflow, tranAutoReturn, forksend or a single-step send. After a successful send or
 * completion, invokeFormExt calls form classes by reflection so business data follows the workflow
 * state. The only state is a static logger, so every call builds its own BD objects and database
 * handles.
 */
package com.cytenia.service.api.bpm;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.SysUtils;
import com.cytenia.common.util.WhirHttpRequest;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.assetManager.bd.CommentBD;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.information.infomanager.bd.InformationBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.sendEmail;
import com.cytenia.ezoffice.workflow.common.util.NewWorkflowUtil;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowServiceBD;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.ezoffice.workflow.vo.NextWorkVO;
import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import com.cytenia.govezoffice.documentmanager.bd.ReceiveFileBD;
import com.cytenia.govezoffice.documentmanager.bd.SendFileBD;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.service.api.budget.BudgetService;
import com.cytenia.service.api.ezflowservice.EzFLOWForWorkFlow;
import com.cytenia.service.api.ezflowservice.EzFlowProcessDefinitionService;
import com.cytenia.service.api.ezflowservice.EzFlowTransactorService;
import com.cytenia.service.api.workflow.NewFormService;
import com.cytenia.service.api.workflow.WorkFlowSercice;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.apache.log4j.Logger;

public class BpmProcessService {
	private static Logger logger = Logger.getLogger(BpmProcessService.class.getName());
	/**
	 * 功能描述：获取用户查看全部公文的信息
	 * 
	 * @param map
	 * @return
	 */
	public Map<String,Object> getDossierInfo(Map<String,Object> map){
		// The table-workflow part fills the keys packageList and processList, and the ezFLOW part
		// fills ezFLOWProcessList and ezFLOWPackageList. Because the key sets never overlap, the
		// two putAll calls cannot overwrite each other, and their order does not change the
		// result.
		Map<String,Object> workflowresultMap= getDossierWorkflow(map);
		Map<String,Object> ezflowresultMap= dossierEzFlow(map);
		Map<String,Object> resultMap= new HashMap<String, Object>();
		resultMap.putAll(workflowresultMap);
		resultMap.putAll(ezflowresultMap);
		return resultMap;
	}
	/**
	 * 功能描述：获取用户查看全部公文的信息
	 * 
	 * @param map
	 * @return
	 */
	public Map<String,Object> getDossierWorkflow(Map<String,Object> map){
		// userId and orgIdString must be present in the map; calling toString on a missing key
		// throws a NullPointerException before any query runs. moduleId falls back to "1" when
		// absent.
		String curUserId=map.get("userId").toString();
		String curOrgIdString=map.get("orgIdString").toString();
		String moduleId=map.get("moduleId")==null?"1":map.get("moduleId").toString();
		ProcessBD procBD=new ProcessBD();
		List processList=null;
		// Each row is an Object[] with the package id at index 0 and the package name at index 1.
		// The grouping below starts a new package entry whenever the package id differs from the
		// previous row, so it relies on the rows arriving ordered by package.
		processList=procBD.getUserDossViewOperAdminProc(curUserId,curOrgIdString,"1");
		List list = new ArrayList();
		ArrayList packageList = new ArrayList();
		if(processList!=null){
			String upPackageId="";
			for (int i = 0; i < processList.size(); i++) {
				Object[] processObj=(Object[]) processList.get(i);
				// upPackageId holds the package id of the previous row. For rows with package ids
				// A, A, B, A, packageList becomes A, B, A, so unordered input produces repeated
				// package entries.
				if(!upPackageId.equals(processObj[0].toString())){
					upPackageId=processObj[0].toString();
					Object[] packageObj=new Object[2];
					packageObj[0]=processObj[0];
					packageObj[1]=processObj[1];
					packageList.add(packageObj);
				}
				// Each row is copied into a seven-slot array and slot 6 is set to "0". A row with
				// fewer than six elements leaves the remaining slots null. A row of exactly seven
				// has its last element replaced by the flag, and a longer row throws
				// ArrayIndexOutOfBoundsException.
				Object[] tmp = new Object[7];
				for(int k = 0;k<processObj.length;k++){
					tmp[k] = processObj[k];
				}
				String flag = "0";
				tmp[6] = flag;
				list.add(tmp);
			}
		}
		Map<String,Object> resultMap= new HashMap<String, Object>();
		resultMap.put("packageList", packageList);
		resultMap.put("processList", list);
		return resultMap;
	}
	/**
	 * Builds a UserInfoVO from the request map and asks the ezFLOW definition service for the
	 * definitions that user may view. It passes null for the package and paging arguments and the
	 * user's domain id. The list is then reshaped by dealProcessDefList with no key filter.
	 */
	private Map<String,Object> dossierEzFlow(Map<String,Object> map){
		UserInfoVO curUserInfoVO=dealUserInfoVO(map);
		EzFlowProcessDefinitionService porcessDfService=new EzFlowProcessDefinitionService();
		Map resultMap=porcessDfService.findViewProcessDefinitions(curUserInfoVO, null, curUserInfoVO.getDomainId(), null, null);
		@SuppressWarnings("unused")
		String resultCount = resultMap.get("resultCount") + "";
		List resultList = (List) resultMap.get("resultList");
		return dealProcessDefList(resultList,null);
	}
	/**
	 * 功能描述：获取用户可启动的所有启动流程
	 * 
	 * @param map
	 * @return
	 */
	public Map<String,Object> getCanstartInfo(Map<String,Object> map){
		// Merges the startable table-workflow processes with the startable ezFLOW definitions. As
		// in getDossierInfo, the two parts write disjoint keys, so neither part overwrites the
		// other.
		Map<String,Object> workflowresultMap= getCanstartWorkflowInfo(map);
		Map<String,Object> ezflowresultMap= getCanStartEzFLOWProcess(map);
		Map<String,Object> resultMap= new HashMap<String, Object>();
		resultMap.putAll(workflowresultMap);
		resultMap.putAll(ezflowresultMap);
		return resultMap;
	}
	/**
	 * 功能描述：获取用户可启动的所有启动流程
	 * 
	 * @param map
	 * @return
	 */
	public Map<String,Object> getCanstartWorkflowInfo(Map<String,Object> map){
		String curUserId=map.get("userId").toString();
		String curOrgIdString=map.get("orgIdString").toString();
		// Unlike getDossierWorkflow, the module id taken here is passed on to getUserProcess, and
		// it defaults to "1" when missing.
		String moduleId=map.get("moduleId")==null?"1":map.get("moduleId").toString();
		ProcessBD processBD=new ProcessBD();
		List processList=new ArrayList();
		List oneprocessList=new ArrayList();
		List sendgovList=new ArrayList();
		List receivegovList=new ArrayList();
		List checkgovList=new ArrayList();
		// Rows are split by the type code at index 9, so each row must have at least ten elements.
		// Rows coded "2", "3" or "34" go to side lists. Only the remaining rows (null code or any
		// other value) add entries to packageList. The returned processList is the full list from
		// getUserProcess, so callers get every row but only the packages of the uncoded rows.
		processList=processBD.getUserProcess(curUserId,curOrgIdString,moduleId);
		List packageList=new ArrayList();
		if(processList!=null) {
			String upPackageId="";
			for (int i = 0; i < processList.size(); i++) {
				Object[] processObj=(Object[]) processList.get(i);
				if(processObj[9]!=null&&processObj[9].toString().equals("2")){
					sendgovList.add(processObj);
				}else if(processObj[9]!=null&&processObj[9].toString().equals("3")){
					receivegovList.add(processObj);
				}else if(processObj[9]!=null&&processObj[9].toString().equals("34")){
					checkgovList.add(processObj);
				}else{
					oneprocessList.add(processObj);
					// Uses the same consecutive-row grouping as getDossierWorkflow. Coded rows are
					// skipped without resetting upPackageId, so a coded row between two rows of
					// the same package does not create a second package entry.
					if(!upPackageId.equals(processObj[0].toString())){
						upPackageId=processObj[0].toString();
						Object[] packageObj=new Object[2];
						packageObj[0]=processObj[0];
						packageObj[1]=processObj[1];
						packageList.add(packageObj);
					}
				}
			}
		}
		Map<String,Object> resultMap= new HashMap<String, Object>();
		resultMap.put("packageList", packageList);
		// A null list from getUserProcess is returned as null under processList, while packageList
		// is always a list, empty in that case.
		resultMap.put("processList", processList);
		return resultMap;
	}
	/**
	 * 功能描述：获取该用户可以启动的ezFlow流程
	 * 
	 * @param map
	 * @return
	 */
	public Map<String,Object> getCanStartEzFLOWProcess(Map<String,Object> map){
		// Passes null for package, first result and max results together with the user's domain
		// id. The service's resultList must hold ProcessDefinitionEntity objects, because
		// dealProcessDefList casts every element to that type.
		UserInfoVO curUserInfoVO=dealUserInfoVO(map);
		String processPackage = null;
		String firstResult = null;
		String maxResults = null;
		EzFlowProcessDefinitionService porcessDfService=new EzFlowProcessDefinitionService();
		Map resultMap=porcessDfService.findProcessDefinitions(curUserInfoVO, processPackage, curUserInfoVO.getDomainId(), firstResult, maxResults);
		@SuppressWarnings("unused")
		String resultCount = resultMap.get("resultCount") + "";
		List resultList = (List) resultMap.get("resultList");
		return dealProcessDefList(resultList, null);
	}
	/**
	 * Turns Activiti definitions into two lists of String arrays. Each process becomes {package,
	 * id, name, key, formKey}, and each package becomes {package id, package name}. If
	 * canDesplayList is non-null, only definitions whose key it contains are kept. A null or empty
	 * input gives two empty lists. Both callers in this class pass null, so nothing is filtered
	 * here.
	 */
	private Map<String,Object> dealProcessDefList(List processDefList,List canDesplayList) {
		List processDefinitionList = new ArrayList();
		List ezflowpackageList = new ArrayList();
		if (processDefList != null && processDefList.size() > 0) {
			String upPackageId="";
			ProcessDefinitionEntity processDef = null;
			for (int i = 0; i < processDefList.size(); i++) {
				processDef = (ProcessDefinitionEntity) processDefList.get(i);
				// The filter runs before the package check, so a rejected definition never creates
				// a package entry and never moves upPackageId.
				if(canDesplayList!=null&&!canDesplayList.contains(processDef.getKey()))
					continue;
				
				// Packages are grouped by consecutive runs, as for the table workflow. For
				// packages P1, P1, P2 this yields two package entries and three process entries.
				// The comparison uses equals on a non-null upPackageId, so a definition with a
				// null package still gets its own entry.
				if(!upPackageId.equals(processDef.getWhir_processPackage())){
					upPackageId=processDef.getWhir_processPackage();
					String [] packageObj=new String[2];
					packageObj[0]=processDef.getWhir_processPackage();
					packageObj[1]=processDef.getWhir_processPackageName();
					ezflowpackageList.add(packageObj);
				}
				processDefinitionList.add(new String[] {processDef.getWhir_processPackage(), processDef.getId(),
						processDef.getName(), processDef.getKey(), processDef.getWhir_formKey()});
			}
		}
		Map<String,Object> resultMap= new HashMap<String, Object>();
		resultMap.put("ezFLOWProcessList", processDefinitionList);
		resultMap.put("ezFLOWPackageList", ezflowpackageList);
		return resultMap;
	}
	/**
	 * 功能描述：将MAP转化为UserInfoVO
	 * 
	 * @param map
	 * @return
	 */
	protected UserInfoVO dealUserInfoVO(Map<String,Object> map){
		// The full VO is built only when EzFlowUtil.judgeNull accepts the account read from the
		// map. Otherwise an empty UserInfoVO is returned, whose domain id is whatever the default
		// constructor leaves. Of the fields read here, only userId, userName, userAccount and
		// domainId reach the VO.
		UserInfoVO userInfoVO = null;
		String userAccount = map.get("userAccount")==null?"":map.get("userAccount").toString();
		if (EzFlowUtil.judgeNull(userAccount)) {
			String userName = map.get("userName")==null?"":map.get("userName")+"";
			String userId = map.get("userId")==null?"":map.get("userId")+"";
			String orgId = map.get("orgId") == null ? "" : map.get("orgId").toString();
			String orgName = map.get("orgName") == null ? "" : map.get("orgName").toString();
			String orgIdString = map.get("orgIdString") == null ? "" : map.get("orgIdString").toString();
			String orgSerial = map.get("orgSerial") == null ? "" : map.get("orgSerial").toString();
			String orgLayerName = "";
			userInfoVO = new UserInfoVO(userId, userName, userAccount);
			// Concatenation turns a missing domainId into the four-letter text "null" rather than
			// an empty string. That text is then passed on to the ezFLOW definition queries.
			userInfoVO.setDomainId(map.get("domainId")+"");
		}
		else{
			userInfoVO = new UserInfoVO();
		}
		return userInfoVO;
	}
	public void handlingProcess() {
		String workId = "";
		String processId = "";
		String tableId = "";
		getWorkInfoByWorkId(workId);
	}
	/**
	 * 功能描述：提交流程
	 * 
	 * @param workId
	 * @param varInfoMap
	 * @return
	 */
	public String updateProcess(String workId,Map<String,Object> varInfoMap) {
		logger.debug("  updateProcess kaishi  workId:" + workId);
		// The row comes back as a map keyed by lowercase column names such as worktable_id and
		// workstatus. If loading fails, the map is empty and every lookup below falls back to its
		// default.
		Map workMap = getWorkInfoByWorkId(workId);
		String tableId = workMap.get("worktable_id") == null ? "" : workMap.get("worktable_id").toString();
		String workstatus = workMap.get("workstatus") + "";
		// Returns "-1" before any work when the item belongs to the table workflow (table id not
		// "-1") and its workstatus is not "0". ezFLOW items (table id "-1") pass regardless of
		// status. An empty workMap gives tableId "" and workstatus "null", so a missing row also
		// ends here with "-1".
		if((!tableId.equals("-1")&&(workstatus.equals("0")==false))){
			return "-1";
		}
		// 条件设置
		String needMailRemind = "0";
		String needSmsRemind = "0";
		String smsContent = "";
		String nextTransactType_ = "";
		String nextIsForkTask = "0";
		String toJoinActivityId = "0";
		String docTitle = "";
		String commentType = "0";
		String comment = "";
		String commentFileShowName = "";
		String commentFileSaveName = "";
		String userId = "";
		String userName = "";
		String orgId = "";
		String orgName = "";
		String orgIdString = "";
		String domainId = "0";
		String mainNextActivityId = "";
		String operIds = "";
		String operNames = "";
		// The request map is changed in place. workId is added because the ezFLOW bridge receives
		// only this map and has no other way to learn which work item is meant.
		varInfoMap.put("workId",workId);
		int nextActListSize=0;
		// All routing happens inside this block. Without nextActList the method skips every branch
		// and returns "0" at the outer else, so a request with no next step never sends anything.
		if (varInfoMap.get("nextActList") != null) {
			List<Map<String,Object>> nextActList = (List) varInfoMap.get("nextActList");
			
			// Only the first entry supplies mainNextActivityId, operIds and operNames; further
			// entries matter only to forksend. Because of the +"" concatenation, a missing key
			// becomes the text "null", not null.
			if(nextActList!=null&&nextActList.size()>0){
				nextActListSize=nextActList.size();
				Map actMap=nextActList.get(0);
				mainNextActivityId=actMap.get("activityId")+"";
				operIds=actMap.get("userIds")+"";
				operNames=actMap.get("userNames")+"";
			}
			// This first read of toJoinActivityId accepts an empty string. The stricter read
			// further down overrides it when a non-empty value is present.
			if (varInfoMap.get("toJoinActivityId") != null && !varInfoMap.get("toJoinActivityId").toString().equals("null")) {
				toJoinActivityId = varInfoMap.get("toJoinActivityId").toString();
			}
			if (varInfoMap.get("needMailRemind") != null && !varInfoMap.get("needMailRemind").toString().equals("null")) {
				needMailRemind = varInfoMap.get("needMailRemind").toString();
			}
			if (varInfoMap.get("needSmsRemind") != null && !varInfoMap.get("needSmsRemind").toString().equals("null")) {
				needSmsRemind = varInfoMap.get("needSmsRemind").toString();
			}
			if (varInfoMap.get("smsContent") != null && !varInfoMap.get("smsContent").toString().equals("null")) {
				smsContent = varInfoMap.get("smsContent").toString();
			}
			if (varInfoMap.get("nextTransactType") != null && !varInfoMap.get("nextTransactType").toString().equals("null")) {
				nextTransactType_ = varInfoMap.get("nextTransactType").toString();
			}
			
			if (varInfoMap.get("nextIsForkTask") != null && !varInfoMap.get("nextIsForkTask").toString().equals("null") && !varInfoMap.get("nextIsForkTask").toString().equals("")) {
				nextIsForkTask = varInfoMap.get("nextIsForkTask").toString();
			}
			// A join target other than "0" forces nextIsForkTask back to "0", whatever the caller
			// sent. For example, nextIsForkTask "1" with toJoinActivityId "57" ends with
			// nextIsForkTask "0". The order matters: moving this block above the nextIsForkTask
			// read would let the caller's fork flag win.
			if (varInfoMap.get("toJoinActivityId") != null && !varInfoMap.get("toJoinActivityId").toString().equals("null") && !varInfoMap.get("toJoinActivityId").toString().equals("")) {
				toJoinActivityId = varInfoMap.get("toJoinActivityId").toString();
				if (!toJoinActivityId.equals("0")) {
					nextIsForkTask = "0";
				}
			}
			if (varInfoMap.get("docTitle") != null && !varInfoMap.get("docTitle").toString().equals("null")) {
				docTitle = varInfoMap.get("docTitle").toString();
			}
			if (varInfoMap.get("commentType") != null && !varInfoMap.get("commentType").toString().equals("null")) {
				commentType = varInfoMap.get("commentType").toString();
			}
	
			if (varInfoMap.get("userId") != null && !varInfoMap.get("userId").toString().equals("null") && !varInfoMap.get("userId").toString().equals("")) {
				userId = varInfoMap.get("userId").toString();
			}
	
			if (varInfoMap.get("userName") != null && !varInfoMap.get("userName").toString().equals("null") && !varInfoMap.get("userName").toString().equals("")) {
				userName = varInfoMap.get("userName").toString();
			}
			if (varInfoMap.get("orgId") != null && !varInfoMap.get("orgId").toString().equals("null") && !varInfoMap.get("orgId").toString().equals("")) {
				orgId = varInfoMap.get("orgId").toString();
			}
			if (varInfoMap.get("orgName") != null && !varInfoMap.get("orgName").toString().equals("null") && !varInfoMap.get("orgName").toString().equals("")) {
				orgName = varInfoMap.get("orgName").toString();
			}
			if (varInfoMap.get("orgIdString") != null && !varInfoMap.get("orgIdString").toString().equals("null") && !varInfoMap.get("orgIdString").toString().equals("")) {
				orgIdString = varInfoMap.get("orgIdString").toString();
			}
			if (varInfoMap.get("domainId") != null && !varInfoMap.get("domainId").toString().equals("null") && !varInfoMap.get("domainId").toString().equals("")) {
				domainId = varInfoMap.get("domainId").toString();
			}
			if (varInfoMap.get("comment") != null && !varInfoMap.get("comment").toString().equals("null") && !varInfoMap.get("comment").toString().equals("")) {
				comment = varInfoMap.get("comment").toString();
			}
			if (varInfoMap.get("commentFileShowName") != null && !varInfoMap.get("commentFileShowName").toString().equals("null") && !varInfoMap.get("commentFileShowName").toString().equals("")) {
				commentFileShowName = varInfoMap.get("commentFileShowName").toString();
			}
			if (varInfoMap.get("commentFileSaveName") != null && !varInfoMap.get("commentFileSaveName").toString().equals("null") && !varInfoMap.get("commentFileSaveName").toString().equals("")) {
				commentFileSaveName = varInfoMap.get("commentFileSaveName").toString();
			}
			logger.debug("commentFileShowName----->" + commentFileShowName);
			logger.debug("commentFileSaveName----->" + commentFileSaveName);
			String processDeadlineDate = "";
			if (varInfoMap.get("processDeadlineDate") != null && !varInfoMap.get("processDeadlineDate").toString().equals("null") && !varInfoMap.get("processDeadlineDate").toString().equals("")) {
				processDeadlineDate = varInfoMap.get("processDeadlineDate").toString();
			}
			// trantype and the main linked file come from the stored work row, not from the
			// request.
			String trantype = workMap.get("trantype") == null ? "" : workMap.get("trantype").toString();
			String toMainFile = workMap.get("workmainlinkfile") == null ? "" : workMap.get("workmainlinkfile").toString();
			logger.debug("tableId----->" + tableId);
			logger.debug("mainNextActivityId----->" + mainNextActivityId);
			
			// The order of these tests is part of the contract. ezFLOW items go first, passing the
			// whole varInfoMap to the bridge. Then a first next activity of "-2" goes to complete,
			// and "-100" goes to endWorkflow. Next, trantype "1" goes to tranAutoReturn, and more
			// than one next activity goes to forksend. Anything else falls through to the
			// single-step send. Every branch maps its boolean to "1" or "0".
			if(tableId.equals("-1")){
				EzFLOWForWorkFlow ezflowForWorkFlow=new EzFLOWForWorkFlow();
				boolean r= ezflowForWorkFlow.updateProcess(varInfoMap);
				if(r){
					return "1";
				}
				return "0";
			}else{
				// The activity id compared here is the raw text from the first nextActList entry,
				// so only the exact strings "-2" and "-100" select these branches.
				if ("-2".equals(mainNextActivityId)) {
					boolean r= complete(varInfoMap,workMap);
					if(r){
						return "1";
					}
					return "0";
				}
				if ("-100".equals(mainNextActivityId)) {
					boolean r= endWorkflow(varInfoMap,workMap);
					if(r){
						return "1";
					}
					return "0";
				}
				
				// 转办自动返回
				if (trantype.equals("1")) {
					// Because this test comes after the "-2" and "-100" checks but before the fork
					// check, an item with trantype "1" and two next activities goes through
					// tranAutoReturn and is never forked.
					boolean r= tranAutoReturn(varInfoMap,workMap);
					if(r){
						return "1";
					}
					return "0";
				}
				
				// 多個下一步 步並行
				if (nextActListSize>1) {
					// 并行分支
					boolean r= forksend(workId, varInfoMap,workMap);
					if(r){
						return "1";
					}
					return "0";
				}
				// Single-step send. The rest of the method reads the stored work row, resolves one
				// next activity and its users, and records the step through transWorkflowButton.
				// Only if that call succeeds does it save attachments, write the log, send
				// reminders and run the form extension.
				boolean ret = false;
				// 发起人
				String worksubmitperson = workMap.get("worksubmitperson") == null ? "" : workMap.get("worksubmitperson").toString();
				String worktitle = workMap.get("worktitle") == null ? "" : workMap.get("worktitle").toString();
				String processtitle = "新待批：" + worktitle;
				// 表单类型
				String processName = workMap.get("workfiletype") == null ? "" : workMap.get("workfiletype").toString();
				// 发起人ID
				String wf_submitemployee_id = workMap.get("wf_submitemployee_id") == null ? "" : workMap.get("wf_submitemployee_id").toString();
				// 表单类型
				String workfiletype = workMap.get("workfiletype") == null ? "" : workMap.get("workfiletype").toString();
				// 提交时间
				String worksubmittime = workMap.get("worksubmittime") == null ? "" : workMap.get("worksubmittime").toString();
				// 是否代办
				String isStandForWork = workMap.get("isstandforwork") == null ? "" : workMap.get("isstandforwork").toString();
				// 代理人UserId
				String standForUserId = workMap.get("standforuserid") == null ? "" : workMap.get("standforuserid").toString();
				// 代理人UserName
				String standForUserName = workMap.get("standforusername") == null ? "" : workMap.get("standforusername").toString();
	
				// 当前节点Key
				String curActivityId = workMap.get("initactivity") == null ? "" : workMap.get("initactivity").toString();
				// 当前节点名称
				String curActivityName = workMap.get("initactivityname") == null ? "" : workMap.get("initactivityname").toString();
				// 流程ID
				String processId = workMap.get("workprocess_id") == null ? "" : workMap.get("workprocess_id").toString();
				// 记录ID
				String recordId = workMap.get("workrecord_id") == null ? "" : workMap.get("workrecord_id").toString();
				// 当前流程步骤
				String stepCount = workMap.get("workstepcount") == null ? "" : workMap.get("workstepcount").toString();
	
				// 当前任务状态
				String curIsForkTask = workMap.get("isforktask") == null ? "" : workMap.get("isforktask").toString();
				// These fork coordinates of the current task are forwarded unchanged in the
				// positional parameter array, so the BD can place the new work item inside the
				// same fork.
				String curForkStepCount = workMap.get("forkstepcount") == null ? "" : workMap.get("forkstepcount").toString();
				String curForkId = workMap.get("forkid") == null ? "" : workMap.get("forkid").toString();
				String fromforkActivityId = workMap.get("fromforkactivityid") == null ? "" : workMap.get("fromforkactivityid").toString();
				String mainDeadLineTime = "-1";
				String mainPressMotionTime = "-1";
				String mainAllowStandFor = "0";
				String mainAllowCancel = "0";
	
				WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
				// The module id derived from the table id drives the title lookup, the comment
				// settings in getCurActInfo and the module test in invokeFormExt.
				String moduleId = workFlowCommonBD.getModuleId(tableId);
				String remindFieldValue = "";
				ProcessBD processBD = new ProcessBD();
				// The remind field is expanded through getRemindValue only when it contains an
				// "S". Otherwise the remind value stays empty.
				String remindField = processBD.getRemindField(processId);
				if (remindField.indexOf("S") < 0) {
					remindFieldValue = "";
				} else {
					remindFieldValue = getRemindValue(remindField, recordId, tableId);
				}
	
				// A title from the request wins. Only when it is missing, empty or "null" is it
				// read from the business tables for the module; modules without a query there
				// leave it empty.
				if (docTitle == null || docTitle.equals("") || docTitle.equals("null")) {
					// 如果是信息和发文、收文这些信息要特殊处理
					docTitle = dealspecialTitle(moduleId, recordId);
				}
	
				// 流程子流程的当钱流程的标识前台是否传递过来
				String subProcType = "-1";
	
				// 当前节点
				Map curActMap = getCurActInfo(curActivityId, processId, tableId, recordId, moduleId);
				// commField identifies where the comment is stored on the current node. It is put
				// into dealwithMap only when non-empty.
				String commentField = curActMap.get("commField") == null ? "" : curActMap.get("commField").toString();
				String activityClass = "1";
				// Only the value "3" changes the path; any other value, including null, leaves
				// activityClass at "1".
				String activityClass_ = getActivityClass(tableId, recordId, curActivityId); // 获得当前流程活动的类型：普通节点（activityClass=1）或子流程节点（activityClass=3）
				if (activityClass_!=null && activityClass_.equals("3")) {
					activityClass = "3";
				}
	
				/* 转办 的 此处的transactType 跟系统的transactType意思不同，只表示当前节点是否启用 了转办 */
				WorkFlowBD workFlowBD = new WorkFlowBD();
				// The transact type stored for the current node travels as the tenth element of
				// para.
				String curTransactType = workFlowBD.getTransactType(tableId, recordId, curActivityId);
				String dealTips = "";
				// Handling tips are read only from the key whip_dealTips-style key whir_dealTips
				// and stay empty otherwise; they travel as the twenty-second element of para.
				if (varInfoMap.get("whir_dealTips") != null && !varInfoMap.get("whir_dealTips").toString().equals("null") && !varInfoMap.get("whir_dealTips").toString().equals("")) {
					dealTips = varInfoMap.get("whir_dealTips").toString();
					logger.debug("dealTips--updateProcess--->" + dealTips);
				}
				String nextTransactType = "1";
	
				// 保存主送接收的人数组
				String[] mainTransactUser = { "" };
				NewWorkflowUtil newUtil = new NewWorkflowUtil();
	
				String mainNextActivityName = null;
				String mainPressType = null;
				String pressDealType = "0";
				String pressMotionTimeType = "0";
				// When activityClass is "3", the next activity, its users, timing settings and
				// transact type all come from NewWorkflowUtil's lookup of the preceding activity.
				// The user ids, names and transact type in the request are ignored on this path.
				// stepCount must be integer text, or Integer.parseInt throws before anything is
				// recorded.
				if ("3".equals(activityClass)) {
					ActivityVO activityVO2 = newUtil.getPreActivity(tableId, recordId, curActivityId, Integer.parseInt(stepCount));
					mainNextActivityId = String.valueOf(activityVO2.getId());
					mainNextActivityName = activityVO2.getName();
					mainTransactUser = newUtil.getPreActivityUser(tableId, recordId, curActivityId, Integer.parseInt(stepCount));
					mainPressType = String.valueOf(activityVO2.getPressType());
					mainDeadLineTime = String.valueOf(activityVO2.getDeadlineTime());
					mainPressMotionTime = String.valueOf(activityVO2.getPressMotionTime());
					mainAllowStandFor = String.valueOf(activityVO2.getAllowStandFor());
					mainAllowCancel = String.valueOf(activityVO2.getAllowcancel());
					pressDealType = activityVO2.getPressDealType() + "";
					nextTransactType = activityVO2.getTransactType();
					pressMotionTimeType = activityVO2.getPressMotionTimeType() + "";
				} else {
					// Normalises the caller's user id list. For example, "$12$$34$" becomes
					// ",12,,34," after the dollar replacement, then ",12,34," once double commas
					// are collapsed, and "12,34" after trimming. The split then gives {"12","34"}.
					// The collapse is a single pass, so a run of three commas still leaves two.
					operIds = operIds.replaceAll("\\$", ",");
					operIds = operIds.replaceAll(",,", ",");
					if (operIds.startsWith(",")) {
						operIds = operIds.substring(1);
					}
					if (operIds.endsWith(",")) {
						operIds = operIds.substring(0, operIds.length() - 1);
					}
					if (operNames.endsWith(",")) {
						operNames = operNames.substring(0, operNames.length() - 1);
					}
					mainTransactUser = operIds.split(",");
					// The activity definition, not the request, supplies the id, name, press type,
					// deadlines, stand-for and cancel flags for the next step.
					ActivityVO activityVO = newUtil.getNextActivityInfo(mainNextActivityId);
					mainNextActivityId = String.valueOf(activityVO.getId());
					mainNextActivityName = activityVO.getName();
					mainPressType = String.valueOf(activityVO.getPressType());
					mainDeadLineTime = String.valueOf(activityVO.getDeadlineTime());
					mainPressMotionTime = String.valueOf(activityVO.getPressMotionTime());
					mainAllowStandFor = String.valueOf(activityVO.getAllowStandFor());
					mainAllowCancel = String.valueOf(activityVO.getAllowcancel());
					pressDealType = activityVO.getPressDealType() + "";
					pressMotionTimeType = activityVO.getPressMotionTimeType() + "";
					mainTransactUser = operIds.split(",");
	
					// Precedence for the next transact type: first the caller's value, then a
					// one-character value stored for the next activity on this record, and
					// otherwise "1".
					if (nextTransactType_ != null && !nextTransactType_.equals("") && !nextTransactType_.equals("null")) {
						nextTransactType = nextTransactType_;
					} else {
						String stup_transactType = workFlowBD.getTransactType(tableId, recordId, mainNextActivityId);
						if (stup_transactType != null && stup_transactType.length() == 1) {
							nextTransactType = stup_transactType;
						} else {
							nextTransactType = "1";
						}
					}
				}
	
				// 根据 单位 置空超期和临近超期
				switch (Integer.parseInt(mainPressType)) {
				// mainPressType must parse as an integer. A press type of 0 clears both the
				// deadline and the press motion time to "-1", whatever the activity defines; any
				// other type keeps the configured values.
				case 0:
					mainDeadLineTime = "-1";
					mainPressMotionTime = "-1";
					break;
				}
	
				String emergence = "0";
				// The priority is taken only from an entry whose activityId equals the current
				// activity, under the key "whir_priority" followed by the next activity id. For
				// current node 10 and next node 20, it reads "whir_priority20" from the entry with
				// activityId "10". If several entries match, the last one wins, and with no match
				// emergence stays "0".
				List<Map<String,Object>> _nextActList = (List) varInfoMap.get("nextActList");
				if(_nextActList!=null&&_nextActList.size()>0){
					String _activityId = "";
					for (int i = 0; i < _nextActList.size(); i++) {
						Map _actMap = _nextActList.get(i);
						_activityId = _actMap.get("activityId") + "";
						if (_activityId.equals(curActivityId) == true) {
							if (!CommonUtils.isEmpty(_actMap.get("whir_priority" + mainNextActivityId))) {
								emergence = _actMap.get("whir_priority" + mainNextActivityId) + "";
							}
						}
					}
		
					logger.debug("_activityId--updateProcess--->" + _activityId);
					logger.debug("mainNextActivityId--updateProcess--->" + mainNextActivityId);
					logger.debug("emergence--updateProcess--->" + emergence);
				}
	
				// 处理已办
				Map dealwithMap = new HashMap();
				// dealwithMap describes the step just handled (current node, user, comment, step
				// count, stand-for data). It is read by transWorkflowButton together with the
				// positional para array.
				dealwithMap.put("tableId", tableId);
				dealwithMap.put("recordId", recordId);
				dealwithMap.put("curActivityName", curActivityName);
				dealwithMap.put("curActivityId", curActivityId);
				dealwithMap.put("userId", userId);
				dealwithMap.put("orgIdString", orgIdString);
				dealwithMap.put("comment", comment);
				dealwithMap.put("commentContentType", commentType);
				dealwithMap.put( "nextActivityName", mainNextActivityName);
				dealwithMap.put("nextActivityId", mainNextActivityId);
				
				dealwithMap.put("stepCount", stepCount);
				dealwithMap.put("isStandForWork", isStandForWork);
				dealwithMap.put("standForUserId", standForUserId);
				dealwithMap.put("activityClass", activityClass);
				dealwithMap.put("subProcWorkId", "0");
				// commentField is left out of the map entirely when empty, so the BD sees an
				// absent key rather than an empty value.
				if (commentField != null && !("".equals(commentField))) {
					dealwithMap.put("commentField", commentField);
				}
				dealwithMap.put("userScope", "");
				dealwithMap.put("scopeId", "");
				dealwithMap.put("modiCommentId", "");
				String mainNeedPassRound = "";
				String[] mainPassRoundUser = { "" };
	
				WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
				// para is positional, and transWorkflowButton reads it by index. It holds 32
				// entries, from the next activity name and id first to the process deadline date
				// last. Inserting or reordering an element shifts the meaning of every later one.
				// endWorkflow and forksend use different, shorter layouts for their own BD
				// methods.
				String[] para = { mainNextActivityName,mainNextActivityId, workId, mainDeadLineTime, mainPressMotionTime, curActivityId, mainAllowCancel, stepCount, remindFieldValue, curTransactType, toMainFile, mainAllowStandFor, isStandForWork, userId, standForUserId, standForUserName, activityClass, subProcType, docTitle, emergence, nextTransactType, dealTips, pressDealType, userName, pressMotionTimeType, curIsForkTask, curForkStepCount, curForkId, nextIsForkTask, fromforkActivityId, toJoinActivityId, processDeadlineDate };
	
				// Pass-round is not used on this path: the need flag is empty and the pass-round
				// user array holds one empty string.
				Integer result = workFlowCommonBD.transWorkflowButton(dealwithMap, para, mainTransactUser, mainNeedPassRound, mainPassRoundUser);
				// A non-negative result means the step was recorded. Attachments, the log entry,
				// reminders and the form extension run only then; a negative result returns "0"
				// without any of them.
				if (result >= 0) {
					// 保存附件
					if (!CommonUtils.isEmpty(commentFileShowName) && !CommonUtils.isEmpty(commentFileSaveName)) {
						// Display names and saved names are split on commas and paired by index,
						// so both lists must name the same files in the same order. Both must be
						// non-empty for anything to be saved.
						String[] accessoryName = commentFileShowName.split(",");
						String[] accessorySaveName = commentFileSaveName.split(",");
						workFlowButtonBD.saveWorkAccessory(processId, tableId, recordId, userId, userName, orgId,
								orgName, accessoryName, accessorySaveName);
					}
	
					// For a class-3 node, the log entry records a return to the previous node. The
					// receiver names are resolved from the ids in mainTransactUser through UserBD.
					// Otherwise the receiver names are the operNames sent by the caller.
					if ("3".equals(activityClass)) {
						WorkLogVO workLogVO = new WorkLogVO();
						workLogVO.setSendUserId(userId);
						workLogVO.setSendUserName(userName);
						workLogVO.setSendAction("返回上一节点");
						workLogVO.setProcessId(processId);
						workLogVO.setTableId(tableId);
						workLogVO.setRecordId(recordId);
						workLogVO.setDomainId(domainId);
						// The id list is built as text, its trailing comma is removed, it is
						// converted to names by UserBD, and a trailing comma is removed again from
						// the names.
						String tmpUser = "0";
						for (int i = 0; i < mainTransactUser.length; i++) {
							tmpUser += mainTransactUser[i] + ',';
						}
						if (tmpUser.endsWith(",")) {
							tmpUser = tmpUser.substring(0, tmpUser.length() - 1);
						}
						tmpUser = new UserBD().getUserNameById(tmpUser);
						if (tmpUser.endsWith(",")) {
							tmpUser = tmpUser.substring(0, tmpUser.length() - 1);
						}
						workLogVO.setReceiveUserName(tmpUser);
						workFlowButtonBD.setDealWithLog(workLogVO);
					} else {
						WorkLogVO workLogVO = new WorkLogVO();
						workLogVO.setSendUserId(userId);
						workLogVO.setSendUserName(userName);
						workLogVO.setSendAction("送" + mainNextActivityName);
						workLogVO.setReceiveUserName(operNames);
						workLogVO.setProcessId(processId);
						workLogVO.setTableId(tableId);
						workLogVO.setRecordId(recordId);
						workLogVO.setDomainId(domainId);
						workFlowButtonBD.setDealWithLog(workLogVO);
					}
	
					// From here the outcome is fixed as success; the reminders and form extension
					// below do not change the returned value.
					ret = true;
					
					// 消息提醒
					StringBuffer allUserIdBuffer = new StringBuffer();
					// Joins the receiving user ids with commas and drops the last character. This
					// relies on mainTransactUser having at least one element, which a String.split
					// result always does.
					for (int i = 0; i < mainTransactUser.length; i++) {
						allUserIdBuffer.append(mainTransactUser[i]).append(",");
					}
					String ids=allUserIdBuffer.substring(0, allUserIdBuffer.length() - 1);
					// Reminders carry the caller's SMS and mail flags. The sender is the original
					// submitter of the work, not the user handling it now. The remind text is the
					// submitter's name followed by the process name.
					Map infoMap = new HashMap();
					infoMap.put("p_wf_tableId",tableId);
					infoMap.put("p_wf_recordId",recordId);
					infoMap.put("p_wf_processId",processId);
					infoMap.put("workStatusType","0");
					infoMap.put("dealType","send");
					infoMap.put("needSMS",needSmsRemind);
					infoMap.put("needMail",needMailRemind);
					infoMap.put( "nowUserId",wf_submitemployee_id);
					infoMap.put("nowUserName",worksubmitperson);
					infoMap.put("remindValue",worksubmitperson+"发起的"+processName);
					WorkFlowServiceBD workFlowServiceBD= new WorkFlowServiceBD();
					workFlowServiceBD.sendAllRemind(infoMap);
					// varMap carries the record, process, current node, comment and stand-for data
					// in the p_wf_ keys that invokeFormExt and the form classes read. Status "1"
					// marks a send to the next node.
					Map varMap = new HashMap();
	
					varMap.put("p_wf_recordId", recordId);
					varMap.put("p_wf_tableId", tableId);
					varMap.put("p_wf_moduleId", moduleId);
					varMap.put("p_wf_processId", processId);
					varMap.put("p_wf_cur_activityId", curActivityId);
					varMap.put("p_wf_curUserId", userId);
					varMap.put("p_wf_curUserName", userName);
					varMap.put("p_wf_cur_activityName", curActivityName);
					varMap.put("include_commField", commentField);
					varMap.put("include_comment", comment);
					varMap.put("commentSignType", commentType);
					varMap.put("p_wf_submitPersonId", wf_submitemployee_id);
					varMap.put("p_wf_submitPerson", worksubmitperson);
					varMap.put("p_wf_isStandForWork", isStandForWork);
					varMap.put("p_wf_standForUserId", standForUserId);
					varMap.put("p_wf_standForUserName", standForUserName);
					invokeFormExt(varMap, "1");
				} else {
					ret = false;
				}
				if(ret){
					return "1";
				}else{
					return "0";
				}
			}
			
		
		}else{
			return "0";
		}
	}
	/**
	 * 功能描述：流转分支流程
	 * 
	 * @param varInfoMap
	 * @return
	 */
	public boolean forksend(String workId,Map varInfoMap,Map workMap ) {
		// 条件设置
		boolean ret = false;
		// Sends one handled step into several parallel branches, one per entry of nextActList.
		// Each entry gives a branch's activity id, name, user ids and user names; all timing and
		// priority settings are fixed defaults. The handled record's next activity is the fork
		// activity taken from beginForkActivityId and beginForkActivityName. The branch targets
		// travel as NextWorkVO objects to transWorkflowButton_forkSend. The method returns true
		// only when that call reports a non-negative result.
		String needMailRemind = "0";
		String needSmsRemind = "0";
		String smsContent = "";
		String nextTransactType_ = "";
		String nextIsForkTask = "0";
		String toJoinActivityId = "0";
		String docTitle = "";
		String commentType = "0";
		String comment = "";
		String userId = "";
		String userName = "";
		String orgIdString = "";
		String domainId = "0";
		String mainNextActivityId = "";
		String operIds = "";
		String operNames = "";
		if (varInfoMap.get("needMailRemind") != null && !varInfoMap.get("needMailRemind").toString().equals("null")) {
			needMailRemind = varInfoMap.get("needMailRemind").toString();
		}
		if (varInfoMap.get("needSmsRemind") != null && !varInfoMap.get("needSmsRemind").toString().equals("null")) {
			needSmsRemind = varInfoMap.get("needSmsRemind").toString();
		}
		if (varInfoMap.get("smsContent") != null && !varInfoMap.get("smsContent").toString().equals("null")) {
			smsContent = varInfoMap.get("smsContent").toString();
		}
		if (varInfoMap.get("nextTransactType") != null && !varInfoMap.get("nextTransactType").toString().equals("null")) {
			nextTransactType_ = varInfoMap.get("nextTransactType").toString();
		}
		if (varInfoMap.get("nextIsForkTask") != null && !varInfoMap.get("nextIsForkTask").toString().equals("null") && !varInfoMap.get("nextIsForkTask").toString().equals("")) {
			nextIsForkTask = varInfoMap.get("nextIsForkTask").toString();
		}
		if (varInfoMap.get("toJoinActivityId") != null && !varInfoMap.get("toJoinActivityId").toString().equals("null") && !varInfoMap.get("toJoinActivityId").toString().equals("")) {
			toJoinActivityId = varInfoMap.get("toJoinActivityId").toString();
		}
		if (varInfoMap.get("docTitle") != null && !varInfoMap.get("docTitle").toString().equals("null")) {
			docTitle = varInfoMap.get("docTitle").toString();
		}
		if (varInfoMap.get("commentType") != null && !varInfoMap.get("commentType").toString().equals("null")) {
			commentType = varInfoMap.get("commentType").toString();
		}

		if (varInfoMap.get("userId") != null && !varInfoMap.get("userId").toString().equals("null") && !varInfoMap.get("userId").toString().equals("")) {
			userId = varInfoMap.get("userId").toString();
		}

		if (varInfoMap.get("userId") != null && !varInfoMap.get("userId").toString().equals("null") && !varInfoMap.get("userId").toString().equals("")) {
			userId = varInfoMap.get("userId").toString();
		}
		if (varInfoMap.get("userName") != null && !varInfoMap.get("userName").toString().equals("null") && !varInfoMap.get("userName").toString().equals("")) {
			userName = varInfoMap.get("userName").toString();
		}
		if (varInfoMap.get("orgIdString") != null && !varInfoMap.get("orgIdString").toString().equals("null") && !varInfoMap.get("orgIdString").toString().equals("")) {
			orgIdString = varInfoMap.get("orgIdString").toString();
		}
		if (varInfoMap.get("domainId") != null && !varInfoMap.get("domainId").toString().equals("null") && !varInfoMap.get("domainId").toString().equals("")) {
			domainId = varInfoMap.get("domainId").toString();
		}
		if (varInfoMap.get("comment") != null && !varInfoMap.get("comment").toString().equals("null") && !varInfoMap.get("comment").toString().equals("")) {
			comment = varInfoMap.get("comment").toString();
		}

		String beginForkActivityId = "";
		String beginForkActivityName = "";
		// A value equal to the key's own name counts as absent here, as does an empty value. A
		// missing fork activity name falls back to "分叉活动".
		if (varInfoMap.get("beginForkActivityId") != null && !varInfoMap.get("beginForkActivityId").toString().equals("beginForkActivityId") && !varInfoMap.get("beginForkActivityId").toString().equals("")) {
			beginForkActivityId = varInfoMap.get("beginForkActivityId").toString();
		}
		if (varInfoMap.get("beginForkActivityName") != null && !varInfoMap.get("beginForkActivityName").toString().equals("beginForkActivityName") && !varInfoMap.get("beginForkActivityName").toString().equals("")) {
			beginForkActivityName = varInfoMap.get("beginForkActivityName").toString();
		}
		if (beginForkActivityName.equals("")) {
			beginForkActivityName = "分叉活动";
		}
		// All work data, including the table id, comes from workMap; the workId parameter is used
		// only in the para array.
		String tableId=workMap.get("worktable_id") == null ? "" : workMap.get("worktable_id").toString();
		String trantype = workMap.get("trantype") == null ? "" : workMap.get("trantype").toString();
		String toMainFile = workMap.get("workmainlinkfile") == null ? "" : workMap.get("workmainlinkfile").toString();

		// 发起人
		String worksubmitperson = workMap.get("worksubmitperson") == null ? "" : workMap.get("worksubmitperson").toString();
		// 发起人ID
		String wf_submitemployee_id = workMap.get("wf_submitemployee_id") == null ? "" : workMap.get("wf_submitemployee_id").toString();
		// 表单类型
		String workfiletype = workMap.get("workfiletype") == null ? "" : workMap.get("workfiletype").toString();
		// 提交时间
		String worksubmittime = workMap.get("worksubmittime") == null ? "" : workMap.get("worksubmittime").toString();
		// 是否代办
		String isStandForWork = workMap.get("isstandforwork") == null ? "" : workMap.get("isstandforwork").toString();
		// 代理人UserId
		String standForUserId = workMap.get("standforuserid") == null ? "" : workMap.get("standforuserid").toString();
		// 代理人UserName
		String standForUserName = workMap.get("standforusername") == null ? "" : workMap.get("standforusername").toString();

		// 当前节点Key
		String curActivityId = workMap.get("initactivity") == null ? "" : workMap.get("initactivity").toString();
		// 当前节点名称
		String curActivityName = workMap.get("initactivityname") == null ? "" : workMap.get("initactivityname").toString();
		// 流程ID
		String processId = workMap.get("workprocess_id") == null ? "" : workMap.get("workprocess_id").toString();
		// 记录ID
		String recordId = workMap.get("workrecord_id") == null ? "" : workMap.get("workrecord_id").toString();
		// 当前流程步骤
		String stepCount = workMap.get("workstepcount") == null ? "" : workMap.get("workstepcount").toString();

		// 当前任务状态
		String curIsForkTask = workMap.get("isforktask") == null ? "" : workMap.get("isforktask").toString();
		String curForkStepCount = workMap.get("forkstepcount") == null ? "" : workMap.get("forkstepcount").toString();
		String curForkId = workMap.get("forkid") == null ? "" : workMap.get("forkid").toString();
		String fromforkActivityId = workMap.get("fromforkactivityid") == null ? "" : workMap.get("fromforkactivityid").toString();
		String mainDeadLineTime = "-1";
		String mainPressMotionTime = "-1";
		String mainAllowStandFor = "0";
		String mainAllowCancel = "0";
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();
		WorkFlowBD workFlowBD = new WorkFlowBD();
		// 获取form接口的类和方法
		Map formClassNameMethod = workFlowCommonBD.getActivityClassMethod(curActivityId);
		String formClassName = "";
		String formClassMethod = "";
		if (formClassNameMethod != null) {
			if (formClassNameMethod.get("formClassName") != null && !formClassNameMethod.get("formClassName").toString().equals("") && !formClassNameMethod.get("formClassName").toString().toUpperCase().equals("NULL")) {
				formClassName = formClassNameMethod.get("formClassName").toString();
			}
			if (formClassNameMethod.get("formClassMethod") != null && !formClassNameMethod.get("formClassMethod").toString().equals("") && !formClassNameMethod.get("formClassMethod").toString().toUpperCase().equals("NULL")) {
				formClassMethod = formClassNameMethod.get("formClassMethod").toString();
			}
		}

		String remindFieldValue = "";
		String subProcType = "";
		String curTransactType = workFlowBD.getTransactType(tableId, recordId, curActivityId);
		if (remindFieldValue != null && remindFieldValue.toUpperCase().equals("NULL")) {
			remindFieldValue = "";
		}
		String local = "";
		String dealTips = "";
		List totalmainTransactUserList = new ArrayList();
		List dealWithList = new ArrayList();
		// nextActList must not be null here: size() is called before the null check below.
		// updateProcess reaches this method only with more than one entry.
		List<Map<String,Object>> nextActList=(List)varInfoMap.get("nextActList");
		int nasize=nextActList.size();
		String[] fork_mainNextActivityIdArr = new String[nasize];
		String[] fork_mainNextActivityNameArr =new String[nasize];
		String[] fork_operIdArr = new String[nasize];
		String[] fork_operNameArr = new String[nasize];
		String[] fork_emergenceArr = new String[nasize];
		String[] fork_mainAllowStandForArr = new String[nasize];
		String[] fork_approveModeArr = new String[nasize];
		String[] fork_mainPressTypeArr = new String[nasize];
		String[] fork_pressDealTypeArr = new String[nasize];
		String[] fork_pressMotionTimeTypeArr = new String[nasize];
		String[] fork_mainDeadLineTimeArr = new String[nasize];
		String[] fork_mainPressMotionTimeArr = new String[nasize];
		String[] fork_mainUserTypeArr = new String[nasize];
		String[] fork_needSendMsgArr = new String[nasize];
		// Only the id, name, user ids and user names come from the request. Priority, stand-for,
		// approve mode, press settings, user type and the message flag are fixed per branch ("0",
		// or "-1" for the two times).
		if(nextActList!=null&&nextActList.size()>0){
			Map actMap=null;
			for (int i = 0; i < nasize; i++) {
				actMap=nextActList.get(i);
				fork_mainNextActivityIdArr[i] = actMap.get("activityId")+"";
				fork_mainNextActivityNameArr[i]= actMap.get("activityName")+"";
				fork_operIdArr[i]=actMap.get("userIds")+"";
				fork_operNameArr[i]=actMap.get("userNames")+"";
				fork_emergenceArr[i] ="0";
				fork_mainAllowStandForArr[i] = "0";
				fork_approveModeArr[i] = "0";
				fork_mainPressTypeArr[i] = "0";
				fork_pressDealTypeArr[i] = "0";
				fork_pressMotionTimeTypeArr[i] = "0";
				fork_mainDeadLineTimeArr[i] = "-1";
				fork_mainPressMotionTimeArr[i] = "-1";
				fork_mainUserTypeArr[i] = "0";
				fork_needSendMsgArr[i] = "0";
			}
		}
		String totalOperName = "";
		List remindList = new ArrayList();
		// The branch loop builds one NextWorkVO per target, collects every receiving user id, and
		// appends each branch's user names to totalOperName separated by three spaces for the log.
		for (int i = 0; i < fork_mainNextActivityIdArr.length; i++) {
			Map remindMap = new HashMap();
			totalOperName += fork_operNameArr[i] + "   ";
			String fork_mainPressType = fork_mainPressTypeArr[i];
			String fork_mainDeadLineTime = "-1";
			String fork_mainPressMotionTime = "-1";
			if (fork_mainDeadLineTimeArr[i] != null && !fork_mainDeadLineTimeArr.equals("") && !fork_mainDeadLineTimeArr.equals("null")) {
				fork_mainDeadLineTime = fork_mainDeadLineTimeArr[i];
			}
			if (fork_mainPressMotionTimeArr[i] != null && !fork_mainPressMotionTimeArr.equals("") && !fork_mainPressMotionTimeArr.equals("null")) {
				fork_mainPressMotionTime = fork_mainPressMotionTimeArr[i];
			}
			String fork_mainAllowStandFor = fork_mainAllowStandForArr[i];
			String fork_mainAllowCancel = "0";
			String fork_mainNextActivityId = fork_mainNextActivityIdArr[i];
			String fork_mainNextActivityName = fork_mainNextActivityNameArr[i];// 分支活动名称，可为空
			NewWorkflowUtil newUtil = new NewWorkflowUtil();
			// A missing name, which arrives as the text "null" because of the +"" above, is looked
			// up from the activity definition. If that also gives nothing, "分支活动" is used.
			if (fork_mainNextActivityName == null || fork_mainNextActivityName.equals("") || fork_mainNextActivityName.equals("null")) {
				ActivityVO activityVO = newUtil.getNextActivityInfo(fork_mainNextActivityId);
				if (activityVO != null) {
					fork_mainNextActivityName = activityVO.getName();
				}
				if (fork_mainNextActivityName == null || fork_mainNextActivityName.equals("") || fork_mainNextActivityName.equals("null")) {
					fork_mainNextActivityName = "分支活动";
				}
			}

			String fork_pressDealType = fork_pressDealTypeArr[i];
			String fork_pressMotionTimeType = fork_pressMotionTimeTypeArr[i];

			String fork_nextTransactType = fork_approveModeArr[i];
			String fork_emergence = fork_emergenceArr[i] == null ? "0" : fork_emergenceArr[i];
			String[] mainTransactUser = { "" };
			// 整数判定
			int enumMainUserType = Integer.parseInt(fork_mainUserTypeArr[i]);
			// dealUser2 keeps only ids of active, non-deleted employees. Its result may be null
			// (no ids given), empty (query failure) or hold one empty string (no id survived), and
			// the filter below drops empty and "null" entries.
			mainTransactUser = dealUser2(fork_operIdArr[i]);
			// 根据 单位 置空超期和临近超期
			switch (Integer.parseInt(fork_mainPressType)) {
			case 0:
				fork_mainDeadLineTime = "-1";
				fork_mainPressMotionTime = "-1";
				break;
			}

			// The branch press type is always "0" here, so the switch above has already reset both
			// times to "-1" before they are copied into the value object.
			NextWorkVO nextWorkvo = new NextWorkVO();
			nextWorkvo.setNext_mainNextActivityId(fork_mainNextActivityId);
			nextWorkvo.setNext_mainNextActivityName(fork_mainNextActivityName);
			nextWorkvo.setNext_mainAllowStandFor(fork_mainAllowStandFor);
			nextWorkvo.setNext_nextTransactType(fork_nextTransactType);
			nextWorkvo.setNext_emergence(fork_emergence);
			nextWorkvo.setNext_pressDealType(fork_pressDealType);
			nextWorkvo.setNext_mainDeadLineTime(fork_mainDeadLineTime);
			nextWorkvo.setNext_pressMotionTimeType(fork_pressMotionTimeType);
			nextWorkvo.setNext_mainPressMotionTime(fork_mainPressMotionTime);
			nextWorkvo.setNext_transactUser(mainTransactUser);
			dealWithList.add(nextWorkvo);
			// Ids are collected across all branches without removing duplicates; a user in two
			// branches appears twice in totalmainTransactUserList.
			if (mainTransactUser != null && mainTransactUser.length > 0) {
				for (int t = 0; t < mainTransactUser.length; t++) {
					if (mainTransactUser[t] != null && !mainTransactUser[t].equals("") && !mainTransactUser[t].equals("null")) {
						totalmainTransactUserList.add(mainTransactUser[t]);
					}
				}
			}
			remindMap.put("needSendMsg", fork_needSendMsgArr[i]);
			remindMap.put("user", mainTransactUser);
			remindList.add(remindMap);
		}
		// The handled record points at the fork activity, not at any branch. That is why para and
		// dealwithMap name forkCurActivityId as the next activity.
		String forkCurActivityId = beginForkActivityId;
		String forkCurActivityName = beginForkActivityName;
		// The module id, title fallback and comment field follow the same rules as the single-step
		// send.
		String moduleId = workFlowCommonBD.getModuleId(tableId);
		// 如果是信息和发文、收文这些信息要特殊处理
		if (docTitle == null || docTitle.equals("") || docTitle.equals("null")) {
			docTitle = dealspecialTitle(moduleId, recordId);
		}
		// 当前节点
		Map curActMap = getCurActInfo(curActivityId, processId, tableId, recordId, moduleId);
		String commentField = curActMap.get("commField") == null ? "" : curActMap.get("commField").toString();
		String activityClass = "1";
		String activityClass_ = getActivityClass(tableId, recordId, curActivityId); // 获得当前流程活动的类型：普通节点（activityClass=1）或子流程节点（activityClass=3）
		if (activityClass_!=null && activityClass_.equals("3")) {
			activityClass = "3";
		}
		String mainNeedPassRound = "";
		String[] mainPassRoundUser = { "" };
		String subProcWorkId = "0";

		Map dealwithMap = new HashMap();
		dealwithMap.put("tableId", tableId);
		dealwithMap.put("recordId", recordId);
		dealwithMap.put("curActivityName", curActivityName);
		dealwithMap.put("curActivityId", curActivityId);
		dealwithMap.put("userId", userId);
		dealwithMap.put("orgIdString", orgIdString);
		dealwithMap.put("comment", comment);
		dealwithMap.put("commentContentType", commentType);
		dealwithMap.put("stepCount", stepCount);
		dealwithMap.put("isStandForWork", isStandForWork);
		dealwithMap.put("standForUserId", standForUserId);
		dealwithMap.put("activityClass", activityClass);
		dealwithMap.put("subProcWorkId", subProcWorkId);
		if (commentField != null && !("".equals(commentField))) {
			dealwithMap.put("commentField", commentField);
		}
		dealwithMap.put("userScope", "");
		dealwithMap.put("scopeId", "");
		dealwithMap.put("modiCommentId", "");
		dealwithMap.put("nextActivityName",forkCurActivityName);
		dealwithMap.put("nextActivityId", forkCurActivityId);

		// 附件
		dealwithMap.put("attachName", "");
		dealwithMap.put("attachSaveName", "");
		// This 25-entry layout belongs to transWorkflowButton_forkSend. The deadline, press motion
		// time, cancel, stand-for, emergence, transact type, press deal type and press motion time
		// type are fixed at "-1" or "0", because the branch values travel in dealWithList instead.
		String[] para = { forkCurActivityName, forkCurActivityId, workId, "-1", "-1", curActivityId, "0", stepCount, remindFieldValue, curTransactType, toMainFile, "0", isStandForWork, userId, standForUserId, standForUserName, activityClass, subProcType, docTitle, "0", "0", dealTips, "0", userName, "0" };
		// A negative result triggers exactly one retry with the same arguments. The second result
		// alone decides the outcome.
		Integer result = wfcBD.transWorkflowButton_forkSend(dealwithMap, para, dealWithList);
		if (result < 0) {
			result = wfcBD.transWorkflowButton_forkSend(dealwithMap, para, dealWithList);
		}
		// The log names the fork activity as the destination and lists the user names of all
		// branches. Its domain id is always "0", whatever the request supplied.
		if (result >= 0) {
			WorkLogVO workLogVO = new WorkLogVO();// 处理日志
			workLogVO.setSendUserId(userId);
			workLogVO.setSendUserName(userName);
			workLogVO.setSendAction("送" + forkCurActivityName);
			workLogVO.setReceiveUserName(totalOperName);
			workLogVO.setProcessId(processId);
			workLogVO.setTableId(tableId);
			workLogVO.setRecordId(recordId);
			workLogVO.setDomainId("0");
			workFlowButtonBD.setDealWithLog(workLogVO);
		}

		String[] totalmainTransactUserArr = new String[totalmainTransactUserList.size()];
		StringBuffer mainTransactUserBuffer = new StringBuffer();
		StringBuffer allUserIdBuffer = new StringBuffer();
		for (int i = 0; i < totalmainTransactUserList.size(); i++) {
			if (!"".equals(totalmainTransactUserList.get(i).toString())) {
				if (("," + allUserIdBuffer).indexOf("," + totalmainTransactUserList.get(i) + ",") < 0) {
					allUserIdBuffer.append(totalmainTransactUserList.get(i).toString()).append(",");
					mainTransactUserBuffer.append(totalmainTransactUserList.get(i).toString()).append(",");
				}
			}
			totalmainTransactUserArr[i] = totalmainTransactUserList.get(i).toString();
		}
		if (allUserIdBuffer.length() > 1) {
			allUserIdBuffer = allUserIdBuffer.deleteCharAt(allUserIdBuffer.length() - 1);
		} else {
			allUserIdBuffer.append("-1");
		}
		ret = result >= 0;
		return ret;
	}

	// 根据组织部处理人员选择的值传入值
	
	private String[] dealUser(String operId) {
		// Resolves a selection string into employee ids. ConversionString splits it into user,
		// group and organisation parts; groups and organisations are expanded to their members,
		// and each resulting id is kept only if ORG_EMPLOYEE shows it active and not deleted. A
		// null or empty operId returns null, and any exception returns an empty array.
		logger.debug("dealUser operId: " + operId);
		String[] toUser = null;
		if (operId != null && !operId.equals("")) {
			ConversionString con = new ConversionString(operId);
			// A comma is appended after each part, so the combined text can contain doubled,
			// leading or trailing commas. These are cleaned up before the ids are split.
			String userIdStr = con.getUserIdString() + ",";
			if (con.getGroupIdString() != null && !"".equals(con.getGroupIdString())) {
				userIdStr += getUserByGroup(con.getGroupIdString()) + ",";
			}
			if (con.getOrgIdString() != null & !"".equals(con.getOrgIdString())) {
				userIdStr += getUserByOrg(con.getOrgIdString());
			}
			logger.debug("dealUser userIdStr: " + userIdStr);
			DbOpt dbopt = null;
			try {
				dbopt = new DbOpt();
				// 投递前的验证
				userIdStr = userIdStr.replaceAll(",,", ",").replaceAll(",,", ",");
				if (userIdStr.startsWith(","))
					userIdStr = userIdStr.substring(1, userIdStr.length() - 1);
				if (userIdStr.endsWith(","))
					userIdStr = userIdStr.substring(0, userIdStr.length() - 1);
				logger.debug("dealUser userIdStr2: " + userIdStr);

				if (userIdStr.length() > 0) {
					String[] usrArr = userIdStr.split(",");
					StringBuffer sf = new StringBuffer();
					for (int i = 0; i < usrArr.length; i++) {
						// Each id is checked with its own query, so the output keeps input order
						// and drops ids with no active row. Single quotes in an id are doubled
						// before it is placed in the literal.
						String sql = "select EMP_ID from ORG_EMPLOYEE where USERISACTIVE=1 and USERISDELETED<>1 and EMP_ID='" + usrArr[i].replace("'", "''") + "'";
						String tmp = dbopt.executeQueryToStr(sql);
						if (tmp != null && !"".equals(tmp)) {
							sf.append(tmp).append(",");
						}
					}
					// If no id survived, the buffer is empty and "".split(",") gives a one-element
					// array holding an empty string, not an empty array.
					toUser = sf.toString().split(",");
				} else {
					toUser = new String[0];
				}
				dbopt.close();
			} catch (Exception ex) {
				toUser = new String[0];
			} finally {
				// dbopt is closed in the try and again here; the second close covers the path
				// where an exception skipped the first.
				try {
					dbopt.close();
				} catch (SQLException e) {
				}
			}
		}
		if (toUser != null && toUser.length > 0) {
			for (int i = 0; i < toUser.length; i++) {
				logger.debug("toUser_" + i + ":" + toUser[i]);
			}
		} else {
			logger.debug("选人为空");
		}
		return toUser;
	}

	private String[] dealUser2(String operId) {
		// Same verification as dealUser, but with no group or organisation expansion. The input is
		// a plain list of employee ids separated by dollar signs or commas; for example,
		// "$12$$34$" is checked as 12 and 34.
		logger.debug("dealUser operId: " + operId);

		String[] toUser = null;
		if (operId != null && !operId.equals("")) {
			String userIdStr = operId;
			DbOpt dbopt = null;
			try {
				dbopt = new DbOpt();
				// Dollar signs become commas and doubled commas are collapsed once. A leading
				// comma is then cut by one character and a trailing comma likewise.
				userIdStr = userIdStr.replaceAll("\\$", ",");
				userIdStr = userIdStr.replaceAll(",,", ",");
				if (userIdStr.startsWith(","))
					userIdStr = userIdStr.substring(1);
				if (userIdStr.endsWith(","))
					userIdStr = userIdStr.substring(0, userIdStr.length() - 1);
				logger.debug("dealUser userIdStr2: " + userIdStr);

				if (userIdStr.length() > 0) {
					String[] usrArr = userIdStr.split(",");
					StringBuffer sf = new StringBuffer();
					for (int i = 0; i < usrArr.length; i++) {
						String sql = "select EMP_ID from ORG_EMPLOYEE where USERISACTIVE=1 and USERISDELETED<>1 and EMP_ID='" + usrArr[i].replace("'", "''") + "'";
						String tmp = dbopt.executeQueryToStr(sql);
						if (tmp != null && !"".equals(tmp)) {
							sf.append(tmp).append(",");
						}
					}
					// As in dealUser, when no id survives, the result is a one-element array
					// holding an empty string, and forksend's filter then drops it.
					toUser = sf.toString().split(",");
				} else {
					toUser = new String[0];
				}
				dbopt.close();
			} catch (Exception ex) {
				toUser = new String[0];
			} finally {
				try {
					dbopt.close();
				} catch (SQLException e) {
				}
			}
		}
		if (toUser != null && toUser.length > 0) {
			for (int i = 0; i < toUser.length; i++) {
				logger.debug("toUser_" + i + ":" + toUser[i]);
			}
		} else {
			logger.debug("选人为空");
		}
		return toUser;
	}

	/**
	 * 功能描述：返回单位下的人员，Emp_id以逗号分开
	 * 
	 * @param orgIdStr
	 * @return
	 */
	public String getUserByOrg(String orgIdStr) {
		// Returns the employee ids of the given organisations and every organisation whose
		// ORGIDSTRING contains their code. The result is comma separated and ends with a trailing
		// comma, for example "5,9,". A null or empty input returns an empty string.
		String orgIds = "";
		if (orgIdStr == null || orgIdStr.length() < 1)
			return orgIds;
		String[] orgIdArr = orgIdStr.split(",");
		DbOpt dbopt = null;
		ResultSet rs = null;
		try {
			dbopt = new DbOpt();
			for (int i = 0; i < orgIdArr.length; i++) {
				// Each organisation id is read for its ORGIDSTRING. The member query then matches
				// every organisation whose string contains that code, so sub-organisations are
				// included.
				String orgCode = dbopt.executeQueryToStr("select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID=" + orgIdArr[i]);
				rs = dbopt.executeQuery("select EMP_ID from ORG_ORGANIZATION_USER where ORG_ID in (select ORG_ID from ORG_ORGANIZATION where ORGIDSTRING like '%" + orgCode + "%')");
				if (rs != null) {
					while (rs.next()) {
						Object empId = rs.getObject(1);
						if (empId != null) {
							// Duplicates across organisations are skipped by testing the id
							// wrapped in commas against the list built so far. Prefixing a comma
							// lets the first id match too, and the wrapping keeps id 5 from
							// matching inside 15.
							if ((","+orgIds).indexOf(","+empId.toString()+",") < 0) {
								orgIds += empId.toString() + ",";
							}
						}
					}
					rs.close();
				}
			}
			dbopt.close();
		} catch (Exception ex) {
		} finally {
			try {
				dbopt.close();
			} catch (SQLException e) {
			}
		}
		// Any exception is swallowed, so a failure part-way returns the ids gathered before it.
		return orgIds;
	}

	/**
	 * 功能描述：获取group对应的用戶
	 * 
	 * @param groupIdStr
	 * @return
	 */
	public String getUserByGroup(String groupIdStr) {
		// Returns the distinct member ids of the given groups, comma separated, with no trailing
		// comma. groupIdStr is placed directly inside the IN list, so it must be a comma-separated
		// list of valid SQL values. On an SQLException the stack trace is printed and the ids read
		// so far are returned.
		String userStr = "";

		DataSourceBase dsb = new DataSourceBase();
		DataSource ds = dsb.getDataSource();
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = ds.getConnection();
			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT DISTINCT EMP_ID FROM ORG_USER_GROUP WHERE GROUP_ID IN (" + groupIdStr
					+ ")");

			while (rs.next())
				userStr += rs.getString(1) + ",";

			if (userStr.endsWith(","))
				userStr = userStr.substring(0, userStr.length() - 1);
			rs.close();

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return userStr;
	}
	/**
	 * 功能描述：获得节点配置情况，如审批意见，传阅意见等
	 * 
	 * @param initactivity
	 * @param workprocess_id
	 * @param worktable_id
	 * @param workrecord_id
	 * @param moduleId
	 * @return
	 */
	public Map getCurActInfo(String initactivity, String workprocess_id, String worktable_id, String workrecord_id, String moduleId) {
		// Reads the comment configuration of a node for one record. It returns the approval
		// comment field and type and the pass-round comment field and type, each an empty string
		// when not found. Other flags are computed along the way but are not part of the returned
		// map.
		String commField = "";
		String actiCommFieldType = "";
		String activityType = "";
		String passRoundCommField = "";
		String passRoundCommFieldType = "";
		String writeFieldString = "";
		// 隐藏域
		String hideField = "";
		String havebackbutton = "false";
		String commentmustnonull = "false";
		String backnocomment = "false";
		DbOpt dbopt = null;
		// The node row is matched on activity, table and record. The arguments are joined into the
		// SQL as they are, so they must be numeric text.
		String commFieldSql = "select  actiCommField,passRoundCommField,actiCommFieldType,passRoundCommFieldType,allowSmsRemind, pressDealType,activityType   from  wf_proceedActivity where wf_activity_id="
				+ initactivity + " and ttable_id=" + worktable_id + " and trecord_id=" + workrecord_id;
		String processSql = "select commentnotnull,keepbackcomment from  wf_workflowprocess   where  wf_workflowprocess_id="
				+ workprocess_id;
		String activitySql = "select  operbutton   from  wf_proceedactivity   where wf_activity_id="
				+ initactivity + " and  TRECORD_ID=" + workrecord_id;
		String asql = "select backmailrange from    wf_activity   where   wf_activity_id =" + initactivity;

		Map commFieldMap = null;
		Map processMap = null;
		Map activityMap = null;
		Map ayMap = null;
		try {
			dbopt = new DbOpt();
			// All four queries share one DbOpt. An exception leaves the later maps null, so the
			// defaults remain for everything not yet read.
			commFieldMap = dbopt.executeQueryToMap(commFieldSql);
			processMap = dbopt.executeQueryToMap(processSql);
			activityMap = dbopt.executeQueryToMap(activitySql);
			ayMap = dbopt.executeQueryToMap(asql);
			dbopt.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
			}
		}
		// Keys are read in lowercase, matching how executeQueryToMap returns column names
		// elsewhere in this class.
		if (commFieldMap != null) {
			commField = commFieldMap.get("acticommfield") == null ? "" : commFieldMap.get("acticommfield").toString();
			actiCommFieldType = commFieldMap.get("acticommfieldtype") == null ? "" : commFieldMap.get("acticommfieldtype").toString();
			activityType = commFieldMap.get("activitytype") == null ? "" : commFieldMap.get("activitytype").toString();
			passRoundCommField = commFieldMap.get("passroundcommfield") == null ? "" : commFieldMap.get("passroundcommfield").toString();
			passRoundCommFieldType = commFieldMap.get("passroundcommfieldtype") == null ? "" : commFieldMap.get("passroundcommfieldtype").toString();
		}
		if (processMap != null) {
			if (processMap.get("commentnotnull") != null && processMap.get("commentnotnull").toString().equals("1")) {
				commentmustnonull = "true";
			}
			if (processMap.get("keepbackcomment") != null && processMap.get("keepbackcomment").toString().equals("0")) {
				backnocomment = "true";
			}
		}
		if (activityMap != null) {
			String operbutton = activityMap.get("operbutton") == null ? "" : activityMap.get("operbutton").toString();
			if (operbutton.indexOf("Back") != -1) {
				havebackbutton = "true";
			}
		}

		WorkFlowBD workFlowBD = new WorkFlowBD();
		// A missing or "null" module id is looked up from the table id, so callers may pass null.
		if (moduleId == null || moduleId.equals("") || moduleId.equals("null")) {
			// 获取moduleId
			WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
			moduleId = workFlowCommonBD.getModuleId(worktable_id);
		}
		// For modules "2", "3" and "34", an unset comment field, whether empty, "-1" or "null",
		// forces its type to "-1". This applies to the approval and pass-round fields separately.
		if (moduleId.equals("2") || moduleId.equals("3") || moduleId.equals("34")) {
			if (commField == null || commField.equals("") || commField.equals("-1") || commField.equals("null")) {
				actiCommFieldType = "-1";
				commentmustnonull = "false";
			}
			if (passRoundCommField == null || passRoundCommField.equals("") || passRoundCommField.equals("-1") || passRoundCommField.equals("null")) {
				passRoundCommFieldType = "-1";
				commentmustnonull = "false";
			}
		}
		/* 如果 处理意见不显示，那么处理意见是否必填应该为false */
		if (actiCommFieldType.equals("-1")) {
			commentmustnonull = "false";
		}

		// Only the two fields and their two types are returned. The comment-required, back-button
		// and back-comment flags stay local.
		Map resutlMap = new HashMap();
		resutlMap.put("commField", commField);
		resutlMap.put("actiCommFieldType", actiCommFieldType);
		resutlMap.put("passRoundCommField", passRoundCommField);
		resutlMap.put("passRoundCommFieldType", passRoundCommFieldType);

		return resutlMap;
	}

	/**
	 * 功能描述：获取当前节点类型
	 * 
	 * @param worktable_id
	 * @param workrecord_id
	 * @param workactivity
	 * @return
	 */
	public String getActivityClass(String worktable_id, String workrecord_id, String workactivity) {
		// Takes the first element of the first row from getActivityClass_multi, or an empty string
		// when that element is null. An empty list throws IndexOutOfBoundsException, and rows must
		// be String[] for the cast to succeed.
		WorkFlowBD workFlowBD = new WorkFlowBD();
		List activityInfoList = workFlowBD.getActivityClass_multi(worktable_id, workrecord_id, workactivity);
		String[] activityInfo = (String[]) activityInfoList.get(0);
		String activityClass = activityInfo[0] != null ? activityInfo[0] : "";
		return activityClass;
	}

	private boolean endWorkflow(Map varInfoMap,Map workMap) {
		// Ends the workflow from the current node. The next activity id and name are both fixed at
		// "0", all timing settings take their defaults, and endWorkflowButton records the handled
		// step and closes the flow. On success a log entry lists the users still holding open work
		// on the record.
		boolean ret = false;
		String needMailRemind = "0";
		String needSmsRemind = "0";
		String smsContent = "";
		String nextTransactType_ = "";
		String nextIsForkTask = "0";
		String toJoinActivityId = "0";
		String docTitle = "";
		String commentType = "0";
		String comment = "";
		String userId = "";
		String userName = "";
		String orgIdString = "";
		String domainId = "0";
		List nextActivityList = (List) varInfoMap.get("");
		String mainNextActivityId = "0";
		String mainNextActivityName = "0";
		String operNames = "";
		if (varInfoMap.get("toJoinActivityId") != null && !varInfoMap.get("toJoinActivityId").toString().equals("null")) {
			toJoinActivityId = varInfoMap.get("toJoinActivityId").toString();
		}
		if (varInfoMap.get("needMailRemind") != null && !varInfoMap.get("needMailRemind").toString().equals("null")) {
			needMailRemind = varInfoMap.get("needMailRemind").toString();
		}
		if (varInfoMap.get("needSmsRemind") != null && !varInfoMap.get("needSmsRemind").toString().equals("null")) {
			needSmsRemind = varInfoMap.get("needSmsRemind").toString();
		}
		if (varInfoMap.get("smsContent") != null && !varInfoMap.get("smsContent").toString().equals("null")) {
			smsContent = varInfoMap.get("smsContent").toString();
		}
		if (varInfoMap.get("nextTransactType") != null && !varInfoMap.get("nextTransactType").toString().equals("null")) {
			nextTransactType_ = varInfoMap.get("nextTransactType").toString();
		}
		if (varInfoMap.get("nextTransactType") != null && !varInfoMap.get("nextTransactType").toString().equals("null")) {
			nextTransactType_ = varInfoMap.get("nextTransactType").toString();
		}
		if (varInfoMap.get("nextIsForkTask") != null && !varInfoMap.get("nextIsForkTask").toString().equals("null") && !varInfoMap.get("nextIsForkTask").toString().equals("")) {
			nextIsForkTask = varInfoMap.get("nextIsForkTask").toString();
		}
		if (varInfoMap.get("toJoinActivityId") != null && !varInfoMap.get("toJoinActivityId").toString().equals("null") && !varInfoMap.get("toJoinActivityId").toString().equals("")) {
			toJoinActivityId = varInfoMap.get("toJoinActivityId").toString();
		}
		if (varInfoMap.get("docTitle") != null && !varInfoMap.get("docTitle").toString().equals("null")) {
			docTitle = varInfoMap.get("docTitle").toString();
		}
		if (varInfoMap.get("commentType") != null && !varInfoMap.get("commentType").toString().equals("null")) {
			commentType = varInfoMap.get("commentType").toString();
		}

		if (varInfoMap.get("userId") != null && !varInfoMap.get("userId").toString().equals("null") && !varInfoMap.get("userId").toString().equals("")) {
			userId = varInfoMap.get("userId").toString();
		}

		if (varInfoMap.get("userId") != null && !varInfoMap.get("userId").toString().equals("null") && !varInfoMap.get("userId").toString().equals("")) {
			userId = varInfoMap.get("userId").toString();
		}
		if (varInfoMap.get("userName") != null && !varInfoMap.get("userName").toString().equals("null") && !varInfoMap.get("userName").toString().equals("")) {
			userName = varInfoMap.get("userName").toString();
		}
		if (varInfoMap.get("orgIdString") != null && !varInfoMap.get("orgIdString").toString().equals("null") && !varInfoMap.get("orgIdString").toString().equals("")) {
			orgIdString = varInfoMap.get("orgIdString").toString();
		}
		if (varInfoMap.get("domainId") != null && !varInfoMap.get("domainId").toString().equals("null") && !varInfoMap.get("domainId").toString().equals("")) {
			domainId = varInfoMap.get("domainId").toString();
		}
		if (varInfoMap.get("comment") != null && !varInfoMap.get("comment").toString().equals("null") && !varInfoMap.get("comment").toString().equals("")) {
			comment = varInfoMap.get("comment").toString();
		}

		// 主文件位置
		String toMainFile = workMap.get("workmainlinkfile") == null ? "" : workMap.get("workmainlinkfile").toString();

		// 发起人
		String submitPerson = workMap.get("worksubmitperson") == null ? "" : workMap.get("worksubmitperson").toString();
		// 发起人ID
		String submitPersonId = workMap.get("wf_submitemployee_id") == null ? "" : workMap.get("wf_submitemployee_id").toString();
		// 表单类型
		String processName = workMap.get("workfiletype") == null ? "" : workMap.get("workfiletype").toString();
		// 提交时间
		String worksubmittime = workMap.get("worksubmittime") == null ? "" : workMap.get("worksubmittime").toString();
		// 是否代办
		String isStandForWork = workMap.get("isstandforwork") == null ? "" : workMap.get("isstandforwork").toString();
		// 代理人UserId
		String standForUserId = workMap.get("standforuserid") == null ? "" : workMap.get("standforuserid").toString();
		// 代理人UserName
		String standForUserName = workMap.get("standforusername") == null ? "" : workMap.get("standforusername").toString();

		// 当前节点Key
		String curActivityId = workMap.get("initactivity") == null ? "" : workMap.get("initactivity").toString();
		// 当前节点名称
		String curActivityName = workMap.get("initactivityname") == null ? "" : workMap.get("initactivityname").toString();
		// 流程ID
		String processId = workMap.get("workprocess_id") == null ? "" : workMap.get("workprocess_id").toString();
		// 记录ID
		String recordId = workMap.get("workrecord_id") == null ? "" : workMap.get("workrecord_id").toString();
		// 当前流程步骤
		String stepCount = workMap.get("workstepcount") == null ? "" : workMap.get("workstepcount").toString();

		// 当前任务状态
		String curIsForkTask = workMap.get("isforktask") == null ? "" : workMap.get("isforktask").toString();
		String curForkStepCount = workMap.get("forkstepcount") == null ? "" : workMap.get("forkstepcount").toString();
		String curForkId = workMap.get("forkid") == null ? "" : workMap.get("forkid").toString();
		String fromforkActivityId = workMap.get("fromforkactivityid") == null ? "" : workMap.get("fromforkactivityid").toString();
		String tableId=workMap.get("worktable_id") == null ? "" : workMap.get("worktable_id").toString();
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		String moduleId = workFlowCommonBD.getModuleId(tableId);
		// The work id used in para is the wf_work_id column of the stored row. The caller's id is
		// not passed in.
		String workId=workMap.get("wf_work_id") == null ? "" : workMap.get("wf_work_id").toString();
		// 获取当前节点
		Map curActMap = getCurActInfo(curActivityId, processId, tableId, recordId, moduleId);
		String commentField = curActMap.get("commField") == null ? "" : curActMap.get("commField").toString();

		String mainDeadLineTime = "-1";
		String mainPressMotionTime = "-1";
		String mainAllowStandFor = "0";
		String mainAllowCancel = "0";
		String remindFieldValue = "";

		// 流程子流程的当钱流程的标识前台是否传递过来
		String subProcType = "-1";
		String activityClass = "1";
		String activityClass_ = getActivityClass(tableId, recordId, curActivityId); // 获得当前流程活动的类型：普通节点（activityClass=1）或子流程节点（activityClass=3）
		if (activityClass_!=null && activityClass_.equals("3")) {
			activityClass = "3";
		}
		ProcessBD processBD = new ProcessBD();
		String remindField = processBD.getRemindField(processId);
		if (remindField.indexOf("S") < 0) {
			remindFieldValue = "";
		} else {
			remindFieldValue = getRemindValue(remindField, recordId, tableId);
		}
		// 转办类型
		WorkFlowBD workFlowBD = new WorkFlowBD();
		String curTransactType = workFlowBD.getTransactType(tableId, recordId, curActivityId);
		// 如果是信息和发文、收文这些信息要特殊处理
		if (docTitle == null || docTitle.equals("") || docTitle.equals("null")) {
			docTitle = dealspecialTitle(moduleId, recordId);
		}

		String emergence = "0";
		String dealTips = "";
		String nextTransactType = "1";
		String mainPressType = "0";
		mainDeadLineTime = "-1";
		mainPressMotionTime = "-1";

		mainAllowStandFor = "0";
		mainAllowCancel = "0";

		// 处理已办
		Map dealwithMap = new HashMap();
		dealwithMap.put("tableId", tableId);
		dealwithMap.put("recordId", recordId);
		dealwithMap.put("curActivityName",curActivityName);
		dealwithMap.put("curActivityId", curActivityId);
		dealwithMap.put("userId", userId);
		dealwithMap.put("orgIdString", orgIdString);
		dealwithMap.put("comment", comment);
		dealwithMap.put("commentContentType", commentType);
		// Next activity id and name are "0" placeholders because there is no following node.
		dealwithMap.put("nextActivityName", mainNextActivityName);
		dealwithMap.put("nextActivityId", mainNextActivityId);
		dealwithMap.put("stepCount", stepCount);
		dealwithMap.put("isStandForWork", isStandForWork);
		dealwithMap.put("standForUserId", standForUserId);
		dealwithMap.put("activityClass", activityClass);
		dealwithMap.put("subProcWorkId", "0");
		if (commentField != null && !("".equals(commentField))) {
			dealwithMap.put("commentField", commentField);
		}
		dealwithMap.put("userScope", "");
		dealwithMap.put("scopeId", "");
		dealwithMap.put("modiCommentId", "");

		WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		// endWorkflowButton uses its own 27-entry layout. From the twenty-second element on it
		// carries the fork fields, where transWorkflowButton expects dealTips and the press
		// settings. Copying an array between the two methods would shift those meanings.
		String[] para = { mainNextActivityName,mainNextActivityId, workId, mainDeadLineTime, mainPressMotionTime, curActivityId, mainAllowCancel, stepCount, remindFieldValue, curTransactType, toMainFile, mainAllowStandFor, isStandForWork, userId, standForUserId, standForUserName, activityClass, subProcType, docTitle, emergence, nextTransactType, curIsForkTask, curForkStepCount, curForkId, nextIsForkTask, fromforkActivityId, toJoinActivityId };
		Integer result = wfcBD.endWorkflowButton(dealwithMap, para);
		// A non-negative result counts as success. Only then is the log written and true returned.
		if (result >= 0) {
			WorkLogVO workLogVO = new WorkLogVO();
			workLogVO.setSendUserId(userId);
			workLogVO.setSendUserName(userName);
			workLogVO.setSendAction("办理完毕");
			workLogVO.setReceiveUserName(operNames);

			WorkVO _workVO = new WorkVO();
			_workVO.setTableId(Long.valueOf(tableId));
			_workVO.setRecordId(Long.valueOf(recordId));
			// tableId and recordId must parse as Long, or Long.valueOf throws here after the
			// workflow has already ended. Element 1 of each returned row is taken as a user name
			// for the log's receiver list.
			List tmpList = workFlowButtonBD.getAllDealwithUsersByStatus(_workVO, "0");
			String tmpUser = "";
			for (int i = 0; i < tmpList.size(); i++) {
				Object[] obj = (Object[]) tmpList.get(i);
				tmpUser += obj[1] + ",";
			}
			if (tmpUser.endsWith(",")) {
				tmpUser = tmpUser.substring(0, tmpUser.length() - 1);
			}
			workLogVO.setReceiveUserName(tmpUser);

			workLogVO.setProcessId(processId);
			workLogVO.setTableId(tableId);
			workLogVO.setRecordId(recordId);
			workLogVO.setDomainId(domainId);
			workFlowButtonBD.setDealWithLog(workLogVO);
			ret = true;
		} else {
			ret = false;
		}

		return ret;
	}

	// 流转到转发节点 自动返回当前节点
	private boolean tranAutoReturn(Map varInfoMap,Map workMap) {
		// Sends a transferred item back automatically. WorkFlowButtonBD.tranAutoReturn receives a
		// nine-entry array: work id, step count, remind value, main file, title, the marker
		// "tranByReturn", the current user, "1" and the person the item was transferred from. A
		// handled record with next activity "0" and the current fork coordinates is then inserted,
		// and a log entry is written. The result of the BD call is not checked, and the method
		// always returns true.
		boolean ret = false;
		String needMailRemind = "0";
		String needSmsRemind = "0";
		String smsContent = "";
		String nextTransactType_ = "";
		String nextIsForkTask = "0";
		String toJoinActivityId = "0";
		String docTitle = "";
		String commentType = "0";
		String comment = "";
		String userId = "";
		String userName = "";
		String orgIdString = "";
		String domainId = "0";
		if (varInfoMap.get("needMailRemind") != null && !varInfoMap.get("needMailRemind").toString().equals("null")) {
			needMailRemind = varInfoMap.get("needMailRemind").toString();
		}
		if (varInfoMap.get("needSmsRemind") != null && !varInfoMap.get("needSmsRemind").toString().equals("null")) {
			needSmsRemind = varInfoMap.get("needSmsRemind").toString();
		}
		if (varInfoMap.get("smsContent") != null && !varInfoMap.get("smsContent").toString().equals("null")) {
			smsContent = varInfoMap.get("smsContent").toString();
		}
		if (varInfoMap.get("nextTransactType") != null && !varInfoMap.get("nextTransactType").toString().equals("null")) {
			nextTransactType_ = varInfoMap.get("nextTransactType").toString();
		}
		if (varInfoMap.get("nextTransactType") != null && !varInfoMap.get("nextTransactType").toString().equals("null")) {
			nextTransactType_ = varInfoMap.get("nextTransactType").toString();
		}
		if (varInfoMap.get("nextIsForkTask") != null && !varInfoMap.get("nextIsForkTask").toString().equals("null") && !varInfoMap.get("nextIsForkTask").toString().equals("")) {
			nextIsForkTask = varInfoMap.get("nextIsForkTask").toString();
		}
		if (varInfoMap.get("toJoinActivityId") != null && !varInfoMap.get("toJoinActivityId").toString().equals("null") && !varInfoMap.get("toJoinActivityId").toString().equals("")) {
			toJoinActivityId = varInfoMap.get("toJoinActivityId").toString();
		}
		if (varInfoMap.get("docTitle") != null && !varInfoMap.get("docTitle").toString().equals("null")) {
			docTitle = varInfoMap.get("docTitle").toString();
		}
		if (varInfoMap.get("commentType") != null && !varInfoMap.get("commentType").toString().equals("null")) {
			commentType = varInfoMap.get("commentType").toString();
		}

		if (varInfoMap.get("userId") != null && !varInfoMap.get("userId").toString().equals("null") && !varInfoMap.get("userId").toString().equals("")) {
			userId = varInfoMap.get("userId").toString();
		}

		if (varInfoMap.get("userId") != null && !varInfoMap.get("userId").toString().equals("null") && !varInfoMap.get("userId").toString().equals("")) {
			userId = varInfoMap.get("userId").toString();
		}
		if (varInfoMap.get("userName") != null && !varInfoMap.get("userName").toString().equals("null") && !varInfoMap.get("userName").toString().equals("")) {
			userName = varInfoMap.get("userName").toString();
		}
		if (varInfoMap.get("orgIdString") != null && !varInfoMap.get("orgIdString").toString().equals("null") && !varInfoMap.get("orgIdString").toString().equals("")) {
			orgIdString = varInfoMap.get("orgIdString").toString();
		}
		if (varInfoMap.get("domainId") != null && !varInfoMap.get("domainId").toString().equals("null") && !varInfoMap.get("domainId").toString().equals("")) {
			domainId = varInfoMap.get("domainId").toString();
		}
		if (varInfoMap.get("comment") != null && !varInfoMap.get("comment").toString().equals("null") && !varInfoMap.get("comment").toString().equals("")) {
			comment = varInfoMap.get("comment").toString();
		}
		// 主文件位置
		String mainLinkFile = workMap.get("workmainlinkfile") == null ? "" : workMap.get("workmainlinkfile").toString();

		// 发起人
		String submitPerson = workMap.get("worksubmitperson") == null ? "" : workMap.get("worksubmitperson").toString();
		// 发起人ID
		String submitPersonId = workMap.get("wf_submitemployee_id") == null ? "" : workMap.get("wf_submitemployee_id").toString();
		// 表单类型
		String processName = workMap.get("workfiletype") == null ? "" : workMap.get("workfiletype").toString();
		// 提交时间
		String worksubmittime = workMap.get("worksubmittime") == null ? "" : workMap.get("worksubmittime").toString();
		// 是否代办
		String isStandForWork = workMap.get("isstandforwork") == null ? "" : workMap.get("isstandforwork").toString();
		// 代理人UserId
		String standForUserId = workMap.get("standforuserid") == null ? "" : workMap.get("standforuserid").toString();
		// 代理人UserName
		String standForUserName = workMap.get("standforusername") == null ? "" : workMap.get("standforusername").toString();

		// 当前节点Key
		String curActivityId = workMap.get("initactivity") == null ? "" : workMap.get("initactivity").toString();
		// 当前节点名称
		String curActivityName = workMap.get("initactivityname") == null ? "" : workMap.get("initactivityname").toString();
		// 流程ID
		String processId = workMap.get("workprocess_id") == null ? "" : workMap.get("workprocess_id").toString();
		// 记录ID
		String recordId = workMap.get("workrecord_id") == null ? "" : workMap.get("workrecord_id").toString();
		// 当前流程步骤
		String stepCount = workMap.get("workstepcount") == null ? "" : workMap.get("workstepcount").toString();

		// 当前任务状态
		String curIsForkTask = workMap.get("isforktask") == null ? "" : workMap.get("isforktask").toString();
		String curForkStepCount = workMap.get("forkstepcount") == null ? "" : workMap.get("forkstepcount").toString();
		String curForkId = workMap.get("forkid") == null ? "" : workMap.get("forkid").toString();
		String fromforkActivityId = workMap.get("fromforkactivityid") == null ? "" : workMap.get("fromforkactivityid").toString();
		String tableId=workMap.get("worktable_id") == null ? "" : workMap.get("worktable_id").toString();
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		String moduleId = workFlowCommonBD.getModuleId(tableId);
		String workId=workMap.get("wf_work_id") == null ? "" : workMap.get("wf_work_id").toString();
		// 获取当前节点
		Map curActMap = getCurActInfo(curActivityId, processId, tableId, recordId, moduleId);
		String commentField = curActMap.get("commField") == null ? "" : curActMap.get("commField").toString();

		String mainDeadLineTime = "-1";
		String mainPressMotionTime = "-1";
		String mainAllowStandFor = "0";
		String mainAllowCancel = "0";
		String mainNextActivityName = "0";
		String remindFieldValue = "";

		// 流程子流程的当钱流程的标识前台是否传递过来
		String subProcType = "-1";
		String activityClass = "1";
		String activityClass_ = getActivityClass(tableId, recordId, curActivityId); // 获得当前流程活动的类型：普通节点（activityClass=1）或子流程节点（activityClass=3）
		if (activityClass_!=null && activityClass_.equals("3")) {
			activityClass = "3";
		}
		WorkFlowBD workFlowBD = new WorkFlowBD();
		String curTransactType = workFlowBD.getTransactType(tableId, recordId, curActivityId);

		String emergence = "0";
		String dealTips = "";
		String nextTransactType = "1";
		String mainPressType = "0";
		mainDeadLineTime = "-1";
		mainPressMotionTime = "-1";

		mainAllowStandFor = "0";
		mainAllowCancel = "0";
		// The person the item was transferred from comes from the stored row and becomes the last
		// element of para.
		String tranFromPersonId=workMap.get("tranfrompersonid") == null ? "" : workMap.get("tranfrompersonid").toString();
		WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		String[] para = { workId, stepCount, remindFieldValue.toString(), mainLinkFile, docTitle, "tranByReturn", userId, "1", tranFromPersonId };
		new WorkFlowButtonBD().tranAutoReturn(para);
		// 处理已办
		Map dealwithMap = new HashMap();
		dealwithMap.put("tableId", tableId);
		dealwithMap.put("recordId", recordId);
		dealwithMap.put("curActivityName", curActivityName);
		dealwithMap.put("curActivityId", curActivityId);
		dealwithMap.put("userId", userId);
		dealwithMap.put("orgIdString", orgIdString);
		dealwithMap.put("comment", comment);
		dealwithMap.put("commentContentType", "0");
		dealwithMap.put("nextActivityName", "");
		dealwithMap.put("nextActivityId", "0");
		dealwithMap.put("stepCount", stepCount);
		dealwithMap.put("isStandForWork", isStandForWork);
		dealwithMap.put("standForUserId", standForUserId);
		dealwithMap.put("activityClass", activityClass);
		dealwithMap.put("subProcWorkId", "0");
		if (commentField != null && !("".equals(commentField))) {
			dealwithMap.put("commentField", commentField);
		}
		dealwithMap.put("userScope", "");
		dealwithMap.put("scopeId", "");
		dealwithMap.put("modiCommentId", "");
		// The fork coordinates are stored under isForkTask, forkStepCount, forkId and
		// fromforkActivityId. complete uses different key names, curIsForkTask and so on, for its
		// own BD call.
		dealwithMap.put("isForkTask", curIsForkTask);
		dealwithMap.put("forkStepCount", curForkStepCount);
		dealwithMap.put("forkId", curForkId);
		dealwithMap.put("fromforkActivityId", fromforkActivityId);
		wfcBD.insertTransDealWith(dealwithMap);

		WorkLogVO workLogVO = new WorkLogVO();
		workLogVO.setSendUserId(userId);
		workLogVO.setSendUserName(userName);
		workLogVO.setProcessId(processId);
		workLogVO.setTableId(tableId);
		workLogVO.setRecordId(recordId);
		workLogVO.setDomainId(domainId);
		workLogVO.setSendAction("转办自动返回");
		workLogVO.setReceiveUserName(" ");
		workFlowButtonBD.setDealWithLog(workLogVO);
		ret = true;
		return ret;
	}

	private boolean complete(Map varInfoMap,Map workMap) {

		// Completes the whole process from the current node. The handled record is inserted first,
		// then completeWork closes the work. Only when completeWork returns exactly 1 does the
		// method send the optional completion mail, update the business record's status, run the
		// form extension with status "100", refresh the BPM instance and write the log.
		WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		String needMailRemind = "0";
		String needSmsRemind = "0";
		String smsContent = "";
		String nextTransactType_ = "";
		String nextIsForkTask = "0";
		String toJoinActivityId = "0";
		String docTitle = "";
		String commentType = "0";
		String comment = "";
		String userId = "";
		String userName = "";
		String orgIdString = "";
		String domainId = "0";
		if (varInfoMap.get("needMailRemind") != null && !varInfoMap.get("needMailRemind").toString().equals("null")) {
			needMailRemind = varInfoMap.get("needMailRemind").toString();
		}
		if (varInfoMap.get("needSmsRemind") != null && !varInfoMap.get("needSmsRemind").toString().equals("null")) {
			needSmsRemind = varInfoMap.get("needSmsRemind").toString();
		}
		if (varInfoMap.get("smsContent") != null && !varInfoMap.get("smsContent").toString().equals("null")) {
			smsContent = varInfoMap.get("smsContent").toString();
		}
		if (varInfoMap.get("nextTransactType") != null && !varInfoMap.get("nextTransactType").toString().equals("null")) {
			nextTransactType_ = varInfoMap.get("nextTransactType").toString();
		}
		if (varInfoMap.get("nextTransactType") != null && !varInfoMap.get("nextTransactType").toString().equals("null")) {
			nextTransactType_ = varInfoMap.get("nextTransactType").toString();
		}
		if (varInfoMap.get("nextIsForkTask") != null && !varInfoMap.get("nextIsForkTask").toString().equals("null") && !varInfoMap.get("nextIsForkTask").toString().equals("")) {
			nextIsForkTask = varInfoMap.get("nextIsForkTask").toString();
		}
		if (varInfoMap.get("toJoinActivityId") != null && !varInfoMap.get("toJoinActivityId").toString().equals("null") && !varInfoMap.get("toJoinActivityId").toString().equals("")) {
			toJoinActivityId = varInfoMap.get("toJoinActivityId").toString();
		}
		if (varInfoMap.get("docTitle") != null && !varInfoMap.get("docTitle").toString().equals("null")) {
			docTitle = varInfoMap.get("docTitle").toString();
		}
		if (varInfoMap.get("commentType") != null && !varInfoMap.get("commentType").toString().equals("null")) {
			commentType = varInfoMap.get("commentType").toString();
		}

		if (varInfoMap.get("userId") != null && !varInfoMap.get("userId").toString().equals("null") && !varInfoMap.get("userId").toString().equals("")) {
			userId = varInfoMap.get("userId").toString();
		}

		if (varInfoMap.get("userId") != null && !varInfoMap.get("userId").toString().equals("null") && !varInfoMap.get("userId").toString().equals("")) {
			userId = varInfoMap.get("userId").toString();
		}
		if (varInfoMap.get("userName") != null && !varInfoMap.get("userName").toString().equals("null") && !varInfoMap.get("userName").toString().equals("")) {
			userName = varInfoMap.get("userName").toString();
		}
		if (varInfoMap.get("orgIdString") != null && !varInfoMap.get("orgIdString").toString().equals("null") && !varInfoMap.get("orgIdString").toString().equals("")) {
			orgIdString = varInfoMap.get("orgIdString").toString();
		}
		if (varInfoMap.get("domainId") != null && !varInfoMap.get("domainId").toString().equals("null") && !varInfoMap.get("domainId").toString().equals("")) {
			domainId = varInfoMap.get("domainId").toString();
		}
		if (varInfoMap.get("comment") != null && !varInfoMap.get("comment").toString().equals("null") && !varInfoMap.get("comment").toString().equals("")) {
			comment = varInfoMap.get("comment").toString();
		}
		// 发起人
		String submitPerson = workMap.get("worksubmitperson") == null ? "" : workMap.get("worksubmitperson").toString();
		// 发起人ID
		String submitPersonId = workMap.get("wf_submitemployee_id") == null ? "" : workMap.get("wf_submitemployee_id").toString();
		// 表单类型
		String processName = workMap.get("workfiletype") == null ? "" : workMap.get("workfiletype").toString();
		// 提交时间
		String worksubmittime = workMap.get("worksubmittime") == null ? "" : workMap.get("worksubmittime").toString();

		// 是否代办
		String isStandForWork = workMap.get("isstandforwork") == null ? "" : workMap.get("isstandforwork").toString();
		// 代理人UserId
		String standForUserId = workMap.get("standforuserid") == null ? "" : workMap.get("standforuserid").toString();
		// 代理人UserName
		String standForUserName = workMap.get("standforusername") == null ? "" : workMap.get("standforusername").toString();

		// 当前节点Key
		String curActivityId = workMap.get("initactivity") == null ? "" : workMap.get("initactivity").toString();
		// 当前节点名称
		String curActivityName = workMap.get("initactivityname") == null ? "" : workMap.get("initactivityname").toString();
		// 流程ID
		String processId = workMap.get("workprocess_id") == null ? "" : workMap.get("workprocess_id").toString();
		// 记录ID
		String recordId = workMap.get("workrecord_id") == null ? "" : workMap.get("workrecord_id").toString();
		// 当前流程步骤
		String stepCount = workMap.get("workstepcount") == null ? "" : workMap.get("workstepcount").toString();

		// 当前任务状态
		String curIsForkTask = workMap.get("isforktask") == null ? "" : workMap.get("isforktask").toString();
		String curForkStepCount = workMap.get("forkstepcount") == null ? "" : workMap.get("forkstepcount").toString();
		String curForkId = workMap.get("forkid") == null ? "" : workMap.get("forkid").toString();
		String fromforkActivityId = workMap.get("fromforkactivityid") == null ? "" : workMap.get("fromforkactivityid").toString();

		String tableId = workMap.get("worktable_id") == null ? "" : workMap.get("worktable_id").toString();
		String moduleId = workFlowCommonBD.getModuleId(tableId);
		String workId=workMap.get("wf_work_id") == null ? "" : workMap.get("wf_work_id").toString();
		// 获取当前节点
		Map curActMap = getCurActInfo(curActivityId, processId, tableId, recordId, moduleId);
		String commentField = curActMap.get("commField") == null ? "" : curActMap.get("commField").toString();
		// Unlike the other paths, complete does not look up the node class; activityClass is
		// always "1".
		String activityClass = "1";

		String remindFieldValue = "";

		ProcessBD processBD = new ProcessBD();
		String remindField = processBD.getRemindField(processId);
		if (remindField.indexOf("S") < 0) {
			remindFieldValue = "";
		} else {
			remindFieldValue = getRemindValue(remindField, recordId, tableId);
		}
		// 转办类型
		WorkFlowBD workFlowBD = new WorkFlowBD();
		String curTransactType = workFlowBD.getTransactType(tableId, recordId, curActivityId);
		// 如果是信息和发文、收文这些信息要特殊处理
		if (docTitle == null || docTitle.equals("") || docTitle.equals("null")) {
			docTitle = dealspecialTitle(moduleId, recordId);
		}

		// 处理已办
		Map dealwithMap = new HashMap();
		dealwithMap.put("tableId", tableId);
		dealwithMap.put("recordId", recordId);
		dealwithMap.put("curActivityName", curActivityName);
		dealwithMap.put("curActivityId", curActivityId);
		dealwithMap.put("userId", userId);
		dealwithMap.put("comment", comment);
		dealwithMap.put("commentContentType", commentType);
		dealwithMap.put("nextActivityName", "");
		dealwithMap.put("nextActivityId", "0");
		dealwithMap.put("stepCount", stepCount);
		dealwithMap.put("isStandForWork", isStandForWork);
		dealwithMap.put("standForUserId", standForUserId);
		dealwithMap.put("activityClass", activityClass);
		dealwithMap.put("subProcWorkId", "0");
		dealwithMap.put("userScope", "");
		dealwithMap.put("scopeId", "");
		dealwithMap.put("modiCommentId", "");
		if (commentField != null && !("".equals(commentField))) {
			dealwithMap.put("commentField", commentField);
		}
		// Fork data is stored under the cur-prefixed keys that insertDealWith reads.
		dealwithMap.put("curIsForkTask", curIsForkTask);
		dealwithMap.put("curForkStepCount", curForkStepCount);
		dealwithMap.put("curForkId", curForkId);

		WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();
		// The handled record is written before completion is attempted, so it stays even when
		// completeWork does not return 1.
		wfcBD.insertDealWith(dealwithMap);

		// completeWork takes a 13-entry array beginning with table, record and node and ending
		// with the title, followed by the work id as a separate argument.
		String[] para = { tableId, recordId, curActivityId, processName, submitPerson, remindFieldValue, curTransactType, stepCount, isStandForWork, userId, standForUserId, standForUserName,docTitle };
			 
		Integer result = workFlowCommonBD.completeWork(para,workId);
		logger.debug("result--complete--->" + result);
		// Only the value 1 counts as success here; any other result, including 0 or 2, returns
		// false.
		if (result == 1) {
			// 流程结束后邮件提醒
			Object[] stObj = processBD.getProcessSetupInfo(processId);
			String completeNeddMailRemind = "0";
			// The third element of the process setup decides whether the submitter is mailed when
			// the process finishes; a short or null setup leaves it off.
			if (stObj != null && stObj.length > 2) {
				completeNeddMailRemind = stObj[2] == null ? "0" : stObj[2] + "";
			}
			if (completeNeddMailRemind.equals("1")) {
				InnerMailBD mail = new InnerMailBD();
				// The recipient is written as the submitter id wrapped in dollar signs, the same
				// form sendMail builds for several recipients.
				mail.sendInnerMail("您的" + processName + "已经办理完毕.", "您的" + processName + "已经办理完毕.", "系统提示", Long.valueOf("0"), "$" + submitPersonId + "$", submitPerson + "", domainId + "");
			}
			// 更新业务数据状态
			completeStatus(tableId, recordId,workId);
			// Business data is set to its finished state before the form extension runs, so an
			// extension method sees the record already completed.
			Map varMap = new HashMap();

			varMap.put("p_wf_recordId", recordId);
			varMap.put("p_wf_tableId", tableId);
			varMap.put("p_wf_moduleId", moduleId);
			varMap.put("p_wf_processId", processId);
			varMap.put("p_wf_cur_activityId", curActivityId);
			varMap.put("p_wf_curUserId", userId);
			varMap.put("p_wf_curUserName", userName);
			varMap.put("p_wf_cur_activityName", curActivityName);
			varMap.put("include_commField", commentField);
			varMap.put("include_comment", comment);
			varMap.put("commentSignType", commentType);
			varMap.put("p_wf_submitPersonId", submitPersonId);
			varMap.put("p_wf_submitPerson", submitPerson);
			varMap.put("p_wf_isStandForWork", isStandForWork);
			varMap.put("p_wf_standForUserId", standForUserId);
			varMap.put("p_wf_standForUserName", standForUserName);
			invokeFormExt(varMap, "100");

			BPMInstanceBD bd = new BPMInstanceBD();
			// tableId and recordId must be numeric text for the Long constructor. By this point
			// the work is already completed, so an exception here escapes after completion.
			bd.updateNowInfo_workFlow(new Long(tableId), new Long(recordId));
			WorkLogVO workLogVO = new WorkLogVO();
			workLogVO.setSendUserId(userId);
			workLogVO.setSendUserName(userName);
			workLogVO.setSendAction("流程办理完毕");
			workLogVO.setReceiveUserName(" ");
			workLogVO.setProcessId(processId);
			
			workLogVO.setTableId(tableId);
			workLogVO.setRecordId(recordId);
			workLogVO.setDomainId(domainId);
			workFlowButtonBD.setDealWithLog(workLogVO);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 功能描述：判断是否可以加签
	 * 
	 * @param workId
	 * @return
	 * @throws Exception
	 */
	public String judgeButtonType(String workId) throws Exception {
		// Decides whether the open work item allows adding signers. It returns "0" when no open
		// row exists (workstatus 0, workListcontrol 1, workDelete 0). It returns "2" when the
		// transact type is "1" or "3" and more than one open, non-stand-for work item shares the
		// same table, record, step and fork coordinates. In every other case it returns "1".
		ResultSet rs = null;
		String sql = "";
		String transactType = "";
		String tableId = "";
		String recordId = "";
		String workStepCount = "";
		String result = "0";
		String isForkTask = "0";
		String forkStepCount = "0";
		String forkId = "0";
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		try {
			conn = new DataSourceBase().getDataSource().getConnection();
			stmt = conn.createStatement();
			// The work id is bound as a parameter, but the follow-up count query is built from
			// values read out of this row.
			sql = " select  worktable_id, workrecord_id, transactType , workStepCount ,isForkTask,forkStepCount ,forkId,fromforkActivityId from EZOFFICE.wf_work where wf_work_id = ? and workstatus=0 and   workListcontrol=1  and  workDelete=0 ";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, workId);
			rs = pstmt.executeQuery();

			if (rs.next()) {
				transactType = rs.getString("transactType") == null ? "" : rs.getString("transactType");
				// getInt returns 0 for a null numeric column, so an id column without a value
				// becomes "0" rather than "null".
				tableId = rs.getInt("worktable_id") + "";
				recordId = rs.getInt("workrecord_id") + "";
				workStepCount = rs.getString("workStepCount") + "";

				isForkTask = rs.getString("isForkTask") + "";
				forkStepCount = rs.getString("forkStepCount") + "";
				forkId = rs.getString("forkId") + "";
				result = "1";
			}
			if (result.equals("1")) {
				// A null transact type becomes an empty string, which matches neither group and
				// leaves the result at "1".
				if (transactType.equals("2") || transactType.equals("0")) {
					result = "1";
				} else if (transactType.equals("1") || transactType.equals("3")) {
					// Counts parallel open items at the same step and fork position; stand-for
					// items (isStandForWork = 1) are excluded. For example, type "1" with three
					// such items returns "2", and with one item stays "1".
					sql = " select count(wf_work_id) from EZOFFICE.wf_work where worktable_id = " + tableId + " and workRecord_id = " + recordId + " and workStepCount = " + workStepCount + " and workstatus = 0 and (isStandForWork<>1 or isStandForWork is null)" + " and  isForkTask=" + isForkTask + " and  forkStepCount=" + forkStepCount + " and forkId=" + forkId;

					rs = stmt.executeQuery(sql);
					if (rs.next()) {
						if (rs.getInt(1) > 1) {
							result = "2";
						}
					}
				}
			}
			pstmt.close();
			stmt.close();
			conn.close();
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			// Errors are printed between separator lines and rethrown, so callers must handle the
			// exception. The finally block still closes the connection.
			throw e;
		} finally {
			if (conn!=null) try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// 将workflow的状态填入表中
	private void completeStatus(String tableId, String recordId,String workId) {
		// Moves the business record of a finished process into its completed state, chosen by
		// module id; unknown modules do nothing. Every exception is swallowed, so a failing status
		// update never turns the completion into a failure.
		try{
		WorkFlowCommonBD workFlowCommonBD=new WorkFlowCommonBD();
		String moduleId=workFlowCommonBD.getModuleId(tableId);
		logger.debug("moduleId--completeStatus--->" + moduleId);
		// 信息
		if (moduleId.equals("4")) {
			InformationBD bd = new InformationBD();
			bd.setInformationStatus(recordId, "0");
		}
		// 发文
		else if (moduleId.equals("2")) {
			SendFileBD sendFileBD = new SendFileBD();
			sendFileBD.completeSendFile(recordId);
		}
		// 收文
		else if (moduleId.equals("3")) {
			ReceiveFileBD receiveFileBD = new ReceiveFileBD();
			receiveFileBD.completeReceiveFile(recordId);
		} else if (moduleId.equals("1")) {
			NewFormService bd = new NewFormService();
			BudgetService budgetServiece = new BudgetService();
			budgetServiece.setBudgetApplyWorkflowStatus(new Long(recordId), new Integer("100"));
		}else if (moduleId.equals("400")) {
			BudgetService budgetServiece = new BudgetService();
			budgetServiece.budgetCostComplete(recordId);
		}else if (moduleId.equals("300")) {
			BudgetService budgetServiece = new BudgetService();
			budgetServiece.budgetAdjustComplete(recordId);
		
		}
		} catch (Exception e) {
		}
	}

	private String getRemindValue(String remindField, String recordId, String formId) {
		// Concatenates the form values named in remindField for one record, with no separator
		// between them. A null or empty argument returns an empty string before any lookup.
		String remindValue = "";
		if (remindField == null || remindField.length() < 1 || remindField.toUpperCase().equals("null") || recordId == null || recordId.length() < 1 || recordId.toUpperCase().equals("null") || formId == null || formId.length() < 1 || formId.toUpperCase().equals("null")) {
			return "";
		}
		// Wrapping the field in S and splitting on "SS" separates names that are each enclosed in
		// S. For example, "SxSSyS" becomes "SSxSSySS", which splits into an empty piece, "x" and
		// "y". Every piece, including the empty one, is passed to CustomFormBD.
		remindField = "S" + remindField + "S";
		String[] remindFieldArr = remindField.split("SS");
		String temp = "";
		CustomFormBD formBD = new CustomFormBD();
		for (int i = 0; i < remindFieldArr.length; i++) {
			// Null, empty and "NULL" lookups contribute nothing, so missing form values simply
			// shorten the result.
			temp = formBD.getRemindValue(remindFieldArr[i], recordId, formId);
			remindValue += (temp == null || temp.length() < 1 || temp.toUpperCase().equals("NULL") ? "" : temp);
		}
		return remindValue;
	}

	// 如果是信息和发文、收文这些信息要特殊处理
	private String dealspecialTitle(String moduleId, String recordId) {
		// Reads the title of an information item or of a send, receive or send-check document for
		// modules "4", "2", "3" and "34". Any other module builds no query and returns an empty
		// string.
		String sql = "";
		String result = "";
		if (moduleId.equals("4")) {
			sql = "select informationtitle  from  oa_information   where  information_id=" + recordId;
		} else if (moduleId.equals("2")) {
			sql = "select  documentsendfile_title  from  gov_documentsendfile  where documentsendfile_id=" + recordId;
		} else if (moduleId.equals("3")) {
			sql = "select  receivefile_title  from  gov_receivefile where   receivefile_id=" + recordId;
		} else if (moduleId.equals("34")) {
			sql = "select sendfilecheck_title from gov_sendfilecheckwithworkflow where sendfilecheck_id =" + recordId;
		} else if (moduleId.equals("1")) {
			
		} else if (moduleId.equals("400")) {
			
		} else if (moduleId.equals("300")) {
			
		}
		if (sql != null && !sql.equals("")) {
			CommentBD bd = new CommentBD();
			List list = bd.getDataBySQL(sql);
			if (list != null && list.size() > 0) {
				Object[] obj = (Object[]) list.get(0);
				// Only the first column of the first row is used. A null title becomes the text
				// "null" through concatenation, which callers then send as the title.
				result = obj[0] + "";
			}
		}
		return result;
	}

	@SuppressWarnings("unused")
	private void sendMail(String toUserIdBufferstr, String domainId, String processId, String tableId, String recordId, String submitPersonId, String submitPerson, String submitTime, String processName, String mainNextActivityName, String operName) {
		// Submit times of fewer than nine characters are kept whole; longer ones are cut to the
		// characters from index 5 up to index 10.
		String submitTime_ = submitTime.length() < 9 ? submitTime : submitTime.substring(5, 10);
		sendEmail sendEmail = new sendEmail();
		/* 发送邮件提醒 */
		String mailUserId = "";
		String[] touserIdArr = null;
		// Each recipient id is wrapped in dollar signs and the pieces are joined, for example
		// "$12$$34$", which is the recipient form passed to InnerMailBD.
		if (toUserIdBufferstr != null) {
			touserIdArr = toUserIdBufferstr.split(",");
		}
		if (touserIdArr != null && touserIdArr.length > 0) {
			for (int i = 0; i < touserIdArr.length; i++) {
				mailUserId += "$" + touserIdArr[i] + "$";
			}
		}
		String mailremind_type = "0";
		SysUtils utils = new SysUtils();
		// Only the first element of the domain's mail remind setting is read, and the value is not
		// used afterwards in this method.
		String[] mailRemindType = utils.getMailRemindType(domainId);
		mailremind_type = mailRemindType[0];

		String linksrc = "\n";

		UserBD userbd = new UserBD();
		// submitPersonId must be numeric text, and getUserInfo must return at least one row.
		// Element 9 of that row is used as the organisation name in the mail body and element 8 as
		// the phone.
		List orgList = userbd.getUserInfo(new Long(submitPersonId));
		Object[] orginfoObj = (Object[]) orgList.get(0);
		String orgInfoName = orginfoObj[9] + "";
		String tel = orginfoObj[8] + "";
		String linkcontent = "新待批文件提醒\n " + orgInfoName + (submitPerson == null ? "" : submitPerson) + "在" + submitTime_ + "提交的" + processName + "处于" + mainNextActivityName + "请您处理！\n" + linksrc;
		InnerMailBD mail = new InnerMailBD();
		logger.debug("sendMaiel  mailUserId:" + mailUserId);
		logger.debug("sendFirst  operName:" + operName);
		mail.sendInnerMail("文件办理提醒", linkcontent, "系统提示", Long.valueOf("0"), mailUserId, operName + "", domainId + "");
	}

	@SuppressWarnings("unused")
	private void sendMsg(String[] userId, String msgFrom, String title, String smsContent) {
		StringBuffer tmp = new StringBuffer();
		for (int i = 0; i < userId.length; i++) {
			if ("".equals(userId[i]))
				continue;
			tmp.append(userId[i] + ",");
		}
		if (tmp.toString().endsWith(","))
			tmp.substring(0, tmp.length() - 1);
	}

	private void sendRTX(String[] mainTransactUser, String title, String content, String moduleId) {
		// Delegates with an empty remind title.
		sendRTX(mainTransactUser, title, content, moduleId, "");
	}

	private void sendRTX(String[] mainTransactUser, String title, String content, String moduleId, String remindTitle) {
		// 无论是什么权限都要处理,所以id合并
		StringBuffer allUserIdBuffer = new StringBuffer();
		// Ids are merged without duplicates using the same comma-wrapping test as elsewhere, and
		// empty ids are skipped.
		for (int i = 0; i < mainTransactUser.length; i++) {
			if ("".equals(mainTransactUser[i]))
				continue;
			if (("," + allUserIdBuffer).indexOf("," + mainTransactUser[i] + ",") < 0) {
				allUserIdBuffer.append(mainTransactUser[i]).append(",");
			}
		}
		// When no usable id remains, "-1" is used so the IN list below is never empty.
		if (allUserIdBuffer.length() > 1) {
			allUserIdBuffer = allUserIdBuffer.deleteCharAt(allUserIdBuffer.length() - 1);
		} else {
			allUserIdBuffer.append("-1");
		}
		DataSource ds = null;
		Connection conn = null;
		Statement stmt = null;
		try {
			ds = new DataSourceBase().getDataSource();
			conn = ds.getConnection();
			stmt = conn.createStatement();
			// Employee ids are turned into user account names, because the real-time message
			// service is addressed by account. The resulting list is comma separated with its
			// trailing comma removed.
			ResultSet rs = stmt.executeQuery("select useraccounts from org_employee where emp_id in (" + allUserIdBuffer.toString() + ")");
			allUserIdBuffer = new StringBuffer();
			while (rs.next()) {
				allUserIdBuffer.append(rs.getString(1)).append(",");
			}
			rs.close();
			if (allUserIdBuffer.length() > 1) {
				allUserIdBuffer = allUserIdBuffer.deleteCharAt(allUserIdBuffer.length() - 1);
			}
			// Exceptions in lookup or sending are printed and not rethrown, so a failed
			// notification never reaches the caller.
			sendRTXNotify(allUserIdBuffer.toString(), content, moduleId, title, remindTitle);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				stmt.close();
				conn.close();
			} catch (SQLException e) {
			}
		}
	}

	public void sendRTXNotify(String account, String content, String moduleId, String title) {
		// Delegates with an empty remind title.
		sendRTXNotify(account, content, moduleId, title, "");
	}

	public void sendRTXNotify(String account, String content, String moduleId, String title, String remindTitle) {
		Realtimemessage util = new Realtimemessage();
		// Push type "1" is set only for modules "1" to "4"; other modules send with
		// Realtimemessage's default push type.
		if (moduleId.equals("1") || moduleId.equals("2") || moduleId.equals("3") || moduleId.equals("4")) {
			util.setPushType("1");
		}
		util.sendNotify(account, title, content, remindTitle);
	}
	public Map getWorkInfoByWorkId(String workId) {
		// Returns the WF_WORK row as a map keyed by lowercase column name, or an empty map when
		// the id is null, not numeric or the query fails. Every caller relies on that empty-map
		// fallback and reads each key with a null check.
		Map _workMap = new HashMap(0);
		DbOpt dbopt = null;
		String sql = "select ";
		sql += " WORKFILETYPE, ";
		sql += " WORKCURSTEP, ";
		sql += " WORKTITLE, ";
		sql += " WORKDEADLINE, ";
		sql += " WORKSUBMITPERSON, ";
		sql += " WORKSUBMITTIME, ";
		sql += " WORKTYPE, ";
		sql += " WORKACTIVITY, ";
		sql += " WORKTABLE_ID, ";
		sql += " WORKRECORD_ID, ";
		sql += " WF_WORK_ID, ";
		sql += " WORKSUBMITPERSON, ";
		sql += " WF_SUBMITEMPLOYEE_ID, ";
		sql += " WORKALLOWCANCEL, ";
		sql += " WORKPROCESS_ID, ";
		sql += " WORKSTEPCOUNT, ";
		sql += " WORKMAINLINKFILE, ";
		sql += " WORKSUBMITTIME, ";
		sql += " WORKCURSTEP, ";
		sql += " CREATORCANCELLINK, ";
		sql += " ISSTANDFORWORK, ";
		sql += " STANDFORUSERID, ";
		sql += " STANDFORUSERNAME, ";
		sql += " WORKCREATEDATE, ";
		sql += " SUBMITORG, ";
		sql += " WORKDONEWITHDATE, ";
		sql += " EMERGENCE, ";
		sql += " INITACTIVITY, ";
		sql += " INITACTIVITYNAME, ";
		sql += " TRANTYPE, ";
		sql += " TRANFROMPERSONID, ";
		sql += " PROCESSDEADLINEDATE, ";
		sql += " WF_CUREMPLOYEE_ID, ";
		sql += " workstatus, ";
		sql += " isForkTask, ";
		sql += " forkStepCount, ";
		sql += " forkId, ";
		sql += " fromforkActivityId, ";
		sql += " ISEZFLOW, ";
		sql += " EZFLOWTASKID, ";
		sql += " EZFLOWPROCESSINSTANCEID ";
		sql += "  from WF_WORK ";
		sql += " where WF_WORK_ID = ";
		try {
			// Parsing the id as a long before appending it means only a plain number can reach the
			// SQL text. A null workId throws inside the try and is caught like any other failure.
			long workIdValue = Long.parseLong(workId.trim());
			dbopt = new DbOpt();
				_workMap=dbopt.executeQueryToMap(sql + workIdValue);	
			dbopt.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			try {
				dbopt.close();
			} catch (Exception e) {
			}
		}
		// Some columns appear twice in the select list; the map keeps one entry for each name.
		return _workMap;
	}
	/**
	 * 功能描述：获取待办中常用的流程
	 * 
	 * @param userId
	 * @param mobileType
	 * @return
	 */
	public List getTopFlowList(String userId, String mobileType) {
		// Lists the processes this user handles most often, for starting new ones. It counts
		// distinct records per process in the user's work rows of module 1 and sorts by that
		// count, highest first. A process is kept only if it is mobile-enabled, present in the BPM
		// pool and startable by this user through group, organisation or direct user grants. Each
		// kept process becomes an Object[10]. Any exception is printed and the list built so far
		// is returned.
		List newlist=new ArrayList();
		StringBuffer sql = new StringBuffer();
		Dbutil db=new Dbutil();
		Map varMap=new HashMap();
		List list=new ArrayList();
		try {
			long empId = Long.parseLong(userId.trim());
			// Only rows with the workstatus values 1, 100, -1 and -2, list control 1, not deleted
			// and module 1 are counted. Grouping by process, ezFLOW flag and module keeps the two
			// engines' process ids apart.
			sql.append("select workprocess_id, isezflow, moduleid,count(distinct workrecord_id) as pnum ")
			 .append("from wf_work where workstatus in (1,100,-1,-2) ")
			 .append("and worklistcontrol =1 and WORKDELETE =0 and moduleid =1 and wf_curemployee_id =").append(empId).append(" ")
			 .append("group by workprocess_id ,isezflow, moduleid order by pnum desc");
			list = db.getDataListBySQL(sql.toString(),varMap);
			if(list!=null&&list.size()>0){
				// Only the first organisation row of the employee is used to compute the group and
				// organisation scope.
				String getOrgIdStringSql="select a.orgidstring from org_organization a,org_organization_user b where a.org_id = b.org_id and b.emp_id = "+empId;
				List orgIdStingList = db.getDataListBySQL(getOrgIdStringSql,varMap);
				String orgIdString="";
				if(orgIdStingList!=null&&orgIdStingList.size()>0){
					Object[] orgIdStringObj=(Object[])orgIdStingList.get(0);
					orgIdString=orgIdStringObj[0]==null?"":orgIdStringObj[0]+"";
				}
				StringBuffer sendPoolProcessSql=new StringBuffer();
				EzFlowTransactorService service=new EzFlowTransactorService();
				Map orgGroupMap=service.getScopeOrgAndGroupINStrWithId(userId, orgIdString);
				// "-1" keeps each IN list non-empty when the scope lookup returns no ids.
				String inOrgIds = "-1";
				String inGroupIds = "-1";
				if (orgGroupMap.get("inOrgIds") != null) {
					inOrgIds = (String) orgGroupMap.get("inOrgIds");
				}
				if (orgGroupMap.get("inGroupIds") != null) {
					inGroupIds = (String) orgGroupMap.get("inGroupIds");
				}
				sendPoolProcessSql.append("select  pool_process_id  from  ez_bpmpool_process_startgroup g  where g.groupid in (")
				 .append(inGroupIds).append(") ")
				 .append("union select  pool_process_id  from  ez_bpmpool_process_startorg  o where  o.orgid in (").append(inOrgIds).append(" ) ")
				 .append("union select  pool_process_id  from  ez_bpmpool_process_startuser u where u.userid=").append(empId).append(" ");
				List processList = db.getDataListBySQL(sendPoolProcessSql.toString(),varMap);
				// The startable pool ids are kept as comma-wrapped text, for example ",3,17,". The
				// test below searches for ",id,", so id 1 does not match inside 17.
				String canStartProcessId=",";
				if(processList!=null&&processList.size()>0){
					for(int k=0;k<processList.size();k++){
						Object[] canStartProcessObj=(Object[])processList.get(k);
						canStartProcessId+=canStartProcessObj[0]+",";
					}
				}
				System.out.println("list.size()==============>"+list.size());
				for(int i=0;i<list.size();i++){
					Object[] processObj=(Object[])list.get(i);
					String workprocess_id=processObj[0]==null?"":processObj[0].toString();
					String isezflow=processObj[1]==null?"":processObj[1].toString();
					String moduleid=processObj[2]==null?"":processObj[2].toString();
					String processnum =processObj[3]==null?"":processObj[3].toString();
					logger.debug("workprocess_id:"+workprocess_id+"|isezflow:"+isezflow+"|moduleid:"+moduleid+"|processnum:"+processnum);
					StringBuffer sql_p =new StringBuffer();
					StringBuffer sql_st=new StringBuffer();
					// An ezFLOW flag of "1" reads the designer table and the pool entry of type 1
					// matched by process key. Any other value reads WF_WORKFLOWPROCESS and the
					// pool entry of type 0 matched by the old process id.
					if(isezflow.equals("1")){
						sql_st.append(" select a.MOBILE_PHONE_STATUS    ")
						.append(" from EZ_FLOW_DE_DESIGNER a ")
						.append(" where a.id=").append(workprocess_id).append(" ");
						List list_st = db.getDataListBySQL(sql_st.toString(),varMap);
						String MOBILE_PHONE_STATUS ="";
						if(list_st!=null&&list_st.size()>0){
								Object[] obj2=(Object[])list_st.get(0);
								// The status column must come back as a String, or the cast
								// throws. A null status makes the equals test below throw. Either
								// exception ends the whole loop through the outer catch.
								MOBILE_PHONE_STATUS= (String)obj2[0];
						}
						sql_p.append("select t2.pool_process_id,t1.processname,t2.pool_ezflowprocess_key,t2.pool_ezflowprocess_defid,t2.pool_ezflowprocess_formkey ")
						.append("from EZ_FLOW_DE_DESIGNER t1,ez_bpmpool_process t2 ")
						.append("where t1.processid =t2.pool_ezflowprocess_key and t1.id=").append(workprocess_id).append(" and t2.pool_process_type=1 ");
						// For mobileType "phone", the pool entry must also be phone-enabled. Other
						// values skip that condition, but the process-level mobile status of "1"
						// is always required.
						if("phone".equals(mobileType)){
							sql_p.append("and t2.phonestatus =1 ");
						}
						logger.debug("sql_p--0--->" + sql_p.toString());
						List list_p = db.getDataListBySQL(sql_p.toString(),varMap);
						// When several pool rows match, only the first is used.
						if(MOBILE_PHONE_STATUS.equals("1")&&list_p!=null&&list_p.size()>0){
							Object[] obj=(Object[])list_p.get(0);
							String pool_processId=obj[0]==null?"":obj[0]+"";
							if(canStartProcessId.indexOf(","+pool_processId+",")>=0){//说明可以启动此流程，则将此流程放入
								String processname=obj[1]==null?"":obj[1]+"";
								String ezflowprocess_key=obj[2]==null?"":obj[2]+"";
								String ezflowprocess_defid=obj[3]==null?"":obj[3]+"";
								String ezflowprocess_formkey=obj[4]==null?"":obj[4]+"";
								// Row layout: 0 module id, 1 record count, 2 pool process id, 3
								// name, 4 "1" for ezFLOW, 5 and 6 "0", 7 to 9 the ezFLOW key,
								// definition id and form key.
								Object[] newObj=new Object[10];
								newObj[0]=moduleid;
								newObj[1]=processnum;
								newObj[2]=pool_processId;
								newObj[3]=processname;
								newObj[4]="1";
								newObj[5]="0";
								newObj[6]="0";
								newObj[7]=ezflowprocess_key;
								newObj[8]=ezflowprocess_defid;
								newObj[9]=ezflowprocess_formkey;
								newlist.add(newObj);
							}
						}
					}else{
						String MOBILEPHONESTATUS ="";
						sql_st.append("select a.MOBILEPHONESTATUS from WF_WORKFLOWPROCESS a  ")
						.append("where a.wf_workflowprocess_id=").append(workprocess_id).append(" ");
						List list_st = db.getDataListBySQL(sql_st.toString(),varMap);
						if(list_st!=null&&list_st.size()>0){
								Object[] obj2=(Object[])list_st.get(0);
								MOBILEPHONESTATUS= (String)obj2[0];
						}
						sql_p.append("select pool_process_id,pool_process_name,pool_oldprocess_formid from ez_bpmpool_process ")
						.append("where pool_oldprocess_id =").append(workprocess_id).append("  and pool_process_type =0 ");
						if("phone".equals(mobileType)){
							sql_p.append("and phonestatus =1 ");
						}
						logger.debug("sql_p--0--->" + sql_p.toString());
						List list_p = db.getDataListBySQL(sql_p.toString(),varMap);
						if(MOBILEPHONESTATUS.equals("1")&&list_p!=null&&list_p.size()>0){
							Object[] obj=(Object[])list_p.get(0);
							String pool_processId=obj[0]==null?"":obj[0]+"";
							if(canStartProcessId.indexOf(","+pool_processId+",")>=0){//说明可以启动此流程，则将此流程放入
								String processname=obj[1]==null?"":obj[1]+"";
								String oldprocess_formid=obj[2]==null?"":obj[2]+"";
								// Row layout for the table workflow: slot 4 is "0", slot 5 holds
								// the old process id, slot 6 the old form id, and slots 7 to 9 are
								// null.
								Object[] newObj=new Object[10];
								newObj[0]=moduleid;
								newObj[1]=processnum;
								newObj[2]=pool_processId;
								newObj[3]=processname;
								newObj[4]="0";
								newObj[5]=workprocess_id;
								newObj[6]=oldprocess_formid;
								newObj[7]=null;
								newObj[8]=null;
								newObj[9]=null;
								newlist.add(newObj);
							}
						}
					}
				}	
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return newlist;
	}
	/**
	 * 功能描述：传阅办理
	 * 
	 * @param workId
	 * @param varInfoMap
	 * @return
	 */
	public boolean completeRead(String workId ,Map<String,Object> varInfoMap) {
		// Finishes a pass-round (传阅) item. ezFLOW items, with table id "-1", are completed through
		// EzFLOWForWorkFlow and then passed to its updateProcess. Table-workflow items are handled
		// by WorkFlowSercice with the node's pass-round comment field. Both paths return true
		// without checking the outcome of the calls.
		Map workMap = getWorkInfoByWorkId(workId);
		String commentType = "0";
		String comment = "";
		String userId = "";
		String userName = "";
		String orgIdString = "";
		String domainId = "0";
		// As in updateProcess, the work id is added to the caller's map so the ezFLOW bridge can
		// find the item.
		varInfoMap.put("workId",workId);
		if (varInfoMap.get("commentType") != null && !varInfoMap.get("commentType").toString().equals("null")) {
			commentType = varInfoMap.get("commentType").toString();
		}

		if (varInfoMap.get("userId") != null && !varInfoMap.get("userId").toString().equals("null") && !varInfoMap.get("userId").toString().equals("")) {
			userId = varInfoMap.get("userId").toString();
		}
		if (varInfoMap.get("userId") != null && !varInfoMap.get("userId").toString().equals("null") && !varInfoMap.get("userId").toString().equals("")) {
			userId = varInfoMap.get("userId").toString();
		}
		if (varInfoMap.get("userName") != null && !varInfoMap.get("userName").toString().equals("null") && !varInfoMap.get("userName").toString().equals("")) {
			userName = varInfoMap.get("userName").toString();
		}
		if (varInfoMap.get("orgIdString") != null && !varInfoMap.get("orgIdString").toString().equals("null") && !varInfoMap.get("orgIdString").toString().equals("")) {
			orgIdString = varInfoMap.get("orgIdString").toString();
		}
		if (varInfoMap.get("domainId") != null && !varInfoMap.get("domainId").toString().equals("null") && !varInfoMap.get("domainId").toString().equals("")) {
			domainId = varInfoMap.get("domainId").toString();
		}
		if (varInfoMap.get("comment") != null && !varInfoMap.get("comment").toString().equals("null") && !varInfoMap.get("comment").toString().equals("")) {
			comment = varInfoMap.get("comment").toString();
		}
		String tableId = workMap.get("worktable_id") == null ? "" : workMap.get("worktable_id").toString();
		String trantype = workMap.get("trantype") == null ? "" : workMap.get("trantype").toString();
		String toMainFile = workMap.get("workmainlinkfile") == null ? "" : workMap.get("workmainlinkfile").toString();
		
		if(tableId.equals("-1")){
			UserInfoVO curUserInfoVO=new UserInfoVO(userId, userName, null);
			
			// The ezFLOW task id stored on the work row identifies the task for completeRead.
			String ezFlowTaskId = workMap.get("ezflowtaskid") == null ? "" : workMap.get("ezflowtaskid").toString();
			EzFLOWForWorkFlow forWorService = new EzFLOWForWorkFlow();
			// 传阅办理
			forWorService.completeRead(ezFlowTaskId, userId, userName, curUserInfoVO.getUserAccount(), comment, commentType);
			logger.debug("completeRead ezFlowTaskId:" + ezFlowTaskId);
			logger.debug("completeRead workId:" + workId);
			logger.debug("completeRead comment:" + comment);
			EzFLOWForWorkFlow ezflowForWorkFlow=new EzFLOWForWorkFlow();
			// After the pass-round is recorded, the same request map goes through the bridge's
			// updateProcess, as it would for a normal submission.
			ezflowForWorkFlow.updateProcess(varInfoMap);
			return true;
		}else	{
			boolean ret = false;
			String curActivityId = workMap.get("initactivity") == null ? "" : workMap.get("initactivity").toString();
			String curActivityName = workMap.get("initactivityname") == null ? "" : workMap.get("initactivityname").toString();
			String processId = workMap.get("workprocess_id") == null ? "" : workMap.get("workprocess_id").toString();
			String recordId = workMap.get("workrecord_id") == null ? "" : workMap.get("workrecord_id").toString();
			WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
			String moduleId = workFlowCommonBD.getModuleId(tableId);
			Map curActMap = getCurActInfo(curActivityId, processId, tableId, recordId, moduleId);
			String commentField = curActMap.get("commField") == null ? "" : curActMap.get("commField").toString();
			String mainNeedPassRound = "";
			String[] mainPassRoundUser = { "" };
			WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
			/* 传阅意见 key为passRoundCommField */
			String passRoundCommField = curActMap.get("passRoundCommField") == null ? "" : curActMap.get("passRoundCommField").toString();
			// The comment is stored in the node's pass-round comment field, not the approval field
			// used by the send paths.
			WorkFlowSercice workFlowWeb = new WorkFlowSercice();
			logger.debug("completeRead userId:" + userId);
			logger.debug("completeRead workId:" + workId);
			logger.debug("completeRead curActivityName:" + curActivityName);
			logger.debug("completeRead comment:" + comment);
			logger.debug("completeRead passRoundCommField:" + passRoundCommField);
			workFlowWeb.workflowPassroundDealWith(userId, workId, curActivityName, comment, passRoundCommField, commentType);
			ret = true;
			return ret;
		}
		
	}
  public void invokeFormExt(Map inVarMap, String status) {
    // Runs the form hooks for a workflow state change. If the process has a form class, its
    // synProcessStatus(Map) is called first with p_wf_workStatus set to the status and domainId
    // set to "0", which changes the caller's map. For module "1" only, WorkFlowSercice.dealRequest
    // then runs, followed by a chosen method on the form class. Status "1" marks a send and "100"
    // a completion.
    logger.debug("开始completeStatus");
    String processId = inVarMap.get("p_wf_processId") + "";
    String moduleId = inVarMap.get("p_wf_moduleId") + "";
    String tableId = inVarMap.get("p_wf_tableId") + "";
    String recordId = inVarMap.get("p_wf_recordId") + "";
    String cur_activityId = inVarMap.get("p_wf_cur_activityId") + "";
    WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
    // 获取流程Form类
    Map formClassNameMethod = workFlowCommonBD.getProcessClassMethod(processId);

    // The process must have a formClassName entry, even an empty one; otherwise toString throws
    // before any hook runs.
    String formClassName = formClassNameMethod.get("formClassName").toString();
    // Concatenation turns a missing completion method into the text "null", which the test further
    // down treats as unset.
    String formClassCompMethod = formClassNameMethod.get("formClassCompMethod")
        + "";
    logger.debug("开始formClassName2：" + formClassName);
    // Empty and "null" class names skip the status hook, and executeStatusMethod itself swallows
    // any error.
    if ((formClassName != null) && !formClassName.equals("")
        && !formClassName.equals("null")) {
      inVarMap.put("p_wf_workStatus", status);
      inVarMap.put("domainId", "0");
      executeStatusMethod(formClassName, "synProcessStatus", inVarMap);
    }
    logger.debug("开始moduleId：" + moduleId);
    logger.debug("开始status：" + status);
    if (moduleId.equals("1")) {
      // 如果是发送给下一个节点
      String methodName = "update";
      // On a send, a class or method configured on the current node replaces the process class and
      // the default "update". For example, a node method "approve" with no node class calls
      // approve on the process form class.
      if (status.equals("1")) {
        // 获取Activity类
        WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
        Map formClassNameMethod2 = workFlowCommonBD.getActivityClassMethod(cur_activityId);
        String formClassMethod = "";
        // 获取form接口的类和方法
        if (formClassNameMethod2 != null) {
          if ((formClassNameMethod2.get("formClassName") != null)
              && !formClassNameMethod2.get("formClassName").toString().equals("")
              && !formClassNameMethod2.get("formClassName").toString().toUpperCase().equals("NULL")) {
            formClassName = formClassNameMethod2.get("formClassName").toString();
          }
          if ((formClassNameMethod2.get("formClassMethod") != null)
              && !formClassNameMethod2.get("formClassMethod").toString().equals("")
              && !formClassNameMethod2.get("formClassMethod").toString().toUpperCase().equals("NULL")) {
          	methodName = formClassNameMethod2.get("formClassMethod").toString();
          }
        }
      } else if (status.equals("100")) {
        // On completion the default method is "complete" unless the process defines its own
        // completion method. Any other status keeps "update".
        methodName = "complete";
        // 如果设置了，用自己的方法
        if ((formClassCompMethod != null) && !formClassCompMethod.equals("")
            && !formClassCompMethod.equals("null")) {
          methodName = formClassCompMethod;
        }
      }
      logger.debug("开始formClassName：" + formClassName);
      logger.debug("开始methodName：" + methodName);
      WorkFlowSercice s = new WorkFlowSercice();
      try{
    	  // dealRequest runs before the form method, and an exception from it skips the form
    	  // method. Both are inside the same catch, which only prints.
    	  s.dealRequest(moduleId, tableId, recordId, inVarMap);
		  // 执行外部方法
		  executeExtMethod(formClassName, methodName, inVarMap);
      }catch(Exception e){
    	  e.printStackTrace();
      }
    }
  }

  // 执行方法
  private Object executeExtMethod(String className, String methodName,
      Map invMap) {
    // Calls a public method taking an HttpServletRequest on a new instance of a class in the form
    // package, found by its short name. The class needs a public no-argument constructor. Any
    // Throwable, including a missing class or method, is swallowed and null is returned.
    Object result = null;
    // The client-type marker is added to the caller's map before the request object is built from
    // it, so the form method sees it as a request value.
    invMap.put("p_wf_client_type", "evo");
    HttpServletRequest request = new WhirHttpRequest(invMap);
    try {
      Class cls = Class.forName("com.cytenia.ezoffice.form." + className);
      Constructor ct = cls.getConstructor(new Class[] {});
      Class arg[] = new Class[1];
      arg[0] = javax.servlet.http.HttpServletRequest.class;
      Object arglist[] = new Object[1];
      arglist[0] = request;
      Method meth = cls.getMethod(methodName, arg);
      Object retobj = ct.newInstance(new Object[] {});
      result = meth.invoke(retobj, arglist);
    } catch (Throwable e) {
    }
    return result;
  }

  // 执行状态方法
  private Object executeStatusMethod(String className, String methodName,
      Map invMap) {
    // Same reflective call as executeExtMethod, but the method takes the Map itself instead of a
    // request wrapper, and no client-type marker is added. All failures are swallowed and return
    // null.
    Object result = null;
    try {
      Class cls = Class.forName("com.cytenia.ezoffice.form." + className);
      Constructor ct = cls.getConstructor(new Class[] {});

      Class arg[] = new Class[1];
      arg[0] = java.util.Map.class;
      Object arglist[] = new Object[1];
      arglist[0] = invMap;
      Method meth = cls.getMethod(methodName, arg);
      Object retobj = ct.newInstance(new Object[] {});
      result = meth.invoke(retobj, arglist);
    } catch (Throwable e) {

    }
    return result;
  }
}
