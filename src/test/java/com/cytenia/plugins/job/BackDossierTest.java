/*
 * Inserts borrowings and their records directly, runs BackDossier, and checks which borrowings are
 * taken back. Each record points to its borrowing through BORROW_ID, and all titles start with the
 * instance tag for cleanup. An expired borrowing must be closed and its record freed. A borrowing
 * still running must be left as it was.
 */
package com.cytenia.plugins.job;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

import com.cytenia.start.WebApp;

/**
 * The daily job that takes back records whose borrowing has run out (the record is freed while no
 * other borrowing in status 0 or 1 is out).
 */
@RunWith(WebApp.Runner.class)
public class BackDossierTest {

	private final String tag = "bd" + System.nanoTime();

	@After
	public void tearDown() throws Exception {
		sql("delete from OA_DOSSIER where DOSSIER_TITLE like '" + tag + "%'");
		sql("delete from OA_DOSSIER_BORROW where TITLE like '" + tag + "%'");
	}

	/**
	 * Inserts a borrowing with the given status and STATUS_FLAG 3, plus a record with the same
	 * title that points to it. end is spliced into the SQL as an expression, not as a quoted
	 * value. The borrowing id is returned.
	 */
	private String borrow(String name, String status, String end) throws Exception {
		sql("insert into OA_DOSSIER_BORROW (TITLE, DOSSIER_BORROW_STATUS, STATUS_FLAG, DOSSIER_BORROW_EDATE) values ('" + tag + name + "', '" + status
				+ "', '3', " + end + ")");
		String id = sql("select DOSSIER_BORROW_ID from OA_DOSSIER_BORROW where TITLE='" + tag + name + "'");
		sql("insert into OA_DOSSIER (DOSSIER_TITLE, STATUS_FLAG, BORROW_ID) values ('" + tag + name + "', '3', " + id + ")");
		return id;
	}

	@Test
	public void expiredBorrowingsAreTakenBack() throws Exception {
		// The job must also be registered with the scheduler under the DEFAULT group.
		assertTrue(StdSchedulerFactory.getDefaultScheduler().checkExists(TriggerKey.triggerKey("BackDossier", "DEFAULT")));
		String expired = borrow("过期", "0", "now() - interval 1 day");
		String running = borrow("未到期", "2", "now() + interval 1 day");
		// The job body runs at once instead of waiting for its trigger.
		new BackDossier().execute(null);
		// The expired borrowing and its record both get flag 1, and the record loses its
		// BORROW_ID.
		assertEquals("1", sql("select STATUS_FLAG from OA_DOSSIER_BORROW where DOSSIER_BORROW_ID=" + expired));
		assertEquals("1", sql("select STATUS_FLAG from OA_DOSSIER where DOSSIER_TITLE='" + tag + "过期'"));
		assertNull(sql("select BORROW_ID from OA_DOSSIER where DOSSIER_TITLE='" + tag + "过期'"));
		// The borrowing that has not yet run out keeps flag 3, and its record keeps the link.
		assertEquals("3", sql("select STATUS_FLAG from OA_DOSSIER_BORROW where DOSSIER_BORROW_ID=" + running));
		assertEquals(running, sql("select BORROW_ID from OA_DOSSIER where DOSSIER_TITLE='" + tag + "未到期'"));
	}

	@Test
	public void aBorrowingOfAnotherRecordDoesNotKeepAnExpiredOneOut() throws Exception {
		borrow("过期", "0", "now() - interval 1 day");
		String other = borrow("他档", "1", "now() + interval 1 day");
		// The other borrowing's DOSSIER_IDS lists only its own record, written as the id followed
		// by a comma, so it does not name the expired record.
		sql("update OA_DOSSIER_BORROW set DOSSIER_IDS=(select concat(DOSSIER_ID, ',') from OA_DOSSIER where BORROW_ID=" + other
				+ ") where DOSSIER_BORROW_ID=" + other);
		new BackDossier().execute(null);
		// The expired record is still freed, while the other borrowing's record stays out.
		assertEquals("1", sql("select STATUS_FLAG from OA_DOSSIER where DOSSIER_TITLE='" + tag + "过期'"));
		assertEquals("3", sql("select STATUS_FLAG from OA_DOSSIER where DOSSIER_TITLE='" + tag + "他档'"));
	}
}
