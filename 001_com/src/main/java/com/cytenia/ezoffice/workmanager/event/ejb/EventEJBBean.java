package com.cytenia.ezoffice.workmanager.event.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.workmanager.event.po.AssortManagerPO;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;
import com.cytenia.service.dao.event.EventDAO;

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
        return new EventDAO().saveEvent(event) == null ? "false" : "true";
    }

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
        String result = "false";
        try {
            begin();
            String[] ids = eventIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                if (ids[i].trim().length() == 0) {
                    continue;
                }
                Long id = Long.valueOf(ids[i].trim());
                session.delete("from com.cytenia.ezoffice.workmanager.event.po.EventAttenderPO po where po.event.eventId=?",
                        id, net.sf.hibernate.Hibernate.LONG);
                session.delete(session.load(EventPO.class, id));
            }
            session.flush();
            result = "true";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
            transaction = null;
        }
        return result;
    }

    /**
     * 按给定HQL及命名参数查询日程
     */
    public List getMyEventList(String hql, Map varMap) throws HibernateException {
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

    /**
     * 当前用户对日程的回执状态：[0] 回执结果, [1] 是否已查看
     */
    public Object[] getEventAttenderByUserId(Long userId, Long eventId) throws HibernateException {
        try {
            begin();
            List list = session.createQuery("select po.eventhzresult, po.eventIsViewed from "
                    + "com.cytenia.ezoffice.workmanager.event.po.EventAttenderPO po where po.event.eventId=:eventId and po.empId=:userId")
                    .setLong("eventId", eventId.longValue()).setLong("userId", userId.longValue()).list();
            return list.isEmpty() ? null : (Object[]) list.get(0);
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
    public Integer getColorNumByType(String assortColor, Long userId) throws HibernateException {
        try {
            begin();
            List list = session.createQuery("select count(po.id) from com.cytenia.ezoffice.workmanager.event.po.AssortManagerPO po "
                    + "where po.userId=:userId and po.assortColor=:assortColor").setLong("userId", userId.longValue())
                    .setString("assortColor", assortColor).list();
            return Integer.valueOf(((Number) list.get(0)).intValue());
        } finally {
            session.close();
        }
    }
}
