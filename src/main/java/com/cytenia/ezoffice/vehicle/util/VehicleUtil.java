/*
 * Static helpers for vehicle requests: building a quoted SQL IN list, computing a reminder date
 * some days ahead, and sending an internal mail through InnerMailBD.
 */
package com.cytenia.ezoffice.vehicle.util;

import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 
 * @描述： 用车申请公共类方法
 *
 */
public class VehicleUtil {
	
	private static Logger logger = Logger.getLogger(VehicleUtil.class.getName());

	/**
	 * @描述： 返回格式sql 中in的用法
	 * @param str 逗号分隔的值
	 * @return String
	 */
	public static String createSqlInStr(String str) {
		if (str != null && !str.equals("")) {
			String[] arr = str.split(",");
			StringBuffer sb = new StringBuffer();
			for (String s : arr) {
				// 单引号转义，防止SQL注入
				sb.append("'").append(s.replace("'", "''")).append("'").append(",");
			}
			// Drops the trailing comma, so "a,b'c" becomes 'a','b''c'.
			return sb.toString().substring(0, sb.length() - 1);

		}
		// Null or empty input yields an empty string, not a quoted empty item.
		return "";
	}
	/**
	 * 时间
	 * 
	 * @param days
	 *            天数
	 * @return
	 */
	public  static Date vehicleRemindDate(String days){
		Date end_date = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			formatter.parse(formatter.format(new Date()));
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		Calendar ca = Calendar.getInstance();    
		// days must be an integer string, else Integer.parseInt throws; a negative count moves the
		// date back, and "3" gives now plus three days.
		ca.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days));
		Date currdate = ca.getTime(); 
		String enddate = formatter.format(currdate);       
		try {
			// Formatting and then parsing drops the milliseconds; if parsing fails, the method
			// returns null.
			end_date = formatter.parse(enddate);
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		return end_date;
	}
	/**
	 * 发送邮件
	 * @param title
	 * @param content
	 * @param mailtiId
	 * @param mailtoName
	 * @return
	 */
	public  static boolean sendMail(String title,String content,String mailtiId,String mailtoName){
		logger.debug("邮件提醒start");
    	InnerMailBD mailBD= new InnerMailBD();
    	// Sends with the fixed sender name "系统" and sender id 0, and returns whatever
    	// sendInnerMail reports.
    	boolean flag = mailBD.sendInnerMail(title, content, "0", "系统", Long.valueOf("0"), mailtiId, mailtoName,"0");
    	logger.debug("flag==============" + flag);
    	logger.debug("邮件提醒end");
    	return flag;
	}
}
