package com.cytenia.govezoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cytenia.start.TestDb.sql;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Document transmission, legacy (TransAction.do) and its set-up (DocumentAction.do), between two units. */
@RunWith(WebApp.Runner.class)
public class TransActionTest {

	private static final long SENDER = 916601, RECEIVER = 916602, UNIT = 916603;

	@Before
	public void units() throws Exception {
		sql("insert into org_organization (org_id, orgname, orgidstring, orgparentorgid, orglevel, orgstatus, domain_id) values (" + UNIT
				+ ", 'tr16乙局', '_500000$1$_500000$" + UNIT + "$', 1, 2, 0, '0')");
		TestDb.user(SENDER, "tr16send", "tr16发件人");
		TestDb.user(RECEIVER, "tr16recv", "tr16收件人");
		sql("update org_organization_user set org_id=" + UNIT + " where emp_id=" + RECEIVER);
		sql("insert into ORG_RIGHTSCOPE (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select " + SENDER + ", 0, '0', " + SENDER
				+ ", right_id from ORG_RIGHT where rightcode='trans*01*01' union select " + RECEIVER + ", 0, '0', " + RECEIVER
				+ ", right_id from ORG_RIGHT where rightcode='trans*01*02'");
	}

	@After
	public void clean() throws Exception {
		sql("delete from TRANS_DOCUMENTFILE where doc_recordid in (select docid from TRANS_DOCUMENT where doctitle like 'tr16%')");
		sql("delete from TRANS_DOCUMENT_WORK where docid in (select docid from (select docid from TRANS_DOCUMENT where doctitle like 'tr16%') x)");
		sql("delete from TRANS_DOCUMENT where doctitle like 'tr16%'");
		sql("delete from TRANS_DOCUMENTSETUP where doc_type='916'");
		sql("delete from ORG_RIGHTSCOPE where rightscope_id in (" + SENDER + ", " + RECEIVER + ")");
		TestDb.removeUser(SENDER);
		TestDb.removeUser(RECEIVER);
		sql("delete from org_organization where org_id=" + UNIT);
	}

	/** The receiving unit sees the sent document, signs for it and its body is kept decrypted for the unit. */
	@Test
	public void receivingUnitSignsForTheSentDocument() throws Exception {
		WebApp.Client sender = WebApp.login("tr16send", "pw"), receiver = WebApp.login("tr16recv", "pw");
		sender.post("/TransAction.do", "action", "saveAdd", "send", "1", "isSendMS", "0", "docType", "0", "docTitle", "tr16关于甲的函",
				"docSendOrgId", "1", "docSendId", "" + SENDER, "docOrgMainId", "*" + UNIT + "*", "docOrgMainName", "tr16乙局,",
				"transPo.docOrgMainId", "*" + UNIT + "*", "document_name", "正文.doc", "document_savename", "201612150001.doc");
		String doc = sql("select docid from TRANS_DOCUMENT where doctitle='tr16关于甲的函'");
		String work = sql("select workid from TRANS_DOCUMENT_WORK where docid=" + doc + " and workorgid=" + UNIT);
		assertTrue(receiver.get("/TransAction.do?action=intoWaitWorkList&docType=0").body().contains("tr16关于甲的函"));
		assertEquals("1", receiver.get("/TransAction.do?action=startWork&type=1&document_savename=201612150001.doc"
				+ "&document_savename_UnPack=201612150002.doc&workId=" + work).body().trim());
		assertEquals("0", receiver.get("/TransAction.do?action=startWork&type=1&workId=9999999").body().trim());
		assertEquals("1|" + RECEIVER, sql("select concat(workstatus,'|',workuserid) from TRANS_DOCUMENT_WORK where workid=" + work));
		assertEquals("201612150002.doc", sql("select savename from TRANS_DOCUMENTFILE where secretlevel=9 and doc_recordid=" + doc + " and org_id=" + UNIT));
	}

	/** Another unit cannot sign or refuse the receiving unit's work. */
	@Test
	public void otherUnitCannotSignTheWork() throws Exception {
		WebApp.Client sender = WebApp.login("tr16send", "pw");
		sender.post("/TransAction.do", "action", "saveAdd", "send", "1", "isSendMS", "0", "docType", "0", "docTitle", "tr16给乙的函",
				"docSendOrgId", "1", "docSendId", "" + SENDER, "docOrgMainId", "*" + UNIT + "*", "docOrgMainName", "tr16乙局,");
		String work = sql("select workid from TRANS_DOCUMENT_WORK where workorgid=" + UNIT + " and docid=(select docid from TRANS_DOCUMENT where doctitle='tr16给乙的函')");
		assertEquals("0", sender.get("/TransAction.do?action=startWork&type=2&workId=" + work).body().trim());
		assertEquals("0", sql("select workstatus from TRANS_DOCUMENT_WORK where workid=" + work));
	}

	/** Another unit can neither delete nor recall the sent document nor withdraw its receiving unit; the sender can. */
	@Test
	public void otherUnitCannotDeleteOrRecallTheSentDocument() throws Exception {
		WebApp.Client sender = WebApp.login("tr16send", "pw"), receiver = WebApp.login("tr16recv", "pw");
		for (String title : new String[] { "tr16甲", "tr16乙", "tr16丙" }) {
			sender.post("/TransAction.do", "action", "saveAdd", "send", "1", "isSendMS", "0", "docType", "0", "docTitle", title,
					"docSendOrgId", "1", "docSendId", "" + SENDER, "docOrgMainId", "*" + UNIT + "*", "docOrgMainName", "tr16乙局,");
		}
		String doc1 = sql("select docid from TRANS_DOCUMENT where doctitle='tr16甲'"), doc2 = sql("select docid from TRANS_DOCUMENT where doctitle='tr16乙'");
		String work3 = sql("select workid from TRANS_DOCUMENT_WORK where docid=(select docid from TRANS_DOCUMENT where doctitle='tr16丙')");
		assertTrue(receiver.get("/TransAction.do?action=delBatch&batchDel=" + doc1).body().contains("<th>rult</th><td>0</td>"));
		receiver.get("/TransAction.do?action=backBatch&batchDel=" + doc2);
		receiver.get("/TransAction.do?action=backBatchWork&batchDel=" + work3);
		assertEquals("0", sql("select docdelete from TRANS_DOCUMENT where docid=" + doc1));
		assertEquals("1", sql("select count(*) from TRANS_DOCUMENT_WORK where docid=" + doc2));
		assertEquals("1", sql("select count(*) from TRANS_DOCUMENT_WORK where workid=" + work3));
		sender.get("/TransAction.do?action=delBatch&batchDel=" + doc1);
		sender.get("/TransAction.do?action=backBatch&batchDel=" + doc2);
		sender.get("/TransAction.do?action=backBatchWork&batchDel=" + work3);
		assertEquals("1", sql("select docdelete from TRANS_DOCUMENT where docid=" + doc1));
		assertEquals("0", sql("select count(*) from TRANS_DOCUMENT_WORK where docid=" + doc2));
		assertEquals("0", sql("select count(*) from TRANS_DOCUMENT_WORK where workid=" + work3));
	}

	/** One set-up record per document type: a second save changes it. */
	@Test
	public void setUpIsKeptPerDocumentType() throws Exception {
		WebApp.Client sender = WebApp.login("tr16send", "pw");
		sender.post("/DocumentAction.do", "action", "saveSetUp", "docType", "916", "secretLevel", "绝密,机密", "transactLevel", "特急");
		sender.post("/DocumentAction.do", "action", "saveSetUp", "docType", "916", "secretLevel", "秘密", "transactLevel", "特急,平急");
		assertEquals("1|秘密", sql("select concat(count(*),'|',max(secret_level)) from TRANS_DOCUMENTSETUP where doc_type='916'"));
		assertTrue(sender.get("/DocumentAction.do?action=addSetUp&docType=916").body().contains("特急,平急"));
	}
}
