/*
 * Declares the remote client view of the inner-mail session bean. A client gets this view from
 * InnerMailEJBHome.create() and then calls these methods across RMI. Every method declares
 * java.rmi.RemoteException, as the EJB container requires of a remote interface, so callers must
 * handle transport failures as well as the Exception, HibernateException or SQLException each
 * method names. Results come back as raw Map, List, array or wrapper types, so callers cast the
 * elements themselves. The signatures match InnerMailEJBLocal by name, parameters and return type,
 * so a method added here must also be added there.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.ejb;

import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;
import com.cytenia.ezoffice.personalwork.innermailbox.vo.InnerMailinteriorVO;

import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

public interface InnerMailEJB extends javax.ejb.EJBObject {

    /**
     * Takes the value object and a separate sender id as a String and returns a Long. Besides
     * RemoteException it declares no checked exception, while the local add declares Exception.
     */
    public Long add(InnerMailinteriorVO InnerMailinteriorVO, String sen_id) throws java.rmi.RemoteException; //发送邮件

    public Long save(InnerMailinteriorVO InnerMailinteriorVO) throws Exception, java.rmi.RemoteException;

    public Map selectSingle(String MODID, Long USERID) throws Exception, java.rmi.RemoteException; //根据邮件ID和用户ID信息

    public Map selectSingle2(String MODID, String MAILBOXID, Long USERID) throws Exception, java.rmi.RemoteException;

    public Map selectSingle3(String MODID, String MAILBOXID, Long USERID) throws Exception, java.rmi.RemoteException;

    /**
     * Takes the persistent object rather than the value object used by add and save, and declares
     * only HibernateException besides RemoteException.
     */
    public String selectRightUserIds(InnerMailinteriorPO InnerMailinteriorPO) throws HibernateException, java.rmi.RemoteException;

    public String selectSingle_EMP(Long empid) throws Exception, java.rmi.RemoteException;

    public boolean gotoSend(String INNERMAIL_ID) throws Exception, java.rmi.RemoteException;

    /**
     * alreadyRead_H and alreadyRead share one parameter list: a single id, a status, the employee
     * id, a list of ids as a String and a read flag as a String.
     */
    public boolean alreadyRead_H(String MODID, Integer MAILSTATUS, Long EMP_ID, String modIds, String isRead) throws Exception, java.rmi.RemoteException;

    public boolean alreadyRead(String MODID, Integer MAILSTATUS, Long EMP_ID, String modIds, String isRead) throws Exception, java.rmi.RemoteException;

    public String selectSimpleName(String EMPID, String EMPLOYEENO) throws HibernateException, java.rmi.RemoteException;

    public Integer getNewMailNum(String empId) throws Exception, java.rmi.RemoteException;

    public String[] getMailBoxNum(String empId) throws Exception, java.rmi.RemoteException;

    public List checkInput(String modIds, String mailStatus, String userId) throws Exception, java.rmi.RemoteException;

    public boolean moveMail(String sSource, String sAim) throws Exception, java.rmi.RemoteException;

    public List listFolder(Long userId) throws Exception, java.rmi.RemoteException;

    public boolean markRead(String sSource) throws Exception, java.rmi.RemoteException;

    public boolean markUnRead(String sSource) throws Exception, java.rmi.RemoteException;

    public List getMailReadPers(String MailId, String orderby) throws HibernateException, java.rmi.RemoteException;

    public Boolean batchUpdMailReadStatus(String modIds, String userId) throws HibernateException, Exception, java.rmi.RemoteException;

    public Boolean modify(InnerMailinteriorPO mailinteriorPO) throws Exception, java.rmi.RemoteException;

    public Float getMailboxSize(String userId) throws Exception, java.rmi.RemoteException;

    public Float getMailBoxCountSize(String userId) throws Exception, java.rmi.RemoteException;

    public Float getMailUseSize(String userid) throws Exception, java.rmi.RemoteException;

    public Float[] getAccessorySize(String empId) throws Exception, java.rmi.RemoteException;

    public String[] getMailBoxNumByBoxId(String empId, String boxId) throws Exception, java.rmi.RemoteException;

    public Float getAccessorySizeByBoxId(String empid, String boxId) throws Exception, java.rmi.RemoteException;

    /**
     * These three declare SQLException and HibernateException instead of the general Exception, so
     * callers can catch database failures separately.
     */
    public boolean hasReadAuth(String MAILID, String EMP_ID) throws java.sql.SQLException, HibernateException, java.rmi.RemoteException;

    public boolean excessMailNum(String EMPID, String userType) throws java.sql.SQLException, HibernateException, java.rmi.RemoteException;

    public boolean moveData(String EMPID) throws java.sql.SQLException, HibernateException, java.rmi.RemoteException;

    public List getAllMailList(String userId) throws Exception, java.rmi.RemoteException;

    public boolean delMailToDeserted(String modid) throws Exception, java.rmi.RemoteException;

    public boolean delDrafts(String userId) throws Exception, java.rmi.RemoteException;

    public boolean delMails(String mailId) throws Exception, java.rmi.RemoteException;

    public boolean delHisMails(String empId) throws Exception, java.rmi.RemoteException;

    public boolean delSendMail(String MailUserId) throws Exception, java.rmi.RemoteException;

}
