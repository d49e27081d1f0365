/*
 * Local home whose create returns an AdageEJBLocal reference.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AdageEJBLocalHome extends EJBLocalHome {
    public AdageEJBLocal create() throws CreateException;

}
