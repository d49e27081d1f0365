/*
 * Session bean that stores and queries calendar events with their attendee receipts, comments,
 * shares, leader events, categories and reminder rows. Each method either delegates to EventDAO or
 * opens the inherited Hibernate session with begin() and closes it in finally, so no session
 * outlives a call. Personal-calendar queries share one path: mineHql and searchHql build HQL while
 * filling a named-parameter map, getMyEventList binds the map and runs the query, and
 * toEventVOList turns the EventPO rows into EventVO. Leader events are copied into personal
 * calendars keyed on eventTBID, and reminder rows use plain JDBC on the session's connection.
 */
package com.cytenia.ezoffice.workmanager.event.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.workmanager.event.po.AssortManagerPO;
import com.cytenia.ezoffice.workmanager.event.po.EventCommentPO;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;
import com.cytenia.ezoffice.workmanager.event.po.EventSharePO;
import com.cytenia.ezoffice.workmanager.event.po.OaLeaderEventPO;
import com.cytenia.ezoffice.workmanager.event.util.EventUtil;
import com.cytenia.ezoffice.workmanager.event.vo.EventVO;
import com.cytenia.service.dao.event.EventDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * 日程事件 EJB
 */
public class EventEJBBean extends HibernateBase implements SessionBean {

    private static final long serialVersionUID = 1L;

    SessionContext sessionContext;

    /**
     * The lifecycle callbacks are empty because each business method opens and closes its own
     * session, leaving nothing to set up or release here.
     */
    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * 保存日程（连同参与人）
     */
    public String saveEvent(EventPO event) throws HibernateException {
        // EventDAO.saveEvent returns the new id, or null when nothing was saved; this method
        // reduces that to the strings "true" and "false".
        return new EventDAO().saveEvent(event) == null ? "false" : "true";
    }

    /**
     * 会议日程: the meeting's entry in one attendee's calendar (with the other attendees of attendId),
     * reminded eventRemindTime seconds before when eventRemind is 1; its id, null when it is not saved.
     */
    public String meetingAddEvent(EventVO eventVO) throws HibernateException {
        EventPO event = new EventPO();
        event.setEventTitle(eventVO.getEventTitle());
        event.setEventAddress(eventVO.getEventAddress());
        event.setEventContent(eventVO.getEventContent());
        event.setEventBeginDate(eventVO.getEventBeginDate());
        event.setEventEndDate(eventVO.getEventEndDate());
        event.setEventBeginTime(eventVO.getEventBeginTime());
        event.setEventEndTime(eventVO.getEventEndTime());
        event.setEventFullDay(eventVO.getEventFullDay());
        event.setEventRemind(eventVO.getEventRemind());
        // The lead is copied only when eventRemind is exactly 1 and a time is given;
        // Integer.valueOf(1).equals(null) is false, so a null eventRemind skips it. Integer
        // division keeps whole minutes: 900 becomes "15", 90 becomes "1" and 59 becomes "0".
        if (eventVO.getEventRemindTime() != null && Integer.valueOf(1).equals(eventVO.getEventRemind())) {
            event.setEventtxlb(String.valueOf(eventVO.getEventRemindTime().longValue() / 60));
        }
        event.setEventEmpId(eventVO.getEventEmpId());
        event.setEventEmpName(eventVO.getEventEmpName());
        event.setEventDomainId(eventVO.getEventDomainId());
        event.setAttend(eventVO.getAttend());
        event.setAttendId(eventVO.getAttendId());
        event.setNoteRemindMode(eventVO.getNoteRemindMode());
        event.setOnTimeMode(eventVO.getOnTimeMode());
        // eventDate is stamped with the time of this call rather than taken from the VO.
        event.setEventDate(new Date());
        Long id = new EventDAO().saveEvent(event);
        return id == null ? null : id.toString();
    }

    /**
     * loadEvent, updateEvent and deleteEventAccordToUserId pass their arguments to a new EventDAO
     * and return its result unchanged.
     */
    public EventPO loadEvent(Long eventId) throws HibernateException {
        return new EventDAO().loadEvent(eventId);
    }

    public String updateEvent(EventPO event) throws HibernateException {
        return new EventDAO().updateEvent(event);
    }

    public String deleteEventAccordToUserId(Long eventId, Long userId) throws HibernateException {
        return new EventDAO().deleteEventAccordToUserId(eventId, userId);
    }

    /**
     * 批量删除日程及其参与人
     */
    public String batchDeleteEvent(String eventIds) throws HibernateException {
        // result stays "false" unless every id is processed and flushed. Any exception, including
        // a NumberFormatException from a non-numeric id, is printed and swallowed, so callers see
        // only "false".
        String result = "false";
        try {
            begin();
            // Each entry is trimmed and blank entries are skipped, so "3,,5" and " 3 , 5" are both
            // accepted.
            String[] ids = eventIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                if (ids[i].trim().length() == 0) {
                    continue;
                }
                Long id = Long.valueOf(ids[i].trim());
                // Attendee rows point to the event through po.event, so they are deleted before
                // the event; doing it the other way round would leave rows referring to a missing
                // event.
                session.delete("from com.cytenia.ezoffice.workmanager.event.po.EventAttenderPO po where po.event.eventId=?",
                        id, net.sf.hibernate.Hibernate.LONG);
                // An id with no stored row makes Hibernate throw while resolving it, and the catch
                // below turns that into "false".
                session.delete(session.load(EventPO.class, id));
            }
            session.flush();
            result = "true";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The session is closed and the inherited transaction field cleared on every path,
            // whether the batch succeeds or fails.
            session.close();
            transaction = null;
        }
        return result;
    }

    /**
     * 按给定HQL及命名参数查询日程
     */
    public List getMyEventList(String hql, Map varMap) throws HibernateException {
        // Every map entry is bound as a named parameter under its String key. mineHql and
        // searchHql write the HQL and the map together, so their names match. The full list is
        // read before the session closes in finally.
        try {
            begin();
            Query query = session.createQuery(hql);
            for (Iterator it = varMap.keySet().iterator(); it.hasNext();) {
                String key = (String) it.next();
                query.setParameter(key, varMap.get(key));
            }
            return query.list();
        } finally {
            session.close();
        }
    }

    /* ======================= 我的日程查询（EventBD 按此参数顺序调用） ======================= */

    /**
     * 按标题、日期段查询我的日程，第 currentPage 页（从 1 起）；beginTime、endTime 为起止日那天零点的毫秒，
     * 同“我的日程”列表：一次性日程在时段内，周期性日程的重复期在时段内
     */
    public List searchEvent(Long userId, Integer currentPage, Integer pageSize, String title, Long domainId, Long beginTime,
            Long endTime, String beginDate, String endDate, String eventType) throws HibernateException {
        Map varMap = new HashMap();
        List list = getMyEventList("select po" + searchHql(userId, title, domainId, beginTime, endTime, varMap)
                + " order by po.eventId desc", varMap);
        // All matching events are loaded and the page is cut in memory. currentPage counts from 1,
        // and values below 1 act as 1. With pageSize 10, page 3 gives first 20 and subList(20,
        // 30), clamped to the list size; a page past the end gives an empty list.
        int first = Math.max(currentPage.intValue() - 1, 0) * pageSize.intValue();
        return toEventVOList(list.subList(Math.min(first, list.size()), Math.min(first + pageSize.intValue(), list.size())), userId);
    }

    public Integer getSearchEventRecordCount(Long userId, String title, Long domainId, Long beginTime, Long endTime,
            String beginDate, String endDate, String eventType) throws HibernateException {
        Map varMap = new HashMap();
        // Uses the same filters as searchEvent, without ordering or paging. The single count row
        // is converted to Integer, so it agrees with the rows searchEvent pages through.
        List list = getMyEventList("select count(po.eventId)" + searchHql(userId, title, domainId, beginTime, endTime, varMap), varMap);
        return Integer.valueOf(((Number) list.get(0)).intValue());
    }

    /**
     * 某天（当天零点的毫秒）我的日程，含当天落到的周期性日程，同日程天视图
     */
    public List getEventByDay(Long userId, Long day, Long domainId) throws HibernateException {
        // The day runs from the given millisecond to one millisecond before the same clock time
        // the next day, so a midnight start gives an end of 23:59:59.999. Adding a calendar day
        // rather than 86,400,000 ms keeps that end at the same wall-clock time across a
        // daylight-saving change.
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(day.longValue());
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DATE, 1);
        to.add(Calendar.MILLISECOND, -1);
        Map varMap = new HashMap();
        // The same two bounds are bound twice: as Long milliseconds for the date properties and as
        // Date for the echo properties, matching how searchHql compares those two kinds of field.
        varMap.put("eventBeginDate", Long.valueOf(from.getTimeInMillis()));
        varMap.put("eventEndDate", Long.valueOf(to.getTimeInMillis()));
        varMap.put("echoBeginTime", from.getTime());
        varMap.put("echoEndTime", to.getTime());
        // Results are ordered by begin time, with the newest id first among events that start at
        // the same time.
        return toEventVOList(getMyEventList("select po" + mineHql(userId, domainId, varMap)
                + new EventUtil().createQueryByDateSql_Day(from) + " order by po.eventBeginTime, po.eventId desc", varMap), userId);
    }

    /**
     * 本人的日程：本人的参与人记录未拒绝（回执不为 3），由本人发起或本人在参与人中
     */
    private String mineHql(Long userId, Long domainId, Map varMap) {
        varMap.put("userId", userId);
        varMap.put("domainId", domainId);
        // attendId is matched with a $ on each side. For user 42 the pattern is %$42$%, which
        // finds "$7$42$" but not "$142$". The join gives one row per matching attendee row, so a
        // user with two attendee rows on one event sees that event twice in lists and counts.
        varMap.put("attendId", "%$" + userId + "$%");
        return " from com.cytenia.ezoffice.workmanager.event.po.EventPO po join po.eventAttenders poo where poo.eventhzresult!='3'"
                + " and po.eventDomainId=:domainId and poo.empId=:userId and (po.eventEmpId=:userId or po.attendId like :attendId)";
    }

    private String searchHql(Long userId, String title, Long domainId, Long beginTime, Long endTime, Map varMap) {
        StringBuffer hql = new StringBuffer(mineHql(userId, domainId, varMap));
        // The title is matched anywhere inside eventTitle; a null or empty title means no title
        // filter.
        if (title != null && !"".equals(title)) {
            hql.append(" and po.eventTitle like :title");
            varMap.put("title", "%" + title + "%");
        }
        if (beginTime != null) {
            // One-off events (onTimeMode 0) are compared by their Long eventBeginDate and
            // recurring ones by their Date echoBeginTime, so the same millisecond value is bound
            // in both forms.
            hql.append(" and ((po.onTimeMode=0 and po.eventBeginDate>=:beginDate) or (po.onTimeMode<>0 and po.echoBeginTime>=:echoBegin))");
            varMap.put("beginDate", beginTime);
            varMap.put("echoBegin", new Date(beginTime.longValue()));
        }
        if (endTime != null) {
            // 结束日当天整天在内
            Long end = Long.valueOf(endTime.longValue() + 24 * 3600 * 1000L - 1);
            // A recurring event with echoMode -1 passes the end filter whatever its echoEndTime
            // is.
            hql.append(" and ((po.onTimeMode=0 and po.eventEndDate<=:endDate) or (po.onTimeMode<>0 and (po.echoMode=-1 or po.echoEndTime<=:echoEnd)))");
            varMap.put("endDate", end);
            varMap.put("echoEnd", new Date(end.longValue()));
        }
        return hql.toString();
    }

    /**
     * 日程 PO 转 VO：日期为 yyyy-MM-dd（周期性日程无起止日期，为空）；发起人、代办人可修改，我的日程都可删除
     */
    private List toEventVOList(List list, Long userId) {
        // SimpleDateFormat is not thread-safe, so a fresh one is made for each call instead of
        // being shared between concurrent calls.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List voList = new ArrayList();
        for (Iterator it = list.iterator(); it.hasNext();) {
            EventPO po = (EventPO) it.next();
            EventVO vo = new EventVO();
            vo.setEventId(po.getEventId());
            vo.setEventTitle(po.getEventTitle());
            vo.setEventAddress(po.getEventAddress());
            vo.setEventContent(po.getEventContent());
            vo.setEventBeginDate(po.getEventBeginDate());
            vo.setEventEndDate(po.getEventEndDate());
            vo.setEventBeginTime(po.getEventBeginTime());
            vo.setEventEndTime(po.getEventEndTime());
            vo.setEventFullDay(po.getEventFullDay());
            vo.setOnTimeMode(po.getOnTimeMode());
            vo.setOnTimeContent(po.getOnTimeContent());
            vo.setEchoMode(po.getEchoMode());
            vo.setEventEmpId(po.getEventEmpId());
            vo.setEventEmpName(po.getEventEmpName());
            vo.setEventDomainId(po.getEventDomainId());
            // A null begin or end date becomes an empty string, but null echo dates stay null, so
            // callers must check these two pairs differently.
            vo.setEventBeginDateFormat(po.getEventBeginDate() == null ? "" : day.format(new Date(po.getEventBeginDate().longValue())));
            vo.setEventEndDateFormat(po.getEventEndDate() == null ? "" : day.format(new Date(po.getEventEndDate().longValue())));
            vo.setEchoBeginTimeFormat(po.getEchoBeginTime() == null ? null : day.format(po.getEchoBeginTime()));
            vo.setEchoEndTimeFormat(po.getEchoEndTime() == null ? null : day.format(po.getEchoEndTime()));
            // A null eventEmpId or insteadEmpId simply fails its Long.equals comparison, but
            // userId itself must not be null.
            vo.setCanModify(Boolean.valueOf(userId.equals(po.getEventEmpId()) || userId.equals(po.getInsteadEmpId())));
            vo.setCanDelete(Boolean.TRUE);
            voList.add(vo);
        }
        return voList;
    }

    /**
     * 当前用户对日程的回执状态：[0] 回执结果, [1] 是否已查看
     */
    public Object[] getEventAttenderByUserId(Long userId, Long eventId) throws HibernateException {
        try {
            begin();
            List list = session.createQuery("select po.eventhzresult, po.eventIsViewed from "
                    + "com.cytenia.ezoffice.workmanager.event.po.EventAttenderPO po where po.event.eventId=:eventId and po.empId=:userId")
                    .setLong("eventId", eventId.longValue()).setLong("userId", userId.longValue()).list();
            // Only the first matching row is used. If the user has no attendee row on this event
            // the result is null, not an empty array.
            return list.isEmpty() ? null : (Object[]) list.get(0);
        } finally {
            session.close();
        }
    }

    /**
     * 更新当前用户对该日程的回执状态（回执人姓名、ID 不另存：参与人记录无此字段）
     */
    public String UpdateStatusByempId(Long userId, Long eventId, String eventhzsyrName, String eventhzsyrid,
            String eventhzstatus) throws Exception {
        return new EventDAO().UpdateStatusByempId(userId, eventId, eventhzstatus);
    }

    /* ======================= 日程评论 ======================= */

    public String saveComment(EventCommentPO comment) throws HibernateException {
        // Exceptions from save or flush propagate to the caller after the session is closed, so
        // whenever this method returns, it returns "true".
        try {
            begin();
            session.save(comment);
            session.flush();
            return "true";
        } finally {
            session.close();
        }
    }

    public EventCommentPO loadComment(Long commentId) throws HibernateException {
        try {
            begin();
            // The object from session.load is returned after the session has closed. If the
            // mapping makes it a lazy proxy, reading its fields outside the session fails.
            return (EventCommentPO) session.load(EventCommentPO.class, commentId);
        } finally {
            session.close();
        }
    }

    /**
     * 修改评论内容
     */
    public String updateComment(EventCommentPO comment) throws HibernateException {
        try {
            begin();
            // Only commentContent is copied onto the loaded instance, which this session manages,
            // so Hibernate writes the change on flush. Every other field of the argument is
            // ignored.
            EventCommentPO old = (EventCommentPO) session.load(EventCommentPO.class, comment.getCommentId());
            old.setCommentContent(comment.getCommentContent());
            session.flush();
            return "true";
        } finally {
            session.close();
        }
    }

    public String deleteComment(Long commentId) throws HibernateException {
        try {
            begin();
            session.delete(session.load(EventCommentPO.class, commentId));
            session.flush();
            return "true";
        } finally {
            session.close();
        }
    }

    /* ======================= 日程共享 ======================= */

    public String saveEventShare(EventSharePO eventShare) throws HibernateException {
        try {
            begin();
            session.save(eventShare);
            session.flush();
            return "true";
        } finally {
            session.close();
        }
    }

    public EventSharePO loadEventShare(Long shareId) throws HibernateException {
        try {
            begin();
            return (EventSharePO) session.load(EventSharePO.class, shareId);
        } finally {
            session.close();
        }
    }

    /**
     * 修改共享人员及权限，共享发起人不变
     */
    public String updateEventShare(EventSharePO eventShare) throws HibernateException {
        try {
            begin();
            // The three copied fields reach the database on flush through Hibernate's change
            // tracking on the loaded instance, so no explicit update call is needed.
            EventSharePO old = (EventSharePO) session.load(EventSharePO.class, eventShare.getId());
            old.setShareEmpId(eventShare.getShareEmpId());
            old.setShareEmpName(eventShare.getShareEmpName());
            old.setShareRight(eventShare.getShareRight());
            session.flush();
            return "true";
        } finally {
            session.close();
        }
    }

    public String deleteEventShare(Long shareId) throws HibernateException {
        // A single id is routed through the batch path as a one-element list.
        return batchDeleteEventShare(shareId.toString());
    }

    public String batchDeleteEventShare(String shareIds) throws HibernateException {
        try {
            begin();
            String[] ids = shareIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                // Unlike batchDeleteEvent, blank entries are not skipped. "1,,2" throws
                // NumberFormatException at the empty entry, and the exception propagates. A
                // trailing comma is harmless because String.split drops trailing empty strings.
                session.delete(session.load(EventSharePO.class, Long.valueOf(ids[i].trim())));
            }
            session.flush();
            return "true";
        } finally {
            session.close();
        }
    }

    /* ======================= 领导日程（按日） ======================= */

    public Boolean saveLeaderEvent(OaLeaderEventPO leaderEvent) throws HibernateException {
        try {
            begin();
            session.save(leaderEvent);
            session.flush();
            return Boolean.TRUE;
        } finally {
            session.close();
        }
    }

    public OaLeaderEventPO loadLeaderEvent(Long leaderEventId) throws HibernateException {
        return new EventDAO().loadLeaderEvent(leaderEventId);
    }

    /**
     * 修改领导日程，成功返回 "1"
     */
    public String updateLeaderEvent(OaLeaderEventPO leaderEvent) throws HibernateException {
        try {
            begin();
            // session.update writes every field of the argument, unlike the copy-then-flush
            // updates elsewhere in this class. Callers must therefore pass a fully populated
            // object with its id set.
            session.update(leaderEvent);
            session.flush();
            return "1";
        } finally {
            session.close();
        }
    }

    public String deleteLeaderEvent(Long leaderEventId) throws HibernateException {
        return new EventDAO().deleteLeaderEvent(leaderEventId);
    }

    public String batchDeleteLeaderEvent(String leaderEventIds) throws HibernateException {
        try {
            begin();
            String[] ids = leaderEventIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                // Only OaLeaderEventPO rows are removed here. Calendar events copied from them
                // keep their eventTBID and are removed by deleteEvent2. Blank ids throw, as in
                // batchDeleteEventShare.
                session.delete(session.load(OaLeaderEventPO.class, Long.valueOf(ids[i].trim())));
            }
            session.flush();
            return "true";
        } finally {
            session.close();
        }
    }

    /* ======================= 事件分类 ======================= */

    public AssortManagerPO loadAssort(Long id) throws HibernateException {
        try {
            begin();
            return (AssortManagerPO) session.load(AssortManagerPO.class, id);
        } finally {
            session.close();
        }
    }

    public Long saveAssort(AssortManagerPO po) throws HibernateException {
        try {
            begin();
            // The id generated by save is cast to Long, so AssortManagerPO's id must be mapped as
            // Long.
            Long id = (Long) session.save(po);
            session.flush();
            return id;
        } finally {
            session.close();
        }
    }

    public String updateAssort(AssortManagerPO po) throws HibernateException {
        try {
            begin();
            AssortManagerPO old = (AssortManagerPO) session.load(AssortManagerPO.class, po.getId());
            // Only the name and colour are copied, so the stored row's owner and createTime stay
            // as they were.
            old.setAssortName(po.getAssortName());
            old.setAssortColor(po.getAssortColor());
            session.flush();
            return "true";
        } finally {
            session.close();
        }
    }

    public String deleteAssort(Long id) throws HibernateException {
        try {
            begin();
            session.delete(session.load(AssortManagerPO.class, id));
            session.flush();
            return "true";
        } finally {
            session.close();
        }
    }

    /**
     * 用户的事件分类列表（PO）
     */
    public List getAssortList(Long userId) throws HibernateException {
        try {
            begin();
            // Ordered by createTime, so categories appear in the order they were created.
            return session.createQuery("select po from com.cytenia.ezoffice.workmanager.event.po.AssortManagerPO po "
                    + "where po.userId=:userId order by po.createTime").setLong("userId", userId.longValue()).list();
        } finally {
            session.close();
        }
    }

    /**
     * 用户的事件分类：[0] id, [1] 名称, [2] 颜色
     */
    public List getColorFlList(Long userId) throws HibernateException {
        try {
            begin();
            return session.createQuery("select po.id, po.assortName, po.assortColor from "
                    + "com.cytenia.ezoffice.workmanager.event.po.AssortManagerPO po where po.userId=:userId order by po.createTime")
                    .setLong("userId", userId.longValue()).list();
        } finally {
            session.close();
        }
    }

    /**
     * 用户已用该颜色的分类个数
     */
    public Integer getColorNumByType(String assortColor, Long userId) {
        // num stays 0 when the query fails. The HibernateException is printed and not rethrown, so
        // a failure looks the same as a colour nobody uses.
        Integer num = Integer.valueOf(0);
        try {
            begin();
            List list = session.createQuery("select count(po.id) from com.cytenia.ezoffice.workmanager.event.po.AssortManagerPO po "
                    + "where po.userId=:userId and po.assortColor=:assortColor").setLong("userId", userId.longValue())
                    .setString("assortColor", assortColor).list();
            num = Integer.valueOf(((Number) list.get(0)).intValue());
            session.close();
        } catch (HibernateException e) {
            e.printStackTrace();
        }
        return num;
    }

    /* ======================= 领导日程同步到个人日程 ======================= */

    /**
     * 为 userId（逗号分隔）中的每位领导保存一条由领导日程导入的日程，eventTBID 为领导日程ID
     */
    public void saveEventByMap(Map map) throws HibernateException {
        // userId and userName are parallel comma lists matched by position. userId "7,9" with
        // userName "A" gives two events, the second with an empty name. A missing userId,
        // userName, eventTBID or domainID key throws NullPointerException at toString().
        String[] userIds = map.get("userId").toString().split(",");
        String[] userNames = map.get("userName").toString().split(",");
        EventDAO dao = new EventDAO();
        for (int i = 0; i < userIds.length; i++) {
            EventPO event = new EventPO();
            event.setEventEmpId(Long.valueOf(userIds[i].trim()));
            event.setEventEmpName(i < userNames.length ? userNames[i] : "");
            event.setEventIsDRrc("1");
            // eventTBID links each copy to its leader event; updateEventByMap and deleteEvent2
            // later select the copies by it.
            event.setEventTBID(Long.valueOf(map.get("eventTBID").toString()));
            event.setEventDomainId(Long.valueOf(map.get("domainID").toString()));
            event.setEventDate(new java.util.Date());
            // onTimeMode 0 makes the copies one-off events, so searchHql filters them by
            // eventBeginDate and eventEndDate.
            event.setOnTimeMode(Integer.valueOf(0));
            event.setNoteRemindMode(Integer.valueOf(0));
            fillEvent(event, map);
            // Each copy is saved through its own EventDAO call, one user at a time.
            dao.saveEvent(event);
        }
    }

    /**
     * 更新由该领导日程导入的日程
     */
    public void updateEventByMap(Map map) throws HibernateException {
        try {
            begin();
            // Every event with this eventTBID is refilled from the map, and flushing writes the
            // changes through change tracking. The owner, the domain and any other field that
            // fillEvent does not set stay as they were.
            List list = session.createQuery("select po from com.cytenia.ezoffice.workmanager.event.po.EventPO po where po.eventTBID=:tbid")
                    .setLong("tbid", Long.parseLong(map.get("eventTBID").toString())).list();
            for (int i = 0; i < list.size(); i++) {
                fillEvent((EventPO) list.get(i), map);
            }
            session.flush();
        } finally {
            session.close();
        }
    }

    /**
     * 删除由该领导日程导入的日程
     */
    public void deleteEvent2(Long leaderEventId) throws HibernateException {
        try {
            begin();
            // The copies' attendee rows are deleted before the copies themselves, for the same
            // reason as in batchDeleteEvent.
            session.delete("from com.cytenia.ezoffice.workmanager.event.po.EventAttenderPO po where po.event.eventTBID=?",
                    leaderEventId, net.sf.hibernate.Hibernate.LONG);
            session.delete("from com.cytenia.ezoffice.workmanager.event.po.EventPO po where po.eventTBID=?",
                    leaderEventId, net.sf.hibernate.Hibernate.LONG);
            session.flush();
        } finally {
            session.close();
        }
    }

    private void fillEvent(EventPO event, Map map) {
        // The text fields are cast, so any present value must be a String. eventBeginTime,
        // eventEndTime, eventBeginDate and eventEndDate are required, and a missing key throws
        // NullPointerException. eventFullDay and eventRemind may be absent and then become null.
        event.setEventTitle((String) map.get("eventTitle"));
        event.setEventContent((String) map.get("eventContent"));
        event.setEventAddress((String) map.get("eventAddress"));
        event.setEventAttr((String) map.get("eventAttr"));
        event.setRemindType((String) map.get("remindType"));
        event.setEventFullDay(map.get("eventFullDay") == null ? null : Integer.valueOf(map.get("eventFullDay").toString()));
        event.setEventRemind(map.get("eventRemind") == null ? null : Integer.valueOf(map.get("eventRemind").toString()));
        event.setEventBeginTime(Integer.valueOf(map.get("eventBeginTime").toString()));
        event.setEventEndTime(Integer.valueOf(map.get("eventEndTime").toString()));
        event.setEventBeginDate(Long.valueOf(map.get("eventBeginDate").toString()));
        event.setEventEndDate(Long.valueOf(map.get("eventEndDate").toString()));
        // eventLastTime is end minus begin in the seconds that addRemind treats these times as:
        // begin 32400 and end 36000 give 3600. An end before the begin gives a negative length.
        event.setEventLastTime(Long.valueOf(event.getEventEndTime().longValue() - event.getEventBeginTime().longValue()));
    }

    /**
     * 提醒发送时刻：日程开始时刻（毫秒）提前 eventtxlb 分钟；eventtxlb 不是数字时就在开始时刻
     */
    public Long getFsTime(String eventtxlb, Long beginTime) {
        // For example, "15" with a begin of 1,000,000,000 ms gives 999,100,000. Null, "", "-5" and
        // "1.5" give no lead. A digit string too long for a long makes parseLong throw
        // NumberFormatException.
        long minutes = eventtxlb != null && eventtxlb.matches("\\d+") ? Long.parseLong(eventtxlb) : 0;
        return Long.valueOf(beginTime.longValue() - minutes * 60000L);
    }

    /**
     * 日程提醒记录（OA_EVENTREMIND）：每行 [主题, 日程日期, 人员 id, 日程 id, 提醒方式]；
     * 空的条件不限，flag 不改变所查的记录
     */
    public List<Object[]> getEventByPar(String eventId, String userId, String fsTime, String flag) throws Exception {
        StringBuffer sql = new StringBuffer("select e.EVENTTITLE, r.EVENT_DATE, r.EMP_ID, r.EVENT_ID, e.REMINDTYPE"
                + " from OA_EVENTREMIND r, OA_EVENT e where e.EVENT_ID=r.EVENT_ID");
        List<Object> args = new java.util.ArrayList<Object>();
        // Each non-empty value appends its condition and queues its Long value, so the
        // placeholders and arguments stay in the same order. A non-numeric value throws
        // NumberFormatException before any session is opened.
        String[][] conditions = { { " and r.EVENT_ID=?", eventId }, { " and r.EMP_ID=?", userId }, { " and r.FSTIME=?", fsTime } };
        for (String[] condition : conditions) {
            if (condition[1] != null && !"".equals(condition[1])) {
                sql.append(condition[0]);
                args.add(Long.valueOf(condition[1]));
            }
        }
        try {
            begin();
            // The SQL runs on the JDBC connection behind the Hibernate session, outside HQL
            // mapping, so table and column names are the database's own.
            java.sql.PreparedStatement st = session.connection().prepareStatement(sql.toString());
            for (int i = 0; i < args.size(); i++) {
                st.setObject(i + 1, args.get(i));
            }
            java.sql.ResultSet rs = st.executeQuery();
            List<Object[]> list = new java.util.ArrayList<Object[]>();
            while (rs.next()) {
                // The title, date and remind type are read as strings, and the two ids as whatever
                // objects the driver returns. There is no ORDER BY, so the database decides the
                // row order.
                list.add(new Object[] { rs.getString(1), rs.getString(2), rs.getObject(3), rs.getObject(4), rs.getString(5) });
            }
            st.close();
            return list;
        } finally {
            session.close();
        }
    }

    /**
     * 记下一条日程提醒：这个人在 eventDate（yyyy-MM-dd）那天的这次日程；fsTime 空时由日程的开始时间与 eventtxlb 算出
     */
    public void addRemind(long eventId, String fsTime, String userId, String eventDate) throws Exception {
        try {
            begin();
            Long sendTime;
            // A non-empty fsTime is used as the send time in milliseconds exactly as given; only
            // otherwise is the event loaded.
            if (fsTime != null && !"".equals(fsTime)) {
                sendTime = Long.valueOf(fsTime);
            } else {
                EventPO event = (EventPO) session.load(EventPO.class, Long.valueOf(eventId));
                // The start is eventDate's midnight in the default time zone plus eventBeginTime
                // seconds. An eventBeginTime of 32400 adds 32,400,000 ms, which is 09:00, and an
                // eventtxlb of "15" then moves the send time to 08:45. A null eventBeginTime
                // counts as midnight, and an eventDate that cannot be parsed throws.
                long begin = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(eventDate).getTime()
                        + (event.getEventBeginTime() == null ? 0 : event.getEventBeginTime().longValue()) * 1000L;
                sendTime = getFsTime(event.getEventtxlb(), Long.valueOf(begin));
            }
            java.sql.PreparedStatement st = session.connection().prepareStatement(
                    "insert into OA_EVENTREMIND (EVENT_ID, EMP_ID, EVENT_DATE, FSTIME) values (?,?,?,?)");
            st.setLong(1, eventId);
            // userId must be numeric, or parseLong throws. eventDate is stored as the text given.
            st.setLong(2, Long.parseLong(userId));
            st.setString(3, eventDate);
            st.setLong(4, sendTime.longValue());
            st.executeUpdate();
            st.close();
        } finally {
            session.close();
        }
    }
}
