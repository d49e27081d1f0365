/*
 * Local home for the same bean: create() gives callers in the same container a PersonClassEJBLocal
 * and declares no RemoteException.
 */
package com.cytenia.ezoffice.personalwork.person.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PersonClassEJBLocalHome extends EJBLocalHome {
	public PersonClassEJBLocal create() throws CreateException;
}
