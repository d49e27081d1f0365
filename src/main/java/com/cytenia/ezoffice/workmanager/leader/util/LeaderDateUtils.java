/*
 * Date and time helpers for leader scheduling: expanding a date range day by day, converting clock
 * strings to seconds, testing whether a yyyy-MM-dd date lies in a range, and splitting a second
 * count into hour and minute portions. The range methods are static. changeDateToSec,
 * isBetweenDate and getDHMSbySeconds are instance methods and need an object.
 */
package com.cytenia.ezoffice.workmanager.leader.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderDateUtils {
	/**
	 * 功能描述：根据开始时间和结束时间返回时间段内的时间集合
	 * 
	 * @param dBegin  开始日期
	 * @param dEnd 结束日期
	 * @return List<Date>
	 */
	public static List<Date> findDates(Date dBegin, Date dEnd)
	{
		// The list starts with dBegin itself, and each pass adds one day while dEnd is still after
		// the current value. For Mon 00:00 to Wed 00:00 this gives Mon, Tue, Wed. For Mon 09:00 to
		// Wed 08:00 it gives Mon, Tue 09:00 and Wed 09:00, one hour past dEnd. When dEnd is not
		// after dBegin, only dBegin is returned.
		List lDate = new ArrayList();
		lDate.add(dBegin);
		Calendar calBegin = Calendar.getInstance();
		// 使用给定的 Date 设置此 Calendar 的时间
		calBegin.setTime(dBegin);
		Calendar calEnd = Calendar.getInstance();
		// 使用给定的 Date 设置此 Calendar 的时间
		calEnd.setTime(dEnd);
		// 测试此日期是否在指定日期之后
		while (dEnd.after(calBegin.getTime()))
		{
			// 根据日历的规则，为给定的日历字段添加或减去指定的时间量
			calBegin.add(Calendar.DAY_OF_MONTH, 1);
			lDate.add(calBegin.getTime());
		}
		return lDate;
	}
	/**
	 * 根据开始时间和结束时间返回时间段内的时间集合，并打印其中的星期一
	 * 
	 * @param dBegin
	 * @param dEnd
	 * @return List
	 */
	public static List<Date> findDates_Monday(Date dBegin, Date dEnd){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List lDate = new ArrayList();
		lDate.add(dBegin);
		Calendar calBegin = Calendar.getInstance();
		// 使用给定的 Date 设置此 Calendar 的时间
		calBegin.setTime(dBegin);
		Calendar calEnd = Calendar.getInstance();
		// 使用给定的 Date 设置此 Calendar 的时间
		calEnd.setTime(dEnd);
		// 测试此日期是否在指定日期之后
		while (dEnd.after(calBegin.getTime()))
		{
			// 根据日历的规则，为给定的日历字段添加或减去指定的时间量
			calBegin.add(Calendar.DAY_OF_MONTH, 1);
			// Builds the same list as findDates; Mondays are only printed.
			lDate.add(calBegin.getTime());
			//星期日…	1
			//星期一…	2
			//星期二…	3
			//星期三…	4
			//星期四…	5
			//星期五…6
			//星期六…	7
			if(calBegin.get(Calendar.DAY_OF_WEEK)==2){
				System.out.println("今天星期一"+sdf.format(calBegin.getTime()));
			}
		}
		return lDate;
	}

	/**
	 * 从固定日期起统计并打印星期一出现的次数，参数未使用，返回空集合
	 * 
	 * @param dBegin
	 * @param dEnd
	 * @return List
	 */
	public static List<Date> findDates_Monday_1(Date dBegin, Date dEnd){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List lDate = new ArrayList();
		Calendar c = Calendar.getInstance();
		c.set(2014, 5, 17);
		int s=0;
		// Each pass advances the calendar by i more days, so the offsets add up as 0, 1, 3, 6, and
		// only those sampled days are tested for Monday. The loop stops at the fixed date string
		// or after 365 passes, and the list returned is always empty.
		for(int i=0;i<365;i++){
			c.add(Calendar.DATE,i);
			if(c.get(Calendar.DAY_OF_WEEK)==2){
				s++;
			}
			Date d=c.getTime();
			
			if(sdf.format(d).equals("2014-12-18"))
			break;
		}
		System.out.println("总共出现过:"+s+"次星期一");
		return lDate;
	}
	
	/**
	 * 09:00:00格式转换成秒
	 * @param time 时间
	 * @param type 格式类型HH:mm:ss,格式不是此类型的按HH:mm处理
	 * @return Integer
	 */
	public  Integer changeDateToSec(String time,String type){
		Integer totalSec=new Integer(0);
		// "HH:mm:ss" needs three parts: "09:30:15" gives 9*3600+30*60+15 = 34215. Any other type
		// reads only hours and minutes: "09:30" gives 34200. An input with fewer parts throws
		// ArrayIndexOutOfBoundsException.
		if("HH:mm:ss".equals(type)){
					String[] my=time.split(":");
		
					int hour=0,min=0,sec=0;
					if(my[0]!=null) hour=Integer.parseInt(my[0].toString().trim());
					if(my[1]!=null) min=Integer.parseInt(my[1].toString().trim());
					if(my[2]!=null) sec=Integer.parseInt(my[2].toString().trim());
					totalSec=hour*3600+min*60+sec;
			
		}else { 
			
			String[] my=time.split(":");
			System.out.println("----------my[0]:"+my[0]);
			System.out.println("----------my[1]:"+my[1]);
			int hour=0,min=0;;
			if(my[0]!=null) hour=Integer.parseInt(my[0].toString().trim());
			if(my[1]!=null) min=Integer.parseInt(my[1].toString().trim());
			totalSec=hour*3600+min*60;
		
		}
		return totalSec;
	}
		
	
	
	  /** 判断curDate时间是否在sDate和eDate之间
     * @param sDate
     * @param eDate
     * @param curDate
     * @return	true:在之间 false:不在之间
     */
    public boolean isBetweenDate(String sDate,String eDate,String curDate)
    {
    	// 定义返回值
    	boolean result = false;
    	// The comparison is inclusive at both ends, at day precision.
    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    	Date sd = null;
    	Date ed = null;
    	Date cd = null;
        try {
			sd = df.parse(sDate);
			ed = df.parse(eDate);
			cd = df.parse(curDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        if(cd.getTime()>=sd.getTime() && cd.getTime()<=ed.getTime())
        {
        	result = true;
        }
        return result;
    }
    
    /**
     * 将秒数拆分为小时、分钟各自占用的秒值
     * @return hour、minute的秒值
     */
    public Map getDHMSbySeconds(int seconds){
		Map map = new HashMap();
		
		// Whole days and leftover seconds are dropped. For 97500: day 1, remainder 11100, hour 3,
		// minute 5, so the map holds hour=10800 and minute=300.
		int day = seconds / 86400;//整天数
		
		/*获取此时分秒对应的小时、分钟*/
		int hour = (seconds - 86400 * day) / 3600; //小时
		int minute = (seconds - 86400 * day - hour * 3600) / 60;//分钟

		/*获取出小时、分钟对应的各自占用的秒值*/
	    int hour_s =hour * 3600;
		int minute_s =minute * 60 ;
		
		map.put("hour", hour_s);
		map.put("minute", minute_s);
		return map;
	}
}
