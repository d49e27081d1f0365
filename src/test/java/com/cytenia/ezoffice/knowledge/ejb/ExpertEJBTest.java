/*
 * Saves two expert records for one user through ExpertEJB, one marked deleted and one live, then
 * checks loadByUserId. It finds the live record, skips it when its own id is passed as the record
 * being edited, and finds nothing once delete has run. The record flagged deleted never counts.
 * clean removes every row of the user.
 */
package com.cytenia.ezoffice.knowledge.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytenia.ezoffice.knowledge.po.ExpertPO;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Experts as ExpertBD keeps them: one live expert per user, found again unless it is the record being edited, gone once deleted. */
@RunWith(WebApp.Runner.class)
public class ExpertEJBTest {

	private static final Long USER = new Long(99025);

	@After
	public void clean() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from oa_knowledge_expert where expertuserid=" + USER);
		}
	}

	private ExpertPO expert(String isDelete) {
		ExpertPO po = new ExpertPO();
		po.setExpertUserId(USER);
		po.setExpertName("e25");
		po.setIsDelete(isDelete);
		po.setDomainId("0");
		po.setCreateDate(new Date());
		return po;
	}

	@Test
	public void oneLiveExpertPerUser() throws Exception {
		ExpertEJB ejb = new ExpertEJB();
		// Saving a record whose isDelete is 1 answers "1".
		assertEquals("1", ejb.save(expert("1")));
		ExpertPO live = expert("0");
		ejb.save(live);
		// save fills the new id into the object passed in, and the lookup's result must match it.
		assertEquals(live.getExpertId(), ejb.loadByUserId(USER.toString(), null).getExpertId());
		assertNull(ejb.loadByUserId(USER.toString(), live.getExpertId().toString()));
		ejb.delete(live.getExpertId().toString());
		assertNull(ejb.loadByUserId(USER.toString(), null));
	}
}
