/*
 * Local home whose create returns an EltEJBLocal for in-container callers.
 */
package com.cytenia.ezoffice.customForm.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EltEJBLocalHome extends EJBLocalHome
{
	public EltEJBLocal create() throws CreateException;
}
