/*
 * Read-only HTML form control whose middel writes hidden type and size markers and, in print mode,
 * passes the value or its default to the print output.
 */
package com.cytenia.ezoffice.customForm.ui;

/** html编辑控件 只显示不编辑 由编辑器来生成**/
public class UI114 extends AbstractUI {
  /**
   * Drops the first two characters of the simple class name, so UI114 yields "114".
   */
  private String code = this.getClass().getSimpleName().substring(2);

  public UI114(String name) {
    super(name);
  }

  public UI114(String id, String name) {
    super(id, name);
  }

  public UI114(String id, String name, String value, String defaultValue) {
    super(id, name, value, defaultValue);
  }

  public String getCode() {
    return code;
  }

  public void middel(StringBuffer html) {
    String val = "";
    // Falls back to the default when no value is set.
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
