/*
 * Works out the Monday-to-Sunday week that holds a reference date, moved by a number of weeks, and
 * formats its days as yyyy-MM-dd strings. The private helper returns the Monday as a Calendar.
 * Each public method then steps forward from it by days to give the end date, a bracketed list or
 * a comma-separated list.
 */
package com.cytenia.ezoffice.workmanager.persononduty.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarUtil {
	/**
	 * 取参考日期所在周（按偏移周数移动后）的周一
	 */
	private Calendar getPeriodsOfWeekBeginDateCalendar( String referDate, String referOffset ){
		// An empty referDate leaves today's date in place. Otherwise it must be numeric
		// year-month-day text split on "-".
		Calendar calendar = Calendar.getInstance();
		if( !"".equals( referDate ) ){
			String[] referDateArr = referDate.split("-");
			// The month is reduced by one because Calendar months count from zero.
			calendar.set(Integer.parseInt( referDateArr[0] ), Integer.parseInt( referDateArr[1] ) - 1, Integer.parseInt( referDateArr[2] ) );
		}
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7. For Wednesday (4) the offset is -2, which
		// lands on Monday. For Sunday, +1 would jump ahead to the next Monday, so it becomes -6
		// and Sunday stays the last day of its week.
		int offset = 2 - calendar.get(Calendar.DAY_OF_WEEK);
		offset = (offset == 1) ? -6 : offset;
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		// The offset counts whole weeks, so "-1" gives the Monday seven days earlier.
		if( !"".equals( referOffset ) )
			calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(referOffset) * 7);
		return calendar;
	}
	/**
	 * 取周开始日期
	 * @param referDate
	 * @param referOffset
	 * @return
	 */
	public String getPeriodsOfWeekBeginDate( String referDate, String referOffset ){
		DateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
		Calendar calendar = getPeriodsOfWeekBeginDateCalendar( referDate, referOffset );
		return sdf.format( calendar.getTime() );
	}
	public String getPeriodsOfWeekEndDate( String referDate, String referOffset ){
		DateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
		Calendar calendar = getPeriodsOfWeekBeginDateCalendar( referDate, referOffset );
		// Adding six days to Monday gives that week's Sunday.
		calendar.add( Calendar.DAY_OF_MONTH, 6 );
		return sdf.format( calendar.getTime() );
	}
	/**
	 * 取周日期，按Json串返回
	 * @param referDate
	 * @param referOffset
	 * @return
	 */
	public String getPeriodsOfWeekJson( String referDate, String referOffset ){
		StringBuffer sbRet = new StringBuffer();
		DateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
		Calendar calendar = getPeriodsOfWeekBeginDateCalendar( referDate, referOffset );
		sbRet.append("[");
		for( int i = 0; i < 7; i++ ){
			// Every entry is followed by ", ", the last one included, before the closing bracket.
			sbRet.append( "{date:'"+sdf.format( calendar.getTime() ) ).append( "'}, ");
			calendar.add( Calendar.DAY_OF_MONTH, 1 );
		};
		sbRet.append("]");
		return sbRet.toString();
	}
	/**
	 * 取周日期，以,分隔返回
	 * @param referDate
	 * @param referOffset
	 * @return
	 */
	public String getPeriodsOfWeek( String referDate, String referOffset ){
		StringBuffer sbRet = new StringBuffer();
		DateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
		Calendar calendar = getPeriodsOfWeekBeginDateCalendar( referDate, referOffset );
		for( int i = 0; i < 7; i++ ){
			// A comma goes only before the entries after the first, so the result holds seven
			// dates and six commas.
			sbRet.append((i==0?"":",")).append(sdf.format( calendar.getTime()));
			calendar.add( Calendar.DAY_OF_MONTH, 1 );
		};
		return sbRet.toString();
	}
	public static void main(String[] args) {
	}
}
