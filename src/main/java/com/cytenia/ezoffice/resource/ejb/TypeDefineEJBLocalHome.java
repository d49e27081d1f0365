/*
 * Local home whose create returns a TypeDefineEJBLocal for same-JVM callers.
 */
package com.cytenia.ezoffice.resource.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface TypeDefineEJBLocalHome extends EJBLocalHome {

	
	public TypeDefineEJBLocal create() throws CreateException;
}
