package com.cytenia.ezoffice.ezform.ui;

/**
 * Renders a read-only budget year-month field. before sets the type marker, the CSS class and, in
 * edit mode, the mouse hover handlers. middel shows the value, or the default value when the value
 * is empty, without any formatting. Before it, middel writes a fixed-name hidden budgetYearMonth
 * input holding this field's name.
 */
public class UI805 extends AbstractUI{
	
	private String code = "805";

	public UI805(String name) {
		super(name);
	}

	public UI805(String id,String name) {
		super(id, name);
	}

	public UI805(String id,String name, String value,String defaultValue) {
		super(id,name,value,defaultValue);
    }

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType(isNumber() ? "number" : "varchar"));
		setCssClass("flowInput"+(isMustFill() ? " formInputMust" : " formInput"));
		// No blur validation is attached here; only the hover handlers are set in edit mode.
		if(isEdit()){
			String onOperateJs = "";
			setOnmouseout("setStyle(this, event);" + onOperateJs);
			setOnmouseover("setStyle(this, event);" + onOperateJs);
		}
	}
	
	@Override
	public void middel(StringBuffer html) {
		String val = "";
		String printVal = "";
		// An empty value falls back to the default value, which is shown and printed unchanged.
		val  = !isEmpty(getValue())?getValue():getDefaultValue();
		printVal = val;
		html.append("<input type='hidden' id='budgetYearMonth' name='budgetYearMonth'");
		html.append(" value='"+this.getName()+"'>");
		html.append("<input type='text' id='"+this.getName()+"' name='"+this.getName()+"'");	
		html.append(" value='"+escapeAttrValue(val)+"'");		
		html.append(appendMaxlengthProperty());
		html.append(appendCssProperty());
		// readonly is always written, so the value cannot be typed in whatever the mode.
		html.append(" readonly ");
		html.append(appendEventsProperty());
		html.append(appendOthersProperty());
		html.append(">");
		
		if (isPrint()) {
			// Print output is the same shown value, escaped.
			this.setPrintHtml(escapeAttrValue(printVal));
		}
	}

	/**
	 * Replaces &, <, >, " and ' with HTML entities; null is returned as null.
	 */
	private String escapeAttrValue(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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
