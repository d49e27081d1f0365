/*
 * Renders a form field that records who signed and when. It writes a hidden type marker, a
 * read-only text box for the user name and a date box. before picks the CSS class, attaches a
 * yyyy-MM-dd date picker only in edit mode and makes the field read-only. middel then works out
 * the name and date to show and writes both inputs. The stored value holds the name and the date
 * separated by the last space; an empty value in edit mode shows the current user and today
 * instead.
 */
package com.cytenia.ezoffice.ezform.ui;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UI702 extends AbstractUI {
	public UI702(String name) {
		super(name);
	}

	public UI702(String id, String name) {
		super(id, name);
	}

	public UI702(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	/**
	 * Field code returned by getCode; each UI class in this package carries its own code.
	 */
	private String code = "702";

	public String getCode() {
		return code;
	}

	/**
	 * Replaces the five HTML-special characters with entities so a value cannot break out of the
	 * single-quoted attribute it is written into. Other characters pass through unchanged, and
	 * null returns null.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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

	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType("loginPersonDate"));
		String _css = "Wdate whir_datebox wdatebox";
		// View-only and no-write fields get the plain flowInput class instead of the date-picker
		// style.
		if (!isEdit() || isNoWriteField()) {
			_css = "flowInput whir_datebox wdatebox";
		}
		setCssClass(_css);
		if (isEdit()) {
			setOnclick("WdatePicker({dateFmt:\"yyyy-MM-dd\",isShowClear:false});");
		}
		setReadonly(true);
	}

	public void middel(StringBuffer html) {
		String val = "";
		if (!isEmpty(getValue())) {
			val = getValue();
		} else {
			val = "";
		}

		// The current user and today are only defaults. They are replaced by the parsed stored
		// value in view mode, or whenever a value exists.
		FormUser formUser = getFormUser();
		String loginUserName = formUser.getUserName();
		String dateVal = "";
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		dateVal = sdf.format(now);
		// stored value is "<user name> <date>"
		if (!isEdit() || !isEmpty(val)) {
			// Everything before the last space is the name and the rest is the date, so "A B C"
			// gives name "A B" and date "C". A value with no space blanks both parts.
			if (val.lastIndexOf(" ") != -1) {
				loginUserName = val.substring(0, val.lastIndexOf(" "));
				dateVal = val.substring(val.lastIndexOf(" ") + 1);
			} else {
				loginUserName = "";
				dateVal = "";
			}
		}
		Form form = getForm();
		// Again-submit state 7 forces today's date even when a stored date was parsed, but keeps
		// the parsed name.
		if (form.getAgainSubmit() == 7) {
			SimpleDateFormat resetDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			dateVal = resetDateFormat.format(new Date());
		}
		// No-write fields show neither part, whatever the steps above produced.
		if (isNoWriteField()) {
			loginUserName = "";
			dateVal = "";
		}
		html.append("<input type='text' class='flowInput formInputNoBorderFixed " + this.getClsExt() + "' name='"
				+ this.getName() + "_loginUser' " + "id='" + this.getName() + "_loginUser' value='" + escapeHtml(loginUserName)
				+ "' readonly " + ">");
		html.append("<input type='text' name='" + this.getName() + "_loginDate' id='" + this.getName() + "_loginDate'");
		html.append(" value='" + escapeHtml(dateVal) + "'");

		html.append(appendMaxlengthProperty());

		html.append(appendCssProperty());

		html.append(appendReadonlyProperty());

		html.append(appendEventsProperty());

		html.append(appendOthersProperty());

		html.append(">");
		if (isPrint()) {
			// Print shows the stored value, not the date that may have been reset.
			setPrintHtml(escapeHtml(val));
		}
	}
}
