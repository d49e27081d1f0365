/*
 * Remote home interface whose create method returns an ExchangeUnitEJB, declaring CreateException
 * and RemoteException.
 */
package com.cytenia.govezoffice.exchange.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** 
 * <p>Title: 交换单位管理</p>
 * 
 *
 * <p>Description: 交换单位EJBHome接口</p> 
 *
 */
public interface ExchangeUnitEJBHome extends EJBHome {
	public ExchangeUnitEJB create() throws CreateException,java.rmi.RemoteException;
}
