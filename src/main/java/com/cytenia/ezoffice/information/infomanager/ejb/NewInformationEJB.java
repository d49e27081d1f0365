/*
 * Remote EJB interface that declares the information module's operations for clients outside the
 * container. A client gets it from NewInformationEJBHome.create(). Every method declares both
 * Exception and RemoteException, so callers must handle failures of the remote call as well as
 * errors from the operation. It offers the same fourteen operations as NewInformationEJBLocal.
 */
package com.cytenia.ezoffice.information.infomanager.ejb;

import com.cytenia.ezoffice.information.infomanager.po.InformationDepartmentPO;
import com.cytenia.ezoffice.information.infomanager.po.InformationStatisticsPO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public interface NewInformationEJB extends EJBObject{

	public List getSortList(String informationTypeId)throws Exception,RemoteException;
	public void updateStatSort(List splist)throws Exception,RemoteException;
	public List getInformationStatisticsPOByProperty(String orderBy, String propertyName, String domainId)throws Exception,RemoteException;
	public Long saveInformationStat(InformationStatisticsPO po)throws Exception,RemoteException;
	/**
	 * Paged query: takes a field list, the SQL, its ordering, a data-scope string and two Integer
	 * paging values, and returns a Map rather than the List the other query methods return.
	 */
	public Map useSqlPageMap(String fieldString,String sql,String orderBy,String dataScopeStr,Integer currentNumber,Integer pagecount)throws Exception,RemoteException;
	public List getDataBySQL(String sql)throws Exception,RemoteException;
	/**
	 * The input is an array of ids, and a List is returned.
	 */
	public List saveInformationLucene(String[] ids)throws Exception,RemoteException;
	public String getSidelineOrgId(String userId)throws Exception,RemoteException;
	public List getCommontPOList(String objectId)throws Exception,RemoteException;
	public List getSidelineOrgListByUserId(String userId)throws Exception,RemoteException;
	public List getSidelineOrgAndOrgListByUserId(String userId,String domainId)throws Exception,RemoteException;
	/**
	 * The two String arguments are a source and a target, and the call returns a String.
	 */
	public String copeJingeDocument(String fileSource,String fileTarget)throws Exception,RemoteException;
	public Long saveInformationDepartmentPO(InformationDepartmentPO po)throws Exception,RemoteException;
	/**
	 * 获取布局信息
	 * @param id
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public String loadXMLByLayoutId(String id)throws Exception,RemoteException;
}
