/*
 * Remote component interface of the desktop bean. Every method declares RemoteException, and
 * getDeskInfo and getWishRemind also declare Exception. The method names must match the strings
 * that DesktopBD invokes.
 */
package com.cytenia.ezoffice.desktop.ejb;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public interface DesktopEJB
    extends  EJBObject {
    public Map getDeskInfo(String userId, String orgId,String orgIdString,String where) throws Exception, RemoteException;
    public List getWishRemind(String userId, String orgIdString) throws Exception, RemoteException;
    public Map getRemind(String userIds) throws RemoteException;
            public List getCurrentUser(String userIds) throws RemoteException;
    public void executeWishRemind() throws RemoteException;
    public List getRemindSound(String userId) throws RemoteException;
    public void sendPress(String[][] workItemData) throws RemoteException;
    
}
