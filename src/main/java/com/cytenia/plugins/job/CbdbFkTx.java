/*
 * Sends task feedback reminders as internal mail on a Quartz schedule, in two passes. The first
 * pass selects cbdb_task rows that are flagged active, not yet due, reminder on, and running
 * today. It builds the recipient ids and names and then, by cycle type, decides whether today is a
 * reminder day. The second pass sends every one-time reminder that RdCbdbBD.getOnceTaskTx returns.
 * The first pass's exceptions are caught and printed, so the second pass still runs; the second
 * pass has no catch. rtx and message are alternative channels that take the same "$id$" recipient
 * form.
 */
package com.cytenia.plugins.job;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.message.action.ModelSendMsg;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.vo.usermanager.UserPO;
import com.cytenia.rd.cbdb.bd.RdCbdbBD;

import java.io.BufferedReader;
import java.io.Reader;
import java.sql.Clob;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class CbdbFkTx implements Job {

    private static Logger logger = Logger.getLogger(CbdbFkTx.class.getName());

    @SuppressWarnings("unchecked")
    public void execute(JobExecutionContext context) throws JobExecutionException {
        System.out.println("=============定时提醒开始============");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String nowStr = sdf.format(calendar.getTime());
        // convert(...,date) compares whole days, so a task is picked on its begin day and on its
        // end day too. The select order fixes the row indexes used below: 0 id, 1 name, 2 owner
        // id, 3 owner name, 4 participant ids, 5 participant names, 6 cycle type, 7 cycle days, 8
        // lead days, 9 taskidstring.
        String sql = ("select id,taskname,taskfzrid,taskfzrname,taskcyrids,taskcyrname,fkzqtype,fkzqdate,tqts "
                + " ,taskidstring  from cbdb_task where tasksfyx = '1' and sfdqfk = '0' " + " and   txkg='1' "
                + " and convert(taskbegindate,date)<=convert('" + nowStr + "',date)" + " and convert('" + nowStr
                + "',date)<=convert(taskendDate,date) ");
        // Left empty because today's date is written into the SQL text rather than bound.
        Map varMap = new HashMap();
        Dbutil db = new Dbutil();

        try {

            // Each row comes back as an Object[] in the select's column order.
            List<Object[]> list = db.getDataListBySQL(sql, varMap);
            String mailToId = "";
            String mailToName = "";
            String tempUrl = "";
            String tqts = "";
            String linkcontent = "";
            if (!CommonUtils.isEmpty(list)) {

                for (int i = 0; i < list.size(); i++) {
                    Object[] obj = list.get(i);
                    // String concatenation turns a null into "null", and "null" matches none of
                    // the cycle branches below, so that row sends nothing.
                    String type = obj[6] + "";

                    String cyrids = "";
                    if (!CommonUtils.isEmpty(obj[4])) {
                        // Columns 4 and 5 come back as Clob, or as text where the driver reads them so.
                        cyrids = obj[4] instanceof Clob ? ClobToString((Clob) obj[4]) : obj[4].toString();
                    }
                    // The owner id is wrapped as "$id$" and the participant ids are appended as
                    // stored. For example, owner 3 with participants "$5$$6$" gives "$3$$5$$6$",
                    // the form that rtx and message unwrap.
                    mailToId = "$" + obj[2] + "$" + cyrids;

                    String cyrnames = "";
                    if (!CommonUtils.isEmpty(obj[5])) {
                        cyrnames = obj[5] instanceof Clob ? ClobToString((Clob) obj[5]) : obj[5].toString();
                    }
                    // With no participants this leaves a trailing comma, for example "Li,".
                    mailToName = (obj[3] + "," + cyrnames);

                    // Replaced in the row itself so the URL gets an empty taskidstring instead of
                    // "null".
                    obj[9] = obj[9] == null ? "" : obj[9].toString();
                    tempUrl = "cbdbUtil!getTaskInfo.action?taskId=" + obj[0] + "&viewType=view&taskidstring=" + obj[9];

                    // A missing lead-day count means no lead, so the reminder falls on the cycle
                    // day itself.
                    if (CommonUtils.isEmpty(obj[8])) {
                        tqts = "0";
                    } else {
                        tqts = obj[8].toString();
                    }
                    System.out.println("=====提前天数=====" + tqts);

                    // Cycle type "0" reminds on every day the task is selected, with no further
                    // date test.
                    if (type.trim().equals("0")) {
                        linkcontent = "请您今天对 " + " <a href=\"" + escapeHtml(tempUrl) + "\">" + escapeHtml(obj[1]) + "</a>" + " 进行反馈 ";

                        sendMail("任务反馈提醒", linkcontent, mailToId, mailToName);

                    } else if (type.trim().equals("1")) {

                        Calendar weekCalendar = Calendar.getInstance();
                        // setFirstDayOfWeek does not change what DAY_OF_WEEK returns, so the
                        // renumbering below is still needed.
                        weekCalendar.setTime(new java.util.Date(System.currentTimeMillis()));
                        weekCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                        // 当前是几 (1 - 7) 其中 1 表示周日
                        int dayOfWeek = weekCalendar.get(Calendar.DAY_OF_WEEK);
                        // Renumbered so Monday is 1 and Sunday is 7, as in fkzqdate.
                        dayOfWeek = dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;

                        String fkzqDate = "";
                        // With no stored days the weekly cycle defaults to Monday, which is 1.
                        if (CommonUtils.isEmpty(obj[7])) {
                            fkzqDate = "1";
                        } else {
                            fkzqDate = obj[7].toString();
                        }

                        // The cycle days are a comma list such as "1,4". Each entry is tested on
                        // its own, so one task can send more than one mail on the same day.
                        String[] date = fkzqDate.split(",");
                        String weekName = "";

                        for (int j = 0; j < date.length; j++) {
                            if (!CommonUtils.isEmpty(date[j])) {
                                String rr = date[j].trim();
                                System.out.println("rr===========" + rr);
                                // A non-numeric entry throws NumberFormatException. The catch
                                // below then ends the first pass for this row and for every row
                                // after it.
                                int newdate = Integer.parseInt(rr);
                                System.out.println("newdate===========" + newdate);
                                // A number outside 1 to 7 leaves weekName as it was. Such a number
                                // also cannot meet the test below for a lead of 0 to 6 days, since
                                // a difference of 7 or more never equals tqts mod 7.
                                switch (newdate) {
                                    case 1:
                                        weekName = "一";
                                        break;
                                    case 2:
                                        weekName = "二";
                                        break;
                                    case 3:
                                        weekName = "三";
                                        break;
                                    case 4:
                                        weekName = "四";
                                        break;
                                    case 5:
                                        weekName = "五";
                                        break;
                                    case 6:
                                        weekName = "六";
                                        break;
                                    case 7:
                                        weekName = "日";
                                        break;

                                }

                                // The mail is sent when the stored number minus today's day
                                // number (Monday 1, Sunday 7) equals tqts mod 7. For example,
                                // tqts 8 gives 1, so stored 4 matches on day 3. A negative difference never
                                // matches a non-negative offset.
                                int tqtsMod = Integer.parseInt(tqts) % 7;
                                if (newdate - dayOfWeek == tqtsMod) {
                                    linkcontent = "请您在本周" + weekName + "对 " + " <a href=\"" + escapeHtml(tempUrl) + "\">" + escapeHtml(obj[1]) + "</a>" + " 进行反馈 ";
                                    sendMail("任务反馈提醒", linkcontent, mailToId, mailToName);

                                }
                            }
                        }

                    } else if (type.trim().equals("2")) {

                        // A fresh Calendar, so the year, month and day are today's.
                        Calendar monthCalendar = Calendar.getInstance();
                        int year = monthCalendar.get(Calendar.YEAR);
                        int month = monthCalendar.get(Calendar.MONTH) + 1;
                        int day = monthCalendar.get(Calendar.DAY_OF_MONTH);
                        // 获取本月最大天数
                        int days = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                        String fkzqDate = "";
                        if (CommonUtils.isEmpty(obj[7])) {
                            fkzqDate = "1";
                        } else {
                            fkzqDate = obj[7].toString();
                        }

                        // Only one day of the month is read here, unlike the weekly list. A
                        // non-numeric value is handled as in the weekly branch.
                        int whichday = Integer.parseInt(fkzqDate);
                        int offset = Integer.parseInt(tqts);

                        // The lead is reduced modulo the month's length. For example, a lead of 32
                        // in a 30-day month becomes 2.
                        offset = offset % days;

                        // A stored day past the month's end is moved to its last day. For example,
                        // day 31 in a 30-day month becomes 30, so with lead 2 the mail goes out on
                        // day 28.
                        if (whichday > days) {
                            whichday = days;
                        }
                        if ((whichday - day) == offset) {
                            linkcontent = "请您在本月（" + year + "-" + month + "-" + whichday + "）对 " + " <a href=\"" + escapeHtml(tempUrl) + "\">" + escapeHtml(obj[1])
                                    + "</a>" + " 进行反馈 ";
                            sendMail("任务反馈提醒", linkcontent, mailToId, mailToName);

                        }
                    }

                }

            }

        } catch (Exception e) {
            // Only the message is printed. The rest of the first pass is skipped, and the code
            // continues with the one-time reminders.
            System.out.println("定时提醒异常：" + e.getMessage());
        }

        System.out.println("=============定时提醒结束============");

        //一次性提醒任务
        RdCbdbBD rdCbdbBD = new RdCbdbBD();
        // Mail is sent straight through InnerMailBD, so the oa_mailremind setting that sendMail
        // checks does not apply to one-time reminders.
        InnerMailBD mailBD = new InnerMailBD();
        List list = rdCbdbBD.getOnceTaskTx();
        String mailToId = "";
        String mailToName = "";
        String tempUrl = "";
        String tqts = "";
        String linkcontent = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Object[] obj = (Object[]) list.get(i);
                // The rows follow the first query's layout for indexes 0 to 9 and add 10 to 13.
                // Index 13 is the reminder date shown in the message.
                String id = obj[0] == null ? "" : obj[0] + "";
                String taskfzrid = obj[2] == null ? "" : obj[2] + "";
                String taskfzrname = obj[3] == null ? "" : obj[3] + "";
                String taskcyrids = obj[4] == null ? "" : obj[4] + "";
                String taskcyrname = obj[5] == null ? "" : obj[5] + "";
                String fkzqtype = obj[6] == null ? "" : obj[6].toString().trim();
                String fkzqDate = obj[7] == null ? "" : obj[7].toString().trim();
                String sfdqfk = obj[10] == null ? "" : obj[10].toString().trim();
                String taskbegindate = obj[11] == null ? "" : obj[11] + "";
                String taskendDate = obj[12] == null ? "" : obj[12] + "";
                String onceTxrq = obj[13] == null ? "" : obj[13] + "";

                obj[9] = obj[9] == null ? "" : obj[9].toString();
                tempUrl = "cbdbUtil!getTaskInfo.action?taskId=" + obj[0] + "&viewType=view&taskidstring=" + obj[9];

                // The owner is wrapped as "$id$" only when present. With no owner, the recipient
                // string is the participant ids alone.
                if (!CommonUtils.isEmpty(taskfzrid)) {
                    taskfzrid = "$" + taskfzrid + "$";
                }
                // Participants are added only when their ids exist. Their names are then
                // comma-joined onto the owner's name, for example "Li,Wang".
                if (!CommonUtils.isEmpty(taskcyrids)) {
                    taskfzrid += taskcyrids;
                    taskfzrname += "," + taskcyrname;
                }

                boolean flag = false;
                // Without any recipient id no mail is sent, and flag stays false for the log line.
                if (!CommonUtils.isEmpty(taskfzrid)) {
                    linkcontent = "请您在（" + escapeHtml(onceTxrq) + "）对 " + " <a href=\"" + escapeHtml(tempUrl) + "\">" + escapeHtml(obj[1]) + "</a>" + " 进行反馈";
                    flag = mailBD.sendInnerMail("任务反馈提醒", linkcontent, "系统", Long.valueOf("0"), taskfzrid, taskfzrname, "0");
                }
                System.out.println("定时邮件提醒反馈::CbdbFkTx::flag==" + flag);
            }
        }

    }

    /**
     * 发送邮件提醒
     */
    public boolean sendMail(String title, String linkcontent, String mailtiId, String mailtoName) {
        System.out.println("邮件提醒start");
        // The reminder setting is read on every call, so a change to it takes effect on the next
        // run.
        SysSetupReader sysRed = SysSetupReader.getInstance();
        String sfMail = sysRed.getOa_mailremind("0");
        System.out.println("=====sfMail===========" + sfMail);

        boolean flag = false;
        // Only the value "1" enables mail. Any other value returns false without sending.
        if (sfMail.equals("1")) {
            InnerMailBD mailBD = new InnerMailBD();
            flag = mailBD.sendInnerMail(title, linkcontent, "系统", Long.valueOf("0"), mailtiId, mailtoName, "0");
            System.out.println("flag==============" + flag);
            System.out.println("邮件提醒end");
        }
        return flag;
    }

    /**
     * 即时通讯提醒
     */
    public boolean rtx(String mailToIds, String taskName) {
        System.out.println("即时通讯start");
        Realtimemessage realtimeMessage = new Realtimemessage();
        System.out.println("mailToIds==============" + mailToIds);
        // Unwraps the "$id$" list. For example, "$3$$5$" becomes "$3,5$" here and "3,5" after the
        // next step.
        mailToIds = mailToIds.replaceAll("\\$\\$", ",");
        System.out.println("mailToIds==============" + mailToIds);
        // Needs at least two characters, or substring throws. It assumes the string starts and
        // ends with "$".
        mailToIds = mailToIds.substring(1, mailToIds.length() - 1);
        System.out.println("mailToIds==============" + mailToIds);
        // Empty pieces are skipped in the loop below.
        String[] idstr = mailToIds.split(",");
        System.out.println("idstr[]==============" + idstr);
        UserBD userBD = new UserBD();
        boolean flag = false;
        SysSetupReader sysRed = SysSetupReader.getInstance();
        Boolean sfRTX = sysRed.hasRtxOnline("0");
        System.out.println("=====sfRTX===========" + sfRTX);
        // Notices go out only when the system reports RTX online. Otherwise flag stays false.
        if (sfRTX) {
            for (String id : idstr) {
                if (id != null && !id.trim().equals("")) {
                    UserPO po = userBD.getUserPO(Long.parseLong(id));
                    String receiverAccounts = po.getUserAccounts();
                    System.out.println("receiverAccounts==============" + receiverAccounts);
                    // flag is overwritten on each send, so the returned value reflects only the
                    // last recipient.
                    flag = realtimeMessage.sendNotify(receiverAccounts, "任务反馈提醒", taskName);
                    System.out.println("flag==============" + flag);
                }
            }
        }
        System.out.println("即时通讯end");
        return flag;
    }

    /**
     * 手机短信提醒
     */
    public void message(String ids, String contents, String mobile, String domainId) {
        System.out.println("短信提醒start");
        MessageBD messageBD = new MessageBD();
        // The "$id$" list is unwrapped the same way as in rtx, giving a comma list such as "3,5".
        ids = ids.replaceAll("\\$\\$", ",");
        ids = ids.substring(1, ids.length() - 1);
        System.out.println("ids==============" + ids);
        boolean flag = false;
        // Sending depends on the permission check for this module. The send result is only
        // printed.
        Boolean purviewOk = new ModelSendMsg().judgePurviewMessage("催办督办", "0");
        System.out.println("=====gggg2===========" + purviewOk);
        if (purviewOk) {
            flag = messageBD.modelSendMsg(ids, contents, mobile, domainId);
        }
        System.out.println("falg==============" + flag);
        System.out.println("短信提醒end");
    }

    /**
     * Escapes the five HTML-special characters so that task names and URLs can sit inside the
     * mail's anchor markup. A null value becomes the text "null".
     */
    private static String escapeHtml(Object value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Joins the Clob's lines with no separator, because readLine drops line endings. For example,
     * "a" newline "b" gives "ab". An empty Clob gives "".
     */
    public String ClobToString(Clob clob) throws Exception {

        String reString = "";
        Reader reader = clob.getCharacterStream();
        // 得到流
        BufferedReader br = new BufferedReader(reader);
        String line = br.readLine();
        StringBuffer sb = new StringBuffer();
        while (line != null) {
            // 执行循环将字符串全部取出付值给StringBuffer由StringBuffer转成STirng
            sb.append(line);
            line = br.readLine();
        }
        reString = sb.toString();
        return reString;

    }

}
