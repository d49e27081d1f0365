/*
 * Local home that creates in-process MenuEJBLocal references.
 */
package com.cytenia.org.menu.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MenuEJBLocalHome

    extends EJBLocalHome

{

    public MenuEJBLocal create() throws CreateException;

}
