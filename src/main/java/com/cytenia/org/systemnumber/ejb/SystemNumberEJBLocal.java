/*
 * Local business interface of the system-number bean, offering the same five operations as the
 * remote interface without RemoteException.
 */
package com.cytenia.org.systemnumber.ejb;

import com.cytenia.org.systemnumber.po.SystemNumberPO;

import javax.ejb.EJBLocalObject;

public interface SystemNumberEJBLocal extends EJBLocalObject {
	public void delBatch(String ids) throws Exception;

	public void delAll(String wherePara) throws Exception;

	public String add(SystemNumberPO po) throws Exception;

	public SystemNumberPO load(String editId) throws Exception;

	public String update(SystemNumberPO params, String editId) throws Exception;
}
