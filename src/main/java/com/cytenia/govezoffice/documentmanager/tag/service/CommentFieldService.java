/*
 * Writes the HTML for one text field into the tag's Writer, choosing the markup from the mode that
 * canEdit() returns, then defers to the inherited start so the parent's handling follows the
 * written markup.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

public class CommentFieldService extends FieldService {

	public CommentFieldService(ValueStack stack) {
		super(stack);
	}

	@Override
	public boolean start(Writer writer) {
		StringBuilder sb = new StringBuilder();
		// canEdit() is called again in each branch. 1 gives an editable input capped at 95
		// characters, 0 a hidden input that still carries the value, and 2 only the text. Any
		// other result writes nothing before super.start runs.
		if(1==canEdit()){
			sb.append(" <input type=\"text\" name=\"" + getName()+ "\" maxlength=\"95\"  value=\"" + getFieldValue()+ "\" style=\"width:100%;\" class=\""+getStyleClass()+"\">");
		}else if(0== canEdit()){
			sb.append(" <input type=\"hidden\" name=\"" + getName() + "\" class=\""+getStyleClass()+"\" maxlength=\"95\"  value=\"" + getFieldValue() + "\" readonly=\"readonly\"  style='"+getStyle()+"' >");
		} else if(2 == canEdit()){
			sb.append(getFieldStringValue());
		}
		// The whole string is built first and written in one call. An IOException from the writer
		// is turned into a RuntimeException, so callers of start see no checked exception.
		try {
			writer.write(sb.toString());
		} catch (IOException e) {
			throw new RuntimeException("Construct <tangs:button /> error");
		}
		return super.start(writer);
	}

}
