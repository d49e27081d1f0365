/*
 * Renders a read-only text input for the field value. While the control is editable, it also adds
 * a button whose click calls computeDT with an object built from the default value. The default is
 * read as colon-separated parts: start field, end field, unit and work-days flag. The unit decides
 * whether this field's name is passed as the days field or the hours field.
 */
package com.cytenia.ezoffice.customForm.ui;

public class UI808 extends AbstractUI {

	private String code = this.getClass().getSimpleName().substring(2);

	public UI808(String name) {
		super(name);
	}

	public UI808(String id, String name) {
		super(id, name);
	}

	public UI808(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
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
		String defValue = "";
		String val;
		String printValue;

		// A null default becomes empty. It then splits into a single part, so no button is
		// produced.
		defValue = this.getDefaultValue() != null ? this.getDefaultValue() : "";
		val = !isEmpty(getValue()) ? getValue() : "";
		printValue = val;
		html.append(getHiddenType(this.isNumber() ? "number" : "varchar"));
		html.append(getHiddenSize(getSize()));
		html.append("<input type='text' id='" + this.getName()
				+ "' name='" + this.getName() + "'" + " value='" + escapeAttr(val)
				+ "'");
		html.append(appendMaxlengthProperty() + appendCssProperty()
				+ " readonly ");
		html.append(appendEventsProperty() + appendOthersProperty() + ">");
		
		if (this.isEdit()){
			// At least four parts are needed, and any parts beyond four are ignored. For
			// startDate:endDate:days:1, computeDT gets startField startDate, endField endDate,
			// daysField set to this field's name, an empty hoursField and isWorkDays 1.
			String[] attrs = defValue.split(":");
			if (attrs != null && attrs.length > 3)
			{
				html.append("<input type='button' style='cursor:pointer;' class='btnButton4font' onclick='computeDT(");
				html.append("{\"startField\":\"").append(attrs[0]).append('"');
				html.append(",\"endField\":\"").append(attrs[1]).append('"');
				// A unit other than days or hours leaves both the daysField and the hoursField
				// empty.
				html.append(",\"daysField\":\"").append("days".equals(attrs[2])?this.getName():"").append('"');
				html.append(",\"hoursField\":\"").append("hours".equals(attrs[2])?this.getName():"").append('"');
				html.append(",\"isWorkDays\":\"").append(attrs[3]).append("\"}");
				html.append(");' value='计算'/>");
			}
		}
		
		if (this.isPrint()) {
			setPrintHtml(escapeAttr(printValue));
		}
	}
}
