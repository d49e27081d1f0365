/*
 * Remote component interface of the reminder bean. Its five operations mirror RemindEJBLocal, but
 * each may throw RemoteException, and RemindBD calls them by method name.
 */
package com.cytenia.ezoffice.remind.ejb;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public interface RemindEJB extends EJBObject {

    public Map getRemind() throws RemoteException;

    public List getRemindSound(String strempid) throws
            RemoteException;

    public void executeWishRemind()
            throws RemoteException;

    public Integer getOnlineUserNum(String strDomainId)
            throws RemoteException;

    public Map getRemindModule(String strEmpid, String ifSupportMail,
                               String strDomainId) throws RemoteException;

}
