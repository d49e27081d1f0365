/*
 * Local home interface; callers in the same container get a CustMenuWithOriginalEJBLocal instance
 * from create().
 */
package com.cytenia.ezoffice.customize.customermenu.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CustMenuWithOriginalEJBLocalHome extends EJBLocalHome {
	public CustMenuWithOriginalEJBLocal create() throws CreateException;
}
