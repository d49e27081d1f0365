/*
 * Local home whose create returns a WorkAddressEJBLocal or throws CreateException.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

/**
 * 工作信息－EJBHome客户端接口
 */
public interface WorkAddressEJBLocalHome extends javax.ejb.EJBLocalHome {
	public com.cytenia.ezoffice.personnelmanager.ejb.WorkAddressEJBLocal create()
			throws javax.ejb.CreateException;
}
