/*
 * Declares the remote business interface through which clients call the custom-menu session bean.
 * It covers four groups of work: menu-set records, saved query cases, per-menu button and
 * field-control lists, and the rights rows that belong to menus. Every method can also throw
 * RemoteException, because calls cross the EJB remote boundary.
 */
package com.cytenia.ezoffice.customize.customermenu.ejb;

import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuQLCasePO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface CustMenuWithOriginalEJB extends EJBObject{

	/**
	 * Returns null when no menu set matches both the id and the domain, and also when the lookup
	 * fails, because the bean prints the error and does not rethrow it.
	 */
	public CustomerMenuConfigerPO loadMenuSetById(String menuSetId,String domainId) throws HibernateException,Exception,RemoteException;
	public CustomerMenuConfigerPO loadMenuSetByCode(String menuSetCode,String domainId) throws HibernateException,RemoteException;
	public boolean updateOriginalMenuSet(CustomerMenuConfigerPO po) throws HibernateException,RemoteException;
	public boolean delBatchMenuSet(String oId,String delIds)throws HibernateException,RemoteException;
	public Long saveOriginalMenuSet(CustomerMenuConfigerPO po) throws HibernateException,RemoteException;
	public List getAllQueryCaseByTblId(String tableId,String oId,String type)throws HibernateException,RemoteException;
	
	/**
	 * Each returned row holds seven strings for one field of the case: id, display name, name,
	 * width, show flag, value and type.
	 */
	public String[][] getQueryShowFieldsByCase(String caseId,String oId)throws Exception,RemoteException;
	
	public Long saveQLCaseSet(CustomerMenuQLCasePO po)throws HibernateException,RemoteException;
	public Boolean delQLCaseSet(String qlcaseIds)throws HibernateException,RemoteException;
	public Boolean setCustButtons(String customsetId,List buttonList)throws HibernateException,RemoteException;
	public Boolean delCustButtons(String customsetIds)throws HibernateException,RemoteException;
	public List getCustButtons(String customsetId)throws HibernateException,RemoteException;
	public Boolean setFieldControl(String customSetId,List controlList)throws HibernateException,RemoteException;
	public Boolean delFieldControls(String customsetIds)throws HibernateException,RemoteException;
	public List getFieldControls(String customsetId,String fieldType)throws HibernateException,RemoteException;
	/**
	 * The bean binds the second argument to the control-field name and the third to the control
	 * type, whatever the names here say.
	 */
	public List getFieldByName(String customsetId,String fieldId,String fieldName)throws HibernateException,RemoteException;
	
	public Boolean saveListFields(String tableName,String fieldName,String fieldType,String[] ids,String[] texts)throws HibernateException,RemoteException;
	
	/**
	 * Returns FALSE without inserting anything when any of the given right codes already exists.
	 */
	public Boolean addMenuListRight(List rightList)throws HibernateException,RemoteException;
	public Boolean deleteMenuRight(String menuSetIds)throws HibernateException,RemoteException;
	public CustomerMenuQLCasePO getCustomerMenuQLCaseById(String caseId)throws HibernateException,RemoteException;
}
