/*
 * Serves calendar events, their comments, sharing records, leader schedules and event categories
 * to callers, hiding where each answer comes from. Most methods fill a ParameterGenerator and make
 * one or two calls to the EventEJB bean through WorkManagerEJBProxy. Others build HQL and run it
 * through Dbutil, or call a locally created EventEJBBean, and then reshape the rows into id
 * strings, keyed maps or display arrays. Most failures are printed and turned into a default
 * return value instead of being thrown. Paged queries read the instance's page size and leave
 * their total in recordCount, so a caller runs the query and then reads getRecordCount on the same
 * instance.
 */
package com.cytenia.ezoffice.workmanager.event.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.workmanager.common.util.WorkManagerEJBProxy;
import com.cytenia.ezoffice.workmanager.event.ejb.EventEJBBean;
import com.cytenia.ezoffice.workmanager.event.ejb.EventEJBHome;
import com.cytenia.ezoffice.workmanager.event.po.AssortManagerPO;
import com.cytenia.ezoffice.workmanager.event.po.EventCommentPO;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;
import com.cytenia.ezoffice.workmanager.event.po.EventSharePO;
import com.cytenia.ezoffice.workmanager.event.po.OaLeaderEventPO;
import com.cytenia.ezoffice.workmanager.event.util.CalendarUtil;
import com.cytenia.ezoffice.workmanager.event.util.EventUtil;
import com.cytenia.ezoffice.workmanager.event.vo.EventVO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class EventBD {

    /**
     * Page size, 15 rows unless setVolume changes it. Every paged query puts it right after
     * currentPage, so it decides how many rows a page holds.
     */
    private Integer volume = new Integer(15);
    /**
     * Total row count of the last paged query on this instance. selectAllEvent, searchEvent,
     * searchShareEvent, selectAllEmpEvent and selectAllShareEvent each overwrite it, so read it
     * right after the query it belongs to. It is null until one of them has run.
     */
    private Integer recordCount;

    /**
     * 删除指定记录
     *
     * @param eventId
     * @return
     */
    public boolean deleteEventByIds(String eventId) {
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy;
            try {
                // A new proxy to the same bean is built on every call. The values then go into pg
                // in the order listed before invoke names the bean method.
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(eventId, "String");
                // The reply is cast to Boolean and unboxed. If invoke throws, or returns null or a
                // non-Boolean, the catch below prints the message and false is returned.
                result = ((Boolean) ejbProxy.invoke("deleteEventByIds", pg.getParameters()))
                        .booleanValue();
            } catch (Exception ex) {
                System.out.println("delete event Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        // A Throwable that is not an Exception skips the inner catch and is dropped by the outer
        // one without any output, so false comes back for it too.
        return result;
    }

    /**
     * 删除评论
     * 
     * @return
     */
    public Integer delComment(String commentId) {
        // result is never reassigned, so 0 is returned whether the delete works or fails. A caller
        // cannot learn the outcome from it.
        Integer result = Integer.valueOf("0");
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(commentId, String.class);
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            // Whatever the bean returns is discarded.
            ejbProxy.invoke("delComment", pg.getParameters());
        } catch (Exception e) {
            System.out.println("error to setComment information :" + e.getMessage());
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 修改评论
     * 
     * @param updateCommentId
     *            评论ID
     * @param content
     *            评论内容
     * @return boolean
     */
    public boolean updateComment(String updateCommentId, String content) {
        boolean result = false;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(updateCommentId, String.class);
            pg.put(content, String.class);
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            ejbProxy.invoke("updateComment", pg.getParameters());
            // true only means invoke returned without throwing. The bean's own reply is not looked
            // at.
            result = true;
        } catch (Exception e) {
            System.out.println("error to setComment information :" + e.getMessage());
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 获取事件评论
     * 
     * @param eventId
     *            事件id
     * @return List
     */
    public List getComment(String eventId) {
        List list = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(eventId, String.class);
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            // null comes back when the proxy or the call fails, so callers must check for null,
            // not only for an empty list.
            list = (List) ejbProxy.invoke("getComment", pg.getParameters());
        } catch (Exception e) {
            System.out.println("error to getComment information :" + e.getMessage());
        } catch (Throwable e) {
        }
        return list;
    }

    /**
     * 评论事件
     * 
     * @param userId
     * @param userName
     * @param orgName
     * @param content
     *            评论内容
     * @param eventId
     *            事件id
     * @return boolean
     */
    public boolean setComment(String userId, String userName, String orgName, String content,
            String eventId) {
        boolean result = false;
        try {
            ParameterGenerator pg = new ParameterGenerator(5);
            pg.put(userId, String.class);
            pg.put(userName, String.class);
            pg.put(orgName, String.class);
            pg.put(content, String.class);
            pg.put(eventId, String.class);
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            ejbProxy.invoke("setComment", pg.getParameters());
            // As in updateComment, success is reported as soon as the call returns, without
            // reading the bean's reply.
            result = true;
        } catch (Exception e) {
            System.out.println("error to setComment information :" + e.getMessage());
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 根据事件Vo，添加一个事件
     *
     * @param event
     *            anEvent
     * @return boolean
     */
    public boolean addEvent(EventVO event) {
        // The whole VO goes over as one argument typed by its class, and the bean's Boolean is the
        // answer. Any failure gives false.
        boolean result = false;

        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(event, EventVO.class);
                result = ((Boolean) ejbProxy.invoke("addEvent", pg.getParameters()))
                        .booleanValue();
            } catch (Exception ex) {
                System.out.println("add event Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 删除指定记录
     *
     * @param userId
     *            工号
     * @param eventId
     *            事件ID
     * @return
     */
    public boolean deleteEvent(Long userId, Long eventId) {
        boolean result = false;

        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                // userId goes first and eventId second. Swapping them would still compile, since
                // both are Long.
                pg.put(userId, "Long");
                pg.put(eventId, "Long");
                result = ((Boolean) ejbProxy.invoke("deleteEvent", pg.getParameters()))
                        .booleanValue();
            } catch (Exception ex) {
                System.out.println("delete event Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 批量删除
     *
     * @param userId
     *            Long
     * @param eventIds
     *            String
     * @return boolean
     */
    public boolean deleteBatchEvent(Long userId, String eventIds) {
        boolean result = false;

        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(userId, "Long");
                // The ids travel as one string and are not split here.
                pg.put(eventIds, "String");
                result = ((Boolean) ejbProxy.invoke("deleteBatchEvent", pg.getParameters()))
                        .booleanValue();
            } catch (Exception ex) {
                System.out.println("delete event Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 批量删除共享事件
     *
     * @param eventIds
     *            String
     * @return boolean
     */
    public boolean deleteBatchShareEvent(String eventIds) {
        boolean result = false;

        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                // Like deleteBatchEvent but without a user id, so only the id string limits what
                // the bean deletes.
                pg.put(eventIds, "String");
                result = ((Boolean) ejbProxy.invoke("deleteBatchShareEvent", pg.getParameters()))
                        .booleanValue();
            } catch (Exception ex) {
                System.out.println("delete event Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 删除全部的记录
     *
     * @param userId
     *            工号
     * @return boolean
     */
    public boolean deleteAllEvent(Long userId) {
        boolean result = false;

        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(userId, "Long");
                // Only the user id is sent. The bean alone decides which of that user's records
                // go.
                result = ((Boolean) ejbProxy.invoke("deleteAllEvent", pg.getParameters()))
                        .booleanValue();
            } catch (Exception ex) {
                System.out.println("delete event Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 修改指定记录
     *
     * @param event
     *            VO
     * @return boolean
     */
    public boolean modifyEvent(EventVO event) {
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(event, EventVO.class);
                // Same call pattern as addEvent. false covers both a bean refusal and any failure
                // on the way.
                result = ((Boolean) ejbProxy.invoke("modifyEvent", pg.getParameters()))
                        .booleanValue();
            } catch (Exception ex) {
                System.out.println("modify event Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 查看单个的记录
     *
     * @param eventId
     *            Long
     * @param userId
     *            Long
     * @param domainId
     *            Long
     * @return EventVO
     */
    public EventVO selectSingleEvent(Long eventId, Long userId, Long domainId) {
        EventVO event = null;
        ParameterGenerator pg = new ParameterGenerator(3);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(eventId, "Long");
                pg.put(userId, "Long");
                pg.put(domainId, "Long");
                // null when the call fails, as well as whatever the bean returns when nothing
                // matches. The three ids are positional, with domainId last.
                event = (EventVO) ejbProxy.invoke("selectSingleEvent", pg.getParameters());
            } catch (Exception ex) {
                System.out.println("select Single event Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return event;
    }

    /**
     * 查看用户下的所有记录
     *
     * @param userId
     *            Long
     * @return List
     */
    public List selectAllEvent(Long userId, Integer currentPage, Long domainId) {
        List result = null;
        // ret starts at 0, so a failed call leaves recordCount at 0 rather than at the total of an
        // earlier query.
        Integer ret = new Integer(0);
        ParameterGenerator pg = new ParameterGenerator(4);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(userId, "Long");
                pg.put(currentPage, "Integer");
                pg.put(this.volume, "Integer");
                pg.put(domainId, "Long");
                // First call: one page of the user's events, chosen by currentPage with volume
                // rows per page.
                result = (List) ejbProxy.invoke("selectAllEvent", pg.getParameters());

                // The count call needs a new generator, because it takes only the user and the
                // domain and no paging values. The list and the total come from two separate bean
                // calls.
                pg = new ParameterGenerator(2);
                pg.put(userId, "Long");
                pg.put(domainId, "Long");
                // If this call throws after the list call worked, the page is still returned, but
                // recordCount becomes 0.
                ret = (Integer) ejbProxy.invoke("getEventRecordCount", pg.getParameters());
            } catch (Exception ex) {
                System.out.println("select All event Exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Throwable e) {
        }
        // This runs after both catches, so recordCount is set on every path, failures included.
        setRecordCount(ret);
        return result;
    }

    /**
     * 使用条件查询
     *
     * @param userId
     *            Long
     * @param currentPage
     *            Integer
     * @param content
     *            String
     * @param domainId
     *            Long
     * @param startTime
     * @param endTime
     * @param startDate
     *            String
     * @param endDate
     *            String
     * @return List
     */
    public List searchEvent(Long userId, Integer currentPage, String content, Long domainId,
            Long startTime, Long endTime, String startDate, String endDate, String eventType) {
        List result = null;
        Integer ret = new Integer(0);

        // Ten positional arguments: user, page, page size, keyword, domain, two time values, two
        // date strings and event type.
        ParameterGenerator pg = new ParameterGenerator(10);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(userId, "Long");
                pg.put(currentPage, "Integer");
                pg.put(this.volume, "Integer");
                pg.put(content, "String");
                pg.put(domainId, "Long");
                pg.put(startTime, "Long");
                pg.put(endTime, "Long");
                pg.put(startDate, "String");
                pg.put(endDate, "String");
                pg.put(eventType, "String");
                result = (List) ejbProxy.invoke("searchEvent", pg.getParameters());

                // The count call gets the same eight filters without the two paging values, so the
                // total covers the whole filtered set and not one page.
                pg = new ParameterGenerator(8);
                pg.put(userId, "Long");
                pg.put(content, "String");
                pg.put(domainId, "Long");
                pg.put(startTime, "Long");
                pg.put(endTime, "Long");
                pg.put(startDate, "String");
                pg.put(endDate, "String");
                pg.put(eventType, "String");
                ret = (Integer) ejbProxy.invoke("getSearchEventRecordCount", pg.getParameters());
            } catch (Exception ex) {
                System.out.println("select All event Exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Throwable e) {
        }
        setRecordCount(ret);
        return result;
    }

    /**
     * 查询共享事件
     * 
     * @param userId
     *            Long
     * @param currentPage
     *            Integer
     * @param content
     *            String
     * @param domainId
     *            Long
     * @param startTime
     * @param endTime
     * @param startDate
     *            String
     * @param endDate
     *            String
     * @return List
     */
    public List searchShareEvent(Long empId, Long userId, Integer currentPage, String content,
            Long domainId, Long startTime, Long endTime, String startDate, String endDate,
            String eventType) {
        List result = null;
        Integer ret = new Integer(0);

        // empId is the first of eleven arguments. The rest follow searchEvent's order.
        ParameterGenerator pg = new ParameterGenerator(11);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(empId, "Long");
                pg.put(userId, "Long");
                pg.put(currentPage, "Integer");
                pg.put(this.volume, "Integer");
                pg.put(content, "String");
                pg.put(domainId, "Long");
                pg.put(startTime, "Long");
                pg.put(endTime, "Long");
                pg.put(startDate, "String");
                pg.put(endDate, "String");
                pg.put(eventType, "String");
                result = (List) ejbProxy.invoke("searchShareEvent", pg.getParameters());

                // The total comes from getSearchEventRecordCount with the same eight filters
                // searchEvent uses. empId is not passed to it.
                pg = new ParameterGenerator(8);
                pg.put(userId, "Long");
                pg.put(content, "String");
                pg.put(domainId, "Long");
                pg.put(startTime, "Long");
                pg.put(endTime, "Long");
                pg.put(startDate, "String");
                pg.put(endDate, "String");
                pg.put(eventType, "String");
                ret = (Integer) ejbProxy.invoke("getSearchEventRecordCount", pg.getParameters());
            } catch (Exception ex) {
                System.out.println("select All event Exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Throwable e) {
        }
        setRecordCount(ret);
        return result;
    }

    /**
     * 查看指定日期的所有事件，time是long型的日期值
     *
     * @param userId
     *            Long
     * @param time
     *            Long
     * @return List
     */
    @SuppressWarnings("unused")
    public List getEventByDay(Long userId, Long time, Long domainId) {
        // Starts as an empty list, so a failed call returns empty. A null reply from the bean is
        // passed on as null.
        List result = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(3);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(userId, "Long");
                pg.put(time, "Long");
                pg.put(domainId, "Long");
                // time is sent unchanged; no rounding to a day boundary happens here.
                result = (List) ejbProxy.invoke("getEventByDay", pg.getParameters());
            } catch (Exception ex) {
                System.out.println("select All event Exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 得到桌面事件提醒
     * 
     * @param userId
     * @param time
     * @return
     */
    @SuppressWarnings("unused")
    public List getDeskEvent(Long userId, Long time, Long domainId) {
        // Same shape as getEventByDay, with an empty list on failure, but it targets the bean's
        // desk-reminder method.
        List result = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(3);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(userId, "Long");
                pg.put(time, "Long");
                pg.put(domainId, "Long");
                result = (List) ejbProxy.invoke("getDeskEvent", pg.getParameters());
            } catch (Exception ex) {
                System.out.println("select All event Exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public Integer getRecordCount() {
        return this.recordCount;
    }

    public void setRecordCount(Integer recordCount) {
        this.recordCount = recordCount;
    }

    public int getVolume() {
        return this.volume.intValue();
    }

    public void setVolume(int volume) {
        // Takes effect on the next paged call. A recordCount stored earlier is not recalculated.
        this.volume = new Integer(volume);
    }

    public static void main(String[] args) {
        // Calls getAllRemindEvents with fixed arguments and prints the size of the returned map.
        // The value under key "0" is read but not used.
        EventBD eventBD = new EventBD();
        Map map = eventBD.getAllRemindEvents("18137, 0", null, new Long((new Date()).getTime()));
        List l = (List) map.get("0");
        System.out.println(map.size());
    }

    @SuppressWarnings("unused")
    public List getPopEvent(Long userId, Long time, Long domainId) {
        List result = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(3);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(userId, "Long");
                pg.put(time, "Long");
                pg.put(domainId, "Long");
                // The bean method called is getPopRemindEvent, a different name from this
                // method's.
                result = (List) ejbProxy.invoke("getPopRemindEvent", pg.getParameters());
            } catch (Exception ex) {
                System.out.println("select pop event Exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public Integer popedEvent(Long eventId, Long userId) {
        // 0 is returned on failure. Otherwise the bean's Integer is returned, which is null if the
        // bean replies with null.
        Integer result = new Integer(0);
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(eventId, "Long");
                pg.put(userId, "Long");
                result = (Integer) ejbProxy.invoke("popedEvent", pg.getParameters());
            } catch (Exception ex) {
                System.out.println("select poped event Exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public Map getAllRemindEvents(String userIds, String domainId, Long time) {
        // An empty map is the failure answer. On success the bean's map replaces it, so null is
        // possible if the bean returns null.
        Map result = new HashMap(0);
        ParameterGenerator pg = new ParameterGenerator(3);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                // Types are given as Class objects here, not strings. userIds is a single string
                // for several users, and domainId is a String instead of the Long used elsewhere.
                pg.put(userIds, String.class);
                pg.put(domainId, String.class);
                pg.put(time, Long.class);
                result = (Map) ejbProxy.invoke("getAllRemindEvents", pg.getParameters());
            } catch (Exception ex) {
                System.out.println("select getAllRemindEvents Exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 纪实性查询
     * 
     * @param userId
     *            Long
     * @param beginDate
     * @param endDate
     * @return List
     */
    @SuppressWarnings("unused")
    public List getDDEvents(Long userId, String beginDate, String endDate, Long domainId) {
        List result = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(4);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(userId, "Long");
                pg.put(beginDate, "String");
                pg.put(endDate, "String");
                pg.put(domainId, "Long");
                // The begin and end dates are sent as strings in whatever format the caller holds.
                // No parsing happens here.
                result = (List) ejbProxy.invoke("getDDEvents", pg.getParameters());
            } catch (Exception ex) {
                System.out.println("select dd event Exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 查看直接下属事件
     * 
     * @param userIds
     * @param currentPage
     * @param domainId
     * @return
     */
    public List selectAllEmpEvent(String userIds, Integer currentPage, Long domainId) {
        // Paged like selectAllEvent, but userIds is one string covering several employees.
        List result = null;
        Integer ret = new Integer(0);
        ParameterGenerator pg = new ParameterGenerator(4);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(userIds, "String");
                pg.put(currentPage, "Integer");
                pg.put(this.volume, "Integer");
                pg.put(domainId, "Long");
                result = (List) ejbProxy.invoke("selectAllEmpEvent", pg.getParameters());

                pg = new ParameterGenerator(2);
                pg.put(userIds, "String");
                pg.put(domainId, "Long");
                // The total is counted over userIds and domainId only.
                ret = (Integer) ejbProxy.invoke("getEventUderlingRecordCount", pg.getParameters());
            } catch (Exception ex) {
                System.out.println("select All event Exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Throwable e) {
        }
        setRecordCount(ret);
        return result;
    }

    /**
     * 查看下属日程
     * 
     * @param userId
     *            根据眼前用户获取
     * @param userIds
     *            根据备选下属获取
     * @param currentPage
     * @param domainId
     * @return
     */
    public List selectAllShareEvent(String userId, String userIds, Integer currentPage,
            Long domainId) {
        List result = null;
        Integer ret = new Integer(0);
        // Five positional arguments, with userId as a String and the page size fourth.
        ParameterGenerator pg = new ParameterGenerator(5);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(userId, "String");
                pg.put(userIds, "String");
                pg.put(currentPage, "Integer");
                pg.put(this.volume, "Integer");
                pg.put(domainId, "Long");
                result = (List) ejbProxy.invoke("selectAllShareEvent", pg.getParameters());

                pg = new ParameterGenerator(2);
                pg.put(userIds, "String");
                pg.put(domainId, "Long");
                // Uses the same count method and arguments as selectAllEmpEvent. The total depends
                // on userIds and domainId and ignores userId.
                ret = (Integer) ejbProxy.invoke("getEventUderlingRecordCount", pg.getParameters());
            } catch (Exception ex) {
                System.out.println("select All event Exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Throwable e) {
        }
        setRecordCount(ret);
        return result;
    }

    /**
     * 保存领导日程
     * 
     * @param oaLeaderEventPO
     * @return
     */
    public boolean saveLeaderEvent(OaLeaderEventPO oaLeaderEventPO) {
        boolean result = false;

        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(oaLeaderEventPO, OaLeaderEventPO.class);
                // The PO is sent whole and the bean's Boolean is the result. Any failure gives
                // false.
                result = ((Boolean) ejbProxy.invoke("saveLeaderEvent", pg.getParameters()))
                        .booleanValue();
            } catch (Exception ex) {
                System.out.println("saveLeaderEvent Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public OaLeaderEventPO getLeaderEventByEventId(String eventId) {
        // Starts as an empty PO, so a failed call returns an empty object rather than null. A null
        // reply from the bean is still returned as null.
        OaLeaderEventPO oaLeaderEventPO = new OaLeaderEventPO();

        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(eventId, String.class);
                oaLeaderEventPO = (OaLeaderEventPO) ejbProxy.invoke("getLeaderEventByEventId", pg
                        .getParameters());
            } catch (Exception ex) {
                System.out.println("getLeaderEventByEventId Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return oaLeaderEventPO;
    }

    public String updateLeaderEvent(OaLeaderEventPO oaLeaderEventPO) {
        // On failure the starting "1" is returned, so a caller cannot tell a failure from a bean
        // reply of "1".
        String retString = "1";

        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(oaLeaderEventPO, OaLeaderEventPO.class);
                retString = (String) ejbProxy
                        .invoke("updateLeaderEvent", pg.getParameters());
            } catch (Exception ex) {
                System.out.println("updateLeaderEvent Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return retString;
    }

    public String delLeaderEventByEventIdStr(String eventIdStr) {
        // Same default rule as updateLeaderEvent: "1" unless the bean's String replaces it.
        String returnStr = "1";

        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(eventIdStr, String.class);
                returnStr = (String) ejbProxy.invoke("delLeaderEventByEventIdStr", pg
                        .getParameters());
            } catch (Exception ex) {
                System.out.println("delLeaderEventByEventIdStr Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return returnStr;
    }

    public Map getLeaderEventListByUserIdAndDate(String leaderUserIdStr, String sDate) {
        // Both the leader id string and the date go over as strings. An empty HashMap is returned
        // on failure.
        Map returnMap = new HashMap();
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(leaderUserIdStr, String.class);
                pg.put(sDate, String.class);
                returnMap = (Map) ejbProxy.invoke("getLeaderEventListByUserIdAndDate", pg
                        .getParameters());
            } catch (Exception ex) {
                System.out.println("getLeaderEventListByUserIdAndDate Exception: "
                        + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return returnMap;
    }

    /**
     * 根据事件的参数添加事件
     * 
     * @param eventTitle
     *            主题
     * @param eventAddress
     *            地点
     * @param eventContent
     *            内容
     * @param eventBeginDate
     *            起始日期
     * @param eventEndDate
     *            结束日期
     * @param eventBeginTime
     *            开始时间
     * @param eventEndTime
     *            结束时间
     * @param isFullDay
     *            是否是全天事件
     * @param eventRemind
     *            是否需要提醒
     * @param eventRemindTime
     *            提醒时间
     * @param popRemindMode
     *            弹出提醒方式
     * @param empId
     * @param empName
     * @return
     */
    public boolean addEvent(String eventTitle, String eventAddress, String eventContent,
            Long eventBeginDate, Long eventEndDate, Integer eventBeginTime, Integer eventEndTime,
            Integer isFullDay, Integer eventRemind, Long eventRemindTime, Integer popRemindMode,
            Long empId, String empName, Long domainId) {
        // Builds an EventVO from the loose arguments, then makes the same bean call as
        // addEvent(EventVO).
        boolean result = false;
        EventVO event = new EventVO();
        event.setEventTitle(eventTitle);
        event.setEventAddress(eventAddress);
        event.setEventContent(eventContent);

        event.setEventBeginDate(eventBeginDate);
        event.setEventEndDate(eventEndDate);
        event.setEventBeginTime(eventBeginTime);
        event.setEventEndTime(eventEndTime);

        event.setEventFullDay(isFullDay);
        event.setEventRemind(eventRemind);
        event.setEventRemindTime(eventRemindTime);
        event.setPopRemindMode(popRemindMode);

        event.setEventEmpId(empId);
        event.setEventEmpName(empName);
        event.setEventDomainId(domainId);

        // This signature takes no note-reminder or on-time values, so both are fixed at 0 before
        // the call.
        event.setNoteRemindMode(new Integer(0));
        event.setOnTimeMode(new Integer(0));

        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(event, EventVO.class);
                result = ((Boolean) ejbProxy.invoke("addEvent", pg.getParameters()))
                        .booleanValue();
            } catch (Exception ex) {
                System.out.println("add event Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 会议添加事件，返回EJB调用结果的字符串
     * 
     * @param eventTitle
     * @param eventAddress
     * @param eventContent
     * @param eventBeginDate
     * @param eventEndDate
     * @param eventBeginTime
     * @param eventEndTime
     * @param isFullDay
     * @param eventRemind
     * @param eventRemindTime
     * @param popRemindMode
     * @param empId
     * @param empName
     * @param domainId
     * @return String
     */
    public String meetingAddEvent(String eventTitle, String eventAddress, String eventContent,
            Long eventBeginDate, Long eventEndDate, Integer eventBeginTime, Integer eventEndTime,
            Integer isFullDay, Integer eventRemind, Long eventRemindTime, Integer popRemindMode,
            Long empId, String empName, Long domainId) {
        String result = null;
        EventVO event = new EventVO();
        event.setEventTitle(eventTitle);
        event.setEventAddress(eventAddress);
        event.setEventContent(eventContent);
        event.setEventBeginDate(eventBeginDate);
        event.setEventEndDate(eventEndDate);
        event.setEventBeginTime(eventBeginTime);
        event.setEventEndTime(eventEndTime);
        event.setEventFullDay(isFullDay);
        event.setEventRemind(eventRemind);
        event.setEventRemindTime(eventRemindTime);
        event.setPopRemindMode(popRemindMode);
        event.setEventEmpId(empId);
        event.setEventEmpName(empName);
        event.setEventDomainId(domainId);

        event.setNoteRemindMode(new Integer(0));
        event.setOnTimeMode(new Integer(0));

        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(event, EventVO.class);
                // toString turns the bean's reply into text. A null reply throws inside the try,
                // so the method returns null, the same as any other failure.
                result = ejbProxy.invoke("meetingAddEvent", pg.getParameters()).toString();
            } catch (Exception ex) {
                System.out.println("add event Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 会议添加事件，同时设置参与人attendId和attend
     * 
     * @param eventTitle
     * @param eventAddress
     * @param eventContent
     * @param eventBeginDate
     * @param eventEndDate
     * @param eventBeginTime
     * @param eventEndTime
     * @param isFullDay
     * @param eventRemind
     * @param eventRemindTime
     * @param popRemindMode
     * @param empId
     * @param empName
     * @param domainId
     * @param attendIds
     * @param attends
     * @return String
     */
    public String meetingAddEvent_(String eventTitle, String eventAddress, String eventContent,
            Long eventBeginDate, Long eventEndDate, Integer eventBeginTime, Integer eventEndTime,
            Integer isFullDay, Integer eventRemind, Long eventRemindTime, Integer popRemindMode,
            Long empId, String empName, Long domainId, String attendIds, String attends) {
        // Same as meetingAddEvent, with the two attendee fields added, and it calls the same bean
        // method.
        String result = null;
        EventVO event = new EventVO();
        event.setEventTitle(eventTitle);
        event.setEventAddress(eventAddress);
        event.setEventContent(eventContent);
        event.setEventBeginDate(eventBeginDate);
        event.setEventEndDate(eventEndDate);
        event.setEventBeginTime(eventBeginTime);
        event.setEventEndTime(eventEndTime);
        event.setEventFullDay(isFullDay);
        event.setEventRemind(eventRemind);
        event.setEventRemindTime(eventRemindTime);
        event.setPopRemindMode(popRemindMode);
        event.setEventEmpId(empId);
        event.setEventEmpName(empName);
        event.setEventDomainId(domainId);

        // getMyEventList finds attendees with attendId like %$userId$%, so only ids stored in
        // attendIds wrapped in dollar signs are found by that query.
        event.setAttend(attends);
        event.setAttendId(attendIds);

        event.setNoteRemindMode(new Integer(0));
        event.setOnTimeMode(new Integer(0));

        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(event, EventVO.class);
                result = ejbProxy.invoke("meetingAddEvent", pg.getParameters()).toString();
            } catch (Exception ex) {
                System.out.println("add event Exception: " + ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public int addEventShare(EventSharePO sharePO) {
        // 2 is returned when the call fails or does not return an Integer. Otherwise the bean's
        // int is returned.
        int addResult = 2;

        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(sharePO, EventSharePO.class);
            addResult = ((Integer) ejbProxy.invoke("addEventShare", pg.getParameters()))
                    .intValue();
        } catch (Exception e) {
            System.out.println("add event Exception: " + e.getMessage());
        } catch (Throwable e) {
        }

        return addResult;
    }

    public boolean deleteEventShare(String id) {
        // deleteEventShare(Long) calls the same bean method name with a Long and returns a String.
        // This overload expects a Boolean.
        boolean delResult = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(id, String.class);
            delResult = ((Boolean) ejbProxy.invoke("deleteEventShare", pg.getParameters()))
                    .booleanValue();
        } catch (Exception e) {
            System.out.println("add event Exception: " + e.getMessage());
        } catch (Throwable e) {
        }
        return delResult;
    }

    public EventSharePO selectSingleEventShare(Long shareId) {
        EventSharePO sharePO = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(shareId, Long.class);
            // null on failure. Otherwise the bean's PO.
            sharePO = (EventSharePO) ejbProxy.invoke("selectSingleEventShare", pg.getParameters());
        } catch (Exception e) {
            System.out.println("add event Exception: " + e.getMessage());
        } catch (Throwable e) {
        }
        return sharePO;
    }

    public List getDownAndIsSharedEmpByUserId(String userId) {
        // Only Exception is caught here, so an Error from the proxy reaches the caller. Most other
        // proxy methods in this class also swallow Throwable.
        ParameterGenerator pg = new ParameterGenerator(1);
        List result = null;
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(userId, String.class);
            result = (List) ejbProxy.invoke("getDownAndIsSharedEmpByUserId", pg.getParameters());
        } catch (Exception e) {
            System.out.println("add event Exception: " + e.getMessage());
        }
        return result;
    }

    /**
     * 获取领导列表
     * 
     * @param domainId
     * @param rightCode
     * @param queryLeaderId
     * @param userId
     * @param orgId
     * @return List
     */
    public List getLeaderList(Long domainId, String rightCode, String queryLeaderId, Long userId,
            Long orgId) {
        List list = null;
        try {
            StringBuffer sbHql = new StringBuffer();
            Map varMap = new HashMap();
            // Each row is [empId, empName] for an employee who holds a right scope, joined to that
            // employee's organizations.
            sbHql.append("select rightScope.employee.empId, rightScope.employee.empName ");
            sbHql.append("from com.cytenia.org.vo.rolemanager.RightScopeVO rightScope join rightScope.employee emp join emp.organizations org ");
            sbHql.append("where emp.userIsDeleted=0 ");
            // domainId is written into the query text. A null Long appears as the word null, while
            // rightCode below is bound as a parameter.
            sbHql.append("  and emp.domainId=").append(domainId).append(" ");
            sbHql.append("  and rightScope.right.rightCode=:rightCode ");
            varMap.put("rightCode", rightCode);
            ManagerBD managerBD = new ManagerBD();
            // getRightFinalWhere builds a condition from userId, orgId and the given right code
            // over the two column names passed. A null userId or orgId throws here, and the method
            // returns null.
            String right_v = managerBD.getRightFinalWhere(userId.toString(), orgId.toString(),
                    "ldrc*01*03", "org.orgId", "emp.empId");
            sbHql.append(" and (").append(right_v).append(")");
            // Only a non-empty queryLeaderId narrows the list to one employee. It is bound as a
            // named parameter.
            if (queryLeaderId != null && !"".equals(queryLeaderId)) {
                sbHql.append(" and emp.empId =:queryLeaderId ");
                varMap.put("queryLeaderId", queryLeaderId);
            }
            // Ordered by organization path, duty level, order code, then name. Because the select
            // is not distinct, an employee joined to several organizations can appear once per
            // organization.
            sbHql.append("order by org.orgIdString, emp.empDutyLevel, emp.userOrderCode, emp.empName ");

            Dbutil dbUtil = new Dbutil();
            list = dbUtil.getDataListByHQL(sbHql.toString(), varMap);
        } catch (Exception e) {
            // Any exception prints its stack trace and leaves list null.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取领导列表
     * 
     * @param domainId
     * @param userId
     * @param orgId
     * @param addRightCode
     * @param manageRightCode
     * @return
     */
    public List getLeaderList(Long domainId, Long userId, Long orgId, String addRightCode,
            String manageRightCode) {
        List list = null;
        try {
            StringBuffer sbHql = new StringBuffer();
            Map varMap = new HashMap();
            sbHql.append("select rightScope.employee.empId, rightScope.employee.empName ");
            sbHql.append("from com.cytenia.org.vo.rolemanager.RightScopeVO rightScope join rightScope.employee emp join emp.organizations org ");
            sbHql.append("where emp.userIsDeleted=0 ");
            // As in the other overload, domainId goes into the text while addRightCode is bound.
            sbHql.append("  and emp.domainId=").append(domainId).append(" ");
            sbHql.append("  and rightScope.right.rightCode=:addRightCode ");
            varMap.put("addRightCode", addRightCode);
            ManagerBD mBD = new ManagerBD();
            // addRightCode decides which right holders are listed, while manageRightCode, through
            // getRightWhere, limits them to the caller's scope.
            String whereTmp = mBD.getRightWhere(userId.toString(), orgId.toString(),
                    manageRightCode, "org.orgId", "emp.empId");
            // A null or empty scope condition adds 1=2, so the query matches no rows instead of
            // losing the scope limit.
            if (whereTmp == null || "".equals(whereTmp)) {
                sbHql.append(" and 1=2 ");
            } else {
                sbHql.append(" and (").append(whereTmp).append(")");
            }
            sbHql.append("order by org.orgIdString, emp.empDutyLevel, emp.userOrderCode, emp.empName ");

            Dbutil dbUtil = new Dbutil();
            list = dbUtil.getDataListByHQL(sbHql.toString(), varMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getLeaderIds(Long domainId, Long userId, Long orgId, String addRightCode,
            String manageRightCode) {
        StringBuffer sbRet = new StringBuffer();
        // Returns the empty string when getLeaderList gives null or no rows.
        List list = getLeaderList(domainId, userId, orgId, addRightCode, manageRightCode);
        if (list != null && list.size() > 0) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                Object[] obj = (Object[]) list.get(i);
                // Each id is wrapped in dollar signs with nothing in between. Leaders 5 and 9 give
                // $5$$9$, the shape that %$id$% patterns elsewhere search in.
                sbRet.append("$").append(obj[0]).append("$");
            }
        }
        return sbRet.toString();
    }

    /**
     * 获取直接下属列表
     * 
     * @param userId
     * @return
     */
    public List getUnderlingEmpList(Long userId) {
        List retList = null;
        try {
            StringBuffer sbHql = new StringBuffer();
            sbHql.append("select po.empId, po.empName ");
            sbHql.append("from com.cytenia.org.vo.usermanager.EmployeeVO po ");
            sbHql.append("  join po.organizations org ");
            // empLeaderId holds ids wrapped in dollar signs. The pattern %$42$% finds 42 in a
            // value such as $7$$42$ without matching 142 or 420.
            sbHql.append("where po.empLeaderId like :empLeaderId");
            // Only active, not deleted employees whose account is not a single space are returned.
            sbHql.append(" and po.userIsActive=1 and po.userIsDeleted=0 and po.userAccounts != ' ' ");
            sbHql.append("order by org.orgIdString, po.empDutyLevel, po.userOrderCode, po.empName ");
            Map varMap = new HashMap();
            // userId is concatenated into the pattern, so a null argument would search for the
            // text null between dollar signs.
            varMap.put("empLeaderId", "%$" + userId + "$%");
            Dbutil dbUtil = new Dbutil();
            retList = dbUtil.getDataListByHQL(sbHql.toString(), varMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retList;
    }

    /**
     * 查询直接下属工号
     * 
     * @param userId
     * @return
     */
    public String getUnderlingEmpIds(Long userId) {
        StringBuffer resStr = new StringBuffer("");
        try {
            // Only a non-null userId is looked up. Otherwise the empty string is returned.
            if (userId != null && !"".equals(userId)) {
                List resList = getUnderlingEmpList(userId);
                if (resList != null && resList.size() > 0) {
                    int resListSize = resList.size();
                    for (int i = 0; i < resListSize; i++) {
                        // Trace for 1001 ids at positions 0 to 1000: positions 1 to 998 and 1000
                        // get a comma and position 999 gets a. The text splits on a into pieces of
                        // 999 and then 2 ids.
                        Object[] obj = (Object[]) resList.get(i);
                        // every 999th id is separated by "a" instead of ","
                        resStr.append(i > 0 ? ((i % 999 == 0) ? "a" : ",") : "").append(obj[0]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resStr.toString();
    }

    /**
     * 获取指定被共享人派发的共享权限Map
     * 
     * @param userId
     * @param shareFromEmpId
     * @return
     */
    @SuppressWarnings("unchecked")
    public Map getSharedRightMap(Long userId, Long shareFromEmpId) {
        // Returns null when no share record lists userId. Otherwise it maps each sharer's empId
        // string to a right value.
        Map resMap = null;
        try {
            StringBuffer sbHql = new StringBuffer();
            sbHql.append("select po.empId, po.shareRight ");
            sbHql
                    .append("from com.cytenia.ezoffice.workmanager.event.po.EventSharePO po ");
            sbHql.append("where po.shareEmpId like :shareEmpId ");

            Map varMap = new HashMap();
            // shareEmpId stores ids wrapped in dollar signs, so userId 42 is matched with %$42$%.
            varMap.put("shareEmpId", "%$" + userId + "$%");
            // 0 is treated like null, so every sharer is kept. Any other id limits the rows to
            // that one sharer.
            if (shareFromEmpId != null && !"".equals(shareFromEmpId.toString())
                    && !"0".equals(shareFromEmpId.toString())) {
                sbHql.append(" and po.empId =:shareFromEmpId ");
                varMap.put("shareFromEmpId", shareFromEmpId);
            }

            Dbutil dbUtil = new Dbutil();
            List list = dbUtil.getDataListByHQL(sbHql.toString(), varMap);
            if (list != null && list.size() > 0) {
                resMap = new HashMap();
                int listSize = list.size();
                for (int i = 0; i < listSize; i++) {
                    Object[] obj = (Object[]) list.get(i);
                    // For a sharer with several rows, browse followed by edit becomes edit. Any
                    // other pair keeps the later row, so edit followed by browse ends as browse.
                    if (resMap != null && resMap.get(obj[0].toString()) != null
                            && "browse".equals(resMap.get(obj[0].toString()).toString())
                            && "edit".equals(obj[1].toString())) {
                        resMap.put(obj[0].toString(), "edit");
                    } else {
                        resMap.put(obj[0].toString(), obj[1].toString());
                    }
                }
                return resMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resMap;
    }

    /**
     * 查询共享人
     * 
     * @param userId
     * @return
     */
    @SuppressWarnings("unchecked")
    public List getSharedFromEmpList(Long userId) {
        List resList = null;
        try {
            StringBuffer sbHql = new StringBuffer();
            sbHql.append("select po.empId, po.shareRight ");
            sbHql
                    .append("from com.cytenia.ezoffice.workmanager.event.po.EventSharePO po ");
            sbHql.append("where po.shareEmpId like :shareEmpId ");

            Map varMap = new HashMap();
            varMap.put("shareEmpId", "%$" + userId + "$%");

            Dbutil dbUtil = new Dbutil();
            // First query: every share record naming userId, as [sharer empId, right].
            List list = dbUtil.getDataListByHQL(sbHql.toString(), varMap);

            StringBuffer sbEmpIds = new StringBuffer();
            Map sharedRightMap = null;
            if (list != null && list.size() > 0) {
                sharedRightMap = new HashMap();
                int listSize = list.size();
                for (int i = 0; i < listSize; i++) {
                    Object[] obj = (Object[]) list.get(i);
                    // Sharer ids are comma-joined for the IN list below. A sharer with several
                    // rows repeats in the list, and the last row's right wins in sharedRightMap.
                    sbEmpIds.append(i == 0 ? "" : ",").append(obj[0]);
                    sharedRightMap.put(obj[0].toString(), obj[1].toString());
                }
            }

            // The employee query runs only when at least one sharer was found. Otherwise null is
            // returned.
            if (sbEmpIds.length() > 0) {
                StringBuffer _sbHql = new StringBuffer();
                _sbHql.append("select po.empId, po.empName ");
                _sbHql.append("from com.cytenia.org.vo.usermanager.EmployeeVO po ");
                _sbHql.append("  join po.organizations org ");
                _sbHql.append("where po.empId in (").append(sbEmpIds.toString()).append(")");
                // Sharers who are inactive, deleted or whose account is a single space drop out
                // here, so the result can be shorter than the share list.
                _sbHql.append("  and po.userIsActive=1 and po.userIsDeleted=0 and po.userAccounts != ' ' ");
                _sbHql.append("order by org.orgIdString, po.empDutyLevel, po.userOrderCode, po.empId desc ");

                List _list = dbUtil.getDataListByHQL(_sbHql.toString(), new HashMap());
                if (_list != null && _list.size() > 0) {
                    Object[] resObj = null;
                    resList = new ArrayList();
                    int _listSize = _list.size();
                    for (int i = 0; i < _listSize; i++) {
                        // Each row is [empId, empName, right], with the right looked up by the
                        // id's string form.
                        resObj = new Object[3];
                        Object[] _obj = (Object[]) _list.get(i);
                        resObj[0] = _obj[0];
                        resObj[1] = _obj[1];
                        resObj[2] = sharedRightMap.get(_obj[0].toString());
                        resList.add(resObj);
                    }
                    return resList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resList;
    }

    /**
     * 查询共享人工号
     * 
     * @param userId
     * @return
     */
    public String getSharedFromEmpIds(Long userId) {
        StringBuffer resStr = new StringBuffer("");
        try {
            if (userId != null && !"".equals(userId)) {
                List resList = getSharedFromEmpList(userId);
                if (resList != null && resList.size() > 0) {
                    int resListSize = resList.size();
                    for (int i = 0; i < resListSize; i++) {
                        Object[] obj = (Object[]) resList.get(i);
                        // Ids come in the employee order from getSharedFromEmpList, joined with
                        // commas. The result is the empty string when there are none.
                        resStr.append(i > 0 ? "," : "").append(obj[0]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resStr.toString();
    }

    public String saveEvent(EventPO event) {
        String retStr = "false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(event, EventPO.class);
            // Concatenation with "" turns the reply into text, so a null reply becomes the string
            // null. "false" is left only when the call throws.
            retStr = ejbProxy.invoke("saveEvent", pg.getParameters()) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    public EventPO loadEvent(Long id) {
        EventPO po = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(id, "Long");
            // null on failure. Otherwise the bean's EventPO.
            po = (EventPO) ejbProxy.invoke("loadEvent", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return po;
    }

    public String updateEvent(EventPO event) {
        String retStr = "false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(event, EventPO.class);
            retStr = ejbProxy.invoke("updateEvent", pg.getParameters()) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    public String deleteEventAccordToUserId(Long id, Long userId) {
        // The two banner lines print around the call whether it works or not.
        System.out.println("--------------删除共享事件开始--------------");
        String retStr = "false";
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            pg.put(id, "Long");
            pg.put(userId, "Long");
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            retStr = ejbProxy.invoke("deleteEventAccordToUserId", pg.getParameters()) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("--------------删除共享事件结束--------------");
        return retStr;
    }

    public String batchDeleteEvent(String ids) {
        String retStr = "false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(ids, "String");
            // The id string is passed whole. Like saveEvent, a null reply becomes the text null
            // and an exception leaves "false".
            retStr = ejbProxy.invoke("batchDeleteEvent", pg.getParameters()) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    public String saveEventShare(EventSharePO eventShare) {
        String retStr = "false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(eventShare, EventSharePO.class);
            // Same string conversion as saveEvent: "false" only when an exception is thrown.
            retStr = ejbProxy.invoke("saveEventShare", pg.getParameters()) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    public EventSharePO loadEventShare(Long id) {
        EventSharePO po = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(id, "Long");
            // null on failure. Otherwise the bean's EventSharePO.
            po = (EventSharePO) ejbProxy.invoke("loadEventShare", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return po;
    }

    public String updateEventShare(EventSharePO eventShare) {
        String retStr = "false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(eventShare, EventSharePO.class);
            retStr = ejbProxy.invoke("updateEventShare", pg.getParameters()) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    public String deleteEventShare(Long id) {
        String retStr = "false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(id, "Long");
            // Unlike deleteEventShare(String), the reply is turned into text rather than unboxed,
            // so a non-Boolean reply does not cause a failure.
            retStr = ejbProxy.invoke("deleteEventShare", pg.getParameters()) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    public String batchDeleteEventShare(String ids) {
        String retStr = "false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(ids, "String");
            // The id string is not split here. The bean receives it as sent.
            retStr = ejbProxy.invoke("batchDeleteEventShare", pg.getParameters()) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    public OaLeaderEventPO loadLeaderEvent(Long id) {
        OaLeaderEventPO po = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(id, "Long");
            // null on failure. Otherwise the bean's leader-event PO.
            po = (OaLeaderEventPO) ejbProxy.invoke("loadLeaderEvent", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return po;
    }

    public String deleteLeaderEvent(Long id) {
        String retStr = "false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(id, "Long");
            // "false" is left only when the call throws. Any reply, null included, becomes its
            // text form.
            retStr = ejbProxy.invoke("deleteLeaderEvent", pg.getParameters()) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    public String batchDeleteLeaderEvent(String ids) {
        String retStr = "false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            pg.put(ids, "String");
            // Same pattern as batchDeleteEventShare, on leader-event records.
            retStr = ejbProxy.invoke("batchDeleteLeaderEvent", pg.getParameters()) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    public Map getEventContentMap(List list) {
        Map retMap = null;
        if (list != null && list.size() > 0) {
            int listSize = list.size();
            StringBuffer sbIds = new StringBuffer();
            for (int i = 0; i < listSize; i++) {
                Object[] obj = (Object[]) list.get(i);
                // Each element must be an Object[] whose first value is an event id. The ids are
                // comma-joined, so rows with ids 3 and 8 give "3,8".
                sbIds.append(i > 0 ? "," : "").append(obj[0]);
            }

            // A null or empty list skips the lookup and returns null.
            retMap = getEventContentMapByIds(sbIds.toString());
            return retMap;
        }
        return retMap;
    }

    @SuppressWarnings("unchecked")
    public Map getEventContentMapByIds(String ids) {
        Map retMap = null;
        try {
            if (ids != null && !"".equals(ids)) {
                StringBuffer sbHql = new StringBuffer();
                sbHql.append("select po.eventId, po.eventContent ");
                sbHql
                        .append("from com.cytenia.ezoffice.workmanager.event.po.EventPO po ");
                sbHql.append("where po.eventId in ( :eventIds ) ");
                sbHql.append("order by po.eventId ");

                Map varMap = new HashMap();
                // The comma list is split and put under eventIds as an array. "3,8" becomes two
                // values for the IN clause.
                varMap.put("eventIds", ids.split(","));
                Dbutil dbUtil = new Dbutil();
                List list = dbUtil.getDataListByHQL(sbHql.toString(), varMap);
                if (list != null && list.size() > 0) {
                    retMap = new HashMap();
                    int listSize = list.size();
                    for (int i = 0; i < listSize; i++) {
                        Object[] obj = (Object[]) list.get(i);
                        // A null id or null content is stored as the empty string. Keys are id
                        // strings, so callers must look up "3" and not the number 3.
                        retMap.put((obj[0] == null) ? "" : obj[0].toString(),
                                (obj[1] == null) ? "" : obj[1].toString());
                    }
                    return retMap;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retMap;
    }

    public String saveComment(EventCommentPO po) {
        String retStr = "false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(po, EventCommentPO.class);
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            // Same string conversion as saveEvent: "false" only when an exception is thrown.
            retStr = ejbProxy.invoke("saveComment", pg.getParameters()) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    public EventCommentPO loadComment(Long id) {
        EventCommentPO po = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(id, "Long");
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            // null on failure. Otherwise the bean's EventCommentPO.
            po = (EventCommentPO) ejbProxy.invoke("loadComment", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return po;
    }

    public String updateComment(EventCommentPO po) {
        String retStr = "false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(po, EventCommentPO.class);
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            // This overload takes a PO and returns text. updateComment(String, String) above
            // returns a boolean.
            retStr = ejbProxy.invoke("updateComment", pg.getParameters()) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    public String deleteComment(Long id) {
        String retStr = "false";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(id, "Long");
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            // "false" is left only when the call throws.
            retStr = ejbProxy.invoke("deleteComment", pg.getParameters()) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    @SuppressWarnings("unchecked")
    public List getCommentList(String eventId) {
        List list = null;
        try {
            // A null or empty eventId skips the query and returns null.
            if (eventId != null && !"".equals(eventId)) {
                StringBuffer sbHql = new StringBuffer();
                sbHql.append("select po ");
                sbHql
                        .append("from com.cytenia.ezoffice.workmanager.event.po.EventCommentPO po ");
                // Comments are joined to their event and filtered by its id, highest commentId
                // first.
                sbHql.append(" join po.event poo ");
                sbHql.append("where poo.eventId =:eventId ");
                sbHql.append("order by po.commentId desc");

                Map varMap = new HashMap();
                varMap.put("eventId", eventId);
                Dbutil dbUtil = new Dbutil();
                list = dbUtil.getDataListByHQL(sbHql.toString(), varMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List getCommentList_render(String eventId, Long userId) {
        List retList = null;
        // Both userId and eventId must be present. Otherwise null is returned.
        if (userId != null && !"".equals(userId) && eventId != null && !"".equals(eventId)) {
            List list = getCommentList(eventId);
            if (list != null && list.size() > 0) {
                int listSize = list.size();
                retList = new ArrayList();
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                for (int i = 0; i < listSize; i++) {
                    EventCommentPO po = (EventCommentPO) list.get(i);
                    Object[] obj = new Object[5];
                    obj[0] = po.getCommentId();
                    obj[1] = po.getCommentIssuerName();
                    obj[2] = po.getCommentContent();
                    // Issue time is formatted as yyyy-MM-dd HH:mm:ss. Nothing here catches a
                    // failure, so a null time throws to the caller.
                    obj[3] = sdf.format(po.getCommentIssueTime());
                    // Ids are compared by their string forms, giving "1" when the viewer wrote the
                    // comment and "0" otherwise.
                    obj[4] = userId.toString().equals(po.getCommentIssuerId().toString()) ? "1"
                            : "0";

                    retList.add(obj);
                }
                return retList;
            }
        }
        return retList;
    }

    public String updateEventIsViewed(Long id, Long userId) {
        String retStr = "false";
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            pg.put(id, "Long");
            pg.put(userId, "Long");
            EJBProxy ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal",
                    EventEJBHome.class);
            // "false" is left only when the call throws. Otherwise the reply's text is returned.
            retStr = ejbProxy.invoke("updateEventIsViewed", pg.getParameters()) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    /**
     * 查询领导日程
     * 
     * @param queryLeaderId
     * @param queryBeginDate
     * @param queryEndDate
     * @return
     */
    @SuppressWarnings("unchecked")
    private List getLeaderEventDisplayList(String queryLeaderId, Date queryBeginDate,
            Date queryEndDate) {
        List list = null;
        try {
            StringBuffer sbHql = new StringBuffer();
            Map varMap = new HashMap();
            sbHql.append("select po ");
            sbHql
                    .append("from com.cytenia.ezoffice.workmanager.event.po.OaLeaderEventPO po ");
            // 1=1 lets every optional filter below start with and.
            sbHql.append("where 1=1 ");
            if (queryLeaderId != null && !"".equals(queryLeaderId)) {
                sbHql.append(" and po.leaderId=:queryLeaderId ");
                varMap.put("queryLeaderId", queryLeaderId);
            }
            // The date range applies only when both dates are given, so one missing date drops it
            // entirely. between includes both ends.
            if (queryBeginDate != null && queryEndDate != null) {
                sbHql
                        .append(" and (po.eventDate between :queryBeginDate and :queryEndDate) ");
                varMap.put("queryBeginDate", queryBeginDate);
                varMap.put("queryEndDate", queryEndDate);
            }
            // Sorting by eventId sets the order in which the two map builders below join several
            // events under one key.
            sbHql.append("order by po.eventId ");

            Dbutil dbUtil = new Dbutil();
            list = dbUtil.getDataListByHQL(sbHql.toString(), varMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public Map getLeaderEventMap(String queryLeaderId, Date queryBeginDate, Date queryEndDate) {
        Map retMap = null;
        List list = getLeaderEventDisplayList(queryLeaderId, queryBeginDate, queryEndDate);
        if (list != null && list.size() > 0) {
            int listSize = list.size();
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            retMap = new HashMap();
            for (int i = 0; i < listSize; i++) {
                OaLeaderEventPO po = (OaLeaderEventPO) list.get(i);
                StringBuffer key = new StringBuffer();
                // The key is leaderId, the date as yyyy-MM-dd and dayType, joined by underscores,
                // such as 5_<date>_1. Events with the same leader, day and dayType share one
                // entry.
                key.append(po.getLeaderId()).append("_").append(sdf.format(po.getEventDate()))
                        .append("_").append(po.getDayType());

                String oldVal = retMap.get(key.toString()) == null ? "" : retMap.get(key.toString())
                        .toString();
                StringBuffer value = new StringBuffer();
                // Later events for a key are appended after a comma. Events 3 and 8 give {
                // "eventId":"3", ... } ,{ "eventId":"8", ... } in eventId order.
                value.append("".equals(oldVal) ? "" : (oldVal + ","));
                value.append("{ \"eventId\":\"").append(po.getEventId()).append("\", ");
                // Content passes through escapeJavaScript before it is put inside the quotes,
                // while eventId is written as is.
                value.append(" \"eventContent\":\"").append(EncryptUtil.escapeJavaScript(po.getEventContent())).append("\" } ");

                retMap.put(key.toString(), value.toString());
            }
            return retMap;
        }
        return retMap;
    }

    public Map getLeaderEventContentMap(String queryLeaderId, Date queryBeginDate, Date queryEndDate) {
        Map retMap = null;
        List list = getLeaderEventDisplayList(queryLeaderId, queryBeginDate, queryEndDate);
        if (list != null && list.size() > 0) {
            int listSize = list.size();
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            retMap = new HashMap();
            for (int i = 0; i < listSize; i++) {
                OaLeaderEventPO po = (OaLeaderEventPO) list.get(i);
                StringBuffer key = new StringBuffer();
                // Same key as getLeaderEventMap, so both maps can be read with one key.
                key.append(po.getLeaderId()).append("_").append(sdf.format(po.getEventDate()))
                        .append("_").append(po.getDayType());

                String oldVal = retMap.get(key.toString()) == null ? "" : retMap.get(key.toString())
                        .toString();
                StringBuffer value = new StringBuffer();
                // The raw contents are joined with commas, without the object wrapping or escaping
                // used in getLeaderEventMap.
                value.append("".equals(oldVal) ? "" : (oldVal + ",")).append(po.getEventContent());
                retMap.put(key.toString(), value.toString());
            }
            return retMap;
        }
        return retMap;
    }

    @SuppressWarnings("unchecked")
    public List getEventPOListByIds(String ids) {
        List retList = null;
        try {
            if (ids != null && !"".equals(ids)) {
                StringBuffer sbHql = new StringBuffer();
                sbHql.append("select po ");
                sbHql
                        .append("from com.cytenia.ezoffice.workmanager.event.po.EventPO po ");
                // Same id split as getEventContentMapByIds, but whole POs are returned, ordered by
                // eventId.
                sbHql.append("where po.eventId in ( :eventIds ) ");
                sbHql.append("order by po.eventId ");

                Map varMap = new HashMap();
                // A null or empty ids string skips the query and returns null.
                varMap.put("eventIds", ids.split(","));
                Dbutil dbUtil = new Dbutil();
                retList = dbUtil.getDataListByHQL(sbHql.toString(), varMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retList;
    }

    public List getDeskEventFromDate(Long userId, Long time, Long domainId) {
        List result = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(3);
        try {
            EJBProxy ejbProxy;
            try {
                ejbProxy = new WorkManagerEJBProxy("EventEJB", "EventEJBLocal", EventEJBHome.class);
                pg.put(userId, "Long");
                pg.put(time, "Long");
                pg.put(domainId, "Long");
                // Same pattern as getDeskEvent, with an empty list on failure, but aimed at the
                // bean's getDeskEventFromDate.
                result = (List) ejbProxy.invoke("getDeskEventFromDate", pg.getParameters());
            } catch (Exception ex) {
                System.out.println("select All event Exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /* ====================================== 日程管理事件分类 ====================================== */

    /**
     * 取得事件分类PO
     * 
     * @param id
     * @return
     */
    public AssortManagerPO loadAssort(Long id) {
        // Calls an EventEJBBean created here instead of going through WorkManagerEJBProxy. On a
        // HibernateException an empty AssortManagerPO is returned, not null.
        EventEJBBean bean = new EventEJBBean();
        AssortManagerPO po = new AssortManagerPO();
        try {
            po = bean.loadAssort(id);
        } catch (HibernateException e) {
            e.printStackTrace();
        }
        return po;
    }

    /**
     * 保存事件分类PO
     * 
     * @param po
     * @return
     */
    public Long saveAssort(AssortManagerPO po) {
        Long id = null;
        EventEJBBean bean = new EventEJBBean();
        try {
            // The new id is returned, or null if the bean throws a HibernateException.
            id = bean.saveAssort(po);
        } catch (HibernateException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 更新事件分类PO
     * 
     * @param po
     * @return
     */
    public String updateAssort(AssortManagerPO po) {
        String retStr = "false";
        EventEJBBean bean = new EventEJBBean();
        try {
            // "false" is left when a HibernateException is thrown. Otherwise the bean's String is
            // returned.
            retStr = bean.updateAssort(po);
        } catch (HibernateException e) {
            e.printStackTrace();
        }
        return retStr;
    }
    
    /**
     * 删除事件分类PO
     * 
     * @param id
     * @return
     */
    public String deleteAssort(Long id) {
        String retStr = "false";
        EventEJBBean bean = new EventEJBBean();
        try {
            // Same rule as updateAssort: "false" only on a HibernateException.
            retStr = bean.deleteAssort(id);
        } catch (HibernateException e) {
            e.printStackTrace();
        }
        return retStr;
    }

    /**
     * 获取事件分类PO List
     * 
     * @param userId
     * @return
     */
    public List getAssortList(Long userId) {
        List list = new ArrayList();
        EventEJBBean bean = new EventEJBBean();
        try {
            // Catches any Exception, unlike the four assort methods above, which catch only
            // HibernateException. An empty list is returned on failure.
            list = bean.getAssortList(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /* ====================================== 日程管理 列表的事件加载 ================================ */

    public List<Object[]> getMyEventList(String displayType, String dateStr, String userId,
            Long domainId) {
        // Loads the user's events for a week or month view and expands each one into a row per day
        // it falls on in that view. Each row is [eventId, title, content, beginTime, echoMode,
        // range label, echo end date].
        List<Object[]> list = null;
        StringBuffer sbViewSQL = new StringBuffer();
        // Column positions used below: 0 id, 1 title, 2 content, 3 begin time, 4 echoMode, 5
        // onTimeMode, 6 onTimeContent, 7 begin date, 8 end date, 9 echo begin, 10 echo end.
        sbViewSQL
                .append(" select po.eventId, po.eventTitle,po.eventContent,po.eventBeginTime,po.echoMode,po.onTimeMode,po.onTimeContent,po.eventBeginDate,po.eventEndDate, po.echoBeginTime,po.echoEndTime ");
        StringBuffer sbFromSQL = new StringBuffer(" from com.cytenia.ezoffice.workmanager.event.po.EventPO po ");
        sbFromSQL.append(" join po.eventAttenders poo ");
        StringBuffer sbWhereSQL = new StringBuffer();
        // Attender rows whose eventhzresult is '3' are left out. domainId is written into the
        // text.
        sbWhereSQL
                .append("where 1=1 and  poo.eventhzresult!='3' and  po.eventDomainId=")
                .append(domainId);

        Map varMap = new HashMap();
        // The user must be an attender and must either own the event or appear in attendId. The
        // same userId feeds all three names.
        sbWhereSQL
                .append(" and (poo.empId =:queryEventEmpId) and ( po.eventEmpId =:newempid or po.attendId like :attendId )");

        varMap.put("queryEventEmpId", userId);
        varMap.put("newempid", userId);
        // attendId holds ids wrapped in dollar signs, so user 42 is matched with %$42$%.
        varMap.put("attendId", "%$" + userId + "$%");
        Calendar cFrom = Calendar.getInstance();
        Calendar cTo = Calendar.getInstance();
        CalendarUtil cUtil = new CalendarUtil();
        // 查询的日期区间
        cFrom = cUtil.getQueryBeginDate(displayType, dateStr, "");
        // cFrom and cTo bound the displayed period for displayType and dateStr. Expanded dates
        // outside them are dropped in the loop.
        cTo = cUtil.getQueryEndDate(displayType, dateStr, "");

        Calendar cFrom2 = Calendar.getInstance();
        Calendar cTo2 = Calendar.getInstance();

        // 本周的日期区间
        cFrom2 = cUtil.getQueryBeginDate("week", dateStr, "");
        // The week around dateStr is worked out whatever displayType is, and it is handed to
        // getEventDatesArr as its window.
        cTo2 = cUtil.getQueryEndDate("week", dateStr, "");

        EventUtil eventUtil = new EventUtil();
        // 按周或按月拼接日期条件
        if ("week".equals(displayType)) {
            sbWhereSQL.append(eventUtil.createQueryByDateSql_Week(cFrom, cTo));
        } else {
            // Any displayType other than week, not only month, gets the month fragment.
            sbWhereSQL.append(eventUtil.createQueryByDateSql_Month(cFrom, cTo));
        }
        // The bounds are put twice: as millisecond strings under the begin and end date names, and
        // as Date objects under the echo names.
        varMap.put("eventBeginDate", cFrom.getTimeInMillis() + "");
        varMap.put("eventEndDate", cTo.getTimeInMillis() + "");
        varMap.put("echoBeginTime", cFrom.getTime());
        varMap.put("echoEndTime", cTo.getTime());
        sbWhereSQL.append("");
        StringBuffer sbOrderSQL = new StringBuffer();
        sbOrderSQL.append(" order by po.eventBeginTime ");

        EventEJBBean bean = new EventEJBBean();
        List<Object[]> newList = new ArrayList<Object[]>();

        String result = "";
        String endTime = "";
        // nowCalendar is the start of dateStr's day. It supplies the first day number of the range
        // labels.
        Calendar nowCalendar = cUtil.getQueryBeginDate("day", dateStr, "");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {

            // The assembled HQL and varMap go to a locally created bean, as in the assort methods.
            list = bean.getMyEventList(sbViewSQL.toString() + sbFromSQL.toString()
                    + sbWhereSQL.toString() + sbOrderSQL.toString(), varMap);

            if (list != null && list.size() > 0) {
                int listSize = list.size();
                Object[] obj = null;
                Object[] newObj = null;
                Calendar tempCalendar = null;
                Long temp = -1l;
                for (int i = 0; i < listSize; i++) {
                    obj = list.get(i);
                    // result is reset for each event, so a label from one event never carries into
                    // the next.
                    result = "";

                    // Passes the on-time and echo settings, with nulls turned into empty strings,
                    // plus the week window. The reply is an array of date strings that are read
                    // back like dateStr, or null.
                    String[] eventDate = eventUtil.getEventDatesArr(
                            obj[5] == null ? "" : obj[5].toString(),
                            obj[6] == null ? "" : obj[6].toString(),
                            obj[7] == null ? "" : obj[7].toString(),
                            obj[8] == null ? "" : obj[8].toString(), obj[4] == null ? "" : obj[4]
                                    .toString(), obj[9] == null ? "" : obj[9].toString(),
                            obj[10] == null ? "" : obj[10].toString(), cFrom2.getTimeInMillis(),
                            cTo2.getTimeInMillis());
                    // A null array adds nothing for this event.
                    if (eventDate != null) {
                        // 生成对象
                        for (int j = 0; j < eventDate.length; j++) {
                            // 只保留查询区间内的日期
                            tempCalendar = cUtil.getQueryBeginDate("day", eventDate[j], "");
                            temp = tempCalendar.getTimeInMillis();
                            // Both ends are inclusive, so a date that equals cFrom or cTo is kept.
                            if (cFrom.getTimeInMillis() <= temp && temp <= cTo.getTimeInMillis()) {
                                // obj[5] is read with toString here, so a null onTimeMode throws,
                                // and the catch leads to returning the rows built so far.
                                if ("0".equals(obj[5].toString())) {
                                    // Begin and end dates are compared as strings. When they are
                                    // equal the event gets an empty label; otherwise dealDupliDate
                                    // builds one from dateStr's day and the end date's day, such
                                    // as 05日-12日.
                                    if (obj[7].toString().compareTo(obj[8].toString()) == 0) {
                                        newObj = new Object[] { obj[0], obj[1], obj[2], obj[3],
                                                obj[4], "", "" };
                                    } else {
                                        // obj[8] must hold a long in text form. A non-numeric
                                        // value throws and ends the loop, as with a null
                                        // onTimeMode.
                                        result = this.dealDupliDate(nowCalendar, Long
                                                .parseLong(obj[8].toString()));
                                        newObj = new Object[] { obj[0], obj[1], obj[2], obj[3],
                                                obj[4], result, "" };
                                    }
                                } else {
                                    // For other onTimeMode values, echoMode 0 puts echoEndTime as
                                    // yyyy-MM-dd in the last column, and obj[10] must be a Date
                                    // for the cast. result is still empty in this branch.
                                    if ("0".equals(obj[4].toString())) {
                                        newObj = new Object[] { obj[0], obj[1], obj[2], obj[3],
                                                obj[4], result, sdf.format((Date) obj[10]) };
                                    } else {
                                        newObj = new Object[] { obj[0], obj[1], obj[2], obj[3],
                                                obj[4], result, "" };
                                    }
                                }
                                // One row is added per matching day, so an event that hits three
                                // days in range gives three rows with the same eventId.
                                newList.add(newObj);
                            }
                        }
                    }
                }
                // The early return gives the same list as the fall-through. An empty query result
                // also returns an empty list, not null.
                return newList;
            }
        } catch (Exception ex) {
            // The only use of logger, at debug level, so the message can be hidden by log settings
            // while the stack trace still prints.
            logger.debug(">>>EventBD.getMyEventList Error Q");
            ex.printStackTrace();
        }
        return newList;

    }

    public String dealDate(int day_of_month) {
        String result = "";
        // Days below 10 get a leading zero before the 日 suffix: 7 gives 07日 and 15 gives 15日.
        if (day_of_month > 9) {
            result = day_of_month + "日";
        } else {
            result = "0" + day_of_month + "日";
        }
        return result;
    }

    public String dealDupliDate(Calendar dataStr, Long timeMillins) {
        String result = "";
        Calendar c = Calendar.getInstance();
        // The first day number comes from the calendar passed in and the second from timeMillins.
        int day_of_month = dataStr.get(Calendar.DATE);
        result = dealDate(day_of_month);
        result += "-";
        // timeMillins is read in the default time zone. Months are not shown, so a range across a
        // month end reads like 28日-03日.
        c.setTimeInMillis(timeMillins);
        day_of_month = c.get(Calendar.DATE);
        result += dealDate(day_of_month);
        return result;
    }

    /**
     * Shared by all instances and used only by getMyEventList.
     */
    private static Logger logger = Logger.getLogger(EventBD.class);

}
