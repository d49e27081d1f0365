/*
 * Renders a date-time text field. When the field is being edited and has no value, it is filled
 * with the current time as "yyyy-MM-dd HH:mm". The no-write and disabled checks that follow can
 * blank the value again. The result is written as an escaped varchar text input and, when
 * printing, as print html.
 */
package com.cytenia.ezoffice.customForm.ui;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UI703 extends AbstractUI{

	public UI703(String name) {
		super(name);
	}
	
	public UI703(String id, String name) {
		super(id, name);
	}
	
	public UI703(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}
	
	//组件编号
	private String code = this.getClass().getSimpleName().substring(2);
	/**
	 * Yields "703" by dropping the first two characters of the class name.
	 */
	public String getCode(){
		return code;
	}

	/**
	 * Entity-escapes the characters that are special in a single-quoted attribute, so "<" becomes
	 * "&lt;". Null returns null.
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
		
		// A null value becomes "" so that the checks below compare strings only.
		val = getValue() == null ? "" : getValue();
		// The current time is filled in only while editing; outside edit mode an empty value stays
		// empty.
		if(isEmpty(val)&&isEdit()){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date now = new Date();
			val = sdf.format(now);
		}
		//不取其他字段默认值
		if(isNoWriteField()){
			val = "";
		}
		// This checks the original getValue rather than val, so for a disabled field it removes
		// only the time generated above and keeps a stored value.
		if(isDisabled()){
			if(isEmpty(getValue())){
				val = "";
			}
		}
		html.append(this.getHiddenType("varchar"));
		html.append(this.getHiddenSize(this.getSize()));
		// The value placed here is the result of all the rules above, after the fill-in and
		// blanking steps.
		html.append("<input type='text' id='"+this.getName()+"' name='"+this.getName()+"'");
		html.append(" value='"+escapeAttribute(val)+"'");
		html.append(this.appendMaxlengthProperty());
		html.append(this.appendCssProperty());
		html.append(this.appendReadonlyProperty());
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		html.append(">");
		
		if(this.isPrint()){
			//处理及生成打印用html
			this.setPrintHtml(escapeAttribute(val));
		}
	}
}
