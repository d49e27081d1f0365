package com.cytenia.ezoffice.performanceManager.commonPerformance.ejb;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the same bean. It declares the same methods as PerformanceCommonEJB without
 * RemoteException. A method added to one interface must be added to the other, with identical
 * names, parameter order and types.
 */
public interface PerformanceCommonEJBLocal extends EJBLocalObject
{

   /**
    * 获取领导绩效审核考核流程
    *
    * @param packageId
    * @param domainId
    * @return
    * @throws Exception
    */
   public List getWorkflowListByPackageId(String packageId, String domainId) throws Exception;

   /**
    * 保存绩效考核信息
    *
    * @param perfFormType
    * @param perfRecordId
    * @param recordId
    * @param tableName
    * @return
    * @throws Exception
    */
   public String updateSaveRecord(String perfFormType, String perfRecordId, String recordId, String tableName) throws Exception;

   /**
    * 保存绩效考核信息
    *
    * @param tableName
    * @param recordId
    * @return
    * @throws Exception
    */
   public String updateCompleteRecord(String tableName, String recordId) throws Exception;

    /**
     * 取得考核记录列表按月统计
     *
     * @param planId Long 计划ID
     * @param reportType String  统计类型(月份统计；季度统计)
     * @param sortType String  排序方式(降序；升序)
     * @return  Attribute:userId;userName
     */
   public List getReportStatList(Long planId, String reportType, String sortType) throws Exception;


    /**
     * 取得考核记录列表按季度统计
     *
     * @param planId Long 计划ID
     * @return  Attribute:userId;userName;assessYear
     */
    public List getEmpQuarterReportStatList(Long planId) throws Exception;

    /**
     * 考核记录所得考核结果
     *
     * @param perfRecordId String 考核记录档案ID
     * @return
     */
   public String getAssessResultByAssessId(String perfRecordId) throws Exception;

   /**
    * Same order as the remote method: record ID, then table name.
    */
   public String getAssessRecordFlag(String recordId, String tableName) throws Exception;


    /**
     * 取得考核记录列表按考核类型统计
     *
     * @param planId Long 计划ID
     * @return  Attribute:planId;planName;assessYear;assessStart;assessEnd;assessType;modelName
     */
    public List getEmpYearReportClassStatList(Long planId) throws Exception;


    /**
     * 取得考核记录列表按季度统计(员工年度绩效审核)
     *
     * @param planId Long 计划ID
     * @return  Attribute:userId;userName;assessYear
     */
    public List getEmpYearReportStatList(Long planId) throws Exception;


    /**
     * 取得考核记录列表按考核模型统计
     *
     * @param planId Long 计划ID
     * @param modelId Long 模型ID
     * @return  Attribute:userId;userName;assessYear;assessModelId
     */
    public List getEmpYearReportAssessStatList(Long planId, Long modelId) throws Exception;

}
