/*
 * Remote home interface; create returns a ForumEJB and may throw RemoteException.
 */
package com.cytenia.ezoffice.forum.ejb;

/**
 * 论坛EJB接口
 */

public interface ForumEJBHome extends javax.ejb.EJBHome {
	public ForumEJB create() throws javax.ejb.CreateException,
			java.rmi.RemoteException;
}
