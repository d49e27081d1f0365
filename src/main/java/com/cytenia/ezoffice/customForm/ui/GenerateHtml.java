/*
 * Builds the HTML for one custom-form field: hidden inputs that carry the field id and show code,
 * followed by the markup of a UI control configured for that field. setRequest must come first,
 * because it loads the logged-in user's session attributes and profile columns into fields and
 * reads the table and open-type request parameters. setFormUser must also be called before
 * genHtml. generateHtml then unpacks the field-definition array and works out number handling,
 * sizes and editability from the writable-field list and the operate type. It builds a UI instance
 * through UIFactory keyed by the show code, and a per-code branch sets its classes, JavaScript
 * handlers, values and option lists, some of them loaded from the database.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.ezoffice.customForm.frontHtml.Utils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.customdb.bd.AutoCode;
import com.cytenia.ezoffice.ezform.ui.FormUser;
import com.cytenia.ezoffice.ezform.ui.UIData;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.ezform.util.MathUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Holds user and request state for one request. Every genHtml call on an instance reads the values
 * that the last setRequest loaded.
 */
public class GenerateHtml {
	private static Logger logger = Logger.getLogger(GenerateHtml.class.getName());
	/**
	 * Shared factory that maps a show code to the UI class that genHtml instantiates.
	 */
	private UIFactory uif = UIFactory.getInstance();
	private HttpSession session = null;
	private HttpServletRequest request = null;
	
	private String DEFAULT_PATH = UI.DEFAULT_PATH;
	
	//current login user basic information
	private String domainId = "0";
	/**
	 * Filled by init from session attributes. A missing attribute becomes an empty string,
	 * including domainId, whose initial "0" is replaced.
	 */
	private String userId = "";
	private String userName = "";
	private String userAccount = "";
	/**
	 * The five employee fields from here down come from row 0, columns 7 to 11, of
	 * Utils.getUserInfo for the session user id, not from the session.
	 */
	private String empEnglishName = "";
	private String empNumber = "";
	private String empBusinessPhone = "";
	private String dutyName = "";
	private String empPosition = "";
	
	/**
	 * Organisation values are read from the session, except orgEnglishName, which is column 12 of
	 * the same user-info row.
	 */
	private String orgId = "";
	private String orgName = "";
	private String orgSerial = "";
	private String orgSimpleName = "";
	private String orgIdString = "";
	private String orgEnglishName = "";
	
	private String groupId = "";
	
	/**
	 * Used only when the session has no Struts locale entry. Otherwise the session locale's
	 * toString replaces it.
	 */
	private String locale = "zh_cn";
	
	/**
	 * init overwrites this with the "table" request parameter, which may be null. A setPageId made
	 * before setRequest is therefore lost.
	 */
	private String pageId="";
	
	/**
	 * Set to true by init when p_wf_openType is "reStart" or "startAgain". Code 111 then
	 * regenerates its auto code even when a value exists, and code 215 clears its value.
	 */
	private boolean reStart=false;
	
	/**
	 * True only for "startAgain". It is passed to the UI system map as the string "true" or
	 * "false".
	 */
	private boolean startAgain=false;//重新起草有重起起草、再次起草（续发）
	
	/**
	 * Must be set before genHtml. Its user and org values fill attrMap, which supplies parameters
	 * for option SQL and data-source lookups.
	 */
	private FormUser formUser;
	private boolean isNewRelation=false;  // true表示新关系，false表示旧关系，使用新关系标记
	
	/**
	 * Takes the request's session, creating one if none exists, then runs init. Each call reloads
	 * all user fields and the page id from the new request.
	 */
	public void setRequest(HttpServletRequest request) {
		this.request = request;
		setSession(request.getSession(true));
		init();
	}
	
	/**
	 * Storing a session alone does not reload the user fields. Only setRequest runs init.
	 */
	public void setSession(HttpSession session) {
		this.session = session;
	}
	
	public void setPageId(String pageId){
		this.pageId=pageId;
	}

	public FormUser getFormUser() {
		return formUser;
	}

	public void setFormUser(FormUser formUser) {
		this.formUser = formUser;
	}
	
	public boolean isNewRelation() {
		return isNewRelation;
	}

	public void setNewRelation(boolean isNewRelation) {
		this.isNewRelation = isNewRelation;
	}

	/**
	 * Copies session and request data into fields. It returns early only when neither a session
	 * nor a request is present.
	 */
	private void init() {
		if(session == null){
			if(request == null){
				return;
			}else{
				session = request.getSession(true);
			}
		}
		
		domainId = session.getAttribute("domainId") != null ? session.getAttribute("domainId").toString() : "";
		userId = session.getAttribute("userId") != null ? session.getAttribute("userId").toString() : "";
		userName = session.getAttribute("userName") != null ? session.getAttribute("userName").toString() : "";
		userAccount = session.getAttribute("userAccount") != null ? session.getAttribute("userAccount").toString() : "";
		// Row 0 is read without a length check, so getUserInfo must return at least one row with
		// 13 or more columns for the session user.
		String[][] userInfos = new Utils().getUserInfo(userId);
		empEnglishName = userInfos[0][7];
		empNumber = userInfos[0][8];
		empBusinessPhone = userInfos[0][9];
		dutyName = userInfos[0][10];
		empPosition = userInfos[0][11];

		orgId = session.getAttribute("orgId") != null ? session.getAttribute("orgId").toString() : "";
		orgName = session.getAttribute("orgName") != null ? session.getAttribute("orgName").toString() : "";
		orgSerial = session.getAttribute("orgSerial") != null ? session.getAttribute("orgSerial").toString() : "";
		orgSimpleName = session.getAttribute("orgSimpleName") != null ? session.getAttribute("orgSimpleName").toString() : "";
		orgIdString = session.getAttribute("orgIdString") != null ? session.getAttribute("orgIdString").toString() : "";
		orgEnglishName=userInfos[0][12];
		groupId = session.getAttribute("groupId") != null ? session.getAttribute("groupId").toString() : "";
		// The Struts locale key holds a Locale object, and its toString form is what the UI
		// receives.
		locale = session.getAttribute(org.apache.struts.Globals.LOCALE_KEY) != null ? session.getAttribute(org.apache.struts.Globals.LOCALE_KEY).toString() : "zh_cn";
		pageId=request.getParameter("table");
		// "startAgain" sets both flags, while "reStart" sets only reStart. init never resets
		// either flag to false.
		if("reStart".equals(request.getParameter("p_wf_openType")) || "startAgain".equals(request.getParameter("p_wf_openType"))){
			reStart=true;
			if("startAgain".equals(request.getParameter("p_wf_openType")))
				startAgain=true;
		}
		logger.debug("reStart:"+reStart);
		
	}
	
	/**
	 * Guards against use before setRequest, since genHtml reads request parameters and the user
	 * fields that init fills. Otherwise it delegates unchanged.
	 */
	public String generateHtml(String dataId, String[] fieldArr, String value, String writeField, int operateType, int index, DbOpt dbopt) throws Exception {
		if(request == null){
			throw new Exception("Error:request can't is null!");
		}
		
		String resultHtml = "";
		
		resultHtml = genHtml(dataId, fieldArr, value, writeField, operateType, index ,dbopt);
		
		return resultHtml;
	}
	
	/**
	 * fieldArr must hold at least 20 entries because index 19 is read. value is the stored value
	 * for this record. Entry 6 is the field's default text, which several branches parse as an
	 * option list, a table reference or an auto-code pattern.
	 */
	public String genHtml(String dataId, String[] fieldArr, String value, String writeField, int operateType, int index, DbOpt dbopt) throws Exception {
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
		
		// The debug text is concatenated on every call, whether or not debug logging is enabled.
		String log_msg = "\n\n====DEBUG=====start====\n";
		log_msg += "\nshow_id="+show_id;
		log_msg += "\ntable_name="+table_name;
		log_msg += "\ndataId="+dataId;
		log_msg += "\nvalue="+value;
		log_msg += "\ndefaultvalue="+field_value;
		log_msg += "\nwriteField="+writeField;
		log_msg += "\noperateType="+operateType;
		log_msg += "\nindex="+index;
		log_msg += "\ntable_id="+table_id;
		log_msg += "\n===DEBUG====end====\n\n";		
		logger.debug(log_msg);
		// The show code both selects the UI class and chooses the configuration branch below.
		String code = show_id;
		String tableId = table_id;
		String fieldId = field_id;
		String fieldName = field_name;
		String fieldValue = value;
		String defaultValue = field_value;
		boolean isNumber = false;
		boolean isPrint = false;
		boolean isMustFill = false;
		boolean isReadonly = false;
		boolean isDisabled = false;
		// maxlength and size are derived from field_len once the number handling is known.
		int maxlength = 0;
		int size = -1;
		
		
		// "1" in the null flag marks the field mandatory. Most branches then pick the "Must"
		// variant of their CSS class.
		if("1".equals(field_null)) isMustFill = true;
		
		//计算金额大写
		UIBD uibd = new UIBD();
		String js_bigE = "";
		
		// Default keyup/blur script treats the input as a double. It is switched to integer only
		// for field type 1000000.
		String	__onpropertychangeJS = "change(this,\"double\",false);";
		String	 _computeFiledJS="";
		String   _onblurJS="";
		// Both numeric field types get the blur chain: UIBD's foreign compute script for this page
		// and field, then sumSubTableFieldFunc and compute_filed_auto.
		if("1000000".equals(field_type)
				|| "1000001".equals(field_type)){
			isNumber = true;
			
			boolean isInteger = "1000000".equals(field_type);
			if(isInteger) __onpropertychangeJS =  "change(this,\"integer\",false);";
			
			__onpropertychangeJS+=_computeFiledJS;
			String _computeForeignFieldJS=uibd.getForeignComputeFieldJS(pageId,field_name);
			_onblurJS+=_computeForeignFieldJS;
			_onblurJS+="sumSubTableFieldFunc();";
			_onblurJS+="compute_filed_auto();";
			
			//生成大写处理js
			String[][] bigE = uibd.getField302(fieldId, domainId);
			// Scans the rows from getField302. Column 1 is compared with this field's name, column
			// 2 is passed to getField203, and columns 0 and 1 become the arguments of accountBig.
			// For example, a row ("x","amount","y") on field amount gives
			// accountBig("x","amount");. The first row that matches by name, or whose getField203
			// lookup returns rows, sets js_bigE and ends the loop.
			if(bigE != null && bigE.length > 0){
				for(int i0 = 0; i0 < bigE.length; i0++){
					boolean isBig = false;
					if(fieldName.equals(bigE[i0][1])){
						js_bigE = "accountBig(" + "\"" + bigE[i0][0] + "\"" + "," + "\"" + bigE[i0][1] + "\"" + ");";
						isBig = true;
						break;
					}
					if(!isBig){
						String[][] field203 = uibd.getField203(fieldName, bigE[i0][2], domainId);
						if(field203 != null && field203.length > 0){
							js_bigE = "accountBig(" + "\"" + bigE[i0][0] + "\"" + "," + "\"" + bigE[i0][1] + "\"" + ");";
							break;
						}
					}
				}
			}
			
			// A non-empty value on type 1000001 is reformatted by MathUtil.decimal2str before the
			// UI is built, so the control shows the formatted text.
			if(field_type.equals("1000001") && !FormHelper.isEmpty(fieldValue)){
				fieldValue = MathUtil.decimal2str(fieldValue);
			}
		}
		
		// field_len must parse as an int, or a NumberFormatException leaves genHtml. For field_len
		// "100", text types get maxlength 50 and size 100, and numeric types get both as 100. Type
		// 1000003 gets 1000000000 for both.
		maxlength = Integer.parseInt(field_len)/2;
		if("1000003".equals(field_type)){
			size = 1000000000;
			maxlength = size;
		}
		else {
			size = Integer.parseInt(field_len);
			if("1000000".equals(field_type) || "1000001".equals(field_type))
				maxlength = size;
		}
		// invokeConstructor receives these four values, so the UI class for the code needs a
		// constructor taking (fieldId, fieldName, value, defaultValue).
		Object[] params = new Object[] {fieldId, fieldName, fieldValue,defaultValue};
		Class clazz = uif.createUIClass(code);
		UI ui = (UI)UIFactory.invokeConstructor(clazz, params);
		
		// The system map exposes the session user, org and table id to the UI so it can fill its
		// own defaults.
		ui.addSystemMap("domainId", domainId);
		ui.addSystemMap("userId", userId);
		ui.addSystemMap("userName", userName);
		ui.addSystemMap("userAccount", userAccount);
		ui.addSystemMap("empEnglishName", empEnglishName);
		ui.addSystemMap("empNumber", empNumber);
		ui.addSystemMap("empBusinessPhone", empBusinessPhone);
		ui.addSystemMap("dutyName", dutyName);
		ui.addSystemMap("empPosition", empPosition);
		ui.addSystemMap("orgId", orgId);
		ui.addSystemMap("orgName", orgName);
		ui.addSystemMap("orgSimpleName", orgSimpleName);
		ui.addSystemMap("orgIdString", orgIdString);
		ui.addSystemMap("orgEnglishName", orgEnglishName);
		ui.addSystemMap("groupId", groupId);
		ui.addSystemMap("tableId", tableId);
		ui.addSystemMap("startAgain",startAgain+"");//重新起草，再次起草，false
		// The keys are the placeholders that processSQLWithParam and setUIValueFromDS replace in
		// field SQL. Values come from formUser, not from the session fields.
		Map attrMap=new HashMap();
		attrMap.put("SYS_USER_ID", formUser.getUserId());
		attrMap.put("SYS_USER_ACCOUNT", formUser.getUserAccount());
		attrMap.put("SYS_USER_NAME", formUser.getUserName());
		attrMap.put("SYS_ORG_ID", formUser.getOrgId());
		attrMap.put("SYS_ORG_NAME", formUser.getOrgName());
		attrMap.put("SYS_ORG_CODE", formUser.getOrgSerial());
		
		// These are baseline settings. The writable check and the per-code branches below override
		// disabled, readonly and operate type.
		ui.setDataId(dataId);
		ui.setIndex(index);
		ui.setLocale(locale);
		ui.setNumber(isNumber);
		ui.setMaxlength(maxlength);
		ui.setSize(size);
		ui.setMustFill(isMustFill);
		ui.setDisabled(isDisabled);
		ui.setReadonly(isReadonly);
		ui.setOperateType(operateType);
		ui.setNewRelation(isNewRelation());
		
		//设置手机标志
		if(FormHelper.checkMobileAccess(request)){
			ui.setMobile(true);
			ui.setClientIP(request.getRemoteAddr());
			ui.setRequest(request);
			
			ui.setPageId(pageId);
			ui.setProcessId(request.getParameter("processId"));
		}
		
		boolean isNoWriteField = false;
		ui.setNoWriteField(isNoWriteField);
		
		boolean isEdit = true;
		// A field stays editable when writeField is null, or when it contains "$name$" or ",name,"
		// and is not "NONE". For example, writeField "$title$" with field amount is not writable.
		// With operateType 0 it also becomes a no-write field, whose value is blanked later.
		if(writeField != null
				&& ( writeField.toUpperCase().equals("NONE")
						|| (writeField.indexOf("$" + fieldName + "$")< 0
						&& writeField.indexOf("," + fieldName + ",") < 0))){
		    if((writeField.indexOf("$" + fieldName + "$") < 0
						&& writeField.indexOf("," + fieldName + ",") < 0)){
			    // Only operateType 0 flags the field as no-write. Other operate types leave it
			    // readonly but keep its value.
			    if(operateType == 0){
	    			isNoWriteField = true;
	    			ui.setNoWriteField(isNoWriteField);
	    			ui.setDisabled(true);
    			}
			    ui.setReadonly(true);
			    // These codes also need the disabled flag, since readonly alone is not applied to
			    // them.
			    if(code.equals("103") 
	       			|| code.equals("104")  
	       			|| code.equals("105") 
	       			|| code.equals("109")
	       			|| code.equals("111")
	       			|| code.equals("402")){
			    	ui.setDisabled(true);
	       		}
		    	isEdit = false;
		    }
			// "NONE" forces disabled and readonly for every field, whatever the operate type.
			if(writeField.toUpperCase().equals("NONE")){
		    	ui.setDisabled(true);
		    	ui.setReadonly(true);
				isEdit = false;
		    }
		}
		// Every non-editable field is rendered with operate type 2. This happens before the print
		// check, so print mode can still override it.
		if(!isEdit) ui.setOperateType(2);
		ui.setEdit(isEdit);
		
		// Print mode sets operate type 4 even on editable fields, replacing the 2 set just above.
		if(operateType==4){
			isPrint = true;
			ui.setOperateType(4);
			ui.setPrint(isPrint);
		}
		
		// The base class is flowInput, with classes appended after it. An "{AUTO_INCREMENT:"
		// marker anywhere in the default text adds autoIncrementInput. Data-source values are
		// applied only when the field is editable.
		if("101".equals(code)){
			ui.setClassName("flowInput");
			boolean isAutoIncrement = false;
			String _defaultVal = defaultValue;
			if(_defaultVal != null){
				if(_defaultVal.indexOf("{AUTO_INCREMENT:") != -1){
					isAutoIncrement = true;
				}
			}
			if(isNumber){
				String cssClass = ui.getClassName();
				ui.setClassName(cssClass + (isMustFill?" formInputMustIme":" formInputIme") + (isAutoIncrement?" autoIncrementInput":""));
				
				if(isEdit){
					ui.setOnmouseout("setStyle(this, event);");
					ui.setOnmouseover("setStyle(this, event);");
					// Blur runs the checks first, then the change script, then the compute and
					// subtable-sum chain, and finally the accountBig call, if any.
					ui.setOnblur("checkNum(this);checkSize(this);" + __onpropertychangeJS+_onblurJS + js_bigE);
					ui.setOnkeyup(__onpropertychangeJS);
					
					uibd.setUIValueFromDS(code, field_intype, field_ds, field_sql,ui,attrMap);
				}
				
			}else{
				String cssClass = ui.getClassName();
				// Non-numeric text also gets autoHeight. The non-editable block at the end keeps
				// it by special-casing code 101.
				ui.setClassName(cssClass + (isMustFill?" formInputareaMust":" formInputarea") + " autoHeight"  + (isAutoIncrement?" autoIncrementInput":""));
				if(isEdit){
					ui.setOnmouseout("setStyle(this, event);");
					ui.setOnmouseover("setStyle(this, event);");
					ui.setOnblur("checkSize(this);");
					
					uibd.setUIValueFromDS(code, field_intype, field_ds, field_sql,ui,attrMap);
				}
			}
			
			ui.setTitle(field_des);
			
		}else if("102".equals(code)){
			// Numeric content adds checkNum before the size check on blur. Otherwise only
			// checkSize runs.
			ui.setClassName("flowInput" + (isMustFill?" formInputMust":" formInput"));
			if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
				if(isNumber){
					ui.setOnblur("checkNum(this);checkSize(this);");
				}else{
					ui.setOnblur("checkSize(this);");
				}
			}
			
			ui.setTitle(field_des);
			
		}else if("103".equals(code)){
			// Input type "1" takes options from the data source through UIBD. Otherwise the
			// default text is parsed.
			if("1".equals(field_intype)){
				uibd.setUIValueFromDS(code, field_intype, field_ds, field_sql,ui,attrMap);
			}else{
				String temp = defaultValue;
				// defaultValue must be non-null here. Text without a leading "@" is an option list
				// separated by ";". For "Red/1;Blue", the entries give ValueBean("1","Red") and
				// ValueBean("Blue","Blue"). An entry whose slash is first or last uses the whole
				// entry for both arguments.
				if(!temp.startsWith("@")){
					String[] tempArr = temp.split(";");
					List vList = new ArrayList();
					for(int i = 0; i < tempArr.length ; i++){
						//兼容选项值相同
						if(tempArr[i] != null && tempArr[i].trim().length()>0
								&& tempArr[i].indexOf("/")>0 && tempArr[i].indexOf("/")<tempArr[i].length()-1){
							ValueBean vb = new ValueBean(tempArr[i].split("/")[1],
									tempArr[i].split("/")[0]);
							vList.add(vb);
						}else if(tempArr[i]!=null && tempArr[i].trim().length()>0){
							ValueBean vb = new ValueBean(tempArr[i],tempArr[i]);
							vList.add(vb);
						}
					}
					ui.setValueBeans(vList);
				}else{
					//就是处理@[][field_name]的默认值的值，如@[1][applyorgid]
					field_sql = FormHelper.processSQLWithParam(field_sql,attrMap);
					// A default such as "@[1][t.name]" yields "t.name", which becomes "select
					// t_id,name from t" followed by the placeholder-filled field SQL. A failed
					// query is printed and leaves the option list unset.
					String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
					String[][] data = null;
					try {
						data = dbopt.executeQueryToStrArr2("select "+table.substring(0,table.indexOf("."))+"_id,"+table.substring(table.indexOf(".")+1,table.length())+" from "+table.substring(0,table.indexOf("."))+" " +field_sql);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(data != null){
						List vList = new ArrayList();
						for(int i = 0; i < data.length; i++){
							ValueBean vb = new ValueBean(data[i][1],data[i][0]);
							vList.add(vb);
						}
						ui.setValueBeans(vList);
					}
				}
			}
		}else if("104".equals(code)){
			// Same option sources as code 103. The only difference is that placeholder
			// substitution happens inside the try block.
			if("1".equals(field_intype)){
				uibd.setUIValueFromDS(code, field_intype, field_ds, field_sql,ui,attrMap);
			}else{
				String temp = defaultValue;
				if(!temp.startsWith("@")){
					String[] tempArr = temp.split(";");
					List vList = new ArrayList();
					for(int i = 0; i < tempArr.length ; i++){
						//兼容选项值相同
						if(tempArr[i] != null && tempArr[i].trim().length()>0
								&& tempArr[i].indexOf("/")>0 && tempArr[i].indexOf("/")<tempArr[i].length()-1){
							ValueBean vb = new ValueBean(tempArr[i].split("/")[1],
									tempArr[i].split("/")[0]);
							vList.add(vb);
						}else if(tempArr[i] != null && tempArr[i].trim().length()>0){
							ValueBean vb = new ValueBean(tempArr[i],tempArr[i]);
							vList.add(vb);
						}
					}
					ui.setValueBeans(vList);
				}else{
					//就是处理@[][field_name]的默认值的值，如@[1][applyorgid]
					String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
					String[][] data = null;
					try {
						field_sql = FormHelper.processSQLWithParam(field_sql,attrMap);
						data = dbopt.executeQueryToStrArr2("select "+table.substring(0,table.indexOf("."))+"_id,"+table.substring(table.indexOf(".")+1,table.length())+" from "+table.substring(0,table.indexOf("."))+" "+field_sql);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(data != null){
						List vList = new ArrayList();
						for(int i = 0; i < data.length; i++){
							ValueBean vb = new ValueBean(data[i][1],data[i][0]);
							vList.add(vb);
						}
						ui.setValueBeans(vList);
					}
				}
			}
		}else if("105".equals(code)){
			// Code 105 renders with the selectlist class. Options come from the data source, a
			// "$@" or "@" table reference, or a literal list.
			ui.setClassName("selectlist" + (isMustFill?" formInputMust":" formInput"));
			if("1".equals(field_intype)){
				uibd.setUIValueFromDS(code, field_intype, field_ds, field_sql,ui,attrMap);
			}else{
				String temp = defaultValue;
				//检查关联模式
				if(temp != null && temp.startsWith("$@")){
					String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
					String column=table.substring(table.indexOf(".")+1,table.length());
					if(isEdit) ui.setOnchange("selAssociateFields"+"(this,"+tableId+","+"\""+table.substring(0,table.indexOf(".")) + "\",\"" + column + "\","+fieldId+",event);");
				}
				ui.setTitle(field_des);
				//就是处理@[][field_name]的默认值的值，如@[1][applyorgid]或$@[1][com_name]
				if(temp.startsWith("@")){
						String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
						String[][] data = null;
						try {
							String col=table.substring(table.indexOf(".")+1,table.length());
							field_sql = FormHelper.processSQLWithParam(field_sql,attrMap);
							if(isEmpty(field_sql))
								field_sql=" order by "+col;
							data = dbopt.executeQueryToStrArr2("select "+table.substring(0,table.indexOf("."))+"_id,"+col+" from "+table.substring(0,table.indexOf("."))+" "+field_sql);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(data != null){
							List vList = new ArrayList();
							for(int i = 0; i < data.length; i++){
								ValueBean vb = new ValueBean(data[i][1],data[i][0]);
								vList.add(vb);
							}
							ui.setValueBeans(vList);
						}
						
				}else if(!temp.startsWith("$@")){
					String[] tempArr = temp.split(";");
					List vList = new ArrayList();
					for(int i = 0; i < tempArr.length ; i++){
						//兼容选项值相同
						if(tempArr[i] != null && tempArr[i].trim().length()>0
								&& tempArr[i].indexOf("/")>=0 && tempArr[i].indexOf("/")<tempArr[i].length()-1){
							ValueBean vb = new ValueBean(tempArr[i].split("/")[1],
									tempArr[i].split("/")[0]);
							vList.add(vb);
						}else if(tempArr[i]!= null && tempArr[i].trim().length()>0){
							ValueBean vb = new ValueBean(tempArr[i],tempArr[i]);
							vList.add(vb);
						}
					}
					ui.setValueBeans(vList);
				}else{
					// Reached only for the "$@" prefix, which does not start with "@". It runs the
					// same query as the "@" case, including the default ordering.
					String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
					String[][] data = null;
					try {
						String col=table.substring(table.indexOf(".")+1,table.length());
						field_sql = FormHelper.processSQLWithParam(field_sql,attrMap);
						if(isEmpty(field_sql))
							field_sql=" order by "+col;
						data = dbopt.executeQueryToStrArr2("select "+table.substring(0,table.indexOf("."))+"_id,"+col+" from "+table.substring(0,table.indexOf("."))+" "+field_sql);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(data != null){
						List vList = new ArrayList();
						for(int i = 0; i < data.length; i++){
							ValueBean vb = new ValueBean(data[i][1],data[i][0]);
							vList.add(vb);
						}
						ui.setValueBeans(vList);
					}
				}
			}
		}else if("107".equals(code)){
			// Code 545 gets a yyyy-MM-dd picker that opens on click only when editable. The input
			// is always readonly, so typing is blocked and the picker is the only way to enter a
			// value. A def-setting of "1" passes "1" to the UI as its default.
			ui.setClassName("Wdate whir_datebox wdatebox");
			if(isEdit){
				ui.setOnclick("WdatePicker({dateFmt:\"yyyy-MM-dd\"})");
				ui.setDisabled(false);
			}else{
				ui.setDisabled(true);
			}
			if(!isEmpty(field_def_setting)&&"1".equals(field_def_setting)){
				ui.setDefaultValue("1");
			}
			
			ui.setReadonly(true);
		}else if("108".equals(code)){
			// Same pattern as code 107, with an HH:mm picker.
			ui.setClassName("Wdate whir_datebox wdatebox");
			Date now = new Date();
			if(isEdit){
				ui.setOnclick("WdatePicker({dateFmt:\"HH:mm\"})");
				ui.setDisabled(false);
			}else{
				ui.setDisabled(true);
			}
			if(!isEmpty(field_def_setting)&&"1".equals(field_def_setting)){
				ui.setDefaultValue("1");
			}
			
			ui.setReadonly(true);
		}else if("109".equals(code)){
			// Same pattern as code 107, with a yyyy-MM-dd HH:mm picker and the datetime classes.
			ui.setClassName("Wdate whir_datetimebox wdatetimebox");
			if(isEdit){
				ui.setOnclick("WdatePicker({dateFmt:\"yyyy-MM-dd HH:mm\"})");
				ui.setDisabled(false);
			}else{
				ui.setDisabled(true);
			}
			if(!isEmpty(field_def_setting)&&"1".equals(field_def_setting)){
				ui.setDefaultValue("1");
			}
			
			ui.setReadonly(true);
		}else if("110".equals(code)){
			// Data-source values are applied only when editable, as for code 101 text.
			ui.setClassName("flowInput" + (isMustFill?" formTexttareaMust":" formTextarea"));
			if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
				ui.setOnblur("checkSize(this);");
				uibd.setUIValueFromDS(code, field_intype, field_ds, field_sql,ui,attrMap);
			}
		}else if("111".equals(code)){
			// Entered only when the default has "@[", "][" and at least one date or sequence
			// token. The prefix is taken from the first matching token pair in this order. For
			// example, a default containing the year-month token and [Y] gives prefix "[年月][Y]". A
			// date token without [Y] falls back to its [N] form.
			if(defaultValue != null && defaultValue.indexOf("@[") != -1 && defaultValue.indexOf("][") != -1
					&& (defaultValue.indexOf("[年度]") != -1 || defaultValue.indexOf("[年月]") != -1
							|| defaultValue.indexOf("[年月日]") != -1 || defaultValue.indexOf("[Y]") != -1 || defaultValue.indexOf("[N]") != -1 
							|| defaultValue.indexOf("[Z]") != -1)){
				String prefix = "";
				if(defaultValue.indexOf("[年度]") != -1 && defaultValue.indexOf("[Y]") != -1)
					prefix = "[年度][Y]";
				else if(defaultValue.indexOf("[年度]") != -1 && defaultValue.indexOf("[N]") != -1
						|| defaultValue.indexOf("[年度]") != -1)
					prefix = "[年度][N]";
				else if(defaultValue.indexOf("[年月]") != -1 && defaultValue.indexOf("[Y]") != -1)
					prefix = "[年月][Y]";
				else if(defaultValue.indexOf("[年月]") != -1 && defaultValue.indexOf("[N]") != -1
						|| defaultValue.indexOf("[年月]") != -1)
					prefix = "[年月][N]";
				else if(defaultValue.indexOf("[年月日]") != -1 && defaultValue.indexOf("[Y]") != -1)
					prefix = "[年月日][Y]";
				else if(defaultValue.indexOf("[年月日]") != -1 && defaultValue.indexOf("[N]") != -1
						|| defaultValue.indexOf("[年月日]") != -1)
					prefix = "[年月日][N]";
				else if(defaultValue.indexOf("[Y]") != -1
						|| (defaultValue.indexOf("[OrgName]") != -1 && defaultValue.indexOf("[Z]") != -1)){
					prefix = "[Y]";
				}
				else if(defaultValue.indexOf("[N]") != -1){
					prefix = "[N]";
				}
				// The whole default text is embedded inside a double-quoted JavaScript argument of
				// getAutoCode2, along with the chosen prefix.
				ui.setOnchange("getAutoCode2" + "(this," + "\"" + fieldName + "\"" + "," + "\"" + prefix + "\"" + "," + "\"" + defaultValue + "\"" + ");");
				ui.setOtherProperties(" tableId="+"'"+tableId+"'"+" fieldName="+"'"+fieldName+"'"+" fieldId="+"'"+fieldId+"'"+" orgName="+"'"+orgSimpleName+"'");
				String tableTemp = "";
				String _tt = "";
				// Strips every token and substitutes the user's org name for [OrgName]. It then
				// keeps the text before the first "=" and takes what lies between "][" and the
				// next "]" as table.column. For example, "@[x][t.code]=..." gives t.code and runs
				// "select t_id,code from t".
				_tt = defaultValue.replaceAll("\\[年度\\]", "");
				_tt = _tt.replaceAll("\\[年月\\]", "");
				_tt = _tt.replaceAll("\\[年月日\\]", "").replaceAll("\\[Y\\]", "").replaceAll("\\[N\\]", "");
				if(orgName != null){
					_tt = _tt.replaceAll("\\[OrgName\\]", orgName);
				}
				_tt = _tt.replaceAll("\\[Z\\]", "");
				
				tableTemp = _tt.split("=")[0];
				tableTemp = tableTemp.substring(tableTemp.indexOf("][")+2);
				tableTemp = tableTemp.substring(0,tableTemp.indexOf("]"));
				String table = tableTemp;
				String[][] data = null;
				try {
					data = dbopt.executeQueryToStrArr2("select "+table.substring(0,table.indexOf("."))+"_id,"+table.substring(table.indexOf(".")+1,table.length())+" from "+table.substring(0,table.indexOf(".")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(data != null){
					List vList = new ArrayList();
					for(int i = 0; i < data.length; i++){
						// Options use the column value for both arguments, and empty strings are
						// skipped.
						if(!"".equals(data[i][1])){
							ValueBean vb = new ValueBean(data[i][1],data[i][1]);
							vList.add(vb);
						}
					}
					ui.setValueBeans(vList);
				}
				ui.setClassName("flowInput" + (isMustFill?" formInputAutoCodeMust":" formInputAutoCode"));
			}else{
				ui.setClassName("flowInput" + (isMustFill?" formInputMust":" formInput"));
				if(isEdit){
					ui.setOnmouseout("setStyle(this, event);");
					ui.setOnmouseover("setStyle(this, event);");
				}
				// Generates a fresh code through AutoCode when editable and the value is empty or
				// "null". During a restart it regenerates even when a value is present.
				if(isEdit && (value == null || "".equals(value) || "null".equals(value)||this.reStart)){
					ui.setValue(new AutoCode().getAutoCode(fieldId,fieldName,tableId,orgSimpleName,null));
				}
				ui.setOtherProperties(" fieldId="+"'"+fieldId+"'"+" tableId="+"'"+tableId+"'"+" ");
			}
			// Auto-code inputs are always readonly, whichever path ran.
			ui.setReadonly(true);
		}else if("113".equals(code)){
			ui.setClassName("flowInput");
			if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
			}
		}else if( "115".equals(code)
				||"116".equals(code)
				||"117".equals(code)
				||"118".equals(code)){
			//这些控件无需额外设置
		}else if("201".equals(code)){
			// Pre-fills the session user id only for editable empty values. No-write fields are
			// then cleared. The final no-write block excludes this code, so it is not disabled
			// there.
			ui.setClassName("flowInput" + (isMustFill?" formInputMustNoBorder":" formInputNoBorder"));
			ui.setTitle(field_des);
			ui.setReadonly(true);
			if(isEdit && isEmpty(value))ui.setValue(userId);
			if(isNoWriteField)ui.setValue("");
		}else if("202".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMustNoBorder":" formInputNoBorder"));
			ui.setTitle(field_des);
			ui.setReadonly(true);
			// Same pattern as code 201, filling the session user name.
			if(isEdit && isEmpty(value))ui.setValue(userName);
			if(isNoWriteField)ui.setValue("");
		}else if("203".equals(code)){
			// A percent flag of "1" both selects formInput2, unless the field is mandatory, and
			// turns on percent mode on the UI.
			ui.setClassName("flowInput" + (isMustFill?" formInputMust":(("1".equals(field_percent))?" formInput2":" formInput")));
			if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
				ui.setOnblur("sumSubTableFieldFunc();"+js_bigE);
			}
			ui.setTitle(field_des);
			ui.setReadonly(true);
			if("1".equals(field_percent))ui.setPercent(true);
		}else if("204".equals(code)){
			ui.setClassName("flowInput");
			ui.setCssStyle("border:0px solid white;");
			ui.setReadonly(true);
		}else if("207".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMustNoBorder":" formInputNoBorder") + " autoHeight");
			ui.setTitle(field_des);
			if(isEdit && isEmpty(value)){
				if("self".equals(defaultValue)){
					// "self" keeps the last dotted segment, so "A.B.C" becomes "C". "parent" keeps
					// the last two, so "A.B.C" becomes "B.C", and names with two or fewer segments
					// are unchanged. "unit" asks UIData. The result is assigned to the orgName
					// field itself, which later calls on this instance read, including code 111's
					// [OrgName] substitution.
					int pos = orgName.lastIndexOf(".");
					if(pos != -1) orgName = orgName.substring(pos + 1);
				}else if("parent".equals(defaultValue)){
					String[] orgNameArr = orgName.split("\\.");
					int len = orgNameArr.length;
					if(len>2){
						orgName = orgNameArr[len - 2] + "." + orgNameArr[len - 1];
					}
				}else if("unit".equals(defaultValue)){
					orgName = UIData.getUnitName(orgId+"", orgName, orgIdString);
				}
				ui.setValue(orgName);
			}
			if(isNoWriteField)ui.setValue("");
		}else if("208".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMustNoBorder":" formInputNoBorder"));
			ui.setTitle(field_des);
			ui.setReadonly(true);
			// Same pattern as code 201, filling the session group id.
			if(isEdit && isEmpty(value))ui.setValue(groupId);
			if(isNoWriteField)ui.setValue("");
		}else if("210".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputBtnMust":" formInputBtnMust2"));
			if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
			}
			ui.setTitle(field_des);
			// maxlength is halved a second time here. For field_len "100", it goes 100 to 50 to
			// 25.
			ui.setMaxlength(maxlength/2);
		}else if("211".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputBtnMust":" formInputBtnMust2"));
			if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
			}
			ui.setTitle(field_des);
			ui.setMaxlength(maxlength/2);
		}else if("212".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputBtnMust":" formInputBtnMust2"));
			if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
			}
			ui.setTitle(field_des);
			ui.setMaxlength(maxlength /2 );
		}else if("213".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMustNoBorder":" formInputNoBorder"));
			ui.setTitle(field_des);
			ui.setReadonly(true);
			// Pre-fills the session org id. Like codes 201 and 406, it is excluded from the final
			// no-write block.
			if(isEdit && isEmpty(value))ui.setValue(orgId);
			if(isNoWriteField)ui.setValue("");
		}else if("214".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputBtnMust":" formInputBtnMust2"));
			if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
			}
			ui.setTitle(field_des);
			ui.setMaxlength(maxlength/2);
		}else if("215".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMustNoBorder":" formInputNoBorder"));
			ui.setTitle(field_des);
			ui.setReadonly(true);
			// Unlike the other user-value codes, this overwrites an existing value whenever the
			// field is editable. A restart then clears it.
			if(isEdit)ui.setValue(userName);
			if(isNoWriteField)ui.setValue("");
			if(reStart)ui.setValue("");
		}else if("301".equals(code)){
			// Mirrors the numeric blur chain of code 101 but without a data-source lookup.
			ui.setClassName("flowInput" + (isMustFill?" formInputMustIme":" formInputIme"));
			if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
				
				if(isNumber){
					ui.setOnblur("checkNum(this);checkSize(this);" + __onpropertychangeJS + _onblurJS + js_bigE);
				}else{
					ui.setOnblur("checkSize(this);");
				}
			}
			ui.setTitle(field_des);
		}else if("302".equals(code)){
			 
			ui.setClassName("flowInput" + (isMustFill?" formInputMust":" formInput"));
			if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
				// Clicking calls accountBig with the field name and the default text as its two
				// arguments.
				ui.setOnclick("accountBig" + "(" + "\"" + fieldName + "\"" + "," + "\"" + defaultValue + "\"" + ");");
			}
			ui.setTitle(field_des);
			ui.setReadonly(true);
		}else if("401".equals(code)){
			 
			// Only the def-setting value is passed on. Classes and handlers are left to the UI
			// class.
			ui.setDefaultValue(field_def_setting); 
		}
		else if("402".equals(code)){//表处理
			String temp = defaultValue;
			// Loads table options like codes 103 and 104, but without any field SQL. A default
			// without "@" leaves the options unset.
			if(temp.startsWith("@")){
					String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
					String[][] data = null;
					try {
						data = dbopt.executeQueryToStrArr2("select "+table.substring(0,table.indexOf("."))+"_id,"+table.substring(table.indexOf(".")+1,table.length())+" from "+table.substring(0,table.indexOf(".")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(data != null){
						List vList = new ArrayList();
						for(int i = 0; i < data.length; i++){
							ValueBean vb = new ValueBean(data[i][1],data[i][0]);
							vList.add(vb);
						}
						ui.setValueBeans(vList);
					}
			}
		}else if("404".equals(code)){
			// Codes 404 and 405 set only the class and title.
			ui.setClassName("flowInput" + (isMustFill?" formInputBtnMust":" formInputBtnMust2"));
			ui.setTitle(field_des);
		}else if("405".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputBtnMust":" formInputBtnMust2"));
			ui.setTitle(field_des);
		}else if("406".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMustNoBorder":" formInputNoBorder"));
			ui.setReadonly(true);
			ui.setTitle(field_des);
			// Same pattern as code 201, filling the session user account. It is also excluded from
			// the final no-write block.
			if(isEdit && isEmpty(value))ui.setValue(userAccount);
			if(isNoWriteField)ui.setValue("");
		}else if("501".equals(code)){
			//该控件无需额外设置
		}else if("601".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMustNoBorder":" formInputNoBorder"));
			ui.setTitle(field_des);
			ui.setReadonly(true);
			// Codes 601 to 605 and 607 follow the same pattern, each pre-filling one column of the
			// user-info row loaded by init.
			if(isEdit && isEmpty(value))ui.setValue(empEnglishName);
			if(isNoWriteField)ui.setValue("");
		}else if("602".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMustNoBorder":" formInputNoBorder"));
			ui.setTitle(field_des);
			ui.setReadonly(true);
			if(isEdit && isEmpty(value))ui.setValue(empNumber);
			if(isNoWriteField)ui.setValue("");
		}else if("603".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMustNoBorder":" formInputNoBorder"));
			ui.setTitle(field_des);
			ui.setReadonly(true);
			if(isEdit && isEmpty(value))ui.setValue(empBusinessPhone);
			if(isNoWriteField)ui.setValue("");
		}else if("604".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMustNoBorder":" formInputNoBorder"));
			ui.setTitle(field_des);
			ui.setReadonly(true);
			if(isEdit && isEmpty(value))ui.setValue(dutyName);
			if(isNoWriteField)ui.setValue("");
		}else if("605".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMustNoBorder":" formInputNoBorder"));
			ui.setTitle(field_des);
			ui.setReadonly(true);
			if(isEdit && isEmpty(value))ui.setValue(orgEnglishName);
			if(isNoWriteField)ui.setValue("");
		}else if("606".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMust":" formInput"));
			ui.setTitle(field_des);
			ui.setReadonly(true);
			// The blur script is set only for numeric, editable fields.
			if(isNumber && isEdit)ui.setOnblur(_computeFiledJS + js_bigE);
		}else if("607".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMustNoBorder":" formInputNoBorder"));
			ui.setTitle(field_des);
			ui.setReadonly(true);
			if(isEdit && isEmpty(value))ui.setValue(empPosition);
			if(isNoWriteField)ui.setValue("");
		}else if("701".equals(code)){
			// Code 874 returns early with its own markup, so no hidden inputs or UI HTML are
			// produced. Only the first row from getDealWithUserAndDate is used, and its date
			// column must have at least 10 characters because it is cut to its first 10. With no
			// rows, the result is "&nbsp;".
			String formId = pageId;
			if(isPrint){
				//pageId来自请求参数，只有数字才拼入SQL
				if(pageId != null && pageId.matches("\\d+"))
					formId = dbopt.executeQueryToStr("select t.page_id from tpage t where t.print_page_id="+pageId);
				else
					formId = "";
			}
			String html701 = "&nbsp;";
			String[][] dealWithUserAndDateArr = uibd.getDealWithUserAndDate(formId, dataId, defaultValue);
			if(dealWithUserAndDateArr != null && dealWithUserAndDateArr.length > 0){
				for(int jj0 = 0; jj0 < 1; jj0++){
					html701 = getHtmlFor701(fieldId, fieldName, dealWithUserAndDateArr[jj0][0], dealWithUserAndDateArr[jj0][1].substring(0, 10));
				}
				return html701;
			}
			return html701;
		}else if("702".equals(code)){
			String _css="Wdate whir_datebox wdatebox";
			// Read-only or no-write date fields lose the Wdate picker class. The picker handler is
			// attached only when editable.
			if(!isEdit || isNoWriteField)
				_css="flowInput whir_datebox wdatebox";
			ui.setClassName(_css);
			if(isEdit){
				ui.setOnclick("WdatePicker({dateFmt:\"yyyy-MM-dd\",isShowClear:false})");
			}
			ui.setReadonly(true);
		}else if("703".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMustNoBorder":" formInputNoBorder"));
			ui.setReadonly(true);
			// Disabled only when the field is not editable. Otherwise it stays readonly but
			// enabled.
			if(!isEdit)
				ui.setDisabled(true);
		}else if("704".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputBtnMust":" formInputBtnMust2"));
			if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
			}
			ui.setTitle(field_des);
			ui.setMaxlength(maxlength/2);
		}else if("705".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputBtnMust":" formInputBtnMust2"));
			if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
			}
			ui.setTitle(field_des);
			ui.setMaxlength(maxlength/2);
		}else if("706".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputBtnMust":" formInputBtnMust2"));
			ui.setTitle(field_des);
		}else if("707".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputBtnMust":" formInputBtnMust2"));
			ui.setTitle(field_des);
		}else if("801".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputBtnMust":" formInputBtnMust2"));
			ui.setTitle(field_des);
		}else if("802".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputBtnMust":" formInputBtnMust2"));
			ui.setTitle(field_des);
		}else if("803".equals(code)){
			// Numeric fields get the full blur chain, with accountBig before the compute chain,
			// which is the reverse of code 101. Other fields get only the size check.
			ui.setClassName("flowInput" + (isMustFill?" formInputMust":" formInput"));
			if(isNumber){
				if(isEdit){
					ui.setOnmouseout("setStyle(this, event);");
					ui.setOnmouseover("setStyle(this, event);");
					ui.setOnblur("checkNum(this);checkSize(this);" + __onpropertychangeJS + js_bigE + _onblurJS);
				}
			}else if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
				ui.setOnblur("checkSize(this);");
			}
			ui.setTitle(field_des);
		}else if("804".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMust":" formInput"));
			if(isNumber){
				if(isEdit){
					ui.setOnmouseout("setStyle(this, event);");
					ui.setOnmouseover("setStyle(this, event);");
					ui.setOnblur("checkNum(this);checkSize(this);" + __onpropertychangeJS + js_bigE + _onblurJS);
				}
			}else if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
				ui.setOnblur("checkSize(this);");
			}
			ui.setTitle(field_des);
		}else if("805".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMust":" formInput"));
			ui.setTitle(field_des);
		}else if("806".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputBtnMust":" formInputBtnMust2"));
			ui.setTitle(field_des);
		}else if("807".equals(code)){
			ui.setClassName("flowInput" + (isMustFill?" formInputMust":" formInput"));
			if(isNumber){
				if(isEdit){
					ui.setOnmouseout("setStyle(this, event);");
					ui.setOnmouseover("setStyle(this, event);");
					ui.setOnblur("checkNum(this);checkSize(this);" + __onpropertychangeJS + js_bigE + _onblurJS);
				}
			}else if(isEdit){
				ui.setOnmouseout("setStyle(this, event);");
				ui.setOnmouseover("setStyle(this, event);");
				ui.setOnblur("checkSize(this);");
			}
			ui.setTitle(field_des);
		}else if("808".equals(code)){
			// Code 982 adds the computeDate class to the usual flowInput classes.
			ui.setClassName("flowInput" + (isMustFill?" formInputMust":" formInput") + " computeDate");
			ui.setTitle(field_des);
		}else{
			// An unrecognised code returns this error text in place of markup, even though a UI
			// instance was already created.
			return "Generate Html Error:{"
				+ "Code:" + code + ", " + "FieldName:" + fieldName + "}.";
		}
		//设置禁止权限的属性
		if(isNoWriteField){
			if(!"201".equals(code) && !"213".equals(code) && !"406".equals(code)){
				ui.setValue("");
				ui.setReadonly(true);
				ui.setDisabled(true);
			}
		}else if(operateType == 0 && "111".equals(code)){
			ui.setReadonly(true);
		}
		
		//设置不可写权限的属性
		if(!isEdit){
			if("110".equals(code)){
				ui.setClassName("formTextarea flowInputNoBorder");
			}else if("207".equals(code)){
				ui.setClassName("flowInput flowInputNoBorder autoHeight");
			}else if("103".equals(code)
					|| "104".equals(code)
					|| "105".equals(code)
					|| "402".equals(code)){
			}
			else{
				ui.setClassName("flowInput flowInputNoBorder");
				if("101".equals(code) && !isNumber){//非数值的文本具有autoHeight的类名
					ui.setClassName("flowInput flowInputNoBorder autoHeight");
				}
			}
		}
		
		StringBuffer resultHtml = new StringBuffer(60);
		
		// The hidden inputs are named "<fieldId>_<fieldName>_id", holding the field id, and
		// "<fieldName>_showtype", holding the show code. They are emitted before the control's own
		// markup.
		resultHtml.append("<input type='hidden' id='" + fieldId + "_" + fieldName + "_id' " + "name='" + fieldId + "_" + fieldName + "_id' value='"+fieldId+"'>");
		resultHtml.append("<input type='hidden' id='" + fieldName + "_showtype' " + "name='" + fieldName + "_showtype' value='" + code + "'>");
		resultHtml.append(ui.getHtml());	
		return resultHtml.toString();
	}
	
	/**
	 * Matches by substring, so a computeField of "totalamount" also triggers compute_filed_auto();
	 * for a field named "amount". A null computeField yields an empty string.
	 */
	private String getComputeFiledJS(String computeField,String field){
		if(computeField==null)
			return "";
		if(computeField.indexOf(field)!=-1)
			return "compute_filed_auto();";
		return "";
	}
	
	//701字段的HTML生成
	public String getHtmlFor701(String fieldId, 
			String fieldName, String userName, String commentDate){
		String result = "";
		// Needs both userName and commentDate. With both, it renders them in black separated by
		// two non-breaking spaces. Otherwise it returns a single non-breaking space.
		if(userName != null && commentDate != null){
			result += 
			"<font color=black>"
			+ userName + "&nbsp;&nbsp;" + commentDate + "</font>";
		}else{
			result += "&nbsp;";
		}
		return result;
	}
	
	/**
	 * Treats null, whitespace-only text and the literal "null" as empty. Non-strings are judged by
	 * their toString form.
	 */
	private boolean isEmpty(Object o){
		if(o==null)
			return true;
		String s=null;
		if(!(o instanceof String))
			s=o.toString();
		else
			s=(String)o;
		if(s == null || s.trim().length()==0 || "null".equals(s))
			return true;
		return false;
	}
			    
	public boolean isReStart() {
		return reStart;
	}

	/**
	 * Overrides what init derived. init itself only ever sets the flag to true.
	 */
	public void setReStart(boolean reStart) {
		this.reStart = reStart;
	}
}
