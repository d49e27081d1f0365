/*
 * Declares the in-process client view of the same yearly employee assessment bean, with the same
 * methods as PerformanceEmpYearEJB but without RemoteException. Callers inside the application get
 * it from PerformanceEmpYearEJBLocalHome.create(). Local EJB calls pass objects by reference, so a
 * PO or List handed in or returned is shared with the bean rather than copied. A change made to a
 * loaded PO by the caller is therefore visible to the bean without a further call.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.ejb;

import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessPersonReceivePO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

/**
 * Extending EJBLocalObject means no method declares RemoteException. HibernateException is the
 * only checked failure a caller must handle.
 */
public interface PerformanceEmpYearEJBLocal  extends EJBLocalObject
{
    /*该方法用于保存员工考核方案  计划*/
    public String saveEmpYearAssessPlan(PerfEmpYearAssessPlanPO assessPlanPO)throws HibernateException;

    /*更新员工的考核方案*/
    public String updateEmpYearAssessPlan(PerfEmpYearAssessPlanPO assessPlanPO)throws HibernateException;

    /**
     * Takes the year as a String, matching the remote view.
     */
    public List getEmpYearAssessPlanListByYear(String assessYear ) throws HibernateException;

    public String deleteEmpYearAssessPlan(Long planId)throws HibernateException;

    /*批量删除考核方案计划*/
    public String batchDelEmpYearAssessPlan(String planIds)throws HibernateException;

    /**
     * Returns the plan PO for one Long id. Under local call semantics, the caller and the bean
     * hold the same object.
     */
    public PerfEmpYearAssessPlanPO loadEmpYearAssessPlanPO(Long planId) throws HibernateException;

    /*发布考核方案*/
    public String publishEmpYearAssessPlan(Long planId)throws HibernateException;

    /*拷贝考考核方案*/
    public String copyEmpYearAssessPlan(Long originPlanId,Long ownerId,String assessYear,Long userId,String userName)throws HibernateException;

    /*撤回考核方案*/
    public String recoverEmpYearAssessPlan(Long planId)throws HibernateException;

    /**
     * userId is a String here but a Long in getSendAssessList.
     */
    public List getEmpYearAssessPlanList(String userId,String assessYear)throws HibernateException;

    /*员工年度考核调整*/
    public PerfEmpYearAssessPO loadEmpYearAssessPO(Long assessId)throws HibernateException;

    /**
     * Takes a whole PerfEmpYearAssessPO, of the same type that loadEmpYearAssessPO returns for an
     * assess id.
     */
    public String adjustEmpYearAssessPO( PerfEmpYearAssessPO assessPO ) throws HibernateException;

    /*给员工年度考核加分*/
    public String notifyEmpYearAssessPO( String empIds,String assessId,String operateDate ) throws HibernateException;

    /**
     * The notify id is passed as a String, like the ids given to notifyEmpYearAssessPO.
     */
    public String recoverNotify( String notifyId ) throws HibernateException;

    /*发布新的考核*/
    public List getAssessListByPlanId(Long planId)throws HibernateException;

    public String publishNewAssess( Long assessId ) throws HibernateException;

    /**
     * Returns one String for the assessment, and getHasNotAssessPerson returns the matching String
     * for the same assessId.
     */
    public String getHasAssessPerson( Long assessId ) throws HibernateException;

    public String getHasNotAssessPerson( Long assessId ) throws HibernateException;

    /*配置考核表*/
    public List getPerfAssessModelList(Long yearPlanId) throws HibernateException;

    /**
     * Named assessId here but planId in the remote view. The same positional argument reaches the
     * bean.
     */
    public List getBaseList(Long assessId) throws HibernateException;

    public List getInfoList(Long assessId) throws HibernateException;

    /**
     * baseList and infoList share their names with the results of getBaseList and getInfoList.
     * orgId, oId and operateDate are all Strings.
     */
    public String saveAssessModelList(PerfEmpYearAssessListPO listPO, List baseList, List infoList,String orgId,String oId, String operateDate) throws HibernateException;

    /*配置考核表*/
    public PerfEmpYearAssessListPO loadEmpModelListPO(Long listId) throws HibernateException;

    /*考核管理*/
    public List getSendAssessList(Long userId, Long planId)throws HibernateException;

    /**
     * The second list is named assessNotifyList here, while updateNewAssessAndAssessPerson takes
     * assessPersonList. Neither raw List fixes its element type.
     */
    public String saveNewAssessAndAssessPerson( PerfEmpSendAssessPO sendAssessPO, List assessNotifyList) throws HibernateException;

    public String updateNewAssessAndAssessPerson( PerfEmpSendAssessPO sendAssessPO, List assessPersonList) throws HibernateException;

    /**
     * Takes only the send-assess PO, with no participant list, unlike the two methods above.
     */
    public String updateNewAssessDate( PerfEmpSendAssessPO sendAssessPO) throws HibernateException;

    public PerfEmpSendAssessPO loadEmpSendAssessPO(Long sendAssessId)throws HibernateException;

    public String deleteSendAssess(Long assessId)throws HibernateException;

    public String recoverAssess(Long assessId)throws HibernateException;

    /**
     * Keyed by the Long assessId, the same key used by createAssessEmpAndScore and
     * getAssessEmpList.
     */
    public List getAssessPersonList(Long assessId) throws HibernateException;

    public String createAssessEmpAndScore(Long assessId) throws HibernateException;

    /*员工自评信息*/
    public List getAssessEmpList(Long assessId)throws HibernateException;

    public PerfEmpAssessPersonReceivePO loadPerfEmpReceivePO(Long empAssessId) throws HibernateException;

    /*该方法查询由绩效分解产生的考核参与人员的工作任务项的列表*/
    public List getAssessScoreList(Long assessEmpId)throws HibernateException;

    /**
     * Takes the same assessEmpId as getAssessScoreList and returns a separate raw List.
     */
    public List getAssessScore2List(Long assessEmpId)throws HibernateException;

    /*该方法用于查询某个考核参与人员的基本信息*/
    public PerfEmpAssessEmpPO loadPerfAssessEmpPO(Long assessEmpId) throws HibernateException;

    /*员工自评*/
    public String updateAssessEmpAndScore(Long assessEmpId, List empScoreList, List empScoreItemList,Long scoreLevel) throws HibernateException;

    /*该方法更新用户考核得分*/
    public String updateEmpAssessScore(Long assessEmpId,Long scoreLevelId)throws HibernateException;

    /*该方法查询某次考核的考核结果*/
    public List getEmpAssessResultByAssessId(String assessId)throws HibernateException;

    /*该方法查询某个年度考核的考核表配置是存在问题  考核计划必须有建立考核表*/
    public List getModelListByPlanId(Long protagonistId)throws HibernateException;

    //查询是否有已发布的员工考核
    public List checkYearPlanHasPublishAssessEmp(Long protagonistId)throws HibernateException;

    /**
     * rptId is a String key, as in the remote view.
     */
    public List getRptInitFieldList(String rptId)throws HibernateException;
}
