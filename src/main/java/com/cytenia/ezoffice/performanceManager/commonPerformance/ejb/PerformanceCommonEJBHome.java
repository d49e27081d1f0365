/*
 * Remote EJB home whose create() returns the PerformanceCommonEJB view; CommonBD hands this class
 * to its proxy.
 */
package com.cytenia.ezoffice.performanceManager.commonPerformance.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PerformanceCommonEJBHome extends EJBHome {
   public PerformanceCommonEJB create() throws CreateException,RemoteException;
}
