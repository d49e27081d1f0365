/*
 * Calls NewInformationBD directly and checks the rows it writes through plain JDBC. saveInfostat
 * scores a deal by the dealScore of its type row, or 1 when there is none. getCommontPOList runs
 * an HQL query over rows inserted by plain SQL. saveInformationLucene keeps one queue row per
 * information and module. clean deletes statistics, statistics types, queue rows and then
 * information before channels.
 */
package com.cytenia.ezoffice.information.infomanager.bd;

import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The BD that other modules call to count deals on an information and to queue records for the full-text index. */
@RunWith(WebApp.Runner.class)
public class NewInformationBDTest {

	/**
	 * Statistics, types, information and channels all use this domain, so clean can match them.
	 */
	private static final Long DOMAIN = new Long(99021);

	/**
	 * JUnit builds a new instance for each test, so each test gets its own bd.
	 */
	private final NewInformationBD bd = new NewInformationBD();

	/**
	 * Each call opens a new connection from the JNDI data source, and the caller must close it.
	 */
	private Connection connection() throws Exception {
		return ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
	}

	@After
	public void clean() throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			s.executeUpdate("delete from oa_informationStatistics where domain_id=" + DOMAIN);
			s.executeUpdate("delete from oa_informationStatisticsType where domain_id=" + DOMAIN);
			// Queue rows carry no domain, so they are removed by the information id used below.
			s.executeUpdate("delete from oa_informationLuceneTemp where informationId=99021001");
			s.executeUpdate("delete from oa_information where domain_id=" + DOMAIN);
			s.executeUpdate("delete from oa_informationchannel where domain_id=" + DOMAIN);
		}
	}

	/**
	 * Joins the first column of every row with ';', which gives one comparable string.
	 */
	private String query(String sql) throws Exception {
		StringBuilder b = new StringBuilder();
		try (Connection c = connection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			while (rs.next()) {
				b.append(b.length() > 0 ? ";" : "").append(rs.getString(1));
			}
		}
		return b.toString();
	}

	@Test
	public void aDealIsScoredByTheStandardOfItsTypeElseOne() throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			// Only "note" gets a type row, with dealScore 3.
			s.executeUpdate("insert into oa_informationStatisticsType(dealType,dealSort,dealName,dealScore,dealObject,sortOrder,domain_id)"
					+ " values('note','2','note',3,'2',1," + DOMAIN + ")");
		}
		Long orgId = new Long(1), userId = new Long(2);
		// "note" takes 3 from its type row, while "collection" has none and takes 1; ordered by
		// dealType that reads "collection 1;note 3".
		bd.saveInfostat(new Long(7), new Long(8), "note", orgId, "org", userId, "user", DOMAIN);
		bd.saveInfostat(new Long(7), new Long(8), "collection", orgId, "org", userId, "user", DOMAIN);
		assertEquals("collection 1;note 3", query("select concat(dealType,' ',activeScore) from oa_informationStatistics"
				+ " where domain_id=" + DOMAIN + " and informationId=7 and dealUserId=2 order by dealType"));
	}

	@Test
	public void queriesOnInformationReachTheRowsThatPlainSqlWrites() throws Exception {
		try (Connection c = connection(); Statement s = c.createStatement()) {
			// The channel and both items are written with plain SQL: one published (status 0) and
			// one draft (status 1).
			s.executeUpdate("insert into oa_informationchannel(channel_id,channelname,channeltype,channelidstring,domain_id) values(99021001,'news',0,'$99021001$'," + DOMAIN + ")");
			s.executeUpdate("insert into oa_information(information_id,informationtitle,informationstatus,channel_id,domain_id) values(99021001,'first',0,99021001," + DOMAIN + ")");
			s.executeUpdate("insert into oa_information(information_id,informationtitle,informationstatus,channel_id,domain_id) values(99021002,'draft',1,99021001," + DOMAIN + ")");
		}
		// The query is HQL over the mapped entity and its informationChannel property, and the
		// status filter keeps the draft out.
		java.util.List rows = bd.getCommontPOList("select aaa.informationTitle, bbb.channelName from com.cytenia.ezoffice.information.infomanager.po.InformationPO aaa"
				+ " join aaa.informationChannel bbb where aaa.informationStatus=0 and aaa.domainId=" + DOMAIN);
		assertEquals(1, rows.size());
		assertEquals("first news", ((Object[]) rows.get(0))[0] + " " + ((Object[]) rows.get(0))[1]);
	}

	@Test
	public void aRecordQueuedTwiceStaysOneRowWithTheLastDeal() throws Exception {
		bd.saveInformationLucene(new String[] {"99021001", "1", "knowledgedoc"});
		// The same id and module queued again stays one row, with dealType 3 from the last call.
		bd.saveInformationLucene(new String[] {"99021001", "3", "knowledgedoc"});
		// Without a third element the module is "information", which gives the second row.
		bd.saveInformationLucene(new String[] {"99021001", "1"});
		assertEquals("information 1 0;knowledgedoc 3 0", query("select concat(moduleType,' ',dealType,' ',status) from oa_informationLuceneTemp"
				+ " where informationId=99021001 order by moduleType"));
	}
}
