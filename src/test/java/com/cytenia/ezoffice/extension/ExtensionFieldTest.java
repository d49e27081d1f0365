/*
 * Tests ExtensionBD and the extension.do screen against a throwaway physical table that is created
 * and registered as an extended table before each test and removed afterwards. Each test builds an
 * ExtensionFieldPO from a table id, type id and show id, adds it, and checks three things: the
 * column it creates, how its stored decimal values are listed, and how the screen refuses a
 * duplicate name. All rows the tests make carry domain 9150, which is what cleanup deletes by.
 */
package com.cytenia.ezoffice.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.extension.po.ExtensionFieldPO;
import com.cytenia.ezoffice.extension.po.ExtensionShowPO;
import com.cytenia.ezoffice.extension.po.ExtensionTablePO;
import com.cytenia.ezoffice.extension.po.ExtensionTypePO;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Extension fields at ExtensionBD, on a table of its own (cf15_ext) in domain 9150. */
@RunWith(WebApp.Runner.class)
public class ExtensionFieldTest {

	/**
	 * The lowercase form is the physical table name, as matched in information_schema; the
	 * uppercase form is the ext_table_id under which oa_ext_table and ExtensionBD know it.
	 */
	private static final String TABLE = "cf15_ext";

	/**
	 * Each call opens its own DbOpt and closes it in finally, so a failing statement does not leak
	 * the connection; the update count comes back as a string, such as "1".
	 */
	private static String update(String sql, Object... params) throws Exception {
		DbOpt db = new DbOpt();
		try {
			return String.valueOf(db.executeUpdate(sql, params));
		} finally {
			db.close();
		}
	}

	/**
	 * Answers the query's single value as a string, which the assertions compare with "1" or "0".
	 */
	private static String one(String sql, Object... params) throws Exception {
		DbOpt db = new DbOpt();
		try {
			return db.executeQueryToStr(sql, params);
		} finally {
			db.close();
		}
	}

	@Before
	public void table() throws Exception {
		// Cleaning first lets the create and insert succeed even when an interrupted earlier run
		// left the table or its registration behind.
		clean();
		update("create table " + TABLE + " (id bigint primary key)");
		// addExtField finds the table through this row, keyed by the uppercase id set on the
		// ExtensionTablePO.
		update("insert into oa_ext_table(ext_table_id,ext_table_name,ext_module) values(?,?,?)", TABLE.toUpperCase(), "cf15 ext", "CF15");
	}

	@After
	public void clean() throws Exception {
		// Info rows go first because their subquery selects the field ids of domain 9150, which
		// the next statement deletes.
		update("delete from oa_ext_info where ext_field_id in (select ext_field_id from oa_ext_field where domain_id=9150)");
		// Also deleting by table id catches fields on this table whatever domain they were saved
		// under.
		update("delete from oa_ext_field where domain_id=9150 or ext_table_id=?", TABLE.toUpperCase());
		update("delete from oa_ext_table where ext_table_id=?", TABLE.toUpperCase());
		// The "if exists" keeps cleanup from failing when the table was never created.
		update("drop table if exists " + TABLE);
	}

	/** A field added to an extended table gets its column there (ext_<id>); deleting it drops the field. */
	@Test
	public void addAndDeleteField() throws Exception {
		ExtensionFieldPO po = new ExtensionFieldPO();
		ExtensionTablePO table = new ExtensionTablePO();
		table.setExtTableId(TABLE.toUpperCase());
		ExtensionTypePO type = new ExtensionTypePO();
		type.setExtTypeId(new Integer(1000002));
		ExtensionShowPO show = new ExtensionShowPO();
		show.setExtShowId(new Integer(101));
		po.setExtTable(table);
		po.setExtType(type);
		po.setExtShow(show);
		po.setExtFieldName("cf15 note");
		po.setExtFieldMaxlength(new Long(40));
		po.setDomainId(new Long(9150));
		ExtensionBD bd = new ExtensionBD();
		Long id = bd.addExtField(po);
		assertNotNull(id);
		// The new column is named "ext_" plus the returned id; an id of 57, for example, must
		// appear as column ext_57 of cf15_ext.
		assertEquals("1", one("select count(*) from information_schema.columns where table_schema=database() and table_name=?"
				+ " and column_name=?", TABLE, "ext_" + id));
		assertEquals("cf15 note", bd.load(id).getExtFieldName());
		// The count of 0 that follows shows that delete removed the oa_ext_field row itself, not
		// only the column.
		assertTrue(bd.delete(id).booleanValue());
		assertEquals("0", one("select count(*) from oa_ext_field where ext_field_id=?", id));
	}

	/** A decimal field's stored values are listed as entered (1.1, 5), not as the double's binary expansion. */
	@Test
	public void decimalValuesListed() throws Exception {
		ExtensionFieldPO po = new ExtensionFieldPO();
		ExtensionTablePO table = new ExtensionTablePO();
		table.setExtTableId(TABLE.toUpperCase());
		ExtensionTypePO type = new ExtensionTypePO();
		type.setExtTypeId(new Integer(1000001));
		ExtensionShowPO show = new ExtensionShowPO();
		show.setExtShowId(new Integer(101));
		po.setExtTable(table);
		po.setExtType(type);
		po.setExtShow(show);
		po.setExtFieldName("cf15 amount");
		po.setDomainId(new Long(9150));
		ExtensionBD bd = new ExtensionBD();
		Long id = bd.addExtField(po);
		// Two info rows, 915001 and 915002, both bound to the new field, hold the double values
		// 1.1 and 5.
		update("insert into oa_ext_info(ext_info_id,ext_field_id,ext_info_double_val) values(915001,?,1.1),(915002,?,5)", id, id);
		// The id list starts with -1, which matches no info row; the assertions expect one map per
		// remaining id in the listed order, each keyed by the field's name.
		java.util.List list = bd.getExtFieldListValues(TABLE.toUpperCase(), "-1,915001,915002", "9150");
		assertEquals("1.1", ((java.util.Map) list.get(0)).get("cf15 amount"));
		assertEquals("5", ((java.util.Map) list.get(1)).get("cf15 amount"));
	}

	/** Through extension.do as the administrator: two fields added, one refused another's name on update, then deleted. */
	@Test
	public void fieldsThroughTheScreen() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String name : new String[] { "cf15 a", "cf15 b" }) {
			assertEquals(200, admin.post("/extension.do", "action", "add", "module", "CF15", "extFieldName", name, "extTableId",
					TABLE.toUpperCase(), "extTypeId", "1000002", "extShowId", "101", "saveType", "close").statusCode());
		}
		String a = one("select ext_field_id from oa_ext_field where ext_field_name=?", "cf15 a");
		// Index 7 is the extFieldName value, which is replaced below to retry the same update
		// under a free name.
		String[] form = { "action", "update", "module", "CF15", "extFieldId", a, "extFieldName", "cf15 b", "extTableId", TABLE.toUpperCase(),
				"extTypeId", "1000002", "extShowId", "101" };
		// The update gives field a the name already held by the second field, and the response
		// must report an error.
		assertTrue(admin.post("/extension.do", form).body().contains("error"));
		form[7] = "cf15 c";
		admin.post("/extension.do", form);
		assertEquals("cf15 c", one("select ext_field_name from oa_ext_field where ext_field_id=?", a));
		// Deletion runs through a GET, and the page it answers with must no longer list the
		// renamed field.
		assertFalse(admin.get("/extension.do?action=delete&module=CF15&tableId=" + TABLE.toUpperCase() + "&id=" + a).body().contains("cf15 c"));
	}
}
