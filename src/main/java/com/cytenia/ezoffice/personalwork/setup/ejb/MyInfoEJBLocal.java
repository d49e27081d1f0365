/*
 * Declares the in-container operations on one user's own settings: profile and photo, own and
 * super-user passwords, skin, page size, other setup flags, and employee status classes. Every
 * method declares a plain checked Exception, and most updates report their outcome as a String or
 * Boolean return value.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import com.cytenia.ezoffice.personalwork.setup.po.MyInfoPO;
import com.cytenia.ezoffice.personalwork.setup.po.OaEmployeeStatusPO;

/**
 * Local counterpart of MyInfoEJB, without RemoteException.
 */
public interface MyInfoEJBLocal extends javax.ejb.EJBLocalObject {
    public MyInfoPO load(String userId) throws java.lang.Exception;
    public String updateMyInfo(MyInfoPO myInfo) throws java.lang.Exception;
    public String updatePhoto(MyInfoPO paraPO, String userId, String userAccount) throws java.lang.Exception;
    public String updatePass(String oldPass, String newPass, String userId) throws java.lang.Exception;
    /**
     * Unlike updatePass, this takes no old password and names the user by account string rather
     * than by id.
     */
    public String updateSuperUserPassword(String newPass, String userAccounts) throws java.lang.Exception;
    public String updateMySkin(Long userId, String skin) throws java.lang.Exception;
    public String loadUserPageSize(String userId) throws java.lang.Exception;
    public Boolean updateUserPageSize(String userId, String pageSize) throws java.lang.Exception;
    public String loadRTXLogin(String userId) throws java.lang.Exception;
    public Boolean updateOtherSetup(String userId, String rtxLogin, String isMobileReceive) throws java.lang.Exception;
    public String saveStatusClass(OaEmployeeStatusPO po) throws java.lang.Exception;
    public OaEmployeeStatusPO loadStatusClass(Long id) throws java.lang.Exception;
    public String updateStatusClass(OaEmployeeStatusPO po) throws java.lang.Exception;
    public String deleteStatusClass(Long id) throws java.lang.Exception;
    /**
     * All status-class ids travel packed into the single ids string.
     */
    public String batchDeleteStatusClass(String ids) throws java.lang.Exception;
}
