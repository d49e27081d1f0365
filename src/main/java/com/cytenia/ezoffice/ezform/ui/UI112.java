/*
 * Renders nothing visible for a text field. before() writes only the hidden varchar type marker.
 * middel() takes the stored value, or the default value when that is empty, and passes it to the
 * print output only when printing, without escaping. Outside print mode, middel() appends no HTML.
 */
package com.cytenia.ezoffice.ezform.ui;

/***********************************************
 * @TITLE: 文本区域
 ************************************************/
public class UI112 extends AbstractUI {
	private String code = "112";

	public UI112(String fieldId) {
		super(fieldId);
	}

	public UI112(String fieldId, String fieldName) {
		super(fieldId, fieldName);
	}

	public UI112(String fieldId, String fieldName, String code, String value) {
		super(fieldId, fieldName, code, value);
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType("varchar"));
	}

	public void middel(StringBuffer html) {
		String val = ""; //UI文本域值

		/*获取原来的定义值*/
		val = !this.isEmpty(getValue()) ? this.getValue() : this.getDefaultValue();
        
        if ( this.isPrint() ){ //打印输出
			this.setPrintHtml(val);
		}
        
	}
}
