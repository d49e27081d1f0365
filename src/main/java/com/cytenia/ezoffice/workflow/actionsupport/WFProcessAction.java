/*
 * Manages workflow process definitions within a module: listing and searching them, preparing the
 * add and edit screens, saving and modifying, checking for duplicate names, and copying, deleting
 * and re-sorting them. It also picks the tables and fields a process form can use. The instance
 * fields are filled through the public setters and shared by the methods of one action call, so a
 * method relies on helpers such as initModuleVO or loadProcess having set them first. Screen
 * actions run initModuleVO and judgeCallRight, then return a result name. The AJAX actions write
 * JSON or a status word through printResult and return null. Saves, deletes and sort changes go to
 * ProcessBD and are mirrored through BPMProcessBD, and adds, edits and deletes are written to
 * LogBD.
 */
package com.cytenia.ezoffice.workflow.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.customForm.bd.FormBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.workflow.bd.WFProcessBD;
import com.cytenia.ezoffice.workflow.newBD.ModuleBD;
import com.cytenia.ezoffice.workflow.newBD.PackageBD;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowFieldRelatePO;
import com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;
import com.cytenia.ezoffice.workflow.vo.SimpleFieldVO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * Struts action for process definitions. Form values such as processPO, moduleId, packageId and
 * the boolean option flags are bound through the setters before an action method runs. Only
 * initModuleVO, loadProcess and processList write back into the shared state.
 */
public class WFProcessAction extends BaseActionSupport
{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Writes the debug tracing used throughout, and the error raised when loadProcess fails.
     */
    private static Logger logger = Logger.getLogger(WFProcessAction.class
        .getName());
    
    // 模块id
    private int moduleId;
    
    // 是否可新增
    private String canAdd = "0";
    
    // 是否改变流程类型
    private String isChangeProcType = "";
    
    // 流程查询
    private String searchProcessName;
    
    // 分类查询
    private String searchPackageName;
    
    // 流程ID
    private String wfWorkFlowProcessId;
    
    private String selectId;
    
    private String selectName;
    
    private String paraId;
    
    private String paraName;
    
    // 所属分类ID
    private Long packageId;
    
    /**
     * Filled on demand by initModuleVO and then reused for the rest of the call. It can stay null
     * if ModuleBD finds no module for moduleId.
     */
    private ModuleVO moduleVO = null;
    
    /**
     * Holds the process being edited. addProcess sets it to a new object with defaults and
     * loadProcess replaces it with the stored record. On save or modify it holds the bound form
     * values, which setProcessPO then completes in place.
     */
    private WFWorkFlowProcessPO processPO = null;
    
    // 流程的使用范围ID
    private String scopeId = "";
    
    // 公文查看权限范围
    private String dossierFileSeeScopeId = "";
    
    // 公文编辑权限范围
    private String dossierFileOperScopeId = "";
    
    // 流程管理范围
    private String processAdminScopeId = "";
    
    // 公文打印权限范围
    private String printFileSeeScopeId = "";
    
    // 是否公文
    private boolean dossier = false;
    
    // 是否打印
    private boolean canPrint = false;
    
    // 处理意见不能为空
    private boolean commentNotNull = false;
    
    // 退回时填写退回原因
    private boolean keepBackComment = false;
    
    // 完成时要求填写邮件提醒
    private boolean completeNeddMailRemind = false;
    
    // 是否启动平板端
    private boolean bool_padStatus = false;
    
    // 是否启动手机端
    private boolean bool_mobilePhoneStatus = false;
    
    // 是否启用流程属性联动
    private boolean attributeRelate = false;
    
    // 是否字段关联
    private boolean fieldRelate = false;
    
    // 选中的表名
    private String tableId = "";
    
    // 提醒字段
    private String remindField = "";
    
    private String deleteId = "";
    
    /**
     * Module code written to every LogBD entry made by add, modify and delete.
     */
    String moduleCode = "oa_workflow_set";
    
    /**
     * Module name passed to LogBD next to moduleCode.
     */
    String moduleName = "流程设置";
    
    /**
     * Operation type recorded in the log: "1" for add, "2" for modify, "3" for delete.
     */
    String oprType = "";
    
    /**
     * Log text built from the action word plus the process name or names involved.
     */
    String oprContent = "";
    
    /**
     * Names of the processes being deleted. They are read before removal so the log entry can
     * still show them.
     */
    String dealProcessName = "";
    
    /**
     * Right code checked by judgeCallRight. initModuleVO and processList replace it with the
     * module's own right type, and the actions clear it to "" when moduleId is 4.
     */
    private String rightCode = "02*02*02";
    
    /**
     * Key passed to JacksonUtil.writeArrayJSON in list, and to judgeCallRight by the graph
     * actions.
     */
    public static final String MODULE_CODE = "WFProcessAction";
    
    /**
     * Entry screen for the process list. It works out whether the user may add processes and then
     * checks the calling right. The rows themselves come later from list.
     */
    public String processList()
    {
        logger.debug("processList moduleId:" + moduleId);
        HttpSession session = request.getSession();
        ManagerBD mbd = new ManagerBD();
        initModuleVO();
        // Calls toString directly, so a session without userId fails here with a
        // NullPointerException rather than being turned away.
        String userId = session.getAttribute("userId").toString();
        // Modules with process rights grant canAdd only when ManagerBD confirms the user holds the
        // module's right type. Modules without process rights always allow adding.
        if (moduleVO.isProcRight())
        {
            String tmpRightCode = moduleVO.getProcRightType();
            logger.debug("processList userId:" + userId);
            logger.debug("processList tmpRightCode:" + tmpRightCode);
            // Re-applies the module right type as the code that judgeCallRight checks below.
            // initModuleVO has already set the same value.
            rightCode = tmpRightCode;
            
            if (mbd.hasRight(userId, tmpRightCode))
            {
                canAdd = "1";
            }
            else
            {
                canAdd = "0";
            }
        }
        else
        {
            canAdd = "1";
        }
        
        // The exemption for module 4 runs after the right lookup, so for that module only the
        // canAdd decision uses the module right and the call check uses "".
        if (moduleId == 4)
        {
            rightCode = "";
        }
        
        logger.debug("rightCoderightCode:" + rightCode);
        
        // A failed check returns "noright" before the list view is shown, so canAdd is never used
        // for a caller without the right.
        if (!judgeCallRight("", rightCode))
        {
            logger.debug("rightCoderightCode4444444444444:" + rightCode);
            return "noright";
        }
        
        return "processList";
    }
    
    /**
     * 分页查询所有的流程
     */
    public String list() throws Exception
    {
        logger.debug("分类查看开始");
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session = request.getSession();
        // Appending to "" turns a missing attribute into the text "null" instead of throwing,
        // unlike processList.
        String userId = session.getAttribute("userId") + "";
        String orgId = session.getAttribute("orgId") + "";
        
        // Page size comes from the user's preference and is handed to the Page object below.
        int pageSize = CommonUtils.getUserPageSize(request); // 每页显示的纪录数
        
        String orderByFieldName = "";
        String orderByType = "";
        int startPage = 0;
        
        if (request.getParameter("orderByFieldName") != null)
        {
            orderByFieldName = request.getParameter("orderByFieldName");
        }
        if (request.getParameter("orderByType") != null)
        {
            orderByType = request.getParameter("orderByType");
        }
        
        if (request.getParameter("startPage") != null)
        {
            // startPage is parsed as given. A non-numeric value throws NumberFormatException, and
            // when the parameter is absent page 0 is requested.
            startPage = Integer.parseInt(request.getParameter("startPage"));
        }
        
        // The order of these columns must match the key array passed to writeArrayJSON, because
        // each row is mapped to keys by position.
        String selectedFields = "aaa.wfWorkFlowProcessId, bbb.packageName, aaa.workFlowProcessName, aaa.userScope,"
                                    + "aaa.processType, aaa.createUserName, aaa.accessDatabaseId,aaa.processSort ";
        // Groups rows by package sort order, with the newest package first when sort values tie.
        // Both ordering branches below start from this unless packageName is chosen.
        String orderBySql = " order by bbb.sort asc,bbb.wfPackageId desc ";
        String sqlFrom = " com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO aaa join aaa.wfPackage bbb ";
        
        Map paramerMap = new HashMap();
        
        ModuleBD bd = new ModuleBD();
        ManagerBD mbd = new ManagerBD();
        
        // 模块信息
        ModuleVO mvo = bd.getModule(moduleId);
        // 权限控制
        String sqlWhere = "where  bbb.moduleId =:moduleId "
                              + "  and aaa.domainId=:domainId ";
        // Binds the numeric id from the loaded module rather than the raw moduleId. ModuleBD must
        // return a module here or the call fails with a NullPointerException.
        paramerMap.put("moduleId", mvo.getId());
        paramerMap.put("domainId", session.getAttribute("domainId") + "");
        
        if (mvo.isProcRight()) // 说明有权限控制
        {
            // Builds the data-scope condition for the module right type, matched against each
            // process's creating organisation and creating employee.
            String finalWhere = mbd.getRightFinalWhere(userId,
                                                       orgId,
                                                       mvo.getProcRightType(),
                                                       "aaa.createdOrg",
                                                       "aaa.createdEmp");
            
            // Processes created by the current user are always listed, whatever the scope
            // condition says, because of the OR with createdEmp.
            sqlWhere = sqlWhere + " and  ((" + finalWhere + ") or (aaa.createdEmp = " + userId + ")) ";
        }
        
        // 查询条件
        if (searchProcessName != null && !searchProcessName.equals(""))
        {
            // Search text is bound as a parameter and wrapped in % on both sides. For example,
            // "leave" matches "Annual leave request".
            sqlWhere = sqlWhere + " and aaa.workFlowProcessName like :searchProcessName ";
            paramerMap.put("searchProcessName", "%" + searchProcessName + "%");
        }
        
        if (searchPackageName != null && !searchPackageName.equals(""))
        {
            sqlWhere = sqlWhere + " and aaa.wfPackage.packageName like :searchPackageName ";
            paramerMap.put("searchPackageName", "%" + searchPackageName + "%");
        }
        String order = "";
        
        // Both sort inputs are reduced to safe forms before being joined into the HQL. An
        // unacceptable field name becomes "", which selects the default order.
        orderByFieldName = safeOrderField(orderByFieldName);
        orderByType = safeOrderType(orderByType);
        if (orderByFieldName != null && !"".equals(orderByFieldName))
        {
            // Sorting by packageName replaces the package-sort prefix entirely, so package name
            // comes first and package sort breaks ties. Any other field is added after the package
            // grouping.
            if (orderByFieldName.equals("packageName"))
                order = "order by bbb.packageName " + orderByType + ",bbb.sort asc ";
            else
                order = orderBySql + ", aaa." + orderByFieldName + " " + orderByType;
        }
        else
        {
            // The default order puts processes by processSort within each package, with the newest
            // id first when processSort values tie.
            order = orderBySql + ",aaa.processSort ,aaa.wfWorkFlowProcessId desc";
        }
        
        logger.debug("order--WFProcessAction--->" + order);
        
        Page page = PageFactory.getHibernatePage(selectedFields,
                                                 sqlFrom,
                                                 sqlWhere,
                                                 order);
        
        page.setPageSize(pageSize);
        // startPage goes to the Page object unchanged. Its base (0 or 1) is whatever Page expects.
        page.setCurrentPage(startPage);
        page.setVarMap(paramerMap);
        List list = page.getResultList();
        
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        // pager:{pageCount:0,recordCount:0},data:[]
        JacksonUtil ju = new JacksonUtil();
        // The extra arguments name wfWorkFlowProcessId as the row id column and pass MODULE_CODE.
        // selectlist omits both.
        String data = ju.writeArrayJSON(new String[] { "wfWorkFlowProcessId",
                                                      "packageName",
                                                      "workFlowProcessName",
                                                      "userScope",
                                                      "processType",
                                                      "createUserName",
                                                      "accessDatabaseId",
                                                      "processSort" },
                                        list, "wfWorkFlowProcessId",
                                        WFProcessAction.MODULE_CODE);
        
        // The JSON is assembled by hand with unquoted keys in the shape
        // {pager:{pageCount,recordCount},data:[...]}, which the list page parses.
        String json = "{pager:{pageCount:" + pageCount + ",recordCount:"
                          + recordCount + "},data:" + data + "}";
        this.printResult("success", json);
        logger.debug("分类查看结束");
        // Returning null means no result view. The response has already been written by
        // printResult.
        return null;
    }
    
    /**
     * 初始化模块操作信息，以保证在下文中不再为null
     */
    private void initModuleVO()
    {
        // Loads the module only once per action instance, so repeated calls from addProcess and
        // loadModuleInfo reuse the first lookup.
        if (moduleVO == null)
        {
            moduleVO = new ModuleBD().getModule(moduleId);
        }
        
        // Makes the module's own right type the code for judgeCallRight. When the module is
        // missing or has no process rights, rightCode keeps its default or its earlier value.
        if (moduleVO != null && moduleVO.isProcRight())
        {
            rightCode = moduleVO.getProcRightType();
        }
    }
    
    /**
     * 准备跳转到新增流程页面，首先授权，然后加载模块信息
     */
    public String addProcess()
    {
        
        // Order matters: initModuleVO sets rightCode, the module-4 exemption may clear it, and
        // only then is the right checked.
        initModuleVO();
        if (moduleId == 4)
        {
            rightCode = "";
        }
        if (!judgeCallRight("", rightCode))
        {
            return "noright";
        }
        
        logger.debug("开始跳转到新增流程页面");
        HttpSession session = request.getSession();
        String userId = session.getAttribute("userId") + "";
        String orgId = session.getAttribute("orgId") + "";
        String orgIdString = session.getAttribute("orgIdString") + "";
        String domainId = session.getAttribute("domainId") == null ? "" : session.getAttribute("domainId").toString();
        // A new process starts with process type 1, no remind field and sort number 1000. Later
        // sort changes go through modifysort.
        processPO = new WFWorkFlowProcessPO();
        processPO.setProcessType(1);
        processPO.setRemindField("");
        processPO.setProcessSort(new Long("1000"));
        
        // Clears the action-level remindField so the add form shows no remind field.
        remindField = "";
        
        // Puts the package list and the allowed table list on the request for the add form.
        loadModuleInfo(); // 加载模块信息
        
        logger.debug("结束跳转到新增流程页面");
        return "addProcess";
    }
    
    /**
     * 准备跳转到修改流程页面
     */
    public String updateProcess()
    {
        logger.debug("开始跳转到修改流程页面");
        // updateProcess follows the same right check as addProcess. loadModuleInfo then fills
        // packageList and tableList, and loadProcess replaces processPO and sets the scope strings
        // and flags from the stored record.
        initModuleVO();
        if (moduleId == 4) // 如果是流程设置，因为不需要单独的模块权限
        {
            rightCode = "";
        }
        if (!judgeCallRight("", rightCode))
        {
            return "noright";
        }
        loadModuleInfo();
        loadProcess();
        logger.debug("结束跳转到修改流程页面");
        
        return "updateProcess";
    }
    
    /**
     * 切换表，如果是修改流程则需加载特殊信息（非公共
     */
    public String changeForm()
    {
        // Rebuilds the field panel when the user picks another form table. For an existing process
        // it also returns that process's saved field settings.
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session = request.getSession();
        WorkFlowBD wfBD = new WorkFlowBD();
        // Module ids 100 to 109 all read their fields as module 1. The field updated is the
        // instance field, so later uses of moduleId in the same call also see 1.
        if (moduleId >= 100 && moduleId < 110) // 公文模块暂只有一个
        {
            moduleId = 1;
        }
        logger.debug("changeForm  moduleId:" + moduleId);
        logger.debug("changeForm  tableId:" + tableId);
        // Loads the fields of the chosen table, keyed by module id and tableId.
        List fieldList = wfBD.getSimpleField(moduleId + "", tableId);
        
        List noWriteFieldList = new ArrayList();
        List hiddenFieldList = new ArrayList();
        List attribteRelateList = new ArrayList();
        List filedRealteList = new ArrayList();
        Map filedRealteMap = new HashMap();
        // The process id is read from the processId request parameter, not from the
        // wfWorkFlowProcessId field used by fieldIframe.
        String wfWorkFlowProcessId = request.getParameter("processId");
        // No id, an empty id or the text "null" means a new process. The five collections then
        // stay empty, so the page shows no saved settings.
        if (wfWorkFlowProcessId == null
                || wfWorkFlowProcessId.equals("")
                || wfWorkFlowProcessId.equals("null"))
        {
        }
        else
        { // 查询设置数据
            ProcessBD processBD = new ProcessBD();
            
            noWriteFieldList = processBD.getNoWriteField(wfWorkFlowProcessId
                );
            hiddenFieldList = processBD
                .getHiddenFieldList(wfWorkFlowProcessId);
            attribteRelateList = processBD
                .getAttributeRealteList(wfWorkFlowProcessId);
            filedRealteList = processBD
                .getFiledRealteList(wfWorkFlowProcessId);
            // Display names are resolved from the field-relation list just loaded, so this call
            // must come after getFiledRealteList.
            filedRealteMap = processBD.getFieldDisplayName(filedRealteList);
        }
        
        request.setAttribute("noWriteFieldList", noWriteFieldList);
        request.setAttribute("hiddenFieldList", hiddenFieldList);
        request.setAttribute("attribteRelateList", attribteRelateList);
        request.setAttribute("filedRealteList", filedRealteList);
        request.setAttribute("filedRealteMap", filedRealteMap);
        logger.debug("changeForm fieldList  size:" + fieldList.size());
        request.setAttribute("remindField", remindField);
        
        // Counts the fields whose getPoField() equals "105". For example, two such fields out of
        // five give a hasindex of 2.
        int hasDateIndex = 0;
        SimpleFieldVO vo = null;
        for (int k = 0; k < fieldList.size(); k++)
        {
            vo = (SimpleFieldVO)fieldList.get(k);
            logger.debug("simpleFieldVO.getPoField():" + vo.getPoField());
            if ("105".equals(vo.getPoField()))
            {
                hasDateIndex += 1;
            }
        }
        
        request.setAttribute("fieldList", fieldList);
        logger.debug("hasindex:" + hasDateIndex);
        request.setAttribute("hasindex", hasDateIndex);
        
        return "changeForm";
    }
    
    /**
     * 字段配置子页面初始化
     */
    public String fieldIframe()
    {
        // A smaller form of changeForm for the field-configuration iframe. It only returns the
        // field list and the saved field relations.
        HttpServletRequest request = ServletActionContext.getRequest();
        WorkFlowBD wfBD = new WorkFlowBD();
        if (moduleId >= 100 && moduleId < 110) // 公文模块暂只有一个
        {
            // Same 100-109 to module 1 mapping as changeForm, applied to the shared field.
            moduleId = 1;
        }
        logger.debug("changeForm  moduleId:" + moduleId);
        logger.debug("changeForm  tableId:" + tableId);
        List fieldList = wfBD.getSimpleField(moduleId + "", tableId);
        
        List filedRealteList = new ArrayList();
        Map filedRealteMap = new HashMap();
        // The process id comes from the bound field here. It is treated as absent under the same
        // rules as in changeForm: null, "" or "null".
        String wfWorkFlowProcessId = this.wfWorkFlowProcessId;
        if (wfWorkFlowProcessId == null
                || wfWorkFlowProcessId.equals("")
                || wfWorkFlowProcessId.equals("null"))
        {
        }
        else
        { // 查询设置数据
            ProcessBD processBD = new ProcessBD();
            filedRealteList = processBD
                .getFiledRealteList(wfWorkFlowProcessId);
            filedRealteMap = processBD.getFieldDisplayName(filedRealteList);
        }
        request.setAttribute("filedRealteList", filedRealteList);
        request.setAttribute("filedRealteMap", filedRealteMap);
        logger.debug("changeForm fieldList  size:" + fieldList.size());
        request.setAttribute("remindField", remindField);
        request.setAttribute("fieldList", fieldList);
        
        return "fieldIframe";
    }
    
    /**
     * Only selects the field-chooser view. Its data is loaded separately by fieldChooseList.
     */
    public String fieldChoose()
    {
        
        return "fieldChoose";
    }
    
    /**
     * 异步加载所有的表 表字段
     */
    public String fieldChooseList() // 加载所有表 表字段 异步加载
    {
        // AJAX search over the fields of the given tables, taken from three sources. Results are
        // combined in memory and paged by hand.
        logger.debug("开始异步取所有表与字段");
        ProcessBD processBD = new ProcessBD();
        // tableRealNames is the default table list. A non-empty tableName other than "null"
        // replaces it.
        String tabName = request.getParameter("tableRealNames");
        String tableName = request.getParameter("tableName") == null ? ""
                               : request.getParameter("tableName");
        String fieldDisplayName = request.getParameter("fieldDisplayName") == null ? ""
                                      : request.getParameter("fieldDisplayName");
        String fieldName = request.getParameter("fieldName") == null ? ""
                               : request.getParameter("fieldName");
        String updateName = tabName;
        if (tableName != null && !tableName.equals("") && !tableName.equals("null"))
        {
            updateName = tableName;
        }
        
        // Turns the comma list into quoted SQL literals for the three IN clauses. For example,
        // "A,'B'" becomes 'A','B', and a null list becomes the literal null.
        updateName = toSqlInList(updateName);
        
        List<String> levelSql = new ArrayList<String>();
        
        // First source: configured relate fields. Each query returns table name, field name, table
        // display name and field display name in that order, so the rows can share one JSON key
        // list.
        String sql = "SELECT  FIELD_TABLE_NAME,FIELD_NAME,FIELD_TABLE_DISPLAYNAME,FIELD_DISPLAY_NAME"
                         + " FROM  WF_OA_RELATEFIELD "
                         + " WHERE  FIELD_TABLE_NAME IN (" + updateName + ") ";
        
        // Second source: extension fields. ORG_EMPLOYEE gets a fixed display label, and every
        // other table shows its table id as its display name.
        String sql2 = " select  a.ext_table_id ,a.ext_field_realname, case when a.ext_table_id='ORG_EMPLOYEE' then '人员表（自定义)' else a.ext_table_id end ,a.ext_field_name "
                          + " from oa_ext_field a, oa_ext_table b   "
                          + " where a.ext_table_id=b.ext_table_id and  "
                          + " a.ext_table_id in(" + updateName + ")   ";
        
        // Third source: form table fields. Rows with field_show 401 are left out.
        String sql3 = " select ta.table_name,  tf.field_name,ta.table_desname,tf.field_desname from Tfield tf,ttable ta where  tf.field_table=ta.table_id "
                          + " and tf.field_show <> 401  and  ta.table_name in (" + updateName + ")";
        
        if (fieldDisplayName != null && !fieldDisplayName.equals("null")
                && !fieldDisplayName.equals(""))
        {
            // 转义单引号，防止拼接SQL被注入
            fieldDisplayName = fieldDisplayName.replace("'", "''");
            // Like wildcards typed by the user are escaped with '/', and an ESCAPE clause is added
            // only when one was present. For example, "a_b" becomes "a/_b" with escape '/'.
            String escape = " ";
            if (fieldDisplayName.indexOf("%") >= 0
                    || fieldDisplayName.indexOf("_") >= 0)
            {
                fieldDisplayName = fieldDisplayName.replaceAll("%", "/%")
                    .replaceAll("_", "/_");
                escape = "  escape '/' ";
            }
            // The same display-name filter is added to all three queries, each against its own
            // column.
            sql = sql
                      + " and  FIELD_DISPLAY_NAME like'%" + fieldDisplayName + "%' " + escape;// 查找字段名
            sql2 = sql2
                       + " and  a.ext_field_name like'%" + fieldDisplayName + "%'" + escape;
            sql3 = sql3
                       + " and  tf.field_desname like'%" + fieldDisplayName + "%'" + escape;
        }
        
        if (fieldName != null && !fieldName.equals("null") && !fieldName.equals(""))
        {
            // 转义单引号，防止拼接SQL被注入
            fieldName = fieldName.replace("'", "''");
            String escape = " ";
            // The field-name filter works the same way as the display-name filter, with its own
            // escape decision, so each LIKE can carry its own ESCAPE clause.
            if (fieldName.indexOf("%") >= 0 || fieldName.indexOf("_") >= 0)
            {
                fieldName = fieldName.replaceAll("%", "/%").replaceAll("_",
                                                                       "/_");
                escape = "  escape '/' ";
            }
            sql = sql
                      + " and  FIELD_NAME like'%" + fieldName + "%'" + escape;// 查找字段数据库名
            sql2 = sql2
                       + " and  a.ext_field_realname  like'%" + fieldName + "%'" + escape;
            sql3 = sql3
                       + " and  tf.field_name         like'%" + fieldName + "%'" + escape;
        }
        
        // Rows are joined in a fixed order: relate fields, then extension fields ordered by table,
        // then table fields ordered by table and name descending. Paging below follows this
        // combined order.
        List preLevelSql = processBD.getDataBySQL(sql);
        // 扩展字段
        String order = sql2 + " order by a.ext_table_id ";
        String tfields = sql3 + " order by tf.field_table desc ,tf.field_name desc   "; // 表字段
        
        List secLevelSql = processBD.getDataBySQL(order);
        List tfieldSql = processBD.getDataBySQL(tfields);
        preLevelSql.addAll(secLevelSql); // 扩展字段表
        preLevelSql.addAll(tfieldSql); // 表字段
        
        // Page count is the rounded-up quotient. For example, 45 rows with a page size of 20 give
        // 2 full pages plus a remainder of 5, so 3 pages. A page size of 0 would throw
        // ArithmeticException.
        int listSize = preLevelSql.size();
        int pageSize = CommonUtils.getUserPageSize(request);
        long totalPage = listSize / pageSize;
        if (listSize % pageSize != 0)
        {
            totalPage++;
        }
        
        int startPage = 0;
        if (request.getParameter("startPage") != null)
        {
            startPage = Integer.parseInt(request.getParameter("startPage"));
        }
        
        // This paging is 1-based. A missing or 0 startPage shows the first page, and a negative
        // one gives an empty page.
        if (startPage == 0)
            startPage = 1;
        List parseList = new ArrayList();
        if (preLevelSql != null && preLevelSql.size() > 0 && startPage >= 1)
        {
            // Copies the rows for the requested page. With page 2 and size 20 it takes indexes 20
            // to 39, or fewer if the list ends sooner.
            for (int i = (startPage - 1) * pageSize; i < preLevelSql.size()
                                                             && i < startPage
                                                                        * pageSize; i += 1)
            {
                parseList.add(preLevelSql.get(i));
            }
            
        }
        
        JacksonUtil ju = new JacksonUtil();
        
        // These JSON keys match the four selected columns by position.
        String data = ju.writeArrayJSON(new String[] { "tableName",
                                                      "fieldName",
                                                      "fieldtabledisplayName",
                                                      "fielddisplayName" },
                                        parseList);
        // totalPage and listSize are computed before slicing, so the pager shows the full result
        // size, not the size of the page.
        String json = "{pager:{pageCount:" + totalPage + ",recordCount:"
                          + listSize + "},data:" + data + "}";
        this.printResult("success", json);
        
        logger.debug("结束异步取所有表与字段");
        return null;
    }
    
    /**
     * 将逗号分隔的表名列表转换为IN子句中的字符串常量列表
     */
    private static String toSqlInList(String names)
    {
        // A null list becomes the SQL literal null, so "IN (null)" matches no rows.
        if (names == null)
        {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        // Each item is trimmed and loses one pair of surrounding single quotes, and empty items
        // are skipped. For example, " 'X', Y ,," becomes 'X','Y'.
        String[] items = names.split(",");
        for (int i = 0; i < items.length; i++)
        {
            String item = items[i].trim();
            if (item.length() >= 2 && item.startsWith("'") && item.endsWith("'"))
            {
                item = item.substring(1, item.length() - 1);
            }
            if (item.length() == 0)
            {
                continue;
            }
            if (sb.length() > 0)
            {
                sb.append(",");
            }
            // Quotes inside a name are doubled before it is wrapped, so a name cannot close the
            // literal early.
            sb.append("'").append(item.replace("'", "''")).append("'");
        }
        // When every item was empty, the result is '', so the IN clause stays valid and matches
        // only an empty name.
        return sb.length() > 0 ? sb.toString() : "''";
    }
    
    /**
     * 排序字段只允许为简单属性名
     */
    private static String safeOrderField(String name)
    {
        // Accepts one identifier made of letters, digits and underscores that does not start with
        // a digit. "processSort" passes, while "a.b" or "x desc" becomes "".
        return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*") ? name : "";
    }
    
    /**
     * 排序方向只允许为asc或desc
     */
    private static String safeOrderType(String type)
    {
        // Keeps the caller's casing, so "DESC" stays "DESC". Anything else becomes "", which
        // leaves the direction unset.
        return "asc".equalsIgnoreCase(type) || "desc".equalsIgnoreCase(type) ? type : "";
    }
    
    /**
     * 保存新建的流程
     */
    public String saveProcess()
    {
        // Creates a new process. setProcessPO completes processPO first, then ProcessBD stores it
        // with its field settings, BPMProcessBD adds the matching BPM record, and LogBD records
        // the add.
        logger.debug("in  saveProcess");
        logger.debug("getIsDossier:" + processPO.getIsDossier());
        logger.debug("getIsDossier:" + processPO.getProcessType());
        logger.debug("getProcessSort:" + processPO.getProcessSort());
        logger.debug("dossier:" + dossier);
        logger.debug("tableId:" + tableId);
        logger.debug("packageId:" + packageId);
        logger.debug("processPO.getAccessDatabaseId():"
                         + processPO.getAccessDatabaseId());
        
        LogBD bd = new LogBD();
        
        Date startDate = new Date();
        HttpServletRequest request = ServletActionContext.getRequest();
        
        ProcessBD processBD = new ProcessBD();
        // 流程表单字段不可编辑列表
        String[] noWriteField = request.getParameterValues("noWriteField");
        // 第一步流程表单隐藏字段列表
        String[] firstHiddenField = request
            .getParameterValues("firstHiddenField");
        // 流程关联属性列表
        String[] relateField = null;
        String[] relateValue = null;
        String[] beRelateField = null;
        String[] beRelateStatus = null;
        List relateList = new ArrayList();
        // With attribute relation on, the four parallel arrays are passed as they are, nulls
        // included, in the order relateField, relateValue, beRelateField, beRelateStatus.
        if (attributeRelate)
        {
            relateField = request.getParameterValues("relateField");
            relateValue = request.getParameterValues("relateValue");
            beRelateField = request.getParameterValues("beRelateField");
            beRelateStatus = request.getParameterValues("beRelateStatus");
            relateList.add(relateField);
            relateList.add(relateValue);
            relateList.add(beRelateField);
            relateList.add(beRelateStatus);
        }
        int fieldRelateAddNum = 0;
        // 字段关联提交参数封装
        
        processBD.addProcess_more(setProcessPO(),
                                  packageId + "",
                                  noWriteField,
                                  firstHiddenField,
                                  relateList,
                                  createFieldRelatePO(request));
        // Runs after addProcess_more, so the BPM record is built from processPO as it was saved.
        new BPMProcessBD().addBPMProcessPOByProcessPO(processPO);
        
        // oprType "1" marks an add in the operation log.
        oprType = "1";
        oprContent = "新增流程：" + processPO.getWorkFlowProcessName();
        
        Date endDate = new Date();
        // Every session attribute read here is required. A missing userId, userName, orgName or
        // domainId throws NullPointerException after the process has already been saved.
        bd.log(request.getSession(true).getAttribute("userId").toString(),
               request.getSession(true).getAttribute("userName").toString(),
               request.getSession(true).getAttribute("orgName").toString(),
               moduleCode, moduleName, startDate, endDate, oprType, oprContent,
               request.getRemoteAddr(), request.getSession(true)
                   .getAttribute("domainId").toString());
        
        Long longId = new Long("1");
        
        if (longId != null && !longId.toString().equals("-1"))
        {
            printResult("success");
            logger.debug("saveProcess success：");
        }
        else
        {
            printResult("success");
            logger.debug("saveProcess failed：");
        }
        return null;
    }
    
    // 判断名称改名字段是否重复
    public String judgeName()
    {
        // Answers the AJAX duplicate-name check and prints "pp" when another process in the same
        // package already has the name.
        logger.debug("判断流程名是否重复");
        
        String j_packageId = request.getParameter("j_packageId");
        String j_processId = request.getParameter("j_processId");
        String j_processName = request.getParameter("j_processName");
        logger.debug("j_packageId:" + j_packageId + "\nj_processId:"
                         + j_processId + "\nj_processName:" + j_processName);
        
        Map parameterMap = new HashMap();
        // Counts processes in the given package with exactly the given name. Package and name are
        // bound as HQL parameters.
        String hql = " select count(*) from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO aaa"
                         + "  join aaa.wfPackage bbb "
                         + "  where bbb.wfPackageId =:var_packageId "
                         + " and aaa.workFlowProcessName =:var_processName ";
        // When editing, the process's own id is excluded, so keeping a process's current name does
        // not count as a duplicate.
        if (j_processId != null && !j_processId.toString().equals("null")
                && !j_processId.toString().equals(""))
        {
            hql += " and  aaa.wfWorkFlowProcessId<>:var_wfWorkFlowProcessId ";
            parameterMap.put("var_wfWorkFlowProcessId", j_processId);
            logger.debug("传了j_processId" + j_processId);
        }
        logger.debug("hql:" + hql);
        parameterMap.put("var_packageId", j_packageId);
        parameterMap.put("var_processName", j_processName);
        Dbutil dbutil = new Dbutil();
        int num = 0;
        try
        {
            List list = dbutil.getDataListByHQL(hql, parameterMap);
            // count(*) returns one row, and its text form is parsed to an int.
            num = new Integer(list.get(0) + "").intValue();
            logger.debug("num:" + num);
        }
        catch (Exception e)
        {
            // On any query failure num stays 0, so the answer is "success".
            e.printStackTrace();
        }
        
        String result = "success";
        // Any count above zero gives "pp", which the caller treats as a duplicate.
        if (num > 0)
        {
            result = "pp";
        }
        logger.debug("判断流程名是否重复result:" + result);
        printResult(result);
        return null;
    }
    
    /**
     * 修改流程
     */
    public String modifyProcess()
    {
        // Applies an edit through buildmodifyProcess and prints "success" or "failure". The log
        // entry with oprType "2" is written in both cases, after the reply.
        logger.debug("开始修改流程");
        LogBD bd = new LogBD();
        Date startDate = new Date();
        if (buildmodifyProcess())
        {
            printResult("success");
            logger.debug("saveProcess success：");
        }
        else
        {
            printResult("failure");
            logger.debug("saveProcess failed：");
        }
        
        oprType = "2";
        oprContent = "修改流程：" + processPO.getWorkFlowProcessName();
        
        Date endDate = new Date();
        bd.log(request.getSession(true).getAttribute("userId").toString(),
               request.getSession(true).getAttribute("userName").toString(),
               request.getSession(true).getAttribute("orgName").toString(),
               moduleCode, moduleName, startDate, endDate, oprType, oprContent,
               request.getRemoteAddr(), request.getSession(true)
                   .getAttribute("domainId").toString());
        
        logger.debug("结束修改流程");
        return null;
    }
    
    /**
     * 修改流程的具体实现
     * 
     * @return
     */
    private boolean buildmodifyProcess()
    {
        // Packs the edited values into a 47-slot positional array. The index of each slot is the
        // contract with ProcessBD.updateProcess_more, so any slot that is added or moved must
        // change on both sides.
        boolean bl = false;
        HttpServletRequest request = ServletActionContext.getRequest();
        String[] parameter = new String[47];
        // Slot 0 is the target package. A null packageId is sent as the text "null".
        parameter[0] = packageId + "";
        parameter[1] = processPO.getWorkFlowProcessName();
        parameter[2] = processPO.getUserScope();
        parameter[3] = processPO.getUseOrg();
        parameter[4] = processPO.getUseGroup();
        parameter[5] = processPO.getUsePerson();
        parameter[6] = processPO.getProcessType() + "";
        parameter[7] = processPO.getAccessDatabaseId() + "";
        parameter[8] = processPO.getProcessDescription();
        // 公文查看权限范围
        parameter[9] = processPO.getDossierFileSeeScope();
        parameter[10] = processPO.getDossierFileSeeOrg();
        parameter[11] = processPO.getDossierFileSeeGroup();
        parameter[12] = processPO.getDossierFileSeePerson();
        logger.debug(" parameter[9]:" + parameter[9]);
        logger.debug(" parameter[10]:" + parameter[10]);
        logger.debug(" parameter[11]:" + parameter[11]);
        logger.debug(" parameter[12]:" + parameter[12]);
        
        String remindField = "";
        
        // The remind field comes from the hidden form input. A missing value or the text "null"
        // leaves it "".
        if (request.getParameter("remindFieldHiddenId") != null
                && !request.getParameter("remindFieldHiddenId")
                    .toString()
                    .equals("null"))
        {
            remindField = request.getParameter("remindFieldHiddenId");
        }
        
        parameter[13] = remindField;
        // Booleans are stored as "1" or "0". Slot 15 is always "0".
        parameter[14] = dossier ? "1" : "0";
        parameter[15] = "0";
        String formClassName = processPO.getFormClassName();
        // Keeps only the part of the form class name before the first dot, so "Leave.java" becomes
        // "Leave". A null form class name throws here, because nothing checks it as setProcessPO
        // does.
        if (formClassName.indexOf(".") > 0)
        {
            formClassName = formClassName.substring(0,
                                                    formClassName.indexOf("."));
        }
        parameter[16] = formClassName;
        parameter[17] = processPO.getFormClassMethod();
        parameter[18] = processPO.getFormClassCompMethod();
        parameter[19] = processPO.getPrintFileSeeScope();
        parameter[20] = processPO.getPrintFileSeeOrg();
        parameter[21] = processPO.getPrintFileSeeGroup();
        parameter[22] = processPO.getPrintFileSeePerson();
        parameter[23] = processPO.getFormType() + "";
        parameter[24] = processPO.getStartJSP() + "";
        parameter[25] = processPO.getOptJSP();
        parameter[26] = moduleId + "";
        // 公文编辑权限范围
        parameter[27] = processPO.getDossierFileOperScope();
        parameter[28] = processPO.getDossierFileOperOrg();
        parameter[29] = processPO.getDossierFileOperGroup();
        parameter[30] = processPO.getDossierFileOperPerson();
        logger.debug(" parameter[27]:" + parameter[27]);
        logger.debug(" parameter[28]:" + parameter[28]);
        logger.debug(" parameter[29]:" + parameter[29]);
        logger.debug(" parameter[30]:" + parameter[30]);
        // 流程管理范围
        parameter[31] = processPO.getProcessAdminScope();
        parameter[32] = processPO.getProcessAdminOrg();
        parameter[33] = processPO.getProcessAdminGroup();
        parameter[34] = processPO.getProcessAdminPerson();
        logger.debug(" parameter[31]:" + parameter[31]);
        logger.debug(" parameter[28]:" + parameter[32]);
        logger.debug(" parameter[33]:" + parameter[33]);
        logger.debug(" parameter[34]:" + parameter[34]);
        
        parameter[35] = canPrint ? "1" : "0";
        // 处理意见不能为空
        parameter[36] = commentNotNull ? "1" : "0";
        // 启动字段关联
        parameter[37] = fieldRelate ? "1" : "0";
        // 启动属性联动
        parameter[38] = attributeRelate ? "1" : "0";
        
        String jsFileName = "";
        String jsLoadMethod = "";
        String jsSaveMethod = "";
        if (request.getParameter("jsFileName") != null)
        {
            jsFileName = request.getParameter("jsFileName");
        }
        if (request.getParameter("jsLoadMethod") != null)
        {
            jsLoadMethod = request.getParameter("jsLoadMethod");
        }
        if (request.getParameter("jsSaveMethod") != null)
        {
            jsSaveMethod = request.getParameter("jsSaveMethod");
        }
        // Slots 39 to 41 take the script settings from processPO.
        parameter[39] = processPO.getJsFileName();
        parameter[40] = processPO.getJsLoadMethod();
        parameter[41] = processPO.getJsSaveMethod();
        parameter[42] = keepBackComment ? "1" : "0";
        parameter[43] = completeNeddMailRemind ? "1" : "0";
        parameter[44] = this.bool_padStatus ? "1" : "0";
        parameter[45] = this.bool_mobilePhoneStatus ? "1" : "0";
        parameter[46] = processPO.getJsFileName_phone();
        String[] noWriteField = request.getParameterValues("noWriteField");
        if (noWriteField != null)
        {
            logger.debug("noWriteField:" + noWriteField.length);
            
            // A single empty or "null" value counts as no selection and becomes null, so "" is not
            // stored as a read-only field.
            if (noWriteField.length == 1)
            {
                if (noWriteField[0] == null || noWriteField[0].equals("")
                        || noWriteField[0].equals("null"))
                {
                    noWriteField = null;
                }
            }
        }
        else
        {
            logger.debug("noWriteFiled 为空");
        }
        
        // Unlike noWriteField, hidden fields are passed on without the empty-value filter.
        String[] firstHiddenField = request
            .getParameterValues("firstHiddenField");
        
        // 流程关联属性列表
        String[] relateField = null;
        String[] relateValue = null;
        String[] beRelateField = null;
        String[] beRelateStatus = null;
        List relateList = new ArrayList();
        if (attributeRelate)
        {
            relateField = request.getParameterValues("relateField");
            relateValue = request.getParameterValues("relateValue");
            beRelateField = request.getParameterValues("beRelateField");
            beRelateStatus = request.getParameterValues("beRelateStatus");
            
            logger.debug("relateField----->" + relateField);
            logger.debug("relateValue----->" + relateValue);
            logger.debug("beRelateField----->" + beRelateField);
            logger.debug("beRelateStatus----->" + beRelateStatus);
            
            // Attribute relations are sent only when all four arrays are non-empty. Otherwise
            // relateList stays empty.
            if (!CommonUtils.isEmpty(relateField)
                    && !CommonUtils.isEmpty(relateValue)
                    && !CommonUtils.isEmpty(beRelateField)
                    && !CommonUtils.isEmpty(beRelateStatus))
            {
                relateList.add(relateField);
                relateList.add(relateValue);
                relateList.add(beRelateField);
                relateList.add(beRelateStatus);
            }
        }
        
        // The process id is sent as text, and a null id becomes "null". The field relations are
        // built from the same request.
        bl = new ProcessBD().updateProcess_more(wfWorkFlowProcessId + "",
                                                parameter,
                                                noWriteField,
                                                firstHiddenField,
                                                relateList,
                                                createFieldRelatePO(request));
        
        return bl;
    }
    
    /**
     * 根据其他参数变量 封装流程新建的POJO类
     */
    
    private WFWorkFlowProcessPO setProcessPO()
    {
        // Completes the bound processPO in place before it is saved: creator, creation date,
        // domain and the integer forms of the boolean options.
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session = request.getSession(true);
        processPO.setProcessCreatedDate(new Date());
        processPO.setCreateUserName(session.getAttribute("userName")
            .toString());
        // Org and user ids must be numeric session values. new Long throws NumberFormatException
        // otherwise, and a missing attribute throws NullPointerException.
        processPO.setCreatedOrg(new Long(session.getAttribute("orgId")
            .toString()));
        processPO.setCreatedEmp(new Long(session.getAttribute("userId")
            .toString()));
        
        String remindField = "";
        
        // Same remindFieldHiddenId handling as in buildmodifyProcess, so add and edit store the
        // remind field the same way.
        if (request.getParameter("remindFieldHiddenId") != null
                && !request.getParameter("remindFieldHiddenId")
                    .toString()
                    .equals("null"))
        {
            remindField = request.getParameter("remindFieldHiddenId");
        }
        
        processPO.setRemindField(remindField);
        // Each boolean flag is stored as 1 or 0. Pad and mobile status are strings, while the
        // other flags are Integers.
        if (dossier)
        {
            processPO.setIsDossier(new Integer(1));
        }
        else
        {
            processPO.setIsDossier(new Integer(0));
        }
        
        if (canPrint)
        {
            processPO.setCanPrint(new Integer(1));
        }
        else
        {
            processPO.setCanPrint(new Integer(0));
        }
        if (this.bool_padStatus)
        {
            processPO.setPadStatus("1");
        }
        else
        {
            processPO.setPadStatus("0");
        }
        if (this.bool_mobilePhoneStatus)
        {
            processPO.setMobilePhoneStatus("1");
        }
        else
        {
            processPO.setMobilePhoneStatus("0");
        }
        if (commentNotNull)
        {
            processPO.setCommentNotNull(new Integer(1));
        }
        else
        {
            processPO.setCommentNotNull(new Integer(0));
        }
        if (keepBackComment)
        {
            processPO.setKeepBackComment(new Integer(1));
        }
        else
        {
            processPO.setKeepBackComment(new Integer(0));
        }
        if (completeNeddMailRemind)
        {
            processPO.setCompleteNeddMailRemind(new Integer(1));
        }
        else
        {
            processPO.setCompleteNeddMailRemind(new Integer(0));
        }
        // 新增流程默认不让取消
        processPO.setCanCancel(Integer.valueOf("0"));
        // 新增流程为已发布状态
        processPO.setIsPublish(Integer.valueOf("1"));
        processPO.setDomainId(session.getAttribute("domainId").toString());
        // The form class name is cut at the first dot only when it has a dot after position 0.
        // null, "" and ".x" are left unchanged.
        if (processPO.getFormClassName() != null)
        {
            String formClassName = processPO.getFormClassName();
            int index = formClassName.indexOf(".");
            if (index > 0)
            {
                processPO.setFormClassName(formClassName.substring(0, index));
            }
        }
        // The relate flags are stored with the process, so loadProcess can restore the checkboxes
        // when the process is edited.
        if (fieldRelate)
        {
            processPO.setIsFieldRelate(new Integer(1));
        }
        else
        {
            processPO.setIsFieldRelate(new Integer(0));
        }
        if (attributeRelate)
        {
            processPO.setIsAttributeRelate(new Integer(1));
        }
        else
        {
            processPO.setIsAttributeRelate(new Integer(0));
        }
        return processPO;
    }
    
    /**
     * 字段关联列表
     */
    private List createFieldRelatePO(HttpServletRequest request)
    
    {
        // Builds one field-relation object for each numbered group of request parameters, from
        // index 0 up to fieldRelateAddNum minus 1.
        logger.debug("createFieldRelatePO 开始");
        List list = new ArrayList();
        String sFieldRelateAddNum = request.getParameter("fieldRelateAddNum") == null ? "0"
                                        : request
                                            .getParameter("fieldRelateAddNum")
                                            .toString();
        logger.debug("fieldRelate:" + fieldRelate);
        
        logger.debug("fieldRelateAddNumStr:" + sFieldRelateAddNum);
        // A non-numeric count throws NumberFormatException. A missing count means 0.
        int fieldRelateAddNum = Integer.parseInt(sFieldRelateAddNum);
        // With field relation off, the submitted rows are ignored and an empty list is returned.
        if (!fieldRelate)
        {
            fieldRelateAddNum = 0;
        }
        if (fieldRelateAddNum > 0)
        {
            
            WFWorkFlowFieldRelatePO pFieldRelatePO = new WFWorkFlowFieldRelatePO();
            for (int i = 0; i < fieldRelateAddNum; ++i)
            {
                // Rows whose f_relateField is missing or empty are skipped, so gaps in the
                // numbering (for example a row deleted on the page) do no harm.
                if (request.getParameter("f_relateField" + i) == null
                        || request.getParameter("f_relateField" + i)
                            .toString()
                            .equals("")
                        || request.getParameter("f_relateField" + i)
                            .toString()
                            .equals(""))
                {
                }
                else
                {
                    
                    WFWorkFlowFieldRelatePO aFieldRelatePO = new WFWorkFlowFieldRelatePO();
                    aFieldRelatePO.setRelateField(request
                        .getParameter("f_relateField" + i));
                    
                    // Table names and aliases are joined into "name*alias" pairs separated by ";".
                    // Tables A and B with aliases a and b give "A*a;B*b". The alias array must be
                    // at least as long as the name array.
                    String[] f_tableName = request
                        .getParameterValues("f_tableName" + i);
                    String[] f_tableNameAs = request
                        .getParameterValues("f_tableNameAs" + i);
                    
                    if (f_tableName != null && f_tableName.length > 0)
                    {
                        String s = "";
                        for (int j = 0; j < f_tableName.length; j++)
                        {
                            s += f_tableName[j] + "*" + f_tableNameAs[j] + ";";
                        }
                        // Removes the trailing ";" added by the loop.
                        if (s.length() > 0)
                            s = s.substring(0, s.length() - 1);
                        aFieldRelatePO.setRelateTable(s);
                    }
                    
                    aFieldRelatePO.setRelateTerm(request
                        .getParameter("f_relateTerm" + i));
                    
                    // Where conditions use the same pair format: each input field name joined by
                    // "*" to its source, and the pairs joined by ";".
                    String[] f_whereInputTextFieldName = request
                        .getParameterValues("f_whereInputTextFieldName" + i);
                    String[] f_whereFrom = request
                        .getParameterValues("f_whereFrom" + i);
                    
                    if (f_whereInputTextFieldName != null
                            && f_whereInputTextFieldName.length > 0)
                    {
                        String s = "";
                        for (int j = 0; j < f_whereInputTextFieldName.length; j++)
                        {
                            s += f_whereInputTextFieldName[j] + "*"
                                     + f_whereFrom[j] + ";";
                        }
                        if (s.length() > 0)
                            s = s.substring(0, s.length() - 1);
                        aFieldRelatePO.setRelateWhere(s);
                    }
                    
                    // Select mappings use the same pair format, joining each input field to its
                    // target.
                    String[] f_selectInputTextFieldName = request
                        .getParameterValues("f_selectInputTextFieldName" + i);
                    String[] f_selectTo = request
                        .getParameterValues("f_selectTo" + i);
                    
                    if (f_selectInputTextFieldName != null
                            && f_selectInputTextFieldName.length > 0)
                    {
                        String s = "";
                        for (int j = 0; j < f_selectInputTextFieldName.length; j++)
                        {
                            s += f_selectInputTextFieldName[j] + "*"
                                     + f_selectTo[j] + ";";
                        }
                        if (s.length() > 0)
                            s = s.substring(0, s.length() - 1);
                        aFieldRelatePO.setRelateSelect(s);
                    }
                    list.add(aFieldRelatePO);
                }
            }
        }
        
        // This loop only logs each relate field and does not change the list.
        if (list != null && list.size() > 0)
        {
            int j = list.size();
            WFWorkFlowFieldRelatePO pFieldRelatePO = null;
            for (int i = 0; i < j; ++i)
            {
                pFieldRelatePO = (WFWorkFlowFieldRelatePO)list.get(i);
                logger.debug("getRelateField"
                                 + pFieldRelatePO.getRelateField());
            }
        }
        logger.debug("createFieldRelatePO 结束");
        return list;
    }
    
    /**
     * 加载模块信息，主要是分类信息，校验通过的数据表信息
     */
    private void loadModuleInfo()
    {
        // Puts the data the add and edit forms need on the request: the module's packages and the
        // tables this user may build a process on.
        logger.debug("moduleId:" + moduleId);
        HttpSession session = request.getSession();
        String userId = session.getAttribute("userId") + "";
        String orgId = session.getAttribute("orgId") + "";
        String orgIdString = session.getAttribute("orgIdString") + "";
        String domainId = session.getAttribute("domainId") == null ? "" : session.getAttribute("domainId").toString();
        ModuleBD bd = new ModuleBD();
        ManagerBD mbd = new ManagerBD();
        // moduleVO must be found here. buildModule dereferences it, so an unknown moduleId fails
        // with a NullPointerException.
        initModuleVO();
        // 封装模块辅助信息
        buildModule(moduleVO);
        // 取出该模块的所有分类给前台页面
        List packageList = new PackageBD().getModulePackage(moduleId + "", session.getAttribute("domainId")
            .toString());
        // getModulePackage was called with domainId.toString(), so a missing domainId throws
        // before the list is stored.
        request.setAttribute("packageList", packageList);
        
        // 根据求取有权限的数据表
        WorkFlowBD wfwbd = new WorkFlowBD();
        List tableList = new ArrayList();
        // Modules 1 and 100 to 109 take their tables from FormBD for this user, organisation
        // string and domain. Each row is mapped to a map with keys id and displayName.
        if (moduleId == 1 || (moduleId >= 100 && moduleId < 110)) // 由于公文其有特殊情况只能单独处理
        {
            FormBD bd_ = new FormBD();
            List list_ = bd_.getFormBaseInfo(userId, orgIdString, domainId);
            Map tableMap = null;
            Object[] row = null;
            if (list_ != null && list_.size() > 0)
            {
                
                for (int i = 0; i < list_.size(); i++)
                {
                    row = ((Object[])list_.get(i));
                    tableMap = new HashMap();
                    tableMap.put("id", row[0]);
                    tableMap.put("displayName", row[1]);
                    tableList.add(tableMap);
                }
            }
            
        }
        else
        {
            // Other modules allow a table when no user, org or group range is set on it, or when
            // the user falls inside the scope built from those range columns.
            String argsSqlWhere = "( ( rangUserIds is null and rangOrgIds is null "
                                      + " and  rangGroupIds  is null ) or "
                                      + mbd.getScopeFinalWhere(userId,
                                                               orgId,
                                                               orgIdString,
                                                               "rangUserIds",
                                                               "rangOrgIds",
                                                               "rangGroupIds")
                                      + " )";
            tableList = wfwbd.getAccessTable(moduleVO, argsSqlWhere);
        }
        
        request.setAttribute("tableList", tableList);
        
    }
    
    /**
     * 辅助方法
     * 
     * @param vo
     */
    private void buildModule(ModuleVO vo)
    {
        // Turns null, "" and any casing of "NULL" into "" for the three class and method names, so
        // the form never shows a null value.
        if (vo.getFormClassName() == null || vo.getFormClassName().equals("")
                || vo.getFormClassName().toUpperCase().equals("NULL"))
        {
            vo.setFormClassName("");
        }
        
        if (vo.getNewFormMethod() == null
                || vo.getNewFormMethod().equals("")
                || vo.getNewFormMethod().toUpperCase().equals("NULL"))
        {
            vo.setNewFormMethod("");
        }
        
        if (vo.getCompleteMethod() == null
                || vo.getCompleteMethod().equals("")
                || vo.getCompleteMethod().toUpperCase().equals("NULL"))
        {
            vo.setCompleteMethod("");
        }
    }
    
    /**
     * 加载并构造流程数据，为修改模块而用
     */
    private void loadProcess()
    {
        // Fills processPO and the edit-form state from the stored record. Any failure is logged,
        // and the fields already set keep their values.
        ProcessBD bd = new ProcessBD();
        Dbutil dbutil = new Dbutil();
        try
        {
            processPO = (WFWorkFlowProcessPO)dbutil
                .loadPO(wfWorkFlowProcessId + "",
                        "com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO");
            // Each scope string is rebuilt from "" by appending its parts, skipping null and
            // "null". For example, person "P", org null and group "G" give "PG". The part order
            // differs between scopes and must match what each form expects.
            scopeId = "";
            if (processPO.getUsePerson() != null
                    && !processPO.getUsePerson().equals("null"))
            {
                scopeId += processPO.getUsePerson();
            }
            
            if (processPO.getUseOrg() != null
                    && !processPO.getUseOrg().equals("null"))
            {
                scopeId += processPO.getUseOrg();
            }
            
            if (processPO.getUseGroup() != null
                    && !processPO.getUseGroup().equals("null"))
            {
                scopeId += processPO.getUseGroup();
            }
            
            // Document-view scope appends group, then org, then person.
            dossierFileSeeScopeId = "";
            if (processPO.getDossierFileSeeGroup() != null
                    && !processPO.getDossierFileSeeGroup().equals("null"))
            {
                dossierFileSeeScopeId += processPO.getDossierFileSeeGroup();
            }
            
            if (processPO.getDossierFileSeeOrg() != null
                    && !processPO.getDossierFileSeeOrg().equals("null"))
            {
                dossierFileSeeScopeId += processPO.getDossierFileSeeOrg();
            }
            
            if (processPO.getDossierFileSeePerson() != null
                    && !processPO.getDossierFileSeePerson().equals("null"))
            {
                dossierFileSeeScopeId += processPO.getDossierFileSeePerson();
            }
            
            // Document-edit scope appends org, then group, then person.
            dossierFileOperScopeId = "";
            if (processPO.getDossierFileOperOrg() != null
                    && !processPO.getDossierFileOperOrg().equals("null"))
            {
                dossierFileOperScopeId += processPO.getDossierFileOperOrg();
            }
            
            if (processPO.getDossierFileOperGroup() != null
                    && !processPO.getDossierFileOperGroup().equals("null"))
            {
                dossierFileOperScopeId += processPO.getDossierFileOperGroup();
            }
            
            if (processPO.getDossierFileOperPerson() != null
                    && !processPO.getDossierFileOperPerson().equals("null"))
            {
                dossierFileOperScopeId += processPO.getDossierFileOperPerson();
            }
            
            // Admin scope appends org, then group, then person.
            processAdminScopeId = "";
            if (processPO.getProcessAdminOrg() != null
                    && !processPO.getProcessAdminOrg().equals("null"))
            {
                processAdminScopeId += processPO.getProcessAdminOrg();
            }
            
            if (processPO.getProcessAdminGroup() != null
                    && !processPO.getProcessAdminGroup().equals("null"))
            {
                processAdminScopeId += processPO.getProcessAdminGroup();
            }
            
            if (processPO.getProcessAdminPerson() != null
                    && !processPO.getProcessAdminPerson().equals("null"))
            {
                processAdminScopeId += processPO.getProcessAdminPerson();
            }
            
            // Print scope appends group, then org, then person, like the document-view scope.
            printFileSeeScopeId = "";
            if (processPO.getPrintFileSeeGroup() != null
                    && !processPO.getPrintFileSeeGroup().equals("null"))
            {
                printFileSeeScopeId += processPO.getPrintFileSeeGroup();
            }
            
            if (processPO.getPrintFileSeeOrg() != null
                    && !processPO.getPrintFileSeeOrg().equals("null"))
            {
                printFileSeeScopeId += processPO.getPrintFileSeeOrg();
            }
            
            if (processPO.getPrintFileSeePerson() != null
                    && !processPO.getPrintFileSeePerson().equals("null"))
            {
                printFileSeeScopeId += processPO.getPrintFileSeePerson();
            }
            
            remindField = processPO.getRemindField();
            // The relate flags are only ever set to true here and are never cleared. A null flag
            // in the record throws, and the catch below ends the load there.
            if (processPO.getIsAttributeRelate().toString().equals("1"))
            {
                attributeRelate = true;
            }
            if (processPO.getIsFieldRelate().toString().equals("1"))
            {
                fieldRelate = true;
            }
            logger.debug("getWfPackage  :" + processPO.getWfPackage());
            logger.debug("getWfPackage  getWfPackageId:"
                             + processPO.getWfPackage().getWfPackageId());
            // packageId takes the stored package, so a save or modify keeps the process in its
            // package unless the form changes it.
            packageId = processPO.getWfPackage().getWfPackageId();
            
            // Adding "" makes a null flag read as "null", which leaves the option false instead of
            // throwing.
            if ("1".equals(processPO.getIsDossier() + ""))
                dossier = true;
            
            if ("1".equals(processPO.getCanPrint() + ""))
                canPrint = true;
            if ("1".equals(processPO.getPadStatus() + ""))
                this.bool_padStatus = true;
            if ("1".equals(processPO.getMobilePhoneStatus() + ""))
                this.bool_mobilePhoneStatus = true;
            if ("1".equals(processPO.getCommentNotNull() + ""))
                commentNotNull = true;
            if ("1".equals(processPO.getKeepBackComment() + ""))
                keepBackComment = true;
            if ("1".equals(processPO.getCompleteNeddMailRemind() + ""))
                completeNeddMailRemind = true;
        }
        catch (Exception e)
        {
            // Errors are logged with their stack trace, but updateProcess still shows its form
            // with whatever was loaded.
            logger.error("loadProcess error", e);
            e.printStackTrace();
        }
        
    }
    
    /**
     * 删除流程
     */
    public String deleteProcess()
    {
        // Deletes one or more processes by comma-separated id, removes their BPM records, then
        // logs the names of the deleted processes.
        logger.debug("deleteProcess  wfWorkFlowProcessId:"
                         + wfWorkFlowProcessId);
        LogBD bd = new LogBD();
        Date startDate = new Date();
        
        // One trailing comma is removed, so "3,5," becomes "3,5" before the id list is passed on.
        if (wfWorkFlowProcessId != null && wfWorkFlowProcessId.endsWith(","))
            wfWorkFlowProcessId = wfWorkFlowProcessId.substring(0,
                                                                wfWorkFlowProcessId
                                                                    .length() - 1);
        
        ProcessBD bd_ = new ProcessBD();
        // Names are read before removeProcess runs, so the log entry can still name processes that
        // no longer exist.
        dealProcessName = bd_.getProceNameByIds(wfWorkFlowProcessId);
        bd_.removeProcess(wfWorkFlowProcessId);
        
        BPMProcessBD bpmBD = new BPMProcessBD();
        bpmBD.deleteBPMProcessByProcessIds(wfWorkFlowProcessId);
        // oprType "3" marks a delete in the operation log.
        oprType = "3";
        oprContent = "删除流程：" + dealProcessName;
        
        Date endDate = new Date();
        bd.log(request.getSession(true).getAttribute("userId").toString(),
               request.getSession(true).getAttribute("userName").toString(),
               request.getSession(true).getAttribute("orgName").toString(),
               moduleCode, moduleName, startDate, endDate, oprType, oprContent,
               request.getRemoteAddr(), request.getSession(true)
                   .getAttribute("domainId").toString());
        
        printResult("success");
        return null;
    }
    
    /**
     * 复制流程，可传入以逗号分隔的多个流程ID
     */
    public String copyProcess()
    {
        // Copies each id in the comma-separated wfWorkFlowProcessId request parameter. For
        // example, "7,9" copies 7 and then 9. A missing parameter throws at split.
        logger.debug("开始复制流程");
        HttpServletRequest request = ServletActionContext.getRequest();
        String importDocument = "";
        String batchIds = request.getParameter("wfWorkFlowProcessId");
        logger.debug("batchIds：" + batchIds);
        String[] ids = batchIds.split(",");
        ProcessBD bd = new ProcessBD();
        if (ids != null)
        {
            for (int i = 0; i < ids.length; ++i)
            {
                // Ids are copied one at a time, so a failure part way through leaves the earlier
                // copies in place.
                bd.copyProcess(ids[i]);
            }
        }
        
        printResult("success");
        logger.debug("结束复制流程");
        return null;
    }
    
    /**
     * 查看流程描述信息
     */
    public String viewProcessDescription()
    {
        logger.debug("开始取流程描述信息");
        logger.debug("wfWorkFlowProcessId:" + wfWorkFlowProcessId);
        WFProcessBD bd = new WFProcessBD();
        // The description found by wfWorkFlowProcessId is shown as it is on the description view.
        String description = bd.getDescription(wfWorkFlowProcessId);
        request.setAttribute("description", description);
        logger.debug("结束取流程描述信息");
        return "description";
    }
    
    /**
     * 弹出一个页面进行选择使用的流程
     */
    public String selectView()
    {
        // Only opens the picker. Its rows come from selectlist.
        logger.debug("开始选择流程页面");
        logger.debug("结束选择流程页面");
        return "selectView";
    }
    
    /**
     * Lists the processes a user may pick. Visibility comes from ProcessBD.getProcWhereSql in
     * "new" mode instead of the creator rights used by list, and only published processes of the
     * module are shown.
     */
    public String selectlist() throws Exception
    {
        logger.debug("开始 异步加载所有的流程  主要是用来选择流程  ");
        HttpSession session = request.getSession();
        String userId = session.getAttribute("userId") + "";
        String orgId = session.getAttribute("orgId") + "";
        String orgIdString = session.getAttribute("orgIdString") + "";
        int pageSize = CommonUtils.getUserPageSize(request); // 每页显示的纪录数
        String orderByFieldName = "";
        String orderByType = "";
        int startPage = 0;
        if (request.getParameter("orderByFieldName") != null)
        {
            orderByFieldName = request.getParameter("orderByFieldName");
        }
        if (request.getParameter("orderByType") != null)
        {
            orderByType = request.getParameter("orderByType");
        }
        
        if (request.getParameter("startPage") != null)
        {
            startPage = Integer.parseInt(request.getParameter("startPage"));
        }
        
        String selectedFields = "aaa.wfWorkFlowProcessId, bbb.packageName, aaa.workFlowProcessName, aaa.userScope,"
                                    + " aaa.processType, aaa.createUserName, aaa.accessDatabaseId,aaa.processSort ";
        String orderBySql = " order by bbb.sort asc,bbb.wfPackageId desc ";
        String sqlFrom = " com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO  aaa join aaa.wfPackage bbb  ";
        
        ProcessBD bd = new ProcessBD();
        
        Map paramerMap = new HashMap();
        ModuleBD mbd = new ModuleBD();
        ManagerBD mmbd = new ManagerBD();
        
        // 模块信息
        ModuleVO mvo = mbd.getModule(moduleId);
        // 权限控制
        
        String sqlWhere = bd.getProcWhereSql(userId, orgIdString, "new");
        // The scope text from ProcessBD is wrapped in brackets so its ORs cannot combine with the
        // module and publish conditions.
        sqlWhere = " where (" + sqlWhere + ")  and bbb.moduleId =:moduleId "
                       + "and aaa.isPublish=1 ";
        paramerMap.put("moduleId", mvo.getId());
        
        // 查询条件
        if (searchProcessName != null && !searchProcessName.equals(""))
        {
            sqlWhere = sqlWhere + " and aaa.workFlowProcessName like :searchProcessName ";
            paramerMap.put("searchProcessName", "%" + searchProcessName + "%");
        }
        
        if (searchPackageName != null && !searchPackageName.equals(""))
        {
            sqlWhere = sqlWhere + " and aaa.wfPackage.packageName like :searchPackageName ";
            paramerMap.put("searchPackageName", "%" + searchPackageName + "%");
        }
        String order = "";
        orderByFieldName = safeOrderField(orderByFieldName);
        orderByType = safeOrderType(orderByType);
        // Unlike list, a chosen sort field is taken from the package alias bbb, after the package
        // grouping.
        if (orderByFieldName != null && !"".equals(orderByFieldName))
        {
            order = orderBySql + ", bbb." + orderByFieldName + " "
                        + orderByType;
        }
        else
        {
            // The default order puts the highest processSort first, while list shows ascending
            // processSort.
            order = orderBySql
                        + ",aaa.processSort desc , aaa.wfWorkFlowProcessId desc";
        }
        
        Page page = PageFactory.getHibernatePage(selectedFields,
                                                 sqlFrom,
                                                 sqlWhere,
                                                 order);
        
        page.setPageSize(pageSize);
        page.setCurrentPage(startPage);
        page.setVarMap(paramerMap);
        List list = page.getResultList();
        
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        // pager:{pageCount:0,recordCount:0},data:[]
        JacksonUtil ju = new JacksonUtil();
        // No id column or module code is passed, unlike list.
        String data = ju.writeArrayJSON(new String[] { "wfWorkFlowProcessId",
                                                      "packageName",
                                                      "workFlowProcessName",
                                                      "userScope",
                                                      "processType",
                                                      "createUserName",
                                                      "accessDatabaseId",
                                                      "processSort" }, list);
        
        String json = "{pager:{pageCount:" + pageCount + ",recordCount:"
                          + recordCount + "},data:" + data + "}";
        this.printResult("success", json);
        logger.debug("结束异步加载所有的流程  主要是用来选择流程  ");
        return null;
        
    }
    
    /**
     * 修改流程排序号
     */
    public String modifysort()
    {
        // Both values must be numeric. new Long throws NumberFormatException before anything is
        // updated if either is not.
        new ProcessBD().updateProcessSort(new Long(wfWorkFlowProcessId),
                                          new Long(request
                                              .getParameter("processSort")));
        
        // 流程排序修改后对应的BPM流程排序号更新
        new BPMProcessBD().updateWorkflowSort(wfWorkFlowProcessId,
                                              request
                                                  .getParameter("processSort"));
        
        // The BPM sort update uses the same raw processSort text, so both stores end up with the
        // same number.
        printResult("success");
        return null;
    }
    
    public String updateGraph()
    {
        // Same right preparation as updateProcess, but the check is made with MODULE_CODE rather
        // than "".
        initModuleVO();
        if (moduleId == 4) // 如果是流程设置，因为不需要单独的模块权限
        {
            rightCode = "";
        }
        if (!judgeCallRight(MODULE_CODE, rightCode))
        {
            return "noright";
        }
        
        return "updateGraph";
    }
    
    public String viewGraph()
    {
        logger.debug("viewGraphviewGraphviewGraph");
        // Viewing the graph needs only the MODULE_CODE call right. The right code is always empty.
        if (!judgeCallRight(MODULE_CODE, ""))
        {
            return "noright";
        }
        return "viewGraph";
    }
    
    /**
     * Read by the views to keep the module id on follow-up requests. changeForm and fieldIframe
     * may have changed it to 1.
     */
    public int getModuleId()
    {
        return moduleId;
    }
    
    public void setModuleId(int moduleId)
    {
        this.moduleId = moduleId;
    }
    
    /**
     * "1" lets the list page offer adding, as decided in processList.
     */
    public String getCanAdd()
    {
        return canAdd;
    }
    
    public void setCanAdd(String canAdd)
    {
        this.canAdd = canAdd;
    }
    
    public String getModuleCode()
    {
        return moduleCode;
    }
    
    public void setModuleCode(String moduleCode)
    {
        this.moduleCode = moduleCode;
    }
    
    public String getIsChangeProcType()
    {
        return isChangeProcType;
    }
    
    public void setIsChangeProcType(String isChangeProcType)
    {
        this.isChangeProcType = isChangeProcType;
    }
    
    public String getSearchProcessName()
    {
        return searchProcessName;
    }
    
    public void setSearchProcessName(String searchProcessName)
    {
        this.searchProcessName = searchProcessName;
    }
    
    public String getSearchPackageName()
    {
        return searchPackageName;
    }
    
    public void setSearchPackageName(String searchPackageName)
    {
        this.searchPackageName = searchPackageName;
    }
    
    public String getWfWorkFlowProcessId()
    {
        return wfWorkFlowProcessId;
    }
    
    public void setWfWorkFlowProcessId(String wfWorkFlowProcessId)
    {
        this.wfWorkFlowProcessId = wfWorkFlowProcessId;
    }
    
    public ModuleVO getModuleVO()
    {
        return moduleVO;
    }
    
    public void setModuleVO(ModuleVO moduleVO)
    {
        this.moduleVO = moduleVO;
    }
    
    /**
     * Gives the add and edit forms the object prepared by addProcess or loadProcess.
     */
    public WFWorkFlowProcessPO getProcessPO()
    {
        return processPO;
    }
    
    public void setProcessPO(WFWorkFlowProcessPO processPO)
    {
        this.processPO = processPO;
    }
    
    public Long getPackageId()
    {
        return packageId;
    }
    
    public void setPackageId(Long packageId)
    {
        this.packageId = packageId;
    }
    
    /**
     * Combined use-scope string built by loadProcess, for the edit form.
     */
    public String getScopeId()
    {
        return scopeId;
    }
    
    public void setScopeId(String scopeId)
    {
        this.scopeId = scopeId;
    }
    
    public boolean isDossier()
    {
        return dossier;
    }
    
    public void setDossier(boolean dossier)
    {
        this.dossier = dossier;
    }
    
    public boolean isCanPrint()
    {
        return canPrint;
    }
    
    public void setCanPrint(boolean canPrint)
    {
        this.canPrint = canPrint;
    }
    
    public boolean isCommentNotNull()
    {
        return commentNotNull;
    }
    
    public void setCommentNotNull(boolean commentNotNull)
    {
        this.commentNotNull = commentNotNull;
    }
    
    public boolean isKeepBackComment()
    {
        return keepBackComment;
    }
    
    public void setKeepBackComment(boolean keepBackComment)
    {
        this.keepBackComment = keepBackComment;
    }
    
    public boolean isCompleteNeddMailRemind()
    {
        return completeNeddMailRemind;
    }
    
    public void setCompleteNeddMailRemind(boolean completeNeddMailRemind)
    {
        this.completeNeddMailRemind = completeNeddMailRemind;
    }
    
    public String getDossierFileSeeScopeId()
    {
        return dossierFileSeeScopeId;
    }
    
    public void setDossierFileSeeScopeId(String dossierFileSeeScopeId)
    {
        this.dossierFileSeeScopeId = dossierFileSeeScopeId;
    }
    
    public String getDossierFileOperScopeId()
    {
        return dossierFileOperScopeId;
    }
    
    public void setDossierFileOperScopeId(String dossierFileOperScopeId)
    {
        this.dossierFileOperScopeId = dossierFileOperScopeId;
    }
    
    public String getProcessAdminScopeId()
    {
        return processAdminScopeId;
    }
    
    public void setProcessAdminScopeId(String processAdminScopeId)
    {
        this.processAdminScopeId = processAdminScopeId;
    }
    
    public String getPrintFileSeeScopeId()
    {
        return printFileSeeScopeId;
    }
    
    public void setPrintFileSeeScopeId(String printFileSeeScopeId)
    {
        this.printFileSeeScopeId = printFileSeeScopeId;
    }
    
    public String getTableId()
    {
        return tableId;
    }
    
    public void setTableId(String tableId)
    {
        this.tableId = tableId;
    }
    
    /**
     * Holds the remind field loaded by loadProcess or cleared by addProcess. buildmodifyProcess
     * and setProcessPO read the hidden form input instead.
     */
    public String getRemindField()
    {
        return remindField;
    }
    
    public void setRemindField(String remindField)
    {
        this.remindField = remindField;
    }
    
    public boolean isAttributeRelate()
    {
        return attributeRelate;
    }
    
    public void setAttributeRelate(boolean attributeRelate)
    {
        this.attributeRelate = attributeRelate;
    }
    
    public boolean isFieldRelate()
    {
        return fieldRelate;
    }
    
    public void setFieldRelate(boolean fieldRelate)
    {
        this.fieldRelate = fieldRelate;
    }
    
    public String getDeleteId()
    {
        return deleteId;
    }
    
    public void setDeleteId(String deleteId)
    {
        this.deleteId = deleteId;
    }
    
    public String getModuleName()
    {
        return moduleName;
    }
    
    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }
    
    public String getOprType()
    {
        return oprType;
    }
    
    public void setOprType(String oprType)
    {
        this.oprType = oprType;
    }
    
    public String getOprContent()
    {
        return oprContent;
    }
    
    public void setOprContent(String oprContent)
    {
        this.oprContent = oprContent;
    }
    
    public String getDealProcessName()
    {
        return dealProcessName;
    }
    
    public void setDealProcessName(String dealProcessName)
    {
        this.dealProcessName = dealProcessName;
    }
    
    public String getSelectId()
    {
        return selectId;
    }
    
    public void setSelectId(String selectId)
    {
        this.selectId = selectId;
    }
    
    public String getSelectName()
    {
        return selectName;
    }
    
    public void setSelectName(String selectName)
    {
        this.selectName = selectName;
    }
    
    public String getParaId()
    {
        return paraId;
    }
    
    public void setParaId(String paraId)
    {
        this.paraId = paraId;
    }
    
    public String getParaName()
    {
        return paraName;
    }
    
    public void setParaName(String paraName)
    {
        this.paraName = paraName;
    }
    
    public boolean isBool_padStatus()
    {
        return this.bool_padStatus;
    }
    
    public void setBool_padStatus(boolean bool_padStatus)
    {
        this.bool_padStatus = bool_padStatus;
    }
    
    public boolean isBool_mobilePhoneStatus()
    {
        return this.bool_mobilePhoneStatus;
    }
    
    public void setBool_mobilePhoneStatus(boolean bool_mobilePhoneStatus)
    {
        this.bool_mobilePhoneStatus = bool_mobilePhoneStatus;
    }
}
