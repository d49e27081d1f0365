/*
 * Renders a rich-text editor field. middel always writes a hidden textarea that carries the
 * escaped value for submission. It then shows the value as-is inside a div when the field is
 * readonly or disabled, or otherwise embeds an editor page in an iframe.
 */
package com.cytenia.ezoffice.customForm.ui;

/** 基本控件(即编辑器) **/
public class UI113 extends AbstractUI {
  private String code = this.getClass().getSimpleName().substring(2);

  public UI113(String name) {
    super(name);
  }

  public UI113(String id, String name) {
    super(id, name);
  }

  public UI113(String id, String name, String value, String defaultValue) {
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
    html.append(" style='display:none'");
    html.append(">");
    html.append(escapeHtml(val));
    html.append("</textarea>");
    // The div gets the raw value, so stored HTML displays as formatted content.
    if (this.isReadonly() || this.isDisabled()) {
      html.append("<div class='htmleditor'>" + printVal + "</div>");
    } else {
      // The field name is passed to the editor page as its id parameter and is also carried by a
      // hidden hasHtml input in the submitted form.
      html.append("<IFRAME id='" + getName()
          + "_html' src='" + UI.DEFAULT_PATH + "/public/edit/ewebeditor.htm?id=" + getName()
          + "&style=coolblue&lang=zh_cn' frameborder=0 scrolling='no' width='98%' height='350'></IFRAME>"
          + "<input type=hidden name=hasHtml value=" + getName() + ">");
    }
    if (this.isPrint()) {
      printVal = printVal.replaceAll("\n", "<br>");
      this.setPrintHtml(val);
    }
  }

}
