/*
 * Remote business interface for one paged query: query, count query, ordering, page size and page
 * number in, Map out.
 */
package com.cytenia.org.page.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface PageEJB

    extends EJBObject

{

    public java.util.Map getResult(java.lang.String hql, java.lang.String countHql, java.lang.String orderByFields, java.lang.Integer maxPageItems, java.lang.Integer currentPage)

        throws java.lang.Exception, RemoteException;

}
