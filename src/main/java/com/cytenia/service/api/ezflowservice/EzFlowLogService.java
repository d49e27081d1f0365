/*
 * Exposes a process instance's action log and view tracking through the runtime service's
 * Whir_AllService, choosing each handler by the className and method_code entries of a request
 * map. Log entries come back as entity objects, either as they are or flattened into string
 * arrays, and viewing a log also stamps the first-view time on the wf_work row with direct SQL.
 * getLogNextTree, dealEndInfo and escapeHtml together render the log as nested HTML divs, starting
 * at one step and recursing into the steps each send-type entry lists as next.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.ezflow.util.EzFlowUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowActionLogInstanceEntity;

public class EzFlowLogService extends EzFlowServiceBase {
	
	
	/**
	 * Each array holds, in order: handler name, formatted time, action, receiver names, deal type,
	 * activity id, handler id and receiver ids; a null log list yields an empty list.
	 */
	public List<String[]> getEzFlowLogList(String processInstanceId){
		
		 RuntimeService runtimeService = processEngine.getRuntimeService();
		 Map<String,Object> inMap = new HashMap<String,Object>();
		 inMap.put("method_code","getLogListByProcessInstanceId");
		 inMap.put("className","EzFlowLogService");
		 inMap.put("processInstanceId",processInstanceId);
		 Map<String,Object> resultMap = runtimeService.Whir_AllService(inMap);
		 List<WhirEzFlowActionLogInstanceEntity> logEntityList = (List<WhirEzFlowActionLogInstanceEntity>)resultMap.get("logList");
		 List<String[]> logList = new ArrayList<String[]>();
			String dealUserName;//操作人姓名
			String dealTime;//操作时间 
			String dealAction;//节点描述
			String dealReceiveUserName;//接收人姓名
			String dealType;//操作类型 SEND BACK RECALL DRAWBACK END READED etc.
			String actId;//当前节点id
			String dealUserId;//操作人id
			String dealReceiveUserId;//接收人
		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 if(logEntityList!=null&&logEntityList.size()>0){
			 for(WhirEzFlowActionLogInstanceEntity logEntity : logEntityList){
				 	dealUserName = logEntity.getDealUserName();
					dealTime = simpleDateFormat.format(logEntity.getDealTime());
					dealAction = logEntity.getDealAction();
					// Receiver names, handler id and receiver ids become empty strings when null;
					// the other fields pass through unchanged.
					dealReceiveUserName = logEntity.getReceiveNames()==null?"":logEntity.getReceiveNames();
					dealType = logEntity.getDealType();
					actId = logEntity.getCurActivityId();
					dealUserId = logEntity.getDealUserId()==null?"":logEntity.getDealUserId();
					dealReceiveUserId = logEntity.getReceiveIds()==null?"":logEntity.getReceiveIds();
					
					logList.add(new String[]{dealUserName, dealTime, dealAction, dealReceiveUserName, dealType, actId, dealUserId, dealReceiveUserId });
					
			 }	 
			 return logList;
		 }
		 else return logList;
	}
	
	//返回的是 log实体list
	public List<WhirEzFlowActionLogInstanceEntity> getEzFlowLogEntityList(String processInstanceId){
		
		 RuntimeService runtimeService = processEngine.getRuntimeService();
		 Map<String,Object> inMap = new HashMap<String,Object>();
		 inMap.put("method_code","getLogListByProcessInstanceId");
		 inMap.put("className","EzFlowLogService");
		 inMap.put("processInstanceId",processInstanceId);
		 Map<String,Object> resultMap = runtimeService.Whir_AllService(inMap);
		 List<WhirEzFlowActionLogInstanceEntity> logEntityList = (List<WhirEzFlowActionLogInstanceEntity>)resultMap.get("logList");
		 return logEntityList;
	}
	
	
	/**
	 * The caller's map is modified: the dispatch keys are added, and after the handler runs the
	 * same map, which must carry nowTaskId for the stamp, is passed to setViewDate.
	 */
	public Map<String,Object> dealViewLog(Map<String,Object> inMap){
		
		inMap.put("method_code","dealViewLog");
		inMap.put("className","EzFlowLogService");
		
		RuntimeService runtimeService =processEngine.getRuntimeService();
		 Map<String,Object> resultMap = runtimeService.Whir_AllService(inMap);
		 
		 //查看留存信息之后执行此部分
		 setViewDate(inMap);
		 
		 return resultMap;
	}
	/**
	 * Stamps the first time the task's wf_work row was viewed. The "is null" condition stops later
	 * views from overwriting it. SQL Server needs getdate(), MySQL now(). Any other database type
	 * falls back to sysdate.
	 */
	public void setViewDate(Map<String,Object> inMap){
		// A missing nowTaskId binds an empty string as the task id.
		String nowTaskId = inMap.get("nowTaskId")==null?"":inMap.get("nowTaskId").toString();
		//留存信息
		String databaseType = SystemCommon.getDatabaseType();
		String sql = "update  wf_work  set workvieweddate=sysdate where  ezflowtaskId=:taskId  and   workvieweddate is null ";
		if(databaseType.equals("oracle")){
			sql = "update  wf_work  set workvieweddate=sysdate where  ezflowtaskId=:taskId  and   workvieweddate is null ";
		}else if(databaseType.equals("mssqlserver")){
			sql = "update  wf_work  set workvieweddate=getdate() where  ezflowtaskId=:taskId  and   workvieweddate is null ";
		}else if(databaseType.equals("mysql")){
			sql = "update  wf_work  set workvieweddate=now() where  ezflowtaskId=:taskId  and   workvieweddate is null ";
		}
		
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("taskId", nowTaskId);
		// Update errors are printed and swallowed, so the view result is still returned.
		try {
			dbutil.excuteBySQLWithVarMap(sql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public Map<String,Object> insertLog(Map<String,Object> inMap){
		
		// Like dealViewLog, this writes the dispatch keys into the caller's map and returns the
		// handler's result map unchanged.
		inMap.put("method_code","insertLog");
		inMap.put("className","EzFlowLogService");
		
		RuntimeService runtimeService =processEngine.getRuntimeService();
		 Map<String,Object> resultMap = runtimeService.Whir_AllService(inMap);
		 
		
		 return resultMap;
	}
	
	
	
	/**
	 * 递归生成节点流转树的html，追加到disDivBuffer中
	 */
	public String getLogNextTree(String activityName,String activity_step,List logEntityList,StringBuffer disDivBuffer){
		
		disDivBuffer.append("<div style='float:right'>")
					.append(escapeHtml(activityName));
		
		//如果是发起节点的话，就会直接去显示下个节点的信息
			if(!activity_step.equals("startevent1_0")){
				dealEndInfo(activity_step,logEntityList,disDivBuffer);
			}
		disDivBuffer.append("</div>");
		//查找下节点信息
		String nowActivity_step = "";
		String nextActivitysSteps = "";
		String[] nextActivitysStepsArr = null;
		String nextActivitNames = "";
		String[] nextActivitNamesArr = null;
		WhirEzFlowActionLogInstanceEntity whirLogEntity = null;
		//根据activity_step,查找下节点信息
		for(int i=0;i<logEntityList.size();i++){
			whirLogEntity = (WhirEzFlowActionLogInstanceEntity)logEntityList.get(i);
			
			if(whirLogEntity.getDealType().equals("SEND")||whirLogEntity.getDealType().equals("BACK")
					||whirLogEntity.getDealType().equals("DRAWBACK")||whirLogEntity.getDealType().equals("RECALL")){
				// Only SEND, BACK, DRAWBACK and RECALL entries name next steps; a step key joins
				// activity id and step number, so task2 at step 3 becomes task2_3.
				nowActivity_step = whirLogEntity.getCurActivityId()+"_"+whirLogEntity.getCurActivityStep();
				if(activity_step.equals(nowActivity_step)){	
					nextActivitysSteps = whirLogEntity.getNextActivitysSteps();
					//根据 下个节点名字，拆分成 多个String
					nextActivitNames = whirLogEntity.getNextActivityName();
					if(EzFlowUtil.judgeNull(nextActivitysSteps)){
						disDivBuffer.append("<div>");
						// Steps are comma-separated and names pipe-separated, paired by index:
						// steps a_1,b_1 with names A|B recurse on (A, a_1) then (B, b_1), so the
						// names list needs at least as many entries as the steps list.
						nextActivitysStepsArr = nextActivitysSteps.split(",");
						nextActivitNamesArr = nextActivitNames.split("\\|");//转义: |
						for(int j=0;j<nextActivitysStepsArr.length;j++){
							getLogNextTree(nextActivitNamesArr[j], nextActivitysStepsArr[j], logEntityList,disDivBuffer);
						}
						disDivBuffer.append("</div>");
					}
					// Only the first matching entry is expanded, even if later entries share the
					// same step key.
					break;
				}
			}
		}		
		// The whole buffer is returned, including any text the caller put there before the call.
		return disDivBuffer.toString();
	}
	public void displaySendinfo(){
	}
	/**
	 * Replaces the five HTML-special characters with entities, e.g. a<b becomes a&lt;b; null is
	 * returned as null, which StringBuffer.append writes as the text null.
	 */
	private static String escapeHtml(String text){
		if(text==null){
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for(int i=0;i<text.length();i++){
			char c = text.charAt(i);
			switch(c){
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	//追加该节点已阅、结束记录的办理人
	public void dealEndInfo(String activity_step,List logEntityList,StringBuffer disDivBuffer){
		String nowActivity_step = "";
		WhirEzFlowActionLogInstanceEntity whirLogEntity = null;
		 for(int i=0;i<logEntityList.size();i++){
			 	whirLogEntity = (WhirEzFlowActionLogInstanceEntity)logEntityList.get(i);
				// Every READED or END entry at this step adds one div with the handler's escaped
				// name, so repeated entries give repeated names.
				if(whirLogEntity.getDealType().equals("READED")||whirLogEntity.getDealType().equals("END")){
					nowActivity_step = whirLogEntity.getCurActivityId()+"_"+whirLogEntity.getCurActivityStep();
					if(activity_step.equals(nowActivity_step)){
						disDivBuffer.append("<div>").append(escapeHtml(whirLogEntity.getDealUserName())).append("</div>");
			 		}
				}
				
			}		
	}
	
}
