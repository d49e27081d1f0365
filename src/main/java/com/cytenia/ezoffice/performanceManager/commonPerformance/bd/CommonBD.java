/*
 * Delegate that hands performance-assessment requests to the PerformanceCommonEJB session bean
 * through PerformanceManagerEJBProxy. Each method packs its arguments into a ParameterGenerator in
 * the order the bean method declares them, invokes that method by name and casts the result.
 * Exceptions from the proxy call are caught and printed, so the caller gets a default instead: an
 * empty list, "0" or "". Three methods first turn a custom-form page ID into a table name through
 * CustomFormBD, outside the try block. Every call builds a fresh proxy, so no bean reference is
 * kept between calls.
 */
package com.cytenia.ezoffice.performanceManager.commonPerformance.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.performanceManager.common.util.PerformanceManagerEJBProxy;
import com.cytenia.ezoffice.performanceManager.commonPerformance.ejb.PerformanceCommonEJBHome;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class CommonBD {
    /**
     * Message logger
     */
    private static Logger logger = Logger.getLogger(CommonBD.class.getName());

    /**
     * 获取领导绩效审核考核流程
     *
     * @param packageId
     * @param domainId
     * @return
     */
    public List getWorkflowListByPackageId(String packageId, String domainId) {
        // Stays empty and is returned as is when the proxy call fails.
        List resList = new ArrayList();
        // Capacity matches the argument count; put order must follow the bean signature
        // (packageId, domainId).
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            // The proxy is given the bean name, its local view name and the remote home class.
            EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                "PerformanceCommonEJB", "PerformanceCommonEJBLocal", PerformanceCommonEJBHome.class);
            pg.put(packageId, String.class);
            pg.put(domainId, String.class);
            // The method name string must match a method on PerformanceCommonEJB exactly.
            resList = (List) ejbProxy.invoke("getWorkflowListByPackageId", pg.getParameters());
        } catch (Exception e) {
            // Printed, not rethrown, so the caller sees an empty list.
            e.printStackTrace();
        }
        return resList;
    }

    /**
     * 保存绩效考核信息
     *
     * @param request
     * @param recordId String
     * @return
     */
    public String updateSaveRecord(HttpServletRequest request, String recordId) {
        // "0" comes back both when Page_Id is absent or empty and when the bean call fails.
        String returnStr = "0";
        String perfFormType = request.getParameter("perfFormType"); //绩效表单类型 领导绩效还是员工绩效
        String perfRecordId = request.getParameter("perfRecordId"); //绩效记录ID， 领导绩效时为绩效档案记录ID，员工绩效时为自定义表的记录ID
        String pageId = request.getParameter("Page_Id");
        // Example: Page_Id="" returns "0" before any form or bean lookup.
        if (pageId == null || pageId.equals("")) {
            return returnStr;
        }
        CustomFormBD formBD = new CustomFormBD();
        // The table name is read from row 0, column 1; this runs outside the try, so an exception
        // or an empty array here reaches the caller.
        String tableId[][] = formBD.getTableIDAndName(pageId);
        String tableName = tableId[0][1];

        // Four arguments in the bean's order: perfFormType, perfRecordId, recordId, tableName.
        ParameterGenerator pg = new ParameterGenerator(4);
        try {
            EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                "PerformanceCommonEJB", "PerformanceCommonEJBLocal", PerformanceCommonEJBHome.class);
            // Request parameters that are missing arrive as null and are passed on unchanged.
            pg.put(perfFormType, String.class);
            pg.put(perfRecordId, String.class);
            // Unlike the two values above, recordId comes from the caller, not the request.
            pg.put(recordId, String.class);
            pg.put(tableName, String.class);
            returnStr = (String) ejbProxy.invoke("updateSaveRecord", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnStr;
    }


    /**
     * 保存绩效考核信息
     *
     * @param request
     * @return
     */
    public String updateCompleteRecord(HttpServletRequest request) {
        String returnStr = "0";
        String recordId = request.getParameter("recordId"); //绩效记录ID， 领导绩效时为绩效档案记录ID，员工绩效时为自定义表的记录ID
        String pageId = request.getParameter("Page_Id");
        if (pageId == null || pageId.equals("")) {
            return returnStr;
        }
        CustomFormBD formBD = new CustomFormBD();
        String tableId[][] = formBD.getTableIDAndName(pageId);
        String tableName = tableId[0][1];

        // Here tableName goes first and recordId second, the reverse of getAssessRecordFlag; each
        // must follow its own bean signature.
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                "PerformanceCommonEJB", "PerformanceCommonEJBLocal", PerformanceCommonEJBHome.class);
            pg.put(tableName, String.class);
            pg.put(recordId, String.class);
            // Returns "0" when the call fails or Page_Id is missing.
            returnStr = (String) ejbProxy.invoke("updateCompleteRecord", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnStr;
    }

    /**
     * 取得考核记录列表按月统计
     *
     * @param planId Long 计划ID
     * @param reportType String  统计类型(月份统计；季度统计)
     * @param sortType String  排序方式(降序；升序)
     * @return  Attribute:userId;userName
     */
    public List getReportStatList(Long planId, String reportType, String sortType) {
        List returnList = new ArrayList();
        // Three arguments in order: planId, reportType, sortType.
        ParameterGenerator pg = new ParameterGenerator(3);
        try {
            EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                "PerformanceCommonEJB", "PerformanceCommonEJBLocal", PerformanceCommonEJBHome.class);
            pg.put(planId, Long.class);
            pg.put(reportType, String.class);
            pg.put(sortType, String.class);
            // The list is returned as the bean built it, with no filtering or sorting here.
            returnList = (List) ejbProxy.invoke("getReportStatList", pg.getParameters());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnList;
    }

    /**
     * 取得考核记录列表按季度统计(员工季度绩效审核)
     *
     * @param planId Long 计划ID
     * @return  Attribute:userId;userName;assessYear
     */
    public List getEmpQuarterReportStatList(Long planId) {
        List returnList = new ArrayList();
        // A single planId argument; the same pattern serves the quarterly, yearly and class
        // statistics methods below.
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                "PerformanceCommonEJB", "PerformanceCommonEJBLocal", PerformanceCommonEJBHome.class);
            pg.put(planId, Long.class);
            returnList = (List) ejbProxy.invoke("getEmpQuarterReportStatList", pg.getParameters());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnList;
    }

    /**
     * 考核记录所得考核结果
     *
     * @param perfRecordId String 考核记录档案ID
     * @return
     */
    public String getAssessResultByAssessId(String perfRecordId) {
        // The default here is "" rather than the "0" used by the update methods.
        String returnStr = "";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                "PerformanceCommonEJB", "PerformanceCommonEJBLocal", PerformanceCommonEJBHome.class);
            pg.put(perfRecordId, String.class);
            // Failure leaves returnStr as "".
            returnStr = (String) ejbProxy.invoke("getAssessResultByAssessId", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnStr;
    }

    /**
     *考核表当前的环节节点状态()
     *@param recordId String
     *@param pageId String
     */
    public String getAssessRecordFlag(String recordId, String pageId) {
        String returnStr = "";
        // A missing or empty pageId returns "" with no lookup.
        if (pageId == null || pageId.equals("")) {
            return returnStr;
        }
        CustomFormBD formBD = new CustomFormBD();
        String tableId[][] = formBD.getTableIDAndName(pageId);
        // Same table-name lookup as the update methods, again outside the try block.
        String tableName = tableId[0][1];
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            EJBProxy ejbProxy = new PerformanceManagerEJBProxy("PerformanceCommonEJB",
                "PerformanceCommonEJBLocal",
                PerformanceCommonEJBHome.class);

            // recordId first, then tableName, matching getAssessRecordFlag(recordId, tableName).
            pg.put(recordId, String.class);
            pg.put(tableName, String.class);
            returnStr = (String) ejbProxy.invoke("getAssessRecordFlag", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnStr;
    }


    /**
     * 取得考核记录列表按季度统计(员工年度绩效审核)
     *
     * @param planId Long 计划ID
     * @return  Attribute:userId;userName;assessYear
     */
    public List getEmpYearReportStatList(Long planId) {
        List returnList = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                "PerformanceCommonEJB", "PerformanceCommonEJBLocal", PerformanceCommonEJBHome.class);
            pg.put(planId, Long.class);
            // Same call shape as getEmpQuarterReportStatList, differing only in the bean method
            // name.
            returnList = (List) ejbProxy.invoke("getEmpYearReportStatList", pg.getParameters());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnList;
    }

    /**
     * 取得考核记录列表按考核类型统计
     *
     * @param planId Long 计划ID
     * @return  Attribute:planId;planName;assessYear;assessStart;assessEnd;assessType;modelName
     */
    public List getEmpYearReportClassStatList(Long planId) {
        List returnList = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                "PerformanceCommonEJB", "PerformanceCommonEJBLocal", PerformanceCommonEJBHome.class);
            pg.put(planId, Long.class);
            // Returns an empty list if the proxy call fails.
            returnList = (List) ejbProxy.invoke("getEmpYearReportClassStatList", pg.getParameters());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnList;
    }

    /**
     * 取得考核记录列表按考核模型统计
     *
     * @param planId Long 计划ID
     * @param modelId Long 模型ID
     * @return  Attribute:userId;userName;assessYear;assessModelId
     */
    public List getEmpYearReportAssessStatList(Long planId, Long modelId) {
        List returnList = new ArrayList();
        // Two Long arguments in order: planId, then modelId.
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            EJBProxy ejbProxy = new PerformanceManagerEJBProxy(
                "PerformanceCommonEJB", "PerformanceCommonEJBLocal", PerformanceCommonEJBHome.class);
            pg.put(planId, Long.class);
            pg.put(modelId, Long.class);
            // Failure leaves returnList as the empty list created above.
            returnList = (List) ejbProxy.invoke("getEmpYearReportAssessStatList", pg.getParameters());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnList;
    }



}
