package com.cytenia.ezoffice.boardroom.actionsupport;
import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction {
	
	private static Logger logger = Logger.getLogger(NewBoardRoomAction.class.getName());
	
	/**
	 * @Description 检查审批的会议是否超出1小时
	 * @return null
	 * @throws Exception
	 */
	@SuppressWarnings({"rawtypes" })
	public String checkApplyTimeOverOneHour() throws Exception{
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString());
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String boardroomId = request.getParameter("id");
		String boardroomName = request.getParameter("name");
		String destineDate = request.getParameter("destineDate");
		String startHour = request.getParameter("startHour");
		String startMinutes = request.getParameter("startMinutes");
		String endHour = request.getParameter("endHour");
		String endMinutes = request.getParameter("endMinutes");
		
		String[] ids = boardroomId.split(",");
		String[] names = boardroomName.split(",");
		
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar cal = Calendar.getInstance();
		
		// Formatting and reparsing with yyyy-MM-dd drops the time of day. This lets the equality
		// check below match only when destineDate is today.
		Date date = ft.parse(ft.format(cal.getTime()));
		//获取当前时间
		int hour = cal.get(Calendar.HOUR_OF_DAY);// 获取当前几时
		int min = cal.get(Calendar.MINUTE);// 获取当前分钟数
		int second = cal.get(Calendar.SECOND);// 获取当前秒钟数
		// Seconds since midnight; at 14:30:15, sTime is 55815 and nowsTime is 52215. During hour
		// 23, sTime goes past 86400 and is not wrapped.
		String sTime = (hour+1)*60*60+min*60+second + "";//当前时间+1小时
		String nowsTime = (hour)*60*60+min*60+second + "";//当前时间
		
		Date apply_date = ft.parse(destineDate);
		// Requested times are seconds since midnight with no seconds part; 9:30 gives 34200. Bad
		// or missing numbers throw here, before the try, so they never produce flag 1.
		String apply_stime =Integer.parseInt(startHour)*60*60+Integer.parseInt(startMinutes)*60 + "" ;
		String apply_etime =Integer.parseInt(endHour)*60*60+Integer.parseInt(endMinutes)*60 + "" ;
		
		String tips = "";
		String videoId = "";
		try {
			for (int i = 0; i < ids.length; i++) {
				//根据会议室ID查询对应的videoID字符串
				List list = boardRoomBD.getVideoApplyIdByBoardRoomId(ids[i]);
				//如果会议的日期为今天，需要判断当前一个小时的时间内是否有视频对比
				if(date.getTime() == apply_date.getTime()) {
					VideoBoardroomTimePO po =  boardRoomBD.getMeetingTimeByvideoIdAndTime(list,apply_date,sTime,nowsTime);
					// names is matched to ids by position. If there are fewer names than ids, an
					// index exception is caught below and returns flag 1.
					String bdroomName = escapeScriptString(names[i]);
					if(po!=null && null!=po){
						Date bdDate = po.getMeetingDate();
						String date_ = format.format(bdDate);
						Long bdStime =  Long.valueOf(po.getStartTime());
						// Turns seconds back into h:mm; 32700 gives 9 and 05. The hour is not
						// zero-padded.
						String hour_ =  (bdStime/3600) + "";
						String min_ = ((bdStime%3600)/60) + "";
						if((((bdStime%3600)/60) + "").length() == 1){
							min_ = "0"+((bdStime%3600)/60);
						}
						tips+=bdroomName+","+date_+" "+hour_+":"+min_+";";
					}
				}
				//根据日期、时间判断是否有冲突会议
				List applyIdList = boardRoomBD.getApplyIdByVideoIdAndDate(list,apply_date,apply_stime,apply_etime);
				if(applyIdList!=null && applyIdList.size()>0){
					for(int j = 0; j < applyIdList.size(); j ++) {
						// This is a substring check on the joined text. An id that appears inside
						// one already collected, such as 1 inside 12, is not added again.
						if(videoId.indexOf(applyIdList.get(j).toString())<0){
							videoId+=applyIdList.get(j)+",";
						}
					}
				}
			}
			if(tips.endsWith(";")){
				tips = tips.substring(0, tips.length()-1);
			}
			if(videoId.endsWith(",")){
				videoId = videoId.substring(0, videoId.length()-1);
			}
			// The single-quoted reply is built by hand. Names are escaped so they cannot end the
			// quoted tip value early. Entries in tip are "name,date h:mm" joined by ";".
			String result = "{'flag':'0','tip':'"+tips+"','videoId':'"+videoId+"'}";
			printResult("success", result);
		} catch (Exception e) {
			 // Any failure inside the loop reports only flag 1, with no tips or ids.
			 String result =  "{'flag':'1'}";
			 printResult("success", result);
		}
		return null;
	}

	private static String escapeScriptString(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
    /**************************************视频会议start******************************************/
	/**
	 * @Title: videoBoardroomUseRecordList 
	 * @Description: 视频会议使用记录
	 * @return String
	 * @throws Exception
	 */
	public String videoBoardroomUseRecordList() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString());	
		return "videoBoardroomUseRecordList";
	}

	/**
	 * @Title: videoBoardroomUseRecordListData 
	 * @Description: 视频会议使用记录数据 
	 * @return String
	 * @throws Exception  
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public String videoBoardroomUseRecordListData() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString());	
		// If userId is missing from the session, this throws. The next three calls only make the
		// request fail when those attributes are missing.
		String userId = session.getAttribute("userId").toString();
		session.getAttribute("userName").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgName").toString();
		logger.debug("会议使用记录查询列表开始");
		
		int pageSize = CommonUtils.getUserPageSize(request);// 每页显示数
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request
					.getParameter("startPage"));
		}

		String orderByFieldName = request
				.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName")
				: "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType")
				: "";// asc--升序；desc--降序
		// Column order is fixed: later code reads and overwrites obj by index, and arr below names
		// the same 28 positions. The five repeated otherNeeds columns only reserve slots 20 to 24,
		// which are overwritten per row.
		String view = " po.videoApplyId,po.meetingId,po.videoBoardroomId,po.motif, po.applyEmpName,po.applyOrgName,po.applyDate,po.mainVenue,po.status, poo.meetingDate,poo.startTime,poo.endTime,poo.id,poo.status,poo.sortNum,poo.type,po.applyEmp,po.attendeeLeaderId,po.processId,po.processDefinitionKey,po.otherNeeds,po.otherNeeds,po.otherNeeds,po.otherNeeds,po.otherNeeds,po.applyOrg,po.isSendDirect,po.attendeeLeaderName ";
		String from = " com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO po, com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO poo ";
		Map varMap = new HashMap();
		String curUserId = session.getAttribute("userId")
				.toString();
		String searchMotif = request.getParameter("searchMotif");
		String searchStartDate = request.getParameter("searchStartDate") == null ? "": request.getParameter("searchStartDate").toString();
		String searchEndDate = request.getParameter("searchEndDate") == null ? "": request.getParameter("searchEndDate").toString();
		String searchApplyName = request.getParameter("searchApplyName");
		String searchStatus = request.getParameter("searchStatus");
		SystemCommon.getDatabaseType();
		// Applications with status 3, -1, -2 or -3 never appear in this list.
		String where = " where po.videoApplyId=poo.videoId  and po.status<>3 and po.status<>-1 and po.status<>-2 and po.status<>-3 ";

		where += " and (";
		// A holder of right 07*20*07 sees every record. Other users see only records whose
		// applicant or attending leader field contains their id wrapped in $.
		if (new ManagerBD().hasRight(curUserId, "07*20*07")) {
			where += " 1=1 ";
		} else {
			where += "1<>1 ";
		}
		where += " or ((";
		where += "1=1";
		where += ") and (po.applyEmp like '%$"
				+ curUserId
				+ "$%' or po.attendeeLeaderId like '%$"
				+ curUserId
				+ "$%')))";
		
		if (searchMotif != null && !"".equals(searchMotif)) {
			where += " and po.motif like :searchMotif ";
			varMap.put("searchMotif", "%" + searchMotif + "%");
		}
		if (searchStartDate != null && !searchStartDate.equals("")) {
			// The time suffixes make both date bounds cover the whole day.
			searchStartDate += " 00:00:00";
			where += " and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			varMap.put("searchStartDate", searchStartDate);
		}
		if (searchEndDate != null && !searchEndDate.equals("")) {
			searchEndDate += " 23:59:59";
			where += " and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
			varMap.put("searchEndDate", searchEndDate);
		}
		if (searchApplyName != null && !"".equals(searchApplyName)) {
			where += " and po.applyEmpName like :searchApplyName ";
			varMap.put("searchApplyName", "%" + searchApplyName + "%");
		}
		// A status of 9, or no status at all, means no status filter.
		if (searchStatus != null && !"9".equals(searchStatus)) {
			where += " and po.status =:searchStatus  ";
			varMap.put("searchStatus", searchStatus);
		}
		where += " and po.domainId="+domainId;
		String order = "  order by poo.meetingDate desc,poo.startTime desc";

		// 排序字段只允许字母数字下划线，排序方式只允许asc/desc
		if (orderByFieldName != null && orderByFieldName.matches("\\w+")) {
			if ("asc".equalsIgnoreCase(orderByType)) {
				orderByType = "asc";
			} else if ("desc".equalsIgnoreCase(orderByType)) {
				orderByType = "desc";
			} else {
				orderByType = "";
			}
			order = " order by poo." + orderByFieldName + " " + orderByType+",poo.startTime desc";
		}
		Page page = PageFactory.getHibernatePage(view, from, where, order);
		page.setPageSize(pageSize);// ------setting page size
		page.setCurrentPage(currentPage);// -----setting current page
		page.setVarMap(varMap);// -----setting variable parameter
		List list = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		if ((list != null) && (list.size() != 0)) {
			ManagerBD managerBD = new ManagerBD();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				String p_wf_recordId = obj[0]+"";
				String beginHours="";
				String beginMinutes="";
				String endHours="";
				String endMinutes="";
				if(!(obj[10]==null)){
					if(!"".equals(obj[10].toString())){		
						// Converts seconds to zero-padded HH and mm; 34200 gives 09 and 30.
						beginHours=String.valueOf(Integer.parseInt(obj[10].toString())/3600);
						beginMinutes=String.valueOf((Integer.parseInt(obj[10].toString())-(Integer.parseInt(obj[10].toString())/3600)*3600)/60);
						if(beginHours.length()==1){
							beginHours="0"+beginHours;
						}
						if(beginMinutes.length()==1){
							beginMinutes="0"+beginMinutes;
						}
					}
				}
				if(!(obj[11]==null)){
					if(!"".equals(obj[11].toString())){		
						endHours=String.valueOf(Integer.parseInt(obj[11].toString())/3600);		
						endMinutes=String.valueOf((Integer.parseInt(obj[11].toString())-(Integer.parseInt(obj[11].toString())/3600)*3600)/60);	
						if(endHours.length()==1){
							endHours="0"+endHours;
						}
						if(endMinutes.length()==1){
							endMinutes="0"+endMinutes;
						}
					}
				}
				String meetingTime="";
				String startTime="";
				String endTime="";
				//拿取会议日期
				if(!"".equals(obj[9].toString())){
					// Takes the first 10 characters, the yyyy-MM-dd part of the meeting date.
					meetingTime+=obj[9].toString().substring(0,10);
				}else{
					meetingTime+=" ";
				}
				meetingTime+=" ";
				//拿取会议开始时间时分秒
				if(!(obj[9]==null)){	
					if(!"".equals(obj[10].toString())){	
						meetingTime+=beginHours+":"+beginMinutes;						
					}else{
						meetingTime+=" ";
					}
				}
				startTime = meetingTime;
				meetingTime+="-";			
				//拿取会议结束时间的时分秒
				if(!(obj[9]==null)){	
					if(!"".equals(obj[11].toString())){	
						meetingTime=meetingTime+endHours+":"+endMinutes;
						endTime = obj[9].toString().substring(0,10)+" "+endHours+":"+endMinutes;
					}else{
						meetingTime+=" ";
					}					
				}
				obj[9] = meetingTime;	
				Date d = new Date();
				String _thisTime = sdf.format(d);//获取当前时间
				// Both strings use the fixed-width form yyyy-MM-dd HH:mm, so text comparison
				// follows time order. st > 0 means the meeting has ended; an empty endTime makes
				// st positive.
				int st = _thisTime.compareTo(endTime);//当前时间与会议结束时间比较
				int et = endTime.compareTo(_thisTime);//会议结束时间与当前时间比较
				obj[20]=st;
				obj[21]=et;
				obj[22]=beginHours+":"+beginMinutes;
				obj[23]=endHours+":"+endMinutes;
				obj[24]=p_wf_recordId;
				
				//判断当前人是否有权限：申请人或拥有相应权限的人
				boolean hasAuth = false;
				String applyEmp = obj[16]+"";	
				// Strips the $ wrappers so the stored applicant id can be compared to the session
				// user.
				applyEmp = applyEmp.replaceAll("\\$", "");
				if(applyEmp.equals(userId)){
					hasAuth = true;
				}else if (managerBD.hasRight(userId, "07*20*07")) {
					hasAuth = true;
				}
				obj[25] = hasAuth;
				
				list.remove(i);
				list.add(i, obj);
			}
		}
		
		int pageCount = page.getPageCount();// ---get pageCount
		int recordCount = page.getRecordCount();// --get record Count		
		
		// These keys must stay in the same order as the columns selected in view.
		String[] arr = { "videoApplyId", "meetingId", "videoBoardroomId","motif", "applyEmpName",  "applyOrgName", "applyDate", "mainVenue","status", 
				"meetingDate", "startTime", "endTime", "meeting_Id", "meetingTimeStatus","meetingTimeSortNum", "meetingTimeType", "applyEmp",
				"attendeeLeaderId", "processId", "processDefinitionKey", "compareToStime","compareToEtime","btime","etime", "p_wf_recordId", "hasAuth","isSendDirect","attendeeLeaderName"};
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "p_wf_recordId","NewBoardRoomAction");
		// The pager wrapper uses unquoted keys around the JSON array.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success", json);
		logger.debug("会议使用记录查询列表结束");		
		
		return null;
	}
    /**************************************视频会议end******************************************/
}
