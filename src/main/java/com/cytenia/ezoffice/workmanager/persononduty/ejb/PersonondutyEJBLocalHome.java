/*
 * Local home interface through which callers obtain a PersonondutyEJBLocal by calling create().
 */
package com.cytenia.ezoffice.workmanager.persononduty.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PersonondutyEJBLocalHome extends EJBLocalHome {
	public PersonondutyEJBLocal create() throws CreateException;
}
