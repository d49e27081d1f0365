/*
 * Local home interface whose create returns SystemNumberEJBLocal references.
 */
package com.cytenia.org.systemnumber.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SystemNumberEJBLocalHome extends EJBLocalHome {
	SystemNumberEJBLocal create() throws CreateException;
}
