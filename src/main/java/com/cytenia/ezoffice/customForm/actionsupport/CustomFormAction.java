/*
 * Handles administration of custom forms: paging and listing them, returning dropdown and field
 * data as JSON or JSONP, and creating, updating, copying and deleting a form together with its
 * areas and field elements. Each public action except getFormListByName first passes
 * checkOperateRights, which reads the session's sysManager value, and then reads the user, org and
 * domain from the session. Saving writes an edit form, one main-table area holding the fields
 * listed in fieldelt, and one area per child table named in forTable (through saveForeignTable).
 * It then repeats all of that as a print copy and links the two through print_page_id. Updating
 * rewrites the form and its areas in place and, when syncPrintForm is "1", copies the same content
 * onto the linked print copy. The instance fields carry the form being edited between these steps,
 * so the helpers rely on them holding the current request's values.
 */
package com.cytenia.ezoffice.customForm.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customForm.bd.AreaBD;
import com.cytenia.ezoffice.customForm.bd.CustFormWebSync;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customForm.bd.DataBaseInfoBD;
import com.cytenia.ezoffice.customForm.bd.EltBD;
import com.cytenia.ezoffice.customForm.bd.FormBD;
import com.cytenia.ezoffice.customForm.po.TAreaPO;
import com.cytenia.ezoffice.customForm.po.TEltPO;
import com.cytenia.ezoffice.customForm.po.TPagePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 表单Action类
 * 用于处理前台发过来的表单信息项管理、添加、删除、修改、查询等请求
 */
public class CustomFormAction extends BaseActionSupport {

    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(CustomFormAction.class
            .getName());

    /**
     * Module code passed to judgeCallRight by deleteForm, and by loadForm unless it is printing.
     */
    public static final String MODULE_CODE = "CustomFormAction";
    // 表单信息
    private String pageId;
    /**
     * Form name: formList matches it with LIKE, save and update check it for duplicates, and the
     * print copy stores it with the 打印表单 suffix.
     */
    private String pageName;
    private String printId;
    /**
     * Display names of the usage scope, stored as given; loadForm fills it from column 8 of the
     * stored form row.
     */
    private String scopeNames;
    /**
     * Combined scope id string; ConversionString splits it into user, org and group id strings on
     * save, and loadForm rebuilds it by joining columns 9 to 11 with no separator added between
     * them.
     */
    private String scopeIds;
    /**
     * Id of the data table behind the form; row 0 of getSingleTable supplies the page file name
     * (column 2) and the main table name (column 3). The value "1", like an empty value, skips the
     * main area.
     */
    private String tableId;
    /**
     * Semicolon-separated main-table field entries. Entries shorter than 5 characters after
     * trimming are ignored. Each kept entry needs a '-', and the part after the first '-' becomes
     * the element table.
     */
    private String fieldelt;
    private String pageContent;
    /**
     * Semicolon-separated child table names. Each name is also read as a request parameter whose
     * value lists that table's fields in the same format as fieldelt.
     */
    private String forTable;
    private String selectedSubField;
    /**
     * Optional model filter for getTableList, used only when it is all digits; loadForm sets it
     * from column 4 of the table row.
     */
    private String modelId;
    /**
     * addForm sets it to "0", the type saveForm stores for edit forms; loadForm copies it from the
     * stored row.
     */
    private String pageType;
    /**
     * When "1", updateForm also rewrites the print copy linked through print_page_id.
     */
    private String syncPrintForm;

    /**
     * 初始化表单列表页，不查询数据
     */
    public String initFormList() throws Exception {
        // Returns the noright result unless the session's sysManager contains a 1 or a 3.
        if (!checkOperateRights()) {
            return "noright";
        }
        // Only selects the view; no form data is loaded here.
        return "initFormList";
    }

    /**
     * 通过表单名称构建表单列表
     */
    public String getFormListByName() throws Exception {
        // format "jsonp" wraps the array in the callback, and header "1" puts a blank --请选择--
        // entry first.
        String format = request.getParameter("format");
        // The callback is HTML-encoded before the pattern check below, so only values shaped like
        // Ext.data.JsonP followed by dotted identifiers pass.
        String callback = EncryptUtil.htmlcode(request.getParameter("callback"));
        String blank = request.getParameter("header");
        logger.debug("format:" + format);
        logger.debug("callback:" + callback);

        HttpSession session = request.getSession(true);
        Long domainId = CommonUtils.getSessionDomainId(request);

        // The session must hold userId and orgId; calling toString on a missing attribute throws
        // NullPointerException.
        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();

        // 查询完整权限条件
        ManagerBD managerBD = new ManagerBD();
        boolean hasAllRight = false;
        // Holders of right 00*01*01 see every form; everyone else gets the clause that
        // getRightFinalWhere builds for 00*01*03 over the createdOrg and createdEmp columns.
        if (managerBD.hasRight(userId, "00*01*01")) {
            hasAllRight = true;
        }
        String right = hasAllRight ? "1=1" : managerBD.getRightFinalWhere(userId, orgId, "00*01*03", "createdOrg", "createdEmp");

        FormBD bd = new FormBD();
        // A null name filter means the search covers the whole domain under the right clause; each
        // row is a map keyed by column name.
        List forms = bd.search(null, domainId + "", right);
        StringBuffer sb = new StringBuffer("");
        if ("jsonp".equals(format)) {
            // 验证callback参数
            if (callback == null || !Pattern.matches("Ext\\.data\\.JsonP(\\.[A-Za-z_$][\\w$]*)*", callback)) {
                // Thrown before anything is written, so the request fails instead of returning a
                // partial body.
                throw new IllegalArgumentException("非法参数callback:" + callback);
            }
            sb.append(callback).append("(");
        }
        sb.append("[");

        // With the header present, every form entry takes a leading comma because slot 0 is
        // already filled. Without it, only entries after the first do. For example, header=1 with
        // two forms gives [header,{a},{b}].
        boolean hasHeader = false;
        if ("1".equals(blank)) {
            sb.append("{\"name\":\"--请选择--\", \"value\":\"\"}");
            hasHeader = true;
        }

        if (forms != null) {
            int len = forms.size();
            for (int i = 0; i < len; i++) {
                Map form = (Map) forms.get(i);
                if (hasHeader) {
                    sb.append(",");
                } else {
                    if (i > 0) {
                        sb.append(",");
                    }
                }
                sb.append("{\"name\":\"" + form.get("page_name") + "\", \"value\":\"" + form.get("page_name") + "\"}");
            }
        }
        sb.append("]");
        if ("jsonp".equals(format)) {
            sb.append(")");
        }
        // Writes the body itself and returns null instead of naming a view.
        printJsonResult(sb.toString());
        return null;
    }

    /**
     * 表单列表查询
     */
    public String formList() throws Exception {
        if (!checkOperateRights()) {
            return "noright";
        }
        logger.debug("查询列表开始");
        HttpSession session = request.getSession(true);
        Long domainId = CommonUtils.getSessionDomainId(request);

        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
        // 得到系统的分页设定
        int pageSize = CommonUtils.getUserPageSize(request);

        // startPage defaults to 0 when absent; a non-numeric value throws NumberFormatException.
        int currentPage = 0;
        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }

        String fields = "page_id,page_name,page_filename,print_page_id ";
        String table = "tpage";
        // Only type 0 rows are listed, so the type 1 print copies that saveForm creates stay out
        // of the grid.
        String where = "where domain_id=" + domainId;
        where += " and page_Type=0 ";

        ManagerBD managerBD = new ManagerBD();
        String right = "";
        boolean hasAllRight = false;
        if (managerBD.hasRight(userId, "00*01*01")) {
            hasAllRight = true;
        }
        // Same right rule as getFormListByName; the clause is wrapped in parentheses so its own
        // ORs cannot loosen the domain and type filters.
        right = hasAllRight ? "1=1" : managerBD.getRightFinalWhere(userId, orgId, "00*01*03", "createdOrg", "createdEmp");
        where += " and (" + right + ")";
        logger.debug("pageName:" + pageName);
        Map varMap = new HashMap();
        // The typed name is bound as :pageName and wrapped in % for a contains match; for example,
        // leave becomes %leave%.
        if (!CommonUtils.isEmpty(pageName)) {
            where += " and page_name like :pageName ";
            varMap.put("pageName", "%" + pageName + "%");
        }
        String sort = " order by " + "page_id" + " desc";

        // 开始执行分页查询
        Page page = PageFactory.getJdbcPage(fields, table, where, sort);
        // 设置每页显示的记录数
        page.setPageSize(pageSize);
        // 设置当前页
        page.setCurrentPage(currentPage);
        // The bound variables are set before the result list, page count and record count are read
        // below.
        page.setVarMap(varMap);
        // 得到的所有列表的显示记录结果集
        List list = page.getResultList();
        // 得到查询返回的所有页
        int pageCount = page.getPageCount();
        // 得到查询所有的纪录个数
        int recordCount = page.getRecordCount();

        StringBuffer out1 = new StringBuffer();
        // Maps the four selected columns, in order, to the JSON keys used in each row.
        String[] columnName = {"pageId", "pageName", "pageFilename", "printId"};
        String temp = new JacksonUtil().writeArrayJSON(columnName, list, "pageId", "CustomFormAction");
        // Response shape is {pager:{pageCount:n,recordCount:m},data:[...]} with unquoted pager
        // keys.
        out1.append("{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:");
        out1.append(temp + "}");

        printResult("success", out1.toString());
        logger.debug("查询列表结束");
        return null;
    }

    /**
     * 转向新增表单页面
     */
    public String addForm() throws Exception {
        if (!checkOperateRights()) {
            return "noright";
        }
        HttpSession session = request.getSession(true);
        Long domainId = CommonUtils.getSessionDomainId(request);
        String userId = session.getAttribute("userId").toString();
        String userOrgId = session.getAttribute("orgId").toString();
        String userOrgIdString = session.getAttribute("orgIdString").toString();

        ManagerBD managerBD = new ManagerBD();

        CustomDatabaseBD customdbBD = new CustomDatabaseBD();
        // Restricts models to wf_module_id 1, the same module filter that getTableList applies to
        // tables.
        String where = "1=1 and wf_module_id=1";
        // 取得模型信息
        String[][] modelList = customdbBD.getModelInfo(domainId + "", where);
        // A null result becomes an empty array, so the request attribute is never null.
        if (modelList == null) {
            modelList = new String[0][15];
        }
        request.setAttribute("modelList", modelList);
        pageType = "0";
        return "addForm";
    }

    /**
     * 取得关联的表列表信息
     */
    public String getTableList() throws Exception {
        if (!checkOperateRights()) {
            return "noright";
        }
        HttpSession session = request.getSession(true);
        Long domainId = CommonUtils.getSessionDomainId(request);
        String userId = session.getAttribute("userId").toString();
        String userOrgId = session.getAttribute("orgId").toString();
        String userOrgIdString = session.getAttribute("orgIdString").toString();

        ManagerBD managerBD = new ManagerBD();
        String right = "";
        boolean hasAllRight = false;
        if (managerBD.hasRight(userId, "00*01*01")) {
            hasAllRight = true;
        }
        // Without the all-forms right, the org and employee clause is narrowed further by
        // getScopeWhere using the user's org path string; the columns carry the a. alias.
        right = hasAllRight ? "1=1" : getScopeWhere(userId, userOrgIdString, managerBD.getRightFinalWhere(userId, userOrgId, "00*01*03", "a.createdOrg", "a.createdEmp"));
        // modelId is added to the clause only when it is all digits. For example, 12 adds
        // a.table_model = 12, while 12a adds nothing. Empty values never reach the matcher.
        Pattern p = Pattern.compile("[0-9]*");
        if (!CommonUtils.isEmpty(modelId)) {
            if (p.matcher(modelId).matches()) {
                right += " and a.table_model = " + modelId;
            }

        }

        // The module filter is appended last, so it applies whichever right branch was taken.
        String where = right + " and a.wf_module_id=1 ";

        String[][] list = new DataBaseInfoBD().getTableInfo(domainId + "", where);

        String format = request.getParameter("format");
        String callback = EncryptUtil.htmlcode(request.getParameter("callback"));
        String blank = request.getParameter("header");
        logger.debug("format:" + format);
        logger.debug("callback:" + callback);
        StringBuffer sb = new StringBuffer("");
        if ("jsonp".equals(format)) {
            // 验证callback参数
            if (callback == null || !Pattern.matches("Ext\\.data\\.JsonP(\\.[A-Za-z_$][\\w$]*)*", callback)) {
                throw new IllegalArgumentException("非法参数callback:" + callback);
            }
            sb.append(callback).append("(");
        }
        sb.append("[");
        // Unlike getFormListByName, the blank entry is added only when at least one table exists,
        // so an empty result is always [].
        if (list != null && list.length > 0) {
            boolean hasBlank = false;
            if ("1".equals(blank)) {
                sb.append("{");
                sb.append("\"id\":\"\"");
                sb.append(",\"text\":\"--请选择--\"");
                sb.append(",\"selected\":true");
                sb.append("}");
                hasBlank = true;
            }
            for (int i = 0; i < list.length; i++) {
                if (hasBlank) {
                    sb.append(",");
                } else if (i > 0) {
                    sb.append(",");
                }
                sb.append("{");
                // Column 0 of each row becomes the option id and column 1 its text.
                sb.append("\"id\":\"" + list[i][0] + "\"");
                sb.append(",\"text\":\"" + list[i][1] + "\"");
                sb.append("}");
            }
        }
        sb.append("]");
        if ("jsonp".equals(format)) {
            sb.append(")");
        }

        printJsonResult(sb.toString());
        return null;
    }

    /**
     * 查看表单信息
     */
    public String loadForm() throws Exception {
        // When CommonUtils.isEmpty(pageId, true) holds, the action returns noright before any
        // rights check.
        if (CommonUtils.isEmpty(pageId, true)) {
            return "noright";
        }
        if (!checkOperateRights()) {
            return "noright";
        }
        // Requests with print=1 skip the judgeCallRight check but still need the sysManager check
        // above.
        if (!"1".equals(request.getParameter("print"))) {
            if (!judgeCallRight(MODULE_CODE, "")) {
                return "noright";
            }
        }
        HttpSession session = request.getSession(true);
        Long domainId = CommonUtils.getSessionDomainId(request);
        String userId = session.getAttribute("userId").toString();
        String userOrgId = session.getAttribute("orgId").toString();
        String userOrgIdString = session.getAttribute("orgIdString").toString();

        CustomDatabaseBD customdbBD = new CustomDatabaseBD();
        String where = "1=1 and wf_module_id=1";
        // 取得模型信息
        String[][] modelList = customdbBD.getModelInfo(domainId + "", where);
        if (modelList == null) {
            modelList = new String[0][15];
        }
        request.setAttribute("modelList", modelList);
        logger.debug("pageId:" + pageId);
        FormBD bd = new FormBD();
        List rt = bd.getSingleForm(pageId);

        // The code assumes getSingleForm returns at least one row, with the form's columns in an
        // Object[]; an empty list makes get(0) throw.
        Object[] objs = (Object[]) rt.get(0);
        pageName = (String) objs[1];
        // String.valueOf accepts a non-String column value; a null column becomes the text "null".
        pageType = String.valueOf(objs[3]);
        fieldelt = (String) objs[4];
        pageContent = (String) objs[5];
        scopeNames = (String) objs[8];
        // Starts empty and appends whichever of columns 9, 10 and 11 are non-empty, in that order.
        scopeIds = "";
        if (!CommonUtils.isEmpty(objs[9])) {
            scopeIds += (String) objs[9];
        }
        if (!CommonUtils.isEmpty(objs[10])) {
            scopeIds += (String) objs[10];
        }
        if (!CommonUtils.isEmpty(objs[11])) {
            scopeIds += (String) objs[11];
        }
        CustomFormBD cbd = new CustomFormBD();
        // Takes the first linked table id. It and modelId are also put on the request for the
        // view.
        tableId = cbd.getTableIDAndName(pageId)[0][0];
        request.setAttribute("tableId", tableId);
        // Column 4 of the table row is read back as the model id.
        modelId = customdbBD.getSingleTable(tableId)[0][4];
        request.setAttribute("modelId", modelId);
        selectedSubField = bd.getSelectedSubField(pageId);
        return "loadForm";
    }

    /**
     * 保存表单
     */
    public String saveForm() throws Exception {
        if (!checkOperateRights()) {
            return "noright";
        }
        // Start time for the operation log entry written at the end.
        Date recordDate = new Date(); // 开始记录日志时间
        HttpSession session = request.getSession(true);
        Long domainId = CommonUtils.getSessionDomainId(request);
        String userId = session.getAttribute("userId").toString();
        String userOrgId = session.getAttribute("orgId").toString();

        String userName = CommonUtils.getSessionUserName(request);
        String organizationName = CommonUtils.getSessionOrgName(request);
        // userIP must be present in the session, or toString throws.
        String userIP = session.getAttribute("userIP").toString();
        FormBD fbd = new FormBD();
        // A null id checks the name across the whole domain; "1" means the name is taken, and the
        // method stops before anything is written.
        String isExist = fbd.checkPageName(null, pageName, domainId + "");
        if ("1".equals(isExist)) {
            printResult("表单名称重复，请重新输入！");
            return null;
        }
        TPagePO form = new TPagePO();
        TAreaPO panel = new TAreaPO();
        TEltPO field = new TEltPO();
        form.setDomainId(Integer.parseInt(domainId + ""));
        form.setPageName(pageName);

        CustomDatabaseBD customdbBD = new CustomDatabaseBD();
        String[][] tableInfo = customdbBD.getSingleTable(tableId);
        // getSingleTable must return a row for tableId, or indexing row 0 throws.
        String pageFileName = tableInfo[0][2];
        String mainTable = tableInfo[0][3];
        form.setPageFileName(pageFileName);
        form.setPageType(0);

        logger.debug("fieldelt:" + fieldelt);
        logger.debug("forTable:" + forTable);
        // Collapses runs of separators, then strips all spaces. For example, a;;;b becomes a;;b
        // after one pass and a;b after the second. A null fieldelt throws here.
        while (fieldelt.indexOf(";;") >= 0) {
            fieldelt = fieldelt.replaceAll(";;", ";");
        }
        fieldelt = fieldelt.replaceAll(" ", "");
        form.setPageRef(fieldelt);
        form.setPageContent(pageContent);
        form.setPageOwner(userName);
        form.setCreatedEmp(userId);
        form.setCreatedOrg(userOrgId);
        // Splits the combined scope ids into separate user, org and group id strings for the three
        // scope columns.
        ConversionString cs = new ConversionString(scopeIds);
        String scopeUserIds = cs.getUserString();
        String scopeOrgIds = cs.getOrgString();
        String scopeGroupIds = cs.getGroupString();
        form.setScopeNames(scopeNames);
        form.setScopeUserIds(scopeUserIds);
        form.setScopeOrgIds(scopeOrgIds);
        form.setScopeGroupIds(scopeGroupIds);

        FormBD bd = new FormBD();
        AreaBD area = new AreaBD();
        EltBD elt = new EltBD();
        // The edit form is saved first; its generated id is needed for the area and element rows
        // and later for print_page_id.
        Long pageId = bd.save(form);
        Long areaId = null;
        // The main-table area, named form1 and saved with the 102 argument, is created only when
        // tableId is set and not "1".
        if (!CommonUtils.isEmpty(tableId) && !"1".equals(tableId)) {
            if (pageId != null) {
                // 保存主表
                panel.setAreaTable(mainTable);
                panel.setAreaAction("#");
                panel.setAreaName("form1");
                areaId = area.save(panel, pageId.toString(), "102");
            }
            //保存主表字段
            String[] fields = null;
            if (!(CommonUtils.isEmpty(tableId) || "1".equals(tableId) || pageId == null || areaId == null)) {
                if (fieldelt != null) {
                    fields = fieldelt.split(";");
                    for (int i = 0; i < fields.length; i++) {
                        if (fields[i] != null) {
                            // Skips entries shorter than 5 characters after trimming. For a kept
                            // entry such as abc-tbl-x, split("-")[1] gives tbl as the element
                            // table. An entry with no '-' throws ArrayIndexOutOfBoundsException.
                            if (fields[i].trim().length() < 5) {
                                continue;
                            }
                            // One TEltPO is reused for every entry; only its name and table change
                            // between saves.
                            field.setEltName(fields[i]);
                            field.setEltTable(fields[i].split("-")[1]);
                            elt.save(field, pageId.toString(), areaId.toString());
                        }
                    }
                }
            }

        }
        if (pageId != null) {
            // 保存子表字段
            saveForeignTable(pageId.toString());

            // Keeps the edit form's id, because pageId is about to be reassigned to the print
            // copy's id.
            String strPrintPageId = pageId.toString();
            //复制一份表单做打印表单保存
            form.setPageName(form.getPageName() + "打印表单");
            form.setPageType(1);
            pageId = null;
            pageId = bd.save(form);
            Long printAreaId = null;
            if (!CommonUtils.isEmpty(tableId) && !"1".equals(tableId)) {
                if (pageId != null) {
                    // 保存主表
                    panel.setAreaTable(mainTable);
                    panel.setAreaAction("#");
                    panel.setAreaName("form1");
                    printAreaId = area.save(panel, pageId.toString(),
                            "102");
                }
                //保存主表字段
                String[] printFields = null;
                if (!(CommonUtils.isEmpty(tableId) || "1".equals(tableId) || pageId == null || printAreaId == null)) {
                    if (fieldelt != null) {
                        // Same field rules as the edit form's loop above, now attached to the
                        // print copy's area.
                        printFields = fieldelt.split(";");
                        for (int i = 0; i < printFields.length; i++) {
                            if (printFields[i] != null) {
                                if (printFields[i].trim().length() < 5) {
                                    continue;
                                }
                                field.setEltName(printFields[i]);
                                field.setEltTable(printFields[i].split("-")[1]);
                                elt.save(field, pageId.toString(),
                                        printAreaId.toString());
                            }
                        }
                    }
                }

            }
            // 保存子表字段
            saveForeignTable(pageId.toString());
            // Points the edit form (strPrintPageId) at its print copy (the reassigned pageId);
            // updateForm later reads this column to find the copy to sync.
            String sql = "update tpage set print_page_id=" + pageId.toString() + " where page_id=" + strPrintPageId;
            DbOpt dbase = new DbOpt();
            try {
                dbase.executeUpdate(sql);
            } catch (Exception e) {
            } finally {
                try {
                    dbase.close();
                } catch (SQLException e) {
                }
            }
            // Operation type 1 records a create, with the form name as the description.
            LogBD logBD = new LogBD();
            logBD.log(userId, userName, // 操作者姓名
                    organizationName, // 操作者所属部门的名称
                    "system_customform", // 日志设备名称
                    "", // 模块名称(如:公文管理)
                    recordDate, // 记录日志开始时间
                    new Date(), // 记录日志结束时间
                    "1", // 操作类型(1:新增 2:更改 3:删除)
                    pageName, // 操作说明(如:新增保密项("A"))
                    userIP, // 客户端IP
                    domainId + ""); // 站点编码
            // success is printed only when the first save returned an id; otherwise the method
            // returns null with no output.
            printResult("success");
        }
        return null;
    }

    /**
     * 修改表单
     */
    public String updateForm() throws Exception {
        if (!checkOperateRights()) {
            return "noright";
        }
        Date recordDate = new Date(); // 开始记录日志时间
        HttpSession session = request.getSession(true);
        Long domainId = CommonUtils.getSessionDomainId(request);
        String userId = session.getAttribute("userId").toString();
        String userOrgId = session.getAttribute("orgId").toString();

        String userName = CommonUtils.getSessionUserName(request);
        String organizationName = CommonUtils.getSessionOrgName(request);
        String userIP = session.getAttribute("userIP").toString();
        FormBD fbd = new FormBD();

        // Passing pageId excludes the form itself from the duplicate-name check, so saving under
        // an unchanged name is allowed.
        String isExist = fbd.checkPageName(pageId, pageName, domainId + "");
        if ("1".equals(isExist)) {
            printResult("表单名称重复，请重新输入！");
            return null;
        }
        TPagePO form = new TPagePO();
        TAreaPO panel = new TAreaPO();
        TEltPO field = new TEltPO();
        form = new TPagePO();
        // new Long(pageId) throws NumberFormatException on a non-numeric id.
        form.setId(new Long(pageId));
        form.setPageName(pageName);
        CustomDatabaseBD customdbBD = new CustomDatabaseBD();
        String[][] tableInfo = customdbBD.getSingleTable(tableId);
        String pageFileName = tableInfo[0][2];
        String mainTable = tableInfo[0][3];
        form.setDomainId(Integer.parseInt(domainId + ""));
        form.setPageFileName(pageFileName);
        logger.debug("fieldelt:" + fieldelt);
        logger.debug("forTable:" + forTable);
        // Same separator and space normalization as saveForm. syncPrintForm relies on it because
        // it stores fieldelt without normalizing.
        while (fieldelt.indexOf(";;") >= 0) {
            fieldelt = fieldelt.replaceAll(";;", ";");
        }
        fieldelt = fieldelt.replaceAll(" ", "");
        form.setPageRef(fieldelt);
        form.setPageContent(pageContent);
        //scopeNames
        ConversionString cs = new ConversionString(scopeIds);
        String scopeUserIds = cs.getUserString();
        String scopeOrgIds = cs.getOrgString();
        String scopeGroupIds = cs.getGroupString();
        form.setScopeNames(scopeNames);
        form.setScopeUserIds(scopeUserIds);
        form.setScopeOrgIds(scopeOrgIds);
        form.setScopeGroupIds(scopeGroupIds);

        FormBD bd = new FormBD();
        AreaBD area = new AreaBD();
        EltBD elt = new EltBD();
        // Areas and elements are rewritten only when the update returns true; otherwise the method
        // ends with no output.
        Boolean boo = bd.update(form);
        if (boo) {
            // 先删除原有该主表的数据
            elt.delete(pageId);
            area.delete(pageId);

            // 保存主表
            Long areaId = null;
            if (!CommonUtils.isEmpty(tableId) && !"1".equals(tableId)) {

                if (pageId != null) {

                    panel.setAreaTable(mainTable);
                    panel.setAreaAction("#");
                    panel.setAreaName("form1");
                    areaId = area.save(panel, pageId.toString(), "102");
                }
                //保存主表字段
                String[] fields = null;
                if (!(CommonUtils.isEmpty(tableId) || "1".equals(tableId) || pageId == null || areaId == null)) {
                    // Here fieldelt must also be longer than one character, though entries under 5
                    // characters would be skipped anyway.
                    if (fieldelt != null && fieldelt.length() > 1) {
                        fields = fieldelt.split(";");
                        for (int i = 0; i < fields.length; i++) {
                            if (fields[i] != null) {
                                if (fields[i].trim().length() < 5) {
                                    continue;
                                }
                                field.setEltName(fields[i]);
                                field.setEltTable(fields[i].split("-")[1]);
                                elt.save(field, pageId, areaId.toString());


                            }
                        }
                    }
                }
            }
            // 保存子表字段
            saveForeignTable(pageId);
            // The print copy is found through print_page_id on the edit form. If that lookup fails
            // or returns empty, the print copy is left as it was.
            if("1".equals(syncPrintForm)){
                DbOpt dbase = new DbOpt();
                String strPrintPageId=null;
                try {
                    strPrintPageId = dbase.executeQueryToStr("select print_page_id from tpage where page_id=" + pageId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        dbase.close();
                    } catch (Exception e) {
                    }
                }
                if (!CommonUtils.isEmpty(strPrintPageId)) {
                    syncPrintForm(strPrintPageId,domainId+"");
                }
            }

            // Operation type 2 records a change.
            LogBD logBD = new LogBD();
            logBD.log(userId, userName, // 操作者姓名
                    organizationName, // 操作者所属部门的名称
                    "system_customform", // 日志设备名称
                    "", // 模块名称(如:公文管理)
                    recordDate, // 记录日志开始时间
                    new Date(), // 记录日志结束时间
                    "2", // 操作类型(1:新增 2:更改 3:删除)
                    pageName, // 操作说明(如:新增保密项("A"))
                    userIP, // 客户端IP
                    domainId + ""); // 站点编码
            printResult("success");
        }
        return null;
    }

    /**
     * 删除表单
     */
    public String deleteForm() throws Exception {
        if (!checkOperateRights()) {
            return "noright";
        }
        // Unlike the other write actions, deletion also requires the judgeCallRight module check.
        if (!judgeCallRight(MODULE_CODE, "")) {
            return "noright";
        }
        logger.debug("id:" + pageId);
        if (!CommonUtils.isEmpty(pageId, true)) {
            FormBD bd = new FormBD();
            // A form reported as in use ("1") is refused before any of its rows are removed.
            String hasBeenUsed = bd.checkTableUsed(pageId);
            if ("1".equals(hasBeenUsed)) {
                printResult("该表单已被使用，不能删除。");
                return null;
            }
            Date recordDate = new Date(); // 开始记录日志时间
            HttpSession session = request.getSession(true);
            Long domainId = CommonUtils.getSessionDomainId(request);
            String userId = session.getAttribute("userId").toString();
            String userOrgId = session.getAttribute("orgId").toString();

            String userName = CommonUtils.getSessionUserName(request);
            String organizationName = CommonUtils.getSessionOrgName(request);
            String userIP = session.getAttribute("userIP").toString();
            AreaBD area = new AreaBD();
            EltBD elt = new EltBD();
            // Elements, then areas, are removed. The page name is read before bd.delete so the log
            // can still name the form.
            elt.delete(pageId);
            area.delete(pageId);
            String strPageName = new CustomFormBD().getPageName(new String[]{pageId});
            bd.delete(pageId);
            LogBD logBD = new LogBD();
            logBD.log(userId, userName, // 操作者姓名
                    organizationName, // 操作者所属部门的名称
                    "system_customform", // 日志设备名称
                    "", // 模块名称(如:公文管理)
                    recordDate, // 记录日志开始时间
                    new Date(), // 记录日志结束时间
                    "3", // 操作类型(1:新增 2:更改 3:删除)
                    strPageName, // 操作说明(如:新增保密项("A"))
                    userIP, // 客户端IP
                    domainId + ""); // 站点编码
            printResult("success");
        }
        return null;
    }

    /**
     * 批量删除表单
     */
    public String batchDeleteForm() throws Exception {
        // Here pageId is a comma-separated list, for example 3,7,9. checkTableUsed receives the
        // whole string, and each id is then deleted in turn.
        if (!checkOperateRights()) {
            return "noright";
        }
        logger.debug("pageId:" + pageId);
        if (!CommonUtils.isEmpty(pageId)) {
            FormBD bd = new FormBD();
            String hasBeenUsed = bd.checkTableUsed(pageId);
            if ("1".equals(hasBeenUsed)) {
                printResult("该表单已被使用，不能删除。");
                return null;
            }
            Date recordDate = new Date(); // 开始记录日志时间
            HttpSession session = request.getSession(true);
            Long domainId = CommonUtils.getSessionDomainId(request);
            String userId = session.getAttribute("userId").toString();
            String userOrgId = session.getAttribute("orgId").toString();

            String userName = CommonUtils.getSessionUserName(request);
            String organizationName = CommonUtils.getSessionOrgName(request);
            String userIP = session.getAttribute("userIP").toString();
            AreaBD area = new AreaBD();
            EltBD elt = new EltBD();
            String[] pageIds = pageId.split(",");
            // Names are collected before the loop deletes the rows, so the log entry lists every
            // removed form.
            String strPageName = new CustomFormBD().getPageName(pageIds);
            if (pageId != null) {
                for (int i = 0; i < pageIds.length; i++) {
                    elt.delete(pageIds[i]);
                    area.delete(pageIds[i]);
                    bd.delete(pageIds[i]);
                }
            }

            LogBD logBD = new LogBD();
            logBD.log(userId, userName, // 操作者姓名
                    organizationName, // 操作者所属部门的名称
                    "system_customform", // 日志设备名称
                    "", // 模块名称(如:公文管理)
                    recordDate, // 记录日志开始时间
                    new Date(), // 记录日志结束时间
                    "3", // 操作类型(1:新增 2:更改 3:删除)
                    strPageName, // 操作说明(如:新增保密项("A"))
                    userIP, // 客户端IP
                    domainId + ""); // 站点编码
            printResult("success");
        }
        return null;
    }

    /**
     * 复制表单
     */
    public String copyForm() throws Exception {
        if (!checkOperateRights()) {
            return "noright";
        }
        // All copying happens in pasteForm, which receives the source id plus the current domain,
        // user and org for the new form.
        if (!CommonUtils.isEmpty(pageId)) {
            HttpSession session = request.getSession(true);
            Long domainId = CommonUtils.getSessionDomainId(request);
            String userId = session.getAttribute("userId").toString();
            String userOrgId = session.getAttribute("orgId").toString();

            CustomFormBD cbd = new CustomFormBD();
            cbd.pasteForm(pageId, domainId + "", userId, userOrgId);
            printResult("success");
        }
        return null;
    }

    /**
     * 取得字段信息
     */
    public String getFieldInfo() throws Exception {

        // The first list element holds the main table's rows and each later element one child
        // table's rows. Columns 0 to 5 give id, description name, name, show flag, null flag and
        // type, and child rows add the table name and description in columns 6 and 7.
        if (!checkOperateRights()) {
            return "noright";
        }
        CustFormWebSync custFormWebSync = new CustFormWebSync();
        // Output is {maintable:[...],subtable:[[...],[...]]} with unquoted top-level keys; an
        // empty tableId or an empty field list yields {}.
        StringBuffer out = new StringBuffer("{");
        if (!CommonUtils.isEmpty(tableId)) {
            List tableFieldList = custFormWebSync.getFieldInfo(tableId);
            if (tableFieldList != null && tableFieldList.size() > 0) {
                int len = tableFieldList.size();
                String[][] temp = null;
                // 主表字段
                out.append("maintable:[");
                temp = (String[][]) tableFieldList.get(0);
                for (int i = 0; i < temp.length; i++) {
                    if (i > 0) {
                        out.append(",");
                    }
                    out.append("{");
                    out.append("\"fieldid\":\"" + temp[i][0] + "\",");
                    out.append("\"fielddesname\":\"" + temp[i][1] + "\",");
                    out.append("\"fieldname\":\"" + temp[i][2] + "\",");
                    out.append("\"fieldshow\":\"" + temp[i][3] + "\",");
                    out.append("\"fieldnull\":\"" + temp[i][4] + "\",");
                    out.append("\"fieldtype\":\"" + temp[i][5] + "\",");
                    // Main-table rows carry empty table keys so that both arrays have the same set
                    // of keys.
                    out.append("\"tablenm\":\"\",");
                    out.append("\"tabledesnm\":\"\"");
                    out.append("}");
                }
                out.append("],");
                // 子表字段
                out.append("subtable:[");
                // The child loop starts at 1, so a comma goes before every group after the first
                // one, that is, when i > 1.
                for (int i = 1; i < len; i++) {
                    if (i > 1) {
                        out.append(",");
                    }
                    out.append("[");
                    temp = (String[][]) tableFieldList.get(i);
                    for (int j = 0; j < temp.length; j++) {
                        if (j > 0) {
                            out.append(",");
                        }
                        out.append("{");
                        out.append("\"fieldid\":\"" + temp[j][0] + "\",");
                        out.append("\"fielddesname\":\"" + temp[j][1] + "\",");
                        out.append("\"fieldname\":\"" + temp[j][2] + "\",");
                        out.append("\"fieldshow\":\"" + temp[j][3] + "\",");
                        out.append("\"fieldnull\":\"" + temp[j][4] + "\",");
                        out.append("\"fieldtype\":\"" + temp[j][5] + "\",");
                        out.append("\"tablenm\":\"" + temp[j][6] + "\",");
                        out.append("\"tabledesnm\":\"" + temp[j][7] + "\"");
                        out.append("}");
                    }
                    out.append("]");
                }
                out.append("]");
            }
        }
        out.append("}");
        printJsonResult(out.toString());
        return null;
    }


    /**
     * Delegates to CustomDatabaseBD; getTableList uses it to add scope conditions to the right
     * clause.
     */
    public String getScopeWhere(String userId, String userOrgIdString, String rightWhere) {
        CustomDatabaseBD bd = new CustomDatabaseBD();
        return bd.getScopeWhere(userId, userOrgIdString, rightWhere);
    }

    /**
     * 子表信息保存
     */
    private void saveForeignTable(String formId) {
        // Reads forTable from the instance and each child table's fields from the request
        // parameter named after that table, so it depends on the current request as well as
        // formId. For example, forTable t1;t2 with t1=f-t1-x saves area t1 with that field, and
        // skips t2 when its parameter is absent or empty.
        AreaBD area = new AreaBD();
        EltBD elt = new EltBD();

        // One area object and one element object are reused for every child table and field.
        TAreaPO panel = new TAreaPO();
        TEltPO field = new TEltPO();
        if (!CommonUtils.isEmpty(forTable)) {
            String[] tables = forTable.split(";");
            for (int i = 0; i < tables.length; i++) {
                String t = tables[i];
                if (t != null) {
                    if (t.trim().length() < 1) {
                        continue;
                    }
                    String fe = request.getParameter(t);
                    if (fe != null) {
                        if (fe.length() < 1) {
                            continue;
                        }
                        Long areaId = null;
                        if (formId != null) {
                            panel.setAreaTable(t);
                            panel.setAreaAction("#");
                            panel.setAreaName(t);
                            // Each child area is saved with the 105 argument and named after its
                            // table, unlike the main area, which is named form1.
                            areaId = area.save(panel, formId, "105");
                        }
                        //保存子表字段
                        String[] fields = null;

                        if (formId != null && areaId != null) {
                            if (fe != null && fe.length() > 1) {
                                fields = fe.split(";");
                                for (int j = 0; j < fields.length; j++) {
                                    if (fields[j] != null) {
                                        // Same entry rules as the main-table fields: skip entries
                                        // under 5 characters, and take the element table from the
                                        // part after the first '-'.
                                        if (fields[j].trim().length() < 5) {
                                            continue;
                                        }
                                        field.setEltName(fields[j]);
                                        field.setEltTable(fields[j].split("-")[1]);
                                        elt.save(field, formId, areaId.toString());

                                    }
                                }
                            }
                        }

                    }

                }
            }
        }
    }

    /**
     * 保存打印表单数据
     */
    private boolean syncPrintForm(String strPrintId,String domainId) {
        // Mirrors updateForm onto the print copy's id, using the instance fields for the name
        // (plus 打印表单), content, scope and fields. It returns true only when the form update
        // succeeded.
        boolean flag = false;
        FormBD bd = new FormBD();
        AreaBD area = new AreaBD();
        EltBD elt = new EltBD();
        TPagePO form = new TPagePO();
        TAreaPO panel = new TAreaPO();
        TEltPO field = new TEltPO();
        form.setId(new Long(strPrintId));
        form.setPageName(pageName+"打印表单");
        form.setDomainId(Integer.parseInt(domainId));
        CustomDatabaseBD customdbBD = new CustomDatabaseBD();
        String[][] tableInfo = customdbBD.getSingleTable(tableId);
        String pageFileName = tableInfo[0][2];
        String mainTable = tableInfo[0][3];
        form.setPageFileName(pageFileName);
        form.setPageRef(fieldelt);
        form.setPageContent(pageContent);
        ConversionString cs = new ConversionString(scopeIds);
        String scopeUserIds = cs.getUserString();
        String scopeOrgIds = cs.getOrgString();
        String scopeGroupIds = cs.getGroupString();
        form.setScopeNames(scopeNames);
        form.setScopeUserIds(scopeUserIds);
        form.setScopeOrgIds(scopeOrgIds);
        form.setScopeGroupIds(scopeGroupIds);

        Boolean boo = bd.update(form);
        if (boo.equals(new Boolean(true))) {
            // 先删除原有该主表的数据
            elt.delete(strPrintId);
            area.delete(strPrintId);

            // 保存主表
            Long areaId = null;
            if (!CommonUtils.isEmpty(tableId) && !"1".equals(tableId)) {

                if (strPrintId != null) {

                    panel.setAreaTable(mainTable);
                    panel.setAreaAction("#");
                    panel.setAreaName("form1");
                    areaId = area.save(panel, strPrintId, "102");
                }
                //保存主表字段
                String[] fields = null;
                if (!(CommonUtils.isEmpty(tableId) || "1".equals(tableId) || strPrintId == null || areaId == null)) {
                    if (fieldelt != null && fieldelt.length() > 1) {
                        fields = fieldelt.split(";");
                        for (int i = 0; i < fields.length; i++) {
                            if (fields[i] != null) {
                                if (fields[i].trim().length() < 5) {
                                    continue;
                                }
                                field.setEltName(fields[i]);
                                field.setEltTable(fields[i].split("-")[1]);
                                elt.save(field, strPrintId, areaId.toString());


                            }
                        }
                    }
                }
            }
            // 保存子表字段
            saveForeignTable(strPrintId);
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean checkOperateRights() throws Exception {
        // getSession(true) always returns a session. A missing sysManager attribute becomes the
        // text "null", which contains neither 1 nor 3 and is refused.
        HttpSession session = request.getSession(true);
        String sysManager = session != null ? session.getAttribute("sysManager") + "" : "";
        boolean allRight = false;
        boolean viewRight = false;
        // Matches the digit anywhere in the value, so for example "13" and "31" both pass.
        if (sysManager.indexOf("1") >= 0) {
            allRight = true;
            viewRight = true;
        }
        if (sysManager.indexOf("3") >= 0) {
            viewRight = true;
        }
        // viewRight is always true when allRight is, so the method passes exactly when a 1 or a 3
        // is present.
        if (!allRight && !viewRight) {
            return false;
        }
        return true;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPrintId() {
        return printId;
    }

    public void setPrintId(String printId) {
        this.printId = printId;
    }

    public String getScopeNames() {
        return scopeNames;
    }

    public void setScopeNames(String scopeNames) {
        this.scopeNames = scopeNames;
    }

    public String getScopeIds() {
        return scopeIds;
    }

    public void setScopeIds(String scopeIds) {
        this.scopeIds = scopeIds;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * batchDeleteForm splits this value on commas, while the other actions treat it as a single
     * id.
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getFieldelt() {
        return fieldelt;
    }

    /**
     * saveForm and updateForm normalize this value in place, so the getter returns the cleaned
     * string after either action runs.
     */
    public void setFieldelt(String fieldelt) {
        this.fieldelt = fieldelt;
    }

    public String getPageContent() {
        return pageContent;
    }

    public void setPageContent(String pageContent) {
        this.pageContent = pageContent;
    }

    public String getForTable() {
        return forTable;
    }

    public void setForTable(String forTable) {
        this.forTable = forTable;
    }


    public String getSelectedSubField() {
        return selectedSubField;
    }

    public void setSelectedSubField(String selectedSubField) {
        this.selectedSubField = selectedSubField;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getSyncPrintForm() {
        return syncPrintForm;
    }

    /**
     * Only the value "1" triggers the print-copy sync in updateForm.
     */
    public void setSyncPrintForm(String syncPrintForm) {
        this.syncPrintForm = syncPrintForm;
    }
}
