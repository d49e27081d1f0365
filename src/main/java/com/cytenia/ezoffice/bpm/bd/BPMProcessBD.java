/*
 * Stores, finds and deletes process-pool records (BPMProcessPO) and builds the lists of pool
 * processes that a user may start, filtered by module, package, process type, channel, favourites
 * and mobile flags. Writes go through addBPMProcessPO or updateBPMProcessPO, and both run
 * dealMiddleTable in the same session to turn the '$', '*' and '@'-delimited id or code strings
 * into package, user, org and group sets, a module id, a form type and a form id. The list queries
 * are raw SQL run on the session's JDBC connection. They join the pool, package-link and package
 * tables with a union of the start-group, start-org and start-user tables. Every method calls the
 * inherited begin() before it touches the inherited session and transaction fields and closes or
 * clears them afterwards, so each call works in its own session. Sort and delete helpers that go
 * through Dbutil do not use that session at all.
 */
package com.cytenia.ezoffice.bpm.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezoffice.bpm.po.BPMFlowDeploymentPO;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.ezoffice.ezform.service.FormService;
import com.cytenia.ezoffice.workflow.po.WFPackagePO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.org.vo.groupmanager.GroupVO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.service.api.ezflowservice.EzFlowTransactorService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * <p>
 * 流程池（BPM）流程数据的业务处理
 * </p>
 */
public class BPMProcessBD extends HibernateBase {
	/**
	 * Shared by all instances; messages go through debug or error level, while the catch blocks
	 * also print stack traces to standard output.
	 */
	private static Logger logger = Logger.getLogger(BPMProcessBD.class
			.getName());

	/**
	 * 新增流程
	 * 
	 * @param po
	 * @return
	 */
	public Long addBPMProcessPO(BPMProcessPO po) {
		// -1 is the failure sentinel, and callers get it back when the save throws.
		Long result = new Long(-1);
		try {
			// begin() must come before dealMiddleTable, because dealMiddleTable runs its lookup
			// queries on the session that begin() makes available.
			begin();
			// Resolves the id and code strings into entity sets and derived columns before the
			// save, so the association tables are written together with the row.
			dealMiddleTable(po);
			// The cast relies on the mapped identifier of BPMProcessPO being a Long.
			result = (Long) session.save(po);
			// Flushing sends the insert and the association rows to the database before the
			// finally block closes the session.
			session.flush();
			logger.debug("result:" + result);
		} catch (HibernateException e) {
			e.printStackTrace();
			// Resets the result so that a partly completed save still reports -1.
			result = new Long(-1);
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 根据旧的流程PO新建一个流程池PO，然后调用addBPMProcessPO新增
	 * 
	 * @param ppo
	 * @return
	 */
	public Long addBPMProcessPOByProcessPO(WFWorkFlowProcessPO ppo) {
		// Copies the fields of an old-style process into a new pool record of type 0 and saves it
		// through addBPMProcessPO. It returns the new id, or -1 on failure.
		Long result = new Long(-1);
		BPMProcessPO po = new BPMProcessPO();
		po.setPoolProcessType(0);
		po.setPoolProcessName(ppo.getWorkFlowProcessName());
		po.setPoolProcessCreateTime(ppo.getProcessCreatedDate());
		po.setPhoneStatus(ppo.getMobilePhoneStatus());
		po.setIpadStatus(ppo.getPadStatus());
		// Used when the old process has no sort value. The string checks below also treat a value
		// whose text form is "null" or empty as missing.
		Long sort = new Long("1000");
		if (ppo.getProcessSort() != null
				&& !("" + ppo.getProcessSort()).equals("null")
				&& !("" + ppo.getProcessSort()).equals("")) {
			sort = ppo.getProcessSort();
		}
		po.setPoolProcessSort(sort);
		po.setPoolOldProcessId(ppo.getWfWorkFlowProcessId());
		po.setPoolOldFormId(ppo.getAccessDatabaseId());
		po.setCanStartGroupIdS(ppo.getUseGroup());
		po.setCanStartOrgIds(ppo.getUseOrg());
		po.setCanStartUserIds(ppo.getUsePerson());
		// Wraps the single package id in '$' markers so that dealMiddleTable can split it. For
		// example, package 7 becomes "$7$". The old process must have a package, or this line
		// throws.
		po.setPackageIds("$" + ppo.getWfPackage().getWfPackageId() + "$");
		result = addBPMProcessPO(po);
		return result;
	}

	/**
	 * 如果不存在则新增 存在则 修改
	 * 
	 * @param po
	 * @return
	 */
	public Long addOrUpdateBPMProcessPO(BPMProcessPO po) {
		// Chooses the lookup key by process type. Type 0 rows are matched on the old process id,
		// and every other type is matched on poolEzFlowProcessKey. Each load, add and update opens
		// and closes its own session, so the check and the write happen in separate sessions.
		logger.debug("in  addOrUpdateBPMProcessPO");
		Long result = new Long(-1);
		if (po.getPoolProcessType() == 0) {
			BPMProcessPO tempPO = loadBPMProcessPOByOldProcessId(po
					.getPoolOldProcessId());
			if (tempPO == null) {
				result = addBPMProcessPO(po);
			} else {
				// Keeps the existing primary key and creation time, so the update overwrites the
				// matching row and leaves its original creation timestamp in place.
				po.setPoolProcessId(tempPO.getPoolProcessId());
				po.setPoolProcessCreateTime(tempPO.getPoolProcessCreateTime());
				updateBPMProcessPO(po);
				// Returns the existing id even when updateBPMProcessPO reports false, because its
				// result is ignored here.
				result = tempPO.getPoolProcessId();
			}
		} else {
			logger.debug("  getPoolEzFlowProcessKey:" + po.getPoolEzFlowProcessKey());
			BPMProcessPO tempPO = loadBPMProcessPOByEzFlowKey(po
					.getPoolEzFlowProcessKey());
			if (tempPO == null) {
				logger.debug("  getPoolEzFlowProcessKey is null:");
				result = addBPMProcessPO(po);
			} else {
				logger.debug("  getPoolEzFlowProcessKey not null:");
				po.setPoolProcessId(tempPO.getPoolProcessId());
				po.setPoolProcessCreateTime(tempPO.getPoolProcessCreateTime());
				updateBPMProcessPO(po);
				result = tempPO.getPoolProcessId();

			}
		}
		return result;
	}

	/**
	 * 修改流程
	 * 
	 * @param po
	 * @return
	 */
	public boolean updateBPMProcessPO(BPMProcessPO po) {
		// Mirrors addBPMProcessPO but calls update, so the po must already carry an existing
		// poolProcessId. It returns true only when the flush succeeds.
		boolean result = false;
		try {
			begin();
			// The association sets are rebuilt from the po's id and code strings on every update,
			// which replaces what was linked before.
			dealMiddleTable(po);
			session.update(po);
			session.flush();
			result = true;
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 根据池id删除流程
	 * 
	 * @param poolId
	 * @return
	 */
	public boolean deleteBPMProcessByPoolId(Long poolId) {
		boolean result = false;
		try {
			begin();
			// Loads by primary key inside the same session so that Hibernate can delete the
			// attached instance along with its mapped associations.
			BPMProcessPO po = (BPMProcessPO) session.get(BPMProcessPO.class,
					poolId);
			session.delete(po);
			session.flush();
			result = true;
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 根据老的流程id删除流程
	 * 
	 * @param processId
	 * @return
	 */
	public boolean deleteBPMProcessByProcessId(Long processId) {
		logger.debug("开始  deleteBPMProcessByProcessId ：" + processId);
		boolean result = false;
		try {
			begin();
			// Concatenates the Long directly into the HQL. A null id produces the text "null" in
			// the where clause.
			String hql = "select aaa from com.cytenia.ezoffice.bpm.po.BPMProcessPO aaa  where aaa.poolOldProcessId="
					+ processId;
			Query query = session.createQuery(hql);
			List list = query.list();
			// Deletes every pool row linked to the old process, not just the first, because more
			// than one row may carry the same poolOldProcessId.
			for (int i = 0; i < list.size(); i++) {
				BPMProcessPO ppo = (BPMProcessPO) list.get(i);
				session.delete(ppo);
			}
			session.flush();
			result = true;
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 根据老的流程id批量删除流程
	 * 
	 * @param processIds
	 * @return
	 */
	public boolean deleteBPMProcessByProcessIds(String processIds) {
		logger.debug("开始  deleteBPMProcessByProcessIds ：" + processIds);
		String[] processIdArr = null;
		// Returns false for a null or empty input without opening a session.
		if(processIds == null || "".equals(processIds)) return false;
		processIdArr = processIds.split(",");
		logger.debug("processIdArr.length:" + processIdArr.length);
		boolean result = false;
		try {
			begin();
			String hql = "select aaa from com.cytenia.ezoffice.bpm.po.BPMProcessPO aaa  where aaa.poolOldProcessId in(:v_processIds)";
			Query query = session.createQuery(hql);
			// Binds the split pieces as strings, for example "3,9" binds "3" and "9". Spaces
			// around a piece are kept as part of the value.
			query.setParameterList("v_processIds", processIdArr);
			List list = query.list();
			for (int i = 0; i < list.size(); i++) {
				BPMProcessPO ppo = (BPMProcessPO) list.get(i);
				session.delete(ppo);
			}
			session.flush();
			result = true;
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 根据ezflow的key删除流程
	 * 
	 * @param processKey
	 * @return
	 */
	public boolean deleteBPMProcessByEzFlowKey(String processKey) {
		logger.debug("开始deleteBPMProcessByEzFlowKey");
		logger.debug("结束deleteBPMProcessByEzFlowKey processKey:" + processKey);
		boolean result = false;
		// 删除EZ_FLOW_RE_COMMENT 主要是 EZ流程的委托日志
		String deleteSql = " delete from   EZ_FLOW_RE_COMMENT   where  PROCESSINSTANCEID in(  select hip.ID_  from   EZ_FLOW_RE_PROCDEF p "
				+ " ,EZ_FLOW_HI_PROCINST hip  where    p.ID_=hip.PROC_DEF_ID_  and  p.KEY_=:v_key) ";
		// Removes the pool rows whose key matches. Both statements share varMap, so the single
		// v_key value fills both.
		String deleteSql0 = "delete  from   EZ_BPMPOOL_PROCESS   where  POOL_EZFLOWPROCESS_KEY=:v_key  ";
		Map varMap = new HashMap();
		varMap.put("v_key", processKey);
		Dbutil dbutil = new Dbutil();
		logger.debug("结束deleteBPMProcessByEzFlowKey deleteSql:" + deleteSql);
		logger.debug("结束deleteBPMProcessByEzFlowKey deleteSql0:" + deleteSql0);
		try {

			// The pool rows are deleted first. If that statement throws, the comment delete is
			// skipped and the method returns false.
			dbutil.excuteBySQLWithVarMap(deleteSql0, varMap);
			dbutil.excuteBySQLWithVarMap(deleteSql, varMap);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.debug("结束deleteBPMProcessByEzFlowKey");
		return result;
	}

	/**
	 * 流程加载
	 * 
	 * @param id
	 * @return
	 */
	public BPMProcessPO loadBPMProcessPO(Long id) {
		BPMProcessPO po = null;
		try {
			begin();
			// session.get returns null when no row has this id, and null is also returned after a
			// Hibernate error.
			po = (BPMProcessPO) session.get(BPMProcessPO.class, id);
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return po;
	}

	/**
	 * 流程加载根据 关键字
	 * 
	 * @param key
	 * @return
	 */
	public BPMProcessPO loadBPMProcessPOByEzFlowKey(String key) {
		BPMProcessPO po = null;
		try {
			begin();
			String hql = "select aaa from com.cytenia.ezoffice.bpm.po.BPMProcessPO aaa  where aaa.poolEzFlowProcessKey=:v_key";
			Query query = session.createQuery(hql);
			query.setString("v_key", key);
			List list = query.list();
			// Only the first match is returned. The query has no order by, so if several rows
			// share a key, which one comes back depends on the database.
			if (list != null && list.size() > 0) {
				po = (BPMProcessPO) list.get(0);
			}
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return po;
	}

	/**
	 * 根据老的流程id，读取pojo
	 * 
	 * @param processId
	 * @return
	 */
	public BPMProcessPO loadBPMProcessPOByOldProcessId(Long processId) {
		BPMProcessPO po = null;
		try {
			begin();
			// Same lookup as loadBPMProcessPOByEzFlowKey but on poolOldProcessId, with the Long
			// written straight into the HQL text.
			String hql = "select aaa from com.cytenia.ezoffice.bpm.po.BPMProcessPO aaa  where aaa.poolOldProcessId="
					+ processId;
			Query query = session.createQuery(hql);
			List list = query.list();
			if (list != null && list.size() > 0) {
				po = (BPMProcessPO) list.get(0);
			}
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return po;
	}

	/**
	 * 读取流程得列表，读取该用户可以看到的流程
	 * 
	 * @param userId
	 * @param orgIdString
	 * @param moduleIds
	 * @param pool_processType
	 *            0:workfowflow 1:ezflow 空 根据系统里的启用状态 取值
	 * @return 每行是一个object[],分别是 0：流程包id,1：流程包name,2:流程id,3：流程名称，4:老的表单id,5:流程类型
	 *         6：老的流程id,7：表单类型,8：启动url，9：模块id
	 *         10:ezflow的key,11：ezflow表单key,12：表单id,13：ezflow定义id
	 */
	public List getUserProcess_byModuleIds(String userId, String orgIdString,
			String moduleIds, String pool_processType) {
		// Delegates with empty filters. Passing "" as mobileType matters because the full overload
		// calls mobileType.equals and would throw on null.
		return getUserProcess_byModuleIds(userId, orgIdString, moduleIds,
				pool_processType, "", "", "", "", "");
	}

	/**
	 * 读取流程得列表，读取该用户可以看到的流程
	 * 
	 * @param userId
	 * @param orgIdString
	 * @param moduleIds
	 * @param pool_processType
	 *            0:workfowflow 1:ezflow 空 根据系统里的启用状态 取值
	 * @return 每行是一个object[],分别是 0：流程包id,1：流程包name,2:流程id,3：流程名称，4:老的表单id,5:流程类型
	 *         6：老的流程id,7：表单类型,8：启动url，9：模块id
	 *         10:ezflow的key,11：ezflow表单key,12：表单id,13：ezflow定义id
	 */
	public List getUserProcess_byModuleIds(String userId, String orgIdString,
			String moduleIds, String pool_processType, String processId,
			String processName, String packageId, String packageName,
			String mobileType) {
		List list = new ArrayList();
		try {
			begin();
			// Supplies the org and group id lists that make up the user's start scope. The map is
			// read for the "inOrgIds" and "inGroupIds" keys further down.
			EzFlowTransactorService service = new EzFlowTransactorService();
			logger.debug(" getUserProcess_byModuleIds   userId:" + userId);
			logger.debug(" getUserProcess_byModuleIds   orgIdString:" + orgIdString);
			Map orgGroupMap = service.getScopeOrgAndGroupINStrWithId(userId,
					orgIdString);

			logger.debug(" getUserProcess_byModuleIds   map 中 inOrgIds  :"
					+ orgGroupMap.get("inOrgIds"));
			// 基础控制收集数据
			String searchSql = "";
			// An explicit type is filtered directly. Without one, the system's enabled type
			// decides: a getWorkflowType result of "0" keeps rows of type 1, "1" keeps rows of
			// type 0, and any other value adds no type filter.
			if (EzFlowUtil.judgeNull(pool_processType)) {
				searchSql += " and  b.pool_process_type=" + toIdList(pool_processType)
						+ " ";
			} else {
				// 取系统启用哪种流程，并且是启用状态的流程类型 0为 workflow ,1为ezflow
				String workFlowType = CommonUtils.getWorkflowType("0");
				if (workFlowType.equals("0")) {
					searchSql += " and  b.pool_process_type=1 ";
				} else if (workFlowType.equals("1")) {
					searchSql += " and  b.pool_process_type=0 ";
				}
			}

			if (EzFlowUtil.judgeNull(processId)) {
				// toIdList turns the value into a comma-joined list of longs, so a non-numeric id
				// throws NumberFormatException, which the outer catch swallows, and the method
				// returns an empty list.
				searchSql += " and b.pool_process_id=" + toIdList(processId);
			}

			if (processName != null && !processName.trim().equals("")) {
				// sqlcode is applied before the name is placed inside the quoted LIKE pattern.
				processName = EncryptUtil.sqlcode(processName);
				// A name of exactly "_" gets a backslash and an ESCAPE clause, so it matches a
				// literal underscore instead of acting as the one-character LIKE wildcard that
				// would match every name.
				if (processName.equals("_")) {
					searchSql += " and  b.pool_process_name  like  '%\\"
							+ processName + "%' ESCAPE '\\' ";
				} else {
					searchSql += " and  b.pool_process_name  like  '%"
							+ processName + "%' ";
				}
			}

			if (EzFlowUtil.judgeNull(packageId)) {
				searchSql += " and  p.wf_package_id=" + toIdList(packageId);
			}

			if (packageName != null && !packageName.trim().equals("")) {
				packageName = EncryptUtil.sqlcode(packageName);
				if (packageName.equals("_")) {
					searchSql += " and  p.packagename  like  '%\\"
							+ packageName + "%' ESCAPE '\\' ";
				} else {
					searchSql += " and  p.packagename  like  '%" + packageName
							+ "%' ";
				}
			}

			// Only "phone" and "ipad" add a status filter. Any other non-null value returns both
			// desktop-only and mobile-enabled processes.
			if (mobileType.equals("phone")) {
				searchSql += " and  b.PHONESTATUS=1 ";
			} else if (mobileType.equals("ipad")) {
				searchSql += " and  b.IPADSTATUS=1 ";
			}

			// Module 1 is the default scope when no module is given.
			if (moduleIds == null || moduleIds.equals("")) {
				moduleIds = "1";
			}
			moduleIds = toIdList(moduleIds);
			userId = toIdList(userId);

			// "-1" keeps the IN lists syntactically valid when the service returns no org or group
			// ids, so the group and org branches of the union then match nothing.
			String inOrgIds = "-1";
			String inGroupIds = "-1";
			if ((orgGroupMap.get("inOrgIds")) != null) {
				inOrgIds = orgGroupMap.get("inOrgIds") + "";
			}
			if ((orgGroupMap.get("inGroupIds")) != null) {
				inGroupIds = orgGroupMap.get("inGroupIds") + "";
			}

			// tt is the set of pool process ids that the user may start through a group, an org or
			// a direct grant. Joining it with the process and package tables yields one row per
			// process per linked package, so a process in two packages appears twice.
			String sql = "  select  p.wf_package_id, p.packagename,  b.pool_process_id,b.pool_process_name,b.pool_oldprocess_formid, b.pool_process_type,"
					+ "b.pool_oldprocess_id,b.pool_formtype, b.pool_starturl,b.pool_moduleid,  b.pool_ezflowprocess_key,b.pool_ezflowprocess_formkey ,b.POOL_PROCESS_FORMID,b.pool_ezflowprocess_defid  "
					+

					" from  ez_bpmpool_process  b ,ez_bpmpool_processpackage pp ,wf_package p, "
					+ " (select  pool_process_id  from  ez_bpmpool_process_startgroup g  where g.groupid in ("
					+ inGroupIds
					+ ")  "
					+ " union  select  pool_process_id  from  ez_bpmpool_process_startorg  o where  o.orgid in ("
					+ inOrgIds + " ) "
					+ " union    select  pool_process_id  from  ez_bpmpool_process_startuser u where u.userid="
					+ userId
					+ "  )   tt      "
					+ " where  "
					+ " b.pool_process_id=pp.pool_process_id and  p.wf_package_id=pp.packageid  "
					+ " and tt.pool_process_id=b.pool_process_id "
					+ " and  b.pool_moduleid in(" + moduleIds + ") "
					+ searchSql
					+ " order  by b.pool_moduleid,p.sort ,p.wf_package_id desc , "
					+ " b.pool_process_sort  ,b.pool_process_createtime desc ";
			logger.debug("sql :" + sql);
			// Runs raw SQL on the Hibernate session's JDBC connection, so the connection is closed
			// before the session in the finally block below.
			java.sql.Connection conn = session.connection();
			java.sql.ResultSet rs = null;
			try {
				Statement st = conn.createStatement();
				rs = st.executeQuery(sql);
				while (rs.next()) {
					// Builds one 14-element array per row in the documented column order. Under
					// standard JDBC, getLong returns 0 for a SQL NULL, so missing ids come back as
					// 0, not null.
					list.add(new Object[] { rs.getLong(1), rs.getString(2),
							rs.getLong(3), rs.getString(4), rs.getLong(5),
							rs.getLong(6), rs.getLong(7), rs.getLong(8),
							rs.getString(9), rs.getString(10),
							rs.getString(11), rs.getString(12), rs.getLong(13),rs.getString(14) });
				}
			} catch (Exception e) {
				System.out.print("error sql:" + sql);
				logger.error("-------------getDataListBySQL出错", e);
				e.printStackTrace();
				logger.error("-------------------------------");
			} finally {
				conn.close();
				conn = null;
				// Closing and nulling the session here makes the outer finally skip its close. The
				// outer finally only closes the session when a failure happened before this inner
				// try started.
				session.close();
				session = null;
				transaction = null;
			}

		} catch (Exception e) {
			System.out
					.println("------------------------------------------------");
			e.printStackTrace();
			System.out
					.println("------------------------------------------------");
		} finally {
			try {
				if (session != null) {
					session.close();
				}
			} catch (HibernateException e) {

				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * 读取模块下所有流程的列表
	 * 
	 * @param userId
	 * @param orgId
	 * @param moduleId
	 * @param pool_processType
	 *            0:workfowflow 1:ezflow 空 根据系统里的启用状态 取值
	 * @param needRightControl
	 *            是否需要权限控制
	 * @return 每行是一个object[],分别是 0：流程包id,1：流程包name,2:流程id,3：流程名称，4:老的表单id,5:流程类型
	 *         6：老的流程id,7：表单类型,8：启动url，9：模块id
	 *         10:ezflow的key,11：ezflow表单key,12：表单id
	 */
	public List getAllProcess_byModuleIds(String userId, String orgId,
			String moduleId, String pool_processType, boolean needRightControl) {
		List list = new ArrayList();
		// Returns an empty list for a missing module without opening a session.
		if (moduleId == null || moduleId.equals("")) {
			return list;
		}
		try {
			begin();
			EzFlowTransactorService service = new EzFlowTransactorService();
			logger.debug(" getUserProcess_byModuleIds   userId:" + userId);
			logger.debug(" getUserProcess_byModuleIds   orgId:" + orgId);
			moduleId = toIdList(moduleId);

			// 基础控制收集数据
			String searchSql = "";
			if (EzFlowUtil.judgeNull(pool_processType)) {
				searchSql += " and  b.pool_process_type=" + toIdList(pool_processType)
						+ " ";
			} else {
				// 取系统启用哪种流程，并且是启用状态的流程类型 0为 workfowflow ,1为ezflow
				String workFlowType = CommonUtils.getWorkflowType("0");
				if (workFlowType.equals("0")) {
					searchSql += " and  b.pool_process_type=1 ";
				} else if (workFlowType.equals("1")) {
					searchSql += " and  b.pool_process_type=0 ";
				}
			}

			// The rows are not limited by the start-scope tables, so every process of the module
			// and type comes back, joined with its packages. The 13 columns match the first 13 of
			// getUserProcess_byModuleIds.
			String sql = "  select  p.wf_package_id, p.packagename,  b.pool_process_id,b.pool_process_name,b.pool_oldprocess_formid, b.pool_process_type,"
					+ "b.pool_oldprocess_id,b.pool_formtype, b.pool_starturl,b.pool_moduleid,  b.pool_ezflowprocess_key,b.pool_ezflowprocess_formkey ,b.POOL_PROCESS_FORMID  "
					+ " from  ez_bpmpool_process  b ,ez_bpmpool_processpackage pp ,wf_package p   "
					+ " where     b.pool_process_id=pp.pool_process_id and  p.wf_package_id=pp.packageid  "
					+ " and  b.pool_moduleid in(" + moduleId + ") "
					+ searchSql
					+ " order  by b.pool_moduleid,p.sort  ,p.wf_package_id desc ,  b.pool_process_sort   "
					+ " ,b.pool_process_createtime desc ";
			logger.debug("sql :" + sql);
			java.sql.Connection conn = session.connection();
			java.sql.ResultSet rs = null;
			try {
				Statement st = conn.createStatement();
				rs = st.executeQuery(sql);
				while (rs.next()) {
					list.add(new Object[] { rs.getLong(1), rs.getString(2),
							rs.getLong(3), rs.getString(4), rs.getLong(5),
							rs.getLong(6), rs.getLong(7), rs.getLong(8),
							rs.getString(9), rs.getString(10),
							rs.getString(11), rs.getString(12), rs.getLong(13) });
				}
			} catch (Exception e) {
				System.out.print("error sql:" + sql);
				logger.error("-------------getDataListBySQL出错", e);
				e.printStackTrace();
				logger.error("-------------------------------");
			} finally {
				conn.close();
				conn = null;
				session.close();
				session = null;
				transaction = null;
			}

		} catch (Exception e) {
			System.out
					.println("------------------------------------------------");
			e.printStackTrace();
			System.out
					.println("------------------------------------------------");
		} finally {
			try {
				if (session != null) {
					session.close();
				}
			} catch (HibernateException e) {

				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * 读取该用户可启动的常用流程列表
	 * 
	 * @param userId
	 * @param orgIdString
	 * @param moduleIds
	 * @param pool_processType
	 * @return 每行是一个object[],分别是 0：流程包id,1：流程包name,2:流程id,3：流程名称，4:老的表单id,5:流程类型
	 *         6：老的流程id,7：表单类型,8：启动url，9：模块id
	 *         10:ezflow的key,11：ezflow表单key,12：统一启动url
	 */
	public List getCommonProcess_byModuleIds(String userId, String orgIdString,
			String moduleIds, String pool_processType) {
		// Uses the same start-scope query as getUserProcess_byModuleIds, adds a join to the user's
		// rows in EZ_BPMPOOL_COMMONPROCESS, and has no name, package, process or mobile filters.
		List list = new ArrayList();
		try {
			begin();
			EzFlowTransactorService service = new EzFlowTransactorService();
			logger.debug(" getUserProcess_byModuleIds   userId:" + userId);
			logger.debug(" getUserProcess_byModuleIds   orgIdString:" + orgIdString);
			Map orgGroupMap = service.getScopeOrgAndGroupINStrWithId(userId,
					orgIdString);

			logger.debug(" getUserProcess_byModuleIds   map 中 inOrgIds  :"
					+ orgGroupMap.get("inOrgIds"));
			// Both values are normalized before they are written into the SQL. Unlike in
			// getUserProcess_byModuleIds, a null or empty moduleIds value is not replaced by "1".
			moduleIds = toIdList(moduleIds);
			userId = toIdList(userId);
			// 基础控制收集数据
			String searchSql = "";
			if (EzFlowUtil.judgeNull(pool_processType)) {
				searchSql += " and  b.pool_process_type=" + toIdList(pool_processType)
						+ " ";
			} else {
				// 取系统启用哪种流程，并且是启用状态的流程类型 0为 workfowflow ,1为ezflow
				String workFlowType = CommonUtils.getWorkflowType("0");
				if (workFlowType.equals("0")) {
					searchSql += " and  b.pool_process_type=1 ";
				} else if (workFlowType.equals("1")) {
					searchSql += " and  b.pool_process_type=0 ";
				}
			}
			String inOrgIds = "-1";
			String inGroupIds = "-1";
			if ((orgGroupMap.get("inOrgIds")) != null) {
				inOrgIds = orgGroupMap.get("inOrgIds") + "";
			}
			if ((orgGroupMap.get("inGroupIds")) != null) {
				inGroupIds = orgGroupMap.get("inGroupIds") + "";
			}

			// userId is used twice, once for the direct start grant and once to pick the user's
			// own rows in the common-process table.
			String sql = "  select  p.wf_package_id, p.packagename,  b.pool_process_id,b.pool_process_name,b.pool_oldprocess_formid, b.pool_process_type,"
					+ "b.pool_oldprocess_id,b.pool_formtype, b.pool_starturl,b.pool_moduleid,  b.pool_ezflowprocess_key,b.pool_ezflowprocess_formkey  "
					+

					" from  ez_bpmpool_process  b ,ez_bpmpool_processpackage pp ,wf_package p,  EZ_BPMPOOL_COMMONPROCESS c, "
					+ " (select  pool_process_id  from  ez_bpmpool_process_startgroup g  where g.groupid in ("
					+ inGroupIds
					+ ")  "
					+ " union  select  pool_process_id  from  ez_bpmpool_process_startorg  o where  o.orgid in ("
					+ inOrgIds + " ) "
					+ " union    select  pool_process_id  from  ez_bpmpool_process_startuser u where u.userid="
					+ userId
					+ "  )   tt      "
					+ " where  "
					+ " b.pool_process_id=pp.pool_process_id and  p.wf_package_id=pp.packageid  "
					+ " and tt.pool_process_id=b.pool_process_id "
					+ " and  b.pool_moduleid in("
					+ moduleIds
					+ ") "
					+ searchSql
					+ " and b.pool_process_id= c.POOL_PROCESS_ID  "
					+ " and  c.USERID=" + userId + " "
					+ " order  by b.pool_moduleid,p.sort  ,p.wf_package_id desc , "
					+ " b.pool_process_sort   ,b.pool_process_createtime desc ";
			logger.debug("sql :" + sql);
			java.sql.Connection conn = session.connection();
			java.sql.ResultSet rs = null;
			// The root path read from configuration prefixes the unified start URL built for each
			// row.
			String rootPath = PropertiesUtil.getInstance().getRootPath();
			try {
				Statement st = conn.createStatement();
				rs = st.executeQuery(sql);
				while (rs.next()) {
					// For example, a root path "/app" and process id 42 give
					// "/app/bpmstart!start.action?p_wf_pool_processId=42". The URL replaces column
					// 12 of the other list methods.
					String unifiedstartUrl = rootPath
							+ "/bpmstart!start.action?p_wf_pool_processId=" + rs.getLong(3);
					list.add(new Object[] { rs.getLong(1), rs.getString(2),
							rs.getLong(3), rs.getString(4), rs.getLong(5),
							rs.getLong(6), rs.getLong(7), rs.getLong(8),
							rs.getString(9), rs.getString(10),
							rs.getString(11), rs.getString(12),unifiedstartUrl });
				}
			} catch (Exception e) {
				System.out.print("error sql:" + sql);
				logger.error("-------------getDataListBySQL出错", e);
				e.printStackTrace();
				logger.error("-------------------------------");
			} finally {
				conn.close();
				conn = null;
				session.close();
				session = null;
				transaction = null;
			}

		} catch (Exception e) {
			System.out
					.println("------------------------------------------------");
			e.printStackTrace();
			System.out
					.println("------------------------------------------------");
		} finally {
			try {
				if (session != null) {
					session.close();
				}
			} catch (HibernateException e) {

				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * 读取该用户可启动的常用流程列表，同一流程只返回一次
	 * 
	 * @param userId
	 * @param orgIdString
	 * @param moduleIds
	 * @param pool_processType
	 * @return 每行是一个object[],分别是 0：流程包id,1：流程包name,2:流程id,3：流程名称，4:老的表单id,5:流程类型
	 *         6：老的流程id,7：表单类型,8：启动url，9：模块id
	 *         10:ezflow的key,11：ezflow表单key,12：统一启动url
	 */
	public List getCommonProcess_byModuleIds_noRepeat(String userId,
			String orgIdString, String moduleIds, String pool_processType) {
		List list = new ArrayList();
		try {
			begin();
			EzFlowTransactorService service = new EzFlowTransactorService();
			logger.debug(" getUserProcess_byModuleIds   userId:" + userId);
			logger.debug(" getUserProcess_byModuleIds   orgIdString:" + orgIdString);
			Map orgGroupMap = service.getScopeOrgAndGroupINStrWithId(userId,
					orgIdString);

			logger.debug(" getUserProcess_byModuleIds   map 中 inOrgIds  :"
					+ orgGroupMap.get("inOrgIds"));
			moduleIds = toIdList(moduleIds);
			userId = toIdList(userId);
			// 基础控制收集数据
			String searchSql = "";
			if (EzFlowUtil.judgeNull(pool_processType)) {
				searchSql += " and  b.pool_process_type=" + toIdList(pool_processType)
						+ " ";
			} else {
				// 取系统启用哪种流程，并且是启用状态的流程类型 0为 workfowflow ,1为ezflow
				String workFlowType = CommonUtils.getWorkflowType("0");
				if (workFlowType.equals("0")) {
					searchSql += " and  b.pool_process_type=1 ";
				} else if (workFlowType.equals("1")) {
					searchSql += " and  b.pool_process_type=0 ";
				}
			}
			String inOrgIds = "-1";
			String inGroupIds = "-1";
			if ((orgGroupMap.get("inOrgIds")) != null) {
				inOrgIds = orgGroupMap.get("inOrgIds") + "";
			}
			if ((orgGroupMap.get("inGroupIds")) != null) {
				inGroupIds = orgGroupMap.get("inGroupIds") + "";
			}

			// Identical to the query of getCommonProcess_byModuleIds. Only the loop below differs,
			// because it drops repeated process ids.
			String sql = "  select  p.wf_package_id, p.packagename,  b.pool_process_id,b.pool_process_name,b.pool_oldprocess_formid, b.pool_process_type,"
					+ "b.pool_oldprocess_id,b.pool_formtype, b.pool_starturl,b.pool_moduleid,  b.pool_ezflowprocess_key,b.pool_ezflowprocess_formkey  "
					+

					" from  ez_bpmpool_process  b ,ez_bpmpool_processpackage pp ,wf_package p,  EZ_BPMPOOL_COMMONPROCESS c, "
					+ " (select  pool_process_id  from  ez_bpmpool_process_startgroup g  where g.groupid in ("
					+ inGroupIds
					+ ")  "
					+ " union  select  pool_process_id  from  ez_bpmpool_process_startorg  o where  o.orgid in ("
					+ inOrgIds + " ) "
					+ " union    select  pool_process_id  from  ez_bpmpool_process_startuser u where u.userid="
					+ userId
					+ "  )   tt      "
					+ " where  "
					+ " b.pool_process_id=pp.pool_process_id and  p.wf_package_id=pp.packageid  "
					+ " and tt.pool_process_id=b.pool_process_id "
					+ " and  b.pool_moduleid in("
					+ moduleIds
					+ ") "
					+ searchSql
					+ " and b.pool_process_id= c.POOL_PROCESS_ID  "
					+ " and  c.USERID=" + userId + " "
					+ " order  by b.pool_moduleid,p.sort  ,p.wf_package_id desc , "
					+ " b.pool_process_sort   ,b.pool_process_createtime desc ";
			logger.debug("sql :" + sql);
			java.sql.Connection conn = session.connection();
			java.sql.ResultSet rs = null;
			String rootPath = PropertiesUtil.getInstance().getRootPath();
			// Holds the ids already added, each wrapped in '$' markers.
			String addString = "";
			try {
				Statement st = conn.createStatement();
				rs = st.executeQuery(sql);
				while (rs.next()) {
					String unifiedstartUrl = rootPath
							+ "/bpmstart!start.action?p_wf_pool_processId="
							+ rs.getLong(3);
					// The markers prevent partial matches. With ids 4 and 14, the text "$4$" does
					// not contain "$14$", whereas a bare "4" would be found inside "14". Only the
					// first row of each process in the sort order is kept, so the package shown is
					// the first one the ORDER BY yields.
					if (addString.indexOf("$" + rs.getLong(3) + "$") < 0) {
						addString += "$" + rs.getLong(3) + "$";
						list.add(new Object[] { rs.getLong(1),
								rs.getString(2), rs.getLong(3),
								rs.getString(4), rs.getLong(5),
								rs.getLong(6), rs.getLong(7), rs.getLong(8),
								rs.getString(9), rs.getString(10),
								rs.getString(11), rs.getString(12),
								unifiedstartUrl });
					}
				}
			} catch (Exception e) {
				System.out.print("error sql:" + sql);
				logger.error("-------------getDataListBySQL出错", e);
				e.printStackTrace();
				logger.error("-------------------------------");
			} finally {
				conn.close();
				conn = null;
				session.close();
				session = null;
				transaction = null;
			}

		} catch (Exception e) {
			System.out
					.println("------------------------------------------------");
			e.printStackTrace();
			System.out
					.println("------------------------------------------------");
		} finally {
			try {
				if (session != null) {
					session.close();
				}
			} catch (HibernateException e) {

				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * 读取某渠道下该用户可启动的流程列表
	 * 
	 * @param userId
	 * @param orgIdString
	 * @param moduleIds
	 * @param pool_processType
	 * @param channelId
	 * @return 每行是一个object[],分别是 0：流程包id,1：流程包name,2:流程id,3：流程名称，4:老的表单id,5:流程类型
	 *         6：老的流程id,7：表单类型,8：启动url，9：模块id
	 *         10:ezflow的key
	 */
	public List getChannelProcess_byModuleIds(String userId,
			String orgIdString, String moduleIds, String pool_processType,
			String channelId) {
		List list = new ArrayList();
		try {
			begin();
			// Normalized here, before the SQL is built. userId and channelId are bound as
			// parameters later instead.
			moduleIds = toIdList(moduleIds);
			EzFlowTransactorService service = new EzFlowTransactorService();
			logger.debug(" getUserProcess_byModuleIds   userId:" + userId);
			logger.debug(" getUserProcess_byModuleIds   orgIdString:" + orgIdString);
			Map orgGroupMap = service.getScopeOrgAndGroupINStrWithId(userId,
					orgIdString);

			logger.debug(" getUserProcess_byModuleIds   map 中 inOrgIds  :"
					+ orgGroupMap.get("inOrgIds"));
			// 基础控制收集数据
			String searchSql = "";
			if (EzFlowUtil.judgeNull(pool_processType)) {
				// Only the literal types "0", "1" and "2" are written into the SQL. Any other
				// non-empty value adds no type filter at all.
				if (pool_processType.equals("0")
						|| pool_processType.equals("1")
						|| pool_processType.equals("2")) {
					searchSql += " and  b.pool_process_type=" + pool_processType
							+ " ";
				}
			} else {
				// 取系统启用哪种流程，并且是启用状态的流程类型 0为 workfowflow ,1为ezflow
				String workFlowType = CommonUtils.getWorkflowType("0");
				if (workFlowType.equals("0")) {
					searchSql += " and  b.pool_process_type=1 ";
				} else if (workFlowType.equals("1")) {
					searchSql += " and  b.pool_process_type=0 ";
				}
			}
			String inOrgIds = "-1";
			String inGroupIds = "-1";
			if ((orgGroupMap.get("inOrgIds")) != null) {
				inOrgIds = orgGroupMap.get("inOrgIds") + "";
			}
			if ((orgGroupMap.get("inGroupIds")) != null) {
				inGroupIds = orgGroupMap.get("inGroupIds") + "";
			}

			String sql = "  select  p.wf_package_id, p.packagename,  b.pool_process_id,b.pool_process_name,b.pool_oldprocess_formid, b.pool_process_type,"
					+ "b.pool_oldprocess_id,b.pool_formtype, b.pool_starturl,b.pool_moduleid,  b.pool_ezflowprocess_key,b.pool_ezflowprocess_formkey  "
					+

					" from  ez_bpmpool_process  b ,ez_bpmpool_processpackage pp ,wf_package p, EZ_BPMPOOL_CHANNELPROCESS c, "
					+ " (select  pool_process_id  from  ez_bpmpool_process_startgroup g  where g.groupid in ("
					+ inGroupIds
					+ ")  "
					+ " union  select  pool_process_id  from  ez_bpmpool_process_startorg  o where  o.orgid in ("
					+ inOrgIds + " ) "
					+ " union    select  pool_process_id  from  ez_bpmpool_process_startuser u where u.userid=? "
					+ "  )   tt      "
					+ " where  "
					+ " b.pool_process_id=pp.pool_process_id and  p.wf_package_id=pp.packageid  "
					+ " and tt.pool_process_id=b.pool_process_id "
					+ " and  b.pool_moduleid in("
					+ moduleIds
					+ ") "
					+ searchSql
					+ " and b.pool_process_id= c.POOL_PROCESS_ID  "
					+ " and  c.CHANNEL_ID=? "
					+ " order  by b.pool_moduleid,p.sort  ,p.wf_package_id desc , "
					+ " b.pool_process_sort   ,b.pool_process_createtime desc ";
			logger.debug("sql :" + sql);
			java.sql.Connection conn = session.connection();
			java.sql.ResultSet rs = null;
			PreparedStatement pst = null;
			try {
				pst = conn.prepareStatement(sql);
				// A non-numeric userId or channelId throws here, inside the inner try, so the
				// error is logged and the method returns an empty list.
				pst.setLong(1, new Long(userId));
				pst.setLong(2, new Long(channelId));
				rs = pst.executeQuery();
				while (rs.next()) {
					// Each row has 11 elements, one fewer than the other list methods. The ezflow
					// form key is selected but not copied into the array.
					list.add(new Object[] { rs.getLong(1), rs.getString(2),
							rs.getLong(3), rs.getString(4), rs.getLong(5),
							rs.getLong(6), rs.getLong(7), rs.getLong(8),
							rs.getString(9), rs.getString(10),
							rs.getString(11) });
				}
			} catch (Exception e) {
				System.out.print("error sql:" + sql);
				logger.error("-------------getDataListBySQL出错", e);
				e.printStackTrace();
				logger.error("-------------------------------");
			} finally {
				conn.close();
				conn = null;
				session.close();
				session = null;
				transaction = null;
			}

		} catch (Exception e) {
			System.out
					.println("------------------------------------------------");
			e.printStackTrace();
			System.out
					.println("------------------------------------------------");
		} finally {
			try {
				if (session != null) {
					session.close();
				}
			} catch (HibernateException e) {

				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * 获得可启动，且没有 所在包id 和 包名称的 列表
	 * 
	 * @return 每行是一个object数组， 0:流程id，1：流程名称,2:流程类型,3：老的流程id,4：老的表单id
	 *         5:ezflow的key,6：ezflow表单key,7：ezflow定义id
	 */
	public List getUserProcessListWithNoPackage(String userId,
			String orgIdString, String processName, String moduleId, String pool_processType) throws Exception {
		List list = new ArrayList();
		try {
			// Resolves the start scope first, before any session is opened.
			EzFlowTransactorService service = new EzFlowTransactorService();
			Map orgGroupMap = service.getScopeOrgAndGroupINStrWithId(userId,
					orgIdString);

			// 基础控制收集数据
			String searchSql = "";
			// The text "null" counts as no name, so it is not used as an exact-match filter.
			boolean hasProcessName = processName != null && !processName.equals("")
					&& !processName.equals("null");
			if (hasProcessName) {
				// The name is matched exactly, not with LIKE. It is the only bound parameter, so
				// when present it is always index 1.
				searchSql += " and  b.pool_process_name=? ";
			}
			
			if (EzFlowUtil.judgeNull(pool_processType)) {
				searchSql += " and  b.pool_process_type=" + toIdList(pool_processType) + " ";
			}else {
				// 取系统启用哪种流程，并且是启用状态的流程类型 0为 workfowflow ,1为ezflow
				String workFlowType = CommonUtils.getWorkflowType("0");
				if (workFlowType.equals("0")) {
					searchSql += " and  b.pool_process_type=1 ";
				} else if (workFlowType.equals("1")) {
					searchSql += " and  b.pool_process_type=0 ";
				}
			}

			String inOrgIds = "-1";
			String inGroupIds = "-1";
			if ((orgGroupMap.get("inOrgIds")) != null) {
				inOrgIds = orgGroupMap.get("inOrgIds") + "";
			}
			if ((orgGroupMap.get("inGroupIds")) != null) {
				inGroupIds = orgGroupMap.get("inGroupIds") + "";
			}

			// Unlike in the package-joined lists, moduleId must be a single value here, because it
			// is compared with '=' below. A list such as "1,2" gives invalid SQL, and the inner
			// catch then leaves the list empty.
			userId = toIdList(userId);
			moduleId = toIdList(moduleId);
			String sql = "  select b.pool_process_id,b.pool_process_name,b.pool_process_type,"
					+ "b.pool_oldprocess_id,b.pool_oldprocess_formid, b.pool_ezflowprocess_key,b.pool_ezflowprocess_formkey,b.pool_ezflowprocess_defid  "
					+

					" from  ez_bpmpool_process  b , "
					+ " (select  pool_process_id  from  ez_bpmpool_process_startgroup g  where g.groupid in ("
					+ inGroupIds
					+ ")  "
					+ " union  select  pool_process_id  from  ez_bpmpool_process_startorg  o where  o.orgid in ("
					+ inOrgIds + " ) "
					+ " union  select  pool_process_id  from  ez_bpmpool_process_startuser u where u.userid="
					+ userId
					+ "  )   tt      "
					+ " where "
					+ " tt.pool_process_id=b.pool_process_id " + " and pool_moduleid="
					+ moduleId + " " + searchSql
					+ " order by b.pool_process_sort, b.pool_process_createtime desc ";

			// begin() is deferred until the SQL is ready, so parsing errors in toIdList fail
			// before any session is opened.
			begin();
			java.sql.Connection conn = session.connection();
			java.sql.ResultSet rs = null;
			try {
				PreparedStatement st = conn.prepareStatement(sql);
				if (hasProcessName) {
					st.setString(1, processName);
				}
				rs = st.executeQuery();
				while (rs.next()) {
					// Returns 8 columns per row, in the order given in the javadoc. Columns 2, 3
					// and 4 are longs, with 0 for SQL NULL.
					list.add(new Object[] { rs.getLong(1), rs.getString(2),
							rs.getLong(3), rs.getLong(4), rs.getLong(5),
							rs.getString(6), rs.getString(7), rs.getString(8) });
				}
			} catch (Exception e) {
				System.out.print("error sql:" + sql);
				logger.error("-------------getDataListBySQL出错", e);
				e.printStackTrace();
				logger.error("-------------------------------");
			} finally {
				conn.close();
				conn = null;
				session.close();
				session = null;
				transaction = null;
			}

		} catch (Exception e) {
			System.out
					.println("------------------------------------------------");
			e.printStackTrace();
			System.out
					.println("------------------------------------------------");
			// Failures outside the inner try, such as in the scope service or in toIdList, are
			// rethrown after printing. Failures while querying are only logged, and the list
			// gathered so far is returned.
			throw(e);
		} finally {
			if (session != null) {
				session.close();
			}
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * 读取模块下所有流程的列表，不含流程包信息
	 * @param userId
	 * @param orgId
	 * @param moduleId
	 * @param pool_processType
	 * @param needRightControl
	 * @return 0:流程id，1：流程名称,2:流程类型,3：老的流程id,4：老的表单id
	 *         5:ezflow的key,6：ezflow表单key
	 */
	public List getAllProcessListWithNoPackage(String userId, String orgId, String moduleId,
			String pool_processType, boolean needRightControl)throws Exception {
		List list = new ArrayList();
		try {
			EzFlowTransactorService service = new EzFlowTransactorService();
			// 基础控制收集数据
			String searchSql = "";
			if (EzFlowUtil.judgeNull(pool_processType)) {
				searchSql += " and  b.pool_process_type=" + toIdList(pool_processType) + " ";
			} else {
				// 取系统启用哪种流程，并且是启用状态的流程类型 0为 workfowflow ,1为ezflow
				String workFlowType = CommonUtils.getWorkflowType("0");
				if (workFlowType.equals("0")) {
					searchSql += " and  b.pool_process_type=1 ";
				} else if (workFlowType.equals("1")) {
					searchSql += " and  b.pool_process_type=0 ";
				}
			}

			// No package join and no start-scope join are used. Rows are ordered by sort value
			// descending, then newest first, which is the reverse sort direction of the other
			// lists.
			String sql = "  select b.pool_process_id,b.pool_process_name,b.pool_process_type,"
					+ "b.pool_oldprocess_id,b.pool_oldprocess_formid, b.pool_ezflowprocess_key,b.pool_ezflowprocess_formkey  "
					+

					" from  ez_bpmpool_process  b   "
					+ " where  pool_moduleid=" + toIdList(moduleId) + " " + searchSql
					+ " order  by b.pool_process_sort desc ,b.pool_process_createtime desc ";

			// Session use starts only after the SQL is ready, as in
			// getUserProcessListWithNoPackage.
			begin();
			java.sql.Connection conn = session.connection();
			java.sql.ResultSet rs = null;
			try {
				Statement st = conn.createStatement();
				rs = st.executeQuery(sql);
				while (rs.next()) {
					list.add(new Object[] { rs.getLong(1), rs.getString(2),
							rs.getLong(3), rs.getLong(4), rs.getLong(5),
							rs.getString(6), rs.getString(7) });
				}
			} catch (Exception e) {
				System.out.print("error sql:" + sql);
				logger.error("-------------getDataListBySQL出错", e);
				e.printStackTrace();
				logger.error("-------------------------------");
			} finally {
				conn.close();
				conn = null;
				session.close();
				session = null;
				transaction = null;
			}

		} catch (Exception e) {
			System.out
					.println("------------------------------------------------");
			e.printStackTrace();
			System.out
					.println("------------------------------------------------");
			throw(e);
		} finally {
			if (session != null) {
				session.close();
			}
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * 处理流程的关联数据（流程包、可启动范围）及表单信息
	 * 
	 * @param po
	 * @throws HibernateException
	 */
	private void dealMiddleTable(BPMProcessPO po) throws HibernateException {
		// Requires an open session from the caller, because all the HQL lookups here run on it. It
		// changes po in place and writes nothing itself.
		logger.debug(" 开始 dealMiddleTable");
		List list = new ArrayList();
		String hql = "";

		// 处理流程包
		String packageIds = po.getPackageIds();
		logger.debug(" packageIds :" + packageIds);
		// Stays 1 when no package is resolved. Otherwise the last package in the query result
		// decides the module, so packages from different modules leave the result order-dependent.
		int moduleId = 1;
		if (EzFlowUtil.judgeNull(packageIds)) {
			// Package ids are '$'-delimited and are inserted unquoted, because the third argument
			// is empty.
			String inPackageIds = EzFlowUtil.dealStrForIn(packageIds, '$', "");
			hql = "select aaa from com.cytenia.ezoffice.workflow.po.WFPackagePO aaa  where aaa.wfPackageId  in ("
					+ inPackageIds + ")";
			logger.debug(" hql :" + hql);
			Query query = session.createQuery(hql);
			list = query.list();
			Set pacageSet = new HashSet();
			for (int i = 0; i < list.size(); i++) {
				WFPackagePO ppo = (WFPackagePO) list.get(i);
				moduleId = ppo.getModuleId(); // 默认模块id，都取自流程模块id
				pacageSet.add(ppo);
			}
			po.setPackages(pacageSet);
		}
		
		// When both ids and codes are given, this second lookup replaces the package set and
		// module id taken from the ids.
		String packageCodes = po.getPackageCodes();
		if (EzFlowUtil.judgeNull(packageCodes)) {
			// Codes are passed with a single-quote argument so that the IN list holds string
			// literals.
			String inPackageCodes = EzFlowUtil.dealStrForIn(packageCodes, '$', "'");
			hql = "select aaa from com.cytenia.ezoffice.workflow.po.WFPackagePO aaa  where aaa.packageCode  in ("
					+ inPackageCodes + ")";
			logger.debug(" hql :" + hql);
			Query query = session.createQuery(hql);
			list = query.list();
			Set pacageSet = new HashSet();
			for (int i = 0; i < list.size(); i++) {
				WFPackagePO ppo = (WFPackagePO) list.get(i);
				moduleId = ppo.getModuleId(); // 默认模块id，都取自流程模块id
				pacageSet.add(ppo);
			}
			po.setPackages(pacageSet);
		}
		// Always overwrites the pool module id, even when no package string is set, and the value
		// falls back to 1.
		po.setPoolModuleId(moduleId);

		// 设置表单类型
		if (po.getPoolProcessType() == 0) {
			if (po.getPoolModuleId() == 1){
				// 表单类型：模块id为1时为0，其他模块为2
				po.setPoolFormType(0);
			}else{
				po.setPoolFormType(2);
			}
		}

		// 处理可启动的用户
		Set userSet = new HashSet();
		String canStartUserIds = po.getCanStartUserIds();
		String canStartUserCodes = po.getCanStartUserCodes();
		if (EzFlowUtil.judgeNull(canStartUserIds)) {
			String inUserIds = EzFlowUtil.dealStrForIn(canStartUserIds, '$',
					"");
			hql = "select aaa from com.cytenia.org.vo.usermanager.EmployeeVO aaa  where aaa.empId  in ("
					+ inUserIds + ")";
			Query query = session.createQuery(hql);
			list = query.list();
			for (int i = 0; i < list.size(); i++) {
				EmployeeVO ppo = (EmployeeVO) list.get(i);
				userSet.add(ppo);
			}
		}else if (EzFlowUtil.judgeNull(canStartUserCodes)) {
			String inUsercodes = EzFlowUtil.dealStrForIn(canStartUserCodes, '$',
					"'");
			hql = "select aaa from com.cytenia.org.vo.usermanager.EmployeeVO aaa  where aaa.userAccounts  in ("
					+ inUsercodes + ")";
			Query query = session.createQuery(hql);
			list = query.list();
			for (int i = 0; i < list.size(); i++) {
				EmployeeVO ppo = (EmployeeVO) list.get(i);
				userSet.add(ppo);
			}
		}
		po.setCanStartUsers(userSet);

		// 处理可启动的单位
		Set orgSet = new HashSet();
		String canStartOrgIds = po.getCanStartOrgIds();
		String canStartOrgCodes = po.getCanStartOrgCodes();
		if (EzFlowUtil.judgeNull(canStartOrgIds)) {
			// Org lists use '*' as the separator, unlike the '$' used for users and packages.
			String inOrgIds = EzFlowUtil.dealStrForIn(canStartOrgIds, '*', "");
			hql = "select aaa from com.cytenia.org.vo.organizationmanager.OrganizationVO aaa  where aaa.orgId  in ("
					+ inOrgIds + ")";
			Query query = session.createQuery(hql);
			list = query.list();
			for (int i = 0; i < list.size(); i++) {
				OrganizationVO ppo = (OrganizationVO) list.get(i);
				orgSet.add(ppo);
			}
		} else if (EzFlowUtil.judgeNull(canStartOrgCodes)) {
			String inOrgcodes = EzFlowUtil.dealStrForIn(canStartOrgCodes, '*', "'");
			hql = "select aaa from com.cytenia.org.vo.organizationmanager.OrganizationVO aaa  where aaa.orgSerial  in ("
					+ inOrgcodes + ")";
			Query query = session.createQuery(hql);
			list = query.list();
			for (int i = 0; i < list.size(); i++) {
				OrganizationVO ppo = (OrganizationVO) list.get(i);
				orgSet.add(ppo);
			}
		}
		po.setCanStartOrgs(orgSet);

		// 处理可启动的岗位
		Set groupSet = new HashSet();
		String canStartGroupIds = po.getCanStartGroupIdS();
		String canStartGroupCodes = po.getCanStartGroupCodes();
		if (EzFlowUtil.judgeNull(canStartGroupIds)) {
			// Group lists use '@' as the separator.
			String inGroupIds = EzFlowUtil.dealStrForIn(canStartGroupIds, '@',
					"");
			hql = "select aaa from com.cytenia.org.vo.groupmanager.GroupVO  aaa  where aaa.groupId  in ("
					+ inGroupIds + ")";
			Query query = session.createQuery(hql);
			list = query.list();
			for (int i = 0; i < list.size(); i++) {
				GroupVO ppo = (GroupVO) list.get(i);
				groupSet.add(ppo);
			}
		}else if (EzFlowUtil.judgeNull(canStartGroupCodes)) {
			String inGroupsCodes = EzFlowUtil.dealStrForIn(canStartGroupCodes, '@',
					"'");
			hql = "select aaa from com.cytenia.org.vo.groupmanager.GroupVO  aaa  where aaa.groupCode  in ("
					+ inGroupsCodes + ")";
			Query query = session.createQuery(hql);
			list = query.list();
			for (int i = 0; i < list.size(); i++) {
				GroupVO ppo = (GroupVO) list.get(i);
				groupSet.add(ppo);
			}
		}
		po.setCanStartGroups(groupSet);

		logger.debug("po.getPoolOldFormId():" + po.getPoolOldFormId());
		logger.debug("po.getPoolEzFlowProcessFormKey():"
				+ po.getPoolEzFlowProcessFormKey());

		// Form type 2 reads the form row matching the module, old form id and form key. It sets
		// the form id only when one is found, and the start URL becomes "" when the row has none.
		if(po.getPoolFormType()==2){//表单type==2
			Map formInfo = getFormInfo(""+po.getPoolModuleId(),""+po.getPoolOldFormId(),po.getPoolEzFlowProcessFormKey()) ;
			if(formInfo.get("wf_immoform_id")!=null&&!formInfo.get("wf_immoform_id").toString().equals("")){
				po.setPoolProcessFormId(new Long(""+formInfo.get("wf_immoform_id")));
			}
			logger.debug("wf_immoform_idwf_immoform_id:"+formInfo.get("wf_immoform_id"));
			po.setPoolStartUrl(formInfo.get("start_url")==null?"":formInfo.get("start_url").toString());
		}else if (po.getPoolFormType() == 0) {
			// Form type 0 reuses the old form id for type 0 processes. For other types it looks
			// the id up by the form key.
			if (po.getPoolProcessType() == 0) {
				po.setPoolProcessFormId(po.getPoolOldFormId());
			} else {
				FormService _formService = new FormService();
				String formId = _formService.getFormIdByFormCode(po
						.getPoolEzFlowProcessFormKey(), "0");
				if (formId == null || formId.equals("")
						|| formId.equals("null")) {
					// A missing lookup result is stored as -1, which keeps new Long from throwing.
					formId = "-1";
				}
				po.setPoolProcessFormId(new Long(formId));
			}
		}
		logger.debug("结束 dealMiddleTable");
	}
	
	/*
	 * 通过模块、表单id和表单编码，去得到表单的信息
	 */
	public Map getFormInfo(String moduleId,String formId,String formCode){
		// The where clause is assembled from whichever of the three filters are present, each
		// followed by "and ".
		String sql =" select wf_immoform_id, immoform_realname, wf_module_id, immoform_displayname, immoform_primarykey, ranguserids, rangorgids, ranggroupids, formcode, start_url from wf_immobilityform  where  " ;
		Map varMap = new HashMap();
		if(EzFlowUtil.judgeNull(moduleId)){
			sql +=" wf_module_id=:v_wf_module_id  and " ;
			// Integer.parseInt throws for non-numeric text. That happens outside the try, so the
			// exception reaches the caller, such as dealMiddleTable.
			varMap.put("v_wf_module_id", Integer.parseInt(moduleId));
		}
		if(EzFlowUtil.judgeNull(formId)){
			sql +=" wf_immoform_id=:v_wf_immoform_id  and " ;
			varMap.put("v_wf_immoform_id", Integer.parseInt(formId));
		}
		if(EzFlowUtil.judgeNull(formCode)){
			sql +=" formcode=:v_formcode  and " ;
			varMap.put("v_formcode", formCode);
		}
		// Removes the final four characters "and ", so for example "... formcode=:v_formcode  and
		// " becomes "... formcode=:v_formcode  ".
		if(sql.endsWith("and ")){
			sql = sql.substring(0,sql.length()-4);
		}
		Dbutil db = new Dbutil();
		Map resultMap = new HashMap();
		try {
			// Only the first row is mapped. The keys match the column names of the select in
			// order, indexes 0 to 9.
			List list = db.getDataListBySQL(sql, varMap);
			if(list!=null&&list.size()>0){
				Object[] obj = (Object[]) list.get(0);
				resultMap.put("wf_immoform_id", obj[0]);
				resultMap.put("immoform_realname", obj[1]);
				resultMap.put("wf_module_id", obj[2]);
				resultMap.put("immoform_displayname", obj[3]);
				resultMap.put("immoform_primarykey", obj[4]);
				resultMap.put("ranguserids", obj[5]);
				resultMap.put("rangorgids", obj[6]);
				resultMap.put("ranggroupids", obj[7]);
				resultMap.put("formcode", obj[8]);
				resultMap.put("start_url", obj[9]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The map is empty when nothing matched or the query failed, so callers must test each key
		// for null.
		return resultMap;
	}
	
	/**
	 * 获取所有老流程
	 */
	public List getAllOldProcess(){
		List list = new ArrayList();
        String hql = "";
		// Rows come back as Object[] in this column order, ending with the package name and
		// package id.
		String viewSQL = " aaa.wfWorkFlowProcessId, aaa.workFlowProcessName,aaa.useOrg,aaa.useGroup,aaa.usePerson, aaa.processCreatedDate, " +
				"aaa.accessDatabaseId, aaa.processSort  ,aaa.createdEmp,aaa.createdOrg, aaa.processType, aaa.createUserName, bbb.packageName,bbb.wfPackageId  ";// 查看SQL
        // The inner join on wfPackage leaves out old processes that have no package.
        String fromSQL = " com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO aaa join aaa.wfPackage bbb "; // 从SQL
        try {
        	begin();
        	hql = "select " + viewSQL + " from   " + fromSQL;
        	logger.debug(" hql :" + hql);
        	Query query = session.createQuery(hql);
        	list = query.list();
        }catch (HibernateException e) {
			e.printStackTrace();
			System.out.println("error hql:" + hql);
		}finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 获取老流程wherisql
	 */
	public String getProcWhereSql(String userId,String orgIdString,String type) throws Exception{
		// begin() is outside the try, but the finally still closes the session whenever the try
		// has been entered.
		begin();
		String whereSql = "";
		try {
			// A non-numeric userId throws here, before any query runs, and the exception is
			// rethrown to the caller.
			userId = toIdList(userId);
			String tmpSql2="";
			String databaseType = SystemCommon.getDatabaseType();
			// All three variants pick every org whose id appears inside orgIdString wrapped in
			// '$', so a string such as "$1$$5$$9$" selects orgs 1, 5 and 9. Only the SQL functions
			// differ by database.
			if(databaseType.indexOf("mysql")>=0){
				tmpSql2=" select aaa.orgId from  com.cytenia.org.vo.organizationmanager.OrganizationVO aaa " +
				"where  '"+orgIdString+"' like concat('%$', aaa.orgId, '$%')";
			}else if(databaseType.indexOf("db2")>= 0){
				tmpSql2=" select aaa.orgId from  com.cytenia.org.vo.organizationmanager.OrganizationVO aaa" +
				" where locate(EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(aaa.orgId)), '$'),'"+orgIdString+"')>0";
			}else{
				tmpSql2=" select aaa.orgId from  com.cytenia.org.vo.organizationmanager.OrganizationVO aaa " +
				"where  '"+orgIdString+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(aaa.orgId)), '$%')";
			}
			Query query = session.createQuery(tmpSql2);
			String orgStr = "useOrg";
			// The type decides which org, group and person columns of the old process are matched.
			// "dossier", "dossieroper" and "dossieradmin" select their own columns, and any other
			// value uses the use* columns.
			if(type.equals("dossier")){
				orgStr = "dossierFileSeeOrg";
			}
			if(type.equals("dossieroper")){
				orgStr = "dossierFileOperOrg";
			}
			if(type.equals("dossieradmin")){
				orgStr = "processAdminOrg";
			}
			List list = query.list();
			for (int i= 0 ;i<list.size();i++) {
				// Stored org lists wrap each id in '*', so each org adds a LIKE term such as
				// "aaa.useOrg like '%*5*%' or ". The terms are joined by "or", to be combined by
				// the caller.
				whereSql += " aaa."+orgStr+" like  '%*"+list.get(i)+"*%' or ";
			}
			query = session.createQuery("select aaa.sidelineOrg from com.cytenia.org.vo.usermanager.EmployeeVO aaa where aaa.empId=" + userId);
			list = query.list(); 
			// An empty or null part-time org value becomes "-1". If no employee has this id, the
			// list is empty, get(0) throws, and the exception is rethrown.
			String sidelineOrg = (list.get(0) != null && !"".equals(list.get(0)))?list.get(0).toString():"-1";//兼职单位
			// Splits on "**" and then strips the remaining '*'. For example, "*12**34*" splits
			// into "*12" and "34*", which become 12 and 34.
			String sidelineOrgArr[] = sidelineOrg.split("\\*\\*");
			if(sidelineOrgArr!=null&&sidelineOrgArr.length>0){
				String sideinsql = "";
				String orgId = "";
				for(int i = 0 ;i<sidelineOrgArr.length ;i++){
					orgId = sidelineOrgArr[i].replaceAll("\\*", "");
					if(orgId!=null&&!orgId.equals("")&&!orgId.equals("null")){
						sideinsql += orgId+",";
					}
				}
				if(!sideinsql.equals("")){
					// Loads each part-time org's orgIdString so that the same containment query
					// adds that org's chain of ids to the where clause as well.
					String hql = " select aaa.orgIdString from   com.cytenia.org.vo.organizationmanager.OrganizationVO aaa " +
							" where aaa.orgId in ("+sideinsql.substring(0,sideinsql.length()-1)+")";
					query = session.createQuery(hql);
					List sidelist = query.list();
					if(sidelist!=null&&sidelist.size()>0){
						for(int jj=0;jj<sidelist.size();jj++){
							if(databaseType.indexOf("mysql")>=0){
								tmpSql2=" select aaa.orgId from  com.cytenia.org.vo.organizationmanager.OrganizationVO aaa " +
								" where  '"+sidelist.get(jj)+"' like concat('%$', aaa.orgId, '$%')";
							}else if(databaseType.indexOf("db2")>= 0){
								tmpSql2=" select aaa.orgId from  com.cytenia.org.vo.organizationmanager.OrganizationVO aaa" +
								" where  locate(EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(aaa.orgId)), '$'),'"+sidelist.get(jj)+"')>0";
							}else{
								tmpSql2=" select aaa.orgId from  com.cytenia.org.vo.organizationmanager.OrganizationVO aaa " +
								" where  '"+sidelist.get(jj)+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(aaa.orgId)), '$%')";
							}
							query = session.createQuery(tmpSql2);
							List templist = query.list();
							for (int i= 0 ;i<templist.size();i++) {
								whereSql += " aaa."+orgStr+" like  '%*"+templist.get(i)+"*%' or ";
							}
						}
					}
				}
			}
			query = session.createQuery(" select aaa.groupId from  com.cytenia.org.vo.groupmanager.GroupVO aaa join aaa.employees bbb " +
					" where bbb.empId = "+userId);
			String groupStr = "useGroup";
			if(type.equals("dossier")){
				groupStr = "dossierFileSeeGroup";
			}
			if(type.equals("dossieroper")){
				groupStr = "dossierFileOperGroup";
			}
			if(type.equals("dossieradmin")){
				groupStr = "processAdminGroup";
			}
			list = query.list();
			for (int i= 0 ;i<list.size();i++) {
				// Group lists in old processes wrap each id in '@'.
				whereSql += " aaa."+groupStr+" like '%@"+list.get(i)+"@%' or ";
			}
			String personStr = "usePerson";
			if(type.equals("dossier")){
				personStr = "dossierFileSeePerson";
			}
			if(type.equals("dossieroper")){
				personStr = "dossierFileOperPerson";
			}
			if(type.equals("dossieradmin")){
				personStr = "processAdminPerson";
			}
			// The person term is appended last and without "or", so the returned text ends
			// cleanly, for example "... or aaa.usePerson like '%$8$%' ".
			whereSql+=" aaa."+personStr+" like '%$"+userId+"$%' ";
        	return whereSql;
        } catch (Exception e) {
        	System.out.println("------------------------------------------------");
			e.printStackTrace();
			System.out.println("------------------------------------------------");
			throw e;
        } finally {
			session.close();
			session = null;
            transaction = null;
		}
	}
	
	/**
	 * 根据designId更新排序号
	 */
	public void updateEzFLOWSort(String designId,String sort){
		// The subquery maps the designer row id to its process key, and every pool row with that
		// key gets the new sort value.
		String sql = "update EZ_BPMPOOL_PROCESS  set  POOL_PROCESS_SORT=:v_sort "
			+" where   POOL_EZFLOWPROCESS_KEY= (select processid from  EZ_FLOW_DE_DESIGNER  where  ID =:v_designId)";
		Map varMap = new HashMap();
		varMap.put("v_designId", designId);
		// new Long(sort) runs before the try, so a non-numeric sort throws NumberFormatException
		// to the caller. Database errors inside the try are only printed.
		varMap.put("v_sort", new Long(sort));
		Dbutil db = new Dbutil();
	  	try {
			db.excuteBySQLWithVarMap(sql,varMap);
	  	} catch (Exception e) {
	  		e.printStackTrace();
		}
	}
	
	/**
	 * 根据老流程id更新排序号
	 */
	public void updateWorkflowSort(String oldProcessId,String sort){
		String sql = "update EZ_BPMPOOL_PROCESS  set  POOL_PROCESS_SORT=:v_sort "
			+" where   pool_oldprocess_id=:v_processId ";
		Map varMap = new HashMap();
		// The old process id is bound as the string given, and every pool row linked to that old
		// process is updated.
		varMap.put("v_processId", oldProcessId);
		varMap.put("v_sort", new Long(sort));
		Dbutil db = new Dbutil();
	  	try {
			db.excuteBySQLWithVarMap(sql,varMap);
	  	} catch (Exception e) {
	  		e.printStackTrace();
		}
	}
	
	/**
	 * 流程部署关联模块流程包表
	 * @param po
	 * @return
	 */
	public Long addBPMFlowDeploymentPO(BPMFlowDeploymentPO po) {
		// Saves the deployment link directly, without dealMiddleTable, and returns -1 when the
		// save fails.
		Long result = new Long(-1);
		try {
			begin();
			result = (Long) session.save(po);
			session.flush();
			logger.debug("result:" + result);

		} catch (HibernateException e) {
			e.printStackTrace();
			result = new Long(-1);
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	
	/**
	 * 根据流程包id获取流程类型(0::workflow,1:ezflow)、老流程或者ezflowid以及流程名称
	 */
	public List getProcessIdByPackageIds(String packageId) {
		List list = new ArrayList();
		try {
			begin();
			java.sql.Connection conn = session.connection();
			java.sql.ResultSet rs = null;
			String searchSql="";
			if(EzFlowUtil.judgeNull(packageId)){
				// Without a package id there is no filter, and every process linked to any package
				// is listed.
				searchSql +=" and  p.wf_package_id in ("+toIdList(packageId)+") ";
			}
			String sql = " select b.pool_process_type, b.pool_oldprocess_id, b.pool_process_name, b.pool_ezflowprocess_key " +
					" from ez_bpmpool_process b ,ez_bpmpool_processpackage pp ,wf_package p  " +
					"where b.pool_process_id=pp.pool_process_id and  p.wf_package_id=pp.packageid " + searchSql ;
			logger.debug("sql--getProcessIdByPackageIds--->" + sql);
			try {
				Statement st = conn.createStatement();
				rs = st.executeQuery(sql);
				while (rs.next()) {
					// Each element holds three values: the type text, an id and the process name.
					Object[] obj = new Object[3];
					String isEzflow = rs.getString(1);// 流程类型 0:workflow 1:ezflow
					logger.debug("isEzflow----->" + isEzflow + "");
					String processId = rs.getString(2);//老流程或者ezflowkey
					String processName = rs.getString(3);//流程名称
					// For type "1" rows, the old process id is replaced by the designer row id
					// found through the process key. If several designer rows share the key, the
					// last one read wins, and if none is found the old process id stays.
					if (isEzflow.equals("1")) {//流程为ezflow，获取ezflowid
						String sql1 = "select id, processId from ez_flow_de_designer where processId=? ";
						java.sql.ResultSet rs1 = null;
						// Runs on the same connection while the outer result set is still open.
						PreparedStatement st1 = conn.prepareStatement(sql1);
						st1.setString(1, rs.getString(4));
						rs1 = st1.executeQuery();
						while (rs1.next()) {
							processId = rs1.getString(1);
						}
					}
					logger.debug("isEzflow:" + isEzflow + "|processId:" + processId+ "|processNameL:" + processName);
					obj[0] = isEzflow;
					obj[1] = processId;
					obj[2] = processName;
					list.add(obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				conn.close();
				conn = null;
				session.close();
				session = null;
				transaction = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
				}
			} catch (HibernateException e) {
				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}
		return list;
	}
	
	/**
	 * 根据岗位编码获取用户登录名和用户名称
	 */
	public List getUserInfoListByGroupCode(String groupCode) {
		List list = new ArrayList();
		Connection conn = null;
		ResultSet rs = null;
		Statement st = null;
		try {
			// Each comma-separated code gets its own placeholder, so "A,B" yields "IN (?,?)".
			String[] groupCodes = groupCode.split(",");
			StringBuffer sql1 = new StringBuffer(
					"SELECT groupuserstring, groupusernames FROM ORG_GROUP WHERE GROUP_CODE IN (");
			for (int i = 0; i < groupCodes.length; i++) {
				sql1.append(i == 0 ? "?" : ",?");
			}
			sql1.append(")");
			begin();
			conn = session.connection();
			PreparedStatement pst = conn.prepareStatement(sql1.toString());
			st = pst;
			for (int i = 0; i < groupCodes.length; i++) {
				String code = groupCodes[i].trim();
				// Accepts codes given as SQL literals. Surrounding quotes are removed and doubled
				// quotes are reduced, so "'a''b'" binds as a'b.
				if (code.length() > 1 && code.startsWith("'") && code.endsWith("'")) {
					code = code.substring(1, code.length() - 1).replaceAll("''", "'");
				}
				pst.setString(i + 1, code);
			}
			rs = pst.executeQuery();
			String groupuserstring = "";
			while(rs.next()){
				// Joins the member strings of all matched groups. For example, "$5$" and "$7$"
				// give "$5$$7$".
				groupuserstring += rs.getString(1);
			}
			if(!CommonUtils.isEmpty(groupuserstring)){
				logger.debug("groupuserstring--getUserInfoListByGroupCode-1-->"+groupuserstring);
				// Turns "$5$$7$" into ",5,,7,", then into ",5,7,", and the substring below gives
				// "5,7". replaceAll makes one pass, so three or more commas in a row are only
				// partly collapsed.
				groupuserstring = groupuserstring.replaceAll("\\$", ",").replaceAll(",,", ",");
				groupuserstring = groupuserstring.substring(1,groupuserstring.length()-1);
				logger.debug("groupuserstring--getUserInfoListByGroupCode-2-->"+groupuserstring);
				// toIdList re-parses the ids, so a non-numeric member id throws, and the catch
				// leaves the list empty.
				String sql2 = "select t.useraccounts,t.empname from org_employee t where emp_id in ("+toIdList(groupuserstring)+")";
				rs.close();
				// Closes the prepared statement before st is reassigned, so the finally block only
				// closes the second statement.
				st.close();
				st = conn.createStatement();
				rs = st.executeQuery(sql2);
				while(rs.next()){
					Object[] obj = new Object[2];
					obj[0] = rs.getString(1);//登录名
					obj[1] = rs.getString(2);//用户名字
					list.add(obj);
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (st != null)
					st.close();
				if (conn != null)
					conn.close();
				if (session != null) {
					session.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}
		
		return list;
	}
	
	
	/**
	 * 读取流程得列表，读取该用户可以看到的流程
	 * 
	 * @param userId
	 * @param orgIdString
	 * @param moduleIds
	 * @param pool_processType
	 *            0:workfowflow 1:ezflow 空 根据系统里的启用状态 取值
	 * @param processId
	 *            流程池流程id，多个用逗号分隔
	 * @param packageId
	 * @param mobileType
	 * @return 每行是一个object[],分别是 0：流程包id,1：流程包name,2:流程id,3：流程名称，4:老的表单id,5:流程类型
	 *         6：老的流程id,7：表单类型,8：启动url，9：模块id
	 *         10:ezflow的key,11：ezflow表单key,12：表单id,13：ezflow定义id
	 */
	public List getUserProcess_scene(String userId, String orgIdString,
			String moduleIds, String pool_processType, String processId,
			String packageId, String mobileType) {
		List list = new ArrayList();
		try {
			begin();
			EzFlowTransactorService service = new EzFlowTransactorService();
			logger.debug(" getUserProcess_scene   userId:" + userId);
			logger.debug(" getUserProcess_scene   orgIdString:" + orgIdString);
			Map orgGroupMap = service.getScopeOrgAndGroupINStrWithId(userId,
					orgIdString);

			logger.debug(" getUserProcess_scene   map 中 inOrgIds  :"
					+ orgGroupMap.get("inOrgIds"));
			// 基础控制收集数据
			String searchSql = "";
			if (EzFlowUtil.judgeNull(pool_processType)) {
				searchSql += " and  b.pool_process_type=" + toIdList(pool_processType)
						+ " ";
			} else {
				// 取系统启用哪种流程，并且是启用状态的流程类型 0为 workfowflow ,1为ezflow
				String workFlowType = CommonUtils.getWorkflowType("0");
				if (workFlowType.equals("0")) {
					searchSql += " and  b.pool_process_type=1 ";
				} else if (workFlowType.equals("1")) {
					searchSql += " and  b.pool_process_type=0 ";
				}
			}

			if (EzFlowUtil.judgeNull(processId)) {
				// processId may hold several comma-separated ids here, which become an IN list.
				// getUserProcess_byModuleIds compares a single id with '=' instead.
				searchSql += " and b.pool_process_id in(" + toIdList(processId) + ") ";
			}

			if (EzFlowUtil.judgeNull(packageId)) {
				searchSql += " and  p.wf_package_id=" + toIdList(packageId);
			}

			// mobileType must not be null, because equals is called on it directly.
			if (mobileType.equals("phone")) {
				searchSql += " and  b.PHONESTATUS=1 ";
			} else if (mobileType.equals("ipad")) {
				searchSql += " and  b.IPADSTATUS=1 ";
			}

			if (moduleIds == null || moduleIds.equals("")) {
				moduleIds = "1";
			}
			moduleIds = toIdList(moduleIds);
			userId = toIdList(userId);

			String inOrgIds = "-1";
			String inGroupIds = "-1";
			if ((orgGroupMap.get("inOrgIds")) != null) {
				inOrgIds = orgGroupMap.get("inOrgIds") + "";
			}
			if ((orgGroupMap.get("inGroupIds")) != null) {
				inGroupIds = orgGroupMap.get("inGroupIds") + "";
			}

			// Same query and 14-column row layout as getUserProcess_byModuleIds, without the
			// process-name and package-name filters.
			String sql = "  select  p.wf_package_id, p.packagename,  b.pool_process_id,b.pool_process_name,b.pool_oldprocess_formid, b.pool_process_type,"
					+ "b.pool_oldprocess_id,b.pool_formtype, b.pool_starturl,b.pool_moduleid,  b.pool_ezflowprocess_key,b.pool_ezflowprocess_formkey ,b.POOL_PROCESS_FORMID,b.pool_ezflowprocess_defid  "
					+

					" from  ez_bpmpool_process  b ,ez_bpmpool_processpackage pp ,wf_package p, "
					+ " (select  pool_process_id  from  ez_bpmpool_process_startgroup g  where g.groupid in ("
					+ inGroupIds
					+ ")  "
					+ " union  select  pool_process_id  from  ez_bpmpool_process_startorg  o where  o.orgid in ("
					+ inOrgIds + " ) "
					+ " union    select  pool_process_id  from  ez_bpmpool_process_startuser u where u.userid="
					+ userId
					+ "  )   tt      "
					+ " where  "
					+ " b.pool_process_id=pp.pool_process_id and  p.wf_package_id=pp.packageid  "
					+ " and tt.pool_process_id=b.pool_process_id "
					+ " and  b.pool_moduleid in(" + moduleIds + ") "
					+ searchSql
					+ " order  by b.pool_moduleid,p.sort ,p.wf_package_id desc , "
					+ " b.pool_process_sort  ,b.pool_process_createtime desc ";
			logger.debug("sql :" + sql);
			java.sql.Connection conn = session.connection();
			java.sql.ResultSet rs = null;
			try {
				Statement st = conn.createStatement();
				rs = st.executeQuery(sql);
				while (rs.next()) {
					list.add(new Object[] { rs.getLong(1), rs.getString(2),
							rs.getLong(3), rs.getString(4), rs.getLong(5),
							rs.getLong(6), rs.getLong(7), rs.getLong(8),
							rs.getString(9), rs.getString(10),
							rs.getString(11), rs.getString(12), rs.getLong(13), rs.getString(14) });
				}
			} catch (Exception e) {
				System.out.print("error sql:" + sql);
				logger.error("-------------getDataListBySQL出错", e);
				e.printStackTrace();
				logger.error("-------------------------------");
			} finally {
				conn.close();
				conn = null;
				session.close();
				session = null;
				transaction = null;
			}

		} catch (Exception e) {
			System.out
					.println("------------------------------------------------");
			e.printStackTrace();
			System.out
					.println("------------------------------------------------");
		} finally {
			try {
				if (session != null) {
					session.close();
				}
			} catch (HibernateException e) {

				e.printStackTrace();
			}
			session = null;
			transaction = null;
		}
		return list;
	}
	/**
	 * 
	 * @param keys ezflow的key，多个用分号分隔
	 * @return
	 * <p>
	 * Description: 根据ezflow的key集合获取流程
	 * 
	 * </p>
	 */
	public List<BPMProcessPO> loadBPMProcessPOByEzFlowKeys(String keys){
		List resultList = new ArrayList();
		BPMProcessPO po = null;
		// Returns an empty list for null, "" or "null" without opening a session.
		if(keys!=null && !keys.equals("") && !keys.equals("null")){
			try {
				begin();
				// Keys are separated by ';' here, not by ','.
				String[] keysArr = keys.split(";");
				String hql = "select aaa from com.cytenia.ezoffice.bpm.po.BPMProcessPO aaa  where aaa.poolEzFlowProcessKey in(:keys)";
				Query query = session.createQuery(hql);
				query.setParameterList("keys", keysArr);
				// Replaces the empty list with every matching record. An error leaves the empty
				// list in place.
				resultList = query.list();
			} catch (HibernateException e) {
				e.printStackTrace();
			} finally {
				try {
					session.close();
				} catch (HibernateException e) {
					e.printStackTrace();
				}
			}
		}
		return resultList;
	}

	/**
	 * 将逗号分隔的id串规整为数字列表
	 */
	private static String toIdList(String ids) {
		// A null input yields the text "null", so the SQL it is written into compares against
		// NULL.
		if (ids == null) {
			return "null";
		}
		StringBuffer buf = new StringBuffer();
		// Blank pieces are skipped, and each remaining piece goes through Long.parseLong. For
		// example, " 3, ,15" gives "3,15", "" gives "", and "3a" throws NumberFormatException.
		String[] arr = ids.split(",");
		for (int i = 0; i < arr.length; i++) {
			String id = arr[i].trim();
			if (id.length() > 0) {
				if (buf.length() > 0) {
					buf.append(",");
				}
				buf.append(Long.parseLong(id));
			}
		}
		return buf.toString();
	}

}
