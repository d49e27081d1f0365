/*
 * Builds a small channel tree in domain 99033 through ChannelBD and checks where channels are
 * placed, their levels and id strings, neighbour lookup, name checks, flow ids, and a move that
 * carries sub-channels along. The second test keeps ISO channels (status "2") apart from
 * information channels, and uses getAccessory, which removes an ISO channel with its sub-channel
 * and information and returns the attachments' saved names. Every channel name starts with ch33,
 * so names() can pick this test's rows out of lists that hold other channels too.
 */
package com.cytenia.ezoffice.information.channelmanager.bd;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO;
import com.cytenia.start.WebApp;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Information channels as ChannelAction and ISOChannelAction keep them through ChannelBD: saved in
 * a tree at a chosen place, checked for names, moved with their sub-channels, deleted with their
 * information.
 */
@RunWith(WebApp.Runner.class)
public class ChannelTreeTest {

	/**
	 * All channels and information use this domain, so clean can delete them by domain_id.
	 */
	private static final String DOMAIN = "99033";

	@After
	public void clean() throws Exception {
		// Deletes attachments, then information, then flow links, then channels, so no row is
		// removed before the rows that point at it.
		exec("delete from oa_informationaccessory where accessorysavename like 'ch33%'");
		exec("delete from oa_information where domain_id = " + DOMAIN);
		exec("delete from oa_channelprocess where channel_id in (select channel_id from oa_informationchannel where domain_id = " + DOMAIN + ")");
		exec("delete from oa_informationchannel where domain_id = " + DOMAIN);
	}

	/**
	 * Adds a type-0, non-user-defined channel and returns its id. orderId "-1" places it with no
	 * neighbour chosen; otherwise it is placed next to the given channel, and "up" puts 丙 before 乙
	 * below. An empty processId stores no flow.
	 */
	private static Long add(String name, long parent, String orderId, String sort, String status, String processId) {
		InformationChannelPO po = new InformationChannelPO();
		po.setChannelName(name);
		po.setChannelParentId(new Long(parent));
		po.setChannelType(new Integer(0));
		po.setAfficheChannelStatus(status);
		po.setUserDefine("0");
		po.setCreatedEmp(new Long(0));
		po.setCreatedOrg(new Long(1));
		po.setDomainId(Long.valueOf(DOMAIN));
		return new ChannelBD().add(po, orderId, sort, processId);
	}

	/** The names of this test's channels among the rows, in order. */
	private static String names(List rows) {
		StringBuilder sb = new StringBuilder();
		for (Object row : rows) {
			// Column 1 of each row is the channel name and may carry padding, so it is trimmed
			// before the prefix check.
			String name = ((Object[]) row)[1].toString().trim();
			if (name.startsWith("ch33")) {
				sb.append(name).append(',');
			}
		}
		return sb.toString();
	}

	@Test
	public void channelsArePlacedWhereChosenAndMoveWithTheirChildren() throws Exception {
		ChannelBD bd = new ChannelBD();
		Long a = add("ch33甲", 0, "-1", "up", "0", "7");
		Long b = add("ch33乙", 0, "-1", "up", "0", "");
		Long c = add("ch33丙", 0, b.toString(), "up", "0", "");
		Long d = add("ch33丁", a, "-1", "up", "0", "");
		// Only top-level channels come back, so 丁 under 甲 is missing. Added with "-1" and "up", 甲
		// and 乙 stay in the order they were added, and 丙 sits before 乙.
		assertEquals("ch33甲,ch33丙,ch33乙,", names(bd.getChannelByParent("0", "0", "0", "0")));
		// The full list is depth-first: 丁 follows its parent 甲 before the next top-level channel.
		assertEquals("ch33甲,ch33丁,ch33丙,ch33乙,", names(bd.getAllChannel("0", DOMAIN)));
		// A child of a top-level channel is at level 2.
		assertEquals("2", one("select channellevel from oa_informationchannel where channel_id=" + d));
		// For 丙 the result is "1" and 甲, the sibling before it. For 甲, first in the list, it is
		// "0" and 丙, the sibling after it.
		assertArrayEquals(new String[] { "1", a.toString() }, bd.getNewSortChannel(c.toString(), "0", "0"));
		assertArrayEquals(new String[] { "0", c.toString() }, bd.getNewSortChannel(a.toString(), "0", "0"));
		assertEquals(Long.valueOf(7), bd.getChannelProcessId(a.toString()));
		// 乙 was added with an empty processId, so it has no flow and null comes back.
		assertEquals(null, bd.getChannelProcessId(b.toString()));

		// "1" means another channel under the same parent already has the name. Checking 乙 against
		// its own id, or under 甲 where no 乙 exists, gives "0".
		assertEquals("1", bd.judgeChannelName("0", c.toString(), "ch33乙", "0", "0"));
		assertEquals("0", bd.judgeChannelName("0", b.toString(), "ch33乙", "0", "0"));
		assertEquals("0", bd.judgeChannelName(a.toString(), "", "ch33乙", "0", "0"));

		// 甲 moves under 乙, after nothing chosen, with its flow changed; 丁 follows it
		String[] para = new String[46];
		Arrays.fill(para, "");
		para[0] = a.toString();
		para[1] = "ch33甲改";
		para[2] = "0";
		para[3] = b.toString();
		para[26] = "0";
		para[27] = "8";
		// "-1" with "down" puts 甲 under 乙 with no neighbour; the next line shows it directly after
		// 乙, with 丁 still after it.
		bd.modifyByArray(para, "-1", "down");
		assertEquals("ch33丙,ch33乙,ch33甲改,ch33丁,", names(bd.getAllChannel("0", DOMAIN)));
		// Moving 甲 one level down pushes its child 丁 from level 2 to 3, and 丁's id string now
		// starts with 乙's, so the whole subtree moved.
		assertEquals("3", one("select channellevel from oa_informationchannel where channel_id=" + d));
		assertTrue(one("select channelidstring from oa_informationchannel where channel_id=" + d)
				.startsWith(one("select channelidstring from oa_informationchannel where channel_id=" + b)));
		assertEquals(Long.valueOf(8), bd.getChannelProcessId(a.toString()));
		assertTrue(bd.canVindicateChannel("0", "1", a.toString()));
	}

	@Test
	public void isoChannelsAreKeptApartAndADeletedChannelTakesItsInformation() throws Exception {
		ChannelBD bd = new ChannelBD();
		// The information channel and the ISO channel share a name; status "2" marks the ISO one.
		Long info = add("ch33目录", 0, "-1", "up", "0", "");
		Long iso = add("ch33目录", 0, "-1", "up", "2", "");
		Long isoChild = add("ch33子目录", iso, "-1", "up", "2", "");
		// The ISO name check sees only ISO channels: "1" for the duplicate, and "0" when the id
		// passed is the channel itself.
		assertEquals("1", bd.judgeISOChannelName("0", "", "ch33目录"));
		assertEquals("0", bd.judgeISOChannelName("0", iso.toString(), "ch33目录"));
		assertEquals("ch33目录,ch33子目录,", names(bd.getAllChannel_ByType("0", DOMAIN, "2")));
		assertEquals("ch33目录,", names(bd.getAllChannel("0", DOMAIN)));

		exec("insert into oa_information (informationtitle, channel_id, domain_id) values ('ch33文', " + isoChild + ", " + DOMAIN + ")");
		String infoId = one("select information_id from oa_information where channel_id=" + isoChild);
		exec("insert into oa_informationaccessory (accessoryname, accessorysavename, information_id) values ('a.doc', 'ch33a.doc', " + infoId
				+ "), ('b.doc', 'ch33b.doc', " + infoId + ")");
		assertEquals("ch33目录", ((Object[]) bd.getSingleChannel(iso.toString()).get(0))[0]);
		// The call removes the ISO channel, its sub-channel and the sub-channel's information, and
		// returns the saved names of the attachments it held. They are sorted because their order
		// is not fixed.
		Object[] files = bd.getAccessory(iso.toString(), "50");
		Arrays.sort(files);
		assertArrayEquals(new Object[] { "ch33a.doc", "ch33b.doc" }, files);
		assertTrue(bd.getSingleChannel(iso.toString()).isEmpty());
		assertEquals("0", one("select count(*) from oa_informationchannel where channel_id=" + isoChild));
		assertEquals("0", one("select count(*) from oa_information where information_id=" + infoId));
		// The information channel with the same name survives.
		assertFalse(bd.getSingleChannel(info.toString()).isEmpty());
		// An unknown id yields an empty array, not null.
		assertEquals(0, bd.getAccessory("-5", "4").length);
	}
}
