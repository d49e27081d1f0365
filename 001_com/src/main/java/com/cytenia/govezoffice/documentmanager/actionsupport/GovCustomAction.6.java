package com.cytenia.govezoffice.documentmanager.actionsupport;
import com.cytenia.component.actionsupport.BaseActionSupport;

/**
 * Builds Struts tag markup for one form field on a user-defined workflow page. Every generator
 * returns three branches: hidden when the field is in p_wf_concealField, editable when it is in
 * p_wf_cur_ModifyField or an isEdit parameter is present, and read-only otherwise. A non-empty
 * style must open a FONT tag, because the code appends the matching </FONT>. If style contains "<P
 * align=", a </P> is also appended. style must not be null, since equals and indexOf are called on
 * it.
 */
public class GovCustomAction extends BaseActionSupport {

	/**
	 * 用来生成用户自定义页面的字段.
	 *
	 * @param checkField the check field
	 * @param style the style
	 * @return the real yu0_add
	 */
	public String getRealYu0_add(String checkField,String style){
		String retValue= "";
		String showLength = "95";
		// These two fields differ from the general case below only by the class of the hidden
		// field in the read-only branch (inputTextsw instead of sw).
		if("documentSendFilePrintNumber".equals(checkField) || "receiveFileQuantity".equals(checkField))
		{
			// The field name is wrapped in '$' before the indexOf test so that a name which is a
			// substring of another listed name does not match.
			retValue="<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
						"<s:textfield  " +" maxlength=\""+showLength+"\" cssClass=\"inputTextsw\" style='display:none' "	+
						" name=\"" + checkField + "\" property=\"" + checkField +
						"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
						checkField + "$') != -1  || #parameters.isEdit != null\">" + 
						(style.equals("")?"<s:textfield  " +" maxlength=\""+showLength+"\" "	+" cssClass=\"inputTextsw\""	
								+" cssStyle=\"width:97%\" "	+
								" name=\""+checkField+"\" property=\""+checkField+"\"  />":style + "<s:textfield  " +" maxlength=\""+showLength+"\" " 
							+" cssClass=\"inputTextsw\""
							+" cssStyle=\"width:97%\" " 
							+" name=\"" + checkField + "\" property=\"" + checkField +
							"\"  /></FONT>") +
						(style.indexOf("<P align=")>=0 ?"</P>":"")+"</s:elseif><s:else>"+
						(style.equals("")?"<s:property  value=\"#request."+checkField+"\" />":style +
								"<s:property  value=\"#request."+checkField+"\" /></FONT>") +
								(style.indexOf("<P align=")>=0 ?"</P>":"")+
						"<s:textfield  " +" maxlength=\""+showLength+"\" cssClass=\"inputTextsw\" style='display:none' "	+" name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:else>";
			
			return retValue;
			
		}
		
		retValue="<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
						"<s:textfield  " +" maxlength=\""+showLength+"\" cssClass=\"inputTextsw\" style='display:none' " +
						" name=\"" + checkField + "\" property=\"" + checkField +
						"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
						checkField + "$') != -1  || #parameters.isEdit != null \">" + 
						(style.equals("")?"<s:textfield  " +" maxlength=\""+showLength+"\" "	+" cssClass=\"inputTextsw\""	
								+" cssStyle=\"width:97%\""	+
								" name=\""+checkField+"\" property=\""+checkField+"\"  />":style + "<s:textfield  " +" maxlength=\""+showLength+"\" "	+" cssClass=\"inputTextsw\""	
								+" cssStyle=\"width:97%\" "	+
								" name=\"" + checkField + "\" property=\"" + checkField +
							"\"  /></FONT>") +
						(style.indexOf("<P align=")>=0 ?"</P>":"")+"</s:elseif><s:else>"+
						(style.equals("")?"<s:property  value=\"#request."+checkField+"\" />":style +
								"<s:property  value=\"#request."+checkField+"\" /></FONT>") +
								(style.indexOf("<P align=")>=0 ?"</P>":"")+
								
						"<s:textfield  " +" maxlength=\""+showLength+"\" cssClass=\"sw\" style='display:none' " 
						+" name=\""+checkField+"\" property=\""+checkField+"\"  readonly=\"true\"/></s:else>";
		
		
		return retValue;	
	}
	
	/**
	 * 生成文本域.
	 *
	 * @param checkField the check field
	 * @param style the style
	 * @return the real yu text area_add
	 */
	public String getRealYuTextArea_add(String checkField,String style){
		String retValue="";
		int showLength = 150;
		// The hidden and read-only branches use a textfield limited to showLength, while only the
		// editable branch is a textarea.
		retValue="<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" + 
	            "<s:textfield   maxlength=\"" + showLength +
	            "\" cssClass=\"inputTextsw\" style='display:none'  name=\"" + checkField +
	            "\" property=\"" + checkField + "\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
	            checkField +
	            "$') != -1  || #parameters.isEdit != null \">" +
	              (style.equals("")?"<s:textarea onkeyup=\"if(this.value.length>" +showLength+ ") this.value = this.value.slice(0, "+showLength+")\"   maxlength=\"" + showLength +
		            "\" cssClass=\"inputTextarea\" cssStyle=\"width:97%\" name=\"" + checkField +
		            "\" property=\"" + checkField +
		            "\" />":style + "<s:textarea onkeyup=\"if(this.value.length>" +showLength+ ") this.value = this.value.slice(0, "+showLength+")\"   maxlength=\"" + showLength +
			            "\" cssClass=\"inputTextarea\" cssStyle=\"width:97%\"" +
			            " name=\"" + checkField + "\" property=\"" + checkField + "\" />" +
					    "</FONT>") +
						(style.indexOf("<P align=")>=0 ?"</P>":"")+          
	            "</s:elseif><s:else><s:property  value=\"#request." +
	            checkField +
	            "\" /><s:textfield   maxlength=\"" + showLength + "\" cssClass=\"sw\" style='display:none'  name=\"" +
	            checkField + "\" property=\"" + checkField + "\"  readonly=\"true\"/></s:else>";
			
		return retValue;
	}
	
	
	/**
	 * 生成文本域.
	 *
	 * @param checkField the check field
	 * @param style the style
	 * @return the real yu text area_modi
	 */
	public String getRealYuTextArea_modi(String checkField,String style){
		String retValue="";
		int showLength = 150;
		// This produces the same markup as getRealYuTextArea_add.
		retValue="<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
	    "<s:textfield   maxlength=\"" + showLength +
	    "\" cssClass=\"inputTextsw\" style='display:none'  name=\"" + checkField +
	    "\" property=\"" + checkField + "\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
	    checkField +
	    "$') != -1  || #parameters.isEdit != null \">" +
	    (style.equals("")?			
	     "<s:textarea onkeyup=\"if(this.value.length>" +showLength+ ") this.value = this.value.slice(0, "+showLength+")\"   maxlength=\"" + showLength +
	    "\" cssClass=\"inputTextarea\" cssStyle=\"width:97%\" name=\"" + checkField +
	    "\" property=\"" + checkField +
	    "\" />":style + "<s:textarea onkeyup=\"if(this.value.length>" +showLength+ ") this.value = this.value.slice(0, "+showLength+")\"   maxlength=\"" + showLength +
	    "\" cssClass=\"inputTextarea\" cssStyle=\"width:97%\"" +
	    " name=\"" + checkField + "\" property=\"" + checkField + "\" />" +
	    "</FONT>") +
		(style.indexOf("<P align=")>=0 ?"</P>":"")+          
	    "</s:elseif><s:else><s:property  value=\"#request." +
	    checkField +
	    "\" /><s:textfield   maxlength=\"" + showLength + "\" cssClass=\"sw\" style='display:none'  name=\"" +
	    checkField + "\" property=\"" + checkField + "\"  readonly=\"true\"/></s:else>";
		
		return retValue;
	}
	
	/**
	 * 日期类（如果是检发日期，那么用request中的值来显示）
	 * 生成日期控件.
	 *
	 * @param checkField the check field
	 * @param style the style
	 * @return the real yu1_add
	 */
	public String getRealYu1_add(String checkField,String style){
		String retValue ="";

		// 检发日期用request显示
		if(checkField.equals("documentSendFileCheckDate")) {
			// The scriptlet declares a page variable named after checkField, so checkField must be
			// a valid Java identifier and must appear only once per page. The request attribute is
			// cast to String, so a non-String value fails when the page renders.
			retValue = "<%" +
			 "   java.lang.String "+checkField+" = \"\";"+
			 "\t if(request.getAttribute(\""+checkField+"\")!=null && !\"\".equals(request.getAttribute(\""+checkField+"\")) )" +
			 "\t "+ checkField+" =  (java.lang.String)request.getAttribute(\""+checkField+"\") ;" +
			 "%>";
			
			// The picker is bound through id "d122"+checkField, so the id and the el argument of
			// WdatePicker must stay identical.
			retValue +=  "<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
			"<s:textfield  " +" maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none' " +
			" name=\"" + checkField + "\" property=\"" + checkField +
			"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
			checkField + "$') != -1  || #parameters.isEdit != null\">" + 
			"<span align=\"right\"><input type=\"text\" name=\"" + checkField + "\" class=\"Wdate whir_datebox\" id=\"d122"+checkField+"\" value=\"<%="+checkField+"%>\"" +
			" onfocus=\"WdatePicker({el:'d122"+checkField+"'})\"/></span>"+
			"</s:elseif><s:else>"+
			
			  (style.equals("")?"\t     <%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%>" +
			  "<input type=\"hidden\" name=\"" + checkField + "\" value=\"<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%>\">":style + "<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%></FONT>" +
			  "<input type=\"hidden\" name=\"" + checkField + "\" value=\"<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%>\">") +
				
			(style.indexOf("<P align=")>=0 ?"</P>":"")+
			"</s:else>"; 
			
			return retValue;
		}
		
		// When the attribute is missing or empty, the date defaults to the current time. A value
		// that is present but not a java.util.Date throws ClassCastException. getYear() counts
		// from 1900 and getMonth() from 0, hence the offsets. The parts are not zero-padded, so a
		// March value renders as year-3-day.
		retValue = "<%" +
				"   java.util.Date "+checkField+" = new java.util.Date() ;" +
				"\t if(request.getAttribute(\""+checkField+"\")!=null && !\"\".equals(request.getAttribute(\""+checkField+"\")) )" +
				"\t "+ checkField+" =  (java.util.Date)request.getAttribute(\""+checkField+"\") ;" +
				"\t int "+checkField+"_year = "+ checkField+".getYear()+1900 ;" +
				"\t int "+checkField+"_month = "+ checkField+".getMonth()+1 ;" +
				"\t int "+checkField+"_date = "+ checkField+".getDate();" +
				"%>";
		
		// In this branch the input id is checkField itself, and the WdatePicker el refers to that
		// same id.
		retValue += "<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
		"<s:textfield  " +" maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none' " +
		" name=\"" + checkField + "\" property=\"" + checkField +
		"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
		checkField + "$') != -1  || #parameters.isEdit != null \">" +
		"<span align=\"right\"><input type=\"text\" class=\"Wdate whir_datebox\" id=\"" + checkField + "\" name=\"" + checkField + "\" value=\"<%="+checkField+"_year+\"-\"+"+checkField+"_month+\"-\"+"+checkField+"_date%>\"" +
		" onfocus=\"WdatePicker({el:'"+checkField+"'})\"/></span>"+
		"</s:elseif><s:else>" + 		
		"<s:date name=\"" + checkField + "\" format=\"yyyy-MM-dd\"/>"+
		"<input type=\"hidden\" name=\"" + checkField + "\" value=\"<s:date name=\"" + checkField + "\" format=\"yyyy-MM-dd\"/>\">"
		+ "</s:else>";
		
	    return retValue;
	}

	/**
	 * Gets the real yu1_modi.
	 *
	 * @param checkField the check field
	 * @param style the style
	 * @return the real yu1_modi
	 */
	public String getRealYu1_modi(String checkField,String style){
		String retValue ="";

		// 检发日期用request显示
		if(checkField.equals("documentSendFileCheckDate")) {
			retValue = "<%" +
			 "   java.lang.String "+checkField+" = \"\";"+
			 "\t if(request.getAttribute(\""+checkField+"\")!=null && !\"\".equals(request.getAttribute(\""+checkField+"\")) )" +
			 "\t "+ checkField+" =  (java.lang.String)request.getAttribute(\""+checkField+"\") ;" +
			 "%>";
			
			retValue +=  "<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
			"<s:textfield  " +" maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none' " +
			" name=\"" + checkField + "\" property=\"" + checkField +
			"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
			checkField + "$') != -1  || #parameters.isEdit != null\">" + 
			"<span align=\"right\"><input type=\"text\" name=\"" + checkField + "\" class=\"Wdate whir_datebox\" id=\"d122"+checkField+"\" value=\"<%="+checkField+"%>\"" +
			" onfocus=\"WdatePicker({el:'d122"+checkField+"'})\"/></span>"+
			"</s:elseif><s:else>"+
			
			  (style.equals("")?"\t     <%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%>" +
			  "<input type=\"hidden\" name=\"" + checkField + "\" value=\"<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%>\">":style + "<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%></FONT>" +
			  "<input type=\"hidden\" name=\"" + checkField + "\" value=\"<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "%>\">") +
				
			(style.indexOf("<P align=")>=0 ?"</P>":"")+
			"</s:else>"; 
			
			return retValue;
		}
		
		// This is the same scriptlet as in getRealYu1_add, with the same identifier and cast
		// rules.
		retValue = "<%" +
				"   java.util.Date "+checkField+" = new java.util.Date() ;" +
				"\t if(request.getAttribute(\""+checkField+"\")!=null && !\"\".equals(request.getAttribute(\""+checkField+"\")) )" +
				"\t "+ checkField+" =  (java.util.Date)request.getAttribute(\""+checkField+"\") ;" +
				"\t int "+checkField+"_year = "+ checkField+".getYear()+1900 ;" +
				"\t int "+checkField+"_month = "+ checkField+".getMonth()+1 ;" +
				"\t int "+checkField+"_date = "+ checkField+".getDate();" +
				"%>";
		
		retValue += "<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
		"<s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none' " +
		" name=\"" + checkField + "\" property=\"" + checkField +
		"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
		checkField + "$') != -1  || #parameters.isEdit != null\">" + 
		"<span align=\"right\"><input type=\"text\" name=\"" + checkField + "\" class=\"Wdate whir_datebox\" id=\"d122"+checkField+"\" value=\"<%="+checkField+"_year+\"-\"+"+checkField+"_month+\"-\"+"+checkField+"_date%>\"" +
		" onfocus=\"WdatePicker({el:'d122"+checkField+"'})\"/></span>"+
		"</s:elseif><s:else>" +
		
		  (style.equals("")?"\t     <%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "_year+\"年\"+"+checkField+"_month+\"月\"+"+checkField+"_date +\"日\"%>" +
		  "<input type=\"hidden\" name=\"" + checkField + "\" value=\"<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "_year+\"-\"+"+checkField+"_month+\"-\"+"+checkField+"_date%>\">":style + "<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "_year+\"年\"+"+checkField+"_month+\"月\"+"+checkField+"_date +\"日\"%></FONT>" +
		  "<input type=\"hidden\" name=\"" + checkField + "\" value=\"<%=request.getAttribute(\""+checkField+"\")==null||\"\".equals(request.getAttribute(\""+checkField+"\"))?\"\":" + checkField + "_year+\"-\"+"+checkField+"_month+\"-\"+"+checkField+"_date%>\">") +
			
		(style.indexOf("<P align=")>=0 ?"</P>":"")+
		"</s:else>"; 
		
	    return retValue;
	}
	
	/**
	 * 日期类 生成日期控件.
	 *
	 * @param checkField the check field
	 * @param style the style
	 * @return the real yu string time_add
	 */
	public String getRealYuStringTime_add(String checkField,String style){
		String retValue ="";
		
		// There is no scriptlet here, so checkField need not be a Java identifier. The editable
		// value comes from s:property and is empty when the property is unset.
		retValue =  "<s:if test=\"p_wf_concealField.indexOf('$" + checkField + "$') != -1 \">" +
		"<s:textfield   maxlength=\"95\" cssClass=\"inputTextsw\" style='display:none' " +
		" name=\"" + checkField + "\" property=\"" + checkField +
		"\"  readonly=\"true\"/></s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$" +
		checkField + "$') != -1  || #parameters.isEdit != null\">" +
		"<span align=\"right\"><input type=\"text\" name=\"" + checkField + "\" class=\"Wdate whir_datebox\" id=\"d122"+checkField+"\" value=\"<s:property  value=\"" + checkField + "\" />\"" +
		" onfocus=\"WdatePicker({el:'d122"+checkField+"'})\"/></span>"+
		"</s:elseif><s:else>" + 		
		"<s:date name=\"" + checkField + "\" format=\"yyyy-MM-dd\"/>"+
		"<input type=\"hidden\" name=\"" + checkField + "\" value=\"<s:date name=\"" + checkField + "\" format=\"yyyy-MM-dd\"/>\">"
		+ "</s:else>";
	    
		
		return retValue;
	}
	
}
