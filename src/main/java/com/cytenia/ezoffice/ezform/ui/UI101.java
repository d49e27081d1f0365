/*
 * Renders one form field as a single-line text input for number fields, or as a one-row textarea
 * for other fields, in two phases. before() chooses CSS classes and edit-mode event scripts,
 * detects an auto-increment default, and may fill an empty value from a data source. middel() then
 * writes the markup using the value, the default and the fieldType captured earlier. before() must
 * run before middel() on the same instance, because isAutoIncrement and fieldType are set only
 * there. In print mode middel() also stores an escaped copy of the shown text through
 * setPrintHtml.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.util.Map;

/**
 * 输入框
 */
public class UI101 extends AbstractUI {

	/**
	 * Returned by getCode and passed to FormHelper.setUIValueFromDS as the field's control code.
	 */
	private String code = "101";
	
	/**
	 * Set to true in before() when the default value contains the "{AUTO_INCREMENT:" marker. It is
	 * never reset, so it stays true if the instance is rendered again.
	 */
	boolean isAutoIncrement = false;
	
	private String fieldType = "";

	public UI101(String name) {
		super(name);
	}

	public UI101(String id, String name) {
		super(id, name);
	}

	public UI101(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	@Override
	public String getCode() {
		return code;
	}

	/**
	 * 生成html前
	 * @param html
	 */
	@Override
	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType(isNumber() ? "number" : "varchar"));
		Map extParamMap = getExtParamMap();
		String _onblurJS = (String) extParamMap.get("js_onblur");
		String js_bigE = (String) extParamMap.get("js_bigE");
		String __onpropertychangeJS_check = (String) extParamMap.get("js_onpropertychange_check");
		String field_intype = (String) extParamMap.get("field_intype");
		String field_ds = (String) extParamMap.get("field_ds");
		String field_sql = (String) extParamMap.get("field_sql");
		// Kept in a field because middel() uses it to decide whether to apply decimal formatting.
		fieldType = (String) extParamMap.get("field_type");
		
		String _defaultVal = getDefaultValue();
		if (_defaultVal != null && _defaultVal.indexOf("{AUTO_INCREMENT:") != -1) {
		    isAutoIncrement = true;
		}
		
		setCssClass("flowInput");
		if (isNumber()) {
		    setCssClass(getCssClass() + (isMustFill() ? " formInputMustIme" : " formInputIme") + (isAutoIncrement ? " autoIncrementInput":""));
			if (isEdit()) {
				setOnmouseout("setStyle(this, event);");
				setOnmouseover("setStyle(this, event);");
				// Appends setTotalValue() only when it is not already present, so the call is not
				// doubled in the handler string.
				if (_onblurJS.indexOf("setTotalValue()") == -1) {
					_onblurJS += "setTotalValue();";
				}
				// onblur and onkeyup get the same script: the check script, then the blur script,
				// then js_bigE.
				setOnblur(__onpropertychangeJS_check + _onblurJS + js_bigE);
				setOnkeyup(__onpropertychangeJS_check + _onblurJS + js_bigE);
				String _initValue = getValue();
				// When field_intype is "1" and the field has no value, the data-source result is
				// written into this UI. It is then moved into the default, and the original empty
				// value is restored.
				if("1".equals(field_intype) && isEmpty(_initValue)){
					FormHelper.setUIValueFromDS(code, field_intype, field_ds, field_sql, this, extParamMap);
					setDefaultValue(getValue());
					setValue(_initValue);
				}
			}
		} else {
		    setCssClass(getCssClass() + (isMustFill() ? " formInputareaMust" : " formInputarea") + " autoHeight" + (isAutoIncrement ? " autoIncrementInput":""));
			if (isEdit()) {
				setOnmouseout("setStyle(this, event);");
				setOnmouseover("setStyle(this, event);");
				setOnblur("checkSize(this);");
				String _initValue = getValue();
				if("1".equals(field_intype) && isEmpty(_initValue)){
					FormHelper.setUIValueFromDS(code, field_intype, field_ds, field_sql, this, extParamMap);
					setDefaultValue(getValue());
					setValue(_initValue);
				}
			}
		}
	}

	/**
	 * 生成html
	 * @param html
	 */
	@Override
	public void middel(StringBuffer html) {
		String val = "";
		String printVal = "";
		// Precedence is the value, then the default. With auto-increment, an empty value stays
		// blank instead of showing the raw marker default.
		val = !isEmpty(getValue()) ? getValue() : (isAutoIncrement?"":getDefaultValue());
		// No-write fields, and read-only fields without a value of their own, always render blank
		// even when a default exists.
		if(isNoWriteField() || (!isEdit()&&isEmpty(getValue()))){
			val = "";
		}
		if (isNumber()) {
			// Number formatting applies only to non-empty values when fieldType is "1000001". The
			// decimal count falls back to 2, so an empty field_decnum gives formatNumber(val, 2,
			// true).
			if(!CommonUtils.isEmpty(val) && "1000001".equals(fieldType)){
				String field_decnum = getFieldDecnum();
				if(CommonUtils.isEmpty(field_decnum)){
					field_decnum = "2";
				}
				val=FormHelper.formatNumber(val, Integer.parseInt(field_decnum),true);
			}
			printVal = val;
			html.append("<input type='text' id='" + getName() + "' name='" + getName() + "'");
			html.append(" value='" + toHtmlText(val) + "'");
			html.append(appendMaxlengthProperty());
			html.append(appendCssProperty());
			html.append(appendReadonlyProperty());
			html.append(appendEventsProperty());
			html.append(appendOthersProperty());
			if (!CommonUtils.isEmpty(getFieldDecnum())) {
				html.append(" decnum=\"" + getFieldDecnum() + "\"");
			}
			// The auto-increment default goes to the client escaped, in an ext-options attribute,
			// instead of appearing as the value.
			if(isAutoIncrement){
			    html.append(" ext-options=\"" + toHtmlText(getDefaultValue()) + "\"");
			}
			html.append(" attr-options=\"{type:'number'}\"");
			html.append(">");
		} else {
			printVal = val;
			if (!isEdit() && !isNoWriteField()) {
				html.append("<textarea id='" + getName() + "' name='" + getName() + "'");
				html.append(" rows='1'");
				html.append(appendMaxlengthProperty());
				html.append(appendCssProperty());
				html.append(appendReadonlyProperty());
				html.append(appendEventsProperty());
				html.append(appendOthersProperty());
				if(isAutoIncrement){
				    html.append(" ext-options=\"" + toHtmlText(getDefaultValue()) + "\"");
				}
				html.append(" attr-options=\"{type:'varchar'}\"");
				html.append(">");
				// The textarea body is escaped so that '<' or '&' in the value cannot end or alter
				// the element.
				html.append(toHtmlText(val));
				html.append("</textarea>");
			} else {
				html.append("<textarea id='" + getName() + "' name='" + getName() + "'");
				html.append(" rows='1'");
				html.append(appendMaxlengthProperty());
				html.append(appendCssProperty());
				html.append(appendReadonlyProperty());
				html.append(appendEventsProperty());
				html.append(appendOthersProperty());
				if(isAutoIncrement){
				    html.append(" ext-options=\"" + toHtmlText(getDefaultValue()) + "\"");
				}
				html.append(" attr-options=\"{type:'varchar'}\"");
				html.append(">");
				html.append(toHtmlText(val));
				html.append("</textarea>");
			}
		}
		
		if (isPrint()) {
			// The text is escaped first, and only then are newlines turned into <br> and spaces
			// into &nbsp;, so the inserted tags are not escaped themselves. Number fields also get
			// a hidden input with the same id and name that carries the value.
			printVal = toHtmlText(printVal).replaceAll("\n", "<br>").replaceAll(" ", "&nbsp;");
			if (isNumber()) {
				printVal += "<input type='hidden' id='" + getName() + "' name='" + getName() + "' value='" + toHtmlText(val) + "'>";
			}
			setPrintHtml(printVal);
		}
	}

	/**
	 * Returns null for null input and escapes the five HTML-special characters, for example "a<'b"
	 * becomes "a&lt;&#39;b". Because both kinds of quote are escaped, the result is usable inside
	 * the single-quoted and double-quoted attributes built above.
	 */
	private static String toHtmlText(String text) {
		if (text == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '"': buf.append("&quot;"); break;
			case '\'': buf.append("&#39;"); break;
			default: buf.append(c);
			}
		}
		return buf.toString();
	}
}
