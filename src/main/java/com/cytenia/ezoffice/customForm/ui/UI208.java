/*
 * Appends only hidden varchar type and size metadata and renders no visible control. When
 * printing, the value encoded by FormHelper.encodeHTML becomes the print HTML.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

public class UI208 extends AbstractUI {
	private String code=this.getClass().getSimpleName().substring(2);
	public UI208(String name) {
		super(name);
	}
	
	public UI208(String id,String name) {
		super(id,name);
	}
	
	public UI208(String id,String name,String value,String defaultValue) {
		super(id,name,value,defaultValue);
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void middel(StringBuffer html) {
		String val="";
		// An empty or missing value becomes "", so the print HTML is then empty.
		val=!this.isEmpty(this.getValue())?this.getValue():"";
		
		html.append(this.getHiddenType("varchar"));
		html.append(this.getHiddenSize(this.getSize()));
		
		if(this.isPrint()){
			this.setPrintHtml(FormHelper.encodeHTML(val));			
		}
		
	}
	
}
