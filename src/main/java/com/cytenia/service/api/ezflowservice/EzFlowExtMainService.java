/*
 * Re-points action-log and comment rows from one process instance id to another, lists the
 * activities an instance has already passed through along with who handled them, and fetches
 * definition or instance details. Each lookup puts className and method_code entries into a
 * request map and passes it to Whir_AllService on the runtime service of the inherited
 * processEngine. getAllAct first calls getProcessDefinitionInfoById to learn which activity ids to
 * leave out, then reads the history task table directly through Dbutil.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.RuntimeService;
import org.apache.log4j.Logger;

public class EzFlowExtMainService extends EzFlowServiceBase {

	private static Logger logger = Logger.getLogger(EzFlowExtMainService.class.getName());
	
	/**
	 * Both updates bind the same two named parameters inside one try, so if the action-log update
	 * throws, the comment update is not attempted; the exception is printed and the method returns
	 * normally.
	 */
	public void changerLogToNew(String p_wf_processInstanceId,String newProcessid,String p_wf_recordId,String newRecordId){
		
		String sql = " update  EZ_FLOW_ACTION_LOG   set    processinstanceid=:newProcessid "
			+"where processinstanceid=:p_wf_processInstanceId ";
		
		String commentsql= " update  ez_flow_re_comment   set    processinstanceid=:newProcessid "
			+" where processinstanceid=:p_wf_processInstanceId  ";
		Map varMap = new HashMap();
		varMap.put("newProcessid", newProcessid);
		varMap.put("p_wf_processInstanceId", p_wf_processInstanceId);
		Dbutil dbutil = new Dbutil();
		try {
			dbutil.excuteBySQLWithVarMap(sql,varMap);
			dbutil.excuteBySQLWithVarMap(commentsql,varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}

		logger.debug("commentsqlcommentsqlcommentsql:"+commentsql);
		
	}
	public List<ChoosedActivityVO> getAllAct(String processIntanceid,String processDefinitionId){	
		this.logger.debug("getAllAct 开始  :");
		this.logger.debug("back_init p_wf_processId getAllAct:"+processIntanceid);
		this.logger.debug("back_init p_wf_processId getAllAct:"+processDefinitionId);
		Map resultMap = getProcessDefinitionInfoById(processDefinitionId);
		// Appending an empty string turns a missing entry into the text null, so the later $id$
		// lookups then find nothing to exclude.
		String whir_nojihuoActIds = resultMap.get("whir_nojihuoActIds")+"";
		this.logger.debug("whir_nojihuoActIds:"+whir_nojihuoActIds);
		// Rows come newest first because id_+0 sorts the id as a number; columns are read by
		// position, so obj[0] to obj[4] depend on this select order.
		String sql = "select t.task_def_key_, t.name_ , t.whir_assigneeid ,t .whir_assigneename, t.assignee_ from  ez_flow_hi_taskinst  t  "+
		" where  proc_inst_id_=:processIntanceid and t.whir_isproxy=0  and  t.whir_isforread=0 order by id_+0 desc ";
		this.logger.debug("sql:"+sql);
		this.logger.debug("processIntanceid:"+processIntanceid);
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("processIntanceid", processIntanceid);
		List<ChoosedActivityVO> resultList_desc = new ArrayList();
		// Seen activity ids are kept as one string of $id$ tokens: after usertask1 and usertask2
		// it is $usertask1$$usertask2$, and a lookup for $usertask2$ then finds a match.
		String actIds = ""; 
		List list = new ArrayList();
		try {
			// If the query throws, list stays the empty list created above and an empty result is
			// returned.
			list = dbutil.getDataListBySQL(sql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(list!=null&&list.size()>0){
			Object[] obj = null;
			for(int i=0;i<list.size();i++){
				obj = (Object[])list.get(i);
				String actId = obj[0]+"";
				this.logger.debug("actId:"+actId);
				if(actId==null||!actId.startsWith("autobacktask")){
					// Only the first row of each activity is kept, so with the descending order
					// activities appear by their latest visit, newest first, minus ids listed in
					// whir_nojihuoActIds.
					if(!(actIds.indexOf("$"+actId+"$")>=0)&&whir_nojihuoActIds.indexOf("$"+actId+"$")<0){
						ChoosedActivityVO vo = new ChoosedActivityVO();
						vo.setActivityId(actId);
						vo.setActivityName(obj[1]+"");
						actIds=actIds+"$"+actId+"$";
						resultList_desc.add(vo);
					}
				}
			}
		}	
		this.logger.debug("actId22222:"+actIds);
		// Second pass over the same rows: each distinct assignee_ value of a chosen activity
		// becomes a UserInfoVO built from columns 2, 3 and 4, deduplicated with the same $value$
		// token scheme.
		for(ChoosedActivityVO vo:resultList_desc){
			TransactorInfoVO transVo = new TransactorInfoVO("users");
			Object[] obj = null;
			String userAccounts = "";
			for(int i=0;i<list.size();i++){
				obj = (Object[])list.get(i);
				String actId = obj[0]+"";
				String assignee = obj[4]+"";
				if(vo.getActivityId().equals(actId)){
					this.logger.debug("actId eeeeeeeeeeee:"+actId);
					if(userAccounts.indexOf("$"+assignee+"$")<0){
						userAccounts=userAccounts+"$"+assignee+"$";
						transVo.addIdentityVO(	
							new UserInfoVO(obj[2]+"",obj[3]+"",assignee));			
					}
				}
			}
			// An activity with no matched users is left without transactor info rather than given
			// an empty one.
			if(transVo.getIdentityVOList()!=null&&transVo.getIdentityVOList().size()>0)
				vo.setDealTransactorInfoVO(transVo);
		}
		this.logger.debug("resultList_desc.size():"+resultList_desc.size());
		return resultList_desc;

	}
	/**
	 * 获取key定义下流程信息
	 * return Map
	 */
	public Map getProcessDefinitionInfoByKey(String key) {
	 	Map<String,Object> resultMap = new HashMap<String,Object>();
		Map<String,Object> inMap = new HashMap<String,Object>();
		inMap.put("key",key);
		// className and method_code tell Whir_AllService which handler to run; the two lookups
		// below differ only in the key they pass and their method_code.
		inMap.put("className","EzFlowExtMainService");
		inMap.put("method_code","findProcessInfoByKey");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		resultMap = runtimeService.Whir_AllService(inMap);	
		return resultMap;
	}
	/**
	 * 获取流程定义的信息
	 * return Map
	 */ 
	public Map getProcessDefinitionInfoById(String processDefinitionId) {
		Map<String,Object> resultMap = new HashMap<String,Object>();
		Map<String,Object> inMap = new HashMap<String,Object>();
		inMap.put("processDefinitionId",processDefinitionId);
		inMap.put("className","EzFlowExtMainService");
		inMap.put("method_code","findProcessInfoById");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		resultMap = runtimeService.Whir_AllService(inMap);	
		return resultMap;
	}
	/**
	 * 获取流程实例的相关信息
	 * return Map
	 */
	public Map getProcessInfoByProcessInstanceId(String processInstanceId){
		Map<String,Object> resultMap = new HashMap<String,Object>();
		Map<String,Object> inMap = new HashMap<String,Object>();
		inMap.put("processInstanceId",processInstanceId);
		inMap.put("className","EzFlowExtMainService");
		inMap.put("method_code","findProcessInfoByProcessInstanceId");
		RuntimeService runtimeService = processEngine.getRuntimeService();
		resultMap = runtimeService.Whir_AllService(inMap);	
		return resultMap;
	}
}
