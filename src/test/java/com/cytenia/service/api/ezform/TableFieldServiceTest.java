package com.cytenia.service.api.ezform;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytenia.service.api.workflow.NewFormService;
import com.cytenia.start.WebApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
		sql("delete from wf_workflowHideControl where wf_workflowprocess_id=" + PAGE);
		sql("drop table if exists whir$p36t");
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

	/**
	 * The mobile API's form (NewFormService): a record's fields with the text a choice or a person
	 * picker shows, its stored value and the field's choices; a new form leaves out the fields the
	 * process hides from its first step and offers a select's choices, a page at a time.
	 */
	@Test
	public void aFormsFieldsAsTheMobileApiReadsThem() throws Exception {
		sql("insert into ttable (table_id, table_name, table_desname) values (" + TABLE + ", 'whir$p36t', 'p36请假单')");
		sql("insert into tfield (field_table, field_name, field_desname, field_sequence, field_len, field_show, field_value, domain_id, field_sql,"
				+ " field_def_setting) values (" + TABLE + ", 'whir$p36t_why', '事由', 1, '200', 101, '', 0, '', ''), (" + TABLE
				+ ", 'whir$p36t_kind', '类别', 2, '10', 105, '1/病假;2/事假;3/年假', 0, '', ''), (" + TABLE + ", 'whir$p36t_who', '代理人', 3, '100', 210,"
				+ " '', 0, '', ''), (" + TABLE + ", 'whir$p36t_note', '备注', 4, '100', 101, '', 0, '', '')");
		sql("create table whir$p36t (whir$p36t_id bigint primary key, whir$p36t_why varchar(200), whir$p36t_kind varchar(10),"
				+ " whir$p36t_who varchar(100), whir$p36t_note varchar(100))");
		sql("insert into whir$p36t values (5, 'cold', '2', 'admin;0', 'n')");
		sql("insert into tpage (page_id, page_name) values (" + PAGE + ", 'p36页')");
		sql("insert into tarea (page_id, area_name, area_table) values (" + PAGE + ", 'form1', 'whir$p36t')");
		sql("insert into telt (page_id, area_id, elt_name, elt_table) select " + PAGE + ", a.area_id, f.field_name, f.field_name from tarea a, tfield f"
				+ " where a.page_id=" + PAGE + " and f.field_table=" + TABLE);
		String kind = sql("select field_id from tfield where field_name='whir$p36t_kind'");

		List fields = (List) new NewFormService().getFormResult(String.valueOf(PAGE), "5", "0", "0").get(0);
		assertEquals("whir$p36t 事由=cold 类别=事假|2|1/病假;2/事假;3/年假 代理人=admin|admin;0 备注=n", text(fields));

		sql("insert into wf_workflowHideControl (wf_workflowprocess_id, hideControlField) select " + PAGE + ", field_id from tfield"
				+ " where field_name='whir$p36t_note'");
		Map params = new HashMap();
		params.put("processId", String.valueOf(PAGE));
		fields = (List) new NewFormService().getNewForm("0", String.valueOf(PAGE), "0", params, "", "").get(0);
		assertEquals("whir$p36t 事由= 类别=|| 代理人=", text(fields).replace("1/病假;2/事假;3/年假", ""));
		assertEquals("事假", ((String[]) ((List) ((List) fields.get(2)).get(6)).get(1))[1]);

		List page = new TableFieldService().getSelectDataListByFieldId("0", kind, 1);
		assertEquals("3 类别 2 事假 3 年假", page.get(0) + " " + ((String[]) page.get(1))[0] + " " + ((String[][]) page.get(2))[0][0] + " "
				+ ((String[][]) page.get(2))[0][1] + " " + ((String[][]) page.get(2))[1][0] + " " + ((String[][]) page.get(2))[1][1]);
		assertNull(new TableFieldService().getSelectDataListByFieldId("0", "936599", 0));
	}

	/** name=value, with |stored|choices where they differ from the value. */
	private static String text(List fields) {
		StringBuilder s = new StringBuilder((String) fields.get(0));
		for (int i = 1; i < fields.size(); i++) {
			List f = (List) fields.get(i);
			s.append(" ").append(f.get(0)).append("=").append(f.get(1));
			if (!String.valueOf(f.get(1)).equals(f.get(7)) || !"".equals(f.get(8))) {
				s.append("|").append(f.get(7)).append(f.get(8) == null || "".equals(f.get(8)) ? "" : "|" + f.get(8));
			}
		}
		return s.toString();
	}
}
