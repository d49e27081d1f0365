/*
 * Remote home for the stock bean; create returns a StockEJB or throws CreateException or
 * RemoteException.
 */
package com.cytenia.ezoffice.resource.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <p>Title: 固定资产——库存信息</p>
 */

public abstract interface StockEJBHome extends EJBHome
{
	public StockEJB create() throws CreateException, RemoteException;
}
