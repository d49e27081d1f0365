/*
 * Renders a drop-down list whose options come from value beans. before records the field_default
 * ext-param, blanks field_sql in the ext-param map and hands the map to
 * UIData.setValueBeansFor402, then sets the list CSS class. middel takes two paths. An enabled
 * field gets a select with a localized blank first option and one option per bean. A disabled
 * field gets a read-only text box showing the matching bean's name, plus a hidden input holding
 * its value. In both cases val (display name) and valId (stored value) are tracked for print
 * output.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.i18n.Resource;

import java.util.List;
import java.util.Map;

/**
 * UID402下拉选择框
 */
public class UI402 extends AbstractUI {

	private String code = "402";
	/**
	 * Bean name to preselect when the field has no value; filled in before and read in middel.
	 */
	private String defalutSelectedValue = "";
	
	public UI402(String name) {
		super(name);
	}

	public UI402(String id, String name) {
		super(id, name);
	}

	public UI402(String id, String name, String value,
			String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(this.getHiddenType("varchar"));
		Map ExtParamMap = this.getExtParamMap();
		defalutSelectedValue = String.valueOf((String) ExtParamMap.get("field_default"));
		// field_sql is overwritten with an empty string in the same map object that is passed on,
		// so any caller still holding that map sees the change.
		ExtParamMap.put("field_sql", "");
		UIData.setValueBeansFor402(this,ExtParamMap);
		this.setCssClass("selectlist formInput");
	}

	public void middel(StringBuffer html) {

		String val = "";
		String valId = "";
		boolean isHasVal = false;
		// Enabled fields become a select element; disabled ones fall through to the read-only text
		// plus hidden input in the else branch.
		if (!this.isDisabled()) {

			html.append("<select id='" + this.getName() + "' name='"
					+ this.getName() + "' ");
			html.append(this.appendCssProperty());
			html.append(this.appendDisabledProperty());
			html.append(this.appendEventsProperty());
			html.append(this.appendOthersProperty());
			html.append(">");
			html.append("<option value=''>"
					+ (this.isDisabled() ? "" : Resource.getValue(this
							.getLocale(), "common", "comm.select2"))
					+ "</option>");
			List _valueBeans = this.getValueBeans();
			if (_valueBeans != null && _valueBeans.size() > 0) {
				for (int i = 0; i < _valueBeans.size(); i++) {
					ValueBean vb = (ValueBean) _valueBeans.get(i);
					html.append("<option value='" + encodeHtml(vb.getValue()) + "'");
					
					// A bean is selected when its value equals the field value exactly; a null
					// bean value never matches.
					if (vb.getValue() != null
							&& vb.getValue().equals(this.getValue())) {
						html.append(" selected");
						val = vb.getName();
						valId = vb.getValue();
						isHasVal = true;
					}
					// 无值时按名称选中默认项
					if (CommonUtils.isEmpty(this.getValue()))
					{
						// If several beans share the default name, each gets "selected", and val
						// and valId end up with the last one.
						if (! CommonUtils.isEmpty(defalutSelectedValue))
						{
							if(defalutSelectedValue.equals(vb.getName())){
								html.append(" selected");
								val = vb.getName();
								valId = vb.getValue();
								isHasVal = true;
							}
						}
					}
					html.append(">");
					html.append(encodeHtml(vb.getName()));
					html.append("</option>");

				}
			}

			// A stored value that matches no bean is kept by adding it as an extra selected
			// option, so a value of "X" missing from the list still shows and submits "X".
			if (!isHasVal && !isEmpty(this.getValue())) {
				html.append("<option value='" + encodeHtml(this.getValue()) + "'");
				html.append(" selected");
				html.append(">");
				html.append(encodeHtml(this.getValue()));
				html.append("</option>");

			}

			html.append("</select>");

			// In that same case the raw value serves as both the display name and the id for print
			// output.
			if (!isHasVal && !isEmpty(this.getValue())) {
				val = valId = this.getValue();
			}
			
			if (this.isDisabled()) {
				
				html.append("<input type='hidden' showtype='402' id='"
						+ this.getName() + "' name='"
						+ this.getName() + "'" + " value='" + encodeHtml(valId) + "' >");

			}

		} else {

			// The first bean whose value equals the field value supplies the shown name and the
			// hidden value. With no match both stay empty, so the hidden input carries "".
			List _valueBeans = this.getValueBeans();
			if (_valueBeans != null && _valueBeans.size() > 0) {
				int valueBeanCount = _valueBeans.size();

				for (int i = 0; i < valueBeanCount; i++) {
					ValueBean vb = (ValueBean) _valueBeans.get(i);
					if (vb.getValue() != null
							&& vb.getValue().equals(this.getValue())) {
						val = vb.getName();
						valId = vb.getValue();
						break;
					}
				}
			}

			// The visible box uses name + "_show"; the hidden input keeps the real field name and
			// the stored value.
			html.append("<input type='text' id='" + this.getName() + "_show"
					+ "' name='" + this.getName() + "_show" + "'");
			html.append(" value='" + encodeHtml(val) + "'");
			html.append(this.appendMaxlengthProperty());
			html.append(this.appendCssProperty());
			html.append(" readonly ");
			html.append(this.appendEventsProperty());
			html.append(this.appendOthersProperty());
			html.append(">");
			html.append("<input type='hidden' showtype='402' id='"
					+ this.getName() + "' name='"
					+ this.getName() + "'" + " value='" + encodeHtml(valId) + "' >");
		}
		if (isPrint()) {
			// Print shows the display name (or the raw value if it matched nothing), not the
			// stored id.
			this.setPrintHtml(encodeHtml(val));
		}

	}

	/**
	 * Entity-encodes &, <, >, " and ' for option values, option text and attributes; null is
	 * returned as null.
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
}
