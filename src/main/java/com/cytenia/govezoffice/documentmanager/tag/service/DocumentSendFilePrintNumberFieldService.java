/*
 * Renders the print-number field, first as a hidden input alone when the inherited isHidden
 * reports it concealed. Otherwise mode 1 gives an editable input, and modes 0 and 2 give text plus
 * a hidden copy.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

/**
 * 印数字段
 */
public class DocumentSendFilePrintNumberFieldService extends FieldService {

	public DocumentSendFilePrintNumberFieldService(ValueStack stack) {
		super(stack);
	}

	@Override
	public boolean start(Writer writer) {
		StringBuilder sb = new StringBuilder();
		if(isHidden()){
			sb.append(" <input  type=\"hidden\" name=\"documentSendFilePrintNumber\" value=\"" + getFieldValue() + "\"   >");
		}else if(0 == canEdit()){
			// In mode 0 the value is shown as text and still posted through a hidden input, so a
			// read-only form keeps it.
			sb.append(getFieldStringValue());
			sb.append(" <input type=\"hidden\" name=\"documentSendFilePrintNumber\" value=\"" + getFieldValue() + "\"   >");
		}else if(1 == canEdit()){
			// The input takes at most four characters and carries a whir-options attribute naming
			// the validation type p_integer_e.
			sb.append(" <input type=\"text\" maxlength=\"4\" class=\""+getStyleClass()+"\" whir-options=\"vtype:['p_integer_e']\"  name=\"documentSendFilePrintNumber\"  value=\"" + getFieldValue()+ "\"  style='"+getStyle()+"' >");
		}else if(2 == canEdit()){
			sb.append(getFieldStringValue());
			sb.append(" <input  type=\"hidden\" name=\"documentSendFilePrintNumber\" value=\"" + getFieldValue() + "\"   >");
		}
		try {
			writer.write(sb.toString());
		} catch (IOException e) {
			throw new RuntimeException("Construct <tangs:button /> error");
		}
		return super.start(writer);
	}
	
}
