/*
 * Renders a read-only date field. before() sets the currentDate class and read-only flag. middel
 * normalizes the value to yyyy-MM-dd, fills in today's date in edit mode when the value is empty,
 * and clears it for a field without write permission.
 */
package com.cytenia.ezoffice.ezform.ui;

import cn.com.fcsoft.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UI204 extends AbstractUI {

	private String code = "204";

	public UI204(String name) {
		super(name);
	}

	public UI204(String id, String name) {
		super(id, name);
	}

	public UI204(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return this.code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType("varchar"));

		this.setCssClass("currentDate");
		this.setReadonly(true);

	}

	public void middel(StringBuffer html) {

		String val = "";
		val = !isEmpty(this.getValue()) ? this.getValue() : "";

		// Created per call, since SimpleDateFormat keeps internal state and is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		if (isEdit() && isEmpty(val)) {
			Date now = new Date();
			val = sdf.format(now);
		} else {
			// A value that parses is rewritten in the fixed pattern; a value that does not parse,
			// including "" outside edit mode, is kept as it was.
			try {
				val = sdf.format(sdf.parse(val));
			} catch (ParseException e) {
				Logger.debug("日期参数输入不合法，参数为：" + val);
				e.printStackTrace();
			}
		}

		// Runs after the fill of today's date, so a no-write field shows nothing even in edit
		// mode.
		if (isNoWriteField()) {
			val = "";
		}

		html.append("<input type=text name=" + getName() + " id=" + getName() + "");
		html.append(" value='" + escapeHtml(val) + "'");
		html.append(appendMaxlengthProperty());
		html.append(appendCssProperty());
		html.append(appendReadonlyProperty());
		html.append(appendEventsProperty());
		html.append(appendOthersProperty());
		html.append(">");

		if (this.isPrint()) {
			this.setPrintHtml(escapeHtml(val));
		}

	}

	/**
	 * Needs a non-null string; val is always at least "" when this is called.
	 */
	private static String escapeHtml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

}
