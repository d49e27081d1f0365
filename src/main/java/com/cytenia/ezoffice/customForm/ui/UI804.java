/*
 * Renders a read-only text input after hidden type and size markers and a hidden marker input
 * named budgetBalance that carries the field name. The value shown is the field value or, when
 * that is empty, the default value, reformatted by FormHelper.formatNumber with 2 as the second
 * argument. The same string becomes the print text.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

//预算结余
public class UI804 extends AbstractUI {

	private String code = this.getClass().getSimpleName().substring(2);

	public UI804(String name) {
		super(name);
	}

	public UI804(String id, String name) {
		super(id,name);
	}

	public UI804(String id, String name,String value, String defaultValue) {
		super(id,name,value,defaultValue);
	}

	public String getCode() {
		return code;
	}

	private static String escapeAttr(String s) {
		// Here null maps to an empty string, so a missing value gives an empty attribute rather
		// than the text null.
		String str = s == null ? "" : s;
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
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
	public void middel(StringBuffer html) {
		String valTxt = "";
		String tmp = "";
		// Falling back to the default value can leave val null when both are missing. In that case
		// formatting is skipped and printVal turns null into an empty string.
		String val = !isEmpty(getValue()) ? getValue() : getDefaultValue();
		if (!isEmpty(val)) {
			try {
				val = FormHelper.formatNumber(val, Integer.parseInt("2"), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String printVal = val == null ? "" : val;
		html.append(getHiddenType(isNumber() ? "number" : "varchar"));
		html.append(getHiddenSize(getSize()));
		html.append("<input type='hidden' id='budgetBalance' name='budgetBalance'");
		html.append(" value='"+getName()+"'>");
		
		html.append("<input type='text' id='" + getName() + "' name='" +getName()+ "'");
		html.append(" value='"+escapeAttr(val)+"'");
		// readonly is appended unconditionally, so the balance is display-only whatever the field
		// settings say.
		html.append(appendMaxlengthProperty()+ appendCssProperty() + " readonly " );
		html.append(appendEventsProperty()+appendOthersProperty()+">");
		
		if(isPrint()){
			setPrintHtml(escapeAttr(printVal));
		}
	}
}
