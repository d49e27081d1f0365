/*
 * Local home interface whose create returns a NetdiskEJBLocal without remote exceptions.
 */
package com.cytenia.ezoffice.netdisk.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NetdiskEJBLocalHome extends EJBLocalHome {
 NetdiskEJBLocal create() throws CreateException;
}
