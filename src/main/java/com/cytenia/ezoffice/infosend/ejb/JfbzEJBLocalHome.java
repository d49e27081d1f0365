/*
 * Local home whose create returns a JfbzEJBLocal, without remote exceptions.
 */
package com.cytenia.ezoffice.infosend.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface JfbzEJBLocalHome extends EJBLocalHome {
	public JfbzEJBLocal create() throws CreateException;
}
