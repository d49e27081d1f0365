/*
 * Renders a single-line text field in one of two shapes. When the default value is an auto-code
 * pattern, middel writes a select of ValueBean options next to a text input; otherwise it writes a
 * plain text input. In both cases the hidden type and size markers come first, and the escaped
 * value becomes print HTML in print mode.
 */
package com.cytenia.ezoffice.customForm.ui;

import java.util.List;

/** 单行文本 **/
public class UI111 extends AbstractUI {
  private String code = this.getClass().getSimpleName().substring(2);
  /**
   * Raw extra attribute text set through setOtherProperties. It is appended without escaping, onto
   * the select in the pattern branch and onto the input otherwise.
   */
  private String others = "";

  public UI111(String name) {
    super(name);
  }

  public UI111(String id, String name) {
    super(id, name);
  }

  public UI111(String id, String name, String value, String defaultValue) {
    super(id, name, value, defaultValue);
  }

  public String getCode() {
    return code;
  }

  private static String escapeHtml(String s) {
    if (s == null) {
      return s;
    }
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&#39;");
  }

  public void setOtherProperties(String others) {
    this.others = others;
  }

  public String getOtherProperties() {
    return this.others;
  }

  public void middel(StringBuffer html) {
    String val = "";
    String printVal = "";
    // An empty value stays empty here instead of falling back to the default, because the default
    // is read as a pattern below.
    if (!isEmpty(getValue())) {
      val = getValue();
    } else {
      val = "";
    }
    printVal = val;

    /**
     * 自动生成内容：缺省值为 @[...][...] 这种格式，且含 [年度]、[年月]、[年月日]、[Y]、[N] 或 [Z] 时，
     * 采用select连接input的方式。
     */
    String __dValue = this.getDefaultValue();
    html.append(getHiddenType(isNumber() ? "number" : "varchar"));
    html.append(getHiddenSize(getSize()));
    // The default must contain "@[", "][" and at least one of the listed tokens. For example,
    // "@[年度][Y]" takes the select branch, while "@[abc][def]" falls to the plain input.
    if (__dValue != null && __dValue.indexOf("@[") != -1 && __dValue.indexOf("][") != -1 && ((__dValue.indexOf("[年度]") != -1) || (__dValue.indexOf("[年月]") != -1) || (__dValue.indexOf("[年月日]") != -1) || (__dValue.indexOf("[Y]") != -1) || (__dValue.indexOf("[N]") != -1) || (__dValue.indexOf("[Z]") != -1))) {
      // 当使用自定义编码定义的时候，采用select连接input的方式。
      html.append("<select");
      html.append(" name='" + getName() + "_autoselect' class='selectlist formInputAutoCodeSelect' ");
      html.append(appendDisabledProperty());
      // A disabled select is hidden but still written out, so the text input beside it remains the
      // visible control.
      if (isDisabled())
        html.append(" style='display:none'");
      // In this branch the event attributes go on the select, not on the text input.
      html.append(appendEventsProperty());
      html.append(this.getOtherProperties());
      html.append(">");
      html.append("<option value=''>" + this.getSelecttextByLocale(this.getLocale()) + "</option>");
      List _valueBeans = getValueBeans();
      if (_valueBeans != null && _valueBeans.size() > 0) {
        for (int i = 0; i < _valueBeans.size(); i++) {
          ValueBean vb = (ValueBean) _valueBeans.get(i);
          html.append("<option value='" + escapeHtml(vb.getValue()) + "'");
          // Marks the option whose value equals the stored value; an option with a null value is
          // never selected.
          if (vb.getValue() != null && vb.getValue().equals(getValue())) {
            html.append(" selected");
          }
          html.append(">");
          html.append(escapeHtml(vb.getName()));
          html.append("</option>");
        }
      }
      html.append("</select>");

      html.append("<input type='text' id='" + getName() + "' name='" + getName() + "'");
      html.append(" value='" + escapeHtml(val) + "'");
      html.append(appendMaxlengthProperty());
      html.append(appendCssProperty());
      html.append(appendReadonlyProperty());
      html.append(appendOthersProperty());
      html.append(">");
    } else {
      html.append("<input type='text' id='" + getName() + "' name='" + getName() + "'");
      html.append(" value='" + escapeHtml(val) + "'");
      html.append(appendMaxlengthProperty());
      html.append(appendCssProperty());
      html.append(appendReadonlyProperty());
      html.append(appendEventsProperty());
      html.append(appendOthersProperty());
      html.append(this.getOtherProperties());
      html.append(">");
    }
    if (this.isPrint()) {
      this.setPrintHtml(escapeHtml(printVal));
    }
  }

}
