/*
 * Renders a read-only field that a date computation fills. before() writes the type marker, a CSS
 * class that always includes computeDate and, in edit mode, the mouse handlers; non-numeric fields
 * also get a checkSize blur check. middel() writes the text input with the stored value and, in
 * edit mode, a button that calls computeDT with field names read from the default value.
 */
package com.cytenia.ezoffice.ezform.ui;

public class UI808 extends AbstractUI{
	
	private String code = "808";

	public UI808(String name) {
		super(name);
	}

	public UI808(String id,String name) {
		super(id, name);
	}

	public UI808(String id,String name, String value,String defaultValue) {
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

		setCssClass("flowInput"+(isMustFill() ? " formInputMust" : " formInput") + " computeDate");
		// Numeric fields in edit mode get only the mouse handlers and no blur check.
		if(isNumber()){
        	if(isEdit()){
        		String onOperateJs = "";
        		setOnmouseout("setStyle(this, event);" + onOperateJs);
        		setOnmouseover("setStyle(this, event);" + onOperateJs);
        	}
        }else{
	        if(isEdit()){
	        	String onOperateJs = "";
				setOnmouseout("setStyle(this, event);" + onOperateJs);
	    		setOnmouseover("setStyle(this, event);" + onOperateJs);
	    		String blurJs = "";
	    		blurJs += "checkSize(this);";
	    		setOnblur(blurJs);
	        }
        }
	}
	
	@Override
	public void middel(StringBuffer html) {
		
		String val = "";
		String printVal = "";
		// The default value is never shown. It holds the computation settings as
		// start:end:unit:isWorkDays, and null is treated as "".
		String defValue = this.getDefaultValue()!=null ? this.getDefaultValue():"";
		// An empty value stays empty here; the default is not used as a fallback.
		val = !isEmpty(getValue())?getValue():"";
		printVal = val;
		html.append("<input type='text' id='"+this.getName()+"' name='"+this.getName()+"'");	
		html.append(" value='"+escapeAttrValue(val)+"'");		
		html.append(appendMaxlengthProperty());
		html.append(appendCssProperty());
		html.append(" readonly ");
		html.append(appendEventsProperty());
		html.append(appendOthersProperty());
		html.append(">");
		
		if(isEdit()){
			// Example: "begin:finish:days:1" gives startField begin, endField finish, daysField
			// this field's name, hoursField "" and isWorkDays 1. "hours" fills hoursField instead.
			// Any other unit leaves both empty. Fewer than four parts means no button is written.
			String[] attrs = defValue.split(":");
			if(attrs!=null && attrs.length > 3){
				html.append("<input type='button' class='btnButton4font computedate' " +
						"onclick='computeDT({" + 
						 "\"startField\":\""+attrs[0]+"\"," + 
						 "\"endField\":\""+attrs[1]+"\"," + 
						 "\"daysField\":\"" + ("days".equals(attrs[2])? this.getName() :"") +"\"," + 
						 "\"hoursField\":\"" + ("hours".equals(attrs[2])? this.getName() :"") +"\"," + 
						 "\"isWorkDays\":\"" + attrs[3] + "\"" + 
						 "},this);" +
						 "' value='计算'/>");
			}
		}
		
		// The print text is the stored value only, without the button.
		if (isPrint()) {
			this.setPrintHtml(escapeAttrValue(printVal));
		}
	}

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
