/*
 * Moves old security log rows of domain 0 into security_history_log. It reads the enable flag,
 * retention days and run hour from org_domain, and acts only when the flag is "1" and the current
 * hour equals the run hour. Old rows are first marked status '1', then copied, then deleted by
 * that same status, so the copy and the delete act on the same marked set.
 */
package com.cytenia.plugins.job;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * 
 * 系统日志定时器
 * 按参数设置，将旧的系统日志移到历史日志表中
 * 
 */
public class LogJob implements Job {
	
	public void execute(JobExecutionContext context) throws JobExecutionException {
		String domainId = "0"; //此处作单域处理
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Gives the two-digit hour of day, 00 to 23, which is compared numerically with the
		// configured run hour.
		SimpleDateFormat sdf1 = new SimpleDateFormat("HH"); 
		Calendar cal = Calendar.getInstance();
		sdf.format(cal.getTime());
		String nowhour = sdf1.format(cal.getTime());
		
		DbOpt dbopt = null;
		String historyLog = "";//是否启用历史日志转移
		String logSaveDays = "";//日志保留天数
		String logRunHour = "";//时点执行
		try {
			dbopt = new DbOpt();
			String[][] res1 = dbopt
					.executeQueryToStrArr2(
							"select ishistorylog,historylog_days,historylog_runhours"
									+" from org_domain where domain_id="
									+ domainId, 3);
			historyLog = res1[0][0];
			logSaveDays = res1[0][1];//保存天数
			logRunHour = res1[0][2];//执行时间点
			if ("1".equals(historyLog)) {// 移动日志
				// Only the hour is compared, so every run inside that hour repeats the move for
				// whatever rows qualify at that moment.
				if (Integer.parseInt(nowhour) == Integer.parseInt(logRunHour)) {
					String sql0 = "";
					// For example, keeping 30 days moves everything up
					// to 23:59:59 of the day 30 days back.
					cal.add(Calendar.DATE, -Integer.parseInt(logSaveDays));
					String oldDate = sdf.format(cal.getTime());
					String where ="";
					String databaseType =SystemCommon.getDatabaseType();
					// MySQL compares against a string literal; any other database type converts
					// the string with the EZOFFICE.FN_STRTODATE function.
					if(databaseType.indexOf("mysql")>=0){
						where=" and oprstarttime <= '"+oldDate+" 23:59:59' ";
					}else {
						where=" and oprstarttime <= EZOFFICE.FN_STRTODATE('"+oldDate+" 23:59:59','L') ";
					}
					where+=" and (status<>'1' or status is null)";
					System.out.println("-->移动历史日志开始...");
					// Rows already at status '1' are excluded from marking, but the insert and
					// delete that follow take every status '1' row in the domain.
					sql0 = "update security_log set status='1' where domain_id="+ domainId+where;
					dbopt.executeUpdate(sql0);// 更新旧数据
					String hsql = "";// 移动到历史日志表中
					hsql = "insert into security_history_log"
							+ " select * from security_log where status='1' and domain_id="+ domainId;
					dbopt.executeUpdate(hsql);
					// The delete runs after the insert, so no marked row is removed before it has
					// been copied.
					sql0 = "delete from security_log where status='1' and domain_id="
							+ domainId;
					dbopt.executeUpdate(sql0);// 删除log表中的旧数据
					System.out.println("-->移动历史日志结束.");
					
				}
				
			}
			dbopt.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("LogJob error on execute:"+e.getMessage());
		}finally{
			try{
				dbopt.close();
			}catch(SQLException e2){};
		}
	}

}
