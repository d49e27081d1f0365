/*
 * Local home whose create() returns the GraphReportEJBLocal interface.
 */
package com.cytenia.component.graphreport.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GraphReportEJBLocalHome extends EJBLocalHome {
    public GraphReportEJBLocal create() throws CreateException;
}
