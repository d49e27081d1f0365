/*
 * Works out a workflow deadline from a start date and a count of days or hours. It skips
 * non-working days and, for hours, counts only the configured morning and afternoon working spans.
 * The user-id constructor runs init once, which stores a status flag, a seven-character
 * working-week mask, two date lists (dates forced to count as working and dates forced not to) and
 * the user's working hours in fields that getOverDate then reads. getDateWithDay and
 * getDateWithHour recurse while moving one shared Calendar forward, and that Calendar, not the
 * recursive return values, carries the answer. When the flag is off or was never loaded,
 * getOverDate falls back to plain 24-hour calendar arithmetic.
 */
package com.cytenia.common.util;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.kq.KQUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WfUtils {
	
	/**
	 * True only when status in row 1 of oa_wf_overdate is "1"; while false, init loads none of the
	 * other fields.
	 */
	private boolean isWorkDay = false;
	
	/**
	 * Seven characters with Monday first, where "1" marks a working weekday; isWorkWeek indexes it
	 * with the 1 to 7 value from getWeek.
	 */
	private String workWeek = null;
	
	/**
	 * One-column rows of yyyyMMdd dates (workday_type 1) that count as working even on a
	 * non-working weekday.
	 */
	private String[][] workDate = null;
	
	/**
	 * One-column rows of yyyyMMdd dates (workday_type 0) that count as non-working even on a
	 * working weekday.
	 */
	private String[][] jjDate = null;
	
	/**
	 * One row of eight numeric strings: morning start hour and minute, morning end hour and
	 * minute, afternoon start hour and minute, afternoon end hour and minute; null when no
	 * working-hours row matched.
	 */
	private String[][] apTime = null;
	
	public WfUtils(String userId) {
		init(userId);
	}
	
	/**
	 * Loads nothing, so isWorkDay stays false and getOverDate uses plain 24-hour arithmetic.
	 */
	public WfUtils() {
		init();
	}
	
	/**
	 * Builds the eight-slot working-hours row for an employee. It finds the employee's
	 * organization and domain, takes the first hr_kq_worktime row of that domain whose
	 * SCOPE_ORGIDS names any id from the employee's orgidstring, and passes each stored time
	 * through the KQUtils hour and minute helpers. A hr_kq_special row covering today can then
	 * replace the day's start and end. Returns null when no worktime row matches.
	 */
	public String[][] getApTime(DbOpt dbopt,String userId) throws Exception {
		// A non-numeric id throws NumberFormatException here; init catches it, which leaves apTime
		// null.
		long empId = Long.parseLong(userId.trim());
		String sql = new StringBuffer().append("select c.orgidstring, c.domain_id from org_organization_user b, org_organization c ")
															.append("where b.org_id = c.org_id and b.emp_id=").append(empId).toString();
		String[][] orgArr = dbopt.executeQueryToStrArr2(sql, 2);
		// Only the first organization row is read.
		String orgIdString = orgArr[0][0];
		orgIdString = com.cytenia.common.util.StringSplit.splitOrgIdString(orgIdString, "$", "_");
		String domainId = orgArr[0][1];
		
		String sql_1 = new StringBuffer().append("select beginTimeAM,endTimeAM,beginTimePM,endTimePM from hr_kq_worktime where domain_id=").append(domainId).toString();
		// The 1=0 seed lets each id be appended uniformly as an or clause, with no special case
		// for the first one.
		sql_1 = new StringBuffer().append(sql_1).append(" and (1=0 ").toString();
		
		String orgIdString_temp = orgIdString.substring(1, orgIdString.length()-1);//去头去尾,转成$$III$$
		// Ids are separated by the two-character $$ sequence, escaped because split takes a
		// regular expression.
		String[] orgIdString_Arr = orgIdString_temp.split("\\$\\$"); 
		for (int i=0; i<orgIdString_Arr.length; i++) {
			sql_1 = new StringBuffer().append(sql_1).append(" or SCOPE_ORGIDS like '%*").append(orgIdString_Arr[i]).append("*%'").toString();
		}
		sql_1 = new StringBuffer().append(sql_1).append(") ").toString();
		sql_1 = new StringBuffer().append(sql_1).append(" order by id").toString();
		
		// Rows come back ordered by id and only the first is used, so the lowest-id match wins
		// when several scopes cover the employee.
		String[][] apTime = dbopt.executeQueryToStrArr2(sql_1, 4);
		if (apTime != null && apTime.length >= 1) {
			String[][] result = new String[1][8];
			result[0][0] = new StringBuffer().append(KQUtils.getHourWithSecond(Integer.parseInt(apTime[0][0]))).append("").toString();
			result[0][1] = new StringBuffer().append(KQUtils.getMinuteWithSecond(Integer.parseInt(apTime[0][0]))).append("").toString();
			result[0][2] = new StringBuffer().append(KQUtils.getHourWithSecond(Integer.parseInt(apTime[0][1]))).append("").toString();
			result[0][3] = new StringBuffer().append(KQUtils.getMinuteWithSecond(Integer.parseInt(apTime[0][1]))).append("").toString();
			result[0][4] = new StringBuffer().append(KQUtils.getHourWithSecond(Integer.parseInt(apTime[0][2]))).append("").toString();
			result[0][5] = new StringBuffer().append(KQUtils.getMinuteWithSecond(Integer.parseInt(apTime[0][2]))).append("").toString();
			// A missing afternoon end, stored as null, empty or the text null, becomes 23:59.
			if (apTime[0][3] == null || "".equals(apTime[0][3]) || "null".equals(apTime[0][3])) {
				result[0][6] = "23";
				result[0][7] = "59";
			}
			else {
				result[0][6] = new StringBuffer().append(KQUtils.getHourWithSecond(Integer.parseInt(apTime[0][3]))).append("").toString();
				result[0][7] = new StringBuffer().append(KQUtils.getMinuteWithSecond(Integer.parseInt(apTime[0][3]))).append("").toString();
			}
			
			// The special-schedule check uses today's date, not the workflow start date.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String nowDate = sdf.format(new Date());
			String databaseType = SystemCommon.getDatabaseType();
			String sql_2 = new StringBuffer().append("select begin_time, end_time from hr_kq_special where emp_id=").append(empId).toString();
			// MySQL compares the date literal directly; other databases first convert it with the
			// EZOFFICE.FN_STRTODATE function.
			if (databaseType.indexOf("mysql") > -1) {
				sql_2 = new StringBuffer().append(sql_2).append(" and '").append(nowDate).append(" 00:00:00' between begin_date and end_date ").toString();
			}
			else {
				sql_2 = new StringBuffer().append(sql_2).append(" and EZOFFICE.FN_STRTODATE('").append(nowDate).append(" 00:00:00','L') between begin_date and end_date ").toString();
			}
			sql_2 = new StringBuffer().append(sql_2).append(" order by id").toString();
			
			String[][] apTime2 = dbopt.executeQueryToStrArr2(sql_2, 2);
			// A matching special row replaces only the morning start (slots 0, 1) and the
			// afternoon end (slots 6, 7); the lunch boundaries from the worktime row stay.
			if (apTime2 != null && apTime2.length > 0) {
				result[0][0] = new StringBuffer().append(KQUtils.getHourWithSecond(Integer.parseInt(apTime2[0][0]))).append("").toString();
				result[0][1] = new StringBuffer().append(KQUtils.getMinuteWithSecond(Integer.parseInt(apTime2[0][0]))).append("").toString();
				result[0][6] = new StringBuffer().append(KQUtils.getHourWithSecond(Integer.parseInt(apTime2[0][1]))).append("").toString();
				result[0][7] = new StringBuffer().append(KQUtils.getMinuteWithSecond(Integer.parseInt(apTime2[0][1]))).append("").toString();
			}
			return result;
		}
		else {
			return null;
		}
	}
	
	public String[][] getApTime() {
		return apTime;
	}
	
	/**
	 * Reads the eight slots straight from row 1 of oa_wf_workdate, in the same order getApTime
	 * uses, and returns null when there is no row.
	 */
	public String[][] getApTime_old(DbOpt dbopt) throws Exception {
		String[][] apTime = dbopt.executeQueryToStrArr2("select am_hour,am_minute,am_hour2,am_minute2,pm_hour,pm_minute,pm_hour2,pm_minute2 from oa_wf_workdate where id=1", 8);
		if (apTime != null && apTime.length >= 1) {
			return apTime;
		}
		else {
			return null;
		}
	}
	
	/**
	 * Adds time working days. On a working day with time left it moves cal to 23:59:00 of the next
	 * day and spends one day. On a non-working day it moves cal one day without spending any.
	 * Example with workWeek 1111100, a Friday start and time 1: Friday spends the day and moves to
	 * Saturday 23:59, Saturday and Sunday are skipped, and Monday 23:59 is returned because time
	 * is now 0.
	 */
	public Date getDateWithDay(Calendar cal, Date wfDate, int time, String workWeek, String[][] workDate, String[][] jjDate) {
		// A date is working when its weekday is set in workWeek and it is not in jjDate, or when
		// it is listed in workDate, which overrides both.
		if ((isWorkWeek(getWeek(wfDate), workWeek) && !isContainsDate(wfDate, jjDate)) || isContainsDate(wfDate, workDate)) {
			if (time <= 0) {
				return cal.getTime();
			}
			
			cal.add(Calendar.DAY_OF_MONTH, 1);
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 0);
			time -= 1;
			// The recursive return value is dropped; the deeper frames' moves reach this frame
			// through the shared cal, which is read at the final return.
			getDateWithDay(cal, cal.getTime(), time, workWeek, workDate, jjDate);
		}
		else {
			//非工作日, 顺延一天
			cal.add(Calendar.DAY_OF_MONTH, 1);
			
			// The time of day is left unchanged, so a start on a non-working day keeps its hour
			// until a working day is spent.
			getDateWithDay(cal, cal.getTime(), time, workWeek, workDate, jjDate);
		}
		
		return cal.getTime();
	}
	
	/**
	 * Adds time minutes of working time. ap holds the morning, afternoon and whole-day minutes
	 * from getWorkTime, and pos is the isWorkTime slot of wfDate. Slots 2 and 4 become slots 1 and
	 * 3 once the minutes already worked in that span are added. Slot 5 and non-working days move
	 * on to a later day's morning, so only slots 1 and 3 place the result. As in getDateWithDay,
	 * the answer is left in cal.
	 */
	public Date getDateWithHour(Calendar cal, Date wfDate, int time, String workWeek, String[][] workDate, String[][] jjDate, String[][] apTime, int[] ap, int pos) {
		if ((isWorkWeek(getWeek(wfDate), workWeek) && !isContainsDate(wfDate, jjDate)) || isContainsDate(wfDate, workDate)) {
			if (pos == 1) {
				//在上午上班之前
				if (time <= ap[0]) {
					//计算时间是发生在上午
					cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(apTime[0][0]));
					cal.set(Calendar.MINUTE, Integer.parseInt(apTime[0][1]));
					cal.set(Calendar.SECOND, 0);
					cal.add(Calendar.MINUTE, time);
					return cal.getTime();
				}
				else {
					if (time <= ap[2]) {
						//计算时间发生在下午
						cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(apTime[0][4]));
						cal.set(Calendar.MINUTE, Integer.parseInt(apTime[0][5]));
						cal.set(Calendar.SECOND, 0);
						// The whole morning is used up first, so only the remainder is counted
						// from the afternoon start.
						cal.add(Calendar.MINUTE, time - ap[0]);
						return cal.getTime();
					}
					else if (time > ap[2]) {
						//计算时间应该超过了下午下班的时间
						cal.add(Calendar.DAY_OF_MONTH, 1);
						
						// One full working day is spent per step; the next day restarts at slot 1,
						// and the check at the top skips non-working days.
						time = time - ap[2];
						
						getDateWithHour(cal, cal.getTime(), time, workWeek, workDate, jjDate, apTime, ap, 1);
					}
				}
			}
			else if (pos == 5) {
				//已经在晚上下班之后, 所以直接从明天开始计算
				cal.add(Calendar.DAY_OF_MONTH, 1);
				// All three branches recurse the same way at slot 1 on the next day, and that call
				// decides between morning, afternoon or a further day.
				if (time <= ap[0]) {
					//计算时间是发生在明天上午
					getDateWithHour(cal, cal.getTime(), time, workWeek, workDate, jjDate, apTime, ap, 1);
				}
				else {
					if (time <= ap[2]) {
						//计算时间发生在明天下午
						getDateWithHour(cal, cal.getTime(), time, workWeek, workDate, jjDate, apTime, ap, 1);
					}
					else if (time > ap[2]) {
						//计算时间应该超过了明天下午下班的时间
						getDateWithHour(cal, cal.getTime(), time, workWeek, workDate, jjDate, apTime, ap, 1);
					}
				}
			}
			else if (pos == 2) {
				//在上午上班期间
				Calendar c0 = Calendar.getInstance();
				// A fixed date is used so the two readings differ only in hour and minute; the
				// milliseconds left from getInstance cancel in the subtraction.
				c0.set(Calendar.YEAR, 2000);
				c0.set(Calendar.MONTH, 1);
				c0.set(Calendar.DAY_OF_MONTH, 1);
				c0.set(Calendar.HOUR_OF_DAY, Integer.parseInt(apTime[0][0]));
				c0.set(Calendar.MINUTE, Integer.parseInt(apTime[0][1]));
				c0.set(Calendar.SECOND, 0);
				long am = c0.getTime().getTime();//上班时间
				c0.set(Calendar.HOUR_OF_DAY, wfDate.getHours());
				c0.set(Calendar.MINUTE, wfDate.getMinutes());
				c0.set(Calendar.SECOND, 0);
				long am2 = c0.getTime().getTime();
				int AM = (int) (am2-am)/60000;//上午时间
				// Adding the minutes already worked lets slot 1 count from morning start. Example
				// with 9:00 to 12:00 and 13:30 to 18:00 (ap 180, 270, 450), a 10:30 start and 120
				// minutes: 90+120 is 210, which is over 180, so the result is 13:30 plus 30, that
				// is 14:00.
				getDateWithHour(cal, wfDate, time+AM, workWeek, workDate, jjDate, apTime, ap, 1);
			}
			else if (pos == 3) {
				//在中午休息
				if (time <= ap[1]) {
					//计算时间是发生在下午
					cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(apTime[0][4]));
					cal.set(Calendar.MINUTE, Integer.parseInt(apTime[0][5]));
					cal.set(Calendar.SECOND, 0);
					cal.add(Calendar.MINUTE, time);
					return cal.getTime();
				}
				else {
					// The rest of the afternoon is spent first, and the remainder starts from the
					// next day's morning.
					if (time <= ap[2]) {
						//计算时间发生在明天上午
						cal.add(Calendar.DAY_OF_MONTH, 1);
						getDateWithHour(cal, cal.getTime(), time - ap[1], workWeek, workDate, jjDate, apTime, ap, 1);
					}
					else if (time > ap[2]) {
						//计算时间应该超过了明天下午下班的时间
						cal.add(Calendar.DAY_OF_MONTH, 1);
						// A whole day's minutes lead from today's lunch to tomorrow's lunch, so
						// the next day resumes at slot 3.
						getDateWithHour(cal, cal.getTime(), time - ap[2], workWeek, workDate, jjDate, apTime, ap, 3);
					}
				}
			}
			else if (pos == 4) {
				//在下午
				Calendar c0 = Calendar.getInstance();
				c0.set(Calendar.YEAR, 2000);
				c0.set(Calendar.MONTH, 1);
				c0.set(Calendar.DAY_OF_MONTH, 1);
				c0.set(Calendar.HOUR_OF_DAY, Integer.parseInt(apTime[0][4]));
				c0.set(Calendar.MINUTE, Integer.parseInt(apTime[0][5]));
				c0.set(Calendar.SECOND, 0);
				long pm = c0.getTime().getTime();//下午时间
				
				c0.set(Calendar.HOUR_OF_DAY, wfDate.getHours());
				c0.set(Calendar.MINUTE, wfDate.getMinutes());
				c0.set(Calendar.SECOND, 0);
				long pm2 = c0.getTime().getTime();
				
				// Minutes worked since the afternoon start; adding them lets slot 3 count the
				// afternoon from its beginning.
				int PM = (int) (pm2-pm)/60000;//下午时间
				getDateWithHour(cal, wfDate, time+PM, workWeek, workDate, jjDate, apTime, ap, 3);
			}
			
		}
		else {
			//非工作日, 顺延一天
			cal.add(Calendar.DAY_OF_MONTH, 1);
			// Slot 1 is forced so a later working day is counted from its morning start, whatever
			// the start's time of day.
			getDateWithHour(cal, cal.getTime(), time, workWeek, workDate, jjDate, apTime, ap, 1);
		}
		
		return cal.getTime();
	}
	
	public String[][] getJjDate() {
		return jjDate;
	}
	
	/**
	 * Returns the deadline for wfDate plus time units, where type 0 counts days and type 1 counts
	 * hours. With the calendar enabled it applies the working-day and working-hour rules;
	 * otherwise it adds plain days ending at 23:59, or plain hours. For any other type the result
	 * is the current time when the calendar is enabled, and wfDate itself otherwise.
	 */
	public Date getOverDate(Date wfDate, int time, int type) {
		Date overDate = new Date();
		boolean isWorkDay = isIsWorkDay();
		Calendar cal = Calendar.getInstance();
		cal.setTime(wfDate);
		if (isWorkDay) {
			String workWeek = getWorkWeek();
			String[][] workDate = getWorkDate();
			String[][] jjDate = getJjDate();
			
			if (type == 0) {
				//按天计算
				overDate = getDateWithDay(cal, wfDate, time, workWeek, workDate, jjDate);
				// When the start is a listed non-working date on a normally working weekday, the
				// result is moved back one day; cal still holds getDateWithDay's result, so
				// subtracting from it works.
				if (isWorkWeek(getWeek(wfDate), workWeek) && isContainsDate(wfDate, jjDate)) {
					//wfDate是节假日
					cal.add(Calendar.DAY_OF_MONTH, -1);
					overDate = cal.getTime();
				}
			}
			else if (type == 1) {
				//按小时计算
				String[][] apTime = getApTime();
				// Without working hours for the user, hours are added on a 24-hour clock.
				if (apTime != null && apTime.length > 0) {
					int pos = isWorkTime(wfDate, apTime);
					int[] ap = getWorkTime(apTime); //返回用分钟表示的上班时间{上午, 下午, 一天}
					// Hours become minutes because getDateWithHour and the ap spans work in
					// minutes.
					overDate = getDateWithHour(cal, wfDate, time*60, workWeek, workDate, jjDate, apTime, ap, pos);
				}
				else {
					//默认按1天24小时计算
					cal.add(Calendar.HOUR_OF_DAY, time);
					overDate = cal.getTime();
				}
			}
		}
		else {
			//默认按每天24小时计算
			if (type == 0) {
				//按天计算
				cal.add(Calendar.DAY_OF_MONTH, time);
				// Only hour and minute are set; seconds and milliseconds keep the start's values.
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
			}
			else if (type == 1) {
				//按小时计算
				cal.add(Calendar.HOUR_OF_DAY, time);
			}
			overDate = cal.getTime();
		}
		
		return overDate;
	}
	
	/**
	 * Date.getDay gives 0 for Sunday through 6 for Saturday; Sunday is mapped to 7, so the result
	 * runs from Monday 1 to Sunday 7.
	 */
	public int getWeek(Date d) {
		int result = d.getDay();
		return result == 0 ? 7 : result;
	}
	
	/**
	 * Returns the dates of the given workday_type as one-column yyyyMMdd strings, the form
	 * isContainsDate compares against, or null when there are none.
	 */
	public String[][] getWorkDate(DbOpt dbopt, int workdayType) throws Exception {
		String databaseType = SystemCommon.getDatabaseType();
		String sql = new StringBuffer().append("select to_char(b.work_date,'YYYYMMDD') from oa_wf_workday a, oa_wf_workday_detail b ")
							.append("where b.fk_id=a.id and a.workday_type='").append(workdayType).append("' order by b.work_date").toString();
		// The default query uses to_char; SQL Server style 112 and MySQL %Y%m%d give the same
		// eight-digit form.
		if (databaseType.indexOf("sqlserver")!=-1) {
			sql = new StringBuffer().append("select convert(varchar(8),b.work_date,112) from oa_wf_workday a, oa_wf_workday_detail b ")
							.append("where b.fk_id=a.id and a.workday_type='").append(workdayType).append("' order by b.work_date").toString();
		}
		else if(databaseType.indexOf("mysql")!=-1){
			sql = new StringBuffer().append("select DATE_FORMAT(b.work_date,'%Y%m%d') from oa_wf_workday a, oa_wf_workday_detail b ")
			      .append("where b.fk_id=a.id and a.workday_type='").append(workdayType).append("' order by b.work_date").toString();
		}
		String[][] workDate = dbopt.executeQueryToStrArr2(sql, 1);
		if (workDate != null && workDate.length >= 1) {
			return workDate;
		}
		else {
			return null;
		}
	}
	
	public String[][] getWorkDate() {
		return workDate;
	}
	
	/**
	 * Returns {morning minutes, afternoon minutes, their sum} from the eight slots; for example,
	 * 9:00 to 12:00 and 13:30 to 18:00 give {180, 270, 450}.
	 */
	public int[] getWorkTime(String[][] apTime) {
		int[] result = new int[3];
		
		String am_hour = apTime[0][0];
		String am_minute = apTime[0][1];
		String am_hour2 = apTime[0][2];
		String am_minute2 = apTime[0][3];
		String pm_hour = apTime[0][4];
		String pm_minute = apTime[0][5];
		String pm_hour2 = apTime[0][6];
		String pm_minute2 = apTime[0][7];
		
		Calendar cal = Calendar.getInstance();
		// All four readings share one fixed date, so each difference is purely the time-of-day
		// gap.
		cal.set(Calendar.YEAR, 2000);
		cal.set(Calendar.MONTH, 1);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(am_hour));
		cal.set(Calendar.MINUTE, Integer.parseInt(am_minute));
		cal.set(Calendar.SECOND, 0);
		long am = cal.getTime().getTime();//上午时间
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(am_hour2));
		cal.set(Calendar.MINUTE, Integer.parseInt(am_minute2));
		cal.set(Calendar.SECOND, 0);
		long am2 = cal.getTime().getTime();
		int AM = (int) (am2-am)/60000;//上午时间
		result[0] = AM;
		
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(pm_hour));
		cal.set(Calendar.MINUTE, Integer.parseInt(pm_minute));
		cal.set(Calendar.SECOND, 0);
		long pm = cal.getTime().getTime();//下午时间
		
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(pm_hour2));
		cal.set(Calendar.MINUTE, Integer.parseInt(pm_minute2));
		cal.set(Calendar.SECOND, 0);
		long pm2 = cal.getTime().getTime();
		
		int PM = (int) (pm2-pm)/60000;//下午时间
		result[1] = PM;
		
		result[2] = AM + PM;
		
		return result;
	}
	
	public String getWorkWeek(DbOpt dbopt) throws Exception {
		String workWeek = dbopt.executeQueryToStr("select work_week from oa_wf_overdate where id=1");
		return workWeek;
	}
	
	public String getWorkWeek() {
		return workWeek;
	}
	
	/**
	 * Loads the settings in order over one connection: the flag first, then the week mask, both
	 * date lists and the working hours only when the flag is on. An exception stops loading at
	 * that step and leaves the later fields unset. The connection is closed in every case.
	 */
	public void init(String userId) {
		DbOpt dbopt = new DbOpt();
		try {
			isWorkDay = isWorkDay(dbopt);
			if (isWorkDay) {
				workWeek = getWorkWeek(dbopt);
				workDate = getWorkDate(dbopt, 1);
				jjDate = getWorkDate(dbopt, 0);
				apTime = getApTime(dbopt,userId);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				dbopt.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void init() {
		
	}
	
	public boolean isContainsDate(Date wfDate, String[][] arrDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String dd = sdf.format(wfDate);
		if (arrDate != null && arrDate.length > 0) {
			for (int i=0; i<arrDate.length; i++) {
				if (dd.equals(arrDate[i][0])) {
					return true;
				}
			}
			return false;
		}
		else {
			return false;
		}
	}
	
	public boolean isIsWorkDay() {
		return isWorkDay;
	}
	
	/**
	 * Any value other than exactly "1", including null, turns the working calendar off.
	 */
	public boolean isWorkDay(DbOpt dbopt) throws Exception {
		String status = dbopt.executeQueryToStr("select status from oa_wf_overdate where id=1");
		if ("1".equals(status)) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Classifies wfDate's time of day as 1 before morning start, 2 within the morning, 3 in the
	 * lunch gap, 4 within the afternoon or 5 after afternoon end; both ends of each working span
	 * count as inside it.
	 */
	public int isWorkTime(Date wfDate, String[][] apTime) {
		//返回时间所处的时段{1, 2, 3, 4, 5}
		SimpleDateFormat sdf = new SimpleDateFormat("HH.mm");
		// The time is compared as a decimal hour.minute number, so 9:05 becomes 9.05.
		String dd = sdf.format(wfDate);
		BigDecimal t = new BigDecimal(dd);
		String am_hour = apTime[0][0];
		String am_minute = apTime[0][1];
		String am_hour2 = apTime[0][2];
		String am_minute2 = apTime[0][3];
		
		String pm_hour = apTime[0][4];
		String pm_minute = apTime[0][5];
		String pm_hour2 = apTime[0][6];
		String pm_minute2 = apTime[0][7];
		
		// Single-digit minutes are zero-padded so 5 reads as .05 and not .5, which would compare
		// like 50 minutes.
		BigDecimal am = new BigDecimal(new StringBuffer().append(am_hour).append(".").append(am_minute.length()<2 ? new StringBuffer().append("0").append(am_minute).toString() : am_minute ).toString());//am_hour.am_minute 9.05
		BigDecimal am2 = new BigDecimal(new StringBuffer().append(am_hour2).append(".").append(am_minute2.length()<2 ? new StringBuffer().append("0").append(am_minute2).toString() : am_minute2).toString());//am_hour2.am_minute2 12.00
		BigDecimal pm = new BigDecimal(new StringBuffer().append(pm_hour).append(".").append(pm_minute.length()<2 ? new StringBuffer().append("0").append(pm_minute).toString() : pm_minute).toString());//pm_hour.pm_minute 13.30
		BigDecimal pm2 = new BigDecimal(new StringBuffer().append(pm_hour2).append(".").append(pm_minute2.length()<2 ? new StringBuffer().append("0").append(pm_minute2).toString() : pm_minute2).toString());//pm_hour2.pm_minute2 18.00
		
		if (t.compareTo(am) < 0) {
			//8.00 < 9.05
			//在上午上班之前
			return 1;
		}
		else if (t.compareTo(pm2) > 0) {
			//22.00 > 18.00
			//在晚上下班之后
			return 5;
		}
		else if (t.compareTo(am) >= 0 && t.compareTo(am2) <= 0) {
			//9.05 >= 9.05 && 9.05 <= 12.00
			//在上午上班期间
			return 2;
		}
		else if (t.compareTo(am2) > 0 && t.compareTo(pm) < 0) {
			//12.50 > 12.00 && 12.50 < 13.30
			//在中午休息
			return 3;
		}
		else if (t.compareTo(pm) >= 0 && t.compareTo(pm2) <= 0) {
			//18.00 >= 13.30 && 18.00 <= 18.00
			//在下午上班期间
			return 4;
		}
		else {
			return 1;
		}
		
	}
	
	/**
	 * w must be 1 to 7 and workWeek at least seven characters long; character w-1 decides, and
	 * only "1" means working.
	 */
	public boolean isWorkWeek(int w, String workWeek) {
		String result = workWeek.substring(w-1, w);
		return "1".equals(result);
	}
	
}
