/*
 * Checks InformationService's channel and list queries against channels and information rows named
 * with a tag unique to the run. The channel helper inserts a channel and reads back its generated
 * id, and titles flattens a result's first list into title strings. The test builds two open
 * channels, one a child of the other, and a third whose reader list names someone else. It then
 * checks which published rows a user sees, newest first, with and without a channel filter.
 */
package com.cytenia.service.api.information;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * What the WeChat information listeners and menus ask: a channel's sub-channels, and the
 * published information a user may read (its channel names no readers or names the user), by
 * channel and title, newest first.
 */
@RunWith(WebApp.Runner.class)
public class InformationServiceTest {

	/**
	 * Built from System.nanoTime() so that the LIKE deletes in tearDown touch only this run's
	 * rows.
	 */
	private final String tag = "is" + System.nanoTime();

	@After
	public void tearDown() throws Exception {
		sql("delete from oa_information where informationtitle like '" + tag + "%'");
		sql("delete from oa_informationchannel where channelname like '" + tag + "%'");
	}

	private String channel(String name, String parent, String reader) throws Exception {
		sql("insert into oa_informationchannel (channelname, channeltype, channelparentid, channelreader, domain_id) values ('" + tag + name + "', 0, "
				+ parent + ", '" + reader + "', 0)");
		// channel_id is generated, so it is read back by the unique tagged name.
		return sql("select channel_id from oa_informationchannel where channelname='" + tag + name + "'");
	}

	private static String titles(List result) {
		StringBuilder s = new StringBuilder();
		for (Object row : (List) result.get(0)) {
			// Index 1 of each row is the information title; the ';' after each title makes the
			// expected strings easy to compare.
			s.append(((List) row).get(1)).append(';');
		}
		return s.toString();
	}

	@Test
	public void readableInformationByChannelAndTitle() throws Exception {
		String news = channel("新闻", "0", "");
		String sub = channel("要闻", news, "");
		// The reader list names only $-77$, so information in this channel stays hidden from the
		// querying user.
		String closed = channel("内部", "0", "$-77$");
		sql("insert into oa_information (informationtitle, informationstatus, informationissuetime, channel_id, domain_id) values ('" + tag + "甲通知', 0, '2026-12-01', "
				+ news + ", 0), ('" + tag + "乙草稿', 1, '2026-12-02', " + news + ", 0), ('" + tag + "丙通知', 0, '2026-12-03', " + sub + ", 0), ('" + tag
				+ "丁', 0, '2026-12-04', " + closed + ", 0)");
		InformationService service = new InformationService();
		assertEquals(tag + "要闻", ((Object[]) service.getChildChannelIdByChannelId(news).get(0))[1]);
		String[] questr = new String[23];
		java.util.Arrays.fill(questr, "");
		questr[1] = "0";
		questr[2] = "0";
		questr[3] = "$0$";
		questr[17] = tag;
		questr[21] = "0";
		// 丙 (12-03, sub-channel) comes before 甲 (12-01); 乙 has status 1 and is left out, and so is
		// 丁 in the closed channel.
		assertEquals(tag + "丙通知;" + tag + "甲通知;", titles(service.getInformationListMobile(questr)));
		// Naming the parent channel at index 21 leaves only 甲, so 丙 in the sub-channel is not
		// included.
		questr[21] = news;
		assertEquals(tag + "甲通知;", titles(service.getLastUpdateInfo(questr)));
	}
}
