/*
 * Checks PopwinBD, the back end for pop-up notices, in its own domain 99023. The tests add notices
 * with add, then check repeated titles, enabling, deleting and batch deleting. The main invariant
 * is that enabling one notice disables the other notices of the domain. clean deletes the domain's
 * rows after each test.
 */
package com.cytenia.ezoffice.popwin.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.popwin.po.PopwinPO;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Pop-up notices through the BD that PopwinAction calls: add, repeated titles, one enabled per domain, delete. */
@RunWith(WebApp.Runner.class)
public class PopwinBDTest {

	private static final Long DOMAIN = new Long(99023);

	private final PopwinBD bd = new PopwinBD();

	@After
	public void clean() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from ez_sys_popwin where domain_id=" + DOMAIN);
		}
	}

	private Long add(String title) {
		PopwinPO po = new PopwinPO();
		po.setWinTitle(title);
		po.setWinContent("<p>" + title + "</p>");
		// Status "0" saves the notice disabled, so until one is enabled the domain has no enabled
		// notice.
		po.setWinStatus("0");
		po.setDomainId(DOMAIN);
		po.setCreateDate(new Date());
		return bd.savePopwin(po);
	}

	@Test
	public void onlyOneNoticeIsEnabledInADomain() {
		Long a = add("t23 first");
		Long b = add("t23 second");
		PopwinPO same = new PopwinPO();
		same.setWinTitle("t23 first");
		// A new PO with an existing title counts as a repeat; the stored notice itself does not
		// clash with its own title.
		assertTrue(bd.checkPopwinRepeat(same));
		assertFalse(bd.checkPopwinRepeat(bd.loadPopwinPO(a)));
		assertNull(bd.getEnabledPopwin(DOMAIN.toString()));

		bd.updatePopwinStatus(a, "1", DOMAIN.toString());
		assertEquals(a, bd.getEnabledPopwin(DOMAIN.toString()).getPopwinId());
		bd.updatePopwinStatus(b, "1", DOMAIN.toString());
		assertEquals(b, bd.getEnabledPopwin(DOMAIN.toString()).getPopwinId());
		// Enabling b set a back to "0", so at most one notice of the domain is enabled.
		assertEquals("0", bd.loadPopwinPO(a).getWinStatus());

		// batchDelPopwin takes ids as one comma-separated string, and removing the enabled notice
		// leaves none enabled.
		bd.batchDelPopwin(a + "," + b);
		assertNull(bd.getEnabledPopwin(DOMAIN.toString()));
	}

	@Test
	public void aNoticeThatIsGoneIsNotReportedDeleted() {
		Long a = add("t23 gone");
		assertTrue(bd.deletePopwin(a));
		// Deleting a notice that is already gone answers false rather than true.
		assertFalse(bd.deletePopwin(a));
	}
}
