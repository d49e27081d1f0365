package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.ezoffice.hrm.welfare.po.PayBasePO;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

/*
 * PayBaseEJB 类描述 缴费基数
 */
public interface PayBaseEJB extends EJBObject{
	/**
	 * 保存PayBasePO
	 * @param po
	 * @return 返回最新数据的ID
	 */
	public Long save(PayBasePO po) throws Exception,RemoteException;
	
	/**
	 * 获取一个PayBasePO实体
	 * @param id
	 * @return 返回PayBasePO 实体
	 */
	public PayBasePO load(Long id) throws Exception, RemoteException;
	
	/**
	 * 修改PayBasePO
	 * @param po
	 */
	public Long modify(PayBasePO po) throws Exception, RemoteException;
	
	/**
	 * 删除一个PayBasePO实体
	 * @param id
	 */
	public Boolean delete(Long id) throws Exception, RemoteException;
	
	/***
	 * 批量删除
	 * @param ids
	 */
	public Boolean batchDel(String ids) throws Exception, RemoteException;
	
	/**
	 * 获取某一个人、某一类型缴费基数的最新数据（符合生效日期）
	 * @param userId String empId
	 * @param domainId String domainId
	 * @param payItemCode String RatioSettingPO的code值
	 * @param yyyyMM String yyyyMM
	 * @return String 返回最新的payBase
	 */
	public String getPayBaseByUserId(String userId,String domainId,String payItemCode,String yyyyMM) throws Exception, RemoteException;
	
	/**
	 * 获取某一批人（userId与orgId一一对应）最新（符合生效日期）的payBase值
	 * @param userIds String[] empId
	 * @param orgIds String[] orgId
	 * @param domainId String domainId
	 * @param yyyyMM String yyyyMM
	 * @return Map{key=oldBase/newBase,value=Map{key=userId_orgId,value=Map{key=RatioSettingPO的code值,value=payBase值}}}
	 */
	public Map getPayBaseByUserIdsAndOrgIds(String[] userIds, String[] orgIds, String domainId, String yyyyMM) throws Exception, RemoteException;
	
}
