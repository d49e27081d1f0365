/*
 * Drives the rdLog pages as admin. Print records are added for one document and read back by its
 * ids, and a security log row is searched before and after the admin gains the log right. A random
 * id serves as document id, log id and right id, and teardown removes the records, the log row and
 * the grant.
 */
package com.cytenia.rd.log;

import static com.cytenia.start.TestDb.grantAdmin;
import static com.cytenia.start.TestDb.revokeAdmin;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The customer's operation log and print records (rdLog): print records of a document, and the
 * standard log seen only with the log right (00*01*05).
 */
@RunWith(WebApp.Runner.class)
public class LogActionTest {

	/**
	 * Random id in the 927 million range, so separate runs do not share rows.
	 */
	private final long id = 927_000_000L + System.nanoTime() % 1_000_000L;
	private final String tag = "lg" + id;

	@After
	public void clean() throws Exception {
		sql("delete from view_print_record where accRealName like '" + tag + "%'");
		sql("delete from security_log where log_id=" + id);
		revokeAdmin(id);
	}

	@Test
	public void printRecordsOfADocument() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String n : new String[] { "一", "二" }) {
			admin.post("/rdLog!insertPrintRecord.action", "processInstId", "" + id, "recordId", "" + id, "accRealName", tag + n);
		}
		// Non-numeric ids are still saved, but with recordId 0, so the row is not listed under
		// this document.
		admin.post("/rdLog!insertPrintRecord.action", "processInstId", "x", "recordId", "y", "accRealName", tag + "坏");
		String list = admin.post("/rdLog!viewPrintRecordData.action", "viewPrintProcessInstId", "" + id, "viewPrintRecordId", "" + id).body();
		assertTrue(list, list.contains("recordCount:2") && list.contains(tag + "二"));
		assertEquals("0", sql("select recordId from view_print_record where accRealName='" + tag + "坏'"));
	}

	@Test
	public void logNeedsTheLogRight() throws Exception {
		sql("insert into security_log (log_id, emp_id, empname, module_serial, oprstarttime, oprtype, oprcontent, domain_id) values (" + id
				+ ", '0', 'admin', 'oa_index', now(), '1', '" + tag + "', '0')");
		// Before the grant the search finds nothing; after it, the same search finds the one row.
		assertTrue(WebApp.login("admin", "admin").post("/rdLog!logListData.action", "oprContent", tag).body().contains("recordCount:0"));
		grantAdmin(id, "00*01*05");
		assertTrue(WebApp.login("admin", "admin").post("/rdLog!logListData.action", "oprContent", tag).body().contains("recordCount:1"));
	}
}
