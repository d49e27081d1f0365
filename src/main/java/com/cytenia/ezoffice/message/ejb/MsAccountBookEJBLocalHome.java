/*
 * Local home whose create() returns MsAccountBookEJBLocal, throwing only CreateException.
 */
package com.cytenia.ezoffice.message.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MsAccountBookEJBLocalHome extends EJBLocalHome {
	public MsAccountBookEJBLocal create()throws CreateException;
}
