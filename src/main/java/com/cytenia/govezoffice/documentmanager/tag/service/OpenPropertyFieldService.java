/*
 * Renders the openProperty field, offering the strings of an array from the value stack as a
 * drop-down when canEdit() returns 1. The hidden state wins over every edit code. Codes 0 and 2
 * show getFieldStringValue() text, and only code 0 adds a hidden input with the value. The markup
 * is written in one call before super.start(writer).
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

public class OpenPropertyFieldService extends FieldService {
	public OpenPropertyFieldService( ValueStack stack ) {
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
        if ( isHidden() ){
			sb.append(" <input type=\"hidden\" name=\"openProperty\" value=\""+escapeHtml(getFieldValue())+"\"");
		}else if ( 1 == canEdit() ) {
            sb.append("<select name=\"openProperty\"   style='"+getStyle()+"' > ");
            // The array comes from the expression in getList(), or from openPropertyArr when none
            // is set. The value found must be a String[].
            String dataList[] = (String[])getStack().findValue( getList() == null ? "openPropertyArr" : getList() );
            for ( int i=0; i<dataList.length; i++) {
                // An option is preselected when its string equals getFieldValue(). A non-String
                // field value therefore selects nothing, and the browser shows the first option.
                sb.append("<option value=\"" + escapeHtml(dataList[i]) + "\" "+( dataList[i].equals(getFieldValue()) ? " selected" : "" )+">"+escapeHtml(dataList[i])+"</option>");
            }
            sb.append("</select>");
        } else if ( 0 == canEdit() ) {
        	
        	
            sb.append(getFieldStringValue());
            sb.append(" <input type=\"hidden\" name=\"openProperty\" value=\""+escapeHtml(getFieldValue())+"\"   >");
        } else if ( 2 == canEdit() ) {
        	
        	
            sb.append(getFieldStringValue());
        }
        try {
            writer.write(sb.toString());
        } catch (  IOException e ) {
            throw new RuntimeException("Construct <tangs:button /> error");
        }
        return super.start(writer);
    }
}
