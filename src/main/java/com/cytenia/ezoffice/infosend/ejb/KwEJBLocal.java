package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.ezoffice.infosend.po.KwPO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * Local view mirroring KwEJB without RemoteException. Arguments such as KwPO and the String arrays
 * are passed by reference, so the bean works on the caller's own objects. save returns a Long
 * while the other writers return int.
 */
public interface KwEJBLocal extends EJBLocalObject {

	/**
	 * 根据库文资料id得到库文信息
	 * @return
	 * @throws Exception
	 */
	public List getKwByKwzl(String hzid,String dwid,String islead) throws Exception;

	public List getKwBySyxxid(String syxxid,String userid) throws Exception;

	/**
	 * @return
	 * @throws Exception
	 */
	public int remove(String ids) throws Exception;
	
	public Map load(String id) throws Exception;

	/**
	 * 设置审核状态
	 * 
	 */
	public int setSHZT(String ids, Integer shzt) throws Exception;


	public Long save(KwPO getInfosendjspros, String[] pros)
			throws Exception;

	public int saveKwxx(String id, String[] ids) throws Exception;

	/**
	 * 加载模板配置信息
	 * @throws Exception 
	 */
	public List getTemplate() throws Exception;
	
	/**
	 * 获执行档案第一个templateid
	 * @return
	 * @throws Exception
	 */
	public String getTableid() throws Exception;
	
	/**
	 * 取编号前缀
	 * @param qsString
	 * @param userid
	 * @return int
	 * @throws Exception
	 */
	public int getKWQS(String qsString, String userid) throws Exception;
	
	/**
	 * 保存编号前缀
	 * @param qsString
	 * @param setid
	 * @param userid
	 * @return
	 * @throws Exception
	 */
	public int saveKWQS(String qsString, String setid, String userid) throws Exception;
	
	/**
	 * 保存存储信息
	 * @return
	 * @throws Exception
	 */
	public int saveCXXX(String mEbody, String[] array, String mDate) throws Exception;
	

	public String getTemplateByXXID(String xxtemplateid, String mXXID) throws Exception;
	
	public List getCXXXByTemplateId(String xxtemplateid, String mXXID) throws Exception;
	
	public int removeCXXX(String deleteIds, String mDate) throws Exception;
	
	public Map getWorkInfoByTableID(String tableid, String rowid) throws Exception;

}
