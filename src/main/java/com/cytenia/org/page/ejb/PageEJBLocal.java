/*
 * Local counterpart of PageEJB that offers the same paged query call without RemoteException.
 */
package com.cytenia.org.page.ejb;

import javax.ejb.EJBLocalObject;

public interface PageEJBLocal

    extends EJBLocalObject

{

    public java.util.Map getResult(java.lang.String hql, java.lang.String countHql, java.lang.String orderByFields, java.lang.Integer maxPageItems, java.lang.Integer currentPage)

        throws java.lang.Exception;

}
