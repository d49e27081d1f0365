/*
 * Renders a read-only text input for a field that may total a sub-table column, formatting numeric
 * values to a set number of decimals. before reads the extParamMap options, sets integer mode and
 * the onblur script, and emits the hidden-type marker. middel uses isInteger, so it must run after
 * before. middel writes the input and numeric attributes, then adds a hidden sumSubTableField
 * entry when the default value names a column.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.util.Map;

/**
 * 累计字段控件
 */
public class UI606 extends AbstractUI {
	private String code = "606";

	/**
	 * Set true in before when extParamMap's field_type equals "1000000". When true, middel formats
	 * with zero decimals.
	 */
	private boolean isInteger = false;

	public UI606(String name) {
		super(name);
	}

	public UI606(String id, String name) {
		super(id, name);
	}

	public UI606(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return code;
	}

	private static String htmlEncode(String s) {
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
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



	public void before(StringBuffer html) {
		super.before(html);
		// Marks the hidden type as number for numeric fields and as varchar otherwise.
		html.append(getHiddenType(this.isNumber() ? "number" : "varchar"));
		Map extParamMap = this.getExtParamMap();	
		String _onblurJS=(String)extParamMap.get("js_onblur");
		String js_bigE=(String)extParamMap.get("js_bigE");
		String field_type=(String)extParamMap.get("field_type");
		if("1000000".equals(field_type)){
			isInteger=true;
		}
		this.setCssClass("flowInput" + (this.isMustFill() ? " formInputMust" : " formInput"));
		this.setReadonly(true);
		
		// Numeric fields in edit mode get an onblur made of js_onblur followed by js_bigE from
		// extParamMap.
		if(this.isNumber() && isEdit()){
			this.setOnblur(_onblurJS+js_bigE);
		}
	}

	public void middel(StringBuffer html) {
		String val = "";
		String printVal = "";
		val = !isEmpty(this.getValue()) ? this.getValue() : "";
		//处理浮点型控件只读时候，去掉尾数
		if ( isReadonly() && this.isNumber() ){
			// Picks the decimal count: getFieldDecnum, or "2" when that is empty, or "0" in
			// integer mode. Example: decnum empty and isInteger false gives formatNumber(val, 2,
			// true).
			String field_decnum=this.getFieldDecnum();
			if(CommonUtils.isEmpty(field_decnum)) field_decnum="2";
			if(isInteger) field_decnum="0";
			val = FormHelper.formatNumber(val,Integer.parseInt(field_decnum), true);
		}
		
		printVal = val;
		
		html.append("<input type='text' id='"+this.getName()+"' name='"+this.getName()+"'");
		html.append(" value='"+htmlEncode(val)+"'");
		html.append(appendMaxlengthProperty());	
		html.append(appendCssProperty());
		html.append(appendReadonlyProperty());
		html.append(appendEventsProperty());
		html.append(appendOthersProperty());
		
		// Numeric fields also carry a decnum attribute (only when one is set) and an attr-options
		// type marker on the input tag.
		if(this.isNumber() && !CommonUtils.isEmpty(this.getFieldDecnum()))
			html.append(" decnum=\""+this.getFieldDecnum()+"\"");
		
		if(this.isNumber())
			html.append(" attr-options=\"{type:'number'}\"");
		
		html.append(">");
		
		String defVal = this.getDefaultValue();
		
		//设置累计字段
		if( (!CommonUtils.isEmpty(defVal)) && (defVal.startsWith("@[") && defVal.indexOf("][")!=-1 &&defVal.endsWith("]"))){
			defVal.substring(2,defVal.indexOf("][")).split("\\.");
			// For a default like @[t.a][s.b], the text between "][" and the last bracket is "s.b".
			// Split on dots, that gives {"s","b"}. The hidden field value becomes name=b.
			String[] _temp2 = defVal.substring(defVal.indexOf("][")+2,defVal.length()-1).split("\\.");
			html.append("<input type=hidden name=sumSubTableField value='"+this.getName()+"="+_temp2[1]+"'>");
		}
		
		if (isPrint()) {
			// The print copy uses the formatted number, not the raw value.
			setPrintHtml(htmlEncode(printVal));			
		}
	}
}
