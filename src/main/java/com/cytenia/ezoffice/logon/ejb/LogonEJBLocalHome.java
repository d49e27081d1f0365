/*
 * Local home interface whose create method returns a LogonEJBLocal for in-container logon calls.
 */
package com.cytenia.ezoffice.logon.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * 登陆系统验证接口类
 */
public interface LogonEJBLocalHome extends EJBLocalHome {

	LogonEJBLocal create() throws CreateException;

}
