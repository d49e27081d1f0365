/*
 * Creates a seven-row table over JDBC and builds a Hibernate 2 SessionFactory that maps PageTestPO
 * onto it. It then swaps that factory into HibernateBase's static sf field, so Page and
 * PageFactory pages query it. The tests check row slices and counts from HQL pages. Teardown
 * restores the saved factory before closing its own and dropping the table.
 */
package com.cytenia.common.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.component.page.PageFactory;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.cfg.Configuration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** HQL paging as Page's callers use it: page size, page number, record and page counts. */
public class PageTest {

	private static SessionFactory factory;
	private static Object saved;

	@BeforeClass
	public static void setUp() throws Exception {
		// Hibernate 2 builds its factory only with its run-time packages (ehcache, cglib) present.
		assumeTrue(PageTest.class.getClassLoader().getResource("net/sf/ehcache/CacheException.class") != null);
		// The groups are a with ids 1 and 2, b with 3 to 5, and c with 6 and 7; every count below
		// follows from these seven rows.
		update("drop table if exists page_hql_t", "create table page_hql_t (id bigint primary key, grp varchar(5))",
				"insert into page_hql_t values (1,'a'),(2,'a'),(3,'b'),(4,'b'),(5,'b'),(6,'c'),(7,'c')");
		factory = new Configuration().addClass(PageTestPO.class)
				.setProperty("hibernate.dialect", "net.sf.hibernate.dialect.MySQLDialect")
				.setProperty("hibernate.connection.datasource", "jdbc-ezoffice").buildSessionFactory();
		// HibernateBase keeps the factory it found under "hibernate"; this one maps PageTestPO.
		Field sf = HibernateBase.class.getDeclaredField("sf");
		sf.setAccessible(true);
		// The previous value is kept so that tearDown can put it back for later test classes in
		// the same JVM.
		saved = sf.get(null);
		sf.set(null, factory);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// If setUp was skipped by the assumption or failed before building the factory, there is
		// nothing to restore.
		if (factory == null)
			return;
		Field sf = HibernateBase.class.getDeclaredField("sf");
		sf.setAccessible(true);
		sf.set(null, saved);
		factory.close();
		update("drop table if exists page_hql_t");
	}

	/**
	 * Runs the statements in order on one fresh connection, which is closed even when a statement
	 * fails.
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

	@Test
	public void pagesCountAndLimitTheRows() {
		Page page = new Page("po.id, po.grp", "com.cytenia.common.page.PageTestPO po", "where po.id > 0 order by po.id desc");
		page.setPageSize(3);
		// Page numbers start at 1, so page 1 of size 3 in descending order holds ids 7, 6 and 5.
		page.setcurrentPage(1);
		List list = page.getResultList();
		assertEquals(3, list.size());
		assertEquals(new Long(7), ((Object[]) list.get(0))[0]);
		assertEquals(7, page.getRecordCount());
		// Seven records at three per page give ceil(7/3) = 3 pages.
		assertEquals(3, page.getPageCount());
		page.setcurrentPage(3);
		list = page.getResultList();
		assertEquals(1, list.size());
		assertEquals(new Long(1), ((Object[]) list.get(0))[0]);
		// The offset is (3-1)*3 = 6, so page 3 holds only the seventh row, id 1.
		assertEquals(6, page.getOffset());
		// past the last page: no rows, the callers step back themselves
		page.setcurrentPage(4);
		assertEquals(0, page.getResultList().size());
	}

	@Test
	public void parametersDistinctAndGroupByCountTheirOwnRows() {
		Page page = new Page("distinct po.grp", "com.cytenia.common.page.PageTestPO po", "order by po.grp");
		// distinct grp gives a, b and c, and the record count counts these 3 values, not the seven
		// rows.
		assertEquals(3, page.getResultList().size());
		assertEquals(3, page.getRecordCount());
		com.cytenia.component.page.Page grouped = PageFactory.getHibernatePage("po.grp, count(*)",
				"com.cytenia.common.page.PageTestPO po", "where po.grp <> :grp group by po.grp", "order by po.grp");
		Map varMap = new HashMap();
		varMap.put("grp", "a");
		grouped.setVarMap(varMap);
		grouped.setPageSize(1);
		assertEquals(1, grouped.getResultList().size());
		// Excluding group a leaves groups b and c: two records and, at one per page, two pages.
		assertEquals(2, grouped.getRecordCount());
		assertEquals(2, grouped.getPageCount());
		// the group by may also come in the order part: the groups are counted
		com.cytenia.component.page.Page groupedInOrder = PageFactory.getHibernatePage("po.grp, count(*)",
				"com.cytenia.common.page.PageTestPO po", "where po.grp <> :grp", "group by po.grp order by po.grp");
		groupedInOrder.setVarMap(varMap);
		groupedInOrder.setPageSize(1);
		assertEquals(1, groupedInOrder.getResultList().size());
		assertEquals(2, groupedInOrder.getRecordCount());
	}
}
