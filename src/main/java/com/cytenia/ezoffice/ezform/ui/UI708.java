/*
 * Renders a read-only user-and-group selection field for batch sending. middel writes a _Name text
 * box with the stored value, an _Id hidden input that always starts empty, and two hidden inputs
 * naming those boxes. For editable operate types it adds an openSelect icon with show "usergroup"
 * and range "*0*". Unlike the other pickers, getMustFillLabel adds the must-write marker without
 * checking isMustFill.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.i18n.Resource;

public class UI708 extends AbstractUI{
	public UI708(String name) {
		super(name);
	}

	public UI708(String id, String name) {
		super(id, name);
	}

	public UI708(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	private String code = "708";

	public String getCode() {
		return code;
	}

	private static String escapeHtml(String s) {
		if (s == null) {
			// Unescaped characters such as < pass through, while & becomes &amp; and ' becomes
			// &#39;; null returns null.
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

		String _cssClass = "";
		// Non-editable operate types get the plain input classes; types 0, 1, 3 and 5 get the
		// button classes.
		if (!(getOperateType() == 0 || 1 == getOperateType()
				|| 3 == getOperateType() || 5 == getOperateType())) {
			_cssClass = isMustFill() ? " formInputMust" : " formInput";
		} else {
			_cssClass = isMustFill() ? " formInputBtnMust" : " formInputBtnMust2";
		}
		setCssClass("flowInput" + _cssClass);


		isEdit();

		setReadonly(true);
	}

	public void middel(StringBuffer html) {
		String val = "";
		String _name = getName();
		if (!isEmpty(getValue())) {
			val = getValue();
		} else {
			val = "";
		}

		html.append("<input type='text' id='" + _name + "_Name' name='" + _name + "_Name'");
		html.append(" value='" + escapeHtml(val) + "'");

		html.append(appendMaxlengthProperty());

		html.append(appendCssProperty());

		html.append(" readonly ");

		html.append(appendEventsProperty());

		html.append(appendOthersProperty());

		html.append(">");
		
		// The id input is written with an empty value every time, so only the names come from the
		// stored value.
		html.append("<input type='hidden' id='" + _name + "_Id' name='" + _name + "_Id'");
		html.append(" value=''");
		html.append(">");
		// These hidden inputs carry the names of the id and name inputs, not user data.
		html.append("<input type='hidden' name='batchSendUserIds' value='" + _name + "_Id'>");
		html.append("<input type='hidden' name='batchSendUserNames' value='" + _name + "_Name'>");
		if (getOperateType() == 0 || 1 == getOperateType()
				|| 3 == getOperateType() || 5 == getOperateType()) {
			Form form = getForm();
			// The selector icon is left out when re-submit is 3 or again-submit is 7, even for
			// editable operate types.
			if(form.getReSubmit() != 3 && form.getAgainSubmit() != 7){
				html.append("<a href='javascript:void(0);' class='openSelectIco' onclick='openSelect({allowId:\""+_name+"_Id"+'"'+",allowName:"+'"'+_name+"_Name"+'"'+
						",select:"+'"'+"user"+'"'+",single:"+'"'+"no"+'"'+",show:"+'"'+"usergroup"+'"'+",range:"+'"'+"*0*"+'"'+",callbackOK:"+'"'+"cb_func_"+this.getName()+'"'+
						",initCallbackFuncName:"+'"'+"cb_initfunc_"+this.getName()+'"'+"});' title='"+Resource.getValue(getLocale(), "common", "comm.select1")+"'></a>");
			}
		}
		
		if(isPrint()){
			setPrintHtml(escapeHtml(val));
		}
	}

	/**
	 * Always writes the marker pointing at the _Name input, whether or not the field is marked
	 * must-fill.
	 */
	public StringBuffer getMustFillLabel(StringBuffer html) {
		String _name = getName() + "_Name";
		html.append("<span class='mustFillSpan'>");
		html.append("<input type='hidden' name='mustWrite' value='" + _name + "'>");
		html.append("<label class=MustFillColor>*</label>");
		html.append("</span>");
		return html;
	}
}
