/*
 * Builds day bounds and date-list strings for leader schedule events, and runs paged Hibernate
 * queries over LeaderEventPO for those events. The date helpers turn "yyyy-MM-dd" strings into
 * Calendar values at the start or end of a day, and clamp an event's begin or end to a query
 * window. Other helpers expand a span of days into a comma-terminated list of dates, optionally
 * filtered by a weekly, monthly or yearly pattern. The two query methods assemble select, from,
 * where and order fragments, collect named parameters in a map, and pass them to PageFactory. Each
 * returns a map holding the result list, the page count and the record count.
 */
package com.cytenia.service.api.leaderEvent;

import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.workmanager.event.util.CalendarUtil;
import com.cytenia.ezoffice.workmanager.leader.bd.LeaderEventBD;
import com.cytenia.ezoffice.workmanager.leader.ejb.LeaderEventEJBBean;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class LeaderEventService {
	private static Logger logger = Logger.getLogger(LeaderEventService.class.getName());
	
	/**
	 * Returns a Calendar at 00:00:00.000 local time on referDate, which is expected as
	 * "yyyy-MM-dd". An empty string falls back to today: the current time is formatted to that
	 * pattern and then parsed like any other input.
	 */
	public Calendar getQueryBeginDate(String referDate,String referOffset){
		//当前起始日期@日初
		Calendar cI = Calendar.getInstance();
		//传入日期为空，默认为系统当前日期
		if("".equals(referDate))
		{
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			referDate = sdf.format(cI.getTime());
		}
		//2013-04-13
		String[] arr = referDate.split("-");
		// Splitting "2013-04-13" on "-" gives {"2013","04","13"}. The month is reduced by one
		// because Calendar counts months from zero, so April becomes 3. Input without three
		// dash-separated numbers throws a parse or index exception.
		cI.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]),0,0,0);
		// The six-argument set leaves the millisecond field as getInstance filled it, so it is
		// cleared here to get an exact day start.
		cI.set(Calendar.MILLISECOND, 0);
		return cI;
	}
	/**
	 * Mirror of getQueryBeginDate that pins the same day to 23:59:59.999. Used together, the two
	 * bound a whole day inclusively.
	 */
	public Calendar getQueryEndDate(String referDate,String referOffset){
		//当前结束日期@日结
		Calendar cI = Calendar.getInstance();
		//传入日期为空，默认为系统当前日期
		if("".equals(referDate))
		{	
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			referDate = sdf.format(cI.getTime());
		}
		//2013-04-13
		String[] arr = referDate.split("-");
		// Same zero-based month shift as the begin variant. Only the time of day differs, so a
		// date such as "2013-04-13" yields 23:59:59 on April 13.
		cI.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]),23,59,59);
		cI.set(Calendar.MILLISECOND, 999);
		return cI;
	}
	/**
	 * Delegates to LeaderEventBD with no filtering of its own.
	 */
	public List getLeaderTagList(Long domainId,Long userId){
		LeaderEventBD bd = new LeaderEventBD();
		return bd.getLeaderTagList(domainId, userId);
	}
	/**
	 * Clamps an event start, given as epoch-millisecond text, to the window start by returning the
	 * later of the two. Null or empty text yields 0. Example: event 1000 with window start 500
	 * gives 1000, while event 300 gives 500. Non-numeric text throws NumberFormatException from
	 * the Long constructor.
	 */
	public Long getEventDisplayAcctualBeginDateInMillis(String eventBeginDateInMillis,Long lFromInMillis){
		//取事件开始时间和查询时间起始点较晚的那个
		if(eventBeginDateInMillis==null||"".equals(eventBeginDateInMillis))
			return new Long("0");
		if((new Long(eventBeginDateInMillis)).longValue()>lFromInMillis.longValue())
			return new Long(eventBeginDateInMillis);
		else
			return lFromInMillis;
	}
	/**
	 * Counterpart that returns the earlier of event end and window end. Null or empty text again
	 * yields 0. Example: event 900 with window end 800 gives 800.
	 */
	public Long getEventDisplayAcctualEndDateInMillis(String eventEndDateInMillis,Long lToInMillis){
		//取事件结束时间和查询时间终点较早的那个
		if(eventEndDateInMillis==null||"".equals(eventEndDateInMillis))
			return new Long("0");
		if((new Long(eventEndDateInMillis)).longValue()<lToInMillis.longValue())
			return new Long(eventEndDateInMillis);
		else
			return lToInMillis;
	}
	/**
	 * Works on a date string rather than milliseconds. The echo begin date is cut to its
	 * "yyyy-MM-dd" part and set to midnight, then compared with lFromInMillis, returning the
	 * later. Null, empty, or anything not splitting into three parts gives 0.
	 */
	public Long getEchoEventDisplayAcctualBeginDateInMillis(String eventEchoBeginDate,Long lFromInMillis){
		//取事件回显开始时间和查询时间开始点较晚的那个
		Calendar cI = Calendar.getInstance();
		cI.setTimeInMillis(lFromInMillis.longValue());
		if(eventEchoBeginDate==null||"".equals(eventEchoBeginDate))
			return new Long("0");
		Calendar cEventEchoBegin = Calendar.getInstance();
		// A timestamp such as "2013-06-12 12:21:09" is cut to its first ten characters. Without
		// the cut, the day part after splitting would still carry the time and fail to parse.
		if(eventEchoBeginDate.length()>10)//2013-06-12 12:21:09 
			eventEchoBeginDate = eventEchoBeginDate.substring(0, 10);
		//2013-04-13
		String[] arr = eventEchoBeginDate.split("-");
		if(arr.length==3)
		{
			cEventEchoBegin.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]),0,0,0);
			cEventEchoBegin.set(Calendar.MILLISECOND, 0);
			if(cEventEchoBegin.getTimeInMillis()>lFromInMillis.longValue())
				return new Long(cEventEchoBegin.getTimeInMillis());
			else
				return lFromInMillis;
		}else{
			return new Long("0");
		}
	}
	
	/**
	 * Same clamp for the echo end date, set to 23:59:59.999, returning the earlier of it and
	 * lToInMillis. Unlike the begin variant, null, empty or malformed input returns lToInMillis
	 * instead of 0, so the window end stands in as the event end.
	 */
	public Long getEchoEventDisplayAcctualEndDateInMillis(String eventEchoEndDate,Long lToInMillis){
		//取事件回显结束时间和查询时间结束点较早的那个
		if(eventEchoEndDate==null||"".equals(eventEchoEndDate))
			return lToInMillis;
		Calendar cEventEchoEnd = Calendar.getInstance();
		if(eventEchoEndDate.length()>10)//2013-06-12 12:21:09 
			eventEchoEndDate = eventEchoEndDate.substring(0, 10);
		//2013-04-13
		String[] arr = eventEchoEndDate.split("-");
		if(arr.length==3)
		{
			cEventEchoEnd.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]),23,59,59);
			cEventEchoEnd.set(Calendar.MILLISECOND, 999);
			if(cEventEchoEnd.getTimeInMillis()<lToInMillis.longValue())
				return new Long(cEventEchoEnd.getTimeInMillis());
			else
				return lToInMillis;
		}else{
			return lToInMillis;
		}
	}
	
	/**
	 * Turns a millisecond range into text. Equal bounds give one "yyyy-MM-dd" date with no
	 * trailing comma. Otherwise every day is listed through getPeriodStrByCalendars, each followed
	 * by a comma. Example: 2013-04-13 08:00 to 2013-04-15 08:00 gives
	 * "2013-04-13,2013-04-14,2013-04-15,". A null bound gives an empty string.
	 */
	public String getPeriodStrByDatesInMillis(Long beginDateInMillis,Long endDateInMillis){
		StringBuffer sbRet = new StringBuffer();
		if(beginDateInMillis==null||"".equals(beginDateInMillis)||endDateInMillis==null||"".equals(endDateInMillis))
			return sbRet.toString();
		Calendar cFrom = Calendar.getInstance();
		cFrom.setTimeInMillis(beginDateInMillis.longValue());
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Long.equals compares values, so the same instant held in two distinct objects still
		// takes the single-date branch.
		if(beginDateInMillis.equals(endDateInMillis))//等于的话，返回单一日期字符串
		{
			sbRet.append(sdf.format(cFrom.getTime()));
		}else{//返回时间段字符串
			Calendar cTo = Calendar.getInstance();
			cTo.setTimeInMillis(endDateInMillis.longValue());
			sbRet.append(getPeriodStrByCalendars(cFrom,cTo));
		}
		return sbRet.toString();
	}
	
	/**
	 * Same shape as getPeriodStrByDatesInMillis, except the multi-day branch keeps only the
	 * weekdays enabled in weekMode.
	 */
	public String getPeriodStrByDatesInMillisWithWeekMode(Long beginDateInMillis,Long endDateInMillis,String weekMode)
	{
		StringBuffer sbRet = new StringBuffer();
		if(beginDateInMillis==null||"".equals(beginDateInMillis)||endDateInMillis==null||"".equals(endDateInMillis))
			return sbRet.toString();
		Calendar cFrom = Calendar.getInstance();
		cFrom.setTimeInMillis(beginDateInMillis.longValue());
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if(beginDateInMillis.equals(endDateInMillis))//等于的话，返回单一日期字符串
		{
			sbRet.append(sdf.format(cFrom.getTime()));
		}else{//返回时间段字符串
			Calendar cTo = Calendar.getInstance();
			cTo.setTimeInMillis(endDateInMillis.longValue());
			sbRet.append(getPeriodStrByCalendarsWithWeekMode(cFrom,cTo,weekMode));
		}
		return sbRet.toString();
	}
	
	/**
	 * Same shape again; the multi-day branch keeps only the day of month named by monthMode.
	 */
	public String getPeriodStrByDatesInMillisWithMonthMode(Long beginDateInMillis,Long endDateInMillis,String monthMode)
	{
		StringBuffer sbRet = new StringBuffer();
		if(beginDateInMillis==null||"".equals(beginDateInMillis)||endDateInMillis==null||"".equals(endDateInMillis))
			return sbRet.toString();
		Calendar cFrom = Calendar.getInstance();
		cFrom.setTimeInMillis(beginDateInMillis.longValue());
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if(beginDateInMillis.equals(endDateInMillis))//等于的话，返回单一日期字符串
		{
			sbRet.append(sdf.format(cFrom.getTime()));
		}else{//返回时间段字符串
			Calendar cTo = Calendar.getInstance();
			cTo.setTimeInMillis(endDateInMillis.longValue());
			sbRet.append(getPeriodStrByCalendarsWithMonthMode(cFrom,cTo,monthMode));
		}
		return sbRet.toString();
	}
	

	/**
	 * Same shape again; the multi-day branch keeps only the month and day named by yearMode.
	 */
	public String getPeriodStrByDatesInMillisWithYearMode(Long beginDateInMillis,Long endDateInMillis,String yearMode)
	{
		StringBuffer sbRet = new StringBuffer();
		if(beginDateInMillis==null||"".equals(beginDateInMillis)||endDateInMillis==null||"".equals(endDateInMillis))
			return sbRet.toString();
		Calendar cFrom = Calendar.getInstance();
		cFrom.setTimeInMillis(beginDateInMillis.longValue());
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if(beginDateInMillis.equals(endDateInMillis))//等于的话，返回单一日期字符串
		{
			sbRet.append(sdf.format(cFrom.getTime()));
		}else{//返回时间段字符串
			Calendar cTo = Calendar.getInstance();
			cTo.setTimeInMillis(endDateInMillis.longValue());
			sbRet.append(getPeriodStrByCalendarsWithYearMode(cFrom,cTo,yearMode));
		}
		return sbRet.toString();
	}
	
	/**
	 * Moves cFrom forward one day at a time and appends each date until cFrom passes cTo. Both end
	 * days are included when cTo's time of day is at or after cFrom's; with cTo at 07:00 and cFrom
	 * at 08:00, the last day is dropped. The loop changes the caller's cFrom. If cFrom already
	 * lies after cTo, the result is empty.
	 */
	public String getPeriodStrByCalendars(Calendar cFrom,Calendar cTo){
		StringBuffer sbRet = new StringBuffer();
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		while(true){
			if(cFrom.after(cTo))break;
			sbRet.append(sdf.format(cFrom.getTime())).append(",");
			cFrom.add(Calendar.DATE, 1);
		}
		return sbRet.toString();
	}
	
	/**
	 * Loops while cFrom is before cTo, so a day whose instant equals cTo is not checked. With
	 * equal times of day, the last date is therefore skipped. weekMode needs at least seven
	 * characters, index 0 for Sunday through 6 for Saturday, with '1' marking a day to keep.
	 * Example: "0100000" keeps only Mondays.
	 */
	public String getPeriodStrByCalendarsWithWeekMode(Calendar cFrom,Calendar cTo,String weekMode){
		StringBuffer sbRet = new StringBuffer();
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		while(true){
			if(cFrom.before(cTo))
			{
				//周日对应weekMode第0位，周六对应第6位
				int dayOfWeek = cFrom.get(Calendar.DAY_OF_WEEK);
				// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives the
				// zero-based index into weekMode.
				dayOfWeek = dayOfWeek -1;
				if(weekMode.charAt(dayOfWeek)=='1')
				{
					sbRet.append(sdf.format(cFrom.getTime())).append(",");
				}
				cFrom.add(Calendar.DATE, 1);
			}else break;
		}
		return sbRet.toString();
	}
	
	/**
	 * Keeps only days whose day of month, zero-padded to two digits, equals monthMode. So "05"
	 * matches the 5th of each month, while "5" matches nothing. The same before-based end rule as
	 * the week variant applies.
	 */
	public String getPeriodStrByCalendarsWithMonthMode(Calendar cFrom,Calendar cTo,String monthMode){
		StringBuffer sbRet = new StringBuffer();
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		while(true){
			if(cFrom.before(cTo))
			{
				int dayOfMonth = cFrom.get(Calendar.DAY_OF_MONTH);
				// Padding example: day 7 becomes "07", and day 21 stays "21".
				String sDayOfMonth = (dayOfMonth<10?"0":"")+dayOfMonth;
				if(monthMode.equals(sDayOfMonth))
				{
					sbRet.append(sdf.format(cFrom.getTime())).append(",");
				}
				cFrom.add(Calendar.DATE, 1);
			}else break;
		}
		return sbRet.toString();
	}
	
	/**
	 * yearMode has the form "MM$dd", split on a literal dollar sign that must be escaped because
	 * split takes a regex. Example: "04$13" keeps each April 13 in the range. Input that does not
	 * split into exactly two parts returns an empty string without walking the range.
	 */
	public String getPeriodStrByCalendarsWithYearMode(Calendar cFrom,Calendar cTo,String yearMode){
		StringBuffer sbRet = new StringBuffer();
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String[] yearModeArr = yearMode.split("\\$");
		if(yearModeArr.length==2)
		{
			String yearMode_month = yearModeArr[0];
			String yearMode_day = yearModeArr[1];
			while(true){
				if(cFrom.before(cTo))
				{
					int dayOfMonth = cFrom.get(Calendar.DAY_OF_MONTH);
					// MONTH is zero-based, so one is added before padding to compare with the "MM"
					// part.
					int monthOfYear = cFrom.get(Calendar.MONTH)+1;
					String sDayOfMonth = (dayOfMonth<10?"0":"")+dayOfMonth;
					String sMonthOfYear = (monthOfYear<10?"0":"")+monthOfYear;
					if(yearMode_month.equals(sMonthOfYear)&&yearMode_day.equals(sDayOfMonth))
					{
						sbRet.append(sdf.format(cFrom.getTime())).append(",");
					}
					cFrom.add(Calendar.DATE, 1);
				}else break;
			}
		}
		return sbRet.toString();
	}
	/**
	 * Day-view query. Selects LeaderEventPO rows in domainId, adds a visibility clause when
	 * menuType is "leader", and adds optional leader and single-day filters. Rows are paged
	 * according to pageSize and currentPage.
	 */
	public Map getleaderListByDayMap(String queryLeaderId,Long userId,Long domainId,String orgId,String queryDate,int pageSize,int currentPage,String name,String rightScopeStr,String menuType){
		//取该领导关联的日程事件
		//领导信息、事件内容、起始时间、结束时间
		StringBuffer sbViewSQL = new StringBuffer();
		// The order of these columns is the order of the values selected for each row.
		sbViewSQL.append(" po.cId,po.leaderBegin, po.leaderEnd, po.leaderId,po.leaderName, ");
		sbViewSQL.append(" po.workCotent,po.leaderTag,po.realFileName,po.saveFileName,po.fullDayEvent,po.leaderBeginTime,po.leaderEndTime,po.createEmp,po.isAllLeader,po.meetMode,po.echoBeginTime,po.echoEndTime,po.echoMode");
		StringBuffer sbFromSQL = new StringBuffer(" com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO po ");
		StringBuffer sbWhereSQL = new StringBuffer();
		sbWhereSQL.append(" where po.domainId=").append(domainId);
		Map varMap = new HashMap();
		//获取权限
		LeaderEventBD bd = new LeaderEventBD();
		
		//我的领导
		if("leader".equals(menuType)){
			
			//判断用户是否属于某个领导的领导行政助理
			boolean isOperateLeader = bd.isOperateLeader(userId);
			Map map_1 = bd.getUserOperateLeaderList(domainId,userId);
			String userOperateLeaderId = (String)map_1.get("leaderIds");//当前用户作为行政助理所运作的领导
			String sql_operate = "";
			// Each operated leader id becomes an OR'ed like-clause. For example, "12,15" gives "
			// or po.leaderId like '%12%' or po.leaderId like '%15%'".
			String[] leaderIds = userOperateLeaderId.split(",");
			for(int i=0;i<leaderIds.length;i++){
				sql_operate += " or po.leaderId like '%"+leaderIds[i]+"%'";
			}
			
			// Default visibility is rows matching rightScopeStr that are leader events and
			// published. rightScopeStr is inserted as raw HQL, so it must be a complete boolean
			// expression.
			String str_sql =  " and("+rightScopeStr+" and po.leaderAttribute='1' and po.isPublish='1')";
			//有权限设置
			ManagerBD maBD = new ManagerBD();
			boolean hasSetRight = maBD.hasRight(String.valueOf(userId),"leader*01*02");
			// Users holding the "leader*01*02" right lose the published condition, so they also
			// see unpublished events within their scope.
			if(hasSetRight){
				str_sql = " and("+rightScopeStr+" and po.leaderAttribute='1')";
			}
			//当用户是领导行政助理，并且所显示的是'全部'领导时，才只显示所运作领导的日程
			if(isOperateLeader&&!"".equals(sql_operate)&&"-1".equals(queryLeaderId)){
				str_sql = " and (po.leaderAttribute='1' and ( 1<>1 "+sql_operate+"))";
			}
			logger.debug("--------------str_sql:"+str_sql);
			sbWhereSQL.append(str_sql);
			
		}
	
		// "-1" stands for all leaders. Any other id is matched as a substring of leaderId through
		// a bound parameter.
		if(queryLeaderId!=null&&!"".equals(queryLeaderId)&&!"-1".equals(queryLeaderId)){
			sbWhereSQL.append(" and po.leaderId like :queryLeaderId ");
			varMap.put("queryLeaderId", "%"+queryLeaderId+"%");
		}
		
		// The day's bounds come from CalendarUtil, and the date clause is built from the start
		// bound. The begin and end millis go into varMap as strings, and the echo bounds go in as
		// Date objects.
		if(StringUtils.isNotEmpty(queryDate)){
			Calendar cFrom = Calendar.getInstance();
			Calendar cTo = Calendar.getInstance();
			CalendarUtil cUtil = new CalendarUtil();
			cFrom = cUtil.getQueryBeginDate("day", queryDate, "");
			cTo = cUtil.getQueryEndDate("day", queryDate, "");
			LeaderEventEJBBean bean = new LeaderEventEJBBean();
			sbWhereSQL.append(bean.createQueryByDateSql_Day(cFrom));
			varMap.put("eventBeginDate",cFrom.getTimeInMillis()+"");
			varMap.put("eventEndDate",cTo.getTimeInMillis()+"");
			varMap.put("echoBeginTime",cFrom.getTime());
			varMap.put("echoEndTime",cTo.getTime());
		}
		
		logger.debug("______________"+sbWhereSQL);
		
		// dayType '2' is mapped to itself and every other value to '0'. Sorting descending
		// therefore lifts pinned rows above the rest.
		StringBuffer sbOrderSQL = new StringBuffer();
		//置顶日程(dayType为2)排在最前，再按开始时间正序排列
		sbOrderSQL.append(" order by case when po.dayType='2' then po.dayType else '0' end desc,po.leaderBeginTime asc,po.empDutyLevel asc,po.userOrderCode asc,po.leaderName asc");
		logger.debug("---------------移动端查询领导日程日视图sql如下：");
		// Page size, current page and the parameter map are all set before getResultList is
		// called. The counts are read after it.
		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(),sbFromSQL.toString(),sbWhereSQL.toString(),sbOrderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		logger.debug("------------移动端查询领导日程日视图："+sbViewSQL.toString()+": "+sbFromSQL.toString()+": "+sbWhereSQL.toString()+": "+sbOrderSQL.toString()+": "+list.size());
		Map map = new HashMap();
		map.put("list", list);
		map.put("pageCount", pageCount);
		map.put("recordCount", recordCount);
		return map;
	}
	
	/**
	 * List query filtered by leader, by content text and by an optional date range, using the same
	 * "leader" visibility rules as the day view. A date that does not parse as "yyyy-MM-dd" makes
	 * SimpleDateFormat throw ParseException out of this method.
	 */
	public Map getLeaderEventListByParameter(String queryLeaderId,Long userId,Long domainId,String orgId,String queryContent,int pageSize,int currentPage,String name,String rightScopeStr,String menuType,String queryDateS,String queryDateE) throws ParseException{
		//取该领导关联的日程事件
		//领导信息、事件内容、起始时间、结束时间
		StringBuffer sbViewSQL = new StringBuffer();
		sbViewSQL.append(" po.cId,po.leaderBegin, po.leaderEnd, po.leaderId,po.leaderName, ");
		sbViewSQL.append(" po.workCotent,po.leaderTag,po.realFileName,po.saveFileName,po.fullDayEvent,po.leaderBeginTime,po.leaderEndTime,po.createEmp,po.isAllLeader,po.meetMode,po.echoBeginTime,po.echoEndTime,po.echoMode ");
		StringBuffer sbFromSQL = new StringBuffer(" com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO po ");
		StringBuffer sbWhereSQL = new StringBuffer();
		sbWhereSQL.append(" where po.domainId=").append(domainId);
		Map varMap = new HashMap();
		//获取权限
		LeaderEventBD bd = new LeaderEventBD();
		
		//判断用户是否属于我的领导资源，才能查看
		if("leader".equals(menuType)){
			
			//判断用户是否属于某个领导的领导行政助理
			boolean isOperateLeader = bd.isOperateLeader(userId);
			Map map_1 = bd.getUserOperateLeaderList(domainId,userId);
			String userOperateLeaderId = (String)map_1.get("leaderIds");//当前用户作为行政助理所运作的领导
			String sql_operate = "";
			String[] leaderIds = userOperateLeaderId.split(",");
			for(int i=0;i<leaderIds.length;i++){
				sql_operate += " or po.leaderId like '%"+leaderIds[i]+"%'";
			}
			
			String str_sql =  " and("+rightScopeStr+" and po.leaderAttribute='1' and po.isPublish='1')";
			//有权限设置
			ManagerBD maBD = new ManagerBD();
			boolean hasSetRight = maBD.hasRight(String.valueOf(userId),"leader*01*02");
			if(hasSetRight){
				str_sql = " and("+rightScopeStr+" and po.leaderAttribute='1')";
			}
			//当用户是领导行政助理，并且所显示的是'全部'领导时，才只显示所运作领导的日程
			if(isOperateLeader&&!"".equals(sql_operate)&&"-1".equals(queryLeaderId)){
				str_sql = " and (po.leaderAttribute='1' and ( 1<>1 "+sql_operate+"))";
			}
			logger.debug("--------------str_sql:"+str_sql);
			sbWhereSQL.append(str_sql);
			
		}
		
		if(queryLeaderId!=null&&!"".equals(queryLeaderId)&&!"-1".equals(queryLeaderId)){
			sbWhereSQL.append(" and po.leaderId like :queryLeaderId ");
			varMap.put("queryLeaderId", "%"+queryLeaderId+"%");
		}
		// The content text is matched as a substring of workCotent through a bound parameter.
		if(queryContent!=null&&!"".equals(queryContent)){
			sbWhereSQL.append(" and po.workCotent like :workCotent");
			varMap.put("workCotent", "%"+queryContent+"%");
		}
		// Three date cases follow: start only, end only, or both. When neither date is given, no
		// date condition is added.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(queryDateS!=null&&!"".equals(queryDateS)&&(queryDateE==null||"".equals(queryDateE))){
			//当开始时间不为空，结束时间为空时，只限制开始时间
			//定时事件:po.meetMode为0。定时开始时间：po.leaderBegin
			//其他事件:po.meetMode不为0。回显开始时间为po.echoBeginTime
			Date queryBeginDate = df.parse(queryDateS+" 00:00:00");
			
			Calendar cFrom = Calendar.getInstance();
			String[] queryByTimeFromArr = queryDateS.split("-");
			cFrom.set(Integer.parseInt(queryByTimeFromArr[0]), Integer.parseInt(queryByTimeFromArr[1])-1, Integer.parseInt(queryByTimeFromArr[2]),0,0,0);
			cFrom.set(Calendar.MILLISECOND, 0);
			sbWhereSQL.append(" and ( ");
			sbWhereSQL.append(" (po.meetMode=0  and po.leaderBegin >= :queryBeginDate)");
			sbWhereSQL.append(" or (po.meetMode!=0 and po.echoBeginTime>=:echoBeginTime  ) ");
			sbWhereSQL.append(" ) ");
			varMap.put("queryBeginDate", queryBeginDate);
			varMap.put("echoBeginTime", cFrom.getTime());
		}else if(queryDateE!=null&&!"".equals(queryDateE)&&(queryDateS==null||"".equals(queryDateS))){
			//当结束时间不为空，开始时间为空时，只限制结束时间
			//定时事件:po.meetMode为0。定时结束时间：po.leaderEnd
			//其他事件:po.meetMode不为0。回显结束时间为po.echoEndTime
			//回显模式为-1时不限制回显结束时间
			Date queryEndDate = df.parse(queryDateE+" 23:59:59");
			
			Calendar cTo = Calendar.getInstance();
			String[] queryByTimeToArr = queryDateE.split("-");
			cTo.set(Integer.parseInt(queryByTimeToArr[0]), Integer.parseInt(queryByTimeToArr[1])-1, Integer.parseInt(queryByTimeToArr[2]),23,59,59);
			cTo.set(Calendar.MILLISECOND, 999);
			sbWhereSQL.append(" and ( ");
			sbWhereSQL.append(" (po.meetMode=0 and po.leaderEnd <= :queryEndDate)");
			// echoMode -1 marks an event with no echo end, so such events always pass the end-date
			// limit.
			sbWhereSQL.append(" or (po.meetMode!=0 and ( po.echoMode=-1 or (po.echoMode!=-1 and po.echoEndTime<=:echoEndTime) ) ) ");
			sbWhereSQL.append(" ) ");
			varMap.put("queryEndDate", queryEndDate);
			varMap.put("echoEndTime", cTo.getTime());
		}else if(queryDateS!=null&&!"".equals(queryDateS)&&queryDateE!=null&&!"".equals(queryDateE)){
			Date queryBeginDate = df.parse(queryDateS+" 00:00:00");
			Date queryEndDate = df.parse(queryDateE+" 23:59:59");
			
			Calendar cFrom = Calendar.getInstance();
			String[] queryByTimeFromArr = queryDateS.split("-");
			cFrom.set(Integer.parseInt(queryByTimeFromArr[0]), Integer.parseInt(queryByTimeFromArr[1])-1, Integer.parseInt(queryByTimeFromArr[2]),0,0,0);
			cFrom.set(Calendar.MILLISECOND, 0);
			
			Calendar cTo = Calendar.getInstance();
			String[] queryByTimeToArr = queryDateE.split("-");
			cTo.set(Integer.parseInt(queryByTimeToArr[0]), Integer.parseInt(queryByTimeToArr[1])-1, Integer.parseInt(queryByTimeToArr[2]),23,59,59);
			cTo.set(Calendar.MILLISECOND, 999);
			// Timed events match when they overlap the window: they start inside it, end inside
			// it, or span it. Example: with a window of 04-10 to 04-12, an event from 04-09 to
			// 04-11 matches because its end falls inside. Other events must start on or after the
			// window start and, unless echoMode is -1, end by the window end.
			sbWhereSQL.append(" and(( po.meetMode=0 and ( ");
			sbWhereSQL.append("( po.leaderBegin>=:queryBeginDate and po.leaderBegin<=:queryEndDate) ");
			sbWhereSQL.append(" or (po.leaderEnd>=:queryBeginDate and po.leaderEnd<=:queryEndDate) ");
			sbWhereSQL.append(" or (po.leaderBegin<=:queryBeginDate and po.leaderEnd>=:queryEndDate) ");
			sbWhereSQL.append(" )) ");
			sbWhereSQL.append(" or (po.meetMode!=0 and po.echoBeginTime>=:echoBeginTime and ( po.echoMode=-1 or (po.echoMode!=-1 and po.echoEndTime<=:echoEndTime) ) ) ");
			sbWhereSQL.append(" ) ");
			varMap.put("queryBeginDate", queryBeginDate);
			varMap.put("queryEndDate", queryEndDate);
			varMap.put("echoBeginTime", cFrom.getTime());
			varMap.put("echoEndTime", cTo.getTime());
		}
		
		
		logger.debug("______________"+sbWhereSQL);
		
		StringBuffer sbOrderSQL = new StringBuffer();
		// Newest leaderBegin comes first. Ties are broken by duty level, then order code, then
		// newest creation time.
		sbOrderSQL.append(" order by po.leaderBegin desc,po.empDutyLevel asc,po.userOrderCode asc ,po.createTime desc ");
		logger.debug("---------------移动端查询领导日程日视图sql如下：");
		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(),sbFromSQL.toString(),sbWhereSQL.toString(),sbOrderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		logger.debug("------------移动端查询领导日程日视图："+sbViewSQL.toString()+": "+sbFromSQL.toString()+": "+sbWhereSQL.toString()+": "+sbOrderSQL.toString()+": "+list.size());
		Map map = new HashMap();
		map.put("list", list);
		map.put("pageCount", pageCount);
		map.put("recordCount", recordCount);
		return map;
	}
}
