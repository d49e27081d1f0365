/*
 * Remote home; create() gives clients a PayBaseEJB remote reference.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/*
 * PayBaseEJBHome 类描述 缴费基数
 */
public interface PayBaseEJBHome extends EJBHome {
	public PayBaseEJB create() throws CreateException, RemoteException ;

}
