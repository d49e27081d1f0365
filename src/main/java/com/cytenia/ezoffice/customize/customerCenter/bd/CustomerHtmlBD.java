/*
 * Builds the HTML for one custom-form field on load pages, its display text on list pages, and the
 * next auto-number for numbering fields. getHtmlInLoadPage reads ten positional parameters and,
 * when given a request, the current user's session values. It then looks up the field's stored
 * length and the table's compute expressions through DbOpt, and switches on the numeric field type
 * to concatenate markup. getHtmlInListPage maps stored values to labels, while getAutoCode2 parses
 * the field's numbering rule from tfield and, for some rules, scans existing rows through
 * getMaxCode. Each database helper opens its own DbOpt and closes it in a finally block.
 */
package com.cytenia.ezoffice.customize.customerCenter.bd;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.UploadFile;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.customForm.ui.UIBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.util.FormContants;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.common.util.SysSetupReader;

import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>Title: 自定义单据--客户中心</p>
 * <p>Description: 单据字段的html生成</p>
 */
public class CustomerHtmlBD {

	/**
	 * 生成表单页面中字段的html，不取用户信息
	 * @param pama 字段参数，见 getHtmlInLoadPage(String[], HttpServletRequest)
	 * @return String html
	 * @throws Exception 
	 */
	public  String getHtmlInLoadPage(String[] pama) throws Exception{
		// Passing a null request skips every session read, so the user-derived strings stay empty
		// and the data-source attribute map is empty. Field types that call request methods
		// directly, such as the attachment type, need the two-argument overload with a real
		// request.
		return this.getHtmlInLoadPage(pama, null);
	}

	/**
	 * 生成表单页面中字段的html
	 * @param pama 0 字段样式, 1 字段样式值, 2 关联后字段样式, 3 字段名称, 4 字段值,
	 *             5 是否只读, 6 字段id, 7 表id, 8 记录id, 9 页面类型(add/modi/see)
	 * @param request 为null时不取用户信息
	 * @return String html
	 * @throws Exception 
	 */
	public  String getHtmlInLoadPage(String[] pama,HttpServletRequest request) throws Exception{
		
		// The array is read strictly by position, so it must hold at least ten entries. fieldType
		// must be an integer string because the switch parses it; the other entries are used as
		// given, and most branches write them straight into attribute values.
		String fieldType = pama[0];	//字段样式
		String fieldTypeValue = pama[1];//字段样式值
		String rFieldType = pama[2];//关联后字段样式
		String fieldName = pama[3];//字段名称
		String fieldValue = pama[4];//字段值
		String isReadonly = pama[5];		
		String fieldId = pama[6];
		String tableId = pama[7];	
		String InfoId = pama[8]; //记录id
		String htmlType = pama[9];
		
		// Every user-derived value starts as an empty string, so when no request is supplied the
		// system-value types render empty inputs.
		String userID="";String userName="";String userOrgName="";String userGroupId="";String userOrgId="";String orgSimpleName="";String userAccount="";String empEnglishName="";String empNumber="";String empBusinessPhone="";String empMobilePhone="";
		
		UserBD ub=new UserBD();
		
		/*系统变量：岗位，组织英文名称*/
		String dutyName="";String orgEnglishName="";
		// attrMap carries the SYS_* keys to getDataValueFromDSWithFieldId, so a field's
		// data-source query can use the current user's id, account, name, organisation and
		// organisation code. Without a request it is passed empty.
		Map attrMap = new HashMap();
		HttpSession session = null;
		// 没有请求时不取用户信息
		if(request !=null){
			// getSession(true) creates a session if there is none. userId, userName, orgName,
			// orgId, orgSimpleName, userAccount and orgSerial are read with toString and no null
			// check, so they must already be set; the employee, duty and English-name attributes
			// fall back to empty strings.
			session = request.getSession(true);
			userID = session.getAttribute("userId").toString();
			userName = session.getAttribute("userName").toString();
			userOrgName = session.getAttribute("orgName").toString();
			userOrgId = session.getAttribute("orgId").toString();
			orgSimpleName  = session.getAttribute("orgSimpleName").toString();
			userAccount = session.getAttribute("userAccount").toString();
			empEnglishName = session.getAttribute("empEnglishName")==null?"":session.getAttribute("empEnglishName").toString();
			empNumber= session.getAttribute("empNumber")==null?"":session.getAttribute("empNumber").toString();
			empBusinessPhone= session.getAttribute("empBusinessPhone")==null?"":session.getAttribute("empBusinessPhone").toString();
			// The mobile number is the only user value loaded from the user record through UserBD
			// instead of the session, and this requires userId to parse as a long.
			empMobilePhone = ub.getUserPO(Long.valueOf(userID)).getEmpMobilePhone();
			/*取session的值到dutyname变量中*/
			dutyName=session.getAttribute("dutyName")==null?"":session.getAttribute("dutyName").toString();
			/*取session的值到orgEnglishName变量中*/
			orgEnglishName=session.getAttribute("orgEnglishName")==null?"":session.getAttribute("orgEnglishName").toString();
			/*组织的编码字段，取session的值*/
			String orgSerial = session.getAttribute("orgSerial").toString();

			attrMap.put("SYS_USER_ID", userID);//用户id
			attrMap.put("SYS_USER_ACCOUNT", userAccount);//用户帐号
			attrMap.put("SYS_USER_NAME", userName);//用户名称
			attrMap.put("SYS_ORG_ID", userOrgId);//单位id
			attrMap.put("SYS_ORG_NAME", userOrgName);//用户单位名字
			/* 系统变量 [组织编码] :SYS_ORG_CODE */
			attrMap.put("SYS_ORG_CODE",orgSerial);//用户单位编号
		}
		
		// All branches append to this string and it is returned as is; types that produce no
		// markup return an empty string.
		String html = "";
		
		// Used to expand option definitions that begin with "@" (or "$" after stripping) into the
		// "id/label;id/label" list that the option loops split.
		CustomerInfoBD bd = new CustomerInfoBD();
		Calendar calendar = GregorianCalendar.getInstance();
    	// The current time is taken once here, and the date, time and date-time types format it as
    	// the value for an empty editable input.
    	Date sysDate = calendar.getTime();
    	// Shared by the branches that open a connection; each of those branches creates its own
    	// DbOpt and closes it in its finally block.
    	DbOpt dbopt = null;
    	
    	// The compute expressions of every type-203 field in this field's table are joined with
    	// commas. The field gets the recompute onblur handler only when its name occurs somewhere
    	// in that joined text.
    	String _computeField = this.getComputeField2(fieldId);
   		String _computeFiledJS = getComputeFiledJS(_computeField, fieldName);
   		// Both lengths come from tfield.field_len. _fieldLen0 keeps the raw value for the 301 and
   		// 302 types, which use it unhalved as maxlength.
   		String _fieldLen0 = getFieldLen(fieldId);
   		
   		// The default maxlength is half the stored length with integer division, for example 100
   		// gives 50 and 7 gives 3. getFieldLen returns an empty string when its lookup fails, and
   		// parseInt then throws out of this method.
   		String _fieldLen = Integer.parseInt(getFieldLen(fieldId))/2+"";
   		
   		// For rFieldType 1000000 the full stored length is used instead of half, and for 1000001
   		// the maxlength is fixed at 9 whatever the stored length.
   		if("1000000".equals(rFieldType)){
   			_fieldLen = Integer.parseInt(getFieldLen(fieldId))+"";
   		}else if("1000001".equals(rFieldType)){
   			_fieldLen = "9";
   		}
   		
   		UIBD uibd = new UIBD();
   		String[][] ret = null;
   		
   		String[][] fieldExtInfo = null;
   		
   		// Fields with either of those two rFieldType values that take part in no expression still
   		// get a checkNum onblur. A field that is in an expression keeps the compute handler
   		// instead, so it gets only one of the two.
   		if("".equals(_computeFiledJS)&&("1000000".equals(rFieldType)||"1000001".equals(rFieldType))){
   			_computeFiledJS = " onblur='checkNum(this);' ";
   		}
    	// Each case appends markup for one field type. In many cases isReadonly acts as a mode
    	// rather than a flag: "1" shows the stored value read-only, "4" offers the stored value in
    	// a plain editable input, and other values give the full editing control.
    	switch(Integer.parseInt(fieldType)){
    	
    	/**单行文本框**/
    		case 101:
    			// 值为空， 新增动作 
    			if(("".equals(fieldValue))&&("add".equals(htmlType))){
    				// A default is applied only on an add page when the value is empty, so edit
    				// and view pages always show the stored value. If column 0 of the extension
    				// row is "1", the value comes from the field's data source; any other value
    				// takes the constant in column 3, or an empty string if it is null.
    				fieldExtInfo = uibd.getFieldExtInfoByFieldId(fieldId);
    				//0 from_customform_source  "1"-从数据源取值
        			//3 constant  字段的常量值
        			//4 custom_empty  "1"-清空
    				if((fieldExtInfo!=null)&&(fieldExtInfo.length>0)){
	    				if("1".equals(fieldExtInfo[0][0])){
	    					ret = uibd.getDataValueFromDSWithFieldId(fieldId, attrMap);
	    					// Only the first column of the first returned row is used, so the data
	    					// source must return at least one row on this path.
	    					fieldValue = ret[0][0];
	    				}else{
	    					fieldValue = (fieldExtInfo[0][3]!=null?fieldExtInfo[0][3]:"");
	    				}
    				}
    				
    			}
    			
    			
    			// Read-only inputs carry neither maxlength nor the compute or checkNum handler, so
    			// those rules apply only to editable inputs.
    			if("1".equals(isReadonly)){
    				html = html + "<input type='text' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				}else{
					html = html + "<input type='text' maxlength='"+_fieldLen+"' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' "+_computeFiledJS;	
					html = html + ">";
				}
    				
    			break;
    		// Password inputs take no default and no handlers; they reuse the halved maxlength
    		// computed above.
    		case 102:
    			if("1".equals(isReadonly)){
    				html = html + "<input type='password' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				}else{
					html = html + "<input type='password' maxlength='"+_fieldLen+"' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"'>";
				}
    			break;
    			
    		/**单选**/
    		case 103:
    			// Radio options come from one of two sources: the data source when the extension
    			// row's first column is "1", or otherwise the option text in fieldTypeValue. ret
    			// stays null unless the data source was used, and that null decides which loop
    			// runs below.
    			fieldExtInfo = uibd.getFieldExtInfoByFieldId(fieldId);
				if((fieldExtInfo!=null)&&(fieldExtInfo.length>0)){
    				if("1".equals(fieldExtInfo[0][0])){
    					ret = uibd.getDataValueFromDSWithFieldId(fieldId,attrMap);
    				}
				}
    			if("1".equals(isReadonly)){
    				if(ret!=null){
    					for (int i = 0; i < ret.length; i++) {
    						// Data-source rows use their first column as both value and label, and
    						// a button is checked only when that column equals the stored value
    						// exactly.
    						if(ret[i][0].equals(fieldValue)){
    							html = html +"<input type='radio' id='"+fieldName+"' name='"+fieldName+"' value='"+ret[i][0]+"' checked='checked' disabled='disabled'>"+ret[i][0];
    						}else{
    							html = html +"<input type='radio' id='"+fieldName+"'  name='"+fieldName+"' value='"+ret[i][0]+"' disabled='disabled'>"+ret[i][0];
    						}
    						
    					}
					}else{
						//option/value
						if(fieldTypeValue.startsWith("@")){
							// An "@" prefix means the options are defined elsewhere.
							// CustomerInfoBD.getFieldValue resolves them with rFieldType into the
							// same semicolon list form as literal options.
							fieldTypeValue = bd.getFieldValue(fieldTypeValue,rFieldType); 
						}
						if(!"".equals(fieldTypeValue)){
							String[] values = fieldTypeValue.split(";");
							for (int m1 = 0; m1 < values.length; m1++) {
								//有/
								if(values[m1]!=null && values[m1].trim().length()>0 && (values[m1].indexOf("/")>=0) && (values[m1].indexOf("/") < values[m1].length()-1)){
									String valueId = values[m1].substring(0,values[m1].indexOf("/"));
									String valueLab = values[m1].substring(values[m1].indexOf("/")+1, values[m1].length());
									// A label that reads as the text "null" is shown empty.
									if(valueLab==null || "null".equals(valueLab)){
										valueLab = "";
									}
									if(valueId.equals(fieldValue)){
										html = html +"<input type='radio' id='"+fieldName+"' name='"+fieldName+"' value='"+valueId+"' checked='checked' disabled='disabled'>"+valueLab;	
									}else{
										html = html +"<input type='radio' id='"+fieldName+"' name='"+fieldName+"' value='"+valueId+"' disabled='disabled'>"+valueLab;
									}														
								}else if(values[m1]!=null && values[m1].trim().length()>0){
									if(values[m1].equals(fieldValue)){
										html = html +"<input type='radio' id='"+fieldName+"' name='"+fieldName+"' value='"+values[m1]+"' checked='checked' disabled='disabled'>"+values[m1];	
									}else{
										html = html +"<input type='radio' id='"+fieldName+"' name='"+fieldName+"' value='"+values[m1]+"' disabled='disabled'>"+values[m1];
									}
								}
							}
						}	
					}
				}else{
					// The editable branch repeats the read-only logic without the disabled
					// attribute, so the two must be kept in step when the option format changes.
					if(ret!=null){
    					for (int i = 0; i < ret.length; i++) {
    						if(ret[i][0].equals(fieldValue)){
    							html = html +"<input type='radio' id='"+fieldName+"' name='"+fieldName+"' value='"+ret[i][0]+"' checked='checked' >"+ret[i][0];
    						}else{
    							html = html +"<input type='radio' id='"+fieldName+"' name='"+fieldName+"' value='"+ret[i][0]+"' >"+ret[i][0];
    						}
    					}
					}else{
						//option/value
						if(fieldTypeValue.startsWith("@")){
							fieldTypeValue = bd.getFieldValue(fieldTypeValue,rFieldType);
						}
						if(!"".equals(fieldTypeValue)){
							String[] values = fieldTypeValue.split(";");
							for (int m1 = 0; m1 < values.length; m1++) {
								//有/
								if(values[m1]!=null && values[m1].trim().length()>0 && (values[m1].indexOf("/")>=0) && (values[m1].indexOf("/") < values[m1].length()-1)){
									String valueId = values[m1].substring(0,values[m1].indexOf("/"));
									String valueLab = values[m1].substring(values[m1].indexOf("/")+1, values[m1].length());
									if(valueLab==null || "null".equals(valueLab)){
										valueLab = "";
									}
									if(valueId.equals(fieldValue)){
										html = html +"<input type='radio' id='"+fieldName+"' name='"+fieldName+"' value='"+valueId+"' checked='checked'>"+valueLab;
									}else{
										html = html +"<input type='radio' id='"+fieldName+"' name='"+fieldName+"' value='"+valueId+"'>"+valueLab;
									}
														
								}else if(values[m1]!=null && values[m1].trim().length()>0){
									if(values[m1].equals(fieldValue)){
										html = html +"<input type='radio' id='"+fieldName+"' name='"+fieldName+"' value='"+values[m1]+"' checked='checked'>"+values[m1];	
									}else{
										html = html +"<input type='radio' id='"+fieldName+"' name='"+fieldName+"' value='"+values[m1]+"'>"+values[m1];
									}
								}
							}
						}	
					}
				}
    			
    			
    			break;
    		case 104:
    			
    			// Checkbox options are taken from the data source or the option text by the same
    			// rule as radio buttons.
    			fieldExtInfo = uibd.getFieldExtInfoByFieldId(fieldId);
				if((fieldExtInfo!=null)&&(fieldExtInfo.length>0)){
    				if("1".equals(fieldExtInfo[0][0])){
    					ret = uibd.getDataValueFromDSWithFieldId(fieldId,attrMap);
    				}
				}
    			if("1".equals(isReadonly)){
    				if(ret!=null){
    					for (int i = 0; i < ret.length; i++) {
    						// The checked state is a substring test for the id followed by a
    						// comma, so the stored value is expected as a comma-terminated list.
    						// For example "1,3," checks the boxes with ids 1 and 3.
    						if(fieldValue.indexOf(ret[i][0]+",")>-1){
    							html = html +"<input type='checkbox' id='"+fieldName+"' name='"+fieldName+"' value='"+ret[i][0]+"' checked='checked'  disabled='disabled'>"+ret[i][0];
    						}else{
    							html = html +"<input type='checkbox' id='"+fieldName+"' name='"+fieldName+"' value='"+ret[i][0]+"' disabled='disabled'>"+ret[i][0];
    						}
    						
    					}
					}else{
						//option/value
						if(fieldTypeValue.startsWith("@")){
							fieldTypeValue = bd.getFieldValue(fieldTypeValue,rFieldType);
						}
						if(!"".equals(fieldTypeValue)){
							String[] values = fieldTypeValue.split(";");
							for (int m1 = 0; m1 < values.length; m1++) {
								//有/
								if(values[m1]!=null && values[m1].trim().length()>0 && (values[m1].indexOf("/")>=0) && (values[m1].indexOf("/") < values[m1].length()-1)){
									String valueId = values[m1].substring(0,values[m1].indexOf("/"));
									String valueLab = values[m1].substring(values[m1].indexOf("/")+1, values[m1].length());
									if(valueLab==null || "null".equals(valueLab)){
										valueLab = "";
									}
									if(fieldValue.indexOf(valueId+",")>-1){
										html = html +"<input type='checkbox' id='"+fieldName+"' name='"+fieldName+"' value='"+valueId+"' checked='checked' disabled='disabled'>"+valueLab;
									}else{
										html = html +"<input type='checkbox' id='"+fieldName+"' name='"+fieldName+"' value='"+valueId+"' disabled='disabled'>"+valueLab;
									}
														
								}else if(values[m1]!=null && values[m1].trim().length()>0){
									// Entries without a usable slash are compared with equals
									// instead. Such a box is checked only when the whole stored
									// value is that single entry, with no trailing comma.
									if(values[m1].equals(fieldValue)){
										html = html +"<input type='checkbox' id='"+fieldName+"' name='"+fieldName+"' value='"+values[m1]+"' checked='checked'  disabled='disabled'>"+values[m1];	
									}else{
										html = html +"<input type='checkbox' id='"+fieldName+"' name='"+fieldName+"' value='"+values[m1]+"' disabled='disabled'>"+values[m1];
									}
								}
							}
						}	
					}
				}else{
					if(ret!=null){
    					for (int i = 0; i < ret.length; i++) {
    						if(fieldValue.indexOf(ret[i][0]+",")>-1){
    							html = html +"<input type='checkbox' id='"+fieldName+"' name='"+fieldName+"' value='"+ret[i][0]+"' checked='checked'>"+ret[i][0];
    						}else{
    							html = html +"<input type='checkbox' id='"+fieldName+"' name='"+fieldName+"' value='"+ret[i][0]+"'>"+ret[i][0];
    						}
    						
    					}
					}else{
						//option/value
						if(fieldTypeValue.startsWith("@")){
							fieldTypeValue = bd.getFieldValue(fieldTypeValue,rFieldType);
						}
						if(!"".equals(fieldTypeValue)){
							String[] values = fieldTypeValue.split(";");
							for (int m1 = 0; m1 < values.length; m1++) {
								//有/
								if(values[m1]!=null && values[m1].trim().length()>0 && (values[m1].indexOf("/")>=0) && (values[m1].indexOf("/") < values[m1].length()-1)){
									String valueId = values[m1].substring(0,values[m1].indexOf("/"));
									String valueLab = values[m1].substring(values[m1].indexOf("/")+1, values[m1].length());
									if(valueLab==null || "null".equals(valueLab)){
										valueLab = "";
									}
									if(fieldValue.indexOf(valueId+",")>-1){
										html = html +"<input type='checkbox' id='"+fieldName+"' name='"+fieldName+"' value='"+valueId+"' checked='checked'>"+valueLab;
									}else{
										html = html +"<input type='checkbox' id='"+fieldName+"' name='"+fieldName+"' value='"+valueId+"'>"+valueLab;
									}
														
								}else if(values[m1]!=null && values[m1].trim().length()>0){
									if(values[m1].equals(fieldValue)){
										html = html +"<input type='checkbox' id='"+fieldName+"' name='"+fieldName+"' value='"+values[m1]+"' checked='checked'>"+values[m1];	
									}else{
										html = html +"<input type='checkbox' id='"+fieldName+"' name='"+fieldName+"' value='"+values[m1]+"' >"+values[m1];
									}
								}
							}
						}	
					}
				}
    			
    			
    			break;
    		case 105:
    			// Drop-down options follow the same two-source rule as radio buttons and
    			// checkboxes.
    			fieldExtInfo = uibd.getFieldExtInfoByFieldId(fieldId);
				if((fieldExtInfo!=null)&&(fieldExtInfo.length>0)){
    				if("1".equals(fieldExtInfo[0][0])){
    					ret = uibd.getDataValueFromDSWithFieldId(fieldId,attrMap);
    				}
				}
    			if("1".equals(isReadonly)){
    				// The empty option with the label 请选择 is always emitted first, so a stored
    				// value that matches nothing leaves the placeholder shown.
    				html = html +"<select name='"+fieldName+"' id='"+fieldName+"' disabled='true'>";
					html = html + "<option value=''>请选择</option>";     
    				if(ret!=null){
    					for (int i = 0; i < ret.length; i++) {
    						if(ret[i][0].equals(fieldValue)){
    							html = html +"<option value='"+ret[i][0]+"' selected>"+ret[i][0]+"</option>";	
    						}else{
    							html = html +"<option value='"+ret[i][0]+"' >"+ret[i][0]+"</option>";	
    						}
    						
    					}
					}else{
						//option/value
						if(fieldTypeValue.startsWith("@")||fieldTypeValue.startsWith("$")){
							// A "$" prefix marks an associated field. It is stripped so the lookup
							// receives the "@" form; the association wiring itself is built only
							// in the editable branch.
							fieldTypeValue = fieldTypeValue.startsWith("$")?fieldTypeValue.substring(1):fieldTypeValue;
							fieldTypeValue = bd.getFieldValue(fieldTypeValue,rFieldType);
						}
						if(!"".equals(fieldTypeValue)){
							String[] values = fieldTypeValue.split(";");
							for (int m1 = 0; m1 < values.length; m1++) {
								//有/
								if(values[m1]!=null && values[m1].trim().length()>0 && (values[m1].indexOf("/")>=0) && (values[m1].indexOf("/") < values[m1].length()-1)){
									String valueId = values[m1].substring(0,values[m1].indexOf("/"));
									String valueLab = values[m1].substring(values[m1].indexOf("/")+1, values[m1].length());
									if(valueLab==null || "null".equals(valueLab)){
										valueLab = "";
									}
									if(valueId.equals(fieldValue)){
										html = html +"<option value='"+valueId+"' selected>"+valueLab+"</option>";
									}else{
										html = html +"<option value='"+valueId+"' >"+valueLab+"</option>";
									}
								}else if(values[m1]!=null && values[m1].trim().length()>0){
									if(values[m1].equals(fieldValue)){
										html = html +"<option value='"+values[m1]+"' selected>"+values[m1]+"</option>";	
									}else{
										html = html +"<option value='"+values[m1]+"' >"+values[m1]+"</option>";	
									}
								}
							}
						}	
					}
					html = html + "</select>";     
				}else{
					if(ret!=null){
						html = html +"<select name='"+fieldName+"' id='"+fieldName+"' >";
						html = html + "<option value=''>请选择</option>";     
	    				for (int i = 0; i < ret.length; i++) {
	    					if(ret[i][0].equals(fieldValue)){
	    						html = html +"<option value='"+ret[i][0]+"' selected>"+ret[i][0]+"</option>";
	    					}else{
	    						html = html +"<option value='"+ret[i][0]+"' >"+ret[i][0]+"</option>";
	    					}
	    				}
	    				html = html + "</select>";     
					}else{
						//option/value
						//处理关联字段
						String asscoiateChange = "";
						// The association target is read before the prefix is stripped: the text
						// after the first "][" up to the last character is taken as
						// "table.column". For example "$@[x][T.C]" gives "T.C", column C, and an
						// onchange call with tableId, "T" and "C".
						if(fieldTypeValue!=null && fieldTypeValue.startsWith("$@")){
							String table = fieldTypeValue.substring(fieldTypeValue.indexOf("][")+2,fieldTypeValue.length()-1);
							String col = table.substring(table.indexOf(".")+1, table.length());
							asscoiateChange = " onchange='selAssociateFields(this,"+tableId+",\""+table.substring(0, table.indexOf("."))+"\",\""+col+"\");'";
						}
						
						if(fieldTypeValue.startsWith("@")||fieldTypeValue.startsWith("$")){
							fieldTypeValue = fieldTypeValue.startsWith("$")?fieldTypeValue.substring(1):fieldTypeValue;
							fieldTypeValue = bd.getFieldValue(fieldTypeValue,rFieldType);
						}

						// The onchange attribute is empty unless the value started with "$@", so
						// ordinary drop-downs get no change script.
						html = html +"<select name='"+fieldName+"' id='"+fieldName+"' "+asscoiateChange+">";
									
						html = html + "<option value=''>请选择</option>";     
						
						if(!"".equals(fieldTypeValue)){
							String[] values = fieldTypeValue.split(";");
							for (int m1 = 0; m1 < values.length; m1++) {
								//有/
								if(values[m1]!=null && values[m1].trim().length()>0 && (values[m1].indexOf("/")>=0) && (values[m1].indexOf("/") < values[m1].length()-1)){
									String valueId = values[m1].substring(0,values[m1].indexOf("/"));
									String valueLab = values[m1].substring(values[m1].indexOf("/")+1, values[m1].length());
									
									if(valueLab==null || "null".equals(valueLab)){
										valueLab = "";
									}
									if(valueId.equals(fieldValue)){
										html = html +"<option value='"+valueId+"' selected>"+valueLab+"</option>";
									}else{
										html = html +"<option value='"+valueId+"' >"+valueLab+"</option>";	
									}
									
								}else if(values[m1]!=null && values[m1].trim().length()>0){
									if(values[m1].equals(fieldValue)){
										html = html +"<option value='"+values[m1]+"' selected>"+values[m1]+"</option>";	
									}else{
										html = html +"<option value='"+values[m1]+"' >"+values[m1]+"</option>";	
									}
								}
							}
						}
						html = html + "</select>";     
					}
				}
    			
    			break;   		
    		case 107:
    			// 去除时分秒
    			SimpleDateFormat sdf107 = new SimpleDateFormat("yyyy-MM-dd");
    			String strDate107 = sdf107.format(sysDate);
    			// Slashes in stored values are rewritten as dashes before display, so both forms
    			// appear in the picker's format.
    			fieldValue = fieldValue.replaceAll("\\/","-");
    			
    			if("add".equals(htmlType)){
    				fieldExtInfo = uibd.getFieldExtInfoByFieldId(fieldId);
    				// On an add page, extension column 4 set to "1" clears both the stored value
    				// and today's default, so the input starts empty instead of prefilled.
    				if((fieldExtInfo!=null)&&("1".equals(fieldExtInfo[0][4]))){
	 					// 清空本次值
    					strDate107 = "";
    					fieldValue = "";
    				}
    			}
    			
    			if("modi".equals(htmlType)||"see".equals(htmlType)){
    				fieldExtInfo = uibd.getFieldExtInfoByFieldId(fieldId);
    				// On edit and view pages the same setting matters only when the stored value
    				// is already empty. It then also blanks the default, so an empty record is not
    				// shown with today's date.
    				if((fieldExtInfo!=null)&&("1".equals(fieldExtInfo[0][4]))){
	 					// 清空数据值
    					if("".equals(fieldValue)){
    						strDate107 = "";
        					fieldValue = "";
    					}
    				}
    			}
    			
    			// The read-only form uses a plain text input without the picker.
    			if("1".equals(isReadonly)){
    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"' readonly>";
    				
    				}else{
    				// In an editable input an empty value is replaced with the default, so a new
    				// record shows today's date unless the clearing setting blanked it.
    				if("".equals(fieldValue)){
    					html = html +"<input type='text' class='Wdate whir_datebox' name='"+fieldName+"' id='"+fieldName+"' "+
		    			" value='"+strDate107+"' "+"onclick=\"WdatePicker({el:'"+fieldName+"'})\"/>";
    				} else{
	    			html = html +"<input type='text' class='Wdate whir_datebox' name='"+fieldName+"' id='"+fieldName+"' "+
	    			" value='"+fieldValue+"' "+"onclick=\"WdatePicker({el:'"+fieldName+"'})\"/>";
    				}
    				}
    			break;
    			
    		case 108:
    			// 去除 秒
    			SimpleDateFormat sdf108 = new SimpleDateFormat("hh:mm");
    			String strDate108 = sdf108.format(sysDate);   
    			
    			if("add".equals(htmlType)){
    				fieldExtInfo = uibd.getFieldExtInfoByFieldId(fieldId);
    				if((fieldExtInfo!=null)&&("1".equals(fieldExtInfo[0][4]))){
	 					// 清空本次值
    					fieldValue = "";
    					strDate108 = "";
    				}
    			}
 			
    			if("modi".equals(htmlType)||"see".equals(htmlType)){
    				fieldExtInfo = uibd.getFieldExtInfoByFieldId(fieldId);
    				if((fieldExtInfo!=null)&&("1".equals(fieldExtInfo[0][4]))){
	 					// 清空数据值
    					if("".equals(fieldValue)){
    						strDate108 = "";
        					fieldValue = "";
    					}
    				}
    			}
    			
    		
    			if("1".equals(isReadonly)){
    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"' readonly>";
    				}else{
    				if("".equals(fieldValue)){
    					html = html +"<input type='text' class='Wdate whir_datebox' name='"+fieldName+"' id='"+fieldName+"' "+
		    			" value='"+strDate108+"' "+"onclick=\"WdatePicker({dateFmt:'HH:mm'})\"/>";
    				} else{
	    			html = html +"<input type='text' class='Wdate whir_datebox' name='"+fieldName+"' id='"+fieldName+"' "+
	    			" value='"+fieldValue+"' "+"onclick=\"WdatePicker({dateFmt:'HH:mm'})\"/>";
    				}
    			}
    			break;
    			
    		case 109:
    			// 去除 秒
    			SimpleDateFormat sdf109= new SimpleDateFormat("yyyy-MM-dd hh:mm");
    			// The date-time type prefills with the date plus hours and minutes from the shared
    			// timestamp, and follows the same clearing rules as the date type.
    			String strDate109 = sdf109.format(sysDate);   
    			
    			if("add".equals(htmlType)){
    				fieldExtInfo = uibd.getFieldExtInfoByFieldId(fieldId);
    				if((fieldExtInfo!=null)&&("1".equals(fieldExtInfo[0][4]))){
	 					// 清空本次值
    					fieldValue = "";
    					strDate109 = "";
    				}
    			}
 			
    			if("modi".equals(htmlType)||"see".equals(htmlType)){
    				fieldExtInfo = uibd.getFieldExtInfoByFieldId(fieldId);
    				if((fieldExtInfo!=null)&&("1".equals(fieldExtInfo[0][4]))){
	 					// 清空数据值
    					if("".equals(fieldValue)){
    						strDate109 = "";
        					fieldValue = "";
    					}
    				}
    			}
    			
    			if("1".equals(isReadonly)){
    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"' readonly>";
	    			}else{
	    			if("".equals(fieldValue)){
	    				html = html +"<input type='text' class='Wdate whir_datetimebox' name='"+fieldName+"' id='"+fieldName+"' "+
		    			" value='"+strDate109+"' "+"onclick=\"WdatePicker({el:'"+fieldName+"',dateFmt:'yyyy-MM-dd HH:mm'})\"/>";
	    			} else{
	    			html = html +"<input type='text' class='Wdate whir_datetimebox' name='"+fieldName+"' id='"+fieldName+"' "+
	    			" value='"+fieldValue+"' "+"onclick=\"WdatePicker({el:'"+fieldName+"',dateFmt:'yyyy-MM-dd HH:mm'})\"/>";
	    			}
	    			}
    			break;
    			
    		case 110:
    			// The multi-line type takes its add-page default exactly as the single-line type
    			// does, from the data source or the constant.
    			if("add".equals(htmlType)){
    				fieldExtInfo = uibd.getFieldExtInfoByFieldId(fieldId);
    				if((fieldExtInfo!=null)&&(fieldExtInfo.length>0)){
        				if("1".equals(fieldExtInfo[0][0])){
        					ret = uibd.getDataValueFromDSWithFieldId(fieldId, attrMap);
        					fieldValue = ret[0][0];
    					}else{
    				
    					fieldValue = (fieldExtInfo[0][3]!=null?fieldExtInfo[0][3]:"");
    					}
    				}
    			}
    			if("1".equals(isReadonly)){
    				html = html +"<textarea class='inputTextarea' id='"+fieldName+"' name='"+fieldName+"' value='"+fieldValue+"' rows='5' cols='35' style='width:97%' readonly>"+fieldValue+"</textarea>";
				}else{
					// Length is checked only in the browser on blur: text longer than the halved
					// maxlength raises an alert and returns focus to the field. The value is
					// written both as an attribute and as the element body.
					html = html +"<textarea class='inputTextarea' id='"+fieldName+"' name='"+fieldName+"' value='"+fieldValue+"' rows='5' cols='35' style='width:97%' "+
					"onblur='javascript:if(this.value.length>"+_fieldLen+"){alert(\"最多允许输入"+_fieldLen+"字!\");this.focus();}'>"+fieldValue+"</textarea>";
				}
    			break;
    			
    		case 111:
    			// In full-edit mode the auto-number type has three forms, chosen by the shape of
    			// fieldTypeValue. These are a plain "@" rule, a rule with date or sort markers,
    			// and no rule at all, in which case the number is generated on the server.
    			if("1".equals(isReadonly)){
    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"' >";
				}else{
					
					if(fieldTypeValue!=null && fieldTypeValue.startsWith("@")){
						// The "@" form shows a drop-down of values from another table beside a
						// read-only input, and choosing a value triggers the getAutoCode handler
						// in the browser.
						html = html +"<select onchange='getAutoCode(this,\\\""+fieldName+"\\\"')>";
						html = html +"<option value='0'>--请选择--</option>";
						// Only the text before the first "=" names the source, and the table text
						// runs from after the first "][" to the last character. For example
						// "@[a][T.C]=..." gives "T.C", and the query reads the T_id column and
						// column C from table T.
						String tableTemp = fieldTypeValue.split("=")[0];  
						String table = tableTemp.substring(tableTemp.indexOf("][")+2,tableTemp.length()-1);
						String[][] data = null;
						try {
							dbopt = new DbOpt();
							String Sql = "select "+table.substring(0, table.indexOf("."))+"_id,"+table.substring(table.indexOf(".")+1, table.length())+" from "+table.substring(0, table.indexOf("."));
							data = dbopt.executeQueryToStrArr2(Sql);
						}	
						catch (Exception e3) {
							// A failed query is only printed, so the drop-down then holds just the
							// placeholder. Any exception from close is swallowed.
							System.out.println(" error 自动编号:"+e3);
						}finally{
							try {
								dbopt.close();
							} catch (Exception e) {
								}
						}
						if (data != null){
							for (int i = 0; i < data.length; i++) {
								if(!"".equals((data[i][1]))){
								// Row column 1 serves as both the option label and its value, and
								// rows with an empty value are skipped.
								html = html +"<option value='\""+data[i][1]+"\"'>"+data[i][1]+"</option>";
								}
							}
						}
						html = html +"</select>";
						html = html +"<input type='text' class='inputText' id='"+fieldName+"' name='"+fieldName+"' readonly "+
								(fieldValue==null?"":(" value='"+fieldValue))+"'>";	
					
					
					}else if(fieldTypeValue!=null && fieldTypeValue.indexOf("@[")!=-1 && fieldTypeValue.indexOf("][")!=-1
							&& (fieldTypeValue.indexOf("[年度]")!=-1||fieldTypeValue.indexOf("[年月]")!=-1||fieldTypeValue.indexOf("[年月日]")!=-1||fieldTypeValue.indexOf("[Y]")!=-1||fieldTypeValue.indexOf("[N]")!=-1||fieldTypeValue.indexOf("[Z]")!=-1)
							){
						//带年为值的自动编号，如2011的大小值
						String prefix = "";
						// The prefix passed to the browser is picked in a fixed order. A yearly,
						// monthly or daily marker with [Y] gives that marker plus [Y]; the same
						// marker without [Y] gives that marker plus [N], whether or not [N] is
						// present. With no date marker, [Y] or [N] alone is used; otherwise the
						// prefix stays empty.
						if(fieldTypeValue!=null){
							if(fieldTypeValue.indexOf("[年度]")!=-1&&fieldTypeValue.indexOf("[Y]")!=-1){prefix = "[年度][Y]";}
							else if(fieldTypeValue.indexOf("[年度]")!=-1&&fieldTypeValue.indexOf("[N]")!=-1
									||fieldTypeValue.indexOf("[年度]")!=-1
										){prefix = "[年度][N]";}
							else if(fieldTypeValue.indexOf("[年月]")!=-1&&fieldTypeValue.indexOf("[Y]")!=-1){prefix = "[年月][Y]";}
							else if(fieldTypeValue.indexOf("[年月]")!=-1&&fieldTypeValue.indexOf("[N]")!=-1
									||fieldTypeValue.indexOf("[年月]")!=-1
										){prefix = "[年月][N]";}
							else if(fieldTypeValue.indexOf("[年月日]")!=-1&&fieldTypeValue.indexOf("[Y]")!=-1){prefix = "[年月日][Y]";}
							else if(fieldTypeValue.indexOf("[年月日]")!=-1&&fieldTypeValue.indexOf("[N]")!=-1
									||fieldTypeValue.indexOf("[年月日]")!=-1
										){prefix = "[年月日][N]";}
							else {
								if(fieldTypeValue.indexOf("[Y]")!=-1){prefix = "[Y]";}
								else if(fieldTypeValue.indexOf("[N]")!=-1){prefix = "[N]";}
							}
						}
						
						// The drop-down carries tableId, fieldName, fieldId and the organisation
						// short name as attributes. It passes the chosen prefix and the unmodified
						// rule text to getAutoCode2 in the browser.
						html = html +"<select onchange=\"getAutoCode2(this,\'"+fieldName+"\',\'"+prefix+"\',\'"+fieldTypeValue+"\')\" tableId='"+tableId+"' fieldName='"+fieldName+"' fieldId='"+fieldId+"' orgName='"+orgSimpleName+"'>";
						html = html +"<option value=0>--请选择--</option>";
					
						//取 $@[2] [11].FIELD_3=7
						String _tt = fieldTypeValue.replaceAll("\\[年度\\]", "");
						_tt = _tt.replaceAll("\\[年月\\]", "");
						_tt = _tt.replaceAll("\\[年月日\\]", "").replaceAll("\\[Y\\]", "").replaceAll("\\[N\\]", "");
						if(orgSimpleName!=null){_tt=_tt.replaceAll("\\[OrgName\\]", orgSimpleName);}
						_tt=_tt.replaceAll("\\[Z\\]", "");
						String tableTemp = _tt.split("=")[0];  
						// Here the table text ends at the first "]" after the first "][", not at
						// the last character. For example "$@[2][T.C]=..." gives "T.C" once the
						// markers are removed.
						tableTemp = tableTemp.substring(tableTemp.indexOf("][")+2);
						tableTemp = tableTemp.substring(0,tableTemp.indexOf("]"));
						String table = tableTemp;
						String[][] data = null;
						try {
							dbopt = new DbOpt();
							String Sql = "select "+table.substring(0, table.indexOf("."))+"_id,"+table.substring(table.indexOf(".")+1, table.length())+" from "+table.substring(0, table.indexOf("."));
							data = dbopt.executeQueryToStrArr2(Sql);
						}	
						catch (Exception e3) {
							System.out.println(" error 自动编号:"+e3);
						}finally{
							try {
								dbopt.close();
							} catch (Exception e) {
								}
						}
						if (data != null){
							for (int i = 0; i < data.length; i++) {
								if(!"".equals((data[i][1]))){
								// Unlike the plain "@" form, the option value here is
								// double-quoted.
								html = html +"<option value=\""+data[i][1]+"\">"+data[i][1]+"</option>";
								}
							}
						}
						html = html +"</select>";
	    				
						html = html +"<input type='text' class='inputText'  id='"+fieldName+"' name='"+fieldName+"' readonly "+
							(fieldValue==null?"":(" value='"+fieldValue))+"'>";	
					
					}else{
						// Without a rule the number is produced now by getAutoCode2. Rendering the
						// editable form can therefore itself update the stored counter, when a
						// scanned sequence has no matching rows yet.
						html = html +"<input type='text' class='inputText' id='"+fieldName+"' name='"+fieldName+"' id='"+fieldName+"' value=\""+this.getAutoCode2(tableId, fieldName, fieldId, orgSimpleName)+"\" >";	
					}
					
				}
    			break;
    			
    		// This type renders nothing.
    		case 113://隐藏表格
    			html = html+"";
    			break;
    			
    		case 114:
    			// fieldTypeValue holds the image size as "width*height", for example "300*200"
    			// gives width 300 and height 200. A non-empty value without a "*" uses 200 by 250,
    			// and an empty value leaves both blank.
    			String _defaultVal = fieldTypeValue;//默认值设定
    			String def_width = "";//设置宽
    			String def_height = "";//设置高
				if(!CommonUtils.isEmpty(_defaultVal)){
					String[] arrvalue = _defaultVal.split("\\*");
					if (arrvalue.length > 1) {						
						def_width = _defaultVal.split("\\*")[0];
						def_height = _defaultVal.split("\\*")[1];
					}else{
						def_width = "200";
						def_height = "250";
					}
				}
    			//查看页面的处理,显示当前已经存在的图片
				if ("1".equals(isReadonly)){
					// isReadonly selects one of four image modes: "1" view only, "2" upload on an
					// add page, "3" edit with the current image shown, and "4" a plain text input.
					// A missing, blank or "null" value shows the blank placeholder image.
					if (fieldValue == null || "".equals(fieldValue.trim()) || "null".equals(fieldValue.trim())){
						
						html += "<div>" 
							+ "<img id='ImgShow_flow' name='ImgShow_flow' width='"+def_width+"px' "
							+ "height='"+def_height+"px' "
							+ "src='"+FormContants.DEFAULT_PATH+"/images/blank.gif' />"
							+ "</div>";
					}else{											
						// Commas and semicolons are removed from the stored value, and the rest is
						// used as the saved file name. Its first six characters name the folder
						// under /upload/customform, so the name must have at least six characters.
						String val = fieldValue.replaceAll(",", "").replaceAll(";", "");
						String path = "";
				    	String fileServer = ConfigReader.getFileServer(null);
				    	UploadFile uf = new UploadFile();
				    	String downloadFileLink = uf.getDownloadFileLink(val, val, "customform", fileServer);
				    	System.out.println("--------------downloadFileLink:"+downloadFileLink);
				    	
				    	// The file-server link is built before the setting is read. When the 附件上传
				    	// setting is 0, or is absent and so left at 0, that link replaces the
				    	// local upload path.
				    	Map sysMap = SysSetupReader.getInstance().getSysSetupMap("0");
						int smartInUse = 0;
						if(sysMap != null && sysMap.get("附件上传") != null){
							smartInUse = Integer.parseInt(sysMap.get("附件上传").toString());
						}
						System.out.println("--------------smartInUse:"+smartInUse);
				    	
						if(!val.equals("")){
							String path_date = val.substring(0,6);
							path = FormContants.DEFAULT_PATH + "/upload/customform/" + path_date + "/" + val;
							if(smartInUse == 0){
								path = downloadFileLink;
							}
						}
						
						// The path is empty only when nothing is left after the separators are
						// removed, and then the placeholder image is shown.
						if("".equals(path)){
							html += "<div>" 
								+ "<img id='ImgShow_flow' name='ImgShow_flow' width='"+def_width+"px' "
								+ "height='"+def_height+"px' "
								+ "src='"+FormContants.DEFAULT_PATH+"/images/blank.gif' />"
								+ "</div>";
						}else{
							html += "<div>" 
								+ "<img id='ImgShow_flow' name='ImgShow_flow' width='"+def_width+"px' "
								+ "height='"+def_height+"px' "
								+ "src='"+path+"' /></div>";
						}
					
					}
				}	
				//添加的时候对其进行初始化默认值的设置
				else if ("2".equals(isReadonly)){
					// The caption is URL-encoded as UTF-8 and its bytes are read back as
					// ISO-8859-1. Because URL encoding yields only ASCII, the result is the
					// percent-encoded text, which is passed in the iframe query string.
					String buttonName = new String(URLEncoder.encode("上传图片","UTF-8").getBytes(), "ISO-8859-1");
					int height = 30;
					// "$" is removed from the field name for the iframe name, id and uniqueId,
					// while the hidden inputs keep the full name. The iframe is told the ids of
					// those two hidden inputs through realFileNameInputId and saveFileNameInputId.
					String _fieldName = fieldName.replaceAll("\\$", "");
					// 文件真实名称--隐藏
					html +="<input type='hidden' id='"+fieldName+"_fileName' name='"+fieldName+"_fileName' id='"+fieldName+"_fileName'/>";
					// 文件服务器保存名称--隐藏
					html +="<input type='hidden' id='"+fieldName+"_saveName' name='"+fieldName+"_saveName' id='"+fieldName+"_saveName'/>";
					
					//输出图片，span在加载期间隐藏
					html += "<div>"
						+ "<span id='flow_view'>"
						+ "<img id='ImgShow_flow' name='ImgShow_flow' width='"+def_width+"px' "
						+ "height='"+def_height+"px' "
						+ "src='"+FormContants.DEFAULT_PATH+"/images/blank.gif' "
						+ "onload='$(\"#flow_upload\").hide();$(this).parent().show();'/>"
						+ "</span>"
						+ "<span id='flow_upload' >"
							+ "<img style='margin:"+(Integer.parseInt(def_height)/2)+"px "+(Integer.parseInt(def_width)/2)+"px;' "
							+ "src='"+FormContants.DEFAULT_PATH+"/images/loading20.gif' />"
						+ "</span>"
						+ "</div>";
					
					// The spinner span above has margins of half the height and half the width,
					// for example 125px 100px for a 200 by 250 image, and the blank image's onload
					// hides it. The upload iframe is 30 plus 25 pixels high and lists only jpg,
					// jpeg, gif and png as accepted types.
					html += "<div style='float:left;width:120px;'>"
						+ "<IFRAME name='"+_fieldName+"' "
							+ "id='"+_fieldName+"' "
							+ "src='"+FormContants.DEFAULT_PATH+"/public/upload/uploadify/upload_include.jsp?"
							+ "accessType=iframe"
							+ "&onSelect="
							+ "&dir=customform"
							+ "&uniqueId="+_fieldName
							+ "&realFileNameInputId="+fieldName+"_fileName"
							+ "&saveFileNameInputId="+fieldName+"_saveName"
							+ "&canModify=yes" //需要显示删除文件
							+ "&buttonText_flow="+buttonName//自定义按钮样式
							+ "&fileTypeExts=*.jpg;*.jpeg;*.gif;*.png"//限制图片格式
							+ "&onUploadProgress=onUploadProgresson_flow"
							+ "&onUploadSuccess=onUploadSuccess_flow"					
							+ "&fieldName="+fieldName
							+"&recordId="+InfoId
							+ "&files="
							+ "&tableId="+tableId
							+"&iframe_index='"
						+ " frameborder=0 marginwidth='0' marginheight='0' scrolling='auto' width='98%' height='"+(height+25)+"'>"
						+ "</IFRAME></div>"
						+"<div style='"
							+"font-size:14px;margin-top:5px;"
							+"padding:3px 0px;float:left;width:94px;"
							+"background:#fff;border:1px solid #808080;"
							+"text-align:center;cursor:pointer;' "
							+"onclick='deleteUploadedFile_flow(\""+fieldName+"_saveName\");'>"
							+"删除图片"
						+"</div>";
				}
				//修改的时候也显示上次添加的图片
				else if ("3".equals(isReadonly)){
					// With no stored image, edit mode renders the same markup as add mode.
					if (fieldValue == null || "".equals(fieldValue.trim()) || "null".equals(fieldValue.trim())){
						//重新上传到图片
						String buttonName = new String(URLEncoder.encode("上传图片","UTF-8").getBytes(), "ISO-8859-1");
						int height = 30;
						String _fieldName = fieldName.replaceAll("\\$", "");
						// 文件真实名称--隐藏
						html +="<input type='hidden' id='"+fieldName+"_fileName' name='"+fieldName+"_fileName' id='"+fieldName+"_fileName'/>";
						// 文件服务器保存名称--隐藏
						html +="<input type='hidden' id='"+fieldName+"_saveName' name='"+fieldName+"_saveName' id='"+fieldName+"_saveName'/>";
						
						html += "<div>"
							+ "<span id='flow_view'>"
							+ "<img id='ImgShow_flow' name='ImgShow_flow' width='"+def_width+"px' "
							+ "height='"+def_height+"px' "
							+ "src='"+FormContants.DEFAULT_PATH+"/images/blank.gif' "
							+ "onload='$(\"#flow_upload\").hide();$(this).parent().show();'/>"
							+ "</span>"
							+ "<span id='flow_upload' >"
								+ "<img style='margin:"+(Integer.parseInt(def_height)/2)+"px "+(Integer.parseInt(def_width)/2)+"px;' "
								+ "src='"+FormContants.DEFAULT_PATH+"/images/loading20.gif' />"
							+ "</span>"
							+ "</div>";
						
						 html += "<div style='float:left;width:120px;'>"
							+ "<IFRAME name='"+_fieldName+"' "
								+ "id='"+_fieldName+"' "
								+ "src='"+FormContants.DEFAULT_PATH+"/public/upload/uploadify/upload_include.jsp?"
								+ "accessType=iframe"
								+ "&onSelect="
								+ "&dir=customform"
								+ "&uniqueId="+_fieldName
								+ "&realFileNameInputId="+fieldName+"_fileName"
								+ "&saveFileNameInputId="+fieldName+"_saveName"
								+ "&canModify=yes"
								+ "&buttonText_flow="+buttonName//自定义按钮样式
								+ "&fileTypeExts=*.jpg;*.jpeg;*.gif;*.png"//限制图片格式
								+ "&onUploadProgress=onUploadProgresson_flow"
								+ "&onUploadSuccess=onUploadSuccess_flow"						
								+ "&fieldName="+fieldName
								+"&recordId="+InfoId
								+ "&files="
								+ "&tableId="+tableId
								+"&iframe_index='"
							+ " frameborder=0 marginwidth='0' marginheight='0' scrolling='auto' width='98%' height='"+(height+25)+"'>"
							+ "</IFRAME></div>"
							+"<div style='"
								+"font-size:14px;margin-top:5px;"
								+"padding:3px 0px;float:left;width:94px;"
								+"background:#fff;border:1px solid #808080;"
								+"text-align:center;cursor:pointer;' "
								+"onclick='deleteUploadedFile_flow(\""+fieldName+"_saveName\");'>"
								+"删除图片"
							+"</div>";
	 						
					}else{											
						// With a stored image, the path is derived exactly as in view mode.
						String val = fieldValue.replaceAll(",", "").replaceAll(";", "");
						String path = "";
				    	String fileServer = ConfigReader.getFileServer(null);
				    	UploadFile uf = new UploadFile();
				    	String downloadFileLink = uf.getDownloadFileLink(val, val, "customform", fileServer);
				    	System.out.println("--------------downloadFileLink:"+downloadFileLink);
				    	
				    	Map sysMap = SysSetupReader.getInstance().getSysSetupMap("0");
						int smartInUse = 0;
						if(sysMap != null && sysMap.get("附件上传") != null){
							smartInUse = Integer.parseInt(sysMap.get("附件上传").toString());
						}
						System.out.println("--------------smartInUse:"+smartInUse);
				    	
						if(!val.equals("")){
							String path_date = val.substring(0,6);
							path = FormContants.DEFAULT_PATH + "/upload/customform/" + path_date + "/" + val;
							if(smartInUse == 0){
								path = downloadFileLink;
							}
						}
						
						// A value made only of separators leaves the path empty, and the upload
						// markup is shown as if nothing had been stored.
						if("".equals(path)){
							//重新上传到图片
							String buttonName = new String(URLEncoder.encode("上传图片","UTF-8").getBytes(), "ISO-8859-1");
							int height = 30;
							String _fieldName = fieldName.replaceAll("\\$", "");
							// 文件真实名称--隐藏
							html +="<input type='hidden' id='"+fieldName+"_fileName' name='"+fieldName+"_fileName' id='"+fieldName+"_fileName'/>";
							// 文件服务器保存名称--隐藏
							html +="<input type='hidden' id='"+fieldName+"_saveName' name='"+fieldName+"_saveName' id='"+fieldName+"_saveName'/>";
							
							html += "<div>"
								+ "<span id='flow_view'>"
								+ "<img id='ImgShow_flow' name='ImgShow_flow' width='"+def_width+"px' "
								+ "height='"+def_height+"px' "
								+ "src='"+FormContants.DEFAULT_PATH+"/images/blank.gif' "
								+ "onload='$(\"#flow_upload\").hide();$(this).parent().show();'/>"
								+ "</span>"
								+ "<span id='flow_upload' >"
									+ "<img style='margin:"+(Integer.parseInt(def_height)/2)+"px "+(Integer.parseInt(def_width)/2)+"px;' "
									+ "src='"+FormContants.DEFAULT_PATH+"/images/loading20.gif' />"
								+ "</span>"
								+ "</div>";
							
							 html += "<div style='float:left;width:120px;'>"
								+ "<IFRAME name='"+_fieldName+"' "
									+ "id='"+_fieldName+"' "
									+ "src='"+FormContants.DEFAULT_PATH+"/public/upload/uploadify/upload_include.jsp?"
									+ "accessType=iframe"
									+ "&onSelect="
									+ "&dir=customform"
									+ "&uniqueId="+_fieldName
									+ "&realFileNameInputId="+fieldName+"_fileName"
									+ "&saveFileNameInputId="+fieldName+"_saveName"
									+ "&canModify=yes"
									+ "&buttonText_flow="+buttonName//自定义按钮样式
									+ "&fileTypeExts=*.jpg;*.jpeg;*.gif;*.png"//限制图片格式
									+ "&onUploadProgress=onUploadProgresson_flow"
									+ "&onUploadSuccess=onUploadSuccess_flow"								
									+ "&fieldName="+fieldName
									+"&recordId="+InfoId
									+ "&files="
									+ "&tableId="+tableId
									+"&iframe_index='"
								+ " frameborder=0 marginwidth='0' marginheight='0' scrolling='auto' width='98%' height='"+(height+25)+"'>"
								+ "</IFRAME></div>"
								+"<div style='"
									+"font-size:14px;margin-top:5px;"
									+"padding:3px 0px;float:left;width:94px;"
									+"background:#fff;border:1px solid #808080;"
									+"text-align:center;cursor:pointer;' "
									+"onclick='deleteUploadedFile_flow(\""+fieldName+"_saveName\");'>"
									+"删除图片"
								+"</div>";
		 						
						}else{								
							//已存在图片、加载并重新上传
							String buttonName = new String(URLEncoder.encode("上传图片","UTF-8").getBytes(), "ISO-8859-1");
							// Here the stored image itself is shown, but the hidden name inputs
							// start empty, unlike the attachment type, which prefills them.
							int height = 30;
							String _fieldName = fieldName.replaceAll("\\$", "");
							// 文件真实名称--隐藏
							html +="<input type='hidden' id='"+fieldName+"_fileName' name='"+fieldName+"_fileName' id='"+fieldName+"_fileName'/>";
							// 文件服务器保存名称--隐藏
							html +="<input type='hidden' id='"+fieldName+"_saveName' name='"+fieldName+"_saveName' id='"+fieldName+"_saveName'/>";
							
							//输出图片
							html += "<div>"
								+ "<img id='ImgShow_flow' name='ImgShow_flow' width='"+def_width+"px' "
								+ "height='"+def_height+"px' "
								+ "src='"+path+"'"
								+ "onload='$(\"#flow_upload\").hide();$(this).parent().show();'/>"
								+ "</div>";
							
							html += "<div style='float:left;width:120px;'>"
								+ "<IFRAME name='"+_fieldName+"' "
									+ "id='"+_fieldName+"' "
									+ "src='"+FormContants.DEFAULT_PATH+"/public/upload/uploadify/upload_include.jsp?"
									+ "accessType=iframe"
									+ "&onSelect="
									+ "&dir=customform"
									+ "&uniqueId="+_fieldName
									+ "&realFileNameInputId="+fieldName+"_fileName"
									+ "&saveFileNameInputId="+fieldName+"_saveName"
									+ "&canModify=yes"
									+ "&buttonText_flow="+buttonName//自定义按钮样式
									+ "&fileTypeExts=*.jpg;*.jpeg;*.gif;*.png"//限制图片格式
									+ "&onUploadProgress=onUploadProgresson_flow"
									+ "&onUploadSuccess=onUploadSuccess_flow"							
									+ "&fieldName="+fieldName
									+"&recordId="+InfoId
									+ "&files="
									+ "&tableId="+tableId
									+"&iframe_index='"
								+ " frameborder=0 marginwidth='0' marginheight='0' scrolling='auto' width='98%' height='"+(height+25)+"'>"
								+ "</IFRAME></div>"
								+"<div style='"
									+"font-size:14px;margin-top:5px;"
									+"padding:3px 0px;float:left;width:94px;"
									+"background:#fff;border:1px solid #808080;"
									+"text-align:center;cursor:pointer;' "
									+"onclick='deleteUploadedFile_flow(\""+fieldName+"_saveName\");'>"
									+"删除图片"
								+"</div>";
						}
					}
				}else if ("4".equals(isReadonly)){
					// Mode "4" shows the stored value as a plain editable text input.
					html += "<input type='text' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"'/>";
				}
    			
    			break;
    		// An attachment value has the form "saved names;real names", with each list
    		// comma-separated. The modes follow the image type: "1" view, "2" add, "3" edit and
    		// "4" plain text.
    		case 115://附件
    			/* 附件样式控制 */ 
    			if("1".equals(isReadonly)){
    				if(fieldValue!=null && !"".equals(fieldValue)){
    					// 每行显示附件个数，计算预留控件高度
						int height = 25;
						// The iframe gets 25 pixels per saved name, at least 30, plus 25 more. For
						// example "a,b,c;x,y,z" gives 75 and an iframe 100 pixels high; a value
						// without a semicolon keeps 25, which is raised to 30.
						if(fieldValue!=null && fieldValue.split(";").length>=2 && fieldValue.split(";")[0] !=null){
							if(fieldValue.split(";")[0].split(",").length > 0){
								height = fieldValue.split(";")[0].split(",").length*height;
							}
						}
						
						if ( height < 30 ){
							height = 30;
						}
						
    				   // The stored value must have both parts, since the second is read directly.
    				   // Commas in each list become "|" in the hidden inputs.
    				   String[] fieldValues = fieldValue.split(";");  // 存储路径 ; 真实名称 
    				   String saveName = fieldValues[0].replaceAll(",", "|");
    				   String fileName = fieldValues[1].replaceAll(",", "|");
    				   String _fieldName = fieldName.replaceAll("\\$", "");
    				   // 文件真实名称--隐藏，保存时替换（|，|）
    				   html +="<input type=\"hidden\" id=\""+fieldName+"_fileName\" name=\""+fieldName+"_fileName\" value=\""+fileName+"\"/>";
    				   // 存储路径--隐藏
    				   html +="<input type=\"hidden\" id=\""+fieldName+"_saveName\" name=\""+fieldName+"_saveName\" value=\""+saveName+"\"/>";
    					
    				       // The iframe URL starts with request.getContextPath(), so this type
    				       // needs the two-argument overload with a real request.
    				       html += "<IFRAME name='"+_fieldName+"'"+
    						" id='"+_fieldName+"'"+
    						" src='"+request.getContextPath()+"/public/upload/uploadify/upload_include.jsp?"+
    						"accessType=iframe&dir=customform&uniqueId="+_fieldName+"&realFileNameInputId="+fieldName+"_fileName"+
    						"&saveFileNameInputId="+fieldName+"_saveName"+"&canModify=yes"+"&files="+
    						"&tableId="+tableId+
    						"&fieldName="+fieldName+"&recordId="+InfoId+
    						"&iframe_index=' "+
    						" frameborder=0 marginwidth='0' marginheight='0' scrolling='auto' width='98%' height='"+(height+25)+"'>"+
    						"</IFRAME>";
    				}
				}else if("2".equals(isReadonly)){
					
					// 文件真实名称--隐藏
					html +="<input type='hidden' id='"+fieldName+"_fileName' name='"+fieldName+"_fileName' id='"+fieldName+"_fileName'/>";
					// 文件服务器保存名称--隐藏
					html +="<input type='hidden' id='"+fieldName+"_saveName' name='"+fieldName+"_saveName' id='"+fieldName+"_saveName'/>";
					String _fieldName = fieldName.replaceAll("\\$", "");

						// The add-mode iframe has no height attribute, unlike the view and edit
						// forms.
						html += "<IFRAME name='"+_fieldName+"'"+
							" id='"+_fieldName+"'"+
							" src='"+request.getContextPath()+"/public/upload/uploadify/upload_include.jsp?"+
							"accessType=iframe"+
							"&dir=customform"+
							"&uniqueId="+_fieldName+
							"&realFileNameInputId="+fieldName+"_fileName"+
							"&saveFileNameInputId="+fieldName+"_saveName"+
							"&canModify=yes"+
							"&files="+
							"&tableId="+tableId+
							"&fieldName="+fieldName+
							"&recordId="+InfoId+
							"&iframe_index=' "+
							" frameborder=0 marginwidth='0' marginheight='0' scrolling='auto' width='98%'>"+
							"</IFRAME>";
				}else if("3".equals(isReadonly)){
					// 如果没有附件，预留控件位置改为30，附件样式一行
					if(fieldValue==null || "".equals(fieldValue)){
						// 文件真实名称--隐藏
						html +="<input type=\"hidden\" id=\""+fieldName+"_fileName\" name=\""+fieldName+"_fileName\">";
						// 文件服务器保存名称--隐藏
						html +="<input type=\"hidden\" id=\""+fieldName+"_saveName\" name=\""+fieldName+"_saveName\">";
						String _fieldName = fieldName.replaceAll("\\$", "");
	  				   html += "<IFRAME name='"+_fieldName+"'"+
	  						" id='"+_fieldName+"'"+
	  						" src='"+request.getContextPath()+"/public/upload/uploadify/upload_include.jsp?"+
	  						"accessType=iframe&dir=customform&uniqueId="+_fieldName+"&realFileNameInputId="+fieldName+"_fileName"+
	  						"&saveFileNameInputId="+fieldName+"_saveName"+"&canModify=yes"+"&files="+
	  						"&tableId="+tableId+"&fieldName="+fieldName+"&recordId="+InfoId+
	  						"&iframe_index=' "+
	  						" frameborder=0 marginwidth='0' marginheight='0' scrolling='auto' width='98%' height='30'>"+
	  						"</IFRAME>";
	  				   // This break leaves the whole switch, so the branch for a populated value
	  				   // is not reached.
	  				   break;
					}else{
						// 每行显示附件个数，计算预留控件高度
						int height = 25;
						if(fieldValue!=null && fieldValue.split(";").length>=2 && fieldValue.split(";")[0] !=null){
							if(fieldValue.split(";")[0].split(",").length > 0){
								height = fieldValue.split(";")[0].split(",").length*height;
							}
						}
						
						if ( height < 30 ){
							height = 30;
						}
						
						 // Edit mode with stored files repeats the view-mode height calculation
						 // and hidden inputs, so the existing names are present in the form.
						 String[] fieldValues = fieldValue.split(";"); 
						  String saveName = fieldValues[0].replaceAll(",", "|");
						  String fileName = fieldValues[1].replaceAll(",", "|");
						 // 文件真实名称--隐藏，保存时替换（|，|）
						 html +="<input type=\"hidden\" id=\""+fieldName+"_fileName\" name=\""+fieldName+"_fileName\" value=\""+fileName+"\"/>";
						 // 存储路径--隐藏
						 html +="<input type=\"hidden\" id=\""+fieldName+"_saveName\" name=\""+fieldName+"_saveName\" value=\""+saveName+"\"/>";
						 String _fieldName = fieldName.replaceAll("\\$", "");
					
					    html += "<IFRAME name='"+_fieldName+"'"+
							" id='"+_fieldName+"'"+
							" src='"+request.getContextPath()+"/public/upload/uploadify/upload_include.jsp?"+
							"accessType=iframe&dir=customform&uniqueId="+_fieldName+"&realFileNameInputId="+fieldName+"_fileName"+
							"&saveFileNameInputId="+fieldName+"_saveName"+"&canModify=yes"+"&files="+
							"&tableId="+tableId+"&fieldName="+fieldName+"&recordId="+InfoId+
							"&iframe_index=' "+
							" frameborder=0 marginwidth='0' marginheight='0' scrolling='auto' width='98%' height='"+(height+25)+"'>"+
							"</IFRAME>";
					}
				}
				else if("4".equals(isReadonly)){
					html += "<input type='text' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"'/>";
				}
    			break;
    		case 116://word
    			// The document type renders a hidden input holding the document id and a button.
    			// The button reads that id through document.all when clicked, not when rendered.
    			// Read-only opens the editor with EditType=0 and CanSave=0; otherwise it uses
    			// EditType=1, CanSave=1 and saveDocFile=1.
    			if("1".equals(isReadonly)){
    				html = "<input type=\"hidden\" id=\""+fieldName+"\" name=\""+fieldName+"\" value='"+fieldValue+"'>";
    				// The suffix shows whether a document exists, judged only by whether the
    				// stored value is non-empty.
    				html = html +"<button class=btnButton4font onclick=\"openWin({url:'/defaultroot/public/iWebOfficeSign/DocumentEdit.jsp?RecordID='+document.all."+fieldName+".value+'&EditType=0&UserName="+userName+"&ShowSign=0&CanSave=0&moduleType=information&saveHtmlImage=0&saveDocFile=0&customIsEdit=0&customType=custom&field="+fieldName+"&FileType=.doc',isFull:true,winName:'viewDoc'});return false;\">查看正文</button>"+(((fieldValue!=null&&!"".equals(fieldValue))?"（目前有正文）":"（目前无正文）"));
    				
				}else{
					html = "<input type=\"hidden\" id=\""+fieldName+"\" name=\""+fieldName+"\" value='"+fieldValue+"'>";
					html = html +"<button class='btnButton4font' onclick=\"openWin({url:'/defaultroot/public/iWebOfficeSign/DocumentEdit.jsp?RecordID='+document.all."+fieldName+".value+'&EditType=1&UserName="+userName+"&ShowSign=0&CanSave=1&moduleType=information&saveHtmlImage=0&saveDocFile=1&field="+fieldName+"&FileType=.doc&showEditButton=1&showSignButton=1',isFull:true,winName:'editDoc'});return false;\">编辑正文</button>"+(((fieldValue!=null&&!"".equals(fieldValue))?"（目前有正文）":"（目前无正文）"));
				}
    			break;
    			
    		// Same as the previous type, with FileType .xls.
    		case 117://excle
    			if("1".equals(isReadonly)){
    				html = "<input type='hidden' id='"+fieldName+"' name='"+fieldName+"' value='"+fieldValue+"'>";
    				html = html +"<button class='btnButton4font' onclick=\"openWin({url:'/defaultroot/public/iWebOfficeSign/DocumentEdit.jsp?RecordID='+document.all."+fieldName+".value+'&EditType=0&UserName="+userName+"&ShowSign=0&CanSave=0&moduleType=information&saveHtmlImage=0&saveDocFile=0&customIsEdit=0&customType=custom&field="+fieldName+"&FileType=.xls',isFull:true,winName:'viewDoc'});return false;\">查看正文</button>"+(((fieldValue!=null&&!"".equals(fieldValue))?"（目前有正文）":"（目前无正文）"));
    				
				}else{
					html = "<input type='hidden' id='"+fieldName+"' name='"+fieldName+"' value='"+fieldValue+"'>";
					html = html +"<button class='btnButton4font' onclick=\"openWin({url:'/defaultroot/public/iWebOfficeSign/DocumentEdit.jsp?RecordID='+document.all."+fieldName+".value+'&EditType=1&UserName="+userName+"&ShowSign=0&CanSave=1&moduleType=information&saveHtmlImage=0&saveDocFile=1&field="+fieldName+"&FileType=.xls&showEditButton=1&showSignButton=1',isFull:true,winName:'editDoc'});return false;\">编辑正文</button>"+(((fieldValue!=null&&!"".equals(fieldValue))?"（目前有正文）":"（目前无正文）"));
				}
    			break;
    			
    		// Same pattern with FileType .wps, except that the read-only button omits the
    		// customIsEdit and customType parameters sent by the other two types.
    		case 118://wps
    			if("1".equals(isReadonly)){
    				html = "<input type='hidden' id='"+fieldName+"' name='"+fieldName+"' value='"+fieldValue+"'>";
    				html = html +"<button class='btnButton4font' onclick=\"openWin({url:'/defaultroot/public/iWebOfficeSign/DocumentEdit.jsp?RecordID='+document.all."+fieldName+".value+'&EditType=0&UserName="+userName+"&ShowSign=0&CanSave=0&moduleType=information&saveHtmlImage=0&saveDocFile=0&field="+fieldName+"&FileType=.wps',isFull:true,winName:'viewDoc'});return false;\">查看正文</button>"+(((fieldValue!=null&&!"".equals(fieldValue))?"（目前有正文）":"（目前无正文）"));
    				
				}else{
					html = "<input type='hidden' id='"+fieldName+"' name='"+fieldName+"' value='"+fieldValue+"'>";
					html = html +"<button class='btnButton4font' onclick=\"openWin({url:'/defaultroot/public/iWebOfficeSign/DocumentEdit.jsp?RecordID='+document.all."+fieldName+".value+'&EditType=1&UserName="+userName+"&ShowSign=0&CanSave=1&moduleType=information&saveHtmlImage=0&saveDocFile=1&field="+fieldName+"&FileType=.wps&showEditButton=1&showSignButton=1',isFull:true,winName:'editDoc'});return false;\">编辑正文</button>"+(((fieldValue!=null&&!"".equals(fieldValue))?"（目前有正文）":"（目前无正文）"));
				}
    			break;
    						
    /**extends系统自动写入类型 **/
    		case 201: //登录人ID
    			// The system-value types share one rule: "1" shows the stored value read-only, "4"
    			// offers it in an editable input, and any other mode shows the current session
    			// value read-only. A new record therefore receives the logged-in user's data.
    			if("1".equals(isReadonly)){
    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"'>";
				}else{
					// userID is empty when no request was supplied.
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+userID+"' readonly>";
				}
    			break;
    			
    		case 202: //登录人姓名
    			if("1".equals(isReadonly)){
    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"'>";
				}else{
					// The stored-or-user fallback is computed, but the input always shows
					// userName.
					fieldValue = ((fieldValue==null||"".equals(fieldValue))?userName:fieldValue);
	    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+userName+"' >";					
				}
    			break;
    			
    		case 203: //算法
    			// The compute type writes hidden computeField and computeFieldValue inputs holding
    			// the field name and its expression, an empty hidden input under the field's own
    			// name, and a read-only visible copy suffixed _cmp. The read-only and editable
    			// forms produce the same markup.
    			if("1".equals(isReadonly)){
    				html = html +"<input type='hidden' name='computeField' id='computeField' value='"+fieldName+"'>";
    				html = html +"<input type='hidden' name='computeFieldValue' id='computeFieldValue' value='"+fieldTypeValue+"'>";
    				html = html +"<input type='hidden' name='"+fieldName+"' id='"+fieldName+"'>";
    				html = html +"<input type='text' name='"+fieldName+"_cmp' id='"+fieldName+"_cmp' class='inputText' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"'>";
				}else{
					html = html +"<input type='hidden' name='computeField' id='computeField' value='"+fieldName+"'>";
    				html = html +"<input type='hidden' name='computeFieldValue' id='computeFieldValue' value='"+fieldTypeValue+"'>";
    				html = html +"<input type='hidden' name='"+fieldName+"' id='"+fieldName+"'>";
    				html = html +"<input type='text' name='"+fieldName+"_cmp' id='"+fieldName+"_cmp' class='inputText' value='"+fieldValue+"' readonly>";
				}
    			break;
    			
    		case 204: //日期
    			// This type takes today's date from a new Date rather than the shared timestamp,
    			// and in mode "4" it opens the picker with the hh:mm format.
    			SimpleDateFormat formDate = new SimpleDateFormat("yyyy-MM-dd");
    			String dateT = formDate.format(new Date());
    			if("1".equals(isReadonly)){
    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='Wdate whir_datetimebox' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"' onclick=\"WdatePicker({dateFmt:'hh:mm'})\" />";
				}else{
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+dateT+"' readonly>";
				}
    			break;
    			
    		case 207: //登录人组织名称
    			if("1".equals(isReadonly)){
    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"'>";
				}else{
    				// The organisation name comes from the session orgName attribute.
    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+userOrgName+"' readonly>";	
				}
    			break;
    			
    		case 208: //登录人所在工作组
    			if("1".equals(isReadonly)){
    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"'>";
				}else{
    				try {
    					dbopt = new DbOpt();
    					// Group ids are read in ascending order, and each is followed by a comma,
    					// so groups 3 and 7 give "3,7,". The connection is closed here and again
    					// in finally; any error is printed and leaves this field with no markup.
    					String sql = "select group_id from org_user_group where emp_id="+userID+" order by group_id";
    					String[] groupIdArr = dbopt.executeQueryToStrArr1(sql);
    					dbopt.close();
    					if(groupIdArr!=null && groupIdArr.length>0){
    						for (int i = 0; i < groupIdArr.length; i++) {
    							userGroupId = userGroupId+groupIdArr[i]+",";
							}
    					}
    					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+userGroupId+"' readonly>";
    				}   
    				catch (Exception e3) {
    					System.out.println(" error :"+e3);
    				}finally{
    					try {
    						dbopt.close();
    					} catch (Exception  e) {
    						}
    				}
				}
    			break;
    			
    		case 210://单选人
    			// Selector values are stored as "names;ids". The text before the first semicolon
    			// fills the visible input and the text after it fills the hidden _Id input, so
    			// "nameA;12" shows nameA with id 12; a value without a semicolon leaves both
    			// empty.
    			String valName = "";
    			String valId = "";
    			valName = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[0]:"";
    			valId = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[1]:"";
    			// The root path prefixes the selector arrow icon.
    			String rootPath = PropertiesUtil.getInstance().getRootPath();
    			if("1".equals(isReadonly)){
    				html += "<input type='hidden' id='"+fieldName+"_Id' name='"+fieldName+"_Id' value='"+valId+"'>";
    				html = html + "<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valName+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valName+"'>";
				}else{
					html = html +"<input type='hidden' id='"+fieldName+"_Id' name='"+fieldName+"_Id' value='"+valId+"'>";
					html = html + "<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valName+"' readonly>";
					// allowId and allowName pass the ids of the hidden id input and the visible
					// input to openSelect. single:'yes' asks for one user, and the range '*0*' is
					// passed through unchanged.
					html = html + "<a href=\"#\" class=\"selectIco\" " +
							" onclick=\"openSelect({allowId:'"+fieldName+"_Id',allowName:'"+fieldName+"',select:'user',single:'yes',show:'user',range:'*0*'});\">" +
							"<img src=\""+rootPath+"/images/select_arrow.gif\" width=\"16\" height=\"16\" align=\"absmiddle\"/></a>";
				}
    			
    			break;
    			
    		case 211: //多选人
    			String valName_m = "";
    			String valId_m = "";
    			valName_m = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[0]:"";
    			valId_m = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[1]:"";
    			String rootPath_m = PropertiesUtil.getInstance().getRootPath();
    			if("1".equals(isReadonly)){
    				html += "<input type=hidden id='"+fieldName+"_Id' name='"+fieldName+"_Id' value='"+valId_m+"'>";
    				html = html + "<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valName_m+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valName_m+"'>";
				}else{
					html = html +"<input type=hidden id='"+fieldName+"_Id' name='"+fieldName+"_Id' value='"+valId_m+"'>";
					html = html + "<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valName_m+"' readonly>";
					// Same as the single-user selector, but with single:'no'.
					html = html + "<a href=\"#\" class=\"selectIco\" " +
							" onclick=\"openSelect({allowId:'"+fieldName+"_Id',allowName:'"+fieldName+"',select:'user',single:'no',show:'user',range:'*0*'});\">" +
							"<img src=\""+rootPath_m+"/images/select_arrow.gif\" width=\"16\" height=\"16\" align=\"absmiddle\"/></a>";
				}
    			
    			break;
    			
    		case 212: //单选组织
    			String valName_o = "";
    			String valId_o = "";
    			valName_o = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[0]:"";
    			valId_o = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[1]:"";
    			String rootPath_o = PropertiesUtil.getInstance().getRootPath();
    			if("1".equals(isReadonly)){
    				html += "<input type=hidden id='"+fieldName+"_Id' name='"+fieldName+"_Id' value='"+valId_o+"'>";
    				html = html + "<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valName_o+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valName_o+"'>";
				}else{
					html = html +"<input type=hidden id='"+fieldName+"_Id' name='"+fieldName+"_Id' value='"+valId_o+"'>";
					html = html + "<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valName_o+"' readonly>";
					// Organisation selector: select and show are 'org', with a single choice.
					html = html + "<a href=\"#\" class=\"selectIco\" " +
							" onclick=\"openSelect({allowId:'"+fieldName+"_Id',allowName:'"+fieldName+"',select:'org',single:'yes',show:'org',range:'*0*'});\">" +
							"<img src=\""+rootPath_o+"/images/select_arrow.gif\" width=\"16\" height=\"16\" align=\"absmiddle\"/></a>";
				}
    			break;
    			
    		case 213: //登录人所在组织Id
    			if("1".equals(isReadonly)){
    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"'>";
				}else{
    				// The organisation id comes from the session orgId attribute.
    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+userOrgId+"' readonly>";	
				}
    			break;
    			
    		case 214: //多选组织
    			String valName_om = "";
    			String valId_om = "";
    			valName_om = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[0]:"";
    			valId_om = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[1]:"";
    			String rootPath_om = PropertiesUtil.getInstance().getRootPath();
    			if("1".equals(isReadonly)){
    				html += "<input type=hidden id='"+fieldName+"_Id' name='"+fieldName+"_Id' value='"+valId_om+"'>";
    				html = html + "<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valName_om+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valName_om+"'>";
				}else{
					html = html +"<input type=hidden id='"+fieldName+"_Id' name='"+fieldName+"_Id' value='"+valId_om+"'>";
					html = html + "<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valName_om+"' readonly>";
					// Organisation selector that allows several choices.
					html = html + "<a href=\"#\" class=\"selectIco\" " +
							" onclick=\"openSelect({allowId:'"+fieldName+"_Id',allowName:'"+fieldName+"',select:'org',single:'no',show:'org',range:'*0*'});\">" +
							"<img src=\""+rootPath_om+"/images/select_arrow.gif\" width=\"16\" height=\"16\" align=\"absmiddle\"/></a>";
				}
    			
    			break;
    			
    		case 215:
    			if("1".equals(isReadonly)){
    				// The read-only input here has a name but no id attribute.
    				html = html + "<input type='text' name='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"'>";
				}else{
    				// Shows the session user name.
    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+userName+"' readonly>";
				}
    			break;
    			
    		case 301: //算法
    			if("1".equals(isReadonly)){
    				html = html +"<input type='text' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				}else{
					// Uses the full stored length as maxlength, not the halved one, plus the
					// compute or checkNum handler chosen at the top.
					html = html +"<input type='text' name='"+fieldName+"' id='"+fieldName+"' maxlength='"+_fieldLen0+"' class='inputText' value='"+fieldValue+"' "+_computeFiledJS;	
					html = html + ">";
				}
    			break;
    			
    		case 302: //金额大写
    			if("1".equals(isReadonly)){
    				html = html +"<input type='text' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				}else{
					// Clicking the input calls accountBig with the field name and the rule text
					// from fieldTypeValue.
					html = html +"<input type='text' name='"+fieldName+"' id='"+fieldName+"' maxlength='"+_fieldLen0+"' class='inputText' "+
					" value='"+fieldValue+"' onclick='accountBig(\""+fieldName+"\",\""+fieldTypeValue+"\");' >";
				}
    			break;
    			
    		case 402://下拉
    			if("1".equals(isReadonly)){
    				html = html +"<select name='"+fieldName+"' id='"+fieldName+"' disabled='true'>";
					html = html + "<option value=''>请选择</option>";     
					// The rule text is always passed to getFieldValue here, prefixed or not. Every
					// returned entry must contain a slash, because it is split without a check.
					fieldTypeValue = bd.getFieldValue(fieldTypeValue,rFieldType);
					if(!"".equals(fieldTypeValue)){
						String[] values = fieldTypeValue.split(";");
						for (int m1 = 0; m1 < values.length; m1++) {
							String valueId = values[m1].substring(0,values[m1].indexOf("/"));
							String valueLab = values[m1].substring(values[m1].indexOf("/")+1, values[m1].length());
							if(valueLab==null || "null".equals(valueLab)){
								valueLab = "";
							}
							// An option is selected when either its id or its label equals the
							// stored value, so values stored as labels still match.
							if(valueId.equals(fieldValue) || valueLab.equals(fieldValue)){
								html = html +"<option value='"+valueId+"' selected>"+valueLab+"</option>";
							}else{
								html = html +"<option value='"+valueId+"' >"+valueLab+"</option>";
							}	
						}
					}
					html = html + "</select>";     				
				}else{
					html = html +"<select name='"+fieldName+"' id='"+fieldName+"'>";
					html = html + "<option value=''>请选择</option>";     
					fieldTypeValue = bd.getFieldValue(fieldTypeValue,rFieldType);
					if(!"".equals(fieldTypeValue)){
						String[] values = fieldTypeValue.split(";");
						for (int m1 = 0; m1 < values.length; m1++) {
							String valueId = values[m1].substring(0,values[m1].indexOf("/"));
							String valueLab = values[m1].substring(values[m1].indexOf("/")+1, values[m1].length());
							if(valueLab==null || "null".equals(valueLab)){
								valueLab = "";
							}
							if(valueId.equals(fieldValue) || valueLab.equals(fieldValue)){
								html = html +"<option value='"+valueId+"' selected>"+valueLab+"</option>";
							}else{
								html = html +"<option value='"+valueId+"' >"+valueLab+"</option>";
							}	
						}
					}
					html = html + "</select>";     
				}
				
    			break;
    			
    		case 404://select
    			if("1".equals(isReadonly)){
    				html = html +"<input type='text' style='width:115px;' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				}else{
					html = html +"<input type='text' style='width:115px;' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
					// The field is always read-only. The link calls choice with mode 0, the field
					// id, the rule text and the field name.
					html = html + " <a href=\"#\" onclick=\"choice(0,'"+fieldId+"','"+fieldTypeValue+"','"+fieldName+"',event)\">选择</a>";
				}
    			break;
    			
    		case 405://checkbox
    			if("1".equals(isReadonly)){
    				html = html +"<input type='text' style='width:115px;' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly style=\"width:92%\">";
				}else{
					html = html +"<input type='text' style='width:115px;' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly style=\"width:92%\">";
					// Same as the previous type, with choice mode 1.
					html = html + " <a href=\"#\" onclick=\"choice(1,'"+fieldId+"','"+fieldTypeValue+"','"+fieldName+"',event)\">选择</a>";
				}
    			break;
    			
    		case 406://登录人帐号
    			if("1".equals(isReadonly)){
    				html = html + "<input type='text' name='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly style=\"width:92%\">";
				}else if("4".equals(isReadonly)){
					html = html + "<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"' style=\"width:92%\">";
				}else{
    				// Shows the session account.
    				html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+userAccount+"' readonly style=\"width:92%\">";
				}
    			break;
    						
    		case 501://相关对象
    			if("1".equals(isReadonly)){
    				html = html + "<div id=relationObjectDIV></div>";    
    				// The related-object iframe gets tableId as moduleSubId and the stored value
    				// as infoId, or "0" when the value is empty. showAdd is 0 for read-only and 1
    				// otherwise.
    				html += "<IFRAME name=Frame"+fieldName
						 +" id=Frame"+fieldName
						 +" src='/defaultroot/office_manager/relation_iframe_definedObject.jsp?moduleType=customdb&moduleSubId="+tableId+"&infoId="+("".equals(fieldValue)?"0":fieldValue)+"&showAdd=0&tagName=relationObjectDIV&iframeName=Frame"+fieldName+"'"
						 +" frameborder=0 marginwidth='0' marginheight='0'"
						 +" scrolling='auto' width='98%' height='50'>"
						 +"</IFRAME>";
				}else{
					html = html + "<div id=relationObjectDIV></div>";    
					html += "<IFRAME name=Frame"+fieldName
					 +" id=Frame"+fieldName
					 +" src='/defaultroot/office_manager/relation_iframe_definedObject.jsp?moduleType=customdb&moduleSubId="+tableId+"&infoId="+("".equals(fieldValue)?"0":fieldValue)+"&showAdd=1&tagName=relationObjectDIV&iframeName=Frame"+fieldName+"'"
					 +" frameborder=0 marginwidth='0' marginheight='0'"
					 +" scrolling='auto' width='98%' height='50'>"
					 +"</IFRAME>";
				}
    			break;
    									
    		case 601: //登录人EnglishName
    			if("1".equals(isReadonly)){
    				html = html +"<input type='text' name='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"'>";
				}else{
					// The English name, employee number, business phone, duty and organisation
					// English name come from the session, and each is empty when absent.
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+empEnglishName+"' readonly>";
				}
    			break;
    			
    		case 602: //登录人人员编号
    			if("1".equals(isReadonly)){
    				html = html +"<input type='text' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"'>";
				}else{
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+empNumber+"' readonly>";
    			}
    			break;
    			
    		case 603: //登录人固定电话,empBusinessPhone
    			if("1".equals(isReadonly)){
    				html = html +"<input type='text' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"'>";
				}else{
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+empBusinessPhone+"' readonly>";
    			}
    			break;
    			
    		case 604://登录人岗位
    			if("1".equals(isReadonly)){
    				html = html +"<input type='text' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"'>";
				}else{
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+dutyName+"' readonly>";
    			}
    			break;
    			
    		case 605: //登录人组织英文名称
    			if("1".equals(isReadonly)){
    				html = html +"<input type='text' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"'>";
				}else{
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+orgEnglishName+"' readonly>";
				}
    			break;
    			
    		case 608: //登录人手机号
    			if("1".equals(isReadonly)){
    				html = html +"<input type='text' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+fieldValue+"'>";
				}else{
					// Uses the mobile number loaded from the user record.
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+empMobilePhone+"' readonly>";
				}
    			break;
    		case 703: //发表时间
    			if("1".equals(isReadonly)){
    				html = html +"<input type='text' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				}else if(fieldValue == null || fieldValue.length()<8){
					// A stored value that is null or shorter than eight characters is replaced
					// with the current time as yyyy-MM-dd hh:mm; longer values are kept. Every
					// mode renders a read-only input.
					SimpleDateFormat formnowDate = new SimpleDateFormat("yyyy-MM-dd hh:mm");
	    			 fieldValue = formnowDate.format(new Date());
					html = html +"<input type='text' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				
				}else{
					html = html +"<input type='text' name='"+fieldName+"' id='"+fieldName+"' class='inputText' value='"+fieldValue+"' readonly>";
				}
    			break;
    			// 流程人员扩展类型  - 单选人 , 多选人（本组织范围）
    		case 704:
    			String valNameUchoice = "";
    			String valIdUchoice = "";
    			valNameUchoice = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[0]:"";
    			valIdUchoice = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[1]:"";
    			String rootPathUchoice_m = PropertiesUtil.getInstance().getRootPath();
    			if("1".equals(isReadonly)){
    				html = html + "<input type='hidden' id='"+fieldName+"_Id' name='"+fieldName+"_Id' value='"+valIdUchoice+"'>";
    				html = html + "<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valNameUchoice+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valNameUchoice+"'>";
				}else{
					html = html +"<input type='hidden' id='"+fieldName+"_Id' name='"+fieldName+"_Id' value='"+valIdUchoice+"'>";
					html = html + "<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valNameUchoice+"' readonly>";
					// Same as the single-user selector, but the range sent to openSelect is the
					// current user's organisation id between asterisks, for example '*5*'.
					html = html + "<a href=\"#\" class=\"selectIco\" " +
							" onclick=\"openSelect({allowId:'"+fieldName+"_Id',allowName:'"+fieldName+"',select:'user',single:'yes',show:'user',range:'*"+userOrgId+"*'});\">" +
							"<img src=\""+rootPathUchoice_m+"/images/select_arrow.gif\" width=\"16\" height=\"16\" align=\"absmiddle\"/></a>";
				}
    			
    			break;
    			
    			
    			case 705: //多选人
    			String valNameUchoice_m = "";
    			String valIdUchoice_m = "";
    			valNameUchoice_m = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[0]:"";
    			valIdUchoice_m = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[1]:"";
    			String rootPathUchoiceUser = PropertiesUtil.getInstance().getRootPath();
    			if("1".equals(isReadonly)){
    				html += "<input type='hidden' id='"+fieldName+"_Id' name='"+fieldName+"_Id' value='"+valIdUchoice_m+"'>";
    				html = html + "<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valNameUchoice_m+"' readonly>";
				}else if("4".equals(isReadonly)){
					html = html +"<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valNameUchoice_m+"'>";
				}else{
					html = html +"<input type='hidden' id='"+fieldName+"_Id' name='"+fieldName+"_Id' value='"+valIdUchoice_m+"'>";
					html = html + "<INPUT type='text' class='inputText' name='"+fieldName+"' id='"+fieldName+"' value='"+valNameUchoice_m+"' readonly>";
					// Selects several users within the same organisation range.
					html = html + "<a href=\"#\" class=\"selectIco\" " +
							" onclick=\"openSelect({allowId:'"+fieldName+"_Id',allowName:'"+fieldName+"',select:'user',single:'no',show:'user',range:'*"+userOrgId+"*'});\">" +
							"<img src=\""+rootPathUchoiceUser+"/images/select_arrow.gif\" width=\"16\" height=\"16\" align=\"absmiddle\"/></a>";
				}
    			
    			break;
			// Unknown field types produce no markup.
			default:
    			html = html+"";
    			break;
    	}
    	
		return html;
	}
	
	/**
	 * 
	 * <b>方法中文名：列表页面的块</b><br> 
	 * 方法描述：生成列表中字段的显示值
	 * @param pama 0 字段样式, 1 字段样式值, 2 关联后字段样式, 3 字段值
	 * @param httpServletRequest 请求
	 * @return String html
	 * @throws Exception
	 */
	public String getHtmlInListPage(String[] pama,HttpServletRequest httpServletRequest) throws Exception{
		
		// The list page needs only four entries: type, rule text, rFieldType and the stored value.
		String fieldType = pama[0];
		String fieldTypeValue = pama[1];
		String rFieldType = pama[2];
		String fieldValue = pama[3];
		
		String html = "";
		
		CustomerInfoBD bd = new CustomerInfoBD();
		switch(Integer.parseInt(fieldType)){
			
			/**单选**/
			case 103:
				// Single choice maps the stored id to its label with the same "@" expansion and
				// slash splitting as the form page. An entry without a usable slash is its own
				// label, and an unmatched value is shown as stored.
				if(fieldTypeValue.startsWith("@")){
					fieldTypeValue = bd.getFieldValue(fieldTypeValue,rFieldType);
				}
				if(!"".equals(fieldTypeValue)){
					String[] values = fieldTypeValue.split(";");
					for (int m1 = 0; m1 < values.length; m1++) {
						//有/
						if(values[m1]!=null && values[m1].trim().length()>0 && (values[m1].indexOf("/")>=0) && (values[m1].indexOf("/") < values[m1].length()-1)){
							String valueId = values[m1].substring(0,values[m1].indexOf("/"));
							String valueLab = values[m1].substring(values[m1].indexOf("/")+1, values[m1].length());
							if(valueId.equals(fieldValue)){
								fieldValue = valueLab;
							}							
						}else{
							String valueId = values[m1];
							String valueLab = values[m1];
							if(valueId.equals(fieldValue)){
								fieldValue = valueLab;	
							}
						}
					}
				}
				html = html+fieldValue;
				break;
			case 104:
			
				if(fieldTypeValue.startsWith("@")){
					fieldTypeValue = bd.getFieldValue(fieldTypeValue,rFieldType);
				}
				// The labels of every option whose id followed by a comma occurs in the stored
				// value are joined in option order, each with a trailing comma. For example
				// options "1/A;2/B;3/C" and value "1,3," give "A,C,".
				String fieldValue0 = "";
				if(!"".equals(fieldTypeValue)){
					String[] values = fieldTypeValue.split(";");
					for (int m1 = 0; m1 < values.length; m1++) {
						//有/
						if(values[m1]!=null && values[m1].trim().length()>0 && (values[m1].indexOf("/")>=0) && (values[m1].indexOf("/") < values[m1].length()-1)){
							String valueId = values[m1].substring(0,values[m1].indexOf("/"));
							String valueLab = values[m1].substring(values[m1].indexOf("/")+1, values[m1].length());
							String _Id = valueId+",";
							if(fieldValue.indexOf(_Id)>-1){
								fieldValue0 = fieldValue0+valueLab+",";
							}
							
						}else{
							String valueId = values[m1];
							String valueLab = values[m1];
							String _Id = valueId+",";
							if(fieldValue.indexOf(_Id)>-1){
								fieldValue0 = fieldValue0+valueLab+",";
							}
						}
					}
				}
				html = html+fieldValue0;			
				break;
			case 105:
				// A leading "$" is dropped before expansion, as on the form page.
				if(fieldTypeValue.startsWith("@")||fieldTypeValue.startsWith("$")){
					fieldTypeValue = fieldTypeValue.startsWith("$")?fieldTypeValue.substring(1):fieldTypeValue;
					fieldTypeValue = bd.getFieldValue(fieldTypeValue,rFieldType);
				}
				if(!"".equals(fieldTypeValue)){
					String[] values = fieldTypeValue.split(";");
					for (int m1 = 0; m1 < values.length; m1++) {
						//有/
						if(values[m1]!=null && values[m1].trim().length()>0 && (values[m1].indexOf("/")>=0) && (values[m1].indexOf("/") < values[m1].length()-1)){
							String valueId = values[m1].substring(0,values[m1].indexOf("/"));
							String valueLab = values[m1].substring(values[m1].indexOf("/")+1, values[m1].length());
							if(valueId.equals(fieldValue)){
								fieldValue = valueLab;
							}
						}else{
							String valueId = values[m1];
							String valueLab = values[m1];
							if(valueId.equals(fieldValue)){
								fieldValue = valueLab;
							}
						}
					}
				}
				html = html+fieldValue;
				break;   		
			// Slashes in dates become dashes; null or empty values pass through unchanged.
			case 107: //日期
				if(fieldValue!=null && !"".equals(fieldValue)){
					fieldValue = fieldValue.replaceAll("/", "-");
				}
				html = html+fieldValue;
				break;
				
			case 110:
				// The request must be non-null, because the export flag is read from it.
				Object  isExport = httpServletRequest.getAttribute("isExport");
				String _fvalue = fieldValue;
    			// Values longer than ten characters are cut to their first ten followed by nine
    			// dots. When the isExport attribute is "1" the full text is kept.
    			if(fieldValue.length()>10){
    				_fvalue = fieldValue.substring(0,10)+".........";
    				if(isExport!=null && "1".equals(isExport.toString())){
    					//导出时不截取
    					_fvalue = fieldValue;
    				}
    			}
				html = html+_fvalue;
				break;
			case 115://附件
				// Attachments are listed only when the value has a semicolon after at least one
				// character; otherwise nothing is appended.
				if (fieldValue != null && !"null".equals(fieldValue)
						&& fieldValue.length() > 0
						&& fieldValue.indexOf(";") > 0) {
					// Here the part after the semicolon supplies the display names and the part
					// before it the saved names. Empty ",," pairs are removed from both.
					String tempStr = fieldValue.split(";")[1].replaceAll(",,",
							"");
					String fileName = fieldValue.split(";")[0].replaceAll(",,",
							"");
					String path = "customform";
					// Trailing commas are stripped from the display names, so the split below
					// yields no empty last entry.
					while (tempStr.length() > 0 && tempStr.endsWith(",")) {
						tempStr = tempStr.substring(0, tempStr.length() - 1);
					}
					String enTempStr = "";
					try {
						enTempStr = URLEncoder.encode(tempStr, "UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
					EncryptUtil util = new EncryptUtil();
					// Each link carries a verification code that EncryptUtil produces from the
					// saved name.
					String dlcode = util.getSysEncoderKeyVlaue("FileName",
							fileName, "dir");
					String tempLink = "";
					// The file-server base is resolved for the client's remote address.
					String fileServer = ConfigReader
							.getFileServer(httpServletRequest.getRemoteAddr());
					tempLink = " '"
							+ fileServer
							+ "/public/download/download.jsp?verifyCode="
							+ dlcode + "&FileName=" + fileName + "&name="
							+ enTempStr + "&path=" + path + "'"
							+ ",isFull:'true',winName: 'opencust' ";
					String[] tempStr0s = tempStr.split(",");
					String[] fileName0s = fileName.split(",");
					// The k-th display name is paired by position with the k-th saved name, so the
					// saved list must have at least as many entries as the display list.
					for (int k = 0; k < tempStr0s.length; k++) {
						try {
							enTempStr = URLEncoder.encode(tempStr0s[k], "UTF-8");
						} catch (Exception e) {
							e.printStackTrace();
						}
						dlcode = util.getSysEncoderKeyVlaue("FileName",
								fileName0s[k], "dir");
						tempLink = fileServer
								+ "/public/download/download.jsp?verifyCode="
								+ dlcode + "&FileName=" + fileName0s[k]
								+ "&name=" + enTempStr + "&path=" + path;
						// Each link opens in the downloadIframe target and is followed by a comma
						// and a non-breaking space, including the last one.
						html += "<a href='"
								+ tempLink
								+ "' target=\"downloadIframe\" >"
								+ tempStr0s[k]
										+ "</a>,&nbsp;";
					}
				}
				break;
				// 人员、组织选择类型：显示名称部分
    		case 210:
    			// Person and organisation selectors show only the name part before the semicolon;
    			// values without a semicolon show nothing.
    			String valNameUchoice = "";
    			String valIdUchoice = "";
    			valNameUchoice = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[0]:"";
    			valIdUchoice = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[1]:"";
    			html = html + valNameUchoice;
    			break;
    			
    		case 211:
    			String valNameUchoice_m = "";
    			String valIdUchoice_m = "";
    			valNameUchoice_m = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[0]:"";
    			valIdUchoice_m = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[1]:"";
    			html = html + valNameUchoice_m;
    			break;
    			
    			case 212:
        			String valNameUchoice_o = "";
        			String valIdUchoice_o = "";
        			valNameUchoice_o = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[0]:"";
        			valIdUchoice_o = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[1]:"";
        			html = html + valNameUchoice_o;
        			break;
        			
        			case 214:
	        			String valNameUchoice_om = "";
	        			String valIdUchoice_om = "";
	        			valNameUchoice_om = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[0]:"";
	        			valIdUchoice_om = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[1]:"";
	        			html = html + valNameUchoice_om;
	        			break;
			case 402://下拉
			// As on the form page, the rule text is always expanded and every entry must contain a
			// slash; here only the id is compared, not the label.
			fieldTypeValue = bd.getFieldValue(fieldTypeValue,rFieldType);
			if(!"".equals(fieldTypeValue)){
				String[] values = fieldTypeValue.split(";");
				for (int m1 = 0; m1 < values.length; m1++) {
					String valueId = values[m1].substring(0,values[m1].indexOf("/"));
					String valueLab = values[m1].substring(values[m1].indexOf("/")+1, values[m1].length());
					if(valueId.equals(fieldValue)){
						fieldValue = valueLab;
					}
				}
			}
			html = html+fieldValue;
		
			break;
			
			case 704:
			String valNameUchoice_up = "";
			String valIdUchoice_up = "";
			valNameUchoice_up = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[0]:"";
			valIdUchoice_up = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[1]:"";
			html = html + valNameUchoice_up;
			break;
			
			 case 705: //多选人
			   String valNameUchoiceUser_m = "";
			   String valIdUchoiceUser_m = "";
			   valNameUchoiceUser_m = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[0]:"";
			   valIdUchoiceUser_m = fieldValue!=null && fieldValue.split(";").length > 1?fieldValue.split(";")[1]:"";
			   html = html + valNameUchoiceUser_m;
			   break;
			   
			   
		// Any other type shows the stored value unchanged, and a null value appears as the text
		// "null".
		default:
				html = html+fieldValue;
				break;
		}
		return html;
	}

	/**
	 * 取同一表中算法字段的表达式
	 * @param fieldId
	 * @return
	 */
	private String getComputeField2(String fieldId){
		// Returns the expressions of all type-203 fields that share a table with the given field,
		// each followed by a comma. An empty string means either no such field or a failed query;
		// failures are printed, not rethrown.
		String result = "";
		DbOpt dbopt = new DbOpt();
		try {
			String[][] computeField = dbopt.executeQueryToStrArr2("select distinct a.field_name, a.field_value from tfield a where field_show=203 and a.field_table in (select distinct field_table from tfield where field_id="+fieldId+")");
			if(computeField!=null && computeField.length>0){
				for (int i = 0; i < computeField.length; i++) {
					result=result+computeField[i][1]+",";
				}
			}
		} catch (Exception e) {
			System.out.print("\n------------------------\n");
			e.printStackTrace();
			System.out.print("\n------------------------\n");
		}
		finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		return result;
	}
	/**
	 * Returns tfield.field_len for the field as text, or an empty string when the query fails;
	 * callers parse the result as an integer.
	 */
	private String getFieldLen(String fieldId){
		String result = "";
		DbOpt dbopt = new DbOpt();
		try {
			result = dbopt.executeQueryToStr("select field_len from tfield where field_id="+fieldId);
			
		} catch (Exception e) {
			System.out.print("\n------------------------\n");
			e.printStackTrace();
			System.out.print("\n------------------------\n");
		}
		finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		return result;
	}
	private String getComputeFiledJS(String computeField,String field){
		
		// The test is a plain substring search, so any occurrence of the name anywhere in the
		// joined expressions attaches the handler.
		if(computeField==null){
			return "";
		}
		if(computeField.indexOf(field)!=-1){
			// The handler reruns compute_filed_auto and then calls change with "double", so the
			// field is handled as a number.
			return " onblur='compute_filed_auto();change(this,\"double\",false); '";
		}else{
			return "";
		}
	}
	
	
	/**
	 * 取TableId
	 * @return
	 */
	public String getTableId(String fieldId){
		// Returns the table id recorded in tfield for the field, or an empty string when the query
		// fails.
		String result = "";
		DbOpt dbopt = new DbOpt();
		
		try {
			String tableId  = dbopt.executeQueryToStr("select distinct field_table from tfield where field_id="+fieldId);
  			result = tableId;
		} catch (Exception e) {
			System.out.print("\n------------------------\n");
    		e.printStackTrace();
    		System.out.print("\n------------------------\n");
		}
		finally {
    		try {
    			dbopt.close();
    		} catch (Exception e) {
    			e.printStackTrace();
			}
    	} 
    	return result;
	}
	
/**
 * The rule in tfield.field_value is split on "=" into prefix, start value, padding character,
 * total digits, an increment part and, from the seventh part, a suffix. Markers in the prefix
 * ([OrgName], a yearly, monthly or daily marker, and [Y], [N] or [Z]) decide whether the number is
 * read from the stored counter or found from existing rows. The result is prefix, padded number
 * and suffix.
 */
public String getAutoCode2(String tableId,String fieldName,String fieldId,String orgName) throws Exception{
		
		
		String newCode = "";		
		String[] codeArr = null;
		DbOpt dbopt =null;
		String codeHead="";    // 编号前缀
		String codeStart="";   // 起始值
		String codeInsert="";  // 补位字符
		// The digit count starts at "0"; when the rule gives an empty digit count, "1" is used.
		String insertLen="0";  // 编号位数
		String codeAdd="";
		String currentValue = ""; // 当前编号       
		String nextCode = "";     // 下一个编号值
		String codeTail="";    // 自动编号后缀
	
		try {
			dbopt = new DbOpt();
			String[][] codeValue = dbopt.executeQueryToStrArr2("select field_value,field_codevalue from tfield where field_id="+fieldId);
			if(codeValue!=null && codeValue.length>0){
				// A rule that is present must split into at least five parts, because the first
				// five are read without a length check.
				String[] temp = codeValue[0][0]==null?null:codeValue[0][0].split("=");
				if(temp!=null && temp.length>0){
					codeHead = temp[0];
					codeStart = temp[1];
					codeInsert = temp[2];
					insertLen = !"".equals(temp[3])?temp[3]:"1";
					codeAdd = temp[4];
					if(temp.length > 6){
						codeTail = temp[6];
					}
					
				}
				// The unmodified prefix is kept, so the date-marker tests below still see markers
				// that have already been removed from codeHead.
				String codeHead_temp = codeHead;
				boolean isContainOrgName = false;
				// When an organisation name is given, [OrgName] is replaced with it, and the flag
				// records that numbering may be kept per organisation.
				if(orgName!=null&&codeHead.indexOf("[OrgName]")!=-1){
					codeHead = codeHead.replaceAll("\\[OrgName\\]",orgName);
					isContainOrgName = true;
				}
				boolean isDiffYearSort = false; 
				// Separate numbering per period needs both a date marker and [Y]; otherwise any
				// [N] is removed. [Y] is removed in every case.
				if(((codeHead_temp.indexOf("[年度]")!=-1||codeHead_temp.indexOf("[年月]")!=-1||codeHead_temp.indexOf("[年月日]")!=-1))
				 &&codeHead.indexOf("[Y]")!=-1
					){
					codeHead = codeHead.replaceAll("\\[Y\\]","");
					isDiffYearSort = true;
				}else{
					codeHead = codeHead.replaceAll("\\[N\\]","");
				}
				codeHead = codeHead.replaceAll("\\[Y\\]","");
				boolean isDiffOrgSort = false; 
				// [Z] is always removed, but it enables per-organisation numbering only when the
				// prefix also held [OrgName].
				if(codeHead.indexOf("[Z]")!=-1){
					codeHead = codeHead.replaceAll("\\[Z\\]","");
					if(isContainOrgName){
						isDiffOrgSort = true;//是否按组织来排序
					}
				}
				
				
				String aaaaa = "";
				// On SQL Server the LIKE literal is prefixed with N, so the prefix is compared as
				// Unicode text.
				if(DbOpt.dbtype.indexOf("sqlserver")!=-1){
					aaaaa = "N";
				}
				
				// The physical table name is needed for the scan of existing codes.
				String table = dbopt.executeQueryToStr("select table_name from ttable where TABLE_ID="+tableId);
				
				Date date = new Date();
				if(codeHead_temp.indexOf("[年度]")!=-1){
					// getYear returns the year minus 1900, so adding 1900 gives the four-digit
					// year that is placed in the prefix.
					codeHead = codeHead.replaceAll("\\[年度\\]",(date.getYear()+1900)+"");
					if((!isDiffYearSort)&&(!isDiffOrgSort)){
						// Without separate period or organisation numbering, the number is the
						// stored counter as it is; it is padded here but neither incremented nor
						// saved.
						currentValue = dbopt.executeQueryToStr("select field_codevalue from tfield where field_id="+fieldId);
						int len = (currentValue==null?0:currentValue.length());
						if (!"".equals(codeInsert)) {
							// Padding prepends the padding character until the digit count is
							// reached. For example digits 4, padding "0" and counter "7" give
							// "0007", and prefix "H" makes "H0007"; a counter already that long is
							// left unchanged.
							for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
								currentValue = codeInsert + currentValue;
							}
						}
						newCode =codeHead+currentValue;
					}else{
						// Otherwise every existing value that starts with the expanded prefix is
						// read, and the next number is one more than the largest numeric part
						// found by getMaxCode. For example "H0007" and "H0012" give 12, then 13,
						// and the code "H0013".
						String[] fieldOnly = dbopt.executeQueryToStrArr1("select "+fieldName+" from "+table+" where "+fieldName+" like "+aaaaa+"'"+codeHead+"%' order by "+fieldName+" desc");
						
						if ((fieldOnly != null && (fieldOnly.length >= 1))) {
							String __last = getMaxCode(fieldOnly,codeHead,codeTail, codeInsert,insertLen)+"";
							int nextVal = 1;
							try { //加一去获得下次最大值，截取后面几位数最大值加一
								// If the largest value cannot be parsed, numbering restarts at 1.
								nextVal = Integer.parseInt(__last)+1;
							} catch (Exception e) {
								//不做任何处理
							}
							currentValue = nextVal+"";
							int len = (currentValue==null?0:currentValue.length());
							if (!"".equals(codeInsert)) {
								//根据编号共几位数来算真正编号前面需要补零的做法
								for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
									currentValue = codeInsert + currentValue;
								}
							}
							
							newCode =codeHead+currentValue;
						} else {
							// 为第一条记录
							currentValue = codeStart;
							// With no matching rows the start value is used and padded, and the
							// stored counter is set to the start value plus one; the start value
							// must be numeric for that update.
							int len = (currentValue==null?0:currentValue.length());
							if (!"".equals(codeInsert)) {
								for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
									currentValue = codeInsert+currentValue;
								}
							}	
							newCode =codeHead+currentValue;
							//修改下次编号值
							dbopt.executeUpdate("update tfield set field_codevalue="+(Integer.parseInt(codeStart)+1)+" where field_id="+fieldId);
						}
					}
				}else if(codeHead_temp.indexOf("[年月]")!=-1){
					// Monthly markers expand to year and month as yyyyMM and then follow the same
					// counter or scan rules.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		   			codeHead = codeHead.replaceAll("\\[年月\\]",sdf.format(date));
		   			if((!isDiffYearSort)&&(!isDiffOrgSort)){
		   				currentValue = dbopt.executeQueryToStr("select field_codevalue from tfield where field_id="+fieldId);
						int len = (currentValue==null?0:currentValue.length());
						if (!"".equals(codeInsert)) {
							for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
								currentValue = codeInsert + currentValue;
							}
						}
						newCode =codeHead+currentValue;
		   			}else{
		   				String[] fieldOnly = dbopt.executeQueryToStrArr1("select "+fieldName+" from "+table+" where "+fieldName+" like "+aaaaa+"'"+codeHead+"%' order by "+fieldName+" desc");
						
						if ((fieldOnly != null && (fieldOnly.length >= 1))) {
							String __last = getMaxCode(fieldOnly,codeHead,codeTail, codeInsert,insertLen)+"";
							int nextVal = 1;
							try { //加一去获得下次最大值，截取后面几位数最大值加一
								nextVal = Integer.parseInt(__last)+1;
							} catch (Exception e) {
								//不做任何处理
							}
							currentValue = nextVal+"";
							int len = (currentValue==null?0:currentValue.length());
							if (!"".equals(codeInsert)) {
								//根据编号共几位数来算真正编号前面需要补零的做法
								for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
									currentValue = codeInsert + currentValue;
								}
							}
							
							newCode =codeHead+currentValue;
						} else {
							// 为第一条记录
							currentValue = codeStart;
							int len = (currentValue==null?0:currentValue.length());
							if (!"".equals(codeInsert)) {
								for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
									currentValue = codeInsert+currentValue;
								}
							}	
							newCode =codeHead+currentValue;
							//修改下次编号值
							dbopt.executeUpdate("update tfield set field_codevalue="+(Integer.parseInt(codeStart)+1)+" where field_id="+fieldId);
						}
		   			}
				}else if(codeHead_temp.indexOf("[年月日]")!=-1){
					// Daily markers expand to yyyyMMdd and follow the same rules.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		   			codeHead = codeHead.replaceAll("\\[年月日\\]",sdf.format(date));
		   			if((!isDiffYearSort)&&(!isDiffOrgSort)){
		   				currentValue = dbopt.executeQueryToStr("select field_codevalue from tfield where field_id="+fieldId);
						int len = (currentValue==null?0:currentValue.length());
						if (!"".equals(codeInsert)) {
							for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
								currentValue = codeInsert + currentValue;
							}
						}
						newCode =codeHead+currentValue;
		   			}else{
		   				String[] fieldOnly = dbopt.executeQueryToStrArr1("select "+fieldName+" from "+table+" where "+fieldName+" like "+aaaaa+"'"+codeHead+"%' order by "+fieldName+" desc");
						
						if ((fieldOnly != null && (fieldOnly.length >= 1))) {
							String __last = getMaxCode(fieldOnly,codeHead,codeTail, codeInsert,insertLen)+"";
							int nextVal = 1;
							try { //加一去获得下次最大值，截取后面几位数最大值加一
								nextVal = Integer.parseInt(__last)+1;
							} catch (Exception e) {
								//不做任何处理
							}
							currentValue = nextVal+"";
							int len = (currentValue==null?0:currentValue.length());
							if (!"".equals(codeInsert)) {
								//根据编号共几位数来算真正编号前面需要补零的做法
								for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
									currentValue = codeInsert + currentValue;
								}
							}
							
							newCode =codeHead+currentValue;
						} else {
							// 为第一条记录
							currentValue = codeStart;
							int len = (currentValue==null?0:currentValue.length());
							if (!"".equals(codeInsert)) {
								for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
									currentValue = codeInsert+currentValue;
								}
							}	
							newCode =codeHead+currentValue;
							//修改下次编号值
							dbopt.executeUpdate("update tfield set field_codevalue="+(Integer.parseInt(codeStart)+1)+" where field_id="+fieldId);
						}
		   			}
				}else if(codeHead_temp.indexOf("[Y]")!=-1){
					// With [Y] but no date marker, the period flag is always false, so only
					// per-organisation numbering selects the scan.
					if((!isDiffYearSort)&&(!isDiffOrgSort)){
						currentValue = dbopt.executeQueryToStr("select field_codevalue from tfield where field_id="+fieldId);
						int len = (currentValue==null?0:currentValue.length());
						if (!"".equals(codeInsert)) {
							for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
								currentValue = codeInsert + currentValue;
							}
						}
						newCode =codeHead+currentValue;
					}else{
						String[] fieldOnly = dbopt.executeQueryToStrArr1("select "+fieldName+" from "+table+" where "+fieldName+" like "+aaaaa+"'"+codeHead+"%' order by "+fieldName+" desc");
						if ((fieldOnly != null && (fieldOnly.length >= 1))) {
							String __last = getMaxCode(fieldOnly,codeHead,codeTail, codeInsert,insertLen)+"";
							int nextVal = 1;
							try { //加一去获得下次最大值，截取后面几位数最大值加一
								nextVal = Integer.parseInt(__last)+1;
							} catch (Exception e) {
								//不做任何处理
							}
							currentValue = nextVal+"";
							int len = (currentValue==null?0:currentValue.length());
							if (!"".equals(codeInsert)) {
								//根据编号共几位数来算真正编号前面需要补零的做法
								for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
									currentValue = codeInsert + currentValue;
								}
							}
							
							newCode =codeHead+currentValue;
						} else {
							// 为第一条记录
							currentValue = codeStart;
							int len = (currentValue==null?0:currentValue.length());
							if (!"".equals(codeInsert)) {
								for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
									currentValue = codeInsert+currentValue;
								}
							}	
							newCode =codeHead+currentValue;
							//修改下次编号值
							dbopt.executeUpdate("update tfield set field_codevalue="+(Integer.parseInt(codeStart)+1)+" where field_id="+fieldId);
						}
					}
				}else if(codeHead_temp.indexOf("[N]")!=-1){
					// With [N], only per-organisation numbering selects the scan; otherwise the
					// stored counter is used.
					if(!isDiffOrgSort){
					
					currentValue = dbopt.executeQueryToStr("select field_codevalue from tfield where field_id="+fieldId);
					int len = (currentValue==null?0:currentValue.length());
					if (!"".equals(codeInsert)) {
						for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
							currentValue = codeInsert + currentValue;
						}
					}
					newCode =codeHead+currentValue;
				}else{
					String[] fieldOnly = dbopt.executeQueryToStrArr1("select "+fieldName+" from "+table+" where "+fieldName+" like "+aaaaa+"'"+codeHead+"%' order by "+fieldName+" desc");
					if ((fieldOnly != null && (fieldOnly.length >= 1))) {
						String __last = getMaxCode(fieldOnly,codeHead,codeTail, codeInsert,insertLen)+"";
						int nextVal = 1;
						try { //加一去获得下次最大值，截取后面几位数最大值加一
							nextVal = Integer.parseInt(__last)+1;
						} catch (Exception e) {
							//不做任何处理
						}
						currentValue = nextVal+"";
						int len = (currentValue==null?0:currentValue.length());
						if (!"".equals(codeInsert)) {
							//根据编号共几位数来算真正编号前面需要补零的做法
							for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
								currentValue = codeInsert + currentValue;
							}
						}
						
						newCode =codeHead+currentValue;
					} else {
						// 为第一条记录
						currentValue = codeStart;
						int len = (currentValue==null?0:currentValue.length());
						if (!"".equals(codeInsert)) {
							for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
								currentValue = codeInsert+currentValue;
							}
						}	
						newCode =codeHead+currentValue;
						//修改下次编号值
						dbopt.executeUpdate("update tfield set field_codevalue="+(Integer.parseInt(codeStart)+1)+" where field_id="+fieldId);
					}
				}
			}else{
				// Without any recognised marker, the prefix as left by the marker removal above is
				// combined with the padded counter.
				currentValue = dbopt.executeQueryToStr("select field_codevalue from tfield where field_id="+fieldId);
				int len = (currentValue==null?0:currentValue.length());
				if (!"".equals(codeInsert)) {
					for (int i = 0; i < Integer.parseInt(insertLen)-len; i++) {
						currentValue = codeInsert + currentValue;
					}
				}
				newCode =codeHead+currentValue;
			}
		}
		// The connection is closed here and again in finally; an SQLException from the second
		// close is only printed.
		dbopt.close();
	} catch (Exception e) {
		e.printStackTrace();
	}finally {
		try {
			dbopt.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}
	
	
	// The suffix is always appended. After an exception, whatever code was assigned before the
	// failure is returned, possibly empty, with whatever suffix had been read.
	return newCode + codeTail;
	}
	
/**
 * Finds the largest numeric part among existing codes. The prefix length is cut from the front,
 * the suffix is cut from the end when present, and leading padding characters are dropped while
 * more than one character remains.
 */
private int getMaxCode(String[] fieldVal,String codeHead,String codeTail,String codeInsert,String insertLen){
	
	int maxValue = 0;
	int __insertLen = Integer.parseInt(insertLen);
	for(int i=0;i<fieldVal.length;i++){
		// Each value is assumed to start with the prefix, which the caller's LIKE query ensures;
		// the prefix is removed by length only.
		String __last = fieldVal[i].substring(codeHead.length());
		if(__last.endsWith(codeTail)){
			__last = __last.substring(0,__last.length()-codeTail.length());
		}
		// 去掉前面的补位字符，至少保留一位
		if ((__insertLen > 1) && (codeInsert.length() > 0)) {
			// Leading padding is stripped only when the digit count is above 1 and a padding
			// character exists; only a one-character padding can match, and one character always
			// remains, so "0000" becomes "0". For example prefix "H", suffix "-X", padding "0" and
			// digits 4 turn "H0012-X" into "0012" and then "12".
			while (__last.length() > 1) {
				String s = __last.substring(0, 1);
				if (!(codeInsert.equals(s))){
					break;
				}
				__last = __last.substring(1);
			}
		}
		// A remainder that is not an integer throws out of this method. The caller's outer catch
		// then handles it, and the code in progress is not finished.
		int t = Integer.parseInt(__last);
  		
		if(t>maxValue){
			maxValue = t;
		}
	}
	
	return maxValue;
}
	
}
