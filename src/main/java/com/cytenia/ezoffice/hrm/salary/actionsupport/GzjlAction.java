/*
 * Serves a set of web action methods. Each one checks the module right, reads request parameters,
 * calls SalaryBD and related BD objects, and then either puts results into request attributes and
 * returns a view name, or prints JSON through printResult and returns null. For entry,
 * hrmgzjl_save first loads item definitions and eligible employees through initGzxm and
 * initEmployee to build the input page, and hrmgzjl_inputdata_save then receives that page's rows
 * as parallel parameter arrays. hrmgzjl_setgzt_save stores a display template and sends an inner
 * mail to every affected employee. hrmgzjl_tz_show caches its statistics map in one shared temp
 * file, keyed by a random long, so that a later export request can reuse it.
 */
package com.cytenia.ezoffice.hrm.salary.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.salary.bd.GzbzBD;
import com.cytenia.ezoffice.hrm.salary.bd.SalaryBD;
import com.cytenia.ezoffice.hrm.salary.po.GzjlMxPO;
import com.cytenia.ezoffice.hrm.salary.po.GzjlPO;
import com.cytenia.ezoffice.hrm.salary.po.GztMxPO;
import com.cytenia.ezoffice.hrm.salary.po.GztPO;
import com.cytenia.ezoffice.hrm.salary.po.GzxmBakMxPO;
import com.cytenia.ezoffice.hrm.salary.po.GzxmBakPO;
import com.cytenia.ezoffice.hrm.salary.po.GzxmPO;
import com.cytenia.ezoffice.hrm.welfare.bd.PayBaseBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 类功能描述：工资记录ACTION
 */
public class GzjlAction extends BaseActionSupport {
  /**
   * Static, so one lock is shared by every instance and request. It serializes reading and writing
   * of the single temp file in hrmgzjl_tz_show, so a reader never opens a stream another request
   * is still writing.
   */
  private static final Object TMP_FILE_LOCK = new Object();
  
  private static final long serialVersionUID = 1L;
  
  private static Logger logger = Logger.getLogger(GzjlAction.class.getName());
  
  public static final String MODULE_CODE = "GzjlAction";
  
  public static final String PRIMARY_KEY = "gzjlId";
  
  /**
   * Passed to judgeCallRight by every guarded method. hrmgzjl_modify and hrmgzjl_show pair it with
   * MODULE_CODE; the others pass an empty module code.
   */
  public static final String RIGHT_CODE = "HR*10*01";
  
  /**
   * Computed once when the class loads. It prefixes the link that hrmgzjl_setgzt_save puts into
   * each mail.
   */
  public static final String DEFAULT_PATH = PropertiesUtil.getInstance().getRootPath(); 
  
  public static String fffs = "0";
  
  /*
   * 列表显示，默认按工资月份段查询
   */
  public String hrmgzjl_list() throws Exception {
    //判断操作人是否拥有对本模块的 查询权限
    if ( !this.judgeCallRight("", RIGHT_CODE) ) {
      return "noright";
    }
    
    // Returns only the page. The grid rows are fetched separately by hrmgzjl_list_data.
    return "hrmgzjl_list";
  }
  
  public String hrmgzjl_list_data() throws Exception {
    //判断操作人是否拥有对本模块的 查询权限
    if ( !this.judgeCallRight("", RIGHT_CODE) ) {
      return "noright";
    }
    // 域ID
    String domainId 
            = request.getSession(true).getAttribute("domainId").toString();
    // 部门id
    String orgId = request.getParameter("orgId") != null ? request.getParameter("orgId") : "";
    // 员工姓名
    String empName 
        = request.getParameter("empName") != null ? request.getParameter("empName") : "";
    // 按工资月份段查询
    String start = request.getParameter("start") != null ? request.getParameter("start") : "";
    String end = request.getParameter("end") != null ? request.getParameter("end") : "";
    
    // 设置查询条件和查询参数
    String whereClause = "where po.domainId=" + domainId + " "
        + "and po.orgId = vo.orgId ";
    Map map = new HashMap();
    // 部门ID
    if(!"".equals(orgId)){
      whereClause = whereClause + " and vo.orgId = :orgId ";
      map.put("orgId", orgId);
    }
    // 员工姓名
    if(!"".equals(empName)){
      whereClause = whereClause + " and emp.empName like :empName ";
      map.put("empName", "%" + empName + "%");
    }
    // 按工资月份段查询
    String databaseType = SystemCommon.getDatabaseType();
    // The range filter compares strings built as year, '-', month. The comparison is
    // lexicographic, so it works only because the save methods pad months to two digits: Y-09
    // sorts before Y-10, while an unpadded Y-9 would sort after it.
    if(!"".equals(start)) {
        if(databaseType.indexOf("mysql")>=0){
            whereClause = whereClause + " and concat(po.ffYear,'-',po.ffMonth) >= :start";
        }else{
    		// On non-MySQL databases, the same year-month string is built by nesting the
    		// EZOFFICE.FN_LINKCHAR function twice in place of concat.
    		whereClause = whereClause + " and EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(po.ffYear,'-')," +
    			"po.ffMonth) >= :start";
        }
        map.put("start", start);
    }
    if(!"".equals(end)) {
      if(databaseType.indexOf("mysql")>=0){
    	  whereClause = whereClause + " and concat(po.ffYear,'-',po.ffMonth) <= :end";
      }else{
    	  whereClause = whereClause + " and EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(po.ffYear,'-')," +
  			"po.ffMonth) <= :end";
      }
      map.put("end", end);
    }
    
    //排序
    String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
        .getParameter("orderByFieldName") : "";
    String orderByType = request.getParameter("orderByType") != null ? request
        .getParameter("orderByType") : "";
    // 排序方式只允许asc或desc
    if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
      orderByType = "";
    }
    
    String orderBy = "  order by po.status, vo.orgIdString, emp.empDutyLevel, " +
    		"emp.userOrderCode, emp.empName ";
    
    // 排序字段只允许字母、数字和下划线
    if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")) {
      orderBy = " order by po." + orderByFieldName + " " + orderByType;
    }
          
    //设置分页参数
    int userPageSize = CommonUtils.getUserPageSize(request);
    
    // Page 0 is the default when startPage is absent. A non-numeric value makes Integer.parseInt
    // throw a NumberFormatException.
    int startPage = 0;
    
    if (request.getParameter("startPage") != null) {
      String p = request.getParameter("startPage");
      startPage = Integer.parseInt(p);
    }
    
    // The order of these columns fixes the Object[] indexes used in the loop below: 4 is the year,
    // 5 the month, 6 ffcs and 7 status.
    String fields = "po.gzjlId, emp.empName, emp.empNumber, po.orgName, po.ffYear, " +
		"po.ffMonth, po.ffcs, po.status";
    Page hibernatePage = PageFactory.getHibernatePage(fields,
        "from com.cytenia.ezoffice.hrm.salary.po.GzjlPO po join po.emp emp, "
            + "com.cytenia.org.vo.organizationmanager.OrganizationVO vo", whereClause, orderBy);
    hibernatePage.setPageSize(userPageSize);
    hibernatePage.setCurrentPage(startPage);
    hibernatePage.setVarMap(map);
    // 设置查询结果
    List resultList = hibernatePage.getResultList();
    int pageCount = hibernatePage.getPageCount();
    int recordCount = hibernatePage.getRecordCount();
    
    // Each row is rewritten in place before serialization. The year and month merge into "Y-MM" in
    // slot 4, a null ffcs shows as 0 (for example, 2 becomes "第2次"), and status "1" maps to 已发放
    // while any other value maps to 未发放.
    for (int i = 0; i < resultList.size(); i++) {
      Object[] os = 
        (Object[]) resultList.get(i);
      String ffYear = os[4] != null ? os[4].toString() : "";
      String ffMonth = os[5] != null ? os[5].toString() : "";
      os[4] = ffYear + "-" + ffMonth;
      String ffcsTxt = os[6] != null ? os[6].toString() : "0";
      os[6] = "第" + ffcsTxt + "次";
      String statusTxt = os[7].toString();
      statusTxt = ("1".equals(statusTxt) ? "已发放" : "未发放");
      os[7] = statusTxt;
      resultList.set(i, os);
    }
    
    //数据转为JSON
    JacksonUtil jsonUtil = new JacksonUtil();
    // This overload also receives the key column name and the module code, unlike the plain call
    // in hrmgzjl_list_my_data.
    String resultData = jsonUtil.writeArrayJSON(fields, resultList, "gzjlId", "GzjlAction");
    //设置页面数据参数
    printResult("success", "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + resultData + "}");
    
    return null;
  }
  
  /*
   * 我的工资条
   */
  public String hrmgzjl_list_my() throws Exception {
    // No right check here, because this page lists only the logged-in user's own records.
    return "hrmgzjl_list_my";
  }
  
  public String hrmgzjl_list_my_data() throws Exception {
    // 域ID
    String domainId 
            = request.getSession(true).getAttribute("domainId").toString();
    // 登录用户id
    Long empId = CommonUtils.getSessionUserId(request);
    // 发放年份
    String ffYear 
            = request.getParameter("ffYear") != null ? request.getParameter("ffYear") : "";
    // 设置查询条件和查询参数
    Map map = new HashMap();
    // Rows are limited to the session user's empId. A record is visible when its status is '1' or
    // ffcs is above 1, so a first-round record still at status "0" is hidden.
    String whereClause = "where po.domainId=" + domainId + " "
        + "and (po.status='1' or po.ffcs>1) and emp.empId=" + empId;
    // 发放年份
    if(!ffYear.equals("")){
        whereClause = whereClause + " and po.ffYear =:ffYear ";
        map.put("ffYear", ffYear);
    }
    
    //排序
    String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
        .getParameter("orderByFieldName") : "";
    String orderByType = request.getParameter("orderByType") != null ? request
        .getParameter("orderByType") : "";
    // 排序方式只允许asc或desc
    if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
      orderByType = "";
    }
    
    String orderBy = "  order by po.ffYear desc, po.ffMonth desc ";
    
    // 排序字段只允许字母、数字和下划线
    if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")) {
      orderBy = " order by po." + orderByFieldName + " " + orderByType;
    }
          
    //设置分页参数
    int userPageSize = CommonUtils.getUserPageSize(request);
    
    int startPage = 0;
    
    if (request.getParameter("startPage") != null) {
      String p = request.getParameter("startPage");
      startPage = Integer.parseInt(p);
    }
    
    String fields = "po.gzjlId, emp.empName, emp.empNumber, po.orgName, po.ffYear, " +
      "po.ffMonth, po.yfgzhj, po.sfgzhj";
    Page hibernatePage = PageFactory.getHibernatePage(fields,
        "from com.cytenia.ezoffice.hrm.salary.po.GzjlPO po join po.emp emp", whereClause, orderBy);
    hibernatePage.setPageSize(userPageSize);
    hibernatePage.setCurrentPage(startPage);
    hibernatePage.setVarMap(map);
    // 设置查询结果
    List resultList = hibernatePage.getResultList();
    int pageCount = hibernatePage.getPageCount();
    int recordCount = hibernatePage.getRecordCount();
    
    // Only the year and month are merged here. The amount columns in slots 6 and 7 are passed to
    // JSON unchanged.
    for (int i = 0; i < resultList.size(); i++) {
      Object[] os = 
        (Object[]) resultList.get(i);
      String ffYearTmp = os[4] != null ? os[4].toString() : "";
      String ffMonth = os[5] != null ? os[5].toString() : "";
      os[4] = ffYearTmp + "-" + ffMonth;
      resultList.set(i, os);
    }
    
    //数据转为JSON
    JacksonUtil jsonUtil = new JacksonUtil();
    String resultData = jsonUtil.writeArrayJSON(fields, resultList);
    //设置页面数据参数
    printResult("success", "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + resultData + "}");
    
    return null;
  }
    
  /**
   * 发放工资
   * 
   * @return
   * @throws Exception
   */
  public String hrmgzjl_add() throws Exception {
    //判断操作人是否拥有对本模块的 查询权限
    if ( !this.judgeCallRight("", RIGHT_CODE) ) {
      return "noright";
    }
    
    // Reads the fffs setting with a raw query. On failure the error is printed and the hr_s_fffs
    // attribute is simply not set. The connection is closed in finally either way. The same block
    // recurs in the export, modify and send pages.
    DbOpt db = new DbOpt();
    try{
    	String hr_s_fffs = db.executeQueryToStr("select fffs from hr_s_fffs_setting");
    	request.setAttribute("hr_s_fffs",hr_s_fffs);
    }catch(Exception e){
    	e.printStackTrace();
    }		 
	finally
	{ try {db.close(); } catch(Exception e) { e.printStackTrace(); }		 
	}
    
    return "hrmgzjl_add";
  }
  
  /*
   * 取一些工资项目设置数据
   */
  private void initGzxm() {
    // Publishes the item definitions for the current session domain. The input and export pages
    // build their columns from this list.
    List list = new SalaryBD().getGzxmList(CommonUtils.getSessionDomainId(request));
    request.setAttribute("gzxmList", list);
    logger.debug("gzxmList::::::::::" + list.size());
  }
  
  /*
   * 取发放记录可选人员数据
   */
  private void initEmployee() {
    // The month is left-padded, so "3" becomes "03". ffYear + ffMonth then forms a year-month key
    // such as "Y03" for the PayBaseBD lookup. Both ffYear and ffMonth must be present, or length()
    // throws.
    String ffYear = request.getParameter("ffYear");
    String ffMonth = request.getParameter("ffMonth").length() < 2 ? "0" + request.getParameter("ffMonth") : request.getParameter("ffMonth");

    List list = new SalaryBD().getEmployeeList(request.getParameter("orgId"), CommonUtils.getSessionDomainId(request));
    request.setAttribute("empList", list);
    logger.debug("emplist::::::::::" + list.size());
    String[] userIds;
    String[] orgIds;
    // Each employee row carries the user id at index 0 and the org id at index 2. The two arrays
    // stay parallel, so both lookups can be made in one batch call. When the list is empty,
    // gzbzMap and payBaseMap are never set.
    if(list!=null&&list.size()>0){
      //人员id数组
      userIds = new String[list.size()];
      //部门id数组
      orgIds = new String[list.size()];
      for(int i=0; i<list.size(); i++){
        Object[] obj = (Object[])list.get(i);
        userIds[i] = obj[0].toString();
        orgIds[i] = obj[2].toString();
      }
      //根据人员id数组，获得基本工资设置，一次取出
      Map map = new GzbzBD().getGzbzByUserIds(userIds); 
      request.setAttribute("gzbzMap", map);
      //获得部门和保险设置的map
      Map payBaseMap = new PayBaseBD().getPayBaseByUserIdsAndOrgIds(userIds, orgIds, 
          CommonUtils.getSessionDomainId(request).toString(), ffYear + ffMonth);
      request.setAttribute("payBaseMap", payBaseMap);
    }
  }
  
  /**
   * 发放工资--数据录入或导出
   * 
   * @return
   * @throws Exception
   */
  public String hrmgzjl_save() throws Exception {
    //判断操作人是否拥有对本模块的 查询权限
    if ( !this.judgeCallRight("", RIGHT_CODE) ) {
      return "noright";
    }
    logger.debug("进入了 *********** hrmgzjl_save ************ 方法啦！");
    logger.debug("request.getParameter(ffYear)===========" + request.getParameter("ffYear"));
    logger.debug("request.getParameter(ffMonth)===========" + request.getParameter("ffMonth"));
    logger.debug("request.getParameter(orgId)===========" + request.getParameter("orgId"));
    // Both init calls run before the branch, so the export view and the input view each receive
    // the item list, the employee list and the related maps.
    initGzxm();
    initEmployee();
    String ffYear = request.getParameter("ffYear");
    String ffMonth = request.getParameter("ffMonth").length() < 2 ? "0" + request.getParameter("ffMonth") : request.getParameter("ffMonth");
    String orgId = request.getParameter("orgId");
    String type = request.getParameter("type");
    SalaryBD bd = new SalaryBD();
    //如果是执行导出功能
    if("export".equals(type)){
      //取出导出到excel中所需信息
      Map map = bd.getGzjlByOrgIdAndFfYearMonth(orgId, 
          ffYear, ffMonth, CommonUtils.getSessionDomainId(request).toString()+"-exp");
      request.setAttribute("gzjlMap", map);
      
      DbOpt db = new DbOpt();
      try{
      	String hr_s_fffs = db.executeQueryToStr("select fffs from hr_s_fffs_setting");
      	request.setAttribute("hr_s_fffs",hr_s_fffs);
      }catch(Exception e){
      	e.printStackTrace();
      }		 
	  finally
	  { try {db.close(); } catch(Exception e) { e.printStackTrace(); }		 
	  }
      
      return "hrmgzjl_exportdata";
    }
    logger.debug(" *********** hrmgzjl_save ************ ");
    Map map = bd.getGzjlByOrgIdAndFfYearMonth(orgId, 
        ffYear, ffMonth, CommonUtils.getSessionDomainId(request).toString());
    request.setAttribute("gzjlMap", map);
    logger.debug("退出了 *********** hrmgzjl_save ************ 方法啦！");
    return "hrmgzjl_inputdata";
  }
  
  /**
   * 发放工资--发放数据保存
   * 
   * @return
   * @throws Exception
   */
  public String hrmgzjl_inputdata_save() throws Exception {
    //判断操作人是否拥有对本模块的 查询权限
    if ( !this.judgeCallRight("", RIGHT_CODE) ) {
      return "noright";
    }
    // The page posts one row per employee. The orgId, orgName, empId and every item-field
    // parameter are arrays that all share the same row index i.
    logger.debug("进入了hrmgzjl_inputdata_save方法啦！");
    String ffYear = request.getParameter("ffYear");
    String ffMonth = request.getParameter("ffMonth").length() < 2 ? "0" + request.getParameter("ffMonth") : request.getParameter("ffMonth");
    String jsYear = request.getParameter("jsYear");
    String jsMonth = request.getParameter("jsMonth").length() < 2 ? "0" + request.getParameter("jsMonth") : request.getParameter("jsMonth");
    //部门ID数组
    String[] orgIds = request.getParameterValues("orgId");
    //部门名称数组
    String[] orgNames = request.getParameterValues("orgName");
    //员工ID数组
    String[] empIds = request.getParameterValues("empId");
    //当前发放次数
    String ffcs = request.getParameter("ffcs");
    Long domainId = CommonUtils.getSessionDomainId(request);
    SalaryBD bd = new SalaryBD();
    List itemList = bd.getGzxmList(domainId);
    String fieldValue;
    
    try {
      if(empIds!=null&&empIds.length>0){
        List gzjlList = new ArrayList();
        Map gzjlMxMap = new HashMap(0);
        Class clazz;
        Method method;
        for(int i=0; i<empIds.length; i++){
          GzjlPO gzjlPO = new GzjlPO();
          EmployeeVO employeeVO = new EmployeeVO();
          employeeVO.setEmpId(Long.parseLong(empIds[i]));
          gzjlPO.setEmp(employeeVO);
          gzjlPO.setOrgId(new Long(orgIds[i]));
          gzjlPO.setOrgName(orgNames[i]);
          gzjlPO.setFfYear(ffYear);
          gzjlPO.setFfMonth(ffMonth);
          gzjlPO.setJsYear(jsYear);
          gzjlPO.setJsMonth(jsMonth);
          gzjlPO.setFfcs(new Integer(ffcs));
          // New records always start at status "0", which the list view shows as 未发放.
          gzjlPO.setStatus("0");
          gzjlPO.setDomainId(domainId);
          GzjlMxPO gzjlMxPO = new GzjlMxPO();
          if(itemList!=null&&itemList.size()>0){
            // For row i, each configured item reads the i-th value of the parameter named after
            // its itemField. An empty value becomes "0.0", and a non-numeric one makes new
            // BigDecimal throw.
            for(int i1=0; i1<itemList.size(); i1++){
              GzxmPO po = (GzxmPO)itemList.get(i1);
              String itemField = po.getItemField();
              fieldValue 
                  = request.getParameterValues(itemField)[i];
              if(CommonUtils.isEmpty(fieldValue)){
                fieldValue = "0.0";
              } 
              // Builds the setter name by capitalizing the first letter and lowercasing the rest.
              // For example, itemField "abcDef" gives setAbcdef. If no such BigDecimal setter
              // exists, getMethod throws before saveGzjl runs, so none of the rows is saved.
              String methodName 
              = itemField.substring(0, 1).toUpperCase()
                      + itemField.substring(1).toLowerCase();
              
              clazz = gzjlMxPO.getClass();
              Class[] parameterTypes = new Class[1];
              parameterTypes[0] = BigDecimal.class;
              method = clazz.getMethod("set" + methodName, parameterTypes);
              if(method!=null)method.invoke(gzjlMxPO, new BigDecimal(fieldValue));
            }
          }
          gzjlMxPO.setStatus("0");
          gzjlMxPO.setFfcs(new Integer(ffcs));
          gzjlMxPO.setCreateDate(new Date());
          // Details are keyed by the empId string. If an employee is posted twice, the later
          // detail replaces the earlier one in the map, while both GzjlPO objects stay in the
          // list.
          gzjlMxMap.put(empIds[i], gzjlMxPO);
          
          gzjlList.add(gzjlPO);
        }
        // The whole batch is saved in one call, only after every row has been built.
        bd.saveGzjl(gzjlList, itemList, gzjlMxMap, ffcs);
      }
    } catch(Exception e) {
      e.printStackTrace();
      throw e;
    }
    
    logger.debug("退出了hrmgzjl_inputdata_save方法啦！");
    
    printResult("success");
    return null;
  }
  
  /**
   * 修改工资记录
   * 
   * @return
   * @throws Exception
   */
  public String hrmgzjl_modify() throws Exception {
    //判断操作人是否拥有对本模块的 查询权限
    if ( !this.judgeCallRight(MODULE_CODE, RIGHT_CODE) ) {
      return "noright";
    }
    
    String gzjlId = request.getParameter("gzjlId");
    // new Long throws when gzjlId is missing or not numeric. The loaded map is given to the modify
    // page unchanged.
    Map map = new SalaryBD().loadGzjl(new Long(gzjlId));
    request.setAttribute("gzjlMap", map); 

    DbOpt db = new DbOpt();
    try{
    	String hr_s_fffs = db.executeQueryToStr("select fffs from hr_s_fffs_setting");
    	request.setAttribute("hr_s_fffs",hr_s_fffs);
    }catch(Exception e){
    	e.printStackTrace();
    }		 
	finally
	{ try {db.close(); } catch(Exception e) { e.printStackTrace(); }		 
	}
    
    return "hrmgzjl_modify";
  }
  
  /**
   * 查看工资记录
   * 
   * @return
   * @throws Exception
   */
  public String hrmgzjl_show() throws Exception {
    //从我的工资条进入时不判断权限
    if(request.getParameter("frommy")==null && !judgeCallRight(MODULE_CODE, RIGHT_CODE)){
      return "noright";
    }
    String gzjlId = request.getParameter("gzjlId");
    Map map = new SalaryBD().loadGzjl(new Long(gzjlId));
    //从我的工资条进入时只允许查看本人的记录
    if(request.getParameter("frommy")!=null && !isOwnGzjl(map) && !judgeCallRight(MODULE_CODE, RIGHT_CODE)){
      return "noright";
    }
    request.setAttribute("gzjlMap", map);
    return "hrmgzjl_show";
  }
  
  /**
   * 修改工资记录--保存
   * 
   * @return
   * @throws Exception
   */
  public String hrmgzjl_update() throws Exception {
    //判断操作人是否拥有对本模块的 查询权限
    if ( !this.judgeCallRight("", RIGHT_CODE) ) {
      return "noright";
    }
    String id = request.getParameter("id");
    SalaryBD bd = new SalaryBD();
    // The map's "gzjlMx" entry is a list of pairs: index 0 holds a GzjlMxPO and index 1 holds the
    // GzxmBakPO that was captured with it.
    Map map = bd.loadGzjl(new Long(id));
    request.setAttribute("gzjlMap", map);
    
    String gzjlMxId = request.getParameter("gzjlMxId");
    String fieldValue;
    /*
     * 保存mx数据
     */
    GzjlMxPO gzjlMxPO = null;
    List gzjlMxList = (List)map.get("gzjlMx");
    try {
      if(gzjlMxList!=null&&gzjlMxList.size()>0){
        Class clazz;
        Method method;
        for(int i=0; i<gzjlMxList.size(); i++){
          List list = (List)gzjlMxList.get(i);
          GzjlMxPO po = (GzjlMxPO)list.get(0);
          // Ids are compared as strings against the posted gzjlMxId. If no detail matches, nothing
          // is saved, but "success" is still printed.
          if(po.getGzjlMxId().toString().equals(gzjlMxId)){
            gzjlMxPO = po;
            GzxmBakPO gzxmBakPO = (GzxmBakPO)list.get(1);
            // Setters are driven by the item set stored in the backup record rather than the
            // current item list, so later edits to the item definitions do not change which fields
            // are updated here. Every value is read from index 0 of its parameter.
            Set bakMxSet = gzxmBakPO.getBakMx();
            if(bakMxSet!=null&&bakMxSet.size()>0){
              Iterator iterator = bakMxSet.iterator();
              while(iterator.hasNext()){
                GzxmBakMxPO bakMxPO 
                          = (GzxmBakMxPO)iterator.next();
                String itemField = bakMxPO.getItemField();
                fieldValue 
                    = request.getParameterValues(itemField)[0];
                if(CommonUtils.isEmpty(fieldValue)){
                  fieldValue = "0.0";
                }
                String methodName = itemField.substring(0, 1).toUpperCase()
                    + itemField.substring(1).toLowerCase();
                
                clazz = gzjlMxPO.getClass();
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = BigDecimal.class;
                method = clazz.getMethod("set" + methodName, parameterTypes);
                if(method!=null)method.invoke(gzjlMxPO, new BigDecimal(fieldValue));
              }
            }
            // Only the matched detail is persisted. The loop then stops, because ids are compared
            // one by one and the first match is the one wanted.
            bd.modifyGzjl(gzjlMxPO);
            break;
          }
        }
      }
    } catch(Exception e) {
      e.printStackTrace();
      throw e;
    }
    printResult("success");
    return null;
  }
  
  /*
   * 工资数据导出
   */
  public String hrmgzjl_export() throws Exception {
    //判断操作人是否拥有对本模块的 查询权限
    if ( !judgeCallRight("", RIGHT_CODE) ) {
      return "noright";
    }
    
    DbOpt db = new DbOpt();
    try{
    	String hr_s_fffs = db.executeQueryToStr("select fffs from hr_s_fffs_setting");
    	request.setAttribute("hr_s_fffs",hr_s_fffs);
    }catch(Exception e){
    	e.printStackTrace();
    }		 
	finally
	{ try {db.close(); } catch(Exception e) { e.printStackTrace(); }		 
	}
    
    return "hrmgzjl_export";
  }
  
  /*
   * 工资条发送
   */
  public String hrmgzjl_send() throws Exception {
    //判断操作人是否拥有对本模块的 查询权限
    if ( !judgeCallRight("", RIGHT_CODE) ) {
      return "noright";
    }
    
    DbOpt db = new DbOpt();
    try{
    	String hr_s_fffs = db.executeQueryToStr("select fffs from hr_s_fffs_setting");
    	request.setAttribute("hr_s_fffs",hr_s_fffs);
    }catch(Exception e){
    	e.printStackTrace();
    }		 
	finally
	{ try {db.close(); } catch(Exception e) { e.printStackTrace(); }		 
	}
    
    return "hrmgzjl_send";
  }
  
  /**
   * 查看工资条
   * 
   * @return
   * @throws Exception
   */
  public String hrmgzjl_gzt_show() throws Exception {
    String id = request.getParameter("id");
    // The record is loaded before any check because ownership can only be judged from its content.
    // An owner may view it without the module right.
    Map map = new SalaryBD().loadMyGzt(new Long(id));
    if(!isOwnGzjl(map) && !judgeCallRight("", RIGHT_CODE)){
      return "noright";
    }
    request.setAttribute("gzjlMap", map);
    return "hrmgzjl_gzt_show";
  }
  
  /*
   * 判断工资记录是否属于当前登录用户
   */
  private boolean isOwnGzjl(Map map) {
    // Expects the map to hold a GzjlPO under "gzjl". A missing record or employee gives false. The
    // two ids are compared through String.valueOf, so a Long and another numeric type still match
    // when their text is equal.
    GzjlPO po = (GzjlPO)map.get("gzjl");
    return po != null && po.getEmp() != null && String.valueOf(po.getEmp().getEmpId()).equals(String.valueOf(CommonUtils.getSessionUserId(request)));
  }
  
  /**
   * 设置工资条
   * 
   * @return
   * @throws Exception
   */
  public String hrmgzjl_setgzt() throws Exception {
    if(!judgeCallRight("", RIGHT_CODE)){
      return "noright";
    }
    
    String ffYear = request.getParameter("ffYear");
    String ffMonth = request.getParameter("ffMonth").length() < 2 ? "0" + request.getParameter("ffMonth") : request.getParameter("ffMonth");
    String orgId = request.getParameter("orgId");
    logger.debug("ffYear::::" + ffYear);
    logger.debug("ffMonth::::" + ffMonth);
    logger.debug("orgId::::" + orgId);
    // Builds the template editing data for one organization and one padded year-month in the
    // session domain.
    Map map = new SalaryBD().getGzxmWithGzt(orgId, ffYear, ffMonth, 
        CommonUtils.getSessionDomainId(request).toString());
    request.setAttribute("gztMap", map);
    logger.debug("gztMap::::" + map.size());
    
    return "hrmgzjl_setgzt";
  }
  
  /**
   * 设置工资条--保存
   * 
   * @return
   * @throws Exception
   */
  public String hrmgzjl_setgzt_save() throws Exception {
    //判断操作人是否拥有对本模块的 查询权限
    if ( !this.judgeCallRight("", RIGHT_CODE) ) {
      return "noright";
    }
    Long domainId = CommonUtils.getSessionDomainId(request);
    String bakId = request.getParameter("bakId");
    String ffYear = request.getParameter("ffYear");
    String ffMonth = request.getParameter("ffMonth").length() < 2 ? "0" + request.getParameter("ffMonth") : request.getParameter("ffMonth");
    String orgId = request.getParameter("orgId");
    String orgName = request.getParameter("orgName");
    String itemName = request.getParameter("itemName");
    String itemField = request.getParameter("itemField");
    // itemField and itemName are parallel lists split on '|'. For example, "a|b|c" gives three
    // GztMxPO entries with sortNo 0, 1 and 2. If itemName has fewer parts than itemField, indexing
    // throws. When itemField is empty, nothing is saved, but "success" is still printed.
    if(!CommonUtils.isEmpty(itemField)){
      GztPO gztPO = new GztPO();
      gztPO.setOrgId(new Long(orgId));
      gztPO.setOrgName(orgName);
      gztPO.setFfYear(ffYear);
      gztPO.setFfMonth(ffMonth);
      gztPO.setCreateDate(new Date());
      
      Set gztMxSet = new HashSet();
      String[] itemFieldArray = itemField.split("\\|");
      String[] itemNameArray = itemName.split("\\|");
      for(int i=0; i<itemFieldArray.length; i++){
        GztMxPO gztMxPO = new GztMxPO();
        gztMxPO.setGztField(itemFieldArray[i]);
        gztMxPO.setGztFieldName(itemNameArray[i]);
        gztMxPO.setSortNo(new Integer(i));
        // The entries go into a HashSet, which keeps no order, so sortNo is the only record of the
        // column order.
        gztMxSet.add(gztMxPO);
      }
      gztPO.setGztMx(gztMxSet);
      SalaryBD bd = new SalaryBD();
      Map map = bd.saveGzt(bakId, gztPO);
      Long gztId = (Long)map.get("gztId");
      List gzjlMxList = (List)map.get("gzjlMxList");
      if(gzjlMxList!=null&&gzjlMxList.size()>0){
        GzjlPO gzjlPO = null;
        EmployeeVO employeeVO = null;
        InnerMailBD mailBD = new InnerMailBD();
        //邮件内容
        String content;
        // One inner mail is sent per returned detail, from sender "系统" with id 0, addressed as
        // "$empId$". The mailed link opens hrmgzjl_gzt_show with the record id, and that page
        // admits the owner without the module right. An employee with several details receives
        // several mails.
        for(int i=0; i<gzjlMxList.size(); i++){
          gzjlPO = ((GzjlMxPO)gzjlMxList.get(i)).getGzjl();
          employeeVO = gzjlPO.getEmp();
          content = "\n请点击";
          String linkUrl = DEFAULT_PATH + "/hrmgzjl!hrmgzjl_gzt_show.action?action=loadMyGzt&id=" + gzjlPO.getGzjlId();
          content += "<a href='javascript:void(0);' onclick=\"javascript:openWin({url:'" + linkUrl + "',width:500,height:280,winName:'mygzt_show'});\" " +
          		">我的工资</a>查看" +
          		"工资条。\n";
          mailBD.sendInnerMail(ffYear+"年"+ffMonth+"月工资已发放。", 
              content, "系统", new Long(0), "$"+employeeVO.getEmpId()+"$", 
              employeeVO.getEmpName(), domainId.toString());
        }
      }
    }
    
    printResult("success");
    return null;
  }
  
  /**
   * 工资统计查询
   * 
   * @return
   * @throws Exception
   */
  public String hrmgzjl_tz_query() throws Exception {
    //判断操作人是否拥有对本模块的 查询权限
    if ( !this.judgeCallRight("", RIGHT_CODE) ) {
      return "noright";
    }
    Long domainId = CommonUtils.getSessionDomainId(request);
    
    // The default range is the previous month. Calendar.add rolls January back to December of the
    // prior year. The yyyyMM text then splits into a four-digit year and a two-digit month.
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.MONTH, -1);
    Date date = calendar.getTime();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");
    String lastMonth = simpleDateFormat.format(date);
    String tmpYear 
        = lastMonth.substring(0, 4);
    String tmpMonth 
        = lastMonth.substring(4, 6);
    
    String ffYear_s = request.getParameter("ffYear_s");
    String ffMonth_s = request.getParameter("ffMonth_s");
    String ffYear_e = request.getParameter("ffYear_e");
    String ffMonth_e = request.getParameter("ffMonth_e");
    // Only the start year is tested. When it is empty, all four bounds are replaced, even if some
    // of them were supplied.
    if(CommonUtils.isEmpty(ffYear_s)) {
      ffYear_s = tmpYear;
      ffMonth_s = tmpMonth;
      ffYear_e = tmpYear;
      ffMonth_e = tmpMonth;
    }
    request.setAttribute("ffYear_s", ffYear_s);
    request.setAttribute("ffMonth_s", ffMonth_s);
    request.setAttribute("ffYear_e", ffYear_e);
    request.setAttribute("ffMonth_e", ffMonth_e);
    // Padding happens after the attributes are set, so the page gets the values as entered, while
    // the query uses two-digit months.
    if(ffMonth_s.length() < 2) ffMonth_s = "0" + ffMonth_s;
    if(ffMonth_e.length() < 2) ffMonth_e = "0" + ffMonth_e;

    String orgId_tmp = request.getParameter("orgId");
    String[] orgIds = null;
    //单个组织ID或以*分隔的多个组织ID
    if(!CommonUtils.isEmpty(orgId_tmp)){
    	if(orgId_tmp.indexOf("*")==-1){
    		orgIds = new String[1];
    		orgIds[0] = orgId_tmp;
    	}else if(orgId_tmp.startsWith("*")&&orgId_tmp.endsWith("*")){
    		String[] orgIdArray = orgId_tmp.substring(1, orgId_tmp.length()-1).split("\\*\\*");
    		if(orgIdArray!=null&&orgIdArray.length>0){
    			orgIds = new String[orgIdArray.length];
    			for(int i=0; i<orgIdArray.length; i++){
    				orgIds[i] = orgIdArray[i];
    			}
    		}
    	}
    }
    SalaryBD bean = new SalaryBD();
    LinkedHashMap tzItems = bean.getGztzItems(orgIds, 
            ffYear_s, ffMonth_s, ffYear_e, ffMonth_e, String.valueOf(domainId));
    request.setAttribute("gztzItems", tzItems);
    
    return "hrmgzjl_tz_query";
  }
  
  /**
   * 工资统计
   * 
   * @return
   * @throws Exception
   */
  public String hrmgzjl_tz_show() throws Exception {
    //判断操作人是否拥有对本模块的 查询权限
    if ( !this.judgeCallRight("", RIGHT_CODE) ) {
      return "noright";
    }
    Long domainId = CommonUtils.getSessionDomainId(request);
    String ffYear_s = request.getParameter("ffYear_s");
    String ffMonth_s = request.getParameter("ffMonth_s");
    String ffYear_e = request.getParameter("ffYear_e");
    String ffMonth_e = request.getParameter("ffMonth_e");
    if(ffMonth_s.length() < 2) ffMonth_s = "0" + ffMonth_s;
    if(ffMonth_e.length() < 2) ffMonth_e = "0" + ffMonth_e;
    String itemName = request.getParameter("itemName");
    String itemField = request.getParameter("itemField");
    //取出组织ID
    String orgId_tmp = request.getParameter("orgId");
    String[] orgIds = null;
    //单个组织ID或以*分隔的多个组织ID
    if(!CommonUtils.isEmpty(orgId_tmp)){
    	if(orgId_tmp.indexOf("*")==-1){
    		orgIds = new String[1];
    		orgIds[0] = orgId_tmp;
    	}else if(orgId_tmp.startsWith("*")&&orgId_tmp.endsWith("*")){
    		String[] orgIdArray = orgId_tmp.substring(1, orgId_tmp.length()-1).split("\\*\\*");
    		if(orgIdArray!=null&&orgIdArray.length>0){
    			orgIds = new String[orgIdArray.length];
    			for(int i=0; i<orgIdArray.length; i++){
    				orgIds[i] = orgIdArray[i];
    			}
    		}
    	}
    }
    
    // Both parameters are required. A null itemName or itemField makes split throw before any
    // query runs.
    String[] itemNameARR = itemName.split("\\|");
    String[] itemFieldARR = itemField.split("\\|");
    
    SalaryBD bean = new SalaryBD();
    
    // One fixed file path serves every user and session. Each new statistics request overwrites
    // the key and the map stored by the previous one.
    String path = request.getRealPath("\\modules\\hrm\\tmp\\data3.tmp");
    if("export".equals(request.getParameter("type"))){
      //判断请求的随机数与缓存文件中的是否一致
      long req_key = 0;
      // The page must send back the l_req value it received. A missing or non-numeric value makes
      // parseLong throw.
      long ses_key = Long.parseLong(request.getParameter("l_req"));
      File file = new File(path);
      if(file.exists()){
        try{
          synchronized (TMP_FILE_LOCK) {
            ObjectInputStream objectInputStream = new ObjectInputStream(
                new FileInputStream(path));
            req_key = objectInputStream.readLong();
            // The stream holds a long followed by the map, in the order written below. The map is
            // read only when the key matches.
            if(ses_key==req_key){
              Map map = (Map)objectInputStream.readObject();
              request.setAttribute("gztzMap", map);
            }
            objectInputStream.close();
          }
        }catch(Exception e){
          e.printStackTrace();
        }
      }
      //如果已读取，则返回导出页
      if(ses_key==req_key) return "hrmgzjl_tz_export";
    }
    
    Map map = bean.getGztzMap(orgIds, ffYear_s, ffMonth_s, ffYear_e, ffMonth_e, 
          itemFieldARR, itemNameARR, domainId.toString());
    request.setAttribute("gztzMap", map);
    
    //随机数，用来单次请求
    long l_req = new SecureRandom().nextLong();
    try{
      synchronized (TMP_FILE_LOCK) {
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(path));
        objectOutputStream.writeLong(l_req);
        objectOutputStream.writeObject(map);
        objectOutputStream.close();
      }
    }catch(Exception e){
      e.printStackTrace();
    }

    // Exposed to the page so that its export request can return the key as the l_req parameter.
    request.setAttribute("l_req", String.valueOf(l_req));
    
    //如果是执行导出功能
    if("export".equals(request.getParameter("type"))){
      return "hrmgzjl_tz_export";
    }
    
    return "hrmgzjl_tz_show";
  }
}
