/*
 * Serves the pop-up windows and save handlers used to configure a custom database table: field
 * display settings, quick-search fields, total fields, and the parent, sub and pop-up table
 * pickers. Request values reach the action through its setters. Each window method loads arrays
 * from a fresh CustomDatabaseBD into request attributes and returns a result name. Each save
 * method writes through CustomDatabaseBD, reports "success" with printResult and returns null.
 * Most entry points first call checkOperateRights, which decides access only from the session
 * attribute "sysManager".
 */
package com.cytenia.ezoffice.customdb.customdb.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ShowAction extends BaseActionSupport {
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(ShowAction.class.getName());
    /**
     * Id of the table being configured, passed to CustomDatabaseBD as a string; queryField and
     * totField reject a non-numeric value.
     */
    private String tableId;
    /**
     * Field ids ticked in the total-field window; saveTotField joins them into one string.
     */
    private String[] totField;
    /**
     * Filled by totField() with the stored total fields, wrapped in commas, so "4,7" is exposed as
     * ",4,7,".
     */
    private String selectedTotField;
    /**
     * Comma-separated list of quick-search field ids; saveQueryField strips one trailing comma
     * before saving.
     */
    private String queryFieldId;
    private String fieldId;
    /**
     * Single bound field name; setCountField passes it to getCountField, while saveShow uses a
     * local array of the same name instead.
     */
    private String fieldName;
    private String fieldValue;
    private String index;

    public ShowAction() {
        super();
    }

    /**
     * Only returns the result name; no rights check and no data is loaded.
     */
    public String selectAmountField() throws Exception { // 选择统计
        return "selectAmountField";
    }

    public String selectCommentField() throws Exception { // 选择问题备注
        return "selectCommentField";
    }

    /**
     * 选择外部接口
     * 
     * @return
     * @throws Exception
     */
    public String selectOutterInterface() throws Exception {
        return "selectOutterInterface";
    }

    /**
     * 显示字段信息窗口
     * 
     * @return
     * @throws Exception
     */
    public String show() throws Exception {

        // Users without the sysManager roles get the "noright" result and nothing is queried.
        if (!checkOperateRights()) {
            return "noright";
        }
        // With an empty tableId nothing is loaded, but the "show" result is still returned.
        if (!CommonUtils.isEmpty(this.tableId)) {
            // Creates the session if it is missing before the domain id is read from the request.
            request.getSession(true);
            Long domainId = CommonUtils.getSessionDomainId(request);
            CustomDatabaseBD bd = new CustomDatabaseBD();
            String[][] showList = bd.getShow(this.tableId,
                                             domainId + "");

            request.setAttribute("showList", showList);
            request.setAttribute("tableId", this.tableId);
            String[][] tabelInfo = bd.getSingleTable(this.tableId);
            request.setAttribute("tabelInfo", tabelInfo);
            // Relation objects are listed for the whole domain, with an empty string as the second
            // filter argument.
            request.setAttribute("relationObject",
                                 bd.getRelationObjectArr(domainId + "",
                                                         ""));
            request.setAttribute("showDateArr",
                                 bd.getShowDateArr(this.tableId,
                                                   domainId + ""));
        }

        return "show";
    }

    /**
     * 保存表中各字段的显示设置
     * 
     * @return
     */
    public String saveShow() throws Exception {

        // Every path returns null; the response body is only written by printResult, so a rights
        // failure sends no "success".
        if (!checkOperateRights()) {
            return null;
        }
        if (!CommonUtils.isEmpty(tableId)) {
            CustomDatabaseBD bd = new CustomDatabaseBD();
            // 获取页面提交的参数
            String fieldName[] = request.getParameterValues("fieldName");
            String id[] = request.getParameterValues("id");
            // When no "id" values are submitted, a single placeholder name is sent so that
            // batchUpdateShow always receives a non-empty array.
            if (id == null || id.length == 0)
                id = new String[]{"__invalid__field__name__"};
            // Runs once for the table before the per-field setShow calls below.
            bd.batchUpdateShow(id,
                               tableId);

            // These arrays are read in parallel by row index i and must have at least as many
            // entries as fieldName; a missing parameter is null and indexing it throws.
            String fieldSeq[] = request.getParameterValues("fieldSeq");
            String fieldWidth[] = request.getParameterValues("fieldWidth");
            String fieldShow[] = request.getParameterValues("fieldShow");
            String fieldValue[] = request.getParameterValues("fieldvalue");
            String fieldPercent[] = request.getParameterValues("fieldPercent");
            String viewAttachment[] = request.getParameterValues("viewAttachment");
            String defSelected[] = request.getParameterValues("defSelected");
            String defaultComment[] = request.getParameterValues("defaultComment");
            String select207[] = request.getParameterValues("select207");
            String select401[] = request.getParameterValues("select401");
            String defaultSelectedValue[] = request.getParameterValues("defaultSelectedValue");
            String showDateStart[] = request.getParameterValues("showDateStart");
            String showDateEnd[] = request.getParameterValues("showDateEnd");
            String showDateType[] = request.getParameterValues("showDateType");
            String showDateWorkday[] = request.getParameterValues("showDateWorkday");

            // Without fieldName no rows are saved, yet "success" is still printed below.
            if (fieldName != null) {
                int len = fieldName.length;
                for (int i = 0; i < len; i++) {
                    // 宽度及序号为空时取0

                    String _fieldWidth = CommonUtils.isEmpty(fieldWidth[i])
                            ? "0"
                            : fieldWidth[i];
                    String _fieldSeq = CommonUtils.isEmpty(fieldSeq[i])
                            ? "0"
                            : fieldSeq[i];
                    // Unlike width and sequence, an empty percent or attachment flag becomes an
                    // empty string, not "0".
                    String _fieldPercent = CommonUtils.isEmpty(fieldPercent[i])
                            ? ""
                            : fieldPercent[i];
                    String _viewAttachment = CommonUtils.isEmpty(viewAttachment[i])
                            ? ""
                            : viewAttachment[i];
                    String _value = fieldValue[i];
                    // 保存部分选中对象的类多选项选中所需数据
                    String _defSetting = "";
                    // The field type is looked up inside a comma-delimited list; for type 108 it
                    // is found at index 5, so that row's defSelected value becomes the default
                    // setting. Types outside these lists keep _defSetting empty.
                    if (",107,108,109,".indexOf(fieldShow[i]) != -1) {
                        _defSetting = CommonUtils.isEmpty(defSelected[i])
                                ? ""
                                : defSelected[i];
                    } else if (",207,".indexOf(fieldShow[i]) != -1) {
                        // For type 207 the value comes from select207 and replaces the submitted
                        // fieldvalue.
                        _value = select207[i];
                    } else if (",401,".indexOf(fieldShow[i]) != -1) {
                        // For type 401 an empty default comment is stored as "0", and the value
                        // comes from select401.
                        _defSetting = CommonUtils.isEmpty(defaultComment[i])
                                ? ("0")
                                : defaultComment[i];
                        _value = select401[i];
                    } else if (",501,".indexOf(fieldShow[i]) != -1) {
                        // Each row has its own parameter name, so row 2 reads "relationObject2";
                        // values "a" and "b" become "a,b," with a comma after every entry, and
                        // none gives "".
                        String relationObject[] = request.getParameterValues("relationObject"
                                                                             + i);
                        _value = "";
                        if (relationObject != null) {
                            int jlen = relationObject.length;
                            for (int j = 0; j < jlen; j++) {
                                _value = _value + relationObject[j] + ",";
                            }
                        }
                    } else if (",808,".indexOf(fieldShow[i]) != -1) {
                        // 开始时间、截止时间、类型和工作日
                        _value = "";
                        // The four date parts are joined only when all four arrays were submitted;
                        // start "8", end "18", type "1" and workday "0" give "8:18:1:0", otherwise
                        // the value stays empty.
                        if (showDateStart != null && showDateEnd != null
                                && showDateType != null
                                && showDateWorkday != null) {

                            _value = showDateStart[i] + ":" + showDateEnd[i]
                                    + ":" + showDateType[i] + ":"
                                    + showDateWorkday[i];
                        }

                    }
                    String otherParams[] = new String[3];
                    // 保存选中对象的类多选项选中所需数据
                    otherParams[0] = _defSetting;
                    // 类多选项的内容默认选中的标志
                    otherParams[1] = defaultSelectedValue[i];
                    // 查看附件
                    otherParams[2] = _viewAttachment;
                    // One setShow call per submitted row, with an empty first argument; its result
                    // is not checked, so only an exception stops the loop before "success".
                    bd.setShow("",
                               _fieldWidth,
                               fieldShow[i],
                               _value,
                               fieldName[i],
                               _fieldSeq,
                               tableId,
                               _fieldPercent,
                               otherParams);
                }
            }
            this.printResult("success");
        }
        return null;
    }

    /**
     * Only returns the result name.
     */
    public String setDefaultValue() throws Exception {
        return "setDefaultValue";
    }

    /**
     * 选择父表窗口
     */
    public String selectTable() throws Exception {

        // Creates the session if needed so the domain id can be read; the parent table list is
        // limited to that domain.
        request.getSession(true);
        Long domainId = CommonUtils.getSessionDomainId(request);

        CustomDatabaseBD bd = new CustomDatabaseBD();
        String[][] pryTableList = bd.getPryTableInfo(domainId + "");
        request.setAttribute("pryTableList", pryTableList);

        return "selectTable";
    }

    /**
     * 设置计数字段窗口
     */
    public String setCountField() throws Exception {

        request.getSession(true);
        // The domain id is read but not used; the counting fields depend only on tableId and
        // fieldName.
        CommonUtils.getSessionDomainId(request);

        CustomDatabaseBD bd = new CustomDatabaseBD();

        String[][] fieldlist = bd.getCountField(this.tableId, this.fieldName);
        request.setAttribute("fieldlist", fieldlist);
        return "setCountField";
    }

    /**
     * 表定义-设置流水号
     */
    public String setAutoCode() throws Exception {
        request.getSession(true);
        // Reads the domain id without keeping it and loads no data.
        CommonUtils.getSessionDomainId(request);
        return "setAutoCode";
    }

    /**
     * 表定义-选择表窗口
     */
    public String setCodeHead() throws Exception {

        request.getSession(true);
        Long domainId = CommonUtils.getSessionDomainId(request);

        CustomDatabaseBD bd = new CustomDatabaseBD();
        // Loads the same domain table list as selectTable, under a different result name.
        String[][] pryTableList = bd.getPryTableInfo(domainId + "");
        request.setAttribute("pryTableList", pryTableList);

        return "setCodeHead";
    }

    /**
     * 对象与表单的关联
     */
    public String selectPopTable() throws Exception {

        request.getSession(true);
        Long domainId = CommonUtils.getSessionDomainId(request);

        CustomDatabaseBD bd = new CustomDatabaseBD();
        // Same domain table list again, for linking an object to a form.
        String[][] pryTableList = bd.getPryTableInfo(domainId + "");
        request.setAttribute("pryTableList", pryTableList);

        return "selectPopTable";
    }

    /**
     * 选择子表窗口
     */
    public String selectSubTable() throws Exception {

        request.getSession(true);
        CommonUtils.getSessionDomainId(request);

        CustomDatabaseBD bd = new CustomDatabaseBD();
        // Sub tables are found from tableId alone, without a domain filter.
        String[][] pryTableList = bd.getForeignTableByTableId(this.tableId);
        request.setAttribute("pryTableList", pryTableList);

        return "selectSubTable";
    }

    /**
     * 选择快速检索字段窗口
     */
    public String queryField() throws Exception {
        if (!checkOperateRights()) {
            return "noright";
        }
        // A non-empty tableId must parse as a long, so "12a" gives "noright"; a null or empty
        // tableId skips this check and is still passed to the lookups below.
        if (this.tableId != null && !this.tableId.equals("")) {
            try {
                Long.valueOf(this.tableId);
            } catch (Exception e) {
                logger.debug("参数非法tableId：" + this.tableId);
                e.printStackTrace();
                return "noright";
            }
        }
        CustomDatabaseBD bd = new CustomDatabaseBD();
        // querylist holds the fields already chosen for quick search and fieldlist the table's
        // main fields to choose from.
        String[][] querylist = bd.getQueryField(this.tableId);
        request.setAttribute("querylist", querylist);
        String[][] fieldlist = bd.getMainFieldInfo(this.tableId);
        request.setAttribute("fieldlist", fieldlist);
        return "queryField";
    }

    /**
     * 保存快速检索字段
     */
    public String saveQueryField() throws Exception {
        if (!checkOperateRights()) {
            return null;
        }
        if (!CommonUtils.isEmpty(tableId)) {

            // queryFieldId must be bound whenever tableId is non-empty; "3,5," becomes "3,5", and
            // only one trailing comma is removed.
            if (this.queryFieldId.endsWith(",")) {
                this.queryFieldId = this.queryFieldId.substring(0,
                                                                this.queryFieldId.length() - 1);
            }
            CustomDatabaseBD bd = new CustomDatabaseBD();
            // "success" is printed only when addQueryField returns true; otherwise the response
            // stays empty.
            boolean success = bd.addQueryField(this.queryFieldId,
                                               "",
                                               this.tableId);
            if (success) {
                this.printResult("success");
            }
        }
        return null;
    }

    /**
     * 设置统计字段窗口
     */
    public String totField() throws Exception {
        if (!checkOperateRights()) {
            return "noright";
        }
        // Same numeric check on tableId as queryField.
        if (this.tableId != null && !this.tableId.equals("")) {
            try {
                Long.valueOf(this.tableId);
            } catch (Exception e) {
                logger.debug("参数非法tableId：" + this.tableId);
                e.printStackTrace();
                return "noright";
            }
        }

        CustomDatabaseBD bd = new CustomDatabaseBD();
        this.selectedTotField = bd.getTableTotField(this.tableId);
        // Commas are added only where missing, so ",4,7," is unchanged and an empty result stays
        // empty.
        if (!CommonUtils.isEmpty(this.selectedTotField)) {
            if (!this.selectedTotField.startsWith(",")) {
                this.selectedTotField = "," + this.selectedTotField;
            }
            if (!this.selectedTotField.endsWith(",")) {
                this.selectedTotField += ",";
            }
        }
        String[][] totFieldList = bd.getTotField(this.tableId);
        request.setAttribute("totFieldList",
                             totFieldList);
        return "totField";
    }

    /**
     * 保存统计字段
     */
    public String saveTotField() throws Exception {
        if (!checkOperateRights()) {
            return null;
        }
        int ret = 0;
        CustomDatabaseBD bd = new CustomDatabaseBD();
        // Several ids are each followed by a comma, so 3 and 5 give "3,5,"; a single id is saved
        // as "3" with no comma; no selection saves "" for the table.
        if (this.totField != null && this.totField.length > 0) {
            StringBuffer sb = new StringBuffer();
            if (this.totField.length != 1) {
                for (int i = 0; i < this.totField.length; i++) {
                    sb.append(this.totField[i] + ",");
                }
            } else {
                sb.append(this.totField[0]);
            }
            // tableId is not checked here and goes to saveTotField as bound, even if empty.
            ret = bd.saveTotField(this.tableId,
                                  sb.toString());
        } else {
            ret = bd.saveTotField(this.tableId,
                                  "");
        }
        // A return value of 0 is treated as success; any other value leaves the response empty.
        if (ret == 0) {
            this.printResult("success");
        }
        return null;
    }

    @Override
    public boolean checkOperateRights()
            throws Exception {
        // The attribute is turned into text by concatenation, so a missing attribute becomes
        // "null" and grants nothing.
        HttpSession session = request.getSession(true);
        String sysManager = session != null ? session.getAttribute("sysManager")
                + "" : "";
        boolean sysRole = false;
        boolean defineRole = false;
        // Any "1" in the string grants both roles, and any "3" grants the define role, so "13" or
        // "3" pass and "2" fails; either role is enough to return true.
        if (sysManager.indexOf("1") >= 0) {
            sysRole = true;
            defineRole = true;
        }
        if (sysManager.indexOf("3") >= 0) {
            defineRole = true;
        }
        if (sysRole || defineRole) {
            return true;
        } else {
            return false;
        }
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
    public String[] getTotField() {
        return totField;
    }

    public void setTotField(String[] totField) {
        this.totField = totField;
    }
    public String getSelectedTotField() {
        return selectedTotField;
    }

    public void setSelectedTotField(String selectedTotField) {
        this.selectedTotField = selectedTotField;
    }

    public String getQueryFieldId() {
        return queryFieldId;
    }

    public void setQueryFieldId(String queryFieldId) {
        this.queryFieldId = queryFieldId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
