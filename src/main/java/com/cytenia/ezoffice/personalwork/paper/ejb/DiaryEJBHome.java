/*
 * Remote home whose create() hands clients a DiaryEJB reference.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DiaryEJBHome extends EJBHome {
	public DiaryEJB create() throws CreateException, RemoteException;
}
