/*
 * Local EJB home: create() returns an InformationEJBLocal for callers in the same container.
 */
package com.cytenia.ezoffice.information.infomanager.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public abstract interface InformationEJBLocalHome extends EJBLocalHome {

	public abstract InformationEJBLocal create() throws CreateException;

}
