package com.cytenia.ezoffice.eduplan.ejb;

import com.cytenia.ezoffice.eduplan.po.EduPlanTypePO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * 
 * 教育宣传LOCAL版块
 */
public interface EduplanTypeEJBLocal extends EJBLocalObject{

	/** 查找教育计划宣传类别
	 * @return
	 */
	public List findEduPlanWorkType(String name);

	/** 保存教育宣传类别
	 * @param epwPO
	 * @return
	 */
	public void saveEduPlanWorkType(EduPlanTypePO epwPO);

	/** 删除宣传类别
	 * @param TypeId
	 */
	public void delEduPlanWorkType(String[] TypeId);

	/** 查找宣传分支
	 * @return
	 */
	public List findEduPlanBranch(String name);

	/** 保存宣传分支
	 * @param epbPO
	 * @return
	 */
	public void saveEduPlanBranch(EduPlanTypePO epbPO);

	/** 删除宣传分支
	 * @param id
	 */
	public void delEduPlanBranch(String[] id);

	/** 查找宣传用户
	 * @return
	 */
	public List findEduPlanVisitUser(String name);

	/** 保存宣传用户
	 * @param epvuPO
	 * @return
	 */
	public void saveEduPlanVisitUser(EduPlanTypePO epvuPO);

	/** 删除网点宣传用户
	 * @param id
	 */
	public void delEduPlanVisitUser(String[] id);

	/** 查找所有网点信息
	 * @return
	 */
	public List findOrg(String id);

	/** 查找教育宣传类别是否存在
	 * @param name
	 * @return
	 */
	public String findRep5(String name);

	/** 查找教育宣传分支是否存在
	 * @param name
	 * @return
	 */
	public String findRep6(String name);

	/**查找教育宣传用户是否存在
	 * @param name
	 * @return
	 */
	public String findRep7(String name);	
}
