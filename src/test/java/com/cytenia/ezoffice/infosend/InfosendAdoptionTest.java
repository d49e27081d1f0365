package com.cytenia.ezoffice.infosend;

import static com.cytenia.start.TestDb.grantAdmin;
import static com.cytenia.start.TestDb.revokeAdmin;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.start.WebApp;

/**
 * Scoring standards of the seeded score types, information adopted under them into a journal issue
 * and scored, and comments on it, through their URLs.
 */
@RunWith(WebApp.Runner.class)
public class InfosendAdoptionTest {

	private final String tag = "ia" + System.nanoTime();

	private final long scope = 8_100_000_000L + System.nanoTime() % 1_000_000_000L;

	@After
	public void tearDown() throws Exception {
		revokeAdmin(scope);
		revokeAdmin(scope + 1);
		String infos = "(select xxid from SFT_XXBS_SYXX where bt like '" + tag + "%')";
		sql("delete from SFT_XXBS_SYXXCOMMENT where xxid in " + infos);
		sql("delete from SFT_XXBS_KWXX where xxid in " + infos + " or xxid like '" + tag + "%'");
		sql("delete from SFT_XXBS_KW where kwzlmc='" + tag + "'");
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
		grantAdmin(scope, "sft*01*03");
		grantAdmin(scope + 1, "sft*01*05");
		String[][] standards = { { "采用", "刊物积分", "5" }, { "批示", "领导批示积分", "8" } };
		for (String[] s : standards) {
			assertEquals("success", answer(admin, "/jfbz!save.action", "jfbzPO.mc", tag + s[0], "jfbzPO.fz", s[2], "jfbzPO.jflxId",
					sql("select id from SFT_XXBS_JFBZSZ where mc='" + s[1] + "'")));
		}
		assertTrue(admin.post("/jfbz!list2.action", "searchMC", tag).body().contains("recordCount:2"));
		assertEquals("您填写的内容已存在，请重新填写", answer(admin, "/jfbz!save.action", "jfbzPO.mc", tag + "采用"));
		String standard = sql("select jfid from SFT_XXBS_JFBZ where mc='" + tag + "采用'");
		String instruction = sql("select jfid from SFT_XXBS_JFBZ where mc='" + tag + "批示'");
		sql("insert into SFT_XXBS_KW (kwzlmc, kwqs, shzt) values ('" + tag + "', '1', 0)");
		String issue = sql("select kwid from SFT_XXBS_KW where kwzlmc='" + tag + "'");
		assertEquals("success", answer(admin, "/xxcy!save.action", "title", tag + "防汛动态", "jfxId", standard + "," + instruction, "bsdwid",
				"u1", "bsdw", "一处", "bszdwid", tag, "kwid", issue));
		String info = sql("select xxid from SFT_XXBS_SYXX where bt='" + tag + "防汛动态'");
		assertEquals("2", sql("select count(*) from SFT_XXBS_XXCY where xxid='" + info + "'"));
		assertEquals("1", sql("select sfcy from SFT_XXBS_JFBZ where jfid='" + standard + "'"));
		assertEquals("13", sql("select xxdf from SFT_XXBS_SYXX where xxid='" + info + "'"));
		assertEquals(issue, sql("select kwid from SFT_XXBS_KWXX where xxid='" + info + "'"));
		assertEquals(info, sql("select xxid from sft_xxbs_syxx_bszdw where bszdwid='" + tag + "'"));
		for (String comment : new String[] { "及时", "详实" }) {
			admin.post("/syxxComment!speak.action", "xxid", info, "commentContent", comment);
		}
		assertEquals("2", sql("select count(*) from SFT_XXBS_SYXXCOMMENT where xxid='" + info + "'"));
	}

	@Test
	public void aCommentIsChangedAndDeletedByItsIssuerOnly() throws Exception {
		long id = 9_400_000L + System.nanoTime() % 100_000L;
		com.cytenia.start.TestDb.user(id, "iu" + id, "IU");
		try {
			WebApp.Client admin = WebApp.login("admin", "admin");
			for (String comment : new String[] { "及时", "详实" }) {
				admin.post("/syxxComment!speak.action", "xxid", tag, "commentContent", comment);
			}
			String first = sql("select commentid from SFT_XXBS_SYXXCOMMENT where xxid='" + tag + "' and commentcontent='及时'");
			String second = sql("select commentid from SFT_XXBS_SYXXCOMMENT where xxid='" + tag + "' and commentcontent='详实'");
			WebApp.Client other = WebApp.login("iu" + id, "pw");
			other.post("/syxxComment!updateSpeak.action", "xxid", tag, "updateCommentId", first, "commentContent", "改");
			other.post("/syxxComment!deleteSpeak.action", "xxid", tag, "commentId", second);
			assertEquals("及时", sql("select commentcontent from SFT_XXBS_SYXXCOMMENT where commentid=" + first));
			assertEquals("1", sql("select count(*) from SFT_XXBS_SYXXCOMMENT where commentid=" + second));
			admin = WebApp.login("admin", "admin");
			admin.post("/syxxComment!updateSpeak.action", "xxid", tag, "updateCommentId", first, "commentContent", "改");
			admin.post("/syxxComment!deleteSpeak.action", "xxid", tag, "commentId", second);
			assertEquals("改", sql("select commentcontent from SFT_XXBS_SYXXCOMMENT where commentid=" + first));
			assertEquals("0", sql("select count(*) from SFT_XXBS_SYXXCOMMENT where commentid=" + second));
		} finally {
			sql("delete from SFT_XXBS_SYXXCOMMENT where xxid='" + tag + "'");
			com.cytenia.start.TestDb.removeUser(id);
		}
	}

	/** Journal issues are composed through the flow (KwAction, EzFlow/BPM, out of the build): here at KwBD. */
	@Test
	public void journalIssuesHoldTheirInformation() throws Exception {
		com.cytenia.ezoffice.infosend.po.KwPO issue = new com.cytenia.ezoffice.infosend.po.KwPO();
		issue.setKwzlmc(tag);
		com.cytenia.ezoffice.infosend.bd.KwBD journals = new com.cytenia.ezoffice.infosend.bd.KwBD();
		Long kwid = journals.save(issue, new String[] { tag + "1", tag + "2" });
		assertEquals("2", sql("select count(*) from SFT_XXBS_KWXX where kwid=" + kwid));
		issue.setKwid(kwid);
		journals.save(issue, new String[] { tag + "3" });
		assertEquals(tag + "3", sql("select group_concat(xxid) from SFT_XXBS_KWXX where kwid=" + kwid));
		assertEquals(Integer.valueOf(0), journals.setSHZT(kwid.toString(), 1));
		assertEquals("1", sql("select shzt from SFT_XXBS_KW where kwid=" + kwid));
	}
}
