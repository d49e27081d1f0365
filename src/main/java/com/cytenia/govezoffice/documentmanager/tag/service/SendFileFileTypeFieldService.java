/*
 * Renders the sendFileFileType field, reached through FieldServiceFactory's name-based fallback,
 * as a drop-down of strings from the value stack when canEdit() returns 1. isHidden() overrides
 * every code with a lone hidden input. Codes 0 and 2 show getFieldStringValue() beside a hidden
 * input holding the escaped value. The built HTML is written in one call and super.start(writer)
 * is returned.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

public class SendFileFileTypeFieldService extends FieldService {
	 public SendFileFileTypeFieldService( ValueStack stack ) {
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
	       
	        if ( isHidden()){
	        	sb.append(" <input  type=\"hidden\" name=\"sendFileFileType\" value=\""+escapeHtml(getFieldValue())+"\"   >");
			}else if ( 1 == canEdit() ) {
	            sb.append("<select name=\"sendFileFileType\"  style='"+getStyle()+"' > ");
	            // Uses the getList() expression, or sendFileFileType_Arr by default. The result
	            // must be a String[] when present.
	            String dataList[] = (String[])getStack().findValue( getList() == null ? "sendFileFileType_Arr" : getList() );
	            // A missing array yields an empty select rather than an exception.
	            if(dataList != null){
	            	for ( int i=0; i<dataList.length; i++) {
	                   // An option is marked selected when its string equals getFieldValue().
	                   // Several equal entries would each be marked.
	                   sb.append("<option value=\"" + escapeHtml(dataList[i]) + "\" "+( dataList[i].equals(getFieldValue()) ? " selected" : "" )+">"+escapeHtml(dataList[i])+"</option>");
	                }
	            }
	            sb.append("</select>");
	        }else if ( 0 == canEdit() ) {
	        	
	        	
                sb.append(getFieldStringValue());
	            sb.append(" <input type=\"hidden\"  readonly=\"true\" name=\"sendFileFileType\" value=\""+escapeHtml(getFieldValue())+"\"   >");
	        }else if ( 2 == canEdit() ) {
	        	
	        	
                sb.append(getFieldStringValue());
                sb.append(" <input  type=\"hidden\" name=\"sendFileFileType\" value=\""+escapeHtml(getFieldValue())+"\"   >");
            }
	        try {
	            writer.write(sb.toString());
	        } catch ( IOException e ) {
	            throw new RuntimeException("Construct <tangs:button /> error");
	        }
	        return super.start(writer);
	    }
}
