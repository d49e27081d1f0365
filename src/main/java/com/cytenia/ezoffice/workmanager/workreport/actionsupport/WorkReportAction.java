/*
 * Serves the work report module as a web action. list and listProj_data build an HQL query from
 * four fragments (select columns, from, where, order by), hand them with named parameters to a
 * Hibernate page, and print one page of rows as pager-plus-data JSON through printResult. The
 * forward methods such as workReportList, addWorkReport, modiWorkReport and viewWorkReport put
 * data in request attributes and return a result name; addWorkReport and modiWorkReport also write
 * the period and attachment fields so the page can read them back through the getters. Saving and
 * updating turn the period fields into one reportCourse string with getReportCourseByReportType,
 * persist through WorkReportBD, and then notify the readers through WeiXinBD and Realtimemessage.
 * The period endpoints only read request parameters and leave the calculation to WorkReportBD.
 */
package com.cytenia.ezoffice.workmanager.workreport.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.workmanager.workreport.bd.WorkReportBD;
import com.cytenia.ezoffice.workmanager.workreport.bd.WorkReportTemplateBD;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTransmitPO;
import com.cytenia.ezoffice.workmanager.workreport.util.WorkReportUtil;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 工作汇报模块ACTION
 */
public class WorkReportAction extends BaseActionSupport
{
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(WorkReportAction.class.getName());
    /**
     * Passed as the module argument to judgeCallRight in modiWorkReport, viewWorkReport and
     * deleteWorkReport, and to EncryptUtil when saveWorkReport builds the verify code.
     */
    public static final String MODULE_CODE = "WorkReport"; 

    /**
     * 调用权限
     */
    private static final String WORKLOG_CONSULT_RIGHT = "04*02*01";       
    
    /**
     * Report id held as text; the methods that need a number convert it with new Long, so a
     * non-numeric value ends in NumberFormatException. saveWorkReport declares a local of the same
     * name, so the field is not read there.
     */
    private String workReportId; 
    /**
     * Report entity bound from the form. saveWorkReport and updateWorkReport use it without a null
     * check, and modiWorkReport and viewWorkReport replace it with the loaded record.
     */
    private WorkReportPO workReport;
    private WorkReportPostilPO reportPostil;   
    private WorkReportTransmitPO reportTransmit;
    /**
     * Selects the view in list: "mine", "underling" or "query". Any other value, null included,
     * adds 1=2, so no row comes back. listProj_data only tests for "underling" and passes the raw
     * value to WorkReportBD as the count type.
     */
    private String menuType; 
    /**
     * In list and addWorkReport this is a word ("week", "month", "projectRep", "other",
     * "newReport"). modiWorkReport and hasSameReportCourseRecords do not read it; they use the
     * numeric type of the record or a request parameter instead.
     */
    private String reportType; 
    /**
     * When set, list keeps only the reports of this project, and addWorkReport loads the project's
     * report-to users as managerId and managerName.
     */
    private String projectId; 
    private String queryReportType;
    private String queryByTimeFrom;
    private String queryByTimeTo;
    private String queryReportCourse; 
    private String queryReportTitle; 
    private String queryReportContent; 
    private String queryReportSendType; 
    /**
     * Matched as a $-wrapped token inside reportReaderId, not as an exact column value.
     */
    private String queryReportReaderId; 
    /**
     * Four-digit year text. list expands it to a range from the first second of January to
     * 23:59:59 on the last day of December.
     */
    private String queryReportYear; 
    private String queryReportEmpId; 
    private String queryReportOrgId;
    private String queryReportDuty; 
    private String queryReportHadRead;  
    private String queryProjectName;
    private String formReportPeriodReferWeek;
    private String formReportPeriodReferMonth;
    /**
     * Expected as yyyy-MM-dd. getReportCourseByReportType strips the dashes, so begin and end must
     * keep this layout for the 8- and 6-digit slices to line up.
     */
    private String formReportPeriodBegin; 
    private String formReportPeriodEnd;
    private String formReportPeriodReferDate; 
    /**
     * Free text that getReportCourseByReportType appends in parentheses after the period;
     * modiWorkReport recovers it from the stored course.
     */
    private String formReportCourseFlag; 
    /**
     * Comma-separated attachment names from the form. saveWorkReport turns the commas into '|'
     * before storing, and the edit and view forwards fill both fields from the stored record,
     * using "" for null.
     */
    private String formAttachRealName; 
    private String formAttachSaveName; 
    private String isFromDesktop; // 是否从桌面点击查看
    
    
    public String getWorkReportId()
    {
        return workReportId;
    }

    
    public void setWorkReportId(String workReportId)
    {
        this.workReportId = workReportId;
    }

    
    public WorkReportPO getWorkReport()
    {
        return workReport;
    }

    
    public void setWorkReport(WorkReportPO workReport)
    {
        this.workReport = workReport;
    }
 
    public WorkReportPostilPO getReportPostil()
    {
        return reportPostil;
    }

    
    public void setReportPostil(WorkReportPostilPO reportPostil)
    {
        this.reportPostil = reportPostil;
    }

    
    public WorkReportTransmitPO getReportTransmit()
    {
        return reportTransmit;
    }

    
    public void setReportTransmit(WorkReportTransmitPO reportTransmit)
    {
        this.reportTransmit = reportTransmit;
    }

    
    public String getMenuType()
    {
        return menuType;
    }

    
    public void setMenuType(String menuType)
    {
        this.menuType = menuType;
    }

    
    public String getReportType()
    {
        return reportType;
    }

    
    public void setReportType(String reportType)
    {
        this.reportType = reportType;
    }

    
    public String getQueryReportType()
    {
        return queryReportType;
    }

    
    public void setQueryReportType(String queryReportType)
    {
        this.queryReportType = queryReportType;
    }

    
    public String getQueryByTimeFrom()
    {
        return queryByTimeFrom;
    }

    
    public void setQueryByTimeFrom(String queryByTimeFrom)
    {
        this.queryByTimeFrom = queryByTimeFrom;
    }

    
    public String getQueryByTimeTo()
    {
        return queryByTimeTo;
    }

    
    public void setQueryByTimeTo(String queryByTimeTo)
    {
        this.queryByTimeTo = queryByTimeTo;
    }

    
    public String getQueryReportCourse()
    {
        return queryReportCourse;
    }

    
    public void setQueryReportCourse(String queryReportCourse)
    {
        this.queryReportCourse = queryReportCourse;
    }

    
    public String getQueryReportTitle()
    {
        return queryReportTitle;
    }

    
    public void setQueryReportTitle(String queryReportTitle)
    {
        this.queryReportTitle = queryReportTitle;
    }

    
    public String getQueryReportContent()
    {
        return queryReportContent;
    }

    
    public void setQueryReportContent(String queryReportContent)
    {
        this.queryReportContent = queryReportContent;
    }

    
    public String getQueryReportSendType()
    {
        return queryReportSendType;
    }

    
    public void setQueryReportSendType(String queryReportSendType)
    {
        this.queryReportSendType = queryReportSendType;
    }

    
    public String getQueryReportReaderId()
    {
        return queryReportReaderId;
    }

    
    public void setQueryReportReaderId(String queryReportReaderId)
    {
        this.queryReportReaderId = queryReportReaderId;
    }

    
    public String getQueryReportYear()
    {
        return queryReportYear;
    }

    
    public void setQueryReportYear(String queryReportYear)
    {
        this.queryReportYear = queryReportYear;
    }

    
    public String getQueryReportEmpId()
    {
        return queryReportEmpId;
    }

    
    public void setQueryReportEmpId(String queryReportEmpId)
    {
        this.queryReportEmpId = queryReportEmpId;
    }

    
    public String getQueryReportOrgId()
    {
        return queryReportOrgId;
    }

    
    public void setQueryReportOrgId(String queryReportOrgId)
    {
        this.queryReportOrgId = queryReportOrgId;
    }

    
    public String getQueryReportHadRead()
    {
        return queryReportHadRead;
    }

    
    public void setQueryReportHadRead(String queryReportHadRead)
    {
        this.queryReportHadRead = queryReportHadRead;
    }

    
    public String getQueryReportDuty()
    {
        return queryReportDuty;
    }

    
    public void setQueryReportDuty(String queryReportDuty)
    {
        this.queryReportDuty = queryReportDuty;
    }

    
    public String getFormReportPeriodBegin()
    {
        return formReportPeriodBegin;
    }

    
    public void setFormReportPeriodBegin(String formReportPeriodBegin)
    {
        this.formReportPeriodBegin = formReportPeriodBegin;
    }

    
    public String getFormReportPeriodEnd()
    {
        return formReportPeriodEnd;
    }

    
    public void setFormReportPeriodEnd(String formReportPeriodEnd)
    {
        this.formReportPeriodEnd = formReportPeriodEnd;
    }

    
    public String getFormReportPeriodReferDate()
    {
        return formReportPeriodReferDate;
    }

    
    public void setFormReportPeriodReferDate(String formReportPeriodReferDate)
    {
        this.formReportPeriodReferDate = formReportPeriodReferDate;
    }

    
    public String getFormReportCourseFlag() {
		return formReportCourseFlag;
	}


	public void setFormReportCourseFlag(String formReportCourseFlag) {
		this.formReportCourseFlag = formReportCourseFlag;
	}


	public String getFormAttachRealName()
    {
        return formAttachRealName;
    }

    
    public void setFormAttachRealName(String formAttachRealName)
    {
        this.formAttachRealName = formAttachRealName;
    }

    
    public String getFormAttachSaveName()
    {
        return formAttachSaveName;
    }

    
    public void setFormAttachSaveName(String formAttachSaveName)
    {
        this.formAttachSaveName = formAttachSaveName;
    }


    public String getFormReportPeriodReferWeek() {
        return formReportPeriodReferWeek;
    }


    public void setFormReportPeriodReferWeek(String formReportPeriodReferWeek) {
        this.formReportPeriodReferWeek = formReportPeriodReferWeek;
    }


    
    public String getFormReportPeriodReferMonth() {
        return formReportPeriodReferMonth;
    }


    
    public void setFormReportPeriodReferMonth(String formReportPeriodReferMonth) {
        this.formReportPeriodReferMonth = formReportPeriodReferMonth;
    }


    
    public String getIsFromDesktop() {
        return isFromDesktop;
    }


    
    public void setIsFromDesktop(String isFromDesktop) {
        this.isFromDesktop = isFromDesktop;
    }


    
    public String getQueryProjectName()
    {
        return queryProjectName;
    }


    
    public void setQueryProjectName(String queryProjectName)
    {
        this.queryProjectName = queryProjectName;
    }


    
    public String getProjectId()
    {
        return projectId;
    }


    
    public void setProjectId(String projectId)
    {
        this.projectId = projectId;
    }


    /**
     * Returns null and writes the page through printResult. The select, from and where fragments
     * grow together: the underling view adds a column, a join and a condition in one step. The
     * newReport type filter refers to the poo alias that only that join defines, so newReport
     * works only together with menuType underling.
     */
    public String list() throws Exception
    {
    	logger.debug("查询 工作汇报 列表开始");
    	// 获得当前用户信息
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        
        // 组装sbViewSQL
        StringBuffer sbViewSQL = new StringBuffer();
        // The JSON name list built further down repeats these fourteen columns in the same order,
        // with po.id published as workReportId. A column added here needs a matching name there.
        sbViewSQL.append("po.id, po.reportType, po.reportCourse, po.reportTime, po.reportTitle, ");        
        sbViewSQL.append("po.empId, po.reportEmpName, po.reportJob, po.reportDepart, po.reportOrgID, "); 
        sbViewSQL.append("po.reportReader, po.reportReaderId, po.sendType, po.hadRead ");    
        
        if (true) {           
            sbViewSQL.append("");
        }        
        
        // 组装sbFromSQL
        StringBuffer sbFromSQL = new StringBuffer(" com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO po ");
        
        sbFromSQL.append("");
        
        // 组装sbWhereSQL
        StringBuffer sbWhereSQL = new StringBuffer();                
        // Named HQL parameters. Each key is filled next to its ":name" placeholder in the where
        // fragment and handed to the page with setVarMap, so a key must match its placeholder
        // exactly.
        Map varMap = new HashMap();        

        // 工作汇报数据以域为边界
        sbWhereSQL.append("where 1=1 and po.reportDomainId=").append(domainId);    
        
        // 项目汇报
        if(null != projectId && !"".equals(projectId)){
        	// Bound as the raw request string and compared with the project's id.
        	sbWhereSQL.append(" and po.project.id=:projectId ");
        	varMap.put("projectId", projectId);
        }

        // 个人视图
        if (null != menuType && "mine".equals(menuType)) {
            // Own reports only. The session user id is bound here, never a request value.
            sbWhereSQL.append(" and po.empId=:queryReportEmpId ");
            varMap.put("queryReportEmpId", userId);
        }
        // 下级视图
        else if (null != menuType && "underling".equals(menuType)) {
            // Produces one row per leader record of a report, so a report sent to several leaders
            // appears once for each of them. poo.id and poo.hadRead become iWorkReportId and
            // iHadRead in the JSON. Only rows where the session user is the leader and sendType is
            // 1 remain.
            sbViewSQL.append(", poo.id, poo.hadRead ");
			sbFromSQL.append(" join po.reportLeader poo ");
            sbWhereSQL.append(" and poo.empId =:queryReportReaderId ");
            varMap.put("queryReportReaderId", userId);           
            sbWhereSQL.append(" and po.sendType=1 ");
        }
        // 查询视图
        else if (null != menuType && "query".equals(menuType)) {                                         
            // Adds sendType 1 and the condition text that createRightScopeHql returns for the
            // session user, the session org and the consult right code. That text is appended
            // directly after the previous condition.
            WorkReportBD bd = new WorkReportBD();
            sbWhereSQL.append(" and po.sendType=1 ");
            sbWhereSQL.append(bd.createRightScopeHql(userId, orgId, WORKLOG_CONSULT_RIGHT)); 
        }
        else {
           // For an unknown or missing view, 1=2 makes the query return nothing instead of every
           // report of the domain.
           sbWhereSQL.append(" and 1=2 ");
        }
        
        // 工作汇报类型
        if (null != reportType && "week".equals(reportType)) {
            // Type code 1 is the week report; getReportCourseByReportType and saveWorkReport treat
            // it the same way.
            sbWhereSQL.append(" and po.reportType=1 ");
        }
		// 月报
		else if (null != reportType && "month".equals(reportType)) {
			sbWhereSQL.append(" and po.reportType=3 ");
		}
		else if (null != reportType && "projectRep".equals(reportType)) {
			sbWhereSQL.append(" and po.reportType=8 ");
		} else if (null != reportType && "other".equals(reportType)) {
            // Everything whose type is not 1, 3 or 8.
            sbWhereSQL.append(" and po.reportType<>1 and po.reportType<>3 and po.reportType<>8 ");
        }
        else if (null != reportType && "newReport".equals(reportType)) {
            // Unread leader rows only. The poo alias exists only in the underling view, so this
            // filter needs that view.
            sbWhereSQL.append(" and poo.hadRead = 0  ");
        }
        else {
            // Same guard as the view branch: an unknown type returns no rows.
            sbWhereSQL.append(" and 1=2 ");
        }
        
        // 查询条件:汇报类型
        if (null != queryReportType && !"".equals(queryReportType)) {
            // Applied on top of the word filter above, so a conflicting pair, such as week with
            // code 3, returns nothing.
            sbWhereSQL.append(" and po.reportType=:queryReportType ");
            varMap.put("queryReportType", queryReportType);
        }
        // 查询条件:汇报期间
        if (null != queryReportCourse && !"".equals(queryReportCourse)) {
            sbWhereSQL.append(" and po.reportCourse like :queryReportCourse");
            // Wrapped in % on both sides so that any substring matches. A % or _ typed by the user
            // also acts as a wildcard.
            varMap.put("queryReportCourse", "%" + queryReportCourse + "%");
        }
        // 查询条件:汇报标题
        if (null != queryReportTitle && !"".equals(queryReportTitle)) {
            sbWhereSQL.append(" and po.reportTitle like :queryReportTitle");
            varMap.put("queryReportTitle", "%" + queryReportTitle + "%");
        }
        // 查询条件:汇报内容
        if (null != queryReportContent && !"".equals(queryReportContent)) {
            // The content search runs over previousReport.
            sbWhereSQL.append(" and po.previousReport like :queryReportContent");
            varMap.put("queryReportContent", "%" + queryReportContent + "%");
        }
        // 查询条件:发送状态
        if (null != queryReportSendType && !"".equals(queryReportSendType)) {
            sbWhereSQL.append(" and po.sendType =:queryReportSendType");
            varMap.put("queryReportSendType", queryReportSendType);
        }
        // 查询条件:发送人
        if (null != queryReportEmpId && !"".equals(queryReportEmpId)) {
            // The placeholder is named queryReportSenderId although the field is queryReportEmpId;
            // the map key must follow the placeholder.
            sbWhereSQL.append(" and po.empId =:queryReportSenderId");
            varMap.put("queryReportSenderId", queryReportEmpId);
        }
        // 查询条件:接收人
        if (null != queryReportReaderId && !"".equals(queryReportReaderId)) {
            sbWhereSQL.append(" and po.reportReaderId like :queryReportReaderLike");
            // reportReaderId holds each reader id wrapped in $ signs, as addWorkReport builds it
            // ("$5$$7$"). Searching for 7 gives "%$7$%", which matches. Searching for 3 gives
            // "%$3$%", which does not match a stored "$34$".
            varMap.put("queryReportReaderLike", "%$" + queryReportReaderId + "$%");
        }  
        // 汇报日期
        // 查询条件:查询月日期段自
        if (null != queryByTimeFrom && !"".equals(queryByTimeFrom)) {        
            Calendar cFrom = Calendar.getInstance();
            // The input must be yyyy-MM-dd with three numeric parts. Fewer parts throw
            // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException. Calendar
            // months start at 0, so a middle part of 03 becomes index 2. The time 00:00:00 makes
            // the whole first day count.
            String[] queryByTimeFromArr = queryByTimeFrom.split("-");
            cFrom.set(Integer.parseInt(queryByTimeFromArr[0]), 
                    Integer.parseInt(queryByTimeFromArr[1]) - 1, 
                    Integer.parseInt(queryByTimeFromArr[2]), 0, 0, 0);

            sbWhereSQL.append(" and ( po.reportTime >= :queryByTimeFrom ) ");
            varMap.put("queryByTimeFrom", cFrom.getTime());
        }
        // 查询条件:查询月日期段至
        if (null != queryByTimeTo && !"".equals(queryByTimeTo)) {
            Calendar cTo = Calendar.getInstance();
            String[] queryByTimeToArr = queryByTimeTo.split("-");
            // The end day is set to 23:59:59, so reports made during that day still pass the <=
            // comparison.
            cTo.set(Integer.parseInt(queryByTimeToArr[0]), 
            		Integer.parseInt(queryByTimeToArr[1]) - 1, 
            		Integer.parseInt(queryByTimeToArr[2]), 23, 59, 59);
             
            sbWhereSQL.append(" and ( po.reportTime <= :queryByTimeTo ) ");
            varMap.put("queryByTimeTo", cTo.getTime());
        }
        // 查询条件:查询年度
        if (null != queryReportYear && !"".equals(queryReportYear)) {
            Calendar cFrom = Calendar.getInstance();
            // Month index 0, day 1, up to index 11, day 31, covers the whole year. between is
            // inclusive on both ends.
            cFrom.set(Integer.parseInt(queryReportYear), 0, 1, 0, 0, 0);
            Calendar cTo = Calendar.getInstance();
            cTo.set(Integer.parseInt(queryReportYear), 11, 31, 23, 59, 59);
             
            sbWhereSQL.append(" and ( po.reportTime between :queryReportYearFrom and :queryReportYearTo ) ");
            varMap.put("queryReportYearFrom", cFrom.getTime());
            varMap.put("queryReportYearTo", cTo.getTime());
        }

        // 查询条件:所属机构
        if (null != queryReportOrgId && !"".equals(queryReportOrgId)) {
            // Compared as text with reportOrgID, which saveWorkReport stores as the org id string.
            sbWhereSQL.append(" and po.reportOrgID =:queryReportOrgId");
            varMap.put("queryReportOrgId", queryReportOrgId);
        }     
        // 查询条件:岗位职责
        if (null != queryReportDuty && !"".equals(queryReportDuty)) {
            sbWhereSQL.append(" and po.reportJob like :queryReportDuty");
            varMap.put("queryReportDuty", "%" + queryReportDuty + "%");
        }
        
      //获取排序字段名
        String orderByFieldName = (null != request.getParameter("orderByFieldName")) ? request.getParameter("orderByFieldName") : "";
        //获取排序类型
        String orderByType = (null != request.getParameter("orderByType")) ? request.getParameter("orderByType") : "";
        // A type longer than four characters after trim falls back to asc at once; otherwise the
        // pattern below still decides.
        if( orderByType.trim().length() > 4 ){
            orderByType = "asc";
        }
        // 排序字段与排序类型直接拼入HQL, 只允许合法的字段名与asc/desc
        if( !orderByFieldName.matches("[A-Za-z0-9_.]*") ){
            // A field name with any character other than letters, digits, underscore and dot is
            // discarded, which leads to the default order further down. The empty string passes
            // the pattern.
            orderByFieldName = "";
        }
        // Accepts asc or desc in any case, or nothing; anything else becomes asc. Only the trimmed
        // value is tested, and the untrimmed one is appended.
        if( !orderByType.trim().matches("(?i)(asc|desc)?") ){
            orderByType = "asc";
        }
        // 组装sbOrderSQL
        StringBuffer sbOrderSQL = new StringBuffer();
        sbOrderSQL.append(" order by ");
        if(null != orderByFieldName && !"".equals(orderByFieldName)){
            // The field name is resolved on the po entity, so a dotted value walks a property path
            // of WorkReportPO.
            sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
        }
        else {             
            // Default order: newest period first, then newest report time within the same period.
            sbOrderSQL.append(" po.reportCourse desc, po.reportTime desc ");
        }
         
        //获取每页显示的记录数
        int pageSize = CommonUtils.getUserPageSize(request);
        //获得要显示的页
        int currentPage = 0;
        // startPage must be an integer string. A missing parameter keeps page 0; a non-numeric one
        // throws out of list.
        if(request.getParameter("startPage")!= null)
            currentPage = Integer.parseInt(request.getParameter("startPage"));                
        // The page joins the four fragments into one query. Page size, current page and the
        // variable map are all set before getResultList, and the page and record counts are read
        // after it.
        Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List list = page.getResultList();
        int pageCount = page.getPageCount();        
        int recordCount = page.getRecordCount();        
        //创建要显示出来的JSON信息字符串
        StringBuffer sbViewJsonArr = new StringBuffer(); 
        sbViewJsonArr.append("po.workReportId, po.reportType, po.reportCourse, po.reportTime, po.reportTitle, ");        
        sbViewJsonArr.append("po.empId, po.reportEmpName, po.reportJob, po.reportDepart, po.reportOrgID, "); 
        sbViewJsonArr.append("po.reportReader, po.reportReaderId, po.sendType, po.hadRead ");
        if(true == true)
            sbViewJsonArr.append("");
        
        if (null != menuType && "underling".equals(menuType)) {
            // Names for poo.id and poo.hadRead, which only the underling select adds. The name
            // list and the select list must stay the same length.
            sbViewJsonArr.append(", po.iWorkReportId, po.iHadRead ");
        }
        JacksonUtil util = new JacksonUtil();
        String json = "";
        if (null != menuType && "underling".equals(menuType)) {
            // Both id columns are listed, each paired with the WorkReport module name; the other
            // views list only workReportId.
            json = util.writeArrayJSON(sbViewJsonArr.toString(),list, "workReportId,iWorkReportId", "WorkReport,WorkReport");
        }
        else {
            json = util.writeArrayJSON(sbViewJsonArr.toString(),list, "workReportId", "WorkReport");
        }
        // The keys pager, data, pageCount and recordCount are written without quotes, so the
        // client reads the text as a JavaScript object literal. The data array comes from
        // JacksonUtil.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json +"}";
        printResult("success",json);
        logger.debug("查询 工作汇报 列表结束");
        return null;
    }
  
	/**
	 * 
	* Description 跳转至工作汇报列表
	* @return String
	 */
    public String workReportList()
    {
    	// Checks the module switch before anything else. The query view additionally needs the
    	// consult right, while the mine and underling views need only the module.
    	if(!WhirCoreModuleManager.getModuleRight("workmanager_workreport"))
        	return "nomoduleright";	
    		
        //判断调阅工作汇报是否有权限
        if( null != menuType && "query".equals( menuType ) ){
        	if (!judgeCallRight("", WORKLOG_CONSULT_RIGHT)){            
        		return "noright";
        	}
        }
        
        Long userId = CommonUtils.getSessionUserId(request);
        String userName = CommonUtils.getSessionUserName(request);
        String orgName = CommonUtils.getSessionOrgName(request);
        
        if( null != userId && !"".equals(userId) && null != userName && !"".equals(userName) &&
                null != orgName && !"".equals(orgName) ){  
            // Only the month list in the underling or query view gets the summary flags. Every
            // other combination leaves both attributes unset.
            if( null != menuType && null != reportType && "month".equals(reportType) && 
                    ("underling".equals(menuType) || "query".equals(menuType))){
                ManagerBD bd = new ManagerBD();
                List rightlist = bd.getRightScope(userId.toString(), WORKLOG_CONSULT_RIGHT);
                //设置月报下级视图工作绩效综计权限
                //默认无权限
                String performanceSummaryOfOrg = "false";
                String performanceSummaryOfCom = "false";
                if( null != rightlist && rightlist.size() > 0 ){
                    // Only the first column of the first right-scope row is read. Scope "0" opens
                    // both summaries, and "2" or "3" opens only the org summary. Any other value,
                    // or an empty list, leaves both flags "false".
                    Object[] obj = (Object[])rightlist.get(0);
                    if( null != obj[0]){
                        //公司无限制:允许查看机构/部门、公司绩效综计
                        if( "0".equals(obj[0].toString()) ){
                            performanceSummaryOfOrg = "true";
                            performanceSummaryOfCom = "true";
                        }
                        //审批范围
                        if( "2".equals(obj[0].toString()) || "3".equals(obj[0].toString()) ){
                            //允许查看机构/部门绩效综计
                            performanceSummaryOfOrg = "true";
                        }
                    }
                }
                
                // Set as the strings "true" and "false", not as booleans.
                request.setAttribute("performanceSummaryOfOrg", performanceSummaryOfOrg);
                request.setAttribute("performanceSummaryOfCom", performanceSummaryOfCom);                
            }
        }
        return "workReportList";
    }
    /**
     * 
    * Description 跳转添加工作任务页面
    *      在列表点击新建工作汇报时访问本方法
    *      在项目管理中选择新建项目汇报相关方法
    * @return String
     */
    public String addWorkReport()
    {
        // Forward for a new report. It fills the reporter's duty, the active leaders as default
        // readers, the project's report-to users, the template list and the initial period for the
        // chosen type. If any session value is missing, all of this is skipped and the page is
        // still returned.
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        /**权限代码*/
        String orgIdString = CommonUtils.getSessionOrgIdString(request);
        if(null != domainId && !"".equals(domainId)  
                && null != userId && !"".equals(userId)  
                && null != orgId && !"".equals(orgId) 
                && null != orgIdString && !"".equals(orgIdString)  ){
            
            WorkReportBD bd = new WorkReportBD();
            /** 获取岗位 */
            EmployeeVO vo = bd.getEmployeeByID(userId);
            request.setAttribute("empDuty", vo.getEmpDuty());
            /** 获取领导 */
            String leaderIdsStr = "";
            String leaderNamesStr = "";
            // Leader ids come as "$5$$7$". The steps below turn this into ",5,7," and then into
            // the array {5, 7}. A value of two characters or fewer counts as no leaders.
            if( null != vo.getEmpLeaderId() && vo.getEmpLeaderId().length() > 2 ){
                String leaderIdsTemp = vo.getEmpLeaderId().replaceAll("\\$", ",");
                leaderIdsTemp = leaderIdsTemp.replaceAll(",,", ",");
                // A leading '0' character is dropped before the outer commas are cut off.
                if( leaderIdsTemp.charAt(0) == '0' ){
                	leaderIdsTemp = leaderIdsTemp.substring(1, leaderIdsTemp.length());
                }
                // Removes the text "null", so a null element in the stored list leaves only commas
                // behind.
                leaderIdsTemp = leaderIdsTemp.replaceAll("null", "");
                if( leaderIdsTemp.length() > 0 ){
                	// Cuts off the first and last character, which are the outer commas, then
                	// splits on the inner commas.
                	String[] leaderIdsTempAry = leaderIdsTemp.substring(1,
                			leaderIdsTemp.length() - 1).split(",");
                	
                	EmployeeVO empvo;
                	
                	for( int sInt = 0; sInt < leaderIdsTempAry.length; sInt ++ ){
                		
                		// Each element must be numeric; an empty element between two commas throws
                		// here.
                		empvo = bd.getEmployeeByID(new Long(leaderIdsTempAry[sInt]));
                		
                		// Only active, not-deleted leaders become default readers. The flags are
                		// compared as text after concatenation with "", which works whatever type
                		// the getters return.
                		if( "1".equals(empvo.getUserIsActive() + "")
        					&& "0".equals(empvo.getUserIsDeleted() + "")) {
                			
                			// Rebuilt in the stored "$id$" form, the same form that list and
                			// saveWorkReport read back. The names get a trailing comma, as in
                			// "A,B,".
                			leaderIdsStr = leaderIdsStr + "$" + leaderIdsTempAry[sInt] + "$";
                			
                    		leaderNamesStr = leaderNamesStr + empvo.getEmpName() + ",";    
                		}
                    	
                	}
                }
            }
            request.setAttribute("leaderIdsStr", leaderIdsStr);
            request.setAttribute("leaderNamesStr", leaderNamesStr);
            
            // 获取项目负责人            
            if( null != projectId && !"".equals(projectId) ){    
            	// Expects at least one row: column 0 holds the report-to user ids and column 1
            	// their names, each turned into "" when null.
            	List listRepTo = bd.getProjectRepTo(this.projectId);
            	Object[] obj = (Object[]) listRepTo.get(0);	
            	
            	String reportToUserIds = obj[0] == null?"":obj[0].toString();
            	String reportTo = obj[1] == null?"":obj[1].toString();
            	request.setAttribute("managerId", reportToUserIds);
            	request.setAttribute("managerName", reportTo);
            }
            
            /**工作汇报模板*/
            List workReportTemplateList = new ArrayList();
            WorkReportTemplateBD wrtBD = new WorkReportTemplateBD();
            // The templates depend on the domain, the user, the org and the org id string from the
            // session.
            workReportTemplateList = wrtBD.getWorkReportTemplatesInfoList(domainId.toString(), userId.toString(), orgId.toString(), orgIdString);
            request.setAttribute("workReportTemplateList", workReportTemplateList);
            /**汇报期间*/
            String reportPeriodJson = "";
            // Week and project reports share the week calculation, called with empty refer date,
            // week and offset; month reports likewise call the month calculation with empty
            // arguments.
            if( null != reportType && "week".equals(reportType)){
                /**周报*/
                reportPeriodJson = bd.changeReportPeriodOfWeekReport(userId, "", "", "");
            }
            /** 项目管理中的项目工作汇报 */
            else if( null != reportType && "projectRep".equals(reportType)){
                /**周报*/
                reportPeriodJson = bd.changeReportPeriodOfWeekReport(userId, "", "", "");
            }
            else if( null != reportType && "month".equals(reportType)){
                /**月报*/
                reportPeriodJson = bd.changeReportPeriodOfMonthReport(userId, "", "");
            }
            else if( null != reportType && "other".equals(reportType)){    
            	// No period JSON is computed for other types. Only the begin field is prefilled
            	// with today's date as yyyy-MM-dd, and reportPeriodJson stays "".
            	Date tDate =java.util.Calendar.getInstance().getTime();
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                formReportPeriodBegin = sdf.format(tDate);
            }
            request.setAttribute("reportPeriodJson", reportPeriodJson);
        }
        return "addWorkReport";
    }
    
    /**
     * 
    * Description 跳转修改工作任务页面
    * @return String
     */
    public String modiWorkReport()
    {
        // Edit forward. It loads the record into workReport and reuses the stored readers as the
        // leader fields instead of recomputing them from the employee. It then splits the stored
        // reportCourse back into the begin, end and flag fields.
        if (!judgeCallRight(MODULE_CODE, "")){            
            return "noright";
        }
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        /**权限代码*/
        String orgIdString = CommonUtils.getSessionOrgIdString(request);
        if(null != domainId && !"".equals(domainId)  
                && null != userId && !"".equals(userId)  
                && null != orgId && !"".equals(orgId) 
                && null != orgIdString && !"".equals(orgIdString) 
                && null != workReportId && !"".equals(workReportId) ){
            Long id = new Long(workReportId);
            WorkReportPO po = null;
            WorkReportBD  bd = new WorkReportBD ();
            // The loaded record is dereferenced without a null check, so the id must belong to an
            // existing report.
            po = bd.loadWorkReport(id);
            this.setWorkReport(po);
            /** 获取领导 */
            String leaderIdsStr = po.getReportReaderId() == null?"":po.getReportReaderId();
            String leaderNamesStr = po.getReportReader() == null?"":po.getReportReader(); 
            request.setAttribute("leaderIdsStr", leaderIdsStr);
            request.setAttribute("leaderNamesStr", leaderNamesStr);
            /**工作汇报模板*/
            List workReportTemplateList = new ArrayList();
            WorkReportTemplateBD wrtBD = new WorkReportTemplateBD();
            workReportTemplateList = wrtBD.getWorkReportTemplatesInfoList(domainId.toString(), userId.toString(), orgId.toString(), orgIdString);
            request.setAttribute("workReportTemplateList", workReportTemplateList);
            /**附件*/
            formAttachRealName = this.workReport.getAccessoryName() == null?"":this.workReport.getAccessoryName();  //附件名称
            // The attachment fields are filled from the record, using "" for null, so the form
            // shows its current files.
            formAttachSaveName = this.workReport.getAccessorySaveName() == null?"":this.workReport.getAccessorySaveName();  //附件路径         
            /**汇报期间*/
            String reportCourse = this.workReport.getReportCourse() == null?"":this.workReport.getReportCourse();
            if( !"".equals(reportCourse) ){
                // A course such as "yyyyMMdd-yyyyMMdd(X)" yields the flag X and keeps only the
                // part before "(". A "(" at index 0 is not treated as a flag.
                if( reportCourse.indexOf("(") > 0 ){
                	this.formReportCourseFlag = reportCourse.substring(reportCourse.indexOf("(") + 1,
							reportCourse.indexOf(")"));
                	reportCourse = reportCourse.substring(0, reportCourse.indexOf("("));
                	
                }
                String reportPeriodJson = "";
                // This local shadows the reportType field and holds the numeric type of the loaded
                // record.
                byte reportType = po.getReportType();
                if(reportType == 1
						|| reportType == 8 ){
                    /**周报; 项目汇报 */
                    if( reportCourse.indexOf("-") > 0 ){
                        // Only a course with a "-" after index 0 and two 8-digit halves gives
                        // begin and end as yyyy-MM-dd. Any other shape leaves those fields and the
                        // period JSON empty.
                        String arr[] = reportCourse.split("-");
                        String begin = arr[0];
                        String end = arr[1];
                        if( begin.length() == 8 && end.length() == 8 ){
                        	formReportPeriodBegin =
									begin.substring(0, 4) + "-" + begin.substring(4, 6) + "-"
											+ begin.substring(6, 8);
                            formReportPeriodEnd = end.substring(0, 4) + "-" + end.substring(4, 6) + "-" + end.substring(6, 8);
                            
                            // The week JSON is recomputed from the stored begin date, so the page
                            // shows the saved week.
                            reportPeriodJson = bd.changeReportPeriodOfWeekReport(userId, formReportPeriodBegin, "", "");
                        }
                    }
                }
                else if(reportType == 3 ){
                	/**月报*/
                	if(reportCourse.length() == 6){
                		Calendar cI = Calendar.getInstance();
                		// A six-character course is read as yyyyMM, and the calendar is set to the
                		// first day of that month. A non-numeric course throws
                		// NumberFormatException.
                		cI.set(Integer.parseInt(reportCourse.substring(0, 4)), 
                        		Integer.parseInt(reportCourse.substring(4, 6)) - 1, 
                        		1, 0, 0, 0);
                		// Month indexes 9 to 11 print without padding and smaller ones get a
                		// leading 0. Days above 9 print as they are.
                		formReportPeriodBegin = cI.get(Calendar.YEAR) + "-" +
										((cI.get(Calendar.MONTH) > 8) ? "" : "0") + (cI.get(Calendar.MONTH) + 1) + "-" +
										(((cI.get(Calendar.DAY_OF_MONTH) > 9) ? "" : "0") + cI.get(Calendar.DAY_OF_MONTH));
                		cI.add(Calendar.MONTH, 1);
                		// One month forward and one day back gives the last day of the month:
                		// month index 1 moves to day 1 of index 2, then steps back to day 28 or
                		// 29.
                		cI.add(Calendar.DATE, -1);
                		formReportPeriodEnd = cI.get(Calendar.YEAR) + "-" +
										((cI.get(Calendar.MONTH) > 8) ? "" : "0") + (cI.get(Calendar.MONTH) + 1) + "-" +
										(((cI.get(Calendar.DAY_OF_MONTH) > 9) ? "" : "0") + cI.get(Calendar.DAY_OF_MONTH));
                		
                		// The month JSON is computed from the first day, with offset "0".
                		reportPeriodJson = bd.changeReportPeriodOfMonthReport(userId, formReportPeriodBegin, "0");
                	}                	
                }
                else{
                    /**日报、其他报*/
                    if( reportCourse.length() == 8 ){
                    	// Daily and other reports store one 8-digit day. Only
                    	// formReportPeriodBegin is restored; the end field is left as it was.
                    	formReportPeriodBegin =
								reportCourse.substring(0, 4) + "-" + reportCourse.substring(4, 6) + "-"
										+ reportCourse.substring(6, 8);
                    }
                }
                // Set only when the stored course is not empty.
                request.setAttribute("reportPeriodJson", reportPeriodJson);
            }
        }
        
        return "modiWorkReport";
    }
    
    /**
     * 
    * Description 跳转查看工作任务页面
    * @return String
     */
    public String viewWorkReport()
    {
        // View forward, which requires the module right. When the session or the id is missing it
        // returns error. When the id has no record it still returns viewWorkReport, but without
        // the content, postil, appeal and transmit attributes.
        if (!judgeCallRight(MODULE_CODE, "")){            
            return "noright";
        }
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);

        if(null != domainId && !"".equals(domainId)  
                && null != userId && !"".equals(userId)  
                && null != workReportId && !"".equals(workReportId) ){
            Long id = new Long(workReportId);
            WorkReportPO po = null;
            WorkReportBD  bd = new WorkReportBD ();
            po = bd.loadWorkReport(id);
            this.setWorkReport(po);
            if(null!=po){
            	formAttachRealName = this.workReport.getAccessoryName() == null?"":this.workReport.getAccessoryName();  //附件名称
            	formAttachSaveName = this.workReport.getAccessorySaveName() == null?"":this.workReport.getAccessorySaveName();  //附件路径
            	
            	/**处理内容*/
            	String showPreviousReport = this.workReport.getPreviousReport() == null?"":this.workReport.getPreviousReport();
            	request.setAttribute("showPreviousReport", showPreviousReport);

            	/**汇报批阅信息*/
            	WorkReportUtil wrUtil = new WorkReportUtil();
            	// Loads the postils of this report in the session domain, with the two middle
            	// filters left empty, and passes them through WorkReportUtil for display.
            	List reportPostilList = bd.loadWorkReportPostilList(domainId, "", "", workReportId);
            	List _reportPostilList = wrUtil.renderReportPostilList(reportPostilList);
            	request.setAttribute("reportPostilList", _reportPostilList);
            	
            	/** 月报修改申请批阅 */
            	if( "3".equals(po.getReportType() + "") ){
            		List reportAppealList = bd.getReportAppealList( domainId , workReportId);
            		request.setAttribute("reportAppealList", reportAppealList);
            	}
            	
            	/**转发信息*/
            	List reportTransmitList = bd.loadWorkReportTransmitList(domainId, workReportId);
            	List _reportTransmitList = wrUtil.renderReportTransmitList(reportTransmitList);
            	request.setAttribute("reportTransmitList", _reportTransmitList);
            	
            	//记录汇报是否查看了新批阅的工作汇报
            	WorkReportUtil wru = new WorkReportUtil();
            	// Runs on every view, after the lists above have been read, and takes the id as
            	// text.
            	wru.updatePostilStatus(id.toString());
            }
        }
        else
            return "error";
        return "viewWorkReport";
    }
    /**
     * 
    * Description 计算汇报期间
    * @return String
     */
    public String changeReportPeriod()
    {
        // AJAX endpoint. Missing parameters become "", and WorkReportBD computes the period from
        // type, refer date and offset. Nothing is printed when the session has no user.
        Long userId = CommonUtils.getSessionUserId(request);
        if(null != userId && !"".equals(userId) ){
            String reportType = request.getParameter("reportType") == null?"":request.getParameter("reportType").toString();
            String referDate  = request.getParameter("referDate")  == null?"":request.getParameter("referDate").toString();
            String offset  = request.getParameter("offset")  == null?"":request.getParameter("offset").toString();
            WorkReportBD bd = new WorkReportBD();
            String reportPeriodJson = bd.changeReportPeriod( userId, reportType, referDate, offset );           
            printResult("success", reportPeriodJson);
            
        }
        return null;
    }
    /**
     * 
    * Description 如果是周报计算周数
    * @return String
     */
    public String changeReportPeriodOfWeekReport()
    {
        // Same as changeReportPeriod but for week reports, with the extra referWeek parameter
        // passed through.
        Long userId = CommonUtils.getSessionUserId(request);
        if(null != userId && !"".equals(userId) ){
            String referDate  = request.getParameter("referDate")  == null?"":request.getParameter("referDate").toString();
            String referWeek = request.getParameter("referWeek") == null?"":request.getParameter("referWeek").toString();
            String offset  = request.getParameter("offset")  == null?"":request.getParameter("offset").toString();
            WorkReportBD bd = new WorkReportBD();
            String reportPeriodJson = bd.changeReportPeriodOfWeekReport(userId, referDate, referWeek, offset);           
            printResult("success", reportPeriodJson);
            
        }
        return null;
    }
    /**
     * 
    * Description 如果是月报计算月份
    * @return String
     */
    public String changeReportPeriodOfMonthReport()
    {
        // Month variant, which takes only the refer date and the offset.
        Long userId = CommonUtils.getSessionUserId(request);
        if(null != userId && !"".equals(userId) ){
            String referDate  = request.getParameter("referDate")  == null?"":request.getParameter("referDate").toString();
            String offset  = request.getParameter("offset")  == null?"":request.getParameter("offset").toString();
            WorkReportBD bd = new WorkReportBD();
            String reportPeriodJson = bd.changeReportPeriodOfMonthReport( userId, referDate, offset );           
            printResult("success", reportPeriodJson);
        }
        return null;
    }
    /**
     * 
    * Description 判断是否存在相同汇报期间的记录
    * @return String
     */
    public String hasSameReportCourseRecords()
    {
        // Checks for another report with the same user, type and period. The course is built the
        // way saveWorkReport builds it, but with an empty flag, so the flag is never part of the
        // course compared here.
        Long userId = CommonUtils.getSessionUserId(request);
        if(null != userId && !"".equals(userId)){
            // Read from the request, not from the reportType field. It must be the numeric code
            // ("1", "3", "8" and so on) that getReportCourseByReportType understands.
            String reportType  = request.getParameter("reportType") == null?"":request.getParameter("reportType").toString();
            if( null != formReportPeriodBegin && !"".equals(formReportPeriodBegin) && 
                    null != reportType && !"".equals(reportType) ){
            	String reportCourse = this.getReportCourseByReportType(reportType, this.formReportPeriodBegin,
						this.formReportPeriodEnd, "");
                WorkReportBD bd = new WorkReportBD();
                // The current workReportId is passed along; for a new report it is null or empty.
                String resultJson = bd.hasSameReportCourseRecords(userId, reportType, reportCourse, workReportId);
                printResult("success", resultJson);
            }
        }
        return null;
    }

	/**
     * 
    * Description 保存这个工作任务通过action的save方法获得
    * @return String
     */
    public String saveWorkReport()
    {
        // Persists a new report. Domain, employee, org, time and read flag come from the session
        // and the clock, overriding whatever the form sent. On success it prints the new id with
        // its verify code; on any failure nothing is printed and the client gets an empty
        // response.
        String resultStr = "false";
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        if(null != domainId && !"".equals(domainId)  
                && null != userId && !"".equals(userId)  ){
        	workReport.setReportDomainId(domainId);
        	workReport.setEmpId(userId);
        	// orgId is not part of the null test above, so a session without an org throws here.
        	workReport.setReportOrgID(orgId.toString());
        	workReport.setReportTime(new Date());
        	// A new report always starts unread (0).
        	workReport.setHadRead(Byte.parseByte("0"));
            
            /**汇报标识状态*/
        	String reportCourse = "";
        	// Without a begin date, the course already in workReport is kept as the form sent it.
        	if (null != this.formReportPeriodBegin
					&& !"".equals(this.formReportPeriodBegin)) {
				reportCourse = this.getReportCourseByReportType(workReport.getReportType() + "",
						this.formReportPeriodBegin, this.formReportPeriodEnd, this.formReportCourseFlag);
				
				workReport.setReportCourse(reportCourse);
			}
            /**附件*/            
            this.formAttachRealName = this.formAttachRealName.replaceAll(",", "|");
            // Both attachment fields must be non-null. Commas become '|', so "a.doc,b.xls" is
            // stored as "a.doc|b.xls".
            this.formAttachSaveName = this.formAttachSaveName.replaceAll(",", "|");
            
            workReport.setAccessoryName(this.formAttachRealName);
            workReport.setAccessorySaveName(this.formAttachSaveName);
            WorkReportBD bd = new WorkReportBD();
            resultStr = bd.saveWorkReport(workReport);
            // WorkReportBD answers "true_<id>" on success, and the id is the text after the first
            // underscore. Any other answer skips both the notices and the response.
            if( resultStr.indexOf("true_") == 0 ){
                String workReportId = resultStr.substring(resultStr.indexOf("_") + 1);
                //加密
                EncryptUtil encryptUtil = new EncryptUtil();
                // The verify code is derived from the new id and MODULE_CODE, and is returned to
                // the client together with the id.
                String verifyCode = encryptUtil.getSysEncoderKeyVlaue("workReportId", workReportId, MODULE_CODE);
                
                // Readers are notified only when sendType equals "1"; otherwise the report is
                // stored without any message.
                if ("1".equals(workReport.getSendType())) {
                    ManagerBD mbd = new ManagerBD();
                    String userName = CommonUtils.getSessionUserName(request);
                    // Looks up the accounts of every reader in the $-wrapped id list, for the
                    // real-time notice.
                    String accounts = mbd.getEmployeesAccounts(workReport.getReportReaderId());
                    // 调用 实时信息API
                    Realtimemessage api = new Realtimemessage();

                    StringBuffer sbTitle = new StringBuffer();
                    // The title takes the form "[user]的<type text>(<course>)". Codes 0 to 7 set
                    // the text; only 1 sets the category week and only 3 sets month, while the
                    // rest get other. A type outside 0 to 7, such as 8, leaves both the text and
                    // the category empty.
                    sbTitle.append("[").append(userName).append("]的");
                    String reportType = workReport.getReportType() + "";
                    String catoary = "";
                    String title = "";
                    if ("0".equals(reportType)) {
                        sbTitle.append("每日工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "other";
                        title = "每日工作汇报";
                    }
                    else if ("1".equals(reportType)) {
                        sbTitle.append("每周工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "week";
                        title = "每周工作汇报";
                    }
                    else if ("2".equals(reportType)) {
                        sbTitle.append("半月工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "other";
                        title = "半月工作汇报";
                    }
                    else if ("3".equals(reportType)) {
                        sbTitle.append("每月工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "month";
                        title = "每月工作汇报";
                    }
                    else if ("4".equals(reportType)) {
                        sbTitle.append("每季工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "other";
                        title = "每季工作汇报";
                    }
                    else if ("5".equals(reportType)) {
                        sbTitle.append("半年工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "other";
                        title = "半年工作汇报";
                    }
                    else if ("6".equals(reportType)) {
                        sbTitle.append("每年工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "other";
                        title = "每年工作汇报";
                    }
                    else if ("7".equals(reportType)) {
                        sbTitle.append("临时工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "other";
                        title = "临时工作汇报";
                    } 
                    // The course is added in parentheses; when no begin date was sent, this is the
                    // form's own value.
                    sbTitle.append("(").append(
                    		workReport.getReportCourse()).append(")");
                    sbTitle.append("");

                    /**
                     * 微信平台：获取微信企业号参数
                     */
                    Map params = new HashMap();
                    // This workReportId is the local id parsed from the save result, not the
                    // field.
                    params.put("receiveRecordId", bd.getReportLeaderId(workReportId));
                    // The category chosen above: "", "other", "week" or "month".
                    params.put("cmdFlag", catoary);

                    /**
                     * 微信平台：发送微信企业号消息
                     */
                    try{
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						// Message text: the current time as yyyy-MM-dd HH:mm:ss, then the
						// reporter's name and the report type text, then a waiting-for-you phrase.
						String titles = format.format(new Date())
								+ workReport.getReportEmpName() + "的" + title
								+ "等待您的查看！";

						WeiXinBD weixinbd = new WeiXinBD();
						// "$5$$7$" loses its first and last character to give "5$$7", and "$$"
						// becomes "," to give "5,7". A value shorter than two characters throws,
						// and the catch below absorbs it.
						String reportReaderId = workReport.getReportReaderId()
								.substring(1, workReport.getReportReaderId().length() - 1)
								.replaceAll("\\$\\$", ",");

						// params carries the leader record id and the category into the message
						// call.
						weixinbd.sendMsg(reportReaderId, titles, null, null, null,
								"workReport", params);
                    }catch(Exception e){
                    	// A failing send only prints its stack trace; the real-time notice and the
                    	// success response still follow.
                    	e.printStackTrace();
                    }

                    try {
                        // Kept in a separate try, so a failure on one channel never blocks the
                        // other.
                        api.sendNotify(accounts, sbTitle.toString(), "新工作汇报提醒");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The response carries the id unquoted and the verify code quoted.
                printResult("success", "{workReportId:" + workReportId + ", verifyCode:\"" + verifyCode + "\"}");
                return null;
            }
        }
        return null;
    }
    /**
     * 
    * Description 更新工作任务通过action的update方法获得
    * @return String
     */
    public String updateWorkReport()
    {
        // Updates an existing report. Only the update time is stamped here, so domain, employee
        // and id must already be in the bound workReport. The notices follow the same rules and
        // texts as in saveWorkReport.
        String resultStr = "false";
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        if(null != domainId && !"".equals(domainId)  
                && null != userId && !"".equals(userId)  ){
        	workReport.setReortUpdateTime(new Date());
            
            /**汇报标识状态*/
        	String reportCourse = "";
			// Same course rule as in save: the period fields take effect only when a begin date is
			// present.
			if (null != this.formReportPeriodBegin
					&& !"".equals(this.formReportPeriodBegin)) {
				reportCourse = this.getReportCourseByReportType(workReport.getReportType() + "",
						this.formReportPeriodBegin, this.formReportPeriodEnd, this.formReportCourseFlag);
				
				workReport.setReportCourse(reportCourse);
			}
            /**附件*/            
        	workReport.setAccessoryName(this.formAttachRealName);
        	// The attachment names are stored as received, without the comma-to-'|' step that
        	// saveWorkReport applies.
        	workReport.setAccessorySaveName(this.formAttachSaveName);
            WorkReportBD bd = new WorkReportBD();
            resultStr = bd.updateWorkReport(workReport);
            // Only the exact answer "true" counts; nothing is printed otherwise.
            if( "true".equals(resultStr) ){
                if ("1".equals(workReport.getSendType())) {
                    ManagerBD mbd = new ManagerBD();
                    String userName = CommonUtils.getSessionUserName(request);
                    String accounts = mbd.getEmployeesAccounts(workReport.getReportReaderId());
                    // 调用 实时信息API
                    Realtimemessage api = new Realtimemessage();

                    StringBuffer sbTitle = new StringBuffer();
                    sbTitle.append("[").append(userName).append("]的");
                    String reportType = workReport.getReportType() + "";
                    String catoary = "";
                    String title = "";
                    if ("0".equals(reportType)) {
                        sbTitle.append("每日工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "other";
                        title = "每日工作汇报";
                    } else if ("1".equals(reportType)) {
                        sbTitle.append("每周工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "week";
                        title = "每周工作汇报";
                    } else if ("2".equals(reportType)) {
                        sbTitle.append("半月工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "other";
                        title = "半月工作汇报";
                    } else if ("3".equals(reportType)) {
                        sbTitle.append("每月工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "month";
                        title = "每月工作汇报";
                    } else if ("4".equals(reportType)) {
                        sbTitle.append("每季工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "other";
                        title = "每季工作汇报";
                    } else if ("5".equals(reportType)) {
                        sbTitle.append("半年工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "other";
                        title = "半年工作汇报";
                    } else if ("6".equals(reportType)) {
                        sbTitle.append("每年工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "other";
                        title = "每年工作汇报";
                    } else if ("7".equals(reportType)) {
                        sbTitle.append("临时工作汇报");
                        /**
                         * 微信平台：添加提醒类型
                         */
                        catoary = "other";
                        title = "临时工作汇报";
                    }
                    sbTitle.append("(").append(
                    		workReport.getReportCourse()).append(")");
                    sbTitle.append("");

                    /**
                     * 微信平台：获取微信企业号参数
                     */
                    Map params = new HashMap();
                    // The field workReportId is used here, so the request must carry it for the
                    // leader record lookup.
                    params.put("receiveRecordId", bd.getReportLeaderId(workReportId));
                    params.put("cmdFlag", catoary);

                    /**
                     * 微信平台：发送微信企业号消息
                     */
                    try {
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String titles = format.format(new Date())
								+ workReport.getReportEmpName() + "的" + title
								+ "等待您的查看！";
						WeiXinBD weixinbd = new WeiXinBD();
						// Same $-list conversion as in saveWorkReport.
						String reportReaderId = workReport.getReportReaderId()
								.substring(1, workReport.getReportReaderId().length() - 1)
								.replaceAll("\\$\\$", ",");

						weixinbd.sendMsg(reportReaderId, titles, null, null, null,
								"workReport", params);
                    }catch(Exception e){
                    	e.printStackTrace();
                    }

                    try {
                        api.sendNotify(accounts, sbTitle.toString(), "新工作汇报提醒");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only the success marker is printed; no id is returned.
                printResult("success");
                return null;
            }
        }
        return null;
    }
    
    /**
     * Builds the stored period text from yyyy-MM-dd dates. Types 1 and 8 give "yyyyMMdd-yyyyMMdd",
     * type 3 gives "yyyyMM" taken from the begin date, and every other type gives the 8-digit
     * begin date. A non-empty flag is appended as "(flag)". modiWorkReport parses this same layout
     * back, so both must change together.
     */
    private String getReportCourseByReportType( String reportType, String beginDate, String endDate, String courseFlag){
    	StringBuffer reportCourse = new StringBuffer();
        
        if("1".equals(reportType)  || "8".equals(reportType) ){
        	/**周报; 项目汇报*/
        	reportCourse.append(beginDate.replaceAll("-", ""));
			reportCourse.append("-");
			// endDate must be non-null for types 1 and 8.
			reportCourse.append(endDate.replaceAll("-", ""));
        }
        else if("3".equals(reportType))
        {
    		/**月报*/
    		beginDate = beginDate.replaceAll("-", "");
    		// The begin date must have at least six digits once the dashes are removed, or
    		// substring throws.
    		reportCourse.append(beginDate.substring(0,6));         		
    	}
        else{
    		/**日报、其他报*/
    		beginDate = beginDate.replaceAll("-", "");
    		reportCourse.append(beginDate);
    	}
        
        // Null and "" both mean no flag.
        if( null != courseFlag && !"".equals(courseFlag) ){
        	reportCourse.append("(").append(courseFlag).append(")");
        }
        
        reportCourse.append("");
        
        return reportCourse.toString();
    }
    /**
     * 
    * Description 删除工作汇报
    * @return String
     */
    public String deleteWorkReport()
    {
        // Deletes one report by id after the module right check. Success is printed only for the
        // exact answer "true"; otherwise the response is empty.
        if(!judgeCallRight(MODULE_CODE, ""))
        	return "noright";
        String result = "false";
        if( null != workReportId && !"".equals(workReportId) ){
            Long id = new Long(workReportId);
            WorkReportBD bd = new WorkReportBD();
            result = bd.deleteWorkReport(id);            
        }
        
        if( "true".equals(result) ){
            printResult("success");
        }
        return null;
    }
    /**
     * 
    * Description 批量删除工作汇报
    * @return String
     */
    public String batchDeleteWorkReport()
    {
        String result = "false";
        // Takes a comma-separated id list such as "12,34,". Every check aborts silently with an
        // empty response: a wrong format, an unknown id or another employee's report stops the
        // call before anything is deleted.
        String ids = request.getParameter("ids") == null?"":request.getParameter("ids").toString();
        if( null != ids && !"".equals(ids) ){
            if( ids.endsWith(",") ){
                // One trailing comma is removed, so "12,34," becomes "12,34".
                ids = ids.substring(0, ids.length() - 1);
            }
            // Only digits separated by single commas pass; spaces, empty entries or a second
            // trailing comma end the call.
            if( !ids.matches("[0-9]+(,[0-9]+)*") ){
                return null;
            }
            WorkReportBD bd = new WorkReportBD();
            // 只能删除本人的工作汇报
            String[] idArr = ids.split(",");
            // Ownership is checked for every id first. The batch call runs only when all the
            // reports belong to the session user, so at this level the deletion is all or nothing.
            for( int i = 0; i < idArr.length; i++ ){
                WorkReportPO po = bd.loadWorkReport(new Long(idArr[i]));
                if( null == po || !CommonUtils.getSessionUserId(request).equals(po.getEmpId()) ){
                    return null;
                }
            }
            // The checked list is passed to WorkReportBD as one string.
            result = bd.batchDeleteWorkReport(ids);            
        }
        
        if( "true".equals(result) ){
            printResult("success");
        }
        return null;
    }
    /**
     * 
    * Description 加载本人周报汇总
    * @return String
     */
    public String loadMyWeekReportCollect()
    {
        // Loads the session user's week reports for the course given in the request. Without a
        // course, the page is still returned but with no list; without a session, null is
        // returned.
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        if(null != domainId && !"".equals(domainId)  
                && null != userId && !"".equals(userId) ){
            String reportCourse = request.getParameter("reportCourse") == null?"":request.getParameter("reportCourse");
            if( !"".equals( reportCourse) ){
                WorkReportBD bd = new WorkReportBD();
                List weekReportList = bd.loadMyWeekReportCollect( domainId, userId, reportCourse);
                request.setAttribute("weekReportList", weekReportList);
            }
            return "myWeekReportCollect";
        }
        return null;
    }
    /**
     * 
    * Description 绩效综计
    * @return String
     */
    public String performanceSummary()
    {
        // Yearly summary, which requires the consult right. summaryType "org", which is also the
        // default, gives the org or department summary, and any other value gives the company
        // summary. Without summaryYear nothing is returned.
        if (!judgeCallRight("", WORKLOG_CONSULT_RIGHT))
            return "noright";
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        if(null != domainId && !"".equals(domainId)  
                && null != userId && !"".equals(userId) 
                ){
            WorkReportBD bd = new WorkReportBD();
            ManagerBD mbd = new ManagerBD();
            String summaryType = request.getParameter("summaryType") == null?"org":request.getParameter("summaryType");
            String summaryYear = request.getParameter("summaryYear")  == null?"":request.getParameter("summaryYear");
            if( !"".equals(summaryYear) ){
                List summaryList = null;
                //机构/部门绩效综计
                if( "org".equals(summaryType) ){
                    String summaryOrgName = CommonUtils.getSessionOrgName(request);
                    String summaryOrgId = request.getParameter("summaryOrgId") == null?"":request.getParameter("summaryOrgId");
                    // With no org chosen, the session org and its name are used; otherwise the
                    // name is looked up for the chosen id.
                    if( "".equals(summaryOrgId) ){
                        // The user's right scope for the consult code is fetched again and passed
                        // along on every getReportData call.
                        summaryList = bd.getReportData( summaryYear, orgId.toString(), domainId.toString(), userId.toString(), mbd.getRightScope(userId.toString() + "" , WORKLOG_CONSULT_RIGHT ) );
                    }
                    else{
                        summaryOrgName = mbd.getNameBYId( summaryOrgId );
                        summaryList = bd.getReportData(summaryYear, summaryOrgId, domainId.toString(), userId.toString(), mbd.getRightScope(userId.toString() + "" , WORKLOG_CONSULT_RIGHT ));
                    }                    
                    request.setAttribute("summaryYear", summaryYear);
                    request.setAttribute("summaryOrgName", summaryOrgName);
                    request.setAttribute("summaryList", summaryList);
                    
                    return "performanceSummaryOfOrg";
                }
                //公司绩效综计
                else{
                    // The company view uses "0" as the org id when none is given.
                    String summaryOrgId = request.getParameter("summaryOrgId") == null?"0":request.getParameter("summaryOrgId");
                    summaryList = bd.getReportData( summaryYear, summaryOrgId, domainId.toString(), userId.toString(), mbd.getRightScope(userId.toString() + "" , WORKLOG_CONSULT_RIGHT ) );
                    request.setAttribute("summaryYear", summaryYear);
                    request.setAttribute("summaryList", summaryList);
                    
                    return "performanceSummaryOfCom";
                }
                
            }
        }
        return null;
    }
    
    /**
	 * 
	* Description 跳转至项目汇报列表
	* @return String
	 */
    public String listProj()
    {
    	// Plain forward to the project report list.
    	return "listProjReport";
    }
    
    
    /**
     * Lists the projects of the domain with appStatus '1' that concern the session user. For each
     * row it adds the report count and the report ids from WorkReportBD.
     */
    public String listProj_data() throws Exception
    {
    	logger.debug("查询 项目 列表开始");
    	// 获得当前用户信息
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        
        // 组装sbViewSQL
        StringBuffer sbViewSQL = new StringBuffer();
        sbViewSQL.append("po.id,po.name,po.managerName,po.memberNames ");        
        
        if (true) {           
            sbViewSQL.append("");
        }        
        
        // 组装sbFromSQL
        StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.projectmanager.po.ProjectPO po ");        
        // 关联项目类型
        sbFromSQL.append("left join po.projectType poo ");
        
        // 组装sbWhereSQL
        StringBuffer sbWhereSQL = new StringBuffer();                
        Map varMap = new HashMap();        

        // 当前操作域
        sbWhereSQL.append("where 1=1 and po.domainId=").append(domainId);        
        // 归档状态
        sbWhereSQL.append(" and po.appStatus='1' ");
        
        //视图 汇报关系
        sbWhereSQL.append(" and (po.managerId = ").append(userId);//项目负责人
        // The user is the manager, the creator or a member; members are matched as "$id$" inside
        // memberIds, the same way reader ids are.
        sbWhereSQL.append("   or po.createEmpId = ").append(userId);//创建者
        sbWhereSQL.append("   or po.memberIds like '%$").append(userId).append("$%' ");//项目成员
        if("underling".equals(menuType)){
        	// The underling view also takes projects whose reportToUserIds contain the user, or
        	// that have a report the user reads. The closing ")))" ends both subqueries and the OR
        	// group opened above, which the else branch closes with a single ")".
        	sbWhereSQL.append("   or po.reportToUserIds like '%$").append(userId).append("$%' ");
        	sbWhereSQL.append("   or po.id in (select po.id from  com.cytenia.ezoffice.projectmanager.po.ProjectPO po where po.id in(select wpo.project.id from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO wpo where wpo.reportReaderId like '%$").append(userId).append("$%' ))) ");
        }else{
        	sbWhereSQL.append(")");
        }
        
        // 查询条件:项目名称
        if (null != queryProjectName && !"".equals(queryProjectName)) {
            // Substring match on the project name.
            sbWhereSQL.append(" and po.name like :queryProjectName ");
            varMap.put("queryProjectName", "%" + queryProjectName + "%");
        }        
                
        // 组装sbOrderSQL
        StringBuffer sbOrderSQL = new StringBuffer();
        sbOrderSQL.append(" order by ");
        //获取排序字段名
        String orderByFieldName = (null != request.getParameter("orderByFieldName")) ? request.getParameter("orderByFieldName") : "";
        //获取排序类型
        String orderByType = (null != request.getParameter("orderByType")) ? request.getParameter("orderByType") : "";
        // 排序字段与排序类型直接拼入HQL, 只允许合法的字段名与asc/desc
        if( !orderByFieldName.matches("[A-Za-z0-9_.]*") ){
            orderByFieldName = "";
        }
        if( !orderByType.trim().matches("(?i)(asc|desc)?") ){
            // Here an invalid type becomes "", so only the field name is appended and order by
            // falls back to its default ascending direction.
            orderByType = "";
        }
        if(null != orderByFieldName && !"".equals(orderByFieldName)){
            sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
        }
        else {
            // Default order: highest project id first.
            sbOrderSQL.append(" po.id desc ");
        }
         
        //获取每页显示的记录数
        int pageSize = CommonUtils.getUserPageSize(request);
        //获得要显示的页
        int currentPage = 0;
        // Same startPage rule as in list.
        if(request.getParameter("startPage")!= null)
            currentPage = Integer.parseInt(request.getParameter("startPage"));                
        Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        
        List list = page.getResultList();
        List newList = new ArrayList();
        WorkReportBD bd = new WorkReportBD();
        int pageCount = page.getPageCount();        
        int recordCount = page.getRecordCount();        
        //创建要显示出来的JSON信息字符串
        StringBuffer sbViewJsonArr = new StringBuffer(); 
        sbViewJsonArr.append("po.id,po.name,po.managerName,po.memberNames,po.num,po.ids ");
        if(true == true)
            sbViewJsonArr.append("");
        
        String typeName = menuType;
        // Each page row costs two more WorkReportBD calls, one for the count and one for the ids,
        // both filtered by project, user and view.
        for(int i=0;i<list.size();i++)
        {
        	Object[] obj = (Object[]) list.get(i);
        	// Six columns matching the six JSON names: the four selected values, then the count
        	// and the ids.
        	Object[] obj1 = new Object[6];
        	obj1[0]=obj[0];
        	obj1[1]=obj[1];
        	obj1[2]=obj[2];
        	obj1[3]=obj[3];
        	obj1[4]=bd.getWorkReprotNum(obj[0].toString(), userId.toString(), typeName);
        	String ids = bd.getWorkReportIds(obj[0].toString(), userId.toString(), typeName);
        	obj1[5]=ids;
        	newList.add(obj1);
        }
        
        JacksonUtil util = new JacksonUtil();
        // No id columns are named here, unlike in list.
        String json = util.writeArrayJSON(sbViewJsonArr.toString(),newList);
        // Same pager and data wrapper as in list.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json +"}";
        
        printResult("success",json);
        logger.debug("查询 项目 列表结束");
        return null;
    }
	
	/**
	 * 
	* Description 跳转至undone页面
	* @return String
	 */
    public String undone(){
    	// Plain forward to the undone page.
    	return "undone";
    }
}
