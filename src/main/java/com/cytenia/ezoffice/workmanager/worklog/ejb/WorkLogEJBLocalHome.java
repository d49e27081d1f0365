/*
 * Local EJB home whose create method yields a WorkLogEJBLocal, or throws CreateException when
 * creation fails.
 */
package com.cytenia.ezoffice.workmanager.worklog.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * @description : WorkLog localhome接口
 */
public interface WorkLogEJBLocalHome extends EJBLocalHome {
	public WorkLogEJBLocal create() throws CreateException;
}
