/*
 * Renders a drop-down select for the field. It first writes hidden type and size markers, then a
 * blank first option, then one option per value bean. When printing is on, the label of the
 * selected option becomes the print text.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.util.List;

public class UI402 extends AbstractUI{

	
	//提供默认的Code
	private String code = this.getClass().getSimpleName().substring(2);
	
	public UI402(String name){
		super(name);
	}
	
	public UI402(String id,String name){
		super(id, name);
	}
	
	public UI402(String id, String name,String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	@Override
	public String getCode() {
		//提供默认的Code
		return this.code;
	}
	
	@Override
	public void middel(StringBuffer html) {
		String val = "";
		html.append(this.getHiddenType("varchar"));
		html.append(this.getHiddenSize(this.getSize()));
		html.append("<select id='").append(this.getName()).append("' name='").append(this.getName()).append("' class='selectlist formInput' ");
		html.append(this.appendCssProperty());
		html.append(this.appendDisabledProperty());
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		html.append(">");
		// The first option has an empty value and a locale-dependent prompt, so a field whose
		// value matches no bean shows this entry and the print text stays empty.
		html.append("<option value=''>").append(getSelecttextByLocale(this.getLocale())).append("</option>");
		List _valueBeans = this.getValueBeans();
		if(_valueBeans!=null&&_valueBeans.size()>0){
			for(int i=0;i<_valueBeans.size();i++){
				ValueBean vb = (ValueBean)_valueBeans.get(i);
				html.append("<option value='").append(FormHelper.encodeHTML(vb.getValue())).append("'");
				// An option is marked selected when its non-null value equals the field value
				// exactly. If several beans share that value, each is marked, and val ends up
				// holding the name of the last one.
				if(vb.getValue()!=null&&vb.getValue().equals(this.getValue())){
					html.append(" selected");
					val = vb.getName();
				}
				html.append(">");
				html.append(FormHelper.encodeHTML(vb.getName()));
				html.append("</option>");
			}
		}
		html.append("</select>");
		if(this.isPrint()){
			this.setPrintHtml(FormHelper.encodeHTML(val));
		}
	}
}
