/*
 * Local home that creates in-process PageEJBLocal references.
 */
package com.cytenia.org.page.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PageEJBLocalHome

    extends EJBLocalHome

{

    public PageEJBLocal create() throws CreateException;

}
