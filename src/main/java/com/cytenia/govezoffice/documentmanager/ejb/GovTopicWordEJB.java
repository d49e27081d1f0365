package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.govezoffice.documentmanager.po.GovTopicWordPO;

import javax.ejb.EJBObject;

/**
 *
 * 描述：该EJB接口是公文管理主题词设置
 */
public interface GovTopicWordEJB extends EJBObject{
	/**
	 * 添加
	 * @param GovTopicWordPO po
	 * @return String
	 */
	public String add(GovTopicWordPO po)throws java.rmi.RemoteException, Exception;
	
	/**
	 * 删除
	 * @param String ids
	 * @return String
	 */
	public String delBatch(String ids )throws java.rmi.RemoteException, Exception;
	
	/**
	 * 加载
	 * @param String id
	 * @return GovTopicWordPO
	 */
	public GovTopicWordPO load(String id) throws java.rmi.RemoteException, Exception;
	
	/**
	 * 修改
	 * @param String id
	 * @param GovTopicWordPO po
	 * @return String 
	 */
	public String update(String id,GovTopicWordPO po) throws java.rmi.RemoteException, Exception;

}
