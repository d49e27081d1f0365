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

public class ContractAction extends BPMOpenFlowBaseAction {

  private static int WORK_FLOW_MODULEID = 92;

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

  private String searchContractClass;

  private String searchProjectName;

  private String searchProjectId;

  private String projectCode;

  private String projectStatus;

  private String projectTypeId;

  private String porjectManagerName;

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

  public String contractInLucene() {
    return "contractInLucene";
  }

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
    String retrievalKey = request.getParameter("retrievalKey");
    String contractType = request.getParameter("contractType");
    if (!CommonUtils.isEmpty(retrievalKey)) {
      LuceneClient luceneClient = new LuceneClient();
      String keys = "CONTRACT_NAME";
      String lids = luceneClient.getIdByLucenceRestult(keys, "contract",
          retrievalKey);
      // The page type maps to contract class "1", "2" or "3". Any other contractType writes no
      // response at all.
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
      int pageSize = CommonUtils.getUserPageSize(request);
      int currentPage = 0;
      if (request.getParameter("startPage") != null) {
        // startPage defaults to 0 when absent. A non-numeric value throws NumberFormatException.
        currentPage = Integer.parseInt(request.getParameter("startPage"));
      }
      StringBuffer viewSQL = new StringBuffer(); // 定制查询字段
      StringBuffer whereSQL = new StringBuffer(); // 定制查询条件
      StringBuffer fromSQL = new StringBuffer(); // 定制查询VO
      StringBuffer orderSQL = new StringBuffer(); // 定制排序

      viewSQL
          .append("PO.contractId,PO.contractName,PO.contractClass");

      // With no retrieval key the condition is always false, so this branch returns an empty data
      // array with the pager block filled from an empty result.
      whereSQL.append("where 1<>1 ");
      

      fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");

      orderSQL.append(" order by PO.contractCode desc");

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
      // The reply has the form {pager:{pageCount:N,recordCount:M},data:[...]} with unquoted keys,
      // so the client must accept that form.
      json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
          + "},data:" + json + "}";
      logger.debug("json--获取全文检索列表页面--->" + json);
      printResult("success", json);
    }
    // Always null, because the response body has already been written through printResult.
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
    HttpSession session = request.getSession(true);
    // Session values default to 0 or "" when absent, so the search still runs without a full login
    // session.
    Long domainId = (session.getAttribute("domainId") == null ? new Long("0")
        : new Long(session.getAttribute("domainId").toString()));
    String curUserId = session.getAttribute("userId") == null ? "" : String
        .valueOf(session.getAttribute("userId"));
    String orgId = session.getAttribute("orgId") == null ? "" : String
        .valueOf(session.getAttribute("orgId"));
    String orgIdString = session.getAttribute("orgIdString") == null ? ""
        : String.valueOf(session.getAttribute("orgIdString"));
    // View and maintenance scopes are built separately for the contract module and then ORed, so
    // either right is enough to see a row.
    String scopeWhereView = new ManagerBD().getRightFinalWhere(curUserId,
        orgId, orgIdString, "合同管理", "查看", "PO.createOrg", "PO.createEmp");
    String scopeWhereMaintenance = new ManagerBD().getRightFinalWhere(
        curUserId, orgId, orgIdString, "合同管理", "维护", "PO.createOrg",
        "PO.createEmp");
    StringBuffer sqlWhere = new StringBuffer();
    // A row is visible when the user created it, or falls inside the view scope, or falls inside
    // the maintenance scope. The user id is placed into the query text as it is.
    sqlWhere.append("and ((PO.createEmp=" + curUserId + ") or ("
        + scopeWhereView + ") or (" + scopeWhereMaintenance + ")) ");
    // The group opens with a false term, so each " or PO.contractId=" only adds a match. If ids is
    // null, empty, "null" or has no numeric token, the whole group is false and the page is empty.
    sqlWhere.append("and (1<>1 ");
    if (ids != null && !"null".equals(ids) && !"".equals(ids)) {
      String[] idss = ids.split(",");
      for (int i = 0; i < idss.length; i++) {
        String id = idss[i].trim();
        // Only all-digit tokens go into the query text. Tokens such as "12a" or blanks are
        // dropped, and the rest of the list still applies.
        if (id.matches("\\d+")) {
          sqlWhere.append(" or PO.contractId=" + id);
        }
      }
    }
    sqlWhere.append(") ");
    int pageSize = CommonUtils.getUserPageSize(request);
    int currentPage = 0;
    // Same paging rule as the listing: page 0 unless startPage is given, and the size comes from
    // the user's setting.
    if (request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(request.getParameter("startPage"));
    }
    StringBuffer viewSQL = new StringBuffer(); // 定制查询字段
    StringBuffer whereSQL = new StringBuffer(); // 定制查询条件
    StringBuffer fromSQL = new StringBuffer(); // 定制查询VO
    StringBuffer orderSQL = new StringBuffer(); // 定制排序

    viewSQL
        .append("PO.contractId,PO.contractName,PO.contractClass");
    // Only approved contracts (appstatus '1') of the requested class in the session's domain are
    // returned. A missing domainId becomes 0.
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
    int addLength = 1;
    for (Object[] item : list) {
      // Each row is widened by one slot. The select has 3 columns, so index 3 is the new slot, and
      // it matches "contractNameColor" in fields.
      Object[] obj = collectionUtil.getExtendArray(item, addLength);
      String contractNameColor = obj[1] == null ? "" : String.valueOf(obj[1]);
      LuceneUtil luceneUtil = new LuceneUtil();
      List luceneKeyList = new ArrayList();
      // Keywords are extracted only for a non-blank key other than the literal "null". Otherwise
      // the name is copied unchanged.
      if (retrievalKey != null && !retrievalKey.equals("") && !retrievalKey.equals("null")) {
        luceneKeyList = luceneUtil.getkeywords(retrievalKey);
      }
      if (luceneKeyList != null && luceneKeyList.size() > 0) {
        for (int ii = 0; ii < luceneKeyList.size(); ii++) {
          // Single-space and "." tokens are skipped. Each remaining keyword occurrence in the name
          // is wrapped in a red label, and the plain name stays in index 1.
          if (!" ".equals(luceneKeyList.get(ii)) && !".".equals(luceneKeyList.get(ii)) && luceneKeyList.get(ii) != null) {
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
    HttpSession session = request.getSession(true);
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

    viewSQL
        .append("PO.contractId,PO.contractCode,PO.projectId,PO.contractName,PO.contractTypeId,PO.contractPersonA,PO.contractPersonB,PO.contractCountMoney");

    fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO");
    whereSQL.append("where PO.domainId= " + domainId
        + " and PO.appstatus='1' and PO.contractClass = '1' ");

    Map varMap = new HashMap();

    // 合同编号
    String searchContractcode = request.getParameter("searchContractcode");
    if (searchContractcode != null && !searchContractcode.equals("")) {
      // Code, name, party A and party B are substring matches with % on both sides, passed as
      // named parameters through varMap.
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

    if (searchContractType != null && !searchContractType.equals("")) {
      // The contract type is an exact match on the type id.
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

    // The session must hold userId, orgId and orgIdString here. A missing attribute throws
    // NullPointerException, unlike getContractList, which falls back to "".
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

    // The maintainable ids are fetched once for the whole domain, not per page.
    maintenanceContractIds = cbd.maintenanceContract(rightWhere, domainId + "",
        "1", "1");

    // The listing shows rows the user created, can view or can maintain. The filters above are
    // ANDed before this clause.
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
    for (Object[] item : list) {
      Object[] obj = collectionUtil.getExtendArray(item, addLength);
      // 合同类型
      String contractTypeName = "";
      // The type id is in obj[4]. An empty id or an empty type name leaves the column as "".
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
      // The project id is in obj[2]. A missing project leaves the name empty instead of failing
      // the row.
      if (!CommonUtils.isEmpty(obj[2])) {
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
      if (CommonUtils.isEmpty(contractCountMoney)) {
        contractCountMoney = "0";
      } else {
        contractCountMoney = new BigDecimal(contractCountMoney).toString();
      }
      // 已付款额
      String sumGivedMoney = cbd.sumGivedMoney(new Long(String.valueOf(obj[0])))
          + "";
      if (CommonUtils.isEmpty(sumGivedMoney)) {
        sumGivedMoney = "0";
      } else {
        // The "0.0" pattern keeps one fraction digit, so 1234.56 becomes "1234.6" and 800 becomes
        // "800.0".
        DecimalFormat df = new DecimalFormat("0.0");
        sumGivedMoney = df.format(Double.valueOf(sumGivedMoney));
      }
      obj[10] = sumGivedMoney;
      // 变更金额
      String sumTalkMoneyAdd = cbd.sumTalkMoneyAdd(new Long(String
          .valueOf(obj[0]))) + "";
      // 变更后金额
      String lastTalkmoneyadd = "0";
      if (!CommonUtils.isEmpty(contractCountMoney)
          && !CommonUtils.isEmpty(sumTalkMoneyAdd)) {
        // The total after changes is the contract amount plus the sum of changes, e.g. 10000 +
        // 2500.5 gives 12500.5.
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
      if (!CommonUtils.isEmpty(sumGivedMoney)) {
        // The unpaid amount is the changed total minus the paid amount. Both operands are already
        // rounded to one decimal, e.g. 12500.5 - 3000.0 = 9500.5.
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
      // The row is marked maintainable when its contract id occurs in the string returned by
      // maintenanceContract. That string is computed once before the loop, so each row costs only
      // a string search.
      if (maintenanceContractIds.indexOf(String.valueOf(obj[0])) >= 0) {
        // 有权限
        right = "true";
      }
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
    // Null result, since the grid JSON is written straight to the response.
    return null;
  }

}
