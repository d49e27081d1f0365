/*
 * Saves, loads, changes and removes WFChannelPO records through the Hibernate session inherited
 * from HibernateBase. Each business method calls begin() before it touches the session field and
 * calls close() in a finally block, so a session never outlives one call. Writes are flushed
 * before the id is returned, and failures are logged and rethrown.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.workflow.po.WFChannelPO;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Logger;

/**
 * The workflow channels (WFChannelPO): a named set of processes published to the readers it
 * names, saved, loaded, changed and removed.
 */
public class WFChannelEJBBean extends HibernateBase implements SessionBean {
    private static Logger logger = Logger.getLogger(WFChannelEJBBean.class.getName());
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

    /** Saves a new channel; answers its id. */
    public Long saveWFChannelPO(WFChannelPO po) throws Exception {
        begin();
        try {
            // The id is taken from getTableId() before the save, so the caller gets it back
            // without reading anything generated by the database.
            po.setWfChannelId(getTableId());
            session.save(po);
            session.flush();
            return po.getWfChannelId();
        } catch (Exception e) {
            logger.error("error to saveWFChannelPO: " + e.getMessage());
            // The exception is logged and rethrown so the caller still sees the failure, and
            // close() runs anyway.
            throw e;
        } finally {
            close();
        }
    }

    public WFChannelPO loadWfChannelPO(Long channelId) throws Exception {
        begin();
        try {
            // Hibernate's get answers null for an unknown id, so a missing channel comes back as
            // null rather than an exception.
            return (WFChannelPO) session.get(WFChannelPO.class, channelId);
        } finally {
            close();
        }
    }

    /** Changes the channel channelId to the name, order and readers of po; answers its id. */
    public Long updateWFChannelPO(WFChannelPO po, Long channelId) throws Exception {
        begin();
        try {
            // load may answer an uninitialised proxy, so a missing channelId shows up as an
            // exception only when the first setter runs, which the catch then logs.
            WFChannelPO saved = (WFChannelPO) session.load(WFChannelPO.class, channelId);
            // Only the name, order and five reader fields are copied, so the stored id and any
            // other fields of the channel are kept.
            saved.setWfChannelName(po.getWfChannelName());
            saved.setWfChannelOrder(po.getWfChannelOrder());
            saved.setWfChannelReadId(po.getWfChannelReadId());
            saved.setWfChannelReadName(po.getWfChannelReadName());
            saved.setWfChannelReadOrg(po.getWfChannelReadOrg());
            saved.setWfChannelReadUser(po.getWfChannelReadUser());
            saved.setWfChannelReadGroup(po.getWfChannelReadGroup());
            session.update(saved);
            session.flush();
            return channelId;
        } catch (Exception e) {
            logger.error("error to updateWFChannelPO: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    /** Removes a channel; answers its id. */
    public Long delteWFChannel(Long channelId) throws Exception {
        begin();
        try {
            WFChannelPO po = (WFChannelPO) session.get(WFChannelPO.class, channelId);
            // An unknown id is not an error: nothing is deleted and the id is still answered.
            if (po != null) {
                session.delete(po);
                session.flush();
            }
            return channelId;
        } finally {
            close();
        }
    }

    private void close() throws Exception {
        if (session != null) {
            session.close();
        }
        // Both fields are cleared, as well as the session being closed, so no later call can reuse
        // a closed session or its transaction.
        session = null;
        transaction = null;
    }
}
