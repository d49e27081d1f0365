/*
 * Local home; create() gives callers in the same JVM a BonusStandardEJBLocal reference.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/*
 * BonusStandardEJBLocalHome 类描述 补贴标准
 */
public interface BonusStandardEJBLocalHome extends EJBLocalHome
{
	public BonusStandardEJBLocal create() throws CreateException ;
}
