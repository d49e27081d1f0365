/*
 * Local home whose create returns the SystemRemindEJBLocal view.
 */
package com.cytenia.component.remind.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SystemRemindEJBLocalHome extends EJBLocalHome{
	SystemRemindEJBLocal create() throws CreateException;
}
