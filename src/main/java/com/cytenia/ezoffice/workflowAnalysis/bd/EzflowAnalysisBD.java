/*
 * Computes workflow timing statistics from the process and task history tables. It produces
 * per-activity average durations for one process design, both for one assignee and across all
 * assignees, plus a time breakdown for a single process instance.
 * userDealwithTimeStatList_byProcessid runs the two grouped queries and pairs their rows by task
 * definition key. getWorkFlowFileInfo calls begin() and then works on the inherited conn, closing
 * it in its finally block; the other queries go through the shared dbutil field. Durations are
 * read in milliseconds and shown either as hours to two decimals or as day/hour/minute/second
 * text.
 */
package com.cytenia.ezoffice.workflowAnalysis.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.DataSourceBase;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 工作流分析DAO
 */
public class EzflowAnalysisBD extends DataSourceBase {
	private static Logger logger = Logger.getLogger(EzflowAnalysisBD.class.getName());
	/**
	 * Shared by the grouped queries, which bind named parameters such as :workflowId from a Map
	 * rather than positional placeholders.
	 */
	Dbutil dbutil = new Dbutil();

	
/**
 * 查作流程编号   某一用户(办理人)详细（活动名称办理总数，活动平均时间）
 */
public List userDealwithTimeStatList_byProcessid(String processidTemp,String userIdTemp,String domainIdTemp ,Date beginDate,Date endDate)
throws Exception {
	List searchResult=new ArrayList();
	try{
	List listUserActivityStat=new ArrayList();
	// Rows are [designer id, task definition key, task name, average duration in ms]. Only tasks
	// with a positive duration that started inside the inclusive date window count.
	listUserActivityStat=getWorkflowActivityListByWorkflowIdAndUserid(processidTemp,userIdTemp,beginDate,endDate);//活动办理总数部分
	// Maps each task definition key to the all-assignee average in hours, as text; it is the
	// system-wide figure each row is compared with.
	Map mapAvgTime=getActivitySysAvgTime(processidTemp,beginDate,endDate);//DB里的流程活动系统流程活动平均时间
	
	for(int i=0;i<listUserActivityStat.size();i++){
		Object objlist[] = (Object[]) listUserActivityStat.get(i);
		//活动名称 活动办理总数  活动系统平均时间（小时）  活动自己平均时间（小时）
		String str_act_avg_time = ""+mapAvgTime.get(objlist[1].toString());			
		String str_abc =""+objlist[3];
		//工作流活动平均时间计算－－毫秒转为小时
		double t = Double.parseDouble(str_abc);
		// Example: an average of 5400000 ms gives 1.5 hours, kept as "1.5". Only an exact zero is
		// padded to "0.00".
		double round_str_abc = t/3600000;			
		double reafl_sum_time = round(round_str_abc,2);//取到小数点2位
		String reafl_sum_time_str= reafl_sum_time+"";
		if(reafl_sum_time_str.equals("0.0"))
			reafl_sum_time_str="0.00";
		
		// Row layout: [task definition key, task name, this user's average hours, all-assignee
		// average hours].
		Object[] row_str = new Object[4];
		row_str[0]=objlist[1].toString(); //活动名称   0
		row_str[1]=objlist[2].toString();//活动办理总数    1
		row_str[2]=reafl_sum_time_str;    //活动自己平均时间（小时）   
		row_str[3]=str_act_avg_time; //  //活动系统平均时间（小时）
		searchResult.add( row_str);//每一条流程活动信息
	}
	}catch(Exception e){
		e.printStackTrace();
	}finally{
	}
	return searchResult;
}


/**
 * （查某个流程  某一用户的：办理总数，活动名称,活动平均时间）获取办理总数明细List
 * 
 * @param processidtemp
 * @param userIdTemp
 */
public List getWorkflowActivityListByWorkflowIdAndUserid(String processidtemp,String userIdTemp,Date beginDate,Date endDate) {
	List result = new ArrayList();
	Map parameter=new HashMap();
	// Both bounds are inclusive on the task start time, and the dates are bound as Date values.
	String whereSuffix=" and t.start_time_>=:searchStartDate and t.start_time_ <=:searchEndDate ";
	parameter.put("searchStartDate",beginDate);
	parameter.put("searchEndDate", endDate);
	parameter.put("useraccount",userIdTemp);
	parameter.put("workflowId", processidtemp);
	// Groups one assignee's finished tasks (duration_ > 0) by activity, so each row is one
	// activity with its average in milliseconds, ordered by task definition key.
	String	sql= " " +
			" select    hip.whir_processdesignerid,t.task_def_key_,t.name_  ,avg(t.duration_)   " +
			" from  ez_flow_hi_taskinst t ,ez_flow_hi_procinst hip  " +
			" where  t.proc_inst_id_=hip.id_ " +
			" and t.assignee_=:useraccount and hip.whir_processdesignerid=:workflowId  "+
			" and   t.duration_>0 "+
			whereSuffix+
			"  group by   hip.whir_processdesignerid,t.task_def_key_,t.name_ " +
			"  order by t.task_def_key_";
	// On a query error the empty list is returned after the trace is printed.
	try {
		result = dbutil.getDataListBySQL(sql,parameter);
	} catch (Exception e) {
		
		e.printStackTrace();
	}
	return result;
}


/**
 * 某个工作流[workflowid]内的[活动名称，活动平均时间]
 * 
 * @param processidtemp
 *            工作流ID值
 * @return Map[活动名称,活动平均时间]
 */
public Map getActivitySysAvgTime(String processidtemp,Date bDate,Date eDate) {
	Map result = new HashMap();
	SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	String avgTimeByList="";
	
	String whereSuffix=" and t.start_time_>=:searchStartDate and t.start_time_ <=:searchEndDate ";
	Map parameter=new HashMap();
	parameter.put("searchStartDate",bDate);
	parameter.put("searchEndDate", eDate);
	parameter.put("workflowId", processidtemp);
	// Uses the same grouping as the per-user query but without the assignee filter; rows are [task
	// definition key, average ms]. Because name_ is also grouped, a key that appears with two
	// names yields two rows, and one overwrites the other in the map.
	String sql = " " +
					" select  t.task_def_key_  ,avg(t.duration_)   " +
					" from  ez_flow_hi_taskinst t ,ez_flow_hi_procinst hip  " +
					" where  t.proc_inst_id_=hip.id_  " +
					" and hip.whir_processdesignerid=:workflowId  "+
					" and   t.duration_>0 "+
					whereSuffix+
					"  group by   hip.whir_processdesignerid,t.task_def_key_,t.name_ " +
					"  order by t.task_def_key_";
	
	try {
		List list = dbutil.getDataListBySQL(sql,parameter); 
							
		if (list != null && list.size() > 0) {
			Object[] dataObj = null;
			String activityName = "";

			for (int i = 0; i < list.size(); i++) {
				dataObj = (Object[]) list.get(i);
				activityName = dataObj[0] + "";				
			
				// Same ms-to-hours step as the caller, e.g. 1800000 ms -> 0.5 -> "0.5".
				double t = Double.parseDouble(dataObj[1]+"");
				double round_str_abc = t/3600000;				
				double reafl_sum_time = round(round_str_abc,2);
				avgTimeByList = reafl_sum_time + "";
				if(avgTimeByList.equals("0.0"))
					avgTimeByList="0.00";
				
				result.put(activityName, avgTimeByList);
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	return result;
}

/**
 * 表单信息
 */
public Map getWorkFlowFileInfo(String processId, String recordId) throws Exception {
	Map workfileRuslt = new HashMap();
	// Must run before conn is used below. conn is closed in finally whether or not the queries
	// succeed.
	begin();
	String sql = "";
	Date nowDate = new Date();
	String errorCode = "";
	PreparedStatement pstmt = null;
	PreparedStatement pre = null;
	try {
		String isSuccessFlag="100";// 是否具有正常值,100正常，200不正常
		String workFlowName = "";// 流程名称
		String workCreateEmp = "";//流程创建人
		String workCreateDate = "";//流程创建时间
		String workDoneWithDate = "";//流程完成时间
		String workAllDate = "";//流程经历时间

		String workWaitDate = "";//流程空闲时间
		String workValidDate = "";//流程有效时间
		String workWaitDateBal = "";//流程空闲比例
		String workValidDateBal = "";//流程有效比例

		long workWaitSecond = -1;//流程空闲的时间Secnond
		long workValidSecond = -1;//流程有效的时间Secnond
		// Both default to now. If no process row is found, the elapsed time is 0 and the total
		// reads 0天0小时0分0秒.
		Date workCreateTime = nowDate;
		Date workDoneWithTime = nowDate;
		// Process header: design name, starter name, start time and end time, looked up by
		// proc_inst_id_.
		sql = " select t.whir_processdesignername,t.whir_startusername,t.start_time_,t.end_time_ "
				+ "  from   ez_flow_hi_procinst t  where  t.proc_inst_id_=?";
		pstmt = conn.prepareStatement(sql);
		pstmt.setString(1, processId);
		ResultSet resultset = pstmt.executeQuery();
		logger.debug("sqlprocess--getWorkFlowFileInfo--->"+sql);
		if(resultset.next()) {
			workFlowName = resultset.getString("whir_processdesignername");
			workCreateEmp = resultset.getString("whir_startusername");
			workCreateTime = resultset.getTimestamp("start_time_");
			workDoneWithTime = resultset.getTimestamp("end_time_");
		}
		resultset.close();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		workCreateDate = sdf.format(workCreateTime);
		workDoneWithDate = sdf.format(workDoneWithTime);

		// second holds milliseconds. Each unit is the total truncated to that unit, minus the
		// larger units already taken. For 90061000 ms that gives day 1, hour 25-24=1, minute
		// 1501-1440-60=1 and second 1, i.e. 1天1小时1分1秒.
		long second=workDoneWithTime.getTime()-workCreateTime.getTime();
		long day=second/(24*60*60*1000);//天数
		long hour=second/(60*60*1000)-day*24;//小时
		long min=second/(60*1000)-day*24*60-hour*60;//分钟
		long ss=second/(1000)-day*24*60*60-hour*60*60-min*60;//秒	
		workAllDate=day+"天"+hour+"小时"+min+"分"+ss+"秒";
		
		// Selects the instance's completed, non-read tasks, each joined to its VIEW log entry, in
		// start order. DEALTIME is the view time, which splits a task into waiting (start to view)
		// and working (view to end).
		sql = "SELECT T.START_TIME_,T.END_TIME_,L.DEALTIME, T.WHIR_ASSIGNEENAME,T.NAME_ ,T.DUE_DATE_ " +
				"FROM  EZ_FLOW_HI_TASKINST T ,EZ_FLOW_ACTION_LOG L  " +
				"WHERE  T.ID_=L.NOW_TASKID  AND  L.DEALTYPE='VIEW' " +
				"AND   T.PROC_INST_ID_=? AND  T.WHIR_ISFORREAD=0   AND  T.END_TIME_  IS NOT NULL " +
				" AND  T.DELETE_REASON_='completed'   ORDER BY T.START_TIME_    ";
		pre = conn.prepareStatement(sql);
		pre.setString(1,  processId);
		ResultSet rs = pre.executeQuery();
		logger.debug("sql--getWorkFlowFileInfo--->"+sql);
		ArrayList workFlowFilesList = new ArrayList();//每个流程

		Date taskBeginTime=null;
		Date  taskEndTime=null;
		Date taskReadTime=null;
		
		
		String actName=null;
		Date duedate=null;

		long waitTime=0;
		long validTime=0;
		int index=0;
		String strBetween2="";
		String strBetween3="";
		String strActivityName="";
		
		
		while (rs.next()) {
			index=index+1;
			
			taskBeginTime= rs.getTimestamp("START_TIME_")  ;  
			taskEndTime= rs.getTimestamp("END_TIME_");
			taskReadTime=rs.getTimestamp("DEALTIME");
			
			duedate=rs.getTimestamp("DUE_DATE_");
			
			// Row layout: [name, assignee, view time, end time, start time, empty step name,
			// seconds from start to due date or "-1", due date or ""]. For example, a due date two
			// hours after start gives "7200".
			String strTask[] = new String[8];
			strTask[0]=rs.getString("NAME_");      //任务名称
			strTask[1] =rs.getString("WHIR_ASSIGNEENAME");// 办理人
			strTask[2] = sdf.format(taskReadTime);//阅读时间
			strTask[3] = sdf.format(taskEndTime);// 完成时间
			strTask[4] = sdf.format(taskBeginTime);//建工时间
			strTask[5] = "";		// 不需要步骤名实//
			if(duedate!=null &&  !duedate.toString().equals("") &&  !duedate.toString().equals("null") ){
				strTask[6]="1";// 标记开始节点    
				strTask[7]=sdf.format(duedate);//到期时间
				long ll=duedate.getTime()-taskBeginTime.getTime();//到到期时间还有多久
				strTask[6]=(ll/1000)+"";//
			}else{
				strTask[6]="-1";// 标记开始节点    
				strTask[7]="";
			}
			workFlowFilesList.add(strTask);			
			// Waiting time sums the start-to-view gaps. strBetween2 records each gap in hours to
			// two decimals followed by a comma, e.g. 5400000 ms adds "1.5,".
			waitTime += taskReadTime.getTime() - taskBeginTime.getTime();
			strBetween2 += round(Float.parseFloat(Long
					.toString(taskReadTime.getTime() - taskBeginTime.getTime()))
					/ (60 * 60000), 2) + ",";

			if (taskEndTime != null) {
				// Working time runs from view to end and is collected the same way into
				// strBetween3.
				validTime += taskEndTime.getTime() - taskReadTime.getTime();
				strBetween3 += round(Float.parseFloat(Long
						.toString(taskEndTime.getTime()
								- taskReadTime.getTime()))
						/ (60 * 60000), 2) + ",";
			} else {
				validTime += workDoneWithTime.getTime()
						- taskReadTime.getTime();
				strBetween3 += round(Float.parseFloat(Long
						.toString(workDoneWithTime.getTime()
								- taskReadTime.getTime()))
						/ (60 * 60000), 2) + ",";
			}

			// strTask[5] is empty, so each entry reads ".name(assignee),". The three strings stay
			// aligned by task order.
			strActivityName += strTask[5] + "." + rs.getString("NAME_") + "("+ strTask[1] + "),";
		}
		// 200 marks an instance with no matching task rows; the map is still filled.
		if(index==0){
			isSuccessFlag="200";
		}
		rs.close();
		

		// Same day/hour/minute/second split as the elapsed time, applied here to the summed
		// waiting milliseconds and then to the working milliseconds.
		day=waitTime/(24*60*60*1000);//天数
		hour=waitTime/(60*60*1000)-day*24;//小时
		min=waitTime/(60*1000)-day*24*60-hour*60;//分钟
		ss=waitTime/(1000)-day*24*60*60-hour*60*60-min*60;//秒	
		workWaitDate=day+"天"+hour+"小时"+min+"分"+ss+"秒";


		day=validTime/(24*60*60*1000);//天数
		hour=validTime/(60*60*1000)-day*24;//小时
		min=validTime/(60*1000)-day*24*60-hour*60;//分钟
		ss=validTime/(1000)-day*24*60*60-hour*60*60-min*60;//秒	
		workValidDate=day+"天"+hour+"小时"+min+"分"+ss+"秒";	

		NumberFormat numberFormat = NumberFormat.getPercentInstance();
		// When the elapsed time is 0, the result is written as 0% instead of dividing.
		workValidDateBal = numberFormat.format(second == 0 ? 0 : round(Double
				.longBitsToDouble(validTime)
				/ Double.longBitsToDouble(second), 2));
		workWaitDateBal = numberFormat.format(second == 0 ? 0 : round(Double
				.longBitsToDouble(waitTime)
				/ Double.longBitsToDouble(second), 2));

		// These are the keys the caller reads. The *Second entries hold milliseconds, despite the
		// name.
		workfileRuslt.put("processName", workFlowName);
		workfileRuslt.put("workCreateEmp", workCreateEmp);
		workfileRuslt.put("workCreateDate", workCreateDate);
		workfileRuslt.put("workDoneWithDate", workDoneWithDate);
		workfileRuslt.put("workAllDate", workAllDate);

		workfileRuslt.put("workWaitDate", workWaitDate);
		workfileRuslt.put("workValidDate", workValidDate);
		workfileRuslt.put("workWaitSecond", String.valueOf(waitTime));
		workfileRuslt.put("workValidSecond", String.valueOf(validTime));
		workfileRuslt.put("workValidDateBal", workValidDateBal);
		workfileRuslt.put("workWaitDateBal", workWaitDateBal);

		workfileRuslt.put("workFlowFilesList", workFlowFilesList);
		workfileRuslt.put("strBetween2", strBetween2);
		workfileRuslt.put("strBetween3", strBetween3);
		workfileRuslt.put("strActivityName", strActivityName);
		workfileRuslt.put("isSuccessFlag", isSuccessFlag);
		
	} catch (Exception e) {
		// The exception is printed and rethrown, so the caller sees the failure after finally has
		// released the statements and the connection.
		e.printStackTrace();
		System.out.println("getWorkFlowFileInfo EJB Exception:" + e.toString());
		throw e;
	}finally{
		// 关闭数据库资源
		if (pre != null) pre.close();
		if (pstmt != null) pstmt.close();
		conn.close();
	}
	return workfileRuslt;
}
/**
 * Rounds half-up to scale decimals, working from the decimal string of value, so round(1.005, 2)
 * gives 1.01. A negative scale throws IllegalArgumentException.
 */
public static double round(double value, int scale) {
	if (scale < 0) {
		throw new IllegalArgumentException(
				"The scale must be a positive integer or zero");
	}
	BigDecimal   b   =   new   BigDecimal(Double.toString(value));
	BigDecimal   one   =   new   BigDecimal( "1");
	return b.divide(one, scale,   BigDecimal.ROUND_HALF_UP).doubleValue();
}
}
