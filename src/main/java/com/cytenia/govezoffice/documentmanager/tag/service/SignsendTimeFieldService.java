/*
 * Renders the signsendTime date field, formatting Date values as yyyy-MM-dd through getDateValue
 * and attaching the WdatePicker calendar to the visible input. isHidden() is tested first.
 * canEdit() code 1 gives an editable text box, prefilled with today's date when the field is
 * empty. Codes 0 and 2 show the date as text beside a hidden input. The HTML is written once
 * before super.start(writer).
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SignsendTimeFieldService extends FieldService {
	 public SignsendTimeFieldService( ValueStack stack ) {
	        super(stack);
	    }
	 public static void main(String[] fff)
	 {
		 
		 
		 String aa="adfaf\\adfa\\ asdfasdf\\adfafasf";
		 System.out.println(aa.replaceAll("\r\n","\\\\r\\\\n"));
	 }
	 private String getDateValue(){
		 // Null gives an empty string, a Date or subclass is formatted, and any other value
		 // becomes its escaped toString(). The formatted date needs no escaping because it holds
		 // only digits and hyphens.
		 Object t = getFieldValue();
		 if(t == null)return "";
		 
		 if(!(t instanceof java.util.Date)){
			 return escapeHtml(t.toString());
		 }
		 
		 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		 return sdf.format(t);
	 }

	 private static String escapeHtml( String text ) {
		 StringBuilder out = new StringBuilder(text.length());
		 for ( int i = 0; i < text.length(); i++ ) {
			 char c = text.charAt(i);
			 switch ( c ) {
				 case '&': out.append("&amp;"); break;
				 case '<': out.append("&lt;"); break;
				 case '>': out.append("&gt;"); break;
				 case '"': out.append("&quot;"); break;
				 case '\'': out.append("&#39;"); break;
				 default: out.append(c);
			 }
		 }
		 return out.toString();
	 }
	 public boolean start( Writer writer ) {
		 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		 // Today's date in the default time zone, used only when the editable box would otherwise
		 // be empty.
		 String now= sdf.format(new Date());
	        StringBuilder sb = new StringBuilder();
	       
	        if ( isHidden()){
	        	sb.append(" <input  type=\"hidden\" name=\"signsendTime\" value=\""+getDateValue()+"\"   >");
			}else if ( 0 == canEdit() ) {
	            
	            
                sb.append(getDateValue());
                sb.append(" <input type=\"hidden\" class=\"Wdate whir_datebox\" value=\""+getDateValue()+"\"  name=\"signsendTime\" id=\"signsendTime\" onfocus=\"WdatePicker({el:'signsendTime',isShowWeek:true})\"/>");
            
            } else if ( 1 == canEdit() ) {
            	sb.append(" <input type=\"text\" name=\"signsendTime\" value=\""+("".equals(getDateValue())?now:getDateValue())+"\"  style='"+getStyle()+"' class=\"Wdate whir_datebox\" id=\"signsendTime\" onfocus=\"WdatePicker({el:'signsendTime',isShowWeek:true})\"/>");
            } else if ( 2 == canEdit() ) {
				
            	// An empty date is shown as a non-breaking space instead of nothing.
            	sb.append("".equals(getDateValue())?"&nbsp;":getDateValue());
            	sb.append(" <input  type=\"hidden\" name=\"signsendTime\" value=\""+getDateValue()+"\"   >");
            	
			}
	        try {
	            writer.write(sb.toString());
	        } catch ( IOException e ) {
	            throw new RuntimeException("Construct <tangs:button /> error");
	        }
	        return super.start(writer);
	    }
}
