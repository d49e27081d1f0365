/*
 * In-process counterpart of JfbzEJB with the same eight methods. They declare only Exception, not
 * RemoteException, since calls stay local.
 */
package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.ezoffice.infosend.po.JfbzPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface JfbzEJBLocal extends EJBLocalObject {


	public List isRepeat(String xxid) throws Exception;
	
	public int updateJflx(String jflxs) throws Exception;

	public List getAllJfbzsz()throws Exception;

	public List getAllJfbz()throws Exception;

	public int save(JfbzPO infosendjfbzpo)throws Exception;

	public int update(JfbzPO infosendjfbzpo)throws Exception;

	public JfbzPO load(String id)throws Exception;

	public int remove(String ids)throws Exception;
}
