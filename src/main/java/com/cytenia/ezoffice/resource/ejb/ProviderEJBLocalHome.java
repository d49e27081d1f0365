package com.cytenia.ezoffice.resource.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for Provider.
 * @see com.cytenia.ezoffice.resource.ejb.ProviderEJBLocal
 */
public interface ProviderEJBLocalHome extends EJBLocalHome {
	/**
	 * Each call asks the container for a local Provider bean; creation failures surface as
	 * CreateException.
	 */
	public ProviderEJBLocal create() throws CreateException;
}
