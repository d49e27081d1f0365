/*
 * Turns request maps into booking and room objects and back. A booking is found by going from a
 * workflow item to its record id through getboardroomApplyIdByWorkId, then through BoardRoomBD.
 * Saves build a BoardRoomApplyPO with its meeting times and attachments, using the private helpers
 * times and number, before handing it to BoardRoomBD. Most public methods catch everything, log it
 * and answer null, -1, 0, false or an empty value, so callers must check those values.
 * saveBoardroom, getUserProcess, getboardroomMeetingIdByApplyId and getMeetingAttenderInfo let
 * exceptions through.
 */
package com.cytenia.service.api.boardroom;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BdroomAppAccessoryPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomEquipmentPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomMeetingSign;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO;
import com.cytenia.service.api.meetingnotice.MeetingNoticeService;
import com.cytenia.service.dao.meetingnotice.MeetingNoticeDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 会议室接口 (the XML API's meeting-room commands, BoardroomParse; sign-in, MeetingNoticeParse). The
 * replies, attachments and reading checks of a booking are the meeting-notice service's
 * (saveBoardFedBack, updateAttendState, checkIsLook, getboardroomApplyPOList,
 * getProcessByDefaultProcessId), which this class has; the rest goes to BoardRoomBD. Times come as
 * hours and minutes and are kept as seconds from midnight.
 */
public class BoardroomService extends MeetingNoticeService {

	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(BoardroomService.class.getName());

	/** 获取默认流程: "defaultProcessId" of room boardroomId; null when it cannot be read. */
	public Map getDefaultProcessId(Map map) {
		// boardroomId must be a numeric string; otherwise the exception is logged and null is
		// returned. An unknown room gives an empty defaultProcessId rather than null.
		try {
			BoardRoomPO po = new BoardRoomBD().selectBoardroom(Long.valueOf((String) map.get("boardroomId")));
			Map result = new HashMap();
			result.put("defaultProcessId", po == null ? "" : po.getDefaultProcessId());
			return result;
		} catch (Exception e) {
			logger.error("getDefaultProcessId: " + e.getMessage());
			return null;
		}
	}

	/** The booking that workflow item workId handles (its record); "" when there is none. */
	public String getboardroomApplyIdByWorkId(String workId) {
		Map varMap = new HashMap();
		varMap.put("workId", workId);
		try {
			// Reads the workrecord_id of the wf_work row. A missing row and a NULL column both
			// give "", which getBoardroomApplyInfo treats as no booking.
			Object[] row = new Dbutil().getFirstDataBySQL("select workrecord_id from EZOFFICE.wf_work where wf_work_id=:workId", varMap);
			return row == null || row[0] == null ? "" : row[0].toString();
		} catch (Exception e) {
			logger.error("getboardroomApplyIdByWorkId: " + e.getMessage());
			return "";
		}
	}

	/**
	 * 获取会议申请信息 of the booking that workflow item "workId" handles: "boardRoomApplyPO",
	 * "boardroomApplyType" (its type's id), "boardroomFileName"/"boardroomSaveName" (attachments),
	 * "destineDateList" (its days, yyyy-MM-dd), "equList" ([id, name] of the room's equipment it
	 * asked for), "boardroomId", "boardRoomName"; null when there is no such booking.
	 */
	public Map getBoardroomApplyInfo(Map map) {
		try {
			String applyId = getboardroomApplyIdByWorkId((String) map.get("workId"));
			if (applyId.length() == 0) {
				return null;
			}
			// selectBoardroomApply returns a map whose "boardroomApplyPO" entry is the booking.
			BoardRoomApplyPO po = (BoardRoomApplyPO) new BoardRoomBD().selectBoardroomApply(Long.valueOf(applyId)).get("boardroomApplyPO");
			Map result = new HashMap();
			result.put("boardRoomApplyPO", po);
			result.put("boardroomApplyType", po.getBdroomAppType() == null ? "" : String.valueOf(po.getBdroomAppType().getBdroomAppTypeId()));
			List files = getboardroomApplyPOList(applyId);
			// Each attachment row is [name, saveName]. A null list gives two empty arrays, and the
			// two arrays stay parallel by index.
			String[] names = new String[files == null ? 0 : files.size()];
			String[] saveNames = new String[names.length];
			for (int i = 0; i < names.length; i++) {
				Object[] file = (Object[]) files.get(i);
				names[i] = String.valueOf(file[0]);
				saveNames[i] = String.valueOf(file[1]);
			}
			result.put("boardroomFileName", names);
			result.put("boardroomSaveName", saveNames);
			List days = new ArrayList();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// One yyyy-MM-dd entry per meeting time, in the order the meeting-time collection
			// yields them; a day booked twice appears twice.
			for (Object time : po.getMeetingTime()) {
				days.add(format.format(((BoardroomMeetingTimePO) time).getMeetingDate()));
			}
			result.put("destineDateList", days);
			List equList = new ArrayList();
			if (po.getBoardroom() != null) {
				List equipment = roomEquipment(po.getBoardroom().getBoardroomId());
				// The asked-for ids are wrapped in commas so that each match is a whole id: "3,11"
				// becomes ",3,11,", which contains ",11," but not ",1,". Room equipment that was
				// not asked for is left out.
				String asked = po.getBoardEquipment() == null ? "" : "," + po.getBoardEquipment() + ",";
				for (int i = 0; i < equipment.size(); i++) {
					Object[] equ = (Object[]) equipment.get(i);
					if (asked.indexOf("," + equ[0] + ",") >= 0) {
						equList.add(new String[] {String.valueOf(equ[0]), String.valueOf(equ[1])});
					}
				}
				// Without a room, the booking gives no boardroomId or boardRoomName, but equList
				// is still added, empty.
				result.put("boardroomId", String.valueOf(po.getBoardroom().getBoardroomId()));
				result.put("boardRoomName", po.getBoardroom().getName());
			}
			result.put("equList", equList);
			return result;
		} catch (Exception e) {
			logger.error("getBoardroomApplyInfo: " + e.getMessage());
			return null;
		}
	}

	/** 判断时间是否冲突: 1 when a booking in force or in its flow holds room boardroomId at one of the times, 0 when none; null on error. */
	public Integer selectImpropriateTime(Map map) {
		try {
			BoardRoomApplyPO po = new BoardRoomApplyPO();
			// The PO here only carries the times to test; times() links each time to it, as
			// isImpropriateTime expects.
			po.setMeetingTime(times(po, map));
			return Integer.valueOf(new BoardRoomBD().isImpropriateTime(po, Long.valueOf((String) map.get("boardroomId"))));
		} catch (Exception e) {
			logger.error("selectImpropriateTime: " + e.getMessage());
			return null;
		}
	}

	/** 保存会议申请信息: the booking as its flow starts (status 1), with its times and attachments; its id, or -1. */
	public Long saveBoardroomApply(Map map) {
		return saveApply(map);
	}

	/** The same from the flow's form, with its reminder choice (remind_type). */
	public Long saveBoardroomApplyFrom(Map map) {
		return saveApply(map);
	}

	/** The same with the meeting's new-style type (newBoardroomApplyType). */
	public Long saveBoardroomApplyFrom2(Map map) {
		return saveApply(map);
	}

	/**
	 * All three public save methods share this body; a key that a caller does not send stays null
	 * in the booking.
	 */
	private Long saveApply(Map map) {
		try {
			BoardRoomApplyPO po = new BoardRoomApplyPO();
			po.setBoardroomCode((String) map.get("boardroomCode"));
			po.setMotif((String) map.get("motif"));
			po.setDepict((String) map.get("depict"));
			po.setEmceeName((String) map.get("emceeName"));
			po.setEmcee((String) map.get("emcee"));
			po.setPersonNum(number(map.get("personNum")));
			po.setAttendeeLeader((String) map.get("attendeeLeader"));
			po.setAttendeeLeaderId((String) map.get("attendeeLeaderId"));
			po.setNotePersonName((String) map.get("notePersonName"));
			po.setNotePerson((String) map.get("notePerson"));
			po.setAddr((String) map.get("addr"));
			po.setPoints(number(map.get("points")));
			po.setAttendee((String) map.get("attendee"));
			po.setAttendeeEmpId((String) map.get("attendeeEmpId"));
			po.setOtherAttendeePerson((String) map.get("otherAttendeePerson"));
			po.setSwPerson((String) map.get("swPerson"));
			po.setSwPersonId((String) map.get("swPersonId"));
			po.setNonvoting((String) map.get("nonvoting"));
			po.setNonvotingEmpId((String) map.get("nonvotingEmpId"));
			po.setApplyEmpName((String) map.get("applyEmpName"));
			po.setApplyEmp(number(map.get("applyEmp")));
			po.setApplyOrgName((String) map.get("applyOrgName"));
			po.setApplyOrg(number(map.get("applyOrg")));
			String applyDate = (String) map.get("applyDate");
			// A blank applyDate means now; otherwise it must be yyyy-MM-dd, or parse throws and -1
			// is returned.
			po.setApplyDate(applyDate == null || applyDate.trim().length() == 0 ? new java.util.Date()
					: new SimpleDateFormat("yyyy-MM-dd").parse(applyDate.trim()));
			po.setLinkTelephone((String) map.get("linkTelephone"));
			po.setSeatcard((String) map.get("seatcard"));
			po.setRemark((String) map.get("remark"));
			po.setIsNotRemind((String) map.get("remind_type"));
			po.setBoardEquipment((String) map.get("boardEquipment"));
			po.setNewBoardroomApplyType(number(map.get("newBoardroomApplyType")));
			po.setDomainId((String) map.get("domainId"));
			po.setStatus(Integer.valueOf(1));
			po.setMeetingTime(times(po, map));
			String[] names = (String[]) map.get("attachName");
			String[] saveNames = (String[]) map.get("attachSaveName");
			Set files = new HashSet();
			// attachName and attachSaveName are parallel arrays; a shorter attachSaveName throws,
			// and the save answers -1.
			for (int i = 0; names != null && i < names.length; i++) {
				BdroomAppAccessoryPO file = new BdroomAppAccessoryPO();
				file.setAccessoryname(names[i]);
				file.setAccessorysavename(saveNames[i]);
				files.add(file);
			}
			po.setBdRoomAppAccessory(files);
			// boardroomId is required and must be numeric, while the type may be absent (number
			// gives null). A null id from BoardRoomBD is reported as -1, like a failure.
			Long id = new BoardRoomBD().addBoardroomApply(po, Long.valueOf((String) map.get("boardroomId")), number(map.get("boardroomApplyType")), null);
			return id == null ? Long.valueOf(-1) : id;
		} catch (Exception e) {
			logger.error("saveBoardroomApply: " + e.getMessage());
			return Long.valueOf(-1);
		}
	}

	/** The meeting times of the arrays destineDate, startHour, startMinutes, endHour, endMinutes, each pointing at po. */
	private static Set times(BoardRoomApplyPO po, Map map) throws Exception {
		String[] days = (String[]) map.get("destineDate");
		String[] startHour = (String[]) map.get("startHour");
		String[] startMinutes = (String[]) map.get("startMinutes");
		String[] endHour = (String[]) map.get("endHour");
		String[] endMinutes = (String[]) map.get("endMinutes");
		Set times = new HashSet();
		for (int i = 0; days != null && i < days.length; i++) {
			BoardroomMeetingTimePO time = new BoardroomMeetingTimePO();
			time.setApply(po);
			time.setMeetingDate(new SimpleDateFormat("yyyy-MM-dd").parse(days[i].trim()));
			// Times are stored as seconds from midnight, as strings: 9:30 gives 9 × 3600 + 30 × 60
			// = 34200. Each hour and minute array must be at least as long as destineDate, or
			// indexing throws.
			time.setStartTime(String.valueOf(Integer.parseInt(startHour[i].trim()) * 3600 + Integer.parseInt(startMinutes[i].trim()) * 60));
			time.setEndTime(String.valueOf(Integer.parseInt(endHour[i].trim()) * 3600 + Integer.parseInt(endMinutes[i].trim()) * 60));
			// sortNum keeps the input order, since the HashSet itself has none.
			time.setSortNum(Integer.valueOf(i));
			time.setStatus(Integer.valueOf(0));
			times.add(time);
		}
		return times;
	}

	private static Long number(Object value) {
		// Null, blank or the text "null" give null. Anything else must parse as a long, or
		// NumberFormatException goes to the caller.
		return value == null || value.toString().trim().length() == 0 || "null".equals(value) ? null : Long.valueOf(value.toString().trim());
	}

	/** [id, name] of room boardroomId's equipment. */
	private static List roomEquipment(Long boardroomId) throws Exception {
		Map varMap = new HashMap();
		varMap.put("boardroomId", boardroomId);
		return new Dbutil().getDataListBySQL("select id, name from OA_BOARDROOMEQUIPMENT where boardroomid=:boardroomId order by id", varMap);
	}

	/** 获得会议申请相关信息: "boardRoomPO", "equList" ([id, name] of its equipment) and "boardroomApplyTypeList" ([id, type] of the domain's). */
	public Map loadBoardroom(Map map) {
		// If a step fails part way, the map keeps what was already added, so a caller may get the
		// room without its equipment or types.
		Map result = new HashMap();
		try {
			BoardRoomBD bd = new BoardRoomBD();
			Long boardroomId = Long.valueOf((String) map.get("boardroomId"));
			result.put("boardRoomPO", bd.selectBoardroom(boardroomId));
			result.put("equList", roomEquipment(boardroomId));
			result.put("boardroomApplyTypeList", bd.selectBoardroomApplyType((String) map.get("domainId")));
		} catch (Exception e) {
			logger.error("loadBoardroom: " + e.getMessage());
		}
		return result;
	}

	/** The meeting flows (module 15) the user may start: rows of the workflow's process list, [.., .., id, name, ..]. */
	public List getUserProcess(String userId, String orgIdString) {
		return new MeetingNoticeDAO().getUserProcess(userId, orgIdString);
	}

	/** How many rooms of the domain have that name (0: none); -1 on error. */
	public int boardroomNameIsRepeat(String name, String domainId) {
		Map varMap = new HashMap();
		varMap.put("name", name);
		varMap.put("domainId", domainId);
		try {
			Object[] row = new Dbutil().getFirstDataBySQL("select count(*) from OA_BOARDROOM where name=:name and domain_id=:domainId", varMap);
			// The count of rooms with the same name in the domain; -1 only when the query fails.
			return row == null || row[0] == null ? 0 : Integer.parseInt(row[0].toString());
		} catch (Exception e) {
			logger.error("boardroomNameIsRepeat: " + e.getMessage());
			return -1;
		}
	}

	/** 新增会议室 (or, with a boardroomId, changes it), with the equipment of para ([names], [descriptions]) when it is new. */
	public void saveBoardroom(Map map) {
		BoardRoomBD bd = new BoardRoomBD();
		String boardroomId = (String) map.get("boardroomId");
		// A missing, blank or "null" boardroomId means a new room; otherwise the room is loaded
		// and changed. Nothing here catches exceptions, so a failed load or save reaches the
		// caller.
		boolean isNew = boardroomId == null || boardroomId.trim().length() == 0 || "null".equals(boardroomId);
		BoardRoomPO po = isNew ? new BoardRoomPO() : bd.selectBoardroom(Long.valueOf(boardroomId.trim()));
		po.setName((String) map.get("name"));
		po.setDepict((String) map.get("depict"));
		po.setLocation((String) map.get("location"));
		po.setCapacitance((String) map.get("capacitance"));
		po.setBoardroomType((String) map.get("boardroomType"));
		po.setManageOrgName((String) map.get("manageOrgName"));
		po.setManageOrg((String) map.get("manageOrg"));
		po.setIsVideo(number(map.get("isVideo")));
		po.setMaxNumber(number(map.get("maxNumber")));
		po.setDefaultProcessId((String) map.get("defaultProcessId"));
		po.setRemark((String) map.get("remark"));
		// who may book it (principal: $user$, *org*, @group@; none: everyone), as the room screens read it
		String principal = (String) map.get("principal");
		// ConversionString splits the principal string into its user, organisation and group parts
		// for the three scope fields. With no principal, limit is "0" and the room is open to all.
		com.cytenia.common.util.ConversionString scope = new com.cytenia.common.util.ConversionString(principal == null ? "" : principal);
		po.setLimit(principal == null || principal.trim().length() == 0 ? "0" : "1");
		po.setScope((String) map.get("principalName"));
		po.setScopeEmp(scope.getUserString());
		po.setScopeOrg(scope.getOrgString());
		po.setScopeGroup(scope.getGroupString());
		Object[] para = (Object[]) map.get("para");
		if (isNew) {
			po.setDomainId((String) map.get("domainId"));
			po.setCreatedEmp(number(map.get("userId")));
			po.setCreatedOrg(number(map.get("orgId")));
			// para[0] holds the equipment names and para[1] the descriptions, parallel by index;
			// para is also passed on to addBoardroom.
			String[] equName = para == null ? null : (String[]) para[0];
			String[] equDescribe = para == null ? null : (String[]) para[1];
			Set equipment = new HashSet();
			for (int i = 0; equName != null && i < equName.length; i++) {
				BoardRoomEquipmentPO equ = new BoardRoomEquipmentPO();
				equ.setName(equName[i]);
				equ.setRemark(equDescribe[i]);
				equipment.add(equ);
			}
			po.setBoardRoomEquipment(equipment);
			bd.addBoardroom(po, para);
		} else {
			// A changed room keeps its domain and creator; its equipment is left to modiBoardroom
			// together with para.
			bd.modiBoardroom(po, para);
		}
	}

	/** The domain's rooms one may book: [boardroomId, name, isVideo, maxNumber]. */
	public List boardRoomList(String userId, String orgId, String orgIdString, String domainId) {
		Map varMap = new HashMap();
		varMap.put("domainId", domainId);
		try {
			// HQL on the BoardRoomPO entity, ordered by id, whose rows are Object[] in the
			// selected order. A failure answers an empty list.
			return new Dbutil().getDataListByHQL("select po.boardroomId, po.name, po.isVideo, po.maxNumber from com.cytenia.ezoffice.boardroom.po.BoardRoomPO po"
					+ " where po.domainId=:domainId order by po.boardroomId", varMap);
		} catch (Exception e) {
			logger.error("boardRoomList: " + e.getMessage());
			return new ArrayList();
		}
	}

	/** 修改会议地点 of booking boardroomApplyId; false when there is no such booking. */
	public boolean updateBoardroomAddr(String boardroomApplyId, String addr) {
		// Plain JDBC: try-with-resources closes the statement and the connection. A zero update
		// count or a non-numeric id gives false.
		try (java.sql.Connection conn = new com.cytenia.common.util.DataSourceBase().getDataSource().getConnection();
				java.sql.PreparedStatement ps = conn.prepareStatement("update OA_BOARDROOMAPPLY set addr=? where boardroomapplyid=?")) {
			ps.setString(1, addr);
			ps.setLong(2, Long.parseLong(boardroomApplyId));
			return ps.executeUpdate() > 0;
		} catch (Exception e) {
			logger.error("updateBoardroomAddr: " + e.getMessage());
			return false;
		}
	}

	/** The first meeting time of a booking; "-1" when it has none. */
	public String getboardroomMeetingIdByApplyId(String boardroomApplyId) {
		List ids = new BoardRoomBD().getMeetingTimeIdByApplyId(Long.valueOf(boardroomApplyId));
		// Returns the first id that BoardRoomBD gives; null or an empty list gives "-1".
		return ids == null || ids.isEmpty() ? "-1" : String.valueOf(ids.get(0));
	}

	/** 签到 (QR code): 1 already signed in, 2 signed in now, 0 failed. */
	public int modiBoardroomExecuteStatus(Long applyId, Long meetingId, Long empId, String empName, Long orgId, String orgName) {
		try {
			return new BoardRoomBD().modiBoardroomExecuteStatus(applyId, meetingId, empId, empName, orgId, orgName);
		} catch (Exception e) {
			logger.error("modiBoardroomExecuteStatus: " + e.getMessage());
			return 0;
		}
	}

	/** Who attends booking applyId, as the sign-in checks them: its attendees', leaders' and non-voting attendees' ids ("$id$", "*org*", "@group@"). */
	public String getMeetingAttenderInfo(Long applyId) {
		BoardRoomApplyPO po = (BoardRoomApplyPO) new BoardRoomBD().selectBoardroomApply(applyId).get("boardroomApplyPO");
		// The three id strings are joined with no separator, since each already carries its own
		// delimiters.
		return (po.getAttendeeEmpId() == null ? "" : po.getAttendeeEmpId()) + (po.getAttendeeLeaderId() == null ? "" : po.getAttendeeLeaderId())
				+ (po.getNonvotingEmpId() == null ? "" : po.getNonvotingEmpId());
	}

	/** Keeps a sign-in; its id, or -1. */
	public long saveMeetingSignInfo(BoardRoomMeetingSign sign) {
		try {
			Long id = new Dbutil().savePO(sign);
			// A null id from savePO is reported as -1, like a failure.
			return id == null ? -1 : id.longValue();
		} catch (Exception e) {
			logger.error("saveMeetingSignInfo: " + e.getMessage());
			return -1;
		}
	}
}
