/*
 * Implements folder management and mail removal for the inner mailbox as an EJB session bean over
 * Hibernate. Each public method first calls begin() inherited from HibernateBase, which must come
 * before any use of the inherited session field. It then works through HQL or plain JDBC on
 * session.connection(), flushes, and closes the session in a finally block, so no session outlives
 * a call. Folder methods return "exist" or "success" and rethrow failures. Mail methods either
 * mark InnerMailUserPO rows with status 2 and box 0 or delete them. toIdList reduces
 * comma-separated ids to parsed numbers before they are spliced into HQL.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailFolderPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.HibernateException;

public class InnerMailFolderEJBBean extends HibernateBase implements javax.ejb.SessionBean {

    /**
     * Set by the container through setSessionContext and only handed back by getSessionContext.
     */
    private javax.ejb.SessionContext mySessionCtx;

    public javax.ejb.SessionContext getSessionContext() {
        return mySessionCtx;
    }

    public void setSessionContext(javax.ejb.SessionContext ctx) {
        mySessionCtx = ctx;
    }

    /**
     * The lifecycle callbacks are empty because each business method opens and closes its own
     * session and keeps nothing between calls.
     */
    public void ejbCreate() throws javax.ejb.CreateException {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    /**
     * The name is trimmed for the duplicate check, so with a folder "Work" for employee 7, adding
     * " Work " returns "exist" and nothing is saved. Other failures are logged, rethrown, and the
     * session is still closed.
     */
    public String add(InnerMailFolderPO innerMailFolderPO) throws Exception {
        this.begin();
        String operateFlag = null;
        try {
            String userId = innerMailFolderPO.getEmpId().toString();
            String folderName = innerMailFolderPO.getBoxName().trim();
            String where = "where po.empId = " + userId + " and po.boxName = :boxName";
            if (checkFolderNameExist(where, folderName)) {
                operateFlag = "exist";
            } else {
                session.save(innerMailFolderPO);
                session.flush();
                operateFlag = "success";
            }
        } catch (Exception e) {
            operateFlag = "SystemError";
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return operateFlag;
    }

    /**
     * The boxId exclusion means renaming a folder to its current name is not a clash. Unlike add,
     * this method does not trim the name.
     */
    public String update(InnerMailFolderPO innerMailFolderPO) throws Exception {
        this.begin();
        String operateFlag = null;
        try {
            String userId = innerMailFolderPO.getEmpId().toString();
            Long boxId = innerMailFolderPO.getBoxId();
            String folderName = innerMailFolderPO.getBoxName();
            String where = "where po.empId = " + userId + " and po.boxName = :boxName" + " and po.boxId <> "
                           + boxId;
            if (checkFolderNameExist(where, folderName)) {
                operateFlag = "exist";
            } else {
                // load yields the persistent folder, so setting the name and flushing writes the
                // rename without an update call. A boxId with no row fails here or at flush, and
                // the exception is rethrown.
                InnerMailFolderPO po = (InnerMailFolderPO) session.load(InnerMailFolderPO.class, boxId);
                po.setBoxName(folderName);
                session.flush();
                operateFlag = "success";
            }
        } catch (Exception e) {
            operateFlag = "SystemError";
            throw e;
        } finally {
            session.close();
        }
        return operateFlag;
    }

    /**
     * Before deleting the folder, every mail of this employee filed in it gets status 2 and box 0,
     * the same marking delReceive applies, so no mail keeps pointing at the removed box.
     */
    public String delete(InnerMailFolderPO innerMailFolderPO) throws Exception {
        this.begin();
        String operateFlag = null;

        try {
            String userId = innerMailFolderPO.getEmpId().toString();
            String boxId = innerMailFolderPO.getBoxId().toString();
            String where =
                "where po.mailboxId = " + boxId + " and emp.empId = " + userId;

            List list =
                session.createQuery("select po from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO po "
                                    + "join po.employee emp " + where).list();

            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    InnerMailUserPO po = (InnerMailUserPO) list.get(i);
                    po.setMailstatus(new Integer("2"));
                    po.setMailboxId(new Long("0"));
                    session.update(po);
                }
            }

            // This HQL delete removes the folder row, and the flush writes it together with the
            // mail updates above.
            session.delete("from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailFolderPO po where po.boxId = "
                           + boxId);
            session.flush();
            operateFlag = "success";
        } catch (Exception e) {
            operateFlag = "SystemError";
            throw e;
        } finally {
            session.close();
        }
        return operateFlag;

    }

    /**
     * Unlike delete, this method removes the selected folders' mails outright instead of marking
     * them. It deletes only this user's mails, while the folders are selected by id alone. For
     * null or blank input it just prints a message and returns null, because operateFlag stays
     * unset.
     */
    public String delBatch(String checkboxIDS, Long userID) throws Exception {
        this.begin();
        String operateFlag = null;

        try {
            if (checkboxIDS == null || checkboxIDS.trim().length() == 0) {
                System.out.println("checkboxIDs is null");
            } else {
                // The input must end in a comma, because the last character is always dropped. For
                // example "3,5," becomes "3,5"; a lone "," leaves nothing and the in() list is
                // empty.
                String idList = toIdList(checkboxIDS.substring(0, checkboxIDS.length() - 1));
                String where = "where po.mailboxId in (" + idList + ")" +
                               " and emp.empId = " + userID;

                List list =
                    session.createQuery("select po from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO po "
                                        + "join po.employee emp " + where).list();

                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        session.delete(list.get(i));
                    }
                }

                session.delete("from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailFolderPO po where po.boxId in ("
                               + idList + ")");
                session.flush();
                operateFlag = "success";
            }
        } catch (Exception e) {
            operateFlag = "SystemError";
            throw e;
        } finally {
            session.close();
        }
        return operateFlag;


    }

    /**
     * 删除收件箱内邮件
     * @param checkboxIDS String
     * @return boolean
     */
    public boolean delReceive(String checkboxIDS) throws Exception {
        // Each id is a mailuserid key. Every loaded row gets status 2 and box 0, which the flush
        // writes because the objects are persistent. split drops a trailing empty part, so "4,9,"
        // gives 4 and 9. An id with spaces or letters throws NumberFormatException, which is
        // printed and rethrown.
        boolean result = false;
        this.begin();
        try {
            if (checkboxIDS != null && !checkboxIDS.equals("")) {
                String[] arr = checkboxIDS.split(",");
                for (int i = 0; i < arr.length; i++) {
                    String mailuserid = arr[i];
                    InnerMailUserPO pos = (InnerMailUserPO) this.session.load(InnerMailUserPO.class,
                            new Long(mailuserid));
                    pos.setMailstatus(new Integer(2));
                    pos.setMailboxId(new Long(0));
                }
            } else {
                System.out.println("没有选中checkboxID.");
            }
            // The flush also runs when nothing was selected, so that path returns true as well.
            session.flush();
            result = true;
        } catch (Exception e) {
            System.out.println(e.toString());
            throw e;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }

        return result;
    }

    /**
     * 彻底删除选中的邮件
     * @param checkboxIDS String
     * @return boolean
     */
    public boolean delQuiteReceive(String checkboxIDS) throws Exception {
        // Deletes the rows for good with a single HQL delete, whereas delReceive only marks them.
        // As in delBatch, "4,9," becomes "4,9" before toIdList parses it.
        boolean result = false;

        this.begin();
        try {
            if (checkboxIDS != null && !checkboxIDS.equals("")) {
                session.delete("from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO po where po.mailuserid in ("
                               + toIdList(checkboxIDS.substring(0, checkboxIDS.length() - 1)) + ")");
            } else {
                System.out.println("没有选中checkboxID.");
            }
            session.flush();
            result = true;
        } catch (Exception e) {
            System.out.println(e.toString());
            System.out.println(e.getMessage());
            throw e;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return result;

    }

    /**
     * 删除单个文件夹内所有邮件
     * @param boxId String
     * @param userId Long
     * @return boolean
     */
    public boolean delAllReceive(String boxId, Long userId) throws Exception {
        // Gives every mail of this user in one folder status 2 and box 0 but leaves the folder in
        // place. boxId is trimmed and bound as a parameter. A null boxId throws
        // NullPointerException and a non-numeric one NumberFormatException; both are rethrown.
        boolean result = false;

        this.begin();

        try {

            String where = "where po.mailboxId = :boxId and emp.empId = " + userId;
            List list =
                session.createQuery("select po from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO po "
                                    + "join po.employee emp " + where)
                       .setLong("boxId", Long.parseLong(boxId.trim())).list();

            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // The flush writes these changes because the listed objects are persistent in
                    // this session.
                    InnerMailUserPO po = new InnerMailUserPO();
                    po = (InnerMailUserPO) list.get(i);
                    po.setMailstatus(new Integer("2"));
                    po.setMailboxId(new Long("0"));
                }
            }
            session.flush();
            result = true;
        } catch (Exception e) {
            System.out.println(e.toString());
            throw e;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return result;

    }

    /**
     * 个人设置信息
     * @param empId
     * @return List
     */
    public List getMailUserset(String empId) throws Exception {
        // Reads this employee's settings over JDBC on the session's connection. It returns the
        // first row only as [modid as a string, mailneedrevert, mailsign], so a row (12, "1",
        // "sig") gives ["12", "1", "sig"] and a null modid reads as "0". When there is no row, or
        // on any error, it returns the list as built so far, usually empty, and exceptions are
        // printed, not rethrown.
        List list = new ArrayList();
        String Sql = "";
        this.begin();
        Connection conn = null;
        try {
            conn = session.connection(); //获取session的connection

            java.sql.ResultSet rs = null;
            Sql = "select modid,mailneedrevert,mailsign from oa_mail_userset  where emp_id=?";
            java.sql.PreparedStatement stat = conn.prepareStatement(Sql); //创建statement
            stat.setLong(1, Long.parseLong(empId));
            rs = stat.executeQuery();
            if (rs.next()) {
                list.add(rs.getLong(1) + "");
                list.add(rs.getString(2));
                list.add(rs.getString(3));
            }
            rs.close();
            stat.close();

        } catch (Exception e) {
            e.printStackTrace();
            return list;
        } finally {
            conn.close();
            session.close();
            transaction = null;
        }

        return list;
    }

    /**
     *     插入个人设置信息
     * @param userId
     * @param ModID
     * @param mailneedrevert
     * @param mailSign
     * @return boolean
     */
    public boolean saveMailUserset(String userId, String ModID,
                                   String mailneedrevert, String mailSign) throws
            Exception {
        // Upserts the row keyed by emp_id and modid: it checks whether the row exists, then runs
        // an UPDATE of the two settings or an INSERT of all four columns. Any failure, including a
        // non-numeric userId, is printed and reported as false. The return inside catch still runs
        // finally, which closes the connection and the session.
        this.begin();
        String Sql = "";
        String Sql1 = "";
        Connection conn = null;
        boolean res = false;
        try {
            conn = session.connection(); //获取session的connection
            long empId = Long.parseLong(userId);
            java.sql.PreparedStatement stat1 = null;
            java.sql.ResultSet rs = null;

            Sql =
                    "select modid,mailneedrevert,mailsign from oa_mail_userset   where emp_id=? and modid =?";
            java.sql.PreparedStatement stat = conn.prepareStatement(Sql); //创建statement
            stat.setLong(1, empId);
            stat.setString(2, ModID);
            rs = stat.executeQuery();
            boolean hasInfo = false;
            if (rs.next()) {
                hasInfo = true;
            }
            rs.close();
            stat.close();
            // When the row exists, a second save for employee 7 and modid "3" rewrites that row
            // instead of adding another.
            if (hasInfo) {
                Sql1 = "update oa_mail_userset set mailneedrevert = ? ," + "mailsign=? where emp_id=? and modid =?";
                stat1 = conn.prepareStatement(Sql1); //创建statement
                stat1.setString(1, mailneedrevert);
                stat1.setString(2, mailSign);
                stat1.setLong(3, empId);
                stat1.setString(4, ModID);
            } else {
                Sql1 =
                        "insert into oa_mail_userset(emp_id,modid,mailneedrevert,mailsign)" +
                        "  values(?,?,?,?)";
                stat1 = conn.prepareStatement(Sql1); //创建statement
                stat1.setLong(1, empId);
                stat1.setString(2, ModID);
                stat1.setString(3, mailneedrevert);
                stat1.setString(4, mailSign);
            }
            stat1.executeUpdate();
            stat1.close();
            res = true;

        } catch (Exception e) {
            e.printStackTrace();
            return res;
        } finally {
            conn.close();
            session.close();
            transaction = null;
        }

        return res;
    }


    /**
     * 检查是否存在满足条件的文件夹
     * @param where String
     * @param folderName String
     * @return boolean
     */
    private String toIdList(String ids) {
        String[] parts = ids.split(",");
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.length() == 0) {
                continue;
            }
            if (buf.length() > 0) {
                buf.append(",");
            }
            buf.append(Long.parseLong(part));
        }
        return buf.toString();
    }

    /**
     * The caller's where text must contain the :boxName parameter that folderName is bound to.
     * Returns true if any folder id matches, using the caller's open session and leaving it open.
     */
    private boolean checkFolderNameExist(String where, String folderName) throws HibernateException {
        List list = session.createQuery("select po.boxId from com.cytenia.ezoffice.personalwork.innermailbox." +
                                        "po.InnerMailFolderPO po " +
                                        where).setString("boxName", folderName).list();

        if (list.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

}
