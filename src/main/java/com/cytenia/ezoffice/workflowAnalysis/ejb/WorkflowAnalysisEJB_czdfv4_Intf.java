/*
 * Declares the full method set of the bean implementation: the session lifecycle callbacks, the
 * workflow statistics queries, and lower-level helpers for the data source, begin and end calls,
 * table ids, raw SQL and average-time lookups. The bean subclass implements this interface, and
 * both home classes look up its no-argument ejbCreate by reflection when they load.
 */
package com.cytenia.ezoffice.workflowAnalysis.ejb;

import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;
import javax.sql.DataSource;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public interface WorkflowAnalysisEJB_czdfv4_Intf
	extends WLEnterpriseBean
{
	public abstract void setSessionContext(SessionContext ctx);
	public abstract void ejbCreate() throws CreateException;
	/**
	 * The query methods take string ids and filters and return lists, maps or an array, and all of
	 * them declare Exception, so callers must handle any checked failure.
	 */
	public abstract List getWorkflowClassList(String user_id, String packageId) throws Exception;
	public abstract List getWorkflowClassDealwithNum(List list, List classList) throws Exception;
	public abstract List getWorkflowListByPackageId(String workflowId, String userId, String packageId) throws Exception;
	public abstract List getWorkflowDealwithNumList(List workflowList, List list, String userId) throws Exception;
	public abstract String getDealwithNumSum(String userId) throws Exception;
	public abstract Object[] workflowAvgTimeAndActivityAvgTimeArray_sigle(String workflowId, String packageId, String userId, String deptid) throws Exception;
	public abstract List workflowAvgTimeAndActivityAvgTimeList(List list, String deptid, String userId, String pagenum1) throws Exception;
	public abstract List getOutTimeWorkflowList(String workflowName, String result, String userName, String nofileRange) throws Exception;
	public abstract List getOutTimeUserList(String deptid, String userId, String workflowName, String nofileUserRule, String pagenum3) throws Exception;
	/**
	 * Unlike the methods above it, this method and the helpers below it have no MethodDescriptor
	 * field in either home class.
	 */
	public abstract List getWorkflowActivityListByWorkflowIdAndUserid(String workflowId,String useid,String ecode,String workflowName) throws Exception;
	public abstract Map getWorkFlowFileInfo(String workflowId, String useid) throws Exception;
	public abstract Map userDealwithTimeStatList(List list, String deptid, String userId, String pagenum5, String useridName, String nofileUserAvgTime, String filter) throws Exception;
	public abstract List userDealwithTimeStatList_byProcessid(String processid, String pagenum6, String userid, String deptid, String userIdName) throws Exception;
	public abstract DataSource getDataSource();
	public abstract void begin() throws Exception;
	public abstract void end() throws Exception;
	public abstract String getTableId() throws Exception;
	/**
	 * Unlike the rest, executeSQL and getDataSource declare no checked exception, and executeSQL
	 * reports its outcome as a boolean.
	 */
	public abstract boolean executeSQL(String sql);
	/**
	 * Each _times variant takes the same parameter list as its plain counterpart, differing at
	 * most in the name of the last string.
	 */
	public abstract List getActivityAvgTimeByProcessId_times(String processId,String activity_id,String times) throws Exception;
	public abstract List getActivityAvgTimeByProcessId(String processId,String activity_id,String type) throws Exception;
	
	public abstract String getActivitySysAvgTime(String workflowId,String activityId,String processId) throws Exception;
	public abstract String getActivityUserAvgTime(String workflowId,String activityId,String processId,String userId) throws Exception;
	public abstract String getAvgTimeByWorkflowId_times(String workflowId,String packageId,String type) throws Exception;
	public abstract String getAvgTimeByWorkflowId(String workflowId,String packageId,String type) throws Exception;
	/**
	 * ejbActivate, ejbPassivate and ejbRemove declare no exceptions, matching the bean subclass's
	 * overrides.
	 */
	public abstract void ejbActivate();
	public abstract void ejbPassivate();
	public abstract void ejbRemove();
}
