/*
 * Renders a form field for picking people, organizations or groups, storing its value as
 * "name;id". before() writes the hidden type markers, chooses the CSS class from the operate type
 * and must-fill flag, and halves maxlength. middel() then reads that CSS class and maxlength,
 * splits the stored value and emits a hidden id input, a name input or read-only display, and a
 * selector trigger. getMustFillLabel points the required-field check at the same _Name input that
 * middel() writes.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.i18n.Resource;

/**
 * UID216选择人员机构
 */
public class UI216 extends AbstractUI {

	private String code = "216";

	public UI216(String name) {
		super(name);
	}

	public UI216(String id, String name) {
		super(id, name);
	}

	public UI216(String id, String name, String value,
			String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType("personorg"));
	  	html.append("<input type='hidden' name='" + newComponentPrefix
				+ this.getName() + "' value='" + componentName + "' fieldName='"
				+ this.getName() + "'>");
	  	
	  	String addCssClass = "";
		// Operate types 0, 1, 3 and 5 are the editable states; middel() tests the same set for
		// isEditable and attr_disabled, so the three checks must change together.
		if (this.getOperateType() == 0
				|| 1 == this.getOperateType()
				|| 3 == this.getOperateType()
				|| 5 == this.getOperateType()) {
			addCssClass = isMustFill() ? " formInputBtnMust" : " formInputBtnMust2";
		} else {
			addCssClass = isMustFill() ? " formInputMust":" formInput";
		}
		this.setCssClass("flowInput" + addCssClass);
		  
		this.isEdit();
		// Integer division, so 101 becomes 50; the halved value is written back, so every call to
		// before() halves it again.
		int maxlength = this.getMaxlength()/2;
		this.setMaxlength(maxlength);
	}

	public void middel(StringBuffer html) {
		String val = "";
		String _name = getName() + componentName;
		
		val = isEmpty(this.getValue()) ? "" : getValue();
		
		// 值格式为“名称;ID”
		String orgName = "";
		String orgId = "";
		// "Dept;42" gives name "Dept" and id "42"; split drops trailing empty strings, so "Dept;"
		// yields one element and both stay empty, as does a value without a semicolon.
		if (val.indexOf(";") != -1) {
			String[] valArr = val.split(";");
			if (valArr != null && valArr.length > 1) {
				orgName = valArr[0];
				orgId = valArr[1];
			}
		}
		
		html.append("<input type='hidden' id='"
				+ _name + "_Id' name='"
				+ _name + "_Id'");
		html.append(" value='" + encodeHtml(orgId) + "'");
		html.append(">");
		
		boolean isEditable = false; 
		if(this.getOperateType() == 0
				|| 1 == this.getOperateType()
				|| 3 == this.getOperateType()
				|| 5 == this.getOperateType()) {
			isEditable = true;
		}
		// Editable main-table fields carry the name only in a hidden input; the visible part is
		// the selector markup appended further down.
		if (isEditable && !this.isSubTableField()) {
			
			html.append("<input type='hidden' id='"
					+ _name + "_Name' name='"
					+ _name + "_Name'");
			html.append(" value='" + encodeHtml(orgName) + "'");
			html.append(">");
			
		}else {
			html.append("<input type='text' id='"
					+ _name + "_Name' name='"
					+ _name + "_Name'");
			html.append(" value='" + encodeHtml(orgName) + "'");
			html.append(appendMaxlengthProperty());   // 增加文本域的最大长度
			if(!this.isEdit()) {
				html.append(" style='display:none;'");
				
			}else {
				html.append(appendCssProperty());
			}
			html.append(" readonly ");
			html.append(this.appendEventsProperty());
			html.append(this.appendOthersProperty());
			html.append(">");
			
			// In read-only mode the name is shown as escaped text in a div. setCssClass
			// permanently adds cls-ui-text to the field's class.
			if(!this.isEdit()) {
				String _cssClass = this.getCssClass();
				this.setCssClass(_cssClass + " cls-ui-text");
				html.append("<div ");
				html.append(this.appendCssProperty());
				html.append(">");
				html.append(encodeHtml(orgName));
				html.append("</div>");	
				
			}
		}
		
		String attr_disabled = " style='display:none' ";
		if(this.getOperateType() == 0
				|| 1 == this.getOperateType()
				|| 3 == this.getOperateType()
				|| 5 == this.getOperateType()) {
			attr_disabled = "";
		}
		if(isEditable) {
			getFormUser();
			if (this.isSubTableField()) {
				// Sub-table rows use a link calling openSelect, wired to the _Id and _Name inputs
				// and to callbacks named after getName().
				String _title = "comm.select1";
				html.append("<a "+attr_disabled+" " +
						"href='javascript:void(0);' class='openSelectIco' " +
						"onclick='openSelect({allowId:" + '"' + _name+"_Id" + '"'
					+ ",allowName:" + '"' + _name+"_Name" + '"'
					+ ",select:" + '"' + "userorggroup" + '"'
					+ ",single:" + '"' + "no" + '"'
					+ ",show:" + '"'  + "userorggroup" + '"'
					+ ",range:" + '"'  + "*0*" + '"'
					+ ",callbackOK:" + '"'  + "cb_func_"+this.getName() + '"'
					+ ",initCallbackFuncName:" + '"'  + "cb_initfunc_"+this.getName() + '"'
					+ "});' " +
							"title='" + Resource.getValue(this.getLocale(), "common", _title) + "'" +
							"></a>");
			} else {
				// The boolean tells the selector whether an id is already present.
				html.append(getInputSelectTagit(componentName, "userorggroup",
						"userorggroup", "no", "*0*", CommonUtils.isEmpty(orgId) ? false : true, false));
			}
		}

		if (isPrint()) {
			this.setPrintHtml(encodeHtml(orgName));
		}
	}

	/**
	 * Escapes &, <, >, " and ' so values can go inside single-quoted attributes and element text;
	 * null is returned unchanged.
	 */
	private static String encodeHtml(String text) {
		if (text == null) {
			return text;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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

	/**
	 * The hidden mustWrite input carries the name of the _Name input, so the required-field check
	 * looks at the selected name rather than the id.
	 */
	public StringBuffer getMustFillLabel(StringBuffer html) {
		if (this.isMustFill()) {
			String _name = this.getName() + componentName + "_Name";
			html.append("<span class='mustFillSpan'>");
			html.append("<input type='hidden' name='mustWrite' value='" + _name
					+ "'>");
			html.append("<label class=MustFillColor>*</label>");
			html.append("</span>");
		}
		return html;
	}
}
