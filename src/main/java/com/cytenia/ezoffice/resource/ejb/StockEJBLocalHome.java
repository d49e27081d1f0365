/*
 * Local home for the stock bean; create returns a StockEJBLocal without remote exceptions.
 */
package com.cytenia.ezoffice.resource.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * <p>Title: 固定资产——库存信息</p>
 */

public abstract interface StockEJBLocalHome extends EJBLocalHome {
	public StockEJBLocal create() throws CreateException;
}
