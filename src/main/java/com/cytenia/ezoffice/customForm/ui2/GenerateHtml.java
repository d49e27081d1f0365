/*
 * Renders one form field as HTML. generateHtml gets a UI component, either from cacheFieldsMap for
 * sub-table fields or by building it in initField2Cache, and then hands it to genHtml.
 * initField2Cache reads the positional field metadata array, chooses the UI class by the field's
 * show code, applies edit and required rules from writeField and operateType, and attaches JS
 * snippets and raw metadata as extra parameters. genHtml writes the row-specific data id, index
 * and formatted value into the component and returns its HTML. Set form and formUser before any
 * call, because initField2Cache dereferences both; the lookup maps live as long as this instance.
 */
package com.cytenia.ezoffice.customForm.ui2;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.ui.Form;
import com.cytenia.ezoffice.ezform.ui.FormUser;
import com.cytenia.ezoffice.ezform.ui.UI;
import com.cytenia.ezoffice.ezform.ui.UIBD;
import com.cytenia.ezoffice.ezform.ui.UIFactory;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.ezform.util.MathUtil;
import com.cytenia.ezoffice.ezform.util.ParamsMap;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class GenerateHtml {

    private static final Logger logger = Logger.getLogger(GenerateHtml.class);
    private UIFactory uif = UIFactory.getInstance();
    private Form form;
    private FormUser formUser;
    private Map fieldsExtAttrMap = new HashMap();
    private Map relaTrigMap = new HashMap();
    private boolean isNewRelation = false;
    private String wfModuleId;

    /**
     * Field names each wrapped in "$", for example "$amount$$total$"; genHtml hides any UI whose
     * name appears this way.
     */
    private String hiddenFields;

    public String getHiddenFields() {
		return hiddenFields;
	}

	public void setHiddenFields(String hiddenFields) {
		this.hiddenFields = hiddenFields;
	}

	public Map getFieldsExtAttrMap() {
        return fieldsExtAttrMap;
    }

    public FormUser getFormUser() {
        return formUser;
    }

    public Form getForm() {
        return form;
    }

    public Map getRelaTrigMap() {
        return relaTrigMap;
    }

    public void setFieldsExtAttrMap(Map fieldsExtAttrMap) {
        this.fieldsExtAttrMap = fieldsExtAttrMap;
    }

    public void setFormUser(FormUser formUser) {
        this.formUser = formUser;
    }

    public void setForm(Form form) {
        this.form = form;
    }

    public void setRelaTrigMap(Map relaTrigMap) {
        this.relaTrigMap = relaTrigMap;
    }

    public boolean isNewRelation() {
        return isNewRelation;
    }

    public void setNewRelation(boolean isNewRelation) {
        this.isNewRelation = isNewRelation;
    }

    public String getWfModuleId() {
        return wfModuleId;
    }

    public void setWfModuleId(String wfModuleId) {
        this.wfModuleId = wfModuleId;
    }

    public void init() {
    }

    /**
     * Keyed by "fieldId-fieldName". Only sub-table fields are stored, so one UI object is shared
     * by every sub-table row rendered through this instance.
     */
    private Map cacheFieldsMap = new HashMap();
    /**
     * Lookup caches keyed by table name, table id and form id respectively; a null lookup result
     * is not stored in the first two, so it is queried again on the next call.
     */
    private Map totalFieldMap = new HashMap();
    private Map field302Map = new HashMap();
    private Map foreignComputeFieldMap = new HashMap();

    /**
     * @param dataId           数据id
     * @param fieldArr         表单字段信息
     * @param value            值
     * @param writeField       可写字段
     * @param operateType      操作类型
     * @param index            子表index
     * @param isSubTableField  是否是子表字段
     */
    public String generateHtml(String dataId, String[] fieldArr, String value,
            String writeField, int operateType, int index, DbOpt dbopt,
            boolean isSubTableField) throws Exception {
        String resultHtml = "";
        // fieldArr is positional; genHtml reads index 23, so the array needs at least 24 entries.
        String field_id = fieldArr[1];
        //字段
        String field_name = fieldArr[5];
        //表名
        String table_name = fieldArr[12];
        UI ui = null;
        if (isSubTableField) {//子表字段,由于子表的字段都是相同的,所以获得字段对象并缓存
            ui = (UI) cacheFieldsMap.get(field_id + "-" + field_name);
        }
        // Non-sub-table fields are rebuilt on every call; a sub-table field is built once, on its
        // first cache miss.
        if (!isSubTableField || ui == null) {
            ui = initField2Cache(dataId, fieldArr, value, writeField,
                    operateType, index, dbopt, isSubTableField);
            if (isSubTableField) {
                cacheFieldsMap.put(field_id + "-" + field_name, ui);
                logger.debug("--cache field--:" + field_id + "-" + field_name);
            }
        }
        // genHtml resets dataId, index and value each time, which is what lets a cached UI be
        // reused for a different row.
        resultHtml = genHtml(dataId, fieldArr, value, writeField, operateType,
                index, dbopt, isSubTableField, ui);

        return resultHtml;
    }

    /**
     * 生成html
     */
    public String genHtml(String dataId, String[] fieldArr, String value,
            String writeField, int operateType, int index, DbOpt dbopt,
            boolean isSubTableField, UI ui) throws Exception {
        String fieldValue = value;
        String field_type = fieldArr[2];
        String field_decnum = fieldArr[23];
        // Type "1000000" is integer and "1000001" is decimal (see initField2Cache). For example,
        // "12." becomes "12.00", and decimal "5" becomes "5.00", before decimal2str applies
        // field_decnum.
        if (("1000000".equals(field_type) || "1000001".equals(field_type))
	            && !CommonUtils.isEmpty(fieldValue)) {
            if (fieldValue.endsWith("."))
                fieldValue += "00";
            if ("1000001".equals(field_type) && fieldValue.indexOf(".") == -1)
                fieldValue += ".00";
            fieldValue = MathUtil.decimal2str(fieldValue, field_decnum);
        }
        //设置值
        ui.setDataId(dataId);
        ui.setIndex(index);
        // A field marked no-write renders with an empty value whatever was passed in.
        ui.setValue(ui.isNoWriteField() ? "" : fieldValue);
        ui.refreshComponentIndex();
        // Hiding is only ever switched on here, never off, so a cached sub-table UI that was
        // hidden once stays hidden.
        if (!CommonUtils.isEmpty(hiddenFields)
				&& (hiddenFields.indexOf("$" + ui.getName() + "$") != -1)) {
			ui.setHidden(true);
		}
        StringBuffer resultHtml = new StringBuffer(60);
        resultHtml.append(ui.getHtml());
        return resultHtml.toString();
    }

    /**
     * 初始化字段到缓存
     */
    private UI initField2Cache(String dataId,String[] fieldArr,String value,String writeField,
    		int operateType,int index,DbOpt dbopt,boolean isSubTableField) throws Exception {
    	String field_id = fieldArr[1];
        String field_type = fieldArr[2];
        String field_null = fieldArr[3];
        String field_name = fieldArr[5];
        String field_value = fieldArr[6];
        String field_len = fieldArr[7];
        String field_desname = fieldArr[8];
        String table_id = fieldArr[9];
        String field_des = fieldArr[10];
        String table_name = fieldArr[12];
        String show_id = fieldArr[13];
        String field_percent = fieldArr[14];
        String field_intype = fieldArr[16];
        String field_ds = fieldArr[17];
        String field_sql = fieldArr[18];
        String field_def_setting = fieldArr[19];
        String sys_attr = fieldArr[21];
        String field_code=fieldArr[22];
        String field_decnum = fieldArr[23];
        String field_default=fieldArr[4];
        boolean isNumber = false;
        boolean isPrint = false;
        boolean isMustFill = false;
        boolean isReadonly = false;
        boolean isDisabled = false;
        int maxlength = 0;
        int size = -1;
        // field_null "1" marks the field required; edit rules below may clear this again.
        if ("1".equals(field_null)) isMustFill = true;
        String log_msg="\n\n==ui2==DEBUG==start==\n";
        log_msg+="\nfield_name="+field_name;
        log_msg+="\nshow_id="+show_id;
        log_msg+="\ntable_name="+table_name;
        log_msg+="\ndataId="+dataId;
        log_msg+="\nvalue="+value;
        log_msg+="\ndefaultvalue="+field_value;
        log_msg+="\nwriteField="+writeField;
        log_msg+="\noperateType="+operateType;
        log_msg+="\nindex="+index;
        log_msg+="\ntable_id="+table_id;
        log_msg+="\n==DEBUG==end==\n\n";
        logger.debug(log_msg);
        String code = show_id;
        String tableId = table_id;
        String fieldId = field_id;
        String fieldName = field_name;
        String fieldValue = value;
        String defaultValue = field_value;
        String fieldDesName = field_desname;
        // Needs form to be non-null; the domain id is turned into a string for the lookup calls.
        String domainId = "" + form.getDomainId();
        String formId = form.getFormId();
        logger.debug("--pageId--:" + formId);
        String _onblurJS = "";
        String js_bigE = "";
        // By default the change check validates as double; integer fields switch it to "integer"
        // below.
        String _onpropertychangeJS_check = "checkNum(this);change(this,\"double\",false);";
        UIBD uibd = new UIBD();
        // operateType 6 skips all JS setup and permission checks, and also drops the default value
        // and the required flag.
        if (6 != operateType) {
            //是否是总计字段
            String _setTotalValueJS = "";
            String[][] tlFlds = (String[][]) totalFieldMap.get(table_name);
            if (tlFlds == null) {
                tlFlds = uibd.getTotalFieldByTableName(table_name, domainId, dbopt);
                if (tlFlds != null)
                    totalFieldMap.put(table_name, tlFlds);
            }
            if (tlFlds != null && tlFlds.length > 0) {
                String totalFieldName = "";
                int tlen = tlFlds.length;
                // Column 0 of each total-field row is a field name; a match appends
                // setTotalValue() to onblur last, after the other snippets.
                for (int p = 0; p < tlen; p++) {
                    totalFieldName = tlFlds[p][0];
                    if (fieldName.equals(totalFieldName)) {
                        _setTotalValueJS = "setTotalValue();";
                        break;
                    }
                }
            }
            // field_len must parse as an integer or this throws NumberFormatException. For
            // example, "20" gives maxlength 10 and size 20; numeric fields later reset maxlength
            // to 20.
            maxlength = Integer.parseInt(field_len) / 2;
            size = Integer.parseInt(field_len);
            if ("1000000".equals(field_type) || "1000001".equals(field_type)) {
                isNumber = true;
                boolean isInteger = "1000000".equals(field_type);
                if (isInteger) _onpropertychangeJS_check = "checkNum(this);change(this,\"integer\",false);";
                // 外币计算相关字段
                {
                    // A null result is stored as well, but get still returns null, so the lookup
                    // repeats for that form.
                    String[] _computeForeignFields = (String[]) foreignComputeFieldMap.get(formId);
                    if (_computeForeignFields == null) {
                        UIBD _uibd = new UIBD();
                        _computeForeignFields = _uibd.getForeignComputeFields(formId, dbopt);
                        foreignComputeFieldMap.put(formId, _computeForeignFields);
                    }
                    String _computeForeignFieldJS = "";
                    if (_computeForeignFields != null && _computeForeignFields.length > 0) {
                        int icff_len = _computeForeignFields.length;
                        for (int j = 0; j < icff_len; j++) {
                            if (field_name.equals(_computeForeignFields[j])) {
                                _computeForeignFieldJS = "setComputeForeignField();";
                                break;
                            }
                        }
                    }
                    _onblurJS += _computeForeignFieldJS;
                }
                // The onblur order for numeric fields is the foreign compute call if any, then
                // sumSubTableFieldFunc, then compute_filed_auto, then the total call added at the
                // end.
                _onblurJS += "sumSubTableFieldFunc();";
                _onblurJS += "compute_filed_auto();";
                //302
                String[][] bigE = (String[][]) field302Map.get(tableId);
                if (bigE == null) {
                    bigE = uibd.getField302ByTableId(tableId, domainId, dbopt);
                    if (bigE != null)
                        field302Map.put(tableId, bigE);
                }
                if (bigE != null && bigE.length > 0) {
                    boolean isBig = false;
                    int blen = bigE.length;
                    for (int i0 = 0; i0 < blen; i0++) {
                        if (fieldName.equals(bigE[i0][1])) {
                            js_bigE = "accountBig(\"" + bigE[i0][0] + '"' + "," + '"' + bigE[i0][1] + '"' + ");";
                            isBig = true;
                            break;
                        }
                    }
                    // With no direct match, the first 203 row's column 0 is looked up among the
                    // 302 field names to find the accountBig call.
                    if (!isBig) {
                        String[][] field203 = uibd.getField203(fieldName, tableId, domainId, dbopt);
                        if (field203 != null && field203.length > 0) {
                            String ttt = "";
                            int blen1 = bigE.length;
                            for (int i0 = 0; i0 < blen1; i0++) {
                                ttt = bigE[i0][1];
                                if (ttt.equals(field203[0][0])) {
                                    js_bigE = "accountBig(\"" + bigE[i0][0] + '"' + "," + '"' + bigE[i0][1] + '"' + ");";
                                    break;
                                }
                            }
                        }
                    }
                }
                maxlength = size;
                //format decimal
                if (!CommonUtils.isEmpty(fieldValue)) {
                	if(fieldValue.endsWith("."))
    	                fieldValue += "00";
    	            if("1000001".equals(field_type) && fieldValue.indexOf(".") == -1)
    	                fieldValue += ".00";
                    fieldValue = MathUtil.decimal2str(fieldValue, field_decnum);
                }
            }
            _onblurJS += _setTotalValueJS;
        } else {
            defaultValue = "";
            isMustFill = false;
            _onblurJS = "";
            js_bigE = "";
        }

        // The UI constructor is called by reflection with (fieldId, fieldName, fieldValue,
        // defaultValue), in that order.
        Object[] params = {fieldId, fieldName, fieldValue, defaultValue};
        // show_id picks the UI implementation class.
        Class clazz = uif.createUIClass(code);
        UI ui = (UI) UIFactory.invokeConstructor(clazz, params);
        ui.setDataId(dataId);
        ui.setIndex(index);
        ui.setLocale(formUser.getLocale());
        ui.setCode(code);
        ui.setDesName(fieldDesName);
        ui.setFieldId("" + fieldId);
        ui.setNumber(isNumber);
        ui.setMaxlength(maxlength);
        ui.setSize(size);
        ui.setTitle(field_des);
        ui.setDisabled(isDisabled);
        ui.setReadonly(isReadonly);
        ui.setOperateType(operateType);
        // This changes the shared form object, so after a render it holds the table id of the
        // field built last.
        form.setMainTableId(tableId);
        ui.setForm(form);
        ui.setFormUser(formUser);
        ui.setFormId(formId);
        ui.setCombinationId(fieldId + "-" + fieldName);
        ui.setNewRelation(isNewRelation());
        ui.setFieldDecnum(field_decnum);
        if (form.isMobile()) {
            ui.setMobile(true);
            ui.setClientIP(form.getClientIP());
            ui.setProcessId(form.getProcessId());
        }
        boolean isNoWriteField = false;
        //setNoWriteField
        ui.setNoWriteField(isNoWriteField);

        boolean isEdit = true;
        // Permission checks apply only when operateType is not 5 or 6 and writeField is given;
        // "NONE", in any case, locks the field.
        if (5 != operateType &&
                6 != operateType && writeField != null) {
            boolean isUnEditFlag = false;
            if (writeField.toUpperCase().equals("NONE")) {
                ui.setDisabled(true);
                ui.setReadonly(true);
                isEdit = false;
                isMustFill = false;
            } else {
                // In a workflow module (non-empty wfModuleId) with sys_attr "0", the field is
                // editable if writeField holds "$name$", ",name," or ",code,". Otherwise only the
                // two name forms count. For example, ",amount," unlocks the field named amount.
                if(!CommonUtils.isEmpty(wfModuleId) && "0".equals(sys_attr)){
                    if(writeField.indexOf("$" + fieldName + "$") < 0
                        && writeField.indexOf("," + fieldName + ",") < 0
                        && writeField.indexOf("," + field_code + ",") < 0){
                        isUnEditFlag = true;//系统字段在工作流表单中，且无权限的字段
                    }
                }else if (writeField.indexOf("$" + fieldName + "$") < 0
                        && writeField.indexOf("," + fieldName + ",") < 0) {
                    isUnEditFlag = true;
                }if(isUnEditFlag){
                    // When operateType is 0, a field without permission becomes no-write: it is
                    // disabled and its value is blanked at the end of this method.
                    if(0 == operateType){
                        isNoWriteField = true;
                        ui.setNoWriteField(isNoWriteField);
                        ui.setDisabled(true);
                    }
                    ui.setReadonly(true);//只读不可编辑
                    // For these show codes, read-only alone is not enough, so the control is
                    // disabled as well.
                    if("103".equals(code) || "104".equals(code)
                            || "105".equals(code) || "109".equals(code)
                            || "111".equals(code) || "402".equals(code)){
                        ui.setDisabled(true);
                    }
                    isEdit = false;
                    isMustFill = false;
                }
            }
        }
        // Print mode sets operateType 4 first; the non-edit branch below runs afterwards, so a
        // locked field in print mode ends up with operateType 2.
        if (4 == operateType) {
            isPrint = true;
            ui.setOperateType(4);
            ui.setPrint(isPrint);
        }

        if (!isEdit) {
            ui.setOperateType(2);
            ui.setCssClass("flowInputNoBorder");
        }
        ui.setEdit(isEdit);
        //setMustFill
        ui.setMustFill(isMustFill);
        ui.setSubTableField(isSubTableField);

        ParamsMap paramsMap = new ParamsMap();
        // prepare runs before the extra attribute map is attached, so it cannot see those entries.
        ui.prepare(paramsMap);

        // The JS snippets and raw metadata go to the UI as extra parameters rather than setters;
        // the keys are strings the UI implementations read.
        Map attrMap = new HashMap();
        attrMap.put("js_onblur", _onblurJS);
        attrMap.put("js_bigE", js_bigE);
        attrMap.put("js_onpropertychange_check", _onpropertychangeJS_check);
        attrMap.put("field_percent", field_percent);
        attrMap.put("field_intype", field_intype);
        attrMap.put("field_ds", field_ds);
        attrMap.put("field_sql", field_sql);
        attrMap.put("field_def_setting", field_def_setting);
        attrMap.put("defaultValue", defaultValue);
        attrMap.put("tableId", tableId);
        attrMap.put("fieldId", fieldId);
        attrMap.put("tableName", table_name);
        attrMap.put("field_type", field_type);
        attrMap.put("field_default", field_default);

        // FormHelper receives the map together with formUser before the map is attached to the UI.
        FormHelper.setAttrMap(attrMap, formUser);

        ui.setExtParamMap(attrMap);
        // The value is blanked again here after prepare; genHtml also blanks it on each render
        // through isNoWriteField.
        if (isNoWriteField) {//delete value for no write field.
            ui.setValue("");
            ui.setReadonly(true);
            ui.setDisabled(true);
        }
        return ui;
    }

}
