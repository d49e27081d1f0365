/*
 * Remote interface for reading and changing a user's own employee record and for managing employee
 * status categories. Every method may throw RemoteException from the remote call or any Exception
 * from the bean. Most writes answer with "true" or "false" strings rather than throwing.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import com.cytenia.ezoffice.personalwork.setup.po.MyInfoPO;
import com.cytenia.ezoffice.personalwork.setup.po.OaEmployeeStatusPO;

/**
 * Remote interface of MyInfoEJBBean.
 */
public interface MyInfoEJB extends javax.ejb.EJBObject {
    public MyInfoPO load(String userId) throws java.rmi.RemoteException, java.lang.Exception;
    /**
     * Answers "true_" followed by the id on success, or "false_" followed by a reason code when
     * the id is missing or no row is found.
     */
    public String updateMyInfo(MyInfoPO myInfo) throws java.rmi.RemoteException, java.lang.Exception;
    public String updatePhoto(MyInfoPO paraPO, String userId, String userAccount) throws java.rmi.RemoteException, java.lang.Exception;
    /**
     * Answers "false" when oldPass does not match the stored password, otherwise "true".
     */
    public String updatePass(String oldPass, String newPass, String userId) throws java.rmi.RemoteException, java.lang.Exception;
    /**
     * Answers the number of updated rows as text, for example "0" when no account matches.
     */
    public String updateSuperUserPassword(String newPass, String userAccounts) throws java.rmi.RemoteException, java.lang.Exception;
    public String updateMySkin(Long userId, String skin) throws java.rmi.RemoteException, java.lang.Exception;
    public String loadUserPageSize(String userId) throws java.rmi.RemoteException, java.lang.Exception;
    public Boolean updateUserPageSize(String userId, String pageSize) throws java.rmi.RemoteException, java.lang.Exception;
    public String loadRTXLogin(String userId) throws java.rmi.RemoteException, java.lang.Exception;
    /**
     * Always answers TRUE; a null or empty setting is left unchanged.
     */
    public Boolean updateOtherSetup(String userId, String rtxLogin, String isMobileReceive) throws java.rmi.RemoteException, java.lang.Exception;
    public String saveStatusClass(OaEmployeeStatusPO po) throws java.rmi.RemoteException, java.lang.Exception;
    public OaEmployeeStatusPO loadStatusClass(Long id) throws java.rmi.RemoteException, java.lang.Exception;
    public String updateStatusClass(OaEmployeeStatusPO po) throws java.rmi.RemoteException, java.lang.Exception;
    public String deleteStatusClass(Long id) throws java.rmi.RemoteException, java.lang.Exception;
    public String batchDeleteStatusClass(String ids) throws java.rmi.RemoteException, java.lang.Exception;
}
