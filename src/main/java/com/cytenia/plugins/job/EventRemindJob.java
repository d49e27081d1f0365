/*
 * Creates reminder records for calendar events that recur on the query day. execute asks
 * createQueryByDateSql_Day_new for a date filter that matches each recurrence mode against that
 * day and the event's echo window. It runs the filter as HQL with one row per attender whose
 * eventhzresult is '1'. randerEventDisplayList expands each row into occurrence dates and send
 * times. execute then adds a reminder through EventEJBBean.addRemind only when getEventByPar finds
 * none for that event, user and send time.
 */
package com.cytenia.plugins.job;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.ejb.EventEJBBean;
import com.cytenia.ezoffice.workmanager.event.util.CalendarUtil;
import com.cytenia.ezoffice.workmanager.event.util.EventUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class EventRemindJob implements Job {
    private static Logger logger = Logger.getLogger(EventRemindJob.class);
    /**
     * Instance field shared by every call on this job object; it parses occurrence dates in
     * yyyy-MM-dd form.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    //日程查询

    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        logger.debug("EventRemindJob开始==================");
        Dbutil dbutil;
        try {
            // Select positions used later: 0 eventId, 2–5 onTimeMode, onTimeContent and begin/end
            // dates, 6 eventBeginTime, 8–10 echo fields, 14 attender empId, 16 eventtxlb, 17
            // remindType.
            StringBuffer sbViewSQL = new StringBuffer();
            sbViewSQL.append("po.eventId, po.eventTitle, po.onTimeMode, po.onTimeContent, po.eventBeginDate, ");
            sbViewSQL.append("po.eventEndDate, po.eventBeginTime, po.eventEndTime, po.echoMode, po.echoBeginTime, ");
            sbViewSQL.append("po.echoEndTime, po.eventFullDay, po.eventEmpId, po.eventEmpName,");
            sbViewSQL.append(" poo.empId,poo.eventhzresult,po.eventtxlb,po.remindType");
            StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.workmanager.event.po.EventPO po ");
            // The join yields one row per attender, so an event with several attenders appears
            // several times.
            sbFromSQL.append(" join po.eventAttenders poo ");
            StringBuffer sbWhereSQL = new StringBuffer();
            sbWhereSQL.append("where 1=1 and  poo.eventhzresult='1' and  po.eventDomainId=0 and  po.onTimeMode <> 0");
            EventUtil util = new EventUtil();
            Calendar cFrom = Calendar.getInstance();
            CalendarUtil cUtil = new CalendarUtil();
            // The day to check comes from CalendarUtil, which overwrites the instance created
            // above.
            cFrom = cUtil.getQueryBeginDate("day", "", "");
            sbWhereSQL.append(createQueryByDateSql_Day_new(cFrom));
            Map varMap = new HashMap();
            // Both parameters are bound to the same instant. This reduces the echo limit to "began
            // by that day and either echoMode -1 or not ended before it".
            varMap.put("echoBeginTime", cFrom.getTime());
            varMap.put("echoEndTime", cFrom.getTime());
            StringBuffer sbOrderSQL = new StringBuffer();
            sbOrderSQL.append(" order by po.eventBeginTime asc ");
            dbutil = new Dbutil();
            List list = dbutil.getDataListByHQL("select " + sbViewSQL.toString() + " from " + sbFromSQL.toString() + sbWhereSQL.toString() + sbOrderSQL.toString(), varMap);
            List viewList = new ArrayList();
            // lFrom equals lTo, so the expansion window is that single day.
            viewList = randerEventDisplayList("day", list, new Long(cFrom.getTimeInMillis()),
                    new Long(cFrom.getTimeInMillis()));
            if (viewList != null && viewList.size() > 0) {
                EventEJBBean eventEJBBean = new EventEJBBean();
                for (int i = 0; i < viewList.size(); i++) {
                    // Layout from randerEventDisplayList: 0 eventId, 1 attender id, 2 date string,
                    // 3 send time, 4 remindType.
                    Object[] tempObj = (Object[]) viewList.get(i);
                    String eventID = tempObj[0] + "";
                    String userID = tempObj[1] + "";
                    String fsTime = tempObj[3] + "";
                    String eventDate = tempObj[2] + "";
                    String eventTxfs = tempObj[4] + "";
                    List<Object[]> remindList = eventEJBBean.getEventByPar(eventID, userID, fsTime, "1");
                    if (remindList == null || remindList.size() <= 0) {
                        // String concatenation turns a null remindType into "null", so that
                        // comparison is what skips events without a reminder type.
                        if (null != eventTxfs && !eventTxfs.equals("") && !eventTxfs.equals("null")) {
                            // A non-numeric eventId throws here and ends up in the catch below.
                            eventEJBBean.addRemind(Long.parseLong(eventID), "", userID, eventDate);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure is logged and rethrown as a RuntimeException carrying only the message,
            // so the whole run stops at the first bad row.
            logger.debug("EventRemindJob异常==================");
            throw new RuntimeException(ex.getMessage());
        }
        logger.debug("EventRemindJob结束==================");
    }

    /**
     * Turns each query row into one Object[5] per occurrence date that EventUtil.getEventDatesArr
     * returns for the lFrom–lTo window.
     */
    private List randerEventDisplayList(String displayType, List list, Long lFrom, Long lTo) throws Exception {
        EventEJBBean eventEJBBean = new EventEJBBean();
        List retList = new ArrayList();
        if (list != null && list.size() > 0) {
            EventBD bd = new EventBD();
            int listSize = list.size();
            Object[] obj = null;
            EventUtil eventUtil = new EventUtil();
            for (int i = 0; i < listSize; i++) {
                obj = (Object[]) list.get(i);
                String[] eventDate = eventUtil.getEventDatesArr(
                        (obj[2] == null ? "" : obj[2].toString()),
                        (obj[3] == null ? "" : obj[3].toString()),
                        (obj[4] == null ? "" : obj[4].toString()),
                        (obj[5] == null ? "" : obj[5].toString()),

                        (obj[8] == null ? "" : obj[8].toString()),
                        (obj[9] == null ? "" : obj[9].toString()),
                        (obj[10] == null ? "" : obj[10].toString()), lFrom, lTo);
                // A null array means the event has no occurrence in the window, so the row adds
                // nothing.
                if (eventDate != null) {
                    Object _obj[] = null;
                    for (int j = 0; j < eventDate.length; j++) {
                        _obj = new Object[6];
                        _obj[0] = obj[0];
                        _obj[1] = obj[14];
                        _obj[2] = eventDate[j];
                        // eventBeginTime is treated as seconds after midnight. For example, 32400
                        // gives midnight of that date plus 9 hours, in milliseconds.
                        Long beginTime = (simpleDateFormat.parse(eventDate[j]).getTime() + Long.parseLong(obj[6].toString()) * 1000);
                        // getFsTime derives the send time from eventtxlb and that start instant.
                        _obj[3] = eventEJBBean.getFsTime(obj[16] + "", beginTime);
                        //提醒方式
                        _obj[4] = obj[17];
                        retList.add(_obj);
                    }
                }
            }
        }
        return retList;
    }

    /**
     * Builds " and ( ... )" holding four OR branches, one per onTimeMode 1–4. Each branch carries
     * the same echo limit and matches onTimeContent against the given day.
     */
    public String createQueryByDateSql_Day_new(Calendar queryByDate) {
        StringBuffer sbEchoLimit = new StringBuffer(" and po.echoBeginTime<=:echoEndTime and ( po.echoMode=-1 or (po.echoMode<>-1 and po.echoEndTime>=:echoBeginTime) ) ");
        StringBuffer sbRet = new StringBuffer();
        sbRet.append(" and (");
        sbRet.append(" ( po.onTimeMode=1 ");
        int dayOfWeek = queryByDate.get(Calendar.DAY_OF_WEEK);
        // On Saturday or Sunday, mode 1 also requires onTimeContent '0'; on other days any mode-1
        // row matches.
        if (dayOfWeek == Calendar.SUNDAY | dayOfWeek == Calendar.SATURDAY) {
            sbRet.append(" and po.onTimeContent='0' ");
        }
        sbRet.append(sbEchoLimit);
        sbRet.append(" ) ");
        // Mode 2 reads onTimeContent as a seven-character 0/1 day mask starting with Sunday.
        // Sunday to Wednesday are matched by listing every prefix, and Thursday to Saturday by
        // suffix. For example, "0100010" matches on Monday ('01%') and on Friday ('%10').
        sbRet.append(" or ( po.onTimeMode=2 ");
        if (dayOfWeek == Calendar.SUNDAY) {
            sbRet.append(" and po.onTimeContent like '1%' ");
        } else if (dayOfWeek == Calendar.MONDAY) {
            sbRet.append(" and ( po.onTimeContent like '01%' ");
            sbRet.append("    or po.onTimeContent like '11%' ");
            sbRet.append("   ) ");
        } else if (dayOfWeek == Calendar.TUESDAY) {
            sbRet.append(" and ( po.onTimeContent like '001%' ");
            sbRet.append("    or po.onTimeContent like '011%' ");
            sbRet.append("    or po.onTimeContent like '101%' ");
            sbRet.append("    or po.onTimeContent like '111%' ");
            sbRet.append("   ) ");
        } else if (dayOfWeek == Calendar.WEDNESDAY) {
            sbRet.append(" and ( po.onTimeContent like '0001%' ");
            sbRet.append("    or po.onTimeContent like '0011%' ");
            sbRet.append("    or po.onTimeContent like '0101%' ");
            sbRet.append("    or po.onTimeContent like '0111%' ");
            sbRet.append("    or po.onTimeContent like '1001%' ");
            sbRet.append("    or po.onTimeContent like '1011%' ");
            sbRet.append("    or po.onTimeContent like '1101%' ");
            sbRet.append("    or po.onTimeContent like '1111%' ");
            sbRet.append("   ) ");
        } else if (dayOfWeek == Calendar.THURSDAY) {
            sbRet.append(" and ( po.onTimeContent like '%100' ");
            sbRet.append("    or po.onTimeContent like '%101' ");
            sbRet.append("    or po.onTimeContent like '%110' ");
            sbRet.append("    or po.onTimeContent like '%111' ");
            sbRet.append("   ) ");
        } else if (dayOfWeek == Calendar.FRIDAY) {
            sbRet.append(" and ( po.onTimeContent like '%10' ");
            sbRet.append("    or po.onTimeContent like '%11' ");
            sbRet.append("   ) ");
        } else if (dayOfWeek == Calendar.SATURDAY) {
            sbRet.append(" and po.onTimeContent like '%1' ");
        }
        sbRet.append(sbEchoLimit);
        sbRet.append(" ) ");
        // Calendar.MONTH is zero-based, hence the +1.
        int iDate = queryByDate.get(Calendar.DATE);
        int iMonth = queryByDate.get(Calendar.MONTH) + 1;
        sbRet.append(" or ( po.onTimeMode=3 ");
        // Mode 3 matches the two-digit day of month, e.g. day 5 gives '05'.
        sbRet.append("  and po.onTimeContent='").append(iDate < 10 ? "0" : "").append(iDate).append("' ");
        sbRet.append(sbEchoLimit);
        sbRet.append(" ) ");
        sbRet.append(" or ( po.onTimeMode=4 ");
        // Mode 4 matches month and day joined by "$", e.g. March 5 gives '03$05'.
        sbRet.append("  and po.onTimeContent='").append(iMonth < 10 ? "0" : "").append(iMonth).append("$").append(iDate < 10 ? "0" : "").append(iDate).append("' ");
        sbRet.append(sbEchoLimit);
        sbRet.append(" ) ");
        sbRet.append(" ) ");
        return sbRet.toString();
    }


}
