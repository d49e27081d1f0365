/*
 * Helpers for process instances that run either on the ezflow engine tables (ez_flow_*) or through
 * WorkFlowButtonBD. Some methods use Dbutil named-parameter queries and others use raw JDBC on the
 * Hibernate session inherited from HibernateBase. getSendreadList and cancelRead call begin(),
 * work on the session's connection, and in finally close it and null the inherited session and
 * transaction fields. Because those fields belong to the instance, two overlapping calls on one
 * object would share them. Failures are only printed, and the caller gets a blank, empty or false
 * result.
 */
package com.cytenia.ezoffice.bpm.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.bpm.po.BPMProcessInstancePO;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Transaction;

import org.apache.log4j.Logger;

/**
 * 优化流程实例中的方法
 */
public class BPMCommonBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(BPMCommonBD.class.getName());
	public BPMCommonBD() {
		super();
	}

	/**
	 * 返回流程审批语 数组，【0】是审批者id, 【1】是审批者姓名, 【2】是审批时间(yyyy年MM月dd日 HH时mm分ss秒)
	 **/
	public String[] getCommentUserAndDateByCommField(String tableId, String recordId, String commField, String moduleId) {
		
		// These three blanks are returned whenever the ezflow path finds no comment or its query
		// fails.
		String[] ret = { "", "", "" };
		// 判断流程 是 bpm的流程，还是  ezflow的流程,
		boolean isezflow = false;
		String ezflowProcessInstanceId = "";
		// The text "null" counts as a missing module id. That case, a missing instance, or a pool
		// process type other than 1 all fall through to WorkFlowButtonBD.
		if(moduleId!=null && !moduleId.equals("") && !moduleId.equals("null")){
			BPMInstanceBD bpmInstanceBd = new BPMInstanceBD();
			BPMProcessInstancePO instancePO = bpmInstanceBd.loadInstanceInfo(moduleId, recordId);
			if(instancePO!=null ){
				// Type 1 selects the ezflow path, where comments are looked up in
				// ez_flow_re_comment by the instance's ezflow instance id.
				if(instancePO.getPoolProcessType()==1){
					isezflow = true;
					ezflowProcessInstanceId = instancePO.getPoolEzFlowInstanceId();
				}
			}
		}
		if(isezflow){
			String sql = "select  dealuserid, dealusername , dealtime from ez_flow_re_comment "+
				"  where   processinstanceid=:processinstanceid and  commentfield=:commentfield";
			Map varMap = new HashMap();
			varMap.put("processinstanceid",ezflowProcessInstanceId );
			varMap.put("commentfield",commField );
			Dbutil dbutil = new Dbutil();
			try{
				List list  = dbutil.getDataListBySQL(sql, varMap);
				SimpleDateFormat sf = new SimpleDateFormat ("yyyy年MM月dd日 HH时mm分ss秒");
				if(list!=null && list.size()>0){
					// Only the first matching row is used. Its third column must be something
					// SimpleDateFormat can format, otherwise the catch leaves the blanks in place.
					Object[] cobj =(Object[]) list.get(0);
					ret = new String[] { cobj[0]+"", cobj[1]+"",sf.format( cobj[2])};
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			
		}else{
			ret =  new WorkFlowButtonBD().getCommentUserAndDateByCommField(tableId,  recordId,  commField);
		}
		return ret;
	}
	/**
	 * 清空ez_flow_ru_onlineuser当前在线用户表
	 */
	public boolean clearEzflowOnlineuser(String userAccounts){
		// Also returns true when userAccounts is empty, because no delete runs then; it is false
		// only when the delete throws.
		boolean ret = true;
		String sql = "delete from ez_flow_ru_onlineuser where useraccount_=:userAccounts";
		Dbutil dutil = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("userAccounts", userAccounts);
		try {
			if(!CommonUtils.isEmpty(userAccounts)){
				logger.debug("userAccounts--clearEzflowOnlineuser--->"+userAccounts);
				logger.debug("sql--clearEzflowOnlineuser--->"+sql);
				dutil.excuteBySQLWithVarMap(sql, varMap);
			}
		} catch (Exception e) {
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * 取得归档待阅流程信息
	 * @param processinstanceid
	 * @param userId
	 * @return
	 */
	public List getSendreadList(String processinstanceid, String userId) {
		List list = new ArrayList();
		StringBuffer sql1 = new StringBuffer();
		// Collects the create_taskid values of this user's SEND or sendRead actions in the given
		// process instance.
		sql1.append("select receiveids, create_taskid ")
			.append("from ez_flow_action_log where processinstanceid =? and dealuserid =? and (dealtype ='SEND' or dealtype ='sendRead')");
		logger.debug("sql1--getSendreadList--->"+sql1.toString());
		Connection conn = null;
		ResultSet rs1 = null;
		PreparedStatement pstmt1 = null;
		ResultSet rs2 = null;
		PreparedStatement pstmt2 = null;
		String ruTaskId = "";
		try {
			begin();
			conn = session.connection();
			pstmt1 = conn.prepareStatement(sql1.toString());
			pstmt1.setString(1, processinstanceid);
			pstmt1.setString(2, userId);
			rs1 = pstmt1.executeQuery();
			while (rs1.next()) {
				// Values are joined as they are, so the IN list below is only well formed when
				// each value carries its own separating commas; e.g. "11,12," plus "13," becomes
				// "11,12,13," and then "11,12,13".
				ruTaskId += rs1.getString(2);
			}
			logger.debug("ruTaskId--getSendreadList--->"+ruTaskId);
			// With no task ids the second query is skipped and the empty list is returned.
			if(!CommonUtils.isEmpty(ruTaskId)) {
				if(ruTaskId.endsWith(",")) {
					ruTaskId=ruTaskId.substring(0,ruTaskId.length()-1);
				}
				
				String databaseType = SystemCommon.getDatabaseType();
				StringBuffer sql2 = new StringBuffer();
				// On Oracle the times pass through text at whole-second precision before being
				// read; other databases read the columns directly.
				if (databaseType.indexOf("oracle") >= 0) {				
					sql2.append("select id_, name_, assignee_, whir_assigneename, delete_reason_, whir_remindtitle, ")
					.append("TO_DATE(TO_CHAR(start_time_, 'YYYY-MM-DD HH24:MI:SS'), 'YYYY-MM-DD HH24:MI:SS') as start_time, ")
					.append("TO_DATE(TO_CHAR(end_time_, 'YYYY-MM-DD HH24:MI:SS'), 'YYYY-MM-DD HH24:MI:SS') as end_time_, ")
					.append("task_def_key_ ")
					.append("from ez_flow_hi_taskinst where proc_inst_id_ =? and whir_isforread =1 and id_ in(")
					.append(ruTaskId).append(")");
				} else {
					sql2.append("select id_, name_, assignee_, whir_assigneename, delete_reason_, whir_remindtitle, ")
					.append("start_time_, end_time_, task_def_key_ ")
					.append("from ez_flow_hi_taskinst where proc_inst_id_ =? and whir_isforread =1 and id_ in(")
					.append(ruTaskId).append(")");
				}
				logger.debug("sql2--getSendreadList--->"+sql2.toString());
				// The id list is part of the SQL text, while the instance id stays a bound
				// parameter; only history rows with whir_isforread = 1 come back.
				pstmt2 = conn.prepareStatement(sql2.toString());
				pstmt2.setString(1, processinstanceid);
				rs2 = pstmt2.executeQuery();
				while (rs2.next()) {
					// Row layout, all as strings: task id, name, assignee, assignee name, delete
					// reason, remind title, start time, end time, task definition key.
					Object[] obj = new Object[9];
					obj[0] = rs2.getString(1);
					obj[1] = rs2.getString(2);
					obj[2] = rs2.getString(3);
					obj[3] = rs2.getString(4);
					obj[4] = rs2.getString(5);
					obj[5] = rs2.getString(6);
					obj[6] = rs2.getString(7);
					obj[7] = rs2.getString(8);
					obj[8] = rs2.getString(9);
					list.add(obj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs2 != null) {
					rs2.close();
				}
				if (pstmt2 != null) {
					pstmt2.close();
				}
				if (rs1 != null) {
					rs1.close();
				}
				if (pstmt1 != null) {
					pstmt1.close();
				}
				conn.close();
				if (session != null) {
					session.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Resets the inherited session and transaction fields after closing them, so the
			// object keeps no closed session between calls.
			session = null;
			transaction = null;
		}
		return list;
	}
	
	/**
	 * 撤销阅知
	 * @param processinstanceid
	 * @param taskId
	 * @return
	 */
	public boolean cancelRead(String processinstanceid, String taskId) {
		// Stays false when a completed read row exists, so a task the reader has finished cannot
		// be withdrawn.
		boolean ret = false;
		// 删除任务信息
		String sql1 = "delete from ez_flow_ru_task where id_ =?";
		// 删除历史任务信息
		String sql2 = "delete from ez_flow_hi_taskinst where id_ =?";
		// 修改阅知中心数据
		String sql3 = "update wf_work set workdelete =1  where ezflowprocessinstanceid =? and ezflowtaskid=?";
	
		Transaction tx = null;
		Connection conn = null;
		PreparedStatement pstmt1 = null;
		PreparedStatement pstmt2 = null;
		PreparedStatement pstmt3 = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		StringBuffer sql = new StringBuffer();
		// A completed for-read history row for this task means the recipient has already read it.
		sql.append("select name_, assignee_, whir_assigneename, whir_remindtitle from ez_flow_hi_taskinst ")
			.append("where proc_inst_id_ =? and whir_isforread =1 and id_ =? and delete_reason_='completed' ");
		try {
			begin();
			conn = session.connection();
			// The statements run on this session's connection, so tx.commit() below and the
			// rollback in catch cover all three changes together.
			tx = session.beginTransaction();
			// 判断是否已阅读
			boolean isRead = false;
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, processinstanceid);
			pstmt.setString(2, taskId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				isRead = true;
			}
			logger.debug("isRead--cancelRead--->"+isRead);
			// 如果已阅读，则不能撤销
			if (!isRead) {
				// 删除任务信息
				pstmt1 = conn.prepareStatement(sql1);
				// Order of the changes: the runtime task, then its history row, then the matching
				// wf_work rows are marked with workdelete = 1.
				pstmt1.setString(1, taskId);
				int flag1 = pstmt1.executeUpdate();
				logger.debug("flag1--cancelRead--->"+flag1);
				pstmt1.close();
				pstmt1 = null;
				
				// 删除历史任务信息
				pstmt2 = conn.prepareStatement(sql2);
				pstmt2.setString(1, taskId);
				int flag2 = pstmt2.executeUpdate();
				logger.debug("flag2--cancelRead--->"+flag2);
				pstmt2.close();
				pstmt2 = null;
				
				// 修改阅知中心数据
				pstmt3 = conn.prepareStatement(sql3);
				pstmt3.setString(1, processinstanceid);
				pstmt3.setString(2, taskId);
				int flag3 = pstmt3.executeUpdate();
				logger.debug("flag3--cancelRead--->"+flag3);
				pstmt3.close();
				pstmt3 = null;
				
				// ret is set before the commit; if the commit throws, the catch sets ret back to
				// false and rolls back.
				ret = true;
				session.flush();
				tx.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (tx != null) {
				try {
					ret = false;
					tx.rollback();
				} catch (HibernateException ex) {
					ex.printStackTrace();
				}
			}
		} finally {
			try {
				if (pstmt3 != null) {
					pstmt3.close();
				}
				if (pstmt2 != null) {
					pstmt2.close();
				}
				if (pstmt1 != null) {
					pstmt1.close();
				}
				conn.close();
				if (session != null) {
					session.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			session = null;
			transaction = null;
		}
		return ret;
	}
	/**
	 * 根据流程实例id 获取wfworkId
	 * @param workrecordId
	 * @return
	 */
	public List getWfWorkId(String workrecordId){
		List list = new ArrayList();
		// Returns [wf_work_id, WORKTITLE] rows, only for the four listed workstatus values; an
		// error yields the empty list.
		String sql = "select wf_work_id,WORKTITLE from wf_work where workrecord_id =:workrecordId "
				+" and workstatus in (1,100,-1,-2) ";
		Dbutil dutil = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("workrecordId", workrecordId);
		try {
			list = dutil.getDataListBySQL(sql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
