/*
 * Renders an HTML-editor field. A hidden textarea carries the stored value, or the default when
 * the value is empty, written unescaped. A read-only or disabled field shows the same text inside
 * a div. An editable field instead loads the editor page in an iframe, passing the field name as
 * its id. It also adds a hidden hasHtml input naming the field. getMustFillLabel() adds the
 * required-field marker and the mustWrite hidden input, but only for editable fields.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormContants;

/***********************************************
 * @TITLE: html编辑器
 ***********************************************/
public class UI113 extends AbstractUI {
	private String code = "113";

	public UI113(String fieldId) {
		super(fieldId);
	}

	public UI113(String fieldId, String fieldName) {
		super(fieldId, fieldName);
	}

	public UI113(String fieldId, String fieldName, String code, String value) {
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
		String printVal = ""; //UI打印输出值

		/*获取原来的定义值*/
		val = !this.isEmpty(getValue()) ? this.getValue() : this.getDefaultValue();

		printVal = val;
        html.append("<textarea id='"+this.getName()+"' name='"+this.getName()+"'");
        html.append(" style='display:none'");
        html.append(">"+val);      
        html.append("</textarea>");
        
        if (this.isReadonly() || this.isDisabled()) {
        	html.append("<div class='htmleditor'>"+printVal+"</div>");        	
        } else {
        	html.append("<IFRAME id='"+this.getName()+"_html' src='"+FormContants.DEFAULT_PATH
                	+"/public/edit/ewebeditor.htm?id="+this.getName()
                	+"&style=coolblue&lang=zh_cn' frameborder=0 scrolling='no' width='98%' height='350'></IFRAME><input type=hidden name=hasHtml value="+this.getName()+">");        	
        }

        if ( this.isPrint() ){ //打印输出
			printVal = printVal.replaceAll("\n", "<br>");
			this.setPrintHtml(val);
		}		
	}
	
	/**
	 * Returns the buffer unchanged for read-only or disabled fields. A required, editable field
	 * gets an asterisk label and a hidden mustWrite input carrying the field name.
	 */
	public StringBuffer getMustFillLabel(StringBuffer html) {
		if ( this.isReadonly() || this.isDisabled() ){
			return html;
		}
		
		if( this.isMustFill() )
		{
			html.append("<span class='mustFillSpan'>");
			html.append("<input type='hidden' name='mustWrite' value='"+this.getName()+"'>");
			html.append("<label class=MustFillColor>*</label>");
			html.append("</span>");
		}
		return html;
	}
}
