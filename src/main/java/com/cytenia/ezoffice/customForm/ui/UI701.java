/*
 * Writes only the hidden varchar type and size markers for a field, with no visible input. In
 * print mode it sets empty print html.
 */
package com.cytenia.ezoffice.customForm.ui;

public class UI701 extends AbstractUI{

	public UI701(String name) {
		super(name);
	}
	
	public UI701(String id, String name) {
		super(id, name);
	}
	
	public UI701(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}
	
	//组件编号
	private String code = this.getClass().getSimpleName().substring(2);
	/**
	 * Class name without its first two characters, so "701".
	 */
	public String getCode(){
		return code;
	}

	
	public void middel(StringBuffer html) {
		String val = "";
		
		html.append(this.getHiddenType("varchar"));
		html.append(this.getHiddenSize(this.getSize()));
		if(this.isPrint()){
			//处理及生成打印用html
			this.setPrintHtml(val);
		}
	}
}
