/*
 * Serves the stock-out and return-stock slip pages for one warehouse: the landing page, a paged
 * JSON list, creating, editing, deleting, issuing, viewing details and printing. The "mode"
 * request parameter picks the slip kind, "outStock" or "returnStock", and is stored as ssMode "2"
 * or "3" when saving and used to filter queries. Return slips are saved with negated amounts and
 * money, and the detail and print views show absolute values. A slip is either saved directly or
 * run through a workflow: list() tells the page whether a process is bound, while add() and
 * modifyFlow() pick the flow or plain view. Persistence goes through IntoOutStockBD, and the
 * shared ssMasterPO field carries the slip between request binding, loading and rendering.
 */
package com.cytenia.ezoffice.resource.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.resource.bd.DrawDeptBD;
import com.cytenia.ezoffice.resource.bd.IntoOutStockBD;
import com.cytenia.ezoffice.resource.bd.StockBD;
import com.cytenia.ezoffice.resource.bd.TypeDefineBD;
import com.cytenia.ezoffice.resource.po.SsMasterPO;
import com.cytenia.ezoffice.workflow.actionsupport.WFOpenFlowBaseAction;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/*
 *  <p>Title:OutStockAction </p>
 *	<p>Description: 物品出库</p>
 */
public class OutStockAction extends WFOpenFlowBaseAction {

    /**
     * Shared by all requests; used for debug output of saved record ids and goods-name lists.
     */
    private static Logger logger = Logger.getLogger(OutStockAction.class.getName());

    /**
     * Passed to judgeCallRight in modifyFlow and to writeArrayJSON in getList, so both use the
     * same module key.
     */
    public static final String MODULE_CODE = "OutStockAction";

    /**
     * Slip header filled through its setter before saveOutStock and modifyOutStock, which read it
     * without a null check; modifyFlow, myPrint, print and getSsDetail overwrite it with the
     * loaded record so the views can read it.
     */
    private SsMasterPO ssMasterPO;

    public SsMasterPO getSsMasterPO() {
        return ssMasterPO;
    }

    public void setSsMasterPO(SsMasterPO ssMasterPO) {
        this.ssMasterPO = ssMasterPO;
    }

    /**
     * Search criteria read only by getList; each non-empty one adds a condition and a bound
     * parameter to the query.
     */
    private String searchId;
    private String searchSsMan;
    private String searchCheckFlag;
    private String searchSsOrgName;
    private String goodsName;
    private String searchStartDate;
    private String searchEndDate;
    private String chickdate;
    private String searchStartDate2;
    private String searchEndDate2;
    private String chickdate2;

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getSearchSsMan() {
        return searchSsMan;
    }

    public void setSearchSsMan(String searchSsMan) {
        this.searchSsMan = searchSsMan;
    }

    public String getSearchCheckFlag() {
        return searchCheckFlag;
    }

    public void setSearchCheckFlag(String searchCheckFlag) {
        this.searchCheckFlag = searchCheckFlag;
    }

    public String getSearchSsOrgName() {
        return searchSsOrgName;
    }

    public void setSearchSsOrgName(String searchSsOrgName) {
        this.searchSsOrgName = searchSsOrgName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSearchStartDate() {
        return searchStartDate;
    }

    public void setSearchStartDate(String searchStartDate) {
        this.searchStartDate = searchStartDate;
    }

    public String getSearchEndDate() {
        return searchEndDate;
    }

    public void setSearchEndDate(String searchEndDate) {
        this.searchEndDate = searchEndDate;
    }

    public String getChickdate() {
        return chickdate;
    }

    public void setChickdate(String chickdate) {
        this.chickdate = chickdate;
    }


    public String getSearchStartDate2() {
        return searchStartDate2;
    }

    public void setSearchStartDate2(String searchStartDate2) {
        this.searchStartDate2 = searchStartDate2;
    }

    public String getSearchEndDate2() {
        return searchEndDate2;
    }

    public void setSearchEndDate2(String searchEndDate2) {
        this.searchEndDate2 = searchEndDate2;
    }

    public String getChickdate2() {
        return chickdate2;
    }

    public void setChickdate2(String chickdate2) {
        this.chickdate2 = chickdate2;
    }

    /**
     * 显示首页面
     *
     * @return
     */
    public String list() {
        // Values missing from the session fall back to an empty user id, so the "$$" lookup below
        // simply finds no match.
        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId") == null ? "" : session.getAttribute("userId").toString();
        String stockId = request.getParameter("stockId");
        String mode = request.getParameter("mode");
        request.setAttribute("stockId", stockId);
        request.setAttribute("mode", mode);
        // 验证该表单是否与某关联或公有流程相绑定（id.operateType)
        IntoOutStockBD bd = new IntoOutStockBD();
        // The workflow binding is keyed by "1" for stock-out and "2" for anything else, unlike the
        // ssMode codes "2" and "3" used for the slips themselves.
        String stockType = "";
        if ("outStock".equals(mode))
            stockType = "1";
        else
            stockType = "2";
        // A non-empty result is read by position: index 0 is the form table id, 1 the process id
        // and 2 the process name, and the page later passes these back to add() and delete().
        List list = bd.getWFProcessInfoByStockId(stockId, stockType);
        if (list != null && !list.isEmpty()) {
            request.setAttribute("tableId", list.get(0)); // 流程所属表单Id
            request.setAttribute("processId", list.get(1)); // 流程Id
            request.setAttribute("processName", list.get(2)); // 流程名称
            request.setAttribute("hasProcess", "yes");
        } else {
            request.setAttribute("hasProcess", "no");
        }

        /** ******* 取此仓库的信息 *************************** */
        String stock[] = new StockBD().getSingleStock(stockId);


        // stock[1] holds user ids wrapped in "$" markers, so wrapping the id on both sides keeps
        // user 12 from matching inside 123; only a listed user gets isStockPut "1".
        if ((stock[1] + "").indexOf("$" + userId + "$") > -1) { //如果流程是，该用户是登记，
            request.setAttribute("isStockPut", "1");//有“入库、退库、查询”功能
        } else {
            request.setAttribute("isStockPut", "0");//只有查询功能，没有“入库、退库”功能
        }
        // Return mode renders its own view with the same request attributes; every other mode
        // falls through to the stock-out list.
        if ("returnStock".equals(mode)) {

            return "returnview";
        }

        return "list";
    }

    /**
     * 获取物品出库列表
     *
     * @return
     * @throws Exception
     */
    public String getList() throws Exception {
        // Called by the list page for JSON data; it writes the response itself and returns null so
        // no view is rendered.
        HttpSession session = request.getSession(true);
        String domainId = (session.getAttribute("domainId") == null) ? "0"
                : session.getAttribute("domainId").toString();
        String userId = session.getAttribute("userId") == null ? "" : session.getAttribute("userId").toString();
        String mode = request.getParameter("mode");
        String stockId = request.getParameter("stockId");

        // startPage defaults to 0 when absent; a non-numeric value throws NumberFormatException.
        int pageSize = CommonUtils.getUserPageSize(request);
        int currentPage = 0;
        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }

        StringBuffer viewSQL = new StringBuffer();
        StringBuffer whereSQL = new StringBuffer();
        StringBuffer fromSQL = new StringBuffer();
        StringBuffer orderSQL = new StringBuffer();

        // The join to ssDetail yields one row per detail line, so distinct keeps one row per slip;
        // the eight columns here fix the positions used below (index 1 is ssDate).
        viewSQL.append("distinct aaa.id,aaa.ssDate,aaa.ssMan,aaa.checkFlag,aaa.serial,"
                + "aaa.ssOutFlag,aaa.ssOrgName,aaa.makeDate ");
        fromSQL.append("com.cytenia.ezoffice.resource.po.SsMasterPO aaa join aaa.ssDetail b ");

        whereSQL.append("where aaa.domainid =" + domainId + " ");
        orderSQL.append(" order by aaa.id desc ");

        Map varMap = new HashMap();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Date bounds are padded to 00:00:00 and 23:59:59 so both end days are fully included; for
        // example, a start and end of the same day match any time within that day.
        if (!CommonUtils.isEmpty(this.searchStartDate)) {
            whereSQL.append("and aaa.ssDate >= :searchStartDate ");
            varMap.put("searchStartDate", sdf.parse(searchStartDate + " 00:00:00"));
        }
        if (!CommonUtils.isEmpty(this.searchEndDate)) {
            whereSQL.append("and aaa.ssDate <= :searchEndDate ");
            varMap.put("searchEndDate", sdf.parse(searchEndDate + " 23:59:59"));
        }

        if (!CommonUtils.isEmpty(this.searchStartDate2)) {
            whereSQL.append("and aaa.makeDate >= :searchStartDate2 ");
            varMap.put("searchStartDate2", sdf.parse(searchStartDate2 + " 00:00:00"));
        }
        if (!CommonUtils.isEmpty(this.searchEndDate2)) {
            whereSQL.append("and aaa.makeDate <= :searchEndDate2 ");
            varMap.put("searchEndDate2", sdf.parse(searchEndDate2 + " 23:59:59"));
        }

        // Free-text criteria are wrapped in % for a contains match and passed as named parameters
        // in varMap; searchSsMan and goodsName are trimmed first, the others are not.
        if (!CommonUtils.isEmpty(this.searchSsMan)) {
            whereSQL.append("and aaa.ssMan like :searchSsMan ");
            varMap.put("searchSsMan", "%" + searchSsMan.trim() + "%");
        }
        if (!CommonUtils.isEmpty(this.searchId)) {
            whereSQL.append("and aaa.serial like :searchId ");
            varMap.put("searchId", "%" + searchId + "%");
        }
        if (!CommonUtils.isEmpty(stockId)) {
            whereSQL.append("and aaa.ssStock =:stockId ");
            varMap.put("stockId", stockId + "");
        }

        /** 入库状态* */
        if (!CommonUtils.isEmpty(this.searchCheckFlag)) {
            // searchCheckFlag "1" means already issued and tests only ssOutFlag; any other value
            // must match checkFlag exactly and also requires ssOutFlag '0', i.e. not yet issued.
            if (!this.searchCheckFlag.equals("1")) {
                whereSQL.append("and aaa.checkFlag =:searchCheckFlag and aaa.ssOutFlag='0' ");
                varMap.put("searchCheckFlag", searchCheckFlag + "");
            } else if (this.searchCheckFlag.equals("1")) {
                whereSQL.append("and aaa.ssOutFlag ='1' ");
            }
        }
        if (!CommonUtils.isEmpty(this.searchSsOrgName)) {
            whereSQL.append("and aaa.ssOrgName like :searchSsOrgName ");
            varMap.put("searchSsOrgName", "%" + searchSsOrgName + "%");
        }
        if (!CommonUtils.isEmpty(this.goodsName)) {
            whereSQL.append("and b.goodsName like :goodsName ");
            varMap.put("goodsName", "%" + goodsName.trim() + "%");
        }
        // Mode codes match saveOutStock: '2' for stock-out, any other mode is treated as return
        // '3'.
        if ("outStock".equals(mode)) {

            whereSQL.append("and aaa.ssMode='2' ");
        } else {
            whereSQL.append("and aaa.ssMode='3' ");
        }
        if (!CommonUtils.isEmpty(stockId)) {


            // Repeats the check from list(); a user not in the stock's "$id$" list sees only the
            // slips they made themselves.
            String stock[] = new StockBD().getSingleStock(stockId);
            if ((stock[1] + "").indexOf("$" + userId + "$") > -1) {//如果流程是，该用户是登记
                request.setAttribute("isStockPut", "1");//有“入库、退库、查询”功能
            } else {
                request.setAttribute("isStockPut", "0");//只有查询功能，没有“入库、退库”功能
                whereSQL.append("and aaa.makeMan=" + userId + " ");
            }


        }

        Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        // Each row is an Object[] in the column order of viewSQL.
        @SuppressWarnings("unchecked") List<Object[]> list = page.getResultList();

        CollectionUtil collectionUtil = new CollectionUtil();
        Object[] obj;
        List newList = new ArrayList();
        int addLength = 1;

        // The deprecated Date getters return years offset from 1900 and zero-based months, hence
        // the +1900 and +1.
        int now_year = new Date().getYear() + 1900;
        int now_month = new Date().getMonth() + 1;

        for (Object[] item : list) {
            // addLength 1 adds one trailing slot; with eight selected columns it is index 8, which
            // receives isZf.
            obj = collectionUtil.getExtendArray(item, addLength);
            String isZf = "false";
            Date zkrq = (Date) obj[1];
            int zkrq_y = zkrq.getYear() + 1900;
            int zkrq_m = zkrq.getMonth() + 1;
            // isZf is "true" when ssDate falls in an earlier month than today: a date from any
            // month of last year, or from month 3 when the current month is 5, gives "true"; a
            // date in the current month gives "false". A null ssDate would throw here.
            if (zkrq_y < now_year) {
                isZf = "true";
            } else if (zkrq_y == now_year && zkrq_m < now_month) {
                isZf = "true";
            }
            // Index 8 lines up with the ninth name, "isZf", in propertys below.
            obj[8] = isZf;
            newList.add(obj);
        }
        list = newList;

        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();

        JacksonUtil util = new JacksonUtil();
        String[] propertys = {"id", "ssDate", "ssMan", "checkFlag", "serial", "ssOutFlag", "ssOrgName", "makeDate", "isZf"};
        String json = util.writeArrayJSON(propertys, list, "id", MODULE_CODE);
        // Wraps the rows with page totals in the shape the list page expects: pager with pageCount
        // and recordCount, then data.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        printResult("success", json);
        return null;
    }

    /**
     * 跳转到增加页面
     *
     * @return
     * @throws Exception
     */
    public String add() throws Exception {

        String domainId = "0";
        HttpSession session = request.getSession(true);
        domainId = session.getAttribute("domainId") == null ? "0"
                : session.getAttribute("domainId").toString();
        // These session attributes must be present; a missing one throws NullPointerException on
        // toString.
        String userName = session.getAttribute("userName").toString();
        String orgName = session.getAttribute("orgName").toString();
        String orgId = session.getAttribute("orgId").toString();
        String userId = session.getAttribute("userId").toString();


        request.setAttribute("userName", userName);
        request.setAttribute("userId", userId);
        request.setAttribute("orgName", orgName);
        request.setAttribute("orgId", orgId);

        String mode = request.getParameter("mode");
        String stockId = request.getParameter("stockId");
        String stockName = request.getParameter("stockName");

        String processId = request.getParameter("p_wf_processId");
        String hasProcess = request.getParameter("hasProcess");

        request.setAttribute("stockName", stockName);
        request.setAttribute("stockId", stockId);

        TypeDefineBD tdbd = new TypeDefineBD();
        // No mode means no type list is set; "outStock" loads types for code "2" and any other
        // mode loads code "3".
        if (CommonUtils.isEmpty(mode))
            ;
        else {
            if (mode.equals("outStock"))
                request.setAttribute("typeDefineList",
                        tdbd.list("2", new Long(domainId)));
            else
                request.setAttribute("typeDefineList",
                        tdbd.list("3", new Long(domainId)));
        }
        // Fills deptList from the stockId request parameter.
        getDeptInStock();

        // 有流程
        if (!CommonUtils.isEmpty(processId) && "yes".equals(hasProcess)) {
            // Taken only when a process id is sent and list() marked the stock with hasProcess
            // "yes"; the main link points the workflow form back at modifyFlow, which renders the
            // slip inside later flow steps.
            setStartInfo(new HashMap());
            p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath() + "/outStockAction!modifyFlow.action";
            return "addFlow";
        } else {//无流程
            return "add";
        }
    }

    /**
     * 直接保存新增的物品出库
     *
     * @return
     * @throws Exception
     */
    public String saveOutStock() throws Exception {
        HttpSession session = request.getSession(true);
        String domainId = (session.getAttribute("domainId") == null) ? "0"
                : session.getAttribute("domainId").toString();

        // A direct save needs no approval: the current user is recorded as maker and checker,
        // checkFlag is "Y", the workflow flag is 0 and ssOutFlag "0" means not yet issued. The
        // session must hold userId and userName.
        ssMasterPO.setMakeMan(new Long(session.getAttribute("userId").toString()));
        ssMasterPO.setMakeDate(new Date());
        ssMasterPO.setCheckFlag("Y");
        ssMasterPO.setCheckMan(new Long(session.getAttribute("userId").toString()));
        ssMasterPO.setCheckManName(session.getAttribute("userName").toString());
        ssMasterPO.setCheckDate(new Date());
        ssMasterPO.setSsHaveWorkFlow(new Long(0));
        ssMasterPO.setSsOutFlag("0");
        ssMasterPO.setDomainid(Integer.parseInt(domainId));


        // 设置 物品分类
        if (request.getParameter("ssTypeDefine") != null
                && !"".equals(request.getParameter("ssTypeDefine"))
                ) {
            // ssTypeDefine is applied only when non-empty, so an empty select leaves the bound
            // value.
            ssMasterPO.setSsTypeDefine(request.getParameter("ssTypeDefine"));
        }

        // lyDept
        if (!CommonUtils.isEmpty(request.getParameter("lyDept")))
            ssMasterPO.setLyDept(new Long(request.getParameter("lyDept")));

        // Defaults to stock-out; the return branch below changes it to "3".
        ssMasterPO.setSsMode("2"); // 2:出库 3：退库

        // Parallel arrays, one entry per detail row; element i of each array describes the same
        // goods line.
        String goodsId[] = request.getParameterValues("goodsId");
        String amount[] = request.getParameterValues("amount");
        String price[] = request.getParameterValues("price");
        String money[] = request.getParameterValues("money");
        String goodsName[] = request.getParameterValues("goodsName");
        String goodsUnit[] = request.getParameterValues("goodsUnit");
        String goodsSpecs[] = request.getParameterValues("goodsSpecs");
        String useMan[] = request.getParameterValues("useMan");

        // Requires the mode parameter; a missing one throws NullPointerException.
        if (request.getParameter("mode").equals("returnStock")) {
            ssMasterPO.setSsMode("3"); // 2:出库 3：退库
            // Stored money becomes the negative of its absolute value, so 40 and -40 both become
            // -40.
            ssMasterPO.setSsMoney(
                    new BigDecimal("-" + ssMasterPO.getSsMoney().abs())
            );
            // 设置为负数
            for (int i = 0; i < amount.length; i++) {
                // Prefixing "-" turns amount "5" into "-5" and money "12.50" into "-12.50"; money
                // must have at least as many entries as amount.
                amount[i] = "-" + amount[i];
                money[i] = "-" + money[i];
            }
        }


        // Order matters: the save call receives the arrays by position in this order.
        Object para[] = {goodsId,
                amount,
                price,
                money,
                goodsName,
                goodsUnit,
                goodsSpecs,
                useMan
        };
        // A null id means the save failed, and the page gets the failure text instead of
        // "success".
        Long recordId = new IntoOutStockBD().saveDirectOutStock(ssMasterPO, para);
        logger.debug("recordId----->" + recordId);
        if (recordId != null)
            printResult("success");
        else
            printResult("保存失败！");

        return null;
    }

    /**
     * 查看、销毁等状态的时候，首先判断
     */
    public String modifyFlow() throws Exception {


        // The right check runs only for an empty open type or "modifyView"; other workflow open
        // types skip it here and rely on setUpdateInfo below.
        if (CommonUtils.isEmpty(p_wf_openType) || "modifyView".equals(p_wf_openType)) {
            if (!judgeCallRight(MODULE_CODE, "")) {
                return "noright";
            }
        }
        HttpSession session = request.getSession(true);
        String domainId = (session.getAttribute("domainId") == null) ? "0"
                : session.getAttribute("domainId").toString();


        // infoId is always "0" for this page.
        String infoId = "0";
        request.setAttribute("infoId", infoId);

        Map outStockMap;

        // When opened from a workflow the p_wf_recordId parameter wins over id, since the flow
        // tracks the slip by its record id.
        String ssMasterId = request.getParameter("id");
        if (!CommonUtils.isEmpty(request.getParameter("p_wf_recordId"))) {
            ssMasterId = request.getParameter("p_wf_recordId");
        }
        // The returned map carries the slip under "ssMasterPO" plus the display names stockName,
        // makeManName and ssDeptName.
        outStockMap = new IntoOutStockBD().getOutStock(ssMasterId);

        ssMasterPO = (SsMasterPO) outStockMap.get("ssMasterPO");


        if (ssMasterPO != null) {
            // The deptList attribute is filled from the slip's own stock, because no stockId
            // parameter is sent here.
            request.setAttribute("stockId", ssMasterPO.getSsStock().toString());
            request.setAttribute("ssDept", ssMasterPO.getSsDept());
            request.setAttribute("ssDate", ssMasterPO.getSsDate());


            request.setAttribute("stockName", outStockMap.get("stockName"));
            request.setAttribute("makeManName", outStockMap.get("makeManName"));
            request.setAttribute("ssDeptName", outStockMap.get("ssDeptName"));
            // 领用部门
            request.setAttribute("lyDept", ssMasterPO.getLyDept());

            // 得到领用部门list
            this.getDeptInStockByStockId(ssMasterPO.getSsStock().toString());


            // 添加物品分类
            TypeDefineBD tdbd = new TypeDefineBD();
            // ssMode "2" or "3" doubles as the type-definition code, the same codes add() uses for
            // stock-out and return.
            request.setAttribute("typeDefineList",
                    tdbd.list(ssMasterPO.getSsMode(), new Long(domainId)));


            request.setAttribute("ssTypeDefineSelected",
                    ssMasterPO.getSsTypeDefine()
            );

            request.setAttribute("mode", ssMasterPO.getSsMode());
            request.setAttribute("makeDate", ssMasterPO.getMakeDate());
            request.setAttribute("checkFlag", ssMasterPO.getCheckFlag());
            request.setAttribute("checkDate", ssMasterPO.getCheckDate());
            request.setAttribute("ssDetail", ssMasterPO.getSsDetail());
            request.setAttribute("checkManName", ssMasterPO.getCheckManName());
            request.setAttribute("haveWorkFlow", ssMasterPO.getSsHaveWorkFlow());

            request.setAttribute("uses", ssMasterPO.getUses());

            request.setAttribute("record", ssMasterId);
        }

        setSsMasterPO(ssMasterPO);


        // ssHaveWorkFlow 1 sends the slip to the flow view; saveOutStock stores 0, so directly
        // saved slips open in the plain modify view.
        if (ssMasterPO.getSsHaveWorkFlow().toString().equals("1")) {//含有工作流
            if (!setUpdateInfo(new HashMap())) {
                return "noright";
            }
            // setUpdateInfo returning false means the user may not act in the current flow step,
            // shown as "noright".
            p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath() + "/outStockAction!modifyFlow.action";
            return "modifyFlow";
        } else {
            return "modify";
        }
    }

    /**
     * 直接修改物品出库
     *
     * @return
     * @throws Exception
     */
    public String modifyOutStock() throws Exception {
        HttpSession session = request.getSession(true);

        // 设置 物品分类
        if (request.getParameter("ssTypeDefineSelected") != null
                && !"".equals(request.getParameter("ssTypeDefineSelected"))
                ) {
            // Both type fields are checked; when both are non-empty, ssTypeDefine is applied last
            // and wins.
            ssMasterPO.setSsTypeDefine(request.getParameter("ssTypeDefineSelected"));
        }

        if (request.getParameter("ssTypeDefine") != null
                && !"".equals(request.getParameter("ssTypeDefine"))
                ) {
            ssMasterPO.setSsTypeDefine(request.getParameter("ssTypeDefine"));
        }

        //该出库单已完结
        if (request.getParameter("flag").equals("check")) {
            // flag "check" closes the slip as checked by the current user; any other value reopens
            // it as "N". The flag parameter is required, and a missing one throws
            // NullPointerException.
            ssMasterPO.setCheckFlag("Y");
            ssMasterPO.setCheckMan(new Long(session.getAttribute("userId").toString()));
            ssMasterPO.setCheckManName(session.getAttribute("userName").toString());
            ssMasterPO.setCheckDate(new Date());
        }
        else {
            ssMasterPO.setCheckFlag("N");
        }

        // lyDept
        if (!CommonUtils.isEmpty(request.getParameter("lyDept")))
            ssMasterPO.setLyDept(new Long(request.getParameter("lyDept")));

        String goodsId[] = request.getParameterValues("goodsId");
        String amount[] = request.getParameterValues("amount");
        String price[] = request.getParameterValues("price");
        String money[] = request.getParameterValues("money");
        String goodsName[] = request.getParameterValues("goodsName");
        String goodsUnit[] = request.getParameterValues("goodsUnit");
        String goodsSpecs[] = request.getParameterValues("goodsSpecs");
        String useMan[] = request.getParameterValues("useMan");


        // Same positional order as in saveOutStock; unlike saving, amounts are passed as sent with
        // no sign change for return slips.
        Object para[] = {goodsId,
                amount,
                price,
                money,
                goodsName,
                goodsUnit,
                goodsSpecs,
                useMan
        };
        // On failure nothing is printed, so the page receives an empty response rather than an
        // error message.
        boolean result = new IntoOutStockBD().updateOutStock(ssMasterPO, para);

        if (result)
            printResult("success");
        return null;
    }

    /**
     * 直接删除物品出库
     *
     * @return
     * @throws Exception
     */
    public String delete() throws Exception {
        // Starts as true, so a request without ssMasterId still reports "success" without deleting
        // anything.
        boolean result = true;
        String ssMasterId = request.getParameter("ssMasterId");
        String processId = request.getParameter("processId");
        String tableId = request.getParameter("tableId");



        if (!CommonUtils.isEmpty(ssMasterId)) {
            // tableId is passed to the delete as well as to the workflow cleanup below.
            result = new IntoOutStockBD().deleteOutStock(ssMasterId, tableId);
            // Workflow data is removed only after the slip itself was deleted, and only when both
            // processId and tableId are given; a non-numeric id throws NumberFormatException.
            if (result) {//删除工作流信息
                if (!CommonUtils.isEmpty(processId)
                        && !CommonUtils.isEmpty(tableId)) {
                    WorkVO workVO = new WorkVO();
                    workVO.setTableId(Long.valueOf(tableId));
                    workVO.setProcessId(Long.valueOf(processId));
                    workVO.setRecordId(Long.valueOf(ssMasterId));
                    WorkFlowButtonBD wfbBD = new WorkFlowButtonBD();
                    wfbBD.deleteWork(workVO);
                }
            }
        }
        if (result)
            printResult("success");
        return null;
    }


    /**
     * 直接修改物品领用
     *
     * @return
     * @throws Exception
     */
    public String outFlag() throws Exception {
        String mode = request.getParameter("mode");
        String ids = request.getParameter("id");

        // ids is passed as sent, so it may name several slips; the returned map lists slips that
        // could not be issued.
        Map result = new IntoOutStockBD().updateOutFlag(ids);
        String tip = "";

        // A null or empty map prints nothing at all; a map whose "serial" is empty means every
        // slip was issued.
        if (result != null && result.size() > 0) {

            if (result.get("serial") == null || "".equals(result.get("serial").toString())) {//领用成功
                printResult("success");
            } else {//显示领用物品库存不足的单号和物品名称

                // The goods names arrive with a trailing separator, which is cut off before
                // splitting.
                String goodsName = result.get("goodsName").toString().substring(0, result.get("goodsName").toString().length() - 1);
                logger.debug("goodsName----->" + goodsName);
                String[] str = goodsName.split(",");
                List<String> list = new ArrayList<String>();

                // Removes duplicates while keeping first-seen order, since several slips may lack
                // the same item: "A,B,A," becomes "A,B,A", then A and B, then "A,B".
                for (int i = 0; i < str.length; i++) {
                    if (!list.contains(str[i])) {
                        list.add(str[i]);
                    }
                }
                String newStr[] = list.toArray(new String[1]);
                String newGoodsName = "";

                for (String s : newStr) {
                    newGoodsName = newGoodsName + s + ",";
                }

                // Drops the trailing comma added by the loop above.
                if (!CommonUtils.isEmpty(newGoodsName)) {
                    newGoodsName = newGoodsName.substring(0, newGoodsName.length() - 1);
                }
                logger.debug("newGoodsName----->" + newGoodsName);

                // serial also ends with a separator that is cut off; stock-out failures mean too
                // little stock, return failures mean returning more than was issued.
                if ("outStock".equals(mode)) {
                    tip = "单号为" + result.get("serial").toString().substring(0, result.get("serial").toString().length() - 1) + "的出库单，因物品" + newGoodsName + "当前库存不足，不能领用出库！";
                } else {
                    tip = "单号为" + result.get("serial").toString().substring(0, result.get("serial").toString().length() - 1) + "的退库单，物品" + newGoodsName + "超出已领用出库数量，不能领用退库！";
                }
                // Sent with "success" status so the page shows the message instead of treating it
                // as an error.
                String message = "{'message':'" + tip + "'}";
                printResult("success", message);
            }
        }

        return null;
    }

    /**
     * 物品出库打印
     *
     * @return
     * @throws Exception
     */
    public String myPrint() throws Exception {

        Map outStockMap;
        String ssMasterId = request.getParameter("ssMasterId");
        // Loads the slip header only; the detail rows are fetched separately through getSsDetail.
        outStockMap = new IntoOutStockBD().getOutStock(ssMasterId);
        ssMasterPO = (SsMasterPO) outStockMap.get("ssMasterPO");


        // A missing slip leaves all header attributes unset, but record and the view are still
        // returned.
        if (ssMasterPO != null) {
            request.setAttribute("stockId", ssMasterPO.getSsStock().toString());
            request.setAttribute("ssDate", ssMasterPO.getSsDate());

            request.setAttribute("stockName", outStockMap.get("stockName"));
            request.setAttribute("ssTypeDefineSelected", ssMasterPO.getSsTypeDefine());
            request.setAttribute("checkFlag", ssMasterPO.getCheckFlag());
            request.setAttribute("checkManName", ssMasterPO.getCheckManName());

            request.setAttribute("makeManName", outStockMap.get("makeManName"));


        }

        // Set even when no slip was found, so the print page always knows the requested id.
        request.setAttribute("record", ssMasterId);
        setSsMasterPO(ssMasterPO);
        return "myPrint";
    }

    /**
     * 根据物品出库的ID查询物品出库明细
     *
     * @return
     * @throws Exception
     */

    public String getSsDetail() throws Exception {
        HttpSession session = request.getSession(true);
        String domainId = (session.getAttribute("domainId") == null) ? "0"
                : session.getAttribute("domainId").toString();
        // Returns the detail lines of one slip as JSON with a page subtotal row, plus a total row
        // when everything fits on one page.
        String ssMasterId = request.getParameter("ssMasterId");
        int pageSize = CommonUtils.getUserPageSize(request);
        String p = request.getParameter("pageNum");
        // pageNum overrides the user's page size when present.
        if (!CommonUtils.isEmpty(p)) {
            pageSize = Integer.parseInt(p);
        }
        int currentPage = 0;
        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
        StringBuffer viewSQL = new StringBuffer();
        StringBuffer whereSQL = new StringBuffer();
        StringBuffer fromSQL = new StringBuffer();
        StringBuffer orderSQL = new StringBuffer();

        Map varMap = new HashMap();

        // Nine columns fix the positions below: 1 amount, 3 goodsMoney, 4 goodsId.
        viewSQL.append("po.id,po.amount,po.price,po.goodsMoney,po.goodsId,po.goodsName,po.goodsUnit,po.goodsSpecs,po.useMan ");
        fromSQL.append("com.cytenia.ezoffice.resource.po.SsDetailPO po ");
        whereSQL.append(" where po.ssMaster.id =:ssMasterId ");
        varMap.put("ssMasterId", ssMasterId);

        orderSQL.append("");

        Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(),
                whereSQL.toString(), orderSQL.toString());
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        @SuppressWarnings("unchecked") List<Object[]> list = page.getResultList();

        CollectionUtil collectionUtil = new CollectionUtil();
        Object[] obj;
        List newList = new ArrayList();
        // Two extra slots: index 9 gets the running row number and index 10 gets chbm.
        int addLength = 2;
        int index = 0;
        BigDecimal amount = new BigDecimal(0);
        BigDecimal money = new BigDecimal(0);
        for (Object[] item : list) {
            obj = collectionUtil.getExtendArray(item, addLength);
            index = index + 1;
            obj[9] = index;
            // Drops the first domainId.length()+1 characters of goodsId; with domainId "0" a
            // six-character goodsId keeps its last four. A goodsId shorter than that throws
            // StringIndexOutOfBoundsException.
            String chbm = obj[4].toString().substring(domainId.length() + 1, obj[4].toString().length());
            obj[10] = chbm;
            // Absolute values undo the negation that return slips get when saved, so both kinds
            // show positive amounts and sums.
            obj[1] = (new BigDecimal(obj[1].toString()).abs());
            obj[3] = (new BigDecimal(obj[3].toString()).abs());
            amount = amount.add(new BigDecimal(obj[1].toString()).abs());
            money = money.add(new BigDecimal(obj[3].toString()).abs());
            newList.add(obj);
        }
        // The subtotal row has eleven slots to match the eleven property names; only amount,
        // goodsMoney and the "index" label are filled.
        Object[] obj_0 = new Object[11];
        obj_0[1] = amount;
        obj_0[3] = money;
        obj_0[9] = "本页小计";
        newList.add(obj_0);

        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        // The total row is added only when the page holds every record; it uses the slip's stored
        // money, as an absolute value, instead of summing the rows.
        if (pageSize >= recordCount) {
            Object[] obj_1 = new Object[11];
            obj_1[2] = "总计：";
            // Reloads the slip and overwrites the ssMasterPO field; a missing slip throws
            // NullPointerException here.
            ssMasterPO = (SsMasterPO) new IntoOutStockBD().getOutStock(ssMasterId).get("ssMasterPO");
            obj_1[3] = ssMasterPO.getSsMoney().abs();
            newList.add(obj_1);
        }
        list = newList;
        JacksonUtil util = new JacksonUtil();
        String[] propertys = {"id",
                "amount",
                "price",
                "goodsMoney",
                "goodsId",
                "goodsName",
                "goodsUnit",
                "goodsSpecs",
                "useMan",
                "index",
                "chbm"
        };
        // Rows and the extra summary rows are mapped to the names in propertys by position.
        String json = util.writeArrayJSON(propertys, list);
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

        printResult("success", json);
        return null;
    }

    /**
     * 物品出库打印
     *
     * @return
     * @throws Exception
     */
    public String print() throws Exception {

        Map outStockMap;
        String ssMasterId = request.getParameter("ssMasterId");
        outStockMap = new IntoOutStockBD().getOutStock(ssMasterId);
        ssMasterPO = (SsMasterPO) outStockMap.get("ssMasterPO");


        if (ssMasterPO != null) {
            request.setAttribute("stockId", ssMasterPO.getSsStock().toString());
            request.setAttribute("ssDate", ssMasterPO.getSsDate());

            request.setAttribute("stockName", outStockMap.get("stockName"));
            request.setAttribute("ssTypeDefineSelected", ssMasterPO.getSsTypeDefine());
            request.setAttribute("checkFlag", ssMasterPO.getCheckFlag());
            request.setAttribute("checkManName", ssMasterPO.getCheckManName());

            request.setAttribute("makeManName", outStockMap.get("makeManName"));

            // qian is the absolute slip money, so return slips print as positive sums.
            request.setAttribute("qian", ssMasterPO.getSsMoney().abs());


        }

        request.setAttribute("record", ssMasterId);
        setSsMasterPO(ssMasterPO);

        // Page size 9999 on page 1 aims to fetch all detail lines in one page.
        int pageSize = 9999;
        int currentPage = 1;
        StringBuffer viewSQL = new StringBuffer();
        StringBuffer whereSQL = new StringBuffer();
        StringBuffer fromSQL = new StringBuffer();
        StringBuffer orderSQL = new StringBuffer();

        Map varMap = new HashMap();

        // Selecting the alias "po" returns whole SsDetailPO entities, which the print view reads
        // as outStockList.
        viewSQL.append("po ");
        fromSQL.append("com.cytenia.ezoffice.resource.po.SsDetailPO po ");
        whereSQL.append("where po.ssMaster.id=:ssMasterId ");
        varMap.put("ssMasterId", ssMasterId);
        orderSQL.append("");

        Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        @SuppressWarnings("unchecked") List<Object[]> list = page.getResultList();
        String recordCount = String.valueOf(page.getRecordCount());
        String pageCount = String.valueOf(page.getPageCount());
        request.setAttribute("pageCount", pageCount);
        request.setAttribute("recordCount", recordCount);
        request.setAttribute("outStockList", list);

        return "print";
    }

    /**
     * 获取仓库部分
     */
    private void getDeptInStock() {
        // Reads the stock from the stockId request parameter, so it fits add(), where that
        // parameter is present.
        request.setAttribute("deptList", new DrawDeptBD().getDeptInStock(request.getParameter("stockId")));
    }

    /**
     * Same lookup for callers whose stock id comes from a loaded record rather than the request.
     */
    private void getDeptInStockByStockId(String stockId) {
        request.setAttribute("deptList", new DrawDeptBD().getDeptInStock(stockId));
    }

    /**
     * 判断登记是否为该仓库的登记
     */

    private boolean isStockCharger(String stockId, String userId) {
        // A null stockId returns false without a lookup.
        if (stockId != null) {
            String chargers = new IntoOutStockBD().getStockCharger(stockId);
            if (chargers.indexOf(userId) > 0)
                return true;
        }
        return false;
    }

    /**
     * 得到登录用户管理的仓库
     */
    private void getUserManaStock() {
        // Builds stockList from the stocks the user's scope allows, plus any whose stockPut names
        // the user.
        String domainId = "0";
        HttpSession session = request.getSession(true);
        domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
        // All four session attributes must be present; a missing one throws NullPointerException.
        String orgIdString = session.getAttribute("orgIdString").toString();
        ManagerBD bd = new ManagerBD();
        // The same column is passed for all three scope arguments, so the scope filter applies
        // only to aaa.stockApplyExtensionId.
        String stockWhere = bd.getScopeFinalWhere(userId, orgId, orgIdString, "aaa.stockApplyExtensionId", "aaa.stockApplyExtensionId", "aaa.stockApplyExtensionId");
        // ORs in stocks where the user appears in stockPut, using the same "$id$" markers as the
        // checks in list() and getList().
        stockWhere = stockWhere + " or aaa.stockPut like '%$" + userId + "$%'";
        request.setAttribute("stockList", new StockBD().getStockIDName(domainId, stockWhere));
    }

    /**
     * Sets deptList to the departments tied to the current user, read from the session userId.
     */
    private void getUserManaDept() {
        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId").toString();
        request.setAttribute("deptList", new DrawDeptBD().getUserManaDept(userId));
    }

}
