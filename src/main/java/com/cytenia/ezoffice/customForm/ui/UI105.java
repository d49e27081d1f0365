/*
 * Renders a drop-down for one form field, or a fixed label when the field is disabled. In the
 * enabled case it writes a select with a leading empty option and one option per ValueBean,
 * marking the one whose value equals the stored value. When disabled it writes a hidden input with
 * the matched value plus the matched name as plain text. In print mode only the escaped name of
 * the matched option becomes print HTML.
 */
package com.cytenia.ezoffice.customForm.ui;

import java.util.List;

/** 下拉框 **/
public class UI105 extends AbstractUI {
  /**
   * The code is the class name minus its first two characters, so "UI105" gives "103"-style
   * numbers, here "105".
   */
  private String code = this.getClass().getSimpleName().substring(2);

  public UI105(String name) {
    super(name);
  }

  public UI105(String id, String name) {
    super(id, name);
  }

  public UI105(String id, String name, String value, String defaultValue) {
    super(id, name, value, defaultValue);
  }

  public String getCode() {
    return code;
  }

  /**
   * A null input returns null. The & is replaced before the other characters so the entities added
   * afterwards are not escaped again.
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
    String valId = "";
    html.append(getHiddenType(isNumber() ? "number" : "varchar"));
    html.append(getHiddenSize(getSize()));

    // The disabled case uses a hidden input plus a text label in place of a select, so the value
    // is still posted. The loop does not stop at a match, so if two options share the stored value
    // the last one wins. With no match, the hidden value and the label are both "".
    if (this.isDisabled()) {
      List _valueBeans = getValueBeans();
      if (_valueBeans != null && _valueBeans.size() > 0) {
        for (int i = 0; i < _valueBeans.size(); i++) {
          ValueBean vb = (ValueBean) _valueBeans.get(i);
          if (vb.getValue() != null && vb.getValue().equals(getValue())) {
            val = vb.getName();
            valId = vb.getValue();
          }
        }
      }
      // Unlike the radio and checkbox controls, id and name here are the bare field name, with no
      // componentName suffix.
      html.append("<input type='hidden' id='" + this.getName() + "' name='" + this.getName() + "'");
      html.append(" value='" + escapeHtml(valId) + "'");
      html.append(">");
      html.append(escapeHtml(val));
    } else {
      html.append("<select id='" + this.getName() + "' name='" + this.getName() + "'");
      html.append(this.appendCssProperty());
      html.append(this.appendDisabledProperty());
      html.append(this.appendEventsProperty());
      html.append(this.appendOthersProperty());
      html.append(">");
      // The first option has an empty value and a locale-dependent prompt, so leaving the choice
      // untouched submits "".
      html.append("<option value=''>" + this.getSelecttextByLocale(this.getLocale()) + "</option>");
      List _valueBeans = getValueBeans();
      if (_valueBeans != null && _valueBeans.size() > 0) {
        for (int i = 0; i < _valueBeans.size(); i++) {
          ValueBean vb = (ValueBean) _valueBeans.get(i);
          html.append("<option value='" + escapeHtml(vb.getValue()) + "'");
          // Every option whose value equals the stored value gets selected. The last match also
          // sets val, which is reused for print output.
          if (vb.getValue() != null && vb.getValue().equals(getValue())) {
            html.append(" selected");
            val = vb.getName();
            valId = vb.getValue();
          }
          html.append(">");
          html.append(escapeHtml(vb.getName()));
          html.append("</option>");
        }
      }
      html.append("</select>");
    }
    // Print output is the label of the matched option, not the control markup, so nothing prints
    // when no option matches.
    if (this.isPrint()) {
      this.setPrintHtml(escapeHtml(val));
    }
  }
}
