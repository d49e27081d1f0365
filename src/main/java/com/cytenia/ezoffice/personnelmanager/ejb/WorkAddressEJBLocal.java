/*
 * Local-view counterpart of WorkAddressEJB with identical operations and no RemoteException, for
 * callers in the same JVM; list and listByOrg return untyped Lists, so callers cast the elements.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * 工作信息EJB
 * 
 */
public interface WorkAddressEJBLocal extends EJBLocalObject {

	/**
	 * 保存
	 *
	 */
	public Boolean save(WorkAddressPO workAddress) throws Exception;
	
	/**
	 * 加载
	 *
	 */
	public WorkAddressPO load(java.lang.Long id) throws Exception;
	
	/**
	 * 更新
	 *
	 */
	public Boolean update(WorkAddressPO workAddress,java.lang.Long id) throws Exception;
	
	/**
	 * 删除
	 *
	 */
	public Boolean delete(String ids) throws Exception;
	
	/**
	 * 列出员工的工作信息
	 *
	 */
	public List list(java.lang.Long userId) throws Exception;
	/**
	 * Organization-scoped variant of list.
	 */
	public List listByOrg(java.lang.Long orgId) throws Exception;
}
