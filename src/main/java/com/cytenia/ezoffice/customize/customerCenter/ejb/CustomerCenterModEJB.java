/*
 * Declares the business methods a remote client can call on the bean through the stub the
 * container generates, while extending EJBObject adds the container's own methods such as remove,
 * getHandle and getEJBHome. Each call goes over RMI, so arguments and results are passed by value:
 * List and String[] arguments are serialized, their elements must be Serializable, and changes the
 * bean makes to them never reach the caller. Every method also declares Exception, which already
 * covers RemoteException, so callers must catch Exception either way.
 */
package com.cytenia.ezoffice.customize.customerCenter.ejb;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote view of the bean. EJB 2.x requires every method to declare RemoteException. The methods
 * mirror CustomerCenterModEJBLocal one for one, so a change here must go there too.
 * CustomerCenterBD names them by string, so a mismatch is not caught at compile time.
 */
public interface CustomerCenterModEJB extends EJBObject {
	/**
	 * The capital M is part of the name that CustomerCenterBD passes as "Modlist".
	 */
	public List Modlist(String modName)throws Exception,
        RemoteException;
	/**
	 * The raw List in this and the other signatures carries no element type, so callers get Object
	 * elements and must cast them; what the elements are is fixed only by the bean implementation.
	 */
	public List getTable(String modId,String tableClass)throws Exception,
        RemoteException;
	/**
	 * Failure can show up in two ways, a false return or a thrown exception, so a caller has to
	 * handle both.
	 */
	public boolean saveModClass(List modclassInfoList)throws Exception,
        RemoteException;
	/**
	 * Like saveModClass and updModClass, this reports its outcome as a boolean, unlike the void
	 * delete methods further down.
	 */
	public boolean delModClass(String centerId)throws Exception,
        RemoteException;
	public boolean updModClass(List modclassInfoList)throws Exception,
        RemoteException;
	/**
	 * CustomerCenterBD.load reaches this method.
	 */
	public List getModclassDetails(String centerId)throws Exception,
        RemoteException;
	public String getTableByMod(String centerId)throws Exception,
        RemoteException;
	public List getShowField(String getTags,String centerId)throws Exception,
        RemoteException;
	public List getQueryField(String gettableid,String attrStr)throws Exception,
        RemoteException;
	public List getAllFieldByTab(String gettableid,String centerId)throws Exception,
        RemoteException;
	public List getFieldOfTable(String gettableid,String mainRecordId,String centerId)throws Exception,
        RemoteException;
	/**
	 * All five parameters are Strings, so the compiler cannot catch swapped arguments; passing
	 * userId where mainRecordId belongs still compiles.
	 */
	public String saveAddTabInfo(String tableField,String updformId,String mainRecordId,String mybean,String userId)throws Exception,
        RemoteException;
	/**
	 * Being void, this method can signal failure only by throwing.
	 */
	public void delTabInfo(String tableId,String mainRecordId,String centerId,String userId)throws Exception,
        RemoteException;
	public List queryTabDetails(String tabName,List fieldList,String infoId)throws Exception,
        RemoteException;
	public String saveAddTabInfobyServer(String tableField,String updformId,String mainRecordId,String mybean,String userId)throws Exception,
        RemoteException;
	public List getLinkTable(String centerId,String queryId)throws Exception,
        RemoteException;
	public String getTableNameById(String queryId,String centerId)throws Exception,
        RemoteException;
	public String getFieldNamebyId(String columnName,String strtable)throws Exception,
        RemoteException;
	public List queryLinkTab(String linkTable,String linkField,String queryField,String strtable,String mybean,String returnAll)throws Exception,
        RemoteException;
	public String getValueByTabAndFie(String strQueryTable,String aryShowField,String mainRecord,String ordid)throws Exception,
        RemoteException;
	/**
	 * tags, fieldName and fieldVal are arrays but aryInnerField is a single String; the arrays are
	 * copied on the way to the bean, so nothing written into them comes back.
	 */
	public void saveUpdTabInfo(String[] tags,String[] fieldName,String aryInnerField,String[] fieldVal,String userId)throws Exception,
        RemoteException;
	/**
	 * queryTab, queryTabEmp and queryTabOrg share the same (List, List) signature and List result,
	 * so only the method name chosen tells them apart.
	 */
	public List queryTab(List fieldList,List pama)throws Exception,
        RemoteException;
	public List queryTabEmp(List fieldList,List pama)throws Exception,
        RemoteException;
	public List queryTabOrg(List fieldList,List pama)throws Exception,
        RemoteException;
	public String getDutyOrg(String centerId,String userId)throws Exception,
        RemoteException;
	public String getDutyEmp(String centerId,String userId)throws Exception,
        RemoteException;
	public void saveAuthInfo(String accessView,String accessModify,String accessReport,String empId,String orgId)throws Exception,
        RemoteException;
	public void delAuthInfo(String appCode,String tabName,String userId,String type)throws Exception,
        RemoteException;
	public void conTabInfo(String finalIds,String fieldCode,String userId)throws Exception,
        RemoteException;
	public List getConInfoList(String tableId,String conType)throws Exception,
        RemoteException;
	/**
	 * CustomerCenterBD passes its tableId and fieldId into these two positions in order.
	 */
	public String getTableDesNameById(String strtable,String mainRecordId)throws Exception,
        RemoteException;
	public String getFieldDetailsInfoById(String strtable,String mainRecordId)throws Exception,
        RemoteException;
	public void updTabInfoBySql(String strtable,String mainRecordId,String strSQL)throws Exception,
        RemoteException;
	public String getFieValue(String tableId,String centerId,String recordId,String fieldId)throws Exception,
        RemoteException;
	public String getCodevalueInTfield(String codeId)throws Exception,
        RemoteException;
	/**
	 * This returns nothing, so a caller that needs the stored value afterwards has to call
	 * getCodevalueInTfield with the same codeId.
	 */
	public void updCodevalueInTfield(String codeId,String codeValue)throws Exception,
        RemoteException;
	/**
	 * The second argument i is passed as a String, not a number.
	 */
	public String getModClassSort(String centerId,String i)throws Exception,
        RemoteException;
	
}
