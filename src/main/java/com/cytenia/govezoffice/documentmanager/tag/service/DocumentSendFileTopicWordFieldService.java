/*
 * Renders the documentSendFileTopicWord form field as HTML, choosing the markup from isHidden()
 * first and then from the int returned by canEdit(). Each branch builds a string in a
 * StringBuilder, writes it to the given Writer in one call and then returns super.start(writer).
 * Each input emitted is named documentSendFileTopicWord and carries the entity-escaped field
 * value, while getFieldStringValue() text is appended as returned.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

public class DocumentSendFileTopicWordFieldService extends FieldService {
	/**
	 * Default inline style. setStyle replaces it only with a non-null, non-empty value, so an
	 * empty tag attribute keeps width:90%.
	 */
	private  String style = "width:90%";
    public void setStyle( String style) {
        if ( style != null && !"".equals( style ) ) {
            this.style = style;
        }
    }
    public  String getStyle() {
        return style;
    }
    public DocumentSendFileTopicWordFieldService( ValueStack stack ) {
        super(stack);
    }

    /**
     * Replaces &, <, >, double and single quotes with entities, e.g. a"b becomes a&quot;b. A null
     * value is rendered as the text "null".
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
        // Hidden takes precedence over every canEdit() value. A canEdit() result other than 0, 1
        // or 2 appends nothing, so an empty string is written.
        if ( isHidden()) {
            sb.append(" <input  type=\"hidden\" name=\"documentSendFileTopicWord\" value=\""+escapeHtml(getFieldValue())+"\"   >");
        } else if ( 0 == canEdit() ) {
        	
        	
        	sb.append(getFieldStringValue());
            sb.append("<input type=\"hidden\" readonly=\"true\" name=\"documentSendFileTopicWord\" value=\""+escapeHtml(getFieldValue())+"\" class=\""+getStyleClass()+"\" maxlength=\"49\"  style='"+getStyle()+"' class=\"sw\">");
            
        } else if ( 1 == canEdit() ) {
            // Only the editable branch gives a visible text input, limited to 49 characters. It is
            // followed by an icon whose click calls the page's selecttw() function.
            sb.append("<input type=\"text\" name=\"documentSendFileTopicWord\" value=\""+escapeHtml(getFieldValue())+"\" class=\""+getStyleClass()+"\" maxlength=\"49\"  style='"+getStyle()+"' class=\"sw\">");
            sb.append("<img src=\"/defaultroot/images/select.gif\" onClick=\"selecttw()\" title=\"选择\" style=\"cursor:hand\"/>");
        } else if ( 2 == canEdit() ) {
        	
        	
        	sb.append(getFieldStringValue());
 
            sb.append(" <input  type=\"hidden\" name=\"documentSendFileTopicWord\" value=\""+escapeHtml(getFieldValue())+"\"   >");
 
        }
        try {
            writer.write(sb.toString());
        } catch (  IOException e ) {
            throw new RuntimeException("Construct <tangs:button /> error");
        }
        return super.start(writer);
    }
    
   
    
}
