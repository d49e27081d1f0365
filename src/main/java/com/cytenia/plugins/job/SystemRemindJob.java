/*
 * Quartz job that rebuilds the oa_system_remind summary table. It deletes every row, then inserts
 * one row per employee whose userisdeleted is 0, holding the employee ID and four counts from
 * correlated subqueries. The INSERT…SELECT text is chosen by a substring test on DbOpt.dbtype, and
 * the single DbOpt is closed in finally whether or not the statements succeed.
 */
package com.cytenia.plugins.job;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SystemRemindJob implements Job {
	private static Logger logger = Logger.getLogger(SystemRemindJob.class.getName());
	
	public void execute(JobExecutionContext context) throws JobExecutionException {
		String sql = "";
		DbOpt dbOpt = new DbOpt();
		// Any dbtype containing "sqlserver" takes this branch; the insert names no columns, so the
		// table's column order must match the five selected values.
		if(DbOpt.dbtype.indexOf("sqlserver") != -1){
			sql += " insert into oa_system_remind select e.emp_id, ";
			// First count: unread (NOTREAD = 1) mail rows with status 0, 1, 3 or 5 whose mail_id
			// joins to an Oa_Mailinterior record.
			sql += "  (select count(m.mailuser_id) from EZOFFICE.oa_mail_user m,EZOFFICE.Oa_Mailinterior a where ((m.mailstatus=0 or m.mailstatus=1 or m.mailstatus=3 or m.mailstatus=5) and m.NOTREAD = 1) and m.mail_id is not null and m.mail_id=a.mail_id and m.emp_id = e.emp_id), ";
			// Then come three counts of list-controlled work items: status 0 items, status 2 items
			// with workdelete 0, and status 0 items whose deadline is not -1 and whose deadline
			// date is already past.
			sql += "  (select count(w.wf_work_id) from EZOFFICE.wf_work w where w.workStatus = 0 and  w.wf_curEmployee_id = e.emp_id and w.workListControl = 1), ";
			sql += "  (select count(wf_work_id) from EZOFFICE.wf_work w2 where w2.workStatus = 2 and  w2.wf_curEmployee_id = e.emp_id and w2.workListControl = 1 and w2.workdelete=0), ";
			sql += "  (select count(wf_work_id) from EZOFFICE.wf_work w3 where w3.workStatus = 0 and w3.workDeadLine<>-1 and w3.wf_curEmployee_id = e.emp_id ";
			sql += "   and w3.workListControl = 1 and getDate() > w3.workDeadlineDate ) ";
			sql += "   from org_employee e where e.userisdeleted=0";
			
		}
		else if(DbOpt.dbtype.indexOf("mysql") != -1){
			// The MySQL form names the five target columns, drops the EZOFFICE prefix on wf_work
			// and uses now() for the current time.
			sql += "insert into oa_system_remind (userid,newmail,waitfile,waitread,maturefile) select e.emp_id, ";
			sql += " (select count(m.mailuser_id) from EZOFFICE.oa_mail_user m,EZOFFICE.Oa_Mailinterior a where ((m.mailstatus=0 or m.mailstatus=1 or m.mailstatus=3 or m.mailstatus=5) and m.NOTREAD = 1) and m.mail_id is not null and m.mail_id=a.mail_id and m.emp_id = e.emp_id), ";
			sql += " (select count(*) from wf_work w where w.workStatus = 0 and w.wf_curEmployee_id = e.emp_id and w.workListControl = 1), ";
			sql += " (select count(*) from wf_work w2 where w2.workStatus = 2 and w2.wf_curEmployee_id = e.emp_id and w2.workListControl = 1 and w2.workdelete=0 ), ";
			sql += " (select count(*) from wf_work w3 where w3.workStatus = 0 and w3.workDeadLine<>-1 and w3.wf_curEmployee_id = e.emp_id ";
			sql += "  and w3.workListControl = 1 and now() > w3.workDeadlineDate ) ";
			sql += "  from org_employee e where e.userisdeleted=0";
		}
		else{
			// Any other dbtype gets Oracle-style syntax: the first column takes
			// SEQ_SYS_REMIND.NEXTVAL and sysdate supplies the current time.
			sql += "insert into oa_system_remind select SEQ_SYS_REMIND.NEXTVAL,e.emp_id, ";
			sql += " (select count(m.mailuser_id) from EZOFFICE.oa_mail_user m,EZOFFICE.Oa_Mailinterior a where ((m.mailstatus=0 or m.mailstatus=1 or m.mailstatus=3 or m.mailstatus=5) and m.NOTREAD = 1) and m.mail_id is not null and m.mail_id=a.mail_id and m.emp_id = e.emp_id), ";
			sql += " (select count(w.wf_work_id) from EZOFFICE.wf_work w where w.workStatus = 0 and  w.wf_curEmployee_id = e.emp_id and w.workListControl = 1), ";
			sql += " (select count(wf_work_id) from EZOFFICE.wf_work w2 where w2.workStatus = 2 and  w2.wf_curEmployee_id = e.emp_id and w2.workListControl = 1 and w2.workdelete=0 ), ";
			sql += " (select count(wf_work_id) from EZOFFICE.wf_work w3 where w3.workStatus = 0 and w3.workDeadLine<>-1 and w3.wf_curEmployee_id = e.emp_id ";
			sql += "  and w3.workListControl = 1 and sysdate > w3.workDeadlineDate ) ";
			sql += "  from org_employee e where e.userisdeleted=0";
		}
		try{
			logger.debug("SystemRemindJob start...");
			// The delete runs before the insert so each run replaces the previous snapshot instead
			// of adding to it.
			dbOpt.executeUpdate("delete from oa_system_remind");
			dbOpt.executeUpdate(sql);
			logger.debug("SystemRemindJob end.");
		}
		catch(Exception e){
			// Errors are printed and logged together with the SQL and are not rethrown, so the job
			// returns normally to Quartz.
			e.printStackTrace();
			System.out.println("SystemRemindJob error on execute:"+e.getMessage());
			logger.debug("SystemRemindJob error on execute:"+e.getMessage());
			logger.debug("sql:"+sql);
		}
		finally{
			try {
				dbOpt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
