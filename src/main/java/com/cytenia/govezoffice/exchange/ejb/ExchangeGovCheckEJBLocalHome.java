/*
 * Local home interface whose create method returns an ExchangeGovCheckEJBLocal reference without
 * remote exceptions.
 */
package com.cytenia.govezoffice.exchange.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/** 
 * <p>Title: 文件交换</p>
 * 
 *
 * <p>Description: 文件交换操作EJBLocalHome接口类</p> 
 *
 */
public interface ExchangeGovCheckEJBLocalHome extends EJBLocalHome {
	public ExchangeGovCheckEJBLocal create() throws CreateException;
}
