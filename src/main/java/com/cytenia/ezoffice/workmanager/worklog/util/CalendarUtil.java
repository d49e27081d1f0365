/*
 * Works with dates written as yyyy-MM-dd, which are parsed and formatted in the default time zone.
 * The static helpers read one field of a date (weekday, day of month, day of year, month) or order
 * two or three dates; the single-field readers and compareDate print the stack trace and return 0
 * when parsing fails. The instance getDateList methods walk from start to end, both included, day
 * by day (year by year in getDateListYear) and keep the dates that pass a filter built on those
 * helpers. Any exception ends a walk and returns the dates gathered so far. getQueryBeginCalendar
 * and getQueryEndCalendar turn a query date and display type into a range, and getQueryPeriodJson
 * expands such a range into a JSON array of days.
 */
package com.cytenia.ezoffice.workmanager.worklog.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtil {

	/**
	 * 获取时间的星期
	 * <p>
	 * 取值为1表示星期一，7表示星期日
	 * 
	 * @param pTime
	 *            (yyyy-MM-dd)
	 * @return int 星期(1-7)
	 */
	public static int dayOfWeekE(String pTime) {
		// Stays 0 when the date cannot be parsed, so callers get 0 rather than an exception.
		int dayOfWeek = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			c.setTime(sdf.parse(pTime));
			// Calendar numbers Sunday 1 through Saturday 7; Sunday becomes 7 and every other day
			// shifts down one, so Wednesday's 4 gives 3.
			if (c.get(Calendar.DAY_OF_WEEK) == 1) {
				dayOfWeek = 7;
			} else {
				dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dayOfWeek;
	}

	/**
	 * 获取时间的星期
	 * <p>
	 * 取值为2表示星期一，1表示星期日
	 * 
	 * @param pTime
	 *            (yyyy-MM-dd)
	 * @return int 星期(1-7)
	 */
	public static int dayOfWeekW(String pTime) {
		int dayOfWeek = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			c.setTime(sdf.parse(pTime));
			// The raw Calendar value, so Saturday is 7; a failed parse leaves 0.
			dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dayOfWeek;
	}

	/**
	 * 获取时间的日期
	 * <p>
	 * 
	 * @param pTime
	 *            (yyyy-MM-dd)
	 * @return int 日(1-31)
	 */
	public static int dayOfMonthW(String pTime) {
		int dayOfMonth = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			c.setTime(sdf.parse(pTime));
			dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dayOfMonth;
	}

	/**
	 * 获取日期在一年中所在的位置
	 * <p>
	 * 
	 * @param pTime
	 *            (yyyy-MM-dd)
	 * @return int 度(1-366)
	 */
	public static int dayOfYearW(String pTime) {
		int dayOfYear = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			c.setTime(sdf.parse(pTime));
			dayOfYear = c.get(Calendar.DAY_OF_YEAR);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dayOfYear;
	}

	/**
	 * 获取月份所在的位置
	 * <p>
	 * 
	 * @param pTime
	 *            (yyyy-MM-dd)
	 * @return int 月 (1-12)
	 */
	public static int monthOfYearW(String pTime) {
		int monthOfYear = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			c.setTime(sdf.parse(pTime));
			// Calendar.MONTH counts from 0 for January, hence the +1; 2020-03-05 gives 3.
			monthOfYear = c.get(Calendar.MONTH) + 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return monthOfYear;
	}

	/**
	 * 比较两个日期的大小
	 * <p>
	 * 取值为-1表示date1大于date2,1表示date1小于date2,0表示date1等于date2
	 * 
	 * @param date1
	 *            (yyyy-MM-dd)
	 * @param date2
	 *            (yyyy-MM-dd)
	 * @return int
	 */
	public static int compareDate(String date1, String date2) {
		int compareDate = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c1 = Calendar.getInstance();
			c1.setTime(sdf.parse(date1));
			Calendar c2 = Calendar.getInstance();
			c2.setTime(sdf.parse(date2));
			// If either date fails to parse, control jumps to the catch with the result still 0,
			// the same as for equal dates. Both dates parse to midnight, so only the calendar day
			// decides.
			if (c1.before(c2)) {
				compareDate = 1;
			} else if (c1.after(c2)) {
				compareDate = -1;
			} else {
				compareDate = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return compareDate;
	}

	/**
	 * 判断月份和日期是否在开始时间和结束时间之内
	 * <p>
	 * 
	 * @param startDate
	 *            (yyyy-MM-dd)
	 * @param endDate
	 *            (yyyy-MM-dd)
	 * @param pDate
	 *            (yyyy-MM-dd)
	 * @return int
	 */
	public static int compare3Dates(String startDate, String endDate,
			String pDate) {
		int compare3Dates = -1;
		// Each value is 1 when its first argument is the earlier date, -1 when it is later, and 0
		// when the two are equal.
		int se = compareDate(startDate, endDate);
		int sp = compareDate(startDate, pDate);
		int pe = compareDate(pDate, endDate);
		try {
			// With start before end, 1 means start <= pDate <= end: either pDate is after start
			// and not past end, or pDate equals start. For 2020-01-01..2020-01-31, 2020-01-15
			// gives 1 and 2020-02-01 gives -1.
			if (se > 0) {
				if (sp > 0) {
					if (pe >= 0) {
						compare3Dates = 1;
					}
				} else {
					if (sp == 0) {
						compare3Dates = 1;
					}
				}
			} else {
				// When start is not before end, only start, end and pDate on the same day give 0;
				// every other case keeps -1.
				if (se == 0 && sp == 0) {
					compare3Dates = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return compare3Dates;
	}

	/**
	 * 取两个时间段内的每一天
	 * <p>
	 * 
	 * @param start
	 *            (yyyy-MM-dd)
	 * @param end
	 *            (yyyy-MM-dd)
	 * @return List<String>
	 */
	public List getDateList(String start, String end) {
		// 格式化日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 集合日期
		List dateList = new ArrayList();
		try {
			// 实例化Calendar
			Calendar calendar = Calendar.getInstance();
			// 设置开始时间
			calendar.setTime(sdf.parse(start));
			// 设置开始时间
			Date tmpDate = calendar.getTime();
			// 当前时间
			Date nowdate = null;
			// 当结束时间晚于开始时间
			// 循环集合日期
			long endTime = sdf.parse(end).getTime();
			// before() excludes the end day itself, so the millisecond match makes the range
			// inclusive; adding whole days keeps midnight, so the end is hit exactly. nowdate is
			// taken before the calendar advances, so the date added is the one just tested.
			// 2020-01-30 to 2020-02-02 yields four dates, and a start after the end yields an
			// empty list.
			while (tmpDate.before(sdf.parse(end)) || tmpDate.getTime() == endTime) {
				// 设置当前时间
				nowdate = calendar.getTime();
				// 循环增加天数
				calendar.add(Calendar.DATE, 1);
				// 当设置开始时间Calendar增加一天后,设置tmpDate
				tmpDate = calendar.getTime();
				// 将日期加入集合
				dateList.add(sdf.format(nowdate));
			}// END WHILE
			return dateList;
		} catch (Exception e) {
			return dateList;
		}
	}// END getdateList()

	/**
	 * 取两个时间段内的工作日
	 * <p>
	 * 
	 * @param start
	 *            (yyyy-MM-dd)
	 * @param end
	 *            (yyyy-MM-dd)
	 * @return List<String>
	 */
	public List getDateListWork(String start, String end) {
		// 格式化日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 集合日期
		List dateList = new ArrayList();
		try {
			// 实例化Calendar
			Calendar calendar = Calendar.getInstance();
			// 设置开始时间
			calendar.setTime(sdf.parse(start));
			// 设置开始时间
			Date tmpDate = calendar.getTime();
			// 当前时间
			Date nowdate = null;
			StringBuffer sb = new StringBuffer();
			// 当结束时间晚于开始时间
			// 循环集合日期
			long endTime = sdf.parse(end).getTime();
			while (tmpDate.before(sdf.parse(end)) || tmpDate.getTime() == endTime) {
				// 设置当前时间
				nowdate = calendar.getTime();
				// 循环增加天数
				calendar.add(Calendar.DATE, 1);
				// 当设置开始时间Calendar增加一天后,设置tmpDate
				tmpDate = calendar.getTime();
				// 获取日期星期
				sb.append(sdf.format(
						nowdate));
				// sb holds only this day's date because it is emptied at the end of each pass.
				// dayOfWeekE values 1 to 5 are Monday to Friday, so Saturdays and Sundays are
				// skipped.
				if (this.dayOfWeekE(sb.toString()) <= 5) {
					// 将日期加入集合
					dateList.add(sdf.format(nowdate));
				}
				// 清空StringBuffer
				sb.delete(0, sb.length());
			}// END WHILE
			return dateList;
		} catch (Exception e) {
			return dateList;
		}
	}// END getdateListWork()

	/**
	 * 取两个时间段内对应周的日期
	 * <p>
	 * 
	 * @param start
	 *            (yyyy-MM-dd)
	 * @param end
	 *            (yyyy-MM-dd)
	 * @return List<String>
	 */
	public List getDateListWeek(String start, String end, String mode) {
		// 格式化日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 集合日期
		List dateList = new ArrayList();
		try {
			// 实例化Calendar
			Calendar calendar = Calendar.getInstance();
			// 设置开始时间
			calendar.setTime(sdf.parse(start));
			// 设置开始时间
			Date tmpDate = calendar.getTime();
			// 当前时间
			Date nowdate = null;
			StringBuffer sb = new StringBuffer();
			// 当结束时间晚于开始时间
			// 循环集合日期
			long endTime = sdf.parse(end).getTime();
			while (tmpDate.before(sdf.parse(end)) || tmpDate.getTime() == endTime) {
				// 设置当前时间
				nowdate = calendar.getTime();
				// 循环增加天数
				calendar.add(Calendar.DATE, 1);
				// 当设置开始时间Calendar增加一天后,设置tmpDate
				tmpDate = calendar.getTime();
				// 获取日期星期
				sb.append(sdf.format(
						nowdate));
				// mode is read by Sunday-first position: index 0 is Sunday, 1 is Monday, up to 6
				// for Saturday, and '1' selects the day, so 0111110 keeps Monday to Friday. A null
				// mode, or one too short for the index, throws inside the try and returns only the
				// dates gathered so far.
				if ('1' == mode.charAt(this.dayOfWeekW(sb.toString()) - 1)) {
					// 将日期加入集合
					dateList.add(sdf.format(nowdate));
				}
				// 清空StringBuffer
				sb.delete(0, sb.length());
			}// END WHILE
			return dateList;
		} catch (Exception e) {
			return dateList;
		}
	}// END getdateListWeek()

	/**
	 * 取两个时间段内对应日的日期
	 * <p>
	 * 
	 * @param start
	 *            (yyyy-MM-dd)
	 * @param end
	 *            (yyyy-MM-dd)
	 * @param day
	 *            (dd)
	 * @return List<String>
	 */
	public List getDateListMonth(String start, String end, String day) {
		// 格式化日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 集合日期
		List dateList = new ArrayList();
		try {
			// 实例化Calendar
			Calendar calendar = Calendar.getInstance();
			// 设置开始时间
			calendar.setTime(sdf.parse(start));
			// 设置开始时间
			Date tmpDate = calendar.getTime();
			// 当前时间
			Date nowdate = null;
			StringBuffer sb = new StringBuffer();
			StringBuffer dayOfMonth = new StringBuffer();
			// 当结束时间晚于开始时间
			// 循环集合日期
			long endTime = sdf.parse(end).getTime();
			while (tmpDate.before(sdf.parse(end)) || tmpDate.getTime() == endTime) {
				// 设置当前时间
				nowdate = calendar.getTime();
				// 循环增加天数
				calendar.add(Calendar.DATE, 1);
				// 当设置开始时间Calendar增加一天后,设置tmpDate
				tmpDate = calendar.getTime();
				// 获取日期日
				sb.append(sdf.format(
						nowdate));
				// Days below 10 are padded to two digits, so day must be given as dd: 5 never
				// matches but 05 does. A day such as 31 adds nothing for shorter months.
				if (this.dayOfMonthW(sb.toString()) < 10) {
					dayOfMonth.append("0"+this.dayOfMonthW(sb.toString()));
				} else {
					dayOfMonth.append(this.dayOfMonthW(sb.toString()));
				}
				if (day.equals(dayOfMonth.toString())) {
					// 将日期加入集合
					dateList.add(sdf.format(nowdate));
				}
				// 清空StringBuffer
				dayOfMonth.delete(0, dayOfMonth.length());
				sb.delete(0, sb.length());
			}// END WHILE
			return dateList;
		} catch (Exception e) {
			return dateList;
		}
	}// END getdateListMonth()

	/**
	 * 取两个时间段内对应月日的日期
	 * <p>
	 * 
	 * @param start
	 *            (yyyy-MM-dd)
	 * @param end
	 *            (yyyy-MM-dd)
	 * @param month_day
	 *            (MM$dd)
	 * @return List<String>
	 */
	public List getDateListYear(String start, String end, String month_day) {
		// 格式化日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 集合日期
		List dateList = new ArrayList();
		try {
			// 实例化Calendar
			Calendar calendar = Calendar.getInstance();
			// 当前时间
			Date nowdate = null;
			StringBuffer sb = new StringBuffer();
			StringBuffer dayOfYear = new StringBuffer();
			// Builds -MM-dd from month_day, so 03$15 gives -03-15. Without a $ the substring
			// throws and an empty list comes back.
			dayOfYear.append("-");
			dayOfYear.append(month_day.substring(0, month_day.indexOf('$')));
			dayOfYear.append("-");
			dayOfYear
					.append(month_day.substring(month_day.indexOf('$') + 1,
							month_day.length()));
			// The start year is put in front, so start 2020-06-01 begins at 2020-03-15. Parsing is
			// lenient by default, so 02$30 rolls over into March.
			sb.append(start.substring(0, 4));
			sb.append(dayOfYear.toString());
			// 设置开始时间
			calendar.setTime(sdf.parse(sb.toString()));
			// 设置开始时间
			Date tmpDate = calendar.getTime();
			// 当结束时间晚于开始时间
			// 循环集合日期
			long endTime = sdf.parse(end).getTime();
			// Steps one year per pass from that first candidate. A 02-29 start moves to 02-28 the
			// next year and stays on the 28th, since each step starts from the last value.
			while (tmpDate.before(sdf.parse(end)) || tmpDate.getTime() == endTime) {
				// 设置当前时间
				nowdate = calendar.getTime();
				// 循环增加年数
				calendar.add(Calendar.YEAR, 1);
				// 当设置开始时间Calendar增加一年后,设置tmpDate
				tmpDate = calendar.getTime();
				// 取日期
				sb.delete(0, sb.length());
				sb
						.append(sdf
								.format(nowdate));
				// Drops candidates outside start..end, such as the first year's date when it falls
				// before start. With start 2020-06-01, end 2022-12-31 and 03$15, 2020-03-15 is
				// dropped, and 2021-03-15 and 2022-03-15 are kept.
				if (this.compare3Dates(start, end, sb.toString()) >= 0) {
					// 将日期加入集合
					dateList.add(sdf.format(nowdate));
				}

			}// END WHILE
			return dateList;
		} catch (Exception e) {
			return dateList;
		}
	}// END getdateListYear()

	/**
	 * getQueryBeginCalendar:(获取查询开始日期). <br/>
	 * 
	 * @param displayType
	 *            (ex: day ,week ,workweek ...)
	 * @param queryByDate
	 *            (yyyy-MM-dd)
	 * @return Calendar
	 */
	public Calendar getQueryBeginCalendar(String displayType, String queryByDate) {
		Calendar cI = Calendar.getInstance();
		String[] queryByDateArr = queryByDate.split("-");
		// Split positions give year, month and day, and the month is made 0-based. A malformed
		// date throws to the caller, since nothing here catches it. This set overload leaves
		// MILLISECOND as getInstance read it from the clock.
		cI.set(Integer.parseInt(queryByDateArr[0]), Integer
				.parseInt(queryByDateArr[1]) - 1, Integer
				.parseInt(queryByDateArr[2]), 0, 0, 0);

		if (!"day".equals(displayType)) {
			if ("workweek".equals(displayType) || "week".equals(displayType)) {
				// Moves back to the Monday of a Monday-to-Sunday week. Monday (2) gives 0, and
				// Wednesday 2020-01-15 (4) gives -2, landing on 2020-01-13. Sunday's +1 is turned
				// into -6.
				int offset = 2 - cI.get(Calendar.DAY_OF_WEEK);
				offset = offset == 1 ? -6 : offset;
				cI.add(Calendar.DATE, offset);
			} else if ("month".equals(displayType)) {
				// First day of the month at 00:00:00. Any display type other than day, week,
				// workweek and month leaves the query date as it is.
				cI.set(Integer.parseInt(queryByDateArr[0]), Integer
						.parseInt(queryByDateArr[1]) - 1, 1, 0, 0, 0);
			}
		}

		return cI;

	}

	/**
	 * getQueryEndCalendar:(获取查询结束日期). <br/>
	 * 
	 * @param displayType
	 *            (ex: day ,week ,workweek ...)
	 * @param queryByDate
	 *            (yyyy-MM-dd)
	 * @return Calendar
	 */
	public Calendar getQueryEndCalendar(String displayType, String queryByDate) {
		Calendar cI = Calendar.getInstance();
		String[] queryByDateArr = queryByDate.split("-");
		cI.set(Integer.parseInt(queryByDateArr[0]), Integer
				.parseInt(queryByDateArr[1]) - 1, Integer
				.parseInt(queryByDateArr[2]), 23, 59, 59);

		if (!"day".equals(displayType)) {
			if ("workweek".equals(displayType)) {
				// Ends on that week's Friday. Monday (2) adds 4, Saturday (7) gives -1, and
				// Sunday's 5 becomes -2, so it falls back to the Friday before it; Wednesday
				// 2020-01-15 gives 2020-01-17.
				int offset = 6 - cI.get(Calendar.DAY_OF_WEEK);
				offset = offset == 5 ? -2 : offset;
				cI.add(Calendar.DATE, offset);
			} else if ("week".equals(displayType)) {
				// Ends on the Sunday that closes the Monday-start week: Wednesday 2020-01-15 adds
				// 4 to reach 2020-01-19, and Sunday's 7 becomes 0, so it stays put.
				int offset = 8 - cI.get(Calendar.DAY_OF_WEEK);
				offset = offset == 7 ? 0 : offset;
				cI.add(Calendar.DATE, offset);
			} else if ("month".equals(displayType)) {
				cI.set(Integer.parseInt(queryByDateArr[0]), Integer
						.parseInt(queryByDateArr[1]) - 1, 1, 23, 59, 59);
				// Going to day 1, adding a month and stepping back a day lands on the month's last
				// day whatever its length; 2020-02 gives 2020-02-29 23:59:59.
				cI.add(Calendar.MONTH, 1);
				cI.add(Calendar.DATE, -1);
			}
		}

		return cI;

	}

	/**
	 * getQueryPeriodJson:(获取查询时间段Json字符串). <br/>
	 * 
	 * @param displayType
	 *            (ex: day ,week ,workweek ...)
	 * @param cFrom
	 *            (Calendar cFrom = Calendar.getInstance();)
	 * @param cTo
	 *            (Calendar cTo = Calendar.getInstance();)
	 * @return String (yyyy-MM-dd)
	 */
	public String getQueryPeriodJson(String displayType, Calendar cFrom, Calendar cTo) {
		StringBuffer sbResult = new StringBuffer();
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		/*
		 * 要操作cFrom,cTo，复制副本
		 */
		Calendar _cFrom = Calendar.getInstance();
		// Working on copies keeps the caller's calendars unchanged; only the instants are carried
		// over, into default-zone calendars.
		_cFrom.setTimeInMillis(cFrom.getTimeInMillis());
		Calendar _cTo = Calendar.getInstance();
		_cTo.setTimeInMillis(cTo.getTimeInMillis());

		int i = 1;
		sbResult.append("[");
		if("month".equals(displayType)){
			
			// Widens the month to full weeks, using the same offsets as the week range: back to
			// the Monday on or before the first day, and ahead to the Sunday on or after the last.
			// February 2020 becomes 2020-01-27 to 2020-03-01, which is 35 cells.
			int offset_prev  = 2 - _cFrom.get(Calendar.DAY_OF_WEEK);
			offset_prev = offset_prev==1?-6:offset_prev;
			_cFrom.add(Calendar.DATE, offset_prev);
			
			int offset_next = 8 - _cTo.get(Calendar.DAY_OF_WEEK);
			offset_next = offset_next ==7?0:offset_next;
			_cTo.add(Calendar.DATE, offset_next); 
			
			// Loops while the day is before the end instant. With a 00:00:00 start and a 23:59:59
			// end the last day is included, and a start that is not before the end gives [].
			while (_cFrom.before(_cTo)) {
				sbResult.append((i == 1 ? "" : ","));
				// The id is row_column in a seven-column grid: row is i/7 rounded up, and column
				// is i%7 with 0 read as 7, so i=7 gives 1_7 and i=8 gives 2_1.
				sbResult.append("{\"id\":\"").append((i/7) + (i%7==0?0:1)).append("_").append((i%7==0?7:i%7)).append("\",");
				sbResult.append("\"value\":\"").append(sdf.format(_cFrom.getTime()))
						.append("\"}");
				i++;
				_cFrom.add(Calendar.DATE, 1);
			}
		}else{
			// Other display types number the days 1, 2, 3 in order, so the first element has id 1
			// and the start date as its value.
			while (_cFrom.before(_cTo)) {
				sbResult.append((i == 1 ? "" : ","));
				sbResult.append("{\"id\":\"").append(i).append("\",");
				sbResult.append("\"value\":\"").append(sdf.format(_cFrom.getTime()))
						.append("\"}");
				i++;
				_cFrom.add(Calendar.DATE, 1);
			}
		}
		sbResult.append("]");
		return sbResult.toString();

	}

}
