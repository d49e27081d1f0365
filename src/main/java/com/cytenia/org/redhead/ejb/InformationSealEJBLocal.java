package com.cytenia.org.redhead.ejb;

import com.cytenia.org.redhead.po.InformationSealPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local view with the same methods as InformationSealEJB but without RemoteException; keep it in
 * step with the bean.
 */
public interface InformationSealEJBLocal extends EJBLocalObject {

	/**
	 * 添加印章
	 * 
	 * @param informationSealPO
	 * @return
	 * @throws Exception
	 */
	public Integer add(InformationSealPO informationSealPO) throws Exception;

	/**
	 * 批量删除印章
	 * 
	 * @param ids
	 * @throws Exception
	 */
	public void delBatch(String ids) throws Exception;

	/**
	 * 删除全部
	 * 
	 * @throws Exception
	 */
	public void delAll() throws Exception;

	/**
	 * 返回单个InformationSealPO
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public InformationSealPO load(String id) throws Exception;

	/**
	 * Rows are Object[] of seal id, seal name and head id.
	 */
	public List getSeal() throws Exception;

	public String getSealFile(String sealId) throws Exception;

	public List getHeadSeal(String headId) throws Exception;

	/**
	 * 更新印章
	 * 
	 * @param informationSealPO
	 * @return
	 * @throws Exception
	 */
	public Integer update(InformationSealPO informationSealPO) throws Exception;

}
