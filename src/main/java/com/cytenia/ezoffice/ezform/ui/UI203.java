/*
 * Renders a number input that becomes a percent input when the extension parameter field_percent
 * is "1". before() reads the extension parameters, sets the percent flag and CSS class, attaches
 * mouse and blur handlers in edit mode, and always marks the field read-only. middel checks or
 * formats the value, then writes either a visible "_cmp" input plus a hidden input under the real
 * name (operate type 0) or a single input under the real name. In print mode it writes the value
 * followed by a hidden input.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 数字输入组件，field_percent为1时为百分比输入框
 * 
 */
public class UI203 extends AbstractUI {

	private String code = "203";

	public UI203(String name) {
		super(name);
	}

	public UI203(String id, String name) {
		super(id, name);
	}

	public UI203(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return this.code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType(isNumber() ? "number" : "varchar"));

		Map extParamMap = getExtParamMap();
		String _onblurJS = (String) extParamMap.get("js_onblur");
		String js_bigE = (String) extParamMap.get("js_bigE");

		String field_percent = (String) extParamMap.get("field_percent");
		// Only the exact string "1" turns the flag on; any other value leaves the flag as it
		// already was.
		if ("1".equals(field_percent)) {
			this.setPercent(true);
		}

		// must-fill takes precedence over formInput2; for example, must-fill with percent gives
		// "flowInput formInputMust formPercent".
		this.setCssClass("flowInput" + (this.isMustFill() ? " formInputMust" : ("1".equals(field_percent) ? " formInput2"
				: " formInput")) + (this.getPercent() ? " formPercent" : ""));

		if (this.isEdit()) {
			this.setOnmouseout("setStyle(this, event);");
			this.setOnmouseover("setStyle(this, event);");
			// sumSubTableFieldFunc runs first, followed by the configured onblur and js_bigE
			// scripts in that order.
			this.setOnblur("sumSubTableFieldFunc();" + _onblurJS + js_bigE);
		}

		this.setReadonly(true);

	}

	public void middel(StringBuffer html) {

		String val = "";
		String printVal = "";

		boolean isPercent = this.getPercent();

		val = !isEmpty(this.getValue()) ? this.getValue() : "";

		// A percent value is only checked, never rounded: "12.5" stays "12.5", while "abc" or ""
		// becomes "".
		if (isPercent) {
			// 非数字时清空
			try {
				new BigDecimal(val);
			} catch (Exception e) {
				val = "";
			}
		} else {
			// Other values are formatted with getFieldDecnum decimal places, defaulting to 2; a
			// non-numeric decnum makes Integer.parseInt throw NumberFormatException.
			String field_decnum = this.getFieldDecnum();
			if (CommonUtils.isEmpty(field_decnum)) {
				field_decnum = "2";
			}
			val = FormHelper.formatNumber(val, Integer.parseInt(field_decnum), false);

		}
		// Escaping comes after formatting, so the formatter sees the raw number.
		val = escapeHtml(val);
		printVal = val;

		// In operate type 0, the visible input is named name_cmp and carries the events, while the
		// hidden input carries the real field name and the decnum and isPercent attributes.
		if (this.getOperateType() == 0) {
			html.append("<input type='text' name='" + this.getName() + "_cmp'");
			html.append(" value='" + val + "'");
			html.append(appendMaxlengthProperty());
			html.append(appendCssProperty());
			html.append(appendReadonlyProperty());
			html.append(appendEventsProperty());
			html.append(appendOthersProperty());
			html.append(">");

			html.append("<input type=hidden name='" + this.getName() + "'");
			html.append(" value='" + val + "'");
			if (!CommonUtils.isEmpty(this.getFieldDecnum()))
				html.append(" decnum=\"" + this.getFieldDecnum() + "\"");
			if (isPercent)
				html.append(" isPercent='1' ");
			// The number type option is only added in this branch.
			if (isNumber()) {
				html.append(" attr-options=\"{type:'number'}\"");
			}
			html.append(">");
			if (isPercent) {
				html.append("%");
			}
		} else {
			html.append("<input type='text' name='" + this.getName() + "'");
			html.append(" value='" + val + "'");
			html.append(appendMaxlengthProperty());
			html.append(appendCssProperty());
			html.append(appendReadonlyProperty());
			html.append(appendEventsProperty());
			html.append(appendOthersProperty());
			if (!CommonUtils.isEmpty(this.getFieldDecnum())) {
				html.append(" decnum=\"" + this.getFieldDecnum() + "\"");
			}
			if (isPercent) {
				html.append(" isPercent='1' ");
			}
			html.append(">");
			if (isPercent) {
				html.append("%");
			}
		}

		// The print HTML is the plain value followed by a hidden input with an id, so the value is
		// still present on the printed page.
		if (this.isPrint()) {
			printVal += "<input type='hidden' id='" + this.getName() + "' name='" + this.getName() + "'" + " value='"
					+ val + "'";
			if (!CommonUtils.isEmpty(this.getFieldDecnum()))
				printVal += " decnum=\"" + this.getFieldDecnum() + "\"";
			if (isPercent)
				printVal += " isPercent='1' ";
			printVal += ">";
			if (isPercent) {
				printVal += "%";
			}

			this.setPrintHtml(printVal);
		}

	}

	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

}
