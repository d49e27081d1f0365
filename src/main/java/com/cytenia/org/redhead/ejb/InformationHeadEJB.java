package com.cytenia.org.redhead.ejb;

import com.cytenia.org.redhead.po.InformationHeadPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote view of InformationHeadEJBBean. Each method here must match a public bean method by name
 * and parameters, and InformationHeadEJBLocal carries the same set. add and update return 0, 1 or
 * 2, and the seals and ids arguments are comma lists that end with a trailing separator.
 */
public interface InformationHeadEJB extends EJBObject {

	/**
	 * 添加信息
	 * 
	 * @param informationHeadPO
	 * @param seals
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public Integer add(InformationHeadPO informationHeadPO, String seals) throws Exception, RemoteException;

	/**
	 * 批量删除信息
	 * 
	 * @param ids
	 * @throws Exception
	 * @throws RemoteException
	 */
	public void delBatch(String ids) throws Exception, RemoteException;

	/**
	 * 删除全部信息
	 * 
	 * @throws Exception
	 * @throws RemoteException
	 */
	public void delAll() throws Exception, RemoteException;

	/**
	 * 载入信息
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public InformationHeadPO load(String id) throws Exception, RemoteException;

	/**
	 * 列表红头
	 * 
	 * @param userId
	 * @param orgId
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public List getHead(String userId, String orgId) throws Exception, RemoteException;

	/**
	 * 列出Head文件
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public String getHeadFile(String id) throws Exception, RemoteException;

	/**
	 * 更新信息
	 * 
	 * @param informationHeadPO
	 * @param seals
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public Integer update(InformationHeadPO informationHeadPO, String seals) throws Exception, RemoteException;

	/**
	 * 列出印章信息
	 * 
	 * @param domainId
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public List listSeals(String domainId) throws Exception, RemoteException;
}
