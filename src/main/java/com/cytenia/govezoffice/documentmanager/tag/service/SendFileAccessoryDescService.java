/*
 * Renders the sendFileAccessoryDesc field, which FieldServiceFactory registers under that name, as
 * a textarea. The textarea is read-only for canEdit() code 0 and editable for code 1. Hidden mode
 * emits only a hidden input, and code 2 shows getFieldStringValue() followed by a hidden input
 * with the escaped value. Output is written at once, then super.start(writer) is called.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

public class SendFileAccessoryDescService extends FieldService {
	private  String style = "\"width:98%;height:90%\"";
    /**
     * Null or empty values are ignored, so the default style survives an unset tag attribute.
     */
    public void setStyle( String style) {
        if ( style != null && !"".equals( style ) ) {
            this.style = style;
        }
    }
    public String getStyle() {
        return style;
    }
    public SendFileAccessoryDescService( ValueStack stack ) {
        super(stack);
    }

    private static String escapeHtml( Object value ) {
        String text = String.valueOf(value);
        StringBuilder out = new StringBuilder(text.length());
        for ( int i = 0; i < text.length(); i++ ) {
            char c = text.charAt(i);
            switch ( c ) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
    public boolean start( Writer writer ) {
        StringBuilder sb = new StringBuilder();
        if ( isHidden() ) {
            sb.append(" <input  type=\"hidden\" name=\"sendFileAccessoryDesc\" value=\""+escapeHtml(getFieldValue())+"\"   >");
        } else if ( 0 == canEdit() ) {
            // The textarea body is the escaped field value, so markup in the stored text is shown
            // literally rather than ending the textarea.
            sb.append("<textarea    name=\"sendFileAccessoryDesc\"  class=\"inputTextArea\" readonly=\"true\" style='"+getStyle()+"' >"+ escapeHtml(getFieldValue()) + "</textarea>");
        } else if ( 1 == canEdit() ) {
        	sb.append("<textarea    name=\"sendFileAccessoryDesc\"  class=\"inputTextArea\" style='"+getStyle()+"' >"+ escapeHtml(getFieldValue()) + "</textarea>");
        } else if ( 2 == canEdit() ) {
        	
        	
        	sb.append(getFieldStringValue());
        	sb.append(" <input  type=\"hidden\" name=\"sendFileAccessoryDesc\" value=\""+escapeHtml(getFieldValue())+"\"   >");
		}
        try {
            // An IOException here becomes a RuntimeException and super.start is skipped.
            writer.write(sb.toString());
        } catch (  IOException e ) {
            throw new RuntimeException("Construct <tangs:button /> error");
        }
        return super.start(writer);
    }
}
