/*
 * Drives one borrowing record through IsoDocBD in order: save returns the new id, updateBorrowPO
 * sets status 1 on that id, setBorrowStatus moves it to 2, and deleteBorrow removes it.
 * setBorrowStatus and deleteBorrow both answer "1" on success and "-1" once the row is gone, which
 * the final two calls check. Domain 99034 marks the rows that clean removes.
 */
package com.cytenia.ezoffice.information.isodoc;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;
import static org.junit.Assert.assertEquals;

import com.cytenia.ezoffice.information.isodoc.bd.IsoDocBD;
import com.cytenia.ezoffice.information.isodoc.po.IsoBorrowUserPO;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A request to borrow ISO documents as its flow (IsoWorkFlow) keeps it through IsoDocBD: saved,
 * approved at the end, taken back, deleted.
 */
@RunWith(WebApp.Runner.class)
public class IsoBorrowTest {

	@After
	public void clean() throws Exception {
		exec("delete from oa_isoborrowuser where domain_id = 99034");
	}

	@Test
	public void aBorrowingRequestIsApprovedTakenBackAndDeleted() throws Exception {
		IsoDocBD bd = new IsoDocBD();
		IsoBorrowUserPO po = new IsoBorrowUserPO();
		po.setDomainId(new Long(99034));
		Long id = bd.saveBorrowPO(po);

		IsoBorrowUserPO done = new IsoBorrowUserPO();
		done.setIsoBorrowUserId(id);
		done.setBorrowStatus("1");
		// The update object carries only the id and the status, yet the domain id still reads
		// 99034 afterwards, as the next check shows.
		assertEquals(id, bd.updateBorrowPO(done));
		assertEquals("1|99034", one("select concat(borrowstatus, '|', domain_id) from oa_isoborrowuser where isoborrowuser_id=" + id));

		assertEquals("1", bd.setBorrowStatus(id.toString(), "2"));
		assertEquals("2", one("select borrowstatus from oa_isoborrowuser where isoborrowuser_id=" + id));
		assertEquals("1", bd.deleteBorrow(id.toString()));
		assertEquals("0", one("select count(*) from oa_isoborrowuser where isoborrowuser_id=" + id));
		assertEquals("-1", bd.deleteBorrow(id.toString()));
		assertEquals("-1", bd.setBorrowStatus(id.toString(), "2"));
	}
}
