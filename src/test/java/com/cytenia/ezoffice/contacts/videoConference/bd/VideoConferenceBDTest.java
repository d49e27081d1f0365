/*
 * Calls VideoConferenceBD directly. Saving a conference with two attendees raises each one's
 * unattended count by one, changeUserStatus brings A's back down, and deleting the conference
 * brings B's back down. Counts are read first and compared by difference, so existing rows for
 * these ids don't matter. Cleanup removes everything whose meetingNumber starts with t23-.
 */
package com.cytenia.ezoffice.contacts.videoConference.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.contacts.videoConference.po.VideoConferencePO;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Video conferences through the BD that VideoConferenceAction calls: attendees, their consent, removal. */
@RunWith(WebApp.Runner.class)
public class VideoConferenceBDTest {

	/**
	 * Used only as attendee keys; no user rows are created for these ids.
	 */
	private static final Long A = new Long(9902301), B = new Long(9902302);

	@After
	public void clean() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from OA_VideoConfStatus where meetingNumber like 't23-%'");
			s.executeUpdate("delete from OA_VideoConference where meetingNumber like 't23-%'");
		}
	}

	@Test
	public void attendeesAgreeOnceAndLeaveWithTheMeeting() {
		VideoConferenceBD bd = new VideoConferenceBD();
		int before = bd.unAttendCount(A);
		int beforeB = bd.unAttendCount(B);
		VideoConferencePO vp = new VideoConferencePO();
		vp.setVconfName("t23 video");
		// nanoTime makes the number unique for each run while keeping the t23- prefix that cleanup
		// matches.
		vp.setMeetingNumber("t23-" + System.nanoTime());
		vp.setvAttendUserId("$" + A + "$$" + B + "$");
		vp.setvStartTime(new Date());
		vp.setDomainId(new Long(99023));
		Long id = bd.saveVideoConference(vp);
		assertTrue(id.longValue() > 0);
		assertEquals(before + 1, bd.unAttendCount(A));
		assertEquals(beforeB + 1, bd.unAttendCount(B));

		// Marks A as agreed for this meeting number, after which A's count is back at its starting
		// value.
		assertTrue(bd.changeUserStatus(A.toString(), vp.getMeetingNumber()));
		assertEquals(before, bd.unAttendCount(A));
		assertEquals("t23 video", bd.loadVideoConference(id).getVconfName());

		// B never agreed, yet B's count falls back after the delete, so deleting also removes the
		// attendees' status rows.
		assertTrue(bd.delVideoConference(id.toString()));
		assertEquals(beforeB, bd.unAttendCount(B));
		VideoConferencePO other = new VideoConferencePO();
		other.setMeetingNumber("t23-bad");
		other.setvAttendUserId("$x$");
		// With a non-numeric attendee and no name, start time or domain, save returns -1 instead
		// of an id.
		assertEquals(-1L, bd.saveVideoConference(other).longValue());
	}
}
