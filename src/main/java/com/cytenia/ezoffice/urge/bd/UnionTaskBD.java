/*
 * Forwards task, press, feedback, type and task-source operations to the UnionTaskEJB, so pages
 * and actions never talk to the bean directly. Each delegating method builds its own proxy, packs
 * its arguments in a ParameterGenerator in the order the bean method expects, and invokes the bean
 * method by name. Failures are caught and turned into a fallback value (null, false, 0, -1, an
 * empty list or string, or an empty PO) rather than thrown, so callers must check these values. A
 * few methods query org tables directly through DbOpt. getTaskList builds the visible task list
 * with a permission filter and adds display columns to each row, using hasUpdTaskAuth for the
 * per-row right flags.
 */
package com.cytenia.ezoffice.urge.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.common.util.StringSplit;
import com.cytenia.component.util.DateUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.urge.common.util.UnionTaskEJBProxy;
import com.cytenia.ezoffice.urge.ejb.UnionTaskEJBBean;
import com.cytenia.ezoffice.urge.po.UnionTaskFrom;
import com.cytenia.ezoffice.urge.po.UnionTaskPO;
import com.cytenia.ezoffice.urge.po.UnionTaskPressFeedbackPO;
import com.cytenia.ezoffice.urge.po.UnionTaskPressPO;
import com.cytenia.ezoffice.urge.po.UnionTaskTypePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Each call creates its own proxy, so no call state is kept between methods on an instance.
 */
public class UnionTaskBD {

	private static Logger logger = Logger.getLogger(UnionTaskBD.class.getName());
	private int recordCount;
	private Integer volume = new Integer(15);

	public UnionTaskBD() {
		recordCount = 0;
	}

	/**
	 * Void, so a failed delete only prints the exception's cause to standard output and the caller
	 * gets no signal.
	 */
	public void deleteRecord(String id) {
		try {
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB",
					"UnionTaskEJBLocal", com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, "String");
			e.invoke("deleteRecord", pg.getParameters());
		} catch (Exception ex) {
			System.out.println((new StringBuilder(
					String.valueOf("BD:deleteRecord:"))).append(
					ex.getCause()).toString());
		}
	}


	/**
	 * Returns the bean's Integer, or null if the lookup or call fails, so callers that unbox it
	 * must test for null first.
	 */
	public Integer deleteTaskPress(String pressId){
		ParameterGenerator pg = new ParameterGenerator(1);
		Integer result = null;
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(pressId, String.class);
			result = (Integer)e.invoke("deleteTaskPress", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * All ids travel to the bean as one string; null comes back on any failure.
	 */
	public Integer deleteTaskType(String typeIds){
		ParameterGenerator pg = new ParameterGenerator(1);
		Integer result = null;
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(typeIds, String.class);
			result = (Integer)e.invoke("deleteTaskType", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns -1 on failure, which callers can tell apart from a real count of 0.
	 */
	public int findTotal(String sql) {
		try {
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB",
					"UnionTaskEJBLocal",
					com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(sql, "String");
			return ((Integer) e.invoke("findTotal", pg.getParameters()))
					.intValue();
		} catch (Exception ex) {
			System.out
					.println((new StringBuilder(
							String.valueOf("BD:findUnionTask:"))).append(
							ex.getCause()).toString());
		}
		return -1;
	}

	/**
	 * The query text is passed to the bean as given; null is returned after the trace and cause
	 * are printed.
	 */
	public List findUnionTask(String sql) {
		try {
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB",
					"UnionTaskEJBLocal", com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(sql, "String");
			return (List) e.invoke("findUnionTask", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out
					.println((new StringBuilder(
							String.valueOf("BD:findUnionTask:"))).append(
							ex.getCause()).toString());
		}
		return null;
	}


	/**
	 * Null on failure, so an empty result and a failed call look different to the caller.
	 */
	public List getTaskPress(String taskId){
		ParameterGenerator pg = new ParameterGenerator(1);
		List result = null;
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(taskId, String.class);
			result = (List)e.invoke("getTaskPress", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	public List getTaskType(){
		List result = null;
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			// Passes null instead of a parameter array because the bean method takes no arguments.
			result = (List)e.invoke("getTaskType", null);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Null when the call fails.
	 */
	public UnionTaskTypePO loadTaskType(String typeId){
		ParameterGenerator pg = new ParameterGenerator(1);
		UnionTaskTypePO result = null;
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(typeId, String.class);
			result = (UnionTaskTypePO)e.invoke("loadTaskType", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * On failure an empty UnionTaskPO is returned instead of null, so a null check cannot detect a
	 * failed load.
	 */
	public UnionTaskPO loadUnionTaskPO(Long id) {
		try {
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB",
					"UnionTaskEJBLocal", com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, "Long");
			return (UnionTaskPO) e.invoke("loadUnionTaskPO", pg
					.getParameters());
		} catch (Exception ex) {
			System.out.println((new StringBuilder(
					String.valueOf("BD:loadUnionTaskPO:"))).append(
					ex.getCause()).toString());
		}
		return new UnionTaskPO();
	}

	/**
	 * The three arguments must stay in this order (feedback, press id, press user id) to match the
	 * bean method; null is returned on failure.
	 */
	public Long saveFeedback(UnionTaskPressFeedbackPO po, String pressId, String pressUserId){
		ParameterGenerator pg = new ParameterGenerator(3);
		Long result = null;
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(po, UnionTaskPressFeedbackPO.class);
			pg.put(pressId, String.class);
			pg.put(pressUserId, String.class);
			result = (Long)e.invoke("saveFeedback", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the Long the bean gives back, or null if the call fails.
	 */
	public Long saveTask(UnionTaskPO po) {
		Long result = null;
		try {
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB",
					"UnionTaskEJBLocal", com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po, UnionTaskPO.class);
			result = (Long) e.invoke("saveTask", pg.getParameters());
		} catch (Exception ex) {
			System.out.println((new StringBuilder(
					String.valueOf("BD:saveTask:"))).append(
					ex.getCause()).toString());
		}
		return result;
	}

	/**
	 * Same failure contract as saveTask: null when the call fails.
	 */
	public Long updateTask(UnionTaskPO po) {
		Long result = null;
		try {
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB",
					"UnionTaskEJBLocal", com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po, UnionTaskPO.class);
			result = (Long) e.invoke("updateTask", pg.getParameters());
		} catch (Exception ex) {
			System.out.println((new StringBuilder(
					String.valueOf("BD:updateTask:"))).append(
					ex.getCause()).toString());
		}
		return result;
	}

	/**
	 * Returns the bean's Long, or null on failure.
	 */
	public Long saveOnlyTask(UnionTaskPO po){

		Long result = null;
		try {
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB",
					"UnionTaskEJBLocal", com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po, UnionTaskPO.class);
			result = (Long) e.invoke("saveOnlyTask", pg.getParameters());
		} catch (Exception ex) {
			System.out.println((new StringBuilder(
					String.valueOf("BD:saveOnlyTask:"))).append(
					ex.getCause()).toString());
		}
		return result;
	}

	/**
	 * Returns the bean's Long, or null on failure.
	 */
	public Long updateOnlyTask(UnionTaskPO po) {
		Long result = null;
		try {
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB",
					"UnionTaskEJBLocal", com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po, UnionTaskPO.class);
			result = (Long) e.invoke("updateOnlyTask", pg.getParameters());
		} catch (Exception ex) {
			System.out.println((new StringBuilder(
					String.valueOf("BD:updateOnlyTask:"))).append(
					ex.getCause()).toString());
		}
		return result;
	}

	/**
	 * The Boolean is unboxed inside the try, so a null reply throws there, is caught, and false is
	 * returned.
	 */
	public boolean saveOnlyStatisticTask(String taskId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		boolean result = false;
		try {
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB",
					"UnionTaskEJBLocal", com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(taskId, String.class);
			result = (Boolean) e.invoke("saveOnlyStatisticTask", pg.getParameters());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * The press record is built here, with the write date stamped from the server clock at call
	 * time. The task id is parsed outside the try, so a null or non-numeric id throws to the
	 * caller instead of yielding null.
	 */
	public Long saveTaskPress(String taskid, String content, String userId, String username, String orgname, String sendId, String sendToName){
		UnionTaskPressPO po = new UnionTaskPressPO();
		po.setTaskId(new Long(taskid));
		po.setContent(content);
		po.setWriteUserId(userId);
		po.setWriteUserName(username);
		po.setWriteDate(new Date());
		po.setWriteOrg(orgname);
		po.setSendToId(sendId);
		po.setSendToName(sendToName);
		ParameterGenerator pg = new ParameterGenerator(1);
		Long result = null;
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(po, UnionTaskPressPO.class);
			result = (Long)e.invoke("saveTaskPress", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}


	/**
	 * sortClass and position are passed through as strings for the bean to interpret; false on
	 * failure.
	 */
	public boolean saveTaskType(UnionTaskTypePO unionTaskTypePO, String sortClass, String position){
		ParameterGenerator pg = new ParameterGenerator(3);
		boolean result = false;
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(unionTaskTypePO, UnionTaskTypePO.class);
			pg.put(sortClass, String.class);
			pg.put(position, String.class);
			result = (Boolean)e.invoke("saveTaskType", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * Same argument order and failure result (false) as saveTaskType.
	 */
	public boolean updateTaskType(UnionTaskTypePO unionTaskTypePO, String sortClass, String position){
		ParameterGenerator pg = new ParameterGenerator(3);
		boolean result = false;
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(unionTaskTypePO, UnionTaskTypePO.class);
			pg.put(sortClass, String.class);
			pg.put(position, String.class);
			result = (Boolean)e.invoke("updateTaskType", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * Type, sort class, position order must match the bean; false on failure.
	 */
	public boolean saveUnionTaskFrom(UnionTaskFrom unionTaskFrom, String sortClass, String position){
		ParameterGenerator pg = new ParameterGenerator(3);
		boolean result = false;
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(unionTaskFrom, UnionTaskFrom.class);
			pg.put(sortClass, String.class);
			pg.put(position, String.class);
			result = (Boolean)e.invoke("saveUnionTaskFrom", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Same contract as saveUnionTaskFrom: false on failure.
	 */
	public boolean updateUnionTaskFrom(UnionTaskFrom unionTaskFrom, String sortClass, String position){
		ParameterGenerator pg = new ParameterGenerator(3);
		boolean result = false;
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(unionTaskFrom, UnionTaskFrom.class);
			pg.put(sortClass, String.class);
			pg.put(position, String.class);
			result = (Boolean)e.invoke("updateUnionTaskFrom", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * An empty UnionTaskFrom is returned on failure, so getTaskList can call getName on it without
	 * a null check.
	 */
	public UnionTaskFrom loadUnionTaskFrom(String id){
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(id, String.class);
			return (UnionTaskFrom)e.invoke("loadUnionTaskFrom", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return new UnionTaskFrom();
	}
	/**
	 * All ids go as a single string; false on failure.
	 */
	public boolean delUnionTaskFrom(String ids){
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(ids, String.class);
			return (Boolean)e.invoke("delUnionTaskFrom", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return false;
	}
	/**
	 * An empty list on failure, never null from the catch path.
	 */
	public List getAllUnionTaskFrom(){
		ParameterGenerator pg = new ParameterGenerator(0);
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			return (List)e.invoke("getAllUnionTaskFrom", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return new ArrayList();
	}
	/**
	 * Differs from getAllUnionTaskFrom only by the bean method called; an empty list on failure.
	 */
	public List getAllUnionTaskFromAll(){
		ParameterGenerator pg = new ParameterGenerator(0);
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			return (List)e.invoke("getAllUnionTaskFromAll", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return new ArrayList();
	}

	/**
	 * 0 on failure, which looks the same as a user with no presses.
	 */
	public int getUserTaskPressCount(String userId){
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(userId, String.class);
			return (Integer)e.invoke("getUserTaskPressCount", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	/**
	 * False on failure, and also when the bean answers false.
	 */
	public boolean updateUnionTaskPressUserPO(String id) {
		try {
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB",
					"UnionTaskEJBLocal", com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, String.class);
			return ((Boolean) e.invoke("updateUnionTaskPressUserPO", pg
					.getParameters())).booleanValue();
		} catch (Exception ex) {
			System.out
					.println((new StringBuilder(
							String.valueOf("BD:updateUnionTaskPressUserPO:")))
							.append(ex.getCause()).toString());
		}
		return false;
	}

	/**
	 * Null or empty input returns an empty string at once, without building a proxy.
	 */
	public String getUserIds(String attUserIds) {
		if (attUserIds == null || "".equals(attUserIds))
			return (new String(""));
		try {
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB",
					"UnionTaskEJBLocal", com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(attUserIds, String.class);
			return (String) e.invoke("getUserIds", pg.getParameters());
		} catch (Exception ex) {
			System.out.println((new StringBuilder(
					String.valueOf("BD:getUserIds:"))).append(
					ex.getCause()).toString());
		}
		return (new String(""));
	}

	/**
	 * An empty list on failure.
	 */
	public List getAllOfficalDictionPO(String userId) {
		try {
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB",
					"UnionTaskEJBLocal", com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(userId, String.class);
			return (List) e.invoke("getAllOfficalDictionPO", pg
					.getParameters());
		} catch (Exception ex) {
			System.out.println((new StringBuilder(
					String.valueOf("BD:getAllOfficalDictionPO:")))
					.append(ex.getCause())
					.toString());
		}
		return new ArrayList();
	}

	/**
	 * Takes no arguments; an empty list on failure.
	 */
	public List getAllunCompleteTasks() {

		try {
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB",
					"UnionTaskEJBLocal", com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(0);
			return (List) e.invoke("getAllunCompleteTasks", pg
					.getParameters());
		} catch (Exception ex) {
			System.out.println((new StringBuilder(
					String.valueOf("BD:getAllunCompleteTasks:"))).append(
					ex.getCause()).toString());
		}
		return new ArrayList();
	}
	/**
	 * getTaskList calls this once per row; 0 on failure.
	 */
	public int getPressFeedback(String taskid){
		ParameterGenerator pg = new ParameterGenerator(1);
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			pg.put(taskid, String.class);
			return (Integer)e.invoke("getPressFeedback", pg.getParameters());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Task id then user id, in the bean's order; false on failure.
	 */
	public boolean updatePressFeedbackLook(String taskid, String userId){
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(taskid, String.class);
			pg.put(userId, String.class);
			return (Boolean)e.invoke("updatePressFeedbackLook", pg.getParameters());
		} catch (Exception ex)
		{
			System.out.println((new StringBuilder(String.valueOf("BD:updatePressFeedbackLook:"))).append(ex.getCause()).toString());
		}
		return false;
	}

	/**
	 * The status travels as a string; false on failure.
	 */
	public boolean updateUnionTaskStatus(String taskid, String taskstatus){
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(taskid, String.class);
			pg.put(taskstatus,String.class);
			return (Boolean)e.invoke("updateUnionTaskStatus", pg.getParameters());
		} catch (Exception ex)
		{
			System.out.println((new StringBuilder(String.valueOf("BD:updateUnionTaskStatus:"))).append(ex.getCause()).toString());
		}
		return false;
	}

	/**
	 * Unlike getUserIds, null or empty input is still sent to the bean; "" on failure.
	 */
	public String selectUserIds(String selectUserIds){
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(selectUserIds, String.class);
			return (String)e.invoke("selectUserIds", pg.getParameters());
		} catch (Exception ex)
		{
			System.out.println((new StringBuilder(
					String.valueOf("BD:selectUserIds:"))).append(
					ex.getCause()).toString());
		}
		return (new String(""));
	}

	/**
	 * Runs one query per comma-separated employee id and joins the results with commas: "12, 7"
	 * reads the accounts for emp_id 12 and 7, builds "a,b," and trims the last comma to "a,b".
	 * Blank input splits to one empty id whose parse fails, so "" is returned. If a later id
	 * fails, for example "12,x", the loop stops and the text so far is returned with its trailing
	 * comma, "a,".
	 */
	public String getAccountsByUserIds(String selectUserIds)
	{
		DbOpt dbopt = null;
		String accounts = "";
		try
		{
			String[] userIds = selectUserIds.split(",");
			String _acounts = "";
			dbopt = new DbOpt();

			for (int i = 0; i < userIds.length; i++)
			{
				// ids are parsed as numbers so that nothing else reaches the SQL text
				_acounts = dbopt.executeQueryToStr("select useraccounts from org_employee where emp_id=" +
						Long.parseLong(userIds[i].trim()));
				accounts = accounts + _acounts + ",";
			}
			// Drops the comma added after the last account; reached only when every id parsed and
			// was queried.
			accounts = accounts.substring(0, accounts.length() - 1);
			dbopt.close();
		}
		catch (Exception e) {
			System.out.println("BD error on getAccountsByUserIds");
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception ex) {
			}
		}
		return accounts;
	}

	/**
	 * pagesize is sent as a string; an empty list on failure.
	 */
	public List getTaskPressList(String userId, String pagesize){
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(userId, String.class);
			pg.put(pagesize, String.class);
			return (List)e.invoke("getTaskPressList", pg.getParameters());
		} catch (Exception ex)
		{
			System.out.println((new StringBuilder(
					String.valueOf("BD:getTaskPressList:"))).append(
					ex.getCause()).toString());
		}
		return new ArrayList();
	}
	/**
	 * Four string arguments in the bean's order (date mode, start, end, org ids); an empty list on
	 * failure.
	 */
	public List getStatisticTask(String selectByDate, String startTime,String endTime,String orgIds){
		try{
			EJBProxy e = new UnionTaskEJBProxy("UnionTaskEJB","UnionTaskEJBLocal",com.cytenia.ezoffice.urge.ejb.UnionTaskEJBHome.class);
			ParameterGenerator pg = new ParameterGenerator(4);
			pg.put(selectByDate, String.class);
			pg.put(startTime, String.class);
			pg.put(endTime, String.class);
			pg.put(orgIds, String.class);
			return (List)e.invoke("getStatisticTask", pg.getParameters());
		} catch (Exception ex)
		{
			System.out.println((new StringBuilder(
					String.valueOf("BD:getStatisticTask:"))).append(
					ex.getCause()).toString());
		}
		return new ArrayList();
	}

	/**
	 * Builds the task list shown to the session user: a query restricted by the "ex*10*04" right,
	 * then for each row ten added display values and three right flags. Unlike the delegating
	 * methods, exceptions from the session lookups, right lookups and query are thrown to the
	 * caller.
	 */
	public List getTaskList(HttpServletRequest request, String limitCount) throws Exception{
		logger.debug("UnionTaskBD_getTaskList_limitCount: " + limitCount);

		// The database type string is matched below by substring, so only types containing
		// "oracle" or "mysql" get the first ordering.
		String pusql = SystemCommon.getDatabaseType();
		// Column order fixes the row indexes read later: 0 taskId, 2 bjly, 4 startTime, 5 endTime,
		// 6 taskStatus, 7 completeTime, 9 createUserId, 10 createOrgId; reordering these columns
		// breaks the loop below.
		String viewSql = "select po.taskId,po.taskName,po.bjly,po.optionDepart" +
				",po.startTime,po.endTime,po.taskStatus,po.completeTime,po.canReadGroup,po.createUserId,po.createOrgId";
		String fromSql = " from com.cytenia.ezoffice.urge.po.UnionTaskPO po";
		//只显示已交办的
		String whereSql = " where 1=1 and po.taskStatus<>0 ";

		List list;
		List list1;

		//判断权限处理
		ManagerBD managerBD = new ManagerBD();
		String tmp = managerBD.getRightFinalWhere(CommonUtils.getSessionUserId(request).toString(), CommonUtils.getSessionOrgId(request).toString(),"ex*10*04","createOrgId","po.createUserId");

		// A null or empty filter adds no restriction, so every task with a status other than 0 is
		// listed.
		if(tmp!=null && !tmp.equals("")){
			whereSql += " and "+tmp+"  ";
		}

		//排序处理
		String order ="";
		// Oracle and MySQL sort taskStatus ascending, other databases descending; endTime and
		// taskId are descending in both.
		if (pusql.indexOf("oracle") >= 0 || pusql.indexOf("mysql") >= 0){
			order += " order by po.taskStatus,po.endTime desc,po.taskId desc ";
		}else{
			order += " order by po.taskStatus desc,po.endTime desc,po.taskId desc ";
		}


		// The query runs on a bean instance created here, not through the proxy used by the other
		// methods.
		list = new UnionTaskEJBBean().getTaskList(viewSql, fromSql, whereSql, order, limitCount);
		logger.debug("UnionTaskBD_getTaskList_list.size: " + list.size());

		//查询是否有办结权限
		List right_list = new ManagerBD().getRightScope(CommonUtils.getSessionUserId(request) + "","ex*10*02");
		String db_rightType = "";
		String db_defineOrgs = "";
		// Only the first scope row is read, as [rightType, defineOrgs]; with no row both stay "",
		// and hasUpdTaskAuth then returns false.
		if(right_list!=null && right_list.size()>0){
			Object[] _obj = (Object[]) right_list.get(0);
			db_rightType = _obj[0] + "";
			db_defineOrgs = _obj[1] + "";
		}

		//查询是否有催办权限
		List right_list1 = new ManagerBD().getRightScope(CommonUtils.getSessionUserId(request) + "","ex*10*03");
		String cb_rightType = "";
		String cb_defineOrgs = "";
		if(right_list1!=null && right_list1.size()>0){
			Object[] _obj = (Object[]) right_list1.get(0);
			cb_rightType = _obj[0] + "";
			cb_defineOrgs = _obj[1] + "";
		}
		//查询是否有催询权限
		List right_list2 = new ManagerBD().getRightScope(CommonUtils.getSessionUserId(request) + "","ex*10*05");
		String cx_rightType = "";
		String cx_defineOrgs = "";
		if(right_list2!=null && right_list2.size()>0){
			Object[] _obj = (Object[]) right_list2.get(0);
			cx_rightType = _obj[0] + "";
			cx_defineOrgs = _obj[1] + "";
		}

		// A null query result ends in an empty list, not null.
		list1 = new ArrayList();
		UnionTaskBD utBD = new UnionTaskBD();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				// Ten slots follow the query columns: +0 source name, +1 end date, +2 days label,
				// +3 status label, +4 completion date, +5 overdue flag, +6 feedback count, +7 to
				// +9 the flags for the "ex*10*02", "ex*10*03" and "ex*10*05" rights.
				Object[] __obj = new Object[obj.length + 10];
				for (int j = 0; j < obj.length; j++) {
					__obj[j] = obj[j];
				}
				// The bjly column is used as the task-source id; a null value is sent as the text
				// "null".
				com.cytenia.ezoffice.urge.po.UnionTaskFrom utaskfrom = utBD.loadUnionTaskFrom(obj[2]+"");

				Calendar beginDate = Calendar.getInstance();
				Calendar endDate = Calendar.getInstance();

				if(obj[4]!=null) beginDate.setTime((Date)obj[4]);
				if(obj[5]!=null) endDate.setTime((Date)obj[5]);

				Date endDate1 = (Date)obj[5];
				Date thisDate = new Date();

				DateUtils dateutils = new DateUtils();
				String strlevelDay = "";


				//如果截止日期和当前日期是同一天，则显示剩0天
				String strthisDate = dateutils.convertDateToString("yyyyMMdd", thisDate);
				// An end date on today's calendar day always shows 剩0天, whatever the time of day.
				// Otherwise a non-negative distance is shown plus one: a distance of 2 reads 剩3天.
				// A negative distance is shown as overdue: -4 reads 超4天. No end date shows nothing.
				if(endDate1!=null){
					long levelDay = dateutils.getDistinceDay(thisDate,endDate1);
					String strendDate1 = dateutils.convertDateToString("yyyyMMdd", endDate1);
					if(strthisDate.equals(strendDate1)){
						strlevelDay = "剩0天";
					}else if(levelDay >= 0){
						strlevelDay = "剩"+(levelDay+1)+"天";
					}else{
						levelDay = levelDay * -1;
						strlevelDay = "超"+levelDay+"天";
					}
				}

				__obj[obj.length] = utaskfrom.getName();
				if (obj[5] != null) {
					__obj[obj.length + 1] = (new SimpleDateFormat("yyyy年MM月dd日"))
															.format((Date) obj[5]);
				} else {
					__obj[obj.length + 1] = "";
				}
				//如果是已经办结的，不需要显示距离截止日期的天数
				if(obj[6]==null || "-1".equals(obj[6].toString())){
					__obj[obj.length + 2] = strlevelDay;
				}else{
					__obj[obj.length + 2] = "";
				}
				// Only status "1" reads 办结; null, "-1" or any other value reads 未办结.
				if (obj[6] != null && "1".equals(obj[6].toString())) {
					__obj[obj.length + 3] = "办结";
				} else {
					__obj[obj.length + 3] = "未办结";
				}
				if (obj[7] != null) {
					__obj[obj.length + 4] = (new SimpleDateFormat("yyyy年MM月dd日"))
															.format((Date) obj[7]);
				} else {
					__obj[obj.length + 4] = "";
				}
				//判断截止时间是否是今天，因为如果截止时间就是今天的，那么不用截止时间到了 就过期了（只有大于一天才算过期）
				if (obj[5] != null && !"null".equals("" + obj[5]) && !"".equals(obj[5])) {
					String _strendDate = dateutils.convertDateToString("yyyyMMdd", (Date)obj[5]);
					long _levelDay = dateutils.getDistinceDay(thisDate,(Date)obj[5]);
					if(strthisDate.equals(_strendDate)){
						__obj[obj.length + 5] = "否";//是否过期
					}else{
						if(_levelDay < 0){
							__obj[obj.length + 5] = "是";//是否过期
						}else{
							__obj[obj.length + 5] = "否";//是否过期
						}
					}
				}

				// Each row costs one more bean call on a fresh instance, besides the task-source
				// load above.
				__obj[obj.length + 6] = new UnionTaskBD().getPressFeedback(obj[0].toString());

				//判断办结权限
				if(hasUpdTaskAuth(CommonUtils.getSessionUserId(request)+"",CommonUtils.getSessionOrgIdString(request)+"",CommonUtils.getSessionOrgId(request)+"",db_rightType,db_defineOrgs,CommonUtils.getSessionDomainId(request)+"",obj[9]+"",obj[10]+"")){
					__obj[obj.length + 7] = "1";
				}else{
					__obj[obj.length + 7] = "0";
				}
				//判断催办权限
				if(hasUpdTaskAuth(CommonUtils.getSessionUserId(request)+"",CommonUtils.getSessionOrgIdString(request)+"",CommonUtils.getSessionOrgId(request)+"",cb_rightType,cb_defineOrgs,CommonUtils.getSessionDomainId(request)+"",obj[9]+"",obj[10]+"")){
					__obj[obj.length + 8] = "1";
				}else{
					__obj[obj.length + 8] = "0";
				}
				//判断催询权限
				if(hasUpdTaskAuth(CommonUtils.getSessionUserId(request)+"",CommonUtils.getSessionOrgIdString(request)+"",CommonUtils.getSessionOrgId(request)+"",cx_rightType,cx_defineOrgs,CommonUtils.getSessionDomainId(request)+"",obj[9]+"",obj[10]+"")){
					__obj[obj.length + 9] = "1";
				}else{
					__obj[obj.length + 9] = "0";
				}
				list1.add(__obj);
			}
			return list1;
		}
		return list1;
	}

	/**
	 * Decides a right by its type: "0" allows every record; "1" only the record creator; "2"
	 * records whose org string contains the user's org id string; "3" records of the user's own
	 * org; "4" orgs listed in defineOrgs. Any other type, including "", returns false.
	 */
	public boolean hasUpdTaskAuth(String userId, String orgIdString,
			String orgId, String rightType, String defineOrgs, String domainId,
			String infoEmp, String infoOrg) {
		boolean retFlag = false;
		if ("0".equals(rightType)) {
			return true;
		}
		if ("1".equals(rightType)) {
			if (infoEmp != null && userId.equals(infoEmp)) {
				retFlag = true;
			} else {
				retFlag = false;
			}
			return retFlag;
		} else if ("2".equals(rightType)) {
			// An empty infoOrg leaves retFlag false without a database read.
			if (infoOrg != null && !"".equals(infoOrg)) {
				String thisorgstr = getOrgstrByOrgid(infoOrg);
				if (thisorgstr.indexOf(orgIdString) != -1) {
					retFlag = true;
				} else {
					retFlag = false;
				}
			}
			return retFlag;
		} else if ("3".equals(rightType)) {
			if (infoOrg != null && orgId.equals(infoOrg)) {
				retFlag = true;
			} else {
				retFlag = false;
			}
			return retFlag;
		} else if ("4".equals(rightType)) {
			// The org id must appear wrapped in asterisks: defineOrgs "*5**9*" with infoOrg "9"
			// matches "*9*", so the result is true.
			if (infoOrg != null &&
					defineOrgs.indexOf("*" + infoOrg + "*")
					> -1) {
				retFlag = true;
			} else {
				retFlag = false;
			}
			return retFlag;
		}
		return retFlag;
	}

	/**
	 * Reads orgidstring for one org and reshapes it with splitOrgIdString using "$" and "_". A
	 * missing row or a failed read or parse leaves "", which is still passed to splitOrgIdString.
	 */
	private String getOrgstrByOrgid(String orgid) {
		DbOpt dbopt = null;
		String orgstr = "";
		try {
			dbopt = new DbOpt();
			// the id is parsed as a number so that nothing else reaches the SQL text
			ResultSet rs = dbopt
					.executeQuery("select orgidstring from org_organization where org_id="
							+ Long.parseLong(orgid.trim()));
			if (rs.next()) {
				orgstr = rs.getString(1);
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Close runs in finally so the connection is released even when the query throws; its
			// own error is printed and ignored.
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		StringSplit ss = new StringSplit();
		orgstr = ss.splitOrgIdString(orgstr, "$", "_");
		return orgstr;
	}
}
