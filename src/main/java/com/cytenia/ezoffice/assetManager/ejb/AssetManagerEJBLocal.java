/*
 * Local view of the asset manager bean. CommentBD's invoke names and ParameterGenerator tags must
 * match these method names and parameter lists. No RemoteException is declared, since calls stay
 * in the same JVM.
 */
package com.cytenia.ezoffice.assetManager.ejb;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface AssetManagerEJBLocal extends EJBLocalObject
{
	public Long savePO(Object obj,String type) throws Exception ;
	
	public List getListByHQL(String hql) throws Exception ;

	public Object loadPO(String id,String type) throws Exception  ;
	
	public Long updatePO( Object obj, Long lastUpdateTime) throws Exception ;
	
	public List getDataBySQL(String sql) throws Exception ;

	public void excuteBySQL(String sql) throws Exception ;
}
