/*
 * Renders a single-person picker. It writes a hidden id input, a name input and, for editable
 * operate types, a selector control, all keyed by the field name plus componentName. before writes
 * the hidden type, a hidden input naming the component, the CSS class and a halved max length.
 * middel splits the stored "name;id" value across the _Name and _Id inputs. getMustFillLabel
 * points the must-write check at the _Name input.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.i18n.Resource;

public class UI704 extends AbstractUI {
	public UI704(String name) {
		super(name);
	}

	public UI704(String id, String name) {
		super(id, name);
	}

	public UI704(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	private String code = "704";

	public String getCode() {
		return code;
	}

	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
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

	public void before(StringBuffer html) {
		super.before(html);

		html.append(getHiddenType("personorg"));

		html.append("<input type='hidden' name='" + newComponentPrefix + getName() + "' value='" + componentName + "' "
				+ "fieldName='" + getName() + "'>");

		String _cssClass = "";
		// Operate types 0, 1, 3 and 5 count as editable here and again in middel, and they get the
		// button classes used next to the selector.
		if (!(getOperateType() == 0 || 1 == getOperateType()
				|| 3 == getOperateType() || 5 == getOperateType())) {
			_cssClass = isMustFill() ? " formInputMust" : " formInput";
		} else {
			_cssClass = isMustFill() ? " formInputBtnMust" : " formInputBtnMust2";
		}
		setCssClass("flowInput" + _cssClass);


		isEdit();

		// Integer division, so a max length of 51 becomes 25.
		int maxlength=(getMaxlength()/2);
		
		setMaxlength(maxlength);
	}

	public void middel(StringBuffer html) {
		String val = "";
		String _name = getName() + componentName;
		if (!isEmpty(getValue())) {
			val = getValue();
		} else {
			val = "";
		}
		// stored value is "name;id"
		String val_1 = "";
		String val_2 = "";
		// Only the first two parts are used. A value without ";" leaves both the name and the id
		// empty, so "X" alone shows nothing.
		if (!isEmpty(val)) {
			String[] valArr = val.split(";");
			if (valArr != null && valArr.length > 1) {
				val_1 = valArr[0];
				val_2 = valArr[1];
			}
		}
		html.append("<input type='hidden' id='" + _name + "_Id' name='" + _name + "_Id'");
		html.append(" value='" + escapeHtml(val_2) + "'");
		html.append(">");
		boolean isEditable=false;
		if (getOperateType() == 0 || 1 == getOperateType()
				|| 3 == getOperateType() || 5 == getOperateType()) {
			isEditable=true;
		}
		
		// An editable main-table field keeps the name in a hidden input and renders the tag
		// selector from getInputSelectTagit later. Sub-table or non-editable fields show the name
		// as a read-only text box with the usual attributes.
		if(isEditable && !isSubTableField()){
			html.append("<input type='hidden' id='" + _name + "_Name' name='" + _name + "_Name'");
		}else{
			html.append("<input type='text' id='" + _name + "_Name' name='" + _name + "_Name'");
		} 
		
		html.append(" value='" + escapeHtml(val_1) + "'");

		if (!(isEditable && !isSubTableField())) {
			html.append(appendMaxlengthProperty());

			html.append(appendCssProperty());

			html.append(" readonly ");

			html.append(appendEventsProperty());

			html.append(appendOthersProperty());
		}
		
		html.append(">");
		// Sub-table rows get an icon calling openSelect with single "yes" and the range set to the
		// user's org id between asterisks. Main-table fields use getInputSelectTagit, which is
		// told whether an id is already present.
		if (isEditable) {
			FormUser formUser = getFormUser();
			if (isSubTableField()) {
				html.append("<a href='javascript:void(0);' class='openSelectIco' onclick='openSelect({allowId:\""+_name+"_Id"+'"'+
						",allowName:"+'"'+_name+"_Name"+'"'+",select:"+'"'+"user"+'"'+",single:"+'"'+"yes"+'"'+
						",show:"+'"'+"user"+'"'+",range:"+'"'+"*"+formUser.getOrgId()+"*"+'"'+",limited:"+'"'+"1"+'"'+",callbackOK:"+'"'+"cb_func_"+this.getName()+'"'+
						",initCallbackFuncName:"+'"'+"cb_initfunc_"+this.getName()+'"'+"});' title='"+Resource.getValue(getLocale(), "common", "comm.select1")+"'></a>");

			} else {
				html.append(
						getInputSelectTagit(componentName, "user", "user", "yes", "*" + formUser.getOrgId() + "*",
								!CommonUtils.isEmpty(val_2), false));
			}
		}
		if(isPrint()){
			setPrintHtml(escapeHtml(val_1));
		}
	}

	public StringBuffer getMustFillLabel(StringBuffer html) {
		if (isMustFill()) {
			// Matches the _Name input written in middel, so the must-write check targets the name.
			String _name = getName() + componentName + "_Name";
			html.append("<span class='mustFillSpan'>");
			html.append("<input type='hidden' name='mustWrite' value='" + _name + "'>");
			html.append("<label class=MustFillColor>*</label>");
			html.append("</span>");
		}
		return html;
	}
}
