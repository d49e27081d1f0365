/*
 * Builds and runs native SQL for personal task views: a paged JSON task list, per-status counts,
 * and an export list that also flags exported rows, plus writes for task transfer, completion rate
 * and color. Each query starts from active cbdb_task rows and filters by a mytaskflag value that
 * picks tasks the user owns, takes part in (cbdb_taskglcyr) or is the qfzrid of in cbdb_taskglzj.
 * getPageMytaskDataList passes its page through dealChannelName, which inserts descendant tasks
 * found by taskidstring prefix. Reads and writes go through the shared Dbutil field,
 * addTaskTransfer also uses the inherited Hibernate session, and changes are logged through
 * CbdbLogEJBBean.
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
import com.cytenia.ezoffice.cbdb.po.CbdbTaskglzj;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class CbdbMytaskEJBBean extends HibernateBase {

	private static Logger logger = Logger.getLogger(CbdbMytaskEJBBean.class
			.getName());

	/**
	 * Shared by every method for native SQL reads, updates and PO saves.
	 */
	public Dbutil dbutil = new Dbutil();

	/**
	 * 我的任务列表
	 * 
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
	public String getPageMytaskDataList(String MODULE_CODE,
			Integer pageSize, Integer currentPage, String orderByFieldName,
			String orderByType, String userid, String orgid, TempParam tempParam) {
		String jsonString = "";
		ManagerBD bd = new ManagerBD();
		try {
			Page page;
			HashMap params = new HashMap();
			// Column order matters: dealChannelName reads index 0 (id), 2 (taskname), 13
			// (tasklevel) and 14 (taskidstring), and the names at the JSON step map onto these 20
			// columns by position.
			String selectSql = "t.id,t.taskyslb,t.taskname,t.tasksourceid,t.tasksourcename,t.taskimport,t.taskdepid,t.taskdepname,t.taskfzrid,t.taskfzrname,t.taskenddate,t.taskzt,t.taskwcbfb,t.tasklevel,t.taskidstring,t.taskdbrid,t.taskcjdate,"
					+ " b.bqgzwcqk,b.xqgzap,t.taskdczt ";
			String fromSql = "  cbdb_task t ";
			
			// 关联每个任务最近一次反馈记录
			fromSql=fromSql+" left join ( ";
			// The derived table keeps only rn=1, the newest cbdb_rwfk row by rwfkdate for each
			// glrwid, so the left join adds at most one feedback row per task and tasks without
			// feedback get null bqgzwcqk and xqgzap.
			fromSql = fromSql + "\tselect rn ,glrwid,bqgzwcqk,xqgzap from ";
			fromSql = fromSql + "\t ( ";
			fromSql = fromSql + "\t  select  row_number() over(partition by glrwid order by rwfkdate desc) as rn ,glrwid,bqgzwcqk,xqgzap from  cbdb_rwfk ) tt where tt.rn=1 ";
			fromSql = fromSql + "\t ) b  on id=b.glrwid  ";

			String whereSql = " where t.tasksfyx='1' ";

			if (tempParam != null) {
				
				if (!CommonUtils.isEmpty(tempParam.getMytaskflag())) {

					String mytaskflag = tempParam.getMytaskflag();
					// 我负责的任务
					if (mytaskflag.equals("mytask")) {
						// 我负责的，且排除我发起的
						whereSql = whereSql + "and t.taskfzrid=:taskfzrid and (t.taskdbrid <> :dbrid1 or (t.taskdbrid = :dbrid2 and t.tasklevel = 1)) ";
						// Keeps tasks the user owns unless the user is also taskdbrid, where only
						// level 1 tasks stay; e.g. user 5 owning a level 2 task with taskdbrid 5
						// is dropped, a level 1 one is kept. dbrid1 and dbrid2 bind the same
						// value, one per placeholder.
						params.put("taskfzrid", userid);
						params.put("dbrid1", userid);
						params.put("dbrid2", userid);

					} else if (mytaskflag.equals("myparttask")) {
						// 我参与的
						fromSql = fromSql + " left join cbdb_taskglcyr m on t.id=m.rwid  ";
						// The condition on m makes the left join behave as an inner join, so only
						// tasks with a matching participant row remain; later clauses begin with a
						// space, so no trailing space is needed here.
						whereSql = whereSql + "and m.cyrid=:cyrid";
						params.put("cyrid", userid);
					} else if (mytaskflag.equals("mytftask")) {
						// 我督办的
						fromSql = fromSql + " left join cbdb_taskglzj m on t.id=m.taskid  ";
						whereSql = whereSql + "and m.qfzrid=:qfzrid";
						params.put("qfzrid", userid);
					}
				}
				if (!CommonUtils.isEmpty(tempParam.getRwlyid())) {
					whereSql = whereSql + " and t.tasksourceid=:tasksourceid ";
					params.put("tasksourceid", tempParam.getRwlyid());
				}

				// 区分局务和部门任务
				if (!CommonUtils.isEmpty(tempParam.getRwsfimport())) {
					whereSql = whereSql + " and t.taskyslb=:taskyslb ";
					// Only the presence of rwsfimport matters: its value is ignored and taskyslb
					// is always compared with "7".
					params.put("taskyslb", "7");
				}

				if (!CommonUtils.isEmpty(tempParam.getBlzt())) {
					whereSql = whereSql + " and t.taskzt=:taskzt ";
					params.put("taskzt", tempParam.getBlzt());
				}
				if (!CommonUtils.isEmpty(tempParam.getTaskname())) {
					whereSql = whereSql + " and t.taskname like :taskname ";
					// The user text is wrapped in % for a substring match.
					params.put("taskname", "%" + tempParam.getTaskname() + "%");
				}

				if (!CommonUtils.isEmpty(tempParam.getZrdepid())) {
					whereSql = whereSql + " and t.taskdepid =:taskdepid ";
					params.put("taskdepid", tempParam.getZrdepid());
				}
				if (!CommonUtils.isEmpty(tempParam.getZrdep())) {
					whereSql = whereSql
							+ " and t.taskdepname like :taskdepname ";
					params.put("taskdepname", "%" + tempParam.getZrdep() + "%");
				}
				if (!CommonUtils.isEmpty(tempParam.getZrrid())) {
					// If the mytask branch already bound taskfzrid, this put replaces that value,
					// so both taskfzrid clauses compare against the zrrid value.
					whereSql = whereSql + " and t.taskfzrid =:taskfzrid ";
					params.put("taskfzrid", tempParam.getZrrid());
				}
				if (!CommonUtils.isEmpty(tempParam.getZrrname())) {
					whereSql = whereSql
							+ " and t.taskfzrname like :taskfzrname ";
					params.put("taskfzrname", "%" + tempParam.getZrrname()
							+ "%");
				}
				if (!CommonUtils.isEmpty(tempParam.getBjbeginDate())) {
					// Both date bounds are inclusive and compare taskenddate with the TempParam
					// strings as given.
					whereSql = whereSql
							+ " and t.taskenddate >=:taskbegindate ";
					params.put("taskbegindate", tempParam.getBjbeginDate());
				}
				if (!CommonUtils.isEmpty(tempParam.getBjendDate())) {
					whereSql = whereSql + " and t.taskenddate <=:taskenddate ";
					params.put("taskenddate", tempParam.getBjendDate());
				}

				if (!CommonUtils.isEmpty(tempParam.getRwyslb())) {
					String rwyslb = tempParam.getRwyslb();
					// An rwyslb of "0" means no color filter; any other value, e.g. "3", keeps
					// only tasks whose taskyslb equals it. dealChannelName applies the same rule
					// to child rows.
					if (!rwyslb.trim().equals("0")) {
						whereSql = whereSql + " and t.taskyslb =:color ";
						params.put("color", tempParam.getRwyslb());
					}
				}
			}

			// Default order: latest end date first, then latest creation date.
			String orderBySql = " order by taskenddate desc,taskcjdate desc ";
			// The field name is spliced into SQL only when it looks like a plain or dotted
			// identifier, and the direction is reduced to asc, desc or empty; e.g. "t.taskenddate"
			// with "ASC" gives " order by t.taskenddate asc".
			if (orderByFieldName != null && orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
				orderBySql = " order by " + orderByFieldName + " "
						+ ("asc".equalsIgnoreCase(orderByType) ? "asc" : "desc".equalsIgnoreCase(orderByType) ? "desc" : "");
			}
			// Page size, current page and the parameter map must all be set before getResultList
			// runs the query.
			page = PageFactory.getJdbcPage(selectSql, fromSql, whereSql,
					orderBySql);
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(params);

			// Each row is an Object[] in selectSql column order.
			List list = page.getResultList();

			// 加载下级任务
			if (tempParam != null && !CommonUtils.isEmpty(tempParam.getMytaskflag())) {
				String mytaskflag = tempParam.getMytaskflag();
				if (mytaskflag.equals("mytask")) {
					// Children are added only in mytask mode and after paging, so a page can hold
					// more rows than pageSize while pageCount and recordCount count top-level
					// matches only.
					list = dealChannelName(list, tempParam);
				}

			}

			int pageCount = page.getPageCount();
			int recordCount = page.getRecordCount();
			// Positional names for the 20 selected columns; the last, dczt, carries taskdczt.
			String[] arr = new String[] { "id", "taskyslb","taskname", "tasksourceid",
					"tasksourcename", "taskimport", "taskdepid", "taskdepname",
					"taskfzrid", "taskfzrname", "taskenddate", "taskzt",
					"taskwcbfb", "tasklevel", "taskidstring", "taskdbrid","taskcjdate",
					"bqgzwcqk", "xqgzap", "dczt" };
			JacksonUtil util = new JacksonUtil();
			jsonString = util.writeArrayJSON(arr, list, "id", MODULE_CODE);
			// The wrapper uses unquoted keys, forming a JavaScript object literal around the array
			// JacksonUtil produced.
			jsonString = "{pager:{pageCount:" + pageCount + ",recordCount:"
					+ recordCount + "},data:" + jsonString + "}";

		} catch (Exception e) {
			// Any failure surfaces as a RuntimeException carrying only the message text.
			throw new RuntimeException(e.getMessage());
		}
		return jsonString;
	}

	/**
	 * 我的任务中显示任务子级任务
	 * 
	 * @param dataList
	 */
	public List dealChannelName(List dataList, TempParam tempParam) {

		// The output keeps each input row followed directly by its descendants, so children sit
		// under their parent in the list.
		List resultList = new ArrayList();
		if (dataList != null && dataList.size() > 0) {
			Object[] rowData = null;
			for (int i = 0; i < dataList.size(); i++) {
				rowData = (Object[]) dataList.get(i);
				resultList.add(rowData);

				// taskidstring is the path prefix used to find descendants; null is treated as
				// empty, which skips the child lookup.
				String idstr = rowData[14] == null ? "" : rowData[14].toString();
				String ids = rowData[0].toString();

				String lev = rowData[13] == null ? "" : rowData[13].toString();
				// A missing tasklevel counts as 0, so child indentation is then measured from
				// level 0.
				Long parentLevel = 0L;
				if (!CommonUtils.isEmpty(lev)) {
					parentLevel = Long.parseLong(lev);
				}

				// The id must be numeric; this parse sits outside the try, so a bad id aborts the
				// whole method.
				long id = Long.parseLong(ids);
				// 如果任务路径标识符为空，则为最高级节点
				if (!CommonUtils.isEmpty(idstr)) {
					try {
						String sql = " select id,taskyslb,taskname,tasksourceid,tasksourcename, taskimport,taskdepid,taskdepname,taskfzrid,taskfzrname,taskenddate,taskzt,taskwcbfb,tasklevel,taskidstring,taskdbrid,taskcjdate,"
								+ " b.bqgzwcqk,b.xqgzap,taskdczt from cbdb_task  ";
						// 关联每个任务最近一次反馈记录
						sql=sql+" left join ( ";
						sql = sql + "\tselect rn ,glrwid,bqgzwcqk,xqgzap from ";
						sql = sql + "\t ( ";
						sql = sql + "\t  select  row_number() over(partition by glrwid order by rwfkdate desc) as rn ,glrwid,bqgzwcqk,xqgzap from  cbdb_rwfk ) tt where tt.rn=1 ";
						sql = sql + "\t ) b  on id=b.glrwid ";
						
						// Descendants are active tasks whose taskidstring starts with the
						// parent's, excluding the parent itself; e.g. parent path "abc" gives the
						// pattern "abc%".
						sql = sql
								+ " where tasksfyx='1' and  id <> :id and taskidstring like :taskIdstr  ";
	
						HashMap params = new HashMap();
						params.put("id", id);
						params.put("taskIdstr", idstr + "%");

						// tempParam is used without a null check; the caller only reaches here
						// when tempParam and its mytaskflag are set.
						if (!CommonUtils.isEmpty(tempParam.getRwyslb())) {
							String sonList = tempParam.getRwyslb();
							if (!sonList.trim().equals("0")) {
								sql = sql + " and taskyslb =:color ";
								params.put("color", tempParam.getRwyslb());
							}
						}
	

						// Children come back in ascending id order, not in tree order.
						sql = sql + " order by id asc";
						List sonDataList = dbutil.getDataListBySQL(sql, params);
						Object[] sonRowData = null;
						if (sonDataList != null && sonDataList.size() > 0) {

							StringBuilder sb = null;
							Iterator it = sonDataList.iterator();
							while (it.hasNext()) {
								sonRowData = (Object[]) it.next();

								sb = new StringBuilder("");

								String level = sonRowData[13] == null ? "" : sonRowData[13].toString();

								if (!CommonUtils.isEmpty(level)) {
									// Each level below the parent adds three &nbsp;; e.g. parent
									// level 1 and child level 3 loop twice, giving six. A child at
									// or above the parent's level gets none.
									int depth = Integer.parseInt(level);
									for (int j = 1; j <= (depth - parentLevel); j++) {
										sb.append("&nbsp;&nbsp;&nbsp;");
									}
								}
								// 使任务的名称有层级
								sonRowData[2] = sb.append(sonRowData[2])
										.toString();
								// The row's taskname now carries the HTML indent prefix.
								resultList.add(sonRowData);

							}
						}
					} catch (Exception e) {
						// A failed child query is printed and skipped; the parent row was already
						// added, so it stays without children.
						e.printStackTrace();
					}
				}

			}
		}
		return resultList;
	}

	public List getCountBytaskzt(String userId, String orgId, String mytaskflag) {
		List tempList = null;
		ManagerBD bd = new ManagerBD();
		try {
			HashMap params = new HashMap();

			// Returns a single row of three sums, for taskzt '1', '2' and '3'; tasks in other
			// states are not counted, and with no matching rows the sums are null.
			String sql = "select sum(case when taskzt='1' then 1 else 0 end) taskingNum,sum(case when taskzt='2' then 1 else 0 end) taskdpjNum,sum(case when taskzt='3' then 1 else 0 end) taskendNum ";
			
			String fromSql = "from cbdb_task t ";
			String whereSql = " where t.tasksfyx='1' ";
			if (!CommonUtils.isEmpty(mytaskflag)) {
				// Unlike the list query, mytask here counts every owned task without the taskdbrid
				// exclusion.
				if (mytaskflag.equals("mytask")) {
					// 我负责的任务
					whereSql = whereSql + "and t.taskfzrid=:taskfzrid ";
					params.put("taskfzrid", userId);
				} else if (mytaskflag.equals("myparttask")) {
					// 我参与的
					fromSql = fromSql
							+ " left join cbdb_taskglcyr m on t.id=m.rwid  ";
					whereSql = whereSql + "and m.cyrid=:cyrid";
					params.put("cyrid", userId);
				} else if (mytaskflag.equals("mytftask")) {
					// 我督办的
					fromSql = fromSql
							+ " left join cbdb_taskglzj m on t.id=m.taskid  ";
					whereSql = whereSql + "and m.qfzrid=:qfzrid";
					params.put("qfzrid", userId);
				}
			}
			sql = sql + fromSql + whereSql;
			
			// The list holds one Object[] row with the three sums in select order.
			tempList = dbutil.getDataListBySQL(sql, params);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
		return tempList;
	}

	/**
	 * 导出Excel
	 * 
	 * @param userid
	 * @param orgid
	 * @param tempParam
	 * @return
	 */
	public List getPageMytaskDataListExport(String userid, String orgid, TempParam tempParam) {
		List list = null;
		try {

			HashMap params = new HashMap();
			// Fixed export columns with no paging, so every matching row is returned.
			String selectSql = " select t.taskname,t.taskdepname,t.taskfzrname,t.taskenddate,t.taskzt, "
					+ " b.bqgzwcqk,b.xqgzap ,t.taskwcbfb ";
			String fromSql = "from   cbdb_task t ";
			// 关联每个任务最近一次反馈记录
			fromSql=fromSql+" left join ( ";
			fromSql = fromSql + "\tselect rn ,glrwid,bqgzwcqk,xqgzap from ";
			fromSql = fromSql + "\t ( ";
			fromSql = fromSql + "\t  select  row_number() over(partition by glrwid order by rwfkdate desc) as rn ,glrwid,bqgzwcqk,xqgzap from  cbdb_rwfk ) tt where tt.rn=1 ";
			fromSql = fromSql + "\t ) b  on id=b.glrwid  ";
			
			String whereSql = " where t.tasksfyx='1' ";

			if (tempParam != null) {
				
				if (!CommonUtils.isEmpty(tempParam.getMytaskflag())) {

					String mytaskflag = tempParam.getMytaskflag();
					// 我负责的任务
					if (mytaskflag.equals("mytask")) {
						// As in the count query, mytask matches every owned task with no taskdbrid
						// exclusion.
						whereSql = whereSql + "and t.taskfzrid=:taskfzrid ";
						params.put("taskfzrid", userid);
					} else if (mytaskflag.equals("myparttask")) {
						// 我参与的
						fromSql = fromSql
								+ " left join cbdb_taskglcyr m on t.id=m.rwid  ";
						whereSql = whereSql + "and m.cyrid=:cyrid";
						params.put("cyrid", userid);
					} else if (mytaskflag.equals("mytftask")) {
						// 我督办的
						fromSql = fromSql
								+ " left join cbdb_taskglzj m on t.id=m.taskid  ";
						whereSql = whereSql + "and m.qfzrid=:qfzrid";
						params.put("qfzrid", userid);
					}
				}
				if (!CommonUtils.isEmpty(tempParam.getRwlyid())) {
					whereSql = whereSql + " and t.tasksourceid=:tasksourceid ";
					params.put("tasksourceid", tempParam.getRwlyid());
				}

				// 区分局务和部门任务
				if (!CommonUtils.isEmpty(tempParam.getRwsfimport())) {
					whereSql = whereSql + " and t.taskyslb=:taskyslb ";
					params.put("taskyslb", "7");
				}

				if (!CommonUtils.isEmpty(tempParam.getBlzt())) {
					whereSql = whereSql + " and t.taskzt=:taskzt ";
					params.put("taskzt", tempParam.getBlzt());
				}
				if (!CommonUtils.isEmpty(tempParam.getTaskname())) {
					whereSql = whereSql + " and t.taskname like :taskname ";
					params.put("taskname", "%" + tempParam.getTaskname() + "%");
				}

				if (!CommonUtils.isEmpty(tempParam.getZrdepid())) {
					whereSql = whereSql + " and t.taskdepid =:taskdepid ";
					params.put("taskdepid", tempParam.getZrdepid());
				}
				if (!CommonUtils.isEmpty(tempParam.getZrdep())) {
					whereSql = whereSql
							+ " and t.taskdepname like :taskdepname ";
					// The department name is trimmed here; the leading '%' char concatenates with
					// the String into a String.
					params.put("taskdepname", '%' + tempParam.getZrdep().trim() + "%");
				}
				if (!CommonUtils.isEmpty(tempParam.getZrrid())) {
					whereSql = whereSql + " and t.taskfzrid =:taskfzrid ";
					params.put("taskfzrid", tempParam.getZrrid());
				}
				if (!CommonUtils.isEmpty(tempParam.getZrrname())) {
					whereSql = whereSql
							+ " and t.taskfzrname like :taskfzrname ";
					params.put("taskfzrname", "%" + tempParam.getZrrname() + "%");
				}
				if (!CommonUtils.isEmpty(tempParam.getBjbeginDate())) {
					whereSql = whereSql
							+ " and t.taskenddate >=:taskbegindate ";
					params.put("taskbegindate", tempParam.getBjbeginDate());
				}
				if (!CommonUtils.isEmpty(tempParam.getBjendDate())) {
					whereSql = whereSql + " and t.taskenddate <=:taskenddate ";
					params.put("taskenddate", tempParam.getBjendDate());
				}

			}
			String orderBySql = " order by t.taskenddate desc ";
			list = dbutil.getDataListBySQL(selectSql + fromSql + whereSql
					+ orderBySql, params);

			// 导出的列表数据，更新设置为已导出
			String selectSql1 = "mysql".equals(com.cytenia.common.config.SystemCommon.getDatabaseType()) ? " select group_concat(t.id) " : " select wm_concat(t.id) ";
			Object[] obj = dbutil.getFirstDataBySQL(selectSql1 + fromSql
					+ whereSql + orderBySql, params);
			// The update runs only when the concatenation is non-null and non-empty, i.e. at least
			// one row matched.
			if (obj != null && obj.length > 0 && obj[0] != null
					&& !"".equals(obj[0].toString())) {

				String updateSql = " update cbdb_task set taskdczt ='1' ";
				// The subquery repeats the export joins and filters with the same params; wrapping
				// it in the dcids derived table is needed on MySQL, which rejects an update whose
				// subquery reads the target table directly.
				String uWhereSql = " where id in ( select id from ( select t.id " + fromSql
						+ whereSql + " ) dcids ) ";

				// Marks exported tasks with taskdczt='1'; the returned list was read before this
				// update.
				dbutil
						.excuteBySQLWithVarMap(updateSql + uWhereSql, params);
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
		return list;
	}

	/**
	 * 任务转交
	 * 
	 * @param task
	 * @param userId
	 * @param userName
	 * @return
	 */
	public boolean addTaskTransfer(CbdbTask task, String userId, String userName) {
		boolean flag = false;
		
		boolean right = true;
		try {
			// begin() opens the inherited session that session.load uses; the finally block closes
			// it.
			this.begin();

			// 任务转交更新责任人和参与人
			CbdbTask dbTask = (CbdbTask) session.load(CbdbTask.class, task
					.getId());

			// Only these fields are taken from the incoming task; all other columns keep their
			// stored values.
			dbTask.setTaskname(task.getTaskname());
			dbTask.setTasksourceid(task.getTasksourceid());
			dbTask.setTasksourcename(task.getTasksourcename());
			dbTask.setTaskfzrid(task.getTaskfzrid());
			dbTask.setTaskfzrname(task.getTaskfzrname());
			dbTask.setTaskdepid(task.getTaskdepid());
			dbTask.setTaskdepname(task.getTaskdepname());
			
			// 该用户已是任务参与人时不再重复添加
			String cyrIds = dbTask.getTaskcyrids();
			
			if(!CommonUtils.isEmpty(cyrIds)){
				// taskcyrids has the form "$id$" repeated, as built below; e.g. "$5$$8$" is cut to
				// "5$$8" and split into ["5","8"].
				String result = cyrIds.substring(1, cyrIds.length() - 1);
				String[] cyrIdArray = result.split("\\$\\$");

				//是否存在，false表示存在
				for (int i = 0; i < cyrIdArray.length && right; i++) {
					if (cyrIdArray[i].equals(userId)) {
						// A match stops the loop and later skips both the taskcyrids append and
						// the cbdb_taskglcyr insert.
						right = false;
					}
				}
			}
				
			if (right) {
				// Appends the user in the same "$id$" form and the name with a trailing comma,
				// starting fresh when the stored value is null.
				String result = "$" + userId + "$";
				String cyrName = userName + ",";
				dbTask.setTaskcyrids(dbTask.getTaskcyrids()==null?result:dbTask.getTaskcyrids() + result);
				dbTask.setTaskcyrname(dbTask.getTaskcyrname()==null?cyrName:dbTask.getTaskcyrname() + cyrName);
			}

			// The transfer record, log entry and participant insert are written only when updatePO
			// reports a changed row.
			Long updateCount = dbutil.updatePO(dbTask, dbTask.getId());
			if (updateCount > 0) {
				// 任务管理-转交
				CbdbTaskglzj taskglzj = new CbdbTaskglzj();
				taskglzj.setTaskId(dbTask.getId());
				// The transferring user is stored as qfzr and the task's new owner as hfzr.
				taskglzj.setQfzrid(userId);
				taskglzj.setQfzrname(userName);
				taskglzj.setHfzrid(dbTask.getTaskfzrid());
				taskglzj.setHfzrname(dbTask.getTaskfzrname());
				taskglzj.setTaskzjdate(new Date());

				dbutil.savePO(taskglzj);
				CbdbLogEJBBean logBean = new CbdbLogEJBBean();
				// userId must parse as a long; the log entry uses type "4" with the new owner's
				// name.
				logBean.inertLogbyzd(dbTask.getTaskfzrname(), Long
						.parseLong(userId), userName, dbTask.getId(), "4");

				// 添加参与人
				if (right) {
					// The participant row keeps cbdb_taskglcyr in step with the taskcyrids append
					// above.
					String sql = "insert into cbdb_taskglcyr (rwid, cyrid, cyrname) values(:taskId,:cyrid,:cyuname) ";

					HashMap varMap = new HashMap();
					varMap.put("taskId", dbTask.getId());
					varMap.put("cyrid", userId);
					varMap.put("cyuname", userName);
					dbutil.excuteBySQLWithVarMap(sql, varMap);
				}
			}
		} catch (Exception e) {
			// Errors propagate as RuntimeException; the session is closed either way and close
			// failures are only logged at debug.
			throw new RuntimeException(e.getMessage());
		} finally {
			try {
				if (session != null) {
					session.close();
				}
			} catch (Exception e) {
				logger.debug(e.getMessage());
			}
		}
		// Reached only when no exception occurred, so true means no error, not that a row changed.
		flag = true;
		return flag;
	}

	// 更新完成百分比(updateType=completeRate)或者颜色类别(updateType=taskColor)
	public boolean updatePersentOrColor(Long taskId, String taskPara,
			String updateType, Long userId, String userName) {
		// Stays false when taskPara or updateType is blank, or when the update or log write
		// throws, which is only logged at debug.
		boolean flag = false;

		String updateSql = "";
		String whereSql = " where  id=:taskId";

		String sql = "";

		HashMap varMap = new HashMap();
		varMap.put("taskId", taskId);

		try {
			if (!CommonUtils.isEmpty(taskPara)
					&& !CommonUtils.isEmpty(updateType)) {
				if (updateType.trim().equals("completeRate")) {

					updateSql = "update cbdb_task set taskwcbfb =:taskPara";

					// A value of exactly "100" also sets taskzt to 2; e.g. "100" stores 100 and
					// status 2, while "99" leaves the status alone.
					if (taskPara.trim().equals("100")) {
						updateSql = "update cbdb_task set taskwcbfb =:taskPara,taskzt = 2 ";
					}

				} else if (updateType.trim().equals("taskColor")) {
					updateSql = "update cbdb_task set taskyslb =:taskPara";
				}

				// The same taskPara binding serves both the rate and the color statement.
				varMap.put("taskPara", taskPara);
				sql = updateSql + whereSql;
				dbutil.excuteBySQLWithVarMap(sql, varMap);
				// 插入日志表
				CbdbLogEJBBean logBean = new CbdbLogEJBBean();

				// Both update types log with type "1"; only the field label differs.
				if (updateType.trim().equals("completeRate")) {
					logBean.inertLogbyzd("任务完成率", userId, userName, taskId, "1");
				} else if (updateType.trim().equals("taskColor")) {
					logBean.inertLogbyzd("任务颜色类别", userId, userName, taskId, "1");
				}

				flag = true;
			}
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}

		return flag;
	}

	// 查看该上级任务是否存在未办结的下级任务，存在则返回true
	public boolean canupdateRate(Long taskId) {
		boolean flag = false;

		try {
			CbdbBD cbdbBD = new CbdbBD();
			// The task's taskidstring gives the descendant prefix; an unknown id fails here, is
			// caught, and the method returns false.
			CbdbTask task = cbdbBD.getCbdbTaskById(taskId);

			// Matches active descendants by path prefix, excluding the task itself and those with
			// taskzt '3'; any such row makes the result true.
			String sql = "select id,taskidstring from cbdb_task where taskidstring like :idstr and id <>:id and tasksfyx='1' and taskzt <> '3' ";

			HashMap varMap = new HashMap();
			varMap.put("id", taskId);
			varMap.put("idstr", task.getTaskIdString() + "%");
			List list = dbutil.getDataListBySQL(sql, varMap);
			if (!CommonUtils.isEmpty(list) && list.size() > 0) {
				// 存在下级任务
				flag = true;
			}

		} catch (Exception e) {
			logger.debug(e.getMessage());
		}

		return flag;
	}
}
