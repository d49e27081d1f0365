package com.cytenia.ezoffice.boardroom.actionsupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ToolBox;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Builds the meeting-room booking views for the session user. Rooms shown are those the user's
 * scope can see, rooms with limit=0, and, outside the init=0 request, rooms the user maintains.
 */
public class NewBoardRoomAction extends BPMOpenFlowBaseAction {
    private static Logger logger = Logger.getLogger(NewBoardRoomAction.class.getName());

    /**
     * Lists the visible rooms of the session domain. With init=0 it turns each room into a weekly
     * row, sent as JSON through printResult, or a daily row, forwarded to "boardRoomInit_ajax". It
     * expects userId and orgId in the session; a missing one fails on toString.
     */
    public String boardRoomApplyViewData() throws Exception {
        HttpSession session = request.getSession(true);

        BoardRoomBD bd = new BoardRoomBD();
        Long userId = new Long(session.getAttribute("userId").toString());
        Long orgId = new Long(session.getAttribute("orgId").toString());
        // A session without domainId falls back to domain "0". The value is concatenated into HQL
        // text both here and in the final where clause.
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        //获取管理范围条件
        String scopeWhere = scopeWhere("会务管理", "维护") + " and boardRoomPO.domainId=" + domainId;
        String maintenanceBoardRoomIds = "0";
        // The result is a comma-separated id list that may end in a comma. Each use below strips
        // that trailing comma before splitting it or putting it into an "in (...)" list.
        maintenanceBoardRoomIds = bd.maintenanceBoardRoom(scopeWhere);
        logger.debug("boardRoomApplyViewData++++maintenanceBoardRoomIds:" + maintenanceBoardRoomIds);
        request.setAttribute("maintenanceBoardRoomIds", maintenanceBoardRoomIds);
        String maintenanceBoardRoomIds1 = maintenanceBoardRoomIds;
        String _maintenanceBoardRoomIds = "";
        if (maintenanceBoardRoomIds1 != null && !"".equals(maintenanceBoardRoomIds1)) {
            if (maintenanceBoardRoomIds1.endsWith(",")) {
                maintenanceBoardRoomIds1 = maintenanceBoardRoomIds1.substring(0, maintenanceBoardRoomIds1.length() - 1);
            }
            //break it into array here.
            String[] arr = maintenanceBoardRoomIds1.split(",");
            if (arr != null && arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    _maintenanceBoardRoomIds = _maintenanceBoardRoomIds + "$" + arr[i] + "$";
                }
            }
        }
        if (new ManagerBD().hasRightTypeName("" + userId, "会务管理", "审核")) {
            scopeWhere = " 1=1 ";
        } else {
            scopeWhere = " 1<>1 ";
        }
        logger.debug("boardRoomApplyViewData++++111scopeWhere:" + scopeWhere);
        String searchStartDate = request.getParameter("searchStartDate") == null ? "" : request.getParameter("searchStartDate");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // An absent or empty searchStartDate means today, so the views default to the current day
        // or week.
        if (searchStartDate == null || "".equals(searchStartDate)) {
            searchStartDate = sf.format(new Date());
        }
        Date ddate = null;
        // A value that does not parse as yyyy-MM-dd leaves ddate null, and the Calendar.setTime
        // calls below then throw.
        try {
            ddate = DateUtils.convertStringToDate("yyyy-MM-dd", searchStartDate);
        } catch (ParseException e) {
        }
        Map dayMap = new HashMap();
        if ("weeklyView".equals(request.getParameter("type"))) {
            // day0..day5 ask for weekday codes "1".."6" and day6 for code "0". This order decides
            // which date lands in which column, and day6 ends up in the "sunday" slot of the
            // weekly JSON.
            String day0 = DateUtils.getWeek(searchStartDate, "1", "yyyy-MM-dd");
            String day1 = DateUtils.getWeek(searchStartDate, "2", "yyyy-MM-dd");
            String day2 = DateUtils.getWeek(searchStartDate, "3", "yyyy-MM-dd");
            String day3 = DateUtils.getWeek(searchStartDate, "4", "yyyy-MM-dd");
            String day4 = DateUtils.getWeek(searchStartDate, "5", "yyyy-MM-dd");
            String day5 = DateUtils.getWeek(searchStartDate, "6", "yyyy-MM-dd");
            String day6 = DateUtils.getWeek(searchStartDate, "0", "yyyy-MM-dd");
            dayMap.put("day0", day0);
            dayMap.put("day1", day1);
            dayMap.put("day2", day2);
            dayMap.put("day3", day3);
            dayMap.put("day4", day4);
            dayMap.put("day5", day5);
            dayMap.put("day6", day6);
            request.setAttribute("day0", day0);
            request.setAttribute("day1", day1);
            request.setAttribute("day2", day2);
            request.setAttribute("day3", day3);
            request.setAttribute("day4", day4);
            request.setAttribute("day5", day5);
            request.setAttribute("day6", day6);

            Calendar prev = Calendar.getInstance();
            prev.setTime(ddate);
            // Previous and next week are the search date itself moved by seven days, not the start
            // of its week.
            prev.add(Calendar.DATE, -7);
            String y = "";
            String m = "";
            String d = "";
            y = String.valueOf(prev.get(Calendar.YEAR));
            m = String.valueOf(prev.get(Calendar.MONTH) + 1);
            d = String.valueOf(prev.get(Calendar.DATE));
            // Month and day are not zero-padded, so the 5th of March comes out as year-3-5. This
            // matches the "yyyy-M-d" format used for currentDay, not the yyyy-MM-dd format parsed
            // above.
            request.setAttribute("prevWeek", y + "-" + m + "-" + d);
            Calendar next = Calendar.getInstance();
            next.setTime(ddate);
            next.add(Calendar.DATE, 7);
            y = String.valueOf(next.get(Calendar.YEAR));
            m = String.valueOf(next.get(Calendar.MONTH) + 1);
            d = String.valueOf(next.get(Calendar.DATE));
            request.setAttribute("nextWeek", y + "-" + m + "-" + d);
        } else {
            Calendar prev = Calendar.getInstance();
            prev.setTime(ddate);
            prev.add(Calendar.DATE, -1);

            String y = "";
            String m = "";
            String d = "";
            y = String.valueOf(prev.get(Calendar.YEAR));
            m = String.valueOf(prev.get(Calendar.MONTH) + 1);
            d = String.valueOf(prev.get(Calendar.DATE));
            request.setAttribute("prevDay", y + "-" + m + "-" + d);
            Calendar next = Calendar.getInstance();
            next.setTime(ddate);
            next.add(Calendar.DATE, 1);
            y = String.valueOf(next.get(Calendar.YEAR));
            m = String.valueOf(next.get(Calendar.MONTH) + 1);
            d = String.valueOf(next.get(Calendar.DATE));
            request.setAttribute("nextDay", y + "-" + m + "-" + d);
            SimpleDateFormat sf0 = new SimpleDateFormat("yyyy-M-d");
            request.setAttribute("currentDay", sf0.format(new Date()).toString());
        }
        int pageSize = CommonUtils.getUserPageSize(request);
        String orderByFieldName = "";
        String orderByType = "";
        orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
        orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
        // only plain field names and sort directions may reach the query
        if (!orderByFieldName.matches("\\w+")) {
            orderByFieldName = "";
        }
        if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
            orderByType = "";
        }

        int currentPage = 0;
        if (request.getParameter("startPage") != null) {
            // A non-numeric startPage throws NumberFormatException; a missing one leaves page 0.
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }

        // Column positions matter here. The repeated scopeGroup entries keep defaultProcessId at
        // index 14, which the view rows below read as obj[14]. Adding or removing a column shifts
        // that index.
        String viewSQL = " boardRoomPO.boardroomId,boardRoomPO.name,boardRoomPO.boardroomType,boardRoomPO.location,boardRoomPO.cost," +
        "boardRoomPO.emphasis,boardRoomPO.doorNumber,boardRoomPO.scopeEmp,boardRoomPO.scopeOrg,boardRoomPO.scopeGroup,boardRoomPO.scopeGroup " +
        ",boardRoomPO.scopeGroup,boardRoomPO.scopeGroup,boardRoomPO.scopeGroup,boardRoomPO.defaultProcessId ";
        String fromSQL = " com.cytenia.ezoffice.boardroom.po.BoardRoomPO boardRoomPO ";
        String whereSQL = " ";
        String tmp = "";
        if (maintenanceBoardRoomIds == null || "".equals(maintenanceBoardRoomIds)) {
            tmp = "";
        } else if (maintenanceBoardRoomIds.endsWith(",")) {
            tmp = " or boardRoomPO.boardroomId in (" + maintenanceBoardRoomIds.substring(0, maintenanceBoardRoomIds.length() - 1) + ") ";
        } else {
            tmp = " or boardRoomPO.boardroomId in (" + maintenanceBoardRoomIds + ") ";
        }
        // The init=0 view requests drop the maintained-room clause, so those views show only
        // scope-visible rooms and rooms with limit=0.
        if ("0".equals(request.getParameter("init"))) {
            tmp = "";
        }
        String whereScopePara = "";
        ManagerBD mbd = new ManagerBD();
        // A room is visible if the user matches any of its three scope field sets: plain, Middle
        // and Low. The three conditions are ORed together.
        String whereScopePara0 = "(" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "",
                session.getAttribute("orgId") + "", session.getAttribute("orgIdString") + "", "boardRoomPO.scopeEmp",
                "boardRoomPO.scopeOrg", "boardRoomPO.scopeGroup") + ")";

        String whereScopePara1 = "(" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "",
                session.getAttribute("orgId") + "", session.getAttribute("orgIdString") + "", "boardRoomPO.scopeEmpMiddle",
                "boardRoomPO.scopeOrgMiddle", "boardRoomPO.scopeGroupMiddle") + ")";

        String whereScopePara2 = "(" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "",
                session.getAttribute("orgId") + "", session.getAttribute("orgIdString") + "", "boardRoomPO.scopeEmpLow",
                "boardRoomPO.scopeOrgLow", "boardRoomPO.scopeGroupLow") + ")";
        whereScopePara = whereScopePara0 + " or " + whereScopePara1 + " or " + whereScopePara2;

        ToolBox toolBox = new ToolBox();
        List sidelineOrgList = toolBox.getSidelineOrgList(session.getAttribute("userId") + "");
        // Each sideline organisation adds the same three scope checks. Its entry's elements 0 and
        // 1 take the place of the session orgId and orgIdString.
        for (int i = 0; i < sidelineOrgList.size(); i++) {
            List _list = (List) sidelineOrgList.get(i);
            whereScopePara = whereScopePara + " or (" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "",
                    _list.get(0) + "", _list.get(1) + "", "boardRoomPO.scopeEmp", "boardRoomPO.scopeOrg", "boardRoomPO.scopeGroup") + ")";
            whereScopePara = whereScopePara + " or (" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "",
                    _list.get(0) + "", _list.get(1) + "", "boardRoomPO.scopeEmpMiddle", "boardRoomPO.scopeOrgMiddle", "boardRoomPO.scopeGroupMiddle") + ")";
            whereScopePara = whereScopePara + " or (" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "",
                    _list.get(0) + "", _list.get(1) + "", "boardRoomPO.scopeEmpLow", "boardRoomPO.scopeOrgLow", "boardRoomPO.scopeGroupLow") + ")";
        }
        // limit=0 rooms are visible to everyone. The domain condition sits outside the
        // parentheses, so it restricts every branch, including the maintained-room ids.
        whereSQL = " where ((" + whereScopePara + ")" + " or boardRoomPO.limit=0 " + tmp + ") and boardRoomPO.domainId=" + domainId;

        String order = " ";
        if (orderByFieldName == null || "".equals(orderByFieldName)) {
            order = " order by boardRoomPO.boardroomId desc";
        } else {
            // orderByFieldName and orderByType go into the HQL text as they are, relying on the
            // checks above. An empty orderByType leaves the direction to the database default.
            // Rows with equal sort values come out in descending boardroomId order.
            order = " order by boardRoomPO." + orderByFieldName + " " + orderByType + ",boardRoomPO.boardroomId desc";
        }

        Map varMap = new HashMap();
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        // The map stays empty because every condition is already part of the query text.
        page.setVarMap(varMap);
        List list = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        JacksonUtil util = new JacksonUtil();
        String json = null;
        if (request.getParameter("init") != null && "0".equals(request.getParameter("init"))) {
            if ("weeklyView".equals(request.getParameter("type"))) {
                long t0 = System.currentTimeMillis();
                List list1 = new ArrayList();
                Date startdate = new Date();
                Date currentdate = new Date();
                SimpleDateFormat sf0 = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = sf0.format(currentdate);
                Calendar next = Calendar.getInstance();
                next.setTime(new Date());
                int t = next.get(Calendar.HOUR_OF_DAY);
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        List listMorning = new ArrayList();
                        List listAfternoon = new ArrayList();
                        Object[] obj = (Object[]) list.get(i);
                        // Weekly row layout: 0–2 hold id, name and type; 3–9 hold one cell per day
                        // from day0 to day6; 10 holds defaultProcessId. This matches the 11 names
                        // in arr below.
                        Object[] newObj = new Object[11];
                        newObj[0] = obj[0];
                        newObj[1] = obj[1];
                        newObj[2] = obj[2];
                        newObj[10] = obj[14];
                        long ttt0 = System.currentTimeMillis();
                        for (int k = 0; k < 7; k++) {
                            String day0 = (String) dayMap.get("day" + k);
                            // Each returned row needs at least seven columns. Columns 0–5 go into
                            // the info string and column 6 is the status code.
                            String[][] voiturePlace = bd.getBoardRoomInfo2(obj[0].toString(), day0, new Integer(0));
                            String infoAm = "";
                            String infoPm = "";
                            boolean ff0Am = false;
                            boolean ff0Pm = false;
                            String statusAm = "";
                            String statusPm = "";
                            if (voiturePlace != null) {
                                for (int kk = 0; kk < voiturePlace.length; kk++) {
                                    // Column 1 is compared with 12*60*60 = 43200. Values below
                                    // 43200, read as seconds, fall before 12:00 and go to the
                                    // morning half; everything else goes to the afternoon.
                                    if (Long.valueOf(voiturePlace[kk][1]) < 12 * 60 * 60) {
                                        ff0Am = true;
                                        if (infoAm.equals("")) {
                                            // Fields of one entry are joined by "@##@" and entries
                                            // by "$**$". The cell below then joins status, info,
                                            // date, room id and name with commas, so a comma
                                            // inside any of these values changes how the cell
                                            // splits.
                                            infoAm += voiturePlace[kk][0] + "@##@" + voiturePlace[kk][1] + "@##@" + voiturePlace[kk][2] + "@##@" + voiturePlace[kk][3] + "@##@" + voiturePlace[kk][4] + "@##@" + voiturePlace[kk][5];
                                        } else {
                                            infoAm += "$**$" + voiturePlace[kk][0] + "@##@" + voiturePlace[kk][1] + "@##@" + voiturePlace[kk][2] + "@##@" + voiturePlace[kk][3] + "@##@" + voiturePlace[kk][4] + "@##@" + voiturePlace[kk][5];
                                        }
                                        // Status precedence within a half day works as follows.
                                        // Code "0" gives "zy", and a later "1" does not replace
                                        // it; "1" gives "yd" only while no "zy" is set. Any other
                                        // code sets "wzy" and replaces whatever came before. With
                                        // no entries the status stays empty.
                                        if ("0".equals(voiturePlace[kk][6])) {
                                            statusAm = "zy";
                                        } else if ("1".equals(voiturePlace[kk][6])) {
                                            if (!"zy".equals(statusAm)) {
                                                statusAm = "yd";
                                            }
                                        } else {
                                            statusAm = "wzy";
                                        }
                                    } else {
                                        ff0Pm = true;
                                        if (infoPm.equals("")) {
                                            infoPm += voiturePlace[kk][0] + "@##@" + voiturePlace[kk][1] + "@##@" + voiturePlace[kk][2] + "@##@" + voiturePlace[kk][3] + "@##@" + voiturePlace[kk][4] + "@##@" + voiturePlace[kk][5];
                                        } else {
                                            infoPm += "$**$" + voiturePlace[kk][0] + "@##@" + voiturePlace[kk][1] + "@##@" + voiturePlace[kk][2] + "@##@" + voiturePlace[kk][3] + "@##@" + voiturePlace[kk][4] + "@##@" + voiturePlace[kk][5];
                                        }
                                        if ("0".equals(voiturePlace[kk][6])) {
                                            statusPm = "zy";
                                        } else if ("1".equals(voiturePlace[kk][6])) {
                                            if (!"zy".equals(statusPm)) {
                                                statusPm = "yd";
                                            }
                                        } else {
                                            statusPm = "wzy";
                                        }
                                    }
                                }
                            }
                            listMorning.add(statusAm + "," + infoAm + "," + day0 + "," + obj[0] + "," + obj[1]);
                            listAfternoon.add(statusPm + "," + infoPm + "," + day0 + "," + obj[0] + "," + obj[1]);
                        }
                        long ttt1 = System.currentTimeMillis();
                        if (listMorning != null && listMorning.size() > 0) {
                            for (int n = 0; n < listMorning.size(); n++) {
                                String am = (String) listMorning.get(n);
                                String pm = (String) listAfternoon.get(n);
                                // A cell is morning & afternoon & defaultProcessId. Slot n+3 is 3
                                // for day0 and 9 for day6.
                                newObj[n + 3] = am + "&" + pm + "&" + obj[14];
                            }
                        }
                        list1.add(newObj);
                    }
                }
                String[] arr = {"boardroomId", "name", "boardroomType", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday", "defaultProcessId"};
                json = util.writeArrayJSON(arr, list1, "boardroomId", "NewBoardRoomAction");
                long t1 = System.currentTimeMillis();
            } else
            if ("dayView".equals(request.getParameter("type"))) {
                List list1 = new ArrayList();
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Object[] obj = (Object[]) list.get(i);
                        String[] voiturePlace = bd.getBoardRoomInfo(obj[0].toString(), searchStartDate);
                        // Daily row layout: 0–2 hold id, name and type; 3 is "yes"/"no" for
                        // anything booked before 08:00; 4–27 hold one column per half hour from
                        // 08:00 to 20:00; 28 is the same flag for 20:00 onwards; 29 holds
                        // defaultProcessId.
                        Object[] newObj = new Object[30];
                        newObj[0] = obj[0];
                        newObj[1] = obj[1];
                        newObj[2] = obj[2];
                        newObj[29] = obj[14];
                        boolean beforeEight = false;
                        boolean afterTwenty = false;
                        // Reading the array as 288 five-minute slots of one day, 0–95 is
                        // 00:00–08:00 and 240–287 is 20:00–24:00. getBoardRoomInfo must return at
                        // least 288 non-null entries, or these loops throw.
                        for (int j = 0; j < 96; j++) {
                            if (voiturePlace[j].equals("false")) {
                                continue;
                            } else {
                                beforeEight = true;
                                break;
                            }
                        }
                        for (int j = 240; j < 288; j++) {
                            if (voiturePlace[j].equals("false")) {
                                continue;
                            } else {
                                afterTwenty = true;
                                break;
                            }
                        }
                        if (beforeEight) {
                            newObj[3] = "yes";
                        } else {
                            newObj[3] = "no";
                        }
                        if (afterTwenty) {
                            newObj[28] = "yes";
                        } else {
                            newObj[28] = "no";
                        }
                        for (int k = 0; k < 24; k++) {
                            for (int l = 0; l < 6; l++) {
                                // 96 + k*6 + l walks slots 96–239 six at a time, so column k
                                // covers 08:00 + k*30 minutes. For example, k=3 reads slots
                                // 114–119, which is 09:30–10:00.
                                if (voiturePlace[96 + (k) * 6 + l].equals("false")) {
                                    newObj[k + 4] = "no";
                                } else {
                                    newObj[k + 4] = "yes";
                                }
                            }
                        }
                        list1.add(newObj);
                    }
                }
                request.setAttribute("list1", list1);
                request.setAttribute("listSize", list1.size());
                request.setAttribute("recordCount", page.getRecordCount());
                request.setAttribute("pageCount", page.getPageCount());
                // The daily view ends here and forwards the rows to a page. Only the weekly view
                // falls through to the JSON response below.
                return "boardRoomInit_ajax";
            }
        }
        // Without a matching view (init other than 0, or another type), json is still null and the
        // data part becomes the text null.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        printResult("success", json);
        return null;
    }

    /**
     * Sets the date navigation attributes and the video room classification list. The returned
     * result name is empty unless init=0 and type is weeklyView or dayView.
     */
    public String videoBoardRoomApplyView() throws Exception {
        String tag = "";
        if (request.getParameter("init") != null && "0".equals(request.getParameter("init"))) {
            if ("weeklyView".equals(request.getParameter("type"))) {
                tag = "videoweeklyView";
            } else if ("dayView".equals(request.getParameter("type"))) {
                tag = "videoinit";
            }
        }
        String searchStartDate = request.getParameter("searchStartDate") == null ? "" : request.getParameter("searchStartDate");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // Same defaulting and parsing as in boardRoomApplyViewData: an unparsable date leaves
        // ddate null, and setTime below then throws.
        if (searchStartDate == null || "".equals(searchStartDate)) {
            searchStartDate = sf.format(new Date());
        }
        Date ddate = null;
        try {
            ddate = DateUtils.convertStringToDate("yyyy-MM-dd", searchStartDate);
        } catch (ParseException e) {
        }

        if ("weeklyView".equals(request.getParameter("type"))) {
            request.setAttribute("day0", DateUtils.getWeek(searchStartDate, "1", "yyyy-MM-dd"));
            request.setAttribute("day1", DateUtils.getWeek(searchStartDate, "2", "yyyy-MM-dd"));
            request.setAttribute("day2", DateUtils.getWeek(searchStartDate, "3", "yyyy-MM-dd"));
            request.setAttribute("day3", DateUtils.getWeek(searchStartDate, "4", "yyyy-MM-dd"));
            request.setAttribute("day4", DateUtils.getWeek(searchStartDate, "5", "yyyy-MM-dd"));
            request.setAttribute("day5", DateUtils.getWeek(searchStartDate, "6", "yyyy-MM-dd"));
            request.setAttribute("day6", DateUtils.getWeek(searchStartDate, "0", "yyyy-MM-dd"));

            Calendar prev = Calendar.getInstance();
            prev.setTime(ddate);
            prev.add(Calendar.DATE, -7);
            String y = "";
            String m = "";
            String d = "";
            y = String.valueOf(prev.get(Calendar.YEAR));
            m = String.valueOf(prev.get(Calendar.MONTH) + 1);
            d = String.valueOf(prev.get(Calendar.DATE));
            request.setAttribute("prevWeek", y + "-" + m + "-" + d);
            Calendar next = Calendar.getInstance();
            next.setTime(ddate);
            next.add(Calendar.DATE, 7);
            y = String.valueOf(next.get(Calendar.YEAR));
            m = String.valueOf(next.get(Calendar.MONTH) + 1);
            d = String.valueOf(next.get(Calendar.DATE));
            request.setAttribute("nextWeek", y + "-" + m + "-" + d);
        } else {
            Calendar prev = Calendar.getInstance();
            prev.setTime(ddate);
            prev.add(Calendar.DATE, -1);

            String y = "";
            String m = "";
            String d = "";
            y = String.valueOf(prev.get(Calendar.YEAR));
            m = String.valueOf(prev.get(Calendar.MONTH) + 1);
            d = String.valueOf(prev.get(Calendar.DATE));
            request.setAttribute("prevDay", y + "-" + m + "-" + d);

            Calendar next = Calendar.getInstance();
            next.setTime(ddate);
            next.add(Calendar.DATE, 1);
            y = String.valueOf(next.get(Calendar.YEAR));
            m = String.valueOf(next.get(Calendar.MONTH) + 1);
            d = String.valueOf(next.get(Calendar.DATE));
            request.setAttribute("nextDay", y + "-" + m + "-" + d);
            SimpleDateFormat sf0 = new SimpleDateFormat("yyyy-M-d");
            request.setAttribute("currentDay", sf0.format(new Date()).toString());
        }
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        BoardRoomBD bd = new BoardRoomBD();
        List list = bd.getVideoBoardroomClassify(domainId);
        request.setAttribute("classifyList", list);
        return tag;
    }
}
