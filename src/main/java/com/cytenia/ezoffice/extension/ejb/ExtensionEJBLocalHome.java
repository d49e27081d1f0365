/*
 * Local home that creates ExtensionEJBLocal instances for callers in the same container.
 */
package com.cytenia.ezoffice.extension.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ExtensionEJBLocalHome extends EJBLocalHome {
	public ExtensionEJBLocal create() throws CreateException;
}
