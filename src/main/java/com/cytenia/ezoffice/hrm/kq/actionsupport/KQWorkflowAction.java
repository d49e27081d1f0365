/*
 * Serves the signed-in employee's finished attendance requests (paid leave, leave, leave
 * cancellation, travel and overtime) to list pages, and answers day/hour and paid-leave balance
 * lookups as JSON. Each *_list method only returns a result name, while the matching *_list_data
 * method builds a WHERE clause, runs it through a JDBC Page, reformats the cells of each row in
 * place, serialises the rows with JacksonUtil and writes them with printResult. Filters come from
 * the beginDate, endDate and leaveType setters, which must be filled before a data method runs.
 * The employee id and domain are always read from the HTTP session. apply_list instead collects
 * four lists for a single attendance record through WfBD and hands them to the view as request
 * attributes.
 */
package com.cytenia.ezoffice.hrm.kq.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.kq.KQ_LEAVE_TYPE;
import com.cytenia.ezoffice.hrm.kq.bd.KQBD;
import com.cytenia.ezoffice.hrm.kq.bd.WfBD;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordPO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Holds request-bound filter values between binding and the data call; empId is public but every
 * data method overwrites it from the session userId, so a client-supplied value never reaches a
 * query.
 */
public class KQWorkflowAction extends BaseActionSupport
{
  private static final long serialVersionUID = 1L;
  private static Logger logger = Logger.getLogger(KQWorkflowAction.class.getName());
  public String empId;
  /**
   * Only the leave and cancel-leave queries read this, as an exact match on the _type column.
   */
  private String leaveType;
  /**
   * Date string that the data methods pad with 00:00:00 so the first day counts in full.
   */
  private String beginDate;
  /**
   * Date string padded with 23:59:59 so records ending on that day are still included.
   */
  private String endDate;

  public String getLeaveType()
  {
    return this.leaveType;
  }

  public void setLeaveType(String leaveType) {
    this.leaveType = leaveType;
  }

  public String getBeginDate()
  {
    return this.beginDate;
  }

  public void setBeginDate(String beginDate) {
    this.beginDate = beginDate;
  }

  public String getEndDate() {
    return this.endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public String getEmpId() {
    return this.empId;
  }

  public void setEmpId(String empId) {
    this.empId = empId;
  }

  /**
   * Loads no data; the grid rows are built separately by mypaidleave_list_data.
   */
  public String mypaidleave_list()
    throws Exception
  {
    return "mypaidleave_list";
  }

  /**
   * Returns a page of this user's paid-leave records with workstatus 100, each row extended by the
   * user's remaining paid-leave value, as a JSON envelope with pager counts.
   */
  public String mypaidleave_list_data()
    throws Exception
  {
    Map varMap = new HashMap();
    String tableName = "whir$_paidleave";
    // Values are bound through varMap under named parameters rather than spliced into the SQL;
    // only the table and column names are concatenated.
    String whereSQL = " where " + tableName + "_workstatus = 100 and " + tableName + "_owner=:empId";
    // Throws NullPointerException when the session has no userId attribute.
    this.empId = this.request.getSession(true).getAttribute("userId").toString();
    varMap.put("empId", this.empId);
    if (!(CommonUtils.isEmpty(this.beginDate)))
    {
      whereSQL = whereSQL + " and EZOFFICE.FN_STRTODATE(" + tableName + "_begindate,'L') >= EZOFFICE.FN_STRTODATE(:beginDate,'L')";
      // Padding turns the bare date into a full timestamp so FN_STRTODATE compares against the
      // start of the day.
      varMap.put("beginDate", this.beginDate + " 00:00:00");
    }
    if (!(CommonUtils.isEmpty(this.endDate)))
    {
      whereSQL = whereSQL + " and EZOFFICE.FN_STRTODATE(" + tableName + "_enddate,'L') <= EZOFFICE.FN_STRTODATE(:endDate,'L')";
      varMap.put("endDate", this.endDate + " 23:59:59");
    }

    String order = " order by " + tableName + "_rq ";
    int pageSize = CommonUtils.getUserPageSize(this.request);
    // Defaults to 0 when startPage is absent, unlike apply_list which starts at 1; a non-numeric
    // value throws NumberFormatException.
    int currentPage = 0;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }

    // The column order here fixes the row indices used below: 0 id, 1 rq, 2 begindate, 3 enddate,
    // 4 days, 5 hours, 6 touser, 7 reason, 8 user; the key list written to JSON must keep the same
    // order.
    String viewSQL = "  " + tableName + "_id, " + tableName + "_rq, " + tableName + "_begindate, " + tableName + "_enddate, " + tableName + "_days, " + tableName + "_hours, " + tableName + "_touser, " + tableName + "_reason, " + tableName + "_user ";

    String fromSQL = "  " + tableName + " ";

    Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, order);
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);
    List<Object[]> list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    KQBD kqbd = new KQBD();

    HttpSession session = this.request.getSession(true);
    // Long.valueOf below throws NumberFormatException if domainId is not numeric.
    String domainId = session.getAttribute("domainId").toString();
    List _list = new ArrayList();
    // Only element 1 of the first row is used here; getPaidleaveInfo() below emits element 0 as
    // all_realtime and element 1 as realtime. With no rows, realtime stays empty.
    _list = kqbd.getPaidleaveInfo(Long.valueOf(domainId), this.empId);
    String realtime = "";
    if ((_list != null) && (_list.size() > 0)) {
      Object[] obj = (Object[])_list.get(0);
      realtime = obj[1] == null ? "" : String.valueOf(obj[1]);
    }

    logger.debug("realtime----->" + realtime);

    if ((list != null) && (list.size() > 0)) {
      for (int i = 0; i < list.size(); i++) {
        Object[] obj = list.get(i);

        logger.debug("obj[5]--11111--->" + obj[5]);

        // Non-empty hours get the 小时 suffix, so "4" becomes "4小时"; null or empty hours become ""
        // and fall through to the days-based value.
        obj[5] = ((obj[5] != null) && (!("".equals(obj[5].toString()))) ? obj[5].toString() + "小时" : "");
        // without hours, derive them from the days at 8 hours per day
        if (CommonUtils.isEmpty(obj[5]))
          obj[5] = (((obj[4] != null) && (!("".equals(obj[4].toString()))) && (!("0.0".equals(obj[4].toString()))) ? Double.parseDouble(obj[4].toString()) * 8.0 + "小时" : ""));

        logger.debug("obj[5]--22222--->" + obj[5]);

        // Keeps only the part before the first semicolon; a value without one passes through
        // whole.
        obj[6] = ((obj[6] != null) ? obj[6].toString().split(";")[0] : "");

        // When the user cell holds semicolon-separated entries, the first entry is kept up to its
        // last comma, so "A,1;B,2" becomes "A". A cell without a semicolon is left unchanged. A
        // first entry with no comma makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        if (!(CommonUtils.isEmpty(obj[8]))) {
          String user = String.valueOf(obj[8]);
          if (user.indexOf(";") > -1) {
            String[] arr = user.split(";");
            user = String.valueOf(arr[0]);
            user = user.substring(0, user.lastIndexOf(","));
            obj[8] = user;
          }

        }

        // obj is the array already held in the list, so this re-stores the row that was changed in
        // place.
        list.set(i, obj);
      }

    }

    CollectionUtil collectionUtil = new CollectionUtil();
    List newList = new ArrayList();
    int addLength = 1;

    // append the remaining paid leave time as an extra column to each row
    for (Object[] item : list) {
      // Rows carry nine columns (0 to 8), so index 9 is the slot added by addLength 1.
      Object[] obj = collectionUtil.getExtendArray(item, addLength);
      obj[9] = realtime;
      newList.add(obj);
    }

    list = newList;

    JacksonUtil util = new JacksonUtil();
    // JSON keys follow the row's column order, with realtime naming the appended balance at index
    // 9.
    viewSQL = "id,rq,begindate,enddate,days,hours,touser,reason,user,realtime";
    String json = util.writeArrayJSON(viewSQL, list);

    // Wraps the row array with the page count and record count read from the Page before the rows
    // were reshaped.
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    printResult("success", json);
    // Returning null means no view is rendered; the response is written entirely by printResult.
    return null;
  }

  public String myleavestatus_list() throws Exception
  {
    return "myleavestatus_list";
  }

  public String myleave_list() throws Exception {
    return "myleave_list";
  }

  /**
   * Leave-request counterpart of the paid-leave list, adding a leave-type filter and mapping type
   * codes to display names.
   */
  public String myleave_list_data()
    throws Exception
  {
    String tableName = "whir$t_leave";

    KQBD kqbd = new KQBD();
    Map varMap = new HashMap();
    // getFieldShowType yields a comma-separated list in which position 0 decides the leave match,
    // 1 cancellation, 2 overtime and 3 travel.
    String fieldShowType = kqbd.getFieldShowType();
    String[] fieldArr = fieldShowType.split(",");
    String leave_person = "";
    if ((fieldArr != null) && (fieldArr.length > 0)) {
      leave_person = fieldArr[0].toString();
    }
    String whereSQL = " where " + tableName + "_workstatus = 100 ";
    this.empId = this.request.getSession(true).getAttribute("userId").toString();
    // When the configured value is "211", the user is matched anywhere inside _person by the id
    // wrapped in dollar signs; otherwise _owner must equal the id exactly.
    if (leave_person.equals("211")) {
      whereSQL = whereSQL + " and " + tableName + "_person like :empId";
      // With an empId of 42 the pattern is "%$42$%", which matches "$42$" inside the field but not
      // "$142$", because the dollar signs bound the id.
      varMap.put("empId", "%$" + this.empId + "$%");
    } else {
      whereSQL = whereSQL + " and " + tableName + "_owner =:empId ";
      varMap.put("empId", this.empId);
    }

    if (!(CommonUtils.isEmpty(this.beginDate))) {
      whereSQL = whereSQL + " and EZOFFICE.FN_STRTODATE(" + tableName + "_begindate,'L') >= EZOFFICE.FN_STRTODATE(:beginDate,'L')";
      varMap.put("beginDate", this.beginDate + " 00:00:00");
    }
    if (!(CommonUtils.isEmpty(this.endDate))) {
      whereSQL = whereSQL + " and EZOFFICE.FN_STRTODATE(" + tableName + "_enddate,'L') <= EZOFFICE.FN_STRTODATE(:endDate,'L')";
      varMap.put("endDate", this.endDate + " 23:59:59");
    }
    if (!(CommonUtils.isEmpty(this.leaveType))) {
      whereSQL = whereSQL + " and " + tableName + "_type =:leaveType ";
      varMap.put("leaveType", this.leaveType);
    }

    String order = " order by " + tableName + "_rq ";

    int pageSize = CommonUtils.getUserPageSize(this.request);

    int currentPage = 0;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }

    // Indices for the loop below: 4 days, 5 hours, 6 worktran, 7 reason, 8 type, 9 person.
    String viewSQL = " " + tableName + "_id, " + tableName + "_rq, " + tableName + "_begindate, " + tableName + "_enddate, " + tableName + "_days, " + tableName + "_hours, " + tableName + "_worktran, " + tableName + "_reason, " + tableName + "_type, " + tableName + "_person ";

    String fromSQL = " " + tableName + " ";

    Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, order);

    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);

    List<Object[]> list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    if ((list != null) && (list.size() > 0)) {
      for (int i = 0; i < list.size(); i++) {
        Object[] obj = list.get(i);

        logger.debug("obj[5]--11111--->" + obj[5]);

        // Same hours rule as the paid-leave list: explicit hours get the suffix, otherwise days ×
        // 8.
        obj[5] = ((obj[5] != null) && (!("".equals(obj[5].toString()))) ? obj[5].toString() + "小时" : "");
        if (CommonUtils.isEmpty(obj[5])) {
          obj[5] = (((obj[4] != null) && (!("".equals(obj[4].toString()))) && (!("0.0".equals(obj[4].toString()))) ? Double.parseDouble(obj[4].toString()) * 8.0 + "小时" : ""));
        }

        logger.debug("obj[5]--22222--->" + obj[5]);

        obj[6] = ((obj[6] != null) ? obj[6].toString().split(";")[0] : "");
        // Replaces the stored type code with its name from KQ_LEAVE_TYPE; a null code becomes "".
        obj[8] = ((obj[8] != null) ? KQ_LEAVE_TYPE.getLeaveTypeName(obj[8].toString()) : "");

        // Trims the person cell with the same first-entry, last-comma rule as the paid-leave user
        // column.
        if (!(CommonUtils.isEmpty(obj[9]))) {
          String person = String.valueOf(obj[9]);
          if (person.indexOf(";") > -1) {
            String[] arr = person.split(";");
            person = String.valueOf(arr[0]);
            person = person.substring(0, person.lastIndexOf(","));
            obj[9] = person;
          }

        }

        list.set(i, obj);
      }

    }

    logger.debug("json----->" + list.size());

    JacksonUtil util = new JacksonUtil();
    viewSQL = "id,rq,begindate,enddate,days,hours,worktran,reason,type,person";
    String json = util.writeArrayJSON(viewSQL, list);
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

    logger.debug("json----->" + json);

    printResult("success", json);
    return null;
  }

  public String mycancelleave_list() throws Exception
  {
    return "mycancelleave_list";
  }

  /**
   * Lists this user's finished leave cancellations; same flow as myleave_list_data, but without a
   * worktran column, so the indices shift down by one.
   */
  public String mycancelleave_list_data()
    throws Exception
  {
    String tableName = "whir$t_cancel";

    KQBD kqbd = new KQBD();
    Map varMap = new HashMap();
    String fieldShowType = kqbd.getFieldShowType();
    String[] fieldArr = fieldShowType.split(",");
    String cancel_person = "";
    if ((fieldArr != null) && (fieldArr.length > 0)) {
      // Position 1 of the comma-separated setting; this read needs at least two entries, since the
      // length check only guarantees one.
      cancel_person = fieldArr[1].toString();
    }

    String whereSQL = " where " + tableName + "_workstatus = 100 ";
    this.empId = this.request.getSession(true).getAttribute("userId").toString();
    if (cancel_person.equals("211")) {
      whereSQL = whereSQL + " and " + tableName + "_person like :empId ";
      varMap.put("empId", "%$" + this.empId + "$%");
    } else {
      whereSQL = whereSQL + " and " + tableName + "_owner=:empId ";
      varMap.put("empId", this.empId);
    }

    if (!(CommonUtils.isEmpty(this.beginDate))) {
      whereSQL = whereSQL + " and EZOFFICE.FN_STRTODATE(" + tableName + "_begindate,'L') >= EZOFFICE.FN_STRTODATE(:beginDate,'L')";
      varMap.put("beginDate", this.beginDate + " 00:00:00");
    }
    if (!(CommonUtils.isEmpty(this.endDate))) {
      whereSQL = whereSQL + " and EZOFFICE.FN_STRTODATE(" + tableName + "_enddate,'L') <= EZOFFICE.FN_STRTODATE(:endDate,'L')";
      varMap.put("endDate", this.endDate + " 23:59:59");
    }
    if (!(CommonUtils.isEmpty(this.leaveType))) {
      whereSQL = whereSQL + " and " + tableName + "_type =:leaveType ";
      varMap.put("leaveType", this.leaveType);
    }

    String order = " order by " + tableName + "_rq ";

    int pageSize = CommonUtils.getUserPageSize(this.request);

    int currentPage = 0;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }

    // Indices: 4 days, 5 hours, 6 reason, 7 type, 8 person.
    String viewSQL = " " + tableName + "_id, " + tableName + "_rq, " + tableName + "_begindate, " + tableName + "_enddate, " + tableName + "_days, " + tableName + "_hours, " + tableName + "_reason, " + tableName + "_type, " + tableName + "_person ";

    String fromSQL = "  " + tableName + " ";

    Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, order);

    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);

    List<Object[]> list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    if ((list != null) && (list.size() > 0)) {
      for (int i = 0; i < list.size(); i++) {
        Object[] obj = list.get(i);

        logger.debug("obj[5]--11111--->" + obj[5]);

        obj[5] = ((obj[5] != null) && (!("".equals(obj[5].toString()))) ? obj[5].toString() + "小时" : "");
        if (CommonUtils.isEmpty(obj[5])) {
          obj[5] = (((obj[4] != null) && (!("".equals(obj[4].toString()))) && (!("0.0".equals(obj[4].toString()))) ? Double.parseDouble(obj[4].toString()) * 8.0 + "小时" : ""));
        }

        logger.debug("obj[5]--22222--->" + obj[5]);

        // Type code at index 7 mapped to its display name, as at index 8 in the leave list.
        obj[7] = ((obj[7] != null) ? KQ_LEAVE_TYPE.getLeaveTypeName(obj[7].toString()) : "");

        if (!(CommonUtils.isEmpty(obj[8]))) {
          String person = String.valueOf(obj[8]);
          if (person.indexOf(";") > -1) {
            String[] arr = person.split(";");
            person = String.valueOf(arr[0]);
            person = person.substring(0, person.lastIndexOf(","));
            obj[8] = person;
          }

        }

        list.set(i, obj);
      }

    }

    JacksonUtil util = new JacksonUtil();
    viewSQL = "id,rq,begindate,enddate,days,hours,reason,type,person";
    String json = util.writeArrayJSON(viewSQL, list);
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

    printResult("success", json);
    return null;
  }

  public String mytravel_list() throws Exception {
    return "mytravel_list";
  }

  /**
   * Lists this user's finished travel records; it has no type filter and no type column.
   */
  public String mytravel_list_data()
    throws Exception
  {
    String tableName = "whir$t_travel";

    KQBD kqbd = new KQBD();
    Map varMap = new HashMap();
    String fieldShowType = kqbd.getFieldShowType();
    String[] fieldArr = fieldShowType.split(",");
    String travel_person = "";
    if ((fieldArr != null) && (fieldArr.length > 0)) {
      // Position 3 of the setting, so at least four entries must be present.
      travel_person = fieldArr[3].toString();
    }

    String whereSQL = " where " + tableName + "_workstatus = 100 ";
    this.empId = this.request.getSession(true).getAttribute("userId").toString();
    if (travel_person.equals("211")) {
      whereSQL = whereSQL + " and " + tableName + "_person like :empId ";
      varMap.put("empId", "%$" + this.empId + "$%");
    } else {
      whereSQL = whereSQL + " and " + tableName + "_owner=:empId ";
      varMap.put("empId", this.empId);
    }

    if (!(CommonUtils.isEmpty(this.beginDate))) {
      whereSQL = whereSQL + " and EZOFFICE.FN_STRTODATE(" + tableName + "_begindate,'L') >= EZOFFICE.FN_STRTODATE(:beginDate,'L')";
      varMap.put("beginDate", this.beginDate + " 00:00:00");
    }
    if (!(CommonUtils.isEmpty(this.endDate))) {
      whereSQL = whereSQL + " and EZOFFICE.FN_STRTODATE(" + tableName + "_enddate,'L') <= EZOFFICE.FN_STRTODATE(:endDate,'L')";
      varMap.put("endDate", this.endDate + " 23:59:59");
    }

    String order = " order by " + tableName + "_rq ";

    int pageSize = CommonUtils.getUserPageSize(this.request);

    int currentPage = 0;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }

    // Indices: 4 days, 5 hours, 6 reason, 7 person.
    String viewSQL = "  " + tableName + "_id, " + tableName + "_rq, " + tableName + "_begindate, " + tableName + "_enddate, " + tableName + "_days, " + tableName + "_hours, " + tableName + "_reason, " + tableName + "_person ";

    String fromSQL = "  " + tableName + " ";

    Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, order);
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);

    List<Object[]> list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    if ((list != null) && (list.size() > 0)) {
      for (int i = 0; i < list.size(); i++) {
        Object[] obj = list.get(i);

        logger.debug("obj[5]--11111--->" + obj[5]);

        obj[5] = ((obj[5] != null) && (!("".equals(obj[5].toString()))) ? obj[5].toString() + "小时" : "");
        if (CommonUtils.isEmpty(obj[5])) {
          obj[5] = (((obj[4] != null) && (!("".equals(obj[4].toString()))) && (!("0.0".equals(obj[4].toString()))) ? Double.parseDouble(obj[4].toString()) * 8.0 + "小时" : ""));
        }

        logger.debug("obj[5]--22222--->" + obj[5]);

        if (!(CommonUtils.isEmpty(obj[7]))) {
          String person = String.valueOf(obj[7]);
          if (person.indexOf(";") > -1) {
            String[] arr = person.split(";");
            person = String.valueOf(arr[0]);
            person = person.substring(0, person.lastIndexOf(","));
            obj[7] = person;
          }

        }

        list.set(i, obj);
      }

    }

    JacksonUtil util = new JacksonUtil();
    viewSQL = "id,rq,begindate,enddate,days,hours,reason,person";
    String json = util.writeArrayJSON(viewSQL, list);
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

    printResult("success", json);
    return null;
  }

  public String myovertime_list() throws Exception {
    return "myovertime_list";
  }

  /**
   * Lists this user's finished overtime records and appends the paid-leave balance, as the
   * paid-leave list does.
   */
  public String myovertime_list_data()
    throws Exception
  {
    String tableName = "whir$t_over";

    KQBD kqbd = new KQBD();
    Map varMap = new HashMap();
    String fieldShowType = kqbd.getFieldShowType();
    String[] fieldArr = fieldShowType.split(",");
    String over_person = "";
    if ((fieldArr != null) && (fieldArr.length > 0)) {
      // Position 2 of the setting, so at least three entries must be present.
      over_person = fieldArr[2].toString();
    }

    String whereSQL = " where " + tableName + "_workstatus = 100 ";
    this.empId = this.request.getSession(true).getAttribute("userId").toString();
    if (over_person.equals("211")) {
      whereSQL = whereSQL + " and " + tableName + "_person like :empId ";
      varMap.put("empId", "%$" + this.empId + "$%");
    } else {
      whereSQL = whereSQL + " and " + tableName + "_owner=:empId ";
      varMap.put("empId", this.empId);
    }

    if (!(CommonUtils.isEmpty(this.beginDate))) {
      whereSQL = whereSQL + " and EZOFFICE.FN_STRTODATE(" + tableName + "_begindate,'L') >= EZOFFICE.FN_STRTODATE(:beginDate,'L')";
      varMap.put("beginDate", this.beginDate + " 00:00:00");
    }
    if (!(CommonUtils.isEmpty(this.endDate))) {
      whereSQL = whereSQL + " and EZOFFICE.FN_STRTODATE(" + tableName + "_enddate,'L') <= EZOFFICE.FN_STRTODATE(:endDate,'L')";
      varMap.put("endDate", this.endDate + " 23:59:59");
    }

    String order = " order by " + tableName + "_rq ";

    int pageSize = CommonUtils.getUserPageSize(this.request);

    int currentPage = 0;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }

    // Indices: 4 realtime (overtime length), 5 reason, 6 person; there are no days or hours
    // columns, so no days-to-hours conversion happens here.
    String viewSQL = "  " + tableName + "_id, " + tableName + "_rq, " + tableName + "_begindate, " + tableName + "_enddate, " + tableName + "_realtime, " + tableName + "_reason, " + tableName + "_person ";

    String fromSQL = "  " + tableName + " ";

    Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, order);
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);

    List<Object[]> list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    HttpSession session = this.request.getSession(true);
    String domainId = session.getAttribute("domainId").toString();
    List _list = new ArrayList();
    _list = kqbd.getPaidleaveInfo(Long.valueOf(domainId), this.empId);
    String realtime = "";
    if ((_list != null) && (_list.size() > 0)) {
      Object[] obj = (Object[])_list.get(0);
      realtime = obj[1] == null ? "" : String.valueOf(obj[1]);
    }

    logger.debug("realtime----->" + realtime);

    if ((list != null) && (list.size() > 0)) {
      for (int i = 0; i < list.size(); i++) {
        Object[] obj = list.get(i);

        // Only adds the suffix: "3" becomes "3小时", while null, empty or "0.0" become "".
        obj[4] = (((obj[4] != null) && (!("".equals(obj[4].toString()))) && (!("0.0".equals(obj[4].toString()))) ? obj[4].toString() + "小时" : ""));

        if (!(CommonUtils.isEmpty(obj[6]))) {
          String person = String.valueOf(obj[6]);
          if (person.indexOf(";") > -1) {
            String[] arr = person.split(";");
            person = String.valueOf(arr[0]);
            person = person.substring(0, person.lastIndexOf(","));
            obj[6] = person;
          }

        }

        list.set(i, obj);
      }

    }

    CollectionUtil collectionUtil = new CollectionUtil();
    List newList = new ArrayList();
    int addLength = 1;

    // append the remaining paid leave time as an extra column to each row
    for (Object[] item : list) {
      Object[] obj = collectionUtil.getExtendArray(item, addLength);
      // Rows carry seven columns, so the appended balance lands at index 7.
      obj[7] = realtime;
      newList.add(obj);
    }

    list = newList;

    JacksonUtil util = new JacksonUtil();
    // Here realtime names the record's own overtime column, and the paid-leave balance goes out as
    // allrealtime; in the paid-leave list the balance itself is keyed realtime.
    viewSQL = "id,rq,begindate,enddate,realtime,reason,person,allrealtime";
    String json = util.writeArrayJSON(viewSQL, list);
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

    printResult("success", json);
    return null;
  }

  /**
   * Gathers the leave, cancellation, travel and overtime lists that match one attendance record's
   * employee and day, and exposes them to the apply_list view as list1 to list4.
   */
  public String apply_list() throws Exception {
    int pageSize = CommonUtils.getUserPageSize(this.request);

    // Starts at page 1 here, while the JSON data methods default to 0.
    int currentPage = 1;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }

    KQBD kqbd = new KQBD();
    // The id parameter must be numeric; when it is missing or non-numeric, the Long constructor
    // throws NumberFormatException.
    KQRecordPO po = kqbd.loadKQRecordPO(new Long(this.request.getParameter("id")));

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    // The record's date is reduced to yyyy-MM-dd so it can be passed as a plain string parameter
    // next to the employee id.
    String kqDate = sdf.format(po.getKqDate());

    String empId = po.getEmp().getEmpId() + "";
    // All four WfBD calls receive the same parameter array and the same paging.
    String[] params = { empId, kqDate };

    WfBD bd = new WfBD();

    // The map is reused for each call, and only its "list" entry is kept from each result.
    Map map = bd.myLeaveList(params, new Integer(pageSize), new Integer(currentPage));
    List list1 = (List)map.get("list");

    map = bd.myCancelLeaveList(params, new Integer(pageSize), new Integer(currentPage));
    List list2 = (List)map.get("list");

    map = bd.myTravelList(params, new Integer(pageSize), new Integer(currentPage));
    List list3 = (List)map.get("list");

    map = bd.myOverTimeList(params, new Integer(pageSize), new Integer(currentPage));
    List list4 = (List)map.get("list");

    this.request.setAttribute("list1", list1);
    this.request.setAttribute("list2", list2);
    this.request.setAttribute("list3", list3);
    this.request.setAttribute("list4", list4);
    return "apply_list";
  }

  /**
   * Computes the day and hour span between s_date and e_date for the session's domain and
   * organisation, and returns it as JSON.
   */
  public String computeDT() throws Exception {
    HttpSession session = this.request.getSession(true);
    String domainId = session.getAttribute("domainId").toString();
    String orgIdString = session.getAttribute("orgIdString").toString();

    KQBD kqbd = new KQBD();

    String s_date = this.request.getParameter("s_date");
    String e_date = this.request.getParameter("e_date");
    String workday = this.request.getParameter("workday");

    // An empty result leaves json null; "noKqTime" is echoed under that key; anything else must be
    // "days;hours".
    String str = kqbd.computeDate(s_date, e_date, domainId, orgIdString, workday);

    logger.debug("str----->" + str);
    String json = null;
    if (!(CommonUtils.isEmpty(str))) {
      if ("noKqTime".equals(str)) {
        json = "{\"noKqTime\":\"" + str + "\"}";
      } else {
        String[] arr = str.split(";");
        // For example, "2;16" becomes {"noKqTime":"","days":"2","hours":"16"}; a result with no
        // semicolon makes arr[1] throw ArrayIndexOutOfBoundsException.
        json = "{\"noKqTime\":\"\",\"days\":\"" + arr[0] + "\",\"hours\":\"" + arr[1] + "\"}";
      }
    }

    logger.debug("json----->" + json);

    printJsonResult(json);
    return null;
  }

  /**
   * Same response shape as computeDT, but the user id from the session is also passed to the
   * calculation.
   */
  public String computeDTDouble() throws Exception {
    HttpSession session = this.request.getSession(true);
    String domainId = session.getAttribute("domainId").toString();
    String orgIdString = session.getAttribute("orgIdString").toString();
    String userId = session.getAttribute("userId").toString();

    KQBD kqbd = new KQBD();

    String s_date = this.request.getParameter("s_date");
    String e_date = this.request.getParameter("e_date");
    String workday = this.request.getParameter("workday");

    String str = kqbd.computeDTDouble(s_date, e_date, domainId, orgIdString, workday, userId);

    logger.debug("str----->" + str);
    String json = null;
    if (!(CommonUtils.isEmpty(str))) {
      if ("noKqTime".equals(str)) {
        json = "{\"noKqTime\":\"" + str + "\"}";
      } else {
        String[] arr = str.split(";");
        json = "{\"noKqTime\":\"\",\"days\":\"" + arr[0] + "\",\"hours\":\"" + arr[1] + "\"}";
      }
    }

    logger.debug("json----->" + json);

    printJsonResult(json);
    return null;
  }

  /**
   * Returns the user's paid-leave totals from the first row: element 0 as all_realtime and element
   * 1 as realtime.
   */
  public String getPaidleaveInfo()
    throws Exception
  {
    HttpSession session = this.request.getSession(true);
    String domainId = session.getAttribute("domainId").toString();
    String userId = session.getAttribute("userId").toString();

    KQBD kqbd = new KQBD();
    List list = new ArrayList();
    list = kqbd.getPaidleaveInfo(Long.valueOf(domainId), userId);
    String json = null;
    if ((list != null) && (list.size() > 0)) {
      Object[] obj = (Object[])list.get(0);
      // String concatenation renders a null element as the text "null" here, whereas the list
      // methods turn a null balance into "".
      json = "{\"all_realtime\":\"" + obj[0] + "\",\"realtime\":\"" + obj[1] + "\"}";
    }

    // When there are no rows, json is still null at this point.
    printJsonResult(json);
    return null;
  }
}
