/*
 * Writes only the hidden type and size markers for the field, with no visible input. When printing
 * is on, it sets the print text to the HTML-encoded field value.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

/**
 * 说明信息控件(字符验证用)
 */
public class UI403 extends AbstractUI {

	public UI403(String name){
		super(name);
	}
	
	public UI403(String id,String name){
		super(id, name);
	}
	
	public UI403(String id, String name,String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	//提供默认的Code
	private String code = this.getClass().getSimpleName().substring(2);
	
	@Override
	public String getCode() {
		//提供默认的Code
		return this.code;
	}
	
	@Override
	public void middel(StringBuffer html) {
		String val = "";
		// A value the inherited isEmpty check rejects leaves val as the empty string, so the print
		// text is blank.
		if(!isEmpty(this.getValue())){
			val = this.getValue();
		}
		html.append(this.getHiddenType("varchar"));
		html.append(this.getHiddenSize(this.getSize()));
		//打印html信息设置
		if(this.isPrint()){
			this.setPrintHtml(FormHelper.encodeHTML(val));
		}
	}
}
