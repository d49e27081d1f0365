/*
 * Emits only a hidden input named after the field with a _comment suffix, holding the default
 * value. before and after are overridden as empty, so nothing is written around that input. When
 * printing, the print html is set to an empty string.
 */
package com.cytenia.ezoffice.customForm.ui;

/**
 * 说明信息控件(字符验证用)
 */
public class UI401 extends AbstractUI {

	public UI401(String name){
		super(name);
	}
	
	public UI401(String id,String name){
		super(id, name);
	}
	
	public UI401(String id, String name,String value, String defaultValue) {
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
	public void before(StringBuffer html){
	}
	
	@Override
	public void middel(StringBuffer html) {
		String val = "";
		// A null or whitespace-only default becomes empty; any other default is kept untrimmed, so
		// " note " stays " note ".
		String defVal = (this.getDefaultValue() != null && !"".equals(this.getDefaultValue().trim()))?this.getDefaultValue():"";
		html.append("<input type='hidden' id='").append(this.getName()).append("_comment' name='").append(this.getName()).append("_comment'");
		html.append(" value='").append(defVal).append("'>");
		
		//打印html信息设置
		if(this.isPrint()){
			this.setPrintHtml(val);
			isMobile();
		}
	}
	
	@Override
	public void after(StringBuffer html) {
		
	}
	
}
