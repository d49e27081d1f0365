/*
 * Renders a read-only text field whose value is picked from a popup. The escaped value goes into a
 * varchar text input named after the field. For operate types 0, 1 and 3 a select icon calls
 * openPopWin with the field name and the field's default value. In print mode the escaped value
 * becomes print html.
 */
package com.cytenia.ezoffice.customForm.ui;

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
	
	//组件编号
	private String code = this.getClass().getSimpleName().substring(2);
	/**
	 * The class name after its first two characters, "706".
	 */
	public String getCode(){
		return code;
	}

	/**
	 * Entity-escapes & < > " and ' so the value cannot end its single-quoted attribute; null gives
	 * null.
	 */
	private static String escapeAttribute(String text) {
		if(text == null){
			return null;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for(int i = 0; i < text.length(); i++){
			char c = text.charAt(i);
			switch(c){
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
		
		if(!isEmpty(this.getValue())){
			//如果存在字段值，取之
			val = this.getValue();
		}
		
		html.append(this.getHiddenType("varchar"));
		html.append(this.getHiddenSize(this.getSize()));
		html.append("<input type='text' id='"+this.getName()+"' name='"+this.getName()+"'");
		html.append(" value='"+escapeAttribute(val)+"'");
		html.append(this.appendMaxlengthProperty());
		html.append(this.appendCssProperty());
		// Readonly is written directly instead of through appendReadonlyProperty, so the value can
		// only be set by the popup.
		html.append(" readonly ");
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		html.append(">");
		
		//生成外部数据接口选择
		if(this.getOperateType() == 0 || 1 == this.getOperateType() || 3 == this.getOperateType()){
			// The field's default value is passed as the popup's second argument, inside double
			// quotes within the single-quoted onclick. Other operate types get no icon.
			html.append("<a href='javascript:void(0);' class='openSelectIco' onclick='openPopWin(\""+this.getName()+"\","+"\""+this.getDefaultValue()+"\",event);' title='"+Resource.getValue(this.getLocale(), "common", "comm.select1")+"'></a>");
		}//只读时不显示选择控件
		
		// Print html is the escaped value, which is the same text shown in the input.
		if(this.isPrint()){
			//处理及生成打印用html
			this.setPrintHtml(escapeAttribute(val));
		}
	}
}
