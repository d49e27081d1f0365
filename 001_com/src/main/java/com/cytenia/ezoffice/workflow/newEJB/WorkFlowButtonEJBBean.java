package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.workflow.po.WFButtonPO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Logger;

/**
 * The handling buttons that processes offer (WFButtonPO): defined, changed, removed and looked up
 * by name; and the locks that keep two users from handling one record at once (WF_ONLINEUSER).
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

    /**
     * Who holds the lock on a record (keys tableId, recordId): {account, name, work id}, empty
     * strings when no one does.
     */
    public String[] getWFOnlineUser(Map lock) throws Exception {
        begin();
        try {
            PreparedStatement ps = session.connection().prepareStatement("select userAccount, userName, workId"
                    + " from EZOFFICE.WF_ONLINEUSER where tableId = ? and recordId = ? order by lockTime desc");
            ps.setString(1, String.valueOf(lock.get("tableId")));
            ps.setString(2, String.valueOf(lock.get("recordId")));
            ResultSet rs = ps.executeQuery();
            String[] user = rs.next() ? new String[] {rs.getString(1), rs.getString(2), rs.getString(3)} : new String[] {"", "", ""};
            rs.close();
            ps.close();
            return user;
        } finally {
            close();
        }
    }

    /** Locks a record for a user's work (keys tableId, recordId, processId, workId, userAccount, userName, pageKey). */
    public void setWFOnlineUser(Map lock) throws Exception {
        begin();
        try {
            PreparedStatement ps = session.connection().prepareStatement("insert into EZOFFICE.WF_ONLINEUSER (tableId,"
                    + " recordId, processId, workId, userAccount, userName, pageKey, lockTime) values (?, ?, ?, ?, ?, ?, ?, now())");
            String[] keys = {"tableId", "recordId", "processId", "workId", "userAccount", "userName", "pageKey"};
            for (int i = 0; i < keys.length; i++) {
                ps.setString(i + 1, lock.get(keys[i]) == null ? null : lock.get(keys[i]).toString());
            }
            ps.executeUpdate();
            ps.close();
        } finally {
            close();
        }
    }

    /** Frees a record's locks: those of the work workId, or all of them when no work is named. */
    public void delWFOnlineUser(Map lock) throws Exception {
        Object workId = lock.get("workId");
        boolean oneWork = workId != null && !"".equals(workId.toString()) && !"null".equals(workId.toString());
        begin();
        try {
            PreparedStatement ps = session.connection().prepareStatement("delete from EZOFFICE.WF_ONLINEUSER"
                    + " where tableId = ? and recordId = ?" + (oneWork ? " and workId = ?" : ""));
            ps.setString(1, String.valueOf(lock.get("tableId")));
            ps.setString(2, String.valueOf(lock.get("recordId")));
            if (oneWork) {
                ps.setString(3, workId.toString());
            }
            ps.executeUpdate();
            ps.close();
        } finally {
            close();
        }
    }

    /** Frees the locks of users who are no longer logged on (security_onlineuser). */
    public void cleanWFOnlineUserInvalidate() throws Exception {
        begin();
        try {
            PreparedStatement ps = session.connection().prepareStatement("delete from EZOFFICE.WF_ONLINEUSER where userAccount"
                    + " not in (select user_account from EZOFFICE.security_onlineuser where user_account is not null)");
            ps.executeUpdate();
            ps.close();
        } finally {
            close();
        }
    }

    /** Whether the work workId is still there (RelationAction.hasworkFlow: a linked flow can be opened). */
    public Boolean getWorkInfoByWorkId(String workId) throws Exception {
        begin();
        try {
            PreparedStatement ps = session.connection().prepareStatement("select count(*) from EZOFFICE.wf_work where wf_work_id = ?");
            ps.setString(1, workId);
            ResultSet rs = ps.executeQuery();
            Boolean found = Boolean.valueOf(rs.next() && rs.getInt(1) > 0);
            rs.close();
            ps.close();
            return found;
        } finally {
            close();
        }
    }

    /**
     * The latest comment with which the record's work was sent back (a handling comment of
     * commtype 1), "" when it was never sent back.
     */
    public String getBackComment(String processId, String tableId, String recordId) throws Exception {
        begin();
        try {
            PreparedStatement pstmt = session.connection().prepareStatement("select c.dealwithemployeecomment"
                    + " from EZOFFICE.wf_dealwith d, EZOFFICE.wf_dealwithcomment c where d.wf_dealwith_id=c.wf_dealwith_id"
                    + " and c.commtype=1 and d.databasetable_id=? and d.databaserecord_id=? order by c.dealwithtime desc, c.wf_dealwithcomment_id desc");
            pstmt.setString(1, tableId);
            pstmt.setString(2, recordId);
            ResultSet rs = pstmt.executeQuery();
            String comment = rs.next() && rs.getString(1) != null ? rs.getString(1) : "";
            rs.close();
            pstmt.close();
            return comment;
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
