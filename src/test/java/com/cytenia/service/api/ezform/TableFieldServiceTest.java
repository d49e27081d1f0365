package com.cytenia.service.api.ezform;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** What the mobile API reads of a form: its table's fields in their order, the fields on a page's main area, a table's display name. */
@RunWith(WebApp.Runner.class)
public class TableFieldServiceTest {

	private static final long TABLE = 936501, PAGE = 936511;

	@After
	public void clean() throws Exception {
		sql("delete from telt where page_id=" + PAGE);
		sql("delete from tarea where page_id=" + PAGE);
		sql("delete from tpage where page_id=" + PAGE);
		sql("delete from tfield where field_table=" + TABLE);
		sql("delete from ttable where table_id=" + TABLE);
	}

	/** A page shows only the fields placed on its form1 area; the table lists all of them by sequence. */
	@Test
	public void tableAndPageFields() throws Exception {
		sql("insert into ttable (table_id, table_name, table_desname) values (" + TABLE + ", 'whir$p36t', 'p36请假单')");
		sql("insert into tfield (field_table, field_name, field_desname, field_sequence, field_len, field_show, field_value) values (" + TABLE
				+ ", 'whir$p36t_days', '天数', 2, '10', 101, ''), (" + TABLE + ", 'whir$p36t_why', '事由', 1, '200', 102, 'x')");
		sql("insert into tpage (page_id, page_name) values (" + PAGE + ", 'p36页')");
		sql("insert into tarea (page_id, area_name, area_table) values (" + PAGE + ", 'form1', 'whir$p36t')");
		sql("insert into telt (page_id, area_id, elt_name, elt_table) select " + PAGE + ", area_id, 'e1', 'whir$p36t_why' from tarea where page_id=" + PAGE);

		String[][] show = new TableFieldService().getShow(String.valueOf(TABLE), "0");
		assertEquals(2, show.length);
		assertEquals("whir$p36t_why 事由 1 200", show[0][0] + " " + show[0][1] + " " + show[0][8] + " " + show[0][11]);
		String[][] page = new TableFieldService().getPageField(String.valueOf(PAGE));
		assertEquals(1, page.length);
		assertEquals("whir$p36t_why x 102", page[0][2] + " " + page[0][4] + " " + page[0][5]);
		assertEquals("p36请假单", new TableFieldService().getSubTableNameCN("whir$p36t"));
		assertEquals("", new TableFieldService().getSubTableNameCN("whir$none"));
		assertNull(new TableFieldService().getPageField("936599"));
	}
}
