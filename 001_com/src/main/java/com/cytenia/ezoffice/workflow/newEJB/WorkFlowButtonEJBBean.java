package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.workflow.po.WFButtonPO;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Logger;

/**
 * The handling buttons that processes offer (WFButtonPO): defined, changed, removed and looked up
 * by name.
 */
public class WorkFlowButtonEJBBean extends HibernateBase implements SessionBean {
    private static Logger logger = Logger.getLogger(WorkFlowButtonEJBBean.class.getName());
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

    public Long saveWfButton(WFButtonPO po) throws Exception {
        begin();
        try {
            po.setButtonId(getTableId());
            session.save(po);
            session.flush();
            return po.getButtonId();
        } catch (Exception e) {
            logger.error("error to saveWfButton: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    /**
     * Writes the given button's fields over the button buttonId; answers its id.
     */
    public Long updateWfButton(WFButtonPO po, Long buttonId) throws Exception {
        begin();
        try {
            WFButtonPO old = (WFButtonPO) session.load(WFButtonPO.class, buttonId);
            old.setButtonName(po.getButtonName());
            old.setButtonDisplayName(po.getButtonDisplayName());
            old.setButtonImages(po.getButtonImages());
            old.setButtonJsFunction(po.getButtonJsFunction());
            old.setButtonTips(po.getButtonTips());
            old.setDomainId(po.getDomainId());
            session.flush();
            return buttonId;
        } catch (Exception e) {
            logger.error("error to updateWfButton: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    /**
     * Removes the buttons of a comma-separated id list.
     */
    public void deleteWfButton(String buttonIds) throws Exception {
        begin();
        try {
            for (String id : buttonIds.split(",")) {
                if (id.trim().length() > 0) {
                    session.delete(session.load(WFButtonPO.class, Long.valueOf(id.trim())));
                }
            }
            session.flush();
        } catch (Exception e) {
            logger.error("error to deleteWfButton: " + e.getMessage());
            throw e;
        } finally {
            close();
        }
    }

    public WFButtonPO loadWFButtonPO(String buttonId) throws Exception {
        begin();
        try {
            return (WFButtonPO) session.load(WFButtonPO.class, Long.valueOf(buttonId));
        } finally {
            close();
        }
    }

    /**
     * The buttons named buttonName, other than the button buttonId (null: all of them).
     */
    public List getButtonInfoListByButtonName(Long buttonId, String buttonName) throws Exception {
        begin();
        try {
            return session.createQuery("from com.cytenia.ezoffice.workflow.po.WFButtonPO po"
                    + " where po.buttonName = :buttonName and po.buttonId <> :buttonId")
                    .setString("buttonName", buttonName)
                    .setLong("buttonId", buttonId == null ? -1L : buttonId.longValue()).list();
        } finally {
            close();
        }
    }

    private void close() throws Exception {
        if (session != null) {
            session.close();
        }
        session = null;
        transaction = null;
    }
}
