/*
 * Local home interface. Its create() returns a CheckworkEJBLocal and declares no RemoteException.
 */
package com.cytenia.hospital.checkwork.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CheckworkEJBLocalHome extends EJBLocalHome{
	CheckworkEJBLocal create() throws CreateException;
}
