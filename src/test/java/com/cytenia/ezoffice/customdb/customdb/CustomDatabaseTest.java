/*
 * Works the custom database designer's business delegates in a test domain: classes (models),
 * tables, fields, associations and total fields. It checks the results both through the BDs and
 * directly in the system tables and information_schema. The helper one reads a single value with
 * DbOpt. After each test, clean drops the test table and deletes the domain's models, so each test
 * starts without them. The last two tests also go through the web actions while logged on as the
 * administrator.
 */
package com.cytenia.ezoffice.customdb.customdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;
import com.cytenia.ezoffice.customdb.customdb.bd.TableModelBD;
import com.cytenia.ezoffice.customdb.customdb.po.ModelPO;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The custom database designer at the BDs its actions call, in domain 9150. */
@RunWith(WebApp.Runner.class)
public class CustomDatabaseTest {

	/**
	 * The test domain; tests that store it as a number turn it into a Long.
	 */
	private static final String DOMAIN = "9150";

	/**
	 * The physical table name that every test creates, and that clean and the finally blocks drop.
	 */
	private static final String TABLE = "cf15$tbl";

	/**
	 * Opens a fresh DbOpt for each lookup, binds params in order and closes the connection even
	 * when the query fails.
	 */
	private static String one(String sql, Object... params) throws Exception {
		DbOpt db = new DbOpt();
		try {
			return db.executeQueryToStr(sql, params);
		} finally {
			db.close();
		}
	}

	@After
	public void clean() throws Exception {
		// Drops the physical table and its designer records before the models are deleted. A table
		// made in another domain is still dropped, because it is found by name.
		new CustomDatabaseBD().delSignleTable(TABLE);
		DbOpt db = new DbOpt();
		try {
			db.executeUpdate("delete from tmodel where domain_id=?", new Object[] { new Long(DOMAIN) });
		} finally {
			db.close();
		}
	}

	/**
	 * A class, a table in it and fields of the table are added, an association (once) and a total
	 * line on its number field set; the table is created, and dropped with its record.
	 */
	@Test
	public void classTableAndField() throws Exception {
		CustomDatabaseBD bd = new CustomDatabaseBD();
		// addModel returns 1 when the class is saved.
		assertEquals(1, bd.addModel("C1", "cf15 class", "", "tester", DOMAIN, "1", "1"));
		String modelId = one("select model_id from tmodel where model_name=? and domain_id=?", "cf15 class", new Long(DOMAIN));
		// Column 2 of the domain's first model row is the class name.
		assertEquals("cf15 class", bd.getModelInfo(DOMAIN)[0][2]);

		assertEquals(1, bd.addTable("T1", "cf15 table", TABLE, modelId, "UpLoad/", "tester", DOMAIN, "1", "1", "", "", "", ""));
		String tableId = one("select table_id from ttable where table_name=?", TABLE);
		// In a getSingleTable row, indexes 2, 3 and 4 are the description, the physical name and
		// the class id.
		String[] single = bd.getSingleTable(tableId)[0];
		assertEquals("cf15 table", single[2]);
		assertEquals(TABLE, single[3]);
		assertEquals(modelId, single[4]);
		// "1" while the class has a table; after the table is dropped it returns to "0".
		assertEquals("1", new TableModelBD().checkModelUsed(modelId, DOMAIN));

		// Both arguments are quoted SQL literals. The result is "1" while neither the description
		// nor the column name is in use in the table, "-1" when the description is taken, and "-2"
		// when the column name is taken.
		assertEquals("1", bd.checkSame("'cf15 name'", "'" + TABLE + "_name'", tableId));
		// Type id 1000002 with varchar 50 adds both the tfield record and a real column, as the
		// next assertion checks.
		assertEquals(1, bd.addField("1000002", tableId, TABLE, modelId, "cf15 name", "F1", TABLE + "_name", "varchar", "50", "0",
				"", "", "0", "0", "0", "tester", DOMAIN, "2"));
		assertEquals("1", one("select count(*) from information_schema.columns where table_schema=database() and table_name=?"
				+ " and column_name=?", TABLE, TABLE + "_name"));
		assertEquals("-1", bd.checkSame("'cf15 name'", "'" + TABLE + "_other'", tableId));
		assertEquals("-2", bd.checkSame("'cf15 other'", "'" + TABLE + "_name'", tableId));

		// A decimal field. It later becomes the table's only candidate for a total line.
		assertEquals(1, bd.addField("1000001", tableId, TABLE, modelId, "cf15 sum", "F2", TABLE + "_sum", "decimal", "20", "0",
				"", "", "0", "0", "0", "tester", DOMAIN, "2"));
		String nameId = one("select field_id from tfield where field_name=?", TABLE + "_name");
		String sumId = one("select field_id from tfield where field_name=?", TABLE + "_sum");
		// The first association of this field pair returns 1; adding the same pair again returns
		// 0, and no second association is made.
		assertEquals(1, bd.addAssociate("cf15 link", tableId, nameId, tableId, sumId, "tester", DOMAIN));
		assertEquals(0, bd.addAssociate("cf15 again", tableId, nameId, tableId, sumId, "tester", DOMAIN));
		assertEquals(1, bd.getTotField(tableId).length);
		// saveTotField returns 0 here; getTableTotField then reads back the column name that was
		// saved.
		assertEquals(0, bd.saveTotField(tableId, TABLE + "_sum").intValue());
		assertEquals(TABLE + "_sum", bd.getTableTotField(tableId));
		assertEquals("cf15 sum", new CustomFormBD().getTotalFieldByTableName(TABLE, DOMAIN)[0][1]);

		// Dropping the table also removes its field and tlimit records and the physical table.
		bd.delSignleTable(TABLE);
		assertEquals("0", one("select count(*) from tfield where field_table=?", new Long(tableId)));
		assertEquals("0", one("select count(*) from tlimit where limit_table=?", new Long(tableId)));
		assertEquals("0", one("select count(*) from information_schema.tables where table_schema=database() and table_name=?", TABLE));
		assertEquals("0", new TableModelBD().checkModelUsed(modelId, DOMAIN));
	}

	/** Class names and table descriptions are unique in their domain. */
	@Test
	public void namesAreUniqueInTheDomain() throws Exception {
		CustomDatabaseBD bd = new CustomDatabaseBD();
		assertEquals(1, bd.addModel("C1", "cf15 class", "", "tester", DOMAIN, "1", "1"));
		// A second class with the same name in the domain is refused with -1, even though its code
		// differs.
		assertEquals(-1, bd.addModel("C2", "cf15 class", "", "tester", DOMAIN, "1", "1"));
		String modelId = one("select model_id from tmodel where model_name=? and domain_id=?", "cf15 class", new Long(DOMAIN));
		ModelPO other = new ModelPO();
		other.setDomainId(new Long(DOMAIN));
		other.setModelName("cf15 class");
		// checkModel returns "1" when another class has the name; given the class's own id, the
		// same name is allowed and it returns "0".
		assertEquals("1", new TableModelBD().checkModel(other));
		other.setModelId(new Long(modelId));
		assertEquals("0", new TableModelBD().checkModel(other));

		assertEquals(1, bd.addTable("T1", "cf15 table", TABLE, modelId, "UpLoad/", "tester", DOMAIN, "1", "1", "", "", "", ""));
		// A duplicate description returns -1, and a duplicate physical name returns -2.
		assertEquals(-1, bd.addTable("T2", "cf15 table", TABLE + "2", modelId, "UpLoad/", "tester", DOMAIN, "1", "1", "", "", "", ""));
		assertEquals(-2, bd.addTable("T3", "cf15 table 3", TABLE, modelId, "UpLoad/", "tester", DOMAIN, "1", "1", "", "", "", ""));
	}

	/** A class made in the designer (tableModel!saveModel), and a table of it, are offered to the form designer. */
	@Test
	public void designerClassesAreTheFormDesigners() throws Exception {
		// A unique name, since the finally block deletes models by this name.
		String name = "cf15 " + System.nanoTime();
		WebApp.Client admin = WebApp.login("admin", "admin");
		try {
			assertEquals("success", WebApp.Client.result(admin.post("/tableModel!saveModel.action", "modelPO.modelCode", "C4",
					"modelPO.modelName", name).body()));
			// Saving the same name again returns a message instead of "success".
			assertEquals("分类名称重复！", WebApp.Client.result(admin.post("/tableModel!saveModel.action", "modelPO.modelCode", "C4",
					"modelPO.modelName", name).body()));
			assertTrue(admin.get("/customForm!addForm.action").body().contains(name));
			String modelId = one("select model_id from tmodel where model_name=?", name);
			// Made in domain "0", which clean does not cover, so the finally block removes the
			// table and the model itself.
			new CustomDatabaseBD().addTable("T4", name, TABLE, modelId, "", "tester", "0", "0", "0", "", "", "", "");
			assertTrue(admin.get("/customForm!getTableList.action?modelId=" + modelId).body().contains(name));
		} finally {
			new CustomDatabaseBD().delSignleTable(TABLE);
			DbOpt db = new DbOpt();
			try {
				db.executeUpdate("delete from tmodel where model_name=?", new Object[] { name });
			} finally {
				db.close();
			}
		}
	}

	/**
	 * The fields' display and quick-search settings through show!saveShow and show!saveQueryField, read back by
	 * show!queryField; a field lengthened through field!updateField gets the longer column.
	 */
	@Test
	public void fieldSettings() throws Exception {
		CustomDatabaseBD bd = new CustomDatabaseBD();
		bd.addModel("C5", "cf15 class 5", "", "tester", DOMAIN, "1", "1");
		String modelId = one("select model_id from tmodel where model_name=? and domain_id=?", "cf15 class 5", new Long(DOMAIN));
		bd.addTable("T5", "cf15 table 5", TABLE, modelId, "", "tester", DOMAIN, "1", "1", "", "", "", "");
		String tableId = one("select table_id from ttable where table_name=?", TABLE);
		WebApp.Client admin = WebApp.login("admin", "admin");
		// Names and descriptions separated by ";" create fields a and b in a single post. Each
		// column is named sysMark + "_" + name, as the later lookups of TABLE + "_a" show.
		assertEquals("success", WebApp.Client.result(admin.post("/field!saveField.action", "tableId", tableId, "modelId", modelId, "sysMark",
				TABLE, "fieldName", "a;b", "fieldPO.fieldDesName", "cf15 a;cf15 b", "typeId", "1000002", "fieldType", "101",
				"fieldPO.fieldLen", "20").body()));
		String[] form = { "tableId", tableId, "id", TABLE + "_b" };
		for (String f : new String[] { "a", "b" }) {
			// Appends one group of parameters per field, repeating the same names for each. Field
			// a gets sequence 2 and b gets 1, so b comes first.
			form = java.util.stream.Stream.concat(java.util.Arrays.stream(form), java.util.stream.Stream.of("fieldName", TABLE + "_" + f,
					"fieldSeq", f.equals("a") ? "2" : "1", "fieldWidth", "80", "fieldShow", "102", "fieldvalue", "x", "fieldPercent", "",
					"viewAttachment", "", "defSelected", "", "defaultComment", "", "select207", "", "select401", "", "defaultSelectedValue",
					"")).toArray(String[]::new);
		}
		assertEquals("success", WebApp.Client.result(admin.post("/show!saveShow.action", form).body()));
		// Ordered by sequence, b then a, the field_list values read "1 0". b, the field named by
		// "id", is the one marked 1.
		assertEquals("1 0", one("select group_concat(field_list order by field_sequence separator ' ') from tfield where field_table=?"
				+ " and field_show=102 and field_width='80'", new Long(tableId)));
		String a = one("select field_id from tfield where field_name=?", TABLE + "_a");
		// queryFieldId takes a list of field ids ending in a comma; here only a is set for quick
		// search.
		assertEquals("success", WebApp.Client.result(admin.get("/show!saveQueryField.action?tableId=" + tableId + "&queryFieldId=" + a
				+ ",").body()));
		String query = admin.get("/show!queryField.action?tableId=" + tableId).body();
		// split with a limit of -1 keeps trailing empty strings, so its length is the number of
		// occurrences plus one. The assertion says the query page names "cf15 a" one more time
		// than "cf15 b".
		assertEquals(query.split("cf15 b", -1).length + 1, query.split("cf15 a", -1).length);
		// Raising the length from 20 to 60 must widen the physical column, not only the record.
		assertEquals("success", WebApp.Client.result(admin.post("/field!updateField.action", "tableId", tableId, "fieldPO.fieldId", a,
				"fieldPO.fieldName", TABLE + "_a", "fieldPO.fieldDesName", "cf15 a", "fieldPO.fieldLen", "60").body()));
		assertEquals("60", one("select character_maximum_length from information_schema.columns where table_schema=database() and"
				+ " table_name=? and column_name=?", TABLE, TABLE + "_a"));
	}
}
