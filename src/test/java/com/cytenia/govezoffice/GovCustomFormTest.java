/*
 * Before each test, grants the 03*03*01 right with an insert ignore into ORG_RIGHTSCOPE and logs
 * in as admin; each test then posts to govCustom actions and checks the form and field tables.
 * Rows are tagged with gd16 and grant rows use ids from 916300. clean() removes both, deleting
 * check fields before the forms it finds them through.
 */
package com.cytenia.govezoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cytenia.start.TestDb.sql;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Custom document forms (govCustom): designed, listed, copied and deleted through their URLs. */
@RunWith(WebApp.Runner.class)
public class GovCustomFormTest {

	private WebApp.Client c;

	/**
	 * Posts name and value pairs as a form with the admin client and returns the result text
	 * Client.result extracts from the body.
	 */
	private String result(String path, String... form) throws Exception {
		return WebApp.Client.result(c.post(path, form).body());
	}

	@Before
	public void admin() throws Exception {
		// 916300 plus right_id modulo 100 keeps each grant row inside the 916300-916399 block that
		// clean() deletes, and insert ignore lets a leftover row pass without error.
		sql("insert ignore into ORG_RIGHTSCOPE (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select 916300 + right_id % 100,"
				+ " 0, '0', 0, right_id from ORG_RIGHT where rightcode = '03*03*01'");
		c = WebApp.login("admin", "admin");
	}

	@After
	public void clean() throws Exception {
		sql("delete from GOV_CUSTOM_CHECKFIELD where govformid in (select govformid from GOV_CUSTOM_FORM where govformname like '%gd16%')");
		sql("delete from GOV_CUSTOM_FORM where govformname like '%gd16%'");
		sql("delete from GOV_CUSTOM_FIELD where gffname like 'gd16%'");
		sql("delete from ORG_RIGHTSCOPE where rightscope_id between 916300 and 916399");
	}

	@Test
	public void formIsDesignedCopiedAndDeleted() throws Exception {
		assertEquals("success", result("/govCustom!saveForm.action", "govFormName", "gd16发文单", "govFormType", "0", "gffType", "0",
				"fieldelt", "documentSendFileTitle", "displayValues", "标题", "code", "<DIV id=documentSendFileTitle>标题</DIV>"));
		String id = sql("select id from GOV_CUSTOM_FORM where govformname='gd16发文单'");
		// The field placed in the designer code is recorded as the form's only type 1 check field.
		assertEquals("documentSendFileTitle", sql("select group_concat(gffname) from GOV_CUSTOM_CHECKFIELD where gfftype=1 and govformid=" + id));
		assertEquals("success", result("/govCustom!saveCustomFormCopy.action", "formIDStr", id));
		String copy = sql("select govformid from GOV_CUSTOM_FORM where govformname='复件gd16发文单'");
		// The copy, named with the copy prefix before the original name, holds two check-field
		// rows in all, not just the type 1 row checked above.
		assertEquals("2", sql("select count(*) from GOV_CUSTOM_CHECKFIELD where govformid=" + copy));
		// The gd16 name filter matches both the original and its copy, giving a record count of 2.
		assertTrue(c.post("/govCustom!formListData.action", "govFormType", "0", "govFormName", "gd16").body().contains("recordCount:2}"));
		// The copy's id is sent both as id and as govFormId.
		assertEquals("success", result("/govCustom!delForm.action", "id", copy, "govFormId", copy));
		assertNull(sql("select id from GOV_CUSTOM_FORM where govformid=" + copy));
		assertEquals("0", sql("select count(*) from GOV_CUSTOM_CHECKFIELD where govformid=" + copy));
	}

	@Test
	public void fieldDisplayTypesAreSetPerFormType() throws Exception {
		sql("insert into GOV_CUSTOM_FIELD (govformtype, gffname, gffdisplayname, gfflength, gffdisplaytype) values (1, 'gd16f', '备用', 50, 0),"
				+ " (0, 'gd16f', '备用', 50, 0)");
		// The same field name exists for form types 1 and 0; updating type 1 to display type 3
		// leaves the type 0 row at 0.
		assertEquals("success", result("/govCustom!updateField.action", "govFormType", "1", "fieldName", "gd16f", "fieldDisplayType", "3"));
		assertEquals("3", sql("select gffdisplaytype from GOV_CUSTOM_FIELD where gffname='gd16f' and govformtype=1"));
		assertEquals("0", sql("select gffdisplaytype from GOV_CUSTOM_FIELD where gffname='gd16f' and govformtype=0"));
	}
}
