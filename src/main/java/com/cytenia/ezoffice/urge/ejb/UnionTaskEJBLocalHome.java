/*
 * Local home whose create returns the UnionTaskEJBLocal view.
 */
package com.cytenia.ezoffice.urge.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface UnionTaskEJBLocalHome extends EJBLocalHome {
	public UnionTaskEJBLocal create() throws CreateException;
}
