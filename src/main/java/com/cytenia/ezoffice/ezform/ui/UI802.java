/*
 * Renders a budget-subject picker whose stored value packs an id and a display text separated by
 * ';'. middel writes a fixed-name hidden input naming this field and a hidden input with the full
 * value. It adds a read-only text box, named with a "_txt" suffix, showing the text part, and for
 * operate types 0, 1, 3 and 5 an icon that calls budgetSubjectChoose with both element ids. before
 * only sets the hidden type marker and button-style CSS class.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.i18n.Resource;

public class UI802 extends AbstractUI{
	
	private String code = "802";

	public UI802(String name) {
		super(name);
	}

	public UI802(String id,String name) {
		super(id, name);
	}

	public UI802(String id,String name, String value,String defaultValue) {
		super(id,name,value,defaultValue);
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType("varchar"));
		setCssClass("flowInput"+(isMustFill() ? " formInputBtnMust" : " formInputBtnMust2"));
		if(!isEdit()){
		}
	}
	
	@Override
	public void middel(StringBuffer html) {
		String val = "";
		String valTxt = "";
		val = !isEmpty(getValue())?getValue():"";
		
		// The second ';'-separated segment is the display text: "12;Travel" shows "Travel", while
		// "12" or an empty value shows nothing. Later segments are ignored.
		String[] arr = val.split(";");
		if(arr.length>1){
			valTxt = arr[1];
		}
		
		// The hidden budgetSubject input has a fixed id and name and holds this field's name.
		html.append("<input type='hidden' id='budgetSubject' name='budgetSubject'");
		html.append(" value='"+this.getName()+"'>");			
		// The untouched full value, escaped, is what the real field name carries.
		html.append("<input type='hidden' id='"+this.getName()+"' name='"+this.getName()+"'");	
		html.append(" value='"+escapeAttrValue(val)+"'>");
		html.append("<input type='text' id='"+this.getName()+"_txt' name='"+this.getName()+"_txt'");	
		html.append(" value='"+escapeAttrValue(valTxt)+"'");		
		html.append(appendMaxlengthProperty());//添加校验最大长度属性  校验Hidden域List项有疑问；
		html.append(appendCssProperty());
		html.append(" readonly ");
		html.append(appendEventsProperty());
		html.append(appendOthersProperty());
		html.append(">");
		
		// The picker icon appears only for these operate types; otherwise the text box cannot be
		// changed.
		if(this.getOperateType() == 0||1 == this.getOperateType()||3 == this.getOperateType()||5 == this.getOperateType()){		
			html.append("<a href='javascript:void(0);' class='openSelectIco' onclick='budgetSubjectChoose("
					+ "\"" + this.getName()+"_txt" + "\"" + "," + "\"" + this.getName() + "\"" + ", this, event);' title='"+ Resource.getValue(getLocale(), "common", "comm.select1") +"'></a>");
		}
		
		if (isPrint()) {
			// Print shows only the display text, not the packed value.
			this.setPrintHtml(escapeAttrValue(valTxt));
		}
	}

	/**
	 * Escapes &, <, >, " and ' into entities for attribute values; null stays null.
	 */
	private String escapeAttrValue(String s) {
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
	
}
