/*
 * Local home interface: create() returns NotePaperEJBLocal and never throws RemoteException.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NotePaperEJBLocalHome extends EJBLocalHome {
	public NotePaperEJBLocal create() throws CreateException;

}
