/*
 * Renders a single-organisation picker whose value is stored as "name;id". before sets the
 * personorg hidden type, the hidden input mapping the field name to componentName and the CSS
 * class chosen from operate type and must-fill, and leaves the max length unchanged. middel always
 * writes a hidden _Id input and a visible read-only _Name text box, then always writes the
 * openSelect link, hiding it with display:none outside operate types 0, 1, 3 and 5.
 * getMustFillLabel names that _Name box as the required field.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.i18n.Resource;

/**
 * 
 * 功能: 公司单选案件
 */
public class UI212 extends AbstractUI {
    private String code = "212";

    public UI212(String name) {
        super(name);
    }

    public UI212(String id, String name) {
        super(id, name);
    }

    public UI212(String id, String name, String value, String defaultValue) {
        super(id, name, value, defaultValue);
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Escapes the five HTML-special characters; null gives "", and "R&D" gives "R&amp;D".
     */
    private static String toHtmlText(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void before(StringBuffer html) {
        super.before(html);
        html.append(getHiddenType("personorg"));
        html.append("<input type='hidden' name='" + newComponentPrefix + getName()
                + "' value='" + this.componentName + "' fieldName='"
                + getName() + "'>");
        String _cssClass = "";
        //默认
        if (getOperateType() == 0 || 1 == getOperateType() || 3 == getOperateType() || 5 == getOperateType()) {
            _cssClass = isMustFill() ? " formInputBtnMust" : " formInputBtnMust2";
        } else {
            _cssClass = isMustFill() ? " formInputMust" : " formInput";
        }
        setCssClass("flowInput" + _cssClass);
        isEdit();

        int maxlength = getMaxlength();
        // Unlike the person controls, the limit is written back unhalved.
        setMaxlength(maxlength);
    }

    @Override
    public void middel(StringBuffer html) {
        String val = "";
        String _name = getName() + componentName;
        val = (!isEmpty(getValue())) ? getValue() : "";
        String orgName = "";
        String orgId = "";
        // A value without ";" leaves both parts empty. "Sales;17" gives name "Sales" and id "17";
        // "Sales;" splits to one element, so nothing is set.
        if (val.indexOf(";") != -1) {
            String[] valArr = val.split(";");
            if (valArr != null && valArr.length > 1) {
                orgName = toHtmlText(valArr[0]);
                orgId = toHtmlText(valArr[1]);
            }
        }
        html.append("<input type='hidden' id='" + _name + "_Id' name='"
                + _name + "_Id'");
        html.append(" value='" + orgId + "'");
        html.append(">");
        // The name box is visible and read-only in every operate type; there is no hidden-name
        // branch here.
        html.append("<input type='text' id='" + _name + "_Name' name='"
                + _name + "_Name'");
        html.append(" value='" + orgName + "'");
        html.append(appendMaxlengthProperty());
        html.append(appendCssProperty());
        html.append(" readonly ");
        html.append(appendEventsProperty());
        html.append(appendOthersProperty());
        html.append(">");
        
        // The link is always emitted. Outside operate types 0, 1, 3 and 5 it is only hidden by
        // this style, so its onclick stays in the page.
        String attr_disabled = " style='display:none' ";
        if (getOperateType() == 0 || 1 == getOperateType() || 3 == getOperateType()|| 5 == getOperateType()) {
            attr_disabled = "";
        }
        // Binds the picker to this control's _Id and _Name inputs with select and show "org",
        // single "yes" and callbacks cb_func_ and cb_initfunc_ plus the field name. The title
        // comes from the common resource key comm.select1 in the form's locale.
        html.append("<a " + attr_disabled + " href='javascript:void(0);' class='openSelectIco' onclick='openSelect({allowId:"
                        + '"'
                        + _name+"_Id" 
                        + '"'
                        + ",allowName:"
                        + '"'
                        + _name+"_Name" 
                        + '"'
                        + ",select:"
                        + '"'
                        + "org"
                        + '"'
                        + ",single:"
                        + '"'
                        + "yes"
                        + '"'
                        + ",show:"
                        + '"'
                        + "org"
                        + '"'
                        + ",range:"
                        + '"'
                        + "*0*"
                        + '"'
                        + ",callbackOK:" 
                        + '"'
                        + "cb_func_"+getName()
                        + '"'
                        + ",initCallbackFuncName:" 
                        + '"'
                        + "cb_initfunc_"+getName()
                        + '"'
                        + "});' title='"
                        + Resource.getValue(getLocale(), "common",
                                "comm.select1") + "'></a>");
        // Print output uses the escaped organisation name, not the id.
        if (isPrint()) {
            setPrintHtml(orgName);
        }
    }

    /**
     * 表单的最后生成是否必填的星号
     */
    @Override
    public StringBuffer getMustFillLabel(StringBuffer html){
    	// For must-fill fields, adds the asterisk plus a hidden mustWrite input whose value is the
    	// _Name box written by middel.
    	if(isMustFill()){
	        String _name = this.getName() + componentName +"_Name";
    		html.append("<span class='mustFillSpan'>");
			html.append("<input type='hidden' name='mustWrite' value='"+_name+"'>");
    		html.append("<label class=MustFillColor>*</label>");
    		html.append("</span>");
    	}
    	return html;
    }
}
