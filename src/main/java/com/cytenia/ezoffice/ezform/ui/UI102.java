/*
 * Renders a password field. before() sets the hidden type to varchar, chooses CSS classes and adds
 * edit-mode scripts, including checkNum for number fields. middel() writes a password input filled
 * with the value or the default and turns autocomplete off. In print mode it shows a fixed mask
 * instead of the value.
 */
package com.cytenia.ezoffice.ezform.ui;

/**
 * 口令框
 */
public class UI102 extends AbstractUI {

	private String code = "102";

	public UI102(String name) {
		super(name);
	}

	public UI102(String id, String name) {
		super(id, name);
	}

	public UI102(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	@Override
	public String getCode() {
		return code;
	}

	/**
	 * 生成html前
	 * @param html
	 */
	@Override
	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType("varchar"));
		// The must-fill flag picks the mandatory or the normal input style.
		setCssClass("flowInput" + (isMustFill() ? " formInputMust" : " formInput"));
		if (isEdit()) {
			setOnmouseout("setStyle(this, event);");
			setOnmouseover("setStyle(this, event);");
			if (isNumber()) {
				setOnblur("checkNum(this);checkSize(this);");
			} else {
				setOnblur("checkSize(this);");
			}
		}
	}

	/**
	 * 生成html
	 * @param html
	 */
	@Override
	public void middel(StringBuffer html) {
		String val = "";
		// An empty value falls back to the default, which is then escaped into the value
		// attribute.
		val = !isEmpty(getValue()) ? getValue() : getDefaultValue();
		html.append("<input type='password' id='" + getName() + "' name='" + getName() + "'");
		html.append(" value='" + toHtmlText(val) + "'");
		html.append(appendMaxlengthProperty());
		html.append(appendCssProperty());
		html.append(appendReadonlyProperty());
		html.append(appendEventsProperty());
		html.append(appendOthersProperty());
		html.append(" autocomplete='off'");
		html.append(">");
		if (isPrint()) {
			// The printed mask is always six asterisks, whatever the length of the value.
			setPrintHtml("******");
		}
	}

	/**
	 * Same escaping as in UI101: null is returned unchanged, and &, <, >, " and ' become entities.
	 */
	private static String toHtmlText(String text) {
		if (text == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '"': buf.append("&quot;"); break;
			case '\'': buf.append("&#39;"); break;
			default: buf.append(c);
			}
		}
		return buf.toString();
	}
}
