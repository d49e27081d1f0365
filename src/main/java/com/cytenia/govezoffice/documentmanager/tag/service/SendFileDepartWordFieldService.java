/*
 * Renders the sendFileDepartWord field, whose submitted value joins a word id and text with a
 * semicolon. getZjkyWordId reads that id from the current action context's value stack. start uses
 * the id both in the hidden inputs and to preselect a row in the editable combo box built from a
 * list of Object[] rows. Output goes to the Writer in one call before super.start(writer).
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.apache.struts2.ServletActionContext;

public class SendFileDepartWordFieldService extends FieldService {

	public SendFileDepartWordFieldService( ValueStack stack ) {
        super(stack);
    }
    
    protected Object getZjkyWordId(){
		Object rvalue = null;
		// Reads from ServletActionContext's stack, not the ValueStack passed to the constructor. A
		// missing id becomes an empty string, so the concatenations below never print null.
		rvalue=ServletActionContext.getContext().getValueStack().findValue("zjkyWordId");
		return rvalue==null? "":rvalue;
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
            // Hidden, code 0 and code 2 all submit id;value. For example, id 12 with value Gov
            // gives 12;Gov.
            sb.append("<input  type=\"hidden\" name=\"sendFileDepartWord\" value=\""+escapeHtml(getZjkyWordId())+";"+escapeHtml(getFieldValue())+"\"   >");
        } else if ( 0 == canEdit() ) {
            sb.append(escapeHtml(getFieldValue())+"<input  type=\"hidden\" name=\"sendFileDepartWord\" value=\""+escapeHtml(getZjkyWordId())+";"+escapeHtml(getFieldValue())+"\"   >" );
        } else if ( 1 == canEdit() ) {
            // 从值栈获取文号数据行列表
            List dataList = (List)getStack().findValue( getList() == null ? "wordlist" : getList() );
            // A placeholder empty option is added unless the list has exactly one row, so a single
            // row is the only choice.
            sb.append("<select  id='sendFileDepartWordTest' name='sendFileDepartWord' class=\"easyui-combobox\" data-options=\"panelHeight:'150',editable:true\"   onchange='changeSenddocumentWord()'   style='"+getStyle()+"' > "+ (dataList.size() == 1? "" :"<option value=''>-请选择或输入查询-</option>"));

            for ( int i=0; i<dataList.size(); i++) {
            	Object[] wordObj=(Object[])dataList.get(i);
            	// Row elements 0, 1 and 2 are joined with semicolons for the option value, so {12,
            	// Gov, 3} gives 12;Gov;3, while element 1 alone is the visible text.
            	String wordValue = wordObj[0]+";"+wordObj[1]+";"+wordObj[2]; 
                String wordText = wordObj[1]+"";
                
                // Selected when element 0's string equals the id from getZjkyWordId(). The empty
                // default id matches no row unless a row's id is itself empty.
                sb.append("<option value=\"" + escapeHtml(wordValue) + "\" "+(wordObj[0].toString().equals(getZjkyWordId().toString()) ? " selected" : "" )+">"+escapeHtml(wordText)+"</option>");
            }
            sb.append("</select>");
        }else if ( 2 == canEdit() ) {
            sb.append( escapeHtml(getFieldValue())+"<input  type=\"hidden\" name=\"sendFileDepartWord\" value=\""+escapeHtml(getZjkyWordId())+";"+escapeHtml(getFieldValue())+"\"   >");
        }
        try {
            writer.write(sb.toString());
        } catch (  IOException e ) {
            throw new RuntimeException("Construct <tangs:button /> error");
        }
        return super.start(writer);
    }
  

}
