package com.cytenia.ezoffice.workmanager.persononduty.ejb;

import com.cytenia.ezoffice.workmanager.persononduty.po.OaUserstateSetPO;
import com.cytenia.ezoffice.workmanager.persononduty.po.PersonondutyPO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

/**
 * 个人值班－人员值班、人员状态设置
 */

public interface PersonondutyEJBLocal extends EJBLocalObject {
	
	/**
	 * 取消值班信息
	 * @param personondutyList 值班Po对象集合
	 * @return
	 * @throws HibernateException
	 */
	public Boolean save(List personondutyList) throws HibernateException;
	
	/**
	 * 查询值班信息
	 * @param dutyDate 值班时间
	 * @param dutyType 值班类型
	 * @param beginDate 开始时间
	 * @param endDate 结束时间
	 * @return
	 * @throws HibernateException
	 */
	public List getPersonondutyList(String dutyDate, Long dutyType,String beginDate,String endDate) throws HibernateException;
	
	/**
	 * 指定机构及兼职机构员工信息
	 * @param userId 登录人Id
	 * @param orgId 指定机构Id
	 * @param deptId 指定部门Id
	 * @param pageIndex 页码
	 * @param pageSize 页面容量
	 * @return
	 * @throws HibernateException
	 */
	public Map getEmployeeList(Long userId, Long orgId, Long deptId, Integer pageIndex, Integer pageSize) throws HibernateException;

	/**
	 * 查询人员状态设置条目
	 * @param orgId 所属机构
	 * @return
	 * @throws HibernateException
	 */
	public List getUserStateSetList(String orgId) throws HibernateException;
	
	/**
	 * 新增/修改人员状态设置
	 * @param oaUserstateSet 人员状态设置实体
	 * @return
	 * @throws HibernateException
	 */
	public String saveStateSet(OaUserstateSetPO oaUserstateSet) throws HibernateException;
	
	/**
	 * 根据Id查询人员状态设置实体
	 * @param Id 记录Id
	 * @return
	 * @throws HibernateException
	 */
	public OaUserstateSetPO getStateSetById(String Id) throws HibernateException;
	
	/**
	 * 根据Id删除人员状态设置
	 * @param idStr 记录Id集合
	 * @param splitStr 分隔符
	 * @return
	 * @throws HibernateException
	 */
	public String deleteStateSetByIdStr(String idStr, String splitStr) throws HibernateException;
	
	/**
	 * 修改人员状态设置信息
	 * @param idStr 修改人员设置的Id集合，以","分隔
	 * @param oaUserstateSet 人员状态设置实体
	 * @return
	 * @throws HibernateException
	 */
	public String updateStateSet(String idStr, OaUserstateSetPO oaUserstateSet) throws HibernateException;
	
	/**
	 * 查询或统计员工状态信息 
	 * 注：参数orgListId和deptManageList 不为空的情况下，将直接作为查询条件，不需要进行查询设置
	 * @param orgListId 查询人员状态设置的机构列表Id列表
	 * @param deptManageList 查询人员状态设置的部门机构列表
	 * @param beginDate 开始时间
	 * @param endDate 结束时间
	 * @param isStatistic 是否统计（true:统计,false:查询）
	 * @return
	 */
	public Map getUserStateStatList(List orgListId, List deptManageList, String beginDate, String endDate, String isStatistic) throws HibernateException;
	
	/**
	 * 根据所属机构Id查询机构负责人Id，返回机构负责人Id的字符串
	 * @param orgId 机构ID
	 * @return
	 * @throws HibernateException
	 */
	public String getOrgManagerByOrgId(String orgId) throws HibernateException;
	
	/**
	 * 保存用户本身的状态设置信息
	 * @param oaUserstateSet
	 * @return
	 * @throws HibernateException
	 */
	public String saveUserStateSet(OaUserstateSetPO oaUserstateSet) throws HibernateException;
	
	/**
	 * 根据Id加载用户状态设置信息
	 * @param Id
	 * @return
	 * @throws HibernateException
	 */
	public OaUserstateSetPO loadUserStateSet(Long Id) throws HibernateException;
	
	/**
	 * 更新用户状态设置
	 * @param oaUserstateSet
	 * @return
	 * @throws HibernateException
	 */
	public String updateUserStateSet(OaUserstateSetPO oaUserstateSet) throws HibernateException;
	
	/**
	 * 删除用户状态设置信息
	 * @param Id
	 * @return
	 * @throws HibernateException
	 */
	public String deleteUserStateSet(Long Id) throws HibernateException;
	
	/**
	 * 批量删除用户设置信息
	 * @param Ids
	 * @return
	 * @throws HibernateException
	 */
	public String batchDeleteUserStateSet(String Ids) throws HibernateException;
	
	/**
	 * 保存值班信息 
	 * @param oaPersondutyInfo
	 * @return
	 */
	public String saveOnduty(PersonondutyPO oaPersondutyInfo)throws HibernateException;
	
}
