/*
 * Renders the referenceAccessoryDesc field as a multi-line textarea: editable for canEdit() code
 * 1, read-only for code 0, and display text plus a hidden input for code 2. A hidden input alone
 * is produced when isHidden() is true, whatever the code. The HTML is written in a single call
 * before super.start(writer) runs.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

public class ReferenceAccessoryDescFieldService extends FieldService {
	/**
	 * Default style for both textareas. setStyle keeps it when given null or an empty string.
	 */
	private  String style = "width:98%;height:90%";
    public void setStyle( String style) {
        if ( style != null && !"".equals( style ) ) {
            this.style = style;
        }
    }
    public String getStyle() {
        return style;
    }
    public ReferenceAccessoryDescFieldService( ValueStack stack ) {
        super(stack);
    }

    /**
     * Escapes & < > " ', so a value containing </textarea> appears as text, e.g. <b> becomes
     * &lt;b&gt;.
     */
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
            sb.append(" <input  type=\"hidden\" name=\"referenceAccessoryDesc\" value=\"" + escapeHtml(getFieldValue()) + "\"   >");
		}else if ( 1 == canEdit() ) {
            sb.append("    <textarea    name=\"referenceAccessoryDesc\"  class=\"inputTextArea\" style='"+getStyle()+"' >"+ escapeHtml(getFieldValue()) + "</textarea> ");
        }else if ( 0 == canEdit() ) {
            // A read-only textarea is still a named form control, so its value is submitted with
            // the form while the user cannot change it.
            sb.append("    <textarea   readonly=\"true\" name=\"referenceAccessoryDesc\"  class=\"inputTextArea\" style='"+getStyle()+"' >"+ escapeHtml(getFieldValue()) + "</textarea> ");
        } else if ( 2 == canEdit() ) {
        	
        	
        	sb.append(getFieldStringValue());
        	// Code 2 shows getFieldStringValue() as returned and carries the escaped value in the
        	// hidden input.
        	sb.append(" <input  type=\"hidden\" name=\"referenceAccessoryDesc\" value=\""+escapeHtml(getFieldValue())+"\"   >");
        }
        try {
            writer.write(sb.toString());
        } catch (  IOException e ) {
            throw new RuntimeException("Construct <tangs:button /> error");
        }
        return super.start(writer);
    }
}
