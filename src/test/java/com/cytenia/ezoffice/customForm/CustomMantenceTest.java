/*
 * Builds a whole custom module through the web actions as the administrator: a model, two tables,
 * their fields, a form and a menu. It then adds, refuses, opens and edits records with
 * customMantence and checks the sub-table case, the picker lists and the XML list API. Each step
 * reads back ids made by the one before it, so the order inside recordsOfAPlainForm matters. Names
 * carry a per-run tag, so cleanup by name touches only this run's rows.
 */
package com.cytenia.ezoffice.customForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A plain custom form filled in through its customised module (customMantence): records saved, a unique value refused,
 * a record opened and edited, a picker field's records offered, the records listed and searched through the XML API.
 */
@RunWith(WebApp.Runner.class)
public class CustomMantenceTest {

	private static final String TABLE = "cm35$ord";

	private final String tag = "cm35" + System.nanoTime();

	@After
	public void clean() throws Exception {
		// Removes the two custom tables through CustomDatabaseBD, then the form's elements and
		// areas through its pages, then the pages, menu, cases and model.
		new CustomDatabaseBD().delSignleTable(TABLE);
		new CustomDatabaseBD().delSignleTable("cm35$other");
		TestDb.sql("delete from telt where page_id in (select page_id from tpage where page_name like '" + tag + "%')");
		TestDb.sql("delete from tarea where page_id in (select page_id from tpage where page_name like '" + tag + "%')");
		TestDb.sql("delete from tpage where page_name like '" + tag + "%'");
		TestDb.sql("delete from OA_CUSTMENU where menuname='" + tag + "'");
		TestDb.sql("delete from OA_CUSTMENU_QLCASE where menucasename='" + tag + "'");
		TestDb.sql("delete from tmodel where model_name='" + tag + "'");
	}

	/**
	 * Posts to saveCustomMantence and returns the result text, which is "success" or the error
	 * message.
	 */
	private static String post(WebApp.Client c, String... form) throws Exception {
		return WebApp.Client.result(c.post("/customMantence!saveCustomMantence.action", form).body());
	}

	@Test
	public void recordsOfAPlainForm() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/tableModel!saveModel.action", "modelPO.modelCode", "C35", "modelPO.modelName", tag);
		String modelId = TestDb.sql("select model_id from tmodel where model_name='" + tag + "'");
		// sysMark cm35 and the table name give cm35$other and cm35$ord, the latter being TABLE.
		for (String t : new String[] { "other", "ord" }) {
			admin.post("/table!saveTable.action", "modelId", modelId, "sysMark", "cm35", "tableName", t, "tablePO.tableCode", t,
					"tablePO.tableDesName", tag + t);
		}
		String tableId = TestDb.sql("select table_id from ttable where table_name='" + TABLE + "'");
		// "item;note" with "Item;Note" makes two fields in one post, with columns TABLE_item and
		// TABLE_note.
		admin.post("/field!saveField.action", "tableId", tableId, "modelId", modelId, "sysMark", TABLE, "fieldName", "item;note",
				"fieldPO.fieldDesName", "Item;Note", "typeId", "1000002", "fieldType", "101", "fieldPO.fieldLen", "40");
		admin.post("/field!saveField.action", "tableId", tableId, "modelId", modelId, "sysMark", TABLE, "fieldName", "qty",
				"fieldPO.fieldDesName", "Qty", "typeId", "1000000", "fieldType", "101", "fieldPO.fieldLen", "10");
		String item = TestDb.sql("select field_id from tfield where field_name='" + TABLE + "_item'");
		// Marks item as unique; the duplicate add and the clashing rename below are refused on it.
		TestDb.sql("update tfield set field_only=1 where field_id=" + item);
		// fieldelt lists "fieldId-column" pairs separated by ";", one for each field the form
		// holds.
		String elts = item + "-" + TABLE + "_item;" + TestDb.sql("select field_id from tfield where field_name='" + TABLE + "_note'") + "-"
				+ TABLE + "_note;" + TestDb.sql("select field_id from tfield where field_name='" + TABLE + "_qty'") + "-" + TABLE + "_qty";
		assertEquals("success", WebApp.Client.result(admin.post("/customForm!saveForm.action", "tableId", tableId, "pageName", tag,
				"fieldelt", elts, "pageContent", "<p>Item <input name=\"" + TABLE + "_item\"/></p>").body()));
		String formId = TestDb.sql("select page_id from tpage where page_name='" + tag + "'");
		// the customised module that shows the form (its menu as the menu settings keep it)
		TestDb.sql("insert into OA_CUSTMENU (menuname, domain_id, menucount, issysteminitset, menuopenstyle, menuisvalide, menublone)"
				+ " values ('" + tag + "', 0, 0, 0, 0, 1, 0)");
		String menuId = TestDb.sql("select id from OA_CUSTMENU where menuname='" + tag + "'");

		assertTrue(admin.get("/customMantence!addCustomMantence.action?menuId=" + menuId + "&formId=" + formId).body()
				.contains("<tr><th>operate</th><td>add"));
		// These six values go first in every save post, with Page_Id repeating formId.
		String[] base = { "menuId", menuId, "formId", formId, "Page_Id", formId };
		assertEquals("success", post(admin, concat(base, "operate", "add", TABLE + "_item", "pens", TABLE + "_qty", "3")));
		// "1,005" is stored as 1005, which the row check below confirms.
		assertEquals("success", post(admin, concat(base, "operate", "add", TABLE + "_item", "ink", TABLE + "_qty", "1,005",
				TABLE + "_note", "blue")));
		// A second "pens" is refused with the duplicate message, and the table still holds two
		// rows.
		assertEquals("唯一字段值重复！", post(admin, concat(base, "operate", "add", TABLE + "_item", "pens", TABLE + "_qty", "9")));
		// Rows are joined by "|" and ordered by item. A missing note reads "-" through ifnull, and
		// the owner is 0, the administrator.
		assertEquals("ink 1005 blue 0|pens 3 - 0", TestDb.sql("select group_concat(concat_ws(' ', " + TABLE + "_item, " + TABLE + "_qty, "
				+ "ifnull(" + TABLE + "_note, '-'), " + TABLE + "_owner) order by " + TABLE + "_item separator '|') from " + TABLE));

		String pens = TestDb.sql("select " + TABLE + "_id from " + TABLE + " where " + TABLE + "_item='pens'");
		String open = admin.get("/customMantence!loadCustomMantence.action?menuId=" + menuId + "&formId=" + formId + "&recordId=" + pens)
				.body();
		assertTrue(open, open.contains("<tr><th>operate</th><td>modify") && open.contains("<tr><th>p_wf_recordId</th><td>" + pens));
		assertEquals("success", post(admin, concat(base, "operate", "modify", "Info_Id", pens, TABLE + "_item", "pencils", TABLE + "_qty",
				"4")));
		// Renaming pens to ink would clash with the other record, so it is refused and the record
		// stays "pencils 4".
		assertEquals("唯一字段值重复！", post(admin, concat(base, "operate", "modify", "Info_Id", pens, TABLE + "_item", "ink")));
		assertEquals("pencils 4", TestDb.sql("select concat_ws(' ', " + TABLE + "_item, " + TABLE + "_qty) from " + TABLE + " where "
				+ TABLE + "_id=" + pens));

		// the other table as the form's sub-table: a row that does not store (a number given as text) leaves the record as it was
		admin.post("/field!saveField.action", "tableId", TestDb.sql("select table_id from ttable where table_name='cm35$other'"), "modelId",
				modelId, "sysMark", "cm35$other", "fieldName", "n", "fieldPO.fieldDesName", "N", "typeId", "1000000", "fieldType", "101",
				"fieldPO.fieldLen", "10");
		// Makes cm35$other an area of the form, so its fields are saved as rows whose foreign key
		// is the record id.
		TestDb.sql("insert into tarea (page_id, area_name, area_table) values (" + formId + ", 'cm35$other', 'cm35$other')");
		// Stores one sub-row with n = 2.
		assertEquals("success", post(admin, concat(base, "operate", "modify", "Info_Id", pens, TABLE + "_item", "pencils", "cm35$other_n", "2")));
		// "two" can't be stored in the number column. The record keeps "pencils" and its one
		// sub-row, so nothing from this save is kept; the result isn't checked.
		post(admin, concat(base, "operate", "modify", "Info_Id", pens, TABLE + "_item", "pens", "cm35$other_n", "two"));
		assertEquals("pencils 1", TestDb.sql("select concat_ws(' ', " + TABLE + "_item, (select count(*) from cm35$other where"
				+ " cm35$other_foreignkey=" + pens + ")) from " + TABLE + " where " + TABLE + "_id=" + pens));

		// the note field as a picker of the table's items lists the records to pick from, with the listed fields (display settings)
		TestDb.sql("update tfield set field_list=1 where field_name in ('" + TABLE + "_item', '" + TABLE + "_qty')");
		String note = TestDb.sql("select field_id from tfield where field_name='" + TABLE + "_note'");
		// Makes the note field a picker of TABLE, type 404, whose popup reports TABLE_item as its
		// show field.
		TestDb.sql("update tfield set field_show=404, field_value='@[" + TABLE + "." + TABLE + "_note][" + TABLE + "." + TABLE + "_item]'"
				+ " where field_id=" + note);
		assertTrue(admin.get("/popSelect!initPopSelectList.action?fieldId=" + note).body().contains("<tr><th>showField</th><td>" + TABLE
				+ "_item"));
		String pick = admin.get("/popSelect!popSelectList.action?startPage=1&fieldId=" + note).body();
		// Both records are offered, each with the columns marked field_list.
		assertTrue(pick, pick.contains("recordCount:2") && pick.contains("\"" + TABLE + "_item\":\"pencils\""));

		// the XML API lists the module's records with the mobile list's fields, and searches them by a search field
		TestDb.sql("insert into OA_CUSTMENU_QLCASE (menuid, menucasename, qlfields, casetype, domain_id) values (" + menuId + ", '" + tag
				+ "', '" + item + "," + TestDb.sql("select field_id from tfield where field_name='" + TABLE + "_qty'") + "', 1, 0), ("
				+ menuId + ", '" + tag + "', '" + item + "', 2, 0)");
		String cases = TestDb.sql("select group_concat(id order by casetype) from OA_CUSTMENU_QLCASE where menucasename='" + tag + "'");
		TestDb.sql("update OA_CUSTMENU set menusearchbound='" + formId + "', mobile_listfield='" + cases.split(",")[0] + "', mobile_search='"
				+ cases.split(",")[1] + "' where id=" + menuId);
		String input = "<input><cmd>getCustMenuDataList</cmd><domain>0</domain><menuid>" + menuId + "</menuid><userId>0</userId>"
				+ "<orgId>1</orgId><userAccounts>admin</userAccounts><orgIdString>$1$</orgIdString><pageSize>15</pageSize>"
				+ "<curpage>1</curpage><queryField>" + TABLE + "_item</queryField><queryText>%s</queryText></input>";
		// An empty queryText lists both records. "enc" matches only "pencils", so ink is absent
		// from the second answer.
		String all = com.cytenia.service.webservice.GeneralWebTest.call(String.format(input, ""));
		assertTrue(all, all.contains("<recordCount>2</recordCount>") && all.contains("<f><![CDATA[pencils]]></f><f><![CDATA[4]]></f>"));
		String found = com.cytenia.service.webservice.GeneralWebTest.call(String.format(input, "enc"));
		assertTrue(found, found.contains("<recordCount>1</recordCount>") && !found.contains("ink"));

		// the picker searched by a ticked value finds the record whose ticked values end with it
		TestDb.sql("update tfield set field_query=1 where field_id=" + note);
		// ink's note becomes "red,blue". A checkbox search for "blue" finds it because its ticked
		// values end with blue.
		TestDb.sql("update " + TABLE + " set " + TABLE + "_note='red,blue' where " + TABLE + "_item='ink'");
		String ticked = admin.get("/popSelect!popSelectList.action?startPage=1&fieldId=" + note + "&" + TABLE + "_note_type=checkbox&" + TABLE
				+ "_note=blue").body();
		assertTrue(ticked, ticked.contains("recordCount:1") && ticked.contains("\"" + TABLE + "_item\":\"ink\""));
	}

	/** A picker field of the personnel titles lists the domain's titles. */
	@Test
	public void aPickerOfTitlesListsThem() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Adds a picker field in domain 0 that points at position_name and a title named with the
		// tag. The list must then contain that title.
		TestDb.sql("insert into tfield (field_name, field_desname, field_show, field_value, domain_id) values ('" + tag
				+ "', 'Title', 101, '@[t.position_name][t.oa_person_position]', 0)");
		TestDb.sql("insert into oa_personal_positions (position_name, position_sort, domain_id) values ('" + tag + "', 1, 0)");
		try {
			String field = TestDb.sql("select field_id from tfield where field_name='" + tag + "'");
			String list = admin.get("/popSelect!selectHRMDataList.action?startPage=1&fieldId=" + field).body();
			assertTrue(list, list.contains("\"position_name\":\"" + tag + "\""));
		} finally {
			TestDb.sql("delete from tfield where field_name='" + tag + "'");
			TestDb.sql("delete from oa_personal_positions where position_name='" + tag + "'");
		}
	}

	/**
	 * Returns a new array holding a's items followed by b's, leaving both arguments unchanged.
	 */
	private static String[] concat(String[] a, String... b) {
		String[] r = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
