/*
 * Local home whose create returns a BirthCardEJBLocal reference.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface BirthCardEJBLocalHome extends EJBLocalHome {
    public BirthCardEJBLocal create() throws CreateException;

}
