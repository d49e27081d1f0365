package com.cytenia.ezoffice.boardroom.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
	 * 视频会议室申请日期视图
	 * @return
	 * @throws Exception
	 */
	public String videoBoardRoomApplyViewData() throws Exception {
 		logger.debug("videoBoardRoomApplyViewData++++begin:");
		HttpSession session = request.getSession(true);
		BoardRoomBD bd = new BoardRoomBD();
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String domainId = session.getAttribute("domainId")==null?
				"0":session.getAttribute("domainId").toString();
		String scopeWhere = " 1=1 ";
		logger.debug("videoBoardRoomApplyViewData++++++++++scopeWhere:" + scopeWhere);
		String searchStartDate = request.getParameter("searchStartDate")==null?
				"":request.getParameter("searchStartDate");
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		if(searchStartDate==null||"".equals(searchStartDate)) {//没有选日期，默认显示当前日期或一周时间
			searchStartDate = sf.format(new Date());
		}
		Date ddate = null;
		try {
			ddate = DateUtils.convertStringToDate("yyyy-MM-dd", searchStartDate);
		}catch(ParseException e){}
		Map dayMap = new HashMap();
		if("weeklyView".equals(request.getParameter("type"))) {
			//一周
			String day0 = DateUtils.getWeek(searchStartDate, "1", "yyyy-MM-dd");
			String day1 = DateUtils.getWeek(searchStartDate, "2", "yyyy-MM-dd");
			String day2 = DateUtils.getWeek(searchStartDate, "3", "yyyy-MM-dd");
			String day3 = DateUtils.getWeek(searchStartDate, "4", "yyyy-MM-dd");
			String day4 = DateUtils.getWeek(searchStartDate, "5", "yyyy-MM-dd");
			String day5 = DateUtils.getWeek(searchStartDate, "6", "yyyy-MM-dd");
			String day6 = DateUtils.getWeek(searchStartDate, "0", "yyyy-MM-dd");
			dayMap.put("day0",day0);
			dayMap.put("day1",day1);
			dayMap.put("day2",day2);
			dayMap.put("day3",day3);
			dayMap.put("day4",day4);
			dayMap.put("day5",day5);
			dayMap.put("day6",day6);
			request.setAttribute("day0", day0);
			request.setAttribute("day1", day1);
			request.setAttribute("day2", day2);
			request.setAttribute("day3", day3);
			request.setAttribute("day4", day4);
			request.setAttribute("day5", day5);
			request.setAttribute("day6", day6);
			String y="",m="",d="";
			Calendar prev = Calendar.getInstance();
			prev.setTime(ddate);
			prev.add(Calendar.DAY_OF_MONTH, -7);
			y = String.valueOf(prev.get(Calendar.YEAR));
			m = String.valueOf(prev.get(Calendar.MONTH)+1);
			d = String.valueOf(prev.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("prevWeek", y+"-"+m+"-"+d);
			Calendar next = Calendar.getInstance();
			next.setTime(ddate);
			next.add(Calendar.DAY_OF_MONTH, 7);
			y = String.valueOf(next.get(Calendar.YEAR));
			m = String.valueOf(next.get(Calendar.MONTH)+1);
			d = String.valueOf(next.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("nextWeek", y+"-"+m+"-"+d);
		}else {
			//每天
			String y="",m="",d="";
			Calendar prev = Calendar.getInstance();
			prev.setTime(ddate);
			prev.add(Calendar.DAY_OF_MONTH, -1);
			y = String.valueOf(prev.get(Calendar.YEAR));
			m = String.valueOf(prev.get(Calendar.MONTH)+1);
			d = String.valueOf(prev.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("prevDay", y+"-"+m+"-"+d);
			Calendar next = Calendar.getInstance();
			next.setTime(ddate);
			next.add(Calendar.DAY_OF_MONTH, 1);
			y = String.valueOf(next.get(Calendar.YEAR));
			m = String.valueOf(next.get(Calendar.MONTH)+1);
			d = String.valueOf(next.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("nextDay", y+"-"+m+"-"+d);
			SimpleDateFormat sf0 = new SimpleDateFormat("yyyy-M-d");
			request.setAttribute("currentDay", sf0.format(new Date()).toString());
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = " boardRoomPO.id,boardRoomPO.classifyId,po.classifyName,boardRoomPO.name,boardRoomPO.equipmentName,boardRoomPO.ip,boardRoomPO.administratorId,boardRoomPO.administratorName," +
				"boardRoomPO.phone,boardRoomPO.maxnumber,boardRoomPO.supportId,boardRoomPO.supportName ,boardRoomPO.remark,boardRoomPO.userLevelHeightName,boardRoomPO.userLevelHeightId, " +
				"boardRoomPO.userLevelLowName,boardRoomPO.userLevelLowId ";
		String fromSQL = " com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO boardRoomPO ," +
			"com.cytenia.ezoffice.boardroom.po.VideoBoardroomClassifyPO po";
		String whereSQL = " where boardRoomPO.classifyId = po.id ";
		ManagerBD managerBD = new ManagerBD();
		//日程、会议等用户关联的范围人
		String whereScopePara = "";
		whereScopePara="("+ managerBD.getScopeFinalWhere(session.getAttribute("userId")+"",session.getAttribute("orgId")+"",session.getAttribute("orgIdString")+"",	
				"boardRoomPO.userScopeEmp","boardRoomPO.userScopeOrg","boardRoomPO.userScopeGroup") +")";
		
		whereSQL  += " and "+scopeWhere+"and("+whereScopePara + " or boardRoomPO.userLimit=0) and boardRoomPO.domainId=" + domainId;
		String order = " ";
		//排序字段与方向直接拼入查询语句，只接受字段名与asc/desc
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		if (orderByFieldName != null && orderByFieldName.matches("\\w+")) {
			order = " order by boardRoomPO." + orderByFieldName + " "
					+ orderByType+",boardRoomPO.boardroomId desc";
		} else {
			order = " order by po.sort, boardRoomPO.id desc";
		}
		Map varMap = new HashMap();
		String classify = request.getParameter("classify")==null?"":request.getParameter("classify");
		String searchBoardRomeName = request.getParameter("searchBoardRoomName")==null?"":request.getParameter("searchBoardRoomName");
		String equipmentName = request.getParameter("equipmentName")==null?"":request.getParameter("equipmentName");
		if(classify!=null&&!"".equals(classify)&&!"0".equals(classify)) {
			whereSQL += " and boardRoomPO.classifyId = :classifyId ";
			varMap.put("classifyId",classify);
		}
		if(searchBoardRomeName!=null&&!"".equals(searchBoardRomeName)) {
			whereSQL += " and boardRoomPO.name like :name ";
			varMap.put("name", "%"+searchBoardRomeName+"%");
		}
		if(equipmentName!=null&&!"".equals(equipmentName)) {
			whereSQL += " and boardRoomPO.equipmentName like :equipmentName ";
			varMap.put("equipmentName","%"+equipmentName+"%");
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String json = null;
		if(request.getParameter("init")!=null&&"0".equals(request.getParameter("init"))) {
			if("weeklyView".equals(request.getParameter("type"))) {
				//一周
				List list1 = new ArrayList();
				String currentTime = sf.format(new Date());
				Calendar next = Calendar.getInstance();
				next.setTime(new Date());
				Object[] newObj = null;
				int nowAbsentHour = next.get(Calendar.HOUR_OF_DAY);//现在几点了
				if(list!=null&&list.size()!=0) {
					for(int i=0;i<list.size();i++) {
						List listMorning = new ArrayList();
						List listAfternoon = new ArrayList();;
						Object[] obj = (Object[])(Object[])list.get(i);
						newObj = new Object[15];
						newObj[0] = obj[0];
						newObj[1] = obj[1];
						newObj[2] = obj[2];
						newObj[3] = obj[3];
						for(int k1=0;k1<7;k1++) {//上午
							String day0 = (String) dayMap.get("day"+k1);
							String[][] voiturePlace = bd.getVideoBoardRoomInfo2(obj[0].toString(), day0, new Integer(0));
							String info = "";
							boolean ff0 = false;
							String useStatus = "1";
							String status = "";
							if(voiturePlace!=null) {
								ff0 = true;
								for(int kk0=0;kk0<voiturePlace.length;kk0++) {
									if(voiturePlace[kk0][4].equals("0")) {
										useStatus = "0";
									}
									if(kk0==0) {
										info += voiturePlace[kk0][0] + "@##@" + voiturePlace[kk0][1] + "@##@" + voiturePlace[kk0][2] + "@##@" + voiturePlace[kk0][3] + "@##@" + voiturePlace[kk0][4] + "@##@" + voiturePlace[kk0][5] + "@##@" + voiturePlace[kk0][6];
									}else {
										info += "$**$"+voiturePlace[kk0][0] + "@##@" + voiturePlace[kk0][1] + "@##@" + voiturePlace[kk0][2] + "@##@" + voiturePlace[kk0][3] + "@##@" + voiturePlace[kk0][4] + "@##@" + voiturePlace[kk0][5] + "@##@" + voiturePlace[kk0][6];
									}
								}
							}
							if(ff0&&useStatus.equals("1")) {
								status = "zy";
							}else if(ff0&&useStatus.equals("0")) {
								status = "yd";
							}else {
								status = "wzy";
							}
							listMorning.add(status+"||"+info+"||"+day0+"||"+obj[0]+"||"+obj[3]);
						}
						for(int k1=0;k1<7;k1++) {//下午
							String day0 = (String) dayMap.get("day"+k1);
							String[][] voiturePlace = bd.getVideoBoardRoomInfo2(obj[0].toString(), day0, new Integer(1));
							String info = "";
							boolean ff0 = false;
							String useStatus = "1";
							String status = "";
							if(voiturePlace!=null) {
								ff0 = true;
								for(int kk0=0;kk0<voiturePlace.length;kk0++) {
									if(voiturePlace[kk0][4].equals("0")) {
										useStatus = "0";
									}
									if(kk0==0) {
										info += voiturePlace[kk0][0] + "@##@" + voiturePlace[kk0][1] + "@##@" + voiturePlace[kk0][2] + "@##@" + voiturePlace[kk0][3] + "@##@" + voiturePlace[kk0][4] + "@##@" + voiturePlace[kk0][5] + "@##@" + voiturePlace[kk0][6];
									}else {
										info += "$**$"+voiturePlace[kk0][0] + "@##@" + voiturePlace[kk0][1] + "@##@" + voiturePlace[kk0][2] + "@##@" + voiturePlace[kk0][3] + "@##@" + voiturePlace[kk0][4] + "@##@" + voiturePlace[kk0][5] + "@##@" + voiturePlace[kk0][6];
									}
								}
							}
							if(ff0&&useStatus.equals("1")) {
								status = "zy";
							}else if(ff0&&useStatus.equals("0")) {
								status = "yd";
							}else {
								status = "wzy";
							}
							listAfternoon.add(status+"||"+info+"||"+day0+"||"+obj[0]+"||"+obj[3]);
						}
						if(listMorning!=null&&listMorning.size()>0) {
							for(int n=0;n<listMorning.size();n++) {
								String am = (String) listMorning.get(n);
								String pm = (String) listAfternoon.get(n);
								newObj[n+4] = am+"&"+pm;//上午与下午的信息用&拼接
							}
						}
						newObj[11] = obj[4];
						newObj[12] = obj[5];
						newObj[13] = obj[7];
						newObj[14] = obj[8];
						list1.add(newObj);
					}
				}
				String[] arr = new String[] { "boardroomId", "classifyId", "classifyName", "name", "monday","tuesday","wednesday","thursday","friday","saturday","sunday","equipmentName","ip","administratorName","phone"};
            	json = util.writeArrayJSON(arr,list1, "boardroomId", "NewBoardRoomAction");
			}else if("dayView".equals(request.getParameter("type"))){
				//每天
				List list1 = new ArrayList();
				Object[] newObj = null;
				if(list!=null&&list.size()!=0) {
					for(int i=0;i<list.size();i++) {
						Object[] obj = (Object[])(Object[])list.get(i);
						newObj = new Object[30];
						newObj[0] = obj[0];
						newObj[1] = obj[1];
						newObj[2] = obj[2];
						newObj[3] = obj[3];
						newObj[4] = obj[4];
						newObj[5] = obj[5];
						newObj[6] = obj[7];
						newObj[7] = obj[8];
						newObj[8] = obj[13];
						newObj[9] = obj[14];
						newObj[10] = obj[15];
						newObj[11] = obj[16];
						list1.add(newObj);
					}
				}
				request.setAttribute("list1", list1);
				request.setAttribute("listSize", list1.size());
				request.setAttribute("recordCount", page.getRecordCount());
				request.setAttribute("pageCount", page.getPageCount());
				return "videoboardRoomInit_ajax";
			}
		}
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"+recordCount+"},data:"+json+"}";
		this.printResult("success", json);
		return null;
	}
	/**
	 * 已使用会议室列表数据
	 * @return
	 * @throws Exception
	 */
	public String boardroomUseRecordList() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId")==null?
				"0":session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		
		String scopeWhere = scopeWhere("会务管理", "维护");
		scopeWhere += " and boardRoomPO.domainId=" + domainId;
		logger.error("会议useBoardroomView-scopeWhere:"+scopeWhere);
		String maintenanceBoardRoomIds = boardRoomBD.maintenanceBoardRoom(scopeWhere);
		request.setAttribute("maintenanceBoardRoomIds", maintenanceBoardRoomIds);
		List boardroomApplyType = boardRoomBD.selectNewBoardroomType(domainId);
		request.setAttribute("boardroomApplyTypeList", boardroomApplyType);
		return "boardroomUseRecordList";
	}
	/**
	 * 视频已结束会议
	 * @return
	 * @throws Exception
	 */
	public String finishMeeting() throws Exception{
		HttpSession session = request.getSession(true);
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		boolean result = true;
		String meetingId = request.getParameter("meetingId");
		String boardroomApplyId = request.getParameter("boardroomApplyId");
		String endHour = request.getParameter("endHour");
		String endMinutes = request.getParameter("endMinutes");
		int endH = Integer.parseInt(endHour)*3600;
		int endM = Integer.parseInt(endMinutes)*60;
		
		result = boardRoomBD.modifyBoardroomMeetingTimePO(meetingId, boardroomApplyId, new Integer(endH+endM));
		if(result){
			this.printResult("success");
		}
		return null;
	}
}
