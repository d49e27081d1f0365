/*
 * Sends reminders, as internal mail on a Quartz schedule, to the people RdCbdbBD reports as
 * overdue on feedback. For each row of getOverFkTx it builds a comma list of owner and participant
 * ids. A row with sfdqfk "1" is checked against its end date; any other row is checked by cycle
 * type against today or against the current month's first and last day. For rows that are not
 * due-flagged, a record is saved through saveFkyqjl whenever the lookup returned any names.
 */
package com.cytenia.plugins.job;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.rd.cbdb.bd.RdCbdbBD;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class CbdbOverFkTx implements Job {

    @Override
    public void execute(JobExecutionContext arg0) throws JobExecutionException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar today = Calendar.getInstance();
        String nowStr = sdf.format(today.getTime());

        Calendar monthCal = Calendar.getInstance();
        // Adding zero months leaves the calendar in the current month. The next steps give the
        // first and last day, for example days 1 and 28 of a 28-day February.
        monthCal.add(Calendar.MONTH, 0);
        monthCal.set(Calendar.DAY_OF_MONTH, 1);
        String first = sdf.format(monthCal.getTime());
        monthCal.set(Calendar.DAY_OF_MONTH, monthCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        String last = sdf.format(monthCal.getTime());

        RdCbdbBD rdCbdbBD = new RdCbdbBD();
        InnerMailBD mailBD = new InnerMailBD();
        String mailToId = "";
        String mailToName = "";
        String tempUrl = "";
        String tqts = "";
        String linkcontent = "";
        Map<String, String> map = null;
        String empIds = "";
        String empNames = "";
        List list = rdCbdbBD.getOverFkTx();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Object[] obj = (Object[]) list.get(i);
                String id = obj[0] == null ? "" : obj[0] + "";
                String taskname = obj[1] == null ? "" : obj[1] + "";
                String taskfzrid = obj[2] == null ? "" : obj[2] + "";
                String taskfzrname = obj[3] == null ? "" : obj[3] + "";
                String taskcyrids = obj[4] == null ? "" : obj[4] + "";
                String fkzqtype = obj[6] == null ? "" : obj[6].toString().trim();
                String fkzqDate = obj[7] == null ? "" : obj[7].toString().trim();
                String sfdqfk = obj[10] == null ? "" : obj[10].toString().trim();
                String taskbegindate = obj[11] == null ? "" : obj[11] + "";
                String taskendDate = obj[12] == null ? "" : obj[12] + "";
                // The department id defaults to "0" rather than "", because it is passed on to
                // saveFkyqjl.
                String taskdepid = obj[13] == null ? "0" : obj[13] + "";
                String taskdepname = obj[14] == null ? "" : obj[14] + "";

                obj[9] = obj[9] == null ? "" : obj[9].toString();
                tempUrl = "cbdbUtil!getTaskInfo.action?taskId=" + obj[0] + "&viewType=view&taskidstring=" + obj[9];

                // Unlike CbdbFkTx, the ids here are joined with commas. For example, owner "3"
                // with participants "$5$$6$" gives "3,5,6".
                if (!com.cytenia.common.util.CommonUtils.isEmpty(taskcyrids)) {
                    taskcyrids = taskcyrids.replaceAll("\\$\\$", ",");
                    taskcyrids = taskcyrids.substring(1, taskcyrids.length() - 1);
                    taskfzrid += "," + taskcyrids;
                }

                boolean flag = false;
                // Cleared for each row so that the saveFkyqjl check below never sees names left
                // over from the previous row.
                empIds = "";
                empNames = "";
                if ("1".equals(sfdqfk)) {//判断反馈到期
                    // Due-flagged rows are checked against the task's end date instead of a cycle.
                    // This branch never saves a record.
                    map = rdCbdbBD.getOnceOverFkEmp(id, taskfzrid, taskendDate);
                    empIds = map.get("empIds");
                    empNames = map.get("empNames");
                    if (!com.cytenia.common.util.CommonUtils.isEmpty(empIds)) {
                        linkcontent = "请您今天对 " + " <a href=\"" + escapeHtml(tempUrl) + "\">" + escapeHtml(obj[1]) + "</a>" + " 进行反馈 ";
                        flag = mailBD.sendInnerMail("任务反馈提醒", linkcontent, "系统", Long.valueOf("0"), empIds, empNames, "0");
                    }
                } else {//反馈周期 0 每天，1 每周 2 每月
                    if ("0".equals(fkzqtype)) {
                        map = rdCbdbBD.getDqOverFkEmp1(id, taskfzrid, nowStr);
                        empIds = map.get("empIds");
                        empNames = map.get("empNames");
                        if (!com.cytenia.common.util.CommonUtils.isEmpty(empIds)) {
                            linkcontent = "请您今天对 " + " <a href=\"" + escapeHtml(tempUrl) + "\">" + escapeHtml(obj[1]) + "</a>" + " 进行反馈 ";
                            flag = mailBD.sendInnerMail("任务反馈提醒", linkcontent, "系统", Long.valueOf("0"), empIds, empNames, "0");
                        }
                    } else if ("1".equals(fkzqtype)) {
                        boolean existEveryW = false;
                        // A row is handled only when getStrByWeek returns a value equal to today's
                        // yyyy-MM-dd text for one of the listed week days. The loop stops at the
                        // first match.
                        String[] date = fkzqDate.split(",");
                        for (int j = 0; j < date.length; j++) {
                            if (!(date[j] == null || "".equals(date[j]))) {
                                String rr = date[j].trim();
                                int newdate = Integer.parseInt(rr);
                                String strweek = rdCbdbBD.getStrByWeek(newdate);
                                if (strweek.equals(nowStr)) {
                                    existEveryW = true;
                                    break;
                                }
                            }
                        }
                        if (existEveryW) {
                            map = rdCbdbBD.getDqOverFkEmp1(id, taskfzrid, nowStr);
                            empIds = map.get("empIds");
                            empNames = map.get("empNames");
                            if (!com.cytenia.common.util.CommonUtils.isEmpty(empIds)) {
                                linkcontent = "请您今天对 " + " <a href=\"" + escapeHtml(tempUrl) + "\">" + escapeHtml(obj[1]) + "</a>" + " 进行反馈 ";
                                flag = mailBD.sendInnerMail("任务反馈提醒", linkcontent, "系统", Long.valueOf("0"), empIds, empNames, "0");
                            }
                        }
                    } else if ("2".equals(fkzqtype)) {
                        // The monthly cycle passes the current month's first and last day,
                        // computed once before the loop.
                        map = rdCbdbBD.getDqOverFkEmp2(id, taskfzrid, first, last);
                        empIds = map.get("empIds");
                        empNames = map.get("empNames");
                        if (!com.cytenia.common.util.CommonUtils.isEmpty(empIds)) {
                            linkcontent = "请您今天对 " + " <a href=\"" + escapeHtml(tempUrl) + "\">" + escapeHtml(obj[1]) + "</a>" + " 进行反馈 ";
                            flag = mailBD.sendInnerMail("任务反馈提醒", linkcontent, "系统", Long.valueOf("0"), empIds, empNames, "0");
                        }
                    }
                    // A record is saved only when names came back. It passes the owner id from the
                    // row itself, defaulting to "0", not the combined id list.
                    boolean rwyqjl = false;
                    if (!com.cytenia.common.util.CommonUtils.isEmpty(empNames)) {
                        rwyqjl = rdCbdbBD.saveFkyqjl(taskname, taskdepname, taskfzrname, taskendDate, taskbegindate, obj[2] == null ? "0" : obj[2] + "", taskdepid, empNames);
                    }
                    System.out.println("sfdqfk," + sfdqfk + ",fkzqtype," + fkzqtype + ",flag," + flag + ",rwyqjl::" + rwyqjl + ", empIds==>" + empIds);
                }

            }
        }
    }

    /**
     * Gives the same escaping as in CbdbFkTx. A null value becomes the text "null".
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
}
