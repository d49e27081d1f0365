/*
 * Computes the date ranges a schedule calendar shows and lists the days inside them.
 * getQueryBeginDate and getQueryEndDate turn a display mode (day, workweek, week or month), a
 * yyyy-MM-dd reference date and an offset into a start at 00:00:00.000 and an end at 23:59:59.999.
 * They widen weeks to Monday–Sunday (Monday–Friday for workweek) and months to whole weeks.
 * getQueryPeriodJson turns such a pair into a grid of day cells with a localized heading. The
 * getPeriodStr* methods walk day by day between two instants and join the dates, optionally
 * filtered by weekday, day-of-month or month-and-day pattern, with commas; the private walkers
 * advance the Calendar they receive, so the public callers hand them fresh or copied instances.
 */
package com.cytenia.ezoffice.workmanager.event.util;

import com.cytenia.i18n.Resource;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日历工具类
 */
public class CalendarUtil {
	
	/**
	 * 获取按指定日期和显示模式的日程查询的开始日期
	 * @param displayType 显示模式(day/workweek/week/month)
	 * @param referDate 参考日期(yyyy-MM-dd)
	 * @param referOffset 偏移量(当displayType为day时,偏移量为天;为workweek和week时,偏移量为周;为month时,偏移量为月;)
	 * @return Calendar
	 */
	public Calendar getQueryBeginDate(String displayType, String referDate, String referOffset) {
		// Starts from the current instant; when referDate is empty, today's date is formatted back
		// into yyyy-MM-dd so both paths go through the same parse below.
		Calendar cI = Calendar.getInstance();
		
		if("".equals(referDate)) {
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    	referDate = sdf.format(cI.getTime());
		}
		// referDate must split into at least three numeric parts, or split or parseInt throws; a
		// null referOffset is not treated like an empty one, so parseInt throws for it.
		String[] referDateArr = referDate.split("-");
		
		// Calendar months are zero-based, hence the -1; the clock is set to midnight so the range
		// begins at the day's first millisecond.
		cI.set(Integer.parseInt(referDateArr[0]), Integer.parseInt(referDateArr[1])-1, Integer.parseInt(referDateArr[2]), 0, 0, 0);
		cI.set(Calendar.MILLISECOND, 0);
		
		if("day".equals(displayType)) {
			if(!"".equals(referOffset)) {
				cI.add(Calendar.DATE, Integer.parseInt(referOffset));
			}
		} else if("workweek".equals(displayType) || "week".equals(displayType)) {
			// Moves back to the Monday of a Monday-to-Sunday week: Wednesday (4) gives 2-4=-2.
			// Sunday (1) would give +1, the next Monday, so it is replaced with -6 to reach the
			// Monday before it.
			int offset = Calendar.MONDAY-cI.get(Calendar.DAY_OF_WEEK);
			offset = (offset==1) ? -6 : offset;
			cI.add(Calendar.DATE, offset);
			if(!"".equals(referOffset)) {
				// referOffset counts whole weeks here, e.g. -1 gives the previous week's Monday.
				cI.add(Calendar.DATE, 7*Integer.parseInt(referOffset));
			}
		} else if("month".equals(displayType)) {
			// Moves to the 1st of the reference month before shifting, so the month add never has
			// to clamp a day such as the 31st.
			cI.set(cI.get(Calendar.YEAR), cI.get(Calendar.MONTH), 1, 0, 0, 0);
			if(!"".equals(referOffset)) {
				cI.add(Calendar.MONTH, Integer.parseInt(referOffset));
			}
			// Backs up to the Monday on or before the shifted month's 1st with the same Sunday
			// rule as above, so the grid starts on a full week; a 1st falling on Thursday (5)
			// moves 3 days earlier.
			int offset_prev = Calendar.MONDAY-cI.get(Calendar.DAY_OF_WEEK);
			offset_prev = (offset_prev==1) ? -6 : offset_prev;
			cI.add(Calendar.DATE, offset_prev);
		} 
		
		return cI;
	}
	
	/**
	 * 获取按指定日期和显示模式的日程查询的结束日期
	 * @param displayType 显示模式(day/workweek/week/month)
	 * @param referDate 参考日期(yyyy-MM-dd)
	 * @param referOffset 偏移量(当displayType为day时,偏移量为天;为workweek和week时,偏移量为周;为month时,偏移量为月;)
	 * @return Calendar
	 */
	public Calendar getQueryEndDate(String displayType, String referDate, String referOffset) {
		// Mirrors getQueryBeginDate but fixes the time at 23:59:59.999 so the end covers its whole
		// last day.
		Calendar cI = Calendar.getInstance();
		
		if("".equals(referDate)) {
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    	referDate = sdf.format(cI.getTime());
		}
		String[] referDateArr = referDate.split("-");
		
		cI.set(Integer.parseInt(referDateArr[0]), Integer.parseInt(referDateArr[1])-1, Integer.parseInt(referDateArr[2]), 23, 59, 59);
		cI.set(Calendar.MILLISECOND, 999);
		
		if("day".equals(displayType)) {
			if(!"".equals(referOffset)) {
				cI.add(Calendar.DATE, Integer.parseInt(referOffset));
			}
		} else if("workweek".equals(displayType)) {
			// Moves to the Friday of the Monday-based week: Monday (2) gives +4, Saturday (7)
			// gives -1. Sunday (1) would give +5, the next Friday, so it becomes -2, the Friday
			// before it, matching the Monday the begin date picks.
			int offset = Calendar.FRIDAY-cI.get(Calendar.DAY_OF_WEEK);
			offset = (offset==5) ? -2 : offset;
			cI.add(Calendar.DATE, offset);
			if(!"".equals(referOffset)) {
				cI.add(Calendar.DATE, 7*Integer.parseInt(referOffset));
			}
		} else if("week".equals(displayType)) {
			// Monday (2) gives 8-2=6; Sunday itself gives 7, reset to 0 so the day is kept.
			int offset = 8-cI.get(Calendar.DAY_OF_WEEK);//走到本周日
			offset = (offset==7) ? 0 : offset;
			cI.add(Calendar.DATE, offset);
			if(!"".equals(referOffset)) {
				cI.add(Calendar.DATE, 7*Integer.parseInt(referOffset));
			}
		} else if("month".equals(displayType)) {
			// First of the shifted month, plus one month, minus one day gives that month's last
			// day; the milliseconds stay 999 from the earlier set.
			cI.set(cI.get(Calendar.YEAR), cI.get(Calendar.MONTH), 1, 23, 59, 59);
			if(!"".equals(referOffset)) {
				cI.add(Calendar.MONTH, Integer.parseInt(referOffset));
			}
			cI.add(Calendar.MONTH, 1);
			cI.add(Calendar.DATE, -1);
			// From the month's last day, moves forward to the Sunday on or after it with the week
			// rule, so the grid ends on a full week.
			int offset_next = 8-cI.get(Calendar.DAY_OF_WEEK);//走到本周日
			offset_next = (offset_next==7) ? 0 : offset_next;
			cI.add(Calendar.DATE, offset_next);
		} 
		
		return cI;
	}
	
	/**
	 * 获取指定查询模式和起始日期范围的日历json数据
	 * @param displayType 显示模式(day/workweek/week/month)
	 * @param cFrom 起始日期
	 * @param cTo 截止日期
	 * @param locale 语言
	 * @return String
	 */
	public String getQueryPeriodJson(String displayType, Calendar cFrom, Calendar cTo, String locale) {
		StringBuffer sbResult = new StringBuffer();
		
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		Calendar _cFrom = Calendar.getInstance();//不去改变传入的Calendar实例
		_cFrom.setTimeInMillis(cFrom.getTimeInMillis());
		Calendar _cTo = Calendar.getInstance();//不去改变传入的Calendar实例
		_cTo.setTimeInMillis(cTo.getTimeInMillis());
		
		// Grid shape: day is 1x1, workweek one row of 5, week seven rows of one column; month
		// fixes only 7 columns and derives its rows from the day count at the end.
		int rowsMax = 1;
		int colsMax = 1;
		
		StringBuffer periodShow = new StringBuffer();
		String newPeriodReferDate = "";
		
		if("day".equals(displayType)) {
			rowsMax = 1;
			colsMax = 1;
			
			DateFormat _sdf = new SimpleDateFormat("yyyy-MM-dd");
			
			// The heading is the date plus the localized weekday name, chosen by Calendar's
			// Sunday=1 to Saturday=7 numbering from the personalwork resources.
			periodShow.append(_sdf.format(_cFrom.getTime())).append(" ");
			switch(_cFrom.get(Calendar.DAY_OF_WEEK)){
				case 1 : 
		            periodShow.append(Resource.getValue(locale, "personalwork", "calendar.sunday")); 
		            break;
		        case 2 : 
		        	periodShow.append(Resource.getValue(locale, "personalwork", "calendar.monday")); 
		            break;
		        case 3 : 
		        	periodShow.append(Resource.getValue(locale, "personalwork", "calendar.tuesday")); 
		            break;
		        case 4 : 
		        	periodShow.append(Resource.getValue(locale, "personalwork", "calendar.wednesday")); 
		            break;
		        case 5 : 
		        	periodShow.append(Resource.getValue(locale, "personalwork", "calendar.thursday")); 
		            break;
		        case 6 : 
		        	periodShow.append(Resource.getValue(locale, "personalwork", "calendar.friday")); 
		            break;
		        case 7 : 
		        	periodShow.append(Resource.getValue(locale, "personalwork", "calendar.saturday")); 
		            break;
		        default : 
		        	break;
			}
			
			newPeriodReferDate = sdf.format(_cFrom.getTime());
		} else if("workweek".equals(displayType)) {
			rowsMax = 1;
			colsMax = 5;
			
			periodShow.append(sdf.format(_cFrom.getTime()));
			// Workweek and week headings read start, the localized "to" word, then end.
			periodShow.append(" ").append(Resource.getValue(locale, "personalwork", "calendar.to")).append(" ");
			periodShow.append(sdf.format(_cTo.getTime()));
			
			newPeriodReferDate = sdf.format(_cFrom.getTime());
		} else if("week".equals(displayType)) {
			rowsMax = 7;
			colsMax = 1;
			
			periodShow.append(sdf.format(_cFrom.getTime()));
			periodShow.append(" ").append(Resource.getValue(locale, "personalwork", "calendar.to")).append(" ");
			periodShow.append(sdf.format(_cTo.getTime()));
			
			newPeriodReferDate = sdf.format(_cFrom.getTime());
		} else if("month".equals(displayType)) {
			Calendar _cI = Calendar.getInstance();
			_cI.setTimeInMillis(_cFrom.getTimeInMillis());
			
			// When cFrom is the Monday from getQueryBeginDate, at most six days before the 1st,
			// this walk lands on the displayed month's 1st.
			while(_cI.get(Calendar.DATE)!=1) {//走到1号
				_cI.add(Calendar.DATE, 1);
			}
			
			// The month heading is yyyy-MM with the month zero-padded.
			periodShow.append(_cI.get(Calendar.YEAR)).append("-");
			periodShow.append((_cI.get(Calendar.MONTH)+1)>9 ? "" : "0").append((_cI.get(Calendar.MONTH)+1));
			periodShow.append("");
			
			// Feeding newPeriodReferDate back as referDate with an empty offset reproduces the
			// same period: the month's 1st here, the range's first day in the other modes.
			newPeriodReferDate = sdf.format(_cI.getTime());
			
			colsMax = 7;
		}
		
		int row = 1;
		int col = 1;
		int count = 1;
		
		sbResult.append("");
		sbResult.append("{");
		// The outer keys are written unquoted with single-quoted values, while each data entry
		// uses double-quoted keys and values.
		sbResult.append("periodShow:'").append(periodShow.toString()).append("',");
		sbResult.append("newPeriodReferDate:'").append(newPeriodReferDate).append("',");
		sbResult.append("");
		
		sbResult.append("data:[");
		// One cell per day while the copy is before the end; an end at 23:59:59.999 keeps the last
		// day. Ids are _row_col, e.g. week mode (one column) yields _1_1 to _7_1.
		while(_cFrom.before(_cTo)) {
			sbResult.append((count==1)?"":",");
			sbResult.append("{\"id\":\"_").append(row).append("_").append(col).append("\",");
			sbResult.append("\"value\":\"").append(sdf.format(_cFrom.getTime())).append("\"}");
			
			// After every colsMax-th cell the column wraps to 1 and the row advances.
			if(col%colsMax == 0) {
				row++;
				col = 1;
			} else {
				col++;
			}
			count++;
			
			_cFrom.add(Calendar.DATE, 1);
		}
		sbResult.append("],");
		
		sbResult.append("colsMax:").append(colsMax).append(",");
		if("month".equals(displayType)) {
			// count ends one past the number of cells, so 35 month days give 35/7=5 rows; the
			// begin and end widening makes the day count a multiple of 7.
			sbResult.append("rowsMax:").append((count-1)/colsMax);
		} else {
			sbResult.append("rowsMax:").append(rowsMax);
		}
		sbResult.append("}");
		
		sbResult.append("");
		
		return sbResult.toString();
	}

	/**
	 * 根据起始和截止日期(yyyy-MM-dd)字符串，获取时间表达式
	 * @param beginDate 起始日期
	 * @param endDate 截止日期
	 * @return String
	 */
	public String getPeriodStrByDatesStr(String beginDate, String endDate) {
		StringBuffer sbRet = new StringBuffer();
		
		if(beginDate!=null && !"".equals(beginDate) && endDate!=null && !"".equals(endDate)) {
			if(beginDate.equals(endDate)) {
				sbRet.append(beginDate);
			}
		}
		
		return null;
	}
	
	/**
	 * 根据起始和截止日期(毫秒)，获取时间表达式，通过","分隔时间(yyyy-MM-dd)
	 * @param beginDateInMillis 起始日期毫秒
	 * @param endDateInMillis 截止日期毫秒
	 * @return String
	 */
	public String getPeriodStrByDatesInMillis(Long beginDateInMillis, Long endDateInMillis) {
		StringBuffer sbRet =  new StringBuffer();
		
		// Null bounds give an empty string. Equal instants give one date with no trailing comma;
		// any other pair goes to getPeriodStrByCalendars, whose entries each end with a comma.
		if(beginDateInMillis!=null && !"".equals(beginDateInMillis) && endDateInMillis!=null && !"".equals(endDateInMillis)) {
			Calendar cFrom = Calendar.getInstance();
			cFrom.setTimeInMillis(beginDateInMillis);
			
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			
			if(beginDateInMillis.equals(endDateInMillis)) {
				sbRet.append(sdf.format(cFrom.getTime()));
			} else {
				Calendar cTo = Calendar.getInstance();
				cTo.setTimeInMillis(endDateInMillis);
				
				sbRet.append(getPeriodStrByCalendars(cFrom, cTo));
			}
		}
		
		return sbRet.toString();
	}
	
	/**
	 * 根据开始时间、结束时间和指定星期周一至周日的模式，获取时间表达式，通过","分隔时间(yyyy-MM-dd)
	 * @param beginDateInMillis 起始日期毫秒
	 * @param endDateInMillis 截止日期毫秒
	 * @param weekMode 星期模式
	 * @return String
	 */
	public String getPeriodStrByDatesInMillisWithWeekMode(Long beginDateInMillis, Long endDateInMillis, String weekMode) {
		StringBuffer sbRet =  new StringBuffer();
		
		// Same guard and single-date shortcut as getPeriodStrByDatesInMillis; for equal instants
		// the date is returned without checking weekMode.
		if(beginDateInMillis!=null && !"".equals(beginDateInMillis) && endDateInMillis!=null && !"".equals(endDateInMillis)) {
			Calendar cFrom = Calendar.getInstance();
			cFrom.setTimeInMillis(beginDateInMillis);
			
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			
			if(beginDateInMillis.equals(endDateInMillis)) {
				sbRet.append(sdf.format(cFrom.getTime()));
			} else {
				Calendar cTo = Calendar.getInstance();
				cTo.setTimeInMillis(endDateInMillis);
				
				sbRet.append(getPeriodStrByCalendarsWithWeekMode(cFrom, cTo, weekMode));
			}
		}
		
		return sbRet.toString();
	}
	
	/**
	 * 根据开始时间、结束时间和指定每个月中日期(01~31)的模式，获取时间表达式，通过","分隔时间(yyyy-MM-dd)
	 * @param beginDateInMillis 起始日期毫秒
	 * @param endDateInMillis 截止日期毫秒
	 * @param monthMode 月模式
	 * @return String
	 */
	public String getPeriodStrByDatesInMillisWithMonthMode(Long beginDateInMillis, Long endDateInMillis, String monthMode) {
		StringBuffer sbRet =  new StringBuffer();
		
		if(beginDateInMillis!=null && !"".equals(beginDateInMillis) && endDateInMillis!=null && !"".equals(endDateInMillis)) {
			Calendar cFrom = Calendar.getInstance();
			cFrom.setTimeInMillis(beginDateInMillis);
			
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			
			// As in the week variant, equal instants return that date even if its day does not
			// match monthMode.
			if(beginDateInMillis.equals(endDateInMillis)) {
				sbRet.append(sdf.format(cFrom.getTime()));
			} else {
				Calendar cTo = Calendar.getInstance();
				cTo.setTimeInMillis(endDateInMillis);
				
				sbRet.append(getPeriodStrByCalendarsWithMonthMode(cFrom, cTo, monthMode));
			}
		}
		
		return sbRet.toString();
	}
	
	/**
	 * 根据开始时间、结束时间和指定每年的月份及日期(MM$dd)的模式，获取时间表达式，通过","分隔时间(yyyy-MM-dd)
	 * @param beginDateInMillis 起始日期毫秒
	 * @param endDateInMillis 截止日期毫秒
	 * @param yearMode 年模式
	 * @return String
	 */
	public String getPeriodStrByDatesInMillisWithYearMode(Long beginDateInMillis, Long endDateInMillis, String yearMode) {
		StringBuffer sbRet =  new StringBuffer();
		
		if(beginDateInMillis!=null && !"".equals(beginDateInMillis) && endDateInMillis!=null && !"".equals(endDateInMillis)) {
			Calendar cFrom = Calendar.getInstance();
			cFrom.setTimeInMillis(beginDateInMillis);
			
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			
			// Equal instants return that date without checking yearMode.
			if(beginDateInMillis.equals(endDateInMillis)) {
				sbRet.append(sdf.format(cFrom.getTime()));
			} else {
				Calendar cTo = Calendar.getInstance();
				cTo.setTimeInMillis(endDateInMillis);
				
				sbRet.append(getPeriodStrByCalendarsWithYearMode(cFrom, cTo, yearMode));
			}
		}
		
		return sbRet.toString();
	}
	
	/**
	 * 根据起始和截止日期(Calendar)，获取时间表达式，通过","分隔时间(yyyy-MM-dd)
	 * @param cFrom Calendar
	 * @param cTo Calendar
	 * @return String
	 */
	private String getPeriodStrByCalendars(Calendar cFrom, Calendar cTo) {
		StringBuffer sbRet = new StringBuffer();
		
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		// Includes cTo's day, since it stops only once cFrom is after cTo; cFrom itself is
		// advanced, so the caller's instance ends past cTo.
		while(!cFrom.after(cTo)) {
			sbRet.append(sdf.format(cFrom.getTime())).append(",");
			cFrom.add(Calendar.DATE, 1);
		}
		
		return sbRet.toString();
	}
	
	/**
	 * 根据起始和截止日期(Calendar)和指定数据星期周一至周日得模式，获取时间表达式，通过","分隔时间(yyyy-MM-dd)
	 * @param cFrom Calendar
	 * @param cTo Calendar
	 * @param weekMode String
	 * @return String
	 */
	private String getPeriodStrByCalendarsWithWeekMode(Calendar cFrom, Calendar cTo, String weekMode) {
		StringBuffer sbRet = new StringBuffer();
		
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		// Stops once cFrom reaches cTo, so cTo's day is listed only when cTo's time of day is
		// later than cFrom's; the month and year walkers share this bound.
		while(cFrom.before(cTo)) {
				int dayOfWeek = cFrom.get(Calendar.DAY_OF_WEEK);
				dayOfWeek-=1;//Calendar数据星期的计算，周日为1，周一到周六分别对应2-7
				
				if(weekMode!=null && !weekMode.equals("")) {
					// weekMode is read as '0'/'1' flags indexed 0=Sunday to 6=Saturday, e.g.
					// "0111110" keeps Monday to Friday; a string shorter than seven throws
					// StringIndexOutOfBoundsException when a later weekday's index is reached.
					if(weekMode.charAt(dayOfWeek) == '1')
						sbRet.append(sdf.format(cFrom.getTime())).append(",");
				}
			
			cFrom.add(Calendar.DATE, 1);
		}
		
		return sbRet.toString();
	}
	
	/**
	 * 根据起始和截止日期(Calendar)和指定数据每个月中的1~31号的模式，获取时间表达式，通过","分隔时间(yyyy-MM-dd)
	 * @param cFrom Calendar
	 * @param cTo Calendar
	 * @param monthMode String
	 * @return String
	 */
	private String getPeriodStrByCalendarsWithMonthMode(Calendar cFrom, Calendar cTo, String monthMode) {
		StringBuffer sbRet = new StringBuffer();
		
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		while(cFrom.before(cTo)) {
			int dayOfMonth = cFrom.get(Calendar.DAY_OF_MONTH);
			// The day is zero-padded, so monthMode must be two digits: "05" matches the 5th of
			// each month and "5" never matches; a null monthMode throws at equals.
			String sDayOfMonth = (dayOfMonth<10?"0":"") + dayOfMonth;
			if(monthMode.equals(sDayOfMonth)) {
				sbRet.append(sdf.format(cFrom.getTime())).append(",");
			}
			
			cFrom.add(Calendar.DATE, 1);
		}
		
		return sbRet.toString();
	}
	
	/**
	 * 根据起始和截止日期(Calendar)和指定数据每年的月份及日期(MM$dd)的模式，获取时间表达式，通过","分隔时间(yyyy-MM-dd)
	 * @param cFrom Calendar
	 * @param cTo Calendar
	 * @param yearMode String
	 * @return String
	 */
	private String getPeriodStrByCalendarsWithYearMode(Calendar cFrom, Calendar cTo, String yearMode) {
		StringBuffer sbRet = new StringBuffer();
		
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		// The dollar sign is escaped because split takes a regular expression; "03$15" yields
		// month "03" and day "15", and any other number of parts returns an empty string.
		String[] yearModeArr = yearMode.split("\\$");
		if(yearModeArr.length == 2) {
			String yearMode_month = yearModeArr[0];//对应cFrom.get(Calendar.MONTH)+1
			String yearMode_day = yearModeArr[1];//对应cFrom.get(Calendar.DAY_OF_MONTH)
			
			while(cFrom.before(cTo)) {
				int dayOfMonth = cFrom.get(Calendar.DAY_OF_MONTH);
				int monthOfYear = cFrom.get(Calendar.MONTH)+1;
				// Both parts are compared as two-digit strings, so "3$5" never matches.
				String sDayOfMonth = (dayOfMonth<10?"0":"") + dayOfMonth;
				String sMonthOfYear = (monthOfYear<10?"0":"") + monthOfYear;
				if(yearMode_month.equals(sMonthOfYear) && yearMode_day.equals(sDayOfMonth)) {
					sbRet.append(sdf.format(cFrom.getTime())).append(",");
				}
				cFrom.add(Calendar.DATE, 1);
			}
		}
		
		return sbRet.toString();
	}
	
	/**
	 * 根据起始和截止日期(Calendar)，获取其间的每天日期
	 * @param cFrom Calendar
	 * @param cTo Calendar
	 * @return String[]
	 */
	public String[] getQueryPeriodArr(Calendar cFrom, Calendar cTo) {
		Calendar _cFrom = Calendar.getInstance();//不去改变传入的Calendar实例
		_cFrom.setTimeInMillis(cFrom.getTimeInMillis());
		Calendar _cTo = Calendar.getInstance();//不去改变传入的Calendar实例
		_cTo.setTimeInMillis(cTo.getTimeInMillis());
		
		// getPeriodStrByCalendars advances the Calendar it receives, hence the copies.
		String periodStr = getPeriodStrByCalendars(_cFrom, _cTo);
		// split drops the trailing empty piece left by the final comma, so n days give n entries;
		// with cFrom after cTo the result is one empty string.
		String[] periodArr = periodStr.split(",");
		
		return periodArr;
	}
	
	public static void main(String[] args) {
	}
}
