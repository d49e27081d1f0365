package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.govezoffice.documentmanager.po.GovTypeSetPO;

import java.util.List;

import javax.ejb.EJBObject;

/**
 *
 * 描述：该EJB接口是公文文种设置
 */
public interface GovTypeSetEJB extends EJBObject{
	/**
	 * 添加
	 * @param GovTypeSetPO po
	 * @return String
	 */
	public String add(GovTypeSetPO po)throws java.rmi.RemoteException, Exception;
	
	/**
	 * 删除
	 * @param String ids
	 * @return String
	 */
	public String delBatch(String ids )throws java.rmi.RemoteException, Exception;
	
	/**
	 * 加载
	 * @param String id
	 * @return GovTypeSetPO
	 */
	public GovTypeSetPO load(String id) throws java.rmi.RemoteException, Exception;
	
	/**
	 * 修改
	 * @param String id
	 * @param GovTypeSetPO po
	 * @return String 
	 */
	public String update(String id,GovTypeSetPO po) throws java.rmi.RemoteException, Exception;
	
	/**
	 * The type argument is a String code, as in getComeFileUnit, and the result is a raw List.
	 */
	public List getTypeSet(String type) throws java.rmi.RemoteException, Exception;
	
	/**
	 * The result is a String, so a caller that needs a number must parse it.
	 */
	public String getTypeNumber(String type) throws java.rmi.RemoteException, Exception;

}
