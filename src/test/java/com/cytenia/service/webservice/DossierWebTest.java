/*
 * Lists filed dossiers through getDossiers against rows seeded under one test category, so the
 * teardown finds everything by CATEGORY. The two seeded dossiers share a title prefix and differ
 * in status, which decides the count, and only one carries an attachment; a bad domain checks the
 * error answer.
 */
package com.cytenia.service.webservice;

import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Filed dossiers through the XML API (DossierParse and DossierService). */
public class DossierWebTest {

	private static final long CATEGORY = 925601;

	@Before
	public void start() throws Exception {
		WebApp.start();
	}

	@After
	public void clean() throws Exception {
		// Attachments go first because the subquery finds their dossiers through oa_dossier, which
		// the next line empties.
		exec("delete from oa_dossier_accessory where dossier_id in (select dossier_id from oa_dossier where dossier_categoryid=" + CATEGORY + ")");
		exec("delete from oa_dossier where dossier_categoryid=" + CATEGORY);
		exec("delete from oa_dossier_category where category_id=" + CATEGORY);
	}

	/** Only filed dossiers are listed, each with its own fields, category and attachments. */
	@Test
	public void filedDossiersAreListedWithTheirFields() throws Exception {
		exec("insert into oa_dossier_category (category_id, category_name, domain_id) values (" + CATEGORY + ", 'xd25类', 0)");
		// Both titles match the xd25 filter and only the first has status 1, so recordCount 1
		// comes from the status filter alone.
		exec("insert into oa_dossier (domain_id, dossier_type, dossier_title, dossier_status, dossier_filenum, dossier_transorg, dossier_categoryid) values"
				+ " (0, '公文', 'xd25 甲', 1, 'F1', '办公室', " + CATEGORY + "), (0, '公文', 'xd25 乙', 0, 'F2', '办公室', " + CATEGORY + ")");
		// The attachment is tied to the F1 dossier by an insert-select, since the dossier's
		// generated id is not known here.
		exec("insert into oa_dossier_accessory (dossier_id, accessory_name, accessory_savename) select dossier_id, 'a.doc', 's.doc' from oa_dossier where dossier_filenum='F1' and dossier_categoryid=" + CATEGORY);
		String list = call("<input><cmd>getDossiers</cmd><domain>0</domain><curPage>1</curPage><pagesize>10</pagesize><title>xd25</title>"
				+ "<filenum></filenum><transOrg></transOrg><dossierType></dossierType></input>");
		assertEquals(list, "1", tag(list, "recordCount"));
		assertEquals("公文", tag(list, "dossierType"));
		assertEquals("办公室", tag(list, "transorg"));
		assertEquals("xd25类", tag(list, "CategoryName"));
		assertTrue(list, list.contains("<file><name>a.doc</name><savename>s.doc</savename></file>"));
		// A non-numeric domain makes getDossiers answer result 0.
		assertEquals("0", tag(call("<input><cmd>getDossiers</cmd><domain>x</domain><curPage>1</curPage><pagesize>10</pagesize><title></title>"
				+ "<filenum></filenum><transOrg></transOrg><dossierType></dossierType></input>"), "result"));
	}
}
