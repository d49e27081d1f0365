/*
 * Shows a read-only text field holding the current form user's id. before() sets the border-less
 * style and read-only flag, fills in the user id in edit mode when the value is empty, and then
 * clears the value for a field without write permission. middel renders the escaped value, which
 * is also the print HTML.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

public class UI201 extends AbstractUI {

	private String code = "201";

	public UI201(String name) {
		super(name);
	}

	public UI201(String id, String name) {
		super(id, name);
	}

	public UI201(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return this.code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType(isNumber() ? "number" : "varchar"));

		FormUser fu = this.getFormUser();
		// The id is turned into a string by concatenation, so an id of 15 becomes "15".
		String userId = fu.getUserId() + "";

		this.setCssClass("flowInput" + (this.isMustFill() ? " formInputMustNoBorder" : " formInputNoBorder"));
		this.setReadonly(true);

		if (isEdit() && FormHelper.isEmpty(this.getValue())) {
			this.setValue(userId);
		}

		// 无填写权限时清空值
		if (this.isNoWriteField()) {
			// This clear runs after the fill above, so a no-write field ends up empty even in edit
			// mode.
			this.setValue("");
		}
	}

	public void middel(StringBuffer html) {

		String val = "";
		val = !isEmpty(this.getValue()) ? escapeHtml(this.getValue()) : "";
		html.append("<input type='text' id='" + this.getName() + "' name='" + this.getName() + "'");
		html.append(" value='" + val + "'");
		html.append(appendMaxlengthProperty());
		html.append(appendCssProperty());
		html.append(appendReadonlyProperty());
		html.append(appendEventsProperty());
		html.append(appendOthersProperty());
		html.append(">");

		if (this.isPrint()) {
			this.setPrintHtml(val);
		}
	}

	/**
	 * Needs a non-null string; middel only calls it once isEmpty is false.
	 */
	private static String escapeHtml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

}
