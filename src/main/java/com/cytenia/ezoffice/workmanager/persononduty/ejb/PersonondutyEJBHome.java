/*
 * Home interface through which clients obtain the remote PersonondutyEJB by calling create().
 */
package com.cytenia.ezoffice.workmanager.persononduty.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
* 程序名称: 考勤记录表
* 功能描述: <p>考勤记录表</p>
*/

public interface PersonondutyEJBHome extends EJBHome {
	public PersonondutyEJB create() throws CreateException, RemoteException;
}
