/*
 * Declares the remote client view of the event component: events, their comments, event shares
 * between employees and leader events, all reached through RMI. A client gets an instance from
 * EventEJBHome.create() and then calls these methods in whatever order its workflow needs; each
 * call is a separate remote invocation, so arguments and results are passed by value and must be
 * serializable. Two method styles sit side by side: query and VO methods returning Boolean,
 * Integer, List or Map, and persistence-object methods that take or return the PO types, with the
 * save, update and delete forms returning String. Collections are raw List and Map, so callers
 * cast the elements they read.
 */
package com.cytenia.ezoffice.workmanager.event.ejb;

import com.cytenia.ezoffice.workmanager.event.po.EventCommentPO;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;
import com.cytenia.ezoffice.workmanager.event.po.EventSharePO;
import com.cytenia.ezoffice.workmanager.event.po.OaLeaderEventPO;
import com.cytenia.ezoffice.workmanager.event.vo.EventVO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * Every method lets RemoteException reach the caller, as a remote EJB interface requires, so
 * callers must handle network or container failures on each call as well as the declared
 * application exceptions.
 */
public interface EventEJB extends EJBObject {
    /**
     * Takes the event ids packed into one String and, unlike deleteBatchEvent, no userId.
     */
    public Boolean deleteEventByIds(String eventIds)
            throws Exception, RemoteException;

    public String meetingAddEvent(EventVO eventVO)
            throws Exception, RemoteException;

    public Integer delComment(String commentId)
            throws Exception, RemoteException;

    /**
     * Overloaded with updateComment(EventCommentPO): this form works from a comment id and new
     * content and returns nothing, while the PO form returns a String, so the argument types pick
     * which one runs.
     */
    public void updateComment(String commentId, String content)
            throws Exception, RemoteException;

    public List getComment(String eventId)
            throws Exception, RemoteException;

    /**
     * Declares only Exception, which already covers RemoteException, so a caller has to catch
     * Exception itself rather than the narrower types.
     */
    public void setComment(String eventId, String empId, String empName, String content, String commentDate)
            throws Exception;

    public List getEventByDay(Long userId, Long day, Long domainId)
            throws HibernateException, RemoteException;

    public Boolean addEvent(EventVO eventVO)
            throws HibernateException, RemoteException;

    /**
     * Paged read; pair it with getEventRecordCount for the same userId and domainId to size the
     * pager, for example 45 records at pageSize 20 give 3 pages, the last holding 5.
     */
    public List selectAllEvent(Long userId, Integer pageSize, Integer currentPage, Long domainId)
            throws HibernateException, RemoteException;

    public Integer getEventRecordCount(Long userId, Long domainId)
            throws HibernateException, RemoteException;

    public EventVO selectSingleEvent(Long userId, Long eventId, Long domainId)
            throws HibernateException, RemoteException;

    public Boolean deleteEvent(Long userId, Long eventId)
            throws HibernateException, RemoteException;

    public Boolean deleteBatchEvent(Long userId, String eventIds)
            throws HibernateException, RemoteException;

    public Boolean deleteBatchShareEvent(String shareIds)
            throws HibernateException, RemoteException;

    public Boolean deleteAllEvent(Long userId)
            throws HibernateException, RemoteException;

    public Boolean modifyEvent(EventVO eventVO)
            throws HibernateException, RemoteException;

    public List selectEventByTime(Long userId, Long time, Long domainId)
            throws HibernateException, RemoteException;

    /**
     * Pass getSearchEventRecordCount the same title, time range, domain, type and order arguments
     * as this call so the count matches the pages returned here.
     */
    public List searchEvent(Long userId, Integer pageSize, Integer currentPage, String title, Long beginTime, Long endTime, Long domainId, String eventType, String orderField, String orderType)
            throws HibernateException, RemoteException;

    public List searchShareEvent(Long userId, Long shareUserId, Integer pageSize, Integer currentPage, String title, Long beginTime, Long endTime, Long domainId, String eventType, String orderField, String orderType)
            throws HibernateException, RemoteException;

    public Integer getSearchEventRecordCount(Long userId, String title, Long beginTime, Long endTime, Long domainId, String eventType, String orderField, String orderType)
            throws HibernateException, RemoteException;

    public List getPopRemindEvent(Long userId, Long nowTime, Long domainId)
            throws HibernateException, RemoteException;

    public Integer popedEvent(Long userId, Long eventId)
            throws HibernateException, RemoteException;

    /**
     * Takes userId and the date as Strings, whereas getPopRemindEvent uses Long values, so each
     * caller must supply ids and times in the form its method declares.
     */
    public Map getAllRemindEvents(String userId, String date, Long domainId)
            throws HibernateException, RemoteException;

    public List getDDEvents(Long userId, String beginDate, String endDate, Long domainId)
            throws HibernateException, RemoteException;

    public List selectAllEmpEvent(String empIds, Integer pageSize, Integer currentPage, Long domainId)
            throws HibernateException, RemoteException;

    public List selectAllShareEvent(String userId, String shareEmpIds, Integer pageSize, Integer currentPage, Long domainId)
            throws HibernateException, RemoteException;

    public Integer getEventUderlingRecordCount(String empIds, Long domainId)
            throws HibernateException, RemoteException;

    public List getDeskEvent(Long userId, Long time, Long domainId)
            throws HibernateException, RemoteException;

    /**
     * Declared on this remote view but not on EventEJBLocal, so only remote clients can call it.
     */
    public List getDeskEventFormDate(Long userId, Long date, Long domainId)
            throws HibernateException, RemoteException;

    public Boolean saveLeaderEvent(OaLeaderEventPO leaderEvent)
            throws HibernateException, RemoteException;

    public OaLeaderEventPO getLeaderEventByEventId(String eventId)
            throws HibernateException, RemoteException;

    public String updateLeaderEvent(OaLeaderEventPO leaderEvent)
            throws HibernateException, RemoteException;

    public String delLeaderEventByEventIdStr(String eventIds)
            throws HibernateException, RemoteException;

    public Map getLeaderEventListByUserIdAndDate(String userId, String date)
            throws HibernateException, RemoteException;

    public Integer addEventShare(EventSharePO eventShare)
            throws HibernateException, RemoteException;

    /**
     * Overloaded with deleteEventShare(Long): a literal null argument matches both and does not
     * compile, so cast it, as in deleteEventShare((Long) null).
     */
    public Boolean deleteEventShare(String shareIds)
            throws HibernateException, RemoteException;

    public EventSharePO selectSingleEventShare(Long shareId)
            throws HibernateException, RemoteException;

    public List getDownAndIsSharedEmpByUserId(String userId)
            throws HibernateException, RemoteException;

    public String saveEvent(EventPO event)
            throws HibernateException, RemoteException;

    /**
     * Because results are passed by value, edits to the returned EventPO stay on the client until
     * it is passed back through updateEvent.
     */
    public EventPO loadEvent(Long eventId)
            throws HibernateException, RemoteException;

    public String updateEvent(EventPO event)
            throws HibernateException, RemoteException;

    public String deleteEventAccordToUserId(Long eventId, Long userId)
            throws HibernateException, RemoteException;

    public String batchDeleteEvent(String eventIds)
            throws HibernateException, RemoteException;

    public String saveEventShare(EventSharePO eventShare)
            throws HibernateException, RemoteException;

    public EventSharePO loadEventShare(Long shareId)
            throws HibernateException, RemoteException;

    public String updateEventShare(EventSharePO eventShare)
            throws HibernateException, RemoteException;

    public String deleteEventShare(Long shareId)
            throws HibernateException, RemoteException;

    public String batchDeleteEventShare(String shareIds)
            throws HibernateException, RemoteException;

    public OaLeaderEventPO loadLeaderEvent(Long leaderEventId)
            throws HibernateException, RemoteException;

    public String deleteLeaderEvent(Long leaderEventId)
            throws HibernateException, RemoteException;

    public String batchDeleteLeaderEvent(String leaderEventIds)
            throws HibernateException, RemoteException;

    public String saveComment(EventCommentPO comment)
            throws HibernateException, RemoteException;

    public EventCommentPO loadComment(Long commentId)
            throws HibernateException, RemoteException;

    public String updateComment(EventCommentPO comment)
            throws HibernateException, RemoteException;

    public String deleteComment(Long commentId)
            throws HibernateException, RemoteException;

    public String updateEventIsViewed(Long eventId, Long userId)
            throws HibernateException, RemoteException;
}
