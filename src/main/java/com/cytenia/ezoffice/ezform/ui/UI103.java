/*
 * Renders a radio-button form field. before writes the hidden type and component markers and fills
 * the value beans, from a data source when field_intype is "1" and otherwise through
 * UIData.setValueBeansFor103. middel then writes one radio per bean, checking the stored value or,
 * when there is none and the field is enabled, the option named by field_default. before must run
 * first, since middel reads defalutSelectedValue and the beans that before sets.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.util.List;
import java.util.Map;

/** 
 * 单选框
 */
@SuppressWarnings("rawtypes")
public class UI103 extends AbstractUI{

	private String code = "103";
	private String defalutSelectedValue = "";

	public UI103(String name) {
		super(name);
	}

	public UI103(String id,String name) {
		super(id, name);
	}

	public UI103(String id,String name,String value,String defaultValue) {
		super(id, name,value,defaultValue);
	}
	
	@Override
	public String getCode(){
		return this.code;
	}

	/**
	 * 生成html前
	 * @param html
	 */
	@Override
	public void before(StringBuffer html){
		super.before(html);
		// The hidden type is "number" or "varchar", depending on isNumber.
		html.append(getHiddenType(isNumber() ? "number" : "varchar"));
		html.append("<input type='hidden' name='"+newComponentPrefix+getName()+"' value='"+componentName+"' fieldName='"+getName()+"'>");
		
		Map extParamMap = getExtParamMap();
		String field_intype = (String)extParamMap.get("field_intype");
		String field_ds = (String)extParamMap.get("field_ds");
		String field_sql = (String)extParamMap.get("field_sql");
		// The concatenation makes every value a String, so a missing key becomes the text "null".
		defalutSelectedValue = "" + extParamMap.get("field_default");
		
		if("1".equals(field_intype)){
			FormHelper.setUIValueFromDS(code, field_intype, field_ds, field_sql, this, extParamMap);
		}else{
			UIData.setValueBeansFor103(this, extParamMap);
		}
	}

	/**
	 * 生成html
	 * @param html
	 */
	@Override
	public void middel(StringBuffer html) {
		String val="";
		// All radios share one name, so only the checked one is submitted.
		String _name = getName()+componentName;
		String _val = getValue();
		List _valueBeans = getValueBeans();
		if (_valueBeans != null && _valueBeans.size() > 0) {
			for (int i=0,k=_valueBeans.size();i<k;i++) {
				ValueBean vb = (ValueBean)_valueBeans.get(i);
				html.append("<div style='display:inline-block;'>");
				html.append("<input type='radio' id='" + _name + "' name='" + _name + "'");
				html.append(" value='" + toHtmlText(vb.getValue()) + "'");
				html.append(appendDisabledProperty());
				html.append(appendEventsProperty());
				html.append(appendOthersProperty());
				// The stored value is matched against each option's value.
				if (vb.getValue() != null && vb.getValue().equals(getValue())) {
					html.append(" checked");
					val = vb.getName();
				}
				// The default is matched against the option's name, not its value, and only when
				// nothing is stored; _val then takes that option's value for the hidden input.
				if (!isDisabled() && !CommonUtils.isEmpty(defalutSelectedValue) 
						&& CommonUtils.isEmpty(getValue()) && defalutSelectedValue.equals(vb.getName())) {
					html.append(" checked");
					val = vb.getName();
					_val = vb.getValue();
				}
				html.append(">");
				html.append("<label class='"+getClsExt()+" cls-label103'>");
				html.append(toHtmlText(vb.getName()));
				html.append("</label>");
				html.append("</div>");
				html.append("&nbsp;");
			}
		}
		// Browsers do not submit disabled radios, so a hidden input with the same name carries the
		// value instead.
		if (!isPrint() && isDisabled()) {
			html.append("<input type='hidden' showtype='103' id='"+_name+"' name='"+_name+"' value='"+toHtmlText(_val)+"' >");
		}
		if (isPrint()) {
			// In print mode the whole buffer written so far becomes the print html.
			setPrintHtml(html.toString());
		}
	}

	@Override
	public StringBuffer getMustFillLabel(StringBuffer html) {
		if (isMustFill()) {
			String _name = getName()+componentName;
			html.append("<span class='mustFillSpan'>");
			// The hidden mustWrite input names the field that must be filled.
			html.append("<input type='hidden' name='mustWrite' value='"+_name+"'>");
			html.append("<label class=MustFillColor>*</label>");
			html.append("</span>");
		}
		return html;
	}

	/**
	 * Escapes the five HTML-special characters, so "a'b" becomes "a&#39;b"; null stays null and is
	 * appended as "null".
	 */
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
