/*
 * Renders an approval comment box. before() adds a varchar hidden type and sets the default value
 * from the "field_def_setting" extension parameter. middel() writes an empty hidden _comment input
 * and an empty comment-field div whose extra class depends on print mode; in print mode that div
 * is also the print HTML.
 */
package com.cytenia.ezoffice.ezform.ui;

import java.util.Map;

/**
 * UI-401意见框(审批留言框)
 */
public class UI401 extends AbstractUI {

	private String code = "401";

	public UI401(String name) {
		super(name);
	}

	public UI401(String id, String name) {
		super(id, name);
	}

	public UI401(String id, String name, String value,
			String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(this.getHiddenType("varchar"));
		Map ExtParamMap = this.getExtParamMap();
		// If the key is absent the default value becomes null.
		String field_def_setting = (String) ExtParamMap.get("field_def_setting");
		this.setDefaultValue(field_def_setting);
	}

	public void middel(StringBuffer html) {
		String val = "";
		String defVal = "";
		
		html.append("<input type='hidden' id='" + this.getName() + "_comment" + "' name='"
				+ this.getName() + "_comment" + "'");
		html.append(" value='" + defVal + "'");
		html.append(">");
		
		val = "<div id='" + this.getName() + "_commentfield" + "' class='comment-field "
		+ (isPrint() ? 
				this.getPrintClsExt() 
				: this.getClsExt())
				+ "'></div>";
		
		html.append(val);
		
		if (isPrint()) {
			this.setPrintHtml(val);
			this.isMobile();
		}
	}
	
	/**
	 * Empty override, so nothing is appended after the field.
	 */
	public void after(StringBuffer html) {
	
	}

}
