/*
 * Renders a read-only text field filled with the current user's organisation id. before sets the
 * number or varchar hidden type, the no-border CSS and readonly, defaults an empty value in edit
 * state to that id, and clears the value for no-write fields. middel writes the escaped value into
 * a text input named after the field and uses it as the print text.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

public class UI213 extends AbstractUI {
    private String code = "213";

    public UI213(String name) {
        super(name);
    }

    public UI213(String id, String name) {
        super(id, name);
    }

    public UI213(String id, String name, String value, String defaultValue) {
        super(id, name, value, defaultValue);
    }

    @Override
    public String getCode() {
        return code;
    }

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
        html.append(getHiddenType(isNumber() ? "number" : "varchar"));
        FormUser fu = getFormUser();
        String orgId = fu.getOrgId()+"";

        setCssClass("flowInput" + (isMustFill() ? " formInputMustNoBorder" : " formInputNoBorder"));
        setReadonly(true);
        // 编辑状态且无值时，默认取当前用户的组织ID
        if(isEdit() && FormHelper.isEmpty(getValue())){
        	setValue(orgId);
        }
        // 不可写字段清空值
       if(isNoWriteField()){
    	   setValue("");
       }
    }

    @Override
    public void middel(StringBuffer html) {
        String val = "";
        // Escaped with toHtmlText because the value is placed inside a single-quoted attribute; an
        // empty value gives "".
        val = (!isEmpty(getValue())) ? toHtmlText(getValue()) : "";
        html.append("<input type='text' id='" + getName()
                + "' name='" + getName() + "'");
        html.append(" value='" + val + "\'");
        html.append(appendMaxlengthProperty());
        html.append(appendCssProperty());
        html.append(appendReadonlyProperty());
        html.append(appendEventsProperty());
        html.append(appendOthersProperty());
        html.append(">");
        if (isPrint()) {
        	setPrintHtml(val);
        }
    }
}
