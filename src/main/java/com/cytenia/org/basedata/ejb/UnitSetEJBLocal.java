/*
 * Local counterpart of the unit settings interface. It has the same five operations without
 * RemoteException and serves callers in the same container.
 */
package com.cytenia.org.basedata.ejb;

import com.cytenia.org.basedata.po.UnitInfoPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface UnitSetEJBLocal extends EJBLocalObject{

	Boolean updateUnit(UnitInfoPO unitInfoPO)
			throws Exception;

	UnitInfoPO getUnitInfo(String domainId)
			throws Exception;

	List getInitDomains() throws Exception;
	
	String updateDomain(String domainId,String selectedDomain,String domainType) throws Exception;
	
	String getSelectedDomain(String domainId) throws Exception;
}
