/*
 * Declares the same operations as the remote interface for callers inside the same container. It
 * drops RemoteException, so calls are ordinary in-process calls. Each method maps one to one onto
 * the bean's method of the same name. Results and errors therefore follow the bean exactly,
 * including the cases that return null, false or an empty list instead of throwing.
 */
package com.cytenia.ezoffice.customize.customermenu.ejb;

import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuQLCasePO;

import java.util.List;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface CustMenuWithOriginalEJBLocal extends EJBLocalObject{
	/**
	 * Gives null both when nothing matches and when the query fails, since the bean swallows the
	 * error.
	 */
	public CustomerMenuConfigerPO loadMenuSetById(String menusetId,String oId)throws Exception,HibernateException;
	public CustomerMenuConfigerPO loadMenuSetByCode(String menusetCode,String oId)throws HibernateException;
	public boolean updateOriginalMenuSet(CustomerMenuConfigerPO po)throws HibernateException;
	public boolean delBatchMenuSet(String oId,String delIds)throws HibernateException;
	public Long saveOriginalMenuSet(CustomerMenuConfigerPO po)throws HibernateException;
	public List getAllQueryCaseByTblId(String tableId,String oId,String caseType)throws HibernateException;
	/**
	 * Gives null when the case is missing or when none of its listed fields are found in tfield.
	 */
	public String[][] getQueryShowFieldsByCase(String caseId,String oId)throws HibernateException,Exception;
	public Long saveQLCaseSet(CustomerMenuQLCasePO po)throws HibernateException;
	public Boolean delQLCaseSet(String qlcaseIds)throws HibernateException;
	public Boolean setCustButtons(String customsetId,List buttonList)throws HibernateException;
	public Boolean delCustButtons(String customsetIds)throws HibernateException;
	public List getCustButtons(String customsetId)throws HibernateException;
	public Boolean setFieldControl(String customSetId,List controlList)throws HibernateException;
	public Boolean delFieldControls(String customsetIds)throws HibernateException;
	public List getFieldControls(String customsetId,String fieldType)throws HibernateException;
	/**
	 * The bean matches the second argument against the stored field name and the third against the
	 * control type.
	 */
	public List getFieldByName(String customsetId,String fieldId,String fieldName)throws HibernateException;
	public Boolean saveListFields(String tableName,String fieldName,String fieldType,String[] ids,String[] texts)throws HibernateException;
	public Boolean addMenuListRight(List rightList)throws HibernateException;
	/**
	 * With a null or empty argument, every right whose code contains a hyphen is removed, together
	 * with its role links and scopes.
	 */
	public Boolean deleteMenuRight(String menuSetIds)throws HibernateException;
	public CustomerMenuQLCasePO getCustomerMenuQLCaseById(String caseId)throws HibernateException;
}
