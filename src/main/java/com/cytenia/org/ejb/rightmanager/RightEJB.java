/*
 * The remote client view of a right-management session bean. Every method declares RemoteException
 * as well as Exception, and most return raw Lists that callers must cast.
 */
package com.cytenia.org.ejb.rightmanager;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface RightEJB extends EJBObject {
  
    public List getRightType()throws Exception,RemoteException;
    
    public List getRightIdAndName(String strRightType)throws Exception,RemoteException;
    
    public List getIdTypeName(String strRightId,String UserFlag)throws Exception,RemoteException;
    
    public List getRightInfo(String strRightId)throws Exception,RemoteException;
    
    public List getRoleId(String strRoleName)throws Exception,RemoteException;
    
    /**
     * This is the only method here that returns nothing. The others all return raw Lists.
     */
    public void updateRole(String strRoleId,String[] sRightIds)throws Exception,RemoteException;    
    
	public List getUserRightScope(String strUserId)throws Exception,RemoteException;
}
