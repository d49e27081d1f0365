/*
 * Implements the internal mail module as a Hibernate-backed session bean. A mail is one
 * InnerMailinteriorPO row with InnerMailaccessoryPO attachments, and each recipient, sender copy
 * or receipt is an InnerMailUserPO row whose mailstatus, box id and notRead decide which box and
 * counters it shows in. Recipients are written at once by quickAdd and add2222, or queued as $id$
 * entries in the waitsends column, which sendMailto drains under a sendlocked flag that unlocked
 * clears after an hour. Other methods read, mark, move, count, size, delete and archive mails.
 * Each method opens the inherited session with begin() and closes it before returning, so calls on
 * one instance must not overlap.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.BASE64;
import com.cytenia.common.util.ConversionString;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.ThreadSendInnerEmailRemind;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHUserPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailaccessoryPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;
import com.cytenia.ezoffice.personalwork.innermailbox.vo.InnerMailinteriorVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/*
 * 个人事务_内部邮件模块
 */
public class InnerMailEJBBean extends HibernateBase implements SessionBean {

    SessionContext sessionContext;

    /**
     * Lifecycle callbacks hold no state: every business method opens its own Hibernate session
     * with begin() and releases it in its own finally block.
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
     * Shared static logger; the send-queue methods write per-mail progress and the generated SQL
     * to it at debug level.
     */
    private static Logger logger = Logger.getLogger(InnerMailEJBBean.class.getName());

    /**
     * Encoder used by alreadyRead to store the read-receipt body as UTF-8 Base64 text, matching
     * the codeType UTF-8 it sets on that receipt mail.
     */
    BASE64 base64 = new BASE64();

    /**
     * 功能:解锁发送时间超过一小时仍处于锁定状态的邮件
     * 
     * @throws Exception
     */
    public void unlocked() throws Exception {
        // Opens a session and borrows its JDBC connection; both are closed in finally, which is
        // why sendMailto calls begin() again after calling this method.
        begin();
        Connection conn = null;
        try {
            conn = session.connection();
            // Rows with sendlocked=1 are mails that sendMailto is processing or stopped
            // processing; its per-mail catch leaves the flag at 1 when a step after locking
            // throws, and this sweep is what releases such mails.
            String Sql = "SELECT mailposttime,mail_id FROM oa_mailinterior WHERE sendlocked=1";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(Sql);
            // Ids are collected first and updated only after the result set and statement are
            // closed, so no update runs while the cursor is still open.
            List unlockList = new ArrayList();
            while (rs.next()) {
                Date mailposttime = rs.getDate(1);
                String mailId = rs.getString(2);
                long newtime = new Date().getTime();
                // Age is measured from mailposttime, not from the sendstarttime that sendMailto
                // writes, against 1000*60*60 = 3,600,000 ms. Example: a mail posted at 10:00 and
                // still locked at 10:59 is 3,540,000 ms old and stays locked; at 11:00 the
                // difference reaches 3,600,000 and it is unlocked.
                if ((newtime - mailposttime.getTime()) >= 1000 * 60 * 60) {
                    unlockList.add(mailId);
                }
            }
            rs.close();
            stmt.close();
            if (unlockList != null && unlockList.size() > 0) {
                Statement stmt1 = conn.createStatement();
                for (int i = 0; i < unlockList.size(); i++) {
                    logger.debug("--------------------------------解锁mailId：" + unlockList.get(i));
                    // One plain update per collected id, all run on the same statement; the ids
                    // come straight from the mail_id column read above.
                    String sql = "update oa_mailinterior set sendlocked=0 where mail_id=" + unlockList.get(i);
                    logger.debug(sql);
                    stmt1.execute(sql);
                }
                stmt1.close();
            }
        } catch (Exception e) {
            // Errors are printed and rethrown, so sendMailto, which calls this first, stops before
            // it opens its own session or sends anything.
            e.printStackTrace();
            throw e;
        } finally {
            conn.close();
            session.close();
        }

    }

    /**
     * 功能:根据mailId获得邮件po
     * 
     * @param mailId
     * @return InnerMailinteriorPO
     * @throws Exception
     */
    public InnerMailinteriorPO getMailPo(Long mailId) throws Exception {
        // Any failure in begin() or load is printed and swallowed, so callers receive null instead
        // of an exception. session.load may hand back an uninitialised proxy, so a missing id can
        // surface only when a property is first read.
        InnerMailinteriorPO po = null;
        try {
            begin();
            po = (InnerMailinteriorPO) session.load(InnerMailinteriorPO.class, mailId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return po;
    }

    /**
     * 功能:发送短信或者回执消息
     * 
     * @param mailId
     * @throws Exception
     */
    public void sendMessages(Long mailId) throws Exception {
        // The mail is loaded and the session closed before any notification is sent, so the
        // InnerMailBD calls below work on the loaded object outside this bean's session.
        InnerMailinteriorPO po = null;
        try {
            begin();
            po = (InnerMailinteriorPO) session.load(InnerMailinteriorPO.class, mailId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        InnerMailBD bd = new InnerMailBD();
        // Concatenating with "" turns a null flag into the text null, so only a stored value of 1
        // triggers the read-receipt message; the sendSms check on the next branch works the same
        // way.
        if ("1".equals(po.getMailRTMessage() + "")) {
            bd.sendMessage(po);
        }
        if ("1".equals(po.getSendSms() + "")) {
            bd.sendSMessage(po);
        }
        // WeiXin and finger notifications are sent for every mail, whatever the two flags above
        // hold.
        bd.sendWeiXinMessage(po);
        bd.sendFingerMessage(po);
    }

    /**
     * 功能:发内部邮件
     * 
     * @throws Exception
     */
    public synchronized void sendMailto() throws Exception {
        // Works as a queue worker: stale locks are cleared first, then the oldest unlocked mail
        // with pending recipients is delivered one recipient row at a time. Being synchronized,
        // two callers on this instance never drain a mail at the same moment.
        unlocked(); //解除正常发件正在发送状态
        // The database type decides the empty-value filter below and whether recipient rows take
        // their ids from hibernate_sequence or from generated keys.
        String databaseType = SystemCommon.getDatabaseType();
        // A fresh session is opened here because unlocked() closed the one it used.
        begin();
        Connection conn = null;
        List messagelist = new ArrayList();
        try {
            conn = session.connection();
            String wheresql = "";
            // On Oracle an emptied waitsends ('') is stored as NULL, so the is not null test is
            // enough; elsewhere the extra not like '' test drops rows whose queue was emptied to
            // an empty string.
            if (!databaseType.equals("oracle")) {
                wheresql = " and waitsends not like '' ";
            }

            DatabaseMetaData dbmd = conn.getMetaData();
            String databaseName = dbmd.getDatabaseProductName();
            logger.debug("===========databaseName:" + databaseName);
            // When the driver reports a product name containing DM, the empty check is replaced by
            // DBMS_LOB.GETLENGTH(waitsends)>0, treating waitsends as a LOB.
            if (databaseName.indexOf("DM") > -1) {
                wheresql = " and DBMS_LOB.GETLENGTH(waitsends)>0 ";
            }

            // Locked rows are excluded, and ordering by post time puts the oldest pending mail
            // first.
            String Sql = "select mail_id,waitsends,savesended,mailposterid " + " from oa_mailinterior " + " where waitsends is not null " + wheresql
                + " and (sendlocked <> 1 or sendlocked is null) " + " ORDER BY MAILPOSTTIME asc";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(Sql);
            Object[] obj = null;
            List maillist = new ArrayList();

            // Only the first row is read, so each call delivers at most one mail; the rest stay
            // pending for later calls.
            if (rs.next()) {
                obj = new Object[4];
                obj[0] = rs.getString(1);
                obj[1] = rs.getString(2);
                obj[2] = rs.getString(3);
                obj[3] = rs.getString(4);
                maillist.add(obj);
            }
            rs.close();

            stmt.close();
            logger.debug("--------------------------------待发邮件：" + maillist.size() + "封");

            if (maillist != null && maillist.size() > 0) {
                Object[] obj1 = null;
                String mailId = "";
                String waitsends = "";
                String savesended = "";
                String mailposterid = "";
                String indexNum = "";
                String senders = "";
                for (int i = 0; i < maillist.size(); i++) {
                    obj1 = (Object[]) maillist.get(i);
                    mailId = obj1[0] + "";
                    waitsends = obj1[1] + "";
                    savesended = obj1[2] + "";
                    mailposterid = obj1[3] + "";

                    // Recorded before processing: a mail enters messagelist for notifications only
                    // if it had pending recipients when picked up, even though waitsends is
                    // emptied as delivery proceeds.
                    boolean waitSendIsNull = "".equals(waitsends == null ? "" : waitsends.trim());

                    logger.debug("------------------------发邮件开始-----mailId:" + mailId + "---" + new Date() + "; waitSendIsNull:"
                        + waitSendIsNull);
                    try {
                        Statement stmt0 = conn.createStatement();
                        Date nowdate = new Date();

                        // The lock is set before any recipient row is written and stores the start
                        // time in epoch milliseconds; while sendlocked=1 the mail is also hidden
                        // from the select above on later runs.
                        stmt0.execute("update oa_mailinterior set sendlocked=1,sendstarttime='" + nowdate.getTime()
                            + "' where mail_id=" + mailId);
                        logger.debug("---邮件加锁---mailId:" + mailId + "----" + "waitsends:" + waitsends);

                        // waitsends has the form $5$$7$$9$; cutting the first and last character
                        // gives 5$$7$$9, which the split on $$ turns into 5, 7 and 9. A value of
                        // two characters or fewer leaves senders empty, so the split yields one
                        // blank entry that is skipped.
                        if (waitsends.length() > 2) {
                            senders = waitsends.substring(1, waitsends.length() - 1); //屏蔽最前面$ 和 最后面$
                        }
                        String senderss[] = senders.split("\\$\\$");
                        for (int j = 0; j < senderss.length; j++) {

                            logger.debug("-----waitsends:" + waitsends);
                            logger.debug("-----收件人:" + senderss[j] + ",mailid = " + mailId);

                            // On Oracle the row id is taken from hibernate_sequence.nextval before
                            // inserting; blank entries are skipped on both database paths.
                            if (databaseType.equals("oracle") && StringUtils.isNotBlank(senderss[j])) {

                                Statement stmt1 = conn.createStatement();
                                ResultSet rs1 = stmt1
                                    .executeQuery("select hibernate_sequence.nextval from dual");
                                if (rs1.next()) {
                                    indexNum = rs1.getLong(1) + "";
                                }
                                rs1.close();
                                stmt1.close();
                                Statement stmt2 = conn.createStatement();
                                // The recipient row gets mailstatus 1, domain 0, box 0 and notread
                                // 1, so it is counted as an unread inbox mail by getMailBoxNum.
                                logger
                                    .debug("oracle插入表mail_user::   insert into oa_mail_user(MAILUSER_ID,MAIL_ID,EMP_ID,MAILSTATUS,DOMAIN_ID,BOX_ID,NOTREAD)  values("
                                        + indexNum
                                        + ","
                                        + mailId
                                        + ","
                                        + senderss[j]
                                        + ",1,0,0,1)");
                                stmt2
                                    .execute("insert into oa_mail_user(MAILUSER_ID,MAIL_ID,EMP_ID,MAILSTATUS,DOMAIN_ID,BOX_ID,NOTREAD)  values("
                                        + indexNum
                                        + ","
                                        + mailId
                                        + ","
                                        + senderss[j]
                                        + ",1,0,0,1)");
                                stmt2.close();
                            } else {
                                if (StringUtils.isNotBlank(senderss[j])) {
                                    // Other databases generate the key themselves: the same six
                                    // values are bound and the new key is read back through
                                    // getGeneratedKeys.
                                    String mainSql = "INSERT INTO  oa_mail_user(MAIL_ID,EMP_ID,MAILSTATUS,DOMAIN_ID,BOX_ID,NOTREAD)VALUES(?,?,?,?,?,?)";
                                    PreparedStatement main_pstmt = conn.prepareStatement(mainSql,
                                        Statement.RETURN_GENERATED_KEYS);
                                    main_pstmt.setLong(1, Long.parseLong(mailId));
                                    main_pstmt.setLong(2, Long.parseLong(senderss[j]));
                                    main_pstmt.setInt(3, 1);
                                    main_pstmt.setInt(4, 0);
                                    main_pstmt.setInt(5, 0);
                                    main_pstmt.setInt(6, 1);

                                    main_pstmt.executeUpdate();
                                    logger
                                        .debug("sqlserver插入表mail_user::   INSERT INTO  oa_mail_user(MAIL_ID,EMP_ID,MAILSTATUS,DOMAIN_ID,BOX_ID,NOTREAD)VALUES("
                                            + Long.parseLong(mailId)
                                            + ","
                                            + Long.parseLong(senderss[j])
                                            + ","
                                            + "1,"
                                            + "0,"
                                            + "0,"
                                            + "1)");
                                    ResultSet rs1 = main_pstmt.getGeneratedKeys();
                                    rs1.next();
                                    indexNum = rs1.getInt(1) + "";
                                    rs1.close();

                                    main_pstmt.close();
                                }

                            }
                            logger
                                .debug("------------------update -- oa_mailinterior 之前-----------  update oa_mailinterior set waitsends ='"
                                    + waitsends + "' where mail_id=" + mailId);

                            // Each delivered id is removed from the queue and the shorter value is
                            // written back at once, so if a later recipient fails, a run after the
                            // lock is cleared resumes with only the remaining ids. Example: $5$$7$
                            // minus 5 gives $7$, and minus 7 gives an empty string.
                            waitsends = waitsends.replaceAll("\\$" + senderss[j] + "\\$", "");

                            Statement stmt4 = conn.createStatement();
                            // The 20 counts the recipients parsed from the original queue, not the
                            // length of the remaining text being written.
                            if (databaseType.equals("oracle") && senderss.length > 20) {
                                //过大的clob：先把字段设置成 EMPTY_CLOB()，再通过 for update 写入内容

                                conn.setAutoCommit(false);

                                PreparedStatement pstmt = null;

                                // Autocommit was turned off just above so the empty CLOB, the row
                                // lock taken by for update and the written content are committed
                                // together by conn.commit below.
                                String UPSQL = "update oa_mailinterior set waitsends = EMPTY_CLOB() where mail_id=? ";
                                pstmt = conn.prepareStatement(UPSQL);
                                pstmt.setString(1, mailId);
                                pstmt.executeUpdate();
                                pstmt.close();
                                pstmt = null;
                                String str2 = "select waitsends from oa_mailinterior  where  mail_id=? for update ";
                                pstmt = conn.prepareStatement(str2);

                                pstmt.setString(1, mailId);
                                rs = pstmt.executeQuery();

                                Clob clob = null;

                                if (rs.next()) {
                                    clob = rs.getClob("waitsends");
                                    // Writes the whole remaining queue, starting at position 1,
                                    // into the locked and emptied CLOB.
                                    clob.setString(1L, waitsends);

                                }
                                pstmt.close();
                                conn.commit();

                            } else {
                                // Smaller queues on Oracle, and every other database, are updated
                                // with a plain string literal.
                                stmt4.execute("update oa_mailinterior set waitsends ='" + waitsends
                                    + "' where mail_id=" + mailId);
                                stmt4.close();
                            }

                            logger.debug("------------------update -- oa_mailinterior 之后-----------");

                        }

                        if ("1".equals(savesended)) { //默认保存已发送

                            logger.debug("进入savesended-----------------------");

                            // The sender's own copy is added with mailstatus 3, the sent box
                            // counted in getMailBoxNum slot 1, and savesended is reset to 0
                            // afterwards so a later pass over the same mail cannot add a second
                            // copy.
                            if (databaseType.equals("oracle")) {
                                Statement stmt1 = conn.createStatement();
                                ResultSet rs1 = stmt1
                                    .executeQuery("select hibernate_sequence.nextval from dual");
                                if (rs1.next()) {
                                    indexNum = rs1.getLong(1) + "";
                                }
                                rs1.close();
                                stmt1.close();
                                Statement stmt2 = conn.createStatement();
                                stmt2
                                    .execute("insert into oa_mail_user(MAILUSER_ID,MAIL_ID,EMP_ID,MAILSTATUS,DOMAIN_ID,BOX_ID)  values("
                                        + indexNum
                                        + ","
                                        + mailId
                                        + ","
                                        + mailposterid
                                        + ",3,0,0)");
                                // With a DM database this insert is committed immediately.
                                if (databaseName.indexOf("DM") > -1) {
                                    conn.commit();
                                }
                                stmt2.close();
                            } else {

                                // Elsewhere the sender copy is inserted with five bound values and
                                // no notread column, using the same status 3, domain 0 and box 0
                                // as the Oracle insert.
                                String mainSql = "INSERT INTO  oa_mail_user(MAIL_ID,EMP_ID,MAILSTATUS,DOMAIN_ID,BOX_ID)VALUES(?,?,?,?,?)";
                                PreparedStatement main_pstmt = conn.prepareStatement(mainSql,
                                    Statement.RETURN_GENERATED_KEYS);
                                main_pstmt.setLong(1, Long.parseLong(mailId));
                                main_pstmt.setLong(2, Long.parseLong(mailposterid));
                                main_pstmt.setInt(3, 3);
                                main_pstmt.setInt(4, 0);
                                main_pstmt.setInt(5, 0);

                                main_pstmt.executeUpdate();

                                main_pstmt.close();
                            }

                            Statement stmt5 = conn.createStatement();
                            stmt5.execute("update oa_mailinterior set savesended=0 where mail_id="
                                + mailId);
                            stmt5.close();
                        }

                        // The lock is released only after all recipients and the sender copy are
                        // written; an exception before this point leaves the mail locked until
                        // unlocked() clears it an hour after its post time.
                        stmt0.execute("update oa_mailinterior set sendlocked=0 where mail_id="
                            + mailId);
                        stmt0.close();

                        logger.debug("---邮件解锁---mailId:" + mailId + "----");

                        if (!waitSendIsNull) {
                            messagelist.add(Long.parseLong(mailId));
                        }

                    } catch (Exception e) {
                        // A failure is printed and the loop moves on; that mail is then neither
                        // unlocked nor queued for notifications.
                        e.printStackTrace();
                    }

                    logger.debug("------------------------发邮件结束-----mailId:" + mailId + "----" + new Date());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            conn.close();
            session.close();
        }

        /**
         * 启动线程 发送短信和回执消息
         */
        if (messagelist != null) {
            // messagelist is created non-null above, so a notification thread starts on every
            // call, even with an empty list; it runs after the connection and session are already
            // closed.
            ThreadSendInnerEmailRemind th = new ThreadSendInnerEmailRemind(messagelist);
            Thread thread = new Thread(th);
            thread.start();
        }
    }

    /*将收件人数组按pageSize分组，每组以$$连接*/
    public static String[] getStringArr(String[] strarr, int pageSize) {
        // Groups recipient ids into $$-joined strings of pageSize entries, in a fixed array of 50
        // slots. Example: a,b,c,d,e with pageSize 2 gives a$$b, c$$d and e$$, then empty strings
        // in slots 3 to 49; a group that is not full keeps a trailing $$. When the input is not
        // longer than pageSize all 50 slots stay null, and entries beyond 50*pageSize are never
        // reached.
        String newSend = "";
        String[] allSendArr = new String[50];
        if (strarr.length > pageSize) {
            for (int i = 0; i < allSendArr.length; i++) {
                for (int j = i * pageSize + 1; j <= strarr.length; j++) {
                    // j walks the 1-based positions of group i; a position that is a multiple of
                    // pageSize closes the group without $$ and ends the inner loop.
                    if (j % pageSize > 0 && (i * pageSize) < j) {
                        newSend += strarr[j - 1] + "$$";
                    } else if (j % pageSize == 0) {
                        newSend += strarr[j - 1];
                        break;
                    }
                }
                allSendArr[i] = newSend;//保存每个子集合的收件人
                newSend = "";
            }
            return allSendArr;
        }
        return allSendArr;
    }

    /**
     * <p>功能描述：保存邮件内容及附件</p>
     * 
     * @param InnerMailinteriorVO
     *            innermailinteriorVO 邮件的VO对象
     * @param String
     *            modiId 草稿Id(无草稿时为空)
     * @return Long 返回值为邮件ID
     */
    public Long add(InnerMailinteriorVO innermailinteriorVO, String modiId) throws Exception {
        // Saves a mail and its attachments and returns the generated mail id; any exception is
        // printed and swallowed, so the caller gets 0. No oa_mail_user rows are created here.
        Long result = new Long(0);
        InnerMailinteriorPO innermailinteriorPO = innermailinteriorVO.getInnerMailinteriorPO();
        Long mailposterid = innermailinteriorPO.getMailposterid();
        logger.debug("保存邮件对象开始>20----------");
        try {
            begin();
            Set set = innermailinteriorPO.getMailAccessory();
            // The attachment set is kept aside and replaced by an empty one before saving, so the
            // mail gets its id first; each attachment is then linked back to it and saved on its
            // own below.
            HashSet hs = new HashSet();
            innermailinteriorPO.setMailAccessory(hs);
            //保存邮件信息
            Long oldMailId = innermailinteriorPO.getMailid();
            logger.debug("保存之前的innermailinteriorPO" + innermailinteriorPO.getMailisdraft() + ",mailId :"
                + oldMailId + "传入的modiId" + modiId);
            // save returns the generated identifier, which is converted to Long through its string
            // form.
            result = new Long(session.save(innermailinteriorPO) + "");
            // A non-blank modiId marks that earlier mail as non-draft (mailisdraft 1), taking it
            // out of the draft count of getMailBoxNum; the change reaches the database with the
            // flush below.
            if (StringUtils.isNotBlank(modiId)) {
                InnerMailinteriorPO oldinnermailinteriorPO = (InnerMailinteriorPO) session.load(
                    InnerMailinteriorPO.class, new Long(modiId));
                oldinnermailinteriorPO.setMailisdraft(1);
            }//如果有旧草稿，就将其标记为非草稿

            logger.debug("save --------------" + result);
            Iterator iterator = set.iterator();
            InnerMailaccessoryPO innermailaccessoryPO = null;
            while (iterator != null && iterator.hasNext()) {//附件表拥有关联的邮件ID
                innermailaccessoryPO = (InnerMailaccessoryPO) iterator.next();
                innermailaccessoryPO.setMailInterior(innermailinteriorPO);
                innermailinteriorPO.getMailAccessory().add(innermailaccessoryPO);
                session.save(innermailaccessoryPO);
            }
            // flush writes the mail, the draft change and the attachments before the session is
            // closed in finally.
            session.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        logger.debug("保存邮件对象结束----------");
        return result;
    }

    /**
     * <p>功能描述：快速发邮件，保存邮件并为收件人生成收件记录</p>
     * 
     * @return Map 邮件ID(mailId)及发送失败的人员(sendFailUserIds)
     */
    public Map quickAdd(String userIdString, InnerMailinteriorVO innermailinteriorVO, String modiId) {
        // Saves the mail like add and writes recipient rows directly for the comma-separated ids
        // in userIdString. The returned map holds mailId and sendFailUserIds, the latter either
        // empty or in the $id$ queue format that sendMailto drains.
        Long result = new Long(0);
        Map map = new HashMap();
        String sendUseId_now = "";//邮件发送成功的发件人、抄收人 
        String sendUseIds_fail = "";//邮件发送失败的收件人
        String sendedUserIds = "";//邮件发送成功的所有收件人

        InnerMailinteriorPO innermailinteriorPO = innermailinteriorVO.getInnerMailinteriorPO();
        Long mailposterid = innermailinteriorPO.getMailposterid();
        logger.debug("保存邮件对象开始<20----------");
        try {
            try {
                begin();
                Set set = innermailinteriorPO.getMailAccessory();
                HashSet hs = new HashSet();
                innermailinteriorPO.setMailAccessory(hs);

                Long oldMailId = innermailinteriorPO.getMailid();
                logger.debug("保存之前的innermailinteriorPO" + innermailinteriorPO.getMailisdraft() + ",mailId :"
                    + oldMailId + ",传入的modiid" + modiId);
                result = new Long(session.save(innermailinteriorPO) + "");
                // Unlike add, the earlier mail is loaded by the id the PO carried before save, and
                // modiId only decides whether this step runs.
                if (StringUtils.isNotBlank(modiId)) {
                    InnerMailinteriorPO oldinnermailinteriorPO = (InnerMailinteriorPO) session.load(
                        InnerMailinteriorPO.class, new Long(oldMailId));
                    oldinnermailinteriorPO.setMailisdraft(1);
                }

                logger.debug("save --------------" + result);
                Iterator iterator = set.iterator();
                InnerMailaccessoryPO innermailaccessoryPO = null;
                while (iterator != null && iterator.hasNext()) {
                    innermailaccessoryPO = (InnerMailaccessoryPO) iterator.next();
                    innermailaccessoryPO.setMailInterior(innermailinteriorPO);
                    innermailinteriorPO.getMailAccessory().add(innermailaccessoryPO);
                    session.save(innermailaccessoryPO);
                }
                String subject = innermailinteriorPO.getMailsubject();
                Date mailPostTime = innermailinteriorPO.getMailposttime();
                String mailPosterName = innermailinteriorPO.getMailpostername();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String strMailPosttime = sdf.format(mailPostTime);
                Integer isDraft = Integer.parseInt(innermailinteriorPO.getMailisdraft() + "");

                // With no recipients nothing more is written, not even the sender's copy, because
                // that step sits inside the else branch.
                if (userIdString == null || "".equals(userIdString)) {

                } else {

                    logger.debug("少于20 人员id" + userIdString);
                    //1. 做群发,群发邮件主表
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(innermailinteriorPO.getMailposttime());
                    String[] arr_userId = userIdString.split(",");
                    InnerMailUserPO mailuserPO = null;
                    EmployeeVO employeeVO = null;
                    for (int i = 0; i < arr_userId.length; i++) {
                        String mailtoid = arr_userId[i];
                        System.out.println("--------接收人---mailtoid----------" + mailtoid);
                        // Each id is recorded in sendedUserIds before its row is saved; the catch
                        // below treats every id in that list as delivered.
                        sendUseId_now = mailtoid;//保存邮件发送成功的发件人、抄收人 
                        sendedUserIds += sendUseId_now + ",";
                        // Recipient rows get status 1, box 0 and notRead 1, the same values the
                        // queue path in sendMailto writes, but with the mail's own domain id.
                        mailuserPO = new InnerMailUserPO();
                        employeeVO = (EmployeeVO) session.get(EmployeeVO.class, new Long(mailtoid));
                        mailuserPO.setEmployee(employeeVO);
                        mailuserPO.setMailInterior(innermailinteriorPO);
                        mailuserPO.setDomainId(innermailinteriorPO.getDomainId());
                        mailuserPO.setMailstatus(new Integer(1));
                        mailuserPO.setMailboxId(new Long(0));
                        mailuserPO.setNotRead(new Long(1));
                        String mailUserId = session.save(mailuserPO) + "";
                        logger.debug("保存到接收人员列表：" + mailuserPO.getMailuserid());
                    }
                    // With savetosended 1 the poster gets a status 3 row in box 0, the sent box;
                    // notRead is left unset on it.
                    if (innermailinteriorVO.getSavetosended() != null
                        && innermailinteriorVO.getSavetosended().intValue() == 1) {
                        mailuserPO = new InnerMailUserPO();
                        sendUseId_now = String.valueOf(mailposterid);
                        sendedUserIds += sendUseId_now + ",";
                        employeeVO = (EmployeeVO) session.get(EmployeeVO.class, mailposterid);
                        mailuserPO.setEmployee(employeeVO);
                        mailuserPO.setMailInterior(innermailinteriorPO);
                        mailuserPO.setDomainId(innermailinteriorPO.getDomainId());
                        mailuserPO.setMailboxId(new Long(0));
                        mailuserPO.setMailstatus(new Integer(3));
                        session.save(mailuserPO);
                        logger.debug("是否保存到已发送选项：" + mailuserPO.getMailuserid());
                    }
                }

                // flush writes the mail, its attachments and every recipient row in one step.
                session.flush();

            } catch (Exception e) {
                //返回发送失败的接收人 
                userIdString = userIdString + "," + mailposterid;
                // On failure the poster id is appended and every non-empty id missing from
                // sendedUserIds is collected; wrapping both sides in commas keeps 1 from matching
                // 12. Example: recipients 5,7,9, poster 3 and sendedUserIds 5, give 7,9,3, as the
                // failed list.
                String userIdStrings[] = userIdString.split(",");
                for (int j = 0; j < userIdStrings.length; j++) {
                    //如果发送邮件收件人，不存在在发送成功的发件人、抄收人（即保存成功，缺点是：如果重复的人就没办法发送了）
                    if (userIdStrings[j] != null && !"".equals(userIdStrings[j])
                        && ("," + sendedUserIds + ",").indexOf("," + userIdStrings[j] + ",") == -1) {
                        sendUseIds_fail += userIdStrings[j] + ",";
                        System.out.println("sendUseIds_fail=============>" + sendUseIds_fail);
                    }
                }
                e.printStackTrace();

            } finally {
                // The failed list is turned into the waitsends format and stored on the saved
                // mail, so sendMailto retries those ids later. Example: 7,9,3, becomes $7$$9$$3$$
                // and, after the last character is cut, $7$$9$$3$.
                if (!"".equals(sendUseIds_fail)) {

                    System.out.println("sendUseIds_fail==================>" + sendUseIds_fail);
                    sendUseIds_fail = ("$" + sendUseIds_fail.replaceAll(",", "\\$\\$"));
                    // Always true, because a $ was prefixed just above.
                    if (sendUseIds_fail.indexOf("$") >= 0) {
                        sendUseIds_fail = sendUseIds_fail.substring(0, sendUseIds_fail.length() - 1);

                        // The mail is loaded by result, the id returned by save; if the save
                        // itself failed, result is still 0.
                        InnerMailinteriorPO updateInnermailinteriorPO = (InnerMailinteriorPO) session.load(
                            InnerMailinteriorPO.class, result);

                        updateInnermailinteriorPO.setWaitsends(sendUseIds_fail);
                        session.update(updateInnermailinteriorPO);

                        session.flush();
                    }
                }
                session.close();
                session = null;
                transaction = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // mailId is 0 when the mail could not be saved.
        map.put("mailId", String.valueOf(result));
        map.put("sendFailUserIds", sendUseIds_fail);
        return map;
    }

    /**
     * <p>功能描述：增加邮件内容，包括邮件发送人和接收人员</p>
     * 则处理邮件的接收人、抄送人、密送人（邮件地址组和组子孙将解析到某个人员上）
     * 
     * @param InnerMailinteriorVO
     *            innermailinteriorVO 邮件的VO对象
     * @return Long 返回值为邮件ID
     */
    public Long add2222(InnerMailinteriorVO innermailinteriorVO) {
        // Resolves recipients from the mail's own to, cc and bcc fields through getMailtos, saves
        // the mail, writes one recipient row per id and pushes a WeiXin notice to each. Returns
        // the new mail id, or 0 when saving fails; exceptions are printed, never thrown.
        Long result = new Long(0);
        InnerMailinteriorPO innermailinteriorPO = innermailinteriorVO.getInnerMailinteriorPO();
        Long mailposterid = innermailinteriorPO.getMailposterid();
        String userIdString = "";
        try {
            // getMailtos opens and closes its own session, so it has to finish before begin()
            // below opens this method's session.
            userIdString = this.getMailtos(innermailinteriorPO);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String isReply = "";
        String mailuserid = "";
        Map params = new HashMap();
        WeiXinBD weixinbd = new WeiXinBD();
        try {
            isReply = innermailinteriorVO.getReply();
            mailuserid = innermailinteriorVO.getUserMailId();
            try {
                begin();
                Set set = innermailinteriorPO.getMailAccessory();
                HashSet hs = new HashSet();
                innermailinteriorPO.setMailAccessory(hs);
                //保存邮件信息
                result = new Long(session.save(innermailinteriorPO) + "");

                Iterator iterator = set.iterator();
                InnerMailaccessoryPO innermailaccessoryPO = null;
                while (iterator != null && iterator.hasNext()) {
                    innermailaccessoryPO = (InnerMailaccessoryPO) iterator.next();
                    innermailaccessoryPO.setMailInterior(innermailinteriorPO);
                    innermailinteriorPO.getMailAccessory().add(innermailaccessoryPO);
                    session.save(innermailaccessoryPO);
                }
                String subject = innermailinteriorPO.getMailsubject();
                Date mailPostTime = innermailinteriorPO.getMailposttime();
                String mailPosterName = innermailinteriorPO.getMailpostername();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String strMailPosttime = sdf.format(mailPostTime);
                Integer isDraft = Integer.parseInt(innermailinteriorPO.getMailisdraft() + "");
                //保存信息到与人员表关联的邮件人员与邮件关联表
                if (userIdString == null || "".equals(userIdString)) {

                } else {
                    //1. 做群发,群发邮件主表
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(innermailinteriorPO.getMailposttime());
                    String[] arr_userId = userIdString.split(",");
                    InnerMailUserPO mailuserPO = null;
                    EmployeeVO employeeVO = null;
                    for (int i = 0; i < arr_userId.length; i++) {
                        String mailtoid = arr_userId[i];
                        mailuserPO = new InnerMailUserPO();
                        employeeVO = (EmployeeVO) session.get(EmployeeVO.class, new Long(mailtoid));
                        mailuserPO.setEmployee(employeeVO);
                        mailuserPO.setMailInterior(innermailinteriorPO);
                        mailuserPO.setDomainId(innermailinteriorPO.getDomainId());
                        mailuserPO.setMailstatus(new Integer(1));
                        mailuserPO.setMailboxId(new Long(0));
                        mailuserPO.setNotRead(new Long(1));
                        String mailUserId = session.save(mailuserPO) + "";
                        //这里特殊处理，为了群发邮件，发消息。因为群发邮件插入mail表为单条数据，即但邮件内容基本一样，所以单独给他们发消息
                        try {
                            // params is one map reused for every recipient; both keys are
                            // overwritten before each push.
                            params.put("mailid", result); //邮件主表ID
                            params.put("mailuserid", mailUserId); //邮件人员表ID

                            // A poster name like ab<Name/Dept> is cut to the text between < and /,
                            // here Name. Each index must be above 0, and once trimmed the name has
                            // no < left, so later recipients see it unchanged.
                            if (mailPosterName.indexOf("<") > 0 && mailPosterName.indexOf(">") > 0
                                && mailPosterName.indexOf("/") > 0) {
                                mailPosterName = mailPosterName.substring(mailPosterName.indexOf("<") + 1, mailPosterName
                                    .indexOf("/"));
                            }
                            weixinbd.sendMsg(mailtoid, "新邮件：【" + mailPosterName + "】 " + subject, null, null, null, "mail",
                                params);

                        } catch (Exception e) {
                            // A failed push is printed and swallowed so the remaining recipients
                            // still get their rows.
                            System.out.println(":::邮件:" + subject + " to " + employeeVO.getEmpName() + " 推送提醒错误！");
                            e.printStackTrace();
                        }
                    }

                    if (innermailinteriorVO.getSavetosended() != null
                        && innermailinteriorVO.getSavetosended().intValue() == 1) {
                        mailuserPO = new InnerMailUserPO();
                        employeeVO = (EmployeeVO) session.get(EmployeeVO.class, mailposterid);
                        mailuserPO.setEmployee(employeeVO);
                        mailuserPO.setMailInterior(innermailinteriorPO);
                        mailuserPO.setDomainId(innermailinteriorPO.getDomainId());
                        mailuserPO.setMailboxId(new Long(0));
                        mailuserPO.setMailstatus(new Integer(3));
                        session.save(mailuserPO);

                    }
                }
                //回复邮件时将原邮件标记为已回复
                if (isReply != null && "Yes".equals(isReply)) {
                    // For a reply, the original recipient row named by getUserMailId gets
                    // mailreturned 1, which getMailReadPers reports in its fifth column.
                    InnerMailUserPO mailuserPO2 = (InnerMailUserPO) session.load(InnerMailUserPO.class, new Long(
                        mailuserid));
                    mailuserPO2.setMailreturned(new Integer(1));
                }
                session.flush();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                session.close();
                session = null;
                transaction = null;
            }
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
        return result;
    }

    private String getMailtos(InnerMailinteriorPO innermailinteriorPO) throws Exception {
        // Expands the to, cc and bcc fields into a comma-separated list of active employee ids
        // that have accounts, merging explicit users, organisations and groups. Only non-draft
        // mails (mailisdraft 1) with a non-empty to field are expanded; otherwise the result is
        // empty, and on error whatever was built so far is returned.
        String userIdString = "";
        try {
            begin();
            String mailtoids = innermailinteriorPO.getMailtoid();
            String mailccids = innermailinteriorPO.getMailccid();
            String mailbccids = innermailinteriorPO.getMailbccid();
            String groupIdStrings = "";
            String orgIdStrings = "";
            String orgIdStringss = "";
            int mailisdraft = Integer.parseInt(innermailinteriorPO.getMailisdraft() + "");

            if (mailtoids == null || mailtoids.equals("") || mailisdraft != 1) {

            } else {
                //1.处理收件人信息
                ConversionString conversionString1 = new ConversionString(mailtoids);
                // ConversionString splits each field into user, organisation and group id lists;
                // the cc and bcc lists are joined to the to lists with a comma only when both
                // sides are non-empty.
                userIdString = conversionString1.getUserIdString();
                String orgIdString = conversionString1.getOrgIdString();
                String groupIdString = conversionString1.getGroupIdString();
                //2.处理MailCC的所有收件人
                ConversionString conversionString2 = new ConversionString(mailccids);
                if ("".equals(userIdString)) {
                    userIdString = conversionString2.getUserIdString();
                } else {
                    if (!"".equals(conversionString2.getUserIdString())) {
                        userIdString += "," + conversionString2.getUserIdString();
                    }
                }
                if ("".equals(orgIdString)) {
                    orgIdString = conversionString2.getOrgIdString();
                } else {
                    if (!"".equals(conversionString2.getOrgIdString())) {
                        orgIdString += "," + conversionString2.getOrgIdString();
                    }
                }
                if ("".equals(groupIdString)) {
                    groupIdString = conversionString2.getGroupIdString();
                } else {
                    if (!"".equals(conversionString2.getGroupIdString())) {
                        groupIdString += "," + conversionString2.getGroupIdString();
                    }
                }
                //3.处理mailBcc的所有收件人
                ConversionString conversionString3 = new ConversionString(mailbccids);
                if ("".equals(userIdString)) {
                    userIdString = conversionString3.getUserIdString();
                } else {
                    if (!"".equals(conversionString3.getUserIdString())) {
                        userIdString += "," + conversionString3.getUserIdString();
                    }
                }
                if ("".equals(orgIdString)) {
                    orgIdString = conversionString3.getOrgIdString();
                } else {
                    if (!"".equals(conversionString3.getOrgIdString())) {
                        orgIdString += "," + conversionString3.getOrgIdString();
                    }
                }
                if ("".equals(groupIdString)) {
                    groupIdString = conversionString3.getGroupIdString();
                } else {
                    if (!"".equals(conversionString3.getGroupIdString())) {
                        groupIdString += "," + conversionString3.getGroupIdString();
                    }
                }

                if (!"".equals(orgIdString)) {
                    //单位ID,部门ID;
                    String tmpOrgIdString = orgIdString;
                    String myWhere = "";
                    String arr_orgIds[] = orgIdString.split(",");
                    for (int i = 0; i < arr_orgIds.length; i++) {
                        if (i == 0) {
                            myWhere += " orgVO.orgIdString like '%$" + arr_orgIds[i] + "$%'";
                        } else {
                            myWhere += " or orgVO.orgIdString like '%$" + arr_orgIds[i] + "$%'";
                        }
                    }

                    // Matches every active organisation whose orgIdString contains the id wrapped
                    // in $ signs, so id 12 matches $12$ but not $112$.
                    Query orgIdQuery = session
                        .createQuery("select orgVO.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO orgVO where ("
                            + myWhere + ") and orgVO.orgStatus=0 ");

                    List list = orgIdQuery.list();
                    for (int i = 0; i < list.size(); i++) {
                        orgIdStrings += list.get(i).toString() + ",";
                    }
                    orgIdStrings = escapeString(orgIdStrings);
                    //获取机构下的所有人员
                    if (!"".equals(orgIdStrings)) {
                        // Members of the matched organisations are kept only if they have an
                        // account and are active and not deleted.
                        Query orgId2Query = session
                            .createQuery("select emp.empId from com.cytenia.org.vo.organizationmanager.OrganizationVO orgVO join orgVO.employees emp where ("
                                + convertStr(orgIdStrings, "orgVO.orgId")
                                + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and  emp.userIsActive=1 and emp.userIsDeleted=0");

                        List list2 = orgId2Query.list();
                        for (int i = 0; i < list2.size(); i++) {
                            orgIdStringss += list2.get(i).toString() + ",";
                        }
                        orgIdStringss = escapeString(orgIdStringss);
                    }
                    //根据组织机构找人员兼职机构，再进行遍历
                    if (!"".equals(tmpOrgIdString)) {
                        // The organisation match is run again to find employees whose sidelineOrg
                        // lists one of those organisations between * signs; they are added to the
                        // organisation members.
                        String myWhere1 = "";
                        String arr_orgIds1[] = tmpOrgIdString.split(",");
                        for (int i = 0; i < arr_orgIds1.length; i++) {
                            if (i == 0) {
                                myWhere1 += " orgVO.orgIdString like '%$" + arr_orgIds1[i] + "$%'";
                            } else {
                                myWhere1 += " or orgVO.orgIdString like '%$" + arr_orgIds1[i] + "$%'";
                            }
                        }

                        Query orgIdQuery1 = session
                            .createQuery("select orgVO.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO orgVO where ("
                                + myWhere1 + ") and orgVO.orgStatus=0 ");

                        List list1 = orgIdQuery1.list();
                        tmpOrgIdString = "";
                        for (int i = 0; i < list1.size(); i++) {
                            tmpOrgIdString += list1.get(i).toString() + ",";
                        }
                        tmpOrgIdString = escapeString(tmpOrgIdString);
                        String tmpWhere = "";
                        String sidelineorgs[] = tmpOrgIdString.split(",");
                        for (int i = 0; i < sidelineorgs.length; i++) {
                            if (i == 0) {
                                tmpWhere += " emp.sidelineOrg like '%*" + sidelineorgs[i] + "*%'";
                            } else {
                                tmpWhere += " or emp.sidelineOrg like '%*" + sidelineorgs[i] + "*%'";
                            }
                        }
                        tmpOrgIdString = escapeString(tmpOrgIdString);
                        String tmpSql = "select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("
                            + tmpWhere + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and "
                            + " emp.userIsActive=1 and emp.userIsDeleted=0";
                        Query orgId3Query = session.createQuery(tmpSql);
                        List tmpuserlist = orgId3Query.list();
                        String tmpuserIdString = "";
                        for (int i = 0; i < tmpuserlist.size(); i++) {
                            tmpuserIdString += tmpuserlist.get(i).toString() + ",";
                        }
                        if (!"".equals(tmpuserIdString)) {
                            tmpuserIdString = escapeString(tmpuserIdString);
                            if (!"".equals(orgIdStringss)) {
                                orgIdStringss += "," + tmpuserIdString;
                            } else {
                                orgIdStringss = tmpuserIdString;
                            }
                        }
                    }
                    //系统存在，邮件地址列表存在 多种情况 拼接
                    if (!"".equals(userIdString)) {
                        // Explicit users and organisation members are merged and re-filtered in
                        // one query; each employee row comes back once, so ids listed twice
                        // collapse. Example: 5,7 plus an empty member list gives 5,7, which
                        // escapeString trims to 5,7.
                        userIdString = userIdString + "," + orgIdStringss;
                        userIdString = escapeString(userIdString);
                        Query userQuery = session
                            .createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("
                                + convertStr(userIdString, "emp.empId")
                                + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and "
                                + " emp.userIsActive=1 and emp.userIsDeleted=0");

                        List userlist = userQuery.list();
                        userIdString = "";
                        for (int i = 0; i < userlist.size(); i++) {
                            userIdString += userlist.get(i).toString() + ",";
                        }
                        userIdString = escapeString(userIdString);
                    } else {
                        userIdString = orgIdStringss;
                        if (!"".equals(userIdString)) {
                            Query userQuery = session
                                .createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("
                                    + convertStr(userIdString, "emp.empId")
                                    + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and "
                                    + " emp.userIsActive=1 and emp.userIsDeleted=0");

                            List userlist = userQuery.list();
                            userIdString = "";
                            for (int i = 0; i < userlist.size(); i++) {
                                userIdString += userlist.get(i).toString() + ",";
                            }
                        }
                        userIdString = escapeString(userIdString);
                    }
                }
                // Group members are resolved through GroupVO, then merged with the list so far and
                // re-filtered the same way.
                if (!"".equals(groupIdString)) {
                    Query groupIdQuery = session
                        .createQuery("select emp.empId from com.cytenia.org.vo.groupmanager.GroupVO groupVO join groupVO.employees emp where groupVO.groupId in ("
                            + groupIdString
                            + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and "
                            + " emp.userIsActive=1 and emp.userIsDeleted=0");
                    List list = groupIdQuery.list();
                    for (int i = 0; i < list.size(); i++) {
                        groupIdStrings += list.get(i).toString() + ",";
                    }
                    groupIdStrings = escapeString(groupIdStrings);
                    if (!"".equals(userIdString)) {
                        userIdString = userIdString + "," + groupIdStrings;
                        userIdString = escapeString(userIdString);
                        Query userQuery = session
                            .createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("
                                + convertStr(userIdString, "emp.empId")
                                + ") and  emp.userAccounts is not null and emp.userAccounts != ' ' and "
                                + " emp.userIsActive=1 and emp.userIsDeleted=0");
                        List userlist = userQuery.list();
                        userIdString = "";
                        for (int i = 0; i < userlist.size(); i++) {
                            userIdString += userlist.get(i).toString() + ",";
                        }
                        userIdString = escapeString(userIdString);
                    } else {
                        userIdString = groupIdStrings;
                        if (!"".equals(userIdString)) {
                            Query userQuery = session
                                .createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("
                                    + convertStr(userIdString, "emp.empId")
                                    + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and "
                                    + " emp.userIsActive=1 and emp.userIsDeleted=0");

                            List userlist = userQuery.list();
                            userIdString = "";
                            for (int i = 0; i < userlist.size(); i++) {
                                userIdString += userlist.get(i).toString() + ",";
                            }
                        }
                        userIdString = escapeString(userIdString);
                    }
                }
                // With only explicit users, the list is still filtered so that inactive, deleted
                // or account-less employees drop out.
                if (!"".equals(userIdString) && "".equals(orgIdString) && "".equals(groupIdString)) {
                    userIdString = escapeString(userIdString);
                    Query userQuery = session
                        .createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("
                            + convertStr(userIdString, "emp.empId")
                            + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and "
                            + " emp.userIsActive=1 and emp.userIsDeleted=0");
                    List userlist = userQuery.list();
                    userIdString = "";
                    for (int i = 0; i < userlist.size(); i++) {
                        userIdString += userlist.get(i).toString() + ",";
                    }
                    userIdString = escapeString(userIdString);
                    return userIdString;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return userIdString;
    }

    /**
     * <p>功能描述：对邮件表保存一封邮件</p>
     * 
     * @param InnerMailinteriorVO
     *            innermailinteriorVO 邮件的VO对象
     */
    public Long save(InnerMailinteriorVO innermailinteriorVO) throws Exception {
        // Saves the mail and attachments like add, without touching any earlier draft; exceptions
        // are swallowed silently and 0 is returned.
        InnerMailinteriorPO innermailinteriorPO = innermailinteriorVO.getInnerMailinteriorPO();
        begin();
        Long mailId = new Long(0);
        try {
            begin();
            Set set = innermailinteriorPO.getMailAccessory();
            HashSet hs = new HashSet();
            innermailinteriorPO.setMailAccessory(hs);
            //保存邮件信息
            mailId = (Long) session.save(innermailinteriorPO);
            Iterator iterator = set.iterator();
            InnerMailaccessoryPO innermailaccessoryPO = null;
            while (iterator != null && iterator.hasNext()) {
                innermailaccessoryPO = (InnerMailaccessoryPO) iterator.next();
                innermailaccessoryPO.setMailInterior(innermailinteriorPO);
                innermailinteriorPO.getMailAccessory().add(innermailaccessoryPO);
                session.save(innermailaccessoryPO);
            }
            session.flush();
        } catch (Exception e) {
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return mailId;

    }

    /**
     * <p>功能描述：修改一封邮件</p>
     * 
     * @param InnerMailinteriorPO
     *            innermailinteriorPO 邮件内容
     * @return Boolean 返回值为邮件是否修改成功
     */
    public Boolean modify(InnerMailinteriorPO innermailinteriorPO) throws Exception {
        // Overwrites a stored mail, matched by the passed PO's id, with its values and replaces
        // all attachments. Fields not copied below, such as domainId, waitsends, encrypt and
        // codeType, keep their stored values; errors are printed and rethrown.
        Boolean result = Boolean.FALSE;
        try {
            begin();
            InnerMailinteriorPO modiPO = (InnerMailinteriorPO) session.load(InnerMailinteriorPO.class,
                innermailinteriorPO.getMailid());

            // All stored attachments are deleted first, then each passed attachment is saved and
            // added to the loaded mail's set.
            Iterator it = session
                .createQuery(
                    "from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailaccessoryPO accessory where accessory.mailInterior.mailid="
                        + innermailinteriorPO.getMailid()).iterate();
            while (it.hasNext()) {
                InnerMailaccessoryPO mailAccessory = (InnerMailaccessoryPO) it.next();
                session.delete(mailAccessory);
            }
            Set accessorySet = innermailinteriorPO.getMailAccessory();
            it = accessorySet.iterator();
            while (it.hasNext()) {
                InnerMailaccessoryPO mailAccessory = (InnerMailaccessoryPO) it.next();
                session.save(mailAccessory);
                modiPO.getMailAccessory().add(mailAccessory);
            }

            modiPO.setMailccid(innermailinteriorPO.getMailccid());
            modiPO.setMailcc(innermailinteriorPO.getMailcc());
            modiPO.setMailcontent(innermailinteriorPO.getMailcontent());
            modiPO.setMailbcc(innermailinteriorPO.getMailbcc());
            modiPO.setMailbccid(innermailinteriorPO.getMailbccid());
            // A null attachment flag keeps the stored value instead of clearing it.
            if (innermailinteriorPO.getMailhasaccessory() != null) {
                modiPO.setMailhasaccessory(innermailinteriorPO.getMailhasaccessory());
            }

            modiPO.setMailid(innermailinteriorPO.getMailid());
            modiPO.setMailisdraft(innermailinteriorPO.getMailisdraft());
            modiPO.setMaillevel(innermailinteriorPO.getMaillevel());
            modiPO.setMailneedrevert(innermailinteriorPO.getMailneedrevert());
            modiPO.setMailanonymous(innermailinteriorPO.getMailanonymous());
            modiPO.setMailcontenttype(innermailinteriorPO.getMailcontenttype());
            modiPO.setMailposterid(innermailinteriorPO.getMailposterid());
            modiPO.setMailpostername(innermailinteriorPO.getMailpostername());
            modiPO.setMailposttime(innermailinteriorPO.getMailposttime());
            modiPO.setMailreceivetime(innermailinteriorPO.getMailreceivetime());
            modiPO.setMailsubject(innermailinteriorPO.getMailsubject());
            modiPO.setMailto(innermailinteriorPO.getMailto());
            modiPO.setMailtoid(innermailinteriorPO.getMailtoid());
            modiPO.setAccessorySize(innermailinteriorPO.getAccessorySize());
            modiPO.setMailSign(innermailinteriorPO.getMailSign());
            modiPO.setMailtosimple(innermailinteriorPO.getMailtosimple());
            modiPO.setMailccsimple(innermailinteriorPO.getMailccsimple());
            modiPO.setMailbccsimple(innermailinteriorPO.getMailbccsimple());
            modiPO.setSendSms(innermailinteriorPO.getSendSms());
            modiPO.setIsfbfs(innermailinteriorPO.getIsfbfs());
            modiPO.setIsdsfs(innermailinteriorPO.getIsdsfs());
            modiPO.setDsfstime(innermailinteriorPO.getDsfstime());

            session.update(modiPO);
            session.flush();
            result = Boolean.TRUE;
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
     * 记住邮件的原始id（只传入原始id）
     * 
     * @param String
     *            MailUserId
     */
    public Map selectSingle(String mail_id, Long userID) throws Exception {
        begin();
        // Fills map keys mail (the raw row list), accessory (name and save name, newest first),
        // mailContent and, for signed mails, gnome. Content is returned only when userID is the
        // poster.
        Map map = new HashMap();
        try {
            List list = session
                .createQuery(
                    "select  po.mailsubject , po.mailneedrevert , po.maillevel , po.maillevel , po.mailisdraft , po.mailto , po.mailtoid , po.mailcc , po.mailccid , po.mailpostername , po.mailposterid ,po.mailcontenttype,po.mailanonymous , po.mailbcc , po.mailbccid , po.mailtosimple , po.mailccsimple , po.mailbccsimple,po.mailSign,po.encrypt,po.accessorySize,po.mailRTMessage,po.codeType,po.sendSms,po.cloudcontrol,po.sendRongCloudRemind,po.isdsfs,po.dsfstime,po.isfbfs,po.rdmj from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO po  where po.mailid = ? ")
                .setString(0, mail_id).list();
            map.put("mail", list);
            // An unknown id leaves the list empty and get(0) throws, which is rethrown. Positions
            // follow the select list, where maillevel appears twice: index 18 is mailSign and
            // index 10 is mailposterid.
            Object[] obj = (Object[]) list.get(0);
            if (obj[18] != null && "1".equals(obj[18].toString())) {
                //需要签名时查询发件人的empGnome
                String empGnome = "";
                Iterator iter = session
                    .iterate("select po.empGnome from com.cytenia.org.vo.usermanager.EmployeeVO po where po.empId="
                        + obj[10]);
                // The poster's empGnome is looked up only when mailSign is 1; a null value becomes
                // an empty string.
                if (iter.hasNext()) {
                    Object objx = iter.next();
                    empGnome = objx == null ? "" : objx.toString();
                }
                map.put("gnome", empGnome);
            }
            Query query = session
                .createQuery("select accessory.accessoryname,accessory.accessorysavename "
                    + "  from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO mailinterior join mailinterior.mailAccessory accessory "
                    + " where mailinterior.mailid = " + mail_id + " order by accessory.accessoryid desc");
            map.put("accessory", query.list());
            query = session
                .createQuery("select  innerMailinteriorPO.mailcontent from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO innerMailinteriorPO where innerMailinteriorPO.mailid = "
                    + mail_id + "" + " and innerMailinteriorPO.mailposterid = " + userID + "");
            list = query.list();
            String content = "";
            // Content is trimmed; a null content, or a mail not posted by userID, gives an empty
            // string.
            if (list.size() > 0 && list.get(0) != null) {
                content = list.get(0).toString().trim();
            }
            map.put("mailContent", content);

        } catch (Exception e) {
            System.out.println("exxxxx:" + e);

            e.printStackTrace();
            throw e;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return map;
    }

    /**
     * 记住邮件的原始id(不仅传入原始id，还要传入邮件接收id)
     * 
     * @param String
     *            MailUserId
     */
    public Map selectSingle2(String mail_id, String mailuser_id, Long userID) throws Exception {
        // Reads one received mail through its recipient row, which must belong to userID; another
        // user's row gives an empty list and get(0) throws. Besides the keys of selectSingle it
        // adds rMailUserId, and the content is returned to any caller passing that check.
        begin();

        Map map = new HashMap();
        try {
            List list = session
                .createQuery(
                    "select  mailinterior.mailsubject , mailinterior.mailneedrevert , mailinterior.maillevel , mailinterior.maillevel , mailinterior.mailisdraft , mailinterior.mailto , mailinterior.mailtoid , mailinterior.mailcc , mailinterior.mailccid , mailinterior.mailpostername , mailinterior.mailposterid , mailinterior.mailposttime,mailuser.mailreceivetime,mailinterior.mailcontenttype , mailinterior.mailanonymous , mailinterior.mailbcc , mailinterior.mailbccid , mailinterior.mailtosimple , mailinterior.mailccsimple , mailinterior.mailbccsimple,mailinterior.mailSign,mailinterior.encrypt,mailinterior.accessorySize,mailinterior.mailRTMessage,mailinterior.codeType,mailinterior.sendSms,mailuser.mailstatus,mailinterior.cloudcontrol  ,mailinterior.sendRongCloudRemind  ,mailinterior.rdmj,mailinterior.isdsfs,mailinterior.dsfstime,mailinterior.isfbfs from  com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior where mailuser.mailuserid = :mailuser_id  and mailuser.employee.empId = :userID ")
                .setLong("mailuser_id", Long.valueOf(mailuser_id).longValue()).setLong("userID",
                    userID.longValue()).list();

            map.put("mail", list);
            Object[] obj = (Object[]) list.get(0);
            // Index 20 is mailSign and index 10 the poster id; the added posttime and receivetime
            // columns shift the positions against selectSingle.
            if (obj[20] != null && "1".equals(obj[20].toString())) {
                //需要签名时查询发件人的empGnome
                Object empGnomeTmp = session
                    .createQuery(
                        "select po.empGnome from com.cytenia.org.vo.usermanager.EmployeeVO po where po.empId="
                            + obj[10]).iterate().next();
                // iterate().next() throws when the poster no longer exists, and the error is
                // rethrown.
                String empGnome = empGnomeTmp == null ? "" : empGnomeTmp.toString();
                map.put("gnome", empGnome);
            }
            //hql查询附件

            Query query = session
                .createQuery("select accessory.accessoryname,accessory.accessorysavename  "
                    + "  from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO mailinterior join mailinterior.mailAccessory accessory "
                    + " where mailinterior.mailid = :mail_id order by accessory.accessoryid desc ").setLong(
                    "mail_id", Long.valueOf(mail_id).longValue());
            map.put("accessory", query.list());

            query = session
                .createQuery("select innerMailinteriorPO.mailcontent  "
                    + " from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO innerMailinteriorPO "
                    + " where innerMailinteriorPO.mailid = :mail_id").setLong("mail_id", Long.valueOf(mail_id)
                    .longValue());
            list = query.list();
            String content = "";
            //兼容已发函件中有空数据情况
            if (list.size() > 0 && list.get(0) != null) {
                content = list.get(0).toString().trim();
            }
            map.put("mailContent", content);
            query = session
                .createQuery(
                    "select a.empId from com.cytenia.org.vo.usermanager.EmployeeVO a join a.mailUsers b join b.mailInterior c where c.mailid= :mail_id")
                .setLong("mail_id", Long.valueOf(mail_id).longValue());
            // rMailUserId lists every employee with a recipient row for this mail in the $5$$7$
            // form, including the sender's status 3 copy and rows marked deleted.
            Iterator iter = query.iterate();
            StringBuffer rMailUserId = new StringBuffer();
            while (iter.hasNext()) {
                rMailUserId.append("$" + iter.next() + "$");
            }
            map.put("rMailUserId", rMailUserId.toString());
        } catch (Exception e) {
            System.out.println("-----------------------------------");

            e.printStackTrace();
            System.out.println("-----------------------------------");

            throw e;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return map;
    }

    /**
     * 记住邮件的原始id(不仅传入原始id，还要传入邮件接收id)
     * 
     * @param String
     *            MailUserId
     */
    public Map selectSingle3(String mail_id, String mailuser_id, Long userID) throws Exception {
        // Same as selectSingle2 for archived mail, reading InnerMailHUserPO and
        // InnerMailHinteriorPO; the select omits mailstatus, cloudcontrol and sendRongCloudRemind,
        // yet index 20 is still mailSign.
        begin();

        Map map = new HashMap();
        try {
            List list = session
                .createQuery(
                    "select  mailinterior.mailsubject , mailinterior.mailneedrevert , mailinterior.maillevel , mailinterior.maillevel , mailinterior.mailisdraft , mailinterior.mailto , mailinterior.mailtoid , mailinterior.mailcc , mailinterior.mailccid , mailinterior.mailpostername , mailinterior.mailposterid , mailinterior.mailposttime,mailuser.mailreceivetime,mailinterior.mailcontenttype , mailinterior.mailanonymous , mailinterior.mailbcc , mailinterior.mailbccid , mailinterior.mailtosimple , mailinterior.mailccsimple , mailinterior.mailbccsimple,mailinterior.mailSign,mailinterior.encrypt,mailinterior.accessorySize,mailinterior.mailRTMessage,mailinterior.codeType,mailinterior.sendSms ,mailinterior.rdmj,mailinterior.isdsfs,mailinterior.dsfstime,mailinterior.isfbfs  from  com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHUserPO mailuser join mailuser.mailHInterior mailinterior where mailuser.mailuserid = :mailuser_id  and mailuser.employee.empId = :userID ")
                .setLong("mailuser_id", Long.valueOf(mailuser_id).longValue()).setLong("userID",
                    userID.longValue()).list();

            map.put("mail", list);
            Object[] obj = (Object[]) list.get(0);
            if (obj[20] != null && "1".equals(obj[20].toString())) {
                //需要签名时查询发件人的empGnome
                Object empGnomeTmp = session
                    .createQuery(
                        "select po.empGnome from com.cytenia.org.vo.usermanager.EmployeeVO po where po.empId="
                            + obj[10]).iterate().next();
                String empGnome = empGnomeTmp == null ? "" : empGnomeTmp.toString();
                map.put("gnome", empGnome);
            }
            //hql查询附件

            Query query = session
                .createQuery("select accessory.accessoryname,accessory.accessorysavename "
                    + "  from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHinteriorPO mailinterior join mailinterior.mailHAccessory accessory "
                    + " where mailinterior.mailid = :mail_id order by accessory.accessoryid desc ").setLong(
                    "mail_id", Long.valueOf(mail_id).longValue());
            map.put("accessory", query.list());

            query = session
                .createQuery("select innerMailinteriorPO.mailcontent "
                    + " from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHinteriorPO innerMailinteriorPO"
                    + " where innerMailinteriorPO.mailid = :mail_id").setLong("mail_id", Long.valueOf(mail_id)
                    .longValue());
            list = query.list();
            String content = "";
            //兼容已发函件中有空数据情况
            if (list.size() > 0 && list.get(0) != null) {
                content = list.get(0).toString().trim();
            }
            map.put("mailContent", content);
            // rMailUserId is built from the archived recipient rows of this mail, in the same $id$
            // form.
            query = session
                .createQuery(
                    "select a.employee.empId from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHUserPO a join a.mailHInterior b where b.mailid= :mail_id")
                .setLong("mail_id", Long.valueOf(mail_id).longValue());
            Iterator iter = query.iterate();
            StringBuffer rMailUserId = new StringBuffer();
            while (iter.hasNext()) {
                rMailUserId.append("$" + iter.next() + "$");
            }
            map.put("rMailUserId", rMailUserId.toString());
        } catch (Exception e) {
            System.out.println("-----------------------------------");

            e.printStackTrace();
            System.out.println("-----------------------------------");

            throw e;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return map;
    }

    /***************************************************************************
     * <p>功能描述：根据登录人Id查询该用户是否离职或者停用的</p>
     * 
     * @param Long
     *            mailpostid 登录人ID
     */
    public String selectSingle_EMP(Long mailpostid) throws Exception {
        // Returns the employee's userIsActive value as text; an unknown id leaves the list empty
        // and get(0) throws, which is rethrown.
        begin();
        String userIsActive = "";

        try {
            Query query = session
                .createQuery(
                    "select emppo.userIsActive from com.cytenia.org.vo.usermanager.EmployeeVO emppo where emppo.empId = :mailpostid")
                .setLong("mailpostid", Long.valueOf(mailpostid).longValue());

            List list = query.list();
            userIsActive = list.get(0).toString();

        } catch (Exception e) {
            e.printStackTrace();
            throw e;

        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return userIsActive;
    }

    /**
     * <p>功能描述：将草稿改为发件箱</p>
     * 
     * @param String
     *            checkboxIDS 批量选中的邮件ID集合，以半角逗号分隔
     * @return boolean 执行
     */
    public boolean gotoSend(String checkboxIDS) throws Exception {
        // Marks each listed mail as non-draft and stamps the current time as its post time; no
        // recipient rows are created here. A null or empty list still flushes and returns true.
        boolean result = false;
        begin();
        try {
            if (checkboxIDS == null || checkboxIDS.equals("")) {
                System.out.println("没有选中checkboxID.");
            } else {
                String[] arr = checkboxIDS.split(",");
                for (int i = 0; i < arr.length; i++) {
                    String mail_id = arr[i];
                    InnerMailinteriorPO innermailinteriorPO = (InnerMailinteriorPO) session.load(
                        InnerMailinteriorPO.class, new Long(mail_id));
                    innermailinteriorPO.setMailisdraft(new Integer(1));
                    innermailinteriorPO.setMailposttime(new java.util.Date());
                    session.save(innermailinteriorPO);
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
     * <p>功能描述：将邮件转到废件箱</p>
     * 
     * @param String
     *            checkboxIDS 批量选中的邮件 mailuser_id 集合，以半角逗号分隔
     * @return boolean 执行返回是否成功
     */
    public boolean delMailToDeserted(String checkboxIDS) throws Exception {
        // Moves recipient rows, given by mailuser id, to the deserted box: status 2 in box 0,
        // counted in getMailBoxNum slot 3. A non-numeric entry throws from new Long and is
        // rethrown.
        boolean result = false;
        begin();
        try {
            if (checkboxIDS == null || checkboxIDS.equals("")) {
                System.out.println("没有选中checkboxID.");
            } else {
                String[] arr = checkboxIDS.split(",");
                for (int i = 0; i < arr.length; i++) {
                    String mailuserid = arr[i];
                    InnerMailUserPO mailuserPO = (InnerMailUserPO) session.load(InnerMailUserPO.class,
                        new Long(mailuserid));
                    mailuserPO.setMailstatus(new Integer(2));
                    mailuserPO.setMailboxId(new Long(0));
                    session.update(mailuserPO);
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
     * <p>功能描述：根据mailid删除草稿</p>
     * 
     * @param String
     *            mailid
     * @return boolean
     */
    public boolean delDrafts(String mailid) throws Exception {
        // Hard-deletes a mail through JDBC: attachment rows first, then the mail row, so no
        // attachment row is left pointing at a removed mail. Recipient rows are not touched, and a
        // null or empty id returns false without opening a session.
        logger.debug("执行delDrafts方法开始-----" + mailid);
        boolean res = false;
        if (mailid == null || "".equals(mailid)) {
            return res;
        }
        begin();
        Connection conn = null;
        try {
            conn = session.connection();
            PreparedStatement stmt0 = conn.prepareStatement("delete from oa_mailaccessory where mail_id=?");
            stmt0.setString(1, mailid);
            stmt0.execute();
            stmt0.close();
            stmt0 = conn.prepareStatement("delete from oa_mailinterior where mail_id=?");
            stmt0.setString(1, mailid);
            stmt0.execute();
            stmt0.close();
            res = true;
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            conn.close();
            session.close();
        }
        return res;
    }

    /**
     * <p>功能描述：根据mailids删除已发送邮件</p>
     * 
     * @param String
     *            mailids
     * @return boolean
     */
    public boolean delSendMail(String mailids) throws Exception {
        boolean res = false;
        if (mailids == null || "".equals(mailids)) {
            return res;
        }
        begin();
        Connection conn = null;
        try {
            conn = session.connection();

            // A mail that still has any oa_mail_user row is only marked mailisdraft 1, which takes
            // it out of the draft count, while a mail with no rows left is hard-deleted the same
            // way delDrafts does it.
            String mailidss[] = mailids.split(",");
            for (int i = 0; i < mailidss.length; i++) {
                String sql = "select mail_id from oa_mail_user where mail_id=?";
                PreparedStatement _stmt = conn.prepareStatement(sql);
                _stmt.setString(1, mailidss[i]);
                ResultSet _rs = _stmt.executeQuery();
                boolean notDel = false;
                if (_rs.next()) {
                    notDel = true;
                }
                _rs.close();
                _stmt.close();
                
                if (notDel) {
                    PreparedStatement stmt0 = conn.prepareStatement("update oa_mailinterior set mailisdraft=1 where mail_id=?");
                    stmt0.setString(1, mailidss[i]);
                    stmt0.execute();
                    stmt0.close();
                }else{
                    PreparedStatement stmt0 = conn.prepareStatement("delete from oa_mailaccessory where mail_id=?");
                    stmt0.setString(1, mailidss[i]);
                    stmt0.execute();
                    stmt0.close();
                    stmt0 = conn.prepareStatement("delete from oa_mailinterior where mail_id=?");
                    stmt0.setString(1, mailidss[i]);
                    stmt0.execute();
                    stmt0.close();
                }
                
            }
            res = true;
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            conn.close();
            session.close();
        }
        return res;
    }

    /**
     * <p>功能描述：根据mailUserids删除已收邮件</p>
     * <p>若实际邮件已经不再使用，就连实际邮件彻底删除。</p>
     * 
     * @param String
     *            mailids 邮件状态列表的ID号（并非实际邮件列表）
     * @return boolean
     */
    public boolean delMails(String mailuserids) throws Exception {
        // Soft-deletes one recipient row by setting mailstatus 4, which the size and count queries
        // leave out. isNumeric admits a single id only, since a comma is not a digit.
        boolean res = false;
        String mailId = "";
        if (!StringUtils.isNumeric(mailuserids)) {
            return res;
        }
        begin();
        Connection conn = null;
        boolean hasDel = false;
        try {
            conn = session.connection();
            Statement stmt0 = conn.createStatement();
            String sql = "select mail_id from oa_mail_user where mailuser_id=" + mailuserids;
            ResultSet rs = stmt0.executeQuery(sql);
            if (rs.next()) {
                mailId = rs.getString(1);
            }
            rs.close();
            stmt0.close();

            Statement stmt1 = conn.createStatement();
            stmt1.execute("update oa_mail_user set mailstatus=4 where mailuser_id=" + mailuserids);
            stmt1.close();

            Statement stmt2 = conn.createStatement();
            ResultSet rs2 = null;
            // The mail itself is removed through delDrafts only when no oa_mail_user row of any
            // status still references it; that call runs after this connection and session are
            // closed because it opens its own.
            sql = "select mail_id from oa_mail_user where mail_id=" + mailId;
            rs2 = stmt2.executeQuery(sql);
            if (!rs2.next()) {
                hasDel = true;
            }
            rs2.close();
            stmt2.close();

            res = true;
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            conn.close();
            session.close();
        }
        if (hasDel) {
            delDrafts(mailId);
        }
        return res;
    }

    /**
     * <p>功能描述：根据历史邮件mailUserids删除已收邮件</p>
     * <p>若实际邮件已经不再使用，就连实际邮件彻底删除。</p>
     * 
     * @param String
     *            mailids 邮件状态列表的ID号（并非实际邮件列表）
     * @return boolean
     */
    public boolean delHisMails(String mailuserids) throws Exception {
        // For archived mail the recipient row is deleted outright; when it was the last row of its
        // mail, delHisDrafts then removes the archived attachments and mail.
        boolean res = false;
        String mailId = "";
        begin();
        Connection conn = null;
        boolean hasDel = false;
        try {
            conn = session.connection();
            String sql = "select mail_id from oa_mail_h_user where mailuser_id=?";
            PreparedStatement stmt0 = conn.prepareStatement(sql);
            stmt0.setString(1, mailuserids);
            ResultSet rs = stmt0.executeQuery();
            if (rs.next()) {
                mailId = rs.getString(1);
            }
            rs.close();
            stmt0.close();

            PreparedStatement stmt1 = conn.prepareStatement("delete from oa_mail_h_user where mailuser_id=?");
            stmt1.setString(1, mailuserids);
            stmt1.execute();
            stmt1.close();

            sql = "select mail_id from oa_mail_h_user where mail_id=?";
            PreparedStatement stmt2 = conn.prepareStatement(sql);
            stmt2.setString(1, mailId);
            ResultSet rs2 = stmt2.executeQuery();
            if (!rs2.next()) {
                hasDel = true;
            }
            rs2.close();
            stmt2.close();

            res = true;
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            conn.close();
            session.close();
        }
        if (hasDel) {
            this.delHisDrafts(mailId);
        }
        return res;
    }

    /**
     * <p>功能描述：根据历史草稿mailids删除已收邮件</p>
     * 
     * @param String
     *            mailids 邮件mailids的ID号（并非实际邮件列表）
     * @return boolean
     */
    private boolean delHisDrafts(String mailids) throws Exception {
        // Same order as delDrafts, on the history tables: attachments first, then the mail row.
        boolean res = false;
        if (mailids == null || "".equals(mailids)) {
            return res;
        }
        begin();
        Connection conn = null;
        try {
            conn = session.connection();
            PreparedStatement stmt0 = conn.prepareStatement("delete from oa_mailhaccessory where mail_id=?");
            stmt0.setString(1, mailids);
            stmt0.execute();
            stmt0.close();
            stmt0 = conn.prepareStatement("delete from oa_mail_h_interior where mail_id=?");
            stmt0.setString(1, mailids);
            stmt0.execute();
            stmt0.close();
            res = true;
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            conn.close();
            session.close();
        }
        return res;
    }

    /**
     * <p>功能描述：设置邮件已读</p>
     * 
     * @param String
     *            mailuser_id
     * @return boolean
     */
    public boolean alreadyRead(String mailuser_id, Integer mailneedrevert, Long userID, String userName,
        String domainId) throws Exception {
        // Marks a recipient row as read and returns true only when it was unread. If the caller
        // passes mailneedrevert 1 and no receive time is stored yet, a receipt mail from the
        // reader to the original poster is also created and delivered straight into the poster's
        // inbox.
        boolean result = false;
        begin();
        try {
            InnerMailUserPO innermailuserPO = (InnerMailUserPO) session.get(InnerMailUserPO.class, Long
                .valueOf(mailuser_id));
            // Forces the lazy mail association to load while the session is open, since its poster
            // and subject are read below.
            Hibernate.initialize(innermailuserPO.getMailInterior());

            Long notRead = innermailuserPO.getNotRead();
            Date receivetime = innermailuserPO.getMailreceivetime();
            String postname = innermailuserPO.getMailInterior().getMailpostername();
            Long postid = innermailuserPO.getMailInterior().getMailposterid();
            String subject = innermailuserPO.getMailInterior().getMailsubject();
            Date nowDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (new Long(1).equals(notRead)) {
                //判断是否需要回执，回执是否发送
                if (new Integer(1).equals(mailneedrevert) && receivetime == null) {

                    // Storing the receive time here is what prevents a second receipt: the
                    // condition above requires it to be null.
                    innermailuserPO.setMailreceivetime(new Date());
                    innermailuserPO.setNotRead(new Long(0));
                    session.save(innermailuserPO);

                    // The receipt is a new non-draft mail (mailisdraft 1) addressed by id and name
                    // to the poster, with a prefixed subject and a Base64 UTF-8 body; accessory,
                    // level, revert request, signature and encryption are all 0.
                    InnerMailinteriorPO innermailinteriorPO = new InnerMailinteriorPO();
                    //设置邮件收件人id和姓名
                    innermailinteriorPO.setMailtoid(String.valueOf(postid));
                    innermailinteriorPO.setMailto(postname);

                    innermailinteriorPO.setMailsubject("已读：" + subject);

                    String posttime = dateFormat.format(nowDate);
                    innermailinteriorPO.setMailcontent(base64
                        .BASE64EncoderUTF8("\n---- 邮件收条 ----\n这是邮件收条，收件人: " + userName + " 于 " + posttime
                            + "阅读过此邮件。"));
                    innermailinteriorPO.setCodeType("UTF-8");

                    innermailinteriorPO.setMailposterid(userID);
                    innermailinteriorPO.setMailpostername(userName);
                    innermailinteriorPO.setMailposttime(new java.util.Date());

                    innermailinteriorPO.setMailhasaccessory(new Integer(0));
                    innermailinteriorPO.setMailisdraft(new Integer(1));
                    innermailinteriorPO.setMaillevel(Long.valueOf("0"));
                    innermailinteriorPO.setMailneedrevert(new Integer(0));
                    innermailinteriorPO.setMailcontenttype(new Integer(0));
                    innermailinteriorPO.setMailSign(new Integer("0"));
                    innermailinteriorPO.setEncrypt(new Integer("0"));
                    innermailinteriorPO.setDomainId(Long.valueOf(domainId));
                    innermailinteriorPO.setAccessorySize(new Long("0"));
                    //保存到邮件实体表
                    session.save(innermailinteriorPO);

                    // Without a poster id the receipt mail is saved with no recipient row, so it
                    // appears in nobody's box.
                    if (postid != null) {
                        //保存到邮件用户表
                        InnerMailUserPO mailuserPO = new InnerMailUserPO();
                        EmployeeVO employeeVO = (EmployeeVO) session.get(EmployeeVO.class, postid);
                        mailuserPO.setEmployee(employeeVO);
                        mailuserPO.setMailInterior(innermailinteriorPO);
                        mailuserPO.setMailstatus(new Integer(1));
                        mailuserPO.setDomainId(Long.valueOf(domainId));
                        mailuserPO.setMailboxId(Long.valueOf("0"));
                        mailuserPO.setNotRead(new Long(1));
                        session.save(mailuserPO);//收件人已收 
                    }
                    session.flush();
                    result = true;

                } else { //已读，不用回条
                    innermailuserPO.setMailreceivetime(new Date());
                    innermailuserPO.setNotRead(new Long(0));
                    session.save(innermailuserPO);
                    session.flush();
                    result = true;
                }
            } else {
                // A row already read is written again with notRead 0 and false is returned.
                innermailuserPO.setNotRead(new Long(0));
                session.save(innermailuserPO);
                session.flush();
                result = false;
            }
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
     * 设置历史邮件已读
     * 
     * @param String
     *            mail_id
     */
    public boolean alreadyRead_H(String mail_id, Integer mailneedrevert, Long userID, String userName,
        String domainId) throws Exception {
        // For archived mail the value passed as mail_id is used as the InnerMailHUserPO key. Only
        // an unread row is changed, and no receipt is sent; otherwise nothing is written and false
        // is returned.
        boolean result = false;
        begin();
        try {
            InnerMailHUserPO innerMailHUserPO = (InnerMailHUserPO) session.get(InnerMailHUserPO.class, Long
                .valueOf(mail_id));

            Long notRead = innerMailHUserPO.getNotRead();
            if (new Long(1).equals(notRead)) {
                innerMailHUserPO.setMailreceivetime(new Date());
                innerMailHUserPO.setNotRead(new Long(0));
                session.save(innerMailHUserPO);
                session.flush();
                result = true;
            }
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
     * 功能:查询邮件简称
     * 
     * @param simpleName
     * @param domainId
     * @return
     * @throws HibernateException
     */
    public String selectSimpleName(String simpleName, String domainId) throws HibernateException {
        // Builds address suggestions for a typed prefix: active, non-deleted employees of the
        // domain whose simple name or name starts with it, one entry per employee and organisation
        // pair, ordered by name.
        String simpleNameStr = "";
        try {
            begin();
            Query simpleNameQuery = session
                .createQuery("select employee.userSimpleName,employee.empName,organization.orgSimpleName,organization.orgNameString "
                    + " from com.cytenia.org.vo.usermanager.EmployeeVO employee join employee.organizations organization "
                    + " where (employee.userSimpleName like :simpleName"
                    + " or employee.empName like :simpleName"
                    + ") and employee.domainId="
                    + domainId
                    + " and employee.userSimpleName IS NOT NULL"
                    + " and organization.orgSimpleName IS NOT NULL and userIsActive=1 and userIsDeleted=0 ORDER BY employee.empName");
            simpleNameQuery.setString("simpleName", simpleName + "%");

            Iterator iterator = simpleNameQuery.iterate();
            Object[] obj = null;
            while (iterator.hasNext()) {
                // Each entry is the simple name followed by name and orgNameString inside <...>
                // split by /, then a comma, e.g. ab<Name/Org>, with the trailing comma kept.
                // checkInput reads the part before <, and add2222 reads the part between < and /.
                obj = (Object[]) iterator.next();
                //简称<姓名/单位名称>
                simpleNameStr += obj[0].toString() + "<" + obj[1].toString() + "/" + obj[3].toString() + ">,";
            }
            return simpleNameStr;

        } catch (HibernateException ex) {
            ex.printStackTrace();
            System.out.println("selectSimpleNameEJB Exception: " + ex.getMessage());
            throw ex;
        } finally {
            session.close();
            transaction = null;
            session = null;
        }

    }

    /**
     * 取得新邮件的个数
     * 
     * @param String
     *            userId 当前用户的id
     * @return Integer (未读个数)
     * @throws Exception
     */
    public Integer getNewMailNum(String userId) throws Exception {
        // Counts the user's rows with mailstatus 0; the HQL count comes back as an Integer, which
        // the cast below relies on.
        Integer result = new Integer(0);
        try {
            begin();
            Query query = session
                .createQuery("select count(mail.mailuserid) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mail join mail.employee emp where mail.mailstatus=0"
                    + " and emp.empId=" + userId);
            result = (Integer) query.iterate().next();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("getNewMailNum Exception: " + ex.getMessage());
            throw ex;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return result;
    }

    /**
     * 功能：获取各邮件箱的邮件数量
     * 
     * @param userId
     * @return 各邮件箱的邮件数量
     */
    public String[] getMailBoxNum(String userId) throws Exception {
        // Fills twelve counts as strings in fixed slots that callers read by index; all queries
        // share one session and any error is rethrown.
        String[] result = new String[12];
        try {
            begin();
            // Slot 0: inbox rows, status 0 or 1, in box 0.
            Query query = session
                .createQuery("select count(*) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior"
                    + " where (mailuser.mailstatus= 0 or mailuser.mailstatus = 1) and mailuser.employee.empId="
                    + userId
                    + " and mailuser.mailboxId = 0");
            result[0] = query.iterate().next().toString();//收件箱的邮件个数

            // Slot 1: sent copies, status 3, in box 0.
            query = session
                .createQuery("select count(*) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior"
                    + " where mailuser.mailstatus= 3 and mailuser.employee.empId="
                    + userId
                    + " and mailuser.mailboxId = 0");
            result[1] = query.iterate().next().toString();//已发的个数

            // Slot 2: drafts are counted on the mail table by poster with mailisdraft 0, not
            // through recipient rows.
            query = session
                .createQuery("select count(*) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO po where po.mailposterid = "
                    + userId + " and po.mailisdraft=0");
            result[2] = query.iterate().next().toString();//草稿的个数

            // Slot 3: deserted rows, status 2, in box 0.
            query = session
                .createQuery("select count(*) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mail join mail.employee emp where mail.mailstatus= 2"
                    + " and emp.empId=" + userId + " and mail.mailboxId = 0");
            result[3] = query.iterate().next().toString();//废件箱的个数

            // Slot 4: unread rows in statuses 0, 1, 2, 3 and 5 across every box; deleted rows
            // (status 4) are left out.
            query = session
                .createQuery("select count(mail.mailuserid) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mail join mail.employee emp where mail.notRead=1"
                    + " and emp.empId="
                    + userId
                    + " and (mail.mailstatus=0 or mail.mailstatus=1 or mail.mailstatus=2 or mail.mailstatus=3 or mail.mailstatus=5)");
            result[4] = query.iterate().next().toString(); //未读邮件总数

            //收件箱未读个数（不包括：废件箱）（邮件分类时）
            query = session
                .createQuery("select count(mailuser.mailuserid)"
                    + "  from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior"
                    + " where mailuser.employee.empId = " + userId
                    + " and (mailuser.mailstatus= 0 or mailuser.mailstatus = 1) and mailuser.mailboxId = 0"
                    + " and mailuser.notRead=1");
            result[5] = query.iterate().next().toString();//收件箱未读个数（不包含：废件箱）

            //查询特殊邮件组的邮件数量（邮件分类时）
            query = session
                .createQuery("select count(mail.mailuserid) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mail join mail.employee emp where mail.mailstatus=0"
                    + " and emp.empId="
                    + userId
                    + " and mail.mailboxId <> 0");
            // Slot 6 counts status 0 rows outside box 0; slot 7 below counts every row outside box
            // 0 whatever its status.
            result[6] = query.iterate().next().toString();
            //查询特殊邮件组的邮件数量(邮件分类时)
            query = session
                .createQuery("select count(mail.mailuserid) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mail join mail.employee emp where "
                    + " emp.empId="
                    + userId
                    + " and mail.mailboxId <> 0");
            result[7] = query.iterate().next().toString();
            //查询历史邮件中的未读邮件，不包括发件箱和废件箱
            query = session
                .createQuery("select count(mail.mailuserid) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHUserPO mail join mail.employee emp where "
                    + " emp.empId="
                    + userId
                    + " and (mail.mailstatus!=3 and mail.mailstatus!=11) and mail.notRead=1 ");
            // Slots 8 and 9 read archived rows and skip statuses 3 and 11; slot 8 keeps only
            // unread ones.
            result[8] = query.iterate().next().toString();//未读数

            //查询历史邮件，不包括发件箱和废件箱
            query = session
                .createQuery("select count(mail.mailuserid) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHUserPO mail join mail.employee emp where "
                    + " emp.empId="
                    + userId
                    + " and (mail.mailstatus!=3 and mail.mailstatus!=11)");
            result[9] = query.iterate().next().toString();//所有数

            //查询历史已发件
            query = session
                .createQuery("select count(mail.mailuserid) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHUserPO mail join mail.employee emp where "
                    + " emp.empId="
                    + userId + " and mail.mailstatus=3");
            // Slot 10: archived sent copies, status 3.
            result[10] = query.iterate().next().toString();

            //废件箱未读个数
            query = session
                .createQuery("select count(*) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mail join mail.employee emp where mail.mailstatus= 2"
                    + " and emp.empId=" + userId + " and mail.mailboxId = 0" + " and mail.notRead=1");
            // Slot 11: unread rows in the deserted box.
            result[11] = query.iterate().next().toString();

        } catch (Exception ex) {
            System.out.println(ex);
            throw ex;
        } finally {

            session.close();
            session = null;
            transaction = null;
        }
        return result;
    }

    /***************************************************************************
     * 功能描述：对form表单填写的（群体邮件地址列表）数据进行校验，主要是校验用户是否存在
     * 
     * @param toId
     *            String 收件人列表
     * @param ccId
     *            String 抄送人列表
     * @param bccId
     *            String 密送人列表
     * @return 各列表中不存在的用户
     */
    public List checkInput(String toId, String ccId, String bccId) throws Exception {
        // Returns three strings, for to, cc and bcc, each listing the entries whose simple name
        // (text before <, compared in lower case) matches no employee, every entry followed by a
        // comma; an empty string means all were found. Example: ab<Name/Org>,zz<X/Y> with zz
        // unknown gives zz<X/Y>, for that list.
        List result = new ArrayList();
        begin();
        try {
            String errorName = "";
            StringBuffer buffer = new StringBuffer();
            String toIdArr[] = toId.split(",");
            for (int i = 0; i < toIdArr.length; i++) {
                String tmp = toIdArr[i];
                if (tmp != null && tmp.length() > 0) {
                    // An entry without < makes substring(0, -1) throw, and the error is rethrown
                    // to the caller.
                    tmp = tmp.substring(0, tmp.indexOf("<")).toLowerCase();//只要简称
                    Query query = session
                        .createQuery("select count(*) from com.cytenia.org.vo.usermanager.EmployeeVO emp where lower(emp.userSimpleName)=:simpleName"
                            + " and emp.userSimpleName IS NOT NULL").setString("simpleName", tmp);
                    int num = ((Integer) query.iterate().next()).intValue();
                    if (num == 0) {
                        buffer.append(toIdArr[i]).append(",");
                    }
                }
            }
            int num = buffer.length();
            if (num > 0) {
                errorName = buffer.substring(0, num);
                // The buffer is emptied after each list so the next list starts clean.
                buffer.delete(0, num);
            }
            result.add(errorName);

            //ccid
            errorName = "";
            toIdArr = ccId.split(",");
            for (int i = 0; i < toIdArr.length; i++) {
                String tmp = toIdArr[i];
                if (tmp != null && tmp.length() > 0) {
                    tmp = tmp.substring(0, tmp.indexOf("<")).toLowerCase();
                    Query query = session
                        .createQuery("select count(*) from com.cytenia.org.vo.usermanager.EmployeeVO emp where lower(emp.userSimpleName)=:simpleName"
                            + " and emp.userSimpleName IS NOT NULL").setString("simpleName", tmp);
                    num = ((Integer) query.iterate().next()).intValue();
                    if (num == 0) {
                        buffer.append(toIdArr[i]).append(",");
                    }
                }
            }
            num = buffer.length();
            if (num > 0) {
                errorName = buffer.substring(0, num);
                buffer.delete(0, num);
            }
            result.add(errorName);

            //bccid
            errorName = "";
            toIdArr = bccId.split(",");
            for (int i = 0; i < toIdArr.length; i++) {
                String tmp = toIdArr[i];
                if (tmp != null && tmp.length() > 0) {
                    tmp = tmp.substring(0, tmp.indexOf("<")).toLowerCase();
                    Query query = session
                        .createQuery("select count(*) from com.cytenia.org.vo.usermanager.EmployeeVO emp where lower(emp.userSimpleName)=:simpleName"
                            + " and emp.userSimpleName IS NOT NULL").setString("simpleName", tmp);
                    num = ((Integer) query.iterate().next()).intValue();
                    if (num == 0) {
                        buffer.append(toIdArr[i]).append(",");
                    }
                }
            }
            num = buffer.length();
            if (num > 0) {
                errorName = buffer.substring(0, num);
                buffer.delete(0, num);
            }
            result.add(errorName);
        } catch (Exception ex) {
            System.out.println(ex + "");
            throw ex;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return result;
    }

    /**
     * 功能描述：移动本方邮件到任意文件夹中 【boxId值：收件箱为mailRead/toReceiveBox,发件箱为mailSend/toSendedBox，废件箱为mailDesert/toDesertedBox,自定义邮件盒子）
     * 
     * @param boxId
     * @param mailUserId
     * @return boolean
     */
    public boolean moveMail(String boxId, String mailUserId) throws Exception {
        // Moves recipient rows into a box: toReceiveBox sets status 1, toSendedBox status 3 and
        // toDesertedBox status 2, each in box 0, while any other value is parsed as a custom box
        // id and only the box id changes. Two ids give the condition (1<>1 or po.mailuserid=? or
        // po.mailuserid=?).
        boolean result = false;
        begin();
        try {
            String mailUserIds[] = mailUserId.split(",");
            String where = " where (1<>1 ";
            for (int i = 0; i < mailUserIds.length; i++) {
                where += " or po.mailuserid=?";
            }
            where += ") ";
            Query listQuery = session
                .createQuery(
                    "select po from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO po " + where);
            // Ids are bound by position in the order the placeholders were appended; each is
            // trimmed before parsing.
            for (int i = 0; i < mailUserIds.length; i++) {
                listQuery.setLong(i, Long.parseLong(mailUserIds[i].trim()));
            }
            List list = listQuery.list();

            if (list.size() > 0) {
                if ("toReceiveBox".equals(boxId)) {
                    //收件箱
                    for (int i = 0; i < list.size(); i++) {
                        InnerMailUserPO po = (InnerMailUserPO) list.get(i);
                        po.setMailstatus(new Integer(1));
                        po.setMailboxId(new Long(0));
                    }
                } else if ("toSendedBox".equals(boxId)) {
                    //发件箱
                    for (int i = 0; i < list.size(); i++) {
                        InnerMailUserPO po = (InnerMailUserPO) list.get(i);
                        po.setMailstatus(new Integer(3));
                        po.setMailboxId(new Long(0));
                    }
                } else if ("toDesertedBox".equals(boxId)) {
                    //废件箱
                    for (int i = 0; i < list.size(); i++) {
                        InnerMailUserPO po = (InnerMailUserPO) list.get(i);
                        po.setMailstatus(new Integer(2));
                        po.setMailboxId(new Long(0));
                    }
                } else {
                    //自定义的邮件盒子
                    for (int i = 0; i < list.size(); i++) {
                        InnerMailUserPO po = (InnerMailUserPO) list.get(i);
                        po.setMailboxId(Long.valueOf(boxId));
                    }
                }

            }
            // The changes made on the loaded objects are written by this flush; no explicit update
            // is issued.
            session.flush();
            result = true;
        } catch (Exception e) {
            throw e;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }

        return result;
    }

    /**
     * 内部邮件盒子列表
     * 
     * @param userID
     * @return List
     */
    public List listFolder(Long userID) throws Exception {
        // Returns [boxId, boxName] pairs of the user's custom boxes, ordered by boxId.
        begin();
        List folderList = new ArrayList();
        try {
            String where = "where mailUserBox.empId = " + userID + " order by "
                + " mailUserBox.boxId";
            folderList = session
                .createQuery(
                    "select mailUserBox.boxId,mailUserBox.boxName from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailFolderPO mailUserBox "
                        + where).list();
            session.flush();
        } catch (Exception e) {
            throw e;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return folderList;
    }

    /**
     * <p>功能描述：标记为已读</p>
     * 
     * @param String
     *            checkboxIDS 批量选中的邮件ID集合，以半角逗号分隔
     * @return boolean 执行
     */
    public boolean markRead(String checkboxIDS) throws Exception {
        // Sets notRead 0 on each listed recipient row; a null or empty list still flushes and
        // returns true.
        boolean result = false;
        begin();
        try {
            if (checkboxIDS == null || checkboxIDS.equals("")) {
                System.out.println("没有选中checkboxID.");
            } else {
                String[] arr = checkboxIDS.split(",");
                for (int i = 0; i < arr.length; i++) {
                    String mailuserid = arr[i];
                    InnerMailUserPO mailuserPO = (InnerMailUserPO) session.load(InnerMailUserPO.class,
                        new Long(mailuserid));
                    mailuserPO.setNotRead(new Long("0"));
                    session.update(mailuserPO);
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
     * <p>功能描述：标记为未读</p>
     * 
     * @param String
     *            checkboxIDS 批量选中的邮件ID集合，以半角逗号分隔
     * @return boolean 执行
     */
    public boolean markUnRead(String checkboxIDS) throws Exception {
        // Same as markRead with notRead 1, which brings the rows back into the unread counts.
        boolean result = false;
        begin();
        try {
            if (checkboxIDS == null || checkboxIDS.equals("")) {
                System.out.println("没有选中checkboxID.");
            } else {
                String[] arr = checkboxIDS.split(",");
                for (int i = 0; i < arr.length; i++) {
                    String mailuserid = arr[i];
                    InnerMailUserPO mailuserPO = (InnerMailUserPO) session.load(InnerMailUserPO.class,
                        new Long(mailuserid));
                    mailuserPO.setNotRead(new Long("1"));
                    session.update(mailuserPO);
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
     * 查询当前用户的新邮件数量
     * 
     * @return List
     */
    public List getNewMailNum() {
        List returnList = null;

        return returnList;
    }

    /**
     * 获取邮件阅读情况
     * 
     * @param mailId
     * @return List
     * @throws Exception
     */
    public List getMailReadPers(String mailId, String domainId) throws Exception {
        // Lists, for one mail in one domain, every recipient row joined to the employee name,
        // including the sender's status 3 copy, in the column order noted beside the array. On any
        // error the rows read so far are returned instead of an exception.
        begin();
        List list = new ArrayList();
        Connection conn = session.connection();
        PreparedStatement stmt = conn
            .prepareStatement("select mailuser.mail_id , mailuser.emp_id,mailuser.mailstatus,mailuser.mailreceivetime,mailuser.mailreturned ,emp.empname,mailuser.mailuser_id "
                + "from  oa_mail_user mailuser ,org_employee emp  where mailuser.DOMAIN_ID = ?"
                + " and mailuser.mail_id = ?"
                + " and emp.emp_id = mailuser.emp_id ");
        ResultSet rs = null;
        System.out.println("开始查询--------------------");
        try {
            stmt.setString(1, domainId);
            stmt.setString(2, mailId);
            rs = stmt.executeQuery();
            while (rs.next()) {
                Object[] obj = new Object[] { rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getDate(4),
                    rs.getInt(5), rs.getString(6), rs.getInt(7) }; //邮件id/人员id/邮件状态/阅读时间/是否已回复/姓名/邮件人员id
                list.add(obj);
            }
        return list;
        }catch(Exception e){
        	rs.close();
        	stmt.close();
        	conn.close();
        	return list;
        }finally {
            if (rs != null) {

                try {
                    rs.close();
                } catch (SQLException ex) {
                }
            }
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException ex) {
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                }
            }
            session.close();
            session = null;
            transaction = null;
        }
    }

    /**
     * <p>功能描述：删除尚未阅读的收件记录，并删除已发送记录、将邮件改回草稿</p>
     * 
     * @param String
     *            mailUserId、String domainId
     * @return Boolean 执行是否成功
     */
    public Boolean batchUpdMailReadStatus(String mailUserId, String domainId) throws HibernateException,
        Exception {
        // Recalls a sent mail: listed rows still unread in the domain are deleted, so readers keep
        // their copies. Then the first listed row with status 3, the sender's copy, is deleted and
        // its mail is set back to draft (mailisdraft 0).
        begin();
        boolean ret = false;
        try {
            Connection conn = session.connection();
            // The clause starts from 1 <> 1 so every id can be appended as or mailuser_id = id;
            // 5,7 gives ( 1 <> 1  or mailuser_id = 5 or mailuser_id = 7 ).
            String deleteSql = "delete  from oa_mail_user where notread = 1 and DOMAIN_ID = " + domainId
                + " and ( 1 <> 1 ";
            // split always returns at least one element, so this test is always true.
            if (mailUserId.split(",").length > 0) {
                String mailUserIdArr[] = mailUserId.split(",");
                for (int i = 0; i < mailUserIdArr.length; i++) {
                    deleteSql += " or mailuser_id = " + mailUserIdArr[i];
                }
            }
            deleteSql += " )";
            Statement stmt = conn.createStatement();
            stmt.execute(deleteSql);
            // The same ids are read back through HQL, restricted to status 3 rows of the domain.
            Iterator it = session
                .iterate("select po from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO po where ("
                    + convertStr(mailUserId, "po.mailuserid")
                    + ") and po.mailstatus=3 and po.domainId="
                    + domainId);
            Long mailId = 0L;
            // Only the first status 3 row is handled, since this is an if rather than a loop.
            if (it.hasNext()) {
                InnerMailUserPO po = (InnerMailUserPO) it.next();
                mailId = po.getMailInterior().getMailid();
                InnerMailinteriorPO mailpo = (InnerMailinteriorPO) session.load(InnerMailinteriorPO.class, mailId);
                mailpo.setMailisdraft(new Integer(0));
                session.delete(po);
            }
            session.flush();
            ret = true;
        } catch (Exception e) {
            throw e;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return new Boolean(ret);
    }

    /**
     * 获取邮箱剩余空间
     * 
     * @param userId
     * @return 剩余空间
     * @throws Exception
     */
    public Float getMailboxSize(String userId) throws Exception {
        // Returns the remaining quota: the employee's mailboxSize, 1000 when missing, minus the
        // attachment sizes of the user's non-deleted recipient rows divided by 1024*1024. Example:
        // quota 1000 and a sum of 52,428,800 give 1000 - 50 = 950. Drafts and archived mail are
        // not subtracted here, unlike in getMailUseSize.
        begin();
        Connection conn = null;
        float result = 1000;
        try {
            Iterator iter = session
                .iterate("select emp.mailboxSize from com.cytenia.org.vo.usermanager.EmployeeVO emp  where emp.empId="
                    + userId);
            String mailBoxSize = "1000";
            if (iter.hasNext()) {
                Object tmp = iter.next();
                // A null, empty or literal null value keeps the 1000 default.
                if (tmp != null && !"".equals(tmp.toString())
                    && !tmp.toString().equalsIgnoreCase("null")) {
                    mailBoxSize = tmp.toString();
                }
            }

            conn = session.connection();
            //已收件箱中未删除邮件占用的空间
            Statement stmt0 = conn.createStatement();
            String sql0 = "select sum(t1.accessorysize) from oa_mailinterior t1,oa_mail_user t2  where t1.mail_id=t2.mail_id and t2.mailstatus!=4 and t2.emp_id="
                + userId;
            ResultSet rs0 = stmt0.executeQuery(sql0);
            String accessorySize = "0";
            if (rs0.next()) {
                accessorySize = rs0.getString(1);
            }
            rs0.close();
            stmt0.close();
            // sum yields null when the user has no rows, which is turned into 0 before parsing.
            accessorySize = (accessorySize != null && !accessorySize.equals("") && !accessorySize
                .equalsIgnoreCase("null")) ? accessorySize : "0";

            result = Float.parseFloat(mailBoxSize) - Float.parseFloat(accessorySize) / (1024 * 1024);
        } catch (Exception e) {
            System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");

            e.printStackTrace();
            System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
            throw e;
        } finally {
            conn.close();
            session.close();
            session = null;
            transaction = null;
        }

        return Float.valueOf(result + "");
    }

    /**
     * 获取邮箱总空间
     * 
     * @param userId
     * @return 邮箱总空间
     * @throws Exception
     */
    public Float getMailBoxCountSize(String userId) throws Exception {
        begin();
        // Returns only the quota, with the same 1000 default as getMailboxSize.
        float countSize = 0;
        try {
            Iterator iter = session
                .iterate("select emp.mailboxSize from com.cytenia.org.vo.usermanager.EmployeeVO emp  where emp.empId="
                    + userId);
            String mailBoxSize = "1000";
            if (iter.hasNext()) {
                Object tmp = iter.next();
                if (tmp != null && !"".equals(tmp.toString())
                    && !tmp.toString().equalsIgnoreCase("null")) {
                    mailBoxSize = tmp.toString();
                }
            }
            countSize = Float.parseFloat(mailBoxSize);

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }

        return Float.valueOf(countSize + "");
    }

    /**
     * 获取邮件已下存占用空间大小 单位(m)
     * 
     * @param userId
     * @return
     * @throws Exception
     */
    public Float getMailUseSize(String userId) throws Exception {
        // Adds four attachment-size sums (non-deleted received rows, own drafts, archived
        // non-deleted rows, archived drafts) and divides by 1024*1024. Example: 1,048,576 +
        // 2,097,152 + 0 + 1,048,576 = 4,194,304, giving 4.
        float useSize = 0;
        begin();
        Connection conn = null;
        try {
            conn = session.connection();
            //已收件箱中未删除邮件占用的空间
            Statement stmt0 = conn.createStatement();
            String sql0 = "select sum(t1.accessorysize) from oa_mailinterior t1,oa_mail_user t2  where t1.mail_id=t2.mail_id and t2.mailstatus!=4 and t2.emp_id="
                + userId;
            ResultSet rs0 = stmt0.executeQuery(sql0);
            String accessorySize = "0";
            if (rs0.next()) {
                accessorySize = rs0.getString(1);
            }
            rs0.close();
            stmt0.close();
            accessorySize = (accessorySize != null && !accessorySize.equals("") && !accessorySize
                .equalsIgnoreCase("null")) ? accessorySize : "0";

            String tmp = "0";
            //草稿占用的空间
            Query query = session
                .createQuery("select sum(po.accessorySize) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO po where po.mailposterid = "
                    + userId + " and po.mailisdraft=0");
            // A null sum means no drafts; iterate is run a second time to read the value.
            if (query.iterate().next() != null) {
                tmp = query.iterate().next().toString();

            }
            tmp = (tmp != null && !tmp.trim().equals("") && !tmp.equalsIgnoreCase("null")) ? tmp : "0";

            //历史邮件中未删除邮件占用的空间
            Statement stmt1 = conn.createStatement();
            String sql1 = "select sum(t1.accessorysize) from oa_mail_h_interior t1,oa_mail_h_user t2  where t1.mail_id=t2.mail_id and t2.mailstatus!=4 and t2.emp_id="
                + userId;
            ResultSet rs1 = stmt1.executeQuery(sql1);
            String accessorySize1 = "0";
            if (rs1.next()) {
                accessorySize1 = rs1.getString(1);
            }
            rs1.close();
            stmt1.close();
            accessorySize1 = (accessorySize1 != null && !accessorySize1.equals("") && !accessorySize1
                .equalsIgnoreCase("null")) ? accessorySize1 : "0";

            String tmp1 = "0";
            //历史记录中草稿占用的空间
            Query query1 = session
                .createQuery("select sum(po.accessorySize) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHinteriorPO po where po.mailposterid = "
                    + userId + " and po.mailisdraft=0");
            if (query1.iterate().next() != null) {
                tmp1 = query1.iterate().next().toString();

            }
            tmp1 = (tmp1 != null && !tmp1.trim().equals("") && !tmp1.equalsIgnoreCase("null")) ? tmp1
                : "0";

            useSize = (Float.parseFloat(accessorySize) + Float.parseFloat(tmp)
                + Float.parseFloat(accessorySize1) + Float.parseFloat(tmp1)) / (1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            conn.close();
            session.close();
            session = null;
            transaction = null;
        }
        return Float.valueOf(useSize + "");
    }

    /**
     * 各个邮件箱已下存附件占用空间
     * 
     * @param userId
     * @return
     * @throws Exception
     */
    public Float[] getAccessorySize(String userId) throws Exception {
        // Returns seven raw attachment-size sums, not converted to megabytes: inbox, sent, drafts,
        // deserted, custom boxes, archived received and archived sent. Every empty sum becomes 0.
        Float accessorySize[] = new Float[7];
        begin();
        Connection conn = null;
        String tmp = "0";
        try {
            Query query = null;
            conn = session.connection();
            //收件箱中未删除邮件变的空间占用
            Statement stmt0 = conn.createStatement();
            String sql0 = "select sum(t1.accessorysize) from oa_mailinterior t1,oa_mail_user t2  where t1.mail_id=t2.mail_id and (t2.mailstatus= 0 or t2.mailstatus = 1)  and t2.box_id = 0 and t2.emp_id="
                + userId;
            ResultSet rs0 = stmt0.executeQuery(sql0);
            if (rs0.next()) {
                tmp = rs0.getString(1);
            }
            rs0.close();
            stmt0.close();
            tmp = (tmp != null && !tmp.trim().equals("") && !tmp.equalsIgnoreCase("null")) ? tmp : "0";
            accessorySize[0] = Float.valueOf(tmp);
            //发件箱中未删除的邮件附件占用空间
            tmp = "0";
            Statement stmt1 = conn.createStatement();
            String sql1 = "select sum(t1.accessorysize) from oa_mailinterior t1,oa_mail_user t2  where t1.mail_id=t2.mail_id and t2.mailstatus= 3 and t2.box_id = 0 and t2.emp_id="
                + userId;
            ResultSet rs1 = stmt1.executeQuery(sql1);
            if (rs1.next()) {
                tmp = rs1.getString(1);
            }
            rs1.close();
            stmt1.close();
            tmp = (tmp != null && !tmp.trim().equals("") && !tmp.equalsIgnoreCase("null")) ? tmp : "0";
            accessorySize[1] = Float.valueOf(tmp);
            //草稿箱未删除的邮件附件占用空间
            tmp = "0";
            query = session
                .createQuery("select sum(po.accessorySize) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO po where po.mailposterid = "
                    + userId + " and po.mailisdraft=0");
            if (query.iterate().next() != null) {
                tmp = query.iterate().next().toString();
            }
            tmp = (tmp != null && !tmp.trim().equals("") && !tmp.equalsIgnoreCase("null")) ? tmp : "0";
            accessorySize[2] = Float.valueOf(tmp);
            //废件箱未删除的邮件附件占用空间
            tmp = "0";
            Statement stmt2 = conn.createStatement();
            String sql2 = "select sum(t1.accessorysize) from oa_mailinterior t1,oa_mail_user t2  where t1.mail_id=t2.mail_id and t2.mailstatus= 2 and t2.box_id = 0 and t2.emp_id="
                + userId;
            ResultSet rs2 = stmt2.executeQuery(sql2);
            if (rs2.next()) {
                tmp = rs2.getString(1);
            }
            rs2.close();
            stmt2.close();
            tmp = (tmp != null && !tmp.trim().equals("") && !tmp.equalsIgnoreCase("null")) ? tmp : "0";
            accessorySize[3] = Float.valueOf(tmp);
            //邮件分类邮件盒子中未删除的邮件附件占用空间
            tmp = "0";
            Statement stmt3 = conn.createStatement();
            String sql3 = "select sum(t1.accessorysize) from oa_mailinterior t1,oa_mail_user t2  where t1.mail_id=t2.mail_id and (t2.mailstatus=0 or t2.mailstatus=1) and t2.box_id <> 0 and t2.emp_id="
                + userId;
            ResultSet rs3 = stmt3.executeQuery(sql3);
            if (rs3.next()) {
                tmp = rs3.getString(1);
            }
            rs3.close();
            stmt3.close();
            tmp = (tmp != null && !tmp.trim().equals("") && !tmp.equalsIgnoreCase("null")) ? tmp : "0";
            accessorySize[4] = Float.valueOf(tmp);
            //已删除个人事务中未删除的邮件附件占用空间(收件箱)
            tmp = "0";
            Statement stmt4 = conn.createStatement();
            // Archived received mail is everything except statuses 3 and 11; slot 6 below takes
            // exactly those two.
            String sql4 = "select sum(t1.accessorysize) from oa_mail_h_interior t1,oa_mail_h_user t2  where t1.mail_id=t2.mail_id and (t2.mailstatus!=3 and t2.mailstatus!=11) and t2.emp_id="
                + userId;
            ResultSet rs4 = stmt4.executeQuery(sql4);
            if (rs4.next()) {
                tmp = rs4.getString(1);
            }
            rs4.close();
            stmt4.close();
            tmp = (tmp != null && !tmp.trim().equals("") && !tmp.equalsIgnoreCase("null")) ? tmp : "0";
            accessorySize[5] = Float.valueOf(tmp);
            //已删除个人事务中未删除的邮件附件占用空间(发件箱)
            tmp = "0";
            Statement stmt5 = conn.createStatement();
            String sql5 = "select sum(t1.accessorysize) from oa_mail_h_interior t1,oa_mail_h_user t2  where t1.mail_id=t2.mail_id and (t2.mailstatus=3 or t2.mailstatus=11) and t2.emp_id="
                + userId;
            ResultSet rs5 = stmt5.executeQuery(sql5);
            if (rs5.next()) {
                tmp = rs5.getString(1);
            }
            rs5.close();
            stmt5.close();
            tmp = (tmp != null && !tmp.trim().equals("") && !tmp.equalsIgnoreCase("null")) ? tmp : "0";
            accessorySize[6] = Float.valueOf(tmp);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            conn.close();
            session.close();
            session = null;
            transaction = null;
        }

        return accessorySize;
    }

    /**
     * @param userId
     * @param boxId
     * @return [boxId邮件盒子中的未读邮件,boxId邮件盒子中的邮件]
     * @throws Exception
     */
    public String[] getMailBoxNumByBoxId(String userId, String boxId) throws Exception {
        // Returns [unread, total] counts of one box for the user, as strings; both ids are bound
        // as string parameters.
        String[] result = new String[2];
        Connection conn = null;
        begin();
        try {
            conn = session.connection();
            //获取boxId邮件盒子中的未读邮件 的个数
            String sql0 = "select count(t1.mail_id) from oa_mailinterior t1,oa_mail_user t2  where t1.mail_id=t2.mail_id and t2.notread=1 and t2.emp_id=?"
                + " and t2.box_id=?";
            PreparedStatement stmt0 = conn.prepareStatement(sql0);
            stmt0.setString(1, userId);
            stmt0.setString(2, boxId);
            ResultSet rs0 = stmt0.executeQuery();
            if (rs0.next()) {
                result[0] = rs0.getString(1);
            }
            rs0.close();
            stmt0.close();
            //获取boxId邮件盒子中的邮件 的个数
            String sql1 = "select count(t1.mail_id) from oa_mailinterior t1,oa_mail_user t2  where t1.mail_id=t2.mail_id and t2.emp_id=?"
                + " and t2.box_id=?";
            PreparedStatement stmt1 = conn.prepareStatement(sql1);
            stmt1.setString(1, userId);
            stmt1.setString(2, boxId);
            ResultSet rs1 = stmt1.executeQuery();
            if (rs1.next()) {
                result[1] = rs1.getString(1);
            }
            rs1.close();
            stmt1.close();

        } catch (Exception ex) {
            System.out.println(ex);
            throw ex;
        } finally {
            conn.close();
            session.close();
            session = null;
            transaction = null;
        }
        return result;
    }

    /**
     * 获取邮件盒子的邮件附件大小
     * 
     * @param userId
     * @param boxId
     * @return
     * @throws Exception
     */
    public Float getAccessorySizeByBoxId(String userId, String boxId) throws Exception {
        // Returns the raw attachment-size sum of one box, leaving out deleted rows (status 4); an
        // empty sum gives 0.
        begin();
        String tmp = "0";
        Float dd = new Float("0");
        Connection conn = null;
        try {
            tmp = "0";
            conn = session.connection();
            String sql0 = "select sum(t1.accessorySize) from oa_mailinterior t1,oa_mail_user t2  where t1.mail_id=t2.mail_id and t2.mailstatus<>4 and t2.emp_id=?"
                + " and t2.box_id=?";
            PreparedStatement stmt0 = conn.prepareStatement(sql0);
            stmt0.setString(1, userId);
            stmt0.setString(2, boxId);
            ResultSet rs0 = stmt0.executeQuery();
            if (rs0.next()) {
                tmp = rs0.getString(1);
            }
            rs0.close();
            stmt0.close();
            tmp = (tmp != null && !tmp.trim().equals("") && !tmp.equalsIgnoreCase("null")) ? tmp : "0";
            dd = Float.valueOf(tmp);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }

        return dd;
    }

    /**
     * 功能：生成HQL语句中的where表达式
     * 
     * @param strIds
     * @param fields
     * @return
     */
    private String convertStr(String strIds, String fields) {
        // Builds an OR chain for HQL. Example: strIds 5,7 with field emp.empId gives  1<>1  or
        // emp.empId=5 or emp.empId=7; the always-false start lets every id be prefixed with or.
        // Callers check for an empty string first, since that would produce a bare emp.empId=.
        StringBuffer where = new StringBuffer();
        String tmp[] = strIds.split(",");
        if (tmp.length > 0) {
            where.append(" 1<>1 ");
            for (int i = 0; i < tmp.length; i++) {
                where.append(" or " + fields + "=" + tmp[i]);
            }
        }
        logger.debug("where:" + where);
        return where.toString();
    }

    /**
     * 去掉字符串末尾的空格和逗号
     */
    private String escapeString(String str) {
        // Trailing spaces are removed before trailing commas, in that order only. Example: 5,7,,
        // becomes 5,7, but 5,7, , ends as 5,7, with a trailing space, because the space loop had
        // already stopped. An empty string is returned unchanged, and a null argument throws from
        // endsWith.
        if (!"".equals(str)) {
            while (str.endsWith(" ")) {
                str = str.substring(0, str.length() - 1);
            }
            while (str.endsWith(",")) {
                str = str.substring(0, str.length() - 1);
            }
            return str;
        } else {
            return str;
        }
    }

    /**
     * 判断用户是否有阅读权限(新邮件)
     * 
     * @param mail_id
     * @param user_id
     * @return
     * @throws SQLException
     * @throws HibernateException
     */
    public boolean hasReadAuth(String mail_id, String user_id) throws SQLException, HibernateException {
        // Grants access when the user has any oa_mail_user row for the mail, whatever its status,
        // so the sender's copy and soft-deleted rows count too. Any error prints a line and
        // returns false.
        boolean hasAuth = false;
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            begin();
            conn = session.connection();
            String sql = "select count(*) from oa_mail_user where mail_id=? and emp_id=?";
            PreparedStatement pstmt = conn.prepareStatement(sql);
            stmt = pstmt;
            pstmt.setString(1, mail_id);
            pstmt.setString(2, user_id);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                int cnt = rs.getInt(1);
                if (cnt > 0) {
                    hasAuth = true;
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println("error in innerMailEJBBean hasReadAuth");
            return hasAuth;
        } finally {

            conn.close();
            session.close();
            session = null;
            transaction = null;
        }
        return hasAuth;
    }

    /**
     * 判断用户是否有阅读权限(历史邮件)
     * 
     * @param mail_id
     * @param user_id
     * @return
     * @throws SQLException
     * @throws HibernateException
     */
    public boolean hasReadAuthHis(String mail_id, String user_id) throws SQLException, HibernateException {
        // Same check on archived recipient rows; a non-numeric mail id returns false before any
        // session is opened.
        boolean hasAuth = false;
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        if (!StringUtils.isNumeric(mail_id)) {
            return false;
        }
        try {
            begin();
            conn = session.connection();
            String sql = "select count(*) from oa_mail_h_user where mail_id=? and emp_id=?";
            PreparedStatement pstmt = conn.prepareStatement(sql);
            stmt = pstmt;
            pstmt.setString(1, mail_id);
            pstmt.setString(2, user_id);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                int cnt = rs.getInt(1);
                if (cnt > 0) {
                    hasAuth = true;
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println("error in innerMailEJBBean hasReadAuth");
            return hasAuth;
        } finally {
            conn.close();
            session.close();
            session = null;
            transaction = null;
        }
        return hasAuth;
    }

    /**
     * 判断个人事务邮件数目是否在允许值以内
     * 
     * @param userId
     * @param maxMailNum
     * @return
     * @throws SQLException
     * @throws HibernateException
     */
    public boolean excessMailNum(String userId, String maxMailNum) throws SQLException, HibernateException {
        // Returns true while the user's non-deleted received rows number no more than maxMailNum.
        // Example: limit 500 with 500 rows gives true, with 501 rows false. A non-numeric limit
        // throws inside the try and yields false.
        boolean res = false;
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            begin();
            conn = session.connection();
            String sql = "select count(*) from oa_mail_user t1,oa_mailinterior t2  where t1.emp_id=?"
                + " and t1.mail_id=t2.mail_id and t1.mailstatus!=4 ";
            PreparedStatement pstmt = conn.prepareStatement(sql);
            stmt = pstmt;
            pstmt.setString(1, userId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                int cnt = rs.getInt(1);
                if (Integer.parseInt(maxMailNum) >= cnt) {
                    res = true;
                } else {
                    res = false;
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println("error in innerMailEJBBean excessMailNum");
            return res;
        } finally {

            conn.close();
            session.close();
            session = null;
            transaction = null;
        }
        return res;
    }

    /**
     * 移动个人事务内部邮件数据到历史表中
     * 
     * @param mailSetDay
     * @return
     * @throws SQLException
     * @throws HibernateException
     */
    public boolean moveData(String mailSetDay) throws SQLException, HibernateException {
        // Archives every mail posted up to 23:59:59 of the day mailSetDay days ago; with 30, the
        // cutoff is the end of the day 30 days before today, formatted yyyy-MM-dd. Errors are
        // printed and false is returned rather than thrown.
        boolean res = false;
        int intSetDay = Integer.parseInt(mailSetDay);
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            begin();
            conn = session.connection();
            stmt = conn.createStatement();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_YEAR, -intSetDay);
            String strCal = sdf.format(cal.getTime());
            String sql1 = "";
            String dbType = SystemCommon.getDatabaseType();
            // On Oracle the cutoff text goes through EZOFFICE.FN_STRTODATE and the statements run
            // as one batch; other databases compare MAILPOSTTIME with the string directly.
            if (dbType.equals("oracle")) {

                sql1 = "insert into oa_mail_h_user(mailuser_id,mail_id,emp_id,mailstatus,mailreceivetime,mailreturned,domain_id,box_id,notread)  select mailuser_id,mail_id,emp_id,mailstatus,mailreceivetime,mailreturned,domain_id,box_id,notread from oa_mail_user  where mail_id in(select mail_id from oa_mailinterior  where MAILPOSTTIME <= EZOFFICE.FN_STRTODATE('"
                    + strCal + " 23:59:59', 'L')  )";
                stmt.addBatch(sql1);
                sql1 = "insert into oa_mail_h_interior(mail_id,mailsubject,mailcontenttype,mailneedrevert,mailcontent,mailhasaccessory,maillevel,mailisdraft,mailposttime,mailreceivetime,mailto_c,mailtoid_c,mailcc_c,mailccid_c,mailbcc_c,mailbccid_c,mailpostername,mailposterid,anonymous,mailtosimple,mailccsimple,mailbccsimple,mailsign,encrypt,domain_id,accessorysize,mailrtmessage,codetype)  select mail_id,mailsubject,mailcontenttype,mailneedrevert,mailcontent,mailhasaccessory,maillevel,mailisdraft,mailposttime,mailreceivetime,mailto_c,mailtoid_c,mailcc_c,mailccid_c,mailbcc_c,mailbccid_c,mailpostername,mailposterid,anonymous,mailtosimple,mailccsimple,mailbccsimple,mailsign,encrypt,domain_id,accessorysize,mailrtmessage,codetype  from oa_mailinterior where mail_id in(select mail_id from oa_mailinterior  where MAILPOSTTIME <= EZOFFICE.FN_STRTODATE('"
                    + strCal + " 23:59:59', 'L')  )";
                stmt.addBatch(sql1);
                sql1 = "insert into oa_mailhaccessory(accessory_id,mail_id,accessoryname,accessorysavename,accessorydescribe,domain_id)  select accessory_id,mail_id,accessoryname,accessorysavename,accessorydescribe,domain_id from oa_mailaccessory  where mail_id in(select mail_id from oa_mailinterior  where MAILPOSTTIME <= EZOFFICE.FN_STRTODATE('"
                    + strCal + " 23:59:59', 'L')  )";
                stmt.addBatch(sql1);
                // Copies are made before any delete, and oa_mailinterior is deleted last because
                // the earlier statements select their mail ids from it.
                sql1 = "delete from oa_mail_user where mail_id in(select mail_id from oa_mailinterior  where MAILPOSTTIME <= EZOFFICE.FN_STRTODATE('"
                    + strCal + " 23:59:59', 'L')  )";
                stmt.addBatch(sql1);
                sql1 = "delete from oa_mailaccessory where mail_id in(select mail_id from oa_mailinterior  where MAILPOSTTIME <= EZOFFICE.FN_STRTODATE('"
                    + strCal + " 23:59:59', 'L')  )";
                stmt.addBatch(sql1);
                sql1 = "delete from oa_mailinterior  where MAILPOSTTIME <= EZOFFICE.FN_STRTODATE('" + strCal
                    + " 23:59:59', 'L')  ";
                stmt.addBatch(sql1);
                stmt.executeBatch();
            } else {

                sql1 = "insert into oa_mail_h_interior(mail_id,mailsubject,mailcontenttype,mailneedrevert,mailcontent,mailhasaccessory,maillevel,mailisdraft,mailposttime,mailreceivetime,mailto_c,mailtoid_c,mailcc_c,mailccid_c,mailbcc_c,mailbccid_c,mailpostername,mailposterid,anonymous,mailtosimple,mailccsimple,mailbccsimple,mailsign,encrypt,domain_id,accessorysize,mailrtmessage,codetype)  select mail_id,mailsubject,mailcontenttype,mailneedrevert,mailcontent,mailhasaccessory,maillevel,mailisdraft,mailposttime,mailreceivetime,mailto_c,mailtoid_c,mailcc_c,mailccid_c,mailbcc_c,mailbccid_c,mailpostername,mailposterid,anonymous,mailtosimple,mailccsimple,mailbccsimple,mailsign,encrypt,domain_id,accessorysize,mailrtmessage,codetype  from oa_mailinterior where mail_id in(select mail_id from oa_mailinterior  where MAILPOSTTIME <= '"
                    + strCal + " 23:59:59' )";
                stmt.executeUpdate(sql1);
                sql1 = "insert into oa_mail_h_user(mailuser_id,mail_id,emp_id,mailstatus,mailreceivetime,mailreturned,domain_id,box_id,notread)  select mailuser_id,mail_id,emp_id,mailstatus,mailreceivetime,mailreturned,domain_id,box_id,notread from oa_mail_user  where mail_id in(select mail_id from oa_mailinterior  where MAILPOSTTIME <= '"
                    + strCal + " 23:59:59' )";
                stmt.executeUpdate(sql1);
                sql1 = "insert into oa_mailhaccessory(accessory_id,mail_id,accessoryname,accessorysavename,accessorydescribe,domain_id)  select accessory_id,mail_id,accessoryname,accessorysavename,accessorydescribe,domain_id from oa_mailaccessory   where mail_id in(select mail_id from oa_mailinterior  where MAILPOSTTIME <= '"
                    + strCal + " 23:59:59' )";
                stmt.executeUpdate(sql1);
                // Same copy-then-delete order as the Oracle branch, except that mail rows are
                // copied before recipient rows.
                sql1 = "delete from oa_mail_user  where mail_id in(select mail_id from oa_mailinterior  where MAILPOSTTIME <= '"
                    + strCal + " 23:59:59' )";
                stmt.executeUpdate(sql1);
                sql1 = "delete from oa_mailaccessory  where mail_id in(select mail_id from oa_mailinterior  where MAILPOSTTIME <= '"
                    + strCal + " 23:59:59' )";
                stmt.executeUpdate(sql1);
                sql1 = "delete from oa_mailinterior  where MAILPOSTTIME <= '" + strCal + " 23:59:59' ";
                stmt.executeUpdate(sql1);
            }
            stmt.close();

            res = true;
        } catch (Exception e) {
            System.out.println("error in innerMailEJBBean moveData");
            e.printStackTrace();
            System.out.println(e.toString());
            System.out.println(e.getMessage());
            return res;

        } finally {
            if (conn != null) {
                conn.close();
            }
            session.close();
            session = null;
            transaction = null;
        }
        return res;
    }

    /**
     * 可自定义条件获取邮件
     */
    public List getAllMailList(String hSql) throws Exception {
        // Runs a complete HQL string supplied by the caller and returns its result list.
        List result = null;
        try {
            begin();
            Query query = session.createQuery(hSql);
            if (query != null) {
                result = query.list();
            }
        } catch (Exception ex) {
            System.out.println(ex);
            throw ex;
        } finally {

            session.close();
            session = null;
            transaction = null;
        }
        return result;
    }

    /**
     * 根据条件获取邮件列表 返回List
     * 
     * @param hSql
     * @param varMap
     * @return List
     */
    public List getAllMailList(String hSql, Map varMap) throws Exception {
        // Binds only the named parameters mailId, searchuserName and searchOrg whose map values
        // are non-null; any other parameter in the HQL stays unbound.
        List result = null;
        try {
            begin();
            Query query = session.createQuery(hSql);

            if (varMap.get("mailId") != null) { //获取mailuserid
                query.setParameter("mailId", varMap.get("mailId"));
            }

            if (varMap.get("searchuserName") != null) { //获取发件人
                query.setParameter("searchuserName", varMap.get("searchuserName"));
            }

            if (varMap.get("searchOrg") != null) { //获取部门名称
                query.setParameter("searchOrg", varMap.get("searchOrg"));
            }

            if (query != null) {
                result = query.list();
            }
        } catch (Exception ex) {
            System.out.println(ex);
            throw ex;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return result;
    }

    /**
     * 功能：根据草稿信息拿到正确的收件人id，为了防止再次发送时重复发送
     * 
     * @param innermailinteriorPO
     * @return String
     */
    public String selectRightUserIds(InnerMailinteriorPO innermailinteriorPO) throws HibernateException {
        // Resolves the to, cc and bcc fields into active employee ids the same way getMailtos
        // does, but without its draft check, and then drops the ids still queued in waitsends.
        String userIds = "";
        String mailtoids = innermailinteriorPO.getMailtoid();
        String mailccids = innermailinteriorPO.getMailccid();
        String mailbccids = innermailinteriorPO.getMailbccid();

        String mailto = innermailinteriorPO.getMailtosimple();
        String mailcc = innermailinteriorPO.getMailccsimple();
        String mailbcc = innermailinteriorPO.getMailbccsimple();

        String waitSends = innermailinteriorPO.getWaitsends();

        String groupIdStrings = "";
        String orgIdStrings = "";
        String orgIdStringss = "";
        try {
            begin();
            //1.处理收件人信息
            ConversionString conversionString1 = new ConversionString(mailtoids);
            String userIdString = conversionString1.getUserIdString();
            String orgIdString = conversionString1.getOrgIdString();
            String groupIdString = conversionString1.getGroupIdString();
            //2.处理MailCC的所有收件人
            ConversionString conversionString2 = new ConversionString(mailccids);
            if ("".equals(userIdString)) {
                userIdString = conversionString2.getUserIdString();
            } else {
                if (!"".equals(conversionString2.getUserIdString())) {
                    userIdString += "," + conversionString2.getUserIdString();
                }
            }
            if ("".equals(orgIdString)) {
                orgIdString = conversionString2.getOrgIdString();
            } else {
                if (!"".equals(conversionString2.getOrgIdString())) {
                    orgIdString += "," + conversionString2.getOrgIdString();
                }
            }
            if ("".equals(groupIdString)) {
                groupIdString = conversionString2.getGroupIdString();
            } else {
                if (!"".equals(conversionString2.getGroupIdString())) {
                    groupIdString += "," + conversionString2.getGroupIdString();
                }
            }
            //3.处理mailBcc的所有收件人
            ConversionString conversionString3 = new ConversionString(mailbccids);
            if ("".equals(userIdString)) {
                userIdString = conversionString3.getUserIdString();
            } else {
                if (!"".equals(conversionString3.getUserIdString())) {
                    userIdString += "," + conversionString3.getUserIdString();
                }
            }
            if ("".equals(orgIdString)) {
                orgIdString = conversionString3.getOrgIdString();
            } else {
                if (!"".equals(conversionString3.getOrgIdString())) {
                    orgIdString += "," + conversionString3.getOrgIdString();
                }
            }
            if ("".equals(groupIdString)) {
                groupIdString = conversionString3.getGroupIdString();
            } else {
                if (!"".equals(conversionString3.getGroupIdString())) {
                    groupIdString += "," + conversionString3.getGroupIdString();
                }
            }

            if (!"".equals(orgIdString)) {
                //单位ID,部门ID;
                String tmpOrgIdString = orgIdString;
                String myWhere = "";
                String arr_orgIds[] = orgIdString.split(",");
                for (int i = 0; i < arr_orgIds.length; i++) {
                    if (i == 0) {
                        myWhere += " orgVO.orgIdString like '%$" + arr_orgIds[i] + "$%'";
                    } else {
                        myWhere += " or orgVO.orgIdString like '%$" + arr_orgIds[i] + "$%'";
                    }
                }

                Query orgIdQuery = session
                    .createQuery("select orgVO.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO orgVO where ("
                        + myWhere + ") and orgVO.orgStatus=0 ");

                List list = orgIdQuery.list();
                for (int i = 0; i < list.size(); i++) {
                    orgIdStrings += list.get(i).toString() + ",";
                }
                orgIdStrings = escapeString(orgIdStrings);
                //获取机构下的所有人员

                if (!"".equals(orgIdStrings)) {
                    Query orgId2Query = session
                        .createQuery("select emp.empId from com.cytenia.org.vo.organizationmanager.OrganizationVO orgVO join orgVO.employees emp where ("
                            + convertStr(orgIdStrings, "orgVO.orgId")
                            + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and  emp.userIsActive=1 and emp.userIsDeleted=0");

                    List list2 = orgId2Query.list();
                    for (int i = 0; i < list2.size(); i++) {
                        orgIdStringss += list2.get(i).toString() + ",";
                    }

                    orgIdStringss = escapeString(orgIdStringss);
                }
                //根据组织机构找人员兼职机构，再进行遍历
                if (!"".equals(tmpOrgIdString)) {
                    String myWhere1 = "";
                    String arr_orgIds1[] = tmpOrgIdString.split(",");
                    for (int i = 0; i < arr_orgIds1.length; i++) {
                        if (i == 0) {
                            myWhere1 += " orgVO.orgIdString like '%$" + arr_orgIds1[i] + "$%'";
                        } else {
                            myWhere1 += " or orgVO.orgIdString like '%$" + arr_orgIds1[i] + "$%'";
                        }
                    }

                    Query orgIdQuery1 = session
                        .createQuery("select orgVO.orgId from com.cytenia.org.vo.organizationmanager.OrganizationVO orgVO where ("
                            + myWhere1 + ") and orgVO.orgStatus=0 ");

                    List list1 = orgIdQuery1.list();
                    tmpOrgIdString = "";
                    for (int i = 0; i < list1.size(); i++) {
                        tmpOrgIdString += list1.get(i).toString() + ",";
                    }
                    tmpOrgIdString = escapeString(tmpOrgIdString);
                    String tmpWhere = "";
                    String sidelineorgs[] = tmpOrgIdString.split(",");
                    for (int i = 0; i < sidelineorgs.length; i++) {
                        if (i == 0) {
                            tmpWhere += " emp.sidelineOrg like '%*" + sidelineorgs[i] + "*%'";
                        } else {
                            tmpWhere += " or emp.sidelineOrg like '%*" + sidelineorgs[i] + "*%'";
                        }
                    }

                    tmpOrgIdString = escapeString(tmpOrgIdString);
                    String tmpSql = "select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("
                        + tmpWhere + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and "
                        + " emp.userIsActive=1 and emp.userIsDeleted=0";

                    Query orgId3Query = session.createQuery(tmpSql);

                    List tmpuserlist = orgId3Query.list();
                    String tmpuserIdString = "";
                    for (int i = 0; i < tmpuserlist.size(); i++) {
                        tmpuserIdString += tmpuserlist.get(i).toString() + ",";
                    }
                    if (!"".equals(tmpuserIdString)) {
                        tmpuserIdString = escapeString(tmpuserIdString);
                        if (!"".equals(orgIdStringss)) {
                            orgIdStringss += "," + tmpuserIdString;
                        } else {
                            orgIdStringss = tmpuserIdString;
                        }
                    }
                }
                //系统存在，邮件地址列表存在 多种情况 拼接
                if (!"".equals(userIdString)) {
                    userIdString = userIdString + "," + orgIdStringss;
                    userIdString = escapeString(userIdString);
                    Query userQuery = session
                        .createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("
                            + convertStr(userIdString, "emp.empId")
                            + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and "
                            + " emp.userIsActive=1 and emp.userIsDeleted=0");

                    List userlist = userQuery.list();
                    userIdString = "";
                    for (int i = 0; i < userlist.size(); i++) {
                        userIdString += userlist.get(i).toString() + ",";
                    }
                    userIdString = escapeString(userIdString);
                } else {
                    userIdString = orgIdStringss;
                    if (!"".equals(userIdString)) {
                        Query userQuery = session
                            .createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("
                                + convertStr(userIdString, "emp.empId")
                                + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and "
                                + " emp.userIsActive=1 and emp.userIsDeleted=0");

                        List userlist = userQuery.list();
                        userIdString = "";
                        for (int i = 0; i < userlist.size(); i++) {
                            userIdString += userlist.get(i).toString() + ",";
                        }
                    }
                    userIdString = escapeString(userIdString);
                }
            }

            if (!"".equals(groupIdString)) {
                Query groupIdQuery = session
                    .createQuery("select emp.empId from com.cytenia.org.vo.groupmanager.GroupVO groupVO join groupVO.employees emp where groupVO.groupId in ("
                        + groupIdString
                        + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and "
                        + " emp.userIsActive=1 and emp.userIsDeleted=0");
                List list = groupIdQuery.list();
                for (int i = 0; i < list.size(); i++) {
                    groupIdStrings += list.get(i).toString() + ",";
                }
                groupIdStrings = escapeString(groupIdStrings);
                if (!"".equals(userIdString)) {
                    userIdString = userIdString + "," + groupIdStrings;
                    userIdString = escapeString(userIdString);
                    Query userQuery = session
                        .createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("
                            + convertStr(userIdString, "emp.empId")
                            + ") and  emp.userAccounts is not null and emp.userAccounts != ' ' and "
                            + " emp.userIsActive=1 and emp.userIsDeleted=0");
                    List userlist = userQuery.list();
                    userIdString = "";
                    for (int i = 0; i < userlist.size(); i++) {
                        userIdString += userlist.get(i).toString() + ",";
                    }
                    userIdString = escapeString(userIdString);
                } else {
                    userIdString = groupIdStrings;
                    if (!"".equals(userIdString)) {
                        Query userQuery = session
                            .createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("
                                + convertStr(userIdString, "emp.empId")
                                + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and "
                                + " emp.userIsActive=1 and emp.userIsDeleted=0");

                        List userlist = userQuery.list();
                        userIdString = "";
                        for (int i = 0; i < userlist.size(); i++) {
                            userIdString += userlist.get(i).toString() + ",";
                        }
                    }
                    userIdString = escapeString(userIdString);
                }
            }
            if (!"".equals(userIdString) && "".equals(orgIdString) && "".equals(groupIdString)) {
                userIdString = escapeString(userIdString);
                Query userQuery = session
                    .createQuery("select emp.empId from com.cytenia.org.vo.usermanager.EmployeeVO emp where ("
                        + convertStr(userIdString, "emp.empId")
                        + ") and emp.userAccounts is not null and emp.userAccounts != ' ' and "
                        + " emp.userIsActive=1 and emp.userIsDeleted=0");
                List userlist = userQuery.list();
                userIdString = "";
                for (int i = 0; i < userlist.size(); i++) {
                    userIdString += userlist.get(i).toString() + ",";
                }
                userIdString = escapeString(userIdString);
            }

            if (!(waitSends == null || "".equals(waitSends))) {

                // The queue is normalised so one split on $ yields the ids. Example: $5$$7$
                // becomes $5$7$ and splits into an empty entry, 5 and 7; with resolved ids 5,7,9
                // the list ,5,7,9, loses ,5, and ,7, and 9 is returned.
                waitSends = waitSends.replaceAll("\\$\\$", "\\$");
                String[] waitSend = waitSends.split("\\$");
                userIdString = "," + userIdString + ",";
                for (int i = 0; i < waitSend.length; i++) {
                    if (!"".equals(waitSend[i]) && userIdString.indexOf("," + waitSend[i] + ",") >= 0) {
                        userIdString = userIdString.replaceAll("," + waitSend[i] + ",", ",");
                    }
                }
                // When every resolved id was still queued only a single comma is left, and an
                // empty string is returned.
                if (",".equals(userIdString)) {
                    userIdString = "";
                    userIds = userIdString;
                    return userIds;
                }
                userIdString = userIdString.substring(1, userIdString.length() - 1);
                userIds = userIdString;
                return userIds;

            }
            userIds = userIdString;

        } catch (HibernateException ex) {
            ex.printStackTrace();
            System.out.println("selectRightUserIds EJB Exception: " + ex.getMessage());
            throw ex;
        } finally {
            session.close();
            transaction = null;
            session = null;
        }
        return userIds;
    }

}
