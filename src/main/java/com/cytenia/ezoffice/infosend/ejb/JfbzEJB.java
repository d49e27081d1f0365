/*
 * Remote EJB contract whose methods match JfbzEJBBean: lists of JfbzPO and JfbzSZPO, a repeat
 * check over XxcyPO by xxid, bulk jflx updates, and save, update, load and remove. In the bean,
 * int results are 0 for success and -1 for failure.
 */
package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.ezoffice.infosend.po.JfbzPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface JfbzEJB extends EJBObject {


	public List isRepeat(String xxid) throws Exception,RemoteException;
	
	public int updateJflx(String jflxs) throws Exception,RemoteException;

	public List getAllJfbzsz()throws Exception,RemoteException;

	public List getAllJfbz()throws Exception,RemoteException;
	
	public int save(JfbzPO infosendjfbzpo)throws Exception,RemoteException;

	public int update(JfbzPO infosendjfbzpo)throws Exception,RemoteException;

	public JfbzPO load(String id)throws Exception,RemoteException;

	public int remove(String ids)throws Exception,RemoteException;
}
