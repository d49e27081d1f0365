/*
 * Renders the send-time field as a date-picker input, as text, or as a hidden input, formatting
 * Date values as yyyy-MM-dd. It defines its own checks: canEdit reads a modify-field list from the
 * request, and isHidden reads a conceal list from the value stack or request. Each also accepts
 * the fixed token $documentSendFileSendDate$ alongside the field's own $name$ token. In edit mode
 * an empty value is filled with today's date.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.struts2.ServletActionContext;

/**
 * 发文时间字段
 */
public class DocumentSendFileSendTimeFieldService extends FieldService {

	public DocumentSendFileSendTimeFieldService(ValueStack stack) {
		super(stack);
	}

	/**
	 * Null yields the empty string, other non-Date objects their toString text, and a Date its
	 * yyyy-MM-dd form.
	 */
	private String getDateValue(){
		Object t = getFieldValue();
		if(t==null) return "";
		if(!(t instanceof java.util.Date)) return t.toString();
		return new SimpleDateFormat("yyyy-MM-dd").format(t);
	}
	@Override
	protected int canEdit() {
		// An isEdit request parameter of exactly "1" forces edit mode before any list is read.
		if("1".equals(ServletActionContext.getRequest().getParameter("isEdit"))) return 1;
    	// Unlike the file-type field, this list comes from a request attribute rather than the
    	// value stack; when it is absent the mode is 2.
    	String noWriteField=(String)ServletActionContext.getRequest().getAttribute("p_wf_cur_ModifyField");
    	if(noWriteField==null) return 2;
    	// Each indexOf test gives 0 or 1, and the bitwise OR returns 1 if either token is present.
    	// With getField() returning x and the list "$documentSendFileSendDate$", the result is 0 |
    	// 1 = 1. With "$y$" it is 0 | 0 = 0.
    	return (noWriteField.indexOf("$"+this.getField()+"$")<0?0:1) | (noWriteField.indexOf("$documentSendFileSendDate$")<0?0:1);
    }

	 /**
	  * The value stack is searched first, then the request attribute; with neither, the field
	  * stays visible. Either this field's token or $documentSendFileSendDate$ hides it.
	  */
	 protected boolean isHidden(){
		  String noWriteField=(String)getStack().findValue("p_wf_concealField");
		  if(noWriteField==null){
			  noWriteField=(String)ServletActionContext.getRequest().getAttribute("p_wf_concealField");
		  }
		  if(noWriteField==null) return false;
		  return noWriteField.indexOf("$"+this.getField()+"$")>=0 || noWriteField.indexOf("$documentSendFileSendDate$")>=0;
	    }

	@Override
	public boolean start(Writer writer) {
		// Today's date is computed on every render but used only by mode 1 when the stored value
		// is empty.
		String now=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		StringBuilder sb = new StringBuilder();
		if(isHidden()){
			sb.append(" <input  type=\"hidden\" name=\"documentSendFileSendTime\" value=\"" + getDateValue() + "\"   >");
		}else if(0 == canEdit()){
			sb.append("".equals(getDateValue())?"&nbsp;":getDateValue());
			sb.append(" <input type=\"hidden\" name=\"documentSendFileSendTime\" value=\"" + getDateValue() +"\" /> ");
		}else if(1 == canEdit()){
			// A blank value is replaced by today's date in the input, so saving the form submits
			// the current date unless the user changes it.
			sb.append("  <input name=\"documentSendFileSendTime\" type=\"text\" value=\"" + ("".equals(getDateValue())?now:getDateValue()) + "\"  style='"+getStyle()+"' class=\"Wdate whir_datebox\" id=\"documentSendFileSendTime\" onfocus=\"WdatePicker({el:'documentSendFileSendTime',isShowWeek:true})\"/> ");
		} else if(2 == canEdit()){
			sb.append("".equals(getDateValue())?"&nbsp;":getDateValue());
			sb.append(" <input  type=\"hidden\" name=\"documentSendFileSendTime\" value=\"" + getDateValue() + "\"   >");
		}
		try {
			writer.write(sb.toString());
		} catch (IOException e) {
			throw new RuntimeException("Construct <tangs:button /> error");
		}
		return super.start(writer);
	}
	
}
