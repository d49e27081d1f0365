/*
 * Runs the SQL behind the task feedback pages and reminder jobs through one Dbutil, always with
 * named parameters bound in a varMap. Queries go through list and writes through execute, which
 * turn failures into an empty list or false. ids() expands comma-joined id strings into bound IN
 * lists, and the weekday and day helpers compute due dates as yyyy-MM-dd strings. withoutFeedback
 * with namesAndIds builds the $id$ and comma-joined name strings a reminder mail needs. Date
 * filters compare formatted strings, which works because yyyy-MM-dd sorts in the same order as the
 * dates it holds.
 */
package com.cytenia.rd.cbdb.bd;

import com.cytenia.common.db.Dbutil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Feedback on supervised tasks (cbdb_rwfk) as the RD pages and the reminder jobs use it: the
 * tasks due for a reminder, who has not given feedback yet, the dates feedback is due on, and the
 * records of overdue tasks and overdue feedback (cbdb_yqjl, jllx 1 and 2). Dates are
 * yyyy-MM-dd; user ids for mail are "$id$" strings, names are joined by commas. Failures are
 * logged and answered with false, an empty list or an empty map.
 */
public class RdCbdbBD {
	private static Logger logger = Logger.getLogger(RdCbdbBD.class.getName());

	/** The task columns the reminder jobs read by position; column 13 and 14 follow. */
	private static final String TASK_COLUMNS = "select id,taskname,taskfzrid,taskfzrname,taskcyrids,taskcyrname,fkzqtype,fkzqdate,tqts,"
			+ "taskidstring,sfdqfk,date_format(taskbegindate,'%Y-%m-%d'),date_format(taskenddate,'%Y-%m-%d'),";

	/** Valid tasks in hand whose reminders are on. */
	private static final String TASKS_IN_HAND = " from cbdb_task where tasksfyx='1' and taskzt='1' and txkg='1' ";

	/**
	 * One Dbutil per RdCbdbBD instance, shared by every query that instance runs.
	 */
	private final Dbutil dbutil = new Dbutil();

	private static String format(Date date) {
		// Creates a new SimpleDateFormat on each call, because an instance keeps formatting state
		// and cannot be shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	private static String today() {
		return format(new Date());
	}

	private List list(String sql, Map varMap) {
		try {
			return dbutil.getDataListBySQL(sql, varMap);
		} catch (Exception e) {
			logger.error(e.getMessage());
			return new ArrayList();
		}
	}

	private boolean execute(String sql, Map varMap) {
		try {
			dbutil.excuteBySQLWithVarMap(sql, varMap);
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return false;
		}
	}

	/**
	 * The placeholders of an IN list for ids joined by commas (":id0,:id1"), each bound in varMap
	 * to its number; none gives one that no row matches. A piece that is not a number throws.
	 */
	private static String ids(String ids, Map varMap) {
		// The list starts with :id0 bound to -1, so the IN clause is never empty. For "3,,5" the
		// result is ":id0,:id1,:id3" with id1=3 and id3=5. The numbers follow the piece positions,
		// so a blank piece leaves a gap.
		StringBuffer list = new StringBuffer(":id0");
		varMap.put("id0", Long.valueOf(-1));
		String[] pieces = ids.split(",");
		for (int i = 0; i < pieces.length; i++) {
			if (pieces[i].trim().length() > 0) {
				list.append(",:id").append(i + 1);
				varMap.put("id" + (i + 1), Long.valueOf(pieces[i].trim()));
			}
		}
		return list.toString();
	}

	/** The date of weekday day (1 Monday … 7 Sunday) in the week weeks from this one. */
	private static String weekday(int day, int weeks) {
		Calendar cal = Calendar.getInstance();
		// Calendar counts SUNDAY as 1 up to SATURDAY as 7, and this maps it to Monday 1 … Sunday
		// 7. On a Wednesday (3), getNextStrByWeek(1) adds 1 - 3 + 7 = 5 days and gives next
		// Monday, while getStrByWeek(7) adds 4 and gives this Sunday.
		int today = cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : cal.get(Calendar.DAY_OF_WEEK) - 1;
		cal.add(Calendar.DAY_OF_MONTH, day - today + 7 * weeks);
		return format(cal.getTime());
	}

	/** This week's date of weekday day (1 Monday … 7 Sunday). */
	public String getStrByWeek(int day) {
		return weekday(day, 0);
	}

	/** Next week's date of weekday day (1 Monday … 7 Sunday). */
	public String getNextStrByWeek(int day) {
		return weekday(day, 1);
	}

	/** This month's date of day day, or its last day in a shorter month. */
	public String getStrByDay(int day) {
		Calendar cal = Calendar.getInstance();
		// getActualMaximum caps the day at the month's length: asking for 31 in a 30-day month
		// gives the 30th, and in a 28-day February the 28th.
		cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
		return format(cal.getTime());
	}

	/** The members of an organisation: "name,name;$id$$id$", or "" when it has none. */
	public String getgwyByOrgId(String orgId) {
		Map varMap = new HashMap();
		// orgId must be a number. Long.valueOf throws before list() is reached, so that failure
		// goes to the caller. Users whose userisdeleted is not 0 are left out.
		varMap.put("orgId", Long.valueOf(orgId));
		List list = list("select e.emp_id,e.empname from org_employee e join org_organization_user ou on e.emp_id=ou.emp_id"
				+ " where ou.org_id=:orgId and e.userisdeleted=0 order by e.emp_id", varMap);
		Map map = namesAndIds(list);
		// Rows {3, A} and {5, B} give "A,B;$3$$5$". With no rows, the empty test returns ""
		// instead of a lone ";".
		return list.isEmpty() ? "" : map.get("empNames") + ";" + map.get("empIds");
	}

	/** Rows {id, name} as empIds "$id$$id$" and empNames "name,name". */
	private static Map namesAndIds(List rows) {
		StringBuffer ids = new StringBuffer();
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			// Each id is wrapped in $ with nothing between ids, while every name except the first
			// gets a comma before it.
			ids.append("$").append(row[0]).append("$");
			names.append(i > 0 ? "," : "").append(row[1]);
		}
		Map map = new HashMap();
		map.put("empIds", ids.toString());
		map.put("empNames", names.toString());
		return map;
	}

	/** The users with the given ids (joined by commas), as empIds and empNames for a mail. */
	public Map getEmpIdsAndNames(String ids) {
		// Blank input returns two empty strings without touching the database.
		if (ids == null || ids.trim().length() == 0) {
			return namesAndIds(new ArrayList());
		}
		Map varMap = new HashMap();
		return namesAndIds(list("select emp_id,empname from org_employee where emp_id in (" + ids(ids, varMap) + ") order by emp_id", varMap));
	}

	/** Deletes the feedbacks whose ids are joined by commas. */
	public boolean delTaskFk(String ids) {
		Map varMap = new HashMap();
		return execute("delete from cbdb_rwfk where id in (" + ids(ids, varMap) + ")", varMap);
	}

	/** Changes a feedback: the work done and planned, their attachments and the due date. */
	public boolean updateTaskFk(String bqgzwcqk, String bqfjfname, String bqfjsname, String xqgzap, String xqfjfname,
			String xqfjsname, String yfkrq, String id) {
		Map varMap = new HashMap();
		varMap.put("bqgzwcqk", bqgzwcqk);
		varMap.put("bqfjfname", bqfjfname);
		varMap.put("bqfjsname", bqfjsname);
		varMap.put("xqgzap", xqgzap);
		varMap.put("xqfjfname", xqfjfname);
		varMap.put("xqfjsname", xqfjsname);
		// Only the first ten characters, the yyyy-MM-dd part, are kept, so a value with a time
		// part is accepted. An empty or null value stores NULL. A malformed date makes
		// java.sql.Date.valueOf throw IllegalArgumentException before execute runs.
		varMap.put("yfkrq", yfkrq == null || yfkrq.length() == 0 ? null : java.sql.Date.valueOf(yfkrq.substring(0, 10)));
		varMap.put("id", Long.valueOf(id));
		return execute("update cbdb_rwfk set bqgzwcqk=:bqgzwcqk,bqfjfname=:bqfjfname,bqfjsname=:bqfjsname,xqgzap=:xqgzap,"
				+ "xqfjfname=:xqfjfname,xqfjsname=:xqfjsname,yfkrq=:yfkrq where id=:id", varMap);
	}

	/** Whether the user has given feedback on the task. */
	public boolean checkOnceTaskFk(String taskId, String userId) {
		Map varMap = new HashMap();
		varMap.put("taskId", Long.valueOf(taskId));
		varMap.put("userId", Long.valueOf(userId));
		return !list("select id from cbdb_rwfk where glrwid=:taskId and rwfkrid=:userId", varMap).isEmpty();
	}

	/**
	 * Whether the user has given the feedback due on yfkrq: on that day, or for a monthly cycle
	 * (type 2) in that month.
	 */
	public boolean checkDqTaskFk(String taskId, String userId, String fkzqType, String yfkrq) {
		Map varMap = new HashMap();
		varMap.put("taskId", Long.valueOf(taskId));
		varMap.put("userId", Long.valueOf(userId));
		// For a monthly cycle both sides are cut to yyyy-MM, so feedback due anywhere in that
		// month counts; otherwise the full day must match. yyfkrq must have at least the 7 or 10
		// characters taken.
		varMap.put("due", yfkrq.substring(0, "2".equals(fkzqType) ? 7 : 10));
		String due = "2".equals(fkzqType) ? "date_format(yfkrq,'%Y-%m')" : "date_format(yfkrq,'%Y-%m-%d')";
		return !list("select id from cbdb_rwfk where glrwid=:taskId and rwfkrid=:userId and " + due + "=:due", varMap).isEmpty();
	}

	/** Of the users ids (joined by commas), those without feedback on the task in the period. */
	private Map withoutFeedback(String taskId, String ids, String from, String to) {
		Map varMap = new HashMap();
		varMap.put("taskId", Long.valueOf(taskId));
		varMap.put("from", from);
		varMap.put("to", to);
		// The subquery drops rows with a NULL rwfkrid. In SQL, NOT IN over a list containing NULL
		// is never true, so one such row would leave no users at all. Feedback dates are compared
		// as yyyy-MM-dd strings, inclusive at both ends.
		return namesAndIds(list("select emp_id,empname from org_employee where emp_id in (" + ids(ids, varMap) + ") and emp_id not in (select rwfkrid"
				+ " from cbdb_rwfk where glrwid=:taskId and rwfkrid is not null and date_format(rwfkdate,'%Y-%m-%d') between :from and :to)"
				+ " order by emp_id", varMap));
	}

	/** For a one-time feedback due on dueDate: from that day on, the users who have given none. */
	public Map getOnceOverFkEmp(String taskId, String ids, String dueDate) {
		// The string comparison works on yyyy-MM-dd. Before the due date, or with a due date
		// shorter than ten characters, nobody is reported. From that day on, any feedback ever
		// given counts, since the bounds span every date.
		if (dueDate == null || dueDate.length() < 10 || today().compareTo(dueDate.substring(0, 10)) < 0) {
			return namesAndIds(new ArrayList());
		}
		return withoutFeedback(taskId, ids, "0000-00-00", "9999-12-31");
	}

	/** The users who have given no feedback on the task on day. */
	public Map getDqOverFkEmp1(String taskId, String ids, String day) {
		return withoutFeedback(taskId, ids, day, day);
	}

	/** The users who have given no feedback on the task between first and last. */
	public Map getDqOverFkEmp2(String taskId, String ids, String first, String last) {
		return withoutFeedback(taskId, ids, first, last);
	}

	/** Tasks in hand with reminders on, begun by today: columns 13 and 14 their department. */
	public List getOverFkTx() {
		Map varMap = new HashMap();
		varMap.put("today", today());
		// TASK_COLUMNS ends in a comma, so the appended columns sit at positions 13 and 14 of each
		// Object[] row (0 is id … 12 is the end date). The reminder jobs read them by those
		// positions.
		return list(TASK_COLUMNS + "taskdepid,taskdepname" + TASKS_IN_HAND + " and date_format(taskbegindate,'%Y-%m-%d')<=:today", varMap);
	}

	/** Tasks in hand with reminders on whose end date has passed: columns 13 and 14 their department. */
	public List getOverTaskTx() {
		Map varMap = new HashMap();
		varMap.put("today", today());
		// The comparison is strict, so a task ending today is not yet listed.
		return list(TASK_COLUMNS + "taskdepid,taskdepname" + TASKS_IN_HAND + " and date_format(taskenddate,'%Y-%m-%d')<:today", varMap);
	}

	/** Tasks in hand with a one-time reminder (sfdqfk 1) due today: column 13 that date. */
	public List getOnceTaskTx() {
		Map varMap = new HashMap();
		varMap.put("today", today());
		// Only the first ten characters of oncetxrq are compared, so a stored time part does not
		// stop today's match.
		return list(TASK_COLUMNS + "oncetxrq" + TASKS_IN_HAND + " and sfdqfk='1' and substr(oncetxrq,1,10)=:today", varMap);
	}

	/** Records an overdue task: its name, department, owner, end and begin date. */
	public boolean saveRwyqjl(String rwmc, String qtcs, String qtr, String blqx, String ksrq, String owner, String org) {
		return saveYqjl("1", rwmc, qtcs, qtr, blqx, ksrq, owner, org, null);
	}

	/** Records the users who gave no feedback on a task in time (empNames). */
	public boolean saveFkyqjl(String rwmc, String qtcs, String qtr, String blqx, String ksrq, String owner, String org, String empNames) {
		return saveYqjl("2", rwmc, qtcs, qtr, blqx, ksrq, owner, org, empNames);
	}

	private boolean saveYqjl(String jllx, String rwmc, String qtcs, String qtr, String blqx, String ksrq, String owner, String org,
			String wfkr) {
		Map varMap = new HashMap();
		varMap.put("rwmc", rwmc);
		varMap.put("qtcs", qtcs);
		varMap.put("qtr", qtr);
		varMap.put("blqx", blqx);
		varMap.put("ksrq", ksrq);
		varMap.put("owner", owner);
		varMap.put("org", org);
		// Overdue-task records (jllx 1) pass no names and store an empty wfkr; jlrq is the moment
		// of saving.
		varMap.put("wfkr", wfkr == null ? "" : wfkr);
		varMap.put("jllx", jllx);
		varMap.put("jlrq", new java.sql.Timestamp(System.currentTimeMillis()));
		return execute("insert into cbdb_yqjl (jllx,rwmc,qtcs,qtr,blqx,ksrq,owner,org,wfkr,jlrq) values (:jllx,:rwmc,:qtcs,:qtr,"
				+ ":blqx,:ksrq,:owner,:org,:wfkr,:jlrq)", varMap);
	}
}
