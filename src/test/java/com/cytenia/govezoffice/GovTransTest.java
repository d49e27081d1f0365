/*
 * Exercises document transmission through the govTrans action over HTTP, and calls the
 * leader-setting and assistant BDs and the SMS job directly. @Before creates one user in
 * organisation 1 with every 'trans*' right and logs it in. The tests then post forms through
 * result(), which returns the action's result, or fetch list JSON and pages through body(). Every
 * row a test writes carries the 'gd16' tag, so @After can delete those rows along with the user's
 * organisation link, rights and account.
 */
package com.cytenia.govezoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;

import com.cytenia.common.util.MD5;
import com.cytenia.govezoffice.documentmanager.bd.DocAssistantBD;
import com.cytenia.govezoffice.documentmanager.bd.LeaderSettingBD;
import com.cytenia.govezoffice.documentmanager.po.DocAssistantPO;
import com.cytenia.govezoffice.documentmanager.po.LeaderSettingPO;
import com.cytenia.govezoffice.govtransition.common.HnsltSMJob;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Document transmission (govTrans) through its URLs; the leader and assistant settings at their BDs. */
@RunWith(WebApp.Runner.class)
public class GovTransTest {

	/**
	 * The fixed employee id acts as the sender of documents and as the owner of address-book
	 * groups, and it keys the cleanup of the user's rows.
	 */
	private static final long USER = 916016;

	private WebApp.Client c;

	/**
	 * Posts the form as alternating name/value strings and extracts the action's result word from
	 * the response body, such as "success".
	 */
	private String result(String path, String... form) throws Exception {
		return WebApp.Client.result(c.post(path, form).body());
	}

	private String body(String path) throws Exception {
		return c.get(path).body();
	}

	/** A sender in the first organisation with the transmission rights. */
	@Before
	public void user() throws Exception {
		// insert ignore lets the setup go on even if an aborted earlier run left this employee
		// behind; the password is stored as the MD5 that the login on 131 checks against.
		exec("insert ignore into org_employee (emp_id, useraccounts, userpassword, empname, userisactive, userisdeleted, domain_id) values ("
				+ USER + ", 'gd16user', '" + new MD5().toMD5("Pa55word") + "', 'gd16用户', 1, 0, '0')");
		exec("insert ignore into org_organization_user (emp_id, org_id) values (" + USER + ", 1)");
		// One scope row is made per matching right, with id 916100 plus the last two digits of the
		// right id, for example right 1203 gives 916103; insert ignore skips any id that already
		// exists.
		exec("insert ignore into ORG_RIGHTSCOPE (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select 916100 + right_id % 100,"
				+ " 0, '0', " + USER + ", right_id from ORG_RIGHT where rightcode like 'trans*%'");
		c = WebApp.login("gd16user", "Pa55word");
	}

	@After
	public void clean() throws Exception {
		// Work rows are deleted before their documents, selected by the ids of the tagged
		// documents.
		exec("delete from TRANS_DOCUMENT_WORK where docid in (select docid from (select docid from TRANS_DOCUMENT where doctitle like 'gd16%') x)");
		exec("delete from TRANS_DOCUMENT where doctitle like 'gd16%'");
		exec("delete from GOV_TRANSGROUP where group_name like 'gd16%'");
		exec("delete from GOV_LEADERSETTING where user_names like 'gd16%'");
		exec("delete from GOV_DOCASSISTANT where user_names like 'gd16%'");
		exec("delete from HNSLT_SMS_MT where docid like 'gd16%'");
		exec("delete from massubmit where content like 'gd16%'");
		exec("delete from ORG_RIGHTSCOPE where emp_id=" + USER);
		exec("delete from org_organization_user where emp_id=" + USER);
		exec("delete from org_employee where emp_id=" + USER);
	}

	@Test
	public void addressBookGroupsAreKeptPerUser() throws Exception {
		// A group saved without an id is new, and its organisations use the starred id form.
		assertEquals("success", result("/govTrans!saveAddress.action", "groupPO.groupName", "gd16甲组", "groupPO.groupOrgIds", "*1*",
				"groupPO.groupOrgNames", "总部"));
		// A group id of "0" is still treated as new, which is why "gd16乙组" is found at 159.
		assertEquals("success", result("/govTrans!saveAddress.action", "groupPO.groupName", "gd16乙组", "groupPO.groupId", "0"));
		String id = one("select group_id from GOV_TRANSGROUP where group_name='gd16甲组'");
		// Saving with an existing id edits that group, replacing its name and its organisation
		// names.
		assertEquals("success", result("/govTrans!saveAddress.action", "groupPO.groupId", id, "groupPO.groupName", "gd16甲组改",
				"groupPO.groupOrgNames", "总部,分部"));
		// The owner is filled in from the session as the employee id and name, not from the form.
		assertEquals(USER + "|gd16用户", one("select concat(group_user_id,'|',group_user_name) from GOV_TRANSGROUP where group_id=" + id));
		// The search by one organisation name finds the edited group alone, with recordCount 1.
		assertTrue(body("/govTrans!addressListData.action?searchGroupOrgNames=分部").contains("recordCount:1},data:[{\"groupId\":" + id + ","));
		assertEquals("success", result("/govTrans!delAddress.action", "groupId", id));
		assertTrue(body("/govTrans!addressListData.action?searchGroupName=gd16").contains("\"groupName\":\"gd16乙组\""));
		assertFalse(body("/govTrans!addressListData.action?searchGroupName=gd16").contains("gd16甲组"));
	}

	@Test
	public void sentDocumentIsSignedByItsUnit() throws Exception {
		// send "1" sends the document at once to organisation 1, while send "0" on the next call
		// keeps it as a draft.
		assertEquals("success", result("/govTrans!saveAdd.action", "send", "1", "transPo.docTitle", "gd16通知", "transPo.docType", "0",
				"transPo.docSendId", "" + USER, "transPo.docSendOrgId", "1", "transPo.docOrgMainId", "1", "transPo.docOrgMainName", "总部"));
		assertEquals("success", result("/govTrans!saveAdd.action", "send", "0", "transPo.docTitle", "gd16草稿", "transPo.docType", "0",
				"transPo.docSendId", "" + USER));
		String waiting = body("/govTrans!waitsendlistData.action");
		// The waiting-to-send list holds drafts only, so the sent document must not appear there.
		assertTrue(waiting, waiting.contains("gd16草稿") && !waiting.contains("gd16通知"));
		assertTrue(body("/govTrans!sendoutListData.action").contains("\"docTitle\":\"gd16通知\",\"docCode\":\"\",\"docLevel\":\"\""));
		String work = one("select w.workid from TRANS_DOCUMENT_WORK w join TRANS_DOCUMENT d on d.docid=w.docid where d.doctitle='gd16通知'");
		// doWork with type=1 signs the unit's work row and answers "1"; an unknown work id answers
		// "0".
		assertEquals("1", body("/govTrans!doWork.action?type=1&workId=" + work).trim());
		assertEquals("0", body("/govTrans!doWork.action?type=1&workId=9999999").trim());
		String out = body("/govTrans!sendoutListData.action");
		// After the signing, the sent list counts one sign-in and no refusals.
		assertTrue(out, out.contains("\"signInCount\":1,") && out.contains("\"refuseCount\":0"));
	}

	@Test
	public void deletingWithABlankIdDeletesNoDocument() throws Exception {
		assertEquals("success", result("/govTrans!saveAdd.action", "send", "0", "transPo.docTitle", "gd16草稿", "transPo.docType", "0",
				"transPo.docSendId", "" + USER));
		String doc = one("select docid from TRANS_DOCUMENT where doctitle='gd16草稿'");
		// A blank docId still returns success but marks no document.
		assertEquals("success", result("/govTrans!delDoc.action", "docId", ""));
		assertEquals("0", one("select docdelete from TRANS_DOCUMENT where docid=" + doc));
		assertEquals("success", result("/govTrans!delDoc.action", "docId", doc));
		// Deleting sets docdelete to 1 and keeps the row.
		assertEquals("1", one("select docdelete from TRANS_DOCUMENT where docid=" + doc));
	}

	@Test
	public void assistantsAreOneRecordPerOrganisation() throws Exception {
		DocAssistantBD bd = new DocAssistantBD();
		DocAssistantPO po = new DocAssistantPO();
		po.setOrgIds("916");
		po.setUserNames("gd16助理");
		bd.savePo(po);
		DocAssistantPO again = new DocAssistantPO();
		again.setOrgIds("916");
		again.setUserNames("gd16助理二");
		try {
			// Saving a second record for the same organisation ids is refused with a
			// RuntimeException carrying this message.
			bd.savePo(again);
			// An AssertionError is not a RuntimeException, so it passes through the catch below
			// and fails the test.
			throw new AssertionError("a second record for the organisation was kept");
		} catch (RuntimeException e) {
			assertEquals("组织重复了", e.getMessage());
		}
		// A record loaded by id and saved again is an update, not a duplicate, so the organisation
		// check lets it through, and create_time has been filled in.
		DocAssistantPO edit = bd.loadDocAssistantPO(po.getId());
		edit.setUserNames("gd16助理改");
		bd.savePo(edit);
		assertEquals("gd16助理改|1", one("select concat(user_names,'|',create_time is not null) from GOV_DOCASSISTANT where org_ids='916'"));
	}

	@Test
	public void leaderSettingsSaveEditAndDelete() throws Exception {
		LeaderSettingBD bd = new LeaderSettingBD();
		LeaderSettingPO po = new LeaderSettingPO();
		// User ids are stored wrapped in '$' signs.
		po.setUserIds("$" + USER + "$");
		po.setUserNames("gd16秘书");
		// The first save gives po its id, so the second save on the same object updates that row.
		bd.savePo(po);
		po.setLeaderNames("gd16领导");
		bd.savePo(po);
		assertEquals("gd16领导|1", one("select concat(leader_names,'|',create_time is not null) from GOV_LEADERSETTING where id=" + po.getId()));
		// delBatch takes a comma-separated id list, and a trailing comma is accepted.
		bd.delBatch(po.getId() + ",");
		assertEquals(null, one("select id from GOV_LEADERSETTING where id=" + po.getId()));
	}

	@Test
	public void queuedSmsIsHandedToTheGatewayOncePerNumber() throws Exception {
		// The mobile list holds an empty entry between two commas, and the job is expected to skip
		// it.
		exec("insert into HNSLT_SMS_MT (DOCID, REGDELIVER, MOBILES, CONTENT, SENDTIME) values ('gd16sm1', 1, '13800000001,,13800000002', 'gd16收到公文', '')");
		new HnsltSMJob().execute(null);
		// Each non-empty number becomes its own massubmit row, and the queued row is removed once
		// it has been handed on.
		assertEquals("13800000001,13800000002", one("select group_concat(mobiles order by mobiles) from massubmit where content='gd16收到公文'"));
		assertEquals(null, one("select docid from HNSLT_SMS_MT where docid='gd16sm1'"));
	}
}
