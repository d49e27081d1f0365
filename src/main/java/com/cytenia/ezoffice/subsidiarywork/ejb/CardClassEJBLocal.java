/*
 * Local counterpart of CardClassEJB for callers in the same container, with the same five
 * operations and no RemoteException.
 */
package com.cytenia.ezoffice.subsidiarywork.ejb;

public interface CardClassEJBLocal extends javax.ejb.EJBLocalObject {
	public void delBatch(String ids)throws Exception;
	public void delAll(String ids)throws Exception;	
	public String add(String name,String path,String remark,String orgId)throws Exception;
	public String load(String nodeId)throws Exception;
	public String update(String path,String name)throws Exception;
}
