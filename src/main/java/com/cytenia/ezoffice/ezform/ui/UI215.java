/*
 * Renders a read-only text field holding the logged-in user's name. before sets the number or
 * varchar hidden type, the no-border CSS and readonly, overwrites the value with that name in edit
 * state, and clears it when the form's getAgainSubmit() is 7. middel writes the escaped value into
 * an input named after the field and uses it as the print text.
 */
package com.cytenia.ezoffice.ezform.ui;

/**
 * 功能:表单中获取登录人名
 */
public class UI215 extends AbstractUI {
    private String code = "215";

    public UI215(String name) {
        super(name);
    }

    public UI215(String id, String name) {
        super(id, name);
    }

    public UI215(String id, String name, String value, String defaultValue) {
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
        String userName = fu.getUserName();

        setCssClass("flowInput" + (isMustFill() ? " formInputMustNoBorder" : " formInputNoBorder"));
        setReadonly(true);
        Form f = getForm();
        // Any existing value is overwritten, not just an empty one, whenever the field is in edit
        // state.
        if(isEdit()){
        	setValue(userName);
        }
        // Checked after the edit default, so an againSubmit of 7 leaves the field empty even in
        // edit state.
        if(f.getAgainSubmit()==7){
        	setValue("");
        }
    }

    @Override
    public void middel(StringBuffer html) {
        String val = "";
        // Escaped because it is written into a single-quoted attribute; an empty value gives "".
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
