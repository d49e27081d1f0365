/*
 * Exercises the library, record-type, book-class, catalogue and borrowing URLs over HTTP. Before
 * each test, the code grants the right through a fixed scope id, logs in as admin, and creates a
 * library, a record type and a top-level class through their add actions. Their ids are read back
 * by name and fed into later forms. After each test, clean deletes every bk19-named row,
 * dependants first, and then the scope row. result posts a form and extracts the result text; some
 * assertions read raw bodies instead.
 */
package com.cytenia.ezoffice.booksmanager;

import static com.cytenia.start.TestDb.uploadedSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cytenia.ezoffice.TestDb.exec;
import static com.cytenia.ezoffice.TestDb.one;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Libraries, record types, book classes, the catalogue and borrowing, through their URLs, as the
 * administrator holding the 资料管理/维护 right.
 */
@RunWith(WebApp.Runner.class)
public class BooksManagerTest {

	/**
	 * A fixed id, so that clean can remove exactly this grant.
	 */
	private static final String SCOPE_ID = "919019";

	private WebApp.Client c;

	private String library;

	private String recordType;

	private String booksType;

	private String result(String path, String... form) throws Exception {
		return WebApp.Client.result(c.post(path, form).body());
	}

	@Before
	public void library() throws Exception {
		// insert ignore skips a duplicate key instead of failing, so a grant left over from an
		// earlier run does not break setup.
		exec("insert ignore into ORG_RIGHTSCOPE (rightscope_id, rightscopetype, domain_id, emp_id, right_id) select " + SCOPE_ID
				+ ", 0, '0', 0, right_id from ORG_RIGHT where righttype='资料管理' and rightname='维护'");
		c = WebApp.login("admin", "admin");
		assertEquals("success", result("/library!add.action", "libraryPO.name", "bk19室", "libraryPO.conservator", "$0$",
				"libraryPO.conservatorName", "admin", "libraryPO.readerOrg", "*1*"));
		// one returns the single value of a query as a string.
		library = one("select libraryid from OA_LIBRARY where name='bk19室'");
		assertEquals("success", result("/recordType!add.action", "recordTypePO.recordName", "bk19图书", "recordTypePO.timeLimit", "15d"));
		recordType = one("select id from OA_RECORDTYPE where recordname='bk19图书'");
		// parentId 0 makes the class top-level; the sub-class in the first test names this id as
		// its parent instead.
		assertEquals("success", result("/booksType!add.action", "libraryId", library, "recordId", recordType, "booksTypePO.name",
				"bk19计算机", "booksTypePO.parentId", "0", "booksTypePO.sortCode", "1"));
		booksType = one("select id from OA_BOOKSTYPE where name='bk19计算机'");
	}

	@After
	public void clean() throws Exception {
		exec("delete from OA_BORROWAPPLY where bookname like 'bk19%'");
		// Accessories are matched on the book's code through a subquery and deleted before the
		// books themselves.
		exec("delete from OA_BOOKS_ACCESSORY where book_id in (select code from OA_BOOKS where name like 'bk19%')");
		exec("delete from OA_BOOKS where name like 'bk19%'");
		exec("delete from OA_BOOKSTYPE where name like 'bk19%'");
		exec("delete from OA_RECORDTYPE where recordname like 'bk19%'");
		exec("delete from OA_LIBRARY where name like 'bk19%'");
		exec("delete from ORG_RIGHTSCOPE where rightscope_id=" + SCOPE_ID);
	}

	private String addBook(String name) throws Exception {
		// The a_name, a_unit and a_amount fields add one accessory to the book. The returned code
		// is the key the later forms and queries use.
		assertEquals("success", result("/books!add_2.action", "libraryId", library, "recordTypeId", recordType, "booksTypeId",
				booksType + ".", "booksPO.name", name, "booksPO.buyNum", "1", "booksPO.userNum", "1", "booksPO.belongType", "2",
				"booksPO.useStatus", "1", "a_name", "光盘", "a_unit", "张", "a_amount", "1"));
		return one("select code from OA_BOOKS where name='" + name + "'");
	}

	@Test
	public void librariesRecordTypesAndClassesRefuseRepeatedNames() throws Exception {
		// Each kind rejects a repeated name with its own message.
		assertEquals("所用的资料室名称已经存在，请用另一个！", result("/library!add.action", "libraryPO.name", "bk19室"));
		assertEquals("类型名称重复！", result("/recordType!add.action", "recordTypePO.recordName", "bk19图书"));
		assertEquals("所用的资料分类名称已经存在，请用另一个！", result("/booksType!add.action", "libraryId", library, "recordId", recordType,
				"booksTypePO.name", "bk19计算机", "booksTypePO.parentId", "0"));
		assertEquals("success", result("/booksType!add.action", "libraryId", library, "recordId", recordType, "booksTypePO.name",
				"bk19编程", "booksTypePO.parentId", booksType, "booksTypePO.sortCode", "2"));
		// a sub-class sits one level below its parent, its id path under the parent's
		assertEquals("2", one("select type_level from OA_BOOKSTYPE where name='bk19编程'"));
		// The sub-class's idstring must begin with its parent's idstring.
		assertTrue(one("select idstring from OA_BOOKSTYPE where name='bk19编程'")
				.startsWith(one("select idstring from OA_BOOKSTYPE where id=" + booksType)));
		// a class with sub-classes, or one that books use, is kept; so is a record type that classes use
		assertEquals("该资料类型有子类型,请将其子类型删除后,再将其删除！", result("/booksType!remove.action", "id", booksType));
		String sub = one("select id from OA_BOOKSTYPE where name='bk19编程'");
		// The book is placed in the sub-class, so that the sub-class becomes referenced.
		assertEquals("success", result("/books!add_2.action", "libraryId", library, "recordTypeId", recordType, "booksTypeId", sub + ".",
				"booksPO.name", "bk19 类内", "booksPO.buyNum", "1", "booksPO.userNum", "1", "booksPO.belongType", "2", "booksPO.useStatus", "1"));
		assertEquals("该资料类型已被某资料记录引用，请先将该资料记录删除！", result("/booksType!remove.action", "id", sub));
		// The record type is refused because classes use it.
		assertEquals("其中有的登记类型已被资料分类引用，请先将该资料分类删除！", result("/recordType!remove.action", "id", recordType));
		assertTrue(c.get("/library!list2.action").body().contains("bk19室"));
		assertTrue(c.get("/recordType!list2.action").body().contains("bk19图书"));
	}

	@Test
	public void booksAreCataloguedListedAndDeleted() throws Exception {
		String first = addBook("bk19 Java");
		String second = addBook("bk19 数据库");
		// One accessory row per book, from the fields that addBook sends.
		assertEquals("1", one("select count(*) from OA_BOOKS_ACCESSORY where book_id='" + first + "'"));
		String list = c.post("/books!list2.action", "libraryId", library, "recordTypeId", recordType).body();
		// The listing is filtered by library and record type, and it reports a count of 2 for the
		// two books.
		assertTrue(list, list.contains("recordCount:2") && list.contains("bk19 Java") && list.contains("bk19 数据库"));
		// the edit page, keyed by the book's code, shows its accessories
		assertTrue(c.post("/books!modify_2.action", "id", first, "libraryId", library).body().contains("<td>光盘</td>"));
		// Codes are sent quoted and comma-separated; the reply is not checked, only the count that
		// follows.
		c.post("/books!delBatch.action", "id", "'" + first + "','" + second + "'");
		assertEquals("0", one("select count(*) from OA_BOOKS where name like 'bk19%'"));
	}

	@Test
	public void booksAreImportedFromASheetUntilABadRow() throws Exception {
		String dir = "bk1901";
		uploadedSheet(dir + ".xls", new String[] { "名称", "登记类型", "分类" },
				new String[] { "bk19 导入一", "bk19图书", "bk19计算机", "", "李四", "", "", "12.5", "2" }, new String[] { "bk19 导入二", "bk19图书", "bk19计算机" },
				new String[] { "bk19 导入三", "bk19期刊", "bk19计算机" });
		assertEquals("第4行登记类型不存在", c.post("/books!import1.action", "libraryId", library, "fileName", dir + ".xls").body());
		// The two rows before the bad one stay, so this import keeps rows up to the error instead
		// of rolling back.
		assertEquals("2", one("select count(*) from OA_BOOKS where name like 'bk19 导入%'"));
		assertEquals("2", one("select buynum from OA_BOOKS where name='bk19 导入一'"));
	}

	@Test
	public void aBookIsAppliedForLentOverdueAndReturned() throws Exception {
		String book = addBook("bk19 借阅");
		// due a year ago on this day of the month
		String due = java.time.LocalDate.now().minusYears(1).toString();
		assertEquals("success", result("/borrowApply!add.action", "booksPO.id", book, "borrowApplyPO.borrowNum", "1",
				"borrowApplyPO.status", "0", "borrowApplyPO.empAccount", "0", "borrowApplyPO.empName", "admin",
				"borrowApplyPO.organization", "1", "borrowApplyPO.bookName", "bk19 借阅", "borrowApplyPO.borrowDate", "2020-03-01",
				"borrowApplyPO.giveBackDate", due));
		// The application is found through the book's code, which it stores.
		String apply = one("select id from OA_BORROWAPPLY where code='" + book + "'");
		// The auditing page is read raw; its arrow appears HTML-escaped.
		assertTrue(c.post("/borrowApply!auditing.action", "id", apply, "manageContent", "0").body().contains("auditing -&gt; auditing"));
		assertEquals("success", result("/borrowApply!register.action", "manageContent", "0", "booksPO.id", book, "borrowApplyPO.id",
				apply, "borrowApplyPO.borrowNum", "1", "borrowApplyPO.status", "2", "borrowApplyPO.chuku", "1",
				"borrowApplyPO.bookName", "bk19 借阅", "borrowApplyPO.borrowDate", "2020-03-01", "borrowApplyPO.giveBackDate",
				due));
		// Registering the loan moves the book's usestatus from 1, its value when added, to 2.
		assertEquals("2", one("select usestatus from OA_BOOKS where code='" + book + "'"));
		// lent out, the book takes no other request
		assertEquals("对不起，该资料为留档或已借出!", result("/borrowApply!add.action", "booksPO.id", book, "borrowApplyPO.borrowNum",
				"1", "borrowApplyPO.bookName", "bk19 借阅", "borrowApplyPO.organization", "1"));
		// past due and still out: on the overdue list
		String over = c.post("/borrowApply!listOver2.action", "libraryId", library).body();
		assertTrue(over, over.contains("bk19 借阅"));

		// Returning the book sets the application to 4 and the book back to 1, which takes it off
		// the overdue list.
		assertEquals("success", result("/borrowApply!back.action", "id", apply));
		assertEquals("4", one("select status from OA_BORROWAPPLY where id=" + apply));
		assertEquals("1", one("select usestatus from OA_BOOKS where code='" + book + "'"));
		assertTrue(!c.post("/borrowApply!listOver2.action", "libraryId", library).body().contains("bk19 借阅"));
	}

	@Test
	public void aRequestForTwoCopiesOfOneCallNumberIsLentByTheAdministrator() throws Exception {
		// Two separate books, each with its own control code.
		for (String copy : new String[] { "1", "2" }) {
			assertEquals("success", result("/books!add_2.action", "libraryId", library, "recordTypeId", recordType, "booksTypeId",
					booksType + ".", "booksPO.name", "bk19 副本" + copy, "booksPO.controlCode", "bk19TP-" + copy, "booksPO.buyNum", "1",
					"booksPO.userNum", "1", "booksPO.belongType", "2", "booksPO.useStatus", "1"));
		}
		String book = one("select code from OA_BOOKS where name='bk19 副本1'");
		// The request asks for two copies against the first book's code.
		assertEquals("success", result("/borrowApply!add.action", "booksPO.id", book, "borrowApplyPO.borrowNum", "2",
				"borrowApplyPO.status", "0", "borrowApplyPO.empName", "admin", "borrowApplyPO.organization", "1",
				"borrowApplyPO.bookName", "bk19 副本1", "borrowApplyPO.borrowDate", "2026-03-01", "borrowApplyPO.giveBackDate", "2026-03-16"));
		String apply = one("select id from OA_BORROWAPPLY where code='" + book + "'");
		// the administrator lends it from the edit page
		assertEquals("success", result("/borrowApply!adminUpdate.action", "manageContent", "0", "booksPO.id", book, "borrowApplyPO.id",
				apply, "borrowApplyPO.borrowNum", "2", "borrowApplyPO.status", "2", "borrowApplyPO.empName", "admin",
				"borrowApplyPO.organization", "1", "borrowApplyPO.bookName", "bk19 副本1", "borrowApplyPO.borrowDate", "2026-03-01",
				"borrowApplyPO.giveBackDate", "2026-03-16"));
		assertEquals("2|2", one("select concat(b.usestatus,'|',a.status) from OA_BOOKS b join OA_BORROWAPPLY a on a.code=b.code where a.id="
				+ apply));
	}
}
