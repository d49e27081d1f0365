/*
 * Backs the employee change screens. list, add and modi check a right code, fill request
 * attributes through initForm and return a view name; listData, save, update, delete, batchDelete
 * and checkIdentity write their reply to the response and return null. listData builds an HQL
 * query from select, from, where and order parts, with named values kept in varMap, and then
 * either exports every matching row to Excel or returns one page as JSON. Both paths pass the raw
 * rows through a renderer that turns duty and station ids into names. save and update need
 * empchange to be set through setEmpchange before they run.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.personnelmanager.bd.EmpChangeBD;
import com.cytenia.ezoffice.personnelmanager.bd.NewDutyBD;
import com.cytenia.ezoffice.personnelmanager.po.EmployeeChangePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.log4j.Logger;

public class EmpchangeAction extends BaseActionSupport {

    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(EmpchangeAction.class.getName());
    /**
     * Passed to JacksonUtil when the list JSON is written, and used as the module in modi's right
     * check.
     */
    public static final String MODULE_CODE = "EmpchangeAction";
    /**
     * Names the key column in the JSON rows; it matches po.id, the first attribute name that
     * listData writes.
     */
    public static final String PRIMARY_KEY = "id";
    /**
     * 浏览权限
     */
    public static final String RC_VIEW = "07*01*01";
    /**
     * 管理权限
     */
    public static final String RC_MANAGE = "07*01*03";

    /**
     * Form object read by save and update; modi also sets it so the edit view can read the loaded
     * record through getEmpchange.
     */
    private EmployeeChangePO empchange;
    private String empID;
    /**
     * Single numeric record id for modi and delete; batchDelete passes it on unparsed as a string.
     */
    private String id;

    /**
     * Filters for listData. A null or empty filter adds no condition; name filters match by
     * substring, while type, duty and station filters match by equality.
     */
    private String queryEmpName;
    private String queryChangeType;
    private String queryOldOrg;
    private String queryNewOrg;
    private String queryOldDuty;
    private String queryNewDuty;
    private String queryOldStation;
    private String queryNewStation;
    /**
     * Begin and end dates in yyyy-MM-dd form, widened to whole days in listData.
     */
    private String queryDateB;
    private String queryDateE;

    public EmployeeChangePO getEmpchange() {
        return empchange;
    }

    public void setEmpchange(EmployeeChangePO empchange) {
        this.empchange = empchange;
    }

    public String getEmpID() {
        return empID;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQueryEmpName() {
        return queryEmpName;
    }

    public void setQueryEmpName(String queryEmpName) {
        this.queryEmpName = queryEmpName;
    }

    public String getQueryChangeType() {
        return queryChangeType;
    }

    public void setQueryChangeType(String queryChangeType) {
        this.queryChangeType = queryChangeType;
    }

    public String getQueryOldOrg() {
        return queryOldOrg;
    }

    public void setQueryOldOrg(String queryOldOrg) {
        this.queryOldOrg = queryOldOrg;
    }

    public String getQueryNewOrg() {
        return queryNewOrg;
    }

    public void setQueryNewOrg(String queryNewOrg) {
        this.queryNewOrg = queryNewOrg;
    }

    public String getQueryOldDuty() {
        return queryOldDuty;
    }

    public void setQueryOldDuty(String queryOldDuty) {
        this.queryOldDuty = queryOldDuty;
    }

    public String getQueryNewDuty() {
        return queryNewDuty;
    }

    public void setQueryNewDuty(String queryNewDuty) {
        this.queryNewDuty = queryNewDuty;
    }

    public String getQueryOldStation() {
        return queryOldStation;
    }

    public void setQueryOldStation(String queryOldStation) {
        this.queryOldStation = queryOldStation;
    }

    public String getQueryNewStation() {
        return queryNewStation;
    }

    public void setQueryNewStation(String queryNewStation) {
        this.queryNewStation = queryNewStation;
    }

    public String getQueryDateB() {
        return queryDateB;
    }

    public void setQueryDateB(String queryDateB) {
        this.queryDateB = queryDateB;
    }

    public String getQueryDateE() {
        return queryDateE;
    }

    public void setQueryDateE(String queryDateE) {
        this.queryDateE = queryDateE;
    }

    @SuppressWarnings("unchecked")
    public String list() throws Exception {
        // Both right codes are passed in one string joined by ';'.
        if(judgeCallRight("", RC_VIEW + ";" + RC_MANAGE)) {
        	initForm();
            return "list";
        }
        return "noright";
    }

    /**
     * 获取 列表数据
     */
	@SuppressWarnings("unchecked")
	public String listData() throws Exception {
        logger.debug("查询 人员调整 列表开始");
        Long domainId = CommonUtils.getSessionDomainId(request);
        // The operator and org ids are used only to build the rights clause below.
        Long op_id = CommonUtils.getSessionUserId(request); //操作者Id
        Long op_o_id = CommonUtils.getSessionOrgId(request);

        // 设置查询参数
        StringBuffer selectHql = new StringBuffer();
        // The order of these ten columns fixes the indexes rs_a[0] to rs_a[9] that renderList and
        // renderList_export read, so both must change along with it.
        selectHql.append("distinct ");
        selectHql.append("po.empChangeId, po.empChangeDate, po.empChangeOldDuty, po.empChangeNewDuty, po.oldStation, ");
		selectHql.append("po.newStation, poo.empChangeType, emp.empName, org.orgName, org2.orgName ");
        selectHql.append("");

        // Five entities are joined implicitly through the where conditions; OrganizationVO appears
        // twice, as org for the old org and org2 for the new org.
        StringBuffer fromHql = new StringBuffer("com.cytenia.ezoffice.personnelmanager.po.EmployeeChangePO po ");
		fromHql.append(", com.cytenia.ezoffice.personnelmanager.po.EmployeeChangeTypePO poo ");
        fromHql.append(", com.cytenia.org.vo.usermanager.EmployeeVO emp ");
        fromHql.append(", com.cytenia.org.vo.organizationmanager.OrganizationVO org ");
        fromHql.append(", com.cytenia.org.vo.organizationmanager.OrganizationVO org2 ");
        

        StringBuffer whereHql = new StringBuffer();
        Map varMap = new HashMap();
        // "1=1" lets every later clause start with "and", and the session domain id keeps rows to
        // the current domain.
        whereHql.append("where 1=1 and po.domainId=").append(domainId);

        // These are inner joins, so a record whose change type, employee, or old or new org has no
        // matching row is left out of the list.
        whereHql.append("  and po.empChangeChangeType = poo.id ");
		whereHql.append("  and po.empChangeEmpId = emp.empId ");
        whereHql.append("  and po.empChangeOldOrg = org.orgId ");
        whereHql.append("  and po.empChangeNewOrg = org2.orgId ");

        
        // 权限条件
        ManagerBD managerBD = new ManagerBD();
        String rightStr = "HR*12*01";
        // getRightFinalWhere returns a fragment over po.createdOrg and po.createdEmp for right
        // HR*12*01; it is wrapped in parentheses so any "or" inside it stays grouped within the
        // and-chain.
        String finalWhere = managerBD.getRightFinalWhere(op_id.toString(), op_o_id.toString(), rightStr, "po.createdOrg", "po.createdEmp");
        whereHql.append(" and (").append(finalWhere).append(")");
       

        // 查询参数，预防SQL注入
        if (!CommonUtils.isEmpty(queryEmpName)) {
			whereHql.append(" and emp.empName like :queryEmpName ");
			// Wraps the value in wildcards, so "Li" becomes "%Li%" and matches any name that
			// contains it.
			varMap.put("queryEmpName", new StringBuilder("%").append(queryEmpName).append("%").toString());
		}
		if (!CommonUtils.isEmpty(queryChangeType)) {
			whereHql.append(" and po.empChangeChangeType = :queryChangeType ");
			varMap.put("queryChangeType", queryChangeType);
		}
		if (!CommonUtils.isEmpty(queryOldOrg)) {
			whereHql.append(" and org.orgName like :queryOldOrg ");
			varMap.put("queryOldOrg", new StringBuilder("%").append(queryOldOrg).append("%").toString());
		}
		if (!CommonUtils.isEmpty(queryNewOrg)) {
			whereHql.append(" and org2.orgName like :queryNewOrg ");
			varMap.put("queryNewOrg", new StringBuilder("%").append(queryNewOrg).append("%").toString());
		}
		if(!CommonUtils.isEmpty(queryOldDuty)){
            whereHql.append(" and po.empChangeOldDuty = :queryOldDuty ");
            varMap.put("queryOldDuty", queryOldDuty);
        }
		if(!CommonUtils.isEmpty(queryNewDuty)){
            whereHql.append(" and po.empChangeNewDuty = :queryNewDuty ");
            varMap.put("queryNewDuty", queryNewDuty);
        }
		if(!CommonUtils.isEmpty(queryOldStation)){
            whereHql.append(" and po.oldStation = :queryOldStation ");
            varMap.put("queryOldStation", queryOldStation);
        }
		if(!CommonUtils.isEmpty(queryNewStation)){
            whereHql.append(" and po.newStation = :queryNewStation ");
            varMap.put("queryNewStation", queryNewStation);
        }
        // Day strings are widened to full days: a begin value D becomes "D 00:00:00" and an end
        // value D becomes "D 23:59:59", so the end day is included. Input not in yyyy-MM-dd form
        // makes parse throw, and the exception leaves listData.
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
        if(!CommonUtils.isEmpty(queryDateB)){
            whereHql.append(" and po.empChangeDate >= :queryDateB ");
            varMap.put("queryDateB", sdf.parse(new StringBuilder(queryDateB).append(" 00:00:00").toString()));
        }
         
        if(!CommonUtils.isEmpty(queryDateE)){
            whereHql.append(" and po.empChangeDate <= :queryDateE ");
            varMap.put("queryDateE", sdf.parse(new StringBuilder(queryDateE).append(" 23:59:59").toString()));
        }
        
        //排序参数，预防SQL注入
        String orderByFieldName="";
        String orderByType="";
        if(request.getParameter("orderByFieldName")!=null){
            orderByFieldName = request.getParameter("orderByFieldName");
        }
        if(request.getParameter("orderByType")!=null){
            orderByType = request.getParameter("orderByType");
        }
        // 排序字段只允许单个标识符，排序方式只允许 asc/desc
        if(!orderByFieldName.matches("\\w*")){
            orderByFieldName = "";
        }
        // Only asc or desc, in any case, is kept; an empty direction leaves the query's default
        // ascending order.
        if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)){
            orderByType = "";
        }
        
        StringBuffer orderHql = new StringBuffer();
        orderHql.append(" order by ");
        if(!CommonUtils.isEmpty(orderByFieldName)){
            orderHql.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
        }else{
			// Newest changes first, with the id breaking ties so rows with the same date keep a
			// fixed order from page to page.
			orderHql.append(" po.empChangeDate desc, po.empChangeId desc ");
        }
        
        // Only the value "1" chooses the Excel export; anything else, or a missing parameter,
        // returns a JSON page.
        String exportFlag = request.getParameter("exportFlag") == null ? "" : request.getParameter("exportFlag");
       //判断excel导出
       if("1".equals(exportFlag)){
    	   //查询需要导出excel的数据
           Page page = PageFactory.getHibernatePage(selectHql.toString(), fromHql.toString(), whereHql.toString(), orderHql.toString());
           // A page size of 999999 on page 1 fetches all matching rows, up to that count, in one
           // go.
           page.setPageSize(999999);
           page.setCurrentPage(1);
           page.setVarMap(varMap);
           List list = page.getResultList();
             //导出需要
            String excelName = "\u4EBA\u4E8B\u8C03\u6574";
            // Each title row holds a caption, a type and an empty third field; the nine rows
            // match, in order, the nine columns that renderList_export builds.
            String[][] tableTitle = {{"\u8C03\u6574\u65E5\u671F", "String", ""},
            						 {"\u8C03\u6574\u4EBA\u5458", "String", ""},
            						 {"\u8C03\u6574\u7C7B\u578B", "String", ""},
            						 {"\u8C03\u6574\u524D\u90E8\u95E8", "String", ""},
            						 {"\u8C03\u6574\u540E\u90E8\u95E8", "String", ""},
            						 {"\u8C03\u6574\u524D\u804C\u52A1", "String", ""},
            						 {"\u8C03\u6574\u540E\u804C\u52A1", "String", ""},
            						 {"\u8C03\u6574\u524D\u5C97\u4F4D", "String", ""},
            						 {"\u8C03\u6574\u540E\u5C97\u4F4D", "String", ""}};
            List listEx = renderList_export(list);
            ExcelExport exportUtils = new ExcelExport();
            // The workbook is written straight to the response, so listData returns null on this
            // path as well.
            exportUtils.dataToExcel(response,excelName,tableTitle, listEx);
       }else{
    	// 每页条数
          int num = 0;
          // Rows per page come from the user's own setting.
          num = CommonUtils.getUserPageSize(request);
          // 跳转到第几页
          int startPage = 0;
          if(request.getParameter("startPage")!=null)
          {
              // A missing startPage leaves 0; a non-numeric value makes parseInt throw
              // NumberFormatException.
              startPage = Integer.parseInt(request.getParameter("startPage"));
          }
          Page page = PageFactory.getHibernatePage(selectHql.toString(), fromHql.toString(), whereHql.toString(), orderHql.toString());
          page.setPageSize(num);
          page.setCurrentPage(startPage);
          page.setVarMap(varMap);
          List list = page.getResultList();
          int countPage = page.getPageCount();
          int countRecord = page.getRecordCount();
          
          // 构造返回的字符串，包括查询主键以及相应的栏目值
          StringBuffer attributeNames = new StringBuffer();
          // These names label the ten columns of renderList's output by position; they name the
          // JSON fields and are not HQL properties.
          attributeNames.append("po.id, po.changeDate, po.oldDuty, po.newDuty, po.oldStation, ");
          attributeNames.append("po.newStation, po.changeType, po.empName, po.oldOrg, po.newOrg ");
          list = renderList(list);
          
          JacksonUtil jacksonUtil = new JacksonUtil();
          String jsonStr = jacksonUtil.writeArrayJSON(attributeNames.toString(), list,PRIMARY_KEY, MODULE_CODE);
          // Wraps the rows together with the page and record counts; the keys are unquoted, so the
          // text is a JavaScript object literal rather than strict JSON.
          jsonStr = "{pager:{pageCount:"+countPage+",recordCount:"+countRecord+"},data:"+jsonStr+"}";
          printResult("success", jsonStr);
       }
        logger.debug("查询 人员调整 列表结束");
        return null;
    }
	
    /**
     * Copies each raw row into a ten-column row in the same order, with duty ids (columns 2 and 3)
     * and station ids (4 and 5) replaced by names from per-domain maps keyed by the id's string.
     * An empty id, a missing key or a null map gives "". For example, an old duty of 5 with
     * dutyMap {"5" -> "Manager"} gives "Manager". An empty or null list gives an empty list.
     */
    private List renderList(List list) {
    	List result = new ArrayList();
    	Long domainId = CommonUtils.getSessionDomainId(request);
    	int len = 10;
    	if (list == null || list.size() <= 0) {
    		return result;
    	}
    	NewDutyBD bd = new NewDutyBD();
    	// The maps are loaded once per call, not once per row.
    	Map dutyMap = bd.getDutyMap(domainId);
    	Map stationMap = bd.getStationMap(domainId);
    	int cnt = list.size();
    	Object[] rs_a = null;
    	Object[] rs_b = null;
    	for (int i = 0; i < cnt; i++) {
    		rs_a = (Object[]) list.get(i);
    		rs_b = new Object[len];
    		rs_b[0] = rs_a[0];	//id
    		rs_b[1] = rs_a[1];	//调整日期
    		rs_b[2] = "";	//调整前职务
    		if (!CommonUtils.isEmpty(rs_a[2]) && dutyMap != null) {
    			// The map is looked up twice; a null result becomes "".
    			rs_b[2] = dutyMap.get(rs_a[2].toString()) == null ? "" : dutyMap.get(rs_a[2].toString());
    		}
    		rs_b[3] = "";	//调整后职务
    		if (!CommonUtils.isEmpty(rs_a[3]) && dutyMap != null) {
    			rs_b[3] = dutyMap.get(rs_a[3].toString()) == null ? "" : dutyMap.get(rs_a[3].toString());
    		}
    		rs_b[4] = "";	//调整前岗位
    		if (!CommonUtils.isEmpty(rs_a[4]) && stationMap != null) {
    			rs_b[4] = stationMap.get(rs_a[4].toString()) == null ? "" : stationMap.get(rs_a[4].toString());
    		}
    		rs_b[5] = "";	//调整后岗位
    		if (!CommonUtils.isEmpty(rs_a[5]) && stationMap != null) {
    			rs_b[5] = stationMap.get(rs_a[5].toString()) == null ? "" : stationMap.get(rs_a[5].toString());
    		}
    		rs_b[6] = rs_a[6];	//调整类型
    		rs_b[7] = rs_a[7];	//人员
    		rs_b[8] = rs_a[8];	//调整前部门
    		rs_b[9] = rs_a[9];	//调整后部门
    		result.add(rs_b);
    	}
    	return result;
    }
    
    /**
     * Builds the nine export columns in title order: the date formatted as yyyy-MM-dd, then
     * employee (rs_a[7]), type (rs_a[6]), old org (rs_a[8]), new org (rs_a[9]), and the old and
     * new duty and station names found as in renderList. The id column is dropped.
     */
    private List renderList_export(List list) {
    	List result = new ArrayList();
    	Long domainId = CommonUtils.getSessionDomainId(request);
    	int len = 9;
    	if (list == null || list.size() <= 0) {
    		return result;
    	}
    	NewDutyBD bd = new NewDutyBD();
    	Map dutyMap = bd.getDutyMap(domainId);
    	Map stationMap = bd.getStationMap(domainId);
    	int cnt = list.size();
    	Object[] rs_a = null;
    	Object[] rs_b = null;
    	for (int i = 0; i < cnt; i++) {
    		rs_a = (Object[]) list.get(i);
    		rs_b = new Object[len];
    		String empChangeDate = "";
    		if (!CommonUtils.isEmpty(rs_a[1])) {
    			// SimpleDateFormat.format accepts a Date or a Number and throws
    			// IllegalArgumentException for any other type.
    			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
    			empChangeDate = s.format(rs_a[1]);
    		}
    		rs_b[0] = empChangeDate;	//调整日期
    		rs_b[1] = rs_a[7];	//人员
    		rs_b[2] = rs_a[6];	//调整类型
    		rs_b[3] = rs_a[8];	//调整前部门
    		rs_b[4] = rs_a[9];	//调整后部门
    		rs_b[5] = "";	//调整前职务
    		if (!CommonUtils.isEmpty(rs_a[2]) && dutyMap != null) {
    			rs_b[5] = dutyMap.get(rs_a[2].toString()) == null ? "" : dutyMap.get(rs_a[2].toString());
    		}
    		rs_b[6] = "";	//调整后职务
    		if (!CommonUtils.isEmpty(rs_a[3]) && dutyMap != null) {
    			rs_b[6] = dutyMap.get(rs_a[3].toString()) == null ? "" : dutyMap.get(rs_a[3].toString());
    		}
    		rs_b[7] = "";	//调整前岗位
    		if (!CommonUtils.isEmpty(rs_a[4]) && stationMap != null) {
    			rs_b[7] = stationMap.get(rs_a[4].toString()) == null ? "" : stationMap.get(rs_a[4].toString());
    		}
    		rs_b[8] = "";	//调整后岗位
    		if (!CommonUtils.isEmpty(rs_a[5]) && stationMap != null) {
    			rs_b[8] = stationMap.get(rs_a[5].toString()) == null ? "" : stationMap.get(rs_a[5].toString());
    		}
    		result.add(rs_b);
    	}
    	return result;
    }
    
    /**
	 * 初始化表单
	 */
	@SuppressWarnings("unchecked")
    private void initForm() {
    	Long domainId = CommonUtils.getSessionDomainId(request);
    	Long op_id = CommonUtils.getSessionUserId(request); 	//获取操作者
    	
		boolean hasRight_m = false;	//管理
		
		ManagerBD mbd = new ManagerBD();
		// Records whether the operator holds the manage right, in addition to the right already
		// checked by the calling action.
		hasRight_m = mbd.hasRight(op_id.toString(), RC_MANAGE);
		
		request.setAttribute("hasRight_m", hasRight_m);
		
		// 调整类型
		EmpChangeBD bd = new EmpChangeBD(); 
		List changeTypeList = bd.selectEmpType(domainId.toString());
		LinkedMap changeTypeMap = new LinkedMap();
		// Each row is read as [id, name]; LinkedMap keeps the query's order, and a null id or name
		// throws on toString.
		for (int i = 0, cnt = changeTypeList.size(); i < cnt; i++) {
					Object[] rs = (Object[]) changeTypeList.get(i);
					changeTypeMap.put(rs[0].toString(), rs[1].toString());
		}
		request.setAttribute("changeTypeMap", changeTypeMap );
		
		// 职务，岗位
		NewDutyBD nbd = new NewDutyBD();
		Map dutyMap =  nbd.getDutyMap(domainId);
		// A null map is replaced by an empty LinkedMap so the view can always iterate over it.
		request.setAttribute("dutyMap", (dutyMap == null ? new LinkedMap() : dutyMap));
		Map stationMap =  nbd.getStationMap(domainId);
		request.setAttribute("stationMap", (stationMap == null ? new LinkedMap() : stationMap));
	}
	
	public String add() throws Exception {
        // Adding needs the manage right; viewing rights alone are not enough.
        if(judgeCallRight("", RC_MANAGE)) {
        	initForm();
            return "add";
        }
        return "noright";
    }
	
	/**
	 * 保存数据
	 */
	public String save(){
		if(!judgeCallRight("", RC_MANAGE)) {
			return "noright";
		}
    	logger.debug("=====@EmpchangeAction=====");
    	logger.debug("=====@save()=====B");
    	Long domainId = CommonUtils.getSessionDomainId(request);
    	Long op_id = CommonUtils.getSessionUserId(request); //操作者Id
	    Long op_o_id = CommonUtils.getSessionOrgId(request);    //操作者的orgId
    	String result = "false";
    	// Without a session domain the result stays "false" and nothing is written to the
    	// response.
    	if(domainId != null){
    		// The raw empIds string is passed on as given; its format is defined by
    		// EmpChangeBD.empChange.
    		String empIds = (request.getParameter("empIds") == null ? "" : request.getParameter("empIds"));
    		logger.debug("empIds=["+empIds+"]");
    		
    		EmpChangeBD bd = new EmpChangeBD();
    		
    		// Stamps the creator's employee and org ids, the same columns the rights clause in
    		// listData filters on.
    		empchange.setCreatedEmp(op_id);;
    		empchange.setCreatedOrg(op_o_id);
    		
    		result = bd.empChange(domainId, empIds, empchange);
    		logger.debug("result=["+result+"]");
    	}
        // Success is printed only when empChange returns exactly "true"; otherwise the response
        // stays empty.
        if("true".equals(result)){
            printResult("success");
        }
        logger.debug("=====@save()=====E");
        return null;
	}
	
	/**
	 * 修改调整
	 */
	public String modi(){
    	// Unlike the other actions, this check passes MODULE_CODE as the module.
    	if(judgeCallRight(MODULE_CODE, RC_MANAGE)) {	//判断权限
    		// An empty id skips every branch and reaches the final return null, so no view is
    		// chosen.
    		if (! CommonUtils.isEmpty(id)) {
    			EmpChangeBD bd = new EmpChangeBD();
    			
    			// new Long(id) throws NumberFormatException when id is not numeric.
    			EmployeeChangePO po = bd.selectEmpChangeView(new Long(id));
	    		
	    		if (po != null) {
		    		// The record holds only ids, so the employee name and the old and new org
		    		// names are looked up separately for display.
		    		initForm();
		    		String empName = bd.selectEmpName(po.getEmpChangeEmpId());
		    		request.setAttribute("empName", empName);
		    		String oldOrgName = bd.selectOrgName(po.getEmpChangeOldOrg());
		    		request.setAttribute("oldOrgName", oldOrgName);
		    		String newOrgName = bd.selectOrgName(po.getEmpChangeNewOrg());
		    		request.setAttribute("newOrgName", newOrgName);
		    		setEmpchange(po);
		    		return "modi";
	    		} else {	//未找到
		    		return "notfound";
	    		}
    		}
    	}else {
    		return "noright";
    	}
    	return null;
	}
	
	/**
	 * 修改保存
	 */
	public String update() throws Exception {
		if(!judgeCallRight("", RC_MANAGE)) {
			return "noright";
		}
		logger.debug("=====@EmpchangeAction=====");
    	logger.debug("=====@update()=====B");
    	
		EmpChangeBD bd = new EmpChangeBD();
		// Saves the bound empchange; "success" is printed only when the update returns true.
		boolean result = bd.updateEmpChange(empchange);
		logger.debug("result=["+result+"]");
		if(result){
            printResult("success");
        }
		
        logger.debug("=====@update()=====E");
        return null;
	}
	
	/**
	 * 删除
	 */
	public String delete() throws Exception {
		if(!judgeCallRight("", RC_MANAGE)) {
			return "noright";
		}
		boolean result = false;
		// An empty id leaves result false, so nothing is printed.
		if(! CommonUtils.isEmpty(id)){
			EmpChangeBD bd = new EmpChangeBD();
			result = bd.deleteEmpChange(new Long(id));
		}
		if(result){
            printResult("success");
        }
		return null;
	}
	
	/**
	 * 批量删除
	 */
	public String batchDelete() throws Exception {
		if(!judgeCallRight("", RC_MANAGE)) {
			return "noright";
		}
		boolean result = false;
		if(! CommonUtils.isEmpty(id)){
			EmpChangeBD bd = new EmpChangeBD();
			// The whole id string goes to deleteBatchEmpChange unparsed; its separator format is
			// defined there.
			result = bd.deleteBatchEmpChange(id);
		}
		if(result){
            printResult("success");
        }
		return null;
	}
	
	 /**
	  * Looks up an employee by ID card number and replies with JSON carrying empId and
	  * useraccounts, which default to "-1" and "-2" when no row matches or a column is null.
	  */
	 public void checkIdentity(){
         // The empIdCard parameter must be present, because trim is called on it directly.
         String empIdCard = request.getParameter("empIdCard").trim();
         DbOpt dbopt = null;
         String sql = "";
         String result = "";
         ResultSet rs = null;
         String[] ids = {"-1", "-2"};
         
         // An empty card number returns without writing any response.
         if(!empIdCard.equals("")){
             dbopt = new DbOpt();
             // 转义单引号，防止SQL注入
             sql = " select emp.emp_id,emp.useraccounts from ORG_EMPLOYEE emp where emp.empidcard ='"+empIdCard.replace("'", "''")+"'";
             try{
                 rs = dbopt.executeQuery(sql);
                 if(rs!=null){
                     // If several rows match, each overwrites ids, so the last row returned wins.
                     while(rs.next())
                     {
                         ids[0] = rs.getObject(1) == null ? "-1" : rs.getObject(1).toString();
                         ids[1] = rs.getObject(2) == null ? "-2" : rs.getObject(2).toString();
                     }
                 }
                 result = "{\"empId\":\""+ids[0]+ "\", \"useraccounts\":\"" + ids[1] + "\"}";
                 printJsonResult(result);
             }catch(Exception e){
                 e.printStackTrace();
             } finally {
            	 // Runs after both success and failure; dbopt is always set here because this
            	 // block is reached only after it is created.
            	 try {
					dbopt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
             }
         }
     }
}
