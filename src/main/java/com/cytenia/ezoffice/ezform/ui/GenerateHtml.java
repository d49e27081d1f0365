/*
 * Builds the HTML for one form field by turning a field-definition array into a configured UI
 * component and rendering it. generateHtml is the entry point. For detail-table fields it reuses a
 * component from the per-instance cache; otherwise initField2Cache creates a new one. genHtml then
 * applies this row's values and returns getHtml. initField2Cache picks the component class from
 * the show code in fieldArr[24], derives length, required and edit state from writeField and
 * operateType, and assembles onblur script fragments plus an extension-attribute map. form and
 * formUser must be set before the first call, since initField2Cache dereferences both.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.ezform.util.MathUtil;
import com.cytenia.ezoffice.ezform.util.ParamsMap;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 用来自动生成对应字段的html。
 */
public class GenerateHtml {
    
    private static final Logger logger = Logger.getLogger(GenerateHtml.class);

	/**
	 * Shared factory that turns a show code into a UI class and builds instances reflectively.
	 */
	private UIFactory uif = UIFactory.getInstance();
    private Form form;
    private FormUser formUser;
    /**
     * Put into every new component's extension map by reference under "fieldsExtAttr", so
     * replacing this field later does not reach components already cached.
     */
    private Map fieldsExtAttrMap = new HashMap();//字段扩展属性
    private Map relaTrigMap = new HashMap();//字段联动
    /**
     * Copied into each new component through setNewRelation; cached components keep the value they
     * were built with.
     */
    private boolean isNewRelation = false;//联动中新增操作标识（用于区分打开和新增）
    private String wfModuleId;//文档模板Id
    /**
     * Field names wrapped as "$name$"; for example "$memo$" makes genHtml hide the component named
     * memo.
     */
    private String hiddenFields;
    /**
     * Detail-table components keyed as "fieldId-fieldName", for example "12-amount"; entries live
     * as long as this object and nothing here removes them.
     */
    private Map cacheFieldsMap = new HashMap();
    /**
     * Total-field rows per table name; a table without any is cached as an empty array, so the
     * query runs once per table.
     */
    private Map totalFieldMap = new HashMap();
    /**
     * Rows per table id whose column 1 is a linked field name and whose column 0 is the first
     * accountBig argument; cached as an empty array when there are none.
     */
    private Map field302Map = new HashMap();
    /**
     * Field names per form id that receive setComputeForeignField(); cached like the other lookup
     * maps.
     */
    private Map foreignComputeFieldMap = new HashMap();
    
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

    public void init(){
    }

    /**
     * 根据字段信息，按合适的格式，返回要呈现的html文本（明细表字段的组件会被缓存）
     * @param dataId //数据ID
     * @param fieldArr //字段信息
     * @param value //字段值
     * @param writeField //可写字段
     * @param operateType //操作类型
     * @param index
     * @param dbopt
     * @param isSubTableField //是否明细表字段
     * @return
     * @throws Exception
     */
    public String generateHtml(String dataId, String[] fieldArr, String value, String writeField, int operateType,
                               int index, DbOpt dbopt, boolean isSubTableField) throws Exception {
        String resultHtml = "";
        String field_id = fieldArr[0];
        String field_name = fieldArr[3];
        String table_name = fieldArr[23];
        UI ui = null;
        // Only detail-table fields are cached, because the same field repeats on every row and
        // only dataId, index and value differ; main-table fields get a fresh component on every
        // call.
        if(isSubTableField){
	        ui = (UI)cacheFieldsMap.get(field_id + "-" + field_name);
        }
        // On a cache miss, or for a main-table field, the component is built; a detail component
        // is stored right after creation so later rows reuse it.
        if(!isSubTableField || ui == null){
	        ui = initField2Cache(dataId, fieldArr, value,
                    writeField, operateType, index,
                    dbopt, isSubTableField);
	        if(isSubTableField){
	        	cacheFieldsMap.put(field_id + "-" + field_name, ui);
	        	logger.debug("--cache field--:" + field_id + "-" + field_name);
	        }
        }
        // Row values are applied on every path, including to a freshly built component.
        resultHtml = genHtml(dataId, fieldArr, value, writeField, operateType, index, dbopt, isSubTableField, ui);
        return resultHtml;
    }
    
    /**
     * Resets the per-call state of a possibly shared component and renders it; dataId, index,
     * value and maxlength are set before refreshComponentIndex and getHtml so a reused component
     * shows this row, not the previous one.
     */
    public String genHtml(String dataId, String[] fieldArr, String value, String writeField, int operateType, 
    		int index, DbOpt dbopt, boolean isSubTableField, UI ui) throws Exception {
    	String fieldValue=value;
		String field_type=fieldArr[5];
		String field_decnum=fieldArr[28];
		String field_len=fieldArr[6];
        
        //浮点数，在修改显示时，都按预设的位数 四舍五入显示
        if (("1000000".equals(field_type) || "1000001".equals(field_type)) && (!CommonUtils.isEmpty(fieldValue))) {
            if(fieldValue.endsWith(".")){
                fieldValue=fieldValue+"00";
            }
            if("1000001".equals(field_type) && fieldValue.indexOf(".")==-1){
                fieldValue=fieldValue+".00";
            }
            fieldValue = MathUtil.decimal2str(fieldValue, field_decnum);
        }
        
        ui.setDataId(dataId);
        ui.setIndex(index);
        // noWriteField is turned on in initField2Cache only for non-editable fields under
        // operateType 0, so those fields render with an empty value.
        if(ui.isNoWriteField()){//非编辑字段设为空
            fieldValue = "";
        }
        ui.setValue(fieldValue);
        // Cached detail components get maxlength again on each row: numeric types use the full
        // fieldArr[6] value, and type 1000003 outside operateType 6 gets 1000000000. Others get
        // half, e.g. "40" gives 20. A non-numeric length makes Integer.parseInt throw
        // NumberFormatException.
        if(isSubTableField){//明细表字段重新设置最大长度
            if ("1000000".equals(field_type) || "1000001".equals(field_type)) {
				ui.setMaxlength(Integer.parseInt(field_len));
	        }else if("1000003".equals(field_type) && 6 != operateType){
	            ui.setMaxlength(1000000000);
	        }else{
	            ui.setMaxlength(Integer.parseInt(field_len)/2);
	        }
        }
        ui.refreshComponentIndex();
        // Hidden is only ever set to true here and never cleared, so a cached component once
        // hidden stays hidden for later rows.
        if(!CommonUtils.isEmpty(hiddenFields) && hiddenFields.indexOf("$" + ui.getName() + "$") != -1){
        	ui.setHidden(true);
        }
        
        StringBuffer resultHtml = new StringBuffer(60);
        resultHtml.append(ui.getHtml());
        return resultHtml.toString();
    }


    /**
     * Creates and configures a new component for one field; it queries the database through uibd
     * only when one of the three lookup maps misses, and does not touch cacheFieldsMap.
     */
    private UI initField2Cache(String dataId, String[] fieldArr, String value, String writeField, int operateType,
                               int index, DbOpt dbopt,boolean isSubTableField) throws Exception {

        UI ui = null;
        String field_id = fieldArr[0];
        String field_code = fieldArr[1];
        String field_type = fieldArr[5];
        String field_null = fieldArr[8];
        String field_name = fieldArr[3];
        String field_value = fieldArr[16];
        String field_len = fieldArr[6];
        String field_desname = fieldArr[2];
        String table_id = fieldArr[4];
        String field_des = fieldArr[12];
        String table_name = fieldArr[23];
        String show_id = fieldArr[24];//显示组件
        String field_percent = fieldArr[18];//显示百分比
        String field_viewAttachment = fieldArr[29];//允许查看附件
        String field_signpic = fieldArr[30];//签章
        String field_intype =fieldArr[19];//多选一录入顺序
        String field_ds =fieldArr[20];//多选一数据源
        String field_sql =fieldArr[21];//多选一SQL语句
        String field_def_setting =fieldArr[22];//默认值
        String sys_attr =fieldArr[27];//是否流程表单专用
        String field_decnum = fieldArr[28];//浮点数类型展示位数
        String field_default = fieldArr[11];//字段默认值
        
        boolean isNumber = false;
        boolean isPrint = false;
        boolean isMustFill = false;
        boolean isReadonly = false;
        boolean isDisabled = false;
        int maxlength = 0;
        int size = -1;

        // A value of "1" in fieldArr[8] marks the field required; operateType 6 or a non-editable
        // result clears it again.
        if ("1".equals(field_null)) {
            isMustFill = true;
        }
        String log_msg = "\n\n==DEBUG==start==\n";
        log_msg += "\nfield_name="+field_name;
        log_msg += "\nshow_id="+show_id;
        log_msg += "\ntable_name="+table_name;
        log_msg += "\ndataId="+dataId;
        log_msg += "\nvalue="+value;
        log_msg += "\ndefaultvalue="+field_value;
        log_msg += "\nwriteField="+writeField;
        log_msg += "\noperateType="+operateType;
        log_msg += "\nindex="+index;
        log_msg += "\ntable_id="+table_id;
        log_msg += "\n==DEBUG==end==\n\n";
        logger.debug(log_msg);
        String code = show_id;
        String tableId = table_id;
        String fieldId = field_id;
        String fieldName = field_name;
        String fieldValue = value;
        String defaultValue = field_value;
        String fieldDesName = field_desname;//字段中文名
        // Domain id as a string, used as a parameter for the lookup queries.
        String domainId = (new StringBuilder(String.valueOf(form.getDomainId()))).toString();
        String formId = form.getFormId();
        logger.debug("--formId--:" + formId);
        
        String _onblurJS = "";
        String js_bigE = "";
        
        // Default check script for decimal input; integer fields switch to the "integer" variant
        // below.
        String _onpropertychangeJS_check = "checkNum(this);change(this,\"double\",false);";
        
        UIBD uibd = new UIBD();
        // Under operateType 6 all script and length setup is skipped; the else branch also clears
        // the default value and required flag, leaving maxlength 0 and size -1.
        if (6 != operateType) {
            //合计字段
            String _setTotalValueJS = "";
            String[][] tlFlds = (String[][])totalFieldMap.get(table_name);
            if(tlFlds == null){
	            tlFlds = uibd.getTotalFieldByTableName(table_name, domainId, dbopt);
	            if(tlFlds == null){
	            	tlFlds = new String[0][0];
	            }
	            if(tlFlds != null){
	            	totalFieldMap.put(table_name, tlFlds);
	            }
            }
            if(tlFlds != null && tlFlds.length > 0){
                int tlen = tlFlds.length;
                for(int i=0; i<tlen; i++){
                    // Only column 0 of each total row is compared; a match adds setTotalValue();
                    // at the end of the onblur script.
                    if(fieldName.equals(tlFlds[i][0])){
                        _setTotalValueJS = "setTotalValue();";
                        break;
                    }
                }
            }

            // Numeric types take the full declared length and others half, e.g. a length of "50"
            // gives a text field maxlength and size 25.
            if ("1000000".equals(field_type) || "1000001".equals(field_type)) {
                maxlength = Integer.parseInt(field_len);
                size = Integer.parseInt(field_len);
            }
            else {
                maxlength = Integer.parseInt(field_len)/2;
                size = Integer.parseInt(field_len)/2;
            }
            if ("1000000".equals(field_type) || "1000001".equals(field_type)) {
                /**用于处理数字型（浮点型与整型）的自由字段的大小写转换***/
                isNumber = true;
                boolean isInteger = "1000000".equals(field_type);
                if(isInteger){
                	_onpropertychangeJS_check = "checkNum(this);change(this,\"integer\",false);";
                }
                // Looked up once per form id; a null query result is cached as an empty array.
                String[] _computeForeignFields = (String[])foreignComputeFieldMap.get(formId);
                if(_computeForeignFields == null){
                	_computeForeignFields = uibd.getForeignComputeFields(formId, dbopt);
                	if(_computeForeignFields == null){
                		_computeForeignFields = new String[0];
                	}
                	foreignComputeFieldMap.put(formId, _computeForeignFields);
                }
                String _computeForeignFieldJS = "";
                if(_computeForeignFields != null && _computeForeignFields.length > 0){
                    for(int j=0; j<_computeForeignFields.length; j++){
                        if(fieldName.equals(_computeForeignFields[j])){
                            _computeForeignFieldJS = "setComputeForeignField();";
                            break;
                        }
                    }
                }
                
                // Numeric onblur order, e.g. for a foreign-compute total field:
                // "setComputeForeignField();sumSubTableFieldFunc();compute_filed_auto();setTotalValue();",
                // where the last part is appended after the type branches.
                _onblurJS += _computeForeignFieldJS;
                _onblurJS += "sumSubTableFieldFunc();";
                _onblurJS += "compute_filed_auto();";
                
            	    String[][] bigE = (String[][])field302Map.get(tableId);
            	    if(bigE == null){
	                    bigE = uibd.getField302ByTableId(tableId, domainId, dbopt);//查询该表中的序自由字段
	                    if(bigE == null){
	                    	bigE = new String[0][0];
	                    }
	                    if(bigE != null){
	                    	field302Map.put(tableId, bigE);
	                    }
            	    }
                    // Two-step match: first this field name is compared with column 1; only if
                    // none matches, getField203 is queried and its first row's column 0 is
                    // compared with column 1. A match builds e.g. accountBig("a","b"); from
                    // columns 0 and 1.
                    if (bigE != null && bigE.length > 0) {//查询到隐藏字段
                        boolean isBig = false;//该自由字段的关联字段是否是序自由类型，用于后面的第二步验证
                        int blen = bigE.length;
                        for (int k = 0; k < blen; k++) {//隐藏字段比较
                            if (fieldName.equals(bigE[k][1])) {//是隐藏字段的关联字段
                                js_bigE = "accountBig(\"" + bigE[k][0] + '\"' + "," + '\"' +
                                          bigE[k][1] + '\"' + ");";//字段转大写
                                isBig = true;
                                break;
                            }
                        }
                        if (!isBig) {
                            //2.由该自由字段得出关联字段名;再同bigE中的关联字段比较
                            String[][] field203 = uibd.getField203(fieldName, tableId, domainId, dbopt);
                            if (field203 != null && field203.length > 0) {
                                int blen2 = bigE.length;
                                for (int k = 0; k < blen2; k++) {
                                    if (bigE[k][1].equals(field203[0][0])) {
                                        js_bigE = "accountBig(\"" + bigE[k][0] + '\"' + "," + '\"' + bigE[k][1] +
                                            '\"' + ");";
                                        break;
                                    }
                                }
                            }
                        }
                    }
                maxlength = size;
                //浮点数，在修改显示时，都按预设的位数 四舍五入显示
                    if (!CommonUtils.isEmpty(fieldValue)) {
                        if(fieldValue.endsWith(".")){
                            fieldValue=fieldValue+"00";
                        }
                        if("1000001".equals(field_type) && fieldValue.indexOf(".")==-1){
                            fieldValue=fieldValue+".00";
                        }
                        fieldValue = MathUtil.decimal2str(fieldValue, field_decnum);
                }
            }else if("1000003".equals(field_type)){
                size=1000000000;
                maxlength=size;
            }
            _onblurJS += _setTotalValueJS;

        }
        else {
            defaultValue = "";
            isMustFill = false;
            _onblurJS = "";
            js_bigE = "";
        }

        // Constructor arguments in this order: field id, field name, value, default value; the
        // class comes from the factory for the show code and is built reflectively.
        Object[] params = {fieldId, fieldName, fieldValue, defaultValue};
        Class clazz = uif.createUIClass(code);
        ui = (UI) UIFactory.invokeConstructor(clazz, params);
        ui.setDataId(dataId);
        ui.setIndex(index);
        ui.setLocale(formUser.getLocale());
        ui.setCode(code);
        ui.setDesName(fieldDesName); //保存字段中文名
        ui.setFieldId("" + fieldId);
        ui.setNumber(isNumber);
        ui.setMaxlength(maxlength);
        ui.setSize(size);
        ui.setTitle(field_des); //显示组件后的简要说明
        ui.setDisabled(isDisabled);
        ui.setReadonly(isReadonly);
        ui.setOperateType(operateType);
        // Each call overwrites the shared form's main table id with this field's table id, so the
        // value left is the one from the last field built.
        form.setMainTableId(tableId); //主表Id以此处设置的为准
        ui.setForm(form);
        ui.setFormUser(formUser);

        ui.setFormId(formId);
        ui.setCombinationId(table_name + "-" + fieldName);
        
        ui.setNewRelation(isNewRelation());
        // A null or empty decimal-places setting is stored as "".
        ui.setFieldDecnum(!CommonUtils.isEmpty(field_decnum)?field_decnum:"");
        // Mobile forms also pass the client IP and process id to the component.
        if(form.isMobile()){
        	ui.setMobile(true);
        	ui.setClientIP(form.getClientIP());
        	ui.setProcessId(form.getProcessId());
        }
        // Starts off; only the non-editable branch under operateType 0 turns it on.
        boolean isNoWriteField = false;
        ui.setNoWriteField(isNoWriteField);
        //处理字段是否只读或可写
        boolean isEdit = true;
        // Edit rules apply only when operateType is neither 5 nor 6 and writeField is given;
        // otherwise the field stays editable. "NONE" in any letter case makes the field read-only
        // and disabled.
        if ((operateType != 5) && (operateType != 6) && (writeField != null)) {
            boolean isUnEditFlag = false; //true-非编辑，false-编辑
            if (writeField.toUpperCase().equals("NONE")) { //不可编辑
                ui.setDisabled(true);
                ui.setReadonly(true);
                isEdit = false;
                isMustFill = false;
            }
            else {
                // Without wfModuleId a field is editable only if "$name$" appears, e.g. writeField
                // "$title$amount$" makes amount editable.
                if (CommonUtils.isEmpty(wfModuleId)) { //保存模板流程处理
                    if(writeField.indexOf("$" + fieldName + "$") >= 0){
                    	isEdit = true;
                    } else {
                    	isUnEditFlag = true;
                    }
                }
                else {
                    // When sys_attr is "0", the field code in the form ",code," also grants
                    // editing, so either match is enough.
                    if("0".equals(sys_attr)){
                    	if((writeField.indexOf("$" + fieldName + "$") < 0)
                    		&& (writeField.indexOf("," + field_code + ",") < 0)){//流程表单中非自由字段要加ID判断
                    		isUnEditFlag = true;
                    	}
                    }else{//非流程字段按走原统计
                        if (writeField.indexOf("$" + fieldName + "$") >= 0){
                        	isEdit = true;
                        }else{
                        	isUnEditFlag = true;
                        }
                    }
                }
                // A non-editable field is always read-only and loses its required flag; it is also
                // disabled under operateType 0 and for the listed dropdown show codes.
                if(isUnEditFlag){
                	if(operateType==0){//若原本查看，还需处理readonly的只读样式
                		isNoWriteField = true;
                		ui.setNoWriteField(isNoWriteField);
                		ui.setDisabled(true);
                	}
                	ui.setReadonly(true);
                	if(code.equals("103") || code.equals("104") || code.equals("105") || code.equals("109") || code.equals("111")
                			|| code.equals("402")){//下拉组件
                		ui.setDisabled(true);
                	}
                	isEdit = false;
                	isMustFill = false;
                }
            }
        }
        // Print sets operateType 4, but the non-editable step right after overwrites it with 2, so
        // a non-editable field prints as plain text.
        if(operateType==4){//打印功能
        	isPrint =true;
        	ui.setOperateType(4);
        	ui.setPrint(isPrint);
        }
        if(!isEdit){
        	ui.setOperateType(2);//非编辑下字段只是文本形式（可压盖章），背景与文字样式等需统一
        	ui.setCssClass("flowInputNoBorder");
        }
        ui.setEdit(isEdit);
        ui.setMustFill(isMustFill);
        ui.setSubTableField(isSubTableField);

        /**引用了预处理的方法，针对组件内部html在预加载时进行需处理的工作*/
        ParamsMap paramsMap = new ParamsMap();
        // prepare runs with an empty ParamsMap and before setExtParamMap, so it cannot read the
        // extension attributes built below.
        ui.prepare(paramsMap);
        // Script fragments and raw fieldArr values under fixed keys; relaTrigMap and
        // fieldsExtAttrMap go in by reference, not copied.
        Map attrMap = new HashMap();
        attrMap.put("fieldsExtAttr", fieldsExtAttrMap);
        attrMap.put("js_onblur", _onblurJS);
        attrMap.put("js_bigE", js_bigE);
        attrMap.put("js_onpropertychange_check", _onpropertychangeJS_check);
        
        attrMap.put("field_percent", field_percent);//是否打百分号
        attrMap.put("field_viewAttachment", field_viewAttachment);//是否允许查看附件，默认允许
        attrMap.put("field_signpic", field_signpic);//是否启用签章，默认不启用
        attrMap.put("field_intype", field_intype);//多选一录入组件方式，默认按绑定数据源excel文档录入
        attrMap.put("field_ds", field_ds);//多选一如果以数据源为主，则填写选择的数据源id
        attrMap.put("field_sql", field_sql);//多选一如果以SQL语句为主，则填写sql字段值
        attrMap.put("field_def_setting", field_def_setting);//默认值是否设置
        attrMap.put("defaultValue", defaultValue);
        
        attrMap.put("tableId", tableId);
        attrMap.put("fieldId", fieldId);
        attrMap.put("tableName", table_name);
        attrMap.put("field_type", field_type);
        attrMap.put("wfModuleId", wfModuleId);//模板Id
        attrMap.put("field_default", field_default);
        //字段联动信息
        attrMap.put("relaTrig", relaTrigMap);
        // FormHelper receives the finished map together with the user before the component gets
        // it.
        FormHelper.setAttrMap(attrMap,formUser);
        ui.setExtParamMap(attrMap);
        // Applied last, after prepare and the extension map, so these are the final settings of a
        // non-writable field.
        if(isNoWriteField){//非编辑字段设为空
        	ui.setValue("");
        	ui.setReadonly(true);
        	ui.setDisabled(true);
        }
        return ui;
    }

}
