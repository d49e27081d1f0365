/*
 * Session bean behind the meeting module. Through Hibernate HQL it stores and queries meeting
 * rooms, bookings with their meeting times and attendees, meeting notices with their receipts and
 * agenda, video rooms and video bookings, meeting types and tags, and the booking flow records.
 * Every public method works in its own unit: begin() from HibernateBase sets up the inherited
 * session, the work is flushed, and close() in a finally block ends it. The helpers save, update,
 * load, deleteByIds, list and nameTaken each open and close their own unit, so callers chain them
 * rather than nest them. Conflict checks build on OVERLAP, and a booking holds a room only in the
 * states HOLDING_APPLY or ACTIVE_VIDEO_APPLY allows.
 */
package com.cytenia.ezoffice.boardroom.ejb;

import com.cytenia.common.util.StringSplit;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyTypePO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomQSWorkflowPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomZPWorkflowPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeSonPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomPersons;
import com.cytenia.ezoffice.boardroom.po.ConferenceTagPO;
import com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomClassifyPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimeSetPO;

import java.util.ArrayList;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * 会议管理 (meetings): the boardroom session bean, called by BoardRoomBD through BoardRoomEJBProxy
 * or directly. Times of day are seconds from midnight kept as strings; the booking checks compare
 * them as numbers.
 */
public class BoardRoomEJBBean extends com.cytenia.common.hibernate.HibernateBase implements SessionBean {
	/**
	 * One logger for the bean. Each catch logs the exception's text and then rethrows, except
	 * where a method states otherwise.
	 */
	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(BoardRoomEJBBean.class.getName());

	/** Video bookings in these states no longer hold a room (as the action's lists filter them). */
	/** Meeting-room bookings that hold their room: in force (0) or in their flow (1). */
	private static final String HOLDING_APPLY = " and po.status in (0, 1)";

	/**
	 * Starts with " and" so it can be appended after any where clause. setVideo writes -1 on
	 * cancel and -3 on resend, so those bookings drop out of conflicts, the day grid and the
	 * active-room lists.
	 */
	private static final String ACTIVE_VIDEO_APPLY = " and po.status<>3 and po.status<>-1 and po.status<>-2 and po.status<>-3";

	/** The four ways a booked time [startTime, endTime] meets the asked one [:s, :e], as the action checks them. */
	private static final String OVERLAP = " and ((poo.startTime<=:s and poo.endTime>:s and poo.endTime<:e)"
			+ " or (poo.startTime>:s and poo.startTime<:e and poo.endTime>=:e)"
			+ " or (poo.startTime<=:s and poo.endTime>=:e)"
			+ " or (poo.startTime>=:s and poo.endTime<=:e))";

	/**
	 * Set by the container through setSessionContext; the methods shown here work only through the
	 * Hibernate session.
	 */
	SessionContext sessionContext;

	public BoardRoomEJBBean() {
	}

	/**
	 * The lifecycle callbacks have no work to do, since no state survives between calls apart from
	 * the session fields that close() clears.
	 */
	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/**
	 * Closes the session and logs a close failure instead of throwing it. Because it runs in
	 * finally blocks, a throw here would replace the method's own exception.
	 */
	private void close() {
		if (session != null) {
			try {
				session.close();
			} catch (HibernateException e) {
				logger.error("close session:" + e.getMessage());
			}
		}
		// Both references are cleared, so the next begin() starts a new session rather than
		// reusing a closed one.
		session = null;
		transaction = null;
	}


	/*************************************** 会议室 (meeting rooms) ***************************************/

	/**
	 * 增加一个会议室.
	 * @return -1 未添加成功; -2 添加成功，未上传附件 (the room is saved; nothing is uploaded here)
	 */
	public Integer addBoardroom(BoardRoomPO boardroom, Object[] attachMent) throws HibernateException {
		// Becomes -2 once the flush succeeds. Any HibernateException is rethrown, so a caller sees
		// either -2 or the exception.
		Integer result = Integer.valueOf(-1);
		begin();
		try {
			session.save(boardroom);
			// The flush sends the insert while the session is still open; close() follows in
			// finally.
			session.flush();
			result = Integer.valueOf(-2);
		} catch (HibernateException e) {
			logger.error("addBoardroom EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return result;
	}

	/**
	 * 编辑一个会议室.
	 * @return -1 未修改成功; -2 修改成功，未上传附件
	 */
	public Integer modiBoardroom(BoardRoomPO boardroom, Object[] attachMent) throws HibernateException {
		Integer result = Integer.valueOf(-1);
		begin();
		try {
			session.update(boardroom);
			session.flush();
			result = Integer.valueOf(-2);
		} catch (HibernateException e) {
			logger.error("modiBoardroom EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return result;
	}

	public BoardRoomPO selectBoardroom(Long boardroomId) throws HibernateException {
		BoardRoomPO po = null;
		begin();
		try {
			// get answers null when no row has that id, and null is returned as is.
			po = (BoardRoomPO) session.get(BoardRoomPO.class, boardroomId);
		} catch (HibernateException e) {
			logger.error("selectBoardroom EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return po;
	}

	public BoardRoomPO getNormalBoardRoom(Long boardroomId) throws HibernateException {
		// Same lookup as selectBoardroom; no extra filter applies.
		return selectBoardroom(boardroomId);
	}

	public boolean deleteBoardroom(Long boardroomId) throws HibernateException {
		// A single id goes through the batch path as a one-element list.
		return deleteBatchBoardroom(String.valueOf(boardroomId));
	}

	/** 批量删除会议室: boardroomIds joined by commas. */
	public boolean deleteBatchBoardroom(String boardroomIds) throws HibernateException {
		boolean result = false;
		begin();
		try {
			// The ids are parsed into Longs. An empty result skips the delete but still returns
			// true, unlike deleteByIds, which returns false.
			List idList = StringSplit.longIds(boardroomIds);
			if (!idList.isEmpty()) {
				// Only the digits of the parsed Long values enter the query text, through join.
				session.delete("from com.cytenia.ezoffice.boardroom.po.BoardRoomPO po where po.boardroomId in ("
						+ join(idList) + ")");
				session.flush();
			}
			result = true;
		} catch (HibernateException e) {
			logger.error("deleteBatchBoardroom EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return result;
	}

	/**
	 * Joins Long elements with commas, e.g. [3, 7, 12] gives "3,7,12". Any element that is not a
	 * Long raises a ClassCastException.
	 */
	private static String join(List idList) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < idList.size(); i++) {
			sb.append(i == 0 ? "" : ",").append(((Long) idList.get(i)).longValue());
		}
		return sb.toString();
	}

	/*************************************** 会议室申请 (meeting-room bookings) ***************************************/

	/**
	 * 增加一个会议申请: the booking with its meeting times (each already pointing at it), in room
	 * boardroomId, of type boardroomApplyTypeId when that type exists. fieldSql, when given, is the
	 * form's "update OA_BOARDROOMAPPLY set ... where BOARDROOMAPPLYID=" that the new id completes.
	 * @return the new booking's id
	 */
	public Long addBoardroomApply(BoardRoomApplyPO boardroomApply, Long boardroomId, Long boardroomApplyTypeId, String fieldSql) throws Exception {
		Long id = null;
		begin();
		try {
			if (boardroomId != null) {
				// get yields null for an unknown room, and the booking is then saved without one.
				boardroomApply.setBoardroom((BoardRoomPO) session.get(BoardRoomPO.class, boardroomId));
			}
			if (boardroomApplyTypeId != null) {
				boardroomApply.setBdroomAppType((BoardRoomApplyTypePO) session.get(BoardRoomApplyTypePO.class, boardroomApplyTypeId));
			}
			// save returns the generated id. The meeting times already point at this booking, so
			// no second pass links them.
			id = (Long) session.save(boardroomApply);
			session.flush();
			// The literal text "null" counts as no statement, because forms may pass it through
			// unchanged.
			if (fieldSql != null && fieldSql.length() > 0 && !"null".equals(fieldSql)) {
				Statement stmt = session.connection().createStatement();
				try {
					// The update finishes with the new id, e.g. fieldSql ending
					// "BOARDROOMAPPLYID=" plus 42. It runs after the flush so the row exists, on
					// the session's own connection.
					stmt.executeUpdate(fieldSql + id);
				} finally {
					// Closed in finally so a failing update does not leave the statement open.
					stmt.close();
				}
			}
		} catch (Exception e) {
			logger.error("addBoardroomApply EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return id;
	}

	/**
	 * 查看一个会议申请.
	 * @return "boardroomApplyPO" (its room, meeting times and persons loaded) and "accessory"
	 *         ([name, savename] of its attachments)
	 */
	public Map selectBoardroomApply(Long boardroomApplyId) throws HibernateException {
		Map map = new HashMap();
		begin();
		try {
			BoardRoomApplyPO po = (BoardRoomApplyPO) session.load(BoardRoomApplyPO.class, boardroomApplyId);
			// load returns a proxy, and these calls force the room, meeting times and persons to
			// load now; once close() runs, lazy parts of a detached object can no longer be read.
			Hibernate.initialize(po.getBoardroom());
			Hibernate.initialize(po.getMeetingTime());
			Hibernate.initialize(po.getPersons());
			map.put("boardroomApplyPO", po);
			// Attachment rows come from a join on the booking's accessory collection, one [name,
			// savename] pair per row.
			map.put("accessory", session.createQuery("select a.accessoryname, a.accessorysavename from com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO po"
					+ " join po.bdRoomAppAccessory a where po.boardroomApplyId=:id").setLong("id", boardroomApplyId.longValue()).list());
		} catch (HibernateException e) {
			logger.error("selectBoardroomApply EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return map;
	}

	/** Ids of a booking's meeting times. */
	public List getMeetingTimeIdByApplyId(Long boardroomApplyId) throws HibernateException {
		begin();
		try {
			// Ordered by id, so callers see the times in creation order. The list is empty when
			// the booking has none, which canceledBoardroomApply relies on.
			return session.createQuery("select poo.id from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO poo where poo.apply.boardroomApplyId=:id order by poo.id")
					.setLong("id", boardroomApplyId.longValue()).list();
		} catch (HibernateException e) {
			logger.error("getMeetingTimeIdByApplyId EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	public BoardroomMeetingTimePO getBoardroomMeetingTimeById(Long id) throws HibernateException {
		// Null when no such meeting time exists; the object comes back detached.
		return (BoardroomMeetingTimePO) load(BoardroomMeetingTimePO.class, id);
	}

	public long saveMeetingTimePO(BoardroomMeetingTimePO po) throws HibernateException {
		save(po);
		// The id is filled in by save, so it can be read after the session has closed.
		return po.getId().longValue();
	}

	/** 删除会议申请(根据会议时间): takes the meeting time boardroomMeetingTimeId off the booking. */
	public boolean deleteBoardroomApplyAccordingToMeetingTime(Long boardroomApplyId, String boardroomMeetingTimeId) throws HibernateException {
		begin();
		try {
			// Both the booking id and the time id must match, so a time belonging to another
			// booking is never removed. A non-numeric time id throws NumberFormatException before
			// this runs.
			session.delete("from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO poo where poo.apply.boardroomApplyId=? and poo.id=?",
					new Object[] {boardroomApplyId, Long.valueOf(boardroomMeetingTimeId)}, new net.sf.hibernate.type.Type[] {Hibernate.LONG, Hibernate.LONG});
			session.flush();
		} catch (HibernateException e) {
			logger.error("deleteBoardroomApplyAccordingToMeetingTime EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return true;
	}

	/** 参会人员: one attendee of a booking. */
	public boolean addBoardroomPersons(BoardroomPersons po) throws HibernateException {
		// The shared save either returns true or throws.
		return save(po);
	}

	/*************************************** 会议通知 (meeting notices) ***************************************/

	/** 会议通知: the notice with its meeting times, in room boardroomId (none when 0). */
	public long addMeetingNoticeApply(BoardroomMeetingNoticePO po, Long boardroomId) throws HibernateException {
		begin();
		try {
			// Null or 0 means the notice has no room, and the meeting link is left unset.
			if (boardroomId != null && boardroomId.longValue() != 0) {
				po.setMeetingId((BoardRoomPO) session.get(BoardRoomPO.class, boardroomId));
			}
			session.save(po);
			session.flush();
		} catch (HibernateException e) {
			logger.error("addMeetingNoticeApply EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		// The id was assigned during save and stays readable on the object after close.
		return po.getId().longValue();
	}

	/** The booking of room boardroomId that a published notice makes. */
	public long addBoardroomApplyByMeetingNotice(BoardRoomApplyPO po, long boardroomId) throws Exception {
		// Passes no type and no field statement, so only the room and the booking's own fields are
		// stored.
		return addBoardroomApply(po, Long.valueOf(boardroomId), null, null).longValue();
	}

	/** 会议议题: one agenda item of a notice. */
	public long addMeetingNoticeSonApply(BoardroomMeetingNoticeSonPO po) throws HibernateException {
		save(po);
		// The id assigned by the shared save.
		return po.getId().longValue();
	}

	public void setEventForNotice(Long noticeId, String eventId) throws HibernateException {
		begin();
		try {
			BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) session.load(BoardroomMeetingNoticePO.class, noticeId);
			po.setEventId(eventId);
			// The loaded object is persistent, so the flush writes the changed eventId without an
			// explicit update call.
			session.flush();
		} catch (HibernateException e) {
			logger.error("setEventForNotice EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/**
	 * 查看一个会议通知.
	 * @return "noticePo", "accessory" ([name, savename] of its attachments) and "meetingtime"
	 *         ([meetingDate, startTime, endTime] of its meeting times)
	 */
	public Map getMeetingNoticeApplyById(Long id) throws HibernateException {
		Map map = new HashMap();
		begin();
		try {
			BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) session.load(BoardroomMeetingNoticePO.class, id);
			// load may hand back an uninitialised proxy, so the notice itself is loaded here along
			// with its room.
			Hibernate.initialize(po);
			Hibernate.initialize(po.getMeetingId());
			map.put("noticePo", po);
			map.put("accessory", session.createQuery("select a.accessoryname, a.accessorysavename from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO po"
					+ " join po.bdRoomAppAccessory a where po.id=:id").setLong("id", id.longValue()).list());
			// Ordered by date and then id, so the first row is the earliest meeting time.
			map.put("meetingtime", session.createQuery("select poo.meetingDate, poo.startTime, poo.endTime from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO poo"
					+ " where poo.notice.id=:id order by poo.meetingDate, poo.id").setLong("id", id.longValue()).list());
		} catch (HibernateException e) {
			logger.error("getMeetingNoticeApplyById EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return map;
	}

	/** The first meeting time of a notice. */
	public BoardroomMeetingNoticeTimePO getNoticeTimePO(long noticeId) throws HibernateException {
		begin();
		try {
			List list = session.createQuery("select poo from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO poo where poo.notice.id=:id order by poo.meetingDate, poo.id")
					.setLong("id", noticeId).list();
			// Null when the notice has no times; otherwise the earliest by date, with ties broken
			// by id.
			return list.isEmpty() ? null : (BoardroomMeetingNoticeTimePO) list.get(0);
		} catch (HibernateException e) {
			logger.error("getNoticeTimePO EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 签收流程 record of a notice. */
	public Long addBoardRoomQSWorkflowPO(BoardRoomQSWorkflowPO po) throws HibernateException {
		save(po);
		// The id assigned by save.
		return po.getId();
	}

	/** The sign-off record goes by its notice's id. */
	public boolean modiBoardRoomQSWorkflowStatus(Long id, String status) throws HibernateException {
		begin();
		try {
			List list = session.createQuery("select po from com.cytenia.ezoffice.boardroom.po.BoardRoomQSWorkflowPO po where po.noticeId=:id")
					.setLong("id", id.longValue()).list();
			// Every sign-off record of the notice takes the status. The answer is true when at
			// least one was found.
			for (Iterator it = list.iterator(); it.hasNext();) {
				((BoardRoomQSWorkflowPO) it.next()).setStatus(status);
			}
			session.flush();
			return !list.isEmpty();
		} catch (HibernateException e) {
			logger.error("modiBoardRoomQSWorkflowStatus EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/*************************************** 回执 (receipts of a notice) ***************************************/

	public Long saveMeetingReceipt(BoardroomMeetingReceiptPO po) throws HibernateException {
		save(po);
		// The id assigned by save.
		return po.getId();
	}

	/** @return "0" saved, "-1" not */
	public String updateMeetingReceipt(BoardroomMeetingReceiptPO po) {
		// The shared update already logs; a failure here becomes "-1" rather than an exception.
		try {
			update(po);
			return "0";
		} catch (HibernateException e) {
			return "-1";
		}
	}

	private BoardroomMeetingReceiptPO receipt(String noticeId, String userId) throws HibernateException {
		begin();
		try {
			// noticeId is parsed as a number, so non-numeric text throws NumberFormatException.
			// With several matching receipts, the one with the lowest id wins.
			List list = session.createQuery("select po from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po where po.noticeId=:noticeId and po.userId=:userId order by po.id")
					.setLong("noticeId", Long.parseLong(noticeId)).setString("userId", userId).list();
			return list.isEmpty() ? null : (BoardroomMeetingReceiptPO) list.get(0);
		} catch (HibernateException e) {
			logger.error("receipt EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** The receipt that notice noticeId holds for user userId, or null. */
	public BoardroomMeetingReceiptPO getHaveReceiptDataByIdAndUserId(String noticeId, String userId) throws HibernateException {
		// Same lookup as getReceiptPOByIdAndUserId; both return the first receipt or null.
		return receipt(noticeId, userId);
	}

	public BoardroomMeetingReceiptPO getReceiptPOByIdAndUserId(String noticeId, String userId) throws HibernateException {
		return receipt(noticeId, userId);
	}

	/** Whether user userId is already among the receivers of notice noticeId. */
	public boolean getMeetingReceiptDataByUserId(Long noticeId, String userId) throws HibernateException {
		// The Long id is turned into text, which receipt() then parses back.
		return receipt(String.valueOf(noticeId), userId) != null;
	}

	/** The receipts of a notice. */
	public List getMeetingReceiptListByNoticeId(Long noticeId) throws HibernateException {
		begin();
		try {
			// All receipts of the notice in id order, answered or not.
			return session.createQuery("select po from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po where po.noticeId=:noticeId order by po.id")
					.setLong("noticeId", noticeId.longValue()).list();
		} catch (HibernateException e) {
			logger.error("getMeetingReceiptListByNoticeId EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 应签到的人员总数 of a booking: its number of persons, "未设定" when it has none. */
	public String getSumPersonById(long id) throws HibernateException {
		BoardRoomApplyPO po = (BoardRoomApplyPO) load(BoardRoomApplyPO.class, Long.valueOf(id));
		// Null in either the booking or its count gives the placeholder text.
		return po == null || po.getPersonNum() == null ? "未设定" : po.getPersonNum().toString();
	}

	/*************************************** 会议类型, old (BoardRoomApplyTypePO) ***************************************/

	public boolean addBoardroomAppType(BoardRoomApplyTypePO boardroomAppType) throws HibernateException {
		// Stored through the shared save; there is no name check for the old types.
		return save(boardroomAppType);
	}

	public boolean modiBoardroomAppType(BoardRoomApplyTypePO boardroomAppType) throws HibernateException {
		return update(boardroomAppType);
	}

	public BoardRoomApplyTypePO selectBoardroomAppType(Long boardroomAppTypeId) throws HibernateException {
		return (BoardRoomApplyTypePO) load(BoardRoomApplyTypePO.class, boardroomAppTypeId);
	}

	public boolean deleteBoardroomAppType(Long boardroomAppTypeId) throws HibernateException {
		return deleteBatchBoardroomAppType(String.valueOf(boardroomAppTypeId));
	}

	public boolean deleteBatchBoardroomAppType(String boardroomAppTypeIds) throws HibernateException {
		// The old type's key property is bdroomAppTypeId, so the property name is passed
		// explicitly.
		return deleteByIds("com.cytenia.ezoffice.boardroom.po.BoardRoomApplyTypePO", "bdroomAppTypeId", boardroomAppTypeIds);
	}

	/** [id, type] of the old meeting types of a domain. */
	public List selectBoardroomApplyType(String domainId) throws HibernateException {
		begin();
		try {
			// Rows of [id, type] in id order for the one domain.
			return session.createQuery("select po.bdroomAppTypeId, po.type from com.cytenia.ezoffice.boardroom.po.BoardRoomApplyTypePO po where po.domainId=:domainId order by po.bdroomAppTypeId")
					.setString("domainId", domainId).list();
		} catch (HibernateException e) {
			logger.error("selectBoardroomApplyType EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/*************************************** 视频会议室申请 (video-room bookings) ***************************************/

	/** 视频会议室申请: the booking with its meeting times (each already pointing at it). */
	public long addVideoBoardroomApply(VideoBoardroomApplyPO po) throws HibernateException {
		save(po);
		// The id assigned when the booking is saved.
		return po.getVideoApplyId().longValue();
	}

	public boolean saveVideoMeetingApplyInfo(VideoBoardroomApplyPO po) throws HibernateException {
		return save(po);
	}

	public boolean saveVideoMeetingTimePO(VideoBoardroomTimePO po) throws HibernateException {
		return save(po);
	}

	/** @return "videoPo" (its meeting times loaded) and "accessory" ([name, savename] of its attachments) */
	public Map getVideoBoardroomApplyById(Long id) throws HibernateException {
		Map map = new HashMap();
		begin();
		try {
			VideoBoardroomApplyPO po = (VideoBoardroomApplyPO) session.load(VideoBoardroomApplyPO.class, id);
			// Only the meeting times are forced to load; other lazy parts are not read after
			// close.
			Hibernate.initialize(po.getMeetingTime());
			map.put("videoPo", po);
			// Attachment rows come from the video booking's own accessory collection.
			map.put("accessory", session.createQuery("select a.accessoryname, a.accessorysavename from com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO po"
					+ " join po.videoBdRoomAppAccessory a where po.videoApplyId=:id").setLong("id", id.longValue()).list());
		} catch (HibernateException e) {
			logger.error("getVideoBoardroomApplyById EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return map;
	}

	/** Ids of every booking, in any state, that holds video room boardroomId. */
	public List getVideoBoardroomApplyById(String boardroomId) throws HibernateException {
		// An empty state clause means bookings in every state are returned, cancelled and resent
		// ones included.
		return applyIdsOfRoom(boardroomId, "");
	}

	/** The rooms (ids joined by commas) that booking meetingId holds. */
	public String getBoardroomIdByMeetingId(String meetingId) throws HibernateException {
		VideoBoardroomApplyPO po = (VideoBoardroomApplyPO) load(VideoBoardroomApplyPO.class, Long.valueOf(meetingId));
		// The booking's room ids are returned as stored; an unknown booking gives "".
		return po == null ? "" : po.getVideoBoardroomId();
	}

	public VideoBoardroomTimePO getBoardroomVideoTimeById(Long id) throws HibernateException {
		return (VideoBoardroomTimePO) load(VideoBoardroomTimePO.class, id);
	}

	/** The regular (定期, dqModule 0) video bookings still in force; the action checks their repeats itself. */
	public List getDqData() throws HibernateException {
		begin();
		try {
			// Uses the same active-state clause as the conflict checks, so cancelled or resent
			// regular bookings are left out.
			return session.createQuery("select po from com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO po where po.dqModule='0'" + ACTIVE_VIDEO_APPLY).list();
		} catch (HibernateException e) {
			logger.error("getDqData EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** The first meeting time on date, of the bookings videoId, that starts between nowsTime and sTime (now and an hour on). */
	public VideoBoardroomTimePO getMeetingTimeByvideoIdAndTime(List videoId, Date date, String sTime, String nowsTime) throws HibernateException {
		if (videoId == null || videoId.isEmpty()) {
			// An empty id list would leave the "in" clause empty, so the method returns before
			// opening a session.
			return null;
		}
		begin();
		try {
			Query query = session.createQuery("select poo from com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO poo where poo.videoId.videoApplyId in (:ids)"
					+ " and poo.meetingDate=:day and poo.startTime>=:now and poo.startTime<=:later order by poo.startTime");
			query.setParameterList("ids", videoId);
			query.setTimestamp("day", date);
			// nowsTime is the lower bound and sTime the upper. E.g. now 36000 and sTime 39600 take
			// a time starting at 37800; the earliest start comes first.
			query.setLong("now", Long.parseLong(nowsTime));
			query.setLong("later", Long.parseLong(sTime));
			List list = query.list();
			return list.isEmpty() ? null : (VideoBoardroomTimePO) list.get(0);
		} catch (HibernateException e) {
			logger.error("getMeetingTimeByvideoIdAndTime EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/*************************************** 视频会议室预定的时间冲突 (video-room booking conflicts) ***************************************/

	/** Video bookings (VideoBoardroomApplyPO) with a meeting time on applyDate that meets [applyStartTime, applyEndTime]. */
	public List checkApplyDate(Date applyDate, String applyStartTime, String applyEndTime) throws HibernateException {
		List dates = new ArrayList();
		// A single day goes through the day-list form.
		dates.add(applyDate);
		return checkApplyDateByDay2(dates, applyStartTime, applyEndTime);
	}

	/** The same for every day from startDate to endDate. */
	public List checkApplyDateByDay1(Date startDate, Date endDate, String applyStartTime, String applyEndTime) throws HibernateException {
		// Both ends are inclusive, so a meeting dated on endDate is still checked.
		return conflicts(" and poo.meetingDate>=:from and poo.meetingDate<=:to", startDate, endDate, null, applyStartTime, applyEndTime);
	}

	/** The same for the days in dateList. */
	public List checkApplyDateByDay2(List dateList, String applyStartTime, String applyEndTime) throws HibernateException {
		if (dateList == null || dateList.isEmpty()) {
			// An empty day list would leave "in ()" empty, so no query runs.
			return new ArrayList();
		}
		return conflicts(" and poo.meetingDate in (:days)", null, null, dateList, applyStartTime, applyEndTime);
	}

	private List conflicts(String dateWhere, Date from, Date to, List days, String s, String e) throws HibernateException {
		List list = new ArrayList();
		begin();
		try {
			// distinct is needed because a booking with several clashing times on the days would
			// otherwise appear once for each time.
			Query query = session.createQuery("select distinct po from com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO po,"
					+ " com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO poo where poo.videoId.videoApplyId=po.videoApplyId"
					+ ACTIVE_VIDEO_APPLY + dateWhere + OVERLAP);
			// Exactly one of the two date forms is bound, matching the clause dateWhere brings;
			// binding the other would name absent parameters.
			if (days != null) {
				query.setParameterList("days", days);
			} else {
				query.setTimestamp("from", from);
				query.setTimestamp("to", to);
			}
			// The times arrive as text and are parsed here; non-numeric text throws
			// NumberFormatException outside the catch.
			query.setLong("s", Long.parseLong(s));
			query.setLong("e", Long.parseLong(e));
			list = query.list();
		} catch (HibernateException ex) {
			logger.error("checkApplyDate EJB Exception:" + ex.toString());
			throw ex;
		} finally {
			close();
		}
		return list;
	}

	/** Ids of the active video bookings that hold video room bdId (their room ids are joined by commas). */
	public List getVideoApplyIdByBoardRoomId(String bdId) throws HibernateException {
		// Only bookings that still hold the room count here.
		return applyIdsOfRoom(bdId, ACTIVE_VIDEO_APPLY);
	}

	private List applyIdsOfRoom(String bdId, String stateWhere) throws HibernateException {
		List result = new ArrayList();
		begin();
		try {
			List list = session.createQuery("select po.videoApplyId, po.videoBoardroomId from com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO po"
					+ " where (po.videoBoardroomId like :id)" + stateWhere).setString("id", "%" + bdId + "%").list();
			for (Iterator it = list.iterator(); it.hasNext();) {
				Object[] row = (Object[]) it.next();
				// Wrapping both sides in commas makes the match exact. E.g. room 1 against "11,21"
				// tests ",11,21," for ",1,", finds nothing, and is skipped.
				if (("," + row[1] + ",").indexOf("," + bdId + ",") >= 0) {
					result.add(row[0]);
				}
			}
		} catch (HibernateException e) {
			logger.error("getVideoApplyIdByBoardRoomId EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return result;
	}

	/** Of the bookings videoId, those with a meeting time on date that meets [sTime, eTime]. */
	public List getApplyIdByVideoIdAndDate(List videoId, Date date, String sTime, String eTime) throws HibernateException {
		List result = new ArrayList();
		if (videoId == null || videoId.isEmpty()) {
			// Returns before querying for the same empty-"in" reason.
			return result;
		}
		begin();
		try {
			Query query = session.createQuery("select distinct po.videoApplyId from com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO po,"
					+ " com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO poo where poo.videoId.videoApplyId=po.videoApplyId and po.videoApplyId in (:ids)"
					+ " and poo.meetingDate=:day" + OVERLAP);
			query.setParameterList("ids", videoId);
			query.setTimestamp("day", date);
			query.setLong("s", Long.parseLong(sTime));
			query.setLong("e", Long.parseLong(eTime));
			// distinct ids, one for each booking that clashes on that day.
			result = query.list();
		} catch (HibernateException e) {
			logger.error("getApplyIdByVideoIdAndDate EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return result;
	}

	/*************************************** 视频会议室 (video rooms, their classes, bookable times) ***************************************/

	/** @return 0 saved; 1 a video room of that name is already in the domain */
	public Integer addVideoBoardroom(VideoBoardRoomPO boardroomPO) throws HibernateException {
		// New rooms are checked against every room of the domain.
		return saveVideoBoardroom(boardroomPO, true);
	}

	/** @return 0 saved; 1 another video room of the domain has that name */
	public Integer modiVideoBoardroom(VideoBoardRoomPO boardroomPO) throws HibernateException {
		// Changed rooms exclude their own id from the name check.
		return saveVideoBoardroom(boardroomPO, false);
	}

	private Integer saveVideoBoardroom(VideoBoardRoomPO po, boolean isNew) throws HibernateException {
		begin();
		try {
			Query query = session.createQuery("select count(*) from com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO po where po.name=:name and po.domainId=:domainId"
					+ (isNew ? "" : " and po.id<>:id"));
			query.setString("name", po.getName());
			// A null domain is compared as 0.
			query.setLong("domainId", po.getDomainId() == null ? 0 : po.getDomainId().longValue());
			if (!isNew) {
				query.setLong("id", po.getId().longValue());
			}
			// A name clash answers 1 before anything is written.
			if (((Number) query.uniqueResult()).intValue() > 0) {
				return Integer.valueOf(1);
			}
			if (isNew) {
				session.save(po);
			} else {
				session.update(po);
			}
			session.flush();
			// 0 is returned only after the save or update has been flushed.
			return Integer.valueOf(0);
		} catch (HibernateException e) {
			logger.error("saveVideoBoardroom EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	public VideoBoardRoomPO getVideoBoardroomById(Long id) throws HibernateException {
		return (VideoBoardRoomPO) load(VideoBoardRoomPO.class, id);
	}

	/** 删除视频会议室: ids joined by commas. */
	public boolean deleteVideoBoardroom(String boardroomId) throws HibernateException {
		// Deletes by property "id"; a list with no parsable id returns false.
		return deleteByIds("com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO", boardroomId);
	}

	/** A new video-room class; false when the domain has one of that name already. */
	public boolean saveVideoBoardroomClassify(VideoBoardroomClassifyPO po) throws HibernateException {
		// Short-circuits: save runs only when the name is free, and a taken name returns false
		// without writing.
		return !nameTaken("VideoBoardroomClassifyPO", "classifyName", po.getClassifyName(), po.getDomainId(), null) && save(po);
	}

	/** A video-room class changed; false when another of the domain has its name. */
	public boolean modiVideoBoardroomClassify(VideoBoardroomClassifyPO po) throws HibernateException {
		// The class's own id is excluded from the check, so keeping its name is allowed.
		return !nameTaken("VideoBoardroomClassifyPO", "classifyName", po.getClassifyName(), po.getDomainId(), po.getId()) && update(po);
	}

	public VideoBoardroomClassifyPO loadVideoBoardroomClassify(Long tagId) throws HibernateException {
		return (VideoBoardroomClassifyPO) load(VideoBoardroomClassifyPO.class, tagId);
	}

	public boolean deleteVideoBoardroomClassify(String ids) throws HibernateException {
		return deleteByIds("com.cytenia.ezoffice.boardroom.po.VideoBoardroomClassifyPO", ids);
	}

	/** The video-room classes of a domain. */
	public List getVideoBoardroomClassify(String domainId) throws HibernateException {
		// The domain id is parsed as a number; rows are ordered by sort and then id.
		return list("select po from com.cytenia.ezoffice.boardroom.po.VideoBoardroomClassifyPO po where po.domainId=:domainId order by po.sort, po.id", domainId);
	}

	/** 预约时间设置: the one setting of bookable times, replaced by po. */
	public boolean timeSet(VideoBoardroomTimeSetPO po) throws HibernateException {
		begin();
		try {
			// Every earlier setting is deleted before the save, so after the flush exactly one row
			// remains.
			session.delete("from com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimeSetPO po");
			session.save(po);
			session.flush();
		} catch (HibernateException e) {
			logger.error("timeSet EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return true;
	}

	public List getTimeSet() throws HibernateException {
		begin();
		try {
			// A list, though timeSet keeps at most one row in it.
			return session.createQuery("select po from com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimeSetPO po").list();
		} catch (HibernateException e) {
			logger.error("getTimeSet EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/*************************************** 会议类型 (meeting types) ***************************************/

	/** A new meeting type; false when the domain has one of that name already. */
	public boolean addNewBoardroomAppType(NewBoardRoomTypePO po) throws HibernateException {
		// A taken name returns false without saving.
		return !nameTaken("NewBoardRoomTypePO", "typeName", po.getTypeName(), po.getDomainId(), null) && save(po);
	}

	/** A meeting type changed; false when another of the domain has its name. */
	public boolean modiNewBoardroomAppType(NewBoardRoomTypePO po) throws HibernateException {
		// The type's own id is excluded, so an unchanged name passes.
		return !nameTaken("NewBoardRoomTypePO", "typeName", po.getTypeName(), po.getDomainId(), po.getId()) && update(po);
	}

	public NewBoardRoomTypePO selectNewBoardroomAppType(Long id) throws HibernateException {
		return (NewBoardRoomTypePO) load(NewBoardRoomTypePO.class, id);
	}

	public boolean deleteBatchNewBoardroomAppType(String ids) throws HibernateException {
		// A batch delete by "id"; an empty id list returns false.
		return deleteByIds("com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO", ids);
	}

	/** [id, typeName] of the meeting types of a domain. */
	public List selectNewBoardroomType(String domainId) throws HibernateException {
		// Rows of [id, typeName] for the domain, in id order.
		return list("select po.id, po.typeName from com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO po where po.domainId=:domainId order by po.id", domainId);
	}

	/** [id, typeName] of every meeting type. */
	public List getNewBoardRoomTypeList() throws HibernateException {
		begin();
		try {
			// No domain filter applies: every meeting type is returned.
			return session.createQuery("select po.id, po.typeName from com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO po order by po.id").list();
		} catch (HibernateException e) {
			logger.error("getNewBoardRoomTypeList EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/*************************************** 会议标签 (meeting tags) ***************************************/

	/** A new meeting tag, its id; null when the domain has a tag of that name already. */
	public Long addConferenceTag(ConferenceTagPO po) throws HibernateException {
		// A taken name gives null and nothing is saved; otherwise the id assigned by save is
		// returned.
		if (nameTaken("ConferenceTagPO", "tagName", po.getTagName(), po.getDomainId(), null)) {
			return null;
		}
		save(po);
		return po.getId();
	}

	/** A meeting tag changed; false when another of the domain has its name. */
	public boolean modiConferenceTag(ConferenceTagPO po) throws HibernateException {
		// The tag's own id is excluded from the name check.
		return !nameTaken("ConferenceTagPO", "tagName", po.getTagName(), po.getDomainId(), po.getId()) && update(po);
	}

	public boolean deleteConferenceTag(String ids) throws HibernateException {
		return deleteByIds("com.cytenia.ezoffice.boardroom.po.ConferenceTagPO", ids);
	}

	public ConferenceTagPO loadConferenceTag(Long tagId) throws HibernateException {
		return (ConferenceTagPO) load(ConferenceTagPO.class, tagId);
	}

	public ConferenceTagPO loadConferenceTagByName(String tagName) throws HibernateException {
		ConferenceTagPO po = null;
		begin();
		try {
			// Matched by name alone, across all domains; the first row wins.
			List list = session.createQuery("select po from com.cytenia.ezoffice.boardroom.po.ConferenceTagPO po where po.tagName=:tagName")
					.setString("tagName", tagName).list();
			if (!list.isEmpty()) {
				po = (ConferenceTagPO) list.get(0);
			}
		} catch (HibernateException e) {
			logger.error("loadConferenceTagByName EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return po;
	}

	/** [id, tagName] of the meeting tags of a domain. */
	public List getConferenceTag(String domainId) throws HibernateException {
		// Rows of [id, tagName] in id order.
		return list("select po.id, po.tagName from com.cytenia.ezoffice.boardroom.po.ConferenceTagPO po where po.domainId=:domainId order by po.id", domainId);
	}

	/*************************************** 会议室申请的流程与签到 (booking flow and sign-in) ***************************************/

	private static final String APPLY = "com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO";
	/**
	 * Fully qualified entity names that are spliced into the HQL of the methods below.
	 */
	private static final String NOTICE = "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO";
	private static final String RECEIPT = "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO";
	private static final String VIDEO_APPLY = "com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO";

	/** The notice that a sign-off (签收) record stands for, "" when there is none. */
	public String getBoardroomApplyIdByQsId(String qsId) throws HibernateException {
		BoardRoomQSWorkflowPO po = (BoardRoomQSWorkflowPO) load(BoardRoomQSWorkflowPO.class, Long.valueOf(qsId));
		// A missing record and a record without a notice both give "".
		return po == null || po.getNoticeId() == null ? "" : po.getNoticeId().toString();
	}

	/** 退回: a booking sent back by its flow gives meeting time meetingTimeId back. */
	public boolean backBoardroomApply(Long boardroomApplyId, String meetingTimeId) throws HibernateException {
		// Sending back frees the time exactly as deleting it does.
		return deleteBoardroomApplyAccordingToMeetingTime(boardroomApplyId, meetingTimeId);
	}

	/** 转发: the booking that a forwarded notice made takes the notice's new fields and room. */
	public boolean modiBoardRoomApplyByNotice(BoardRoomApplyPO po, Long boardroomId) throws HibernateException {
		begin();
		try {
			// A null or 0 room keeps whatever room po already carries.
			if (boardroomId != null && boardroomId.longValue() != 0) {
				po.setBoardroom((BoardRoomPO) session.get(BoardRoomPO.class, boardroomId));
			}
			// update writes every field of the detached po over the stored row.
			session.update(po);
			session.flush();
		} catch (HibernateException e) {
			logger.error("modiBoardRoomApplyByNotice EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return true;
	}

	/** 通过二维码扫描修改会议信息: whether sign-in is asked, how, and the booking's QR code. */
	public boolean modiBoardRoomApplyData(Long id, Long meetingAttendance, Long attendancetype, String qrCode) throws HibernateException {
		begin();
		try {
			BoardRoomApplyPO po = (BoardRoomApplyPO) session.get(BoardRoomApplyPO.class, id);
			// An unknown booking gives false; the finally block still closes the session.
			if (po == null) {
				return false;
			}
			// Both values are stored as text, and a null stays null.
			po.setMeetingAttendance(meetingAttendance == null ? null : meetingAttendance.toString());
			po.setAttendancetype(attendancetype == null ? null : attendancetype.toString());
			po.setBoardroomCode(qrCode);
			session.flush();
		} catch (HibernateException e) {
			logger.error("modiBoardRoomApplyData EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return true;
	}

	/**
	 * 签到: signs employee empId in to the meeting of booking applyId (meetingId its meeting time).
	 * @return 2 signed in now, 1 already signed in (判断是否重复签到), as the XML API's sign-in reads them
	 */
	public int modiBoardroomExecuteStatus(Long applyId, Long meetingId, Long empId, String empName, Long orgId, String orgName, Long flag) throws Exception {
		begin();
		try {
			// Sign-ins are counted per booking: the record's meetingId holds the booking id
			// applyId.
			List signed = session.createQuery("select po.id from com.cytenia.ezoffice.boardroom.po.BoardRoomMeetingSign po where po.meetingId=:a and po.signerId=:e")
					.setLong("a", applyId.longValue()).setLong("e", empId.longValue()).list();
			if (!signed.isEmpty()) {
				// Returns before saving, so a second scan never creates a second sign-in record.
				return 1;
			}
			com.cytenia.ezoffice.boardroom.po.BoardRoomMeetingSign sign = new com.cytenia.ezoffice.boardroom.po.BoardRoomMeetingSign();
			sign.setMeetingId(applyId);
			sign.setSignerId(empId);
			sign.setSignerName(empName);
			sign.setSignerUnitId(orgId == null ? null : orgId.toString());
			sign.setSignerUnit(orgName);
			// The sign-in time is the server's current time.
			sign.setSignDate(new Date());
			session.save(sign);
			session.flush();
			return 2;
		} catch (Exception e) {
			logger.error("modiBoardroomExecuteStatus EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 已签到人数 of a booking. */
	public String getAlreadySignedNumber(long id) {
		try {
			// begin() sits inside the try, so close() runs even when it fails. Errors give "0"
			// rather than an exception.
			begin();
			List list = session.createQuery("select count(po.id) from com.cytenia.ezoffice.boardroom.po.BoardRoomMeetingSign po where po.meetingId=:a")
					.setLong("a", id).list();
			// count yields one Number row; it is turned into text.
			return String.valueOf(list.isEmpty() ? 0 : ((Number) list.get(0)).intValue());
		} catch (HibernateException e) {
			logger.error("getAlreadySignedNumber EJB Exception:" + e.toString());
			return "0";
		} finally {
			close();
		}
	}

	/** A booking's meeting time takes the times of timePO (meetingId: the meeting time's id). */
	public boolean modifyMeetingTimePO(Long meetingId, BoardroomMeetingTimePO timePO) throws HibernateException {
		begin();
		try {
			// meetingId here is the meeting time's own id, and only the date, start and end are
			// copied from timePO.
			BoardroomMeetingTimePO po = (BoardroomMeetingTimePO) session.get(BoardroomMeetingTimePO.class, meetingId);
			if (po == null) {
				return false;
			}
			po.setMeetingDate(timePO.getMeetingDate());
			po.setStartTime(timePO.getStartTime());
			po.setEndTime(timePO.getEndTime());
			session.flush();
		} catch (HibernateException e) {
			logger.error("modifyMeetingTimePO EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return true;
	}

	/**
	 * 会议室时间是否占用: "1" when room boardroomId has a booking in force or in its flow whose meeting time on destineDate meets
	 * [beginTime, endTime] (seconds from midnight), "0" when it is free.
	 */
	public String generalMeetingTimeIsUsed(String boardroomId, Date destineDate, String beginTime, String endTime) throws HibernateException {
		// The room's own bookings all count, and none is excluded; isImpropriateTime is the form
		// that skips the booking being edited.
		return used("select poo.id from " + APPLY + " po, com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO poo"
				+ " where poo.apply.boardroomApplyId=po.boardroomApplyId" + HOLDING_APPLY + " and po.boardroom.boardroomId=:id",
				Long.parseLong(boardroomId), destineDate, beginTime, endTime);
	}

	/** The same for a notice's room: "1" when another booking of the room of notice noticeId holds the time. */
	public String meetingTimeIsUsedForNotice(String noticeId, Date destineDate, String beginTime, String endTime) throws HibernateException {
		BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) load(BoardroomMeetingNoticePO.class, Long.valueOf(noticeId));
		// A missing notice, or a notice without a room, reads as free.
		if (po == null || po.getMeetingId() == null) {
			return "0";
		}
		return generalMeetingTimeIsUsed(String.valueOf(po.getMeetingId().getBoardroomId()), destineDate, beginTime, endTime);
	}

	private String used(String hql, long id, Date day, String s, String e) throws HibernateException {
		begin();
		try {
			// E.g. a booked 32400–36000 against an asked 34200–37800 matches the first OVERLAP
			// branch. A booking ending at 36000 against an asked start of 36000 matches none, so
			// back-to-back meetings do not clash.
			List list = session.createQuery(hql + " and poo.meetingDate=:day" + OVERLAP).setLong("id", id).setTimestamp("day", day)
					.setLong("s", Long.parseLong(s)).setLong("e", Long.parseLong(e)).list();
			// Any matching time makes the answer "1", without counting them.
			return list.isEmpty() ? "0" : "1";
		} catch (HibernateException ex) {
			logger.error("meetingTimeIsUsed EJB Exception:" + ex.toString());
			throw ex;
		} finally {
			close();
		}
	}

	/*************************************** 视频会议室 (video rooms and bookings) ***************************************/

	/** Ids of the video rooms of domain domainId. */
	public List getAllVideoBoardroom(String domainId, String userId, String openType) throws HibernateException {
		// Only the domain narrows the rows; the id list is in id order.
		return list("select po.id from com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO po where po.domainId=:domainId order by po.id", domainId);
	}

	/** 可维护的视频会议室: ids (joined by commas) of the video rooms within scopeWhere (the rights' condition on boardRoomPO). */
	public String maintenanceVideoBoardRoom(String scopeWhere) throws HibernateException {
		// The rights condition must use the alias boardRoomPO, which is why the query names it so.
		return idsWhere("select boardRoomPO.id from com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO boardRoomPO", scopeWhere);
	}

	/** 可维护的会议室: ids (joined by commas) of the meeting rooms within scopeWhere (the rights' condition on boardRoomPO). */
	public String maintenanceBoardRoom(String scopeWhere) throws HibernateException {
		// Same helper as for video rooms, with the meeting room's key boardroomId.
		return idsWhere("select boardRoomPO.boardroomId from com.cytenia.ezoffice.boardroom.po.BoardRoomPO boardRoomPO", scopeWhere);
	}

	private String idsWhere(String hql, String scopeWhere) throws HibernateException {
		begin();
		try {
			// A null or blank scope adds no where clause, so every room is listed.
			List list = session.createQuery(hql + (scopeWhere == null || scopeWhere.trim().length() == 0 ? "" : " where " + scopeWhere)).list();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				// E.g. ids 4 and 9 give "4,9"; no rows give "".
				sb.append(i == 0 ? "" : ",").append(list.get(i));
			}
			return sb.toString();
		} catch (HibernateException e) {
			logger.error("maintenanceBoardRoom EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/**
	 * 根据条件查询会议室: the rooms of domain domainId with seats for personNum (when given) and
	 * equipment (when given) that no booking in force or in its flow holds on boardtime
	 * (yyyy-MM-dd) between startTime and endTime (seconds from midnight); one row a room,
	 * [boardroomId, name, location, maxNumber, depict, isVideo].
	 */
	public List selectBoardroomByConditions(String userId, String personNum, String boardtime, String startTime, String endTime, String equipment, String domainId) throws Exception {
		// A blank count or equipment text drops that filter entirely.
		boolean seats = personNum != null && personNum.trim().length() > 0;
		boolean withEquipment = equipment != null && equipment.trim().length() > 0;
		begin();
		try {
			// A room is left out when any booking holding it has a time on that day that meets the
			// asked one, under the same OVERLAP test.
			Query query = session.createQuery("select boardRoomPO.boardroomId, boardRoomPO.name, boardRoomPO.location, boardRoomPO.maxNumber, boardRoomPO.depict, boardRoomPO.isVideo"
					+ " from com.cytenia.ezoffice.boardroom.po.BoardRoomPO boardRoomPO where boardRoomPO.domainId=:domainId"
					+ (seats ? " and boardRoomPO.maxNumber>=:seats" : "") + (withEquipment ? " and boardRoomPO.equipmentName like :equipment" : "")
					+ " and boardRoomPO.boardroomId not in (select po.boardroom.boardroomId from " + APPLY + " po, com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO poo"
					+ " where poo.apply.boardroomApplyId=po.boardroomApplyId" + HOLDING_APPLY + " and poo.meetingDate=:day" + OVERLAP + ")"
					+ " order by boardRoomPO.boardroomId")
					.setString("domainId", domainId)
					.setTimestamp("day", new java.text.SimpleDateFormat("yyyy-MM-dd").parse(boardtime.replace('/', '-')))
					.setLong("s", Long.parseLong(startTime)).setLong("e", Long.parseLong(endTime));
			// Each optional parameter is bound only when its clause is in the text, since the
			// query and its bindings must agree.
			if (seats) {
				query.setLong("seats", Long.parseLong(personNum.trim()));
			}
			if (withEquipment) {
				// The equipment text is trimmed and matched anywhere within equipmentName.
				query.setString("equipment", "%" + equipment.trim() + "%");
			}
			return query.list();
		} catch (Exception e) {
			logger.error("selectBoardroomByConditions EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** The same, for the mobile client (BoardroomParse). */
	public List selectBoardroomByConditionsForEvo(String userId, String personNum, String boardtime, String startTime, String endTime, String equipment, String domainId) throws Exception {
		// The same query; userId only passes through to it.
		return selectBoardroomByConditions(userId, personNum, boardtime, startTime, endTime, equipment, domainId);
	}

	public List selectBoardroomByConditionsNew(String userId, String personNum, String boardtime, String startTime, String endTime, String equipment, String domainId) throws Exception {
		// Identical to selectBoardroomByConditions.
		return selectBoardroomByConditions(userId, personNum, boardtime, startTime, endTime, equipment, domainId);
	}

	/**
	 * 我的会议 (the portal's meeting list): the meeting times from today on of the bookings in force
	 * that user userId applied for or attends; one row each, [boardroomApplyId, motif, room name,
	 * location, emceeName, meetingDate, startTime, endTime, sortNum, status, isNewOrOld].
	 */
	public List getNewMeeting(Long userId) throws HibernateException {
		// No upper bound: every meeting from today's midnight on.
		return myMeetings(userId, midnight(java.util.Calendar.getInstance()), null);
	}

	/** The same, today only. */
	public List getTodayMeeting(Long userId) throws HibernateException {
		Date today = midnight(java.util.Calendar.getInstance());
		// The same midnight as both bounds, so only meeting dates stored at midnight of today
		// match.
		return myMeetings(userId, today, today);
	}

	/** The same for each day of nowDate's week: "monday" ... "sunday", one list each. */
	public Map getWeekMeeting(Long userId, java.util.Calendar nowDate, String domainId, String orgId) throws HibernateException {
		String[] names = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
		// Cloned, so the caller's calendar is not moved.
		java.util.Calendar c = (java.util.Calendar) nowDate.clone();
		// DAY_OF_WEEK counts Sunday as 1. (d+5)%7 gives 0 for Monday (2) and 6 for Sunday (1), so
		// a Sunday goes back six days and belongs to the week that started on Monday.
		c.add(java.util.Calendar.DATE, -((c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
		Map week = new HashMap();
		for (int i = 0; i < names.length; i++) {
			Date day = midnight(c);
			// One query per day, so a week costs seven sessions.
			week.put(names[i], myMeetings(userId, day, day));
			c.add(java.util.Calendar.DATE, 1);
		}
		return week;
	}

	private static Date midnight(java.util.Calendar calendar) {
		// Works on a clone, so the caller's calendar keeps its time of day.
		java.util.Calendar c = (java.util.Calendar) calendar.clone();
		c.set(java.util.Calendar.HOUR_OF_DAY, 0);
		c.set(java.util.Calendar.MINUTE, 0);
		c.set(java.util.Calendar.SECOND, 0);
		c.set(java.util.Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	private List myMeetings(Long userId, Date from, Date to) throws HibernateException {
		begin();
		try {
			// Only bookings in force (status 0) are included, not those still in their flow. The
			// user must be the applicant or appear among the booking's persons. There is one row
			// per meeting time.
			Query query = session.createQuery("select po.boardroomApplyId, po.motif, room.name, room.location, po.emceeName, poo.meetingDate, poo.startTime, poo.endTime,"
					+ " poo.sortNum, po.status, po.isNewOrOld from " + APPLY + " po join po.boardroom room, com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO poo"
					+ " where poo.apply.boardroomApplyId=po.boardroomApplyId and po.status=0 and poo.meetingDate>=:from" + (to == null ? "" : " and poo.meetingDate<=:to")
					+ " and (po.applyEmp=:u or exists (select p.id from com.cytenia.ezoffice.boardroom.po.BoardroomPersons p where p.apply.boardroomApplyId=po.boardroomApplyId and p.empId=:u))"
					+ " order by poo.meetingDate, poo.startTime");
			// The user id is bound once and serves both the applicant test and the attendee
			// subquery.
			query.setTimestamp("from", from).setLong("u", userId.longValue());
			if (to != null) {
				// The upper bound is set only when the clause was added.
				query.setTimestamp("to", to);
			}
			return query.list();
		} catch (HibernateException e) {
			logger.error("getNewMeeting EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 会议已结束: video meeting time meetingTimeId of booking boardroomApplyId now ends at endTime (seconds from midnight), freeing the rest. */
	public boolean modifyBoardroomMeetingTimePO(String meetingTimeId, String boardroomApplyId, Integer endTime) throws HibernateException {
		begin();
		try {
			// The time must belong to the given video booking; both ids are parsed from text.
			List list = session.createQuery("select poo from com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO poo where poo.id=:id and poo.videoId.videoApplyId=:apply")
					.setLong("id", Long.parseLong(meetingTimeId)).setLong("apply", Long.parseLong(boardroomApplyId)).list();
			for (Iterator it = list.iterator(); it.hasNext();) {
				((VideoBoardroomTimePO) it.next()).setEndTime(endTime.toString());
			}
			session.flush();
			// True when the time was found and shortened.
			return !list.isEmpty();
		} catch (HibernateException e) {
			logger.error("modifyBoardroomMeetingTimePO EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 更新回复人状态: attendee userId of booking boardroomApplyId answers with status. */
	public boolean updateSignBoardroomInfo(Long boardroomApplyId, String status, String userId) throws HibernateException {
		begin();
		try {
			// userId is parsed as a number, and each matching person row takes the answer.
			List list = session.createQuery("select p from com.cytenia.ezoffice.boardroom.po.BoardroomPersons p where p.apply.boardroomApplyId=:apply and p.empId=:u")
					.setLong("apply", boardroomApplyId.longValue()).setLong("u", Long.parseLong(userId)).list();
			for (Iterator it = list.iterator(); it.hasNext();) {
				BoardroomPersons p = (BoardroomPersons) it.next();
				p.setStatus(status);
				// The reply time is the server's current time.
				p.setReplyDate(new Date());
			}
			session.flush();
			// False when the user is not among the booking's persons.
			return !list.isEmpty();
		} catch (HibernateException e) {
			logger.error("updateSignBoardroomInfo EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 导出 and the lists the callers assemble: "select view from from where" (where starting with its own "where"), as HQL. */
	public List export2Excel(String view, String from, String where) throws HibernateException {
		// With no map, nothing is bound, so the where text must carry no named parameters.
		return export2ExcelSafe(view, from, where, null);
	}

	/** The same, with the named parameters of map (a collection goes in as a list). */
	public List export2ExcelSafe(String view, String from, String where, Map map) throws HibernateException {
		begin();
		try {
			// Only map values are bound; view, from and where enter the query text as given, and a
			// null where adds nothing.
			Query query = session.createQuery("select " + view + " from " + from + " " + (where == null ? "" : where));
			if (map != null) {
				for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					// A collection goes in through setParameterList for an "in (:x)" clause; other
					// values go through setParameter, which takes its type from the value.
					if (e.getValue() instanceof java.util.Collection) {
						query.setParameterList((String) e.getKey(), (java.util.Collection) e.getValue());
					} else {
						query.setParameter((String) e.getKey(), e.getValue());
					}
				}
			}
			return query.list();
		} catch (HibernateException e) {
			logger.error("export2Excel EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** The orgIdString (the organisation's path of ids) of organisation orgId, "" when there is none. */
	public String getOrgIdStringByOrgId(String orgId) throws HibernateException {
		// orgId is parsed as a Long. A missing row or a null path gives "".
		List list = export2ExcelSafe("po.orgIdString", "com.cytenia.org.vo.organizationmanager.OrganizationVO po", "where po.orgId=:id",
				java.util.Collections.singletonMap("id", Long.valueOf(orgId)));
		return list.isEmpty() || list.get(0) == null ? "" : list.get(0).toString();
	}

	/** 用户所属角色 (groups): the ids of user userId's groups, joined by commas. */
	public String getGroupIdByUserId(String userId) throws HibernateException {
		// The group ids in ascending order; "" when the user has none.
		List list = export2ExcelSafe("g.groupId", "com.cytenia.org.vo.usermanager.EmployeeVO po join po.groups g", "where po.empId=:id order by g.groupId",
				java.util.Collections.singletonMap("id", Long.valueOf(userId)));
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			sb.append(i == 0 ? "" : ",").append(list.get(i));
		}
		return sb.toString();
	}

	/** 用户所在部门及其上级部门: the ids (joined by commas) on the id paths (orgIdString, "_n$id$...") of user userId's organisations. */
	public String getOrgIdsByUserId(String userId) throws HibernateException {
		List list = export2ExcelSafe("o.orgIdString", "com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations o", "where po.empId=:id",
				java.util.Collections.singletonMap("id", Long.valueOf(userId)));
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			// Strips each "_level" marker and splits on runs of "$". E.g. "_0$1$_1$12$" becomes
			// "$1$$12$", then ["", "1", "12"], and the empty piece is skipped below.
			String[] path = list.get(i) == null ? new String[0] : list.get(i).toString().replaceAll("_[^$]*", "").split("\\$+");
			for (int k = 0; k < path.length; k++) {
				// The comma-wrapped search keeps ids unique across all organisations, so "1" is
				// not mistaken for part of "12".
				if (path[k].length() > 0 && ("," + sb + ",").indexOf("," + path[k] + ",") < 0) {
					sb.append(sb.length() == 0 ? "" : ",").append(path[k]);
				}
			}
		}
		return sb.toString();
	}

	public String getGroupIdsByUserId(String userId) throws HibernateException {
		// Same result as getGroupIdByUserId.
		return getGroupIdByUserId(userId);
	}

	/** 设备使用情况: an equipment's day in 288 slots, as the equipment bean works it out (BoardRoomBD asks this bean for it). */
	public String[] getEquipmentInfo(String equipmentId, String toDate) throws Exception {
		// Runs on a plain instance made here, not on one obtained through the container.
		return new EquipmentEJBBean().getEquipmentInfo(equipmentId, toDate);
	}

	/** 增加一个会议申请 of the new meeting type newBoardroomApplyType; otherwise as addBoardroomApply. */
	public Long addBoardroomApply2(BoardRoomApplyPO boardroomApply, Long boardroomId, Long boardroomApplyTypeId, Long newBoardroomApplyType, String fieldSql) throws Exception {
		// The new type id is set on the booking before the common add path stores it.
		boardroomApply.setNewBoardroomApplyType(newBoardroomApplyType);
		return addBoardroomApply(boardroomApply, boardroomId, boardroomApplyTypeId, fieldSql);
	}

	/** 判断是否有新通知: how many notices in force (status 1 or 4) of domain domainId user userId has received and not yet opened. */
	public String getNewBoardNotyfyCount(String userId, String domainId) throws HibernateException {
		Map params = new HashMap();
		params.put("u", userId);
		// The user id binds as text and the domain as a Long, since the receipt and notice columns
		// differ in type.
		params.put("d", Long.valueOf(domainId));
		List list = export2ExcelSafe("count(r.id)", NOTICE + " po, " + RECEIPT + " r",
				"where r.noticeId=po.id and r.userId=:u and po.domainId=:d and po.status in ('1', '4') and (r.lookdate is null or r.lookdate='')", params);
		return String.valueOf(list.isEmpty() ? 0 : ((Number) list.get(0)).intValue());
	}

	/** 查看会议申请的反馈: the attendees' answers, [empName, orgName, status, content, replyDate] each. */
	public List lookStateBoardroomApply(Long boardroomApplyId) throws HibernateException {
		// One row per person, in id order.
		return export2ExcelSafe("p.empName, p.orgName, p.status, p.content, p.replyDate", "com.cytenia.ezoffice.boardroom.po.BoardroomPersons p",
				"where p.apply.boardroomApplyId=:id order by p.id", java.util.Collections.singletonMap("id", boardroomApplyId));
	}

	/**
	 * 判断会议申请是否有时间冲突: "1" when a meeting time of boardroomApply meets one that another
	 * booking in force or in its flow holds in room boardroomId, "0" when all are free.
	 */
	public String isImpropriateTime(BoardRoomApplyPO boardroomApply, Long boardroomId) throws HibernateException {
		// An unsaved booking uses 0 as its own id, so the "<>:self" test only skips the booking's
		// stored times when it is being edited.
		Long self = boardroomApply.getBoardroomApplyId() == null ? Long.valueOf(0) : boardroomApply.getBoardroomApplyId();
		begin();
		try {
			// One session serves every meeting time, and the loop stops at the first clash.
			for (Iterator it = boardroomApply.getMeetingTime().iterator(); it.hasNext();) {
				BoardroomMeetingTimePO time = (BoardroomMeetingTimePO) it.next();
				List list = session.createQuery("select poo.id from " + APPLY + " po, com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO poo"
						+ " where poo.apply.boardroomApplyId=po.boardroomApplyId" + HOLDING_APPLY + " and po.boardroom.boardroomId=:id and po.boardroomApplyId<>:self"
						+ " and poo.meetingDate=:day" + OVERLAP).setLong("id", boardroomId.longValue()).setLong("self", self.longValue())
						.setTimestamp("day", time.getMeetingDate()).setLong("s", Long.parseLong(time.getStartTime())).setLong("e", Long.parseLong(time.getEndTime())).list();
				// E.g. a new time of 34200–37800 against a held 32400–36000 on the same day
				// returns "1" straight away.
				if (!list.isEmpty()) {
					return "1";
				}
			}
			return "0";
		} catch (HibernateException e) {
			logger.error("isImpropriateTime EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 修改门禁 (door tickets): the room's doorNumber as boardRoom carries it. @return "0" saved */
	public String modiDoorNumber(BoardRoomPO boardRoom) throws HibernateException {
		begin();
		try {
			// Only doorNumber is copied from the argument; the rest of the stored room stays as it
			// is.
			BoardRoomPO po = (BoardRoomPO) session.load(BoardRoomPO.class, boardRoom.getBoardroomId());
			po.setDoorNumber(boardRoom.getDoorNumber());
			session.flush();
		} catch (HibernateException e) {
			logger.error("modiDoorNumber EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return "0";
	}

	/** The calendar events (ids joined by commas) made for a booking. */
	public void setEvent(Long boardroomApplyId, String eventId) throws HibernateException {
		begin();
		try {
			BoardRoomApplyPO po = (BoardRoomApplyPO) session.load(BoardRoomApplyPO.class, boardroomApplyId);
			// Replaces the whole stored list with the given text.
			po.setEventId(eventId);
			session.flush();
		} catch (HibernateException e) {
			logger.error("setEvent EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/**
	 * Who a video booking concerns, for mails and messages: [applyEmp, motif, applyEmpName,
	 * attendeeLeaderId, administrator, mainVenue, supportId]; null when there is no such booking.
	 */
	public String[] getReceiveMailUserForVideoBdroom(String applyId) throws HibernateException {
		VideoBoardroomApplyPO po = (VideoBoardroomApplyPO) load(VideoBoardroomApplyPO.class, Long.valueOf(applyId));
		if (po == null) {
			return null;
		}
		// The order of the array is what readers of this method index by.
		return new String[] {po.getApplyEmp(), po.getMotif(), po.getApplyEmpName(), po.getAttendeeLeaderId(), po.getAdministrator(), po.getMainVenue(), po.getSupportId()};
	}

	/** The same for a notice: [meetingcreateId, meetingMotif, meetingcreateName, meetingattenderId, meetingreceiptId, meetingAddress]. */
	public String[] getReceiveMailUserForMeetingNotice(String noticeId) throws HibernateException {
		BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) load(BoardroomMeetingNoticePO.class, Long.valueOf(noticeId));
		if (po == null) {
			return null;
		}
		// Same array contract for notices; a missing notice gives null.
		return new String[] {po.getMeetingcreateId(), po.getMeetingMotif(), po.getMeetingcreateName(), po.getMeetingattenderId(), po.getMeetingreceiptId(), po.getMeetingAddress()};
	}

	/**
	 * The same for a meeting-room booking, in the order BoardRoomBD.sendMail reads them: [motif,
	 * attendee, attendeeEmpId, nonvoting, nonvotingEmpId, attendeeLeader, attendeeLeaderId,
	 * personNum, room name, notePerson, notePersonName, emcee, emceeName, swPerson, swPersonId];
	 * null when there is no such booking.
	 */
	public String[] getReceiveMailUser(String boardroomApplyId) throws HibernateException {
		begin();
		try {
			BoardRoomApplyPO po = (BoardRoomApplyPO) session.get(BoardRoomApplyPO.class, Long.valueOf(boardroomApplyId));
			if (po == null) {
				return null;
			}
			// The order matches the one BoardRoomBD.sendMail reads. A null count or room gives
			// null in its slot.
			return new String[] {po.getMotif(), po.getAttendee(), po.getAttendeeEmpId(), po.getNonvoting(), po.getNonvotingEmpId(),
					po.getAttendeeLeader(), po.getAttendeeLeaderId(), po.getPersonNum() == null ? null : po.getPersonNum().toString(),
					po.getBoardroom() == null ? null : po.getBoardroom().getName(), po.getNotePerson(), po.getNotePersonName(),
					po.getEmcee(), po.getEmceeName(), po.getSwPerson(), po.getSwPersonId()};
		} catch (HibernateException e) {
			logger.error("getReceiveMailUser EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/**
	 * 转发: the people ids (comma-separated user ids) with their names become attendees of booking
	 * applyId ("$id$" in attendeeEmpId, the name in attendee), those already there once; "1" when
	 * done, "0" when there is no such booking.
	 */
	public String toSendUser(String applyId, String ids, String names) throws HibernateException {
		begin();
		try {
			BoardRoomApplyPO po = (BoardRoomApplyPO) session.get(BoardRoomApplyPO.class, Long.valueOf(applyId));
			if (po == null) {
				return "0";
			}
			String empIds = po.getAttendeeEmpId() == null ? "" : po.getAttendeeEmpId();
			String attendee = po.getAttendee() == null ? "" : po.getAttendee();
			List idList = StringSplit.longIds(ids);
			// Names pair with ids by position: the i-th name belongs to the i-th parsed id.
			String[] nameList = names == null ? new String[0] : names.split(",");
			for (int i = 0; i < idList.size(); i++) {
				String mark = "$" + idList.get(i) + "$";
				// E.g. empIds "$5$" with ids "5,8" and names "X,Y": 5 is already there and is
				// skipped with its name, while 8 gives "$5$$8$" and attendee gains ",Y".
				if (empIds.indexOf(mark) < 0) {
					empIds += mark;
					if (i < nameList.length && nameList[i].trim().length() > 0) {
						// A comma is added only between names, so an empty list or one already
						// ending in a comma gets none.
						attendee += (attendee.length() == 0 || attendee.endsWith(",") ? "" : ",") + nameList[i].trim();
					}
				}
			}
			po.setAttendeeEmpId(empIds);
			po.setAttendee(attendee);
			session.flush();
			return "1";
		} catch (HibernateException e) {
			logger.error("toSendUser EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** The first meeting time of a video booking: [meetingDate (yyyy-MM-dd), startTime, endTime], or null. */
	public String[] getVideoBoardroomMeetingTimeByAppId(String meetingId) throws HibernateException {
		begin();
		try {
			List list = session.createQuery("select poo from com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO poo where poo.videoId.videoApplyId=:id order by poo.meetingDate, poo.id")
					.setLong("id", Long.parseLong(meetingId)).list();
			if (list.isEmpty()) {
				return null;
			}
			VideoBoardroomTimePO poo = (VideoBoardroomTimePO) list.get(0);
			// The date is formatted here; the times stay as stored seconds text.
			return new String[] {new java.text.SimpleDateFormat("yyyy-MM-dd").format(poo.getMeetingDate()), poo.getStartTime(), poo.getEndTime()};
		} catch (HibernateException e) {
			logger.error("getVideoBoardroomMeetingTimeByAppId EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/**
	 * A video room's day, in 5-minute slots (24*12): a slot held by an active booking holds that
	 * booking's id, a free one "false". searchDate is yyyy-MM-dd.
	 */
	public String[] getVideoBoardRoomInfo(String boardroomId, String searchDate) throws Exception {
		// Each active booking row fills its 5-minute slots; see slots for the arithmetic.
		return slots(videoDay(boardroomId, searchDate));
	}

	/**
	 * A video room's morning (type 0, starting before noon) or afternoon (type 1): one row a
	 * booking, [id, startTime, endTime, motif, status, applyEmpName, mainVenue]; null when none.
	 */
	public String[][] getVideoBoardRoomInfo2(String boardroomId, String searchDate, Integer type) throws Exception {
		List rows = videoDay(boardroomId, searchDate);
		for (Iterator it = rows.iterator(); it.hasNext();) {
			// A start before 43200 seconds (noon) is morning. Type 0 keeps mornings and any other
			// value keeps afternoons, the rest are removed.
			boolean morning = Long.parseLong(((String[]) it.next())[1]) < 12 * 3600;
			if (morning != (type.intValue() == 0)) {
				it.remove();
			}
		}
		// null rather than an empty array when nothing is left.
		return rows.isEmpty() ? null : (String[][]) rows.toArray(new String[rows.size()][]);
	}

	/** [id, startTime, endTime, motif, status, applyEmpName, mainVenue] of the active bookings of a video room on a day. */
	private List videoDay(String boardroomId, String searchDate) throws Exception {
		// Rooms are matched inside the comma list as the whole value, first, middle or last. E.g.
		// room 7 matches "7", "7,9", "3,7,9" and "3,7", but not "17,9".
		return day("select po.videoApplyId, poo.startTime, poo.endTime, po.motif, po.status, po.applyEmpName, po.mainVenue from " + VIDEO_APPLY + " po,"
				+ " com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO poo where poo.videoId.videoApplyId=po.videoApplyId" + ACTIVE_VIDEO_APPLY
				+ " and (po.videoBoardroomId=:room or po.videoBoardroomId like :first or po.videoBoardroomId like :mid or po.videoBoardroomId like :last)",
				boardroomId, searchDate);
	}

	/**
	 * 会议室使用情况: a meeting room's day in 5-minute slots (24*12), as the booking grid reads it:
	 * a slot held by a booking in force (0) or in its flow (1) holds the booking's id, a free one "false".
	 */
	public String[] getBoardRoomInfo(String boardroomId, String searchDate) throws Exception {
		// Bookings in force or in their flow fill the grid; others are absent.
		return slots(roomDay(boardroomId, searchDate));
	}

	/**
	 * A meeting room's bookings on a day, one row each: [id, startTime, endTime, motif,
	 * applyEmpName, applyOrgName, status] (status "0" in force, "1" in the flow); null when none.
	 */
	public String[][] getBoardRoomInfo2(String boardroomId, String searchDate, Integer type) throws Exception {
		List rows = roomDay(boardroomId, searchDate);
		// Rows in start-time order as day builds them, one per meeting time.
		return rows.isEmpty() ? null : (String[][]) rows.toArray(new String[rows.size()][]);
	}

	private List roomDay(String boardroomId, String searchDate) throws Exception {
		// Meeting rooms are matched by their numeric key, so the room id is bound as a Long in
		// day.
		return day("select po.boardroomApplyId, poo.startTime, poo.endTime, po.motif, po.applyEmpName, po.applyOrgName, po.status from " + APPLY + " po,"
				+ " com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO poo where poo.apply.boardroomApplyId=po.boardroomApplyId" + HOLDING_APPLY
				+ " and po.boardroom.boardroomId=:room", boardroomId, searchDate);
	}

	private List day(String hql, String boardroomId, String searchDate) throws Exception {
		begin();
		try {
			Query query = session.createQuery(hql + " and poo.meetingDate=:day order by poo.startTime")
					.setTimestamp("day", new java.text.SimpleDateFormat("yyyy-MM-dd").parse(searchDate.replace('/', '-')));
			// The video form is recognised by its ":first" parameter; its room ids are text
			// patterns, while meeting-room ids bind as a number.
			if (hql.indexOf(":first") > 0) {
				query.setString("room", boardroomId).setString("first", boardroomId + ",%").setString("mid", "%," + boardroomId + ",%").setString("last", "%," + boardroomId);
			} else {
				query.setLong("room", Long.parseLong(boardroomId));
			}
			// There is no catch here: a failure is not logged, though the session still closes.
			List rows = new ArrayList();
			for (Iterator it = query.list().iterator(); it.hasNext();) {
				Object[] row = (Object[]) it.next();
				String[] cells = new String[row.length];
				for (int i = 0; i < row.length; i++) {
					// Null cells become "", so later parsing sees text and never null.
					cells[i] = row[i] == null ? "" : row[i].toString();
				}
				rows.add(cells);
			}
			return rows;
		} finally {
			close();
		}
	}

	/** 288 five-minute slots: each row [id, startTime, endTime, ...] holds its slots, the others are "false". */
	private static String[] slots(List rows) {
		String[] place = new String[24 * 12];
		// Every slot starts as "false" and stays so unless a booking covers it.
		java.util.Arrays.fill(place, "false");
		for (int i = 0; i < rows.size(); i++) {
			String[] row = (String[]) rows.get(i);
			// The start rounds down and the end up. E.g. 33000–36120 gives from 110 and to 121,
			// filling slots 110 to 120; a later row overwrites an earlier one where they overlap.
			int from = Integer.parseInt(row[1]) / 300;
			// Capped at 288 so an end past midnight cannot index beyond the day.
			int to = Math.min(24 * 12, (Integer.parseInt(row[2]) + 299) / 300);
			for (int k = from; k < to; k++) {
				place[k] = row[0];
			}
		}
		return place;
	}

	/** 修改视频会议申请: the booking videoApplyId takes po's fields (its times stay). */
	public void getBoardroomMeetingTimeById(VideoBoardroomApplyPO po, Long videoApplyId) throws HibernateException {
		begin();
		try {
			// The persistent booking takes po's non-null fields while its times and attachments
			// stay.
			copyFields(po, session.load(VideoBoardroomApplyPO.class, videoApplyId));
			session.flush();
		} catch (HibernateException e) {
			logger.error("modiVideoBoardroomApply EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 会后评价: the remark and satisfaction (kept in otherNeeds/specialNeeds) of a finished video booking. */
	public boolean addVideoRemark(Long videoApplyId, String remark, String satisfaction) throws HibernateException {
		// Goes through setVideo without a status, so the status is left unchanged.
		return setVideo(videoApplyId, null, remark, satisfaction);
	}

	private boolean setVideo(Long videoApplyId, String status, String remark, String satisfaction) throws HibernateException {
		begin();
		try {
			VideoBoardroomApplyPO po = (VideoBoardroomApplyPO) session.get(VideoBoardroomApplyPO.class, videoApplyId);
			if (po == null) {
				return false;
			}
			// A null status leaves the stored one as it is.
			if (status != null) {
				po.setStatus(status);
			}
			// Both fields are written when either is given, so a null remark or satisfaction
			// clears that field. E.g. ("x", null) empties specialNeeds.
			if (remark != null || satisfaction != null) {
				po.setOtherNeeds(remark);
				po.setSpecialNeeds(satisfaction);
			}
			session.flush();
		} catch (HibernateException e) {
			logger.error("setVideo EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return true;
	}

	/** 删除视频会议申请: meeting time meetingTimeId goes; the booking goes with its last time. */
	public void deleteVideoBoardroomApply(String applyId, String meetingTimeId) throws HibernateException {
		begin();
		try {
			Long id = Long.valueOf(applyId);
			// With no time id (or the text "null") every time of the booking goes, and the booking
			// then goes too.
			if (meetingTimeId != null && meetingTimeId.length() > 0 && !"null".equals(meetingTimeId)) {
				session.delete("from com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO poo where poo.videoId.videoApplyId=? and poo.id=?",
						new Object[] {id, Long.valueOf(meetingTimeId)}, new net.sf.hibernate.type.Type[] {Hibernate.LONG, Hibernate.LONG});
			} else {
				session.delete("from com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO poo where poo.videoId.videoApplyId=?", id, Hibernate.LONG);
			}
			session.flush();
			// Counted after the flush, so the deleted times are no longer seen.
			List left = session.createQuery("select poo.id from com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO poo where poo.videoId.videoApplyId=:id").setLong("id", id.longValue()).list();
			if (left.isEmpty()) {
				session.delete("from " + VIDEO_APPLY + " po where po.videoApplyId=?", id, Hibernate.LONG);
				session.flush();
			}
		} catch (HibernateException e) {
			logger.error("deleteVideoBoardroomApply EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 取消视频会议: the booking takes status -1 and no longer holds its room. */
	public boolean cancleVideoBoardroomApply(Long applyId, String meetingId) throws HibernateException {
		// meetingId is not needed: the whole booking takes -1.
		return setVideo(applyId, "-1", null, null);
	}

	/** A video booking sent again through the flow: the old one takes status -3 (no longer holding its room). */
	public void updateStatusByIdForVideo(Long videoId) throws HibernateException {
		// -3 is one of the states ACTIVE_VIDEO_APPLY leaves out.
		setVideo(videoId, "-3", null, null);
	}

	/** The old booking's meeting times go, so the resent one can take them. */
	public boolean releaseTimeForVideo(Long videoId) throws HibernateException {
		begin();
		try {
			// Every time of the booking goes; the booking row itself stays.
			session.delete("from com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO poo where poo.videoId.videoApplyId=?", videoId, Hibernate.LONG);
			session.flush();
		} catch (HibernateException e) {
			logger.error("releaseTimeForVideo EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return true;
	}

	/*************************************** 会议通知的流程 (notices through the flow) ***************************************/

	/** [meetingDate, startTime, endTime] of a notice's meeting times, as text (String[]), as its callers read them. */
	public List getMeetingNoticeApplyTimeById(String noticeId) throws HibernateException {
		List rows = new ArrayList();
		// Reuses getMeetingNoticeApplyById, which also loads the notice and its attachments, and
		// takes only its "meetingtime" rows.
		for (Object row : (List) getMeetingNoticeApplyById(Long.valueOf(noticeId)).get("meetingtime")) {
			Object[] cells = (Object[]) row;
			String[] text = new String[cells.length];
			for (int i = 0; i < cells.length; i++) {
				// Null cells stay null, unlike the "" that day() produces.
				text[i] = cells[i] == null ? null : cells[i].toString();
			}
			rows.add(text);
		}
		return rows;
	}

	/**
	 * The meeting times of the notices that user userId has received and not yet answered, as the
	 * meeting portlet reads them: motif, address, day, start and end (seconds), his receipt's status,
	 * process id, notice id, notice status, creator, telephone, receipt id, when he looked, contact
	 * person, creator id.
	 */
	public List getMeetingNoticeApplyByUserId(String userId, String orgIdString) throws HibernateException {
		// Unanswered means a receipt status that is null or empty.
		return noticesFor(userId, "(r.status is null or r.status='')");
	}

	/** 已处理: the notices that user userId has answered. */
	public List getDealMeetingNoticeApplyByUserId(String userId, String orgIdString) throws HibernateException {
		// In SQL a null status fails "<>''", so only receipts with a non-empty status count as
		// answered.
		return noticesFor(userId, "r.status<>''");
	}

	private List noticesFor(String userId, String receiptWhere) throws HibernateException {
		begin();
		try {
			// There is one row per meeting time of each notice, newest day first and then newest
			// notice.
			return session.createQuery("select po.meetingMotif, po.meetingAddress, t.meetingDate, t.startTime, t.endTime, r.status, po.processId,"
					+ " po.id, po.status, po.meetingcreateName, po.meetingLinkphone, r.id, r.lookdate, po.meetingLinkman, po.meetingcreateId from "
					+ NOTICE + " po, " + RECEIPT + " r, com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO t"
					+ " where r.noticeId=po.id and t.notice.id=po.id and r.userId=:u and " + receiptWhere
					+ " order by t.meetingDate desc, po.id desc").setString("u", userId).list();
		} catch (HibernateException e) {
			logger.error("noticesFor EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 多次签收流程修改会议信息: notice noticeId takes po's fields, in room boardroomId; its times, attachments and agenda stay. */
	public void updateMeetingNoticeApply(BoardroomMeetingNoticePO po, Long noticeId, Long boardroomId) throws HibernateException {
		begin();
		try {
			BoardroomMeetingNoticePO notice = (BoardroomMeetingNoticePO) session.load(BoardroomMeetingNoticePO.class, noticeId);
			// The notice's non-null fields are overwritten; its collections (times, attachments)
			// are kept.
			copyFields(po, notice);
			// Unlike modiBoardRoomApplyByNotice, a null or 0 room clears the notice's room instead
			// of keeping it.
			notice.setMeetingId(boardroomId == null || boardroomId.longValue() == 0 ? null : (BoardRoomPO) session.get(BoardRoomPO.class, boardroomId));
			session.flush();
		} catch (HibernateException e) {
			logger.error("updateMeetingNoticeApply EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 多次签收，会议纪要已阅: the same as updateMeetingNoticeApply. */
	public void modiMeetingNoticeApply(BoardroomMeetingNoticePO po, Long noticeId, Long boardroomId) throws HibernateException {
		// Identical to updateMeetingNoticeApply.
		updateMeetingNoticeApply(po, noticeId, boardroomId);
	}

	/** 会议纪要: the notice's summary (meetingSummary, summaryWord) as po carries it, uploaded now by userName (isUploadSummary 1). */
	public void uploadSummary(BoardroomMeetingNoticePO po, Long noticeId, String userId, String userName) throws HibernateException {
		begin();
		try {
			BoardroomMeetingNoticePO notice = (BoardroomMeetingNoticePO) session.load(BoardroomMeetingNoticePO.class, noticeId);
			notice.setMeetingSummary(po.getMeetingSummary());
			notice.setSummaryWord(po.getSummaryWord());
			notice.setIsUploadSummary("1");
			// The upload time is the server's current time.
			notice.setUploadDate(new Date());
			notice.setUploadUserName(userName);
			session.flush();
		} catch (HibernateException e) {
			logger.error("uploadSummary EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 会议纪要转他部: the notice's summary is sent on (sendSummary as po carries it); its creator has handed it over (sendToOtherDeal 1). */
	public void sendToOtherDeal(BoardroomMeetingNoticePO po, Long noticeId) throws HibernateException {
		begin();
		try {
			BoardroomMeetingNoticePO notice = (BoardroomMeetingNoticePO) session.load(BoardroomMeetingNoticePO.class, noticeId);
			notice.setSendSummary(po.getSendSummary());
			// Marked as handed over whatever the previous value was.
			notice.setSendToOtherDeal("1");
			session.flush();
		} catch (HibernateException e) {
			logger.error("sendToOtherDeal EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 送办结束: user userId joins the notice's sendToEnd list (ids joined by commas). */
	public void updateSendToEnd(Long noticeId, String userId) throws HibernateException {
		begin();
		try {
			BoardroomMeetingNoticePO notice = (BoardroomMeetingNoticePO) session.load(BoardroomMeetingNoticePO.class, noticeId);
			String ends = notice.getSendToEnd();
			// An empty value or the text "null" starts the list fresh.
			if (ends == null || ends.length() == 0 || "null".equals(ends)) {
				notice.setSendToEnd(userId);
			} else if (("," + ends + ",").indexOf("," + userId + ",") < 0) {
				notice.setSendToEnd(ends + "," + userId);
			}
			session.flush();
		} catch (HibernateException e) {
			logger.error("updateSendToEnd EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 保存会议通知接受者: user attendId gets a receipt of notice noticeId unless one is there. */
	public void saveMeetingNoticeForReceipt(Long noticeId, String attendId) throws HibernateException {
		// The lookup and the save each run in their own session. A receipt is saved only when none
		// was found, so a repeat call leaves one receipt.
		if (receipt(String.valueOf(noticeId), attendId) == null) {
			BoardroomMeetingReceiptPO po = new BoardroomMeetingReceiptPO();
			po.setNoticeId(noticeId);
			po.setUserId(attendId);
			save(po);
		}
	}

	/** 删除会议通知接受者: user attendId's receipts of notice noticeId go. */
	public void deleteMeetingNoticeForReceipt(Long noticeId, String attendId) throws HibernateException {
		begin();
		try {
			// The types bind noticeId as a Long and the user id as a String, matching the
			// receipt's columns.
			session.delete("from " + RECEIPT + " po where po.noticeId=? and po.userId=?", new Object[] {noticeId, attendId},
					new net.sf.hibernate.type.Type[] {Hibernate.LONG, Hibernate.STRING});
			session.flush();
		} catch (HibernateException e) {
			logger.error("deleteMeetingNoticeForReceipt EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 日程安排: the notice's agenda items go, which its callers then write anew. */
	public void deleteMeetingNoticeApply(Long meetingNoticeId) throws HibernateException {
		begin();
		try {
			// Only the agenda goes; the notice and its times stay for the caller to refill.
			session.delete("from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeSonPO poo where poo.foreignkey=?", meetingNoticeId, Hibernate.LONG);
			session.flush();
		} catch (HibernateException e) {
			logger.error("deleteMeetingNoticeApply EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 删除会议通知: the notice with its times, agenda items and receipts. */
	private void deleteMeetingNotice(Long meetingNoticeId) throws HibernateException {
		begin();
		try {
			// Times, agenda items and receipts are deleted before the notice, so none is left
			// pointing at a removed notice.
			session.delete("from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO poo where poo.notice.id=?", meetingNoticeId, Hibernate.LONG);
			session.delete("from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeSonPO poo where poo.foreignkey=?", meetingNoticeId, Hibernate.LONG);
			session.delete("from " + RECEIPT + " po where po.noticeId=?", meetingNoticeId, Hibernate.LONG);
			session.delete("from " + NOTICE + " po where po.id=?", meetingNoticeId, Hibernate.LONG);
			session.flush();
		} catch (HibernateException e) {
			logger.error("deleteMeetingNoticeApply EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 删除会议通知 by one of its times: meeting time meetingId goes; the notice goes with its last time. */
	public boolean deleteMeetingNoticeApply(Long applyId, String meetingId) throws HibernateException {
		begin();
		// Assigned inside the try; because the catch always rethrows, the if below sees it set.
		int left;
		try {
			// With no time id, nothing is deleted and only the remaining count decides.
			if (meetingId != null && meetingId.length() > 0 && !"null".equals(meetingId)) {
				session.delete("from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO poo where poo.notice.id=? and poo.id=?",
						new Object[] {applyId, Long.valueOf(meetingId)}, new net.sf.hibernate.type.Type[] {Hibernate.LONG, Hibernate.LONG});
				session.flush();
			}
			left = session.createQuery("select poo.id from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO poo where poo.notice.id=:id")
					.setLong("id", applyId.longValue()).list().size();
		} catch (HibernateException e) {
			logger.error("deleteMeetingNoticeApply EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		// The notice is removed in a second session, after the first has closed.
		if (left == 0) {
			deleteMeetingNotice(applyId);
		}
		return true;
	}

	/** 取消会议通知: the notice takes status 2 (cancelled). */
	public boolean cancleMeetingNoticeApply(Long applyId, String meetingId) throws HibernateException {
		// meetingId is not needed: the whole notice is cancelled.
		return setNoticeStatus(applyId, "2");
	}

	/** A notice sent again through the flow: the old one takes status 3, no longer counted as held (1, 4) nor cancelled (2). */
	public void updateStatusById(Long noticeId) throws HibernateException {
		// 3 takes the old notice out of getNewBoardNotyfyCount's statuses 1 and 4.
		setNoticeStatus(noticeId, "3");
	}

	private boolean setNoticeStatus(Long noticeId, String status) throws HibernateException {
		begin();
		try {
			BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) session.get(BoardroomMeetingNoticePO.class, noticeId);
			// An unknown notice gives false.
			if (po == null) {
				return false;
			}
			po.setStatus(status);
			session.flush();
		} catch (HibernateException e) {
			logger.error("setNoticeStatus EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return true;
	}

	/** The notice's document template. */
	public String getMeetingNoticeDocById(Long noticeId) throws HibernateException {
		BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) load(BoardroomMeetingNoticePO.class, noticeId);
		// An unknown notice gives "".
		return po == null ? "" : po.getTemplateId();
	}

	/*************************************** 回执的统计 (receipt counts) ***************************************/

	/** Receipts of a notice that are answered. */
	public List getReceiptById(Long id) throws HibernateException {
		return receipts(id, "po.status is not null and po.status<>''");
	}

	/** Receipts of a notice whose receiver has read it (lookdate set). */
	public List getReceiptLookById(Long id) throws HibernateException {
		return receipts(id, "po.lookdate is not null and po.lookdate<>''");
	}

	/** Receipts whose receiver attends (status "1"). */
	public List getReceiptAttendById(Long id) throws HibernateException {
		return receipts(id, "po.status='1'");
	}

	/** Receipts whose receiver does not attend or sends another (status other than "1"). */
	public List getOtherAttendById(Long id) throws HibernateException {
		// Excludes null and empty first, so only real answers other than "1" remain.
		return receipts(id, "po.status is not null and po.status<>'' and po.status<>'1'");
	}

	private List receipts(Long noticeId, String where) throws HibernateException {
		begin();
		try {
			// The filter text follows "and", so it must be a complete condition on po.
			return session.createQuery("select po from " + RECEIPT + " po where po.noticeId=:n and " + where + " order by po.id").setLong("n", noticeId.longValue()).list();
		} catch (HibernateException e) {
			logger.error("receipts EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** "0" when user userId already holds a receipt of notice noticeId, "1" when not (the action then makes one). */
	public String getReceiptByIdAndUserId(String noticeId, String userId) throws HibernateException {
		// The sense is inverted: "0" means a receipt exists.
		return receipt(noticeId, userId) == null ? "1" : "0";
	}

	/** "0" when user userId has answered notice noticeId, "1" when not. */
	public String getReceiptByIdAndUserId2(String noticeId, String userId) throws HibernateException {
		BoardroomMeetingReceiptPO po = receipt(noticeId, userId);
		// An empty status counts as unanswered, the same as null.
		return po != null && po.getStatus() != null && po.getStatus().length() > 0 ? "0" : "1";
	}

	/** The receipt that user userId holds of notice noticeId when he has sent another in his place (attendId set), else null. */
	public BoardroomMeetingReceiptPO getTurnToOtherByIdAndUserId(String noticeId, String userId) throws HibernateException {
		BoardroomMeetingReceiptPO po = receipt(noticeId, userId);
		// A receipt without attendId reads as none.
		return po != null && po.getAttendId() != null && po.getAttendId().length() > 0 ? po : null;
	}

	/** The receipt of notice noticeId that user userId has not answered yet (no status), else null. */
	public BoardroomMeetingReceiptPO getReceiptPOByIdAndUserId2(String noticeId, String userId) throws HibernateException {
		begin();
		try {
			// Only a null status counts as unanswered here, so a receipt with an empty status is
			// not returned, unlike noticesFor.
			List list = session.createQuery("select po from " + RECEIPT + " po where po.noticeId=:n and po.userId=:u and po.status is null order by po.id")
					.setLong("n", Long.parseLong(noticeId)).setString("u", userId).list();
			return list.isEmpty() ? null : (BoardroomMeetingReceiptPO) list.get(0);
		} catch (HibernateException e) {
			logger.error("getReceiptPOByIdAndUserId2 EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** 转发数据: the receipt receiptId goes. */
	public boolean deleteZFData(Long receiptId) throws HibernateException {
		// A single receipt id goes through the batch delete; there is no check that it belongs to
		// a notice.
		return deleteByIds(RECEIPT, String.valueOf(receiptId));
	}

	/*************************************** 领导秘书与书写员 (leaders' secretaries, org writers) ***************************************/

	/**
	 * 领导秘书: the ids (joined by commas) of the secretaries of leader userId, as the leaders'
	 * table whir$leaders keeps them ("names;$id$$id$" in WHIR$LEADERS_LEADERNAME and
	 * WHIR$LEADERS_SECRETARY, as the leader calendar reads it); "" when he has none.
	 */
	public String getMSIdByLeaderId(String userId) throws Exception {
		StringBuffer sb = new StringBuffer();
		begin();
		try {
			java.sql.PreparedStatement ps = session.connection().prepareStatement(
					"select WHIR$LEADERS_SECRETARY from whir$leaders where WHIR$LEADERS_LEADERNAME like ?");
			try {
				ps.setString(1, "%$" + userId + "$%");
				java.sql.ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					String value = rs.getString(1);
					if (value == null) {
						continue;
					}
					// Only the part after the last ';' holds ids. E.g. "A,B;$12$$15$" splits into
					// ["", "12", "", "15"], giving 12 and 15.
					String[] parts = value.substring(value.lastIndexOf(';') + 1).split("\\$");
					for (int i = 0; i < parts.length; i++) {
						// Ids stay unique across all matching leader rows through the
						// comma-wrapped search.
						if (parts[i].trim().length() > 0 && ("," + sb + ",").indexOf("," + parts[i].trim() + ",") < 0) {
							sb.append(sb.length() == 0 ? "" : ",").append(parts[i].trim());
						}
					}
				}
				// The result set is closed here and the statement in finally.
				rs.close();
			} finally {
				ps.close();
			}
		} catch (Exception e) {
			logger.error("getMSIdByLeaderId EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return sb.toString();
	}

	/** The users that ids (joined by commas) stand for: each leader's secretaries in his place, the others themselves. */
	public String getLeaderIdsAndUserIds(String ids, String names) throws Exception {
		StringBuffer sb = new StringBuffer();
		String[] id = ids == null ? new String[0] : ids.split(",");
		for (int i = 0; i < id.length; i++) {
			if (id[i].trim().length() > 0) {
				// Each id costs one query and session. A leader's secretaries replace him; e.g.
				// "3,4" with 3's secretaries "12,15" gives "12,15,4", with no deduplication across
				// ids.
				String ms = getMSIdByLeaderId(id[i].trim());
				sb.append(sb.length() == 0 ? "" : ",").append(ms.length() > 0 ? ms : id[i].trim());
			}
		}
		return sb.toString();
	}

	/**
	 * 书写员 of the organisations orgIds ("$id$" each, added to a notice's receivers). No table,
	 * setting or screen of the program keeps an organisation's writers, so there are none.
	 */
	public String getSWYIdByOrgId(String orgIds) {
		return "";
	}

	/** The organisation whose 书写员 user swyUserId is ("$id$"); "" (none, as above): callers then take his own. */
	public String getSWYOrgNameByUserId(String swyUserId) {
		return "";
	}

	/*************************************** 会议室申请的审批 (booking approval, cancel, delete) ***************************************/

	/** 修改会议申请: booking applyId takes po's fields, room roomId and type typeId; po's meeting times, when it has any, replace the old ones. */
	public boolean modiBoardroomApply(BoardRoomApplyPO po, Long applyId, Long roomId, Long typeId, String fieldSql) throws Exception {
		begin();
		try {
			BoardRoomApplyPO apply = (BoardRoomApplyPO) session.load(BoardRoomApplyPO.class, applyId);
			// Non-null fields of po go onto the loaded booking; its collections stay until the
			// times are handled below.
			copyFields(po, apply);
			// A null or 0 room or type keeps the current one.
			if (roomId != null && roomId.longValue() != 0) {
				apply.setBoardroom((BoardRoomPO) session.get(BoardRoomPO.class, roomId));
			}
			if (typeId != null && typeId.longValue() != 0) {
				apply.setBdroomAppType((BoardRoomApplyTypePO) session.get(BoardRoomApplyTypePO.class, typeId));
			}
			// Without new times the old ones stay; with new times all old ones are deleted first.
			if (po.getMeetingTime() != null && !po.getMeetingTime().isEmpty()) {
				session.delete("from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO poo where poo.apply.boardroomApplyId=?", applyId, Hibernate.LONG);
				for (Iterator it = po.getMeetingTime().iterator(); it.hasNext();) {
					BoardroomMeetingTimePO time = (BoardroomMeetingTimePO) it.next();
					// Clearing the id makes save insert a new row, pointed at the stored booking.
					time.setId(null);
					time.setApply(apply);
					session.save(time);
				}
			}
			session.flush();
			// The form statement runs after the flush, on the same connection, completed with
			// applyId.
			if (fieldSql != null && fieldSql.length() > 0 && !"null".equals(fieldSql)) {
				Statement stmt = session.connection().createStatement();
				try {
					stmt.executeUpdate(fieldSql + applyId);
				} finally {
					stmt.close();
				}
			}
		} catch (Exception e) {
			logger.error("modiBoardroomApply EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return true;
	}

	/** 审批通过: the booking leaves the flow (status 1) and is in force (status 0). */
	public boolean approveBoardroomApply(Long boardroomApplyId) throws HibernateException {
		// 0 is the in-force state that myMeetings lists.
		return setApplyStatus(boardroomApplyId, 0);
	}

	/** 不同意 (sent back by the flow): the booking takes status -1, out of force like a video booking's negative states. */
	public boolean dissentBoardroomApply(Long boardroomApplyId) throws HibernateException {
		// -1 is outside HOLDING_APPLY, so the room is freed.
		return setApplyStatus(boardroomApplyId, -1);
	}

	private boolean setApplyStatus(Long applyId, int status) throws HibernateException {
		begin();
		try {
			// An unknown booking gives false.
			BoardRoomApplyPO po = (BoardRoomApplyPO) session.get(BoardRoomApplyPO.class, applyId);
			if (po == null) {
				return false;
			}
			po.setStatus(Integer.valueOf(status));
			session.flush();
		} catch (HibernateException e) {
			logger.error("setApplyStatus EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return true;
	}

	/**
	 * 取消会议申请 (one's own, from the list): meeting time meetingTimeId of the booking is given
	 * back; a booking left with no time takes status -1.
	 */
	public boolean canceledBoardroomApply(Long boardroomApplyId, String meetingTimeId) throws HibernateException {
		// E.g. a booking with two times: cancelling one leaves one and keeps the status, while
		// cancelling the last makes it -1. With no time id it only checks whether any remain.
		if (meetingTimeId != null && meetingTimeId.length() > 0 && !"null".equals(meetingTimeId)) {
			deleteBoardroomApplyAccordingToMeetingTime(boardroomApplyId, meetingTimeId);
		}
		// Runs in a fresh session after the delete's, so it sees the deletion.
		if (getMeetingTimeIdByApplyId(boardroomApplyId).isEmpty()) {
			setApplyStatus(boardroomApplyId, -1);
		}
		return true;
	}

	/** 删除会议申请: the booking with its meeting times, persons and attachments. */
	public boolean deleteBoardroomApply(Long boardroomApplyId) throws HibernateException {
		begin();
		try {
			// The whole booking row goes, found by id.
			session.delete("from " + APPLY + " po where po.boardroomApplyId=?", boardroomApplyId, Hibernate.LONG);
			session.flush();
		} catch (HibernateException e) {
			logger.error("deleteBoardroomApply EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return true;
	}

	/** 从回收站彻底删除: the same as deleteBoardroomApply. */
	public boolean deleteEraseBoardroomApply(Long boardroomApplyId) throws HibernateException {
		// The same deletion path as deleteBoardroomApply.
		return deleteBoardroomApply(boardroomApplyId);
	}

	/** The first meeting time of a booking: [meetingDate (yyyy-MM-dd), startTime, endTime], or null. */
	public String[] getBoardroomMeetingTimeByAppId(String applyId) throws HibernateException {
		begin();
		try {
			// The earliest by date, with ties broken by id; null when the booking has no times.
			List list = session.createQuery("select poo from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO poo where poo.apply.boardroomApplyId=:id order by poo.meetingDate, poo.id")
					.setLong("id", Long.parseLong(applyId)).list();
			if (list.isEmpty()) {
				return null;
			}
			BoardroomMeetingTimePO poo = (BoardroomMeetingTimePO) list.get(0);
			return new String[] {new java.text.SimpleDateFormat("yyyy-MM-dd").format(poo.getMeetingDate()), poo.getStartTime(), poo.getEndTime()};
		} catch (HibernateException e) {
			logger.error("getBoardroomMeetingTimeByAppId EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/*************************************** 执行流程记录 (the booking's flow record) ***************************************/

	public Long addBoardRoomZPWorkflowPO(BoardRoomZPWorkflowPO po) throws HibernateException {
		save(po);
		// The id assigned by save.
		return po.getId();
	}

	/** The flow record of booking boardroomApplyId, or null. */
	public BoardRoomZPWorkflowPO loadBoardRoomZPWorkflowPO(Long boardroomApplyId) throws HibernateException {
		List list = zp(boardroomApplyId, null);
		// The record with the lowest id; null when the booking has none.
		return list.isEmpty() ? null : (BoardRoomZPWorkflowPO) list.get(0);
	}

	/** The flow record goes by its booking's id. */
	public boolean modiBoardRoomZPWorkflowStatus(Long boardroomApplyId, String status) throws HibernateException {
		// True when at least one record took the status.
		return !zp(boardroomApplyId, status).isEmpty();
	}

	private List zp(Long boardroomApplyId, String status) throws HibernateException {
		begin();
		try {
			List list = session.createQuery("select po from com.cytenia.ezoffice.boardroom.po.BoardRoomZPWorkflowPO po where po.boardroomApplyId=:id order by po.id")
					.setLong("id", boardroomApplyId.longValue()).list();
			// A null status makes this a plain read with no flush.
			if (status != null) {
				for (Iterator it = list.iterator(); it.hasNext();) {
					((BoardRoomZPWorkflowPO) it.next()).setStatus(status);
				}
				session.flush();
			}
			return list;
		} catch (HibernateException e) {
			logger.error("zp EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	/** The booking that a flow record stands for, "" when there is none. */
	public String getBoardroomApplyIdByZfId(String zfId) throws HibernateException {
		BoardRoomZPWorkflowPO po = (BoardRoomZPWorkflowPO) load(BoardRoomZPWorkflowPO.class, Long.valueOf(zfId));
		// A missing record and a record without a booking both give "".
		return po == null || po.getBoardroomApplyId() == null ? "" : po.getBoardroomApplyId().toString();
	}

	/**
	 * 拒绝原因: the reason the flow gave when it refused record recordId of form tableId, as the
	 * workflow keeps it on its work items (wf_work.workCancelReason); "" when none gave one.
	 */
	public String getCancelReason(String tableId, String recordId) throws Exception {
		String reason = "";
		begin();
		try {
			java.sql.PreparedStatement ps = session.connection().prepareStatement(
					"select workCancelReason from EZOFFICE.wf_work where worktable_id=? and workrecord_id=? and workCancelReason is not null order by wf_work_id desc");
			try {
				ps.setString(1, tableId);
				ps.setString(2, recordId);
				java.sql.ResultSet rs = ps.executeQuery();
				while (rs.next() && reason.length() == 0) {
					String r = rs.getString(1);
					// The text "null" from the column counts as no reason.
					reason = r == null || "null".equalsIgnoreCase(r) ? "" : r;
				}
				rs.close();
			} finally {
				ps.close();
			}
		} catch (Exception e) {
			logger.error("getCancelReason EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return reason;
	}

	/*************************************** shared ***************************************/

	private boolean save(Object po) throws HibernateException {
		begin();
		try {
			session.save(po);
			session.flush();
		} catch (HibernateException e) {
			logger.error("save EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		// Returns true or throws, never false.
		return true;
	}

	private boolean update(Object po) throws HibernateException {
		begin();
		try {
			// Reattaches the detached object and writes all of its fields.
			session.update(po);
			session.flush();
		} catch (HibernateException e) {
			logger.error("update EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return true;
	}

	/** The fields that from holds (not the collections: times, attachments) go onto the persistent to; its id stays. */
	private void copyFields(Object from, Object to) throws HibernateException {
		// Must run inside an open session. Hibernate.getClass looks past a loaded proxy to the
		// entity's own metadata.
		net.sf.hibernate.metadata.ClassMetadata md = session.getSessionFactory().getClassMetadata(Hibernate.getClass(to));
		net.sf.hibernate.type.Type[] types = md.getPropertyTypes();
		Object[] values = md.getPropertyValues(from);
		// Both value arrays follow the metadata's property order, so index i is the same property
		// in each. E.g. a null creator in from keeps to's creator, while a new motif replaces it.
		Object[] kept = md.getPropertyValues(to);
		for (int i = 0; i < types.length; i++) {
			// the collections, and what the form leaves out (its creator, dates, flow), stay as kept
			if (types[i].isPersistentCollectionType() || values[i] == null) {
				values[i] = kept[i];
			}
		}
		md.setPropertyValues(to, values);
	}

	private Object load(Class cls, Long id) throws HibernateException {
		begin();
		try {
			// Null when no row exists; the object is detached after close, so its lazy parts
			// cannot be read.
			return session.get(cls, id);
		} catch (HibernateException e) {
			logger.error("load EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}

	private boolean deleteByIds(String entity, String ids) throws HibernateException {
		// For entities whose key property is named "id".
		return deleteByIds(entity, "id", ids);
	}

	private boolean deleteByIds(String entity, String idProperty, String ids) throws HibernateException {
		List idList = StringSplit.longIds(ids);
		// No parsable id gives false without opening a session.
		if (idList.isEmpty()) {
			return false;
		}
		begin();
		try {
			// Only numbers joined by join enter the id list; entity and property come from the
			// callers' constants.
			session.delete("from " + entity + " po where po." + idProperty + " in (" + join(idList) + ")");
			session.flush();
		} catch (HibernateException e) {
			logger.error("delete EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
		return true;
	}

	/** Whether a record of the domain other than id has that name in the given property. */
	private boolean nameTaken(String po, String property, String name, Long domainId, Long id) throws HibernateException {
		begin();
		try {
			// A null name compares as "" and names are trimmed, a null domain counts as 0, and a
			// null id as -1, so a new record is compared with the others of its domain. There is
			// no catch: failures are not logged, but close() still runs.
			return !session.createQuery("select po.id from com.cytenia.ezoffice.boardroom.po." + po + " po where po." + property
					+ "=:name and po.domainId=:domainId and po.id<>:id").setString("name", name == null ? "" : name.trim())
					.setLong("domainId", domainId == null ? 0 : domainId.longValue()).setLong("id", id == null ? -1 : id.longValue())
					.list().isEmpty();
		} finally {
			close();
		}
	}

	private List list(String hql, String domainId) throws HibernateException {
		begin();
		try {
			// The domain id is parsed as a Long, so non-numeric text throws NumberFormatException.
			return session.createQuery(hql).setLong("domainId", Long.parseLong(domainId)).list();
		} catch (HibernateException e) {
			logger.error("list EJB Exception:" + e.toString());
			throw e;
		} finally {
			close();
		}
	}
}
