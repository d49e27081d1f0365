/*
 * Renders an auto-numbered field in two modes, chosen by whether the configured default value is a
 * template. A template contains "@[", "][" and one of the year, month, date, [Y], [N] or [Z]
 * tokens. In template mode, before() picks a prefix, builds the getAutoCode2 change handler and
 * the extra attributes, and reduces the template to a key. It writes that key back into the shared
 * ext-param map and has UIData load the choice list. middel() then renders a select of those
 * choices beside the text box. Otherwise before() asks AutoCode for a number while editing, and
 * middel() renders only a read-only input.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.customdb.customdb.bd.AutoCode;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.i18n.Resource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*************************************************************
 * @TITLE: 自动编号(日期+字符)
 *************************************************************/
public class UI111 extends AbstractUI {
	private String code = "111";
	/**
	 * Raw attribute text built in before() and appended verbatim in middel(). It starts empty, so
	 * a middel() call without before() adds no attributes.
	 */
	private String others = ""; //其他属性

	public UI111(String fieldId) {
		super(fieldId);
	}

	public UI111(String fieldId, String fieldName) {
		super(fieldId, fieldName);
	}

	public UI111(String fieldId, String fieldName, String code, String value) {
		super(fieldId, fieldName, code, value);
	}

	@Override
	public String getCode() {
		return code;
	}

	/**
	 * Entity-escapes the five HTML-special characters, for example & becomes &amp;. It is used
	 * both on the field value and on each option's value and label. Null returns null.
	 */
	private static String encodeHtmlText(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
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
	
	public void setOtherProperties(String others){
		this.others = others;
	}
	public String getOtherProperties(){
		return this.others;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void before(StringBuffer html) {
		super.before(html);

		// The hidden type is number or varchar, following isNumber().
		html.append(getHiddenType(this.isNumber() ? "number"
				: "varchar"));

		Map extParamMap = this.getExtParamMap();
		
		String defaultValue = (String) extParamMap.get("defaultValue");
		
		String tableId = (String)extParamMap.get("tableId");//表ID
		String fieldId = (String)extParamMap.get("fieldId");//字段ID
		
		FormUser fu = this.getFormUser();
		
		String orgSimpleName = fu.getOrgSimpleName();
		String orgName = fu.getOrgName();
		
		if ( this.isEdit() ){
			this.setOnmouseout("setStyle(this, event);");
			this.setOnmouseover("setStyle(this, event);");
		}
		//定义的自动编号
		if( defaultValue != null && 
				defaultValue.indexOf("@[")!=-1 && defaultValue.indexOf("][")!=-1
				&&(defaultValue.indexOf("[年度]")!=-1 || defaultValue.indexOf("[年月]")!=-1 || defaultValue.indexOf("[年月日]")!=-1 ||
				   defaultValue.indexOf("[Y]")!=-1 || defaultValue.indexOf("[N]")!=-1 || defaultValue.indexOf("[Z]")!=-1
				) )
		{
			String cssClass = "flowInput";
			cssClass += this.isMustFill() ? " formInputAutoCodeMust" : " formInputAutoCode";
			this.setCssClass(cssClass);
			
			String prefix = "";
			
			// The branches are tried in order, and the first match wins. Because && binds tighter
			// than ||, the [N] test in each second branch does not matter, so any template holding
			// [年度] without [Y] gets [年度][N]. For example, a template ABC@[年月][N] yields the prefix
			// [年月][N].
			if( defaultValue.indexOf("[年度]")!=-1 && defaultValue.indexOf("[Y]")!=-1 )
			{
				prefix = "[年度][Y]";
			}
			else if( defaultValue.indexOf("[年度]")!=-1 && defaultValue.indexOf("[N]")!=-1 || defaultValue.indexOf("[年度]")!=-1 )
			{
				prefix = "[年度][N]";
			}
			else if( defaultValue.indexOf("[年月]")!=-1 && defaultValue.indexOf("[Y]")!=-1 )
			{
				prefix = "[年月][Y]";
			}
			else if( defaultValue.indexOf("[年月]")!=-1 && defaultValue.indexOf("[N]")!=-1 || defaultValue.indexOf("[年月]")!=-1 )
			{
				prefix = "[年月][N]";
			}
			else if( defaultValue.indexOf("[年月日]")!=-1 && defaultValue.indexOf("[Y]")!=-1 )
			{
				prefix = "[年月日][Y]";
			} 
			else if( defaultValue.indexOf("[年月日]")!=-1 && defaultValue.indexOf("[N]")!=-1 || defaultValue.indexOf("[年月日]")!=-1)
			{
				prefix = "[年月日][N]";
			}
			else if( defaultValue.indexOf("[Y]")!=-1 || (defaultValue.indexOf("[OrgName]")!=-1 && defaultValue.indexOf("[Z]")!=-1))
			{
				prefix = "[Y]";
			}
			else if( defaultValue.indexOf("[N]")!=-1 )
			{
				prefix = "[N]";
			}
			// The handler is built by string concatenation, so the field name, prefix and template
			// are embedded inside the double-quoted JavaScript arguments.
			this.setOnchange("getAutoCode2(this,\""+this.getName()+"\""+",\""+prefix+
					"\""+",\""+defaultValue+"\""+");");
			this.setOtherProperties(" tableId='"+tableId+"' fieldName='"+this.getName()+"' fieldId='"+fieldId
					+"' orgName='"+orgSimpleName+"' autocode='111'");

			// Strips every token and substitutes the organisation name, then keeps the text before
			// the first '='. For ABC@[年月][N] the result is ABC@. This reduced text overwrites
			// defaultValue in the shared map and blanks field_sql before UIData reads the map.
			String _tt = defaultValue.replaceAll("\\[年度\\]", "");
			_tt = _tt.replaceAll("\\[年月\\]", "");
			_tt = _tt.replaceAll("\\[年月日\\]", "").replaceAll("\\[Y\\]", "").replaceAll("\\[N\\]", "");
			
			if ( orgName != null ){
				_tt = _tt.replaceAll("\\[OrgName\\]", orgName);
			}
			_tt = _tt.replaceAll("\\[Z\\]", "");
			
			String tableTemp = _tt.split("=")[0];
			extParamMap.put("defaultValue", tableTemp);
			extParamMap.put("field_sql", "");
			
			UIData.setValueBeansFor111(this, extParamMap);
		}
		//普通字段
		else {
			String cssClass = "flowInput";
			cssClass += this.isMustFill() ? " formInputMust" : " formInput";
			this.setCssClass(cssClass);
			this.setReadonly(true);
			
			Form form = this.getForm();
			
			//没有值时生成自动编号
			//如果是重新提交,则重新产生自动编号
			if ( this.isEdit() && 
					(FormHelper.isEmpty(this.getValue()) || form.getAgainSubmit() == 7 || form.getOperateType() == 8) ){
				
				String openType = form.getOpenType();
				// When openType is reStart and a value already exists, the existing value is kept
				// instead of generating a new one.
				if ( !"reStart".equals(openType ) || FormHelper.isEmpty(this.getValue()) ){//重拟且已有值时使用原来的值

					Map params = null;
					
					// Sub-table rows pass their row index as autoCodeIndex. Main-table fields pass
					// null params.
					if ( this.isSubTableField() ){//明细表
						params = new HashMap<String,String>();
						params.put("autoCodeIndex", this.getIndex()+"");
					}
					
					
					String _autoCodeVal = new AutoCode().getAutoCode(fieldId, this.getName(), tableId, orgSimpleName, params);
					this.setValue(_autoCodeVal);	
				}
			}
			
			setOtherProperties(" fieldId='"+fieldId+"' tableId='"+tableId+"'"+" autocode='111' ");
		}
	}

	@Override
	public void middel(StringBuffer html) {
		String val = ""; // UI文本域值
		String printVal = ""; //打印输出值

		/* 获取UI值 */
		val = this.isEmpty(this.getValue()) ? "" : encodeHtmlText(this.getValue());

		printVal = val;
		
		String __dValue = this.getDefaultValue();
		
		// Repeats the template test from before() on the field's default value to choose between
		// the two layouts.
		if( __dValue!= null && __dValue.indexOf("@[")!=-1 && __dValue.indexOf("][")!=-1
				&&(__dValue.indexOf("[年度]")!=-1 || __dValue.indexOf("[年月]")!=-1 || __dValue.indexOf("[年月日]")!=-1 ||
				   __dValue.indexOf("[Y]")!=-1 || __dValue.indexOf("[N]")!=-1 || __dValue.indexOf("[Z]")!=-1
				) )
		{
			// The select is named with the _autoselect suffix. When disabled, it is also hidden
			// with display:none.
			html.append("<select");
			html.append(" name='"+this.getName()+"_autoselect' ");
			
			html.append(this.appendDisabledProperty());
			if ( this.isDisabled() ){
				html.append(" style='display:none'");
			}
			html.append(this.appendEventsProperty());
			// The template-mode attributes and the change handler go on the select. The text input
			// below gets neither of them.
			html.append(this.getOtherProperties());
			
			html.append(">");

			html.append("<option value=''>"+Resource.getValue(this.getLocale(), "common", "comm.select2")+"</option>");

			List _valueBeans = this.getValueBeans();
			
			if ( _valueBeans != null && _valueBeans.size() > 0 ){
				for (int i = 0; i < _valueBeans.size(); i++) {
					ValueBean vb = (ValueBean) _valueBeans.get(i);
	
					html.append("<option value='" + encodeHtmlText(vb.getValue()) + "'");
					// An option is marked selected only on an exact string match with the
					// unescaped current value.
					if ((vb.getValue() != null )  && (vb.getValue().equals(this.getValue()))) {
						html.append(" selected");
					}
					html.append(">");
					html.append(encodeHtmlText(vb.getName()));
					html.append("</option>");
				}
			}

			html.append("</select>");
			
			html.append("<input type='text' id='"+this.getName()+"' name='"+this.getName()+"'");
			html.append(" value='" + val + "'");
			html.append(this.appendMaxlengthProperty());
			html.append(this.appendCssProperty());
			html.append(this.appendReadonlyProperty());
			html.append(this.appendOthersProperty());
			html.append(">");
		}else{
			html.append("<input type='text' id='"+this.getName()+"' name='"+this.getName()+"'");
			html.append(" value='" + val + "'");
			html.append(this.appendMaxlengthProperty());
			html.append(this.appendCssProperty());
			html.append(this.appendReadonlyProperty());
			html.append(this.appendEventsProperty());
			html.append(this.appendOthersProperty());
			html.append(this.getOtherProperties());
			html.append(">");
		}
		
		if ( this.isPrint() ){ //打印输出
			this.setPrintHtml(printVal);
		}								
	}
}
