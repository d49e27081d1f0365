/*
 * Local home interface whose create returns a local relation bean.
 */
package com.cytenia.ezoffice.relation.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface RelationEJBLocalHome extends EJBLocalHome {
	public RelationEJBLocal create() throws CreateException;
}
