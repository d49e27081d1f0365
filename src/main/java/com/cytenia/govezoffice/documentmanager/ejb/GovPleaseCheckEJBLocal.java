package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.govezoffice.documentmanager.po.GovPleaseCheckPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 *
 * 描述：该EJB接口是管请示单
 */
public interface GovPleaseCheckEJBLocal extends EJBLocalObject{
	/**
	 * 添加
	 * @param GovPleaseCheckPO po
	 * @return String
	 */
	public String add(GovPleaseCheckPO po)throws  Exception;
	
	/**
	 * 删除
	 * @param String ids
	 * @return String
	 */
	public String delBatch(String ids )throws  Exception;
	
	/**
	 * Returns a List rather than a single PO, unlike load in the topic word and type set
	 * interfaces.
	 */
	public List load(String id) throws Exception;
	
	/**
	 * 修改
	 * @param GovPleaseCheckPO po
	 * @param String id
	 * @return String
	 */
	public String update(GovPleaseCheckPO po,String id) throws  Exception;
	
	/**自由批
	 * @param String id
	 * @param String userId
	 * @param String content
	 * @return String 
	 */
	public String selfPostil(String id,String userId,String content) throws  Exception;
}
