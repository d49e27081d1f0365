/*
 * Stores, removes and looks up links between pairs of process instance IDs in the
 * EZ_FLOW_RU_PRORELATION table by building SQL text and running it through a new UtilService on
 * each call. Each operation has a plain form taking strings and an "_out" form that reads its
 * arguments from a map by key and wraps the outcome in a new result map. The lookups join the
 * history table EZ_FLOW_HI_PROCINST to the relation table in both directions, so a link is found
 * whichever column the given ID was stored in.
 */
package com.cytenia.ezflow.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelationProcessService extends ServiceBase{

	//type	增加关联流程
	public  String  insertRelation(String processInstanceId ,String  rProcessInstanceIds){
		// Nothing assigns result, so the method always returns an empty string.
		String  result="";
    	// Java's split drops trailing empty parts, so "a,b," gives two inserts, while "a,,b" also
    	// inserts a row with an empty related ID.
    	String[]  rProcessInstanceIdArr  = rProcessInstanceIds.split(",");    	
    	
    	UtilService   utilService  =  new UtilService();
    	String   sql  ="";    	
    	// One insert runs per related ID, and no check for an existing link is made here.
    	for(String str :  rProcessInstanceIdArr)
    	{
    		// 单引号转义，防止拼接SQL被注入
    		sql = "insert  into  EZ_FLOW_RU_PRORELATION (PROCESSINSTANCEID,R_PROCESSINSTANCEID)values('"+
				String.valueOf(processInstanceId).replace("'", "''")+"','"+str.replace("'", "''")+"')";
				
		      utilService.insertBySql(sql);
    	}
    	
    	return   result;
	
	}
	
    public   Map<String , Object>  insertRelation_out(Map<String, Object> inMap){

        // Both keys must be present, or toString on the missing value throws a
        // NullPointerException.
        String    processInstanceId	 =inMap.get("processInstanceId").toString();        
        String    rProcessInstanceIds= inMap.get("rProcessInstanceIds").toString();

        String    result = insertRelation(processInstanceId ,rProcessInstanceIds);

        Map<String, Object>   resultMap =  new HashMap<String, Object>();
        resultMap.put("result", result);

        return  resultMap;
    }
	
	//type  删除关联
	public   String deleteRelation(String processInstanceId , String  rProcessInstanceId){
	
		String    result="";
		UtilService    utilService =   new  UtilService();		
		// Only the row stored in this direction is removed, so a link saved as (B, A) is not
		// deleted by deleteRelation(A, B).
		String    deleteSql  = "delete  from   EZ_FLOW_RU_PRORELATION  where  PROCESSINSTANCEID='"+String.valueOf(processInstanceId).replace("'", "''")+
							"'  and  R_PROCESSINSTANCEID='"+String.valueOf(rProcessInstanceId).replace("'", "''")+"'";
		utilService.deleteBySql(deleteSql);
		return   result;
	}

    public    Map<String, Object>      deleteRelation_out(Map<String, Object> inMap){

        String   processInstanceId  =   inMap.get("processInstanceId").toString();
        String   rProcessInstanceId =   inMap.get("rProcessInstanceId").toString();

        String  result  = deleteRelation(processInstanceId,rProcessInstanceId);

        Map<String, Object>  resultMap   = new HashMap<String, Object>();
        resultMap.put("result", result);
		return   resultMap;
	}

	
	
	//type   查询关联流程
	public  List<Map>   findRelationProcess(String processInstanceId){
	
		String  escapedId  = String.valueOf(processInstanceId).replace("'", "''");
		// The first OR branch returns instances that linked to the given ID, and the second
		// returns instances the given ID linked to. PR_PID and PR_R_PID show which direction each
		// row came from.
		String  sql  = "SELECT HIP.WHIR_STARTORGNAME,HIP.START_TIME_, HIP.WHIR_REMINDTITLE,  HIP.WHIR_DEALING_ACTIVITY ," +
				"HIP.WHIR_STARTUSERNAME,HIP.WHIR_STATUS,   HIP.PROC_INST_ID_, HIP.WHIR_DEALING_USERS,BUSINESS_KEY_ ,  RRP.PROCESSINSTANCEID  AS  PR_PID  ," +
				" RRP.R_PROCESSINSTANCEID AS  PR_R_PID " +
				 " FROM  EZ_FLOW_HI_PROCINST HIP , EZ_FLOW_RU_PRORELATION  RRP " +
				" WHERE ("+
				" HIP.PROC_INST_ID_= RRP.PROCESSINSTANCEID  and  RRP.R_PROCESSINSTANCEID='"+escapedId+"')"+
				" OR    "+
				"( HIP.PROC_INST_ID_= RRP.R_PROCESSINSTANCEID and RRP.PROCESSINSTANCEID='"+escapedId+"')";
				UtilService  utilService  =  new  UtilService();
				List<Map>   list =   utilService.searchBySql(sql);
				return    list;
	
	}

    public   Map<String, Object>   findRelationProcess_out(Map inMap){

        String          processInstanceId  =inMap.get("processInstanceId").toString();
        List<Map>       list               = findRelationProcess(processInstanceId);

        Map<String, Object>   resultMap    = new HashMap<String, Object>();
        resultMap.put("resultList", list);

        return   resultMap;
    }
	
	//type  依据    主父，子流程关系查出  关联流程        
	public  List<Map>  findSuborProcess(String  processInstanceId){
		
		// Uses the same two-way join as findRelationProcess but returns fewer columns, with no
		// business key and no relation IDs.
		String   sql  ="SELECT HIP.WHIR_STARTORGNAME,HIP.START_TIME_, HIP.WHIR_REMINDTITLE,  HIP.WHIR_DEALING_ACTIVITY ,"+  
						 "HIP.WHIR_STARTUSERNAME,HIP.WHIR_STATUS,   HIP.PROC_INST_ID_ "+ 
						"FROM  EZ_FLOW_HI_PROCINST HIP , EZ_FLOW_RU_PRORELATION  RRP "+ 
						" WHERE  (HIP.PROC_INST_ID_= RRP.PROCESSINSTANCEID  and  RRP.R_PROCESSINSTANCEID='"+String.valueOf(processInstanceId).replace("'", "''")+"') "+ 
						"OR  (HIP.PROC_INST_ID_=RRP.R_PROCESSINSTANCEID and RRP.PROCESSINSTANCEID='"+String.valueOf(processInstanceId).replace("'", "''")+"') ";
		UtilService    utilService  =  new  UtilService();
		List<Map>   list = utilService.searchBySql(sql);
		
		
		return   list;
		
		
	}
	
	
}
