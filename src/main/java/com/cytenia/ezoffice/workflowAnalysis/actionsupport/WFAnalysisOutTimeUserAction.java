/*
 * Ranks employees by their overdue work items, meaning wf_work rows whose dealwithtime is after
 * workdeadlinedate and whose workdeadline is positive. outTimeUserList fills a map from employee
 * id to rank for the page view. list2 and list both return one JSON page of employee,
 * organization, total items, overdue items and overdue percentage. list2 pages in the database
 * through Page over a derived table and computes the percentage in SQL. list runs one query that
 * honours the date filters, pages the rows in memory and formats the percentage in Java. The
 * search fields are filled through setters before these actions run.
 */
package com.cytenia.ezoffice.workflowAnalysis.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class WFAnalysisOutTimeUserAction
  extends BaseActionSupport
{
  private static final long serialVersionUID = 1L;
  private static Logger logger = Logger.getLogger(WFAnalysisOutTimeUserAction.class.getName());

  public static final String MODULE_CODE = "WFSetupAction";
  /**
   * Same value as the literal each action passes to judgeCallRight; the methods use the literal,
   * not this constant.
   */
  public static final String RIGHT_CODE = "gzlc*01*01";
  /**
   * Filled by outTimeUserList with employee id text mapped to a 1-based rank, and read by the view
   * through the getter.
   */
  private Map outTimeUserMap = new HashMap();

  private String searchUserIds;

  private String searchUserNames;

  private String searchBeginDate;

  private String searchEndDate;

  /**
   * Used only by list to parse the day-only search dates with the time suffixes it appends.
   */
  private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  public String outTimeUserList()
  {
    logger.debug("开始进入超期人员排名 页面");
    if (!judgeCallRight("", "gzlc*01*01"))
      return "noright";
    // Rank order: most overdue items first, with ties ordered by employee name descending.
    String sql = " select   count(*) as outtimenum ,emp.emp_id ,emp.empname  from   wf_work w ,org_employee emp  where w.wf_curemployee_id=emp.emp_id and  w.dealwithtime>w.workdeadlinedate  and  w.workdeadline > 0  group by  emp.emp_id ,emp.empname  order by  outtimenum desc  ,empname desc  ";
    Dbutil dbutil = new Dbutil();
    List list = new ArrayList();
    try {
      logger.debug("sql:" + sql);
      list = dbutil.getDataListBySQL(sql, new HashMap());
      logger.debug("lise.size:" + list.size());
    } catch (Exception e) {
      // If the query throws, list stays the empty list created above, so the rank map is left
      // empty.
      e.printStackTrace();
    }
    if (list != null) {
      int size = list.size();
      Object[] objs = null;
      for (int i = 0; i < size; i++) {
        objs = (Object[])list.get(i);
        // The key is emp_id (index 1) as text, and the value is the 1-based position, so the third
        // row gets 3.
        this.outTimeUserMap.put("" + objs[1], Integer.valueOf(i + 1));
      }
    }
    logger.debug("结束进入超期人员排名 页面");
    return "outTimeUserList";
  }
  /**
   * Database-paged variant: Page wraps the derived table m and applies the outtimenum filter and
   * sorting.
   */
  @SuppressWarnings("unchecked")
  public String list2() {
    logger.debug("开始异步取超期人员排名列表数据");
    if (!judgeCallRight("", "gzlc*01*01"))
      return "noright";
    this.request.getSession();
    int pageSize = CommonUtils.getUserPageSize(this.request);

    String orderByFieldName = this.request.getParameter("orderByFieldName") != null ? this.request.getParameter("orderByFieldName") : "";

    String orderByType = this.request.getParameter("orderByType") != null ? this.request.getParameter("orderByType") : "";
    // 排序类型只允许 asc/desc
    if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
      orderByType = "";
    }
    int startPage = 0;
    if (this.request.getParameter("startPage") != null) {
      startPage = Integer.parseInt(this.request.getParameter("startPage"));
    }
    String fields = " m.emp_id,m.empname  as m_empname ,m.orgnamestring as m_orgnamestring ,m.pronum as m_pronum,m.outtimenum  as m_outtimenum, m.outtimenum / m.pronum*100 as m_percent ";

    // For each employee, correlated subqueries count all of their work items and their overdue
    // items. The join through org membership gives one row per organization name the employee
    // belongs to.
    String tableName = "  (select distinct emp.emp_id,emp.empname,org.orgnamestring,(select count(*) from wf_work a where a.wf_curemployee_id = w.wf_curemployee_id) pronum,(select count(*) from wf_work b where b.wf_curemployee_id = w.wf_curemployee_id and b.dealwithtime > b.workdeadlinedate and b.workdeadline > 0) outtimenum from wf_work w,org_employee emp,org_organization org,org_organization_user orguser where w.wf_curemployee_id = emp.emp_id and w.wf_curemployee_id = orguser.emp_id and org.org_id = orguser.org_id) m ";

    // Keeps only employees with at least one overdue item.
    String conn = " where m.outtimenum > 0";
    String order = " order by m_outtimenum desc, m_empname";
    Map inParam = new HashMap();
    if ((this.searchUserIds != null) && (!this.searchUserIds.equals("null")) && (!this.searchUserIds.equals(""))) {
      // The '$' separators become commas, double commas collapse, and the first and last
      // characters are cut, so "$12$$34$" becomes "12,34" and then the list [12, 34].
      String beforeManagerStr = this.searchUserIds.replaceAll("\\$", ",").replaceAll(",,", ",");
      beforeManagerStr = beforeManagerStr.substring(1, 
        beforeManagerStr.length() - 1);
      String[] arr = beforeManagerStr.split(",");
      List beforeManagerList = new ArrayList();
      for (int i = 0; i < arr.length; i++) {
        beforeManagerList.add(arr[i]);
      }
      // The id list is bound as one named collection parameter.
      conn = conn +" and m.emp_id in (:emp_idList) ";
      inParam.put("emp_idList", beforeManagerList);
    }

    // 排序字段只接受字母、数字和下划线
    if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")) {
      // The client sends "_m_outtimenum" for the overdue column, and it is mapped to the SQL
      // alias.
      if (orderByFieldName.equals("_m_outtimenum")) {
        orderByFieldName = "m_outtimenum";
      }
      // Any name made only of word characters is accepted here, while list accepts only two names.
      order = " order by  " + orderByFieldName + " " + orderByType;
    }

    Page page = PageFactory.getJdbcPage(fields, tableName, conn, order);
    page.setPageSize(pageSize);
    page.setCurrentPage(startPage);
    page.setVarMap(inParam);
    List list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();
    String pagerInfo = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:";
    JacksonUtil jsonUtil = new JacksonUtil();
    String fieldNames[] = { "emp_id", "m_empname", "m_orgnamestring", "m_pronum", "m_outtimenum", "m_percent" };

    String json = jsonUtil.writeArrayJSON(fieldNames, list);
    String resultVal = pagerInfo + json + "}";

    printResult("success", resultVal);
    logger.debug("结束异步取按钮列表数据");
    return null;
  }
  /**
   * Variant with in-memory paging that also honours the date range on workSubmitTime.
   */
  @SuppressWarnings("unchecked")
  public String list() {
    logger.debug("开始异步取超期人员排名列表数据");
    if (!judgeCallRight("", "gzlc*01*01"))
      return "noright";
    this.request.getSession();
    int pageSize = CommonUtils.getUserPageSize(this.request);

    String orderByFieldName = this.request.getParameter("orderByFieldName") != null ? this.request.getParameter("orderByFieldName") : "";

    String orderByType = this.request.getParameter("orderByType") != null ? this.request.getParameter("orderByType") : "";
    // 排序类型只允许 asc/desc
    if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
      orderByType = "";
    }
    int startPage = 0;
    if (this.request.getParameter("startPage") != null) {
      startPage = Integer.parseInt(this.request.getParameter("startPage"));
    }
    Map inParam = new HashMap();
    // Starts empty and only gains fragments that begin with "and", because it is spliced in after
    // the fixed conditions of the inner query.
    String conn = "";
    if ((this.searchUserIds != null) && (!this.searchUserIds.equals("null")) && (!this.searchUserIds.equals(""))) {
      String beforeManagerStr = this.searchUserIds.replaceAll("\\$", ",").replaceAll(",,", ",");
      beforeManagerStr = beforeManagerStr.substring(1, 
        beforeManagerStr.length() - 1);
      String[] arr = beforeManagerStr.split(",");
      List beforeManagerList = new ArrayList();
      for (int i = 0; i < arr.length; i++) {
        beforeManagerList.add(arr[i]);
      }
      conn = conn + " and emp.emp_id in (:emp_idList) ";
      inParam.put("emp_idList", beforeManagerList);
    }
    // Carries the same date bounds for the outer alias ff, so the total item count covers the same
    // window; both share the parameters by name.
    String conn_ff = "";
    if ((this.searchBeginDate != null) && (!this.searchBeginDate.equals("null")) && (!this.searchBeginDate.equals(""))) {
      try {
        java.util.Date d = this.simpleDateFormat.parse(this.searchBeginDate + " 00:00:00");
        conn += "  and   w.workSubmitTime  >=:var_searchBeginDate ";
        conn_ff += "  and   ff.workSubmitTime  >=:var_searchBeginDate ";
        inParam.put("var_searchBeginDate", d);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    if ((this.searchEndDate != null) && (!this.searchEndDate.equals("null")) && (!this.searchEndDate.equals(""))) {
      try {
        java.util.Date d = this.simpleDateFormat.parse(this.searchEndDate + " 23:59:59");
        conn += "  and   w.workSubmitTime <=:var_searchEndDate ";
        conn_ff += "  and   ff.workSubmitTime <=:var_searchEndDate ";
        inParam.put("var_searchEndDate", d);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    String order = " order by m_outtimenum desc, m_empname desc ";
    logger.debug("orderByFieldName----->" + orderByFieldName);
    // Only these two sort keys replace the default order; any other name is ignored.
    if ((orderByFieldName != null) && (!"".equals(orderByFieldName)) && (
      ("_m_outtimenum"
      .equals(orderByFieldName)) || ("m_orgnamestring"
      .equals(orderByFieldName)))) {
      if (orderByFieldName.equals("_m_outtimenum")) {
        orderByFieldName = "m_outtimenum";
      }
      order = " order by  " + orderByFieldName + " " + orderByType;
      if (orderByFieldName.equals("m_outtimenum"))
      {
        // The name tie-break is descending only when the type is exactly lowercase "desc"; any
        // other type, including empty, adds an ascending name order.
        if (orderByType.equals("desc"))
          order = order + ",m_empname  desc";
        else
          order = order + ",m_empname  ";
      }
    }
    // The inner query m counts overdue items per employee and organization inside the filters. The
    // outer query joins back to wf_work as ff to count all of that employee's items as m_pronum.
    // Columns come out as overdue, emp id, name, organization and total.
    String sql = "  select m.outtimenum as m_outtimenum,     m.emp_id,     m.empname as m_empname,     m.orgnamestring as m_orgnamestring,     count(ff.wf_work_id) as m_pronum   from (select count(*) as outtimenum,             emp.emp_id,              emp.empname,              org.orgnamestring         from wf_work               w,             org_employee          emp,             org_organization      org,              org_organization_user orguser        where w.wf_curemployee_id = emp.emp_id          and org.org_id = orguser.org_id          and orguser.emp_id = emp.emp_id          and w.dealwithtime > w.workdeadlinedate          and w.workdeadline > 0 " +

      conn + "       group by emp.emp_id, emp.empname, org.orgnamestring " + "       ) m, " + 

      "     wf_work ff " + " where ff.wf_curemployee_id = m.emp_id " + conn_ff + " " + 
      " group by m.emp_id, outtimenum, m.orgnamestring, m.empname ";
    logger.debug("sql--WFAnalysisOutTimeUserAction--->" + sql);
    Dbutil dbutil = new Dbutil();
    List dataList = new ArrayList();
    try
    {
      // The whole sorted result is loaded, and paging happens below.
      dataList = dbutil.getDataListBySQL(sql + order, inParam);
    } catch (Exception e) {
      e.printStackTrace();
    }
    int resultSize = dataList.size();
    // Ceiling division: 23 rows with a page size of 10 give 2 and then 3 pages. A page size of 0
    // makes the division throw ArithmeticException.
    int pageCount = resultSize / pageSize;
    if (resultSize % pageSize != 0) {
      pageCount++;
    }

    List list = new ArrayList();
    // startPage is taken as 1-based here: with a page size of 10, page 2 reads indexes 10 to 19,
    // and the resultSize check stops the last page early.
    for (int i = (startPage - 1) * pageSize; (i < startPage * pageSize) && (i < resultSize); i++) {
      Object[] objs = (Object[])dataList.get(i);
      String outtimenum = "" + objs[0];
      String empId = "" + objs[1];
      String empName = "" + objs[2];
      String orgnameString = "" + objs[3];
      String pronumString = "" + objs[4];
      int pronum = new Integer(pronumString).intValue();
      int outtimenumInt = new Integer(outtimenum).intValue();
      NumberFormat numberFormat = NumberFormat.getInstance();

      numberFormat.setMaximumFractionDigits(2);
      // For example, 3 overdue of 8 gives 37.5, and 1 of 3 gives 33.33 because the format allows
      // at most two fraction digits.
      String percentString = numberFormat.format((float) outtimenumInt / 
        pronum * 100.0F);
      // Columns are reordered to match fieldNames: id, name, organization, total, overdue,
      // percentage.
      list.add(new Object[] { empId, empName, orgnameString, pronumString, 
        outtimenum, percentString });
    }

    JacksonUtil jsonUtil = new JacksonUtil();
    String fieldNames[] = { "emp_id", "m_empname", "m_orgnamestring", "m_pronum", "m_outtimenum", "m_percent" };

    String json = jsonUtil.writeArrayJSON(fieldNames, list);
    // recordCount is the full result size, not the number of rows on this page.
    String resultVal = "{pager:{pageCount:" + pageCount + ",recordCount:" + resultSize + "},data:" + json + "}";
    printResult("success", resultVal);
    logger.debug("结束异步取按钮列表数据");
    return null;
  }

  public Map getOutTimeUserMap()
  {
    return this.outTimeUserMap;
  }

  public void setOutTimeUserMap(Map outTimeUserMap)
  {
    this.outTimeUserMap = outTimeUserMap;
  }

  public String getSearchUserIds()
  {
    return this.searchUserIds;
  }

  /**
   * The value is expected with '$' separators and one delimiter at each end, because list and
   * list2 cut the first and last characters.
   */
  public void setSearchUserIds(String searchUserIds)
  {
    this.searchUserIds = searchUserIds;
  }

  public String getSearchUserNames()
  {
    return this.searchUserNames;
  }

  public void setSearchUserNames(String searchUserNames)
  {
    this.searchUserNames = searchUserNames;
  }

  public String getSearchBeginDate()
  {
    return this.searchBeginDate;
  }

  public void setSearchBeginDate(String searchBeginDate) {
    this.searchBeginDate = searchBeginDate;
  }

  public String getSearchEndDate() {
    return this.searchEndDate;
  }

  public void setSearchEndDate(String searchEndDate) {
    this.searchEndDate = searchEndDate;
  }
}
