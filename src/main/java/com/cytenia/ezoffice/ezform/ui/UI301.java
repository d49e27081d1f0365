/*
 * Renders a single-line text input whose behaviour depends on whether the field is numeric. before
 * appends the hidden type marker ("number" or "varchar") and sets the CSS class. In edit mode it
 * also wires mouse and blur/keyup handlers from script fragments in the ext-param map. middel then
 * writes the input through the inherited append helpers, which read what before set, so before
 * must run first. In print mode the encoded value, plus a hidden copy for numeric fields, becomes
 * the print HTML.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.util.Map;

/**
 * UID301文本域
 */
public class UI301 extends AbstractUI {

	private String code = "301";

	public UI301(String name) {
		super(name);
	}

	public UI301(String id, String name) {
		super(id, name);
	}

	public UI301(String id, String name, String value,
			String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(this.getHiddenType(this.isNumber() ? "number" : "varchar"));
		Map ExtParamMap = this.getExtParamMap();
		String _onblurJS = (String) ExtParamMap.get("js_onblur");
		String js_bigE = (String) ExtParamMap.get("js_bigE");
		String __onpropertychangeJS_check = (String) ExtParamMap.get("js_onpropertychange_check");
		// The Ime variant of the class is chosen for every 301 field, with the must-fill variant
		// when the field is required.
		this.setCssClass("flowInput" + (isMustFill() ?  " formInputMustIme" : " formInputIme"));
		if(this.isEdit()) {
		this.setOnmouseout("setStyle(this, event);");
		this.setOnmouseover("setStyle(this, event);");
		// Numeric fields get the ext-param scripts joined in a fixed order on blur, and on keyup
		// after checkNum; text fields only get checkSize on blur.
		if(this.isNumber()) {
			this.setOnblur(__onpropertychangeJS_check+_onblurJS+js_bigE);
			this.setOnkeyup("checkNum(this);"+__onpropertychangeJS_check+_onblurJS+js_bigE);
		} else {
			this.setOnblur("checkSize(this);");
		}
		}
	}

	public void middel(StringBuffer html) {
		String val = "";
		String printVal = "";

		val = isEmpty(this.getValue()) ? "" : getValue();
		// Only read-only numeric values are reformatted, using field_decnum or 2 when it is empty.
		// Integer.parseInt throws on a non-numeric decnum, and nothing here catches it.
		if (this.isReadonly() && this.isNumber()) {
			String field_decnum = this.getFieldDecnum();
			if(CommonUtils.isEmpty(field_decnum)) {
				field_decnum = "2";
			}
			val = FormHelper.formatNumber(val, Integer.parseInt(field_decnum), true);
		}
		printVal = encodeHtml(val);
		html.append("<input type='text' id='" + this.getName() + "' name='"
				+ this.getName() + "'");
		html.append(" value='" + encodeHtml(val) + "'");
		html.append(this.appendMaxlengthProperty());
		html.append(this.appendCssProperty());
		html.append(this.appendReadonlyProperty());
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		// The decnum attribute is emitted only when the field defines one, even though formatting
		// above falls back to 2.
		if (!CommonUtils.isEmpty(this.getFieldDecnum()))
			html.append(" decnum=\"" + this.getFieldDecnum() + "\"");
		if (this.isNumber()) {
			html.append(" attr-options=\"{type:'number'}\"");
		}
		html.append(">");

		if (isPrint()) {
			// For numeric fields the print HTML also carries a hidden input with the same id, name
			// and encoded value as the text box.
			if (this.isNumber()) {
				printVal += "<input type='hidden' id='" + this.getName() + "' name='"
				+ this.getName() + "' value='"+encodeHtml(val)+"'"+">";
			}
			this.setPrintHtml(printVal);
		}

	}

	/**
	 * Escapes the five HTML-significant characters for use in quoted attributes and text; for
	 * example "a<'b" becomes "a&lt;&#39;b". A null input is returned as null.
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
