package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.ezoffice.hrm.welfare.po.BonusStandardPO;
import com.cytenia.ezoffice.hrm.welfare.po.WelfareBzPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/*
 * BonusStandardEJBLocal 类描述 补贴标准
 */
public interface BonusStandardEJBLocal extends EJBLocalObject {

	/**
	 * 保存BonusStandardPO
	 * @param po
	 * @return 返回最新数据的ID
	 */
	public Long save(BonusStandardPO po) throws Exception;

	/**
	 * 获取一个BonusStandardPO实体
	 * @param id
	 * @return 返回BonusStandardPO 实体
	 */
	public BonusStandardPO load(Long id) throws Exception;

	/**
	 * 修改BonusStandardPO
	 * @param po
	 */
	public Long modify(BonusStandardPO po) throws Exception;

	/**
	 * 删除一个BonusStandardPO实体
	 * @param id
	 */
	public Boolean delete(Long id) throws Exception;
	
	/***
	 * 批量删除
	 * @param ids
	 */
	public Boolean batchDel(String ids) throws Exception;	
	
	/**
	 * 保存BonusStandardPO(添加数据或者修改已经存在的补贴明细数据)
	 * @param list
	 * @return 成功返回1，列表为空返回-1
	 */
	public Long save(List list) throws Exception;
	
	/**
	 * 获取获取补贴标准实体列表(List)
	 * @param domainId
	 * @param deptKindId
	 * @param gwjbId
	 * @return 补贴标准列表
	 */
	public List getBtbzList(Long domainId, String deptKindId, String gwjbId) throws Exception;
	
	
	//保存实体对象WelfareBzPO
	public String saveWelfareBzPO(WelfareBzPO po) throws Exception;
	//修改实体对象WelfareBzPO
	public String updateWelfareBzPO(WelfareBzPO po) throws Exception;
	//删除实体对象WelfareBzPO
	public String deleteWelfareBzPO(Long id) throws Exception;
	//获取WelfareBzPO实体列表
	public List getWelfareBzList(String userId,String typeId) throws Exception;
	//获取WelfareBzPO实体对象
	public WelfareBzPO getWelfareBzPO(Long id) throws Exception;
}
