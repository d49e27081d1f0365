/*
 * Copies process definitions and instance titles into the BPM pool tables. SynEzFLOWProcess reads
 * the latest engine definitions and SynOldProcess reads rows from BPMProcessBD.getAllOldProcess.
 * Both turn each entry into a BPMProcessPO, which BPMProcessBD inserts when init is true and
 * adds-or-updates otherwise. The SynProcessInstance pair selects EZ_BPMPOOL_PROCINST rows whose
 * POOL_TITLE is null, looks up the title and current handlers in WF_WORK for type 0 rows and in
 * EZ_FLOW_HI_PROCINST for other types, and writes them back. getNoDealNum counts the rows still
 * untitled and setDefaultName fills them with the process name, so a caller can repeat the
 * instance pass until nothing changes.
 */
package com.cytenia.ezoffice.bpm.util;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.service.api.ezflowservice.EzFlowDesignerService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.ProcessEngine;
import org.activiti.engine.ProcessEngines;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowDesignerEntity;
import org.activiti.engine.repository.ProcessDefinitionQuery;
import org.apache.log4j.Logger;

public class SynPoolProcessSet {
	
	private static Logger logger = Logger.getLogger(SynPoolProcessSet.class
			.getName());
	
	/**
	 * 初始化或者更新新工作流信息
	 * @param processkey 为null时同步所有的
	 * @param init
	 */
	public void SynEzFLOWProcess(String processkey,boolean init){
		logger.debug("processkey:"+processkey);
		logger.debug("init:"+init);
		
		ProcessEngine processEngine=ProcessEngines.getDefaultProcessEngine();
		RepositoryService repositoryService=processEngine.getRepositoryService();
		// Only the latest version of each definition is queried.
		ProcessDefinitionQuery processDefinitionQuery=repositoryService.createProcessDefinitionQuery().latestVersion();
		// When EzFlowUtil.judgeNull accepts processkey, the query is narrowed to that one key;
		// otherwise every key is synced.
		if(EzFlowUtil.judgeNull(processkey)){
			processDefinitionQuery=processDefinitionQuery.processDefinitionKey(processkey);
		}
		List processDefList=processDefinitionQuery.noNeedCash().list_whir();//所有的新工作流 最新版本
		if(processDefList!=null&&processDefList.size()>0){
			ProcessDefinitionEntity processDef=null;
			String packageCode=null;
			String processKey=null;
			// POs are keyed by process key, so two definitions with the same key would share one
			// PO: package codes accumulate through addPackageCode, while every other setter keeps
			// the later definition's value.
			Map<String,BPMProcessPO> poMap=new HashMap<String,BPMProcessPO>(); 
			EzFlowDesignerService desigerService = new EzFlowDesignerService();
			for(int i=0;i<processDefList.size();i++){
				processDef=(ProcessDefinitionEntity)processDefList.get(i);
				processKey=processDef.getKey();				
				BPMProcessPO po=null;
				if(poMap.get(processKey)==null){
					po=new BPMProcessPO();
				}else{
					po=poMap.get(processKey);
				}
				// Definitions from the process engine get type 1; SynOldProcess writes 0.
				po.setPoolProcessType(1);
				po.setPoolProcessName(processDef.getName());
				po.setPoolProcessCreateTime(processDef.getWhir_designerCreateTime());
				po.setPoolProcessSort(processDef.getWhir_sort());
				po.setPoolEzFlowProcessKey(processKey);
				po.setPoolEzFlowProcessFormKey(processDef.getWhir_formKey());
				po.setPoolEzFlowProcessDefId(processDef.getId());
				po.addPackageCode(processDef.getWhir_processPackage());
				po.setCanStartGroupCodes(processDef.getWhir_processScopeGroups());
				po.setCanStartOrgCodes(processDef.getWhir_processScopeOrgs());
				po.setCanStartUserCodes(processDef.getWhir_processScopeUsers());
				po.setPoolFormType(processDef.getWhir_formType());
				po.setPoolCreateOrgId(processDef.getWhir_designerOrgId());	
				po.setPoolCreateUserId(processDef.getWhir_designerUserId());	
				
				// The designer record is looked up by the definition key under "processId"; when
				// none is found, the phone and iPad statuses stay unset.
				Map varMap = new HashMap();
				varMap.put("processId", processDef.getKey());
				WhirEzFlowDesignerEntity de = desigerService.findDesignerByProcessId(varMap);
				if(de != null){
					po.setPhoneStatus(de.getMobilePhoneStatus());
					po.setIpadStatus(de.getMobileStatus());
				}
				
				
				poMap.put(processKey, po);
			}
			if(poMap!=null){
				BPMProcessBD bd=new BPMProcessBD();				
				// An exception for one key is caught, so the remaining keys are still written.
				for(String key: poMap.keySet()){
					try {
						if(init){
							bd.addBPMProcessPO( poMap.get(key));
						}else{
							bd.addOrUpdateBPMProcessPO(poMap.get(key));
						}
					} catch (Exception e) {
					}
				}	
			}
		}
	}
	
	
	/**
	 * Builds a type 0 PO from each row of getAllOldProcess by fixed column position: 0 process id,
	 * 1 name, 2/3/4 org, group and user ids allowed to start, 5 create time, 6 form id, 7 sort,
	 * 8/9 creator user and org, 13 package id. Each row has its own try, so a bad row is logged,
	 * its id is added to errorInfo, and the loop goes on.
	 */
	@SuppressWarnings("unchecked")
	public void SynOldProcess(boolean init){

		BPMProcessBD bd=new BPMProcessBD();		 
		List processDefList=bd.getAllOldProcess();//所有的信息
		
		System.out.println("  取出了所有的流程  ");
		System.out.println("  processDefList.size():  "+processDefList.size());
		
		String errorInfo="";		
		if(processDefList!=null&&processDefList.size()>0){
			Object[] obj=null;
			Long processId=null;
			for(int i=0;i<processDefList.size();i++){
				try {
					obj=(Object[])processDefList.get(i);
					processId=new Long(obj[0]+"");
					BPMProcessPO po=new BPMProcessPO();
					po.setPoolProcessType(0);
					po.setPoolProcessName(obj[1]+"");
					po.setPoolProcessCreateTime((Date)obj[5]);
					// Sort defaults to 1000 when column 7 is null, empty or the text "null"; a
					// value of 25 gives 25.
					Long  sort= new Long("1000");
					if(obj[7]!=null&&!(obj[7]+"").equals("null")&&!(obj[7]+"").equals("")){
						sort=new Long(obj[7]+"");
					}
					po.setPoolProcessSort(sort);
					
					po.setPoolOldProcessId(processId);					
					po.setPoolOldFormId(new Long(obj[6]+""));	
					
					po.setCanStartGroupIdS(obj[3]+"");
					po.setCanStartOrgIds(obj[2]+"");
					po.setCanStartUserIds(obj[4]+"");
					// The package id is wrapped in dollar signs, so 13 becomes "$13$".
					po.setPackageIds("$"+obj[13]+"$");
					// Creator user and org ids are set only when column 8 is present.
					if(obj[8]!=null&&!obj[8].equals("")){
						po.setPoolCreateUserId(new Long(obj[8]+""));	
						po.setPoolCreateOrgId(new Long(obj[9]+""));	
					}
					
					if((processId+"").equals("196044")){
						String s="";
						
						
					}
					if(init){
						// A result of -1 from addBPMProcessPO counts as a failed insert and is
						// logged with the process id.
						Long result=bd.addBPMProcessPO(po);
						if((result+"").equals("-1")){
							errorInfo+=processId+",";
							logger.error("不成功的老工作流id："+processId);
						}
					}else{
						bd.addOrUpdateBPMProcessPO(po);
					}
				} catch (Exception e) {
					e.printStackTrace();
					logger.error(" error  processId:"+processId);
					errorInfo+=processId+",";
				}
			}				
		}
		
	}
	
	/**
	 * Column 0 is the instance id, 1 the process type, 2 and 3 the old record and table ids, 4 the
	 * engine instance id and 5 the work status; rows with no type are skipped. Rows whose lookup
	 * yields no title keep a null title, so later passes and getNoDealNum still see them.
	 */
	public void SynProcessInstance(boolean init){
		logger.debug("开始 SynProcessInstance");
		List processIntaceList=null;
		processIntaceList =getAllProcessInstance();
		
		String errorInfo="";
		
		if(processIntaceList!=null&&processIntaceList.size()>0){			
			Object[] obj=null;
			Long POOL_INSTANCE_ID=null; 
			int  POOL_PROCESSTYPE=0; 
			Long POOL_RECORD_ID=null;   
			Long POOL_OLD_TABLEID=null;
			String POOL_EZFLOW_INSTANCE_ID=""; 
			String POOL_WORKSTATUS="1";
			String title="";
			String updateSql="";
			for(int i=0;i<processIntaceList.size();i++){
				try {
					obj=(Object[])processIntaceList.get(i);
					if(obj[1]==null||(obj[1]+"").equals("")){
						continue;
					}
					logger.debug("开始 SynProcessInstance obj[0] :"+obj[0]);
					POOL_PROCESSTYPE=Integer.parseInt(obj[1]+"");
					POOL_INSTANCE_ID=new Long(obj[0]+"");
					POOL_WORKSTATUS=obj[5]+"";
					Map infMap=null;
					// Type 0 rows use the WF_WORK records, keyed by record and table id; any other
					// type uses the engine history table, keyed by instance id.
					if(POOL_PROCESSTYPE==0){
						POOL_RECORD_ID=new Long(obj[2]+"");
						POOL_OLD_TABLEID=new Long(obj[3]+"");
						infMap=getOldInfo(POOL_RECORD_ID,POOL_OLD_TABLEID);
					}else{
						POOL_EZFLOW_INSTANCE_ID=obj[4]+"";
						infMap=getEzFlowInfo(POOL_EZFLOW_INSTANCE_ID);
					}
					if(infMap!=null){
						logger.debug("开始 SynProcessInstance title :"+infMap.get("title"));
						logger.debug("开始 SynProcessInstance stepUser :"+infMap.get("stepUser"));
					}
					// The update runs only for a non-empty title; a missing handler list is stored
					// as an empty string.
					if(infMap!=null&&infMap.get("title")!=null&&!infMap.get("title").toString().equals("")){

						updateSql=  " update  EZ_BPMPOOL_PROCINST  set   POOL_TITLE=:v_title, POOL_NOWDEALWITHUSERS=:v_users   where  POOL_INSTANCE_ID=:v_POOL_INSTANCE_ID ";
						Map varMap=new HashMap();
						varMap.put("v_POOL_INSTANCE_ID", POOL_INSTANCE_ID);
						varMap.put("v_title", infMap.get("title").toString());
						varMap.put("v_users", infMap.get("stepUser")==null?"":infMap.get("stepUser").toString());
						Dbutil dbutil=new Dbutil();
						dbutil.excuteBySQLWithVarMap(updateSql,varMap);							
					}						
				} catch (Exception e) {
					e.printStackTrace();
					logger.error(" error  POOL_INSTANCE_ID:"+POOL_INSTANCE_ID);
					logger.error(" error  updateSql:"+updateSql);
					errorInfo+=POOL_INSTANCE_ID+",";
				}
			}			
		}
	}
	
	/**
	 * Returns every untitled pool instance row, or an empty list if the query throws.
	 */
	private List getAllProcessInstance(){
		String sql=" select POOL_INSTANCE_ID,  POOL_PROCESSTYPE, POOL_RECORD_ID,POOL_OLD_TABLEID,POOL_EZFLOW_INSTANCE_ID ,POOL_WORKSTATUS   from   EZ_BPMPOOL_PROCINST   where POOL_TITLE  is null ";
		
		Dbutil dbuitl=new Dbutil();
		Map varMap=new HashMap();
		List list=new ArrayList();
		try {
			list=dbuitl.getDataListBySQL(sql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Same pass as SynProcessInstance(boolean), but it reads at most topNum rows per call.
	 */
	public void SynProcessInstance(boolean init,int topNum){
		logger.debug("开始 SynProcessInstance");
		List processIntaceList=null;
		processIntaceList =getAllProcessInstance(topNum);
		
		String errorInfo="";
		
		if(processIntaceList!=null&&processIntaceList.size()>0){			
			Object[] obj=null;
			Long POOL_INSTANCE_ID=null; 
			int  POOL_PROCESSTYPE=0; 
			Long POOL_RECORD_ID=null;   
			Long POOL_OLD_TABLEID=null;
			String POOL_EZFLOW_INSTANCE_ID=""; 
			String POOL_WORKSTATUS="1";
			String title="";
			String updateSql="";
			for(int i=0;i<processIntaceList.size();i++){
				try {
					obj=(Object[])processIntaceList.get(i);
					if(obj[1]==null||(obj[1]+"").equals("")){
						continue;
					}
					logger.debug("开始 SynProcessInstance obj[0] :"+obj[0]);
					POOL_PROCESSTYPE=Integer.parseInt(obj[1]+"");
					POOL_INSTANCE_ID=new Long(obj[0]+"");
					POOL_WORKSTATUS=obj[5]+"";
					Map infMap=null;
					if(POOL_PROCESSTYPE==0){
						POOL_RECORD_ID=new Long(obj[2]+"");
						POOL_OLD_TABLEID=new Long(obj[3]+"");
						infMap=getOldInfo(POOL_RECORD_ID,POOL_OLD_TABLEID);
					}else{
						POOL_EZFLOW_INSTANCE_ID=obj[4]+"";
						infMap=getEzFlowInfo(POOL_EZFLOW_INSTANCE_ID);
					}
					if(infMap!=null){
						logger.debug("开始 SynProcessInstance title :"+infMap.get("title"));
						logger.debug("开始 SynProcessInstance stepUser :"+infMap.get("stepUser"));
					}
					if(infMap!=null&&infMap.get("title")!=null&&!infMap.get("title").toString().equals("")){

						updateSql=  " update  EZ_BPMPOOL_PROCINST  set   POOL_TITLE=:v_title, POOL_NOWDEALWITHUSERS=:v_users   where  POOL_INSTANCE_ID=:v_POOL_INSTANCE_ID ";
						Map varMap=new HashMap();
						varMap.put("v_POOL_INSTANCE_ID", POOL_INSTANCE_ID);
						varMap.put("v_title", infMap.get("title").toString());
						varMap.put("v_users", infMap.get("stepUser")==null?"":infMap.get("stepUser").toString());
						Dbutil dbutil=new Dbutil();
						dbutil.excuteBySQLWithVarMap(updateSql,varMap);							
					}						
				} catch (Exception e) {
					e.printStackTrace();
					logger.error(" error  POOL_INSTANCE_ID:"+POOL_INSTANCE_ID);
					logger.error(" error  updateSql:"+updateSql);
					errorInfo+=POOL_INSTANCE_ID+",";
				}
			}			
		}
	}
	
	/**
	 * Database types containing "mssqlserver" get SELECT TOP n and any other type gets a rownum<=n
	 * filter, so topNum 100000 yields "top 100000" or "rownum<=100000".
	 */
	private List getAllProcessInstance( int  topNum){
		String sql=" select POOL_INSTANCE_ID,  POOL_PROCESSTYPE, POOL_RECORD_ID,POOL_OLD_TABLEID,POOL_EZFLOW_INSTANCE_ID ,POOL_WORKSTATUS   from   EZ_BPMPOOL_PROCINST   where POOL_TITLE  is null ";
		
		String databaseType=SystemCommon.getDatabaseType();
		if(databaseType.indexOf("mssqlserver")>=0){
			sql=" select  top  "+topNum+" POOL_INSTANCE_ID,  POOL_PROCESSTYPE, POOL_RECORD_ID,POOL_OLD_TABLEID,POOL_EZFLOW_INSTANCE_ID ,POOL_WORKSTATUS  "
					+" from   EZ_BPMPOOL_PROCINST   where POOL_TITLE  is null ";
			
		}else{
			sql=" select   POOL_INSTANCE_ID,  POOL_PROCESSTYPE, POOL_RECORD_ID,POOL_OLD_TABLEID,POOL_EZFLOW_INSTANCE_ID ,POOL_WORKSTATUS   from   EZ_BPMPOOL_PROCINST   where POOL_TITLE  is null   and  rownum<="+topNum;
		}
		Dbutil dbuitl=new Dbutil();
		Map varMap=new HashMap();
		List list=new ArrayList();
		try {
			list=dbuitl.getDataListBySQL(sql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Reads the WF_WORK rows of one old record, joined to the employee table on the current
	 * employee and limited to statuses 1, 100, 0, -1 and -2. Status 0 rows append the employee
	 * name plus a comma, so two such rows for A and B give "A,B,". Rows in the other statuses
	 * supply the title, and the last one read wins. With no rows the map is returned empty and the
	 * caller skips the update.
	 */
	private Map getOldInfo(Long recordId,Long tableId){
		Map infoMap=new HashMap();
		//当前办理人
		String sql = "  select emp.EMP_ID , emp.EMPNAME, WORKTITLE,WORKSTATUS from  WF_WORK t  ,org_employee emp "
				+ " where    t.WF_CUREMPLOYEE_ID=emp.EMP_ID "
				+ " and   t.WORKSTATUS in (1,100,0,-1,-2)   "
				+ " and  t.WORKRECORD_ID =:v_recordId "
				+ " and  t.WORKTABLE_ID=:v_tableId  ";
		Map varMap = new HashMap();
		varMap.put("v_recordId", recordId);
		varMap.put("v_tableId", tableId);
		Dbutil dbutil=new Dbutil();
		try{
			String title1="";
			String empName="";
			List list = dbutil.getDataListBySQL(sql, varMap);
			if(list!=null&&list.size()>0){
				for(int i=0;i<list.size();i++){
					Object[] obj=(Object[])list.get(i);
					String WORKSTATUS=obj[3]+"";
					if(!WORKSTATUS.equals("1")&&!WORKSTATUS.equals("100")&&!WORKSTATUS.equals("-1")&&!WORKSTATUS.equals("-2")){
						empName+=obj[1]+",";
					}else{
						// A leading phrase of 4 or 2 characters and a trailing phrase of 6 or 7
						// characters are cut off, so "您的X正在办理中！" becomes "X".
						title1=obj[2]+"";
						if(title1.startsWith("您发起的")){
							title1=title1.substring(4);
						}else if(title1.startsWith("您的")){
							title1=title1.substring(2);
						}
						if(title1.endsWith("正在办理中！")){
							title1=title1.substring(0,title1.length()-6);
						}else if(title1.endsWith("已经办理完毕！")){
							title1=title1.substring(0,title1.length()-7);
						}
						

					}
				}
				infoMap.put("title", title1);
				infoMap.put("step", "");
				infoMap.put("stepUser", empName);
				return infoMap;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return infoMap;
	}
	
	/**
	 * Maps the reminder title, dealing activity and dealing users of the first EZ_FLOW_HI_PROCINST
	 * row with a matching id_ to title, step and stepUser; with no row the map stays empty.
	 */
	private Map getEzFlowInfo(String ezflowIntaceId){
		Map infoMap=new HashMap();
		//当前办理人
		String sql = "select   WHIR_REMINDTITLE,  WHIR_DEALING_ACTIVITY,WHIR_DEALING_USERS   from   EZ_FLOW_HI_PROCINST  where id_=:v_id ";
		Map varMap = new HashMap();
		varMap.put("v_id", ezflowIntaceId);
		Dbutil dbutil=new Dbutil();
		try{
			
			List list = dbutil.getDataListBySQL(sql, varMap);
			if(list!=null&&list.size()>0){
				Object[] obj=(Object[])list.get(0);
				infoMap.put("title", obj[0]);
				infoMap.put("step", obj[1]);
				infoMap.put("stepUser", obj[2]);
				
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return infoMap;
	}
	
	/**
	 * Counts pool instances whose POOL_TITLE is still null; returns 0 when no row comes back or
	 * the query throws.
	 */
	public int  getNoDealNum(){
		int num=0;
		Dbutil db=new  Dbutil();
		String sql="  select count(*) from   EZ_BPMPOOL_PROCINST   where POOL_TITLE  is null  ";
		Map varMap=new HashMap();
		try {
			List list=db.getDataListBySQL(sql, varMap);
			if(list!=null&&list.size()>0){
				Object[] obj=(Object[])list.get(0);
				num=Integer.parseInt(obj[0]+"");
			}else{
				num=0;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return num;
	}
	
	/**
	 * Fallback for instances no lookup could title: copies the pool's process name into every null
	 * POOL_TITLE, so rows that have a name drop out of getNoDealNum.
	 */
	public void setDefaultName(){
		String sql =" update  EZ_BPMPOOL_PROCINST  set  POOL_TITLE=pool_process_name  where  POOL_TITLE is null ";
		Dbutil db=new  Dbutil();
		try {
			db.excuteBySQLWithVarMap(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
		
}
