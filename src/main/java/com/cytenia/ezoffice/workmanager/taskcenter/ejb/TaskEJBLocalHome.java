/*
 * Local home interface whose create() returns a TaskEJBLocal without remote exceptions.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface TaskEJBLocalHome extends EJBLocalHome{
	public TaskEJBLocal create() throws CreateException;
}
