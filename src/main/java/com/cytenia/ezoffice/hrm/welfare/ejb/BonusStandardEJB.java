package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.ezoffice.hrm.welfare.po.BonusStandardPO;
import com.cytenia.ezoffice.hrm.welfare.po.WelfareBzPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/*
 * BonusStandardEJB 类描述 补贴标准
 */
public interface BonusStandardEJB extends EJBObject {

	/**
	 * 保存BonusStandardPO
	 * @param po
	 * @return 返回最新数据的ID
	 */
	public Long save(BonusStandardPO po) throws Exception,RemoteException;

	/**
	 * 获取一个BonusStandardPO实体
	 * @param id
	 * @return 返回BonusStandardPO 实体
	 */
	public BonusStandardPO load(Long id) throws Exception, RemoteException;

	/**
	 * 修改BonusStandardPO
	 * @param po
	 */
	public Long modify(BonusStandardPO po) throws Exception, RemoteException;

	/**
	 * 删除一个BonusStandardPO实体
	 * @param id
	 */
	public Boolean delete(Long id) throws Exception, RemoteException;
	
	/***
	 * 批量删除
	 * @param ids
	 */
	public Boolean batchDel(String ids) throws Exception, RemoteException;
	
	/**
	 * 保存BonusStandardPO(添加数据或者修改已经存在的补贴明细数据)
	 * @param list
	 * @return 成功返回1，列表为空返回-1
	 */
	public Long save(List list) throws Exception, RemoteException;
	
	/**
	 * 获取获取补贴标准实体列表(List)
	 * @param domainId
	 * @param deptKindId
	 * @param gwjbId
	 * @return 补贴标准列表
	 */
	public List getBtbzList(Long domainId, String deptKindId, String gwjbId) throws Exception, RemoteException;
	
	/**
	 * 保存WelfareBzPO
	 * @param po
	 * @return 返回最新数据的ID
	 */
	public String saveWelfareBzPO(WelfareBzPO po) throws Exception,RemoteException;
	/**
	 * 修改WelfareBzPO实体
	 * @param po
	 * @return 修改实体成功，返回实体ID
	 */
	public String updateWelfareBzPO(WelfareBzPO po) throws Exception,RemoteException;
	/**
	 * 删除WelfareBzPO实体
	 * @param id
	 * @return 删除实体成功，返回"1"
	 */
	public String deleteWelfareBzPO(Long id) throws Exception,RemoteException;
	
	//获取WelfareBzPO实体列表
	public List getWelfareBzList(String userId,String typeId) throws Exception,RemoteException ;
	/**
	 * 获取WelfareBzPO实体对象
	 * @param id
	 * @return WelfareBzPO实体对象
	 */
	public WelfareBzPO getWelfareBzPO(Long id) throws Exception,RemoteException ;
}
