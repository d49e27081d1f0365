/*
 * Sends an internal mail about each overdue task and stores a record for it. The job reads
 * positional rows from RdCbdbBD.getOverTaskTx(). For each row it builds a view link, joins the
 * owner and participant ids into one recipient string and mails them through InnerMailBD. It then
 * saves a record through saveRwyqjl whether or not a mail went out. No state carries from one row
 * to the next.
 */
package com.cytenia.plugins.job;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.rd.cbdb.bd.RdCbdbBD;

import java.util.List;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * 任务超期提醒
 */
public class CbdbOverTaskTx implements Job {

    public CbdbOverTaskTx() {
    }

    public void execute(JobExecutionContext context) throws JobExecutionException {
        RdCbdbBD rdCbdbBD = new RdCbdbBD();
        InnerMailBD mailBD = new InnerMailBD();
        List list = rdCbdbBD.getOverTaskTx();

        String mailToId = "";
        String mailToName = "";
        String tempUrl = "";
        String tqts = "";

        //用于邮件内容
        String linkcontent = "";
        // A null or empty result does nothing. Each row is an Object[] read by index, as listed
        // below.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Object[] obj = (Object[]) list.get(i);

                // 0  taskid
                // 1  taskname
                // 2  taskfzrid
                // 3  taskfzrname
                // 4  taskcyrids
                // 5  taskcyrname
                // 6  fkzqtype
                // 7  fkzqdate
                // 9  task_Rootid根id
                // 10 sfdqfk
                // 11 taskbegindate
                // 12 taskenddate
                // 13 depid
                // 14 DEPNAME

                String id = obj[0] == null ? "" : obj[0] + "";
                String taskname = obj[1] == null ? "" : obj[1] + "";
                // 用于邮件发送
                String taskfzrid = obj[2] == null ? "" : obj[2] + "";
                String taskfzrname = obj[3] == null ? "" : obj[3] + "";
                String taskcyrids = obj[4] == null ? "" : obj[4] + "";
                String taskcyrname = obj[5] == null ? "" : obj[5] + "";

                String fkzqtype = obj[6] == null ? "" : obj[6].toString().trim();
                String fkzqDate = obj[7] == null ? "" : obj[7].toString().trim();
                String sfdqfk = obj[10] == null ? "" : obj[10].toString().trim();

                String taskbegindate = obj[11] == null ? "" : obj[11] + "";
                String taskendDate = obj[12] == null ? "" : obj[12] + "";


                // The department id defaults to "0" rather than "" when null, and is passed as-is
                // to saveRwyqjl.
                String taskdepid = obj[13] == null ? "0" : obj[13] + "";
                String taskdepname = obj[14] == null ? "" : obj[14] + "";

                // obj[9] is replaced in the array so the link gets an empty taskidstring instead
                // of the text "null".
                obj[9] = obj[9] == null ? "" : obj[9].toString();
                // 获取主题连接
                tempUrl = "cbdbUtil!getTaskInfo.action?taskId=" + obj[0] + "&viewType=view&taskidstring=" + obj[9];

                // The owner id is wrapped in dollar signs, e.g. "12" becomes "$12$". Participant
                // ids are then appended exactly as stored.
                if (!CommonUtils.isEmpty(taskfzrid)) {
                    taskfzrid = "$" + taskfzrid + "$";
                }

                // 参与人信息
                if (!CommonUtils.isEmpty(taskcyrids)) {
                     // With no owner id, the recipients are the participants alone. Names are
                     // joined with a comma, so owner "A" and participants "B,C" give "A,B,C", and
                     // an empty owner gives ",B,C".
                     taskfzrid += taskcyrids;
                     taskfzrname += "," + taskcyrname;
                }

                // flag stays false when there is no recipient, because no mail is sent.
                boolean flag = false;
                if (!CommonUtils.isEmpty(taskfzrid)) {
                    // The task name is escaped so markup characters in it show as text inside the
                    // link.
                    linkcontent = "您的任务" + "  <a href=\"" + tempUrl + "\">" + escapeHtml(taskname) + "</a>" + " 超期 ";

                    flag = mailBD.sendInnerMail("任务超期提醒", linkcontent, "系统", Long
                            .valueOf("0"), taskfzrid, taskfzrname, "0");
                }

                //添加任务延期记录
                boolean rwyqjl = rdCbdbBD.saveRwyqjl(taskname, taskdepname, taskfzrname, taskendDate, taskbegindate,
                        obj[2] == null ? "0" : obj[2] + "", taskdepid);
                // The record saved just above receives the raw owner id from obj[2] (or "0"), not
                // the dollar-wrapped recipient string.
                System.out.println("任务超期提醒::CbdbOverTaskTx::flag==" + flag + "==任务延期记录===" + rwyqjl);

            }
        }
    }

    /**
     * Replaces the five HTML-special characters with entities, e.g. "a<b & c" becomes "a&lt;b
     * &amp; c". A null argument would throw, but taskname is never null because it defaults to "".
     */
    private static String escapeHtml(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
