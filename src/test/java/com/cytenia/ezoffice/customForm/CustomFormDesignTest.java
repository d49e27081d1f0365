package com.cytenia.ezoffice.customForm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.customForm.bd.AreaBD;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customForm.bd.EltBD;
import com.cytenia.ezoffice.customForm.bd.FormBD;
import com.cytenia.ezoffice.customForm.po.TAreaPO;
import com.cytenia.ezoffice.customForm.po.TEltPO;
import com.cytenia.ezoffice.customForm.po.TPagePO;
import com.cytenia.ezoffice.customForm.ui.UIBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.start.WebApp;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The custom form designer at the layer its action calls (FormBD, AreaBD, EltBD, CustomFormBD),
 * on a custom table of its own in domain 9150.
 */
@RunWith(WebApp.Runner.class)
public class CustomFormDesignTest {

	private static final String DOMAIN = "9150";

	private static final String TABLE = "cf15$main";

	private String tableId;

	private String fieldId;

	private static void sql(String sql, Object... params) throws Exception {
		DbOpt db = new DbOpt();
		try {
			db.executeUpdate(sql, params);
		} finally {
			db.close();
		}
	}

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
		clean();
		sql("insert into ttable(table_name,table_desname,domain_id) values(?,?,?)", TABLE, "cf15 main", new Long(DOMAIN));
		tableId = one("select table_id from ttable where table_name=?", TABLE);
		sql("insert into tfield(field_name,field_desname,field_table,field_type,field_show,field_value,domain_id)"
				+ " values(?,?,?,?,?,?,?)", "cf15_kind", "kind", new Long(tableId), new Long(1000002), new Long(104),
				"1/Yes;2/No", new Long(DOMAIN));
		fieldId = one("select field_id from tfield where field_name=?", "cf15_kind");
	}

	@After
	public void clean() throws Exception {
		sql("delete from telt where page_id in (select page_id from tpage where domain_id=?)", new Long(DOMAIN));
		sql("delete from tarea where page_id in (select page_id from tpage where domain_id=?)", new Long(DOMAIN));
		sql("delete from tpage where domain_id=?", new Long(DOMAIN));
		sql("delete from tfield where domain_id=?", new Long(DOMAIN));
		sql("delete from ttable where domain_id=?", new Long(DOMAIN));
	}

	private Long form(String name, int type) {
		TPagePO page = new TPagePO();
		page.setPageName(name);
		page.setPageType(type);
		page.setPageContent("<div id='cf15_kind'></div>");
		page.setDomainId(Integer.parseInt(DOMAIN));
		Long pageId = new FormBD().save(page);
		TAreaPO area = new TAreaPO();
		area.setAreaName("form1");
		area.setAreaTable(TABLE);
		area.setAreaAction("#");
		Long areaId = new AreaBD().save(area, pageId.toString(), "102");
		TEltPO elt = new TEltPO();
		elt.setEltName(fieldId + "-cf15_kind");
		elt.setEltTable("cf15_kind");
		assertTrue(new EltBD().save(elt, pageId.toString(), areaId.toString()).booleanValue());
		return pageId;
	}

	/** A form is saved with its area and field, found, read back, copied and deleted. */
	@Test
	public void designForm() throws Exception {
		FormBD formBD = new FormBD();
		CustomFormBD customFormBD = new CustomFormBD();
		Long pageId = form("cf15 form", 0);
		Long printId = form("cf15 form打印表单", 1);
		sql("update tpage set print_page_id=? where page_id=?", printId, pageId);

		List found = formBD.search(null, DOMAIN, "1=1");
		assertEquals(1, found.size());
		Object[] single = (Object[]) formBD.getSingleForm(pageId.toString()).get(0);
		assertEquals("cf15 form", single[1]);
		assertEquals(TABLE, single[6]);
		assertArrayEquals(new String[] { tableId, TABLE }, customFormBD.getTableIDAndName(pageId.toString())[0]);
		assertEquals("<div id='cf15_kind'></div>", customFormBD.getCode(pageId.toString()));
		assertEquals(0, customFormBD.getForeignTable(pageId.toString()).length);

		customFormBD.pasteForm(pageId.toString(), DOMAIN, "1", "1");
		String copyId = one("select page_id from tpage where page_name=? and domain_id=?", "cf15 form(复制)", new Long(DOMAIN));
		assertNotNull(copyId);
		assertEquals(TABLE, customFormBD.getTable(copyId));
		assertEquals("1", one("select count(*) from telt where page_id=? and elt_table='cf15_kind'", new Long(copyId)));
		String copyPrint = one("select print_page_id from tpage where page_id=?", new Long(copyId));
		assertEquals("cf15 form(复制)打印表单", one("select page_name from tpage where page_id=?", new Long(copyPrint)));

		assertTrue(formBD.delete(pageId.toString()).booleanValue());
		assertEquals("", one("select page_id from tpage where page_id=?", printId));
		assertEquals("0", one("select count(*) from telt where page_id=?", pageId));
	}

	/** Deleting a form takes its own print form, not the print form of a same-named form in another domain. */
	@Test
	public void deletingAFormLeavesAnotherDomainsPrintForm() throws Exception {
		Long pageId = form("cf15 twin", 0);
		Long printId = form("cf15 twin打印表单", 1);
		sql("insert into tpage(page_id,page_name,page_type,domain_id) select min(page_id)-1,?,1,9151 from tpage", "cf15 twin打印表单");
		try {
			assertTrue(new FormBD().delete(pageId.toString()).booleanValue());
			assertEquals("", one("select page_id from tpage where page_id=?", printId));
			assertEquals("1", one("select count(*) from tpage where page_name=? and domain_id=9151", "cf15 twin打印表单"));
		} finally {
			sql("delete from tpage where domain_id=9151");
		}
	}

	/** A form name is taken for another form of the domain, not for the form itself. */
	@Test
	public void formNamesAreUniqueInTheirDomain() throws Exception {
		FormBD formBD = new FormBD();
		Long pageId = form("cf15 named", 0);
		assertEquals("1", formBD.checkPageName(null, "cf15 named", DOMAIN));
		assertEquals("0", formBD.checkPageName(pageId.toString(), "cf15 named", DOMAIN));
		assertEquals("0", formBD.checkPageName(null, "cf15 named", "9151"));
		TPagePO again = new TPagePO();
		again.setPageName("cf15 named");
		again.setDomainId(Integer.parseInt(DOMAIN));
		assertNull(formBD.save(again));
	}

	/** The computed fields whose formula holds a text are found when the text holds a quote. */
	@Test
	public void computedFieldsAreFoundByATextWithAQuote() throws Exception {
		sql("insert into tfield(field_name,field_desname,field_table,field_show,field_value,domain_id) values(?,?,?,?,?,?)", "cf15_total",
				"total", new Long(tableId), new Long(203), "cf15_kind*2 (Mary's rate)", new Long(DOMAIN));
		String[][] found = new UIBD().getField203("Mary's", tableId, DOMAIN);
		assertNotNull(found);
		assertEquals("cf15_total", found[0][0]);
	}

	/** A choice field shows the text of its stored value(s); an unknown value shows as it is. */
	@Test
	public void choiceFieldsShowTheirText() throws Exception {
		CustomFormBD bd = new CustomFormBD();
		assertEquals("No", bd.getFieldShowValue("cf15_kind", "105", "2", fieldId));
		assertEquals("Yes,No", bd.getFieldShowValue("cf15_kind", "104", "1,2", fieldId));
		assertEquals("3", bd.getFieldShowValue("cf15_kind", "105", "3", fieldId));
	}
}
