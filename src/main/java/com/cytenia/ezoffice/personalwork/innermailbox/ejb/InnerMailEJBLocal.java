/*
 * Declares the in-process client view of the inner-mail session bean, obtained from
 * InnerMailEJBLocalHome.create() and called without RMI. Its methods match InnerMailEJB by name,
 * parameters and return types, but declare no RemoteException, so local callers handle only the
 * Exception, HibernateException or SQLException listed. A method added to the bean class must
 * appear in both interfaces to be reachable from both kinds of client.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.ejb;

import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;
import com.cytenia.ezoffice.personalwork.innermailbox.vo.InnerMailinteriorVO;

import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

public interface InnerMailEJBLocal extends javax.ejb.EJBLocalObject {

    /**
     * Here add declares Exception, so local callers must catch checked failures that the remote
     * signature does not list.
     */
    public Long add(InnerMailinteriorVO InnerMailinteriorVO, String sen_id) throws Exception; //发送邮件

    public Long save(InnerMailinteriorVO InnerMailinteriorVO) throws Exception;

    public Map selectSingle(String MODID, Long USERID) throws Exception; //根据邮件ID和用户ID信息

    public Map selectSingle2(String MODID, String MAILBOXID, Long USERID) throws Exception;

    public Map selectSingle3(String MODID, String MAILBOXID, Long USERID) throws Exception;

    /**
     * selectRightUserIds, selectSimpleName and getMailReadPers declare only HibernateException, so
     * callers need not catch the general Exception for them.
     */
    public String selectRightUserIds(InnerMailinteriorPO InnerMailinteriorPO) throws HibernateException;

    public String selectSingle_EMP(Long empid) throws Exception;

    public boolean gotoSend(String INNERMAIL_ID) throws Exception;

    public boolean alreadyRead_H(String MODID, Integer MAILSTATUS, Long EMP_ID, String modIds, String isRead) throws Exception;

    public boolean alreadyRead(String MODID, Integer MAILSTATUS, Long EMP_ID, String modIds, String isRead) throws Exception;

    public String selectSimpleName(String EMPID, String EMPLOYEENO) throws HibernateException;

    public Integer getNewMailNum(String empId) throws Exception;

    public String[] getMailBoxNum(String empId) throws Exception;

    public List checkInput(String modIds, String mailStatus, String userId) throws Exception;

    public boolean moveMail(String sSource, String sAim) throws Exception;

    public List listFolder(Long userId) throws Exception;

    public boolean markRead(String sSource) throws Exception;

    public boolean markUnRead(String sSource) throws Exception;

    public List getMailReadPers(String MailId, String orderby) throws HibernateException;

    /**
     * The Boolean and Float results here and below are wrapper objects, not primitives, and must
     * be unwrapped by the caller.
     */
    public Boolean batchUpdMailReadStatus(String modIds, String userId) throws HibernateException, Exception;

    public Boolean modify(InnerMailinteriorPO mailinteriorPO) throws Exception;

    public Float getMailboxSize(String userId) throws Exception;

    public Float getMailBoxCountSize(String userId) throws Exception;

    public Float getMailUseSize(String userid) throws Exception;

    public Float[] getAccessorySize(String empId) throws Exception;

    public String[] getMailBoxNumByBoxId(String empId, String boxId) throws Exception;

    public Float getAccessorySizeByBoxId(String empid, String boxId) throws Exception;

    /**
     * hasReadAuth, excessMailNum and moveData return primitive booleans and declare SQLException
     * alongside HibernateException.
     */
    public boolean hasReadAuth(String MAILID, String EMP_ID) throws java.sql.SQLException, HibernateException;

    public boolean excessMailNum(String EMPID, String userType) throws java.sql.SQLException, HibernateException;

    public boolean moveData(String EMPID) throws java.sql.SQLException, HibernateException;

    public List getAllMailList(String userId) throws Exception;

    public boolean delMailToDeserted(String modid) throws Exception;

    public boolean delDrafts(String userId) throws Exception;

    public boolean delMails(String mailId) throws Exception;

    public boolean delHisMails(String empId) throws Exception;

    public boolean delSendMail(String MailUserId) throws Exception;

}
