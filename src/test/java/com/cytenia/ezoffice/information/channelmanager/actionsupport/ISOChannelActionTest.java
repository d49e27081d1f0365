/*
 * Sets up a BPM package of module 50 and a process in it, then saves two top-level ISO directories
 * that use that process. It checks name lookups under parent 0 and that the directory list is
 * empty until the right 26*08*26 is granted. The id and tag are unique per run, and remove deletes
 * in dependency order: channel links before channels, start users and package links before the
 * process, and the package last.
 */
package com.cytenia.ezoffice.information.channelmanager.actionsupport;

import static com.cytenia.start.TestDb.grantAdmin;
import static com.cytenia.start.TestDb.revokeAdmin;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.start.WebApp;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * ISO directories through iSOChannel!*: saved with a borrowing flow of the BPM pool (module 50),
 * listed to who holds the directory right 26*08*26, a name taken under the same parent found.
 */
@RunWith(WebApp.Runner.class)
public class ISOChannelActionTest {

	/**
	 * One number per run, 940000 plus a nanoTime remainder below 40000. It is used as the package
	 * id and as the id passed to grantAdmin and revokeAdmin.
	 */
	private final long id = 940000 + System.nanoTime() % 40000;
	private final String tag = "iso" + id;

	@After
	public void remove() throws Exception {
		revokeAdmin(id);
		sql("delete from oa_channelprocess where channel_id in (select channel_id from oa_informationchannel where channelname like '" + tag + "%')");
		sql("delete from oa_informationchannel where channelname like '" + tag + "%'");
		sql("delete from ez_bpmpool_process_startuser where pool_process_id in (select pool_process_id from ez_bpmpool_process where pool_process_name='" + tag + "')");
		sql("delete from ez_bpmpool_processpackage where packageid=" + id);
		sql("delete from ez_bpmpool_process where pool_process_name='" + tag + "'");
		sql("delete from wf_package where wf_package_id=" + id);
	}

	@Test
	public void directoriesKeepTheirFlowAndNamesOncePerParent() throws Exception {
		// A package in module 50, which the process below is placed in.
		sql("insert into wf_package (wf_package_id, packagename, packagecode, wf_module_id, sort, domain_id) values (" + id + ", 'ISO', 'I" + id
				+ "', 50, 1, '0')");
		BPMProcessPO po = new BPMProcessPO();
		po.setPoolProcessType(1);
		po.setPoolProcessName(tag);
		po.setPoolEzFlowProcessKey("key" + tag);
		po.setPoolProcessCreateTime(new Date());
		po.setPackageIds("$" + id + "$");
		po.setCanStartUserIds("$0$");
		// Creates the pool process in that package, startable by user 0, and returns its id for
		// the save form.
		Long flow = new BPMProcessBD().addBPMProcessPO(po);

		WebApp.Client admin = WebApp.login("admin", "admin");
		// The add page must already offer the new process by name.
		assertTrue(admin.get("/iSOChannel!add.action?channelType=0").body().contains(tag));
		for (String n : new String[] { "手册", "程序" }) {
			assertEquals("success", WebApp.Client.result(admin.post("/iSOChannel!save.action", "channel.channelName", tag + n, "channelType", "0",
					"userDefine", "0", "channel.positionUpDown", "1", "processId", flow.toString()).body()));
		}
		// "1" means the name is taken under parent 0, and "0" means it is free.
		assertEquals("1", admin.post("/iSOChannel!judgeName.action", "searchChannelName", tag + "手册", "channelParentId", "0").body().trim());
		assertEquals("0", admin.post("/iSOChannel!judgeName.action", "searchChannelName", tag + "记录", "channelParentId", "0").body().trim());

		// The list is empty before the right is granted, even though both directories exist.
		assertTrue(admin.post("/iSOChannel!isoChannelList.action", "channelType", "0", "searchChannelName", tag).body().contains("recordCount:0"));
		grantAdmin(id, "26*08*26");
		String list = admin.post("/iSOChannel!isoChannelList.action", "channelType", "0", "searchChannelName", tag).body();
		// Both directories appear, each carrying the flow's id as an unquoted processId.
		assertTrue(list, list.contains("recordCount:2") && list.contains("\"processId\":" + flow));
	}
}
