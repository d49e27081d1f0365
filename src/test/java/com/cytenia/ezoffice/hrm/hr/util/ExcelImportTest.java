package com.cytenia.ezoffice.hrm.hr.util;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Rows of a sheet saved into their table by ExcelImport.saveImportData. */
@RunWith(WebApp.Runner.class)
public class ExcelImportTest {

	private final String tag = "xi" + System.nanoTime();

	@After
	public void removeRows() throws Exception {
		sql("delete from gj_empchangetype where empchangetype like '" + tag + "%'");
	}

	@Test
	public void newRowsAreReportedByTheirOwnKeys() throws Exception {
		Map<String, String> saved = new ExcelImport().saveImportData("gj_empchangetype", "id",
				new String[][] { { "empchangetype", "String" }, { "domain_id", "String" } },
				Arrays.asList(new String[] { tag + "a", "0" }, new String[] { tag + "b", "0" }), null);
		assertEquals(sql("select concat(group_concat(id order by id), ',') from gj_empchangetype where empchangetype like '" + tag + "%'"),
				saved.get("insertIds"));
	}
}
