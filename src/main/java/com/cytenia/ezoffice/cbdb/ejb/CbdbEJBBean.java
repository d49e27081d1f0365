/*
 * Reads and writes task records in cbdb_task for a task supervision module. It covers paged and
 * exported listings, per-status counts, creating and editing tasks, soft-deleting a task with its
 * descendants, and setting delay and end-date flags. List, count and export queries combine
 * optional TempParam filters with a visibility clause from ManagerBD.getRightFinalWhere, OR-ed
 * with the user being the to-do person (taskdbrid) or appearing in the expanded viewer ids
 * (rwckfwryids). Most SQL runs through the shared dbutil field. batchInsertcyr and getCbdbTaskById
 * instead call begin() from HibernateBase and use the inherited session. Creating a task saves it
 * first and then updates it with the taskidstring path that delTaskByID matches by prefix.
 */
package com.cytenia.ezoffice.cbdb.ejb;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.cbdb.actionsupport.TempParam;
import com.cytenia.ezoffice.cbdb.bd.CbdbBD;
import com.cytenia.ezoffice.cbdb.po.CbdbTask;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CbdbEJBBean extends HibernateBase {

    private static Logger logger = Logger.getLogger(CbdbEJBBean.class.getName());
    /**
     * Shared SQL helper used by nearly every method for queries, updates and PO load/save/update;
     * one instance per bean.
     */
    public Dbutil dbutil = new Dbutil();
    /**
     * Writes change-log entries: type "1" for edited fields in addOrUpadteTask and type "2" for an
     * end-date change in updateTaskendDate.
     */
    public CbdbLogEJBBean cbdbLogEJBBean = new CbdbLogEJBBean();
    
    /**
     * 查询待办任务数据
    * @param MODULE_CODE
    * @param pageSize
    * @param currentPage
    * @param orderByFieldName
    * @param orderByType
    * @param userid
    * @param orgid
    * @param tempParam
    * @return
     */
    public String getPageDbtaskDataList(String MODULE_CODE, Integer pageSize, Integer currentPage, String orderByFieldName, String orderByType,
    		String userid, String orgid,TempParam tempParam) {
    	String jsonString = "";
    	ManagerBD managerBD = new ManagerBD();
    	try {
    		String selectSql;
    		String fromSql;
    		String whereSql;
    		String orderBySql;
    		Page page;
    		// SQL fragment built from the user and org over the creator org and creator columns;
    		// it is spliced into the WHERE text as one OR alternative rather than bound through
    		// varMap.
    		String rigthtwhere = managerBD.getRightFinalWhere(userid, orgid, "rwdb*2106*02", "taskcjrzzid", "taskcjrid");
  			// These columns map by position onto the 18 JSON keys in arr below, so both lists must
  			// change together. Unlike the export query, neither this string nor fromSql carries
  			// the select/from keyword, because the clauses go separately to
  			// PageFactory.getJdbcPage.
  			selectSql = "id,taskyslb,taskname,tasksourceid,tasksourcename,taskimport,taskdepid,taskdepname,taskfzrid,taskfzrname,taskenddate,taskzt,taskidstring,taskwcbfb," +
  					"taskcjrid,b.bqgzwcqk,b.xqgzap,taskdczt ";
  			fromSql = "  cbdb_task ";
  			// The left join attaches at most one cbdb_rwfk feedback row per task: row_number
  			// partitions by glrwid, orders by rwfkdate descending and keeps rownum1=1, the newest.
  			// Tasks with no feedback still appear, with null bqgzwcqk and xqgzap.
  			fromSql += " left join ( ";
  			fromSql += "\tselect rownum1 ,glrwid,bqgzwcqk,xqgzap from ";
  			fromSql += "\t ( ";
  			fromSql += "\t  select  row_number() over(partition by glrwid order by rwfkdate desc) as rownum1 ,glrwid,bqgzwcqk,xqgzap from  cbdb_rwfk ) tt where tt.rownum1=1 ";
  			fromSql += "\t ) b  on id=b.glrwid  ";
  			// tasksfyx='1' keeps records that are not soft-deleted; delTaskByID sets it to '0'.
  			// Each appended fragment below ends with a space, so the next one can be concatenated
  			// directly.
  			whereSql = " where tasksfyx='1' ";
            Map varMap = new HashMap();
            // With a null tempParam none of the conditions in this block apply, including the
            // parent-task and visibility conditions at its end, so only tasksfyx='1' limits the
            // rows.
            if(tempParam!=null){
            	
            	if(!CommonUtils.isEmpty(tempParam.getRwlyid())){
                   whereSql+= " and tasksourceid=:tasksourceid "; 
                   varMap.put("tasksourceid",  tempParam.getRwlyid());
            	} 
            	
            	// Only the presence of a non-empty value matters; the value itself is never bound,
            	// and the category is fixed to 7.
            	if(!CommonUtils.isEmpty(tempParam.getRwsfimport())){
                   whereSql+= " and taskyslb=7 "; 
            	} 
            	
            	if(!CommonUtils.isEmpty(tempParam.getBlzt())){
                   whereSql+= " and taskzt=:taskzt "; 
                   varMap.put("taskzt",  tempParam.getBlzt());
            	}
            	
            	// The text is wrapped in % on both sides for a substring match, e.g. "report"
            	// binds as "%report%".
            	if(!CommonUtils.isEmpty(tempParam.getTaskname())){
                   whereSql+= " and taskname like :taskname "; 
                   varMap.put("taskname",  "%"+tempParam.getTaskname()+"%");
            	}
            	
            	if(!CommonUtils.isEmpty(tempParam.getZrdepid())){
                   whereSql+= " and taskdepid =:taskdepid "; 
                   varMap.put("taskdepid",  tempParam.getZrdepid());
            	}
            	
            	if(!CommonUtils.isEmpty(tempParam.getZrdep())){
                   whereSql+= " and taskdepname like :taskdepname "; 
                   varMap.put("taskdepname",  "%"+tempParam.getZrdep()+"%");
            	}
            	
            	if(!CommonUtils.isEmpty(tempParam.getZrrname())){
                   whereSql+= " and taskfzrname like :taskfzrname "; 
                   varMap.put("taskfzrname",  "%"+tempParam.getZrrname()+"%");
            	}
            	
            	// Both date bounds compare against taskenddate, so together they form an inclusive
            	// range on the end date, not on the start date.
            	if(!CommonUtils.isEmpty(tempParam.getBjbeginDate())){
                  whereSql+= " and taskenddate >=:taskbegindate "; 
                  varMap.put("taskbegindate",  tempParam.getBjbeginDate());
            	}
            	
            	if(!CommonUtils.isEmpty(tempParam.getBjendDate())){
                  whereSql+= " and taskenddate <=:taskenddate "; 
                  varMap.put("taskenddate",  tempParam.getBjendDate());
            	}

                if(!CommonUtils.isEmpty(tempParam.getRwyslb())){
                    //0 默认  1普通任务 7 业务系统导入 
                	String rwyslb = tempParam.getRwyslb();
                	 // A value of "0", once trimmed, leaves the category unfiltered. Any other
                	 // value is bound as given (untrimmed) under the parameter name color.
                	 if(!rwyslb.trim().equals("0")){
                        whereSql+= " and taskyslb =:color "; 
                        varMap.put("color",  tempParam.getRwyslb());
                	 }
                }  
                
                // An empty sfyqsh gives the normal to-do view: top-level tasks only, visible when
                // the user is the to-do person, passes the rights fragment, or has their id as a
                // substring of rwckfwryids.
                if(CommonUtils.isEmpty(tempParam.getSfyqsh())){
                   whereSql+= "and parenttaskid=0 "; 
                   whereSql+= " and (taskdbrid=:taskdbrid or "+rigthtwhere+" or rwckfwryids like :userID )"; 
                   varMap.put("taskdbrid",userid);
                   varMap.put("userID","%"+userid+"%");
                }else{
                	
                	// "1" selects overdue work: tasks still in progress whose end date is before
                	// today or whose delay flag sfyq is '1'. "2" selects tasks awaiting
                	// evaluation. Any other value adds only the visibility clause. This branch
                	// drops both the parenttaskid=0 restriction and the rwckfwryids alternative.
                	if(tempParam.getSfyqsh().equals("1")){
                		whereSql+= " and taskzt='1' and (taskenddate<:tempNowDate or sfyq='1') ";
                		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                		// Formatting then parsing strips the time, so the bound value is today at
                		// 00:00 in the default time zone, and a task ending today does not yet
                		// count as overdue.
                		varMap.put("tempNowDate",sdf.parse(sdf.format(new Date())));
                	}else if(tempParam.getSfyqsh().equals("2")){
                		whereSql+= " and taskzt='2' ";
                	}
                	whereSql+= " and (taskdbrid=:taskdbrid or "+rigthtwhere+")"; 
                	varMap.put("taskdbrid",userid);
                      
                }
                      
                  
                
             }
           
            // Default order puts the latest end date first; id desc breaks ties so paging is
            // stable.
            orderBySql = " order by taskenddate desc,id desc ";
      
            // A rejected field or direction silently keeps the default order. For example,
            // ("taskname", " ASC") yields " order by taskname ASC", and ("taskname", "") yields "
            // order by taskname ".
            if (orderByFieldName != null && !"".equals(orderByFieldName)){
                // 排序字段和方向只接受合法标识符，防止拼接注入
                if (orderByFieldName.matches("[A-Za-z0-9_.]+")
                        && (orderByType == null || orderByType.trim().matches("(?i)asc|desc|"))) {
                    orderBySql = " order by " + orderByFieldName + " " + (orderByType == null ? "" : orderByType.trim());
                }
            }
      
            page = PageFactory.getJdbcPage(selectSql, fromSql, whereSql, orderBySql);

            // Page size, current page and the named parameters are all set before getResultList
            // runs the query.
            page.setPageSize(pageSize);
            page.setCurrentPage(currentPage);
            page.setVarMap(varMap);
            System.out.println("werfdsfwer");
            List<Object[]> list = page.getResultList();
            // Counts are read after the result list has been fetched from the same page object.
            int pageCount = page.getPageCount();
            int recordCount = page.getRecordCount();

            // JSON keys for each Object[] row, by position. The last column, taskdczt, is exposed
            // as dczt.
            String arr[] = {"id","taskyslb","taskname","tasksourceid","tasksourcename","taskimport","taskdepid","taskdepname",
            		"taskfzrid","taskfzrname","taskenddate","taskzt","taskidstring","taskwcbfb","taskcjrid","bqgzwcqk","xqgzap","dczt"};
            JacksonUtil util = new JacksonUtil();
            jsonString = util.writeArrayJSON(arr, list, "id", MODULE_CODE);
            // Wraps the rows with paging info, e.g. 3 pages and 25 records give
            // "{pager:{pageCount:3,recordCount:25},data:[...]}". The keys are written unquoted.
            jsonString = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + jsonString + "}";
            
            return jsonString;
        } catch (Exception ex) {
            // Any failure surfaces as an unchecked exception carrying only the original message
            // text.
            throw new RuntimeException(ex.getMessage());
        }

    }
   
    /**
     * 根据taskzt状态值获取相关的任务数量
    * @param userId
    * @param orgId
    * @param sourceId
    * @param sfzyrw
    * @return
     */
    public List<Object[]> getCountBytaskzt(String userId,String orgId,Long sourceId,String sfzyrw) {
    	List<Object[]>  tempList = null;
    	ManagerBD managerBD = new ManagerBD();
    	try {
    		Map varMap = new HashMap();
    		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId, "rwdb*2106*02", "taskcjrzzid", "taskcjrid");
    		// Returns one row of three conditional sums: tasks in progress (taskzt 1), awaiting
    		// evaluation (2) and ended (3). For example, statuses 1, 1, 3 give [2, 0, 1].
    		// Visibility matches the normal list view, limited to top-level tasks.
    		String sql ="select sum(case when taskzt='1' then 1 else 0 end) taskingNum," +
    				"sum(case when taskzt='2' then 1 else 0 end) taskdpjNum," +
    				"sum(case when taskzt='3' then 1 else 0 end) taskendNum from cbdb_task where tasksfyx='1' and parenttaskid='0' and " +
    				"(taskdbrid=:taskdbrid or "+rigthtwhere+" or rwckfwryids like :userID ) ";
    		 varMap.put("taskdbrid",userId);
    		 varMap.put("userID","%"+userId+"%");
    		 // A null or non-positive sourceId counts across all sources.
    		 if(sourceId!=null && sourceId>0){
            	sql+="and tasksourceid=:sourceId ";
                varMap.put("sourceId",sourceId);
    		 }
    		 
    		 // Any non-empty sfzyrw restricts the counts to category 7.
    		 if(!CommonUtils.isEmpty(sfzyrw)){
    			sql+="and taskyslb=7 ";
    		 }

    		 tempList = dbutil.getDataListBySQL(sql,varMap);
    	     return tempList;
    	} catch (Exception ex) {
    		throw new RuntimeException(ex.getMessage());
    	}
	}
    
      
    /**
     * 查询待办任务任务导出
    * @param userid
    * @param orgid
    * @param tempParam
    * @return
     */
    public List<Object[]> getPageDbtaskDataListExport(String userid, String orgid,TempParam tempParam) {
    	
    	List<Object[]> list = null;
    	ManagerBD managerBD = new ManagerBD();
    	try {
    		String selectSql;
    		String fromSql;
    		String whereSql;
    		String orderBySql;
    		String rigthtwhere = managerBD.getRightFinalWhere(userid, orgid, "rwdb*2106*02", "taskcjrzzid", "taskcjrid");
  			// Unlike the paged list, this query is complete SQL, so it carries its own select and
  			// from keywords and the t alias.
  			selectSql = "select t.taskjbsj,t.taskname,b.bqgzwcqk,t.taskenddate,t.taskzt,t.taskdepname ";
  			fromSql = " from cbdb_task t ";
  			fromSql += " left join ( ";
  			fromSql += "\tselect rn ,glrwid,bqgzwcqk,xqgzap from ";
  			fromSql += "\t ( ";
  			fromSql += "\t  select  row_number() over(partition by glrwid order by rwfkdate desc) as rn ,glrwid,bqgzwcqk,xqgzap from  cbdb_rwfk ) tt where tt.rn=1 ";
  			fromSql += "\t ) b  on id=b.glrwid  ";
  			// The export always covers top-level tasks only. It has no category or sfyqsh filters,
  			// but it shares the paged list's other filters.
  			whereSql = " where t.tasksfyx='1'  and t.parenttaskid=0 ";
            Map varMap = new HashMap();
            if(tempParam!=null){
            	
            	if(!CommonUtils.isEmpty(tempParam.getRwlyid())){
                   whereSql+= " and t.tasksourceid=:tasksourceid "; 
                   varMap.put("tasksourceid",  tempParam.getRwlyid());
            	} 
            	
            	if(!CommonUtils.isEmpty(tempParam.getRwsfimport())){
                   whereSql+= " and t.taskyslb=7 "; 
            	} 
            	
            	if(!CommonUtils.isEmpty(tempParam.getBlzt())){
                   whereSql+= " and t.taskzt=:taskzt "; 
                   varMap.put("taskzt",  tempParam.getBlzt());
            	}
            	
            	if(!CommonUtils.isEmpty(tempParam.getTaskname())){
                   whereSql+= " and t.taskname like :taskname "; 
                   varMap.put("taskname",  "%"+tempParam.getTaskname()+"%");
            	}
            	
            	if(!CommonUtils.isEmpty(tempParam.getZrdepid())){
                   whereSql+= " and t.taskdepid =:taskdepid "; 
                   varMap.put("taskdepid",  tempParam.getZrdepid());
            	}
            	
            	if(!CommonUtils.isEmpty(tempParam.getZrdep())){
                   whereSql+= " and t.taskdepname like :taskdepname "; 
                   varMap.put("taskdepname",  "%"+tempParam.getZrdep()+"%");
            	}
            	
            	if(!CommonUtils.isEmpty(tempParam.getZrrname())){
                   whereSql+= " and t.taskfzrname like :taskfzrname "; 
                   varMap.put("taskfzrname",  "%"+tempParam.getZrrname()+"%");
            	}
            	
            	if(!CommonUtils.isEmpty(tempParam.getBjbeginDate())){
                  whereSql+= " and t.taskenddate >=:taskbegindate "; 
                  varMap.put("taskbegindate",  tempParam.getBjbeginDate());
            	}
            	
            	if(!CommonUtils.isEmpty(tempParam.getBjendDate())){
                  whereSql+= " and t.taskenddate <=:taskenddate "; 
                  varMap.put("taskenddate",  tempParam.getBjendDate());
            	}

             }
            // The visibility clause is added even when tempParam is null, unlike in the paged
            // list.
            whereSql+= " and (taskdbrid=:taskdbrid or "+rigthtwhere+" or rwckfwryids like :userID )"; 
            varMap.put("taskdbrid",userid);
            varMap.put("userID","%"+userid+"%");
          
            orderBySql = " order by t.taskenddate desc ";
            
    		list = dbutil.getDataListBySQL(selectSql+fromSql+whereSql+orderBySql,varMap);
			// Repeats the export's FROM/WHERE to find whether anything was exported; the rows it
			// selects are flagged taskdczt='1'.
			String selectSql1 = "mysql".equals(com.cytenia.common.config.SystemCommon.getDatabaseType()) ? " select group_concat(t.id) " : " select wm_concat(t.id) ";
			
            Object[] obj = dbutil.getFirstDataBySQL(selectSql1+fromSql+whereSql+orderBySql,varMap);
			// A missing row, an empty row, or a null or empty first value means nothing was
			// exported, so no rows are flagged.
			if(obj!=null && obj.length>0 && obj[0]!=null && !"".equals(obj[0].toString())){
				String updateSql = " update cbdb_task set taskdczt ='1' ";
				// The inner select is wrapped in the derived table dcids because MySQL rejects an
				// UPDATE whose subquery reads the same table directly. The same varMap is reused
				// because the named parameters are identical.
				String uWhereSql = " where id in ( select id from ( select t.id "+fromSql+whereSql+" ) dcids ) ";
				dbutil.excuteBySQLWithVarMap(updateSql+uWhereSql, varMap);
			}
            
            return list;
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }

    }

 
   
    
    /**
     * 根据id删除相关任务
    * @param idArr
    * @return
     */
    public Boolean delTaskByID(String[] idArr){
        Boolean flag=false;
        Map varMap ;
        try {
            // An empty array returns false. A non-empty one returns true even if every entry is
            // null. Each non-numeric id throws at parseLong and is rethrown as a RuntimeException.
            if(idArr.length>0){
                varMap = new HashMap();
                 CbdbBD cbdbBD = new CbdbBD();
                for (String id:idArr) {
                   if(null!=id){
                	   CbdbTask task = cbdbBD.getCbdbTaskById(Long.parseLong(id));
                      // A child's taskidstring starts with its parent's, so the prefix match hides
                      // the task and all its descendants. For example, "500000.0$12$_%" matches
                      // both "500000.0$12$_" and "500000.0$12$_500000.0$15$_".
                      String sql="update cbdb_task set tasksfyx='0' where taskidstring like :idstr";
                      // One map serves every iteration; the idstr entry is overwritten for each
                      // id.
                      varMap.put("idstr",task.getTaskIdString()+"%");
                      dbutil.excuteBySQLWithVarMap(sql,varMap);
                      
                        //只要是该任务的子任务全部删除
                   }
                }
                flag=true;
            }

            return flag;
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }
    
   
    /**
     * 修改任务的结束时间
    * @param id
    * @param taskEndDate
    * @return
     */
    public Boolean updateTaskendDate(Long id,Date taskEndDate,String userId,String userName){
    	Boolean tempyqFlag = false;
    	Long result = -1L;
	      try {
	              // A missing id or date returns false without any update or log entry.
	              if(!CommonUtils.isEmpty(id) && !CommonUtils.isEmpty(taskEndDate)){
	                 Map varMap = new HashMap();
	                 // sfyq '2' replaces a pending delay request ('1', set by delayTask). After
	                 // this, only the end date decides whether the paged list's overdue filter
	                 // matches the task.
	                 String sql="update cbdb_task set taskenddate=:taskEndDate , sfyq='2' where id=:id";
	                 varMap.put("taskEndDate", taskEndDate);
	                 varMap.put("id", id);
	                 tempyqFlag = dbutil.excuteBySQLWithVarMap(sql,varMap);
	                 // The method reports true whenever the update statement returns without
	                 // throwing.
	                 tempyqFlag = true;
	                 // userId must be numeric. A parse failure here throws after the update has
	                 // already run.
	                 cbdbLogEJBBean.inertLogbyzd("任务",Long.parseLong(userId), userName, id, "2");
	                 if(tempyqFlag){
	                	 tempyqFlag = true;
	                 } else {
	                	 tempyqFlag = false;
	                 }
	             }
	         return tempyqFlag;
	      } catch (Exception ex) {
	         throw new RuntimeException(ex.getMessage());
	      }
    }

 
 
    /**
     * 新增或者修改任务
    * @param userid
    * @param userName
    * @param orgid
    * @param xgzdnames
    * @param cbdbTask
    * @param rwid
    * @return
     */
    public Long addOrUpadteTask(Long userid, String userName, Long orgid, String xgzdnames, CbdbTask cbdbTask,Long rwid,String sfzrw,Long parentTaskId) {
        Boolean flag=false;
        Long taskResult = new Long(-1);
        UserBD userBD = new UserBD();
        try {
            // A non-empty rwid means edit an existing task; otherwise a new task is created.
            if(!CommonUtils.isEmpty(rwid)){//修改
                // Only the fields copied below change. Status, creator, hierarchy, delay flag and
                // taskidstring keep their stored values.
                CbdbTask tempCbdTask = (CbdbTask)dbutil.loadPO(rwid.toString(),CbdbTask.class.getName());
                tempCbdTask.setTaskname(cbdbTask.getTaskname());//任务名称
                tempCbdTask.setTasksourceid(cbdbTask.getTasksourceid());//任务来源ID
                tempCbdTask.setTasksourcename(cbdbTask.getTasksourcename());//任务来源
                tempCbdTask.setTaskdepid(cbdbTask.getTaskdepid());//责任处室ID（主）
                tempCbdTask.setTaskdepname(cbdbTask.getTaskdepname());//责任处室名称（主）
                tempCbdTask.setTaskfzrid(cbdbTask.getTaskfzrid());//分管副统ID
                tempCbdTask.setTaskfzrname(cbdbTask.getTaskfzrname());//分管副统名称
                tempCbdTask.setTaskcydepid(cbdbTask.getTaskcydepid());//参与部门ID
                tempCbdTask.setTaskcydepname(cbdbTask.getTaskcydepname());//参与部门
                 tempCbdTask.setSfdqfk(cbdbTask.getSfdqfk());//是否定期反馈
                 tempCbdTask.setTqts(cbdbTask.getTqts());//提前天数
                 tempCbdTask.setFkzqType(cbdbTask.getFkzqType());//反馈周期类型
                 tempCbdTask.setFkzqDate(cbdbTask.getFkzqDate());//反馈周期日期
                 tempCbdTask.setTxfs(cbdbTask.getTxfs());//提醒方式
                 tempCbdTask.setTaskbegindate(cbdbTask.getTaskbegindate());//起始时间
                 tempCbdTask.setTaskenddate(cbdbTask.getTaskenddate());//结束时间
                 tempCbdTask.setTaskfjbcmc(cbdbTask.getTaskfjbcmc());//附件保存名称
                 tempCbdTask.setTaskfjwlmc(cbdbTask.getTaskfjwlmc());//附件网络名称
                 tempCbdTask.setTaskdesc(cbdbTask.getTaskdesc());
                tempCbdTask.setTaskxgdate(new Date());
                
                // Changes to the viewing scope are detected by display name only, so the incoming
                // taskckfwname must be non-null. The expanded user ids in rwckfwryids feed the
                // visibility match used by the list, count and export queries.
                if(!cbdbTask.getTaskckfwname().equals(tempCbdTask.getTaskckfwname())){
                    tempCbdTask.setTaskckfw(cbdbTask.getTaskckfw());//查看范围后修改  
                    tempCbdTask.setTaskckfwname(cbdbTask.getTaskckfwname());  
                    String tempCkfwids = userBD.getUserIdsByIdStr(cbdbTask.getTaskckfw());
                    tempCbdTask.setRwckfwryids(tempCkfwids);
               }
                 
                 tempCbdTask.setSfyqtdw(cbdbTask.getSfyqtdw());
                 
               
                 
                 //批量提醒修改
                 tempCbdTask.setTxkg(cbdbTask.getTxkg());
                 tempCbdTask.setOnceTxrq(cbdbTask.getOnceTxrq());
                 
                 tempCbdTask.setSfycbzt(cbdbTask.getSfycbzt());
                 tempCbdTask.setCbzthxz(cbdbTask.getCbzthxz());
                 //参与人员有变化时，删除原有关联后重新写入
                 if(!cbdbTask.getTaskcyrname().equals(tempCbdTask.getTaskcyrname())){
                     tempCbdTask.setTaskcyrids(cbdbTask.getTaskcyrids());
                     tempCbdTask.setTaskcyrname(cbdbTask.getTaskcyrname());
                     String deletesql = "delete from cbdb_taskglcyr where rwid=:rwid";
                     Map varMap = new HashMap();
                     varMap.put("rwid", rwid);
                     // Old participant links are deleted through dbutil before batchInsertcyr
                     // writes the new ones through its own session. The incoming taskcyrname must
                     // be non-null for the comparison above.
                     flag = dbutil.excuteBySQLWithVarMap(deletesql, varMap);
                     this.batchInsertcyr(rwid,cbdbTask.getTaskcyrname(),cbdbTask.getTaskcyrids());
                  }   
                 // The task row is updated after the participant rewrite.
                 taskResult =dbutil.updatePO(tempCbdTask,rwid);
                 
                 // A log entry is written only when the caller supplies the names of changed
                 // fields.
                 if(!CommonUtils.isEmpty(xgzdnames)){//记录修改的字段日志
                     cbdbLogEJBBean.inertLogbyzd(xgzdnames, userid, userName,rwid, "1");
                  }
                              
            }else{//新增
                 // New tasks start in progress, valid, not delayed and 0% complete, with the
                 // creator also as the to-do person.
                 cbdbTask.setTaskcjdate(new Date());
                 cbdbTask.setSfyq("0");//是否延期0否，1是
                 cbdbTask.setTaskzt("1");//任务状态  1 办理中 2待评价 3已结束
                 cbdbTask.setTasksfyx("1");//是否有效
                 cbdbTask.setTaskwcbfb("0");//完成百分比默认为零
                 cbdbTask.setDomainid(new Long(0));//domainId
                 cbdbTask.setTaskcjrid(userid);//创建人id
                 cbdbTask.setTaskdbrid(userid.toString());//待办人id
                 cbdbTask.setTaskdbrname(userName);//代办人名称
                 cbdbTask.setTaskcjrzzid(orgid);
                 
                 // The null test is on the scope name, but the expansion reads the scope ids from
                 // taskckfw.
                 if(cbdbTask.getTaskckfwname()!=null){
                     String tempCkfwids = userBD.getUserIdsByIdStr(cbdbTask.getTaskckfw());
                     cbdbTask.setRwckfwryids(tempCkfwids);
                 }
                 cbdbTask.setTaskyslb("1");//给任务设置一个来源类别
                 
                 // The task is saved first because the generated id is needed to build
                 // taskidstring and to link participants.
                 taskResult = dbutil.savePO(cbdbTask);
                 
                 //设置任务id排序和任务级别
                 Double sortCode = 500000.0;
                 String taskIdString = "";
                 Long taskLevel = 1L;
                 Long pid = new Long(0);
                 
                 // When sfzrw is null, taskIdString stays empty, the parent stays 0 and the level
                 // stays 1. When sfzrw is "1", parentTaskId must be non-null.
                 if(sfzrw!=null){
                    if(sfzrw.equals("1")){
                       //是子任务,要根据父任务计算层级
                       pid=parentTaskId;
                       CbdbTask pTask=(CbdbTask)dbutil.loadPO(parentTaskId.toString(),CbdbTask.class.getName());
                       taskIdString=pTask.getTaskIdString()+sortCode+"$"+taskResult+"$_";
                       taskLevel = pTask.getTaskLevel()+1;
                     }else{
                       taskIdString=sortCode+"$"+taskResult+"$_";
                     }
                 }
                 String sql="update cbdb_task set parenttaskid =:pid,tasklevel=:level,tasksort=:sort,taskidstring=:idstr  where id =:id";
                 Map varMap1 = new HashMap();
                 varMap1.put("pid",pid);
                 varMap1.put("level",taskLevel);
                 varMap1.put("sort",sortCode);
                 varMap1.put("idstr",taskIdString);
                 varMap1.put("id",taskResult);
                 dbutil.excuteBySQLWithVarMap(sql,varMap1);
                 // Participant links are written only after the task has its id.
                 this.batchInsertcyr(taskResult,cbdbTask.getTaskcyrname(),cbdbTask.getTaskcyrids());

            }
    
            return taskResult;
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }
    
    /**
     * 批量添加参与人员
     * @param taskId
     * @param taskcyrname
     * @param taskcyrids
     */
    public void batchInsertcyr(Long taskId,String taskcyrname,String taskcyrids) throws Exception{
        
     Connection connection = null;
     PreparedStatement ps = null;
     try {
            // With no participant names, nothing is opened or inserted, and the finally block
            // skips closing for the same reason.
            if(!CommonUtils.isEmpty(taskcyrname)){
        	   this.begin();
           String sql="insert into cbdb_taskglcyr(rwid,cyrid,cyrname) values(?,?,?)";
           // The session's raw JDBC connection is used with autocommit off, so rows become
           // permanent at each explicit commit.
           connection = session.connection();
           connection.setAutoCommit(false);
           ps = connection.prepareStatement(sql);
           
           // Names split on commas. The id string loses its first and last character and then
           // splits on "$$", e.g. "$1$$2$" gives ["1","2"]. Ids pair with names by index, so the
           // id list needs at least as many entries as the name list.
           String cyrNameArr[] = taskcyrname.split(",");//参与人员名称的处理
           taskcyrids = taskcyrids.substring(1,taskcyrids.length()-1);
           String cyridsArr[] = taskcyrids.split("\\$\\$");
           
          // Every 10 rows are sent and committed. For example, 23 names commit after rows 10 and
          // 20, and the final block sends the last 3. Batches already committed stay if a later
          // one fails.
          int batchSzie = 10;
          int count = 0;
          for(int i=0;i<cyrNameArr.length;i++){
        	 ps.setLong(1, taskId);
             ps.setString(2, cyridsArr[i]);
             ps.setString(3, cyrNameArr[i]);
             ps.addBatch();
             count++;
             if (count%batchSzie==0){
                 ps.executeBatch();
                 connection.commit();
                 ps.clearBatch();
                 }
            }
             // Sends whatever is left after the loop. When the count is an exact multiple of 10,
             // this batch is empty.
             ps.executeBatch();
             connection.commit();
             ps.clearBatch();
             session.flush();
            }

      } catch (Exception ex) {
           throw new RuntimeException(ex.getMessage());
      }finally{
    	  if(!CommonUtils.isEmpty(taskcyrname)){
             ps.close();
             connection.close();
             session.close();
          } 
      }  
    }
    
    
    /**
     * 任务名称是否存在
    * @param taskName
    * @return
     */
    public Integer tasknamesfcfByname(String taskName) throws Exception{
        Integer tempNum = -1;
        try {
                Map varMap = new HashMap();
                // Counts valid tasks whose name equals the trimmed input. A null name throws
                // before the query.
                String sql = "select count(1) from cbdb_task where tasksfyx='1' and taskname=:taskname";
                varMap.put("taskname",taskName.trim());
                List<Object[]> list = dbutil.getDataListBySQL(sql, varMap);
                if(list!=null && list.size()>0){
                    // The result stays -1 only if the query returns no row; otherwise it is the
                    // count, 0 or more.
                    tempNum = Integer.parseInt(list.get(0)[0].toString());
                }
                return tempNum;
        } catch (Exception ex) {
            // Unlike the other methods, the original exception is rethrown unchanged.
            throw ex;
        }   
    }
    
    
    /**
     * 根据id获取任务的详细信息
    * @param rwid
    * @return
     */
    public CbdbTask getCbdbTaskById(Long rwid) throws Exception{
        CbdbTask cbdbTask = null;
        try {   
        		this.begin();
         		// The session opened by begin() is closed in finally whether or not the load
         		// succeeds.
         		cbdbTask = (CbdbTask)session.load(CbdbTask.class, rwid);
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }finally{
            session.close();
        }   
        return  cbdbTask;
    }
   
 
 /**
  * 延期申请
 * @param id
 * @return
  */
    public Boolean delayTask(Long id){
     Boolean flag = false;
     try {   
         if(!CommonUtils.isEmpty(id)){
               Map varMap = new HashMap();
               // sfyq '1' marks a delay request. The paged list's overdue view (sfyqsh "1")
               // includes such tasks regardless of end date, until updateTaskendDate sets the flag
               // to '2'.
               String sql = "update cbdb_task set sfyq='1' where id=:id";
               varMap.put("id", id);
               flag = dbutil.excuteBySQLWithVarMap(sql,varMap);
               // Returns true whenever the update returns without throwing; an empty id returns
               // false.
               flag = true;
         }
         return flag;
     } catch (Exception ex) {
         throw new RuntimeException(ex.getMessage());
     } 
       
}
    
    
    /**
     * 获取当前用户所属的部门
     */
    public List<Object[]> getDept(Long userId){
    	List<Object[]> list = new ArrayList<Object[]>();
        try {
        	  // One row per organisation membership of the user, as (org_id, orgname). The left
        	  // join keeps memberships without a matching organisation, with a null name. A user
        	  // with no membership gets an empty list.
        	  String sql = "select t.org_id,m.orgname from org_organization_user t left join org_organization m on t.org_id=m.org_id where t.emp_id=:userId";
        	  Map varMap = new HashMap();
        	  varMap.put("userId", userId);
              list = dbutil.getDataListBySQL(sql,varMap);
              return list;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
    
    
}
