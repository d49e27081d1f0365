/*
 * Declares the same event, comment, share and leader-event operations as EventEJB for callers in
 * the same JVM, obtained from EventEJBLocalHome.create(). No method declares RemoteException, and
 * local EJB calls pass arguments and results by reference, so a PO handed in or returned is the
 * same object on both sides rather than a copy. Raw List and Map results need casts by the caller.
 * The desk-event reads here offer only getDeskEvent; the date-based variant exists only on the
 * remote view.
 */
package com.cytenia.ezoffice.workmanager.event.ejb;

import com.cytenia.ezoffice.workmanager.event.po.EventCommentPO;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;
import com.cytenia.ezoffice.workmanager.event.po.EventSharePO;
import com.cytenia.ezoffice.workmanager.event.po.OaLeaderEventPO;
import com.cytenia.ezoffice.workmanager.event.vo.EventVO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface EventEJBLocal extends EJBLocalObject {
    /**
     * The first six methods declare Exception, so callers must catch Exception; the rest declare
     * only HibernateException.
     */
    public Boolean deleteEventByIds(String eventIds)
            throws Exception;

    public String meetingAddEvent(EventVO eventVO)
            throws Exception;

    public Integer delComment(String commentId)
            throws Exception;

    /**
     * Overloaded with updateComment(EventCommentPO); the differing argument counts keep calls
     * unambiguous, and only the PO form returns a String.
     */
    public void updateComment(String commentId, String content)
            throws Exception;

    public List getComment(String eventId)
            throws Exception;

    public void setComment(String eventId, String empId, String empName, String content, String commentDate)
            throws Exception;

    public List getEventByDay(Long userId, Long day, Long domainId)
            throws HibernateException;

    public Boolean addEvent(EventVO eventVO)
            throws HibernateException;

    /**
     * Pair with getEventRecordCount for the same userId and domainId to compute pages, for example
     * 45 records at pageSize 20 give 3 pages.
     */
    public List selectAllEvent(Long userId, Integer pageSize, Integer currentPage, Long domainId)
            throws HibernateException;

    public Integer getEventRecordCount(Long userId, Long domainId)
            throws HibernateException;

    public EventVO selectSingleEvent(Long userId, Long eventId, Long domainId)
            throws HibernateException;

    public Boolean deleteEvent(Long userId, Long eventId)
            throws HibernateException;

    public Boolean deleteBatchEvent(Long userId, String eventIds)
            throws HibernateException;

    public Boolean deleteBatchShareEvent(String shareIds)
            throws HibernateException;

    public Boolean deleteAllEvent(Long userId)
            throws HibernateException;

    public Boolean modifyEvent(EventVO eventVO)
            throws HibernateException;

    public List selectEventByTime(Long userId, Long time, Long domainId)
            throws HibernateException;

    public List searchEvent(Long userId, Integer pageSize, Integer currentPage, String title, Long beginTime, Long endTime, Long domainId, String eventType, String orderField, String orderType)
            throws HibernateException;

    public List searchShareEvent(Long userId, Long shareUserId, Integer pageSize, Integer currentPage, String title, Long beginTime, Long endTime, Long domainId, String eventType, String orderField, String orderType)
            throws HibernateException;

    /**
     * Takes the same filter and order arguments as searchEvent minus the paging pair; pass
     * identical values so the total agrees with the pages.
     */
    public Integer getSearchEventRecordCount(Long userId, String title, Long beginTime, Long endTime, Long domainId, String eventType, String orderField, String orderType)
            throws HibernateException;

    public List getPopRemindEvent(Long userId, Long nowTime, Long domainId)
            throws HibernateException;

    public Integer popedEvent(Long userId, Long eventId)
            throws HibernateException;

    /**
     * userId and date are Strings here while most methods take Long ids, so convert before
     * calling.
     */
    public Map getAllRemindEvents(String userId, String date, Long domainId)
            throws HibernateException;

    public List getDDEvents(Long userId, String beginDate, String endDate, Long domainId)
            throws HibernateException;

    public List selectAllEmpEvent(String empIds, Integer pageSize, Integer currentPage, Long domainId)
            throws HibernateException;

    public List selectAllShareEvent(String userId, String shareEmpIds, Integer pageSize, Integer currentPage, Long domainId)
            throws HibernateException;

    public Integer getEventUderlingRecordCount(String empIds, Long domainId)
            throws HibernateException;

    public List getDeskEvent(Long userId, Long time, Long domainId)
            throws HibernateException;

    /**
     * Returns Boolean while updateLeaderEvent returns String, so check each result in the type its
     * method declares.
     */
    public Boolean saveLeaderEvent(OaLeaderEventPO leaderEvent)
            throws HibernateException;

    public OaLeaderEventPO getLeaderEventByEventId(String eventId)
            throws HibernateException;

    public String updateLeaderEvent(OaLeaderEventPO leaderEvent)
            throws HibernateException;

    public String delLeaderEventByEventIdStr(String eventIds)
            throws HibernateException;

    public Map getLeaderEventListByUserIdAndDate(String userId, String date)
            throws HibernateException;

    /**
     * Returns Integer, whereas saveEventShare takes the same EventSharePO and returns String.
     */
    public Integer addEventShare(EventSharePO eventShare)
            throws HibernateException;

    /**
     * Overloaded with deleteEventShare(Long); a literal null matches both and does not compile
     * without a cast such as (String) null.
     */
    public Boolean deleteEventShare(String shareIds)
            throws HibernateException;

    public EventSharePO selectSingleEventShare(Long shareId)
            throws HibernateException;

    public List getDownAndIsSharedEmpByUserId(String userId)
            throws HibernateException;

    public String saveEvent(EventPO event)
            throws HibernateException;

    /**
     * With pass-by-reference the returned EventPO is not copied by the container, so edits act on
     * that instance; pass it to updateEvent afterwards.
     */
    public EventPO loadEvent(Long eventId)
            throws HibernateException;

    public String updateEvent(EventPO event)
            throws HibernateException;

    public String deleteEventAccordToUserId(Long eventId, Long userId)
            throws HibernateException;

    public String batchDeleteEvent(String eventIds)
            throws HibernateException;

    public String saveEventShare(EventSharePO eventShare)
            throws HibernateException;

    public EventSharePO loadEventShare(Long shareId)
            throws HibernateException;

    public String updateEventShare(EventSharePO eventShare)
            throws HibernateException;

    public String deleteEventShare(Long shareId)
            throws HibernateException;

    public String batchDeleteEventShare(String shareIds)
            throws HibernateException;

    public OaLeaderEventPO loadLeaderEvent(Long leaderEventId)
            throws HibernateException;

    public String deleteLeaderEvent(Long leaderEventId)
            throws HibernateException;

    public String batchDeleteLeaderEvent(String leaderEventIds)
            throws HibernateException;

    public String saveComment(EventCommentPO comment)
            throws HibernateException;

    public EventCommentPO loadComment(Long commentId)
            throws HibernateException;

    public String updateComment(EventCommentPO comment)
            throws HibernateException;

    public String deleteComment(Long commentId)
            throws HibernateException;

    public String updateEventIsViewed(Long eventId, Long userId)
            throws HibernateException;
}
