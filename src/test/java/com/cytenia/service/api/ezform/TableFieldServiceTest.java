/*
 * Checks what the mobile form API reads from the form tables, using fixed table and page ids that
 * both tests build from scratch. The first test calls TableFieldService directly for a table's
 * fields, a page's fields and a table's display name. The second test goes through the XML API: it
 * saves a record and then changes it, reads the form back, opens a new form with one field hidden
 * by the process, and pages through a select's choices. Each test inserts its ttable, tfield,
 * tpage, tarea and telt rows itself, and clean removes them by the same ids after every test.
 */
package com.cytenia.service.api.ezform;

import static com.cytenia.service.webservice.GeneralWebTest.call;
import static com.cytenia.service.webservice.GeneralWebTest.tag;
import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** What the mobile API reads of a form: its table's fields in their order, the fields on a page's main area, a table's display name; its form commands. */
@RunWith(WebApp.Runner.class)
public class TableFieldServiceTest {

	/**
	 * TABLE keys ttable and tfield, and PAGE keys tpage, tarea, telt and the hide-control row;
	 * clean deletes by these same values, so a test can be rerun without its inserts colliding.
	 */
	private static final long TABLE = 936501, PAGE = 936511;

	@After
	public void clean() throws Exception {
		// Page rows go first (elements, then areas, then the page), then the fields and the table,
		// so nothing is left pointing at a deleted parent.
		sql("delete from telt where page_id=" + PAGE);
		sql("delete from tarea where page_id=" + PAGE);
		sql("delete from tpage where page_id=" + PAGE);
		sql("delete from tfield where field_table=" + TABLE);
		sql("delete from ttable where table_id=" + TABLE);
		sql("delete from wf_workflowHideControl where wf_workflowprocess_id=" + PAGE);
		// Only the second test creates whir$p36t; "if exists" keeps cleanup from failing after the
		// first test.
		sql("drop table if exists whir$p36t");
	}

	/** A page shows only the fields placed on its form1 area; the table lists all of them by sequence. */
	@Test
	public void tableAndPageFields() throws Exception {
		sql("insert into ttable (table_id, table_name, table_desname) values (" + TABLE + ", 'whir$p36t', 'p36请假单')");
		// The field with sequence 2 is inserted first, so the ordering that the first row of
		// getShow shows comes from field_sequence and not from insert order.
		sql("insert into tfield (field_table, field_name, field_desname, field_sequence, field_len, field_show, field_value, field_type, field_null) values ("
				+ TABLE + ", 'whir$p36t_days', '天数', 2, '10', 101, '', 1000000, 1), (" + TABLE + ", 'whir$p36t_why', '事由', 1, '200', 102, 'x', 1000002, 0)");
		sql("insert into tpage (page_id, page_name) values (" + PAGE + ", 'p36页')");
		sql("insert into tarea (page_id, area_name, area_table) values (" + PAGE + ", 'form1', 'whir$p36t')");
		// Only whir$p36t_why is placed on form1, so the page lists one field while the table lists
		// two.
		sql("insert into telt (page_id, area_id, elt_name, elt_table) select " + PAGE + ", area_id, 'e1', 'whir$p36t_why' from tarea where page_id=" + PAGE);

		String[][] show = new TableFieldService().getShow(String.valueOf(TABLE), "0");
		assertEquals(2, show.length);
		// Each row gives the field name at index 0, the display name at 1, field_type at 8 and
		// field_null at 11; whir$p36t_why comes first because its sequence is 1.
		assertEquals("whir$p36t_why 事由 1000002 0", show[0][0] + " " + show[0][1] + " " + show[0][8] + " " + show[0][11]);
		String[][] page = new TableFieldService().getPageField(String.valueOf(PAGE));
		assertEquals(1, page.length);
		// A page row gives the field name at index 2, field_value at 4 and field_show at 5, which
		// are 'x' and 102 here.
		assertEquals("whir$p36t_why x 102", page[0][2] + " " + page[0][4] + " " + page[0][5]);
		assertEquals("p36请假单", new TableFieldService().getSubTableNameCN("whir$p36t"));
		// A table name with no ttable row gives an empty string rather than null.
		assertEquals("", new TableFieldService().getSubTableNameCN("whir$none"));
		// A page with no tarea or telt rows gives null, not an empty array.
		assertNull(new TableFieldService().getPageField("936599"));
	}

	/**
	 * The mobile API's form commands (DealFileParse over NewFormService): a record saved and changed, read back with the
	 * text a choice or a person picker shows, its stored value, the field's type and field_null; a new form leaves out
	 * the fields the process hides from its first step and offers a select's choices, a page at a time.
	 */
	@Test
	public void aFormThroughTheXmlApi() throws Exception {
		sql("insert into ttable (table_id, table_name, table_desname) values (" + TABLE + ", 'whir$p36t', 'p36请假单')");
		// as the field designer keeps them: field_sql null, field_def_setting empty
		sql("insert into tfield (field_table, field_name, field_desname, field_sequence, field_len, field_show, field_value, field_type, field_null,"
				+ " domain_id, field_def_setting) values (" + TABLE + ", 'whir$p36t_why', '事由', 1, '200', 101, '', 1000002, 0, 0, ''), (" + TABLE
				+ ", 'whir$p36t_kind', '类别', 2, '10', 105, '1/病假;2/事假;3/年假', 1000002, 1, 0, ''), (" + TABLE + ", 'whir$p36t_who', '代理人', 3,"
				+ " '100', 210, '', 1000002, 1, 0, ''), (" + TABLE + ", 'whir$p36t_note', '备注', 4, '100', 101, '', 1000002, 1, 0, '')");
		sql("create table whir$p36t (whir$p36t_id bigint primary key, whir$p36t_owner varchar(20), whir$p36t_org varchar(20), whir$p36t_group"
				+ " varchar(20), whir$p36t_date varchar(20), whir$p36t_why varchar(200), whir$p36t_kind varchar(10), whir$p36t_who varchar(100),"
				+ " whir$p36t_note varchar(100))");
		sql("insert into tpage (page_id, page_name) values (" + PAGE + ", 'p36页')");
		sql("insert into tarea (page_id, area_name, area_table) values (" + PAGE + ", 'form1', 'whir$p36t')");
		// The cross join places every field of TABLE on form1, with each field name used as both
		// elt_name and elt_table.
		sql("insert into telt (page_id, area_id, elt_name, elt_table) select " + PAGE + ", a.area_id, f.field_name, f.field_name from tarea a, tfield f"
				+ " where a.page_id=" + PAGE + " and f.field_table=" + TABLE);

		// operateType 1 inserts a new record into whir$p36t, and the response carries its infoId;
		// the picker value "admin;0" is stored whole.
		String saved = call("<input><cmd>saveForm</cmd><formData><moduleType>form</moduleType><operateType>1</operateType><pageId>" + PAGE
				+ "</pageId><userId>0</userId><mainTable><tableName>whir$p36t</tableName><fields>" + field("why", "cold") + field("kind", "1")
				+ field("who", "admin;0") + field("note", "n") + "</fields></mainTable></formData></input>");
		String id = tag(saved, "infoId");
		assertEquals(saved, "1", tag(saved, "result"));
		// operateType 2 with that infoId changes only kind, from 1 to 2; why keeps "cold", as the
		// read-back below shows.
		assertEquals("1", tag(call("<input><cmd>saveForm</cmd><formData><moduleType>form</moduleType><operateType>2</operateType><infoId>" + id
				+ "</infoId><pageId>" + PAGE + "</pageId><userId>0</userId><mainTable><tableName>whir$p36t</tableName><fields>" + field("kind", "2")
				+ "</fields></mainTable></formData></input>"), "result"));

		String form = call("<input><cmd>getFormResult</cmd><domain>0</domain><formId>" + PAGE + "</formId><infoId>" + id + "</infoId><userId>0"
				+ "</userId></input>");
		// A plain text field shows the same text in value and hiddenval, and mustfilled matches
		// field_null 0 of whir$p36t_why.
		assertTrue(form, form.contains("<value><![CDATA[cold]]></value><hiddenval><![CDATA[cold]]></hiddenval><expressionval><![CDATA[]]>"
				+ "</expressionval><readwrite>0</readwrite><fieldtype>1000002</fieldtype><mustfilled>0</mustfilled>"));
		// Kind's stored 2 is shown as the label after "2/" in field_value, and the picker shows
		// the part of "admin;0" before the ';' while hiddenval keeps all of it.
		assertTrue(form, form.contains("<value><![CDATA[事假]]></value><hiddenval><![CDATA[2]]></hiddenval>")
				&& form.contains("<value><![CDATA[admin]]></value><hiddenval><![CDATA[admin;0]]></hiddenval>"));

		// field_id is assigned by the database, so it is read by name to hide whir$p36t_note for
		// process PAGE.
		sql("insert into wf_workflowHideControl (wf_workflowprocess_id, hideControlField) select " + PAGE + ", field_id from tfield"
				+ " where field_name='whir$p36t_note'");
		String blank = call("<input><cmd>getNewForm</cmd><domain>0</domain><userId>0</userId><pageId>" + PAGE + "</pageId><processId>" + PAGE
				+ "</processId></input>");
		// The hidden note field is left out, and the select's choices are listed, each with its
		// label and stored value.
		assertTrue(blank, blank.contains("whir$p36t_who") && !blank.contains("whir$p36t_note") && blank.contains("<readwrite>1</readwrite>")
				&& blank.contains("<val><showval><![CDATA[事假]]></showval><hiddenval><![CDATA[2]]></hiddenval></val>"));

		String kind = sql("select field_id from tfield where field_name='whir$p36t_kind'");
		// pageOffset 1 starts the list at the second choice (dataId 2), while recordcount still
		// counts all three choices.
		String page = call("<input><cmd>getSelectDataListByFieldId</cmd><userId>0</userId><fieldId>" + kind + "</fieldId><pageOffset>1</pageOffset>"
				+ "</input>");
		assertTrue(page, page.contains("<recordcount>3</recordcount><fieldShowName><![CDATA[类别]]></fieldShowName><dataList><list><dataId>2</dataId>"
				+ "<val><![CDATA[事假]]></val></list><list><dataId>3</dataId>"));
		// A field id with no tfield row answers result 0.
		assertEquals("0", tag(call("<input><cmd>getSelectDataListByFieldId</cmd><userId>0</userId><fieldId>936599</fieldId><pageOffset>0"
				+ "</pageOffset></input>"), "result"));
	}

	/**
	 * Builds one field element of the save request and puts the whir$p36t_ prefix on the short
	 * name.
	 */
	private static String field(String name, String value) {
		return "<field><fieldName>whir$p36t_" + name + "</fieldName><value>" + value + "</value></field>";
	}
}
