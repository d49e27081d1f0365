package com.cytenia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.impl.StdSchedulerFactory;

import com.cytenia.common.hibernate.SeqPO;
import com.cytenia.org.manager.bd.ManagerBD;

/** The web application behind the licence check, as the code reaches it from inside. */
@RunWith(WebApp.Runner.class)
public class WebAppTest {

	private static String one(DataSource ds, String sql) throws Exception {
		try (Connection c = ds.getConnection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			rs.next();
			return rs.getString(1);
		}
	}

	private static DataSource ds(String name) throws Exception {
		return (DataSource) new InitialContext().lookup(name);
	}

	@Test
	public void datasourcesByBareNameReachTheTestDatabase() throws Exception {
		assertEquals("3307/ezoffice", one(ds("jdbc-ezoffice"), "select concat(@@port, '/', database())"));
		assertEquals("3307/ezoffice", one(ds("jdbc-menjin"), "select concat(@@port, '/', database())"));
	}

	/** HibernateBase.getTableId (HQL on SeqPO) and DataSourceBase.getTableId (SQL) count in one row. */
	@Test
	public void boundSessionFactoryMapsTheKeyCounterThatPlainSqlReads() throws Exception {
		SessionFactory sf = (SessionFactory) new InitialContext().lookup("hibernate");
		Session session = sf.openSession();
		try {
			Iterator it = session.createQuery("select po from com.cytenia.common.hibernate.SeqPO po").iterate();
			SeqPO seq;
			if (it.hasNext()) {
				seq = (SeqPO) it.next();
				seq.setSeq(Long.valueOf(seq.getSeq().longValue() + 1));
				session.update(seq);
			} else {
				seq = new SeqPO();
				seq.setId(Long.valueOf(1));
				seq.setSeq(Long.valueOf(1000));
				session.save(seq);
			}
			session.flush();
			assertEquals(seq.getSeq().toString(), one(ds("jdbc-ezoffice"), "select seq_seq from EZOFFICE.oa_seq where id=1"));
		} finally {
			session.close();
		}
	}

	@Test
	public void schemaFunctionsRunAtStart() throws Exception {
		DataSource ds = ds("jdbc-ezoffice");
		assertEquals("2024-01-05 00:00:00", one(ds, "select EZOFFICE.FN_STRTODATE('2024-1-5 10:11:12','S')"));
		assertEquals("2024-01-05 10:11:12", one(ds, "select EZOFFICE.FN_STRTODATE('2024-01-05 10:11:12','L')"));
		assertEquals("2024-01-05 00:00:00", one(ds, "select EZOFFICE.FN_STRTODATE('2024-01-05','')"));
		assertEquals("%$42", one(ds, "select EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(42))"));
		assertEquals("x", one(ds, "select EZOFFICE.FN_LINKCHAR(null, 'x')"));
		assertEquals("ZSABCLS", one(ds, "select EZOFFICE.FN_GETPY('张三abc李四')"));
	}

	/** ManagerBD -> OrganizationEJBProxy -> ManagerEJBBean, in process, on the bound SessionFactory. */
	@Test
	public void bdCallsItsBeanThroughTheProxy() throws Exception {
		try (Connection c = ds("jdbc-ezoffice").getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from ORG_ORGANIZATION where org_id in (990001, 990002)");
			s.executeUpdate("insert into ORG_ORGANIZATION (org_id, orgname) values (990001, '测试单位')");
			try {
				assertEquals("测试单位", new ManagerBD().getNameBYId("990001"));
				assertEquals("", new ManagerBD().getNameBYId("990002"));
			} finally {
				s.executeUpdate("delete from ORG_ORGANIZATION where org_id=990001");
			}
		}
	}

	@Test
	public void schedulerRunsFromItsSettings() throws Exception {
		assertTrue(new StdSchedulerFactory().getScheduler().isStarted());
	}
}
