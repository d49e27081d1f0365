/*
 * Declares the same business methods for callers in the same JVM, with EJBLocalObject supplying
 * the container's remove, getEJBLocalHome and isIdentical. Local calls pass arguments and results
 * by reference, so a List or array the caller hands in is the same object the bean works on.
 * Failures arrive as plain Exception or as container EJBExceptions, since no remote transport is
 * involved.
 */
package com.cytenia.ezoffice.customize.customerCenter.ejb;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the bean. It has the same methods as the remote interface but no RemoteException,
 * and any change must be made in both interfaces. CustomerCenterBD passes the name
 * "CustomerCenterModEJBLocal" to CustomerMenuEJBProxy.
 */
public interface CustomerCenterModEJBLocal extends EJBLocalObject {
	/**
	 * The capital M must stay, because the proxy is invoked with the exact string "Modlist".
	 */
	public List Modlist(String modName)throws Exception;
	/**
	 * The raw List result holds Object elements that callers must cast, as in every List method
	 * here.
	 */
	public List getTable(String modId,String tableClass)throws Exception;
	/**
	 * Because local calls pass by reference, any change the bean makes to modclassInfoList is
	 * visible to the caller after the call returns.
	 */
	public boolean saveModClass(List modclassInfoList)throws Exception;
	public boolean delModClass(String centerId)throws Exception;
	public boolean updModClass(List modclassInfoList)throws Exception;
	/**
	 * This is the target of CustomerCenterBD.load.
	 */
	public List getModclassDetails(String centerId)throws Exception;
	public String getTableByMod(String centerId)throws Exception;
	public List getShowField(String getTags,String centerId)throws Exception;
	public List getQueryField(String gettableid,String attrStr)throws Exception;
	public List getAllFieldByTab(String gettableid,String centerId)throws Exception;
	public List getFieldOfTable(String gettableid,String mainRecordId,String centerId)throws Exception;
	public String saveAddTabInfo(String tableField,String updformId,String mainRecordId,String mybean,String userId)throws Exception;
	/**
	 * As a void method, it reports failure only by throwing.
	 */
	public void delTabInfo(String tableId,String mainRecordId,String centerId,String userId)throws Exception;
	public List queryTabDetails(String tabName,List fieldList,String infoId)throws Exception;
	public String saveAddTabInfobyServer(String tableField,String updformId,String mainRecordId,String mybean,String userId)throws Exception;
	public List getLinkTable(String centerId,String queryId)throws Exception;
	public String getTableNameById(String queryId,String centerId)throws Exception;
	public String getFieldNamebyId(String columnName,String strtable)throws Exception;
	public List queryLinkTab(String linkTable,String linkField,String queryField,String strtable,String mybean,String returnAll)throws Exception;
	public String getValueByTabAndFie(String strQueryTable,String aryShowField,String mainRecord,String ordid)throws Exception;
	/**
	 * Unlike the remote path, these arrays are shared with the bean rather than copied, so the
	 * caller should not reuse or change them while the call runs.
	 */
	public void saveUpdTabInfo(String[] tags,String[] fieldName,String aryInnerField,String[] fieldVal,String userId)throws Exception;
	/**
	 * These three query methods take identical parameter types, so the compiler cannot tell if the
	 * wrong one is called.
	 */
	public List queryTab(List fieldList,List pama)throws Exception;
	public List queryTabEmp(List fieldList,List pama)throws Exception;
	public List queryTabOrg(List fieldList,List pama)throws Exception;
	public String getDutyOrg(String centerId,String userId)throws Exception;
	public String getDutyEmp(String centerId,String userId)throws Exception;
	public void saveAuthInfo(String accessView,String accessModify,String accessReport,String empId,String orgId)throws Exception;
	public void delAuthInfo(String appCode,String tabName,String userId,String type)throws Exception;
	public void conTabInfo(String finalIds,String fieldCode,String userId)throws Exception;
	public List getConInfoList(String tableId,String conType)throws Exception;
	public String getTableDesNameById(String strtable,String mainRecordId)throws Exception;
	public String getFieldDetailsInfoById(String strtable,String mainRecordId)throws Exception;
	public void updTabInfoBySql(String strtable,String mainRecordId,String strSQL)throws Exception;
	public String getFieValue(String tableId,String centerId,String recordId,String fieldId)throws Exception;
	public String getCodevalueInTfield(String codeId)throws Exception;
	public void updCodevalueInTfield(String codeId,String codeValue)throws Exception;
	/**
	 * Returns a String result even though its counterpart parameters are all Strings too, so any
	 * numeric meaning has to be parsed by the caller.
	 */
	public String getModClassSort(String centerId,String i)throws Exception;
}
