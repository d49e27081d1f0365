/*
 * Builds a seven-row table through the JNDI data source before the class runs and drops it
 * afterwards. In between, it pages over the table with PageFactory.getJdbcPage at three rows a
 * page, checking row slices, total and page counts, the handling of out-of-range page numbers,
 * bound parameters, distinct and group by.
 */
package com.cytenia.component.page;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** SQL paging as PageFactory.getJdbcPage's callers use it, on MariaDB (LIMIT). */
public class JdbcPageTest {

	@BeforeClass
	public static void createTable() throws Exception {
		// Ids 1 to 7 fall in groups a (2 rows), b (3) and c (2). This yields the counts the tests
		// expect: 7 rows, 3 pages, 4 rows outside b, and 3 distinct groups.
		update("drop table if exists page_jdbc_t", "create table page_jdbc_t (id int primary key, grp varchar(5))",
				"insert into page_jdbc_t values (1,'a'),(2,'a'),(3,'b'),(4,'b'),(5,'b'),(6,'c'),(7,'c')");
	}

	@AfterClass
	public static void dropTable() throws Exception {
		update("drop table if exists page_jdbc_t");
	}

	/**
	 * Runs the statements in order on one connection and closes it even when one of them throws.
	 */
	private static void update(String... sqls) throws Exception {
		Connection conn = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
		try {
			Statement st = conn.createStatement();
			for (String sql : sqls)
				st.executeUpdate(sql);
		} finally {
			conn.close();
		}
	}

	/**
	 * Orders by id so that each page's slice is fixed: page 1 holds ids 1 to 3 and page 3 holds
	 * only id 7.
	 */
	private static Page page(String select, String where, int current) {
		Page page = PageFactory.getJdbcPage(select, "page_jdbc_t", where, " order by id");
		page.setPageSize(3);
		page.setCurrentPage(current);
		return page;
	}

	@Test
	public void pagesCountAndLimitTheRows() {
		Page page = page("id, grp", "", 1);
		List list = page.getResultList();
		assertEquals(3, list.size());
		assertEquals(7, page.getRecordCount());
		// 7 rows at 3 a page round up to 3 pages.
		assertEquals(3, page.getPageCount());
		assertEquals("a", ((Object[]) list.get(1))[1]);
		page = page("id, grp", "", 3);
		list = page.getResultList();
		assertEquals(1, list.size());
		assertEquals(7, ((Number) ((Object[]) list.get(0))[0]).intValue());
		// past the last page the last one is shown
		page = page("id, grp", "", 5);
		assertEquals(1, page.getResultList().size());
		assertEquals(3, page.getCurrentPage());
		// an action called without startPage asks for page 0: the first page
		list = page("id, grp", "", 0).getResultList();
		assertEquals(3, list.size());
		assertEquals(1, ((Number) ((Object[]) list.get(0))[0]).intValue());
	}

	@Test
	public void namedParametersDistinctAndGroupByCountTheirOwnRows() {
		// :grp is bound from the map set below, so excluding b leaves 4 rows, of which page 1
		// shows 3.
		Page page = page("id", "where grp <> :grp", 1);
		Map varMap = new HashMap();
		varMap.put("grp", "b");
		page.setVarMap(varMap);
		assertEquals(3, page.getResultList().size());
		assertEquals(4, page.getRecordCount());
		page = PageFactory.getJdbcPage("distinct grp", "page_jdbc_t", "", " order by grp");
		page.getResultList();
		assertEquals(3, page.getRecordCount());
		// The group by clause goes in the where argument. The count is then of the 3 groups, not
		// of the 7 rows beneath them.
		page = PageFactory.getJdbcPage("grp, count(*)", "page_jdbc_t", "group by grp", " order by grp");
		assertEquals(3, page.getResultList().size());
		assertEquals(3, page.getRecordCount());
	}
}
