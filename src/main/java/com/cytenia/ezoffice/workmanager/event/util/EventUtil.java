/*
 * Builds text for a calendar schedule feature. It turns row arrays into a JSON array string,
 * formats millisecond and second values, and turns a recurrence code (onTimeContent) into a label.
 * It also assembles query fragments that pick events repeating by day, workday, week, month or
 * year for one day, a five-day span, a week or a month. Each fragment starts with " and (" on
 * alias po and leaves the named parameters eventBeginDate, eventEndDate, echoBeginTime and
 * echoEndTime for the caller to bind. getEventDatesArr clips an event's range to the view window
 * with the private helpers, then splits CalendarUtil's comma-separated date list.
 */
package com.cytenia.ezoffice.workmanager.event.util;

import com.cytenia.i18n.Resource;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds no fields; every method works only on its arguments and local objects.
 */
public class EventUtil {

	public EventUtil() {
	}
	
	/**
	 * 拼写统计JSON数据串
	 * @param objList
	 * @param queryPeriodArr 查询的各个日期
	 * @return
	 */
	public String writeJsonForLeaderEvent(List objList, String[] queryPeriodArr) {
		//显示json数据
		StringBuffer sbJson = new StringBuffer("[");
		sbJson.append("");
			
		// A null or empty list produces just "[]".
		if (objList != null && objList.size() > 0) {
			int listSize = objList.size();
			for (int i = 0; i < listSize; i++) {
				// Each row needs at least queryPeriodArr.length + 3 elements; a shorter row throws
				// ArrayIndexOutOfBoundsException at the per-day loop.
				Object[] arr = (Object[])objList.get(i);//objList内元素格式：[leaderName,dayType,canManage,eventDay0,eventDay1,...]
				// Puts a separator before every object except the first, so the array has no
				// leading or trailing comma.
				sbJson.append(i == 0 ? "" : ", ");
				sbJson.append("{\"leaderName\":\"").append(arr[0]).append("\", ");
				sbJson.append("\"canManage\":\"").append(arr[2]).append("\", ");
				//其余各项为每天的日程信息
				for(int j = 0; j<queryPeriodArr.length; j++){
				// With three query dates, keys eventDate1..eventDate3 take arr[3]..arr[5]; each
				// value is appended via toString with no quoting or escaping, so it must already
				// be valid JSON text.
				sbJson.append("eventDate"+(j+1)+":").append(arr[j+3]).append(", ");
				}
				// dayType is written last, so the object closes right after the per-day entries
				// and their trailing ", " is followed by a key.
				sbJson.append("\"dayType\":\"").append(arr[1]).append("\"} ");
			}
		}
		sbJson.append("]");
		
		return sbJson.toString();
	}
	
	public String randerDate(String date) {
		StringBuffer sbRet = new StringBuffer();
			
		// The text must be epoch milliseconds; null or non-numeric input throws
		// NumberFormatException. The date is formatted in the JVM default time zone, so "0" gives
		// 1970-01-01 only where that zone is UTC or ahead of it.
		long lDateTime = new Long(date);
		Date dDate = new Date(lDateTime);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINESE);
		sbRet.append(df.format(dDate));
		
		return sbRet.toString();
	}
	
	/**
	 * 格式化时间
	 * @param time 秒数，转换为HH:mm格式
	 * @return
	 */
	public String randerTime(String time){
		StringBuffer sbRet = new StringBuffer();
		
		// An empty string yields an empty result; null passes this check and then throws
		// NumberFormatException in parseInt.
		if(!"".equals(time)){
			// Hours are time/3600 and minutes time%3600/60, each zero-padded below 10; e.g.
			// "30600" gives 8 and 30, so "08:30". Leftover seconds are dropped and hours do not
			// wrap, so "90000" gives "25:00".
			sbRet.append(Integer.parseInt(time)/3600<10?"0":"").append(Integer.parseInt(time)/3600).append(":")
				 .append(Integer.parseInt(time)%3600/60<10?"0":"").append(Integer.parseInt(time)%3600/60);			
		}
		
		return sbRet.toString();
	}
	 
	/**
	 * 解码日程/周期性日程按天|周|月|年设置的周期信息
	 * @param onTimeContent
	 * @return
	 */
	public String decodeOnTimeContent(String onTimeContent,String whir_locale){
		StringBuffer sbRet = new StringBuffer();

		// Both "0" (every day) and "1" (workdays) map to the same daily label; whir_locale picks
		// the language of the "personalwork" resource entries.
		if ("0".equals(onTimeContent) || "1".equals(onTimeContent)) {
			sbRet.append(Resource.getValue(whir_locale, "personalwork", "calendar.sortday"));
		} else if (onTimeContent.indexOf("$") > 0) {
			// A "$" after the first character marks the yearly form MM$DD; a "$" at index 0 falls
			// through to the length checks.
			sbRet.append(Resource.getValue(whir_locale, "personalwork", "calendar.sortyear"));
		} else {
			// Two characters means a day of month, seven means a week mask; any other length gets
			// a fixed error text. A null input throws NullPointerException at indexOf above.
			int flag = onTimeContent.length();
			if (flag == 2) {
				sbRet.append(Resource.getValue(whir_locale, "personalwork", "calendar.sortmonth"));
			} else if (flag == 7) {
				sbRet.append(Resource.getValue(whir_locale, "personalwork", "calendar.sortweek"));
			} else {
				sbRet.append("解码出错");
			}
		}
	
		return sbRet.toString();
	}
	
	/**
	 * 解码日程/周期性日程按天|周|月|年设置的周期信息
	 * @param onTimeContent
	 * @return
	 */
	public String decodeOnTimeContentDetail(String onTimeContent){
		StringBuffer sbRet = new StringBuffer();
		
		if("0".equals(onTimeContent)){
			sbRet.append("按天：每天");
		}else if("1".equals(onTimeContent)){
			sbRet.append("按天：每个工作日");
		}else if(onTimeContent.indexOf("$") > 0){
			// Splits at "$" and keeps leading zeros, so "03$15" becomes "按年：每年03月15日".
			sbRet.append("按年：每年").append(onTimeContent.substring(0, onTimeContent.indexOf("$"))).append("月").append(onTimeContent.substring(onTimeContent.indexOf("$") + 1)).append("日");
		}else{
			int flag = onTimeContent.length();
			if(flag == 2){
				// The two-digit day is inserted as stored, e.g. "05" gives "按月：每个月第05天".
				sbRet.append("按月：每个月第").append(onTimeContent).append("天");
			}else if(flag == 7){
				sbRet.append("按周：");
				// The mask is Sunday-first (index 0 Sunday .. 6 Saturday). Each pass finds the
				// first '1', appends that day and clears it with replaceFirst, so the loop ends
				// once no '1' is left. E.g. "0100010" gives "按周：周一、周五、" with the separator after
				// the last day as well.
				while(onTimeContent.indexOf("1") >= 0){
				switch(onTimeContent.indexOf("1")){
					case 0:sbRet.append("周日、");
						   break;
					case 1:sbRet.append("周一、");
						   break;
					case 2:sbRet.append("周二、");
						   break;
					case 3:sbRet.append("周三、");
						   break;
					case 4:sbRet.append("周四、");
						   break;
					case 5:sbRet.append("周五、");
						   break;
					case 6:sbRet.append("周六、");
						   break;		   
				}
				onTimeContent = onTimeContent.replaceFirst("1", "0");
				}	   
			}else{
				sbRet.append("解码出错");
			}
		}

		return sbRet.toString(); 
	}
	 
	/**
	 * "按天按周按月按年"生成日历日程的查询语句，主要通过年/月/日/周的关系去除多余的行
	 * 注意：请确定按天周期性日程开始时间须小于或等于结束日期，
	 * @return
	 */
	public String createQueryByDateSql_Day(Calendar queryByDate){
		// Recurrence-window test: the repetition must start no later than the query end, and
		// unless echoMode is -1 it must end no earlier than the query start. It is appended to
		// every recurring branch but not to mode 0.
		StringBuffer sbEchoLimit = new StringBuffer(" and po.echoBeginTime<=:echoEndTime and ( po.echoMode=-1 or (po.echoMode<>-1 and po.echoEndTime>=:echoBeginTime) ) ");
		StringBuffer sbRet = new StringBuffer();
		
		// All branches are OR-ed inside one group led by "and", so the result can be appended to
		// an existing where clause.
		sbRet.append(" and (");
		
		//按天（按天|每天）
		sbRet.append(" ( po.onTimeMode=0 ");
		sbRet.append(" and ( ");
		// The three conditions match an event that starts in the window, ends in the window, or
		// spans the whole window.
		sbRet.append("    (po.eventBeginDate>=:eventBeginDate and po.eventBeginDate<=:eventEndDate) ");
		sbRet.append(" or (po.eventEndDate>=:eventBeginDate and po.eventEndDate<=:eventEndDate) ");
		sbRet.append(" or (po.eventBeginDate<=:eventBeginDate and po.eventEndDate>=:eventEndDate) ");
		sbRet.append(" ) ");
		sbRet.append(" ) ");
		
		//按天（工作日）
		sbRet.append(" or ( po.onTimeMode=1 ");
		int dayOfWeek = queryByDate.get(Calendar.DAY_OF_WEEK);//周日（1）~周六（7）
		// On Saturday or Sunday, mode 1 rows match only when onTimeContent is '0' (every day),
		// which drops the workday-only ones.
		if(dayOfWeek==Calendar.SUNDAY || dayOfWeek==Calendar.SATURDAY){
			//当天是周六、周日时，不显示按天（工作日）日程
			sbRet.append(" and po.onTimeContent='0' ");
		}
		sbRet.append(sbEchoLimit);
		sbRet.append(" ) ");
		
		//按周（按周）
		sbRet.append(" or ( po.onTimeMode=2 ");
		// The weekday's position in the Sunday-first mask must be '1'. Up to Wednesday, every
		// possible prefix ending in that '1' is listed; Tuesday (index 2) needs the 4 combinations
		// of the first two positions.
		if(dayOfWeek==Calendar.SUNDAY){
			sbRet.append(" and po.onTimeContent like '1%' ");
		}else if(dayOfWeek==Calendar.MONDAY){
			sbRet.append(" and ( po.onTimeContent like '01%' ");
			sbRet.append("    or po.onTimeContent like '11%' ");
			sbRet.append("   ) ");
		}else if(dayOfWeek==Calendar.TUESDAY){
			sbRet.append(" and ( po.onTimeContent like '001%' ");
			sbRet.append("    or po.onTimeContent like '011%' ");
			sbRet.append("    or po.onTimeContent like '101%' ");
			sbRet.append("    or po.onTimeContent like '111%' ");
			sbRet.append("   ) ");
		}else if(dayOfWeek==Calendar.WEDNESDAY){
			sbRet.append(" and ( po.onTimeContent like '0001%' ");
			sbRet.append("    or po.onTimeContent like '0011%' ");
			sbRet.append("    or po.onTimeContent like '0101%' ");
			sbRet.append("    or po.onTimeContent like '0111%' ");
			sbRet.append("    or po.onTimeContent like '1001%' ");
			sbRet.append("    or po.onTimeContent like '1011%' ");
			sbRet.append("    or po.onTimeContent like '1101%' ");
			sbRet.append("    or po.onTimeContent like '1111%' ");
			sbRet.append("   ) ");
		}else if(dayOfWeek==Calendar.THURSDAY){
			// From Thursday on, suffixes are listed instead: Thursday is index 4, so the last
			// three characters must start with '1', giving '%100', '%101', '%110' and '%111'.
			sbRet.append(" and ( po.onTimeContent like '%100' ");
			sbRet.append("    or po.onTimeContent like '%101' ");
			sbRet.append("    or po.onTimeContent like '%110' ");
			sbRet.append("    or po.onTimeContent like '%111' ");
			sbRet.append("   ) ");
		}else if(dayOfWeek==Calendar.FRIDAY){
			sbRet.append(" and ( po.onTimeContent like '%10' ");
			sbRet.append("    or po.onTimeContent like '%11' ");
			sbRet.append("   ) ");
		}else if(dayOfWeek==Calendar.SATURDAY){
			sbRet.append(" and po.onTimeContent like '%1' ");
		}
		sbRet.append(sbEchoLimit);
		sbRet.append(" ) ");
		
		// DATE is the day of month; MONTH is zero-based, hence the +1.
		int iDate = queryByDate.get(Calendar.DATE);
		int iMonth = queryByDate.get(Calendar.MONTH) + 1;
		
		//按月（按月）
		sbRet.append(" or ( po.onTimeMode=3 ");
		// Monthly rows store a two-digit day, so the 5th is matched as '05'.
		sbRet.append("  and po.onTimeContent='" ).append(iDate < 10 ? "0" : "" ).append(iDate).append("' ");
		sbRet.append( sbEchoLimit);
		sbRet.append(" ) ");
		
		//按年（按年）
		sbRet.append(" or ( po.onTimeMode=4 ");
		// Yearly rows are matched on exact 'MM$DD', e.g. March 7 becomes '03$07'.
		sbRet.append("  and po.onTimeContent='" );
		sbRet.append(iMonth < 10 ? "0" : "" ).append(iMonth);
		sbRet.append( "$" );
		sbRet.append(iDate < 10 ? "0" : "" ).append(iDate);
		sbRet.append("' ");
		sbRet.append( sbEchoLimit);
		sbRet.append(" ) ");
		
		sbRet.append(" ) ");
		return sbRet.toString();
	}
	
	
	/**
	 * 用于查询一周工作时间（不显示周末）
	 * "按天按周按月按年"生成日历日程的查询语句，主要通过年/月/日/周的关系去除多余的行
	 * 注意：请确定按天周期性日程开始时间须小于或等于结束日期，
	 * @return
	 */
	public String createQueryByDateSql_Workweek(Calendar queryBeginDate,Calendar queryEndDate){
		StringBuffer sbEchoLimit = new StringBuffer(" and po.echoBeginTime<=:echoEndTime and ( po.echoMode=-1 or (po.echoMode<>-1 and po.echoEndTime>=:echoBeginTime) ) ");
		StringBuffer sbRet = new StringBuffer();
		
		sbRet.append(" and (");
		
		//按天（按天|每天）
		sbRet.append(" ( po.onTimeMode=0 ");
		sbRet.append(" and ( ");
		sbRet.append("    (po.eventBeginDate>=:eventBeginDate and po.eventBeginDate<=:eventEndDate) ");
		sbRet.append(" or (po.eventEndDate>=:eventBeginDate and po.eventEndDate<=:eventEndDate) ");
		sbRet.append(" or (po.eventBeginDate<=:eventBeginDate and po.eventEndDate>=:eventEndDate) ");
		sbRet.append(" ) ");
		sbRet.append(" ) ");
		
		//按天（工作日）
		sbRet.append(" or ( po.onTimeMode=1 ");
		// Workday rows get no per-day filter here, only the recurrence window.
		sbRet.append(sbEchoLimit);
		sbRet.append(" ) ");
		
		//按周（按周）
		sbRet.append(" or ( po.onTimeMode=2 ");
		// Excludes the four week masks with no Monday–Friday flag: no days, Saturday only, Sunday
		// only, and both weekend days.
		sbRet.append("  and po.onTimeContent<>'0000000' ");
		sbRet.append("  and po.onTimeContent<>'0000001' ");
		sbRet.append("  and po.onTimeContent<>'1000000' ");
		sbRet.append("  and po.onTimeContent<>'1000001' ");
		sbRet.append(sbEchoLimit);
		sbRet.append(" ) ");
		
		// Only the day-of-month of each bound is used; the month and year of queryEndDate are not
		// read.
		int iBeginDate = queryBeginDate.get(Calendar.DATE);
		int iEndDate = queryEndDate.get(Calendar.DATE);
		
		//按月（按月）
		sbRet.append(" or ( po.onTimeMode=3 ");
		// Comparisons are on text, and two-digit padding keeps text order equal to numeric order.
		// When the span crosses a month end, e.g. begin 29 and end 2, this matches '29'..'31' or
		// '01'..'02'.
		sbRet.append("  and ((po.onTimeContent<='31' and po.onTimeContent>='");
		sbRet.append(iBeginDate < 10 ? "0" : "" ).append(iBeginDate);
		sbRet.append("' ) ");
		sbRet.append("  or ( po.onTimeContent>'0' and po.onTimeContent<='");
		sbRet.append(iEndDate < 10 ? "0" : "" ).append(iEndDate);
		sbRet.append("' )) ");
		sbRet.append( sbEchoLimit);
		sbRet.append(" ) ");
		
		//按年（按年）
		sbRet.append(" or ( po.onTimeMode=4 ");
		sbRet.append(" and ( ");
		
		// A copy is stepped forward so the caller's Calendar is not changed.
		Calendar _queryBeginDate = Calendar.getInstance();
		_queryBeginDate.setTimeInMillis(queryBeginDate.getTimeInMillis());
		
		// Emits five consecutive dates as 'MM$DD', OR-ed together. add rolls over month and year,
		// so starting on Dec 30 gives '12$30', '12$31', '01$01', '01$02', '01$03'.
		for(int i=0; i<5; i++){
			sbRet.append(i==0 ? "" : " or " );
			
			int iDate = _queryBeginDate.get(Calendar.DATE);
			int iMonth = _queryBeginDate.get(Calendar.MONTH) + 1;

			sbRet.append(" po.onTimeContent='" );
			sbRet.append(iMonth < 10 ? "0" : "" ).append(iMonth);
			sbRet.append( "$" );
			sbRet.append(iDate < 10 ? "0" : "" ).append(iDate);
			sbRet.append("' ");
			
			_queryBeginDate.add(Calendar.DATE, 1);
		}

		sbRet.append(" ) ");
		sbRet.append( sbEchoLimit);
		sbRet.append(" ) ");
		
		sbRet.append(" ) ");
		return sbRet.toString();
	}
	

	/**
	 * "按天按周按月按年"生成日历日程的查询语句，主要通过年/月/日/周的关系去除多余的行
	 * 注意：请确定按天周期性日程开始时间须小于或等于结束日期，
	 * @return
	 */
	public String createQueryByDateSql_Week(Calendar queryBeginDate,Calendar queryEndDate){
		StringBuffer sbEchoLimit = new StringBuffer(" and po.echoBeginTime<=:echoEndTime and ( po.echoMode=-1 or (po.echoMode<>-1 and po.echoEndTime>=:echoBeginTime) ) ");
		StringBuffer sbRet = new StringBuffer();
		
		sbRet.append(" and (");
		
		//按天（按天|每天）
		sbRet.append(" ( po.onTimeMode=0 ");
		sbRet.append(" and ( ");
		sbRet.append("    (po.eventBeginDate>=:eventBeginDate and po.eventBeginDate<=:eventEndDate) ");
		sbRet.append(" or (po.eventEndDate>=:eventBeginDate and po.eventEndDate<=:eventEndDate) ");
		sbRet.append(" or (po.eventBeginDate<=:eventBeginDate and po.eventEndDate>=:eventEndDate) ");
		sbRet.append(" ) ");
		sbRet.append(" ) ");
		
		//按天（工作日）
		sbRet.append(" or ( po.onTimeMode=1 ");
		// Workday and weekly rows are filtered only by the recurrence window; per-day filtering is
		// left to the date expansion step.
		sbRet.append(sbEchoLimit);
		sbRet.append(" ) ");
		
		//按周（按周）
		sbRet.append(" or ( po.onTimeMode=2 ");
		sbRet.append(sbEchoLimit);
		sbRet.append(" ) ");
		
		// Only the begin date's day of month is read, and both monthly bounds below use it.
		int iDate = queryBeginDate.get(Calendar.DATE);
		
		//按月（按月）
		sbRet.append(" or ( po.onTimeMode=3 ");
		sbRet.append("  and ((po.onTimeContent<='31' and po.onTimeContent>='");
        sbRet.append(iDate < 10 ? "0" : "" ).append(iDate);
		sbRet.append("' ) ");
		sbRet.append("  or ( po.onTimeContent>'0' and po.onTimeContent<='");
        sbRet.append(iDate < 10 ? "0" : "" ).append(iDate);
		sbRet.append("' )) ");
		sbRet.append( sbEchoLimit);
		sbRet.append(" ) ");
		
		//按年（按年）
		sbRet.append(" or ( po.onTimeMode=4 ");
		sbRet.append(" and ( ");
		
		// A copy is stepped forward so the caller's Calendar is not changed.
		Calendar _queryBeginDate = Calendar.getInstance();
		_queryBeginDate.setTimeInMillis(queryBeginDate.getTimeInMillis());
		
		// Emits the seven consecutive 'MM$DD' dates starting at the begin date, rolling over month
		// and year as needed.
		for(int i=0; i<7; i++){
			sbRet.append(i==0 ? "" : " or " );
			
			int _iDate = _queryBeginDate.get(Calendar.DATE);
			int _iMonth = _queryBeginDate.get(Calendar.MONTH) + 1;

			sbRet.append(" po.onTimeContent='" );
			sbRet.append(_iMonth < 10 ? "0" : "" ).append(_iMonth);
			sbRet.append( "$" );
			sbRet.append(_iDate < 10 ? "0" : "" ).append(_iDate);
			sbRet.append("' ");
			
			_queryBeginDate.add(Calendar.DATE, 1);
		}

		sbRet.append(" ) ");
		sbRet.append( sbEchoLimit);
		sbRet.append(" ) ");
		
		sbRet.append(" ) ");
		return sbRet.toString();
	}
	

	/**
	 * "按天按周按月按年"生成日历日程的查询语句，主要通过年/月/日/周的关系去除多余的行
	 * 注意：请确定按天周期性日程开始时间须小于或等于结束日期，
	 * @return
	 */
	public String createQueryByDateSql_Month(Calendar queryBeginDate,Calendar queryEndDate){
		StringBuffer sbEchoLimit = new StringBuffer(" and po.echoBeginTime<=:echoEndTime and ( po.echoMode=-1 or (po.echoMode<>-1 and po.echoEndTime>=:echoBeginTime) ) ");
		StringBuffer sbRet = new StringBuffer();
		
		sbRet.append(" and (");
		
		//按天（按天|每天）
		sbRet.append(" ( po.onTimeMode=0 ");
		sbRet.append(" and ( ");
		sbRet.append("    (po.eventBeginDate>=:eventBeginDate and po.eventBeginDate<=:eventEndDate) ");
		sbRet.append(" or (po.eventEndDate>=:eventBeginDate and po.eventEndDate<=:eventEndDate) ");
		sbRet.append(" or (po.eventBeginDate<=:eventBeginDate and po.eventEndDate>=:eventEndDate) ");
		sbRet.append(" ) ");
		sbRet.append(" ) ");
		
		//按天（工作日）
		sbRet.append(" or ( po.onTimeMode=1 ");
		// Workday, weekly and monthly rows are all kept when their recurrence window overlaps the
		// query; only yearly rows are narrowed by month below.
		sbRet.append(sbEchoLimit);
		sbRet.append(" ) ");
		
		//按周（按周）
		sbRet.append(" or ( po.onTimeMode=2 ");
		sbRet.append(sbEchoLimit);
		sbRet.append(" ) ");
		
		//按月（按月）
		sbRet.append(" or ( po.onTimeMode=3 ");
		sbRet.append(sbEchoLimit);
		sbRet.append(" ) ");
		
		int iMonth_b = queryBeginDate.get(Calendar.MONTH) + 1;
		int iMonth_e = queryEndDate.get(Calendar.MONTH) + 1;
		// Handles a range that crosses New Year by shifting the end month past 12: November to
		// February gives 11..14.
		if(iMonth_e < iMonth_b){
			iMonth_e += 12;
		}
		
		//按年（按年）
		for(int i=iMonth_b; i<=iMonth_e; i++){
		// Maps the shifted value back to 1..12, so 11..14 yields 11, 12, 1, 2.
		int m = (i - 1) % 12 + 1;
		sbRet.append(" or ( po.onTimeMode=4 ");
		// Prefix pattern 'MM$%' matches every yearly row in that month.
		sbRet.append("  and po.onTimeContent like '").append(m < 10 ? "0" : "" ).append(m).append("$").append("%' ");
		sbRet.append(sbEchoLimit);
		sbRet.append(" ) ");
		}
		
		sbRet.append(" ) ");
		return sbRet.toString();
	}
	
	
	
	/**
	 * 获取日程显示的起始时间(以毫秒数呈现)
	 * @param eventBeginDateInMillis	日程原始开始时间
	 * @param lFromInMillis	考虑当前视图的起始时间
	 * @return
	 */
	private Long getEventDisplayAcctualBeginDateInMillis(String eventBeginDateInMillis, Long lFromInMillis){
		
		// Returns 0 for a missing begin date instead of throwing.
		if(eventBeginDateInMillis==null || "".equals(eventBeginDateInMillis)){
			return new Long("0");			
		}else{
			
			// Uses the later of the event start and the view start, so display never begins before
			// the window.
			if(new Long(eventBeginDateInMillis).longValue() > lFromInMillis.longValue()){
				return new Long(eventBeginDateInMillis);
			}else{
				return lFromInMillis;
			}
		}
	}
	

	/**
	 * 获取日程显示的结束时间(以毫秒数呈现)
	 * @param eventEndDateInMillis	日程原始结束时间
	 * @param lToInMillis	考虑当前视图的结束时间
	 * @return
	 */
	private Long getEventDisplayAcctualEndDateInMillis(String eventEndDateInMillis, Long lToInMillis){

		// Returns 0 for a missing end date instead of throwing.
		if(eventEndDateInMillis==null || "".equals(eventEndDateInMillis)){
			return new Long("0");
		}else{
			
			// Uses the earlier of the event end and the view end, so display never runs past the
			// window.
			if(new Long(eventEndDateInMillis).longValue() < lToInMillis.longValue()){
				return new Long(eventEndDateInMillis);
			}else{
				return lToInMillis;
			}
		}
	}
	

	/**
	 * 考虑当前视图的起始时间获取生效时间起始的客户端时区时间
	 * @param eventEchoBeginDate yyyy-MM-dd格式
	 * @param lFromInMillis	考虑当前视图的起始时间
	 * @return 当日0时0分0秒0毫秒客户端时区时间
	 */
	private Long getEchoEventDisplayAcctualBeginDateInMillis(String eventEchoBeginDate, Long lFromInMillis){
		Calendar cI = Calendar.getInstance();
		cI.setTimeInMillis(lFromInMillis.longValue());
		
		// A missing recurrence start yields 0.
		if(eventEchoBeginDate==null || "".equals(eventEchoBeginDate)){
			return new Long("0");			
		}else{
			
			Calendar cEventEchoBegin = Calendar.getInstance();
			// Keeps only the first ten characters, so a value like "yyyy-MM-dd HH:mm:ss" reduces
			// to its date part.
			if(eventEchoBeginDate.length()>10){
				eventEchoBeginDate = eventEchoBeginDate.substring(0, 10);
			}
            String[] arr = eventEchoBeginDate.split("-");
            // Anything that does not split into three parts yields 0. Otherwise the date is set to
            // midnight in the JVM default zone, and the later of that and the view start is
            // returned.
            if(arr.length==3){
            	//月份应该为 (month-1)
    			cEventEchoBegin.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]), 0, 0, 0);
    			// Calendar.getInstance carries the current milliseconds, which set(y, m, d, h,
    			// min, s) leaves untouched, so they are cleared here.
    			cEventEchoBegin.set(Calendar.MILLISECOND, 0);
    			
    			if(cEventEchoBegin.getTimeInMillis() > lFromInMillis){
    				return new Long(cEventEchoBegin.getTimeInMillis());
    			}else{
    				return lFromInMillis;
    			}
                
            }else{
            	return new Long("0");
            }
			
		}
		
	}

	/**
	 * 考虑当前视图的结束时间获取生效时间截止的客户端时区时间
	 * @param eventEchoEndDate yyyy-MM-dd格式
	 * @param lToInMillis	考虑当前视图的结束时间
	 * @return 当日23时59分59秒999毫秒客户端时区时间
	 */
	private Long getEchoEventDisplayAcctualEndDateInMillis(String eventEchoEndDate, Long lToInMillis){
		
		// A missing recurrence end is treated as open-ended and yields the view end. A missing
		// start, by contrast, yields 0.
		if(eventEchoEndDate==null || "".equals(eventEchoEndDate)){
            return lToInMillis;
		}else{
			Calendar cEventEchoEnd = Calendar.getInstance();
            if(eventEchoEndDate.length()>10){
            	eventEchoEndDate = eventEchoEndDate.substring(0, 10);
			}
            String[] arr = eventEchoEndDate.split("-");
            // A well-formed date becomes 23:59:59.999 that day in the default zone, and the
            // earlier of that and the view end is returned; a malformed one yields the view end.
            if(arr.length==3){
            	//月份应该为 (month-1)
            	cEventEchoEnd.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]), 23, 59, 59);
            	cEventEchoEnd.set(Calendar.MILLISECOND, 999);
            	if(cEventEchoEnd.getTimeInMillis() < lToInMillis){
                	return new Long(cEventEchoEnd.getTimeInMillis());
                }else{
                	return lToInMillis;
                }

                
            }else{
            	return lToInMillis;
            }
			
		}
		
	}


	/**
	 * 根据日程的周期性模式获取在当前视图上需要显示的多个日期
	 * @param onTimeMode
	 * @param onTimeContent
	 * @param eventBeginDateInMillis
	 * @param eventEndDateInMillis
	 * @param eventEchoMode
	 * @param eventEchoBeginDate  yyyy-MM-dd格式
	 * @param eventEchoEndDate    yyyy-MM-dd格式
	 * @param lFromInMillis
	 * @param lToInMillis
	 * @return
	 */
	public String[] getEventDatesArr(String onTimeMode, String onTimeContent, 
			String eventBeginDateInMillis, String eventEndDateInMillis, String eventEchoMode,
			String eventEchoBeginDate, String eventEchoEndDate,
			Long lFromInMillis, Long lToInMillis){
		
		// Stays null when onTimeMode is null or no dates come back, so callers get null rather
		// than an empty array.
		String[] ret = null;
		CalendarUtil cUtil = new CalendarUtil();
		
		//显示日期
		if(onTimeMode!=null){
			
			String eventDateStr = "";
	          if("0".equals(onTimeMode)){//只发生一次(具体的日期范围)
	        	  
	        	  // A one-off event needs both its own millisecond bounds; if either is missing no
	        	  // dates are produced.
	        	  if(eventBeginDateInMillis!=null && !"".equals(eventBeginDateInMillis)&& eventEndDateInMillis!=null && !"".equals(eventEndDateInMillis)){

	        		  Long beginDateInMillis = getEventDisplayAcctualBeginDateInMillis(eventBeginDateInMillis, lFromInMillis);
	        		  Long endDateInMillis = getEventDisplayAcctualEndDateInMillis(eventEndDateInMillis, lToInMillis);
	        		  eventDateStr = cUtil.getPeriodStrByDatesInMillis(beginDateInMillis, endDateInMillis);

	        	  }

	                  
	          }else{//在什么周期，重复性地发生(对应多个日期)
	        	  
	        		// Recurring events use their repetition window, clipped to the view, instead
	        		// of the event's own times.
	        		Long beginDateInMillis = getEchoEventDisplayAcctualBeginDateInMillis(eventEchoBeginDate, lFromInMillis);
	        		Long endDateInMillis = getEchoEventDisplayAcctualEndDateInMillis(eventEchoEndDate, lToInMillis);
	        		
	                  if("1".equals(onTimeMode)){//按天（按天|每天）
	                	  
	                  if(onTimeContent!=null){
	                	  
		                	  if("0".equals(onTimeContent)){//按天（按天|每天）

	        		    	      		eventDateStr = cUtil.getPeriodStrByDatesInMillis(beginDateInMillis, endDateInMillis);
		                	  }else if("1".equals(onTimeContent)){//按天（工作日）

			        		    	    // Workdays reuse the week-mask path with a fixed
			        		    	    // Monday–Friday mask in the same Sunday-first order.
			        		    	    eventDateStr = cUtil.getPeriodStrByDatesInMillisWithWeekMode(beginDateInMillis, endDateInMillis, "0111110");	 
		                	  }

	                	}
	                  }else if("2".equals(onTimeMode)){//按周（按周）

		        		    	    // The stored seven-character mask is passed through as is.
		        		    	    eventDateStr = cUtil.getPeriodStrByDatesInMillisWithWeekMode(beginDateInMillis, endDateInMillis, onTimeContent);	 

	                  }else if("3".equals(onTimeMode)){//按月（日）
	                	  
	                		// Monthly rows pass their stored two-digit day.
	                		eventDateStr = cUtil.getPeriodStrByDatesInMillisWithMonthMode(beginDateInMillis, endDateInMillis, onTimeContent);

	                  }else if("4".equals(onTimeMode)){//按年（月日）
		        		 
		        		    	 // Yearly rows pass their stored 'MM$DD' value.
		        		    	 eventDateStr = cUtil.getPeriodStrByDatesInMillisWithYearMode(beginDateInMillis, endDateInMillis, onTimeContent);  
	                	 
	                  }
	          }
	          
	          
	          // CalendarUtil's result is treated as a comma-separated list, one element per date.
	          if(eventDateStr!=null && !"".equals(eventDateStr)){
	            ret = eventDateStr.split(",");
	          }

      }
		
	    return ret;
	}

}
