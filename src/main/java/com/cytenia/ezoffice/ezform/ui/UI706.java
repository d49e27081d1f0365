/*
 * Renders a read-only text field with a hidden varchar type marker. For editable operate types it
 * adds a select icon that opens a popup through openPopWin. The field's name and default value are
 * passed to that popup, which is the only way the field is filled on the page. before sets a
 * button-style CSS class chosen only by must-fill.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.i18n.Resource;

public class UI706 extends AbstractUI{
	public UI706(String name) {
		super(name);
	}

	public UI706(String id, String name) {
		super(id, name);
	}

	public UI706(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	private String code = "706";

	public String getCode() {
		return code;
	}

	/**
	 * Escapes & < > " and ' so stored text cannot end the quoted value attribute; null returns
	 * null.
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

		
		setCssClass("flowInput"+(isMustFill() ? " formInputBtnMust" : " formInputBtnMust2"));


		isEdit();
	}

	public void middel(StringBuffer html) {
		String val = "";
		if (!isEmpty(getValue())) {
			val = getValue();
		} else {
			val = "";
		}
		
		html.append("<input type='text' id='"+this.getName()+"' name='"+this.getName()+"'");
		html.append(" value='"+escapeHtml(val)+"'");

		html.append(appendMaxlengthProperty());

		html.append(appendCssProperty());

		html.append(" readonly ");

		html.append(appendEventsProperty());

		html.append(appendOthersProperty());

		html.append(">");
		
		// Operate types 0, 1, 3 and 5 get the popup icon. The default value goes to openPopWin
		// inside double quotes without escaping, so it must not contain a double quote.
		if (getOperateType() == 0 || 1 == getOperateType()
				|| 3 == getOperateType() || 5 == getOperateType()) {
			html.append("<a href='javascript:void(0);' class='openSelectIco' onclick='openPopWin("+'"'+
					this.getName()+'"'+","+'"'+this.getDefaultValue()+'"'+", event);' title='"+Resource.getValue(getLocale(), "common", "comm.select1")+"'></a>");
		}
		if(isPrint()){
			setPrintHtml(escapeHtml(val));
		}
	}
}
