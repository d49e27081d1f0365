/*
 * Web action for a contract module. The list methods return one JSON page of contracts for class
 * '1' (paid contracts), class '2' (received contracts) or class '3' (other contracts). The print
 * methods stream the same rows as an Excel sheet, and the find, update and delete methods load,
 * rebuild or remove a single contract with its child rows. Most queries follow one pattern: an HQL
 * select over ContractPO, named parameters gathered in varMap, and a rights clause from
 * ManagerBD.getRightFinalWhere. A Page from PageFactory returns the rows, and
 * CollectionUtil.getExtendArray widens them so computed columns land at fixed indexes. The
 * workflow methods fill the inherited p_wf_* fields, with contracts and contract changes under two
 * separate module ids. Methods that answer through printResult or dataToExcel return null, so no
 * view is forwarded.
 */
package com.cytenia.ezoffice.contract.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezlucene.common.util.LuceneUtil;
import com.cytenia.ezlucene.webClient.LuceneClient;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.contract.bd.ContractBD;
import com.cytenia.ezoffice.contract.po.ContractConventionPO;
import com.cytenia.ezoffice.contract.po.ContractPO;
import com.cytenia.ezoffice.contract.po.ContractTypePO;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.ezoffice.contract.po.ContractGivedPO;
import com.cytenia.ezoffice.contract.po.ContractPerformPO;
import java.util.HashSet;
import java.util.Set;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.ezoffice.contract.po.ContractReceivedPO;
import java.util.Date;
import java.text.SimpleDateFormat;
import com.cytenia.component.config.PropertiesUtil;
import java.util.Calendar;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.contract.po.ContractChangePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import java.sql.SQLException;

/**
 * Extends the workflow base action, whose request, response, printResult, judgeCallRight,
 * setStartInfo, setUpdateInfo and p_wf_* members the methods below use without declaring them.
 * Action properties such as contractId, contractPO, contractTypePO and the search fields are read
 * as if already set before a method runs, so a caller must supply them through their setters or
 * the request.
 */
public class ContractAction extends BPMOpenFlowBaseAction {

  /**
   * Workflow module id for contract approval. newWf lists the processes a user may start under it,
   * and delAppConList ends a deleted contract's flow under it. Keep it in step with whatever the
   * process platform has registered for contracts.
   */
  private static int WORK_FLOW_MODULEID = 92;

  /**
   * Companion workflow module id for contract-change approval. changeWf lists change processes
   * with it, and delAppConList passes it when a change record is deleted. It must differ from the
   * contract id above, or the two kinds of flow would mix.
   */
  private static int WORK_FLOW_MODULEID1 = 93;
  private static Logger logger = Logger
      .getLogger(ContractAction.class.getName());

  /**
   * 合同表的主VO对象，合同表的默认属性对象。
   */
  private ContractPO contractPO;

  private ContractConventionPO contractConventionPO;

  /**
   * 查看合同PO对象主键。
   */
  private String contractId;

  /**
   * 查询条件 合同编号。
   */
  private String searchContractcode;

  /**
   * 查询条件 合同名称。
   */
  private String searchContractName;

  /**
   * 查询条件 合同类型名称。
   */
  private String searchContractTypeName;

  /**
   * 查询条件 合同类型。
   */
  private String searchContractType;

  /**
   * 查询条件 甲方。
   */
  private String searchContractPersonA;

  /**
   * 查询条件 乙方。
   */
  private String searchContractPersonB;

  /**
   * 合同类型表的VO对象
   */
  private ContractTypePO contractTypePO;

  /**
   * 合同类型id。
   */
  private String contractTypeId;

  /**
   * 合同类型。
   */
  private String contractClass;

  /**
   * 合同审批状态。
   */
  private String appStatus;

  /**
   * 提醒开始日期
   */
  private String beginRemindTime;

  /**
   * 提醒结束日期
   */
  private String endRemindTime;

  private String isDate;

  /**
   * Contract class filter for the report page. getReportFormList passes it to
   * ContractBD.getReportForm and also echoes it back as a request attribute, so the report view
   * can show which class was chosen.
   */
  private String searchContractClass;

  /**
   * Project name text. getProjectList applies it as a like filter wrapped in %, and
   * getReportFormList passes it to the report query unchanged.
   */
  private String searchProjectName;

  /**
   * Project id, used only as an argument to ContractBD.getReportForm in getReportFormList.
   */
  private String searchProjectId;

  /**
   * Project code text. getProjectList matches it anywhere in po.code through a %-wrapped like
   * parameter.
   */
  private String projectCode;

  /**
   * Exact project status value. getProjectList compares it with equality on po.status, not with a
   * like.
   */
  private String projectStatus;

  /**
   * Project type id. getProjectList compares it with po.projectType.id through the left-joined
   * project type.
   */
  private String projectTypeId;

  /**
   * Manager name text, spelled as the form posts it. getProjectList matches it anywhere in
   * po.managerName.
   */
  private String porjectManagerName;

  /**
   * getContractInLucene reads a request parameter into a local variable with this same name, so
   * the value that drives that search comes from the request, not from this property.
   */
  private String retrievalKey;

  /**
   * 功能模块ContractAction
   */
  public static final String MODULE_CODE = "ContractAction";

  public String getRetrievalKey() {
    return retrievalKey;
  }

  public void setRetrievalKey(String retrievalKey) {
    this.retrievalKey = retrievalKey;
  }

  public String getContractClass() {
    return contractClass;
  }

  public void setContractClass(String contractClass) {
    this.contractClass = contractClass;
  }

  public String getProjectCode() {
    return projectCode;
  }

  public void setProjectCode(String projectCode) {
    this.projectCode = projectCode;
  }

  public String getProjectStatus() {
    return projectStatus;
  }

  public void setProjectStatus(String projectStatus) {
    this.projectStatus = projectStatus;
  }

  public String getProjectTypeId() {
    return projectTypeId;
  }

  public void setProjectTypeId(String projectTypeId) {
    this.projectTypeId = projectTypeId;
  }

  public String getPorjectManagerName() {
    return porjectManagerName;
  }

  public void setPorjectManagerName(String porjectManagerName) {
    this.porjectManagerName = porjectManagerName;
  }

  public String getSearchContractClass() {
    return searchContractClass;
  }

  public void setSearchContractClass(String searchContractClass) {
    this.searchContractClass = searchContractClass;
  }

  public String getSearchProjectName() {
    return searchProjectName;
  }

  public void setSearchProjectName(String searchProjectName) {
    this.searchProjectName = searchProjectName;
  }

  public String getSearchProjectId() {
    return searchProjectId;
  }

  public void setSearchProjectId(String searchProjectId) {
    this.searchProjectId = searchProjectId;
  }

  public String getAppStatus() {
    return appStatus;
  }

  public void setAppStatus(String appStatus) {
    this.appStatus = appStatus;
  }

  public ContractPO getContractPO() {
    return contractPO;
  }

  public void setContractPO(ContractPO contractPO) {
    this.contractPO = contractPO;
  }

  public String getSearchContractcode() {
    return searchContractcode;
  }

  public void setSearchContractcode(String searchContractcode) {
    this.searchContractcode = searchContractcode;
  }

  public String getSearchContractName() {
    return searchContractName;
  }

  public void setSearchContractName(String searchContractName) {
    this.searchContractName = searchContractName;
  }

  public String getSearchContractTypeName() {
    return searchContractTypeName;
  }

  public void setSearchContractTypeName(String searchContractTypeName) {
    this.searchContractTypeName = searchContractTypeName;
  }

  public String getSearchContractType() {
    return searchContractType;
  }

  public void setSearchContractType(String searchContractType) {
    this.searchContractType = searchContractType;
  }

  public String getSearchContractPersonA() {
    return searchContractPersonA;
  }

  public void setSearchContractPersonA(String searchContractPersonA) {
    this.searchContractPersonA = searchContractPersonA;
  }

  public String getSearchContractPersonB() {
    return searchContractPersonB;
  }

  public void setSearchContractPersonB(String searchContractPersonB) {
    this.searchContractPersonB = searchContractPersonB;
  }

  public ContractTypePO getContractTypePO() {
    return contractTypePO;
  }

  public void setContractTypePO(ContractTypePO contractTypePO) {
    this.contractTypePO = contractTypePO;
  }

  public String getContractTypeId() {
    return contractTypeId;
  }

  public void setContractTypeId(String contractTypeId) {
    this.contractTypeId = contractTypeId;
  }

  public String getContractId() {
    return contractId;
  }

  public void setContractId(String contractId) {
    this.contractId = contractId;
  }

  public String getBeginRemindTime() {
    return beginRemindTime;
  }

  public void setBeginRemindTime(String beginRemindTime) {
    this.beginRemindTime = beginRemindTime;
  }

  public String getEndRemindTime() {
    return endRemindTime;
  }

  public void setEndRemindTime(String endRemindTime) {
    this.endRemindTime = endRemindTime;
  }

  public String getIsDate() {
    return isDate;
  }

  public void setIsDate(String isDate) {
    this.isDate = isDate;
  }

  public ContractConventionPO getContractConventionPO() {
    return contractConventionPO;
  }

  public void setContractConventionPO(
      ContractConventionPO contractConventionPO) {
    this.contractConventionPO = contractConventionPO;
  }

  /**
   * Returns the search view name only. It loads no data and, unlike the three list views below,
   * performs no module-right check.
   */
  public String contractInLucene() {
    return "contractInLucene";
  }

  /**
   * Returns "nomoduleright" when the contract module is switched off, otherwise the view name. The
   * grid rows for this view are produced by getGivedConList, not here.
   */
  public String givedConList() {
    // 获取权限
    if (!WhirCoreModuleManager.getModuleRight("officemanager_contractmanager"))
      return "nomoduleright";
    
    return "GivedConList";
  }

  public String receivedConList() {
    // 获取权限
    if (!WhirCoreModuleManager.getModuleRight("officemanager_contractmanager"))
      return "nomoduleright";
    return "ReceivedConList";
  }

  public String otherConList() {
    // 获取权限
    if (!WhirCoreModuleManager.getModuleRight("officemanager_contractmanager"))
      return "nomoduleright";

    return "OtherConList";
  }

  /**
   * 获取全文检索的分页LIST
   * 
   * @return
   * @throws Exception
   */
  public String getContractInLucene() throws Exception {
    // Both values come straight from the request; contractType selects which contract class the
    // full-text search covers.
    String retrievalKey = request.getParameter("retrievalKey");
    String contractType = request.getParameter("contractType");
    // With search text, the full-text index supplies matching ids and getContractList writes the
    // whole response. GivedCon, ReceivedCon and OtherCon map to classes '1', '2' and '3'. Any
    // other contractType skips all three branches, so nothing is printed and the client receives
    // an empty body.
    if (!CommonUtils.isEmpty(retrievalKey)) {
      LuceneClient luceneClient = new LuceneClient();
      // Only the indexed contract name field is searched; a match in code, parties or content is
      // not found.
      String keys = "CONTRACT_NAME";
      // The returned string is handed to getContractList, which splits it on commas and keeps only
      // the entries made entirely of digits.
      String lids = luceneClient.getIdByLucenceRestult(keys, "contract",
          retrievalKey);
      if ("GivedCon".equals(contractType)) {
        // 发包合同
        getContractList("1", lids, retrievalKey);

      } else if ("ReceivedCon".equals(contractType)) {
        // 承包合同
        getContractList("2", lids, retrievalKey);

      } else if ("OtherCon".equals(contractType)) {
        // 其他合同
        getContractList("3", lids, retrievalKey);

      }
    } else {
      // Without search text the method still runs a paged query, but its where clause is the
      // always-false "1<>1". The client therefore gets the normal pager wrapper with zero records
      // and an empty data array instead of an error.
      int pageSize = CommonUtils.getUserPageSize(request);
      int currentPage = 0;
      if (request.getParameter("startPage") != null) {
        // startPage is parsed as given; text that is not an integer throws NumberFormatException
        // out of the action.
        currentPage = Integer.parseInt(request.getParameter("startPage"));
      }
      StringBuffer viewSQL = new StringBuffer(); // 定制查询字段
      StringBuffer whereSQL = new StringBuffer(); // 定制查询条件
      StringBuffer fromSQL = new StringBuffer(); // 定制查询VO
      StringBuffer orderSQL = new StringBuffer(); // 定制排序

      viewSQL
          .append("PO.contractId,PO.contractName,PO.contractClass");

      whereSQL.append("where 1<>1 ");
      

      fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");

      orderSQL.append(" order by PO.contractCode desc");

      // The query has no named parameters, but the Page is still handed an empty map, as in the
      // other list methods.
      Map varMap = new HashMap();

      Page page = PageFactory.getHibernatePage(viewSQL.toString(),
          fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
      page.setPageSize(pageSize);
      page.setCurrentPage(currentPage);
      page.setVarMap(varMap);
      List<Object[]> list = page.getResultList();
      int pageCount = page.getPageCount();
      int recordCount = page.getRecordCount();
      JacksonUtil util = new JacksonUtil();
      String[] fields = { "contractId", "contractName", "contractClass" };
      String json = util.writeArrayJSON(fields, list);
      // The response is assembled by hand as {pager:{pageCount:..,recordCount:..},data:[..]} with
      // unquoted keys. The other grid methods in this class write the same wrapper, so a client
      // parser expects exactly this shape.
      json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
          + "},data:" + json + "}";
      logger.debug("json--获取全文检索列表页面--->" + json);
      printResult("success", json);
    }
    // Returning null after printResult means no view is rendered; the printed JSON is the whole
    // response.
    return null;
  }

  /**
   * 获取全文检索全部数据
   * 
   * @param contractType
   * @param ids
   * @param retrievalKey
   */
  public void getContractList(String contractType, String ids,
      String retrievalKey) {
    // Unlike the list methods below, each session lookup here has a fallback: domain 0, and empty
    // strings for user, org and org path. A missing attribute therefore changes the rights clause
    // instead of throwing.
    HttpSession session = request.getSession(true);
    Long domainId = (session.getAttribute("domainId") == null ? new Long("0")
        : new Long(session.getAttribute("domainId").toString()));
    String curUserId = session.getAttribute("userId") == null ? "" : String
        .valueOf(session.getAttribute("userId"));
    String orgId = session.getAttribute("orgId") == null ? "" : String
        .valueOf(session.getAttribute("orgId"));
    String orgIdString = session.getAttribute("orgIdString") == null ? ""
        : String.valueOf(session.getAttribute("orgIdString"));
    // Two scope clauses are requested, one for the view right and one for the maintain right. Both
    // are combined with own records (createEmp equals the user) into a single OR, so a row
    // qualifies when any of the three holds.
    String scopeWhereView = new ManagerBD().getRightFinalWhere(curUserId,
        orgId, orgIdString, "合同管理", "查看", "PO.createOrg", "PO.createEmp");
    String scopeWhereMaintenance = new ManagerBD().getRightFinalWhere(
        curUserId, orgId, orgIdString, "合同管理", "维护", "PO.createOrg",
        "PO.createEmp");
    StringBuffer sqlWhere = new StringBuffer();
    sqlWhere.append("and ((PO.createEmp=" + curUserId + ") or ("
        + scopeWhereView + ") or (" + scopeWhereMaintenance + ")) ");
    // The id group opens with the always-false "1<>1" so that each accepted id can be appended as
    // " or PO.contractId=N". With no usable ids the group stays false and no rows come back.
    // Example: ids "12, 7,x" give "and (1<>1  or PO.contractId=12 or PO.contractId=7) ".
    sqlWhere.append("and (1<>1 ");
    // The literal text "null" is treated the same as a missing id list.
    if (ids != null && !"null".equals(ids) && !"".equals(ids)) {
      String[] idss = ids.split(",");
      for (int i = 0; i < idss.length; i++) {
        String id = idss[i].trim();
        // Each entry is trimmed, and it must then be digits only. Anything else, including a
        // negative sign, is dropped rather than concatenated into the clause.
        if (id.matches("\\d+")) {
          sqlWhere.append(" or PO.contractId=" + id);
        }
      }
    }
    sqlWhere.append(") ");
    int pageSize = CommonUtils.getUserPageSize(request);
    int currentPage = 0;
    if (request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(request.getParameter("startPage"));
    }
    StringBuffer viewSQL = new StringBuffer(); // 定制查询字段
    StringBuffer whereSQL = new StringBuffer(); // 定制查询条件
    StringBuffer fromSQL = new StringBuffer(); // 定制查询VO
    StringBuffer orderSQL = new StringBuffer(); // 定制排序

    viewSQL
        .append("PO.contractId,PO.contractName,PO.contractClass");
    // contractType is '1', '2' or '3' as chosen in getContractInLucene. Only approved rows
    // (appstatus '1') in the session domain are eligible, on top of the rights group and the id
    // group.
    whereSQL.append("where PO.domainId= " + domainId
        + " and PO.appstatus='1' " + "and PO.contractClass = '" + contractType
        + "' " + sqlWhere);

    fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");

    orderSQL.append(" order by PO.contractCode desc");

    Map varMap = new HashMap();

    Page page = PageFactory.getHibernatePage(viewSQL.toString(),
        fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);
    List<Object[]> list = page.getResultList();
    // 合同名称高亮显示
    CollectionUtil collectionUtil = new CollectionUtil();
    List newList = new ArrayList();
    // The three selected columns get one extra slot, so index 3 receives the highlighted name and
    // the original name stays at index 1.
    int addLength = 1;
    for (Object[] item : list) {
      Object[] obj = collectionUtil.getExtendArray(item, addLength);
      // Index 1 is contractName; a null name becomes an empty string so that replace below never
      // runs on null.
      String contractNameColor = obj[1] == null ? "" : String.valueOf(obj[1]);
      LuceneUtil luceneUtil = new LuceneUtil();
      List luceneKeyList = new ArrayList();
      // The search text is split into keywords by LuceneUtil.getkeywords for every row. Empty
      // text, or the text "null", leaves the keyword list empty and the name unhighlighted.
      if (retrievalKey != null && !retrievalKey.equals("") && !retrievalKey.equals("null")) {
        luceneKeyList = luceneUtil.getkeywords(retrievalKey);
      }
      if (luceneKeyList != null && luceneKeyList.size() > 0) {
        for (int ii = 0; ii < luceneKeyList.size(); ii++) {
          // Null, single-space and dot keywords are skipped. Each other keyword is wrapped in a
          // label styled with color #FF0000 wherever it occurs in the name. Example: name "Office
          // lease" with keyword "lease" becomes "Office " followed by lease inside that label.
          if (!" ".equals(luceneKeyList.get(ii)) && !".".equals(luceneKeyList.get(ii)) && luceneKeyList.get(ii) != null) {
            // String.replace swaps every occurrence and matches case exactly, so text that differs
            // from the keyword only in letter case stays plain.
            contractNameColor = contractNameColor.replace(luceneKeyList
                .get(ii)
                + "", "<label  Style=\"color:#FF0000;\">" + luceneKeyList.get(ii) + "</label>");
          }
        }
      }
      obj[3] = contractNameColor;
      newList.add(obj);
    }
    
    list = newList;
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();
    JacksonUtil util = new JacksonUtil();
    // The four field names line up with the array slots in order. Adding a column to viewSQL means
    // widening addLength and this list together, or the JSON keys shift.
    String[] fields = { "contractId", "contractName", "contractClass", "contractNameColor" };
    String json = util.writeArrayJSON(fields, list, "contractId",
        "ContractAction");
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
        + "},data:" + json + "}";
    printResult("success", json);
  }

  /**
   * 获取发包合同列表Grid
   * 
   * @return
   * @throws Exception
   */
  public String getGivedConList() throws Exception {
    // Produces one JSON page of approved class '1' contracts visible to the user. Type name,
    // project name, paid sum, adjusted total, unpaid amount and an edit flag are appended after
    // the eight selected columns.
    HttpSession session = request.getSession(true);
    // A missing domainId falls back to 0, and the value is concatenated straight into the where
    // clause below.
    Long domainId = (session.getAttribute("domainId") == null ? new Long("0")
        : new Long(session.getAttribute("domainId").toString()));
    ContractBD cbd = new ContractBD();
    // 项目
    ProjectManagerBD pbd = new ProjectManagerBD();
    int pageSize = CommonUtils.getUserPageSize(request);
    int currentPage = 0;
    if (request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(request.getParameter("startPage"));
    }
    StringBuffer viewSQL = new StringBuffer(); // 定制查询字段
    StringBuffer whereSQL = new StringBuffer(); // 定制查询条件
    StringBuffer fromSQL = new StringBuffer(); // 定制查询VO
    StringBuffer orderSQL = new StringBuffer(); // 定制排序

    // Column order is relied on later: the loop reads contractId at 0, projectId at 2,
    // contractTypeId at 4 and contractCountMoney at 7.
    viewSQL
        .append("PO.contractId,PO.contractCode,PO.projectId,PO.contractName,PO.contractTypeId,PO.contractPersonA,PO.contractPersonB,PO.contractCountMoney");

    fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");
    whereSQL.append("where PO.domainId= " + domainId
        + " and PO.appstatus='1' and PO.contractClass = '1' ");

    // Each search value becomes a named parameter. The like filters are wrapped in % so they match
    // anywhere in the field, for example code "A12" matches "HT-A12-03".
    Map varMap = new HashMap();

    // 合同编号
    String searchContractcode = request.getParameter("searchContractcode");
    // These locals shadow the action's search properties of the same names, so this method filters
    // only on request parameters.
    if (searchContractcode != null && !searchContractcode.equals("")) {
      whereSQL.append("and PO.contractCode like :searchContractcode ");
      varMap.put("searchContractcode", "%" + searchContractcode + "%");
    }

    // 合同名称
    String searchContractName = request.getParameter("searchContractName");
    if (searchContractName != null && !searchContractName.equals("")) {
      whereSQL.append("and PO.contractName like :searchContractName ");
      varMap.put("searchContractName", "%" + searchContractName + "%");
    }

    // 合同类型

    String searchContractType = request.getParameter("searchContractType");

    // The contract type is compared with equality on the id, not with a like.
    if (searchContractType != null && !searchContractType.equals("")) {
      whereSQL.append("and PO.contractTypeId = :searchContractType ");
      varMap.put("searchContractType", searchContractType + "");
    }

    // 甲方
    String searchContractPersonA = request.getParameter("searchContractPersonA");
    if (searchContractPersonA != null && !searchContractPersonA.equals("")) {
      whereSQL.append("and PO.contractPersonA like :searchContractPersonA ");
      varMap.put("searchContractPersonA", "%" + searchContractPersonA + "%");
    }

    // 乙方
    String searchContractPersonB = request.getParameter("searchContractPersonB");
    if (searchContractPersonB != null && !searchContractPersonB.equals("")) {
      whereSQL.append("and PO.contractPersonB like :searchContractPersonB ");
      varMap.put("searchContractPersonB", "%" + searchContractPersonB + "%");
    }

    // userId, orgId and orgIdString are read with toString and no null check, so the session must
    // hold all three or a NullPointerException ends the request.
    String scopeWhereView = new ManagerBD().getRightFinalWhere(
        session.getAttribute("userId").toString(),
        session.getAttribute("orgId").toString(),
        session.getAttribute("orgIdString").toString(), "合同管理", "查看",
        "PO.createOrg", "PO.createEmp");

    String scopeWhereMaintenance = new ManagerBD().getRightFinalWhere(
        session.getAttribute("userId").toString(),
        session.getAttribute("orgId").toString(),
        session.getAttribute("orgIdString").toString(), "合同管理", "维护",
        "PO.createOrg", "PO.createEmp");

    // 有维护权限的合同ID，用于判断每行是否有权限
    String rightWhere = "((PO.createEmp="
        + session.getAttribute("userId").toString() + ") or ("
        + scopeWhereMaintenance + "))";
    String maintenanceContractIds;

    // maintenanceContract returns the ids of contracts that satisfy rightWhere. The last two
    // arguments repeat this list's appstatus '1' and class '1'. The result is used only for the
    // per-row edit flag, not for filtering.
    maintenanceContractIds = cbd.maintenanceContract(rightWhere, domainId + "",
        "1", "1");

    // A row is listed when the user created it or when either the view scope or the maintain scope
    // covers it. Rows reachable only through the maintain scope therefore appear with their edit
    // flag set to true.
    whereSQL.append("and ((PO.createEmp="
        + session.getAttribute("userId").toString() + ") or ("
        + scopeWhereView + ") or (" + scopeWhereMaintenance + "))");

    orderSQL.append(" order by PO.contractCode desc");

    Page page = PageFactory.getHibernatePage(viewSQL.toString(),
        fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);
    List<Object[]> list = page.getResultList();

    // 合同类型转换为名称
    CollectionUtil collectionUtil = new CollectionUtil();
    List newList = new ArrayList();
    // 扩充数组的长度
    int addLength = 6;
    // Each eight-column row is widened by six slots and filled as follows: 8 type name, 9 project
    // name, 10 paid sum, 11 adjusted total, 12 unpaid amount, 13 edit flag. This matches the
    // fields array below.
    for (Object[] item : list) {
      Object[] obj = collectionUtil.getExtendArray(item, addLength);
      // 合同类型
      String contractTypeName = "";
      // Type, project, paid sum and change sum are each loaded per row, so a page of N rows costs
      // up to 4N extra lookups on top of the page query.
      if (!CommonUtils.isEmpty(obj[4])) {
        ContractTypePO conTypepo = cbd.loadContractType(new Long(String
            .valueOf(obj[4])));
        contractTypeName = conTypepo.getContractTypeName();
      }
      if (CommonUtils.isEmpty(contractTypeName)) {
        contractTypeName = "";
      }
      obj[8] = contractTypeName;

      // 项目名称
      String projectName = "";
      if (!CommonUtils.isEmpty(obj[2])) {
        // A project id that no longer loads a project leaves the name blank instead of failing the
        // row.
        ProjectPO ppo = pbd.loadProject(new Long(String.valueOf(obj[2])));

        if (ppo != null) {
          projectName = ppo.getName();
        }
      }
      if (CommonUtils.isEmpty(projectName))
        projectName = "";
      obj[9] = projectName;
      // 合同金额
      String contractCountMoney = obj[7] + "";
      // The +"" turns the amount into text. Only a value that CommonUtils.isEmpty treats as empty
      // falls back to "0"; anything else must parse as a BigDecimal.
      if (CommonUtils.isEmpty(contractCountMoney)) {
        contractCountMoney = "0";
      } else {
        // The normalised amount feeds the sums below but is not written back, so slot 7 keeps the
        // raw value from the query.
        contractCountMoney = new BigDecimal(contractCountMoney).toString();
      }
      // 已付款额
      String sumGivedMoney = cbd.sumGivedMoney(new Long(String.valueOf(obj[0])))
          + "";
      // The paid sum is reformatted with exactly one decimal, for example 300 becomes 300.0 and
      // 1234.56 becomes 1234.6. This rounded text is the value the unpaid calculation then
      // subtracts.
      if (CommonUtils.isEmpty(sumGivedMoney)) {
        sumGivedMoney = "0";
      } else {
        DecimalFormat df = new DecimalFormat("0.0");
        sumGivedMoney = df.format(Double.valueOf(sumGivedMoney));
      }
      obj[10] = sumGivedMoney;
      // 变更金额
      String sumTalkMoneyAdd = cbd.sumTalkMoneyAdd(new Long(String
          .valueOf(obj[0]))) + "";
      // 变更后金额
      String lastTalkmoneyadd = "0";
      // Adjusted total equals the contract amount plus the sum of change amounts. Example: 1000
      // and 200 give 1200.0 through double addition, and the format below keeps 1200.0.
      if (!CommonUtils.isEmpty(contractCountMoney)
          && !CommonUtils.isEmpty(sumTalkMoneyAdd)) {
        lastTalkmoneyadd = (Double.parseDouble(contractCountMoney) + Double
            .parseDouble(sumTalkMoneyAdd))
            + "";
        lastTalkmoneyadd = new BigDecimal(lastTalkmoneyadd).toString();

      }
      if (CommonUtils.isEmpty(lastTalkmoneyadd)) {
        lastTalkmoneyadd = "0";
      } else {
        DecimalFormat df = new DecimalFormat("0.0");
        lastTalkmoneyadd = df.format(Double.valueOf(lastTalkmoneyadd));
      }
      obj[11] = lastTalkmoneyadd;
      // 未付款额
      String allNoGivedAmount = "0";
      // Unpaid equals adjusted total minus paid, both taken from their formatted text. Example:
      // 1200.0 − 300.0 gives 900.0; an overpaid contract gives a negative value, which is kept as
      // is.
      if (!CommonUtils.isEmpty(sumGivedMoney)) {
        allNoGivedAmount = (Double.parseDouble(lastTalkmoneyadd) - Double
            .parseDouble(sumGivedMoney))
            + "";
        allNoGivedAmount = new BigDecimal(allNoGivedAmount).toString();
      }
      if (CommonUtils.isEmpty(allNoGivedAmount)) {
        allNoGivedAmount = "0";
      } else {
        DecimalFormat df = new DecimalFormat("0.0");
        allNoGivedAmount = df.format(Double.valueOf(allNoGivedAmount));
      }
      obj[12] = allNoGivedAmount;

      String right = "false";
      // The id list is wrapped in commas and searched for ",id,", so id 5 is not found inside 15
      // or 52. Example: "3,15" becomes ",3,15,", which contains ",15," but not ",5,".
      if (("," + maintenanceContractIds + ",").indexOf("," + String.valueOf(obj[0]) + ",") >= 0) {
        // 有权限
        right = "true";
      }
      // The flag goes out as the text "true" or "false", not as a JSON boolean.
      obj[13] = right;

      newList.add(obj);
    }
    list = newList;

    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();
    JacksonUtil util = new JacksonUtil();
    String[] fields = { "contractId", "contractCode", "projectId",
        "contractName", "contractTypeId", "contractPersonA",
        "contractPersonB", "contractCountMoney", "contractTypeName",
        "projectName", "sumGivedMoney", "lastTalkmoneyadd",
        "allNoGivedAmount", "right" };
    String json = util.writeArrayJSON(fields, list, "contractId",
        "ContractAction");
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
        + "},data:" + json + "}";
    printResult("success", json);
    return null;
  }



	/**
	 * Class '2' counterpart of getGivedConList with the same slots 8 to 13. The received sum,
	 * adjusted total and remaining amount are written as computed, without the one-decimal
	 * formatting the class '1' list applies.
	 */
	@SuppressWarnings("unchecked")
	public String getReceivedConList()throws Exception{
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0")
				: Long.valueOf(session.getAttribute("domainId").toString());
		ContractBD cbd = new ContractBD();
		ProjectManagerBD pbd = new ProjectManagerBD();
		int pageSize = CommonUtils.getUserPageSize(request);// 每页数
		int currentPage = 0;// startPage 当前页
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
			
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		viewSQL.append("PO.contractId,PO.contractCode,PO.projectId,PO.contractName,PO.contractTypeId,PO.contractPersonA,"
				+ "PO.contractPersonB,PO.contractCountMoney");
		fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");
		whereSQL.append("where PO.domainId= " + domainId + " and PO.appstatus='1' and PO.contractClass = '2' ");
		
		/*******************************查询条件*****************************************/
		Map varMap =new HashMap();
		
		String searchContractcode ="";
		searchContractcode = request.getParameter("searchContractcode");
		if(searchContractcode!=null && !searchContractcode.equals("")){
			whereSQL.append("and PO.contractCode like :searchContractcode "); 
			varMap.put("searchContractcode", "%" + searchContractcode + "%");
		}

		String searchContractName ="";
		searchContractName = request.getParameter("searchContractName");
		if(searchContractName!=null && !searchContractName.equals("")){
			whereSQL.append("and PO.contractName like :searchContractName ");
			varMap.put("searchContractName", "%" + searchContractName + "%");
		}
	
		// Unlike the neighbouring filters, the type filter reads the searchContractType action
		// property rather than a request parameter.
		if (!(CommonUtils.isEmpty(searchContractType))) {

			whereSQL.append("and PO.contractTypeId = :searchContractType ");
			varMap.put("searchContractType", searchContractType+ "");
		}
		
		String searchContractPersonA =request.getParameter("searchContractPersonA");
		if(searchContractPersonA!=null && !searchContractPersonA.equals("")){
			whereSQL.append("and PO.contractPersonA like :searchContractPersonA ");
			varMap.put("searchContractPersonA", "%"+searchContractPersonA+"%");
		}
		
		String searchContractPersonB =request.getParameter("searchContractPersonB");
		if(searchContractPersonB!=null && !searchContractPersonB.equals("")){
			whereSQL.append("and PO.contractPersonB like :searchContractPersonB ");
			varMap.put("searchContractPersonB", "%"+searchContractPersonB+"%");
		}
		/****************************权限******************************************/
		String scopeWhereView = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(), 
				session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(),
				"合同管理", "查看", "PO.createOrg", "PO.createEmp");// 查看权限
		String scopeWhereMaintenance = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(), 
				session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(),
				"合同管理", "维护", "PO.createOrg", "PO.createEmp");// 维护权限
		String rightWhere = "((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereMaintenance+"))";
		// The fourth argument '2' matches this list's contract class, so the edit flag is tested
		// only against maintainable class '2' contracts.
		String maintenanceContractIds = cbd.maintenanceContract(rightWhere,domainId+"","1","2");
		
		whereSQL.append("and ((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereView+") or ("+scopeWhereMaintenance+"))");
		
		/*******************************排序条件*****************************************/
		orderSQL.append(" order by PO.contractCode desc");
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(),
				whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList(); // 结果列表
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList =  new ArrayList<>();
		// Same widening as the class '1' list: slot 8 type name, 9 project, 10 received sum, 11
		// adjusted total, 12 remaining, 13 edit flag.
		int addLength = 6; // 要增加数组的长度
		for(Object[] item : list){
			Object[] obj = collectionUtil.getExtendArray(item,addLength);//扩展数组，方便后面添加值
			// 合同类型设置
			String contractTypeName = "";
			if (!CommonUtils.isEmpty(obj[4])) {
				ContractTypePO conTypepo = cbd
						.loadContractType(new Long(String.valueOf(obj[4])));
				contractTypeName = conTypepo.getContractTypeName();
			}
			if (CommonUtils.isEmpty(contractTypeName))
				contractTypeName = "";
			obj[8] = contractTypeName;
			// 关联项目名称设置
			String projectName = "";
			if (!CommonUtils.isEmpty(obj[2])) {
				ProjectPO ppo = pbd.loadProject(new Long(String
						.valueOf(obj[2])));
				if (ppo != null)
					projectName = ppo.getName();
			}
			if (CommonUtils.isEmpty(projectName))
				projectName = "";
			obj[9] = projectName;
			//合同金额
			String contractCountMoney=obj[7]+"";
			if (CommonUtils.isEmpty(contractCountMoney)){
				contractCountMoney="0";
			}else{
				contractCountMoney = new BigDecimal(contractCountMoney).toString();
			}
			//已到款
			String sumReceivedMoney = cbd.sumReceivedMoney(new Long(String.valueOf(obj[0])))+"";
			// The received sum goes into slot 10 exactly as the sum call prints it, with no
			// decimal formatting.
			if (CommonUtils.isEmpty(sumReceivedMoney))
				sumReceivedMoney = "0";
			
			obj[10]=sumReceivedMoney;
			
			//补充合同金额
			String sumTalkMoneyAdd=cbd.sumTalkMoneyAdd(new Long(String.valueOf(obj[0])))+"";
			String lastTalkmoneyadd = "0";
			if (!CommonUtils.isEmpty(contractCountMoney) && !CommonUtils.isEmpty(sumTalkMoneyAdd)){
				lastTalkmoneyadd=(Double.parseDouble(contractCountMoney) + Double.parseDouble(sumTalkMoneyAdd))+"";
				lastTalkmoneyadd = new BigDecimal(lastTalkmoneyadd).toString();
			}
			
			if (CommonUtils.isEmpty(lastTalkmoneyadd))
				lastTalkmoneyadd = "0";
			
			obj[11]=lastTalkmoneyadd;
			
			//后续未到款金额
			String allNoReceivedAmount="0";
			if (!CommonUtils.isEmpty(sumReceivedMoney)){
				// Remaining equals adjusted total minus received. Example: 450.0 − 100.0 gives
				// 350.0, passed through BigDecimal for its text form.
				allNoReceivedAmount=(Double.parseDouble(lastTalkmoneyadd) - Double.parseDouble(sumReceivedMoney))+"";
				allNoReceivedAmount = new BigDecimal(allNoReceivedAmount).toString();
			}
			
			if (CommonUtils.isEmpty(allNoReceivedAmount))
				allNoReceivedAmount = "0";
			
			obj[12]=allNoReceivedAmount;
			
			//权限设置
			String right="false";
			if((","+maintenanceContractIds+",").indexOf(","+String.valueOf(obj[0])+",")>=0){
				right="true";
			}
			obj[13]=right;
					
			newList.add(obj);	
		}
		list=newList;
		int pageCount = page.getPageCount();// 分页数
		int recordCount = page.getRecordCount(); // 分页记录数
		
		JacksonUtil util = new JacksonUtil();
		// Same order as the class '1' fields, with the received names in slots 10 and 12.
		String titles[] = { "contractId", "contractCode", "projectId",
				"contractName", "contractTypeId", "contractPersonA","contractPersonB",
				"contractCountMoney", "contractTypeName", "projectName","sumReceivedMoney","lastTalkmoneyadd","allNoReceivedAmount","right" };
	    String json=""; 
		json = util.writeArrayJSON(titles, list, "contractId",
				"ContractAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
		+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
		
	}
	/**
	 * Class '3' list. It selects contractActPer instead of an amount at index 7, computes no money
	 * columns, and appends only type name, project name and the edit flag.
	 */
	@SuppressWarnings("unchecked")
	public String getOtherConList()throws Exception{
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0")
				: Long.valueOf(session.getAttribute("domainId").toString());
		ContractBD cbd = new ContractBD();
		ProjectManagerBD pbd = new ProjectManagerBD();
		int pageSize = CommonUtils.getUserPageSize(request);// 每页数
		int currentPage = 0;// startPage 当前页
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
			
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		viewSQL.append("PO.contractId,PO.contractCode,PO.projectId,PO.contractName,PO.contractTypeId,PO.contractPersonA,"
				+ "PO.contractPersonB,PO.contractActPer");
		fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");
		whereSQL.append("where PO.domainId= " + domainId + " and PO.appstatus='1' and PO.contractClass = '3' ");
		
		/*******************************查询条件*****************************************/
		Map varMap =new HashMap();
		
		String searchContractcode ="";
		searchContractcode = request.getParameter("searchContractcode");
		if(searchContractcode!=null && !searchContractcode.equals("")){
			whereSQL.append("and PO.contractCode like :searchContractcode "); 
			varMap.put("searchContractcode", "%" + searchContractcode + "%");
		}

		String searchContractName ="";
		searchContractName = request.getParameter("searchContractName");
		if(searchContractName!=null && !searchContractName.equals("")){
			whereSQL.append("and PO.contractName like :searchContractName ");
			varMap.put("searchContractName", "%" + searchContractName + "%");
		}
	
		if (!(CommonUtils.isEmpty(searchContractType))) {

			whereSQL.append("and PO.contractTypeId = :searchContractType ");
			varMap.put("searchContractType", searchContractType+ "");
		}
		
		String searchContractPersonA =request.getParameter("searchContractPersonA");
		if(searchContractPersonA!=null && !searchContractPersonA.equals("")){
			whereSQL.append("and PO.contractPersonA like :searchContractPersonA ");
			varMap.put("searchContractPersonA", "%"+searchContractPersonA+"%");
		}
		
		String searchContractPersonB =request.getParameter("searchContractPersonB");
		if(searchContractPersonB!=null && !searchContractPersonB.equals("")){
			whereSQL.append("and PO.contractPersonB like :searchContractPersonB ");
			varMap.put("searchContractPersonB", "%"+searchContractPersonB+"%");
		}
		/****************************权限******************************************/
		String scopeWhereView = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(), 
				session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(),
				"合同管理", "查看", "PO.createOrg", "PO.createEmp");// 查看权限
		String scopeWhereMaintenance = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(), 
				session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(),
				"合同管理", "维护", "PO.createOrg", "PO.createEmp");// 维护权限
		String rightWhere = "((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereMaintenance+"))";
		String maintenanceContractIds = cbd.maintenanceContract(rightWhere,domainId+"","1","3");
		
		whereSQL.append("and ((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereView+") or ("+scopeWhereMaintenance+"))");
		
		/*******************************排序条件*****************************************/
		orderSQL.append(" order by PO.contractCode desc");
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(),
				whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList(); // 结果列表
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList =  new ArrayList<>();
		// Three extra slots on eight columns: 8 type name, 9 project name, 10 edit flag. The
		// eleven titles below follow that order.
		int addLength = 3; // 要增加数组的长度
		for(Object[] item : list){
			Object[] obj = collectionUtil.getExtendArray(item,addLength);//扩展数组，方便后面添加值
			// 合同类型设置
			String contractTypeName = "";
			if (!CommonUtils.isEmpty(obj[4])) {
				ContractTypePO conTypepo = cbd
						.loadContractType(new Long(String.valueOf(obj[4])));
				contractTypeName = conTypepo.getContractTypeName();
			}
			if (CommonUtils.isEmpty(contractTypeName))
				contractTypeName = "";
			obj[8] = contractTypeName;
			// 关联项目名称设置
			String projectName = "";
			if (!CommonUtils.isEmpty(obj[2])) {
				ProjectPO ppo = pbd.loadProject(new Long(String
						.valueOf(obj[2])));
				if (ppo != null)
					projectName = ppo.getName();
			}
			if (CommonUtils.isEmpty(projectName))
				projectName = "";
			obj[9] = projectName;
			//权限设置
			String right="false";
			if((","+maintenanceContractIds+",").indexOf(","+String.valueOf(obj[0])+",")>=0){
				right="true";
			}
			obj[10]=right;
					
			newList.add(obj);	
		}
		list=newList;
		int pageCount = page.getPageCount();// 分页数
		int recordCount = page.getRecordCount(); // 分页记录数
		
		JacksonUtil util = new JacksonUtil();
		// Eleven names for eleven slots; the edit flag sits at 10 here, not at 13 as in the money
		// lists.
		String titles[] = { "contractId", "contractCode", "projectId",
				"contractName", "contractTypeId", "contractPersonA","contractPersonB",
				"contractActPer", "contractTypeName", "projectName" ,"right"};
	    String json=""; 
		json = util.writeArrayJSON(titles, list, "contractId",
				"ContractAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
		+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
		
	}

	/**
	 * Exports every approved class '1' contract that matches the filters as an Excel sheet.
	 * Parameter names differ from the grid's (contractCode rather than searchContractcode), and a
	 * missing parameter becomes an empty string, which switches that filter off.
	 */
	public String printGivedCon() throws Exception {
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		String contractCode = request.getParameter("contractCode")!=null?request.getParameter("contractCode"):"";
		String contractName = request.getParameter("contractName")!=null?request.getParameter("contractName"):"";
		String contractType = request.getParameter("contractType")!=null?request.getParameter("contractType"):"";
		String contractPersonA = request.getParameter("contractPersonA")!=null?request.getParameter("contractPersonA"):"";
		String contractPersonB = request.getParameter("contractPersonB")!=null?request.getParameter("contractPersonB"):"";
		
		ContractBD cbd = new ContractBD();
		ProjectManagerBD pbd = new ProjectManagerBD();
		// 设定每页行数
		int pageSize = 9999;
		// The export reads a single page of size 9999 with current page 1, rather than walking
		// through pages.
		int currentPage = 1;
		
		StringBuffer viewSQL=new StringBuffer();
		StringBuffer whereSQL=new StringBuffer();
		StringBuffer fromSQL=new StringBuffer();
		StringBuffer orderSQL=new StringBuffer();
		
		viewSQL.append("PO.contractId,PO.contractCode,PO.projectId,PO.contractName,PO.contractTypeId,PO.contractPersonA,PO.contractPersonB,PO.contractCountMoney");
		fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");
		whereSQL.append("where PO.domainId= "+domainId+" and PO.appstatus='1' and PO.contractClass = '1' ");
		
		Map varMap = new HashMap();
		if(!"".equals(contractCode)){
			whereSQL.append("and PO.contractCode like :contractCode ");
			varMap.put("contractCode", "%"+contractCode+"%");
		}
		if(!"".equals(contractName)){
			whereSQL.append("and PO.contractName like :contractName ");
			varMap.put("contractName", "%"+contractName+"%");
		}
		if(!"".equals(contractType)){
			whereSQL.append("and PO.contractTypeId = :contractType ");
			varMap.put("contractType", contractType+"");
		}
		if(!"".equals(contractPersonA)){
			whereSQL.append("and PO.contractPersonA like :contractPersonA ");
			varMap.put("contractPersonA", "%"+contractPersonA+"%");
		}
		if(!"".equals(contractPersonB)){
			whereSQL.append("and PO.contractPersonB like :contractPersonB ");
			varMap.put("contractPersonB", "%"+contractPersonB+"%");
		}
		
		String scopeWhereView = new ManagerBD().getRightFinalWhere(
				session.getAttribute("userId").toString(),
				session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(), "合同管理",
				"查看", "PO.createOrg", "PO.createEmp");
		String scopeWhereMaintenance = new ManagerBD().getRightFinalWhere(
				session.getAttribute("userId").toString(),
				session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(), "合同管理",
				"维护", "PO.createOrg", "PO.createEmp");
		whereSQL.append("and ((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereView+") or ("+scopeWhereMaintenance+"))");
		
		orderSQL.append(" order by PO.contractCode desc");
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		logger.debug("-----list:"+list);
		List newList = new ArrayList();
		
		//定义标题
		String title = "应付款合同信息";
		//定义头信息
		String header[][]={
				{"合同号","String",""},
				{"合同所属项目","String",""},
				{"合同名称","String",""},
				{"合同类别","String",""},
				{"合同甲方","String",""},
				{"合同乙方","String",""},
				{"合同金额","number","￥###,##0.00"},
				{"洽商后合同总金额","number","￥###,##0.00"},
				{"实际付款金额","number","￥###,##0.00"},
				{"合同未付金额","number","￥###,##0.00"}
		};
		// Each header entry is {column title, cell type, number format}. The writer loop indexes
		// values by header position, so each row array must list its ten values in header order.
		if(list!=null && list.size()>0){
			for(int i=0;i<list.size();i++){
				String code = "";
				String project = "";
				String name = "";
				String type = "";
				String personA = "";
				String personB = "";
				String contractCountMoney = "";
				String sumGivedMoney = "";
				String sumTalkMoneyAdd = "";
				
				String lastTalkmoneyadd = "0";
				String allNoGivedAmount = "0";
				// Rows come back as Object arrays in viewSQL order, with the contract id at 0 used
				// for the two sum lookups.
				Object obj[] = (Object[])list.get(i);
				code = obj[1]==null?"":String.valueOf(obj[1]);
				logger.debug("obj[2]:"+obj[2]);
				if(!CommonUtils.isEmpty(obj[2])){
					ProjectPO ppo = pbd.loadProject(new Long(String.valueOf(obj[2])));
					if(ppo!=null){
						project = ppo.getName();
					}
				}
				if(CommonUtils.isEmpty(project)){
					project = "";
				}
				name = obj[3]==null?"":String.valueOf(obj[3]);
				if(!CommonUtils.isEmpty(obj[4])){
					ContractTypePO conTypepo = cbd.loadContractType(new Long(String.valueOf(obj[4])));
					type = conTypepo.getContractTypeName();
				}
				if(CommonUtils.isEmpty(type)){
					type = "";
				}
				personA = obj[5]==null?"":String.valueOf(obj[5]);
				personB = obj[6]==null?"":String.valueOf(obj[6]);
				contractCountMoney = obj[7]==null?"":String.valueOf(obj[7]);
				if(CommonUtils.isEmpty(contractCountMoney)){
					contractCountMoney = "0";
				}else{
					contractCountMoney = new BigDecimal(contractCountMoney).toString();
				}
				// Unlike the grid, the paid sum is left unformatted here. The sheet column applies
				// the ￥###,##0.00 number format instead.
				sumGivedMoney = cbd.sumGivedMoney(new Long(String.valueOf(obj[0])))+"";
				if(CommonUtils.isEmpty(sumGivedMoney)){
					sumGivedMoney = "0";
				}
				sumTalkMoneyAdd = cbd.sumTalkMoneyAdd(new Long(String.valueOf(obj[0])))+"";
				if(!CommonUtils.isEmpty(contractCountMoney)&&!CommonUtils.isEmpty(sumTalkMoneyAdd)){
					lastTalkmoneyadd = (Double.parseDouble(contractCountMoney)+Double.parseDouble(sumTalkMoneyAdd))+"";
					lastTalkmoneyadd = new BigDecimal(lastTalkmoneyadd).toString();
				}
				if(CommonUtils.isEmpty(lastTalkmoneyadd)){
					lastTalkmoneyadd = "0";
				}
				if(!CommonUtils.isEmpty(sumGivedMoney)){
					allNoGivedAmount = (Double.parseDouble(lastTalkmoneyadd)-Double.parseDouble(sumGivedMoney))+"";
					allNoGivedAmount = new BigDecimal(allNoGivedAmount).toString();
				}
				if(CommonUtils.isEmpty(allNoGivedAmount)){
					allNoGivedAmount = "0";
				}
				// Follows the header order: adjusted total comes before the paid sum, even though
				// it is computed after it.
				String newobj[] = {
						code,
						project,
						name,
						type,
						personA,
						personB,
						contractCountMoney,
						lastTalkmoneyadd,
						sumGivedMoney,
						allNoGivedAmount
				};
				newList.add(newobj);
			}
		}
		String result = "";
		ExcelExport export = new ExcelExport();
		// The sheet body is one tag-delimited string: title and header first, then one <rows>
		// element per contract containing one installExcelColumn cell per header entry.
		result = export.installExcelTitleAndHeader(title, header);
		for (int j = 0; j < newList.size(); j++) {
			result += "<rows>";
			String[] exportobj = (String[]) newList.get(j);
			for (int n = 0; n < header.length; n++) {
				String val = exportobj[n];
				String type = header[n][1];
				String outType = header[n][2];
				result += export.installExcelColumn(val, type, outType);
			}
			result += "</rows>";
		}
		// dataToExcel writes the result into the response, which is why the method returns null.
		export.dataToExcel(request, response, result);
		return null;
	}
	/**
	 * Same export as printGivedCon for class '2' contracts. The received sum and remaining amount
	 * fill the last two columns, under receipt titles.
	 */
	public String printReceivedCon() throws Exception {
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		String contractCode = request.getParameter("contractCode")!=null?request.getParameter("contractCode"):"";
		String contractName = request.getParameter("contractName")!=null?request.getParameter("contractName"):"";
		String contractType = request.getParameter("contractType")!=null?request.getParameter("contractType"):"";
		String contractPersonA = request.getParameter("contractPersonA")!=null?request.getParameter("contractPersonA"):"";
		String contractPersonB = request.getParameter("contractPersonB")!=null?request.getParameter("contractPersonB"):"";
		
		ContractBD cbd = new ContractBD();
		ProjectManagerBD pbd = new ProjectManagerBD();
		// 设定每页行数
		int pageSize = 9999;
		int currentPage = 1;
		
		StringBuffer viewSQL=new StringBuffer();
		StringBuffer whereSQL=new StringBuffer();
		StringBuffer fromSQL=new StringBuffer();
		StringBuffer orderSQL=new StringBuffer();
		
		viewSQL.append("PO.contractId,PO.contractCode,PO.projectId,PO.contractName,PO.contractTypeId,PO.contractPersonA,PO.contractPersonB,PO.contractCountMoney");
		fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");
		whereSQL.append("where PO.domainId= "+domainId+" and PO.appstatus='1' and PO.contractClass = '2' ");
		
		Map varMap = new HashMap();
		if(!"".equals(contractCode)){
			whereSQL.append("and PO.contractCode like :contractCode ");
			varMap.put("contractCode", "%"+contractCode+"%");
		}
		if(!"".equals(contractName)){
			whereSQL.append("and PO.contractName like :contractName ");
			varMap.put("contractName", "%"+contractName+"%");
		}
		if(!"".equals(contractType)){
			whereSQL.append("and PO.contractTypeId = :contractType ");
			varMap.put("contractType", contractType+"");
		}
		if(!"".equals(contractPersonA)){
			whereSQL.append("and PO.contractPersonA like :contractPersonA ");
			varMap.put("contractPersonA", "%"+contractPersonA+"%");
		}
		if(!"".equals(contractPersonB)){
			whereSQL.append("and PO.contractPersonB like :contractPersonB ");
			varMap.put("contractPersonB", "%"+contractPersonB+"%");
		}
		
		String scopeWhereView = new ManagerBD().getRightFinalWhere(
				session.getAttribute("userId").toString(),
				session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(), "合同管理",
				"查看", "PO.createOrg", "PO.createEmp");
		String scopeWhereMaintenance = new ManagerBD().getRightFinalWhere(
				session.getAttribute("userId").toString(),
				session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(), "合同管理",
				"维护", "PO.createOrg", "PO.createEmp");
		whereSQL.append("and ((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereView+") or ("+scopeWhereMaintenance+"))");
		
		orderSQL.append(" order by PO.contractCode desc");
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		List newList = new ArrayList();
		
		//定义标题
		String title = "应收款合同信息";
		//定义头信息
		String header[][]={
				{"合同号","String",""},
				{"合同所属项目","String",""},
				{"合同名称","String",""},
				{"合同类别","String",""},
				{"合同甲方","String",""},
				{"合同乙方","String",""},
				{"合同金额","number","￥###,##0.00"},
				{"洽商后合同总金额","number","￥###,##0.00"},
				{"实际收款金额","number","￥###,##0.00"},
				{"合同未收金额","number","￥###,##0.00"}
		};
		if(list!=null && list.size()>0){
			for(int i=0;i<list.size();i++){
				String code = "";
				String project = "";
				String name = "";
				String type = "";
				String personA = "";
				String personB = "";
				String contractCountMoney = "";
				String sumReceivedMoney = "";
				String sumTalkMoneyAdd = "";
				
				String lastTalkmoneyadd = "0";
				String allNoReceivedAmount = "0";
				
				Object obj[] = (Object[])list.get(i);
				code = obj[1]==null?"":String.valueOf(obj[1]);
				if(!CommonUtils.isEmpty(obj[2])){
					ProjectPO ppo = pbd.loadProject(new Long(String.valueOf(obj[2])));
					if(ppo!=null){
						project = ppo.getName();
					}
				}
				if(CommonUtils.isEmpty(project)){
					project = "";
				}
				name = obj[3]==null?"":String.valueOf(obj[3]);
				if(!CommonUtils.isEmpty(obj[4])){
					ContractTypePO conTypepo = cbd.loadContractType(new Long(String.valueOf(obj[4])));
					type = conTypepo.getContractTypeName();
				}
				if(CommonUtils.isEmpty(type)){
					type = "";
				}
				personA = obj[5]==null?"":String.valueOf(obj[5]);
				personB = obj[6]==null?"":String.valueOf(obj[6]);
				contractCountMoney = obj[7]==null?"":String.valueOf(obj[7]);
				if(CommonUtils.isEmpty(contractCountMoney)){
					contractCountMoney = "0";
				}else{
					contractCountMoney = new BigDecimal(contractCountMoney).toString();
				}
				sumReceivedMoney = cbd.sumReceivedMoney(new Long(String.valueOf(obj[0])))+"";
				if(CommonUtils.isEmpty(sumReceivedMoney)){
					sumReceivedMoney = "0";
				}
				sumTalkMoneyAdd = cbd.sumTalkMoneyAdd(new Long(String.valueOf(obj[0])))+"";
				if(!CommonUtils.isEmpty(contractCountMoney)&&!CommonUtils.isEmpty(sumTalkMoneyAdd)){
					lastTalkmoneyadd = (Double.parseDouble(contractCountMoney)+Double.parseDouble(sumTalkMoneyAdd))+"";
					lastTalkmoneyadd = new BigDecimal(lastTalkmoneyadd).toString();
				}
				if(CommonUtils.isEmpty(lastTalkmoneyadd)){
					lastTalkmoneyadd = "0";
				}
				if(!CommonUtils.isEmpty(sumReceivedMoney)){
					allNoReceivedAmount = (Double.parseDouble(lastTalkmoneyadd)-Double.parseDouble(sumReceivedMoney))+"";
					allNoReceivedAmount = new BigDecimal(allNoReceivedAmount).toString();
				}
				if(CommonUtils.isEmpty(allNoReceivedAmount)){
					allNoReceivedAmount = "0";
				}
				String newobj[] = {
						code,
						project,
						name,
						type,
						personA,
						personB,
						contractCountMoney,
						lastTalkmoneyadd,
						sumReceivedMoney,
						allNoReceivedAmount
				};
				newList.add(newobj);
			}
		}
		String result = "";
		ExcelExport export = new ExcelExport();
		result = export.installExcelTitleAndHeader(title, header);
		for (int j = 0; j < newList.size(); j++) {
			result += "<rows>";
			String[] exportobj = (String[]) newList.get(j);
			for (int n = 0; n < header.length; n++) {
				String val = exportobj[n];
				String type = header[n][1];
				String outType = header[n][2];
				result += export.installExcelColumn(val, type, outType);
			}
			result += "</rows>";
		}
		export.dataToExcel(request, response, result);
		return null;
	}
    /** 打印其它合同信息
     */
    public String printOtherCon()throws Exception
    {
    	// Exports class '3' contracts as seven text columns, the last being contractActPer. No
    	// money is looked up or computed.
    	HttpSession session = request.getSession(true);
    	Long domainId = session.getAttribute("domainId")==null?new Long("0"):new Long(session.getAttribute("domainId").toString());
    	
    	String contractCode = request.getParameter("contractCode")!=null?request.getParameter("contractCode"):"";
		String contractName = request.getParameter("contractName")!=null?request.getParameter("contractName"):"";
		String contractType = request.getParameter("contractType")!=null?request.getParameter("contractType"):"";
		String contractPersonA = request.getParameter("contractPersonA")!=null?request.getParameter("contractPersonA"):"";
		String contractPersonB = request.getParameter("contractPersonB")!=null?request.getParameter("contractPersonB"):"";
		
    	ContractBD cbd = new ContractBD();
    	ProjectManagerBD pbd = new ProjectManagerBD();
    	
    	int pageSize = 9999;
		int currentPage = 1;
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		viewSQL.append("PO.contractId,PO.contractCode,PO.projectId,PO.contractName,PO.contractTypeId,PO.contractPersonA,PO.contractPersonB,PO.contractActPer");
		fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");
	
		whereSQL.append("where PO.domainId= "+domainId+" and PO.appstatus='1' and PO.contractClass = '3' ");
		Map varMap = new HashMap();
		if(!"".equals(contractCode)){
			whereSQL.append("and PO.contractCode like :contractCode ");
			varMap.put("contractCode", "%"+contractCode+"%");
		}
		if(!"".equals(contractName)){
			whereSQL.append("and PO.contractName like :contractName ");
			varMap.put("contractName", "%"+contractName+"%");
		}
		if(!"".equals(contractType)){
			whereSQL.append("and PO.contractTypeId = :contractType ");
			varMap.put("contractType", contractType+"");
		}
		if(!"".equals(contractPersonA)){
			whereSQL.append("and PO.contractPersonA like :contractPersonA ");
			varMap.put("contractPersonA", "%"+contractPersonA+"%");
		}
		if(!"".equals(contractPersonB)){
			whereSQL.append("and PO.contractPersonB like :contractPersonB ");
			varMap.put("contractPersonB", "%"+contractPersonB+"%");
		}
		ManagerBD userBD = new ManagerBD();
		String sqlCondition = "";
		
		String sqlView = userBD.getRightFinalWhere(
				session.getAttribute("userId").toString(),
				session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(), "合同管理",
				"查看", "PO.createOrg", "PO.createEmp");
		
		String sqlUpdate = userBD.getRightFinalWhere(session.getAttribute(
				"userId").toString(), session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(), "合同管理", "维护",
				"PO.createOrg", "PO.createEmp");
		
		// Same visibility rule as the grids: own records, view scope or maintain scope, joined
		// with OR.
		sqlCondition = "((PO.createEmp="
			+ session.getAttribute("userId").toString() + ") or ("
			+ sqlView + ") or (" + sqlUpdate + "))";
		
		whereSQL.append("and "+sqlCondition);
		orderSQL.append(" order by PO.contractCode desc");
		
		Page page = PageFactory.getHibernatePage(viewSQL.toString(),fromSQL.toString(),whereSQL.toString(),orderSQL.toString());
		
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		String title = "其它合同信息";
		String[][] header = { { "合同号", "String", "" }, { "合同所属项目", "String", "" },
				{ "合同名称", "String", "" }, { "合同类别", "String", "" },
				{ "合同甲方", "String", "" }, { "合同乙方", "String", "" },
				{ "合同办理人", "String", "" } }; 
		List newList = new ArrayList();
		
		if(list != null && list.size() > 0  )
		{
			for(int i=0;i<list.size();i++)
			{
				String code = "";
				String project = "";
				String name = "";
				String type = "";
				String personA = "";
				String personB = "";
				String actPer = "";
				Object[] obj = (Object[]) list.get(i);
				code = obj[1]==null?"":String.valueOf(obj[1]);
				if(!CommonUtils.isEmpty(obj[2]))
				{
					ProjectPO ppo = pbd.loadProject(new Long(String.valueOf(obj[2])));
					if(ppo != null)
					{
						project = ppo.getName();
					}
				}
				if(CommonUtils.isEmpty(project))
				{
					project = "";
				}
				name = obj[3]==null?"":String.valueOf(obj[3]);
				if(!CommonUtils.isEmpty(obj[4]))
				{
					ContractTypePO conTypepo = cbd.loadContractType(new Long(String.valueOf(obj[4])));
					type = conTypepo.getContractTypeName();
				}
				if(CommonUtils.isEmpty(type))
				{
					type = "";
				}
				personA = obj[5]==null?"":String.valueOf(obj[5]);
				personB = obj[6]==null?"":String.valueOf(obj[6]);
				actPer = obj[7]==null?"":String.valueOf(obj[7]);
				String [] newobj = new String[]{code,project,name,type,personA,personB,actPer};
				newList.add(newobj);
			}
		}
		
		String result = "";
		ExcelExport export = new ExcelExport();
		result = export.installExcelTitleAndHeader(title, header);
		
		for(int j = 0; j < newList.size(); j++)
		{
			result+="<rows>";
			String[] exportobj = (String[]) newList.get(j);
			
			for(int n = 0; n < header.length; n++)
			{
				String val = exportobj[n];
				String type = header[n][1];
				String outType = header[n][2];
				result += export.installExcelColumn(val, type, outType);
			}
			result+="</rows>";
		}
		
		export.dataToExcel(request, response, result);
		
    	return null;
    }
    /**
     * 选择合同类别页面
     */
    public String selectConTypeList()
    {
    	return "selectConTypeList";
    }
    /**
     * Loads one class '1' contract and its money summary for the edit page or, with type=view, the
     * read-only page. When the isRelation parameter equals "isRelation", judgeCallRight is
     * skipped; selectRelationConList builds its view links with that flag. Without a contractId
     * the page receives an empty ContractPO and every amount as 0.0.
     */
    public String findGivedCon()throws Exception
    {
    	//流程平台调用打开或关闭
    	String  isRelation= request.getParameter("isRelation")==null?"":request.getParameter("isRelation");
    	if(!"isRelation".equals(isRelation))
    	{
    		if(!judgeCallRight("ContractAction", ""))
    		{
    			return "noright";				
    		}	
    	}
    	
    	ContractBD conBD = new ContractBD();
    	ProjectManagerBD projectBD = new ProjectManagerBD();
    	ContractPO contractPO = new ContractPO();
    	String type = request.getParameter("type");
    	
    	String projectName = "";
    	String contractTypeName = "";
    	String contractCountMoney = "0";
    	String sumTalkMoneyAdd = "0";
    	String lastTalkmoneyadd = "0";
    	String sumGivedMoney = "0";
    	String  allNoGivedAmount = "0";
    	if(!CommonUtils.isEmpty(contractId)){
    		
    		// contractId is the action property parsed as a Long; text that is not a number throws
    		// NumberFormatException.
    		contractPO = conBD.loadContract(new Long(contractId));
    		
	    	if(contractPO != null && !CommonUtils.isEmpty(contractPO.getProjectId()))
	    	{
	    		ProjectPO ppo = projectBD.loadProject(contractPO.getProjectId());
		    	if(ppo != null)
		    	{
		    		projectName = ppo.getName();
		    	}
	    	}
	    	if(contractPO != null && !CommonUtils.isEmpty(contractPO.getContractTypeId()))
	    	{
	    		contractTypeName = conBD.loadContractType(contractPO.getContractTypeId()).getContractTypeName();
	    	}
	    	contractCountMoney = contractPO.getContractCountMoney()+"";
	    	if(CommonUtils.isEmpty(contractCountMoney)){
	    		contractCountMoney = "0";
	    	}
	    	
	    	sumTalkMoneyAdd = conBD.sumTalkMoneyAdd(new Long(contractId))+"";
	    	if(CommonUtils.isEmpty(sumTalkMoneyAdd)){
	    		sumTalkMoneyAdd = "0";
	    	}
	    	if(!CommonUtils.isEmpty(contractCountMoney) && !CommonUtils.isEmpty(sumTalkMoneyAdd)){
	    		// Adjusted total, for example 1000 + 200 gives "1200.0". It is not passed through
	    		// BigDecimal here; the shared format step below normalises it.
	    		lastTalkmoneyadd = Double.parseDouble(contractCountMoney)+Double.parseDouble(sumTalkMoneyAdd)+"";

	    	}
	    	
	    	sumGivedMoney = conBD.sumGivedMoney(new Long(contractId))+"";
	    	if(CommonUtils.isEmpty(sumGivedMoney)){
	    		sumGivedMoney = "0";
	    	}
	    	
	    	if(!CommonUtils.isEmpty(sumGivedMoney)){
	    		// Unpaid equals adjusted total minus paid, for example 1200 − 300 gives 900.0.
	    		allNoGivedAmount = Double.parseDouble(lastTalkmoneyadd)-Double.parseDouble(sumGivedMoney)+"";
	    		allNoGivedAmount = new BigDecimal(allNoGivedAmount).toString();

	    	}
	    	
	    	if(CommonUtils.isEmpty(allNoGivedAmount)){
	    		allNoGivedAmount = "0";
	    	}
    	}
    	
    	// All five amounts are formatted once here with one decimal place, so the "0" defaults
    	// show as 0.0 and 1234.56 shows as 1234.6.
    	DecimalFormat df=new DecimalFormat("0.0");
    	contractCountMoney = df.format(Double.valueOf(contractCountMoney));
    	sumTalkMoneyAdd = df.format(Double.valueOf(sumTalkMoneyAdd));
    	lastTalkmoneyadd = df.format(Double.valueOf(lastTalkmoneyadd));
    	sumGivedMoney = df.format(Double.valueOf(sumGivedMoney));
    	allNoGivedAmount = df.format(Double.valueOf(allNoGivedAmount));
    	
    	request.setAttribute("projectName", projectName);
    	request.setAttribute("contractTypeName", contractTypeName);
    	
    	request.setAttribute("contractCountMoney", contractCountMoney);
    	request.setAttribute("sumTalkMoneyAdd", sumTalkMoneyAdd);
    	request.setAttribute("lastTalkmoneyadd", lastTalkmoneyadd);
    	request.setAttribute("sumGivedMoney", sumGivedMoney);
    	request.setAttribute("allNoGivedAmount", allNoGivedAmount);
    	// The loaded PO replaces the contractPO property, which is where the page reads contract
    	// fields from.
    	this.setContractPO(contractPO);
    	
    	// type=view selects the read-only result; any other value, including none, opens the edit
    	// form.
    	if("view".equals(type))
    	{
    		return "viewGivedCon";
    	}
    	return "findGivedCon";
    }
    /**
     * Mirror of findGivedCon for class '2'. Received money takes the place of paid money, with the
     * same isRelation rule and the same 0.0 defaults.
     */
    public String findReceivedCon()throws Exception
    {
    	//流程平台调用打开或关闭
    	String  isRelation= request.getParameter("isRelation")==null?"":request.getParameter("isRelation");
    	if(!"isRelation".equals(isRelation))
    	{
    		if(!judgeCallRight("ContractAction", ""))
    		{
    			return "noright";				
    		}	
    	}
    	
    	ContractBD conBD = new ContractBD();
    	ProjectManagerBD projectBD = new ProjectManagerBD();
    	ContractPO contractPO = new ContractPO();
    	String type = request.getParameter("type");
    	
    	String projectName = "";
    	String contractTypeName = "";
    	String contractCountMoney = "0";
    	String sumTalkMoneyAdd = "0";
    	String lastTalkmoneyadd = "0";
    	String sumReceivedMoney = "0";
    	String  allNoReceivedAmount = "0";
    	if(!CommonUtils.isEmpty(contractId)){
    		
    		contractPO = conBD.loadContract(new Long(contractId));
    		
	    	if(contractPO != null && !CommonUtils.isEmpty(contractPO.getProjectId()))
	    	{
	    		ProjectPO ppo = projectBD.loadProject(contractPO.getProjectId());
		    	if(ppo != null)
		    	{
		    		projectName = ppo.getName();
		    	}
	    	}
	    	if(contractPO != null && !CommonUtils.isEmpty(contractPO.getContractTypeId()))
	    	{
	    		contractTypeName = conBD.loadContractType(contractPO.getContractTypeId()).getContractTypeName();
	    	}
	    	contractCountMoney = contractPO.getContractCountMoney()+"";
	    	if(CommonUtils.isEmpty(contractCountMoney)){
	    		contractCountMoney = "0";
	    	}
	    	
	    	sumTalkMoneyAdd = conBD.sumTalkMoneyAdd(new Long(contractId))+"";
	    	if(CommonUtils.isEmpty(sumTalkMoneyAdd)){
	    		sumTalkMoneyAdd = "0";
	    	}
	    	if(!CommonUtils.isEmpty(contractCountMoney) && !CommonUtils.isEmpty(sumTalkMoneyAdd)){
	    		lastTalkmoneyadd = Double.parseDouble(contractCountMoney)+Double.parseDouble(sumTalkMoneyAdd)+"";

	    	}
	    	
	    	sumReceivedMoney = conBD.sumReceivedMoney(new Long(contractId))+"";
	    	if(CommonUtils.isEmpty(sumReceivedMoney)){
	    		sumReceivedMoney = "0";
	    	}
	    	
	    	if(!CommonUtils.isEmpty(sumReceivedMoney)){
	    		allNoReceivedAmount = Double.parseDouble(lastTalkmoneyadd)-Double.parseDouble(sumReceivedMoney)+"";
	    		allNoReceivedAmount = new BigDecimal(allNoReceivedAmount).toString();

	    	}
	    	if(CommonUtils.isEmpty(allNoReceivedAmount)){
	    		allNoReceivedAmount = "0";
	    	}
    	}
    	
    	DecimalFormat df=new DecimalFormat("0.0");
    	contractCountMoney = df.format(Double.valueOf(contractCountMoney));
    	sumTalkMoneyAdd = df.format(Double.valueOf(sumTalkMoneyAdd));
    	lastTalkmoneyadd = df.format(Double.valueOf(lastTalkmoneyadd));
    	sumReceivedMoney = df.format(Double.valueOf(sumReceivedMoney));
    	allNoReceivedAmount = df.format(Double.valueOf(allNoReceivedAmount));
    	
    	request.setAttribute("projectName", projectName);
    	request.setAttribute("contractTypeName", contractTypeName);
    	
    	request.setAttribute("contractCountMoney", contractCountMoney);
    	request.setAttribute("sumTalkMoneyAdd", sumTalkMoneyAdd);
    	request.setAttribute("lastTalkmoneyadd", lastTalkmoneyadd);
    	request.setAttribute("sumReceivedMoney", sumReceivedMoney);
    	request.setAttribute("allNoReceivedAmount", allNoReceivedAmount);
    	this.setContractPO(contractPO);
    	
    	if("view".equals(type))
    	{
    		return "viewReceivedCon";
    	}
    	return "findReceivedCon";
    }
    /**
     * Class '3' variant: only the contract amount is computed and formatted; no change or payment
     * sums are loaded.
     */
    public String findOtherCon()throws Exception
    {
    	//流程平台调用打开或关闭
    	String  isRelation= request.getParameter("isRelation")==null?"":request.getParameter("isRelation");
    	if(!"isRelation".equals(isRelation))
    	{
    		if(!judgeCallRight("ContractAction", ""))
    		{
    			return "noright";				
    		}	
    	}
    	
    	ContractBD conBD = new ContractBD();
    	ProjectManagerBD projectBD = new ProjectManagerBD();
    	ContractPO contractPO = new ContractPO();
    	String type = request.getParameter("type");
    	
    	String contractCountMoney = "0";
    	String projectName = "";
    	String contractTypeName = "";
    	
    	if(!CommonUtils.isEmpty(contractId)){
    		contractPO = conBD.loadContract(new Long(contractId));
    		
	    	if(contractPO != null && !CommonUtils.isEmpty(contractPO.getProjectId()))
	    	{
	    		ProjectPO ppo = projectBD.loadProject(contractPO.getProjectId());
		    	if(ppo != null)
		    	{
		    		projectName = ppo.getName();
		    	}
	    	}
	    	if(contractPO != null && !CommonUtils.isEmpty(contractPO.getContractTypeId()))
	    	{
	    		contractTypeName = conBD.loadContractType(contractPO.getContractTypeId()).getContractTypeName();
	    	}
	    	contractCountMoney = contractPO.getContractCountMoney()+"";
	    	if(CommonUtils.isEmpty(contractCountMoney)){
	    		contractCountMoney = "0";
	    	}
    	}
    	
    	DecimalFormat df=new DecimalFormat("0.0");
    	contractCountMoney = df.format(Double.valueOf(contractCountMoney));
    	request.setAttribute("contractCountMoney", contractCountMoney);
    	request.setAttribute("projectName", projectName);
    	request.setAttribute("contractTypeName", contractTypeName);
    	this.setContractPO(contractPO);
    	
    	
    	if("view".equals(type))
    	{
    		return "viewOtherCon";
    	}
    	return "findOtherCon";
    }
    /**
     * Rebuilds the payment-condition, payment and performance sets of a class '1' contract from
     * repeated request parameters, then saves the posted contractPO through updateContractPO. Each
     * set is built fresh from the posted rows, so a row the form does not post is absent from the
     * new set.
     */
    public String updateGivedCon()throws Exception{
    	
    	HttpSession session = request.getSession(true);
    	Long domainId = session.getAttribute("domainId")==null?new Long("0"):new Long(session.getAttribute("domainId").toString());
        ContractBD cbd = new ContractBD();
        Set sConvention = new HashSet();
        // Stage0 decides how many payment-condition rows are read. ConventionTerms, GetMoney and
        // RemindTime are read at the same index, so each must have at least as many entries or the
        // loop throws ArrayIndexOutOfBoundsException.
        String[] Stage0 = request.getParameterValues("Stage0");
        String [] ConventionTerms = request.getParameterValues("ConventionTerms");
        String [] GetMoney = request.getParameterValues("GetMoney");
        String [] RemindTime = request.getParameterValues("RemindTime");
        
		if(Stage0!=null)
		{
			for(int i=0;i<Stage0.length;i++)
	        {
				ContractConventionPO ccpo = new ContractConventionPO();
				
				// contractPO comes from the posted form and must already carry its contract id;
				// every child row is tied to that id.
				ccpo.setContractId(new Long(contractPO.getContractId()));
				
				ccpo.setStage(Stage0[i]);
		        ccpo.setConventionTerms(ConventionTerms[i]);
		        
		        // A blank amount or date leaves the field unset rather than storing zero or a
		        // default date.
		        if(!CommonUtils.isEmpty(GetMoney[i]))
		        {
		        	ccpo.setGetMoney(Double.valueOf(GetMoney[i]));	
		        }
		        
		        if(!CommonUtils.isEmpty(RemindTime[i]))
		        {
		        	// Dashes are replaced by slashes so that the deprecated java.util.Date(String)
		        	// constructor can read the yyyy-MM-dd form as year/month/day. Text it cannot
		        	// parse throws IllegalArgumentException.
		        	ccpo.setRemindTime(new java.util.Date(RemindTime[i].replaceAll("-", "/")));
			    }
		        ccpo.setDomainId(domainId);
		        sConvention.add(ccpo);
			}
		}
        
        contractPO.setContractConventionPO(sConvention);
        
        Set sGived = new HashSet();
        // Stage1 decides how many payment rows are read. The ten companion arrays are indexed the
        // same way, so they must be posted in step.
        String[] Stage1 = request.getParameterValues("Stage1");
        String [] GivedCode = request.getParameterValues("GivedCode");
        String [] MoneyType = request.getParameterValues("MoneyType");
        String [] GivedAmount = request.getParameterValues("GivedAmount");
        String [] Rate = request.getParameterValues("Rate");
        String [] LocalMoney = request.getParameterValues("LocalMoney");
        String [] NoGivedAmount = request.getParameterValues("NoGivedAmount");
        String [] ActPer = request.getParameterValues("ActPer");
        String [] GivedDate = request.getParameterValues("GivedDate");
        String [] Invoice = request.getParameterValues("Invoice");
        String [] InvoiceAmount = request.getParameterValues("InvoiceAmount");
        
        
        if(Stage1!=null)
		{
			for(int i=0;i<Stage1.length;i++)
	        {
				ContractGivedPO cgpo = new ContractGivedPO();
				
				cgpo.setContractId(new Long(contractPO.getContractId()));
				
				cgpo.setStage(Stage1[i]);
				
		        cgpo.setGivedCode(GivedCode[i]);
		        cgpo.setMoneyType(MoneyType[i]);
		        
		        if(!CommonUtils.isEmpty(GivedAmount[i]))
		        {
		        	// Double.valueOf throws NumberFormatException on non-numeric text, which
		        	// aborts the whole update before anything is saved.
		        	cgpo.setGivedAmount(Double.valueOf(GivedAmount[i]));	
		        }
		        if(!CommonUtils.isEmpty(Rate[i]))
		        {
		        	cgpo.setRate(Double.valueOf(Rate[i]));	
		        }
		        
		        if(!CommonUtils.isEmpty(LocalMoney[i]))
		        {
		        	cgpo.setLocalMoney(Double.valueOf(LocalMoney[i]));	
		        }
		        
		        if(!CommonUtils.isEmpty(NoGivedAmount[i]))
		        {
		        	cgpo.setNoGivedAmount(Double.valueOf(NoGivedAmount[i]));	
		        }
		       
		       
		        cgpo.setActPer(ActPer[i]);
		        
		        if(!CommonUtils.isEmpty(GivedDate[i]))
		        {
		        	cgpo.setGivedDate(new java.util.Date(GivedDate[i].replaceAll("-", "/")));	
		        }
		        if(!CommonUtils.isEmpty(Invoice[i]))
		        {
		        	cgpo.setInvoice(Invoice[i]);
		        }
		        
		        if(!CommonUtils.isEmpty(InvoiceAmount[i]))
		        {
		        	cgpo.setInvoiceAmount(Double.valueOf(InvoiceAmount[i]));	
		        }
		        cgpo.setDomainId(new Long(domainId));
		        sGived.add(cgpo);
			}
		}
        
        contractPO.setContractGivedPO(sGived);
        
        Set sPerform = new HashSet();
        // ContractTerms decides how many performance rows are read, with ActCond, BeginTime and
        // EndTime at the same index.
        String[] ContractTerms = request.getParameterValues("ContractTerms");
        String [] ActCond = request.getParameterValues("ActCond");
        String [] BeginTime = request.getParameterValues("BeginTime");
        String [] EndTime = request.getParameterValues("EndTime");
        
        if(ContractTerms!=null)
		{
			for(int i=0;i<ContractTerms.length;i++)
	        {
				ContractPerformPO cppo = new ContractPerformPO();
				
				cppo.setContractId(new Long(contractPO.getContractId()));
				
				cppo.setContractTerms(ContractTerms[i]);
		        cppo.setActCond(ActCond[i]);
		        
		        if(!CommonUtils.isEmpty(BeginTime[i]))
		        {
		        	cppo.setBeginTime(new java.util.Date(BeginTime[i].replaceAll("-", "/")));	
		        }
		        
		        if(!CommonUtils.isEmpty(EndTime[i]))
		        {
		        	cppo.setEndTime(new java.util.Date(EndTime[i].replaceAll("-", "/")));	
		        }
		        cppo.setDomainId(new Long(domainId));
		        sPerform.add(cppo);
			}
		}
        contractPO.setContractPerformPO(sPerform);
        // Only a true result prints "success". On false nothing is printed and the client receives
        // an empty body.
        boolean result =  cbd.updateContractPO(contractPO);
      
        if(result){
        	printResult("success");
        }
    	
    	return null;
    }
    /**
     * Class '2' counterpart of updateGivedCon. The middle set is built from the Received*
     * parameters into ContractReceivedPO rows; the array-length and parsing rules are unchanged.
     */
    public String updateReceivedCon() throws Exception {
        //domainId
        HttpSession session = request.getSession(true);
        Long domainId = session.getAttribute("domainId") == null?new Long("0"):Long.valueOf(session.getAttribute("domainId").toString());

        ContractBD cbd = new ContractBD();

        //付款条件、日期
        Set sConvention = new HashSet();
        String[] Stage0 = request.getParameterValues("Stage0");

        String[] ConventionTerms = request.getParameterValues("ConventionTerms");
        String[] GetMoney = request.getParameterValues("GetMoney");
        String[] RemindTime = request.getParameterValues("RemindTime");

        if(Stage0 != null){
            for (int i = 0; i < Stage0.length; i++) {
                ContractConventionPO ccpo = new ContractConventionPO();

                ccpo.setContractId(new Long(contractPO.getContractId()));//合同信息
                ccpo.setStage(Stage0[i]);//阶段类型

                ccpo.setConventionTerms(ConventionTerms[i]);//付款条件
                if(!CommonUtils.isEmpty(GetMoney[i])){//应收款
                    ccpo.setGetMoney(Double.valueOf(GetMoney[i]));
                }
                if(!CommonUtils.isEmpty(RemindTime[i])){//提醒时间
                    ccpo.setRemindTime(new Date(RemindTime[i].replaceAll("-", "/")));
                }
                ccpo.setDomainId(domainId);//domainId

                sConvention.add(ccpo);
            }
        }

        contractPO.setContractConventionPO(sConvention);

        //实收情况
        Set sReceived = new HashSet();

        // Stage1 length decides how many received rows are read from the parallel Received*, Rate,
        // LocalMoney, ActPer and Invoice arrays.
        String[] Stage1 = request.getParameterValues("Stage1");
        
        String[] ReceivedCode = request.getParameterValues("ReceivedCode");
        String[] MoneyType = request.getParameterValues("MoneyType");
        String[] ReceivedAmount = request.getParameterValues("ReceivedAmount");
        String[] Rate = request.getParameterValues("Rate");
        String[] LocalMoney = request.getParameterValues("LocalMoney");
        String[] NoReceivedAmount = request.getParameterValues("NoReceivedAmount");
        String[] ActPer = request.getParameterValues("ActPer");
        String[] ReceivedDate = request.getParameterValues("ReceivedDate");
        String[] Invoice = request.getParameterValues("Invoice");
        String[] InvoiceAmount = request.getParameterValues("InvoiceAmount");

        if(Stage1 != null){
            for (int i = 0; i < Stage1.length; i++) {
                ContractReceivedPO crpo = new ContractReceivedPO();

                crpo.setContractId(new Long(contractPO.getContractId()));//合同信息
                crpo.setStage(Stage1[i]);//阶段类型


                crpo.setReceivedCode(ReceivedCode[i]);//实收收据编号


                crpo.setMoneyType(MoneyType[i]);//币种

                if(!CommonUtils.isEmpty(ReceivedAmount[i])){//实收金额
                    crpo.setReceivedAmount(Double.valueOf(ReceivedAmount[i]));
                }

                if(!CommonUtils.isEmpty(Rate[i])){//汇率
                    crpo.setRate(Double.valueOf(Rate[i]));
                }
                if(!CommonUtils.isEmpty(LocalMoney[i])){//本位币金额
                    crpo.setLocalMoney(Double.valueOf(LocalMoney[i]));
                }

                if(!CommonUtils.isEmpty(NoReceivedAmount[i])){//未收金额
                    crpo.setNoReceivedAmount(Double.valueOf(NoReceivedAmount[i]));
                }

                crpo.setActPer(ActPer[i]);//责任人

                //实收日期
                if(!CommonUtils.isEmpty(ReceivedDate[i])){
                    crpo.setReceivedDate(new Date(ReceivedDate[i].replaceAll("-", "/")));
                }

                if(!CommonUtils.isEmpty(Invoice[i])){//发票号
                    crpo.setInvoice(Invoice[i]);
                }

                if(!CommonUtils.isEmpty(InvoiceAmount[i])){//发票金额
                    crpo.setInvoiceAmount(Double.valueOf(InvoiceAmount[i]));
                }

                crpo.setDomainId(new Long(domainId));

                sReceived.add(crpo);
            }
        }

        contractPO.setContractReceivedPO(sReceived);

        //合同条款
        Set sPerform = new HashSet();

        String[] ContractTerms = request.getParameterValues("ContractTerms");//合同条款
        String[] ActCond = request.getParameterValues("ActCond");//执行情况
        String[] BeginTime = request.getParameterValues("BeginTime");//开始日期
        String[] EndTime = request.getParameterValues("EndTime");//结束日期

        if(ContractTerms != null){
            for (int i = 0; i < ContractTerms.length; i++) {
                ContractPerformPO cppo = new ContractPerformPO();

                cppo.setContractId(new Long(contractPO.getContractId()));//合同信息
                cppo.setContractTerms(ContractTerms[i]);
                cppo.setActCond(ActCond[i]);

                if(!CommonUtils.isEmpty(BeginTime[i])){
                    cppo.setBeginTime(new Date(BeginTime[i].replaceAll("-", "/")));
                }

                if(!CommonUtils.isEmpty(EndTime[i])){
                    cppo.setEndTime(new Date(EndTime[i].replaceAll("-", "/")));
                }

                cppo.setDomainId(new Long(domainId));

                sPerform.add(cppo);
            }
        }

        contractPO.setContractPerformPO(sPerform);
        
        boolean result = cbd.updateContractPO(contractPO);

        if(result){
            printResult("success");
        }
        
        return null;
    }
    /**
     * Class '3' update. It rebuilds only the payment conditions, which carry no GetMoney here, and
     * the performance rows. No paid or received set is assigned to contractPO by this method.
     */
    public String updateOtherCon() throws Exception {
        //domainId
        HttpSession session = request.getSession(true);
        Long domainId = session.getAttribute("domainId") == null?new Long("0"):Long.valueOf(session.getAttribute("domainId").toString());

        ContractBD cbd = new ContractBD();

        //付款条件、日期
        Set sConvention = new HashSet();
        String[] Stage0 = request.getParameterValues("Stage0");

        String[] ConventionTerms = request.getParameterValues("ConventionTerms");

        String[] RemindTime = request.getParameterValues("RemindTime");

        if(Stage0 != null){
            for (int i = 0; i < Stage0.length; i++) {
                ContractConventionPO ccpo = new ContractConventionPO();

                ccpo.setContractId(new Long(contractPO.getContractId()));//合同信息
                ccpo.setStage(Stage0[i]);//阶段类型

                ccpo.setConventionTerms(ConventionTerms[i]);//付款条件
                
                if(!CommonUtils.isEmpty(RemindTime[i])){//提醒时间
                    ccpo.setRemindTime(new Date(RemindTime[i].replaceAll("-", "/")));
                }
                ccpo.setDomainId(new Long(domainId));//domainId

                sConvention.add(ccpo);
            }
        }

        contractPO.setContractConventionPO(sConvention);
        
        //合同条款
        Set sPerform = new HashSet();

        String[] ContractTerms = request.getParameterValues("ContractTerms");//合同条款
        String[] ActCond = request.getParameterValues("ActCond");//执行情况
        String[] BeginTime = request.getParameterValues("BeginTime");//开始日期
        String[] EndTime = request.getParameterValues("EndTime");//结束日期

        if(ContractTerms != null){
            for (int i = 0; i < ContractTerms.length; i++) {
                ContractPerformPO cppo = new ContractPerformPO();

                cppo.setContractId(new Long(contractPO.getContractId()));//合同信息
                cppo.setContractTerms(ContractTerms[i]);
                cppo.setActCond(ActCond[i]);

                if(!CommonUtils.isEmpty(BeginTime[i])){
                    cppo.setBeginTime(new Date(BeginTime[i].replaceAll("-", "/")));
                }

                if(!CommonUtils.isEmpty(EndTime[i])){
                    cppo.setEndTime(new Date(EndTime[i].replaceAll("-", "/")));
                }

                cppo.setDomainId(new Long(domainId));

                sPerform.add(cppo);
            }
        }

        contractPO.setContractPerformPO(sPerform);

        boolean result = cbd.updateContractPO(contractPO);

        if(result){
            printResult("success");
        }

        return null;
    }
    /**
     * Deletes one contract after confirming that the user may maintain it, then removes its
     * attachment files. A failed check returns without printing anything.
     */
    public String deleteGROCon() throws Exception {
        //domainId
        HttpSession session = request.getSession(true);
        Long domainId = session.getAttribute("domainId") == null?new Long("0"): Long.valueOf(session.getAttribute("domainId").toString());

        boolean result = false;

        ContractBD cbd = new ContractBD();

        if(!CommonUtils.isEmpty(contractId)){
            if (!canMaintainContracts(session, domainId, contractId)) {
                return null;
            }
            // Attachment names are read before delContract runs, and the files are deleted only
            // when delContract reports success.
            String[] files = getFiles(contractId);
            result = cbd.delContract(contractId);
            if (result) {
				if (files != null) {
					DeleteFile deluitl = new DeleteFile();
					deluitl.setRequest(request);
					// DeleteFile receives the request, the module name "contract", the saved names
					// and the domain id as text.
					deluitl.deleteFiles("contract", files,
							domainId + "");
				}
			}
        }

        if(result){
            printResult("success");
        }

        return null;
    }
    /**
     * Same as deleteGROCon, but for a comma-separated id list. A single id outside the user's
     * maintain set refuses the whole batch, and nothing is deleted.
     */
    public String batchDeleteGROCon() throws Exception {
        //domainId
        HttpSession session = request.getSession(true);
        Long domainId = session.getAttribute("domainId") == null?new Long("0"): Long.valueOf(session.getAttribute("domainId").toString());

        boolean result = false;

        ContractBD cbd = new ContractBD();
        
        // The raw request parameter is read so that a list such as "8,12" can be passed, instead
        // of the single contractId property.
        String contractIds = request.getParameter("contractId");
        
        if(!CommonUtils.isEmpty(contractIds)){
            if (!canMaintainContracts(session, domainId, contractIds)) {
                return null;
            }
            String[] files = getFiles(contractIds);
            result = cbd.delContract(contractIds);
            if (result) {
				if (files != null) {
					DeleteFile deluitl = new DeleteFile();
					deluitl.setRequest(request);
					deluitl.deleteFiles("contract", files,
							domainId + "");
				}
			}
        }

        if(result){
            printResult("success");
        }

        return null;
    }
    /** 所选合同是否都是当前用户创建的或在其维护权限范围内 */
    private boolean canMaintainContracts(HttpSession session, Long domainId, String contractIds) {
        // Builds the same maintain clause as the grids (own records or maintain scope). It asks
        // maintenanceContract for the matching ids, passing empty strings where the list methods
        // pass a status and class, then checks each requested id against that set.
        String scopeWhereMaintenance = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(),
                session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(),
                "合同管理", "维护", "PO.createOrg", "PO.createEmp");
        String rightWhere = "((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereMaintenance+"))";
        // Wrapping the returned list in commas lets each requested id be tested as ",id," without
        // matching part of a longer id.
        String maintenanceContractIds = "," + new ContractBD().maintenanceContract(rightWhere, domainId+"", "", "") + ",";
        String[] checkIds = contractIds.split(",");
        for (int i = 0; i < checkIds.length; i++) {
            String checkId = checkIds[i].trim();
            // Blank entries are skipped, so "8,,12" checks only 8 and 12. Example: with
            // maintainable ",3,8,12,", "8, 12" returns true and "8,5" returns false at 5.
            if (!"".equals(checkId) && maintenanceContractIds.indexOf("," + checkId + ",") < 0) {
                return false;
            }
        }
        return true;
    }
    //合同类型
    public String conTypeList() {
    	if(!WhirCoreModuleManager.getModuleRight("officemanager_contractmanager")){
			return "nomoduleright";
		}
    	
        return "ConTypeList";
    }
    /**
     * Returns a JSON page of contract types in the session domain, optionally filtered by name,
     * newest type id first.
     */
    public String getConTypeList() throws Exception {
        //domainId
        HttpSession session = request.getSession(true);
        Long domainId = session.getAttribute("domainId") == null?new Long("0"): Long.valueOf(session.getAttribute("domainId").toString());
        //页面大小
        int pageSize = CommonUtils.getUserPageSize(request);
        //当前页码
        int currentPage = 0;

        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }

        
        StringBuffer viewSQL = new StringBuffer();
        StringBuffer whereSQL = new StringBuffer();
        StringBuffer fromSQL = new StringBuffer();
        StringBuffer orderSQL = new StringBuffer();

        viewSQL.append("po.contractTypeId,po.contractTypeName,po.contractTypeCode,po.contractTypeCreaterName,po.remark");

        fromSQL.append("com.cytenia.ezoffice.contract.po.ContractTypePO po");

        whereSQL.append("where po.domainId= " + domainId+" ");

        Map varMap = new HashMap();

        String searchContractTypeName = request.getParameter("searchContractTypeName");//合同类型
        if(!CommonUtils.isEmpty(searchContractTypeName)){
            whereSQL.append("and po.contractTypeName like :searchContractTypeName " );
            varMap.put("searchContractTypeName", "%" + searchContractTypeName + "%");
        }

        String type = request.getParameter("type");
        logger.debug("type----->" + type);
        // type=selectConType is the picker mode, which lists every type in the domain with no
        // rights filter. Otherwise only types the user created, or types covered by the user's
        // '设置' scope, appear.
        if("selectConType".equals(type)){
            whereSQL.append("");
        }else{
        	//只查看当前人的或者有分配权限的
        	ManagerBD mbd = new ManagerBD();
        	// The scope is checked against the type's own org and creator columns, not a
        	// contract's createOrg and createEmp.
        	String scopeWhere = mbd.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),session.getAttribute("orgIdString").toString(),"合同管理", "设置", "po.contractTypeOrgId", "po.contractTypeCreater");
            whereSQL.append("and ((po.contractTypeCreater="+session.getAttribute("userId").toString()+") or (" + scopeWhere + ")) ");
        }

        
        orderSQL.append(" order by po.contractTypeId desc");
        
        Page page = PageFactory.getHibernatePage(viewSQL.toString(),
                fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List list = page.getResultList();

        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        String json = "";
        JacksonUtil util = new JacksonUtil();
        String[] fields = { "contractTypeId","contractTypeName","contractTypeCode","contractTypeCreaterName","remark" };
        json = util.writeArrayJSON(fields, list, "contractTypeId",
                "ContractAction");
        json = "{pager:{pageCount:" + pageCount + ",recordCount:"
                + recordCount + "},data:" + json + "}";

        printResult("success", json);

        return null;
    }
    public String addConType() {
        return "addConType";
    }
    /**
     * Saves the posted contractTypePO after stamping creator id, creator name, creator org and
     * domain from the session. userId, userName and orgId must be present, or toString throws
     * NullPointerException.
     */
    public String saveConType() throws Exception {
        //当前用户ID
        HttpSession session = request.getSession(true);
        Long userId = new Long(
                session.getAttribute("userId").toString());
        //当前用户姓名
        String userName = session.getAttribute("userName")
                .toString();
        //当前人员所属机构
        Long orgId = new Long(session.getAttribute("orgId")
                .toString());
        //domainId
        Long domainId = session.getAttribute("domainId") == null?new Long("0"): Long.valueOf(session.getAttribute("domainId").toString());

        ContractBD cbd = new ContractBD();

        contractTypePO.setContractTypeCreater(userId);//合同类型创建人
        contractTypePO.setContractTypeCreaterName(userName);//合同类型创建人名称
        contractTypePO.setContractTypeOrgId(orgId);//合同类型申请人所属机构

        contractTypePO.setDomainId(domainId);//domainId

        Long result = cbd.saveContractType(contractTypePO);
        // Success is printed only when the returned id is greater than 0.
        if(result > 0){
            printResult("success");
        }
        return null;
    }
    /**
     * Loads one type for the edit form after judgeCallRight. Without contractTypeId the form gets
     * an empty ContractTypePO.
     */
    public String findConType() throws Exception {
    	 if (!this.judgeCallRight("ContractAction", "")) {
         	 return "noright";
          }
        ContractBD cbd = new ContractBD();

        ContractTypePO contractTypePO = new ContractTypePO();

        if(!CommonUtils.isEmpty(contractTypeId)){
            contractTypePO = cbd.loadContractType(Long.valueOf(contractTypeId));
        }
        
        setContractTypePO(contractTypePO);

        return "findConType";
    }
    /**
     * Stamps creator id, name and org with the current session user before updateContractType, so
     * the saved creator fields become those of the user making the edit.
     */
    public String updateConType() throws Exception {
        //当前用户ID
        HttpSession session = request.getSession(true);
        Long userId = new Long(
                session.getAttribute("userId").toString());
        //当前用户姓名
        String userName = session.getAttribute("userName")
                .toString();
        //当前人员所属机构
        Long orgId = new Long(session.getAttribute("orgId")
                .toString());
        //domainId
        Long domainId = session.getAttribute("domainId") == null?new Long("0"): Long.valueOf(session.getAttribute("domainId").toString());
        ContractBD cbd = new ContractBD();

        contractTypePO.setContractTypeCreater(userId);//合同类型创建人
        contractTypePO.setContractTypeCreaterName(userName);//合同类型创建人名称
        contractTypePO.setContractTypeOrgId(orgId);//合同类型申请人所属机构

        contractTypePO.setDomainId(domainId);//domainId

        boolean result = cbd.updateContractType(contractTypePO);

        if(result){
            printResult("success");
        }

        return null;
    }
    /**
     * Passes the contractTypeId property to delContractType as given and prints success only on a
     * true result.
     */
    public String deleteConType() throws Exception {
        boolean result = false;
        ContractBD cbd = new ContractBD();

        if(!CommonUtils.isEmpty(contractTypeId)){
            result = cbd.delContractType(contractTypeId);
        }

        if(result){
            printResult("success");
        }

        return null;
    }
    /**
     * Reads the raw contractTypeId parameter, which may hold several ids, and hands it to the same
     * delContractType call used for a single delete.
     */
    public String batchDeleteConType() throws Exception {
        boolean result = false;
        ContractBD cbd = new ContractBD();

        String contractTypeIds = request.getParameter("contractTypeId");
        
        if(!CommonUtils.isEmpty(contractTypeIds)){
            result = cbd.delContractType(contractTypeIds);
        }

        if(result){
            printResult("success");
        }

        return null;
    }
    //我的申请
    public String appConList() {
    	 if(!WhirCoreModuleManager.getModuleRight("officemanager_contractmanager")){
 			return "nomoduleright";
 		}
        return "AppConList";
    }

	/*
* @ClassName: ContractAction
* @PackageName:com.cytenia.ezoffice.contract.actionsupport
* @Description:合同管理
*
*///所属项目
  
  /**
   * 查看所有的合同列表
   */
  public String getAllConList() throws Exception
  {
    // Builds the application grid from a native SQL union of contract approvals and
    // contract-change approvals. The union is limited to the ids the user may view or maintain,
    // and each row gets status text, class text, a delete key, an edit flag and a workflow record
    // id.
    ContractBD conBD = new ContractBD();
    HttpSession session = request.getSession(true);
    Long domainId =session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
    
    //可以查看的合同id
    ManagerBD orgBD = new ManagerBD();
    // The scope clause names PO columns, so it is resolved into an explicit id list through
    // maintenanceContract. The union below then filters t1 and t3 by those ids.
    String scopeWhere_chakan = orgBD.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(),session.getAttribute("orgIdString").toString(), "合同管理","查看", "PO.createOrg", "PO.createEmp");
    scopeWhere_chakan = "((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhere_chakan+"))";
    String maintenanceContractIds_chakan = conBD.maintenanceContract(scopeWhere_chakan,domainId.toString(),"",""); 
    // When the string holds a comma, its last character is cut before it goes into an SQL IN list;
    // for example "3,8," becomes "3,8".
    if(maintenanceContractIds_chakan.indexOf(",")>=0)
    {
      maintenanceContractIds_chakan = maintenanceContractIds_chakan.substring(0, maintenanceContractIds_chakan.length() - 1);
    }
    
    
    //可以维护的合同id
    String scopeWhere_weihu = orgBD.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(),session.getAttribute("orgIdString").toString(), "合同管理","维护", "PO.createOrg", "PO.createEmp");
    scopeWhere_weihu = "((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhere_weihu+"))";
    String maintenanceContractIds = conBD.maintenanceContract(scopeWhere_weihu,domainId.toString(),"","");
    if(maintenanceContractIds.indexOf(",")>=0)
    {
      maintenanceContractIds = maintenanceContractIds.substring(0, maintenanceContractIds.length() - 1);
    }
    Map varMap = new HashMap();
    
    String where1 = "";
    String where2 = "";
    // Four cases. Both lists give an OR of two IN tests, one list gives a single IN, and neither
    // gives "in (-1)", which limits both halves of the union to id -1 instead of leaving them
    // unfiltered.
    if(!CommonUtils.isEmpty(maintenanceContractIds_chakan) && !CommonUtils.isEmpty(maintenanceContractIds))
    {
       where1 += " and (t1.contract_id  in ("+maintenanceContractIds_chakan+") or t1.contract_id  in ("+maintenanceContractIds+"))";
       where2 += " and (t3.contract_id  in ("+maintenanceContractIds_chakan+") or t3.contract_id  in ("+maintenanceContractIds+"))";
    }
    else if(!CommonUtils.isEmpty(maintenanceContractIds_chakan) && CommonUtils.isEmpty(maintenanceContractIds))
    {
      where1 += " and (t1.contract_id  in ("+maintenanceContractIds_chakan+"))";
      where2 += " and (t3.contract_id  in ("+maintenanceContractIds_chakan+"))";
    }
    else if(CommonUtils.isEmpty(maintenanceContractIds_chakan) && !CommonUtils.isEmpty(maintenanceContractIds))
    {
      where1 += " and (t1.contract_id  in ("+maintenanceContractIds+"))";
      where2 += " and (t3.contract_id  in ("+maintenanceContractIds+"))"; 
    }
    else
    {
       where1 += " and t1.contract_id  in (-1) ";
       where2 += " and t3.contract_id  in (-1) ";
    }
    
	//合同名称  
    String searchContractName =request.getParameter("searchContractName");
    if (!CommonUtils.isEmpty(searchContractName)) {
  	  // The same named parameter appears in both halves of the union and is bound once through
  	  // varMap.
  	  where1 += " and t1.contract_name like :searchContractName ";
  	  where2 += " and t3.contract_name like :searchContractName ";
      varMap.put("searchContractName", "%"+searchContractName+"%");
    }
    
    //审批状态
    if (!CommonUtils.isEmpty(appStatus)) {
       // Status filters the contract's own appstatus in the first half and the change record's
       // appstatus (t2) in the second half.
       where1 += " and t1.appstatus=:appStatus ";
       where2 += " and t2.appstatus=:appStatus ";
       varMap.put("appStatus", appStatus+"");
    }
    
    StringBuffer BufferSQL = new StringBuffer();
    // Each union row carries appClass 1 for a contract approval, with change_id null, or appClass
    // 2 for a change approval with its change_id. UNION also removes duplicate rows.
    BufferSQL.append("select t1.contract_id,t1.contract_code,t1.contract_name,t1.appstatus,1 as appClass,null as change_id ")
             .append("from oa_contract t1 where 1=1 "+where1+" ")
             .append("union ")
             .append("select t3.contract_id,t3.contract_code,t3.contract_name,t2.appstatus,2 as appClass,t2.change_id ")
             .append("from oa_contract_change t2,oa_contract t3 where t2.contract_id=t3.contract_id "+where2);
    
    //startPage为点击的页面
    int pageSize = CommonUtils.getUserPageSize(request);//每页要显示的数据量
    int CurrentPage = 0;//设置当前页为0（第一页）
    if (request.getParameter("startPage") != null) {
   	 	CurrentPage = Integer.parseInt(request.getParameter("startPage"));
    }
    String viewSQL = "u.contract_id,u.contract_code,u.contract_name,u.appstatus,u.appClass,u.change_id";
    // The union is wrapped as derived table u so that the JDBC page can count and slice it like a
    // single table ordered by contract_code.
    String fromSQL = "(" + BufferSQL.toString() + ") u";
    String whereSQL = "";
    String orderSQL = " order by contract_code desc ";
    
    Page page;
    // getJdbcPage runs native SQL against oa_contract tables, unlike the HQL pages elsewhere in
    // this class.
    page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL,orderSQL);
    page.setPageSize(pageSize);
    page.setCurrentPage(CurrentPage);
    page.setVarMap(varMap);
    List<Object[]> list = page.getResultList();
    
    CollectionUtil collectionUtil = new CollectionUtil();
    List newList = new ArrayList();
    // Six columns plus five: 6 status text, 7 class text, 8 delete key, 9 edit flag, 10 workflow
    // record id.
    int addLength = 5;
    
    for (Object[] item : list) {
	  Object[] obj = collectionUtil.getExtendArray(item, addLength);
	  String appstatusName = "";//审批状态
	  if (CommonUtils.isEmpty(obj[3]) == false) {
	     // Status codes map to text: 0 in approval, 1 completed, -1 returned, -2 voided. Any other
	     // value leaves the text blank.
	     if ("0".equals(String.valueOf(obj[3]))) {
	    	 appstatusName ="审批中";    
	     } else if ("1".equals(String.valueOf(obj[3]))) {
	    	 appstatusName ="已完成";    
	     } else if ("-1".equals(String.valueOf(obj[3]))) {
		     appstatusName ="退回";
	     } else if ("-2".equals(String.valueOf(obj[3]))) {
		     appstatusName ="作废";
		 } 
	     
	  }
	  obj[6] = appstatusName;
	  String appClassName = "";//审批类别名称
	  String conIds = "";
	  String ContractId =obj[0] == null ? "": String.valueOf(obj[0]);
	  String appClass =obj[4] == null ? "": String.valueOf(obj[4]);//1为合同审批，2为合同变更审批
	  String changId =obj[5] == null ? "": String.valueOf(obj[5]);
	  String p_wf_recordId = "";//工作流程记录ID
	  if (CommonUtils.isEmpty(obj[4]) == false) {
		 if ("1".equals(String.valueOf(obj[4]))) {
	         appClassName ="合同审批";
	         // The delete key has the form "class|id", for example "1|12" for contract 12 or
	         // "2|45" for change 45. delAppConList splits it on the bar.
	         conIds = appClass+"|"+ContractId;
	         p_wf_recordId = ContractId;
	      } else if ("2".equals(String.valueOf(obj[4]))) {
	    	 appClassName ="合同变更审批";
	         conIds = appClass+"|"+changId;
	         p_wf_recordId = changId;
		  }
	  }
	  obj[7] = appClassName;
	  obj[8] = conIds;
	  
	  String right = "false";
	  // A row is editable only when the contract id is in the maintain list and the status is 1,
	  // -1 or -2. Rows still in approval (0) stay false even for their creator.
	  if((","+maintenanceContractIds+",").indexOf(","+String.valueOf(obj[0])+",")>=0 && (obj[3].toString().equals("1") || obj[3].toString().equals("-1") || obj[3].toString().equals("-2")))//没有维护权限或审批中的不能编辑
	  {
	    right = "true";//有维护权限且已完成、退回或作废的可以编辑
	  }
	  obj[9] = right;
	  obj[10] = p_wf_recordId;
	  newList.add(obj);
    }

    list = newList;
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();
    JacksonUtil util = new JacksonUtil();
    String[] fields = new String[]
	    { "contract_id", "contract_code", "contract_name","appstatus" ,"appClass","change_id","appstatusName","appClassName" ,"conIds","right","p_wf_recordId"};
    String json = util.writeArrayJSON(fields, list,"p_wf_recordId", "ContractAction");
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    this.printResult("success",json);
    
    return null;
  }
  /**
   * 删除合同或合同变更
   */
  public String delAppConList() throws Exception
  {
    // Deletes either a contract or a contract change, chosen by the "class|id" key that
    // getAllConList produces, and ends the matching workflow.
    HttpSession session = request.getSession(true);
    Long domainId =session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
    String conIds = request.getParameter("conIds");
    boolean result = false;
    ContractBD conBD = new ContractBD(); 
    if (!CommonUtils.isEmpty(conIds)) {
       // The key must contain a bar; without one, _strs[1] throws ArrayIndexOutOfBoundsException.
       String _strs [] = conIds.split("\\|");//对字符串按照|进行分割
       String ctype = _strs[0];
       conIds = _strs[1];
       if("1".equals(ctype)){
         // Contract deletions first require maintain rights over the id; a refusal returns without
         // printing.
         if (!canMaintainContracts(session, domainId, conIds)) {
           return null;
         }
         // After the delete call, the contract's workflow is ended under the contract module id
         // whether or not the delete succeeded. Attachment names are then read only when it did
         // succeed.
         result = conBD.delContract(conIds);//删除合同
         //结束工作流程
         conBD.delWorkFlow(""+WORK_FLOW_MODULEID, null, conIds);
         if(result)
         {
           String files[] = this.getFiles(conIds);
           if (files != null) {
             DeleteFile deluitl = new DeleteFile();
             deluitl.setRequest(this.request);
             deluitl.deleteFiles("contract", files, domainId.toString());
           }
         }
       }
       else if("2".equals(ctype)){
         // Change deletions remove the change record by its id and end its flow under the change
         // module id; the contract itself is untouched.
         result = conBD.delContractChangeById(conIds);//删除合同变更
         //结束工作流程
         conBD.delWorkFlow(""+WORK_FLOW_MODULEID1, null, conIds);
       }
    }
    if (result)
    {
      this.printResult("success");
    }
    return null;
  }
  /**
   * 合同提醒列表
   */
  public String reminderList()
  {
    if (!WhirCoreModuleManager.getModuleRight("officemanager_contractmanager"))
    {
      return "nomoduleright";
    }
    return "reminderList";
  }
  /**
   * 我的合同提醒列表
   */
  public String getReminderList() throws Exception
  {
    // Pages payment-condition rows that have a remind time, joined to their contracts. The rows
    // are filtered by contract name, a remind-date range and the own, view or maintain rule.
    HttpSession session=request.getSession(true);
    ProjectManagerBD pbd = new ProjectManagerBD();
    
    int pageSize = CommonUtils.getUserPageSize(request);//每页要显示的数据量
    String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
    String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
    //排序方向只允许asc或desc
    if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
      // Any direction other than asc or desc becomes empty, so the user's text never reaches the
      // order clause.
      orderByType = "";
    }
    //获取分页
    int CurrentPage = 0;//设置当前页为0（第一页）
    if (request.getParameter("startPage") != null) {
   	 CurrentPage = Integer.parseInt(request.getParameter("startPage"));
    }
    StringBuffer viewSQL = new StringBuffer();
    StringBuffer whereSQL = new StringBuffer();
    StringBuffer fromSQL = new StringBuffer();
    StringBuffer orderSQL = new StringBuffer();
    
    viewSQL.append("po2.contractName,po2.contractPersonA,po2.contractPersonB,po1.stage,po1.conventionTerms,")
    		.append("po1.getMoney,po1.remindTime,po2.projectId,po2.contractClass,po2.contractId,po1.conventionId");
    
    fromSQL.append("com.cytenia.ezoffice.contract.po.ContractConventionPO po1," +
    		"com.cytenia.ezoffice.contract.po.ContractPO po2");
    
    // The join is written in the where clause, and rows without a remind time never appear.
    whereSQL.append("where po1.contractId = po2.contractId and po1.remindTime is not null ");
    
    // 查询参数设置
    Map varMap = new HashMap();
    //合同名称  
    String searchContractName =request.getParameter("searchContractName");
    if (!CommonUtils.isEmpty(searchContractName)) {
      whereSQL.append("and po2.contractName like :searchContractName ");
      varMap.put("searchContractName", "%"+searchContractName+"%");
    }
    // 提醒开始时间
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    if (!CommonUtils.isEmpty(beginRemindTime)) {
      whereSQL.append("and po1.remindTime >= :beginRemindTime ");
      // The begin date is widened to 00:00:00 and the end date below to 23:59:59, so both bounds
      // cover whole days inclusively. Text not in yyyy-MM-dd form makes parse throw
      // ParseException.
      varMap.put("beginRemindTime", sdf.parse(beginRemindTime+" 00:00:00"));
    }
    // 提醒结束时间
    if (!CommonUtils.isEmpty(endRemindTime)) {
      whereSQL.append("and po1.remindTime <= :endRemindTime ");
      varMap.put("endRemindTime", sdf.parse(endRemindTime+" 23:59:59"));
    }
    
    // 当前用户权限定义的下属范围,可以查看的权限
    ManagerBD orgBD = new ManagerBD();
    String scopeWhereView = orgBD.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(), "合同管理","查看", "po2.createOrg", "po2.createEmp");
    // 当前用户权限定义的下属范围,可以维护的权限
    String scopeWhereMaintenance = orgBD.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(), "合同管理","维护", "po2.createOrg", "po2.createEmp");
    
    whereSQL.append("and ((po2.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereView+") or ("+scopeWhereMaintenance+")) ");
    
    //排序
    if (!CommonUtils.isEmpty(orderByFieldName))
    {
    	// Only these five field names map to a column. Any other non-empty name adds no order
    	// clause at all; an empty name sorts by contract name descending.
    	if("projectName".equals(orderByFieldName)){
    		// projectName sorts by project id, not by the name text shown in the grid.
    		orderSQL.append(" order by po2.projectId " + orderByType);
    	}else if("contractName".equals(orderByFieldName)){
    		orderSQL.append(" order by po2.contractName " + orderByType);
    	}else if("contractPersonA".equals(orderByFieldName)){
    		orderSQL.append(" order by po2.contractPersonA " + orderByType);
    	}else if("contractPersonB".equals(orderByFieldName)){
    		orderSQL.append(" order by po2.contractPersonB " + orderByType);
    	}else if("remindTimeStr".equals(orderByFieldName)){
    		orderSQL.append(" order by po1.remindTime " + orderByType);
    	}
    }
    else
    {
    	orderSQL.append(" order by po2.contractName desc");
    }
    
    Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
    page.setPageSize(pageSize);
    page.setCurrentPage(CurrentPage);
    page.setVarMap(varMap);
    
    List<Object[]> list = page.getResultList();
    
    CollectionUtil collectionUtil = new CollectionUtil();
    List newList = new ArrayList();
    // Eleven columns plus two: 11 date-only remind text, 12 project name.
    int addLength = 2;
    
    for (Object[] item : list) {
    	 Object[] obj = collectionUtil.getExtendArray(item, addLength);
    	 String remindTimeStr =obj[6] == null ? "" : String.valueOf(obj[6]);
    	 //截取到天的日期格式 yyyy-MM-dd
    	 if(CommonUtils.isEmpty(remindTimeStr) == false && remindTimeStr.length()>10)
    	 {
    		 // Keeps the first ten characters, which is the yyyy-MM-dd part when the value prints
    		 // as a timestamp.
    		 remindTimeStr = remindTimeStr.substring(0, 10);
    	 }
    	 obj[11] = remindTimeStr;
    	 
    	 String projectName = "";
    	 if(!CommonUtils.isEmpty(obj[7]))
    	 {
    		 ProjectPO ppo = pbd.loadProject(new Long(String.valueOf(obj[7])));
    		 if(ppo!=null)
    		 {
    			 projectName = ppo.getName();
    		 }
    	 }
    	 obj[12] = projectName;
    	 newList.add(obj);
    }
    list = newList;
    
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();
    JacksonUtil util = new JacksonUtil();
  
    //显示的字段
    String[] fields = new String[]
    { "contractName", "contractPersonA", "contractPersonB","stage" ,"conventionTerms","getMoney","remindTime","projectId",
    	"contractClass","contractId","conventionId","remindTimeStr","projectName"};
    
    String json = util.writeArrayJSON(fields, list,"contractId", "ContractAction");
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    this.printResult("success",json);
    return null;
  }
  /**
   * 删除合同提醒
   */
  public String delReminderList() throws Exception
  {
    
    // Passes the conventionId parameter, which may list several ids, to delConConvention as given.
    String conventionIds = request.getParameter("conventionId");
    boolean result = false;
    ContractBD conBD = new ContractBD(); 
    if (!CommonUtils.isEmpty(conventionIds)) {
       result = conBD.delConConvention(conventionIds);//删除合同提醒
    }
    if (result)
    {
      this.printResult("success");
    }
    return null;
  }
  /**
   * 报表查询
   */
  public String searchReportForm()
  {
    if (!WhirCoreModuleManager.getModuleRight("officemanager_contractmanager"))
    {
      return "nomoduleright";
    }
    return "searchReportForm";
  }
  /**
   * 报表查询列表
   */
  public String getReportFormList() throws Exception
  {
	// Builds a view-right clause over po1 and hands it, with an order by, to getReportForm.
	// Because the text starts with " and " and ends with the order by, it only works when appended
	// last to that query's where clause.
	HttpSession session=request.getSession(true);
    String type = request.getParameter("type") == null ? "" : request.getParameter("type"); 
    ContractBD cbd = new ContractBD();
 // 当前用户权限定义的下属范围,可以查看的权限
    ManagerBD orgBD = new ManagerBD();
    String scopeWhere = orgBD.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(), "合同管理","查看", "po1.createOrg", "po1.createEmp");   
    StringBuffer whereSQL = new StringBuffer();
    // Only own records and the view scope are included here; the maintain scope used by the grids
    // is not added.
    whereSQL.append(" and ((po1.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhere+"))" +
    		" order by po1.Contract_code desc");
    
    List reportForm = cbd.getReportForm(searchProjectName,searchProjectId,searchContractName,searchContractClass, whereSQL.toString());
    request.setAttribute("reportForm", reportForm);
    request.setAttribute("searchContractClass", searchContractClass);
    // type=export forwards the same list to the export view; anything else shows the on-screen
    // report.
    if ("export".equals(type))
    {
      return "exportReportForm";
    }
    return "reportForm";
  }
  /**
   * 选择所属项目
   */
  public String selectProjectList()
  {
    // Loads the project types of the session domain for the picker's type filter.
    HttpSession session = request.getSession(true);
    Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());  
    ProjectManagerBD pbd = new ProjectManagerBD();
    //获得项目类型列表
    String type_where = " where po.domainId = " + domainId;
    List typeList = pbd.getProjectTypeList(type_where);
    request.setAttribute("typeList", typeList);
    return "SelectMyProject";
  }
	/**
	 * Pages approved projects that the current user manages, created or belongs to. Code, name,
	 * status, type and manager filters apply, and the sort fields come from a fixed set.
	 */
	@SuppressWarnings("unchecked")
	public String getProjectList() throws Exception {
		HttpSession session = request.getSession(true);
		Long domainId = (session.getAttribute("domainId") == null) ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());
		// userId is parsed from the session with no null check, so a missing attribute throws
		// before any query runs.
		Long userId = new java.lang.Long(session.getAttribute("userId")
				.toString());
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = (request.getParameter("orderByFieldName") != null) ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = (request.getParameter("orderByType") != null) ? request
				.getParameter("orderByType") : "";
		// 排序方向只允许asc或desc
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		viewSQL.append("po.id,po.code,po.name,po.startDate,po.endDate,po.managerId"
				+ ",po.managerName,po.status,poo.id,poo.name,po.createEmpId");
		fromSQL.append("com.cytenia.ezoffice.projectmanager.po.ProjectPO po left join po.projectType poo");

		whereSQL.append("where 1=1 ");
		whereSQL.append(" and po.appStatus='1' ");
		Map<String, String> varMap = new HashMap<String, String>();
		if (!CommonUtils.isEmpty(domainId)) {
			whereSQL.append(" and po.domainId = :domainId ");
			varMap.put("domainId", domainId + "");
		}
		if (!CommonUtils.isEmpty(userId)) {
			// 项目负责人、创建人或项目成员可见
			whereSQL.append("and (po.managerId = :userId1 or po.createEmpId = :userId1 or po.memberIds like :userId2) ");
			// userId1 is bound once and used for both the manager test and the creator test.
			varMap.put("userId1", userId + "");
			varMap.put("userId2", "%" + "$" + userId.toString() + "$" + "%");
		}
		if (!CommonUtils.isEmpty(projectCode)) {
			whereSQL.append("and po.code like :projectCode ");
			varMap.put("projectCode", "%" + projectCode + "%");
		}
		if (!CommonUtils.isEmpty(searchProjectName)) {
			whereSQL.append("and po.name like :searchProjectName ");
			varMap.put("searchProjectName", "%" + searchProjectName + "%");
		}
		if (!CommonUtils.isEmpty(projectStatus)) {
			whereSQL.append("and po.status = :projectStatus ");
			varMap.put("projectStatus", projectStatus + "");
		}
		if (!CommonUtils.isEmpty(projectTypeId)) {
			whereSQL.append("and po.projectType.id = :projectTypeId ");
			varMap.put("projectTypeId", projectTypeId + "");
		}
		if (!CommonUtils.isEmpty(porjectManagerName)) {
			whereSQL.append("and po.managerName like :porjectManagerName ");
			varMap.put("porjectManagerName", "%" + porjectManagerName + "%");
		}
		// Sort names map to fixed columns. An unknown name produces no order clause, and an empty
		// name sorts by creation date, newest first.
		if (!CommonUtils.isEmpty(orderByFieldName)) {
			if ("code".equals(orderByFieldName)) {
				orderSQL.append(" order by po.code " + orderByType);
			} else if ("startDate".equals(orderByFieldName)) {
				orderSQL.append(" order by po.startDate " + orderByType);
			} else if ("endDate".equals(orderByFieldName)) {
				orderSQL.append(" order by po.endDate " + orderByType);
			} else if ("status".equals(orderByFieldName)) {
				orderSQL.append(" order by po.status " + orderByType);
			} else if ("projectTypeName".equals(orderByFieldName)) {
				// projectTypeName sorts by the type id.
				orderSQL.append(" order by poo.id " + orderByType);
			}
		} else{
			orderSQL.append(" order by po.createDate desc");//默认以创建时间倒序排列
		}

		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL
				.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String[] fields = { "id", "code", "name", "startDate", "endDate",
				"managerId", "managerName", "status", "projectTypeId",
				"projectTypeName", "createEmpId" };
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		this.printResult("success", json);
		return null;
	}
	/********************获取合同列表**********************/
	public String selectConList(){
		return "SelectConList";
	}
	/**
	 * Picker list of approved contracts, filtered by the action's search properties rather than
	 * request parameters, and limited to class '1', class '2' or both.
	 */
	@SuppressWarnings("unchecked")
	public String getConList() throws Exception {
		HttpSession session = request.getSession(true);
		Long domainId = (session.getAttribute("domainId")==null)?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		ContractBD cbd = new ContractBD();
		ProjectManagerBD pbd = new ProjectManagerBD();

		int pageSize = CommonUtils.getUserPageSize(request);
		
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		
		viewSQL.append("PO.contractId,PO.contractCode,PO.contractName,PO.projectId,PO.contractTypeId" +
				",PO.contractPersonA,PO.contractPersonB");
		fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");
		
		whereSQL.append("where PO.domainId= " + domainId + " and PO.appstatus='1' ");
		
		Map<String, String> varMap = new HashMap<String, String>();
		// 编号查询
		if(!CommonUtils.isEmpty(searchContractcode)){
			whereSQL.append("and PO.contractCode like :searchContractcode ");
			varMap.put("searchContractcode", "%"+searchContractcode+"%");
		}
		// 合同名称查询
		if(!CommonUtils.isEmpty(searchContractName)){
			whereSQL.append("and PO.contractName like :searchContractName ");
			varMap.put("searchContractName", "%"+searchContractName+"%");
		}
		// 合同类型
		if (!CommonUtils.isEmpty(searchContractType)) {
			whereSQL.append("and PO.contractTypeId = :searchContractType ");
			varMap.put("searchContractType", searchContractType + "");
		}
		// 唯一合同乙方
		if(!CommonUtils.isEmpty(searchContractPersonA)){
			whereSQL.append("and PO.contractPersonA like :searchContractPersonA ");
			varMap.put("searchContractPersonA", "%"+searchContractPersonA+"%");
		}
		// 委托单位
		if (!CommonUtils.isEmpty(searchContractPersonB)) {
			whereSQL.append("and PO.contractPersonB like :searchContractPersonB ");
			varMap.put("searchContractPersonB", "%"+searchContractPersonB+"%");
		}	
		//自产合同列表中只显示自产合同，引进合同列表中只显示引进合同
		if("1".equals(contractClass)){
			// contractClass '1' or '2' restricts the list to that class. Any other value,
			// including none, allows both classes but still excludes '3'.
			whereSQL.append("and PO.contractClass = '1' ");
		}else if("2".equals(contractClass)){
			whereSQL.append("and PO.contractClass = '2' ");
		}else{
			whereSQL.append("and (PO.contractClass = '1' or PO.contractClass = '2') ");
		}
		//权限方式过滤合同列表
		String scopeWhereView      =new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(),"合同管理", "查看", "PO.createOrg", "PO.createEmp");
		String scopeWhereMaintenance=new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(),"合同管理", "维护","PO.createOrg", "PO.createEmp");
		whereSQL.append("and ((PO.createEmp="+session.getAttribute("userId").toString()+") or ("+scopeWhereView+") or ("+scopeWhereMaintenance+")) ");
		
		
		orderSQL.append(" order by PO.contractCode desc");
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL
				.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();

		CollectionUtil collectionUtil = new CollectionUtil();
		List<Object[]> newList = new ArrayList<Object[]>();
		// Seven columns plus two: 7 type name, 8 project name. In this select, projectId sits at 3
		// and the type id at 4.
		int addLength = 2;
		for (Object[] item : list) {
			Object[] obj = collectionUtil.getExtendArray(item, addLength);
			//设置合同类型
			String contractTypeName = "";
			if (!CommonUtils.isEmpty(obj[4])) {
				ContractTypePO conTypepo=cbd.loadContractType(new Long(String.valueOf(obj[4])));
				contractTypeName=conTypepo.getContractTypeName();
			}
			if (CommonUtils.isEmpty(contractTypeName)) {
				contractTypeName = "";
			}
			obj[7] = contractTypeName;
			
			//设置所属项目
			String projectName = "";
			if (!CommonUtils.isEmpty(obj[3])) {
				ProjectPO ppo = pbd.loadProject(new Long(String.valueOf(obj[3])));
				if(ppo != null){
					projectName = ppo.getName();
				}
			}
			if (CommonUtils.isEmpty(projectName)) {
				projectName = "";
			}
			obj[8] = projectName;			
			
			newList.add(obj);
		}
		list = newList;
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String[] fields = { "contractId", "contractCode", "contractName", "projectId",
				"contractTypeId","contractPersonA","contractPersonB",
				"contractTypeName", "projectName"};
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		this.printResult("success", json);
		return null;
	}
	/***********添加合同，设置当前日期并准备流程信息********************************/
	public String conAdd(){
		
		// Prepares a new contract form with today's date in yyyy-MM-dd form and the workflow start
		// fields.
		Calendar now = Calendar.getInstance();
		String year = String.valueOf(now.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, hence the +1. A single-digit month or day gets a leading
		// zero, for example month index 2 gives "03".
		String month = String.valueOf(now.get(Calendar.MONTH)+1);
		String date = String.valueOf(now.get(Calendar.DATE));
		if(Integer.parseInt(month) < 10)
			month = "0" + month;
		if(Integer.parseInt(date) < 10)
			date = "0" + date;
		String todayDate = year + "-" + month + "-" + date;
		request.setAttribute("todayDate",todayDate );
		
		setStartInfo(new HashMap<String, String>());
		// The workflow's main link points at this class's conLoad action, under the configured
		// root path.
		p_wf_mainLinkFile=PropertiesUtil.getInstance().getRootPath()+"/contract!conLoad.action";				
		p_wf_modiButton="Send,Print,Relation";
		p_wf_titleFieldName="ContractName";
		return "conAdd";
	}
    /***********合同变更申请********************************/
	public String changeConAdd(){	
		// Prepares a change request for an existing contract. It sets the workflow start fields,
		// then exposes the contract's current data and its adjusted total as request attributes.
		ContractBD cbd = new ContractBD();
		ProjectManagerBD projectBD = new ProjectManagerBD();
		
		setStartInfo(new HashMap<String, String>());
		p_wf_mainLinkFile=PropertiesUtil.getInstance().getRootPath()+"/contract!changeConLoad.action";				
		p_wf_modiButton="Send,Print,Relation";		
		String ContractId=request.getParameter("ContractId");		
		// The inherited process id is copied into a request attribute for the page.
		String p_wf_processId = this.p_wf_processId;
        request.setAttribute("p_wf_processId", p_wf_processId);
		if(!CommonUtils.isEmpty(ContractId)){
			ContractPO conPO=cbd.loadContract(new Long(ContractId));
			//获取项目名称
			String projctName="";
			if(!CommonUtils.isEmpty(conPO.getProjectId())){
				ProjectPO ppo = projectBD.loadProject(conPO.getProjectId());
				if(ppo != null){
					projctName=ppo.getName();
				}
			}
			//合同类别
			String typeName="";
			if(!CommonUtils.isEmpty(conPO.getContractTypeId())){
				typeName=cbd.loadContractType(conPO.getContractTypeId()).getContractTypeName();
			}
			//本合同金额
			String contractCountMoney=conPO.getContractCountMoney()+"";
			//已生效的变更合同金额
			String sumTalkmoneyadd=cbd.sumTalkMoneyAdd(new Long(ContractId))+"";
			//最新合同金额
			double lastTalkmoneyadd=0;
			// The adjusted total is kept as a raw double: contract amount plus earlier changes.
			// For example 1000 + 250 gives 1250.0.
			if(!CommonUtils.isEmpty(contractCountMoney) && !CommonUtils.isEmpty(sumTalkmoneyadd))
				lastTalkmoneyadd=Double.parseDouble(contractCountMoney)+Double.parseDouble(sumTalkmoneyadd);
			
			request.setAttribute("conPO",conPO);
			request.setAttribute("projctName", projctName);
			request.setAttribute("typeName", typeName);
			request.setAttribute("lastTalkmoneyadd", lastTalkmoneyadd+"");
			String Remark=conPO.getRemark();//合同说明和备注
			String Contractcode=conPO.getContractCode(); //合同编号
			String ProjectId=conPO.getProjectId()+"";//所属项目
			String ContractTypeId=conPO.getContractTypeId()+"";//合同类型Id
			String ContractName=conPO.getContractName();//合同名称
			String ContractPersonA=conPO.getContractPersonA();//唯一乙方
			String ContractPersonB=conPO.getContractPersonB();//委托单位
			String ContractPersonC=conPO.getContractPersonC();//承办处室
			String ContractPersonD=conPO.getContractPersonD();//委托联系人
			String ContractActPer=conPO.getContractActPer();//项目负责人
			String ContractActDep=conPO.getContractActDep();//项目负责部门
			String ContractClass=conPO.getContractClass()+"";//合同类别2-引进，1-自产
			String ContractContent=conPO.getContractContent();//合同主要内容
			String ContractEndDate=conPO.getContractEndDate()+"";//截至日期
			String ContractBeginDate=conPO.getContractBeginDate()+"";//签订日期	
			String ContractActDepName=conPO.getContractActDepName();	//项目负责部门
			String ContractSerContent=conPO.getContractSerContent();	//本阶段服务内容
			String ContractCountMoney=conPO.getContractCountMoney()+"";	//本合同金额	
			//非空处理
			p_wf_titleFieldName="ContractName";			
			if(CommonUtils.isEmpty(ContractName))
				ContractName="";
			if(CommonUtils.isEmpty(ContractPersonA))
				ContractPersonA="";
			if(CommonUtils.isEmpty(ContractPersonB))
				ContractPersonB="";
			if(CommonUtils.isEmpty(ContractPersonC))
				ContractPersonC="";
			if(CommonUtils.isEmpty(ContractPersonD))
				ContractPersonD="";
			if(CommonUtils.isEmpty(ContractActPer))
				ContractActPer="";
			if(CommonUtils.isEmpty(ContractActDep))
				ContractActDep="";
			if(CommonUtils.isEmpty(ContractActDepName))
				ContractActDepName="";
			if(CommonUtils.isEmpty(ContractClass))
				ContractClass="";
			if(CommonUtils.isEmpty(ContractContent))
				ContractContent="";
			if(CommonUtils.isEmpty(ContractSerContent))
				ContractSerContent="";
			if(CommonUtils.isEmpty(ContractCountMoney))
				ContractCountMoney="0.0";
			else
			{
				DecimalFormat df=new DecimalFormat("0.0"); 
				ContractCountMoney=df.format(Double.valueOf(ContractCountMoney)); 
			}			
			if(CommonUtils.isEmpty(Remark))
				Remark="";	
			// String concatenation turns a null date into the text "null", which this test
			// catches. Otherwise the first ten characters keep the date part.
			if(ContractBeginDate!=null&&!"null".equals(ContractBeginDate))
			{
				ContractBeginDate=ContractBeginDate.substring(0,10);
			}
			else
			{
				ContractBeginDate="";
			}
			if(ContractEndDate!=null&&!"null".equals(ContractEndDate))
			{ContractEndDate=ContractEndDate.substring(0,10);}else{ContractEndDate="";}
			//放入request中 以便前台页面读取
			request.setAttribute("ContractId", ContractId);
			request.setAttribute("Contractcode", Contractcode);
			request.setAttribute("ProjectId", ProjectId);
			request.setAttribute("ContractTypeId", ContractTypeId);
			request.setAttribute("ContractName", ContractName);
			request.setAttribute("ContractPersonA", ContractPersonA);
			request.setAttribute("ContractPersonB", ContractPersonB);
			request.setAttribute("ContractPersonC", ContractPersonC);
			request.setAttribute("ContractPersonD", ContractPersonD);
			request.setAttribute("ContractActPer", ContractActPer);
			request.setAttribute("ContractActDep",ContractActDep);
			request.setAttribute("ContractActDepName",ContractActDepName);
			request.setAttribute("ContractClass", ContractClass);
			request.setAttribute("ContractContent", ContractContent);
			request.setAttribute("ContractSerContent", ContractSerContent);
			request.setAttribute("ContractCountMoney", ContractCountMoney);			
			request.setAttribute("Remark", Remark);
			request.setAttribute("ContractBeginDate", ContractBeginDate);
			request.setAttribute("ContractEndDate", ContractEndDate);	
			}
	
     return "changeConAdd";
	}
    /**
     * 加载合同流程表单信息
     */
	public String conLoad() {
        //校验权限并添加流程相关属性
        logger.debug("p_wf_openType----->" + p_wf_openType);
        // When opened from the workflow, the call right is checked only if no open type is given
        // or the type is "modifyView". setUpdateInfo must then succeed, or the user gets the
        // noright view.
        if (CommonUtils.isEmpty(p_wf_openType) || "modifyView".equals(p_wf_openType)) {
            logger.debug("judgeCallRight----->" + judgeCallRight("ContractAction", ""));
            if (!judgeCallRight("ContractAction", "")) return "noright";
        } //end if()
        if (!setUpdateInfo(new HashMap())) return "noright";
        
        p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath() + "/contract!conLoad.action";
        
        ContractBD cbd=new ContractBD();
        
        // p_wf_recordId, supplied by the workflow, is the contract id here.
        ContractPO conPO = cbd.loadContract(new Long(p_wf_recordId));
        
        //获取项目名称
        String projctName="";
        if(!CommonUtils.isEmpty(conPO.getProjectId())){
            ProjectManagerBD projectBD = new ProjectManagerBD();
            ProjectPO ppo=projectBD.loadProject(conPO.getProjectId());
            if(ppo!=null){
            	projctName=ppo.getName();
            }
        }
        //获取合同类型
        String typeName="";
         if(!CommonUtils.isEmpty(conPO.getContractTypeId())){
        	typeName= cbd.loadContractType(conPO.getContractTypeId()).getContractTypeName();
         }
        String Contractcode= conPO.getContractCode();
        String ProjectId= conPO.getProjectId()+"";
        String ContractTypeId= conPO.getContractTypeId()+"";
        String ContractName= conPO.getContractName();
        String ContractPersonA= conPO.getContractPersonA();
        // Each text field is checked for null or the text "null", so the form shows blanks
        // instead.
        if(ContractPersonA==null||"null".equals(ContractPersonA))
        	ContractPersonA="";
        String ContractPersonB= conPO.getContractPersonB();
        if(ContractPersonB==null||"null".equals(ContractPersonB))
        	ContractPersonB="";
        String ContractPersonC= conPO.getContractPersonC();
        if(ContractPersonC==null||"null".equals(ContractPersonC))
        	ContractPersonC="";
        String ContractPersonD= conPO.getContractPersonD();
        if(ContractPersonD==null||"null".equals(ContractPersonD))
        	ContractPersonD="";
        String ContractActPer= conPO.getContractActPer();
        if(ContractActPer==null||"null".equals(ContractActPer))
        	ContractActPer="";
        String ContractActDep= conPO.getContractActDep();
        if(ContractActDep==null||"null".equals(ContractActDep))
        	ContractActDep="";
        String ContractActDepName=conPO.getContractActDepName();
        if(ContractActDepName==null||"null".equals(ContractActDepName))
        	ContractActDepName="";
        String ContractClass=conPO.getContractClass()+"";
        String ContractContent= conPO.getContractContent();
        if(ContractContent==null||"null".equals(ContractContent))
        	ContractContent="";
        String ContractSerContent= conPO.getContractSerContent();
        if(ContractSerContent==null||"null".equals(ContractSerContent))
        	ContractSerContent="";
        String ContractCountMoney= conPO.getContractCountMoney()+"";
        // After +"" the value is never null, so only the "null" text test matters. Otherwise the
        // PO amount is formatted directly with one decimal place.
        if(ContractCountMoney==null||"null".equals(ContractCountMoney)){
        	ContractCountMoney="";
        }else{
        	DecimalFormat df = new DecimalFormat( "0.0" );
	    	ContractCountMoney=df.format(conPO.getContractCountMoney());
        }

        String Remark= conPO.getRemark();
        if(Remark==null||"null".equals(Remark))
        	Remark="";
        String ContractBeginDate= conPO.getContractBeginDate()+"";
        if(ContractBeginDate==null||"null".equals(ContractBeginDate)){
        	ContractBeginDate="";
        }else{//只保留日期部分，如1999-10-09
        	ContractBeginDate=ContractBeginDate.substring(0,10);
        }
        
        String ContractEndDate= conPO.getContractEndDate()+"";
        if(ContractEndDate==null||"null".equals(ContractEndDate)){	
        	ContractEndDate="";
        }else{//只保留日期部分，如1999-10-09
        	ContractEndDate=ContractEndDate.substring(0,10);
        }
        
        request.setAttribute("projctName",projctName);
        request.setAttribute("typeName",typeName);
        request.setAttribute("Contractcode",Contractcode);
        request.setAttribute("ProjectId",ProjectId);
        request.setAttribute("ContractTypeId",ContractTypeId);
        request.setAttribute("ContractName",ContractName);
        request.setAttribute("ContractPersonA",ContractPersonA);
        request.setAttribute("ContractPersonB",ContractPersonB);
        request.setAttribute("ContractPersonC",ContractPersonC);
        request.setAttribute("ContractPersonD",ContractPersonD);
        request.setAttribute("ContractActPer",ContractActPer);
        request.setAttribute("ContractActDep",ContractActDep);
        request.setAttribute("ContractActDepName",ContractActDepName);
        request.setAttribute("ContractClass",ContractClass);
        request.setAttribute("ContractContent",ContractContent);
        request.setAttribute("ContractSerContent",ContractSerContent);
        request.setAttribute("ContractCountMoney",ContractCountMoney);
        request.setAttribute("ContractBeginDate",ContractBeginDate);
        request.setAttribute("ContractEndDate",ContractEndDate);
        request.setAttribute("Remark",Remark);
        request.setAttribute("conPO",conPO);
        
        p_wf_titleFieldName = "ContractName";
        return "conLoad";
    }
 /**
  * Workflow view of a contract change. p_wf_recordId is the change id, the change's contract
  * supplies the form data, and the total shown adds only this change's amount.
  */
 public String changeConLoad() {
        //校验权限并添加流程相关属性
        logger.debug("p_wf_openType----->" + p_wf_openType);
        if (CommonUtils.isEmpty(p_wf_openType) || "modifyView".equals(p_wf_openType)) {
            logger.debug("judgeCallRight----->" + judgeCallRight("ContractAction", ""));
            if (!judgeCallRight("ContractAction", "")) return "noright";
        } //end if()
        if (!setUpdateInfo(new HashMap())) return "noright";
        p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath() + "/contract!changeConLoad.action";
        ContractBD cbd=new ContractBD();
        ContractChangePO ChangePO=null;
        String ChangeId=p_wf_recordId;
        
        ChangePO = cbd.loadContractChangePO(new Long(ChangeId));
        // TalkCode and TalkMoneyAdd become text with +"", so a null value prints as "null".
        String TalkCode=ChangePO.getTalkCode()+"";
        String TalkMoneyAdd=ChangePO.getTalkMoneyAdd()+"";
        
        request.setAttribute("ChangePO",ChangePO);
        request.setAttribute("TalkCode",TalkCode);
        request.setAttribute("TalkMoneyAdd",TalkMoneyAdd);
        
        String ContractId=ChangePO.getContractId()+"";
        ContractPO conPO = cbd.loadContract(new Long(ContractId));
        //获取项目名称
        String projctName="";
        if(!CommonUtils.isEmpty(conPO.getProjectId())){
            ProjectManagerBD projectBD = new ProjectManagerBD();
            ProjectPO ppo=projectBD.loadProject(conPO.getProjectId());
            if(ppo!=null){
            	projctName=ppo.getName();
            }
        }
        //获取合同类型
        String typeName="";
         if(!CommonUtils.isEmpty(conPO.getContractTypeId())){
        	typeName= cbd.loadContractType(conPO.getContractTypeId()).getContractTypeName();
         }
         request.setAttribute("projctName",projctName);
         request.setAttribute("typeName",typeName);
         request.setAttribute("conPO",conPO);
         
         String contractCountMoney = conPO.getContractCountMoney() + "";//原来的合同总金额
         String sumTalkmoneyadd = cbd.sumTalkMoneyAdd(new Long(ContractId)) + "";//以前已变更的手工金额
         
         double lastTalkmoneyadd = 0;
         if (CommonUtils.isEmpty(contractCountMoney)) {
        	 contractCountMoney = "0";
		}
         
         if (CommonUtils.isEmpty(TalkMoneyAdd)) {
        	 TalkMoneyAdd = "0";
		}
         
         if (!CommonUtils.isEmpty(contractCountMoney) && !CommonUtils.isEmpty(TalkMoneyAdd)) {
           // The adjusted total equals the original amount plus this change's amount, for example
           // 1000 + 300 gives 1300.0. The sum of earlier changes is exposed separately and left
           // unformatted.
           lastTalkmoneyadd = Double.parseDouble(contractCountMoney) + Double.parseDouble(TalkMoneyAdd);
        }
        
        DecimalFormat df = new DecimalFormat("0.0");
         request.setAttribute("sumTalkmoneyadd",sumTalkmoneyadd);
         request.setAttribute("lastTalkmoneyadd",df.format(Double.valueOf(lastTalkmoneyadd+"")));
         request.setAttribute("ContractId",ContractId);     
         
        String Contractcode= conPO.getContractCode();
        String ProjectId= conPO.getProjectId()+"";
        String ContractTypeId= conPO.getContractTypeId()+"";
        String ContractName= conPO.getContractName();
        String ContractPersonA= conPO.getContractPersonA();
        if(CommonUtils.isEmpty(ContractPersonA))
        	ContractPersonA="";
        String ContractPersonB= conPO.getContractPersonB();
        if(CommonUtils.isEmpty(ContractPersonB))
        	ContractPersonB="";
        String ContractPersonC= conPO.getContractPersonC();
        if(CommonUtils.isEmpty(ContractPersonC))
        	ContractPersonC="";
        String ContractPersonD= conPO.getContractPersonD();
        if(CommonUtils.isEmpty(ContractPersonD))
        	ContractPersonD="";
        String ContractActPer= conPO.getContractActPer();
        if(CommonUtils.isEmpty(ContractActPer))
        	ContractActPer="";
        String ContractActDepName=conPO.getContractActDepName();
        if(CommonUtils.isEmpty(ContractActDepName))
        	ContractActDepName="";
        String ContractClass=conPO.getContractClass()+"";
        String ContractContent= conPO.getContractContent();
        if(CommonUtils.isEmpty(ContractContent))
        	ContractContent="";
        String ContractSerContent= conPO.getContractSerContent();
        if(CommonUtils.isEmpty(ContractSerContent))
        	ContractSerContent="";
        String ContractCountMoney2= conPO.getContractCountMoney()+"";
        if(CommonUtils.isEmpty(ContractCountMoney2)){
        	ContractCountMoney2="0";
        }else{
	    	ContractCountMoney2=df.format(Double.valueOf(ContractCountMoney2));
        }

        String Remark= conPO.getRemark();
        if(CommonUtils.isEmpty(Remark))
        	Remark="";
        
        String ContractBeginDate= conPO.getContractBeginDate()+"";
        if(ContractBeginDate==null||"null".equals(ContractBeginDate)){
        	ContractBeginDate="";
        }else{//只保留日期部分，如1999-10-09
        	ContractBeginDate=ContractBeginDate.substring(0,10);
        }
        
        String ContractEndDate= conPO.getContractEndDate()+"";
        if(ContractEndDate==null||"null".equals(ContractEndDate)){	
        	ContractEndDate="";
        }else{//只保留日期部分，如1999-10-09
        	ContractEndDate=ContractEndDate.substring(0,10);
        }
        
        request.setAttribute("Contractcode",Contractcode);
        request.setAttribute("ProjectId",ProjectId);
        request.setAttribute("ContractTypeId",ContractTypeId);
        request.setAttribute("ContractName",ContractName);
        request.setAttribute("ContractPersonA",ContractPersonA);
        request.setAttribute("ContractPersonB",ContractPersonB);
        request.setAttribute("ContractPersonC",ContractPersonC);
        request.setAttribute("ContractPersonD",ContractPersonD);
        request.setAttribute("ContractActPer",ContractActPer);
        request.setAttribute("ContractActDepName",ContractActDepName);
        request.setAttribute("ContractClass",ContractClass);
        request.setAttribute("ContractContent",ContractContent);
        request.setAttribute("ContractSerContent",ContractSerContent);
        request.setAttribute("ContractCountMoney",ContractCountMoney2);
        request.setAttribute("Remark",Remark);
        request.setAttribute("ContractBeginDate",ContractBeginDate);
        request.setAttribute("ContractEndDate",ContractEndDate);
        
        p_wf_titleFieldName = "ContractName";
        return "changeConLoad";
    }
    /**
     * 选择合同流程 (新建)
     */
    public String newWf() throws Exception{				
    	 // Lists the processes the user may start under the contract module id, for the process
    	 // picker.
    	 List list=new ArrayList();
         HttpSession session = request.getSession(true);
         String userId = session.getAttribute("userId").toString();	
         String orgIdString = session.getAttribute("orgIdString").toString();
         BPMProcessBD bpmbd = new BPMProcessBD();
         list = bpmbd.getUserProcessListWithNoPackage(userId,orgIdString,null,String.valueOf(WORK_FLOW_MODULEID),null);
         request.setAttribute("selecWorkFlowlist", list);
		return "selectWorkFlow";
	}
	/**
     * 选择合同变更的流程 (变更)
     */
    public String changeWf() throws Exception{				
    	 // Same picker, using the change module id so that only contract-change processes are
    	 // offered.
    	 List list=new ArrayList();
         HttpSession session = request.getSession(true);
         String userId = session.getAttribute("userId").toString();	
         String orgIdString = session.getAttribute("orgIdString").toString();
         BPMProcessBD bpmbd = new BPMProcessBD();
         list = bpmbd.getUserProcessListWithNoPackage(userId,orgIdString,null,String.valueOf(WORK_FLOW_MODULEID1),null);
         request.setAttribute("selecWorkFlowlist", list);
		return "selectWorkFlowChg";
	}
	public String relationConList() {

		return "selectRelationConList";
	}
	public String selectRelationConList() {
		// Lists contracts for the relation picker. type=modi shows every approved contract in the
		// domain. Any other type shows only the contracts linked to infoid through RelationDataPO
		// for the given module and object type.
		ContractBD cbd = new ContractBD();
		ProjectManagerBD pbd = new ProjectManagerBD();
		String type = request.getParameter("type");
		String infoid = request.getParameter("infoid");
		String relationModule = request.getParameter("relationModule");
		String relationIFrame = request.getParameter("relationIFrame");
		String moduleType = request.getParameter("moduleType");
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		
		viewSQL.append("PO.contractId,PO.contractCode,PO.projectId,PO.contractName,PO.contractTypeId,PO.contractPersonA,PO.contractPersonB,PO.contractCountMoney,PO.contractClass");
		Map varMap = new HashMap();
		if ("modi".equals(type)) {
			fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO ");
			whereSQL.append("where PO.domainId= " + domainId + " and PO.appstatus='1' ");
		} else {
			//请求参数通过变量绑定传入查询语句
			String safeInfoid = (infoid != null && infoid.matches("-?\\d+")) ? infoid : "null";
			// String.valueOf turns a missing parameter into the text "null", which is then bound
			// as an ordinary value.
			varMap.put("moduleType", String.valueOf(moduleType));
			varMap.put("relationModule", String.valueOf(relationModule));
			fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO ,com.cytenia.ezoffice.relation.po.RelationDataPO raDataPO");
			whereSQL.append("where PO.domainId= " + domainId + " and PO.appstatus='1' and raDataPO.infoId=" + safeInfoid + " and PO.contractId = raDataPO.relationInfoId ") ;
			whereSQL.append("and raDataPO.moduleType=:moduleType and raDataPO.relationObjectType=:relationModule ");
		}

		String scopeWhereView = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(),"合同管理","查看","PO.createOrg","PO.createEmp");
		String scopeWhereMaintenance = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(),"合同管理","维护","PO.createOrg","PO.createEmp");
		whereSQL.append("and ((PO.createEmp=" + session.getAttribute("userId").toString() + ") or (" + scopeWhereView + ") or (" + scopeWhereMaintenance + ")) ");
		orderSQL.append(" order by PO.contractCode desc ");			
		Page page = PageFactory.getHibernatePage(viewSQL.toString(),fromSQL.toString(),whereSQL.toString(),orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		// Nine columns plus six: 9 type name, 10 project name, 11 view link, and 12 to 14 echo the
		// request's type, relationModule and relationIFrame.
		int addLength = 6;
		for(Object[] item:list){
			Object[] obj = collectionUtil.getExtendArray(item,addLength);
			String contractTypeName="";
			if(!CommonUtils.isEmpty(obj[4])){
				ContractTypePO conTypepo= cbd.loadContractType(new Long(String.valueOf(obj[4])));
				//获取合同类型名称
				contractTypeName=conTypepo.getContractTypeName();
			}    
			if(CommonUtils.isEmpty(contractTypeName)){
				contractTypeName="";
			}
			obj[9] = contractTypeName;
			String projectName="";
			if(!CommonUtils.isEmpty(obj[2])){
				ProjectPO ppo=pbd.loadProject(new Long(String.valueOf(obj[2])));
				//获取项目名称
				if(ppo != null){
					projectName = ppo.getName();
				}
			}
			if(CommonUtils.isEmpty(projectName)){
				projectName="";
			}
			obj[10] = projectName;
			String contractId = obj[0]+"";
			String contractClass = obj[8]+"";
			String infoRelationHref ="";
			// The view link picks the find action for the contract's class and adds
			// isRelation=isRelation, which makes that action skip judgeCallRight. Class '3', and
			// any other value, go to findOtherCon.
			if ("1".equals(contractClass)) {
				infoRelationHref = "/contract!findGivedCon.action?isRelation=isRelation&type=view&contractId=" + contractId;
			} else if ("2".equals(contractClass)) {
				infoRelationHref = "/contract!findReceivedCon.action?isRelation=isRelation&type=view&contractId=" + contractId;
			} else {
				infoRelationHref = "/contract!findOtherCon.action?isRelation=isRelation&type=view&contractId=" + contractId;
			}
			obj[11] = infoRelationHref;
			obj[12] = type;
			obj[13] = relationModule;
			obj[14] = relationIFrame;
			newList.add(obj);
		}
		list = newList;
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		
		String[] fields = {"contractId","contractCode","projectId","contractName","contractTypeId","contractPersonA","contractPersonB","contractCountMoney","contractClass","contractTypeName","projectName","infoRelationHref","type","relationModule","relationIFrame"};
		String json = util.writeArrayJSON(fields,list,"contractId","ContractAction");
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		return null;
	}
	/**
	 * 获取合同附件的保存名称
	 * @param ContractId 合同ID（可为逗号分隔的多个ID）
	 * @return String[] 附件保存名称数组
	 */
	private String[] getFiles(String ContractId){		
		// Returns the saved attachment names for one id or a comma-separated id list. It returns
		// null when the text is not such a list or when the query fails.
		String[] res = null;
		// The pattern accepts integers with an optional minus sign and surrounding spaces,
		// separated by commas. "12, 7" passes; "12;7" or an empty string returns null before any
		// query.
		if(ContractId == null || !ContractId.matches("\\s*-?\\d+\\s*(,\\s*-?\\d+\\s*)*")){
			return res;
		}
		DbOpt dbopt = null;
		try{
			dbopt = new DbOpt();
			// The checked list is placed inside the IN clause as given.
			String sql= "select savename from oa_contract_accessory where contract_id in("+ContractId+")";
			res = dbopt.executeQueryToStrArr1(sql);
			
			// close runs here and again in finally; only a SQLException from the second call is
			// swallowed.
			dbopt.close();
		}catch(Exception e){
			// Failures are printed to standard output, and the method returns whatever res held at
			// that point.
			System.out.println("getFiles error on ContractAction:"+e.getMessage());
		}finally{
			try{
				dbopt.close();
			}catch(SQLException sqle){}
		}
		return res;	
	}
}
