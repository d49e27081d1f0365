/*
 * Local home interface; create returns a ForumEJBLocal, with no RemoteException.
 */
package com.cytenia.ezoffice.forum.ejb;

/**
 * 论坛EJB接口
 */

public interface ForumEJBLocalHome extends javax.ejb.EJBLocalHome {
	public ForumEJBLocal create() throws javax.ejb.CreateException;
}
