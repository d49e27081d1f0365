/*
 * Remote view of person types whose methods match PersonTypeEJBBean's. save and modify return the
 * record id, -2 for a type name already used in the domain, or -1 by default. getPersonTypeList
 * returns id and name pairs.
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.PersonTypePO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface PersonTypeEJB extends EJBObject {

	public Long save(PersonTypePO po) throws Exception, RemoteException;
	
	public PersonTypePO load(Long id) throws Exception, RemoteException;
	
	public Long modify(PersonTypePO po) throws Exception, RemoteException;
	
	public Boolean delete(Long id) throws Exception, RemoteException;
	
	public Boolean batchDel(String ids) throws Exception, RemoteException;
	
	public List getPersonTypeList(Long domainId) throws Exception, RemoteException;
}
