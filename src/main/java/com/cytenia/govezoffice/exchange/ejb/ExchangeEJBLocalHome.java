/*
 * Local home whose no-argument create returns an ExchangeEJBLocal for callers in the same JVM.
 */
package com.cytenia.govezoffice.exchange.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for ExchangeEJBBean.
 */
public interface ExchangeEJBLocalHome extends EJBLocalHome {

	ExchangeEJBLocal create() throws CreateException;

}
