/*
 * Renders an organisation picker for multiple selection whose value is stored as "name;id". before
 * sets the personorg hidden type, the hidden input mapping the field name to componentName and the
 * CSS class from operate type and must-fill, and halves the max length. middel splits the value
 * into hidden _Id and _Name inputs, or a read-only box replaced by a text div when not in edit
 * state, and gives editable fields a picker with single "no". getMustFillLabel marks the same
 * _Name input as required.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.i18n.Resource;

/**
 * 
 * 功能: 单位
 */
public class UI214 extends AbstractUI {
    private String code = "214";

    public UI214(String name) {
        super(name);
    }

    public UI214(String id, String name) {
        super(id, name);
    }

    public UI214(String id, String name, String value, String defaultValue) {
        super(id, name, value, defaultValue);
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Escapes &, <, >, " and ' so names and ids fit inside single-quoted attributes; null becomes
     * "".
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
            _cssClass = isMustFill() ? " formInputBtnMust"
                    : " formInputBtnMust2";
        } else {
            _cssClass = isMustFill() ? " formInputMust" : " formInput";
        }
        setCssClass("flowInput" + _cssClass);
        isEdit();
        int maxlength = getMaxlength();
        maxlength = maxlength / 2;
        // Integer division halves the limit, so 20 becomes 10 and 5 becomes 2.
        setMaxlength(maxlength);
    }

    @Override
    public void middel(StringBuffer html) {
        String val = "";
        String _name = getName() + componentName;
        val = (!isEmpty(getValue())) ? getValue() : "";
        String orgName = "";
        String orgId = "";
        // Only values containing ";" are parsed. "Sales;17" gives name "Sales" and id "17";
        // "Sales;" splits to a single element and leaves both empty; anything after a second ";"
        // is ignored.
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
        
        boolean isEditable = false;
        if (getOperateType() == 0 || 1 == getOperateType() || 3 == getOperateType()|| 5 == getOperateType()) {
            isEditable = true;
        }
        //普通表单
    	//当作隐藏域
		if(isEditable && !this.isSubTableField()){
			html.append("<input type='hidden' id='" + _name + "_Name' name='"
	                + _name + "_Name'");
	       html.append(" value='" + orgName + "'");
	       html.append(">");
		}else{
	        html.append("<input type='text' id='" + _name + "_Name' name='"
	                + _name + "_Name'");
	        html.append(" value='" + orgName + "'");
	        html.append(appendMaxlengthProperty());
	        // When not in edit state, the text box is hidden instead of styled, so the div that
	        // follows shows the name.
	        if (!isEdit()) {
	            html.append(" style='display:none;'");
	        } else {
	            html.append(appendCssProperty());
	        }
	        html.append(" readonly ");
	        html.append(appendEventsProperty());
	        html.append(appendOthersProperty());
	        html.append(">");
	        if (!isEdit()) {
	            String _cssClass = this.getCssClass();
	            // setCssClass changes the stored class for the rest of this object's rendering, so
	            // this div and any later appendCssProperty call include " cls-ui-text".
	            this.setCssClass(_cssClass + " cls-ui-text");
	            html.append("<div style='height:auto;' ");
	            html.append(appendCssProperty());
	            html.append(">");
	            html.append(orgName);
	            html.append("</div>");
	        }
		}

        String attr_disabled = " style='display:none' ";
        if (getOperateType() == 0 || 1 == getOperateType() || 3 == getOperateType()|| 5 == getOperateType()) {
            attr_disabled = "";
        }
        if(isEditable){
        	this.getFormUser();
        	// Sub-table rows get an inline openSelect link with class selectIcoTagit, bound to
        	// this row's _Id and _Name inputs. It uses select and show "org", single "no", and
        	// callbacks cb_func_ and cb_initfunc_ plus the field name.
        	if(this.isSubTableField()){
        //属于从表
	        html.append("<a " + attr_disabled + " href='javascript:void(0);' class='selectIcoTagit' onclick='openSelect({allowId:"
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
	                        + "no"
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
        	}else{

				// Other editable fields use getInputSelectTagit with "org" for both select and
				// show and single "no". The sixth argument is true only when an id was parsed, so
				// "Sales;17" passes true and an empty value passes false.
				html.append(getInputSelectTagit(this.componentName,"org","org",
								"no","*0*",(!CommonUtils.isEmpty(orgId)),false
								));
			}
        }
        
        if (isPrint()) {
            setPrintHtml(orgName);
        }
    }

    /**
     * 表单的最后生成是否必填的星号
     */
    @Override
    public StringBuffer getMustFillLabel(StringBuffer html){
    	// Must-fill fields get the asterisk and a hidden mustWrite input naming the _Name input
    	// that middel writes.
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
