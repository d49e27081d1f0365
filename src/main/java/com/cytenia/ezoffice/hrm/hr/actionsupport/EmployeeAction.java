/*
 * Backs the HR employee screens. Each public method reads request parameters and the session, then
 * returns a page result name, prints JSON or a status through printResult or printJsonResult, or
 * streams an Excel sheet through ExcelExport and returns null. List and export methods mostly
 * build an HQL where string with named values in a varMap, AND in the scope clause
 * ManagerBD.getRightFinalWhere builds for codes 07*01*01 and 07*01*03, and pass select, from,
 * where and order strings to a Hibernate Page. Each Excel row array must match its header array in
 * length. The user field carries one employee between the pages that fill it and the methods that
 * save it.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.forum.bd.ForumBD;
import com.cytenia.ezoffice.personnelmanager.bd.NewDutyBD;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalKindBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.log4j.Logger;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.hrm.settings.bd.PersonTypeBD;
import com.cytenia.ezoffice.hrm.settings.bd.UnitSettingBD;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalPositionBD;
import com.cytenia.ezoffice.personnelmanager.bd.WorkAddressBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.ContractVO;
import com.cytenia.org.vo.usermanager.EdustoryVO;
import java.util.ArrayList;
import javax.servlet.http.HttpSession;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.org.vo.usermanager.CompetenceVO;
import com.cytenia.org.vo.usermanager.TrainhistoryVO;
import com.cytenia.org.vo.usermanager.WorkVO;
import java.util.Date;
import com.cytenia.common.db.Dbutil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.hrm.salary.bd.GzbzBD;
import com.cytenia.ezoffice.hrm.welfare.bd.BonusStandardBD;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;
import com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO;
import com.cytenia.org.bd.rolemanager.RoleRightsBD;
import com.cytenia.plugins.sys.impl.UserImpl;
import com.cytenia.ezoffice.hrm.welfare.bd.SbbzBD;
import com.cytenia.ezoffice.hrm.welfare.po.SbbzPO;
import com.cytenia.ezoffice.officemanager.bd.EmployeeBD;
import com.cytenia.org.sys.bd.SysInterfaceBD;
import com.cytenia.plugins.sys.InterfaceUtils;
import java.math.BigDecimal;
import javax.servlet.http.HttpServletRequest;
import com.cytenia.component.util.DateUtil;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import java.sql.ResultSet;
import java.text.DateFormat;

public class EmployeeAction extends BaseActionSupport
{
    private static final long serialVersionUID = 1L;
    /**
     * The timing messages in export are written at error level through this logger, so they appear
     * even when debug output is switched off.
     */
    private static Logger logger = Logger.getLogger(EmployeeAction.class.getName());
    
    public static final String MODULE_CODE = "EmployeeAction";
    public static final String PRIMARY_KEY = "empId";
    /**
     * Both codes are joined by a semicolon. incumbent_list passes this string to judgeCallRight,
     * while the other entry points repeat the same two codes as a literal.
     */
    public static final String RIGHT_CODE = "07*01*03;07*01*01";
    public static final String RIGHT_CODE_VIEW = "07*01*01";
    public static final String RIGHT_CODE_MANAGE = "07*01*03";
    /**
     * This is the same code string that residencedueto_emp_list_data writes as a literal when it
     * adds its third scope clause.
     */
    public static final String RIGHT_CODE_MANAGE_JZZBL = "07*55*03";
    /**
     * Holds the employee for one request. incumbent_add sets a blank one, and incumbent_modify and
     * incumbent_view load one by empId. incumbent_save, incumbent_update and
     * incumbent_mycard_update read back the values submitted for it; the request also carries some
     * of them under user.* names such as user.empId.
     */
    private EmployeeVO user;

    public EmployeeVO getUser() {
		return user;
	}

	public void setUser(EmployeeVO user) {
		this.user = user;
	}

    /**
     * Passes the empId parameter to ForumBD.userList and exposes the returned list as mylist for
     * the user_view page. This method makes no right check.
     */
    public String user_view() throws Exception {
    	String empId=request.getParameter("empId");
    	ForumBD forumBD=new ForumBD();
    	List list=forumBD.userList(empId);
    	request.setAttribute("mylist", list);
        return "user_view";
    }
    
    /**
     * 列表、过滤：重写列表页面
     * 
     * @throws Exception
     */
    public String incumbent_list() throws Exception
    {
    	
		// The module switch is tested before the right check, so a disabled module gives
		// nomoduleright even to users who hold the rights.
		if(!WhirCoreModuleManager.getModuleRight("personnelManagement_humanresouce")){
    		return "nomoduleright";
    	} 
        logger.debug("跳转列表开始");
        // The combined code string is checked here. On refusal the result is noright and none of
        // the option lists below are built.
        if (!judgeCallRight("", RIGHT_CODE)) return "noright";  
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);    //当前人id  
        String orgIds = CommonUtils.getSessionOrgIdString(request);       
        //==================================begin 岗位======================================
        NewDutyBD newDutyBD = new NewDutyBD();
        // Station rows carry the name at column 1, and that name is both key and label. The filter
        // therefore submits the text itself, which the export and data queries compare with
        // po.empPosition. LinkedMap keeps query order, and repeated names collapse to one entry.
        List<Object[]> list = newDutyBD.getStationList(domainId.toString());
        LinkedMap stationMap = new LinkedMap();
        for (Object[] obj : list) {
            stationMap.put(obj[1].toString(), obj[1].toString());             
        }
        request.setAttribute("stationMap", stationMap);
        //==================================end  岗位======================================
        //==================================begin 职务======================================
        List<Object[]> dutyall = newDutyBD.getListWithScope(userId.toString(),orgIds,domainId.toString()); 
        LinkedMap dutyMap = new LinkedMap();
        for (Object[] obj : dutyall) {
        	// Duty rows with a null or empty name are skipped so the select never offers a blank
        	// option. The rest are keyed by their own text like stations, and that text is what
        	// po.empDuty is compared with.
        	if(obj[1]==null || "".equals(obj[1])){continue;}
        	dutyMap.put(obj[1].toString(), obj[1].toString());               
        }
        request.setAttribute("dutyMap", dutyMap);
        //==================================end  职务======================================
        //==================================begin 编制类别======================================
        PersonalKindBD pkBD = new PersonalKindBD();
        Map<String,String> pkMap = pkBD.getPersonKindMap(domainId);
        // A null kind map is replaced by an empty LinkedMap so the page can always iterate
        // kindMap.
        request.setAttribute("kindMap", pkMap == null ? new LinkedMap():pkMap);
        //===================================end  编制类别======================================
        logger.debug("跳转列表结束");       
        return "incumbent_list";
    }
    
    
    
    /**
     * 在职人员通用过滤器
     * @return String
     * @throws Exception
     */
    public String incumbent_list_export() throws Exception {
    	// Every filter parameter defaults to the empty string when absent, and an empty value adds
    	// no condition. The finished where text and varMap go to one of six writers chosen by
    	// exportType. This method makes no right check itself; each writer appends the 07*01*03
    	// scope clause.
    	logger.debug("=====@EmployeeAction=====");
    	logger.debug("=====@incumbent_list_export()=====B");
        logger.debug("导出列表开始");
        //===================================1 输入条件===========================
        //企业ID
        Long domainId = CommonUtils.getSessionDomainId(request);
        //转日期专用
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //部门表达式
        String orgName = request.getParameter("orgName") != null ? request.getParameter("orgName") : "";
        //人员名称
        String empName = request.getParameter("empName") != null ? request.getParameter("empName") : "";
        //人员类别
        String personalKind = request.getParameter("personalKind") != null ? request.getParameter("personalKind") : "";
        //岗位
        String empPosition = request.getParameter("empPosition") != null ? request.getParameter("empPosition") : "";
        //起始年龄
        String age = request.getParameter("age") != null ? request.getParameter("age") : "";
        //结束年龄
        String age2 = request.getParameter("age2") != null ? request.getParameter("age2") : "";
        //职务
        String empDuty = request.getParameter("empDuty") != null ? request.getParameter("empDuty") : "";
        //学历
        String empStudyExperience = request.getParameter("empStudyExperience") != null ? request.getParameter("empStudyExperience") : "";
        //性别
        String empSex = request.getParameter("empSex") != null ? request.getParameter("empSex") : "";
        //入职时间
        String intoCompanyDate = request.getParameter("intoCompanyDate") != null ? request.getParameter("intoCompanyDate") : "";
        //结束入职时间
        String intoCompanyDate2 = request.getParameter("intoCompanyDate2") != null ? request.getParameter("intoCompanyDate2") : "";
        //开始生日
        String empBirth = request.getParameter("empBirth") != null ? request.getParameter("empBirth") : "";
        //结束生日
        String empBirth2 = request.getParameter("empBirth2") != null ? request.getParameter("empBirth2") : "";
        
       
        //===================================2 获取查询SQL和变量===========================
        //查询SQL
        StringBuffer whereSQL = new StringBuffer();
        // 1=1 lets every later condition start with "and", whichever filters are present.
        whereSQL.append("where 1=1 "); 
        whereSQL.append("  and po.userIsDeleted=0 ");
        // The session domain id is written into the text. The filter values below go through named
        // parameters in varMap.
        whereSQL.append("  and po.domainId=").append(domainId).append(" ");
        Map varMap = new HashMap();
        
        if (!"".equals(orgName)){
            whereSQL.append("  and orgpo.orgNameString like :orgName ");
            // The value is wrapped in % for a contains match. For example, orgName Sales is bound
            // as %Sales% and matches any organization path string holding it.
            varMap.put("orgName", "%" + orgName + "%");
        }
        if (!"".equals(empName)){
            whereSQL.append("  and po.empName like :empName ");
            varMap.put("empName", "%" + empName + "%");
        }

        //人员类别
        if (!"".equals(personalKind)){
            whereSQL.append("  and po.personalKind = :personalKind ");
            varMap.put("personalKind", personalKind);
        }
        if (!"".equals(empPosition)){
            whereSQL.append("  and po.empPosition = :empPosition ");
            varMap.put("empPosition", empPosition);
        }

        //年龄
        String databaseType = SystemCommon.getDatabaseType();
        // The age filters write literal date text into the clause, so its form depends on the
        // database. When the type name contains mysql it is a quoted string; otherwise it is the
        // EZOFFICE.FN_STRTODATE function called with an 'S' argument.
        Calendar cI = Calendar.getInstance();
        // age2 is the upper age, so it sets the earliest birth date. With current year Y and age2
        // 40, the clause reads empBirth >= '(Y-40)-1-1', with the year computed as a number. A
        // non-numeric value throws NumberFormatException out of the method.
        if (!"".equals(age2)) {
            int year = Integer.parseInt(age2);
            if (databaseType.indexOf("mysql")>=0) {
            	whereSQL.append(" and po.empBirth>='").append(cI.get(Calendar.YEAR)-year) .append("-1-1' ");	
			}
            else {
            	whereSQL.append(" and po.empBirth>=EZOFFICE.FN_STRTODATE('").append(cI.get(Calendar.YEAR)-year) .append("-1-1', 'S') ");	
			}
        }
        
        // age is the lower age, so it sets the latest birth date, 31 December of Y-age. With age
        // 30 and age2 40 the two clauses keep birth years Y-40 through Y-30. The test is by year
        // only, whether or not the birthday has passed this year.
        if (!"".equals(age)) {
            int year = Integer.parseInt(age);
            if (databaseType.indexOf("mysql")>=0) {
            	whereSQL.append(" and po.empBirth<='").append(cI.get(Calendar.YEAR)-year).append("-12-31' ");
            }
            else {
            	whereSQL.append(" and po.empBirth<=EZOFFICE.FN_STRTODATE('").append(cI.get(Calendar.YEAR)-year) .append("-12-31', 'S') ");	
			}
        }
        
        if (!"".equals(empDuty)){
            whereSQL.append("  and po.empDuty = :empDuty ");
            varMap.put("empDuty", empDuty);
        }
        if (!"".equals(empStudyExperience)){
            whereSQL.append("  and po.empStudyExperience = :empStudyExperience ");
            varMap.put("empStudyExperience", empStudyExperience);
        }
        if (!"".equals(empSex)){
            whereSQL.append("  and po.empSex = :empSex ");
            varMap.put("empSex", empSex);
        }
        //入职时间
        if (!"".equals(intoCompanyDate)) {
            whereSQL.append("  and po.intoCompanyDate >= :intoCompanyDate ");
            // The day-only input gets 00:00:00 so the whole first day is included. A value not in
            // yyyy-MM-dd form makes sdf.parse throw ParseException, which leaves the method.
            varMap.put("intoCompanyDate", sdf.parse(intoCompanyDate+" 00:00:00"));
        }
        if (!"".equals(intoCompanyDate2)) {
            whereSQL.append("  and po.intoCompanyDate <= :intoCompanyDate2 ");
            // The end day gets 23:59:59 so records stamped later that day still pass the <= test.
            varMap.put("intoCompanyDate2", sdf.parse(intoCompanyDate2+" 23:59:59"));
        }
        //生日
        if (!"".equals(empBirth)) {
            whereSQL.append("  and po.empBirth >= :empBirth ");
            varMap.put("empBirth", sdf.parse(empBirth+" 00:00:00"));
        }
        if (!"".equals(empBirth2)) {
            whereSQL.append("  and po.empBirth <= :empBirth2 ");
            varMap.put("empBirth2", sdf.parse(empBirth2+" 23:59:59"));
        }
        
        // checkedIds holds comma-separated employee ids ticked on the page. When present, the
        // export is limited to them, and the String array from split is bound under the checkedIds
        // name.
        String checkedIds = (request.getParameter("checkedIds") == null) ? "" : request.getParameter("checkedIds");
        

    	logger.debug("checkedIds=["+checkedIds+"]");
        if(!"".equals(checkedIds))
        {
        	whereSQL.append("  and po.empId in ( :checkedIds ) ");
        	varMap.put("checkedIds", checkedIds.split(","));
        }
        logger.debug("whereSQL=["+whereSQL.toString()+"]");

        //===================================3 排序类型
        //排序参数
        String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
        // The sort field and direction both end up as raw text in the order clause. The field is
        // taken only when it looks like a property path starting with a letter or underscore. If
        // it fails that test, the default order by duty level then name stays.
        String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
        //排序规则
        String order = " order by po.empDutyLevel,po.empName ";
        // only plain field names and asc/desc are accepted in the order clause
        if (orderByFieldName != null && !"".equals(orderByFieldName)
                && orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
            // An unknown direction is blanked rather than rejected, so a valid field still sorts,
            // in the database's default ascending direction.
            if (!orderByType.matches("(?i)asc|desc")) {
                orderByType = "";
            }
        	// The field gets the po. prefix, so it must name a property of the employee alias.
        	// This order reaches only the full employee export; the other five writers fix their
        	// own order inside the where text.
        	order = " order by po." + orderByFieldName + " " + orderByType;
        }
        
        //===================================3 操作 ===================================
        String exportType = request.getParameter("exportType");
        // exportType picks the sheet: 1 contracts, 2 education, 3 work history, 4 training records
        // and 5 CompetenceVO records. Any other value, including a missing one, gives the full
        // employee sheet.
        if("1".equals(exportType)){
        	export_contract(whereSQL.toString(), varMap);
        }else if ("2".equals(exportType)){
        	export_edusty(whereSQL.toString(), varMap);
        }else if ("3".equals(exportType)){
        	export_work(whereSQL.toString(), varMap);
        }else if ("4".equals(exportType)){//培训记录表
        	export_trainhistory(whereSQL.toString(), varMap);
        }else if("5".equals(exportType)){//竞聘信息表
        	export_competence(whereSQL.toString(), varMap);
        }else{
        	export(whereSQL.toString(), order, varMap);
        }
        logger.debug("=====@incumbent_list_export()=====E");
        // Null means no page result; the chosen writer has already sent the workbook through
        // ExcelExport.
        return null;
    }

    



    /**
     * Builds the full employee sheet. It appends the 07*01*03 scope and fetches 59 columns for
     * every matching employee and organization pair in one page. Coded ids are translated to names
     * through dictionary maps, and each row becomes 59 String cells. The caller's where text must
     * already use the po and orgpo aliases that fromSQL defines here.
     */
    private void export(String where, String order, Map varMap) {
        logger.debug("=====@EmployeeAction=====");
        logger.debug("=====@export()=====B");
        long startTime = System.currentTimeMillis();
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        ManagerBD mbd = new ManagerBD();
        // The person column given to the scope builder here is po.createdEmp, the employee's
        // creator field. The list screens pass po.empId instead.
        String right_m = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), "07*01*03", "orgpo.id", "po.createdEmp");
        where = where + " and " + right_m;
        StringBuffer hql_s = new StringBuffer();
        // Column order matters because each row is read by position below. Indexes 0 to 55 are
        // employee fields, 56 is orgNameString, 57 is empId and 58 is orgId, 59 in all.
        hql_s.append("po.empNumber, po.empName, po.userAccounts, po.empEnglishName, po.formerName, ");
        hql_s.append("po.empSex, po.unitId, po.personalKind, po.empPosition, po.empDuty, ");
        hql_s.append("po.zhicheng, po.sidelineOrgName, po.partjobDuty, po.chargeLeaderNames, po.deptLeaderNames, ");
        hql_s.append("po.empLeaderName, po.workAddress, po.empBusinessPhone, po.empBusinessFax, po.serial, ");
        hql_s.append("po.empMobilePhone, po.empPhone, po.empEmail, po.empDescribe, po.personTypeId, ");
        hql_s.append("po.jobStatus, po.empBirth, po.marriageStatus, po.empNation, po.empNativePlace, ");
        hql_s.append("po.empStudyExperience, po.empFireDate, po.intoCompanyDate, po.isdimissionprove, po.section, ");
        hql_s.append("po.empResumeNum, po.dignity, po.empPolity, po.partyDate, po.hkxz, ");
        hql_s.append("po.hujiAddress, po.empIdCard, po.sfzQfjg, po.passportNo, po.passportNo2, ");
        hql_s.append("po.sfzAddress, po.sfzPostcode, po.empAddress, po.familyPostcode, po.livingAddress, ");
        hql_s.append("po.nowLivingPostcode, po.zzzNo, po.zzzDate, po.insuranceCardNo, po.payCardNo, ");
        hql_s.append("po.empInterest, orgpo.orgNameString,po.empId,orgpo.orgId ");
        hql_s.append("");
        // The join runs over the organizations collection, so an employee in several organizations
        // appears once per organization.
        String fromSQL = " com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo  ";
        Page page = PageFactory.getHibernatePage(hql_s.toString(), fromSQL, where, order);
        // A page size of 999999 on page 1 pulls every match in one result, so the sheet is not
        // split into pages.
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
        logger.error("=====@time1:" + (System.currentTimeMillis() - startTime) + "'ms.");
        // The five dictionaries are loaded once per export. Each row then resolves unit, kind,
        // person type, work address and title codes with map lookups instead of queries.
        PersonalKindBD pkBD = new PersonalKindBD();
        Map<String, String> pkMap = pkBD.getPersonKindMap(domainId);
        UnitSettingBD usBD = new UnitSettingBD();
        Map<String, String> usMap = usBD.getUnitMap(domainId);
        PersonTypeBD ptBD = new PersonTypeBD();
        Map<String, String> ptMap = ptBD.getPersonTypeMap(domainId);
        WorkAddressBD waBD = new WorkAddressBD();
        Map<String, String> waMap = waBD.getWorkAddrMap(domainId);
        PersonalPositionBD ppBD = new PersonalPositionBD();
        Map<String, String> ppMap = ppBD.getPositionMap(domainId);
        logger.error("=====@time2:" + (System.currentTimeMillis() - startTime) + "'ms.");
        List arr_list = new ArrayList();
        if (list != null) {
            int listSize = list.size();
            logger.debug("listSize=[" + listSize + "]");
            for (int k = 0; k < listSize; k++) {
                Object[] empObj = list.get(k);
                // The array has 59 cells, one per header row below. Changing either count without
                // the other misaligns the sheet.
                String[] arr = new String[59];
                arr[0] = (empObj[0] == null) ? "" : empObj[0].toString();
                // The organization name from row index 56 moves to cell 1 so the department
                // follows the employee number. That shifts row fields 1 to 55 into cells 2 to 56.
                String orgName = (empObj[56] == null) ? "" : empObj[56].toString();
                arr[1] = orgName;
                arr[2] = (empObj[1] == null) ? "" : empObj[1].toString();
                arr[3] = (empObj[2] == null) ? "" : empObj[2].toString();
                arr[4] = (empObj[3] == null) ? "" : empObj[3].toString();
                arr[5] = (empObj[4] == null) ? "" : empObj[4].toString();
                // Sex is stored as a code: null or 0 prints 男, and any other value prints 女.
                arr[6] = (empObj[5] == null || "0".equals(empObj[5].toString())) ? "男" : "女";
                // A null code, or one missing from the dictionary, gives an empty cell rather than
                // the raw id.
                String unitName = (empObj[6] == null || usMap.get(empObj[6].toString()) == null) ? "" : usMap.get(empObj[6].toString());
                arr[7] = unitName;
                String personKindName = (empObj[7] == null || pkMap.get(empObj[7].toString()) == null) ? "" : pkMap.get(empObj[7].toString());
                arr[8] = personKindName;
                // A stored 0 for position or duty is treated as no value.
                arr[9] = (empObj[8] == null || "0".equals(empObj[8].toString())) ? "" : empObj[8].toString();
                arr[10] = (empObj[9] == null || "0".equals(empObj[9].toString())) ? "" : empObj[9].toString();
                String zhicheng = (empObj[10] == null || ppMap.get(empObj[10].toString()) == null) ? "" : ppMap.get(empObj[10].toString());
                arr[11] = zhicheng;
                arr[12] = (empObj[11] == null) ? "" : empObj[11].toString();
                arr[13] = (empObj[12] == null) ? "" : empObj[12].toString();
                arr[14] = (empObj[13] == null) ? "" : empObj[13].toString();
                arr[15] = (empObj[14] == null) ? "" : empObj[14].toString();
                arr[16] = (empObj[15] == null) ? "" : empObj[15].toString();
                StringBuffer workAddress = new StringBuffer();
                // workAddress holds comma-separated ids, and each is translated through waMap and
                // followed by ;. For 3,7, the split drops the trailing empty piece and gives
                // name3;name7;. An id absent from the map leaves just its ;.
                if (empObj[16] != null) {
                    String[] a = empObj[16].toString().split(",");
                    for (int i = 0; i < a.length; i++)
                        workAddress.append(("".equals(a[i]) || waMap.get(a[i]) == null) ? "" : waMap.get(a[i])).append(";");
                }
                arr[17] = workAddress.toString();
                arr[18] = (empObj[17] == null) ? "" : empObj[17].toString();
                arr[19] = (empObj[18] == null) ? "" : empObj[18].toString();
                arr[20] = (empObj[19] == null) ? "" : empObj[19].toString();
                arr[21] = (empObj[20] == null) ? "" : empObj[20].toString();
                arr[22] = (empObj[21] == null) ? "" : empObj[21].toString();
                arr[23] = (empObj[22] == null) ? "" : empObj[22].toString();
                arr[24] = (empObj[23] == null) ? "" : empObj[23].toString();
                String personTypeName = (empObj[24] == null || ptMap.get(empObj[24].toString()) == null) ? "" : ptMap.get(empObj[24].toString());
                arr[25] = personTypeName;
                arr[26] = (empObj[25] == null) ? "" : empObj[25].toString();
                // The date's text may carry a time part, so only the text before the first space
                // is kept and the sheet shows the date alone.
                String birthDay = (empObj[26] == null) ? "" : empObj[26].toString();
                if (birthDay.indexOf(" ") > -1)
                    birthDay = birthDay.substring(0, birthDay.indexOf(" "));
                arr[27] = birthDay;
                arr[28] = (empObj[27] == null) ? "" : empObj[27].toString();
                arr[29] = (empObj[28] == null) ? "" : empObj[28].toString();
                arr[30] = (empObj[29] == null) ? "" : empObj[29].toString();
                arr[31] = (empObj[30] == null || "0".equals(empObj[30].toString())) ? "" : empObj[30].toString();
                String fireDate = (empObj[31] == null) ? "" : empObj[31].toString();
                if (fireDate.indexOf(" ") > -1)
                    fireDate = fireDate.substring(0, fireDate.indexOf(" "));
                arr[32] = fireDate;
                String intoCompanyDate = (empObj[32] == null) ? "" : empObj[32].toString();
                if (intoCompanyDate.indexOf(" ") > -1)
                    intoCompanyDate = intoCompanyDate.substring(0, intoCompanyDate.indexOf(" "));
                arr[33] = intoCompanyDate;
                // Only a stored 1 prints 有; null or any other value prints 无.
                arr[34] = (empObj[33] == null || !"1".equals(empObj[33].toString())) ? "无" : "有";
                arr[35] = (empObj[34] == null) ? "" : empObj[34].toString();
                arr[36] = (empObj[35] == null) ? "" : empObj[35].toString();
                arr[37] = (empObj[36] == null) ? "" : empObj[36].toString();
                arr[38] = (empObj[37] == null) ? "" : empObj[37].toString();
                arr[39] = (empObj[38] == null) ? "" : empObj[38].toString();
                arr[40] = (empObj[39] == null) ? "" : empObj[39].toString();
                arr[41] = (empObj[40] == null) ? "" : empObj[40].toString();
                arr[42] = (empObj[41] == null) ? "" : empObj[41].toString();
                arr[43] = (empObj[42] == null) ? "" : empObj[42].toString();
                arr[44] = (empObj[43] == null) ? "" : empObj[43].toString();
                arr[45] = (empObj[44] == null) ? "" : empObj[44].toString();
                arr[46] = (empObj[45] == null) ? "" : empObj[45].toString();
                arr[47] = (empObj[46] == null) ? "" : empObj[46].toString();
                arr[48] = (empObj[47] == null) ? "" : empObj[47].toString();
                arr[49] = (empObj[48] == null) ? "" : empObj[48].toString();
                arr[50] = (empObj[49] == null) ? "" : empObj[49].toString();
                arr[51] = (empObj[50] == null) ? "" : empObj[50].toString();
                arr[52] = (empObj[51] == null) ? "" : empObj[51].toString();
                arr[53] = (empObj[52] == null) ? "" : empObj[52].toString();
                arr[54] = (empObj[53] == null) ? "" : empObj[53].toString();
                arr[55] = (empObj[54] == null) ? "" : empObj[54].toString();
                arr[56] = (empObj[55] == null) ? "" : empObj[55].toString();
                // Cells 57 and 58 take the ids straight from row indexes 57 and 58, since index 56
                // already went to cell 1.
                arr[57] = (empObj[57] == null) ? "" : empObj[57].toString();
                arr[58] = (empObj[58] == null) ? "" : empObj[58].toString();
                arr_list.add(arr);
            }
        } else {
            logger.debug(" list is null");
        }
        logger.error("=====@time3:" + (System.currentTimeMillis() - startTime) + "'ms.");
        String title = "员工信息";
        // Each header row holds the title, the type String and an empty third field, in the same
        // order as the cells built above.
        String[][] arr = {
            {
                "员工编号", "String", ""
            }, {
                "部门", "String", ""
            }, {
                "姓名", "String", ""
            }, {
                "帐号", "String", ""
            }, {
                "英文名", "String", ""
            }, {
                "曾用名", "String", ""
            }, {
                "性别", "String", ""
            }, {
                "单位", "String", ""
            }, {
                "人员性质", "String", ""
            }, {
                "岗位", "String", ""
            }, {
                "职务", "String", ""
            }, {
                "职称", "String", ""
            }, {
                "兼职部门", "String", ""
            }, {
                "兼任职务", "String", ""
            }, {
                "分管领导", "String", ""
            }, {
                "部门领导", "String", ""
            }, {
                "上级领导", "String", ""
            }, {
                "办公地点", "String", ""
            }, {
                "商务电话", "String", ""
            }, {
                "传真", "String", ""
            }, {
                "分机号", "String", ""
            }, {
                "移动电话", "String", ""
            }, {
                "住宅电话", "String", ""
            }, {
                "电子邮箱", "String", ""
            }, {
                "个人简介", "String", ""
            }, {
                "人员类别", "String", ""
            }, {
                "在职状态", "String", ""
            }, {
                "出生日期", "String", ""
            }, {
                "婚姻状况", "String", ""
            }, {
                "民族", "String", ""
            }, {
                "籍贯", "String", ""
            }, {
                "学历", "String", ""
            }, {
                "参加工作日期", "String", ""
            }, {
                "入职日期", "String", ""
            }, {
                "有无离职证明", "String", ""
            }, {
                "工段", "String", ""
            }, {
                "用工性质", "String", ""
            }, {
                "身份", "String", ""
            }, {
                "政治面貌", "String", ""
            }, {
                "入党团时间", "String", ""
            }, {
                "户口性质", "String", ""
            }, {
                "户口所在地", "String", ""
            }, {
                "身份证号", "String", ""
            }, {
                "身份证签发机关", "String", ""
            }, {
                "因私护照号码", "String", ""
            }, {
                "因公护照号码", "String", ""
            }, {
                "身份证住址", "String", ""
            }, {
                "身份证住址邮编", "String", ""
            }, {
                "家庭住址", "String", ""
            }, {
                "家庭住址邮编", "String", ""
            }, {
                "现居住地址", "String", ""
            }, {
                "现居住地址邮编", "String", ""
            }, {
                "暂住证号码", "String", ""
            }, {
                "暂住证有效期", "String", ""
            }, {
                "保险卡号", "String", ""
            }, {
                "工资卡号", "String", ""
            }, {
                "个人特长和爱好", "String", ""
            }, {
                "用户ID", "String", ""
            }, {
                "组织ID", "String", ""
            }
        };
        logger.debug("=====@export()=====E");
        ExcelExport e = new ExcelExport();
        // dataToExcel receives the request and response together with the title, headers and rows,
        // and produces the download from them.
        e.dataToExcel(request, response, title, arr, arr_list);
        logger.error("=====@time4:" + (System.currentTimeMillis() - startTime) + "'ms.");
    }
    /**
     * Exports ContractVO rows for the filtered employees. The Page is given an empty order, so the
     * 07*01*03 scope and a fixed sort by org path, duty level, order code and name are appended to
     * the where text. The aliases po and orgpo are kept so the caller's filters still resolve.
     */
    private void export_contract(String where, Map varMap) {
        String viewSQL;
        String fromSQL;
        ManagerBD mbd = new ManagerBD();
        HttpSession session = request.getSession(true);
        // getSession(true) creates a session if none exists. The toString calls need userId and
        // orgId to be present in it.
        String curUserId = session.getAttribute("userId").toString();
        String curOrgId = session.getAttribute("orgId").toString();
        String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*01*03", "orgpo.id", "po.createdEmp");
        where = where + " and " + wherePara;
        where = where + " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName ";
        // p is selected whole, so row index 0 is the ContractVO entity, index 1 the employee name
        // and index 3 the organization name. Index 2, empId, is not read.
        viewSQL = "  p,po.empName,po.empId,orgpo.orgName  ";
        fromSQL = " com.cytenia.org.vo.usermanager.ContractVO p join p.employeeVO po join po.organizations orgpo ";
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, where, "");
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List arr_list = new ArrayList();
        if (list != null && list.size() > 0)
            for (int k = 0; k < list.size(); k++) {
                Object[] empObj = list.get(k);
                ContractVO empVO = (ContractVO) empObj[0];
                String empName = (empObj[1] == null) ? "" : empObj[1].toString();
                String orgName = (empObj[3] == null) ? "" : empObj[3].toString();
                String contractType = (empVO.getContractType() == null) ? "" : empVO.getContractType();
                String[] arr = new String[10];
                arr[0] = empName;
                arr[1] = orgName;
                arr[2] = (empVO.getGivenDate() == null) ? "" : sdf.format(empVO.getGivenDate());
                arr[3] = (empVO.getContractStyle() == null) ? "" : empVO.getContractStyle().getName();
                // contractType codes -1, 0 and 1 map to the three labels. Any other value leaves
                // cell 4 null.
                if ("-1".equals(contractType))
                    arr[4] = "无固定限期";
                if ("0".equals(contractType))
                    arr[4] = "有固定限期";
                if ("1".equals(contractType))
                    arr[4] = "以完成任务为期限";
                // The trial period is a numeric string. Values 1 to 6 become month labels and
                // other numbers print 无. A null period leaves the cell null, and non-numeric text
                // throws NumberFormatException out of the export.
                if (empVO.getTrailPeriod() != null) {
                    int f = Integer.parseInt(empVO.getTrailPeriod());
                    switch (f) {
                    case 1:
                        arr[5] = "1个月";
                        break;

                    case 2:
                        arr[5] = "2个月";
                        break;

                    case 3:
                        arr[5] = "3个月";
                        break;

                    case 4:
                        arr[5] = "4个月";
                        break;

                    case 5:
                        arr[5] = "5个月";
                        break;

                    case 6:
                        arr[5] = "6个月";
                        break;

                    default:
                        arr[5] = "无";
                        break;
                    }
                }
                arr[6] = (empVO.getOwnerArea() != null) ? empVO.getOwnerArea() : "";
                arr[7] = (empVO.getSignedNumber() != null) ? empVO.getSignedNumber() : "";
                arr[8] = (empVO.getBeginDate() == null) ? "" : sdf.format(empVO.getBeginDate());
                arr[9] = (empVO.getEndDate() == null) ? "" : sdf.format(empVO.getEndDate());
                arr_list.add(arr);
            }
        String title = "合同信息";
        String[][] arr = {
            {
                "姓名", "String", ""
            }, {
                "组织", "String", ""
            }, {
                "签订日期", "String", ""
            }, {
                "合同类型", "String", ""
            }, {
                "合同类别", "String", ""
            }, {
                "合同试用期限", "String", ""
            }, {
                "合同归属地", "String", ""
            }, {
                "合同签署次数", "String", ""
            }, {
                "合同开始日期", "String", ""
            }, {
                "合同结束日期", "String", ""
            }
        };
        ExcelExport e = new ExcelExport();
        e.dataToExcel(request, response, title, arr, arr_list);
    }
    /**
     * Follows the contract export's pattern with EdustoryVO rows. The seven cells are name,
     * organization, begin and end dates as yyyy-MM-dd, school, speciality and education, matching
     * the seven headers.
     */
    private void export_edusty(String where, Map varMap) {
        String viewSQL;
        String fromSQL;
        ManagerBD mbd = new ManagerBD();
        HttpSession session = request.getSession(true);
        String curUserId = session.getAttribute("userId").toString();
        String curOrgId = session.getAttribute("orgId").toString();
        String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*01*03", "orgpo.id", "po.createdEmp");
        where = where + " and " + wherePara;
        where = where + " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName ";
        viewSQL = " p,po.empName,po.empId,orgpo.orgName  ";
        fromSQL = " com.cytenia.org.vo.usermanager.EdustoryVO p join p.employeeVO po join po.organizations orgpo  ";
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, where, "");
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List arr_list = new ArrayList();
        if (list != null && list.size() > 0)
            for (int k = 0; k < list.size(); k++) {
                Object[] empObj = list.get(k);
                EdustoryVO empVO = (EdustoryVO) empObj[0];
                String empName = (empObj[1] == null) ? "" : empObj[1].toString();
                String orgName = (empObj[3] == null) ? "" : empObj[3].toString();
                String[] arr = new String[7];
                arr[0] = empName;
                arr[1] = orgName;
                arr[2] = (empVO.getBeginDate() == null) ? "" : sdf.format(empVO.getBeginDate());
                arr[3] = (empVO.getEndDate() == null) ? "" : sdf.format(empVO.getEndDate());
                arr[4] = (empVO.getSchools() == null) ? "" : empVO.getSchools();
                arr[5] = (empVO.getSpeciality() == null) ? "" : empVO.getSpeciality();
                arr[6] = (empVO.getEducation() == null) ? "" : empVO.getEducation();
                arr_list.add(arr);
            }
        String title = "教育经历";
        String[][] arr = {
            {
                "姓名", "String", ""
            }, {
                "组织", "String", ""
            }, {
                "开始日期", "String", ""
            }, {
                "结束日期", "String", ""
            }, {
                "学校", "String", ""
            }, {
                "专业", "String", ""
            }, {
                "学历", "String", ""
            }
        };
        ExcelExport e = new ExcelExport();
        e.dataToExcel(request, response, title, arr, arr_list);
    }

	/**
	 * Follows the same pattern with WorkVO rows and nine cells: name, organization, two dates,
	 * work unit, duty, referee, telephone and memo.
	 */
	private void export_work(String where, Map varMap) {
		ManagerBD mbd = new ManagerBD();
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*01*03", "orgpo.id", "po.createdEmp");
		where = where + " and " + wherePara;
		where = where + " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName ";
		String viewSQL = " p,po.empName,po.empId,orgpo.orgName  ";
		String fromSQL = " com.cytenia.org.vo.usermanager.WorkVO p join p.employeeVO po join po.organizations orgpo  ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, where, "");
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List arr_list = new ArrayList();
		if (list != null && list.size() > 0) {
			for (int k = 0; k < list.size(); k++) {
				Object[] empObj = list.get(k);
				WorkVO empVO = (WorkVO) empObj[0];
				String empName = (empObj[1] == null) ? "" : empObj[1].toString();
				String orgName = (empObj[3] == null) ? "" : empObj[3].toString();
				String[] arr = new String[9];
				arr[0] = empName;
				arr[1] = orgName;
				arr[2] = (empVO.getBeginDate() == null) ? "" : sdf.format(empVO.getBeginDate());
				arr[3] = (empVO.getEndDate() == null) ? "" : sdf.format(empVO.getEndDate());
				arr[4] = (empVO.getWorkunit() == null) ? "" : empVO.getWorkunit();
				arr[5] = (empVO.getWorkduty() == null) ? "" : empVO.getWorkduty();
				arr[6] = (empVO.getProveperson() == null) ? "" : empVO.getProveperson();
				arr[7] = (empVO.getTelephone() == null) ? "" : empVO.getTelephone();
				arr[8] = (empVO.getWorkMemo() == null) ? "" : empVO.getWorkMemo();
				arr_list.add(arr);
			}
		}
		// The title and headers are written as Unicode escapes. The nine header rows follow the
		// order of the nine cells above.
		String title = "\u5de5\u4f5c\u7ecf\u5386";
		String[][] arr = {{"\u59d3\u540d", "String", ""}, {"\u7ec4\u7ec7", "String", ""},
				{"\u5f00\u59cb\u5de5\u4f5c\u65f6\u95f4", "String", ""},
				{"\u7ed3\u675f\u5de5\u4f5c\u65f6\u95f4", "String", ""}, {"\u5de5\u4f5c\u5355\u4f4d", "String", ""},
				{"\u62c5\u4efb\u804c\u52a1", "String", ""}, {"\u8bc1\u660e\u4eba", "String", ""},
				{"\u7535\u8bdd", "String", ""}, {"\u5907\u6ce8", "String", ""}};
		ExcelExport e = new ExcelExport();
		e.dataToExcel(request, response, title, arr, arr_list);
	}
	/**
	 * Exports TrainhistoryVO rows with seven cells: name, organization, training name, training
	 * unit, begin and end dates, and memo.
	 */
	private void export_trainhistory(String where, Map varMap) {
		ManagerBD mbd = new ManagerBD();
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*01*03", "orgpo.id", "po.createdEmp");
		where = where + " and " + wherePara;
		where = where + " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName ";
		String viewSQL = " p,po.empName,po.empId,orgpo.orgName  ";
		String fromSQL = " com.cytenia.org.vo.usermanager.TrainhistoryVO p join p.employeeVO po join po.organizations orgpo  ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, where, "");
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List arr_list = new ArrayList();
		if (list != null && list.size() > 0) {
			for (int k = 0; k < list.size(); k++) {
				Object[] empObj = list.get(k);
				TrainhistoryVO empVO = (TrainhistoryVO) empObj[0];
				String empName = (empObj[1] == null) ? "" : empObj[1].toString();
				String orgName = (empObj[3] == null) ? "" : empObj[3].toString();
				String[] arr = new String[7];
				arr[0] = empName;
				arr[1] = orgName;
				arr[2] = (empVO.getTrainName() == null) ? "" : empVO.getTrainName();
				arr[3] = (empVO.getTrainUnit() == null) ? "" : empVO.getTrainUnit();
				arr[4] = (empVO.getBeginDate() == null) ? "" : sdf.format(empVO.getBeginDate());
				arr[5] = (empVO.getEndDate() == null) ? "" : sdf.format(empVO.getEndDate());
				arr[6] = (empVO.getTrainMemo() == null) ? "" : empVO.getTrainMemo();
				arr_list.add(arr);
			}
		}
		String title = "\u5165\u804c\u524d\u57f9\u8bad\u7ecf\u5386";
		String[][] arr = {{"\u59d3\u540d", "String", ""}, {"\u7ec4\u7ec7", "String", ""},
				{"\u57f9\u8bad\u540d\u79f0", "String", ""}, {"\u57f9\u8bad\u5355\u4f4d", "String", ""},
				{"\u5f00\u59cb\u65e5\u671f", "String", ""}, {"\u7ed3\u675f\u65e5\u671f", "String", ""},
				{"\u5907\u6ce8", "String", ""}};
		ExcelExport e = new ExcelExport();
		e.dataToExcel(request, response, title, arr, arr_list);
	}
	/**
	 * Exports CompetenceVO rows with five cells: name, organization, certificate name, date and
	 * awarding unit.
	 */
	private void export_competence(String where, Map varMap) {
		ManagerBD mbd = new ManagerBD();
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*01*03", "orgpo.id", "po.createdEmp");
		where = where + " and " + wherePara;
		where = where + " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName ";
		String viewSQL = " p,po.empName,po.empId,orgpo.orgName  ";
		String fromSQL = " com.cytenia.org.vo.usermanager.CompetenceVO p join p.employeeVO po join po.organizations orgpo ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, where, "");
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		List arr_list = new ArrayList();
		if (list != null && list.size() > 0) {
			for (int k = 0; k < list.size(); k++) {
				Object[] empObj = list.get(k);
				CompetenceVO empVO = (CompetenceVO) empObj[0];
				String empName = (empObj[1] == null) ? "" : empObj[1].toString();
				String orgName = (empObj[3] == null) ? "" : empObj[3].toString();
				String[] arr = new String[5];
				arr[0] = empName;
				arr[1] = orgName;
				arr[2] = (empVO.getCertificateName() == null) ? "" : empVO.getCertificateName();
				// giveDate is taken as text without date formatting, unlike the Date fields in the
				// other writers.
				arr[3] = (empVO.getGiveDate() == null) ? "" : empVO.getGiveDate();
				arr[4] = (empVO.getAwardUnits() == null) ? "" : empVO.getAwardUnits();
				arr_list.add(arr);
			}
		}
		String title = "\u8d44\u683c\u8bc1\u4e66";
		String[][] arr = {{"\u59d3\u540d", "String", ""}, {"\u7ec4\u7ec7", "String", ""},
				{"\u8bc1\u4e66\u540d\u79f0", "String", ""},
				{"\u53d6\u5f97\u8d44\u683c\u8bc1\u4e66\u65f6\u95f4", "String", ""},
				{"\u9881\u53d1\u5355\u4f4d", "String", ""}};
		ExcelExport e = new ExcelExport();
		e.dataToExcel(request, response, title, arr, arr_list);
	}
	/**
	 * Serves the current-employee grid. It uses the same filters as the export, adds paging, and
	 * ORs the 07*01*01 and 07*01*03 scopes. The result is printed as JSON wrapped with a pager
	 * header.
	 */
	public String incumbent_list_data() throws Exception {
		logger.debug("=====@EmployeeAction=====");
		logger.debug("=====@incumbent_list_data()=====B");
		Long domainId = CommonUtils.getSessionDomainId(request);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String orgName = (request.getParameter("orgName") != null) ? request.getParameter("orgName") : "";
		String empName = (request.getParameter("empName") != null) ? request.getParameter("empName") : "";
		
		String personalKind = (request.getParameter("personalKind") != null) ? request.getParameter("personalKind") : "";
		String empPosition = (request.getParameter("empPosition") != null) ? request.getParameter("empPosition") : "";
		String age = (request.getParameter("age") != null) ? request.getParameter("age") : "";
		String age2 = (request.getParameter("age2") != null) ? request.getParameter("age2") : "";
		String empDuty = (request.getParameter("empDuty") != null) ? request.getParameter("empDuty") : "";
		String empStudyExperience = (request.getParameter("empStudyExperience") != null) ? request.getParameter("empStudyExperience") : "";
		String empSex = (request.getParameter("empSex") != null) ? request.getParameter("empSex") : "";
		String intoCompanyDate = (request.getParameter("intoCompanyDate") != null) ? request.getParameter("intoCompanyDate") : "";
		String intoCompanyDate2 = (request.getParameter("intoCompanyDate2") != null) ? request.getParameter("intoCompanyDate2") : "";
		String empBirth = (request.getParameter("empBirth") != null) ? request.getParameter("empBirth") : "";
		String empBirth2 = (request.getParameter("empBirth2") != null) ? request.getParameter("empBirth2") : "";
		
		// The where text starts with the not-deleted flag and the session domain, so every added
		// filter can begin with "and".
		String whereSQL = "where po.userIsDeleted=0 " + " and po.domainId=" + domainId;
		Map varMap = new HashMap();
		
		if (!"".equals(orgName)) {
			whereSQL = whereSQL + " and orgpo.orgNameString like :orgName ";
			varMap.put("orgName", "%" + orgName + "%");
		}

		if (!"".equals(empName)) {
			whereSQL = whereSQL + " and po.empName like :empName ";
			varMap.put("empName", "%" + empName + "%");
		}
		
		if (!"".equals(personalKind)) {
			whereSQL = whereSQL + " and po.personalKind = :personalKind ";
			varMap.put("personalKind", personalKind);
		}
		
		if (!"".equals(empPosition)) {
			whereSQL = whereSQL + " and po.empPosition = :empPosition ";
			varMap.put("empPosition", empPosition);
		}
		
		String databaseType = SystemCommon.getDatabaseType();
		// Date.getYear counts from 1900, hence the +1900 below. The age arithmetic matches the
		// export's, so age 30 with age2 40 keeps birth years Y-40 through Y-30.
		Date now=new Date();
		
		if (!"".equals(age2)) {
			int year = Integer.parseInt(age2);
			if (databaseType.indexOf("mysql") >= 0) {
				whereSQL = whereSQL + " and po.empBirth >= '"+(now.getYear()+1900-year) +"-1-1' ";
			}else{
				whereSQL = whereSQL + " and po.empBirth >= EZOFFICE.FN_STRTODATE('"+(now.getYear()+1900-year) +"-1-1', 'S') ";
			}

		}
		
		if (!"".equals(age)) {
			int year = Integer.parseInt(age);
			if (databaseType.indexOf("mysql") >= 0) {
				whereSQL = whereSQL + " and po.empBirth <= '"+(now.getYear()+1900-year) +"-12-31'";
			}else{
				whereSQL = whereSQL + " and po.empBirth <= EZOFFICE.FN_STRTODATE('"+(now.getYear()+1900-year) +"-12-31', 'S')";
			}
		}
		
		if (!"".equals(empDuty)) {
			whereSQL = whereSQL + " and po.empDuty = :empDuty ";
			varMap.put("empDuty", empDuty);
		}
		
		if (!"".equals(empStudyExperience)) {
			whereSQL = whereSQL + " and po.empStudyExperience = :empStudyExperience ";
			varMap.put("empStudyExperience", empStudyExperience);
		}
		
		if (!"".equals(empSex)) {
			whereSQL = whereSQL + " and po.empSex = :empSex ";
			varMap.put("empSex", empSex);
		}
		
		if (!"".equals(intoCompanyDate)) {
			whereSQL = whereSQL + " and po.intoCompanyDate >= :intoCompanyDate ";
			varMap.put("intoCompanyDate", sdf.parse(intoCompanyDate+" 00:00:00"));
		}
		
		if (!"".equals(intoCompanyDate2)) {
			whereSQL = whereSQL + " and po.intoCompanyDate <= :intoCompanyDate2 ";
			varMap.put("intoCompanyDate2", sdf.parse(intoCompanyDate2+" 23:59:59"));
		}
		
		if (!"".equals(empBirth)) {
			whereSQL = whereSQL + " and po.empBirth >= :empBirth ";
			varMap.put("empBirth", sdf.parse(empBirth+" 00:00:00"));
		}
		
		if (!"".equals(empBirth2)) {
			whereSQL = whereSQL + " and po.empBirth <= :empBirth2 ";
			varMap.put("empBirth2", sdf.parse(empBirth2+" 23:59:59"));
		}
		
		String orderByFieldName = (request.getParameter("orderByFieldName") != null) ? request.getParameter("orderByFieldName") : "";
		String orderByType = (request.getParameter("orderByType") != null) ? request.getParameter("orderByType") : "";
		// The default grid order is duty level first, then organization path, user order code and
		// name.
		String order = " order by po.empDutyLevel,orgpo.orgIdString,po.userOrderCode,po.empName ";
		
		// only a plain field name and asc/desc are put into the order clause
		boolean safeOrder = orderByFieldName.matches("[A-Za-z0-9_]+")
				&& ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType));
		if (orderByFieldName != null && !"".equals(orderByFieldName) && safeOrder) {
			order = " order by po." + orderByFieldName + " " + orderByType;
			// orgNameString belongs to the organization, so that one sort field switches to the
			// orgpo alias. Every other accepted field sorts on po.
			if(orderByFieldName.equals("orgNameString")){
				order = " order by orgpo." + orderByFieldName + " " + orderByType;
			}
		}
		logger.debug("request pageSize::::::::::" + request.getParameter("pageSize"));
		
		// The page size comes from the user's setting. startPage, when given, must be an integer
		// or parseInt throws; when absent, page 0 is requested.
		int pageSize = CommonUtils.getUserPageSize(request);
		logger.debug("pageSize::::::::::" + pageSize);
		int currentPage = 0;
		if(request.getParameter("startPage")!=null){currentPage = Integer.parseInt(request.getParameter("startPage"));}
		
		ManagerBD mbd = new ManagerBD();
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		// pepoleadd is set only for holders of 07*01*03, and the page reads it.
		if (mbd.hasRight(userId.toString(), "07*01*03")) {
			request.setAttribute("pepoleadd", "1");
		}
		// records visible under either right range
		String wherePara = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), "07*01*01", "orgpo.id", "po.empId");
		// Both scope clauses use po.empId as the person column, and an employee visible under
		// either code passes. The 07*01*03 clause alone is also exposed to the page as vindicate.
		String tmp = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), "07*01*03", "orgpo.id", "po.empId");
		
		request.setAttribute("vindicate", tmp);
		wherePara = "((" + wherePara + ") or (" + tmp + "))";
		whereSQL += " and " + wherePara;
		logger.debug("wherePara=[" + wherePara + "]");
		logger.debug("whereSQL=[" + whereSQL + "]");

		// These column expressions double as the field names given to writeArrayJSON. Adding,
		// removing or reordering one changes the keys and positions the grid reads.
		String viewSQL = "po.empId,po.empName,po.empEnglishName,po.empSex,po.empBirth,po.empDuty,po.empNativePlace,po.userAccounts,orgpo.orgNameString,po.userIsActive,po.empLeaderName,orgpo.id,po.empLeaderId ";
		String fromSQL = "com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo";
		
		logger.debug("%%%%~~~~" + viewSQL + " from " + fromSQL);
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		logger.debug("%%%%~~~~!!");
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// empId names the key column, and EmployeeAction is the module name passed to JacksonUtil.
		String json = util.writeArrayJSON(viewSQL, list, "empId", "EmployeeAction");
		// The wrapper keys pager, pageCount, recordCount and data are unquoted, so this text is
		// not strict JSON.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		logger.debug("查询列表结束");
		logger.debug("json::::" + json);
		
		printResult("success", json);
		logger.debug("=====@incumbent_list_data()=====E");
		return null;
	}
	/**
	 * Opens the add form with a blank employee whose sex code is 0, then fills the option lists
	 * through initData. The salary attributes are set only when the request carries an empId.
	 */
	public String incumbent_add() throws Exception {
		
		if (!judgeCallRight("", "07*01*03;07*01*01")) { return "noright";}

		EmployeeVO employeeVO = new EmployeeVO();
		// Sex code 0 is the one the exports print as 男, so the form opens with that choice.
		employeeVO.setEmpSex((byte) 0);
		this.setUser(employeeVO);
		initData();
		return "incumbent_add";
	}
    /**
     * 初始化数据
     */
    private void initData(){
	    // Fills the request with the option maps shared by the add, modify and view pages.
	    // Stations and duties are keyed by their own names. Person kinds, titles, units and person
	    // types are keyed by id from column 0, with names from column 1. When the request carries
	    // empId, it also loads that employee's salary inputs and the matching salary and allowance
	    // standards.
	    Long domainId=CommonUtils.getSessionDomainId(this.request);
	    Long userId=CommonUtils.getSessionUserId(this.request);
	    String orgIdString=CommonUtils.getSessionOrgIdString(request);
	    //岗位
	    NewDutyBD newDutyBD=new NewDutyBD();
	    List<Object[]> stationList=newDutyBD.getStationList(domainId.toString());
	    LinkedMap stationMap = new LinkedMap();
		for (Object[] item : stationList) {
			stationMap.put(item[1].toString(), item[1].toString());
		}
		request.setAttribute("stationMap", stationMap);
	    //职务
	    List<Object[]> dutyList=newDutyBD.getListWithScope(userId.toString(),orgIdString,domainId.toString());
	    LinkedMap dutyMap = new LinkedMap();
		for (Object[] item : dutyList) {
			if (item[1] != null && !"".equals(item[1])) {
				dutyMap.put(item[1].toString(), item[1].toString());
			}
		}
		request.setAttribute("dutyMap", dutyMap);
	    
		//人员类别
		PersonalKindBD pkBD = new PersonalKindBD();
		Map<String, String> pkMap = pkBD.getPersonKindMap(domainId);
		request.setAttribute("kindMap", pkMap==null?new LinkedMap():pkMap);
		//职称
		PersonalPositionBD positionBD = new PersonalPositionBD();
		// new Long copies the session domain id. A later row with the same id replaces the earlier
		// one in the LinkedMap, keeping that key's first position.
		List<Object[]> positionList= positionBD.list(new Long(domainId));
		LinkedMap positionMap = new LinkedMap();
		for (Object[] item : positionList) {
			positionMap.put(item[0].toString(), item[1].toString());
		}
		request.setAttribute("positionMap", positionMap);
		//单位
		UnitSettingBD unitSettingBD = new UnitSettingBD();
		List<Object[]> unitList= unitSettingBD.getUnitList(new Long(domainId));
		LinkedMap unitMap = new LinkedMap();
		for (Object[] item : unitList) {
			unitMap.put(item[0].toString(), item[1].toString());
		}
		request.setAttribute("unitMap", unitMap);
		//人员属性
		PersonTypeBD personTypeBD = new PersonTypeBD();
		List<Object[]> personTypeList= personTypeBD.getPersonTypeList(new Long(domainId));
		LinkedMap personTypeMap = new LinkedMap();
		for (Object[] item : personTypeList) {
			personTypeMap.put(item[0].toString(), item[1].toString());
		}
		request.setAttribute("personTypeMap", personTypeMap);
		
		//工资
		String empId=request.getParameter("empId");
		// The salary section runs only for an existing employee. Without empId, the gz_*
		// attributes stay unset.
		if(!StringUtils.isEmpty(empId)){
			List gzxsArr=null;
			String gzxs=null;
			String orgId=null;		//部门id
			String deptKindId=null; //部门类别id
			String gwjbId=null;		//岗位级别id
			Dbutil dbutil=new Dbutil();
			// Reads the employee's salary coefficient, post grade id and organization id in one
			// join. The id is concatenated into the text, so the next step runs the query only for
			// an integer id.
			String sql=new StringBuilder("select a.salary_gzxs, a.salary_gwjbid, b.org_id from org_employee a, org_organization_user b where a.emp_id=b.emp_id and a.emp_id=").append(empId).toString();
			try {
				//只有数字形式的员工id才拼入SQL执行
				gzxsArr=empId.matches("-?\\d+")?dbutil.getDataListBySQL(sql, null):null;
				if(gzxsArr!=null && gzxsArr.size()>0){
					// Only the first row is used, though an employee in several organizations
					// gives several rows. A null column makes toString throw NullPointerException;
					// the catch only prints it, and values not yet assigned stay null.
					Object[] arr=(Object[])gzxsArr.get(0);
					gzxs=arr[0].toString();
					gwjbId=arr[1].toString();
					orgId=arr[2].toString();
					// The department kind is the one whose OWNER_DEPT_IDS list holds the org id
					// between asterisks. With the pattern %*12*%, org 12 matches *5*12* but not
					// *112*. Only the first kind found is used.
					sql=new StringBuilder("select DEPT_KIND_ID from HR_DEPT_KIND where DOMAIN_ID=").append(domainId)
						.append(" and DEL_FLAG='0' and OWNER_DEPT_IDS like '%*").append(orgId).append("*%'").toString();
					List kindlist=dbutil.getDataListBySQL(sql, new HashMap());
					if(kindlist!=null && kindlist.size()>0){
						deptKindId=((Object[])kindlist.get(0))[0].toString();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
			//工资标准
			GzbzBD gzbzBD=new GzbzBD();
			// getGzbzByGzxs is called even when gzxs stayed null.
			Map gzbzMap=gzbzBD.getGzbzByGzxs(gzxs);
			//补贴标准
			if(StringUtils.isEmpty(deptKindId))
				deptKindId="-1";//查不到部门类别走-1的配置
			// An empty kind and an empty grade both become -1 before the allowance lookup, so
			// getBtbzList never receives null or empty ids.
			if(StringUtils.isEmpty(gwjbId))
				gwjbId="-1";
			BonusStandardBD btbzBD=new BonusStandardBD();
			List btbzList=btbzBD.getBtbzList(new Long(domainId), deptKindId, gwjbId);
			// The page reads gz_gzbzMap, gz_btbzList and gz_gzxs.
			request.setAttribute("gz_gzbzMap", gzbzMap);
			request.setAttribute("gz_btbzList", btbzList);
			request.setAttribute("gz_gzxs", gzxs);
		}
    }
    /**
     * 新增在职人员
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
	public String incumbent_save() throws Exception {
    	// Persists a new employee from the submitted user. It sets the formal-user flag from the
    	// account, clears or marks fields by job status, forces a new id, normalizes work address
    	// and title, and calls NewEmployeeBD.add. The numeric result is either an error code or
    	// the new employee's id. The id then drives the extension field save and the sync call.
    	logger.debug("============gq:arrive incubent_save");
    	logger.debug("~~!!@@"+user.getAddressId());
    	logger.debug("##$$%%"+request.getParameter("user.addressId"));
    	HttpSession session=request.getSession();
    	//---------test-----------
    	logger.debug("****************打印所有数据 start**********************");
    	// Logs every submitted parameter. The values are arrays, so their toString shows an array
    	// reference rather than the text.
    	Map<String, String[]> map=request.getParameterMap();
    	for (Map.Entry<String, String[]> m:map.entrySet()) {
    		logger.debug(m.getKey().toString()+":"+m.getValue().toString());
    	}
    	logger.debug("****************打印所有数据 end**********************");
    	//---------end test-----------
    	EmployeeVO employeeVO=user;
    	// orgId arrives as its own parameter, not inside user, and is passed to add as the main
    	// organization.
    	String orgId=request.getParameter("orgId");
    	employeeVO.setPostCompetence(request.getParameter("postCompetenceSel"));
    	employeeVO.setCurrentPostTitle(request.getParameter("currentPostTitleSel"));
    	// userIsFormalUser becomes 0 when an account name is given, and 2 when the account is null
    	// or empty.
    	if(employeeVO.getUserAccounts()!=null&&!"".equals(employeeVO.getUserAccounts()))
    	{
    		employeeVO.setUserIsFormalUser(Integer.valueOf("0"));
    	}
    	else
    	{
    		employeeVO.setUserIsFormalUser(Integer.valueOf("2"));
    	}
    	// 退休, 内退 and 离职 mark the record deleted at once. That places it among the userIsDeleted=1
    	// rows of the history screens instead of the current list.
    	if("退休".equals(employeeVO.getJobStatus()) || "内退".equals(employeeVO.getJobStatus()) || "离职".equals(employeeVO.getJobStatus())){//如果人员状态不是在职，则自动将人员设置为删除
	    	Byte userIsDeleted=new Byte("1");
	    	employeeVO.setUserIsDeleted(userIsDeleted);
	    }else if("临时".equals(employeeVO.getJobStatus())){
	    	// 临时 clears the regularization date and all leave fields. Every other status keeps the
	    	// regularization date and clears only leave date, leave type and reason.
	    	employeeVO.setZhuanzhengDate(null);
	    	employeeVO.setLizhiDate(null);
	    	employeeVO.setEmpFireType(null);
	    	employeeVO.setFireReason(null);
	    	
	    }else{
	    	//如果人员状态为在职，将离职日期、离职类型和离职原因设置为null
	    	employeeVO.setLizhiDate(null);
	    	employeeVO.setEmpFireType(null);
	    	employeeVO.setFireReason(null);
	    	
	    }
        // The domain comes from the session, not from the form, and toString fails if the
        // attribute is missing.
        String domainId = session.getAttribute("domainId").toString();
        employeeVO.setDomainId(domainId);
    	logger.debug("incumbent_save--添加员工---employeeVO.getEmpId()："+employeeVO.getEmpId());
    	logger.debug("incumbent_save--添加员工---orgId："+orgId);
    	// empId is forced to 0 so add always receives a new record, even if the form carried an
    	// id.
    	employeeVO.setEmpId(0L);
        // A trailing comma is added so the stored list always ends with one; 3,7 becomes 3,7,. The
        // readers split on commas, where the empty tail is dropped.
        if(!"".equals(user.getWorkAddress())&&user.getWorkAddress()!=null &&!user.getWorkAddress().endsWith(",")){
        	user.setWorkAddress(user.getWorkAddress()+",");
        }
    	// An empty title code is stored as null rather than as an empty string.
    	if("".equals(employeeVO.getZhicheng())){
    		employeeVO.setZhicheng(null);
    	}
    	logger.debug("%%^^&&"+employeeVO.getAddressId());
	    long l = new NewEmployeeBD().add(employeeVO,orgId);    
	    logger.debug("保存结果："+l);
	    // Result codes are 1 for a duplicate account, 4 for a duplicate short code and 2 for a
	    // general failure. Any other value is taken as the new employee's id. Each failure prints
	    // its message and the method returns null.
	    if(l==1 || l==2 || l==4){
	      logger.debug("保存结果："+l);
	      if(l==1){
	    	  printResult("帐号重复,请重新填写用户信息!");
	      }else if(l==4){
	    	  printResult("用户简码重复,请重新填写用户信息!");
	      }
	      else{
	    	  printResult("保存失败!");
	      }
	    }
	    else{
    		// 保存自定义字段信息
	    	boolean extFlag=new ExtensionBD().saveExtFieldInfos(String.valueOf(l), this.request);
	    	// Extension fields are saved under the new id. A failure is only logged, and the save
	    	// still reports success.
	    	if(!extFlag){
	    		logger.debug("保存自定义字段信息失败！");
	    	}
	    	if("1".equals(employeeVO.getIsApplyAccount())){
	    		if(!StringUtils.isEmpty(employeeVO.getUserAccounts())){
	    			//暂不处理
	    		}
	    	}
	    	//同步信息移动端
	        logger.debug("================gq:arrive新增同步信息移动端");
	        UserImpl userImpl=new UserImpl();
	        // The mobile sync call gets the new id with mode 0; incumbent_update sends mode 1 to
	        // the same endpoint.
	        userImpl.webappAddOrUpdateUser("/syncOrgUser/addOrUpdEmp.controller", String.valueOf(l), "0");
    		this.printResult("success");
	    }
	    return null;
    }
    /**
	 * 单个在职人员修改
	 * @return 修改页面
	 */
	public String incumbent_modify() throws Exception {	   
		// Prepares the edit page. It loads the option lists through initData, the employee by
		// empId, and its main organization. It also stores the organization, sideline
		// organizations and position id as they are before the edit, which incumbent_update reads
		// back as pastOrgId, pastSidelineOrg and oldEmpPosition. Work address ids become names,
		// areas and faxes; inactive or deleted leaders are dropped; seniority strings are
		// computed.
		if (!judgeCallRight("EmployeeAction", "07*01*03;07*01*01")) {
			return "noright";
		}
		HttpSession session=request.getSession();
		String domainId = session.getAttribute("domainId").toString();
		// initData runs first and reads the same empId parameter to load the salary data.
		initData();
		String empId=request.getParameter("empId");
		Dbutil dbutil = new Dbutil();
		EmployeeVO employeeVO=null;
		if(empId != null){
			employeeVO = (EmployeeVO) dbutil.loadPO(empId,"com.cytenia.org.vo.usermanager.EmployeeVO");
		}
		setUser(employeeVO);
		//根据员工ID获取部门信息
		List list = new NewEmployeeBD().selectSingle(new Long(empId));
		String orgId = "";
		String orgName = "";
		// selectSingle rows carry the organization id at index 1 and its name at index 2. With no
		// row, both attributes are empty strings.
		if(list.size()>0){
			Object[] object = (Object[])list.get(0);
			orgId = object[1] == null ? "" : object[1].toString();//部门ID
			orgName = object[2] == null ? "" : object[2].toString();//部门名称
		}
		request.setAttribute("orgId", orgId);
		request.setAttribute("orgName", orgName);
		logger.debug("@@@@@@@orgId="+orgId);
		//为权限所用
		request.setAttribute("pastOrgId", orgId);//修改前的部门ID
	    // These before-edit values come back on update, where they are compared with the new ones
	    // when role rights are adjusted.
	    String pastSidelineOrg=employeeVO.getSidelineOrg();
	    request.setAttribute("pastSidelineOrg",pastSidelineOrg);//修改前的兼职部门id
	    RoleRightsBD rbd=new RoleRightsBD(); 
	    String positionName=employeeVO.getEmpPosition();
	    String oldEmpPosition=rbd.getPostIdByUserId(empId,positionName);//修改前的职位ID
	    logger.debug("!!!!!!oldEmpPosition="+oldEmpPosition);
	    request.setAttribute("oldEmpPosition",oldEmpPosition);
	    List addressList=new WorkAddressBD().list(new Long(domainId));//查询所有的办公地点信息
	    String addressName="";
	    // Each non-empty id in the comma list is loaded on its own, and the names are joined with
	    // trailing commas, so 3,7, gives name3,name7,. Ids whose load returns null are skipped.
	    String temp[]=user.getWorkAddress()!=null?user.getWorkAddress().toString().split(","):new String[0];
	    for(int k=0;k<temp.length;k++){
	    	if(temp[k]!= null && temp[k].length()>0){
	    		
	    		WorkAddressPO workAddressPO=new WorkAddressBD().load(new Long(temp[k]));
	    		if(workAddressPO != null){
	    			addressName = addressName +workAddressPO.getWorkName()+",";
	    		}
	    	}
	    }
	    request.setAttribute("addressName",addressName);//工作地点名称
	    //显示工作办公地点
	    String addressName1 = "";
	    if(addressList!=null && addressList.size()>0){
	    	for(int i=0;i<addressList.size();i++){
	    		Object[] workAddressObj = (Object[])addressList.get(i);
	    		logger.debug("工作地点:"+user.getWorkAddress());
	    		logger.debug("workAddressObj[0]:"+workAddressObj[0]);
	    		// addressId is matched as ,id, inside a leading comma plus addressId, so it must
	    		// end with a comma. 5, becomes ,5, and matches id 5, while 15, becomes ,15, and
	    		// does not. Column 2 of the address row supplies the text.
	    		if(("," + user.getAddressId()).indexOf("," + workAddressObj[0] + ",")!=-1 )
	    		{
	    			addressName1= addressName1 + workAddressObj[2].toString()+",";
	    		}
	    	}
	    }
	    request.setAttribute("addressName1", addressName1);
	    //显示工作办公区域
	    String addressName2 = "";
	    // Walks the same ids as the names, collecting the area text of each address.
	    String temp1[]=user.getWorkAddress()!=null?user.getWorkAddress().toString().split(","):new String[0];
	    for(int k=0;k<temp1.length;k++){
	    	if(temp1[k]!= null && temp1[k].length()>0){
	    	WorkAddressPO workAddressPO=new WorkAddressBD().load(new Long(temp1[k]));
	    		if(workAddressPO != null){
	    			addressName2 = addressName2 +workAddressPO.getWorkAddress()+",";
	    		}
	    	}
	    }
	    request.setAttribute("addressName2",addressName2);//办公区域
	    //显示办公地点传真
	    String fax = "";
	    // A fax is added only when present, each with its own comma, so addresses without a fax
	    // leave no empty slot.
	    String temp2[] = user.getWorkAddress()!=null?user.getWorkAddress().toString().split(","):new String[0];
	    for(int k=0;k<temp2.length;k++){
	    	if(temp2[k]!=null && temp2[k].length()>0){
	    		WorkAddressPO workAddressPO=new WorkAddressBD().load(new Long(temp2[k]));
	    		if(workAddressPO != null){
	    			fax = fax + (workAddressPO.getWorkFax()==null?"":(workAddressPO.getWorkFax().toString()+","));
	    		}
	    	}
	    }
	    request.setAttribute("fax",fax);//办公地点传真
	    // 主管领导 去除不存在的主管领导
	    String empLeaderId = employeeVO.getEmpLeaderId();
	    // empLeaderId holds ids each wrapped in dollar signs, such as $3$$8$, and empLeaderName
	    // the names as A,B,. Only a non-empty id list is cleaned.
	    String tmp_leaderName = employeeVO.getEmpLeaderName();
	    String tmp_leaderId = employeeVO.getEmpLeaderId();
	    if(!StringUtils.isEmpty(empLeaderId)){
	    	DbOpt dbOpt=new DbOpt();
	    	// Adding one more $ on each side gives $$3$$8$$. Splitting on $$ yields an empty
	    	// piece, 3 and 8, and split drops the trailing empty piece.
	    	String[] _leaderIds = ("$"+empLeaderId+"$").split("\\$\\$");
	    	String result = "";
	    	try {
	    		for (int i = 0; i < _leaderIds.length; i++) {
					if(!StringUtils.isEmpty(_leaderIds[i])){
						// A leader is dropped only when this query finds the person inactive or
						// deleted in the domain. The id is bound as a parameter, and the domain is
						// written into the text.
						result = dbOpt.executeQueryToStr("select empname from org_employee where emp_id = ? and (USERISACTIVE = 0 or USERISDELETED = 1) and DOMAIN_ID = "+domainId, new Object[]{_leaderIds[i]});
						if(!StringUtils.isEmpty(result)){
							// For leader 8 named B, the names A,B, become A, and the ids $3$$8$
							// become $3$. replaceAll reads both patterns as regular expressions.
							tmp_leaderName = tmp_leaderName.replaceAll(result+",", "");
							tmp_leaderId = tmp_leaderId.replaceAll("\\$"+_leaderIds[i]+"\\$", "");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					dbOpt.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	    	// The cleaned lists replace the values on user, which the page shows.
	    	user.setEmpLeaderId(tmp_leaderId);
	    	user.setEmpLeaderName(tmp_leaderName);
	    }
	    // The month count comes from calcMonthsBetween(now, start), which counts calendar months
	    // only. 27 months prints 2年3月 and 5 months prints 5月, since the year part is left out when
	    // it is zero.
	    if(user.getEmpFireDate()!=null){//计算累计工龄
	    	int m = calcMonthsBetween(new Date(),user.getEmpFireDate());
	    	String seniority_all =
	    		(m/12>0?(m/12+"年"):"")+m%12+"月";
	    	request.setAttribute("seniority_all", seniority_all);
	    }
	    if(user.getIntoCompanyDate()!=null){//计算在职工龄
	    	int m = calcMonthsBetween(new Date(),user.getIntoCompanyDate());
	    	String seniority_cur =
	    		(m/12>0?(m/12+"年"):"")+m%12+"月";
	    	request.setAttribute("seniority_cur", seniority_cur);
	    }
	    return "incumbent_modify";
	}
	/**
	 * Saves edits to an existing employee using the same formal-user and job-status rules as
	 * incumbent_save, with more leave fields cleared, then calls NewEmployeeBD.update. Only a zero
	 * result goes on to extension fields, insurance and salary rows, role-right adjustment from
	 * before and after values, and the sync call. A positive result is only logged, and nothing is
	 * printed.
	 */
	public String incumbent_update() throws Exception {
		logger.debug("===========gq:arrive incubent_update");
		HttpSession session = request.getSession();
		logger.debug("****************打印所有数据 start**********************");
		Map<String, String[]> map = request.getParameterMap();
		for (Map.Entry<String, String[]> m : map.entrySet()) {
			logger.debug(m.getKey() + ":" + m.getValue());
		}
		logger.debug("****************打印所有数据 end**********************");
		
		String domainId = session.getAttribute("domainId").toString();
		Long empId = user.getEmpId();
		EmployeeVO employeeVO = user;
		String orgId = request.getParameter("orgId");
		if (employeeVO.getUserAccounts() != null && !"".equals(employeeVO.getUserAccounts())) {
			employeeVO.setUserIsFormalUser(Integer.valueOf("0"));// 该员工已分配账号
		} else {
			employeeVO.setUserIsFormalUser(Integer.valueOf("2"));
		}
		employeeVO.setDomainId(domainId);
		// The same three statuses as in incumbent_save mark the record deleted. For the other
		// statuses this method also clears the leave explanation, unreturned goods, charge and
		// advice fields.
		if ("离职".equals(employeeVO.getJobStatus()) || "内退".equals(employeeVO.getJobStatus()) || "退休".equals(employeeVO.getJobStatus())) {
			Byte userIsDeleted = new Byte("1");
			employeeVO.setUserIsDeleted(userIsDeleted);
		} else if ("临时".equals(employeeVO.getJobStatus())) {
			employeeVO.setZhuanzhengDate(null);
			employeeVO.setLizhiDate(null);
			employeeVO.setEmpFireType(null);
			employeeVO.setFireReason(null);
			employeeVO.setLizhiExplain(null);
			employeeVO.setNotreturnGoods(null);
			employeeVO.setChargeKK(null);
			employeeVO.setLizhiAdvice(null);
		} else {
			employeeVO.setLizhiDate(null);
			employeeVO.setEmpFireType(null);
			employeeVO.setFireReason(null);
			employeeVO.setLizhiExplain(null);
			employeeVO.setNotreturnGoods(null);
			employeeVO.setChargeKK(null);
			employeeVO.setLizhiAdvice(null);
		}
		
		if(!"".equals(user.getWorkAddress()) && user.getWorkAddress() != null && !user.getWorkAddress().endsWith(",")){
			user.setWorkAddress(user.getWorkAddress() + ",");
		}
		
		if(employeeVO.getZhicheng().equals("")){
			employeeVO.setZhicheng(null);
		}
		
		// The third argument is parsed from the user.empId parameter; a missing or non-numeric
		// value throws before the update runs.
		int result = new NewEmployeeBD().update(employeeVO, orgId, new Long(request.getParameter("user.empId")));
		logger.debug("============gq:result:" + result);
		// A result of 0 means the edit was saved. Any positive value is logged and the method
		// returns without printing a response.
		if (result > 0) {
			// result=0表示修改成功
			logger.debug("账号重复！");
		} else {
			boolean extFlag = new ExtensionBD().saveExtFieldInfos(empId.toString(), request);
			if (!extFlag) {
				logger.debug("保存自定义字段信息失败！");
			}
			
			// saveSbbz runs only after a successful update, and it ends by calling
			// saveBonusStandard.
			saveSbbz();
			
			String isFirstApplay = request.getParameter("isFirstApplay");
			if ("1".equals(employeeVO.getIsApplyAccount()) && StringUtils.isEmpty(employeeVO.getUserAccounts())) {
				if ("1".equals(isFirstApplay)) {
				}
			}
			// The before-edit values arrive as parameters named like the attributes
			// incumbent_modify set. The current position id is looked up by name after the update,
			// so it reflects the saved position.
			String pastSidelineOrg = request.getParameter("pastSidelineOrg");// 之前兼职
			logger.debug("********pastSidelineOrg=" + pastSidelineOrg);
			String nowSidelineOrg = employeeVO.getSidelineOrg();// 现在兼职
			logger.debug("********nowSidelineOrg=" + nowSidelineOrg);
			String oldEmpPosition = request.getParameter("oldEmpPosition");// 之前职务
			logger.debug("********oldEmpPosition=" + oldEmpPosition);
			RoleRightsBD rbd = new RoleRightsBD();
			
			String positionName = employeeVO.getEmpPosition();
			String nowEmpPosition = rbd.getPostIdByUserId(empId.toString(), positionName);// 现在职务
			
			logger.debug("********nowEmpPosition=" + nowEmpPosition);
			String pastOrgId = request.getParameter("pastOrgId");// 之前主隶属组织
			logger.debug("********orgId=" + orgId);
			logger.debug("********pastOrgId=" + pastOrgId);
			// updateRoleRightsForOrgPost receives the new and old main organization, position id
			// and sideline organizations side by side, plus the domain.
			rbd.updateRoleRightsForOrgPost(empId.toString(), orgId, pastOrgId, nowEmpPosition, oldEmpPosition, nowSidelineOrg, pastSidelineOrg, domainId);
			
			// 调用接口，修改推送用户信息
			logger.debug("=========gq:arrive 修改推送用户信息");
			UserImpl userImpl = new UserImpl();
			userImpl.webappAddOrUpdateUser("/syncOrgUser/addOrUpdEmp.controller", employeeVO.getEmpId() + "", "1");
			
			printResult("success");
		}
		return null;
	}
	/**
	 * Updates only the description and photo of the logged-in user, with the values bound as named
	 * parameters. The id comes from the session, not the form, and other submitted user fields are
	 * ignored. Success is printed whatever the update returns.
	 */
	public String incumbent_mycard_update() throws Exception {
		
		Dbutil dbutil = new Dbutil();
		// 只更新当前用户自己的名片，值作为参数传入
		HashMap varMap = new HashMap();
		varMap.put("empDescribe", user.getEmpDescribe());
		varMap.put("empLivingPhoto", user.getEmpLivingPhoto());
		varMap.put("empId", CommonUtils.getSessionUserId(request));
		String sql = "update org_employee  set EMPDESCRIBE=:empDescribe,EMPLIVINGPHOTO=:empLivingPhoto where EMP_ID=:empId";
		logger.debug("sql::::::::::::::" + sql);
		boolean b = dbutil.excuteBySQLWithVarMap(sql, varMap);
		logger.debug("incumbent_mycard_update::::::::::::::" + b);
		
		printResult("success");
		return null;
	}
	/**
	 * Rebuilds insurance base rows from four parallel parameter arrays, then saves the whole list
	 * in one SbbzBD.save call. saveBonusStandard runs afterwards even when no items were sent.
	 */
	private void saveSbbz() {
		Long domainId = new Long(request.getSession().getAttribute("domainId").toString());
		
		Long empId = new Long(request.getParameter("user.empId"));
		
		// Item i combines element i of all four arrays. The arrays must therefore have equal
		// length and the same item order, or indexing runs past the end of a shorter one.
		String[] payBaseItem_Id = request.getParameterValues("payBaseItem_Id");
		String[] payBaseItem_qk = request.getParameterValues("payBaseItem_qk");
		String[] payBaseItem_changeDate = request.getParameterValues("payBaseItem_changeDate");
		String[] payBaseItem_js = request.getParameterValues("payBaseItem_js");
		
		if (payBaseItem_Id != null && payBaseItem_Id.length > 0) {
			List list = new ArrayList();
			for (int i = 0; i < payBaseItem_Id.length; i++) {
				SbbzPO po = new SbbzPO();
				po.setEmpId(empId);
				po.setPayItemId(new Long(payBaseItem_Id[i]));
				po.setPayStatus(payBaseItem_qk[i]);
				// yyyy-MM-dd becomes yyyy/MM/dd, a form the deprecated Date(String) constructor
				// parses. Empty or other text throws IllegalArgumentException out of the method.
				po.setChangeDate(new Date(payBaseItem_changeDate[i].replaceAll("-", "/")));
				
				// An empty or non-numeric base is saved as 0. For example, 1200.50 stays 1200.50,
				// but abc becomes 0.
				if (!StringUtils.isEmpty(payBaseItem_js[i])) {
					try {
						po.setPayBase(new BigDecimal(payBaseItem_js[i]));
					} catch (Exception e) {
						po.setPayBase(new BigDecimal(0));
					}
				} else {
					po.setPayBase(new BigDecimal(0));
				}
				po.setCreateDate(new Date());
				po.setDomainId(domainId);
				list.add(po);
			}
			
			SbbzBD sbbzbd = new SbbzBD();
			sbbzbd.save(list);
		}
		
		saveBonusStandard();
	}
	/**
	 * Writes the salary coefficient and post grade id straight into org_employee. A missing
	 * salary_gz_gzxs parameter skips the update entirely. A grade id that Long.parseLong rejects,
	 * or a coefficient that BigDecimal rejects, becomes SQL null. For example, gzxs " 1.5 " with
	 * grade abc gives set salary_gzxs=1.5, salary_gwjbid=null.
	 */
	private void saveBonusStandard() {
		Long empId = new Long(request.getParameter("user.empId"));
		if (StringUtils.isEmpty(empId)) {
			return;
		}
		
		String gzxs = request.getParameter("salary_gz_gzxs");
		if (gzxs == null) {
			return;
		}
		
		String gwjbId = request.getParameter("salary_gz_gwjb_id");
		if (!StringUtils.isEmpty(gzxs)) {
			gzxs = gzxs.trim();
		}
		if (StringUtils.isEmpty(gwjbId)) {
			gwjbId = null;
		}
		// 岗位级别ID须为数字，防止SQL注入
		if (gwjbId != null) {
			try {
				Long.parseLong(gwjbId.trim());
			} catch (Exception e) {
				gwjbId = null;
			}
		}
		// An empty or non-decimal coefficient also becomes null, so the statement receives either
		// a decimal or the word null.
		try {
			new BigDecimal(gzxs);
		} catch (Exception e) {
			gzxs = null;
		}
		
		DbOpt dbopt = new DbOpt();
		try {
			// Errors are printed and swallowed, so incumbent_update still reports success when
			// this statement fails.
			String sql = "update org_employee set salary_gzxs=" + gzxs + ", salary_gwjbid=" + gwjbId + " where emp_id=" + empId;
			dbopt.executeUpdate(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 将员工设置为历史用户 <br>
	 * 需要接收员工ID（多个以逗号分隔）进入该action
	 */
	public String incumbent_set_history() throws Exception {
		// Moves the comma-separated empId list to history through EmployeeBD.del. If a deleteUser
		// hook is configured for the domain, it is then called with the same ids and the request.
		// Hook errors are printed and do not change the outcome. Success is printed only when del
		// returned true; otherwise nothing is printed.
		boolean result = false;
		if (request.getParameter("empId") != null) {
			EmployeeBD employeeBD = new EmployeeBD();
			String empId = request.getParameter("empId");
			// split keeps spaces and empty pieces as ids, so 3,,7 gives 3, an empty string and 7.
			String[] ids = empId.split(",");
			result = employeeBD.del(ids);
			// 调用接口，删除推送用户信息
			try {
				HttpSession session = request.getSession();
				String domainId = session.getAttribute("domainId").toString();
				SysInterfaceBD sibd = new SysInterfaceBD();
				String[] interfaceInfos = sibd.getInterfaceInfo(
					"com.cytenia.plugins.sys.impl.UserImpl", "deleteUser", "1",
					domainId);
				// A null answer from getInterfaceInfo skips the hook. Otherwise the returned info,
				// the parameter types and the values go to InterfaceUtils.execute, with the types
				// listed in the same order as the values.
				if (interfaceInfos != null) {
					Class[] paramsType = { String[].class,
							HttpServletRequest.class };
					Object[] paramsValue = { ids, request };
					InterfaceUtils iu = new InterfaceUtils();
					iu.execute(interfaceInfos, paramsType, paramsValue, "1");
				}
			} catch (Exception e) {
				System.out.println("--调用用户接口出错--");
				e.printStackTrace();
			}
		}
		if (result) {
			printResult("success");
		}
		return null;
	}
	/**
	 * 将员工设置为在职用户 <br>
	 * 需要接收员工ID（多个以逗号分隔）进入该action
	 */
	public String incumbent_set_resume() throws Exception {
		// Restores the listed employees with EmployeeBD.batchResume and calls the enableUser hook
		// with the same ids.
		String result = "";
		if (request.getParameter("empId") != null) {
			EmployeeBD employeeBD = new EmployeeBD();
			String empId = request.getParameter("empId");
			String[] ids = empId.split(",");
			result = employeeBD.batchResume(ids);
			// 调用接口，启用用户信息
			try {
				HttpSession session = request.getSession();
				SysInterfaceBD sibd = new SysInterfaceBD();
				String[] interfaceInfos = sibd.getInterfaceInfo(
					"com.cytenia.plugins.sys.impl.UserImpl", "enableUser", "1",
					session.getAttribute("domainId").toString());
				if (interfaceInfos != null) {
					Class[] paramsType = { String[].class,
							HttpServletRequest.class };
					Object[] paramsValue = { ids, request };
					InterfaceUtils iu = new InterfaceUtils();
					iu.execute(interfaceInfos, paramsType, paramsValue, "1");
				}
			} catch (Exception e) {
				System.out.println("--调用用户接口出错--");
				e.printStackTrace();
			}
		}
		// An empty string from batchResume counts as success. Any other text prints nothing.
		if (result.length() == 0) {
			printResult("success");
		}
		return null;
	}
	/**
	 * 将某员工屏蔽 <br>
	 * 需要接收一个员工ID进入该action
	 */
	public String incumbent_set_forbid() throws Exception {
		// Blocks one employee through EmployeeBD.forbid, then calls the disableUser hook. Success
		// is printed only when forbid returned true.
		boolean result = false;
		if (request.getParameter("empId") != null) {
			EmployeeBD employeeBD = new EmployeeBD();
			String empId = request.getParameter("empId");
			result = employeeBD.forbid(empId);
			// 调用接口，屏蔽用户信息
			try {
				// The hook takes a String array, so the single id is wrapped in a one-element
				// array.
				String[] ids = new String[1];
				ids[0] = empId;
				HttpSession session = request.getSession();
				String domainId = session.getAttribute("domainId").toString();
				SysInterfaceBD sibd = new SysInterfaceBD();
				String[] interfaceInfos = sibd.getInterfaceInfo(
					"com.cytenia.plugins.sys.impl.UserImpl", "disableUser", "1",
					domainId);
				if (interfaceInfos != null) {
					Class[] paramsType = { String[].class,
							HttpServletRequest.class };
					Object[] paramsValue = { ids, request };
					InterfaceUtils iu = new InterfaceUtils();
					iu.execute(interfaceInfos, paramsType, paramsValue, "1");
				}
			} catch (Exception e) {
				System.out.println("--调用用户接口出错--");
				e.printStackTrace();
			}
		}
		if (result) {
			printResult("success");
		}
		return null;
	}
	/**
	 * 将某员工屏蔽恢复 <br>
	 * 需要接收一个员工ID进入该action
	 */
	public String incumbent_set_regain() throws Exception {
		// Reverses forbid: EmployeeBD.regain runs, then the enableUser hook with a one-element id
		// array.
		boolean result = false;
		if (request.getParameter("empId") != null) {
			EmployeeBD employeeBD = new EmployeeBD();
			String empId = request.getParameter("empId");
			result = employeeBD.regain(empId);
			// 调用接口，启用用户信息
			try {
				String[] ids = new String[1];
				ids[0] = empId;
				HttpSession session = request.getSession();
				String domainId = session.getAttribute("domainId").toString();
				SysInterfaceBD sibd = new SysInterfaceBD();
				String[] interfaceInfos = sibd.getInterfaceInfo(
					"com.cytenia.plugins.sys.impl.UserImpl", "enableUser", "1",
					domainId);
				if (interfaceInfos != null) {
					Class[] paramsType = { String[].class,
							HttpServletRequest.class };
					Object[] paramsValue = { ids, request };
					InterfaceUtils iu = new InterfaceUtils();
					iu.execute(interfaceInfos, paramsType, paramsValue, "1");
				}
			} catch (Exception e) {
				System.out.println("--调用用户接口出错--");
				e.printStackTrace();
			}
		}
		if (result) {
			printResult("success");
		}
		return null;
	}
	/**
	 * Puts the first requested page of an employee's direct reports on the request as
	 * myUnderlingList, with the total as underlingEmpCount. A report is anyone whose empLeaderId
	 * contains $id$. For id 42, the list $7$$42$ matches, while $142$ does not because of the
	 * dollar delimiters.
	 */
	private void underlingEmp(boolean flag) { // 下级查询
		String empId = request.getParameter("empId");
		String access = request.getParameter("access") != null ? request.getParameter("access") : "";
		// On the own-card view, the session user replaces any empId parameter.
		if ("incumbent_mycard".equals(access)) {
			empId = request.getSession(true).getAttribute("userId").toString();
		}
		// 转义单引号，防止查询注入
		if (empId != null) {
			// Single quotes are doubled because the id goes into the like pattern as a quoted
			// literal.
			empId = empId.replace("'", "''");
		}
		String viewSQL = "po.empId,po.empName,orgpo.orgNameString,po.empDuty,po.workAddress,po.empBusinessPhone,po.empLeaderId,po.empLeaderName";
		String fromSQL = "com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo";
		String whereSQL = "where po.empLeaderId like '%$" + empId + "$%' and po.userIsDeleted=0 and po.userIsActive=1  ";
		int pageSize = CommonUtils.getUserPageSize(request);// 每页显示的记录条数
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,whereSQL, " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName ");
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		List<Object[]> list = page.getResultList();
		page.getPageCount();
		int recordCount = page.getRecordCount();
		request.setAttribute("myUnderlingList", list);
		request.setAttribute("underlingEmpCount", recordCount);
	}
	/**
	 * 需要接收一个员工ID进入该action
	 */
	public String incumbent_view() throws Exception {
		// Shows one employee's card. access decides both the rights path and the returned page
		// name. incumbent_mycard shows the session user and sends the admin and security accounts
		// to the subordinate list instead. Any other value, incumbent_view by default, requires
		// the EmployeeAction right. The rest mirrors incumbent_modify.
		HttpSession session = request.getSession();
		String domainId = session.getAttribute("domainId").toString();
		String empId = request.getParameter("empId");
		// access is also the method's return value, so this parameter selects the result page.
		String access = request.getParameter("access") != null ? request.getParameter("access") : "incumbent_view";
		logger.debug("access:::::::::::::::::::::::::" + access);
		if ("incumbent_mycard".equals(access)) {
			empId = request.getSession(true).getAttribute("userId").toString();
			// The account name is compared in lower case, so Admin and ADMIN take the same branch.
			// These two accounts get the underling_emp_list page name instead of a card.
			if (session.getAttribute("userAccount").toString().toLowerCase().equals("admin") || session.getAttribute("userAccount").toString().toLowerCase().equals("security")) {
				return underling_emp_list();
			}
		} else {
			if (!judgeCallRight("EmployeeAction", "")) {
				return "noright";
			}
		}
		// initData reads empId from the request, so on the own-card path the salary data follows
		// that parameter rather than the session id chosen above.
		this.initData();
		this.underlingEmp(false);
		Dbutil dbutil = new Dbutil();
		EmployeeVO employeeVO = null;
		if (empId != null) {
			employeeVO = (EmployeeVO) dbutil.loadPO(empId,"com.cytenia.org.vo.usermanager.EmployeeVO");
		}
		this.setUser(employeeVO);
		
		// 获取所属部门
		NewEmployeeBD bd = new NewEmployeeBD();
		// selectSingle rows carry the organization id at index 1 and its name at index 2. With no
		// row, both stay empty.
		List list = bd.selectSingle(new Long(empId));
		String orgId = "";
		String orgName = "";
		if(list.size()>0){
			Object[] object = (Object[])list.get(0);
			orgId = object[1]==null?"":object[1].toString();
			orgName = object[2]==null?"":object[2].toString();
		}
		request.setAttribute("orgId", orgId);
		request.setAttribute("orgName", orgName);
		
		// 根据workAddress id得到名称
		WorkAddressBD workaddressbd=new WorkAddressBD();
		List addressList = workaddressbd.list(new Long(domainId));
		String addressName="";
		if(addressList!=null && addressList.size()>0){
			for(int i=0;i<addressList.size();i++){
				Object[] workAddressObj = (Object[])addressList.get(i);
				// Wrapping the stored list in commas makes ,id, match whole ids. 3,7, becomes
				// ,3,7,, which contains ,7, but not ,17,. Column 1 of the address row gives the
				// name here.
				if(new StringBuilder(",").append(user.getWorkAddress()).append(",").toString().indexOf(new StringBuilder(",").append(workAddressObj[0]).append(",").toString())!=-1){
					addressName+=workAddressObj[1].toString()+",";
				}
			}
		}
		request.setAttribute("addressName", addressName);
		String empLeaderId = employeeVO.getEmpLeaderId();
		String tmp_leaderName = employeeVO.getEmpLeaderName();
		String tmp_leaderId = employeeVO.getEmpLeaderId();
		if(!StringUtils.isEmpty(empLeaderId)){
			DbOpt dbOpt = new DbOpt();
			// Uses the same dollar-delimited split and inactive-leader cleanup as
			// incumbent_modify.
			String[] _leaderIds = (new StringBuilder("$").append(empLeaderId).append("$").toString()).split("\\$\\$");
			String result = "";
			try{
				for(int i=0; i < _leaderIds.length; i++){
					if(!StringUtils.isEmpty(_leaderIds[i])){
						result = dbOpt.executeQueryToStr("select empname from org_employee where emp_id = ? and (USERISACTIVE = 0 or USERISDELETED = 1) and DOMAIN_ID = " + domainId, new Object[]{_leaderIds[i]});
						if(!StringUtils.isEmpty(result)){
							tmp_leaderName = tmp_leaderName.replaceAll((new StringBuilder(result).append(",").toString()), "");
							tmp_leaderId = tmp_leaderId.replaceAll(new StringBuilder("\\$").append(_leaderIds[i]).append("\\$").toString(), "");
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				try{
					dbOpt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			user.setEmpLeaderId(tmp_leaderId);
			user.setEmpLeaderName(tmp_leaderName);
		}
		
		// 计算工龄
		if(user.getEmpFireDate() != null){
			// Builds seniority strings as in incumbent_modify; 14 months gives 1年2月.
			Date nowDate = new Date();
			int m = calcMonthsBetween(nowDate,user.getEmpFireDate());
			String seniority_all = ((m/12) > 0 ? (m/12)+"年" : "")+(m%12)+"月";
			request.setAttribute("seniority_all", seniority_all);
		}
		
		if(user.getIntoCompanyDate() != null){
			Date nowDate = new Date();
			int m = calcMonthsBetween(nowDate,user.getIntoCompanyDate());
			String seniority_cur = ((m/12) > 0 ? (m/12)+"年" : "")+(m%12)+"月";
			request.setAttribute("seniority_cur", seniority_cur);
		}
		logger.debug("access2:::::::::::::::::::::::::"+access);
		if(user.getAddressId()!=null&&!"".equals(user.getAddressId())){
			// The last character, the trailing comma, is cut off and the rest is parsed as one id,
			// so 5, loads address 5. A value holding two ids, such as 5,7, leaves 5,7 and makes
			// new Long throw.
			String addressId = user.getAddressId().substring(0,user.getAddressId().length()-1);
			WorkAddressPO workAddressPO = new WorkAddressBD().load(new Long(addressId));
			String addressName1 = "";
			if(workAddressPO!=null){
				addressName1 = workAddressPO.getWorkAddress()+",";
			}
			request.setAttribute("addressName1", addressName1);
		}
		// Returning access lets this method serve both the incumbent_view and incumbent_mycard
		// pages.
		return access;
	}
	// 历史用户显示
	public String history_list() throws Exception {
		// Checks the module switch, then the two codes. Only the page name is returned; the rows
		// come from history_list_data.
		if (!WhirCoreModuleManager.getModuleRight("personnelManagement_humanresouce")) {
			return "nomoduleright";
		}
		if (this.judgeCallRight("", "07*01*03;07*01*01")) {
			return "history_list";
		} else {
			return "noright";
		}
	}
	/************************************************************************************
	 * 这是"历史员工"的列表
	 *************************************************************************************/
	public String history_list_data() throws Exception {
		// Serves grid data for employees marked deleted, limited to either right scope. Filters
		// cover organization path, name, dignity, age, entry date and leave date (lizhiDate).
		// Sorting is allowed on a plain property, and the result is paged like the current list.
		logger.debug("获取\"历史员工\"列表数据开始");
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.empId, po.empName, po.empEnglishName, po.empSex, po.empBirth, ");
		hql_s.append("po.empNation, po.empNativePlace, po.userAccounts, po.userIsActive, po.empStudyExperience, ");
		hql_s.append("po.intoCompanyDate, po.lizhiDate, orgpo.orgNameString");

		hql_s.append("");
		StringBuffer hql_f = new StringBuffer(
				"com.cytenia.org.vo.usermanager.EmployeeVO po ");
		hql_f.append("join po.organizations orgpo");

		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		hql_w.append("where 1=1 and po.domainId=").append(domainId);
		// 删除标志为1
		hql_w.append("  and po.userIsDeleted=1 ");


		ManagerBD mbd = new ManagerBD();
		String right_v = mbd.getRightFinalWhere(userId.toString(), orgId
				.toString(), "07*01*01",
				"orgpo.id", "po.empId");
		String right_m = mbd.getRightFinalWhere(userId.toString(), orgId
				.toString(), "07*01*03",
				"orgpo.id", "po.empId");
		// Either scope is enough: the two clauses are ORed, and the pair is ANDed onto the rest.
		hql_w.append(" and ( (").append(right_v).append(") or (").append(
				right_m).append(") ) ");

		hql_w.append("");

		// 部门名称
		String queryOrgName = request.getParameter("queryOrgName") == null ? ""
				: request.getParameter("queryOrgName");
		if (!CommonUtils.isEmpty(queryOrgName)) {
			hql_w.append(" and orgpo.orgNameString like :queryOrgName ");
			varMap.put("queryOrgName", new StringBuilder("%").append(
					queryOrgName).append("%").toString());
		}

		// 姓名
		String queryEmpName = request.getParameter("queryEmpName") == null ? ""
				: request.getParameter("queryEmpName");
		if (!CommonUtils.isEmpty(queryEmpName)) {
			hql_w.append(" and po.empName like :queryEmpName ");
			varMap.put("queryEmpName", new StringBuilder("%").append(
					queryEmpName).append("%").toString());
		}

		// 政治面貌
		String queryDignity = request.getParameter("queryDignity") == null ? ""
				: request.getParameter("queryDignity");
		if (!CommonUtils.isEmpty(queryDignity)) {
			hql_w.append(" and po.dignity like :queryDignity ");
			varMap.put("queryDignity", new StringBuilder("%").append(
					queryDignity).append("%").toString());
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 年龄起于
		String queryAgeFrom = request.getParameter("queryAgeFrom") == null ? ""
				: request.getParameter("queryAgeFrom");
		logger.debug(new StringBuilder("queryAgeFrom=[")
				.append(queryAgeFrom).append("]").toString());
		if (!CommonUtils.isEmpty(queryAgeFrom)) {
			// queryAgeFrom sets the latest birth date: today minus that many years, moved to 31
			// December at the current time of day. With queryAgeFrom 30 and current year Y, the
			// bound is 31 December of Y-30.
			int year = -Integer.parseInt(queryAgeFrom);
			
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, 11);
			cal.set(Calendar.DAY_OF_MONTH, 31);
			hql_w.append(" and po.empBirth <= :queryAgeFrom ");
			varMap.put("queryAgeFrom", cal.getTime());
			logger.debug(new StringBuilder("queryAgeFrom:")
					.append(sdf.format(cal.getTime())).toString());	
		}
		// 年龄止于
		String queryAgeTo = request.getParameter("queryAgeTo") == null ? ""
				: request.getParameter("queryAgeTo");
		logger.debug(new StringBuilder("queryAgeTo=[")
				.append(queryAgeTo).append("]").toString());
		if (!CommonUtils.isEmpty(queryAgeTo)) {
			// queryAgeTo sets the earliest birth date, 1 January of Y-queryAgeTo. With 30 and 40,
			// the range covers birth years Y-40 through Y-30.
			int year = -Integer.parseInt(queryAgeTo);
			
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, 0);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			hql_w.append(" and po.empBirth >= :queryAgeTo ");
			varMap.put("queryAgeTo", cal.getTime());
			logger.debug(new StringBuilder("queryAgeTo:")
					.append(sdf.format(cal.getTime())).toString());	
		}

		// 入职时间起于
		String queryEntryDateB = request.getParameter("queryEntryDateB") == null ? ""
				: request.getParameter("queryEntryDateB");
		if (!CommonUtils.isEmpty(queryEntryDateB)) {
			// The date is split on - and used only when exactly three parts come back. Any other
			// shape drops the filter without notice, and non-numeric parts throw.
			String[] ss = queryEntryDateB.split("-");
			if (ss.length == 3) {
				Calendar cal = Calendar.getInstance();
				// Calendar months count from 0, hence the -1: a month part of 3 sets MONTH to 2.
				cal.set(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]) - 1,
						Integer.parseInt(ss[2]), 0, 0, 0);
				// Milliseconds are cleared on the start bound so a record stamped exactly at
				// midnight passes. The end bounds keep the current milliseconds.
				cal.set(Calendar.MILLISECOND, 0);
				hql_w.append(" and po.intoCompanyDate >= :queryEntryDateB ");
				varMap.put("queryEntryDateB", cal.getTime());
				logger.debug(new StringBuilder("queryEntryDateB:")
						.append(sdf.format(cal.getTime())).toString());
			}
		}
		// 入职时间止于
		String queryEntryDateE = request.getParameter("queryEntryDateE") == null ? ""
				: request.getParameter("queryEntryDateE");
		if (!CommonUtils.isEmpty(queryEntryDateE)) {
			String[] ss = queryEntryDateE.split("-");
			if (ss.length == 3) {
				Calendar cal = Calendar.getInstance();
				cal.set(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]) - 1,
						Integer.parseInt(ss[2]), 23, 59, 59);
				hql_w.append(" and po.intoCompanyDate <= :queryEntryDateE ");
				varMap.put("queryEntryDateE", cal.getTime());
				logger.debug(new StringBuilder("queryEntryDateE:")
						.append(sdf.format(cal.getTime())).toString());
			}
		}

		// 离职时间起于
		String queryLeaveDateB = request.getParameter("queryLeaveDateB") == null ? ""
				: request.getParameter("queryLeaveDateB");
		if (!CommonUtils.isEmpty(queryLeaveDateB)) {
			String[] ss = queryLeaveDateB.split("-");
			if (ss.length == 3) {
				Calendar cal = Calendar.getInstance();
				cal.set(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]) - 1,
						Integer.parseInt(ss[2]), 0, 0, 0);
				cal.set(Calendar.MILLISECOND, 0);
				// Leave bounds here filter lizhiDate; export_history filters its leave dates on
				// empFireDate.
				hql_w.append(" and po.lizhiDate >= :queryLeaveDateB ");
				varMap.put("queryLeaveDateB", cal.getTime());
				logger.debug(new StringBuilder("queryLeaveDateB:")
						.append(sdf.format(cal.getTime())).toString());
			}
		}
		// 离职时间止于
		String queryLeaveDateE = request.getParameter("queryLeaveDateE") == null ? ""
				: request.getParameter("queryLeaveDateE");
		if (!CommonUtils.isEmpty(queryLeaveDateE)) {
			String[] ss = queryLeaveDateE.split("-");
			if (ss.length == 3) {
				Calendar cal = Calendar.getInstance();
				cal.set(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]) - 1,
						Integer.parseInt(ss[2]), 23, 59, 59);
				hql_w.append(" and po.lizhiDate <= :queryLeaveDateE ");
				varMap.put("queryLeaveDateE", cal.getTime());
				logger.debug(new StringBuilder("queryLeaveDateE:")
						.append(sdf.format(cal.getTime())).toString());
			}
		}

		logger.debug(new StringBuilder("hql_w=[").append(hql_w.toString())
				.append("]").toString());

		/****************************************************************************************************
		 * 排序字段
		 *****************************************************************************************************/
		String orderByFieldName = (request.getParameter("orderByFieldName") != null) ? request
				.getParameter("orderByFieldName")
				: "";
		String orderByType = (request.getParameter("orderByType") != null) ? request
				.getParameter("orderByType")
				: "";
		// 排序方式只允许 asc / desc
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			// Anything other than asc or desc, in any case, is dropped, so only a direction
			// keyword can follow the field.
			orderByType = "";
		}

		/****************************************************************************************************
		 * 排序字段
		 *****************************************************************************************************/
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		// 排序字段只允许属性名
		if (orderByFieldName != null && orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			// The field must be a single identifier without dots, so only direct properties of po
			// sort. Otherwise the order is duty level then name.
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(
					orderByType);
		} else {
			hql_o.append(" po.empDutyLevel, po.empName ");
		}

		/******************************************************************************************************
		 * 读取分页信息
		 **********************************************************************************************************/
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f
				.toString(), hql_w.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// The keys come from hql_s, so its thirteen selected expressions define the JSON fields.
		String json = util.writeArrayJSON(hql_s.toString(), list, "empId",
				"EmployeeAction");

		/*------------- 添加分页信息头数据  -----------------------*/
		json = new StringBuilder("{pager:{").append("pageCount:").append(
				pageCount).append(",recordCount:").append(recordCount).append(
				"},data:").append(json).append("}").toString();

		logger.debug("获取\"历史员工\"列表数据结束");
		printResult("success", json);
		return null;
	}
	/**
	 * 将历史员工所选项设为在职
	 * 
	 * @return
	 * @throws Exception
	 */
	
	public String history_set_incumbent() throws Exception {
		// Restores one former employee through EmployeeBD.rehis. The enableUser hook runs whatever
		// rehis returned.
		boolean result = false;
		if (request.getParameter("empId") != null) {
			EmployeeBD employeeBD = new EmployeeBD();
			String empId = request.getParameter("empId");
			result = employeeBD.rehis(empId);
			//调用接口
			try{
				String[] ids =new String[1];
				ids[0]=empId;
					HttpSession session = request.getSession();
					SysInterfaceBD sibd = new SysInterfaceBD();
					String[] interfaceInfos = sibd.getInterfaceInfo("com.cytenia.plugins.sys.impl.UserImpl", "enableUser", "1", session.getAttribute("domainId").toString()); 
					if (interfaceInfos != null) { 
						Class[] paramsType = {String[].class, HttpServletRequest.class};
						Object[] paramsValue ={ids,request};
						new InterfaceUtils().execute(interfaceInfos,paramsType,paramsValue,"1");  
					}
			}catch (Exception ex) {
				System.out.println("--调用用户接口出错--");
				ex.printStackTrace();
			}
		}
		if (result) {

			printResult("success");
		} else {
			// A false result from rehis is reported as the account already existing among current
			// employees.
			printResult("在职员工中已存在该员工账号！");
		}
		return null;
	}
	/**
	 * 将选中的历史员工设为在职
	 */
	public String history_set_incumbent_batch() throws Exception {
		// Restores every comma-separated id with rehis, then calls the enableUser hook once with
		// the whole array.
		logger.debug(":::::::::这里是partymember_turnout_back方法:::::::::::::::::::::");
		String result = "";

		if (request.getParameter("empId") != null) {
			EmployeeBD employeeBD = new EmployeeBD();
			String empId = request.getParameter("empId");
			String[] ids = empId.split(",");
			
			for(int i=0;i<ids.length;i++){
				// Each id is restored on its own, and the individual results are not kept.
				employeeBD.rehis(ids[i]);
			}
			//调用接口
			try{
				HttpSession session = request.getSession();
				SysInterfaceBD sibd = new SysInterfaceBD();
				String[] interfaceInfos = sibd.getInterfaceInfo("com.cytenia.plugins.sys.impl.UserImpl", "enableUser", "1", session.getAttribute("domainId").toString()); 
				if (interfaceInfos != null) { 
					Class[] paramsType = {String[].class, HttpServletRequest.class};
					Object[] paramsValue ={ids,request};
					new InterfaceUtils().execute(interfaceInfos,paramsType,paramsValue,"1");  
				}
			}catch (Exception ex) {
				System.out.println("--调用用户接口出错--");
				ex.printStackTrace();
			}
		}
		logger.debug(":::::::::result.length()::::::::::::::::::::" + result.length());
		if(result.length() == 0){
			printResult("success");
		}else{
			printResult("failure");
		}
		
		return null;
	}

    /**
     * 导出离职人员
     *
     * @throws Exception
     */
    public String export_history() throws Exception {
        // Exports former employees as a 58-column sheet. The where text repeats the deleted flag,
        // both scopes and the filters. The query runs unpaged through Dbutil.getDataListByHQL and
        // selects the whole EmployeeVO, so each cell is read through a getter rather than by
        // column position.
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);

        StringBuffer hql_w = new StringBuffer();
        Map varMap = new HashMap();
        hql_w.append("where 1=1 and po.domainId=").append(domainId);

        //离职员工
        hql_w.append("  and po.userIsDeleted=1 ");

        // 员工查看和维护也受授权类型的控制
        ManagerBD mbd = new ManagerBD();
        // 员工查看授权类型
        String right_v = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), "07*01*01", "orgpo.id", "po.empId");
        // 员工维护授权类型
        String right_m = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), "07*01*03", "orgpo.id", "po.empId");

        hql_w.append(" and ( (").append(right_v).append(") or (").append(right_m).append(") ) ");

        // 按部门名称过滤
        String queryOrgName = request.getParameter("queryOrgName") == null ? "" : request.getParameter("queryOrgName");
        if (!CommonUtils.isEmpty(queryOrgName)) {
            hql_w.append(" and orgpo.orgNameString like :queryOrgName ");
            varMap.put("queryOrgName", "%" + queryOrgName + "%");
        }
        // 按人员姓名
        String queryEmpName = request.getParameter("queryEmpName") == null ? "" : request.getParameter("queryEmpName");
        if (!CommonUtils.isEmpty(queryEmpName)) {
            hql_w.append(" and po.empName like :queryEmpName ");
            varMap.put("queryEmpName", "%" + queryEmpName + "%");
        }
        // 按身份
        String queryDignity = request.getParameter("queryDignity") == null ? "" : request.getParameter("queryDignity");
        if (!CommonUtils.isEmpty(queryDignity)) {
            hql_w.append(" and po.dignity like :queryDignity ");
            varMap.put("queryDignity", "%" + queryDignity + "%");
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 按年龄过滤
        String queryAgeFrom = request.getParameter("queryAgeFrom") == null ? "" : request.getParameter("queryAgeFrom");
        if (!CommonUtils.isEmpty(queryAgeFrom)) {
            // queryAgeFrom sets the earliest birth date, 1 January of Y-queryAgeFrom. For example,
            // 40 keeps people born in Y-40 or later.
            int year = -Integer.parseInt(queryAgeFrom);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, year);
            // c.JANUARY reads the static Calendar.JANUARY constant, month 0, through the instance.
            c.set(Calendar.MONTH, c.JANUARY);
            c.set(Calendar.DAY_OF_MONTH, 1);
            hql_w.append(" and po.empBirth >= :queryAgeFrom ");
            varMap.put("queryAgeFrom", c.getTime());
            logger.debug("queryAgeFrom:" + sdf.format(c.getTime()));
        }
        String queryAgeTo = request.getParameter("queryAgeTo") == null ? "" : request.getParameter("queryAgeTo");
        if (!CommonUtils.isEmpty(queryAgeTo)) {
            // queryAgeTo sets the latest birth date, 31 December of Y-queryAgeTo, at the current
            // time of day.
            int year = -Integer.parseInt(queryAgeTo);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, year);
            c.set(Calendar.MONTH, c.DECEMBER);
            c.set(Calendar.DAY_OF_MONTH, 31);

            hql_w.append(" and po.empBirth <= :queryAgeTo ");
            varMap.put("queryAgeTo", c.getTime());
            logger.debug("queryAgeTo:" + sdf.format(c.getTime()));
        }
        logger.debug("queryAgeFrom=[" + queryAgeFrom + "]");
        logger.debug("queryAgeTo=[" + queryAgeTo + "]");

        // 按入职日期过滤
        String queryEntryDateB = request.getParameter("queryEntryDateB") == null ? "" : request.getParameter("queryEntryDateB");
        if (!CommonUtils.isEmpty(queryEntryDateB)) {
            String[] parts = queryEntryDateB.split("-");
            if (parts.length == 3) {
                Calendar c = Calendar.getInstance();
                // The entry bounds are built as in history_list_data, except that this start bound
                // keeps the current milliseconds.
                c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]), 0, 0, 0);
                hql_w.append(" and po.intoCompanyDate >= :queryEntryDateB ");
                varMap.put("queryEntryDateB", c.getTime());
                logger.debug("queryEntryDateB:" + sdf.format(c.getTime()));
            }
        }
        String queryEntryDateE = request.getParameter("queryEntryDateE") == null ? "" : request.getParameter("queryEntryDateE");
        if (!CommonUtils.isEmpty(queryEntryDateE)) {
            String[] parts = queryEntryDateE.split("-");
            if (parts.length == 3) {
                Calendar c = Calendar.getInstance();
                c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]), 23, 59, 59);
                hql_w.append(" and po.intoCompanyDate <= :queryEntryDateE ");
                varMap.put("queryEntryDateE", c.getTime());
                logger.debug("queryEntryDateE:" + sdf.format(c.getTime()));
            }
        }

        // 按离职日期过滤
        String queryLeaveDateB = request.getParameter("queryLeaveDateB") == null ? "" : request.getParameter("queryLeaveDateB");
        if (!CommonUtils.isEmpty(queryLeaveDateB)) {
            String[] parts = queryLeaveDateB.split("-");
            if (parts.length == 3) {
                Calendar c = Calendar.getInstance();
                c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]), 0, 0, 0);
                // The leave-date bounds here are compared with empFireDate.
                hql_w.append(" and po.empFireDate >= :queryLeaveDateB ");
                varMap.put("queryLeaveDateB", c.getTime());
                logger.debug("queryLeaveDateB:" + sdf.format(c.getTime()));
            }
        }
        String queryLeaveDateE = request.getParameter("queryLeaveDateE") == null ? "" : request.getParameter("queryLeaveDateE");
        if (!CommonUtils.isEmpty(queryLeaveDateE)) {
            String[] parts = queryLeaveDateE.split("-");
            if (parts.length == 3) {
                Calendar c = Calendar.getInstance();
                c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]), 23, 59, 59);
                hql_w.append(" and po.empFireDate <= :queryLeaveDateE ");
                varMap.put("queryLeaveDateE", c.getTime());
                logger.debug("queryLeaveDateE:" + sdf.format(c.getTime()));
            }
        }



        logger.debug("hql_w=[" + hql_w.toString() + "]");

        // Selecting po whole returns the mapped employee, so every field is available. Index 1 is
        // the organization path; index 2, the organization name, is not read.
        String hql = "select po,orgpo.orgNameString,orgpo.orgName "
                + "from com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo "
                + hql_w.toString();

        Dbutil dbutil = new Dbutil();
        // All matches are fetched at once, with no page size.
        List<Object[]> list = dbutil.getDataListByHQL(hql, varMap);

        //人员字典--人员性质
        PersonalKindBD pkBD = new PersonalKindBD();
        // Loads the same five dictionaries as the current export, once per call.
        Map<String, String> pkMap = pkBD.getPersonKindMap(domainId);
        //人员字典--单位
        UnitSettingBD usBD = new UnitSettingBD();
        Map<String, String> usMap = usBD.getUnitMap(domainId);
        //人员字典--人员类别
        PersonTypeBD ptBD = new PersonTypeBD();
        Map<String, String> ptMap = ptBD.getPersonTypeMap(domainId);

        //人员字典--工作地点
        WorkAddressBD waBD = new WorkAddressBD();
        Map<String, String> waMap = waBD.getWorkAddrMap(domainId);
        //人员字典--工作职称
        PersonalPositionBD ppBD = new PersonalPositionBD();
        Map<String, String> ppMap = ppBD.getPositionMap(domainId);


        List arr_list = new ArrayList();
        if (list != null && list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {
                Object[] empObj = list.get(k);
                EmployeeVO empVO = (EmployeeVO) empObj[0];

                logger.debug(":::::::::k::::::::::::::::::::" + k);
                String orgName_ = empObj[1] == null ? "" : empObj[1].toString();

                // 人员性质
                String personKindName = empVO.getPersonalKind() == null || pkMap.get(empVO.getPersonalKind().toString()) == null ? "" : pkMap.get(empVO.getPersonalKind().toString());
                // 单位
                String unitName = empVO.getUnitId() == null || usMap.get(empVO.getUnitId()) == null ? "" : usMap.get(empVO.getUnitId());
                // 人员类别
                String personTypeName = empVO.getPersonTypeId() == null || ptMap.get(empVO.getPersonTypeId().toString()) == null ? "" : ptMap.get(empVO.getPersonTypeId().toString());
                StringBuffer workAddress = new StringBuffer();
                // 工作地点
                if (empVO.getWorkAddress() != null) {
                    String[] parts = empVO.getWorkAddress().split(",");
                    for (int i = 0; i < parts.length; i++) {
                        workAddress.append("".equals(parts[i]) || waMap.get(parts[i]) == null ? "" : waMap.get(parts[i])).append(";");
                    }
                }
                //工作职称
                String zhicheng = empVO.getZhicheng() == null || ppMap.get(empVO.getZhicheng()) == null ? "" : ppMap.get(empVO.getZhicheng());

                // The 58 cells follow the order of the header rows below. Adding a field needs a
                // header at the same position.
                String[] arr = {
                    (empVO.getEmpNumber() == null ? "" : empVO.getEmpNumber()), // 员工编号
                    orgName_,//所属部门
                    (empVO.getEmpName() == null ? "" : empVO.getEmpName()),// 姓名
                    (empVO.getUserAccounts() == null ? "" : empVO.getUserAccounts()),//帐号
                    (empVO.getEmpEnglishName() == null ? "" : empVO.getEmpEnglishName()),//英文名
                    (empVO.getFormerName() == null ? "" : empVO.getFormerName()),// 曾用名
                    //性别
                    (empVO.getEmpSex() == 0 ? "男" : "女"),
                    unitName,//单位
                    personKindName,//人员性质
                    (empVO.getEmpPosition() == null || empVO.getEmpPosition().equals("0") ? "" : empVO.getEmpPosition()), //岗位
                    (empVO.getEmpDuty() == null || empVO.getEmpDuty().equals("0") ? "" : empVO.getEmpDuty()),//职务
                    zhicheng,
                    (empVO.getSidelineOrgName() == null ? "" : empVO.getSidelineOrgName()),//兼职部门
                    (empVO.getPartjobDuty() == null ? "" : empVO.getPartjobDuty()),//兼任职务
                    //分管领导
                    (empVO.getChargeLeaderNames() == null ? "" : empVO.getChargeLeaderNames()),
                    (empVO.getDeptLeaderNames() == null ? "" : empVO.getDeptLeaderNames()),//部门领导
                    (empVO.getEmpLeaderName() == null ? "" : empVO.getEmpLeaderName()),//上级领导
                    workAddress.toString(),//办公地点
                    (empVO.getEmpBusinessPhone() == null ? "" : empVO.getEmpBusinessPhone()),//商务电话
                    (empVO.getEmpBusinessFax() == null ? "" : empVO.getEmpBusinessFax()),//传真
                    (empVO.getSerial() == null ? "" : empVO.getSerial()),// 分机号
                    (empVO.getEmpMobilePhone() == null ? "" : empVO.getEmpMobilePhone()),// 移动电话
                    (empVO.getEmpPhone() == null ? "" : empVO.getEmpPhone()),//住宅电话
                    (empVO.getEmpEmail() == null ? "" : empVO.getEmpEmail()),//电子邮箱
                    (empVO.getEmpDescribe() == null ? "" : empVO.getEmpDescribe()),//个人简介
                    personTypeName,//人员类别
                    (empVO.getJobStatus() == null ? "" : empVO.getJobStatus()),//在职状态
                    (empVO.getLizhiDate() == null ? "" : sdf.format(empVO.getLizhiDate())),//离退休日期
                    (empVO.getEmpBirth() == null ? "" : sdf.format(empVO.getEmpBirth())),//出生日期
                    (empVO.getMarriageStatus() == null ? "" : empVO.getMarriageStatus()),//婚姻状况
                    (empVO.getEmpNation() == null ? "" : empVO.getEmpNation()),//民族
                    (empVO.getEmpNativePlace() == null ? "" : empVO.getEmpNativePlace()),// 籍贯
                    (empVO.getEmpStudyExperience() == null || empVO.getEmpStudyExperience().equals("0") ? "" : empVO.getEmpStudyExperience()),//学历

                    (empVO.getEmpFireDate() == null ? "" : sdf.format(empVO.getEmpFireDate())),//参加工作日期
                    (empVO.getIntoCompanyDate() == null ? "" : sdf.format(empVO.getIntoCompanyDate())),//入职日期
                    "1".equals(empVO.getIsdimissionprove() + "") ? "有" : "无",//有无离职证明
                    (empVO.getSection() == null ? "" : empVO.getSection()),//工段
                    (empVO.getEmpResumeNum() == null ? "" : empVO.getEmpResumeNum()),//用工性质
                    (empVO.getDignity() == null ? "" : empVO.getDignity()),//身份
                    (empVO.getEmpPolity() == null ? "" : empVO.getEmpPolity()),//政治面貌
                    (empVO.getPartyDate() == null ? "" : empVO.getPartyDate()),//入党团时间
                    (empVO.getHkxz() == null ? "" : empVO.getHkxz()),//户口性质
                    (empVO.getHujiAddress() == null ? "" : empVO.getHujiAddress()),//户口所在地
                    (empVO.getEmpIdCard() == null ? "" : empVO.getEmpIdCard()),//身份证号
                    (empVO.getSfzQfjg() == null ? "" : empVO.getSfzQfjg()),//身份证签发机关
                    (empVO.getPassportNo() == null ? "" : empVO.getPassportNo()),//因私护照号码
                    (empVO.getPassportNo2() == null ? "" : empVO.getPassportNo2()),//因公护照号码
                    (empVO.getSfzAddress() == null ? "" : empVO.getSfzAddress()),//身份证住址
                    (empVO.getSfzPostcode() == null ? "" : empVO.getSfzPostcode()),//身份证住址邮编
                    (empVO.getEmpAddress() == null ? "" : empVO.getEmpAddress()),//家庭住址
                    (empVO.getFamilyPostcode() == null ? "" : empVO.getFamilyPostcode()),//家庭住址邮编
                    (empVO.getLivingAddress() == null ? "" : empVO.getLivingAddress()),//现居住地址
                    (empVO.getNowLivingPostcode() == null ? "" : empVO.getNowLivingPostcode()),//现居住地址邮编
                    (empVO.getZzzNo() == null ? "" : empVO.getZzzNo()),//暂住证号码
                    (empVO.getZzzDate() == null ? "" : empVO.getZzzDate()),//暂住证有效期
                    (empVO.getInsuranceCardNo() == null ? "" : empVO.getInsuranceCardNo()),//保险卡号
                    (empVO.getPayCardNo() == null ? "" : empVO.getPayCardNo()),//工资卡号
                    (empVO.getEmpInterest() == null ? "" : empVO.getEmpInterest()),//个人特长和爱好

                };
                arr_list.add(arr);
            }
        }

        String title = "历史员工信息";
        // 文件字段个数和数据必须一致
        String arr[][] = { //excel_filed_names
            {"员工编号", "String", ""},
            {"部门", "String", ""},
            {"姓名", "String", ""},
            {"帐号", "String", ""},
            {"英文名", "String", ""},
            {"曾用名", "String", ""},
            {"性别", "String", ""},
            {"单位", "String", ""},
            {"人员性质", "String", ""},
            {"岗位", "String", ""},
            {"职务", "String", ""},
            {"职称", "String", ""},
            {"兼职部门", "String", ""},
            {"兼任职务", "String", ""},
            {"分管领导", "String", ""},
            {"部门领导", "String", ""},
            {"上级领导", "String", ""},
            {"办公地点", "String", ""},
            {"商务电话", "String", ""},
            {"传真", "String", ""},
            {"分机号", "String", ""},
            {"移动电话", "String", ""},
            {"住宅电话", "String", ""},
            {"电子邮箱", "String", ""},
            {"个人简介", "String", ""},
            {"人员类别", "String", ""},
            {"在职状态", "String", ""},
            {"离退休日期", "String", ""},
            {"出生日期", "String", ""},
            {"婚姻状况", "String", ""},
            {"民族", "String", ""},
            {"籍贯", "String", ""},
            {"学历", "String", ""},
            {"参加工作日期", "String", ""},
            {"入职日期", "String", ""},
            {"有无离职证明", "String", ""},
            {"工段", "String", ""},
            {"用工性质", "String", ""},
            {"身份", "String", ""},
            {"政治面貌", "String", ""},
            {"入党团时间", "String", ""},
            {"户口性质", "String", ""},
            {"户口所在地", "String", ""},
            {"身份证号", "String", ""},
            {"身份证签发机关", "String", ""},
            {"因私护照号码", "String", ""},
            {"因公护照号码", "String", ""},
            {"身份证住址", "String", ""},
            {"身份证住址邮编", "String", ""},
            {"家庭住址", "String", ""},
            {"家庭住址邮编", "String", ""},
            {"现居住地址", "String", ""},
            {"现居住地址邮编", "String", ""},
            {"暂住证号码", "String", ""},
            {"暂住证有效期", "String", ""},
            {"保险卡号", "String", ""},
            {"工资卡号", "String", ""},
            {"个人特长和爱好", "String", ""},};
        ExcelExport e = new ExcelExport();
        e.dataToExcel(request, response, title, arr, arr_list);

        return null;
    }
    /**
     * 合同到期员工列表
     *
     * @throws Exception
     */
    public String expirationofcontract_emp_list() throws Exception {
        // 权限判断。
        if (!judgeCallRight("", "07*01*03;07*01*01")) {
            // Page entry for the contract-expiry list; only the right check runs here.
            return "noright";
        }
        return "expirationofcontract_emp_list";
    }

    /**
     * <p>Title: 合同到期提醒的列表</p>
     * <p>Description: 合同到期提醒的列表</p>
     */
    public String expirationofcontract_emp_list_data() throws Exception {
        // Lists current employees whose contract runs out within the reminder window. A native
        // query collects each employee's latest contract end date and latest change date, and the
        // later of the two is the effective end. Qualifying ids limit the paged HQL query, and the
        // effective end replaces column 12 in the returned rows.
        logger.debug("查询列表开始");
        HttpSession session = request.getSession(true);
        String domainId=session.getAttribute("domainId").toString();

        String orgName=request.getParameter("orgName")!=null?request.getParameter("orgName"):"";
        String empName=request.getParameter("empName")!=null?request.getParameter("empName"):"";
        String start_date=request.getParameter("start_date")!=null?request.getParameter("start_date"):"";
        String end_date=request.getParameter("end_date")!=null?request.getParameter("end_date"):"";
        String whereSQL="where  po.userIsDeleted=0 and po.userIsActive=1 and po.domainId="+domainId;
        Map varMap = new HashMap();
        if (!"".equals(orgName)) {
            whereSQL += " and orgpo.orgNameString like :orgName ";
            varMap.put("orgName", "%" + orgName + "%");
        }
        if (!"".equals(empName)) {
            whereSQL += " and po.empName like  :empName ";
            varMap.put("empName", "%" + empName + "%");
        }

        String orderByFieldName = this.request.getParameter("orderByFieldName") != null ? this.request.getParameter("orderByFieldName") : "";
        String orderByType = this.request.getParameter("orderByType") != null ? this.request.getParameter("orderByType") : "";
        String order = " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName, po.workPackEndDate ";

        // only plain field names and asc/desc are put into the order clause
        if(orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")
                && ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType))) {
            order = " order by po." + orderByFieldName + " " + orderByType;
        }
        int pageSize = CommonUtils.getUserPageSize(request);
        int currentPage = 0;
        if (this.request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(this.request.getParameter("startPage"));
        }

        ManagerBD mbd = new ManagerBD();
        String curUserId = session.getAttribute("userId").toString();
        String curOrgId = session.getAttribute("orgId").toString();
        String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*01*01", "orgpo.id", "po.empId");

        String tmp=mbd.getRightFinalWhere(curUserId, curOrgId,"07*01*03", "orgpo.id", "po.empId");
        request.setAttribute("vindicate", tmp);
        wherePara="(("+wherePara+") or ("+tmp+"))";
        whereSQL+=" and "+wherePara;

        //查询所有员工的合同到期日
        String c_where="select distinct a.emp_id,max(a.enddate),max(b.change_date) ";
        // The left join keeps contracts that have no change record, and max picks the latest date
        // of each kind per emp_id. Domain and rights are applied later by the HQL where text that
        // uses these ids.
        c_where+=" from org_employee_contract a left join org_employee_contract_change b ";
        c_where+=" on a.id=b.contract_id and b.change_date is not null, org_employee c ";
        c_where+=" where a.emp_id=c.emp_id and c.userisdeleted=0 and c.userisactive=1";
        c_where+=" group by a.emp_id";

        DbOpt dbopt = new DbOpt();
        String[][] contractArr=null;
        try {
            // executeQueryToStrArr2 returns rows of three strings. close is called here and again
            // in finally, where any error is only printed.
            contractArr = dbopt.executeQueryToStrArr2(c_where,3);
            dbopt.close();
        }catch(Exception e ){
            e.printStackTrace();
        }finally{
            try{
                dbopt.close();
            }catch(Exception e ){
                e.printStackTrace();
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(new Date());
        List clist=null;
        if (contractArr!=null&&contractArr.length>0) {
            clist=new ArrayList(0);
            for (int i0=0;i0<contractArr.length;i0++) {
                String tmp_emp_id=contractArr[i0][0];
                String tmp_enddate=contractArr[i0][1];
                String tmp_change_date=contractArr[i0][2];
                Object[] oo=new Object[2];
                oo[0]=tmp_emp_id;
                if (
                        tmp_enddate!=null&&!tmp_enddate.equals("")
                ) {
                    // Only the first ten characters of the end date are used, with - turned into /
                    // for the Date(String) constructor, so any time part is dropped.
                    Date d1 = new Date(tmp_enddate.substring(0,10).replaceAll("-","/"));
                    if (tmp_change_date!=null&&tmp_change_date.trim().length()>0) {
                        try {
                            // A change date that fails to parse is ignored. A later change date
                            // replaces the contract end, so a June contract end with an August
                            // change gives an August effective end.
                            Date d2 = new Date(tmp_change_date.trim().replaceAll("-", "/"));
                            if (d1.compareTo(d2)<0) {
                                oo[1]=d2;
                            }
                        } catch (Exception c2) {}
                    }
                    if (oo[1]==null) {
                        oo[1]=d1;
                    }
                    clist.add(oo);
                }
            }
        }
        NewEmployeeBD nbd=new NewEmployeeBD();
        // Setting 10001 under maturity_alert_settings gives the window in days; an empty or
        // missing value means 30.
        String days=nbd.getMaturityAlertSettingsValue("maturity_alert_settings","10001",domainId);
        if(days == null|| days.equals("")){
            days="30";
        }
        DateUtil dateUtil=new DateUtil();
        // nowDate now holds the string getNextDay returns for today and the day count, and it is
        // the cutoff compared below.
        nowDate=dateUtil.getNextDay(nowDate,days);

        // The id list starts with -1 so the in clause is never empty when no contract qualifies.
        String empIds="-1";
        if (clist!=null&&clist.size()>0) {
            for (int i=0;i<clist.size();i++) {
                Object[] obj=(Object[])clist.get(i);
                Date endDate=(Date)obj[1];
                String e=sdf.format(endDate);
                // Both dates are compared as strings; with zero-padded yyyy-MM-dd text, string
                // order equals date order. An effective end on or before the cutoff qualifies,
                // including ends already past.
                if (nowDate.compareTo(e)>=0) {
                    // Without a range every qualifying id is added; otherwise both bounds below
                    // must hold.
                    if (start_date.equals("")&&end_date.equals("")) {
                        empIds+=","+obj[0].toString();
                    } else {
                        boolean b1=true;
                        if (!start_date.equals("")) {
                            // start_date is split on its first and last -, and month and day are
                            // zero-padded, so y-3-5 becomes y-03-05 and compares correctly with
                            // the formatted end.
                            String sY=start_date.substring(0,start_date.indexOf("-"));
                            int sm=Integer.parseInt(start_date.substring(start_date.indexOf("-")+1,start_date.lastIndexOf("-")));
                            String sM=sm<10?"0"+sm:sm+"";
                            int sd=Integer.parseInt(start_date.substring(start_date.lastIndexOf("-")+1));
                            String sD=sd<10?"0"+sd:sd+"";
                            // The start bound must fall on or before the effective end.
                            b1=(sY+"-"+sM+"-"+sD).compareTo(e)<=0;
                        }
                        boolean b2=true;
                        if (!end_date.equals("")) {
                            String eY=end_date.substring(0,end_date.indexOf("-"));
                            int em=Integer.parseInt(end_date.substring(end_date.indexOf("-")+1,end_date.lastIndexOf("-")));
                            String eM=em<10?"0"+em:em+"";
                            int ed=Integer.parseInt(end_date.substring(end_date.lastIndexOf("-")+1));
                            String eD=ed<10?"0"+ed:ed+"";
                            // The end bound must fall on or after the effective end.
                            b2=(eY+"-"+eM+"-"+eD).compareTo(e)>=0;
                        }
                        if (b1&&b2) {
                            empIds+=","+obj[0].toString();
                        }
                    }
                }
            }
        }
        whereSQL+=" and (po.empId in ("+empIds+")) ";

        // Column 12 is overwritten below with the effective end date, so the grid shows that date
        // rather than the stored workPackEndDate.
        String viewSQL = "po.empId,po.empName,po.empEnglishName,po.empSex,po.empBirth,po.empDuty,po.empNativePlace,po.userAccounts,orgpo.orgNameString,po.userIsActive,po.empLeaderName,orgpo.id,po.workPackEndDate";
        String fromSQL="com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo";

        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);

        List<Object[]> list = (List<Object[]>)page.getResultList();
        int pageCount =page.getPageCount();
        int recordCount = page.getRecordCount();
        if (list!=null) {
            for (int i=0;i<list.size();i++) {
                Object[] arr=list.get(i);
                for (int i0=0;i0<clist.size();i0++) {
                    Object[] cc=(Object[])clist.get(i0);
                    if (arr[0].toString().equals(cc[0].toString())) {
                        // Each row is matched to its clist entry by id with a linear scan, and the
                        // first match sets column 12 to the formatted effective end.
                        arr[12]=sdf.format(cc[1]);
                        break;
                    }
                }
                list.set(i,arr);
            }
        }
        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(viewSQL, list, "empId","EmployeeAction");

        json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";

        logger.debug("查询列表结束");
        logger.debug("json::::" + json);
        printResult("success", json);
        return null;
    }
    /**
     * <p>Title: 合同到期提醒 列表 导出</p>
     * <p>Description: 合同到期提醒 列表 导出</p>
     */
    public String expirationofcontract_emp_list_export() throws Exception {
        // Uses the same selection as expirationofcontract_emp_list_data, unpaged. The output is a
        // seven-column sheet: organization, name, sex, birth date, duty, direct leader and
        // effective contract end.
        logger.debug("查询列表开始");
        HttpSession session = request.getSession(true);
        String domainId=session.getAttribute("domainId").toString();

        String orgName=request.getParameter("orgName")!=null?request.getParameter("orgName"):"";
        String empName=request.getParameter("empName")!=null?request.getParameter("empName"):"";
        String start_date=request.getParameter("start_date")!=null?request.getParameter("start_date"):"";
        String end_date=request.getParameter("end_date")!=null?request.getParameter("end_date"):"";
        String whereSQL="where  po.userIsDeleted=0 and po.userIsActive=1 and po.domainId="+domainId;
        Map varMap = new HashMap();
        if (!"".equals(orgName)) {
            whereSQL += " and orgpo.orgNameString like :orgName ";
            varMap.put("orgName", "%" + orgName + "%");
        }
        if (!"".equals(empName)) {
            whereSQL += " and po.empName like  :empName ";
            varMap.put("empName", "%" + empName + "%");
        }

        String orderByFieldName = this.request.getParameter("orderByFieldName") != null ? this.request.getParameter("orderByFieldName") : "";
        String orderByType = this.request.getParameter("orderByType") != null ? this.request.getParameter("orderByType") : "";
        String order = " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName, po.workPackEndDate ";

        // only plain field names and asc/desc are put into the order clause
        if(orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")
                && ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType))) {
            order = " order by po." + orderByFieldName + " " + orderByType;
        }

        ManagerBD mbd = new ManagerBD();
        String curUserId = session.getAttribute("userId").toString();
        String curOrgId = session.getAttribute("orgId").toString();
        String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*01*01", "orgpo.id", "po.empId");

        String tmp=mbd.getRightFinalWhere(curUserId, curOrgId,"07*01*03", "orgpo.id", "po.empId");
        request.setAttribute("vindicate", tmp);
        wherePara="(("+wherePara+") or ("+tmp+"))";
        whereSQL+=" and "+wherePara;

        //查询所有员工的合同到期日
        String c_where="select distinct a.emp_id,max(a.enddate),max(b.change_date) ";
        c_where+=" from org_employee_contract a left join org_employee_contract_change b ";
        c_where+=" on a.id=b.contract_id and b.change_date is not null, org_employee c ";
        c_where+=" where a.emp_id=c.emp_id and c.userisdeleted=0 and c.userisactive=1";
        c_where+=" group by a.emp_id";

        DbOpt dbopt = new DbOpt();
        String[][] contractArr=null;
        try {
            contractArr = dbopt.executeQueryToStrArr2(c_where,3);
            dbopt.close();
        }catch(Exception e ){
            e.printStackTrace();
        }finally{
            try{
                dbopt.close();
            }catch(Exception e ){
                e.printStackTrace();
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(new Date());
        List clist=null;
        if (contractArr!=null&&contractArr.length>0) {
            clist=new ArrayList(0);
            for (int i0=0;i0<contractArr.length;i0++) {
                String tmp_emp_id=contractArr[i0][0];
                String tmp_enddate=contractArr[i0][1];
                String tmp_change_date=contractArr[i0][2];
                Object[] oo=new Object[2];
                oo[0]=tmp_emp_id;
                if (
                        tmp_enddate!=null&&!tmp_enddate.equals("")
                ) {
                    Date d1 = new Date(tmp_enddate.substring(0,10).replaceAll("-","/"));
                    if (tmp_change_date!=null&&tmp_change_date.trim().length()>0) {
                        try {
                            Date d2 = new Date(tmp_change_date.trim().replaceAll("-", "/"));
                            if (d1.compareTo(d2)<0) {
                                oo[1]=d2;
                            }
                        } catch (Exception c2) {}
                    }
                    if (oo[1]==null) {
                        oo[1]=d1;
                    }
                    clist.add(oo);
                }
            }
        }
        NewEmployeeBD nbd=new NewEmployeeBD();
        String days=nbd.getMaturityAlertSettingsValue("maturity_alert_settings","10001",domainId);
        if(days == null|| days.equals("")){
            days="30";
        }
        DateUtil dateUtil=new DateUtil();
        nowDate=dateUtil.getNextDay(nowDate,days);

        String empIds="-1";
        if (clist!=null&&clist.size()>0) {
            for (int i=0;i<clist.size();i++) {
                Object[] obj=(Object[])clist.get(i);
                Date endDate=(Date)obj[1];
                String e=sdf.format(endDate);
                if (nowDate.compareTo(e)>=0) {
                    if (start_date.equals("")&&end_date.equals("")) {
                        empIds+=","+obj[0].toString();
                    } else {
                        boolean b1=true;
                        if (!start_date.equals("")) {
                            String sY=start_date.substring(0,start_date.indexOf("-"));
                            int sm=Integer.parseInt(start_date.substring(start_date.indexOf("-")+1,start_date.lastIndexOf("-")));
                            String sM=sm<10?"0"+sm:sm+"";
                            int sd=Integer.parseInt(start_date.substring(start_date.lastIndexOf("-")+1));
                            String sD=sd<10?"0"+sd:sd+"";
                            b1=(sY+"-"+sM+"-"+sD).compareTo(e)<=0;
                        }
                        boolean b2=true;
                        if (!end_date.equals("")) {
                            String eY=end_date.substring(0,end_date.indexOf("-"));
                            int em=Integer.parseInt(end_date.substring(end_date.indexOf("-")+1,end_date.lastIndexOf("-")));
                            String eM=em<10?"0"+em:em+"";
                            int ed=Integer.parseInt(end_date.substring(end_date.lastIndexOf("-")+1));
                            String eD=ed<10?"0"+ed:ed+"";
                            b2=(eY+"-"+eM+"-"+eD).compareTo(e)>=0;
                        }
                        if (b1&&b2) {
                            empIds+=","+obj[0].toString();
                        }
                    }
                }
            }
        }
        whereSQL+=" and (po.empId in ("+empIds+")) ";

        String viewSQL = "po.empId,po.empName,po.empEnglishName,po.empSex,po.empBirth,po.empDuty,po.empNativePlace,po.userAccounts,orgpo.orgNameString,po.userIsActive,po.empLeaderName,orgpo.id,po.workPackEndDate";
        String fromSQL="com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo";

        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
        page.setPageSize(999999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);

        List<Object[]> list = (List<Object[]>)page.getResultList();
        if (list!=null) {
            for (int i=0;i<list.size();i++) {
                Object[] arr=list.get(i);
                for (int i0=0;i0<clist.size();i0++) {
                    Object[] cc=(Object[])clist.get(i0);
                    if (arr[0].toString().equals(cc[0].toString())) {
                        arr[12]=sdf.format(cc[1]);
                        break;
                    }
                }
                list.set(i,arr);
            }
        }

        List arr_list = new ArrayList();
        if (list != null && list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {
                Object[] obj=list.get(k);
                // The seven cells come from organization path at index 8, name at 1, sex at 3,
                // birth at 4, duty at 5, leader at 10, and the effective end written into index
                // 12.
                String[] arr=new String[7];
                arr[0] =obj[8] != null ? obj[8].toString() : "";// 组织
                arr[1] =obj[1] != null ? obj[1].toString() : ""; // 姓名
                // Sex code 1 prints 女 and any other value 男; toString here needs the sex column to
                // be non-null.
                arr[2] = obj[3].toString().equals("1") ? "女" : "男";// 性别
                arr[3]=obj[4] != null ? sdf.format((Date) obj[4]) : "";// 出生日期
                arr[4] =obj[5] != null ? obj[5].toString() : "";// 职务
                arr[5]=obj[10] != null ? obj[10].toString() : "";// 直接上级
                arr[6]=obj[12] != null ? obj[12].toString() : "";// 合同到期日

                arr_list.add(arr);
            }
        }
        String title = "合同到期员工信息";
        String[][] arr = {
                { "组织", "String", "" }, // 0组织
                { "姓名", "String", "" }, // 1姓名
                { "性别", "String", "" }, // 2性别
                { "出生日期", "String", "" }, // 3出生日期
                { "职务", "String", "" }, // 4职务
                { "直接上级", "String", "" }, // 5直接上级
                { "合同到期日", "String", "" } //6合同到期日
        };
        ExcelExport e=new ExcelExport();
        e.dataToExcel(request, response, title, arr,  arr_list);
        return null;
    }
    public String birthdaycoming_emp_list() throws Exception {
        // Page entry for the birthday list; only the right check runs.
        if(!judgeCallRight("", "07*01*03;07*01*01")) {
            return "noright";
        }
        return "birthdaycoming_emp_list";
    }

	/**
	 * 员工生日到达提醒列表
	 */
	public String birthdaycoming_emp_list_data() throws Exception {
		// Lists current employees whose birthday month and day fall between today and today plus
		// the configured days. Both bounds are cut to MM-dd and compared with the birth date
		// rendered as month-day text by a database-specific expression, so the birth year plays no
		// part. start_date and end_date additionally filter the full birth date.
		logger.debug("=====@EmployeeAction=====");
		logger.debug("=====@birthdaycoming_emp_list_data=====B");
		Long domainId = CommonUtils.getSessionDomainId(request);

		// 当前机构ID、人员ID

		Long orgId = CommonUtils.getSessionOrgId(request);
		Long userId = CommonUtils.getSessionUserId(request);

		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.empId, po.empName, po.empEnglishName, po.empSex, po.empBirth, ");
		hql_s.append("po.empDuty, po.empNativePlace, po.userAccounts, orgpo.orgNameString, po.userIsActive, ");
		hql_s.append("po.empLeaderName, orgpo.id, po.workPackEndDate ");

		hql_s.append("");

		StringBuffer hql_f = new StringBuffer("com.cytenia.org.vo.usermanager.EmployeeVO po ");
		hql_f.append("join po.organizations orgpo ");

		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();

		hql_w.append("where po.userIsDeleted=0 and po.userIsActive=1");
		hql_w.append("  and po.domainId=").append(domainId);

		// 查看权限、维护权限
		ManagerBD mbd = new ManagerBD();
        String right_v = mbd.getRightFinalWhere(userId.toString(),
        		orgId.toString(), 
        		"07*01*01",
        		"orgpo.id", 
        		"po.empId");
        String right_m = mbd.getRightFinalWhere(userId.toString(),
        		orgId.toString(), 
        		"07*01*03", 
        		"orgpo.id", 
        		"po.empId");
        logger.debug("=====right_v=[" + right_v + "]");
        logger.debug("=====right_m=[" + right_m + "]");
        
        hql_w.append(" and ((").append(right_v).append(") or (")
			.append(right_m).append("))");
        
        // vindicate exposes the 07*01*03 clause to the page, as in the other lists.
        request.setAttribute("vindicate", right_m);
		NewEmployeeBD nbd=new NewEmployeeBD();
		
		//获取生日提前提醒天数
		String days = nbd.getMaturityAlertSettingsValue("maturity_alert_settings", "10002", domainId.toString());
		// Setting 10002 gives the birthday window in days, 7 when unset.
		if (days==null||days.equals("")){
			days="7";
		}
		logger.debug("=====days=[" + days + "]");
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
	    String searchWorkPackStartDate=format.format(new Date());
	    DateUtil dateUtil=new DateUtil();
	    String searchWorkPackEndDate = dateUtil.getNextDay(searchWorkPackStartDate,days);
	    // substring(5,10) keeps MM-dd from yyyy-MM-dd text; the fifth day of March gives 03-05.
	    searchWorkPackStartDate=searchWorkPackStartDate.substring(5,10);	
	    searchWorkPackEndDate=searchWorkPackEndDate.substring(5,10);	
		
		logger.debug("=====searchWorkPackStartDate=[" + searchWorkPackStartDate + "]");
		logger.debug("=====searchWorkPackEndDate=[" + searchWorkPackEndDate + "]");
		
		 String databaseType = SystemCommon.getDatabaseType();
        // For Oracle, to_char with mm-dd produces the month-day text. The type name is matched by
        // substring.
        if (databaseType.indexOf("oracle")>=0) {
        	hql_w.append(" and to_char(po.empBirth,'mm-dd')>='").append(searchWorkPackStartDate).append("' ");
        	hql_w.append(" and to_char(po.empBirth,'mm-dd')<='").append(searchWorkPackEndDate).append("' ");
        } else if(databaseType.indexOf("mysql")>=0) {//mysql
        	// For mysql, concat turns the date into text, and characters 6 to 10 hold the MM-dd
        	// part of yyyy-MM-dd.
        	hql_w.append(" and substr(concat(po.empBirth),6,5)>='").append(searchWorkPackStartDate).append("' ");
        	hql_w.append(" and substr(concat(po.empBirth),6,5)<='").append(searchWorkPackEndDate).append("' ");
        }else {
        	// Other databases use convert style 110, mm-dd-yyyy, whose first five characters are
        	// mm-dd.
        	hql_w.append(" and substring(convert(varchar,po.empBirth,110),1,5)>='").append(searchWorkPackStartDate).append("' ");
        	hql_w.append(" and substring(convert(varchar,po.empBirth,110),1,5)<='").append(searchWorkPackEndDate).append("' ");
        }
        
		// 人员所属机构
		String orgName = request.getParameter("orgName") != null ? request.getParameter("orgName") : "";
		if (!"".equals(orgName)) {
			hql_w.append(" and orgpo.orgNameString like :orgName ");
			varMap.put("orgName", "%" + orgName + "%");
		}

		// 姓名
		String empName = request.getParameter("empName") != null ? request.getParameter("empName") : "";
		if (!"".equals(empName)) {
			hql_w.append(" and po.empName like  :empName ");
			varMap.put("empName", "%" + empName + "%");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 出生日期起始
		String start_date = request.getParameter("start_date") != null ? request.getParameter("start_date") : "";
		if (!"".equals(start_date)) {
			// start_date and end_date filter the full birth date, so they also narrow by birth
			// year.
			hql_w.append(" and po.empBirth >= :start_date ");
			varMap.put("start_date", sdf.parse(start_date + " 00:00:00"));
		}
		// 出生日期截止
		String end_date = request.getParameter("end_date") != null ? request.getParameter("end_date") : "";
		if (!"".equals(end_date)) {
			hql_w.append(" and po.empBirth <= :end_date ");
			varMap.put("end_date", sdf.parse(end_date + " 23:59:59"));
		}

		logger.debug("=====hql_w=[" + hql_w.toString() + "]");

		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// 排序字段和排序方式直接拼入HQL，只接受字段名和asc/desc
		if (!orderByFieldName.matches("[\\w.]*")) {
			// [\w.]* also accepts empty text, which falls back to the default order below.
			// Anything else is cleared.
			orderByFieldName = "";
		}
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}

		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		// 如果是点的哪一列排序，就按哪一列
		if (! StringUtils.isEmpty(orderByFieldName)) {
			// 点列排序
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);

		} else {
			// 正常排序
			hql_o.append(" orgpo.orgIdString, po.empDutyLevel, po.userOrderCode, po.empName, po.empBirth ");
		}

		// 每页显示的记录数
		int pageSize = CommonUtils.getUserPageSize(request);
		// 分页查询开始位置
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(
			hql_s.toString(), 
			hql_f.toString(), 
			hql_w.toString(), 
			hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		// 将要返回前台的数据转成JSON格式
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(hql_s.toString(), list, "empId", "EmployeeAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		printResult("success", json);
		logger.debug("=====@birthdaycoming_emp_list_data=====E");
		return null;
	}
	/**
	 * 员工生日到达提醒列表导出
	 */
	public String birthdaycoming_emp_list_export() throws Exception {
		// Applies the same filters and birthday window as the data method, built as plain strings.
		// The whole result is written as a six-column sheet.
		logger.debug("查询列表开始");

		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		// 人员部门
		String orgName = request.getParameter("orgName")!=null?request.getParameter("orgName"):"";
		// 姓名
		String empName = request.getParameter("empName")!=null?request.getParameter("empName"):"";
		
		// 出生日期起始
		String start_date = request.getParameter("start_date")!=null?request.getParameter("start_date"):"";
		// 出生日期截止
		String end_date = request.getParameter("end_date")!=null?request.getParameter("end_date"):"";
		
		//查询条件
		String whereSQL = "where  po.userIsDeleted=0 and po.userIsActive=1 and po.domainId="+domainId;
		Map varMap = new HashMap();
		if(!"".equals(orgName)){
			whereSQL+=" and orgpo.orgNameString like :orgName ";
			varMap.put("orgName", "%" + orgName + "%");
		}
		if(!"".equals(empName)){
			whereSQL+=" and po.empName like  :empName ";
			varMap.put("empName", "%" + empName + "%");
		}
		if(!"".equals(start_date)){
			whereSQL+=" and po.empBirth >= :start_date ";
			varMap.put("start_date", sdfs.parse(start_date + " 00:00:00"));
		}
		if(!"".equals(end_date)){
			whereSQL+=" and po.empBirth <= :end_date ";
			varMap.put("end_date", sdfs.parse(end_date + " 23:59:59"));
		}
		// 排序字段和排序方式
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// 排序字段和排序方式直接拼入HQL，只接受字段名和asc/desc
		if (!orderByFieldName.matches("[\\w.]*")) {
			orderByFieldName = "";
		}
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		
		// The default export order is organization path, duty level, user order code, name, then
		// birth date.
		String order = " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName, po.empBirth ";
		
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		
		// 查看权限、维护权限
		ManagerBD mbd = new ManagerBD();
		
		String curUserId = session.getAttribute("userId").toString(); 
		String curOrgId = session.getAttribute("orgId").toString();
		
		String wherePara = mbd.getRightFinalWhere(curUserId,
				curOrgId, 
				"07*01*01",
				"orgpo.id", 
				"po.empId");
		String tmp = mbd.getRightFinalWhere(curUserId,
				curOrgId,
				"07*01*03", 
				"orgpo.id", 
				"po.empId");
		
		request.setAttribute("vindicate", tmp);
		
		wherePara = "((" + wherePara + ") or (" + tmp + "))";
		
		whereSQL+=" and " + wherePara;
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
    	String searchWorkPackStartDate=format.format(new Date());
    	NewEmployeeBD nbd=new NewEmployeeBD();

    	//获取生日提前提醒天数
		String days=nbd.getMaturityAlertSettingsValue("maturity_alert_settings", "10002", domainId);
		if (days==null||days.equals("")){
			days="7";
		}
        DateUtil dateUtil=new DateUtil();
         String databaseType = SystemCommon.getDatabaseType();
  		  	 // The window end comes from getNextDay on today's text and the same day count, and
  		  	 // both ends are then cut to MM-dd.
  		  	 String searchWorkPackEndDate=dateUtil.getNextDay(searchWorkPackStartDate,days);
  		  	 searchWorkPackStartDate=searchWorkPackStartDate.substring(5,10);	
  		  	searchWorkPackEndDate=searchWorkPackEndDate.substring(5,10);	
  		     if(databaseType.indexOf("oracle")>=0){
				    whereSQL+=
				    " and to_char(po.empBirth,'mm-dd')>='"+searchWorkPackStartDate+"' and to_char(po.empBirth,'mm-dd')<='"+searchWorkPackEndDate+"'";
		     }else if(databaseType.indexOf("mysql")>=0){//mysql
		    	 whereSQL+=
		    			    " and substr(concat(po.empBirth),6,5)>='"+searchWorkPackStartDate+"' and substr(concat(po.empBirth),6,5)<='"+searchWorkPackEndDate+"'";
		     }else{
		     	 whereSQL+=
				    " and substring(convert(varchar,po.empBirth,110),1,5)>='"+searchWorkPackStartDate+"' and substring(convert(varchar,po.empBirth,110),1,5)<='"+searchWorkPackEndDate+"'";
		     }
		//检索的字段
		String viewSQL ="po.empId,po.empName,po.empEnglishName,po.empSex,po.empBirth,po.empDuty,po.empNativePlace,po.userAccounts,orgpo.orgNameString,po.userIsActive,po.empLeaderName,orgpo.id,po.workPackEndDate";
		String fromSQL = "com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo";
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(999999); //一页取出全部记录
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		
		List<Object[]> list = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List arr_list=new ArrayList();
		
		if(list!= null && list.size() >0){
			for (int k=0;k< list.size(); k++) {
				Object[] obj = list.get(k);
				// The six cells match six headers: organization, name, sex, birth date, duty and
				// leader. Sex code 1 prints 女.
				String[] arr = new String[6];
				// 0.组织
				arr[0] = obj[8] != null ? obj[8].toString() : "";
				// 1.姓名
				arr[1] = obj[1] != null ? obj[1].toString() : "";
				// 2.性别
				arr[2] = obj[3].toString().equals("1")?"女":"男";
				// 3.出生日期
				arr[3] = obj[4] != null ? sdf.format((Date)obj[4]) : "";
				// 4.职务
				arr[4] = obj[5] != null ? obj[5].toString() : "";
				// 5.直接上级
				arr[5] = obj[10] != null ? obj[10].toString() : "";
				
				arr_list.add(arr);
			}
		}
		String  title = "生日到达员工信息";
        String[][] arr ={
        		{"组织","String",""}
        		,{"姓名","String",""}
        		,{"性别","String",""}
        		,{"出生日期","String",""}
        		,{"职务","String",""}
				,{"直接上级","String",""}
			};
		ExcelExport e = new ExcelExport(); 
        e.dataToExcel(request,response,title,arr,arr_list);
		return null;
	}
	/**
	 * 员工居住证到期提醒页面
	 */
	public String residencedueto_emp_list() throws Exception{
		// Passes an empty rightCode with both codes, the same check as the other list pages.
		String rightCodes = "07*01*03;07*01*01";
 		String rightCode = "";
 		if (!judgeCallRight(rightCode,rightCodes)) {
		   return "noright";
	 	} else {
			return "residencedueto_emp_list";
	 	}
	}
	/**
	 * 员工居住证到期提醒列表
	 */
	public String residencedueto_emp_list_data() throws Exception {
		// Lists residence permits of current employees whose continueDate falls between today and
		// today plus the configured days. Visibility needs the OR of the two usual scopes and also
		// the 07*55*03 scope, all keyed on po.empOrg and po.emp.empId. exportFlag 1 writes all
		// matches as a sheet; otherwise a page of JSON is printed.
		logger.debug("查询列表开始");

		// 所属企业ID
		Long domainId = CommonUtils.getSessionDomainId(request);

		// 当前机构ID、人员ID
		Long orgId = CommonUtils.getSessionOrgId(request);
		Long userId = CommonUtils.getSessionUserId(request);

		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.id,po.beginDate,po.continueDate,po.yearLimit,po.memos,");
		hql_s.append("ppo.empName");
		
		hql_s.append("");

		hql_s.append("");

		// po is the permit and ppo the employee it belongs to, so the employee flags and the
		// domain filter go through ppo.
		StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.personnelmanager.po.EmpInhabitancyPO po ");
		hql_f.append("join po.emp ppo");

		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();

		hql_w.append("where ppo.userIsDeleted=0 and ppo.userIsActive=1 ");
		hql_w.append("  and ppo.domainId=").append(domainId);

		// 查看权限、维护权限
        ManagerBD mbd = new ManagerBD();
        String right_v = mbd.getRightFinalWhere(userId.toString(),
        		orgId.toString(), 
        		"07*01*01", 
        		"po.empOrg", 
        		"po.emp.empId");
        String right_m = mbd.getRightFinalWhere(userId.toString(),
        		orgId.toString(), 
        		"07*01*03", 
        		"po.empOrg", 
        		"po.emp.empId");
        
        logger.debug("=====right_v=[" + right_v + "]");
        logger.debug("=====right_m=[" + right_m + "]");
        
        hql_w.append(" and ((").append(right_v).append(") or (")
			.append(right_m).append("))");

        String _right_m = mbd.getRightFinalWhere(userId.toString(),
        		orgId.toString(), 
        		"07*55*03", 
        		"po.empOrg",
        		"po.emp.empId");
        logger.debug("=====_right_m=[" + _right_m + "]");
        
        // This third clause is ANDed, so a permit is shown only when the user also has this scope.
        hql_w.append(" and (").append(_right_m).append(") ");
    
        
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   
       	String nowDate=format.format(new Date());
       	NewEmployeeBD nbd=new NewEmployeeBD();
		
		//获取居住证到期提前提醒天数
		String days = nbd.getMaturityAlertSettingsValue("maturity_alert_settings", "10003", domainId.toString());
		if (days==null||days.equals("")){
			days="7";
		}
        
		logger.debug("=====days=[" + days + "]");
		
		DateUtil dateUtil=new DateUtil();
       	// Setting 10003 gives the window, 7 days when unset. endDate is the string getNextDay
       	// returns, and both ends are compared as yyyy-MM-dd text against the formatted
       	// continueDate.
       	String endDate= dateUtil.getNextDay(nowDate,days);
		
		logger.debug("=====nowDate=[" + nowDate + "]");
		logger.debug("=====endDate=[" + endDate + "]");
		
        
		String databaseType = SystemCommon.getDatabaseType();
       	 // Oracle formats continueDate with to_char into yyyy-MM-dd text.
       	 if(databaseType.indexOf("oracle")>-1){
       		hql_w.append(" and to_char(po.continueDate, 'yyyy-MM-dd')>= '").append(nowDate).append("' ");
       		hql_w.append(" and to_char(po.continueDate, 'yyyy-MM-dd')<= '").append(endDate).append("' ");
       	 }else if(databaseType.indexOf("mysql")>-1){
				// For mysql, the first ten characters of the date text are used.
				hql_w.append(" and substr(concat(po.continueDate),1,10)>= '").append(nowDate).append("' ");
	       		hql_w.append(" and substr(concat(po.continueDate),1,10)<= '").append(endDate).append("' ");
       	 }else{
       		// Other databases use convert style 20, yyyy-mm-dd hh:mi:ss, cut to char(10).
       		hql_w.append(" and convert(char(10),po.continueDate,20)>= '").append(nowDate).append("' ");
       		hql_w.append(" and convert(char(10),po.continueDate,20)<= '").append(endDate).append("' ");
       	 }
		
		// 姓名
		String empName = request.getParameter("empName") != null ? request.getParameter("empName") : "";
		if (!"".equals(empName)) {
			hql_w.append(" and ppo.empName like  :empName ");
			varMap.put("empName", "%" + empName + "%");
		}
		// 初办日期起始
		String start_date = request.getParameter("start_date") != null ? request.getParameter("start_date") : "";
		// 初办日期截止
		String end_date = request.getParameter("end_date") != null ? request.getParameter("end_date") : "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// These bounds filter beginDate, the first-issue date, rather than the renewal date.
		if (!"".equals(start_date)) {
			hql_w.append(" and po.beginDate >= :start_date ");
			varMap.put("start_date", sdf.parse(start_date + " 00:00:00"));
		}
		if (!"".equals(end_date)) {
			hql_w.append(" and po.beginDate <= :end_date ");
			varMap.put("end_date", sdf.parse(end_date + " 23:59:59"));
		}

		logger.debug("=====hql_w=[" + hql_w.toString() + "]");

		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// 排序字段和排序方式直接拼入HQL，只接受字段名和asc/desc
		if (!orderByFieldName.matches("[\\w.]*")) {
			orderByFieldName = "";
		}
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}

		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		// 如果是点的哪一列排序，就按哪一列
		if (! StringUtils.isEmpty(orderByFieldName)) {
			// 点列排序
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		} else {
			// 正常排序
			hql_o.append(" po.beginDate desc ");
		}
		
		String exportFlag = request.getParameter("exportFlag") == null ? "" : 
			request.getParameter("exportFlag");
		
		// exportFlag 1 reuses the same where and order for an unpaged sheet; any other value
		// prints paged JSON.
		if ("1".equals(exportFlag)) {
			Page page = PageFactory.getHibernatePage(
					hql_s.toString(), 
					hql_f.toString(), 
					hql_w.toString(), 
					hql_o.toString());
			page.setPageSize(999999); //一页取出全部记录
			page.setCurrentPage(1);
			page.setVarMap(varMap);

			List list = page.getResultList();
			List arr_list = new ArrayList();
			if (list != null && list.size() > 0) {
				for (int k = 0; k < list.size(); k++) {
					Object[] obj = (Object[]) list.get(k);
					// Selected columns come in the order id, begin, continue, years, memo, name,
					// so the first cell reads index 5. Dates are formatted with sdf, whose pattern
					// includes the time.
					String[] arr = new String[5];
					// 申办人
					arr[0] = obj[5] != null ? obj[5].toString() : "";
					// 初办时间
					arr[1] = obj[1] != null ? sdf.format(obj[1]) : "";
					// 居住证年限
					arr[2] = obj[3] != null ? obj[3].toString() : "";
					// 续办时间
					arr[3] = obj[2] != null ? sdf.format(obj[2]) : "";
					// 备注
					arr[4] = obj[4] != null ? obj[4].toString() : "";
					
					arr_list.add(arr);
				}
			}
			String  title = "居住证到期员工";
	        String[][] arr = { 
	        		{ "申办人", "String", "" }
	        		, { "初办时间", "String", "" }
	        		, { "居住证年限", "String", "" }
	        		, { "续办时间", "String", "" }
					, { "备注", "String", "" }
					};
			ExcelExport e = new ExcelExport(); 
	        e.dataToExcel(request, response, title, arr, arr_list);
		}
		else {
			// 每页显示的记录数
			int pageSize = CommonUtils.getUserPageSize(request);
			// 分页查询开始位置
			int currentPage = 0;
			if (request.getParameter("startPage") != null) {
				currentPage = Integer.parseInt(request.getParameter("startPage"));
			}
			Page page = PageFactory.getHibernatePage(
				hql_s.toString(), 
				hql_f.toString(), 
				hql_w.toString(), 
				hql_o.toString());
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
	
			List list = page.getResultList();
			int pageCount = page.getPageCount();
			int recordCount = page.getRecordCount();
	
			// 将要返回前台的数据转成JSON格式
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(hql_s.toString(), list, "empId", "EmployeeAction");
			json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
	
			logger.debug("查询列表结束");
			printResult("success", json);
		}
		return null;
	}
	@SuppressWarnings("unchecked")
	public String probationdueto_emp_list() throws Exception {
		// Page entry for the probation list; only the right check runs.
		boolean hasRight = judgeCallRight("", "07*01*03;07*01*01");
		if (hasRight == false) {
			return "noright";
		}

		return "probationdueto_emp_list";
	}
	@SuppressWarnings("unchecked")
	public String probationdueto_emp_list_data() throws Exception {
		// Lists current employees with job status 试用, within either scope, whose ids
		// NewEmployeeBD.getMaturityAlterInfo returns for the domain and the optional dates. That
		// map carries the id list under empIds. Under each employee id it holds a two-element
		// array of probation start and end dates, which the render helpers append to each row.
		logger.debug("=====@EmployeeAction=====");
		logger.debug("=====@probationdueto_emp_list_data()=====B");
		logger.debug("查询列表开始");
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		// define hql
		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.empId, po.empName, orgpo.orgNameString, po.empDuty, po.empLeaderName");
		
		StringBuffer hql_f = new StringBuffer("com.cytenia.org.vo.usermanager.EmployeeVO po ");
		hql_f.append("join po.organizations orgpo ");

		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap<String, String>();
		
		hql_w.append("where po.userIsDeleted=0 and po.userIsActive=1 ");
		hql_w.append("  and po.jobStatus='试用' ");
		hql_w.append("  and po.domainId=").append(domainId);
		
		// 查看权限或维护权限范围内的员工
		ManagerBD mbd = new ManagerBD();
		String right_v = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), 
				"07*01*01", "orgpo.id", "po.empId");
		String right_m = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), 
				"07*01*03", "orgpo.id", "po.empId");
		hql_w.append(" and ((").append(right_v).append(") or (").append(right_m).append(")) ");

		String empName = (request.getParameter("empName") != null) ? request.getParameter("empName") : "";

		if (!"".equals(empName)) {
			hql_w.append(" and po.empName like  :empName ");
			varMap.put("empName", "%"+empName+"%");
		}
		
		String orgName = (request.getParameter("orgName") != null) ? request.getParameter("orgName") : "";

		if (!"".equals(orgName)) {
			hql_w.append(" and orgpo.orgNameString like :orgName ");
			varMap.put("orgName", "%"+orgName+"%");
		}
		
		String start_date = (request.getParameter("start_date") != null) ? request.getParameter("start_date") : "";
		String end_date = (request.getParameter("end_date") != null) ? request.getParameter("end_date") : "";
		NewEmployeeBD nbd = new NewEmployeeBD();
		Map erInfo = nbd.getMaturityAlterInfo(domainId, start_date, end_date);
		
		// A missing or empty id list becomes 1=2, so no rows match instead of producing an in
		// clause with nothing in it.
		if (erInfo != null && erInfo.get("empIds") != null
				&& !"".equals(erInfo.get("empIds").toString())) {
			hql_w.append(" and po.empId in (").append(erInfo.get("empIds").toString()).append(") ");
		} else {
			hql_w.append(" and 1=2 ");
		}

		logger.debug("hql_w=["+hql_w.toString()+"]");
		
		String orderByFieldName = (request.getParameter("orderByFieldName") != null) ? request.getParameter("orderByFieldName") : "";
		String orderByType = (request.getParameter("orderByType") != null) ? request.getParameter("orderByType") : "";
		// only plain field names and asc/desc may go into the order clause
		if (!orderByType.equalsIgnoreCase("asc") && !orderByType.equalsIgnoreCase("desc")) {
			orderByType = "";
		}

		StringBuffer hql_o = new StringBuffer();

		hql_o.append(" order by ");
		
		// A field that fails the pattern falls back to organization path, duty level, user order
		// code and name.
		if(!StringUtils.isEmpty(orderByFieldName) && orderByFieldName.matches("[A-Za-z0-9_.]+")){
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		} else{
			hql_o.append(" orgpo.orgIdString, po.empDutyLevel, po.userOrderCode, po.empName ");
		}
		
		// paging
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;

		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String exportFlag = (request.getParameter("exportFlag")==null) ? "" : request.getParameter("exportFlag");
		logger.debug("exportFlag=["+exportFlag+"]");
		
		if("1".equals(exportFlag)){
			Page page = PageFactory.getHibernatePage(hql_s.toString(),
	                hql_f.toString(), hql_w.toString(), hql_o.toString());
			
			// 导出全部数据
			page.setPageSize(999999);
			page.setCurrentPage(1);
			page.setVarMap(varMap);
			
			List list = page.getResultList();
			
			// The helper produces six cells per row for the six headers.
			List strList = renderExportList_probationdueto(list, 6, erInfo);
			String title = "试用期到达员工";
			String[][] arr = { { "姓名", "String", "" },
					{ "部门", "String", "" }, { "职位", "String", "" },
					{ "上级领导", "String", "" },
					{ "试用期起始日期", "String", "" },
					{ "试用期终止日期", "String", "" } };

			ExcelExport e = new ExcelExport();
			e.dataToExcel(request, response, title, arr, strList);

		} else {

			Page page = PageFactory.getHibernatePage(hql_s.toString(),
	                hql_f.toString(), hql_w.toString(), hql_o.toString());
			
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			
			List list = page.getResultList();

			int pageCount = page.getPageCount();
			int recordCount = page.getRecordCount();

			StringBuffer view = new StringBuffer();
			view.append("po.empId, po.empName, orgpo.orgNameString, po.empDuty, po.empLeaderName ");
			// These two names are JSON keys only; renderList_probationdueto appends their values,
			// and they are not selected from the database.
			view.append(", po.begin_date, po.end_date");

			// Two extra slots per row receive the start and end dates.
			list = renderList_probationdueto(list, 2, erInfo);
			
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(view.toString(), list,
					"empId", "EmployeeAction");

			json = "{pager:{pageCount:" + pageCount + ",recordCount:"
					+ recordCount + "},data:" + json + "}";
			logger.debug("查询列表结束");
			printResult("success", json);
		}
		logger.debug("=====@probationdueto_emp_list_data()=====E");
		return null;
	}
	/**
	 * Copies each row through CollectionUtil.getExtendArray and writes the probation start and end
	 * dates at positions item.length and item.length+1. A five-column row gets its dates at 5 and
	 * 6. Rows with no entry in erInfo get empty strings.
	 */
	private List<Object[]> renderList_probationdueto(List<Object[]> list, int addLength, Map erInfo) {
		List<Object[]> ren = new ArrayList<Object[]>();

		CollectionUtil collectionUtil = new CollectionUtil();
		
		for (Object[] item : list) {
			Object[] obj = collectionUtil.getExtendArray(item, addLength);

			String[] d = {"", ""};
			if (erInfo != null && obj[0] != null && !"".equals(obj[0]) && erInfo.get(obj[0].toString()) != null) {
				d = (String[]) erInfo.get(obj[0].toString());
			}

			// 获得试用期起始日期 和 终止日期 
			obj[item.length] = d[0];
			obj[item.length+1] = d[1];

			ren.add(obj);
		}

		return ren;
	}
	/**
	 * Builds objLength cells per row, and objLength must be at least 6. Name, organization path,
	 * duty and leader come from indexes 1 to 4; the id at index 0 serves only for the erInfo
	 * lookup. Start and end dates follow, empty when absent. A null or empty list gives an empty
	 * result.
	 */
	private List<String[]> renderExportList_probationdueto(List<Object[]> list, int objLength, Map erInfo) {
		List<String[]> ren = new ArrayList<String[]>();

		if (list != null && list.size() > 0) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Object[] o = list.get(i);
				String[] s = new String[objLength];
				
				// 姓名，部门，职位，上级领导，试用期起始日期，试用期截止日期
				s[0] = (o[1] == null) ? "" : o[1].toString();
				s[1] = (o[2] == null) ? "" : o[2].toString();
				s[2] = (o[3] == null) ? "" : o[3].toString();
				s[3] = (o[4] == null) ? "" : o[4].toString();

				String[] d = {"", ""};
				if (erInfo != null && o[0] != null && !"".equals(o[0]) && erInfo.get(o[0].toString()) != null) {
					d = (String[]) erInfo.get(o[0].toString());
				}

				// 获得试用期起始日期 和 终止日期 
				s[4] = d[0];
				s[5] = d[1];
				
				ren.add(s);
			}

			return ren;
		} else {
			return ren;
		}
	}
	/**
	 * 下属员工列表显示页面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String underling_emp_list() throws Exception {

		// Returns only the page name; the rows come from underling_emp_list_data.
		return "underling_emp_list";
	}
	/**
	 * 下属员工列表数据
	 * 
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String underling_emp_list_data() throws Exception {
		// Pages the session user's direct reports, matched by $userId$ inside empLeaderId. They
		// are sorted by a checked field or by the organization, duty, order and name default. Each
		// row's work address ids are replaced with names before the JSON is printed.
		request.getSession(true);
		Long userId = CommonUtils.getSessionUserId(request);

		String orderByFieldName = (request.getParameter("orderByFieldName") != null) ? request.getParameter("orderByFieldName") : "";
		String orderByType = (request.getParameter("orderByType") != null) ? request.getParameter("orderByType") : "";
		// only plain field names and asc/desc may go into the order clause
		if (!orderByType.equalsIgnoreCase("asc") && !orderByType.equalsIgnoreCase("desc")) {
			orderByType = "";
		}
		
		String order = "  order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName ";
		if(orderByFieldName!=null && !"".equals(orderByFieldName) && orderByFieldName.matches("[A-Za-z0-9_.]+")){
			order = " order by po.".concat(orderByFieldName).concat(" ").concat(orderByType);
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;

		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// userId is a Long, so the text written into the like pattern is digits.
		String whereSQL = "where po.empLeaderId like '%$".concat(String.valueOf(userId)).concat("$%' ")
								.concat("and po.userIsDeleted=0 ").concat("and po.userIsActive=1 ");

		// 员工ID，姓名，部门，职务，工作地点，内部分机，上级领导ID，上级领导
		String viewSQL = "po.empId,po.empName,orgpo.orgNameString,po.empDuty,po.workAddress," +
				"po.empBusinessPhone," +
				"po.empLeaderId,po.empLeaderName";
		
		String fromSQL = "com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,
				whereSQL, order);
		
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		
		List<Object[]> list = page.getResultList();
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		//当viewSQL字段有变化时，这里也要同步变化
		for(int i=0;i<list.size();i++){
			Object[] obj = list.get(i);
			String workAddressNames = "";
			// Index 4 is po.workAddress. Its ids are loaded one by one, and the names are joined
			// with commas with the last comma cut, so 3,7, becomes name3,name7. An id whose load
			// returns null is left out.
			String[] temp = obj[4]!=null?obj[4].toString().split(","):new String[0];
			for(int k=0;k<temp.length;k++){
				if(temp[k]!=null && temp[k].length()>0){
					WorkAddressPO workAddressPO = new WorkAddressBD().load(new Long(temp[k]));
					if(workAddressPO != null){
						workAddressNames += workAddressPO.getWorkName() + ",";
					}
				}
			}
			if(workAddressNames.length()>0){
				workAddressNames = workAddressNames.substring(0,workAddressNames.length()-1);
			}
			obj[4] = workAddressNames; 
		}

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list, "empId", "EmployeeAction");
		
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
				
		printResult("success", json);

		return null;
	}
	/**
	 * 组织机构 查看
	 * 
	 * @return
	 * @throws Exception
	 */
	public String org_view() throws Exception {

		// Shows one organization by orgId and looks up its parent's name. An orgId that is not an
		// optional minus sign followed by digits becomes null, so the clause reads po.orgId = null
		// and matches no row.
		HttpSession session = request.getSession(true);

		String domainId = ((session.getAttribute("domainId")).toString());
		String orgId = request.getParameter("orgId");
		// only a numeric id may go into the query
		if (orgId != null && !orgId.matches("-?[0-9]+")) {
			orgId = null;
		}
		
		Page page = PageFactory.getHibernatePage("po",
				"com.cytenia.org.vo.organizationmanager.OrganizationVO po",
				"where po.domainId = "
						+ domainId
						+ " and po.orgId = ".concat(String.valueOf(orgId)),
				"");

		// A page of size 1 returns at most one organization.
		page.setPageSize(1);
		page.setCurrentPage(1);

		List list = page.getResultList();
		if (list != null && list.size() > 0) {

			OrganizationVO vo = (OrganizationVO) list.get(0);
			// The parent is found by getOrgParentOrgId in the same domain, and orgParentName is
			// set only when that row exists.
			Page page2 = PageFactory.getHibernatePage("po",
					"com.cytenia.org.vo.organizationmanager.OrganizationVO po",
					"where po.domainId = "
							+ domainId
							+ " and po.orgId = ".concat(String.valueOf(vo.getOrgParentOrgId())),
					"");
			page2.setPageSize(1);
			page2.setCurrentPage(1);

			List list2 = page2.getResultList();
			if (list2 != null && list2.size() > 0) {
				OrganizationVO vo2 = (OrganizationVO) list2.get(0);
				request.setAttribute("orgParentName", vo2.getOrgName());
			}

		}

		// orgList is set even when the list is empty, so the page always has the attribute.
		request.setAttribute("orgList", list);

		return "org_view";
	}
	/**
	 * 通过员工ID 获得任职日期
	 * @return
	 * @throws Exception
	 */
	public String getRzDate() throws Exception {

		// Prints one employee's entry date as yyyy-MM-dd through printJsonResult. A null date
		// prints an empty string, and an unknown id prints nothing. empId defaults to -1 and is
		// bound as a named parameter in string form.
		String empId = (request.getParameter("empId") != null) ? request
				.getParameter("empId") : "-1";
		
		String hql = "select po.intoCompanyDate " +
				"from com.cytenia.org.vo.usermanager.EmployeeVO po " +
				"where po.empId=:empId ";
		Dbutil db = new Dbutil();
		HashMap vamp = new HashMap();
		vamp.put("empId", empId);
		List list = db.getDataListByHQL(hql, vamp);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		if (list != null && list.size() > 0) {
			printJsonResult((list.get(0)!=null ? sdf.format(list.get(0)) : ""));
		}

		return null;
	}
	//计算两个日期之间相差的月数
	private int calcMonthsBetween(Date d1, Date d2){
		int m = 0;
		
		if(d1 == null || d2 == null)
			return m;
		
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(d1.getTime());
		
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(d2.getTime());
		
		int y1 = c1.get(Calendar.YEAR);
		int y2 = c2.get(Calendar.YEAR);
		
		int m1 = c1.get(Calendar.MONTH);
		int m2 = c2.get(Calendar.MONTH);
		
		m = (y1 - y2)*12 + (m1 - m2);
		
		return m;
	}
	 /**
     * 获取联动数据_变更部门
     * @return
     */

    public String getLinkageData_changeOrg(){
	   // Prints the work addresses of the old and new organization as
	   // {oldData:{workAddress:[...]}, newData:{...}}, with unquoted keys. An empty id leaves its
	   // object empty, and a non-numeric id makes new Long throw.
	   logger.debug("@ EmployyeeAction.getLinkageData_changeOrg()");
	   String oldOrgId = request.getParameter("oldOrgId")==null ? "" : request.getParameter("oldOrgId");
	   String newOrgId = request.getParameter("newOrgId")==null ? "" : request.getParameter("newOrgId");
	   logger.debug("oldOrgId:"+oldOrgId);
	   logger.debug("newOrgId:"+newOrgId);
	   WorkAddressBD waBD = new WorkAddressBD();
	   JacksonUtil jUtil = new JacksonUtil();
	   StringBuffer json = new StringBuffer();
	   json.append("{");
	   json.append(" oldData:{");
	   if(!"".equals(oldOrgId)){
		   List workAddressList = waBD.getWorkAddressListByOrgId(new Long(oldOrgId));
		   json.append(" workAddress:").append(jUtil.writeArrayJSON("wa.id, wa.name", workAddressList));
	   }
	   json.append("}, ");
	   json.append(" newData:{");
	   if(!"".equals(newOrgId)){
		   List workAddressList = waBD.getWorkAddressListByOrgId(new Long(newOrgId));
		   json.append(" workAddress:").append(jUtil.writeArrayJSON("wa.id, wa.name", workAddressList));
	   }
	   json.append("}");
	   json.append("}");
	   printJsonResult(json.toString());
	   return null;
    }
    //计算两个时间相差天数
    public long getShortOfDay(String time1, String time2) {
        // Returns the whole days from time2 to time1, both yyyy-MM-dd, truncated toward zero. The
        // 10th minus the 3rd of a month gives 7, and the reverse gives -7. On a parse failure it
        // prints and returns 0.
        long days = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try{
                Date d1 = df.parse(time1);
                Date d2 = df.parse(time2);
                long diff = d1.getTime() - d2.getTime();
                days = diff / (1000 * 60 * 60 * 24);
             }
            catch(Exception e){
                System.out.println(e.getStackTrace());
            }
        return days;
    }
    //验证身份证号是否存在
    public void checkIdentity(){
    	// Looks up an id card number and prints JSON with the matching employee's id and account.
    	// If several rows match, the last one wins. A blank number skips the query.
    	String empIdCard = request.getParameter("empIdCard").trim();
    	DbOpt dbopt = null;
        ResultSet rs = null;
        // -1 and -2 remain when no row matches or a column is null, and these are the values the
        // client sees for empId and useraccounts.
        String[] arr = new String[]{"-1", "-2"};
        if(!empIdCard.equals("")){
         dbopt = new DbOpt();
         // quotes are doubled so the value stays a single SQL string literal
         String sql = " select emp.emp_id,emp.useraccounts from ORG_EMPLOYEE emp where emp.empidcard ='" + empIdCard.replace("'", "''") + "'";
         try {
          rs = dbopt.executeQuery(sql);
          if (rs != null) {
           while (rs.next()) {
            arr[0] = (rs.getObject(1) == null) ? "-1" : rs.getObject(1).toString();
            arr[1] = (rs.getObject(2) == null) ? "-2" : rs.getObject(2).toString();
           }
          }
         } catch (Exception e) {
          logger.error("验证身份证号出错！", e);
         } finally {
          try {
           dbopt.close();
          } catch (Exception ex) {
           ex.printStackTrace();
          }
         }
        }
        // The JSON is built by hand with quoted keys, unlike the other JSON in this action.
        String json = "{\"empId\":\"" + arr[0] +"\", \"useraccounts\":\"" + arr[1] +"\"}";
        printJsonResult(json);
    }
}
