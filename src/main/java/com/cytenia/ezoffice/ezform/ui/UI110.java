/*
 * Renders a multi-line text field as a textarea. In edit mode, before() attaches the hover and
 * blur handlers and lets FormHelper load a value from the configured data source. When the input
 * type is "1" and the field started empty, the loaded text becomes the default value instead, and
 * the field's own value is restored to empty. middel() then prefers the stored value, falls back
 * to that default only while editing, and escapes the text. For printing it turns newlines and
 * spaces into HTML breaks and non-breaking spaces.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.util.Map;

/***********************************************************
 * @TITLE: 文本区域
 ***********************************************************/
public class UI110 extends com.cytenia.ezoffice.ezform.ui.AbstractUI {
	private String code = "110";

	public UI110(String fieldId) {
		super(fieldId);
	}

	public UI110(String fieldId, String fieldName) {
		super(fieldId, fieldName);
	}

	public UI110(String fieldId, String fieldName, String code, String value) {
		super(fieldId, fieldName, code, value);
	}

	@Override
	public String getCode() {
		return code;
	}

	/**
	 * Escapes &, <, >, " and ' as entities, for example a<b becomes a&lt;b, so the text cannot
	 * close the textarea. Null stays null.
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

	@SuppressWarnings("rawtypes")
	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType("varchar"));
		Map extParamMap = this.getExtParamMap();
		
		String field_intype = (String) extParamMap.get("field_intype");
		String field_ds = (String) extParamMap.get("field_ds");
		String field_sql = (String) extParamMap.get("field_sql");
		
		String cssClass = "flowInput";
		// Required fields get the formTexttareaMust class, while others get formTextarea.
		cssClass += this.isMustFill() ? " formTexttareaMust" : " formTextarea";
		this.setCssClass(cssClass);
		
		if ( this.isEdit() ){
			this.setOnmouseout("setStyle(this, event);");
			this.setOnmouseover("setStyle(this, event);");
			this.setOnblur("checkSize(this);");
			// Keeps the value from before the data-source load, so it can be restored below.
			String _initValue = this.getValue();
			FormHelper.setUIValueFromDS(this.code, field_intype, field_ds, field_sql, this, extParamMap);
			//自定义初始信息
			if ( "1".equals(field_intype ) && this.isEmpty(_initValue) ){
				this.setDefaultValue(this.getValue());
				this.setValue(_initValue);
			}
		}
	}

	public void middel(StringBuffer html) {
		String val = ""; //UI文本域值
		String printVal = ""; //打印输出值

		/*获取原来的定义值*/
		val = this.getValue();
		if (this.isEmpty(getValue())) {  //文本域如果没有值使用默认值
			val = this.getDefaultValue();
		}

		// The test uses getValue(), not val. So outside edit mode an empty field renders blank
		// even when a default exists, and the default shows only while editing.
		if (this.isNoWriteField() ||
				(!this.isEdit() && this.isEmpty(this.getValue()))) { //是不可写字段或者没有值
			val = "";
		}
		val = encodeHtmlText(val);
		
		printVal = val; 

        html.append("<textarea id='"+this.getName()+"' name='"+this.getName()+"'");
        html.append(this.appendMaxlengthProperty());
        html.append(this.appendCssProperty());
		html.append(this.appendReadonlyProperty());
        html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
        html.append(">" + val);      
        html.append("</textarea>");
        
        if ( this.isPrint() ){ //打印输出
        	// Escaping runs first, so the inserted <br/> and &nbsp; markup is not itself escaped.
        	printVal = printVal.replaceAll("\n", "<br/>");
        	printVal = printVal.replaceAll(" ", "&nbsp;");
			this.setPrintHtml(printVal);
		}
	}
}
