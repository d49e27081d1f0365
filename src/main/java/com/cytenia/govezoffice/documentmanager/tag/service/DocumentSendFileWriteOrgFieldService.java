/*
 * Renders the documentSendFileWriteOrg field as HTML: a hidden input when isHidden() is true,
 * otherwise markup picked by the canEdit() code. The result is written to the Writer in one call
 * before super.start(writer) runs. Values placed in value attributes go through escapeHtml, while
 * display text from getFieldStringValue() is appended as returned.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

public class DocumentSendFileWriteOrgFieldService extends FieldService {
	/**
	 * Used in the style attribute of the code 0 and code 1 inputs. setStyle ignores null or empty
	 * strings, keeping width:98%.
	 */
	private  String style = "width:98%";
    public void setStyle( String style) {
        if ( style != null && !"".equals( style ) ) {
            this.style = style;
        }
    }
    public String getStyle() {
        return style;
    }
    
    public DocumentSendFileWriteOrgFieldService( ValueStack stack ) {
        super(stack);
    }

    /**
     * Entity-encodes & < > " ', e.g. R&D becomes R&amp;D. A null value becomes "null".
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
        if ( isHidden()) {
   			sb.append(" <input  type=\"hidden\" name=\"documentSendFileWriteOrg\" value=\""+escapeHtml(getFieldValue())+"\"   >");
   		} else if ( 0 == canEdit() ) {
   			
   			
   			
   			// Codes 0 and 2 both show the display text next to a hidden input carrying the escaped
   			// value. Code 0 also puts the CSS class and style on that input.
   			sb.append(getFieldStringValue());
   			sb.append(" <input type=\"hidden\" readonly=\"true\" name=\"documentSendFileWriteOrg\" class=\""+getStyleClass()+"\" value=\""+escapeHtml(getFieldValue())+"\"  style='"+getStyle()+"' class=\"sw\">");
   			
   		} else if ( 1 == canEdit() ) {
   			// Code 1 is the only branch with a visible, editable text box, and it sets no
   			// maxlength, unlike the topic word field.
   			sb.append(" <input type=\"text\" name=\"documentSendFileWriteOrg\" class=\""+getStyleClass()+"\"  value=\""+escapeHtml(getFieldValue())+"\"  style='"+getStyle()+"' class=\"sw\">");
   		} else if ( 2 == canEdit() ) {
   			
   			
   			sb.append(getFieldStringValue());
   			sb.append(" <input  type=\"hidden\" name=\"documentSendFileWriteOrg\" value=\""+escapeHtml(getFieldValue())+"\"   >");
   			
   		}
        try {
            writer.write(sb.toString());
        } catch (  IOException e ) {
            throw new RuntimeException("Construct <tangs:button /> error");
        }
        return super.start(writer);
    }

}
