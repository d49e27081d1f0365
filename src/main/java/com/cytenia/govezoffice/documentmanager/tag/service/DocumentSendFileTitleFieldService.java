/*
 * Renders the title field as a full-width text input, as text with a hidden copy, or as a hidden
 * input alone. Every value attribute here uses getFieldStringValue rather than the raw
 * getFieldValue, so the text shown and the text posted come from the same call. Hiding through the
 * inherited isHidden is checked before the edit mode.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

/**
 * 标题字段
 */
public class DocumentSendFileTitleFieldService extends FieldService {

    public DocumentSendFileTitleFieldService(ValueStack stack) {
        super(stack);
    }

    @Override
    public boolean start(Writer writer) {
        StringBuilder sb = new StringBuilder();
        if(isHidden()){
            sb.append(" <input  type=\"hidden\" name=\"documentSendFileTitle\" value=\"" + getFieldStringValue() + "\"   >");
        }else if(1 == canEdit()){
            // Mode 1 is editable, limited to 95 characters and stretched to the full width.
            sb.append(" <input type=\"text\" name=\"documentSendFileTitle\" maxlength=\"95\" value=\"" + getFieldStringValue() + "\" style=\"width:100%;\" class=\""+getStyleClass()+"\">");
        }else if(0== canEdit()){
            sb.append(getFieldStringValue());
            // The hidden copy still posts the title when the field is shown read-only.
            sb.append(" <input type=\"hidden\" name=\"documentSendFileTitle\" class=\""+getStyleClass()+"\" maxlength=\"25\" value=\"" + getFieldStringValue() + "\" readonly=\"readonly\"  style='"+getStyle()+"' >");
        } else if(2 == canEdit()){
            sb.append(getFieldStringValue());
            sb.append(" <input  type=\"hidden\" name=\"documentSendFileTitle\" value=\"" + getFieldStringValue() + "\"   >");
        }
        try {
            writer.write(sb.toString());
        } catch (IOException e) {
            throw new RuntimeException("Construct <tangs:button /> error");
        }
        return super.start(writer);
    }

}
