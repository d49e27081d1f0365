/*
 * Remote home whose create() returns the GraphReportEJB remote interface.
 */
package com.cytenia.component.graphreport.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface GraphReportEJBHome extends EJBHome {
    public GraphReportEJB create() throws CreateException, RemoteException;
}
