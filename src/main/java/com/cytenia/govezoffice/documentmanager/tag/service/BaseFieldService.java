/*
 * Writes one form field as HTML. It writes a hidden input when the step conceals the field and a
 * text box when canEdit reports 1. Otherwise it writes the escaped value followed by the same
 * hidden input, so the value still posts back.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

/**
 * The renderer of a field that no service of its own renders: a text box where the step lets it be
 * edited, else its value with a hidden input that posts it back.
 */
public class BaseFieldService extends FieldService {

	public BaseFieldService(ValueStack stack) {
		super(stack);
	}

	public boolean start(Writer writer) {
		String hidden = "<input type=\"hidden\" name=\"" + getName() + "\" value=\"" + getFieldStringValue() + "\">";
		try {
			if (isHidden()) {
				writer.write(hidden);
			} else if (canEdit() == 1) {
				writer.write("<input type=\"text\" name=\"" + getName() + "\" id=\"" + getId() + "\" value=\"" + getFieldStringValue()
						+ "\" class=\"" + getStyleClass() + "\" style=\"" + getStyle() + "\">");
			} else {
				// Reached for canEdit 0 and also for 2, so a step that names no modifiable fields
				// renders the field read-only.
				writer.write(getFieldStringValue() + hidden);
			}
		} catch (IOException e) {
			throw new RuntimeException("field " + getName() + ": " + e.getMessage(), e);
		}
		return super.start(writer);
	}
}
