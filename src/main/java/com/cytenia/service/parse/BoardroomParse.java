/*
 * Apart from the helpers getTableIds and getTime, each public method here handles one request. It
 * reads child elements of the root of the inherited JDOM document doc and passes them, as a Map or
 * as arguments, to BoardroomService, BoardRoomBD, BPMProcessBD, a DAO or hand-built SQL and HQL.
 * It then records a status code and text with setMessage and returns the reply body as an XML
 * fragment string. Handlers keep no fields of their own and read only doc. The save handlers share
 * one request layout: scalar fields, repeated meetingTime and boardRoomEquipment elements, and
 * attachments stored through saveAttachs. Meeting times are handled as seconds since midnight,
 * built as hour*3600 + minute*60 on the way in and split back with division by 3600 and 60 on the
 * way out, while the room-availability handlers combine several queries to collect room ids to
 * exclude before paging the rest.
 */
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
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO;
import java.util.ArrayList;
import net.sf.hibernate.HibernateException;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import com.cytenia.common.config.SystemCommon;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.boardroom.po.BoardroomPersons;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import java.util.Date;
import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.service.dao.boardroom.BoardroomDAO;
import com.cytenia.service.dao.meetingnotice.MeetingNoticeDAO;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * Reads boardroom data from the incoming XML document, calls BoardroomService,
 * and builds the XML reply for default process lookup, apply-info lookup,
 * time-conflict checks and saving an apply.
 */
public class BoardroomParse extends AbstractParse{
	/**
	 * Passes the parsed request document to AbstractParse; every handler below reads its input
	 * from the inherited doc.
	 */
	public BoardroomParse(Document doc) {
		super(doc);
	}
	
	//获取默认流程
	public String getDefaultProcessId(){
		
		// Looks up the default process of one room: boardroomId is the only key put into the map
		// for BoardroomService.getDefaultProcessId, and the reply is a single defaultProcessId
		// element.
		Element root = doc.getRootElement();
		
		// The domain value is read and thrown away, but getChild returns null for an absent
		// element, so the request must still carry a domain element or getValue throws
		// NullPointerException.
		Element eDomain =root.getChild("domain");
		eDomain.getValue();
		String boardroomId =root.getChild("boardroomId").getValue();
		Map map = new HashMap();
		map.put("boardroomId", boardroomId);
		
		BoardroomService boardroomService=new BoardroomService();
		// A null map is the failure signal; status 0 is set and the body stays empty.
		Map resultMap =boardroomService.getDefaultProcessId(map);
		
		String result = "";
		String defaultProcessId = "";
		
		if(resultMap==null){
			setMessage("0", "获取会议申请默认流程失败");
		}else{
			setMessage("1", "获取会议申请默认流程成功");
			defaultProcessId = (String)resultMap.get("defaultProcessId");
			// Null, empty and "-1" all collapse to "-1", so the client sees one marker for no
			// default process; an empty string from the service is sent as
			// <defaultProcessId>-1</defaultProcessId>.
			if(defaultProcessId == null || defaultProcessId.equals("-1") || defaultProcessId.equals("")){
				defaultProcessId ="-1";
			}
			result = result + "<defaultProcessId>" + defaultProcessId + "</defaultProcessId>";
		}
		return result;
	}

	//获取会议申请信息
	public String getBoardroomApplyInfo(){
		
		// Returns the stored apply that belongs to one workflow work item; workId is the only
		// input, and the service map holds the apply object plus lists for dates, equipment and
		// attachments.
		Element root = doc.getRootElement();
		
		Element eDomain =root.getChild("domain");
		eDomain.getValue();
		String workId =root.getChild("workId").getValue();
		// applyDate is rendered as yyyy-MM-dd, so any time of day stored with it is dropped.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Map map = new HashMap();
		map.put("workId", workId);
		
		BoardroomService boardroomService=new BoardroomService();
		
		Map resultMap =boardroomService.getBoardroomApplyInfo(map);
		// Returning here on a null map keeps the casts below from reading a null map.
		if(resultMap==null){
			setMessage("0", "获取会议申请信息失败");
			return "";
		}
		BoardRoomApplyPO boardRoomApplyPO = new BoardRoomApplyPO();
		boardRoomApplyPO = (BoardRoomApplyPO)resultMap.get("boardRoomApplyPO");
		String boardroomApplyType = (String)resultMap.get("boardroomApplyType");
		// File names and save names are parallel arrays: entry i of one pairs with entry i of the
		// other in the attachment loop below.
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
			
			// Getter values are concatenated as they are, so a null field appears as the text null
			// inside its element.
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
			// The persons value of the apply is sent under the points tag.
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
			
			// Each destine date gets its own meetingTimeList wrapper holding one destineDate, so
			// an apply with two dates yields two wrappers.
			if(destineDateList!=null && destineDateList.size()>0){
				for(int i = 0 ; i <destineDateList.size();i++){
					result = result + "<meetingTimeList>";
					result = result + "<destineDate>" + (String)destineDateList.get(i) + "</destineDate>";
					result = result + "</meetingTimeList>";
				}
			}
			
			if(equList!=null && equList.size()>0){
				for(int i = 0 ; i <equList.size();i++){
					// Equipment entries are String arrays with the id at index 0 and the name at
					// index 1.
					String[] obj = (String[])equList.get(i);
					result = result + "<boardRoomEquipmentList>";
					result = result + "<equId>" + obj[0] + "</equId>";
					result = result + "<equName>" + obj[1] + "</equName>";
					result = result + "</boardRoomEquipmentList>";
				}
			}
			// Only the file-name array is tested; the save-name array must be at least as long, or
			// index i throws ArrayIndexOutOfBoundsException.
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
		
		// Asks the service whether the requested time slots clash with bookings of the room and
		// echoes its integer answer as isConflict.
		Element root = doc.getRootElement();
		
		Element eDomain =root.getChild("domain");
		eDomain.getValue();
		String boardroomId =root.getChild("boardroomId").getValue();
		// Every meetingTime child is one slot and must contain destineDate, startHour,
		// startMinutes, endHour and endMinutes, otherwise getValue on a missing child throws.
		List meetingTimeList = root.getChildren("meetingTime");
		String[] destineDate = null;
		String[] startHour = null;
		String[] startMinutes = null;
		String[] endHour = null;
		String[] endMinutes = null;
		// With no meetingTime children the five arrays stay null and reach the service as null.
		if(meetingTimeList!=null && meetingTimeList.size()>0){
			destineDate = new String[meetingTimeList.size()];
			startHour = new String[meetingTimeList.size()];
			startMinutes = new String[meetingTimeList.size()];
			endHour = new String[meetingTimeList.size()];
			endMinutes = new String[meetingTimeList.size()];
			// Arrays are filled in document order, so index i in all five arrays describes the
			// same slot.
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
		
		// Only null means failure; any integer, 0 included, is reported as success and sent
		// unchanged.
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
		
		// Builds a new apply from a flat request: every scalar field is a required child element,
		// time slots and equipment repeat, and attachments are stored before the map is handed to
		// BoardroomService.saveBoardroomApply.
		Element root = doc.getRootElement();
		
		Element eDomain =root.getChild("domain");
		String domainId =eDomain.getValue();
		// Each getChild result is dereferenced directly, so a missing element of any of these
		// names throws NullPointerException before anything is saved.
		String userId =root.getChild("userId").getValue();
		String userName =root.getChild("userName").getValue();
		String orgId =root.getChild("orgId").getValue();
		String orgName =root.getChild("orgName").getValue();
		String processId =root.getChild("processId").getValue();
		String boardroomCode =root.getChild("boardroomCode").getValue();
		String motif =root.getChild("motif").getValue();
		String depict =root.getChild("depict").getValue();
		String emceeName =root.getChild("emceeName").getValue();
		String emcee =root.getChild("emcee").getValue();
		String personNum =root.getChild("personNum").getValue();
		String attendeeLeader =root.getChild("attendeeLeader").getValue();
		String attendeeLeaderId =root.getChild("attendeeLeaderId").getValue();
		String notePersonName =root.getChild("notePersonName").getValue();
		String notePerson =root.getChild("notePerson").getValue();
		String boardroomId =root.getChild("boardroomId").getValue();
		String boardRoomName =root.getChild("boardRoomName").getValue();
		String addr =root.getChild("addr").getValue();
		String points =root.getChild("points").getValue();
		String attendee =root.getChild("attendee").getValue();
		String attendeeEmpId =root.getChild("attendeeEmpId").getValue();
		String otherAttendeePerson =root.getChild("otherAttendeePerson").getValue();
		String swPerson =root.getChild("swPerson").getValue();
		String swPersonId =root.getChild("swPersonId").getValue();
		String nonvoting =root.getChild("nonvoting").getValue();
		String nonvotingEmpId =root.getChild("nonvotingEmpId").getValue();
		String boardroomApplyType =root.getChild("boardroomApplyType").getValue();
		String applyEmpName =root.getChild("applyEmpName").getValue();
		String applyEmp =root.getChild("applyEmp").getValue();
		String applyOrgName =root.getChild("applyOrgName").getValue();
		String applyOrg =root.getChild("applyOrg").getValue();
		String applyDate =root.getChild("applyDate").getValue();
		String linkTelephone =root.getChild("linkTelephone").getValue();
		String seatcard =root.getChild("seatcard").getValue();
		String remark =root.getChild("remark").getValue();
		
		// Slots are unpacked exactly as in selectImpropriateTime, into five parallel arrays that
		// stay null when there are none.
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
		
		// The equipment id string starts and ends with a comma: equId 3 then 7 gives ",3,7,", and
		// no equipment leaves just ",".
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
		// getAttachList and saveAttachs are inherited; each row of the returned array holds a file
		// name at index 0 and a saved name at index 1, which are split into two parallel arrays.
		accList = getAttachList(root,"attach");
		String[][] accArr = saveAttachs(accList, "boardroom");
		// A null or empty result leaves both name arrays null.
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
		// This handler always sends an empty reminder type, whereas saveBoardroomApplyFrom reads
		// remind_type from the request.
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
		// Equipment travels as one comma-wrapped string, attachments as two arrays that may be
		// null.
		map.put("boardEquipment", boardEquipment);
		map.put("attachName", attachName);
		map.put("attachSaveName", attachSaveName);
		
		
		BoardroomService boardroomService=new BoardroomService();
		
		// The service result becomes text through "" +; "-1" marks failure and any other value is
		// returned as the new record id in infoid.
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


	// Reads request XML for boardroom handling and builds the XML response returned to the caller.
	/**
	 * 获得会议申请相关信息
	 */
	@SuppressWarnings("unchecked")
	public String addBoardroomApply(){
		// Gathers what the apply page needs for one room: basic room data, its equipment and the
		// apply types, all from BoardroomService.loadBoardroom keyed by domain, room and process.
		Element rootElement = doc.getRootElement();
		
		//域ID
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		//获取会议室的Id
		String boardroomId=rootElement.getChild("boardroomId").getValue();
		//获取流程的Id
		String processId=rootElement.getChild("processId").getValue();
		
		Map map = new HashMap();
		map.put("domainId", domainId);
		map.put("boardroomId", boardroomId);	
		map.put("processId", processId);
		
		
		BoardroomService boardroomService=new BoardroomService();
		
		Map resultMap=boardroomService.loadBoardroom(map);
		
		BoardRoomPO boardRoomPO=(BoardRoomPO)resultMap.get("boardRoomPO");
		
		// Equipment and apply-type rows are Object arrays with an id at index 0 and a name at
		// index 1.
		List equList=(List)resultMap.get("equList");
		
		List boardroomApplyTypeList=(List)resultMap.get("boardroomApplyTypeList");
		
		// On success each equipment row is wrapped in equList and each type row in typeList, after
		// the four room fields.
		String result="";
		if (resultMap==null) {
			setMessage("0", "获取会议申请页面信息失败");
		}else {
			setMessage("1", "获取会议申请页面信息成功");
			result=result+"<boardroomId>"+boardRoomPO.getBoardroomId()+"</boardroomId>";
			
			result=result+"<boardRoomName>"+boardRoomPO.getName()+"</boardRoomName>";
			
			result=result+"<isVideo>"+boardRoomPO.getIsVideo()+"</isVideo>";
			
			result=result+"<maxNumber>"+boardRoomPO.getMaxNumber()+"</maxNumber>";
			if (equList!=null&&equList.size()>0) {
				for (int i = 0; i < equList.size(); i++) {
					Object [] obj=(Object[]) equList.get(i);
					result=result+"<equList>";
					
					result=result+"<equId>"+obj[0]+"</equId>";
					
					result=result+"<equName>"+obj[1]+"</equName>";
					
					result=result+"</equList>";
				}
				
			}
			if (boardroomApplyTypeList!=null&&boardroomApplyTypeList.size()>0) {
				for (int i = 0; i < boardroomApplyTypeList.size(); i++) {
					Object[] obj=(Object[]) boardroomApplyTypeList.get(i);
					result=result+"<typeList>";
					
					result=result+"<boardroomApplyTypeId>"+obj[0]+"</boardroomApplyTypeId>";
					
					result=result+"<boardroomApplyTypeName>"+obj[1]+"</boardroomApplyTypeName>";
					
					result=result+"</typeList>";
				}
			}
		}
		
		return result;
	}
	/**
	 * 获取手机上的流程
	 */
	@SuppressWarnings("unchecked")
	public String selectWorkFlow(){
		// Lists the processes a user may start, as processId and processName pairs taken from
		// indexes 2 and 3 of each row returned by getUserProcess.
		Element rootElement = doc.getRootElement();
		
		//域ID
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		//登录者的Id
		String userId=rootElement.getChild("userId").getValue();
		//所有部门
		String orgIdString=rootElement.getChild("orgIdString").getValue();
		
		BoardroomService boardroomService=new BoardroomService();
		
		List list=boardroomService.getUserProcess(userId, orgIdString);
		
		String result="";
		
		// A null list means failure; an empty list is a success with an empty body.
		if (list!=null) {
			setMessage("1", "获取会议流程成功");
			for (int i = 0; i < list.size(); i++) {
				Object[] obj=(Object[])list.get(i);
				result=result+"<list>";
				
				result=result+"<processId>"+obj[2]+"</processId>";
				
				result=result+"<processName>"+obj[3]+"</processName>";
				
				result=result+"</list>";
			}
		}else {
			setMessage("0", "获取会议流程失败");
		}
		
		return result;
	}
	/**
	 * 新发起会议页面的名称是否重复验证
	 */
	public String boardroomNameIsRepeat(){
		
		// Checks whether a room name is already taken in the given domain.
		Element rootElement = doc.getRootElement();
		
		//域ID
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		
		//名称
		String name=rootElement.getChild("name").getValue();
		
		BoardroomService boardroomService=new BoardroomService();
		
		// -1 is the only failure value; 0 gives isRepeat 0 and every other value gives 1, so a
		// result of 3 is still sent as 1.
		int rs=boardroomService.boardroomNameIsRepeat(name, domainId);
		
		String result="";
		
		if (rs==-1) {
			setMessage("0", "获取新增会议室是否重复失败");
		}else {
			setMessage("1", "获取新增会议室是否重复成功");
			//重复为1，不重复为0
			if (rs==0) {
				result=result+"<isRepeat>0</isRepeat>";
			}else {
				result=result+"<isRepeat>1</isRepeat>";
			}
		}
		
		return result;
	}
	/**
	 * 新发起会议页面获取流程
	 */
	@SuppressWarnings("unchecked")
	public String getUserProcess(){
		
		// Same lookup as selectWorkFlow, but the pairs are named defaultProcessId and
		// defaultProcessName and a blank choice comes first.
		Element rootElement = doc.getRootElement();
		
		//域ID
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		//登录者的Id
		String userId=rootElement.getChild("userId").getValue();
		//所有部门
		String orgIdString=rootElement.getChild("orgIdString").getValue();
		
		
		BoardroomService boardroomService=new BoardroomService();
		
		List list=boardroomService.getUserProcess(userId, orgIdString);
		
		String result="";
		
		if (list!=null) {
			setMessage("1", "获取适用流程成功");
			// Starting at -1 adds one entry before the real rows, with id -1 and an empty name,
			// the same marker getDefaultProcessId uses for no default; three processes produce
			// four list elements.
			for (int i = -1; i < list.size(); i++) {
				
				if(i==-1){
					result=result+"<list>";
					
					result=result+"<defaultProcessId>-1</defaultProcessId>";
					
					result=result+"<defaultProcessName></defaultProcessName>";
					
					result=result+"</list>";
				}else{
					Object[] obj=(Object[])list.get(i);
					result=result+"<list>";
					
					result=result+"<defaultProcessId>"+obj[2]+"</defaultProcessId>";
					
					result=result+"<defaultProcessName>"+obj[3]+"</defaultProcessName>";
					
					result=result+"</list>";
				}
				
			}
		}else {
			setMessage("0", "获取适用流程失败");
		}
		
		return result;
	}
	/**
	 * 新增会议室
	 */
	@SuppressWarnings("unchecked")
	public String saveBoardroom() {
		
		// Saves a room record from the request; saveType is forwarded unchanged for the service to
		// interpret.
		Element rootElement = doc.getRootElement();
		
		//域ID
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		String userId=rootElement.getChild("userId").getValue();
		String orgId=rootElement.getChild("orgId").getValue();
		
		
		String boardroomId=rootElement.getChild("boardroomId").getValue();
		String name=rootElement.getChild("name").getValue();
		String depict=rootElement.getChild("depict").getValue();
		
		String location=rootElement.getChild("location").getValue();
		String capacitance=rootElement.getChild("capacitance").getValue();
		String workaddress=rootElement.getChild("workaddress").getValue();
		String boardroomType=rootElement.getChild("boardroomType").getValue();
		
		
		
		
		
		String manageOrgName=rootElement.getChild("manageOrgName").getValue();
		String manageOrg=rootElement.getChild("manageOrg").getValue();
		String principalName=rootElement.getChild("principalName").getValue();
		String principal=rootElement.getChild("principal").getValue();
		
		String isVideo=rootElement.getChild("isVideo").getValue();
		String maxNumber=rootElement.getChild("maxNumber").getValue();
		String defaultProcessId=rootElement.getChild("defaultProcessId").getValue();
		String remark=rootElement.getChild("remark").getValue();
		
		String saveType=rootElement.getChild("saveType").getValue();
		
		
		// Each equipment child must have equname and equDescribe children; names and descriptions
		// are collected in two lists in document order.
		List equipmentList=rootElement.getChildren("equipment");
		
		List equNameList=new ArrayList();
		List equDescribeList=new ArrayList();
		
		String[] equName=null;
		String[] equDescribe=null;
		
		if (equipmentList!=null&&equipmentList.size()>0) {
			for (int i = 0; i < equipmentList.size(); i++) {
				Element equipmentElement=(Element)equipmentList.get(i);
				
				equNameList.add(equipmentElement.getChild("equname").getValue());
				
				equDescribeList.add(equipmentElement.getChild("equDescribe").getValue());
			}
			
			// Copying to arrays keeps each name and its description at the same index; with no
			// equipment both arrays stay null.
			if (equNameList!=null&&equNameList.size()>0) {
				equName=new String[equNameList.size()];
				equDescribe=new String[equDescribeList.size()];
				for (int i = 0; i < equNameList.size(); i++) {
					equName[i]=(String)equNameList.get(i);
					
					equDescribe[i]=(String)equDescribeList.get(i);
				}
			}
		}
		
		// The two arrays travel together as one Object array under the para key, names at index 0
		// and descriptions at index 1.
		Object[] para={equName,equDescribe};
		
		
		Map map=new HashMap();
		map.put("domainId", domainId);
		map.put("userId", userId);
		map.put("orgId", orgId);
		map.put("boardroomId", boardroomId);
		map.put("name", name);	
		map.put("depict", depict);
		map.put("location", location);
		map.put("capacitance", capacitance);
		
		map.put("workaddress", workaddress);
		map.put("boardroomType", boardroomType);
		map.put("manageOrgName", manageOrgName);
		map.put("manageOrg", manageOrg);	
		map.put("principalName", principalName);
		map.put("principal", principal);
		map.put("isVideo", isVideo);
		map.put("maxNumber", maxNumber);
		
		map.put("defaultProcessId", defaultProcessId);
		map.put("remark", remark);
		map.put("saveType", saveType);
		map.put("para", para);
		BoardroomService boardroomService=new BoardroomService();
		
		// The value returned by saveBoardroom is not inspected; status 1 is set whenever the call
		// returns without throwing.
		boardroomService.saveBoardroom(map);
		setMessage("1", "会议室新增成功");
		return "";
	}
	/**
	 *@description 新发起会议室申请流程
	 *@throws HibernateException 
	 */
	public String getBoardroomFlowNewInfo() throws HibernateException{
		// Describes the blank apply form as a fieldList of field elements, each giving a field
		// label and a mustfilled flag of 1 or 0, and for choice fields a dataList of showval and
		// hiddenval pairs.
		Element rootElement = doc.getRootElement();
		//用户ID
		String userId = rootElement.getChild("userId") == null ? "" : rootElement.getChild("userId").getValue();
		//用户名称
		String username = rootElement.getChild("username") == null ? "" : rootElement.getChild("username").getValue();
		//部门ID
		String orgId = rootElement.getChild("orgId") == null ? "" : rootElement.getChild("orgId").getValue();
		//多个部门
		String orgIdString = rootElement.getChild("orgIdString") == null ? "" : rootElement.getChild("orgIdString").getValue();
		//部门名称
		String orgname = rootElement.getChild("orgname") == null ? "" : rootElement.getChild("orgname").getValue();
		//域ID
		String domain = rootElement.getChild("domain") == null ? "" : rootElement.getChild("domain").getValue();
	
		// code is fixed at 1, so the body below always runs and the status is always 1 with the
		// success text.
		int code = 1;
		String message = "正常";
		StringBuffer xml=new StringBuffer();
		if(code>0){

			//查询申请类型
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			//调用会议室BD业务查询会议室信息
			BoardroomService boardroomService=new BoardroomService();
			
			//查询会议室申请类型
			List boardroomApplyType=boardRoomBD.selectBoardroomApplyType(domain);
			//查询会议室名称
			List boardRoomList=boardroomService.boardRoomList(userId,orgId,orgIdString, domain);
			//查询新会议室申请类型
			NewBoardRoomTypePO newBoardRoomTypePO = new NewBoardRoomTypePO();
			// The new apply-type list is fetched without a domain, unlike the apply-type query
			// above.
			List list = boardRoomBD.getNewBoardRoomList();
			
			
			message="获取新发起会议室申请流程表单详细信息成功";
			xml.append("<fieldList>");
			xml.append("<field>");
			xml.append("<boardroomName>会议室名称</boardroomName>");
			xml.append("<mustfilled>1</mustfilled>");
			xml.append("<dataList>");
			// Room rows are Object arrays with the id at 0, the name at 1, the video flag at 2 and
			// the maximum number at 3; the id goes to hiddenval and the name to showval.
			for(int i=0;i<boardRoomList.size();i++){
				Object [] obj=(Object[]) boardRoomList.get(i);
				xml.append("<val>");
				xml.append("<showval>").append(obj[1]).append("</showval>");
				xml.append("<hiddenval>").append(obj[0]).append("</hiddenval>");
				xml.append("<maxNumber>").append(obj[3]).append("</maxNumber>");
				xml.append("<isvideo>").append(obj[2]).append("</isvideo>");
				xml.append("</val>");
			}
			
			xml.append("</dataList>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<addr>地点</addr>");
			xml.append("<mustfilled>1</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<personNum>出席人数</personNum>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<motif>会议主题</motif>");
			xml.append("<mustfilled>1</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<emceeName>主持人</emceeName>");
			xml.append("<mustfilled>1</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			// The time field carries five sub-field labels inside one meetingTimeList and has no
			// data list.
			xml.append("<meetingTimeList>");
			xml.append("<destineDate>时间（日期）</destineDate>");
			xml.append("<startHour>开始时间（小时）</startHour>");
			xml.append("<startMinute>开始时间（分钟）</startMinute>");
			xml.append("<endHour>结束时间（小时）</endHour>");
			xml.append("<endMinute>结束时间（分钟）</endMinute>");
			xml.append("</meetingTimeList>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<depict>会议内容</depict>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<boardroomCode>会议编号</boardroomCode>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<boardroomApplyType>会议类型</boardroomApplyType>");
			xml.append("<dataList>");
			
			
			
			// Apply-type rows supply the id at index 0 and the label at index 1.
			for(int i=0;i<boardroomApplyType.size();i++){
				Object [] obj=(Object[]) boardroomApplyType.get(i);
				xml.append("<val>");
				xml.append("<showval>").append(obj[1]).append("</showval>");
				xml.append("<hiddenval>").append(obj[0]).append("</hiddenval>");
				xml.append("</val>");
			}
			
			xml.append("</dataList>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<newBoardroomApplyType>新会议类型</newBoardroomApplyType>");
			xml.append("<dataList>");
			for(int i=0;i<list.size();i++){
				Object [] obj=(Object[]) list.get(i);
				xml.append("<val>");
				xml.append("<showval>").append(obj[1]).append("</showval>");
				xml.append("<hiddenval>").append(obj[0]).append("</hiddenval>");
				xml.append("</val>");
			}
			xml.append("</dataList>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<attendeeLeader>出席领导</attendeeLeader>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<notePersonName>会议记录人</notePersonName>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<attendee>会议出席人</attendee>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<nonvoting>会议列席人</nonvoting>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<otherAttendeePerson>其他参会人员</otherAttendeePerson>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<swPerson>单位收文员</swPerson>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			// The applicant fields are pre-filled from the request: value shows the name and
			// hiddenval carries the id.
			xml.append("<applyEmpName>预定者</applyEmpName>");
			xml.append("<value>").append(username).append("</value>");
			xml.append("<hiddenval>").append(userId).append("</hiddenval>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<applyOrgName>预定部门</applyOrgName>");
			xml.append("<value>").append(orgname).append("</value>");
			xml.append("<hiddenval>").append(orgId).append("</hiddenval>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<applyDate>预定日期</applyDate>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<linkTelephone>联系电话</linkTelephone>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			// The reminder field has an empty label and a fixed two-option checkboxList whose
			// hidden values are im and mail.
			xml.append("<remind_im></remind_im>");
			xml.append("<checkboxList>");
			xml.append("<val>");
			xml.append("<showval>").append("即时通讯提醒").append("</showval>");
			xml.append("<hiddenval>").append("im").append("</hiddenval>");
			xml.append("</val>");
			xml.append("<val>");
			xml.append("<showval>").append("邮件提醒").append("</showval>");
			xml.append("<hiddenval>").append("mail").append("</hiddenval>");
			xml.append("</val>");
			xml.append("</checkboxList>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<seatcard>席卡</seatcard>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<remark>备注</remark>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
			xml.append("<field>");
			xml.append("<boardroomFileList>");
			xml.append("<boardroomFileName>附件名称</boardroomFileName>");
			xml.append("<boardroomSaveName>附件保存名称</boardroomSaveName>");
			xml.append("</boardroomFileList>");
			xml.append("<mustfilled>0</mustfilled>");
			xml.append("</field>");
		 xml.append("</fieldList>");
		}
		setMessage(code+"", message);
		return xml.toString();

	}
	/**
	 * Describes the edit form of an existing apply: the same field layout as the new-apply form,
	 * but each field carries the stored value and choice fields also carry the stored id as
	 * hiddenval.
	 */
	public String getBoardroomFlowModInfo() {
		Element rootElement = doc.getRootElement();
		// The id defaults to empty when absent, yet new Long below then throws
		// NumberFormatException, so a numeric id is required.
		String boardroomApplyId = rootElement.getChild("boardroomApplyId") == null ? ""
				: rootElement.getChild("boardroomApplyId").getValue();
		String orgIdString = rootElement.getChild("orgIdString") == null ? ""
				: rootElement.getChild("orgIdString").getValue();
		String domain = rootElement.getChild("domain") == null ? ""
				: rootElement.getChild("domain").getValue();

		int code = 1;
		// message starts as a generic text and is replaced by the success text once the body is
		// built.
		String message = "\u6b63\u5e38";
		StringBuffer xml = new StringBuffer();

		BoardRoomBD boardRoomBD = new BoardRoomBD();
		BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
		// The apply is loaded through BoardRoomBD, and the returned map must hold it under the key
		// boardroomApplyPO.
		Map map = boardRoomBD.selectBoardroomApply(new Long(boardroomApplyId));
		boardroomApplyPO = (BoardRoomApplyPO) map.get("boardroomApplyPO");

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		if (code > 0) {
			BoardroomService boardroomService = new BoardroomService();
			List boardroomApplyType = boardRoomBD
					.selectBoardroomApplyType(domain);
			// The room list is filtered for the applicant and applicant organisation stored on the
			// apply, not for whoever sends the request.
			List boardRoomList = boardroomService.boardRoomList(String
					.valueOf(boardroomApplyPO.getApplyEmp()), String
					.valueOf(boardroomApplyPO.getApplyOrg()), orgIdString,
					domain);
			message = "\u83b7\u53d6\u4fee\u6539\u53d1\u8d77\u4f1a\u8bae\u5ba4\u7533\u8bf7\u6d41\u7a0b\u8868\u5355\u8be6\u7ec6\u4fe1\u606f\u6210\u529f";
			xml.append(
					"<fieldList><field><boardroomCode>\u4f1a\u8bae\u7f16\u53f7</boardroomCode><value>")
					.append(boardroomApplyPO.getBoardroomCode()).append(
							"</value></field>");
			// getBdroomAppType() must return an object here; its type name is shown as value and
			// its id is used as hiddenval.
			xml
					.append(
							"<field><boardroomApplyType>\u4f1a\u8bae\u7c7b\u578b</boardroomApplyType><value>")
					.append(boardroomApplyPO.getBdroomAppType().getType())
					.append("</value><hiddenval>").append(
							boardroomApplyPO.getBdroomAppType()
									.getBdroomAppTypeId()).append(
							"</hiddenval><dataList>");
			for (int i = 0; i < boardroomApplyType.size(); i++) {
				Object[] obj = (Object[]) boardroomApplyType.get(i);
				xml.append("<val><showval>").append(obj[1]).append("</showval>")
						.append("<hiddenval>").append(obj[0]).append(
								"</hiddenval></val>");
			}
			xml.append("</dataList></field>");
			xml.append("<field><motif>\u4f1a\u8bae\u4e3b\u9898</motif><value>").append(
					boardroomApplyPO.getMotif()).append("</value></field>");
			xml.append("<field><depict>\u4f1a\u8bae\u5185\u5bb9</depict><value>").append(
					boardroomApplyPO.getDepict()).append("</value></field>");
			xml.append("<field><emceeName>\u4e3b\u6301\u4eba</emceeName><value>").append(
					boardroomApplyPO.getEmceeName()).append("</value></field>");
			xml.append("<field><personNum>\u51fa\u5e2d\u4eba\u6570</personNum><value>").append(
					boardroomApplyPO.getPersonNum()).append("</value></field>");
			xml.append("<field><attendeeLeader>\u51fa\u5e2d\u9886\u5bfc</attendeeLeader><value>")
					.append(boardroomApplyPO.getAttendeeLeader()).append(
							"</value></field>");
			// Each stored meeting time becomes its own time field, in the order given by the
			// iterator of the set from getMeetingTime.
			Set timeSet = new HashSet(0);
			timeSet = boardroomApplyPO.getMeetingTime();
			Iterator it = timeSet.iterator();
			while (it.hasNext()) {
				BoardroomMeetingTimePO timePO = new BoardroomMeetingTimePO();
				timePO = ((BoardroomMeetingTimePO) it.next());
				// The first ten characters of the date's toString are kept as its yyyy-MM-dd part.
				xml
						.append("<field><meetingTimeList><destineDate>\u65f6\u95f4\uff08\u65e5\u671f\uff09</destineDate><value>")
						.append(
								timePO.getMeetingDate().toString().substring(0,
										10)).append("</value>");
				// Times are seconds since midnight: 34200 gives 34200 / 3600 = 9 hours and 34200 %
				// 3600 / 60 = 30 minutes; parseInt throws NumberFormatException on non-numeric
				// text.
				xml
						.append(
								"<startHour>\u5f00\u59cb\u65f6\u95f4\uff08\u5c0f\u65f6\uff09</startHour><value>")
						.append(Integer.parseInt(timePO.getStartTime()) / 3600)
						.append("</value>");
				xml
						.append(
								"<startMinute>\u5f00\u59cb\u65f6\u95f4\uff08\u5206\u949f\uff09</startMinute><value>")
						.append(
								Integer.parseInt(timePO.getStartTime()) % 3600
										/ 60).append("</value>");
				xml
						.append(
								"<endHour>\u7ed3\u675f\u65f6\u95f4\uff08\u5c0f\u65f6\uff09</endHour><value>")
						.append(Integer.parseInt(timePO.getEndTime()) / 3600)
						.append("</value>");
				xml
						.append(
								"<endMinute>\u7ed3\u675f\u65f6\u95f4\uff08\u5206\u949f\uff09</endMinute><value>")
						.append(
								Integer.parseInt(timePO.getEndTime()) % 3600
										/ 60).append(
								"</value></meetingTimeList></field>");
			}
			// The stored room supplies value and hiddenval, followed by the list of rooms the
			// apply can be moved to.
			xml.append("<field><boardroomName>\u4f1a\u8bae\u5ba4\u540d\u79f0</boardroomName><value>")
					.append(boardroomApplyPO.getBoardroom().getName()).append(
							"</value><hiddenval>").append(
							boardroomApplyPO.getBoardroom().getBoardroomId())
					.append("</hiddenval><dataList>");
			for (int i = 0; i < boardRoomList.size(); i++) {
				Object[] obj = (Object[]) boardRoomList.get(i);
				xml.append("<val><showval>").append(obj[1]).append("</showval>")
						.append("<hiddenval>").append(obj[0]).append(
								"</hiddenval></val>");
			}
			xml.append("</dataList></field>");
			xml.append("<field><addr>\u5730\u70b9</addr><value>").append(
					boardroomApplyPO.getAddr()).append("</value></field>");
			xml.append("<field><attendee>\u4f1a\u8bae\u51fa\u5e2d\u4eba</attendee><value>").append(
					boardroomApplyPO.getAttendee()).append("</value></field>");
			xml.append("<field><nonvoting>\u4f1a\u8bae\u5217\u5e2d\u4eba</nonvoting><value>").append(
					boardroomApplyPO.getNonvoting()).append("</value></field>");
			xml.append(
					"<field><otherAttendeePerson>\u5176\u4ed6\u53c2\u4f1a\u4eba\u5458</otherAttendeePerson><value>")
					.append(boardroomApplyPO.getOtherAttendeePerson()).append(
							"</value></field>");
			xml.append("<field><swPerson>\u5355\u4f4d\u6536\u6587\u5458</swPerson><value>").append(
					boardroomApplyPO.getSwPerson()).append("</value></field>");
			xml.append("<field><applyEmpName>\u9884\u5b9a\u8005</applyEmpName><value>").append(
					boardroomApplyPO.getApplyEmp()).append("</value><hiddenval>")
					.append(boardroomApplyPO.getApplyEmpName()).append(
							"</hiddenval></field>");
			xml.append("<field><applyOrgName>\u9884\u5b9a\u90e8\u95e8</applyOrgName><value>").append(
					boardroomApplyPO.getApplyOrg()).append("</value><hiddenval>")
					.append(boardroomApplyPO.getApplyOrgName()).append(
							"</hiddenval></field>");
			xml.append("<field><applyDate>\u9884\u5b9a\u65e5\u671f</applyDate><value>").append(
					boardroomApplyPO.getApplyDate()).append("</value></field>");
			xml.append("<field><linkTelephone>\u8054\u7cfb\u7535\u8bdd</linkTelephone><value>")
					.append(boardroomApplyPO.getLinkTelephone()).append(
							"</value></field>");
			// The reminder checkbox list here has three options, one of them with an empty hidden
			// value.
			xml
					.append(
							"<field><remind_im>\u63d0\u9192\u65b9\u5f0f</remind_im><checkboxList>")
					.append("<val><showval>").append("\u5373\u65f6\u901a\u8baf\u63d0\u9192").append("</showval>")
					.append("<hiddenval>").append("im").append("</hiddenval></val>");
			xml.append("<val><showval>").append("\u77ed\u4fe1\u63d0\u9192").append("</showval>")
					.append("<hiddenval>").append("sms").append("</hiddenval></val>");
			xml.append("<val><showval>").append("\u90ae\u4ef6\u63d0\u9192").append("</showval>")
					.append("<hiddenval>").append("").append("</hiddenval></val>");
			xml.append("</checkboxList></field>");
			xml.append("<field><seatcard>\u5e2d\u5361</seatcard><value>").append(
					boardroomApplyPO.getSeatcard()).append("</value></field>");
			xml.append("<field><remark>\u5907\u6ce8</remark><value>").append(
					boardroomApplyPO.getRemark()).append("</value></field>");
			// Attachment rows hold the file name at index 0 and the saved name at index 1; each
			// becomes its own boardroomFileList field.
			List list = boardroomService
					.getboardroomApplyPOList(boardroomApplyId);
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				xml.append(
						"<field><boardroomFileList><boardroomFileName>\u9644\u4ef6\u540d\u79f0</boardroomFileName><value>")
						.append(obj[0])
						.append("</value>");
				xml.append(
						"<boardroomSaveName>\u9644\u4ef6\u4fdd\u5b58\u540d\u79f0</boardroomSaveName><value>")
						.append(obj[1]).append("</value></boardroomFileList></field>");
			}
			xml.append("</fieldList>");
		}
		// The status is the text form of code, which stays 1 in this handler.
		setMessage(new StringBuilder(String.valueOf(code)).toString(), message);
		return xml.toString();
	}
	/**
	 * Changes the address of one apply; the service answers with a boolean, and false turns the
	 * status to 0 with the failure text.
	 */
	public String updateBoardroomAddr() {
		Element rootElement = doc.getRootElement();
		String boardroomApplyId = rootElement.getChild("boardroomApplyId") == null ? ""
				: rootElement.getChild("boardroomApplyId").getValue();
		String addr = rootElement.getChild("addr") == null ? "" : rootElement
				.getChild("addr").getValue();

		int code = 1;
		String message = "\u6b63\u5e38";

		if (code > 0) {
			BoardroomService s = new BoardroomService();
			boolean res = s.updateBoardroomAddr(boardroomApplyId, addr);
			if (res) {
				message = "\u4fee\u6539\u4f1a\u8bae\u5730\u70b9\u6210\u529f";
			} else {
				code = 0;
				message = "\u4fee\u6539\u4f1a\u8bae\u5730\u70b9\u5931\u8d25";
			}
		}
		setMessage(new StringBuilder(String.valueOf(code)).toString(), message);
		return "";
	}
	/**
	 * Same request layout as saveBoardroomApply, except that userName and personNum may be absent
	 * and default to empty and remind_type is read from the request; the map goes to
	 * saveBoardroomApplyFrom.
	 */
	public String saveBoardroomApplyFrom() {
		Element root = doc.getRootElement();
		Element domainElement = root.getChild("domain");
		String domainId = domainElement.getValue();
		String userId = root.getChild("userId").getValue();
		String userName = root.getChild("userName") == null ? "" : root
				.getChild("userName").getValue();
		String orgId = root.getChild("orgId").getValue();
		String orgName = root.getChild("orgName").getValue();
		String processId = root.getChild("processId").getValue();
		String boardroomCode = root.getChild("boardroomCode").getValue();
		String motif = root.getChild("motif").getValue();
		String depict = root.getChild("depict").getValue();
		String emceeName = root.getChild("emceeName").getValue();
		String emcee = root.getChild("emcee").getValue();
		String personNum = root.getChild("personNum") == null ? "" : root
				.getChild("personNum").getValue();
		String attendeeLeader = root.getChild("attendeeLeader").getValue();
		String attendeeLeaderId = root.getChild("attendeeLeaderId").getValue();
		String notePersonName = root.getChild("notePersonName").getValue();
		String notePerson = root.getChild("notePerson").getValue();
		String boardroomId = root.getChild("boardroomId").getValue();
		String boardRoomName = root.getChild("boardRoomName").getValue();
		String addr = root.getChild("addr").getValue();
		String points = root.getChild("points").getValue();
		String attendee = root.getChild("attendee").getValue();
		String attendeeEmpId = root.getChild("attendeeEmpId").getValue();
		String otherAttendeePerson = root.getChild("otherAttendeePerson")
				.getValue();
		String swPerson = root.getChild("swPerson").getValue();
		String swPersonId = root.getChild("swPersonId").getValue();
		String nonvoting = root.getChild("nonvoting").getValue();
		String nonvotingEmpId = root.getChild("nonvotingEmpId").getValue();
		String boardroomApplyType = root.getChild("boardroomApplyType")
				.getValue();
		String applyEmpName = root.getChild("applyEmpName").getValue();
		String applyEmp = root.getChild("applyEmp").getValue();
		String applyOrgName = root.getChild("applyOrgName").getValue();
		String applyOrg = root.getChild("applyOrg").getValue();
		String applyDate = root.getChild("applyDate").getValue();
		String linkTelephone = root.getChild("linkTelephone").getValue();
		String seatcard = root.getChild("seatcard").getValue();
		String remark = root.getChild("remark").getValue();
		// remind_type is required here; a missing element throws NullPointerException.
		String remind_type = root.getChild("remind_type").getValue();
		List meetingTimeList = root.getChildren("meetingTime");
		String destineDate[] = null;
		String startHour[] = null;
		String startMinutes[] = null;
		String endHour[] = null;
		String endMinutes[] = null;
		if (meetingTimeList != null && meetingTimeList.size() > 0) {
			destineDate = new String[meetingTimeList.size()];
			startHour = new String[meetingTimeList.size()];
			startMinutes = new String[meetingTimeList.size()];
			endHour = new String[meetingTimeList.size()];
			endMinutes = new String[meetingTimeList.size()];
			for (int i = 0; i < meetingTimeList.size(); i++) {
				Element timeElement = (Element) meetingTimeList.get(i);
				destineDate[i] = timeElement.getChild("destineDate").getValue();
				startHour[i] = timeElement.getChild("startHour").getValue();
				startMinutes[i] = timeElement.getChild("startMinutes")
						.getValue();
				endHour[i] = timeElement.getChild("endHour").getValue();
				endMinutes[i] = timeElement.getChild("endMinutes").getValue();
			}
		}
		String boardEquipment = ",";
		List boardRoomEquipmentList = root.getChildren("boardRoomEquipment");
		if (boardRoomEquipmentList != null && boardRoomEquipmentList.size() > 0) {
			for (int i = 0; i < boardRoomEquipmentList.size(); i++) {
				Element equipmentElement = (Element) boardRoomEquipmentList
						.get(i);
				// StringBuilder append builds the same comma-wrapped list as the + concatenation
				// in saveBoardroomApply.
				boardEquipment = new StringBuilder(String
						.valueOf(boardEquipment)).append(
						equipmentElement.getChild("equId").getValue()).append(
						",").toString();
			}
		}
		String[] attachName = null;
		String[] attachSaveName = null;
		List accList = getAttachList(root, "attach");
		String accArr[][] = saveAttachs(accList, "boardroom");
		if (accArr != null && accArr.length > 0) {
			attachName = new String[accArr.length];
			attachSaveName = new String[accArr.length];
			for (int i = 0; i < accArr.length; i++) {
				String f_name = accArr[i][0];
				String f_savename = accArr[i][1];
				attachName[i] = f_name;
				attachSaveName[i] = f_savename;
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
		map.put("remind_type", remind_type);
		map.put("destineDate", destineDate);
		map.put("startHour", startHour);
		map.put("startMinutes", startMinutes);
		map.put("endHour", endHour);
		map.put("endMinutes", endMinutes);
		map.put("boardEquipment", boardEquipment);
		map.put("attachName", attachName);
		map.put("attachSaveName", attachSaveName);

		BoardroomService boardroomService = new BoardroomService();
		// "-1" is the failure value; any other result is returned as infoid.
		String rs = boardroomService.saveBoardroomApplyFrom(map) + "";
		StringBuffer xml = new StringBuffer();
		if (rs.equals("-1")) {
			setMessage("0", "\u4f1a\u8bae\u5ba4\u7533\u8bf7\u4fdd\u5b58\u5931\u8d25");
		} else {
			setMessage("1", "\u4f1a\u8bae\u5ba4\u7533\u8bf7\u4fdd\u5b58\u6210\u529f");
			xml.append("<infoid>").append(rs).append("</infoid>");
		}
		return xml.toString();
	}
    public String saveBoardroomApplyFormForMobile(){
        // Same flow as saveBoardroomApplyFrom, but it also forwards newBoardroomApplyType, which
        // must be present in the request.
        System.out.println("=======saveBoardroomApplyFormForMobile===========");
        Element rootElement=doc.getRootElement();
        //公共参数
        String domainId=rootElement.getChild("domain").getValue();
        String userId=rootElement.getChild("userId").getValue();
        String userName=rootElement.getChild("userName")==null?"":rootElement.getChild("userName").getValue();
        String orgId=rootElement.getChild("orgId").getValue();
        String orgName=rootElement.getChild("orgName").getValue();
        String processId=rootElement.getChild("processId").getValue();

        String boardroomCode=rootElement.getChild("boardroomCode").getValue();
        String motif=rootElement.getChild("motif").getValue();
        String depict=rootElement.getChild("depict").getValue();

        String emceeName=rootElement.getChild("emceeName").getValue();
        String emcee=rootElement.getChild("emcee").getValue();
        String personNum=rootElement.getChild("personNum")==null?"":rootElement.getChild("personNum").getValue();

        String attendeeLeader=rootElement.getChild("attendeeLeader").getValue();
        String attendeeLeaderId=rootElement.getChild("attendeeLeaderId").getValue();
        String notePersonName=rootElement.getChild("notePersonName").getValue();
        String notePerson=rootElement.getChild("notePerson").getValue();

        String boardroomId=rootElement.getChild("boardroomId").getValue();
        String boardRoomName=rootElement.getChild("boardRoomName").getValue();
        String addr=rootElement.getChild("addr").getValue();
        String points=rootElement.getChild("points").getValue();
        String attendee=rootElement.getChild("attendee").getValue();
        String attendeeEmpId=rootElement.getChild("attendeeEmpId").getValue();
        String otherAttendeePerson=rootElement.getChild("otherAttendeePerson").getValue();

        String swPerson=rootElement.getChild("swPerson").getValue();
        String swPersonId=rootElement.getChild("swPersonId").getValue();
        String nonvoting=rootElement.getChild("nonvoting").getValue();
        String nonvotingEmpId=rootElement.getChild("nonvotingEmpId").getValue();

        String boardroomApplyType=rootElement.getChild("boardroomApplyType").getValue();
        String applyEmpName=rootElement.getChild("applyEmpName").getValue();
        String applyEmp=rootElement.getChild("applyEmp").getValue();
        String applyOrgName=rootElement.getChild("applyOrgName").getValue();
        String applyOrg=rootElement.getChild("applyOrg").getValue();
        String applyDate=rootElement.getChild("applyDate").getValue();
        String linkTelephone=rootElement.getChild("linkTelephone").getValue();

        String seatcard=rootElement.getChild("seatcard").getValue();
        String remark=rootElement.getChild("remark").getValue();
        String remind_type=rootElement.getChild("remind_type").getValue();
        // No default is applied here: a missing newBoardroomApplyType element throws, unlike in
        // saveNewBoardroomApplyFormForMobile.
        String newBoardroomApplyType=rootElement.getChild("newBoardroomApplyType").getValue();
        //时间
        List meetingTimeList=rootElement.getChildren("meetingTime");
        String[] destineDate=null;
        String[] startHour=null;
        String[] startMinutes=null;
        String[] endHour=null;
        String[] endMinutes=null;
        if(meetingTimeList!=null&&meetingTimeList.size()>0){
            destineDate=new String[meetingTimeList.size()];
            startHour=new String[meetingTimeList.size()];
            startMinutes=new String[meetingTimeList.size()];
            endHour=new String[meetingTimeList.size()];
            endMinutes=new String[meetingTimeList.size()];
            for (int i=0;i<meetingTimeList.size();i++){
                Element rootElement1=(Element) meetingTimeList.get(i);
                destineDate[i]=rootElement1.getChild("destineDate").getValue();
                startHour[i]=rootElement1.getChild("startHour").getValue();
                startMinutes[i]=rootElement1.getChild("startMinutes").getValue();
                endHour[i]=rootElement1.getChild("endHour").getValue();
                endMinutes[i]=rootElement1.getChild("endMinutes").getValue();
            }
        }
        StringBuffer xml=new StringBuffer();
        BoardroomService boardroomService=new BoardroomService();
        //会议设备
        String boardEquipment=",";
        List boardRoomEquipmentList=rootElement.getChildren("boardRoomEquipment");
        if(boardRoomEquipmentList!=null&&boardRoomEquipmentList.size()>0){
            for (int i=0;i<boardRoomEquipmentList.size();i++){
                Element rootElement1=(Element) boardRoomEquipmentList.get(i);
                String equId=rootElement1.getChild("equId").getValue();
                boardEquipment=boardEquipment+equId+",";
            }
        }
        //附件
        String[] attachName=null;
        String[] attachSaveName=null;
        // Attachments are stored by saveAttachs under the same boardroom category as in the other
        // save handlers.
        List accList=this.getAttachList(rootElement,"attach");
        String[][] accArr=saveAttachs(accList,"boardroom");
        if (accArr!=null&&accArr.length>0){
            attachName=new String[accArr.length];
            attachSaveName=new String[accArr.length];
            for (int i=0;i<accArr.length;i++){
                String f_name=accArr[i][0];
                String f_savename=accArr[i][1];
                attachName[i]=f_name;
                attachSaveName[i]=f_savename;
            }
        }
        Map map=new HashMap();
        map.put("domainId",domainId);
        map.put("userId",userId);
        map.put("userName",userName);
        map.put("orgId",orgId);
        map.put("orgName",orgName);

        map.put("processId",processId);

        map.put("boardroomCode",boardroomCode);
        map.put("motif",motif);
        map.put("depict",depict);

        map.put("emceeName",emceeName);
        map.put("emcee",emcee);
        map.put("personNum",personNum);

        map.put("attendeeLeader",attendeeLeader);
        map.put("attendeeLeaderId",attendeeLeaderId);
        map.put("notePersonName",notePersonName);
        map.put("notePerson",notePerson);

        map.put("boardroomId",boardroomId);
        map.put("boardRoomName",boardRoomName);
        map.put("addr",addr);
        map.put("points",points);
        map.put("attendee",attendee);
        map.put("attendeeEmpId",attendeeEmpId);
        map.put("otherAttendeePerson",otherAttendeePerson);

        map.put("swPerson",swPerson);
        map.put("swPersonId",swPersonId);
        map.put("nonvoting",nonvoting);
        map.put("nonvotingEmpId",nonvotingEmpId);

        map.put("boardroomApplyType",boardroomApplyType);
        map.put("applyEmpName",applyEmpName);
        map.put("applyEmp",applyEmp);
        map.put("applyOrgName",applyOrgName);
        map.put("applyOrg",applyOrg);
        map.put("applyDate",applyDate);
        map.put("linkTelephone",linkTelephone);

        map.put("seatcard",seatcard);
        map.put("remark",remark);
        map.put("newBoardroomApplyType",newBoardroomApplyType);
        map.put("remind_type",remind_type);

        map.put("destineDate",destineDate);
        map.put("startHour",startHour);
        map.put("startMinutes",startMinutes);
        map.put("endHour",endHour);
        map.put("endMinutes",endMinutes);
        map.put("boardEquipment",boardEquipment);

        map.put("attachName",attachName);
        map.put("attachSaveName",attachSaveName);


        // The map goes to saveBoardroomApplyFrom, the same service method the other variant uses;
        // "-1" is the failure value.
        String rs=boardroomService.saveBoardroomApplyFrom(map)+"";
        if(rs.equals("-1")){
            setMessage("0","会议室申请保存失败");
        }else{
            setMessage("1","会议室申请保存成功");
            xml.append("<infoid>"+rs+"</infoid>");
        }
        return xml.toString();
    }
    /**
     * 获取会议室流程表单详细信息
     */
    public String getBoardroomFlowViewInfo(){
        // Renders an apply for read-only display from a workflow work item id: the id is first
        // mapped to an apply id, then the apply is loaded and flattened into plain elements.
        Element rootElement=doc.getRootElement();
        BoardroomService boardroomService=new BoardroomService();
        // workId defaults to empty when absent and is still passed to the lookup.
        String workId=rootElement.getChild("workId")==null?"":rootElement.getChild("workId").getValue();
        // The looked-up apply id must parse as a Long in the selectBoardroomApply call below, or
        // NumberFormatException is thrown.
        String boardroomApplyId=boardroomService.getboardroomApplyIdByWorkId(workId);
        String orgIdString=rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue();
        String domain=rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();
        int code=1;
        String message="正常";
        StringBuffer xml=new StringBuffer();
        BoardRoomBD boardRoomBD=new BoardRoomBD();
        BoardRoomApplyPO boardroomApplyPO=new BoardRoomApplyPO();
        Map map=boardRoomBD.selectBoardroomApply(new Long(boardroomApplyId));
        boardroomApplyPO=(BoardRoomApplyPO)map.get("boardroomApplyPO");
        SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd");
        // code stays 1, so this block always runs.
        if(code>0){
            message="获取会议室申请流程表单详细信息成功";
             xml.append("<boardroomCode>"+boardroomApplyPO.getBoardroomCode()+"</boardroomCode>");
             xml.append("<boardroomApplyType>"+boardroomApplyPO.getBdroomAppType().getType()+"</boardroomApplyType>");
             xml.append("<motif>"+boardroomApplyPO.getMotif()+"</motif>");
             xml.append("<depict>"+boardroomApplyPO.getDepict()+"</depict>");
             xml.append("<emceeName>"+boardroomApplyPO.getEmceeName()+"</emceeName>");
             xml.append("<personNum>"+boardroomApplyPO.getPersonNum()+"</personNum>");
             xml.append("<attendeeLeader>"+boardroomApplyPO.getAttendeeLeader()+"</attendeeLeader>");
            Set timeSet =new HashSet(0);
             timeSet=boardroomApplyPO.getMeetingTime();
             for (Iterator it=timeSet.iterator();it.hasNext();){
                 BoardroomMeetingTimePO timePO=new BoardroomMeetingTimePO();
                 timePO =(BoardroomMeetingTimePO)it.next();
                 // Same seconds-since-midnight split as in the edit form: 45000 gives 12 hours and
                 // 30 minutes.
                 xml.append("<meetingTimeList><destineDate>"+timePO.getMeetingDate().toString().substring(0,10)+"</destineDate>");
                 xml.append("<startHour>"+(Integer.parseInt(timePO.getStartTime())/3600)+"</startHour>");
                 xml.append("<startMinute>"+((Integer.parseInt(timePO.getStartTime())%3600)/ 60)+"</startMinute>");
                 xml.append("<endHour>"+(Integer.parseInt(timePO.getEndTime())/3600)+"</endHour>");
                 xml.append("<endMinute>"+((Integer.parseInt(timePO.getEndTime())%3600)/ 60)+"</endMinute>").append("</meetingTimeList>");
             }
             xml.append("<boardroomName>"+boardroomApplyPO.getBoardroom().getName()+"</boardroomName>");
             // Video rooms show the points value and other rooms the address; a missing room or
             // video flag falls to the address branch.
             if (boardroomApplyPO.getBoardroom()!=null&&boardroomApplyPO.getBoardroom().getIsVideo()!=null&&boardroomApplyPO.getBoardroom().getIsVideo().longValue()==1L){

                 xml.append("<points>"+boardroomApplyPO.getPoints()+"</points>");
             }else {
                 xml.append("<addr>"+boardroomApplyPO.getAddr()+"</addr>");
             }
             xml.append("<attendee>"+boardroomApplyPO.getAttendee()+"</attendee>");
             xml.append("<nonvoting>"+boardroomApplyPO.getNonvoting()+"</nonvoting>");
             xml.append("<otherAttendeePerson>"+boardroomApplyPO.getOtherAttendeePerson()+"</otherAttendeePerson>");
             xml.append("<swPerson>"+boardroomApplyPO.getSwPerson()+"</swPerson>");
             xml.append("<applyEmpName>"+boardroomApplyPO.getApplyEmpName()+"</applyEmpName>");
             xml.append("<applyOrgName>"+boardroomApplyPO.getApplyOrgName()+"</applyOrgName>");
             xml.append("<applyDate>"+boardroomApplyPO.getApplyDate()+"</applyDate>");
             xml.append("<linkTelephone>"+boardroomApplyPO.getLinkTelephone()+"</linkTelephone>");
             // The remindType element carries the isNotRemind flag of the apply.
             xml.append("<remindType>"+boardroomApplyPO.getIsNotRemind()+"</remindType>");
             xml.append("<seatcard>"+boardroomApplyPO.getSeatcard()+"</seatcard>");
             xml.append("<remark>"+boardroomApplyPO.getRemark()+"</remark>");
             //附件
            List list=boardroomService.getboardroomApplyPOList(boardroomApplyId);
            // With no attachments an empty boardroomFileList element is still emitted, so the
            // reply always holds at least one.
            if(list.size()>0){
                for (int i=0;i<list.size();i++){
                    Object[] obj=(Object[]) list.get(i);
                    xml.append("<boardroomFileList><boardroomFileName>"+obj[0]+"</boardroomFileName>");
                    xml.append("<boardroomSaveName>"+obj[1]+"</boardroomSaveName>").append("</boardroomFileList>");
                }
            }else{
                xml.append("<boardroomFileList></boardroomFileList>");
            }
        }

        this.setMessage(code+"",message);
        return xml.toString();
    }
	/**
	 * 会议室申请流程表单详细信息（移动端）
	 */
	public String getBoardroomFlowViewInfoForMobile(){
			// Renders one apply for a given user, adding the user's photo, sign-in status, own
			// feedback rows, the linked meeting id and an admin flag.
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
			// userId drives the photo lookup, the sign-in status, the person filter and the right
			// check below.
			String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
			UserBD userbd = new UserBD();
			String photo = "";
			// A failed photo lookup leaves photo empty and is only printed; the rest of the
			// handler still runs.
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
			// Loading the apply and looking up the meeting id share one try: any exception, or a
			// meeting id of "-1", sets code 0 and skips the whole body.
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
				// meetingId leads the body, followed by the apply fields in a fixed order.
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
				
				// Sign-in status comes from a substring search for the user id: 2 if it occurs in
				// signUser, else 1 if it occurs in unsignUser, else 0; null, empty and the text
				// null count as absent, and id 12 also matches a list containing 123.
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
					timePO = it.next();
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
					personsPO = it.next();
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
				// Video rooms show points, other rooms the address, as in the non-personal view.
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
			    // A user holding this right gets isAdmin 0 and every other user gets 1.
			    if(bd.hasRight(userId,"07*19*03")){
			    	 xml.append("<isAdmin>0</isAdmin>");	
		        }else{
		        	 xml.append("<isAdmin>1</isAdmin>");	
		        }
			    // Attachment rows hold the file name at index 0 and the saved name at 1; an empty
			    // wrapper is sent when there are none.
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
	/**
	 * Finds rooms free for one date, a time window and a head count via
	 * BoardRoomBD.selectBoardroomByConditionsForEvo, then pages the full result list in memory.
	 */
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
		// pageSize must parse as an int; currentPage falls back to 0 when its text is empty.
		int pageSize = Integer.parseInt(page_Size);
		int currentPage = 0;
		if (current_Page != null && !"".equals(current_Page))
			currentPage = Integer.parseInt(current_Page);

		//开始、结束时间换算为当天的秒数
		int startHours = Integer.parseInt(startHour);
		int startMints = Integer.parseInt(startMint);
		// The window is sent as seconds since midnight: 14:45 gives 14*3600 + 45*60 = 53100.
		String startTimes = String.valueOf(startHours*3600+startMints*60);
		
		int endHours = Integer.parseInt(endHour);
		int endMints = Integer.parseInt(endMint);
		String endTimes = String.valueOf(endHours*3600+endMints*60);
		
		BoardRoomBD bd = new BoardRoomBD();
		StringBuffer xml = new StringBuffer();
		String message = "获取会议室成功！";
		// In this handler code 0 means success and 1 failure.
		String code = "0";
		try {
			// Only one date is sent; startTimes and endTimes are seconds within that date.
			List list = bd.selectBoardroomByConditionsForEvo(userId, personNum, startTime, startTimes, endTimes, "", domainId);
			List listNew = new ArrayList();
			if (list != null) {
				// Rows from (currentPage-1)*pageSize up to currentPage*pageSize-1 are copied, so
				// pageSize 10 and page 3 take indexes 20 to 29, and indexes past the end are
				// skipped.
				for (int i = (currentPage - 1) * pageSize; i < currentPage * pageSize; i++) {
					if (i < list.size())
						listNew.add(list.get(i));
				}
			}
			

			// Page count is the ceiling of rows / pageSize: 25 rows at 10 per page give 2 + 1 = 3.
			int pageCount = 0;
			if (list.size() % pageSize > 0)
				pageCount = list.size() / pageSize + 1;
			else
				pageCount = list.size() / pageSize;

			// recordCount and pageCount are sent only when the page has rows; an empty page yields
			// an empty body with success.
			if (listNew.size() > 0) {
				xml.append("<recordCount>").append(list.size()).append(
						"</recordCount>");
				xml.append("<pageCount>").append(pageCount).append(
						"</pageCount>");
				for (int i = 0; i < listNew.size(); i++) {
					xml.append("<boardroom>");
					Object[] obj = (Object[]) listNew.get(i);
					// Row layout used here: 0 id, 1 name, 2 location, 3 capacity, 5 video flag.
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
		// Lists the meetings a user takes part in, one row per meeting time, with a per-row
		// sign-in status, paged by the Page helper.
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
			// The view columns fix the row indexes read below: 0 apply id, 1 motif, 4 emcee name,
			// 5 meeting date, 8 meeting time id, 17 apply date, 18 creation date, 19 signUser, 20
			// unsignUser.
			String view=" boardRoomApplyPO.boardroomApplyId,boardRoomApplyPO.motif,boardRoomPO.name,boardRoomPO.location,"
				+"boardRoomApplyPO.emceeName,poo.meetingDate,poo.startTime,poo.endTime,poo.id,poo.sortNum," +
				"boardRoomPO.isVideo,boardRoomApplyPO.addr,boardRoomApplyPO.emcee,boardRoomApplyPO.isNewOrOld," +
				"boardRoomApplyPO.swPersonId,boardRoomApplyPO.isNewOrOld,boardRoomPO.boardroomId,boardRoomApplyPO.applyDate,poo.createDate,boardRoomApplyPO.signUser," +
				"boardRoomApplyPO.unsignUser";
			// Each apply is joined to its room and its meeting times, so an apply with three
			// meeting times yields three rows.
			String from = " com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO boardRoomApplyPO join boardRoomApplyPO.boardroom boardRoomPO join boardRoomApplyPO.meetingTime poo ";
			// 拼入查询语句前转义用户id中的单引号，域id须为数字
			String safeUserId = userId.replace("'", "''");
			// A non-numeric domain makes Long.valueOf throw NumberFormatException, which the catch
			// turns into the failure status.
			Long safeDomainId = Long.valueOf(domainId.trim());
			// Five of the six id fields are matched as $id$ inside the stored string, so id 12
			// does not match $123$, while attendeeEmpId is matched without the $ delimiters; only
			// applies with status 0 in the requested domain are kept.
			String where = " where (boardRoomApplyPO.emcee like '%$"+safeUserId+"$%' " +
					"or boardRoomApplyPO.attendeeEmpId like '%"+safeUserId+"%'" +
					" or boardRoomApplyPO.attendeeLeaderId like '%$"+safeUserId+"$%' " +
					"or boardRoomApplyPO.nonvotingEmpId like '%$"+safeUserId+"$%' " +
					"or boardRoomApplyPO.notePerson like '%$"+safeUserId+"$%' " +
					"or boardRoomApplyPO.swPersonId like '%$"+safeUserId+"$%') and boardRoomApplyPO.status=0 " +
					"and boardRoomApplyPO.domainId="+safeDomainId+" ";
			
			String databaseType = SystemCommon.getDatabaseType();
			String order = "";
			// A database type containing oracle sorts signUser and unsignUser descending, any
			// other type ascending; the creation date is descending in both.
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
					// Same status rule as the single-apply view: 2 when the user id occurs in
					// signUser, else 1 when it occurs in unsignUser, else 0.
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
					// meetingId is the meeting time row id, not the apply id.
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
	/**
	 * Returns each distinct meeting date on which the user takes part, in ascending order, as
	 * compact date strings.
	 */
	public String getDateForUserAttend() {
		Element root = doc.getRootElement();
		Element domainElement = root.getChild("domain");
		String domainId = domainElement.getValue();
		Element userIdElement = root.getChild("userId");
		String userId = userIdElement.getValue();
		// A page size of 99999 on page 1 reads up to 99999 dates in a single page.
		int pageSize =99999;
		int currentPage =1;

		StringBuffer sb = new StringBuffer();
		String msgContent = "获取用户需参加会议的日期成功！";
		String msgType = "0";
		// 条件的拼装
		try {
			String select = " poo.meetingDate ";
			String from = " com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO boardRoomApplyPO join boardRoomApplyPO.boardroom boardRoomPO join boardRoomApplyPO.meetingTime poo ";
			// quotes are doubled so the user id stays inside the HQL string literals
			String safeUserId = userId.replace("'", "''");
			// The where clause matches the same six id fields with the same delimiters as
			// meetingInformList.
			StringBuilder sbf = new StringBuilder();
			sbf.append(" where (boardRoomApplyPO.emcee like '%$").append(safeUserId);
			sbf.append("$%' or boardRoomApplyPO.attendeeEmpId like '%").append(safeUserId);
			sbf.append("%' or boardRoomApplyPO.attendeeLeaderId like '%$").append(safeUserId);
			sbf.append("$%' or boardRoomApplyPO.nonvotingEmpId like '%$").append(safeUserId);
			sbf.append("$%' or boardRoomApplyPO.notePerson like '%$").append(safeUserId);
			sbf.append("$%' or boardRoomApplyPO.swPersonId like '%$").append(safeUserId);
			// Long.parseLong rejects a non-numeric domain before it reaches HQL; the exception
			// gives status 1 with the failure text.
			sbf.append("$%') and boardRoomApplyPO.status=0 and boardRoomApplyPO.domainId=").append(Long.parseLong(domainId.trim())).append(" ");
			String where = sbf.toString();
			// Grouping by meetingDate yields one row per date, and each row is a Date rather than
			// an array because only one column is selected.
			String orderby = " group by poo.meetingDate order by poo.meetingDate ";
			Page page = PageFactory.getHibernatePage(select, from, where,
					orderby);
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			List list = page.getResultList();
			page.getRecordCount();
			if (list != null && list.size() > 0) {
				sb.append("<dateList>");
				for (int i = 0; i < list.size(); i++) {
					Date mDate = (Date) list.get(i);
					String year = new SimpleDateFormat("yyyy").format(mDate);
					String month = new SimpleDateFormat("MM").format(mDate);
					String day = new SimpleDateFormat("dd").format(mDate);
					// Leading zeros are stripped, so month 03 becomes 3 and day 09 becomes 9,
					// while 10, 20 and 30 keep their zero because they do not start with it; year,
					// month and day are then joined without separators.
					if(month.startsWith("0")){
						month = month.replace("0", "");
					}
					if(day.startsWith("0")){
						day = day.replace("0", "");
					}
					sb.append("<meetingDate>").append(year)
					.append(month).append(day).append("</meetingDate>");
				}
				sb.append("</dateList>");
			}
		}catch (Exception e) {
			msgType = "1";
			msgContent = "获取用户需参加会议的日期失败！";
			e.printStackTrace();
		}
		setMessage(msgType, msgContent);
		return sb.toString();
	}
	/**
	 * 保存会议反馈
	 */
	public String saveBoardFedBack(){
		// Records a user's reply to a meeting and then updates the attendance state; both service
		// calls must return "0" for the reply to count as saved.
		Element root = doc.getRootElement();
		Element domainElement = root.getChild("domain");
		domainElement.getValue();
		Element userIdElement = root.getChild("userId");
		String userId = userIdElement.getValue();
		Element userNameElement = root.getChild("userName");
		String userName = userNameElement.getValue();
		Element applyIdElement = root.getChild("applyId");
		String applyId = applyIdElement.getValue();
		String orgId = root.getChild("orgId").getValue();
		String orgName = root.getChild("orgName").getValue();
		String status = root.getChild("status").getValue();
		String content = root.getChild("content").getValue();
		StringBuffer sb = new StringBuffer();
		String msgContent = "保存会议反馈失败！";
		// msgType starts at 0 with the failure text and becomes 1 only after both calls succeed;
		// an exception is printed and leaves the failure status.
		String msgType = "0";
		// Status 2 is stored as 0 on the feedback record, while updateAttendState still receives
		// the original 2; every other value reaches both calls unchanged.
		String state_person = status;
		if(status.equals("2")){
			state_person = "0";
		}
		try{
			BoardroomService service = new BoardroomService();
			// The feedback call gets the mapped status; "0" is its success value.
			String resFlag = service.saveBoardFedBack(applyId, userId, userName, orgId, orgName, state_person, content);
			if("0".equals(resFlag)){
				// updateAttendState runs only after the feedback is saved, and its result must
				// also be "0".
				String resFlag_= service.updateAttendState(applyId, status,userId);
				if("0".equals(resFlag_)){
					msgType = "1";
					msgContent = "保存会议反馈成功！";
					sb.append("<resultInfo>").append("保存成功").append("</resultInfo>");
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		setMessage(msgType, msgContent);
		return sb.toString();
	}
	/**
	 * 获取该用户的会务流程列表
	 */
	public String getListByBoardApply(){
		// Chooses the processes offered for a room: with no default process (-1) it lists the
		// user's startable processes of type 1, otherwise it returns only the room's default
		// process.
		Element root = doc.getRootElement();
		Element domainElement = root.getChild("domain");
		domainElement.getValue();
		Element userIdElement = root.getChild("userId");
		String userId = userIdElement.getValue();
		Element orgIdStringElement = root.getChild("orgIdString");
		String orgIdString = orgIdStringElement.getValue();
		Element boardroomIdElement = root.getChild("boardroomId");
		String boardroomId = boardroomIdElement.getValue();
		StringBuffer sb = new StringBuffer();
		String msgContent = "获取会务申请流程列表失败！";
		// Here msgType 1 is the failure value; both successful branches set 0, and an exception
		// leaves 1.
		String msgType = "1";
		try{
			BoardroomService service = new BoardroomService();
			Map inmap = new HashMap();
			inmap.put("boardroomId",boardroomId);
			Map defaultProcessIdMap = service.getDefaultProcessId(inmap);
			String defaultProcessId = (String)defaultProcessIdMap.get("defaultProcessId");
			if("-1".equals(defaultProcessId)){
				BPMProcessBD bpmpbd = new BPMProcessBD();
				List Options = bpmpbd.getUserProcessListWithNoPackage(userId,orgIdString,"","15",null);
				// With a null or empty option list no processList is written, yet the message
				// still reports success.
				if(Options!=null && Options.size()>0){

					Object[] obj;
					String processId;
					String processName;
					String processType;
					String defid;
					String formKey;
					boolean flag = false;
					sb.append("<processList>");
					// isDefaultProcess 0 marks the list as a choice; the default branch below
					// sends 1.
					sb.append("<isDefaultProcess>0</isDefaultProcess>");
					for(int k=0;k<Options.size();k++) {
						// Option rows: 0 id, 1 name, 2 type, 6 form key, 7 definition id; only
						// rows of type 1 are listed.
						obj = (Object[]) Options.get(k);
						processId = obj[0]+"";
						processName = obj[1]+"";
						processType = obj[2]+"";
						defid = obj[7]+"";
						formKey = obj[6]+"";
						if("1".equals(processType)){
							flag = true;
							sb.append("<process>");
							sb.append("<processId>").append(processId).
							append("</processId>");
							sb.append("<processName>").append(processName).
							append("</processName>");
							sb.append("<pool_ezflowprocess_defid>").append(defid).
							append("</pool_ezflowprocess_defid>");	
							sb.append("<pool_ezflowprocess_formKey>").append(formKey).
							append("</pool_ezflowprocess_formKey>");
							sb.append("</process>");
						}
					}
					// If no row has type 1, one process element with all fields empty keeps the
					// list from being empty.
					if(!flag){
						sb.append("<process>");
						sb.append("<processId>").append("").
						append("</processId>");
						sb.append("<processName>").append("").
						append("</processName>");
						sb.append("<pool_ezflowprocess_defid>").append("").
						append("</pool_ezflowprocess_defid>");	
						sb.append("<pool_ezflowprocess_formKey>").append("").
						append("</pool_ezflowprocess_formKey>");
						sb.append("</process>");
					}
					sb.append("</processList>");	
				}
				msgContent = "获取会务申请流程列表成功！";
				msgType = "0";	
			}else{
				// The default process row is read from index 0 as name, definition id and form
				// key; its id comes from the room setting.
				List processList = service.getProcessByDefaultProcessId(defaultProcessId);
				Object[] obj;
				obj = null;
				if (processList != null) {
					obj = (Object[]) processList.get(0);
				}
				sb.append("<processList>");
				sb.append("<isDefaultProcess>1</isDefaultProcess>");
				// A null list yields the same empty placeholder process as the option branch.
				if (processList == null) {
					sb.append("<process>");
					sb.append("<processId>").append("").
					append("</processId>");
					sb.append("<processName>").append("").
					append("</processName>");
					sb.append("<pool_ezflowprocess_defid>").append("").
					append("</pool_ezflowprocess_defid>");	
					sb.append("<pool_ezflowprocess_formKey>").append("").
					append("</pool_ezflowprocess_formKey>");
					sb.append("</process>");
				} else {
					sb.append("<process>");
					sb.append("<processId>").append(defaultProcessId).
					append("</processId>");
					sb.append("<processName>").append(obj[0]).
					append("</processName>");
					sb.append("<pool_ezflowprocess_defid>").append(obj[1]).
					append("</pool_ezflowprocess_defid>");	
					sb.append("<pool_ezflowprocess_formKey>").append(obj[2]).
					append("</pool_ezflowprocess_formKey>");
					sb.append("</process>");
				}
				sb.append("</processList>");	
				msgContent = "获取会务申请流程列表成功！";
				msgType = "0";
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		setMessage(msgType, msgContent);
		return sb.toString();
	}
	/**
	 * 添加查看用户
	 */
	public String addLookUser(){
		// Records that a user has viewed an apply by adding a person row, depending on what
		// checkIsLook reports.
		Element root = doc.getRootElement();
		// Every field falls back to an empty string when its element is absent.
		String applyId = root.getChild("applyId")==null?"":root.getChild("applyId").getValue();
		String userId = root.getChild("userId")==null?"":root.getChild("userId").getValue();
		String userName = root.getChild("userName")==null?"":root.getChild("userName").getValue();
		String orgId = root.getChild("orgId")==null?"":root.getChild("orgId").getValue();
		String orgName = root.getChild("orgName")==null?"":root.getChild("orgName").getValue();
		String msgContent = "添加查看用户成功！";
		String msgType = "1";
		try {
			BoardroomService service = new BoardroomService();
			// On "1" a person row is added, on "-1" failure is reported, and on any other value
			// nothing is added and success is reported.
			String result = service.checkIsLook(applyId,userId);
			if("1".equals(result)){
				BoardRoomBD boardRoomBD = new BoardRoomBD();
				BoardRoomApplyPO brap = new BoardRoomApplyPO();
				// The apply object carries only its id and is attached to the new person row.
				brap.setBoardroomApplyId(Long.valueOf(applyId));
				BoardroomPersons bp = new BoardroomPersons();
				bp.setApply(brap);
				// new Long throws NumberFormatException for the empty default of a missing userId
				// or orgId, and the catch reports failure.
				bp.setEmpId(new Long(userId));
				bp.setEmpName(userName);
				bp.setOrgId(new Long(orgId));
				bp.setOrgName(orgName);
				// A person row added here always gets status "100000" and the current time as its
				// reply date.
				bp.setStatus("100000");
				bp.setReplyDate(new Date());
				boardRoomBD.addBoardroomPersons(bp);
			}else if("-1".equals(result)){
				msgContent="添加查看用户失败！";
				msgType = "0";
			}	
		} catch (Exception e) {
			msgContent="添加查看用户失败！";
			msgType = "0";
			e.printStackTrace();
		}
		setMessage(msgType, msgContent);
		return "";
	}
	// 1 already 2 yes 0 no
	public String modiBoardroomExecuteStatus() {
		// Signs a user in to one meeting; all four ids must be numeric, since Long.valueOf runs
		// outside any try and its NumberFormatException goes to the caller, and the service result
		// becomes status 1 or 2 as returned and 0 for anything else.
		Element root = doc.getRootElement();
		String applyId = root.getChild("applyId")==null?"":root.getChild("applyId").getValue();
		String meetingId = root.getChild("meetingId")==null?"":root.getChild("meetingId").getValue();
		String empId = root.getChild("empId") == null ? "" : root.getChild("empId").getValue();
		String empName = root.getChild("empName") == null ? "" : root.getChild("empName").getValue();
		String orgId = root.getChild("orgId") == null ? "" : root.getChild("orgId").getValue();
		String orgName = root.getChild("orgName") == null ? "" : root.getChild("orgName").getValue();
		BoardroomService s = new BoardroomService();
		int res = s.modiBoardroomExecuteStatus(Long.valueOf(applyId),
				Long.valueOf(meetingId),Long.valueOf(empId),empName,Long.valueOf(orgId),orgName);
		if(res == 1) {
			setMessage("1","已经签到");
		}else if(res == 2) {
			setMessage("2","签到成功");
		}else {
			setMessage("0","签到失败");
		}
		return "";
	}
	   /**
	    *视频会议室表单界面接口（参数）：
	 * 会议人数  会议时间  method="showAvaliableVideoRoom"
	 	 <key>${key}</key>
		 *<domain>0</domain>
		 *<personNum>12</personNum>
		 *<startTime>${startTime}</startTime>
		 *<endTime>${endTime}</endTime>
		 *<cmd>${cmd}</cmd>
	    */
	   public String showAvaliableVideoRoom()
	   {
			// Lists video rooms that can hold personNum people in the domain and are not excluded
			// by bookings in the requested window, paged with defaults of 15 rows and page 1.
			System.out.println("--------------showAvaliableVideoRoom--------------");
		   //<root><key></key><domain></domain>
		   //<personNum></personNum><startTime></startTime><endTime></endTime></root>
		   Element rootElement = doc.getRootElement();
		   String cmd = rootElement.getChild("cmd")==null?"":rootElement.getChild("cmd").getValue();
		   String key = rootElement.getChild("key")==null?"whir2011":rootElement.getChild("key").getValue();
		   String domain = rootElement.getChild("domain")==null?"0":rootElement.getChild("domain").getValue();
		   String personNum = rootElement.getChild("personNum")==null?"0":rootElement.getChild("personNum").getValue();
		   String startTime = rootElement.getChild("startTime")==null? "2000-01-01 12:34":rootElement.getChild("startTime").getValue();
		   String endTime = rootElement.getChild("endTime")==null?"2999-12-31 12:34":rootElement.getChild("endTime").getValue();
		   String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		   String pageSize = rootElement.getChild("pageSize")==null?"15":rootElement.getChild("pageSize").getValue();
		   String currentPage = rootElement.getChild("currentPage")==null?"1":rootElement.getChild("currentPage").getValue();
		   String message = "获取会议室成功";
		   StringBuffer resultXML = new StringBuffer("");
		   String code = "1";
		   // A present but empty key or domain element gets the same default as an absent one.
		   if(key==null||key.equals("")){
			    key = "whir2011";
		   }
		   if(domain==null||domain.equals("")){
			  domain = "0"; 
		   }
		   // 对startTime和endTime进行校验
		   String reg = "^[1-2][0-9][0-9][0-9]-([1][0-2]|0?[1-9])-([12][0-9]|3[01]|0?[1-9]) ([01][0-9]|[2][0-3]):[0-5][0-9]";
	       // The pattern needs a four-digit year from 1000 to 2999, a month 1 to 12 and a day 1 to
	       // 31 each with an optional leading zero, one space, a two-digit hour 00 to 23 and a
	       // two-digit minute; matches() requires the whole string to fit.
	       Pattern pattern = Pattern.compile(reg);
	       Matcher matcher =pattern.matcher(startTime);
	       boolean res = matcher.matches();
	       String result = "";
	       if(!res){
	    	   message = "开始时间格式不正确";
	    	   code = "0";
	    	   setMessage(code, message);
	    	   // A bad format sets status 0 and returns the literal ERROR as the body.
	    	   return "ERROR";
	       }
	       matcher =pattern.matcher(endTime);
	       res = matcher.matches();
	       if(!res){
	    	   message = "结束时间格式不正确";
	    	   code = "0";
	    	   setMessage(code, message);
	    	   return "ERROR";
	       }
	       // The timestamps are compared as text, which follows time order when both use the same
	       // zero padding; only a strictly later start is rejected, so equal times pass.
	       int c = startTime.compareTo(endTime);
			if(c>0){
				message =    "开始时间不能大于结束时间";
				code = "0";
				setMessage(code, message);
				return "ERROR";
			}
	       
		   try{
			   System.out.println("-------try---------");
			   // 找到已被会议预订的会议室id
			   String view1 = " po.videoId ";
			   String from1 = " com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO  po";
			   String where1 = " where 1=1 ";
				Map varmap = new HashMap();
				// 会议开始时间（年月日）
				 if(startTime!=null&&!startTime.equals("")){
					 // After spaces are removed the zero-padded form has the hour at indexes 10
					 // and 11 and the minute from 13 on, past the colon at 12; 09:30 gives 9*3600
					 // + 30*60 = 34200 seconds.
					 startTime = startTime.replaceAll(" ", "");
					 // 通过传入的开始时间计算出开始秒数
					 String hour = startTime.substring(10,12);
					 String minute = startTime.substring(13,startTime.length());
					 String startNo = (Integer.parseInt(hour)*3600+Integer.valueOf(minute)*60)+"";
					 // 取开始时间的年月日，与会议日期比较
					 startTime = 	startTime.substring(0,10);
					 // Date literals use to_date when the configured database type is exactly
					 // oracle, and convert for any other type.
					 if(SystemCommon.getDatabaseType().equals("oracle")){
			  				where1 += " and po.meetingDate = to_date('"+startTime+"','yyyy-mm-dd')";
			  			}else{
			  				where1 += " and po.meetingDate =" +
			  						" convert(varchar(10),'"+startTime+"',120)";
			  			}
					 // The first query keeps time rows that start after the requested start and,
					 // below, end before the requested end, that is bookings lying inside the
					 // window.
					 where1 += " and po.startTime> "+startNo;
				 }
				 if(endTime!=null&&!endTime.equals("")){
				     endTime = endTime.replaceAll(" ", "");
					 String hour = endTime.substring(10,12);
					 String minute = endTime.substring(13,endTime.length());
					 String endNo = (Integer.parseInt(hour)*3600+Integer.valueOf(minute)*60)+"";
					 where1 += " and po.endTime< "+endNo;
				 }
				// Page size 10000 on page 1 reads up to 10000 time rows at once.
				Page page1 = PageFactory.getHibernatePage(view1, from1, where1, "");
				page1.setPageSize(10000);
				page1.setCurrentPage(1);
				List list1 = page1.getResultList();
				String id1 = "";
				if(list1!=null){	
					for(int i=0;i<list1.size();i++){
						VideoBoardroomApplyPO videoPo =  (VideoBoardroomApplyPO)list1.get(i);
						System.out.println(i+"=====>"+videoPo.getVideoApplyId());
						String tempId = videoPo.getVideoApplyId()+"";
						if(!tempId.equals("")&&!tempId.equals("null")){
							id1+=tempId+",";
						}
							
					}
				}
				// The trailing comma is cut so the list can go inside in ( ).
				if(!id1.equals("")){
					id1 = id1.substring(0,id1.length()-1);
				}
					
				System.out.println("id1----->"+id1);
				String id = "";
				// The second query runs only when the first found ids, and turns those apply ids
				// into video room ids.
				if(!id1.equals("")){
					System.out.println("-------进入第二次查询----------");
					String view = " po.videoBoardroomId ";
					String from = " com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO po ";
					String where = " where 1=1 ";
					Map varMap = new HashMap();
					if(domain!=null&&!domain.equals("")){
						where += " and po.domainId="+Long.parseLong(domain);
						varMap.put("domain", domain);
					}
						
					if(!id1.equals("")){
						where += " and po.videoApplyId in ( "+id1+" )";
						varMap.put("id", id1);
					}
					System.out.println("---->"+view+" "+from+" "+where);
					Page page = PageFactory.getHibernatePage(view, from, where, "");
					// Up to 1000 room ids are read in one page.
					page.setPageSize(1000);
					page.setCurrentPage(1);
					List list = page.getResultList();
					if(list!=null&&list.size()>0){
						for(int i=0;i<list.size();i++){
							String tempId = (String)list.get(i);
							if(!tempId.equals("")&&!tempId.equals("null")){
								id += tempId+",";
							}
						}
					}
					
					if(!id.equals("")){
						id = id.substring(0,id.length()-1);
					}
				}
				System.out.println("id------>"+id);
			   // getTableIds returns every classification id as a comma list; when it is empty the
			   // classification filter is left out.
			   String classifyId = getTableIds("id","oa_new_boardroom_videoclassify");
			   String viewSQL = " po.id, po.name, po.orgName, po.maxnumber ";
			   String fromSQL = " from com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO  po";
			   String whereSQL = " where 1=1 ";
			   // Rooms are ordered by classification id, then by room id, both descending.
			   String orderSQL ="  order by po.classifyId DESC,po.id DESC ";
			   Map varMap2 = new HashMap();
			   if(!classifyId.equals("")){
				   whereSQL+= " and po.classifyId in ("+classifyId+") ";
			   }
			   if(personNum!=null&&!personNum.equals("")){
				   // Capacity and domain are bound as named parameters through setVarMap rather
				   // than concatenated into the query.
				   whereSQL+= " and po.maxnumber >= :personNum";
				   varMap2.put("personNum", personNum);
			   }
			   whereSQL+= " and po.domainId=:domainId ";
			   varMap2.put("domainId", domain);
			   // Rooms found by the second query are excluded with not in.
			   if(!id.equals("")){
				   whereSQL+= " and po.id not in ( "+id+" )";
			   }
			 
			
			   Page page2 = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
			   
			   System.out.println("---->"+viewSQL+" "+ fromSQL+" "+whereSQL);
			   page2.setPageSize(Integer.valueOf(pageSize));
			   page2.setCurrentPage(Integer.valueOf(currentPage));
			   page2.setVarMap(varMap2);
			   // recordCount and pageCount are written even when the page is empty.
			   List resultList = page2.getResultList();
			   resultXML.append("<recordCount>"+page2.getRecordCount()+"</recordCount>");
			   resultXML.append("<pageCount>"+page2.getPageCount()+"</pageCount>");
			   if(resultList!=null){
				   for(int i=0;i<resultList.size();i++){
					   Object[] obj = null;
					   obj = (Object[])resultList.get(i);
					   // An empty capacity value is shown as 0.
					   String empCap = obj[3]+"";
					   empCap = (empCap.equals(""))?"0":empCap;
					   resultXML.append("<boardroom>" +
							   "<boardroomId>"+obj[0]+"</boardroomId>" +
							   "<boardroomName>"+obj[1]+"</boardroomName>" +
							   "<location>"+obj[2]+"</location>" +
							   "<capacitance>"+empCap+"</capacitance>" +
							   "</boardroom>");
				   }
			   }
			
			   
			   
		   }catch(Exception e){
			   if(resultXML!=null &&resultXML.equals("")){
				   resultXML.delete(0, resultXML.length());
			   }
			   message = "获取会议室信息失败！";
			   code = "0";
			   e.printStackTrace();
		   }
		   
		   // On an exception the status becomes 0, but any XML appended before it is still
		   // returned.
		   setMessage(code, message);
		   return resultXML.toString();
		   	
	   }
	   /**
	    * 会议室流程接口（参数）：
	    * 表单流程  method="getVideoFlow"
	    * <processList>
		    <isDefaultProcess>1</isDefaultProcess>
		    <process>
		        <processId>1010</processId>
		        <processName>同事借名片</processName>
		        <pool_ezflowprocess_defid>QPRMN6YA!-17!-1</pool_ezflowprocess_defid>
		        <pool_ezflowprocess_formKey>QPRMN6YA!-3!同事借名片</pool_ezflowprocess_formKey>
		        </process>
		  </processList>
	    */
	   public String getVideoFlow() throws Exception{
		   // Lists the user's startable processes for video meetings as processList entries.
		   ProcessBD processBd = new ProcessBD();	
		   BPMProcessBD bpmpbd = new BPMProcessBD();	
		   Element rootElement = doc.getRootElement();
		   String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		   String orgIdString = rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue();
		   String defaultProcessId = rootElement.getChild("defaultProcessId")==null?"":rootElement.getChild("defaultProcessId").getValue();
		   StringBuffer result = new StringBuffer();
			String message ="获取会议室流程成功";
		   String code = "1";
		   try{
			  // Option rows use the same layout as elsewhere: 0 id, 1 name, 2 type, 6 form key, 7
			  // definition id.
			  List Options  = bpmpbd.getUserProcessListWithNoPackage(userId, orgIdString, "", "888", "1");	   
			   if(defaultProcessId.equals("null")){
				   defaultProcessId = "";
			   }
			   // 默认流程不在可用流程列表中时置为-2，无可用流程时置为-1
				if(defaultProcessId!=null&&!defaultProcessId.equals("")&&
						!defaultProcessId.equals("null")&&!defaultProcessId.equals("-1")){
					   if(Options==null||Options.size()==0){
						   defaultProcessId = "-1";
					   }else{
						   boolean bl = false;
						   for(int i=0;i<Options.size();i++){
							   Object[] rfObj = (Object[])Options.get(i);
							   String processId=rfObj[0]+"";
							   if(defaultProcessId.equals(processId)){
								   bl = true;
								   break;
							   }else{
								   bl = false;
							   }
						   }
						   if(!bl){
							   defaultProcessId = "-2";
						   }
					   }
						   
				   }
			   
			   //获取结果
			   if(Options.size()==1){
				   // isDefaultProcess is 1 only when exactly one option came back, counted before
				   // the type filter, so a single option of another type still yields 1 with no
				   // process elements.
				   result.append("<processList><isDefaultProcess>1</isDefaultProcess>");
			   }else{
				   result.append("<processList><isDefaultProcess>0</isDefaultProcess>");
			   }
			   for(int k = 0;Options != null && k < Options.size(); k++) {
					Object[] obj = (Object[]) Options.get(k);
					String processId = obj[0]+"" ;
					String processName = obj[1]+"";
					String processType = obj[2]+"";
					String defid = obj[7]+"";
					String formKey = obj[6]+"";
					// Only options of type 1 are written.
					if(processType.equals("1")){
						result.append("<process>");
						result.append("<processId>"+processId+"</processId>");
						result.append("<processName>"+processName+"</processName>");
						result.append("<pool_ezflowprocess_defid>"+defid+"</pool_ezflowprocess_defid>");
						result.append("<pool_ezflowprocess_formKey>"+formKey+"</pool_ezflowprocess_formKey>");
						result.append("</process>");
					}
					
				}	
			   result.append("</processList>");
			   
		   }catch (Exception e) {
				message = "获取视频会务申请流程列表失败";
				code = "0";
				e.printStackTrace();
			}
			
			setMessage(code, message);
			return result.toString();
	   }
		/**
		 * 
		 * 选择流程接口（参数）：
		 	  <root>
			 	<userId>${userId}</userId>
			 	<orgIdString>${orgIdString}</orgIdString>
				<boardroomId>${boardroomId}</boardroomId>
			   </root>
			result：
			<processList>
			    <isDefaultProcess>1</isDefaultProcess>
			    <process>
			        <processId>...</processId>
			        <processName>...</processName>
			        <pool_ezflowprocess_defid>...</pool_ezflowprocess_defid>
			        <pool_ezflowprocess_formKey>...</pool_ezflowprocess_formKey>
			    </process>
			</processList>
		 * @throws Exception 
		 * @throws NumberFormatException 
		 */
		 public String normalMeetingFlow() throws Exception{
		  	// Decides which processes a user may start for a normal meeting in one room: none when
		  	// the room needs no approval, the room's default process when it has one the user may
		  	// start, otherwise each permitted option.
		  	System.out.println("SystemCommon.getDatabaseType() =----->"+SystemCommon.getDatabaseType() );
		  	
		  	ProcessBD processBd = new ProcessBD();	
		   BPMProcessBD bpmpbd = new BPMProcessBD();	
		   Element rootElement = doc.getRootElement();
		   String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		   String orgIdString = rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue();
		   String boardroomId = rootElement.getChild("boardroomId")==null?"":rootElement.getChild("boardroomId").getValue();
		   BoardRoomPO po = new BoardRoomPO();
		   BoardroomDAO boardRoomDao = new BoardroomDAO();
		   // boardroomId must parse as a long; this runs before the try, so a
		   // NumberFormatException goes to the caller.
		   po = boardRoomDao.getNormalBoardRoom(Long.parseLong(boardroomId));
		  	StringBuffer result = new StringBuffer();
		 	String message ="成功";
		   String code = "1";
		   Dbutil dbUtil = new Dbutil();
		   try{
			   //是否需要走流程
				if(po.getEzflowApproval()!=null && po.getEzflowApproval().equals("1")){
			   		setMessage("2","不需要走流程");
			   		return "<processList><isDefaultProcess>0</isDefaultProcess></processList>";
			   	}
				// Any default id other than -1 takes this branch, and both of its outcomes return,
				// so the general option list is never reached.
				if(!String.valueOf(po.getDefaultProcessId()).equals("-1")){
					// 屏蔽不属于权限人的默认流程_start
					BoardroomService boardroomService = new BoardroomService();
					boolean flag = false;
					// The start-user table is queried with the id concatenated into the SQL; no
					// rows means any user may start the process.
					String sql = "select c.pool_process_id,c.userid from ez_bpmpool_process_startuser c where c.pool_process_id="+po.getDefaultProcessId();	
					List list = dbUtil.getDataListBySQL(sql,null);
					if(list == null||list.size()==0){
						flag = true;
					}
					MeetingNoticeDAO meetingNoticeDao = new MeetingNoticeDAO();
					Object object[] = null;
					for(int i=0;i<list.size();i++){
						object = (Object[])list.get(i);
						System.out.println("===============>"+object[1]);
						// A user may start it when the id occurs in the stored user string or in
						// the users getUserByOrg2 resolves from that string; indexOf matches
						// substrings, so id 7 also matches 17.
						if(String.valueOf(object[1]).indexOf(userId)!=-1){
							flag = true;
						}
						String userStr = meetingNoticeDao.getUserByOrg2(String.valueOf(object[1]));
						System.out.println("userStr====>"+userStr);
						if(userStr.indexOf(userId)!=-1){
							flag = true;
						}
					}
					// Permitted users get status 1 and the one default process; all others get
					// status 3 and the body ERROR.
					if(flag){
			   			// 默认流程
			   			List processList = boardroomService.getProcessByDefaultProcessId(po.getDefaultProcessId()+"");
			   			Object[] obj = null;
			   			if(processList!=null){
			   				obj = (Object[])processList.get(0);
			   			}
			   			StringBuffer xml = new StringBuffer();
			   			xml.append("<processList>");
			   			xml.append("<isDefaultProcess>1</isDefaultProcess>");
			   			if(processList!=null){
			   				xml.append("<process>");
			   				xml.append("<processId>"+po.getDefaultProcessId()+"</processId>");
			   				xml.append("<processName>"+obj[0]+"</processName>");
			   				xml.append("<pool_ezflowprocess_defid>"+obj[1]+"</pool_ezflowprocess_defid>");
			   				xml.append("<pool_ezflowprocess_formKey>"+obj[2]+"</pool_ezflowprocess_formKey>");
			   				xml.append("</process>");
			   			}
			   			xml.append("</processList>");
			   			setMessage("1","成功");
			   			return xml.toString();
			   		}else{
			   			setMessage("3","获取流程失败");
		 				return "ERROR";
			   		}
			   		// 屏蔽不属于权限人的默认流程_end
				}
			   // Reached only for rooms whose default id is -1; each option is then checked
			   // against the same start-user rule.
			   List Options  = bpmpbd.getUserProcessListWithNoPackage(userId, orgIdString, "", "15", "1");
			   // isDefaultProcess starts as 1 for a single option and 0 otherwise.
			   if(Options.size()==1){
				   result.append("<processList><isDefaultProcess>1</isDefaultProcess>");
			   }else{
				   result.append("<processList><isDefaultProcess>0</isDefaultProcess>");
			   }
			   boolean flag = false;
			   for(int k = 0;Options != null && k < Options.size(); k++) {
					Object[] obj = (Object[]) Options.get(k);
					String processId = obj[0]+"" ;
					String processName = obj[1]+"";
					String processType = obj[2]+"";
					String defid = obj[7]+"";
					String formKey = obj[6]+"";
					// 屏蔽不属于权限人的默认流程_start
		   			boolean tag = false;
					// Each option repeats the start-user query with its own process id.
					String sql = "select c.pool_process_id,c.userid from ez_bpmpool_process_startuser c where c.pool_process_id="+processId;	
					List list = dbUtil.getDataListBySQL(sql,null);
					if(list == null||list.size()==0){
						tag = true;
					}
					MeetingNoticeDAO meetingNoticeDao = new MeetingNoticeDAO();
					Object object[] = null;
					for(int i=0;i<list.size();i++){
						object = (Object[])list.get(i);
						System.out.println("===============>"+object[1]);
						if(String.valueOf(object[1]).indexOf(userId)!=-1){
							tag = true;
						}
						String userStr = meetingNoticeDao.getUserByOrg2(String.valueOf(object[1]));
						System.out.println("userStr====>"+userStr);
						if(userStr.indexOf(userId)!=-1){
							tag = true;
						}
					}
					if(tag){
						// 屏蔽不属于权限人的默认流程_end
						flag = true;
						// If a permitted option equals the room's default id, everything built so
						// far is discarded and only that process is returned.
						String boardProcessId = po.getDefaultProcessId()+"";
						if(boardProcessId.equals(processId)){
							result.delete(0, result.length());
							result.append("<processList><isDefaultProcess>1</isDefaultProcess>");
							result.append("<process>");
							result.append("<processId>"+processId+"</processId>");
							result.append("<processName>"+processName+"</processName>");
							result.append("<pool_ezflowprocess_defid>"+defid+"</pool_ezflowprocess_defid>");
							result.append("<pool_ezflowprocess_formKey>"+formKey+"</pool_ezflowprocess_formKey>");
							result.append("</process>");
							result.append("</processList>");
							setMessage(code, message);
							return result.toString();
						}
						result.append("<process>");
						result.append("<processId>"+processId+"</processId>");
						result.append("<processName>"+processName+"</processName>");
						result.append("<pool_ezflowprocess_defid>"+defid+"</pool_ezflowprocess_defid>");
						result.append("<pool_ezflowprocess_formKey>"+formKey+"</pool_ezflowprocess_formKey>");
						result.append("</process>");
					}
				}	
			   result.append("</processList>");
			   // With no permitted option the whole body is replaced by an empty processList with
			   // isDefaultProcess 0.
			   if(!flag){
				   result = result.delete(0, result.length());
				   result.append("<processList><isDefaultProcess>0</isDefaultProcess></processList>");
			   }
			   System.out.println("result---->"+result);
			   setMessage(code, message);
			   return result.toString();
		   }catch (Exception e) {
				// Any exception, from SQL or a DAO included, gives status 0 and the body ERROR.
				message = "获取会议申请流程列表失败";
				code = "0";
				setMessage(code, message);
				e.printStackTrace();
				return "ERROR";
			}
	   	
	   }
	public String showAvaliableNormalMeetingRoom(){
		// Lists normal rooms the user may book for a window and head count: it gathers rooms
		// outside the user's scope, rooms with a booking covering the whole window and rooms with
		// a booking inside it, then excludes all three from a paged HQL query on the room table.
		System.out.println("---------showAvaliableNormalMeetingRoom-------------");
		Element rootElement = doc.getRootElement();

		//获得请求的信息
		String cmd = rootElement.getChild("cmd") == null ? ""	: rootElement.getChild("cmd").getValue();
		String key = rootElement.getChild("key") == null ? "whir2011" : rootElement.getChild("key").getValue();
		String domain = rootElement.getChild("domain") == null ? "0"	: rootElement.getChild("domain").getValue();			//版本的分类
		String personNum = rootElement.getChild("personNum") == null ? "0": rootElement.getChild("personNum").getValue();	//使用的人数
		String startTime = rootElement.getChild("startTime") == null ? "2000-01-01 12:34": rootElement.getChild("startTime").getValue();	//开始时间
		String endTime = rootElement.getChild("endTime") == null ? "2999-12-31 12:34": rootElement.getChild("endTime").getValue();		//结束时间
		String userId = rootElement.getChild("userId") == null ? "" : rootElement.getChild("userId").getValue();		//人员ID
		String pageSize = rootElement.getChild("pageSize") == null ? "15" : rootElement.getChild("pageSize").getValue();	//每页显示条数
		String currentPage = rootElement.getChild("currentPage") == null ? "1": rootElement.getChild("currentPage").getValue();	//当前页码

		//key为空时使用默认值
		if(key == null || key.equals("")){
			key = "whir2011";
		}
		if(domain == null || domain.equals("")){//分类的id为空时使用默认值
			domain = "0";
		}
		StringBuffer resultXML = new StringBuffer("");
		String message = "成功";
		String code = "1";

        //判断日期时间类型是否正确
        String reg = "^[1-2][0-9][0-9][0-9]-([1][0-2]|0?[1-9])-([12][0-9]|3[01]|0?[1-9]) ([01][0-9]|[2][0-3]):[0-5][0-9]";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(startTime);
        boolean res = matcher.matches();
        String result = "";
        if(!res){
        	message = "开始时间格式不正确";
        	code = "0";
        	setMessage(code, message);
        	return "ERROR";
        }
        matcher = pattern.matcher(endTime);
        res = matcher.matches();
        if(!res){
        	message = "结束时间格式不正确";
        	code = "0";
        	setMessage(code, message);
        	return "ERROR";
        }

        //判断开始时间是否大于结束时间
        int c = startTime.compareTo(endTime);
        if(c == 1){
        	message = "开始时间不能大于结束时间";
        	code = "0";
        	setMessage(code, message);
        	return "ERROR";
        }

        //分类id和人数会拼接进SQL，只接受数字
        if(!domain.matches("-?\\d+") || (personNum != null && !personNum.equals("") && !personNum.matches("-?\\d+"))){
        	message = "获取会议室信息失败！";
        	code = "0";
        	setMessage(code, message);
        	return resultXML.toString();
        }

        DbOpt dbopt = null;
		ResultSet rs = null;
		try{
			dbopt = new DbOpt();

			//找出设置了使用范围且当前用户不在范围内的会议室
			String sql3 = "select a.boardroomid, a.scopeorg,a.scopegroup,a.scopeemp,a.scopeorgmiddle,a.scopeorglow,a.scopegroupmiddle,a.scopegrouplow,a.scopeempmiddle,a.scopeemplow from oa_boardroom a";
			// Every room is read with its nine scope columns to decide, room by room, whether the
			// user may see it.
			rs = dbopt.executeQuery(sql3);
			List<String> scopeIdList = new LinkedList<String>();
			if(rs != null){
				MeetingNoticeDAO meetingNoticeDao = new MeetingNoticeDAO();
				while(rs.next()){
					String mainId = rs.getObject(1) + "";
					// The nine columns are joined into one string, *, $ and @ become commas and
					// the text null is removed, so unset columns vanish; columns holding $5$ and
					// *8* give ,5,,8, before splitting.
					String scopeId = rs.getObject(2) + "" + rs.getObject(3) + "" + rs.getObject(4) + "" + rs.getObject(5) + "" + rs.getObject(6) + "" + rs.getObject(7) + "" + rs.getObject(8) + "" + rs.getObject(9) + "" + rs.getObject(10);
					scopeId = scopeId.replaceAll("\\*", ",");
					scopeId = scopeId.replaceAll("\\$", ",");
					scopeId = scopeId.replaceAll("\\@", ",");
					boolean flag = true;
					System.out.println("scopeId====>" + scopeId);
					scopeId = scopeId.replaceAll("null", "");
					// An empty scope means every user may see the room; otherwise the user must
					// occur in the joined string, in one of its entries, or among the users
					// getUserByOrg2 resolves for an entry, all by substring search.
					if(!scopeId.equals("")){//如果设置了使用范围
						String[] scopeIdArr = scopeId.split(",");
						if(scopeId.indexOf(userId) != -1){
							flag = false;
						}
						for(int i = 0; i < scopeIdArr.length; i++){
							String tempId = scopeIdArr[i];
							if(tempId.indexOf(userId) != -1){
								System.out.println("333333333333333333333");
								flag = false;
							}else{
								String userArr = meetingNoticeDao.getUserByOrg2(tempId);
								System.out.println("userArr----->" + userArr);
								if(userArr.indexOf(userId) != -1){
									System.out.println("4444444444444444");
									flag = false;
								}
							}
						}
					}else{//如果没有设置缺省为全体用户看得到
						flag = false;
					}				
					// Rooms the user may not see go into scopeIdList, which later becomes a not in
					// list.
					if(flag){
						scopeIdList.add(mainId);
					}else{
						if(scopeIdList.contains(mainId)){
							scopeIdList.remove(mainId);
						}
					}
				}
			}
			System.out.println("scopeIdList====>" + scopeIdList);
			//根据时间过滤会议室
			String sql1 = "SELECT distinct(apply.BOARDROOMID) FROM OA_BOARDROOMAPPLY apply WHERE apply.boardroomapplyid in ( select t.APPLYID from OA_BOARDROOM_MEETINGTIME t where 1=1 ";
			// Spaces are removed first, leaving the hour at indexes 10 and 11 and the minute after
			// the colon at 12.
			startTime = startTime.replaceAll(" ","");
			String hour = startTime.substring(10, 12);
			String minute = startTime.substring(13, startTime.length());
			String startNo = (Integer.parseInt(hour) * 3600 + Integer.valueOf(minute) * 60)+"";
			System.out.println("SystemCommon.getDatabaseType()----->"+SystemCommon.getDatabaseType());
			// The oracle type compares the date part with to_date; any other type compares against
			// the whole space-stripped string through convert.
			if(SystemCommon.getDatabaseType().equals("oracle")){
				sql1 += " and t.MEETINGTIME = to_date('" + startTime.substring(0,10) + "','yyyy-mm-dd')";
			}else{
				sql1 += " and t.MEETINGTIME = convert(varchar(10),'" + startTime + "',120)";
			}
			sql1 += " and  t.startTime<= " + startNo;//已占用时段的开始时间不晚于当前开始时间
			
			endTime = endTime.replaceAll(" ","");
			hour = endTime.substring(10, 12);
			minute = endTime.substring(13, endTime.length());
			String endNo = (Integer.parseInt(hour) * 3600 + Integer.valueOf(minute) * 60)+"";
			sql1 += " and t.endTime>= " + endNo + " )";
			System.out.println("sql1=======>" + sql1);
			rs = dbopt.executeQuery(sql1);
			String idArrayByTime = "";
			if(rs != null){
				while(rs.next()){
					Object empId = rs.getObject(1);
					idArrayByTime += empId + ",";
				}
			}
			System.out.println("idArrayByTime===>" + idArrayByTime);
			// The second query finds rooms with a booking strictly inside the window: for 09:00 to
			// 11:00 a booking from 34200 to 37800 seconds matches.
			String sql = " SELECT distinct(apply.BOARDROOMID) FROM OA_BOARDROOMAPPLY apply WHERE apply.boardroomapplyid in ( select t.APPLYID from OA_BOARDROOM_MEETINGTIME t where 1=1";
			if(!domain.equals("")){//根据传入的分类的id来过滤会议室
				// domain is digits only at this point, checked before the try.
				sql += " and domain_id=" + domain;
			}
			
			if(startTime != null && !startTime.equals("")){
				startTime = startTime.replaceAll(" ","");
				hour = startTime.substring(10, 12);
				minute = startTime.substring(13, startTime.length());
				startNo = (Integer.parseInt(hour) * 3600 + Integer.valueOf(minute) * 60)+"";
				if(SystemCommon.getDatabaseType().equals("oracle")){
					sql += " and t.MEETINGTIME = to_date('" + startTime.substring(0,10) + "','yyyy-mm-dd')";
				}else{
					sql += " and t.MEETINGTIME = convert(varchar(10),'" + startTime + "',120)";
				}
				sql += " and t.startTime> " + startNo;//找出开始时间大于当前开始时间的会议室
			}
			if(endTime != null && !endTime.equals("")){
				endTime = endTime.replaceAll(" ","");
				hour = endTime.substring(10, 12);
				minute = endTime.substring(13, endTime.length());
				endNo = (Integer.parseInt(hour) * 3600 + Integer.valueOf(minute) * 60)+"";
				sql += " and t.endTime< " + endNo + " )";
			}
			rs = dbopt.executeQuery(sql);
			String idArray = "";
			if(rs != null){
				while(rs.next()){
					Object empId = rs.getObject(1);
					idArray += empId + ",";
				}
			}
			//根据输入的条件找出相应的会议室
			String viewSQL = " po.boardroomId, po.name, po.location, po.capacitance,po.scopeEmp ";
			String fromSQL = "  com.cytenia.ezoffice.boardroom.po.BoardRoomPO  po";
			String whereSQL = " where 1=1 ";
			String orderSQL = " order by po.boardroomId desc  ";

			//判断需要使用的人数是否符合
			if(personNum != null && !personNum.equals("")){
				// A room qualifies only when its capacity is at least personNum.
				whereSQL += " and po.capacitance >= " + personNum ;
			}
			//根据传入的分类id来过滤会议室
			if(domain != null && !domain.equals("")){
				whereSQL += " and po.domainId=" + domain;
			}
			// Rooms with no employee scope, or whose scopeEmp holds $userId$, pass; quotes in
			// userId are doubled.
			whereSQL += " and ( po.scopeEmp='' or po.scopeEmp is null or po.scopeEmp like '%$" + userId.replace("'", "''") + "$%' ) ";//按使用人员过滤
			
			// The trailing comma is cut before each id list goes into not in.
			if(idArray != null && !idArray.equals("")){//根据时间过滤会议室
                idArray = idArray.substring(0, idArray.length()-1);
                whereSQL +=  " and po.boardroomId not in (" + idArray + ")";
            }
			if(idArrayByTime != null && !idArrayByTime.equals("")){//根据时间过滤会议室
                idArrayByTime = idArrayByTime.substring(0, idArrayByTime.length()-1);
                whereSQL +=  " and po.boardroomId not in (" + idArrayByTime + ")";
            }
			if(scopeIdList != null && scopeIdList.size() > 0){//按使用范围过滤会议室
				String resultScopeIdArr = "(";
				for(int i = 0; i < scopeIdList.size(); i++){
					resultScopeIdArr += scopeIdList.get(i) + ",";
				}
				resultScopeIdArr = resultScopeIdArr.substring(0, resultScopeIdArr.length()-1);
				resultScopeIdArr += ")";
				whereSQL = whereSQL + " and  po.boardroomId not in " + resultScopeIdArr;
			}
			System.out.println("whereSQL=========>" + whereSQL);
			//分页结果
			Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderSQL);
			// pageSize and currentPage must parse as integers; their defaults are 15 and 1.
			page.setPageSize(Integer.valueOf(pageSize));
			page.setCurrentPage(Integer.valueOf(currentPage));
			List resultList = page.getResultList();
			resultXML.append("<recordCount>"+page.getRecordCount()+"</recordCount>");
			resultXML.append("<pageCount>"+page.getPageCount()+"</pageCount>");
			if(resultList != null) {
			for(int i = 0; i < resultList.size(); i++) {
				Object obj[] = null;
				obj = (Object[]) resultList.get(i);

				String empCap = obj[3] + "";
				empCap = empCap.equals("") ? "0" : empCap;
				resultXML.append("<boardroom><boardroomId>" + obj[0]+ "</boardroomId><boardroomName>"+ obj[1] + "</boardroomName>"
					+ "<location>" + obj[2] + "</location><capacitance>" + empCap + "</capacitance></boardroom>");
			}
		}
		rs.close();
		dbopt.close();
		}catch(Exception e){
			if(resultXML != null && resultXML.equals("")) {
				resultXML.delete(0, resultXML.length());
			}
			message = "获取会议室信息失败！";
			code = "0";
			setMessage(code, message);
			e.printStackTrace();
			// On failure the status is set here and any XML appended so far is returned.
			return resultXML.toString();
		}
		setMessage(code, message);
		return resultXML.toString();
	}
	/**
	 * Reads one column of every row of a table and joins the values with commas: ids 4 and 9 give
	 * "4,9", and no rows or an error give an empty string; field and tableName are concatenated
	 * into the SQL, and the one caller here passes fixed names.
	 */
	public String getTableIds(String field, String tableName) {
		DbOpt dbopt = null;
		ResultSet rs = null;
		StringBuffer result = new StringBuffer("");
		String returnValue = "";
		try {
			dbopt = new DbOpt();
			String sql = " SELECT " + field + " FROM " + tableName;
			rs = dbopt.executeQuery(sql);
			if (rs != null) {
				while (rs.next()) {
					Object empId = rs.getObject(1);
					result.append(empId + ",");
				}
			}
			if (result != null && result.length()>0) {
				// Only the last comma is cut; a null column value is appended as the text null.
				returnValue = result.substring(0, result.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing runs in finally, after an error as well as on success.
			try {
				rs.close();
				dbopt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return returnValue;
	}
    /**
     * 视频会议申请流程XML
     * @return xml
     */
    public String getVideoMeetingForm() {
        // Describes the video-meeting apply form as a fixed fieldList; fields without a preset
        // carry the literal text null, and only the apply date is filled, with today's date.
        Element rootElement = doc.getRootElement();
        String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
        String processId = rootElement.getChild("processId")==null?"":rootElement.getChild("processId").getValue();
        String cmd = rootElement.getChild("cmd")==null?"":rootElement.getChild("cmd").getValue();
        String key = rootElement.getChild("key") == null ? "DEFAULT_KEY_PLACEHOLDER" : rootElement.getChild("key").getValue();
        String orgId =rootElement.getChild("orgId")==null?"null":rootElement.getChild("orgId").getValue();
        String boardroomId = rootElement.getChild("boardroomId")==null?"null":rootElement.getChild("boardroomId").getValue();

        // flag is fixed at 1, so the form is always built and the status is 1 unless an exception
        // occurs.
        int flag=1;
        String rtnMsg = "正常";

        StringBuffer xml = new StringBuffer();
        try{
            if(flag>0){
                rtnMsg = "获取新发起会议室申请流程表单详细信息成功";
                // The apply date is today, formatted as yyyy-MM-dd.
                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
                Date applyTime=new Date();

                xml.append("<fieldList>");

                // 申请单位
                xml.append("<field><applyOrgName>申请单位</applyOrgName><value>null</value><mustfilled>1</mustfilled></field>");
                // 申请人
                xml.append("<field><applyEmpName>申请人</applyEmpName><value>null</value><mustfilled>1</mustfilled></field>");
                // 申请日期
                xml.append("<field><applyDate>申请日期</applyDate><value>"+formatter.format(applyTime)+"</value><mustfilled>1</mustfilled></field>");
                // 联系电话
                xml.append("<field><linkTelePhone>联系电话</linkTelePhone><value>null</value><mustfilled>0</mustfilled></field>");

                // 时间（日期）
                // 开始时间（小时）
                // 开始时间（分钟）
                // 结束时间（小时）
                // 结束时间（分钟）
                xml.append("<field><meetingTimeList><destineDate>时间（日期）</destineDate><startHour>开始时间（小时）</startHour><startMinutes>开始时间（分钟）</startMinutes><endHour>结束时间（小时）</endHour><endMinutes>结束时间（分钟）</endMinutes></meetingTimeList><mustfilled>0</mustfilled></field>");

                // 定期模式
                xml.append("<field><dqModule>定期模式</dqModule><value>0</value><mustfilled>1</mustfilled></field>");
                // 会议主题
                xml.append("<field><motif>会议主题</motif><value>null</value><mustfilled>1</mustfilled></field>");
                // 会场个数
                xml.append("<field><boardroomNumber>会场个数</boardroomNumber><value>1</value><mustfilled>1</mustfilled></field>");
                // 主会场
                xml.append("<field><mainVenue>主会场</mainVenue><value>null</value><mustfilled>1</mustfilled></field>");

                // 会场级别的值为 0 ，1 或 2  ， 0 为 集团级大会 ， 1为 集团级专业会 ， 2为专业会
                xml.append("<field><venueLevel>会场级别</venueLevel><checkboxList>");
                // 集团级大会
                xml.append("<val>").append("<showval>").append("集团级大会").append("</showval>").append("<hiddenval>").append("0").append("</hiddenval>").append("</val>");
                // 集团级专业会
                xml.append("<val>").append("<showval>").append("集团级专业会").append("</showval>").append("<hiddenval>").append("1").append("</hiddenval>").append("</val>");
                // 专业会
                xml.append("<val>").append("<showval>").append("专业会").append("</showval>").append("<hiddenval>").append("2").append("</hiddenval>").append("</val>");
                xml.append("</checkboxList><mustfilled>0</mustfilled></field>");

                // 是否例会
                xml.append("<field><isRegularMeeting>是否例会</isRegularMeeting><radioboxList>");
                // 是
                xml.append("<val>").append("<showval>").append("是").append("</showval>").append("<hiddenval>").append("0").append("</hiddenval>").append("</val>");
                // 否
                xml.append("<val>").append("<showval>").append("否").append("</showval>").append("<hiddenval>").append("1").append("</hiddenval>").append("</val>");
                xml.append("</radioboxList><mustfilled>0</mustfilled></field>");

                // 特殊需求
                xml.append("<field><specialNeeds>特殊需求</specialNeeds><checkboxList>");
                // 双流
                xml.append("<val>").append("<showval>").append("双流").append("</showval>").append("<hiddenval>").append("0").append("</hiddenval>").append("</val>");
                // 摄影
                xml.append("<val>").append("<showval>").append("摄影").append("</showval>").append("<hiddenval>").append("1").append("</hiddenval>").append("</val>");
                // 彩排
                xml.append("<val>").append("<showval>").append("彩排").append("</showval>").append("<hiddenval>").append("2").append("</hiddenval>").append("</val>");
                xml.append("</checkboxList><mustfilled>0</mustfilled></field>");

                // 提醒方式
                xml.append("<field><remindType>提醒方式</remindType><checkboxList>");
                // 邮件
                xml.append("<val>").append("<showval>").append("邮件").append("</showval>").append("<hiddenval>").append("mail").append("</hiddenval>").append("</val>");
                // 短信
                xml.append("<val>").append("<showval>").append("短信").append("</showval>").append("<hiddenval>").append("sms").append("</hiddenval>").append("</val>");
                // 即时通讯
                xml.append("<val>").append("<showval>").append("即时通讯").append("</showval>").append("<hiddenval>").append("im").append("</hiddenval>").append("</val>");
                // 移动端
                xml.append("<val>").append("<showval>").append("移动端").append("</showval>").append("<hiddenval>").append("mobile").append("</hiddenval>").append("</val>");
                xml.append("</checkboxList><mustfilled>0</mustfilled></field>");

                // 参会领导
                xml.append("<field><attendeeLeader>参会领导</attendeeLeader><value>null</value><mustfilled>0</mustfilled></field>");

                // 其他需求
                xml.append("<field><otherNeeds>其他需求</otherNeeds><value>null</value><mustfilled>0</mustfilled></field>");

                xml.append("</fieldList>");
            }

        }catch (Exception e){
            rtnMsg="获取会议室信息失败！";
            flag=0;
            setMessage(flag+"",rtnMsg);
            e.printStackTrace();
            return "ERROR";
        }
        setMessage(flag+"",rtnMsg);

        return xml.toString();
    }
    /**
     * 手机端保存会议室申请表单内容
     * @return xml
     */

    public String saveNewBoardroomApplyFormForMobile(){
        // Saves a new apply through saveBoardroomApplyFrom2, reading the same fields as
        // saveBoardroomApplyFormForMobile but letting both apply-type elements be absent.
        System.out.println("=======saveBoardroomApplyFormForMobile===========");
        Element rootElement = doc.getRootElement();
        Element domainElement = rootElement.getChild("domain");
        String domainId=domainElement.getValue();
        String userId = rootElement.getChild("userId").getValue();
        // userName and personNum default to empty; every other scalar field here is required.
        String userName = rootElement.getChild("userName")==null?"":rootElement.getChild("userName").getValue();
        String orgId = rootElement.getChild("orgId").getValue();
        String orgName = rootElement.getChild("orgName").getValue();
        String processId = rootElement.getChild("processId").getValue();
        String boardroomCode = rootElement.getChild("boardroomCode").getValue();
        String motif = rootElement.getChild("motif").getValue();    //会议标题
        String depict = rootElement.getChild("depict").getValue();      //会议描述
        String emceeName = rootElement.getChild("emceeName").getValue();
        String emcee = rootElement.getChild("emcee").getValue();
        String personNum = rootElement.getChild("personNum")==null?"":rootElement.getChild("personNum").getValue();
        String attendeeLeader = rootElement.getChild("attendeeLeader").getValue();
        String attendeeLeaderId = rootElement.getChild("attendeeLeaderId").getValue();
        String notePersonName = rootElement.getChild("notePersonName").getValue();
        String notePerson = rootElement.getChild("notePerson").getValue();
        String boardroomId = rootElement.getChild("boardroomId").getValue();
        String boardRoomName=rootElement.getChild("boardRoomName").getValue();
        String addr=rootElement.getChild("addr").getValue();
        String points=rootElement.getChild("points").getValue();
        String attendee=rootElement.getChild("attendee").getValue();
        String attendeeEmpId=rootElement.getChild("attendeeEmpId").getValue();
        String otherAttendeePerson=rootElement.getChild("otherAttendeePerson").getValue();
        String swPerson=rootElement.getChild("swPerson").getValue();
        String swPersonId=rootElement.getChild("swPersonId").getValue();
        String nonvoting=rootElement.getChild("nonvoting").getValue();
        String nonvotingEmpId=rootElement.getChild("nonvotingEmpId").getValue();
        // A missing, empty or null-text apply type becomes "0"; newBoardroomApplyType below
        // follows the same rule.
        String boardroomApplyType=rootElement.getChild("boardroomApplyType")==null?"0":rootElement.getChild("boardroomApplyType").getValue();
        if(boardroomApplyType.equals("")||boardroomApplyType.equals("null")){
            boardroomApplyType="0";
        }
        String applyEmpName=rootElement.getChild("applyEmpName").getValue();
        String applyEmp=rootElement.getChild("applyEmp").getValue();
        String applyOrgName=rootElement.getChild("applyOrgName").getValue();
        String applyOrg=rootElement.getChild("applyOrg").getValue();
        String applyDate=rootElement.getChild("applyDate").getValue();
        String linkTelephone=rootElement.getChild("linkTelephone").getValue();
        String seatcard=rootElement.getChild("seatcard").getValue();
        String remark=rootElement.getChild("remark").getValue();
        String remind_type=rootElement.getChild("remind_type").getValue();
        String newBoardroomApplyType=rootElement.getChild("newBoardroomApplyType")==null?"0":rootElement.getChild("newBoardroomApplyType").getValue();
        if(newBoardroomApplyType.equals("")||newBoardroomApplyType.equals("null")){
            newBoardroomApplyType="0";
        }

        // Time slots are unpacked into five parallel arrays as in the other save handlers; with
        // none they stay null.
        List meetingTimeList=rootElement.getChildren("meetingTime");

        String[] destineDate=null;
        String[] startHour=null;
        String[] startMinutes=null;
        String[] endHour=null;
        String[] endMinutes=null;

        if(null!=meetingTimeList&&meetingTimeList.size()>0){
            destineDate=new String[meetingTimeList.size()];
            startHour=new String[meetingTimeList.size()];
            startMinutes=new String[meetingTimeList.size()];
            endHour=new String[meetingTimeList.size()];
            endMinutes=new String[meetingTimeList.size()];
            for(int i=0;i<meetingTimeList.size();i++){
                Element meetingElement=(Element)meetingTimeList.get(i);
                destineDate[i]=meetingElement.getChild("destineDate").getValue();
                startHour[i]=meetingElement.getChild("startHour").getValue();
                startMinutes[i]=meetingElement.getChild("startMinutes").getValue();
                endHour[i]=meetingElement.getChild("endHour").getValue();
                endMinutes[i]=meetingElement.getChild("endMinutes").getValue();
            }
        }

        StringBuffer xml = new StringBuffer();

        BoardroomService boardroomService = new BoardroomService();

        String boardEquipment=",";
        List boardRoomEquipmentList=rootElement.getChildren("boardRoomEquipment");
        if(null!=boardRoomEquipmentList&&boardRoomEquipmentList.size()>0){
            for(int i=0;i<boardRoomEquipmentList.size();i++){
                Element equipmentElement=(Element)boardRoomEquipmentList.get(i);
                boardEquipment+=equipmentElement.getChild("equId").getValue()+",";
            }
        }

        // 上传附件
        String attachName[] = null;
        String attachSaveName[] = null;
        List accList = getAttachList(rootElement, "attach");
        String accArr[][] = saveAttachs(accList, "boardroom");
        if (null != accArr && accArr.length > 0) {
            attachName = new String[accArr.length];
            attachSaveName = new String[accArr.length];
            for (int i = 0; i < accArr.length; i++) {
                String f_name = accArr[i][0];
                String f_savename = accArr[i][1];
                attachName[i] = f_name;
                attachSaveName[i] = f_savename;
            }
        }


        // Apart from the defaults above, the map has the same keys as the one built in
        // saveBoardroomApplyFormForMobile.
        Map map = new HashMap();
        map.put("domainId",domainId);
        map.put("userId",userId);
        map.put("userName",userName);
        map.put("orgId",orgId);
        map.put("orgName",orgName);
        map.put("processId",processId);
        map.put("boardroomCode",boardroomCode);
        map.put("motif",motif);
        map.put("depict",depict);
        map.put("emceeName",emceeName);
        map.put("emcee",emcee);
        map.put("personNum",personNum);
        map.put("attendeeLeader",attendeeLeader);
        map.put("attendeeLeaderId",attendeeLeaderId);
        map.put("notePersonName",notePersonName);
        map.put("notePerson",notePerson);
        map.put("boardroomId",boardroomId);
        map.put("boardRoomName",boardRoomName);
        map.put("addr",addr);
        map.put("points",points);
        map.put("attendee",attendee);
        map.put("attendeeEmpId",attendeeEmpId);
        map.put("otherAttendeePerson",otherAttendeePerson);
        map.put("swPerson",swPerson);
        map.put("swPersonId",swPersonId);
        map.put("nonvoting",nonvoting);
        map.put("nonvotingEmpId",nonvotingEmpId);
        map.put("boardroomApplyType",boardroomApplyType);
        map.put("applyEmpName",applyEmpName);
        map.put("applyEmp",applyEmp);
        map.put("applyOrgName",applyOrgName);
        map.put("applyOrg",applyOrg);
        map.put("applyDate",applyDate);
        map.put("linkTelephone",linkTelephone);
        map.put("seatcard",seatcard);
        map.put("remark",remark);
        map.put("newBoardroomApplyType",newBoardroomApplyType);
        map.put("remind_type",remind_type);
        map.put("destineDate",destineDate);
        map.put("startHour",startHour);
        map.put("startMinutes",startMinutes);
        map.put("endHour",endHour);
        map.put("endMinutes",endMinutes);
        map.put("boardEquipment",boardEquipment);
        map.put("attachName",attachName);
        map.put("attachSaveName",attachSaveName);


        // "-1" from the service means failure; any other value is returned as infoid.
        String rs = boardroomService.saveBoardroomApplyFrom2(map)+"";
        if(rs.equals("-1")){
            setMessage("0","会议室申请保存失败");
        }else{
            setMessage("1","会议室申请保存成功");
            xml.append("<infoid>").append(rs).append("</infoid>");
        }
        return xml.toString();
    }
    /**
     *  一位数的时间前面补0
     * @param time 时间
     * @return 两位的时间
     */
    public String getTime(String time) {
        // Pads a one-character value with a leading zero, so "7" becomes "07", while "12" and the
        // empty string come back unchanged; a null argument throws NullPointerException.
        if (time.length() == 1) {
            time = "0" + time;
        }
        return time;
    }
}
