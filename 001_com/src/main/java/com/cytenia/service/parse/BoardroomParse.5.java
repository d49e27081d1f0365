package com.cytenia.service.parse;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomPersons;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.api.boardroom.BoardroomService;
import com.cytenia.service.common.AbstractParse;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.jdom.Element;

public class BoardroomParse extends AbstractParse{
	/**
	 * 会议室申请流程表单详细信息（移动端）
	 */
	public String getBoardroomFlowViewInfoForMobile(){
			Element rootElement = doc.getRootElement();
			BoardroomService boardroomService = new BoardroomService();
			//会议室申请id
			String boardroomApplyId = rootElement.getChild("boardroomApplyId")==null?"":rootElement.getChild("boardroomApplyId").getValue();
			//流程表单应用的组织id串
			@SuppressWarnings("unused")
			String orgIdString = rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue();
			//域ID
			@SuppressWarnings("unused")
			String domain = rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();
			String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
			UserBD userbd = new UserBD();
			String photo = "";
			try {
				photo = userbd.getUserPhoto(userId).toString();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			int code = 1;
			String message = "正常";

			StringBuffer xml = new StringBuffer();
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
			String meetingId = "";
			try{
				//取回会议室申请信息
				Map map = boardRoomBD.selectBoardroomApply(new Long(boardroomApplyId));
				boardroomApplyPO = (BoardRoomApplyPO)map.get("boardroomApplyPO");
				//根据申请id取回会议id
				meetingId = boardroomService.getboardroomMeetingIdByApplyId(boardroomApplyId);
				if ("-1".equals(meetingId)){
					code = 0;
					message = "获取会议室申请流程表单详细信息失败";
				
				}
			}catch(Exception e){
				code = 0;
				message = "获取会议室申请流程表单详细信息失败";
				e.printStackTrace();
			}
			@SuppressWarnings("unused")
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			if(code>0){
				message = "获取会议室申请流程表单详细信息成功";
				xml.append("<meetingId>"+meetingId+"</meetingId>");
				xml.append("<boardroomCode>"+boardroomApplyPO.getBoardroomCode()+"</boardroomCode>");
				xml.append("<boardroomApplyType>"+boardroomApplyPO.getBdroomAppType().getType()+"</boardroomApplyType>");
				xml.append("<motif>"+boardroomApplyPO.getMotif()+"</motif>");
				xml.append("<depict>"+boardroomApplyPO.getDepict()+"</depict>");
				xml.append("<emceeName>"+boardroomApplyPO.getEmceeName()+"</emceeName>");
				xml.append("<personNum>"+boardroomApplyPO.getPersonNum()+"</personNum>");
				xml.append("<attendeeLeader>"+boardroomApplyPO.getAttendeeLeader()+"</attendeeLeader>");
				
				//记录人标识
				if("null".equals(boardroomApplyPO.getNotePersonName())){
					xml.append("<notePersonName></notePersonName>");
					}
				else{
					xml.append("<notePersonName>"+boardroomApplyPO.getNotePersonName()+"</notePersonName>");
					}
				
				xml.append("<boardroomApplyId>"+boardroomApplyId+"</boardroomApplyId>");
				
				String signUser = "";
				String unsignUser = "";
				if(boardroomApplyPO.getSignUser()!=null)
				{
				  signUser = boardroomApplyPO.getSignUser();
				}
				if(boardroomApplyPO.getUnsignUser()!=null)
				{
					unsignUser = boardroomApplyPO.getUnsignUser();
				}
				if(signUser!=null&&!"".equals(signUser)&&!"null".equals(signUser)){
					if(signUser.indexOf(userId)!=-1){
						xml.append("<status>2</status>");
					}else if(unsignUser!=null&&!"".equals(unsignUser)&&!"null".equals(unsignUser)){
						if(unsignUser.indexOf(userId)!=-1){
							xml.append("<status>1</status>");
						}else{
							xml.append("<status>0</status>");
						}
					}else{
						xml.append("<status>0</status>");
					}
				}else if(unsignUser!=null&&!"".equals(unsignUser)&&!"null".equals(unsignUser))
				{
					   if(unsignUser.indexOf(userId)!=-1){
								xml.append("<status>1</status>");
							}else{
								xml.append("<status>0</status>");
							}
				}
				else{
					xml.append("<status>0</status>");
				}
				Set timeSet = new HashSet(0);
				timeSet  = boardroomApplyPO.getMeetingTime();
				for(Iterator<BoardroomMeetingTimePO> it = timeSet.iterator();it.hasNext();){
					BoardroomMeetingTimePO timePO = new BoardroomMeetingTimePO();
					timePO = (BoardroomMeetingTimePO)it.next();
					//destineDate startHour startMinute endHour endMinute 
					xml.append("<meetingTimeList>"
							+ "<destineDate>"
							+ timePO.getMeetingDate().toString().substring(0, 10)
							+ "</destineDate>");
					xml.append("<startHour>"
							+ (Integer.parseInt(timePO.getStartTime()) / 3600)
							+ "</startHour>");
					xml.append("<startMinute>"
							+ ((Integer.parseInt(timePO.getStartTime())) % 3600)
							/ 60 + "</startMinute>");
					xml.append("<endHour>"
							+ (Integer.parseInt(timePO.getEndTime()) / 3600)
							+ "</endHour>");
					xml.append("<endMinute>"
							+ (Integer.parseInt(timePO.getEndTime()) % 3600)
							/ 60 + "</endMinute>")
							.append("</meetingTimeList>");
				}
				
				Set personSet = new HashSet(0);
				personSet = boardroomApplyPO.getPersons();
				for(Iterator<BoardroomPersons> it =personSet.iterator();it.hasNext();){
					BoardroomPersons personsPO = new BoardroomPersons();
					personsPO = (BoardroomPersons)it.next();
					if(userId.equals(personsPO.getEmpId())){
						xml.append("<personList><empId>"+personsPO.getEmpId()+"</empId>");
						xml.append("<empName>"+personsPO.getEmpName()+"</empName>");
						xml.append("<status>"+personsPO.getStatus()+"</status>");
						xml.append("<content>"+personsPO.getContent()+"</content>");
						xml.append("</personList>");
					}
				}
				
				//会议室名称/地点
				xml.append("<boardroomName>"+boardroomApplyPO.getBoardroom().getName()+"</boardroomName>");
				if(boardroomApplyPO.getBoardroom() != null && boardroomApplyPO.getBoardroom().getIsVideo() !=null && boardroomApplyPO.getBoardroom().getIsVideo()==1){
				xml.append("<points>"+boardroomApplyPO.getPoints()+"</points>");
				}
				else{
				xml.append("<addr>"+boardroomApplyPO.getAddr()+"</addr>");
				}
				//与会人员
				xml.append("<attendee>"+boardroomApplyPO.getAttendee()+"</attendee>");
				xml.append("<nonvoting>"+boardroomApplyPO.getNonvoting()+"</nonvoting>");
				//外部与会人员
				xml.append("<otherAttendeePerson>"+boardroomApplyPO.getOtherAttendeePerson()+"</otherAttendeePerson>");
				xml.append("<swPerson>"+boardroomApplyPO.getSwPerson()+"</swPerson>");
				//申请人
				xml.append("<applyEmpName>"+boardroomApplyPO.getApplyEmpName()+"</applyEmpName>");
				//申请人部门
				xml.append("<applyOrgName>"+boardroomApplyPO.getApplyOrgName()+"</applyOrgName>");
				//申请日期
				xml.append("<applyDate>"+boardroomApplyPO.getApplyDate()+"</applyDate>");
				//联系电话
				xml.append("<linkTelephone>"+boardroomApplyPO.getLinkTelephone()+"</linkTelephone>");
				//是否提醒
				xml.append("<remindType>"+boardroomApplyPO.getIsNotRemind()+"</remindType>");
				//使用座签
				xml.append("<seatcard>"+boardroomApplyPO.getSeatcard()+"</seatcard>");
				//会议室备注
				xml.append("<remark>"+boardroomApplyPO.getRemark()+"</remark>");
				//考勤
				xml.append("<attendanceType>"+boardroomApplyPO.getAttendancetype()+"</attendanceType>");
				//会议出席情况
				xml.append("<meetingAttendance>"+boardroomApplyPO.getMeetingAttendance()+"</meetingAttendance>");				
				////用户照片
				xml.append("<empLivingPhoto>"+photo+"</empLivingPhoto>");	
			    ////会议管理权限
				ManagerBD bd = new ManagerBD();
			    if(bd.hasRight(userId,"07*19*03")){
			    	 xml.append("<isAdmin>0</isAdmin>");	
		        }else{
		        	 xml.append("<isAdmin>1</isAdmin>");	
		        }
			    List list = boardroomService.getboardroomApplyPOList(boardroomApplyId);
			    if(list.size() > 0){
			    for(int i = 0; i< list.size();i++){
			    	Object[] obj = (Object[]) list.get(i);
			    	xml.append("<boardroomFileList><boardroomFileName>"+obj[0]+"</boardroomFileName>");
			    	xml.append("<boardroomSaveName>"+obj[1]+"</boardroomSaveName></boardroomFileList>");
			    }	
			    }else{
			    	  xml.append("<boardroomFileList>");
			    	  xml.append("</boardroomFileList>");
			     }
				
			}
		setMessage(code+"",message);
		return xml.toString();
	}

	@SuppressWarnings("unchecked")
	public String selectBoardroomByConditions() {
		Element rootElement = doc.getRootElement();
		// 域id
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		// 个人数
		Element personNumElement = rootElement.getChild("personNum");
		String personNum = personNumElement.getValue();
		// 日期
		Element startTimeElement = rootElement.getChild("startTime");
		String startTime = startTimeElement.getValue();
		// 开始时间点
		Element startHourElement = rootElement.getChild("startHour");
		String startHour = startHourElement.getValue();
		// 开始分钟
		Element startMintElement = rootElement.getChild("startMint");
		String startMint = startMintElement.getValue();
		// 结束日期
		Element endTimeElement = rootElement.getChild("endTime");
		@SuppressWarnings("unused")
		String endTime = endTimeElement.getValue();
		// 结束时间点
		Element endHourElement = rootElement.getChild("endHour");
		String endHour = endHourElement.getValue();
		// 结束分钟
		Element endMintElement = rootElement.getChild("endMint");
		String endMint = endMintElement.getValue();
		// 用户id
		Element userIdElement = rootElement.getChild("userId");
		String userId = userIdElement.getValue();

		// 分页信息
		Element pageSizeElement = rootElement.getChild("pageSize");
		String page_Size = pageSizeElement.getValue();
		Element currentPageElement = rootElement.getChild("currentPage");
		String current_Page = currentPageElement.getValue();
		int pageSize = Integer.parseInt(page_Size);
		int currentPage = 0;
		if (current_Page != null && !"".equals(current_Page))
			currentPage = Integer.parseInt(current_Page);

		//开始、结束时间换算为当天的秒数
		int startHours = Integer.parseInt(startHour);
		int startMints = Integer.parseInt(startMint);
		String startTimes = String.valueOf(startHours*3600+startMints*60);
		
		int endHours = Integer.parseInt(endHour);
		int endMints = Integer.parseInt(endMint);
		String endTimes = String.valueOf(endHours*3600+endMints*60);
		
		BoardRoomBD bd = new BoardRoomBD();
		StringBuffer xml = new StringBuffer();
		String message = "获取会议室成功！";
		String code = "0";
		try {
			List list = bd.selectBoardroomByConditionsForEvo(userId, personNum, startTime, startTimes, endTimes, "", domainId);
			List listNew = new ArrayList();
			if (list != null) {
				for (int i = (currentPage - 1) * pageSize; i < currentPage * pageSize; i++) {
					if (i < list.size())
						listNew.add(list.get(i));
				}
			}
			

			int pageCount = 0;
			if (list.size() % pageSize > 0)
				pageCount = list.size() / pageSize + 1;
			else
				pageCount = list.size() / pageSize;

			if (listNew.size() > 0) {
				xml.append("<recordCount>").append(list.size()).append(
						"</recordCount>");
				xml.append("<pageCount>").append(pageCount).append(
						"</pageCount>");
				for (int i = 0; i < listNew.size(); i++) {
					xml.append("<boardroom>");
					Object[] obj = (Object[]) listNew.get(i);
					xml.append("<boardroomId>" + obj[0] + "</boardroomId>");
					xml.append("<boardroomName>" + obj[1] + "</boardroomName>");
					xml.append("<location>" + obj[2] + "</location>");
					xml.append("<capacitance>" + obj[3] + "</capacitance>");
					xml.append("<isVideo>" + obj[5] + "</isVideo>");
					xml.append("</boardroom>");
				}
			}
		} catch (Exception e) {
			code = "1";
			message = "获取会议室失败！";
			e.printStackTrace();
		}

		setMessage(code, message);
		return xml.toString();
	}
	
	/**
	 * 会议通知列表接口
	 */
	public String meetingInformList() {
		Element rootElement = doc.getRootElement();
		// 域id
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		// 用户id
		Element userIdElement = rootElement.getChild("userId");
		String userId = userIdElement.getValue();

		// 分页信息
		Element pageSizeElement = rootElement.getChild("pageSize");
		String page_Size = pageSizeElement.getValue();
		Element currentPageElement = rootElement.getChild("currentPage");
		String current_Page = currentPageElement.getValue();
		int pageSize = Integer.parseInt(page_Size);
		int currentPage = 0;
		if (current_Page != null && !"".equals(current_Page))
			currentPage = Integer.parseInt(current_Page);

		
		
		StringBuffer xml = new StringBuffer();
		String message = "获取会议通知列表成功！";
		String code = "0";
		try {
			String view=" boardRoomApplyPO.boardroomApplyId,boardRoomApplyPO.motif,boardRoomPO.name,boardRoomPO.location,"
				+"boardRoomApplyPO.emceeName,poo.meetingDate,poo.startTime,poo.endTime,poo.id,poo.sortNum," +
				"boardRoomPO.isVideo,boardRoomApplyPO.addr,boardRoomApplyPO.emcee,boardRoomApplyPO.isNewOrOld," +
				"boardRoomApplyPO.swPersonId,boardRoomApplyPO.isNewOrOld,boardRoomPO.boardroomId,boardRoomApplyPO.applyDate,poo.createDate,boardRoomApplyPO.signUser," +
				"boardRoomApplyPO.unsignUser";
			String from = " com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO boardRoomApplyPO join boardRoomApplyPO.boardroom boardRoomPO join boardRoomApplyPO.meetingTime poo ";
			// 拼入查询语句前转义用户id中的单引号，域id须为数字
			String safeUserId = userId.replace("'", "''");
			Long safeDomainId = Long.valueOf(domainId.trim());
			String where = " where (boardRoomApplyPO.emcee like '%$"+safeUserId+"$%' " +
					"or boardRoomApplyPO.attendeeEmpId like '%"+safeUserId+"%'" +
					" or boardRoomApplyPO.attendeeLeaderId like '%$"+safeUserId+"$%' " +
					"or boardRoomApplyPO.nonvotingEmpId like '%$"+safeUserId+"$%' " +
					"or boardRoomApplyPO.notePerson like '%$"+safeUserId+"$%' " +
					"or boardRoomApplyPO.swPersonId like '%$"+safeUserId+"$%') and boardRoomApplyPO.status=0 " +
					"and boardRoomApplyPO.domainId="+safeDomainId+" ";
			
			String databaseType = SystemCommon.getDatabaseType();
			String order = "";
			if(databaseType.indexOf("oracle")>=0){
				order=" order by boardRoomApplyPO.signUser desc, boardRoomApplyPO.unsignUser desc ,poo.createDate desc ";
			}else{
				order=" order by boardRoomApplyPO.signUser , boardRoomApplyPO.unsignUser ,poo.createDate desc ";
			
			}
			Page page= PageFactory.getHibernatePage(view,from,where,order);
			
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			List list = page.getResultList();
			int recordCount = page.getRecordCount();
			int pageCount = 0;
			if (recordCount % pageSize > 0)
				pageCount = recordCount / pageSize + 1;
			else
				pageCount = recordCount / pageSize;
			
			if (list != null && list.size()> 0) {
				xml.append("<recordCount>").append(recordCount).append(
						"</recordCount>");
				xml.append("<pageCount>").append(pageCount).append(
						"</pageCount>");
				for (int i = 0; i < list.size(); i++) {
					xml.append("<information>");
					Object[] obj = (Object[]) list.get(i);
					xml.append("<boardroomApplyId>" + obj[0] + "</boardroomApplyId>");
					String signUser = "";
					String unsignUser = "";
					if(obj[19]!=null)
					{
					  signUser = obj[19].toString();
					}
					if(obj[20]!=null)
					{
						unsignUser = obj[20].toString();
					}
					if(signUser!=null&&!"".equals(signUser)&&!"null".equals(signUser)){
						if(signUser.indexOf(userId)!=-1){
							xml.append("<status>2</status>");
						}else if(unsignUser!=null&&!"".equals(unsignUser)&&!"null".equals(unsignUser)){
							if(unsignUser.indexOf(userId)!=-1){
								xml.append("<status>1</status>");
							}else{
								xml.append("<status>0</status>");
							}
						}else{
							xml.append("<status>0</status>");
						}
					}else if(unsignUser!=null&&!"".equals(unsignUser)&&!"null".equals(unsignUser))
					{
						   if(unsignUser.indexOf(userId)!=-1){
									xml.append("<status>1</status>");
								}else{
									xml.append("<status>0</status>");
								}
					}
					else{
						xml.append("<status>0</status>");
					}
					xml.append("<emceeName>" + obj[4] + "</emceeName>");
					xml.append("<applyDate>" + obj[17] + "</applyDate>");
					xml.append("<motif>" + obj[1] + "</motif>");
					xml.append("<meetingDate>" + obj[5] + "</meetingDate>");
					xml.append("<meetingId>" + obj[8] + "</meetingId>");
					xml.append("<createDate>" + obj[18] + "</createDate>");
					xml.append("</information>");
				}
			}
		} catch (Exception e) {
			code = "1";
			message = "获取会议通知列表失败！";
			e.printStackTrace();
		}

		setMessage(code, message);
		return xml.toString();
	}

}
