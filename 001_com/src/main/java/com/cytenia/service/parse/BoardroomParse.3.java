package com.cytenia.service.parse;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO;
import com.cytenia.service.api.boardroom.BoardroomService;
import com.cytenia.service.common.AbstractParse;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.jdom.Element;

public class BoardroomParse extends AbstractParse {

	public String getBoardroomFlowModInfo() {
		Element rootElement = doc.getRootElement();
		String boardroomApplyId = rootElement.getChild("boardroomApplyId") == null ? ""
				: rootElement.getChild("boardroomApplyId").getValue();
		String orgIdString = rootElement.getChild("orgIdString") == null ? ""
				: rootElement.getChild("orgIdString").getValue();
		String domain = rootElement.getChild("domain") == null ? ""
				: rootElement.getChild("domain").getValue();

		int code = 1;
		String message = "\u6b63\u5e38";
		StringBuffer xml = new StringBuffer();

		BoardRoomBD boardRoomBD = new BoardRoomBD();
		BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
		Map map = boardRoomBD.selectBoardroomApply(new Long(boardroomApplyId));
		boardroomApplyPO = (BoardRoomApplyPO) map.get("boardroomApplyPO");

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		if (code > 0) {
			BoardroomService boardroomService = new BoardroomService();
			List boardroomApplyType = boardRoomBD
					.selectBoardroomApplyType(domain);
			List boardRoomList = boardroomService.boardRoomList(String
					.valueOf(boardroomApplyPO.getApplyEmp()), String
					.valueOf(boardroomApplyPO.getApplyOrg()), orgIdString,
					domain);
			message = "\u83b7\u53d6\u4fee\u6539\u53d1\u8d77\u4f1a\u8bae\u5ba4\u7533\u8bf7\u6d41\u7a0b\u8868\u5355\u8be6\u7ec6\u4fe1\u606f\u6210\u529f";
			xml.append(
					"<fieldList><field><boardroomCode>\u4f1a\u8bae\u7f16\u53f7</boardroomCode><value>")
					.append(boardroomApplyPO.getBoardroomCode()).append(
							"</value></field>");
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
			Set timeSet = new HashSet(0);
			timeSet = boardroomApplyPO.getMeetingTime();
			Iterator it = timeSet.iterator();
			while (it.hasNext()) {
				BoardroomMeetingTimePO timePO = new BoardroomMeetingTimePO();
				timePO = ((BoardroomMeetingTimePO) it.next());
				xml
						.append("<field><meetingTimeList><destineDate>\u65f6\u95f4\uff08\u65e5\u671f\uff09</destineDate><value>")
						.append(
								timePO.getMeetingDate().toString().substring(0,
										10)).append("</value>");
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
		setMessage(new StringBuilder(String.valueOf(code)).toString(), message);
		return xml.toString();
	}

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

}
