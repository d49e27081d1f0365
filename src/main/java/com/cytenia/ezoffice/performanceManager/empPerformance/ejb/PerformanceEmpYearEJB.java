/*
 * Declares the remote client view of the bean that manages yearly employee assessment plans, the
 * assessments sent under a plan, the people taking part, their scores and the results. Clients get
 * it from PerformanceEmpYearEJBHome.create(), and every call can fail with RemoteException as well
 * as HibernateException. Plans are addressed by a Long plan id, assessments by an assess id, and
 * one participant's scoring by assessEmpId. It has the same methods as PerformanceEmpYearEJBLocal,
 * so a signature change has to be made in both interfaces.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.ejb;

import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessPersonReceivePO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * Because it extends EJBObject, every argument and return value here must be serializable, since
 * remote EJB calls pass them by value.
 */
public interface PerformanceEmpYearEJB extends EJBObject
{
    /*该方法用于保存员工考核方案  计划*/
    public String saveEmpYearAssessPlan(PerfEmpYearAssessPlanPO assessPlanPO)throws HibernateException,RemoteException;

    /*更新员工的考核方案*/
    public String updateEmpYearAssessPlan(PerfEmpYearAssessPlanPO assessPlanPO)throws HibernateException,RemoteException;

    /**
     * The year is passed as a String here and in getEmpYearAssessPlanList, while plans themselves
     * are keyed by Long ids.
     */
    public List getEmpYearAssessPlanListByYear(String assessYear ) throws HibernateException,RemoteException;

    public String deleteEmpYearAssessPlan(Long planId)throws HibernateException,RemoteException;

    /*批量删除考核方案计划*/
    public String batchDelEmpYearAssessPlan(String planIds)throws HibernateException,RemoteException;

    public PerfEmpYearAssessPlanPO loadEmpYearAssessPlanPO(Long planId) throws HibernateException,RemoteException;

    /*发布考核方案*/
    public String publishEmpYearAssessPlan(Long planId)throws HibernateException,RemoteException;

    /*拷贝考考核方案*/
    public String copyEmpYearAssessPlan(Long originPlanId,Long ownerId,String assessYear,Long userId,String userName)throws HibernateException,RemoteException;

    /*撤回考核方案*/
    public String recoverEmpYearAssessPlan(Long planId)throws HibernateException,RemoteException;

    /**
     * userId is a String here but a Long in getSendAssessList, so callers convert the same user id
     * differently for the two lookups.
     */
    public List getEmpYearAssessPlanList(String userId,String assessYear)throws HibernateException,RemoteException;

    public PerfEmpYearAssessPO loadEmpYearAssessPO(Long assessId)throws HibernateException,RemoteException;

    /*调整开始结束时间*/
    public String adjustEmpYearAssessPO(PerfEmpYearAssessPO assessPO) throws HibernateException,RemoteException;

    /**
     * All three ids arrive as Strings, unlike the Long ids of the nearby methods. The local view
     * names the third parameter operateDate, and arguments bind by position only.
     */
    public String notifyEmpYearAssessPO(String empIds,String assessId,String yearPlanId) throws HibernateException,RemoteException;

    public String recoverNotify(String notifyId) throws HibernateException,RemoteException;

    /*获取已发布的考核*/
    public List getAssessListByPlanId(Long planId)throws HibernateException,RemoteException;

    /*发布新的考核*/
    public String publishNewAssess(Long assessId)throws HibernateException,RemoteException;

    /*获取已考核的人员*/
    public String getHasAssessPerson(Long assessId)throws HibernateException,RemoteException;

    /**
     * Counterpart of getHasAssessPerson for the same assessId. Both return one String rather than
     * a list.
     */
    public String getHasNotAssessPerson(Long assessId)throws HibernateException,RemoteException;

    public List getPerfAssessModelList(Long planId)throws HibernateException,RemoteException;

    /**
     * getBaseList and getInfoList take a parameter named planId here and assessId in the local
     * view. The same positional value reaches the bean either way.
     */
    public List getBaseList(Long planId) throws HibernateException,RemoteException;

    public List getInfoList(Long planId) throws HibernateException,RemoteException;

    /*保存配置考核表信息*/
    public String saveAssessModelList(PerfEmpYearAssessListPO listPO, List baseList, List infoList,String orgId,String oId, String operateDate)throws HibernateException,RemoteException;

    public PerfEmpYearAssessListPO loadEmpModelListPO(Long listId) throws HibernateException,RemoteException;

    public List getSendAssessList(Long userId,Long planId)throws HibernateException,RemoteException;

    /**
     * The raw List gives no element type. Its name here is assessNotifyList, while the update
     * variant below takes assessPersonList.
     */
    public String saveNewAssessAndAssessPerson(PerfEmpSendAssessPO sendAssessPO, List assessNotifyList) throws HibernateException,RemoteException;

    public String updateNewAssessAndAssessPerson(PerfEmpSendAssessPO sendAssessPO, List assessPersonList) throws HibernateException,RemoteException;

    public String updateNewAssessDate(PerfEmpSendAssessPO sendAssessPO) throws HibernateException,RemoteException;

    public PerfEmpSendAssessPO loadEmpSendAssessPO(Long sendAssessId)throws HibernateException,RemoteException;

    public String deleteSendAssess(Long assessId)throws HibernateException,RemoteException;

    public String recoverAssess(Long assessId)throws HibernateException,RemoteException;

    public List getAssessPersonList(Long assessId) throws HibernateException,RemoteException;

    public String createAssessEmpAndScore(Long assessId) throws HibernateException,RemoteException;

    public List getAssessEmpList(Long assessId)throws HibernateException,RemoteException;

    public PerfEmpAssessPersonReceivePO loadPerfEmpReceivePO(Long empAssessId) throws HibernateException,RemoteException;

    public List getAssessScoreList(Long assessEmpId)throws HibernateException,RemoteException;

    public List getAssessScore2List(Long assessEmpId)throws HibernateException,RemoteException;

    public PerfEmpAssessEmpPO loadPerfAssessEmpPO(Long assessEmpId) throws HibernateException,RemoteException;

    /**
     * Takes two raw score lists and a Long score level. updateEmpAssessScore below takes only the
     * participant and level ids, with no lists.
     */
    public String updateAssessEmpAndScore(Long assessEmpId, List empScoreList, List empScoreItemList,Long scoreLevel) throws HibernateException,RemoteException;

    public String updateEmpAssessScore(Long assessEmpId,Long scoreLevelId)throws HibernateException,RemoteException;

    /**
     * assessId is a String here, although the other assessment lookups take a Long.
     */
    public List getEmpAssessResultByAssessId(String assessId)throws HibernateException,RemoteException;

    /**
     * This method and checkYearPlanHasPublishAssessEmp are both keyed by a parameter named
     * protagonistId and return raw Lists.
     */
    public List getModelListByPlanId(Long protagonistId)throws HibernateException,RemoteException;

    //查询是否有已发布的员工考核
    public List checkYearPlanHasPublishAssessEmp(Long protagonistId)throws HibernateException,RemoteException;

    /**
     * rptId is a String key. The element type of the returned list is not fixed by this signature.
     */
    public List getRptInitFieldList(String rptId)throws HibernateException,RemoteException;

}
