/*
 * Local home that yields PatchInfoEJBLocal instances to in-container callers.
 */
package com.cytenia.org.basedata.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PatchInfoEJBLocalHome extends EJBLocalHome {
	public PatchInfoEJBLocal create() throws CreateException;
}
