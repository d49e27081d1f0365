/*
 * Provides stateless helpers for the microblog pages: converting arrays and lists of arrays into
 * nested Lists, reversing string arrays, turning a Date into a localized relative-time label, and
 * choosing the IDs with the highest counts from rows of data. arrayInListToList reuses arrayToList
 * for each element. getTimeDisplay reads the locale from the request before it looks up any label
 * text.
 */
package com.cytenia.ezoffice.microblog.util;

import com.cytenia.component.util.LocaleUtils;
import com.cytenia.i18n.Resource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class CommonUtil {
	
	/**
	 * 把Object[]对象序列化到List集合里<一维数组>
	 * Object[] {"a","b","c","d"} >> List["a","b","c","d"]
	 * Object[] {"a",null,"c","d"} >> List["a",null,"c","d"]
	 * @param objs 数组对象
	 * @return List 
	 */
	public List arrayToList(Object [] objs)
	{
		// Null or empty input returns a new empty list, never null, so callers can iterate without
		// checking; null elements are kept at their positions.
		List list = new ArrayList();
		if(objs==null||objs.length<=0)
		{
			return list;
		}
		else
		{
			for(int i=0;i<objs.length;i++)
			{
				list.add(objs[i]);
			}
			return list;
		}
	}
	
	/**
	 * 将字符串数组进行顺序颠倒
	 * @param args 数组对象
	 * @return
	 */
	public String[] arrayReverse(String[] args){
		// Unlike arrayToList, null or empty input returns null rather than an empty array.
		String[] new_arr = null;
		if(args == null || args.length<=0)
		{
			return new_arr;
		}
		else
		{
			new_arr = new String[args.length];
			// k starts at -1 and is incremented before each write, so {"a","b","c"} fills index 0
			// with "c", 1 with "b" and 2 with "a".
			int k = -1;
			for(int i=args.length-1;i>=0;i--)
			{
				k++;
				new_arr[k] = args[i];
			}
			return new_arr;
		}
	}
	
	/**
	 * 将List集合中所存放的Object[]都序列化到List集合里<二维数据>
	 * @param list 封装了数组的集合对象
	 * @return 封装了集合的集合对象
	 */
	public List arrayInListToList(List list)
	{
		List new_list = new ArrayList();
		if(list==null||list.size()<=0)
		{
			return new_list;
		}
		else
		{
			for(int i=0;i<list.size();i++)
			{
				// Every element must be an Object[], or a ClassCastException is thrown; a null
				// element becomes an empty list through arrayToList.
				Object [] obj_arr = (Object[])list.get(i);
				List obj_list = arrayToList(obj_arr);
				new_list.add(obj_list);
			}
			return new_list;
		}
	}
	
	
	/**
	 * 将日期转换成可显示的日期格式返回
	 * @param date 日期对象
	 * @param request 请求对象
	 * @return String
	 */
	public String getTimeDisplay(Date date,HttpServletRequest request){
		String time="";
    	//获取国际化
		String whir_locale = LocaleUtils.getLocale(request);
		
		
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm" );
		Date now = new Date();

		String nowstr=sdf.format(now );
		String datestr=sdf.format(date );
		// Elapsed time in whole seconds; for example 3725 seconds gives day1 0, hour1 1 and
		// minute1 2.
		long between = (now.getTime()-date.getTime())/1000;//除以1000是为了转换成秒
	    long day1= between/(24*3600);
		long hour1=between%(24*3600)/3600;
		long minute1=between%3600/60;
		long second1=between%60/60;
		
		//判断时间与今天的差异
		if(! (nowstr.substring(0, 10)).equals(datestr.substring(0,10))){
			day1 = 1;
		}
		
		
		// Less than a minute old on the same day: shows the localized "moment" label, or a
		// seconds-ago label when second1 is nonzero.
		if(day1==0 && hour1==0 && minute1==0)
		{
			if(second1 == 0){
				time = Resource.getValue(whir_locale, "Weibo", "weibo.moment");
			}else{
				time=second1 + Resource.getValue(whir_locale, "Weibo", "weibo.second_ago");
			}
		}
		else if(day1==0 && hour1==0)
		{
			time=minute1 + Resource.getValue(whir_locale, "Weibo", "weibo.minute_ago");
		}
		else if(day1==0)
		{
			// Same day and at least an hour old: shows the "today" label followed by HH:mm, taken
			// from characters 11 to 16 of datestr.
			time = Resource.getValue(whir_locale, "Weibo", "weibo.today") + "" + datestr.substring(11,16);
		}
		else
		{
			time = datestr;
		}
		
		return time;
	}
	
	/**
	 * 快速排序，思想跟冒泡排序类似<br>
	 * @param list1 存放了人员数量的二维List<br>
	 * @return String 递增排序后的取最大的六个人员ID值<br>
	 */
	public String quickSort(List list1)
	{
		
		//将list里面的数据存到一个新的list中
		List list=new ArrayList();
		// Copies the rows into a new list so that sorting does not reorder the caller's list; the
		// row lists themselves are still shared.
		for(int k=0;k<list1.size();k++)
		{
			list.add(list1.get(k));
		}
		
		//定义变量存放交换时的临时变量
		List temp;
		
		//冒泡排序<只奔两层循环>
		for(int i=0;i<list.size()-1;i++)
		{
			int ci = (Integer)((List)list.get(i)).get(2);
			for(int j=0;j<list.size()-i-1;j++)
			{
				// Each row is a List holding an Integer count at index 2 and an ID at index 0;
				// adjacent rows are swapped when the first count is larger, so counts end up
				// ascending.
				int cj = (Integer)((List)list.get(j)).get(2);
				int cj2 = (Integer)((List)list.get(j+1)).get(2);
				if(cj > cj2)
				{
					temp = (List)list.get(j);
					list.set(j,(List)list.get(j+1));
					list.set(j+1,temp);
				}
			}
		}
		int k = 0;
		int first = 0;
		String ids = "";
		k = list.size();
		// Takes only the last six rows, which hold the largest counts, walking backward so the IDs
		// come out in descending order; counts 1 to 8 give the IDs for 8, 7, 6, 5, 4 and 3.
		if(k>6){
			first = k-6;
		}
		for(int j=k-1;j>=first;j--)
		{
			// Every ID, the last included, is followed by a comma; an empty list returns "".
			ids += ((List)list.get(j)).get(0).toString() + ",";
		}
		return ids;
	}
	
	
}
