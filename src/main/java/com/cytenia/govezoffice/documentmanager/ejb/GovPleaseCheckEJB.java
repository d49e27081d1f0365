package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.govezoffice.documentmanager.po.GovPleaseCheckPO;

import java.util.List;

import javax.ejb.EJBObject;

/**
 *
 * 描述：该EJB接口是管请示单
 */
public interface GovPleaseCheckEJB extends EJBObject{
	/**
	 * 添加
	 * @param GovPleaseCheckPO po
	 * @return String
	 */
	public String add(GovPleaseCheckPO po)throws java.rmi.RemoteException, Exception;
	
	/**
	 * 删除
	 * @param String ids
	 * @return String
	 */
	public String delBatch(String ids )throws java.rmi.RemoteException, Exception;
	
	/**
	 * 加载
	 * @param String id
	 * @return List
	 */
	public List load(String id) throws java.rmi.RemoteException, Exception;
	
	/**
	 * 修改
	 * @param GovPleaseCheckPO po
	 * @param String id
	 * @return String 
	 */
	public String update(GovPleaseCheckPO po,String id) throws java.rmi.RemoteException, Exception;
	
	/**自由批
	 * @param String id
	 * @param String userId
	 * @param String content
	 * @return String 
	 */
	public String selfPostil(String id,String userId,String content) throws java.rmi.RemoteException, Exception;
}
