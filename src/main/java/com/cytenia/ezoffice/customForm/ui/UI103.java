/*
 * Renders a radio-button group for one form field. middel writes hidden type and size metadata and
 * a marker input, then one radio per ValueBean under a namespaced name, checking the option whose
 * value equals the stored value. When disabled, it adds a hidden copy of the value. In print mode
 * it copies the buffer into print HTML. getMustFillLabel registers that same namespaced name as
 * required.
 */
package com.cytenia.ezoffice.customForm.ui;

import java.util.List;

/**
 * Radio
 * 一行可以显示多个，中间需要添加命名空间和隐藏域处理
 */
public class UI103 extends AbstractUI {
  /**
   * The code is the class's simple name without its first two characters, so "UI103".substring(2)
   * gives "103". The field initializer runs only after the AbstractUI constructor returns.
   */
  private String code = this.getClass().getSimpleName().substring(2);

  public UI103(String name) {
    super(name);
  }

  public UI103(String id, String name) {
    super(id, name);
  }

  public UI103(String id, String name, String value, String defaultValue) {
    super(id, name, value, defaultValue);
  }

  public String getCode() {
    return code;
  }

  /**
   * A null input comes back as null. The & is replaced first so the & inside entities added later
   * (such as &lt;) is not escaped a second time.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return s;
    }
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&#39;");
  }

  public void middel(StringBuffer html) {
    String val = "";
    // The hidden type depends on isNumber: "number" when true, otherwise "varchar". The size comes
    // from getSize().
    html.append(getHiddenType(isNumber() ? "number" : "varchar"));
    html.append(getHiddenSize(getSize()));
    // The marker input is named newComponentPrefix plus the field name and carries componentName,
    // so the field can be matched to this component.
    html.append("<input type='hidden' name='" + newComponentPrefix + getName() + "' value='" + componentName + "' fieldName='" + getName() + "'>");
    // 为防止自定义表单一行存在多个复选框和单选框，需要为一个组件的控件添加唯一命名空间
    String _name = getName() + componentName;
    List _valueBeans = getValueBeans();
    if (_valueBeans != null && _valueBeans.size() > 0) {
      for (int i = 0; i < _valueBeans.size(); i++) {
        ValueBean vb = (ValueBean) _valueBeans.get(i);
        // Every radio shares one id and name, _name, which is the field name followed by
        // componentName. For example, field "f" and componentName "c" give "fc". Browsers treat
        // the radios as one group, so at most one value is posted.
        html.append("<input type='radio' id='" + _name + "' name='" + _name + "'");
        html.append(" value='" + escapeHtml(vb.getValue()) + "'");
        html.append(appendDisabledProperty());
        html.append(appendEventsProperty());
        html.append(appendOthersProperty());
        // Matching uses exact String equality with the current value. A ValueBean with a null
        // value is never checked, and neither is any option when the value matches none.
        if (vb.getValue() != null && vb.getValue().equals(getValue())) {
          html.append(" checked");
          val = vb.getName();
        }
        html.append(">");
        html.append(escapeHtml(vb.getName()));
        html.append("&nbsp;");
      }
    }
    // Disabled inputs are not submitted by browsers, so this hidden input under the same name
    // keeps the current value posted. It is left out when printing.
    if (!isPrint() && isDisabled()) {
      html.append("<input type='hidden' id='" + _name + "' name='" + _name + "'");
      html.append(" value='" + escapeHtml(getValue()) + "'");
      html.append(">");
    }

    // The print HTML is the whole buffer, including anything the caller appended before middel.
    if (this.isPrint()) {
      this.setPrintHtml(html.toString());
    }
  }

  /**
   * The star and a mustWrite hidden input naming _name are added only when isMustFill is true.
   * Otherwise the buffer is returned unchanged.
   */
  public StringBuffer getMustFillLabel(StringBuffer html) {
    if (isMustFill()) {
      // 为防止自定义表单一行存在多个复选框和单选框，需要为一个组件的控件添加唯一命名空间
      String _name = getName() + componentName;
      html.append("<span class='mustFillSpan'>");
      html.append("<input type='hidden' name='mustWrite' value='" + _name + "'>");
      html.append("<label class=MustFillColor>*</label>");
      html.append("</span>");
    }
    return html;
  }
}
