/*
 * Checks ISO paper handling through the iSOPaper URLs as admin: saving papers for a receive scope,
 * listing only one's own with mypaper, taking a paper back with its returner recorded, and
 * deleting. docList lists controlled documents of ISO channels by document number and leaves out
 * those with isodocstatus 3. Every paper name and document number carries the instance's tag,
 * which is what tearDown deletes by.
 */
package com.cytenia.ezoffice.information.infomanager.actionsupport;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.WebApp;

/**
 * ISO controlled papers through iSOPaper's URLs: handed out to a scope, listed for its receivers, taken back, deleted; and
 * the controlled documents of the ISO channels, an abolished one (state 3) left out.
 */
@RunWith(WebApp.Runner.class)
public class ISOPaperActionTest {

	/**
	 * The tag prefixes paper names, document numbers and the channel name, so tearDown touches
	 * only this instance's rows.
	 */
	private final String tag = "ip" + System.nanoTime();

	@After
	public void tearDown() throws Exception {
		sql("delete from oa_isopaper where informationname like '" + tag + "%'");
		sql("delete from oa_information where documentno like '" + tag + "%'");
		// The channel is removed by its exact name, which is the tag itself.
		sql("delete from oa_informationchannel where channelname='" + tag + "'");
	}

	@Test
	public void papersAreHandedOutAndTakenBack() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Scope "$0$" with the name of the admin's user.
		assertEquals("success", WebApp.Client.result(admin.post("/iSOPaper!save.action", "po.informationName", tag + "质量手册", "po.documentNO",
				"QM-01", "po.provideNum", "3", "po.receiveScopeId", "$0$", "po.receiveScopeName", "系统管理员").body()));
		// This paper's scope "*999999999*" does not take in the admin, so it stays out of the
		// admin's own list.
		assertEquals("success", WebApp.Client.result(admin.post("/iSOPaper!save.action", "po.informationName", tag + "程序文件", "po.documentNO",
				"QP-01", "po.receiveScopeId", "*999999999*").body()));
		// mypaper=1 limits the list to papers whose scope takes in the caller, so only QM-01
		// shows.
		String mine = admin.post("/iSOPaper!paperList.action", "mypaper", "1", "informationName", tag).body();
		assertTrue(mine, mine.contains("recordCount:1") && mine.contains("QM-01"));
		String id = sql("select isopaper_id from oa_isopaper where informationname='" + tag + "质量手册'");
		// Status 1 takes the paper back and records who took it back and when.
		assertEquals("success", WebApp.Client.result(admin.post("/iSOPaper!setPaperPOStatus.action", "isoPaperId", id, "status", "1").body()));
		assertEquals("系统管理员", sql("select backusername from oa_isopaper where isopaper_id=" + id));
		assertTrue(sql("select backtime from oa_isopaper where isopaper_id=" + id) != null);
		assertEquals("success", WebApp.Client.result(admin.post("/iSOPaper!delete.action", "isoPaperId", id).body()));
		// Without mypaper every paper matching the tag is listed, and after the delete only one is
		// left.
		assertTrue(admin.post("/iSOPaper!paperList.action", "informationName", tag).body().contains("recordCount:1"));
	}

	@Test
	public void controlledDocumentsAreListed() throws Exception {
		// affichechannelstatus '2' marks the channel as an ISO channel.
		sql("insert into oa_informationchannel (channelname, affichechannelstatus, domain_id) values ('" + tag + "', '2', 0)");
		String channel = sql("select channel_id from oa_informationchannel where channelname='" + tag + "'");
		// One document with isodocstatus 0 and one with 3; only the first should be listed.
		for (String state : new String[] { "0", "3" }) {
			sql("insert into oa_information (channel_id, informationtitle, documentno, informationversion, informationstatus, informationvalidtype,"
					+ " isodocstatus, domain_id) values (" + channel + ", '手册', '" + tag + "-" + state + "', '1.0', 0, 0, '" + state + "', 0)");
		}
		String docs = WebApp.login("admin", "admin").post("/iSOPaper!docList.action", "docNo", tag).body();
		assertTrue(docs, docs.contains("recordCount:1") && docs.contains(tag + "-0"));
	}
}
