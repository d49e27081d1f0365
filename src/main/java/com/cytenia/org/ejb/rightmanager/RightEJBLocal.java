/*
 * The in-container view of the same seven RightEJB operations. They drop RemoteException but still
 * declare Exception, and they return untyped Lists.
 */
package com.cytenia.org.ejb.rightmanager;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface RightEJBLocal extends EJBLocalObject {
  
    public List getRightType()throws Exception;
    
    public List getRightIdAndName(String strRightType)throws Exception;
    
    public List getIdTypeName(String strRightId,String UserFlag)throws Exception;
    
    public List getRightInfo(String strRightId)throws Exception;
    
    public List getRoleId(String strRoleName)throws Exception;
    
    public void updateRole(String strRoleId,String[] sRightIds)throws Exception;    
    
	public List getUserRightScope(String strUserId)throws Exception;
}
