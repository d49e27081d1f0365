/*
 * Field code "205" declares a varchar hidden type in before() and appends nothing in middel(). Its
 * only output there is the HTML-encoded value, or an empty string, which becomes the print HTML in
 * print mode.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

public class UI205 extends AbstractUI {

	private String code = "205";

	public UI205(String name) {
		super(name);
	}

	public UI205(String id, String name) {
		super(id, name);
	}

	public UI205(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return this.code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType("varchar"));

	}

	public void middel(StringBuffer html) {

		String val = "";
		val = !isEmpty(this.getValue()) ? this.getValue() : "";

		if (this.isPrint()) {
			this.setPrintHtml(FormHelper.encodeHTML(val));
		}

	}

}
