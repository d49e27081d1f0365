/*
 * Struts action that serves one employee's social insurance and housing fund records and the list
 * of all employees' records, adds, edits, shows and deletes them, and exports the list to Excel.
 * The list, data and export methods all build an HQL select, from and where clause as strings,
 * hand them to PageFactory, and add a rights clause from ManagerBD so a user sees records in their
 * assigned range plus their own. Data methods write JSON through printResult and return null,
 * while view methods return a result name and leave record or request attributes for the page. The
 * record field is filled from the request before save and update, and it is filled from
 * EmpSocialinsuranceBD before modify and show.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personnelmanager.bd.EmpSocialinsuranceBD;
import com.cytenia.ezoffice.personnelmanager.po.EmpSocialinsurancePO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * 员工社保及公积金缴纳记录的列表、增删改查与导出
 */
public class EmpSocialinsuranceAction extends BaseActionSupport {
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger
            .getLogger(EmpSocialinsuranceAction.class.getName());

    /**
     * Passed to judgeCallRight by modify and show, and passed to writeArrayJSON together with
     * PRIMARY_KEY when list rows become JSON.
     */
    public static final String MODULE_CODE = "EmpSocialinsuranceAction";
    public static final String PRIMARY_KEY = "id";

    // 定义权限分配权限编码
    public static final String RIGHT_CODE = "07*55*04";
    /**
     * Carries the form input into record_save and record_update, and carries the loaded entity out
     * to the page after record_modify and record_show.
     */
    private EmpSocialinsurancePO record;
    /**
     * Employee id read by the personal card list methods; only a value made of digits, with an
     * optional leading minus, ever reaches the query text.
     */
    private String empID;

    public String getEmpID() {
        return empID;
    }

    public void setEmpID(String empId) {
        this.empID = empId;
    }

    public EmpSocialinsurancePO getRecord() {
        return record;
    }

    public void setRecord(EmpSocialinsurancePO record) {
        this.record = record;
    }

    
    /**
     * 加载个人档案社保及公积金信息列表
     * @return
     * @throws Exception
     */
    public String card_record_list() throws Exception {
        // Only logs the id and returns the page; the rows are fetched by a separate call to
        // card_record_list_data.
        logger.debug("empID:::::::"+empID);
        return "card_record_list";
    }
    
    /**
     * 加载个人档案社保及公积金信息数据
     * @return
     * @throws Exception
     */
    public String card_record_list_data() throws Exception {
        logger.debug("card_record_list_data列表开始");

        // where子句，只允许数字进入HQL文本
        String safeEmpId = (empID != null && empID.matches("-?\\d+")) ? empID : "null";
        // A missing or non-numeric empID puts the literal null into the comparison in place of the
        // raw text.
        String whereSQL = "where  ppo.empId ="+safeEmpId;
        // 加入权限范围控制
        HttpSession session = ServletActionContext.getRequest().getSession(true);
        // Both session attributes must be present, or toString throws a NullPointerException
        // before any query runs.
        String curUserId = session.getAttribute("userId").toString();
        String curOrgId = session.getAttribute("orgId").toString();
        String rightSQL = new ManagerBD().getRightFinalWhere(curUserId, curOrgId,
                RIGHT_CODE, "po.empOrg", "po.emp.empId");
        // A row passes if it is inside the range that ManagerBD returns for RIGHT_CODE, or if it
        // belongs to the current user.
        whereSQL += " and ( (" + rightSQL + ") or po.emp.empId=" + curUserId + ")";
        // The column order sets the index of every value in each Object[] row; po.id is index 0
        // and org.orgNameString is index 16, and writeArrayJSON receives the same string.
        String viewSQL = "po.id,po.payMonth,po.payType,po.payBase,po.stopMonth,"
                + "po.memos,ppo.empName, po.hjqk, po.rzrq, po.gjjjs, po.sbgrkk, po.gjjgrkk, po.grkkhj, po.sbdwkk, po.gjjdwkk, po.gskkhj, org.orgNameString";
        String fromSQL = "com.cytenia.ezoffice.personnelmanager.po.EmpSocialinsurancePO po join po.emp ppo join ppo.organizations org";
        

        String order = " order by po.payMonth desc, po.id   ";

        // 运算查询出结果
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
                order);
        // One page of up to 9999 rows is fetched, so the card shows all of an employee's records
        // in a single response unless there are more.
        page.setPageSize(9999);
        page.setCurrentPage(1);

        // 获得查询的数据
        List<Object[]> list = page.getResultList();

        // 得到总页码
        int pageCount = page.getPageCount();

        // 得到总记录数
        int recordCount = page.getRecordCount();

        // 创建JSON
        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY, MODULE_CODE);
        // The response is an object whose pager holds pageCount and recordCount and whose data
        // holds the row array from writeArrayJSON.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
                + "},data:" + json + "}";
        this.printResult("success", json);
        logger.debug("card_record_list_data列表结束");
        return null;
    }
    
    
    
    /**
     * 加载所有员工的社保及公积金信息列表
     * @return
     * @throws Exception
     */
    public String record_list() throws Exception {
        // The empty first argument means only RIGHT_CODE is checked here, unlike record_modify and
        // record_show.
        if (!judgeCallRight("", RIGHT_CODE)) {// 权限判断
            return "noright";
        }
        return "soc_record_list";
    }
    
    /**
     * 加载所有员工的社保及公积金信息列表数据
     * @throws Exception
     */
    public String record_list_data() throws Exception {
        // 得到查询条件
        logger.debug("查询列表开始");
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session = request.getSession(true);

        // Absent parameters become empty strings, and an empty string turns its filter off.
        String beginDate = request.getParameter("beginDate") != null ? request
                .getParameter("beginDate") : "";
        String empName = request.getParameter("empName") != null ? request
               .getParameter("empName") : "";
        String payType = request.getParameter("payType") != null ? request
                .getParameter("payType") : "";
        
        // where子句
        String whereSQL = "where 1=1 ";
        
        // Values are bound as named parameters, not joined into the text; empName and payType are
        // wrapped in % so they match anywhere in the field.
        Map varMap = new HashMap();
        if(!"".equals(empName)){
        	whereSQL += " and ppo.empName like :empName ";
        	varMap.put("empName","%"+empName+"%");
        }
        
        if(!"".equals(payType)){
        	whereSQL += " and po.payType like :payType ";
        	varMap.put("payType","%"+payType+"%");
        }
        
        if(!"".equals(beginDate)){
        	// The database type is matched by substring, so any name that contains oracle or mysql
        	// selects that dialect.
        	String databaseType = SystemCommon.getDatabaseType();
			int flag = 0;
			if(databaseType.indexOf("oracle") > -1){
				flag = 1;
			}else if(databaseType.indexOf("mysql") > -1){
				flag = 2;
			}
			// Each branch reduces payMonth to its first seven characters in yyyy-MM form, so
			// beginDate must be sent as a year and month such as 2020-01 to match.
			if(flag == 1){//oracle
				whereSQL += " and to_char(po.payMonth,'yyyy-MM') =  :beginDate ";
			}else if(flag == 2){//mysql
				whereSQL += " and substr(concat(po.payMonth),1,7) = :beginDate ";
			}else{
				// Any database that is neither oracle nor mysql gets the convert(char(7), ..., 20)
				// form, whose style 20 output starts with yyyy-MM.
				whereSQL += " and convert(char(7),po.payMonth,20) = :beginDate ";
			}
            varMap.put("beginDate", beginDate);
        }
        
        String viewSQL = "po.id,po.payMonth,po.payType,po.payBase,po.stopMonth,"
                + "po.memos,ppo.empName, po.hjqk, po.rzrq, po.gjjjs, po.sbgrkk, po.gjjgrkk, po.grkkhj, po.sbdwkk, po.gjjdwkk, po.gskkhj, org.orgNameString";
        String fromSQL = "com.cytenia.ezoffice.personnelmanager.po.EmpSocialinsurancePO po join po.emp ppo join ppo.organizations org";
        String order = "  order by po.payMonth desc, po.id   ";
        // The page size comes from the user's settings, unlike the fixed sizes used by the card
        // list and the export.
        int pageSize = CommonUtils.getUserPageSize(request);
        // 设置当前页
        int currentPage = 0;
        // Without startPage the current page stays 0; a non-numeric value makes parseInt throw a
        // NumberFormatException.
        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
        // 加入权限范围控制
        ManagerBD mbd = new ManagerBD();
        String curUserId = session.getAttribute("userId").toString();
        String curOrgId = session.getAttribute("orgId").toString();
        // 取出他的权限分配到的范围
        String rightSQL = mbd.getRightFinalWhere(curUserId, curOrgId,
                RIGHT_CODE, "po.empOrg", "po.emp.empId");
        // Wrapped in parentheses so the or cannot bind to the filters added earlier with and.
        rightSQL = "( (" + rightSQL + ") or po.emp.empId=" + curUserId + ")";

        whereSQL += " and " + rightSQL;

        // 创建查询
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
                order);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);

        // 获得查询的数据
        List<Object[]> list = page.getResultList();

        // 得到总页码
        int pageCount = page.getPageCount();

        // 得到总记录数
        int recordCount = page.getRecordCount();

        // 创建JSON
        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY, MODULE_CODE);
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
                + "},data:" + json + "}";
        logger.debug("查询列表结束");
        logger.debug("json::::"+json);
        this.printResult("success", json);
        
        return null;
    }

    /**
     * 
     * 显示新增界面
     * 
     * @throws Exception
     */
    public String record_add() throws Exception {
        logger.debug("record_add empID:::::::"+empID);
    	if (!judgeCallRight("", RIGHT_CODE)) {// 权限判断
            return "noright";
        }
        // Puts the scope string from getManagerRange on the request so the add form can use it.
        request
                .setAttribute("rang", getManagerRange(request.getSession(true)));
        return "soc_record_add";
    }

    /**
     * 保存社保及公积金信息数据
     * 
     * @throws Exception
     */
    public String record_save() throws Exception {
        if (!judgeCallRight("", RIGHT_CODE)) {// 权限判断
            return "noright";
        }
    	//取出员工所在部门信息
        UserBD ubd = new UserBD();
        // record.emp.empId must be numeric and already filled from the form, or new Long throws
        // before anything is saved.
        List list = ubd.getUserInfo(new Long(record.getEmp().getEmpId()));
        if(list != null && list.size()>0){
        	Object []obj = (Object [])list.get(0);
        	// The ninth column of the first user info row is stored as the record's org, which is
        	// the po.empOrg field the rights clause filters on; a null column clears it.
        	record.setEmpOrg(obj[8] != null?new Long(obj[8].toString()):null);
        }
        EmpSocialinsuranceBD bd = new EmpSocialinsuranceBD();
        // Only a true result prints success; on false nothing is written and the method still
        // returns null.
        boolean b = bd.save(record);
        if (b)
            this.printResult("success");
        return null;
    }

    /**
     * 加载社保及公积金信息数据
     * 
     * @throws Exception
     */
    public String record_modify() throws Exception {
        // Unlike add, save, update and delete, this check passes MODULE_CODE as well as
        // RIGHT_CODE.
        if (!judgeCallRight(MODULE_CODE, RIGHT_CODE)) {// 权限判断
            return "noright";
        }
        request
                .setAttribute("rang", getManagerRange(request.getSession(true)));
        EmpSocialinsuranceBD bd = new EmpSocialinsuranceBD();
        // The id parameter is required; if it is null or not a number, new Long throws.
        record = bd.load(new Long(request.getParameter("id")));
        return "soc_record_modify";
    }

    /**
     * 加载社保及公积金信息数据
     * 
     * @throws Exception
     */
    public String record_show() throws Exception {
        // Only MODULE_CODE is checked here, with an empty right code.
        if (!judgeCallRight(MODULE_CODE, "")) {// 权限判断
            return "noright";
        }
        String id = request.getParameter("id") == null ? "" : request
                .getParameter("id");
        // With an empty id no record is loaded and no scope is set, yet the show page is still
        // returned.
        if (!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(id)) {
            EmpSocialinsuranceBD bd = new EmpSocialinsuranceBD();
            record = bd.load(new Long(id));
            request.setAttribute("rang", getManagerRange(request.getSession(true)));
        }
        return "soc_record_show";
    }

    /**
     * 修改保存社保及公积金信息数据
     * 
     * @throws Exception
     */
    public String record_update() throws Exception {
        if (!judgeCallRight("", RIGHT_CODE)) {// 权限判断
            return "noright";
        }
        //取出员工所在部门信息
        UserBD ubd = new UserBD();
        List list = ubd.getUserInfo(new Long(record.getEmp().getEmpId()));
        if(list != null && list.size()>0){
        	Object []obj = (Object [])list.get(0);
        	record.setEmpOrg(obj[8] != null?new Long(obj[8].toString()):null);
        }
        EmpSocialinsuranceBD bd = new EmpSocialinsuranceBD();
        boolean b = bd.modify(record);
        if (b)
            this.printResult("success");
        return null;
    }

    /**
     * 删除社保及公积金信息数据
     * 
     * @throws Exception
     */
    public String record_delete() throws Exception {
        if (!judgeCallRight("", RIGHT_CODE)) {// 权限判断
            return "noright";
        }
        HttpServletRequest request = ServletActionContext.getRequest();
        EmpSocialinsuranceBD bd = null;
        boolean result = false;
        // An absent id or the id 0 skips the delete, leaves result false, and prints nothing.
        if (request.getParameter("id") != null
                && !"0".equals(request.getParameter("id"))) {
            bd = new EmpSocialinsuranceBD();
            result = bd.delete(new Long(request.getParameter("id")));
        }
        if (result)
            this.printResult("success");
        return null;
    }

    /**
     * 批量删除社保及公积金信息
     * 
     * @throws Exception
     */
    public String record_batch_delete() throws Exception {
        if (!judgeCallRight("", RIGHT_CODE)) {// 权限判断
            return "noright";
        }
        HttpServletRequest request = ServletActionContext.getRequest();
        boolean result = false;
        if (request.getParameter("id") != null
                && !"0".equals(request.getParameter("id"))) {
            EmpSocialinsuranceBD bd = new EmpSocialinsuranceBD();
            // The raw id parameter is passed as it is; how several ids are split is left to
            // batchDel.
            result = bd.batchDel(request.getParameter("id"));
        }
        if (result)
            this.printResult("success");
        return null;
    }

    /**
     * 获取新增和修改界面传递到页面的授权范围代码
     * 
     */
    private String getManagerRange(HttpSession session) {
        // The default scope is the user's own orgId between asterisks, and it is kept when the
        // first right row has a type other than 4, 1 or 0.
        String managerScope = "*" + session.getAttribute("orgId") + "*";
        ManagerBD mbd = new ManagerBD();
        List rightlist = mbd.getRightScope(session.getAttribute("userId")
                .toString(), RIGHT_CODE);
        // Only the first row of the right scope list is used.
        if (rightlist != null && rightlist.size() != 0) {
            Object[] obj = (Object[]) rightlist.get(0);
            String type = obj[0].toString();
            // Type 4 takes the stored scope in obj[1] when it is present, or else keeps the orgId
            // default.
            if ("4".equals(type)) {
                if (obj[1] != null)
                    managerScope = obj[1].toString();
            } else if ("1".equals(type)) {
                managerScope = "*AAAA*";
            } else if ("0".equals(type)) {
                managerScope = "*0*"; //无权限
            }
        } else {
            // An empty or null scope list gives the same value as type 1.
            managerScope = "*AAAA*";
        }
        return managerScope;
    }
    
    /**
     * 导出
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public String record_list_export() throws Exception {

    	HttpServletRequest request = ServletActionContext.getRequest();
    	HttpSession session = request.getSession( true );

    	String beginDate = request.getParameter("beginDate") != null ? request
                .getParameter("beginDate") : "";
        String empName = request.getParameter("empName") != null ? request
               .getParameter("empName") : "";
        String payType = request.getParameter("payType") != null ? request
                .getParameter("payType") : "";
        
        // where子句
        String whereSQL = "where 1=1 ";
        
        Map varMap = new HashMap();
        if(!"".equals(empName)){
        	whereSQL += " and ppo.empName like :empName ";
        	varMap.put("empName","%"+empName+"%");
        }
        
        if(!"".equals(payType)){
        	whereSQL += " and po.payType like :payType ";
        	varMap.put("payType","%"+payType+"%");
        }
        
        if(!"".equals(beginDate)){
        	String databaseType = SystemCommon.getDatabaseType();
			int flag = 0;
			if(databaseType.indexOf("oracle") > -1){
				flag = 1;
			}else if(databaseType.indexOf("mysql") > -1){
				flag = 2;
			}
			if(flag == 1){//oracle
				whereSQL += " and to_char(po.payMonth,'yyyy-MM') =  :beginDate ";
			}else if(flag == 2){//mysql
				whereSQL += " and substr(concat(po.payMonth),1,7) = :beginDate ";
			}else{
				whereSQL += " and convert(char(7),po.payMonth,20) = :beginDate ";
			}
            varMap.put("beginDate", beginDate);
        }
        
        String order = "  order by po.payMonth desc, po.id   ";
        
        // 加入权限范围控制
        ManagerBD mbd = new ManagerBD();
        String curUserId = session.getAttribute("userId").toString();
        String curOrgId = session.getAttribute("orgId").toString();
        // 取出他的权限分配到的范围
        String rightSQL = mbd.getRightFinalWhere(curUserId, curOrgId,
                RIGHT_CODE, "po.empOrg", "po.emp.empId");
        rightSQL = "( (" + rightSQL + ") or po.emp.empId=" + curUserId + ")";
        
        whereSQL += " and " + rightSQL;
        
        String viewSQL = "po.id,po.payMonth,po.payType,po.payBase,po.stopMonth,"
            + "po.memos,ppo.empName, po.hjqk, po.rzrq, po.gjjjs, po.sbgrkk, po.gjjgrkk, po.grkkhj, po.sbdwkk, po.gjjdwkk, po.gskkhj, org.orgNameString";
        String fromSQL = "com.cytenia.ezoffice.personnelmanager.po.EmpSocialinsurancePO po join po.emp ppo join ppo.organizations org";

        // 运算查询出结果
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,order);
        // One page of up to 999999 rows holds the whole filtered list, so the export is not split
        // into pages.
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);

        // 获得查询的数据
        List list = page.getResultList();

        Object[] obj = null;

        // Dates are written as yyyy-MM-dd; sdf.format needs obj[1], obj[8] and obj[4] to be date
        // values when they are not null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        ArrayList arr_list = new ArrayList();
        if (list != null && list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {
                obj = (Object[]) list.get(k);
                // Each row is rebuilt in header order from the query indices; for example arr[1]
                // takes obj[16], the org name, and arr[6] takes obj[13].
                String[] arr = new String[16];

                arr[0] = (obj[6] != null) ? obj[6].toString() : "";
                arr[1] = (obj[16] != null) ? obj[16].toString() : "";
                arr[2] = (obj[7] != null) ? obj[7].toString() : "";
                arr[3] = (obj[1] != null ? sdf.format(obj[1]) : "");//缴纳初月
                arr[4] = (obj[2] != null) ? obj[2].toString() : "";
                arr[5] = (obj[3] != null) ? obj[3].toString() : "";
                arr[6] = (obj[13] != null) ? obj[13].toString() : "";
                arr[7] = (obj[10] != null) ? obj[10].toString() : "";
                arr[8] = (obj[9] != null) ? obj[9].toString() : "";
                arr[9] = (obj[14] != null) ? obj[14].toString() : "";
                arr[10] = (obj[11] != null) ? obj[11].toString() : "";
                arr[11] = (obj[15] != null) ? obj[15].toString() : "";
                arr[12] = (obj[12] != null) ? obj[12].toString() : "";
                arr[13] = (obj[8] != null ? sdf.format(obj[8]) : "");//入职日期
                arr[14] = (obj[4] != null ? sdf.format(obj[4]) : "");//停止缴纳日期
                arr[15] = (obj[5] != null) ? obj[5].toString() : "";//备注
                
                arr_list.add(arr);
			}
		}
        
        String title = "社保及公积金缴纳";
		// Each header entry gives a title, a column type and an output type; createExcel reads the
		// type and output type for each column.
		String[][] arr = { { "申办人", "String", "" },
				           { "部门", "String", "" },
				           { "户籍情况", "String", "" },
				           { "缴纳初月", "String", "" },
				           { "缴纳类型", "String", "" },
				           { "缴纳基数", "String", "" },
				           { "社保单位扣款(元)", "String", "" },
				           { "社保个人扣款(元)", "String", "" },
				           { "公积金基数", "String", "" },
				           { "公积金单位扣款(元)", "String", "" },
				           { "公积金个人扣款(元)", "String", "" },
				           { "公司扣款合计(元)", "String", "" },
				           { "个人扣款合计(元)", "String", "" },
				           { "入职日期", "String", "" },
				           { "停止缴纳月", "String", "" },
				           { "备注", "String", "" },};
		HttpServletResponse response = ServletActionContext.getResponse();
		createExcel(title, arr_list, arr, response);
    	
    	return null;
    }
    
    @SuppressWarnings("unchecked")
	private void createExcel(String title, List list, String[][] arr, HttpServletResponse response){
    	
    	String result = "";
    	ExcelExport test = new ExcelExport();
    	
    	//标题和头部
    	result = test.installExcelTitleAndHeader(title, arr);
    	
    	// Each row is built as a rows element that holds one column per header entry, and this
    	// text is appended to the title and header markup.
    	for(int i=0; i<list.size(); i++){
    		result += "<rows>";
    		String obj[] = (String []) list.get(i);
    		for(int j=0; j<arr.length; j++){
    			// Loops over arr.length columns, so every row array must have at least as many
    			// entries as there are headers; the 16 built in record_list_export match the 16
    			// headers.
    			String val = obj[j]!= null?obj[j].toString():"";
    			String type = arr[j][1];
    			String outType = arr[j][2];
    			result += test.installExcelColumn(val, type, outType); 
    		}
    		result += "</rows>";
    	}
    	//生成excel数据
    	test.dataToExcel(response, result);
    }
}
