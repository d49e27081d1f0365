/*
 * Renders an organization picker: a read-only name box and a hidden id box, both filled from a
 * stored "name;id" value, plus an icon that calls openSelect with single set to "no". middel
 * writes the hidden type and size markers and a hidden input linking the field name to
 * componentName before the boxes. getMustFillLabel must build the same
 * getName()+componentName+"_Name" name so that its required marker refers to the visible box.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.i18n.Resource;

public class UI214 extends AbstractUI {

	
	//提供默认的Code
	private String code = this.getClass().getSimpleName().substring(2);
	
	public UI214(String name){
		super(name);
	}
	
	public UI214(String id,String name){
		super(id, name);
	}
	
	public UI214(String id, String name,String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	/**
	 * Maps & < > ' " to entities for use inside single-quoted attributes; null gives an empty
	 * string.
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

		String orgName = "";
		String orgId = "";
		// Only the first two parts are read: "Dept;7;x" gives name Dept and id 7. A value with no
		// ";" or with a trailing empty id such as "Dept;" leaves both empty.
		if(val.indexOf(";") != -1){
			String[] valArr = val.split(";");
			if(valArr != null && valArr.length > 1){
				orgName = valArr[0];
				orgId = valArr[1];
			}
		}

		html.append(getHiddenType("personorg"));
		html.append(getHiddenSize(this.getSize()));
		html.append("<input type='hidden' name='").append(this.newComponentPrefix).append(this.getName()).append("' value='").append(componentName).append("' fieldName='").append(this.getName()).append("'>");
		String _name = this.getName()+componentName;
		html.append("<input type='text' id='").append(_name).append("_Name' name='").append(_name).append("_Name'");
		html.append(" value='").append(encodeAttr(orgName)).append("'");
		html.append(this.appendMaxlengthProperty());
		html.append(this.appendCssProperty());
		html.append(" readonly ");
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		html.append(">");
		html.append("<input type='hidden' id='").append(_name).append("_Id' name='").append(_name).append("_Id'");
		html.append(" value='").append(encodeAttr(orgId)).append("'").append(">");
		//0:可读可写,1可读不可写,3：印章
		if(this.getOperateType() == 0||1==this.getOperateType()||3==this.getOperateType()){
			html.append("<a href='javascript:void(0);' class='openSelectIco' onclick='openSelect({allowId:\"");
			html.append(_name).append("_Id").append('"');
			html.append(",allowName:").append('"').append(_name).append("_Name").append('"');
			html.append(",select:").append('"').append("org").append('"');
			// This flag is the only difference from the single-pick picker's onclick.
			html.append(",single:").append('"').append("no").append('"');
			html.append(",show:").append('"').append("org").append('"');
			html.append(",range:").append('"').append("*0*").append('"');
			html.append(",callbackOK:").append('"').append("cb_func_").append(this.getName()).append('"');
			html.append(",initCallbackFuncName:").append('"').append("cb_initfunc_").append(this.getName()).append('"').append("});' title='");
			html.append(Resource.getValue(this.getLocale(), "common","comm.select1")).append("'></a>");
		}
		if(this.isPrint()){
			// The print output holds only the encoded name, never the id.
			this.setPrintHtml(encodeAttr(orgName));
		}
		
	}
	
	@Override
	public StringBuffer getMustFillLabel(StringBuffer html){
		if(this.isMustFill()){
			String _name = this.getName()+componentName+"_Name";
			html.append("<span class='mustFillSpan'>");
			html.append("<input type='hidden' name='mustWrite' value='").append(_name).append("'>");
			html.append("<label class=MustFillColor>*</label>");
			html.append("</span>");
		}
		return html;
	}
}
