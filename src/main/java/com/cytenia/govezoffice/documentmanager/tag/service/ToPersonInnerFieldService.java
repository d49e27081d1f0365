/*
 * Renders an inner main-send or copy-send recipient field as HTML, using the inherited isHidden
 * and canEdit checks to choose hidden, editable (1), read-only (0) or display (2) markup. Unlike
 * the name-based variants, every input here is named after getId(), with a paired getId()+"Id"
 * input carrying the recipient ids from getFieldIdStringValue. The editable mode pairs a text box
 * with a picker image that calls openEndowSend for this id.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.struts2.ServletActionContext;

/**
 * 发文，收文  内部主送或内部抄送
 *
 */
public class ToPersonInnerFieldService extends FieldService{
    /**
     * Default inline style; setStyle keeps it when given null or an empty string, so an unset
     * style attribute still renders at 98% width.
     */
    private String style = "width:98%";

    @Override
    public void setStyle(String style){
        if (style!=null && !"".equals(style)){
            this.style = style;
        }
    }

    @Override
    public String getStyle(){
        return this.style;
    }
    public ToPersonInnerFieldService(ValueStack stack) {
        super(stack);
    }
    /**
     * Takes the explicit value first, else the field name plus "Id" from the action context's
     * value stack; null or empty becomes "", and otherwise the text is HTML-escaped.
     */
    protected String  getFieldIdStringValue(){
        Object rvalue=null;
        if(getValue()==null){
            rvalue=ServletActionContext.getContext().getValueStack().findValue(getField()+"Id");
        }else{
            rvalue=getValue();
        }
        return rvalue!=null&&!"".equals(rvalue)?StringEscapeUtils.escapeHtml4(rvalue.toString()):"";
    }
    @Override
    public boolean start(Writer writer) {
        StringBuilder sb = new StringBuilder();
        if(isHidden()){
            // Hidden mode writes only inputs and no visible text, with the id input ahead of the
            // name input.
            sb.append("<input type=\"hidden\" name=\""+getId()+"Id\" value=\""+getFieldIdStringValue()+"\" >"+
                      "<input type=\"hidden\" name=\""+getId()+"\" value=\""+getFieldValue()+"\" >");
        }else if(1==canEdit()){
            sb.append("<table width=\"98%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr><td>"+
                    "<input type=\"hidden\" name=\""+getId()+"Id\" id=\""+getId()+"Id\" value=\""+getFieldIdStringValue()+"\"  class=\"sw\"    style='"+getStyle()+"' >"+
                    "<input type=\"text\" name=\""+getId()+"\" id=\""+getId()+"\" value=\""+getFieldValue()+"\"  class=\"sw\"    style='"+getStyle()+"' >"+
                    "</td><td width=\"50\" align=\"left\" ><img src=\"/defaultroot/images/select.gif\" title=\"选择\" style=\"cursor:hand\"  onClick=\"openEndowSend('"+getId()+"');\"/></td></tr></table>");
        }else if(0==canEdit()) {
            sb.append(getFieldStringValue());
            sb.append("<input type=\"hidden\" name=\""+getId()+"Id\" value=\""+getFieldIdStringValue()+"\" >"+
                      "<input type=\"hidden\" name=\""+getId()+"\" value=\""+getFieldValue()+"\"  class=\"sw\"    style='"+getStyle()+"' >");

        }else if(2==canEdit()) {
            sb.append(getFieldStringValue());
            sb.append("<input type=\"hidden\" name=\""+getId()+"Id\" value=\""+getFieldIdStringValue()+"\" >"+
                      "<input type=\"hidden\" name=\""+getId()+"\" value=\""+getFieldValue()+"\" >");
        }
        try {
            writer.write(sb.toString());
        } catch (IOException e) {
            throw new RuntimeException("Construct <tangs:button /> error");
        }
        return super.start(writer);
    }
}
