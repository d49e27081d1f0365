/*
 * Builds short lists for portal panels: today's events of the user's underlings, today's leader
 * events, and the share records the user has created. Each method reads ids and a limit from
 * paraMap, builds an HQL query with named parameters, and runs it through Dbutil.getDataListByHQL.
 * It then turns at most limitSize rows (default 15) into String[2] pairs of record id and display
 * text. Null is returned when paraMap is null, a required key is missing or empty, the query
 * yields null, or any exception occurs, which is printed and swallowed.
 */
package com.cytenia.ezoffice.workmanager.event.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.workmanager.event.util.CalendarUtil;
import com.cytenia.ezoffice.workmanager.event.util.EventUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortletEventBD {
	/**
	 * Needs both domainId and userId. The underling ids come from EventBD.getUnderlingEmpIds, and
	 * an empty result skips the query and returns null.
	 */
	public List getUnderlingEventList(Map<String,String> paraMap)
	{
		List retList = null;
		try {
			if( paraMap != null )
			{
				String domainId = paraMap.get("domainId")==null ? "" : paraMap.get("domainId").toString();
				String userId = paraMap.get("userId")==null ? "" : paraMap.get("userId").toString();
				String limitSize = paraMap.get("limitSize")==null ? "15" : paraMap.get("limitSize").toString();
				if( !"".equals(domainId) && !"".equals(userId) )
				{
					EventBD bd = new EventBD();
					String underlingEmpIds = bd.getUnderlingEmpIds( new Long(userId) );
					if( !"".equals(underlingEmpIds) )
					{
						StringBuffer sbHql = new StringBuffer();
						// distinct is needed because joining eventAttenders yields one row per
						// matching attender, so an event attended by two underlings would
						// otherwise appear twice.
						sbHql.append(" select distinct po.eventId, po.eventTitle, po.eventFullDay, po.eventBeginTime, po.eventEndTime ");
						sbHql.append(" from com.cytenia.ezoffice.workmanager.event.po.EventPO po ");
						sbHql.append(" join po.eventAttenders poo ");
						sbHql.append(" where 1=1 ");
						Map varMap = new HashMap();
						
						//单位内：
						sbHql.append("   and po.eventDomainId = :queryDomainId ");
						varMap.put("queryDomainId", domainId);
						
						//员工：
						sbHql.append(" and ( " );
						// The underling id string may hold several groups separated by "a". Each
						// group becomes its own in-clause joined by or, e.g. "1,2a3" gives
						// poo.empId in (1,2) or poo.empId in (3).
						if( underlingEmpIds.indexOf("a")>0 )
						{
							String[] arr = underlingEmpIds.split("a");
							for( int i=0; i<arr.length; i++ )
							{
								sbHql.append( i>0 ? " or " : "" ).append(" poo.empId in ( ").append(arr[i]).append(")");
							}
						}
						else
						{
							sbHql.append(" poo.empId in ( ").append(underlingEmpIds).append(" ) ");
						}
						sbHql.append(" ) ");
						
						//时间段：（日视图今天的时间段）
						Calendar cI = Calendar.getInstance();
						DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						// Today's date as yyyy-MM-dd, passed with "day" and offset "0" to
						// CalendarUtil for the range start and end; the Calendar.getInstance()
						// values assigned first are overwritten.
						String referDate = sdf.format( cI.getTime() );
						CalendarUtil cUtil = new CalendarUtil();
						Calendar cFrom = Calendar.getInstance();
						cFrom = cUtil.getQueryBeginDate("day", referDate, "0");
						Calendar cTo = Calendar.getInstance();
						cTo = cUtil.getQueryEndDate("day", referDate, "0");
						
						EventUtil eventUtil = new EventUtil();
						// Appends today's date condition; the four entries below supply the values
						// bound for it, two as millisecond strings and two as Date objects.
						sbHql.append( eventUtil.createQueryByDateSql_Day(cFrom) );
						varMap.put("eventBeginDate", new StringBuilder().append(cFrom.getTimeInMillis()).toString() );
						varMap.put("eventEndDate", new StringBuilder().append(cTo.getTimeInMillis()).toString() );
						varMap.put("echoBeginTime", cFrom.getTime() );
						varMap.put("echoEndTime", cTo.getTime() );

						Dbutil dbUtil= new Dbutil();
						
						List list = dbUtil.getDataListByHQL( sbHql.toString(), varMap );
						
						if( list != null )
						{
							// Caps output at limitSize, e.g. 40 rows with limit "15" gives 15. A
							// non-numeric limit throws, is caught, and the method returns null.
							int listSize = (list.size()>Integer.parseInt(limitSize)) ? Integer.parseInt(limitSize) : list.size();
							
							retList = new ArrayList();
							
							DateFormat sdf_md = new SimpleDateFormat("MM-dd");
							String md = sdf_md.format( cI.getTime() );
							for( int i=0; i<listSize; i++ )
							{
								Object[] obj = (Object[])list.get(i);
								String[] _obj = new String[2];
								_obj[0]=obj[0]==null?"":obj[0].toString();
								StringBuffer recordContent = new StringBuffer();
								recordContent.append( obj[1]==null?"":obj[1].toString() );
								
								// Display text is the title plus a bracketed date and time, e.g.
								// "Title[MM-dd 全天]" when eventFullDay is "1", otherwise
								// "Title[MM-dd begin~end]" from randerTime, with null times passed
								// as "0".
								recordContent.append("[").append(md).append(" ");
								if( obj[2]!=null && "1".equals(obj[2].toString()) )
								{
									//全天
									recordContent.append("全天");
								}
								else
								{
									String beginTime = "";
									String endTime = "";
									
									beginTime = eventUtil.randerTime( obj[3]==null ? "0" : obj[3].toString() );
									endTime = eventUtil.randerTime( obj[4]==null ? "0" : obj[4].toString() );
									
									recordContent.append( beginTime ).append("~").append( endTime );
								}
								recordContent.append("]");
								
								_obj[1]=recordContent.toString();
								
								retList.add(_obj);
							}
							
							// Returning here gives the same list as the final return; the later
							// return is reached only on the paths that leave retList null.
							return retList;
						}
					}
				}
			}
		
		} catch (Exception e) {
		e.printStackTrace();
		}
		
		return retList;
	}
	
	/**
	 * Only userId must be present. The query covers all OaLeaderEventPO rows dated today, and each
	 * becomes "leaderName-content[MM-dd half]".
	 */
	public List getLeaderEventList(Map<String,String> paraMap)
	{
		List retList = null;
		try {
			if( paraMap != null )
			{
				String userId = paraMap.get("userId")==null ? "" : paraMap.get("userId").toString();
				String limitSize = paraMap.get("limitSize")==null ? "15" : paraMap.get("limitSize").toString();
				if( !"".equals(userId) )
				{
					StringBuffer sbHql = new StringBuffer();
					sbHql.append(" select po.eventId, po.leaderName, po.eventContent, po.dayType ");
					sbHql.append(" from com.cytenia.ezoffice.workmanager.event.po.OaLeaderEventPO po ");
					sbHql.append(" where 1=1 ");
					Map varMap = new HashMap();

					//时间段：（今天的时间段）
					Calendar cI = Calendar.getInstance();
					DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String referDate = sdf.format( cI.getTime() );
					String[] referDateArr = referDate.split("-");
					Calendar cFrom = Calendar.getInstance();
					// Calendar months are zero-based, so a month part of 03 sets index 2. The
					// range runs from 00:00:00.000 to 23:59:59.999 of the same day, so both bounds
					// can be inclusive.
					cFrom.set(Integer.parseInt(referDateArr[0]), Integer.parseInt(referDateArr[1])-1, Integer.parseInt(referDateArr[2]), 0, 0, 0);
					cFrom.set(Calendar.MILLISECOND, 0);
					
					Calendar cTo = Calendar.getInstance();
					cTo.set(Integer.parseInt(referDateArr[0]), Integer.parseInt(referDateArr[1])-1, Integer.parseInt(referDateArr[2]), 23, 59, 59);
					cTo.set(Calendar.MILLISECOND, 999);
					sbHql.append(" and po.eventDate >= :queryBeginDate ");					
					sbHql.append(" and po.eventDate <= :queryEndDate ");
					varMap.put("queryBeginDate", cFrom.getTime() );
					varMap.put("queryEndDate", cTo.getTime() );
					
					Dbutil dbUtil= new Dbutil();					
					List list = dbUtil.getDataListByHQL( sbHql.toString(), varMap );
					
					if( list != null )
					{
						int listSize = (list.size()>Integer.parseInt(limitSize)) ? Integer.parseInt(limitSize) : list.size();
						
						retList = new ArrayList();
						DateFormat sdf_md = new SimpleDateFormat("MM-dd");
						String md = sdf_md.format( cI.getTime() );
						for( int i=0; i<listSize; i++ )
						{
							Object[] obj = (Object[])list.get(i);
							String[] _obj = new String[2];
							_obj[0]=obj[0]==null?"":obj[0].toString();
							StringBuffer recordContent = new StringBuffer();
							recordContent.append( obj[1]==null?"":obj[1].toString() );
							recordContent.append("-");
							recordContent.append( obj[2]==null?"":obj[2].toString() );
							recordContent.append("[").append(md).append(" ");
							// dayType null or "0" shows 上午 (morning); any other value shows 下午
							// (afternoon).
							recordContent.append( obj[3]==null || "0".equals(obj[3].toString()) ? "上午" : "下午" );
							recordContent.append("]");
							
							_obj[1]=recordContent.toString();
							retList.add(_obj);
						}
						
						return retList;
					}
				}
			}
		
		} catch (Exception e) {
		e.printStackTrace();
		}
		
		return retList;
	}
	
	/**
	 * Lists share rows created by userId, each shown as the recipient's name and the granted
	 * right.
	 */
	public List getShareToList(Map<String,String> paraMap)
	{
		List retList = null;
		try {
			if( paraMap != null )
			{
				String userId = paraMap.get("userId")==null ? "" : paraMap.get("userId").toString();
				String limitSize = paraMap.get("limitSize")==null ? "15" : paraMap.get("limitSize").toString();
				if( !"".equals(userId) )
				{
					StringBuffer sbHql = new StringBuffer();
					sbHql.append(" select po.id, po.empId, po.shareEmpId, po.shareEmpName, po.shareRight ");
					sbHql.append(" from com.cytenia.ezoffice.workmanager.event.po.EventSharePO po ");
					sbHql.append(" where 1=1 ");
					Map varMap = new HashMap();

					sbHql.append("   and po.empId = :queryEmpId ");
					// userId is bound as the same string read from paraMap, without conversion to
					// Long.
					varMap.put("queryEmpId", userId);
					
					Dbutil dbUtil= new Dbutil();					
					List list = dbUtil.getDataListByHQL( sbHql.toString(), varMap );
					
					if( list != null )
					{
						int listSize = (list.size()>Integer.parseInt(limitSize)) ? Integer.parseInt(limitSize) : list.size();
						
						retList = new ArrayList();
						for( int i=0; i<listSize; i++ )
						{
							Object[] obj = (Object[])list.get(i);
							String[] _obj = new String[2];
							_obj[0]=obj[0]==null?"":obj[0].toString();
							StringBuffer recordContent = new StringBuffer();
							recordContent.append("共享给：").append( obj[3]==null?"":obj[3].toString() );
							// A shareRight of "browser", or none, shows 查看 (view); any other value
							// shows 修改 (modify).
							recordContent.append(" [").append( obj[4]!=null && !"browser".equals(obj[4].toString()) ? "修改" : "查看" ).append("]");
							
							_obj[1]=recordContent.toString();
							retList.add(_obj);
						}
						
						return retList;
					}
				}
			}
		
		} catch (Exception e) {
		e.printStackTrace();
		}
		
		return retList;
	}
}
