/*
 * Renders a single text field: a number control becomes an input element and anything else a
 * textarea. Each is preceded by hidden _type and _size fields and filled with the value, or with
 * the default when the value is empty. A default containing {AUTO_INCREMENT: marks an
 * auto-numbered field, whose box starts empty and whose number input carries the default in an
 * ext-options attribute. In print mode middel also stores an escaped span as printHtml, which
 * getHtml returns instead.
 */
package com.cytenia.ezoffice.customForm.ui;

/**
 * 文本框控件 new UI101("SYS_USERNAME","SYS_USERNAME","","{SYS_USERNAME}");
 */
public class UI101 extends AbstractUI {

	/**
	 * The class's simple name without its first two characters, so UI101 yields the code 101.
	 */
	private String code = this.getClass().getSimpleName().substring(2);

	/**
	 * Once middel sets this it is never cleared, so later renders of the same instance keep the
	 * auto-increment behaviour.
	 */
	boolean isAutoIncrement = false;

	public UI101(String name) {
		super(name);
	}

	public UI101(String id, String name) {
		super(id, name);
	}

	public UI101(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}
	public String getCode() {
		return this.code;
	}


	/**
	 * 加入单行文本代码
	 * 
	 * @param html
	 *            表单的 html
	 */
	public void middel(StringBuffer html) {
		//是否自动增长的序号
		String val = "";
		String printVal = "";
		String _defaultVal = getDefaultValue();
		if(_defaultVal  != null && _defaultVal.indexOf("{AUTO_INCREMENT:") != -1){
			isAutoIncrement = true;
		}
		// Example: an empty value with default {SYS_USERNAME} renders {SYS_USERNAME}, while an
		// empty value with an auto-increment default renders an empty box.
		val = !isEmpty(getValue())?getValue():(isAutoIncrement?"":getDefaultValue());
		printVal = val;
		html.append(getHiddenType(isNumber()?NUMBER:VARCHAR));
		html.append(getHiddenSize(getSize()));
		if (isNumber()) {
			html.append(new StringBuilder("<input type='text' id='").append(getName()).append("' name='")
					.append(getName()).append("'").toString());
			html.append(new StringBuilder(" value='")
					.append(escapeHtml(val)).append("'").toString());
			html.append(appendMaxlengthProperty());
			html.append(appendCssProperty());
			html.append(appendReadonlyProperty());
			html.append(appendEventsProperty());
			html.append(appendOthersProperty());
			if(isAutoIncrement){
				html.append(new StringBuilder(" ext-options=\"").append(escapeHtml(getDefaultValue())).append("\"").toString());
			}
			html.append(">");
		} else {
			html.append(new StringBuilder("<textarea id='").append(getName()).append("' name='")
					.append(getName()).append("'").toString());
			html.append(appendMaxlengthProperty());
			html.append(appendCssProperty());
			html.append(appendReadonlyProperty());
			html.append(appendEventsProperty());
			html.append(appendOthersProperty());
			html.append(">");
			html.append(escapeHtml(val));
			html.append("</textarea>");
		}
		if (isPrint()) {
			// Escape first, then replace, so the inserted <br> and &nbsp; are not escaped
			// themselves. Example: "a b\nc" becomes "a&nbsp;b<br>c".
			printVal = new StringBuilder("<span style='word-wrap:break-word;word-break:break-all;'>").append(escapeHtml(printVal).replaceAll("\n", "<br>").replaceAll(" ","&nbsp;")).append(
					"</span>").toString();
			// Print output for a number field keeps a hidden input with the same name and value,
			// so the value is still submitted with the form.
			if(isNumber()){
				printVal = new StringBuilder(printVal).append("<input type='hidden' id='").append(getName()).append("' name='")
				.append(getName()).append("' value='").append(escapeHtml(val))
				.append("'>").toString();
			}
			setPrintHtml(printVal);
		}

	}

	/**
	 * Null comes back as null. Example: "<a'>" becomes "&lt;a&#39;&gt;". The extra 16 characters
	 * of capacity leave room for entities.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return s;
		}
		StringBuilder sb = new StringBuilder(s.length() + 16);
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
	
	

}
