/*
 * Computes workflow due dates from a start time plus a count of days or hours, skipping
 * non-working days and, for hours, time outside the configured morning and afternoon working
 * periods. init(userId) reads the settings once through DbOpt into the fields: an on/off flag, a
 * weekly mask, lists of extra working days and of holidays as yyyyMMdd strings, and a one-row,
 * eight-column table of working hours. getOverDate is the entry point: it hands those fields to
 * getDateWithDay or, after placing the start with isWorkTime and measuring the periods with
 * getWorkTime, to getDateWithHour. Both recursive helpers move one shared Calendar forward in
 * place and return its final time, so the fields must be loaded before getOverDate for any
 * skipping to happen.
 */
package com.cytenia.common.util;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.kq.KQUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 流程工作类.
 * 假日、工作日表，工作时间表信息
 */
public class WfUtils{
	
	//是否启用工作日计算
	private boolean isWorkDay=false;
	//每周中的工作日
	private String workWeek=null;
	//指定的工作日
	private String[][] workDate=null;
	//工作日当中的节日
	private String[][] jjDate=null;
	//工作时间表信息
	private String[][] apTime=null;
	
	
	public String[][] getJjDate() {
		return jjDate;
	}
	public boolean isIsWorkDay() {
		return isWorkDay;
	}
	public String getWorkWeek() {
		return workWeek;
	}
	public String[][] getWorkDate() {
		return workDate;
	}
	public String[][] getApTime() {
		return apTime;
	}
	/**
	 * The no-arg constructor calls the empty init(), so isWorkDay stays false and getOverDate
	 * falls back to plain calendar arithmetic.
	 */
	public WfUtils(){
		init();
	}
	
	public void init(){
    	
	}
    public WfUtils(String userId){
    	init(userId);
    }
	/**
	 * 加载初始信息
	 * 
	 */ 
	public void init(String userId){
		// One DbOpt serves every loading query and is closed in finally whether loading succeeds
		// or not.
		DbOpt dbopt=new DbOpt();
		try{
			//是否启用工作日计算
			isWorkDay=isWorkDay(dbopt);
			// The other settings are read only when the feature is on; otherwise they stay null
			// and getOverDate never reads them.
			if(isWorkDay){
				//每周中的工作日
				workWeek=getWorkWeek(dbopt);
				//指定的工作日
				workDate=getWorkDate(dbopt,1);
				//工作日当中的节日
				jjDate=getWorkDate(dbopt,0);
				//工作时间表信息
				apTime=getApTime(dbopt,userId);
			}
		}catch(Exception e){
			// Failures are printed, not rethrown: fields assigned before the failing query keep
			// their values and later ones stay null, e.g. an exception in getApTime leaves apTime
			// null while workWeek and both date lists are already set.
			e.printStackTrace();
		}finally{
			try{
				dbopt.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	//获取当前日期的星期，周日返回7，周一返回1...
	public int getWeek(Date d){
		// Date.getDay counts Sunday as 0 and Saturday as 6; mapping 0 to 7 gives Monday=1 through
		// Sunday=7, which isWorkWeek uses as a 1-based position in the mask.
		int result=d.getDay();
		if(result==0){
			result=7;
		}
		return result;
	}
	/*
	 * 判断是否是周工作日
	 * w:该日期的星期，周一到周五、周六或周日
	 * workWeek:工作日的配置信息,例如1111111，周二、周五为假日则第二、五位数为0，其余位数置1 
	 */
	public boolean isWorkWeek(int w,String workWeek){
		// Takes the w-th character, so Monday reads index 0 and Sunday index 6; the mask must be
		// non-null and hold at least w characters or substring throws. With mask 1111100, Saturday
		// (w=6) reads '0' and is not a work-week day.
		String result=workWeek.substring(w-1,w);
		if("1".equals(result)){
			return true;
		}else{
			return false;
		}
	}
	/*
	 * 判断日期是否包含在给定的日期列表中
	 * wfDate:日期
	 * arrDate:日期列表(yyyyMMdd)
	 */
	public boolean isContainsDate(Date wfDate, String[][] arrDate){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// Formats in the default time zone with the same yyyyMMdd shape the getWorkDate queries
		// produce, so the test is an exact string match on each row's first column.
		String dd = sdf.format(wfDate);
		// A null or empty list means no match, so the caller sees false.
		if(arrDate!=null&&arrDate.length>0){
			for(int i=0;i<arrDate.length;i++){
				if(dd.equals(arrDate[i][0])){
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}
	/**
	 * 计算第几日的最后一分钟时间
	 * 
	 * 例如: 收文时间为6号23.00，time=2代表8号23.59时间 
	 * @param cal
	 * @param wfDate
	 * @param time 超时天数
	 * @param workWeek 每周工作日信息
	 * @param workDate 指定的工作日
	 * @param jjDate 工作日当中的节日
	 * @return
	 */
	public Date getDateWithDay(Calendar cal,Date wfDate,int time,String workWeek,String[][] workDate,String[][] jjDate){
		//当前日期为工作日（工作周内且不是节日，或为指定的工作日）
		if((isWorkWeek(getWeek(wfDate),workWeek)&&(!isContainsDate(wfDate,jjDate)))||isContainsDate(wfDate,workDate)){
			// A working day with no days left ends the walk and the Calendar is returned as it
			// stands, so time=0 on a working start day returns the start unchanged.
			if(time<=0){
				return cal.getTime();
			}else{
				// Each counted day jumps to 23:59:00 of the next day; seconds are reset but
				// milliseconds are not.
				cal.add(cal.DATE,1);
				cal.set(cal.HOUR_OF_DAY, 23);
				cal.set(cal.MINUTE, 59);
				cal.set(cal.SECOND, 0);
				time--;
				// The return value is ignored because the recursion moves the shared cal and this
				// frame returns cal.getTime() afterwards. With Saturday and Sunday off, Friday
				// 23:00 and time=1 gives Saturday 23:59 with time 0, both rest days are skipped
				// keeping 23:59, and Monday ends the walk at Monday 23:59.
				getDateWithDay(cal,cal.getTime(),time,workWeek,workDate,jjDate);
			}
		}else{
			// Non-working days advance the date without using up a day or changing the clock time;
			// the walk stops only on a working day with time at 0, so the mask or workDate list
			// must supply a working day ahead.
			cal.add(cal.DATE,1);
			getDateWithDay(cal,cal.getTime(),time,workWeek,workDate,jjDate);
		}
		return cal.getTime();
	}
	/**
	 * 判断给的的时间点在配置信息中的位置
	 * 
	 * @param wfDate 给的的时间点
	 * @param apTime 配置信息
	 * @return 1,在第一个上班时间之前 2,在第一个上班时间之后和第一个下班时间之前 3,在第一个下班时间与第二个上班时间之间
	 * 4,在第二个上班时间之后和第二个下班时间之前 5,在第二个下班时间之后
	 */
	public int isWorkTime(Date wfDate,String[][] apTime){
		SimpleDateFormat sdf = new SimpleDateFormat("HH.mm");
		// HH.mm turns a clock time into a decimal, e.g. 09:05 becomes 9.05, so decimal comparison
		// orders times within one day.
		String dd = sdf.format(wfDate);
		BigDecimal t=new BigDecimal(dd);
	
		String am_hour=apTime[0][0];
		String am_minute=apTime[0][1];
		String am_hour2=apTime[0][2];
		String am_minute2=apTime[0][3];
		
		String pm_hour=apTime[0][4];
		String pm_minute=apTime[0][5];
		String pm_hour2=apTime[0][6];
		String pm_minute2=apTime[0][7];
		
		// Minutes are padded to two digits so bounds use the same scale: minute "5" becomes 9.05,
		// whereas 9.5 would sort after 9.30.
		BigDecimal am=new BigDecimal(am_hour+"."+((am_minute.length()<2)?("0"+am_minute):am_minute));
		BigDecimal am2=new BigDecimal(am_hour2+"."+((am_minute2.length()<2)?("0"+am_minute2):am_minute2));
		BigDecimal pm=new BigDecimal(pm_hour+"."+((pm_minute.length()<2)?("0"+pm_minute):pm_minute));
		BigDecimal pm2=new BigDecimal(pm_hour2+"."+((pm_minute2.length()<2)?("0"+pm_minute2):pm_minute2));
		
		// With 8:30-12:00 and 13:30-17:30, 8:00 gives 1, 10:00 gives 2, 12:45 gives 3, 15:00 gives
		// 4 and 18:00 gives 5; both bounds of a working period count as inside it.
		if(t.compareTo(am)<0){
			return 1;
		}else if(t.compareTo(pm2)>0){
			return 5;
		}else if((t.compareTo(am)>=0)&&(t.compareTo(am2)<=0)){
			return 2;
		}else if((t.compareTo(am2)>0)&&(t.compareTo(pm)<0)){
			return 3;
		}else if((t.compareTo(pm)>=0)&&(t.compareTo(pm2)<=0)){
			return 4;
		}else {
			return 1;
		}
		
	}
	
	/**
	 * 计算每天上班时间的总分钟数
	 * 
	 * @param apTime 工作时间信息
	 * @return 上午分钟数、下午分钟数、总分钟数
	 */
	public int[] getWorkTime(String[][] apTime){
		
		int[] result=new int[3];
		String am_hour=apTime[0][0];
		String am_minute=apTime[0][1];
		String am_hour2=apTime[0][2];
		String am_minute2=apTime[0][3];
		
		String pm_hour=apTime[0][4];
		String pm_minute=apTime[0][5];
		String pm_hour2=apTime[0][6];
		String pm_minute2=apTime[0][7];
		
		// Both ends of a period are set on one fixed day (MONTH 1 is February), so their
		// difference depends only on the configured hours and minutes; MILLISECOND keeps its
		// getInstance value but is equal in both readings and cancels.
		Calendar cal=Calendar.getInstance();
		cal.set(Calendar.YEAR, 2000);
		cal.set(Calendar.MONTH, 1);
		cal.set(Calendar.DATE, 1);
		
		//上午时间的毫秒数
		long am=0L;
		long am2=0L;
		int AM=0;
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(am_hour));
		cal.set(Calendar.MINUTE, Integer.parseInt(am_minute));
		cal.set(Calendar.SECOND, 0);
		am=cal.getTime().getTime();
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(am_hour2));
		cal.set(Calendar.MINUTE, Integer.parseInt(am_minute2));
		cal.set(Calendar.SECOND, 0);
		am2=cal.getTime().getTime();
		// The cast applies to the millisecond difference before dividing; 8:30 to 12:00 is
		// 12,600,000 ms, giving 210.
		AM=(int)(am2-am)/(60*1000);
		result[0]=AM;
		
		//下午时间的毫秒数
		long pm=0L;
		long pm2=0L;
		int PM=0;
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(pm_hour));
		cal.set(Calendar.MINUTE, Integer.parseInt(pm_minute));
		cal.set(Calendar.SECOND, 0);
		pm=cal.getTime().getTime();
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(pm_hour2));
		cal.set(Calendar.MINUTE, Integer.parseInt(pm_minute2));
		cal.set(Calendar.SECOND, 0);
		pm2=cal.getTime().getTime();
		PM=(int)(pm2-pm)/(60*1000);
		result[1]=PM;
		
		// For 8:30-12:00 and 13:30-17:30 the result is {210, 240, 450}, which getDateWithHour
		// reads as morning, afternoon and daily total.
		result[2]=AM+PM;
		return result;
	}
	/**
	 * 计算经过指定工作分钟数后的时间
	 * 
	 * @param cal
	 * @param wfDate
	 * @param time 超时分钟
	 * @param workWeek 每周工作日信息
	 * @param workDate 指定的工作日
	 * @param jjDate 工作日当中的节日
	 * @param apTime 工作时间信息
	 * @param ap 工作时间分钟数信息
	 * @param pos 当前时间置于apTime中的位置
	 * @return
	 */
	public Date getDateWithHour(Calendar cal,Date wfDate,int time,String workWeek,String[][] workDate,
			String[][] jjDate,String[][] apTime,int[] ap,int pos){
		//当前日期为工作日（工作周内且不是节日，或为指定的工作日）
		if((isWorkWeek(getWeek(wfDate),workWeek)&&(!isContainsDate(wfDate,jjDate)))||isContainsDate(wfDate,workDate)){
			//在第一个上班时间之前
			if(pos==1){
				//在第一个上班时间之后和第一个下班时间之前
				if(time<=ap[0]){
					// Fits in the morning: morning start plus time, so with {210, 240, 450}
					// time=120 ends at 10:30 on this date.
					cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(apTime[0][0]));
					cal.set(Calendar.MINUTE, Integer.parseInt(apTime[0][1]));
					cal.set(Calendar.SECOND, 0);
					cal.add(Calendar.MINUTE, time);
					return cal.getTime();
				}
				//在第二个上班时间之后和第二个下班时间之前
				else if(time<=ap[2]){
					// Past the morning, the rest is counted from the afternoon start, so time=300
					// ends at 13:30 plus 90, i.e. 15:00.
					cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(apTime[0][4]));
					cal.set(Calendar.MINUTE, Integer.parseInt(apTime[0][5]));
					cal.set(Calendar.SECOND, 0);
					cal.add(Calendar.MINUTE, time-ap[0]);
					return cal.getTime();
				}
				//在第二个下班时间之后
				else if(time>ap[2]){
					// More than a full day uses up the daily total and counts the next date from
					// its morning start, e.g. time=500 goes on with 50 and ends at 9:20 on the
					// next working day; the clock time left in cal does not matter because pos 1
					// resets it.
					cal.add(cal.DATE, 1);
					//time=time-(工作时间分钟数总和)
					getDateWithHour(cal,cal.getTime(),time-ap[2],workWeek,workDate,jjDate,apTime,ap,1);
				}
			}
			//在第二个下班时间之后
			else if(pos==5){
				// After the afternoon end nothing more fits today, so each of the three branches
				// makes the same call: the next date from its morning start with the full time.
				cal.add(cal.DATE, 1);
				//在第一个上班时间之后和第一个下班时间之前
				if(time<=ap[0]){
					getDateWithHour(cal,cal.getTime(),time,workWeek,workDate,jjDate,apTime,ap,1);
				}
				//在第二个上班时间之后和第二个下班时间之前
				else if(time<=ap[2]){
					getDateWithHour(cal,cal.getTime(),time,workWeek,workDate,jjDate,apTime,ap,1);
				}
				//在第二个下班时间之后
				else if(time>ap[2]){
					getDateWithHour(cal,cal.getTime(),time,workWeek,workDate,jjDate,apTime,ap,1);
				}
			}
			else if(pos==2){
				//计算wfDate与第一个上班时间的分钟差
				long am=0L;
				long am2=0L;
				int AM=0;
				// Rebases a start inside the morning onto the morning start by adding the minutes
				// already passed and re-entering the same date with pos 1: 10:00 against an 8:30
				// start adds 90, so time=60 becomes 150 and ends at 11:00.
				Calendar c0 = Calendar.getInstance();
				c0.set(Calendar.YEAR, 2000);
				c0.set(Calendar.MONTH, 1);
				c0.set(Calendar.DATE, 1);
				c0.set(Calendar.HOUR_OF_DAY, Integer.parseInt(apTime[0][0]));
				c0.set(Calendar.MINUTE, Integer.parseInt(apTime[0][1]));
				c0.set(Calendar.SECOND, 0);
				am=c0.getTime().getTime();
				// getHours and getMinutes read the start in the default time zone; its seconds are
				// dropped.
				c0.set(Calendar.HOUR_OF_DAY, wfDate.getHours());
				c0.set(Calendar.MINUTE, wfDate.getMinutes());
				c0.set(Calendar.SECOND, 0);
				am2=c0.getTime().getTime();
				AM=(int)(am2-am)/(60*1000);
				
				getDateWithHour(cal,wfDate,time+AM,workWeek,workDate,jjDate,apTime,ap,1);
			}
			else if(pos==3){
				//在第二个上班时间之后和第二个下班时间之前
				if(time<=ap[1]){
					// During the break the count starts at the afternoon start, so 12:45 with
					// time=60 ends at 14:30.
					cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(apTime[0][4]));
					cal.set(Calendar.MINUTE, Integer.parseInt(apTime[0][5]));
					cal.set(Calendar.SECOND, 0);
					cal.add(Calendar.MINUTE, time);
					return cal.getTime();
				}
				//次日从第一个上班时间开始计算
				else if(time<=ap[2]){
					// The afternoon takes ap[1] minutes and the rest, at most a morning's worth,
					// goes to the next date from its morning start: time=300 leaves 60 and ends at
					// 9:30.
					cal.add(cal.DATE, 1);
					//time=time-(下午工作时间分钟数)
					getDateWithHour(cal,cal.getTime(),time-ap[1],workWeek,workDate,jjDate,apTime,ap,1);
				}
				//在第二个下班时间之后
				else if(time>ap[2]){
					// A full day's minutes are used and the next date is re-entered with pos 3,
					// again from its break, so time=500 goes on with 50 and ends at 14:20 on the
					// next working day.
					cal.add(cal.DATE, 1);
					//time=time-(工作时间分钟数总和)
					getDateWithHour(cal,cal.getTime(),time-ap[2],workWeek,workDate,jjDate,apTime,ap,3);
				}
			}
			else if(pos==4){
				//计算wfDate与第二个上班时间的分钟差
				long pm=0L;
				long pm2=0L;
				int PM=0;
				// Rebases a start inside the afternoon onto the afternoon start and re-enters with
				// pos 3: 15:00 against a 13:30 start adds 90, so time=60 becomes 150 and ends at
				// 16:00.
				Calendar c0 = Calendar.getInstance();
				c0.set(Calendar.YEAR, 2000);
				c0.set(Calendar.MONTH, 1);
				c0.set(Calendar.DATE, 1);
				c0.set(Calendar.HOUR_OF_DAY, Integer.parseInt(apTime[0][4]));
				c0.set(Calendar.MINUTE, Integer.parseInt(apTime[0][5]));
				c0.set(Calendar.SECOND, 0);
				pm=c0.getTime().getTime();
				c0.set(Calendar.HOUR_OF_DAY, wfDate.getHours());
				c0.set(Calendar.MINUTE, wfDate.getMinutes());
				c0.set(Calendar.SECOND, 0);
				pm2=c0.getTime().getTime();
				PM=(int)(pm2-pm)/(60*1000);
				
				getDateWithHour(cal,wfDate,time+PM,workWeek,workDate,jjDate,apTime,ap,3);
			}
		}else{
			// A non-working date moves forward one day, keeps time and counts from the morning start (pos 1).
			cal.add(cal.DATE,1);
			getDateWithHour(cal,cal.getTime(),time,workWeek,workDate,jjDate,apTime,ap,1);
		}
		// Recursive results are discarded; every frame returns the shared cal, which the innermost
		// frame has left at the answer.
		return cal.getTime();
	}
	/**
	 * 对工作日和非工作日进行时间处理的总入口
	 * @param wfDate
	 * @param time
	 * @param type 0,表示按天计算，1,表示按小时计算
	 * @return
	 */
	public Date getOverDate(Date wfDate,int time,int type){
		// Stays the current time only when the feature is on and type is neither 0 nor 1; with the
		// feature off such a type returns wfDate unchanged.
		Date overDate=new Date();
		boolean isWorkDay=isIsWorkDay();
		Calendar cal=Calendar.getInstance();
		// This one Calendar is passed to the recursive helpers, which move it forward in place.
		cal.setTime(wfDate);
		//启用工作日计算
		if(isWorkDay){
			String workWeek=getWorkWeek();
			String[][] workDate=getWorkDate();
			String[][] jjDate=getJjDate();
			if(type==0){//按天计算
				overDate=getDateWithDay(cal,wfDate,time,workWeek,workDate,jjDate);
				// A start on a holiday inside the work week is pulled back one day: a Monday
				// holiday at 10:00 with time=1 walks to Wednesday 23:59 and becomes Tuesday 23:59,
				// the same result a Saturday start gets without any pull-back.
				if(isWorkWeek(getWeek(wfDate),workWeek)&&isContainsDate(wfDate,jjDate)){
					cal.add(cal.DATE,-1);
					overDate=cal.getTime();
				}
			}else if(type==1){//按时间计算
				String[][] apTime=getApTime();
				// Hour mode needs a working-hours row; without one, e.g. for a non-numeric userId,
				// it adds plain clock hours and ignores holidays.
				if(apTime!=null&&apTime.length>0){
					int pos=isWorkTime(wfDate,apTime);
					int[] ap=getWorkTime(apTime);
					// Hours become minutes, the unit of ap and of getDateWithHour.
					overDate=getDateWithHour(cal,wfDate,time*60,workWeek,workDate,jjDate,apTime,ap,pos);
				}else{
					cal.add(cal.HOUR_OF_DAY, time);
					overDate=cal.getTime();
				}
			}
		}else{
			// With the feature off, day mode ends at 23:59 of the day time days later, seconds
			// kept from wfDate, and hour mode adds clock hours.
			if(type==0){
				cal.add(cal.DATE, time);
				cal.set(cal.HOUR_OF_DAY, 23);
				cal.set(cal.MINUTE, 59);
			}else if(type==1){
				cal.add(cal.HOUR_OF_DAY, time);
			}
			overDate=cal.getTime();
		}
		return overDate;
	}
	/**
	 * 是否启用工作日计算.
	 * 0表示否 1表示是
	 * @param dbopt
	 * @return
	 * @throws Exception
	 */
	public boolean isWorkDay(DbOpt dbopt)throws Exception{
		// Only a status of exactly "1" in row id=1 turns the feature on; any other value keeps it
		// off.
		String status=dbopt.executeQueryToStr("select status from oa_wf_overdate where id=1");
		if("1".equals(status)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 获取工作周配置
	 * 0表示否 1表示是
	 * @param dbopt
	 * @return
	 * @throws Exception
	 */
	public String getWorkWeek(DbOpt dbopt)throws Exception{
		// Returned as stored; isWorkWeek reads it as a mask of '1'/'0' characters, Monday first.
		String workWeek=dbopt.executeQueryToStr("select work_week from oa_wf_overdate where id=1");
		return workWeek;
	}
	/**
	 * 查询工作时间配置
	 * @param dbopt
	 * @return
	 * @throws Exception
	 */
	public String[][] getApTime_old(DbOpt dbopt)throws Exception{
		// Eight columns in the order isWorkTime and getWorkTime read: morning start hour and
		// minute, morning end, afternoon start, afternoon end; an empty result becomes null.
		String[][] apTime=dbopt.executeQueryToStrArr2("select am_hour,am_minute,am_hour2,am_minute2,pm_hour,pm_minute,pm_hour2,pm_minute2 from oa_wf_workdate where id=1",8);
		if(apTime!=null&&apTime.length>=1){
			return apTime;
		}else{
			return null;
		}
	}
	
	public String[][] getApTime(DbOpt dbopt,String userId)throws Exception{
		//用户ID拼接进SQL，只接受数字
		if(userId==null||!userId.matches("\\d+")){
			// A null or non-numeric id yields null, so getOverDate's hour mode adds plain hours.
			return null;
		}
		String sql="select c.orgidstring, c.domain_id from org_organization_user b, org_organization c where b.org_id = c.org_id and b.emp_id="+userId;
		// The first row for the employee supplies the org path string and the unit id.
		String[][] orgArr = dbopt.executeQueryToStrArr2(sql, 2);
		String orgIdString=orgArr[0][0];//sample $1$_$2$_$3$_
		orgIdString=com.cytenia.common.util.StringSplit.splitOrgIdString(orgIdString,"$","_");
		String domainId=orgArr[0][1];//单位ID
		String sql_1="select beginTimeAM,endTimeAM,beginTimePM,endTimePM from hr_kq_worktime where domain_id="+domainId;
		// Starting with 1=0 lets each org id be appended as an or clause, so rows match when
		// SCOPE_ORGIDS holds any of the ids between '*' marks.
		sql_1+=" and (1=0 ";
		// The first and last characters are cut and the rest split on "$$"; for instance
		// "$1$$2$$3$" would give 1, 2 and 3.
		String orgIdString_temp=orgIdString.substring(1, orgIdString.length()-1);
		String[] orgIdString_Arr=orgIdString_temp.split("\\$\\$");
		for(int i=0;i<orgIdString_Arr.length;i++){
			sql_1+=" or SCOPE_ORGIDS like '%*"+orgIdString_Arr[i]+"*%'";
		}
		sql_1+=") ";
		sql_1+=" order by id";
		// Ordered by id, only the first matching work-time row is used.
		String[][] apTime=dbopt.executeQueryToStrArr2(sql_1,4);
		if(apTime!=null&&apTime.length>=1){
			String[][] result=new String[1][8];
			// Each stored value is parsed as an int and split by KQUtils into hour and minute
			// strings, filling the layout isWorkTime and getWorkTime expect: slots 0-1 morning
			// start, 2-3 morning end, 4-5 afternoon start, 6-7 afternoon end.
			result[0][0]=KQUtils.getHourWithSecond(Integer.parseInt(apTime[0][0]))+"";
			result[0][1]=KQUtils.getMinuteWithSecond(Integer.parseInt(apTime[0][0]))+"";
			result[0][2]=KQUtils.getHourWithSecond(Integer.parseInt(apTime[0][1]))+"";
			result[0][3]=KQUtils.getMinuteWithSecond(Integer.parseInt(apTime[0][1]))+"";
			
			result[0][4]=KQUtils.getHourWithSecond(Integer.parseInt(apTime[0][2]))+"";
			result[0][5]=KQUtils.getMinuteWithSecond(Integer.parseInt(apTime[0][2]))+"";
			//下班二时间如果没有，用23:59
			if(apTime[0][3]==null||"".equals(apTime[0][3])||"null".equals(apTime[0][3])){
				result[0][6]="23";
				result[0][7]="59";
			}else{
				result[0][6]=KQUtils.getHourWithSecond(Integer.parseInt(apTime[0][3]))+"";
				result[0][7]=KQUtils.getMinuteWithSecond(Integer.parseInt(apTime[0][3]))+"";
			}
			
			//特殊时间配置
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Today's date, not the workflow start date, selects the special configuration.
			String nowDate = sdf.format(new Date());
			String databaseType = SystemCommon.getDatabaseType();
			String sql_2 = "select begin_time, end_time from hr_kq_special where emp_id="+userId;
			//按数据库类型拼接当前日期的区间条件
			if (databaseType.indexOf("mysql") > -1) {
				sql_2 += " and '"+nowDate+" 00:00:00' between begin_date and end_date ";
			}else{
				sql_2 += " and EZOFFICE.FN_STRTODATE('"+nowDate+" 00:00:00','L') between begin_date and end_date ";
			}
			sql_2 += " order by id";
			String[][] apTime2=dbopt.executeQueryToStrArr2(sql_2,2);
			// The first special row by id overrides only the morning start and the afternoon end;
			// the break bounds stay from the regular row.
			if(apTime2!=null&&apTime2.length>0){
				result[0][0]=KQUtils.getHourWithSecond(Integer.parseInt(apTime2[0][0]))+"";
				result[0][1]=KQUtils.getMinuteWithSecond(Integer.parseInt(apTime2[0][0]))+"";
				result[0][6]=KQUtils.getHourWithSecond(Integer.parseInt(apTime2[0][1]))+"";
				result[0][7]=KQUtils.getMinuteWithSecond(Integer.parseInt(apTime2[0][1]))+"";
			}
			return result;
		}else{
			return null;
		}
	}
	
	 /**
     * 类型包括0,表示：工作日当中的节日,1,表示：指定的工作日
     * @return
     * @throws Exception
     */
    public String[][] getWorkDate(DbOpt dbopt,int workdayType)throws Exception{
    	String databaseType=SystemCommon.getDatabaseType();
    	// The default query uses to_char; SQL Server style 112 and MySQL's %Y%m%d give the same
    	// yyyyMMdd text that isContainsDate compares.
    	String sql="select to_char(b.work_date,'YYYYMMDD') from oa_wf_workday a, oa_wf_workday_detail b where b.fk_id=a.id and a.workday_type='"
				+ workdayType + "' order by b.work_date";
		if (databaseType.indexOf("sqlserver") != -1) {
			sql = "select convert(varchar(8),b.work_date,112) from oa_wf_workday a, oa_wf_workday_detail b where b.fk_id=a.id and a.workday_type='"
					+ workdayType + "' order by b.work_date";
		} else if (databaseType.indexOf("mysql") != -1) {
			sql = "select DATE_FORMAT(b.work_date,'%Y%m%d') from oa_wf_workday a, oa_wf_workday_detail b where b.fk_id=a.id and a.workday_type='"
					+ workdayType + "' order by b.work_date";
		}
    	
		String[][] workDate=dbopt.executeQueryToStrArr2(sql,1);
		// No rows give null, which isContainsDate treats as no match.
		if(workDate!=null&&workDate.length>=1){
			return workDate;
		}else{
			return null;
		}
    }
}
