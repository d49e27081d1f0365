/*
 * Tests NotePaperBD directly for notes owned by a random id `me`. Notes are listed in the action's
 * order, by moveSort descending, so a newly added note comes first. The test adds three notes,
 * edits one, moves notes up and down, and batch-deletes. cleanUp deletes every note left for `me`.
 */
package com.cytenia.ezoffice.personalwork.paper.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytenia.ezoffice.personalwork.paper.po.NotePaperPO;
import com.cytenia.start.WebApp;

import java.util.Date;
import java.util.List;

import javax.naming.InitialContext;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Notes through the BD that NotePaperAction calls; the list is the action's order (moveSort desc). */
@RunWith(WebApp.Runner.class)
public class NotePaperBDTest {

	private final NotePaperBD bd = new NotePaperBD();

	/**
	 * A random owner id; every query filters on it, so other data never shows in the lists.
	 */
	private final long me = 870000000L + System.nanoTime() % 100000000L;

	private Long add(String content) {
		NotePaperPO po = new NotePaperPO();
		po.setNotePaperContent(content);
		po.setDomainId("0");
		po.setEmpId(new Long(me));
		po.setCreatedTime(new Date());
		assertEquals("true", bd.saveNotePaper(po));
		return (Long) list("po.id").get(0);
	}

	/**
	 * Wraps checked exceptions in a RuntimeException so that the tests and cleanUp need no throws
	 * clause.
	 */
	private List list(String what) {
		try {
			Session s = ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
			try {
				return s.find("select " + what + " from com.cytenia.ezoffice.personalwork.paper.po.NotePaperPO po where po.empId=" + me
						+ " order by po.moveSort desc");
			} finally {
				s.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@After
	public void cleanUp() {
		List ids = list("po.id");
		for (int i = 0; i < ids.size(); i++) {
			bd.deleteNotePaper((Long) ids.get(i));
		}
	}

	@Test
	public void notesAreAddedOnTopEditedMovedAndDeleted() {
		Long a = add("a");
		Long b = add("b");
		Long c = add("c");
		assertEquals("[c, b, a]", list("po.notePaperContent").toString());

		NotePaperPO po = new NotePaperPO();
		po.setId(b);
		po.setNotePaperContent("b2");
		assertEquals("true", bd.updateNotePaper(po));
		assertEquals("b2", bd.loadNotePaper(b).getNotePaperContent());
		assertEquals(me, bd.loadNotePaper(b).getEmpId().longValue());

		// Starting from [c, b2, a], moving a up swaps it with b2, giving [c, a, b2]. Moving c down
		// then gives [a, c, b2], and a second "up" on a, now at the top, changes nothing.
		bd.updateMoveSort(a + "", "up", me + "");
		assertEquals("[c, a, b2]", list("po.notePaperContent").toString());
		bd.updateMoveSort(c + "", "down", me + "");
		assertEquals("[a, c, b2]", list("po.notePaperContent").toString());
		bd.updateMoveSort(a + "", "up", me + "");
		assertEquals("[a, c, b2]", list("po.notePaperContent").toString());

		// The batch here takes ids with no trailing comma.
		assertEquals("true", bd.batchDeleteNotePaper(a + "," + c));
		assertNull(bd.loadNotePaper(a));
		assertEquals("[b2]", list("po.notePaperContent").toString());
	}
}
