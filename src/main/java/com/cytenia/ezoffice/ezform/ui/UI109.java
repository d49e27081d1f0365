/*
 * Renders a combined date-and-time field as a read-only text input using the yyyy-MM-dd HH:mm
 * pattern. The call order is before() then middel(). before() emits the hidden type marker, sets
 * the datetimebox styles and the picker click and, when field_def_setting is "1", stores "1" as
 * the default value. middel() treats that stored "1" as the signal to keep an empty field blank
 * rather than prefilling the current moment. It then writes the escaped input and the print value.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**************************************************************
 * @TITLE: 日期时间框
 ***************************************************************/
public class UI109 extends AbstractUI {
	private String code = "109";

	public UI109(String fieldId) {
		super(fieldId);
	}

	public UI109(String fieldId, String fieldName) {
		super(fieldId, fieldName);
	}

	public UI109(String fieldId, String fieldName, String code, String value) {
		super(fieldId, fieldName, code, value);
	}

	@Override
	public String getCode() {
		return code;
	}

	/**
	 * Turns the five markup-sensitive characters into entities. For example, x"y becomes x&quot;y,
	 * so the value cannot end the attribute early. Null is passed through unchanged.
	 */
	private static String encodeHtmlText(String s) {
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

	@SuppressWarnings("rawtypes")
	@Override
	public void before(StringBuffer html) {
		super.before(html);

		html.append(getHiddenType("varchar"));
		Map extParamMap = this.getExtParamMap();

		String field_def_setting = (String) extParamMap.get("field_def_setting");
		String _css = "Wdate whir_datetimebox wdatetimebox";
		// Outside edit mode, or for a non-writable field, the plain flowInput class replaces the
		// picker class.
		if ( !this.isEdit() || this.isNoWriteField() ){
			_css = "flowInput whir_datetimebox wdatetimebox";

		}
		this.setCssClass(_css);

		if ( this.isEdit() ){
			this.setOnclick("WdatePicker({dateFmt:\"yyyy-MM-dd HH:mm\"});");
		}
		
		//系统时间
		if ( !FormHelper.isEmpty(field_def_setting) && "1".equals(field_def_setting) ){
			this.setDefaultValue("1");
		}

		// The box is always read-only, so typed input is blocked and values come only from the
		// picker.
		this.setReadonly(true);
	}

	@Override
	public void middel(StringBuffer html) {
		String val = ""; // UI文本域值

		/* 获取UI值 */
		val = this.getValue();

		// An empty, editable field is prefilled with the current moment as yyyy-MM-dd HH:mm.
		// Stored values are not trimmed.
		if (isEmpty(val)) {
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			val = "";
			if ( this.isEdit() ){
				val = sdf.format(now);
			}
			
			// The system-time marker from before() cancels the prefill.
			if ( "1".equals(this.getDefaultValue()) ){ //系统时间
				val = "";
			}
		}

		if (this.isNoWriteField()) // 是不可写字段
		{
			val = "";
		}

		val = encodeHtmlText(val);
		html.append("<input type='text' id='"+this.getName()+"' name='"+this.getName()+"'");
		html.append(" value='" + val + "'");
		html.append(this.appendMaxlengthProperty());
		html.append(this.appendCssProperty());
		html.append(this.appendReadonlyProperty());
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		html.append(">");
		
		if ( this.isPrint() ){ //打印
			this.setPrintHtml(val);
		}

	}
}
