package com.cytenia.service.parse;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.service.api.boardroom.BoardroomService;
import com.cytenia.service.common.AbstractParse;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Reads boardroom data from the incoming XML document, calls BoardroomService,
 * and builds the XML reply for default process lookup, apply-info lookup,
 * time-conflict checks and saving an apply.
 */
public class BoardroomParse extends AbstractParse{
	public BoardroomParse(Document doc) {
		super(doc);
	}
	
	//获取默认流程
	public String getDefaultProcessId(){
		
		Element root = doc.getRootElement();
		
		Element eDomain =root.getChild("domain");
		eDomain.getValue();
		String boardroomId =(String)root.getChild("boardroomId").getValue();
		Map map = new HashMap();
		map.put("boardroomId", boardroomId);
		
		BoardroomService boardroomService=new BoardroomService();
		Map resultMap =boardroomService.getDefaultProcessId(map);
		
		String result = "";
		String defaultProcessId = "";
		
		if(resultMap==null){
			setMessage("0", "获取会议申请默认流程失败");
		}else{
			setMessage("1", "获取会议申请默认流程成功");
			defaultProcessId = (String)resultMap.get("defaultProcessId");
			if(defaultProcessId == null || defaultProcessId.equals("-1") || defaultProcessId.equals("")){
				defaultProcessId ="-1";
			}
			result = result + "<defaultProcessId>" + defaultProcessId + "</defaultProcessId>";
		}
		return result;
	}

	//获取会议申请信息
	public String getBoardroomApplyInfo(){
		
		Element root = doc.getRootElement();
		
		Element eDomain =root.getChild("domain");
		eDomain.getValue();
		String workId =(String)root.getChild("workId").getValue();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Map map = new HashMap();
		map.put("workId", workId);
		
		BoardroomService boardroomService=new BoardroomService();
		
		Map resultMap =boardroomService.getBoardroomApplyInfo(map);
		if(resultMap==null){
			setMessage("0", "获取会议申请信息失败");
			return "";
		}
		BoardRoomApplyPO boardRoomApplyPO = new BoardRoomApplyPO();
		boardRoomApplyPO = (BoardRoomApplyPO)resultMap.get("boardRoomApplyPO");
		String boardroomApplyType = (String)resultMap.get("boardroomApplyType");
		String[] boardroomFileName = (String[])resultMap.get("boardroomFileName");
		String[] boardroomSaveName = (String[])resultMap.get("boardroomSaveName");
		List  destineDateList = (List)resultMap.get("destineDateList");
		List  equList = (List)resultMap.get("equList");
		String boardroomId = (String)resultMap.get("boardroomId");
		String boardRoomName = (String)resultMap.get("boardRoomName");
		
		String result = "";
		if(resultMap==null){
			setMessage("0", "获取会议申请信息失败");
		}else{
			setMessage("1", "获取会议申请信息成功");
			
			result = result + "<boardroomCode>" + boardRoomApplyPO.getBoardroomCode() + "</boardroomCode>";
			result = result + "<motif>" + boardRoomApplyPO.getMotif() + "</motif>";	
			result = result + "<depict>" + boardRoomApplyPO.getDepict() + "</depict>";
			result = result + "<emceeName>" + boardRoomApplyPO.getEmceeName() + "</emceeName>";
			result = result + "<emcee>" + boardRoomApplyPO.getEmcee() + "</emcee>";
			result = result + "<personNum>" + boardRoomApplyPO.getPersonNum() + "</personNum>";
			result = result + "<attendeeLeader>" + boardRoomApplyPO.getAttendeeLeader() + "</attendeeLeader>";
			result = result + "<attendeeLeaderId>" + boardRoomApplyPO.getAttendeeLeaderId() + "</attendeeLeaderId>";
			result = result + "<notePersonName>" + boardRoomApplyPO.getNotePersonName() + "</notePersonName>";
			result = result + "<notePerson>" + boardRoomApplyPO.getNotePerson() + "</notePerson>";
			result = result + "<boardroomId>" + boardroomId + "</boardroomId>";
			result = result + "<boardRoomName>" + boardRoomName + "</boardRoomName>";
			result = result + "<addr>" + boardRoomApplyPO.getAddr() + "</addr>";
			result = result + "<points>" + boardRoomApplyPO.getPersons() + "</points>";
			result = result + "<attendee>" + boardRoomApplyPO.getAttendee() + "</attendee>";
			result = result + "<attendeeEmpId>" + boardRoomApplyPO.getAttendeeEmpId() + "</attendeeEmpId>";
			result = result + "<otherAttendeePerson>" + boardRoomApplyPO.getOtherAttendeePerson() + "</otherAttendeePerson>";
			result = result + "<swPerson>" + boardRoomApplyPO.getSwPerson() + "</swPerson>";
			result = result + "<swPersonId>" + boardRoomApplyPO.getSwPersonId() + "</swPersonId>";
			result = result + "<nonvoting>" + boardRoomApplyPO.getNonvoting() + "</nonvoting>";
			result = result + "<nonvotingEmpId>" + boardRoomApplyPO.getNonvotingEmpId() + "</nonvotingEmpId>";
			result = result + "<boardroomApplyType>" + boardroomApplyType + "</boardroomApplyType>";
			result = result + "<applyEmpName>" + boardRoomApplyPO.getApplyEmpName() + "</applyEmpName>";
			result = result + "<applyEmp>" + boardRoomApplyPO.getApplyEmp() + "</applyEmp>";
			result = result + "<applyOrgName>" + boardRoomApplyPO.getApplyOrgName() + "</applyOrgName>";
			result = result + "<applyOrg>" + boardRoomApplyPO.getApplyOrg() + "</applyOrg>";
			result = result + "<applyDate>" + sdf.format(boardRoomApplyPO.getApplyDate()) + "</applyDate>";
			result = result + "<linkTelephone>" + boardRoomApplyPO.getLinkTelephone() + "</linkTelephone>";
			result = result + "<seatcard>" + boardRoomApplyPO.getSeatcard() + "</seatcard>";
			result = result + "<remark>" + boardRoomApplyPO.getRemark() + "</remark>";
			
			if(destineDateList!=null && destineDateList.size()>0){
				for(int i = 0 ; i <destineDateList.size();i++){
					result = result + "<meetingTimeList>";
					result = result + "<destineDate>" + (String)destineDateList.get(i) + "</destineDate>";
					result = result + "</meetingTimeList>";
				}
			}
			
			if(equList!=null && equList.size()>0){
				for(int i = 0 ; i <equList.size();i++){
					String[] obj = (String[])equList.get(i);
					result = result + "<boardRoomEquipmentList>";
					result = result + "<equId>" + obj[0] + "</equId>";
					result = result + "<equName>" + obj[1] + "</equName>";
					result = result + "</boardRoomEquipmentList>";
				}
			}
			if(boardroomFileName!=null && boardroomFileName.length > 0){
				for(int i = 0 ; i <boardroomFileName.length;i++){
					result = result + "<attachList>";
					result = result + "<attachName>" + boardroomFileName[i] + "</attachName>";
					result = result + "<attachSave>" + boardroomSaveName[i] + "</attachSave>";
					result = result + "</attachList>";
				}
			}
		}
		return result;
	
	}
	//判断时间是否冲突
	public String selectImpropriateTime(){
		
		Element root = doc.getRootElement();
		
		Element eDomain =root.getChild("domain");
		eDomain.getValue();
		String boardroomId =(String)root.getChild("boardroomId").getValue();
		List meetingTimeList = root.getChildren("meetingTime");
		String[] destineDate = null;
		String[] startHour = null;
		String[] startMinutes = null;
		String[] endHour = null;
		String[] endMinutes = null;
		if(meetingTimeList!=null && meetingTimeList.size()>0){
			destineDate = new String[meetingTimeList.size()];
			startHour = new String[meetingTimeList.size()];
			startMinutes = new String[meetingTimeList.size()];
			endHour = new String[meetingTimeList.size()];
			endMinutes = new String[meetingTimeList.size()];
			for(int i =0;i<meetingTimeList.size();i++){
				Element meetingTimeEle = (Element)meetingTimeList.get(i);
				destineDate[i]=meetingTimeEle.getChild("destineDate").getValue();
				startHour[i]=meetingTimeEle.getChild("startHour").getValue();
				startMinutes[i]=meetingTimeEle.getChild("startMinutes").getValue();
				endHour[i]=meetingTimeEle.getChild("endHour").getValue();
				endMinutes[i]=meetingTimeEle.getChild("endMinutes").getValue();					
			}
		}
		
		
		
		Map map = new HashMap();
		map.put("boardroomId", boardroomId);
		map.put("destineDate", destineDate);
		map.put("startHour", startHour);
		map.put("startMinutes", startMinutes);
		map.put("endHour", endHour);
		map.put("endMinutes", endMinutes);
		
		BoardroomService boardroomService=new BoardroomService();
		
		Integer rs =boardroomService.selectImpropriateTime(map);
		
		String result = "";
		
		if(rs==null){
			setMessage("0", "获取会议申请时间判断失败");
		}else{
			setMessage("1", "获取会议申请时间判断成功");
			result=result+"<isConflict>"+rs+"</isConflict>";
		}
		return result;
	}
	//保存会议申请信息
	public String saveBoardroomApply(){
		
		Element root = doc.getRootElement();
		
		Element eDomain =root.getChild("domain");
		String domainId =eDomain.getValue();
		String userId =(String)root.getChild("userId").getValue();
		String userName =(String)root.getChild("userName").getValue();
		String orgId =(String)root.getChild("orgId").getValue();
		String orgName =(String)root.getChild("orgName").getValue();
		String processId =(String)root.getChild("processId").getValue();
		String boardroomCode =(String)root.getChild("boardroomCode").getValue();
		String motif =(String)root.getChild("motif").getValue();
		String depict =(String)root.getChild("depict").getValue();
		String emceeName =(String)root.getChild("emceeName").getValue();
		String emcee =(String)root.getChild("emcee").getValue();
		String personNum =(String)root.getChild("personNum").getValue();
		String attendeeLeader =(String)root.getChild("attendeeLeader").getValue();
		String attendeeLeaderId =(String)root.getChild("attendeeLeaderId").getValue();
		String notePersonName =(String)root.getChild("notePersonName").getValue();
		String notePerson =(String)root.getChild("notePerson").getValue();
		String boardroomId =(String)root.getChild("boardroomId").getValue();
		String boardRoomName =(String)root.getChild("boardRoomName").getValue();
		String addr =(String)root.getChild("addr").getValue();
		String points =(String)root.getChild("points").getValue();
		String attendee =(String)root.getChild("attendee").getValue();
		String attendeeEmpId =(String)root.getChild("attendeeEmpId").getValue();
		String otherAttendeePerson =(String)root.getChild("otherAttendeePerson").getValue();
		String swPerson =(String)root.getChild("swPerson").getValue();
		String swPersonId =(String)root.getChild("swPersonId").getValue();
		String nonvoting =(String)root.getChild("nonvoting").getValue();
		String nonvotingEmpId =(String)root.getChild("nonvotingEmpId").getValue();
		String boardroomApplyType =(String)root.getChild("boardroomApplyType").getValue();
		String applyEmpName =(String)root.getChild("applyEmpName").getValue();
		String applyEmp =(String)root.getChild("applyEmp").getValue();
		String applyOrgName =(String)root.getChild("applyOrgName").getValue();
		String applyOrg =(String)root.getChild("applyOrg").getValue();
		String applyDate =(String)root.getChild("applyDate").getValue();
		String linkTelephone =(String)root.getChild("linkTelephone").getValue();
		String seatcard =(String)root.getChild("seatcard").getValue();
		String remark =(String)root.getChild("remark").getValue();
		
		List meetingTimeList = root.getChildren("meetingTime");
		String[] destineDate = null;
		String[] startHour = null;
		String[] startMinutes = null;
		String[] endHour = null;
		String[] endMinutes = null;
		if(meetingTimeList!=null && meetingTimeList.size()>0){
			destineDate = new String[meetingTimeList.size()];
			startHour = new String[meetingTimeList.size()];
			startMinutes = new String[meetingTimeList.size()];
			endHour = new String[meetingTimeList.size()];
			endMinutes = new String[meetingTimeList.size()];
			for(int i =0;i<meetingTimeList.size();i++){
				Element meetingTimeEle = (Element)meetingTimeList.get(i);
				destineDate[i]=meetingTimeEle.getChild("destineDate").getValue();
				startHour[i]=meetingTimeEle.getChild("startHour").getValue();
				startMinutes[i]=meetingTimeEle.getChild("startMinutes").getValue();
				endHour[i]=meetingTimeEle.getChild("endHour").getValue();
				endMinutes[i]=meetingTimeEle.getChild("endMinutes").getValue();					
			}
		}
		
		String boardEquipment =",";
		List boardRoomEquipmentList = root.getChildren("boardRoomEquipment");
		
		if(boardRoomEquipmentList!=null && boardRoomEquipmentList.size()>0){
			for(int i =0;i<boardRoomEquipmentList.size();i++){
				Element boardRoomEquipmentEle = (Element)boardRoomEquipmentList.get(i);
				boardEquipment = boardEquipment + boardRoomEquipmentEle.getChild("equId").getValue() + ",";		 					
			}
		}
		
		List accList = null;
		String[] attachName = null;
		String[] attachSaveName = null;
		accList = getAttachList(root,"attach");
		String[][] accArr = saveAttachs(accList, "boardroom");
		if(accArr!=null && accArr.length>0){
			attachName = new String[accArr.length];
			attachSaveName = new String [accArr.length];
			for(int i=0;i<accArr.length;i++){
				String f_name=accArr[i][0];
				String f_savename = accArr[i][1];
				attachName[i]=f_name;
				attachSaveName[i]=f_savename;
			}
		}
		
		Map map = new HashMap();
		map.put("domainId", domainId);
		map.put("userId", userId);
		map.put("userName", userName);
		map.put("orgId", orgId);
		map.put("orgName", orgName);
		map.put("processId", processId);
		map.put("boardroomCode", boardroomCode);
		map.put("motif", motif);
		map.put("depict", depict);
		map.put("emceeName", emceeName);
		map.put("emcee", emcee);
		map.put("remind_type", "");
		map.put("personNum", personNum);
		map.put("attendeeLeader", attendeeLeader);
		map.put("attendeeLeaderId", attendeeLeaderId);
		map.put("notePersonName", notePersonName);
		map.put("notePerson", notePerson);
		map.put("boardroomId", boardroomId);
		map.put("boardRoomName", boardRoomName);
		map.put("addr", addr);
		map.put("points", points);
		map.put("attendee", attendee);
		map.put("attendeeEmpId", attendeeEmpId);
		map.put("otherAttendeePerson", otherAttendeePerson);
		map.put("swPerson", swPerson);
		map.put("swPersonId", swPersonId);
		map.put("nonvoting", nonvoting);
		map.put("nonvotingEmpId", nonvotingEmpId);
		map.put("boardroomApplyType", boardroomApplyType);
		map.put("applyEmpName", applyEmpName);
		map.put("applyEmp", applyEmp);
		map.put("applyOrgName", applyOrgName);
		map.put("applyOrg", applyOrg);
		map.put("applyDate", applyDate);
		map.put("linkTelephone", linkTelephone);
		map.put("seatcard", seatcard);
		map.put("remark", remark);
		map.put("destineDate", destineDate);
		map.put("startHour", startHour);
		map.put("startMinutes", startMinutes);
		map.put("endHour", endHour);
		map.put("endMinutes", endMinutes);
		map.put("boardEquipment", boardEquipment);
		map.put("attachName", attachName);
		map.put("attachSaveName", attachSaveName);
		
		
		BoardroomService boardroomService=new BoardroomService();
		
		String rs =""+boardroomService.saveBoardroomApply(map);
		StringBuffer xml = new StringBuffer();
		if(rs.equals("-1")) {
			setMessage("0", "会议室申请保存失败");			
		}else{
			setMessage("1", "会议室申请保存成功");
			xml.append("<infoid>").append(rs).append("</infoid>");
		}
		return xml.toString();
	}
}
