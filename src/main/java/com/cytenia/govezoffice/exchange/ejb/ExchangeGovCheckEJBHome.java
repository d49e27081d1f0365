/*
 * Remote home interface whose create method returns an ExchangeGovCheckEJB remote reference,
 * declaring CreateException and RemoteException.
 */
package com.cytenia.govezoffice.exchange.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** 
 * <p>Title: 文件交换</p>
 * 
 *
 * <p>Description: 文件交换操作EJBHome接口类</p> 
 *
 */
public interface ExchangeGovCheckEJBHome extends EJBHome {
	public ExchangeGovCheckEJB create() throws CreateException,RemoteException;
}
