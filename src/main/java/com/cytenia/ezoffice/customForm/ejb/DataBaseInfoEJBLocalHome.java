/*
 * Local home whose create returns a DataBaseInfoEJBLocal for in-container callers.
 */
package com.cytenia.ezoffice.customForm.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface DataBaseInfoEJBLocalHome extends EJBLocalHome
{
	public DataBaseInfoEJBLocal create() throws CreateException;
}
