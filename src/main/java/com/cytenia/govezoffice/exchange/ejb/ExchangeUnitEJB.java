/*
 * Remote component interface for exchange units (ExchangeUnitPO) and unit groups
 * (ExchangeUnitGroupPO). Ids, filters and sort settings are passed as strings. Methods that save
 * or update return a Long, deletes return a Boolean, and queries return an untyped List. Every
 * method declares RemoteException alongside Exception, as the remote EJB view requires.
 */
package com.cytenia.govezoffice.exchange.ejb;

import com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/** 
 * <p>Title: 交换单位管理</p>
 * 
 *
 * <p>Description: 交换单位EJBObject接口</p> 
 *
 */
public interface ExchangeUnitEJB extends EJBObject{
	public Long save(ExchangeUnitPO po) throws Exception,java.rmi.RemoteException;
	public Boolean delBatch(String ids)  throws Exception,java.rmi.RemoteException;
	public ExchangeUnitPO load(String id)  throws Exception,java.rmi.RemoteException;
	public Long update(ExchangeUnitPO po) throws Exception,java.rmi.RemoteException;
	public List getExchangeUnits()  throws Exception,java.rmi.RemoteException;
	public List getExchangeUnitsByParameter(String condition,String value,String columnname)  throws Exception,java.rmi.RemoteException;
	/**
	 * saveAndSort and updateAndSort take the unit together with sortstr and max strings and return
	 * a Long.
	 */
	public Long saveAndSort(ExchangeUnitPO epo,String sortstr,String max)  throws Exception,java.rmi.RemoteException;
	public Long updateAndSort(ExchangeUnitPO epo,String sortstr,String max) throws Exception, RemoteException;
	public List getExchangeUnitsByStr(String str) throws Exception, RemoteException;
	public Integer getMaxLevelByStr(String str) throws Exception, RemoteException;
	public List getSortUnit(String sortunitstr) throws Exception, RemoteException;
	public ExchangeUnitGroupPO loadExchangeUnitGroupPO(String id)  throws Exception,java.rmi.RemoteException;
	/**
	 * Takes the group together with an ids string and returns a Long.
	 */
	public Long saveOrUpdateUnitGroup(ExchangeUnitGroupPO po,String ids)  throws Exception,java.rmi.RemoteException;
	public List getExchangeUnitGroup(String where)  throws Exception,java.rmi.RemoteException;
	public Boolean delUnitGroupList(String ids)  throws Exception,java.rmi.RemoteException;
}
