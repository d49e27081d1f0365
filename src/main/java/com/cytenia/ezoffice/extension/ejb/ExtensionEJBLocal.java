/*
 * Local business interface with the same operations as ExtensionEJB for callers in the same
 * container. It declares no RemoteException, and, as with local EJB views, arguments pass by
 * reference.
 */
package com.cytenia.ezoffice.extension.ejb;

import com.cytenia.ezoffice.extension.po.ExtensionFieldPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface ExtensionEJBLocal extends EJBLocalObject{
	public List getResultList(String hqlSelect,String hqlFrom,String hqlWhere) throws Exception;
	
	public Long addExtField(ExtensionFieldPO po) throws Exception;
	
	public Boolean delete(Long id) throws Exception;
	
	public Boolean batchDel(String ids) throws Exception;
	
	public ExtensionFieldPO load(Long id) throws Exception;
	
	public Long updateExtField(ExtensionFieldPO po) throws Exception;
	
	public Boolean saveExtFieldInfos(List list) throws Exception;
}
