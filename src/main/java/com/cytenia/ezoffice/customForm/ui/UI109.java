/*
 * Renders a date-and-time form field as a text input in the shared buffer. middel resolves the
 * value, writes hidden type and size markers and the input, and sets escaped print HTML when
 * printing. after adds the must-fill label for enabled fields.
 */
package com.cytenia.ezoffice.customForm.ui;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 日期加时间:由控件控制 **/
public class UI109 extends AbstractUI {
  /**
   * Yields "109" for this class.
   */
  private String code = this.getClass().getSimpleName().substring(2);

  public UI109(String name) {
    super(name);
  }

  public UI109(String id, String name) {
    super(id, name);
  }

  public UI109(String id, String name, String value, String defaultValue) {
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
    // An empty value is filled with the current moment as yyyy-MM-dd HH:mm on a 24-hour clock,
    // unless the default value is "1", which forces an empty field.
    if (isEmpty(val)) {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      Date now = new Date();
      val = sdf.format(now);
      if ("1".equals(getDefaultValue())) { // 为流程定义和系统表单定义的缺省设置，系统表单如果这样设置，保存后按基本信息来处理
        val = "";
      }
    }
    // This is evaluated after the prefill, so it clears both stored and generated values.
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
