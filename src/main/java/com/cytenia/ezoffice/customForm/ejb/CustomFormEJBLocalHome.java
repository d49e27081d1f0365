/*
 * Local home whose create returns a CustomFormEJBLocal for in-container callers.
 */
package com.cytenia.ezoffice.customForm.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CustomFormEJBLocalHome extends EJBLocalHome
{
	public CustomFormEJBLocal create() throws CreateException;
}
