/*
 * Remote home whose no-argument create returns an ElecFileEJB proxy for those record queries.
 */
package com.cytenia.govezoffice.exchange.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for ElecFileEJBBean.
 */
public interface ElecFileEJBHome extends EJBHome 
{
	ElecFileEJB create() throws CreateException,RemoteException;
}
