/*
 * Renders a read-only, borderless text field that defaults to the current form user's account.
 * before fetches that account from getFormUser, sets style and readonly, and stores the account as
 * the field value when the field is editable, writable and still empty. middel renders whatever
 * value is then present, so the defaulting only takes effect when before runs first.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

/**
 * UID406制单人
 */
public class UI406 extends AbstractUI {

	private String code = "406";

	public UI406(String name) {
		super(name);
	}

	public UI406(String id, String name) {
		super(id, name);
	}

	public UI406(String id, String name, String value,
			String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(this.getHiddenType("varchar"));
		FormUser fu = getFormUser(); 
		// getFormUser is dereferenced without a null check, so before needs a form user to be set.
		String userAccount = fu.getUserAccount();

		this.setCssClass("flowInput" + (isMustFill() ? " formInputMustNoBorder" : " formInputNoBorder"));
		this.setReadonly(true);
		// 可编辑且无值时默认填入当前用户账号
		if(!this.isNoWriteField()&&this.isEdit()&&FormHelper.isEmpty(this.getValue())) {
			this.setValue(userAccount);
			
		}
	}

	public void middel(StringBuffer html) {
		String val = "";

		val = isEmpty(this.getValue()) ? "" : getValue();
		
		html.append("<input type='text' id='" + this.getName() + "' name='"
				+ this.getName() + "'");
		html.append(" value='" + encodeHtml(val) + "'");
		html.append(this.appendMaxlengthProperty());   // 增加文本域的最大长度
		html.append(this.appendCssProperty());
		html.append(this.appendReadonlyProperty());
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		html.append(">");

		if (isPrint()) {
			// Print mode shows the encoded value as text.
			this.setPrintHtml(encodeHtml(val));
		}

	}

	/**
	 * Replaces &, <, >, " and ' with entities; null is returned unchanged.
	 */
	private static String encodeHtml(String text) {
		if (text == null) {
			return text;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
