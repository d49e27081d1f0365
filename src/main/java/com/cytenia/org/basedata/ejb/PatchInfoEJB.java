/*
 * Remote business interface with a single call that returns an untyped List of patch information.
 */
package com.cytenia.org.basedata.ejb;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface PatchInfoEJB extends EJBObject {
	public List getAllPatchInfo() throws Exception,RemoteException;
}
