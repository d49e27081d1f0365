/*
 * Renders a WPS body-document field of a form. before() writes the hidden type marker and a hidden
 * input tying the field name to componentName. middel() writes a hidden input holding the document
 * record value and a button calling the page function openDocEdit, with mode 0 when read-only and
 * 1 otherwise. It can also write a download link signed with a verify code from EncryptUtil.
 * middel and getMustFillLabel both name the hidden input getName()+componentName, so the must-fill
 * marker refers to the input middel writes.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.i18n.Resource;

import java.util.Map;

/**
 * WPS正文编辑组件
 */
public class UI118 extends AbstractUI {

	/**
	 * Type code returned by getCode; the other components in this package follow the same pattern.
	 */
	private String code = "118";

	public UI118(String name) {
		super(name);
	}

	public UI118(String id, String name) {
		super(id, name);
	}

	public UI118(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return this.code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType("varchar"));
		// Named newComponentPrefix plus the field name, with componentName as its value, so the
		// submitted data links this field to its component.
		html.append("<input type='hidden' name='" + newComponentPrefix + getName() + "' value='" + componentName + "' "
				+ "fieldName='" + getName() + "'" + ">");
	}

	public void middel(StringBuffer html) {
		String val = "";
		String defaultVal = "";
		// This name must stay identical to the one built in getMustFillLabel, or the must-fill
		// check would point at a missing input.
		String _name = new StringBuilder().append(getName()).append(componentName).toString();

		// Null or empty values become "", so the later "".equals checks treat both the same way.
		defaultVal = !isEmpty(getDefaultValue()) ? getDefaultValue() : "";
		val = !isEmpty(getValue()) ? getValue() : "";

		Map extParamMap = getExtParamMap();
		String field_viewAttachment = (String) extParamMap.get("field_viewAttachment");

		Form form = getForm();
		form.isPad();
		// The pre-copy record value moves into defaultVal, which the button passes to openDocEdit,
		// while val holds the record returned by copyEditDocRecord.
		if (form.getAgainSubmit() == 7) {
			// 再次发起类型为7时复制一份正文记录
			defaultVal = val;
			if (!isEmpty(val)) {
				val = FormHelper.copyEditDocRecord(val, ".wps", null);
			}
		}

		if (isEmpty(val)) {
			html.append("<input type='hidden' id='" + _name + "' name='" + _name + "' value=''>");
		} else {
			html.append("<input type='hidden' id='" + _name + "' name='" + _name + "' value='" + escapeHtml(val) + "'>");
		}

		// val wins over defaultVal: defaultVal "A" and val "B" give "B.wps"; both empty give just
		// ".wps", which the checks before each link use to skip it.
		String fileName = "";
		if (!"".equals(defaultVal)) {
			fileName = defaultVal;
		}
		if (!"".equals(val)) {
			fileName = val;
		}
		fileName = fileName + ".wps";

		EncryptUtil util = new EncryptUtil();

		// The verify code is computed on the raw file name, before escapeHtml changes it further
		// down.
		String zhengwencode = util.getSysEncoderKeyVlaue("FileName", fileName, "dir");

		String path = "/defaultroot/public/download/download.jsp?verifyCode=" + zhengwencode + "&FileName=" + fileName
				+ "&name=" + fileName + "&path=information";
		path = escapeHtml(path);
		fileName = escapeHtml(fileName);
		// JS-escaped first because it sits inside a JavaScript string literal, then HTML-escaped
		// because that literal sits inside a single-quoted onclick attribute.
		String docArg = escapeHtml(escapeJs(defaultVal));

		// Both branches differ only in the mode argument (0 view, 1 edit) and the button label;
		// the status text shows "has text" if either value is non-empty.
		if (isReadonly()) {
			html.append("<input type='button' class=btnButton4font onclick='openDocEdit(\"" + _name + '"' + ", "
					+ getIndex() + ", " + '"' + (!"".equals(defaultVal) ? docArg : "") + '"' + ", " + '"'
					+ ".wps" + '"' + ", 0);'" + " value='" + Resource.getValue(getLocale(), "common", "comm.view1")
					+ "'/>" + "<span class='docedit'>（"
					+ ("".equals(val) && "".equals(defaultVal) ? Resource.getValue(getLocale(), "common", "comm.notext")
							: "<font color=blue>" + Resource.getValue(getLocale(), "common", "comm.hastext")
									+ "</font>")
					+ "）" + "</span>");
			// The link appears only when field_viewAttachment is exactly "1" and a record name
			// exists.
			if ("1".equals(field_viewAttachment) && !".wps".equals(fileName)) {
				html.append("<br><br><a href='" + path + "'><font color='blue'>" + fileName + "</font></a>");
			}
		} else {
			html.append("<input type='button' class=btnButton4font onclick='openDocEdit(\"" + _name + '"' + ", "
					+ getIndex() + ", " + '"' + (!"".equals(defaultVal) ? docArg : "") + '"' + ", " + '"'
					+ ".wps" + '"' + ", 1);'" + " value='" + Resource.getValue(getLocale(), "common", "comm.edit1")
					+ "'/>" + "<span class='docedit'>（"
					+ ("".equals(val) && "".equals(defaultVal) ? Resource.getValue(getLocale(), "common", "comm.notext")
							: "<font color=blue>" + Resource.getValue(getLocale(), "common", "comm.hastext")
									+ "</font>")
					+ "）" + "</span>");

			if ("1".equals(field_viewAttachment) && !".wps".equals(fileName)) {
				html.append("<br><br><a href='" + path + "'><font color='blue'>" + fileName + "</font></a>");
			}
		}

		// The print HTML is the whole buffer so far, including what before() appended, not just
		// this field's markup.
		if (isPrint() || isMobile()) {
			this.setPrintHtml(html.toString());
		}
	}

	/**
	 * Writes nothing unless the field is must-fill; the hidden mustWrite input carries the same
	 * name as the hidden value input from middel.
	 */
	@Override
	public StringBuffer getMustFillLabel(StringBuffer html) {
		if (isMustFill()) {
			String _name = new StringBuilder().append(getName()).append(componentName).toString();
			html.append("<span class='mustFillSpan'>");
			html.append("<input type='hidden' name='mustWrite' value='" + _name + "'>");
			html.append("<label class=MustFillColor>*</label>");
			html.append("</span>");
		}
		return html;
	}

	/**
	 * Null becomes "", so callers can pass unchecked values.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	/**
	 * Backslashes are escaped first so the backslashes added by the later replacements are not
	 * doubled.
	 */
	private static String escapeJs(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'").replace("\n", "\\n")
				.replace("\r", "\\r");
	}

}
