/*
 * Local view with the same six methods as PersonTypeEJB, free of RemoteException; batchDel takes
 * the ids as one comma-separated String such as "4,9".
 */
package com.cytenia.ezoffice.hrm.settings.ejb;

import com.cytenia.ezoffice.hrm.settings.po.PersonTypePO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface PersonTypeEJBLocal extends EJBLocalObject {

	public Long save(PersonTypePO po) throws Exception;
	
	public PersonTypePO load(Long id) throws Exception;
	
	public Long modify(PersonTypePO po) throws Exception;
	
	public Boolean delete(Long id) throws Exception;
	
	public Boolean batchDel(String ids) throws Exception;
	
	public List getPersonTypeList(Long domainId) throws Exception;
}
