/*
 * Runs DbOpt against a real table, dbopt_t, and checks what its query methods return for rows,
 * single columns, single values and maps, including when the result is empty. A class-level
 * fixture creates and fills the table, and a separate method drops it. Each test opens its own
 * DbOpt and closes it in finally. The last test turns autocommit off to check that rollback
 * discards a change and commit keeps one.
 */
package com.cytenia.ezoffice.customdb.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.common.config.SystemCommon;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** DbOpt's queries and updates on jdbc-ezoffice, in the shapes its callers read. */
public class DbOptTest {

	@BeforeClass
	public static void createTable() throws Exception {
		// whconfig.xml's Database/type as SystemCommon gives it in the container; its reader
		// needs the container's class loader, so the test sets the value SystemCommon caches.
		Field type = SystemCommon.class.getDeclaredField("databaseType");
		type.setAccessible(true);
		// The same value that DbOpt.dbtype is later expected to show.
		type.set(null, "mysql");
		// Row 1 has a null note. The other tests rely on this row and on the ids 1 to 3.
		update("drop table if exists dbopt_t",
				"create table dbopt_t (id bigint primary key, name varchar(20), note varchar(20))",
				"insert into dbopt_t values (1, 'a', null), (2, 'b', 'x'), (3, 'c', 'y')");
	}

	@AfterClass
	public static void dropTable() throws Exception {
		update("drop table if exists dbopt_t");
	}

	/**
	 * Every statement goes through one DbOpt, which is closed even if a statement throws.
	 */
	private static void update(String... sqls) throws Exception {
		DbOpt db = new DbOpt();
		try {
			for (String sql : sqls)
				db.executeUpdate(sql);
		} finally {
			db.close();
		}
	}

	@Test
	public void queriesGiveRowsColumnsMapsAndSingleValues() throws Exception {
		DbOpt db = new DbOpt();
		try {
			String[][] rows = db.executeQueryToStrArr2("select id, name, note from dbopt_t order by id");
			assertEquals(3, rows.length);
			// An SQL null stays null in the row array instead of becoming an empty string.
			assertArrayEquals(new String[] { "1", "a", null }, rows[0]);
			// With a column count of 2, only id and name come back. The Long is bound to the "?",
			// so the query returns rows 2 and 3.
			assertArrayEquals(new String[] { "2", "b" },
					db.executeQueryToStrArr2("select id, name, note from dbopt_t where id > ? order by id", 2,
							new Object[] { new Long(1) })[0]);
			assertArrayEquals(new String[] { "a", "b", "c" }, db.executeQueryToStrArr1("select name from dbopt_t order by id"));
			assertEquals("b", db.executeQueryToStr("select name from dbopt_t where id = ?", new Object[] { new Long(2) }));
			Map row = db.executeQueryToMap("select ID, NAME from dbopt_t where id = 3");
			// Keys are lower case even though the select names ID and NAME, and the numeric id is
			// returned as the string "3".
			assertEquals("3", row.get("id"));
			assertEquals("c", row.get("name"));
			List list = db.executeQueryToList("select id, note from dbopt_t order by id");
			assertEquals(3, list.size());
			assertEquals("y", ((Map) list.get(2)).get("note"));
			// Returns one map per row: two, since only row 1 has a null note.
			assertEquals(2, db.executeQueryToMaps("select id from dbopt_t where note is not null").length);
			assertEquals("mysql", DbOpt.dbtype);
		} finally {
			db.close();
		}
	}

	@Test
	public void emptyResultsGiveEmptyValues() throws Exception {
		DbOpt db = new DbOpt();
		try {
			String none = "select id, name from dbopt_t where id > 99";
			// An empty result gives "" for a single value, zero-length arrays and an empty map.
			// Only the overload with a column count gives null.
			assertEquals("", db.executeQueryToStr(none));
			assertEquals(0, db.executeQueryToStrArr1(none).length);
			assertEquals(0, db.executeQueryToStrArr2(none).length);
			assertNull(db.executeQueryToStrArr2(none, 2));
			assertTrue(db.executeQueryToMap(none).isEmpty());
		} finally {
			db.close();
		}
	}

	@Test
	public void rollbackUndoesAndCommitKeeps() throws Exception {
		DbOpt db = new DbOpt();
		try {
			// Autocommit is switched off on DbOpt's own connection; otherwise the rollback would
			// have nothing to undo.
			db.getConnection().setAutoCommit(false);
			assertEquals(1, db.executeUpdate("update dbopt_t set name = 'z' where id = ?", new Object[] { new Long(1) }));
			db.rollback();
			db.executeUpdate("update dbopt_t set name = 'q' where id = 2");
			db.commit();
		} finally {
			db.close();
		}
		// A new DbOpt reads the rows back, so only a committed change shows up.
		db = new DbOpt();
		try {
			// Row 1 is still "a" because its update was rolled back; row 2 is "q" from the
			// committed update.
			assertArrayEquals(new String[] { "a", "q" }, db.executeQueryToStrArr1("select name from dbopt_t where id < 3 order by id"));
		} finally {
			db.close();
		}
	}
}
