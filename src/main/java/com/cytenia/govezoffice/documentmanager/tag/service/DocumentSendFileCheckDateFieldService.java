/*
 * Renders the check-date field as a date-picker input, as visible text, or as a hidden input.
 * getDateValue converts the stored value to text before it reaches any markup. The inherited
 * isHidden is checked first, then the mode from canEdit picks the form.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 签发日期字段
 */
public class DocumentSendFileCheckDateFieldService extends FieldService {

	public DocumentSendFileCheckDateFieldService(ValueStack stack) {
		super(stack);
	}
	 /**
	  * Null becomes the empty string, and a non-Date value is passed through toString unchanged. A
	  * java.util.Date is formatted as yyyy-MM-dd with a new formatter on each call.
	  */
	 private String getDateValue(){
			Object t = getFieldValue();
			if(t==null) return "";
			if(!(t instanceof java.util.Date)) return t.toString();
			return new SimpleDateFormat("yyyy-MM-dd").format(t);
		}
	@Override
	public boolean start(Writer writer) {
		StringBuilder sb = new StringBuilder();
		if(isHidden()){
			sb.append(" <input type=\"hidden\" name=\"documentSendFileCheckDate\" value=\"" + getDateValue() + "\"   />");
		}else if(0 == canEdit()){
			// An empty date prints &nbsp;, so the read-only display never renders as nothing.
			sb.append("".equals(getDateValue())?"&nbsp;":getDateValue());
			sb.append(" <input type=\"hidden\" readonly=\"true\" class=\"Wdate whir_datebox\" value=\"" + getDateValue() + "\"  id=\"documentSendFileCheckDate\" onfocus=\"WdatePicker({el:'documentSendFileCheckDate',isShowWeek:true})\"/>");
		}else if(1 == canEdit()){
			// The onfocus handler passes this input's id as el, so the id and the el value must
			// stay the same for the picker to fill this box.
			sb.append(" <input type=\"text\" name=\"documentSendFileCheckDate\" value=\"" + getDateValue() + "\"  style='"+getStyle()+"' class=\"Wdate whir_datebox\" id=\"documentSendFileCheckDate\" onfocus=\"WdatePicker({el:'documentSendFileCheckDate',isShowWeek:true})\"/>");
		} else if(2 == canEdit()){
			sb.append("".equals(getDateValue())?"&nbsp;":getDateValue());
			sb.append(" <input type=\"hidden\" name=\"documentSendFileCheckDate\" value=\"" + getDateValue() + "\"   />");
		}
		try {
			writer.write(sb.toString());
		} catch (IOException e) {
			throw new RuntimeException("Construct <tangs:button /> error");
		}
		return super.start(writer);
	}
	
}
