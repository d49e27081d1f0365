package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.govezoffice.documentmanager.po.GovTelgraphCheckPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 *
 * 描述：该EJB接口是管请示电报
 */
public interface GovTelgraphCheckEJBLocal extends EJBLocalObject{
	/**
	 * 添加
	 * @param GovTelgraphCheckPO po
	 * @return String
	 */
	public String add(GovTelgraphCheckPO po)throws  Exception;
	
	/**
	 * 删除
	 * @param String ids
	 * @return String
	 */
	public String delBatch(String ids )throws  Exception;
	
	/**
	 * 加载
	 * @param String id
	 * @return List
	 */
	public List load(String id) throws  Exception;
	
	/**
	 * 修改
	 * @param GovTelgraphCheckPO po
	 * @param String id
	 * @return String 
	 */
	public String update(GovTelgraphCheckPO po,String id) throws  Exception;
	
	/**自由批
	 * @param String id
	 * @param String userId
	 * @param String content
	 * @return String 
	 */
	public String selfPostil(String id,String userId,String content) throws  Exception;
}
