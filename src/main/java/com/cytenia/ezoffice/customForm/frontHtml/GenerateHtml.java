/*
 * Renders one custom-form field per call as an HTML fragment. setRequest loads user, organisation
 * and locale values from the session. genHtml then reads a field descriptor, builds a control from
 * its show code and sets its editability from the writable-field list and the operate type. It
 * fills values or options from the session, a static option string, a database table or an
 * external data source. It returns the control's own markup or hand-built picker, link or notice
 * markup. getAutoCode2 works with getMaxCode to build serial numbers from a pattern stored in
 * tfield.
 */
package com.cytenia.ezoffice.customForm.frontHtml;

import com.cytenia.common.util.Random;
import com.cytenia.common.util.UploadFile;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.extds.DBTools;
import com.cytenia.ezoffice.customForm.ui.UI;
import com.cytenia.ezoffice.customForm.ui.UIBD;
import com.cytenia.ezoffice.customForm.ui.UIFactory;
import com.cytenia.ezoffice.customForm.ui.ValueBean;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.customdb.bd.AutoCode;
import com.cytenia.ezoffice.ezform.ui.FormUser;
import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Keeps per-request session values in instance fields, so an instance reflects whichever request
 * was last passed to setRequest, and every field it renders shares the same page id and component
 * suffix.
 */
public class GenerateHtml{
    /**
     * Used only by genHtml's debug line, which logs the writable-field list for each field.
     */
    private static Logger logger = Logger.getLogger(GenerateHtml.class.getName());

    /** UI Generator*/
    private UIFactory uif = UIFactory.getInstance();
    /** session*/
    private HttpSession session = null;
    /** request*/
    private HttpServletRequest request = null;
    /** 默认路径*/
    private String DEFAULT_PATH = UI.DEFAULT_PATH;
    /** 语种，默认为中文*/
    private String locale = "zh_cn";
    
    /**
     * domainId starts as "0", but init replaces it with "" when the session has no domainId, so
     * "0" survives only if init returns early.
     */
    private String domainId = "0";
    private String userId = "";
    private String userName = "";
    private String userAccount = "";
    private String empEnglishName = "";
    private String empNumber = "";
    private String empBusinessPhone = "";
    private String dutyName = "";
    private String empPosition = "";
    private String orgId = "";
    private String orgName = "";
    private String orgSimpleName = "";
    private String orgIdString = "";
    private String orgEnglishName = "";
    private String groupId = "";
    /**
     * Overwritten by init with the "table" request parameter. It feeds the foreign compute-field
     * script lookup, the 701 user/date lookup and mobile controls.
     */
    private String pageId = "";
    
    private boolean reStart = false; // 流程返回复活
    private boolean startAgain = false;//本人重写
    
    private FormUser formUser;
    
    /**
     * Prefix of the hidden input that records each picker's component suffix under the control
     * name, e.g. "new_component_f1".
     */
    protected String newComponentPrefix = "new_component_";
    /**
     * Drawn once when the instance is built, so every picker rendered by this instance carries the
     * same suffix and only the control name tells their inputs apart.
     */
    protected String componentIndex = new Random().getRandom();
    /**
     * e.g. an index of "123" gives "_rnd_123", which is appended to the control name for picker
     * input names.
     */
    protected String componentName = "_rnd_"+componentIndex;
    
    /**
     * Base path for picker pages; it stays empty until setRequest sets it to the context path plus
     * "/evo/ipad".
     */
    private String _rootPath = "";
    
    /**
     * set HttpServletRequest
     * @param request
     */
    public void setRequest(HttpServletRequest request){
        // Must run before generateHtml, which rejects a null request.
        this.request = request;
        // Session is set before init so that init reads this request's session instead of creating
        // one itself.
        setSession(request.getSession(true));
        // init sets pageId from the "table" parameter, so a setPageId call only takes effect when
        // made after this method.
        this.init();
        // Used as the prefix of every picker link built in genHtml.
        _rootPath = request.getContextPath() + "/evo/ipad";
    }
    /**
     * set HttpSession
     * @param session
     */
    public void setSession(HttpSession session){
        this.session = session;
    }
    
    /**
     * Replaces the page id that init read from the request; calling it before setRequest has no
     * lasting effect.
     */
    public void setPageId(String pageId){
        this.pageId = pageId;
    }
    
    public FormUser getFormUser(){
        return formUser;
    }
    
    public void setFormUser(FormUser formUser){
        this.formUser = formUser;
    }
    
    /**
     * init HttpSession info
     */
    private void init(){
        // Creates a session from the request only when setSession was never called, and returns
        // early only when neither a session nor a request is available.
        if(session == null){
            if(request==null) return;
            session = request.getSession(true);
        }
        // Each missing session attribute becomes "" rather than null, so later string
        // concatenation and addSystemMap calls never see null for these fields.
        domainId = (session.getAttribute("domainId") == null)? "" : session.getAttribute("domainId").toString();
        userId = (session.getAttribute("userId") == null)? "" : session.getAttribute("userId").toString();
        userName = (session.getAttribute("userName") == null)? "" : session.getAttribute("userName").toString();
        userAccount = (session.getAttribute("userAccount") == null)? "" : session.getAttribute("userAccount").toString();
        // Employee and organisation extras come from a user lookup by userId. Row 0, columns 7 to
        // 12, are read, so the lookup must return at least one row of at least 13 columns or init
        // throws.
        Utils utils = new Utils();
        String[][] userInfos = utils.getUserInfo(userId);
        empEnglishName = userInfos[0][7];
        empNumber = userInfos[0][8];
        empBusinessPhone = userInfos[0][9];
        dutyName = userInfos[0][10];
        empPosition = userInfos[0][11];
        orgId = (session.getAttribute("orgId") == null)? "" : session.getAttribute("orgId").toString();
        orgName = (session.getAttribute("orgName") == null)? "" : session.getAttribute("orgName").toString();
        orgSimpleName = (session.getAttribute("orgSimpleName") == null)? "" : session.getAttribute("orgSimpleName").toString();
        orgIdString = (session.getAttribute("orgIdString") == null)? "" : session.getAttribute("orgIdString").toString();
        orgEnglishName = userInfos[0][12];
        groupId = (session.getAttribute("groupId") == null)? "" : session.getAttribute("groupId").toString();
        // Reads the locale Struts keeps in the session; its toString form is passed to every
        // control, with "zh_cn" used when the attribute is absent.
        locale = (session.getAttribute("org.apache.struts.action.LOCALE") == null)? "zh_cn" : session.getAttribute("org.apache.struts.action.LOCALE").toString();
        // Replaces any earlier page id with the table parameter, which is null when the request
        // lacks it.
        pageId = request.getParameter("table");
    }
    /**
     * 生成控件的html
     * @param dataId 数据id
     * @param fieldArr 字段属性
     * 			<pre>
     * 			 field[0] String field_id_field_name 值：field_{field_id}_{field_name}_id
     *           field[1] String field_id
     *           field[2] String field_type
     *           field[3] String field_null
     *           field[4] String field_default
     *           field[5] String field_name
     *           field[6] String field_value
     *           field[7] String field_len
     *           field[8] String field_desname
     *           field[9] String table_id
     *           field[10] String field_des
     *           field[11] String field_codevalue
     *           field[12] String table_name
     *           field[13] String show_id
     *           field[14] String field_percent
     *           field[16] String field_intype
     *           field[17] String field_ds
     *           field[18] String field_sql
     *           field[19] String field_def_setting
     *           </pre>
     * @param value 相应字段对应的值，若是在新建页面中，则此值为null
     * @param writeField 此节点可写的字段
     * @param operateType 当前操作的类型 0：新建，2：读取，3：修改，4：打印
     * @param index 索引
     * @param dbopt DbOpt实例对象
     * @return ret=>html，这里会抛异常
     */
    public String generateHtml(String dataId, String[] fieldArr, String value, String writeField, int operateType, int index, DbOpt dbopt) throws Exception{
        // Throws when setRequest has not been called; otherwise it returns genHtml's result
        // unchanged, passing writeField on as genHtml's noWriteField.
        if(request == null) throw new Exception("Error:request can't is null!");
        // The fragment is either HTML or, for an unknown show code, a plain error text, so callers
        // cannot tell them apart by exception.
        String resultHtml = genHtml(dataId, fieldArr, value, writeField, operateType, index, dbopt);
        return resultHtml;
    }

    /**
     * generate html for all controls
     * @param dataId  被处理的当前流程流水id，即数据数据id（新建时为null）
     * @param fieldArr 包含20个元素的某一控件的属性（见generateHtml()方法的注释）
     * @param value 相应字段对应的值，若是在新建页面中，则此值为null
     * @param noWriteField 此节点可写的字段
     * @param operateType 当前操作的类型 0：新建，2：读取，3：修改，4：打印
     * @param index
     * @param dbopt 数据库工具类
     * @return
     * @throws Exception
     */
    public String genHtml(String dataId, String[] fieldArr, String value, String noWriteField, int operateType, int index, DbOpt dbopt) throws Exception{
    	// Works in four stages: derive numeric handling, lengths and scripts from the field type;
    	// build and configure the control; apply per-show-code styles, events and values, where
    	// some codes return early; then emit hidden marker inputs plus hand-built markup or the
    	// control's own HTML. Needs setRequest first, since it reads request headers and
    	// parameters.
    	logger.debug("noWriteField:"+noWriteField);
    	// fieldArr must hold at least 20 elements; index 15 is never read.
    	String field_id_field_name = fieldArr[0];
		String field_id = fieldArr[1];
		String field_type = fieldArr[2];
		String field_null = fieldArr[3];
		String field_default = fieldArr[4];
		String field_name = fieldArr[5];
		String field_value = fieldArr[6];
		String field_len = fieldArr[7];
		String field_desname = fieldArr[8];
		String table_id = fieldArr[9];
		String field_des = fieldArr[10];
		String field_codevalue = fieldArr[11];
		String table_name = fieldArr[12];
		String show_id = fieldArr[13];
		String field_percent = fieldArr[14];
		String field_intype = fieldArr[16];
		String field_ds = fieldArr[17];
		String field_sql = fieldArr[18];
        String field_def_setting = fieldArr[19];

        String code = show_id;
        String tableId = table_id;
        String fieldId = field_id;
        String fieldName = field_name;
        // fieldValue starts as the stored value and may be rewritten below for type 1000001, while
        // value itself stays untouched and is what the empty checks in the session-filled branches
        // read.
        String fieldValue = value;
        // defaultValue is descriptor index 6. Several codes parse it as an option list, a table
        // reference or an auto-code pattern.
        String defaultValue = field_value;
        boolean isNumber = false; //默认非数字
        boolean isPrint = false; //默认无打印需求
        boolean isMustFill = false; //默认可不填
        boolean isReadonly = false; //默认可写
        boolean isDisabled = false; //默认可用
        // Both are replaced from field_len below; -1 marks size as not yet computed.
        int maxlength = 0;
        int size = -1;
		// Only the exact string "1" makes the field required; any other value, including null,
		// leaves it optional.
		if("1".equals(field_null)){
		    isMustFill = true;
		}
	    UIBD uibd = new UIBD();
	    String js_bigE = ""; // 调用大写js
	    // Default keyup script for numeric controls. Type 1000000 switches it to the "integer"
	    // variant below.
	    String __onpropertychangeJS = "change(this,\"double\",false);";
	    String _computeFiledJS = "";
	    String _onblurJS = "";
	    // Fetched for every field, but only the numeric branch adds it to the onblur script.
	    String _computeForeignFieldJS = uibd.getForeignComputeFieldJS(pageId, field_name);
	    // Types 1000000 and 1000001 mark the field numeric. That selects numeric validation
	    // scripts in several show-code branches and lets maxlength equal the full field length.
	    if(("1000000".equals(field_type)) || ("1000001".equals(field_type))) {
	        isNumber = true;
	        boolean isInteger = "1000000".equals(field_type);
	        if (isInteger) {
	            __onpropertychangeJS = "change(this,\"integer\",false);";
	        } 
	        __onpropertychangeJS += _computeFiledJS;
	        _onblurJS += _computeForeignFieldJS;
	        _onblurJS += "compute_filed_auto();";
	        // 大写处理
	        String[][] bigE = uibd.getField302(fieldId, domainId);
        	if(bigE != null && bigE.length > 0) {
        		for(int i0 = 0; i0 < bigE.length; i0++) {
	        		// The first row whose column 1 equals this field name wins, producing
	        		// accountBig(row[0], row[1]). The call is appended to the numeric keyup
	        		// handlers.
	        		if(fieldName.equals(bigE[i0][1])) {
						
						js_bigE = "accountBig(\"" + bigE[i0][0] + '"' + "," + '"' + bigE[i0][1] + '"' + ");";
						break;
	        		}
	        	}
	        }
	        // 处理科学计算法，将科学计算法显示出小写数字 start
	        if(field_type.equals("1000001")){
	        	// A null, blank or "null" value is left as it is.
	        	if(!isEmpty(fieldValue)){
		        	try{
		        		// Lowercased first so an exponent marker in either case is accepted by
		        		// BigDecimal.
		        		fieldValue = fieldValue.toLowerCase();
			        	double laterValue = 0.0;
			        	// BigDecimal's toString can still print an exponent. For example, "1E2"
			        	// becomes "1E+2"; parseDouble then yields 100.0, and the conversion below
			        	// prints "100".
			        	fieldValue = String.valueOf(new BigDecimal(fieldValue));
			        	if(fieldValue.indexOf('e') != -1){
			        		String value1 = fieldValue.substring(0, fieldValue.indexOf('e'));
			        		String value2 = fieldValue.substring(fieldValue.indexOf('e') + 1,fieldValue.length());
			        		double value11 = Double.parseDouble(value1);
			        		double value22 = Double.parseDouble(value2);
			        		laterValue = value11 * Math.pow(10, value22);
			        	}
			        	else{
			        		// parseDouble accepts the uppercase exponent form that BigDecimal
			        		// prints, as well as plain decimals.
			        		laterValue = Double.parseDouble(fieldValue);
			        	}
			        	// 输入数字小数位的控制限定 begin
				    	if(fieldValue.indexOf(".") != -1){
				        	String digital = fieldValue.substring(fieldValue.indexOf(".") + 1);
				        	BigDecimal bg = new BigDecimal(laterValue);
				        	if(digital.length() > 0){//判断是否有小数位数
				    			int digitalLength = digital.length();//获取小数位长度
				        		// Example "12.345": the double constructor holds a binary value
				        		// just below 12.345, and setScale(3, ROUND_HALF_UP) turns it back
				        		// into "12.345".
				        		fieldValue = bg.setScale(digitalLength, BigDecimal.ROUND_HALF_UP).toString();//四舍五入
				        	}else{
				        		fieldValue = bg.toString();
				        	}
				        }else {
				        	// Without a point the double converts straight back, e.g. 100.0 prints
				        	// as "100".
				        	BigDecimal bg = new BigDecimal(laterValue);
				        	fieldValue = String.valueOf(bg);
				        }
				        // 输入数字小数位的控制限定 end
	        		}catch(Exception e){
			        	// Parse failures are printed and swallowed, so fieldValue keeps whatever
			        	// it held when the exception hit, which is at least the lowercased text.
			        	e.printStackTrace();
			        }
	        	}
	        }
	        // 处理科学计算法，将科学计算法显示出小写数字 end
	    }
	    // Appended for every type, so numeric onblur handlers end with the foreign compute, auto
	    // compute and sub-table sum calls in that order.
	    _onblurJS += "sumSubTableFieldFunc();";
	    
	    // field_len must parse as an int for every type, or genHtml throws NumberFormatException.
	    // By default maxlength is half the length, e.g. "100" gives maxlength 50 and size 100.
	    maxlength = Integer.parseInt(field_len) / 2;
	    // Type 1000003 ignores field_len for limits and uses 1000000000 for both size and
	    // maxlength.
	    if("1000003".equals(field_type)){
	        size = 1000000000;
	        maxlength = size;
	    }else{
		    size = Integer.parseInt(field_len);
		    // Numeric fields lift maxlength to the full size, e.g. "100" gives 100 instead of 50.
		    if(("1000000".equals(field_type)) || ("1000001".equals(field_type))){
		        maxlength = size;
		    }
	    }

        // Order must match the control constructor: id, name, current value, default value.
        Object[] params = new Object[]{fieldId, fieldName, fieldValue, defaultValue};
        // The show code selects the control class, and invokeConstructor builds the control from
        // the params above.
        Class clazz = uif.createUIClass(code);
        UI ui = (UI)UIFactory.invokeConstructor(clazz, params); //参照UI构造方法中的参数，传入控件属性(fieldId, fieldName, fieldValue, fieldDefValue)
        // Session values are passed to the control under fixed keys; tableId comes from the
        // descriptor, not the session.
        ui.addSystemMap("domainId",domainId);
        ui.addSystemMap("userId",userId);
        ui.addSystemMap("userName",userName);
        ui.addSystemMap("userAccount",userAccount);
        ui.addSystemMap("empEnglishName",empEnglishName);
        ui.addSystemMap("empNumber",empNumber);
        ui.addSystemMap("empBusinessPhone",empBusinessPhone);
        ui.addSystemMap("dutyName",dutyName);
        ui.addSystemMap("empPosition",empPosition);
        ui.addSystemMap("orgId",orgId);
        ui.addSystemMap("orgName",orgName);
        ui.addSystemMap("orgSimpleName",orgSimpleName);
        ui.addSystemMap("orgIdString",orgIdString);
        ui.addSystemMap("orgEnglishName",orgEnglishName);
        ui.addSystemMap("groupId",groupId);
        ui.addSystemMap("tableId",tableId);
        // Starting state before the editability rules: enabled, writable, and the caller's operate
        // type, any of which the rules below may change.
        ui.setDataId(dataId);
        ui.setIndex(index);
        ui.setLocale(locale);
        ui.setNumber(isNumber);
        ui.setMaxlength(maxlength);
        ui.setSize(size);
        ui.setMustFill(isMustFill);
        ui.setDisabled(isDisabled); //默认可用
        ui.setReadonly(isReadonly); //默认可写
        //控件操作类型(新建、修改、读取、打印)
        ui.setOperateType(operateType);
        
        //移动端访问时设置客户端信息
        boolean isFlag = checkMobileAccess(request);
        if(isFlag){
	        ui.setClientIP(request.getRemoteAddr());
	        ui.setRequest(request);
	        ui.setPageId(pageId);
	        ui.setProcessId(request.getParameter("processId"));
        }
        // An explicit enableMobile=false parameter turns mobile rendering off whatever the
        // User-Agent says.
        if(("false").equals(request.getParameter("enableMobile"))) {
        	ui.setMobile(false);
        }
	        
	    // noWriteField holds the writable fields as "$name$" tokens, and a null list leaves every
	    // field editable. For example, "$title$$amount$" keeps "amount" editable but makes "memo"
	    // read-only.
	    boolean isNoWriteField = false;
	    ui.setNoWriteField(isNoWriteField);
	    boolean isEdit = true; //是否可写
	    if(noWriteField != null) {
	    	// "ALL" is matched case-insensitively and locks every field.
	    	if(noWriteField.toUpperCase().equals("ALL") || noWriteField.indexOf("$" + fieldName + "$") < 0) {
		        
		        if(noWriteField.indexOf("$" + fieldName + "$") < 0) {
		        	
		        	// Only on a new record is an unlisted field flagged isNoWriteField, which
		        	// later blanks its value and disables it.
		        	if(operateType == 0 ){
		        		isNoWriteField = true;	    
		        	    ui.setNoWriteField(isNoWriteField);		            
		        		ui.setDisabled(true);
		        	}
		        	// Every unlisted field becomes read-only and non-editable whatever the operate
		        	// type.
		        	ui.setReadonly(true);
		        	
		        	// For these show codes read-only is joined by disabled, even on existing
		        	// records.
		        	if(code.equals("103") || code.equals("104") || code.equals("105") 
                            || code.equals("109") || code.equals("111")
                            || code.equals("402")){
		        		ui.setDisabled(true);
		        	}
		            
		            isEdit = false;
		        }
		        
		        // "ALL" forces disabled and read-only on top of the rules above.
		        if(noWriteField.toUpperCase().equals("ALL")) {
		        	ui.setDisabled(true);
		            ui.setReadonly(true);
		        	isEdit = false;
		        }
		    }
	    }
	    
	    // A non-editable field is rendered in read mode (2) whatever the caller asked for.
	    if(!isEdit){
	        ui.setOperateType(2);
	    }
	    
	    //是否可编辑
	    ui.setEdit(isEdit);
	    //打印
	    if(operateType == 4) {
	    	isPrint = true;
	        ui.setOperateType(4);
	        ui.setPrint(isPrint);
	    }
        // Returned or appended for controls this page does not render, and appended after file
        // links when the field is editable.
        String tipMessage = "暂不支持，请于电脑端操作！";
        // From here each show code sets class, style, events and values. Codes 113, 115 to 118 and
        // 501 set nothing at this stage and are handled while the result is built. Code 701
        // returns its own markup, and an unknown code returns an error string.
        if(("101").equals(code)){
            ui.setClassName("flowInput");
            if(isNumber){
                ui.setCssStyle("width:80%;");
                if(isEdit){
                    ui.setOnmouseout("setStyle(this);");
                    ui.setOnmouseover("setStyle(this);");
                     ui.setOnblur("checkNum(this);checkSize(this);"+_onblurJS);
                     ui.setOnkeyup(__onpropertychangeJS+js_bigE);
                    // External data-source values load only for editable fields, and
                    // setUIValueFromDS itself does nothing unless field_intype is "1".
                    setUIValueFromDS(code, field_intype, field_ds, field_sql, ui);
                }
            }else{
                // Non-numeric 101 text gets an auto-growing style and only a length check on blur.
                ui.setCssStyle("word-wrap:break-word;height:expression(this.scrollHeight+2);overflow:hidden;width:80%;");
                if(isEdit){
                    ui.setOnmouseout("setStyle(this);");
                    ui.setOnmouseover("setStyle(this);");
                    ui.setOnblur("checkSize(this);");
                    setUIValueFromDS(code, field_intype, field_ds, field_sql, ui);
                }
            }
            ui.setTitle(field_des);
        } else if(("102").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            if(isEdit){
                ui.setOnmouseout("setStyle(this);");
                ui.setOnmouseover("setStyle(this);");
                if(isNumber){
                    ui.setOnblur("checkNum(this);checkSize(this);");
                }else{
                    ui.setOnblur("checkSize(this);");
                }
            }
            ui.setTitle(field_des);
        } else if(("103").equals(code)){
        	// With field_intype "1" the options come from the external data source. Otherwise
        	// defaultValue is parsed, so it must not be null here.
        	if ("1".equals(field_intype)) {
        		setUIValueFromDS(code, field_intype, field_ds, field_sql, ui);
        	} else {
        		// A value not starting with "@" is a static list of ";"-separated entries; blank
        		// entries are skipped.
        		String temp = defaultValue;
	            if(!temp.startsWith("@")){
	                String[] tempArr = temp.split(";");
	                ValueBean vb = null;
	                List vList = new ArrayList();
	                for(int i=0; i<tempArr.length; i++){
	                    if(tempArr[i] == null || !(tempArr[i].trim().length() > 0)) continue;
	                    // For "x/y" the part after the slash becomes the first ValueBean argument
	                    // and the part before it the second, e.g. "a/1;b/2;c" gives ("1","a"),
	                    // ("2","b"), ("c","c"). A slash at position 0 or at the end keeps the
	                    // entry whole for both arguments.
	                    if((tempArr[i].indexOf("/") > 0 && tempArr[i].indexOf("/") < tempArr[i].length() - 1)){
	                        vb = new ValueBean(tempArr[i].split("/")[1], tempArr[i].split("/")[0]);
	                        vList.add(vb);
	                    }else if(tempArr[i] != null && tempArr[i].trim().length() > 0){
	                        vb = new ValueBean(tempArr[i], tempArr[i]);
	                        vList.add(vb);
	                    }
	                }
	                ui.setValueBeans(vList);
	            }else{
	                // An "@" value names table.column between the first "][" and the final
	                // character. For example, "@[x][t.c]" yields "t.c".
	                String table = ""; // 关联的表
	                // The final character is assumed to be the closing bracket and is dropped
	                // without being checked.
	                table = temp.substring(temp.indexOf("][") + 2, temp.length() - 1);
	                                
	                String[][] data = null;
	
	                try{
	                    // For "t.c" the query is "select t_id,c from t " followed by field_sql
	                    // verbatim, which may carry a where or order by clause. A failed query is
	                    // printed and leaves the option list unset.
	                    data = dbopt.executeQueryToStrArr2("select " + table.substring(0, table.indexOf(".")) + "_id,"
	                            + table.substring(table.indexOf(".") + 1, table.length()) + " from "
	                            + table.substring(0, table.indexOf("."))+" " + field_sql);
	                }catch(Exception e){e.printStackTrace();}
	                if(data != null) {
	                    ValueBean vb = null;
	                    List vList = new ArrayList();
	                    for(int i=0; i<data.length; i++){
	                        // Row column 1 and column 0 become the first and second ValueBean
	                        // arguments, matching the "id, column" select order.
	                        vb = new ValueBean(data[i][1], data[i][0]);
	                        vList.add(vb);
	                    }
	                    ui.setValueBeans(vList);
	                }
	                // Only the database-backed 103 list gets this alignment style.
	                ui.setCssStyle("vertical-align:middle;padding-top:2px;");
	            }
        	}
            
        } else if(("104").equals(code)){
            // 104 parses its options exactly like 103, but applies the alignment style in every
            // case.
            ui.setCssStyle("vertical-align:middle;padding-top:2px;");
            if ("1".equals(field_intype)) {
        		setUIValueFromDS(code, field_intype, field_ds, field_sql, ui);
        	} else {
	            String temp = defaultValue;
	            if(!temp.startsWith("@")){
	                String[] tempArr = temp.split(";");
	                ValueBean vb = null;
	                List vList = new ArrayList();
	                for(int i=0; i<tempArr.length; i++){
	                    if(tempArr[i] == null || !(tempArr[i].trim().length() > 0)) continue;
	                    if((tempArr[i].indexOf("/") > 0 && tempArr[i].indexOf("/") < tempArr[i].length() - 1)){
	                        vb = new ValueBean(tempArr[i].split("/")[1], tempArr[i].split("/")[0]);
	                        vList.add(vb);
	                    }else if(tempArr[i] != null && tempArr[i].trim().length() > 0){
	                        vb = new ValueBean(tempArr[i], tempArr[i]);
	                        vList.add(vb);
	                    }
	                }
	                ui.setValueBeans(vList);
	            }else{
	                String table = ""; // 关联的表
	                table = temp.substring(temp.indexOf("][") + 2, temp.length() - 1);
	                                
	                String[][] data = null;
	
	                try{
	                    data = dbopt.executeQueryToStrArr2("select " + table.substring(0, table.indexOf(".")) + "_id,"
	                            + table.substring(table.indexOf(".") + 1, table.length()) + " from "
	                            + table.substring(0, table.indexOf("."))+" " + field_sql);
	                }catch(Exception e){e.printStackTrace();}
	                if(data != null) {
	                    ValueBean vb = null;
	                    List vList = new ArrayList();
	                    for(int i=0; i<data.length; i++){
	                        vb = new ValueBean(data[i][1], data[i][0]);
	                        vList.add(vb);
	                    }
	                    ui.setValueBeans(vList);
	                }
	            } 
        	}
        } else if(("105").equals(code)){
        	if ("1".equals(field_intype)) {
        		setUIValueFromDS(code, field_intype, field_ds, field_sql, ui);
        	} else {
	            String temp = defaultValue;
	            // A "$@" value ties this select to other fields. When editable, onchange passes
	            // tableId, the table and the column to selAssociateFields.
	            if(temp != null && temp.startsWith("$@")){
	                String table = ""; // 关联的表
	                table = temp.substring(temp.indexOf("][") + 2, temp.length() - 1);
	                String column = table.substring(table.indexOf(".") + 1, table.length());
	                if(isEdit){
	                    // tableId is inserted unquoted while the table and column are wrapped in
	                    // double quotes.
	                    ui.setOnchange("selAssociateFields(this,"+tableId+","+'"'+table.substring(0, table.indexOf("."))+'"'+","+'"'+ column +'"'+");");
	                }
	            }
	            ui.setCssStyle("width:80%;");
	            ui.setTitle(field_des);
	            // An "@" value loads options from the named table; with a blank field_sql the rows
	            // are ordered by the column, e.g. " order by c".
	            if(temp.startsWith("@")){
	                String table = ""; // 关联的表
	                table = temp.substring(temp.indexOf("][") + 2, temp.length() - 1);
	                                
	                String[][] data = null;
	                try{
	                	String col = table.substring(table.indexOf(".") + 1, table.length());
	                	if(isEmpty(field_sql)) {
	                		field_sql = " order by " + col;
	                	}
	                    data = dbopt.executeQueryToStrArr2("select " + table.substring(0, table.indexOf(".")) + "_id,"
	                             + col + " from " + table.substring(0, table.indexOf("."))+" " + field_sql);
	                }catch(Exception e){e.printStackTrace();}
	                if(data != null) {
	                    ValueBean vb = null;
	                    List vList = new ArrayList();
	                    for(int i=0; i<data.length; i++){
	                        vb = new ValueBean(data[i][1], data[i][0]);
	                        vList.add(vb);
	                    }
			            ui.setValueBeans(vList);
	                }
	            }else if(!temp.startsWith("$@")){
	                String[] tempArr = temp.split(";");
	                ValueBean vb = null;
	                List vList = new ArrayList();
	                for(int i=0; i<tempArr.length; i++){
	                    if(tempArr[i] == null || !(tempArr[i].trim().length() > 0)) continue;
	                    // Unlike 103 and 104, a slash at position 0 counts here, so "/x" gives
	                    // ("x","").
	                    if(tempArr[i] != null && tempArr[i].trim().length() > 0 && tempArr[i].indexOf("/") >= 0
	                            && tempArr[i].indexOf("/") < tempArr[i].length() - 1){
	                        vb = new ValueBean(tempArr[i].split("/")[1], tempArr[i].split("/")[0]);
	                        vList.add(vb);
	                    }else if(tempArr[i] != null && tempArr[i].trim().length() > 0){
	                        vb = new ValueBean(tempArr[i], tempArr[i]);
	                        vList.add(vb);
	                    }
	                }
	                ui.setValueBeans(vList);
	            }else{
	                // Reached only for "$@" values, which match neither test above. It uses the
	                // same query and default ordering as the "@" branch.
	                String table = ""; // 关联的表
	                table = temp.substring(temp.indexOf("][") + 2, temp.length() - 1);
	                                
	                String[][] data = null;
	
	                try{
	                	String col = table.substring(table.indexOf(".") + 1, table.length());
	                	if(isEmpty(field_sql)) {
	                		field_sql = " order by " + col;
	                	}
	                    data = dbopt.executeQueryToStrArr2("select " + table.substring(0, table.indexOf(".")) + "_id,"
	                            + col + " from "
	                            + table.substring(0, table.indexOf("."))+" " + field_sql);
	                }catch(Exception e){e.printStackTrace();}
	                if(data != null) {
	                    ValueBean vb = null;
	                    List vList = new ArrayList();
	                    for(int i=0; i<data.length; i++){
	                        vb = new ValueBean(data[i][1], data[i][0]);
	                        vList.add(vb);
	                    }
	                    ui.setValueBeans(vList);
	                }
	            }
        	}
        } else if(("107").equals(code)){
            // The date picker is bound on focus only when editable; the input is read-only in
            // every case.
            ui.setClassName("Wdate");
            if(isEdit){
                ui.setOnfocus("WdatePicker({dateFmt:\"yyyy-MM-dd\",isShowWeek:false})");
            }
            // Only a def_setting of exactly "1" sets the control default to "1".
            if(!isEmpty(field_def_setting) && "1".equals(field_def_setting))
            	ui.setDefaultValue("1");
            // Set after the generic rules, so 107, 108, 109 and 702 stay read-only even when the
            // field is editable.
            ui.setReadonly(true);
        } else if(("108").equals(code)){
            ui.setClassName("Wdate");
            if(isEdit){
                ui.setOnfocus("WdatePicker({dateFmt:\"HH:mm\",isShowWeek:false})");
            }
            if(!isEmpty(field_def_setting) && "1".equals(field_def_setting))
            	ui.setDefaultValue("1");
            ui.setReadonly(true);
        } else if(("109").equals(code)){
            // Same as 107 with a date-time format and an extra class.
            ui.setClassName("Wdate whir_datetime");
            if(isEdit){
                ui.setOnfocus("WdatePicker({dateFmt:\"yyyy-MM-dd HH:mm\",isShowWeek:false})");
            }
            if(!isEmpty(field_def_setting) && "1".equals(field_def_setting))
            	ui.setDefaultValue("1");
            ui.setReadonly(true);
        } else if(("110").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("word-wrap:break-word;height:94px;overflow-y:visible;width:80%;");
            if(isEdit){
                ui.setOnmouseout("setStyle(this);");
                ui.setOnmouseover("setStyle(this);");
                ui.setOnblur("checkSize(this);");
                setUIValueFromDS(code, field_intype, field_ds, field_sql, ui);
            }
        } else if(("111").equals(code)){
        	// 111 takes the pattern path only when defaultValue holds "@[", "][" and at least one
        	// of the date, [Y], [N] or [Z] tokens. Otherwise the else branch asks AutoCode for a
        	// value.
        	if(defaultValue != null && defaultValue.indexOf("@[") != -1
					&& defaultValue.indexOf("][") != -1
                    && (defaultValue.indexOf("[年度]") != -1
					|| defaultValue.indexOf("[年月]") != -1
                    || defaultValue.indexOf("[年月日]") != -1
					|| defaultValue.indexOf("[Y]") != -1
                    || defaultValue.indexOf("[N]") != -1
					|| defaultValue.indexOf("[Z]") != -1)) {
        		 //特定规则生成的流水号
                String prefix = "";
                //按部门分类用Z 不是同一类型的不可以使用
                if (defaultValue.indexOf("[年度]") != -1 && defaultValue.indexOf("[Y]") != -1) {
                    // The first matching rule wins. A date token with [Y] keeps [Y]; any other
                    // date token gets [N]; then [Y], or [OrgName] together with [Z], gives "[Y]";
                    // and [N] gives "[N]". For example, "[年月]" with [Z] but no [Y] yields
                    // "[年月][N]", and [Z] without [OrgName] leaves the prefix empty.
                    prefix = "[年度][Y]";
                }else if (defaultValue.indexOf("[年度]") != -1 && defaultValue.indexOf("[N]") != -1
                			|| defaultValue.indexOf("[年度]") != -1) {
                	prefix = "[年度][N]";
                }else if (defaultValue.indexOf("[年月]") != -1 && defaultValue.indexOf("[Y]") != -1){
                	prefix = "[年月][Y]";
                }else if (defaultValue.indexOf("[年月]") != -1 && defaultValue.indexOf("[N]") != -1
                			|| defaultValue.indexOf("[年月]") != -1 ){
                	prefix = "[年月][N]";
                }else if (defaultValue.indexOf("[年月日]") != -1 && defaultValue.indexOf("[Y]") != -1){
                	prefix = "[年月日][Y]";
                }else if (defaultValue.indexOf("[年月日]") != -1 && defaultValue.indexOf("[N]") != -1
                			|| defaultValue.indexOf("[年月日]") != -1 ){
                	prefix = "[年月日][N]";
                }else if (defaultValue.indexOf("[Y]") != -1 || (defaultValue.indexOf("[OrgName]") != -1 && defaultValue.indexOf("[Z]") != -1)) {
                	prefix = "[Y]";
                }else if (defaultValue.indexOf("[N]") != -1) {
                	prefix = "[N]";
                }
                // The client-side getAutoCode2 call receives the field name, the chosen prefix and
                // the whole defaultValue as string arguments.
                ui.setOnchange("getAutoCode2(this,"+'"'+fieldName+'"'+","+'"'+prefix+'"'+","+'"'+ defaultValue +'"'+");");
                // Attributes expose table id, field name, field id and the short organisation name
                // to client scripts.
                ui.setOtherProperties(" tableId='" + tableId + "' fieldName='" + fieldName + "' fieldId='" + fieldId +"' orgName='"+orgSimpleName+"'");
                
                // Strips the pattern tokens and substitutes the organisation name so that the
                // table reference can be cut out. [Z] is removed only after [OrgName] has been
                // substituted.
                String _tt = defaultValue.replaceAll("\\[年度\\]","");
                _tt =  _tt.replaceAll("\\[年月\\]","");
                _tt =  _tt.replaceAll("\\[年月日\\]","").replaceAll("\\[Y\\]","").replaceAll("\\[N\\]","");
                if (orgName != null) {
                	_tt =  _tt.replaceAll("\\[OrgName\\]",orgName);
                }
                _tt =  _tt.replaceAll("\\[Z\\]","");
                // The reference lies before the first "=", between the first "][" and the next
                // "]". For example, "@[x][t.c]=1=0" yields "t.c".
                String tableTemp = _tt.split("=")[0];
                tableTemp = tableTemp.substring(tableTemp.indexOf("][") + 2);
                tableTemp = tableTemp.substring(0, tableTemp.indexOf("]"));				
                String table = tableTemp; // 关联的表
                
                String[][] data = null;

                try{
                    // Lists every existing value of the column in the whole table, with no
                    // field_sql filter.
                    data = dbopt.executeQueryToStrArr2("select "+table.substring(0, table.indexOf("."))+"_id,"+table.substring(table.indexOf(".") + 1, table.length())+" from " + table.substring(0, table.indexOf(".")));
                }catch(Exception e){e.printStackTrace();}
                if(data != null) {
                    ValueBean vb = null;
                    List vList = new ArrayList();
                    for(int i=0; i<data.length; i++){
                        // Rows with an empty column are skipped, and each remaining value serves
                        // as both ValueBean arguments.
                        if(!"".equals(data[i][1])){
                            vb = new ValueBean(data[i][1],data[i][1]);
                            vList.add(vb);
	                    }
                    }
		            ui.setValueBeans(vList);
                }
                ui.setClassName("flowInput");
                ui.setCssStyle("width:80%;");
                if(isEdit){
			        ui.setOnmouseout("setStyle(this);");
			        ui.setOnmouseover("setStyle(this);");
                }
            }else{
			    ui.setClassName("flowInput");
			    ui.setCssStyle("width:80%;");
			    if(isEdit){
			        ui.setOnmouseout("setStyle(this);");
			        ui.setOnmouseover("setStyle(this);");
			    }
                // Without a pattern, AutoCode supplies a code only for editable fields whose
                // stored value is null, "" or "null".
                if(isEdit && (value == null || "".equals(value) || "null".equals(value))) {
                    ui.setValue(new AutoCode().getAutoCode(fieldId,fieldName,tableId,orgSimpleName,null));
                }
                ui.setOtherProperties(" fieldId='" + fieldId +"' tableId='" + tableId + "' ");
            }
        } else if("113".equals(code) || "115".equals(code) || "116".equals(code)
		        	|| "117".equals(code) || "118".equals(code)) {
			// 在生成结果html时处理
        } else if(("201").equals(code)){ // 当前用户
            ui.setCssStyle("border:0px solid white;width:80%;");
            ui.setTitle(field_des);
            ui.setReadonly(true);
            // Fills the user id only when the stored value is empty. An unlisted field on a new
            // record is blanked instead, which is why the later blanking rule exempts 201.
            if(isEmpty(value)){
                ui.setValue(userId);
            }
            // Runs after the fill, so the blank value wins for a flagged field.
            if(isNoWriteField) {
                ui.setValue("");
            }
        } else if(("202").equals(code)){
            ui.setCssStyle("border:0px solid white;width:80%;");
            ui.setTitle(field_des);
            // 202 and 207 fill from the session when empty but are not set read-only in their
            // branches.
            if(isEmpty(value)){
                ui.setValue(userName);
            }
        } else if(("203").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            if(isEdit){
		        ui.setOnmouseout("setStyle(this);");
		        ui.setOnmouseover("setStyle(this);");
                // Keyup triggers the sub-table sum, followed by the accountBig call when one was
                // found for this field.
                ui.setOnkeyup("sumSubTableFieldFunc();"+js_bigE);
            }
            ui.setTitle(field_des);
            ui.setReadonly(true);
            // Percent display applies only when field_percent is exactly "1".
            if("1".equals(field_percent)){
                ui.setPercent(true);
            }
        } else if(("204").equals(code)){
            // 204 and 703 set only class names and read-only here; no value is filled for them.
            ui.setClassName("whir_datetime currentdate");
            ui.setReadonly(true);
        } else if(("207").equals(code)){
            ui.setCssStyle("border:0px solid white;width:80%;");
            ui.setTitle(field_des);
            if(isEmpty(value)){
                ui.setValue(orgName);
            }
        } else if(("208").equals(code)){ // 当前用户角色id
            ui.setCssStyle("border:0px solid white;width:80%;");
            ui.setTitle(field_des);
            ui.setReadonly(true);
            if(isEmpty(value)){
                ui.setValue(groupId);
            }
        } else if(("210").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            if(isEdit){
                ui.setOnmouseout("setStyle(this);");
                ui.setOnmouseover("setStyle(this);");
            }
            ui.setTitle(field_des);
        } else if(("211").equals(code)){
                ui.setClassName("flowInput");
                ui.setCssStyle("width:80%;");
                if(isEdit){
                    ui.setOnmouseout("setStyle(this);");
                    ui.setOnmouseover("setStyle(this);");
                }
                ui.setTitle(field_des);
        } else if(("212").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            if(isEdit){
                ui.setOnmouseout("setStyle(this);");
                ui.setOnmouseover("setStyle(this);");
            }
            ui.setTitle(field_des);
        } else if(("213").equals(code)){
            ui.setCssStyle("border:0px solid white;width:80%;");
            ui.setTitle(field_des);
            ui.setReadonly(true);
            if(isEmpty(value)){
                ui.setValue(orgId);
            }
			if(isNoWriteField) {
                ui.setValue("");
            }
        } else if(("214").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            if(isEdit){
                ui.setOnmouseout("setStyle(this);");
                ui.setOnmouseover("setStyle(this);");
            }
            ui.setTitle(field_des);
        } else if(("215").equals(code)){
            ui.setCssStyle("border:0px solid white;width:80%;");
            ui.setTitle(field_des);
            ui.setReadonly(true);
            // 215 overwrites any stored value with the current user name whenever the field is
            // editable, unlike the empty-value checks of the other session-filled codes.
            if(isEdit) {
                ui.setValue(userName);
            }
        } else if(("301").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            if(isEdit){
                ui.setOnmouseout("setStyle(this);");
                ui.setOnmouseover("setStyle(this);");
                if(isNumber){
                    ui.setOnblur("checkNum(this);checkSize(this);"+_onblurJS);
                    ui.setOnkeyup(__onpropertychangeJS+js_bigE);
                }else{
                    ui.setOnblur("checkSize(this);");
                }
            }
            ui.setTitle(field_des);
        } else if(("302").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            if(isEdit){
                ui.setOnmouseout("setStyle(this);");
                ui.setOnmouseover("setStyle(this);");
				// Clicking calls accountBig with this field's name and its default value, the same
				// argument shape as js_bigE.
				ui.setOnclick("accountBig(\"" + fieldName + '"' + "," + '"' + defaultValue + '"' + ");");
			} 
            ui.setTitle(field_des);
            ui.setReadonly(true);
        } else if(("401").equals(code)) { // 处理意见
        	// The def_setting text becomes the control default; the comment history itself is
        	// built only in the result stage.
        	ui.setDefaultValue(field_def_setting);
        } else if(("402").equals(code)) { // 同步等待的子流程

        	String temp = defaultValue;
        	// Only an "@" value yields options, and its query ignores field_sql.
        	if(temp.startsWith("@")){
                String table = ""; // 关联的表
                table = temp.substring(temp.indexOf("][") + 2, temp.length() - 1);
                                
                String[][] data = null;

                try{
                    data = dbopt.executeQueryToStrArr2("select " + table.substring(0, table.indexOf(".")) + "_id,"
                            + table.substring(table.indexOf(".") + 1, table.length()) + " from "
                            + table.substring(0, table.indexOf(".")));
                }catch(Exception e){e.printStackTrace();}
                if(data != null) {
                    ValueBean vb = null;
                    List vList = new ArrayList();
                    for(int i=0; i<data.length; i++){
                        vb = new ValueBean(data[i][1], data[i][0]);
                        vList.add(vb);
                    }
	            ui.setValueBeans(vList);
                }
	        }
        } else if(("404").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            ui.setTitle(field_des);
        } else if(("405").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            ui.setTitle(field_des);
        } else if(("406").equals(code)){
            ui.setCssStyle("border:0px solid white;width:80%;");
            ui.setReadonly(true);
            ui.setTitle(field_des);
            if(isEmpty(value)){
                ui.setValue(userAccount);
            }
        } else if(("501").equals(code)){
			// 在生成结果html时处理
        } else if(("601").equals(code)){
            ui.setCssStyle("border:0px solid white;width:80%;");
            ui.setTitle(field_des);
            ui.setReadonly(true);
            if(isEmpty(value)){
                ui.setValue(empEnglishName);
            }
        } else if(("602").equals(code)){
            ui.setCssStyle("border:0px solid white;width:80%;");
            ui.setTitle(field_des);
            ui.setReadonly(true);
            if(isEmpty(value)){
                ui.setValue(empNumber);
            }
        } else if(("603").equals(code)){
            ui.setCssStyle("border:0px solid white;width:80%;");
            ui.setTitle(field_des);
            ui.setReadonly(true);
            if(isEmpty(value)){
                ui.setValue(empBusinessPhone);
            }
        } else if(("604").equals(code)){
            ui.setCssStyle("border:0px solid white;width:80%;");
            ui.setTitle(field_des);
            ui.setReadonly(true);
            if(isEmpty(value)){
                ui.setValue(dutyName);
            }
        } else if(("605").equals(code)){
            ui.setCssStyle("border:0px solid white;width:80%;");
            ui.setTitle(field_des);
            ui.setReadonly(true);
            if(isEmpty(value)){
                ui.setValue(orgEnglishName);
            }
        } else if(("606").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            ui.setTitle(field_des);
            ui.setReadonly(true);
            if(isNumber && isEdit){
                ui.setOnkeyup(_computeFiledJS+js_bigE);
            }
        } else if(("607").equals(code)){
            ui.setCssStyle("border:0px solid white;width:80%;");
            ui.setTitle(field_des);
            ui.setReadonly(true);
            if(isEmpty(value)){
                ui.setValue(empPosition);
            }
        } else if(("701").equals(code)){
			// 处理人及处理日期
			String html701 = "&nbsp;";	
			// Only the first row is rendered, and its date text is cut to its first 10 characters,
			// so a row needs a date string at least that long. The hidden marker inputs are not
			// emitted for 701.
			String[][] dealWithUserAndDateArr = uibd.getDealWithUserAndDate(pageId, dataId, defaultValue);
			if(dealWithUserAndDateArr != null && dealWithUserAndDateArr.length > 0){
				for(int jj0 = 0; jj0 < 1; jj0++) {
					html701 = getHtmlFor701(fieldId, fieldName, dealWithUserAndDateArr[jj0][0], dealWithUserAndDateArr[jj0][1].substring(0,10));
				}
				return html701;
			}else{
				return  html701;
			}			
        } else if(("702").equals(code)) {
            ui.setClassName("Wdate");
            if(isEdit){
                ui.setOnfocus("WdatePicker({dateFmt:\"yyyy-MM-dd\",isShowWeek:true})");
            }
            ui.setReadonly(true);
        } else if(("703").equals(code)) {
            ui.setClassName("whir_datetime currentdatetime");
            ui.setReadonly(true);
        } else if(("704").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            if(isEdit){
	            ui.setOnmouseout("setStyle(this);");
	            ui.setOnmouseover("setStyle(this);");
            }
            ui.setTitle(field_des);
        }else if(("705").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            if(isEdit){
	            ui.setOnmouseout("setStyle(this);");
	            ui.setOnmouseover("setStyle(this);");
            }
            ui.setTitle(field_des);
        }else if(("706").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            ui.setTitle(field_des);
        }else if(("707").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            ui.setTitle(field_des);
        }else if(("801").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            ui.setTitle(field_des);
        }else if(("802").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            ui.setTitle(field_des);
        }else if(("803").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            if(isNumber){
            	if(isEdit){
            	    ui.setOnmouseout("setStyle(this);");
                    ui.setOnmouseover("setStyle(this);");
				    ui.setOnblur("checkNum(this);checkSize(this);"+_onblurJS);
				    ui.setOnkeyup(__onpropertychangeJS+js_bigE);
            	}
            }else{
            	if(isEdit){
		            ui.setOnmouseout("setStyle(this);");
		            ui.setOnmouseover("setStyle(this);");
                    ui.setOnblur("checkSize(this);");
            	}
            }
            ui.setTitle(field_des);
        }else if(("804").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            if(isNumber){
            	if(isEdit){
            	    ui.setOnmouseout("setStyle(this);");
                    ui.setOnmouseover("setStyle(this);");
				    ui.setOnblur("checkNum(this);checkSize(this);"+_onblurJS);
				    ui.setOnkeyup(__onpropertychangeJS+js_bigE);
            	}
            }else{
            	if(isEdit){
		            ui.setOnmouseout("setStyle(this);");
		            ui.setOnmouseover("setStyle(this);");
                    ui.setOnblur("checkSize(this);");
            	}
            }
            ui.setTitle(field_des);
        }else if(("805").equals(code)){
            ui.setClassName("flowInput");
            ui.setCssStyle("width:80%;");
            ui.setTitle(field_des);
        } else {
            // An unknown show code yields this plain text rather than HTML or an exception.
            return "Generate Html Error:{Code:" + code + ", FieldName:" + fieldName + "}.";
        }

        // A flagged field on a new record is emptied, made read-only and disabled. 201 and 213
        // blank themselves above, and 406 keeps its filled value.
        if (isNoWriteField) {
        	if (!("201".equals(code) || "213".equals(code) || "406".equals(code))) {
        		ui.setValue("");
        		ui.setReadonly(true);
        		ui.setDisabled(true);
        	}
        } else {
        	// On new records an auto-code field is always read-only; otherwise 111 keeps the
        	// editability set above.
        	if(operateType == 0 && "111".equals(code)) { //新建时自动生成编号不可写
        		ui.setReadonly(true);
        	}
        }

        // Replaces whatever class the branch set, so every non-editable control renders
        // borderless.
        if(!isEdit){
            ui.setClassName("flowInputNoBorder");
        }
        StringBuffer resultHtml = new StringBuffer(60);
        // Two hidden markers come first: "{id}_{name}_id" holding the field id and
        // "{name}_showtype" holding the show code. For example, id 12 and name "amount" give
        // "12_amount_id" and "amount_showtype".
        resultHtml.append("<input type='hidden' name='"+field_id+"_"+fieldName+"_id' value='"+field_id+"'>");
        resultHtml.append("<input type='hidden' name='"+fieldName+"_showtype' value='"+code+"'>");
        
        PropertiesUtil.getInstance().getRootPath();
		
     	// 115 turns the stored value into download links. The 115 to 118 branches return their
     	// link text alone, without the hidden markers built above.
     	if("115".equals(code)){
     		String  val = fieldValue;
     	    String  fileServer = ConfigReader.getFileServer(null);
     	    String[] saveFileArray = new String[0];
     	    String[] realFileArray = new String[0];
     	    if(val != null && !"".equals(val) && !"null".equals(val)) {
     	        // Colon layout is "shown:saved" pairs joined by "::". For example,
     	        // "a.doc:111.doc::b.xls:222.xls" gives saved 111.doc, 222.xls and shown a.doc,
     	        // b.xls. A value whose first colon is at position 0 takes the other layout.
     	        if (val.indexOf(":") > 0) {
	     	        String[] tempFile = null;
	     	        // A single pair without "::" becomes a one-element array.
	     	        if(val.indexOf("::") > 0) {
	     	            tempFile = val.split("::");
	     	        } else {
	     	            tempFile = new String[1];
	     	            tempFile[0] = val;
	     	        }
	     	        
	     	        String t_fileName = "";
	     	        String t_saveFileName = "";
	     	        
	     	        if(tempFile != null){
	     	            for (int i = 0; i < tempFile.length; i++) {
	     	                t_fileName = t_fileName + tempFile[i].split(":")[0]+",";
	     	                t_saveFileName = t_saveFileName + tempFile[i].split(":")[1]+",";
	     	            }
	     	        }
	     	        
	     	        // The trailing comma adds no element, because String.split drops trailing
	     	        // empty strings.
	     	        saveFileArray = t_saveFileName.split(",");
	     	        realFileArray = t_fileName.split(",");
     	        } else {
     	            // Comma layout is the saved names, then ",;", then the shown names, e.g.
     	            // "111.doc,222.doc,;a.doc,b.doc".
     	            String[] parts = val.split(",;");
     	            saveFileArray = parts[0].split(",");
     	            // With no ",;" part the saved names double as the shown names.
     	            realFileArray = parts.length > 1 ? parts[1].split(",") : saveFileArray;
     	        }
     	    }
     		String aLink = "";
          	UploadFile uf = new UploadFile();
	     	for(int jj = 0; jj < saveFileArray.length; jj++) {
                 // Blank saved names are skipped. Index jj reads both arrays, so the saved and
                 // shown lists must line up.
                 if(saveFileArray[jj] == null || saveFileArray[jj].trim().equals("")) continue;
	     		// The saved name is passed as both name arguments, under the "customform" area of
	     		// the configured file server.
	     		String downloadFileLink = uf.getDownloadFileLink(saveFileArray[jj], saveFileArray[jj], "customform", fileServer);
	               aLink = aLink + "<a href='"+downloadFileLink+"' target='_blank' " 
	               	+ "style='text-decoration:underline;color:#1179c4'>"+escapeHtml(realFileArray[jj])+"</a><br/>";
	     	}
	    	if(aLink.length() > 0){
				aLink += "&nbsp;";
			}
	    	// Editable fields get the unsupported notice after the links; read-only ones get the
	    	// links alone, which may be "".
	    	if(isEdit) {
				return  aLink + tipMessage;
	    	} else {
	    		return aLink;
	    	}
	    } else if("116".equals(code) || "117".equals(code) || "118".equals(code)){
        	// 116 uses .doc, 117 uses .xls and 118 uses .wps. The stored value plus this extension
        	// names the file in the "information" area.
        	String ext = ".doc";
        	if("117".equals(code)) {
        		ext = ".xls";
        	} else if("118".equals(code)) {
        		ext = ".wps";
        	}
     		String  fileServer = ConfigReader.getFileServer(null);
     		String aLink = "";
          	UploadFile uf = new UploadFile();
     		if(fieldValue != null && !"".equals(fieldValue) && !"null".equals(fieldValue))
           {
     			String downloadFileLink = uf.getDownloadFileLink(fieldValue + ext, fieldValue + ext, "information", fileServer);
           	    // Editable fields show an edit label before the link, while read-only ones get a
           	    // view link. With no stored value, only the notice (when editable) or "" is
           	    // returned.
           	    if(isEdit) {
           	        aLink = "编辑<a href='"+downloadFileLink+"' target='_blank' " 
           	        	+ "style='text-decoration:underline;color:#1179c4'>正文</a>";
           	    } else {
                    aLink = "<a href='"+downloadFileLink+"' target='_blank' "
                    	+ "style='text-decoration:underline;color:#1179c4'>查看正文</a>";
           	    }
           }
     		if(aLink.length() > 0){
				aLink += "&nbsp;";
			}
	    	if(isEdit) {
				return aLink + tipMessage;
	    	} else {
	    		return aLink;
	    	}
	    } else {
	    	// The picker codes 210, 704, 211, 705, 212 and 214 share one layout and differ only in
	    	// the selection page and its query parameters.
	    	if("210".equals(code)){ 
	    		String _ids = "";
	    		String _names = "";
	    		// The stored value is "names;ids", e.g. "A,B;1,2" gives names "A,B" and ids "1,2".
	    		// A value without ";" leaves both empty.
	    		if(!isEmpty(fieldValue) && fieldValue.indexOf(";") != -1) {
	    			String[] valArr = fieldValue.split(";");
                    if(valArr != null && valArr.length > 1) {
                    	_names = valArr[0];
                    	_ids = valArr[1];
                    }
	    		}
	    		// The hidden input named with the component prefix plus the control name carries
	    		// componentName, the suffix that the two inputs below add to their names.
	    		resultHtml.append("<input type='hidden' " +
	    				"name='" + newComponentPrefix + ui.getName() + "' " +
	    				"value='" + componentName + "' " +
	    				"fieldName='" + ui.getName() + "'>");
	    		// For example, name "f1" and componentName "_rnd_123" give the inputs
	    		// "f1_rnd_123_Name" and "f1_rnd_123_Id".
	    		String _name = ui.getName()+componentName;
	    		resultHtml.append(this.getHiddenType(ui,"personorg"));
	    		resultHtml.append("<input type='text' " +
	    				"id='" + _name + "_Name' " +
	    				"name='" + _name + "_Name' " +
	    				"readonly " +
	    				"value='" + escapeHtml(_names) + "'>");
	    		resultHtml.append("<input type='hidden' " +
	    				"id='" + _name + "_Id' " +
	    				"name='" + _name + "_Id' " +
	    				"value='" + escapeHtml(_ids) + "'>");
	    		if(isEdit){
	    			// The link hands both input names to the user selection page as selectUserName
	    			// and selectUserId, and only editable fields get it.
	    			resultHtml.append("&nbsp;<a href='"+_rootPath+"/workflow/newform/user_select.jsp?selectUserName=" + _name + "_Name&selectUserId=" + _name + "_Id'  class='iframe' >选择</a>");
	    		}
	    	}else if("704".equals(code)){ 
	    		String _ids = "";
	    		String _names = "";
	    		if(!isEmpty(fieldValue) && fieldValue.indexOf(";") != -1) {
	    			String[] valArr = fieldValue.split(";");
                    if(valArr != null && valArr.length > 1) {
                    	_names = valArr[0];
                    	_ids = valArr[1];
                    }
	    		}
	    		resultHtml.append("<input type='hidden' " +
	    				"name='" + newComponentPrefix + ui.getName() + "' " +
	    				"value='" + componentName + "' " +
	    				"fieldName='" + ui.getName() + "'>");
	    		String _name = ui.getName()+componentName;
	    		resultHtml.append(this.getHiddenType(ui,"personorg"));
	    		resultHtml.append("<input type='text' " +
	    				"id='" + _name + "_Name' " +
	    				"name='" + _name + "_Name' " +
	    				"readonly " +
	    				"value='" + escapeHtml(_names) + "'>");
	    		resultHtml.append("<input type='hidden' " +
	    				"id='" + _name + "_Id' " +
	    				"name='" + _name + "_Id' " +
	    				"value='" + escapeHtml(_ids) + "'>");
	    		if(isEdit){
	    			// Same as 210 with range=orgId added to the selection link.
	    			resultHtml.append("&nbsp;<a href='"+_rootPath+"/workflow/newform/user_select.jsp?selectUserName=" + _name + "_Name&selectUserId=" + _name + "_Id&range=orgId'  class='iframe' >选择</a>");
	    		}
	    	}else if("211".equals(code)){ // 人员选择（多人员）
	    		String _ids = "";
	    		String _names = "";
	    		if(!isEmpty(fieldValue) && fieldValue.indexOf(";") != -1) {
	    			String[] valArr = fieldValue.split(";");
                    if(valArr != null && valArr.length > 1) {
                    	_names = valArr[0];
                    	_ids = valArr[1];
                    }
	    		}
	    		resultHtml.append("<input type='hidden' " +
	    				"name='" + newComponentPrefix + ui.getName() + "' " +
	    				"value='" + componentName + "' " +
	    				"fieldName='" + ui.getName() + "'>");
	    		String _name = ui.getName()+componentName;
	    		resultHtml.append(this.getHiddenType(ui,"personorg"));
	    		resultHtml.append("<input type='text' " +
	    				"id='" + _name + "_Name' " +
	    				"name='" + _name + "_Name' " +
	    				"readonly " +
	    				"value='" + escapeHtml(_names) + "'>");
	    		resultHtml.append("<input type='hidden' " +
	    				"id='" + _name + "_Id' " +
	    				"name='" + _name + "_Id' " +
	    				"value='" + escapeHtml(_ids) + "'>");
	    		if(isEdit){
	    			// Same as 210 with type=checkbox added to the selection link.
	    			resultHtml.append("&nbsp;<a href='"+_rootPath+"/workflow/newform/user_select.jsp?selectUserName=" + _name + "_Name&selectUserId=" + _name + "_Id&type=checkbox'  class='iframe' >选择</a>");
	    		}
	    	}else if("705".equals(code)){ // 人员选择（多人员）
	    		String _ids = "";
	    		String _names = "";
	    		if(!isEmpty(fieldValue) && fieldValue.indexOf(";") != -1) {
	    			String[] valArr = fieldValue.split(";");
                    if(valArr != null && valArr.length > 1) {
                    	_names = valArr[0];
                    	_ids = valArr[1];
                    }
	    		}
	    		resultHtml.append("<input type='hidden' " +
	    				"name='" + newComponentPrefix + ui.getName() + "' " +
	    				"value='" + componentName + "' " +
	    				"fieldName='" + ui.getName() + "'>");
	    		String _name = ui.getName()+componentName;
	    		resultHtml.append(this.getHiddenType(ui,"personorg"));
	    		resultHtml.append("<input type='text' " +
	    				"id='" + _name + "_Name' " +
	    				"name='" + _name + "_Name' " +
	    				"readonly " +
	    				"value='" + escapeHtml(_names) + "'>");
	    		resultHtml.append("<input type='hidden' " +
	    				"id='" + _name + "_Id' " +
	    				"name='" + _name + "_Id' " +
	    				"value='" + escapeHtml(_ids) + "'>");
	    		if(isEdit){
	    			// Same as 210 with both range=orgId and type=checkbox added.
	    			resultHtml.append("&nbsp;<a href='"+_rootPath+"/workflow/newform/user_select.jsp?selectUserName=" + _name + "_Name&selectUserId=" + _name + "_Id&range=orgId&type=checkbox'  class='iframe' >选择</a>");
	    		}
	    	}else if("212".equals(code)){ // 部门单选
	    		String _ids = "";
	    		String _names = "";
	    		if(!isEmpty(fieldValue) && fieldValue.indexOf(";") != -1) {
	    			String[] valArr = fieldValue.split(";");
                    if(valArr != null && valArr.length > 1) {
                    	_names = valArr[0];
                    	_ids = valArr[1];
                    }
	    		}
	    		resultHtml.append("<input type='hidden' " +
	    				"name='" + newComponentPrefix + ui.getName() + "' " +
	    				"value='" + componentName + "' " +
	    				"fieldName='" + ui.getName() + "'>");
	    		String _name = ui.getName()+componentName;
	    		resultHtml.append(this.getHiddenType(ui,"personorg"));
	    		resultHtml.append("<input type='text' " +
	    				"id='" + _name + "_Name' " +
	    				"name='" + _name + "_Name' " +
	    				"readonly " +
	    				"value='" + escapeHtml(_names) + "'>");
	    		resultHtml.append("<input type='hidden' " +
	    				"id='" + _name + "_Id' " +
	    				"name='" + _name + "_Id' " +
	    				"value='" + escapeHtml(_ids) + "'>");
	    		if(isEdit){
	    			// Same layout, but the link opens the org selection page.
	    			resultHtml.append("&nbsp;<a href='"+_rootPath+"/workflow/newform/org_select.jsp?selectUserName=" + _name + "_Name&selectUserId=" + _name + "_Id'  class='iframe' >选择</a>");
	    		}
			}else if("214".equals(code)){ // 部门多选
	    		String _ids = "";
	    		String _names = "";
	    		if(!isEmpty(fieldValue) && fieldValue.indexOf(";") != -1) {
	    			String[] valArr = fieldValue.split(";");
                    if(valArr != null && valArr.length > 1) {
                    	_names = valArr[0];
                    	_ids = valArr[1];
                    }
	    		}
	    		resultHtml.append("<input type='hidden' " +
	    				"name='" + newComponentPrefix + ui.getName() + "' " +
	    				"value='" + componentName + "' " +
	    				"fieldName='" + ui.getName() + "'>");
	    		String _name = ui.getName()+componentName;
	    		resultHtml.append(this.getHiddenType(ui,"personorg"));
	    		resultHtml.append("<input type='text' " +
	    				"id='" + _name + "_Name' " +
	    				"name='" + _name + "_Name' " +
	    				"readonly " +
	    				"value='" + escapeHtml(_names) + "'>");
	    		resultHtml.append("<input type='hidden' " +
	    				"id='" + _name + "_Id' " +
	    				"name='" + _name + "_Id' " +
	    				"value='" + escapeHtml(_ids) + "'>");
	    		if(isEdit){
	    			// Org selection page with type=checkbox added.
	    			resultHtml.append("&nbsp;<a href='"+_rootPath+"/workflow/newform/org_select.jsp?selectUserName=" + _name + "_Name&selectUserId=" + _name + "_Id&type=checkbox'  class='iframe' >选择</a>");
	    		}
			}else if("404".equals(code)){ // 文档选择
				// 404 and 405 emit a read-only text input holding the escaped value, with a
				// varchar type marker.
				resultHtml.append(this.getHiddenType(ui,"varchar"));
				resultHtml.append(
						"<input type='text' " +
						"id='" + ui.getName()+"' " +
						"name='" + ui.getName() + "' " +
						"readonly " +
						"value='" + (!FormHelper.isEmpty(fieldValue)?escapeHtml(fieldValue):"") + "'" +
						">"
				);
				if(isEdit){
					 // choice receives 0 here and 1 for 405, followed by the control default and
					 // the control name.
					 resultHtml.append("&nbsp;<span style='cursor:pointer' onclick=\"choice(" + 0 + ",'" + ui.getDefaultValue() + "','" + ui.getName() + "',event);\" >选择</span>");
				}
			}else if("405".equals(code)){ // 文档选择(多个)
				resultHtml.append(this.getHiddenType(ui,"varchar"));
				resultHtml.append(
						"<input type='text' " +
						"id='" + ui.getName()+"' " +
						"name='" + ui.getName() + "' " +
						"readonly " +
						"value='" + (!FormHelper.isEmpty(fieldValue)?escapeHtml(fieldValue):"") + "'" +
						">"
				);
				if(isEdit){
					 resultHtml.append("&nbsp;<span style='cursor:pointer' onclick=\"choice(" + 1 + ",'" + ui.getDefaultValue() + "','" + ui.getName() + "',event);\" >选择</span>");
				}
			}else if("801".equals(code)){ // 文件夹控件
				// These codes append only the notice after the markers.
				resultHtml.append(tipMessage);
			}else if("802".equals(code)){ // 公文控件
				resultHtml.append(tipMessage);
			}else if("501".equals(code)){
                 resultHtml.append(tipMessage);

            }else if("706".equals(code)){ // 地图标注控件
	    		resultHtml.append(tipMessage);
	        }
			else if("707".equals(code)){ // 手写控件
	    		resultHtml.append(tipMessage);
			}
			else if("708".equals(code)){ // 意见签章
	    		resultHtml.append(tipMessage);
			}
			else if("801".equals(code)){ // 文件夹控件
				resultHtml.append(tipMessage);
			}
			else if("802".equals(code)){ // 公文控件
				resultHtml.append(tipMessage);
			}
			else if("805".equals(code)){ // Word模板
				resultHtml.append(tipMessage);
			}
			else if("113".equals(code)){ // textarea
				// On a new record an empty value falls back to the default text. The textarea is
				// read-only when not editable but keeps its event handlers.
				if(operateType == 0 && FormHelper.isEmpty(fieldValue)) {
					fieldValue = defaultValue;
				}
				resultHtml.append(this.getHiddenType(ui,"varchar"));
				resultHtml.append(
						"<textarea " +
						"id='" + ui.getName() + "' " +
						"name='" + ui.getName() + "' " +
						"class='flowInput' " +
						"style='word-wrap:break-word;height:94px;overflow-y:visible;width:80%;' " +
						"onmouseover='setStyle(this);'  " +
						"onmouseout='setStyle(this);' " +
						"onblur='checkSize(this);' " +
						(isEdit?"":" readonly") +
						">" + 
						(!FormHelper.isEmpty(fieldValue)?escapeHtml(fieldValue):"") +
						"</textarea>"
				);
			}
			else if("401".equals(code)){ // 处理意见
				// Comment history is shown only when the field is not editable; an editable 401
				// yields just the hidden markers.
				if(!isEdit) { // 不可编辑时才显示
					String comment = "";
					String t_pageId = ui.getPageId();
					String t_dataId = ui.getDataId();
					String t_fieldName = ui.getName();			
					// Rows are looked up by the control's page id, data id and name.
					String[][] commentArr = new UIBD().getDealWithComment(t_pageId, t_dataId, t_fieldName);
					if(commentArr != null && commentArr.length > 0) {
						for(int i0 = 0; i0 < commentArr.length; i0++) {
							// Column 2 is the body: it is escaped first, then newlines become <br>
							// and carriage returns are dropped, so the inserted tags are not
							// escaped. Columns 0 and 1 follow right-aligned as "col0 (col1)".
							comment += "<div>" + escapeHtml(commentArr[i0][2]).replaceAll("\n","<br>").replaceAll("\r","") + "</div>";
							comment += "<div align=right>" + escapeHtml(commentArr[i0][0]) + "&nbsp;(" + escapeHtml(commentArr[i0][1]) + ")</div><br/>";
						}
					}
					resultHtml.append(comment);
				}
			}
	        else {
	            // All remaining codes use the control's own markup, configured above.
	            resultHtml.append(ui.getHtml());
	        }
	    }
        // For non-returning codes, the result is the two hidden markers followed by the branch
        // markup.
        return resultHtml.toString();
    }

    /**
     * For example, control "f1" and "varchar" give <input type='hidden' name='f1_type'
     * value='varchar'>.
     */
    public String getHiddenType(UI ui,String val){
		return "<input type='hidden' name='"+ui.getName()+"_type" +"' value='"+val+"'>";
	}
	
    /**
     * 生成流水号
     * @param fieldId 字段主键id
     * @param fieldName 字段名
     * @param tableId 表主键id
     * @param orgName 操作者所在的组织名称
     * @param dbopt 数据库连接类
     * @return 生成的流水号
     * @throws Exception
     */
    public synchronized String getAutoCode2(String fieldId, String fieldName, String tableId, String orgName, DbOpt dbopt) throws Exception{
        // Builds the next serial number for a field from the tfield pattern, replacing date tokens
        // in the head with the current date. Date heads with [Y], heads with [Z] plus [OrgName],
        // and [N] heads without date tokens take one above the highest existing value with the
        // same head; other heads use the stored field_codevalue. synchronized serializes calls on
        // one instance only. Errors are printed or ignored, and the result is whatever was built
        // so far plus the tail.
        String newCode = ""; //新号码
        String[] codeArr = null;
        String codeHead = "";
        String codeStart = "";
        String codeInsert = "";
        String insertLen = "0";
        String codeAdd = "";
        String currentValue = "";
        String nextCode = "";
        String codeTail = "";
        try{
            try{
                // 取得前缀，开始数字，插入数字，插入长度，步长
                String[][] codeValue = dbopt.executeQueryToStrArr2("select field_value,field_codevalue from tfield where field_id="+fieldId);
                
                if(codeValue != null && codeValue.length > 0){
                    // field_value is split on "=" into head, start, pad text, pad length and step,
                    // with index 6 as an optional tail. Fewer than five parts throws, and the
                    // catch below handles it, so an empty number results.
                    String[] temp = codeValue[0][0] == null ?null:codeValue[0][0].split("=");
                    if(temp != null && temp.length > 0){
                        codeHead = temp[0];
                        codeStart = temp[1];
                        codeInsert = temp[2];
                        // An empty pad length becomes "1", which also stops getMaxCode from
                        // stripping pad characters.
                        insertLen = !"".equals(temp[3])?temp[3]:"1";
                        codeAdd = temp[4];
                        if(temp.length > 6){
                            codeTail = temp[6];
                        }
                    }
                    // 取代动态编号
                    String codeHead_temp = codeHead;
                    // 是否包含部门
                    boolean isContainOrgName = false;
                    // [OrgName] is replaced only when orgName is non-null; that also allows
                    // per-organisation sorting when [Z] is present.
                    if(orgName != null && codeHead.indexOf("[OrgName]") != -1){
                        codeHead = codeHead.replaceAll("\\[OrgName\\]",orgName);
                        isContainOrgName = true;
                    }
                    // 不同年度排序
                    boolean isDiffYearSort = false;
                    // For example, "HT[年度][Y]=1=0=4=1" gives head "HT[年度][Y]", start 1, pad "0"
                    // and length 4. Its date token plus [Y] turns year sorting on and removes [Y].
                    if((codeHead_temp.indexOf("[年度]") != -1
                            || codeHead_temp.indexOf("[年月]") != -1 
                            || codeHead_temp.indexOf("[年月日]") != -1)
                            && codeHead.indexOf("[Y]") != -1){
                        codeHead =  codeHead.replaceAll("\\[Y\\]","");
                        isDiffYearSort = true;
                    }else{
                        codeHead =  codeHead.replaceAll("\\[N\\]","");
                    }
                    // [Y] is removed in every case. [N] survives only when a date token and [Y]
                    // were both present.
                    codeHead =  codeHead.replaceAll("\\[Y\\]","");

                    boolean isDiffOrgSort = false;
	 		    	// [Z] is always stripped, but it enables per-organisation sorting only when
	 		    	// [OrgName] was substituted.
	 		    	if(codeHead.indexOf("[Z]") != -1) {
	 		    		codeHead =  codeHead.replaceAll("\\[Z\\]","");
	 		    		if(isContainOrgName){
	 		    			isDiffOrgSort = true;
	 		    		}
	 		    	}
                    
                    String table = ""; // 关联的表
                    String aaaaa = ""; // sql server 后面语句要加大写的N
                    // When DbOpt.dbtype contains "sqlserver", the LIKE literal below gets an N
                    // prefix.
                    if(DbOpt.dbtype.indexOf("sqlserver") != -1) {
                    	aaaaa = "N";
                    }
                    // The table name is looked up by tableId, and the field name serves as the
                    // column.
                    table = dbopt.executeQueryToStr("select table_name from ttable where TABLE_ID="+tableId);
                    Date nowDate = new Date();
                    if(codeHead_temp.indexOf("[年度]") != -1){
                        // getYear()+1900 gives the four-digit year, so "HT[年度]" becomes "HT"
                        // followed by that year.
                        codeHead =  codeHead.replaceAll("\\[年度\\]",String.valueOf(nowDate.getYear()+1900));
                        if(isDiffYearSort || isDiffOrgSort) {
                            // Fetches existing values that start with the resolved head.
                            // getMaxCode scans them all, so the descending order does not affect
                            // the result.
                            String[] fieldOnly = dbopt.executeQueryToStrArr1("select " + fieldName + " from " + table + " where " + fieldName + " like " + aaaaa + "'" 
                            		+ codeHead + "%' order by " + fieldName + " desc");
                            // With no match the start number is used and the stored counter
                            // becomes start+1. For example, start "1", pad "0" and length 4 give
                            // head+"0001", and field_codevalue becomes 2.
                            if(fieldOnly == null || fieldOnly.length < 1) {
                                currentValue = codeStart;
                                int len = currentValue == null ? 0 : currentValue.length();
							    if(!"".equals(codeInsert)){
							        // The pad is prepended (padLen minus original length) times,
							        // so a multi-character pad adds several characters per pass,
							        // and a number already at padLen or longer is left alone.
							        for(int j=0; j<Integer.parseInt(insertLen) - len; j++){
							            currentValue = codeInsert + currentValue;
							        }
							    }
                                newCode = codeHead + currentValue;
                                dbopt.executeUpdate("update tfield set field_codevalue=" + (Integer.parseInt(codeStart) + 1) + " where field_id=" + fieldId); // 更新编号
                            } else {
                            	// Otherwise the highest suffix plus one is padded. For example,
                            	// head+"0007" and head+"0012" give 13, then "0013". This path does
                            	// not update the counter in tfield.
                            	String __last = getMaxCode(fieldOnly, codeHead, codeTail, codeInsert, insertLen) + "";
                            	int nextVal = 1;
                            	// nextVal stays 1 if the text fails to parse.
                            	try{ nextVal = Integer.parseInt(__last) + 1;} catch(Exception e) {};
                            	currentValue = String.valueOf(nextVal);
                                int len = currentValue==null?0:currentValue.length();
								if(!"".equals(codeInsert)){
								    for(int j=0; j<Integer.parseInt(insertLen) - len; j++){
								        currentValue = codeInsert + currentValue;
								    }
								}
								newCode = codeHead + currentValue;
                            }
                        }else{
                            // Without sorting, the stored field_codevalue is padded and used as
                            // is; this path does not increment it.
                            currentValue = dbopt.executeQueryToStr("select field_codevalue from tfield where field_id="+fieldId);
                            int len = currentValue==null?0:currentValue.length();
                            if(!"".equals(codeInsert)){
                                for(int i=0; i<Integer.parseInt(insertLen) - len; i++){
                                    currentValue = codeInsert + currentValue;
                                }
                            }
                            newCode = codeHead + currentValue;
                        }
                    }else if(codeHead_temp.indexOf("[年月]") != -1){
                        // Same flow as the year case with a yyyyMM head, e.g. "HT[年月]" becomes
                        // "HT" plus year and month.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
                        codeHead =  codeHead.replaceAll("\\[年月\\]",String.valueOf(sdf.format(nowDate)));
                        if(isDiffYearSort || isDiffOrgSort) {
                            String[] fieldOnly = dbopt.executeQueryToStrArr1("select " + fieldName + " from " + table + " where " + fieldName + " like " + aaaaa + "'"
                            		+ codeHead + "%' order by " + fieldName + " desc");
                            if(fieldOnly == null || fieldOnly.length < 1) {
                                currentValue = codeStart;
                                int len = currentValue==null?0:currentValue.length();
							    if(!"".equals(codeInsert)){
							        for(int j=0; j<Integer.parseInt(insertLen) - len; j++){
							            currentValue = codeInsert + currentValue;
							        }
							    }
                                newCode = codeHead + currentValue;
                                dbopt.executeUpdate("update tfield set field_codevalue=" + (Integer.parseInt(codeStart) + 1) + " where field_id=" + fieldId); // 更新编号
                            } else {
                            	String __last = getMaxCode(fieldOnly, codeHead, codeTail, codeInsert, insertLen) + ""; 
                            	int nextVal = 1;
                            	try{ nextVal = Integer.parseInt(__last) + 1;} catch(Exception e) {};
                            	currentValue = String.valueOf(nextVal);
                                int len = currentValue==null?0:currentValue.length();
								if(!"".equals(codeInsert)){
								    for(int j=0; j < (Integer.parseInt(insertLen) - len); j++){
								        currentValue = codeInsert + currentValue;
								    }
								}
								newCode = codeHead + currentValue;
                            }
                        }else{
                            currentValue = dbopt.executeQueryToStr("select field_codevalue from tfield where field_id="+fieldId);
                            int len = currentValue==null?0:currentValue.length();
                            if(!"".equals(codeInsert)){
                                for(int i=0; i<Integer.parseInt(insertLen) - len; i++){
                                    currentValue = codeInsert + currentValue;
                                }
                            }
                            newCode = codeHead + currentValue;
                        }
                    }else if(codeHead_temp.indexOf("[年月日]") != -1){
                        // Same flow again with a yyyyMMdd head.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        codeHead =  codeHead.replaceAll("\\[年月日\\]",String.valueOf(sdf.format(nowDate)));
                        if(isDiffYearSort || isDiffOrgSort) {
                            String[] fieldOnly = dbopt.executeQueryToStrArr1("select " + fieldName + " from " + table + " where " + fieldName + " like " + aaaaa + "'"
                            		+ codeHead + "%' order by " + fieldName + " desc");
                            if(fieldOnly == null || fieldOnly.length < 1) {
                                currentValue = codeStart;
                                int len = currentValue==null?0:currentValue.length();
							    if(!"".equals(codeInsert)){
							        for(int j=0; j<Integer.parseInt(insertLen) - len; j++){
							            currentValue = codeInsert + currentValue;
							        }
							    }
                                newCode = codeHead + currentValue;
                                dbopt.executeUpdate("update tfield set field_codevalue=" + (Integer.parseInt(codeStart) + 1) + " where field_id="+fieldId); // 更新编号
                            } else {
                            	String __last = getMaxCode(fieldOnly, codeHead, codeTail, codeInsert, insertLen) +  ""; 
                            	int nextVal = 1;
                            	try{ nextVal = Integer.parseInt(__last) + 1;} catch(Exception e) {};
                            	currentValue = String.valueOf(nextVal);
                                int len = currentValue==null?0:currentValue.length();
								if(!"".equals(codeInsert)){
								    for(int j=0; j<Integer.parseInt(insertLen) - len; j++){
								        currentValue = codeInsert + currentValue;
								    }
								}
								newCode = codeHead + currentValue;
                            }
                        }else{
                            currentValue = dbopt.executeQueryToStr("select field_codevalue from tfield where field_id="+fieldId);
                            int len = currentValue==null?0:currentValue.length();
                            if(!"".equals(codeInsert)){
                                for(int i=0; i<Integer.parseInt(insertLen) - len; i++){
                                    currentValue = codeInsert + currentValue;
                                }
                            }
                            newCode = codeHead + currentValue;
                        }
                    }
                    else if(codeHead_temp.indexOf("[Y]") != -1){
                        // A [Y] head without date tokens uses existing values only when
                        // per-organisation sorting is on; otherwise it uses the stored counter.
                        if(isDiffYearSort || isDiffOrgSort) {
                            String[] fieldOnly = dbopt.executeQueryToStrArr1("select " + fieldName + " from " + table + " where " + fieldName + " like " + aaaaa + "'"
                            		+ codeHead + "%' order by " + fieldName + " desc");
                            if(fieldOnly == null || fieldOnly.length < 1) {
                                currentValue = codeStart;
                                int len = currentValue==null?0:currentValue.length();
							    if(!"".equals(codeInsert)){
							        for(int j=0; j<Integer.parseInt(insertLen) - len; j++){
							            currentValue = codeInsert + currentValue;
							        }
							    }
                                newCode = codeHead + currentValue;
                                dbopt.executeUpdate("update tfield set field_codevalue=" + (Integer.parseInt(codeStart) + 1) + " where field_id="+fieldId); // 更新编号
                            } else {
                            	String __last = getMaxCode(fieldOnly, codeHead, codeTail, codeInsert, insertLen) + ""; 
                            	int nextVal = 1;
                            	try{ nextVal = Integer.parseInt(__last) + 1;} catch(Exception e) {};
                            	currentValue = String.valueOf(nextVal);
                                int len = currentValue==null?0:currentValue.length();
								if(!"".equals(codeInsert)){
								    for(int j=0; j<Integer.parseInt(insertLen) - len; j++){
								        currentValue = codeInsert + currentValue;
								    }
								}
								newCode = codeHead + currentValue;
                            }
                        }else{
                            currentValue = dbopt.executeQueryToStr("select field_codevalue from tfield where field_id="+fieldId);
                            int len = currentValue==null?0:currentValue.length();
                            if(!"".equals(codeInsert)){
                                for(int i=0; i<Integer.parseInt(insertLen) - len; i++){
                                    currentValue = codeInsert + currentValue;
                                }
                            }
                            newCode = codeHead + currentValue;
                        }
                    }
					else if(codeHead_temp.indexOf("[N]") != -1) {
                        // An [N] head without date tokens always numbers from the highest existing
                        // value sharing the head.
                        String[] fieldOnly = dbopt.executeQueryToStrArr1("select " + fieldName + " from " + table + " where " + fieldName + " like " + aaaaa + "'"
                        		+ codeHead + "%' order by " + fieldName + " desc");
	 		    		if(fieldOnly == null || fieldOnly.length < 1) {
                            currentValue = codeStart;
                            int len = currentValue == null ? 0 : currentValue.length();
						    if(!"".equals(codeInsert)){
						        for(int j=0; j<Integer.parseInt(insertLen) - len; j++){
						            currentValue = codeInsert + currentValue;
						        }
						    }
                            newCode = codeHead + currentValue;
                            dbopt.executeUpdate("update tfield set field_codevalue=" + (Integer.parseInt(codeStart) + 1) + " where field_id=" + fieldId); // 更新编号
                        } else {
                        	String __last = getMaxCode(fieldOnly, codeHead, codeTail, codeInsert, insertLen) + "";
                        	 int nextVal = 1;
                            	try{ nextVal = Integer.parseInt(__last) + 1;} catch(Exception e) {};
                            	currentValue = String.valueOf(nextVal);
                            int len = currentValue == null ? 0 : currentValue.length();
							if(!"".equals(codeInsert)){
							    for(int j=0; j<Integer.parseInt(insertLen) - len; j++){
							        currentValue = codeInsert + currentValue;
							    }
							}
							newCode = codeHead + currentValue;
                        }
	 		    	}
                    else{
                        // Heads with none of the tokens use the stored counter, padded.
                        currentValue = dbopt.executeQueryToStr("select field_codevalue from tfield where field_id="+fieldId);
                        int len = currentValue==null?0:currentValue.length();
                        if(!"".equals(codeInsert)){
                            for(int i=0; i<Integer.parseInt(insertLen) - len; i++){
                                currentValue = codeInsert + currentValue;
                            }
                        }
                        newCode = codeHead + currentValue;
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }catch(Throwable e){
        }
        // The tail is appended even when no number was built.
        return newCode + codeTail;
    }
    
    /**
     * Returns the largest numeric suffix among values that share the head, or 0 for an empty
     * array. For example, head "HT-", tail "", pad "0" and length 4 turn "HT-0012" into 12.
     */
    private int getMaxCode(String[] fieldVal, String codeHead, String codeTail, String codeInsert, String insertLen) {
    	int maxValue = 0;
    	int __insertLen = Integer.parseInt(insertLen);
    	for(int i = 0; i < fieldVal.length; i++) {
    		// Drops as many leading characters as the head has; the LIKE prefix query that
    		// supplies these values makes them start with the head.
    		String __last = fieldVal[i].substring(codeHead.length());
    		if(__last.endsWith(codeTail)) {
    			__last = __last.substring(0 , __last.length() - codeTail.length());
    		}
    		// Leading pad characters are stripped only when the pad length exceeds 1 and the
    		// remainder has at least two characters. A pad text longer than one character never
    		// equals a single character, so it is never stripped.
    		if(__insertLen > 1 && codeInsert.length() > 0 && __last.length() > 1) {
    			while(true) {    
    				String s = __last.substring(0, 1);
    				if(codeInsert.equals(s)) {
    					__last = __last.substring(1);
    				} else {
    					break;	
    				}
    			}
    		}
    		// A remainder that is not an integer throws NumberFormatException to getAutoCode2,
    		// whose catch ends that generation.
    		int t = Integer.parseInt(__last);
    		if(t > maxValue) {
    			maxValue = t;
    		}
    	}
    	return maxValue;
    }
    
	/**
	 * 生成处理人及处理日期的html
	 * @param fieldId 字段id(主键自增长)
	 * @param fieldName 字段名
	 * @param userName 处理人员名称
	 * @param commentDate 处理日期
	 * @return
	 */
	public String getHtmlFor701(String fieldId, String fieldName, String userName, String commentDate){
		// Returns the escaped user and date separated by two non-breaking spaces inside a black
		// font tag, or a lone "&nbsp;" when either is null.
		String result = "";
	    if(userName != null && commentDate != null) {
			result += "<font color=black>" + escapeHtml(userName) + "&nbsp;&nbsp;" + escapeHtml(commentDate) + "</font>";
		} else {
			result += "&nbsp;";
		}
		return result;
	}
	
	/**
	 * Treats null, whitespace-only text and the literal "null" as empty; non-strings are judged by
	 * their toString.
	 */
	private boolean isEmpty(Object o) {
		if(o == null) return true;
		String s = null;
		if(!(o instanceof String)) {
			s = o.toString();
		} else {
			s = (String)o;
		}
		if(null == s || s.trim().length() == 0 || "null".equals(s)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Replaces &, <, >, double quote and single quote with entities, e.g. "a<b" becomes "a&lt;b",
	 * so values fit inside the single-quoted attributes built above. null comes back as null.
	 */
	private String escapeHtml(String s) {
		if(s == null) return s;
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for(int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch(c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 检查客户端是否为移动设备（android、iphone、ipad）
	 * @return
	 */
	private boolean checkMobileAccess(HttpServletRequest req) {
		// Case-insensitive substring test of the User-Agent for android, iphone or ipad; a missing
		// header counts as not mobile.
		String userAgent = req.getHeader("User-Agent");
		if(null != userAgent) {
		userAgent = userAgent.toLowerCase();
			if (userAgent.indexOf("android") != -1 || userAgent.indexOf("iphone") != -1
				|| userAgent.indexOf("ipad") != -1) {
				return true;
			}
		}
		return false;
	}
	
	/*
	 * 从外部数据源查询数据设置到控件上
	 */
	public void setUIValueFromDS(String fieldShow, String field_intype, String field_ds, String field_sql, UI ui) {
		// Loads a value or options from a named external data source only when field_intype is "1"
		// and both the data source name and the SQL are non-blank. Query errors print the SQL and
		// stack trace instead of propagating, and the connection is closed in finally.
		if (!"1".equals(field_intype)) {
			return;
		}
		if (isEmpty(field_ds)) {
			return;
		}
		if (isEmpty(field_sql)) {
			return;
		}
		DBTools dbt = new DBTools(field_ds);
		// Parsed outside the try, so a non-numeric show code throws to the caller.
		int show = Integer.parseInt(fieldShow);
		try {
			switch (show) {
					// 101 and 110 take the first cell of the first row as the value; an empty
					// result leaves the value unchanged.
					case 101 :// 取首行首列作为值
						String[][] ret = dbt.executeQueryToStrArr2(field_sql, 1);
						if (ret != null && ret.length > 0) {
							ui.setValue(ret[0][0]);
						}
						break;
					// 103, 104 and 105 turn each row's first column into an option used for both
					// ValueBean arguments, and later columns are ignored.
					case 103 :// 每行首列作为选项
						ret = dbt.executeQueryToStrArr2(field_sql, 1);
						if (ret != null) {
							ValueBean vb = null;
							List vList = new ArrayList();
							for (int i = 0; i < ret.length; i++) {
								vb = new ValueBean(ret[i][0], ret[i][0]);
								vList.add(vb);
							}
							ui.setValueBeans(vList);
						}
						break;
					case 104 :// 每行首列作为选项
						ret = dbt.executeQueryToStrArr2(field_sql, 1);
						if (ret != null) {
							ValueBean vb = null;
							List vList = new ArrayList();
							for (int i = 0; i < ret.length; i++) {
								vb = new ValueBean(ret[i][0], ret[i][0]);
								vList.add(vb);
							}
							ui.setValueBeans(vList);
						}
						break;
					case 105 :// 每行首列作为选项
						ret = dbt.executeQueryToStrArr2(field_sql, 1);
						if (ret != null) {
							ValueBean vb = null;
							List vList = new ArrayList();
							for (int i = 0; i < ret.length; i++) {
								vb = new ValueBean(ret[i][0], ret[i][0]);
								vList.add(vb);
							}
							ui.setValueBeans(vList);
						}
						break;
					case 110:// 取首行首列作为值
						ret = dbt.executeQueryToStrArr2(field_sql, 1);
						if (ret != null && ret.length > 0) {
							ui.setValue(ret[0][0]);
						}
						
						break;
					// Other show codes query nothing, though the data source object was still
					// created and is closed below.
					default:
                		break;
				}
		} catch (Exception e) {
			// The failing SQL is printed between separator lines before the stack trace.
			System.out.println("---------------------------------------------\n");
			System.out.println(field_sql);
			System.out.println("\n---------------------------------------------");
			e.printStackTrace();
		} finally {
			// A failure while closing is printed and swallowed, so this method never throws from
			// its query or cleanup.
			try {
				dbt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
