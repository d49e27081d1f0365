package com.cytenia.govezoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;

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
	}

	@Test
	public void unitsAreSavedAndListed() throws Exception {
		for (String unit : new String[] { "gd16unitA", "gd16unitB" }) {
			assertTrue(call("saveExchangeUnit", "<po xsi:type='po:ExchangeUnitPO'>" + text("unitAccounts", unit) + text("unitName", unit + "名")
					+ "<unitLevel xsi:type='xsd:long'>1</unitLevel><unitParentId xsi:type='xsd:long'>0</unitParentId></po>").contains("soapenc:long"));
		}
		String id = one("select id from EX_UNIT where unitaccounts='gd16unitB'");
		assertEquals("$0$$" + id + "$", one("select unitidstring from EX_UNIT where id=" + id));
		String units = call("getExchangeUnits", "");
		assertTrue(units, units.contains(">gd16unitA<") && units.contains(">gd16unitB<"));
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
}
