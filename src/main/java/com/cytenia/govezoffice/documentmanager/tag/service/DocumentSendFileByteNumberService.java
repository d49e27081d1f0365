/*
 * Writes the document-number field into the tag output, with the inherited isHidden check first.
 * Modes 1 and 0 both produce the same read-only text input, so the number is shown in a box but
 * cannot be typed in either case. Mode 2 shows it as plain text with a hidden copy for form
 * submission.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

/**
 * 公文文号字段
 */
public class DocumentSendFileByteNumberService extends FieldService {
	
	public DocumentSendFileByteNumberService(ValueStack stack) {
		super(stack);
	}

	@Override
	public boolean start(Writer writer) {
		StringBuilder sb = new StringBuilder();
		if(isHidden()){
		    sb.append(" <input  type=\"hidden\" name=\"documentSendFileByteNumber\"   value=\"" + getFieldValue() + "\"   >");
		}else if(1 == canEdit()){
			// The edit and no-edit branches emit identical markup, so changing one without the
			// other makes the two modes render differently.
			sb.append(" <input class=\""+getStyleClass()+"\" type=\"text\" name=\"documentSendFileByteNumber\" readonly=\"true\"   value=\"" + getFieldValue() + "\"   style='"+getStyle()+"' class=\"sw\">");
		}else if(0== canEdit()){
			sb.append(" <input class=\""+getStyleClass()+"\" type=\"text\" name=\"documentSendFileByteNumber\"  readonly=\"true\"  value=\"" + getFieldValue() + "\"   style='"+getStyle()+"' class=\"sw\">");
		} else if(2 == canEdit()){
			// Mode 2 prints the text form of the value and posts the raw value through the hidden
			// input.
			sb.append(getFieldStringValue());
			sb.append(" <input  type=\"hidden\" name=\"documentSendFileByteNumber\"   value=\"" + getFieldValue() + "\"   >");
		}
		try {
			writer.write(sb.toString());
		} catch (IOException e) {
			throw new RuntimeException("Construct <tangs:button /> error");
		}
		return super.start(writer);
	}
	
	
	
}
