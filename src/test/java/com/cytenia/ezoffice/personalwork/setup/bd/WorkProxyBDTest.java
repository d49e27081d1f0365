/*
 * Adds work proxies for a per-instance employee, one already ended and one still running. It
 * checks that setUnavailableProxy turns off only the ended one, then updates and batch-deletes
 * both.
 */
package com.cytenia.ezoffice.personalwork.setup.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytenia.ezoffice.personalwork.setup.po.WorkProxyPO;
import com.cytenia.start.WebApp;

import java.util.Date;
import java.util.List;

import javax.naming.InitialContext;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Work proxies through the BD that the workflow's WFWorkProxyAction calls. */
@RunWith(WebApp.Runner.class)
public class WorkProxyBDTest {

	private final WorkProxyBD bd = new WorkProxyBD();

	private final long me = 840000000L + System.nanoTime() % 100000000L;

	/**
	 * Adds an active proxy from me to me+1 that began a day ago and ends endOffset milliseconds
	 * from now, and returns its id read back as the newest one for me.
	 */
	private String add(long endOffset) throws Exception {
		WorkProxyPO po = new WorkProxyPO();
		po.setEmpId(new Long(me));
		po.setProxyEmpId(new Long(me + 1));
		po.setProxyState(new Byte("1"));
		po.setBeginTime(new Date(System.currentTimeMillis() - 86400000L));
		po.setEndTime(new Date(System.currentTimeMillis() + endOffset));
		po.setDomainId("0");
		bd.add(po, me + "");
		Session s = ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
		try {
			List ids = s.find("select max(po.id) from com.cytenia.ezoffice.personalwork.setup.po.WorkProxyPO po where po.empId=" + me);
			return ids.get(0) + "";
		} finally {
			s.close();
		}
	}

	@Test
	public void proxiesPastTheirEndAreSetOff() throws Exception {
		// The first proxy ended a second ago and the second ends in a day, so only the first must
		// end up with state 0.
		String past = add(-1000);
		String running = add(86400000L);
		bd.setUnavailableProxy();
		assertEquals(0, bd.load(past).getProxyState().intValue());
		assertEquals(1, bd.load(running).getProxyState().intValue());

		WorkProxyPO po = bd.load(running);
		po.setProxyEmpName("other");
		bd.update(po, running, me + "");
		assertEquals("other", bd.load(running).getProxyEmpName());

		// The comma-ended list deletes both proxies, which also removes this test's rows.
		bd.delBatch(past + "," + running + ",", me + "");
		assertNull(bd.load(past));
	}
}
