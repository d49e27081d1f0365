/*
 * Renders a read-only text input holding the field value. For operate types 0, 1 and 3 it also
 * adds a select link that calls the page function choice with mode 0. The value is escaped by a
 * local helper before it goes into the single-quoted value attribute and into the print text.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.i18n.Resource;

/**
 * 公用文本控件(创建文档绑定按钮)
 */
public class UI404 extends AbstractUI {

	public UI404(String name){
		super(name);
	}
	
	public UI404(String id,String name){
		super(id, name);
	}
	
	public UI404(String id, String name,String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	//提供默认的Code
	private String code = this.getClass().getSimpleName().substring(2);
	
	/**
	 * Maps null to an empty string and replaces &, <, >, single quote and double quote with
	 * entities. For example, a'b becomes a&#39;b, so the quote cannot close the value attribute.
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
		if(!isEmpty(this.getValue())){
			val = this.getValue();
		}
		html.append(this.getHiddenType("varchar"));
		html.append(this.getHiddenSize(this.getSize()));
		html.append("<input type='text' id='").append(this.getName()).append("' name='").append(this.getName()).append("'");
		html.append(" value='").append(encodeAttr(val)).append("'");
		html.append(this.appendMaxlengthProperty());
		html.append(this.appendCssProperty());
		// The readonly keyword is written unconditionally, whatever the field's own readonly
		// setting is.
		html.append(" readonly ");
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		html.append(">");
		
		//打开控件选择框
		//0:可读可写,1可读不可写,3：印章
		if(this.getOperateType() == 0||1==this.getOperateType()||3==this.getOperateType()){
			html.append("<a href='javascript:void(0);'");
			html.append(" class='openSelectIco'");
			// The field id is written unquoted, while the default value and the name are wrapped
			// in double quotes inside the single-quoted onclick. The leading 0 is the only
			// argument that differs from the otherwise identical link built by UI405.
			html.append(" onclick='choice(0,"+this.getId()+","+'"'+this.getDefaultValue()+'"'+","+'"'+this.getName()+'"'+",event);'");
			html.append(" title='");
			html.append(Resource.getValue(this.getLocale(), "common","comm.select1")).append("'");
			html.append("></a>");
		}
		
		//打印html信息设置
		if(this.isPrint()){
			// The print text uses the same escaped string as the input's value attribute.
			this.setPrintHtml(encodeAttr(val));
		}
	}
}
