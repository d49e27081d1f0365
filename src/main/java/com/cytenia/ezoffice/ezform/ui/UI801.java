/*
 * Renders a budget-section chooser. A hidden input named budgetSection records this field's name.
 * Another hidden input keeps the full stored value, and a read-only _txt box shows its display
 * text. For editable operate types an icon calls budgetSectionChoose with the _txt and hidden
 * input names. before sets a button-style CSS class by must-fill, and the print view shows only
 * the display text.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.i18n.Resource;

public class UI801 extends AbstractUI{
		public UI801(String name) {
			super(name);
		}

		public UI801(String id, String name) {
			super(id, name);
		}

		public UI801(String id, String name, String value, String defaultValue) {
			super(id, name, value, defaultValue);
		}

		private String code = "801";

		public String getCode() {
			return code;
		}

		/**
		 * Encodes & < > " and ' as entities and leaves other characters as they are; null returns
		 * null.
		 */
		private static String escapeHtml(String s) {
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

		public void before(StringBuffer html) {
			super.before(html);

			html.append(getHiddenType("varchar"));

			
			setCssClass("flowInput"+(isMustFill() ? " formInputBtnMust" : " formInputBtnMust2"));


			isEdit();
		}

		public void middel(StringBuffer html) {
			String val = "";
			String valTxt ="";
			if (!isEmpty(getValue())) {
				val = getValue();
			} else {
				val = "";
			}
			
			// display text is the second ';'-separated part of the value
			String[] arr=val.split(";");
			// An empty value splits into one empty part, so valTxt stays "". Given "a;b;c", valTxt
			// is "b" while the hidden input keeps "a;b;c".
			if(arr.length>1) valTxt=arr[1];
			
			// Writes a fixed id and name, so several such fields on one page produce inputs with
			// the same id.
			html.append("<input type='hidden' id='budgetSection' name='budgetSection'");
			html.append(" value='"+this.getName()+"'>");
			
			html.append("<input type='hidden' id='"+this.getName()+"' name='"+this.getName()+"'");
			html.append(" value='"+escapeHtml(val)+"'>");
			html.append("<input type='text' id='"+this.getName()+"_txt' name='"+this.getName()+"_txt'");
			html.append(" value='"+escapeHtml(valTxt)+"'");

			html.append(appendMaxlengthProperty());

			html.append(appendCssProperty());

			html.append(" readonly ");

			html.append(appendEventsProperty());

			html.append(appendOthersProperty());

			html.append(">");
			
			// Operate types 0, 1, 3 and 5 get the chooser icon, which passes the text box name
			// first and the hidden value input name second.
			if (getOperateType() == 0 || 1 == getOperateType()
					|| 3 == getOperateType() || 5 == getOperateType()) {
				html.append("<a href='javascript:void(0);' class='openSelectIco' onclick='budgetSectionChoose("
						+'"'+this.getName()+"_txt"+'"'+
						","+'"'+this.getName()+'"'+
						", this, event);' title='"+Resource.getValue(getLocale(), "common", "comm.select1")+"'></a>");
			}
			// Print output uses the display text, not the full ';'-separated value.
			if(isPrint()){
				setPrintHtml(escapeHtml(valTxt));
			}
		}
	}
