package com.cytenia.ezoffice.boardroom.actionsupport;
import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 会议通知 Action
 */
public class NewBoardRoomAction extends BPMOpenFlowBaseAction
{
	/**
	 * 标准日志对象
	 */
	private static Logger logger = Logger.getLogger(NewBoardRoomAction.class.getName());


	/**
	 * 通过分页条件综合查询会议通知记录
	 *
	 * @return String 此处没有作用
	 *
	 * @throws Exception
	 */

	public String myBdroomMeetingNoticeData() throws Exception
	{

        HttpSession session 	= request.getSession(true);
        String domainId 	=(String)
        (session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString());

        //当前登陆者ID
        String userId = session.getAttribute("userId").toString();
        //当前登陆者名称
        session.getAttribute("userName").toString();
        //当前登陆者组织($)
        String orgIdString = session.getAttribute("orgIdString").toString();
        //当前登陆者组织ID
        session.getAttribute("orgId").toString();
        //当前登陆者组织名称
        session.getAttribute("orgName").toString();
		logger.debug("会议通知查询列表开始");

		orgIdString=orgIdString.replace("$$" ,",");
		orgIdString=orgIdString.replace("$","");

		orgIdString.split(",");

		//分页设置
		int pageSize = CommonUtils.getUserPageSize(request);
		// Without startPage the first page is used. A non-numeric value throws
		// NumberFormatException.
		int currentPage = 0;
		if(null != request.getParameter("startPage")){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		//排序相关
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		// Column order must match arr at line 274 one for one, 29 entries. The repeated po.id and
		// po.meetingReceipt columns hold positions for fields filled in the loop below.
		String view = " po.id,"
					+ "po.id,"
		  		+ "npo.typeName,"
				+ "po.meetingMotif, "
				+ "po.meetingcreateId,"
				+ "po.meetingcreateName,"
				+ "po.meetingcreateOrgId,"
				+ "po.meetingcreateOrgName,"
				+ "po.meetingDate,"
				+ "po.meetingattenderId,"
				+ "po.status,"
				+"po.meetingAddress,"
				+ "min(poo.meetingDate),"
				+ "min(poo.startTime),"
				+ "min(poo.endTime),"
				+ "po.id,"
				+ "po.id,"
				+ "po.id,"
				+ "po.id,"
				+ "po.processId,"
				+ "po.processDefinitionKey,"
				+ "po.meetingReceipt,"
				+ "po.meetingReceipt,"
				+ "po.meetingReceipt,"
				+ "po.meetingReceipt,"
				+ "po.meetingReceipt,"
				+ "po.meetingReceipt,"
				+ "po.meetingReceipt,"
				+ "po.isDirectlySend ";
		String from = "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO po, com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO poo, com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO npo";
		//where 关键字后添加查询条件
		Map varMap = new HashMap();
		String curUserId = session.getAttribute("userId").toString();

		String searchMotif = request.getParameter("searchMotif"); // 按题目查找
		String searchStartDate = request.getParameter("searchStartDate")==null?"":request.getParameter("searchStartDate").toString();	// 按开始时间查找
		String searchEndDate = request.getParameter("searchEndDate")==null?"":request.getParameter("searchEndDate").toString();	// 按结束时间查找
		String searchAttendName =  request.getParameter("searchAttendName");	// 按参加人查找
		String searchCreateName =  request.getParameter("searchCreateName");	// 按创建人查找

		String searchTag = request.getParameter("searchTag"); // 按会议标签查找
		String meetingType = request.getParameter("meetingType"); // 会议类型查找

		SystemCommon.getDatabaseType();

		String where =

 		" where po.id=poo.notice and po.meetingType = npo.id and po.status<>3 and po.status<>-1 and po.status<>-2 and po.status<>-3";

		where += " and (";

				where+= " ( (";
				where+="1=1";
				where+= ") and (";
				where+= "po.meetingcreateId like '%" + userId + "%'";
				where+= " )))";

		if(searchMotif != null && !"".equals(searchMotif)) {
			where += " and po.meetingMotif like :searchMotif ";
			varMap.put("searchMotif","%"+searchMotif+"%");
		}

		if(searchStartDate != null && !searchStartDate.equals(""))
		{
			// The date bounds are widened to the start and end of the day, so meetings on the end
			// date itself are included.
			searchStartDate = searchStartDate+" 00:00:00";
			where += " and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			varMap.put("searchStartDate",searchStartDate);
		}
		if(searchEndDate != null && !searchEndDate.equals(""))
		{
			searchEndDate = searchEndDate+" 23:59:59";
			where += " and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
			varMap.put("searchEndDate",searchEndDate);
		}
		if(searchAttendName != null && !"".equals(searchAttendName))
		{
			where += " and po.meetingattenderName like :searchAttendName ";
			varMap.put("searchAttendName",  "%"+searchAttendName+"%");
		}
		if(searchCreateName != null && !"".equals(searchCreateName))
		{
			where += " and po.meetingcreateName like :searchCreateName  ";
			varMap.put("searchCreateName",  "%"+searchCreateName+"%");

		}
		if(searchTag != null && !"".equals(searchTag))
		{
			where += " and po.meetingTagName like :searchTag  ";
			varMap.put("searchTag",  "%"+searchTag+"%");
		}
		//会议类型查询
		if(meetingType != null && !"".equals(meetingType)&&!"0".equals(meetingType))
		{
			where += " and po.meetingType =:meetingType  ";
			varMap.put("meetingType", meetingType );
		}
        where += " and " + "po.domainId="+domainId;
		// The min() columns need grouping. A notice with several time rows becomes one row that
		// carries its earliest date, start and end.
		String groupby = " group by po.id,npo.typeName,po.meetingMotif,po.meetingcreateId,po.meetingcreateName,po.meetingcreateOrgId,po.meetingcreateOrgName,po.meetingDate,po.meetingattenderId,po.status,po.meetingAddress,po.processId,po.processDefinitionKey,po.meetingReceipt,po.isDirectlySend";
		String order =  "  order by min(poo.meetingDate) desc,min(poo.startTime) desc,min(poo.endTime) desc";
		// The page is built only from view, from, where and order, so the group by clause travels
		// at the front of the order string.
		order=groupby + order;
		if(orderByFieldName!=null&&!"".equals(orderByFieldName)){
			if(orderByFieldName.equals("createDate")){
				// 排序方向只允许 asc/desc
				order =  groupby + " order by po.meetingDate " + ("desc".equalsIgnoreCase(orderByType) ? "desc" : ("asc".equalsIgnoreCase(orderByType) ? "asc" : ""));
			}
		}
		Page page = PageFactory.getHibernatePage(view,from,where,order);

		page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);

		List list = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    if (null != list && list.size()!=0) {
	    	ManagerBD managerBD = new ManagerBD();
	    	for(int i=0;i<list.size();i++){
	    		Object[] obj = (Object[])list.get(i);
                String p_wf_recordId = obj[0]+"";

                //以下代码解决时分显示
                String beginHours = "";
	  			String beginMinutes = "";
	  			String endHours = "";
	  			String endMinutes = "";
                //转换开始时间的时分
	  			if (! (((obj[13] == null) || ("".equals(obj[13].toString()))))) {
	  				// The start time is stored as seconds from midnight and split into hours and
	  				// minutes. For example, 34200 gives 34200 / 3600 = 9 hours and (34200 - 32400)
	  				// / 60 = 30 minutes, shown as "09:30".
	  				beginHours = String.valueOf(Integer.parseInt(obj[13].toString()) / 3600);
	  				beginMinutes = String.valueOf((Integer.parseInt(obj[13].toString()) -
	  						Integer.parseInt(obj[13].toString()) / 3600 * 3600) / 60);
	  				// Padding to two digits keeps startTime and endTime in the same fixed-width
	  				// "yyyy-MM-dd HH:mm" form as _thisTime, so plain string comparison gives time
	  				// order.
	  				if (beginHours.length() == 1) {
	  					beginHours = "0" + beginHours;
	  				}
					if (beginMinutes.length() == 1) {
						beginMinutes = "0" + beginMinutes;
					}
	  			}
				//转换结束时间的时分
				if (! (((obj[14] == null) || ("".equals(obj[14].toString()))))) {
		  			endHours = String.valueOf(Integer.parseInt(obj[14].toString()) / 3600);
		  			endMinutes = String.valueOf((Integer.parseInt(obj[14].toString()) -
		  					Integer.parseInt(obj[14].toString()) / 3600 * 3600) / 60);
					if (endHours.length() == 1) {
						endHours = "0" + endHours;
					}
	  			if (endMinutes.length() == 1) {
	  				endMinutes = "0" + endMinutes;
	  			}
				}
	  			String meetingTime = "";
				String startTime = "";
				String endTime = "";
				if(!"".equals(obj[12].toString())){
					meetingTime += obj[12].toString().substring(0,10);
				}else{
					meetingTime += " " ;
				}
				meetingTime += " " ;
				if(obj[12] != null && !"".equals(obj[13].toString())){
					meetingTime += beginHours+":"+beginMinutes;
				}else{
					meetingTime += " " ;
				}
				startTime = meetingTime;
				meetingTime += "-";
				if(obj[12] != null && !"".equals(obj[14].toString())){
					meetingTime += endHours+":"+endMinutes;
					endTime = obj[12].toString().substring(0,10) + " " + endHours+":"+endMinutes;
				}else{
					meetingTime += " " ;
				}

				obj[12] = meetingTime;
				Date d = new Date();
				String _thisTime = sdf.format(d);//当前时间 yyyy-MM-dd HH:mm
				// Both values compare strings of the same shape. st > 0 means the meeting has
				// started. et > 0 means it has not yet ended. An empty endTime makes et negative.
				int st = _thisTime.compareTo(startTime);
				int et = endTime.compareTo(_thisTime);
				// Slots 22 to 27 come back from the query as repeated po.meetingReceipt columns,
				// used only as placeholders. They are overwritten here so the row matches the
				// field names in arr.
				obj[22]=st;
				obj[23]=et;

				//分别赋值开始和结束的时间
				obj[24]=beginHours+":"+beginMinutes;
				obj[25]=endHours+":"+endMinutes;
				obj[26]=p_wf_recordId;
				boolean hasAuth=false;
				String applyEmp = obj[4]+"";
				if (session.getAttribute("userId").toString().equals(applyEmp)) {
					hasAuth = true;
				}
				if (managerBD.hasRight(curUserId, "07*20*04")) {
					hasAuth = true;
				}
				obj[27]=hasAuth;
				// The same array is put back at the same index, so the row order from the query is
				// kept.
				list.remove(i);
				list.add(i,obj);
	    	}

	    }
	    int pageCount = page.getPageCount();
	    int recordCount = page.getRecordCount();

		String arr[]={"id","meetingId","typeName","meetingMotif","meetingcreateId","meetingcreateName"
				,"meetingcreateOrgId","meetingcreateOrgName","createDate","meetingattenderId",
		  			  "status","meetingAddress","meetingDate","startTime","endTime","meeting_Id","meetingTimeStatus","meetingTimeSortNum",
		  			  "meetingTimeType","processId","processDefinitionKey","meetingReceipt","compareToStime","compareToEtime","btime","etime",
		  			  "p_wf_recordId","hasAuth","isDirectlySend"};
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr,list,"p_wf_recordId","NewBoardRoomAction");
		// The pager totals are wrapped around the row array in the shape the list page reads.
		json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		logger.debug("会议通知记录查询列表结束");
		// The response has already been written by printResult, so no view name is returned.
		return null;
	}
	
	/**
	 * For each comma-separated issue id, this reads the issue row, then either sets the 上会 time
	 * and status or only updates the title, and mails the issue owner.
	 */
	public void updateYtzjData(String shsj, String ytId, boolean flag) throws Exception {
		String[] meetingtitles = request.getParameterValues("meetingtitle");
		String hyzt = "";
		String shStatus = "已上会";
		if(ytId!=null && !"".equals(ytId)){
		Dbutil db = new Dbutil();
		Map varMap = new HashMap();
		String[] ytIds = ytId.split(",");
		String selSql = "select whir$issue_shsj,whir$issue_title,whir$issue_owner,whir$issue_sbr from  whir$issue where  whir$issue_id = :ytId";
		String sql = "update whir$issue set whir$issue_shsj = :shsj, whir$issue_isSh = :shStatus, whir$issue_title =:ytTitle  where whir$issue_id = :ytId2 ";
			for(int n = 0; n < ytIds.length; n++) {
				varMap.put("ytId", ytIds[n]);
				List selList = db.getDataListBySQL(selSql, varMap);
				if(selList!=null && selList.size()>0){
					Object[] obj = (Object[]) selList.get(0);
					if(obj!=null && obj.length > 0 ){
						String times = obj[0].toString();
						String title = obj[1]==null?"":obj[1].toString();
						String fbrId = obj[2]==null?"":obj[2].toString();
						String fbrName = obj[3]==null?"":obj[3].toString();
						if(obj[0].toString() != null && !"".equals(obj[0].toString())){
							// Stored and new times look like "yyyy年M月d日HH:mm". Anything after the
							// first "-" is dropped, so only the start of a range is compared.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日HH:mm");
							times = times.split("-")[0];
							String zxTime = shsj.split("-")[0];
							Date d = sdf.parse(times);
							Date d1 = sdf.parse(zxTime);
							sdf = new SimpleDateFormat("yyyyMMddHHmm");
							long dbTime = Long.parseLong(sdf.format(d));
							long zxshsj = Long.parseLong(sdf.format(d1));
							// 获取当前系统时间
							Date date = new Date();
							long curTime = Long.parseLong(sdf.format(date));
							// The stored time is replaced when it has already passed, or when both
							// times are still ahead and the new time is earlier. Times are
							// compared as yyyyMMddHHmm numbers, whose numeric order is
							// chronological order.
							if((curTime < zxshsj && curTime < dbTime && dbTime > zxshsj) || dbTime < curTime) {
								System.out.println("-----时间------");
								varMap.put("shsj", shsj);
								varMap.put("shStatus", shStatus);
								varMap.put("ytId2", ytIds[n]);
								// excuteFlag 0:议题标题未改变,4:议题标题已改变
								String excuteFlag = "0";
								// meetingtitles is matched to ytIds by position. A differing title
								// sets excuteFlag to "4" and is written in place of the stored
								// one.
								if(meetingtitles != null && meetingtitles.length > n){
									if(!meetingtitles[n].equals(title)){
										hyzt = meetingtitles[n];
										excuteFlag = "4";
										varMap.put("ytTitle", meetingtitles[n]);
									} else {
										varMap.put("ytTitle", title);
									}
								}else{
									varMap.put("ytTitle", title);
								}
								db.excuteBySQLWithVarMap(sql, varMap);
								sendMailToYtfbr(shsj, title, fbrId, fbrName, excuteFlag, hyzt);
							}else {
								// When flag is true the fallback lookup of the next meeting time
								// is skipped, and only a title change can still be written.
								if(!flag) {
									Map timeMap = findNewShTime(ytIds[n]);
									if(timeMap!=null && timeMap.size()>0) {
										String newTime = timeMap.get("newTime")==null?"":timeMap.get("newTime").toString();
										String newTimes = timeMap.get("newTimes")==null?"":timeMap.get("newTimes").toString();
										// 如果两个时间都不为空,更新
										if(!"".equals(newTime) && !"".equals(newTimes)){
											long time2 = Long.parseLong(newTimes);
											// 最近会议时间不晚于改变后的上会时间时,更新上会时间
											if(time2 <= zxshsj) {
												varMap.put("shsj", newTime);
												varMap.put("shStatus", shStatus);
												varMap.put("ytId2", ytIds[n]);
												String excuteFlag = "0";
												if(meetingtitles != null && meetingtitles.length > n){
													if(!meetingtitles[n].equals(title)){
														hyzt = meetingtitles[n];
														excuteFlag = "4";
														varMap.put("ytTitle", meetingtitles[n]);
													} else {
														varMap.put("ytTitle", title);
													}
												}else{
													varMap.put("ytTitle", title);
												}
												db.excuteBySQLWithVarMap(sql, varMap);
												// 早于改变后的上会时间或标题已改变时,发送邮件
												if(time2 < zxshsj || "4".equals(excuteFlag)) {
													sendMailToYtfbr(shsj, title, fbrId, fbrName, excuteFlag, hyzt);
												}
											}
										}else if(meetingtitles != null && meetingtitles.length > n && meetingtitles[n] != null && !meetingtitles[n].equals(title)){
											hyzt = meetingtitles[n];
											String excuteFlag = "5";
											String sql1 = "update whir$issue set whir$issue_title =:ytTitle  where whir$issue_id = :ytId2 ";
											varMap.put("ytId2", ytIds[n]);
											varMap.put("ytTitle", meetingtitles[n]);
											db.excuteBySQLWithVarMap(sql1, varMap);
											sendMailToYtfbr(shsj, title, fbrId, fbrName, excuteFlag, hyzt);
										}
									}else if(meetingtitles != null && meetingtitles.length > n && meetingtitles[n] != null && !meetingtitles[n].equals(title)){
										hyzt = meetingtitles[n];
										String excuteFlag = "5";
										String sql1 = "update whir$issue set whir$issue_title =:ytTitle  where whir$issue_id = :ytId2 ";
										varMap.put("ytId2", ytIds[n]);
										varMap.put("ytTitle", meetingtitles[n]);
										db.excuteBySQLWithVarMap(sql1, varMap);
										sendMailToYtfbr(shsj, title, fbrId, fbrName, excuteFlag, hyzt);
									}
								}else if(meetingtitles != null && meetingtitles.length > n && meetingtitles[n] != null && !meetingtitles[n].equals(title)){
									hyzt = meetingtitles[n];
									String excuteFlag = "5";
									String sql1 = "update whir$issue set whir$issue_title =:ytTitle  where whir$issue_id = :ytId2 ";
									varMap.put("ytId2", ytIds[n]);
									varMap.put("ytTitle", meetingtitles[n]);
									db.excuteBySQLWithVarMap(sql1, varMap);
									sendMailToYtfbr(shsj, title, fbrId, fbrName, excuteFlag, hyzt);
								}
							}
						}else{
							varMap.put("shsj", shsj);
							varMap.put("shStatus", shStatus);
							varMap.put("ytId2", ytIds[n]);
							// excuteFlag 0:议题标题未改变,4:议题标题已改变
							String excuteFlag = "0";
							if(meetingtitles != null && meetingtitles.length > n){
								if(!meetingtitles[n].equals(title)){
									hyzt = meetingtitles[n];
									excuteFlag = "4";
									varMap.put("ytTitle", meetingtitles[n]);
								} else {
									varMap.put("ytTitle", title);
								}
							}else{
								varMap.put("ytTitle", title);
							}
							db.excuteBySQLWithVarMap(sql, varMap);
							sendMailToYtfbr(shsj, title, fbrId, fbrName, excuteFlag, hyzt);
						}
					}
				}
				// varMap is reused for every id, so it is cleared to keep keys from the previous
				// issue out of the next query.
				varMap.clear();
			}
		}
	}
	
	/**
	 * This returns newTime as stored text and newTimes as a yyyyMMddHHmm number for the earliest
	 * status-4 notice whose id list contains ytId. It returns an empty map for an empty ytId, no
	 * match, or a time not after now.
	 */
	public Map findNewShTime(String ytId) throws Exception {
		Map varMap = new HashMap();
		if(!"".equals(ytId)){
			Dbutil db = new Dbutil();
			Map queryMap = new HashMap();
			queryMap.put("ytId", "%"+ytId+"%");
			// Only the first row by whir$cust_hysj is examined. If that one is already past, the
			// result is empty even when later rows are in the future.
			String sql = "select top 1 whir$cust_hysj,id from OA_BOARDROOM_MEETINGNOTICE where  whir$cust_ytid like :ytId and status = '4' Order BY whir$cust_hysj ";
			List dateList = db.getDataListBySQL(sql, queryMap);
			System.out.println("---------------dateList---------------->"+dateList.size());
			if(dateList != null && dateList.size() > 0){
				Object[] obj = (Object[]) dateList.get(0);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日HH:mm");
				String newTime = obj[0]==null?"":obj[0].toString();
				if(!"".equals(newTime)){
					System.out.println("-----------------newTime--------------->"+newTime);
					String newTime1 = newTime.split("-")[0];
					Date date1 = sdf.parse(newTime1);
					sdf = new SimpleDateFormat("yyyyMMddHHmm");
					long newTimes = Long.parseLong(sdf.format(date1));
					// 获取当前系统时间
					Date date = new Date();
					long curTime = Long.parseLong(sdf.format(date));
					if(newTimes > curTime){
						varMap.put("newTime", newTime);
						varMap.put("newTimes", newTimes);
						return varMap;
					}
				}
			}
		}
		return varMap;
	}
	

}
