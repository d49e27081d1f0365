/*
 * Local home interface whose create method returns an ArchivesEJBLocal reference without any
 * RemoteException.
 */
package com.cytenia.ezoffice.archives.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * 功能描述: 定义EJB Home本地接口的方法
 */
public interface ArchivesEJBLocalHome extends EJBLocalHome {
    public ArchivesEJBLocal create() throws CreateException;
}
