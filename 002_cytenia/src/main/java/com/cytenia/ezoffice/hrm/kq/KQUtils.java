/*
 * Turns attendance values into display text and back. It formats dates in four layouts, converts a
 * time of day to a count of seconds and that count back to hours and minutes, and maps stored type
 * codes to Chinese labels. Every method except getDiffDates is static. The four date formatters
 * are shared by all callers, so each formatting method locks the formatter it uses, while the
 * parsing methods build a new formatter on each call. The date and label methods return an empty
 * string for null input, and the seconds-from-Date or seconds-from-text methods return 0.
 */
package com.cytenia.ezoffice.hrm.kq;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 工具方法类
 *
 */
public class KQUtils {
	/**
	 * A SimpleDateFormat instance is not thread-safe, so these shared formatters are used only
	 * inside a synchronized block on that same object; any new use must do the same.
	 */
	private final static SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyyMMdd");//格式化日期
	private final static SimpleDateFormat sdfYMDSlash = new SimpleDateFormat("yyyy/MM/dd");//格式化日期
	private final static SimpleDateFormat sdfChinese = new SimpleDateFormat("yyyy年MM月dd日");//格式化日期
	private final static SimpleDateFormat sdfDash = new SimpleDateFormat("yyyy-MM-dd");//格式化日期
	/**
	 * 小于10的数前面加0输出
	 * @param value
	 * @return
	 */
	public static String appendZero(int value){
	    // Pads only a single digit: 7 gives "07", while 10 and larger numbers are returned
	    // unchanged.
	    if(value < 10){
	        return "0"+value;
	    }else{
	        return value +"";
	    }
	}
	/**
	 * 将float转换成字符串，为null时返回空字符串
	 * @param f
	 * @return
	 */
	public static  String convertToString(Float f){
		String retStr = "";
		if(f != null){
			// String.valueOf gives the Java text of the float, so 2f becomes "2.0" and 1.5f
			// becomes "1.5".
			retStr = String.valueOf(f);
		}
		return retStr;
	}
	public static String getDateFormat(Date d){
		if(d==null) return "";
		// Locking on the formatter itself keeps two threads from using it at the same time.
		synchronized(sdfChinese){ return sdfChinese.format(d); }
	}
	
	public static String getDateFormatYMD(Date d){
		if(d==null) return "";
		synchronized(sdfYMD){ return sdfYMD.format(d); }
	}
	
	public static String getDateFormatYMD2(Date d){
		if(d==null) return "";
		synchronized(sdfYMDSlash){ return sdfYMDSlash.format(d); }
	}
	
	public static String getDateFormatYMD3(Date d){
		if(d==null) return "";
		synchronized(sdfDash){ return sdfDash.format(d); }
	}
	/**
	 * 获取两个日期之间的间隔天数 才用yyyyMMdd格式
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public long getDiffDates(String beginDate,String endDate){
		// A new formatter is built on each call, so no lock is needed here.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date beginDateD=null;
		Date endDateD=null;
		try{
			beginDateD = sdf.parse(beginDate);
			endDateD   = sdf.parse(endDate);
			long beginDateMS = beginDateD.getTime();
			long endDateMS   = endDateD.getTime();
			// The millisecond difference is divided by 86,400,000 with integer division, which
			// drops any partial day. An end ten days after the begin gives 10, and an end before
			// the begin gives a negative count.
			return (endDateMS-beginDateMS)/(3600*24*1000);
		}catch(Exception e){
			// Any exception while parsing, such as malformed text, is printed and the method
			// returns -1.
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * 取秒中的小时
	 * @param sec
	 * @return
	 */
	public static int getHourWithSecond(int sec){
		// Counts whole hours only: 30600 seconds gives 8.
		return sec/3600;
	}
	public static String getKqType(String type){
		String result = "";
		// An unlisted code or null gives an empty string.
		if("0".equals(type))
			result = "有考勤";
		else if("1".equals(type))
			result = "无考勤";
		else if("2".equals(type))
			result = "手工汇总";
		else if("-1".equals(type))
			result = "其它";
		return result;
	}
	public static String getLimitDaysType(String type){
		String result = "";
		// Matches exact text only. KQLeaveTypePO.limitDaysType is an Integer, so convert it first:
		// String.valueOf(2) gives "2", which maps to 每月.
		if("1".equals(type))
			result = "每年";
		else if("2".equals(type))
			result = "每月";
		else if("4".equals(type))
			result = "每年+每月";
		else if("8".equals(type))
			result = "每人";
		else if("-1".equals(type))
			result = "无限制";
		return result;
	}
	/**
	 * 取秒中的分
	 * @param sec
	 * @return
	 */
	public static int getMinuteWithSecond(int sec){
		// Removes the full hours, then counts whole minutes: 30600 % 3600 = 1800, and 1800 / 60 =
		// 30. Together with getHourWithSecond, this reads as 8:30.
		return (sec%3600)/60;
	}
	/**
	 * 从Date对象中获取秒数
	 * @param date
	 * @return
	 */
	public static int getSecondWithDate(Date date){
		if(date==null) return 0;
		int result = 0;
		int h = date.getHours();
		int m = date.getMinutes();
		// Only the hour and minute are counted and seconds are dropped, so 08:30:59 gives 30600,
		// the same value as getSecondWithHM("08:30").
		result = h*60*60 + m*60;
		return result;
	}
	
	/**
	 * 取HH:mm格式的字符串转成的秒，仅限于当天
	 * @param hm
	 * @return
	 */
	public static int getSecondWithHM(String hm){
		// Blank text, or text with no colon, returns 0 before any parsing happens.
		if(hm==null||hm.trim().length()==0)return  0;
		if(hm.indexOf(":")==-1) return 0;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		int result = 0;
		try{
			Date d = sdf.parse(hm);
			int h = d.getHours();
			int m = d.getMinutes();
			// Only the hour and minute of the parsed value are read, so "08:30" gives 8*3600 +
			// 30*60 = 30600.
			result = h*60*60 + m*60;
			
		}catch(Exception e){
			e.printStackTrace();
			result = 0;
		}
		return result;
	}
	public static boolean isEmpty(Object o){
		if( o==null) return true;
		String s = null;
		if((o instanceof String))
			s = (String)o;
		else 
			s = o.toString();
		// Whitespace and the literal text "null" both count as empty. Any other object is judged
		// by its toString, so Integer 0 is not empty.
		if(s!=null && s.trim().length()!=0 && !("null".equals(s)))
			return false;
		else
			return true;
	}
	
}
