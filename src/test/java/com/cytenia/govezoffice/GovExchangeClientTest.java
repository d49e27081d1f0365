/*
 * Builds a new generated Axis stub against this server's ExchangeService for each call and checks
 * what the remote methods return. The gd16-tagged receive users, files and unit groups are removed
 * afterwards. The send test must call in order: send, list by HQL, fetch by the listed file id,
 * then mark by the listed receive-user id.
 */
package com.cytenia.govezoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cytenia.start.TestDb.sql;

import com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO;
import com.cytenia.govezoffice.exchange.soap.service.generated.ExchangeService;
import com.cytenia.govezoffice.exchange.soap.service.generated.ExchangeServiceSoapBindingStub;
import com.cytenia.start.WebApp;

import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The exchange screens' SOAP client (the Axis binding stub GovExchange calls through ExchangeClient)
 * against this installation's ExchangeService: a document sent to a unit is listed for it, fetched
 * and marked received; group names stay unique.
 */
@RunWith(WebApp.Runner.class)
public class GovExchangeClientTest {

	private static ExchangeService client() throws Exception {
		// The stub is bound to the local service URL and given null for its service argument.
		return new ExchangeServiceSoapBindingStub(new URL(WebApp.url("/services/ExchangeService")), null);
	}

	@After
	public void clean() throws Exception {
		sql("delete from EX_RECEIVEUSER where exunitname = 'gd16乙单位'");
		sql("delete from EX_RECEIVEFILE where title like 'gd16%'");
		sql("delete from EX_UNITGROUP where unitgroupname like 'gd16%'");
	}

	@Test
	public void sentDocumentIsListedFetchedAndMarked() throws Exception {
		ExchangeReceiveFilePO po = new ExchangeReceiveFilePO();
		po.setTitle("gd16交换公文");
		po.setFileNumber("gd16-1");
		po.setStatus("0");
		// The unit string has six semicolon-separated fields: its third, gd16acc, is the account
		// the HQL selects on, and its second is the unit name clean() deletes by.
		assertTrue(client().sendExchangeFileForUnit(po, "916;gd16乙单位;gd16acc;$0$;500000$916$_;系统管理员"));
		// The HQL pairs each file with its receive-user row, so each result row is the file id
		// followed by the receive-user id, for rows of that account still at receive status 0.
		String hql = "select po.id, userpo.id from com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO po,"
				+ " com.cytenia.govezoffice.exchange.po.ExchangeReceiveFileUserPO userpo where po.id=userpo.exFileId"
				+ " and userpo.receiveStatus='0' and userpo.receiveUnitAccount='gd16acc'";
		Object[] rows = client().getRemoteList(hql);
		assertEquals(1, rows.length);
		Object[] row = (Object[]) rows[0];
		assertEquals("gd16-1", client().receiveExchangeFile(row[0].toString()).getFileNumber());
		// This call takes the receive-user id, not the file id; setting it to 1 removes the row
		// from the status 0 list, which then comes back empty.
		assertTrue(client().setExchangeFileStatus_new(row[1].toString(), "1"));
		assertEquals(0, client().getRemoteList(hql).length);
	}

	@Test
	public void groupNamesAreUnique() throws Exception {
		ExchangeUnitGroupPO group = new ExchangeUnitGroupPO();
		group.setUnitGroupName("gd16交换组");
		// -1 is passed with the new group; the first save returns a positive value, and the second
		// save under the same name returns zero or less.
		assertTrue(client().saveOrUpdateUnitGroup(group, "-1") > 0);
		assertTrue(client().saveOrUpdateUnitGroup(group, "-1") <= 0);
	}
}
