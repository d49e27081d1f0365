/*
 * Renders a password form control into a shared StringBuffer. middel takes the stored value, or
 * the default when that is empty, then appends hidden type and size markers and a password input
 * whose value attribute is HTML-escaped. In print mode the printed text is always a fixed mask, so
 * the value itself never reaches print output.
 */
package com.cytenia.ezoffice.customForm.ui;

/** Password **/
public class UI102 extends AbstractUI {
  /**
   * getClass() returns the runtime class, so for UI102 this drops the first two characters and
   * yields "102".
   */
  private String code = this.getClass().getSimpleName().substring(2);

  public UI102(String name) {
    super(name);
  }

  public UI102(String id, String name) {
    super(id, name);
  }

  public UI102(String id, String name, String value, String defaultValue) {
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

  public void middel(StringBuffer html) {
    String val = "";
    if (!isEmpty(getValue())) {
      val = getValue();
    } else {
      val = getDefaultValue();
    }
    html.append(getHiddenType("varchar"));
    html.append(getHiddenSize(getSize()));
    html.append("<input type='password' id='" + getName() + "' name='" + getName() + "'");
    html.append(" value='" + escapeHtml(val) + "'");
    html.append(appendMaxlengthProperty());
    html.append(appendCssProperty());
    html.append(appendReadonlyProperty());
    html.append(appendEventsProperty());
    html.append(appendOthersProperty());
    html.append(">");
    if (this.isPrint()) {
      this.setPrintHtml("******");
    }
  }
}
