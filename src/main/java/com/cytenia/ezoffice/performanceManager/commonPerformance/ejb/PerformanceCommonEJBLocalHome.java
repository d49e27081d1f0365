/*
 * Local EJB home; create() returns a PerformanceCommonEJBLocal or throws CreateException.
 */
package com.cytenia.ezoffice.performanceManager.commonPerformance.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PerformanceCommonEJBLocalHome extends EJBLocalHome{

   public PerformanceCommonEJBLocal create() throws CreateException;
}
