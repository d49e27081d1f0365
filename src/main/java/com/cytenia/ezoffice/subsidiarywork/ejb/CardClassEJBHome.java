/*
 * Remote home that creates CardClassEJB objects through a no-argument create.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

public interface CardClassEJBHome extends javax.ejb.EJBHome {
	CardClassEJB create()
			throws javax.ejb.CreateException, java.rmi.RemoteException;
}
