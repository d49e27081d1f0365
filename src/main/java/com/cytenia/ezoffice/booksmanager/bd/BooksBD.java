/*
 * Delegates each book call to the BooksSetupEJB method of the same name, packing the arguments
 * into a ParameterGenerator together with their declared classes. Any failure is swallowed: the
 * stack trace is printed and a default is returned, which is null, an empty list or false
 * depending on the method. The import reads the first sheet of an Excel file into rows of eleven
 * trimmed cells. It then looks up each row's record type and class names through the same bean
 * calls and saves the row with booksADD, one row at a time.
 */
package com.cytenia.ezoffice.booksmanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.booksmanager.common.util.booksmanagerEJBProxy;
import com.cytenia.ezoffice.booksmanager.ejb.BooksSetupEJBHome;
import com.cytenia.ezoffice.booksmanager.po.BooksPO;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Forwards the calls of the book (资料) screens to the BooksSetupEJB bean, and imports books from
 * an Excel sheet.
 */
public class BooksBD {

	/**
	 * Used only for file-read failures in the import; every other failure goes to standard error
	 * through printStackTrace.
	 */
	private static Logger logger = Logger.getLogger(BooksBD.class.getName());

	/**
	 * A new proxy is built for every call, so no proxy state carries over between calls; the
	 * method name and the packed parameters are passed on as given.
	 */
	private Object invoke(String method, ParameterGenerator pg) throws Exception {
		EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
				"BooksSetupEJBLocal", BooksSetupEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	/**
	 * Returns the bean's string reply, or null if the call failed; importDataProcessor treats only
	 * "successful" as a saved book.
	 */
	public String booksADD(BooksPO po, Long booksTypeId, Long libraryId, Long recordTypeId) {
		return save("booksADD", po, booksTypeId, libraryId, recordTypeId);
	}

	public String booksUpdate(BooksPO po, Long booksTypeId, Long libraryId, Long recordTypeId) {
		return save("booksUpdate", po, booksTypeId, libraryId, recordTypeId);
	}

	/** Saves a book with its class, library and record type; null if the call fails. */
	private String save(String method, BooksPO po, Long booksTypeId, Long libraryId, Long recordTypeId) {
		// The order of the put calls sets the argument order sent to invoke: book, class id,
		// library id, record type id.
		ParameterGenerator pg = new ParameterGenerator(4);
		String result = null;
		try {
			pg.put(po, BooksPO.class);
			pg.put(booksTypeId, Long.class);
			pg.put(libraryId, Long.class);
			pg.put(recordTypeId, Long.class);
			result = (String) invoke(method, pg);
		} catch (Exception e) {
			// Any failure, including a result that is not a String, is printed and leaves result
			// null.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The id string goes through unchanged; failures are only printed, so the caller gets no sign
	 * that the delete failed.
	 */
	public void booksDelBatch(String ids) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(ids, String.class);
			invoke("booksDelBatch", pg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the call fails or the result is not a BooksPO.
	 */
	public BooksPO loadBooksPO(String id) {
		ParameterGenerator pg = new ParameterGenerator(1);
		BooksPO po = null;
		try {
			pg.put(id, String.class);
			po = (BooksPO) invoke("loadBooksPO", pg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return po;
	}

	/** The book's row (id, library, class, record type and the book's fields) in a list. */
	public List booksList(String code, String domainId) {
		return list("booksList", code, domainId);
	}

	/** The book's borrow requests that are open, approved or lent. */
	public List borrowOrNot(String bookId) {
		return list("borrowOrNot", bookId);
	}

	/** The libraries whose readers include the user (id, name). */
	public List listLibraryForBooks(String userId) {
		return list("listLibraryForBooks", userId);
	}

	/** The record types used by the classes of a library (id, name). */
	public List recordTypeList2(String libraryId, String domainId) {
		return list("recordTypeList2", libraryId, domainId);
	}

	/** A user's readable book classes (id, name, idString, nameString). */
	public List userBooksTypelist(String where, String domainId) {
		return list("userBooksTypelist", where, domainId);
	}

	/** The classes of a library with the given record type (id, name, idString, level, sortCode). */
	public List libraryTypeList2(Long libraryId, Long recordTypeId) {
		// Starts as an empty list so that a failed call returns an empty list rather than null; if
		// the bean itself returns null, the cast keeps null.
		ParameterGenerator pg = new ParameterGenerator(2);
		List list = new ArrayList();
		try {
			pg.put(libraryId, Long.class);
			pg.put(recordTypeId, Long.class);
			list = (List) invoke("libraryTypeList2", pg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Unlike the list methods, this one returns null rather than an empty array on failure.
	 */
	public String[] listGroupID(String userId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		String[] ids = null;
		try {
			pg.put(userId, String.class);
			ids = (String[]) invoke("listGroupID", pg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ids;
	}

	/** Whether the user keeps (conservator of) the library. */
	public boolean isOrganizer(String userId, String libraryId) {
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			pg.put(userId, String.class);
			pg.put(libraryId, String.class);
			Boolean is = (Boolean) invoke("isOrganizer", pg);
			// A null reply counts as false, as does any exception.
			return is != null && is.booleanValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Every argument is sent with the class String.class, so only bean methods whose parameters
	 * are all Strings can go through here. The generator is sized to the argument count: for
	 * example, list("recordTypeList2", libraryId, domainId) builds a generator of 2. On failure
	 * the result is an empty list.
	 */
	private List list(String method, String... args) {
		ParameterGenerator pg = new ParameterGenerator(args.length);
		List list = new ArrayList();
		try {
			for (int i = 0; i < args.length; i++) {
				pg.put(args[i], String.class);
			}
			list = (List) invoke(method, pg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Imports the books of an Excel sheet into a library. The first row holds the headings; from
	 * the second on each row is one book: name, record type, book class (names as set up for the
	 * library), control code, author, publisher, publishing time, price, number, keeper, remark.
	 * Returns "success", or "failure_" and the reason (the row that was not imported and why); the
	 * rows before it stay imported.
	 */
	public String importDataProcessor(String filePath, String userId, String domainId, String libraryId) {
		// Collects one String[11] per sheet row that has any text.
		List rows = new ArrayList();
		// DataFormatter turns each cell into its formatted display text, so numbers and dates
		// arrive as strings, and the price and count parsing below works on that text.
		DataFormatter formatter = new DataFormatter();
		try {
			// The stream is closed in the finally block even when parsing the workbook fails.
			InputStream in = new FileInputStream(filePath);
			try {
				// WorkbookFactory accepts both .xls and .xlsx input; only the first sheet is read.
				Sheet sheet = WorkbookFactory.create(in).getSheetAt(0);
				// Starts at index 1 to skip the heading row; getLastRowNum is the index of the
				// last row, so the bound is inclusive.
				for (int r = 1; r <= sheet.getLastRowNum(); r++) {
					// getRow returns null for a row that was never written; such a row yields
					// eleven empty cells and is dropped.
					Row row = sheet.getRow(r);
					String[] cells = new String[11];
					boolean empty = true;
					for (int c = 0; c < cells.length; c++) {
						// A missing cell becomes an empty string, so later code never sees null.
						cells[c] = row == null || row.getCell(c) == null ? ""
								: formatter.formatCellValue(row.getCell(c)).trim();
						// A row is kept if any of its eleven cells has text after trimming;
						// columns past the eleventh are ignored.
						empty = empty && cells[c].length() == 0;
					}
					if (!empty) {
						rows.add(cells);
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any read error, such as a missing file or a file that is not a workbook, ends the
			// import before any row is saved.
			logger.error("书籍导入文件读取失败: " + filePath, e);
			return "failure_文件格式不正确";
		}
		// Record types are fetched once and reused for every row. If this call fails it returns an
		// empty list, and every row then fails the record-type check.
		List recordTypes = recordTypeList2(libraryId, domainId);
		for (int r = 0; r < rows.size(); r++) {
			String[] cells = (String[]) rows.get(r);
			// Messages number the row as r + 2: the first kept row, index 0, is reported as 第2行,
			// the one after the heading.
			String line = "第" + (r + 2) + "行";
			// A book name is required, and the empty check comes first, so a nameless row fails
			// before any lookup.
			if (cells[0].length() == 0) {
				return "failure_" + line + "资料名称为空";
			}
			// Matching is by exact text after trimming, so the record-type name must be written
			// exactly as it is stored.
			Long recordTypeId = idOfName(recordTypes, cells[1]);
			if (recordTypeId == null) {
				return "failure_" + line + "登记类型不存在";
			}
			// The class list is fetched again for every row because it depends on that row's
			// record type, so a class name that exists only under another record type still fails.
			Long booksTypeId = idOfName(libraryTypeList2(new Long(libraryId), recordTypeId), cells[2]);
			if (booksTypeId == null) {
				return "failure_" + line + "资料分类不存在";
			}
			BooksPO po = new BooksPO();
			po.setName(cells[0]);
			po.setControlCode(cells[3]);
			po.setAuthor(cells[4]);
			po.setBookConcern(cells[5]);
			po.setConcernTimes(cells[6]);
			// For example, a price of "12.5" with an empty count gives a price of 12.5 and one
			// copy, while "abc" in either cell fails the row; an empty price leaves the price
			// null.
			try {
				po.setPrice(cells[7].length() == 0 ? null : new Float(cells[7]));
				long num = cells[8].length() == 0 ? 1 : Long.parseLong(cells[8]);
				// The bought count and userNum both start at the same number.
				po.setBuyNum(new Long(num));
				po.setUserNum(new Long(num));
			} catch (NumberFormatException e) {
				return "failure_" + line + "价格或数量不是数字";
			}
			po.setDepositary(cells[9]);
			po.setRemark(cells[10]);
			// Every imported book gets the current time as its registration date, belongType 2 and
			// useStatus 1, whatever the sheet says.
			po.setRegDate(new Date());
			po.setBelongType(new Integer(2));
			po.setUseStatus(new Integer(1));
			po.setMakePersonId(userId);
			po.setDomainId(new Long(domainId));
			// booksADD returns null when the call fails, which also fails this check, so a refusal
			// by the bean and a failed call both stop the import at this row.
			if (!"successful".equals(booksADD(po, booksTypeId, new Long(libraryId), recordTypeId))) {
				return "failure_" + line + "保存失败";
			}
		}
		return "success";
	}

	/** The import of the new book screens; it reads the same sheet. */
	public String importDataProcessor2(String filePath, String userId, String domainId, String libraryId) {
		// Delegates unchanged, so both imports behave the same.
		return importDataProcessor(filePath, userId, domainId, libraryId);
	}

	/**
	 * Returns the id (column 0, parsed as a Long) of the first row whose column 1, read as text,
	 * equals the name. The result is null when nothing matches or the list is null, and duplicate
	 * names resolve to the first match.
	 */
	private static Long idOfName(List rows, String name) {
		for (int i = 0; rows != null && i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			if (name.equals(String.valueOf(row[1]))) {
				return new Long(row[0].toString());
			}
		}
		return null;
	}
}
