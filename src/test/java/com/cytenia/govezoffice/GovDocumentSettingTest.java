/*
 * Before each test, grants rights 03*03*01 and 03*15*86 and logs in as admin, then posts to the
 * govDocumentSetting and govDocumentMenu actions and checks the number, word, serial, issuing-unit
 * and send-file user tables. Setting rows carry the gd16 prefix; the sent document and its user
 * rows use the fixed id 916201; grant rows fall in 916200-916299. clean() deletes all three
 * groups, removing user rows before their document.
 */
package com.cytenia.govezoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cytenia.start.TestDb.sql;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The document settings (govDocumentSetting), the documents' menu and the received documents' states through their URLs. */
@RunWith(WebApp.Runner.class)
public class GovDocumentSettingTest {

	private WebApp.Client c;

	/**
	 * Posts name and value pairs as a form with the admin client and returns the result text
	 * Client.result extracts from the body.
	 */
	private String result(String path, String... form) throws Exception {
		return WebApp.Client.result(c.post(path, form).body());
	}

	@Before
	public void admin() throws Exception {
		// Each grant row's id is 916200 plus right_id modulo 100, which keeps it within the block
		// clean() removes; insert ignore lets leftover rows pass.
		sql("insert ignore into ORG_RIGHTSCOPE (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select 916200 + right_id % 100,"
				+ " 0, '0', 0, right_id from ORG_RIGHT where rightcode in ('03*03*01', '03*15*86')");
		c = WebApp.login("admin", "admin");
	}

	@After
	public void clean() throws Exception {
		sql("delete from GOV_SENDDOCUMENTWORD where wordname like 'gd16%'");
		sql("delete from GOV_SENDDOCUMENTNUM where numname like 'gd16%'");
		sql("delete from GOV_SENDDOCUMENTSEQ where seqname like 'gd16%'");
		sql("delete from GOV_ISSUEUNIT where unitname like 'gd16%'");
		sql("delete from GOV_SENDFILE_USER where sendfile_id = 916201");
		sql("delete from GOV_DOCUMENTSENDFILE where documentsendfile_id = 916201");
		sql("delete from ORG_RIGHTSCOPE where rightscope_id between 916200 and 916299");
	}

	@Test
	public void wordsNumbersAndSerialsAreLinked() throws Exception {
		assertEquals("success", result("/govDocumentSetting!saveNum.action", "numPo.numName", "gd16号", "numPo.initValue", "5"));
		// A second number with the same name is refused with the duplicate message even when its
		// initial value differs.
		assertEquals("名称重复", result("/govDocumentSetting!saveNum.action", "numPo.numName", "gd16号", "numPo.initValue", "1"));
		String num = sql("select id from GOV_SENDDOCUMENTNUM where numname='gd16号'");
		// An initial value of 5 is stored as numfig 4.
		assertEquals("4", sql("select numfig from GOV_SENDDOCUMENTNUM where id=" + num));
		assertEquals("success", result("/govDocumentSetting!saveWord.action", "wordPo.wordName", "gd16政发", "wordPo.sendDocumentNumId", num));
		// The duplicate-word check refuses the name even though this form sends no number id.
		assertEquals("机关代字名称重复", result("/govDocumentSetting!saveWord.action", "wordPo.wordName", "gd16政发"));
		String word = sql("select id from GOV_SENDDOCUMENTWORD where wordname='gd16政发'");
		// fileWordIds lists the words the serial applies to, and saving the serial writes its id
		// into each listed word's senddocumentseqid.
		assertEquals("success", result("/govDocumentSetting!saveSeq.action", "seqPo.seqName", "gd16流水", "seqPo.seqInitValue", "1",
				"fileWordIds", word));
		assertEquals(sql("select id from GOV_SENDDOCUMENTSEQ where seqname='gd16流水'"),
				sql("select senddocumentseqid from GOV_SENDDOCUMENTWORD where id=" + word));
		// The number's edit page shows the word linked to it.
		assertTrue(c.post("/govDocumentSetting!editNum.action", "id", num).body().contains("gd16政发"));
		// The list reports the initial value 5 as given, not the stored numfig.
		assertTrue(c.post("/govDocumentSetting!sendFileNumListData.action", "numName", "gd16").body().contains("\"initValue\":5"));
		assertEquals("success", result("/govDocumentSetting!delNum.action", "id", num));
		assertEquals("0", sql("select count(*) from GOV_SENDDOCUMENTNUM where numname like 'gd16%'"));
	}

	@Test
	public void issuingUnitNamesAreUnique() throws Exception {
		assertEquals("success", result("/govDocumentSetting!saveIssueUnit.action", "issueUnitPo.unitName", "gd16单位",
				"issueUnitPo.scopeIdString", "$0$"));
		assertEquals("分发单位名称重复", result("/govDocumentSetting!saveIssueUnit.action", "issueUnitPo.unitName", "gd16单位",
				"issueUnitPo.scopeIdString", "$0$"));
		assertTrue(c.post("/govDocumentSetting!sendFileIssueUnitListData.action", "unitName", "gd16").body().contains("gd16单位"));
	}

	@Test
	public void receiverMarksDocumentNotToHandleAndRemovesIt() throws Exception {
		// With this document present, the menu page renders hasHandOutFlag as true.
		sql("insert into GOV_DOCUMENTSENDFILE (documentsendfile_id, documentsendfile_title, createdtime, handouttime) values (916201, 'gd16通知',"
				+ " now(), now())");
		assertTrue(c.get("/govDocumentMenu!menu.action").body().contains("<th>hasHandOutFlag</th><td>true</td>"));
		// Two receivers: employee 0 with isreaded 0 and employee 5 with isreaded 2.
		sql("insert into GOV_SENDFILE_USER (sendfile_id, emp_id, isreaded, sendtype) values (916201, 0, 0, 1), (916201, 5, 2, 1)");
		assertEquals("success", result("/govDocumentSetting!notHandle.action", "id", "916201"));
		// notHandle moves employee 0's row from 0 to 3; the statistics below then count both rows
		// as read, 2 of 2.
		assertEquals("3", sql("select isreaded from GOV_SENDFILE_USER where sendfile_id=916201 and emp_id=0"));
		assertTrue(c.post("/govDocumentSetting!readStatisticsDocData.action", "queryTitle", "gd16").body()
				.contains("\"allcount\":2,\"readed\":2"));
		String row = sql("select sendfile_user_id from GOV_SENDFILE_USER where sendfile_id=916201 and emp_id=0");
		// delBatch keeps the user row and sets its isdelete to 1.
		assertEquals("success", result("/govDocumentSetting!delBatch.action", "sendFileUserId", row));
		assertEquals("1", sql("select isdelete from GOV_SENDFILE_USER where sendfile_user_id=" + row));
	}
}
