/*
 * Local view of the patch information call, without RemoteException, for in-container callers.
 */
package com.cytenia.org.basedata.ejb;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface PatchInfoEJBLocal extends EJBLocalObject {
	public List getAllPatchInfo() throws Exception;
}
