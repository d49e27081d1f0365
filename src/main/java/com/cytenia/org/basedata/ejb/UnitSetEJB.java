/*
 * Remote business interface for a domain's unit settings. It saves and reads unit info keyed by
 * domain id, lists the domains flagged for initialization, and reads or changes a domain's type
 * and its selected data module.
 */
package com.cytenia.org.basedata.ejb;

import com.cytenia.org.basedata.po.UnitInfoPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface UnitSetEJB extends EJBObject {

	Boolean updateUnit(UnitInfoPO unitInfoPO)
			throws Exception,RemoteException;

	UnitInfoPO getUnitInfo(String domainId)
			throws Exception,RemoteException;
	
	/**
	 * 取初始化数据的域
	 */
	List getInitDomains() throws Exception,RemoteException;
	
	/**
	 * 修改域
	 */
	String updateDomain(String domainId,String selectedDomain,String domainType) throws Exception,RemoteException;
	
	/**
	 * 取已经选择的域
	 */
	String getSelectedDomain(String domainId) throws Exception,RemoteException;

}
