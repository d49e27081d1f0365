/*
 * Renders a plain text input for a field. before() only adds the hidden type marker: number when
 * isNumber() is true, varchar otherwise. middel writes the escaped value with the maxlength, CSS,
 * read-only, event and other attributes built by the AbstractUI helpers. In print mode the print
 * HTML is just the escaped value.
 */
package com.cytenia.ezoffice.ezform.ui;

public class UI209 extends AbstractUI {

	private String code = "209";

	public UI209(String name) {
		super(name);
	}

	public UI209(String id, String name) {
		super(id, name);
	}

	public UI209(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return this.code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType(isNumber() ? "number" : "varchar"));

	}

	public void middel(StringBuffer html) {

		String val = "";
		// Escaped once, so the value attribute and the print HTML receive the same text.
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
