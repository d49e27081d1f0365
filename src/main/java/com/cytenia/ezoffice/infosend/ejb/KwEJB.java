package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.ezoffice.infosend.po.KwPO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote view of the Kw bean. Every call may also fail with RemoteException. Arguments and results
 * are serialized copies, so changes the bean makes to a passed KwPO or array never reach the
 * caller.
 */
public interface KwEJB extends EJBObject {

	/**
	 * 根据库文资料id得到库文信息
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 * @ejb.interface-method
	 */
	public List getKwByKwzl(String hzid,String dwid,String islead) throws Exception, RemoteException;

	public List getKwBySyxxid(String syxxid,String userid) throws Exception, RemoteException;

	/**
	 * @param ids
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 * @ejb.interface-method
	 */
	public int remove(String ids) throws Exception, RemoteException;
	
	/**
	 * Returns a Map rather than a KwPO. Because the map is a copy, editing it alters nothing on
	 * the bean side.
	 */
	public Map load(String id) throws Exception, RemoteException;

	/**
	 * 设置审核状态
	 * @throws RemoteException 
	 * @throws Exception 
	 * 
	 */
	public int setSHZT(String ids, Integer shzt) throws Exception, RemoteException;


	/**
	 * @param getInfosendjspros
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 * @ejb.interface-method
	 */
	public Long save(KwPO getInfosendjspros, String[] pros)
			throws Exception, RemoteException;

	/**
	 * The ids array is copied to the bean, and the int result is the only outcome the caller sees.
	 */
	public int saveKwxx(String id, String[] ids) throws Exception,
			RemoteException;

	/**
	 * 加载模板配置信息
	 * @throws RemoteException 
	 * @throws Exception 
	 * @ejb.interface-method
	 */
	public List getTemplate() throws Exception, RemoteException;
	
	/**
	 * 获执行档案第一个templateid
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public String getTableid() throws Exception, RemoteException;
	
	/**
	 * 取编号前缀
	 * @param qsString
	 * @param userid
	 * @return int
	 * @throws Exception
	 * @throws RemoteException
	 */
	public int getKWQS(String qsString, String userid) throws Exception, RemoteException;
	
	/**
	 * 保存编号前缀
	 * @param qsString
	 * @param setid
	 * @param userid
	 * @return
	 * @throws Exception
	 * @throws RemoteException 
	 */
	public int saveKWQS(String qsString, String setid, String userid) throws Exception, RemoteException;
	
	/**
	 * 保存存储信息
	 * @return
	 * @throws Exception
	 * @ejb.interface-method
	 */
	public int saveCXXX(String mEbody, String[] array, String mDate) throws Exception, RemoteException ;
	

	public String getTemplateByXXID(String xxtemplateid, String mXXID) throws Exception, RemoteException;
	
	public List getCXXXByTemplateId(String xxtemplateid, String mXXID) throws Exception, RemoteException;
	
	public int removeCXXX(String deleteIds, String mDate) throws Exception, RemoteException;
	
	/**
	 * Both arguments are Strings and the result is a serialized Map copy.
	 */
	public Map getWorkInfoByTableID(String tableid, String rowid)throws Exception, RemoteException;
}
