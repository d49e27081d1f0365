package com.cytenia.ezoffice.boardroom.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ToolBox;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction
{
  private static Logger logger = Logger.getLogger(NewBoardRoomAction.class.getName());
  private String boardroomId;

  public String newBoardRoomViewData()
    throws Exception
  {
    logger.debug("newBoardRoomViewData++++begin:");
    HttpSession session = this.request.getSession(true);
    BoardRoomBD bd = new BoardRoomBD();
    Long userId = new Long(session.getAttribute("userId").toString());
    new Long(session.getAttribute("orgId").toString());
    String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
    String orgIdString = session.getAttribute("orgIdString").toString();
    UserBD userBD = new UserBD();
    List userInfoList = userBD.getUserInfo(userId);
    String sidelineOrgString = "";
    Object[] arr0 = (Object[])(Object[])userInfoList.get(0);
    sidelineOrgString = (String)arr0[23];
    logger.debug("newBoardRoomViewData++++orgIdString:" + orgIdString);
    logger.debug("newBoardRoomViewData++++sidelineOrgString:" + sidelineOrgString);
    String flag = this.request.getParameter("init") == null ? "" : this.request.getParameter("init").toString();

    String scopeWhere = scopeWhere("会议管理", "维护") + " and boardRoomPO.domainId=" + domainId;
    String maintenanceBoardRoomIds = "0";
    maintenanceBoardRoomIds = bd.maintenanceBoardRoom(scopeWhere);
    logger.debug("newBoardRoomViewData++++maintenanceBoardRoomIds:" + maintenanceBoardRoomIds);
    this.request.setAttribute("maintenanceBoardRoomIds", maintenanceBoardRoomIds);
    // ids wrapped as "$id$" so that lookups match whole ids only
    String maintenanceBoardRoomIds1 = maintenanceBoardRoomIds;
    String _maintenanceBoardRoomIds = "";
    if (maintenanceBoardRoomIds1 != null && !"".equals(maintenanceBoardRoomIds1))
    {
      if (maintenanceBoardRoomIds1.endsWith(",")) {
        maintenanceBoardRoomIds1 = maintenanceBoardRoomIds1.substring(0, maintenanceBoardRoomIds1.length() - 1);
      }
      String[] arr = maintenanceBoardRoomIds1.split(",");
      if ((arr != null) && (arr.length > 0)) {
        for (int i = 0; i < arr.length; i++) {
          _maintenanceBoardRoomIds = _maintenanceBoardRoomIds + "$" + arr[i] + "$";
        }
      }
    }
    ManagerBD mgrBD = new ManagerBD();
    if (mgrBD.hasRightTypeName("" + userId, "会议管理", "维护")) {
      scopeWhere = " 1=1 ";
    } else {
      scopeWhere = " 1<>1 ";
    }
    logger.debug("boardRoomView2++++111scopeWhere:" + scopeWhere);
    String auditingBoardRoomIds = "0";
    auditingBoardRoomIds = bd.maintenanceBoardRoom(scopeWhere);
    logger.debug("boardRoomView2++++auditingBoardRoomIds:" + auditingBoardRoomIds);
    this.request.setAttribute("auditingBoardRoomIds", auditingBoardRoomIds);

    String auditingBoardRoomIds1 = auditingBoardRoomIds;
    String _auditingBoardRoomIds = "";
    if (auditingBoardRoomIds1 != null && !"".equals(auditingBoardRoomIds1))
    {
      if (auditingBoardRoomIds1.endsWith(",")) {
        auditingBoardRoomIds1 = auditingBoardRoomIds1.substring(0, auditingBoardRoomIds1.length() - 1);
      }
      String[] arr = auditingBoardRoomIds1.split(",");
      if ((arr != null) && (arr.length > 0)) {
        for (int i = 0; i < arr.length; i++) {
          _auditingBoardRoomIds = _auditingBoardRoomIds + "$" + arr[i] + "$";
        }
      }
    }

    int pageSize = CommonUtils.getUserPageSize(this.request);
    String orderByFieldName = this.request.getParameter("orderByFieldName") != null ? this.request.getParameter("orderByFieldName") : "";
    String orderByType = this.request.getParameter("orderByType") != null ? this.request.getParameter("orderByType") : "";
    // only plain field names and sort directions may reach the query
    if (!orderByFieldName.matches("[A-Za-z0-9_]*")) {
      orderByFieldName = "";
    }
    if (!orderByType.matches("(?i)(asc|desc)?")) {
      orderByType = "";
    }
    int currentPage = 0;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }
    String viewSQL = " boardRoomPO.boardroomId,boardRoomPO.name,boardRoomPO.boardroomType,boardRoomPO.location,boardRoomPO.cost,boardRoomPO.emphasis,boardRoomPO.doorNumber,boardRoomPO.scopeEmp,boardRoomPO.scopeOrg,boardRoomPO.scopeGroup,boardRoomPO.scopeGroup ,boardRoomPO.scopeGroup,boardRoomPO.scopeGroup,boardRoomPO.scopeGroup,boardRoomPO.defaultProcessId,boardRoomPO.createdOrg,boardRoomPO.createdEmp,boardRoomPO.limit ,boardRoomPO.scopeEmpMiddle,boardRoomPO.scopeOrgMiddle,boardRoomPO.scopeGroupMiddle ,boardRoomPO.scopeEmpLow,boardRoomPO.scopeOrgLow,boardRoomPO.scopeGroupLow ";
    String fromSQL = " com.cytenia.ezoffice.boardroom.po.BoardRoomPO boardRoomPO ";
    String whereSQL = " ";
    String tmp = "";
    if ((maintenanceBoardRoomIds != null) && (!"".equals(maintenanceBoardRoomIds))) {
      if (maintenanceBoardRoomIds.endsWith(",")) {
        tmp = " or boardRoomPO.boardroomId in (" + maintenanceBoardRoomIds.substring(0, maintenanceBoardRoomIds.length() - 1) + ") ";
      }
      else {
        tmp = " or boardRoomPO.boardroomId in (" + maintenanceBoardRoomIds + ") ";
      }
    }

    ManagerBD mbd = new ManagerBD();
    String whereScopePara = "";
    String whereScopePara0 = "(" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "", session.getAttribute("orgId") + "", session.getAttribute("orgIdString") + "", "boardRoomPO.scopeEmp", "boardRoomPO.scopeOrg", "boardRoomPO.scopeGroup") + ")";
    String whereScopePara1 = "(" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "", session.getAttribute("orgId") + "", session.getAttribute("orgIdString") + "", "boardRoomPO.scopeEmpMiddle", "boardRoomPO.scopeOrgMiddle", "boardRoomPO.scopeGroupMiddle") + ")";
    String whereScopePara2 = "(" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "", session.getAttribute("orgId") + "", session.getAttribute("orgIdString") + "", "boardRoomPO.scopeEmpLow", "boardRoomPO.scopeOrgLow", "boardRoomPO.scopeGroupLow") + ")";
    whereScopePara = whereScopePara0 + " or " + whereScopePara1 + " or " + whereScopePara2;
    ToolBox toolBox = new ToolBox();
    List sidelineOrgList = toolBox.getSidelineOrgList(session.getAttribute("userId") + "");
    for (int i = 0; i < sidelineOrgList.size(); i++) {
      List _list = (List)sidelineOrgList.get(i);
      whereScopePara = whereScopePara + " or (" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "", _list.get(0) + "", _list.get(1) + "", "boardRoomPO.scopeEmp", "boardRoomPO.scopeOrg", "boardRoomPO.scopeGroup") + ")";

      whereScopePara = whereScopePara + " or (" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "", _list.get(0) + "", _list.get(1) + "", "boardRoomPO.scopeEmpMiddle", "boardRoomPO.scopeOrgMiddle", "boardRoomPO.scopeGroupMiddle") + ")";

      whereScopePara = whereScopePara + " or (" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "", _list.get(0) + "", _list.get(1) + "", "boardRoomPO.scopeEmpLow", "boardRoomPO.scopeOrgLow", "boardRoomPO.scopeGroupLow") + ")";
    }

    whereSQL = " where ((" + whereScopePara + ") or boardRoomPO.limit=0 " + tmp + ") and boardRoomPO.domainId=" + domainId;
    String order = " ";
    if ((orderByFieldName != null) && (!"".equals(orderByFieldName)))
      order = " order by boardRoomPO." + orderByFieldName + " " + orderByType + ",boardRoomPO.boardroomId desc";
    else {
      order = " order by boardRoomPO.boardroomId desc";
    }
    Map varMap = new HashMap();

    Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);
    List list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    JacksonUtil util = new JacksonUtil();

    String json = null;
    if ((list != null) && (list.size() != 0))
      for (int i = 0; i < list.size(); i++) {
        boolean modiRight = false;
        boolean hasAuth = false;
        boolean manageRight = false;
        String isDisabled = "";
        Object[] obj = null;
        obj = (Object[])(Object[])list.get(i);
        String boardroomId = obj[0] + "";
        String scopeEmp = obj[7] + "";
        String scopeOrg = obj[8] + "";
        String scopeGroup = obj[9] + "";
        String scopeEmpMiddle = obj[18] + "";
        String scopeOrgMiddle = obj[19] + "";
        String scopeGroupMiddle = obj[20] + "";
        String scopeEmpLow = obj[21] + "";
        String scopeOrgLow = obj[22] + "";
        String scopeGroupLow = obj[23] + "";

        int limit = Integer.parseInt(obj[17] + "");
        String[] curGroupIds = bd.getGroupIdByUserId(userId.toString());

        if (limit != 0) {
          if ((scopeEmp.indexOf("$" + userId + "$") > -1) || (scopeEmpMiddle.indexOf("$" + userId + "$") > -1) || (scopeEmpLow.indexOf("$" + userId + "$") > -1))
          {
            hasAuth = true;
          }String scopeOrgs = "";
          if ((scopeOrg != null) && (!"".equals(scopeOrg)) && (!"null".equals(scopeOrg))) {
            scopeOrgs = scopeOrgs + scopeOrg.substring(1) + "*";
          }
          if ((scopeOrgMiddle != null) && (!"".equals(scopeOrgMiddle)) && (!"null".equals(scopeOrgMiddle))) {
            scopeOrgs = scopeOrgs + scopeOrgMiddle.substring(1) + "*";
          }
          if ((scopeOrgLow != null) && (!"".equals(scopeOrgLow)) && (!"null".equals(scopeOrgLow))) {
            scopeOrgs = scopeOrgs + scopeOrgLow.substring(1) + "*";
          }
          String[] orgs = scopeOrgs.split("\\*\\*");
          for (int j = 0; j < orgs.length; j++) {
            if (orgIdString.indexOf("$" + orgs[j] + "$") > -1) {
              hasAuth = true;
              break;
            }
          }
          if ((sidelineOrgString != null) && (!sidelineOrgString.equals("")) && (!sidelineOrgString.equals("null"))) {
            for (int j = 0; j < orgs.length; j++) {
              if (sidelineOrgString.indexOf("*" + orgs[j] + "*") > -1) {
                hasAuth = true;
                break;
              }
            }
          }
          if ((curGroupIds != null) && (curGroupIds.length > 0)) {
            for (int k = 0; k < curGroupIds.length; k++) {
              if ((scopeOrg.indexOf("*" + curGroupIds[k] + "*") > -1) || (scopeOrgMiddle.indexOf("*" + curGroupIds[k] + "*") > -1) || (scopeOrgLow.indexOf("*" + curGroupIds[k] + "*") > -1))
              {
                hasAuth = true;
                break;
              }
            }
          }
        } else {
          hasAuth = true;
        }

        if (hasAuth)
          obj[10] = "true";
        else {
          obj[10] = "false";
        }

        if ((_maintenanceBoardRoomIds.indexOf("$" + boardroomId + "$") > -1) && (!flag.equals("0"))) {
          modiRight = true;
        }
        if (modiRight)
          obj[11] = "true";
        else {
          obj[11] = "false";
        }

        if ((_maintenanceBoardRoomIds.indexOf("$" + boardroomId + "$") > -1) && (_auditingBoardRoomIds.indexOf("$" + boardroomId + "$") > -1) && (!flag.equals("0"))) {
          manageRight = true;
        }
        if (manageRight)
          obj[12] = "true";
        else {
          obj[12] = "false";
        }

        if (_maintenanceBoardRoomIds.indexOf("$" + boardroomId + "$") < 0) {
          isDisabled = "disabled";
        }
        obj[13] = isDisabled;
        list.remove(i);
        list.add(i, obj);
      }
    String[] arr = { "boardroomId", "name", "boardroomType", "location", "cost", "emphasis", "doorNumber", "scopeEmp", "scopeOrg", "scopeGroup", "hasAuth", "modiRight", "manageRight", "isDisabled", "defaultProcessId" };

    json = util.writeArrayJSON(arr, list, "boardroomId", "NewBoardRoomAction");
    json = "{pager:{pageCount:" + pageCount + "," + "recordCount:" + recordCount + "}," + "data:" + json + "}";
    printResult("success", json);

    return null;
  }

  public String deleteBatchBoardroom()
  throws Exception
  {
    HttpSession session = this.request.getSession(true);
    String userId = session.getAttribute("userId").toString();
    BoardRoomBD boardRoomBD = new BoardRoomBD();
    boolean result = true;
    if ((this.request.getParameter("boardroomId") != null) && (!"".equals(this.request.getParameter("boardroomId")))) {
      this.boardroomId = this.request.getParameter("boardroomId");
      Long boardroomIdValue = new Long(this.boardroomId);
      String viewSQL = " boardRoomApplyPO.boardroomApplyId ";
      String fromSQL = " com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO boardRoomApplyPO join boardRoomApplyPO.boardroom boardRoomPO ";
      String whereSQL = " where boardRoomPO.boardroomId in (" + boardroomIdValue + ")";
      List list = boardRoomBD.export2Excel(viewSQL, fromSQL, whereSQL);
      result = boardRoomBD.deleteBoardroom(boardroomIdValue);
      if (result) {
        BPMInstanceBD wBD = new BPMInstanceBD();
        if ((list != null) && (list.size() > 0))
          for (int i = 0; i < list.size(); i++) {
            String _id = list.get(i) + "";
            wBD.deleteProcessInstance("15", _id, userId);
          }
      }
    }
    if (result) {
      printResult("success");
    }
    return null;
  }

  public String manageBoardroomApplyView()
    throws Exception
  {
    String tag = "boardroomApplyList";

    return tag;
  }

  public String manageBoardroomApplyView2()
    throws Exception
  {
    String boardroomId = this.request.getParameter("boardroomId") == null ? "" : this.request.getParameter("boardroomId").toString();
    int pageSize = CommonUtils.getUserPageSize(this.request);
    int currentPage = 0;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }

    String viewSQL = " boardRoomApplyPO.boardroomApplyId,boardRoomPO.name,boardRoomPO.boardroomType,boardRoomPO.location,boardRoomApplyPO.status,boardRoomApplyPO.applyEmpName,boardRoomApplyPO.applyOrgName,boardRoomApplyPO.isNewOrOld,poo.meetingDate,poo.startTime,poo.endTime,boardRoomApplyPO.motif,poo.id,poo.status ";

    String fromSQL = " com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO boardRoomApplyPO join boardRoomApplyPO.boardroom boardRoomPO join boardRoomApplyPO.bdroomAppType po join boardRoomApplyPO.meetingTime poo";
    String whereSQL = " where boardRoomPO.boardroomId=:boardroomId  and boardRoomApplyPO.status <> 1";
    Map varMap = new HashMap();

    varMap.put("boardroomId", boardroomId);
    String order = " order by poo.meetingDate desc,poo.startTime desc";

    Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);
    List list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    JacksonUtil util = new JacksonUtil();
    String[] arr = { "boardroomApplyId", "boardRoomName", "boardroomType", "boardRoomLocation", "boardRoomApplyStatus", "applyEmpName", "applyOrgName", "isNewOrOld", "meetingDate", "startTime", "endTime", "motif", "meetingTimeId", "meetingTimeStatus" };

    String json = util.writeArrayJSON(arr, list, "boardroomApplyId", "NewBoardRoomAction");
    json = "{pager:{pageCount:" + pageCount + "," + "recordCount:" + recordCount + "}," + "data:" + json + "}";
    printResult("success", json);

    return null;
  }

  public String statuDetail()
    throws Exception
  {
    BoardRoomBD vmbd = new BoardRoomBD();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    this.boardroomId = this.request.getParameter("boardroomId");
    this.request.setAttribute("boardroomId", this.boardroomId);
    List searchDate = new ArrayList();
    List placeList = new ArrayList();
    Calendar now = Calendar.getInstance();
    Date searchStartDate = new Date();
    Date searchNextDate = new Date();

    if (this.request.getParameter("searchStartDate") != null) {
      now.setTime(formatter.parse(this.request.getParameter("searchStartDate")));
      searchStartDate = now.getTime();
    }

    // the start day and the two days after it
    int i = 0;long day = 3L;
    searchDate.add(searchStartDate);
    placeList.add(vmbd.getBoardRoomInfo(this.boardroomId, formatter.format(searchStartDate)));
    for (i = 1; i < day; i++) {
      searchNextDate = new Date();
      long myTime = searchStartDate.getTime() / 1000L + 86400 * i;
      searchNextDate.setTime(myTime * 1000L);
      searchDate.add(searchNextDate);
      placeList.add(vmbd.getBoardRoomInfo(this.boardroomId, formatter.format(searchNextDate)));
    }

    this.request.setAttribute("searchDate", searchDate);
    this.request.setAttribute("voiturePlace", placeList);
    return "statusDetail";
  }

  public String newVideoBoardRoomView()
    throws Exception
  {
    String tag = "newVideoBoardRoomList";
    BoardRoomBD bd = new BoardRoomBD();
    HttpSession session = this.request.getSession(true);
    String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
    List list = bd.getVideoBoardroomClassify(domainId);
    this.request.setAttribute("classifyList", list);
    ManagerBD mbd = new ManagerBD();
    boolean flag = mbd.hasRightTypeName(session.getAttribute("userId").toString(), "会议管理", "视频会议室管理");
    this.request.setAttribute("hasAddRight", Boolean.valueOf(flag));
    return tag;
  }
}
