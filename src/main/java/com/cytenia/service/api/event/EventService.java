/*
 * Serves the calendar API: it lists, counts, loads, saves, updates and deletes personal events and
 * leader events, and sends notices to attendees. Personal-calendar counts are built in three
 * steps: an HQL query fetches raw event rows for the whole period, getEventDatesArr expands each
 * row into the dates it falls on, and those dates are tallied into a map keyed "yyyy-MM-dd".
 * Leader events carry one eventDate each, so they are counted directly. Query text is built by
 * string concatenation, and user text passes through escapeHql first. The SQL differs between
 * MySQL and other databases, chosen from SystemCommon.getDatabaseType().
 */
package com.cytenia.service.api.event;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.page.Page;
import com.cytenia.common.util.ConversionString;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;
import com.cytenia.ezoffice.workmanager.event.po.OaLeaderEventPO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.dao.event.EventDAO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>Title: EventService</p>
 * <p>Description: 日程管理</p>
 */
public class EventService {

	/**
	 * Pages through the user's personal events through EventBD and returns a map with "list",
	 * "recordCount" and "pageCount" (both counts as strings). It returns null when queryByDate is
	 * null or is neither "0" nor "1", because no search runs and retList stays null.
	 */
	public Map getEventListMap(Long domainId, int pageSize, int curPage, Long queryEmpId, String queryByDate, String queryBeginDate, String queryEndDate, String queryTitle) {
		
		Map retMap = null;
		List retList = null;
		int recordCount = 0;
		
		EventBD bd = new EventBD();
		// The page size must be set on the EventBD before searchEvent is called. pageSize is also
		// used as a divisor below, so it must not be zero.
		bd.setVolume(pageSize);

		if (queryByDate!=null) {
			//按关键字查询
			if ("0".equals(queryByDate)) {
			
				// Mode "0" searches by title only and passes no date bounds, so every date
				// argument is null.
				retList = bd.searchEvent(
						queryEmpId, 
						new Integer(curPage), 
						queryTitle, 
						domainId,
						null,
						null,
						null,
						null,
						"");
			
			//按时间段查询
			} else if ("1".equals(queryByDate)) {
				
				// Dates are expected as "yyyy-M-d" split on "-". An empty or null bound falls back
				// to today. Text in any other shape throws NumberFormatException or
				// ArrayIndexOutOfBoundsException.
				Calendar cFrom = Calendar.getInstance();
				if ( queryBeginDate!=null && !"".equals(queryBeginDate) ) {
					String[] arr = queryBeginDate.split("-");
					// Calendar months are zero-based, so a month of 3 in the text is stored as 2.
					cFrom.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]));
				}
				// Both bounds are cut to midnight, so the range is passed as whole-day millisecond
				// values along with the raw strings.
				cFrom.set(Calendar.HOUR_OF_DAY, 0);
				cFrom.set(Calendar.MINUTE, 0);
				cFrom.set(Calendar.SECOND, 0);
				cFrom.set(Calendar.MILLISECOND, 0);
				
				Calendar cTo = Calendar.getInstance();
				if ( queryEndDate!=null && !"".equals(queryEndDate) ) {
					String[] arr = queryEndDate.split("-");
					cTo.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]));
				}
				cTo.set(Calendar.HOUR_OF_DAY, 0);
				cTo.set(Calendar.MINUTE, 0);
				cTo.set(Calendar.SECOND, 0);
				cTo.set(Calendar.MILLISECOND, 0);
				
				retList = bd.searchEvent(
						queryEmpId, 
						new Integer(curPage), 
						queryTitle, 
						domainId,
						new Long(cFrom.getTimeInMillis()),
						new Long(cTo.getTimeInMillis()),
						queryBeginDate,
						queryEndDate,
						"");
				
			}
		}
		
		// The EventBD fills in the record count as a side effect of searchEvent, so it must be
		// read after the search.
		recordCount = bd.getRecordCount();
		
		if (retList != null) {
			retMap = new HashMap();
			retMap.put("list", retList);
			retMap.put("recordCount", String.valueOf(recordCount));
			// The page count is integer division plus one. For example, 25 records with a pageSize
			// of 10 gives 25/10 = 2, plus 1, so "3".
			retMap.put("pageCount", String.valueOf((recordCount / pageSize) + 1));
		}
			
		return retMap;
		
	}
	
	
	/**
	 * 得到领导日程安排
	 * @param domainId
	 * @param pageSize
	 * @param curPage
	 * @param queryEmpId
	 * @param queryByDate
	 * @param queryBeginDate
	 * @param queryEndDate
	 * @param queryContent
	 * @return
	 */
	public Map getLeaderEventListMap(Long domainId, int pageSize, int curPage, Long queryEmpId, String queryByDate, String queryBeginDate, String queryEndDate, String queryContent) {
		
		// Builds an HQL query on OaLeaderEventPO for one leader, runs it through Page for paging,
		// and returns the same three-key map as getEventListMap.
		Map retMap = null;
		List retList = null;
		int recordCount = 0;
		StringBuffer sbSelect = new StringBuffer(" po ");
		StringBuffer sbFrom = new StringBuffer(" com.cytenia.ezoffice.workmanager.event.po.OaLeaderEventPO po ");// from 
		StringBuffer sbWhere = new StringBuffer(" where 1=1 ");
		
		// The leader id is concatenated as a Long. A null id is written out as the text "null".
		sbWhere.append(" and po.leaderId="+queryEmpId);
		
		//按时间段查询(时间段加入日程开始日期、结束日期这一天)
		if (queryByDate!=null && "1".equals(queryByDate)) {
			// The date filter applies only in mode "1" and only when both bounds are non-empty.
			// With a single bound the query ignores dates altogether.
			if ( queryBeginDate!=null && !"".equals(queryBeginDate) && queryEndDate!=null && !"".equals(queryEndDate)) {
				String databaseType = SystemCommon.getDatabaseType();
				// MySQL compares eventDate with the quoted literal directly. Other databases wrap
				// the literal in EZOFFICE.FN_STRTODATE with the 'S' argument.
				if (databaseType.indexOf("mysql") >= 0) {
					sbWhere.append(" and " +
							"(po.eventDate >='").append(escapeHql(queryBeginDate)).append("' )");
					sbWhere.append(" and " +
							"(po.eventDate <='").append(escapeHql(queryEndDate)).append("' )");
				} else {
					sbWhere.append(" and " +
								"(po.eventDate >=EZOFFICE.FN_STRTODATE('").append(escapeHql(queryBeginDate)).append("','S')) ");
					sbWhere.append(" and " +
							"(po.eventDate <=EZOFFICE.FN_STRTODATE('").append(escapeHql(queryEndDate)).append("','S')) ");
				}
			}
		}
		
		// The content filter is a substring LIKE match. Quotes are doubled first so the value
		// cannot close the HQL literal.
		if (queryContent != null && !"".equals(queryContent)) {
			sbWhere.append(" and po.eventContent like '%").append(escapeHql(queryContent)).append("%'");
		}
			
		sbWhere.append("");
		
		// Page takes the select, from and where parts separately. The page size and current page
		// must be set before getResultList and getRecordCount are read.
		Page page = new Page(sbSelect.toString(), sbFrom.toString(), sbWhere.toString());
		page.setPageSize(pageSize);
		page.setcurrentPage(curPage);

		retList =page.getResultList();
		recordCount = page.getRecordCount();

		if (retList != null) {
			retMap = new HashMap();
			retMap.put("list", retList);
			retMap.put("recordCount", String.valueOf(recordCount));
			retMap.put("pageCount", String.valueOf((recordCount / pageSize) + 1));
		}
			
		return retMap;
		
	}

	
	
	/**
	 * Returns the EventBD events for one day. The day is sent as midnight of queryDate, or of
	 * today when queryDate is null or empty.
	 */
	public List getEventListByDay(Long domainId, Long queryEmpId, String queryDate) {
		List retList = null;
				
		EventBD bd = new EventBD();
		Calendar cI = Calendar.getInstance();
		// Expects "yyyy-M-d". Any other shape fails in split indexing or parseInt.
		if ( queryDate!=null && !"".equals(queryDate) ) {
			String[] arr = queryDate.split("-");
			cI.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]));
		}
		cI.set(Calendar.HOUR_OF_DAY, 0);
		cI.set(Calendar.MINUTE, 0);
		cI.set(Calendar.SECOND, 0);
		cI.set(Calendar.MILLISECOND, 0);
		retList = bd.getEventByDay(
				queryEmpId, 
				new Long(cI.getTime().getTime()), 
				domainId);
		
				
		return retList;
		
	}
	
	/**
	 * 取个人日历的统计信息（即当日日程条数）
	 * @param paraMap<br>
	 * 	key：domainId――单位ID<br>
	 * 	key：queryEmpId――人员ID<br>
	 * 	key：queryBeginDate――查询信息的开始时间<br>
	 * 	key：queryEndDate――查询信息的结束时间<br>
	 * @return
	 */
	public Map getEventStaticInfo(Map paraMap) {
		
		// Returns null when paraMap is null. Otherwise every day of the period starts at "0", and
		// each expanded occurrence adds one to its day.
		Map retMap = null;
		if (paraMap != null) {
			String queryBeginDate = (paraMap.get("queryBeginDate")==null ? "" : paraMap.get("queryBeginDate").toString());
			String queryEndDate = (paraMap.get("queryEndDate")==null ? "" : paraMap.get("queryEndDate").toString());
			
			// The begin is set to 00:00:00.000 and the end to 23:59:59.999, so the end date counts
			// as a whole day.
			Calendar cB = getQueryBeginDate(queryBeginDate, "0");
			Calendar cE = getQueryEndDate(queryEndDate, "0");
			
			// Seeds the result with a "0" for each day from cB up to cE. Days that have no events
			// still appear in the map.
			retMap = getStaticByPeriodsBasicInfo(cB, cE);
			
			//取得原生查询出来的日程信息
			List list = getEventList(paraMap);
			// getEventList returns null when queryEmpId is missing or an id is not numeric. In
			// that case the map keeps only the zero seeds.
			if (list != null && list.size() > 0) {
				//将list进行由起始日期起→结束日期止的日期重新分配（即进行不同的展现）
				List _list = distributeEventList(list, new Long(cB.getTimeInMillis()), new Long(cE.getTimeInMillis()));
				//再对已经重新分配好的list进行统计,统计后会重新赋给retMap
				if (_list != null && _list.size() > 0) {
					int _listSize = _list.size();
					for (int i = 0; i < _listSize; i++) {
						Object[] obj = (Object[])_list.get(i);
						String eventDate = (obj[2]==null? "" : obj[2].toString());
						if (!"".equals(eventDate)) {
							// Counts are kept as strings, so each one is parsed, incremented and
							// stored back. A date that is not already a key starts from 0 and
							// becomes "1".
							int oldCount = Integer.parseInt(retMap.get(eventDate)==null? "0" : retMap.get(eventDate).toString());
							retMap.put(eventDate, String.valueOf(oldCount + 1));
						}
					}
				}
			}
		}
		
		return retMap;
		
	}
	
	/**
	 * 按起始日期到结束日期这一段时间的基础信息
	 * @param cB
	 * @param cE
	 * @return
	 */
	private Map getStaticByPeriodsBasicInfo(Calendar cB, Calendar cE) {
		
		// Keys run from cB's day while the walking copy is before cE. Because cE is 23:59:59.999,
		// the midnight of the last day still passes the test and that day is included.
		Map retMap = new HashMap();
		
		// Works on copies so that the callers' cB and cE keep their values for the later
		// distributeEventList call.
		Calendar _cB = Calendar.getInstance();
		_cB.setTimeInMillis(cB.getTimeInMillis());
		Calendar _cE = Calendar.getInstance();
		_cE.setTimeInMillis(cE.getTimeInMillis());
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		while (_cB.before(_cE)) {
			retMap.put(sdf.format(_cB.getTime()), "0");
			_cB.add(Calendar.DAY_OF_MONTH, 1);
		}
		
		return retMap;
		
	}
	
	/**
	 * 将list进行由起始日期起→结束日期止的日期重新分配（即进行不同的展现）
	 * @param list
	 * @param lB - 起始时间（毫秒）
	 * @param lE - 结束时间（毫秒）
	 * @return
	 */
	private List distributeEventList(List list, Long lB, Long lE) {
        
        // Expands each raw event row into one row per date it falls on within [lB, lE]. It returns
        // null for a null or empty list.
        List retList = null;
        
		if (list != null && list.size() > 0) {
			retList = new ArrayList();
			
			int listSize = list.size();
			for (int i = 0; i < listSize; i++) {
				Object[] obj = (Object[])list.get(i);
                // The indexes follow the select order in getEventList: 2 onTimeMode, 3
                // onTimeContent, 4 eventBeginDate, 5 eventEndDate, 8 echoMode, 9 echoBeginTime, 10
                // echoEndTime. Nulls become "".
                String[] eventDate = this.getEventDatesArr(
                		(obj[2]==null? "" : obj[2].toString()),
                		(obj[3]==null? "" : obj[3].toString()), 
                		(obj[4]==null? "" : obj[4].toString()), 
                		(obj[5]==null? "" : obj[5].toString()), 
                		(obj[8]==null? "" : obj[8].toString()), 
                		(obj[9]==null? "" : obj[9].toString()), 
                		(obj[10]==null? "" : obj[10].toString()), 
                		lB, 
                		lE);
                
                // A null array means no date matched, and the event adds no rows.
                if (eventDate != null) {
                	for (int j = 0; j < eventDate.length; j++) {
                		// The new row has 22 slots, but only the id, the title and the occurrence
                		// date are filled in. getEventStaticInfo reads only index 2.
                		Object[] _obj = new Object[22];
                		_obj[0] = obj[0];
                		_obj[1] = obj[1];
                		_obj[2] = eventDate[j];
                		retList.add(_obj);
                	}
                }
			}
		}
		
		return retList;
		
	}
	
	/**
	 * 取得原生查询出来的日程信息
	 * @param paraMap<br>
	 * 	key：domainId――单位ID<br>
	 * 	key：queryEmpId――人员ID<br>
	 * 	key：queryBeginDate――查询信息的开始时间<br>
	 * 	key：queryEndDate――查询信息的结束时间<br>
	 * @return
	 */
	private List getEventList(Map paraMap) {
		
		// Returns the raw column rows for events that the employee attends within the queried
		// period, or null when queryEmpId is empty or an id does not parse.
		List retList = null;
		
		if (paraMap != null) {
			// A missing domainId falls back to "0". A missing queryEmpId blocks the query.
			String domainId = (paraMap.get("domainId")==null ? "0" : paraMap.get("domainId").toString());
			String queryEmpId = (paraMap.get("queryEmpId")==null ? "" : paraMap.get("queryEmpId").toString());
			String queryBeginDate = (paraMap.get("queryBeginDate")==null ? "" : paraMap.get("queryBeginDate").toString());
			String queryEndDate = (paraMap.get("queryEndDate")==null ? "" : paraMap.get("queryEndDate").toString());
			
			if (!"".equals(queryEmpId)) {
	
				Long domainIdValue;
				Long queryEmpIdValue;
				// Parsing both ids to Long before they go into the HQL means only numeric text can
				// reach the query. Bad input returns null instead of throwing.
				try {
					domainIdValue = Long.valueOf(domainId.trim());
					queryEmpIdValue = Long.valueOf(queryEmpId.trim());
				} catch (NumberFormatException e) {
					return null;
				}
	
				StringBuffer hql = new StringBuffer();
				
				StringBuffer sHql = new StringBuffer( "" );
				// The column order here is the index contract relied on by distributeEventList.
				// Reordering these columns breaks the expansion.
				sHql.append( "po.eventId, po.eventTitle, po.onTimeMode, po.onTimeContent, po.eventBeginDate, " );
				sHql.append( "po.eventEndDate, po.eventBeginTime, po.eventEndTime, po.echoMode, po.echoBeginTime, " );
				sHql.append( "po.echoEndTime, po.eventFullDay " );	//12
				
				StringBuffer fHql = new StringBuffer( "" );
				fHql.append( " com.cytenia.ezoffice.workmanager.event.po.EventPO po " );
				// The join to eventAttenders filters by attendee. An event appears once for each
				// matching attender row.
				fHql.append( " join po.eventAttenders poo " );
				
				StringBuffer wHql = new StringBuffer( "" );
				wHql.append( " and (po.eventDomainId =" ).append(domainIdValue).append( " ) " );
				wHql.append( " and (poo.empId =" ).append(queryEmpIdValue).append( " ) " );
				// These bounds are the same ones getEventStaticInfo computes, so the query window
				// and the count window agree.
				Calendar cB = getQueryBeginDate(queryBeginDate, "0");	//查询开始时间的初始化日历
				Calendar cE = getQueryEndDate(queryEndDate, "0");	//查询结束时间的初始化日历
				wHql.append(this.createQueryByDateBasicHql(cB, cE));	//按日期查询的基础hql
				
				StringBuffer oHql = new StringBuffer( "" );
				oHql.append( " po.eventId desc " );
	
				EventDAO dao = new EventDAO();
				
				// All filter parts start with " and ", so they hang off "where 1=1". This lets the
				// clauses be added in any number without special-casing the first.
				hql.append( " select " ).append(sHql).append( " from " ).append(fHql);
				hql.append( " where 1=1 " ).append(wHql);
				hql.append( " order by " ).append(oHql);
				
				// Runs the assembled HQL through EventDAO and hands back its list as is.
				retList = dao.getDateListByHql(hql.toString());
			}
		}
		
		return retList;
		
	}
	
	/**
	 * 按日期查询的基础hql
	 * @param cB - 查询日程开始日期
	 * @param cE - 查询日程结束日期
	 * @return
	 */
	private String createQueryByDateBasicHql(Calendar cB, Calendar cE) {
		
		//01,数据库类型
		String databaseType = SystemCommon.getDatabaseType();
		
		//02,基础hql
		StringBuffer sbRet = new StringBuffer();
		// Matches an event when it is either a one-off event that overlaps the window or a
		// repeating event whose repeat span overlaps the window.
		sbRet.append(" and (");
		//	#单次性日程
		sbRet.append(" ( po.onTimeMode=0 ");
		sbRet.append(" and ( ");
		// There are three overlap cases for one-off events: it begins inside the window, it ends
		// inside the window, or it spans the whole window. The values are the epoch millis from cB
		// and cE.
		sbRet.append("      ( po.eventBeginDate>=").append(cB.getTimeInMillis());
		sbRet.append("         and po.eventBeginDate<=").append(cE.getTimeInMillis()).append(" ) ");
		sbRet.append("   or ( po.eventEndDate>=").append(cB.getTimeInMillis());
		sbRet.append("         and po.eventEndDate<=").append(cE.getTimeInMillis()).append(" ) ");
		sbRet.append("   or ( po.eventBeginDate<=").append(cB.getTimeInMillis());
		sbRet.append("         and po.eventEndDate>=").append(cE.getTimeInMillis()).append(" ) ");
		sbRet.append("   ) ");
		sbRet.append(" ) ");
		//	#重复性日程
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Repeating events store echoBeginTime and echoEndTime as dates, so the bounds are
		// compared as "yyyy-MM-dd" text and not as millis.
		String echoBeginTime = sdf.format(cB.getTime());
		String echoEndTime = sdf.format(cE.getTime());
		if (databaseType.indexOf("mysql")>=0) {
			sbRet.append(" or ( po.onTimeMode<>0 ");
			//	结束日期大于重复性日程的开始时间
			sbRet.append("   and po.echoBeginTime<='").append(echoEndTime).append("' ");
			// echoMode -1 marks a repeat with no end date, so only its start is checked. Other
			// modes must also end on or after the window start.
			sbRet.append("   and ( po.echoMode=-1");
			sbRet.append("     or ( po.echoMode<>-1 and po.echoEndTime>='").append(echoBeginTime).append("') ");
			sbRet.append("       )");
			sbRet.append(" ) ");
		} else {
			// The logic is the same as in the MySQL branch, except each date literal is passed
			// through EZOFFICE.FN_STRTODATE(...,'S').
			sbRet.append(" or ( po.onTimeMode<>0 ");
			//	结束日期大于重复性日程的开始时间
			sbRet.append("   and po.echoBeginTime<=EZOFFICE.FN_STRTODATE('").append(echoEndTime).append("','S') ");
			sbRet.append("   and ( po.echoMode=-1");
			sbRet.append("     or ( po.echoMode<>-1 and po.echoEndTime>=EZOFFICE.FN_STRTODATE('").append(echoBeginTime).append("','S')) ");
			sbRet.append("       )");
			sbRet.append(" ) ");
		}
		// Closes the outer "and (" so the OR between the one-off and repeating branches stays
		// inside this clause.
		sbRet.append(" ) ");
			
		return sbRet.toString();
		
	}

	/**
	 * 查询起始时间的初始化日历
	 * @param referDate
	 * @param referOffset
	 * @return
	 */
	private Calendar getQueryBeginDate(String referDate, String referOffset) {
		
		// Returns a Calendar at 00:00:00.000 of referDate. An empty referDate means today.
		// referOffset is not read.
		Calendar cI = Calendar.getInstance();
		
		if ("".equals(referDate)) {
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			referDate = sdf.format(cI.getTime());
		}
		
		String[] arr = referDate.split("-");
		// referDate must be "yyyy-M-d". For example, "2024-3-5" would be read as year 2024, month
		// index 2, day 5. Other shapes throw.
		cI.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]), 0, 0, 0);
		cI.set(Calendar.MILLISECOND, 0);
		
		return cI;
		
	}

	/**
	 * 查询结束时间的初始化日历
	 * @param referDate
	 * @param referOffset
	 * @return
	 */
	private Calendar getQueryEndDate(String referDate, String referOffset) {
		
		// Returns 23:59:59.999 of referDate, or of today when referDate is empty, so the whole end
		// day is inside the range.
		Calendar cI = Calendar.getInstance();
		
		if ("".equals(referDate)) {
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			referDate = sdf.format(cI.getTime());
		}
		
		String[] arr = referDate.split("-");
		cI.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]), 23, 59, 59);
		cI.set(Calendar.MILLISECOND, 999);
		
		return cI;
		
	}
	/**
	 * 取领导日历的统计信息（即当日日程条数）
	 * @param domainId
	 * @param queryEmpId
	 * @param queryBeginDate
	 * @param queryEndDate
	 * @return
	 */
	public Map getLeaderEventStaticInfo(Long domainId, Long queryEmpId, String queryBeginDate, String queryEndDate) {
		
		// Uses the String overload of getStaticByPeriodsBasicInfo to seed the days, then counts
		// the leader events found for each eventDate.
		Map retMap = getStaticByPeriodsBasicInfo(queryBeginDate,queryEndDate);
		
		//取得领导日程信息
		List list = this.getLeaderEventList(domainId, queryEmpId, "1", queryBeginDate,queryEndDate);
		// The date filter inside getLeaderEventList is always requested in mode "1". It takes
		// effect only when both dates are non-empty.
		if (list != null && list.size() > 0) {
			int listSize = list.size();
			OaLeaderEventPO po = null;
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			for (int i = 0; i < listSize; i++) {
				po = (OaLeaderEventPO)list.get(i);
				if (po.getEventDate() != null) {
					// Adds one to the day's count. A day that is not seeded starts from 0, so a
					// leader event outside the seeded range still gets its own key.
					retMap.put(sdf.format(po.getEventDate()), String.valueOf(Integer.parseInt(retMap.get(sdf.format(po.getEventDate()))==null? "0" : retMap.get(sdf.format(po.getEventDate())).toString()) + 1));
				}
			}
		}
		
		return retMap;
		
	}
	/**
	 * 取得领导日历信息
	 * @param domainId
	 * @param queryEmpId
	 * @param queryByDate
	 * @param queryBeginDate
	 * @param queryEndDate
	 * @return
	 */
	private List getLeaderEventList(Long domainId, Long queryEmpId, String queryByDate, String queryBeginDate, String queryEndDate) {
		
		// Builds unpaged HQL for all of one leader's events, with the same date filter as
		// getLeaderEventListMap, and returns the DAO's list.
		EventDAO dao = new EventDAO();
		StringBuffer sbHql = new StringBuffer();
		sbHql.append("select po ");
		sbHql.append("from com.cytenia.ezoffice.workmanager.event.po.OaLeaderEventPO po ");
		sbHql.append("where 1=1 ");
		// The Long id is concatenated directly. A null id becomes the text "null" in the query.
		sbHql.append(" and po.leaderId=").append(queryEmpId);
		//按时间段查询(时间段加入日程开始日期、结束日期这一天)
		if (queryByDate!=null && "1".equals(queryByDate)) {
			// Both bounds are needed for any date filter. They are escaped because they go inside
			// quoted literals.
			if ( queryBeginDate!=null && !"".equals(queryBeginDate) 
					&& queryEndDate!=null && !"".equals(queryEndDate)) {
				String databaseType = SystemCommon.getDatabaseType();
				// As in getLeaderEventListMap, MySQL compares quoted text, and other databases use
				// EZOFFICE.FN_STRTODATE.
				if (databaseType.indexOf("mysql") >= 0) {
					sbHql.append(" and " +
							"(po.eventDate >='").append(escapeHql(queryBeginDate)).append("' )");
					sbHql.append(" and " +
							"(po.eventDate <='").append(escapeHql(queryEndDate)).append("' )");
				} else {
					sbHql.append(" and " +
								"(po.eventDate >=EZOFFICE.FN_STRTODATE('").append(escapeHql(queryBeginDate)).append("','S')) ");
					sbHql.append(" and " +
							"(po.eventDate <=EZOFFICE.FN_STRTODATE('").append(escapeHql(queryEndDate)).append("','S')) ");
				}
			}
		}
		sbHql.append("");
		List retList = dao.getDateListByHql(sbHql.toString());
				
		return retList;
	}
	/**
	 * 取查询条件日期的基础信息
	 * @param queryBeginDate
	 * @param queryEndDate
	 * @return Map<日期字符串, "0">
	 */
	private Map getStaticByPeriodsBasicInfo(String queryBeginDate, String queryEndDate) {
		
		// Seeds a "0" for each "yyyy-MM-dd" key, stepping a day at a time from the begin date
		// while still before the end.
		Map retMap = new HashMap();
		
		// Only the date fields are set from the text, so both calendars keep the current time of
		// day. A missing or malformed bound stays at now.
		Calendar cFrom = Calendar.getInstance();
		if ( queryBeginDate!=null && !"".equals(queryBeginDate) ) {
			String[] arr = queryBeginDate.split("-");
			if (arr.length == 3) {
				cFrom.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]));
			}
		}
		
		Calendar cTo = Calendar.getInstance();
		if ( queryEndDate!=null && !"".equals(queryEndDate) ) {
			String[] arr = queryEndDate.split("-");
			if (arr.length == 3) {
				cTo.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]));
			}
		}
		
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// An end that is not after the begin yields an empty map.
		while (cFrom.before(cTo)) {
			retMap.put(sdf.format(cFrom.getTime()), "0");
			cFrom.add(Calendar.DAY_OF_MONTH, 1);
		}
		
		return retMap;
		
	}
	/**
	 * 插入日程
	 * @param userId
	 * @return
	 */
	public Long saveEvent(
			Long domainId, 
			Long userId, 
			String userName, 
			String eventTitle, 
			String eventAddress, 
			String eventBeginDate, 
			String eventEndDate, 
			String eventFullDay, 
			String eventBeginTime, 
			String eventEndTime, 
			String eventRemind, 
			String noteRemindMode, 
			String attend, 
			String attendId, 
			String eventContent, 
			String onTimeMode, 
			String onTimeContent, 
			String echoMode, 
			String echoBeginDate, 
			String echoEndDate, 
			String eventAttr) {
		
		// Builds a new EventPO from the request strings, saves it, and notifies attendees. It
		// returns the new id, or null when saving gives no id.
		Long retBool = null;
		
		EventPO po = new EventPO();
		
		po.setEventDomainId(domainId);
		po.setEventEmpId(userId);
		po.setEventEmpName(userName);
		// eventDate records the moment of creation, not the day of the event.
		po.setEventDate(new Date());
		po.setEventAttr(eventAttr);
		po.setEventTitle(eventTitle);
		po.setEventAddress(eventAddress);
		// eventRemind must be an integer string. The reminder mode is stored only when eventRemind
		// is "1", and is 0 otherwise.
		po.setEventRemind(new Integer(eventRemind));
		if ("1".equals(eventRemind)) {
			po.setNoteRemindMode(new Integer(noteRemindMode));
		} else {
			po.setNoteRemindMode(new Integer(0));
		}
		po.setAttend(attend);	
		po.setAttendId(attendId);
		po.setEventContent(eventContent);
		// For a timed event ("0"), the begin and end times are set only when both are supplied.
		// Any other value, including null, makes the event full-day with both times 0.
		if (eventFullDay != null && "0".equals(eventFullDay)) {
			po.setEventFullDay(new Integer(0));
			if (eventBeginTime!=null && !"".equals(eventBeginTime)
					&& eventEndTime!=null && !"".equals(eventEndTime)) {
				po.setEventBeginTime(new Integer(eventBeginTime));
				po.setEventEndTime(new Integer(eventEndTime));
			}
		} else {
			po.setEventFullDay(new Integer(1));
			po.setEventBeginTime(new Integer(0));
			po.setEventEndTime(new Integer(0));
		}
		// The duration is end time minus begin time, for example 600 - 540 = 60. It relies on both
		// times having been set on the entity by one of the branches above.
		po.setEventLastTime(new Long(po.getEventEndTime().longValue() - po.getEventBeginTime().longValue()));
		
		// onTimeMode must parse as an integer. "0" stores the begin and end day as midnight
		// millis, and any other value stores the repeat window.
		po.setOnTimeMode(new Integer(onTimeMode));
		po.setOnTimeContent(onTimeContent);
		if ("0".equals(onTimeMode)) {//单次性日程
			// An empty date keeps today's date. A null date throws when it is split.
			Calendar cBegin = Calendar.getInstance();
			if (!"".equals(eventBeginDate)) {
				String[] arr = eventBeginDate.split("-");
				cBegin.set(Integer.parseInt(arr[0]),Integer.parseInt(arr[1])-1,Integer.parseInt(arr[2]));
			}
			cBegin.set(Calendar.HOUR_OF_DAY, 0);
			cBegin.set(Calendar.MINUTE, 0);
			cBegin.set(Calendar.SECOND, 0);
			cBegin.set(Calendar.MILLISECOND, 0);
			po.setEventBeginDate(new Long(cBegin.getTimeInMillis()));
			
			Calendar cEnd = Calendar.getInstance();
			if (!"".equals(eventEndDate)) {
				String[] arr = eventEndDate.split("-");
				cEnd.set(Integer.parseInt(arr[0]),Integer.parseInt(arr[1])-1,Integer.parseInt(arr[2]));
			}
			cEnd.set(Calendar.HOUR_OF_DAY, 0);
			cEnd.set(Calendar.MINUTE, 0);
			cEnd.set(Calendar.SECOND, 0);
			cEnd.set(Calendar.MILLISECOND, 0);
			po.setEventEndDate(new Long(cEnd.getTimeInMillis()));
		} else {//重复性日程
			// echoMode must be an integer string here, because parseInt runs before any null
			// check.
			po.setEchoMode(Integer.parseInt(echoMode));
			// The repeat start is stored as a Date at 00:00:00 of echoBeginDate, or of today when
			// the text is empty.
			Calendar cI = Calendar.getInstance();
			if (!"".equals(echoBeginDate)) {
				String[] arr = echoBeginDate.split("-");
				cI.set(Integer.parseInt(arr[0]),Integer.parseInt(arr[1])-1,Integer.parseInt(arr[2]));
			}
			cI.set(Calendar.HOUR_OF_DAY, 0);
			cI.set(Calendar.MINUTE, 0);
			cI.set(Calendar.SECOND, 0);
			po.setEchoBeginTime(cI.getTime());
			
			// Only a mode above -1 has a repeat end. -1 leaves echoEndTime unset, which the query
			// in createQueryByDateBasicHql treats as open-ended.
			if (echoMode != null && !"".equals(echoMode) && new Integer(echoMode).intValue() > -1) {//重复结束日期
				
				if (!"".equals(echoEndDate)) {
					String[] arr = echoEndDate.split("-");
					// The calendar cI is reused, so an empty echoEndDate leaves the end on the
					// same day as the repeat start.
					cI.set(Integer.parseInt(arr[0]),Integer.parseInt(arr[1])-1,Integer.parseInt(arr[2]));
				}
				cI.set(Calendar.HOUR_OF_DAY, 0);
				cI.set(Calendar.MINUTE, 0);
				cI.set(Calendar.SECOND, 0);
				po.setEchoEndTime(cI.getTime());
			}
		}
		
		EventDAO dao = new EventDAO();
		
		// Notices are sent only after the DAO returns an id, so a failed save alerts nobody.
		Long id = dao.saveEvent(po);
		if(id != null){
			if(attendId != null){
				
				// attendId is converted to a user-id string through ConversionString. ManagerBD
				// then turns that into account names for the real-time notice.
				String attenderId = new ConversionString(attendId).getUserIdString();
				ManagerBD mbd = new ManagerBD();
				String attenderAcc = mbd.getEmployeesAccounts(attenderId);
				
				StringBuffer nodifyTitle = new StringBuffer();
				// With no accounts the title stays empty. The message below is then sent with only
				// its fixed prefix.
				if(!"".equals(attenderAcc)){
					Calendar cI = Calendar.getInstance();
					DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					// The title has the form "[userName]eventTitle(today)". The date shown is the
					// sending day, not the event day.
					nodifyTitle.append("[").append(userName).append("]").
					append(eventTitle).append("(").append(sdf.format(cI.getTime())).
					append(")");
					
					// Sends a real-time notice to the attendee accounts, titled "新共享日历提醒".
					Realtimemessage util = new Realtimemessage();
					util.sendNotify(attenderAcc, "新共享日历提醒", nodifyTitle.toString());
					
				}
				
				//发送综合信息
				if(noteRemindMode != null && "1".equals(noteRemindMode)){
					// A combined message is also sent when noteRemindMode is "1". It goes to the
					// user ids and not the accounts, with the domain and sender ids passed as
					// strings.
					MessageBD messageSend = new MessageBD();
					String message = new StringBuilder("新共享日历提醒").append(nodifyTitle.toString()).toString();
					messageSend.modelSendMsg(attenderId,message,"",domainId.toString(),userId.toString());
				}
			}
			
			retBool = id;
		}
			
		return retBool;
		
	}
	
	/**
	 * 修改日程
	 * @param userId
	 * @param eventId
	 * @return
	 */
	public boolean updateEvent(
			Long domainId, 
			Long userId, 
			Long eventId, 
			String userName, 
			String eventTitle, 
			String eventAddress, 
			String eventBeginDate, 
			String eventEndDate, 
			String eventFullDay, 
			String eventBeginTime, 
			String eventEndTime, 
			String eventRemind, 
			String noteRemindMode, 
			String attend, 
			String attendId, 
			String eventContent, 
			String onTimeMode, 
			String onTimeContent, 
			String echoMode, 
			String echoBeginDate, 
			String echoEndDate,
			String eventAttr) {

		// Loads the event, overwrites its fields using the same rules as saveEvent, and saves it.
		// It notifies attendees only when the DAO reports "true", and returns false when the event
		// is missing.
		boolean retBool = false;
		EventDAO dao = new EventDAO();
		
		// Creator fields and eventDate are left as they were loaded. Only the editable fields
		// below are replaced.
		EventPO po = dao.loadEvent(eventId);
		if (po != null) {
			po.setEventTitle(eventTitle);
			po.setEventAttr(eventAttr);
			po.setEventAddress(eventAddress);
			po.setEventRemind(new Integer(eventRemind));
			if ("1".equals(eventRemind)) {
				po.setNoteRemindMode(new Integer(noteRemindMode));
			} else {
				po.setNoteRemindMode(new Integer(0));
			}
			po.setAttend(attend);
			po.setAttendId(attendId);
			po.setEventContent(eventContent);
			// The time, repeat and duration handling matches saveEvent, with the same input
			// preconditions.
			if (eventFullDay != null && "0".equals(eventFullDay)) {
				po.setEventFullDay(new Integer(0));
				if (eventBeginTime!=null && !"".equals(eventBeginTime)
						&& eventEndTime!=null && !"".equals(eventEndTime)) {
					po.setEventBeginTime(new Integer(eventBeginTime));
					po.setEventEndTime(new Integer(eventEndTime));
				}
			} else {
				po.setEventFullDay(new Integer(1));
				po.setEventBeginTime(new Integer(0));
				po.setEventEndTime(new Integer(0));
			}
			po.setEventLastTime(new Long(po.getEventEndTime().longValue() - po.getEventBeginTime().longValue()));
			
			po.setOnTimeMode(new Integer(onTimeMode));
			po.setOnTimeContent(onTimeContent);
			if ("0".equals(onTimeMode)) {//单次性日程
				Calendar cBegin = Calendar.getInstance();
				if (!"".equals(eventBeginDate)) {
					String[] arr = eventBeginDate.split("-");
					cBegin.set(Integer.parseInt(arr[0]),Integer.parseInt(arr[1])-1,Integer.parseInt(arr[2]));
				}
				cBegin.set(Calendar.HOUR_OF_DAY, 0);
				cBegin.set(Calendar.MINUTE, 0);
				cBegin.set(Calendar.SECOND, 0);
				cBegin.set(Calendar.MILLISECOND, 0);
				po.setEventBeginDate(new Long(cBegin.getTimeInMillis()));
				
				Calendar cEnd = Calendar.getInstance();
				if (!"".equals(eventEndDate)) {
					String[] arr = eventEndDate.split("-");
					cEnd.set(Integer.parseInt(arr[0]),Integer.parseInt(arr[1])-1,Integer.parseInt(arr[2]));
				}
				cEnd.set(Calendar.HOUR_OF_DAY, 0);
				cEnd.set(Calendar.MINUTE, 0);
				cEnd.set(Calendar.SECOND, 0);
				cEnd.set(Calendar.MILLISECOND, 0);
				po.setEventEndDate(new Long(cEnd.getTimeInMillis()));
			} else {//重复性日程
				po.setEchoMode(Integer.parseInt(echoMode));
				Calendar cI = Calendar.getInstance();
				if (!"".equals(echoBeginDate)) {
					String[] arr = echoBeginDate.split("-");
					cI.set(Integer.parseInt(arr[0]),Integer.parseInt(arr[1])-1,Integer.parseInt(arr[2]));
				}
				cI.set(Calendar.HOUR_OF_DAY, 0);
				cI.set(Calendar.MINUTE, 0);
				cI.set(Calendar.SECOND, 0);
				po.setEchoBeginTime(cI.getTime());
				
				if (echoMode != null && !"".equals(echoMode) && new Integer(echoMode).intValue() > -1) {//重复结束日期

					if (!"".equals(echoEndDate)) {
						String[] arr = echoEndDate.split("-");
						cI.set(Integer.parseInt(arr[0]),Integer.parseInt(arr[1])-1,Integer.parseInt(arr[2]));
					}
					cI.set(Calendar.HOUR_OF_DAY, 0);
					cI.set(Calendar.MINUTE, 0);
					cI.set(Calendar.SECOND, 0);
					po.setEchoEndTime(cI.getTime());
				}
			}
			
			// The DAO reports success as the string "true". Any other string is treated as a
			// failure.
			String result=dao.updateEvent(po);
			if ("true".equals(result)){
				
				// Attendees are notified again on every successful update, with the same title and
				// message format as on save.
				if(attendId != null){
					
					String attenderId = new ConversionString(attendId).getUserIdString();
					ManagerBD mbd = new ManagerBD();
					String attenderAcc = mbd.getEmployeesAccounts(attenderId);
					
					StringBuffer nodifyTitle = new StringBuffer();
					if(!"".equals(attenderAcc)){
						Calendar cI = Calendar.getInstance();
						DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						
						nodifyTitle.append("[").append(userName).append("]").
						append(eventTitle).append("(").append(sdf.format(cI.getTime())).
						append(")");

						
						Realtimemessage util = new Realtimemessage();
						util.sendNotify(attenderAcc, "新共享日历提醒", nodifyTitle.toString());
						
					}
					
					//发送综合信息
					if(noteRemindMode != null && "1".equals(noteRemindMode)){
						MessageBD messageSend = new MessageBD();
						String message = new StringBuilder("新共享日历提醒").append(nodifyTitle.toString()).toString();
						messageSend.modelSendMsg(attenderId,message,"",domainId.toString(),userId.toString());
					}
				}
				
				retBool=true;
			}
		}
							
		return retBool;
		
	}

	/**
	 * 加载日程信息
	 * @param eventId
	 * @return
	 */
	public EventPO loadEvent(String eventId){
		
		// Returns null for a null or empty id. Non-numeric text throws NumberFormatException from
		// new Long.
		EventPO retPO = null;
		if(eventId != null && !"".equals(eventId)){

			// Parsed before the DAO call, so only numeric ids reach loadEvent.
			Long id = new Long(eventId);
			EventDAO dao = new EventDAO();
			retPO = dao.loadEvent(id);
						
		}
			
		return retPO;
		
	}
	
	/**
	 * 删除日程
	 * @param userId
	 * @param eventId
	 * @return
	 */
	public String deleteEvent(String userId, String eventId){
		
		// Returns "false" without touching the DAO unless both ids are non-empty. Otherwise it
		// returns whatever string the DAO gives back.
		String retStr = "false";
		if (userId != null && !"".equals(userId) 
				&& eventId != null && !"".equals(eventId)) {

			Long id = new Long(eventId);
			EventDAO dao = new EventDAO();
			// The delete is scoped to both the event id and the user id, so the DAO receives the
			// owner as well.
			retStr = dao.deleteEventAccordToUserId(id, new Long(userId));
						
		}
			
		return retStr;
		
	}
	
	/**
	 * 加载领导日程信息
	 * @param eventId
	 * @return
	 */
	public OaLeaderEventPO loadLeaderEvent(String eventId){
		
		// Returns null for a null or empty id. Non-numeric text throws when parsed.
		OaLeaderEventPO retPO = null;
		if(eventId != null && !"".equals(eventId)){

			Long id = new Long(eventId);
			EventDAO dao = new EventDAO();
			retPO = dao.loadLeaderEvent(id);
						
		}
			
		return retPO;
		
	}

	/**
	 * 删除领导日程
	 * @param eventId
	 * @return
	 */
	public String deleteLeaderEvent(String eventId){
		
		String retStr = "false";
		// Any non-empty id is parsed and passed to the DAO, and the DAO's result string is
		// returned. Otherwise the result is "false".
		if (eventId != null && !"".equals(eventId)) {

			Long id = new Long(eventId);
			EventDAO dao = new EventDAO();
			retStr = dao.deleteLeaderEvent(id);
						
		}
			
		return retStr;
		
	}

	public List getUnderlingEmpList(Long domainId, Long userId) {
		
		List retList = null;
		// Both ids are required. Without them the method returns null and makes no DAO call.
		if (domainId!=null && userId!=null) {
			EventDAO dao = new EventDAO();
			retList = dao.getUnderlingEmpList(domainId, userId);
		}
			
		return retList;
		
	}


	/**
	 * 管理的人员列表
	 * @param domainId
	 * @param rightCode
	 * @param queryLeaderId
	 * @param userId
	 * @param orgId
	 * @return
	 */
	public List getLeaderList(Long domainId, String rightCode, String queryLeaderId,Long userId,Long orgId) {
		
		List retList = null;
		// Only domainId is checked here. The other filters go to the DAO as they are, including
		// nulls.
		if (domainId != null) {
			EventDAO dao = new EventDAO();
			retList = dao.getLeaderList(domainId, rightCode, queryLeaderId, userId, orgId);
		}
			
		return retList;
		
	}


	/**
	 * 根据日期时间得到领导日程列表
	 * @param domainId
	 * @param queryEmpId
	 * @param queryByDate
	 * @param queryContent
	 * @return
	 */
	public List getLeaderEventListByDay(Long domainId, Long queryEmpId, String queryByDate, String queryContent) {
		// Returns a leader's events for one date, optionally filtered by content. It opens and
		// closes its own Hibernate session.
		EventDAO dao = new EventDAO();
		List retList = null;
		StringBuffer sbSelect = new StringBuffer("from com.cytenia.ezoffice.workmanager.event.po.OaLeaderEventPO po ");// from 
		StringBuffer sbWhere = new StringBuffer(" where 1=1 ");
		// The leader id is concatenated as a Long. A null becomes the text "null".
		sbWhere.append(" and po.leaderId=").append(queryEmpId);
		
		String databaseType = SystemCommon.getDatabaseType();
		// A blank or null date returns null before any session is opened.
		if (StringUtils.isEmpty(queryByDate)) {
			return null;
		} else {
			// Compares eventDate for equality: with quoted text on MySQL, or through
			// EZOFFICE.FN_STRTODATE elsewhere.
			if (databaseType.indexOf("mysql") >= 0) {
				sbWhere.append(" and " +
						"(po.eventDate ='").append(escapeHql(queryByDate)).append("' )");
			} else {
				sbWhere.append(" and " +
							"(po.eventDate = EZOFFICE.FN_STRTODATE('").append(escapeHql(queryByDate)).append("','S')) ");
			}
		}

		if (queryContent != null && !"".equals(queryContent)) {
			sbWhere.append(" and po.eventContent like '%").append(escapeHql(queryContent)).append("%'");
		}
			
		sbWhere.append("");
		Session session = null;
		try {
			// Any exception is printed and swallowed, so callers see null instead of an error.
			session = dao.getSession();
			retList = session.createQuery(sbSelect.append(sbWhere).toString()).list();
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The session is closed in finally, so it is released whether the query succeeds or
			// fails.
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return retList;
    }

	/**
	 * 转义HQL字符串常量中的单引号
	 * @param value
	 * @return
	 */
	private static String escapeHql(String value) {
		// Doubles each single quote so the value stays inside a quoted HQL literal. For example,
		// it's becomes it''s. null stays null.
		return value == null ? null : value.replace("'", "''");
	}
	
	
	/**
	 * 按起始、结束日期,日程重复模式,日程重复内容得到日程在整个时间段内的日期字符串
	 * @param onTimeMode
	 * @param onTimeContent
	 * @param eventBeginDateInMillis - 日程起始时间（毫秒）
	 * @param eventEndDateInMillis - 日程结束时间（毫秒）
	 * @param eventEchoMode - 重复结束模式
	 * @param eventEchoBeginDate - 重复起始日期
	 * @param eventEchoEndDate - 重复结束日期
	 * @param lFromInMillis - 查询信息开始时间（毫秒）
	 * @param lToInMillis - 查询信息结束时间（毫秒）
	 * @return
	 */
	private String[] getEventDatesArr(String onTimeMode, String onTimeContent, String eventBeginDateInMillis, String eventEndDateInMillis, String eventEchoMode, String eventEchoBeginDate, String eventEchoEndDate, Long lFromInMillis, Long lToInMillis) {
		
		//以日程列表中所有事件起止日期间的每个日期生成
    	String[] ret = null;
    	
    	//01,日程重复模式
    	if (onTimeMode != null) {
    		
    		// Builds a comma-separated date string for the chosen repeat mode, then splits it into
    		// an array. An empty result gives null.
    		String eventDateStr = "";
    		//单次性日程
    		if ("0".equals(onTimeMode)) {
    			
    			// One-off events: both stored millis are needed. The shown range is the event's
    			// own span, cut to the query window.
    			if (eventBeginDateInMillis != null && !"".equals(eventBeginDateInMillis) && eventEndDateInMillis != null && !"".equals(eventEndDateInMillis)){
    				// Taking the later of the event begin and the query begin keeps the date walk
    				// inside the queried period.
    				Long beginDateInMillis = getEventDisplayAcctualBeginDateInMillis(eventBeginDateInMillis, lFromInMillis);
    				Long endDateInMillis = getEventDisplayAcctualEndDateInMillis(eventEndDateInMillis, lToInMillis);
    				eventDateStr = this.getPeriodStrByDatesInMillis(beginDateInMillis, endDateInMillis);
    			}
				
    		//重复性日程
    		} else {
    			
    			// For repeating events, the walk runs over the repeat span cut to the query
    			// window, and the mode then filters the days.
    			Long beginDateInMillis = getEchoEventDisplayAcctualBeginDateInMillis(eventEchoBeginDate, lFromInMillis);
    			Long endDateInMillis = getEchoEventDisplayAcctualEndDateInMillis(eventEchoEndDate, lToInMillis);

    			//每天
    			if ("1".equals(onTimeMode)) {
    				// Daily mode: content "0" keeps every day, and "1" keeps working days only.
    				// Any other content adds no dates.
    				if (onTimeContent != null) {
    					//所有日期
    					if ("0".equals(onTimeContent)) {
    						eventDateStr = this.getPeriodStrByDatesInMillis(beginDateInMillis, endDateInMillis);
    					//工作日
    					} else if ("1".equals(onTimeContent)) {
    						//0111110意即周一至周五
    						eventDateStr = this.getPeriodStrByDatesInMillisWithWeekMode(beginDateInMillis, endDateInMillis, "0111110");
    					}
    				}
				//每周
    			} else if ("2".equals(onTimeMode)) {
    				// Weekly mode: onTimeContent is a seven-character mask starting with Sunday.
    				eventDateStr = this.getPeriodStrByDatesInMillisWithWeekMode(beginDateInMillis, endDateInMillis, onTimeContent);
				//每月
    			} else if ("3".equals(onTimeMode)) {
    				// Monthly mode: onTimeContent is the two-digit day of the month.
    				eventDateStr = this.getPeriodStrByDatesInMillisWithMonthMode(beginDateInMillis, endDateInMillis, onTimeContent);
				//每年
    			} else if ("4".equals(onTimeMode)) {
    				// Yearly mode: onTimeContent is "MM$dd".
    				eventDateStr = this.getPeriodStrByDatesInMillisWithYearMode(beginDateInMillis, endDateInMillis, onTimeContent);
    			}
    		}
    		
    		System.out.println("=====@EventService--[getEventDatesArr()]--[eventDateStr]=["+eventDateStr+"]");
    		
    		// Splitting on "," drops the trailing empty piece, so a comma-terminated list gives
    		// exactly one entry per date.
    		if (eventDateStr != null && !"".equals(eventDateStr)) {
    			ret = eventDateStr.split(",");
    		}
    	}
    	
    	return ret;
    	
    }
    
    /**
     * 按!显示!出来的日程时间段，其显示的实际起始时间（实际显示的为起始时间与查询起始时间的比较）
     * @param eventBeginDateInMillis - 日程起始日期（毫秒）
     * @param lFromInMillis - 查询信息起始日期（毫秒）
     * @return
     */
    private Long getEventDisplayAcctualBeginDateInMillis(String eventBeginDateInMillis, Long lFromInMillis) {
    	
    	// Returns the later of the event begin and the query begin. For example, an event
    	// beginning before the window is shown from lFromInMillis. Empty text gives 0.
    	if (eventBeginDateInMillis != null && !"".equals(eventBeginDateInMillis)) {
    		if (new Long(eventBeginDateInMillis) > lFromInMillis) {
    			return new Long(eventBeginDateInMillis);
    		} else {
    			return lFromInMillis;
    		}
    	} else {
    		return new Long("0");
    	}
    	
    }
    
    /**
     * 按!显示!出来的日程时间段，其显示的实际结束时间（实际显示的为结束时间与查询结束时间的比较）
     * @param eventEndDateInMillis - 日程结束日期（毫秒）
     * @param lToInMillis - 查询信息结束日期（毫秒）
     * @return
     */
    private Long getEventDisplayAcctualEndDateInMillis(String eventEndDateInMillis, Long lToInMillis) {
    	// Returns the earlier of the event end and the query end, or 0 when the text is empty.
    	if (eventEndDateInMillis != null && !"".equals(eventEndDateInMillis)) {
    		if (new Long(eventEndDateInMillis) < lToInMillis) {
    			return new Long(eventEndDateInMillis);
    		} else {
    			return lToInMillis;
    		}
    	} else {
    		return new Long("0");
    	}
    }
    
    /**
     * 得到重复性日程的重复起始日期（毫秒）
     * @param eventEchoBeginDate - 重复起始日期字符串
     * @param lFromInMillis - 查询信息起始日期（毫秒）
     * @return
     */
    private Long getEchoEventDisplayAcctualBeginDateInMillis(String eventEchoBeginDate, Long lFromInMillis) {
    	
    	//取查询起始时间的初始化日历
    	Calendar cI = Calendar.getInstance();
    	// The calendar cI is set here but is not read later in this method.
    	cI.setTimeInMillis(lFromInMillis);
    	
    	//取查询日程的重复起始日期
		if (eventEchoBeginDate != null && !"".equals(eventEchoBeginDate)) {
			
			Calendar cEventEchoBegin = Calendar.getInstance();
			
			//处理时分秒
			if (eventEchoBeginDate.length() > 10) {
				// Keeps only the "yyyy-MM-dd" part when the stored value also carries a time of
				// day.
				eventEchoBeginDate = eventEchoBeginDate.substring(0, 10);
			}
			
			String[] arr = eventEchoBeginDate.split("-");
			// Returns the later of the repeat start at midnight and the query begin. A value that
			// is not in three parts returns 0.
			if (arr.length == 3) {
				cEventEchoBegin.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]), 0, 0, 0);
				cEventEchoBegin.set(Calendar.MILLISECOND, 0);
				
		    	if (cEventEchoBegin.getTimeInMillis() > lFromInMillis) {
		    		return new Long(cEventEchoBegin.getTimeInMillis());
				} else {
					return lFromInMillis;
				}
			} else {
				return new Long("0");
			}
			
		} else {
			return new Long("0");
		}
    	
    }

    /**
     * 得到重复性日程的重复结束日期（毫秒）
     * @param eventEchoEndDate - 重复结束日期字符串
     * @param lToInMillis - 查询信息结束日期（毫秒）
     * @return
     */
    private Long getEchoEventDisplayAcctualEndDateInMillis(String eventEchoEndDate, Long lToInMillis) {
    	
    	//取查询日程的重复结束日期
		if (eventEchoEndDate != null && !"".equals(eventEchoEndDate)) {

			Calendar cEventEchoEnd = Calendar.getInstance();
			
			//处理时分秒
			if (eventEchoEndDate.length() > 10) {
				// Cuts a trailing time the same way as for the begin date.
				eventEchoEndDate = eventEchoEndDate.substring(0, 10);
			}
			
			String[] arr = eventEchoEndDate.split("-");
			if (arr.length == 3) {
				// The repeat end counts up to 23:59:59.999 of its day, so the last repeat day is
				// included.
				cEventEchoEnd.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1])-1, Integer.parseInt(arr[2]), 23, 59, 59);
				cEventEchoEnd.set(Calendar.MILLISECOND, 999);
				
		    	if (cEventEchoEnd.getTimeInMillis() < lToInMillis) {
		    		return new Long(cEventEchoEnd.getTimeInMillis());
				} else {
					return lToInMillis;
				}
			}
		}
    	
		// With no usable repeat end, the query end is used, so open-ended repeats run to the end
		// of the window.
		return lToInMillis;

    }

    /**
     * 确定起始日期Long到结束日期Long之间的所有日期串
     * @param beginDateInMillis
     * @param endDateInMillis
     * @return - String xxxx-xx-xx,xxxx-xx-xx,xxxx-xx-xx,......,
     */
    private String getPeriodStrByDatesInMillis(Long beginDateInMillis, Long endDateInMillis) {
        
    	//返回值
    	StringBuffer sbRet = new StringBuffer();
    	
    	// Equal begin and end give one date with no trailing comma. Otherwise the range is walked
    	// day by day and each date ends with a comma.
    	if (beginDateInMillis != null && !"".equals(beginDateInMillis) && endDateInMillis != null && !"".equals(endDateInMillis)) {
    		
        	Calendar cFrom = Calendar.getInstance();
        	cFrom.setTimeInMillis(beginDateInMillis);
        	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        	// Same-millis bounds are handled here because the walk in getPeriodStrByCalendars
        	// would add a trailing comma.
        	if (beginDateInMillis.equals(endDateInMillis)) {
        		sbRet.append(sdf.format(cFrom.getTime()));
        	} else {
            	Calendar cTo = Calendar.getInstance();
            	cTo.setTimeInMillis(endDateInMillis);
        		sbRet.append(this.getPeriodStrByCalendars(cFrom, cTo));
        	}
    	}
    	
    	return sbRet.toString();
    	
    }
    
    /**
     * Follows the same pattern as getPeriodStrByDatesInMillis. When the bounds are equal, that
     * date is returned without checking the weekday mask.
     */
    private String getPeriodStrByDatesInMillisWithWeekMode(Long beginDateInMillis, Long endDateInMillis, String weekMode) {
        
    	//返回值
    	StringBuffer sbRet = new StringBuffer();
    	
    	if (beginDateInMillis != null && !"".equals(beginDateInMillis) && endDateInMillis != null && !"".equals(endDateInMillis)) {
    		 
        	Calendar cFrom = Calendar.getInstance();
        	cFrom.setTimeInMillis(beginDateInMillis);
        	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        	if (beginDateInMillis.equals(endDateInMillis)) {
        		sbRet.append(sdf.format(cFrom.getTime()));
        	} else {
            	Calendar cTo = Calendar.getInstance();
            	cTo.setTimeInMillis(endDateInMillis);
        		sbRet.append(this.getPeriodStrByCalendarsWithWeekMode(cFrom, cTo, weekMode));
        	}
    	}
    	
    	return sbRet.toString();
    	
    }
    
    /**
     * Follows the same pattern for monthly repeats. Equal bounds return that date without
     * comparing its day to monthMode.
     */
    private String getPeriodStrByDatesInMillisWithMonthMode(Long beginDateInMillis, Long endDateInMillis, String monthMode) {
        
    	//返回值
    	StringBuffer sbRet = new StringBuffer();
    	
    	if (beginDateInMillis != null && !"".equals(beginDateInMillis) && endDateInMillis != null && !"".equals(endDateInMillis)) {
    		 
        	Calendar cFrom = Calendar.getInstance();
        	cFrom.setTimeInMillis(beginDateInMillis);
        	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        	if (beginDateInMillis.equals(endDateInMillis)) {
        		sbRet.append(sdf.format(cFrom.getTime()));
        	} else {
            	Calendar cTo = Calendar.getInstance();
            	cTo.setTimeInMillis(endDateInMillis);
        		sbRet.append(this.getPeriodStrByCalendarsWithMonthMode(cFrom, cTo, monthMode));
        	}
    	}
    	
    	return sbRet.toString();
    	
    }

    /**
     * Follows the same pattern for yearly repeats. Equal bounds return that date without checking
     * yearMode.
     */
    private String getPeriodStrByDatesInMillisWithYearMode(Long beginDateInMillis, Long endDateInMillis, String yearMode) {
        
    	//返回值
    	StringBuffer sbRet = new StringBuffer();
    	
    	if (beginDateInMillis != null && !"".equals(beginDateInMillis) && endDateInMillis != null && !"".equals(endDateInMillis)) {
    		 
        	Calendar cFrom = Calendar.getInstance();
        	cFrom.setTimeInMillis(beginDateInMillis);
        	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        	if (beginDateInMillis.equals(endDateInMillis)) {
        		sbRet.append(sdf.format(cFrom.getTime()));
        	} else {
            	Calendar cTo = Calendar.getInstance();
            	cTo.setTimeInMillis(endDateInMillis);
        		sbRet.append(this.getPeriodStrByCalendarsWithYearMode(cFrom, cTo, yearMode));
        	}
    	}
    	
    	return sbRet.toString();
    	
    }

    /**
     * 确定起始日期Calendar到结束日期Calendar之间的所有日期串
     * @param cFrom
     * @param cTo
     * @return
     */
    private String getPeriodStrByCalendars(Calendar cFrom, Calendar cTo) {
    	
    	//返回值
    	StringBuffer sbRet = new StringBuffer();
    	
    	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	// The walk is inclusive: it runs until cFrom passes cTo. It advances the caller's cFrom in
    	// place.
    	while (!cFrom.after(cTo)) {
    		sbRet.append(sdf.format(cFrom.getTime())).append(",");
    		cFrom.add(Calendar.DAY_OF_MONTH, 1);
    	}
    	
    	return sbRet.toString();
    	
    }
    
    private String getPeriodStrByCalendarsWithWeekMode(Calendar cFrom, Calendar cTo, String weekMode) {
    	
    	//返回值
    	StringBuffer sbRet = new StringBuffer();
    	
    	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	
    	// Visits each day whose instant is before cTo. A cTo at 23:59:59.999 still lets its own
    	// day in.
    	while (cFrom.before(cTo)) {
    		int dayOfWeek = cFrom.get(Calendar.DAY_OF_WEEK);
    		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives
    		// a mask index from 0 to 6. This is why "0111110" selects Monday to Friday.
    		dayOfWeek--;
    		// weekMode must have at least seven characters, or charAt throws for the later
    		// weekdays.
    		if (weekMode.charAt(dayOfWeek) == '1') {
    			sbRet.append(sdf.format(cFrom.getTime())).append(",");
    		}
    		cFrom.add(Calendar.DAY_OF_MONTH, 1);
    	}
    	
    	return sbRet.toString();
    	
    }

    private String getPeriodStrByCalendarsWithMonthMode(Calendar cFrom, Calendar cTo, String monthMode) {
    	
    	//返回值
    	StringBuffer sbRet = new StringBuffer();
    	
    	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	
    	while (cFrom.before(cTo)) {
    		int dayOfMonth = cFrom.get(Calendar.DAY_OF_MONTH);	//当月的一天
    		// The day is padded to two digits, so monthMode must be written as "05", not "5", to
    		// match the fifth day.
    		String sDayOfMonth = (dayOfMonth<10 ? "0" : "") + dayOfMonth;
    		if (monthMode.equals(sDayOfMonth)) {
    			sbRet.append(sdf.format(cFrom.getTime())).append(",");
    		}
    		cFrom.add(Calendar.DAY_OF_MONTH, 1);
    	}
    	
    	return sbRet.toString();
    	
    }

    private String getPeriodStrByCalendarsWithYearMode(Calendar cFrom, Calendar cTo, String yearMode) {
    	
    	//返回值
    	StringBuffer sbRet = new StringBuffer();
    	
    	DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	
    	// "$" is a regex metacharacter, so it is escaped to split on a literal dollar sign.
    	// Content without exactly one "$" yields no dates.
    	String[] yearModeArr = yearMode.split("\\$");
    	if (yearModeArr.length == 2) {
        	String yearMode_month = yearModeArr[0];//年的某月
        	String yearMode_day = yearModeArr[1];//当月的某天
        	while (cFrom.before(cTo)) {
        		int dayOfMonth = cFrom.get(Calendar.DAY_OF_MONTH);	//当月的一天
        		int monthOfYear = cFrom.get(Calendar.MONTH) + 1;	//当年的一个月
        		String sDayOfMonth = (dayOfMonth<10 ? "0" : "") + dayOfMonth;
        		String sMonthOfYear = (monthOfYear<10 ? "0" : "") + monthOfYear;	
        		// Both parts are two-digit strings. For example, "03$08" matches only days in
        		// month 03 whose day is 08, at most once per year walked.
        		if (yearMode_month.equals(sMonthOfYear) && yearMode_day.equals(sDayOfMonth)) {
        			sbRet.append(sdf.format(cFrom.getTime())).append(",");
        		}
        		cFrom.add(Calendar.DAY_OF_MONTH, 1);
        	}
    	}
    	
    	return sbRet.toString();
    	
    }

	/**
	 * Passes the status change to EventDAO and returns its string result.
	 */
	public String UpdateStatusByempId(Long userId, Long eventId,
			String eventhzstatus) {
		
		try {
			EventDAO eventDAO = new EventDAO();
			return eventDAO.UpdateStatusByempId(userId, eventId,
					eventhzstatus);
		} catch (Exception ex) {
			// Any exception from the DAO is turned into the string "false".
			return "false";
		}		
		
		
	}

}
