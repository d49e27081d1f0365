/*
 * Local home that creates VoitureEJBLocal instances within the same container, so create throws no
 * RemoteException.
 */
package com.cytenia.ezoffice.voiture.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * <p>Title: VoitureEJBLocalHome</p>
 * 车辆管理	
 */
public interface VoitureEJBLocalHome extends EJBLocalHome {
	public VoitureEJBLocal create() throws CreateException;

}
