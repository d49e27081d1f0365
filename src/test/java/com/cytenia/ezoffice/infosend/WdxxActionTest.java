package com.cytenia.ezoffice.infosend;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;

import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.start.WebApp;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.sun.net.httpserver.HttpServer;

/**
 * My information through wdxx!*: a saved information goes on to the server of each unit it is
 * submitted to (sft_xxbs_dw's server), on this machine here, with whconfig.xml XXBS dwbzaddr (this
 * installation's address, not shipped) set for the test.
 */
@RunWith(WebApp.Runner.class)
public class WdxxActionTest {

	private final String tag = "wx" + System.nanoTime();

	@After
	public void tearDown() throws Exception {
		sql("delete from sft_xxbs_syxx_bszdw where xxid='" + tag + "'");
		sql("delete from SFT_XXBS_WDXX where xxid='" + tag + "'");
		sql("delete from sft_xxbs_dw where dwid='" + tag + "'");
	}

	/** A server on this machine that notes the paths posted to it. */
	private static HttpServer server(List<String> posts) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			posts.add(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	@Test
	public void savedInformationGoesToTheServerOfItsUnit() throws Exception {
		List<String> unitPosts = Collections.synchronizedList(new ArrayList<String>());
		List<String> formPosts = Collections.synchronizedList(new ArrayList<String>());
		HttpServer unit = server(unitPosts);
		HttpServer other = server(formPosts);
		new ConfigXMLReader();
		Field field = ConfigXMLReader.class.getDeclaredField("doc");
		field.setAccessible(true);
		Element xxbs = new Element("XXBS").addContent(new Element("Property").setAttribute("name", "dwbzaddr").setAttribute("value",
				"localhost:8080/defaultroot"));
		((Document) field.get(null)).getRootElement().addContent(xxbs);
		try {
			sql("insert into sft_xxbs_dw (dwid, mc, dwjb, server) values ('" + tag + "', '" + tag + "处', 1, 'localhost:"
					+ unit.getAddress().getPort() + "/oa')");
			WebApp.Client admin = WebApp.login("admin", "admin");
			assertEquals("success", WebApp.Client.result(admin.post("/wdxx!save.action", "wdxxPO.xxid", tag, "wdxxPO.bt", tag + "汛情",
					"wdxxPO.zw", "正文", "wdxxPO.bsdw", "一处", "wdxxPO.bsdwid", "u1", "wdxxPO.lxdh", "1234", "wdxxPO.bsrid", "0",
					"wdxxPO.bsrxm", "admin", "wdxxPO.bszdwid", tag, "wdxxPO.bszdwmc", tag + "处", "wdxxPO.bszdwserver", "localhost:"
							+ other.getAddress().getPort() + "/oa,", "wdxxPO.xxfl", "1", "mcstr", "一处").body()));
			assertEquals("[/oa/modules/subsidiary/infosend/syxxsave.jsp]", unitPosts.toString());
			assertEquals("[]", formPosts.toString());
			assertEquals(tag, sql("select xxid from sft_xxbs_syxx_bszdw where bszdwid='" + tag + "'"));
		} finally {
			((Document) field.get(null)).getRootElement().removeContent(xxbs);
			unit.stop(0);
			other.stop(0);
		}
	}
}
