/*
 * Gives NetdiskAction typed calls into the net disk bean. The constructor builds one proxy for
 * this instance. Every public method except getInfoReader passes its arguments as matching value
 * and type arrays to invoke, which calls the bean method of the same name and replaces an
 * exception or a null answer with the method's fallback. getInfoReader instead asks ManagerBD for
 * a reader condition over the share columns.
 */
package com.cytenia.ezoffice.netdisk.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.netdisk.common.util.NetDiskEJBProxy;
import com.cytenia.ezoffice.netdisk.ejb.NetdiskEJBHome;
import com.cytenia.ezoffice.netdisk.po.NetDiskPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 网络硬盘 (net disk): NetdiskEJBBean's work for NetdiskAction; on a failure the call is logged and
 * answers false, 0, "" or an empty list.
 */
public class NetdiskBD {

	private static Logger logger = Logger.getLogger(NetdiskBD.class.getName());

	/**
	 * Stays null when the constructor's lookup fails. Every call then throws inside invoke's try
	 * and returns its fallback, so building the object never fails.
	 */
	private EJBProxy ejbProxy = null;

	public NetdiskBD() {
		try {
			ejbProxy = new NetDiskEJBProxy("NetdiskEJB", "NetdiskEJBLocal", NetdiskEJBHome.class);
		} catch (Exception e) {
			logger.error("NetdiskBD: " + e.getMessage(), e);
		}
	}

	private Object invoke(String method, Object fallback, Object[] values, Class[] types) {
		// values and types pair up by index; a shorter types array throws inside the try and gives
		// the fallback.
		ParameterGenerator pg = new ParameterGenerator(values.length);
		try {
			for (int i = 0; i < values.length; i++) {
				pg.put(values[i], types[i]);
			}
			Object result = ejbProxy.invoke(method, pg.getParameters());
			// A null answer is also turned into the fallback, so the Boolean and Long casts below
			// never unbox null.
			return result == null ? fallback : result;
		} catch (Exception e) {
			logger.error("NetdiskBD." + method + ": " + e.getMessage(), e);
			return fallback;
		}
	}

	/** HQL condition on alias: the shared items the user is among the readers of. */
	public String getInfoReader(String userId, String orgId, String orgIdString, String alias) {
		// With alias "po" the condition reads po.fileShareToEmp, po.fileShareToOrg and
		// po.fileShareToGroup, the fields that NetdiskEJBBean.shared fills, so it fits an HQL
		// query whose item is named po.
		return new ManagerBD().getScopeFinalWhere(userId, orgId, orgIdString, alias + ".fileShareToEmp", alias + ".fileShareToOrg",
				alias + ".fileShareToGroup");
	}

	public boolean addfolder(String userId, String userName, String folderName, String parentId, String userAccount, String parentIdString, String domainId) {
		// false covers both a bean that answered false and a call that failed.
		return ((Boolean) invoke("addfolder", Boolean.FALSE, new Object[] { userId, userName, folderName, parentId, userAccount, parentIdString, domainId }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class })).booleanValue();
	}

	public boolean saveupload(List info) {
		return ((Boolean) invoke("saveupload", Boolean.FALSE, new Object[] { info }, new Class[] { List.class })).booleanValue();
	}

	public String saveNewDocument(NetDiskPO po) {
		// An empty string marks failure; the bean answers "yes" on success.
		return ((String) invoke("saveNewDocument", "", new Object[] { po }, new Class[] { NetDiskPO.class }));
	}

	public String updateNewDocument(NetDiskPO po) {
		return ((String) invoke("updateNewDocument", "", new Object[] { po }, new Class[] { NetDiskPO.class }));
	}

	public List getinfodetail(Long id) {
		return ((List) invoke("getinfodetail", new ArrayList(), new Object[] { id }, new Class[] { Long.class }));
	}

	public boolean rename(String name, String id) {
		return ((Boolean) invoke("rename", Boolean.FALSE, new Object[] { name, id }, new Class[] { String.class, String.class })).booleanValue();
	}

	public boolean delmydisk(String ids) {
		return ((Boolean) invoke("delmydisk", Boolean.FALSE, new Object[] { ids }, new Class[] { String.class })).booleanValue();
	}

	public boolean backFile(String ids) {
		return ((Boolean) invoke("backFile", Boolean.FALSE, new Object[] { ids }, new Class[] { String.class })).booleanValue();
	}

	public boolean deletemydisk(String ids, String userAccount, String realPath) {
		return ((Boolean) invoke("deletemydisk", Boolean.FALSE, new Object[] { ids, userAccount, realPath }, new Class[] { String.class, String.class, String.class })).booleanValue();
	}

	public boolean deleteall(String realPath, String userAccount, String ids) {
		return ((Boolean) invoke("deleteall", Boolean.FALSE, new Object[] { realPath, userAccount, ids }, new Class[] { String.class, String.class, String.class })).booleanValue();
	}

	public String getFileNameStrByFileid(String ids) {
		return ((String) invoke("getFileNameStrByFileid", "", new Object[] { ids }, new Class[] { String.class }));
	}

	public boolean copyorcutshare(String parentId, String ids, String mode, String userId, String userName, String userAccount, String domainId) {
		return ((Boolean) invoke("copyorcutshare", Boolean.FALSE, new Object[] { parentId, ids, mode, userId, userName, userAccount, domainId }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class })).booleanValue();
	}

	public boolean shared(String ids, String type, String emp, String org, String group, String name, String shareds) {
		return ((Boolean) invoke("shared", Boolean.FALSE, new Object[] { ids, type, emp, org, group, name, shareds }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class })).booleanValue();
	}

	public boolean unshared(String id) {
		return ((Boolean) invoke("unshared", Boolean.FALSE, new Object[] { id }, new Class[] { String.class })).booleanValue();
	}

	public String checksharetype(String id) {
		return ((String) invoke("checksharetype", "", new Object[] { id }, new Class[] { String.class }));
	}

	public String getParentShareType(String id) {
		return ((String) invoke("getParentShareType", "", new Object[] { id }, new Class[] { String.class }));
	}

	public String getupuse(String id) {
		return ((String) invoke("getupuse", "", new Object[] { id }, new Class[] { String.class }));
	}

	public Long getFileOwnId(Long id) {
		// The only method whose fallback is null, so callers must check the result before unboxing
		// it.
		return ((Long) invoke("getFileOwnId", null, new Object[] { id }, new Class[] { Long.class }));
	}

	public Map getAllDIRMap(String userId) {
		return ((Map) invoke("getAllDIRMap", new HashMap(), new Object[] { userId }, new Class[] { String.class }));
	}

	public long getAllFileSizeByUser(String userId) {
		// 0 bytes on failure, which looks the same as a user with no files.
		return ((Long) invoke("getAllFileSizeByUser", new Long(0), new Object[] { userId }, new Class[] { String.class })).longValue();
	}

	public long getPraseFileSize(String ids) {
		return ((Long) invoke("getPraseFileSize", new Long(0), new Object[] { ids }, new Class[] { String.class })).longValue();
	}
}
