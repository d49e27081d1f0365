/*
 * Local home whose create() yields BoardRoomEJBLocal, declaring CreateException but not
 * RemoteException.
 */
package com.cytenia.ezoffice.boardroom.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface BoardRoomEJBLocalHome extends EJBLocalHome { 
	public BoardRoomEJBLocal create() throws javax.ejb.CreateException;
}
