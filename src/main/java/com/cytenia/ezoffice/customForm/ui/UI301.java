/*
 * Renders a single-line text input for one field, with numeric handling. middel writes type and
 * size metadata and then the input with its value attribute-encoded. A readonly numeric field
 * first has its value replaced by FormHelper.formatNumber with 2 and true. In print mode the
 * encoded value becomes print HTML, and a numeric field also gets a hidden input carrying the
 * value under the field name.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

/**
 * 公用文本控件(格式化数字用,目前先提供带千分符的2位小数点)
 */
public class UI301 extends AbstractUI {

	public UI301(String name){
		super(name);
	}
	
	public UI301(String id,String name){
		super(id, name);
	}
	
	public UI301(String id, String name,String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	//提供默认的Code
	private String code = this.getClass().getSimpleName().substring(2);
	
	/**
	 * Null becomes "", unlike the escapeHtml helpers of other controls, which return null. For
	 * example, O'Neil becomes O&#39;Neil.
	 */
	private static String encodeAttr(String s){
		if(s == null){
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '\'': sb.append("&#39;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public String getCode() {
		//提供默认的Code
		return this.code;
	}

	@Override
	public void middel(StringBuffer html) {
		String val = "";
		String printVal = "";
		if(!isEmpty(this.getValue())){
			val = this.getValue();
		}
		html.append(this.getHiddenType(this.isNumber()?"number":"varchar"));
		html.append(this.getHiddenSize(this.getSize()));
		//只读状态下对数字进行格式化
		if(this.isReadonly() && this.isNumber()){
			val = FormHelper.formatNumber(val, 2, true);
		}
		printVal = encodeAttr(val);
		html.append("<input type='text' id='").append(this.getName()).append("' name='").append(this.getName()).append("'");
		html.append(" value='").append(encodeAttr(val)).append("'");
		html.append(this.appendMaxlengthProperty());
		html.append(this.appendCssProperty());
		html.append(this.appendReadonlyProperty());
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		html.append(">");
		//打印html信息设置
		if(this.isPrint()){
			// A printed numeric field also carries a hidden input under the field name. Its value
			// is the same val, which is formatted when the field is readonly.
			if(this.isNumber()){
				printVal += "<input type='hidden' id='"+this.getName()+"' name='"+this.getName()+"' value='"+encodeAttr(val)+"'>";
			}
			this.setPrintHtml(printVal);
		}
	}
}
