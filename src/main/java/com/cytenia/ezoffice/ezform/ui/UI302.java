/*
 * Renders a read-only text input that is filled through a client-side accountBig call. before
 * reads the ext-param "defaultValue", keeps it in sourceBigField and, in edit mode, builds an
 * onclick that passes the field name and that value. middel writes the input with a sourceBigField
 * attribute. Because middel reads what before stored, before must run first on the same instance.
 */
package com.cytenia.ezoffice.ezform.ui;

import java.util.Map;

/**
 * UID302文本域扩展
 */
public class UI302 extends AbstractUI {

	private String code = "302";
	/**
	 * Holds the ext-param defaultValue between before and middel; it stays "" if middel runs
	 * without before.
	 */
	private String sourceBigField = "";
	
	public UI302(String name) {
		super(name);
	}

	public UI302(String id, String name) {
		super(id, name);
	}

	public UI302(String id, String name, String value,
			String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(this.getHiddenType("varchar"));
		Map ExtParamMap = this.getExtParamMap();
		String defaultValue = (String) ExtParamMap.get("defaultValue");
		sourceBigField = defaultValue;
		this.setCssClass("flowInput" + (isMustFill() ? " formInputMust" : " formInput") + " accountBigInput");
		if(this.isEdit()) {
		this.setOnmouseout("setStyle(this, event);");
		this.setOnmouseover("setStyle(this, event);");
		// The script call takes two quoted arguments, the field name and the ext-param default
		// value, for example accountBig("f1","f2").
		this.setOnclick("accountBig(\"" + this.getName() + '"' + "," + '"'
					+ defaultValue + '"' + ");");
		}
		// Readonly is forced in every mode, so the value can only change through the click
		// handler.
		this.setReadonly(true);
	}

	public void middel(StringBuffer html) {
		String val = "";

		val = isEmpty(this.getValue()) ? "" : getValue();
		
		html.append("<input type='text' id='" + this.getName() + "' name='"
				+ this.getName() + "'");
		html.append(" value='" + encodeHtml(val) + "'");
		html.append(this.appendMaxlengthProperty());
		html.append(this.appendCssProperty());
		html.append(this.appendReadonlyProperty());
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		// The stored defaultValue is written as-is into the attribute, without going through
		// encodeHtml.
		html.append(" sourceBigField='" + sourceBigField +"'");
		html.append(">");

		if (isPrint()) {
			// Print output is the encoded value as text, not an input.
			this.setPrintHtml(encodeHtml(val));
		}

	}

	/**
	 * Escapes &, <, >, double and single quotes as entities; null is returned unchanged.
	 */
	private static String encodeHtml(String text) {
		if (text == null) {
			return text;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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

}
