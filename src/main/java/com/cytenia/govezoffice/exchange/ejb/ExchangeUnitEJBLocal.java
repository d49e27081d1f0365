/*
 * Local component interface with the same fifteen methods as ExchangeUnitEJB, declaring only
 * Exception because local calls skip RMI. It takes and returns ExchangeUnitPO and
 * ExchangeUnitGroupPO objects, passes ids, filters and sort settings as strings, and returns Long,
 * Boolean, Integer or untyped List results.
 */
package com.cytenia.govezoffice.exchange.ejb;

import com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/** 
 * <p>Title: 交换单位管理</p>
 * 
 *
 * <p>Description: 交换单位EJBLocalObject接口</p> 
 *
 */
public interface ExchangeUnitEJBLocal extends EJBLocalObject {
	public Long save(ExchangeUnitPO po) throws Exception;
	public Boolean delBatch(String ids)  throws Exception;
	public ExchangeUnitPO load(String id)  throws Exception;
	public Long update(ExchangeUnitPO po) throws Exception;
	public List getExchangeUnits()  throws Exception;
	public List getExchangeUnitsByParameter(String condition,String value,String columnname)  throws Exception;
	public Long saveAndSort(ExchangeUnitPO epo,String sortstr,String max)  throws Exception;
	public Long updateAndSort(ExchangeUnitPO epo,String sortstr,String max) throws Exception;
	public List getExchangeUnitsByStr(String str) throws Exception;
	public Integer getMaxLevelByStr(String str) throws Exception;
	public List getSortUnit(String sortunitstr) throws Exception;
	public ExchangeUnitGroupPO loadExchangeUnitGroupPO(String id)  throws Exception;
	public Long saveOrUpdateUnitGroup(ExchangeUnitGroupPO po,String ids)  throws Exception;
	public List getExchangeUnitGroup(String where)  throws Exception;
	public Boolean delUnitGroupList(String ids)  throws Exception;
}
