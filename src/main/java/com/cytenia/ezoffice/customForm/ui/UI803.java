/*
 * Renders an editable text input whose value is reformatted by FormHelper.formatNumber with 2 as
 * the second argument. It is preceded by hidden type and size markers and by a hidden marker input
 * named budgetCost that carries the field name. The hidden type is number or varchar, following
 * isNumber. When the default value has the form @[a.b][c.d], it also emits a hidden
 * sumSubTableField input linking this field name to the part after the second dot.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

//预算费用
public class UI803 extends AbstractUI {

	/**
	 * Removing the first two characters of UI803 gives the code 803.
	 */
	private String code = this.getClass().getSimpleName().substring(2);

	public UI803(String name) {
		super(name);
	}

	public UI803(String id, String name) {
		super(id,name);
	}

	public UI803(String id, String name,String value, String defaultValue) {
		super(id,name,value,defaultValue);
	}

	public String getCode() {
		return code;
	}

	/**
	 * A null argument becomes the text null through String.valueOf. The five HTML-special
	 * characters are replaced with entities so the value stays inside its single-quoted attribute.
	 */
	private static String escapeAttr(String s) {
		String str = String.valueOf(s);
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
		String val = !isEmpty(getValue()) ? getValue() : "";
		if (!isEmpty(val)) {
			try {
				// If formatting throws, the stack trace is printed and val keeps its raw text, so
				// the input still shows what was stored.
				val = FormHelper.formatNumber(val, Integer.parseInt("2"), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// printVal is taken after formatting, so the print text matches what the input displays.
		String printVal = val;
		html.append(getHiddenType(isNumber() ? "number" : "varchar"));
		html.append(getHiddenSize(getSize()));

		html.append("<input type='hidden' id='budgetCost' name='budgetCost'");
		html.append(" value='" + getName() + "'>");
		
		html.append("<input type='text' id='" + getName() + "' name='" +getName()+ "'");
		html.append(" value='"+escapeAttr(val)+"'");
		html.append(appendMaxlengthProperty()+ appendCssProperty() + appendReadonlyProperty());
		html.append(appendEventsProperty()+appendOthersProperty()+">");
		
		String defaultValue = this.getDefaultValue();
		// The default must be non-empty, must not be the literal text null, must start with @[,
		// must contain ][ and must end with ]. Any other default skips the hidden sum input.
		if (defaultValue != null && !"".equals(defaultValue)	&& !"null".equals(defaultValue) && defaultValue.startsWith("@[")
				&& defaultValue.indexOf("][") != -1 && defaultValue.endsWith("]")) {
			String[] subTableAndField = defaultValue.substring(2, defaultValue.indexOf("][")).split("\\."); 
			String[] fieldAndFunction = defaultValue.substring(defaultValue.indexOf("][") + 2,	defaultValue.length() - 1).split("\\.");
			// For a default of @[sub.amt][amt.sum], the second part splits into amt and sum, so
			// the hidden value becomes the field name followed by =sum.
			html.append("<input type=hidden name=sumSubTableField value='"+ this.getName() + "=" + fieldAndFunction[1] + "'>");
		}
		if(isPrint()){
			setPrintHtml(escapeAttr(printVal));
		}
	}
}
