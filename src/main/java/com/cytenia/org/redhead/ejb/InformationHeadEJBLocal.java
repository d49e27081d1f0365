package com.cytenia.org.redhead.ejb;

import com.cytenia.org.redhead.po.InformationHeadPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local view with the same methods as InformationHeadEJB but without RemoteException. Any bean
 * signature change must be repeated here, in the remote interface and in the bean.
 */
public interface InformationHeadEJBLocal extends EJBLocalObject {

	/**
	 * 添加信息
	 * 
	 * @param informationHeadPO
	 * @param seals
	 * @return
	 * @throws Exception
	 */
	public Integer add(InformationHeadPO informationHeadPO, String seals) throws Exception;

	/**
	 * 批量删除信息
	 * 
	 * @param ids
	 * @throws Exception
	 */
	public void delBatch(String ids) throws Exception;

	/**
	 * 删除全部信息
	 * 
	 * @throws Exception
	 */
	public void delAll() throws Exception;

	/**
	 * 载入信息
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public InformationHeadPO load(String id) throws Exception;

	/**
	 * 列表红头
	 * 
	 * @param userId
	 * @param orgId
	 * @return
	 * @throws Exception
	 */
	public List getHead(String userId, String orgId) throws Exception;

	/**
	 * 列出Head文件
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public String getHeadFile(String id) throws Exception;

	/**
	 * 更新信息
	 * 
	 * @param informationHeadPO
	 * @param seals
	 * @return
	 * @throws Exception
	 */
	public Integer update(InformationHeadPO informationHeadPO, String seals) throws Exception;

	/**
	 * 列出印章信息
	 * 
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	public List listSeals(String domainId) throws Exception;

}
