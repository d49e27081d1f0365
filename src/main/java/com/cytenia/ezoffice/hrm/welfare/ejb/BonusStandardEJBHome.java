/*
 * Remote home interface; create() gives clients a BonusStandardEJB remote reference.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/*
 * BonusStandardEJBHome 类描述 补贴标准
 */
public interface BonusStandardEJBHome extends EJBHome
{
	public BonusStandardEJB create() throws CreateException, RemoteException ;
}
