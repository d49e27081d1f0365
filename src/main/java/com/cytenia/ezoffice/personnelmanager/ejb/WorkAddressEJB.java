/*
 * Remote contract for employees' work information records: save, load and update by id, delete by
 * an ids string, and list records either for one user or for one organization, with
 * RemoteException possible on every call.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * 工作信息EJB
 * 
 */
public interface WorkAddressEJB extends EJBObject {

	/**
	 * 保存
	 *
	 */
	public Boolean save(WorkAddressPO workAddress) throws Exception,RemoteException;
	
	/**
	 * 加载
	 *
	 */
	public WorkAddressPO load(java.lang.Long id) throws Exception,RemoteException;
	
	/**
	 * 更新
	 *
	 */
	public Boolean update(WorkAddressPO workAddress,java.lang.Long id) throws Exception,RemoteException;
	
	/**
	 * 删除
	 *
	 */
	public Boolean delete(String ids) throws Exception,RemoteException;
	
	/**
	 * 列出员工的工作信息
	 *
	 */
	public List list(java.lang.Long userId) throws Exception,RemoteException;
	/**
	 * Lists by organization id rather than user id; like list, it returns an untyped List that
	 * callers must cast.
	 */
	public List listByOrg(java.lang.Long orgId) throws Exception,RemoteException;
}
