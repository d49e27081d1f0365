/*
 * Reads and writes data for supervised tasks and the feedback on them: feedback lists in several
 * modes, feedback saving with per-user links, task loading, counters, completion rating, task
 * subtree listing, employee JSON and feedback approval. Most queries are native SQL with
 * named-parameter maps sent through the shared dbutil field. Saving and loading an entity go
 * through the inherited session, which each such method opens with begin() and closes in a finally
 * block. A feedback saved here gets one unread link row per related user. The reletedToMe query
 * marks those links read, and the counter reads them.
 */
package com.cytenia.ezoffice.cbdb.ejb;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.cbdb.po.CbdbRwfk;
import com.cytenia.ezoffice.cbdb.po.CbdbTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CbdbUtilEJBBean extends HibernateBase {

	private static Logger logger = Logger.getLogger(CbdbUtilEJBBean.class.getName());

	/**
	 * One helper shared by every method for native SQL; each map key must match a :name in the
	 * statement it is passed with.
	 */
	public Dbutil dbutil = new Dbutil();

	/**
	 * 任务反馈相关查询
	 * 
	 * @param taskId
	 * @param taskType
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Object[]> getByCondition(Long taskId, String taskidstring, String userId, String taskType) {
		logger.debug("任务反馈相关查询开始");
		// Stays null when taskId or taskType is empty, or when taskType matches none of the four
		// modes, so callers can get null rather than an empty list.
		List<Object[]> list = null;
		String selectSql = "select f.id,rwfkcontent,rwfkrid,rwfkrname,rwfkdate,rwfkfjsavemc,rwfkfjwlmc,glrwid,rwglids,rwglname,rwczlb,rwfkfjnum";
		String fromSql = "  from cbdb_rwfk f";
		String whereSql = "  where glrwid = :taskId";
		String orderSql = "  order by rwfkdate desc";
		Map varMap = new HashMap();
		String sql = "";
		try {
			// Each mode compares the trimmed taskType to a different literal, so at most one
			// branch runs; attachment and reletedToMe extend the default glrwid filter.
			if (!(CommonUtils.isEmpty(taskId) || CommonUtils.isEmpty(taskType))) {
				varMap.put("taskId", taskId);
				if (taskType.trim().equals("feedBack")) {// 查询执行单位反馈
					fromSql = " from cbdb_rwfk f,cbdb_task t ";
					// Matches feedback of every task whose taskidstring starts with the given one,
					// for example "12" also matches "123", and keeps only rows approved through
					// proceeupdate.
					whereSql = "  where f.glrwid =t.id and t.taskidstring like :ids and sfshtg = '1' ";
					varMap.put("ids", taskidstring + "%");
					sql = selectSql + fromSql + whereSql + orderSql;
					list = dbutil.getDataListBySQL(sql, varMap);
				}
				if (taskType.trim().equals("attachment")) {// 附件查询逻辑
					whereSql += " and rwfkfjnum > 0";
					// The 12 base columns fill indexes 0 to 11, so these four extra columns land
					// at indexes 12 to 15, which the loop reads.
					sql = selectSql + ",bqfjfname,bqfjsname,xqfjfname,xqfjsname  " + fromSql + whereSql + orderSql;
					list = dbutil.getDataListBySQL(sql, varMap);
					// 将各类附件的保存名和文件名以"|"合并到索引5、6中
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							Object[] obj = list.get(i);
							String rwfkfjsavemc = obj[5] == null ? "" : obj[5] + "";
							String rwfkfjwlmc = obj[6] == null ? "" : obj[6] + "";
							String bqfjfname = obj[12] == null ? "" : obj[12] + "";
							String bqfjsname = obj[13] == null ? "" : obj[13] + "";
							String xqfjfname = obj[14] == null ? "" : obj[14] + "";
							String xqfjsname = obj[15] == null ? "" : obj[15] + "";
							String avesname="";
							String avefname = "";
							if (!CommonUtils.isEmpty(rwfkfjsavemc)) {
								avesname=rwfkfjsavemc;
								avefname=rwfkfjwlmc;
							}
							// Example: save names "a", "b" and "c" become "a|b|c"; "a|" plus "b"
							// gives "a|b" because no second separator is added.
							if (!CommonUtils.isEmpty(bqfjsname)) {
								if (!CommonUtils.isEmpty(avesname)) {
									if (!avesname.endsWith("|")) {
										avesname += "|";
										// File names take their separators from the save-name
										// checks, so index 6 lines up with index 5 only when each
										// file name is present alongside its save name.
										avefname += "|";
									}
								}
								avesname += bqfjsname;
								avefname += bqfjfname;
							}
							if (!CommonUtils.isEmpty(xqfjsname)) {
								if (!CommonUtils.isEmpty(avesname)) {
									if (!avesname.endsWith("|")) {
										avesname += "|";
										avefname += "|";
									}
								}
								avesname += xqfjsname;
								avefname += xqfjfname;
							}
							obj[5] = avesname;
							obj[6] = avefname;
						}
					}
				}
				if (!(CommonUtils.isEmpty(userId)) && taskType.trim().equals("reletedToMe")) {
					// Appends sfck, so these rows carry 13 values, index 12 being the current
					// user's read flag.
					selectSql += ",sfck";
					fromSql += "  left join cdbd_ywygglfkji on taskfkjlid = id";
					whereSql += "  and glrid =:userId";
					sql = selectSql + fromSql + whereSql + orderSql;
					// A non-numeric userId throws here and reaches the catch below.
					varMap.put("userId", Long.parseLong(userId));
					list = dbutil.getDataListBySQL(sql, varMap);
					String updateSql = "update cdbd_ywygglfkji set sfck = '1' where glrid =:userId  and "
							+ "exists ((select id from cbdb_rwfk  where glrwid = :taskId and  id = taskfkjlid ))";
					// After the read, every link row of this user for this task's feedback is set
					// to viewed, so the unread count in getRelelatedToMeNum drops to 0 for this
					// task.
					dbutil.excuteBySQLWithVarMap(updateSql, varMap);
				}
				if (taskType.trim().equals("detail")) {// 任务操作日志
					// Operation-log rows of the task itself, in no set order.
					String detailSql = "select id,rwczrid,rwczrname,rwczms,rwczdate,glrwid,sfck"
							+ " from cbdb_rwlog  where glrwid=:taskId ";

					list = dbutil.getDataListBySQL(detailSql, varMap);
				}
			}
		} catch (Exception e) {
			// Callers get a RuntimeException that carries only the cause's message.
			throw new RuntimeException(e.getMessage());
		}
		logger.debug("任务反馈相关查询结束");
		return list;
	}

	/**
	 * 保存人员反馈的相关信息
	 * 
	 * @param cbdbRwfk
	 * @return 反馈信息的id
	 */
	public String saveTaskFeedBack(CbdbRwfk cbdbRwfk) throws Exception {
		logger.debug("CbdbUtilEJBBean开始保存人物反馈");
		String result = new String("-1");
		try {
			Serializable taskFeedBackId = null;
			// The feedback entity goes through the session, while the link rows go through dbutil
			// as separate statements.
			begin();
			taskFeedBackId = session.save(cbdbRwfk);
			Map varMap = new HashMap();
			varMap.put("taskfkjlid", taskFeedBackId.toString());
			varMap.put("sfck", "0");
			String reletedUserIds = cbdbRwfk.getRwglids();
			if (!(CommonUtils.isEmpty(reletedUserIds))) {
				// rwglids is read as ids wrapped in one character at each end and split on "$$",
				// for example "$a$$b$" becomes "a$$b", then a and b.
				String idstr = reletedUserIds.substring(1, reletedUserIds.length() - 1);
				String[] ids = idstr.split("\\$\\$");
				for (String id : ids) {
					String sql = " insert into cdbd_ywygglfkji(taskfkjlid, glrid, sfck) "
							+ "values(:taskfkjlid,:glrid,:sfck) ";
					// The same map is reused, so each pass only swaps glrid, and every link starts
					// with sfck "0", meaning unread.
					varMap.put("glrid", id);
					dbutil.excuteBySQLWithVarMap(sql, varMap);
				}
			}
			result = taskFeedBackId.toString();
			session.flush();
		} catch (Exception e) {
			logger.error(e.getMessage());
			// After logging, the error is rethrown, and finally still closes the session.
			throw e;
		} finally {
			session.close();
		}
		logger.debug("CbdbUtilEJBBean保存人物反馈结束");
		return result;
	}

	/**
	 * 取得督办任务的详细信息
	 * 
	 * @param id
	 * @return
	 */
	public CbdbTask getTaskInfo(Long id) throws Exception {
		logger.debug("CbdbUtilEJBBean开始查看督办任务详细信息");
		CbdbTask task = null;
		try {
			begin();
			// Yields null when no task has this id, and the returned object is detached once
			// finally closes the session.
			task = (CbdbTask) session.get(CbdbTask.class, id);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		logger.debug("CbdbUtilEJBBean查看督办任务详细信息结束");
		return task;
	}

	/**
	 * 查询任务反馈数量
	 * 
	 * @param taskId
	 * @param type
	 *            要查询的类别
	 * @return
	 */
	public Integer getRelelatedToMeNum(Long taskId, String userId, String type) {
		// Zero is returned when type is empty or unknown, when the first column is empty, and when
		// any exception is printed and swallowed below.
		Integer sum = 0;
		String sql = "";
		Map varMap = new HashMap();
		varMap.put("taskId", taskId);
		try {
			if (!CommonUtils.isEmpty(type) && type.trim().equals("reletedToMe")) {
				sql = "select count(t.taskfkjlid) from cdbd_ywygglfkji t left join cbdb_rwfk r"
						+ " on t.taskfkjlid = r.id where t.glrid =:userId and t.sfck = 0 and r.glrwid =:taskId ";
				// userId is bound as a String here, while getByCondition parses it to Long.
				varMap.put("userId", userId);
			}
			if (!CommonUtils.isEmpty(type) && type.trim().equals("log")) {
				sql = "select count(id) from cbdb_rwlog where   glrwid=:taskId ";
			}
			// The double negation means type is non-empty and equals "attachment".
			if (!(CommonUtils.isEmpty(type) || !type.trim().equals("attachment"))) {
				sql = " select sum(rwfkfjnum) from cbdb_rwfk where glrwid =:taskId";
			}
			List<Object[]> list = dbutil.getDataListBySQL(sql, varMap);
			if (!CommonUtils.isEmpty(list)) {
				Object[] objs = list.get(0);
				if (!CommonUtils.isEmpty(objs)) {
					if (!CommonUtils.isEmpty(objs[0])) {
						sum = Integer.parseInt(objs[0].toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sum;
	}

	/**
	 * 完成任务的评定
	 * 
	 * @param taskId
	 * @param taskStatus
	 * @param userId
	 * @param userName
	 * @return
	 */
	public boolean evaluate(Long taskId, String taskStatus, Date bjdate, Long userId, String userName) throws Exception {
		boolean flag = false;
		try {
			begin();
			// load returns a proxy, so a missing task only fails when a setter touches it, and the
			// catch then leaves flag false.
			CbdbTask task = (CbdbTask) session.load(CbdbTask.class, taskId);
			if (taskStatus.trim().equals("completed")) {// 合格评定
				// Status "3" marks the task completed with its finish date; any other taskStatus
				// resets it to status "1" with percentage "0".
				task.setTaskzt("3");
				// 评定完成的时间设置。
				task.setBjdate(bjdate);
			} else {// 不合格评定
				task.setTaskzt("1");
				task.setTaskwcbfb("0");
			}
			// A log entry is written only when this update reports more than zero rows.
			Long result = dbutil.updatePO(task, taskId);
			if (result > 0) {
				CbdbLogEJBBean cbdbLogEJBBean = new CbdbLogEJBBean();
				cbdbLogEJBBean.inertLogbyzd("任务", userId, userName, taskId, "3");
				flag = true;
			}
		} catch (Exception e) {
			// Errors are logged and not rethrown, so failure shows only as false.
			logger.error(e.getMessage());
		} finally {
			session.close();
		}
		return flag;
	}

	/**
	 * 获得任务及其子任务列表
	 * 
	 * @param taskId
	 * @return
	 */
	public List<Object[]> getTaskList(Long taskId) {
		List<Object[]> list = new ArrayList<Object[]>();
		String sql = "select taskname,taskbegindate,taskenddate,taskwcbfb,taskzt,id,parenttaskid,tasklevel from cbdb_task "
				+ " where taskidstring like  :idstr order by taskidstring ";
		Map varMap = new HashMap();
		varMap.put("taskId", taskId);
		try {
			// 以当前任务的taskidstring作为前缀匹配其子任务
			List<Object[]> idstrList = dbutil.getDataListBySQL(
					"select taskidstring,id from cbdb_task where id = :taskId", varMap);
			if (CommonUtils.isEmpty(idstrList) || CommonUtils.isEmpty(idstrList.get(0)[0])) {
				return list;
			}
			// A fresh map binds only idstr, the one parameter of the subtree query.
			varMap = new HashMap();
			varMap.put("idstr", idstrList.get(0)[0] + "%");
			List<Object[]> listTemp = dbutil.getDataListBySQL(sql, varMap);
			if (!CommonUtils.isEmpty(listTemp)) {
				if (listTemp.size() > 0) {
					for (Object[] objs : listTemp) {
						String levelStr = objs[7].toString();
						Long level;
						StringBuilder sb = new StringBuilder();
						String str = "&nbsp;&nbsp;&nbsp;&nbsp;";
						if (!CommonUtils.isEmpty(levelStr)) {// 按任务层级缩进任务名称
							level = Long.parseLong(levelStr);
							// Level 1 gets no indent, while level 3 gets two groups of four
							// &nbsp;. A null level at index 7 ends the loop through the catch, and
							// the rows gathered so far are returned.
							for (int i = 0; i < level - 1; i++) {
								sb.append(str);
							}
							objs[0] = sb.append(objs[0]).toString();
						}
						// Rows with an empty level are kept with their name unindented.
						list.add(objs);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public String getAllUsers(String MODULE_CODE) {
		String jsonString = "";
		// The left join keeps employees with no matching organization, whose orgname is then null.
		String sql = "select t.emp_id,t.empname,t.empheadimg,f.orgname from org_employee t "
				+ "left join  org_organization f on t.createdorg = f.org_id ";
		try {
			List<Object[]> listTemp = dbutil.getDataListBySQL(sql, new HashMap());
			List<Object[]> list = new ArrayList<Object[]>();
			if (!CommonUtils.isEmpty(listTemp)) {
				if (listTemp.size() > 0) {
					for (Object[] objs : listTemp) {
						Object img = objs[2];
						if (CommonUtils.isEmpty(img)) {
							// An empty head image is replaced by this default path before JSON is
							// built.
							objs[2] = "/defaultroot/images/ver113/user.jpg";
						}
						list.add(objs);
					}
				}
			}
			// These keys name the four columns in order, so emp_id is written as "id".
			String[] arr = { "id", "empname", "empheadimg", "orgname" };
			JacksonUtil util = new JacksonUtil();
			jsonString = util.writeArrayJSON(arr, list, "id", MODULE_CODE);
			// 单引号替换为双引号
			jsonString = jsonString.replaceAll("'", "\"");
			return jsonString;
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * 将反馈标记为审核通过
	 * 
	 * @param fkid
	 */
	public void proceeupdate(Long fkid) {
		try {
			// Sets the approval flag that the feedBack mode of getByCondition filters on.
			String sql = "update cbdb_rwfk set sfshtg = '1' where id = :id";
			Map map = new HashMap();
			map.put("id", fkid);
			dbutil.excuteBySQLWithVarMap(sql, map);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
}
