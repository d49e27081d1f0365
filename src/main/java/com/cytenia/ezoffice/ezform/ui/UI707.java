/*
 * Renders a read-only text field filled from an external data popup, with a hidden varchar type
 * marker. For editable operate types it adds an icon calling openOutterDataInterfacePopWin with
 * the component id, the field name, "0" and the default value. before sets a button-style CSS
 * class based only on must-fill. The print view shows the escaped stored value.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.i18n.Resource;

public class UI707  extends AbstractUI{
	public UI707(String name) {
		super(name);
	}

	public UI707(String id, String name) {
		super(id, name);
	}

	public UI707(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	private String code = "707";

	public String getCode() {
		return code;
	}

	/**
	 * Turns & < > " and ' into entities and copies every other character; null returns null.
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
		
		// Operate types 0, 1, 3 and 5 get the icon. The id is written unquoted into the call,
		// while the name and default value are wrapped in double quotes.
		if (getOperateType() == 0 || 1 == getOperateType()
				|| 3 == getOperateType() || 5 == getOperateType()) {
			html.append("<a href='javascript:void(0);' class='openSelectIco' onclick='openOutterDataInterfacePopWin("+this.getId()+","+'"'+
					this.getName()+'"'+","+'"'+"0"+'"'+","+'"'+this.getDefaultValue()+'"'+", event);' title='"+Resource.getValue(getLocale(), "common", "comm.select1")+"'></a>");
		}
		if(isPrint()){
			setPrintHtml(escapeHtml(val));
		}
	}
}
