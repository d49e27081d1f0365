package com.cytenia.govezoffice.documentmanager.actionsupport;
import com.cytenia.component.actionsupport.BaseActionSupport;

/*
 * Builds the markup fragments for document form fields, choosing between
 * hidden, edit and display variants for each field type.
 */
public class GovCustomAction extends BaseActionSupport {
	/**
	 * 下拉选择字段（新增页面）
	 */
	public String getRealYu6_add(String checkField) {
		// Only sendFileDepartWord gets an editable easyui combobox fed from
		// sendFileDepartWordList. Every other field uses s:select over the request list named
		// checkField plus "List". The blank prompt option is added only when the list has more
		// than one entry, so a single entry is preselected. An option is marked selected when its
		// key starts with zjkyWordId followed by ';'. With zjkyWordId 12 the prefix "12;" matches
		// key "12;A" but not "123;A".
		if("sendFileDepartWord".equals(checkField)){
			// Branch order matters: a field named in p_wf_concealField is hidden even if it is
			// also modifiable or isEdit is set. Names are wrapped in dollar signs so indexOf
			// matches whole names: "$no$" is not found inside "$docno$". The concealed branch
			// still emits a hidden textfield so the value is posted back.
			String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\"" + 95 + "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1  || #parameters.isEdit != null\">"
				+ "<select id=\"sendFileDepartWordTest\" onchange=\"changeSenddocumentWord()\" class=\"easyui-combobox\" name=\"sendFileDepartWord\" data-options=\"panelHeight:'150',editable:true\"  >"
				+ "<s:if test=\"#request.sendFileDepartWordList.size > 1\">" + "<option value=''>-请选择或输入查询-</option>" + "</s:if>" 
				+ "<s:iterator value=\"#request.sendFileDepartWordList\" id=\"id\" status=\"st\">" 
				+ "<s:set name=\"aa\" value=\"#zjkyWordId+';'\"/>"
				+ "<option value=\"<s:property value='key'/>\" \t<s:if test=\"key.indexOf((#aa).toString())== 0\"> selected</s:if> ><s:property value='value'/></option>" 
				+ "</s:iterator>" 
				+ "</select>"
				+ "</s:elseif><s:else><input type=\"hidden\" name=\"sendFileDepartWord\"  value=\"<s:property    value=\"#request.zjkyWordId\" />\" ><s:property    value=\"#request."
				+ checkField + "\" /></s:else>";
			return resultValue;
		}else{
			// With emptyOption false no blank entry is offered. The read-only branch prints the
			// value and keeps a hidden select alongside it.
			String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\"" + 95 + "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1  || #parameters.isEdit != null \">"
				+ " <s:select emptyOption=\"false\"  name=\""
				+ checkField
				+ "\" onchange=\"changeSenddocumentWord()\" property=\""
				+ checkField
				+ "\" disabled=\"false\" list=\"#request."
				+ checkField
				+ "List\">"
				+ "</s:select>"
				+ "</s:elseif><s:else><s:property  value=\"#request." + checkField + "\" />"
				+ "<s:select style=\"display:none\" disabled=\"true\" emptyOption=\"false\"  name=\""
				+ checkField
				+ "\" onchange=\"changeSenddocumentWord()\" property=\""
				+ checkField
				+ "\" disabled=\"false\" list=\"#request."
				+ checkField
				+ "List\"></s:select>"
				+ "</s:else>";
			return resultValue;
		}
		
	}

	/**
	 * 下拉选择字段（修改页面）
	 */
	public String getRealYu6_modi(String checkField, String style) {
		if("sendFileDepartWord".equals(checkField)){
			// In the read-only branch the hidden value is built as zjkyWordId, ';', then
			// sendFileDepartWord. That is the same id;text shape the option keys are matched
			// against. The add page posts zjkyWordId alone.
			String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\"" + 95 + "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1 || #parameters.isEdit != null\">"
				+ "<select  id=\"sendFileDepartWordTest\" onchange=\"changeSenddocumentWord()\" class=\"easyui-combobox\" name=\"sendFileDepartWord\" data-options=\"panelHeight:'150',editable:true\"  >"
				+ "<s:if test=\"#request.sendFileDepartWordList.size > 1\">" + "<option value=''>-请选择或输入查询-</option>" + "</s:if>" 
				+ "<s:iterator value=\"#request.sendFileDepartWordList\" id=\"id\" status=\"st\">" 
				+ "<s:set name=\"aa\" value=\"#zjkyWordId+';'\"/>"
				+ "<option value=\"<s:property value='key'/>\" \t<s:if test=\"key.indexOf((#aa).toString())== 0\"> selected</s:if> ><s:property value='value'/></option>" 
				+ "</s:iterator>" 
				+ "</select>"
				+ "</s:elseif><s:else><input type=\"hidden\" name=\"sendFileDepartWord\"  value=\"<s:property    value=\"#request.zjkyWordId\" />;"
				+"<s:property    value=\"#request.sendFileDepartWord\" />\"/><s:property    value=\"#request.sendFileDepartWord\" /></s:else>"
				;
			return resultValue;
		}else{
			// The read-only branch carries the value in a hidden readonly textfield. Readonly
			// inputs, unlike disabled ones, are submitted with the form.
			String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\"" + 95 + "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1  || #parameters.isEdit != null \">"
				+ " <s:select emptyOption=\"false\"  name=\""
				+ checkField
				+ "\" onchange=\"changeSenddocumentWord()\" property=\""
				+ checkField
				+ "\" disabled=\"false\" list=\"#request."
				+ checkField
				+ "List\">"
				+ "</s:select>"
				+ "</s:elseif><s:else><s:property  value=\"#request." + checkField + "\" />"
				+ "<s:textfield   maxlength=\"" + 95 + "\" cssClass=\"sw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:else>";
			return resultValue;
		}
	}

	/**
	 * 只读文本字段，打印时只显示字段值
	 */
	public String getRealYu78(String checkField) {
		// The field is readonly in every branch. Only print mode in the display branch swaps the
		// textfield for plain text.
		String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\"" + 95 + "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1  || #parameters.isEdit != null\">"
				+ "<s:textfield   readonly=\"true\"  maxlength=\"" + 95 + "\" cssClass=\"sw\"  name=\""
				+ checkField + "\" property=\"" + checkField + "\"  />"
				+ "</s:elseif><s:else>" + "<s:if test=\"#parameters.isPrint != null\">"
				+ "<s:property  value=\"#request." + checkField + "\" />"
				+ "</s:if><s:else>"
				+ "<s:textfield   maxlength=\"" + 95 + "\"  cssClass=\"sw\"   name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"   readonly=\"true\"/>" + "</s:else></s:else>";
		return resultValue;
	}

	/**
	 * 带选择按钮的文本字段（新增页面）
	 */
	public String getRealYu9_add(String checkField) {
		// The select image calls selecttw() next to the editable field. The display branch keeps a
		// hidden readonly copy so the value is still submitted.
		String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\"" + 95 + "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1  || #parameters.isEdit != null\">"
				+ "<s:textfield     maxlength=\"" + 95 + "\" cssClass=\"sw\"  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  />"
				+ "<img src=\"/defaultroot/images/select.gif\" onClick=\"selecttw()\" title=\"选择\" style=\"cursor:hand\"/> "
				+ "</s:elseif><s:else><s:property  value=\"#request."
				+ checkField
				+ "\" /><s:textfield    maxlength=\"" + 95 + "\" style=\"display:none\" cssClass=\"sw\"   name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>" + "</s:else>";
		return resultValue;
	}

	/**
	 * 带选择按钮的文本字段（修改页面）
	 */
	public String getRealYu9_modi(String checkField, String style) {
		String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\"" + 95 + "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1  || #parameters.isEdit != null\">"
				+ "<s:textfield     maxlength=\"" + 95 + "\" cssClass=\"sw\"  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  />"
				+ "<img src=\"/defaultroot/images/select.gif\" onClick=\"selecttw()\" title=\"选择\" style=\"cursor:hand\"/> "
				+ "</s:elseif><s:else><s:property  value=\"#request."
				+ checkField
				+ "\" /><s:textfield  style=\"display:none\"  maxlength=\"" + 95 + "\" cssClass=\"sw\"   name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/></s:else>";
		return resultValue;
	}

	/**
	 * 隐藏字段（新增页面）
	 */
	public String getRealYu10_add(String checkField) {
		// There is no value attribute, so this posts an empty string unless script fills it in.
		String resultValue = "<input type=\"hidden\" name=\"" + checkField + "\" >";
		return resultValue;
	}

	/**
	 * 意见显示区域（修改页面）
	 */
	public String getRealYu10_modi(String checkField) {
		// The div id checkField_commentfield is the element the comment area is located by. The
		// Struts tag inside the style attribute is evaluated on the server and adds display:none
		// only when the field is concealed.
		String resultValue = " <div id=\""
				+ checkField
				+ "_commentfield\" style=\"text-align:left;<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField + "$') != -1 \">display:none</s:if>\"></div>";
		return resultValue;
	}

	/**
	 * 日期选择字段（新增页面）
	 */
	public String getRealYuDateTime_add(String checkField) {
		// The scriptlet declares the local variables checkField_value and checkField_displayValue.
		// checkField must therefore be a valid Java identifier and appear at most once per page,
		// or the JSP will not compile. replaceFirst turns "yyyy-MM-dd HH:mm" into "yyyy年MM月dd日
		// HH:mm"; text without dashes or a space is left unchanged. When the attribute is absent,
		// the value falls back to the server's Date.toLocaleString(), whose form depends on the
		// server locale. The input id "d122" plus checkField must stay equal to the el passed to
		// WdatePicker, or the picker will not attach.
		String resultValue = "<% String "
				+ checkField
				+ "_displayValue=\"\";"
				+ " String "
				+ checkField
				+ "_value=\"\";"
				+ " if(request.getAttribute(\""
				+ checkField
				+ "\")!=null){"
				+ "    "
				+ checkField
				+ "_value=request.getAttribute(\""
				+ checkField
				+ "\").toString();"
				+ "\t"
				+ checkField
				+ "_displayValue="
				+ checkField
				+ "_value.replaceFirst(\"-\", \"年\").replaceFirst(\"-\", \"月\").replaceFirst(\" \", \"日 \");"
				+

				" }else{" + "    " + checkField
				+ "_value=new java.util.Date().toLocaleString();" + "    "
				+ checkField + "_displayValue=" + checkField
				+ "_value.replaceFirst(\"-\", \"年\").replaceFirst(\"-\", \"月\").replaceFirst(\" \", \"日 \"); "
				+

				" }%>"
				+ "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\""
				+ 95
				+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField
				+ "$') != -1  || #parameters.isEdit != null\">"
				+ "<span align=\"right\"><input type=\"text\" class=\"Wdate whir_datebox\"  name=\""
				+ checkField
				+ "\" id=\"d122"
				+ checkField
				+ "\" value=\"<s:date name=\""
				+ checkField
				+ "\" format=\"yyyy-MM-dd\"/>\" onfocus=\"WdatePicker({el:'d122"
				+ checkField + "'})\"/></span>"
				+ "</s:elseif><s:else><s:textfield   maxlength=\""
				+ 95
				+ "\" cssClass=\"sw\"   name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:else>";
		// For receiveFileReceiveDate the whole fragment is replaced. Its editable input is
		// prefilled with the current server time instead of the bound value.
		if( "receiveFileReceiveDate".equals(checkField)){
			resultValue = "<% String "
				+ checkField
				+ "_displayValue=\"\";"
				+ " String "
				+ checkField
				+ "_value=\"\";"
				+ " if(request.getAttribute(\""
				+ checkField
				+ "\")!=null){"
				+ "    "
				+ checkField
				+ "_value=request.getAttribute(\""
				+ checkField
				+ "\").toString();"
				+ "\t"
				+ checkField
				+ "_displayValue="
				+ checkField
				+ "_value.replaceFirst(\"-\", \"年\").replaceFirst(\"-\", \"月\").replaceFirst(\" \", \"日 \");"
				+

				" }else{" + "    " + checkField
				+ "_value=new java.util.Date().toLocaleString();" + "    "
				+ checkField + "_displayValue=" + checkField
				+ "_value.replaceFirst(\"-\", \"年\").replaceFirst(\"-\", \"月\").replaceFirst(\" \", \"日 \"); "
				+

				" }%>"
				+ "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\""
				+ 95
				+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField
				+ "$') != -1  || #parameters.isEdit != null\">"
				+ "<span align=\"right\"><input type=\"text\"  name=\""
				+ checkField + "\"" +" class=\"Wdate whir_datebox\" id=\"d122"
				+ checkField + "\" value=\"<%=new java.text.SimpleDateFormat(\"yyyy-MM-dd hh:dd:ss \").format(new java.util.Date())%>\" onfocus=\"WdatePicker({el:'d122"
				+ checkField + "'})\"/></span>"
				+ "</s:elseif><s:else><s:textfield   maxlength=\""
				+ 95
				+ "\" cssClass=\"sw\"   name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:else>";
		}
		return resultValue;
	}

	/**
	 * 日期选择字段（修改页面）
	 */
	public String getRealYuDateTime_Modi(String checkField) {
		// An attribute equal to the string "null" is treated like a missing one and falls back to
		// the current time. The display branch prints checkField_displayValue instead of a
		// textfield.
		String resultValue = "<% String "
				+ checkField
				+ "_displayValue=\"\";"
				+ " String "
				+ checkField
				+ "_value=\"\";"
				+ " if( !\"null\".equals(request.getAttribute(\""
				+ checkField
				+ "\")) && request.getAttribute(\""
				+ checkField
				+ "\")!=null){"
				+ "    "
				+ checkField
				+ "_value=request.getAttribute(\""
				+ checkField
				+ "\").toString();"
				+ "\t"
				+ checkField
				+ "_displayValue="
				+ checkField
				+ "_value.replaceFirst(\"-\", \"年\").replaceFirst(\"-\", \"月\").replaceFirst(\" \", \"日 \");"
				+

				" }else{" + "    " + checkField
				+ "_value=new java.util.Date().toLocaleString();" + "    "
				+ checkField + "_displayValue=" + checkField
				+ "_value.replaceFirst(\"-\", \"年\").replaceFirst(\"-\", \"月\").replaceFirst(\" \", \"日 \"); }%>"
				+ "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\""
				+ 95
				+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField
				+ "$') != -1  || #parameters.isEdit != null\">"
				+ "<span align=\"right\"><input type=\"text\"  name=\""
				+ checkField
				+ "\" class=\"Wdate whir_datebox\" id=\"d122"
				+ checkField
				+ "\" value=\"<s:date name=\""
				+ checkField
				+ "\" format=\"yyyy-MM-dd\"/>\" onfocus=\"WdatePicker({el:'d122"
				+ checkField
				+ "'})\"/></span>"
				+ "</s:elseif><s:else><%="
				+ checkField
				+ "_displayValue%></s:else>";
		return resultValue;

	}
	
	/**
	 * 处理word节点
	 */
	public String getRealYuWord_add(String checkField) {
		// The hidden field carries the body reference. The third accWordEdit argument is '1' for
		// the edit button and '0' for the view button. Here the display branch's view button sits
		// inside an HTML comment, so no visible control is rendered.
		String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\""
				+ 95
				+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField
				+ "$') != -1  || #parameters.isEdit != null\">"
				+ "<s:hidden name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\" /><input type='button' class=\"btnButton6font\" onClick=\"accWordEdit('"
				+ checkField
				+ "','.doc','1');\" value=\"word编辑正文\" />"
				+ "</s:elseif><s:else><!--<input type=\"button\" class=\"btnButton6font\" onClick=\"accWordEdit('"
				+ checkField
				+ "','.doc','0');\" value=\"word查看正文\"/>--></s:else>"
				;
		return resultValue;
	}
	
	/**
	 * 处理word节点
	 */
	public String getRealYuWord_Modi(String checkField) {
		// Unlike the add page, the display branch keeps the hidden field and offers the view
		// button with '0'.
		String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\""
				+ 95
				+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\"  readonly=\"true\"/>"
				+ "</s:if><s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField
				+ "$') != -1  || #parameters.isEdit != null\">"
				+ "<s:hidden name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\" /><input type='button' class=\"btnButton6font\" onClick=\"accWordEdit('"
				+ checkField
				+ "','.doc','1');\" value=\"word编辑正文\" />"
				+ "</s:elseif><s:else>" 
				+"<s:hidden name=\""
				+ checkField
				+ "\" property=\""
				+ checkField
				+ "\" /><input type='button' class=\"btnButton6font\" onClick=\"accWordEdit('"
				+ checkField + "','.doc','0');\" value=\"word查看正文\" /></s:else>"
				;
		return resultValue;
	}
	
}
