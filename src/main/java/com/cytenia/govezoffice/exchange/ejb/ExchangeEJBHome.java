/*
 * Remote home whose no-argument create returns an ExchangeEJB proxy for the exchange bean.
 */
package com.cytenia.govezoffice.exchange.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for ExchangeEJBBean.
 */
public interface ExchangeEJBHome extends EJBHome 
{
	ExchangeEJB create() throws CreateException,RemoteException;
}
