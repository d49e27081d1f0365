/*
 * Remote home view whose single create() returns the WFChannelEJB remote object;
 * WFChannelEJBBean_tae1ma_HomeImpl implements it.
 */
package com.cytenia.ezoffice.workflow.newEJB;

import javax.ejb.EJBHome;

public interface WFChannelEJBHome extends EJBHome {
	public com.cytenia.ezoffice.workflow.newEJB.WFChannelEJB create()
			throws javax.ejb.CreateException, java.rmi.RemoteException;
}
