/*
 * Renders the sequence field zjkySeq as a styled text box when canEdit returns 1, as text plus a
 * hidden input for 0 and 2, and as a hidden input alone when isHidden holds. The read-only test
 * comes before the editable one, which only changes the order of the canEdit calls.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

public class ZjkySeqFieldService extends FieldService {
    /**
     * Default style for the text and read-only inputs; setStyle ignores null or empty values, so
     * this default survives when no style is given.
     */
    private String style = "width:98%";

    @Override
    public void setStyle(String style) {
        if (style != null && !"".equals(style))
            this.style = style;
    }

    @Override
    public String getStyle() {
        return this.style;
    }

    public ZjkySeqFieldService(ValueStack stack) {
        super(stack);
    }

    @Override
    public boolean start(Writer writer) {
        StringBuilder sb = new StringBuilder();
        if(isHidden()){
            sb.append(" <input  type=\"hidden\" name=\"zjkySeq\"  value=\""+getFieldValue()+"\"/>");
        }else if(0==canEdit()){
            sb.append(getFieldStringValue());
            sb.append(" <input  type=\"hidden\" class=\"sw\"  name=\"zjkySeq\" style='"+getStyle()+"' readonly=\"true\" value=\""+getFieldValue()+"\"/>");
        }else if(1==canEdit()){
            sb.append(" <input  type=\"text\" class=\"sw\"  name=\"zjkySeq\" style='"+getStyle()+"'  value=\""+getFieldValue()+"\"/>");
        }else if(2==canEdit()){
            sb.append(getFieldStringValue());
            sb.append(" <input  type=\"hidden\" name=\"zjkySeq\"  value=\""+getFieldValue()+"\"/>");
        }
        try {
            writer.write(sb.toString());
        } catch (IOException e) {
            throw new RuntimeException("Construct <tangs:button /> error");
        }
        return super.start(writer);
    }
}
