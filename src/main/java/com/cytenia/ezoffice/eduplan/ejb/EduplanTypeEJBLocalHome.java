/*
 * Local home whose create returns the in-process EduplanTypeEJBLocal view.
 */
package com.cytenia.ezoffice.eduplan.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * 
 * Local Home Interface
 */
public interface EduplanTypeEJBLocalHome extends EJBLocalHome 
{
		public EduplanTypeEJBLocal create() throws CreateException;
}
