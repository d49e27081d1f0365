/*
 * Renders a read-only text input with a selector icon that opens a chooser, in "1" mode. before
 * sets the CSS class by operate type, with button styles for types 0, 1, 3 and 5, and caches
 * field_intype and field_ds from the ext-param map. middel writes the input and, using those
 * cached values, picks the script behind the icon. Calling middel before before leaves both values
 * null, which selects the choice path.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.i18n.Resource;

import java.util.Map;

/**
 * UID405部门选择
 */
public class UI405 extends AbstractUI {

	private String code = "405";
	/**
	 * Cached by before and read by middel to choose between the choice and openOutterPopWin icon
	 * scripts.
	 */
	private String field_intype;
	private String field_ds; 

	public UI405(String name) {
		super(name);
	}

	public UI405(String id, String name) {
		super(id, name);
	}

	public UI405(String id, String name, String value,
			String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(this.getHiddenType("varchar"));
		String addCssClass = "";
		// The same operate-type set decides the icon's visibility in middel, so the two checks
		// must be changed together.
		if (this.getOperateType() == 0
				|| 1 == this.getOperateType()
				|| 3 == this.getOperateType()
				|| 5 == this.getOperateType()) {
			addCssClass = isMustFill() ? " formInputBtnMust" : " formInputBtnMust2";
		} else {
			addCssClass = isMustFill() ? " formInputMust":" formInput";
		}
		
		this.setCssClass("flowInput" + addCssClass);
		this.isEdit();
		
		Map ExtParamMap = this.getExtParamMap();
		field_intype  = (String) ExtParamMap.get("field_intype");
		field_ds  = (String) ExtParamMap.get("field_ds");
		
	}

	public void middel(StringBuffer html) {
		String val = "";

		val = isEmpty(this.getValue()) ? "" : getValue();
		
		html.append("<input type='text' id='" + this.getName() + "' name='"
				+ this.getName() + "'");
		html.append(" value='" + encodeHtml(val) + "'");
		html.append(this.appendMaxlengthProperty());   // 增加文本域的最大长度
		html.append(this.appendCssProperty());
		// Readonly is written unconditionally, whatever the readonly flag holds.
		html.append(" readonly ");
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		html.append(">");

		// Operate types outside 0, 1, 3 and 5 keep the icon in the markup but hidden.
		String attr_disabled = " style='display:none' ";
		if(this.getOperateType() == 0
				|| 1 == this.getOperateType()
				|| 3 == this.getOperateType()
				|| 5 == this.getOperateType()) {
			attr_disabled = "";
		}
		// The mode argument is 1 here, both as the first choice argument and as the quoted third
		// openOutterPopWin argument, for example openOutterPopWin(7,"f3","1","ds", event).
		if(!"1".equals(field_intype)){
			html.append("<a "+attr_disabled+" "+
				"href='javascript:void(0);' class='openSelectIco' "+ 
				"onclick='choice(1,"+this.getId()+","+'"'+this.getDefaultValue()+'"'+","+'"'+this.getName()+'"'+", event);' "+
				"title='"+Resource.getValue(this.getLocale(), "common", "comm.select1")
				+"'></a>");
		}else{
			html.append("<a "+attr_disabled+" "+
					"href='javascript:void(0);' class='openSelectIco' "+ 
				    "onclick='openOutterPopWin("+this.getId()+","+'"'+this.getName()+'"'+","+'"'+"1"+'"'+","+'"'+field_ds+'"'+", event);' "+
					"title='"+Resource.getValue(this.getLocale(), "common", "comm.select1")
					+"'></a>");
		}
		
		
		if (isPrint()) {
			// Print output is the encoded text value only.
			this.setPrintHtml(encodeHtml(val));
		}

	}

	/**
	 * HTML-escapes &, <, >, " and '; null passes through as null.
	 */
	private static String encodeHtml(String text) {
		if (text == null) {
			return text;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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

}
