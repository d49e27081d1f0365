/*
 * Business layer for leader schedules. Almost every persistence or permission call goes to a new
 * LeaderEventEJBBean or ManagerBD, and exceptions are printed and turned into a default result
 * (null, false, an empty string or an empty map). The query methods build HQL over LeaderEventPO
 * from a domain filter, a permission scope, an optional leader-id filter and a date condition
 * supplied by the bean, then run it through Dbutil or a Page. The display methods turn the rows
 * into text keyed by "yyyy-MM-dd_slot", where slot 0 and 1 are the halves of a day, and
 * renderLeaderEventDisplayList_mobile lays those keys out as grid rows. The save and update
 * helpers convert meeting data or request maps into a LeaderEventPO, deriving midnight date
 * stamps, second-of-day times, the slot code and the duration before persisting. Nothing is shared
 * between calls except the static logger.
 */
package com.cytenia.ezoffice.workmanager.leader.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.util.CalendarUtil;
import com.cytenia.ezoffice.workmanager.event.util.EventUtil;
import com.cytenia.ezoffice.workmanager.leader.ejb.LeaderEventEJBBean;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventSetPO;
import com.cytenia.ezoffice.workmanager.leader.util.LeaderDateUtils;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.manager.ejb.ManagerEJBBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

/**
 * Holds no instance state: each method creates its own bean, Dbutil or ManagerBD. Several methods
 * here therefore freely create a second LeaderEventBD, or use this one, with the same effect.
 */
public class LeaderEventBD {
	/**
	 * Shared static logger; the debug lines print the assembled HQL strings and intermediate id
	 * lists.
	 */
	private static Logger logger = Logger.getLogger(LeaderEventBD.class.getName());
	/**
	 * 获取有我操作权限的领导id
	 * @param domainId
	 * @param userId
	 * @param orgId
	 * @param right1
	 * @param right2
	 * @return
	 */
	public String getLeaderIds(Long domainId, Long userId, Long orgId, String right1, String right2){
		// Wraps the id in the first column of each getLeaderList row in dollar signs, so callers
		// can search for "$id$" without partial matches. Ids 5 and 12 give "$5$$12$". right1 and
		// right2 are not consulted. A null or empty list yields an empty string.
		StringBuffer sbRet = new StringBuffer();
		List list = this.getLeaderList(domainId,"","", userId , orgId);
		if(list != null && list.size() > 0){
			for(int i = 0;i < list.size() ; i++){
				Object[] obj = (Object[])list.get(i);
				sbRet.append("$").append(obj[0]).append("$");
			}
		}
		return sbRet.toString();
	}
	
	/**
	 * Starts from a new empty LeaderEventSetPO, so a HibernateException from the bean returns that
	 * blank object rather than null; on success the bean's result replaces it.
	 */
	public LeaderEventSetPO loadLeaderSet(Long id){
		LeaderEventSetPO po = new LeaderEventSetPO();
	    LeaderEventEJBBean bean = new LeaderEventEJBBean();
	    try {
	    	po = bean.loadLeaderSet(id);
	    }
	    catch (HibernateException e) {
	    	e.printStackTrace();
	    }
	    return po;
	}

	/**
	 * Selects whole LeaderEventPO rows for one domain. They can be narrowed by permission
	 * (menuType "leader"), by one leader id, by a substring of the subject and by the range
	 * cFrom..cTo. Any exception, including a leaderIds entry missing from the operable-leader map,
	 * is printed and leaves the result null, so callers must test for null as well as for an empty
	 * list. leaderTag is accepted but not used in the query.
	 */
	public List getLeaderEventDisplayList(String queryLeaderId, String workCotent, String leaderTag, 
			      Calendar cFrom, Calendar cTo,
			      String rightScopeStr,Long userId, Long domainId,String menuType,String queryLeaderIdShow) {
		Date queryBeginDate = cFrom.getTime();
        Date queryEndDate = cTo.getTime();
		List list = null;
	    try {
	      StringBuffer sbHql = new StringBuffer();
	      Map varMap = new HashMap();
	      // The "where 1=1" head lets every later condition be appended uniformly as " and ...".
	      // domainId is concatenated into the text, while the leader id, subject and dates below
	      // travel as named parameters.
	      sbHql.append("select po");
	      sbHql.append(" from com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO po");
	      sbHql.append(" where 1=1 and po.domainId="+domainId);
		      // This second instance only serves the permission helpers; since the class keeps no
		      // state, the calls behave exactly as if made on this.
		      LeaderEventBD bd=new LeaderEventBD();
		      if("leader".equals(menuType)){//带操作权限的领导日程的共性部分
					boolean isOperateLeader = bd.isOperateLeader(userId);
					Map map_1 = bd.getUserOperateLeaderList(domainId,userId);
					String userOperateLeaderId = (String)map_1.get("leaderIds");
					
					String sql_operate="";
					// The operable-leader ids arrive as one comma-separated string, and each
					// becomes one OR clause. Wrapping the stored leaderId in commas before the
					// LIKE makes an id match only as a whole element. For id 12, leaderId "3,12"
					// becomes ",3,12," and matches '%,12,%', while "112" becomes ",112," and does
					// not.
					String[] str=userOperateLeaderId.split(",");
					for(int m=0;m < str.length;m++){
						sql_operate += " or concat(',',po.leaderId,',') like '%,"+str[m]+",%'";
					}
					ManagerBD maBD=new ManagerBD();
					// Default visibility is rows inside the caller's scope that are formal
					// (leaderAttribute '1') and published. Holders of right leader*01*02 get the
					// same condition without the publish test.
					String str_sql=" and("+rightScopeStr+" and po.leaderAttribute='1' and po.isPublish='1' )";
					boolean hasSetRight = maBD.hasRight(String.valueOf(userId), "leader*01*02");//拥有领导日程设置权限的可以看到草稿和私有
					if(hasSetRight){
						str_sql=" and("+rightScopeStr+" and po.leaderAttribute='1')";
					}
					// When the user operates for some leaders and the leader selector shows -1,
					// the scope condition is replaced entirely. rightScopeStr is dropped, and only
					// formal rows whose leaderId contains an operable id remain, published or not.
					// The leading 1<>1 is always false, so the OR chain after it decides alone.
					if(isOperateLeader && !"".equals(sql_operate) && "-1".equals(queryLeaderIdShow)){
						str_sql=" and(po.leaderAttribute='1' and ( 1<>1 "+ sql_operate +"))";
					}
					sbHql.append(str_sql);
					logger.debug("--------------str_sql:"+sbHql.toString());
			 }
	      // 组装其它查询条件
	      if ((queryLeaderId != null) && (!"".equals(queryLeaderId)) && !"-1".equals(queryLeaderId)) {
	        // A leaderId column may hold several comma-joined ids, so the chosen id is tested as
	        // the whole value, the first element, the last element and a middle element. For id 7
	        // these match "7", "7,9", "3,7" and "3,7,9", but not "17" or "77,9". An empty id or
	        // "-1" skips the filter.
	        sbHql.append(" and (po.leaderId = :queryLeaderId or po.leaderId like :queryLeaderIdS or po.leaderId like :queryLeaderIdE or po.leaderId like :queryLeaderIdM) ");
	        varMap.put("queryLeaderId", queryLeaderId);
	        varMap.put("queryLeaderIdS", queryLeaderId+",%");
	        varMap.put("queryLeaderIdE", "%,"+queryLeaderId);
	        varMap.put("queryLeaderIdM", "%,"+queryLeaderId+",%");
	      }
	      // Despite the parameter name, the filter applies to po.leadEventzt, as a contains match
	      // bound under the name workCotent.
	      if ((workCotent != null) && (!"".equals(workCotent))) {
	        sbHql.append(" and po.leadEventzt like :workCotent ");
	        varMap.put("workCotent", "%"+workCotent+"%");
	      }
	      // 用日历的起始时间和结束时间查询
	      if ((queryBeginDate != null) && (queryEndDate != null)) {
	        // The date condition text comes from LeaderEventEJBBean. The four values below are the
	        // named parameters supplied with it: the begin/end pair as millisecond strings and the
	        // echo pair as Date objects.
	        sbHql.append(createQueryByDateSql_Week(cFrom, cTo));
	 
	        varMap.put("eventBeginDate", cFrom.getTimeInMillis()+"");
	        varMap.put("eventEndDate", cTo.getTimeInMillis()+"");
	        varMap.put("echoBeginTime", cFrom.getTime());
	        varMap.put("echoEndTime", cTo.getTime());
	      }
	      // 添加排序
	      sbHql.append(" order by po.dayType desc,po.leaderBeginTime asc,po.empDutyLevel asc,po.userOrderCode asc ,po.leaderName asc");
	      logger.debug("---------------getLeaderEventDisplayList  sbHql.toString():"+sbHql.toString());
	      Dbutil dbUtil = new Dbutil();
	      // The HQL and its named parameters go to Dbutil together, and whatever list Dbutil
	      // returns is passed back unchanged.
	      list = dbUtil.getDataListByHQL(sbHql.toString(),varMap);
	      logger.debug("---------------getLeaderEventDisplayList  list:"+ list);
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }
	    return list;
	}
	
	//周视图的查询条件
	public String createQueryByDateSql_Week(Calendar queryBeginDate, Calendar queryEndDate)
	  {
	      // Returns the bean's week-view date condition unchanged. It is meant to be appended to a
	      // where clause together with the eventBeginDate, eventEndDate, echoBeginTime and
	      // echoEndTime parameters that the callers in this class put into their maps.
	      LeaderEventEJBBean bean=new LeaderEventEJBBean();
	      return bean.createQueryByDateSql_Week(queryBeginDate ,queryEndDate);
	  }

	//月视图的查询条件
	public String createQueryByDateSql_Month(Calendar queryBeginDate, Calendar queryEndDate)
	  {
	    // Month-view counterpart of the week delegate. getLeaderEventDisplayList_mobile calls the
	    // bean's week or month variant directly rather than going through these two methods.
	    LeaderEventEJBBean bean=new LeaderEventEJBBean();
	      return bean.createQueryByDateSql_Month(queryBeginDate,queryEndDate);
	}
	
	/**
	 * 获取日程列表时组建Map
	 * @param queryLeaderId
	 * @param workCotent
	 * @param leaderTag
	 * @param cFrom
	 * @param cTo
	 * @param rightScopeStr
	 * @param domainId
	 * @param userId
	 * @param menuType
	 * @param userName
	 * @return
	 */
	public Map getLeaderEventMap(String queryLeaderId, String workCotent, String leaderTag, 
		      Calendar cFrom, Calendar cTo,
		      String rightScopeStr,Long domainId, Long userId, String menuType,String userName,String queryLeaderIdShow) {
		// Turns the rows of getLeaderEventDisplayList into week-grid data. Each key is
		// "yyyy-MM-dd_slot", and each value is a comma-separated run of object literals, one per
		// event, ready to be wrapped in brackets by renderLeaderEventDisplayList_mobile. Returns
		// null, not an empty map, when the query yields nothing or fails. queryBeginDate is used
		// to pull events that began earlier onto the first date of the range.
		Date queryBeginDate = cFrom.getTime();
	  Map retMap = null;
	  List list = getLeaderEventDisplayList(queryLeaderId, workCotent, leaderTag, cFrom, cTo,rightScopeStr, userId, domainId,menuType,queryLeaderIdShow); 
	  // Fetched once outside the loop and reused for every row's canManager test. A map without
	  // leaderIds leaves the string null, which the containment test below sees as the text
	  // "null", so no leader id then matches.
	  Map map = getUserOperateLeaderList(domainId, userId); //获取用户可操作的所有领导的id，以逗号分隔
	  String leaderIds = (String)map.get("leaderIds");
	  if ((list != null) && (list.size() > 0)) {
	    EventUtil eventUtil = new EventUtil();
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		DateFormat sdf_2 = new SimpleDateFormat("yyyy-MM-dd");
	    retMap = new LinkedHashMap();
	    for(int i=0;i<list.size();i++){
    		LeaderEventPO po =(LeaderEventPO) list.get(i);
    		String leaderName= po.getLeaderName();
    		
    		String newNames ="";
    		// Each comma-separated name is processed on its own and the pieces are rejoined with
    		// commas, so "ABC,DE" becomes "BC,DE". The trim after the loop removes only the
    		// trailing comma added after the last piece. An empty name list stays empty.
    		String[] strName=leaderName.split(",");
		 	for(int km=0;km<strName.length;km++){
		        String str=strName[km];
		        if(str.length()==3) {
		       	 str=str.substring(1,3);//如果名字长度为3，只取后两个字
		        newNames+=str+",";
		        }else{
		        	newNames+=str+",";
		        }
		      }
		 	if(!"".equals(newNames)){
		           newNames=newNames.substring(0,newNames.length()-1);
		        }
		      leaderName=newNames;
		      String isAllLeader=po.getIsAllLeader();
		      // The all-leaders flag replaces the computed names entirely, so the shortening above
		      // has no visible effect on such rows.
		      if("1".equals(isAllLeader)){
		    	  leaderName="公司全体领导"; //1代表公司全体领导
		      }
    		   //页面显示时分隔符为顿号
		 	  if(leaderName.indexOf(",")!=-1){
			      leaderName=leaderName.replace(",","、");
			  }
	 	 
	 	   String wCotent = 	po.getLeadEventzt()==null?"":po.getLeadEventzt();
	 	   String wAllContent=wCotent;
	 	  
	 	  
	 	  //内容超过23个字符时截断并显示‘...’
	 	  if(wCotent.length()>(3*8-1)){
	 		wCotent=wCotent.substring(0,(3*8-1))+"...";
	 	  }
	 	  // Escaping after truncation means the character references produced by escapeEventText
	 	  // are never cut in half. Both values end up inside double-quoted fields of the object
	 	  // text built below.
	 	  wCotent = escapeEventText(wCotent);
	 	  wAllContent = escapeEventText(wAllContent);
	 	  
		  		   
		  // A missing start or end second is passed to randerTime as "0".
		  String beginTime = eventUtil.randerTime(po.getLeaderBeginTime()==null?"0":po.getLeaderBeginTime().toString());
		  String endTime = eventUtil.randerTime(po.getLeaderEndTime()==null?"0":po.getLeaderEndTime().toString());
			  
		  int  meetMode =  po.getMeetMode();
			  
		  // meetMode 1 marks a recurring event whose occurrences are expanded per date. Every
		  // other value is treated as a single span from leaderBegin to leaderEnd.
		  if(meetMode!=1){  //非智能模式
		      String leaderId = po.getLeaderId();
			  //处理可操作领导信息
		      boolean isMyOperate = false;
		      // canManager becomes "1" when any leader id on the row is one the caller may operate
		      // for, or when the caller created the row. Both lists are wrapped in commas for
		      // whole-id matching. Operable "4,8" and row "2,8" give ",4,8," containing ",8,", so
		      // the row is manageable, while row "18" would not be. Empty elements from doubled
		      // commas are skipped.
		      if(StringUtils.isNotEmpty(leaderId)){
		    	  String[] leaderIdStrs = leaderId.split(",");
				  for(int k=0;k<leaderIdStrs.length;k++){
					  String lead =leaderIdStrs[k];
					  if(!"".equals(lead) && (","+leaderIds+",").indexOf(","+lead+",") != -1){
						  isMyOperate = true;
						  break;
					  }
				  }
		      }
			  String canManager = "0";
			  // The creator and userId are compared as strings, so a null creator becomes the text
			  // "null" and simply fails to match.
			  String createEmp = String.valueOf(po.getCreateEmp());
			  if(isMyOperate || createEmp.equals(String.valueOf(userId))){
				  canManager = "1";
			  }
			  Date eventDate = po.getLeaderBegin();
			  logger.debug("-----------查出的开始时间eventDate："+eventDate);
			  Date eventDate_e = po.getLeaderEnd();
			  String dateStr="";
			  String dateStrTip_s="";
			  String dateStrTip_e="";
			  String dayType = po.getDayType();
			  // For timed events the date comes from the "yyyy-MM-dd HH:mm:ss" text cut to 10
			  // characters. The start and end tips are cut to 16 characters, which is minute
			  // precision.
			  if(!"1".equals(po.getFullDayEvent())){
				  dateStr=sdf.format(eventDate);
				  dateStr = dateStr.substring(0 ,10);
				  dateStrTip_s=sdf.format(eventDate).substring(0,16);
				  dateStrTip_e=sdf.format(eventDate_e).substring(0,16);
				  //处理多时段的跨天日程
				  if("2".equals(dayType)){
					  //判断是显示在上午还是下午
					 if((po.getLeaderBeginTime()).intValue()<=43200){
						 dayType = "0";
					 }else{
						 dayType = "1";
					 }
				  }
			  }else{  //全天事件
				  // Full-day events use date-only strings, so both tips are 10 characters long.
				  // The later substring(0,10), (5,7) and (8,10) calls still fit them, and such
				  // events are always filed in slot 0.
				  dateStr=sdf_2.format(eventDate);	
				  dateStrTip_s=sdf_2.format(eventDate);
				  dateStrTip_e=sdf_2.format(eventDate_e);
			  	  beginTime = "[全天]";
			  	  dayType="0";
			  }		
			  // Compares millisecond instants. A row whose start precedes cFrom is shown on
			  // cFrom's date in slot 0 instead of its own start date, so an event running into the
			  // range from earlier still gets a cell. The tips keep the real start and end.
			  boolean k = eventDate.getTime() < queryBeginDate.getTime();
			 //开始日期早于查询起始日期时按查询起始日期显示
			  if(k){
				  dateStr=sdf.format(queryBeginDate);
				  dateStr = dateStr.substring(0 ,10);
				  dayType="0";
			  }
			 //结束日期跨月时显示月份
		 	  String monthS=dateStr.substring(5,7);
		 	  String monthE=dateStrTip_e.substring(5,7);
		 	  String showDateStrTip_e=dateStrTip_e.substring(8,10);
		 	  if(!monthS.equals(monthE)){
		 		  showDateStrTip_e=dateStrTip_e.substring(5,7)+"月"+dateStrTip_e.substring(8,10);
		 	  }
			 //显示内容中加入领导姓名
			 String showCotent = "<span class='week_time'>#"+dateStr.substring(8,10)+"日-"+showDateStrTip_e+"日</span>"+
			 							"<span style='color:#0000ff'>"+leaderName + "</span>同志" +wCotent;
			 // If the displayed date equals the end date, the range collapses to a single day
			 // number.
			 if(dateStr.equals(dateStrTip_e.substring(0,10))){
				 showCotent = "<span class='week_time'>#"+dateStr.substring(8,10)+"日</span>"+
					"<span style='color:#0000ff'>"+leaderName + "</span>同志" +wCotent;
					 
			 }
			 String eventContentPrint = "<span class='week_time'>#"+dateStr.substring(8,10)+"日-"+showDateStrTip_e+"日</span>"+
			 							"<span style='color:#0000ff'>"+leaderName + "</span>同志" +wAllContent;
			 // This block rebuilds showCotent and eventContentPrint from scratch rather than
			 // editing them, so it must repeat the single-day test used above to stay consistent.
			 if("1".equals(isAllLeader)){//如果为所有领导显示同志二字就多余了
				 showCotent = "<span class='week_time'>#"+dateStr.substring(8,10)+"日-"+showDateStrTip_e+"日</span>"+
				"<span style='color:#0000ff'>"+leaderName + "</span>" +wCotent;
				 if(dateStr.equals(dateStrTip_e.substring(0,10))){
					 showCotent = "<span class='week_time'>#"+dateStr.substring(8,10)+"日</span>"+
						"<span style='color:#0000ff'>"+leaderName + "</span>" +wCotent;
				}
			 	eventContentPrint = "<span class='week_time'>#"+dateStr.substring(8,10)+"日-"+showDateStrTip_e+"日</span>"+
				"<span style='color:#0000ff'>"+leaderName + "</span>" +wAllContent;
			 }
			  //起止在同一天时显示开始时间
			  if(dateStrTip_s.substring(0,10).equals(dateStrTip_e.substring(0,10))){
				  if("1".equals(isAllLeader)){//为所有领导显示同志二字就多余了
					//页面显示处理
					  showCotent = "<span class='week_time'>#"+beginTime+"</span>"+
					  "<span style='color:#0000ff'>"+leaderName + "</span>" +wCotent;
					  eventContentPrint = "<span class='week_time'>#"+beginTime+"</span>"+
					  "<span style='color:#0000ff'>"+leaderName + "</span>" +wAllContent;
				  }else{
					  showCotent = "<span class='week_time'>#"+beginTime+"</span>"+
					  "<span style='color:#0000ff'>"+leaderName + "</span>同志" +wCotent;
					  eventContentPrint = "<span class='week_time'>#"+beginTime+"</span>"+
					  "<span style='color:#0000ff'>"+leaderName + "</span>同志" +wAllContent;
				  }			  
			  }
			 

	
			 // Tip 1 joins the real start and end as formatted above. Tip 2 is the names with the
			 // untruncated, escaped subject.
			 String showCotentTip1 = dateStrTip_s +" 到 "+ dateStrTip_e;
			 String showCotentTip2 = leaderName + "同志"+wAllContent;
			 if("1".equals(isAllLeader)){
				 showCotentTip2 = leaderName +wAllContent;
			 }
			     logger.debug("---22---showCotent:"+showCotent);
				  
				  //按日期和上下午放入map
				  StringBuffer key = new StringBuffer();		
				  // A timed afternoon event on a given date yields the key "thatdate_1". Events
				  // sharing a key are accumulated, so one value can hold several objects.
				  key.append(dateStr).append("_").append(dayType);
				  String oldVal = retMap.get(key.toString())==null?"":retMap.get(key.toString()).toString();
				  
				  StringBuffer value = new StringBuffer();
				  // Objects are joined with commas into "{...},{...}", which
				  // renderLeaderEventDisplayList_mobile wraps in "{data:[" and "]}". Of the
				  // inserted texts, only the subject parts went through escapeEventText.
				  value.append("".equals(oldVal)?"":oldVal+",");
				  value.append("{ \"eventId\":\"").append(po.getcId()).append("\", ");
				  value.append(" \"canManager\":\"").append(canManager).append("\", ");
				  value.append(" \"showCotentTip1\":\"").append(showCotentTip1).append("\", ");
				  value.append(" \"showCotentTip2\":\"").append(showCotentTip2).append("\", ");
				  value.append(" \"eventContentPrint\":\"").append(eventContentPrint).append("\", ");
				  value.append(" \"eventMeetMode\":\"").append("1").append("\", ");
				  value.append(" \"eventContent\":\"").append(showCotent).append("\", ");
				  value.append(" \"eventDateStr\":\"").append("").append("\" } ");
				  retMap.put(key.toString(), value.toString());
				  
				  
			  
		  }else{//日历智能模式事件
				  // Recurring rows get one entry per occurrence date inside the queried range. The
				  // tooltip uses that date for both start and end, together with the start and end
				  // times.
				  String showCotentTip2 = leaderName + "同志"+wAllContent;
				  if("1".equals(isAllLeader)){
					  showCotentTip2 = leaderName +wAllContent;
				  }
				  // The three empty strings sit where randerEventDisplayList passes the leader
				  // begin/end dates and the echo mode. The range bounds are given in milliseconds.
				  // A null result adds nothing for this row.
				  String[] eventDateStrs = eventUtil.getEventDatesArr(
					        po.getOnTimeMode()==null?"":po.getOnTimeMode().toString(),
					        po.getOnTimeContent()==null?"":po.getOnTimeContent().toString(),
						    "",
						    "",
						    "",
						    po.getEchoBeginTime()==null?"":po.getEchoBeginTime().toString(),
						    po.getEchoEndTime()==null?"":po.getEchoEndTime().toString(),
			  		        new Long(cFrom.getTimeInMillis()),
			  		        new Long(cTo.getTimeInMillis()));
				  
				  // Each occurrence label shows the beginTime text rather than a date, whatever
				  // the recurrence span.
				  String showCotentdq = "<span class='week_time'>#"+beginTime+"</span>"+
				  "<span style='color:#0000ff'>"+leaderName + "</span>同志" +wCotent;
				  String eventContentPrintdq = "<span class='week_time'>#"+beginTime+"</span>"+
				  "<span style='color:#0000ff'>"+leaderName + "</span>同志" +wCotent;
				  if("1".equals(isAllLeader)){//如果为所有领导显示同志二字就多余了
					  showCotentdq = "<span class='week_time'>#"+beginTime+"</span>"+
					  "<span style='color:#0000ff'>"+leaderName + "</span>" +wCotent;
					  eventContentPrintdq = "<span class='week_time'>#"+beginTime+"</span>"+
					  "<span style='color:#0000ff'>"+leaderName + "</span>" +wAllContent;
				  }
		  		  
				  if(eventDateStrs!= null){
					  for(int j=0;j<eventDateStrs.length;j++){
						  logger.debug("---------eventDateStrs:"+j+":"+eventDateStrs);
							String dateStr2 = eventDateStrs[j];
							
							StringBuffer key = new StringBuffer();		
							// Unlike the single-span branch, the slot here is the stored dayType
							// without remapping. A stored "2" therefore yields a key ending in _2,
							// which is the first of the three rows read by
							// renderLeaderEventDisplayList_mobile.
							key.append(dateStr2).append("_").append(po.getDayType());						
							String oldVal = retMap.get(key.toString())==null?"":retMap.get(key.toString()).toString();
							
							  StringBuffer value = new StringBuffer();
							  value.append("".equals(oldVal)?"":oldVal+",");
							  value.append("{ \"eventId\":\"").append(po.getcId()).append("\", ");
							  // Occurrences of recurring events are always marked not manageable,
							  // regardless of creator or operable leaders.
							  value.append(" \"canManager\":\"").append(0).append("\", ");
							  value.append(" \"showCotentTip1\":\"").append(dateStr2+" "+beginTime+" 到 "+dateStr2+" "+endTime).append("\", ");
							  value.append(" \"showCotentTip2\":\"").append(showCotentTip2).append("\", ");
							  value.append(" \"eventContentPrint\":\"").append(eventContentPrintdq).append("\", ");
							  value.append(" \"eventContent\":\"").append(showCotentdq).append("\", ");
							  value.append(" \"eventMeetMode\":\"").append("1").append("\", ");
							  value.append(" \"eventDateStr\":\"").append(dateStr2).append("\" } ");
							 
							  retMap.put(key.toString(), value.toString());
					  }
				  }
		  }	 
	    }
	  }
	  // Null when there were no rows. Otherwise only slots that received at least one event are
	  // present, so callers must treat a missing key as an empty cell, as
	  // renderLeaderEventDisplayList_mobile does.
	  return retMap;
	}
	
	 //转义日程主题中的特殊字符，保留换行标记<br>
	 private static String escapeEventText(String s){
		 // Replaces < > & " ' \ and every code point below 0x20 with a decimal character
		 // reference, then turns the escaped form of the exact lowercase tag <br> back into a live
		 // tag. For "a<br>&b" the loop yields "a&#60;br&#62;&#38;b" and the final replace gives
		 // "a<br>&#38;b". An uppercase "<BR>" stays escaped.
		 StringBuffer sb = new StringBuffer();
		 for(int i=0;i<s.length();i++){
			 char c = s.charAt(i);
			 if(c=='<'||c=='>'||c=='&'||c=='"'||c=='\''||c=='\\'||c<0x20){
				 sb.append("&#").append((int)c).append(";");
			 }else{
				 sb.append(c);
			 }
		 }
		 return sb.toString().replace("&#60;br&#62;","<br>");
	 }

	 //构建移动端周/月视图表格数组
	 public List renderLeaderEventDisplayList_mobile(String[] queryPeriodArr , Map eventMap){
		 // Builds one row per slot in the order 2, 1, 0. Each row is an Object array: cell 0 is
		 // the slot number, and the following cells hold, for each date in queryPeriodArr in
		 // order, that slot's events wrapped as "{data:[...]}". Seven dates give eight cells per
		 // row. A null or empty map still gives three rows of "{data:[]}".
		 List retList = new ArrayList();
		 int colsNum =  1+queryPeriodArr.length;
		 for(int j=2; j>=0; j--){
			Object[] _obj = new Object[colsNum];
			_obj[0] = j;
			for(int k=0; k<queryPeriodArr.length; k++){
				StringBuffer key = new StringBuffer();	
				key.append(queryPeriodArr[k]).append("_").append(j); 
				// The dates in queryPeriodArr must be in the same yyyy-MM-dd text as the map keys;
				// otherwise no cell finds its events.
				_obj[k+1] = "{data:["+((eventMap==null||eventMap.get(key.toString())==null)?"":eventMap.get(key.toString()).toString()) + "]}";
			}
			retList.add(_obj);
		 }
		logger.debug("--------renderLeaderEventDisplayList  retList:"+retList);
        return retList;
     }

  	 /**
  	  * Returns false both when the bean reports failure and when it throws a HibernateException,
  	  * which is only printed, so callers cannot tell the two apart.
  	  */
  	 public boolean saveLeaderSet(LeaderEventSetPO po){
	 boolean result = false;
	 LeaderEventEJBBean bean = new LeaderEventEJBBean();
	 try {
		result = bean.saveLeaderSet(po);
	  }
	 catch (HibernateException e) {
	  e.printStackTrace();
	 }
	 
	 return result;
	} 
  
	 /**
	  * Same handling as saveLeaderSet: a HibernateException is printed and reported as false.
	  */
	 public boolean updateLeaderSet(LeaderEventSetPO po){
	 boolean result = false;
	 LeaderEventEJBBean bean = new LeaderEventEJBBean();
	 try {
	  result = bean.updateLeaderSet(po);
	 }
	 catch (HibernateException e) {
	  e.printStackTrace();
	 }
	 return result;
	}
	 
	 /**
	  * Deletes by id, with the same false-on-HibernateException handling.
	  */
	 public boolean deleteLeaderSet(Long id){
	 boolean result = false;
	 LeaderEventEJBBean bean = new LeaderEventEJBBean();
	 try {
	  result = bean.deleteLeaderSet(id);
	 }
	 catch (HibernateException e) {
	  e.printStackTrace();
	 }
	 return result;
	 }
	 
	 /**
	  * Returns [empId, empName, empLivingPhoto] rows for non-deleted employees in the domain who
	  * are inside the leader*01*01 scope that ManagerBD computes for this user and org, and who
	  * appear in the bean's full leader list. queryLeaderId and rightCode are not used. Any
	  * exception, including a missing userIdStrs entry, is printed and returns null.
	  */
	 public List getLeaderList(Long domainId ,String queryLeaderId ,  String rightCode,Long userId, Long orgId){
	     List list = null;
	     try {
	    	 StringBuffer sbHql = new StringBuffer();
	    	 Map varMap = new HashMap();
	      
	      sbHql.append("select emp.empId,emp.empName,emp.empLivingPhoto ");//针对移动端增加提取图片
	      sbHql.append("from com.cytenia.org.vo.organizationmanager.OrganizationVO org join org.employees emp ");
	      sbHql.append("where emp.userIsDeleted=0 ");
	      sbHql.append(" and emp.domainId="+domainId+" ");
	      ManagerBD managerBD = new ManagerBD();
	      String right_v = managerBD.getRightFinalWhere(userId.toString(), orgId.toString(), "leader*01*01", "org.orgId", "emp.empId");
		  sbHql.append(" and ("+right_v+")");
		  String hql = " ";
		 
		  LeaderEventEJBBean bean = new LeaderEventEJBBean();
		  logger.debug("----11----sbHql:"+sbHql.toString());
		  // The bean supplies every configured leader id as one comma-separated string under
		  // "userIdStrs". It is split only to decide whether the id list must be broken into
		  // several IN lists.
		  Map map = bean.getAllLeaderList(domainId);
		  String userIdStr = (String)map.get("userIdStrs");
		  logger.debug("----22----userIdStr:"+userIdStr);
		  String[] lidsArr = userIdStr.split(",");
		  int len = lidsArr.length;
			// Lists of 1000 or more ids become several IN lists joined with OR. The first list
			// starts with -1 and takes indices 0 to 998; every later list starts where i % 998 ==
			// 1 (999, 1997, ...) and holds 998 ids. For 1500 ids that gives IN(-1, ids 0–998) OR
			// IN(ids 999–1499). Shorter lists are inserted as one IN list verbatim.
			if(len >= 1000){//如果大于1000条数据需要分批进行。
				String sql =" and ( emp.empId in(-1";
				for(int i=0; i<lidsArr.length; i++){
					if(i%998 == 1){
						if(i==1){
							sql += "," + lidsArr[i];
						}else{
							sql += ") or emp.empId in(" + lidsArr[i];
						}
					}else{
						sql += ","+lidsArr[i];
					}
				}
				sql += ")) ";
				hql += sql;
			}else{
				hql += " and emp.empId in("+userIdStr+") ";
			}
		 sbHql.append(hql);
		 logger.debug("----33----hql:"+hql);
	      sbHql.append("order by emp.empDutyLevel asc, emp.userOrderCode asc, emp.empName asc ");
	      logger.debug("----44----sbHql:"+sbHql.toString());
	      Dbutil dbUtil = new Dbutil(); 
	      list = dbUtil.getDataListByHQL(sbHql.toString(),varMap);
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }
	    return list;
	  }
	 
	 // 从自定义领导配置中读取领导列表
	 public List getLeaderList_fromCust(Long domainId ,String queryLeaderId ,  String rightCode,Long userId, Long orgId){
		 // Same query shape as getLeaderList but without the ManagerBD scope: the employee ids
		 // come only from the user's custom leader configuration. Because the list is created
		 // before the try, a failure returns an empty list rather than null.
		 List list = new ArrayList();
		 try {
			 StringBuffer sbHql = new StringBuffer();
			 Map varMap = new HashMap();
			 sbHql.append("select emp.empId,emp.empName,emp.empLivingPhoto ");//针对移动端增加提取图片
			 sbHql.append("from com.cytenia.org.vo.organizationmanager.OrganizationVO org join org.employees emp ");
			 sbHql.append("where emp.userIsDeleted=0 ");
			 sbHql.append(" and emp.domainId="+domainId+" ");
			 ManagerBD managerBD = new ManagerBD();
			 String hql = " ";
			 LeaderEventEJBBean bean = new LeaderEventEJBBean();
			 logger.debug("----11----sbHql:"+sbHql.toString());
			 Map map = bean.getAllLeaderList_fromCust(domainId,userId);
			 String userIdStr = (String)map.get("userIdStrs");
			 logger.debug("----22----userIdStr:"+userIdStr);
			 String[] lidsArr = userIdStr.split(",");
			 int len = lidsArr.length;
			// The len <= 0 case sends an id string that splits into nothing, such as only commas,
			// through the batching branch, which then emits IN(-1) alone instead of an empty IN
			// list. An empty string splits into one empty element and still takes the else branch.
			if(len >= 1000 || len <= 0){//如果大于1000条数据需要分批进行。
				String sql =" and ( emp.empId in(-1";
				for(int i=0; i<lidsArr.length; i++){
					if(i%998 == 1){
						if(i==1){
							sql += "," + lidsArr[i];
						}else{
							sql += ") or emp.empId in(" + lidsArr[i];
						}
					}else{
						sql += ","+lidsArr[i];
					}
				}
				sql += ")) ";
				hql += sql;
			}else{
				hql += " and emp.empId in("+userIdStr+") ";
			}
			sbHql.append(hql);
			logger.debug("----33----hql:"+hql);
			sbHql.append("order by emp.empDutyLevel asc, emp.userOrderCode asc, emp.empName asc ");
			logger.debug("----44----sbHql:"+sbHql.toString());
			Dbutil dbUtil = new Dbutil(); 
			list = dbUtil.getDataListByHQL(sbHql.toString(),varMap);
		 }
		 catch (Exception e) {
			 e.printStackTrace();
		 }
		 return list;
	 }

	 // 从RightScopeVO中获取领导列表
	 public List getLeaderList_old(Long domainId ,String queryLeaderId ,  String rightCode,Long userId, Long orgId){
	     // Variant that reads leaders through RightScopeVO. It keeps only employees holding right
	     // leader*01*01, inside the ManagerBD scope and in the bean's leader list, returns [empId,
	     // empName] pairs ordered first by organisation path, and returns null on any exception.
	     List list = null;
	     try {
	    	 StringBuffer sbHql = new StringBuffer();
	    	 Map varMap = new HashMap();
	      sbHql.append("select rightScope.employee.empId, rightScope.employee.empName ");
	      sbHql.append("from com.cytenia.org.vo.rolemanager.RightScopeVO rightScope join rightScope.employee emp join emp.organizations org ");
	      sbHql.append("where emp.userIsDeleted=0 ");
	      sbHql.append(" and emp.domainId="+domainId+" ");
	      sbHql.append("  and rightScope.right.rightCode='"+"leader*01*01"+"' ");
	      ManagerBD managerBD = new ManagerBD();
		  String right_v = managerBD.getRightFinalWhere(userId.toString(), orgId.toString(), "leader*01*01", "org.orgId", "emp.empId");
		  sbHql.append(" and ("+right_v+")");
		  logger.debug("----11----sbHql:"+sbHql.toString());
		  String hql = "";
		 
		  LeaderEventEJBBean bean = new LeaderEventEJBBean();
		  Map map = bean.getAllLeaderList(domainId);
		  String userIdStr = (String)map.get("userIdStrs");
		  logger.debug("----22----userIdStr:"+userIdStr);
		  String[] lidsArr = userIdStr.split(",");
		  int len = lidsArr.length;
			if(len >= 1000){//如果大于1000条数据需要分批进行。
				String sql =" and ( emp.empId in(-1";
				for(int i=0; i<lidsArr.length; i++){
					if(i%998 == 1){
						if(i==1){
							sql += "," + lidsArr[i];
						}else{
							sql += ") or emp.empId in(" + lidsArr[i];
						}
					}else{
						sql += ","+lidsArr[i];
					}
				}
				sql += ")) ";
				hql += sql;
			}else{
				hql += " and emp.empId in("+userIdStr+") ";
			}
		 sbHql.append(hql);
		 logger.debug("----33----hql:"+hql);
		 
	      sbHql.append("order by org.orgIdString, emp.empDutyLevel, emp.userOrderCode, emp.empName ");
	      logger.debug("----44----sbHql:"+sbHql.toString());
	      Dbutil dbUtil = new Dbutil(); 
	      list = dbUtil.getDataListByHQL(sbHql.toString(),varMap);
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }
	    return list;
	  }
	 //获取用户可操作的领导
	 public Map getUserOperateLeaderList(Long domainId , Long userId){
		 // Callers in this class read the result under the key leaderIds as a comma-separated id
		 // string. On any exception the empty map is returned, so that read then yields null.
		 LeaderEventEJBBean bean = new LeaderEventEJBBean();
		 Map map = new HashMap();
		 try {
		  map = bean.getUserOperateLeaderList(domainId,userId);
		 }
		 catch (Exception e) {
		  e.printStackTrace();
		 }
		 return map;
	 }
	 //从自定义领导配置中获取用户可操作的领导
	 public Map getUserOperateLeaderList_getFromCust(Long domainId , Long userId){
		 // Custom-configuration counterpart of getUserOperateLeaderList, with the same empty-map
		 // fallback on failure.
		 LeaderEventEJBBean bean = new LeaderEventEJBBean();
		 Map map = new HashMap();
		 try {
			 map = bean.getUserOperateLeaderList_getFromCust(domainId,userId);
		 }
		 catch (Exception e) {
			 e.printStackTrace();
		 }
		 return map;
	 }
     /**
      * Calls the bean's third variant with an empty sqli argument. getFinalScopeFromCust passes a
      * column expression there instead and reads the sqliReturn entry.
      */
     public Map getUserOperateLeaderList_getFromCust2(Long domainId , Long userId){
         LeaderEventEJBBean bean = new LeaderEventEJBBean();
         Map map = new HashMap();
         try {
        	 map = bean.getUserOperateLeaderList_getFromCust2(domainId,userId,"");
         }
         catch (Exception e) {
        	 e.printStackTrace();
         }
         return map;
     }
     
     /**
      * Produces an HQL condition for the user's visible leaders. If the user holds rightCode, the
      * bean builds it from the custom configuration using sqli as the column to compare
      * (getCanlendarList_data passes po.leaderId) and returns it under sqliReturn. Otherwise "
      * 1<>1 ", which no row satisfies, is returned. Domain 0 is passed to the bean, and exceptions
      * propagate to the caller.
      */
     public String getFinalScopeFromCust(String userId,String rightCode,String sqli) throws Exception{
         LeaderEventEJBBean bean = new LeaderEventEJBBean();
         ManagerEJBBean managerEJBBean = new ManagerEJBBean();
         String where = "";
         boolean bln =  managerEJBBean.hasRight(userId, rightCode);
	   	 if(bln){
	   		Map map = bean.getUserOperateLeaderList_getFromCust2(new Long(0), Long.valueOf(userId),sqli);
	   		where = (String)map.get("sqliReturn");
	   	 }else{
	   		 where=" 1<>1 ";
	   	 }
         return where;
     }

	 /**
	  * Returns the new id, or null when the bean throws a HibernateException.
	  * saveLeaderEventFromMeet appends this value to its id list as text, whatever it is.
	  */
	 public Long saveLeaderEvent(LeaderEventPO event) {
		    Long result = null;
		    LeaderEventEJBBean bean = new LeaderEventEJBBean();
		    try {
				result = bean.saveLeaderEvent(event);
		    }
		    catch (HibernateException e) {
		      e.printStackTrace();
		    }
		    return result;
		  }
	 /**
	  * The id string goes to the bean unchanged; any exception yields false.
	  */
	 public boolean deleteLeaderEvent(String ids) {
	     LeaderEventEJBBean bean = new LeaderEventEJBBean(); 
	     boolean result = false;
	     try {
	     	result = bean.deleteLeaderEvent(ids);
	     }
	     catch (Exception e) {
	       e.printStackTrace();
	     }
	     return result;
	   }
	 /**
	  * Returns null when loading throws a HibernateException; unchecked exceptions are not caught
	  * here.
	  */
	 public LeaderEventPO loadLeaderEvent(Long id) {
	    LeaderEventPO po = null;
	    LeaderEventEJBBean bean = new LeaderEventEJBBean();
	    try {
	      po = bean.loadLeaderEvent(id);
	    }
	    catch (HibernateException e) {
	      e.printStackTrace();
	    }
	    return po;
	  }
	 /**
	  * Catches every exception, unlike the save and load wrappers, which catch only
	  * HibernateException, and reports it as false.
	  */
	 public boolean updateLeaderEvent(LeaderEventPO event){
	     LeaderEventEJBBean bean = new LeaderEventEJBBean();
	     boolean result = false;
	     try {
	     	result = bean.updateLeaderEvent(event);
	     }
	     catch (Exception e) {
	     	e.printStackTrace();
	     }
	     return result;	
	 } 
	 
	 /**
	  * Plain-text counterpart of getLeaderEventMap for cells that hold lines of text instead of
	  * object literals. Per slot key it concatenates entries of the form "#label\r\nnames
	  * subject\r\n", with no separator between events. The full, unescaped subject is used, there
	  * is no canManager logic, and null is returned when the query yields no rows or fails.
	  */
	 public Map getLeaderEventContentMap(String queryLeaderId, String workCotent, String leaderTag, 
			 Calendar cFrom, Calendar cTo,
			      String rightScopeStr, String menuType, String userName,Long userId,Long domainId,String queryLeaderIdShow) {
			  Map retMap = null;
			  Date queryBeginDate = cFrom.getTime();
			  List list = getLeaderEventDisplayList(queryLeaderId, workCotent, leaderTag, cFrom, cTo, rightScopeStr,userId, domainId,menuType,queryLeaderIdShow);
			  if ((list != null) && (list.size() > 0)) {
			    EventUtil eventUtil = new EventUtil();
			    int listSize = list.size();
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				DateFormat sdf_2 = new SimpleDateFormat("yyyy-MM-dd");
			    retMap = new LinkedHashMap();
			 		   
			  String wAllName="";
		      for (int i=0;i<listSize;i++) {
				 LeaderEventPO po =(LeaderEventPO) list.get(i);
				 
				 wAllName= po.getLeadEventzt()==null?"":po.getLeadEventzt();
				  
				  int  meetMode =  po.getMeetMode();
				  
				  String beginTime = eventUtil.randerTime(po.getLeaderBeginTime()==null?"0":po.getLeaderBeginTime().toString());
				  
				  String leaderName = po.getLeaderName();
				  String newNames ="";
	    	   	  String[] strName=leaderName.split(",");
	    		  for(int km=0;km<strName.length;km++){
	    		        String str=strName[km];
	    		        if(str.length()==3){
	    		       	 str=str.substring(1,3);//如果名字长度为3，只取后两个字
	    		        newNames+=str+",";
	    		        }else{
	    		        	newNames+=str+",";
	    		        }
	    		      }
	    		  if(!"".equals(newNames)){
	    		           newNames=newNames.substring(0,newNames.length()-1);
	    		        }
	    		  leaderName=newNames;
				  String isAllLeader=po.getIsAllLeader();
				  if("1".equals(isAllLeader)){
					  leaderName="公司全体领导"; //1代表公司全体领导
				  }
				
			if(!"1".equals(isAllLeader)){
			  // 同志 is appended before commas are replaced, so "BC,DE" becomes "BC,DE同志" and then
			  // "BC、DE同志": the honorific follows the whole list, not each name.
			  leaderName = leaderName+"同志";
			}
			
			   //页面显示时分隔符为顿号
			  if(leaderName.indexOf(",")!=-1){
				  leaderName=leaderName.replace(",","、");
			  }
			  
				  // Recurring rows are expanded per date as in getLeaderEventMap and keyed by the
				  // stored dayType, and each occurrence line shows the start time.
				  if(meetMode==1){
					 
					  String[] eventDateStrs = eventUtil.getEventDatesArr(
						        po.getOnTimeMode()==null?"":po.getOnTimeMode().toString(),
						        po.getOnTimeContent()==null?"":po.getOnTimeContent().toString(),
							    "",
							    "",
							    "",
							    po.getEchoBeginTime()==null?"":po.getEchoBeginTime().toString(),
							    po.getEchoEndTime()==null?"":po.getEchoEndTime().toString(),
				  		        new Long(cFrom.getTimeInMillis()),
				  		        new Long(cTo.getTimeInMillis()));
			  		  		  
			  		 String showCotent = "#"+beginTime+"\r\n"+leaderName+wAllName+"\r\n";
					  if(eventDateStrs!= null){
						  for(int j=0;j<eventDateStrs.length;j++){
							  logger.debug("---------eventDateStrs:"+j+":"+eventDateStrs);
							StringBuffer key = new StringBuffer();		
							key.append(eventDateStrs[j]).append("_").append(po.getDayType());						
							String oldVal = retMap.get(key.toString())==null?"":retMap.get(key.toString()).toString();
							
							  StringBuffer value = new StringBuffer();
							  // Appending without a separator works because every entry already
							  // ends with \r\n.
							  value.append("".equals(oldVal)?"":oldVal);
							  value.append(showCotent);
							  retMap.put(key.toString(), value.toString());
						  }
					  }
					  
				  }else{
					  
					  Date eventDate = po.getLeaderBegin();
					  Date eventDate_e = po.getLeaderEnd();
					  String dateStr="";
					  String dateStrTip_s="";
					  String dateStrTip_e="";
					  String dayType = po.getDayType();
					  if(!"1".equals(po.getFullDayEvent())){
						  dateStr=sdf.format(eventDate);
						  dateStr = dateStr.substring(0 ,10);
						  dateStrTip_s=sdf.format(eventDate).substring(0,16);
						  dateStrTip_e=sdf.format(eventDate_e).substring(0,16);
						//处理多时段的跨天日程
						  if("2".equals(dayType)){
							  //判断是显示在上午还是下午
							 if((po.getLeaderBeginTime()).intValue()<=43200){
								 dayType = "0";
							 }else{
								 dayType = "1";
							 }
						  }
					  }else{
						  dateStr=sdf_2.format(eventDate);	
						  dateStrTip_s=sdf_2.format(eventDate);
						  dateStrTip_e=sdf_2.format(eventDate_e);
					  	  beginTime = "[全天]";
					  	  dayType="0";
					  }		
					  boolean k = eventDate.getTime() < queryBeginDate.getTime();
						 //开始日期早于查询起始日期时按查询起始日期显示
							  if(k){
								  dateStr=sdf.format(queryBeginDate);
								  dateStr = dateStr.substring(0 ,10);
								  dayType="0";
							  }
							  
						  //结束日期跨月时显示月份
					 	  String monthS=dateStr.substring(5,7);
					 	  String monthE=dateStrTip_e.substring(5,7);
					 	  String showDateStrTip_e=dateStrTip_e.substring(8,10);
					 	  if(!monthS.equals(monthE)){
					 		  showDateStrTip_e=dateStrTip_e.substring(5,7)+"月"+dateStrTip_e.substring(8,10);
					 	  }
  
					 String showCotent = "#"+dateStr.substring(8,10)+"日-"+showDateStrTip_e+"日\r\n"+leaderName + ""+wAllName+"\r\n";
					 if(dateStr.equals(dateStrTip_e.substring(0,10))){
						 showCotent = "#"+dateStr.substring(8,10)+"日\r\n"+leaderName + ""+wAllName+"\r\n";
					 } 	
					
					
					 //起止在同一天时显示开始时间
					 if(dateStrTip_s.substring(0,10).equals(dateStrTip_e.substring(0,10))){
						  //页面显示处理
						  showCotent = "#"+beginTime+"\r\n"+leaderName + ""+wAllName+"\r\n";
					  }
					  
					  //按日期和上下午放入map
					  if(!"2".equals(dayType)){
						  // The key uses the slot after the remapping above. A value of "2" would
						  // be filed under slot 0 by the else branch.
						  StringBuffer key = new StringBuffer();		
						  key.append(dateStr).append("_").append(dayType);
						  String oldVal = retMap.get(key.toString())==null?"":retMap.get(key.toString()).toString();
						  
						  StringBuffer value = new StringBuffer();
						  value.append("".equals(oldVal)?"":oldVal);
						  value.append(showCotent);
						  retMap.put(key.toString(), value.toString());
						  
					  }else{
						  StringBuffer key = new StringBuffer();		
						  key.append(dateStr).append("_").append("0");
						  String oldVal = retMap.get(key.toString())==null?"":retMap.get(key.toString()).toString();
						  
						  StringBuffer value = new StringBuffer();
						  value.append("".equals(oldVal)?"":oldVal);
						  value.append(showCotent);
						  retMap.put(key.toString(), value.toString());
					  }
				  } 
		      }
		  }
		  return retMap;
	}
	
	 /**
	   *获取周视图的列表 同时构建一周中的内容 
	   * */
	  public Map getLeaderEventContentMap_old(String queryLeaderId, String workCotent, String leaderTag, 
			 Calendar cFrom, Calendar cTo,
			      String rightScopeStr, String menuType, String userName,Long userId,Long domainId,String queryLeaderIdShow) {
			  // Variant of getLeaderEventContentMap that does not expand recurring rows: every
			  // row, whatever its meetMode, is treated as a single span from leaderBegin to
			  // leaderEnd. It also replaces the names with the current user's when menuType is
			  // "mine".
			  Map retMap = null;
			  Date queryBeginDate = cFrom.getTime();
			  List list = getLeaderEventDisplayList(queryLeaderId, workCotent, leaderTag, cFrom, cTo, rightScopeStr,userId, domainId,menuType,queryLeaderIdShow);
			  if ((list != null) && (list.size() > 0)) {
			    EventUtil eventUtil = new EventUtil();
			    int listSize = list.size();
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				DateFormat sdf_2 = new SimpleDateFormat("yyyy-MM-dd");
			    retMap = new LinkedHashMap();
			  String wAllName="";
		      for (int i=0;i<listSize;i++) {
				 LeaderEventPO po =(LeaderEventPO) list.get(i);
				  
				 wAllName= po.getLeadEventzt()==null?"":po.getLeadEventzt();
				 
				 //放入map
				  StringBuffer key = new StringBuffer();		
				  Date eventDate = po.getLeaderBegin();
				  Date eventDate_e = po.getLeaderEnd();
				  String beginTime = eventUtil.randerTime(po.getLeaderBeginTime()==null?"0":po.getLeaderBeginTime().toString());
				  String dateStr="";
				  String dateStrTip_s="";
				  String dateStrTip_e="";
				  String dayType = po.getDayType();
				  if(!"1".equals(po.getFullDayEvent())){
					  dateStr=sdf.format(eventDate);
					  dateStr = dateStr.substring(0 ,10);
					  dateStrTip_s=sdf.format(eventDate).substring(0,16);
					  dateStrTip_e=sdf.format(eventDate_e).substring(0,16);
					  //处理多时段的跨天日程
					  if("2".equals(dayType)){
						  //判断是显示在上午还是下午
						 if((po.getLeaderBeginTime()).intValue()<=43200){
							 dayType = "0";
						 }else{
							 dayType = "1";
						 }
					  }
				  }else{  //全天事件
					  dateStr=sdf_2.format(eventDate);	
					  dateStrTip_s=sdf_2.format(eventDate);
					  dateStrTip_e=sdf_2.format(eventDate_e);
				  	  beginTime = "[全天]";
				  	  dayType="0";
				  }		
				  boolean k = eventDate.getTime() < queryBeginDate.getTime();
				 //开始日期早于查询起始日期时按查询起始日期显示
					  if(k){
						  dateStr=sdf.format(queryBeginDate);
						  dateStr = dateStr.substring(0 ,10);
						  dayType="0";
					  }
					  String leaderName = po.getLeaderName();
					  String newNames ="";
		    	   	  String[] strName=leaderName.split(",");
		    		  for(int km=0;km<strName.length;km++){
		    		        String str=strName[km];
		    		        if(str.length()==3){
		    		       	 str=str.substring(1,3);//如果名字长度为3，只取后两个字
		    		        newNames+=str+",";
		    		        }else{
		    		        	newNames+=str+",";
		    		        }
		    		      }
		    		  if(!"".equals(newNames)){
		    		           newNames=newNames.substring(0,newNames.length()-1);
		    		        }
		    		  leaderName=newNames;
					  String isAllLeader=po.getIsAllLeader();
					  if("1".equals(isAllLeader)){
						  leaderName="公司全体领导"; //1代表公司全体领导
					  }
					  //个人日程显示当前用户姓名
					 if("mine".equals(menuType)){
						// For the personal view the label is the user's own name, shortened by the
						// same three-character rule, whatever leaders the row stores. On an
						// all-leader row this also replaces the collective label, but 同志 is then
						// omitted because isAllLeader is still "1".
						if(userName.length()==3)  {
							leaderName=userName.substring(1,3);
						}else{
							leaderName=userName;
						}
				    }
					
				if(!"1".equals(isAllLeader)){
				  leaderName = leaderName+"同志";
				}
				
				   //页面显示时分隔符为顿号
				  if(leaderName.indexOf(",")!=-1){
					  leaderName=leaderName.replace(",","、");
				  }
				  
					  //结束日期跨月时显示月份
				 	  String monthS=dateStr.substring(5,7);
				 	  String monthE=dateStrTip_e.substring(5,7);
				 	  String showDateStrTip_e=dateStrTip_e.substring(8,10);
				 	  if(!monthS.equals(monthE)){
				 		  showDateStrTip_e=dateStrTip_e.substring(5,7)+"月"+dateStrTip_e.substring(8,10);
				 	  }
				 String showCotent = "#"+dateStr.substring(8,10)+"日-"+showDateStrTip_e+"日\r\n"+leaderName + ""+wAllName+"\r\n";
				 if(dateStr.equals(dateStrTip_e.substring(0,10))){
					 showCotent = "#"+dateStr.substring(8,10)+"日\r\n"+leaderName + ""+wAllName+"\r\n";
				 }
					
				 //起止在同一天时显示开始时间
				 if(dateStrTip_s.substring(0,10).equals(dateStrTip_e.substring(0,10))){
					 showCotent = "#"+beginTime+"\r\n"+leaderName + ""+wAllName+"\r\n";
				 }
				  
				  //按日期和上下午放入map
				  if(!"2".equals(dayType)){
					  key.append(dateStr).append("_").append(dayType);
					  String oldVal = retMap.get(key.toString())==null?"":retMap.get(key.toString()).toString();
					  
					  StringBuffer value = new StringBuffer();
					  value.append("".equals(oldVal)?"":oldVal);
					  value.append(showCotent);
					  retMap.put(key.toString(), value.toString());
				  }else{
					  StringBuffer key_1 = new StringBuffer();		
					  key_1.append(dateStr).append("_").append("0");
					  String oldVal = retMap.get(key_1.toString())==null?"":retMap.get(key_1.toString()).toString();
					  
					  StringBuffer value = new StringBuffer();
					  value.append("".equals(oldVal)?"":oldVal);
					  value.append(showCotent);
					  retMap.put(key_1.toString(), value.toString());
				  }
		      }
		  }
		  return retMap;
	}

	  /**
	  * 根据userId判断该用户是否有领导操作权限
	  * @param userId Long --用户Id;
	  * @return Boolean 有领导操作权限返回true,否则返回false
	  */
	public boolean isOperateLeader(Long userId){
	   // Any exception is printed and treated as false, so a failing lookup hides the
	   // operator-only views instead of raising an error.
	   boolean result = false;
	   LeaderEventEJBBean bean = new LeaderEventEJBBean();
	    try {
	     result = bean.isOperateLeader(userId);
	    }
	    catch (Exception e) {
	     e.printStackTrace();
	    }
	    return result;
	}
	/**
	  * 根据userId判断该用户是否被设置为领导
	  * @param userId Long --用户Id;
	  * @return Boolean 被设置为领导返回true,否则返回false
	  */
	public boolean isSetedLeader(Long userId){
	   // Same handling as isOperateLeader: false on any exception.
	   boolean result = false;
	   LeaderEventEJBBean bean = new LeaderEventEJBBean();
	    try {
	     result = bean.isSetedLeader(userId);
	    }
	    catch (Exception e) {
	     e.printStackTrace();
	    }
	    return result;
	}
	/**
	 * 根据用户ID在自定义领导配置中查看用户是否是领导
	  * @param userId Long --用户Id;
	  * @return Boolean 被设置为领导返回true,否则返回false
	  */
	public boolean isLeaderFromCust(Long userId){
	   // Checks the custom leader configuration instead of the standard leader setting; false on
	   // failure.
	   boolean result = false;
	   LeaderEventEJBBean bean = new LeaderEventEJBBean();
	    try {
	     result = bean.isLeaderFromCust(userId);
	    }
	    catch (Exception e) {
	     e.printStackTrace();
	    }
	    return result;
	}
	
	/**
	   * 查询满足条件的日程提醒列表
	   * @param isRemind 是否提醒
	   * @return 满足条件的日程列表
	   */
	    public List getScheduleRemindJob(String isRemind){
	    	// isRemind goes to the bean unchanged; null is returned if the bean throws.
	    	List list = null;
	    	LeaderEventEJBBean bean = new LeaderEventEJBBean();
	    	try {
	    		list = bean.getScheduleRemindJob(isRemind);
	    	}
	    	catch (Exception e) {
	     		e.printStackTrace();
	    	}
	    	return list;
	    }
 
  public boolean updateScheduleRemindStateJob_old(LeaderEventPO po){
   // Reminder-state update that takes the whole PO; updateScheduleRemindStateJob below takes only
   // the id. False on any exception.
   boolean result = false;
   LeaderEventEJBBean bean = new LeaderEventEJBBean();
   try {
    result = bean.updateScheduleRemindStateJob_old(po);
   }
   catch (Exception e) {
    e.printStackTrace();
   }
   return result;
  }
  
  /**
   * 更新提醒状态
   * @param cId
   * @return
   */
  public boolean updateScheduleRemindStateJob(Long cId){
   // False on any exception, which reads the same as an unsuccessful update.
   boolean result = false;
   LeaderEventEJBBean bean = new LeaderEventEJBBean();
   try {
    result = bean.updateScheduleRemindStateJob(cId);
   }
   catch (Exception e) {
    e.printStackTrace();
   }
   return result;
  }
  	/**
 	* 该方法主要用于判断在模块添加过程中领导日程是否重复操作
 	* @param operateId:领导可执行操作的id
 	* @param setId:已设置的领导id
 	* @return boolean
 	*/
	public boolean isRepeatOperate(String operateId,String setId){
		// Both arguments go to the bean unchanged. A failure reads as false, the same answer as
		// "not repeated".
		boolean result = false;
		LeaderEventEJBBean bean = new LeaderEventEJBBean();
	    try {
	    	result = bean.isRepeatOperate(operateId, setId);
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return result;
	}
	/**
	 * 该方法主要用于获取日程数据，以便调用日程模块封装列表方法
	 * @param queryDate 查询的日程时间，格式如：2010-06-17
	 * @param userId Long --用户Id;
	 *        orgId  Long --所在部门id
	 *        myOrLeader:此参数表示查询个人日程还是领导日程，不同参数生成sql不同
 	 * @return List list--查询出来的日程数据列表
	 */
	public List getCanlendarList_data(String queryDate,String userId,String orgId,String myOrLeader,Long domainId){
		 // Builds the one-day list for the calendar module. The visible-leader scope is first
		 // computed from the custom configuration. For myOrLeader "leader" it is combined with the
		 // operator clause; for "my" EventBD's personal list is returned instead; any other value
		 // runs the query with no permission condition. Returns an empty list when anything
		 // throws, since the list exists before the try.
		 List list = new ArrayList();
		 LeaderEventEJBBean bean = new LeaderEventEJBBean();
		 try {
			 	String rightScopeStr=getFinalScopeFromCust(userId.toString(), "leader*01*01","po.leaderId");
			 
		     StringBuffer sbHql = new StringBuffer();
		     Map varMap = new HashMap();
		     sbHql.append("select po");
		     sbHql.append(" from com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO po");
		     sbHql.append(" where 1=1 and po.domainId="+domainId);
			 boolean isOperateLeader = bean.isOperateLeader(Long.valueOf(userId));
			 if("leader".equals(myOrLeader)){//带领导操作权限的领导日程的共性部分
				Map map_1 = bean.getUserOperateLeaderList(domainId,Long.valueOf(userId));
				String userOperateLeaderId = (String)map_1.get("leaderIds");
				// Here the OR chain starts with " 1<>1 ", so sql_operate is a valid condition even
				// when there are no operable ids. getLeaderEventDisplayList adds that prefix only
				// where it uses the chain.
				String sql_operate=" 1<>1 ";
				String[] str=userOperateLeaderId.split(",");
				for(int m=0;m < str.length;m++){
					sql_operate += " or concat(',',po.leaderId,',') like '%,"+str[m]+",%'";
				}
				
				// Parentheses open here as " and((" and close at the end, giving and((scope and
				// formal [and published]) [or (operable leaders)]). Every branch below must keep
				// that balance.
				String str_sql=" and(("+rightScopeStr+" and po.leaderAttribute='1' and po.isPublish='1' )";
				ManagerBD maBD=new ManagerBD();
				boolean hasSetRight = maBD.hasRight(String.valueOf(userId), "leader*01*02");//拥有领导日程设置权限的可以看到草稿和私有
				if(hasSetRight){
					str_sql=" and(("+rightScopeStr+" and po.leaderAttribute='1')";
				}
				// Unlike the week query, an operator keeps the scoped formal rows, published or
				// not, and additionally sees the rows of the leaders they operate for; the scope
				// is not replaced.
				if(isOperateLeader){ //可操作领导的用户还可看到所操作领导的日程
					str_sql=" and(("+rightScopeStr+" and po.leaderAttribute='1')";
					str_sql+=" or ("+sql_operate+") ";
				}
				str_sql+=")";
				logger.debug("--------------str_sql:"+str_sql);
				sbHql.append(str_sql);
			 }
			 if("my".equals(myOrLeader)){//我的日程时调用另一个方法
				 // The personal branch returns only after the scope lookup and operator check
				 // above have run, and it does not use the day filter built below.
				 return new EventBD().getMyEventList("day", queryDate, userId, domainId);
			 }
			if ((queryDate!= null) && (!"".equals(queryDate))) {
				//重新获取cFrom和cTo时间点
			    Calendar cFrom = Calendar.getInstance();
			    Calendar cTo = Calendar.getInstance();
			    CalendarUtil cUtil = new CalendarUtil();
			    // The day range is recomputed from queryDate by CalendarUtil. Only cFrom feeds the
			    // day condition text, while both bounds go into varMap as parameters.
			    cFrom = cUtil.getQueryBeginDate("day",queryDate,"");
			    cTo = cUtil.getQueryEndDate("day",queryDate,"");
			    
			    sbHql.append(bean.createQueryByDateSql_Day(cFrom));
			  
			    varMap.put("eventBeginDate", cFrom.getTimeInMillis()+"");
			    varMap.put("eventEndDate", cTo.getTimeInMillis()+"");
			    varMap.put("echoBeginTime", cFrom.getTime());
			    varMap.put("echoEndTime", cTo.getTime());
			}
			   // The CASE puts multi-day rows (dayType '2') first and treats all other slots as
			   // equal, then orders by start second and leader rank.
			   sbHql.append(" order by case when po.dayType='2' then po.dayType else '0' end desc,po.leaderBeginTime asc,po.empDutyLevel asc,po.userOrderCode asc ,po.leaderName asc"); 
		      Dbutil dbUtil = new Dbutil();
		      list = dbUtil.getDataListByHQL(sbHql.toString(),varMap);
		      logger.debug("---------------getLeaderEventDisplayList  list:"+ list);
		 }
		 catch (Exception e) {
			 e.printStackTrace();
		 }
		 return list;
	 }
	
	/**
	 * 该方法主要用于获取日程列表（专为日程模块使用）
	 * @param queryDate 查询的日程时间，格式如：2010-06-17
	 * @param userId Long --用户Id;
	 *        orgId  Long --所在部门id
	 *        myOrLeader:此参数表示查询个人日程还是领导日程，不同参数生成sql不同
	 * @return List list--查询出来的日程数据列表
 	 * @throws ParseException 
	 */
	public List getCanlendarList(String queryDate,String userId,String orgId,String myOrLeader,Long domainId) throws ParseException{
		 // Rewrites fields of the returned POs in place for display. leaderName receives the
		 // shortened, 、-joined names with 同志 or the all-leader label, and dayType is overwritten
		 // with a display time or range text, so callers must not read dayType from these objects
		 // as a slot code. For "my" the rows are returned untouched. queryDate must be yyyy-MM-dd,
		 // or ParseException is thrown.
		 List list = getCanlendarList_data(queryDate,userId,orgId,myOrLeader,domainId);
		 if("my".equals(myOrLeader)){
			return list;//如果是我的日程直接返回数据库中的日程数据
		 }
		 if(list!=null&&list.size()>0){
			 EventUtil eventUtil = new EventUtil();
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			DateFormat sdf_2 = new SimpleDateFormat("yyyy-MM-dd");
			Date queryBeginDate = sdf_2.parse(queryDate);
			 for(int i=0;i<list.size();i++){
		    	LeaderEventPO po =(LeaderEventPO) list.get(i);
		    	//处理领导名字
		    	String leaderName= po.getLeaderName();
		    	String newNames ="";
		    	String[] strName=leaderName.split(",");
			 	for(int km=0;km<strName.length;km++){
		    	    String str=strName[km];
				 	if(str.length()==3){
				       str=str.substring(1,3);//如果名字长度为3，只取后两个字
				       newNames+=str+",";
				    }else{
				       newNames+=str+",";
				    }
				 }
			 	if(!"".equals(newNames)){
				       newNames=newNames.substring(0,newNames.length()-1);
				    }
			 	leaderName=newNames;
				String isAllLeader=po.getIsAllLeader();
				if("1".equals(isAllLeader)){
				  leaderName="公司全体领导"; //1代表公司全体领导
			 	}
			 	//页面显示时分隔符为顿号
				if(leaderName.indexOf(",")!=-1){
				  leaderName=leaderName.replace(",","、");
				}
				if(!"1".equals(isAllLeader)){
				  leaderName = leaderName+"同志";
				}
				po.setLeaderName(leaderName);
				
				//处理日程开始时间和结束时间
				Integer meetMode = po.getMeetMode();
				String dateStr="";
				String dateStrTip_s="";
				String dateStrTip_e="";
				// For recurring rows dayType ends up holding the recurrence end date as
				// yyyy-MM-dd, or the no-end text when echoMode is -1.
				if(meetMode.intValue()==1){//如果是智能模式
					dateStr=sdf_2.format(po.getEchoBeginTime());// 起始时间
					Integer echoMode = po.getEchoMode();
					String showBeginTime_d = dateStr.substring(8, 10)+"日-";
					if(echoMode.intValue()==-1){
						dateStrTip_e = "无结束日期";
						showBeginTime_d += dateStrTip_e;
					}else{
						dateStrTip_e=sdf_2.format(po.getEchoEndTime());// 结束时间
						showBeginTime_d +=dateStrTip_e + "日";
					}
					po.setDayType(dateStrTip_e); 
				}else{
					Date eventDate = po.getLeaderBegin();
					logger.debug("-----------查出的开始时间eventDate："+eventDate);
					Date eventDate_e = po.getLeaderEnd();
					String beginTime = eventUtil.randerTime(po.getLeaderBeginTime()==null?"0":po.getLeaderBeginTime().toString());
					if(!"1".equals(po.getFullDayEvent())){
				  		dateStr=sdf.format(eventDate);// 起始时间
				  		dateStr = dateStr.substring(0 ,10);
				  		dateStrTip_s=sdf.format(eventDate).substring(0,16);// 起始时间 用于拼接toolTip
				  		dateStrTip_e=sdf.format(eventDate_e).substring(0,16);// 结束时间 用于拼接toolTip
				  	}else{  //全天事件
				  		dateStr=sdf_2.format(eventDate);	// 起始时间	
				  		dateStrTip_s=sdf_2.format(eventDate); // 起始时间 用于拼接toolTip
				  		dateStrTip_e=sdf_2.format(eventDate_e);// 结束时间 用于拼接toolTip
				  	  beginTime = "[全天]";
				  	}
					//开始日期早于查询日期时按查询日期显示
					boolean k = eventDate.getTime() < queryBeginDate.getTime();
					if(k){
						dateStr=sdf.format(queryBeginDate);
						dateStr = dateStr.substring(0 ,10);
				    }
				  //结束日期跨月时显示月份
				  String monthS=dateStr.substring(5,7);
				  String monthE=dateStrTip_e.substring(5,7);
				  String showDateStrTip_e=dateStrTip_e.substring(8,10);
				  if(!monthS.equals(monthE)){
					  showDateStrTip_e=dateStrTip_e.substring(5,7)+"月"+dateStrTip_e.substring(8,10);
				  }
				  String showBeginTime = beginTime;
				  // A row whose real start and end fall on different dates shows "dd日-dd日", with
				  // the month prefix when the months differ. A same-day row keeps its start time
				  // or "[全天]".
				  if(!dateStrTip_s.substring(0,10).equals(dateStrTip_e.substring(0,10))){
					  showBeginTime = dateStr.substring(8,10)+"日-"+
											  							  showDateStrTip_e + "日";
				  }
				  po.setDayType(showBeginTime);
			  }
		     }
		  }
		  return list;
	 }

	/**
 	* @return List
 	* 获取个人标签列表
 	*/
	public List getLeaderTagList(Long domainId, Long userId){
		// Returns an empty list, not null, when the bean fails.
		List list = new ArrayList();
		LeaderEventEJBBean bean = new LeaderEventEJBBean();
		try {
			list = bean.getLeaderTagList(domainId, userId);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	  //删除标签
	  public boolean deleteLeaderTag(Long domainId,Long userId, String tagContent){
	    // The tag is identified by its text for the given user and domain; false on failure.
	    boolean flag = false;
	    LeaderEventEJBBean  bean = new LeaderEventEJBBean();
        try { 
          	flag = bean.deleteLeaderTag(domainId, userId,tagContent);
        	}
     		catch (Exception e) {
        	e.printStackTrace();
      	}
	  return flag;
	}
	  
	//移动端领导日程周月视图查询表格  
	public Map getLeaderEventDisplayList_mobile(String queryLeaderId,
	      Calendar cFrom, Calendar cTo, String rightScopeStr, Long userId, Long domainId, int pageSize, int currentPage, String menuType,String displayType){
		// Mobile week/month query that uses a Page instead of Dbutil. It builds the same where
		// clause as getLeaderEventDisplayList minus the subject filter, picks the week or month
		// date condition by displayType, reads every row in one page, and expands rows into
		// per-date arrays. The returned map holds that list, the page count and the number of
		// expanded rows.
		Date queryBeginDate = cFrom.getTime();
	    Date queryEndDate = cTo.getTime();
	    
	    //====视图
	    StringBuffer sbViewSQL = new StringBuffer();
	    sbViewSQL.append(" po ");
	    
	    //===来源表
	    StringBuffer sbFromSQL = new StringBuffer();
		sbFromSQL.append(" com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO po ");
		
	    //====where
	    StringBuffer sbWhereSQL = new StringBuffer();
	    //domainId
	    sbWhereSQL.append(" where po.domainId="+domainId);
	    
	    Map varMap = new HashMap();
		LeaderEventBD bd=new LeaderEventBD();
	    if("leader".equals(menuType)){//带领导操作权限的领导日程的共性部分
			boolean isOperateLeader = bd.isOperateLeader(userId);
			Map map_1 = bd.getUserOperateLeaderList(domainId,userId);
			String userOperateLeaderId = (String)map_1.get("leaderIds");
			String sql_operate="";
			String[] str=userOperateLeaderId.split(",");
			for(int m=0;m < str.length;m++){
				sql_operate += " or concat(',',po.leaderId,',') like '%,"+str[m]+",%'";
			}
			String str_sql=" and("+rightScopeStr+" and po.leaderAttribute='1' and po.isPublish='1')";
			ManagerBD maBD=new ManagerBD();
			boolean hasSetRight = maBD.hasRight(String.valueOf(userId), "leader*01*02");//拥有领导日程设置权限的可以看到草稿和私有
			if(hasSetRight){
				str_sql=" and("+rightScopeStr+" and po.leaderAttribute='1')";
			}
			// Here the operator override is triggered by queryLeaderId itself being "-1", whereas
			// getLeaderEventDisplayList tests a separate queryLeaderIdShow argument. The leader
			// filter below is skipped for the same value.
			if(isOperateLeader && !"".equals(sql_operate) && "-1".equals(queryLeaderId)){
				str_sql=" and (po.leaderAttribute='1' and ( 1<>1 "+ sql_operate +"))";
			}
			logger.debug("--------------str_sql:"+str_sql);
			sbWhereSQL.append(str_sql);
		} 
	    
	    if ((queryLeaderId != null) && (!"".equals(queryLeaderId)) && !"-1".equals(queryLeaderId)) {
	        sbWhereSQL.append(" and (po.leaderId = :queryLeaderId or po.leaderId like :queryLeaderIdS or po.leaderId like :queryLeaderIdE or po.leaderId like :queryLeaderIdM) ");
	        varMap.put("queryLeaderId", queryLeaderId);
	        varMap.put("queryLeaderIdS", queryLeaderId+",%");
	        varMap.put("queryLeaderIdE", "%,"+queryLeaderId);
	        varMap.put("queryLeaderIdM", "%,"+queryLeaderId+",%");
	     }
	      // 用日历的起始时间和结束时间查询
	      if ((queryBeginDate != null) && (queryEndDate != null)) {
	    	  LeaderEventEJBBean bean=new LeaderEventEJBBean();
	    	  //周视图与月视图查询条件
	    	  if("week".equals(displayType)){
	    		  sbWhereSQL.append(bean.createQueryByDateSql_Week(cFrom,cTo));
	    	  }else if("month".equals(displayType)){
	    		  sbWhereSQL.append(bean.createQueryByDateSql_Month(cFrom,cTo));
	    	  }
	        varMap.put("eventBeginDate", cFrom.getTimeInMillis()+"");
	        varMap.put("eventEndDate", cTo.getTimeInMillis()+"");
	        varMap.put("echoBeginTime", cFrom.getTime());
	        varMap.put("echoEndTime", cTo.getTime());
	      }
	     
	   //排序语句
	    StringBuffer sbOrderSQL = new StringBuffer();
	    sbOrderSQL.append(" order by case when po.dayType='2' then po.dayType else '0' end desc,po.leaderBeginTime asc,po.empDutyLevel asc,po.userOrderCode asc,po.leaderName asc");

	  
	    logger.debug("---------------getLeaderEventDisplayList_mobile  sbHql.toString():"+sbWhereSQL.toString());
	    logger.debug("---------------移动端查询领导日程周/月视图sql如下：");
	    Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
	    page.setPageSize(99999999); //周视图月视图不分页，所以取最大值
		page.setCurrentPage(1);
	    page.setVarMap(varMap);
	    
	    List list = page.getResultList();
	    
	    //数据库取出的数据拆分到周视图/月视图
	    List reList = randerEventDisplayList(list,cFrom.getTimeInMillis(),cTo.getTimeInMillis(), userId.toString());
	    
	    int pageCount = page.getPageCount();
	    page.getRecordCount();
	    logger.debug("查询列表结束");
	    
	    Map map = new HashMap();
	    map.put("list", reList);
	    map.put("pageCount", pageCount);
	    // Counts expanded rows, not database rows: an event shown on three dates counts three
	    // times.
	    map.put("recordCount", reList.size());
	    logger.debug("---------------getLeaderEventDisplayList  list:"+ reList.size());
	    return map;
	}	

	/**
	   * 对查询出的po表转换成列表形式
	   * @param list需要转换的数据列表
	   * @return 转换后的数据列表,因为日历模块的每一格只能放格式化的字符串
	   */
	  private List randerEventDisplayList(List list , Long lFrom,Long lTo,String userIdStr)
	  {
	    // Expands each LeaderEventPO into one 13-element Object array per date that
	    // getEventDatesArr returns for lFrom..lTo. Cells 10 and 11 hold the attachment names and
	    // cell 12 the full-day flag, after the layout listed on the cast below. A row with no
	    // dates in range produces nothing.
	    List retList = new ArrayList();
	    
	    if ((list != null) && (list.size() > 0)) {
	      int listSize = list.size();
	      EventUtil eventUtil = new EventUtil();
	      
	      for (int i = 0; i < listSize; i++) {
	        LeaderEventPO po = (LeaderEventPO) list.get(i);	        //po数据：[0]显示日期(yyyy-MM-dd) [1]id [2]开始时间(HH:mm) [3]结束时间(HH:mm) [4]开始日期/时间 [5]结束日期/时间 [6]领导Id [7]领导名 [8]主题内容 [9]内容
	        // All eight date inputs are filled here, including the leader begin/end dates and the
	        // echo mode, which the web views pass as empty strings. A null onTimeMode is passed as
	        // "0".
	        String[] eventDate = eventUtil.getEventDatesArr(
	        	      po.getOnTimeMode()==null?"0":po.getOnTimeMode().toString(),
			          po.getOnTimeContent()==null?"":po.getOnTimeContent().toString(),
			          po.getLeaderBeginDate()==null?"":po.getLeaderBeginDate().toString(),
			          po.getLeaderEndDate()==null?"":po.getLeaderEndDate().toString(),
			          po.getEchoMode()==null?"":po.getEchoMode().toString(),
			          po.getEchoBeginTime()==null?"":po.getEchoBeginTime().toString(),
			          po.getEchoEndTime()==null?"":po.getEchoEndTime().toString(),
			          lFrom,
			          lTo);	        
	        
	        if (eventDate != null) {
	          	for (int j = 0; j < eventDate.length; j++) {
	        	   
	        	   Object[] _obj = new Object[13];
	        	   //默认显示日期
	                 _obj[0] = eventDate[j];//显示日期(yyyy-MM-dd) 
	                 _obj[1] = po.getcId().toString();//id
	                 
	               //开始时间 结束时间
	                 String beginDate = "";
	                 String endDate = "";
	                 String beginTime = "";
	                 String endTime = "";
	                 // A full-day event shows "[全天]" in both time cells. The flag is compared
	                 // through toString.
	                 if(po.getFullDayEvent()!=null&&"1".equals(po.getFullDayEvent().toString())){//全天事件标志
	                	 beginTime = "[全天]";
	                	 endTime = "[全天]";
	                 }else{
	                	 beginTime = eventUtil.randerTime(po.getLeaderBeginTime()==null?"0":po.getLeaderBeginTime().toString());
	                	 endTime = eventUtil.randerTime(po.getLeaderEndTime()==null?"0":po.getLeaderEndTime().toString());
	                 }
	                 _obj[2] = beginTime;//开始时间(HH:mm) 
	                 _obj[3] = endTime;//结束时间(HH:mm) 
	                 
	                 //开始日期/时间 结束日期/时间
	                 if(po.getMeetMode()!=null && "0".equals(po.getMeetMode().toString())){ //传统模式
	                	 beginDate = eventUtil.randerDate(po.getLeaderBeginDate()==null?"0":po.getLeaderBeginDate().toString());
	                	 endDate = eventUtil.randerDate(po.getLeaderEndDate()==null?"0":po.getLeaderEndDate().toString());
	                	 _obj[4] = beginDate+" "+beginTime;//开始日期/时间
	                	 _obj[5] = endDate+" "+endTime;//结束日期/时间
	                 }else{//智能模式
	                	 String echoMode = po.getEchoMode()==null?"":po.getEchoMode().toString();
	                	 String echoBeginDate = po.getEchoBeginTime()==null?"":po.getEchoBeginTime().toString();
	                	 String echoEndDate =  po.getEchoEndTime()==null?"":po.getEchoEndTime().toString();
	                	 // The date part is the text before the first space of the echo value's
	                	 // string form. A missing start reads "无开始日期", and echoMode -1 or a
	                	 // missing end reads "无结束日期".
	                	 beginDate = "".equals(echoBeginDate) ? "无开始日期" : echoBeginDate.substring(0, echoBeginDate.indexOf(" ")) ;
	                	 endDate = "-1".equals(echoMode) || "".equals(echoEndDate) ? "无结束日期" : echoEndDate.substring(0, echoEndDate.indexOf(" "));
	                	 _obj[4] = beginDate+" "+beginTime;//开始日期/时间
	                	 _obj[5] = endDate+" "+endTime;//结束日期/时间
	                 }
	                 
	                   //领导id 领导名字
	                   String leaderId = po.getLeaderId();
	                   String leaderName = po.getLeaderName();

		               String newNames ="";
		 	    	   String[] strName=leaderName.split(",");
		    		   for(int km=0;km<strName.length;km++){
		    		        String str=strName[km];
		    		        if(str.length()==3){
		    		       	 str=str.substring(1,3);//如果名字长度为3，只取后两个字
		    		        newNames+=str+",";
		    		        }else{
		    		        	newNames+=str+",";
		    		        }
		    		    }
		    		    if(!"".equals(newNames)){
		    		           newNames=newNames.substring(0,newNames.length()-1);
		    		    }
	    		        if(!"".equals(newNames)){
	    		           leaderName=newNames;
	    		    
	    		        }
	    		        String isAllLeader = po.getIsAllLeader()==null?"":po.getIsAllLeader();
		              //页面显示时分隔符为顿号
		              if(leaderName.indexOf(",")!=-1){
					 	leaderName=leaderName.replace(",","、");
					  }
					  // Commas are converted before the all-leader check here, the reverse of the
					  // web views. The outcome is the same because the collective label replaces
					  // the name entirely.
					  if("1".equals(isAllLeader)){
						  leaderName="公司全体领导"; //1代表公司全体领导
					  }else{
						  leaderName = leaderName+"同志";
					  }
	                 _obj[6] = leaderId;//领导id 
	                 _obj[7] = leaderName;//领导名字
	                 //处理日程内容中的<br>
	                 String workContent = po.getLeadEventzt()==null?"":po.getLeadEventzt();
		 	  		 // Line-break tags are removed outright rather than converted, so "a<br>b"
		 	  		 // comes out as "ab" in both the content and the combined text.
		 	  		 workContent = workContent.replace("<br>", "");
	                 String showCotent = leaderName + workContent ;
	                 
	                 _obj[8] = workContent;//内容
	                 _obj[9] = showCotent;//领导名字+内容
	                 _obj[10] = po.getRealFileName() == null ? "" : po.getRealFileName();//附件名
	                 _obj[11] = po.getSaveFileName() == null ? "" : po.getSaveFileName();//附件名
	                 _obj[12] = po.getFullDayEvent()==null?"0":po.getFullDayEvent();//是否为全天事件
	        			
	                 retList.add(_obj);
	          	}
	        }
	      }
	    }
	    return retList;
	  }
	
	  //查询该时间段是否有日程存在
	   public String isHasEvent(String userIds,String userNames,Integer sTime, Integer eTime,Long sDate,Long eDate, String cId){
	     // Returns the bean's text result for the overlap check, or "" when the bean throws, so an
	     // empty result also covers a check that could not run.
	     LeaderEventEJBBean bean = new LeaderEventEJBBean();
	     String leaderNames="";
	     try {
	     leaderNames=bean.isHasEvent(userIds,userNames,sTime,eTime, sDate,eDate, cId);
	     }
	     catch (Exception e) {
	    	 e.printStackTrace();
	     }
	     return leaderNames;
	   }
	   
	  /**
	   * Date-based variant of isHasEvent without the separate second-of-day arguments; it has the
	   * same empty-string fallback.
	   */
	  public String isHasEvent_new(String userIds,String userNames,Date sDate,Date eDate, String cId){
		     LeaderEventEJBBean bean = new LeaderEventEJBBean();
		     String leaderNames="";
		     try {
		     leaderNames=bean.isHasEvent_new(userIds,userNames, sDate,eDate, cId);
		     }
		     catch (Exception e) {
		    	 e.printStackTrace();
		     }
		     return leaderNames;
		   }
	  
		  /**
		   * Publishes through the bean for the range cFrom..cTo. Returns "" if the bean throws, in
		   * place of the bean's own result text.
		   */
		  public String publishWeek(Calendar cFrom,Calendar cTo, Long userId, Long domainId){
		     LeaderEventEJBBean bean = new LeaderEventEJBBean();
		     String isSuccess="";
		     try {
		     isSuccess=bean.publishWeek(cFrom,cTo, userId,domainId);
		     }
		     catch (Exception e) {
		    	 e.printStackTrace();
		     }
		     return isSuccess;
		   }
		  
				  /**
				   * Same fallback as publishWeek: any exception yields an empty string.
				   */
				  public String isHasUnPublishWeek(Calendar cFrom,Calendar cTo, Long userId, Long domainId){
				     LeaderEventEJBBean bean = new LeaderEventEJBBean();
				     String isSuccess="";
				     try {
				     isSuccess=bean.isHasUnPublishWeek(cFrom,cTo, userId,domainId);
				     }
				     catch (Exception e) {
				    	 e.printStackTrace();
				     }
				     return isSuccess;
				   }
				  
					//从会议中添加日程 只为用户添加	
		 		public String saveLeaderEventFromMeet(LeaderEventPO po) {
		 			// Creates one private (attribute "0"), unpublished, timed record per leader id
		 			// in po.leaderId and returns the new ids joined with commas. Dates and times
		 			// are re-derived from leaderBegin and leaderEnd, and full-day is always "0".
		 			// po.leaderName must list one name per id in the same order, with at least as
		 			// many names as ids.
		 			LeaderEventPO bean = new LeaderEventPO();
		 				String leaderId = po.getLeaderId();
		 				String leaderName = po.getLeaderName();
		 				String isLeaderRemind = po.getIsLeaderRemind();
		 				String remindType = po.getRemindType();
		 				
		 				SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		 				Date eventBegin = po.getLeaderBegin();
		 				Date eventEnd = po.getLeaderEnd();
		 				String eventBeginStr = df.format(eventBegin);
		 				String eventEndStr = df.format(eventEnd);
		 				
		 				// Cutting "yyyy-MM-dd HH:mm" at 10..16 keeps the space before the hour, so
		 				// the time text is " HH:mm" (six characters) when it reaches
		 				// LeaderDateUtils with the pattern "HH:mm". The dates are the first ten
		 				// characters.
		 				String formEventBeginTime = (eventBeginStr).substring(10,16);
		 				String formEventEndTime = (eventEndStr).substring(10,16);
		 				
		 				String formEventBeginDate = eventBeginStr.substring(0,10);
		 				String formEventEndDate = eventEndStr.substring(0,10);
		 				
		 				bean.setCreateEmp(po.getCreateEmp());
		 				bean.setCreateEmpName(po.getCreateEmpName());
		 				bean.setCreateOrgId(po.getCreateOrgId());
		 				bean.setCreateTime(po.getCreateTime());
		 				bean.setDomainId(po.getDomainId());
		 				bean.setIsRemind("0");
		 				bean.setIsLeaderRemind(isLeaderRemind);
		 				bean.setRemindType(remindType);
		 				
		 				bean.setLeaderRemindTime(new Long(0));
		 				bean.setWorkCotent(po.getWorkCotent()==null?"":po.getWorkCotent().trim());
		 				bean.setIsPublish("0");  //是否发布
		 				bean.setFullDayEvent("0");  //全天
		 				bean.setLeaderBegin(eventBegin);
		 				bean.setLeaderEnd(eventEnd);
		 				bean.setLeaderTag(po.getLeaderTag()==null?"":po.getLeaderTag());
		 				bean.setLeaderAttribute("0"); //0：私有  1：正式
		 				bean.setIsFromMeet("1");  //0:正常日程;1:从会议发起的请求
		 				bean.setMeetId(po.getMeetId());
		 				String fileNames =po.getSaveFileName();
		 				bean.setRealFileName(po.getRealFileName());
		 				bean.setSaveFileName(fileNames);
		 				
		 				//处理日期
		 				Calendar cBegin = Calendar.getInstance();
		 				// Each date is rebuilt as local midnight. The month is decremented because
		 				// Calendar months start at 0, so the text "03" becomes index 2.
		 				// Milliseconds are cleared too, so equal dates give equal stamps.
		 				String[] formEventBeginDateArr = formEventBeginDate.split("-");
		 				cBegin.set(Integer.parseInt(formEventBeginDateArr[0]), Integer.parseInt(formEventBeginDateArr[1]) - 1, Integer.parseInt(formEventBeginDateArr[2]));
		 				cBegin.set(Calendar.HOUR_OF_DAY,0);
		 				cBegin.set(Calendar.MINUTE,0);
		 				cBegin.set(Calendar.SECOND,0);
		 				cBegin.set(Calendar.MILLISECOND,0);
		 				bean.setLeaderBeginDate(new Long(cBegin.getTimeInMillis()));
		 				Calendar cEnd = Calendar.getInstance();
		 				String[] formEventEndDateArr = formEventEndDate.split("-");
		 				cEnd.set(Integer.parseInt(formEventEndDateArr[0]), Integer.parseInt(formEventEndDateArr[1]) - 1, Integer.parseInt(formEventEndDateArr[2]));
		 				cEnd.set(Calendar.HOUR_OF_DAY,0);
		 				cEnd.set(Calendar.MINUTE,0);
		 				cEnd.set(Calendar.SECOND,0);
		 				cEnd.set(Calendar.MILLISECOND,0);
		 				bean.setLeaderEndDate(new Long(cEnd.getTimeInMillis()));
		 				//日程处理时间
		 				LeaderDateUtils utils = new LeaderDateUtils();
		 				Integer time_s = utils.changeDateToSec(formEventBeginTime, "HH:mm");
		 				Integer time_d = utils.changeDateToSec(formEventEndTime, "HH:mm");
		 				// 起始时间和结束时间都不为空时
		 				if (formEventBeginTime != null
		 						&& (!"".equals(formEventBeginTime))
		 						&& formEventEndTime != null
		 						&& (!"".equals(formEventEndTime))) {
		 					//设置起始时间和结束时间
		 					bean.setLeaderBeginTime(time_s);
		 					bean.setLeaderEndTime(time_d);
		 					//起止日期在同一天时，下午为1，上午为0，否则为2
		 					if(formEventBeginDate.equals(formEventEndDate)){
		 						// Same-day events starting after second 43200 get slot "1" and
		 						// those starting at or before it get "0"; multi-day events get
		 						// "2". The display methods remap "2" using the same boundary.
		 						if(time_s.intValue()>43200){
		 							bean.setDayType("1");
		 						}else{
		 							bean.setDayType("0");
		 						}
		 					}else{
		 						bean.setDayType("2");
		 					}
		 					
		 				}
		 				// End second minus begin second; the days between the dates are not
		 				// included.
		 				bean.setLeaderLastTime(bean.getLeaderEndTime().longValue()-bean.getLeaderBeginTime().longValue());
		 				bean.setIsAllLeader("0");  //非全体领导
		 				// getLeaderBySys supplies the combined names, ids, duty level and order
		 				// code for all leaders. The level and order code stay on every record
		 				// saved below, while id and name are replaced per leader.
		 				Map map_leader = this
		 						.getLeaderBySys(leaderId, po.getDomainId());
		 				String leaderNames = (String) map_leader.get("userNames");
		 				logger.debug("------leaderNames"+leaderNames);
		 				String leaderIds = (String) map_leader.get("userIds");
		 				logger.debug("------leaderIds"+leaderIds);
		 				Double empDutyLevel = (Double) map_leader.get("empDutyLevel");
		 				logger.debug("------empDutyLevel"+empDutyLevel);
		 				Double userOrderCode = (Double) map_leader.get("userOrderCode");
		 				logger.debug("------userOrderCode"+userOrderCode);
		 				bean.setLeaderId(leaderIds);
		 				bean.setLeaderName(leaderNames);
		 				bean.setEmpDutyLevel(empDutyLevel);
		 				bean.setUserOrderCode(userOrderCode);
		 				LeaderEventBD leaderEventBD = new LeaderEventBD();
		 				String ids = "";
		 				//多人事件循环保存操作
		 				if(StringUtils.isNotEmpty(leaderId)){
		 					String[] leaderId_strs = leaderId.split(",");
		 					String[] leaderName_strs = leaderName.split(",");
		 					for(int i=0; i<leaderId_strs.length; i++){
		 						String leaderId_eve = leaderId_strs[i];
		 						String leaderName_eve = leaderName_strs[i];
		 						bean.setLeaderId(leaderId_eve);
		 						bean.setLeaderName(leaderName_eve);
		 						// The same LeaderEventPO instance is relabelled and handed to
		 						// saveLeaderEvent once per leader. Each returned id is appended as
		 						// text, so a failed save contributes "null".
		 						Long id = leaderEventBD.saveLeaderEvent(bean);
		 						ids+= id+",";
		 					}
		 				}
		 				// Removes the trailing comma, so "5,6," becomes "5,6". With an empty
		 				// leaderId the result is an empty string.
		 				if(!"".equals(ids) && ids.indexOf(",")!=-1){
		 					ids=ids.substring(0,ids.length()-1);
		 				}
		 				return ""+ids;
		 			}
		 	 
		 	//从会议中添加日程 只为领导添加	
		 		public String saveLeaderEventFromMeet_leader(LeaderEventPO po) {
		 			// Stores a single formal record covering all leaders in po.leaderId, with the
		 			// ids and names returned by getLeaderBySys, and returns its id as text. When
		 			// leaderId is empty nothing is saved and "0" is returned.
		 			LeaderEventPO bean = new LeaderEventPO();
		 				String leaderId = po.getLeaderId();
		 				String isLeaderRemind = po.getIsLeaderRemind();
		 				String remindType = po.getRemindType();
		 				
		 				SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		 				Date eventBegin = po.getLeaderBegin();
		 				Date eventEnd = po.getLeaderEnd();
		 				String eventBeginStr = df.format(eventBegin);
		 				String eventEndStr = df.format(eventEnd);
		 				
		 					String formEventBeginTime = (eventBeginStr).substring(10,16);
		 					String formEventEndTime = (eventEndStr).substring(10,16);
		 					
		 					String formEventBeginDate = eventBeginStr.substring(0,10);
		 					String formEventEndDate = eventEndStr.substring(0,10);

		 					bean.setCreateEmp(po.getCreateEmp());
		 					bean.setCreateEmpName(po.getCreateEmpName());
		 					bean.setCreateOrgId(po.getCreateOrgId());
		 					bean.setCreateTime(po.getCreateTime());
		 					bean.setDomainId(po.getDomainId());
		 					bean.setIsRemind("0");
		 					bean.setIsLeaderRemind(isLeaderRemind);
		 					bean.setRemindType(remindType);
		 					bean.setLeaderRemindTime(new Long(0));
		 					
		 					bean.setWorkCotent(po.getWorkCotent()==null?"":po.getWorkCotent().trim());
		 					bean.setIsPublish("0"); //是否发布
		 					bean.setFullDayEvent("0");  //全天
		 					
		 					bean.setLeaderBegin(eventBegin);
		 					bean.setLeaderEnd(eventEnd);
		 					bean.setLeaderTag(po.getLeaderTag()==null?"":po.getLeaderTag());
		 					bean.setLeaderAttribute("1"); //0：私有  1：正式
		 					
		 					bean.setIsFromMeet("1");  //0:正常日程;1:从会议发起的请求
		 					bean.setMeetId(po.getMeetId());
		 					
		 					bean.setRealFileName(po.getRealFileName());
		 					bean.setSaveFileName(po.getSaveFileName());
		 					
		 					//设置日程的日期
		 					Calendar cBegin = Calendar.getInstance();
		 					String[] formEventBeginDateArr = formEventBeginDate.split("-");
		 					cBegin.set(Integer.parseInt(formEventBeginDateArr[0]), Integer.parseInt(formEventBeginDateArr[1]) - 1, Integer.parseInt(formEventBeginDateArr[2]));
		 					cBegin.set(Calendar.HOUR_OF_DAY,0);
		 					cBegin.set(Calendar.MINUTE,0);
		 					cBegin.set(Calendar.SECOND,0);
		 					cBegin.set(Calendar.MILLISECOND,0);
		 					bean.setLeaderBeginDate(new Long(cBegin.getTimeInMillis()));
		 					Calendar cEnd = Calendar.getInstance();
		 					String[] formEventEndDateArr = formEventEndDate.split("-");
		 					cEnd.set(Integer.parseInt(formEventEndDateArr[0]), Integer.parseInt(formEventEndDateArr[1]) - 1, Integer.parseInt(formEventEndDateArr[2]));
		 					cEnd.set(Calendar.HOUR_OF_DAY,0);
		 					cEnd.set(Calendar.MINUTE,0);
		 					cEnd.set(Calendar.SECOND,0);
		 					cEnd.set(Calendar.MILLISECOND,0);
		 					bean.setLeaderEndDate(new Long(cEnd.getTimeInMillis()));
		 					
		 					//日程处理时间
		 					LeaderDateUtils utils = new LeaderDateUtils();
		 					Integer time_s = utils.changeDateToSec(formEventBeginTime, "HH:mm");
		 					Integer time_d = utils.changeDateToSec(formEventEndTime, "HH:mm");
		 					//起始时间和结束时间都不为空时
		 					if((formEventBeginTime!=null && !"".equals(formEventBeginTime)) && (formEventEndTime!=null && !"".equals(formEventEndTime))){
		 						//设置起始时间和结束时间
		 						bean.setLeaderBeginTime(time_s);
		 						bean.setLeaderEndTime(time_d);
		 						//起止日期在同一天时，下午为1，上午为0，否则为2
		 						if(formEventBeginDate.equals(formEventEndDate)){
		 							if(time_s.intValue()>43200){
		 								bean.setDayType("1");
		 							}else{
		 								bean.setDayType("0");
		 							}
		 						}else{
		 							bean.setDayType("2");
		 						}
		 						}
		 					bean.setLeaderLastTime(bean.getLeaderEndTime().longValue()-bean.getLeaderBeginTime().longValue());
		 					
		 					bean.setIsAllLeader("0");  //非全体领导
		 					
		 					//查询领导
		 					Map map_leader = this.getLeaderBySys(leaderId,po.getDomainId());
		 					String leaderNames = (String)map_leader.get("userNames");
		 					logger.debug("------leaderNames"+leaderNames);
		 					String leaderIds = (String)map_leader.get("userIds");
		 					logger.debug("------leaderIds"+leaderIds);
		 					Double empDutyLevel = (Double)map_leader.get("empDutyLevel");
		 					logger.debug("------empDutyLevel"+empDutyLevel);
		 					Double userOrderCode = (Double)map_leader.get("userOrderCode");
		 					logger.debug("------userOrderCode"+userOrderCode);
		 					
		 					 bean.setLeaderId(leaderIds);
		 					 bean.setLeaderName(leaderNames);
		 					 bean.setEmpDutyLevel(empDutyLevel);
		 					 bean.setUserOrderCode(userOrderCode);
		 					 
		 					 LeaderEventBD leaderEventBD = new LeaderEventBD();
		 					 long id = new Long(0);
		 					 if(StringUtils.isNotEmpty(leaderId)){
		 						id = leaderEventBD.saveLeaderEvent(bean);
		 					 }
		 					 return ""+id;
		 				}
		 	
		  //从会议删除相关领导日程
		 	 public boolean delLeaderEventFromMeet(Long meetId){
		 		 // False when the bean throws.
		 		 LeaderEventEJBBean bean = new LeaderEventEJBBean();
		 	     boolean isSuccess = false;
		 	     try {
		 	    	 isSuccess = bean.delLeaderEventFromMeet(meetId);
		 	     }
		 	     catch (Exception e) {
		 	    	 e.printStackTrace();
		 	     }
		 	     return isSuccess;
		 	 }
		 	 
	 	 /*
	 	 	根据 领导Id 查出 级别id 用户名称 用于多人展示显示用
	 	 */
	 	 public Map getLeaderBydutyLevel(String leaderIds,Long domainId){
	 		// Looks up duty level and display names for a comma-separated id list; returns an
	 		// empty map on failure.
	 		LeaderEventEJBBean bean = new LeaderEventEJBBean();
	 	     Map map = new HashMap();
	 	     try {
	 	      map = bean.getLeaderBydutyLevel(leaderIds,domainId);
	 	     }
	 	     catch (Exception e) {
	 	      e.printStackTrace();
	 	     }
	 	     return map;
	 	 }
	 	 
	 	 //根据领导Id获取领导信息
	 	 public Map getLeaderBySys(String leaderIds,Long domainId){
  		// Callers in this class read userNames, userIds, empDutyLevel and userOrderCode from the
  		// result, casting the last two to Double. The empty map returned on failure makes those
  		// reads null.
  		LeaderEventEJBBean bean = new LeaderEventEJBBean();
  	     Map map = new HashMap();
  	     try {
  	      map = bean.getLeaderBySys(leaderIds,domainId);
  	     }
  	     catch (Exception e) {
  	      e.printStackTrace();
  	     }
  	     return map;
  	 }
	 	 
	 	 /**
		   * 将自定义表单的附件复制到领导日程附件目录
		   * @param fromFile 附件文件名 多个附件用 "|" 分割
		   * @param request
		   * @throws FileNotFoundException
		   * @throws IOException
		   */
		  public void copyFileToLeader(String fromFile, HttpServletRequest request) throws FileNotFoundException, IOException{
		    
		    // Copies each "|"-separated attachment from the custom-form upload folder to the
		    // leader upload folder, keeping the year-month subfolder and file name. An empty or
		    // null fromFile does nothing. Read and write errors propagate as IOException.
		    if(StringUtils.isNotEmpty(fromFile)){
		    	String []fileStr=fromFile.split("\\|"); 
		        String path_f="";
		        String path_t="";
		        String year_month="";
		        File file=null;
		        String fromBase = String.valueOf(request.getSession().getServletContext().getRealPath("/upload/customform"));
		        String toBase = String.valueOf(request.getSession().getServletContext().getRealPath("/upload/leader"));
		        for(int k=0;k<fileStr.length;k++){
		    		// The subfolder is the first six characters of the whole fromFile string, not
		    		// of each element, so every listed file is read from and written to the same
		    		// year-month folder. fromFile must be at least six characters long.
		    		year_month=fromFile.substring(0,6);
		        	path_f = fromBase+"/"+year_month+"/"+fileStr[k];
		            path_t = toBase+"/"+year_month+"/"+fileStr[k];
		        	file = new File(toBase+"/"+year_month);
		        	// Each path is made canonical and must lie strictly inside its base folder. A
		        	// name such as "../x" that resolves outside is skipped without copying.
		        	if (!isInsideFolder(fromBase, new File(path_f))
		        			|| !isInsideFolder(toBase, file)
		        			|| !isInsideFolder(toBase, new File(path_t))){
		        		continue;
		        	}
		        	// mkdir creates only the last level, so the leader base folder itself must
		        	// already exist.
		        	if (!file.exists()&&!file.isDirectory()){
		        		System.out.println("//不存在");
		        		file.mkdir();
		        	}
		        	// Copies in 1 KB chunks until read returns -1; an existing target file is
		        	// overwritten.
		        	FileInputStream fis = new FileInputStream(path_f);// 读入原文件
		            FileOutputStream fos = new FileOutputStream(path_t);
		        	int len = 0;    
		            byte[] buf = new byte[1024];    
		            while ((len = fis.read(buf)) != -1) {    
		                fos.write(buf, 0, len);    
		            }    
		            fis.close();
		            fos.close();	            
		            }
		    		  
		        }
		      }
		  
		  private static boolean isInsideFolder(String base, File target) throws IOException {
			  // Both paths go through getCanonicalPath, which removes . and .. segments and
			  // follows symbolic links, before the prefix test. The appended separator keeps a
			  // sibling such as "leader2" from passing for base "leader", and it means the base
			  // folder itself does not count as inside.
			  String basePath = new File(base).getCanonicalPath();
			  String targetPath = target.getCanonicalPath();
			  return targetPath.startsWith(basePath + File.separator);
		  }
		  
		  /**
		   * 将会议中的内容保存到个人或公共的领导日程中
		   * @param map
		   */
		  @SuppressWarnings("unchecked")
		  public String saveToMyEvent(Map map){
			  // Converts a meeting form map into a formal, unpublished LeaderEventPO whose only
			  // leader is the current user, and returns the saved id as text. These keys are read
			  // with toString and must be present: meetMode, domainId, userId, userName, orgId,
			  // orgName, isRemind, startTime and endTime, plus the keys of the chosen mode.
			  // workCotent, workTitle, echoCounter and formEchoEndDate may be absent.
			  String meetMode = map.get("meetMode").toString();
			  logger.debug("-------meetMode:"+meetMode);
			  Long domainId = Long.parseLong(map.get("domainId").toString());
			  Long userId = Long.parseLong(map.get("userId").toString());
			  String userName = map.get("userName").toString();
			  Long orgId = Long.parseLong(map.get("orgId").toString());
			  String orgName = map.get("orgName").toString();
			  LeaderEventBD leaderEventBD = new LeaderEventBD();
			  EventUtil eventUtil = new EventUtil();
			  LeaderEventPO leaderEvent = new LeaderEventPO();
			  leaderEvent.setCreateEmp(userId);
			  leaderEvent.setCreateEmpName(userName);
			  leaderEvent.setCreateOrgId(String.valueOf(orgId));
			  leaderEvent.setCreateTime(new Date());
			  leaderEvent.setDomainId(domainId);
			  leaderEvent.setIsFromMeet("0");
			  leaderEvent.setLeaderAttribute("1");
			  leaderEvent.setSaveFileName("");
			  leaderEvent.setRealFileName("");
			  leaderEvent.setLeaderTag("");//标签先置空
			  leaderEvent.setIsPublish("0");
			  leaderEvent.setIsAllLeader("0");
			  leaderEvent.setIsRemind("0");
			  String leaderId = userId.toString();
			  String leaderName = userName;
			  //日程提醒
			  String isRemind = map.get("isRemind").toString();
			  String remind = "";
			  String remindSms = "";
			  String remind_im = "";
			  // When reminders are on, the chosen channels are joined with "|": sms "A" and im "B"
			  // give "A|B", one alone gives just that one, and neither gives "". Both keys must
			  // exist even when empty, because toString is called on them.
			  if("1".equals(isRemind)){
				  leaderEvent.setIsLeaderRemind("1");
				  remindSms = map.get("remind_sms").toString();
				  remind_im = map.get("remind_im").toString();
				  if(remindSms != null && !"".equals(remindSms)){
					  remind = remindSms;
				  }
				  if(remind_im != null && !"".equals(remind_im)){
					  if(remind != null && !"".equals(remind)){
						  remind += "|"+remind_im;
					  }else{
						  remind = remind_im;
					  }
				  }
				  leaderEvent.setRemindType(remind);//提醒方式
				  leaderEvent.setIsLeaderRemind("1");
			  }else{
				  leaderEvent.setRemindType("");
				  leaderEvent.setIsLeaderRemind("0");
			  }
			  leaderEvent.setLeaderRemindTime(new Long(0));
			  String workCotent = map.get("workCotent")==null?"":map.get("workCotent").toString().trim();
			  // Every line-break style becomes <br>, the one tag escapeEventText keeps live. \r\n
			  // is tried first, so a Windows break becomes one tag rather than two.
			  workCotent = workCotent.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
			  String workTitle = map.get("workTitle")==null?"":map.get("workTitle").toString().trim();
			  workTitle = workTitle.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
			  leaderEvent.setWorkCotent(workCotent);//工作内容
			  leaderEvent.setLeadEventzt(workTitle); //日程主题
			  //获取领导级别和排序号
			  Map map_leader = leaderEventBD.getLeaderBySys(leaderId,domainId);
			  // The user's own duty level and order code are stored, so the event sorts among
			  // other leaders' events in the list queries.
			  Double empDutyLevel = (Double)map_leader.get("empDutyLevel");
			  Double userOrderCode = (Double)map_leader.get("userOrderCode");
			  leaderEvent.setLeaderId(leaderId);
			  leaderEvent.setLeaderName(leaderName);
			  leaderEvent.setEmpDutyLevel(empDutyLevel);
			  leaderEvent.setUserOrderCode(userOrderCode);
			  //组装领导日程数据
			  if("1".equals(meetMode)){/**智能模式**/
				  String startTime = map.get("startTime").toString();
				  String endTime = map.get("endTime").toString();
				  leaderEvent.setFullDayEvent("0");//智能模式不是全天事件
				  // Times arrive as integer strings. A recurring event gets slot 1 for a start
				  // after 43200 and slot 0 otherwise; slot "2" is never set here.
				  Integer eventBeginTime = Integer.parseInt(startTime);
				  Integer eventEndTime = Integer.parseInt(endTime);
				  leaderEvent.setLeaderBeginTime(eventBeginTime);
				  leaderEvent.setLeaderEndTime(eventEndTime);
				  if(eventBeginTime.intValue() > 43200){
					  leaderEvent.setDayType("1");
				  }else{
					  leaderEvent.setDayType("0");
				  }
				  leaderEvent.setLeaderLastTime(new Long(leaderEvent.getLeaderEndTime().longValue()-leaderEvent.getLeaderBeginTime().longValue()));
				  leaderEvent.setEchoCounter(map.get("echoCounter")==null?0:Integer.parseInt(map.get("echoCounter").toString())); //循环次数
				  leaderEvent.setEchoMode(Integer.parseInt(map.get("echoMode").toString()));//周期类型
				  leaderEvent.setMeetMode(1);//智能模式标志
				  leaderEvent.setOnTimeMode(Integer.parseInt(map.get("onTimeMode").toString()));//按时间智能
				  leaderEvent.setOnTimeContent(map.get("onTimeContent").toString());
				  String formEchoBeginDate = map.get("formEchoBeginDate").toString();
				  Calendar cBegin = Calendar.getInstance();
				  String[] formEchoBeginDateArr = formEchoBeginDate.split("-");
				  // echoBeginTime is the first recurrence day at local midnight. The
				  // HOUR/MINUTE/SECOND sets that follow change nothing because those fields are
				  // already zero, so leaderBeginDate gets the same instant in milliseconds.
				  cBegin.set(Integer.parseInt(formEchoBeginDateArr[0]), Integer.parseInt(formEchoBeginDateArr[1]) - 1, Integer.parseInt(formEchoBeginDateArr[2]), 0, 0, 0);
				  cBegin.set(Calendar.MILLISECOND,0);
				  leaderEvent.setEchoBeginTime(cBegin.getTime());
				  cBegin.set(Calendar.HOUR_OF_DAY,0);
				  cBegin.set(Calendar.MINUTE,0);
				  cBegin.set(Calendar.SECOND,0);
				  leaderEvent.setLeaderBeginDate(new Long(cBegin.getTimeInMillis()));
				  String formEchoEndDate = "";
				  // An echoMode of -1 or less means no end: no echo end or leader end date is set,
				  // and the first day is reused to build leaderEnd below. Any larger value
				  // requires formEchoEndDate as yyyy-MM-dd, since an empty value fails to parse.
				  if(map.get("echoMode")!= null && Integer.parseInt(map.get("echoMode").toString()) > -1){//有结束日期
					  formEchoEndDate= (map.get("formEchoEndDate")==null?"":map.get("formEchoEndDate").toString());
					  Calendar cEnd = Calendar.getInstance();
					  String[] formEchoEndDateArr = formEchoEndDate.split("-");
					  cEnd.set(Integer.parseInt(formEchoEndDateArr[0]), Integer.parseInt(formEchoEndDateArr[1]) - 1, Integer.parseInt(formEchoEndDateArr[2]), 0, 0, 0);
					  cEnd.set(Calendar.MILLISECOND,0);
					  leaderEvent.setEchoEndTime(cEnd.getTime());
					  cEnd.set(Calendar.HOUR_OF_DAY,0);
					  cEnd.set(Calendar.MINUTE,0);
					  cEnd.set(Calendar.SECOND,0);
					  leaderEvent.setLeaderEndDate(new Long(cEnd.getTimeInMillis()));
				  }else{//没有结束日期
					  formEchoEndDate=formEchoBeginDate;
				  }
				  
				  String formEventBeginTime_d = eventUtil.randerTime(String.valueOf(eventBeginTime));
				  String formEventEndTime_d = eventUtil.randerTime(String.valueOf(eventEndTime));
				  String lBegin = formEchoBeginDate+" "+formEventBeginTime_d;
				  String lEnd = formEchoEndDate+" "+formEventEndTime_d;
				  Date beginT = new Date();
				  Date endT = new Date();
				  // leaderBegin and leaderEnd join the date text with randerTime's text and are
				  // parsed as yyyy-MM-dd HH:mm. If parsing fails, the current time created above
				  // is kept.
				  try {
					  endT = DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lEnd);
					  beginT = DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lBegin);
				  } catch (ParseException e1) {
					  e1.printStackTrace();
				  }
				  leaderEvent.setLeaderBegin(beginT);
				  leaderEvent.setLeaderEnd(endT);
			  }else{/**传统模式（非智能模式）**/
				  leaderEvent.setMeetMode(0);
				  leaderEvent.setOnTimeMode(0);
				  Date beginT = new Date();
				  Date endT = new Date();
				  String startTime = map.get("startTime").toString();
				  String endTime = map.get("endTime").toString();
				  String formEventBeginDate = map.get("formEventBeginDate").toString();
				  String formEventEndDate = map.get("formEventEndDate").toString();
				  String fullDay = map.get("fullDayEvent").toString();
				  // fullDayEvent "0" sets times and slot only when both times are non-empty. A
				  // same-day event takes its slot from the start second, and a multi-day span gets
				  // "2".
				  if("0".equals(fullDay)){//0：不是全天事件
					  if((startTime!=null && !"".equals(startTime)) && (endTime!=null && !"".equals(endTime))){
						//设置起始时间和结束时间
						  	Integer eventBeginTime = Integer.parseInt(startTime);
						  	Integer eventEndTime = Integer.parseInt(endTime);
						  	leaderEvent.setLeaderBeginTime(eventBeginTime);
						  	leaderEvent.setLeaderEndTime(eventEndTime);
						  	String formEventBeginTime_d = eventUtil.randerTime(String.valueOf(eventBeginTime));
						  	String formEventEndTime_d = eventUtil.randerTime(String.valueOf(eventEndTime));
						  	String lBegin = formEventBeginDate+" "+formEventBeginTime_d;
						  	String lEnd = formEventEndDate+" "+formEventEndTime_d;
						  	try {
						  		endT = DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lEnd);
						  		beginT = DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lBegin);
						  	} catch (ParseException e1) {
						  		e1.printStackTrace();
						  	}
						  	if(formEventBeginDate.equals(formEventEndDate)){
						  		if(eventBeginTime.intValue()>43200){
						  			leaderEvent.setDayType("1");
						  		}else{
						  			leaderEvent.setDayType("0");
						  		}
						  	}else{
						  			leaderEvent.setDayType("2");
						  	}
					  	}
					  leaderEvent.setFullDayEvent("0");
				  }else if("1".equals(fullDay)){//1：是全天事件
					  // Full-day events store zero start and end seconds, parse only the dates and
					  // use slot "2". getLeaderEventMap still shows them in slot 0 because it
					  // checks the full-day flag first.
					  leaderEvent.setLeaderBeginTime(new Integer(0));
					  leaderEvent.setLeaderEndTime(new Integer(0));
					  String lBegin = formEventBeginDate;
					  String lEnd = formEventEndDate;
					  try {
						  endT = DateUtils.convertStringToDate("yyyy-MM-dd",lEnd);
						  beginT = DateUtils.convertStringToDate("yyyy-MM-dd",lBegin);
					  } catch (ParseException e1) {
						  e1.printStackTrace();
					  }
					  leaderEvent.setDayType("2");
					  leaderEvent.setFullDayEvent("1");
				  }
				  leaderEvent.setLeaderBegin(beginT);
				  leaderEvent.setLeaderEnd(endT);
				  // End minus begin seconds, so full-day events get 0.
				  leaderEvent.setLeaderLastTime(leaderEvent.getLeaderEndTime().longValue()-leaderEvent.getLeaderBeginTime().longValue());
				  Calendar cBegin = Calendar.getInstance();
				  String[] formEventBeginDateArr = formEventBeginDate.split("-");
				  cBegin.set(Integer.parseInt(formEventBeginDateArr[0]), Integer.parseInt(formEventBeginDateArr[1]) - 1, Integer.parseInt(formEventBeginDateArr[2]));
				  cBegin.set(Calendar.HOUR_OF_DAY,0);
				  cBegin.set(Calendar.MINUTE,0);
				  cBegin.set(Calendar.SECOND,0);
				  cBegin.set(Calendar.MILLISECOND,0);
				  leaderEvent.setLeaderBeginDate(new Long(cBegin.getTimeInMillis()));
				  Calendar cEnd = Calendar.getInstance();
				  String[] formEventEndDateArr = formEventEndDate.split("-");
				  cEnd.set(Integer.parseInt(formEventEndDateArr[0]), Integer.parseInt(formEventEndDateArr[1]) - 1, Integer.parseInt(formEventEndDateArr[2]));
				  cEnd.set(Calendar.HOUR_OF_DAY,0);
				  cEnd.set(Calendar.MINUTE,0);
				  cEnd.set(Calendar.SECOND,0);
				  cEnd.set(Calendar.MILLISECOND,0);
				  leaderEvent.setLeaderEndDate(new Long(cEnd.getTimeInMillis()));
			  }
			  Long id = leaderEventBD.saveLeaderEvent(leaderEvent);
			return id.toString();
		  }
		  
		  /**
		   * 将会议中的内容更新到个人或公共的领导日程中
		   * @param map
		   */
		  @SuppressWarnings("unchecked")
		  public boolean updateToMyEvent(Map map){
			  // Same mapping as saveToMyEvent, but aimed at an existing record. eventId, which is
			  // required, becomes cId, leaderAttribute comes from the map, and createTime is reset
			  // to now. isPublish is not assigned, so the object passed to updateLeaderEvent
			  // carries a new LeaderEventPO's initial value for it.
			  String meetMode = map.get("meetMode").toString();
			  String eventId = map.get("eventId").toString();
			  logger.debug("-------meetMode:"+meetMode);
			  Long domainId = Long.parseLong(map.get("domainId").toString());
			  Long userId = Long.parseLong(map.get("userId").toString());
			  String userName = map.get("userName").toString();
			  Long orgId = Long.parseLong(map.get("orgId").toString());
			  String orgName = map.get("orgName").toString();
			  LeaderEventBD leaderEventBD = new LeaderEventBD();
			  EventUtil eventUtil = new EventUtil();
			  LeaderEventPO leaderEvent = new LeaderEventPO();
			  leaderEvent.setcId(Long.parseLong(eventId));
			  leaderEvent.setCreateEmp(userId);
			  leaderEvent.setCreateEmpName(userName);
			  leaderEvent.setCreateOrgId(String.valueOf(orgId));
			  leaderEvent.setCreateTime(new Date());
			  leaderEvent.setDomainId(domainId);
			  leaderEvent.setIsFromMeet("0");
			  leaderEvent.setSaveFileName("");
			  leaderEvent.setRealFileName("");
			  leaderEvent.setLeaderTag("");//标签先置空
			  leaderEvent.setIsAllLeader("0");
			  leaderEvent.setIsRemind("0");
			  leaderEvent.setLeaderAttribute(map.get("leaderAttribute").toString());
			  String leaderId = userId.toString();
			  String leaderName = userName;
			  //日程提醒
			  String isRemind = map.get("isRemind").toString();
			  String remind = "";
			  String remindSms = "";
			  String remind_im = "";
			  if("1".equals(isRemind)){
				  leaderEvent.setIsLeaderRemind("1");
				  remindSms = map.get("remind_sms").toString();
				  remind_im = map.get("remind_im").toString();
				  if(remindSms != null && !"".equals(remindSms)){
					  remind = remindSms;
				  }
				  if(remind_im != null && !"".equals(remind_im)){
					  if(remind != null && !"".equals(remind)){
						  remind += "|"+remind_im;
					  }else{
						  remind = remind_im;
					  }
				  }
				  leaderEvent.setRemindType(remind);//提醒方式
				  leaderEvent.setIsLeaderRemind("1");
			  }else{
				  leaderEvent.setRemindType("");
				  leaderEvent.setIsLeaderRemind("0");
			  }
			  leaderEvent.setLeaderRemindTime(new Long(0));
			  String workCotent = map.get("workCotent")==null?"":map.get("workCotent").toString().trim();
			  workCotent = workCotent.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
			  String workTitle = map.get("workTitle")==null?"":map.get("workTitle").toString().trim();
			  workTitle = workTitle.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
			  leaderEvent.setLeadEventzt(workTitle);
			  leaderEvent.setWorkCotent(workCotent);//工作内容
			  //获取领导级别和排序号
			  Map map_leader = leaderEventBD.getLeaderBySys(leaderId,domainId);
			  Double empDutyLevel = (Double)map_leader.get("empDutyLevel");
			  Double userOrderCode = (Double)map_leader.get("userOrderCode");
			  leaderEvent.setLeaderId(leaderId);
			  leaderEvent.setLeaderName(leaderName);
			  leaderEvent.setEmpDutyLevel(empDutyLevel);
			  leaderEvent.setUserOrderCode(userOrderCode);
			  //组装领导日程数据
			  if("1".equals(meetMode)){/**智能模式**/
				  String startTime = map.get("startTime").toString();
				  String endTime = map.get("endTime").toString();
				  leaderEvent.setFullDayEvent("0");//智能模式不是全天事件
				  Integer eventBeginTime = Integer.parseInt(startTime);
				  Integer eventEndTime = Integer.parseInt(endTime);
				  leaderEvent.setLeaderBeginTime(eventBeginTime);
				  leaderEvent.setLeaderEndTime(eventEndTime);
				  if(eventBeginTime.intValue() > 43200){
					  leaderEvent.setDayType("1");
				  }else{
					  leaderEvent.setDayType("0");
				  }
				  leaderEvent.setLeaderLastTime(new Long(leaderEvent.getLeaderEndTime().longValue()-leaderEvent.getLeaderBeginTime().longValue()));
				  leaderEvent.setEchoCounter(map.get("echoCounter")==null?0:Integer.parseInt(map.get("echoCounter").toString())); //循环次数
				  Integer.parseInt(map.get("echoMode").toString());
				  leaderEvent.setEchoMode(Integer.parseInt(map.get("echoMode").toString()));//周期类型
				  leaderEvent.setMeetMode(Integer.parseInt("1"));//智能模式标志
				  leaderEvent.setOnTimeMode(Integer.parseInt(map.get("onTimeMode").toString()));//按时间智能
				  leaderEvent.setOnTimeContent(map.get("onTimeContent").toString());
				  String formEchoBeginDate = map.get("formEchoBeginDate").toString();
				  Calendar cBegin = Calendar.getInstance();
				  String[] formEchoBeginDateArr = formEchoBeginDate.split("-");
				  cBegin.set(Integer.parseInt(formEchoBeginDateArr[0]), Integer.parseInt(formEchoBeginDateArr[1]) - 1, Integer.parseInt(formEchoBeginDateArr[2]), 0, 0, 0);
				  cBegin.set(Calendar.MILLISECOND,0);
				  leaderEvent.setEchoBeginTime(cBegin.getTime());
				  cBegin.set(Calendar.HOUR_OF_DAY,0);
				  cBegin.set(Calendar.MINUTE,0);
				  cBegin.set(Calendar.SECOND,0);
				  leaderEvent.setLeaderBeginDate(new Long(cBegin.getTimeInMillis()));
				  String formEchoEndDate = "";
				  if(map.get("echoMode")!= null && Integer.parseInt(map.get("echoMode").toString()) > -1){//有结束日期
					  formEchoEndDate= (map.get("formEchoEndDate")==null?"":map.get("formEchoEndDate").toString());
					  Calendar cEnd = Calendar.getInstance();
					  String[] formEchoEndDateArr = formEchoEndDate.split("-");
					  cEnd.set(Integer.parseInt(formEchoEndDateArr[0]), Integer.parseInt(formEchoEndDateArr[1]) - 1, Integer.parseInt(formEchoEndDateArr[2]), 0, 0, 0);
					  cEnd.set(Calendar.MILLISECOND,0);
					  leaderEvent.setEchoEndTime(cEnd.getTime());
					  cEnd.set(Calendar.HOUR_OF_DAY,0);
					  cEnd.set(Calendar.MINUTE,0);
					  cEnd.set(Calendar.SECOND,0);
					  leaderEvent.setLeaderEndDate(new Long(cEnd.getTimeInMillis()));
				  }else{//没有结束日期
					  formEchoEndDate=formEchoBeginDate;
					  // Unlike saveToMyEvent, both end fields are explicitly set to null for an
					  // open-ended recurrence, so the object sent for update carries no end date.
					  leaderEvent.setEchoEndTime(null);
					  leaderEvent.setLeaderEndDate(null);
				  }
				  
				  String formEventBeginTime_d = eventUtil.randerTime(String.valueOf(eventBeginTime));
				  String formEventEndTime_d = eventUtil.randerTime(String.valueOf(eventEndTime));
				  String lBegin = formEchoBeginDate+" "+formEventBeginTime_d;
				  String lEnd = formEchoEndDate+" "+formEventEndTime_d;
				  Date beginT = new Date();
				  Date endT = new Date();
				  try {
					  endT = DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lEnd);
					  beginT = DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lBegin);
				  } catch (ParseException e1) {
					  e1.printStackTrace();
				  }
				  leaderEvent.setLeaderBegin(beginT);
				  leaderEvent.setLeaderEnd(endT);
			  }else{/**传统模式（非智能模式）**/
				  leaderEvent.setMeetMode(0);
				  leaderEvent.setOnTimeMode(0);
				  Date beginT = new Date();
				  Date endT = new Date();
				  String startTime = map.get("startTime").toString();
				  String endTime = map.get("endTime").toString();
				  String formEventBeginDate = map.get("formEventBeginDate").toString();
				  String formEventEndDate = map.get("formEventEndDate").toString();
				  String fullDay = map.get("fullDayEvent").toString();
				  if("0".equals(fullDay)){//0：不是全天事件
					  if((startTime!=null && !"".equals(startTime)) && (endTime!=null && !"".equals(endTime))){
						//设置起始时间和结束时间
						  	Integer eventBeginTime = Integer.parseInt(startTime);
						  	Integer eventEndTime = Integer.parseInt(endTime);
						  	leaderEvent.setLeaderBeginTime(eventBeginTime);
						  	leaderEvent.setLeaderEndTime(eventEndTime);
						  	String formEventBeginTime_d = eventUtil.randerTime(String.valueOf(eventBeginTime));
						  	String formEventEndTime_d = eventUtil.randerTime(String.valueOf(eventEndTime));
						  	String lBegin = formEventBeginDate+" "+formEventBeginTime_d;
						  	String lEnd = formEventEndDate+" "+formEventEndTime_d;
						  	try {
						  		endT = DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lEnd);
						  		beginT = DateUtils.convertStringToDate("yyyy-MM-dd HH:mm",lBegin);
						  	} catch (ParseException e1) {
						  		e1.printStackTrace();
						  	}
						  	if(formEventBeginDate.equals(formEventEndDate)){
						  		if(eventBeginTime.intValue()>43200){
						  			leaderEvent.setDayType("1");
						  		}else{
						  			leaderEvent.setDayType("0");
						  		}
						  	}else{
						  			leaderEvent.setDayType("2");
						  	}
					  	}
					  leaderEvent.setFullDayEvent("0");
				  }else if("1".equals(fullDay)){//1：是全天事件
					  leaderEvent.setLeaderBeginTime(new Integer(0));
					  leaderEvent.setLeaderEndTime(new Integer(0));
					  String lBegin = formEventBeginDate;
					  String lEnd = formEventEndDate;
					  try {
						  endT = DateUtils.convertStringToDate("yyyy-MM-dd",lEnd);
						  beginT = DateUtils.convertStringToDate("yyyy-MM-dd",lBegin);
					  } catch (ParseException e1) {
						  e1.printStackTrace();
					  }
					  leaderEvent.setDayType("2");
					  leaderEvent.setFullDayEvent("1");
				  }
				  leaderEvent.setLeaderBegin(beginT);
				  leaderEvent.setLeaderEnd(endT);
				  leaderEvent.setLeaderLastTime(leaderEvent.getLeaderEndTime().longValue()-leaderEvent.getLeaderBeginTime().longValue());
				  Calendar cBegin = Calendar.getInstance();
				  String[] formEventBeginDateArr = formEventBeginDate.split("-");
				  cBegin.set(Integer.parseInt(formEventBeginDateArr[0]), Integer.parseInt(formEventBeginDateArr[1]) - 1, Integer.parseInt(formEventBeginDateArr[2]));
				  cBegin.set(Calendar.HOUR_OF_DAY,0);
				  cBegin.set(Calendar.MINUTE,0);
				  cBegin.set(Calendar.SECOND,0);
				  cBegin.set(Calendar.MILLISECOND,0);
				  leaderEvent.setLeaderBeginDate(new Long(cBegin.getTimeInMillis()));
				  Calendar cEnd = Calendar.getInstance();
				  String[] formEventEndDateArr = formEventEndDate.split("-");
				  cEnd.set(Integer.parseInt(formEventEndDateArr[0]), Integer.parseInt(formEventEndDateArr[1]) - 1, Integer.parseInt(formEventEndDateArr[2]));
				  cEnd.set(Calendar.HOUR_OF_DAY,0);
				  cEnd.set(Calendar.MINUTE,0);
				  cEnd.set(Calendar.SECOND,0);
				  cEnd.set(Calendar.MILLISECOND,0);
				  leaderEvent.setLeaderEndDate(new Long(cEnd.getTimeInMillis()));
			  }
			  // Returns the wrapper's flag, which is false when the update throws.
			  boolean result = leaderEventBD.updateLeaderEvent(leaderEvent);
			return result;
		  }
		  
}
