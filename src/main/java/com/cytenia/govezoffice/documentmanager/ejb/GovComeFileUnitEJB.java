package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.govezoffice.documentmanager.po.GovComeFileUnitPO;

import java.util.List;

import javax.ejb.EJBObject;

/**
 *
 * 描述：该EJB接口是管来文单位设置
 */
public interface GovComeFileUnitEJB extends EJBObject{
	/**
	 * 添加单位
	 * @param GovComeFileUnitPO po
	 * @return String
	 */
	public String add(GovComeFileUnitPO po)throws java.rmi.RemoteException, Exception;
	
	/**
	 * 删除单位
	 * @param String ids
	 * @return String
	 */
	public String delBatch(String ids )throws java.rmi.RemoteException, Exception;
	
	/**
	 * 加载单位
	 * @param String id
	 * @return GovComeFileUnitPO
	 */
	public GovComeFileUnitPO load(String id) throws java.rmi.RemoteException, Exception;
	
	/**
	 * 修改单位
	 * @param String id
	 * @param String strConent   //内容
	 * @return String 
	 */
	public String update(String id,String strConent) throws java.rmi.RemoteException, Exception;

	/**
	 * 获取来文单位
	 * @param String type
	 */
	public List getComeFileUnit(String type) throws java.rmi.RemoteException, Exception;

}
