package com.cytenia.ezoffice.performanceManager.commonPerformance.ejb;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote view of the common performance bean. CommonBD calls these methods by name string, so
 * renaming one here needs the matching invoke string changed. The parameter order and types must
 * match the ParameterGenerator puts.
 */
public interface PerformanceCommonEJB extends EJBObject
{
    /**
    * 获取领导绩效审核考核流程
    *
    * @param packageId
    * @param domainId
    * @return List
    * @throws Exception
    */
   public List getWorkflowListByPackageId(String packageId, String domainId) throws Exception,RemoteException;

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
   public String updateSaveRecord(String perfFormType, String perfRecordId, String recordId, String tableName) throws Exception,RemoteException;

   /**
    * 保存绩效考核信息
    *
    * @param tableName
    * @param recordId
    * @return
    * @throws Exception
    */
   public String updateCompleteRecord(String tableName, String recordId) throws Exception,RemoteException;
    /**
     * 取得考核记录列表按月统计
     *
     * @param planId Long 计划ID
     * @param reportType String  统计类型(月份统计；季度统计)
     * @param sortType String  排序方式(降序；升序)
     * @return  Attribute:userId;userName
     */
   public List getReportStatList(Long planId, String reportType, String sortType) throws Exception,RemoteException;

    /**
     * 取得考核记录列表按季度统计
     *
     * @param planId Long 计划ID
     * @return  Attribute:userId;userName;assessYear
     */
    public List getEmpQuarterReportStatList(Long planId) throws Exception,RemoteException;

    /**
     * 考核记录所得考核结果
     *
     * @param perfRecordId String 考核记录档案ID
     * @return
     */
   public String getAssessResultByAssessId(String perfRecordId) throws Exception,RemoteException;

   /**
    * Returns the current flow node state of an assessment record. The record ID comes first, then
    * the table name that CommonBD resolves from the page ID.
    */
   public String getAssessRecordFlag(String recordId, String tableName) throws Exception,RemoteException;


    /**
     * 取得考核记录列表按季度统计(员工年度绩效审核)
     *
     * @param planId Long 计划ID
     * @return  Attribute:userId;userName;assessYear
     */
    public List getEmpYearReportStatList(Long planId) throws Exception,RemoteException;

    /**
     * 取得考核记录列表按考核类型统计
     *
     * @param planId Long 计划ID
     * @return  Attribute:planId;planName;assessYear;assessStart;assessEnd;assessType;modelName
     */
    public List getEmpYearReportClassStatList(Long planId) throws Exception,RemoteException;

    /**
     * 取得考核记录列表按考核模型统计
     *
     * @param planId Long 计划ID
     * @param modelId Long 模型ID
     * @return  Attribute:userId;userName;assessYear;assessModelId
     */
    public List getEmpYearReportAssessStatList(Long planId, Long modelId) throws Exception,RemoteException;


}
