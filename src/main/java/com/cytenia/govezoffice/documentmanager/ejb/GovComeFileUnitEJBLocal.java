package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.govezoffice.documentmanager.po.GovComeFileUnitPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 *
 * 描述：该EJB接口是管来文单位设置
 */
public interface GovComeFileUnitEJBLocal extends EJBLocalObject{
	/**
	 * 添加单位
	 * @param GovComeFileUnitPO po
	 * @return String
	 */
	public String add(GovComeFileUnitPO po)throws  Exception;
	
	/**
	 * 删除单位
	 * @param String ids
	 * @return String
	 */
	public String delBatch(String ids )throws  Exception;
	
	/**
	 * 加载单位
	 * @param String id
	 * @return GovComeFileUnitPO
	 */
	public GovComeFileUnitPO load(String id) throws  Exception;
	
	/**
	 * 修改单位
	 * @param String id
	 * @param String strConent
	 * @return String 
	 */
	public String update(String id,String strConent) throws  Exception;

	
	/**
	 * Same as the remote getComeFileUnit but declares only Exception; any signature change must be
	 * made in both interfaces.
	 */
	public List getComeFileUnit(String type) throws  Exception;

}
