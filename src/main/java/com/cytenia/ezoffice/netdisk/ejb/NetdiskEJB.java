/*
 * Declares the net disk bean's remote operations, one for each public NetdiskEJBBean method that
 * NetdiskBD calls, with the same names and parameter order. NetdiskBD reaches them by method name,
 * so renaming or reordering one means changing the bean, this interface and NetdiskBD together.
 * The bean's lock methods and delmydiskByuserId have no entry here. Each method also declares
 * RemoteException, as EJB remote interface methods must.
 */
package com.cytenia.ezoffice.netdisk.ejb;

import com.cytenia.ezoffice.netdisk.po.NetDiskPO;

import java.util.List;
import java.util.Map;

/**
 * Remote interface of NetdiskEJBBean (网络硬盘).
 */
public interface NetdiskEJB extends javax.ejb.EJBObject {
	public boolean addfolder(String userId, String userName, String folderName, String parentId, String userAccount, String parentIdString, String domainId) throws java.rmi.RemoteException, java.lang.Exception;
	public boolean saveupload(List info) throws java.rmi.RemoteException, java.lang.Exception;
	public String saveNewDocument(NetDiskPO po) throws java.rmi.RemoteException, java.lang.Exception;
	public String updateNewDocument(NetDiskPO po) throws java.rmi.RemoteException, java.lang.Exception;
	public List getinfodetail(Long id) throws java.rmi.RemoteException, java.lang.Exception;
	public boolean rename(String name, String id) throws java.rmi.RemoteException, java.lang.Exception;
	public boolean delmydisk(String ids) throws java.rmi.RemoteException, java.lang.Exception;
	public boolean backFile(String ids) throws java.rmi.RemoteException, java.lang.Exception;
	public boolean deletemydisk(String ids, String userAccount, String realPath) throws java.rmi.RemoteException, java.lang.Exception;
	/**
	 * realPath comes first here but last in deletemydisk; both end in the same deletion in the
	 * bean.
	 */
	public boolean deleteall(String realPath, String userAccount, String ids) throws java.rmi.RemoteException, java.lang.Exception;
	public String getFileNameStrByFileid(String ids) throws java.rmi.RemoteException, java.lang.Exception;
	public boolean copyorcutshare(String parentId, String ids, String mode, String userId, String userName, String userAccount, String domainId) throws java.rmi.RemoteException, java.lang.Exception;
	public boolean shared(String ids, String type, String emp, String org, String group, String name, String shareds) throws java.rmi.RemoteException, java.lang.Exception;
	public boolean unshared(String id) throws java.rmi.RemoteException, java.lang.Exception;
	public String checksharetype(String id) throws java.rmi.RemoteException, java.lang.Exception;
	public String getParentShareType(String id) throws java.rmi.RemoteException, java.lang.Exception;
	public String getupuse(String id) throws java.rmi.RemoteException, java.lang.Exception;
	/**
	 * Null when no item has that id.
	 */
	public Long getFileOwnId(Long id) throws java.rmi.RemoteException, java.lang.Exception;
	public Map getAllDIRMap(String userId) throws java.rmi.RemoteException, java.lang.Exception;
	public long getAllFileSizeByUser(String userId) throws java.rmi.RemoteException, java.lang.Exception;
	public long getPraseFileSize(String ids) throws java.rmi.RemoteException, java.lang.Exception;
}
