/*
 * Local home that creates AssetManagerEJBLocal instances for callers in the same container.
 */
package com.cytenia.ezoffice.assetManager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AssetManagerEJBLocalHome extends EJBLocalHome
{

	public AssetManagerEJBLocal create ()
	throws CreateException;
	

}
