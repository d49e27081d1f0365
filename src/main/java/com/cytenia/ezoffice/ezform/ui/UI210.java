/*
 * Renders a single-user picker form control whose stored value has the form "name;id". before
 * writes the personorg hidden type and a hidden input mapping the field name to componentName,
 * picks the CSS class from the operate type and must-fill flag, and halves the max length. middel
 * splits the value into hidden _Id and _Name inputs (or a read-only text box), adds a picker link
 * and sets the print text. getMustFillLabel marks that same _Name input as required, and every
 * method appends to the caller's StringBuffer.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.i18n.Resource;

/**
 * 
 * 功能: 人员控件
 */
public class UI210 extends AbstractUI {
    private String code = "210";

    public UI210(String name) {
        super(name);
    }

    public UI210(String id, String name) {
        super(id, name);
    }

    public UI210(String id, String name, String value, String defaultValue) {
        super(id, name, value, defaultValue);
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Escapes the five HTML-special characters so a name or id can sit inside a single-quoted
     * attribute; null becomes "", and "a<b" yields "a&lt;b".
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
        // Integer division: a max length of 7 becomes 3, and 0 stays 0.
        maxlength = maxlength / 2;
        setMaxlength(maxlength);
    }

    @Override
    public void middel(StringBuffer html) {
        String val = "";
        String _name = getName() + componentName;
        val = (!isEmpty(getValue())) ? getValue() : "";
        String userName = "";
        String userId = "";
        // Only a value containing ";" is parsed. "name;17" gives name "name" and id "17". "name;"
        // splits to one element, so both stay empty. Parts after the second are ignored.
        if (val.indexOf(";") != -1) {
            String[] valArr = val.split(";");
            if (valArr != null && valArr.length > 1) {
                userName = toHtmlText(valArr[0]);
                userId = toHtmlText(valArr[1]);
            }
        }
        html.append("<input type='hidden' id='" + _name + "_Id' name='"
                + _name + "_Id'");
        html.append(" value='" + userId + "'");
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
		       html.append(" value='" + userName + "'");
		       html.append(">");
			}else{
	        html.append("<input type='text' id='" + _name + "_Name' name='"
	                + _name + "_Name'");
	        html.append(" value='" + userName + "'");
	        html.append(appendMaxlengthProperty());
	        html.append(appendCssProperty());
	        html.append(" readonly ");
	        html.append(appendEventsProperty());
	        html.append(appendOthersProperty());
	        html.append(">");
			}
			if(isEditable){
			// Sub-table rows get an inline openSelect link bound to this row's _Id and _Name
			// inputs, with single "yes" and callbacks cb_func_ and cb_initfunc_ plus the field
			// name. Other editable fields use getInputSelectTagit, told whether an id is already
			// present.
			if(this.isSubTableField()){
		        html.append("<a href='javascript:void(0);' class='openSelectIco' onclick='openSelect({allowId:\""
		        				+_name+"_Id"+ '"' + ",allowName:" + '"'
		                        + _name + "_Name" + '"'
		                        + ",select:" + '"' + "user" + '"'
		                        + ",single:" + '"' + "yes" + '"'
		                        + ",show:" + '"' + "usergroup"+ '"'
		                        + ",range:" + '"' + "*0*"+ '"'
		                        + ",callbackOK:" + '"' + "cb_func_"+getName()+ '"'
		                        + ",initCallbackFuncName:" + '"' + "cb_initfunc_"+getName()+ '"'
		        				+ "});' title='"
		                        + Resource.getValue(getLocale(),
		                                "common", "comm.select1") + "'></a>");
			}else{
				html.append(getInputSelectTagit(this.componentName,"user","usergroup",
						"yes","*0*",(!CommonUtils.isEmpty(userId)),false));
			}
        }
        if (isPrint()) {
            setPrintHtml(userName);
        }
    }

    /**
     * 表单的最后生成是否必填的星号
     */
    @Override
    public StringBuffer getMustFillLabel(StringBuffer html){
    	// Appended only for must-fill fields; the hidden mustWrite value names the same _Name
    	// input that middel writes, so field "f" with componentName "c" gives "fc_Name".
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
