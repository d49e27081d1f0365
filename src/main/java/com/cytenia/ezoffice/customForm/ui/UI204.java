/*
 * Renders a date text input, always typed as varchar and preceded by the hidden size field. The
 * stored value is escaped, then replaced by today's date on edit pages or when empty, and finally
 * cleared for no-write fields. The final value also becomes the print html.
 */
package com.cytenia.ezoffice.customForm.ui;

import java.text.SimpleDateFormat;
import java.util.Date;

//日期输入
public class UI204 extends AbstractUI {
	private String code=this.getClass().getSimpleName().substring(2);
	public UI204(String name) {
		super(name);
	}
	
	public UI204(String id,String name) {
		super(id,name);
	}
	
	public UI204(String id,String name,String value,String defaultValue) {
		super(id,name,value,defaultValue);
	}

	@Override
	public String getCode() {
		return code;
	}

	private static String encodeHtml(String s) {
		if(s==null){
			return "";
		}
		StringBuilder sb=new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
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

	@Override
	public void middel(StringBuffer html) {
		String val="";
		val=!this.isEmpty(this.getValue())?this.getValue():"";
		val=encodeHtml(val);
		
		html.append(this.getHiddenType("varchar"));
		html.append(this.getHiddenSize(this.getSize()));
		
		// The pattern yields a four-digit year, month and day joined by hyphens, replacing the
		// escaped value outright.
		if(this.isEdit()||this.isEmpty(val)){//编辑页面或没有值时取当前系统日期
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date now = new Date();
			val=sdf.format(now);
		}
		
		// This check runs last, so a no-write field is empty even on an edit page or when a value
		// is stored.
		if(this.isNoWriteField()){
			val="";
		}
		
		html.append("<input type=text name="+this.getName()+" id="+this.getName()+"");
		html.append(" value='"+val+"'");
		html.append(this.appendMaxlengthProperty());
		html.append(this.appendCssProperty());
		html.append(this.appendReadonlyProperty());
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		
		html.append(">");
		
		if(this.isPrint()){
			this.setPrintHtml(val);			
		}
		
	}
	
}
