/*
 * Renders a read-only text input after hidden type and size markers and a hidden marker input
 * named budgetYearMonth that carries the field name. It shows the field value or, when that is
 * empty, the default value unchanged, and uses the same string as print text.
 */
package com.cytenia.ezoffice.customForm.ui;

//预算会计月份
public class UI805 extends AbstractUI {

	private String code = this.getClass().getSimpleName().substring(2);

	public UI805(String name) {
		super(name);
	}

	public UI805(String id, String name) {
		super(id,name);
	}

	public UI805(String id, String name,String value, String defaultValue) {
		super(id,name,value,defaultValue);
	}

	public String getCode() {
		return code;
	}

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
		String val = "";
		String printVal = "";
		val = !isEmpty(getValue()) ? getValue() : getDefaultValue();
		// Without this check, a missing default would reach escapeAttr, whose String.valueOf call
		// writes the text null into the attribute.
		if (val == null) {
			val = "";
		}
		printVal = val;
		// The hidden type follows isNumber, so a numeric field is declared number even though its
		// input holds text.
		html.append(getHiddenType(isNumber() ? "number" : "varchar"));
		html.append(getHiddenSize(getSize()));
		html.append("<input type='hidden' id='budgetYearMonth' name='budgetYearMonth'");
		html.append(" value='"+getName()+"'>");
		
		html.append("<input type='text' id='" + getName() + "' name='" +getName()+ "'");	
		html.append(" value='"+escapeAttr(val)+"'" + appendMaxlengthProperty()+ appendCssProperty() + " readonly " );
		html.append(appendEventsProperty()+appendOthersProperty()+">");		
		if(isPrint()){
			setPrintHtml(escapeAttr(printVal));
		}	
	}
}
