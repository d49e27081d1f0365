package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpDutySetPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 *
 * @ClassName：PerformanceBaseSetEJB
 * @Comment: OA绩效管理 - 基础配置 接口方法
 *
 */
public interface PerformanceBaseSetEJB extends EJBObject
{
    //  1、通用考核指标库 的 业务方法 --------------------------------------------------------- BEGIN
    /**
     * 保存通用考核指标 ---对应 添加、编辑  
     *  @param voCommonIndex PerfCommIndexSetPO
     *  @return String
     *  @throws HibernateException ,RemoteException
     */ 
    public String saveCommonIndex(PerfCommIndexSetPO voCommonIndex, String gradeScaleSign, String indexIds) throws HibernateException, RemoteException;
    /**
     * 更新通用考核指标 ---------对应 编辑
     * @param voCommonIndex PerfCommIndexSetPO
     * @return String
     * @throws HibernateException
     */
    public String updateCommonIndex(PerfCommIndexSetPO voCommonIndex, String gradeScaleSign, String indexIds) throws HibernateException, RemoteException;
    /**
     * 查找所有的通用考核指标树 （树形）
     * @return List
     * @throws HibernateException, RemoteException
     */
    public List getAllCommonIndexList() throws HibernateException, RemoteException;
    /**
     * 根据id删除该通用考核指标
     * 同时需要删除该通用考核指标下的等级类型、等级普通关联；
     * 以及在该通过考核指标树下的所有节点
     * @param nodeIndexId
     * @return String
     * @throws HibernateException, RemoteException
     */
    public String deleteCommonIndex(Long nodeIndexId) throws HibernateException, RemoteException;
    /**
     * Batch counterpart of deleteCommonIndex: the ids arrive packed in one String instead of a
     * Long. This signature does not fix the separator, so callers and the implementing bean must
     * agree on it. As on every remote business method, RemoteException has to stay in the throws
     * clause.
     */
    public String batchDelCommonIndex(String idStr) throws HibernateException, RemoteException;
    /**
     * 根据分类指标id 获取分类指标数据对象
     * @param indexId
     * @return PerfCommIndexSetPO
     * @throws HibernateException
     */
    public PerfCommIndexSetPO loadPerfCommIndexSetPO(Long indexId) throws HibernateException, RemoteException;
    /**
     * 根据indexId获取其父节点，以及父节点的所有兄弟节点信息
     * @param indexId
     * @return List
     * @throws HibernateException, RemoteException
     */
    public List getFatherAndBrotherIndexList(Long indexId) throws HibernateException, RemoteException;
    /**
     * 根据indexId 该节点的所有等级类型对应
     * @param indexId
     * @return List
     * @throws HibernateException, RemoteException
     */
    public List getAllGradeTypeList(Long indexId) throws HibernateException, RemoteException;
    /**
     * 保存选择的等级类型
     * @param voGradeTypeList
     * @param indexId
     * @return String
     * @throws HibernateException, RemoteException
     */
    public String saveGradeTypeList(List voGradeTypeList, Long indexId) throws HibernateException, RemoteException;
    /**
     * 根据indexId 获取所有的等级普通关联信息
     * @param indexId
     * @return List
     * @throws HibernateException, RemoteException
     */
    public List getAllGradeNormalList(Long indexId) throws HibernateException, RemoteException;
    /**
     * 根据indexId保存等级普通关联信息
     * @param gradeNormalList
     * @param indexId
     * @return String
     */
    public String saveGradeNormalList(List gradeNormalList, Long indexId) throws HibernateException, RemoteException;
    /**
     * 删除indexId指标下的所有等级类型
     * @param indexId
     * @return String
     * @throws HibernateException, RemoteException
     */
    public String delAllGradeTypeList(Long indexId) throws HibernateException, RemoteException;
    /**
     * 删除indexId指标下的所有等级普通关联信息
     * @param indexId
     * @return String
     * @throws HibernateException, RemoteException
     */
    public String delAllGradeNormalList(Long indexId) throws HibernateException, RemoteException;   
    // 1、绩效管理基础配置 - 通用考核指标 的 业务方法 ---------------------------------------------------  END
    
    
    //   2、岗位绩效标准  的 业务方法 ---------------------------------------------------------------- BEGIN
    /**
     * 删除岗位绩效标准信息（单条）
     * @param perfDutyId
     * @return String
     * @throws HibernateException
     */
    public String deletePerfDuty(Long perfDutyId) throws HibernateException, RemoteException;
    /**
     * Batch counterpart of deletePerfDuty. The parameter is named dutyIdStr here and idStr on the
     * local interface. Only parameter types and order have to match between the two interfaces,
     * not names. The returned String is the only outcome the caller gets back.
     */
    public String batchDelPerfDuty(String dutyIdStr) throws HibernateException, RemoteException;
    /**
     * 保存岗位绩效标准
     * @param voPerfDuty PerfEmpDutySetPO
     * @return String
     * @throws HibernateException, RemoteException
     */
    public String savePerfDuty(PerfEmpDutySetPO voPerfDuty) throws HibernateException, RemoteException;
    /**
     * 编辑、更新岗位绩效标准
     * @param voPerfDuty PerfEmpDutySetPO
     * @return String
     * @throws HibernateException, RemoteException
     */
    public String updatePerfDuty(PerfEmpDutySetPO voPerfDuty) throws HibernateException, RemoteException;
    /**
     * 获取岗位绩效标准
     * @param dutyId
     * @return PerfEmpDutySetPO
     * @throws HibernateException
     */
    public PerfEmpDutySetPO loadPerfDuty(Long dutyId) throws HibernateException, RemoteException;
    /**
     * 获取数据库中所有的岗位绩效标准
     * @return List
     * @throws HibernateException, RemoteException
     */
    public List getPerfDutyList() throws HibernateException, RemoteException;
    // 2、岗位绩效标准的 业务方法 ------------------------------------------------------------------------  END
    
    // 3、绩效考核模型设置  的 业务方法 ------------------------------------------------------------------ BEGIN
    /**
     * 保存一个绩效考核模型
     * @param voAssessModelSet
     * @param gradeIndexList
     * @param examIndexList
     * @param indexWeightStr
     * @return Long
     * @throws HibernateException
     */
    public Long saveAssessModel(PerfEmpAssessModelSetPO voAssessModelSet, List gradeIndexList, List examIndexList, String indexWeightStr) throws HibernateException, RemoteException;
    /**
     * Takes the same four arguments as saveAssessModel and also returns a Long. Over a remote call
     * the model object and both lists are passed by value. Anything the bean sets on them is
     * therefore not visible to the caller afterwards, so read results from the return value or
     * load the model again.
     */
    public Long updateAssessModel(PerfEmpAssessModelSetPO voAssessModelSet, List gradeIndexList, List examIndexList, String indexWeightStr) throws HibernateException, RemoteException;
    /**
     * 获取模型设置、考核模型 页面上、等级类型指标对应类型
     * @param assessOrgKind
     * @return List
     * @throws HibernateException
     */
    public List getPerfItemList(Long assessOrgKind) throws HibernateException, RemoteException;
    /**
     * 获取模型设置、考核模型 页面上、等级普通指标对应类型
     * @param assessOrgKind
     * @return List
     * @throws HibernateException
     */
    public List getPerfItem2List(Long assessOrgKind) throws HibernateException, RemoteException;
    /**
     * 获取绩效考核模型
     * @param indexId
     * @return PerfEmpAssessModelSetPO
     * @throws HibernateException
     */
    public PerfEmpAssessModelSetPO getAssessModel(Long indexId) throws HibernateException, RemoteException;
    /**启用、停用、取消--设置模型  使用状态
     * @param pStatusFlag 状态标志
     * @param indexId
     * @return String
     */
    public String setAssessModelFormula(String pStatusFlag[], Long indexId) throws HibernateException, RemoteException;
    /**
     * 删除绩效考核模型
     * @param modelId
     * @return String
     * @throws HibernateException
     */
    public String deletePerfAssessModel(Long modelId) throws HibernateException, RemoteException;
    /**
     * assessModelId is a String here, not a Long as in deletePerfAssessModel, matching the other
     * batch methods. The local interface names it idStr. A change to any method here must be
     * repeated on PerformanceBaseSetEJBLocal, since both interfaces list the same operations.
     */
    public String batchDelPerfAssessModel(String assessModelId) throws HibernateException, RemoteException;	    
    /**
     * 复制 绩效考核模型
     * @param modelId
     * @return String
     * @throws HibernateException
     */
    public String copyAssessModel(Long modelId) throws HibernateException, RemoteException;
    /**
     * 根据部门id、岗位id 得到所有的可用模型列表
     * @param assessType
     * @param orgId
     * @param dutyId
     * @return List
     * @throws HibernateException
     */
    public List getModelListByDutyId(Long assessType, String orgId, String dutyId) throws HibernateException, RemoteException;
    /**
     * 员工自己考核时选择使用的考核模型列表
     * @return List
     * @throws HibernateException, RemoteException
     */
    public List getPerfAssessModelSelf(String loginName, String curUserId) throws HibernateException, RemoteException;
    /**
     * 根据指定的idStr、idFlag确定id类型
     * @param idStr
     * @param idFlag 等于modelId时 表示模型ID
     *               ：等于dutyId时 表示岗位ID
     * @return List
     * @throws HibernateException, RemoteException
     */
    public List getModelListByIdStr(String idStr, String idFlag) throws HibernateException, RemoteException;
    //    3、绩效考核模型设置  的 业务方法 ------------------------------------------------------------------  END
}
