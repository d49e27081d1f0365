/*
 * Manages vehicle records for a web front end: listing, detail, add and edit form preparation, and
 * Ajax save, update and delete. Each action reads domainId, userId and related keys from the HTTP
 * session. Persistence and lookups go to VoitureManagerBD, permission checks to ManagerBD, and an
 * audit entry is written through LogBD after each change. Form actions (detail, modify, add, view)
 * return a result name and leave their data in request attributes and in the voiturePO, id, action
 * and voitureTypeId fields. Ajax actions (save, update, del, view2) write text or JSON through
 * printResult and return null. view2 builds a paged HQL query and rewrites the returned row arrays
 * in place before serializing them.
 */
package com.cytenia.ezoffice.voiture.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.StringSplit;
import com.cytenia.common.util.ToolBox;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.voiture.bd.VoitureManagerBD;
import com.cytenia.ezoffice.voiture.po.VoiturePO;
import com.cytenia.ezoffice.voiture.po.VoitureTypePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class VoitureAction extends BaseActionSupport {
    private static final long serialVersionUID = 1L;

    /**
     * 定义用于记录日志的log4j的Logger类
     */
    private static Logger logger = Logger.getLogger(VoitureAction.class.getName());

    /**
     * Carries the submitted vehicle into save and update, and the loaded vehicle out of detail and
     * modify; save and update dereference it directly, so it must be bound before they run.
     */
    private VoiturePO voiturePO;
    private String id;
    /**
     * Set to "add" or "update" so the shared "add" result can tell a new record from an edit.
     */
    private String action;
    /**
     * Type id of the vehicle being shown; detail and modify fill it from the loaded record, save
     * from the request parameter.
     */
    private String voitureTypeId;

    /**
     * Passed to writeArrayJSON in view2 as the module code for the JSON output.
     */
    public static final String MODULE_CODE = "VoitureAction";

    /**
     * 车辆的明细
     * @return
     * @throws Exception
     */
    public String detail() throws Exception {
        HttpSession session = request.getSession(true);
        // A missing domainId falls back to "0"; every action repeats this fallback, and the value
        // is later parsed with Long.valueOf or appended into HQL, so it must be numeric.
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        VoitureManagerBD voitureManagerBD = new VoitureManagerBD();
        List voitureTypeList = voitureManagerBD.listVoitureType(domainId);
        request.setAttribute("voitureTypeList", voitureTypeList);
        id = request.getParameter("id");
        // loadVoiture gets the raw id parameter; the next line dereferences the vehicle type, so
        // the record must exist and carry a type.
        VoiturePO voiturePO = voitureManagerBD.loadVoiture(id);
        voitureTypeId = voiturePO.getVoitureTypePO().getId().toString();
        this.voiturePO = voiturePO;
        return "detail";
    }

    /**
     * Ajax方式删除车辆
     *
     * @return
     * @throws Exception
     */
    public String del() throws Exception {
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        VoitureManagerBD voitureManagerBD = new VoitureManagerBD();
        // A missing id becomes an empty string rather than null before it reaches the manager.
        id = request.getParameter("id") == null ? "" : request.getParameter("id").toString();
        // 判断此车辆在车辆申请中是否有关联数据，有则不能删除
        if (voitureManagerBD.hasVoitureApply(id)) {
            // Deletion is attempted only when hasVoitureApply returns true; otherwise the refusal
            // message is printed. If delVoiture returns false, nothing is printed and no audit
            // entry is written, leaving the Ajax caller an empty response.
            if (voitureManagerBD.delVoiture(id)) {
                super.printResult("success");
                //write log
                LogBD logBD = new LogBD();
                Date date = new Date();
                // Audit entry with operation code "3"; save uses "1" and update "2", and the same
                // date is passed for both time arguments. The session must hold userId, userName,
                // orgName and userIP, or toString throws.
                logBD.log(session.getAttribute("userId").toString(),
                        session.getAttribute("userName").toString(),
                        session.getAttribute("orgName").toString(),
                        "oa_officemanager_voiture", "综合办公-车辆管理",
                        date, date, "3", "删除",
                        session.getAttribute("userIP").toString(), domainId);
            }
        }
        else {
            super.printResult("对不起!您删除的车辆有关联数据，不能删除!");
        }
        return null;
    }

    /**
     * Ajax方式修改车辆
     *
     * @return
     * @throws Exception
     */
    public String update() throws Exception {
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();

        VoitureManagerBD voitureManagerBD = new VoitureManagerBD();

        //保证长度
        String maintainOdograph = voiturePO.getMaintainOdograph();
        // Keeps at most four characters after the decimal point: for "123.456789" the point is at
        // index 3, the length 10 exceeds 8, so substring(0, 8) gives "123.4567". Values without a
        // point, or with four or fewer decimals, pass unchanged; getMaintainOdograph must not
        // return null.
        if (maintainOdograph.indexOf('.') > -1) {
            int index = maintainOdograph.indexOf('.');
            if (maintainOdograph.length() > index + 5) {
                maintainOdograph = maintainOdograph.substring(0, index + 5);
            }
        }
        voiturePO.setMaintainOdograph(maintainOdograph);

        // The type is looked up from the request parameter, not from the voitureTypeId field, and
        // replaces whatever type was bound on voiturePO.
        VoitureTypePO voitureTypePO = voitureManagerBD.loadVoitureType(request.getParameter("voitureTypeId"));
        voiturePO.setVoitureTypePO(voitureTypePO);
        voiturePO.setDomainId(Long.valueOf(domainId));//用户所属域
        // The id comes from the bound voiturePO, so the form must submit it; the returned code is
        // interpreted after logging.
        int result = voitureManagerBD.updateVoiture(voiturePO, voiturePO.getId().toString());
        //write log

        LogBD logBD = new LogBD();
        Date date = new Date();
        // The log is written before the result is checked, so an update rejected as a duplicate is
        // still logged as a modification.
        logBD.log(session.getAttribute("userId").toString(),
                session.getAttribute("userName").toString(),
                session.getAttribute("orgName").toString(),
                "oa_officemanager_voiture", "综合办公-车辆管理",
                date, date,"2","修改-"+voiturePO.getName(),
                 session.getAttribute("userIP").toString(),
                 domainId);

        // 1 means a duplicate name and plate, 0 means success, and any other value prints nothing
        // at all.
        if (result == 1) {
            super.printResult("车辆名称和车牌号码不能重复,请重新填写!");
        }
        else if (result == 0) {
            super.printResult("success");
        }
        return null;
    }

    /**
     * Ajax方式保存车辆
     *
     * @return
     * @throws Exception
     */
    public String save() throws Exception {
        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId").toString();
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        VoitureManagerBD voitureManagerBD = new VoitureManagerBD();
        voitureTypeId = request.getParameter("voitureTypeId");
        // Unlike domainId, userId and orgId have no fallback, so a session missing either of them
        // throws here.
        String orgId = request.getSession(true).getAttribute("orgId").toString();

        VoitureTypePO voitureTypePO = voitureManagerBD.loadVoitureType(voitureTypeId);
        voiturePO.setVoitureTypePO(voitureTypePO);
        voiturePO.setDomainId(Long.valueOf(domainId));//用户所属域
        // createdEmp and createdOrg are the columns scopeWhere matches when view2 decides which
        // vehicles the user may maintain.
        voiturePO.setCreatedEmp(new Long(userId));
        voiturePO.setCreatedOrg(new Long(orgId));

        //保证长度
        String maintainOdograph = voiturePO.getMaintainOdograph();
        // Same four-decimal truncation as in update.
        if (maintainOdograph.indexOf('.') > -1) {
            int index = maintainOdograph.indexOf('.');
            if (maintainOdograph.length() > index + 5) {
                maintainOdograph = maintainOdograph.substring(0, index + 5);
            }
        }
        voiturePO.setMaintainOdograph(maintainOdograph);

        int result = voitureManagerBD.saveVoiture(voiturePO);

        //write log
        LogBD logBD = new LogBD();
        Date date = new Date();
        logBD.log(session.getAttribute("userId").toString(),
                session.getAttribute("userName").toString(),
                session.getAttribute("orgName").toString(),
                "oa_officemanager_voiture", "综合办公-车辆管理",
                date, date,"1","新增-"+voiturePO.getName(),
                 session.getAttribute("userIP").toString(),
                 domainId);

        // saveVoiture returns 1 for a duplicate name or plate; every other value is reported as
        // success, and the log entry is written either way.
        String str = "success";
        if (result == 1) {
            str = "车辆名称和车牌号码不能重复,请重新填写!";
        }
        super.printResult(str);
        return null;
    }

    /**
     * 修改前准备数据
     *
     * @return
     * @throws Exception
     */
    public String modify() throws Exception {
        HttpSession session = request.getSession(true);
        // Marks the shared form as an edit; add() sets "add", and both methods return the same
        // "add" result.
        action = "update";
        String userId = session.getAttribute("userId").toString();
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        VoitureManagerBD voitureManagerBD = new VoitureManagerBD();

        // 获取车辆类型
        List voitureTypeList = voitureManagerBD.listVoitureType(domainId);
        request.setAttribute("voitureTypeList", voitureTypeList);
        id = request.getParameter("id");
        // The loaded record goes to the field so the form is pre-filled; its type id is copied out
        // so the type selector can preselect it.
        VoiturePO voiturePO = voitureManagerBD.loadVoiture(id);

        String updateLogo = "";

        this.voitureTypeId = voiturePO.getVoitureTypePO().getId().toString();
        this.voiturePO = voiturePO;
        return "add";
    }

    /**
     * 准备添加车辆信息，跳转到添加页面
     *
     * @return
     * @throws Exception
     */
    public String add() throws Exception {
        HttpSession session = request.getSession(true);
        action = "add";
        String userId = session.getAttribute("userId").toString();
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        VoitureManagerBD voitureManagerBD = new VoitureManagerBD();
        // Only the type list is prepared; voiturePO stays unset, so the form starts empty.
        request.setAttribute("voitureTypeList", voitureManagerBD.listVoitureType(domainId));
        return "add";
    }

    /**
     * 获取权限和车辆类型列表，跳转到车辆页面
     *
     * @return
     * @throws Exception
     */
    public String view() throws Exception {
        ManagerBD managerBD = new ManagerBD();
        String url = "view";
        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId").toString();
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();

        // 维护
        boolean voitureAddRight = managerBD.hasRightTypeName(userId, "车辆管理", "维护");
        request.setAttribute("voitureAddRight", String.valueOf(voitureAddRight));
        // Repeats the check above with identical arguments, so voitureAddRight and voitureMtRight
        // always hold the same value.
        boolean voitureMtRight = managerBD.hasRightTypeName(userId, "车辆管理", "维护");
        request.setAttribute("voitureMtRight", String.valueOf(voitureMtRight));
        request.setAttribute("voitureTypeList", new VoitureManagerBD().listVoitureType(domainId));
        // Only init=0 switches to the "init" result and computes the day-navigation attributes;
        // otherwise "view" is returned with just the rights and the type list.
        if (request.getParameter("init") != null && "0".equals(request.getParameter("init"))) {
            url = "init";

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String searchStartDate = request.getParameter("searchStartDate");
            // With no searchStartDate, today formatted as yyyy-MM-dd is used.
            if (searchStartDate == null) {
                searchStartDate = sdf.format(new Date());
            }
            Calendar dateCalendar = Calendar.getInstance();
            Date searchDate = null;
            // A parse failure is swallowed here, leaving searchDate null.
            try {
                searchDate = DateUtils.convertStringToDate("yyyy-MM-dd", searchStartDate);
            }
            catch (ParseException pe) {
            }
            dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(searchDate);
            // Previous and next day are computed on fresh calendars so one shift does not affect
            // the other, and Calendar carries month and year boundaries. MONTH is zero-based,
            // hence the +1, and no part is zero-padded, so the third month prints as 3, matching
            // the "yyyy-M-d" format used for currentDay.
            dateCalendar.add(Calendar.DATE, -1);
            String prevYear = String.valueOf(dateCalendar.get(Calendar.YEAR));
            String prevMonth = String.valueOf(dateCalendar.get(Calendar.MONTH) + 1);
            String prevDay = String.valueOf(dateCalendar.get(Calendar.DATE));
            request.setAttribute("prevDay", prevYear + "-" + prevMonth + "-" + prevDay);
            dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(searchDate);
            dateCalendar.add(Calendar.DATE, 1);
            prevYear = String.valueOf(dateCalendar.get(Calendar.YEAR));
            prevMonth = String.valueOf(dateCalendar.get(Calendar.MONTH) + 1);
            prevDay = String.valueOf(dateCalendar.get(Calendar.DATE));
            request.setAttribute("nextDay", prevYear + "-" + prevMonth + "-" + prevDay);
            SimpleDateFormat tempsdf = new SimpleDateFormat("yyyy-M-d");
            request.setAttribute("currentDay", tempsdf.format(new Date()));
        }

        return url;
    }

    /**
     * Ajax方式查询车辆列表
     *
     * @return
     * @throws Exception
     */
    public String view2() throws Exception {
        logger.debug("车辆管理查询列表开始");
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();
        String orgId = session.getAttribute("orgId").toString();
        String orgIdString = session.getAttribute("orgIdString").toString();
        String orgName = session.getAttribute("orgName").toString();
        // Comma-wrapped list of vehicle ids the user may maintain, used further down for exact id
        // matching.
        String canModify = getCanModify(request);
        // Page size comes from the user's own settings rather than a fixed value.
        int recordCount = CommonUtils.getUserPageSize(request);
        String orderField = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
        String orderType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String searchStartDate = request.getParameter("searchStartDate");
        String init = (request.getParameter("init") == null) ? "" : request.getParameter("init");
        // Computes the same day-navigation attributes as view(), only for init=0; searchStartDate
        // is also passed to getVoitureInfo for each row below.
        if (init != null && "0".equals(init)) {
            if (searchStartDate == null) {
                searchStartDate = sdf.format(new Date());
            }
            Calendar dateCalendar = Calendar.getInstance();
            Date searchDate = null;
            try {
                searchDate = DateUtils.convertStringToDate("yyyy-MM-dd", searchStartDate);
            }
            catch (ParseException pe) {
            }
            dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(searchDate);
            dateCalendar.add(Calendar.DATE, -1);
            String prevYear = String.valueOf(dateCalendar.get(Calendar.YEAR));
            String prevMonth = String.valueOf(dateCalendar.get(Calendar.MONTH) + 1);
            String prevDay = String.valueOf(dateCalendar.get(Calendar.DATE));
            request.setAttribute("prevDay", prevYear + "-" + prevMonth + "-" + prevDay);
            dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(searchDate);
            dateCalendar.add(Calendar.DATE, 1);
            prevYear = String.valueOf(dateCalendar.get(Calendar.YEAR));
            prevMonth = String.valueOf(dateCalendar.get(Calendar.MONTH) + 1);
            prevDay = String.valueOf(dateCalendar.get(Calendar.DATE));
            request.setAttribute("nextDay", prevYear + "-" + prevMonth + "-" + prevDay);
            SimpleDateFormat tempsdf = new SimpleDateFormat("yyyy-M-d");
            request.setAttribute("currentDay", tempsdf.format(new Date()));
        }

        int startPage = 0;
        String strStartPage = request.getParameter("startPage");
        if (strStartPage != null) {
            // startPage must be an integer when present; when absent, the first page (0) is used.
            startPage = Integer.parseInt(strStartPage);
        }

        List rpList = null;
        // Twelve columns, so each row array has slots 0 to 11; the four repeated useRangeId
        // columns (8 to 11) act as placeholders. The non-init branch overwrites 9 to 11 with flags
        // before serialization, in line with the field names useRangeId, isDisabled,
        // voitureMtRight and voitureSqRight.
        String select = " po.id,po.name,po.model,po.num,po.motorMan,po.voitureTypePO.name,po.status,po.delDate,po.useRangeId,po.useRangeId,po.useRangeId,po.useRangeId ";
        String from = "com.cytenia.ezoffice.voiture.po.VoiturePO po";

        ManagerBD mbd = new ManagerBD();
        VoitureManagerBD vbd = new VoitureManagerBD();
        String where = "where 1=1";
        DbOpt dbOpt = new DbOpt();
        java.util.Date now = new java.util.Date();
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd");
        boolean voitureMtRight = mbd.hasRightTypeName(userId, "车辆管理", "维护");
        boolean voitureSqRight = mbd.hasRightTypeName(userId, "车辆管理", "审核");
        // 维护
        request.setAttribute("voitureMtRight", String.valueOf(voitureMtRight));
        // Visibility scope for the user's main org, ORed below with one clause per sideline org;
        // each sideline entry supplies its org id at index 0 and its org id string at index 1.
        String scopeStr = " (" + mbd.getScopeFinalWhere(userId, orgId, orgIdString, "po.useRangeId", "po.useRangeId", "po.useRangeId") + ")";
        // 兼职人：
        ToolBox tb = new ToolBox();
        List orgList1 = tb.getSidelineOrgList(userId);
        // 兼职岗位
        for (int j = 0; j < orgList1.size(); j++) {
            List list = (List) orgList1.get(j);
            scopeStr += " or " + " (" + mbd.getScopeFinalWhere(userId, list.get(0) + "", list.get(1) + "", "po.useRangeId", "po.useRangeId", "po.useRangeId") + ")";
        }

        String lst = "";
        // getVoitureUseRange returns ids ending in a separator, and the last character is dropped,
        // so "5,9," becomes "po.id in(5,9)". An empty result adds "1<>1", which matches nothing.
        // This scope filter applies only for init=0.
        lst = vbd.getVoitureUseRange(userId, scopeStr);
        if ("0".equals(request.getParameter("init"))) {
            if (!lst.equals("")) {
                where += " and (";
                where += "po.id in(" + lst.substring(0, lst.length() - 1) + ")) ";
            }
            else {
                where += " and 1<>1";
            }
        }
        boolean flag = mbd.hasRight(userId, "07*14*02");
        Map vars = new HashMap();

        //车辆名称
        String voitureName = (request.getParameter("vname") == null) ? "" : request.getParameter("vname");
        // Text filters are bound as named parameters wrapped in % for substring matching; empty or
        // absent parameters add no condition.
        if (voitureName != null && !"".equals(voitureName)) {
            where += " and po.name like :vname ";
            vars.put("vname", "%" + voitureName + "%");
        }
        //车辆型号
        String voitureModel = (request.getParameter("vmodel") == null) ? "" : request.getParameter("vmodel");
        if (voitureModel != null && !"".equals(voitureModel)) {
            where += " and po.model like :vmodel ";
            vars.put("vmodel", "%" + voitureModel + "%");
        }
        //车牌号码
        String voitureNum = (request.getParameter("vnum") == null) ? "" : request.getParameter("vnum");
        if (voitureNum != null && !"".equals(voitureNum)) {
            where += " and po.num like :vnum ";
            vars.put("vnum", "%" + voitureNum + "%");
        }
        //司机
        String motorMan = (request.getParameter("vmotorMan") == null) ? "" : request.getParameter("vmotorMan");
        if (motorMan != null && !"".equals(motorMan)) {
            where += " and po.motorMan like :vmotorMan ";
            vars.put("vmotorMan", "%" + motorMan + "%");
        }
        //车辆类型
        String voitureTypeId = (request.getParameter("voitureTypeId") == null) ? "" : request.getParameter("voitureTypeId");
        // This local voitureTypeId shadows the field, so the field is left unchanged here.
        if (voitureTypeId != null && !"".equals(voitureTypeId)) {
            where += " and po.voitureTypePO.id =:voitureTypeId ";
            vars.put("voitureTypeId", voitureTypeId);
        }

        where += " and po.domainId=" + domainId;
        // domainId is appended directly into the query rather than bound. The init listing keeps
        // only status '1' rows, so the status-"0" case of canCan below never applies in that
        // branch.
        if (init != null && "0".equals(init)) {
            where += " and po.status = '1' ";
        }

        String order = " order by  po.id desc ";
        // The page is built from the select, from, where and order fragments; page size, current
        // page and parameter map must all be set before getResultList runs the query.
        com.cytenia.component.page.Page rpPage = PageFactory.getHibernatePage(select, from, where, order);
        rpPage.setPageSize(recordCount);
        rpPage.setCurrentPage(startPage);
        rpPage.setVarMap(vars);
        rpList = rpPage.getResultList();
        JacksonUtil ju = new JacksonUtil();
        if (init != null && "0".equals(init)) {
            List list = new ArrayList();
            if (rpList != null && rpList.size() != 0) {
                for (int i = 0; i < rpList.size(); i++) {
                    Object[] obj = (Object[]) rpList.get(i);
                    // record is indexed up to 287, so getVoitureInfo must return at least 288
                    // entries.
                    String[] record = vbd.getVoitureInfo(obj[0].toString(), searchStartDate);
                    // fei layout: 0 id, 1 name, 2 flag over entries 0 to 95, 3 to 26 one flag per
                    // block of six, 27 flag over entries 240 to 287, 28 availability, 29 status.
                    // Each flag is "yes" when any entry in its range is not "false".
                    Object[] fei = new Object[30];
                    fei[0] = obj[0];
                    fei[1] = obj[1];
                    boolean tf = false;
                    for (int j = 0; j < 96; j++) {
                        if (!record[j].equals("false")) {
                            tf = true;
                            break;
                        }
                    }
                    fei[29] = obj[6];
                    boolean tf1 = false;
                    for (int j = 240; j < 288; j++) {
                        if (!record[j].equals("false")) {
                            tf1 = true;
                            break;
                        }
                    }
                    if (tf) {
                        fei[2] = "yes";
                    }
                    else {
                        fei[2] = "no";
                    }
                    if (tf1) {
                        fei[27] = "yes";
                    }
                    else {
                        fei[27] = "no";
                    }

                    // Each k from 0 to 23 covers six entries starting at 96 + 6k; for k = 2 that
                    // is 108 to 113, and fei[5] becomes "yes" if any of them is not "false",
                    // otherwise "no". The inner check keeps an earlier "yes" from being
                    // overwritten by a later "false".
                    for (int k = 0; k < 24; k++) {
                        for (int j = 0; j < 6; j++) {
                            if (record[96 + k * 6 + j].equals("false")) {
                                if (!"yes".equals(fei[k + 3])) {
                                    fei[k + 3] = "no";
                                }
                            }
                            else {
                                fei[k + 3] = "yes";
                            }
                        }
                    }
                    // canCan holds when the status is "0" and delDate is still in the future.
                    boolean canCan = false;
                    if ("0".equals(obj[6].toString())) {
                        if ((Date) obj[7] != null && ((Date) obj[7]).after(now)) {
                            canCan = true;
                        }
                    }
                    boolean mbCan = false;
                    // Concatenation turns a null range into the string "null", hence that check; a
                    // null, empty or "null" range places no restriction. Otherwise the user
                    // matches if the range contains $userId$, or *org* for any org taken from
                    // orgIdString.
                    String range = obj[8] + "";
                    if (range == null || "".equals(range) || "null".equals(range)) {
                        mbCan = true;
                    }
                    else {
                        if (range.indexOf("$" + userId + "$") > -1) {
                            mbCan = true;
                        }
                        String[] orgNames = (StringSplit.splitOrgIdString(orgIdString, "$", "_") + "$").substring(1).split("\\$\\$");
                        for (int k = 0; k < orgNames.length; k++) {
                            if (range.indexOf("*" + orgNames[k] + "*") > -1) {
                                mbCan = true;
                                break;
                            }
                        }
                    }
                    // A row is available only when its status is "1" or canCan holds, and its
                    // range admits the user; the result is stored as the string "true" or "false".
                    if (("1".equals(obj[6].toString()) || canCan) && mbCan) {
                        fei[28] = "true";
                    }
                    else {
                        //权限问题
                        fei[28] = "false";
                    }
                    list.add(fei);
                }
            }

            request.setAttribute("list1", list);
            request.setAttribute("listSize", list.size());
            request.setAttribute("recordCount", rpPage.getRecordCount());
            request.setAttribute("pageCount", rpPage.getPageCount());
            return "voitureInit_ajax";
        }
        else {
            if (rpList != null && rpList.size() != 0) {
                for (int i = 0; i < rpList.size(); i++) {
                    String useYes = null;
                    Object[] obj = (Object[]) rpList.get(i);
                    // In this branch init is never "0", so the test reduces to voitureMtRight;
                    // without that right, obj[9] keeps its useRangeId value.
                    if (voitureMtRight && !"0".equals(init)) {

                        // The surrounding commas make this an exact id match: ",5," is not found
                        // in ",15,".
                        if (canModify.indexOf("," + obj[0].toString() + ",") > -1) {
                            useYes = "true";
                        }
                        else {
                            useYes = "false";
                        }
                        obj[9] = useYes;
                    }
                    boolean canCan = false;
                    if ("0".equals(obj[6].toString())) {
                        if ((Date) obj[7] != null && ((Date) obj[7]).after(now)) {
                            canCan = true;
                        }
                    }
                    boolean mbCan = false;
                    String range = obj[8] + "";
                    if (range == null || "".equals(range) || "null".equals(range)) {
                        mbCan = true;
                    }
                    else {
                        if (range.indexOf("$" + userId + "$") > -1) {
                            mbCan = true;
                        }
                        String[] orgNames = (StringSplit.splitOrgIdString(orgIdString, "$", "_") + "$").substring(1).split("\\$\\$");
                        for (int k = 0; k < orgNames.length; k++) {
                            if (range.indexOf("*" + orgNames[k] + "*") > -1) {
                                mbCan = true;
                                break;
                            }
                        }
                    }
                    if (("1".equals(obj[6].toString()) || canCan) && mbCan) {
                        obj[11] = "true";
                    }
                    else {
                        //权限问题
                        obj[11] = "false";
                    }
                    // obj[10] repeats the obj[9] test but falls back to "false" when the user
                    // lacks maintenance rights.
                    if (voitureMtRight && !"0".equals(init)) {

                        if (canModify.indexOf("," + obj[0].toString() + ",") > -1) {
                            useYes = "true";
                        }
                        else {
                            useYes = "false";
                        }
                        obj[10] = useYes;
                    }
                    else {
                        obj[10] = "false";
                    }
                    // Puts the mutated array back at the same index, so the row order is
                    // unchanged.
                    rpList.remove(i);
                    rpList.add(i, obj);
                }
            }
            // Field names map to row positions 0 to 11 in order, so the placeholder slots are
            // serialized under the flag names.
            String celStr = ju.writeArrayJSON(new String[] {
                "id",
                "name",
                "model",
                "num",
                "motorMan",
                "voitureTypeName",
                "status",
                "delDate",
                "useRangeId",
                "isDisabled",
                "voitureMtRight",
                "voitureSqRight"
            }, rpList, "id", MODULE_CODE);
            int pageCount = rpPage.getPageCount();
            int count = rpPage.getRecordCount();
            // The response body holds a pager with the page and record counts, plus the row data.
            super.printResult("success", "{" + "pager:{pageCount:" + pageCount + "," + "recordCount:" + count + "},data:" + celStr + "}");
            logger.debug("车辆管理查询列表结束");
            return null;
        }
    }

    /**
     * 当前用户有维护权限的车辆id，以逗号分隔并以逗号开头和结尾
     *
     * @param request
     * @return
     */
    private String getCanModify(HttpServletRequest request) {
        VoitureManagerBD xmbd = new VoitureManagerBD();
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        // Ids are limited by the maintenance permission clause from scopeWhere and by the user's
        // domain.
        List list = xmbd.exportUseList(" po.id ", " com.cytenia.ezoffice.voiture.po.VoiturePO po ", " where " + this.scopeWhere(request, "车辆管理", "维护") + " and po.domainId=" + domainId);
        // The result starts and ends with a comma: ids 5 and 9 give ",5,9,", and no rows (or a
        // null list) give ",".
        String ids = ",";
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ids += list.get(i) + ",";
            }
        }
        return ids;
    }

    /**
     * 权限
     *
     * @param request
     * @param typeName
     * @param rightName
     * @return
     */
    private String scopeWhere(HttpServletRequest request, String typeName, String rightName) {
        HttpSession session = request.getSession(true);
        ManagerBD mbd = new ManagerBD();
        // The permission clause is built against po.createdOrg and po.createdEmp, the columns that
        // save fills from the session; userId, orgId and orgIdString must all be present in the
        // session.
        return mbd.getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), session.getAttribute("orgIdString").toString(), typeName, rightName, "po.createdOrg", "po.createdEmp");
    }

    public VoiturePO getVoiturePO() {
        return voiturePO;
    }

    public void setVoiturePO(VoiturePO voiturePO) {
        this.voiturePO = voiturePO;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getVoitureTypeId() {
        return voitureTypeId;
    }

    public void setVoitureTypeId(String voitureTypeId) {
        this.voitureTypeId = voitureTypeId;
    }
}
