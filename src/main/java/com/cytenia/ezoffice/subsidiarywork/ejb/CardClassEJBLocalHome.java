/*
 * Local home that creates CardClassEJBLocal objects through a no-argument create.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

public interface CardClassEJBLocalHome extends javax.ejb.EJBLocalHome {
	CardClassEJBLocal create()
			throws javax.ejb.CreateException;
}
