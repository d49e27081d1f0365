/*
 * Seeds RecvPointTable rows under a per-run tag, runs WangzhaMonitor once, and checks what it
 * wrote. An AppType 1 row carries an XML channel list that becomes oa_siteChannel_local rows.
 * AppType 3 rows are SMS receipts: one with a matching check value moves its message from
 * MS_INFOFLOW to MS_INFOLIST, and one that does not match leaves the message in place. Every row
 * the test touches carries the tag, so tearDown can remove exactly those rows from the four
 * tables.
 */
package com.cytenia.ezoffice.information.infomanager.wangzha;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.common.util.MD5;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * What the network gateway receives, as WangzhaMonitor takes it from RecvPointTable: the outside
 * site's channel list, and SMS receipts (a delivered message moves to the sent list; a receipt
 * whose check value does not match is refused).
 */
@RunWith(WebApp.Runner.class)
public class WangzhaMonitorTest {

	/**
	 * The nanosecond clock makes the tag unique per instance, so repeated runs do not see each
	 * other's rows.
	 */
	private final String tag = "wz" + System.nanoTime();

	@After
	public void tearDown() throws Exception {
		sql("delete from RecvPointTable where KeyWord='" + tag + "'");
		sql("delete from oa_siteChannel_local where siteName='" + tag + "'");
		sql("delete from MS_INFOLIST where RECEIVECODE='" + tag + "'");
		sql("delete from MS_INFOFLOW where RECEIVECODE='" + tag + "'");
	}

	/**
	 * Inserts one pending row (State 0) of the given application type. Content and check are
	 * spliced into the SQL unescaped, so they must hold no single quote.
	 */
	private void received(int appType, String content, String check) throws Exception {
		sql("insert into RecvPointTable (SendPointID, AppType, KeyWord, Content, State, ECCVal) values (0, " + appType + ", '" + tag + "', '" + content
				+ "', 0, '" + check + "')");
	}

	@Test
	public void channelsAndReceiptsAreTaken() throws Exception {
		received(1, "<List><channel><id>99026001</id><title>新闻中心</title><chanCode>1000</chanCode><chanLevel>1</chanLevel><siteId>1</siteId><siteName>"
				+ tag + "</siteName></channel><channel><id>99026002</id><title>通知</title><chanCode>1000-1</chanCode><chanLevel>2</chanLevel><siteId>1</siteId>"
				+ "<siteName>" + tag + "</siteName></channel></List>", "");
		// Two outbox messages go in; the lower id gets a valid receipt below and the higher id a
		// forged one.
		for (int i = 0; i < 2; i++) {
			sql("insert into MS_INFOFLOW (RECEIVEMAN, MSCONTENT, SENDTIME, RECEIVECODE) values ('r', 'm" + i + "', now(), '" + tag + "')");
		}
		String delivered = sql("select min(MESSAGEID) from MS_INFOFLOW where RECEIVECODE='" + tag + "'");
		String forged = sql("select max(MESSAGEID) from MS_INFOFLOW where RECEIVECODE='" + tag + "'");
		// The check value is the MD5 of the receipt content with a fixed suffix appended, so the
		// monitor can recompute and compare it.
		received(3, delivered + ";1", new MD5().toMD5(delivered + ";1" + "whir?!"));
		received(3, forged + ";1", "0");
		new WangzhaMonitor().run();
		assertEquals("新闻中心,通知", sql("select group_concat(chantitle order by id) from oa_siteChannel_local where siteName='" + tag + "'"));
		assertEquals("m0", sql("select MSCONTENT from MS_INFOLIST where RECEIVECODE='" + tag + "'"));
		assertEquals("m1", sql("select MSCONTENT from MS_INFOFLOW where RECEIVECODE='" + tag + "'"));
		// In insert order, the channel list and the good receipt end at State 1, and the forged
		// receipt ends at State 2 with Notes ending in the failure marker checked next.
		assertEquals("1 1 2", sql("select group_concat(State order by ID separator ' ') from RecvPointTable where KeyWord='" + tag + "'"));
		assertTrue(sql("select Notes from RecvPointTable where KeyWord='" + tag + "' and State=2").endsWith(":失败3|"));
	}
}
