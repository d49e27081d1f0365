/*
 * Remote interface with three domain-scoped calls: one takes a data list and returns a Long, and
 * two return lists.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface IncomeTaxRatioEJB extends EJBObject {
    Long saveIncomeTax(List dataList, Long domainId) throws Exception, RemoteException;

    List loadIncomeTax(Long domainId) throws Exception, RemoteException;

    List getIncomeTaxList(Long domainId) throws Exception, RemoteException;
}
