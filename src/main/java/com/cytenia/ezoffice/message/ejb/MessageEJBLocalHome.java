/*
 * Local EJB home whose create() yields MessageEJBLocal, with no remote exceptions.
 */
package com.cytenia.ezoffice.message.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MessageEJBLocalHome extends EJBLocalHome{
	public MessageEJBLocal create() throws CreateException; 
}
