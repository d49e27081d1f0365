/*
 * Drives the video-conference actions against a VideoCarrierServer that is started on the port,
 * enterprise and token parsed from the run script. setUp starts the web app and the carrier, turns
 * require_password on, creates two users with derived mobile numbers, grants the administrator
 * scope and logs in. tearDown undoes each of these and also writes the token back, because the
 * first test changes it. The tests compare what the carrier recorded (its directory and meetings)
 * with the OA tables and the SMS rows.
 */
package com.cytenia.ezoffice.contacts.videoConference.actionsupport;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import videocarrier.VideoCarrierServer;

/**
 * Video conferences through videoConference!… as the administrator (granted 视频会议管理), with the carrier's stand-in started as
 * the README's command (./run) starts it, for the enterprise and token that whconfig.xml Xiaoyu ships (at its addresses on
 * this machine): the people are moved into its directory, a conference is made with its number and
 * password, and its attendees are invited and told by SMS; a request signed with another token makes none.
 */
@RunWith(WebApp.Runner.class)
public class VideoConferenceActionTest {

	/**
	 * A and B are the employee ids of the two test users. SCOPE is the id passed to grantAdmin in
	 * setUp and to revokeAdmin in tearDown.
	 */
	private static final long A = 936201, B = 936202, SCOPE = 7_500_000_001L;

	private VideoCarrierServer carrier;

	private String enterprise, token;

	private WebApp.Client admin;

	@Before
	public void setUp() throws Exception {
		WebApp.start();
		// Takes the first line of the run script that matches "videocarrier.VideoCarrierServer
		// <port> <enterprise> <token>". Group 1 is the port, group 2 the enterprise and group 3
		// the token, so the test uses the same values as the script.
		Matcher run = Pattern.compile("videocarrier\\.VideoCarrierServer (\\d+) (\\S+) (\\S+)").matcher(Files.readString(Paths.get("run")));
		assertTrue(run.find());
		enterprise = run.group(2);
		token = run.group(3);
		carrier = VideoCarrierServer.start(Integer.parseInt(run.group(1)), enterprise, token);
		new ConfigXMLReader().setAttribute("Xiaoyu", "require_password", "true");
		TestDb.user(A, "vc936201", "vc甲");
		TestDb.user(B, "vc936202", "vc乙");
		// Each mobile number is 139, then the emp id, then 01; for A that gives 13993620101. The
		// tests look people up in the carrier directory by this same form.
		sql("update org_employee set empmobilephone=concat('139', emp_id, '01') where emp_id in (" + A + "," + B + ")");
		TestDb.grantAdmin(SCOPE, "vCf*01*03");
		admin = WebApp.login("admin", "admin");
	}

	@After
	public void tearDown() throws Exception {
		// The token is restored because the first test sets it to "other". Leaving it would make
		// later conferences fail at the carrier.
		carrier.stop();
		ConfigXMLReader settings = new ConfigXMLReader();
		settings.setAttribute("Xiaoyu", "require_password", "false");
		settings.setAttribute("Xiaoyu", "token", token);
		// Status rows are deleted before their conferences because the subquery finds them through
		// the conference's meetingNumber.
		sql("delete from OA_VideoConfStatus where meetingNumber in (select meetingNumber from OA_VideoConference where vconfName like 'vc%')");
		sql("delete from OA_VideoConference where vconfName like 'vc%'");
		sql("delete from MS_INFOFLOW where receiveid in (" + A + "," + B + ")");
		TestDb.removeUser(A);
		TestDb.removeUser(B);
		TestDb.revokeAdmin(SCOPE);
	}

	/**
	 * Posts a conference for A and B with SMS on (vSendMessage 1) and the other two channels off.
	 * Attendee ids are wrapped as $id$ and names are comma separated. Returns the action's result
	 * text.
	 */
	private String create(String name) throws Exception {
		return WebApp.Client.result(admin.post("/videoConference!addVideoConfAction.action", "vconfName", name, "vStartTime", "2031-05-06 09:00:00",
				"vEndTime", "2031-05-06 10:00:00", "vAttendUserId", "$" + A + "$$" + B + "$", "vAttendUser", "vc甲,vc乙", "vSendMessage", "1",
				"vSendEvo", "0", "vSendMicro", "0").body());
	}

	@Test
	public void aConferenceIsMadeAtTheCarrierAndItsAttendeesAreInvited() throws Exception {
		// the people with a mobile number go into the carrier's directory, which the settings page lists
		String moved = WebApp.Client.result(admin.post("/videoConference!moveOAUser.action", "enterpriseId", enterprise).body());
		// moveOAUser returns a count. It must include at least the two test users, and A's mobile
		// must become a key of the carrier's directory.
		assertTrue(moved, Integer.parseInt(moved) >= 2 && carrier.directory.containsKey("139" + A + "01"));
		assertTrue(admin.get("/videoConference!videoConfSet.action?enterpriseId=" + enterprise).body().contains("139" + B + "01"));

		assertEquals("success", create("vc周会"));
		String number = sql("select meetingNumber from OA_VideoConference where vconfName='vc周会'");
		assertNotNull(carrier.meetings.get(number));
		assertEquals("vc周会", carrier.meetings.get(number).get("meetingName"));
		// With require_password on, the password the carrier received must equal the one stored in
		// OA_VideoConference.
		assertEquals(carrier.meetings.get(number).get("password"), sql("select password from OA_VideoConference where vconfName='vc周会'"));
		// One status row per attendee, so two rows.
		assertEquals("2", sql("select count(*) from OA_VideoConfStatus where meetingNumber='" + number + "'"));
		// Each attendee gets exactly one message that holds the conference name and a
		// /meeting/<number> link, so there are two.
		assertEquals("2", sql("select count(*) from MS_INFOFLOW where receiveid in (" + A + "," + B + ") and mscontent like '%vc周会%/meeting/" + number + "%'"));
		String list = admin.get("/videoConference!videoConfListData.action").body();
		assertTrue(list, list.contains("vc周会") && list.contains(number));

		// signed with another token: the carrier makes no meeting, and the conference keeps no number
		new ConfigXMLReader().setAttribute("Xiaoyu", "token", "other");
		int before = carrier.meetings.size();
		assertEquals("success", create("vc错签"));
		assertEquals(before, carrier.meetings.size());
		assertEquals("", sql("select meetingNumber from OA_VideoConference where vconfName='vc错签'"));
	}

	@Test
	public void aConferenceIsDeletedByWhoMadeItOrManagesConferencesAlone() throws Exception {
		assertEquals("success", create("vc例会"));
		String vId = sql("select vId from OA_VideoConference where vconfName='vc例会'");
		// an attendee, who neither made it nor manages conferences
		WebApp.login("vc936201", "pw").get("/videoConference!delVideoConf.action?id=" + vId);
		assertEquals("1", sql("select count(*) from OA_VideoConference where vId=" + vId));
		assertEquals("success", WebApp.Client.result(admin.get("/videoConference!delVideoConf.action?id=" + vId).body()));
		assertEquals("0", sql("select count(*) from OA_VideoConference where vId=" + vId));
	}
}
