/*
 * Renders a plain editable text input for the field, after the hidden type and size markers. Its
 * readonly state comes from the inherited appendReadonlyProperty instead of being forced. The
 * escaped value is reused as the print text.
 */
package com.cytenia.ezoffice.customForm.ui;

/**
 * 纯文本控件(字符验证用)
 */
public class UI406 extends AbstractUI {

	public UI406(String name){
		super(name);
	}
	
	public UI406(String id,String name){
		super(id, name);
	}
	
	public UI406(String id, String name,String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	//提供默认的Code
	private String code = this.getClass().getSimpleName().substring(2);
	
	/**
	 * Returns an empty string for null and entity-encodes &, <, >, ' and ". For example, a<b is
	 * written as a&lt;b inside the single-quoted value attribute.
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
		// When the inherited isEmpty check rejects the value, val stays the empty string, so the
		// input and the print text both start blank.
		if(!isEmpty(this.getValue())){
			val = this.getValue();
		}
		html.append(this.getHiddenType("varchar"));
		html.append(this.getHiddenSize(this.getSize()));
		html.append("<input type='text' id='").append(this.getName()).append("' name='").append(this.getName()).append("'");
		html.append(" value='").append(encodeAttr(val)).append("'");
		html.append(this.appendMaxlengthProperty());
		html.append(this.appendCssProperty());
		// This is where this control differs from UI404 and UI405: the readonly attribute depends
		// on the field's settings.
		html.append(this.appendReadonlyProperty());
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		html.append(">");
		//打印html信息设置
		if(this.isPrint()){
			this.setPrintHtml(encodeAttr(val));
		}

	}
}
