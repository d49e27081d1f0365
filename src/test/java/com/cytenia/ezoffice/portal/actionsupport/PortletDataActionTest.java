/*
 * Tests the portlet data actions over HTTP against a started web app. data() creates a user and
 * two information channels before each test, and clean() deletes them afterwards, along with any
 * query case filed under TABLE. The tests log in as that user and check the response bodies
 * against direct database reads. Fixed ids let every row be found and removed by id; CHANNEL + 2
 * is inserted only by the second test but is always deleted.
 */
package com.cytenia.ezoffice.portal.actionsupport;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The portlets' data pickers (PortletData!…): the channels of a personal portal, and the query cases a list portlet saves. */
public class PortletDataActionTest {

	/**
	 * Fixed ids. CHANNEL, CHANNEL + 1 and CHANNEL + 2 are the channels, and TABLE is the menu id
	 * that the saved query case is filed under.
	 */
	private static final long USER = 923811, CHANNEL = 923821, TABLE = 923831;

	@Before
	public void data() throws Exception {
		WebApp.start();
		TestDb.user(USER, "d23user", "d23用户");
		// The first channel's reader list holds only USER's id in $…$ form and the second's holds
		// only id 1, so the user may read the first channel and not the second. Both names start
		// with d23, which the channelName filter matches.
		exec("insert into oa_informationchannel (channel_id, channelname, channeltype, channelidstring, channelreader, domain_id) values (" + CHANNEL
				+ ", 'd23 for me', 0, '$" + CHANNEL + "$', '$" + USER + "$', 0), (" + (CHANNEL + 1) + ", 'd23 for others', 0, '$" + (CHANNEL + 1) + "$', '$1$', 0)");
	}

	@After
	public void clean() throws Exception {
		exec("delete from oa_informationchannel where channel_id in (" + CHANNEL + "," + (CHANNEL + 1) + "," + (CHANNEL + 2) + ")");
		exec("delete from OA_CUSTMENU_QLCASE where menuid=" + TABLE);
		TestDb.removeUser(USER);
	}

	/** A personal portal offers only the channels the user may read; a saved query case answers its id and is deleted by it. */
	@Test
	public void personalChannelsAndQueryCases() throws Exception {
		WebApp.Client client = WebApp.login("d23user", "pw");
		String channels = client.get("/PortletData!myChannelList.action?portalType=personal&channelName=d23").body();
		assertTrue(channels, channels.contains("d23 for me"));
		assertFalse(channels, channels.contains("d23 for others"));

		// WebApp.Client.result unwraps the save answer to the new case's id, which the next lines
		// use to read the row back and to delete it.
		String id = WebApp.Client.result(client.post("/PortletData!saveCase.action", "tableId", "" + TABLE, "sfields", "a,b", "domainId", "0", "type",
				"portal_list").body());
		// The type parameter is stored as the case name and sfields as its fields.
		assertEquals("portal_list|a,b|11", one("select concat_ws('|', menucasename, qlfields, casetype) from OA_CUSTMENU_QLCASE where id=" + id));
		client.get("/PortletData!deleteCase.action?caseId=" + id);
		// Counting by menu rather than by id shows that no case for TABLE is left after the
		// delete.
		assertEquals("0", one("select count(*) from OA_CUSTMENU_QLCASE where menuid=" + TABLE));
	}

	/** A channel whose organisation is gone keeps its own name in the list, beside the others' paths. */
	@Test
	public void aChannelOfAMissingOrganisationKeepsItsName() throws Exception {
		// This channel's type value names no organisation, and it has no reader list.
		exec("insert into oa_informationchannel (channel_id, channelname, channeltype, channelidstring, domain_id) values (" + (CHANNEL + 2)
				+ ", 'd23 lost', 923899, '$" + (CHANNEL + 2) + "$', 0)");
		String channels = WebApp.login("d23user", "pw").get("/PortletData!myChannelList.action?channelName=d23").body();
		// The JSON field channelIdString carries the displayed path; for this channel it must fall
		// back to the channel's own name.
		assertTrue(channels, channels.contains("\"channelIdString\":\"d23 lost\""));
	}
}
