/*
 * Local home: create() returns a SalaryEJBLocal, throwing only CreateException.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SalaryEJBLocalHome extends EJBLocalHome
{
	public SalaryEJBLocal create()throws CreateException;
}
