/*
 * Renders one read-only text field holding a timestamp, with a hidden varchar type marker. In edit
 * mode an empty value is filled with the current time as yyyy-MM-dd HH:mm, so a blank form shows
 * when it was opened. No-write fields always render empty. The CSS class depends only on whether
 * the field must be filled.
 */
package com.cytenia.ezoffice.ezform.ui;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UI703 extends AbstractUI{
	public UI703(String name) {
		super(name);
	}

	public UI703(String id, String name) {
		super(id, name);
	}

	public UI703(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	private String code = "703";

	public String getCode() {
		return code;
	}

	/**
	 * Escapes & < > " and ' so the value stays inside its quoted attribute; null returns null.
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
		html.append(getHiddenType("varchar"));

		setCssClass("flowInput"+(isMustFill() ? " formInputMustNoBorder" : " formInputNoBorder"));

		setReadonly(true);
	}

	public void middel(StringBuffer html) {
		String val = "";
		val = getValue();
		// A stored value is kept as is, in edit mode too. Only an empty value while editing gets
		// the timestamp, so a view of an unsaved field stays blank.
		if(isEmpty(val)&&isEdit()){
			Date now=new Date();
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			val=sdf.format(now);
		}
		
		if (isNoWriteField()) {
			val = "";
		}
		
		html.append("<input type='text' id='"+this.getName()+"' name='"+this.getName()+"'");
		html.append(" value='"+escapeHtml(val)+"'");

		html.append(appendMaxlengthProperty());

		html.append(appendCssProperty());

		html.append(appendReadonlyProperty());

		html.append(appendEventsProperty());

		html.append(appendOthersProperty());

		html.append(">");
		if(isPrint()){
			setPrintHtml(escapeHtml(val));
		}
	}
}
