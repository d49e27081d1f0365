/*
 * Serves the pages of a text-message module: it lists a user's inbox, outbox, drafts and discarded
 * messages as paged JSON, searches them, deletes or clears them, composes, saves and sends
 * messages, and builds per-sender and per-organisation send statistics as JSON or as an Excel
 * download. Request values reach the action through the bean setters. Each action method combines
 * them with the session user from the request, hands storage and counting to MessageBD, MsUtilBD,
 * Dbutil and the Page classes, and then either writes its reply with printResult and returns null,
 * or returns a view name. The compose flow relies on one shared format: each recipient id, name
 * and phone field holds a list in which every entry is followed by a comma. messageWrite and
 * messageModi fill these lists, and messageSaveOrSend and messageUpdateOrSend trim and merge them.
 */
package com.cytenia.ezoffice.message.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.message.bd.MsUtilBD;
import com.cytenia.ezoffice.message.po.MsDescribePO;
import com.cytenia.ezoffice.message.po.MsInfoListPO;
import com.cytenia.ezoffice.personalwork.person.bd.PersonOwnBD;
import com.cytenia.ezoffice.personalwork.person.po.PersonPO;
import com.cytenia.i18n.Resource;
import com.cytenia.org.bd.groupmanager.GroupBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.vo.usermanager.UserPO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Inherits request, response, judgeCallRight and printResult from BaseActionSupport. Every action
 * method below reads its input from the bound fields or the request, and answers through one of
 * those members.
 */
public class MessageAction  extends BaseActionSupport
{

  private static final long serialVersionUID = 1L;

  private static Logger logger = Logger.getLogger(MessageAction.class.getName());
  private static String SYSTEM_ADMIN_NAME = "系统管理员";
  private static final String MODULE_CODE = "MessageAction";

  /**
   * Right code checked before send-side actions such as the outbox, drafts, search and compose
   * methods; those methods pass the same literal text rather than this constant.
   */
  private static final String SEND_RIGHTCODE = "09*01*01";
  /**
   * Right code checked before the statistics actions and their Excel exports; those methods also
   * pass the literal text instead of this constant.
   */
  private static final String COUNT_RIGHTCODE = "09*01*03";

  /**
   * Filters for the per-sender statistics. The sender name is matched as a substring, and the two
   * day bounds are only tested for emptiness here, because the counting methods read the values
   * again from the request parameters of the same name.
   */
  private String searchSendCountMan;

  private String searchCountDateFrom;
  
  private String searchCountDateTo;

  /**
   * Filters for the message search page. searchStatus picks the box searched ("0" or "2" reach
   * searchInboxAndWastebox, anything else searchOutbox), and the two send dates are parsed as
   * yyyy-MM-dd day values.
   */
  private String searchContent;

  private String searchStatus;

  private String searchMan;

  private String searchSendDateFrom;

  private String searchSendDateTo;

  /**
   * Target record id. It is passed unchanged to MessageBD by the delete, view and edit actions,
   * and messageModi also copies it into describeId.
   */
  private String id;

  private MsDescribePO msDescribePO;

  private MsInfoListPO msInfoListPO;

  /**
   * Draft id carried through the edit form. messageUpdateOrSend deletes this draft before saving
   * its replacement, or after a successful send.
   */
  private String describeId;

  /**
   * Personal-contact recipients as names, ids and phones, each entry followed by a comma.
   * messageSaveOrSend drops only the last comma of the id list and appends the name and phone
   * lists as they are, so all three must keep that trailing comma.
   */
  private String msgtoprivate;

  private String msgtoidprivate;

  private String msgprivatephone;

  /**
   * Internal recipients. On save or send only the ids are used: they go through convertUserId and
   * getUserAndTelNum, and the names and phones come from that lookup rather than from msgto and
   * msgtophone.
   */
  private String msgto;

  private String msgtoid;

  private String msgtophone;

  /**
   * Public-contact recipients, kept in the same comma-terminated form as the personal-contact
   * fields and merged the same way.
   */
  private String msgtopublic;

  private String msgtoidpublic;

  private String msgpublicphone;

  /**
   * Phone numbers typed in directly. The save and send actions append quickaddPhone to this text
   * by plain concatenation before storing it.
   */
  private String receiveCode;

  private String msContent;

  private String dev;

  /**
   * Organisation shown by the per-organisation statistics. Null, empty or "0" selects the
   * top-level organisations; any other value must parse as a Long and selects that organisation's
   * children.
   */
  private String orgIdNow;

  /**
   * Set by messageModi when the part of the draft text up to its first colon contains the session
   * organisation name; hasUserName does the same for the user name.
   */
  private boolean hasOrgName;

  private boolean hasUserName;

  private String quickaddName;

  private String quickaddPhone;

  public String getOrgIdNow()
  {
    return this.orgIdNow;
  }

  public void setOrgIdNow(String orgIdNow)
  {
    this.orgIdNow = orgIdNow;
  }

  public String getDev()
  {
    return this.dev;
  }

  public void setDev(String dev)
  {
    this.dev = dev;
  }

  public String getSearchSendCountMan()
  {
    return this.searchSendCountMan;
  }

  public void setSearchSendCountMan(String searchSendCountMan)
  {
    this.searchSendCountMan = searchSendCountMan;
  }

  public String getSearchCountDateFrom()
  {
    return this.searchCountDateFrom;
  }

  public void setSearchCountDateFrom(String searchCountDateFrom)
  {
    this.searchCountDateFrom = searchCountDateFrom;
  }

  public String getSearchCountDateTo()
  {
    return this.searchCountDateTo;
  }

  public void setSearchCountDateTo(String searchCountDateTo)
  {
    this.searchCountDateTo = searchCountDateTo;
  }

  public String getSearchContent()
  {
    return this.searchContent;
  }

  public void setSearchContent(String searchContent)
  {
    this.searchContent = searchContent;
  }

  public String getSearchStatus()
  {
    return this.searchStatus;
  }

  public void setSearchStatus(String searchStatus)
  {
    this.searchStatus = searchStatus;
  }

  public String getSearchMan()
  {
    return this.searchMan;
  }

  public void setSearchMan(String searchMan)
  {
    this.searchMan = searchMan;
  }

  public String getSearchSendDateFrom()
  {
    return this.searchSendDateFrom;
  }

  public void setSearchSendDateFrom(String searchSendDateFrom)
  {
    this.searchSendDateFrom = searchSendDateFrom;
  }

  public String getSearchSendDateTo()
  {
    return this.searchSendDateTo;
  }

  public void setSearchSendDateTo(String searchSendDateTo)
  {
    this.searchSendDateTo = searchSendDateTo;
  }

  public String getId()
  {
    return this.id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public MsDescribePO getMsDescribePO()
  {
    return this.msDescribePO;
  }

  public void setMsDescribePO(MsDescribePO msDescribePO)
  {
    this.msDescribePO = msDescribePO;
  }

  public MsInfoListPO getMsInfoListPO()
  {
    return this.msInfoListPO;
  }

  public void setMsInfoListPO(MsInfoListPO msInfoListPO)
  {
    this.msInfoListPO = msInfoListPO;
  }

  public String getDescribeId()
  {
    return this.describeId;
  }

  public void setDescribeId(String describeId)
  {
    this.describeId = describeId;
  }

  public String getMsgtoprivate()
  {
    return this.msgtoprivate;
  }

  public void setMsgtoprivate(String msgtoprivate)
  {
    this.msgtoprivate = msgtoprivate;
  }

  public String getMsgtoidprivate()
  {
    return this.msgtoidprivate;
  }

  public void setMsgtoidprivate(String msgtoidprivate)
  {
    this.msgtoidprivate = msgtoidprivate;
  }

  public String getMsgprivatephone()
  {
    return this.msgprivatephone;
  }

  public void setMsgprivatephone(String msgprivatephone)
  {
    this.msgprivatephone = msgprivatephone;
  }

  public String getMsgto()
  {
    return this.msgto;
  }

  public void setMsgto(String msgto)
  {
    this.msgto = msgto;
  }

  public String getMsgtoid()
  {
    return this.msgtoid;
  }

  public void setMsgtoid(String msgtoid)
  {
    this.msgtoid = msgtoid;
  }

  public String getMsgtophone()
  {
    return this.msgtophone;
  }

  public void setMsgtophone(String msgtophone)
  {
    this.msgtophone = msgtophone;
  }

  public String getMsgtopublic()
  {
    return this.msgtopublic;
  }

  public void setMsgtopublic(String msgtopublic)
  {
    this.msgtopublic = msgtopublic;
  }

  public String getMsgtoidpublic()
  {
    return this.msgtoidpublic;
  }

  public void setMsgtoidpublic(String msgtoidpublic)
  {
    this.msgtoidpublic = msgtoidpublic;
  }

  public String getMsgpublicphone()
  {
    return this.msgpublicphone;
  }

  public void setMsgpublicphone(String msgpublicphone)
  {
    this.msgpublicphone = msgpublicphone;
  }

  public String getReceiveCode()
  {
    return this.receiveCode;
  }

  public void setReceiveCode(String receiveCode)
  {
    this.receiveCode = receiveCode;
  }

  public String getMsContent()
  {
    return this.msContent;
  }

  public void setMsContent(String msContent)
  {
    this.msContent = msContent;
  }

  public boolean getHasOrgName()
  {
    return this.hasOrgName;
  }

  public void setHasOrgName(boolean hasOrgName)
  {
    this.hasOrgName = hasOrgName;
  }

  public boolean getHasUserName()
  {
    return this.hasUserName;
  }

  public void setHasUserName(boolean hasUserName)
  {
    this.hasUserName = hasUserName;
  }

  public String getQuickaddName()
  {
    return this.quickaddName;
  }

  public void setQuickaddName(String quickaddName)
  {
    this.quickaddName = quickaddName;
  }

  public String getQuickaddPhone()
  {
    return this.quickaddPhone;
  }

  public void setQuickaddPhone(String quickaddPhone)
  {
    this.quickaddPhone = quickaddPhone;
  }

  /**
   * Pages the session user's received messages (msSign 2), newest send time first, and prints them
   * as JSON with a pager header; nothing is printed when the module is switched off.
   */
  public String inboxListData()
  {
    // The module switch is checked before any query runs, so a disabled module returns the
    // "nomoduleright" view without touching the database.
    if (!WhirCoreModuleManager.getModuleRight("message")) {
      return "nomoduleright";
    }

    Long userId = CommonUtils.getSessionUserId(this.request);
    String viewSQL = "po.listId,po.sendMan,po.msContent,po.receiveTime,po.sendTime,po.sendId,po.isViewed";
    String fromSQL = "com.cytenia.ezoffice.message.po.MsInfoListPO po";
    String whereSQL = " where 1=1";
    String order = " order by po.sendTime desc";
    // The user id is a Long taken from the session, so only its numeric text is placed in the HQL.
    whereSQL = whereSQL + " and po.receiveId=" + userId + "  and  po.msSign=2 ";

    // There are no named parameters in this query, so the Page receives an empty map.
    Map varMap = new HashMap();

    int pageSize = CommonUtils.getUserPageSize(this.request);
    int currentPage = 1;
    // A missing startPage means page 1; a non-numeric value makes Integer.parseInt throw
    // NumberFormatException before any query runs.
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }

    // The Page runs the select and returns each row as an Object[] in viewSQL column order, which
    // is why fieldName below must list its keys in the same order.
    Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);
    List<Object[]> list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    JacksonUtil util = new JacksonUtil();
    // Keys are matched to columns by position, so listId is emitted as "id"; adding a column to
    // viewSQL needs a key in the same place here.
    String fieldName = "id,sendMan,msContent,receiveTime,sendTime,sendId,isViewed";
    String json = util.writeArrayJSON(fieldName, list, "id", "MessageAction");
    // With pageCount 3 and recordCount 25 this produces
    // {pager:{pageCount:3,recordCount:25},data:[...]}. The keys are written unquoted.
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    printResult("success", json);
    return null;
  }

  /**
   * Pages the session user's sent and pending messages. MessageBD returns them all in one list,
   * which is sliced in memory instead of by a paged query.
   */
  public String outboxListData()
  {
    if (!WhirCoreModuleManager.getModuleRight("message")) {
      return "nomoduleright";
    }
    logger.debug("---------------------------->outboxListData in");

    Long userId = CommonUtils.getSessionUserId(this.request);
    MessageBD messageBD = new MessageBD();
    int pageSize = CommonUtils.getUserPageSize(this.request);
    int currentPage = 1;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }
    List flowList = new ArrayList();
    try {
      // If the lookup throws, the trace is printed and the empty list remains, so the reply has
      // zero records and zero pages.
      flowList = messageBD.getFlowAndList(userId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    logger.debug("---------------------------->outboxListData list1.size:" + flowList.size());

    int recordCount = flowList.size();
    // Steps back one page when the requested page starts at or past the end. For example, with 20
    // records, page size 10 and startPage 3: 20 >= 20, so page 2 is served.
    if (((currentPage - 1) * pageSize >= recordCount) && (currentPage != 1)) {
      currentPage--;
    }
    // Ceiling division. 25 records at page size 10 give 25/10 + 1 = 3 pages, and 20 records give
    // exactly 2.
    int pageCount = recordCount % pageSize == 0 ? recordCount / pageSize : recordCount / pageSize + 1;

    int begin = (currentPage - 1) * pageSize;

    int end = currentPage * pageSize;
    // Clamps the slice end to the record count on the last page. With 25 records, page size 10 and
    // page 3: begin 20, end 30 becomes 25, so rows 20 to 24 are returned.
    if ((currentPage == pageCount) || (end > recordCount)) {
      end = recordCount;
    }
    // With zero records, begin 0 and end clamped to 0 leave the loop empty, and the pager shows 0
    // pages.
    if (begin >= recordCount) {
      begin = 0;
    }

    List list = new ArrayList();
    for (int i = begin; i < end; i++) {
      Object[] obj = (Object[])flowList.get(i);
      logger.debug("---------------------------->obj:" + obj[0]);
      list.add(obj);
    }

    JacksonUtil util = new JacksonUtil();
    // Flow rows carry seven columns in this key order, matching the keys searchOutbox also uses
    // for the same outbox view.
    String fieldName = "id,receiveMan,msContent,sendTime,sendMan,receiveCode,status";
    String json = util.writeArrayJSON(fieldName, list, "id", "MessageAction");
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    printResult("success", json);
    return null;
  }

  /**
   * Pages the session user's drafts (MsDescribePO rows with sendId equal to the user), highest
   * describeId first, with the same JSON pager wrapper.
   */
  public String draftsListData()
  {
    Long userId = CommonUtils.getSessionUserId(this.request);
    String viewSQL = "po.describeId,po.receiveMan,po.msContent,po.sendTime,po.receiveCode";
    String fromSQL = "com.cytenia.ezoffice.message.po.MsDescribePO po";
    String whereSQL = " where 1=1";
    String order = " order by po.describeId desc";
    whereSQL = whereSQL + " and po.sendId=" + userId;

    Map varMap = new HashMap();

    int pageSize = CommonUtils.getUserPageSize(this.request);
    int currentPage = 1;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }

    Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);
    List<Object[]> list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    JacksonUtil util = new JacksonUtil();
    String fieldName = "id,receiveMan,msContent,sendTime,receiveCode";
    String json = util.writeArrayJSON(fieldName, list, "id", "MessageAction");
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    printResult("success", json);
    return null;
  }

  /**
   * Pages the user's discarded messages. It covers rows the user sent that have a send time and
   * rows the user received that have a receive time, restricted to msSign 0.
   */
  public String wasteboxListData()
  {
    Long userId = CommonUtils.getSessionUserId(this.request);
    String viewSQL = "po.listId,po.receiveMan,po.msContent,po.sendTime,po.receiveTime,po.sendMan,po.modelSend,po.receiveCode";
    String fromSQL = "com.cytenia.ezoffice.message.po.MsInfoListPO po";
    String whereSQL = " where 1=1";
    String order = " order by po.listId desc";

    // The two sides are joined with OR inside one pair of parentheses so that the msSign condition
    // appended next applies to both sides.
    whereSQL = whereSQL + " and ((po.sendId=" + userId + " and po.sendTime is not null ) or (po.receiveId=" + userId + " and po.receiveTime is not null ))";

    whereSQL = whereSQL + "and  po.msSign=0";

    Map varMap = new HashMap();

    int pageSize = CommonUtils.getUserPageSize(this.request);
    int currentPage = 1;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }

    Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);
    List<Object[]> list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    JacksonUtil util = new JacksonUtil();
    String fieldName = "id,receiveMan,msContent,sendTime,receiveTime,sendMan,modelSend,receiveCode";
    String json = util.writeArrayJSON(fieldName, list, "id", "MessageAction");
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    printResult("success", json);
    return null;
  }

  /**
   * Counts messages per sender for the statistics page. It pages the grouped counts, adds a row
   * for messages whose modelSend is systemSend, and adds a total row computed over all senders
   * rather than just the current page.
   */
  public String countListData()
    throws Exception
  {
    // Without the statistics right code, the "noright" view is returned and no query runs.
    if (!judgeCallRight("", "09*01*03")) {
      return "noright";
    }
    try
    {
      Long domainId = CommonUtils.getSessionDomainId(this.request);

      String viewSQL = " po.sendId, po.sendMan,count(po.sendId) ";
      String fromSQL = " com.cytenia.ezoffice.message.po.MsInfoListPO po ";
      // The explicit "is null" branch is needed because a null modelSend never satisfies != in SQL
      // comparisons; without it, rows with no modelSend would be dropped from the counts.
      String whereSQL = " where 1=1 and (po.modelSend is null or po.modelSend != 'systemSend') ";
      String order = " order by po.sendId desc ";
      // Grouping on both id and name gives one row per sender, with the count in the third column.
      String group = " group by po.sendMan,po.sendId ";

      Dbutil dbutil = new Dbutil();

      Map varMap = new HashMap();
      StringBuffer whereSearchSQL = new StringBuffer("");
      // Values are bound as named parameters wrapped in % so that the name is matched anywhere in
      // sendMan.
      if (!StringUtils.isEmpty(this.searchSendCountMan)) {
        whereSearchSQL.append(" and po.sendMan like :searchSendCountMan ");
        varMap.put("searchSendCountMan", "%" + this.searchSendCountMan + "%");
      }

      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      // Only emptiness is tested on the field; the value itself is read from the request
      // parameter. Appending 00:00:00 here and 23:59:59 on the upper bound makes both end days
      // fully inclusive.
      if (!StringUtils.isEmpty(this.searchCountDateFrom)) {
        String dateFrom = this.request.getParameter("searchCountDateFrom");
        whereSearchSQL.append(" and  po.sendTime >=EZOFFICE.FN_STRTODATE(:dateFrom, 'L')");
        varMap.put("dateFrom", dateFrom + " 00:00:00");
      }
      if (!StringUtils.isEmpty(this.searchCountDateTo)) {
        String dateTo = this.request.getParameter("searchCountDateTo");
        whereSearchSQL.append(" and  po.sendTime <=EZOFFICE.FN_STRTODATE(:dateTo, 'L')");
        varMap.put("dateTo", dateTo + " 23:59:59");
      }

      // Keeps senders who belong to at least one organisation whose name contains dev, using a
      // subquery over the employee-organisation link and organisation tables.
      if ((!"".equals(this.dev)) && (this.dev != null)) {
        whereSearchSQL.append(" and po.sendId in(select eoo.empId from com.cytenia.org.vo.usermanager.EmployeeOrgVO eoo,com.cytenia.org.vo.organizationmanager.OrganizationVO ovo");
        whereSearchSQL.append(" where eoo.orgId=ovo.orgId  and ovo.orgName like :dev ) ");
        varMap.put("dev", "%" + this.dev + "%");
      }

      whereSQL = whereSQL + whereSearchSQL.toString() + group;

      int pageSize = CommonUtils.getUserPageSize(this.request);
      int currentPage = 1;
      if (this.request.getParameter("startPage") != null) {
        currentPage = Integer.parseInt(this.request.getParameter("startPage"));
      }
      Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
      page.setPageSize(pageSize);
      page.setCurrentPage(currentPage);
      page.setVarMap(varMap);
      List list = page.getResultList();
      int pageCount = page.getPageCount();
      int recordCount = page.getRecordCount();

      // The system-send count applies only the date bounds. The sender-name and dev filters are
      // not added to it, so the system row is the same whichever sender is searched for.
      Map sysVarMap = new HashMap();
      StringBuffer sysCountHQL = new StringBuffer("");
      sysCountHQL.append(" select count(po.sendId)  from com.cytenia.ezoffice.message.po.MsInfoListPO po where 1=1 and  po.modelSend = 'systemSend' ");
      if (!StringUtils.isEmpty(this.searchCountDateFrom)) {
        String dateFrom = this.request.getParameter("searchCountDateFrom");
        sysCountHQL.append(" and po.sendTime >=  EZOFFICE.FN_STRTODATE(:dateFrom ,'L')");
        sysVarMap.put("dateFrom", dateFrom + " 00:00:00");
      }

      if (!StringUtils.isEmpty(this.searchCountDateTo)) {
        String dateTo = this.request.getParameter("searchCountDateTo");
        sysCountHQL.append(" and po.sendTime <= EZOFFICE.FN_STRTODATE(:dateTo ,'L')");
        sysVarMap.put("dateTo", dateTo + " 23:59:59");
      }

      // A failure in the system-send count is printed and leaves the count at 0, so the rest of
      // the reply is still produced.
      int sysCount = 0;
      try
      {
        List sysCountList = dbutil.getDataListByHQL(sysCountHQL.toString(), sysVarMap);
        if ((sysCountList != null) && (sysCountList.size() > 0)) {
          Object sysCountObj = sysCountList.get(0);
          sysCount = Integer.parseInt(sysCountObj + "");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // System row in the three-column layout: a fixed label, an empty organisation and the count.
      Object[] sysObj = { "系统", "", Integer.valueOf(sysCount) };

      // Re-runs the grouped query without paging to sum every sender's count. For example, senders
      // with 3 and 5 messages plus a system count of 2 give a total of 10, whichever page is being
      // viewed.
      String allCountHQL = " select " + viewSQL + " from " + fromSQL + whereSQL + order;
      List allCountList = dbutil.getDataListByHQL(allCountHQL, varMap);
      int total = 0;
      if ((allCountList != null) && (allCountList.size() > 0)) {
        for (int i = 0; i < allCountList.size(); i++) {
          Object[] obj = (Object[])allCountList.get(i);
          total += Integer.parseInt(obj[2] + "");
        }
      }
      total += sysCount;
      Object[] totalObj = { "总计", "", Integer.valueOf(total) };

      // Each paged row becomes sender name, organisation name looked up by sender id through
      // getOrg, and count. The fourth slot stays null and is never read.
      MsUtilBD bd = new MsUtilBD();
      List newlist = new ArrayList();
      if ((list != null) && (list.size() > 0)) {
        for (int i = 0; i < list.size(); i++) {
          Object[] obj = (Object[])list.get(i);

          String orgName = bd.getOrg(obj[0]);
          Object[] row = new Object[4];
          row[0] = obj[1];
          row[1] = orgName;
          row[2] = obj[2];

          newlist.add(row);
        }
      }
      // The system and total rows are appended after the page rows on every page, and they are not
      // included in recordCount.
      newlist.add(sysObj);
      newlist.add(totalObj);

      JacksonUtil util = new JacksonUtil();
      String fieldName = "sendMan,org,sumCount";
      String json = util.writeArrayJSON(fieldName, newlist);
      json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
      printResult("success", json); } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Writes the same per-sender statistics as countListData to the response as an Excel download.
   * It fetches all senders without paging and puts the filter values into the HQL as escaped
   * literals instead of bound parameters.
   */
  public String exportQueryExcel()
  {
    // Same right code as the statistics page; without it the "noright" view is returned and
    // nothing is exported.
    if (!judgeCallRight("", "09*01*03")) {
      return "noright";
    }
    try
    {
      Long domainId = CommonUtils.getSessionDomainId(this.request);

      String viewSQL = "";
      String fromSQL = "";
      String whereSQL = "";
      String order = "";
      String group = "";

      viewSQL = " po.sendId, po.sendMan,count(po.sendId) ";
      fromSQL = " com.cytenia.ezoffice.message.po.MsInfoListPO po ";
      whereSQL = " where 1=1 and (po.modelSend is null or po.modelSend != 'systemSend')";
      order = " order by  po.sendId desc ";
      group = " group by  po.sendMan,po.sendId ";

      Dbutil dbutil = new Dbutil();
      Map varMap = new HashMap();
      StringBuffer whereSearchSQL = new StringBuffer("");
      if (!StringUtils.isEmpty(this.searchSendCountMan)) {
        // Values are escaped with escapeHql before being placed inside quotes, because this path
        // builds literal HQL and its queries receive empty parameter maps.
        whereSearchSQL.append(" and po.sendMan like '%" + escapeHql(this.searchSendCountMan) + "%'");
      }

      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      if (!StringUtils.isEmpty(this.searchCountDateFrom)) {
        String dateFrom = this.request.getParameter("searchCountDateFrom");
        whereSearchSQL.append(" and  po.sendTime >=EZOFFICE.FN_STRTODATE('" + escapeHql(dateFrom) + " 00:00:00', 'L')");
      }

      if (!StringUtils.isEmpty(this.searchCountDateTo)) {
        String dateTo = this.request.getParameter("searchCountDateTo");
        whereSearchSQL.append(" and  po.sendTime <=EZOFFICE.FN_STRTODATE('" + escapeHql(dateTo) + " 23:59:59', 'L')");
      }

      if ((!"".equals(this.dev)) && (this.dev != null)) {
        whereSearchSQL.append(" and po.sendId in(select eoo.empId from com.cytenia.org.vo.usermanager.EmployeeOrgVO eoo,com.cytenia.org.vo.organizationmanager.OrganizationVO ovo");
        whereSearchSQL.append(" where eoo.orgId=ovo.orgId  and ovo.orgName like '%" + escapeHql(this.dev) + "%') ");
      }

      whereSQL = whereSQL + whereSearchSQL.toString() + group;

      MsUtilBD bd = new MsUtilBD();
      // getAlist takes the same four query parts but returns every row, so the export holds all
      // senders rather than one page.
      List list = bd.getAlist(viewSQL, fromSQL, whereSQL, order);

      StringBuffer sysCountHQL = new StringBuffer("");
      sysCountHQL.append(" select count(po.sendId)  from com.cytenia.ezoffice.message.po.MsInfoListPO po where 1=1 and  po.modelSend = 'systemSend' ");
      if (!StringUtils.isEmpty(this.searchCountDateFrom)) {
        String dateFrom = this.request.getParameter("searchCountDateFrom");
        sysCountHQL.append(" and po.sendTime >=  EZOFFICE.FN_STRTODATE('" + escapeHql(dateFrom) + " 00:00:00','L')");
      }

      if (!StringUtils.isEmpty(this.searchCountDateTo)) {
        String dateTo = this.request.getParameter("searchCountDateTo");
        sysCountHQL.append(" and po.sendTime <= EZOFFICE.FN_STRTODATE('" + escapeHql(dateTo) + " 23:59:59','L')");
      }

      int sysCount = 0;
      try
      {
        // The system-send HQL already contains its date literals, so an empty map is passed.
        List sysCountList = dbutil.getDataListByHQL(sysCountHQL.toString(), new HashMap());
        if ((sysCountList != null) && (sysCountList.size() > 0)) {
          Object sysCountObj = sysCountList.get(0);
          sysCount = Integer.parseInt(sysCountObj + "");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      Object[] sysObj = { "系统", "", Integer.valueOf(sysCount) };

      // The total sums column index 2 over all grouped rows, plus the system count, exactly as in
      // countListData.
      String allCountHQL = " select " + viewSQL + " from " + fromSQL + whereSQL + order;
      List allCountList = dbutil.getDataListByHQL(allCountHQL, new HashMap());
      int total = 0;
      if ((allCountList != null) && (allCountList.size() > 0)) {
        for (int i = 0; i < allCountList.size(); i++) {
          Object[] obj = (Object[])allCountList.get(i);
          total += Integer.parseInt(obj[2] + "");
        }
      }
      total += sysCount;
      Object[] totalObj = { "总计", "", Integer.valueOf(total) };

      List newlist = new ArrayList();
      if ((list != null) && (list.size() > 0)) {
        for (int i = 0; i < list.size(); i++) {
          Object[] obj = (Object[])list.get(i);

          String orgName = bd.getOrg(obj[0]);
          Object[] row = new Object[4];
          row[0] = obj[1];
          row[1] = orgName;
          row[2] = obj[2];

          newlist.add(row);
        }
      }
      newlist.add(sysObj);
      newlist.add(totalObj);

      String excelTitle = "短信统计";
      // Three columns, each with a header text, a type and an empty output type; the row loop
      // below reads only as many row elements as there are columns here.
      String[][] excelArr = { { "发信人", "String", "" }, { "部门", "String", "" }, { "数量", "String", "" } };
      String result = "";
      ExcelExport excelExport = new ExcelExport();
      result = excelExport.installExcelTitleAndHeader(excelTitle, excelArr);

      if ((newlist != null) && (newlist.size() > 0)) {
        int excelListSize = newlist.size();
        for (int i = 0; i < excelListSize; i++) {
          // Each row is wrapped in rows tags around the column markup that ExcelExport builds.
          // Null cells become empty strings so that toString is never called on null.
          result = result + "<rows>";
          Object[] obj = (Object[])newlist.get(i);
          for (int j = 0; j < excelArr.length; j++) {
            String val = obj[j] == null ? "" : obj[j].toString();
            String type = excelArr[j][1].toString();
            String outType = excelArr[j][2].toString();
            result = result + excelExport.installExcelColumn(val, type, outType);
          }
          result = result + "</rows>";
        }
      }
      // If any step throws, the trace is printed and dataToExcel is not reached, so the response
      // carries no workbook.
      excelExport.dataToExcel(this.response, result); } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Counts messages per organisation for the second statistics page. It lists either top-level
   * organisations or the children of orgIdNow, adds each one's own count and its parent's count,
   * and at top level also appends one row per group returned by getNoSonGroupList.
   */
  public String countListData1()
    throws Exception
  {
    if (!judgeCallRight("", "09*01*03")) {
      return "noright";
    }
    String viewSQL = "";
    String fromSQL = "";
    String whereSQL = "";
    String order = "";

    // Null, empty and "0" all select the top level: organisations with orgLevel 1 and orgStatus 0.
    if (("0".equals(this.orgIdNow)) || (this.orgIdNow == null) || ("".equals(this.orgIdNow))) {
      viewSQL = " ovo.orgId,ovo.orgName,ovo.orgParentOrgId ";
      fromSQL = " com.cytenia.org.vo.organizationmanager.OrganizationVO ovo ";
      whereSQL = " where 1=1 and ovo.orgLevel=1 and ovo.orgStatus=0";

      order = " order by ovo.orgParentOrgId desc ";
    } else {
      viewSQL = " ovo.orgId, ovo.orgName,ovo.orgParentOrgId ";
      fromSQL = " com.cytenia.org.vo.organizationmanager.OrganizationVO ovo ";
      // Parsing through Long.valueOf means only a number is placed in the HQL. A non-numeric
      // orgIdNow throws NumberFormatException, which propagates out of this method.
      whereSQL = " where 1=1 and ovo.orgParentOrgId= " + Long.valueOf(this.orgIdNow.trim()) + " and ovo.orgStatus=0 ";
      order = " order by ovo.orgId desc ";
    }

    Map varMap = new HashMap();
    String sendTimeFrom = "";
    String sendTimeTo = "";

    // When a bound is absent, the empty string is passed on to MessageBD.getCount.
    if (!StringUtils.isEmpty(this.searchCountDateFrom)) {
      sendTimeFrom = this.request.getParameter("searchCountDateFrom");
    }
    if (!StringUtils.isEmpty(this.searchCountDateTo)) {
      sendTimeTo = this.request.getParameter("searchCountDateTo");
    }

    int pageSize = CommonUtils.getUserPageSize(this.request);
    int currentPage = 1;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }
    Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    List list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();
    List newList = new ArrayList();
    MessageBD mb = new MessageBD();
    // Rows here are used as group name at index 0 and group id at index 1, as the loop below reads
    // them.
    List groupList = mb.getNoSonGroupList();
    if (("0".equals(this.orgIdNow)) || (this.orgIdNow == null) || ("".equals(this.orgIdNow))) {
      for (int i = 0; i < list.size(); i++) {
        Object[] obj = (Object[])list.get(i);
        String orgId = obj[0].toString();
        String orgParentId = obj[2].toString();
        Object[] row = new Object[5];

        // Row layout: an organisation name from getOrgName (its first element), the organisation's
        // own name, its send count, its parent's send count, and its id. An empty result from
        // getOrgName or getCount throws IndexOutOfBoundsException at get(0).
        row[0] = mb.getOrgName(orgId).get(0);
        row[1] = obj[1].toString();

        row[2] = mb.getCount(orgId, sendTimeFrom, sendTimeTo).get(0);
        row[3] = mb.getCount(orgParentId, sendTimeFrom, sendTimeTo).get(0);
        row[4] = orgId;
        newList.add(row);
      }

      // Group rows fill only the label and the count, and only in the top-level branch. They are
      // added after the paged organisations, so they appear on every page.
      for (int i = 0; i < groupList.size(); i++) {
        Object[] groupObj = (Object[])groupList.get(i);
        Object[] groupRow = new Object[5];
        groupRow[0] = groupObj[0];
        groupRow[1] = "";
        groupRow[2] = "";
        groupRow[3] = mb.getCount(groupObj[1].toString(), sendTimeFrom, sendTimeTo).get(0);
        groupRow[4] = "";
        newList.add(groupRow);
      }
      recordCount = page.getRecordCount() + groupList.size();
    } else {
      for (int i = 0; i < list.size(); i++) {
        Object[] obj = (Object[])list.get(i);
        String orgId = obj[0].toString();
        String orgParentId = obj[2].toString();
        Object[] row = new Object[5];

        // Every child row shows the same first column: the name of the selected parent
        // organisation orgIdNow.
        row[0] = mb.getOrgName1(this.orgIdNow);

        row[1] = obj[1].toString();
        row[2] = mb.getCount(orgId, sendTimeFrom, sendTimeTo).get(0);
        row[3] = mb.getCount(orgParentId, sendTimeFrom, sendTimeTo).get(0);
        row[4] = orgId;
        newList.add(row);
      }
    }
    // The final recordCount is the number of rows built for this page, including appended group
    // rows, while pageCount still comes from the organisation query.
    recordCount = newList.size();
    JacksonUtil util = new JacksonUtil();
    String fieldName = "depName,deptName,sendNum,sumCount,orgId";
    String json = util.writeArrayJSON(fieldName, newList);
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    printResult("success", json);
    return null;
  }

  /**
   * Exports the per-organisation statistics of countListData1 as an Excel download, building the
   * same rows but fetching up to 10000 organisations in a single page.
   */
  public String exportQueryExcel1()
  {
    if (!judgeCallRight("", "09*01*03")) {
      return "noright";
    }
    try
    {
      String viewSQL = "";
      String fromSQL = "";
      String whereSQL = "";
      String order = "";

      if (("0".equals(this.orgIdNow)) || (this.orgIdNow == null) || ("".equals(this.orgIdNow))) {
        viewSQL = " ovo.orgId,ovo.orgName,ovo.orgParentOrgId ";
        fromSQL = " com.cytenia.org.vo.organizationmanager.OrganizationVO ovo ";
        whereSQL = " where 1=1 and ovo.orgLevel=1 and ovo.orgStatus=0 ";
        order = " order by ovo.orgParentOrgId desc ";
      } else {
        viewSQL = " ovo.orgId, ovo.orgName,ovo.orgParentOrgId ";
        fromSQL = " com.cytenia.org.vo.organizationmanager.OrganizationVO ovo ";
        // As in countListData1, Long.valueOf only lets a number into the HQL. Here a parse failure
        // is caught by the outer catch, so nothing is exported.
        whereSQL = " where 1=1 and ovo.orgParentOrgId= " + Long.valueOf(this.orgIdNow.trim()) + " and ovo.orgStatus=0 ";
        order = " order by ovo.orgId desc ";
      }

      Map varMap = new HashMap();
      String sendTimeFrom = "";
      String sendTimeTo = "";

      if (!StringUtils.isEmpty(this.searchCountDateFrom)) {
        sendTimeFrom = this.request.getParameter("searchCountDateFrom");
      }
      if (!StringUtils.isEmpty(this.searchCountDateTo)) {
        sendTimeTo = this.request.getParameter("searchCountDateTo");
      }

      // A fixed page size of 10000 on page 1 replaces the user's page size, so the export is not
      // limited to one screen of rows.
      int pageSize = 10000;
      int currentPage = 1;

      Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
      page.setPageSize(pageSize);
      page.setCurrentPage(currentPage);
      page.setVarMap(varMap);
      List list = page.getResultList();
      int pageCount = page.getPageCount();
      int recordCount = page.getRecordCount();
      List newList = new ArrayList();
      MessageBD mb = new MessageBD();
      List groupList = mb.getNoSonGroupList();
      if (("0".equals(this.orgIdNow)) || (this.orgIdNow == null) || ("".equals(this.orgIdNow))) {
        for (int i = 0; i < list.size(); i++) {
          Object[] obj = (Object[])list.get(i);
          String orgId = obj[0].toString();
          String orgParentId = obj[2].toString();
          Object[] row = new Object[5];

          row[0] = mb.getOrgName(orgId).get(0);
          row[1] = obj[1].toString();

          row[2] = mb.getCount(orgId, sendTimeFrom, sendTimeTo).get(0);
          row[3] = mb.getCount(orgParentId, sendTimeFrom, sendTimeTo).get(0);
          row[4] = orgId;
          newList.add(row);
        }

        for (int i = 0; i < groupList.size(); i++) {
          Object[] groupObj = (Object[])groupList.get(i);
          Object[] groupRow = new Object[5];
          groupRow[0] = groupObj[0];
          groupRow[1] = "";
          groupRow[2] = "";
          groupRow[3] = mb.getCount(groupObj[1].toString(), sendTimeFrom, sendTimeTo).get(0);
          groupRow[4] = "";
          newList.add(groupRow);
        }
      } else {
        for (int i = 0; i < list.size(); i++) {
          Object[] obj = (Object[])list.get(i);
          String orgId = obj[0].toString();
          String orgParentId = obj[2].toString();
          Object[] row = new Object[5];

          row[0] = mb.getOrgName1(this.orgIdNow);

          row[1] = obj[1].toString();
          row[2] = mb.getCount(orgId, sendTimeFrom, sendTimeTo).get(0);
          row[3] = mb.getCount(orgParentId, sendTimeFrom, sendTimeTo).get(0);
          row[4] = orgId;
          newList.add(row);
        }
      }

      String excelTitle = "短信统计";
      // Four columns are written, so each row's first four elements are exported and the
      // organisation id in the fifth slot is left out.
      String[][] excelArr = { { "单位名称", "String", "" }, { "单位名称", "String", "" }, { "发送数量", "String", "" }, { "合计", "String", "" } };

      String result = "";
      ExcelExport excelExport = new ExcelExport();
      result = excelExport.installExcelTitleAndHeader(excelTitle, excelArr);

      if ((newList != null) && (newList.size() > 0)) {
        int excelListSize = newList.size();
        for (int i = 0; i < excelListSize; i++) {
          result = result + "<rows>";
          Object[] obj = (Object[])newList.get(i);
          for (int j = 0; j < excelArr.length; j++) {
            String val = obj[j] == null ? "" : obj[j].toString();
            String type = excelArr[j][1].toString();
            String outType = excelArr[j][2].toString();
            result = result + excelExport.installExcelColumn(val, type, outType);
          }
          result = result + "</rows>";
        }
      }
      // Any exception before this call is printed and leaves the response without a workbook.
      excelExport.dataToExcel(this.response, result); } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Routes a search by searchStatus: "0" and "2" go to searchInboxAndWastebox, and every other
   * value, including null, goes to searchOutbox.
   */
  public String searchListData()
  {
    logger.debug("------------------------------------>searchListData searchStatus:" + this.searchStatus);
    if (("0".equals(this.searchStatus)) || ("2".equals(this.searchStatus)))
      try {
        // A date that does not parse throws here and is only printed, so no JSON is written for
        // that request.
        searchInboxAndWastebox();
      } catch (Exception e) {
        e.printStackTrace();
      }
    else {
      // The field is reset to "1" before the outbox search, so it reads "1" after this request no
      // matter what was sent.
      setSearchStatus("1");
      searchOutbox();
    }
    return null;
  }

  /**
   * Passes the raw id text to receiveToDescribe. "success" is printed only when it returns true;
   * on false nothing is printed, and the caller gets an empty reply.
   */
  public String inboxDel()
  {
    logger.debug("---------------------------->inboxDel ids:" + this.id);
    MessageBD messageBD = new MessageBD();
    boolean result = messageBD.receiveToDescribe(this.id);
    if (result) {
      printResult("success");
    }
    return null;
  }

  /**
   * Same reply rule as inboxDel, using delRealReceiveBoxBatch on the given id text.
   */
  public String inboxErase()
  {
    logger.debug("---------------------------->inboxErase id:" + this.id);
    MessageBD messageBD = new MessageBD();
    boolean result = messageBD.delRealReceiveBoxBatch(this.id);
    if (result) {
      printResult("success");
    }
    return null;
  }

  /**
   * Acts on every received message of the session user, so no id is read.
   */
  public String inboxClear()
  {
    Long userId = CommonUtils.getSessionUserId(this.request);
    MessageBD messageBD = new MessageBD();
    boolean result = messageBD.receivedClearToDescribe(userId);
    if (result) {
      printResult("success");
    }
    return null;
  }

  /**
   * The id is logged before the right check, and then passed to sendedToDescribe only when the
   * user holds the send right.
   */
  public String outboxDel() {
    logger.debug("---------------------------->outboxDel id:" + this.id);
    if (!judgeCallRight("", "09*01*01")) {
      return "noright";
    }
    MessageBD messageBD = new MessageBD();
    boolean result = messageBD.sendedToDescribe(this.id);
    if (result) {
      printResult("success");
    }
    return null;
  }

  /**
   * Permanent removal of sent items through delRealSendedBoxBatch, behind the same send right
   * check.
   */
  public String outboxErase()
  {
    logger.debug("---------------------------->outboxErase id:" + this.id);
    if (!judgeCallRight("", "09*01*01")) {
      return "noright";
    }
    MessageBD messageBD = new MessageBD();
    boolean result = messageBD.delRealSendedBoxBatch(this.id);
    if (result) {
      printResult("success");
    }
    return null;
  }

  /**
   * Clears all sent items of the session user through sendedClearToDescribe; success is printed
   * only on true.
   */
  public String outboxClear()
  {
    if (!judgeCallRight("", "09*01*01")) {
      return "noright";
    }
    Long userId = CommonUtils.getSessionUserId(this.request);
    MessageBD messageBD = new MessageBD();
    boolean result = messageBD.sendedClearToDescribe(userId);
    if (result) {
      printResult("success");
    }
    return null;
  }

  /**
   * Deletes the given drafts through delDescribeBatch, the same call messageUpdateOrSend uses to
   * replace a draft.
   */
  public String draftsDel()
  {
    logger.debug("---------------------------->draftsDel id:" + this.id);
    if (!judgeCallRight("", "09*01*01")) {
      return "noright";
    }
    MessageBD messageBD = new MessageBD();
    boolean result = messageBD.delDescribeBatch(this.id);
    if (result) {
      printResult("success");
    }
    return null;
  }

  /**
   * Removes every draft of the session user through realClearDescribeBox.
   */
  public String draftsClear()
  {
    if (!judgeCallRight("", "09*01*01")) {
      return "noright";
    }
    Long userId = CommonUtils.getSessionUserId(this.request);
    MessageBD messageBD = new MessageBD();
    boolean result = messageBD.realClearDescribeBox(userId);
    if (result) {
      printResult("success");
    }
    return null;
  }

  /**
   * Removes discarded messages by id through deletedboxBatch; no right code is checked here.
   */
  public String wasteboxErase()
  {
    logger.debug("---------------------------->wasteboxErase id:" + this.id);
    MessageBD messageBD = new MessageBD();
    boolean result = messageBD.deletedboxBatch(this.id);
    if (result) {
      printResult("success");
    }
    return null;
  }

  /**
   * Any non-empty status parameter is replaced by "1" before the call, while a null or empty
   * status is passed on unchanged.
   */
  public String searchDel()
  {
    logger.debug("---------------------------->searchDel id:" + this.id);
    if (!judgeCallRight("", "09*01*01")) {
      return "noright";
    }
    MessageBD messageBD = new MessageBD();
    String status = this.request.getParameter("status");
    logger.debug("---------------------------->searchDel status:" + status);
    if (!StringUtils.isEmpty(status)) {
      status = "1";
    }
    boolean result = messageBD.delSearchMessage(this.id, status);
    if (result) {
      printResult("success");
    }
    return null;
  }

  /**
   * Applies the same status rule as searchDel, but calls delRealSearchMessage.
   */
  public String searchErase()
  {
    logger.debug("---------------------------->searchErase id:" + this.id);
    if (!judgeCallRight("", "09*01*01")) {
      return "noright";
    }
    MessageBD messageBD = new MessageBD();
    String status = this.request.getParameter("status");
    logger.debug("---------------------------->searchErase status:" + status);
    if (!StringUtils.isEmpty(status)) {
      status = "1";
    }
    boolean result = messageBD.delRealSearchMessage(this.id, status);
    if (result) {
      printResult("success");
    }
    return null;
  }

  /**
   * Prepares the compose page. It stores send-count checks and echoed form values as request
   * attributes and, when groupIds is given, expands those groups into the internal and personal
   * recipient fields in their comma-terminated form.
   */
  public String messageWrite()
  {
    if (!judgeCallRight("", "09*01*01")) {
      return "noright";
    }
    Long userId = CommonUtils.getSessionUserId(this.request);
    Long domainId = CommonUtils.getSessionDomainId(this.request);
    String userName = CommonUtils.getSessionUserName(this.request);

    MessageBD messageBD = new MessageBD();

    // When isSendOutMsg returns true, the page receives msgCount "1"; otherwise the attribute is
    // left unset.
    boolean isresult = messageBD.isSendOutMsg(userId, userName);
    if (isresult) {
      this.request.setAttribute("msgCount", "1");
    }
    // Both checks receive the user and domain ids as text, and their results are passed to the
    // page unchanged.
    String sendResult = messageBD.checkSendMsCount(userId + "", domainId + "");
    this.request.setAttribute("sendResult", sendResult);
    String sendSaveResult = messageBD.checkSaveSendMsCount(userId + "", domainId + "");
    this.request.setAttribute("sendSaveResult", sendSaveResult);

    logger.debug("------------------------------->messageWrite receiveCode:" + this.receiveCode);
    logger.debug("------------------------------->messageWrite msContent:" + this.msContent);
    // The raw request values are echoed back so the compose form can show a number and text passed
    // in the link.
    this.request.setAttribute("receiveCode", this.request.getParameter("receiveCode"));
    this.request.setAttribute("msContent", this.request.getParameter("msContent"));

    String groupIds = this.request.getParameter("groupIds");
    List namelist = new ArrayList();
    List phoneNumlist = new ArrayList();
    List userpoList = new ArrayList();
    List linkManList = new ArrayList();
    String userIds = "";
    String userPhoneStr = "";
    String linkManIds = "";
    String linkManPhoneStr = "";
    String userNameStr = "";
    String linkManNameStr = "";

    if ((groupIds != null) && (!"".equals(groupIds))) {
      logger.debug("________________groupidStr:" + groupIds);
      GroupBD gbd = new GroupBD();
      // The group lookup returns two id strings: groupUserString for system users and ownPersonIds
      // for personal contacts. Each is resolved to its own list of records.
      HashMap idMap = gbd.getGroupUserMap(groupIds);
      String groupUserString = (String)idMap.get("groupUserString");
      String ownPersonIds = (String)idMap.get("ownPersonIds");
      logger.debug("--groupUserString:" + groupUserString);
      logger.debug("--ownPersonIds:" + ownPersonIds);
      UserBD ubd = new UserBD();
      userpoList = ubd.getConferenceUserPOList(groupUserString);
      PersonOwnBD pbd = new PersonOwnBD();
      linkManList = pbd.getPersonOwnList(ownPersonIds);
      // Each user adds an entry plus a comma to the id, phone and name strings. Users 5 and 7 give
      // msgtoid "5,7,". The trailing comma is what messageSaveOrSend expects.
      if (userpoList != null) {
        for (int i = 0; i < userpoList.size(); i++) {
          UserPO upo = (UserPO)userpoList.get(i);
          String EmpMobilePhone = upo.getEmpMobilePhone();
          String empname = upo.getEmpName();
          phoneNumlist.add(EmpMobilePhone);
          namelist.add(empname);
          userIds = userIds + upo.getEmpId() + ",";
          userPhoneStr = userPhoneStr + EmpMobilePhone + ",";
          userNameStr = userNameStr + empname + ",";
        }
      }

      // Personal contacts follow the same rule and fill the private fields, so a contact with id 9
      // gives msgtoidprivate "9,".
      if (linkManList != null) {
        for (int i = 0; i < linkManList.size(); i++) {
          PersonPO ppo = (PersonPO)linkManList.get(i);
          String MobilePhone = ppo.getMobilePhone();
          String linkManName = ppo.getLinkManName();
          phoneNumlist.add(MobilePhone);
          namelist.add(linkManName);
          linkManIds = linkManIds + ppo.getId() + ",";
          linkManPhoneStr = linkManPhoneStr + MobilePhone + ",";
          linkManNameStr = linkManNameStr + linkManName + ",";
        }
      }
    }

    // These assignments run even without groupIds, which leaves the six recipient fields as empty
    // strings instead of null.
    this.msgtoid = userIds;
    this.msgtoidprivate = linkManIds;
    this.msgtophone = userPhoneStr;
    this.msgto = userNameStr;
    this.msgtoprivate = linkManNameStr;
    this.msgprivatephone = linkManPhoneStr;

    // The two lists run in parallel: index i of namelist is the person whose phone is at index i
    // of phoneNumlist, with system users before personal contacts.
    this.request.setAttribute("namelist", namelist);
    this.request.setAttribute("phoneNumlist", phoneNumlist);

    return "messageWrite";
  }

  /**
   * Loads the message with the given id through updateViewMsg, behind the send right check (called
   * with the module code), and exposes its text and record to the view.
   */
  public String messageSent()
  {
    if (!judgeCallRight("MessageAction", "09*01*01")) {
      return "noright";
    }
    MessageBD messageBD = new MessageBD();

    logger.debug("------------------------------->messageSent id:" + this.id);
    MsInfoListPO po = messageBD.updateViewMsg(this.id);

    setMsContent(po.getMsContent());

    setMsInfoListPO(po);
    return "messageSent";
  }

  /**
   * The view-forwarding actions below return a view name. The outbox, drafts and search views
   * require the send right code, the two count views require the statistics right code, and the
   * inbox and wastebox views are returned without a check.
   */
  public String inboxList() {
    return "inboxList";
  }

  public String outboxList() {
    if (!judgeCallRight("", "09*01*01")) {
      return "noright";
    }
    return "outboxList";
  }

  public String draftsList() {
    if (!judgeCallRight("", "09*01*01")) {
      return "noright";
    }
    return "draftsList";
  }

  public String wasteboxList() {
    return "wasteboxList";
  }

  public String countList()
  {
    if (!judgeCallRight("", "09*01*03")) {
      return "noright";
    }
    return "countList";
  }

  public String countList1()
  {
    if (!judgeCallRight("", "09*01*03")) {
      return "noright";
    }
    return "countList1";
  }

  public String searchList() {
    if (!judgeCallRight("", "09*01*01")) {
      return "noright";
    }
    return "searchList";
  }

  /**
   * Searches received or discarded messages by msSign, content, date range and person, then prints
   * one JSON page. The whole filter is built as HQL with named parameters, except for the user id
   * and the status value.
   */
  private void searchInboxAndWastebox()
    throws Exception
  {
    logger.debug("------------------------------------>searchInboxAndWastebox searchStatus:" + this.searchStatus);

    Long userId = CommonUtils.getSessionUserId(this.request);
    String viewSQL = "po.listId,po.msContent,po.sendTime,po.receiveTime,po.receiveMan,po.sendMan,po.modelSend,po.msSign,po.receiveCode";
    String fromSQL = "com.cytenia.ezoffice.message.po.MsInfoListPO po";
    String whereSQL = " where 1=1";
    String order = " order by po.listId desc";
    Map varMap = new HashMap();
    StringBuffer whereSearchSQL = new StringBuffer("");
    // The status text is placed in the HQL as a quoted literal. Through searchListData it can only
    // be "0" or "2" here.
    whereSearchSQL.append(" and po.msSign='" + this.searchStatus + "'");
    if (!StringUtils.isEmpty(this.searchContent)) {
      whereSearchSQL.append(" and po.msContent like :searchContent");
      varMap.put("searchContent", "%" + this.searchContent + "%");
    }
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // For status "0" the user may be either side, so the date bounds are applied to sendTime for
    // rows the user sent and to receiveTime for rows the user received.
    if ("0".equals(this.searchStatus)) {
      String whereSendTimeSQL = " po.sendId=" + userId + " and po.sendTime is not null ";
      String whereReceiveTimeSQL = " po.receiveId=" + userId + " and po.receiveTime is not null ";
      if (!StringUtils.isEmpty(this.searchSendDateFrom)) {
        whereSendTimeSQL = whereSendTimeSQL + " and po.sendTime >= :searchSendDateFrom";
        whereReceiveTimeSQL = whereReceiveTimeSQL + " and po.receiveTime >= :searchSendDateFrom";
        // Parsing "yyyy-MM-dd" plus 00:00:00 gives the start of the day. Text that does not parse
        // throws ParseException, which is caught in searchListData.
        varMap.put("searchSendDateFrom", sdf.parse(this.searchSendDateFrom + " 00:00:00"));
      }
      if (!StringUtils.isEmpty(this.searchSendDateTo)) {
        whereSendTimeSQL = whereSendTimeSQL + " and po.sendTime <= :searchSendDateTo";
        whereReceiveTimeSQL = whereReceiveTimeSQL + " and po.receiveTime <= :searchSendDateTo";
        varMap.put("searchSendDateTo", sdf.parse(this.searchSendDateTo + " 23:59:59"));
      }
      // Each side keeps its own id and timestamp test, so a row the user received is never
      // filtered by its sendTime here.
      whereSearchSQL.append(" and ((" + whereSendTimeSQL + ") or (" + whereReceiveTimeSQL + "))");
      // The same searchMan parameter is bound once and used twice, so a name matches either the
      // sender or the receiver.
      if (!StringUtils.isEmpty(this.searchMan)) {
        whereSearchSQL.append(" and (po.sendMan like :searchMan or po.receiveMan like :searchMan)");
        varMap.put("searchMan", "%" + this.searchMan + "%");
      }
    } else {
      // Any other status searches only rows the user received, and filters them by send time and
      // sender name.
      whereSQL = whereSQL + " and po.receiveId=" + userId;
      if (!StringUtils.isEmpty(this.searchSendDateFrom)) {
        whereSearchSQL.append(" and po.sendTime >= :searchSendDateFrom ");
        varMap.put("searchSendDateFrom", sdf.parse(this.searchSendDateFrom + " 00:00:00"));
      }
      if (!StringUtils.isEmpty(this.searchSendDateTo)) {
        whereSearchSQL.append(" and po.sendTime <= :searchSendDateTo ");
        varMap.put("searchSendDateTo", sdf.parse(this.searchSendDateTo + " 23:59:59"));
      }
      if (!StringUtils.isEmpty(this.searchMan)) {
        whereSearchSQL.append(" and po.sendMan like :searchMan");
        varMap.put("searchMan", "%" + this.searchMan + "%");
      }
    }

    int pageSize = CommonUtils.getUserPageSize(this.request);
    int currentPage = 1;
    if (this.request.getParameter("startPage") != null)
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    logger.debug("------------------------------>searchInboxAndWastebox pageSize:" + pageSize);
    logger.debug("------------------------------>searchInboxAndWastebox currentPage:" + currentPage);
    // The user filter of the else branch was already added to whereSQL, so the search conditions
    // are appended after it.
    whereSQL = whereSQL + whereSearchSQL.toString();

    Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);
    List<Object[]> list = page.getResultList();
    logger.debug("---------------------------->searchInboxAndWastebox list.size:" + list.size());
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    JacksonUtil util = new JacksonUtil();
    // Keys follow viewSQL positions, so the fourth column, receiveTime, is emitted under "status".
    String fieldName = "id,msContent,sendTime,status,receiveMan,sendMan,modelSend,msSign,receiveCode";
    String json = util.writeArrayJSON(fieldName, list, "id", "MessageAction");
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    printResult("success", json);
  }

  /**
   * Searches what the user has sent. It queries pending flow rows and list rows with msSign 1
   * separately, tags each row with a trailing label, joins the two lists and slices them in memory
   * into one page.
   */
  private void searchOutbox()
  {
    logger.debug("------------------------------------>searchOutbox come in<---------------------------------");
    Long userId = CommonUtils.getSessionUserId(this.request);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    StringBuffer infoFlowHQL = new StringBuffer("");
    infoFlowHQL.append(" select msflowPO.messageId,msflowPO.receiveMan,msflowPO.msContent,msflowPO.sendTime,msflowPO.sendMan,msflowPO.receiveCode ");
    infoFlowHQL.append(" from com.cytenia.ezoffice.message.po.MsInfoFlowPO msflowPO ");
    infoFlowHQL.append(" where 1=1 ");
    // A user id of -1 adds no sender condition, so that session sees all senders' rows.
    if (!"-1".equals(userId + "")) {
      infoFlowHQL.append(" and msflowPO.sendId=" + userId);
    }

    StringBuffer infoListHQL = new StringBuffer("");
    infoListHQL.append(" select recievePO.listId,recievePO.receiveMan,recievePO.msContent,recievePO.sendTime,recievePO.msSign,recievePO.receiveCode ");
    infoListHQL.append(" from com.cytenia.ezoffice.message.po.MsInfoListPO recievePO ");
    infoListHQL.append(" where 1=1 ");
    if (!"-1".equals(userId + "")) {
      infoListHQL.append(" and recievePO.sendId=" + userId);
    }
    infoListHQL.append(" and  recievePO.msSign=1 ");

    // Every named parameter is added to both queries, so this one map serves both of them.
    Map varMap = new HashMap();
    if (!StringUtils.isEmpty(this.searchContent)) {
      infoFlowHQL.append(" and msflowPO.msContent like :searchContent ");
      infoListHQL.append(" and recievePO.msContent like :searchContent ");
      varMap.put("searchContent", "%" + this.searchContent + "%");
    }
    if (!StringUtils.isEmpty(this.searchMan)) {
      infoFlowHQL.append(" and msflowPO.receiveMan like :searchMan ");
      infoListHQL.append(" and recievePO.receiveMan like :searchMan ");
      varMap.put("searchMan", "%" + this.searchMan + "%");
    }
    // The clause is appended before its date is parsed. A malformed date therefore leaves the
    // parameter unbound, both queries throw further down, and that catch leaves the list empty.
    try {
      if (!StringUtils.isEmpty(this.searchSendDateFrom)) {
        infoFlowHQL.append(" and msflowPO.sendTime >= :searchSendDateFrom ");
        infoListHQL.append(" and recievePO.sendTime >= :searchSendDateFrom ");
        varMap.put("searchSendDateFrom", sdf.parse(this.searchSendDateFrom + " 00:00:00"));
      }
      if (!StringUtils.isEmpty(this.searchSendDateTo)) {
        infoFlowHQL.append(" and msflowPO.sendTime <= :searchSendDateTo ");
        infoListHQL.append(" and recievePO.sendTime <= :searchSendDateTo ");
        varMap.put("searchSendDateTo", sdf.parse(this.searchSendDateTo + " 23:59:59"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    List msflowList = new ArrayList();
    List recieveList = new ArrayList();
    List combinedList = new ArrayList();
    Dbutil dbutil = new Dbutil();
    try {
      msflowList = dbutil.getDataListByHQL(infoFlowHQL.toString(), varMap);
      recieveList = dbutil.getDataListByHQL(infoListHQL.toString(), varMap);
      Object[] obj = null;
      if (msflowList != null) {
        for (int i = 0; i < msflowList.size(); i++) {
          obj = (Object[])msflowList.get(i);
          // Each six-column row is copied into a seven-slot array and the label is put in the last
          // slot, so both kinds of row match the seven keys used below.
          Object[] row = Arrays.copyOf(obj, obj.length + 1);
          row[obj.length] = "未发送";
          combinedList.add(row);
        }
      }
      // List rows come after all flow rows in the joined list, so the paging below shows pending
      // messages first.
      if (recieveList != null)
        for (int i = 0; i < recieveList.size(); i++) {
          obj = (Object[])recieveList.get(i);
          Object[] row = Arrays.copyOf(obj, obj.length + 1);
          row[obj.length] = "已发送";
          combinedList.add(row);
        }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    logger.debug("---------------------------->searchOutbox list1.size:" + combinedList.size());

    int pageSize = CommonUtils.getUserPageSize(this.request);
    int currentPage = 1;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }

    int recordCount = combinedList.size();
    // Same ceiling division as outboxListData. 25 rows at page size 10 give 3 pages, and rows 20
    // to 24 make page 3.
    int pageCount = recordCount % pageSize == 0 ? recordCount / pageSize : recordCount / pageSize + 1;

    int begin = (currentPage - 1) * pageSize;

    int end = currentPage * pageSize;
    // The end is clamped to the row count on the last page. Unlike outboxListData, the page number
    // is not stepped back.
    if ((currentPage == pageCount) || (end > recordCount)) {
      end = recordCount;
    }
    if (begin >= recordCount) {
      begin = 0;
    }

    List list = new ArrayList();
    for (int i = begin; i < end; i++) {
      Object[] obj = (Object[])combinedList.get(i);
      list.add(obj);
    }

    JacksonUtil util = new JacksonUtil();
    String fieldName = "id,receiveMan,msContent,sendTime,sendMan,receiveCode,status";
    String json = util.writeArrayJSON(fieldName, list, "id", "MessageAction");
    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
    printResult("success", json);
  }

  /**
   * Saves a draft or sends a message. It merges the internal, personal and public recipients into
   * aligned comma-separated id, name and phone strings, then either stores a draft or, when the
   * send check allows it, queues the message.
   */
  public String messageSaveOrSend()
  {
    if (!judgeCallRight("", "09*01*01")) {
      return "noright";
    }
    String whir_locale = LocaleUtils.getLocale(this.request);

    Long userId = CommonUtils.getSessionUserId(this.request);
    Long domainId = CommonUtils.getSessionDomainId(this.request);
    String userName = CommonUtils.getSessionUserName(this.request);

    MessageBD messageBD = new MessageBD();

    String receiveCode = this.receiveCode;
    // The quick-add phone is joined onto the typed numbers by plain concatenation, and the
    // combined text is what both addDescribe and addMsgFlow store.
    this.receiveCode = (receiveCode + this.quickaddPhone);
    String saveFlag = this.request.getParameter("saveFlag");
    logger.debug("----------------------------->messageSaveOrSend saveType:" + saveFlag);
    logger.debug("----------------------------->messageSaveOrSend msContent:" + this.msContent);
    logger.debug("----------------------------->messageSaveOrSend outMobilephone:" + this.receiveCode);
    String snmsgtoid = this.request.getParameter("snmsgtoid") != null ? this.request.getParameter("snmsgtoid") : "";
    logger.debug("----------------------------->messageSaveOrSend msgtoidprivate:" + this.msgtoidprivate);
    logger.debug("----------------------------->messageSaveOrSend msgtoidpublic:" + this.msgtoidpublic);
    logger.debug("----------------------------->messageSaveOrSend msgtoid:" + this.msgtoid);
    logger.debug("----------------------------->messageSaveOrSend request.msgtoid:" + this.request.getParameter("msgtoid"));
    logger.debug("----------------------------->messageSaveOrSend snmsgtoid:" + snmsgtoid);
    // Ids picked through the selector and ids from the internal field are joined into one string;
    // convertUserId then splits it on commas and drops empty entries.
    String msgUserIds = snmsgtoid + this.msgtoid;
    logger.debug("----------------------------->messageSaveOrSend msgUserIds0:" + msgUserIds);
    String msgUserNames = "";
    String msgUserPhones = "";

    // Turns "5,7," into "$5$$7$", the form passed to getUserAndTelNum.
    msgUserIds = convertUserId(msgUserIds);

    logger.debug("----------------------------->messageSaveOrSend msgUserIds1:" + msgUserIds);

    String subOrgFlag = "1";
    // The lookup returns resolved ids, names and phones at indexes 0, 1 and 2. The resolved ids
    // replace the input only when there was input.
    String[] toUserInfoAry = messageBD.getUserAndTelNum(msgUserIds, subOrgFlag, domainId.toString(), "");
    if ((msgUserIds != null) && (!msgUserIds.equals("")))
      msgUserIds = toUserInfoAry[0];
    ConversionString con = new ConversionString(this.msgtoidprivate);
    logger.debug("----------------------------->messageSaveOrSend con(msgtoidprivate):" + con.getUserIdString());
    // Internal recipients are given a leading comma on the ids and trailing commas on names and
    // phones, so the parts appended next join without doubled or missing separators.
    if (!"".equals(msgUserIds)) {
      msgUserIds = "," + msgUserIds;
      msgUserNames = toUserInfoAry[1];
      msgUserPhones = toUserInfoAry[2];
      if (!msgUserNames.equals("")) {
        msgUserNames = msgUserNames + ",";
      }
      if (!msgUserPhones.equals("")) {
        msgUserPhones = msgUserPhones + ",";
      }
    }

    // Only the last comma of the personal id list is removed, because each id joins with a leading
    // comma; names and phones keep theirs, as the internal parts do.
    if (!"".equals(this.msgtoidprivate)) {
      msgUserIds = msgUserIds + "," + this.msgtoidprivate.substring(0, this.msgtoidprivate.length() - 1);
      msgUserNames = msgUserNames + this.msgtoprivate;
      msgUserPhones = msgUserPhones + this.msgprivatephone;
    }
    if (!"".equals(this.msgtoidpublic)) {
      msgUserIds = msgUserIds + "," + this.msgtoidpublic.substring(0, this.msgtoidpublic.length() - 1);
      msgUserNames = msgUserNames + this.msgtopublic;
      msgUserPhones = msgUserPhones + this.msgpublicphone;
    }

    // Removes the one leading id comma and the one trailing name and phone comma. For example,
    // ",5,7,9" becomes "5,7,9", and "A,B,C," becomes "A,B,C".
    msgUserIds = "".equals(msgUserIds) ? msgUserIds : msgUserIds.substring(1);
    msgUserNames = "".equals(msgUserNames) ? msgUserNames : msgUserNames.substring(0, msgUserNames.length() - 1);
    msgUserPhones = "".equals(msgUserPhones) ? msgUserPhones : msgUserPhones.substring(0, msgUserPhones.length() - 1);

    logger.debug("----------------------------->messageSaveOrSend msgUserIds:" + msgUserIds);
    logger.debug("----------------------------->messageSaveOrSend msgUserNames:" + msgUserNames);
    logger.debug("----------------------------->messageSaveOrSend msgUserPhones:" + msgUserPhones);

    // "save" stores a draft through addDescribe and stops. Any other saveFlag value goes on to the
    // send path.
    if (saveFlag.equals("save")) {
      boolean result = messageBD.addDescribe(msgUserIds, msgUserNames, msgUserPhones, this.msContent, userId, userName, this.receiveCode);
      if (result) {
        printResult("success", "{tip:\"" + Resource.getValue(whir_locale, "message", "message.savesuccess") + "\"}");
      } else {
        printResult(Resource.getValue(whir_locale, "message", "message.savefailure")); } return null;
    }

    // When isSendMsg returns false, nothing is queued and the message under the key
    // message.daymsgcounttips is printed instead.
    boolean isresult = messageBD.isSendMsg(userId, userName, domainId.toString());
    if (isresult) {
      boolean result = messageBD.addMsgFlow(msgUserIds, msgUserNames, msgUserPhones, this.msContent, userId, userName, this.receiveCode);
      if (result) {
        printResult("success", "{tip:\"" + Resource.getValue(whir_locale, "message", "message.sendsuccess") + "\"}");
      } else {
        printResult(Resource.getValue(whir_locale, "message", "message.sendfailure")); } return null;
    }

    printResult(Resource.getValue(whir_locale, "message", "message.daymsgcounttips"));

    return null;
  }

  /**
   * Loads a draft for editing. Based on selectManSign, it puts its single recipient into the
   * personal, internal or public fields, or into receiveCode when there is no receiver id, and
   * flags whether the text before the first colon contains the user or organisation name.
   */
  public String messageModi()
  {
    logger.debug("-------------------------------->messageModi describeId:" + this.describeId);
    if (!judgeCallRight("MessageAction", "09*01*01")) {
      return "noright";
    }
    Long userId = CommonUtils.getSessionUserId(this.request);
    Long domainId = CommonUtils.getSessionDomainId(this.request);
    String userName = CommonUtils.getSessionUserName(this.request);
    String orgName = CommonUtils.getSessionOrgName(this.request);

    MessageBD messageBD = new MessageBD();

    // Same send-count checks as messageWrite, so the edit page receives the same attributes as the
    // compose page.
    boolean isresult = messageBD.isSendOutMsg(userId, userName);
    if (isresult) {
      this.request.setAttribute("msgCount", "1");
    }
    // The draft is looked up by id, not describeId. When none is found, the recipient and content
    // fields are left as they are.
    MsDescribePO describePO = messageBD.listDescribe(this.id);
    if (describePO != null) {
      if (describePO.getReceiveId() != null) {
        logger.debug("--------------------------------->messageModi ReceiveId:" + describePO.getReceiveId());
        logger.debug("--------------------------------->messageModi ReceiveMan:" + describePO.getReceiveMan());
        String selectMan = messageBD.selectManSign(describePO.getReceiveId(), describePO.getReceiveMan());
        logger.debug("--------------------------------->messageModi selectMan:" + selectMan);
        // Each recognised label fills one field set, and each value gets a trailing comma to match
        // the format messageUpdateOrSend trims; a label matching none of the three fills nothing.
        if ("个人联系人".equals(selectMan)) {
          setMsgtoprivate(String.valueOf(describePO.getReceiveMan()) + ",");
          setMsgtoidprivate(describePO.getReceiveId().toString() + ",");
          setMsgprivatephone(String.valueOf(describePO.getReceiveCode()) + ",");
        }
        if ("内部联系人".equals(selectMan)) {
          setMsgto(String.valueOf(describePO.getReceiveMan()) + ",");
          setMsgtoid(describePO.getReceiveId().toString() + ",");
          setMsgtophone(String.valueOf(describePO.getReceiveCode()) + ",");
        }
        if ("公共联系人".equals(selectMan)) {
          setMsgtopublic(String.valueOf(describePO.getReceiveMan()) + ",");
          setMsgtoidpublic(describePO.getReceiveId().toString() + ",");
          setMsgpublicphone(String.valueOf(describePO.getReceiveCode()) + ",");
        }
      } else {
        // A draft with no receiver id had only typed numbers, so they go back into receiveCode
        // with the usual trailing comma.
        setReceiveCode(String.valueOf(describePO.getReceiveCode()) + ",");
      }
      // Takes the text up to and including the first colon. "X:hello" gives "X:", and text with no
      // colon gives the empty string, which matches no non-empty name.
      String msgtitle = describePO.getMsContent().substring(0, describePO.getMsContent().indexOf(":") + 1);
      if (msgtitle.indexOf(userName) != -1) {
        logger.debug("-------------------------------->含有用户<----------------------------");
        setHasUserName(true);
      }
      if (msgtitle.indexOf(orgName) != -1) {
        logger.debug("-------------------------------->含有组织<----------------------------");
        setHasOrgName(true);
      }
      setMsContent(describePO.getMsContent());
    }
    String sendResult = messageBD.checkSendMsCount(userId + "", domainId + "");
    this.request.setAttribute("sendResult", sendResult);
    String sendSaveResult = messageBD.checkSaveSendMsCount(userId + "", domainId + "");
    this.request.setAttribute("sendSaveResult", sendSaveResult);
    // Copies the loaded id into describeId so the edit form posts it back, and messageUpdateOrSend
    // can then delete this draft.
    setDescribeId(this.id);
    return "messageModi";
  }

  /**
   * Builds recipients in the same way as messageSaveOrSend, but replaces the draft named by
   * describeId: saving deletes it and adds a new draft, and sending deletes it once the message
   * has been queued.
   */
  public String messageUpdateOrSend()
  {
    String whir_locale = LocaleUtils.getLocale(this.request);

    Long userId = CommonUtils.getSessionUserId(this.request);
    Long domainId = CommonUtils.getSessionDomainId(this.request);
    String userName = CommonUtils.getSessionUserName(this.request);

    MessageBD messageBD = new MessageBD();
    String saveFlag = EncryptUtil.replaceHtmlcode(this.request.getParameter("saveFlag"));
    logger.debug("----------------------------->messageUpdateOrSend saveType:" + saveFlag);
    logger.debug("----------------------------->messageUpdateOrSend msContent:" + this.msContent);
    String receiveCode = this.receiveCode;
    this.receiveCode = (receiveCode + this.quickaddPhone);
    logger.debug("----------------------------->messageUpdateOrSend outMobilephone:" + this.receiveCode);
    String snmsgtoid = this.request.getParameter("snmsgtoid") != null ? this.request.getParameter("snmsgtoid") : "";
    logger.debug("----------------------------->messageUpdateOrSend msgtoidprivate:" + this.msgtoidprivate);
    logger.debug("----------------------------->messageUpdateOrSend msgtoidpublic:" + this.msgtoidpublic);
    logger.debug("----------------------------->messageUpdateOrSend msgtoid:" + this.msgtoid);
    logger.debug("----------------------------->messageUpdateOrSend request.msgtoid:" + this.request.getParameter("msgtoid"));
    logger.debug("----------------------------->messageUpdateOrSend snmsgtoid:" + snmsgtoid);
    String msgUserIds = snmsgtoid + this.msgtoid;

    logger.debug("----------------------------->messageUpdateOrSend msgUserIds0:" + msgUserIds);

    String msgUserNames = "";
    String msgUserPhones = "";

    msgUserIds = convertUserId(msgUserIds);

    logger.debug("----------------------------->messageUpdateOrSend msgUserIds1:" + msgUserIds);

    String subOrgFlag = "1";
    String[] toUserInfoAry = messageBD.getUserAndTelNum(msgUserIds, subOrgFlag, domainId.toString(), "");
    if ((msgUserIds != null) && (!msgUserIds.equals("")))
      msgUserIds = toUserInfoAry[0];
    ConversionString con = new ConversionString(this.msgtoidprivate);
    logger.debug("----------------------------->messageUpdateOrSend con(msgtoidprivate):" + con.getUserIdString());
    if (!"".equals(msgUserIds)) {
      msgUserIds = "," + msgUserIds;
      msgUserNames = toUserInfoAry[1];
      msgUserPhones = toUserInfoAry[2];
      if (!msgUserNames.equals("")) {
        msgUserNames = msgUserNames + ",";
      }
      if (!msgUserPhones.equals("")) {
        msgUserPhones = msgUserPhones + ",";
      }
    }

    if (!"".equals(this.msgtoidprivate)) {
      msgUserIds = msgUserIds + "," + this.msgtoidprivate.substring(0, this.msgtoidprivate.length() - 1);
      msgUserNames = msgUserNames + this.msgtoprivate;
      msgUserPhones = msgUserPhones + this.msgprivatephone;
    }
    if (!"".equals(this.msgtoidpublic)) {
      this.msgtoidpublic = EncryptUtil.replaceHtmlcode(this.msgtoidpublic);
      msgUserIds = msgUserIds + "," + this.msgtoidpublic.substring(0, this.msgtoidpublic.length() - 1);
      msgUserNames = msgUserNames + this.msgtopublic;
      msgUserPhones = msgUserPhones + this.msgpublicphone;
    }

    msgUserIds = "".equals(msgUserIds) ? msgUserIds : msgUserIds.substring(1);
    msgUserNames = "".equals(msgUserNames) ? msgUserNames : msgUserNames.substring(0, msgUserNames.length() - 1);
    msgUserPhones = "".equals(msgUserPhones) ? msgUserPhones : msgUserPhones.substring(0, msgUserPhones.length() - 1);

    logger.debug("----------------------------->messageUpdateOrSend msgUserIds:" + msgUserIds);
    logger.debug("----------------------------->messageUpdateOrSend msgUserNames:" + msgUserNames);
    logger.debug("----------------------------->messageUpdateOrSend msgUserPhones:" + msgUserPhones);
    logger.debug("----------------------------->messageUpdateOrSend describeId:" + this.describeId);

    // The old draft is deleted first. If that delete fails, no new draft is added and the
    // save-failure message is printed, so a draft is never duplicated.
    if (saveFlag.equals("save")) {
      boolean resultDel = messageBD.delDescribeBatch(this.describeId);
      if (resultDel) {
        boolean result = messageBD.addDescribe(msgUserIds, msgUserNames, msgUserPhones, this.msContent, userId, userName, this.receiveCode);
        if (result)
          printResult("success", "{tip:\"" + Resource.getValue(whir_locale, "message", "message.savesuccess") + "\"}");
        else {
          printResult(Resource.getValue(whir_locale, "message", "message.savefailure"));
        }
      }
      else {
        printResult(Resource.getValue(whir_locale, "message", "message.savefailure")); } return null;
    }

    // The draft is deleted only after addMsgFlow succeeds, so a failed send leaves the draft in
    // place. The delete result is only logged.
    boolean isresult = messageBD.isSendMsg(userId, userName, domainId.toString());
    if (isresult) {
      boolean result = messageBD.addMsgFlow(msgUserIds, msgUserNames, msgUserPhones, this.msContent, userId, userName, this.receiveCode);
      if (result) {
        boolean resulter = messageBD.delDescribeBatch(this.describeId);
        logger.debug("--------------------->messageUpdateOrSend 发送成功删除草稿信息:" + resulter);
        printResult("success", "{tip:\"" + Resource.getValue(whir_locale, "message", "message.sendsuccess") + "\"}");
      } else {
        printResult(Resource.getValue(whir_locale, "message", "message.sendfailure")); } return null;
    }
    printResult(Resource.getValue(whir_locale, "message", "message.daymsgcounttips"));

    return null;
  }

  /**
   * Turns a yyyy-MM-dd text into a Date at 00:00:00 for "from" or 23:59:59 for "to". Any other
   * type returns the current time.
   */
  private Date convertStrToDBDate(String dateStr, String type)
  {
    Date result = new Date();
    if ("from".equals(type)) {
      Calendar cFrom = Calendar.getInstance();
      String[] searchFromArr = dateStr.split("-");
      // Calendar months start at zero, so the parsed month is reduced by one. Calendar.set leaves
      // the milliseconds of the current time in place.
      cFrom.set(Integer.parseInt(searchFromArr[0]), Integer.parseInt(searchFromArr[1]) - 1, Integer.parseInt(searchFromArr[2]), 0, 0, 0);
      result = cFrom.getTime();
    } else if ("to".equals(type)) {
      Calendar cTo = Calendar.getInstance();
      String[] searchToArr = dateStr.split("-");
      cTo.set(Integer.parseInt(searchToArr[0]), Integer.parseInt(searchToArr[1]) - 1, Integer.parseInt(searchToArr[2]), 23, 59, 59);
      result = cTo.getTime();
    }
    return result;
  }

  /**
   * Wraps each non-empty comma-separated id in dollar signs, so "12,,34" becomes "$12$$34$". Null
   * or empty input returns the empty string.
   */
  private String convertUserId(String userIds)
  {
    String result = "";
    if (!StringUtils.isEmpty(userIds)) {
      String[] userIdArr = userIds.split(",");
      for (int i = 0; i < userIdArr.length; i++) {
        if (!StringUtils.isEmpty(userIdArr[i])) {
          result = result + "$" + userIdArr[i] + "$";
        }
      }
    }
    return result;
  }

  /**
   * Called only by exportQueryExcel, which places values inside quoted HQL literals. For example,
   * a'b becomes a''b, and a null value is returned as null.
   */
  private static String escapeHql(String value)
  {
    // doubles single quotes so the value cannot leave its HQL string literal
    return value == null ? null : value.replace("'", "''");
  }
}
