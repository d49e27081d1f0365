/*
 * Saves three comments through DocumentBD.setComment, two on one document id and one on another,
 * then reads getComment for the first id. The list holds only that document's rows, as Object
 * arrays whose third element is the content, newest first. clean deletes the comments for both ids
 * through the jdbc-ezoffice data source.
 */
package com.cytenia.ezoffice.knowledge.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Comments on a knowledge document through the BD that DocumentAction calls: saved to the document, listed newest first. */
@RunWith(WebApp.Runner.class)
public class DocumentBDTest {

	@After
	public void clean() throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from EZ_KNOWLEDGE_DOCUMENT_COMMENT where DOCUMENT_ID in (99026001, 99026002)");
		}
	}

	@Test
	public void commentsBelongToTheirDocumentNewestFirst() {
		DocumentBD bd = new DocumentBD();
		// The content is the fifth argument and the document id the last, and each save answers
		// Boolean true.
		assertTrue(bd.setComment("1", "u", "2", "o", "first", "99026001").booleanValue());
		assertTrue(bd.setComment("1", "u", "2", "o", "second", "99026001").booleanValue());
		assertTrue(bd.setComment("1", "u", "2", "o", "other", "99026002").booleanValue());
		List list = bd.getComment("99026001");
		assertEquals(2, list.size());
		// Index 2 of each row is the comment text; the later save comes first.
		assertEquals("second", ((Object[]) list.get(0))[2]);
		assertEquals("first", ((Object[]) list.get(1))[2]);
	}
}
