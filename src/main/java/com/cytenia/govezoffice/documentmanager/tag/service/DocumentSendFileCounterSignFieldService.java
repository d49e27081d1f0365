/*
 * Renders the counter-sign field as a wide text input, as text with a hidden copy, or as a hidden
 * input alone, all under the form name documentSendFileCounterSign. Its own style field replaces
 * the inherited one and keeps a default width unless a non-empty style is set. The inherited
 * isHidden check runs first and overrides the mode from canEdit.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

/**
 * 会签字段
 */
public class DocumentSendFileCounterSignFieldService extends FieldService {

	/**
	 * Default inline style that stays in effect until setStyle receives a non-empty value.
	 */
	private String style = "width:98%";

	@Override
	public void setStyle(String style) {
		// Blank or null styles are dropped here, so an empty tag attribute keeps "width:98%"
		// instead of removing the width.
		if (style == null || "".equals(style)) {
			return;
		}
		this.style = style;
	}

	@Override
	public String getStyle() {
		return this.style;
	}
	public DocumentSendFileCounterSignFieldService(ValueStack stack) {
		super(stack);
	}

	@Override
	public boolean start(Writer writer) {
		StringBuilder sb = new StringBuilder();
		if(isHidden()){
		    sb.append(" <input  type=\"hidden\" name=\"documentSendFileCounterSign\" value=\"" + getFieldValue() + "\"   >");
		}else if(0 == canEdit()){
			sb.append(getFieldStringValue());
			sb.append(" <input type=\"hidden\" readonly=\"true\" name=\"documentSendFileCounterSign\" value=\"" + getFieldValue() + "\"  class=\""+getStyleClass()+"\" />");
		}else if(1 == canEdit()){
			// Mode 1 is editable and accepts up to 1000 characters.
			sb.append(" <input class=\""+getStyleClass()+"\" type=\"text\" name=\"documentSendFileCounterSign\" maxlength=\"1000\"  value=\"" + getFieldValue() + "\"  style='"+getStyle()+"' >");
		} else if(2 == canEdit()){
			// Mode 2 shows the text and posts the raw value through a hidden input.
			sb.append(getFieldStringValue());
			sb.append(" <input  type=\"hidden\" name=\"documentSendFileCounterSign\" value=\"" + getFieldValue() + "\"   >");
		}
		try {
			writer.write(sb.toString());
		} catch (IOException e) {
			throw new RuntimeException("Construct <tangs:button /> error");
		}
		return super.start(writer);
	}
	
}
