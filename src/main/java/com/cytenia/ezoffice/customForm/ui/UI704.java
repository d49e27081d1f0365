/*
 * Renders a single-person picker. The stored value "name;id" is split into a read-only visible
 * name input and a hidden id input, both named from the field name plus the inherited
 * componentName. A hidden marker input names the component for the field. Outside read-only
 * operate types, a select icon calls openSelect for one user, limited by the system orgId, and
 * passes the _Id and _Name element names and callbacks named cb_func_ and cb_initfunc_ plus the
 * field name. Print html shows only the name part. getMustFillLabel points the required check at
 * the visible _Name input.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.i18n.Resource;

public class UI704 extends AbstractUI{

	public UI704(String name) {
		super(name);
	}
	
	public UI704(String id, String name) {
		super(id, name);
	}
	
	public UI704(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}
	
	//组件编号
	private String code = this.getClass().getSimpleName().substring(2);
	/**
	 * Returns the class name after its first two characters, "704".
	 */
	public String getCode(){
		return code;
	}

	/**
	 * Replaces & < > " ' with entities so names and ids cannot end their single-quoted attributes.
	 * Null input returns null.
	 */
	private static String escapeAttribute(String text) {
		if(text == null){
			return null;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for(int i = 0; i < text.length(); i++){
			char c = text.charAt(i);
			switch(c){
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

	
	public void middel(StringBuffer html) {
		String val = "";
		
		if(!isEmpty(this.getValue())){
			//如果存在字段值，取之
			val = this.getValue();
		}
		
		// Example: "Zhang;42" gives the name "Zhang" and the id "42". A value with no ";" leaves
		// both empty, and parts after the second are ignored.
		String val_1 = "",val_2="";
		if(!isEmpty(val)){
			String[] valArr = val.split(";");
			if(valArr != null && valArr.length > 1){
				val_1 = valArr[0]; //名称:name
				val_2 = valArr[1]; //id
			}
		}
		
		html.append(this.getHiddenType("personorg"));
		html.append(this.getHiddenSize(this.getSize()));
		// The marker's name is newComponentPrefix plus the field name. Its value is componentName,
		// and it carries fieldName for mapping back to the field.
		html.append("<input type='hidden' name='"+newComponentPrefix+getName()+"' value='"+componentName+"' fieldName='"+getName()+"'>");
		
		//开始生成名称
		String _name = getName() + componentName;
		// Both generated ids are built from this prefix, and the openSelect call below refers to
		// them by the same names.
		html.append("<input type='text' id='"+_name+"_Name' name='"+_name+"_Name'");
		html.append(" value='"+escapeAttribute(val_1)+"'");
		html.append(this.appendMaxlengthProperty());
		html.append(this.appendCssProperty());
		// The name can only be changed through the selector, so the input is always read-only.
		html.append(" readonly ");
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		html.append(">");
		
		//生成ID隐藏字段
		html.append("<input type='hidden' id='"+_name+"_Id' name='"+_name+"_Id'");
		html.append(" value='"+escapeAttribute(val_2)+"'");
		html.append(">");
		//生成选人控件
		if(this.getOperateType() == 0 || 1 == this.getOperateType() || 3 == this.getOperateType()){
			// single is "yes", so the dialog allows one user, and range is the current orgId
			// wrapped in asterisks. The icon appears only for operate types 0, 1 and 3.
			html.append("<a href='javascript:void(0);' class='openSelectIco' onclick='openSelect({allowId:\""+_name + "_Id"+"\",allowName:"+"\""+_name + "_Name"+"\",select:"+"\"user\",single:"+"\"yes\",show:"+"\"user\",range:"+"\"*"+getSystemProperties("orgId")+"*\",limited:"+"\"1\",callbackOK:"+"\"cb_func_" + getName()+"\",initCallbackFuncName:"+"\"cb_initfunc_" + getName()+"\""+"})' title='"+Resource.getValue(this.getLocale(), "common", "comm.select1")+"'></a>");
		}//只读时不显示选人控件	
		
		// Only the display name is printed, never the id.
		if(this.isPrint()){
			//处理及生成打印用html
			this.setPrintHtml(escapeAttribute(val_1));
		}
	}
	/**
	 * Registers the visible "_Name" input, rather than the plain field name, under the hidden
	 * mustWrite input, and adds the red asterisk label. It appends nothing when the field is not
	 * required, and returns the same buffer it was given.
	 */
	public StringBuffer getMustFillLabel(StringBuffer html) {
		//开始生成必填组件
		if(this.isMustFill()){
			String _name = getName() + componentName + "_Name";
			html.append("<span class='mustFillSpan'>");
			html.append("<input type='hidden' name='mustWrite' value='"+_name+"'>");
			html.append("<label class=MustFillColor>*</label>");
			html.append("</span>");
		}
		return html;
	}
}
