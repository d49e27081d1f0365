/*
 * Local EJB home: create() returns a NewInformationEJBLocal and declares CreateException but not
 * RemoteException.
 */
package com.cytenia.ezoffice.information.infomanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NewInformationEJBLocalHome extends EJBLocalHome {

	public NewInformationEJBLocal create() throws CreateException;
	
}
