/*
 * Local home interface; in-container callers get a CustomMenuEJBLocal bean from create().
 */
package com.cytenia.ezoffice.customize.customermenu.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CustomMenuEJBLocalHome extends EJBLocalHome {
	public CustomMenuEJBLocal create() throws CreateException;
}
