/*
 * Renders a time form field as a text input. middel resolves the value, appends hidden type and
 * size markers and the input, and copies the escaped value into print HTML in print mode. after
 * appends the must-fill label only for fields that are not disabled.
 */
package com.cytenia.ezoffice.customForm.ui;

import java.util.Date;

/** 时间:由控件控制 **/
public class UI108 extends AbstractUI {
  /**
   * Yields "108" for this class.
   */
  private String code = this.getClass().getSimpleName().substring(2);

  public UI108(String name) {
    super(name);
  }

  public UI108(String id, String name) {
    super(id, name);
  }

  public UI108(String id, String name, String value, String defaultValue) {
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
    val = getValue();
    if (isEmpty(val)) {
      Date now = new Date();
      // Builds HH:mm from the current clock and zero-pads single digits. At 9 hours 5 minutes, 9
      // is not above 9, so it becomes "09" and the result is "09:05"; 10:30 stays "10:30".
      val = (now.getHours() > 9 ? String.valueOf(now.getHours()) : "0" + String.valueOf(now.getHours()))
          + ":"
          + (now.getMinutes() > 9 ? String.valueOf(now.getMinutes()) : "0" + String.valueOf(now.getMinutes()));
      // A default value of "1" discards the generated time and leaves the field empty.
      if ("1".equals(getDefaultValue())) { // 为流程定义和系统表单定义的缺省设置，系统表单如果这样设置，保存后按基本信息来处理
        val = "";
      }
    }
    // This is checked last, so it blanks even a stored value.
    if (isNoWriteField()) {
      val = ""; // 非格式设置的并且尚未填过的
    }
    html.append(getHiddenType("varchar"));
    html.append(getHiddenSize(getSize()));
    html.append("<input type='text' id='" + getName() + "' name='" + getName() + "'");
    html.append(" value='" + escapeHtml(val) + "'");
    html.append(appendMaxlengthProperty());
    html.append(appendCssProperty());
    html.append(appendReadonlyProperty());
    html.append(appendEventsProperty());
    html.append(appendOthersProperty());
    html.append(">");
    if (this.isPrint()) {
      this.setPrintHtml(escapeHtml(val));
    }
  }

  public void after(StringBuffer html) {
    if (!this.isDisabled()) {
      this.getMustFillLabel(html);
    }
  }
}
