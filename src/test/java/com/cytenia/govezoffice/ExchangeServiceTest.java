package com.cytenia.govezoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;

import com.cytenia.govezoffice.exchange.bd.ExchangeGovCheckBD;
import com.cytenia.govezoffice.exchange.po.ExchangeGovCheckFilePO;
import com.cytenia.start.WebApp;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The exchange SOAP service as another installation calls it: POST /services/ExchangeService. */
@RunWith(WebApp.Runner.class)
public class ExchangeServiceTest {

	private static final String ENC = " soapenv:encodingStyle='http://schemas.xmlsoap.org/soap/encoding/'";

	private static String call(String operation, String args) throws Exception {
		String envelope = "<?xml version='1.0' encoding='UTF-8'?><soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'"
				+ " xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
				+ " xmlns:s='http://service.soap.exchange.govezoffice.cytenia.com' xmlns:po='http://po.exchange.govezoffice.cytenia.com'>"
				+ "<soapenv:Body><s:" + operation + ENC + ">" + args + "</s:" + operation + "></soapenv:Body></soapenv:Envelope>";
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(WebApp.url("/services/ExchangeService")))
				.header("Content-Type", "text/xml; charset=utf-8").header("SOAPAction", "\"\"")
				.POST(HttpRequest.BodyPublishers.ofString(envelope)).build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	private static String text(String name, String value) {
		return "<" + name + " xsi:type='xsd:string'>" + value + "</" + name + ">";
	}

	@After
	public void clean() throws Exception {
		exec("delete from EX_RECEIVEFILE where title like 'gd16%'");
		exec("delete from EX_UNIT where unitaccounts like 'gd16%'");
		exec("delete from GOV_SENDFILECHECKWITHWF_ACC where displayname like 'gd16%'");
		exec("delete from GOV_SENDFILECHECKWITHWORKFLOW where sendfilecheck_title like 'gd16%'");
	}

	@Test
	public void unitsAreSavedAndListed() throws Exception {
		for (String unit : new String[] { "gd16unitA", "gd16unitB" }) {
			assertTrue(call("saveExchangeUnit", "<po xsi:type='po:ExchangeUnitPO'>" + text("unitAccounts", unit) + text("unitName", unit + "名")
					+ "<unitLevel xsi:type='xsd:long'>1</unitLevel><unitParentId xsi:type='xsd:long'>0</unitParentId></po>").contains("soapenc:long"));
		}
		String id = one("select id from EX_UNIT where unitaccounts='gd16unitB'");
		assertEquals("0$" + id + "$_", one("select unitidstring from EX_UNIT where id=" + id));
		String units = call("getExchangeUnits", "");
		assertTrue(units, units.contains(">gd16unitA<") && units.contains(">gd16unitB<"));
	}

	/** A unit saved under another carries its parent's id string; the highest level is counted. */
	@Test
	public void childUnitContinuesItsParentsIdString() throws Exception {
		call("saveExchangeUnit", "<po xsi:type='po:ExchangeUnitPO'>" + text("unitAccounts", "gd16top") + text("unitName", "gd16top")
				+ "<unitLevel xsi:type='xsd:long'>0</unitLevel><unitParentId xsi:type='xsd:long'>0</unitParentId></po>");
		String parent = one("select id from EX_UNIT where unitaccounts='gd16top'");
		call("saveExchangeUnit", "<po xsi:type='po:ExchangeUnitPO'>" + text("unitAccounts", "gd16sub") + text("unitName", "gd16sub")
				+ "<unitLevel xsi:type='xsd:long'>1</unitLevel><unitParentId xsi:type='xsd:long'>" + parent + "</unitParentId></po>");
		String child = one("select id from EX_UNIT where unitaccounts='gd16sub'");
		assertEquals("0$" + parent + "$_0$" + child + "$_", one("select unitidstring from EX_UNIT where id=" + child));
		assertTrue(call("getMaxLevelByStr", text("sql", "where po.unitAccounts like 'gd16%'")).contains(">1<"));
	}

	@Test
	public void sentFileIsFetchedAndMarked() throws Exception {
		assertTrue(call("sendExchangeFile", "<po xsi:type='po:ExchangeReceiveFilePO'>" + text("recordId", "gd16r1") + text("title", "gd16交换公文")
				+ text("status", "0") + text("unitAccounts", "gd16unitA") + "</po>" + text("units", "gd16unitB")).contains(">true<"));
		String id = one("select id from EX_RECEIVEFILE where title='gd16交换公文'");
		assertEquals("gd16unitB", one("select receiveunitid from EX_RECEIVEFILE where id=" + id));
		String file = call("receiveExchangeFile", text("id", id));
		assertTrue(file, file.contains("ExchangeReceiveFilePO") && file.contains("soapenc:long\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">" + id + "<"));
		assertTrue(call("setExchangeFileStatus", text("id", id) + text("status", "1")).contains(">true<"));
		assertEquals("1", one("select status from EX_RECEIVEFILE where id=" + id));
	}

	/** A file the service cannot store (more attachment names than its column holds) is answered false, so the sender does not mark it sent. */
	@Test
	public void fileThatIsNotStoredIsNotReportedSent() throws Exception {
		StringBuilder names = new StringBuilder();
		for (int i = 1; i <= 20; i++) {
			names.append(names.length() == 0 ? "" : "|").append("gd16附件第").append(i).append("份材料说明.doc");
		}
		String answer = call("sendExchangeFileForUnit", "<po xsi:type='po:ExchangeReceiveFilePO'>" + text("recordId", "gd16r2") + text("title", "gd16附件多的公文")
				+ text("accessoryName", names.toString()) + text("status", "0") + text("unitAccounts", "gd16unitA") + "</po>"
				+ text("units", "1;gd16unitB名;gd16unitB;;0$1$_;"));
		assertEquals(null, one("select id from EX_RECEIVEFILE where title='gd16附件多的公文'"));
		assertTrue(answer, answer.contains(">false<"));
	}

	/** A review submission is made into an exchange file: its attachments joined by "|", its body text named after it. */
	@Test
	public void reviewSubmissionBecomesAnExchangeFile() throws Exception {
		exec("insert into GOV_SENDFILECHECKWITHWORKFLOW (sendfilecheck_title, sendfilecheck_comeunit, field1) values ('gd16送审', 'gd16来文单位', '2026gd16')");
		String id = one("select sendfilecheck_id from GOV_SENDFILECHECKWITHWORKFLOW where sendfilecheck_title='gd16送审'");
		exec("insert into GOV_SENDFILECHECKWITHWF_ACC (displayname, savename, sendfilecheck_id) values ('gd16甲.doc', 'a1.doc', " + id + "),"
				+ " ('gd16乙.doc', 'b1.doc', " + id + ")");
		ExchangeGovCheckFilePO po = new ExchangeGovCheckBD().getExchangeGovCheckFilePOByLocal(id);
		assertEquals(id + "|gd16送审|gd16来文单位|gd16送审.doc|2026gd16.doc", po.getRecordId() + "|" + po.getTitle() + "|" + po.getComefileUnit() + "|"
				+ po.getTextName() + "|" + po.getTextSaveName());
		assertEquals(2, po.getAccessoryName().split("\\|").length);
		assertTrue(po.getAccessorySaveName().contains("a1.doc") && po.getAccessorySaveName().contains("|"));
	}
}
