/*
 * Local home whose create returns the EduplanEJBLocal view, without RemoteException.
 */
package com.cytenia.ezoffice.eduplan.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * 
 * Local Home Interface
 */
public interface EduplanEJBLocalHome extends EJBLocalHome 
{
		public EduplanEJBLocal create() throws CreateException;
}
