/*
 * Remote home interface whose create method returns a remote ArchivesEJB session bean reference.
 */
package com.cytenia.ezoffice.archives.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * 功能描述: 定义EJB Home远程接口的方法
 */
public interface ArchivesEJBHome extends EJBHome {
    public ArchivesEJB create() throws CreateException, RemoteException;
}
