/*
 * Sets up a read-only, borderless field with code 208: before appends getHiddenType("varchar") and
 * sets the CSS class and readonly flag, and middel only prepares print HTML and writes nothing to
 * the buffer.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

public class UI208 extends AbstractUI {

	private String code = "208";

	public UI208(String name) {
		super(name);
	}

	public UI208(String id, String name) {
		super(id, name);
	}

	public UI208(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return this.code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType("varchar"));

		this.setCssClass("flowInput" + (this.isMustFill() ? " formInputMustNoBorder" : " formInputNoBorder"));
		this.setReadonly(true);

	}

	public void middel(StringBuffer html) {

		String val = "";
		val = !isEmpty(this.getValue()) ? this.getValue() : "";

		// The value goes through FormHelper.encodeHTML only in print mode; a null or empty value
		// prints as an empty string.
		if (this.isPrint()) {
			this.setPrintHtml(FormHelper.encodeHTML(val));
		}

	}

}
