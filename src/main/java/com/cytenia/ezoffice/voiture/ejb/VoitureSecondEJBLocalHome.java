/*
 * Local home that creates VoitureSecondEJBLocal instances within the same container.
 */
package com.cytenia.ezoffice.voiture.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface VoitureSecondEJBLocalHome extends EJBLocalHome {
	public VoitureSecondEJBLocal create() throws CreateException;
}
