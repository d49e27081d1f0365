/*
 * Automatically advances overdue workflow to-do items. getDealList selects pending rows whose
 * deadline has passed, and each row array is handed to dealAutoworkflow, which reads the columns
 * by position. dealAutoworkflow re-checks the row with moduleIdAndButtonType and then routes it to
 * EndWorkflow, tranworkflow or updateWorkflow; updateWorkflow may in turn call complete when the
 * chosen next activity is an end node. Every path reads its values from one string map built in
 * dealAutoworkflow, and each finished action writes a deal-with log entry and an auto-jump row
 * through setJumpLog. The remaining helpers look up employee, organization, duty and leader data
 * with plain JDBC or business delegates.
 */
package com.cytenia.ezoffice.workflow.common.util;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.StringSplit;
import com.cytenia.ezoffice.assetManager.bd.CommentBD;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.workflow.bd.WorkFlowFormBD;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Holds no instance fields, only the shared static logger. Each call creates its own delegates and
 * connections, so one instance can process many rows in turn.
 */
public class WorkflowAutoTool {
	
	/**
	 * Shared by all instances; the debug calls along the automatic path record every decision,
	 * such as the button type, the chosen next activity and the resolved handlers.
	 */
	private static Logger logger = Logger.getLogger(WorkflowAutoTool.class.getName());
	
	/**
	 * Returns one Object[] per matching wf_work row, with the 30 selected columns in SELECT order
	 * and every value read as a string. SQL nulls become empty strings, so callers that append ""
	 * never see the text null for these fields. On any failure the error and the SQL are printed,
	 * and the rows collected so far, possibly none, are returned.
	 */
	public List getDealList(){
		DataSourceBase dsb = new DataSourceBase();
		java.sql.Connection conn = null;
		java.sql.Statement stmt=null;		
		java.util.ArrayList alist = new java.util.ArrayList();
		// This column order is the contract with dealAutoworkflow, which indexes the row array
		// directly: 0 is WF_WORK_ID, 1 WORKPROCESS_ID, 2 WORKTABLE_ID, 3 WORKRECORD_ID, 4
		// WF_CUREMPLOYEE_ID, 17 INITACTIVITY, 19 INITSTEPCOUNT and 29 fromforkActivityId.
		// Inserting or reordering a column shifts every later index that dealAutoworkflow reads.
		String selectSql = "select  WF_WORK_ID,WORKPROCESS_ID,WORKTABLE_ID,WORKRECORD_ID,WF_CUREMPLOYEE_ID,"+
						   				"WORKFILETYPE,WF_SUBMITEMPLOYEE_ID,WORKSUBMITPERSON,WORKSUBMITTIME,WORKTYPE,"+
						   				"WORKDEADLINE, WORKPRESSTIME,WORKCREATEDATE,WORKSTEPCOUNT,ISSTANDFORWORK, "+
						   				"STANDFORUSERID,STANDFORUSERNAME,INITACTIVITY,INITACTIVITYNAME,INITSTEPCOUNT,"+
						   				"EMERGENCE,TRANSACTTYPE,TRANTYPE,TRANFROMPERSONID,WORKMAINLINKFILE,SUBMITORG, "+
						   				"isForkTask,forkStepCount,forkId,fromforkActivityId";  
		String fromsql = " from  wf_work  aaa ";
		// A row qualifies only with isezflow 0, workstatus 0, a real deadline (not null and not
		// -1) and pressDealType above 9999. The time condition is appended below, once the
		// database type is known.
		String wheresql = " where aaa.isezflow=0  and  aaa.workstatus=0 and aaa.workDeadLine is not null and aaa.workDeadLine<>-1 and  pressDealType>9999 ";
		String sql = "";
		try {
			conn = dsb.getDataSource().getConnection();
	        stmt = conn.createStatement();
			ResultSet rs = null;
			String databaseType = com.cytenia.common.config.SystemCommon.getDatabaseType();
 
//		  查询出的待办未读文件的数据 条件：待办数据中的当前系统时间 > 待办的到期时间
			
			SimpleDateFormat simpleDateFormat = new  SimpleDateFormat  ( "yyyy-MM-dd HH:mm:ss" );				
			
			// The current time is formatted as yyyy-MM-dd HH:mm:ss and compared with
			// workDeadlineDate, so a row is picked up only after its deadline has passed.
			Calendar nowCalendar = Calendar.getInstance();
			String nowToLocaleString = simpleDateFormat.format(nowCalendar.getTime());	
			
			 // The database type is matched by substring here. For a MySQL type string the
			 // formatted literal is compared with the column directly; every other type passes it
			 // through the FN_STRTODATE database function first.
			 if( databaseType.indexOf("mysql") >=0 ){
					wheresql = wheresql + " and ( '"+ nowToLocaleString+"' > aaa.workDeadlineDate ) ";
				 }
				 else{
						wheresql = wheresql +  " and (  EZOFFICE.FN_STRTODATE('"+ nowToLocaleString+"','L') > aaa.workDeadlineDate) ";
				 }
			sql = selectSql + fromsql  + wheresql;
			rs = stmt.executeQuery(sql);
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();
			// Each row is copied into a fresh array sized from the result metadata, so the array
			// length always equals the number of selected columns.
			while (rs.next()) {		
				Object obj[] = new Object[columnCount];
				for(int i = 1; i <= columnCount; i++) {
					if(rs.getString(i)!=null){
						obj[i-1] = rs.getString(i);
					} else {
						obj[i-1] = "";
					}
				}
				alist.add(obj);
			}
			rs.close();
		} catch (Exception e){
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println(" error  sql:" + sql);
			System.out.println("----------------------------------------------");
		} finally {
			try {
				stmt.close();
				conn.close();
				stmt = null;
				conn = null;
			} catch (java.sql.SQLException e) {
			}
		}
		return alist;
	}
	
	/**
	 * Processes one row from getDealList. It unpacks the positional columns, looks up the current
	 * handler's name, organization and duty level, and asks moduleIdAndButtonType whether the
	 * to-do is still pending; code 0 ends the call with nothing changed. Code 2 ends the current
	 * handling through EndWorkflow. Code 1 either returns a transferred item (tranType 1) or
	 * auto-submits it through updateWorkflow. After a change the BPM instance data is refreshed
	 * for the same table and record. Exceptions from the lookups, from EndWorkflow and from
	 * tranworkflow propagate to the caller.
	 */
	public void dealAutoworkflow(Object para[])throws Exception{
		WorkFlowBD workFlowBD = new WorkFlowBD();

		
		logger.debug("<-----dealAutoworkflow----->");

		// para[5] is the WORKFILETYPE column, used here as the process name. workType and
		// processType both come from WORKTYPE at index 9, and stepCount is INITSTEPCOUNT at index
		// 19, not WORKSTEPCOUNT.
		String processId= para[1]+"";
		String processName= para[5]+"";
		String curActivityId = para[17]+"";
		String curActivityName = para[18]+"";
		String tableId = para[2]+"";
		String recordId = para[3]+"";
		String workId = para[0]+"";
		String stepCount = para[19]+"";
		String workType = para[9]+"";
	    String processType = para[9]+"";
		String submitPersonId = para[6]+"";
		String submitPerson = para[7]+"";
		String submitOrgName = para[25]+"";
		String submitTime = para[8]+"";
		String isStandForWork = para[14]+"";
		String standForUserId = para[15]+"";
		String standForUserName = para[16]+"";
		String tranType = para[22]+"";
		String tranFromPersonId = para[23]+"";
		String tranFormPerson = "";
		String curemployeeId = para[4]+"";
		// getuserInfoByempId returns the name, org id, org name and converted org id string at
		// positions 0 to 3; position 2 is not needed here.
		String []empInfo = getuserInfoByempId(curemployeeId);
		String curemployeeName = empInfo[0];
		String cureOrgId = empInfo[1]+"";
		String cureorgIdString = empInfo[3] +"";
		// The duty level is handed to WorkFlowNextActivityForAuto when updateWorkflow asks for
		// next activities. It is "0" when the employee's duty has no entry in oa_duty.
		String userdutyLevel  = getEmpDutyLevel(curemployeeId);
		String curTransactType = para[21]+"";
		String emergence = para[20]+"";
		String toMainFile = para[24]+"";
		String isForkTask = para[26]+"";
		String forkStepCount = para[27]+"";
		String forkId = para[28]+"";
		String fromforkActivityId = para[29]+"";

		String docTitle = "";
		String titleFieldName = "";
		String commField = "";
//		  提醒字段的值
		ProcessBD processBD = new ProcessBD();
		// The reminder value is read only when the configured remind field contains an S, because
		// getRemindValue separates the field list on S pairs.
		String remindField = processBD.getRemindField(processId);  
		String remindFieldValue = "";
		if (remindField.indexOf("S")<0) 
			remindFieldValue = "";
		else 
			remindFieldValue = getRemindValue(remindField, recordId,tableId);

		String moduleId = "";
		String checkButtonType = "0";  //  0   退出   1	修改   2	完成
		// Returns {moduleId, buttonType}. Button type 0 means the to-do row for this work id is no
		// longer pending, so the early return avoids acting on work that was already handled.
		String[] moduleId_ButtonType = 
			moduleIdAndButtonType(processId, tableId, recordId, stepCount, workId, curTransactType,isForkTask,forkStepCount,forkId);
		moduleId = moduleId_ButtonType[0]+"";
		checkButtonType = moduleId_ButtonType[1];         
		//检查是否已处理，如果没有，则继续处理，否则跳出本循环继续下次循环处理
		if(checkButtonType.equals("0")) return ;
		// Defaults for the next-activity settings. updateWorkflow overwrites its own copies once
		// it picks a next activity, but EndWorkflow sends these values unchanged, so an end always
		// reports next activity 0 with a full-width space as its name and no deadline (-1).
		String nextTransactType = "1";
		String mainNextActivityId = "0";
		String mainNextActivityName = "　";
		String mainAllowStandFor = "0";
		String mainAllowCancel = "0";
		String mainPressType = "0";
		String mainDeadLineTime = "-1";
		String mainPressMotionTime = "-1";
		String mainAllowTransition = "-1";
		String dealTips = "";
		
		String activityClass = "";
		String subProcType = "";
		// Only the first entry of the returned list is used. Index 0 holds the activity class,
		// which decides whether updateWorkflow sends the work back to the previous step (class 3),
		// and index 2 holds the sub-process type.
		List include_actiClassList = 
			workFlowBD.getActivityClass_multi(tableId,recordId,curActivityId);
		String []  include_actiClass =	(String[])include_actiClassList.get(0);
		activityClass = include_actiClass[0];
		subProcType =  include_actiClass[2];
		WorkflowCommon workflowCommon = new WorkflowCommon();
		Map  commFieldMap=
			workflowCommon.getCurActivityCommField(curActivityId,tableId,recordId,workId);
		 // The comment field is taken only when it is present and is not empty, -1 or NULL in any
		 // letter case. Otherwise commField stays empty and the deal-with calls get no
		 // commentField key.
		 if( commFieldMap!=null && commFieldMap.get("actiCommField") != null 
			         && !(commFieldMap.get("actiCommField").toString().equals(""))
			           && !(commFieldMap.get("actiCommField").toString().equals("-1"))
			           && !(commFieldMap.get("actiCommField").toString().toUpperCase().equals("NULL"))
			)
		 {
			 commField = commFieldMap.get("actiCommField").toString();
		 }
			 
       // This map is the only carrier of state between dealAutoworkflow and the handlers.
       // updateWorkflow, tranworkflow, complete and EndWorkflow read it by these key names, and
       // because they append "" to each get, a renamed or missing key reads as the string null in
       // the callee instead of failing.
       Map map = new HashMap();
		 	map.put("processId",processId);
		 	map.put("processName",processName);
			map.put("curActivityId",curActivityId);
			map.put("curActivityName",curActivityName);
			map.put("tableId",tableId);
			map.put("recordId",recordId);
			map.put("workId",workId);
			map.put("stepCount",stepCount);
			map.put("workType",workType);
			map.put("processType", processType);
			map.put("submitPersonId",submitPersonId);
			map.put("submitPerson",submitPerson);
			map.put("submitOrgName",submitOrgName);
			map.put("submitTime",submitTime);
			map.put("isStandForWork",isStandForWork);
			map.put("standForUserId",standForUserId);
			map.put("standForUserName",standForUserName);
			map.put("tranType",tranType);
			map.put("tranFromPersonId",tranFromPersonId);
			map.put("tranFormPerson",tranFormPerson);
			map.put("curemployeeId",curemployeeId);
			map.put("cureOrgId",cureOrgId);
			map.put("curemployeeName",curemployeeName);
			map.put("cureorgIdString",cureorgIdString);
			map.put("userdutyLevel",userdutyLevel);
			map.put("curTransactType",curTransactType);
			map.put("toMainFile",toMainFile);
			map.put("docTitle",docTitle);
			map.put("titleFieldName",titleFieldName);
			map.put("commField",commField);
			
			map.put("nextTransactType",nextTransactType);
			map.put("mainNextActivityId",mainNextActivityId);
			map.put("mainNextActivityName",mainNextActivityName);
			map.put("mainAllowStandFor",mainAllowStandFor);
			map.put("mainAllowCancel",mainAllowCancel);
			map.put("mainPressType",mainPressType);
			map.put("mainDeadLineTime",mainDeadLineTime);
			map.put("mainPressMotionTime",mainPressMotionTime);
			map.put("mainDeadLineTime",mainDeadLineTime);
			map.put("mainAllowTransition",mainAllowTransition);
			map.put("emergence",emergence);
			
			map.put("dealTips",dealTips);
			
			map.put("activityClass",activityClass);
			map.put("subProcType",subProcType);
			map.put("remindFieldValue",remindFieldValue);
			map.put("moduleId",moduleId);
			
			map.put("isForkTask",isForkTask);
			map.put("forkStepCount",forkStepCount);
			map.put("forkId",forkId);
			map.put("fromforkActivityId",fromforkActivityId);
			logger.debug("checkButtonType----->"+ checkButtonType);
			logger.debug("tranType----->"+ tranType);
			// The BPM refresh after EndWorkflow runs whatever endWorkflowButton returned, because
			// EndWorkflow reports no result; a negative result only means no log is written.
			if(checkButtonType.equals("2")) {
				 EndWorkflow(map);
				 BPMInstanceBD bd  =  new BPMInstanceBD();
				 bd.updateNowInfo_workFlow(new Long(tableId),new Long(recordId));
			}
			//正常处理:转办或提交处理
		 if(checkButtonType.equals("1"))
		  {
		     // A transfer return counts as successful once tranworkflow finishes without throwing,
		     // since it returns nothing. A submit result comes from updateWorkflow, which returns
		     // false when it completes the process at an end node, so the BPM refresh is skipped
		     // on that path.
		     boolean result = false;
		     if("1".equals(tranType)){
					tranworkflow(map);
			   result = true;
		     }else{
		    	 logger.debug("开始   updateWorkflow");
		    result =  updateWorkflow(map);
		    logger.debug("结束  updateWorkflow");
		     }
		     if(result)
		     {
		    	 logger.debug("开始    BPMInstanceBD  updateNowInfo_workFlow");
		    	   BPMInstanceBD  bd= new BPMInstanceBD();
		    	   bd.updateNowInfo_workFlow(new Long(tableId),new Long(recordId));
		     }
		 }
	}

	/**
	 * Auto-submits the to-do to one next activity. It picks the target (the previous activity for
	 * activity class 3, otherwise the default among the candidate next activities), resolves
	 * handler IDs by the participant type, keeps only active, undeleted employees and calls
	 * transWorkflowButton with a positional parameter array. It returns true only when that call
	 * succeeds. Any exception is logged and the current result is returned, so a failure after a
	 * successful submit still reports true.
	 */
	private boolean updateWorkflow(Map map)
	{
		logger.debug("updateWorkflow:开始");
		boolean updateWorkflowResult = false;
		WorkFlowBD workFlowBD = new WorkFlowBD();
		WorkFlowFormBD workFlowFormBD = new WorkFlowFormBD();
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		
		WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();
		
		try{
			
	       //下一个步骤
	  		ActivityVO activityVO = null;
	  		List activityList = new ArrayList();
	  		
	  		String processId = map.get("processId") + "";
	  		String processName = map.get("processName") + "";
	  		
	  		String curActivityId = map.get("curActivityId") + "";
	  		String curActivityName = map.get("curActivityName") + "";
	  		
	  		String tableId = map.get("tableId") + "";
	  		String recordId = map.get("recordId") + "";
	  		String workId = map.get("workId") + "";
	  		String stepCount = map.get("stepCount") + "";
	  		
	  		String workType = map.get("workType") + "";
	  		logger.debug("workType----->"+ workType);
	        String processType = map.get("processType") + "";
	  		String submitPersonId = map.get("submitPersonId") + "";
	  		String submitPerson = map.get("submitPerson") + "";
	  		String submitOrgName = map.get("submitOrgName") + "";
	  		String submitTime = map.get("submitTime") + "";
			String isStandForWork = map.get("isStandForWork") + "";
			String standForUserId = map.get("standForUserId") + "";
			String standForUserName = map.get("standForUserName") + "";
			
			String tranType = map.get("tranType") + "";
			logger.debug("tranType----->"+ tranType);
			String tranFromPersonId = map.get("tranFromPersonId") + "";
			logger.debug("tranFromPersonId----->"+ tranFromPersonId);
			String tranFormPerson = map.get("tranFormPerson") + "";
			logger.debug("tranFormPerson----->"+ tranFormPerson);

			String curemployeeId = map.get("curemployeeId") + "";
			logger.debug("curemployeeId----->"+ curemployeeId);
			String curemployeeName = map.get("curemployeeName") + "";
			logger.debug("curemployeeName----->"+ curemployeeName);
			String cureOrgId = map.get("cureOrgId") + "";
			String cureorgIdString = map.get("cureorgIdString") + "";
			String userdutyLevel  = map.get("userdutyLevel")+ "";
			String curTransactType = map.get("curTransactType") + "";
			String toMainFile = map.get("toMainFile") + "";
			String docTitle = map.get("docTitle") + "";
	  		String titleFieldName = map.get("titleFieldName") + "";
			logger.debug("titleFieldName----->"+ titleFieldName);
	  		
	        String commField = map.get("commField") + ""; //意见区 commentField
	        
	        String nextTransactType = map.get("nextTransactType") + "";
	        
	        String mainNextActivityId = map.get("mainNextActivityId") + "";
	        String mainNextActivityName = map.get("mainNextActivityName") + "";
	        String mainAllowStandFor = map.get("mainAllowStandFor") + "";
	        String mainAllowCancel = map.get("mainAllowCancel") + "";
	        String mainPressType = map.get("mainPressType") + "";
	        String mainDeadLineTime = map.get("mainDeadLineTime") + "";
	        String mainPressMotionTime = map.get("mainPressMotionTime") + "";
	        String mainAllowTransition = map.get("mainAllowTransition") + "";
	        String emergence  = map.get("emergence") + ""; //紧急程度
	        String dealTips = map.get("dealTips")+"";
	        String activityClass = map.get("activityClass")+"";
			logger.debug("activityClass----->"+ activityClass);
	        String subProcType = map.get("subProcType")+"";
	        String remindFieldValue = map.get("remindFieldValue")+"";
	        String moduleId = map.get("moduleId")+"";
	        
	        String  curIsForkTask = map.get("isForkTask")+"";

	        String forkStepCount = map.get("forkStepCount")+"";
	        String forkId = map.get("forkId")+"";
	        // The next task inherits the current fork flag; toJoinActivityId below is always 0 on
	        // this path.
	        String nextIsForkTask = curIsForkTask;
	        String fromforkActivityId = map.get("fromforkActivityId")+"";
	        
	        String toJoinActivityId  = "0";
			// An array holding one empty string marks that no handler is resolved yet. The final
			// check treats {""} like an empty array: both end the method without submitting.
			String[] mainTransactUser = {""}; //下一节点办理人id
			String mainNeedPassRound = "";
			String[] mainPassRoundUser = {""};
			String pressDealType = "0";
			String pressMotionTimeType = "0";

			String selectUser = "";
			String selectUserName = "";

			//如果是返回上一节点，就不考虑下一节点
			if( "3".equals(activityClass)) {
				//取得返回节点
				 NewWorkflowUtil newUtil = new NewWorkflowUtil();
				 // Activity class 3 sends the work back. The target and its handlers come straight
				 // from NewWorkflowUtil for this step count, selectUser stays empty so the
				 // ORG_EMPLOYEE filter below is bypassed, and pressDealType and
				 // mainAllowTransition keep their defaults. A step count that does not parse
				 // throws and is handled by the outer catch.
				 ActivityVO newactivityVO = newUtil.getPreActivity(tableId,recordId,curActivityId,Integer.parseInt(stepCount));
				 mainNextActivityId = String.valueOf(newactivityVO.getId());
				 mainNextActivityName = newactivityVO.getName();
				 mainTransactUser = newUtil.getPreActivityUser(tableId,recordId,curActivityId,Integer.parseInt(stepCount));
				 mainPressType = String.valueOf(newactivityVO.getPressType());
				 mainDeadLineTime = String.valueOf(newactivityVO.getDeadlineTime());
				 mainPressMotionTime = String.valueOf(newactivityVO.getPressMotionTime());
				 mainAllowStandFor = String.valueOf(newactivityVO.getAllowStandFor());
				 mainAllowCancel = String.valueOf(newactivityVO.getAllowcancel());
				 
				}
			else{	
				 
				 String stepType = workFlowBD.getActivityType(curActivityId,tableId, recordId);
			     logger.debug("stepType----->"+ stepType);
				  
				 if(stepType.equals("1")){ 				
				  	//得到可能的下步办理的节点
					activityList = workFlowBD.getAllNextActivity(tableId,recordId,curActivityId);
				 } 
				 else{
					 
					 WorkFlowNextActivityForAuto nextAuto = new WorkFlowNextActivityForAuto();
					 activityList = nextAuto.getNewProceedNextActi(curActivityId,tableId,recordId,
										moduleId,submitPersonId,isStandForWork,standForUserId, 
										userdutyLevel,tranFromPersonId,curemployeeId, submitOrgName);
					 					  
				 }
		         ActivityVO nextActivityVO = null;
			    // Without any candidate next activity nothing can be auto-submitted, so the method
			    // returns false and the caller skips the BPM refresh.
			    if(activityList != null && activityList.size()>0)
			    	logger.debug("activityList.size()----->"+ activityList.size());
			    else
			    	return false;
		    	   // The first candidate is the fallback, and any candidate whose id equals its
		    	   // own default-activity value replaces it, so the last such match wins. For
		    	   // example, candidates with ids 5 and 7 that both give 7 as default yield 7;
		    	   // with no match, 5 is used.
		    	   for(int i=0;i<activityList.size();i++){
						  	activityVO = (ActivityVO)activityList.get(i);
						  	logger.debug("activityVO.getBeginEnd()----->"+ activityVO.getBeginEnd());
						  	logger.debug("activityVO.getId()----->"+ activityVO.getId());
						  	logger.debug("activityVO.getDefaultActivity()----->"+ activityVO.getDefaultActivity());
						  	logger.debug("activityVO.getName()----->"+ activityVO.getName());
						  	
						  	// An end activity (beginEnd 2) is given id 2 and the end-activity name
						  	// before the default comparison, so every later step sees a uniform
						  	// end node whatever the stored id was.
						  	if(activityVO.getBeginEnd() == 2){						  		
						  		activityVO.setId(Long.parseLong("2"));
								activityVO.setName("结束活动");
							  }
						  	
						  	if(i==0) nextActivityVO = activityVO;
							if((activityVO.getId()+"").equals(activityVO.getDefaultActivity())) 
								nextActivityVO = activityVO;
		    		  }
					  
					 //没有可走的下一个活动点时退出
					 if(nextActivityVO == null)return false;
					 // Next activities of class 4 or 5 are never auto-submitted; the method
					 // returns before changing anything, so the to-do stays as it was.
					 if(nextActivityVO.getActivityClass() == 4 || nextActivityVO.getActivityClass() == 5)return false;
					//若到结束节点
					if(nextActivityVO.getBeginEnd() == 2)
					{
						 // Reaching an end node completes the whole process instead of submitting.
						 // Returning false afterwards means dealAutoworkflow does not refresh the
						 // BPM state on this path.
						 complete(map);
						 return false;
					}
					
					// The chosen activity's own settings replace the defaults from
					// dealAutoworkflow and are passed on in the submit array below.
					mainNextActivityId = nextActivityVO.getId()+"";
					logger.debug("mainNextActivityId----->"+ mainNextActivityId);
					mainNextActivityName = nextActivityVO.getName() == null?"":nextActivityVO.getName();
					logger.debug("mainNextActivityName----->"+ mainNextActivityName);
					mainAllowStandFor = nextActivityVO.getAllowStandFor() + "";
					mainAllowCancel = nextActivityVO.getAllowcancel() + "";
					mainPressType = nextActivityVO.getPressType() + "";
					mainDeadLineTime = nextActivityVO.getDeadlineTime() + "";
					mainPressMotionTime = nextActivityVO.getPressMotionTime() + "";
					mainAllowTransition = nextActivityVO.getAllowTransition() + "";
					pressDealType = nextActivityVO.getPressDealType() + "";
					pressMotionTimeType = nextActivityVO.getPressMotionTimeType() + "";	           				    
					int nextparticipantType = -1;
					logger.debug("processType----->"+ processType);           
			    	
					// For process type 0 no handler is resolved: selectUser stays empty and
					// mainTransactUser stays {""}, so the method ends without submitting and
					// returns false.
					if("0".equals(processType)){
					}
					else
					{
					 WorkVO vo = new  WorkVO();
		             // getProcActiUser returns the participant settings of the next activity.
		             // Index 0 is the participant type that selects one of the branches below, and
		             // index 18 carries the role or duty value some branches pass on. A null type
		             // means nothing usable is set, so auto-submit stops.
		             String nextUser[] = workFlowFormBD.getProcActiUser(tableId,recordId,mainNextActivityId);
		             //如果设置错误，比如经办角色没有人，退出自动提交
		             if(nextUser[0]==null)
 		            	 return false; 
			    	 nextparticipantType = Integer.parseInt(nextUser[0]); 
			    	 
 					 logger.debug("nextUser[0]----->"+ nextUser[0]);
			    	 if(nextUser[0] != null && nextUser[0].equals("6")){//角色
			    		     String personUserId = submitPersonId;     
						  String nextUser18 = nextUser[18] + "";	    		  
			    		  if(nextUser18.indexOf("and")>0)
     		              {
			    			  // 角色值为 -5 或 -6 时，改用代办人、当前处理人或转办人取角色人员
				        	  String[] nextUser18Arr = nextUser18.split("and");
				        	  String roleOrg6  = new StringBuilder().append(nextUser18Arr[1].toString()).toString();
			    			  if(roleOrg6.indexOf("|")>=0){
					        		String[] roleOrg6Arr = roleOrg6.split("\\|");
					        		roleOrg6 = roleOrg6Arr[0];
				    			  }
				        	  
					        	if( roleOrg6.equals("-5") ||  roleOrg6.equals("-6") )   		  	
					        	{
					        		if((standForUserId == null || "null".equals(standForUserId)) 
											|| ("0".equals(standForUserId) ) ){
					        			personUserId = curemployeeId;
					        			}else{
					        				personUserId = standForUserId;										
											}
									//取转办人
									if((tranFromPersonId == null || "null".equals(tranFromPersonId)) 
											|| ("-1".equals(tranFromPersonId) ) 
											){										
											}
									else{			
											 personUserId = tranFromPersonId;					
										 }
					        	}
					        	 
     			    	  }
			    	
			    		// Candidate rows are {id, name}. IDs and names are joined with commas in
			    		// the same order, so selectUser and selectUserName stay aligned, and one
			    		// trailing comma is cut. Rows (101,A) and (102,B) give 101,102 and A,B.
			    		List candidate = workFlowBD.getRoleUserIDAndName(nextUser[18],personUserId);
						if(candidate != null && candidate.size() > 0)
						 {
					     Object tmp[];
					     for(int i=0; i<candidate.size(); i++)
					     {
					    	 tmp = (Object[])candidate.get(i);
						     selectUser += (tmp[0]+",");
						     selectUserName += (tmp[1]+",");							    		  	
					      }
					     if(selectUser.indexOf(",") != -1)
					      {
						     selectUser = selectUser.substring(0,selectUser.length()-1);
						     selectUserName = selectUserName.substring(0,selectUserName.length()-1);
					      }
					   }
			    	 }	
			    	   
			    	 // Type 5 hands the work to the process submitter directly, with no lookup;
			    	 // the submitter's name is reused for the log.
			    	 if(nextUser[0] != null && nextUser[0].equals("5")){
			    		 //拟稿人，即流程启动人
						  selectUser = submitPersonId;
						  selectUserName = submitPerson;						  
						  }
					if(nextUser[0] != null && nextUser[0].equals("0")){
						 //拟稿人的上级领导者 	
							 logger.debug("submitPersonId--流程启动人的上级领导--->"+ submitPersonId);
		    				 List leaderList = workFlowBD.getLeaderList(submitPersonId);
		    				 for(int i=0 ;i < leaderList.size() ; i++)
				               	 {
		            			 Object tmp[] = (Object[])leaderList.get(i);
			    				 selectUser += (tmp[0]+",");
			    				 selectUserName += (tmp[1]+",");
				    			 }
			    				 if(selectUser.indexOf(",") != -1)
			    				  {
			     					  selectUser = selectUser.substring(0,selectUser.length()-1);
			     					  selectUserName = selectUserName.substring(0,selectUserName.length()-1);
					    			  }
					        	}
		    	      if(nextUser[0] != null && nextUser[0].equals("7")){                    
					        List leaderList = null;
						    //前一活动办理人的上级领导者
							logger.debug("standForUserId--上一活动办理人的上级领导--->"+ standForUserId);
														 	   
						    	   if(standForUserId!=null && !"null".equals(standForUserId)&& !"0".equals(standForUserId)&& !"".equals(standForUserId))
						    	   {
						    		     leaderList = workFlowBD.getLeaderList(standForUserId);
						    	    }else//获取当前人的领导
						    	    {
						    	    	leaderList = workFlowBD.getLeaderList(curemployeeId);
						    		 }
                                       
						    	   if(tranFromPersonId!=null && !"null".equals(tranFromPersonId)&& !"-1".equals(tranFromPersonId)&& !"".equals(tranFromPersonId)){				    	        
												//	取转办人的领导 
												leaderList = workFlowBD.getLeaderList(tranFromPersonId);
								    }
						    	  	for(int i=0 ;i < leaderList.size() ; i++)
				               		{
				            	     Object tmp[] = (Object[])leaderList.get(i);
					    			 selectUser += (tmp[0]+",");
					    			 selectUserName += (tmp[1]+",");
					    			}
					    		
					    		if(selectUser.indexOf(",") != -1)
					    		{
					    			selectUser = selectUser.substring(0,selectUser.length()-1);
					    			selectUserName = selectUserName.substring(0,selectUserName.length()-1);
					    		}
					    		}
					    	//上一活动当前承办人的上级领导者 
					    	if(nextUser[0] != null && nextUser[0].equals("11")){					
					    		// Type 11 builds a WorkVO with only the process, table, record and
					    		// current activity ids; that is all getFrontActivityOper receives
					    		// to produce the candidate rows.
					    		vo.setProcessId(Long.valueOf(processId));
						    	vo.setTableId(Long.valueOf(tableId));
					    	    vo.setRecordId(Long.valueOf(recordId));
						    	vo.setActivity(Long.valueOf(curActivityId));
					        	List candidate = workFlowButtonBD.getFrontActivityOper(vo);
					    		for(int i=0 ;i < candidate.size() ; i++)
					    		{
											    	Object tmp[] = (Object[])candidate.get(i);
									selectUser += (tmp[0]+",");
									selectUserName += (tmp[1]+",");	
									}
						    		if(selectUser.indexOf(",") != -1)
						    		{
							    		selectUser = selectUser.substring(0,selectUser.length()-1);
							    		selectUserName = selectUserName.substring(0,selectUserName.length()-1);
							    	  }
							    }
					    	//当前处理人部门的领导
					    	if(nextUser[0] != null && nextUser[0].equals("10")){
					    		// Type 10 reads the managers of the current handler's organization
					    		// through getLeaderListByOrgId_list, while type 15 below reads
					    		// that same organization's charge leaders through
					    		// getChargeLeaderListByOrgId_list.
					    		List candidate = getLeaderListByOrgId_list(cureOrgId);
					    		for(int i=0; i<candidate.size(); i++)
					    			{
							    	  Object tmp[] = (Object[])candidate.get(i);
							    		selectUser += (tmp[0]+",");
							    		selectUserName += (tmp[1]+",");
							    		}
					    	if(selectUser.indexOf(",") != -1)
					    		{
						    		selectUser = selectUser.substring(0,selectUser.length()-1);
						    		selectUserName = selectUserName.substring(0,selectUserName.length()-1);
							    	}	
							}
					    	//主管领导
					    	if(nextUser[0] != null && nextUser[0].equals("15")){
							List candidate = getChargeLeaderListByOrgId_list(cureOrgId);
							for(int i=0; i<candidate.size(); i++)
							   {
						    	 Object tmp[] = (Object[])candidate.get(i);
						    	 selectUser += (tmp[0]+",");
						    	 selectUserName += (tmp[1]+",");
							   }
						    	if(selectUser.indexOf(",") != -1)
						  		{
							    	selectUser = selectUser.substring(0,selectUser.length()-1);
							    	selectUserName = selectUserName.substring(0,selectUserName.length()-1);
								}	
							}
	        	     if(nextUser[0] != null && nextUser[0].equals("14"))               
					    {
				    	 // Type 14 passes the submitter and the index-18 value to
				    	 // getLeaderByDutyLevelAndOrg. A null or empty result leaves selectUser
				    	 // empty, and the check after the branches then ends the attempt.
				    	 List candidate = workFlowButtonBD.getLeaderByDutyLevelAndOrg(submitPersonId,nextUser[18]);
						 if(candidate!=null && candidate.size()>0){        
		    		            for(int i=0; i<candidate.size(); i++){	
						    	
		    		            	Object tmp[] = (Object[])candidate.get(i);
		    		            	selectUser += (tmp[0]+",");
				                    selectUserName += (tmp[1]+",");
		    		            	      
						    	 }
				                    if(selectUser.indexOf(",") != -1){
			                            selectUser = selectUser.substring(0,selectUser.length()-1);
				                        selectUserName = selectUserName.substring(0,selectUserName.length()-1);
 				                     }
						    		        
			                    }			 
					     }          
					    	// 发起人所在部门的领导
   	        		    if(nextUser[0] != null && nextUser[0].equals("18"))
	               	 {
		             // Types 18 and 19 work from the submitter's organization: the first row of
		             // getUserInfo holds it at index 8, and its managers (18) or charge leaders
		             // (19) become the candidates.
		             UserBD userbd = new UserBD();
		    	 	 List orgList = userbd.getUserInfo(new Long(submitPersonId));
		    	   	Object[] orginfoObj = (Object[])orgList.get(0);
		    	    
		    	   	 String orgInfoId = orginfoObj[8]+"";//该人的主部门
		    		 List candidate = getLeaderListByOrgId_list(orgInfoId);
		    		for(int i=0; i<candidate.size(); i++)
		    		{
		    			  Object tmp[] = (Object[])candidate.get(i);
		    			  selectUser += (tmp[0]+",");
		    			  selectUserName += (tmp[1]+",");
		    		 }
		    		  if(selectUser.indexOf(",") != -1)
		    		  {
		    			selectUser = selectUser.substring(0,selectUser.length()-1);
		    			selectUserName = selectUserName.substring(0,selectUserName.length()-1);
		    		  }	
		    	}
        		   
	            if(nextUser[0] != null && nextUser[0].equals("19"))               
	               {//发起人的分管领导
		          	 UserBD userbd = new UserBD();
		    	 	 List orgList = userbd.getUserInfo(new Long(submitPersonId));
		    	   	Object[] orginfoObj = (Object[])orgList.get(0);
		    	    
		    	   	 String orgInfoId = orginfoObj[8]+"";//该人的主部门
		    		 List candidate = getChargeLeaderListByOrgId_list(orgInfoId);
		    		for(int i=0; i<candidate.size(); i++)
		    		{
		    			  Object tmp[] = (Object[])candidate.get(i);
		    			  selectUser += (tmp[0]+",");
		    			  selectUserName += (tmp[1]+",");
		    		 }
		    		  if(selectUser.indexOf(",") != -1)
		    		  {
		    			selectUser = selectUser.substring(0,selectUser.length()-1);
		    			selectUserName = selectUserName.substring(0,selectUserName.length()-1);
		    		  }	
		    	}
    					
			    			logger.debug("selectUser----->"+ selectUser);
    						// When no branch produced a candidate, auto-submit stops here, before
    						// any database change.
    						if(selectUser == null || selectUser.equals("") 
    							||selectUser.equals("null") || selectUser.length()<1){
    						updateWorkflowResult = false;
    						return false;
    					    }
				}
			
				// The candidate IDs are queried again so that only active, undeleted employees
				// become handlers. If the query fails the array becomes empty, and the length
				// check below ends the method with false.
				if(selectUser!=null &&  ! selectUser.equals("") )
				{
					 DbOpt dbopt = null;
					 try{
					 dbopt = new DbOpt();
					 mainTransactUser = dbopt.executeQueryToStrArr1("select EMP_ID from ORG_EMPLOYEE where USERISACTIVE=1 and USERISDELETED<>1 and EMP_ID in (" + selectUser + ")");
					 dbopt.close();
					 }catch(Exception eee)  {mainTransactUser = new String[0];}
					 finally{ try{dbopt.close();}catch(java.sql.SQLException e){}}
					 
				}
				
			 }
			//mainTransactUser.length 可能为 0，需检查
			if(mainTransactUser != null && mainTransactUser.length > 0){
			  // Submission goes ahead only when at least one handler is present and the array is
			  // not the single-empty-string placeholder.
			  if(!(mainTransactUser.length == 1 && 
						(mainTransactUser[0]==null || mainTransactUser[0].toString().equals("")))){
					 
						// The deal-with map records the automatic comment and the chosen next
						// activity for transWorkflowButton; commentField is added only when the
						// current activity has a comment field.
						Map dealwithMap = new HashMap();
						dealwithMap.put("tableId",tableId);
						dealwithMap.put("recordId",recordId);
						dealwithMap.put("curActivityName",curActivityName);
						dealwithMap.put("curActivityId",curActivityId);
						dealwithMap.put("userId",curemployeeId);
						dealwithMap.put("orgIdString",cureorgIdString);
						dealwithMap.put("comment","自动跳转");
						dealwithMap.put("commentContentType","0");
						dealwithMap.put("nextActivityName",mainNextActivityName);
						dealwithMap.put("nextActivityId",mainNextActivityId);
						dealwithMap.put("stepCount",stepCount);
						dealwithMap.put("isStandForWork",isStandForWork);
						dealwithMap.put("standForUserId",standForUserId);
						dealwithMap.put("activityClass",activityClass);
						dealwithMap.put("subProcWorkId","");
						if(commField != null && !commField.equals("")){
							dealwithMap.put("commentField",commField);
							}
						dealwithMap.put("userScope","");
						dealwithMap.put("scopeId","");	
						dealwithMap.put("modiCommentId","");	
						//不催办时不设期限
						switch(Integer.parseInt(mainPressType)){
						// A press type of 0 means no reminders, so the deadline and reminder times
						// are forced to -1. A press type that is not a number throws and is
						// handled by the outer catch.
						case 0:
								mainDeadLineTime = "-1"; mainPressMotionTime = "-1";break;
							}
						nextTransactType = "1";
						// The next activity's transact type is used only when it is exactly one
						// character long; null or longer values fall back to 1.
						String stup_transactType = workFlowBD.getTransactType(tableId, recordId,mainNextActivityId);
						if(stup_transactType!=null && stup_transactType.length()==1)
						nextTransactType = stup_transactType;
						else
							nextTransactType = "1";					
						// String array read by position, so order matters: next activity name and
						// id, work id, deadline and reminder time, current activity, then the
						// flags, handler and fork values down to toJoinActivityId. Adding a value
						// anywhere but the end shifts every later field.
						String []para = {
							mainNextActivityName,mainNextActivityId,
							workId,mainDeadLineTime,
							mainPressMotionTime,curActivityId,
							mainAllowCancel,stepCount,
							remindFieldValue,curTransactType,
							toMainFile,mainAllowStandFor,
							isStandForWork,curemployeeId,
							standForUserId,standForUserName,
							activityClass,subProcType,
							docTitle,emergence,
							nextTransactType,dealTips,
							pressDealType,curemployeeName,pressMotionTimeType,
							curIsForkTask, forkStepCount, forkId,
							nextIsForkTask, fromforkActivityId,toJoinActivityId 
								};
						  Integer result = 
							wfcBD.transWorkflowButton(dealwithMap,para,mainTransactUser,mainNeedPassRound, mainPassRoundUser);
						  logger.debug("result----->"+ result);
					      // A negative result leaves updateWorkflowResult false and writes no
					      // logs.
					      if(result.intValue() < 0)
					      {
					    	  logger.debug(" result----->  失败 ");
					      }
					      else
					      {
						      //记录处理记录
						     updateWorkflowResult = true;
						     WorkLogVO workLogVO = new WorkLogVO();
					        // For a return (class 3) selectUserName was never filled, so the
					        // receiver names are looked up from the handler IDs instead; other
					        // submits reuse the names gathered together with the candidate IDs.
					        if("3".equals(activityClass)){						            
						            workLogVO.setSendUserId(curemployeeId );
						            workLogVO.setSendUserName(curemployeeName);
						            workLogVO.setSendAction("自动跳转返回上一节点" );
						            String tmpUser = "0";
						            for(int i=0;i<mainTransactUser.length;i++){
						            tmpUser += (mainTransactUser[i] + ",");
						            }
						            if(tmpUser.endsWith(",") ){
						            tmpUser= tmpUser.substring(0, tmpUser.length()-1);
						            }
						            tmpUser = new  UserBD().getUserNameById(tmpUser);
						            if(tmpUser.endsWith(",") ){
								            tmpUser= tmpUser.substring(0, tmpUser.length()-1);
								            }
						            workLogVO.setReceiveUserName(tmpUser);
						            workLogVO.setProcessId(processId);
						            workLogVO.setTableId(tableId);
						            workLogVO.setRecordId(recordId);
						            workLogVO.setDomainId("0");
						        }else{
					            workLogVO.setSendUserId(curemployeeId );
					            workLogVO.setSendUserName(curemployeeName);
					            workLogVO.setSendAction("自动跳转送" + mainNextActivityName);
					            workLogVO.setReceiveUserName(selectUserName);
					            workLogVO.setProcessId(processId);
					            workLogVO.setTableId(tableId);
					            workLogVO.setRecordId(recordId);
					            workLogVO.setDomainId("0");
						        }
						      	// Each successful submit writes two records: the deal-with log
						      	// through WorkFlowButtonBD and an auto-jump row through
						      	// setJumpLog, whose receive name comes from the log object just
						      	// filled.
						      	workFlowButtonBD.setDealWithLog(workLogVO);	
						      	Map logmap = new HashMap();
							  	logmap.put("processId",processId);
							  	logmap.put("processName",processName);
								logmap.put("curActivityId",curActivityId);
								logmap.put("curActivityName",curActivityName);
								logmap.put("tableId",tableId);
								logmap.put("recordId",recordId);
								logmap.put("workId",workId);
								logmap.put("stepCount",stepCount);
								logmap.put("submitPersonId",submitPersonId);
								logmap.put("submitPerson",submitPerson);
								logmap.put("submitOrgName",submitOrgName);
								logmap.put("submitTime",submitTime);
								logmap.put("isStandForWork",isStandForWork);
								logmap.put("standForUserId",standForUserId);
								logmap.put("standForUserName",standForUserName);
								logmap.put("curemployeeId",curemployeeId);
								logmap.put("curemployeeName",curemployeeName);
								logmap.put("mainNextActivityId",mainNextActivityId);
								logmap.put("mainNextActivityName",mainNextActivityName);
						      	logmap.put("receiveNameId","0");
								logmap.put("receiveName",workLogVO.getReceiveUserName());
						      	logmap.put("dealAction",  "自动跳转送"+ mainNextActivityName);
						      	setJumpLog(logmap);
					             
					      } //处理成功
				}
				return updateWorkflowResult;						

			 }else{
					updateWorkflowResult = false;
					return false;
			}
				
			
			}catch(Exception eee){
				// Any failure lands here, including a number that does not parse.
				// updateWorkflowResult is false unless the submit had already succeeded.
				System.out.println("自动提交出现异常");
				logger.error("自动提交出现异常:"+eee.getMessage());
				eee.printStackTrace();			
				return updateWorkflowResult;
			}
			
	}
	
	/**
	 * Handles a transferred to-do (tranType 1). It calls tranAutoReturn with the work id, step
	 * count, reminder value, main-file flag, title, action type, current handler and transfer
	 * data, then records an automatic comment with insertTransDealWith and writes both logs. It
	 * returns nothing and catches nothing, so a failure in any delegate propagates out of
	 * dealAutoworkflow.
	 */
	private void tranworkflow(Map map)
	{
//		转办的待办自动返回，自动走流程
		logger.debug("<-----tranworkflow----->");
		
		WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();
		
		String processId = map.get("processId") + "";
  		String processName = map.get("processName") + "";
  		
  		String curActivityId = map.get("curActivityId") + "";
  		String curActivityName = map.get("curActivityName") + "";
  		
  		String tableId = map.get("tableId") + "";
  		String recordId = map.get("recordId") + "";
  		String workId = map.get("workId") + "";
  		String stepCount = map.get("stepCount") + "";
  		
  		String workType = map.get("workType") + "";
        String processType = map.get("processType") + "";
  		String submitPersonId = map.get("submitPersonId") + "";
  		String submitPerson = map.get("submitPerson") + "";
  		String submitTime = map.get("submitTime") + "";
		String isStandForWork = map.get("isStandForWork") + "";
		String standForUserId = map.get("standForUserId") + "";
		String standForUserName = map.get("standForUserName") + "";
		
		String tranType = map.get("tranType") + "";
		String tranFromPersonId = map.get("tranFromPersonId") + "";
		String tranFormPerson = map.get("tranFormPerson") + "";

		String curemployeeId = map.get("curemployeeId") + "";
		String curemployeeName = map.get("curemployeeName") + "";
		String cureOrgId = map.get("cureOrgId") + "";
		String cureorgIdString = map.get("cureorgIdString") + "";
		String userdutyLevel  = map.get("userdutyLevel")+ "";
		String curTransactType = map.get("curTransactType") + "";
		String toMainFile = map.get("toMainFile") + "";
		String docTitle = map.get("docTitle") + "";
  		String titleFieldName = map.get("titleFieldName") + "";
  		
        String commField = map.get("commField") + ""; //意见区 commentField
        
        String nextTransactType = map.get("nextTransactType") + "";
        
        String mainNextActivityId = map.get("mainNextActivityId") + "";
        String mainNextActivityName = map.get("mainNextActivityName") + "";
        String mainAllowStandFor = map.get("mainAllowStandFor") + "";
        String mainAllowCancel = map.get("mainAllowCancel") + "";
        String mainPressType = map.get("mainPressType") + "";
        String mainDeadLineTime = map.get("mainDeadLineTime") + "";
        String mainPressMotionTime = map.get("mainPressMotionTime") + "";
        String mainAllowTransition = map.get("mainAllowTransition") + "";
        String emergence  = map.get("emergence") + ""; //紧急程度
        String dealTips = map.get("dealTips")+"";
        String activityClass = map.get("activityClass")+"";
        String subProcType = map.get("subProcType")+"";
        String remindFieldValue = map.get("remindFieldValue")+"";
        String moduleId = map.get("moduleId")+"";

				// Both values are fixed here: the action type is always tranAutoReturn and
				// transend is always 0, so the comment insert and the log-action overwrite below
				// always run.
				String actionType = "tranAutoReturn"; //处理类型
				String transend = "0"; //是否归档
				// Positional array for tranAutoReturn; the field order must match what that
				// delegate expects, and the last two entries carry the transfer type and the
				// transferor.
				String []para = {
								workId, 
								stepCount,
								remindFieldValue.toString(),
								toMainFile,
								docTitle,
								actionType,
								curemployeeId,
								tranType,tranFromPersonId
							};

					
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
	          workFlowButtonBD.tranAutoReturn(para);
					
		   // The deal-with entry names no next activity (id 0, empty name) because no next
		   // activity is chosen on this path.
		   Map dealwithMap = new HashMap();
		   dealwithMap.put("tableId",tableId);
		   dealwithMap.put("recordId",recordId);
		   dealwithMap.put("curActivityName",curActivityName);
		   dealwithMap.put("curActivityId",curActivityId);
		   dealwithMap.put("userId",curemployeeId);
		   dealwithMap.put("comment","自动跳转");
		   dealwithMap.put("commentContentType","0");
		   dealwithMap.put("nextActivityName","");
		   dealwithMap.put("nextActivityId","0");
		   dealwithMap.put("stepCount",stepCount);
		   dealwithMap.put("isStandForWork",isStandForWork);
		   dealwithMap.put("standForUserId",standForUserId);
		   
		   // Unlike updateWorkflow, this also rejects the literal text null, which is what a
		   // missing map value becomes once "" is appended.
		   if(commField != null && !commField.equals("") && !commField.equals("null")){
		   dealwithMap.put("commentField",commField);
		   }
		   
		   dealwithMap.put("commType","");
		   dealwithMap.put("userScope","");
		   dealwithMap.put("scopeId","");
		   dealwithMap.put("modiCommentId","");
		   if(!"1".equals(transend))//不在归档节点的时候，才加入意见
		   wfcBD.insertTransDealWith(dealwithMap);
						
			WorkLogVO  workLogVO = new WorkLogVO();
			workLogVO.setSendUserId(curemployeeId );
			workLogVO.setSendUserName(curemployeeName);
			workLogVO.setSendAction("转办");
			// tranFormPerson is always empty when called from dealAutoworkflow, so the receiver
			// name in the auto-jump row is empty after trimming; the work log receiver is replaced
			// by a single space below.
			String tmpUser = tranFormPerson;
	      if(tmpUser.endsWith(",") ){
	            tmpUser= tmpUser.substring(0, tmpUser.length()-1);
	            }
			workLogVO.setReceiveUserName(tmpUser);
			workLogVO.setProcessId(processId);
			workLogVO.setTableId(tableId);
			workLogVO.setRecordId(recordId);
			workLogVO.setDomainId("0");
					  
			
			//转办自动返回时改写日志动作
			if("tranAutoReturn".equals( actionType)){
				workLogVO.setSendAction("自动跳转转办自动返回");
				workLogVO.setReceiveUserName(" ");
			}
					  
					  
			workFlowButtonBD.setDealWithLog(workLogVO);		
			Map logmap = new HashMap();
		  	logmap.put("processId",processId);
		  	logmap.put("processName",processName);
			logmap.put("curActivityId",curActivityId);
			logmap.put("curActivityName",curActivityName);
			logmap.put("tableId",tableId);
			logmap.put("recordId",recordId);
			logmap.put("workId",workId);
			logmap.put("stepCount",stepCount);
			logmap.put("submitPersonId",submitPersonId);
			logmap.put("submitPerson",submitPerson);
			logmap.put("submitTime",submitTime);
			logmap.put("isStandForWork",isStandForWork);
			logmap.put("standForUserId",standForUserId);
			logmap.put("standForUserName",standForUserName);
			logmap.put("curemployeeId",curemployeeId);
			logmap.put("curemployeeName",curemployeeName);
			logmap.put("mainNextActivityId",mainNextActivityId);
			logmap.put("mainNextActivityName",mainNextActivityName);
	      	logmap.put("receiveNameId","0");
			logmap.put("receiveName",tmpUser);
	      	// The action text is read back from the log object, so it carries the overwritten
	      	// transfer-return action.
	      	logmap.put("dealAction",  "自动跳转"+ workLogVO.getSendAction());
	      	setJumpLog(logmap);
	}
	
	/**
	 * Finishes the whole process when the next activity is an end node. It inserts the automatic
	 * comment with no next activity (id 0) and sub-process work id 0, then calls completeWork.
	 * Logs are written only when completeWork returns exactly 1, and the caller returns false
	 * either way.
	 */
	private void complete(Map map)
	{
		WorkFlowBD workFlowBD = new WorkFlowBD();
		WorkFlowFormBD workFlowFormBD = new WorkFlowFormBD();
		WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
		
		WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();

		String processId = map.get("processId") + "";
   		String processName = map.get("processName") + "";
   		
   		String curActivityId = map.get("curActivityId") + "";
   		String curActivityName = map.get("curActivityName") + "";
   		
   		String tableId = map.get("tableId") + "";
   		String recordId = map.get("recordId") + "";
   		String workId = map.get("workId") + "";
   		String stepCount = map.get("stepCount") + "";
   		
   		String workType = map.get("workType") + "";
         String processType = map.get("processType") + "";
   		String submitPersonId = map.get("submitPersonId") + "";
   		String submitPerson = map.get("submitPerson") + "";
   		String submitOrgName = map.get("submitOrgName") + "";
   		String submitTime = map.get("submitTime") + "";
 		String isStandForWork = map.get("isStandForWork") + "";
 		String standForUserId = map.get("standForUserId") + "";
 		String standForUserName = map.get("standForUserName") + "";
 		
 		String tranType = map.get("tranType") + "";
 		String tranFromPersonId = map.get("tranFromPersonId") + "";
 		String tranFormPerson = map.get("tranFormPerson") + "";

 		String curemployeeId = map.get("curemployeeId") + "";
 		String curemployeeName = map.get("curemployeeName") + "";
 		String cureOrgId = map.get("cureOrgId") + "";
 		String cureorgIdString = map.get("cureorgIdString") + "";
 		String userdutyLevel  = map.get("userdutyLevel")+ "";
 		String curTransactType = map.get("curTransactType") + "";
 		String toMainFile = map.get("toMainFile") + "";
 		String docTitle = map.get("docTitle") + "";
   		String titleFieldName = map.get("titleFieldName") + "";
   		
         String commField = map.get("commField") + ""; //意见区 commentField
         
         String nextTransactType = map.get("nextTransactType") + "";
         
         String mainNextActivityId = map.get("mainNextActivityId") + "";
         String mainNextActivityName = map.get("mainNextActivityName") + "";
         String mainAllowStandFor = map.get("mainAllowStandFor") + "";
         String mainAllowCancel = map.get("mainAllowCancel") + "";
         String mainPressType = map.get("mainPressType") + "";
         String mainDeadLineTime = map.get("mainDeadLineTime") + "";
         String mainPressMotionTime = map.get("mainPressMotionTime") + "";
         String mainAllowTransition = map.get("mainAllowTransition") + "";
         String emergence  = map.get("emergence") + ""; //紧急程度
         String dealTips = map.get("dealTips")+"";
         String activityClass = map.get("activityClass")+"";
         String subProcType = map.get("subProcType")+"";
         String remindFieldValue = map.get("remindFieldValue")+"";
         String moduleId = map.get("moduleId")+"";
			
			{
								Map dealwithMap = new HashMap();
								dealwithMap.put("tableId",tableId);
								dealwithMap.put("recordId",recordId);
								dealwithMap.put("curActivityName",curActivityName);
								dealwithMap.put("curActivityId",curActivityId);
								dealwithMap.put("userId",curemployeeId);
								dealwithMap.put("comment","自动跳转");
								dealwithMap.put("commentContentType","0");
								dealwithMap.put("nextActivityName","");
								dealwithMap.put("nextActivityId","0");
								dealwithMap.put("stepCount", stepCount);
								dealwithMap.put("isStandForWork", isStandForWork);
								dealwithMap.put("standForUserId", standForUserId);
								dealwithMap.put("activityClass", activityClass);
								dealwithMap.put("subProcWorkId", "0");
								
								if(commField != null && !commField.equals("null")
										 && !commField.equals("")){
								dealwithMap.put("commentField", commField);
								}
								dealwithMap.put("userScope", "");
								dealwithMap.put("scopeId", "");
								// insertDealWith, not insertTransDealWith, records the comment
								// here, and it is called before completeWork regardless of that
								// call's result.
								wfcBD.insertDealWith(dealwithMap);
						
							//完成工作
							String []para = {
									tableId,  //0
									recordId,//1
								    curActivityId,//2
								    processName,//3
								    submitPerson,//4 
								    remindFieldValue,//5
								    curTransactType,
								    stepCount
								    ,isStandForWork
								    ,curemployeeId
								    ,standForUserId
								    ,standForUserName,
								     docTitle
							};
							 // Only a result of exactly 1 counts as success and triggers both
							 // logs; 0, negative or other values are ignored without any message.
							 Integer result = wfcBD.completeWork(para,workId );//最后一个参数是wf_work表的主键id
								if(result.intValue() == 1){
									WorkLogVO	workLogVO = new WorkLogVO();
									  workLogVO.setSendUserId(curemployeeId );
									  workLogVO.setSendUserName(curemployeeName);
									  workLogVO.setSendAction("自动跳转流程办理完毕" );
									  workLogVO.setReceiveUserName(" ");
									  workLogVO.setProcessId(processId);
									  workLogVO.setTableId(tableId);
									  workLogVO.setRecordId(recordId);
									  workLogVO.setDomainId("0");
									  workFlowButtonBD.setDealWithLog(workLogVO);	
									  
									    		Map logmap = new HashMap();
													logmap.put("processId",processId);
													logmap.put("processName",processName);
													logmap.put("curActivityId",curActivityId);
													logmap.put("curActivityName",curActivityName);
													logmap.put("tableId",tableId);
													logmap.put("recordId",recordId);
													logmap.put("workId",workId);
													logmap.put("stepCount",stepCount);
													logmap.put("submitPersonId",submitPersonId);
													logmap.put("submitPerson",submitPerson);
													logmap.put("submitOrgName",submitOrgName);
													logmap.put("submitTime",submitTime);
													logmap.put("isStandForWork",isStandForWork);
													logmap.put("standForUserId",standForUserId);
													logmap.put("standForUserName",standForUserName);
													logmap.put("curemployeeId",curemployeeId);
													logmap.put("curemployeeName",curemployeeName);
													logmap.put("mainNextActivityId",mainNextActivityId);
													logmap.put("mainNextActivityName",mainNextActivityName);
													logmap.put("receiveNameId","0");
										      			logmap.put("receiveName","");
										      			logmap.put("dealAction", "自动跳转流程办理完毕");
										      			setJumpLog(logmap);
								}
			 }
	}	 


	/**
	 * Ends the current handling when another pending to-do exists at the same step and fork
	 * (button type 2). It sends the next-activity defaults from dealAutoworkflow to
	 * endWorkflowButton and, on a result of 0 or more, logs the action with the names of all
	 * deal-with users at status 0 as receivers. It catches nothing, so delegate failures reach
	 * dealAutoworkflow.
	 */
	private void EndWorkflow(Map map)
	{
		String processId = map.get("processId") + "";
 		String processName = map.get("processName") + "";
 		
 		String curActivityId = map.get("curActivityId") + "";
 		String curActivityName = map.get("curActivityName") + "";
 		
 		String tableId = map.get("tableId") + "";
 		String recordId = map.get("recordId") + "";
 		String workId = map.get("workId") + "";
 		String stepCount = map.get("stepCount") + "";
 		
 		String workType = map.get("workType") + "";
       String processType = map.get("processType") + "";
 		String submitPersonId = map.get("submitPersonId") + "";
 		String submitPerson = map.get("submitPerson") + "";
 		String submitTime = map.get("submitTime") + "";
		String isStandForWork = map.get("isStandForWork") + "";
		String standForUserId = map.get("standForUserId") + "";
		String standForUserName = map.get("standForUserName") + "";
		
		String tranType = map.get("tranType") + "";
		String tranFromPersonId = map.get("tranFromPersonId") + "";
		String tranFormPerson = map.get("tranFormPerson") + "";

		String curemployeeId = map.get("curemployeeId") + "";
		String curemployeeName = map.get("curemployeeName") + "";
		String cureOrgId = map.get("cureOrgId") + "";
		String cureorgIdString = map.get("cureorgIdString") + "";
		String userdutyLevel  = map.get("userdutyLevel")+ "";
		String curTransactType = map.get("curTransactType") + "";
		String toMainFile = map.get("toMainFile") + "";
		String docTitle = map.get("docTitle") + "";
  		String titleFieldName = map.get("titleFieldName") + "";
  		
        String commField = map.get("commField") + ""; //意见区 commentField
        
        String nextTransactType = map.get("nextTransactType") + "";
        
        String mainNextActivityId = map.get("mainNextActivityId") + "";
        String mainNextActivityName = map.get("mainNextActivityName") + "";
        String mainAllowStandFor = map.get("mainAllowStandFor") + "";
        String mainAllowCancel = map.get("mainAllowCancel") + "";
        String mainPressType = map.get("mainPressType") + "";
        String mainDeadLineTime = map.get("mainDeadLineTime") + "";
        String mainPressMotionTime = map.get("mainPressMotionTime") + "";
        String mainAllowTransition = map.get("mainAllowTransition") + "";
        String emergence  = map.get("emergence") + ""; //紧急程度
        String dealTips = map.get("dealTips")+"";
        String activityClass = map.get("activityClass")+"";
        String subProcType = map.get("subProcType")+"";
        String remindFieldValue = map.get("remindFieldValue")+"";
        
        String  curIsForkTask = map.get("isForkTask")+"";

        String forkStepCount = map.get("forkStepCount")+"";
        String forkId = map.get("forkId")+"";
        String nextIsForkTask = curIsForkTask;
        String fromforkActivityId = map.get("fromforkActivityId")+"";
        
        String toJoinActivityId  = "0";
        
   		String moduleId = map.get("moduleId")+"";
			 Map dealwithMap = new HashMap();
				dealwithMap.put("tableId",tableId);
				dealwithMap.put("recordId",recordId);
				dealwithMap.put("curActivityName",curActivityName);
				dealwithMap.put("curActivityId",curActivityId);
				dealwithMap.put("userId",curemployeeId);
				dealwithMap.put("comment","自动跳转");
				dealwithMap.put("commentContentType","0");
				dealwithMap.put("nextActivityName",mainNextActivityName);
				dealwithMap.put("nextActivityId",mainNextActivityId);
				dealwithMap.put("stepCount",stepCount);
				dealwithMap.put("isStandForWork",isStandForWork);
				dealwithMap.put("standForUserId",standForUserId);
				dealwithMap.put("activityClass",activityClass);
				dealwithMap.put("subProcWorkId","");
				dealwithMap.put("modiCommentId","");
				if(commField != null && !commField.equals("")){
							dealwithMap.put("commentField",commField);
							}
				if(commField != null && !commField.equals("") && !commField.equals("null")){
				dealwithMap.put("commentField",commField);
				}
				WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();
				// The first 21 positions match the array updateWorkflow passes to
				// transWorkflowButton; the fork values follow directly, without dealTips,
				// pressDealType, the handler name or the press-motion type.
				String []para = {
									mainNextActivityName,
									mainNextActivityId,
									workId,
									mainDeadLineTime,
									mainPressMotionTime,
									curActivityId,
									mainAllowCancel,
									stepCount,
									remindFieldValue,
									curTransactType,
									toMainFile,
									mainAllowStandFor,
									isStandForWork,
									curemployeeId,
									standForUserId,
									standForUserName,
									activityClass,
									subProcType,
									docTitle,
									emergence,
									nextTransactType,
				                    
				                    curIsForkTask, forkStepCount, forkId,
				                    nextIsForkTask, fromforkActivityId,toJoinActivityId 
								};
							
				 Integer result = wfcBD.endWorkflowButton(dealwithMap,para);
				
				if(result.intValue() >= 0){
					   WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
						WorkLogVO workLogVO = new WorkLogVO();
					      workLogVO.setSendUserId(curemployeeId );
					      workLogVO.setSendUserName(curemployeeName);
					      workLogVO.setSendAction("自动跳转办理完毕" );
					      WorkVO workVO = new WorkVO();
					      workVO.setTableId(Long.valueOf(tableId));
					      workVO.setRecordId(Long.valueOf(recordId));
					      // Receivers are taken from index 1 of each row returned for status 0 and
					      // joined with commas, with the trailing comma removed.
					      List tmpList = workFlowButtonBD.getAllDealwithUsersByStatus(workVO,"0");
					      String tmpUser = "";
					      for(int i=0;i<tmpList.size();i++){
					      Object obj[] = (Object[])tmpList.get(i);
					      tmpUser += (obj[1] + ",");
					      }
					      if(tmpUser.endsWith(",") ){
				            tmpUser= tmpUser.substring(0, tmpUser.length()-1);
				            }
					      workLogVO.setReceiveUserName(tmpUser);
					      workLogVO.setProcessId(processId);
					      workLogVO.setTableId(tableId);
					      workLogVO.setRecordId(recordId);
					      workLogVO.setDomainId("0");
				  		workFlowButtonBD.setDealWithLog(workLogVO);	
				  		
				    		Map logmap = new HashMap();
							logmap.put("processId",processId);
							logmap.put("processName",processName);
							logmap.put("curActivityId",curActivityId);
							logmap.put("curActivityName",curActivityName);
							logmap.put("tableId",tableId);
							logmap.put("recordId",recordId);
							logmap.put("workId",workId);
							logmap.put("stepCount",stepCount);
							logmap.put("submitPersonId",submitPersonId);
							logmap.put("submitPerson",submitPerson);
							logmap.put("submitTime",submitTime);
							logmap.put("isStandForWork",isStandForWork);
							logmap.put("standForUserId",standForUserId);
							logmap.put("standForUserName",standForUserName);
							logmap.put("curemployeeId",curemployeeId);
							logmap.put("curemployeeName",curemployeeName);
							logmap.put("mainNextActivityId",mainNextActivityId);
							logmap.put("mainNextActivityName",mainNextActivityName);
				      			logmap.put("receiveNameId","0");
							logmap.put("receiveName",tmpUser);
				      			logmap.put("dealAction", "自动跳转办理完毕");
				      			setJumpLog(logmap);
				  		
				}
	}
	
	
//取得流程所属模块id,并得到当前待办的buttonType	
	private String[] moduleIdAndButtonType(String processId,String tableId,String recordId,
									   String stepCount,String workId,String curTransactType,
									   String isForkTask, String forkStepCount, String forkId)
	{
		Connection conn = null;
		java.sql.Statement stmt = null;
		String moduleId = "";
		String buttonType = "1";// 1:修改; 2:完成
		String[] result = {moduleId,buttonType};
		try
		{
		 conn = new DataSourceBase().getDataSource().getConnection();
		 stmt = conn.createStatement();
		 ResultSet rs = null;
		 rs = stmt.executeQuery("select WF_MODULE_ID from WF_PACKAGE a,WF_WORKFLOWPROCESS b where b.WF_WORKFLOWPROCESS_ID="
				 +processId +"  and a.WF_PACKAGE_ID=b.WF_PACKAGE_ID");
		 // Only the first module row is read; without one, moduleId stays empty and is passed on
		 // as such.
		 if(rs.next()) moduleId = rs.getString(1);
         rs.close();     
         
         // Matching the work id as well as table, record and step makes this an existence check
         // for the one row being processed; rows with isStandForWork 1 are excluded.
         String checksql =
        	 " select wf_work_id from EZOFFICE.wf_work where worktable_id = "+
						tableId+" and workRecord_id = "+
						recordId+" and workStepCount = "+
						stepCount+" and workstatus = 0 and isStandForWork<>1 "+
					    "   and  wf_work_id="+workId; //本条待办
		 
		rs = 
			stmt.executeQuery(checksql);
		int index= 0;
		// Only whether any row exists matters; the count is compared with 0.
		while (rs.next()) {
			index++; 
		}
		
		rs.close(); 
		 
		 if(index==0)
			 buttonType = "0"; //已找不到，已处理，退出
		 else{	
		   // Transact types 0 and 2 always continue as a normal submit, whatever other to-dos
		   // exist at the step.
		   if(curTransactType.equals("2") || curTransactType.equals("0")) 
			   buttonType = "1"; //未办理，继续修改
		   else{
			   if(curTransactType.equals("1") || curTransactType.equals("3")) 
			    { 
				   // Excluding this work id but requiring the same fork flag, fork step count and
				   // fork id finds other pending holders of the same step in the same branch; one
				   // such row is enough for type 2.
				   String sql = 
					" select wf_work_id from EZOFFICE.wf_work where worktable_id = "+tableId+
					" and workRecord_id = "+recordId+" and workStepCount = "+stepCount+
					" and workstatus = 0 and isStandForWork<>1 and wf_work_id<>"+workId+
							" and  isForkTask="+isForkTask+" and  forkStepCount="+forkStepCount+" and forkId="+forkId;
				   rs = stmt.executeQuery(sql);
				   if(rs.next()) buttonType = "2";  
				   // 同节点还有其他未办待办时，直接完成本人的办理
		       }
		   }

		 }
		 result = new String[]{moduleId,buttonType};
		}
		catch(Exception ee){ee.printStackTrace();}
		finally
		{ try{stmt.close();conn.close();}
		  catch(Exception e){} }
		return result;
	}
	
	/**
	 * Returns {name, org id, org name, org id string converted by StringSplit.splitOrgIdString
	 * with $ and _} from the first organization row linked to the employee. With no row the first
	 * three values stay empty and the converted string is built from 0; on an exception the method
	 * returns null.
	 */
	private String[] getuserInfoByempId(String empId){
		Connection conn = null;
		java.sql.Statement stmt = null;
		String empName = "";
		String orgId = "";
		String orgname = "";
		String orgidstring = "0";
		String[] result = null;
		try
		{
		 conn = new DataSourceBase().getDataSource().getConnection();
		 stmt = conn.createStatement();
		 
		 String sql = "select emp.empname,org.orgname ,org.org_id,org.orgidstring  from org_employee emp " +
		 				" , org_organization org, org_organization_user "+      
		 				" orguser   where emp.emp_id=orguser.emp_id and org.org_id=orguser.org_id "+
		 				" and    emp.emp_id="+ empId;
		 ResultSet rs = stmt.executeQuery(sql);
		 // Only the first organization link is read, so an employee in several organizations is
		 // reported with whichever row the database returns first.
		 if(rs.next()){
		 	empName = rs.getString(1);
		 	orgId = rs.getString(3);
		 	orgname = rs.getString(2);
		 	orgidstring = rs.getString(4);
		 
		 }
		 
		 rs.close(); 
		 result = new String[]{empName,orgId,orgname,StringSplit.splitOrgIdString(orgidstring,"$","_")};
		}
		catch(Exception ee){ee.printStackTrace();}
		finally
		{ try{stmt.close();conn.close();}
		  catch(Exception e){} }

		return result;

		
	}
	
	/**
	 * Reads the employee's duty name; a missing row, a NULL column or a failed query all yield an
	 * empty string.
	 */
	public String getEmpDuty(String empId) {
		String empDuty = "";

		java.sql.Connection conn = null;
		java.sql.Statement stmt = null;
		try {
			DataSourceBase dsb = new DataSourceBase();
			conn = dsb.getDataSource().getConnection();
			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(
					"select empduty from org_employee where emp_id=" + empId);
			if (rs.next()) {
				empDuty = rs.getString(1);
			}
			rs.close();
		} catch (Exception e) {
			System.out.println("----------------getEmpDuty()------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
		} finally {
			try {
				stmt.close();
				conn.close();
			} catch (SQLException e2) {
			}
		}
		// Also covers a NULL column, since getString returns null for it.
		if (empDuty == null) {
			empDuty = "";			
		}
		return empDuty;
	}
	
	/**
	 * Maps the duty name from getEmpDuty to its level in oa_duty with a bound parameter; the level
	 * stays 0 when the duty is not listed or the lookup fails. Two connections are opened in
	 * sequence, one inside getEmpDuty and one here.
	 */
	public String getEmpDutyLevel(String empId) {
		String empDuty = "";
		String empDutyLevel = "0";
		empDuty = getEmpDuty(empId);
		java.sql.Connection conn = null;
		try {
			DataSourceBase dsb = new DataSourceBase();
			conn = dsb.getDataSource().getConnection();
			PreparedStatement stmt = conn.prepareStatement("select d.dutyLevel from oa_duty d where d.dutyName=?");
			stmt.setString(1, empDuty);
			ResultSet rs = stmt.executeQuery();
			// When several duties share the name, the first row's level is used.
			if (rs.next()) {
				empDutyLevel = rs.getString(1);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			System.out.println("----------------getEmpDutyLevel()------------------");			
			e.printStackTrace();
			System.out.println("----------------------------------------------");
		} finally {
			try {conn.close();} catch (SQLException e) {}
		}
		return empDutyLevel;
	}	

	/**
	 * Lists every duty of a domain as {id, name, level} string arrays. Unlike the other lookups,
	 * it rethrows any failure after printing its message.
	 */
	public List listDutyLevel(String domainId) throws Exception {
		List list = new java.util.ArrayList();
		Connection conn = null;
		java.sql.Statement stmt = null;
		try {
			DataSourceBase dsb = new DataSourceBase();
			conn = dsb.getDataSource().getConnection();
			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("select d.duty_id,d.dutyname,d.dutyLevel from oa_duty d where d.domain_Id=" + domainId);
			while (rs.next()) {
				Object[] obj = {"", "", ""};
				obj[0] = rs.getString(1);
				obj[1] = rs.getString(2);
				obj[2] = rs.getString(3);
				list.add(obj);
			}
			rs.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		} finally {
			stmt.close();
			conn.close();
		}
		return list;
	}	
	
//取提醒字段的值	
	private String getRemindValue(String remindField,String recordId,String formId)
	{		
//		检查数据合法性		
		String remindValue = "";
		// Returns an empty string when the remind field, record id or form id is null or empty,
		// before any lookup is made.
		if(remindField == null || remindField.length() < 1
				|| remindField.toUpperCase().equals("null") || recordId == null
				|| recordId.length() < 1 || recordId.toUpperCase().equals("null")
				|| formId == null || formId.length() < 1
				|| formId.toUpperCase().equals("null"))
			return "";
		
		// Wrapping the list in S and splitting on SS separates the field names: S12SS34S becomes
		// SS12SS34SS, which splits into an empty first piece, 12 and 34, since String.split drops
		// trailing empties. Each piece is looked up through CustomFormBD, and the non-empty,
		// non-NULL values are joined with no separator.
		remindField = "S" + remindField + "S";
		String[] remindFieldArr = remindField.split("SS");
		CustomFormBD formBD = new CustomFormBD();
		for(int i=0;i<remindFieldArr.length;i++) {
			String temp = formBD.getRemindValue(remindFieldArr[i],recordId,formId);
			remindValue = remindValue + (temp == null 
							|| temp.length() < 1 || temp.toUpperCase().equals("NULL")? 
							"":temp);
		}
		
		return remindValue;
	}

	
	/**
	 * Inserts one row into wf_autoJump_info describing an automatic action, with the current
	 * database time as the jump time. Identifiers are written into the SQL text and text fields
	 * are bound; the SQL and parameter list differ by database type, so each branch's params array
	 * must match its placeholder count (12 for Oracle, 10 for MySQL and the fallback, 11 for DB2).
	 * Failures are printed and logged, never thrown.
	 */
	public void setJumpLog(Map map) {
		
		logger.debug("setJumpLog  记录 kai'sh ");
		
		java.sql.Connection conn = null;
		java.sql.Statement stmt = null;
		
		
		String databaseType = com.cytenia.common.config.SystemCommon.getDatabaseType();
		String processId = map.get("processId") + "";
		String processName = map.get("processName") + "";
		// A missing current activity id becomes 0 so the numeric column always receives a value.
		String curActivityId =   map.get("curActivityId")== null?"0":map.get("curActivityId").toString();
		String curActivityName = map.get("curActivityName") + "";
		 String tableId = map.get("tableId") + "";
		 String recordId = map.get("recordId") + "";
	 	 String workId = map.get("workId") + "";
	     String stepCount = map.get("stepCount") + "";
	
		 String submitPersonId = map.get("submitPersonId") + "";
		 String submitPerson = map.get("submitPerson") + "";
		 String submitTime = map.get("submitTime") + "";
		 // A submit time with a fractional part loses its last five characters; text ending in
		 // 10:15:30.0 is left ending in 10:15, so the seconds are cut as well.
		 if(submitTime!=null && submitTime.indexOf(".")>0)
			 submitTime = submitTime.substring(0,submitTime.length()-5);
		 
		 String isStandForWork = map.get("isStandForWork") + "";
		 String standForUserId = map.get("standForUserId") + "";
		 String standForUserName = map.get("standForUserName") + "";
		        
		 String curemployeeId = map.get("curemployeeId") + "";
		 String curemployeeName = map.get("curemployeeName") + "";
		
		 String mainNextActivityId = map.get("mainNextActivityId") + "";
		 String mainNextActivityName = map.get("mainNextActivityName") + "";

		String sql = "";
		// The title joins submitter, submit time and process name with fixed text; a blank or
		// missing receiveNameId becomes 0.
		String jumpTitle = submitPerson + " " + submitTime + " 发起的" + processName + "流程";
		String receiveNameId = map.get("receiveNameId") == null || map.get("receiveNameId").toString().equals("")?"0":map.get("receiveNameId").toString();
		String receiveName = map.get("receiveName") + "";
		String dealAction = map.get("dealAction") + "";
	

		try{
			
			DataSourceBase dsb = new DataSourceBase();
			conn = dsb.getDataSource().getConnection();
			String[] params;
	
			// The type is matched exactly here, unlike the substring test in getDealList; any type
			// other than oracle, mysql or db2 takes the last branch with getdate().
			if(databaseType.equals("oracle")){
				sql = " insert into wf_autoJump_info(id ,tableId,recordId,processId,submitPersonId,submitPerson,submitTime,jumpTitle,jumpTime,processName,userId,userName,standforuserid,standForUserName,receiveNameId,receiveName,cureActivieyId,cureActivityName,nextActivityId,nextActivityName,isStandForWork,stepCount,workId,dealAction) values( HIBERNATE_SEQUENCE"+".NEXTVAL," + tableId + "," + recordId + "," + processId + ","
					  + submitPersonId + ",?,?,?,sysdate,?," + curemployeeId + ",?,?,?," + receiveNameId + ",?," + curActivityId + ",?,?,?," + isStandForWork + "," + stepCount + "," + workId + ",?)";
				params = new String[]{submitPerson, submitTime, jumpTitle, processName, curemployeeName, standForUserId, standForUserName, receiveName, curActivityName, mainNextActivityId, mainNextActivityName, dealAction};
			}else if (databaseType.equals("mysql")){
				if(standForUserId == null || standForUserId.equals("")) standForUserId = "null";
				sql = " insert into wf_autoJump_info(tableId,recordId,processId,submitPersonId,submitPerson,submitTime,jumpTitle,jumpTime,processName,userId,userName,standforuserid,standForUserName,receiveNameId,receiveName,cureActivieyId,cureActivityName,nextActivityId,nextActivityName,isStandForWork,stepCount,workId,dealAction) values(" + tableId + "," + recordId + "," + processId + ","
				+ submitPersonId + ",?,?,?,now(),?," + curemployeeId + ",?," + standForUserId + ",?," + receiveNameId + ",?," + curActivityId + ",?," + mainNextActivityId + ",?," + isStandForWork + "," + stepCount + "," + workId + ",?)";
				params = new String[]{submitPerson, submitTime, jumpTitle, processName, curemployeeName, standForUserName, receiveName, curActivityName, mainNextActivityName, dealAction};
			} 
			
			 else if("db2".equals(databaseType)){
				 sql = " insert into wf_autoJump_info(tableId,recordId,processId,submitPersonId,submitPerson,submitTime,jumpTitle,jumpTime,processName,userId,userName,standforuserid,standForUserName,receiveNameId,receiveName,cureActivieyId,cureActivityName,nextActivityId,nextActivityName,isStandForWork,stepCount,workId,dealAction) values(" + tableId + "," + recordId + "," + processId + ","
				+ submitPersonId + ",?,?,?,(CURRENT TIMESTAMP),?," + curemployeeId + ",?,?,?," + receiveNameId + ",?," + curActivityId + ",?," + mainNextActivityId + ",?," + isStandForWork + "," + stepCount + "," + workId + ",?)";
				 params = new String[]{submitPerson, submitTime, jumpTitle, processName, curemployeeName, standForUserId, standForUserName, receiveName, curActivityName, mainNextActivityName, dealAction};
			 }else{
					if(standForUserId == null || standForUserId.equals("")) standForUserId = "null";
						sql = " insert into wf_autoJump_info(tableId,recordId,processId,submitPersonId,submitPerson,submitTime,jumpTitle,jumpTime,processName,userId,userName,standforuserid,standForUserName,receiveNameId,receiveName,cureActivieyId,cureActivityName,nextActivityId,nextActivityName,isStandForWork,stepCount,workId,dealAction) values(" + tableId + "," + recordId + "," + processId + ","
					       + submitPersonId + ",?,?,?,getdate(),?," + curemployeeId + ",?," + standForUserId + ",?," + receiveNameId + ",?," + curActivityId + ",?," + mainNextActivityId + ",?," + isStandForWork + "," + stepCount + "," + workId + ",?)";
						params = new String[]{submitPerson, submitTime, jumpTitle, processName, curemployeeName, standForUserName, receiveName, curActivityName, mainNextActivityName, dealAction};
				   }
			logger.debug("自动提交  sql:"+sql);
			java.sql.PreparedStatement pstmt = conn.prepareStatement(sql);
			// Assigning the prepared statement to stmt lets the finally block close it together
			// with the connection.
			stmt = pstmt;
			// Parameters are bound in the order of the params array, starting at JDBC index 1.
			for (int i = 0; i < params.length; i++) {
				pstmt.setString(i + 1, params[i]);
			}
			pstmt.execute(); 
			

		} catch (Exception e) {			
				System.out.println(e.getMessage());
				System.out.println("error sql:"+ sql);
				logger.error("自动提交  sql:"+sql);
	   }finally {
			try {
				stmt.close();
				conn.close();
			} catch (java.sql.SQLException e) {}
		}
    }

	
	/**
	 * Collects the distinct non-empty handler IDs, looks up their account names in org_employee
	 * and sends a new-pending-file reminder through sendRTXNotify; failures are only printed.
	 */
	private void retRemain(String[] mainTransactUser,String submitPerson,String processName,String submitTime){
		DataSource ds = null;
		StringBuffer allUserIdBuffer = new StringBuffer();
		for (int i = 0; i < mainTransactUser.length; i++) {
			// The comma-wrapped search avoids partial matches: IDs 12, 2, 12 give the buffer 12,2,
			// because ,2, is not found in ,12, while the second 12 is found in ,12,2,.
			if (!"".equals(mainTransactUser[i])&&("," + allUserIdBuffer).indexOf("," + mainTransactUser[i] + ",")<0) {
				allUserIdBuffer.append(mainTransactUser[i]).append(",");
			}
		}
		// With no IDs collected, -1 is used so the IN clause is never empty.
		if (allUserIdBuffer.length() > 1) {
			allUserIdBuffer = allUserIdBuffer.deleteCharAt(allUserIdBuffer.length() - 1);
		} else {
			allUserIdBuffer.append("-1");
		}
		try {
				ds = new DataSourceBase().getDataSource();
				Connection conn = ds.getConnection();
				Statement stmt = conn.createStatement();
				ResultSet rs = stmt
						.executeQuery("select useraccounts from org_employee where emp_id in ("
								+ allUserIdBuffer.toString() + ")");
				allUserIdBuffer = new StringBuffer();
				while (rs.next()) {
					allUserIdBuffer.append(rs.getString(1)).append(",");
				}
				rs.close();
				stmt.close();
				conn.close();
				if (allUserIdBuffer.length() > 1) {
					allUserIdBuffer = allUserIdBuffer.deleteCharAt(allUserIdBuffer.length() - 1);
				}
				String content="新待批文件提醒\n[" + (submitPerson == null ? "" : submitPerson) + "] " + (submitPerson == null ? "" : submitPerson) + "的" + (processName == null ? "" : processName) + "等待你的办理！\n"
				+ (submitTime!=null && submitTime.trim().length()>=9? "(" + submitTime.substring(5,10) + ")" : "");
				sendRTXNotify(allUserIdBuffer.toString(), content);
		} catch (Exception ex) {
			ex.printStackTrace();
		} 
	}

	
	/**
	 * Sends one notification to the comma-separated accounts with a fixed title and the given
	 * content.
	 */
	public void sendRTXNotify(String account, String content) {
		com.cytenia.integration.realtimemessage.Realtimemessage util = new com.cytenia.integration.realtimemessage.Realtimemessage();
		util.sendNotify(account, "待办文件提醒", content);
	}
	
//取得某一部门的主管领导
	public List getChargeLeaderListByOrgId_list(String orgId) throws Exception { 
		// Returns {id, name} pairs for the charge leaders of every organization in orgId. The
		// value goes inside an IN clause, so several comma-separated ids are accepted.
		// Organizations without leader ids are skipped, and an empty list is returned when nothing
		// matches.
		List alist = new ArrayList();
		CommentBD bd = new CommentBD();
		String sql = "select a.CHARGE_LEADER_IDS,a.CHARGE_LEADER_NAMES from EZOFFICE.org_organization a " +
				"where a.ORG_ID in("+orgId+")";
		List list = bd.getDataBySQL(sql);
		 if (list != null && list.size() > 0) {
			 for(int i=0; i<list.size(); i++) {
				Object[] obj = (Object[])list.get(i);
				if(obj[0] != null && !obj[0].toString().equals("") && !obj[0].toString().equals("null")) {
					String ids = obj[0].toString();
					String names = obj[1].toString();
					// Stored ids are $-delimited and names comma-terminated: ids $12$$34$ lose
					// their outer characters to 12$$34, then become 12,,34 and 12,34, while names
					// A,B, become A,B. Pairs are formed by position, so each id needs a name at
					// the same index or the lookup throws.
					ids = ids.substring(1,ids.length()-1);
					names = names.substring(0,names.length()-1);
					ids = ids.replace('$',',');
					ids = ids.replaceAll(",,",",");
					String[] leaderId = ids.split(",");
					String[] leaderName = names.split(",");
					for(int j=0; j<leaderId.length; j++) {
						String[] tmp = {"",""};
						tmp[0] = leaderId[j];
						tmp[1] = leaderName[j];
						alist.add(tmp);
					}
				}
			 }
			return alist;
		 } 
		 else 
			 return alist;
	}
	
//取得某一部门的领导
	public List getLeaderListByOrgId_list(String orgId) throws Exception {
		// Same parsing as getChargeLeaderListByOrgId_list, applied to the organization manager
		// columns; updateWorkflow uses the result for participant types 10 and 18.
		List alist = new ArrayList();
		CommentBD bd = new CommentBD();
		String sql = "select a.ORGMANAGEREMPID,a.ORGMANAGEREMPNAME from EZOFFICE.org_organization a " +
				"where a.ORG_ID in("+orgId+")";
		List list = bd.getDataBySQL(sql);
		 if (list != null && list.size() > 0) {
			 for(int i=0; i<list.size(); i++) {
				Object[] obj = (Object[])list.get(i);
				if(obj[0] != null && !obj[0].toString().equals("") && !obj[0].toString().equals("null")) {
					String ids = obj[0].toString();
					String names = obj[1].toString();
					ids = ids.substring(1,ids.length()-1);
					names = names.substring(0,names.length()-1);
					ids = ids.replace('$',',');
					ids = ids.replaceAll(",,",",");
					String[] leaderId = ids.split(",");
					String[] leaderName = names.split(",");
					for(int j=0; j<leaderId.length; j++) {
						String[] tmp = {"",""};
						tmp[0] = leaderId[j];
						tmp[1] = leaderName[j];
						alist.add(tmp);
					}
				}
			 }
			return alist;
		 } 
		 else 
			 return alist;
	}
	
}
