/*
 * Remote home for the boardroom bean; create() returns the remote BoardRoomEJB interface.
 */
package com.cytenia.ezoffice.boardroom.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface BoardRoomEJBHome extends EJBHome { 
	public BoardRoomEJB create() throws java.rmi.RemoteException, CreateException;
}
