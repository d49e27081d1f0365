/*
 * Date and string helpers built on the yyyy-MM-dd pattern of SimpleDateFormat. The current-date
 * getters format today's date and split the text on dashes. The two parsers turn dashed or
 * slash-separated text into a Date. StringSplit cuts text on a separator and handles dollar and
 * asterisk separators specially. A new formatter is created on every call.
 */
package com.cytenia.ezoffice.performanceManager.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Title: 处理字符串</p>
 *
 *
 *  使用 SimpleDateFormat 类来对日期进行格式化
 *
 */
public class StringUtil {

	public static String getCurrentDateYYYYMMDD(){
		String dateString="";
		SimpleDateFormat    sdf =   new  SimpleDateFormat(  "yyyy-MM-dd" );
		dateString = sdf.format( new Date() );
		return dateString;
	}
	
	public static String getCurrentYear(){
		String curYear = "2000";
		SimpleDateFormat sdf = new  SimpleDateFormat(  "yyyy-MM-dd" );
		// The formatted text has three dash-separated parts, so index 0 is the year and the "2000"
		// default is always overwritten; the month and day getters below work the same way with
		// indexes 1 and 2.
		String[] dateAry = sdf.format( new Date() ).split("-");
		curYear = dateAry[0];
		return curYear;
	}
	
	public static String getCurrentMonth(){
		String curMonth = "01";
		SimpleDateFormat sdf = new  SimpleDateFormat(  "yyyy-MM-dd" );
		String[] dateAry = sdf.format( new Date() ).split("-");
		curMonth = dateAry[1];
		return curMonth;
	}
	
	public static String getCurrentDay(){
		String curDay = "01";
		SimpleDateFormat sdf = new  SimpleDateFormat(  "yyyy-MM-dd" );
		String[] dateAry = sdf.format( new Date() ).split("-");
		curDay = dateAry[2];
		return curDay;
	}
	
	public static Date StringToDate(String dateString){
		// Any parse failure, including null input, returns the current date and time instead.
		Date returnDate = new Date();
		SimpleDateFormat    sdf =   new  SimpleDateFormat(  "yyyy-MM-dd");
		try{
			returnDate = sdf.parse(dateString);
		}catch(ParseException e){
			
		}catch(Throwable e){
			
		}
		return returnDate;
	}
	
	public static Date StringToDate2(String dateString){
		// Expects at least three slash-separated parts; a one-digit month or day is zero-padded,
		// so a month of 1 and day of 5 become 01 and 05 before parsing.
		String[] dateStringAry =dateString.split("/");
		String dateStringTemp = dateStringAry[0] +"-";
		
		if(dateStringAry[1].length()==1)
			dateStringTemp += "0"+dateStringAry[1]+"-";
		else
			dateStringTemp += dateStringAry[1]+"-";
		
		if(dateStringAry[2].length()==1)
			dateStringTemp += "0"+dateStringAry[2];
		else
			dateStringTemp += dateStringAry[2];
		
		Date returnDate = new Date();
		SimpleDateFormat    sdf =   new  SimpleDateFormat(  "yyyy-MM-dd");
		try{
			returnDate = sdf.parse(dateStringTemp);
		}catch(ParseException e){
			
		}catch(Throwable e){
			
		}
		return returnDate;
	}
	
	/**
	 * <p>Description: 转换date为字符串</p>
	
	 * @param vdate
	 * @return String 字符串，如2009-10-11
	 */
	public static String DateToString(Date vdate){
		String dateString="";
		SimpleDateFormat    sdf =   new  SimpleDateFormat(  "yyyy-MM-dd" );
		dateString = sdf.format( vdate );
		return dateString;
	}

	
	/**
	 * 
	 * <p>Description:将特定字符串分割成字符串数组</p>
	
	 * @param tempString
	 * @param split
	 * @return
	 */
    public static String[] StringSplit(String tempString,String split){
        String[] returnAry = null;

        if(tempString==null || split==null){
            return returnAry;
        }

        if(split.equals("$")){
                // Each $ becomes a colon and the text is split on colons, so colons already
                // present also separate: a$b:c gives a, b and c.
                tempString = tempString.replaceAll("\\$",":");
                returnAry = tempString.split(":");
            }else if(split.equals("$$")){
                // Turning each $ into a colon makes $$ into ::, so a$$b gives a and b.
                tempString = tempString.replaceAll("\\$",":");
                returnAry = tempString.split("::");
            }else if(split.equals("*")){
                tempString = tempString.replaceAll("\\*",":");
                returnAry = tempString.split(":");
            }else if(split.equals("**")){
                tempString = tempString.replaceAll("\\*",":");
                returnAry = tempString.split("::");
            }else{
                // Other separators are treated as regular expressions, so a dot or a pipe must be
                // escaped by the caller.
                returnAry = tempString.split(split);
            }

        return returnAry;
    }
}
