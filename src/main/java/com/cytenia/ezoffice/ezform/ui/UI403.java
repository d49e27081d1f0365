/*
 * Produces output only for printing: before appends the varchar hidden type marker, and middel
 * sets the print HTML to the FormHelper-encoded value in print mode and writes nothing to the
 * buffer.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

/**
 * UID403，仅在打印时输出字段值
 */
public class UI403 extends AbstractUI {

	private String code = "403";

	public UI403(String name) {
		super(name);
	}

	public UI403(String id, String name) {
		super(id, name);
	}

	public UI403(String id, String name, String value,
			String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(this.getHiddenType("varchar"));
	}

	public void middel(StringBuffer html) {
		String val = "";

		val = isEmpty(this.getValue()) ? "" : this.getValue();
		
		// In non-print modes nothing visible is produced.
		if (isPrint()) {
			this.setPrintHtml(FormHelper.encodeHTML(val));
		}
	}

}
