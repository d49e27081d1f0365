package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpDutySetPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 *
 * @ClassName：PerformanceBaseSetEJBLocal
 * @Comment: OA绩效管理 - 基础配置 接口方法
 *
 */
public interface PerformanceBaseSetEJBLocal extends EJBLocalObject
{
    //  1、通用考核指标库 的 业务方法 --------------------------------------------------------- BEGIN
    /**
     * 保存通用考核指标 ---对应 添加、编辑  
     *  @param voCommonIndex PerfCommIndexSetPO
     *  @return String
     *  @throws Exception
     */ 
    public String saveCommonIndex(PerfCommIndexSetPO voCommonIndex,String gradeScaleSign,String indexIds) throws Exception;
    /**
     * 更新通用考核指标 ---------对应 编辑
     * @param voCommonIndex PerfCommIndexSetPO
     * @return String
     * @throws Exception
     */
    public String updateCommonIndex(PerfCommIndexSetPO voCommonIndex,String gradeScaleSign,String indexIds) throws Exception;
    /**
     * 查找所有的通用考核指标树 （树形）
     * @return List
     * @throws Exception
     */
    public List getAllCommonIndexList() throws Exception;
    /**
     * 根据id删除该通用考核指标
     * 同时需要删除该通用考核指标下的等级类型、等级普通关联；
     * 以及在该通过考核指标树下的所有节点
     * @param nodeIndexId
     * @return String
     * @throws Exception
     */
    public String deleteCommonIndex(Long nodeIndexId) throws Exception;
    /**
     * Local counterpart of the remote batchDelCommonIndex. Local calls stay in the same JVM and
     * pass arguments by reference. Every method here declares plain Exception, so callers must
     * catch Exception rather than the HibernateException and RemoteException of the remote
     * interface.
     */
    public String batchDelCommonIndex(String idStr) throws Exception;    
    /**
     * 根据分类指标id 获取分类指标数据对象
     * @param indexId
     * @return PerfCommIndexSetPO
     * @throws Exception
     */
    public PerfCommIndexSetPO loadPerfCommIndexSetPO(Long indexId) throws Exception;
    /**
     * 根据indexId获取其父节点，以及父节点的所有兄弟节点信息
     * @param indexId
     * @return List
     * @throws Exception
     */
    public List getFatherAndBrotherIndexList(Long indexId) throws Exception;
    /**
     * 根据indexId 该节点的所有等级类型对应
     * @param indexId
     * @return List
     * @throws Exception
     */
    public List getAllGradeTypeList(Long indexId) throws Exception;
    /**
     * 保存选择的等级类型
     * @param voGradeTypeList
     * @param indexId
     * @return String
     * @throws Exception
     */
    public String saveGradeTypeList(List voGradeTypeList, Long indexId) throws Exception;
    /**
     * 根据indexId 获取所有的等级普通关联信息
     * @param indexId
     * @return List
     * @throws Exception
     */
    public List getAllGradeNormalList(Long indexId) throws Exception;
    /**
     * 根据indexId保存等级普通关联信息
     * @param gradeNormalList
     * @param indexId
     * @return String
     */
    public String saveGradeNormalList(List gradeNormalList, Long indexId) throws Exception;
    /**
     * 删除indexId指标下的所有等级类型
     * @param indexId
     * @return String
     * @throws Exception
     */
    public String delAllGradeTypeList(Long indexId) throws Exception;
    /**
     * 删除indexId指标下的所有等级普通关联信息
     * @param indexId
     * @return String
     * @throws Exception
     */
    public String delAllGradeNormalList(Long indexId) throws Exception;    
    // 1、绩效管理基础配置 - 通用考核指标 的 业务方法 ---------------------------------------------------  END
    
    
    //   2、岗位绩效标准  的 业务方法 ---------------------------------------------------------------- BEGIN
    /**
     * 删除岗位绩效标准信息（单条）
     * @param perfDutyId
     * @return String
     * @throws Exception
     */
    public String deletePerfDuty(Long perfDutyId) throws Exception;
    /**
     * Batch counterpart of deletePerfDuty: idStr packs several ids into one String whose separator
     * this signature does not fix. Keep parameter types and order in step with the remote
     * batchDelPerfDuty so both interfaces describe the same operation.
     */
    public String batchDelPerfDuty(String idStr) throws Exception;
    /**
     * 保存岗位绩效标准
     * @param voPerfDuty PerfEmpDutySetPO
     * @return String
     * @throws Exception
     */
    public String savePerfDuty(PerfEmpDutySetPO voPerfDuty) throws Exception;
    /**
     * 编辑、更新岗位绩效标准
     * @param voPerfDuty PerfEmpDutySetPO
     * @return String
     * @throws Exception
     */
    public String updatePerfDuty(PerfEmpDutySetPO voPerfDuty) throws Exception;
    /**
     * 获取岗位绩效标准
     * @param dutyId
     * @return PerfEmpDutySetPO
     * @throws Exception
     */
    public PerfEmpDutySetPO loadPerfDuty(Long dutyId) throws Exception;
    /**
     * 获取数据库中所有的岗位绩效标准
     * @return List
     * @throws Exception
     */
    public List getPerfDutyList() throws Exception;
    // 2、岗位绩效标准的 业务方法 ------------------------------------------------------------------------  END
    
    // 3、绩效考核模型设置  的 业务方法 ------------------------------------------------------------------ BEGIN
    /**
     * 保存一个绩效考核模型
     * @param voAssessModelSet
     * @param gradeIndexList
     * @param examIndexList
     * @param indexWeightStr
     * @return Long
     * @throws Exception
     */
    public Long saveAssessModel(PerfEmpAssessModelSetPO voAssessModelSet, List gradeIndexList, List examIndexList, String indexWeightStr) throws Exception;
    /**
     * Same arguments and Long result as saveAssessModel. Local calls share object references,
     * unlike the remote variant. Any change the bean makes to voAssessModelSet, gradeIndexList or
     * examIndexList is visible to the caller after return, so do not pass lists that must stay
     * unchanged.
     */
    public Long updateAssessModel(PerfEmpAssessModelSetPO voAssessModelSet, List gradeIndexList, List examIndexList, String indexWeightStr) throws Exception;
    /**
     * 获取模型设置、考核模型 页面上、等级类型指标对应类型
     * @param assessOrgKind
     * @return List
     * @throws Exception
     */
    public List getPerfItemList(Long assessOrgKind) throws Exception;
    /**
     * 获取模型设置、考核模型 页面上、等级普通指标对应类型
     * @param assessOrgKind
     * @return List
     * @throws Exception
     */
    public List getPerfItem2List(Long assessOrgKind) throws Exception;
    /**
     * 获取绩效考核模型
     * @param indexId
     * @return PerfEmpAssessModelSetPO
     * @throws Exception
     */
    public PerfEmpAssessModelSetPO getAssessModel(Long indexId) throws Exception;
    /**启用、停用、取消--设置模型  使用状态
     * @param pStatusFlag 状态标志
     * @param indexId
     * @return String
     */
    public String setAssessModelFormula(String pStatusFlag[], Long indexId) throws Exception;
    /**
     * 删除绩效考核模型
     * @param modelId
     * @return String
     * @throws Exception
     */
    public String deletePerfAssessModel(Long modelId) throws Exception;
    /**
     * Batch counterpart of deletePerfAssessModel, taking the ids in one String. The remote
     * interface names this parameter assessModelId; only the String type has to match.
     */
    public String batchDelPerfAssessModel(String idStr) throws Exception;    
    /**
     * 复制 绩效考核模型
     * @param modelId
     * @return String
     * @throws Exception
     */
    public String copyAssessModel(Long modelId) throws Exception;
    /**
     * 根据部门id、岗位id 得到所有的可用模型列表
     * @param assessType
     * @param orgId
     * @param dutyId
     * @return List
     * @throws Exception
     */
    public List getModelListByDutyId(Long assessType, String orgId, String dutyId) throws Exception;
    /**
     * 员工自己考核时选择使用的考核模型列表
     * @return List
     * @throws Exception
     */
    public List getPerfAssessModelSelf(String loginName, String curUserId) throws Exception;
    /**
     * 根据指定的idStr、idFlag确定id类型
     * @param idStr
     * @param idFlag 等于modelId时 表示模型ID
     *               ：等于dutyId时 表示岗位ID
     * @return List
     * @throws Exception
     */
    public List getModelListByIdStr(String idStr, String idFlag) throws Exception;
    //    3、绩效考核模型设置  的 业务方法 ------------------------------------------------------------------  END
    
}
