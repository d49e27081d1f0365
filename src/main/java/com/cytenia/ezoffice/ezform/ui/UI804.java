/*
 * Renders a read-only budget balance field. before sets the type marker, CSS class and edit-mode
 * handlers, running ext-param scripts on blur for numeric fields and checkSize for others. middel
 * takes the value, or the default value when the value is empty, and formats it to field_decnum
 * decimals (2 when unset). It then writes a fixed-name hidden budgetBalance input holding this
 * field's name, followed by the always-readonly text input.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.util.Map;

public class UI804 extends AbstractUI{
	
	private String code = "804";

	public UI804(String name) {
		super(name);
	}

	public UI804(String id,String name) {
		super(id, name);
	}

	public UI804(String id,String name, String value,String defaultValue) {
		super(id,name,value,defaultValue);
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void before(StringBuffer html) {
		super.before(html);
		// The hidden marker type follows isNumber, as the attr-options number flag does in middel.
		html.append(getHiddenType(isNumber() ? "number" : "varchar"));
		Map extParamMap = this.getExtParamMap();
		String check_js = (String)extParamMap.get("js_onblur");
		String bigE = (String)extParamMap.get("js_bigE");
		String onpropertychangeCheckJs = (String)extParamMap.get("js_onpropertychange_check");
		setCssClass("flowInput"+(isMustFill() ? " formInputMust" : " formInput"));
		if(isNumber()){
			if(isEdit()){
				String onOperateJs = "";
				setOnmouseout("setStyle(this, event);" + onOperateJs);
				setOnmouseover("setStyle(this, event);" + onOperateJs);
				String blurJs = "";
				blurJs += onpropertychangeCheckJs + check_js + bigE;
				setOnblur(blurJs);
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
		// Unlike the 803 field, an empty value falls back to the default value, which is then
		// formatted like any other value.
		val = !isEmpty(getValue())?getValue():getDefaultValue();
		if(!isEmpty(val)){
			// Any exception from parsing the decnum or formatting is caught and printed, and the
			// unformatted text is used as is; for example decnum "4" formats to four decimals.
			try {
				String fieldDecnum = this.getFieldDecnum();
				if(CommonUtils.isEmpty(fieldDecnum)){
					fieldDecnum = "2";
				}
				String _formatStr = "";
				for(int i=0;i<Integer.parseInt(fieldDecnum);i++){					
					_formatStr +="0";
				}
				val = FormHelper.formatNumber(val, Integer.parseInt(fieldDecnum), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		printVal = val;
		// budgetBalance uses a fixed id and name and stores the field name, not the balance.
		html.append("<input type='hidden' id='budgetBalance' name='budgetBalance'");
		html.append(" value='"+this.getName()+"'>");
		html.append("<input type='text' id='"+this.getName()+"' name='"+this.getName()+"'");	
		html.append(" value='"+escapeAttrValue(val)+"'");		
		html.append(appendMaxlengthProperty());
		html.append(appendCssProperty());
		// readonly is written unconditionally, regardless of the readonly flag or edit mode.
		html.append(" readonly ");
		html.append(appendEventsProperty());
		html.append(appendOthersProperty());
		if (!CommonUtils.isEmpty(this.getFieldDecnum())) {
			html.append(" decnum=\""+this.getFieldDecnum()+"\"");
		}
		if(isNumber()){
			html.append(" attr-options=\"{type:'number'}\"");
        }
		html.append(">");
		if (isPrint()) {
			// Print shows the same formatted (or fallback) value that the input displays.
			this.setPrintHtml(escapeAttrValue(printVal));
		}
	}

	/**
	 * Entity-escapes &, <, >, " and ' for attribute and print text; null returns null.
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
