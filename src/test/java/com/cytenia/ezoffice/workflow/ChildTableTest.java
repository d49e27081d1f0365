package com.cytenia.ezoffice.workflow;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;

import com.cytenia.ezoffice.workflow.ejb.WorkFlowFormEJBBean;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A form's child table rows, sent as "table::fields::'value', ;;" per row and written anew for the main record: by the
 * form EJB and through WorkFlowBD (the custom form's save, form.Workflow).
 */
@RunWith(WebApp.Runner.class)
public class ChildTableTest {

	private static final long MAIN = 937081, CHILD = 937082;

	private boolean seq;

	/** The main table, its child table whir$c80 (name, and the link field fk to the main record), one old row of record 77. */
	@Before
	public void tables() throws Exception {
		WebApp.start();
		seq = sql("select table_name from information_schema.tables where table_schema=database() and table_name='tseq'") == null;
		if (seq) {
			sql("create table tseq (iuser int)");
			sql("insert into tseq values (0)");
		}
		sql("insert into ttable (table_id, table_name, table_desname) values (" + MAIN + ", 'whir$m80', 'm80'), (" + CHILD + ", 'whir$c80', 'c80')");
		sql("insert into tfield (field_table, field_name, field_desname) values (" + CHILD + ", 'whir$c80_name', '姓名'), (" + CHILD
				+ ", 'whir$c80_fk', '主表')");
		sql("insert into tlimit (limit_table, limit_field, limit_prytable) select " + CHILD + ", field_id, " + MAIN
				+ " from tfield where field_name='whir$c80_fk'");
		sql("create table whir$c80 (whir$c80_id int, whir$c80_name varchar(50), whir$c80_fk varchar(20))");
		sql("insert into whir$c80 values (1, '旧', '77')");
	}

	@After
	public void clean() throws Exception {
		sql("drop table if exists whir$c80");
		sql("delete from tlimit where limit_table=" + CHILD);
		sql("delete from tfield where field_table=" + CHILD);
		sql("delete from ttable where table_id in (" + MAIN + ", " + CHILD + ")");
		if (seq) {
			sql("drop table tseq");
		}
	}

	private static String names() throws Exception {
		return sql("select group_concat(whir$c80_name order by whir$c80_name) from whir$c80 where whir$c80_fk='77'");
	}

	@Test
	public void theFormEjbWritesTheRowsAsTyped() throws Exception {
		new WorkFlowFormEJBBean().updateChildTable("" + MAIN, "77", "whir$c80::whir$c80_name::'Li', ;;whir$c80::whir$c80_name::'O'Brien', ;;");
		assertEquals("Li,O'Brien", names());
	}

	@Test
	public void aSavedFormsRowsAreWrittenAsTyped() throws Exception {
		new WorkFlowBD().updateChildTable("" + MAIN, "77", "whir$c80::whir$c80_name::'Li', ;;whir$c80::whir$c80_name::'O'Brien', ;;");
		assertEquals("Li,O'Brien", names());
	}
}
