package com.cytenia.ezoffice.infosend;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.WebApp;

/** Scoring standards, information adopted under one of them, and comments on it, through their URLs. */
@RunWith(WebApp.Runner.class)
public class InfosendAdoptionTest {

	private final String tag = "ia" + System.nanoTime();

	@After
	public void tearDown() throws Exception {
		String infos = "(select xxid from SFT_XXBS_SYXX where bt like '" + tag + "%')";
		sql("delete from SFT_XXBS_SYXXCOMMENT where xxid in " + infos);
		sql("delete from sft_xxbs_syxx_bszdw where bszdwid='" + tag + "'");
		sql("delete from SFT_XXBS_XXCY where xxid in " + infos);
		sql("delete from SFT_XXBS_SYXX where bt like '" + tag + "%'");
		sql("delete from SFT_XXBS_JFBZ where mc like '" + tag + "%'");
	}

	private static String answer(WebApp.Client client, String path, String... form) throws Exception {
		return WebApp.Client.result(client.post(path, form).body());
	}

	@Test
	public void informationIsAdoptedAndScored() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String name : new String[] { "采用", "批示" }) {
			assertEquals("success", answer(admin, "/jfbz!save.action", "jfbzPO.mc", tag + name, "jfbzPO.fz", "5"));
		}
		assertEquals("您填写的内容已存在，请重新填写", answer(admin, "/jfbz!save.action", "jfbzPO.mc", tag + "采用"));
		String standard = sql("select jfid from SFT_XXBS_JFBZ where mc='" + tag + "采用'");
		assertEquals("success", answer(admin, "/xxcy!save.action", "title", tag + "防汛动态", "jfxId", standard, "bsdwid", "u1", "bsdw", "一处",
				"bszdwid", tag));
		String info = sql("select xxid from SFT_XXBS_SYXX where bt='" + tag + "防汛动态'");
		assertEquals(standard, sql("select jfid from SFT_XXBS_XXCY where xxid='" + info + "'"));
		assertEquals("1", sql("select sfcy from SFT_XXBS_JFBZ where jfid='" + standard + "'"));
		assertEquals("0", sql("select sfcy from SFT_XXBS_JFBZ where mc='" + tag + "批示'"));
		assertEquals(info, sql("select xxid from sft_xxbs_syxx_bszdw where bszdwid='" + tag + "'"));
		for (String comment : new String[] { "及时", "详实" }) {
			admin.post("/syxxComment!speak.action", "xxid", info, "commentContent", comment);
		}
		assertEquals("2", sql("select count(*) from SFT_XXBS_SYXXCOMMENT where xxid='" + info + "'"));
	}
}
