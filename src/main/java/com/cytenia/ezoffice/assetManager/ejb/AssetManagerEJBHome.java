/*
 * Remote home whose create method returns the AssetManagerEJB remote interface. CommentBD passes
 * this class to its proxy.
 */
package com.cytenia.ezoffice.assetManager.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AssetManagerEJBHome extends EJBHome
{
    public AssetManagerEJB create ()
	throws CreateException,RemoteException;
}
