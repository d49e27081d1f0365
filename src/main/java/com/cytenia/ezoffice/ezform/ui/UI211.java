/*
 * Renders a multi-user picker form control whose value is stored as "name;id". before marks the
 * field with the personorg hidden type and a hidden input mapping the field name to componentName,
 * chooses the CSS class from the operate type and must-fill flag, and halves the max length.
 * middel splits the value into hidden _Id and _Name inputs, shows plain text when not in edit
 * state, and adds a picker with single set to "no". getMustFillLabel points the required check at
 * that same _Name input.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.i18n.Resource;

/**
 * 
 * 功能: 多选人员控件
 */
public class UI211 extends AbstractUI {
	private String code = "211";

	public UI211(String name) {
		super(name);
	}

	public UI211(String id, String name) {
		super(id, name);
	}

	public UI211(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	@Override
	public String getCode() {
		return code;
	}

	/**
	 * Escapes &, <, >, " and ' for use inside single-quoted attributes and text; null gives "".
	 */
	private static String toHtmlText(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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

	@Override
	public void before(StringBuffer html) {
		System.out.println("=============before===========" + this.getName()
				+ "--->" + this.componentName);
		System.out.println("html:" + html);
		super.before(html);
		html.append(getHiddenType("personorg"));
		html.append("<input type='hidden' name='" + newComponentPrefix + getName() + "' value='"
				+ this.componentName + "' fieldName='" 
				+ getName() + "'>");
		String _cssClass = "";
		//默认
		if (getOperateType() == 0 || 1 == getOperateType() || 3 == getOperateType() || 5 == getOperateType()) {
			_cssClass = isMustFill() ? " formInputBtnMust"
					: " formInputBtnMust2";
		} else {
			_cssClass = isMustFill() ? " formInputMust" : " formInput";
		}
		setCssClass("flowInput" + _cssClass);

		isEdit();
		int maxlength = getMaxlength();
		// Integer division halves the stored limit, so 9 becomes 4.
		maxlength = maxlength / 2;
		setMaxlength(maxlength);
	}

	@Override
	public void middel(StringBuffer html) {
		System.out.println("=============middle========" + this.getName()
				+ "------->" + this.componentName);
		System.out.println("html:" + html);
		System.out.println("getValue()=====>" + this.getValue());
		String val = "";
		String _name = getName() + this.componentName;
		val = (!isEmpty(getValue())) ? getValue() : "";
		String userName = "";
		String userId = "";
		// Parsing needs a ";". ";17" gives an empty name and id "17" because split keeps the
		// leading empty string, while "name;" leaves both empty since split drops the trailing
		// one.
		if (val.indexOf(";") != -1) {
			String[] valArr = val.split(";");
			if (valArr != null && valArr.length > 1) {
				userName = toHtmlText(valArr[0]);
				userId = toHtmlText(valArr[1]);
			}
		}
		html.append("<input type='hidden' id='" + _name + "_Id' name='"
				+ _name + "_Id'");
		html.append(" value='" + userId + "'");
		html.append(">");
		
		boolean isEditable = false;
		if (getOperateType() == 0 || 1 == getOperateType() || 3 == getOperateType()|| 5 == getOperateType()) {
			isEditable = true;
		}
		//普通表单
		//当作隐藏域
		if(isEditable && !this.isSubTableField()){
			html.append("<input type='hidden' id='" + _name + "_Name' name='"
	                + _name + "_Name'");
	       html.append(" value='" + userName + "'");
	       html.append(">");
		}else{
			html.append("<input type='text' id='" + _name + "_Name' name='"
					+ _name + "_Name'");
			html.append(" value='" + userName + "'");
			html.append(appendMaxlengthProperty());
			//非编辑状态时隐藏文本框
			if(!this.isEdit()){
				html.append(" style='display:none;'");
			}else{
				html.append(appendCssProperty());
			}
			html.append(" readonly ");
			html.append(appendEventsProperty());
			html.append(appendOthersProperty());
			html.append(">");
			//非编辑状态时以文本显示：
			if(!this.isEdit()){
				// setCssClass changes the object's stored class, so this div and any later
				// appendCssProperty call carry " cls-ui-text"; the name shown was already escaped
				// by toHtmlText.
				String _cssClass = this.getCssClass();
				this.setCssClass(_cssClass + " cls-ui-text");
				html.append("<div style='height:auto;' ");
				html.append(appendCssProperty());
				html.append(">");
				html.append(userName);
				html.append("</div>");
			}
		}
		
		if(isEditable){
			// Sub-table rows get an inline openSelect link tied to this row's _Id and _Name
			// inputs, with single "no" and callbacks named after the field. Other editable fields
			// get getInputSelectTagit with single "no" and a flag for whether an id exists.
			if(this.isSubTableField()){
				html	.append("<a href='javascript:void(0);' class='openSelectIco' onclick='openSelect({allowId:\""
								+_name+"_Id"+ '"' + ",allowName:" + '"'
		                        + _name + "_Name" + '"'
		                        + ",select:" + '"' + "user" + '"'
		                        + ",single:" + '"' + "no" + '"'
		                        + ",show:" + '"' + "usergroup"+ '"'
		                        + ",range:" + '"' + "*0*"+ '"'
		                        + ",callbackOK:" + '"' + "cb_func_"+getName()+ '"'
		                        + ",initCallbackFuncName:" + '"' + "cb_initfunc_"+getName()+ '"'
				        		+ "});' title='"
		                        + Resource.getValue(getLocale(), "common",
		                                        "comm.select1") + "'></a>");
			}else{
				html.append(getInputSelectTagit(this.componentName,"user","usergroup",
						"no","*0*",(!CommonUtils.isEmpty(userId)),false));
			}
		}
		System.out.println("html==========>" + html);
		if (isPrint()) {
			setPrintHtml(userName);
		}
	}

	/**
     * 表单的最后生成是否必填的星号
     */
    @Override
    public StringBuffer getMustFillLabel(StringBuffer html){
    	// Only must-fill fields get the asterisk and the hidden mustWrite input naming getName() +
    	// componentName + "_Name", which is the input that middel writes.
    	if(isMustFill()){
			String _name = this.getName() + componentName +"_Name";
			html.append("<span class='mustFillSpan'>");
			html.append("<input type='hidden' name='mustWrite' value='"+_name+"'>");
    		html.append("<label class=MustFillColor>*</label>");
    		html.append("</span>");
    	}
    	return html;
    }
}
