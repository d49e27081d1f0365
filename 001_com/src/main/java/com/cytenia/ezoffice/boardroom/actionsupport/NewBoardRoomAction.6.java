package com.cytenia.ezoffice.boardroom.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction {
	
	private static Logger logger = Logger.getLogger(NewBoardRoomAction.class.getName());
	
	private String action;
	private String type;
	/**
	 * 会议室使用记录查询列表
	 */
	public String boardroomUseRecordListData() throws Exception {
		HttpSession session = request.getSession(true);  
        String domainId = (session.getAttribute("domainId")==null)?"0":session.getAttribute("domainId").toString();
        String userId=session.getAttribute("userId").toString();
		String userName=session.getAttribute("userName").toString();
		String orgId=session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		logger.debug("会议使用记录查询列表开始");
		
		int pageSize = CommonUtils.getUserPageSize(request);
		
		String orderByFieldName = request.getParameter("orderByFieldName") != null?
				request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null?
				request.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) { 
		    currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String view =
			" boardRoomApplyPO.boardroomApplyId,boardRoomPO.boardroomId,boardRoomPO.name,boardRoomPO.boardroomType,"
			+ "boardRoomPO.location,boardRoomApplyPO.applyEmpName,boardRoomApplyPO.applyOrgName,"
			+ "poo.meetingDate,poo.startTime,poo.endTime,boardRoomApplyPO.emceeName,"
			+ "boardRoomApplyPO.motif,boardRoomApplyPO.applyEmp,poo.id,poo.status,"
			+ "poo.sortNum,boardRoomApplyPO.notePerson,boardRoomApplyPO.status,boardRoomPO.manageOrg,"
			+ "boardRoomApplyPO.emcee,boardRoomApplyPO.attendeeEmpId,boardRoomApplyPO.attendeeLeaderId,"
			+ "boardRoomApplyPO.nonvotingEmpId,boardRoomApplyPO.applyOrg,poo.type,"
			+ "boardRoomApplyPO.applyOrg,boardRoomApplyPO.applyOrg,boardRoomApplyPO.applyOrg,"
			+ "boardRoomApplyPO.nonvotingEmpId,boardRoomApplyPO.applyOrg,boardRoomApplyPO.isNewOrOld,"
			+ "boardRoomApplyPO.swPersonId,boardRoomApplyPO.isNewOrOld,po.typeName,boardRoomApplyPO.directlyPublish,boardRoomApplyPO.formCode ";

		String from =
			"com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO boardRoomApplyPO join boardRoomApplyPO.boardroom boardRoomPO "
			+ "  join boardRoomApplyPO.meetingTime poo ,com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO po";
		String where = "";

		Map varMap = new HashMap();
		String curUserId = session.getAttribute("userId").toString();
		String searchBoardRomeName = request.getParameter("searchBoardRomeName");
		String searchBoardRomeEmcee = request.getParameter("searchBoardRomeEmcee");
		String searchBoardRomeMotif = request.getParameter("searchBoardRomeMotif");
		String meetingType = (String) request.getParameter("searchDatecheckbox");
		String searchStartDate = request.getParameter("searchStartDate")==null? "" :request.getParameter("searchStartDate").toString();
		String searchEndDate = request.getParameter("searchEndDate")==null ? "" : request.getParameter("searchEndDate").toString();
		String searchApplyName = request.getParameter("searchApplyName");
		String boardroomApplyType = (String)request.getParameter("boardroomApplyType");
		String manageOrgName = (String)request.getParameter("manageOrgName");
		String applyOrgName = (String)request.getParameter("applyOrgName");
		String databaseType = SystemCommon.getDatabaseType();
		
		
		where = " where 1=1 ";
		where = where + " and (";
		if(new ManagerBD().hasRight(curUserId, "07*20*03")){
			ManagerBD managerBD = new ManagerBD();
			String rightCode = "07*20*03";
			String whereTmp = managerBD.getRightWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(), rightCode,
					"boardRoomApplyPO.applyOrg","boardRoomApplyPO.applyEmp");
			where=where +whereTmp;
		}else{
			where=where + "1<>1 " ;
		}
		where=where + " or ((";
		where=where+"1=1 ";
		where=where+ ")and (boardRoomApplyPO.emcee like '%$"+curUserId+"$%' or boardRoomApplyPO.attendeeEmpId like '%$"+curUserId+"$%' or boardRoomApplyPO.applyEmp='"+curUserId+"' " +
				"or boardRoomApplyPO.attendeeLeaderId like '%$"+curUserId+"$%' or boardRoomApplyPO.notePerson like '%$"+curUserId+"$%' or boardRoomApplyPO.nonvotingEmpId like '%$"+curUserId+"$%')))";
		if(searchBoardRomeName!=null && !"".equals(searchBoardRomeName)) {
			where = where + " and boardRoomPO.name like :searchBoardRomeName ";
			varMap.put("searchBoardRomeName","%"+searchBoardRomeName+"%");
		}
		if(searchBoardRomeEmcee!=null && !"".equals(searchBoardRomeEmcee)) {
			where = where + " and boardRoomApplyPO.emceeName like :searchBoardRomeEmcee ";
			varMap.put("searchBoardRomeEmcee", "%"+searchBoardRomeEmcee+"%");
		}
		if(searchBoardRomeMotif!=null && !"".equals(searchBoardRomeMotif)) {
			where = where + " and boardRoomApplyPO.motif like :searchBoardRomeMotif ";
			varMap.put("searchBoardRomeMotif","%"+searchBoardRomeMotif+"%");
		}
		if(manageOrgName!=null && !"".equals(manageOrgName)) {
			where = where + " and boardRoomPO.manageOrgName like :manageOrgName ";
			varMap.put("manageOrgName", "%"+manageOrgName+"%");
		}
		if(applyOrgName!=null && !"".equals(applyOrgName)) {
			where = where + " and boardRoomApplyPO.applyOrgName like :applyOrgName ";
			varMap.put("applyOrgName", "%"+applyOrgName+"%");
		}
		if(searchStartDate!=null && !searchStartDate.equals("")){
			searchStartDate += " 00:00:00";
			where = where +" and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			varMap.put("searchStartDate", searchStartDate);
		}
		if(searchEndDate!=null && !searchEndDate.equals("")){
			searchEndDate += " 23:59:59";
			where = where +" and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
			varMap.put("searchEndDate", searchEndDate);
		}
		if(searchApplyName!=null && !"".equals(searchApplyName)) {
			where = where + " and boardRoomApplyPO.applyEmpName like :searchApplyName ";
			varMap.put("searchApplyName", "%"+searchApplyName+"%");
		}
		if(boardroomApplyType!=null && !"0".equals(boardroomApplyType)) {
			request.setAttribute("boardroomApplyType", boardroomApplyType);
			where = where + " and boardRoomApplyPO.newBoardroomApplyType =:boardroomApplyType  ";
			varMap.put("boardroomApplyType", boardroomApplyType);
		}
		where = where + " and boardRoomApplyPO.domainId="+domainId;

		String order = "  order by poo.meetingDate desc,poo.startTime desc";
		if(orderByFieldName != null && !"".equals(orderByFieldName)){
			if (orderByFieldName.equals("meetingDate")) {
				if (orderByType.equals("asc")) {
					if(databaseType.indexOf("oracle")>=0){
					    order = " order by poo.meetingDate, to_number(poo.startTime)";
					}else if(databaseType.indexOf("db2")>=0){
						order = " order by poo.meetingDate, cast(poo.startTime as int)";
					}else if(databaseType.indexOf("mysql")>=0){
						order = " order by poo.meetingDate, poo.startTime";
					}else{
						order = " order by poo.meetingDate, convert(int,poo.startTime)";
					}
				} else {
					if(databaseType.indexOf("oracle")>=0){
						order = " order by poo.meetingDate desc, to_number(poo.startTime) desc";
					}else if(databaseType.indexOf("db2")>=0){
						order = " order by poo.meetingDate desc, cast(poo.startTime as int) desc";
					}else if(databaseType.indexOf("mysql")>=0){
						order = " order by poo.meetingDate desc, poo.startTime desc";
					}else{
						order = " order by poo.meetingDate desc, convert(int,poo.startTime) desc";
					}
				}
			}
			if(orderByFieldName.equals("name")){
				if(orderByType.equals("asc")){
					order=" order by boardRoomPO.name  ";
				}else{
					order=" order by boardRoomPO.name desc  ";
				}
			}
		}
		Page page = PageFactory.getHibernatePage(view, from, where, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = (List)page.getResultList();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
		if(list!=null&&list.size()!=0){
			ManagerBD managerBD = new ManagerBD();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
			//	将poo的时间合在boardRoomApplyPO里 beign	
				//时间转换为小时：分钟
				String beginHours="";
				String beginMinutes="";
				String endHours="";
				String endMinutes="";
			
				if(obj[8]!=null&&!"".equals(obj[8].toString())){
					beginHours=String.valueOf(Integer.parseInt(obj[8].toString())/3600);
					beginMinutes=String.valueOf((Integer.parseInt(obj[8].toString()) - Integer.parseInt(obj[8].toString())/3600*3600)/60);
					if(beginHours.length()==1){
						beginHours="0"+beginHours;
					}
					if(beginMinutes.length()==1){
						beginMinutes="0"+beginMinutes;
					}
				}
				
				if(obj[9]!=null&&!"".equals(obj[9].toString())){
					endHours=String.valueOf(Integer.parseInt(obj[9].toString())/3600);
					endMinutes=String.valueOf((Integer.parseInt(obj[9].toString()) - Integer.parseInt(obj[9].toString())/3600*3600)/60);
					if(endHours.length()==1){
						endHours="0"+endHours;
					}
					if(endMinutes.length()==1){
						endMinutes="0"+endMinutes;
					}
				}
				
		        String meetingTime = "";
		        String startTime = "";
		        String endTime = "";
		        if(!"".equals(obj[7].toString())){//日期
		        	meetingTime=meetingTime+obj[7].toString().substring(0,10);
		        }else{
		        	meetingTime=meetingTime+" ";
		        }
		        meetingTime=meetingTime+" ";
		        if(obj[7]!=null&&!"".equals(obj[8].toString())){
		        	meetingTime=meetingTime+(beginHours+":"+beginMinutes);//开始时间
		        }else{
		        	meetingTime=meetingTime+" ";
		        }
		        startTime = meetingTime;//页面比较开始时间
		        meetingTime=meetingTime+"-";
		        if(obj[8]!=null&&!"".equals(obj[9].toString())){
		        	meetingTime=meetingTime+(endHours+":"+endMinutes);//结束时间
		        	endTime = obj[7].toString().substring(0,10)+" "+endHours+":"+endMinutes;//结束时间(比较)
		        }else{
		        	meetingTime=meetingTime+" ";
		        }
			
				obj[7] = meetingTime;
				Date d = new Date();  
				String _thisTime = sdf.format(d);  
				int st =_thisTime.compareTo(startTime);    
				int et =endTime.compareTo(_thisTime);  
				obj[26]=st;
				obj[27]=et;
				obj[28]=beginHours+":"+beginMinutes;
				obj[29]=endHours+":"+endMinutes;
			//	将poo的时间合在boardRoomApplyPO里 end
				//编辑权限
				boolean hasAuth = false;
				String applyEmp = obj[12]+"";
				if (managerBD.hasRight(userId, "07*20*03")) {
					List rightList = managerBD.getRightScope(userId, "07*20*03");				
					if(rightList != null && rightList.size()>0) {
						Object[] objRight = (Object[])rightList.get(0);
						String scopeType = objRight[0].toString();
						String zdiUserIds = "";;
						String zdiOrgIds = "";
						BoardRoomBD BBd = new BoardRoomBD();
						String BAppOrgIdString=BBd.getOrgIdStringByOrgId(obj[23]+"");
						if("0".equals(scopeType)){
							hasAuth = true;
						} else if("2".equals(scopeType)) {//本单位及子单位
							if(obj[23] != null && BAppOrgIdString.indexOf("$"+ orgId+"$")>-1) {
								hasAuth = true;
							}
						} else if("3".equals(scopeType)) {//仅本单位
							if(obj[23] != null && orgId.equals(obj[23].toString())) {
								hasAuth = true;
							}
						} else if("1".equals(scopeType)) {//仅本人
							if(session.getAttribute("userId").toString().equals(applyEmp)) {
								hasAuth = true;
							}
						} else {//自定义
							zdiUserIds = (objRight[3]==null)?"":objRight[3].toString();
							zdiOrgIds = (objRight[1]==null)?"":objRight[1].toString();
							if(zdiUserIds.indexOf(applyEmp) > -1) {
								hasAuth = true;
							}
							//自定义类型的单位
							if(zdiOrgIds!=null&&!zdiOrgIds.equals("")&&zdiOrgIds.length()>1){
								zdiOrgIds=zdiOrgIds.replaceAll("\\*\\*", ",");
								zdiOrgIds=zdiOrgIds.substring(1, zdiOrgIds.length()-1);
								String arr[]=zdiOrgIds.split(",");
								if(arr.length>0){
									for (int j = 0; j < arr.length; j++) {
										if(BAppOrgIdString.indexOf("$"+arr[j]+"$")>-1){
											hasAuth = true;
											break;
										}
									}
								}
				             }
						}
					}
				}
				obj[25]=hasAuth;
				String type=obj[33]+"";
				obj[33]=type;
				//是否参与商讨
				String swPersonId = obj[31]+"";
				if(StringUtils.isEmpty(swPersonId)||swPersonId.indexOf("$"+userId+"$") == -1){
					obj[32] = "no";
				}else{
					obj[32] = "yes";
				}
				
				list.remove(i);
				list.add(i, obj);
				
			}
		}
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = { "boardroomApplyId","boardroomId", "name", "boardroomType",
				"location", "applyEmpName", "applyOrgName", "meetingDate", "startTime",
				"endTime", "emceeName", "motif", "applyEmp", "meetingTimeId","meetingTimeStatus",
				"meetingTimeSortNum","notePerson","status","manageOrg","emcee","attendeeEmpId","attendeeLeaderId",
				"nonvotingEmpId","applyOrg","meetingTimeType","hasAuth","compareToStime","compareToEtime","btime","etime"
				,"isNewOrOld","swPersonId","isSwPerson", "newBoardroomApplyType", "directlyPublish", "formCode"};
		
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr,list,"boardroomApplyId","NewBoardRoomAction");
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		logger.debug("会议使用记录查询列表结束");
		return null;
	}
	/**
	 * 会议室使用记录修改
	 * @return
	 * @throws Exception
	 */
	public String boardroomUseRecordModify() throws Exception {
		HttpSession session = request.getSession(true);  
        String domainId = (session.getAttribute("domainId")==null)?"0":session.getAttribute("domainId").toString();
        String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName=session.getAttribute("orgName").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String type = request.getParameter("type");
		String fromAdr=request.getParameter("fromAdr")==null?"":request.getParameter("fromAdr").toString();
		String isNewOrOld = request.getParameter("isNewOrOld")==null ? "": request.getParameter("isNewOrOld").toString();
		Long boardroomApplyId = null;
		if (request.getParameter("boardroomApplyId") != null) {
		    boardroomApplyId = Long.valueOf(request.getParameter("boardroomApplyId"));
		} else {
			boardroomApplyId = Long.valueOf(request.getParameter("p_wf_recordId"));
		}
		String cancelReason = null;
		if(request.getParameter("p_wf_tableId") != null){
			cancelReason = boardRoomBD.getCancelReason(
				request.getParameter("p_wf_tableId"), request.getParameter("p_wf_recordId"));
		}
		String boardroomName = request.getParameter("boardroomName");
        /**
         * 查询会议申请信息 
         */
		Map map = boardRoomBD.selectBoardroomApply(boardroomApplyId);
		
		BoardRoomApplyPO boardRoomApplyPO = (BoardRoomApplyPO)map.get("boardroomApplyPO");
		
		if(boardRoomApplyPO==null){
			return "notfound";
		}
		request.setAttribute("boardRoomApplyPO", boardRoomApplyPO);
		//当操作的是查看某个会议预订的信息时间
        
		String tag = "";
		if("selectBoardroomApplyModify".equals(this.action)){
			if (isNewOrOld != null && isNewOrOld.equals("15")) {
				tag = "boardroomApplyZFModify";
				return "boardroomApplyZFModify";
			}
			tag = "boardroomApplyModify";
			return "boardroomApplyModify";
	    }
		return tag;
	}
	/**
	 * 撤消会议室申请
	 */
	public String cancelBoardroomApply() throws Exception {
		HttpSession session = request.getSession(true);  
        String domainId = (session.getAttribute("domainId")==null)?"0":session.getAttribute("domainId").toString();
        String userId=session.getAttribute("userId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		boolean result = true;
		if(request.getParameter("boardroomApplyId") != null){
			Long boardroomApplyId = Long.valueOf(request.getParameter("boardroomApplyId"));
			String meetingTimeId = request.getParameter("meetingTimeId");
			// 删除附件 			
			Long boardroomApplyId0 = Long.valueOf(request.getParameter("boardroomApplyId"));
   			Map map = boardRoomBD.selectBoardroomApply(boardroomApplyId0);
   			// 获取附件列表
   			List list = (List)map.get("accessory");
   			// 如果有附件
   			if (list != null) {
   				Object[] obj = null;
   				// 逐个删除附件文件
   				for (int i = 0; i < list.size(); i++) {
   					obj = (Object[])list.get(i);
   					if (obj != null) {
   						DeleteFile deluitl = new DeleteFile();
   						deluitl.setRequest(request);
   						deluitl.deleteFile("boardroom", obj[1]+"", domainId);
   					}
   				}
   			}
   			BoardRoomApplyPO po = (BoardRoomApplyPO)map.get("boardroomApplyPO");
   			po.getEventId();
			/**
			 * 删除指定申请id的会议室申请中对应的会议时间段
			 */
			result =boardRoomBD.deleteBoardroomApplyAccordingToMeetingTime(boardroomApplyId,meetingTimeId);		
			if(result){
				/**
				 * 撤消流程
				 */
				BPMInstanceBD wBD = new BPMInstanceBD();
				wBD.deleteProcessInstance("15",boardroomApplyId+"" ,userId);
			}
		}
		if(result){
			printResult("success");
		}
		return null;
	}
	
	
}
