/*
 * Stores two custom menus for one channel id under the types "user" and "workflow" through
 * CustomerMenuDB, then checks that ChannelBD.getCustMenuId returns each menu's id by channel and
 * type, and an empty string for an unknown channel.
 */
package com.cytenia.ezoffice.information.channelmanager.bd;

import static org.junit.Assert.assertEquals;

import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The menu of a channel as the custom-menu part stores it, found again by channel id and type. */
@RunWith(WebApp.Runner.class)
public class ChannelBDTest {

	/**
	 * Both menus and the cleanup use this domain, which keeps the rows apart from real data.
	 */
	private static final String DOMAIN = "99022";

	@After
	public void clean() {
		// The channel-id array repeats the id once per type, paired index by index with the types
		// array.
		new CustomerMenuDB().delChannelCustmizeMenus(DOMAIN, new String[] {"99022001", "99022001"}, new String[] {"user", "workflow"});
	}

	@Test
	public void theMenuIsFoundByChannelAndType() {
		CustomerMenuDB menus = new CustomerMenuDB();
		// addUserChannel returns the new menu's id; the channel id is the eighth argument, and the
		// domain and type come last.
		Long user = menus.addUserChannel("c22", "", "", "", "", "1", "1", "99022001", "", "", DOMAIN, "user");
		Long flow = menus.addUserChannel("c22", "", "", "", "", "1", "1", "99022001", "", "", DOMAIN, "workflow");
		ChannelBD bd = new ChannelBD();
		assertEquals(user.toString(), bd.getCustMenuId("99022001", "user"));
		assertEquals(flow.toString(), bd.getCustMenuId("99022001", "workflow"));
		// A channel with no menu gives "", not null.
		assertEquals("", bd.getCustMenuId("99022002", "user"));
	}
}
