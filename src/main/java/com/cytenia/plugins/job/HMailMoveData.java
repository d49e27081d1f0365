/*
 * Moves mail to history storage at most once per day. When oa_mail_h_log has no row for today, the
 * current hour equals mailset_time and mailset_use is "1", the job logs today's date. It then
 * calls InnerMailBD.moveData with mailset_day. Any failure while reading the settings is printed
 * and skips the move.
 */
package com.cytenia.plugins.job;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * 此类是个后台定时器，对历史邮件进行数据移动优化数据库的定时任务设计
 */

public class HMailMoveData implements Job {
    public void execute(JobExecutionContext context) throws JobExecutionException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH");
        Calendar cal = Calendar.getInstance();
        String nowdate = sdf.format(cal.getTime()); // 当前日期
        String nowhour = sdf1.format(cal.getTime());
        boolean noMove = false;
        DbOpt dbopt = null;
        String mailSetDay = "";
        String mailSetTime = "";
        try {
            dbopt = new DbOpt();
            String maillogtime = dbopt.executeQueryToStr("select maillog_time from oa_mail_h_log where maillog_time ='"
                    + nowdate + "'");
            //判断数据库日志表中今天的记录是否可以执行
            String[][] res1 = dbopt.executeQueryToStrArr2(
                    "select mailset_day,mailset_time,mailset_use from oa_mail_h_set", 3);
            // Only the first settings row is read. With no row the access throws, and the catch
            // skips the move.
            mailSetDay = res1[0][0];
            mailSetTime = res1[0][1];
            String mailsetuse = res1[0][2];
            // mailset_time is compared as an hour of day, e.g. "02" equals hour 2. The job must
            // fire within that hour or no move happens that day.
            if ("".equals(maillogtime) && Integer.parseInt(nowhour) == Integer.parseInt(mailSetTime)
                    && "1".equals(mailsetuse)) {
                // Today's date is logged before the move, so later runs that day skip it even if
                // the move fails.
                dbopt.executeUpdate("insert into oa_mail_h_log(maillog_time) values('" + nowdate + "')");
                noMove = true;
            }
            dbopt.close();
        } catch (Exception e) {
            System.out.println("HMailMoveData error on execute:" + e.getMessage());
        } finally {
            try {
                dbopt.close();
            } catch (SQLException e1) {
                //ignore
            }
        }
        // The move runs after the connection is closed, and its exceptions reach Quartz uncaught.
        if (noMove) {
            System.out.println("开始移动邮件到历史邮件。。。。");
            InnerMailBD innermailBD = new InnerMailBD();
            innermailBD.moveData(mailSetDay);
            System.out.println("移动完毕！");
        }

    }

}
