package com.cytenia.org.redhead.ejb;

import com.cytenia.org.redhead.po.InformationSealPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote view of InformationSealEJBBean. add and update return 0 for success, 1 when the seal name
 * already exists in the domain, and 2 on error.
 */
public interface InformationSealEJB extends EJBObject {

	/**
	 * 添加印章
	 * 
	 * @param informationSealPO
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public Integer add(InformationSealPO informationSealPO) throws Exception, RemoteException;

	/**
	 * 批量删除印章
	 * 
	 * @param ids
	 * @throws Exception
	 * @throws RemoteException
	 */
	public void delBatch(String ids) throws Exception, RemoteException;

	/**
	 * 删除全部
	 * 
	 * @throws Exception
	 * @throws RemoteException
	 */
	public void delAll() throws Exception, RemoteException;

	/**
	 * 返回单个InformationSealPO
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public InformationSealPO load(String id) throws Exception, RemoteException;

	/**
	 * Rows are Object[] of seal id, seal name and head id.
	 */
	public List getSeal() throws Exception, RemoteException;

	/**
	 * Throws when no seal has the given id.
	 */
	public String getSealFile(String sealId) throws Exception, RemoteException;

	/**
	 * Same row shape as getSeal, limited to one head.
	 */
	public List getHeadSeal(String headId) throws Exception, RemoteException;

	/**
	 * 更新印章
	 * 
	 * @param informationSealPO
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public Integer update(InformationSealPO informationSealPO) throws Exception, RemoteException;
}
