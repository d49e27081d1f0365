/*
 * Renders the document file-type field as a drop-down of allowed values, as text with a hidden
 * copy, or as a hidden input alone. It defines its own canEdit and isHidden, and isHidden is
 * tested first so it wins over every edit mode. Both methods read dollar-delimited token lists
 * from the request or the Struts value stack. Both also honour the fixed token
 * $documentSendFileTopicWord$, so that field's settings govern this one too.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

import org.apache.struts2.ServletActionContext;

/**
 * 文件类型字段
 */
public class DocumentFileTypeFieldService extends FieldService {

    public DocumentFileTypeFieldService(ValueStack stack) {
        super(stack);
    }

    /**
     * Returns 1 when the request parameter isEdit is exactly "1", whatever the lists say.
     * Otherwise the noWriteField string on the value stack decides: null gives 2, a string holding
     * $documentSendFileTopicWord$ gives 1, and anything else gives 0. For example,
     * "$a$$documentSendFileTopicWord$" yields 1 and "$a$" yields 0, so the token's presence makes
     * the field editable.
     */
    @Override
    protected int canEdit() {
        if("1".equals(ServletActionContext.getRequest().getParameter("isEdit")))  return 1;
        String noWriteField = (String)getStack().findValue("noWriteField");
        if(noWriteField == null) return 2;
        return noWriteField.indexOf("$documentSendFileTopicWord$")<0?0:1;
    }

    /**
     * Looks up the conceal list on the value stack first and falls back to the request attribute
     * of the same name; with neither, the field is visible. The field is hidden when the list
     * holds its own $name$ token or the topic-word token. With getField() returning
     * documentFileType, "$documentFileType$" hides it.
     */
    protected boolean isHidden(){
        String noWriteField=(String)getStack().findValue("p_wf_concealField");
        if(noWriteField==null){
            noWriteField=(String)ServletActionContext.getRequest().getAttribute("p_wf_concealField");
        }
        if(noWriteField==null) return false;
        return noWriteField.indexOf("$"+this.getField()+"$")>=0 || noWriteField.indexOf("$documentSendFileTopicWord$")>=0;
    }


    @Override
    public boolean start(Writer writer) {
        StringBuilder sb = new StringBuilder();
        if(isHidden()){
            sb.append("<input type='hidden' name='documentFileType' value='" + getFieldValue() + "'/>");
        }else if(0 == canEdit()){
            // Modes 0 and 2 show the value as text and repeat it in a hidden input named
            // documentFileType, so it is still posted with the form.
            sb.append(getFieldStringValue());
            sb.append("<input type='hidden' name='documentFileType' value='"+ getFieldValue()+ "'/>");
        }else if(1 == canEdit()){
            sb.append("<select name='documentFileType'  style='"+getStyle()+"' > ");
            // The options come from a String array on the value stack, named by getList() when set
            // and by fileTypeArr otherwise.
            String[] dataList = (String[]) getStack().findValue(this.getList()==null?"fileTypeArr":this.getList());
            for (int i=0;i<dataList.length;i++) {
            	String wordText=dataList[i];
                // Each entry is both option value and label. String.equals matches only when the
                // field value is a String with the same text, and that option gets the selected
                // attribute.
                sb.append("<option value=\""
                        + wordText
                        + "\" "
                        + (wordText.equals(getFieldValue())?" selected" : "")
                        + ">"+wordText+"</option>");
            }
            sb.append("</select>");
        }else if(2 == canEdit()){
           	sb.append(getFieldStringValue());
            sb.append("<input type='hidden' name='documentFileType' value='"+ getFieldValue()+ "'/>");
        }
        try {
            writer.write(sb.toString());
        } catch (IOException e) {
            throw new RuntimeException("Construct <tangs:button /> error");
        }
        return super.start(writer);
    }

}
