/*
 * Local home whose no-argument create returns an ElecFileEJBLocal for callers in the same JVM.
 */
package com.cytenia.govezoffice.exchange.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for ElecFileEJBBean.
 */
public interface ElecFileEJBLocalHome extends EJBLocalHome {

	ElecFileEJBLocal create() throws CreateException;

}
