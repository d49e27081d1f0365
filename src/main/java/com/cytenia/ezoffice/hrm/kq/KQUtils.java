package com.cytenia.ezoffice.hrm.kq;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>考勤工具类</p>
 *
 */
public class KQUtils {
  /**
   * These formatters are shared by all static calls and use the default time zone and locale.
   */
  private static final SimpleDateFormat sdf_0 = new SimpleDateFormat("yyyyMMdd");
  private static final SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy/MM/dd");
  private static final SimpleDateFormat sdf_2 = new SimpleDateFormat("yyyy年MM月dd日");
  private static final SimpleDateFormat sdf_3 = new SimpleDateFormat("yyyy-MM-dd");
  
  /**
   * 将 java.util.Date 转成 YYYYMMDD 格式的字符串
   */
  public static String getDateFormatYMD(Date d) {
    // A null date gives an empty string; this applies to all four formatters.
    if (d == null) {
      return "";
    }

    synchronized (sdf_0) {
      return sdf_0.format(d);
    }
  }

  /**
   * Output is zero-padded, for example "2015/03/08".
   */
  public static String getDateFormatYMD2(Date d) {
    if (d == null) {
      return "";
    }

    synchronized (sdf_1) {
      return sdf_1.format(d);
    }
  }
  
  public static String getDateFormat(Date d) {
    if (d == null) {
      return "";
    }

    synchronized (sdf_2) {
      return sdf_2.format(d);
    }
  }

  public static String getDateFormatYMD3(Date d) {
    if (d == null) {
      return "";
    }

    synchronized (sdf_3) {
      return sdf_3.format(d);
    }
  }

  /**
   * 和 getSecondWithHM 相对应. <br/>
   *
   * 如：将 10000 转成 2小时46分钟 , 那么返回的 <type>hour</type> 是 2.
   * 如果用 getMinuteWithSecond(10000) 的话, 返回的 <type>minute</type> 是 46.
   *
   * @param sec 秒数
   * @return 小时数
   */
  public static int getHourWithSecond(int sec) {
    // Integer division: 10000 seconds gives 2.
    return sec / (60 * 60);
  }

  /**
   * 和 getSecondWithHM 相对应. <br/>
   *
   * 如：将 10000 转成 2小时46分钟 , 那么返回的 <type>minute</type> 是 46.
   *
   * @param sec 秒数
   * @return 分钟数
   */
  public static int getMinuteWithSecond(int sec) {
    // Remainder after whole hours, then divided by 60: 10000 % 3600 = 2800, and 2800 / 60 = 46.
    return (sec % (60 * 60)) / 60;
  }

  /**
   * 在数字前面追加上 '0'。<br/>
   * 如传入 5, 返回 "05"
   */
  public static String appendZero(int i) {
    // Values 0 to 9 get one leading zero. 10 and above are returned unchanged.
    return i < 10 ? "0" + i : "" + i;
  }

  /**
   * 将 HH:mm 转成秒数 <br/>
   * 如传入的是 15:30, 返回的是 55800. <br/>
   * 其中： 15 * 3600 = 54000, 30 * 60 = 1800. <br/>
   */
  public static int getSecondWithHM(String hm){
    // Null, blank, a string without a colon and an unparsable string all return 0, the same as
    // "00:00".
    if (hm == null || hm.trim().length() == 0) {
      return 0;
    }

    if (hm.indexOf(":") != -1) {
      SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
      try {
        Date d = sdf.parse(hm);
        int h = d.getHours();
        int m = d.getMinutes();

        int result = 0;
        result = h * 60 * 60 + m * 60;

        return result;
        
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return 0;
  }
  
  /**
   * 将 java.util.Date 转成秒数 <br/>
   * 其中： 15 * 3600 = 54000, 30 * 60 = 1800. <br/>
   *
   */
  public static int getSecondWithDate(Date date) {
    if (date == null) {
      return 0;
    }

    // Seconds are ignored; 15:30:45 gives 55800.
    int h = date.getHours();
    int m = date.getMinutes();

    int result = 0;
    result = h * 60 * 60 + m * 60;

    return result;
  }
  
  /**
   * Unknown codes give an empty string.
   */
  public static String getKqType(String type) {
	  String result = "";
	  if("0".equals(type)) {
		  result = "有考勤";
	  } else if("1".equals(type)) {
		  result = "无考勤";
	  } else if("2".equals(type)) {
		  result = "手工汇总";
	  } else if("-1".equals(type)) {
		  result = "其它";
	  }
	  
	  return result;
  }
  
  /**
   * 转值为可读的值, 如将 "1" 转成 "每年" 等
   */
  public static String getLimitDaysType(String type) {
    // Only the exact codes below are mapped. Any other code, such as "3", gives an empty string.
    String result = "";
    
    if("1".equals(type))
		result="每年";
	else if("2".equals(type))
		result="每月";
    else if("4".equals(type))
        result="每年+每月";
	else if("8".equals(type))
		result="每人";
	else if("-1".equals(type))
		result="无限制";
    
    return result;
  }
  
  /**
   * To calculate the number of days between two dates.
   *
   * @param beginDate Begin date, formatter is yyyyMMdd
   * @param endDate End date, formatter is yyyyMMdd
   * @return days
   */
  public long getDiffDates(String beginDate, String endDate) {
    // The result is -1 on a parse error, which cannot be told apart from a real difference of -1.
    // For example, "20150301" to "20150308" gives 7.
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
    
    try {
      Date d0 = df.parse(beginDate);
      Date d1 = df.parse(endDate);
      
      long time0 = d0.getTime();
      long time1 = d1.getTime();
      
      return (time1 - time0) / (24 * 60 * 60 * 1000);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    return -1;
  }
  
  public static String convertToString(Float f) {
    if (f != null) {
      return String.valueOf(f);
    } else {
      return "";
    }
  }
  
  /**
   * Whitespace-only text and the exact text "null" count as empty. Non-strings are checked through
   * toString().
   */
  public static boolean isEmpty(Object o) {
    if (o == null) {
      return true;
    } else {
      String s = null;
      if (!(o instanceof String)) {
        s = o.toString();
      } else {
        s = (String)o;
      }
      
      if (s == null || s.trim().length() == 0 || "null".equals(s)) {
        return true;
      } 
    }
    
    return false;
  }
  
	/**
	 * 处理工作来源
	 */
	public static String dealWithWorkSource(String kqly) {
		// Unknown source codes give an empty string.
		String result = "";
		if ("1".equals(kqly)) {
			result = "微信";
		} else if ("2".equals(kqly)) {
			result = "EVO";
		}  else if ("3".equals(kqly)) {
			result = "钉钉";
		}
		
		return result;
	}
}
