/*
 * Drives the table! actions as the administrator. The tests add tables to a new class, list them,
 * export one as XML using the verify code the list returns, import it back through ImpTable, and
 * copy a table that has a decimal field. Tables are named sysMark + "$" + name, so the tests can
 * find them by fixed names. clean drops those tables, the copy and the tagged classes after each
 * test.
 */
package com.cytenia.ezoffice.customdb.customdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;
import com.cytenia.ezoffice.customdb.customdb.expimp.ImpTable;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Custom database tables through table!: added, listed, exported (with the list's verify code) and imported again. */
@RunWith(WebApp.Runner.class)
public class TableExportImportTest {

	/**
	 * JUnit makes a new instance for each test, so every test gets its own tag for its class and
	 * table descriptions.
	 */
	private final String tag = "te35" + System.nanoTime();

	@After
	public void clean() throws Exception {
		new CustomDatabaseBD().delSignleTable("te35$a");
		new CustomDatabaseBD().delSignleTable("te35$b");
		// The copy is found by the prefix that copyTable puts before the description. When nothing
		// was copied, null means there is nothing to drop.
		String copy = TestDb.sql("select table_name from ttable where table_desname='复件" + tag + " a'");
		if (copy != null)
			new CustomDatabaseBD().delSignleTable(copy);
		TestDb.sql("delete from tmodel where model_name like '" + tag + "%'");
	}

	@Test
	public void tablesListedExportedAndImported() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/tableModel!saveModel.action", "modelPO.modelCode", "C35", "modelPO.modelName", tag);
		String modelId = TestDb.sql("select model_id from tmodel where model_name='" + tag + "'");
		// Each row is the table name, the description suffix and the expected answer. Table c
		// reuses a's description " a", so it is refused.
		for (String[] t : new String[][] { { "a", " a", "success" }, { "b", " b", "success" }, { "c", " a", "数据表名称重复，请重新输入！" } }) {
			assertEquals(t[2], WebApp.Client.result(admin.post("/table!saveTable.action", "modelId", modelId, "sysMark", "te35",
					"tableName", t[0], "tablePO.tableCode", "T" + t[0], "tablePO.tableDesName", tag + t[1]).body()));
		}
		String tableId = TestDb.sql("select table_id from ttable where table_name='te35$a'");
		admin.post("/field!saveField.action", "tableId", tableId, "modelId", modelId, "sysMark", "te35$a", "fieldName", "title;price",
				"fieldPO.fieldDesName", "Title;Price", "typeId", "1000002", "fieldType", "101", "fieldPO.fieldLen", "20");

		String list = admin.post("/table!tableList.action", "modelId", modelId).body();
		// Three tables were tried, but the list shows only the two that were saved.
		assertTrue(list, list.contains("recordCount:2") && list.contains(tag + " b"));
		// The lazy .*? takes the first verifyCode after table a's id, which is the one in a's
		// entry.
		Matcher m = Pattern.compile("\"tableId\":" + tableId + ",.*?\"verifyCode\":\"([^\"]*)\"").matcher(list);
		assertTrue(list, m.find());
		// A verify code not taken from the list is answered with the noright page instead of the
		// XML.
		assertTrue(admin.get("/table!exportTable.action?tableId=" + tableId + "&verifyCode=0000000000tableId00").body()
				.contains("-&gt; noright"));
		String xml = admin.get("/table!exportTable.action?tableId=" + tableId + "&verifyCode=" + m.group(1)).body();
		assertTrue(xml, xml.startsWith("<?xml") && xml.contains("te35$a_price"));

		// imported again, the table is refused while it stands, and comes back with its fields once dropped
		assertEquals("-1", new ImpTable().importTable(xml, "0", "0", modelId));
		new CustomDatabaseBD().delSignleTable("te35$a");
		assertEquals("1", new ImpTable().importTable(xml, "0", "0", modelId));
		assertEquals("2", TestDb.sql("select count(*) from tfield f join ttable t on f.field_table=t.table_id where t.table_name='te35$a'"));
		// The column name is the table name, "_" and the field name, as when the field was saved.
		assertEquals("1", TestDb.sql("select count(*) from information_schema.columns where table_schema=database()"
				+ " and table_name='te35$a' and column_name='te35$a_title'"));
	}

	/** A table with a decimal field is copied through table!copyTable, the field and its column with it. */
	@Test
	public void tableWithDecimalFieldCopied() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		admin.post("/tableModel!saveModel.action", "modelPO.modelCode", "C35", "modelPO.modelName", tag);
		String modelId = TestDb.sql("select model_id from tmodel where model_name='" + tag + "'");
		admin.post("/table!saveTable.action", "modelId", modelId, "sysMark", "te35", "tableName", "a", "tablePO.tableCode", "Ta",
				"tablePO.tableDesName", tag + " a");
		String tableId = TestDb.sql("select table_id from ttable where table_name='te35$a'");
		// Type id 1000001 is the decimal type, the same one the other test class uses for its
		// number field.
		assertEquals("success", WebApp.Client.result(admin.post("/field!saveField.action", "tableId", tableId, "modelId", modelId,
				"sysMark", "te35$a", "fieldName", "price", "fieldPO.fieldDesName", "Price", "typeId", "1000001", "fieldType", "101",
				"fieldPO.fieldLen", "20").body()));

		assertEquals("success", WebApp.Client.result(admin.post("/table!copyTable.action", "tableId", tableId).body()));
		String copy = TestDb.sql("select table_name from ttable where table_desname='复件" + tag + " a'");
		// The join counts fields whose record belongs to the copy and whose column exists in the
		// copy's physical table. A result of 1 means the price field was copied both as a record
		// and as a column.
		assertEquals("1", TestDb.sql("select count(*) from information_schema.columns c join tfield f on c.column_name=f.field_name"
				+ " join ttable t on f.field_table=t.table_id where c.table_schema=database() and c.table_name='" + copy
				+ "' and t.table_name='" + copy + "'"));
	}
}
