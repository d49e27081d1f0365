/*
 * Renders the sendFileDraft field and overrides isHidden so that a workflow conceal list can
 * suppress it. start asks that override first, then picks markup by canEdit(): a text input for
 * code 1, and display text plus a hidden input for codes 0 and 2. The HTML is written once and
 * super.start(writer) follows.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

import org.apache.struts2.ServletActionContext;

public class SendFileDraftFieldService extends FieldService {
	/**
	 * Default style used by the code 0 and code 1 inputs. setStyle ignores null and empty strings.
	 */
	private  String style = "width:98%";
    public void setStyle( String style) {
        if ( style != null && !"".equals( style ) ) {
            this.style = style;
        }
    }
    public  String getStyle() {
        return style;
    }
    
    public SendFileDraftFieldService( ValueStack stack ) {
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
    
    protected boolean isHidden() {
    	// The list is read from the value stack first, and from the request attribute of the same
    	// name only when the stack yields null. Either source must hold a String.
    	String noWriteField = (String) getStack().findValue("p_wf_concealField");
    	if(noWriteField == null) {
    		noWriteField = (String)ServletActionContext.getRequest().getAttribute("p_wf_concealField");
    	}
        if(noWriteField == null) {
    		return false;
    	}
        // Matches $-delimited names. For example, $title$sendFileDraft$ hides this field through
        // the fixed $sendFileDraft$ check even when getField() is another name. $sendFileDraft2$
        // matches neither check unless getField() is sendFileDraft2.
        return (noWriteField.indexOf("$" + getField() + "$") >= 0 || noWriteField.indexOf("$sendFileDraft$") >= 0);
    }
    public boolean start( Writer writer ) {
        StringBuilder sb = new StringBuilder();
        if ( isHidden() ){
   			sb.append(" <input  type=\"hidden\" name=\"sendFileDraft\" value=\""+escapeHtml(getFieldValue())+"\"   >");
   		}else if ( 0 == canEdit() ) {

   			
   			
   			
   			sb.append(getFieldStringValue());
   			sb.append("  <input type=\"hidden\" class=\""+getStyleClass()+"\"  readonly=\"true\" style='"+getStyle()+"'  name=\"sendFileDraft\"  value=\""+escapeHtml(getFieldValue())+"\" />");
   			
   		}else if ( 1 == canEdit() ) {
   			
   			
   			sb.append("  <input type=\"text\" class=\""+getStyleClass()+"\"  style='"+getStyle()+"' name=\"sendFileDraft\"  value=\""+ escapeHtml(getFieldValue()) + "\" />");	
   			
   		} else if ( 2 == canEdit() ) {
			
			
			sb.append(getFieldStringValue());
			sb.append(" <input  type=\"hidden\" name=\"sendFileDraft\" value=\""+escapeHtml(getFieldValue())+"\"   >");
			
		}
        try {
            writer.write(sb.toString());
        } catch (  IOException e ) {
            throw new RuntimeException("Construct <tangs:button /> error");
        }
        return super.start(writer);
    }
}
