/*
 * Remote home whose create() hands clients a NoteBookEJB reference.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NoteBookEJBHome extends EJBHome {
	public NoteBookEJB create() throws CreateException, RemoteException;
}
