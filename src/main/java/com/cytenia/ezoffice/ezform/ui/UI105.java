/*
 * Renders a drop-down field (code "105"). before() picks the CSS class and onchange handlers,
 * records the configured default, and fills the option list from a data source or from the
 * ext-param map, rewriting a linked-column default first if there is one. middel() then writes
 * either an editable select or, when disabled, a read-only text box showing the option name. In
 * the disabled case a hidden input holds the option value, so the option value rather than its
 * label is what gets posted.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.i18n.Resource;

import java.util.List;
import java.util.Map;

/**
 * 下拉条
 */
@SuppressWarnings("rawtypes")
public class UI105 extends AbstractUI {

	private String code = "105";
	/**
	 * Option name to preselect when the field has no value; middel() compares it with option
	 * names, not values.
	 */
	private String defalutSelectedValue = "";

	public UI105(String name) {
		super(name);
	}

	public UI105(String id, String name) {
		super(id, name);
	}

	public UI105(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	@Override
	public String getCode() {
		return code;
	}

	/**
	 * 生成html前
	 * @param html
	 */
	@Override
	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType(isNumber() ? "number" : "varchar"));
		Form form = getForm();
		if (form.isEzForm()) {
			setOnchange("relaTrigChange(this, event);sumSubTableFieldFunc();");
		}
		Map extParamMap = getExtParamMap();
		String field_intype = (String)extParamMap.get("field_intype");
		String field_ds = (String)extParamMap.get("field_ds");
		String field_sql = (String)extParamMap.get("field_sql");
		String defaultValue = (String)extParamMap.get("defaultValue");
		String tableId = (String)extParamMap.get("tableId");
		defalutSelectedValue = "" + extParamMap.get("field_default");
		if (isDisabled()) {
			setCssClass("selectlist formInput");
		} else {
			setCssClass("selectlist" + (isMustFill() ? " formInputMust" : " formInput"));
		}

		// As in the checkbox field, "1" means options come from the configured data source, and
		// anything else means they are built from the map.
		if("1".equals(field_intype)){
			FormHelper.setUIValueFromDS(code, field_intype, field_ds, field_sql, this, extParamMap);
		}else{
			String temp = defaultValue;
			// A default starting with "$@" names a linked column in its last bracket pair. For
			// "$@[a][tbl.col]", table becomes "tbl.col" and column becomes "col". In edit mode,
			// onchange then calls selAssociateFields with "tbl" and "col".
			if(temp!=null && temp.startsWith("$@")){
				String table = temp.substring(temp.indexOf("][")+2,temp.length()-1);
				String column = table.substring(table.indexOf(".")+1,table.length());
				if (isEdit()) {
					setOnchange("selAssociateFields(this,"+tableId+","+'"'+table.substring(0, table.indexOf("."))+'"'+","+'"'+column+'"'+","+getFieldId()+",event);");
				}
				// Only the leading "$" is dropped, so "$@[a][tbl.col]" is passed on as
				// "@[a][tbl.col]". The rewritten default is put back into the map before
				// setValueBeansFor105 reads it.
				temp = defaultValue.substring(1);
			}
			extParamMap.put("defaultValue", temp);
			UIData.setValueBeansFor105(this, extParamMap);
		}
	}

	/**
	 * 生成html
	 * @param html
	 */
	@Override
	public void middel(StringBuffer html) {
		String val = "";
		String valId = "";
		boolean isHasVal = false;
		if (!isDisabled()) { // 如果不是只读则下拉条
			html.append("<select id='" + getName() + "' name='" + getName() + "'");
			html.append(appendCssProperty());
			html.append(appendDisabledProperty());
			html.append(appendEventsProperty());
			html.append(appendOthersProperty());
			html.append(">");
			// The empty first option lets the user choose no value; its label comes from the
			// locale's "comm.select2" resource.
			html.append("<option value=''>" + (isDisabled() ? "" : Resource.getValue(getLocale(), "common", "comm.select2")) + "</option>");
			List _valueBeans = getValueBeans();
			if (_valueBeans != null && _valueBeans.size() > 0) {
				for (int i = 0, k = _valueBeans.size(); i < k; i++) {
					ValueBean vb = (ValueBean) _valueBeans.get(i);
					html.append("<option value='" + toHtmlText(vb.getValue()) + "'");
					if (vb.getValue() != null && vb.getValue().equals(getValue())) {
						html.append(" selected");
						val = vb.getName();
						valId = vb.getValue();
						isHasVal = true;
					}
					// With no stored value, the option whose name equals the configured default is
					// preselected. The stored value, in the check above, is compared with option
					// values instead.
					if (CommonUtils.isEmpty(getValue()) && !CommonUtils.isEmpty(defalutSelectedValue)
							&& defalutSelectedValue.equals(vb.getName())) {
						html.append(" selected");
						val = vb.getName();
						valId = vb.getValue();
						isHasVal = true;
					}
					html.append(">");
					html.append(toHtmlText(vb.getName()));
					html.append("</option>");
				}
			}
			// A stored value that matches no option is kept as an extra selected option showing
			// the raw value, so the value is still posted when the form is saved.
			if (!isHasVal && !isEmpty(getValue())) {
				html.append("<option value='" + toHtmlText(getValue()) + "'");
				html.append(" selected");
				html.append(">");
				html.append(toHtmlText(getValue()));
				html.append("</option>");
			}
			html.append("</select>");
			if (!isHasVal && !isEmpty(getValue())) {
				val = valId = getValue();
			}
			if (isDisabled()) {
				html.append("<input type='hidden' showtype='105' id='" + getName() + "' name='" + getName() + "' value='" + toHtmlText(valId) + "' >");
			}
		} else { // 如果只读则为文本框
			// The read-only view shows the name of the first option whose value equals the stored
			// value; if there are no options, the raw value is shown. If options exist but none
			// match, both the display text and the hidden value stay empty.
			List _valueBeans = getValueBeans();
			if (_valueBeans != null && _valueBeans.size() > 0) {
				for (int i = 0, k = _valueBeans.size(); i < k; i++) {
					ValueBean vb = (ValueBean) _valueBeans.get(i);
					if (vb.getValue() != null && vb.getValue().equals(getValue())) {
						val = vb.getName();
						valId = vb.getValue();
						break;
					}
				}
			} else {
				if (!isHasVal && !isEmpty(getValue())) {
					val = valId = getValue();
				}
			}
			html.append("<input type='text' id='" + getName() + "_show' name='" + getName() + "_show'");
			html.append(" value='" + toHtmlText(val) + "'");
			html.append(appendMaxlengthProperty());
			html.append(appendCssProperty());
			html.append(" readonly ");
			html.append(appendEventsProperty());
			html.append(appendOthersProperty());
			html.append(">");
			html.append("<input type='hidden' showtype='105' id='" + getName() + "' name='" + getName() + "' value='" + toHtmlText(valId) + "' >");
		}
		if (isPrint()) {
			// Print output is only the escaped display name, not the control markup.
			setPrintHtml(toHtmlText(val));
		}
	}

	private static String toHtmlText(String text) {
		if (text == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '"': buf.append("&quot;"); break;
			case '\'': buf.append("&#39;"); break;
			default: buf.append(c);
			}
		}
		return buf.toString();
	}
}
