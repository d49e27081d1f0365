/*
 * Emits a single-line text input for a form field. The emitted field is typed varchar and carries
 * its size in hidden markers, and its stored value is entity-escaped. When the form is printed,
 * the same escaped value becomes the print html.
 */
package com.cytenia.ezoffice.customForm.ui;

public class UI602 extends AbstractUI{

	public UI602(String name) {
		super(name);
	}
	
	public UI602(String id, String name) {
		super(id, name);
	}
	
	public UI602(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}
	
	//组件编号
	private String code = this.getClass().getSimpleName().substring(2);
	/**
	 * Strips the two-character class prefix, so "UI602" gives "602".
	 */
	public String getCode(){
		return code;
	}

	/**
	 * Escapes the five characters that could break out of a single-quoted HTML attribute, so "x<y"
	 * becomes "x&lt;y". A null input is returned unchanged.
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

	
	/**
	 * Appends the hidden type and size markers, then the input. The value stays "" unless the
	 * field has one, and print html gets it escaped.
	 */
	public void middel(StringBuffer html) {
		String val = "";
		
		if(!isEmpty(this.getValue())){
			//如果存在字段值，取之
			val = this.getValue();
		}
		
		html.append(this.getHiddenType("varchar"));
		html.append(this.getHiddenSize(this.getSize()));
		// The id and name are the raw field name. The inherited property helpers then add
		// maxlength, CSS, readonly, events and other attributes before the closing bracket.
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
