/*
 * Local view of the same fourteen operations as NewInformationEJB, obtained from
 * NewInformationEJBLocalHome.create() by callers inside the container. Parameters and return types
 * match the remote interface, but each method declares only Exception, because a local call does
 * not go through RMI.
 */
package com.cytenia.ezoffice.information.infomanager.ejb;

import com.cytenia.ezoffice.information.infomanager.po.InformationDepartmentPO;
import com.cytenia.ezoffice.information.infomanager.po.InformationStatisticsPO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface NewInformationEJBLocal extends EJBLocalObject {

	public List getSortList(String informationTypeId)throws Exception;
	/**
	 * The raw List parameters and return values carry no element type, so callers must know which
	 * objects the implementation expects or returns.
	 */
	public void updateStatSort(List splist)throws Exception;
	public List getInformationStatisticsPOByProperty(String orderBy, String propertyName, String domainId)throws Exception;
	public Long saveInformationStat(InformationStatisticsPO po)throws Exception;
	/**
	 * When any signature here changes, make the same change in NewInformationEJB so that the local
	 * and remote views still offer the same operations.
	 */
	public Map useSqlPageMap(String fieldString,String sql,String orderBy,String dataScopeStr,Integer currentNumber,Integer pagecount)throws Exception;
	public List getDataBySQL(String sql)throws Exception;
	public List saveInformationLucene(String[] ids)throws Exception;
	public String getSidelineOrgId(String userId)throws Exception;
	public List getCommontPOList(String objectId)throws Exception;
	public List getSidelineOrgListByUserId(String userId)throws Exception;
	public List getSidelineOrgAndOrgListByUserId(String userId,String domainId)throws Exception;
	public String copeJingeDocument(String fileSource,String fileTarget)throws Exception;
	public Long saveInformationDepartmentPO(InformationDepartmentPO po)throws Exception;
	public String loadXMLByLayoutId(String id)throws Exception;
}
