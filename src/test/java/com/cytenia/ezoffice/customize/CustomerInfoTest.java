/*
 * Builds a custom database table through the designer's model, table, field and show actions as
 * admin, then drives the customer-centre record actions against it and checks the stored rows with
 * direct SQL. Each designer step needs the id read back from the step before, so the model, table,
 * fields, list display and query field are created in that order. The per-instance tag names the
 * model and the menu row, and the fixed table name ties everything else together; clean() deletes
 * by both after each test.
 */
package com.cytenia.ezoffice.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The customer centre's records (customerInfo) on a custom database table made in the designer. */
@RunWith(WebApp.Runner.class)
public class CustomerInfoTest {

	/**
	 * Physical table name: the table save posts sysMark "ci35" and tableName "rec", and the test
	 * then finds the table under this joined name, so the three must stay in step. Every field
	 * column is this name plus "_" plus the field name.
	 */
	private static final String TABLE = "ci35$rec";

	/**
	 * The nanoTime suffix makes the model and menu names unique to one run, so clean() removes
	 * only this run's rows.
	 */
	private final String tag = "ci35" + System.nanoTime();

	@After
	public void clean() throws Exception {
		// Drops the physical table, then the model row, the CUSTOMER_CON rows kept per record and
		// the menu row this test inserted.
		new CustomDatabaseBD().delSignleTable(TABLE);
		TestDb.sql("delete from tmodel where model_name='" + tag + "'");
		TestDb.sql("delete from CUSTOMER_CON where TAB_NAME='" + TABLE + "'");
		TestDb.sql("delete from customer_center where mod_name='" + tag + "'");
	}

	/**
	 * Records added (an empty field left out), listed as the user's own with their shown field, searched, edited and
	 * deleted.
	 */
	@Test
	public void records() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/tableModel!saveModel.action", "modelPO.modelCode", "C35", "modelPO.modelName", tag);
		String modelId = TestDb.sql("select model_id from tmodel where model_name='" + tag + "'");
		assertEquals("success", WebApp.Client.result(admin.post("/table!saveTable.action", "modelId", modelId, "sysMark", "ci35",
				"tableName", "rec", "tablePO.tableCode", "T35", "tablePO.tableDesName", tag).body()));
		String tableId = TestDb.sql("select table_id from ttable where table_name='" + TABLE + "'");
		// Both fields are saved in one post: fieldName and fieldDesName are semicolon-joined lists
		// paired by position, and the two fields share one type, show and length.
		admin.post("/field!saveField.action", "tableId", tableId, "modelId", modelId, "sysMark", TABLE, "fieldName", "name;amount",
				"fieldPO.fieldDesName", "Name;Amount", "typeId", "1000002", "fieldType", "101", "fieldPO.fieldLen", "20");
		// Form for show!saveShow: one "id" per shown column, then one block of parameters per
		// field. The loop appends the blocks so that name gets sequence 1 and amount sequence 2;
		// because each block repeats the same keys, the action receives them as parallel
		// multi-valued parameters.
		String[] show = { "tableId", tableId, "id", TABLE + "_name", "id", TABLE + "_amount" };
		for (String f : new String[] { "name", "amount" }) {
			show = java.util.stream.Stream.concat(java.util.Arrays.stream(show), java.util.stream.Stream.of("fieldName", TABLE + "_" + f,
					"fieldSeq", f.equals("name") ? "1" : "2", "fieldWidth", "80", "fieldShow", "101", "fieldvalue", "", "fieldPercent", "",
					"viewAttachment", "", "defSelected", "", "defaultComment", "", "select207", "", "select401", "", "defaultSelectedValue",
					"")).toArray(String[]::new);
		}
		admin.post("/show!saveShow.action", show);
		// Makes the name column the query field, which the search below relies on; the id list is
		// sent with a trailing comma.
		admin.get("/show!saveQueryField.action?tableId=" + tableId + "&queryFieldId="
				+ TestDb.sql("select field_id from tfield where field_name='" + TABLE + "_name'") + ",");

		// The third record leaves the name empty, and the check below expects it stored as null
		// rather than as an empty string.
		for (String[] r : new String[][] { { "Alpha", "12" }, { "Beta", "7" }, { "", "3" } }) {
			assertEquals("success", WebApp.Client.result(admin.post("/customerInfo!saveCustInfo.action", "tabName", TABLE, "TableId",
					tableId, TABLE + "_name", r[0], TABLE + "_amount", r[1]).body()));
		}
		// Each save adds one CUSTOMER_CON row for the saving user's own scope (ORGEMP_ID 0, TYPE
		// '1'), so three saves give 3.
		assertEquals("3", TestDb.sql("select count(*) from CUSTOMER_CON where TAB_NAME='" + TABLE + "' and ORGEMP_ID=0 and TYPE='1'"));
		assertEquals("1", TestDb.sql("select count(*) from " + TABLE + " where " + TABLE + "_name is null"));
		// CENTERID=0 lists without any menu. Later steps reuse this URL as it is, swap in a menu's
		// centre id, or append parameters.
		String list = "/customerInfo!getCustRightDataList.action?startPage=1&ModClassId=1&CENTERID=0&rightcode=&rightscope=1&InfoId=0"
				+ "&TableId=" + tableId;
		String all = admin.get(list).body();
		assertTrue(all, all.contains("recordCount:3") && all.contains("\"" + TABLE + "_name\":\"Alpha\"")
				&& all.contains("\"" + TABLE + "_amount\":\"7\""));
		// The search posts "lph" against the name field and matches only Alpha, so the name search
		// matches a part of the value.
		String found = admin.post(list, "searchfieldnames", TABLE + "_name", "searchfieldtypes", "1000002", "searchfieldshows", "101",
				TABLE + "_name", "lph").body();
		assertTrue(found, found.contains("recordCount:1") && found.contains("Alpha"));
		// the menu's own condition holds beside the "added today" filter
		TestDb.sql("insert into customer_center (parent_id, sid, mod_name, mod_level, org_id, owner_id, colmun, sort, table_id, defaultmod,"
				+ " defQueryCondition) values (0, 0, '" + tag + "', '1', 0, 0, 2, 1000, " + tableId + ", 0, '" + TABLE + "_name=''Alpha''')");
		// Opens the list under the inserted menu with DateSearch=1. All three rows were added
		// today, so the date filter alone would give 3; the menu's defQueryCondition name='Alpha'
		// cuts that to 1, which shows that both conditions apply.
		String today = admin.get(list.replace("CENTERID=0", "CENTERID=" + TestDb.sql("select center_id from customer_center where mod_name='"
				+ tag + "'")) + "&DateSearch=1").body();
		assertTrue(today, today.contains("recordCount:1") && today.contains("Alpha"));

		String beta = TestDb.sql("select " + TABLE + "_id from " + TABLE + " where " + TABLE + "_name='Beta'");
		assertEquals("success", WebApp.Client.result(admin.post("/customerInfo!updCustInfo.action", "tabName", TABLE, "TableId", tableId,
				"InfoId", beta, TABLE + "_name", "Beta", TABLE + "_amount", "8").body()));
		assertTrue(admin.get(list).body().contains("\"" + TABLE + "_amount\":\"8\""));
		// The delete takes the record id as delid; a later check confirms that Beta's CUSTOMER_CON
		// row went with it.
		assertEquals("success", WebApp.Client.result(admin.post("/customerInfo!delCustInfo.action", "TableId", tableId, "delid", beta)
				.body()));
		assertTrue(admin.get(list).body().contains("recordCount:2"));
		// a numbered field: a number already given is followed by the next one, its suffix kept
		TestDb.sql("update tfield set field_show=111, field_value='[N]=1=0=2=1=号' where field_name='" + TABLE + "_amount'");
		// After amount becomes a numbered field, both saves post "12号". Gamma takes it, and Delta,
		// posting a number already given, is stored as 13号: one higher with the 号 suffix kept.
		for (String r : new String[] { "Gamma", "Delta" }) {
			assertEquals("success", WebApp.Client.result(admin.post("/customerInfo!saveCustInfo.action", "tabName", TABLE, "TableId",
					tableId, TABLE + "_name", r, TABLE + "_amount", "12号").body()));
		}
		assertEquals("Delta", TestDb.sql("select " + TABLE + "_name from " + TABLE + " where " + TABLE + "_amount='13号'"));
		assertEquals("0", TestDb.sql("select count(*) from CUSTOMER_CON where TAB_NAME='" + TABLE + "' and TABINDEX_VALUE=" + beta));

		// a name with an apostrophe is kept as typed
		assertEquals("success", WebApp.Client.result(admin.post("/customerInfo!saveCustInfo.action", "tabName", TABLE, "TableId", tableId,
				TABLE + "_name", "O'Brien", TABLE + "_amount", "5").body()));
		// The stored name holds one apostrophe; the doubled one only escapes it inside the SQL
		// literal of the check.
		assertEquals("1", TestDb.sql("select count(*) from " + TABLE + " where " + TABLE + "_name='O''Brien'"));
	}
}
