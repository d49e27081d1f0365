/*
 * Renders a title field as only the hidden type and size markers, with no visible input. The
 * stored value, or the default when that is empty, is passed unescaped to print HTML in print
 * mode.
 */
package com.cytenia.ezoffice.customForm.ui;

/** 标题 **/
public class UI112 extends AbstractUI {
  private String code = this.getClass().getSimpleName().substring(2);

  public UI112(String name) {
    super(name);
  }

  public UI112(String id, String name) {
    super(id, name);
  }

  public UI112(String id, String name, String value, String defaultValue) {
    super(id, name, value, defaultValue);
  }

  public String getCode() {
    return code;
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
    if (this.isPrint()) {
      this.setPrintHtml(val);
    }
  }

}
