/*
 * Remote home for the type bean; create yields the remote EduplanTypeEJB view.
 */
package com.cytenia.ezoffice.eduplan.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * 
 * Home Interface
 */
public interface EduplanTypeEJBHome extends EJBHome {
		public EduplanTypeEJB create() throws CreateException,RemoteException;
}
