/*
 * Manages the field definitions of custom database tables: it lists a table's fields as paged
 * JSON, prepares the add, batch-add and edit forms, saves one or several new fields, updates a
 * field, deletes one or many, and returns a table's fields as an id/name JSON array. Request
 * values arrive through the setters below into shared fields such as tableId, fieldId, fieldName
 * and fieldPO, which the action methods then read. Most methods first call checkOperateRights,
 * which reads the session's sysManager value. Storage work goes to CustomDatabaseBD, and each
 * successful change is recorded through LogBD with operation code 1 for add, 2 for update and 3
 * for delete. Form-preparing methods return a view name, while data methods print text or JSON and
 * return null.
 */
package com.cytenia.ezoffice.customdb.customdb.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;
import com.cytenia.ezoffice.customdb.customdb.po.FieldPO;
import com.cytenia.ezoffice.customdb.customdb.po.TablePO;
import com.cytenia.ezoffice.customdb.customdb.po.TypePO;
import com.cytenia.ezoffice.security.log.bd.LogBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class FieldAction extends BaseActionSupport {
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(FieldAction.class.getName());//日志
    /**
     * Passed to JacksonUtil.writeArrayJSON in fieldList together with the id column name.
     */
    public static final String MODULE_CODE = "FieldAction";
    /**
     * Holds either a single numeric id (loadField, deleteField) or a comma-separated id list
     * (batchDeleteField).
     */
    private String fieldId;
    private String tableId;
    private String modelId;
    /**
     * Table prefix from getSysTableName; saveField joins it to every system name with an
     * underscore.
     */
    private String sysMark;
    private String fieldCode;
    private String fieldName;
    private String fieldType;
    private String typeId;
    /**
     * Filled with defaults by addField and addBatchField and by the loaded record in loadField;
     * saveField and updateField read the posted values back from it.
     */
    private FieldPO fieldPO;


    /**
     * Only the rights check happens here; the list data itself comes from a later fieldList
     * request.
     */
    public String initFieldList() throws Exception {
        //1.判断是否有操作权限

        if (!this.checkOperateRights())
            return "noright";

        return "initFieldList";
    }

    public String fieldList() throws Exception {
        logger.debug("查询列表开始");
        HttpSession session = request.getSession(true);
        Long domainId = CommonUtils.getSessionDomainId(request);
        // Both results are discarded, so these calls only require the userId and orgId session
        // attributes to exist; a missing one raises NullPointerException before any query runs.
        session.getAttribute("userId").toString();
        session.getAttribute("orgId").toString();

        int pageSize = CommonUtils.getUserPageSize(request);
        // Pages start at 0 when startPage is absent; a non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        int currentPage = 0;
        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }

        //拼接sql
        String viewSQL = "a.field_id,a.field_desname,a.field_code,a.field_name,b.type_desname,a.field_len,a.field_null,a.field_default,a.field_des," +
                "a.field_only,a.field_index,a.field_updata,a.field_owner,a.field_date,a.field_hide,a.sys_attr,a.field_percent,a.field_decnum,a.field_type";
        String fromSQL = "tfield a, ttype b";
        // The domain id is concatenated into the text, while tableId is supplied through the
        // :tableId named parameter placed in varMap below.
        String whereSQL = "where a.field_table=:tableId  and a.DOMAIN_ID=" + domainId + " and a.field_type=b.type_id";
        logger.debug("tableId:" + tableId);
        Map varMap = new HashMap();
        varMap.put("tableId", tableId);

        // Newest fields come first, and field_id descending keeps rows with the same field_date in
        // a stable order.
        String orderBy = " order by ";
        //排序字段
        orderBy += "field_date desc, field_id desc";
        //获取Page
        Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, orderBy);
        page.setPageSize(pageSize);//每页显示多少行
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        //获取查询结果集合
        List<Object[]> list = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        //字段名称
        String[] arr = new String[]{"fieldId", "field_desname", "field_code", "field_name", "type_desname", "field_len",
                "field_null", "field_default", "field_des", "field_only", "field_index", "field_updata",
                "field_owner", "field_date", "field_hide", "sys_attr", "field_percent", "field_decnum", "field_type"};

        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(arr, list, "fieldId", MODULE_CODE);
        // Wraps the rows with page totals, e.g. pageCount 3 and recordCount 42 give
        // {pager:{pageCount:3,recordCount:42},data:[...]}; the outer keys are unquoted.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        this.printResult("success", json);
        logger.debug("查询列表结束");
        return null;
    }

    /**
     * Prepares the single-field add form; when tableId is empty no defaults are set and only the
     * view name is returned.
     */
    public String addField() throws Exception {
        if (!this.checkOperateRights()) {
            return "noright";
        }
        if (!CommonUtils.isEmpty(tableId)) {
            HttpSession session = request.getSession(true);
            Long domainId = CommonUtils.getSessionDomainId(request);
            session.getAttribute("userId").toString();
            session.getAttribute("orgId").toString();

            CustomDatabaseBD bd = new CustomDatabaseBD();
            //获取字段的系统默认标识
            String tableNameArr[] = bd.getSysTableName(tableId);
            // Only the first element of the returned array is used, as the prefix for the system
            // names later built in saveField.
            sysMark = tableNameArr[0];
            //生成空的中文名和字段名
            fieldName = bd.getFieldName(String.valueOf(domainId));
            fieldCode = bd.getFiledCode(String.valueOf(domainId));
            FieldPO po = new FieldPO();
            po.setFieldCode(fieldCode);
            // Defaults for a new field: length 1000, flags 0, and two decimal places.
            po.setFieldLen(new Integer(1000));
            po.setFieldNull(new Integer(0));//默认允许空
            po.setFieldOnly(new Integer(0));//是否唯一
            po.setFieldIndex(new Integer(0));//是否索引，默认否
            po.setFieldUpdata(new Integer(0));//是否允许修改
            po.setFieldDecnum("2");//小数位
            this.setFieldPO(po);

            this.modelId = bd.getModelid(tableId);
            // The third row of the type table becomes the preselected type: column 0 feeds typeId
            // and column 2 feeds fieldType, while the whole table goes to the view for the
            // selector.
            String[][] type = bd.getType();
            this.fieldType = type[2][2];
            this.typeId = type[2][0];

            this.request.setAttribute("fieldType", type);
        }

        return "addField";
    }

    /**
     * Returns a newly generated code and name as JSON without a rights check, so a form can ask
     * for the next pair without reloading.
     */
    public String getFieldInfo() throws Exception {
        request.getSession(true);
        Long domainId = CommonUtils.getSessionDomainId(request);
        CustomDatabaseBD bd = new CustomDatabaseBD();
        String fieldname = bd.getFieldName(String.valueOf(domainId));
        String fieldcode = bd.getFiledCode(String.valueOf(domainId));
        this.printJsonResult("{\"fieldCode\":\"" + fieldcode + "\",\"fieldName\":\"" + fieldname + "\"}");
        return null;
    }

    /**
     * Same preparation as addField except that no decimal-place default is set; it also exposes
     * the table's existing descriptive and system names as request attributes.
     */
    public String addBatchField() throws Exception {
        if (!this.checkOperateRights()) {
            return "noright";
        }
        if (!CommonUtils.isEmpty(tableId)) {
            HttpSession session = request.getSession(true);
            Long domainId = CommonUtils.getSessionDomainId(request);
            session.getAttribute("userId").toString();
            session.getAttribute("orgId").toString();

            CustomDatabaseBD bd = new CustomDatabaseBD();
            //获取字段的系统默认标识
            String tableNameArr[] = bd.getSysTableName(tableId);
            sysMark = tableNameArr[0];
            //生成空的中文名和字段名
            fieldName = bd.getFieldName(String.valueOf(domainId));
            fieldCode = bd.getFiledCode(String.valueOf(domainId));
            FieldPO po = new FieldPO();
            po.setFieldCode(fieldCode);
            po.setFieldLen(new Integer(1000));
            po.setFieldNull(new Integer(0));//默认允许空
            po.setFieldOnly(new Integer(0));//是否唯一
            po.setFieldIndex(new Integer(0));//是否索引，默认否
            po.setFieldUpdata(new Integer(0));//是否允许修改
            this.setFieldPO(po);

            this.modelId = bd.getModelid(tableId);
            String[][] type = bd.getType();
            this.fieldType = type[2][2];
            this.typeId = type[2][0];

            this.request.setAttribute("fieldType", type);

            // Element 0 holds the existing descriptive names and element 1 the existing system
            // names, both taken as single strings.
            String[] fieldInfo = bd.getExistFieldInfo(tableId);
            this.request.setAttribute("fieldDesNames", fieldInfo[0]);
            this.request.setAttribute("fieldNames", fieldInfo[1]);
        }

        return "addBatchField";
    }


    /**
     * Loads one field for editing after three gates: a value check on fieldId, the operator role
     * check, and judgeCallRight for this module.
     */
    public String loadField() throws Exception {
        if (CommonUtils.isEmpty(fieldId, true)) //如果子包含;则直接返回
        {
            return "noright";
        }
        //1.判断是否有操作权限
        if (!this.checkOperateRights())
            return "noright";

        //权限判断
        if (!this.judgeCallRight("FieldAction", "")) {
            return "noright";
        }

        if (CommonUtils.isEmpty(this.fieldId)) {
            return "loadField";
        }
        CustomDatabaseBD bd = new CustomDatabaseBD();
        // fieldId must be numeric here; new Long throws NumberFormatException otherwise.
        FieldPO po = bd.loadFieldPOByFieldId(new Long(this.fieldId));
        this.setFieldPO(po);
        // Table, model and type ids are copied into the action's fields so that the edit form can
        // post them back to updateField.
        TablePO tpo = po.getTablePO();
        this.tableId = String.valueOf(tpo.getTableId());
        this.modelId = String.valueOf(tpo.getModelPO().getModelId());
        TypePO typePO = po.getTypePO();
        this.fieldType = typePO.getTypeName();
        this.typeId = String.valueOf(typePO.getTypeId());
        String[][] type = bd.getType();
        this.request.setAttribute("fieldType", type);

        return "loadField";
    }

    /**
     * Adds one or more fields that share every attribute of fieldPO but differ in name:
     * descriptive names come from fieldPO and system names from fieldName, both ';'-separated and
     * matched by position.
     */
    public String saveField() throws Exception {
        if (!this.checkOperateRights()) {
            return "noright";
        }
        if (!CommonUtils.isEmpty(tableId)) {
            HttpSession session = request.getSession(true);
            Long domainId = CommonUtils.getSessionDomainId(request);
            String userId = session.getAttribute("userId").toString();
            session.getAttribute("orgId").toString();
            String userName = CommonUtils.getSessionUserName(request);
            String orgName = CommonUtils.getSessionOrgName(request);
            String userIP = session.getAttribute("userIP").toString();
            Date startDate = new Date();

            //组合中文名和系统名参数
            String[] desname = fieldPO.getFieldDesName().split(";");
            String[] sysname = fieldName.split(";");
            String desnames = "";
            String sysnames = "";
            // Builds a quoted, comma-separated list with no trailing comma: desnames "A;B" give
            // 'A','B', and with sysMark t the system names "x;y" give 't_x','t_y'.
            for (int di = 0; di < desname.length - 1; di++) {
                desnames += quoteLiteral(desname[di]) + ",";
            }
            desnames += quoteLiteral(desname[desname.length - 1]);
            for (int si = 0; si < sysname.length - 1; si++) {
                sysnames += quoteLiteral(sysMark + "_" + sysname[si]) + ",";
            }
            sysnames += quoteLiteral(sysMark + "_" + sysname[sysname.length - 1]);
            //验证字段名和中文名是否存在
            CustomDatabaseBD bd = new CustomDatabaseBD();
            // checkSame answers "1" when neither list collides with the table, "-1" for a
            // duplicate descriptive name and "-2" for a duplicate system name; any other reply
            // prints nothing.
            String rsuss = bd.checkSame(desnames, sysnames, tableId);
            if ("1".equals(rsuss)) {
                int result = 0;//未在创建表中插入时出错的数量
                String errorname = "";//出错字段名称
                //获取表信息
                TablePO tpo = bd.loadTablePOByTableId(new Long(tableId));
                // The loop runs over the descriptive names and indexes sysname in step, so
                // fieldName must hold at least as many parts as the descriptive name list or an
                // ArrayIndexOutOfBoundsException follows.
                for (int ii = 0; ii < desname.length; ii++) {
                    String fielddesname = desname[ii];
                    String fieldname = sysMark + "_" + sysname[ii];
                    int success = bd.addField(typeId, tableId, tpo.getTableName(), modelId, fielddesname, fieldPO.getFieldCode(), fieldname, fieldType,
                            "" + fieldPO.getFieldLen(), String.valueOf(fieldPO.getFieldNull()), fieldPO.getFieldDefault(),
                            fieldPO.getFieldDes(), String.valueOf(fieldPO.getFieldOnly()), String.valueOf(fieldPO.getFieldIndex()),
                            String.valueOf(fieldPO.getFieldUpdata()), userName, String.valueOf(domainId), fieldPO.getFieldDecnum());
                    // A failed insert does not stop the loop; each failure is counted and its name
                    // collected, while each success is logged on its own with code 1.
                    if (success != 1) {
                        result++;
                        errorname += fielddesname + ";";
                    } else {
                        //日志记录
                        LogBD logBD = new LogBD();
                        Date endDate = new Date();
                        logBD.log(userId, userName, orgName, "system_customdb_table", "", startDate, endDate, "1", tpo.getTableDesName() + "-" + fielddesname, userIP, domainId + "");

                    }
                }
                if (result != 0) {
                    // Collected names are passed through replaceHtmlcode before they are placed in
                    // the printed message.
                    this.printResult("字段插入失败，请重试或与管理员联系！(" + EncryptUtil.replaceHtmlcode(errorname) + ")");
                } else {
                    this.printResult("success");
                }
            } else if ("-1".equals(rsuss)) {
                this.printResult("字段名称重复，请重新输入！");
            } else if ("-2".equals(rsuss)) {
                this.printResult("系统名称重复，请重新输入！");
            }
        }

        return null;
    }

    /**
     * Updates one existing field from the posted fieldPO; the log entry uses tableId to look up
     * the table's descriptive name.
     */
    public String updateField() throws Exception {
        if (!this.checkOperateRights()) {
            return "noright";
        }
        if (!CommonUtils.isEmpty(fieldPO.getFieldId())) {
            HttpSession session = request.getSession(true);
            Long domainId = CommonUtils.getSessionDomainId(request);
            String userId = session.getAttribute("userId").toString();
            session.getAttribute("orgId").toString();
            String userName = CommonUtils.getSessionUserName(request);
            String orgName = CommonUtils.getSessionOrgName(request);
            String userIP = session.getAttribute("userIP").toString();
            Date startDate = new Date();
            String fielddesname = fieldPO.getFieldDesName();
            //更新字段
            CustomDatabaseBD bd = new CustomDatabaseBD();
            // updateField returns 1 on success and -1 for a duplicate name; every other value is
            // reported as a general failure.
            int success = bd.updateField(fieldPO.getFieldName(), String.valueOf(fieldPO.getFieldNull()),
                    fieldPO.getFieldDefault(), fieldPO.getFieldDes(), String.valueOf(fieldPO.getFieldIndex()),
                    String.valueOf(fieldPO.getFieldUpdata()), fielddesname, fieldPO.getFieldCode(),
                    String.valueOf(fieldPO.getFieldLen()), tableId, String.valueOf(fieldPO.getFieldOnly()), fieldPO.getFieldDecnum(), fieldPO.getSysAttr());
            if (success == 1) {
                String tablename = bd.getTableDesName(tableId);
                LogBD logBD = new LogBD();
                Date endDate = new Date();
                logBD.log(userId, userName, orgName, "system_customdb_table", "", startDate, endDate, "2", tablename + "-" + fielddesname, userIP, domainId + "");
                this.printResult("success");
            } else if (success == -1) {
                this.printResult("字段名称重复，请重新输入！");
            } else {
                this.printResult("字段插入失败，请重试或与管理员联系！");
            }
        }

        return null;
    }

    /**
     * Adds many fields whose attributes arrive as repeated request parameters; index i of every
     * array describes field i, so each parameter must be present (getParameterValues gives null
     * when it is absent) and hold at least as many values as fielddesname.
     */
    public String saveBatchField() throws Exception {
        if (!this.checkOperateRights()) {
            return "noright";
        }
        if (!CommonUtils.isEmpty(tableId)) {
            HttpSession session = request.getSession(true);
            Long domainId = CommonUtils.getSessionDomainId(request);
            String userId = session.getAttribute("userId").toString();
            session.getAttribute("orgId").toString();
            String userName = CommonUtils.getSessionUserName(request);
            String orgName = CommonUtils.getSessionOrgName(request);
            String userIP = session.getAttribute("userIP").toString();
            Date startDate = new Date();
            String fielddesname = "";
            String fieldname = "";
            String[] fieldcode = this.request.getParameterValues("fieldcode");
            String[] desname = this.request.getParameterValues("fielddesname");
            String[] sysname = this.request.getParameterValues("fieldname");
            //获取字段的类型
            String[] fieldtype = this.request.getParameterValues("typeId");
            String[] typename = this.request.getParameterValues("typename");
            String[] fieldlen = this.request.getParameterValues("fieldlen");
            String[] fieldnull = this.request.getParameterValues("fieldnull");
            String[] fielddefault = this.request.getParameterValues("fielddefault");
            String[] fielddes = this.request.getParameterValues("fielddes");
            String[] fieldonly = this.request.getParameterValues("fieldonly");
            // Holds the per-row prefix joined to each system name with an underscore, as sysMark
            // does in saveField.
            String[] mark = this.request.getParameterValues("fieldname2");
            String[] fieldindex = this.request.getParameterValues("fieldindex");
            String[] fieldupdata = this.request.getParameterValues("fieldupdata");
            String[] fielddecnum = this.request.getParameterValues("fielddecnum");

            //组合中文名和系统名参数
            String desnames = "";
            String sysnames = "";
            for (int di = 0; di < desname.length - 1; di++) {
                desnames += quoteLiteral(desname[di]) + ",";
            }
            desnames += quoteLiteral(desname[desname.length - 1]);
            for (int si = 0; si < sysname.length - 1; si++) {
                sysnames += quoteLiteral(mark[si] + "_" + sysname[si]) + ",";
            }
            sysnames += quoteLiteral(mark[0] + "_" + sysname[sysname.length - 1]);
            //验证字段名和中文名是否存在
            CustomDatabaseBD bd = new CustomDatabaseBD();
            // Only "1" proceeds; any other reply, including a system-name clash, prints the
            // duplicate-name message.
            String rsuss = bd.checkSame(desnames, sysnames, tableId);
            if ("1".equals(rsuss)) {
                int result = 0;//未在创建表中插入时出错的数量
                String errorname = "";//出错字段名称
                //获取表信息
                TablePO tpo = bd.loadTablePOByTableId(new Long(tableId));

                for (int ii = 0; ii < desname.length; ii++) {
                    fielddesname = desname[ii];
                    // System name for row i is its prefix, an underscore and its posted name, e.g.
                    // prefix t and name x give t_x.
                    fieldname = mark[ii] + "_" + sysname[ii];
                    // modelId is not looked up here; it is the value posted back from the form
                    // built by addBatchField.
                    int success = bd.addField(fieldtype[ii], tableId, tpo.getTableName(), modelId, fielddesname,
                            fieldcode[ii], fieldname, typename[ii], fieldlen[ii], fieldnull[ii], fielddefault[ii],
                            fielddes[ii], fieldonly[ii], fieldindex[ii], fieldupdata[ii], userName, String.valueOf(domainId), fielddecnum[ii]);
                    if (success != 1) {
                        result++;
                        errorname += fielddesname + ";";
                    } else {
                        //日志记录
                        LogBD logBD = new LogBD();
                        Date endDate = new Date();
                        logBD.log(userId, userName, orgName, "system_customdb_table", "", startDate, endDate, "1", tpo.getTableDesName() + "-" + fielddesname, userIP, domainId + "");
                    }
                }
                if (result != 0) {
                    this.printResult("字段插入失败，请重试或与管理员联系！(" + EncryptUtil.replaceHtmlcode(errorname) + ")");
                } else {
                    this.printResult("success");
                }
            } else {
                this.printResult("字段名称重复，请重新输入！");
            }
        }

        return null;
    }


    /**
     * Deletes one field, gated by judgeCallRight instead of the operator role check used by the
     * other write actions.
     */
    public String deleteField() throws Exception {
        if (!judgeCallRight("FieldAction", "")) {
            return "noright";
        }
        if (CommonUtils.isEmpty(fieldId, true)) //如果子包含;则直接返回
        {
            return null;
        }
        HttpSession session = request.getSession(true);
        Long domainId = CommonUtils.getSessionDomainId(request);
        String userId = session.getAttribute("userId").toString();
        session.getAttribute("orgId").toString();
        String userName = CommonUtils.getSessionUserName(request);
        String orgName = CommonUtils.getSessionOrgName(request);
        String userIP = session.getAttribute("userIP").toString();

        Date startDate = new Date();
        CustomDatabaseBD bd = new CustomDatabaseBD();
        //检查字段是否已经被使用
        String rs = bd.checkFieldUsed(fieldId);
        // "1" from checkFieldUsed means a form still uses the field, so nothing is removed.
        if ("1".equals(rs)) {
            this.printResult("字段已被表单使用，不能删除！");
        } else {
            //获取该字段的名称信息
            FieldPO po = bd.loadFieldPOByFieldId(new Long(fieldId));
            String fieldname = po.getFieldName();
            String fielddesname = po.getFieldDesName();

            //获取表名称
            TablePO tpo = po.getTablePO();
            String tablename = tpo.getTableName();
            String tabledesname = tpo.getTableDesName();

            // Removes the column by table name and field name, after which the change is logged
            // with code 3.
            bd.delSignleField(tablename, fieldname);

            LogBD logBD = new LogBD();
            Date endDate = new Date();
            logBD.log(userId, userName, orgName, "system_customdb_table", "", startDate, endDate, "3", tabledesname + "-" + fielddesname, userIP, domainId + "");
            this.printResult("success");

        }

        return null;
    }

    /**
     * Deletes several fields given as comma-separated ids, e.g. "12,15"; the whole string is
     * checked for use first, and no field is removed if any is in use.
     */
    public String batchDeleteField() throws Exception {
        if (!this.checkOperateRights()) {
            return "noright";
        }
        if (!CommonUtils.isEmpty(fieldId)) {
            HttpSession session = request.getSession(true);
            Long domainId = CommonUtils.getSessionDomainId(request);
            String userId = session.getAttribute("userId").toString();
            session.getAttribute("orgId").toString();
            String userName = CommonUtils.getSessionUserName(request);
            String orgName = CommonUtils.getSessionOrgName(request);
            String userIP = session.getAttribute("userIP").toString();

            Date startDate = new Date();
            String[] fieldIdArr = fieldId.split(",");
            CustomDatabaseBD bd = new CustomDatabaseBD();
            //检查字段是否已经被使用
            String rs = bd.checkFieldUsed(fieldId);
            if ("1".equals(rs)) {
                this.printResult("字段已被表单使用，不能删除！");
            } else {
                //获取该字段的名称信息
                FieldPO po = bd.loadFieldPOByFieldId(new Long(fieldIdArr[0]));
                //获取表名称
                TablePO tpo = po.getTablePO();
                String tablename = tpo.getTableName();
                String tabledesname = tpo.getTableDesName();
                // The descriptive names feed the log entry, while the system names from the next
                // call are the columns actually dropped.
                String fielddesnames = bd.getFieldNames(fieldIdArr);
                String fieldNameArr[] = bd.getFieldNameByFieldId(this.fieldId);
                bd.batchDeleteField(tablename, fieldNameArr);

                LogBD logBD = new LogBD();
                Date endDate = new Date();
                logBD.log(userId, userName, orgName, "system_customdb_table", "", startDate, endDate, "3", tabledesname + "-" + fielddesnames, userIP, domainId + "");
                this.printResult("success");

            }
        }
        return null;
    }

    /**
     * Returns a table's fields as a JSON array without a rights check; a row {a, b, c} becomes
     * {"id":"a|c", "name":"b"}, and a null result gives [].
     */
    public String getPageField() {
        CustomDatabaseBD uibd = new CustomDatabaseBD();
        String fields[][] = uibd.getPageField(request.getParameter("tableId"));
        String json = "";
        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                json += "{\"id\":\"" + fields[i][0] + "|" + fields[i][2] + "\", \"name\":\"" + fields[i][1] + "\"},";
            }
        }
        // escapeString strips the comma left after the last entry so that the array is well
        // formed.
        json = "[" + this.escapeString(json) + "]";
        this.printJsonResult(json);
        return null;
    }

    /**
     * Wraps a value in single quotes and doubles any quote inside it: O'Neil becomes 'O''Neil'. A
     * null value becomes the text null through String.valueOf, so it is quoted as 'null'.
     */
    private String quoteLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Removes trailing spaces first and then trailing commas, so "x, " becomes "x"; a space
     * sitting before the final comma stays, and an empty string is returned unchanged.
     */
    private String escapeString(String str) {
        if (!"".equals(str)) {
            while (str.endsWith(" ")) {
                str = str.substring(0, str.length() - 1);
            }
            while (str.endsWith(",")) {
                str = str.substring(0, str.length() - 1);
            }
            return str;
        } else {
            return str;
        }


    }

    /**
     * 判断身份是否为 单独设置中的“系统、界面管理员”
     *
     * @return boolean
     * @throws Exception
     */
    @Override
    public boolean checkOperateRights() throws Exception {
        // getSession(true) always returns a session, so the empty-string branch is never taken; a
        // missing attribute becomes the text "null", which contains neither digit.
        HttpSession session = this.request.getSession(true);
        String sysManager = session != null ? session.getAttribute("sysManager") + "" : "";
        boolean sysRole = false;
        boolean defineRole = false;
        // Matching is done by substring, so for example "13" and "1" both pass and "2" fails; a
        // "1" grants both roles, and a "3" grants only defineRole, which is already enough to
        // return true.
        if (sysManager.indexOf("1") >= 0)
        {
            sysRole = true;
            defineRole = true;
        }
        if (sysManager.indexOf("3") >= 0)
        {
            defineRole = true;
        }
        if (!sysRole && !defineRole)
            return false;
        else
            return true;
    }

    /**
     * tableId is the :tableId bind value in fieldList and the target table in the add and update
     * paths; loadField overwrites it from the loaded field's table.
     */
    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public FieldPO getFieldPO() {
        return fieldPO;
    }

    public void setFieldPO(FieldPO fieldPO) {
        this.fieldPO = fieldPO;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getSysMark() {
        return sysMark;
    }

    public void setSysMark(String sysMark) {
        this.sysMark = sysMark;
    }

    public String getFieldCode() {
        return fieldCode;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    /**
     * After addField this is one generated name; saveField reads it as a ';'-separated list of
     * system names without prefix.
     */
    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Set from column 2 of the default type row or from the loaded field's type name, and passed
     * to addField as the type of every field saveField creates.
     */
    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * Set from column 0 of the default type row or from the loaded field's type id, and passed to
     * addField as the type id in saveField.
     */
    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

}
