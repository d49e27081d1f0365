/*
 * Local view of the mail-clearing operation, for callers inside the same container.
 */
package com.cytenia.org.basedata.ejb;

import javax.ejb.EJBLocalObject;

public interface DataClearEJBLocal extends EJBLocalObject {
	public void clearMail(String mailMonth,String mailType) throws Exception;
}
