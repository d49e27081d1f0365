/*
 * Renders a read-only, borderless text input filled with the employee number from the form's
 * FormUser. before does the parent setup, appends a varchar hidden-type marker, sets style and
 * read-only, and fills the value. middel writes the escaped value as the input and as the print
 * copy, so before has to run first.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

/**
 * 申请人工号控件
 */
public class UI602 extends AbstractUI {
	private String code = "602";

	public UI602(String name) {
		super(name);
	}

	public UI602(String id, String name) {
		super(id, name);
	}

	public UI602(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return code;
	}

	/**
	 * Replaces &, <, >, double quote and single quote with entities, e.g. x<y becomes x&lt;y.
	 * Other characters are copied as they are, and null returns null.
	 */
	private static String htmlEncode(String s) {
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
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
		FormUser fu = this.getFormUser();
		String empNumber = fu.getEmpNumber();
		//覆盖样式
		this.setCssClass("flowInput" + (this.isMustFill() ? " formInputMustNoBorder" : " formInputNoBorder"));
		this.setReadonly(true);
		// The employee number is copied in only when the field is writable, in edit mode and still
		// empty, so a saved number is never overwritten.
		if (!isNoWriteField() && isEdit() && FormHelper.isEmpty(this.getValue())) {
			this.setValue(empNumber);
		}
	}

	public void middel(StringBuffer html) {
		String val="";		
		// An empty or null value is turned into "" before encoding.
		val = !isEmpty(this.getValue()) ? this.getValue() : "";
		html.append("<input type='text' id='"+this.getName()+"' name='"+this.getName()+"'");
		html.append(" value='"+htmlEncode(val)+"'");
		html.append(appendMaxlengthProperty());
		html.append(appendCssProperty());
		html.append(appendReadonlyProperty());			
		html.append(appendEventsProperty());	
		html.append(appendOthersProperty());				
		html.append(">");
		if (isPrint()) {
			setPrintHtml(htmlEncode(val));
		}
	}
}
