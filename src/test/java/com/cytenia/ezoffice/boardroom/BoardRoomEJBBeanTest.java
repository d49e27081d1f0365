/*
 * Exercises BoardRoomEJBBean directly: meeting rooms, room and video-room bookings with their
 * times, notices with receipts and summaries, sign-in, tags and the slot grids. Every row is
 * written under domain 6062 or with a "br-test" title. cleanUp runs both before and after each
 * test and deletes children before parents, so counts start from zero even after an interrupted
 * run. Times are seconds after midnight held as strings, built by secs. The private sql and one
 * helpers seed or read rows that the bean's methods do not reach.
 */
package com.cytenia.ezoffice.boardroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.boardroom.ejb.BoardRoomEJBBean;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeSonPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomPersons;
import com.cytenia.ezoffice.boardroom.po.ConferenceTagPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO;
import com.cytenia.start.WebApp;

/**
 * The meeting bean, behind the module gate. BoardRoomBD, the layer the action calls, stays out of
 * the build (README: its flow hook needs the patched engine), so these start one layer lower.
 */
@RunWith(WebApp.Runner.class)
public class BoardRoomEJBBeanTest {

	/**
	 * Domain id of every row these tests write; cleanUp deletes by it.
	 */
	private static final long DOMAIN = 6062;

	/**
	 * Stands one layer below BoardRoomBD; a fresh bean is built for each test instance.
	 */
	private final BoardRoomEJBBean bean = new BoardRoomEJBBean();

	/**
	 * Looked up in setUp before anything runs; every helper takes a fresh connection from it.
	 */
	private DataSource ds;

	/**
	 * The two consecutive days on which every booking and notice is made.
	 */
	private final Date day = new SimpleDateFormat("yyyy-MM-dd").parse("2031-03-04");

	private final Date nextDay = new SimpleDateFormat("yyyy-MM-dd").parse("2031-03-05");

	/**
	 * Needed only to declare the checked ParseException that the date field initialisers above can
	 * throw.
	 */
	public BoardRoomEJBBeanTest() throws Exception {
	}

	/**
	 * Runs one statement with args bound in order and returns the first generated key, or 0 when
	 * none is made, as for updates and deletes. booking uses that key to link the time row to its
	 * booking.
	 */
	private long sql(String sql, Object... args) throws Exception {
		try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ps.executeUpdate();
			try (ResultSet rs = ps.getGeneratedKeys()) {
				return rs.next() ? rs.getLong(1) : 0;
			}
		}
	}

	/** A video booking of rooms "5,17" from hour h1 to h2 on a day, in a state. */
	private long booking(String motif, int status, Date date, int h1, int h2) throws Exception {
		// The rooms go in as the text "5,17". The status is bound as a string and the domain as a
		// number.
		long id = sql("insert into OA_NEW_VIDEOBOARDROOMAPPLY (motif, videoboardroomid, status, domain_id) values (?, '5,17', ?, ?)",
				motif, String.valueOf(status), Long.valueOf(DOMAIN));
		// The time row points at its booking through videoid, and the date is the Timestamp of the
		// parsed Date. Start and end are hours times 3600: for example, 9 to 11 gives "32400" to
		// "39600".
		sql("insert into OA_VIDEOBOARDROOMTIME (videoid, meetingtime, starttime, endtime, status) values (?, ?, ?, ?, 0)",
				Long.valueOf(id), new java.sql.Timestamp(date.getTime()), String.valueOf(h1 * 3600), String.valueOf(h2 * 3600));
		return id;
	}

	/**
	 * Converts hours to the seconds text the bean stores, e.g. secs(9) is "32400".
	 */
	private static String secs(int hour) {
		return String.valueOf(hour * 3600);
	}

	/**
	 * Sorts the motifs as text, so assertions do not depend on the query's order. "br 14-15" sorts
	 * before "br 9-11" because '1' comes before '9'.
	 */
	private static List<String> motifs(List found) {
		List<String> list = new ArrayList<String>();
		for (Object o : found) {
			list.add(((VideoBoardroomApplyPO) o).getMotif());
		}
		java.util.Collections.sort(list);
		return list;
	}

	@Before
	public void setUp() throws Exception {
		ds = (DataSource) new InitialContext().lookup("jdbc-ezoffice");
		// Cleaning before each test as well as after means rows left by an interrupted run cannot
		// spoil the counts.
		cleanUp();
	}

	@After
	public void cleanUp() throws Exception {
		// Child rows go before their parents because each child delete finds its rows through the
		// parent's domain_id. The parameter is bound as a string for OA_BOARDROOMAPPLY and
		// OA_BOARDROOM and as a number for the other tables.
		sql("delete from OA_VIDEOBOARDROOMTIME where videoid in (select videoapplyid from OA_NEW_VIDEOBOARDROOMAPPLY where domain_id=?)", Long.valueOf(DOMAIN));
		sql("delete from OA_NEW_VIDEOBOARDROOMAPPLY where domain_id=?", Long.valueOf(DOMAIN));
		sql("delete from OA_BOARDROOM_MEETINGNOTICESON where meetingtitle like 'br-test%'");
		sql("delete from OA_BOARDROOM_RECEIPT where noticeid in (select id from OA_BOARDROOM_MEETINGNOTICE where domain_id=?)", Long.valueOf(DOMAIN));
		sql("delete from OA_BOARDROOM_MEETINGNOTICETIME where noticeid in (select id from OA_BOARDROOM_MEETINGNOTICE where domain_id=?)", Long.valueOf(DOMAIN));
		sql("delete from OA_BOARDROOM_MEETINGNOTICE where domain_id=?", Long.valueOf(DOMAIN));
		sql("delete from OA_BOARDROOM_MEETINGSIGN where meetingid in (select boardroomapplyid from OA_BOARDROOMAPPLY where domain_id=?)", String.valueOf(DOMAIN));
		sql("delete from OA_BOARDROOM_PERSONS where applyid in (select boardroomapplyid from OA_BOARDROOMAPPLY where domain_id=?)", String.valueOf(DOMAIN));
		sql("delete from OA_BOARDROOM_MEETINGTIME where applyid in (select boardroomapplyid from OA_BOARDROOMAPPLY where domain_id=?)", String.valueOf(DOMAIN));
		sql("delete from OA_BOARDROOMAPPLY where domain_id=?", String.valueOf(DOMAIN));
		sql("delete from OA_BOARDROOM where domain_id=?", String.valueOf(DOMAIN));
		sql("delete from OA_CONFERENCETAG where domain_id=?", Long.valueOf(DOMAIN));
		sql("delete from OA_VIDEOBOARDROOM where domain_id=?", Long.valueOf(DOMAIN));
	}

	/** Rooms are added, read back, listed (within the rights' scope, and as the room list asks) and deleted in a batch. */
	@Test
	public void meetingRoomsAreAddedAndDeleted() throws Exception {
		List<Long> ids = new ArrayList<Long>();
		for (String name : Arrays.asList("br-test room A", "br-test room B")) {
			BoardRoomPO po = new BoardRoomPO();
			po.setName(name);
			po.setLocation("floor 3");
			po.setLimit("0");
			po.setDomainId(String.valueOf(DOMAIN));
			// addBoardroom is expected to answer -2 here and to fill in the room's id on the
			// object passed.
			assertEquals(Integer.valueOf(-2), bean.addBoardroom(po, new Object[1]));
			ids.add(po.getBoardroomId());
		}
		assertEquals("floor 3", bean.selectBoardroom(ids.get(1)).getLocation());
		// maintenanceBoardRoom takes a where clause and returns the matching room ids joined by
		// commas, ascending here. With no match it returns an empty string.
		assertEquals(ids.get(0) + "," + ids.get(1), bean.maintenanceBoardRoom(" 1=1  and boardRoomPO.domainId=" + DOMAIN));
		assertEquals("", bean.maintenanceBoardRoom(" 1<>1  and boardRoomPO.domainId=" + DOMAIN));
		// export2Excel takes the select list, the from clause naming the entity class, and the
		// where text. Ordered by id descending, room B comes first.
		List listed = bean.export2Excel(" boardRoomPO.boardroomId,boardRoomPO.name ", " com.cytenia.ezoffice.boardroom.po.BoardRoomPO boardRoomPO ",
				" where ((1<>1) or boardRoomPO.limit=0)  and boardRoomPO.domainId=" + DOMAIN + " order by boardRoomPO.boardroomId desc");
		assertEquals(Arrays.asList(ids.get(1), "br-test room B"), Arrays.asList((Object[]) listed.get(0)));
		assertEquals(2, listed.size());
		// The safe form binds named parameters: the id list fills "in (:ids)", and "%A" matches
		// only the name ending in A. The anonymous map subclass reads ids, which is why ids is
		// never reassigned.
		assertEquals(1, bean.export2ExcelSafe("boardRoomPO.name", "com.cytenia.ezoffice.boardroom.po.BoardRoomPO boardRoomPO",
				"where boardRoomPO.boardroomId in (:ids) and boardRoomPO.name like :n", new java.util.HashMap<String, Object>() {{
					put("ids", ids);
					put("n", "%A");
				}}).size());
		// The id list ends with a comma; afterwards both rooms read back as null.
		assertTrue(bean.deleteBatchBoardroom(ids.get(0) + "," + ids.get(1) + ","));
		assertNull(bean.selectBoardroom(ids.get(0)));
		assertNull(bean.selectBoardroom(ids.get(1)));
	}

	/**
	 * Builds one meeting time of apply on date from h1 to h2 with status 0. The time points at the
	 * booking, and the caller puts it into the booking's set.
	 */
	private static BoardroomMeetingTimePO time(BoardRoomApplyPO apply, Date date, int h1, int h2) {
		BoardroomMeetingTimePO t = new BoardroomMeetingTimePO();
		t.setApply(apply);
		t.setMeetingDate(date);
		t.setStartTime(secs(h1));
		t.setEndTime(secs(h2));
		t.setStatus(Integer.valueOf(0));
		return t;
	}

	/** Booking a meeting room on two days: saved with its room, its times and the form's own fields; one day is then given back. */
	@Test
	public void meetingRoomIsBookedAndOneDayGivenBack() throws Exception {
		BoardRoomPO room = new BoardRoomPO();
		room.setName("br-test room C");
		room.setDomainId(String.valueOf(DOMAIN));
		bean.addBoardroom(room, new Object[1]);

		BoardRoomApplyPO apply = new BoardRoomApplyPO();
		apply.setMotif("br-test budget meeting");
		apply.setStatus(Integer.valueOf(1));
		apply.setDomainId(String.valueOf(DOMAIN));
		apply.setMeetingTime(new java.util.HashSet(Arrays.asList(time(apply, day, 9, 10), time(apply, nextDay, 9, 10))));
		// The last argument is an update statement ending in "BOARDROOMAPPLYID=". The remark read
		// back shows that the bean ran it for the new booking's id.
		Long id = bean.addBoardroomApply(apply, room.getBoardroomId(), null,
				"update  OA_BOARDROOMAPPLY set  remark='from the form' where BOARDROOMAPPLYID=");

		// selectBoardroomApply returns a map whose "boardroomApplyPO" entry holds the booking with
		// its room and times.
		BoardRoomApplyPO read = (BoardRoomApplyPO) bean.selectBoardroomApply(id).get("boardroomApplyPO");
		assertEquals("br-test room C", read.getBoardroom().getName());
		assertEquals("from the form", read.getRemark());
		assertEquals(2, read.getMeetingTime().size());
		List times = bean.getMeetingTimeIdByApplyId(id);
		assertEquals(2, times.size());

		// Giving back the first time leaves only the second. The assertion relies on
		// getMeetingTimeIdByApplyId returning the ids in the same order both times.
		assertTrue(bean.deleteBoardroomApplyAccordingToMeetingTime(id, times.get(0).toString()));
		assertEquals(times.subList(1, 2), bean.getMeetingTimeIdByApplyId(id));
	}

	/** Booking video rooms 5 and 17 for a morning: saved with its time, read back, and the time is then taken. */
	@Test
	public void videoRoomIsBookedAndItsTimeIsThenTaken() throws Exception {
		VideoBoardroomApplyPO apply = new VideoBoardroomApplyPO();
		apply.setMotif("br-test video call");
		apply.setVideoBoardroomId("5,17");
		apply.setStatus("1");
		apply.setDomainId(Long.valueOf(DOMAIN));
		VideoBoardroomTimePO t = new VideoBoardroomTimePO();
		t.setVideoId(apply);
		t.setMeetingDate(day);
		t.setStartTime(secs(9));
		t.setEndTime(secs(11));
		t.setStatus(Integer.valueOf(0));
		apply.setMeetingTime(new java.util.HashSet(Arrays.asList(t)));
		// The time was linked to the booking with setVideoId before saving. The returned id reads
		// the booking back under "videoPo".
		long id = bean.addVideoBoardroomApply(apply);

		VideoBoardroomApplyPO read = (VideoBoardroomApplyPO) bean.getVideoBoardroomApplyById(Long.valueOf(id)).get("videoPo");
		assertEquals("br-test video call", read.getMotif());
		assertEquals(1, read.getMeetingTime().size());
		assertEquals("5,17", bean.getBoardroomIdByMeetingId(String.valueOf(id)));
		// An asked 10–12 meets the held 9–11, so the new booking is found.
		assertEquals(Arrays.asList("br-test video call"), motifs(bean.checkApplyDate(day, secs(10), secs(12))));
	}

	/**
	 * Runs a query with one bound parameter and returns the first column of the first row as text,
	 * or null when there are no rows.
	 */
	private String one(String sql, Object arg) throws Exception {
		try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			ps.setObject(1, arg);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/**
	 * Like time, but for a notice; no status is set.
	 */
	private static BoardroomMeetingNoticeTimePO noticeTime(BoardroomMeetingNoticePO notice, Date date, int h1, int h2) {
		BoardroomMeetingNoticeTimePO t = new BoardroomMeetingNoticeTimePO();
		t.setNotice(notice);
		t.setMeetingDate(date);
		t.setStartTime(secs(h1));
		t.setEndTime(secs(h2));
		return t;
	}

	/** Publishing a notice for a room on two days: saved with its room, times, agenda item and calendar event, and read back. */
	@Test
	public void meetingNoticeIsPublishedForItsRoom() throws Exception {
		BoardRoomPO room = new BoardRoomPO();
		room.setName("br-test room N");
		room.setDomainId(String.valueOf(DOMAIN));
		bean.addBoardroom(room, new Object[1]);
		BoardroomMeetingNoticePO notice = new BoardroomMeetingNoticePO();
		notice.setMeetingMotif("br-test quarterly review");
		notice.setStatus("1");
		notice.setDomainId(Long.valueOf(DOMAIN));
		// The times are given with the later day first. The bean's "meetingtime" list is still
		// expected to start with the earlier day's 9 o'clock, which is also the start
		// getNoticeTimePO gives.
		notice.setMeetingTime(new java.util.HashSet(Arrays.asList(noticeTime(notice, nextDay, 14, 15), noticeTime(notice, day, 9, 10))));
		long id = bean.addMeetingNoticeApply(notice, room.getBoardroomId());
		BoardroomMeetingNoticeSonPO item = new BoardroomMeetingNoticeSonPO();
		item.setForeignkey(Long.valueOf(id));
		item.setMeetingtitle("br-test item 1");
		bean.addMeetingNoticeSonApply(item);
		// Event id "77" is stored on the notice and read back with it.
		bean.setEventForNotice(Long.valueOf(id), "77");

		java.util.Map read = bean.getMeetingNoticeApplyById(Long.valueOf(id));
		BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) read.get("noticePo");
		assertEquals("br-test room N", po.getMeetingId().getName());
		assertEquals("77", po.getEventId());
		List times = (List) read.get("meetingtime");
		assertEquals(2, times.size());
		assertEquals(secs(9), ((Object[]) times.get(0))[1]);
		assertEquals(secs(9), bean.getNoticeTimePO(id).getStartTime());
		assertEquals("br-test item 1", one("select meetingtitle from OA_BOARDROOM_MEETINGNOTICESON where foreignkey=?", Long.valueOf(id)));
	}

	/** A notice's receivers get one receipt each; a receiver's answer is kept on theirs; one not yet opened counts as new once the notice is in force. */
	@Test
	public void receiversAnswerOnTheirOwnReceipt() throws Exception {
		BoardroomMeetingNoticePO notice = new BoardroomMeetingNoticePO();
		notice.setMeetingMotif("br-test all hands");
		notice.setDomainId(Long.valueOf(DOMAIN));
		// A notice with room 0 and no times is enough to hang receipts on.
		Long id = Long.valueOf(bean.addMeetingNoticeApply(notice, Long.valueOf(0)));
		for (String user : Arrays.asList("901", "902")) {
			// Before their receipt is saved a user holds none. The lookup afterwards is exact, so
			// "90" does not match "901".
			assertTrue(!bean.getMeetingReceiptDataByUserId(id, user));
			BoardroomMeetingReceiptPO r = new BoardroomMeetingReceiptPO();
			r.setNoticeId(id);
			r.setUserId(user);
			bean.saveMeetingReceipt(r);
		}
		assertTrue(bean.getMeetingReceiptDataByUserId(id, "901"));
		assertTrue(!bean.getMeetingReceiptDataByUserId(id, "90"));

		BoardroomMeetingReceiptPO mine = bean.getHaveReceiptDataByIdAndUserId(id.toString(), "902");
		mine.setStatus("1");
		mine.setLookdate("2031-03-01");
		// updateMeetingReceipt answers "0" when it saves. Only the second receiver's status
		// changes; the first's stays null.
		assertEquals("0", bean.updateMeetingReceipt(mine));
		assertEquals("1", bean.getReceiptPOByIdAndUserId(id.toString(), "902").getStatus());
		assertNull(bean.getReceiptPOByIdAndUserId(id.toString(), "901").getStatus());
		assertEquals(2, bean.getMeetingReceiptListByNoticeId(id).size());
		// While the notice's status is not '4', nothing counts as new. Once it is '4', the
		// receiver who has not answered counts 1 and the one who has answered counts 0.
		assertEquals("0", bean.getNewBoardNotyfyCount("901", String.valueOf(DOMAIN)));
		sql("update OA_BOARDROOM_MEETINGNOTICE set status='4' where id=?", id);
		assertEquals("1", bean.getNewBoardNotyfyCount("901", String.valueOf(DOMAIN)));
		assertEquals("0", bean.getNewBoardNotyfyCount("902", String.valueOf(DOMAIN)));
	}

	/** Booking a video room: an asked time that meets a held one finds that booking, in every way the times can meet. */
	@Test
	public void bookingFindsTheBookingsWhoseTimesMeetTheAskedOne() throws Exception {
		// Two bookings are held, 9–11 and 14–15. Asked 10–12 overlaps the first one's end, 8–10
		// its start, and 9–10 lies inside it; 8–16 covers both bookings.
		booking("br 9-11", 1, day, 9, 11);
		booking("br 14-15", 1, day, 14, 15);
		assertEquals(Arrays.asList("br 9-11"), motifs(bean.checkApplyDate(day, secs(10), secs(12))));
		assertEquals(Arrays.asList("br 9-11"), motifs(bean.checkApplyDate(day, secs(8), secs(10))));
		assertEquals(Arrays.asList("br 9-11"), motifs(bean.checkApplyDate(day, secs(9), secs(10))));
		assertEquals(Arrays.asList("br 14-15", "br 9-11"), motifs(bean.checkApplyDate(day, secs(8), secs(16))));
	}

	/** Times that only touch, another day, and cancelled or withdrawn bookings are free. */
	@Test
	public void touchingTimesOtherDaysAndCancelledBookingsAreFree() throws Exception {
		// The cancelled (-1) and withdrawn (3) bookings both hold 12–13 but do not count, so 12–13
		// stays free.
		booking("br 9-11", 1, day, 9, 11);
		booking("br cancelled", -1, day, 12, 13);
		booking("br withdrawn", 3, day, 12, 13);
		// 11–12 only touches the end of 9–11, so times meet only when each starts strictly before
		// the other ends.
		assertEquals(0, bean.checkApplyDate(day, secs(11), secs(12)).size());
		assertEquals(0, bean.checkApplyDate(day, secs(12), secs(13)).size());
		assertEquals(0, bean.checkApplyDate(nextDay, secs(9), secs(11)).size());
		// checkApplyDateByDay1 searches from day through nextDay and finds the 9–11 booking.
		assertEquals(Arrays.asList("br 9-11"), motifs(bean.checkApplyDateByDay1(day, nextDay, secs(10), secs(12))));
	}

	/** Seconds compare as numbers: 1:00-2:00 ("3600"-"7200") does not meet 9:00-10:00 ("32400"-"36000"). */
	@Test
	public void timesCompareAsNumbersNotAsText() throws Exception {
		// The booking 1–2 is stored as "3600" to "7200". Against 9–10 ("32400" to "36000"),
		// compared as numbers, 7200 < 32400, so they do not meet. Compared as text, "7200" >
		// "32400" (7 above 3) and "3600" < "36000" (a prefix), which would show a clash.
		long early = booking("br 1-2", 1, day, 1, 2);
		assertEquals(0, bean.checkApplyDate(day, secs(9), secs(10)).size());
		List<Long> mine = Arrays.asList(Long.valueOf(early));
		// getApplyIdByVideoIdAndDate looks only among the given booking ids; asked 0–2 overlaps
		// the held 1–2.
		assertEquals(0, bean.getApplyIdByVideoIdAndDate(mine, day, secs(9), secs(10)).size());
		assertEquals(mine, bean.getApplyIdByVideoIdAndDate(mine, day, secs(0), secs(2)));
	}

	/** A booking holds each room of its comma list, and no room whose id only contains another's. */
	@Test
	public void roomsOfABookingAreMatchedWhole() throws Exception {
		long id = booking("br rooms", 1, day, 9, 10);
		// "17" is one of the booking's rooms. "7" appears inside "17" but is not a room in the
		// list.
		assertEquals(Arrays.asList(Long.valueOf(id)), bean.getVideoApplyIdByBoardRoomId("17"));
		assertEquals(0, bean.getVideoApplyIdByBoardRoomId("7").size());
	}

	private static VideoBoardRoomPO videoRoom(String name) {
		VideoBoardRoomPO po = new VideoBoardRoomPO();
		po.setName(name);
		po.setDomainId(Long.valueOf(DOMAIN));
		return po;
	}

	/** A video room's name is taken once per domain, on adding and on renaming; renaming to its own name is fine. */
	@Test
	public void videoRoomNamesAreNotRepeated() throws Exception {
		VideoBoardRoomPO a = videoRoom("br-test video 1");
		// addVideoBoardroom answers 0 when it saves and 1 when the name is already taken in the
		// domain. modiVideoBoardroom answers the same way, and a refused rename leaves the stored
		// name unchanged.
		assertEquals(Integer.valueOf(0), bean.addVideoBoardroom(a));
		VideoBoardRoomPO b = videoRoom("br-test video 2");
		assertEquals(Integer.valueOf(0), bean.addVideoBoardroom(b));
		assertEquals(Integer.valueOf(1), bean.addVideoBoardroom(videoRoom("br-test video 1")));
		assertEquals(Integer.valueOf(0), bean.modiVideoBoardroom(b));
		b.setName("br-test video 1");
		assertEquals(Integer.valueOf(1), bean.modiVideoBoardroom(b));
		assertEquals("br-test video 2", bean.getVideoBoardroomById(b.getId()).getName());
	}

	/** Meeting tags: added, listed for their domain, found by name, deleted. */
	@Test
	public void meetingTagsAreKeptPerDomain() throws Exception {
		ConferenceTagPO a = new ConferenceTagPO();
		a.setTagName("br-test budget");
		a.setDomainId(Long.valueOf(DOMAIN));
		// addConferenceTag returns the new id; deleteConferenceTag takes ids each followed by a
		// comma.
		Long id = bean.addConferenceTag(a);
		ConferenceTagPO b = new ConferenceTagPO();
		b.setTagName("br-test staff");
		b.setDomainId(Long.valueOf(DOMAIN));
		bean.addConferenceTag(b);
		assertEquals(2, bean.getConferenceTag(String.valueOf(DOMAIN)).size());
		assertEquals(id, bean.loadConferenceTagByName("br-test budget").getId());
		assertTrue(bean.deleteConferenceTag(id + ","));
		assertEquals(1, bean.getConferenceTag(String.valueOf(DOMAIN)).size());
	}

	/**
	 * Makes a fresh room named roomName and one booking of it on day from h1 to h2 in the given
	 * status. The motif is "br-test " plus the room name, and no statement is passed for the bean
	 * to run.
	 */
	private Long roomBooking(String roomName, int status, int h1, int h2) throws Exception {
		BoardRoomPO room = new BoardRoomPO();
		room.setName(roomName);
		room.setDomainId(String.valueOf(DOMAIN));
		bean.addBoardroom(room, new Object[1]);
		BoardRoomApplyPO apply = new BoardRoomApplyPO();
		apply.setMotif("br-test " + roomName);
		apply.setStatus(Integer.valueOf(status));
		apply.setDomainId(String.valueOf(DOMAIN));
		apply.setMeetingTime(new java.util.HashSet(Arrays.asList(time(apply, day, h1, h2))));
		return bean.addBoardroomApply(apply, room.getBoardroomId(), null, null);
	}

	/** The flow changes a booking: new fields and times replace the old ones; approving puts it in force; a room's time is then taken. */
	@Test
	public void flowModifiesAndApprovesABooking() throws Exception {
		Long id = roomBooking("br-test room M", 1, 9, 10);
		Long roomId = ((BoardRoomApplyPO) bean.selectBoardroomApply(id).get("boardroomApplyPO")).getBoardroom().getBoardroomId();
		BoardRoomApplyPO changed = new BoardRoomApplyPO();
		changed.setMotif("br-test moved");
		changed.setStatus(Integer.valueOf(1));
		changed.setDomainId(String.valueOf(DOMAIN));
		changed.setMeetingTime(new java.util.HashSet(Arrays.asList(time(changed, day, 14, 16))));
		// modiBoardroomApply replaces the booking's fields and swaps its 9–10 time for 14–16 on
		// the same room. Approving then sets status 0.
		assertTrue(bean.modiBoardroomApply(changed, id, roomId, null, ""));
		assertTrue(bean.approveBoardroomApply(id));

		BoardRoomApplyPO read = (BoardRoomApplyPO) bean.selectBoardroomApply(id).get("boardroomApplyPO");
		assertEquals("br-test moved", read.getMotif());
		assertEquals(Integer.valueOf(0), read.getStatus());
		assertEquals("br-test room M", read.getBoardroom().getName());
		assertEquals(1, read.getMeetingTime().size());
		assertEquals(secs(14), bean.getBoardroomMeetingTimeByAppId(id.toString())[1]);
		// 15–17 meets 14–16, so the room is used ("1"); 9–10 is free after the change.
		assertEquals("1", bean.generalMeetingTimeIsUsed(roomId.toString(), day, secs(15), secs(17)));
		assertEquals("0", bean.generalMeetingTimeIsUsed(roomId.toString(), day, secs(9), secs(10)));
		BoardRoomApplyPO asked = new BoardRoomApplyPO();
		asked.setMeetingTime(new java.util.HashSet(Arrays.asList(time(asked, day, 8, 9), time(asked, day, 15, 17))));
		// isImpropriateTime answers "1" when any asked time (here 15–17) meets a held one. Given
		// the booking's own id, its own time is not counted, and it answers "0".
		assertEquals("1", bean.isImpropriateTime(asked, roomId));
		asked.setBoardroomApplyId(id);
		assertEquals("0", bean.isImpropriateTime(asked, roomId));
	}

	/** Cancelling one's booking gives its time back; with no time left the booking is out of force. */
	@Test
	public void cancelledBookingGivesItsTimeBack() throws Exception {
		Long id = roomBooking("br-test room K", 0, 9, 10);
		Long roomId = ((BoardRoomApplyPO) bean.selectBoardroomApply(id).get("boardroomApplyPO")).getBoardroom().getBoardroomId();
		// Cancelling the booking's only time frees the slot and sets the booking to -1.
		assertTrue(bean.canceledBoardroomApply(id, bean.getMeetingTimeIdByApplyId(id).get(0).toString()));
		assertEquals("0", bean.generalMeetingTimeIsUsed(roomId.toString(), day, secs(9), secs(10)));
		assertEquals(Integer.valueOf(-1), ((BoardRoomApplyPO) bean.selectBoardroomApply(id).get("boardroomApplyPO")).getStatus());
	}

	/** QR-code sign-in: each person signs in once; a second scan is refused and not counted. */
	@Test
	public void attendeesSignInOnce() throws Exception {
		Long id = roomBooking("br-test room S", 0, 9, 10);
		// modiBoardroomExecuteStatus answers 2 for a first sign-in and 1 for a repeat, which is
		// not counted, so two people give "2".
		assertEquals(2, bean.modiBoardroomExecuteStatus(id, null, Long.valueOf(901), "a", Long.valueOf(1), "org", Long.valueOf(0)));
		assertEquals(2, bean.modiBoardroomExecuteStatus(id, null, Long.valueOf(902), "b", Long.valueOf(1), "org", Long.valueOf(0)));
		assertEquals(1, bean.modiBoardroomExecuteStatus(id, null, Long.valueOf(901), "a", Long.valueOf(1), "org", Long.valueOf(0)));
		assertEquals("2", bean.getAlreadySignedNumber(id.longValue()));
	}

	/** A video room's day: a booking fills its 5-minute slots and its half of the day; finished early, it frees the rest; cancelled, all. */
	@Test
	public void videoRoomDayShowsHeldSlotsUntilCancelled() throws Exception {
		// The grid has 12 five-minute slots an hour, 288 a day; slot index is hour*12 + minute/5.
		// A 9–10 booking fills slots 108 to 119, each holding the booking id, so slots 107 and 120
		// are "false".
		long id = booking("br day", 1, day, 9, 10);
		String[] slots = bean.getVideoBoardRoomInfo("17", "2031-03-04");
		assertEquals("false", slots[9 * 12 - 1]);
		assertEquals(String.valueOf(id), slots[9 * 12]);
		assertEquals(String.valueOf(id), slots[10 * 12 - 1]);
		assertEquals("false", slots[10 * 12]);
		// The morning (0) rows hold id, start, end, motif, status "1" and two empty columns. The
		// afternoon (1), and a room outside "5,17", give null.
		String[][] morning = bean.getVideoBoardRoomInfo2("5", "2031-03-04", Integer.valueOf(0));
		assertEquals(Arrays.asList(String.valueOf(id), secs(9), secs(10), "br day", "1", "", ""), Arrays.asList(morning[0]));
		assertNull(bean.getVideoBoardRoomInfo2("5", "2031-03-04", Integer.valueOf(1)));
		assertNull(bean.getVideoBoardRoomInfo2("7", "2031-03-04", Integer.valueOf(0)));

		String timeId = one("select id from OA_VIDEOBOARDROOMTIME where videoid=?", Long.valueOf(id));
		// The end moves to 9:30 (34200 seconds): slot 113 (9:25) stays held and slot 114 (9:30)
		// becomes free.
		assertTrue(bean.modifyBoardroomMeetingTimePO(timeId, String.valueOf(id), Integer.valueOf(9 * 3600 + 1800)));
		assertEquals("false", bean.getVideoBoardRoomInfo("17", "2031-03-04")[9 * 12 + 6]);
		assertEquals(String.valueOf(id), bean.getVideoBoardRoomInfo("17", "2031-03-04")[9 * 12 + 5]);

		// Cancelling frees every slot, and the booking no longer clashes with anything.
		assertTrue(bean.cancleVideoBoardroomApply(Long.valueOf(id), null));
		assertEquals("false", bean.getVideoBoardRoomInfo("17", "2031-03-04")[9 * 12]);
		assertEquals(0, bean.checkApplyDate(day, secs(9), secs(10)).size());
	}

	/** Receipts are counted by answer: answered, read, attending, not attending; "0" tells that a user already holds one. */
	@Test
	public void receiptsAreCountedByAnswer() throws Exception {
		BoardroomMeetingNoticePO notice = new BoardroomMeetingNoticePO();
		notice.setMeetingMotif("br-test answers");
		notice.setDomainId(Long.valueOf(DOMAIN));
		Long id = Long.valueOf(bean.addMeetingNoticeApply(notice, Long.valueOf(0)));
		// Each row gives user, status and look date. The first receiver answered "1", the second
		// "0", the third only looked, and the fourth did neither.
		String[][] answers = {{"901", "1", "2031-03-01"}, {"902", "0", "2031-03-01"}, {"903", null, "2031-03-02"}, {"904", null, null}};
		for (String[] a : answers) {
			BoardroomMeetingReceiptPO r = new BoardroomMeetingReceiptPO();
			r.setNoticeId(id);
			r.setUserId(a[0]);
			r.setStatus(a[1]);
			r.setLookdate(a[2]);
			bean.saveMeetingReceipt(r);
		}
		// Counts: two receipts have a status, three a look date, one status "1" and one status
		// "0".
		assertEquals(2, bean.getReceiptById(id).size());
		assertEquals(3, bean.getReceiptLookById(id).size());
		assertEquals(1, bean.getReceiptAttendById(id).size());
		assertEquals(1, bean.getOtherAttendById(id).size());
		// getReceiptByIdAndUserId answers "0" for a user who holds a receipt and "1" for one who
		// does not. Saving the notice for 905 twice adds only one receipt, making five.
		assertEquals("0", bean.getReceiptByIdAndUserId(id.toString(), "904"));
		assertEquals("1", bean.getReceiptByIdAndUserId(id.toString(), "905"));
		bean.saveMeetingNoticeForReceipt(id, "905");
		bean.saveMeetingNoticeForReceipt(id, "905");
		assertEquals(5, bean.getMeetingReceiptListByNoticeId(id).size());
	}

	/** A notice is cancelled (status 2); deleting its times one by one keeps it until the last, which takes its receipts with it. */
	@Test
	public void noticeIsCancelledAndDeletedWithItsLastTime() throws Exception {
		BoardroomMeetingNoticePO notice = new BoardroomMeetingNoticePO();
		notice.setMeetingMotif("br-test to cancel");
		notice.setStatus("1");
		notice.setDomainId(Long.valueOf(DOMAIN));
		notice.setMeetingTime(new java.util.HashSet(Arrays.asList(noticeTime(notice, day, 9, 10), noticeTime(notice, nextDay, 9, 10))));
		Long id = Long.valueOf(bean.addMeetingNoticeApply(notice, Long.valueOf(0)));
		bean.saveMeetingNoticeForReceipt(id, "901");
		// Cancelling sets status "2" and keeps the notice row.
		assertTrue(bean.cancleMeetingNoticeApply(id, null));
		assertEquals("2", one("select status from OA_BOARDROOM_MEETINGNOTICE where id=?", id));

		List<String> times = new ArrayList<String>();
		// Reads the notice's time ids by SQL so they can be deleted one at a time.
		try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement("select id from OA_BOARDROOM_MEETINGNOTICETIME where noticeid=?")) {
			ps.setObject(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					times.add(rs.getString(1));
				}
			}
		}
		// With one time still left, the notice stays. Deleting the last time removes the notice
		// and its receipts with it.
		assertTrue(bean.deleteMeetingNoticeApply(id, times.get(0)));
		assertEquals("br-test to cancel", one("select meetingmotif from OA_BOARDROOM_MEETINGNOTICE where id=?", id));
		assertTrue(bean.deleteMeetingNoticeApply(id, times.get(1)));
		assertNull(one("select meetingmotif from OA_BOARDROOM_MEETINGNOTICE where id=?", id));
		assertEquals("0", one("select count(*) from OA_BOARDROOM_RECEIPT where noticeid=?", id));
	}


	/** The booking grid: a room's bookings in force or in their flow fill their slots; one sent back does not. */
	@Test
	public void bookingGridShowsTheRoomsHeldTimes() throws Exception {
		// A booking in status 1, still in its flow, fills the grid just as one in force does.
		Long id = roomBooking("br-test room G", 1, 9, 10);
		BoardRoomApplyPO read = (BoardRoomApplyPO) bean.selectBoardroomApply(id).get("boardroomApplyPO");
		String room = read.getBoardroom().getBoardroomId().toString();
		String[] slots = bean.getBoardRoomInfo(room, "2031-03-04");
		// 24 hours of 12 five-minute slots give 288.
		assertEquals(288, slots.length);
		assertEquals(id.toString(), slots[9 * 12]);
		assertEquals("false", slots[10 * 12]);
		assertEquals("false", bean.getBoardRoomInfo(room, "2031-03-05")[9 * 12]);
		String[][] rows = bean.getBoardRoomInfo2(room, "2031-03-04", Integer.valueOf(0));
		// The row holds id, start, end, the motif, two empty columns and "1".
		assertEquals(Arrays.asList(id.toString(), secs(9), secs(10), "br-test br-test room G", "", "", "1"), Arrays.asList(rows[0]));

		// Sent back, the booking no longer holds its slots or its row, and the room counts as
		// free.
		assertTrue(bean.dissentBoardroomApply(id));
		assertEquals("false", bean.getBoardRoomInfo(room, "2031-03-04")[9 * 12]);
		assertNull(bean.getBoardRoomInfo2(room, "2031-03-04", Integer.valueOf(0)));
		assertEquals("0", bean.generalMeetingTimeIsUsed(room, day, secs(9), secs(10)));
	}


	/** Finding a room: rooms with enough seats that no booking holds at the asked time; a room held then is left out. */
	@Test
	public void freeRoomsAreFoundBySeatsAndTime() throws Exception {
		Long held = roomBooking("br-test room H", 0, 9, 10);
		Long heldRoom = ((BoardRoomApplyPO) bean.selectBoardroomApply(held).get("boardroomApplyPO")).getBoardroom().getBoardroomId();
		// The booked room gets 20 seats; the small room has 4 and the big one 30.
		sql("update OA_BOARDROOM set maxnumber=20 where boardroomid=?", heldRoom);
		BoardRoomPO small = new BoardRoomPO();
		small.setName("br-test room small");
		small.setMaxNumber(Long.valueOf(4));
		small.setDomainId(String.valueOf(DOMAIN));
		bean.addBoardroom(small, new Object[1]);
		BoardRoomPO big = new BoardRoomPO();
		big.setName("br-test room big");
		big.setMaxNumber(Long.valueOf(30));
		big.setDomainId(String.valueOf(DOMAIN));
		bean.addBoardroom(big, new Object[1]);

		// For 10 people from 9 to 11, the booked room is taken and the small one too small, which
		// leaves the big one. From 10 to 11 the request only touches the booking's end, so the
		// booked room joins. The Evo search with no seat count on the next day finds all three.
		List found = bean.selectBoardroomByConditions("1", "10", "2031-03-04", secs(9), secs(11), "", String.valueOf(DOMAIN));
		assertEquals(1, found.size());
		assertEquals("br-test room big", ((Object[]) found.get(0))[1]);
		assertEquals(2, bean.selectBoardroomByConditions("1", "10", "2031-03-04", secs(10), secs(11), "", String.valueOf(DOMAIN)).size());
		assertEquals(3, bean.selectBoardroomByConditionsForEvo("1", "", "2031-03-05", secs(9), secs(10), "", String.valueOf(DOMAIN)).size());
	}


	/** A user's coming meetings and his week's: the bookings in force that he applied for or attends; past ones, others' and those out of force are left out. */
	@Test
	public void usersComingMeetingsAreListed() throws Exception {
		Long mine = roomBooking("br-test room P", 0, 9, 10);
		Long attended = roomBooking("br-test room Q", 0, 11, 12);
		Long pending = roomBooking("br-test room R", 1, 13, 14);
		// The first and third bookings are made by user 909 through SQL. The second gets 909 as an
		// attendee below and is moved two days into the past.
		sql("update OA_BOARDROOMAPPLY set applyemp=? where boardroomapplyid in (?, ?)", Long.valueOf(909), mine, pending);
		sql("update OA_BOARDROOM_MEETINGTIME set meetingtime=? where applyid=?", new java.sql.Timestamp(System.currentTimeMillis() - 2 * 86400000L), attended);
		BoardroomPersons p = new BoardroomPersons();
		p.setApply((BoardRoomApplyPO) bean.selectBoardroomApply(attended).get("boardroomApplyPO"));
		p.setEmpId(Long.valueOf(909));
		bean.addBoardroomPersons(p);

		// Only the first booking is listed: the attended one lies in the past, and the third, in
		// status 1, is not in force.
		List found = bean.getNewMeeting(Long.valueOf(909));
		assertEquals(1, found.size());
		assertEquals(mine, ((Object[]) found.get(0))[0]);
		assertEquals("br-test room P", ((Object[]) found.get(0))[2]);
		assertEquals(0, bean.getTodayMeeting(Long.valueOf(909)).size());
		// Moved to one day from now, the attended booking is listed as well.
		sql("update OA_BOARDROOM_MEETINGTIME set meetingtime=? where applyid=?", new java.sql.Timestamp(System.currentTimeMillis() + 86400000L), attended);
		assertEquals(2, bean.getNewMeeting(Long.valueOf(909)).size());
		java.util.Calendar wednesday = java.util.Calendar.getInstance();
		wednesday.setTime(new SimpleDateFormat("yyyy-MM-dd").parse("2031-03-05"));
		// In the week of nextDay, the booking on day falls under "tuesday", and "monday" is empty.
		java.util.Map week = bean.getWeekMeeting(Long.valueOf(909), wednesday, String.valueOf(DOMAIN), "");
		assertEquals(1, ((List) week.get("tuesday")).size());
		assertEquals(0, ((List) week.get("monday")).size());
	}


	/** A notice's summary is uploaded by someone, then handed on: its creator's summary list (as the action queries it) no longer holds it, the receivers' does. */
	@Test
	public void summaryIsUploadedAndHandedOn() throws Exception {
		BoardroomMeetingNoticePO notice = new BoardroomMeetingNoticePO();
		notice.setMeetingMotif("br-test summary");
		notice.setMeetingcreateId("905");
		notice.setStatus("1");
		notice.setDomainId(Long.valueOf(DOMAIN));
		notice.setMeetingTime(new java.util.HashSet(Arrays.asList(noticeTime(notice, day, 9, 10))));
		// The notice's creator is 905, and it has no room.
		Long id = Long.valueOf(bean.addMeetingNoticeApply(notice, null));
		BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) bean.getMeetingNoticeApplyById(id).get("noticePo");
		po.setSummaryWord("minutes.doc");
		// uploadSummary marks the summary uploaded ("1") and stores the uploader's name and the
		// summary file.
		bean.uploadSummary(po, id, "905", "ann");
		// Matches the creator's summaries while not yet handed on, or those sent to 906.
		String mine = " where po.id=:id and ((po.meetingcreateId like '%905%' and po.sendToOtherDeal is null) or po.sendSummary like '%906%')";
		java.util.Map<String, Object> vars = new java.util.HashMap<String, Object>();
		vars.put("id", id);
		List listed = bean.export2ExcelSafe("po.isUploadSummary, po.uploadUserName, po.summaryWord", "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO po", mine, vars);
		assertEquals(Arrays.asList("1", "ann", "minutes.doc"), Arrays.asList((Object[]) listed.get(0)));
		po = (BoardroomMeetingNoticePO) bean.getMeetingNoticeApplyById(id).get("noticePo");
		po.setSendSummary("$906$");
		// sendToOtherDeal fills sendToOtherDeal. The creator-only branch then stops matching,
		// while the sendSummary branch still does.
		bean.sendToOtherDeal(po, id);
		assertEquals(1, bean.export2ExcelSafe("po.id", "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO po", mine, vars).size());
		assertEquals(0, bean.export2ExcelSafe("po.id", "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO po",
				" where po.id=:id and po.meetingcreateId like '%905%' and po.sendToOtherDeal is null", vars).size());
	}

	/** Forwarding a booking: the people become attendees once, and the meeting mail then names them; an unknown booking is refused. */
	@Test
	public void forwardedPeopleBecomeAttendeesOnce() throws Exception {
		Long id = roomBooking("br-test room F", 0, 9, 10);
		// The booking already has one attendee, 901.
		sql("update OA_BOARDROOMAPPLY set attendee='ann', attendeeempid='$901$' where boardroomapplyid=?", id);
		// Forwarding to 902, 901 and 903 answers "1" and does not repeat 901. The names keep the
		// existing attendee first and add the new ones in order, and the ids run
		// "$901$$902$$903$". mail[0] is the motif and mail[8] the room name.
		assertEquals("1", bean.toSendUser(id.toString(), "902,901,903", "bob,ann,cid"));
		String[] mail = bean.getReceiveMailUser(id.toString());
		assertEquals("br-test br-test room F", mail[0]);
		assertEquals("ann,bob,cid", mail[1]);
		assertEquals("$901$$902$$903$", mail[2]);
		assertEquals("br-test room F", mail[8]);
		// An unknown booking id answers "0", and its mail lookup gives null.
		assertEquals("0", bean.toSendUser("-5", "902", "bob"));
		assertNull(bean.getReceiveMailUser("-5"));
	}

	/** Who may book a room goes by the user's organisations and those above them, read from their id paths (the seeded administrator in the first organisation). */
	@Test
	public void usersOrganisationsAreReadFromTheirIdPaths() throws Exception {
		// getOrgIdStringByOrgId gives the organisation's id path. getOrgIdsByUserId gives the
		// user's organisation ids: "1" for user 0 and an empty string for a user with none.
		assertEquals("_500000$1$", bean.getOrgIdStringByOrgId("1"));
		assertEquals("1", bean.getOrgIdsByUserId("0"));
		assertEquals("", bean.getOrgIdsByUserId("909"));
	}

}
