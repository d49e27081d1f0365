/*
 * Local home interface whose create method returns an ExchangeUnitEJBLocal, declaring only
 * CreateException.
 */
package com.cytenia.govezoffice.exchange.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/** 
 * <p>Title: 交换单位管理</p>
 * 
 *
 * <p>Description: 交换单位EJBLocalHome接口</p> 
 *
 */
public interface ExchangeUnitEJBLocalHome extends EJBLocalHome {
	public ExchangeUnitEJBLocal create() throws CreateException;
}
