/*
 * Work-log operations run through two private helpers. write packs one argument, plus an optional
 * project id, into a ParameterGenerator and sends it by method name; list runs an HQL query with
 * named parameters. Public methods mostly pick a method name or build a query, and some then
 * reshape entity rows into Object arrays with formatted strings for display. No state is shared
 * between calls, because each call creates its own proxy, Dbutil and date formatters.
 */
package com.cytenia.ezoffice.workmanager.worklog.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workmanager.common.util.WorkManagerEJBProxy;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;
import com.cytenia.ezoffice.workmanager.worklog.ejb.WorkLogEJBHome;
import com.cytenia.ezoffice.workmanager.worklog.po.WorkLogCommentPO;
import com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Business delegate for work logs. Writes go to the "WorkLogEJB" bean through WorkManagerEJBProxy;
 * reads run HQL or SQL through Dbutil. Failures are logged and the method's default comes back.
 */
public class WorkLogBD {

    /**
     * This entity name is spliced into HQL strings, so it must stay equal to WorkLogPO's class
     * name; the comment and event queries use getName instead.
     */
    private static final String WORKLOG_PO = "com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO";

    private Object invoke(String method, ParameterGenerator pg) throws Exception {
        // A new proxy object is created on every call, and none is kept in a field.
        EJBProxy ejbProxy = new WorkManagerEJBProxy("WorkLogEJB", "WorkLogEJBLocal", WorkLogEJBHome.class);
        return ejbProxy.invoke(method, pg.getParameters());
    }

    private String write(String method, Object arg, Class type, String projectId) {
        try {
            // The generator is sized to the exact argument count, one for id-only calls and two
            // when a project id follows the log, so the parameter list matches what is put below.
            ParameterGenerator pg = new ParameterGenerator(projectId == null ? 1 : 2);
            pg.put(arg, type);
            if (projectId != null) {
                pg.put(projectId, String.class);
            }
            // The bean's result is cast to String and returned as it is. Any failure, including a
            // result of the wrong type, ends in the catch and becomes "false".
            return (String) invoke(method, pg);
        } catch (Exception e) {
            e.printStackTrace();
            return "false";
        }
    }

    public String saveMyWorkLog(WorkLogPO workLog, String projectId) {
        return write("saveMyWorkLog", workLog, WorkLogPO.class, projectId);
    }

    public String updateMyWorkLog(WorkLogPO workLog, String projectId) {
        return write("updateMyWorkLog", workLog, WorkLogPO.class, projectId);
    }

    public String deleteMyWorkLog(Long workLogId) {
        return write("deleteMyWorkLog", workLogId, Long.class, null);
    }

    public String deleteWorkLog(Long workLogId) {
        return deleteMyWorkLog(workLogId);
    }

    public String batchDeleteMyWorkLog(String ids) {
        return write("batchDeleteMyWorkLog", ids, String.class, null);
    }

    public String updateWorkLogIsViewed(Long workLogId) {
        return write("updateWorkLogIsViewed", workLogId, Long.class, null);
    }

    public Object loadWorkLog(Long workLogId) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(workLogId, Long.class);
            // The bean's result is returned untyped, and null also comes back on any failure, so a
            // caller cannot tell a failed call from a null result.
            return invoke("loadWorkLog", pg);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 直接下属（编号与姓名），与日程的下属相同
     */
    public List getUnderlingEmpList(Long userId) {
        return new EventBD().getUnderlingEmpList(userId);
    }

    public List getDownEmployeeList(String userId) {
        return getUnderlingEmpList(Long.valueOf(userId));
    }

    public String getUnderlingEmpIds(Long userId) {
        return new EventBD().getUnderlingEmpIds(userId);
    }

    public boolean hasRight(Long userId, String rightType, String rightName) {
        return new ManagerBD().hasRightTypeName(userId.toString(), rightType, rightName);
    }

    /**
     * 单位设置的日志可修改天数（ORG_DOMAIN.DOMAIN_WORKLOG）
     */
    public String getWorkLogKeepDay(String domainId) {
        try {
            Map varMap = new HashMap();
            varMap.put("domainId", Long.valueOf(domainId));
            Object[] obj = new Dbutil().getFirstDataBySQL("select DOMAIN_WORKLOG from ORG_DOMAIN where DOMAIN_ID=:domainId", varMap);
            // An empty string covers both the no-row case and a null column. Otherwise the value's
            // toString is returned, so a numeric column comes back as its digits.
            return obj == null || obj[0] == null ? "" : obj[0].toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private List list(String hql, Map varMap) {
        try {
            // Any query failure gives an empty list, so callers see an error and a search with no
            // matches the same way.
            return new Dbutil().getDataListByHQL(hql, varMap);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * 最近一篇带项目的日志：项目名称、编码、项目编号、任务编号
     */
    public List getLastPro(String userId) {
        Map varMap = new HashMap();
        varMap.put("userId", Long.valueOf(userId));
        List list = list("select po.projectName, po.projectCode, po.project.id, po.projectTaskId from " + WORKLOG_PO
                + " po where po.createdEmp=:userId and po.project is not null order by po.logId desc", varMap);
        // All matching rows are fetched in descending logId order and only the first is kept. The
        // result therefore has zero or one row, and it is a subList view on the fetched list.
        return list.isEmpty() ? list : list.subList(0, 1);
    }

    /**
     * 项目下的任务：编号、标题
     */
    public List getTask(String projectId) {
        Map varMap = new HashMap();
        varMap.put("projectId", Long.valueOf(projectId));
        return list("select po.taskId, po.taskTitle from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po join po.project pro"
                + " where pro.id=:projectId order by po.taskId", varMap);
    }

    /**
     * 某人某天（yyyy-MM-dd）某类型的日志
     */
    public List getUserLogList(String userId, String logDate, String logType) {
        // Passing the same day as both ends narrows the range query to that single day.
        return getDDUserLogList(userId, logDate, logDate, logType);
    }

    /**
     * 某人在两日（yyyy-MM-dd，含两端）之间某类型的日志，按日期排列
     */
    public List getDDUserLogList(String userId, String beginDate, String endDate, String logType) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar end = Calendar.getInstance();
            end.setTime(sdf.parse(endDate));
            // One day is added to the end so the query can use a strict less-than. For example,
            // with begin and end both on day D, the bounds become D at 00:00 inclusive and D+1 at
            // 00:00 exclusive, which catches every time on D.
            end.add(Calendar.DATE, 1);
            Map varMap = new HashMap();
            varMap.put("userId", Long.valueOf(userId));
            varMap.put("beginDate", sdf.parse(beginDate));
            varMap.put("endDate", end.getTime());
            varMap.put("logType", logType);
            return list("select po from " + WORKLOG_PO + " po where po.createdEmp=:userId and po.logType=:logType"
                    + " and po.logDate>=:beginDate and po.logDate<:endDate order by po.logDate, po.startPeriod", varMap);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * 日志的点评：编号、点评人、时间、内容、是否本人所写（1/0），新的在前
     */
    public List getCommentList_render(String workLogId, Long userId) {
        Map varMap = new HashMap();
        varMap.put("logId", Long.valueOf(workLogId));
        List list = list("select po from " + WorkLogCommentPO.class.getName() + " po where po.worklog.logId=:logId"
                + " order by po.commentIssueTime desc", varMap);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List renderList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            WorkLogCommentPO po = (WorkLogCommentPO) list.get(i);
            // A missing issue time becomes an empty string. userId.equals is only reached after a
            // null check, so a null userId marks every comment "0".
            renderList.add(new Object[] { po.getCommentId(), po.getCommentIssuerName(),
                    po.getCommentIssueTime() == null ? "" : sdf.format(po.getCommentIssueTime()), po.getCommentContent(),
                    userId != null && userId.equals(po.getCommentIssuerId()) ? "1" : "0" });
        }
        return renderList;
    }

    /**
     * 把日程转成日志内容。logList 的每行：日程编号、日期（yyyy-MM-dd）、内容、类型（0 全天 / 1 时段）、工时、开始、结束
     */
    public Map getWorkLogInfoTransFromEvent(String ids) {
        Map map = new HashMap();
        List logList = new ArrayList();
        // The id list is written into the HQL text directly, so it is first required to be digits
        // separated by single commas. Anything else, including an empty string, skips the query
        // and returns an empty logList.
        if (ids.matches("[0-9]+(,[0-9]+)*")) {
            List events = list("select po from " + EventPO.class.getName() + " po where po.eventId in (" + ids
                    + ") order by po.eventBeginDate, po.eventBeginTime", new HashMap());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < events.size(); i++) {
                EventPO event = (EventPO) events.get(i);
                if (event.getEventBeginDate() == null) {
                    continue;
                }
                String content = event.getEventTitle()
                        + (event.getEventContent() == null || "".equals(event.getEventContent()) ? "" : "：" + event.getEventContent());
                boolean fullDay = event.getEventFullDay() != null && event.getEventFullDay().intValue() == 1;
                int begin = event.getEventBeginTime() == null ? 0 : event.getEventBeginTime().intValue();
                // A missing end time falls back to the begin time, which makes the span zero and
                // leaves man-hours empty.
                int end = event.getEventEndTime() == null ? begin : event.getEventEndTime().intValue();
                // Times are seconds of the day, so hours are (end - begin) / 3600 as a float. For
                // example, 32400 to 37800 (9:00 to 10:30) gives "1.5". Full-day events and spans
                // of zero or less give an empty string.
                String manHour = fullDay || end <= begin ? "" : String.valueOf((end - begin) / 3600f);
                logList.add(new Object[] { event.getEventId(), sdf.format(new Date(event.getEventBeginDate().longValue())), content,
                        fullDay ? "0" : "1", manHour, fullDay ? "" : clock(begin), fullDay ? "" : clock(end) });
            }
        }
        map.put("logList", logList);
        return map;
    }

    /** 一天中的秒数转成 HH:mm */
    private static String clock(int seconds) {
        // Hours are the whole part of seconds / 3600 and minutes are the remainder / 60, so 37800
        // gives 10:30. Values past one day are not wrapped, so 90000 prints as 25:00.
        return String.format("%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }
}
