package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.govezoffice.documentmanager.po.GovTopicWordPO;

import javax.ejb.EJBLocalObject;

/**
 *
 * 描述：该EJB接口是公文管理主题词设置
 */
public interface GovTopicWordEJBLocal extends EJBLocalObject{
	/**
	 * 添加
	 * @param GovTopicWordPO po
	 * @return String
	 */
	public String add(GovTopicWordPO po)throws  Exception;
	
	/**
	 * 删除
	 * @param String ids
	 * @return String
	 */
	public String delBatch(String ids )throws  Exception;
	
	/**
	 * 加载
	 * @param String id
	 * @return GovTopicWordPO
	 */
	public GovTopicWordPO load(String id) throws  Exception;
	
	/**
	 * 修改
	 * @param String id
	 * @param GovTopicWordPO po
	 * @return String 
	 */
	public String update(String id,GovTopicWordPO po) throws  Exception;

}
