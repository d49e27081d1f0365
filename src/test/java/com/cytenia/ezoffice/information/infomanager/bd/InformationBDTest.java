/*
 * Seeds two information rows and their attachments in domain 99024 through plain JDBC, then checks
 * what InformationAccessoryBD, GetAccessoryType and InformationBD read from them. It covers
 * attachments per information, the stored content, and the issuer's count, which only counts
 * status 0 and so grows when setInformationStatus publishes the draft. data runs before each test
 * and clean removes everything by domain after it.
 */
package com.cytenia.ezoffice.information.infomanager.bd;

import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** What the portlets and the flow's end ask of an information: its files, its content, publishing it, the issuer's count. */
@RunWith(WebApp.Runner.class)
public class InformationBDTest {

	/**
	 * Seeded rows use this domain, which is all clean needs to match.
	 */
	private static final long DOMAIN = 99024;

	/**
	 * Runs the statements in order on one connection and statement, and closes both afterwards
	 * even if one fails.
	 */
	private static void sql(String... statements) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			for (String st : statements) {
				s.executeUpdate(st);
			}
		}
	}

	@Before
	public void data() throws Exception {
		// 99024001 is published (status 0) with HTML content and two attachments: a png image with
		// a type and a doc with no type. 99024002 is a draft (status 1) with no attachments.
		sql("insert into oa_information(information_id,informationtitle,informationcontent,informationissuerid,informationstatus,domain_id) values(99024001,'a','<p>text</p>',99024,0," + DOMAIN + ")",
			"insert into oa_information(information_id,informationtitle,informationissuerid,informationstatus,domain_id) values(99024002,'b',99024,1," + DOMAIN + ")",
			"insert into oa_informationaccessory(information_id,accessoryname,accessorysavename,accessorytype,accessoryisimage,domain_id) values(99024001,'p.png','202401p.png','png',1," + DOMAIN + ")",
			"insert into oa_informationaccessory(information_id,accessoryname,accessorysavename,accessoryisimage,domain_id) values(99024001,'d.doc','202401d.doc',0," + DOMAIN + ")");
	}

	@After
	public void clean() throws Exception {
		sql("delete from oa_informationaccessory where domain_id=" + DOMAIN, "delete from oa_information where domain_id=" + DOMAIN);
	}

	@Test
	public void filesContentAndPublishing() {
		List files = new InformationAccessoryBD().getAccessory("99024001");
		assertEquals(2, files.size());
		Object[] first = (Object[]) files.get(0);
		// Index 2 holds the saved name and index 4 the image flag, and the png row comes first.
		assertEquals("202401p.png 1", first[2] + " " + first[4]);
		assertEquals(0, new InformationAccessoryBD().getAccessory("99024002").size());
		// The png gives "png", and the information with no attachments gives an empty string,
		// hence "png ".
		assertEquals("png ", new com.cytenia.ezoffice.information.common.util.GetAccessoryType().getAccessoryType("99024001") + " "
				+ new InformationBD().getAccessoryType("99024002"));

		InformationBD bd = new InformationBD();
		assertEquals("<p>text</p>", bd.getContent("99024001"));
		// Only the published item counts for issuer 99024 until the draft is set to status 0.
		assertEquals(1, bd.getIssueNumPerson("99024"));
		bd.setInformationStatus("99024002", "0");
		assertEquals(2, bd.getIssueNumPerson("99024"));
	}
}
