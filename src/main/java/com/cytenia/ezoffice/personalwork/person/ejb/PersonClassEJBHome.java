/*
 * Remote home for the person-class bean: clients call create() to get a PersonClassEJB remote
 * reference.
 */
package com.cytenia.ezoffice.personalwork.person.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PersonClassEJBHome extends EJBHome{
	public PersonClassEJB create() throws CreateException,RemoteException;
}
