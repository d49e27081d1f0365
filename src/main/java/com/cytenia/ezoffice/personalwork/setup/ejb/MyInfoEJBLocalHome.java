/*
 * Local home interface whose create method yields a MyInfoEJBLocal bean without remote exceptions.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MyInfoEJBLocalHome  extends EJBLocalHome{
	
	 public MyInfoEJBLocal create() throws CreateException;
}
