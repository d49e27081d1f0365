/*
 * Renders a unit-distribution form field as HTML into the tag's writer, in one of four modes.
 * isHidden runs first and reads a $-delimited conceal list from the value stack or, failing that,
 * a request attribute. Otherwise canEdit picks 1 for editable, 0 for read-only text plus hidden
 * input, or 2 when no restriction list exists, which also gives text plus hidden input. Every mode
 * writes a companion input named after the field name plus "Id", filled by getFieldIdStringValue.
 * The editable mode adds a text box, a picker link and image, and a checkbox panel built from a
 * unit list on the value stack.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;
import com.cytenia.govezoffice.documentmanager.po.GovIssueUnitPO;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.struts2.ServletActionContext;

public class ToPerson1FieldService extends FieldService{
    public ToPerson1FieldService(ValueStack stack) {
        super(stack);
    }
    /**
     * Uses the explicit value if one is set; otherwise it looks up the field name plus "Id" on the
     * current action context's value stack, so field toPerson1 reads toPerson1Id. Null or an empty
     * string gives "", and anything else is HTML-escaped text.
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
    protected  int canEdit(){
        // An isEdit request parameter of exactly "1" returns 1 before any field list is read.
        if("1".equals(ServletActionContext.getRequest().getParameter("isEdit"))){
            return 1;
        }
        String noWriteField=(String)getStack().findValue("noWriteField");
        // With no noWriteField entry on the stack the result is 2, which start renders as text
        // plus hidden inputs.
        if(noWriteField==null)return 2;
        if("toPerson1".equals(getField())){
            // Each indexOf test maps to 0 or 1, and the bitwise OR yields 1 if either token is
            // present; e.g. noWriteField "$mainToName$" with field toPerson1 gives 0|1 = 1.
            return (noWriteField.indexOf("$"+getField()+"$")<0?0:1)|(noWriteField.indexOf("$mainToName$")<0?0:1);
        }else if("toPerson2".equals(getField())){
            return (noWriteField.indexOf("$"+getField()+"$")<0?0:1)|(noWriteField.indexOf("$copyToName$")<0?0:1);
        }
        return noWriteField.indexOf("$"+getField()+"$")<0?0:1;
    }
    @Override
    protected  boolean isHidden(){
        // The stack value wins; the request attribute is read only when the stack holds null.
        String noWriteField=(String)getStack().findValue("p_wf_concealField");
        if(noWriteField==null){
            noWriteField=(String)ServletActionContext.getRequest().getAttribute("p_wf_concealField");
        }
        if(noWriteField==null)return false;
        // toPerson1 and toPerson2 also count as concealed when their alias token, $mainToName$ or
        // $copyToName$, is listed.
        if("toPerson1".equals(getField())){
            return noWriteField.indexOf("$"+getField()+"$")>=0||noWriteField.indexOf("$mainToName$")>=0;
        }else if("toPerson2".equals(getField())){
            return noWriteField.indexOf("$"+getField()+"$")>=0||noWriteField.indexOf("$copyToName$")>=0;
        }
        return noWriteField.indexOf("$"+getField()+"$")>=0;
    }
    @Override
    public boolean start(Writer writer) {
        StringBuilder sb = new StringBuilder();
        // Hidden is checked before canEdit, so a concealed field is never rendered editable, even
        // when isEdit is 1.
        if(isHidden()){
            sb.append("<input type=\"hidden\" name=\""+getName()+"\" value=\""+getFieldStringValue()+"\" >");
            sb.append("<input type=\"hidden\" name=\"" + getName() + "Id\" value=\"" +getFieldIdStringValue() + "\">");
        }else if(1==canEdit()){
            sb.append("<table width=\"98%\" style=\"width:98%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr><td>"+
                      "<input type=\"text\" name=\""+getName()+"\" id=\""+getName()+"\" value=\""+getFieldStringValue()+"\"  class=\"sw\"    style=\"width:98%\" />"+
                      "</td><td style=\"width:100px\"><a href=\"javascript:;\" id=\"anote_"+getId()+"\" onMouseOut=\"hiddenNote('"+ getName()+ "');\" onMouseOver=\"lockedNote();\">分发单位&nbsp;</a>"+
                          "<img src=\"/defaultroot/images/select.gif\" title=\"选择\" style=\"cursor:hand\"  onClick=\"openEndowSend('"+getId()+"');\"/></td></tr></table>"+
                      "<script>$('#anote_"+getId()+"').bind('click',function(event1){getNote('"+ getId()+ "',event1);})</script>");
            sb.append("<input type=\"hidden\" name=\"" + getName() + "Id\" id=\"" + getName() + "Id\" value=\"" +getFieldIdStringValue() + "\">");
            //分发单位选择框
            sb.append("<div align=\"left\" id=\"noteDiv_" +getName()+ "\" " +
                            "onMouseOut=\"hiddenNote('" +getName() + "');\" " +
                            "onMouseOver=\"lockedNote();\"   style= \"background-color:White;z-index:0\">");
            // The panel's units come from the tag's list expression, or from issueUnitList when
            // none is set.
            List<GovIssueUnitPO>  issueUnitList=(List<GovIssueUnitPO>)getStack().findValue(getList()==null?"issueUnitList":getList());
            for(int i=0;i<issueUnitList.size();i++){
                GovIssueUnitPO govIssueUnitPO=issueUnitList.get(i);
                // Checkboxes are numbered by list position, giving issueUnit_<name>_0, _1 and so
                // on. The unit name passed to setNoteExt is escaped for a JavaScript string and
                // then for HTML, because it sits inside an onClick attribute.
                sb.append("<div class=\"divOut\" align=\"left\" "+
                        "onMouseOver=\"lockedNote();this.className='divOver'\" "+
                        "onMouseOut=\"this.className='divOut'\" "+
                        "><input type=\"checkbox\" "+
                        "name=\"issueUnit_"+ getName() + "_"+i+"\" "+
                        "value=\""+govIssueUnitPO.getUnitId()+"\""+
                        "\" onClick=\"setNoteExt(this,'" + getName() +"','"+ getName() + "Id','"+StringEscapeUtils.escapeHtml4(StringEscapeUtils.escapeEcmaScript(govIssueUnitPO.getUnitName()))+"','"+govIssueUnitPO.getUnitId()+"')\"/>" +
                        StringEscapeUtils.escapeHtml4(govIssueUnitPO.getUnitName())+
                        "</div>");
            }
            sb.append("</div>");
        }else if(0==canEdit()) {
            sb.append(getFieldStringValue());
            sb.append("<input type=\"hidden\" readonly=\"true\" class=\"sw\" name=\""+getName()+"\"  style='"+getStyle()+"'  value=\""+getFieldStringValue()+"\" >");
            sb.append("<input type=\"hidden\" name=\"" + getName() + "Id\" value=\"" +getFieldIdStringValue() + "\">");
        }else if(2==canEdit()) {
            sb.append(getFieldStringValue());
            sb.append("<input type=\"hidden\" name=\""+getName()+"\" value=\""+getFieldStringValue()+"\" >");
            sb.append("<input type=\"hidden\" name=\"" + getName() + "Id\" value=\"" +getFieldIdStringValue()+ "\">");
        }
        try {
            // IOException is rethrown unchecked because start does not declare it; the base start
            // runs only after this markup is written.
            writer.write(sb.toString());
        } catch (IOException e) {
            throw new RuntimeException("Construct <tangs:button /> error");
        }
        return super.start(writer);
    }


}
