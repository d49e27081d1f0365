package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.ezoffice.infosend.po.SyxxCommentPO;
import com.cytenia.ezoffice.infosend.po.SyxxPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote view of the Syxx bean. Arguments such as SyxxPO and SyxxCommentPO are serialized copies,
 * so any change the bean makes to them is not seen by the caller.
 */
public interface SyxxEJB extends EJBObject {

	public int removeComment(String ids) throws Exception,RemoteException;
	
	public List portletGetSyxx(String leaderid,String userid) throws Exception,RemoteException;
	
	public void updateComment(String id, String userid) throws Exception,RemoteException;

	/**
	 * The boolean result is the only outcome returned. The other writers report through an int
	 * instead.
	 */
	public boolean addComment(SyxxCommentPO syxxCommentPO) throws Exception,RemoteException;
	
	public List getCommentByXxid(String syxxid) throws Exception,RemoteException;
	/**
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public int setXXSHZT(String ids, String shzt)throws Exception,RemoteException;
	
	public String getCyqkByXxid(String syxxid) throws Exception,RemoteException;
	
	/**
	 * Every method may also fail with RemoteException, in addition to the declared Exception.
	 */
	public List getSyxx(String lx) throws Exception,RemoteException;
	/**
	 * @param xxid
	 * @return
	 * @throws RemoteException
	 */
	public SyxxPO load(String xxid)throws Exception,RemoteException;

	/**
	 * @param infosendpo
	 * @return
	 * @throws RemoteException
	 */
	public int zf(SyxxPO infosendpo)throws Exception,RemoteException;

	/**
	 * @param infosendpo
	 * @return
	 * @throws RemoteException
	 */
	public int save(SyxxPO infosendpo)throws Exception,RemoteException;

	/**
	 * @param id
	 * @param zjbid
	 * @return
	 * @throws RemoteException
	 */
	public int insertIntozjb(String id,String zjbid)throws Exception,RemoteException;
	/**
	 * @param xxids
	 * @return
	 * @throws RemoteException
	 */
	public int remove(String xxids)throws Exception,RemoteException;
}
