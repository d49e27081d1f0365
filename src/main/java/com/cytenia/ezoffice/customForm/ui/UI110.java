/*
 * Renders a multi-line text field. middel takes the stored value, or the default when that is
 * empty, and writes hidden type and size markers and a textarea whose body is the escaped value.
 * In print mode it builds a wrapped span instead.
 */
package com.cytenia.ezoffice.customForm.ui;

/** 多行文本：在无格式下也高，但带格式的也不另行显示 **/
public class UI110 extends AbstractUI {
  private String code = this.getClass().getSimpleName().substring(2);

  public UI110(String name) {
    super(name);
  }

  public UI110(String id, String name) {
    super(id, name);
  }

  public UI110(String id, String name, String value, String defaultValue) {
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
    String printVal = "";
    if (!isEmpty(getValue())) {
      val = getValue();
    } else {
      val = getDefaultValue();
    }
    printVal = val;
    html.append(getHiddenType("varchar"));
    html.append(getHiddenSize(getSize()));
    html.append("<textarea id='" + getName() + "' name='" + getName() + "'");
    html.append(appendMaxlengthProperty());
    html.append(appendCssProperty());
    html.append(appendReadonlyProperty());
    html.append(appendEventsProperty());
    html.append(appendOthersProperty());
    html.append(">");
    // Escaping stops markup in the value from closing the textarea early.
    html.append(escapeHtml(val));
    html.append("</textarea>");
    if (this.isPrint()) {
      // The value is escaped first, so the inserted tags are not escaped themselves. For example,
      // "a b\nc" becomes "a&nbsp;b<br/>c", which keeps line breaks and runs of spaces in print.
      printVal = "<span class='spanWrapBreak'>" + escapeHtml(printVal).replaceAll("\n", "<br/>").replaceAll(" ", "&nbsp;") + "</span>";
      this.setPrintHtml(printVal);
    }
  }
}
