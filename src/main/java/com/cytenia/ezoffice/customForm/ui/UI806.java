/*
 * Renders a picker for a stored value of the form code;text. It writes a hidden marker input named
 * projectSubject carrying the field name, a hidden input with the full value, and a read-only text
 * input with a _txt suffix that shows the part after the first semicolon. For operate types 0, 1
 * and 3, a link calls projectSubjectChoose with both input names, the link element and the event.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.i18n.Resource;

//项目主题
public class UI806 extends AbstractUI {

	private String code = this.getClass().getSimpleName().substring(2);

	public UI806(String name) {
		super(name);
	}

	public UI806(String id, String name) {
		super(id,name);
	}

	public UI806(String id, String name, String value, String defaultValue) {
		super(id,name,value,defaultValue);
	}

	public String getCode() {
		return code;
	}

	/**
	 * Null becomes the text null through String.valueOf. The characters &, <, >, " and ' become
	 * entities.
	 */
	private static String escapeAttr(String s) {
		String str = String.valueOf(s);
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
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
	public void middel(StringBuffer html){
		String val = "";
		String valTxt = "";
		val = !isEmpty(getValue())?getValue():"";
		// With 7;Bridge the text box shows Bridge. With a value that has no semicolon, only the
		// hidden input carries it and the text box stays empty.
		String[] arr = val.split(";");
		if (arr.length > 1) {
			valTxt = arr[1];
		}
		html.append(getHiddenType("varchar"));
		html.append(getHiddenSize(getSize()));
		html.append("<input type='hidden' id='projectSubject' name='projectSubject'");
		html.append(" value='"+getName()+"'>");
		
		html.append("<input type='hidden' id='" + getName() + "' name='" +getName()+ "'");
		html.append(" value='"+escapeAttr(val)+"'>");
		
		html.append("<input type='text' id='" + getName() + "_txt' name='" +getName()+ "_txt'");		
		html.append(" value='"+escapeAttr(valTxt)+"'" + appendMaxlengthProperty()+ appendCssProperty() + " readonly " );
		html.append(appendEventsProperty()+appendOthersProperty()+">");		
		if (getOperateType() == 0 || 1 == getOperateType() || 3 == getOperateType()){
			html.append("<a href='javascript:void(0);' class='openSelectIco' onclick='projectSubjectChoose(\""+getName()+"_txt"+'"'+","+'"'+getName()+'"'+",this,event);' title='"+Resource.getValue(getLocale(), "common", "comm.select1")+"'></a>");
		}
		
		if(isPrint()){
			// The print text is the display part only, so the code before the semicolon never
			// appears in print.
			setPrintHtml(escapeAttr(valTxt));
		}
	}
}
