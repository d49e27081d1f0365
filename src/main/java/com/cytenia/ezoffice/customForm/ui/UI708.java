/*
 * Form field with code 708 that writes hidden varchar-type and size markup, and in print mode
 * stores its value as print HTML.
 */
package com.cytenia.ezoffice.customForm.ui;

public class UI708 extends AbstractUI {

	private String code = "708";

	public UI708(String name) {
		super(name);
	}

	public UI708(String id, String name) {
		super(id,name);
	}

	public UI708(String id, String name, String value, String defaultValue) {
		super(id,name,value,defaultValue);
	}

	public String getCode() {
		return code;
	}
	public void middel(StringBuffer html){
		String val = "";
		// Falls back to an empty string when isEmpty reports the value empty.
		val =  !isEmpty(getValue())?getValue():"";
		html.append(getHiddenType("varchar"));
		html.append(getHiddenSize(getSize()));
		if(isPrint()){
			setPrintHtml(val);
		}
	}
}
