/*
 * Renders a read-only department-name field. before() derives a name from the form user's dotted
 * organization path according to the keyword in the default value. It stores that name only when
 * the field is writable, in edit mode and still empty. middel writes the escaped value into a
 * hidden input for submission and into a div for display.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

public class UI207 extends AbstractUI {

	private String code = "207";

	public UI207(String name) {
		super(name);
	}

	public UI207(String id, String name) {
		super(id, name);
	}

	public UI207(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return this.code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType(isNumber() ? "number" : "varchar"));

		FormUser fu = this.getFormUser();
		String orgName = fu.getOrgName();
		// Null becomes "" so the lastIndexOf and split calls below can run.
		if (CommonUtils.isEmpty(orgName)) {
			orgName = "";
		}
		this.setCssClass("flowInput" + (this.isMustFill() ? " formInputMustNoBorder" : " formInputNoBorder"));
		this.setReadonly(true);

		if (!this.isNoWriteField() && isEdit() && FormHelper.isEmpty(this.getValue())) {
			String defaultValue = getDefaultValue();
			// "self" keeps the text after the last dot: "A.B.C" becomes "C"; a name without a dot
			// is kept whole.
			if ("self".equals(defaultValue)) {
				int pos = orgName.lastIndexOf(".");
				if (pos != -1) {
					orgName = orgName.substring(pos + 1);
				}
			} else if ("parent".equals(defaultValue)) {
				// "parent" keeps the last two segments only when there are more than two: "A.B.C"
				// becomes "B.C", and "A.B" stays unchanged.
				String[] orgNameArr = orgName.split("\\.");
				int len = orgNameArr.length;
				if (len > 2) {
					orgName = orgNameArr[len - 2] + "." + orgNameArr[len - 1];
				}
			} else if ("unit".equals(defaultValue)) {
				orgName = UIData.getUnitName(fu.getOrgId() + "", fu.getOrgName(), fu.getOrgIdString());
			} else if ("unitdown".equals(defaultValue)) {
				// "unitdown" uses the unit name whole when it has no dot (the first two branches
				// give the same result), otherwise its first two segments: "X.Y.Z" becomes "X.Y".
				String org_name = UIData.getUnitName(fu.getOrgId() + "", fu.getOrgName(), fu.getOrgIdString());
				if (org_name.equals(orgName) && org_name.indexOf(".") < 0) {
					orgName = org_name;
				} else if (org_name.indexOf(".") < 0) {
					orgName = org_name;
				} else if (org_name.indexOf(".") >= 0) {
					String[] orgArr = org_name.split("\\.");
					orgName = orgArr[0] + "." + orgArr[1];
				}
			} else if ("myunit".equals(defaultValue)) {
				// "myunit" uses the unit name's first segment: "X.Y" becomes "X"; a name without a
				// dot is kept whole.
				String org_name = UIData.getUnitName(fu.getOrgId() + "", fu.getOrgName(), fu.getOrgIdString());
				if (org_name.equals(orgName) && org_name.indexOf(".") < 0) {
					orgName = org_name;
				} else if (org_name.indexOf(".") < 0) {
					orgName = org_name;
				} else if (org_name.indexOf(".") >= 0) {
					String[] orgArr = org_name.split("\\.");
					orgName = orgArr[0];
				}
			}
			// Any other keyword, or none, stores the full organization name.
			this.setValue(orgName);
		}

	}

	public void middel(StringBuffer html) {

		String val = "";
		val = !isEmpty(this.getValue()) ? escapeHtml(this.getValue()) : "";

		html.append("<input type='hidden' id='" + this.getName() + "' name='" + this.getName() + "'");
		html.append(" value='" + val + "'");
		html.append(">");

		String _cssClass = getCssClass();
		// The stored CSS class itself is changed, so any later appendCssProperty call on this
		// object also carries cls-ui-text.
		this.setCssClass(_cssClass + " cls-ui-text");
		html.append("<div ");
		html.append(appendCssProperty());
		html.append(">");
		html.append(val);
		html.append("</div>");

		if (this.isPrint()) {
			this.setPrintHtml(val);
		}

	}

	/**
	 * Needs a non-null string; middel only calls it once isEmpty is false.
	 */
	private static String escapeHtml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

}
