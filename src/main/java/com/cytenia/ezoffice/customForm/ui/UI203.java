/*
 * Renders a numeric input that holds either a percentage or a number formatted to two decimals.
 * middel first normalises and escapes the value, then picks a layout by operate type. For type 0
 * the visible input gets a _cmp suffix, and an empty hidden input under the real field name
 * carries the isPercent flag. For other types a single input under the field name carries both the
 * value and the flag. Print mode shows the value as text followed by a hidden input that does hold
 * it.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.math.BigDecimal;

//百分比/值
public class UI203 extends AbstractUI {
	private String code=this.getClass().getSimpleName().substring(2);
	public UI203(String name) {
		super(name);
	}
	
	public UI203(String id,String name) {
		super(id,name);
	}
	
	public UI203(String id,String name,String value,String defaultValue) {
		super(id,name,value,defaultValue);
	}

	@Override
	public String getCode() {
		return code;
	}

	private static String encodeHtml(String s) {
		if(s==null){
			return "";
		}
		StringBuilder sb=new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
			switch(c){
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

	@Override
	public void middel(StringBuffer html) {
		String val="";
		String printVal="";
		boolean isPercent=this.getPercent();
		val=!this.isEmpty(this.getValue())?this.getValue():"";
		if(isPercent){//百分比验证是否可以转为数字
			// A value BigDecimal cannot parse is cleared, e.g. "12.5" stays while "abc" or an
			// empty string ends up empty.
			try {
				new BigDecimal(val);
			} catch (Exception e) {
				val="";
			}
		}else{//保留两位小数
			// Non-percent values go through FormHelper.formatNumber with scale 2 and skip the
			// parse check.
			val=FormHelper.formatNumber(val, 2, false);
		}
		val=encodeHtml(val);
		printVal=val;
		
		html.append(this.getHiddenType(this.isNumber()?"number":"varchar"));
		html.append(this.getHiddenSize(this.getSize()));
		
		if(this.getOperateType()==0){
			html.append("<input type='text' id='"+this.getName()+"_cmp' name='"+this.getName()+"_cmp'");
		    html.append(" value='"+val+"'"); 	
		    html.append(this.appendMaxlengthProperty());
			html.append(this.appendCssProperty());
			html.append(this.appendReadonlyProperty());
			html.append(this.appendEventsProperty());
			html.append(this.appendOthersProperty());
			html.append(">");
			
			// This hidden input has no value attribute; on this path only the _cmp field carries
			// the value.
			html.append("<input type=hidden id='"+this.getName()+"' name='"+this.getName()+"'");	
			if(isPercent){
			    html.append(" isPercent='1' ");
			}
			html.append(">");
						
			if(isPercent){
    		   html.append("%");   
			}
			
		}else{
			html.append("<input type='text' id='"+this.getName()+"' name='"+this.getName()+"'");
		    html.append(" value='"+val+"'");    
		    html.append(this.appendMaxlengthProperty());
			html.append(this.appendCssProperty());
			html.append(this.appendReadonlyProperty());
			html.append(this.appendEventsProperty());
			html.append(this.appendOthersProperty());
			if(isPercent){
			    html.append(" isPercent='1' ");
			}
			html.append(">");
			if(isPercent){
	    		   html.append("%");   
	        }
		}
		
		if(this.isPrint()){
			// printVal already holds the escaped value, so the printed form shows the number as
			// text, then the hidden field, then a % sign for percentages.
			printVal += "<input type='hidden' id='"+getName()+"' name='"+getName()+"' value='"+val+"'";
			if(isPercent){
				printVal += " isPercent='1' ";
			}
			printVal += ">";
			
			if(isPercent){
				printVal +=  "%";
			}
			this.setPrintHtml(printVal);
		}
	}
	
}
