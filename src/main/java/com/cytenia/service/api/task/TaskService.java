/*
 * Serves task-center data to an API layer and sends task reminders. The list methods build SQL or
 * HQL from select, from, where and order fragments and run them paged or unpaged. Each result row
 * is then widened, and the extra slots are filled with permission flags, a project name,
 * child-task counts and a report count. Detail methods return a map or an XML-like string, and the
 * notification methods send through IM, SMS, inner mail or a mobile remind table. Numbers put
 * straight into queries go through checkNumber, which throws NumberFormatException for anything
 * that is not an integer. The only shared state is the static logger, and each method creates its
 * own BD and DB helpers.
 */
package com.cytenia.service.api.task;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.pressdeal.po.OaPersonoaPressPO;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.workmanager.taskcenter.actionsupport.taskAction;
import com.cytenia.ezoffice.workmanager.taskcenter.bd.TaskBD;
import com.cytenia.ezoffice.workmanager.taskcenter.bean.TaskLogBean;
import com.cytenia.ezoffice.workmanager.taskcenter.vo.TaskReportVO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.service.api.sms.SmsService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * Has no instance fields, so one instance can serve any number of calls.
 */
public class TaskService {
	/**
	 * getTaskList traces its inputs and query fragments at error level. The other methods log only
	 * failures, or use debug level in noteHandle.
	 */
	private static Logger logger = Logger.getLogger(TaskService.class.getName());
	
	/**
	 * 分页获取当前登录用户下所有任务列表
	 * @param paraMap
	 * @return
	 */
	public Map getTaskList (Map paraMap){
		// Stays null when paraMap is null or when userId or orgId is empty, so callers must expect
		// a null map.
		Map resMap = null;	
		TaskBD taskBD = new TaskBD();
		taskAction ta=new taskAction();
		if(paraMap!=null){
			// Defaults are domain "0", paging on, 15 rows per page and page 1. orgId is only
			// required to be non-empty and is not used in the query.
			String domain = paraMap.get("domain")==null?"0":paraMap.get("domain").toString();//域值
			String userId = paraMap.get("userId")==null?"":paraMap.get("userId").toString();//登录账号Id
			String orgId = paraMap.get("orgId")==null?"":paraMap.get("orgId").toString();//部门Id
			String flagHasPager = paraMap.get("flagHasPager")==null?"1":paraMap.get("flagHasPager").toString();//是否分页标志
			String pageSize = paraMap.get("pageSize")==null?"15":paraMap.get("pageSize").toString();//每页尺寸
			String curPage = paraMap.get("curPage")==null?"1":paraMap.get("curPage").toString();//当前页
			String queryTaskTitle = paraMap.get("queryTaskTitle")==null?"":paraMap.get("queryTaskTitle").toString().trim();//任务标题
			String queryTaskStatus = paraMap.get("queryTaskStatus")==null?"":paraMap.get("queryTaskStatus").toString().trim();//任务状态
			String orderByEndTime = paraMap.get("orderByEndTime")==null?"no":paraMap.get("orderByEndTime").toString().trim();//是否按结束日期排序(降序)
			String orderByCreatedTime = paraMap.get("orderByCreatedTime")==null?"no":paraMap.get("orderByCreatedTime").toString().trim();//是否按任务创建时间(降序)
			logger.error("========Arrive TaskService getTaskList queryTaskStatus:"+queryTaskStatus+"=userId:"+userId);
			logger.error("========Arrive TaskService getTaskList orderByEndTime:"+orderByEndTime+"=orderByCreatedTime:"+orderByCreatedTime);
			// Every later step assumes a non-empty userId. After the where clause runs it through
			// checkNumber, userId is also known to be an integer.
			if(!"".equals(userId)&&!"".equals(orgId)){
				resMap = new HashMap();
				StringBuffer vSql = new StringBuffer();//select 后字符串
				vSql.append(" tsk.task_Id,tsk.isArranged,tsk.taskTitle,tsk.createdEmp,tsk.createdEmpName,");
				vSql.append(" tsk.taskPriority,tsk.taskOrderCode,tsk.taskEndTime,tsk.taskRealEndTime,tsk.taskStatus,");
				vSql.append(" tsk.taskFinishRate,tsk.taskPrincipalNames,tsk.taskPrincipal,tsk.taskCheckerNames,");
				vSql.append(" tsk.taskType,tsk.taskPrincipals,tsk.joinPersonIds,tsk.parentIdString,tsk.taskBaseId,tsk.taskParentId,tsk.taskCreatedTime  ");
				StringBuffer fSql = new StringBuffer();//from后字符串
				fSql.append(" oa_task tsk ");
				StringBuffer wSql = new StringBuffer("where 1=1 ");//where后条件字符串
				//是否按任务名称查询
				if(!"".equals(queryTaskTitle)){
					// Doubling single quotes keeps the title inside the like literal, so O'Neil
					// becomes O''Neil.
					wSql.append(" and tsk.taskTitle"+" like '%"+queryTaskTitle.replace("'", "''")+"%'");
				}
				//是否按任务状态查询
				if(!"".equals(queryTaskStatus)){
					// A non-integer status throws NumberFormatException out of this method,
					// because nothing here catches it.
					wSql.append(" and tsk.taskStatus = "+checkNumber(queryTaskStatus));
				}
				wSql.append(" and tsk.taskFinishRate<=100   ");
				// Principal and join lists store each id as $id$, so matching "%$12$%" finds user
				// 12 in "$5$$12$" but not in "$112$" or "$123$".
				wSql.append(" and (tsk.taskPrincipals like '%$"+checkNumber(userId)+"$%' ");
				wSql.append(" or tsk.joinPersonIds like '%$"+checkNumber(userId)+"$%' or tsk.createdEmp="+checkNumber(userId)+")");
				//只查询所在域的任务
				wSql.append(" and tsk.DOMAIN_ID="+checkNumber(domain)+" ");
				//去除母任务状态为4的子任务
				wSql.append(" and tsk.task_Id not in(select distinct t1.task_Id from oa_task t,oa_task t1");
				// Removes every child task whose parent has status 4.
				wSql.append(" where t.task_Id=t1.taskParentId and t.taskStatus='4')");
				// Removes tasks linked through oa_project_task to a project whose appstatus is not
				// '1'. Tasks with no project link are not removed.
				wSql.append(" and tsk.task_Id not in(select distinct po.task_Id  from oa_task po ,oa_project_task po1,oa_project po2 where po.task_id=po1.task_id and po2.id=po1.project_id  and po.DOMAIN_ID="+checkNumber(domain)+"  and  po2.appstatus!='1')");
				// orderByEndTime is checked first, so when both flags are "yes" the rows sort by
				// end time. With neither flag set they also sort by end time, descending.
				StringBuffer oSql = new StringBuffer(" order by ");
				if("yes".equals(orderByEndTime)){
					oSql.append(" tsk.taskEndTime desc ");//降序
				}else if("yes".equals(orderByCreatedTime)){
					oSql.append(" tsk.taskCreatedTime desc");
				}else{
					oSql.append(" tsk.taskEndTime  desc");
				}
		
				List list = null;
				List newList = new ArrayList();
				logger.error("========Arrive TaskService getTaskList viewHQl:"+vSql.toString());
				logger.error("========Arrive TaskService getTaskList fromHQl:"+fSql.toString());
				logger.error("========Arrive TaskService getTaskList whereHQl:"+wSql.toString());
				logger.error("========Arrive TaskService getTaskList orderHQl:"+oSql.toString());
				// Only "1" turns paging on; any other value runs the full query without paging.
				if("1".equals(flagHasPager)){//是否分页标志
					// A non-numeric pageSize or curPage throws NumberFormatException here.
					int iPageSize = Integer.parseInt(pageSize);
					int iCurPage = Integer.parseInt(curPage);
					// The paging helper takes the fragments separately, which is why vSql has no
					// "select" keyword and wSql begins with "where".
					Page page = PageFactory.getJdbcPage(vSql.toString(),fSql.toString(),wSql.toString(),oSql.toString());
					page.setPageSize(iPageSize);
					page.setCurrentPage(iCurPage);
					list = page.getResultList();
					if(list!=null){
						logger.error("========Arrive TaskService getTaskList list:"+list.size());
					}
					String recordCount = String.valueOf(page.getRecordCount());
					String pageCount = String.valueOf(page.getPageCount());
					resMap.put("recordCount", recordCount);
					resMap.put("pageCount", pageCount);
				}else{//不分页查询
					StringBuffer hql = new StringBuffer();
					// The fragments join as "select … from oa_task tsk where 1=1 … order by …".
					// The spaces at the fragment edges keep the keywords apart.
					hql.append("select ").append(vSql).append(" from ").append(fSql).append(wSql).append(oSql);
					CommonBD bd = new CommonBD();
					try {
						list = bd.getListBySQL(hql.toString());
					} catch (Exception e) {
						logger.error("========Arrive TaskService getTaskList query failed", e);
						// On a failed query the method still returns a map, with an empty
						// resultList and no page counts.
						list = new ArrayList();
					}
				} 
				
				//处理分页List结果集 (扩展原List项)
				logger.error("========Arrive TaskService getTaskList :1");
				CollectionUtil collectionUtil = new CollectionUtil();
				// The loop writes extra values into slots 17 to 29 of each widened row. Query
				// columns run from 0 (task_Id) to 20 (taskCreatedTime).
				int addLength = 14;//扩展项长度
				SimpleDateFormat formatter_f = new SimpleDateFormat("yyyyMMdd");
				Date currentTime_f = new Date();
				// Eight-digit day stamp; it is placed in slot 26 of every row for the end-date
				// comparison the existing note describes.
				String new_date = formatter_f.format(currentTime_f);
				logger.error("========Arrive TaskService getTaskList :2");
				// Each row is an Object[] in vSql order: 0 id, 3 creator, 7 end time, 9 status, 15
				// principals, 16 join persons, 19 parent id.
				for(Object[] item : (List<Object[]>)list){//遍历原数据List
					Object[] obj = (Object[])collectionUtil.getExtendArray(item,addLength);//扩展扩展项
					//处理插入新加数据项			
					int _views = 0;
					// These defaults stay when the id is empty or a lookup throws: 0 reviews and
					// "&nbsp;" as the project name.
					String[][] arrresult = new String[0][];
					String result = "&nbsp;";
					// An empty id skips both lookups and keeps the defaults.
					if(CommonUtils.isEmpty(obj[0])){
						 
					}else{
						try {
							// Both lookups share one try block. If hasCheckTask throws, or returns
							// text that is not a number, the project lookup is skipped as well.
							_views = Integer.parseInt(taskBD.hasCheckTask(obj[0]+"",userId+""));//判断有多少部批屏
							arrresult = taskBD.getProjectByTaskId(obj[0]+"");
							// The project name is taken from the first column of the first
							// returned row.
							if(arrresult!=null&&arrresult.length>0) result = arrresult[0][0];
				        } catch (Exception e) {
				            e.printStackTrace();
				        }
						
					}
					
					boolean canCancel = false;
					boolean canDelete = false;
					boolean canReport = false;
					boolean maintenance = false;
					boolean canNew = false;
					//判断当前任务是否可以取消
					//当前操作员是创建人 并且当前任务的任务状态为执行中时可以取消
					if("1".equals(obj[9]+"")&&(obj[3]+"").equals(userId+"")) canCancel = true;
					//当前操作员是负责人, 并且当前任务的任务状态为执行中时可以取消
					if((obj[15]+"").indexOf("$"+userId+"$")>-1&&(obj[9]+"")!=null&&Long.valueOf(obj[9]+"").intValue()==1){
						canCancel = true;
					} 
					//判断当前任务是否可以删除
					//当前操作员是创建人 并且当前任务的任务状态为0时可以删除任务
					if((obj[3]+"").equals(userId+"")&&(obj[9]+"")!=null&&Long.valueOf(obj[9]+"").intValue()==0){
						canDelete = true;
					}
					
					//判断当前任务是否可以维护
					//当前操作员是创建人 或者是负责人 并且当前任务的任务状态为0时可以修改任务
					if(((obj[3]+"").equals(userId+"")||(obj[15]+"").indexOf("$"+userId+"$")>-1)
							&&(obj[9]+"")!=null&&Long.valueOf(obj[9]+"").intValue()==0){
						// Status 0 lets either the creator or a principal maintain the task.
						maintenance = true;
					} 
					
					// Status 1 lets only a principal maintain it. A creator who is not a principal
					// loses maintenance once the task is running.
					if((obj[15]+"").indexOf("$"+userId+"$")>-1&&(obj[9]+"")!=null&&Long.valueOf(obj[9]+"").intValue()==1){
						maintenance = true;
					}
					
					
					//判断当前任务是否可以汇报
					//当前是参与人或负责人并且当前任务的任务状态为执行中时可以进行汇报；
					if(((obj[16]!=null&&obj[16].toString().indexOf("$"+userId+"$")>=0)
							   ||((obj[15]+"")!=null&&(obj[15]+"").indexOf("$"+userId+"$")>=0))
							   &&"1".equals(obj[9]+"")){
						canReport = true;
					} 
					
					//判断当前任务是否可以新建子任务
					//当前操作员是负责人时可以新建子任务
					//主任务状态为已完成和已退回的不允许新建子任务
					if(((obj[15]+"").indexOf("$"+userId+"$")>-1)&&Long.valueOf(obj[9]+"").longValue()!=2
					&&Long.valueOf(obj[9]+"").longValue()!=4){
						// The status is parsed only for principals. A principal's task whose
						// status is not numeric throws NumberFormatException out of the whole
						// method.
						canNew = true;
					} 
					//结束时间
					String taskEndTimeformat = "";
					// Keeps the raw end-time text unchanged, whereas getTaskList_hql formats it as
					// yyyyMMdd.
					if(obj[7]!=null&&!"".equals(obj[7]+"")){
						taskEndTimeformat = obj[7].toString();
					}
					String taskId = String.valueOf(obj[0]);
					// Slots 17 and 18 overwrite the query's parentIdString and taskBaseId with the
					// review count and project name. Slot 20 overwrites taskCreatedTime.
					obj[17] = _views;
					obj[18] = result;//所属项目
					// Copies the same value back, so slot 19 still holds taskParentId.
					obj[19] = item[19];//父任务Id
					String _taskpercent =String.valueOf(item[19]);
					obj[20] = canCancel;//是否能够撤消 true:是 false:否
					obj[21] = canDelete;//是否可删除当前任务	
					obj[22] = canReport;//是否可以进行汇报
					obj[23] = maintenance;//是否可以维护
					obj[24] = canNew;//是否可以新建子任务
					obj[25] = taskEndTimeformat;//结束时间
					obj[26] = new_date;//-- 当前_date 的作用是拿它和结束日期比对，超过结束日期就标红
					ProjectManagerBD pb = new ProjectManagerBD(); 
					// A rate of 0 counts all child tasks visible to the user, and 100 counts only
					// the finished ones. Each row therefore adds two more queries.
					String childTaskNum = getChildTaskNum(taskId,userId,0);
					obj[27] = childTaskNum;
					String childTaskFinishNum = getChildTaskNum(taskId,userId,100);
					obj[28] = childTaskFinishNum;
					//获取汇报条数
					Map map2 =  taskBD.selectTaskReport(Long.valueOf(userId), new Long(obj[0]+""),Long.valueOf(domain));
					List allTaskReportList = (List) map2.get("taskReportList");
					int num3 = 0;
					if(allTaskReportList!=null){
						num3 = allTaskReportList.size();
					}
					obj[29] = num3;
					newList.add(obj);
				}
				// The result now holds the widened rows instead of the raw query rows.
				list = newList;
				//结果返回
				if(list!=null){
					logger.error("========Arrive TaskService getTaskList end list.size():"+list.size());
				}else{
					logger.error("========Arrive TaskService getTaskList end list.size():为空");
				}
				// resultList is always set here, but recordCount and pageCount are set only on the
				// paged path.
				resMap.put("resultList", list);
			}
		}
		return resMap;
	}
	
	/**
	 * Follows the same flow as getTaskList but runs HQL against the TaskPO entity. It selects 20
	 * columns without taskCreatedTime, widens rows by 13 slots, formats the end date and writes no
	 * trace logs.
	 */
	public Map getTaskList_hql (Map paraMap){
		Map resMap = null;	
		TaskBD taskBD = new TaskBD();
		taskAction ta=new taskAction();
		if(paraMap!=null){
			String domain = paraMap.get("domain")==null?"0":paraMap.get("domain").toString();//域值
			String userId = paraMap.get("userId")==null?"":paraMap.get("userId").toString();//登录账号Id
			String orgId = paraMap.get("orgId")==null?"":paraMap.get("orgId").toString();//部门Id
			String flagHasPager = paraMap.get("flagHasPager")==null?"1":paraMap.get("flagHasPager").toString();//是否分页标志
			String pageSize = paraMap.get("pageSize")==null?"15":paraMap.get("pageSize").toString();//每页尺寸
			String curPage = paraMap.get("curPage")==null?"1":paraMap.get("curPage").toString();//当前页
			String queryTaskTitle = paraMap.get("queryTaskTitle")==null?"":paraMap.get("queryTaskTitle").toString().trim();//任务标题
			String queryTaskStatus = paraMap.get("queryTaskStatus")==null?"":paraMap.get("queryTaskStatus").toString().trim();//任务状态
			String orderByEndTime = paraMap.get("orderByEndTime")==null?"no":paraMap.get("orderByEndTime").toString().trim();//是否按结束日期排序(降序)
			String orderByCreatedTime = paraMap.get("orderByCreatedTime")==null?"no":paraMap.get("orderByCreatedTime").toString().trim();//是否按任务创建时间(降序)
			// Without both userId and orgId the method returns null, as getTaskList does.
			if(!"".equals(userId)&&!"".equals(orgId)){
				resMap = new HashMap();
				//TaskPO
				StringBuffer sHql = new StringBuffer();//select 后字符串
				sHql.append(" task.taskId,task.isArranged,task.taskTitle,task.createdEmp,task.createdEmpName,");
				sHql.append(" task.taskPriority,task.taskOrderCode,task.taskEndTime,task.taskRealEndTime,task.taskStatus,");
				sHql.append(" task.taskFinishRate,task.taskPrincipalNames,task.taskPrincipal,task.taskCheckNames,");
				// Select order matches getTaskList for indices 0 to 19, so the permission checks
				// below read the same slots.
				sHql.append(" task.taskType,task.taskPrincipals,task.joinPersonIds,task.parentIdString,task.taskBaseId,task.taskParentId  ");
				StringBuffer fHql = new StringBuffer();//from后字符串
				// HQL names the mapped entity class instead of the oa_task table.
				fHql.append(" com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO task ");
				StringBuffer wHql = new StringBuffer("where 1=1 ");//where后条件字符串
				//是否按任务名称查询
				if(!"".equals(queryTaskTitle)){
					// Single quotes are doubled here as in the SQL variant.
					wHql.append(" and task.taskTitle"+" like '%"+queryTaskTitle.replace("'", "''")+"%'");
				}
				//是否按任务状态查询
				if(!"".equals(queryTaskStatus)){
					wHql.append(" and task.taskStatus = "+checkNumber(queryTaskStatus));
				}
				wHql.append(" and task.taskFinishRate<=100   ");
				wHql.append(" and (task.taskPrincipals like '%$"+checkNumber(userId)+"$%' ");
				wHql.append(" or task.joinPersonIds like '%$"+checkNumber(userId)+"$%' or task.createdEmp="+checkNumber(userId)+")");
				//只查询所在域的任务
				wHql.append(" and task.taskDomainId="+checkNumber(domain)+" ");
				//去除母任务状态为4的子任务
				wHql.append(" and task.taskId not in(select distinct t1.taskId from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO t,com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO t1");
				wHql.append(" where t.taskId=t1.taskParentId and t.taskStatus='4')");
				// The join through po.project is an inner join, so only tasks that have a project
				// with appStatus other than '1' are removed.
				wHql.append(" and task.taskId not in(select distinct po.taskId  from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po join po.project poo  where po.taskDomainId="+checkNumber(domain)+"  and poo.appStatus<>'1')");
				StringBuffer oHql = new StringBuffer(" order by ");
				if("yes".equals(orderByEndTime)){
					oHql.append(" task.taskEndTime desc ");//降序
				}else if("yes".equals(orderByCreatedTime)){
					oHql.append(" task.taskCreatedTime desc");
				}else{
					oHql.append(" task.taskEndTime  desc");
				}
		
				List list = null;
				List newList = new ArrayList();
				if("1".equals(flagHasPager)){//是否分页标志
					int iPageSize = Integer.parseInt(pageSize);
					int iCurPage = Integer.parseInt(curPage);
					// This Page class takes the where and order fragments joined into a single
					// third argument.
					com.cytenia.common.page.Page page = new com.cytenia.common.page.Page(sHql.toString(),fHql.toString(),wHql.toString()+oHql.toString());
					page.setPageSize(iPageSize);
					page.setcurrentPage(iCurPage);
					list = page.getResultList();
					String recordCount = String.valueOf(page.getRecordCount());
					String pageCount = String.valueOf(page.getPageCount());
					resMap.put("recordCount", recordCount);
					resMap.put("pageCount", pageCount);
				}else{//不分页查询
					StringBuffer hql = new StringBuffer();
					hql.append("select ").append(sHql).append(" from ").append(fHql).append(wHql).append(oHql);
					CommonBD bd = new CommonBD();
					try {
						// Same failure handling as getTaskList: it logs the error and returns an
						// empty list.
						list = bd.getListByHQL(hql.toString());
					} catch (Exception e) {
						logger.error("========Arrive TaskService getTaskList_hql query failed", e);
						list = new ArrayList();
					}
				} 
				//处理分页List结果集 (扩展原List项)
				CollectionUtil collectionUtil = new CollectionUtil();
				// Writes still reach slot 29; query columns here end at index 19.
				int addLength = 13;//扩展项长度
				SimpleDateFormat formatter_f = new SimpleDateFormat("yyyyMMdd");
				Date currentTime_f = new Date();
				String new_date = formatter_f.format(currentTime_f);
				for(Object[] item : (List<Object[]>)list){//遍历原数据List
					Object[] obj = (Object[])collectionUtil.getExtendArray(item,addLength);//扩展扩展项
					//处理插入新加数据项			
					int _views = 0;
					String[][] arrresult = new String[0][];
					// Same defaults as getTaskList: a review count of 0 and "&nbsp;" as the
					// project name when the id is empty or a lookup throws.
					String result = "&nbsp;";
					if(CommonUtils.isEmpty(obj[0])){
						 
					}else{
						try {
							_views = Integer.parseInt(taskBD.hasCheckTask(obj[0]+"",userId+""));//判断有多少部批屏
							arrresult = taskBD.getProjectByTaskId(obj[0]+"");
							if(arrresult!=null&&arrresult.length>0) result = arrresult[0][0];
				        } catch (Exception e) {
				            e.printStackTrace();
				        }
						
					}
					
					boolean canCancel = false;
					boolean canDelete = false;
					boolean canReport = false;
					boolean maintenance = false;
					boolean canNew = false;
					//判断当前任务是否可以取消
					//当前操作员是创建人 并且当前任务的任务状态为执行中时可以取消
					if("1".equals(obj[9]+"")&&(obj[3]+"").equals(userId+"")) canCancel = true;
					//当前操作员是负责人, 并且当前任务的任务状态为执行中时可以取消
					if((obj[15]+"").indexOf("$"+userId+"$")>-1&&(obj[9]+"")!=null&&Long.valueOf(obj[9]+"").intValue()==1){
						canCancel = true;
					} 
					//判断当前任务是否可以删除
					//当前操作员是创建人 并且当前任务的任务状态为0时可以删除任务
					if((obj[3]+"").equals(userId+"")&&(obj[9]+"")!=null&&Long.valueOf(obj[9]+"").intValue()==0){
						canDelete = true;
					}
					
					//判断当前任务是否可以维护
					//当前操作员是创建人 或者是负责人 并且当前任务的任务状态为0时可以修改任务
					if(((obj[3]+"").equals(userId+"")||(obj[15]+"").indexOf("$"+userId+"$")>-1)
							&&(obj[9]+"")!=null&&Long.valueOf(obj[9]+"").intValue()==0){
						maintenance = true;
					} 
					
					// Status 1 grants maintenance to principals only.
					if((obj[15]+"").indexOf("$"+userId+"$")>-1&&(obj[9]+"")!=null&&Long.valueOf(obj[9]+"").intValue()==1){
						maintenance = true;
					}
					
					
					//判断当前任务是否可以汇报
					//当前是参与人或负责人并且当前任务的任务状态为执行中时可以进行汇报；
					if(((obj[16]!=null&&obj[16].toString().indexOf("$"+userId+"$")>=0)
							   ||((obj[15]+"")!=null&&(obj[15]+"").indexOf("$"+userId+"$")>=0))
							   &&"1".equals(obj[9]+"")){
						canReport = true;
					} 
					
					//判断当前任务是否可以新建子任务
					//当前操作员是负责人时可以新建子任务
					//主任务状态为已完成和已退回的不允许新建子任务
					if(((obj[15]+"").indexOf("$"+userId+"$")>-1)&&Long.valueOf(obj[9]+"").longValue()!=2
					&&Long.valueOf(obj[9]+"").longValue()!=4){
						canNew = true;
					} 
					//格式化结束时间
					String taskEndTimeformat = "";
					if(obj[7]!=null&&!"".equals(obj[7]+"")){
						// SimpleDateFormat.format(Object) accepts only Date or Number values. The
						// result is an eight-digit stamp in the same form as slot 26, so the two
						// compare directly.
						taskEndTimeformat = formatter_f.format(obj[7]);
					}
					String taskId = String.valueOf(obj[0]);
					// Here slots 17 and 18 overwrite parentIdString and taskBaseId, and slot 19
					// gets taskParentId again.
					obj[17] = _views;
					obj[18] = result;//所属项目
					obj[19] = item[19];//父任务Id
					String _taskpercent =String.valueOf(item[19]);
					obj[20] = canCancel;//是否能够撤消 true:是 false:否
					obj[21] = canDelete;//是否可删除当前任务	
					obj[22] = canReport;//是否可以进行汇报
					obj[23] = maintenance;//是否可以维护
					obj[24] = canNew;//是否可以新建子任务
					obj[25] = taskEndTimeformat;//格式化结束时间
					obj[26] = new_date;//-- 当前_date 的作用是拿它和结束日期比对，超过结束日期就标红
					ProjectManagerBD pb = new ProjectManagerBD(); 
					String childTaskNum = getChildTaskNum(taskId,userId,0);
					obj[27] = childTaskNum;
					String childTaskFinishNum = getChildTaskNum(taskId,userId,100);
					obj[28] = childTaskFinishNum;
					//获取汇报条数
					Map map2 =  taskBD.selectTaskReport(Long.valueOf(userId), new Long(obj[0]+""),Long.valueOf(domain));
					List allTaskReportList = (List) map2.get("taskReportList");
					int num3 = 0;
					if(allTaskReportList!=null){
						num3 = allTaskReportList.size();
					}
					obj[29] = num3;
					newList.add(obj);
				}
				list = newList;
				//结果返回
				resMap.put("resultList", list);
			}
		}
		return resMap;
	}
	
	/**
	 * 获取子任务个数或者已完成子任务的个数
	 * @param taskId
	 * @param userId
	 * @param taskFinishRate
	 * @return
	 */
	public String getChildTaskNum(String taskId,String userId,Integer taskFinishRate){
		// Returns a string, and "0" both when nothing matches and when the query throws.
		String num = "0";
        String sql = "";
        HashMap map =  new HashMap();
        Dbutil db = new Dbutil();
        List list = new ArrayList();
        //得到的是子任个数
        sql = "select parentidstring from OA_TASK where task_id in(select task_id from oa_task where TASKPRINCIPALS like :userLike or joinPersonIds like :userLike or createdEmp=:userId)" +
        "and taskParentId =:taskId";
        // Named parameters are bound here instead of concatenated, e.g. userLike "%$12$%".
        map.put("userLike", "%$"+userId+"$%");
        map.put("userId", userId);
        map.put("taskId", taskId);
        //得到的是已完成子任务个数
        if(taskFinishRate==100){
        	// Only the value 100 adds the finished filter (rate 100 and status 2). Any other
        	// value, such as 0, counts every visible child.
        	sql = sql+" and taskfinishrate=100 and taskStatus=2";
        }
        try {
 			// Counts by fetching the parentidstring rows and taking the size of the list.
 			list = db.getDataListBySQL(sql,map);
 			if(list!=null&&list.size()>0){
 				num = String.valueOf(list.size());
 			}else{
 				num = "0";
 			}
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
        return num;
	}
	
	/**
	 * Returns the value of whichever entry the map's iteration yields last, and null when the map
	 * is empty.
	 */
	public List<TaskLogBean> getTaskLogList(String taskId){
		TaskBD taskBD = new TaskBD();
		List<TaskLogBean> valueList = null;
		Map<String,List<TaskLogBean>> taskLogMap = taskBD.getTaskLogList(taskId);
		for(Map.Entry<String, List<TaskLogBean>> entry:taskLogMap.entrySet()){ 
			String keyStr = entry.getKey();
			valueList= entry.getValue();
		} 
		return valueList;
	}
	/**
	 * 获取当前任务详细信息
	 * @param paraMap
	 * @return
	 */
	public Map getMainTaskDetail (Map paraMap){
		// Stays null only when paraMap is null or userId is empty. taskId may be empty at this
		// point.
		Map resMap = null;	
		if(paraMap!=null){
			String domain = paraMap.get("domain")==null?"0":paraMap.get("domain").toString();//域值
			String userId = paraMap.get("userId")==null?"":paraMap.get("userId").toString();//登录账号Id
			String taskId = paraMap.get("taskId")==null?"":paraMap.get("taskId").toString();
			
			
			if(!"".equals(userId)){
				resMap = new HashMap();
				//TaskPO
				StringBuffer sHql = new StringBuffer();//select 后字符串
				sHql.append(" task.taskId,task.isArranged,task.taskTitle,task.createdEmp,task.createdEmpName,");
				sHql.append(" task.taskPriority,task.taskOrderCode,task.taskEndTime,task.taskRealEndTime,task.taskStatus,");
				sHql.append(" task.taskFinishRate,task.taskPrincipalNames,task.taskPrincipal,task.taskCheckNames,");
				sHql.append(" task.taskType,task.taskPrincipals,task.joinPersonIds,task.parentIdString,task.taskBaseId,task.taskParentId  ");
				StringBuffer fHql = new StringBuffer();//from后字符串
				fHql.append(" com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO task ");
				StringBuffer wHql = new StringBuffer("where 1=1 ");//where后条件字符串
				// taskId, userId and domain are concatenated here without checks. The query runs
				// only if all three pass isNumber.
				wHql.append(" and task.taskId ="+taskId+" ");
				wHql.append(" and task.taskFinishRate<=100 ");
				// Only top-level tasks match, because a parent id of 0 marks a main task.
				wHql.append(" and (task.taskParentId = 0) ");
				wHql.append(" and (task.taskPrincipals like '%$"+userId+"$%' ");
				wHql.append(" or task.joinPersonIds like '%$"+userId+"$%' or task.createdEmp="+userId+")");
				//只查询所在域的任务
				wHql.append(" and task.taskDomainId="+domain+" ");
				
				StringBuffer oHql = new StringBuffer(" order by ");
				oHql.append(" task.taskBaseId ");
				List list = null;
				StringBuffer hql = new StringBuffer();
				hql.append("select ").append(sHql).append(" from ").append(fHql).append(wHql).append(oHql);
				CommonBD bd = new CommonBD();
				// If any value is not an integer, or the query throws, resultList is put as null.
				if(isNumber(taskId)&&isNumber(userId)&&isNumber(domain)){
					try {
						list = bd.getListByHQL(hql.toString());
					} catch (Exception e) {
					}
				}
				resMap.put("resultList", list);
			}
		}
		return resMap;
	}
	
	
	/**
	 * Inserts one remind row per comma-separated account over a single connection. Each row gets a
	 * sequence id, an empty paramString, isread 0 and the database time.
	 */
	public void saveRemind(String title, String useraccount,String module) {
	Connection conn = null;
	com.cytenia.ezoffice.customdb.common.util.DbOpt dbopt = new 	com.cytenia.ezoffice.customdb.common.util.DbOpt();
	try{
	conn = dbopt.getConnection();
	// "a,b" gives two rows. split drops trailing empty pieces, so "a,b," also gives two.
	String[] users = useraccount.split(",");
	for(int k = 0; k < users.length; k++){
		String _sql = "insert into ezmobile_remindlist (id, useraccount, module, title, paramString, isread, pushdatetime) values(hibernate_sequence.nextval,?,?,?,'',0,sysdate)";
		PreparedStatement st1 = conn.prepareStatement(_sql);
		st1.setString(1, users[k]);
		st1.setString(2, module);
		st1.setString(3, title);
		st1.execute();
		st1.close();
	}
	}catch(Exception e){
	e.printStackTrace();
	}finally{
	try {
	conn.close();
	} catch (SQLException e) {
	e.printStackTrace();
	}
	}
	}
	/**
	 * 发送催办消息到相关人员 即时通讯消息 手机消息
	 * @param pressPO
	 * @param receiveIdStr
	 * @param remindType
	 * @throws Exception
	 */
	public void sendInfoRemind(OaPersonoaPressPO pressPO, String receiveIdStr, String remindType) throws Exception{
		// receiveIdStr holds comma-separated employee ids, and the same string is split again for
		// the IM lookup below.
		String[] idArr = receiveIdStr.split(",");
		String sql = "";
		String userAccounts = "";
    	Dbutil dbutil = new Dbutil();
    	Map varMap = new HashMap();
		// The id list is bound as a collection parameter to fill the IN clause.
		sql = "select useraccounts from org_employee where emp_Id in (:empId)";
		List<String> tempList = new ArrayList<String>();
		for (int i = 0; i < idArr.length; i++) {
			tempList.add(idArr[i]);
		}
		varMap.put("empId", tempList);
		List<Object[]> list = new ArrayList<Object[]>();
		list = dbutil.getDataListBySQL(sql, varMap);
		Object[] obj = null;
		for(int i =0;i<list.size();i++){
			obj = list.get(i);
			// Builds the SMS recipient string with a trailing comma, e.g. "a,b,".
			userAccounts += obj[0] + ",";
		}
		//-- 发送即时通讯消息
		UserBD userBD = new UserBD();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String   userAccountStr = "";
		String userIdAry[] = receiveIdStr.split(",");
		for(int s=0;s<userIdAry.length;s++){
			// A non-numeric id throws here. That exception and any lookup failure propagate, since
			// the method declares throws Exception.
			List list1 = userBD.getUserInfo(new Long(userIdAry[s]));
			Object[] obj1 = (Object[])list1.get(0);
		    // Skips accounts stored as null or as the text "null" or "NULL" in either case, so
		    // they get no IM message.
		    if(obj1[2]!=null&&!obj1[2].toString().equals("null")&&!obj1[2].toString().equals("NULL")){
		    	userAccountStr += obj1[2].toString()+",";
		    }
		}
		if(!"".equals(userAccountStr)){
			Realtimemessage rtx = new Realtimemessage();
			try {
				// IM errors are only printed, so the SMS step below still runs.
				rtx.sendNotify(userAccountStr, "新催办提醒", pressPO.getSendUsername()+" 发来催办 ["+pressPO.getTitle()+"] "+sdf.format(new Date()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//如果需要发送手机短信提醒
		if(remindType != null && "1".equals(remindType)){
			SmsService smsService = new SmsService();
			smsService.sendSmsMessage(userAccounts, pressPO.getTitle(), "");
		}
	}
	
	/**
	 * 动态发送通知机制 <调用实现类>
	 * @param type type:可以为im,sms,mail 
	 * @param params 数据map
	 */
	public void noteHandle(String type, Map<String,String> params){
		
		// type picks the channel: "im", "sms" or "mail". Any other value, including null, sends
		// nothing.
		if("im".equals(type)){//即时通讯
			if(params!=null){
				String userAccounts = params.get("userAccounts");
				String title = params.get("title");
				String content = params.get("content");
				logger.debug("im_userAccounts:"+userAccounts);
				Realtimemessage util = new Realtimemessage();
				util.sendNotify(userAccounts, title, content);//只需要3个参数
			}
		}else if("sms".equals(type)){//短信
			// Unlike the IM branch, the SMS and mail branches read params without a null check, so
			// they need a non-null map.
			String userIdStr = params.get("userIdStr");//短信接收人登录名
			String message = params.get("message");//短信内容
			logger.debug("sms_userIdStr:"+userIdStr);
			MessageBD messageSend = new MessageBD();
			messageSend.modelSendMsg(userIdStr,message,"", params.get("domainId"), params.get("userId"));
		}else if("mail".equals(type)){//邮件
			String mailSubject = params.get("mailSubject");//发送邮件主题
			String mailContent = params.get("mailContent");//发送邮件内容
			String mailtoId = params.get("mailtoId");//发送邮件接收人工号id
			String mailtoName = params.get("mailtoName");
			logger.debug("mail_mailtoId:"+mailtoId);
			logger.debug("mail_mailtoName:"+mailtoName);
			InnerMailBD innermailBD = new InnerMailBD();
			try {
				// The recipient names are always rebuilt from mailtoId, replacing any mailtoName
				// passed in params.
				mailtoName = this.getUserNames(mailtoId);//发送邮件接收人工号姓名
				logger.debug("mail_mailtoName_two:"+mailtoName);
				// A non-numeric userId throws inside the try, so it is printed and no mail is
				// sent.
				innermailBD.sendInnerMail(mailSubject, mailContent,"0", params.get("userName"), Long.valueOf(params.get("userId")),
						mailtoId,mailtoName,params.get("domainId"), params.get("userAccount"), params.get("userPassword"), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 通过用户id获取名称 “xxx,xxx”
	 * @param userIds （"$".dd"$"."$".ss."$"）
	 * @return
	 */
	public String getUserNames(String userIds){
		String userNames = "";
		if(userIds!=null){
			// Example: "$3$$7$" becomes ",3,,7," then ",3,7,", and the trims below leave "3,7".
			userIds = userIds.replace("$", ",").replace(",,", ",");
			if(userIds.startsWith(",")){
				userIds = userIds.substring(1);
			}
			if(userIds.endsWith(",")){
				userIds = userIds.substring(0,userIds.length()-1);
			}
			userNames = new UserBD().getUserNameById(userIds);
		}
		return userNames;
	}
	
	
	/**
	 * 用,隔开的字符转换成$隔开 格式“$1$”
	 * @param orgStr
	 * @return
	 */
	public String nodeTo$Mark(String orgStr){
		// Example: "1,2" becomes "$1$$2$", the form the like patterns elsewhere search for.
		String[] infos = orgStr.split(",");
    	StringBuffer sb = new StringBuffer();
    	for(String info : infos){
    		sb.append("$"+info+"$");
		}
    	return sb.toString();
	}
 
	/**
	 * 获取任务汇报数据 ，及任务日志记录
	 * @param paraMap
	 * @return
	 */
	public String getTaskReportData (Map paraMap){
		// Returns an empty string for a null map. Otherwise it returns a reportInfo block followed
		// by a taskLog block.
		if(paraMap==null) return "";
		StringBuffer sb = new StringBuffer();
		String domainId = paraMap.get("domainId")==null?"0":paraMap.get("domainId").toString();//域值
		String userId = paraMap.get("userId")==null?"":paraMap.get("userId").toString();//登录账号Id
		String taskId = paraMap.get("taskId")==null?"":paraMap.get("taskId").toString();
		TaskBD taskBD = new TaskBD();
		// userId and taskId default to "", and Long.valueOf throws NumberFormatException for an
		// empty or non-numeric value.
		Map map2 =  taskBD.selectTaskReport(Long.valueOf(userId), Long.valueOf(taskId),Long.valueOf(domainId));
		List allTaskReportList = (List) map2.get("taskReportList");
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List reportAccessoryList; 
		sb.append("<reportInfo>");
		List resultL = new ArrayList();
		if(map2!=null){
		for(int k=0;k<allTaskReportList.size();k++){
		sb.append("<list>");
		 String tempFileName = "";
         String tempFileSaveName = "";
		   String fileName = "";  
           String fileSaveName = "";  
		reportAccessoryList = new ArrayList(); 
		// Attachments for the k-th report are stored under the key "reportaccessory" followed by
		// k.
		reportAccessoryList = (List)map2.get("reportaccessory"+k);
		TaskReportVO taskReportVo = (TaskReportVO) allTaskReportList.get(k);
		if(reportAccessoryList!=null){
			 for(int m=0;m<reportAccessoryList.size();m++){
                 tempFileName = "";
                 tempFileSaveName = "";
                 Object[] obj = (Object[])reportAccessoryList.get(m);
                 tempFileName = obj[0].toString();
                 tempFileSaveName = obj[1].toString();
                 // Each name is prepended, so attachments a then b give "b|a|", which is trimmed
                 // to "b|a". The order is the reverse of the list.
                 fileName = tempFileName+"|"+fileName;
                 fileSaveName = tempFileSaveName+"|"+fileSaveName;
              }
		}
		  //--去掉末尾的分隔符
		  fileName=fileName.endsWith("|")?((fileName=fileName.substring(0,fileName.length()-1))):fileName;
          fileSaveName=fileSaveName.endsWith("|")?((fileSaveName=fileSaveName.substring(0,fileSaveName.length()-1))):fileSaveName;
		    
		    sb.append("<reportId>"+taskReportVo.getReportId()+"</reportId>"); 	//-- 汇报id
		    // Only the report content is XML-escaped; the id, name, time and file names are
		    // appended as they are.
		    sb.append("<reportContent>"+StringEscapeUtils.escapeXml10(taskReportVo.getReportInfo())+"</reportContent>"); 	//-- 汇报内容
		    sb.append("<reportEmpName>"+taskReportVo.getEmpName()+"</reportEmpName>"); 	//-- 汇报人
		    // A missing report time produces an empty element.
		    sb.append("<reportTime>"+(taskReportVo.getReportTime()==null?"":sdf.format(taskReportVo.getReportTime()))+"</reportTime>");
            //附件
            sb.append("<realFileName>"+fileName+"</realFileName>");        //-- 真实附件名
            sb.append("<saveFileName>"+fileSaveName+"</saveFileName>");    //-- 系统附件名
		sb.append("</list>");
		}
		
		}
		sb.append("</reportInfo>");
		sb.append("<taskLog>");
		// Writes one list element per log map entry. The key goes into modiEmpAndTime and each
		// TaskLogBean becomes a subList.
		Map<String,List<TaskLogBean>> taskLogMap = taskBD.getTaskLogList(taskId);
		for(Map.Entry<String, List<TaskLogBean>> entry:taskLogMap.entrySet()){ 
			List<TaskLogBean> valueList= entry.getValue();
			sb.append("<list>");
			sb.append("<modiEmpAndTime>"+entry.getKey()+"</modiEmpAndTime>");
			for(TaskLogBean taskLogBean : valueList){
				sb.append("<subList>");
				sb.append("<modiField>"+taskLogBean.getModiField()+"</modiField>");
				sb.append("<modiBefore>"+taskLogBean.getModiBefore()+"</modiBefore>");
				sb.append("<modiAfter>"+taskLogBean.getModiAfter()+"</modiAfter>");
				sb.append("</subList>");
			}
			sb.append("</list>");
		} 
		sb.append("</taskLog>");
		return sb.toString();
	}
	
	/**
	 * 获取当前主任务子任务详细信息
	 * @param paraMap
	 * @return
	 */
	public String getSubTaskData (Map paraMap){
		if(paraMap==null) return "";
		StringBuffer sb = new StringBuffer();
		String domainId = paraMap.get("domainId")==null?"0":paraMap.get("domainId").toString();//域值
		String userId = paraMap.get("userId")==null?"":paraMap.get("userId").toString();//登录账号Id
		String taskId = paraMap.get("taskId")==null?"":paraMap.get("taskId").toString();
		//TaskPO	
		String viewSQL = " task.taskId,task.taskPriority,task.taskOrderCode,task.isArranged,task.taskTitle,task.taskEndTime,task.taskPrincipals,task.createdEmp,task.taskJoinedEmp,task.taskStatus,task.taskFinishRate,task.createdEmpName,task.taskPrincipalNames ";
		String fromSQL = " com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO task ";
		// An empty or non-numeric taskId throws NumberFormatException before any query runs.
		String whereSQL = " where task.taskParentId ="+checkNumber(taskId);
		String order = " order by task.parentIdString ,task.tasksortcode,task.taskCreatedTime ";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		// A page size of 100000 on page 1 returns every child in a single page.
		page.setPageSize(100000);
		page.setCurrentPage(1);
		List _list = page.getResultList();
		sb.append("<subTaskDetail>"); 
		
		for(int x=0;x<_list.size();x++){
			sb.append("<subDetail>"); 
			// Indices follow viewSQL: 0 id, 4 title, 9 status.
			Object[] sub = (Object[])_list.get(x);
			sb.append("<taskId>"+sub[0]+"</taskId>"); 
			sb.append("<taskTitle>"+sub[4]+"</taskTitle>"); 
			sb.append("<taskStatus>"+sub[9]+"</taskStatus>");
			sb.append("</subDetail>"); 
		}
		sb.append("</subTaskDetail>");
		return sb.toString();
	}
	
	/**
	 * 验证当前登录用户是否有权访问任务	
	 * @param userId
	 * @param taskId
	 * @return
	 */
	public String isTaskPrincipal (String userId,String taskId){
		// Checks only the principal list, not join persons or the creator. A failed query also
		// yields "no".
		String result = "no";
		String sql = "select * from oa_task where task_id=:taskId and taskprincipals like :userId  ";
		Map varMap = new HashMap();
		varMap.put("taskId", taskId);
		// The $ wrappers stop user 12 from matching $112$.
		varMap.put("userId", "%$"+userId+"$%");
		try {
			List list = new Dbutil().getDataListBySQL(sql, varMap);
			if(list!=null&&list.size()>0){
				result = "yes";
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 根据用户id获取用户信息
	 * @param empId
	 * @return
	 */
	public Map<String,String> getEmpInfo (Long empId){
		// Returns an empty map when no row exists or the query throws, since the list then stays
		// empty.
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
		Map<String,String> resultMap = new HashMap<String,String>();
		List<Object[]> list = new ArrayList<Object[]>();
		StringBuffer sql = new StringBuffer();	  
		sql.append("select USERPASSWORD,USERACCOUNTS from org_employee where emp_id=:empId");
		varMap.put("empId", empId);
		try {
			list = dbutil.getDataListBySQL(sql.toString(), varMap);
		} catch (Exception e1) {
		}
		if(list.size()>0){
			// Only the first row is used; column 0 is the password and column 1 the account.
			resultMap.put("userPassword", list.get(0)[0].toString());
			resultMap.put("userAccounts", list.get(0)[1].toString());
		}else{
			return new HashMap<String,String>();
		}
		return resultMap;
	}	
	
	/**
	 * 根据父节点taskParentId 返回父节点标题
	 * @param taskParentId
	 * @return
	 */
	public String getTaskParentTitle (Long taskParentId){
		// Returns an empty string when no task has that id or the query fails.
		Dbutil dbutil = new Dbutil();
		String result = "";
		Map varMap = new HashMap();		
		List<Object[]> list = new ArrayList<Object[]>();
		StringBuffer sql = new StringBuffer();	  
		sql.append("select taskTitle from oa_task where task_id=:taskId");
		varMap.put("taskId", taskParentId);
		try {
			list = dbutil.getDataListBySQL(sql.toString(), varMap);
		} catch (Exception e1) {
		}
		if(list!=null&&list.size()>0){
			result = list.get(0)[0].toString();
		}
		return result;
	}
	
	/**
	 * 根据父节点taskId 返回子节点中所有任务完成度的最小值
	 * @param taskId
	 * @return
	 */
	public String getTaskMinFinishRate (String taskId ){
		DbOpt  db = new DbOpt();
		String finishRate = "";
		try {
			// Takes the minimum finish rate over direct children only. Any failure returns "" and
			// the connection is still closed in finally.
			String sql = "select min(taskFinishRate) from oa_task where taskParentId="+checkNumber(taskId);
			finishRate = db.executeQueryToStr(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		    try {
                db.close();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
		}
		return finishRate;
	}
	
	/**
	 * 上传是修改名称专用转换
	 * @param sourceStr
	 * @return
	 */
	 public static String[] getSplitArrayForUpload(String sourceStr)
	    {
	        // The pipe is escaped because split takes a regex, so "a|b" splits into "a" and "b".
	        return getSplitArray(sourceStr,"\\|");
	    }
	
	/**
	 * 按照tag分解字符串，返回数组
	 * @param sourceStr: String
	 * @param tag: String
	 * @return String[]
	 */
	public static String[] getSplitArray(String sourceStr,String tag)
	{
		// tag is used as a regex, so special characters must be escaped as getSplitArrayForUpload
		// does.
		return sourceStr.split(tag);
	}
	
	private static boolean isNumber(String value){
		// Allows an optional minus sign and digits after trimming: "12" and " -3 " pass, while
		// "1.5", "" and null fail.
		return value!=null&&value.trim().matches("-?\\d+");
	}
	
	private static String checkNumber(String value){
		if(!isNumber(value)){
			// Throws NumberFormatException, the same type the parse calls in this class throw.
			throw new NumberFormatException("For input string: \""+value+"\"");
		}
		// Returns the trimmed value, so " 12 " goes into the query as 12.
		return value.trim();
	}
	
}
