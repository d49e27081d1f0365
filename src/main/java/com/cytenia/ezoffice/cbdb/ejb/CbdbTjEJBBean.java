/*
 * Builds paged task statistics from cbdb_task and returns each page as a string of the form
 * {pager:{pageCount,recordCount},data:[...]}, with unquoted keys. One method counts tasks per
 * organization, one per task source, and one lists tasks with their responsible person. Each
 * method picks its SQL dialect from the configured database type, narrows valid top-level tasks
 * with the filters set on TempParam, and runs the query through a JDBC Page. JacksonUtil then
 * turns the rows into JSON. The dbutil field is used only by the per-person listing, which runs
 * one extra count query for each row.
 */
package com.cytenia.ezoffice.cbdb.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.cbdb.actionsupport.TempParam;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CbdbTjEJBBean extends HibernateBase {
	 private  static Logger logger=Logger.getLogger(CbdbTjEJBBean.class.getName());
	    /**
	     * Runs the per-task feedback count query in getPageDbtaskTjDataListByFzr. A single
	     * instance is held per bean.
	     */
	    public Dbutil dbutil =new Dbutil();
	    
	    /**
	     * Returns one row per organization with five task counts. The orderByFieldName and
	     * orderByType arguments do not affect the query, because the sort order is fixed.
	     */
	    public String getPageDbtaskTjDataList(String MODULE_CODE, Integer pageSize, Integer currentPage, String orderByFieldName, String orderByType,TempParam tempParam) {
	        String jsonString = "";
	        String databaseType = SystemCommon.getDatabaseType();
	        Map varMap = new HashMap();
	        String selectSql = "";
	        String fromSql = "";
	        try {
	        	// Any type string containing "oracle" takes this branch. Every other value gets
	        	// the GETDATE and convert syntax, which is SQL Server's.
	        	if(databaseType.indexOf("oracle") >= 0){
	        		// A row counts as finished when taskzt is '3', and as in time when sfyq is
	        		// '0'. An unfinished task with sfyq '0' counts as in time only while
	        		// taskenddate is not yet past. For example, taskzt '1', sfyq '0' and an end
	        		// date of yesterday falls into wbjyq. A row whose taskzt or sfyq is null
	        		// matches no CASE branch, so it adds to rwzs only.
	        		selectSql= "orgname,sum(1) rwzs,"
							+" sum(case when taskzt='3' and sfyq='0' then 1 else 0 end ) ybjwyq,"
							+"sum(case when taskzt='3' and sfyq!='0' then 1 else 0 end ) ybjyq,"
							+" sum(case when taskzt!='3' and sfyq='0' and  taskenddate>= :taskenddate1 then 1 else 0 end) wbjwyq,"
							+"sum(case when (taskzt!='3' and sfyq!='0') or (taskzt!='3' and sfyq='0' and  taskenddate< :taskenddate2)  then 1 else 0 end ) wbjyq "
							+",orglevel,orgordercode ";
					// Each placeholder gets its own key, and both hold the time of the call. The
					// other branch uses the database clock through GETDATE(), so it binds no
					// dates.
					varMap.put("taskenddate1", new Date());
					varMap.put("taskenddate2", new Date());
	        		// taskdepid is compared as text with org_id converted to text. Because this is
	        		// a left join, tasks with no matching organization stay in the result and
	        		// group under a null orgname.
	        		fromSql="  cbdb_task left join org_organization on taskdepid = to_char(org_id)  ";
	        	}else{
	  				selectSql=    "orgname,sum(1) rwzs,"
	  						+" sum(case when taskzt='3' and sfyq='0' then 1 else 0 end ) ybjwyq,"
	  						+" sum(case when taskzt='3' and sfyq!='0' then 1 else 0 end ) ybjyq,"
	  		                +" sum(case when taskzt!='3' and sfyq='0' and  taskenddate>=GETDATE() then 1 else 0 end) wbjwyq,"
	  		                +" sum(case when (taskzt!='3' and sfyq!='0') or (taskzt!='3' and sfyq='0' and  taskenddate<GETDATE())  then 1 else 0 end ) wbjyq" 
	  		                +",orglevel,orgordercode ";
	  				fromSql=    "  cbdb_task left join org_organization on taskdepid = convert(nvarchar(20),org_id)  ";
	        	}
	            // Counts only tasks with tasksfyx '1' and parenttaskid 0.
	            String whereSql = " where tasksfyx='1' and parenttaskid = 0 ";

	            // 解析查询参数
	            if( tempParam != null){
	            	if(!CommonUtils.isEmpty(tempParam.getZrdep())){
	            		// The trimmed name is wrapped in % on both sides, so any department name
	            		// containing it matches.
	            		whereSql +=" and taskdepname like :taskdepname";
	            		varMap.put("taskdepname", "%" + tempParam.getZrdep().trim() + "%");
	            	}
	            	if(!CommonUtils.isEmpty(tempParam.getZrdepid())){
	            		whereSql +=" and taskdepid=:taskdepid";
	            		varMap.put("taskdepid", tempParam.getZrdepid());
	            	}
	            	if(!CommonUtils.isEmpty(tempParam.getBjbeginDate())){
	            		// Both date filters bound taskenddate. The begin date sets the lower limit
	            		// and the end date the upper.
	            		whereSql +=" and taskenddate>=:taskbegindate";
	            		varMap.put("taskbegindate", tempParam.getBjbeginDate());
	            	}
	            	if(!CommonUtils.isEmpty(tempParam.getBjendDate())){
	            		whereSql +=" and taskenddate<=:taskenddate";
	            		varMap.put("taskenddate", tempParam.getBjendDate());
	            	}
	            }

	            // GROUP BY is appended to the where fragment, because the page takes only four
	            // pieces. Every filter must therefore be added before this line.
	            whereSql +=" group by orgname,orglevel,orgordercode";
	  	        String orderBySql = "  order by orglevel asc,orgordercode asc ,orgname asc";
	            
	            // The size, page number and parameters are all set before getResultList, which is
	            // the call that reads rows.
	            Page page = PageFactory.getJdbcPage(selectSql, fromSql, whereSql, orderBySql);
	            page.setPageSize(pageSize);
	            page.setCurrentPage(currentPage);
	            page.setVarMap(varMap);
	            List tempList = page.getResultList();
	            int pageCount = page.getPageCount();
	            int recordCount = page.getRecordCount();
	            // The labels match the selected columns by position, so the first label names the
	            // orgname column. Eight labels cover the eight selected columns.
	            String arr[] = {"taskdepname","rwzs","ybjwyq","ybjyq","wbjwyq","wbjyq","orglevel","orgordercode"};
	            JacksonUtil util = new JacksonUtil();
	            jsonString = util.writeArrayJSON(arr, tempList, "id", MODULE_CODE);
	            jsonString = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "}" + ",data:" + jsonString + "}";
	            return jsonString;
	        } catch (Exception ex) {
	            // Any failure is rethrown carrying only its message, not the original exception as
	            // cause.
	            throw new RuntimeException(ex.getMessage());
	        }
	    }
	    
	    /**
	     * Lists individual top-level tasks, one per row, with their responsible person. Two of the
	     * selected columns are replaced with counts before serialization.
	     */
	    public String getPageDbtaskTjDataListByFzr(String MODULE_CODE, Integer pageSize, Integer currentPage, String orderByFieldName, String orderByType,TempParam tempParam) {
	        String jsonString = "";
	        String databaseType = SystemCommon.getDatabaseType();
	        try {

	            String selectSql = "id,taskfzrname,taskname,taskbegindate,taskenddate,taskfjbcmc,taskfjwlmc,taskwcbfb,userordercode,empdutylevel ";
	            String fromSql = "";
	            String orderBySql = "  ";
	        	if(databaseType.indexOf("oracle") >= 0){
	        		fromSql=" cbdb_task left join org_employee on to_char(emp_id) =taskfzrid";
	                // Oracle sorts nulls last on ascending order by default. On descending order
	                // it sorts them first, hence the explicit NULLS LAST for userordercode.
	                orderBySql = "  order by empdutylevel asc ,userordercode desc nulls last,taskfzrname asc,taskenddate desc,id asc";
	        	}else{
	        		fromSql=" cbdb_task left join org_employee on convert(nvarchar(20),emp_id) = taskfzrid";
	  	            // SQL Server sorts nulls first on ascending order, so the CASE pushes rows
	  	            // with a null empdutylevel to the end. On descending order nulls already come
	  	            // last, so both dialects give the same order.
	  	            orderBySql = " order by case when empdutylevel is null then 1 else 0 end ,empdutylevel asc ,userordercode desc ,taskfzrname asc,taskenddate desc,id asc";
	        	}
	            String whereSql = "  where tasksfyx='1' and parenttaskid = 0 ";

	            // 解析查询参数
	            Map varMap = new HashMap();
				varMap.put("taskenddate1", new Date());
				varMap.put("taskenddate2", new Date());
	            if( tempParam != null){
	            	if(!CommonUtils.isEmpty(tempParam.getZrrname())){
	            		whereSql +=" and taskfzrname like :taskfzrname";
	            		varMap.put("taskfzrname", "%" + tempParam.getZrrname().trim() + "%");
	            	}
	            	if(!CommonUtils.isEmpty(tempParam.getZrrid())){
	            		whereSql +=" and taskfzrid=:taskfzrid";
	            		varMap.put("taskfzrid", tempParam.getZrrid());
	            	}
	            	if(!CommonUtils.isEmpty(tempParam.getBjbeginDate())){
	            		whereSql +=" and taskenddate>=:taskbegindate";
	            		varMap.put("taskbegindate", tempParam.getBjbeginDate());
	            	}
	            	if(!CommonUtils.isEmpty(tempParam.getBjendDate())){
	            		// The upper date bound here is bound under the name bjendDate.
	            		whereSql +=" and taskenddate<=:bjendDate";
	            		varMap.put("bjendDate", tempParam.getBjendDate());
	            	}
	            }

	            Page page = PageFactory.getJdbcPage(selectSql, fromSql, whereSql, orderBySql);
	            page.setPageSize(pageSize);
	            page.setCurrentPage(currentPage);
	            page.setVarMap(varMap);
	            List<Object[]> tempList = page.getResultList();
	            // 第6列替换为反馈数，第7列替换为附件数
	            for(Object[] o:tempList){
	            	// Index 0 is the task id, parsed as a long. A non-numeric id throws, and the
	            	// catch below rethrows it.
	            	String taskId=o[0].toString();
	            	String sql="select count(id) from cbdb_rwfk  where glrwid=:taskId";
	            	Map varMap1 = new HashMap();
	            	varMap1.put("taskId", Long.parseLong(taskId));
	            	// One count query runs against cbdb_rwfk for each row on the current page.
	            	List arr=dbutil.getDataListBySQL(sql,varMap1);
	            	// An empty result or an empty count both give 0.
	            	if(!CommonUtils.isEmpty(arr)){
	            		Object[] num=(Object[])arr.get(0);
	            		Object sumCount=num[0];
	            		if(!CommonUtils.isEmpty(sumCount)){
	            			o[5]=sumCount;
	            		}else{
	            			o[5]=0;
	            		}
	            	}else{
	            		o[5]=0;
	            	}
	            	Object attachment=o[6];
	            	if(!CommonUtils.isEmpty(attachment)){
	            		String splitRex="\\|";
		            	// Counts the parts separated by '|'. For example, "a.doc|b.pdf" gives 2,
		            	// and "a|b|" also gives 2 because split drops trailing empty strings.
		            	int bcSize=attachment.toString().split(splitRex).length;
		            	o[6]=bcSize;
	            	}
	            	else{
	            		o[6]=0;
	            	}
	            	
	            }
	            int pageCount = page.getPageCount();
	            int recordCount = page.getRecordCount();
	            // The labels taskFkSum and taskFjSum sit at positions 5 and 6, where the replaced
	            // counts now are.
	            String arr[] = {"id","taskfzrname","taskname","taskbegindate","taskenddate","taskFkSum","taskFjSum","taskwcbfb","userordercode","empdutylevel"};
	            JacksonUtil util = new JacksonUtil();
	            jsonString = util.writeArrayJSON(arr, tempList, "id", MODULE_CODE);
	            jsonString = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "}" + ",data:" + jsonString + "}";
	            return jsonString;
	        } catch (Exception ex) {
	            throw new RuntimeException(ex.getMessage());
	        }
	    }
	    
	    
	    
	    /**
	     * Returns one row per task source with the same five counts, CASE rules and filters as the
	     * per-organization method.
	     */
	    public String getPageDbtaskTjDataListByrwfl(String MODULE_CODE, Integer pageSize, Integer currentPage, String orderByFieldName, String orderByType, TempParam tempParam) {
	        String jsonString = "";
	        String databaseType = SystemCommon.getDatabaseType();
	        Map varMap = new HashMap();
	        String selectSql = "";
	        String fromSql = "";
	        try {
	        	if(databaseType.indexOf("oracle") >= 0){
	        		selectSql= "tasksourcename,sum(1) rwzs,"
							+" sum(case when taskzt='3' and sfyq='0' then 1 else 0 end ) ybjwyq,"
							+"sum(case when taskzt='3' and sfyq!='0' then 1 else 0 end ) ybjyq,"
							+" sum(case when taskzt!='3' and sfyq='0' and  taskenddate>= :taskenddate1 then 1 else 0 end) wbjwyq,"
							+"sum(case when (taskzt!='3' and sfyq!='0') or (taskzt!='3' and sfyq='0' and  taskenddate< :taskenddate2)  then 1 else 0 end ) wbjyq "
							+ ",tasksourceid ";
					// Same as the organization query: two keys holding the time of the call, used
					// only by the Oracle SQL.
					varMap.put("taskenddate1", new Date());
					varMap.put("taskenddate2", new Date());
	        		fromSql="  cbdb_task left join org_organization on taskdepid = to_char(org_id)  ";
	        	}else{
	  				selectSql=    "tasksourcename,sum(1) rwzs,"
	  						+" sum(case when taskzt='3' and sfyq='0' then 1 else 0 end ) ybjwyq,"
	  						+" sum(case when taskzt='3' and sfyq!='0' then 1 else 0 end ) ybjyq,"
	  		                +" sum(case when taskzt!='3' and sfyq='0' and  taskenddate>=GETDATE() then 1 else 0 end) wbjwyq,"
	  		                +" sum(case when (taskzt!='3' and sfyq!='0') or (taskzt!='3' and sfyq='0' and  taskenddate<GETDATE())  then 1 else 0 end ) wbjyq" 
							+ ",tasksourceid ";
					fromSql=    "  cbdb_task left join org_organization on taskdepid = convert(nvarchar(20),org_id)  ";
	        	}
	            String whereSql = " where tasksfyx='1' and parenttaskid = 0 ";

	            // 解析查询参数
	            if( tempParam != null){
	            	if(!CommonUtils.isEmpty(tempParam.getZrdep())){
	            		whereSql +=" and taskdepname like :taskdepname";
	            		varMap.put("taskdepname", "%" + tempParam.getZrdep().trim() + "%");
	            	}
	            	if(!CommonUtils.isEmpty(tempParam.getZrdepid())){
	            		whereSql +=" and taskdepid=:taskdepid";
	            		varMap.put("taskdepid", tempParam.getZrdepid());
	            	}
	            	if(!CommonUtils.isEmpty(tempParam.getBjbeginDate())){
	            		whereSql +=" and taskenddate>=:taskbegindate";
	            		varMap.put("taskbegindate", tempParam.getBjbeginDate());
	            	}
	            	if(!CommonUtils.isEmpty(tempParam.getBjendDate())){
	            		whereSql +=" and taskenddate<=:taskenddate";
	            		varMap.put("taskenddate", tempParam.getBjendDate());
	            	}
	            }

	            // Groups by both source id and name, so one id with two different names yields two
	            // rows. The filters must be added before this line.
	            whereSql +=" group by tasksourceid,tasksourcename ";
	  	        // Sorts rows by source id, with the name breaking ties.
	  	        String orderBySql = "  order by tasksourceid asc,tasksourcename asc ";
	            
	            Page page = PageFactory.getJdbcPage(selectSql, fromSql, whereSql, orderBySql);
	            page.setPageSize(pageSize);
	            page.setCurrentPage(currentPage);
	            page.setVarMap(varMap);
	            List tempList = page.getResultList();
	            int pageCount = page.getPageCount();
	            int recordCount = page.getRecordCount();
	            // The seven labels match the seven selected columns in order, keeping tasksourceid
	            // last.
	            String arr[] = {"tasksourcename","rwzs","ybjwyq","ybjyq","wbjwyq","wbjyq","tasksourceid"};
	            JacksonUtil util = new JacksonUtil();
	            jsonString = util.writeArrayJSON(arr, tempList, "id", MODULE_CODE);
	            // Wraps the data in the same pager shape that the other two methods return.
	            jsonString = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "}" + ",data:" + jsonString + "}";
	            return jsonString;
	        } catch (Exception ex) {
	            throw new RuntimeException(ex.getMessage());
	        }
	    }

}
