/*
 * Renders the content-level field as a select, as text with a hidden input, or as a hidden input
 * only, choosing by the inherited isHidden and canEdit checks. The submitted parameter is always
 * zjkyContentLevel, whatever the tag's name.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

/**
 * 内容层次
 *
 */
public class ZjkyContentLevelFieldService extends FieldService{

    public ZjkyContentLevelFieldService(ValueStack stack) {
        super(stack);
    }

    @Override
    public boolean start(Writer writer) {
        StringBuilder sb = new StringBuilder();
        if(isHidden()){
            sb.append(" <input type=\"hidden\"  name=\"zjkyContentLevel\" value=\""+getFieldValue()+"\">");
        }else if(1==canEdit()){
            sb.append("<select name=\"zjkyContentLevel\"  style='"+getStyle()+"' > ");
            // Options come from a String array on the stack under the tag's list expression, or
            // contentLevel by default; an option is marked selected when it equals the current
            // field value.
            String[] dataList=(String[])getStack().findValue(getList()==null?"contentLevel":getList());
            for(int i=0;i<dataList.length;i++){
                sb.append("<option value=\""+dataList[i]+"\" "+(dataList[i].equals(getFieldValue())?" selected":"")+">"+dataList[i]+"</option>");
            }
            sb.append("</select>");
        }else if(0==canEdit()){
            sb.append(getFieldStringValue());
            sb.append(" <input type=\"hidden\"  readonly=\"true\" name=\"zjkyContentLevel\" value=\""+getFieldValue()+"\">");
        }else if(2==canEdit()){
            sb.append(getFieldStringValue());
            sb.append(" <input type=\"hidden\"  name=\"zjkyContentLevel\" value=\""+getFieldValue()+"\">");
        }
        try {
            writer.write(sb.toString());
        } catch (IOException e) {
            throw new RuntimeException("Construct <tangs:button /> error");
        }
        return super.start(writer);
    }
}
