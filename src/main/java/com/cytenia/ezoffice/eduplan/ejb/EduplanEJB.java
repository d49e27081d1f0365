package com.cytenia.ezoffice.eduplan.ejb;

import com.cytenia.ezoffice.eduplan.po.EduPlanPO;
import com.cytenia.ezoffice.eduplan.po.EduPlanXCRPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * 
 * 教育宣传版块
 */
public interface EduplanEJB extends EJBObject{

	/** 记录解锁
	 * @param tableName 
	 * @param recordID
	 * @throws Exception
	 */
	public void unlockRecord(String tableName, String recordID, String userid)throws Exception, RemoteException;

	/** 记录锁定状态检查
	 * @param tableName
	 * @param recordID
	 * @return
	 * @throws Exception
	 */
	public boolean findlockRecord(String tableName, String recordID)throws Exception, RemoteException;	

	/** 记录加锁
	 * @param tableName
	 * @param recordID
	 * @param userid
	 * @throws Exception
	 */
	public void lockRecord(String tableName, String recordID, String userid)throws Exception, RemoteException;	

	/** 查找本周教育计划统计
	 * @param userID
	 * @return
	 */
	public List findEduPlanStatWeek(String userID)  throws RemoteException, RemoteException;


	/**查找本月教育计划统计
	 * @param userID
	 * @return
	 */
	public List findEduPlanStatMonth(String userID)  throws RemoteException, RemoteException ;

	/** 保存教育计划
	 * @param edp
	 */
	public Long saveMainTable(EduPlanPO edp) throws RemoteException, RemoteException;

	/** 查找教育计划
	 * @param formId
	 * @return
	 */
	Object findMainTableById(Long formId) throws RemoteException, RemoteException;

	/** 查找创建列表
	 * @param typeId
	 * @return List
	 */
	public Object findList(Long typeId) throws RemoteException, RemoteException;

	/** 查找本周教育计划立项
	 * @param deptId
	 * @return
	 */
	public List findEduPlanWeekEstablish(String deptId) throws RemoteException, RemoteException;


	/**查找本月教育计划立项
	 * @param deptId
	 * @return
	 */
	public List findEduPlanMonthEstablish(String deptId) throws RemoteException, RemoteException;


	/** 删除对象
	 * @param object
	 */
	public void deleteObject(Object object)throws RemoteException;

	/** 更新教育计划
	 * @param edp
	 * @return
	 */
	public boolean updateMainTable(EduPlanPO edp) throws RemoteException;

	/** 保存协从人员
	 * @param eduplanxcr
	 */
	public Long saveXCR(EduPlanXCRPO eduplanxcr) throws RemoteException;

	/** 查找协从人员
	 * @param formId
	 * @return
	 */
	public List findXCR(String formId) throws RemoteException;

	/** 删除协从人员
	 * @param workerId
	 */
	public void delXCR(String workerId) throws RemoteException;

	/** 保存月底计划
	 * @param edp
	 * @param type2
	 * @param typename
	 * @param branch2
	 * @param brachname
	 * @param visituser
	 * @param visitusername
	 * @param hidworker
	 * @param hidworkername
	 * @param place
	 * @param planDate
	 * @param remark
	 * @return
	 */
	public Long saveMonthEduPlan(EduPlanPO edp, String[] type2, String[] typename, String[] branch2, String[] brachname, String[] visituser, String[] visitusername,String[] hidworker,String[] hidworkername, String[] place, String[] planDate, String remark)
	throws HibernateException,RemoteException;

	/** 更新月底计划
	 * @param edp
	 * @param type2
	 * @param typename
	 * @param branch2
	 * @param brachname
	 * @param visituser
	 * @param visitusername
	 * @param hidworker
	 * @param hidworkername
	 * @param place
	 * @param planDate
	 * @param remark
	 * @return
	 */
	public Long updateMonthEduPlan(EduPlanPO edp, String[] type2, String[] typename, String[] branch2, String[] brachname, String[] visituser, String[] visitusername,String[] hidworker,String[] hidworkername, String[] place, String[] planDate, String remark)
	throws HibernateException,RemoteException;

	/**审批完成月底教育计划
	 * @param formId
	 * @return
	 */
	public Long completeMonthEduPlan(String formId)throws HibernateException,RemoteException;

	/**审批驳回月底教育计划
	 * @param formId
	 * @return
	 */
	public Long untreadMonthEduPlan(String formId)throws HibernateException,RemoteException;

	/** 保存周末计划
	 * @param edp
	 * @param taskContent
	 * @param visituser
	 * @param visitusername
	 * @param hidworker
	 * @param hidworkername
	 * @param taskdate
	 * @param taskPlace
	 * @param taskRemark
	 * @param remark
	 * @return
	 */
	public Long saveWeekEduPlan(EduPlanPO edp, String[] taskContent, String[] visituser, String[] visitusername,String[] hidworker,String[] hidworkername, String[] taskdate, String[] taskPlace, String[] taskRemark, String remark)
	throws HibernateException,RemoteException;

	/** 更新周末计划
	 * @param edp
	 * @param taskContent
	 * @param visituser
	 * @param visitusername
	 * @param hidworker
	 * @param hidworkername
	 * @param taskdate
	 * @param taskPlace
	 * @param taskRemark
	 * @param remark
	 * @return
	 */
	public Long updateWeekEduPlan(EduPlanPO edp, String[] taskContent, String[] visituser, String[] visitusername,String[] hidworker,String[] hidworkername, String[] taskdate, String[] taskPlace, String[] taskRemark, String remark)
	throws HibernateException,RemoteException;

	/**审批完成周末教育计划
	 * @param formId
	 * @return
	 */
	public Long completeWeekEduPlan(String formId)throws HibernateException,RemoteException;

	/**审批驳回周末教育计划
	 * @param formId
	 * @return
	 */
	public Long untreadWeekEduPlan(String formId)throws HibernateException,RemoteException;

}
