/*
 * Stores, updates and queries work-log records and their comments through Hibernate, and is
 * exposed as an EJB session bean. Every data method follows the same sequence: call the inherited
 * begin() first, use the inherited session, flush after a write, and close the session in a
 * finally block. Numeric ids and dates arrive as strings and are converted before being set on
 * WorkLogPO or WorkLogCommentPO. Errors are printed, not rethrown, so callers get a default result
 * instead: an empty list, an empty string, FALSE or null.
 */
package com.cytenia.service.dao.worklog;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.ezoffice.workmanager.worklog.po.WorkLogCommentPO;
import com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

/**
 * The EJB lifecycle callbacks have empty bodies, so the container's create, remove, activate and
 * passivate events do not affect the Hibernate state inherited from HibernateBase.
 */
public class WorklogDAO extends HibernateBase implements SessionBean {
	private static final long serialVersionUID = 1L;
	SessionContext sessionContext;

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/**
	 * Builds a count query over WorkLogPO, narrowed by log date and by the creating employees. The
	 * result list holds the single count value the query returns.
	 */
	public List getWorkLogCount(String domainId, String queryEmpIds,
			String queryDate) {
		String viewSQL = " count(po.logId) ";
		String fromSQL = " com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO po";
		StringBuffer hql_w = new StringBuffer();
		hql_w.append(" where 1=1 ");
		if (queryDate != null && !"".equals(queryDate)) {
			// 转义单引号，防止注入
			hql_w.append(" and po.logDate = EZOFFICE.FN_STRTODATE('").append(
					queryDate.replaceAll("'", "''")).append("','S') ");
		}
		hql_w.append("");// 查询权限（可以自己修改）（还有部门权限之类的）
		hql_w.append("");// 查询权限（可以自己修改）（还有部门权限之类的）
		// For example, "$12$$34$" loses its first and last characters to give "12$$34". Replacing
		// "$$" gives "12,34", and the character filter leaves it as "12,34". A value of one
		// character throws StringIndexOutOfBoundsException here, before any try block is entered.
		if (queryEmpIds != null && !"".equals(queryEmpIds)) {
			// 用户id格式为 $id$$id$，只保留数字、负号和逗号
			hql_w.append(" and po.createdEmp in ( ").append(
					queryEmpIds.substring(1, queryEmpIds.length() - 1)
							.replaceAll("\\$\\$", ",")
							.replaceAll("[^0-9,\\-]", "")).append(" ) ");
		}
		// Prints only the where clause to standard output, not the full query.
		System.out.println("=====@WorklogDAO--[hql_w]=[" + hql_w.toString()
				+ "]");
		String order = "";

		// Set to an empty list up front, so a failed query returns an empty list and never null.
		List list = new ArrayList();
		// 获取工作日志信息
		try {
			begin();
			// 返回结果集
			list = session.createQuery(
					"select " + viewSQL + " from " + fromSQL + hql_w.toString()
							+ order).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * @param domainId
	 *            域id
	 * @param userId
	 *            用户id
	 * @param userName
	 *            用户名
	 * @param orgId
	 *            用户所在部门的id
	 * @param logDate
	 *            日志时间
	 * @param logType
	 *            日志类型
	 * @param projectId
	 *            项目id
	 * @param projectName
	 *            项目名称
	 * @param projectCode
	 *            项目编码
	 * @param taskId
	 *            工作项id
	 * @param logContent
	 *            工作内容
	 * @param workHour
	 *            工时
	 * @param startPeriod
	 *            开始时间
	 * @param endPeriod
	 *            结束时间
	 * @param weather
	 *            天气
	 * @param workTime
	 *            总工时
	 * @param workResult
	 *            工作结果
	 * @param remark
	 *            工作备注
	 * @return 返回日志主键
	 */
	public String saveMobWorkLog(String domainId, String userId,
			String userName, String orgId, String logDate, String logType,
			String projectId, String projectName, String projectCode,
			String taskId, String logContent, String workHour,
			String startPeriod, String endPeriod, String weather,
			String workTime, String workResult, String remark) {
		// Stays empty unless save succeeds, so callers can treat "" as failure.
		String res = "";
		WorkLogPO wlpo = new WorkLogPO();
		try {
			// begin() must run before any session call below, because every statement after it
			// uses the inherited session.
			begin();

			// 设置域id
			wlpo.setLogDomainId(new Long(domainId));
			// 设置用户id
			wlpo.setCreatedEmp(new Long(userId));
			// 设置用户名称
			wlpo.setEmpName(userName);
			// 设置用户所在部门id
			wlpo.setCreatedOrg(new Long(orgId));
			// 设置写日志时间
			wlpo.setLogWriteDate(new Date());
			// 设置天气
			wlpo.setWeather(weather);
			// 设置总人工时
			if (!"".equals(workTime))
				wlpo.setManHour(Float.valueOf(workTime));
			// 工作结果
			wlpo.setLogResult(workResult);
			// 工作备注
			wlpo.setLogRemark(remark);
			// 设置日志时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				// If logDate does not match yyyy-MM-dd, the exception is only printed and the log
				// date is saved as null.
				date = sdf.parse(logDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			wlpo.setLogDate(date);
			// 设置日志类型
			wlpo.setLogType(logType);

			// 设置项目
			if (!"".equals(projectId)) {
				Long proId = Long.valueOf(projectId);
				// session.load links the project by its id without copying any project data onto
				// the log. projectName and projectCode are still set separately below.
				ProjectPO Project = (ProjectPO) session.load(ProjectPO.class,
						proId);
				wlpo.setProject(Project);
			}

			wlpo.setProjectName(projectName);
			// 设置项目编码
			wlpo.setProjectCode(projectCode);
			// 设置工作项id
			if (!"".equals(taskId)) {
				wlpo.setProjectTaskId(new Long(taskId));
			}
			// 设置日志内容
			wlpo.setLogContent(logContent);
			// 设置工时
			if (!"".equals(workHour)) {
				wlpo.setManHour(Float.parseFloat(workHour));
			}
			// 设置开始时间
			wlpo.setStartPeriod(startPeriod);
			// 设置结束时间
			wlpo.setEndPeriod(endPeriod);

			// 返回结果
			res = session.save(wlpo).toString();

			// flush sends the insert to the database before finally closes the session.
			session.flush();
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}

		return res;
	}

	/**
	 * 更新工作日志
	 * 
	 * @param domainId
	 *            域id
	 * @param id
	 *            日志id
	 * @param userId
	 *            用户id
	 * @param orgId
	 *            用户所在部门的id
	 * @param logDate
	 *            日志时间
	 * @param logType
	 *            日志类型
	 * @param projectId
	 *            项目id
	 * @param projectName
	 *            项目名称
	 * @param projectCode
	 *            项目编码
	 * @param taskId
	 *            工作项id
	 * @param logContent
	 *            工作内容
	 * @param workHour
	 *            工时
	 * @param startPeriod
	 *            开始时间
	 * @param endPeriod
	 *            结束时间
	 * @param weather
	 *            天气
	 * @param workTime
	 *            总工时
	 * @param workResult
	 *            工作结果
	 * @param remark
	 *            工作备注
	 * @return 是否更新成功
	 */
	public Boolean updateWorkLog(String domainId, String id, String userId,
			String orgId, String logDate, String logType, String projectId,
			String projectName, String projectCode, String taskId,
			String logContent, String workHour, String startPeriod,
			String endPeriod, String weather, String workTime,
			String workResult, String remark) {
		// Stays FALSE on every failure path, including an unparsable date and a
		// HibernateException.
		Boolean ret = Boolean.FALSE;
		try {
			begin();
			// Loads the existing record by id, and every field passed in is then overwritten on
			// it.
			WorkLogPO wlpo = (WorkLogPO) session.load(WorkLogPO.class,
					new Long(id));
			// 设置日志时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = sdf.parse(logDate);
			} catch (ParseException e) {
				e.printStackTrace();
				// Unlike saveMobWorkLog, a bad date stops the update entirely, and returning here
				// still runs the finally that closes the session.
				return ret;
			}
			wlpo.setLogDate(date);
			// 设置日志类型
			wlpo.setLogType(logType);
			// 设置天气
			wlpo.setWeather(weather);
			// 设置总人工时
			if (!workTime.equals(""))
				wlpo.setManHour(Float.valueOf(workTime));
			// 工作结果
			wlpo.setLogResult(workResult);
			// 工作备注
			wlpo.setLogRemark(remark);
			// 设置项目
			if (!"".equals(projectId)) {
				Long proId = Long.valueOf(projectId);
				ProjectPO Project = (ProjectPO) session.load(ProjectPO.class,
						proId);
				wlpo.setProject(Project);
			}
			wlpo.setProjectName(projectName);
			// 设置项目编码
			wlpo.setProjectCode(projectCode);
			// 设置工作任务id号
			if (!"".equals(taskId)) {
				wlpo.setProjectTaskId(new Long(taskId));
			}
			// 设置工作内容
			wlpo.setLogContent(logContent);
			// 设置工时
			if (!"".equals(workHour)) {
				wlpo.setManHour(Float.parseFloat(workHour));
			}
			// 设置开始时间
			wlpo.setStartPeriod(startPeriod);
			// 设置结束时间
			wlpo.setEndPeriod(endPeriod);

			// 更新日志
			session.update(wlpo);
			// flush writes the changes before ret becomes true, so true means the flush itself
			// succeeded.
			session.flush();
			ret = true;
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Returns the record loaded by id, or null when any exception occurs. finally closes the
	 * session and clears the inherited transaction field.
	 */
	public WorkLogPO loadWorkLog(String workLogId) {
		WorkLogPO workLog = null;
		try {
			begin();
			workLog = (WorkLogPO) session.load(WorkLogPO.class, new Long(
					workLogId));
			return workLog;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// The rethrown exception is caught straight away, so control always falls through
				// to return null.
				throw e;
			} catch (Exception e1) {
			}
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
			}
			transaction = null;
		}
		return workLog;
	}

	/**
	 * 添加评论
	 * 
	 * @param domainId
	 *            域id
	 * @param logId
	 *            日志id
	 * @param content
	 *            评论内容
	 * @param userName
	 *            用户名称
	 * @param userId
	 *            用户id
	 * @param userOrg
	 *            用户所在部门id
	 * @param date
	 *            评论时间
	 * @return 返回评论主键
	 */
	public String saveComment(String domainId, String logId, String content,
			String userName, String userId, String userOrg, String date) {
		// Returns "" when saving fails and otherwise the generated comment id.
		String res = "";
		WorkLogCommentPO wlpo = new WorkLogCommentPO();
		try {
			begin();
			// 设置关联的工作日志
			WorkLogPO po = (WorkLogPO) session.load(WorkLogPO.class, new Long(
					logId));
			wlpo.setWorklog(po);
			// 设置域id
			wlpo.setDomainId(Long.valueOf(domainId));
			// 设置评论内容
			wlpo.setCommentContent(content);
			// 设置评论者
			wlpo.setCommentIssuerName(userName);
			// 设置评论者id
			wlpo.setCommentIssuerId(Long.valueOf(userId));
			// 设置评论组织
			wlpo.setCommentIssuerOrg(userOrg);
			// 设置评论时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date dates = null;
			try {
				dates = sdf.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			wlpo.setCommentIssueTime(dates);

			// 返回结果
			res = session.save(wlpo).toString();
			session.flush();
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}

		return res;
	}

	/**
	 * Marks a work log as read by setting hadread to "1". It returns the log's own id as a string,
	 * or "" if a HibernateException occurs.
	 */
	public String updateViewState(String logId) {
		String res = "";
		try {
			begin();
			WorkLogPO po = (WorkLogPO) session.load(WorkLogPO.class, new Long(
					logId));
			po.setHadread("1");
			// save on an object the session already loaded returns that object's existing id, and
			// the later flush writes the changed flag.
			res = session.save(po).toString();
			session.flush();
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return res;
	}
}
