/*
 * Local home whose create returns an AreaEJBLocal for in-container callers.
 */
package com.cytenia.ezoffice.customForm.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AreaEJBLocalHome extends EJBLocalHome
{
	public AreaEJBLocal create() throws CreateException;
}
