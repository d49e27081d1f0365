/*
 * Handles the web requests for library item records: add, edit, view, batch delete, file import,
 * paged JSON lists, combo box data and Excel export. Each handler reads the user, org and domain
 * from the HTTP session and the rest from request parameters or fields filled through setters. It
 * then calls BooksBD, BooksDetailBD and the library, class and record type BDs. Handlers either
 * write a JSON or text result to the response and return null, or return a view name for a page
 * that reads the fields through their getters. Listing and export build an HQL condition limited
 * to the session domain and to libraries the user can reach as conservator, reader, reader org or
 * reader group. They then look up borrower names row by row.
 */
package com.cytenia.ezoffice.booksmanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ToolBox;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.booksmanager.bd.BooksBD;
import com.cytenia.ezoffice.booksmanager.bd.BooksDetailBD;
import com.cytenia.ezoffice.booksmanager.bd.BooksTypeBD;
import com.cytenia.ezoffice.booksmanager.bd.LibraryBD;
import com.cytenia.ezoffice.booksmanager.bd.RecordTypeBD;
import com.cytenia.ezoffice.booksmanager.po.BooksAccessoryPO;
import com.cytenia.ezoffice.booksmanager.po.BooksPO;
import com.cytenia.ezoffice.booksmanager.po.BooksTypePO;
import com.cytenia.ezoffice.booksmanager.po.LibraryPO;
import com.cytenia.ezoffice.booksmanager.po.RecordTypePO;
import com.cytenia.ezoffice.security.log.bd.LogBD;

import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class BooksAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by all instances; used for debug traces of list output and for errors while writing
	 * the checkField response.
	 */
	private static Logger logger = Logger.getLogger(BooksAction.class.getName());

	/**
	 * The record being added or edited. add, add_2, update and update_2 use the instance filled
	 * from the form, modify and modify_2 replace it with the stored record, and addwindow and
	 * addwindow_2 replace it with a fresh one carrying defaults.
	 */
	private BooksPO booksPO;

	/**
	 * Class of the record loaded by modify and modify_2. Its id is copied into booksTypeId.
	 */
	private BooksTypePO booksTypePO;

	/**
	 * Record type of the record loaded by modify and modify_2. Its id is copied into recordTypeId
	 * and also selects the class list.
	 */
	private RecordTypePO recordTypePO;

	/**
	 * Library loaded by modify and modify_2 from the numeric libraryId parameter.
	 */
	private LibraryPO libraryPO;

	/**
	 * Record id. modify and modify_2 read it from the request, where a missing value becomes an
	 * empty string. delBatch passes it on to booksDelBatch unchanged.
	 */
	private String id;

	/**
	 * Set to "modify" by the modify handlers and to "add" by the addwindow handlers, so the
	 * returned view can tell editing from adding.
	 */
	private String action;

	/**
	 * Record type id as text. It is read from the request in most handlers, while list_22 and
	 * list2 use the value already set through the setter.
	 */
	private String recordTypeId;

	/**
	 * Class filter. It is matched against the class idString wrapped in dollar signs, and "0" or
	 * empty means no class filter.
	 */
	private String type;

	private String name;

	/**
	 * Record number. checkField tests it for an exact duplicate within a library, while the lists
	 * and exports match any part of it.
	 */
	private String controlCode;

	/**
	 * Filter matched as a substring in list_22 and export2 only.
	 */
	private String concernTimes;

	/**
	 * Filter compared by equality in list_22 (bound as a named parameter) and export2 (inlined as
	 * a normalized number).
	 */
	private String buyNum;

	/**
	 * Filter compared by equality in list_22 and export2, handled the same way as buyNum.
	 */
	private String userNum;

	/**
	 * Despite its name, this filter is matched with wildcards against po.useStatus in every list
	 * and export.
	 */
	private String belongType;

	/**
	 * Borrower name text. It turns into a list of record ids, taken from status-2 borrow applies
	 * whose empName contains it.
	 */
	private String borrowUser;

	private String author;

	private String indexCode;

	private String libraryId;

	/**
	 * Request value that list and list_2 copy into this field for the view. list HTML-encodes it
	 * first.
	 */
	private String init;

	/**
	 * Request value stored by the import, list and list_2 handlers for the view. list HTML-encodes
	 * it first.
	 */
	private String manageContent;

	/**
	 * Either "1" or empty. list and list_2 set "1" only when isOrganizer reports the current user
	 * for the chosen library.
	 */
	private String right;

	/**
	 * Class id as text. The combo box sends it as "id.suffix", and add, add_2, update and update_2
	 * cut it back to the id before parsing it as a Long.
	 */
	private String booksTypeId;

	//模块ID
	public static final String MODULE_CODE = "BooksAction";

	/**
	 * 导入上传的文件数据
	 */
	public String import2() throws Exception {
		// The domain falls back to "0" when absent. userId must be present in the session, or
		// toString throws before any file is touched.
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		libraryId = request.getParameter("libraryId");
		manageContent = request.getParameter("manageContent");
		BooksBD bd = new BooksBD();
		String fileName = request.getParameter("fileName");
		// A name containing a slash or backslash is answered with "failure" before any path is
		// built. Only a bare file name reaches the path below.
		if (fileName.indexOf("/") > -1 || fileName.indexOf("\\") > -1) {
			printJsonResult("failure");
			return null;
		}
		// The first six characters of the name choose the subfolder under /upload/fileimport, so
		// the name needs at least six characters. For example, "abcdef_x.xls" resolves to
		// /upload/fileimport/abcdef/abcdef_x.xls.
		String dir = fileName.substring(0, 6);
		String filePath = request.getRealPath("/upload/fileimport") + "/" + dir
				+ "/" + fileName;
		String msg = "";
		// An exception from the import is only printed. msg then stays empty and the client
		// receives "failure".
		try {
			msg = bd.importDataProcessor2(filePath, userId, domainId, libraryId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// "success" passes through. Text containing "failure" sends its second
		// underscore-separated piece, so "failure_3" sends "3". Any other text sends "failure".
		if (msg.equals("success")) {
			printJsonResult("success");
		} else if (msg.indexOf("failure") > -1) {
			printJsonResult(msg.split("_")[1]);
		} else {
			printJsonResult("failure");
		}
		return null;
	}

	/**
	 * 导入上传的文件数据
	 */
	public String import1() throws Exception {
		// Same flow as import2, but the file goes to importDataProcessor instead of
		// importDataProcessor2. Both handlers also store libraryId and manageContent in fields.
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		libraryId = request.getParameter("libraryId");
		manageContent = request.getParameter("manageContent");
		BooksBD bd = new BooksBD();
		String fileName = request.getParameter("fileName");
		if (fileName.indexOf("/") > -1 || fileName.indexOf("\\") > -1) {
			printJsonResult("failure");
			return null;
		}
		String dir = fileName.substring(0, 6);
		String filePath = request.getRealPath("/upload/fileimport") + "/" + dir
				+ "/" + fileName;
		String msg = "";
		try {
			msg = bd.importDataProcessor(filePath, userId, domainId, libraryId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (msg.equals("success")) {
			printJsonResult("success");
		} else if (msg.indexOf("failure") > -1) {
			printJsonResult(msg.split("_")[1]);
		} else {
			printJsonResult("failure");
		}
		return null;
	}

	/**
	 * 批量删除
	 */
	public String delBatch() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		// The raw id parameter is handed to booksDelBatch without parsing. That method decides how
		// a batch of ids is split.
		id = request.getParameter("id");
		BooksBD bd = new BooksBD();
		bd.booksDelBatch(id);
		LogBD logBD = new LogBD();
		Date date = new Date();
		// The deletion is logged under module "oa_officemanager_datum" with operation code "3".
		// userName, orgName and userIP must all be in the session, or toString throws after the
		// delete has already run.
		logBD.log(session.getAttribute("userId").toString(), session
				.getAttribute("userName").toString(), session
				.getAttribute("orgName").toString(), "oa_officemanager_datum",
				"综合办公-资料管理", date, date, "3", "删除", session
						.getAttribute("userIP").toString(), domainId);
		// "success" is printed whenever deletion and logging return without an exception. No
		// result from booksDelBatch is checked.
		printResult("success");
		return null;
	}

	/**
	 * 新更新
	 */
	public String update_2() throws Exception {
		// This handler requires userId, userName, orgId and orgName in the session. A missing
		// attribute throws before anything is saved.
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String companyId = session.getAttribute("userId").toString();
		String companyName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		BooksBD bd = new BooksBD();
		// A missing id becomes an empty string, and new Long("") further down throws
		// NumberFormatException. So libraryId, recordTypeId and booksTypeId are all required.
		libraryId = request.getParameter("libraryId") == null ? "" : request
				.getParameter("libraryId");
		recordTypeId = request.getParameter("recordTypeId") == null ? ""
				: request.getParameter("recordTypeId");
		booksTypeId = request.getParameter("booksTypeId") == null ? ""
				: request.getParameter("booksTypeId");
		// Combo box values from listBookType look like "id.suffix", and only the part before the
		// first dot is kept, so "15.3" becomes "15". A value without a dot is used as it is.
		if (booksTypeId.indexOf(".") > 0) {
			booksTypeId = booksTypeId.substring(0, booksTypeId.indexOf("."));
		}
		// booksPO arrives filled from the submitted form. Here the session domain is stamped over
		// whatever domain it carried.
		booksPO.setDomainId(new Long(domainId));
		HashSet accessorys = new HashSet();
		// Accessory rows arrive as three parallel arrays read at the same index. a_unit and
		// a_amount need at least as many entries as a_name.
		String[] accName = request.getParameterValues("a_name");
		String[] accUnit = request.getParameterValues("a_unit");
		String[] accNum = request.getParameterValues("a_amount");
		if (accName != null && accName.length > 0) {
			int sortCode = 0;
			for (int i = 0; i < accName.length; i++) {
				// Rows with an empty name are skipped and do not use up a sort code. Names ["A",
				// "", "B"] therefore get sort codes 0 and 1, with no gap.
				if (!"".equals(accName[i])) {
					BooksAccessoryPO accessoryPO = new BooksAccessoryPO();
					accessoryPO.setName(accName[i]);
					accessoryPO.setUnit(accUnit[i]);
					// An empty amount counts as 0. Otherwise the trimmed text must parse as an
					// Integer, or the request fails.
					accessoryPO.setAmount(new Integer(
							"".equals(accNum[i]) ? "0" : accNum[i].trim()));
					accessoryPO.setSortCode(new Integer(sortCode));
					// This reads the session attribute directly rather than the defaulted domainId
					// above, so the attribute must be present here.
					accessoryPO.setDomainId(Long.valueOf(session.getAttribute(
							"domainId").toString()));
					accessorys.add(accessoryPO);
					sortCode++;
				}
			}
		}
		// The freshly built set is assigned to booksPO. An edit that submits no named accessory
		// rows therefore passes an empty set to booksUpdate.
		booksPO.setAccessory(accessorys);
		// booksUpdate links the record to its class, library and record type by id. It returns
		// "successful" on success, and any other value, null included, makes the handler print
		// "failure".
		String msg = bd.booksUpdate(booksPO, new Long(booksTypeId), new Long(
				libraryId), new Long(recordTypeId));
		LogBD logBD = new LogBD();
		Date date = new Date();
		// The log entry, with code "2" and the new name, is written before the result is checked,
		// so a failed update is logged too.
		logBD.log(session.getAttribute("userId").toString(), session
				.getAttribute("userName").toString(), session
				.getAttribute("orgName").toString(), "oa_officemanager_datum",
				"综合办公-资料管理", date, date, "2", "修改为-" + booksPO.getName(),
				session.getAttribute("userIP").toString(), domainId);
		if (msg != null && msg.equals("successful")) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}

	/**
	 * 更新
	 */
	public String update() throws Exception {
		// Same as update_2, but accessories are not rebuilt from a_name, a_unit and a_amount.
		// booksPO goes to booksUpdate with whatever the form bound into it.
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String companyId = session.getAttribute("userId").toString();
		String companyName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		BooksBD bd = new BooksBD();
		libraryId = request.getParameter("libraryId") == null ? "" : request
				.getParameter("libraryId");
		recordTypeId = request.getParameter("recordTypeId") == null ? ""
				: request.getParameter("recordTypeId");
		booksTypeId = request.getParameter("booksTypeId") == null ? ""
				: request.getParameter("booksTypeId");
		if (booksTypeId.indexOf(".") > 0) {
			booksTypeId = booksTypeId.substring(0, booksTypeId.indexOf("."));
		}
		booksPO.setDomainId(new Long(domainId));
		String msg = bd.booksUpdate(booksPO, new Long(booksTypeId), new Long(
				libraryId), new Long(recordTypeId));
		LogBD logBD = new LogBD();
		Date date = new Date();
		logBD.log(session.getAttribute("userId").toString(), session
				.getAttribute("userName").toString(), session
				.getAttribute("orgName").toString(), "oa_officemanager_datum",
				"综合办公-资料管理", date, date, "2", "修改为-" + booksPO.getName(),
				session.getAttribute("userIP").toString(), domainId);
		if (msg != null && msg.equals("successful")) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}

	/**
	 * 新修改
	 */
	public String modify_2() throws Exception {
		// "modify" tells the shared add/view page that an existing record is shown.
		action = "modify";
		String msg = "";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String companyId = session.getAttribute("userId").toString();
		String companyName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		BooksBD bd = new BooksBD();
		LibraryBD libraryBD = new LibraryBD();
		RecordTypeBD recordTypeBD = new RecordTypeBD();
		BooksTypeBD booksTypeBD = new BooksTypeBD();
		// canmodi "1" chooses the editable page further down. Anything else, including a missing
		// value, shows the read-only page.
		String canmodi = request.getParameter("canmodi") == null ? ""
				: request.getParameter("canmodi");
		id = request.getParameter("id") == null ? "" : request
				.getParameter("id");
		libraryId = request.getParameter("libraryId") == null ? "" : request
				.getParameter("libraryId");
		// The record is loaded first because its class and record type ids drive the two loads
		// after it. libraryId must be numeric or new Long throws.
		booksPO = bd.loadBooksPO(id);
		libraryPO = libraryBD.loadLibraryPO(new Long(libraryId));
		booksTypePO = booksTypeBD.loadBooksTypePO(booksPO.getBooksType()
				.getId());
		recordTypePO = recordTypeBD.loadRecordTypePO(booksPO.getRecordType()
				.getId());
		// The loaded ids are copied into the string fields the page reads, so the current class
		// and record type can be preselected.
		recordTypeId = recordTypePO.getId() + "";
		booksTypeId = booksTypePO.getId() + "";
		// 资料库列表
		List libraryList = bd.listLibraryForBooks(companyId);
		request.setAttribute("libraryList", libraryList);
		// 分类列表
		List libraryTypeList = bd.libraryTypeList2(new Long(libraryId),
				recordTypePO.getId());
		request.setAttribute("libraryTypeList", libraryTypeList);
		// 登记类型列表
		List recordTypeList = bd.recordTypeList2(libraryId, domainId);
		request.setAttribute("recordTypeList", recordTypeList);
		// 获取配件等信息
		String select = " a.name,a.unit,a.amount ";
		String from = " com.cytenia.ezoffice.booksmanager.po.BooksAccessoryPO a ";
		String whereSql = " where a.domainId=" + domainId
				+ " and a.books.id='" + id.replace("'", "''") + "' order by a.sortCode";
		BooksDetailBD dbd = new BooksDetailBD();
		List accList = dbd.booksDetailRecordlist(select, from, whereSql);
		request.setAttribute("accList", accList);
		// The editable page also gets the borrowOrNot list for this record, which the read-only
		// page does not receive.
		if (canmodi != null && "1".equals(canmodi)) {
			List borrowOrNotList = bd.borrowOrNot(id);
			request.setAttribute("borrowOrNotList", borrowOrNotList);
			msg = "add_2";
		} else {
			msg = "view_2";
		}
		return msg;
	}

	/**
	 * 修改
	 */
	public String modify() throws Exception {
		// Same loading as modify_2 without the accessory list. It returns "add" or "view" instead
		// of the _2 views.
		action = "modify";
		String msg = "";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String companyId = session.getAttribute("userId").toString();
		String companyName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		BooksBD bd = new BooksBD();
		LibraryBD libraryBD = new LibraryBD();
		RecordTypeBD recordTypeBD = new RecordTypeBD();
		BooksTypeBD booksTypeBD = new BooksTypeBD();
		String canmodi = request.getParameter("canmodi") == null ? ""
				: request.getParameter("canmodi");
		id = request.getParameter("id") == null ? "" : request
				.getParameter("id");
		libraryId = request.getParameter("libraryId") == null ? "" : request
				.getParameter("libraryId");
		booksPO = bd.loadBooksPO(id);
		libraryPO = libraryBD.loadLibraryPO(new Long(libraryId));
		booksTypePO = booksTypeBD.loadBooksTypePO(booksPO.getBooksType()
				.getId());
		recordTypePO = recordTypeBD.loadRecordTypePO(booksPO.getRecordType()
				.getId());
		recordTypeId = recordTypePO.getId() + "";
		booksTypeId = booksTypePO.getId() + "";
		// 资料库列表
		List libraryList = bd.listLibraryForBooks(companyId);
		request.setAttribute("libraryList", libraryList);
		// 分类列表
		List libraryTypeList = bd.libraryTypeList2(new Long(libraryId),
				recordTypePO.getId());
		request.setAttribute("libraryTypeList", libraryTypeList);
		// 登记类型列表
		List recordTypeList = bd.recordTypeList2(libraryId, domainId);
		request.setAttribute("recordTypeList", recordTypeList);
		if (canmodi != null && "1".equals(canmodi)) {
			List borrowOrNotList = bd.borrowOrNot(id);
			request.setAttribute("borrowOrNotList", borrowOrNotList);
			msg = "add";
		} else {
			msg = "view";
		}
		return msg;
	}

	/**
	 * 新新增入库方法
	 */
	public String add_2() throws Exception {
		// The maker id and name come from the session userId and userName and are stamped onto the
		// bound booksPO before saving.
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String companyId = session.getAttribute("userId").toString();
		String companyName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		BooksBD bd = new BooksBD();
		booksPO.setMakePersonId(companyId);
		booksPO.setMakePersonName(companyName);
		booksPO.setDomainId(Long.valueOf(domainId));
		libraryId = request.getParameter("libraryId") == null ? "" : request
				.getParameter("libraryId");
		recordTypeId = request.getParameter("recordTypeId") == null ? ""
				: request.getParameter("recordTypeId");
		booksTypeId = request.getParameter("booksTypeId") == null ? ""
				: request.getParameter("booksTypeId");
		// Any value other than empty or "null" is cut at the first dot, so the submitted class
		// value must have the "id.suffix" shape from listBookType. For example, "15.3" gives "15".
		if (booksTypeId != null && !booksTypeId.equals("")
				&& !booksTypeId.equals("null")) {
			booksTypeId = booksTypeId
					.substring(0, booksTypeId.indexOf("."));
		}
		// Accessories are built exactly as in update_2. Empty names are skipped, sort codes are
		// counted over the kept rows only, and an empty amount counts as 0.
		HashSet accessorys = new HashSet();
		String[] accName = request.getParameterValues("a_name");
		String[] accUnit = request.getParameterValues("a_unit");
		String[] accNum = request.getParameterValues("a_amount");
		if (accName != null && accName.length > 0) {
			int sortCode = 0;
			for (int i = 0; i < accName.length; i++) {
				if (!"".equals(accName[i])) {
					BooksAccessoryPO accessoryPO = new BooksAccessoryPO();
					accessoryPO.setName(accName[i]);
					accessoryPO.setUnit(accUnit[i]);
					accessoryPO.setAmount(new Integer(
							"".equals(accNum[i]) ? "0" : accNum[i].trim()));
					accessoryPO.setSortCode(new Integer(sortCode));
					accessoryPO.setDomainId(Long.valueOf(session.getAttribute(
							"domainId").toString()));
					accessorys.add(accessoryPO);
					sortCode++;
				}
			}
		}
		booksPO.setAccessory(accessorys);
		// booksADD stores the record linked to its class, library and record type. The log with
		// code "1" is written whatever the result, and only "successful" prints "success".
		String msg = bd.booksADD(booksPO, new Long(booksTypeId), new Long(
				libraryId), new Long(recordTypeId));
		LogBD logBD = new LogBD();
		Date date = new Date();
		logBD.log(session.getAttribute("userId").toString(), session
				.getAttribute("userName").toString(), session
				.getAttribute("orgName").toString(), "oa_officemanager_datum",
				"综合办公-资料管理", date, date, "1", "新增-" + booksPO.getName(), session
						.getAttribute("userIP").toString(), domainId);
		if (msg != null && msg.equals("successful")) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}

	/**
	 * 新增数据到库存表方法
	 */
	public String add() throws Exception {
		// Same as add_2, but the bound booksPO is saved as submitted, without collecting accessory
		// rows.
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String companyId = session.getAttribute("userId").toString();
		String companyName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		BooksBD bd = new BooksBD();
		booksPO.setMakePersonId(companyId);
		booksPO.setMakePersonName(companyName);
		booksPO.setDomainId(Long.valueOf(domainId));
		libraryId = request.getParameter("libraryId") == null ? "" : request
				.getParameter("libraryId");
		recordTypeId = request.getParameter("recordTypeId") == null ? ""
				: request.getParameter("recordTypeId");
		booksTypeId = request.getParameter("booksTypeId") == null ? ""
				: request.getParameter("booksTypeId");
		if (booksTypeId != null && !booksTypeId.equals("")
				&& !booksTypeId.equals("null")) {
			booksTypeId = booksTypeId
					.substring(0, booksTypeId.indexOf("."));
		}
		String msg = bd.booksADD(booksPO, new Long(booksTypeId), new Long(
				libraryId), new Long(recordTypeId));
		LogBD logBD = new LogBD();
		Date date = new Date();
		logBD.log(session.getAttribute("userId").toString(), session
				.getAttribute("userName").toString(), session
				.getAttribute("orgName").toString(), "oa_officemanager_datum",
				"综合办公-资料管理", date, date, "1", "新增-" + booksPO.getName(), session
						.getAttribute("userIP").toString(), domainId);
		if (msg != null && msg.equals("successful")) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}

	/**
	 * 添加window的时候，获取到登记类型和初始化的类型
	 */
	public String addwindow_2() throws Exception {
		String msg = "";
		// The page can treat the returned view as a new-record form because action is "add" and
		// booksPO is a new object.
		action = "add";
		BooksBD bd = new BooksBD();
		libraryId = request.getParameter("libraryId") == null ? "" : request
				.getParameter("libraryId");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		// A missing userName becomes "0" here, and that value is written to booker below.
		String userName = session.getAttribute("userName") == null ? "0"
				: session.getAttribute("userName").toString();
		// Defaults for a new record: registration date now, belongType 2, useStatus 1, and booker
		// set to the session user name.
		booksPO = new BooksPO();
		Date date = new Date();
		booksPO.setRegDate(date);
		booksPO.setBelongType(2);
		booksPO.setUseStatus(1);
		booksPO.setBooker(userName);
		String companyId = "";
		String companyName = "";
		String orgId = "";
		String orgName = "";
		companyId = session.getAttribute("userId").toString();
		// Each row is an Object[] whose first element is the record type id. The page receives the
		// whole list.
		List recordTypeList = bd.recordTypeList2(libraryId, domainId);
		request.setAttribute("recordTypeList", recordTypeList);
		// libraryId must be numeric. Long.valueOf throws on the empty default that a missing
		// parameter produces.
		Long libraryid = Long.valueOf(libraryId);
		List libraryTypeList = new ArrayList();
		// The class list is preloaded only for the first record type, matching the option first
		// shown in that box. With no record types the list stays empty.
		if (recordTypeList != null && recordTypeList.size() > 0) {
			Object[] o1 = (Object[]) recordTypeList.get(0);
			Long id = Long.valueOf(o1[0].toString());
			libraryTypeList = bd.libraryTypeList2(libraryid, id);
		}
		request.setAttribute("libraryTypeList", libraryTypeList);
		msg = "add_2";
		return msg;
	}

	/**
	 * 添加window的时候，获取到登记类型和初始化的类型
	 */
	public String addwindow() throws Exception {
		// Same as addwindow_2, including defaults and preloaded lists, but returns view "add".
		String msg = "";
		action = "add";
		BooksBD bd = new BooksBD();
		libraryId = request.getParameter("libraryId") == null ? "" : request
				.getParameter("libraryId");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String userName = session.getAttribute("userName") == null ? "0"
				: session.getAttribute("userName").toString();
		booksPO = new BooksPO();
		Date date = new Date();
		booksPO.setRegDate(date);
		booksPO.setBelongType(2);
		booksPO.setUseStatus(1);
		booksPO.setBooker(userName);
		String companyId = "";
		String companyName = "";
		String orgId = "";
		String orgName = "";
		companyId = session.getAttribute("userId").toString();
		List recordTypeList = bd.recordTypeList2(libraryId, domainId);
		request.setAttribute("recordTypeList", recordTypeList);
		Long libraryid = Long.valueOf(libraryId);
		List libraryTypeList = new ArrayList();
		if (recordTypeList != null && recordTypeList.size() > 0) {
			Object[] o1 = (Object[]) recordTypeList.get(0);
			Long id = Long.valueOf(o1[0].toString());
			libraryTypeList = bd.libraryTypeList2(libraryid, id);
		}
		request.setAttribute("libraryTypeList", libraryTypeList);
		msg = "add";
		return msg;
	}

	/**
	 * 检查资料编号是否重复
	 */
	public String checkField() throws Exception {
		// The answer is plain UTF-8 text, not JSON, and is written straight to the response.
		response.setContentType("text/plain;charSet=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Cache_Control", "no-cache");
		BooksDetailBD bd = new BooksDetailBD();
		libraryId = request.getParameter("libraryId");
		controlCode = request.getParameter("controlCode");
		String type = request.getParameter("type");
		String result = "0";
		// Only type "1" runs the count of records in the given library whose controlCode equals
		// the input. A client sees "2" when two records already use the number, and "0" for any
		// other type or no match.
		if ("1".equals(type)) {
			List list = bd
					.booksDetailRecordlist(
							" count(po.id) ",
							" com.cytenia.ezoffice.booksmanager.po.BooksPO po join po.library c ",
							" where po.controlCode='" + String.valueOf(controlCode).replace("'", "''")
									+ "' and c.id=" + numericLiteral(libraryId));
			// String.valueOf turns a null controlCode into the text "null" before quoting.
			// numericLiteral throws on a non-numeric libraryId, so the count query never runs with
			// one.
			if (list != null && list.size() > 0) {
				result = list.get(0) + "";
			}
		}
		// A failed write is printed and logged. null is returned either way, so no view is
		// rendered.
		try {
			PrintWriter out = response.getWriter();
			out.print(result);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("[EquipmentAction][method=equipmentgetsource]异常:" + e);
		}
		return null;
	}

	/**
	 * 根据资料库ID和登记类型ID 得到资料分类列表
	 */
	public String listBookType() throws Exception {
		// Builds the class combo box for one library and record type and prints it as JSON.
		String msg = "";
		WriteArrayJSON waj = new WriteArrayJSON();
		BooksBD bd = new BooksBD();
		libraryId = request.getParameter("libraryId") == null ? "" : request
				.getParameter("libraryId");
		recordTypeId = request.getParameter("recordTypeId") == null ? ""
				: request.getParameter("recordTypeId");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		List list = new ArrayList();
		// The first entry has an empty id and the prompt text, so the box always offers a
		// no-choice option.
		Object[] o = new Object[2];
		o[0] = "";
		o[1] = "--请选择--";
		list.add(o);
		if (null != libraryId) {
			// Both ids must parse as Long. An empty libraryId or recordTypeId throws
			// NumberFormatException.
			List libraryTypeList = bd.libraryTypeList2(new Long(libraryId),
					new Long(recordTypeId));
			if (libraryTypeList != null && libraryTypeList.size() > 0) {
				for (int i = 0; i < libraryTypeList.size(); i++) {
					Object[] org = (Object[]) libraryTypeList.get(i);
					Object[] ob = new Object[2];
					// The option id joins the first and fifth columns with a dot, with an empty
					// suffix when the fifth is null. A row (15, name, x, y, 3) gives "15.3", and
					// the save handlers later cut that back to "15".
					ob[0] = org[0].toString()
							+ "."
							+ (org[4] == null ? "" : org[4].toString());
					ob[1] = org[1];
					list.add(ob);
				}
			}
		}
		// Each two-element row is written under the property names id and text, in that order.
		String[] Property = { "id", "text" };
		JacksonUtil json = new JacksonUtil();
		msg = waj.writeArrayJSON_Combobox(Property, list, "");
		logger.debug(msg);
		printJsonResult(msg);
		return null;
	}

	/**
	 * 根据登记类型ID和资料库ID 得到当前用户可用的列表
	 */
	public String listRecordType() throws Exception {
		// Lists the record types of one library that the current user may see, as combo box JSON
		// with a leading prompt entry.
		String msg = "";
		WriteArrayJSON waj = new WriteArrayJSON();
		BooksBD bd = new BooksBD();
		libraryId = request.getParameter("libraryId") == null ? "" : request
				.getParameter("libraryId");
		recordTypeId = request.getParameter("recordTypeId") == null ? ""
				: request.getParameter("recordTypeId");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		List list = new ArrayList();
		Object[] o = new Object[2];
		o[0] = "";
		o[1] = "--请选择--";
		list.add(o);
		if (null != recordTypeId) {
			// recordTypeId and libraryId pass through numericLiteral, which throws on non-numeric
			// text. domainId comes from the session.
			String where = " and (a.recordType.id=" + numericLiteral(recordTypeId)
					+ " and a.domainId=" + domainId + ")";
			String whereSqlUser = where;
			whereSqlUser += " and c.id = " + numericLiteral(libraryId) + " ";
			String[] mygroupid = null;
			mygroupid = bd.listGroupID(userId);
			// orgIdString holds org ids wrapped in $ signs, and tokenizing on $ gives the bare
			// ids. For example, "$12$$34$" yields 12 and 34, because empty tokens are dropped.
			StringTokenizer tokener = new StringTokenizer(orgIdString, "$");
			String[] strarray = new String[tokener.countTokens()];
			int temp2 = 0;
			while (tokener.hasMoreTokens()) {
				strarray[temp2] = tokener.nextToken();
				temp2++;
			}
			String readerEmp = " ";
			// A library qualifies when the user id, written as $id$, appears in conservator or
			// readerEmp. It also qualifies when any org id appears in readerOrg, or any group id,
			// written as @id@, appears in readerGroup.
			whereSqlUser += readerEmp + "and( (";
			String tempuserIdString = "$" + userId + "$";
			String group = "*" + orgId + "*";
			whereSqlUser += "c.conservator like '%" + tempuserIdString + "%'";
			whereSqlUser += " or ((c.readerEmp like '%" + tempuserIdString
					+ "%'";
			for (int i = 0; i < strarray.length; i++) {
				whereSqlUser += " or c.readerOrg like '%" + strarray[i] + "%'";
			}
			if (mygroupid != null && mygroupid.length > 0) {
				for (int j = 0; j < mygroupid.length; j++) {
					whereSqlUser += " or c.readerGroup like '%@" + mygroupid[j]
							+ "@%' ";
				}
			}
			whereSqlUser += ") ";
			// userBooksTypelist receives the assembled condition and the domain. Each returned row
			// contributes its first two columns as id and text.
			List userList = bd.userBooksTypelist(whereSqlUser, domainId);
			if (userList != null && userList.size() > 0) {
				for (int i = 0; i < userList.size(); i++) {
					Object[] org = (Object[]) userList.get(i);
					Object[] ob = new Object[2];
					ob[0] = org[0];
					ob[1] = org[1];
					list.add(ob);
				}
			}
		}
		String[] Property = { "id", "text" };
		JacksonUtil json = new JacksonUtil();
		msg = waj.writeArrayJSON_Combobox(Property, list, "");
		logger.debug(msg);
		printJsonResult(msg);
		return null;
	}

	/**
	 * 新列表用到的方法
	 */
	public String list_2() throws Exception {
		// Only prepares view state for the newer list page. No record rows are queried here.
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String companyId = session.getAttribute("userId").toString();
		BooksBD bd = new BooksBD();
		libraryId = request.getParameter("libraryId") != null ? request
				.getParameter("libraryId") : "";
		manageContent = request.getParameter("manageContent") != null ? request
				.getParameter("manageContent") : "";
		init = request.getParameter("init") != null ? request
				.getParameter("init") : "";
		// right is reset on every call, so the organiser flag never carries over from an earlier
		// value.
		right = "";
		boolean isOrg = bd.isOrganizer(companyId, libraryId);
		if (isOrg) {
			right = "1";
		}
		// 登记类型列表
		List recordTypeList = bd.recordTypeList2(libraryId, domainId);
		request.setAttribute("recordTypeList", recordTypeList);
		String msg = "";
		msg = "list_2";
		// select=1 returns the selection page. The row queries add a useStatus = 1 condition when
		// the same parameter is sent.
		if (request.getParameter("select") != null
				&& "1".equals(request.getParameter("select"))) {
			msg = "selectList_2";
		}
		return msg;
	}

	/**
	 * 新列表query信息
	 */
	public String list_22() throws Exception {
		logger.debug("资料登记类型查询列表开始");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		BooksBD bd = new BooksBD();
		BooksDetailBD dbd = new BooksDetailBD();
		// Page size comes from the user's preference. A missing startPage means page 0, and a
		// non-numeric one throws NumberFormatException.
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String sortorder = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// Nineteen columns are selected. The last three all select d.timeLimit only to reserve
		// slots 16 to 18: slot 16 keeps the time limit, and slots 17 and 18 are overwritten below
		// with borrower names and the due date.
		String select = "po.id,po.name,po.buyNum,po.useStatus,po.belongType,po.depositary,b.name,po.controlCode,po.author,po.bookConcern,"
				+ "po.concernTimes,po.price,po.userNum,po.usedYearlimit,po.mediaNum,po.mediaType,d.timeLimit,d.timeLimit,d.timeLimit";
		String from = "com.cytenia.ezoffice.booksmanager.po.BooksPO po join po.booksType b join po.library c "
				+ "join po.recordType d";
		// Filters are added as named parameters with their values in map. The filter fields are
		// not read from the request here, so they hold whatever their setters received.
		String whereSql = " where po.domainId=" + domainId + " and 1=1 ";
		Map map = new HashMap();
		if (buyNum != null && !"".equals(buyNum)) {
			whereSql += " and po.buyNum =:buyNum ";
			map.put("buyNum", buyNum);
		}
		if (userNum != null && !"".equals(userNum)) {
			whereSql += " and po.userNum =:userNum ";
			map.put("userNum", userNum);
		}
		if (concernTimes != null && !"".equals(concernTimes)) {
			// Text filters wrap the value in % on both sides for a contains match. For example,
			// name "net" matches "Internet basics".
			whereSql += " and po.concernTimes like :concernTimes ";
			map.put("concernTimes", "%" + concernTimes + "%");
		}
		if (name != null && !"".equals(name)) {
			whereSql += " and po.name like :name ";
			map.put("name", "%" + name + "%");
		}
		if (author != null && !"".equals(author)) {
			whereSql += " and po.author like :author ";
			map.put("author", "%" + author + "%");
		}
		// Type "0" means all classes. Otherwise the class idString must contain $type$, so type 5
		// matches "$1$5$" but not "$15$".
		if (type != null && !"".equals(type) && !"0".equals(type)) {
			whereSql += " and b.idString like :type ";
			map.put("type", "%$" + type + "$%");
		}
		if (recordTypeId != null && !"".equals(recordTypeId)) {
			whereSql += " and d.id=:recordTypeId ";
			map.put("recordTypeId", recordTypeId);
		}
		if (indexCode != null && !"".equals(indexCode)) {
			whereSql += " and po.indexCode like :indexCode ";
			map.put("indexCode", "%" + indexCode + "%");
		}
		if (controlCode != null && !"".equals(controlCode)) {
			whereSql += " and po.controlCode like :controlCode ";
			map.put("controlCode", "%" + controlCode + "%");
		}
		// The belongType value is matched with wildcards against po.useStatus.
		if (belongType != null && !"".equals(belongType)) {
			whereSql += " and po.useStatus like :belongType ";
			map.put("belongType", "%" + belongType + "%");
		}
		if (libraryId != null && !"".equals(libraryId)) {
			whereSql += " and c.id =:libraryId ";
			map.put("libraryId", libraryId);
		}
		// Collects the ids of records that have a status-2 borrow apply whose empName contains the
		// text. Single quotes in the text are doubled inside the literal.
		if (borrowUser != null && !"".equals(borrowUser)) {
			List userlist = dbd
					.booksDetailRecordlist(
							" b.id ",
							" com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO po join po.books b ",
							" where po.status = 2 and po.empName like '%"
									+ borrowUser.replace("'", "''") + "%'");
			// The id list starts with '-1', so the IN clause is never empty even when no borrower
			// matches. Null, empty and "null" ids are skipped.
			String bookIds = "'-1'";
			if (userlist != null && userlist.size() > 0) {
				for (int j = 0; j < userlist.size(); j++) {
					String bookId = userlist.get(j) == null ? "" : userlist.get(j).toString();
					if (bookId != null && !bookId.equals("")
							&& !bookId.equals("null")) {
						bookIds += ",'" + bookId + "'";
					}
				}
			}
			whereSql += " and po.id in(" + bookIds + ") ";
		}
		String companyId = session.getAttribute("userId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String orgId = session.getAttribute("orgId").toString();
		String[] mygroupid = null;
		mygroupid = bd.listGroupID(companyId);
		// 加上兼职组织
		List sidelineOrgList = new ToolBox().getSidelineOrgList(companyId);
		for (int i = 0; i < sidelineOrgList.size(); i++) {
			List sidelineOrg = (List) sidelineOrgList.get(i);
			orgIdString += "$" + sidelineOrg.get(0) + "$";
		}
		StringTokenizer tokener = new StringTokenizer(orgIdString, "$");
		String[] strarray = new String[tokener.countTokens()];
		int temp2 = 0;
		while (tokener.hasMoreTokens()) {
			strarray[temp2] = tokener.nextToken();
			temp2++;
		}
		// The access condition requires the user as conservator, or the user, one of the user's
		// orgs or one of the user's groups in the reader lists. The closing " and (1=1))))"
		// balances the parentheses opened here and in the reader clause.
		whereSql += " and( (";
		String tempuserIdString = "$" + companyId + "$";
		String group = "*" + orgId + "*";
		whereSql += " c.conservator like '%" + tempuserIdString + "%'";
		whereSql += " or ((c.readerEmp like '%" + tempuserIdString + "%'";
		for (int i = 0; i < strarray.length; i++) {
			whereSql += " or c.readerOrg like '%" + strarray[i] + "%'";
		}
		if (mygroupid != null && mygroupid.length > 0) {
			for (int j = 0; j < mygroupid.length; j++) {
				whereSql += " or c.readerGroup like '%@" + mygroupid[j]
						+ "@%' ";
			}
		}
		whereSql += ") ";
		whereSql += " and (1=1))))";
		if (request.getParameter("select") != null
				&& "1".equals(request.getParameter("select"))) {
			whereSql += " and po.useStatus = 1 ";
		}
		String queryOrderby = " order by po.regDate desc ,po.name";
		// 排序字段只允许字段名，排序方式只允许asc/desc
		if (orderByName != null && orderByName.matches("[A-Za-z0-9_.]+")) {
			if (!"asc".equalsIgnoreCase(sortorder) && !"desc".equalsIgnoreCase(sortorder)) {
				sortorder = "";
			}
			queryOrderby = " order by po." + orderByName + " " + sortorder
					+ ", po.regDate desc ,po.name";
		}
		System.out.println("+++whereSQL:" + whereSql);
		// The page object runs the query with map bound as named parameters and returns only the
		// rows of the current page. It also supplies the page and record counts used below.
		Page p = PageFactory.getHibernatePage(select, from, whereSql,
				queryOrderby);
		p.setPageSize(pageSize);
		p.setCurrentPage(currentPage);
		p.setVarMap(map);
		List list = p.getResultList();
		Date date = new Date();
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		if (list != null && list.size() != 0) {
			String userselect = " po.empName ";
			String userfrom = " com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO po join po.books b ";
			String userwhere = " where po.status = 2 and b.id=";
			// For each row on the page, a further query fetches the empName of every status-2
			// borrow apply for that record. Non-null names are joined with commas into slot 17.
			for (int i = 0; i < list.size(); i++) {
				Object[] o = (Object[]) list.get(i);
				List userlist = dbd.booksDetailRecordlist(userselect, userfrom,
						userwhere + "'" + o[0] + "'");
				String user = "";
				if (userlist != null && userlist.size() > 0) {
					for (int j = 0; j < userlist.size(); j++) {
						if (userlist.get(j) != null) {
							user += (j == 0 ? "" : ",") + userlist.get(j);
						}
					}
				}
				o[17] = user;
				// String.valueOf turns a null time limit into "null", which is caught here. A
				// missing limit defaults to "2m", meaning two months.
				String reMails = String.valueOf(o[16]);
				if (reMails == null || "".equals(reMails)
						|| "null".equals(reMails)) {
					reMails = "2m";
				}
				// The due date counts from the moment of the request, not from any borrow date. A
				// limit "15d" gives today plus 15 days, formatted yyyy-MM-dd into slot 18.
				Date dateaa = getBackDate(reMails, date);
				String dateString2 = sd.format(dateaa);
				o[18] = dateString2;
				// Removing and re-inserting the same array at index i keeps the list order and
				// size unchanged.
				list.remove(i);
				list.add(i, o);
			}
		}
		int pageCount = p.getPageCount();
		int numRows = p.getRecordCount();
		JacksonUtil json = new JacksonUtil();
		// 使用json技术
		String jsonStr = json.writeArrayJSON(new String[] { "id", "name",
				"buyNum", "useStatus", "belongType", "depositary",
				"booksTypeName", "controlCode", "author", "bookConcern",
				"concernTimes", "price", "userNum", "usedYearlimit",
				"mediaNum", "mediaType", "timeLimit", "borrowUser",
				"giveBackDate" }, list, "id", "BooksAction");
		// The body has the shape {pager:{pageCount:n,recordCount:m},data:[...]} with unquoted keys
		// and is sent together with status "success".
		printResult("success", "{pager:{pageCount:" + pageCount
				+ ",recordCount:" + numRows + "},data:" + jsonStr + "}");
		logger.debug("资料登记类型查询列表结束");
		return null;
	}

	/**
	 * 导出excel 新版
	 */
	public void export2() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String companyId = session.getAttribute("userId").toString();
		String companyName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String orgName = session.getAttribute("orgName").toString();
		BooksBD bd = new BooksBD();
		BooksDetailBD dbd = new BooksDetailBD();
		String orderByName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String sortorder = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		String select = "po.id,po.name,po.buyNum,po.useStatus,po.belongType,po.depositary,b.name,po.controlCode,po.author,po.bookConcern,"
				+ "po.concernTimes,po.price,po.userNum,po.usedYearlimit,po.mediaNum,po.mediaType,d.timeLimit,d.timeLimit,d.timeLimit";
		String from = "com.cytenia.ezoffice.booksmanager.po.BooksPO po join po.booksType b join po.library c "
				+ "join po.recordType d";
		String whereSql = " where po.domainId=" + domainId + " and 1=1 ";
		// Unlike list_22, most filters are read from request parameters into the fields here.
		// author and indexCode are not read, so they keep the values the fields already hold.
		name = request.getParameter("name") != null ? request
				.getParameter("name") : "";
		type = request.getParameter("type") != null ? request
				.getParameter("type") : "";
		recordTypeId = request.getParameter("recordTypeId") != null ? request
				.getParameter("recordTypeId") : "";
		controlCode = request.getParameter("controlCode") != null ? request
				.getParameter("controlCode") : "";
		belongType = request.getParameter("belongType") != null ? request
				.getParameter("belongType") : "";
		libraryId = request.getParameter("libraryId") != null ? request
				.getParameter("libraryId") : "";
		borrowUser = request.getParameter("borrowUser") != null ? request
				.getParameter("borrowUser") : "";
		concernTimes = request.getParameter("concernTimes") != null ? request
				.getParameter("concernTimes") : "";
		buyNum = request.getParameter("buyNum") != null ? request
				.getParameter("buyNum") : "";
		userNum = request.getParameter("userNum") != null ? request
				.getParameter("userNum") : "";
		Map map = new HashMap();
		// Filters here are inlined as literals instead of named parameters. Text has single quotes
		// doubled, and numbers pass through numericLiteral, which throws on non-numeric text.
		if (buyNum != null && !"".equals(buyNum)) {
			whereSql += " and po.buyNum = " + numericLiteral(buyNum) + " ";
		}
		if (userNum != null && !"".equals(userNum)) {
			whereSql += " and po.userNum = " + numericLiteral(userNum) + " ";
		}
		if (concernTimes != null && !"".equals(concernTimes)) {
			whereSql += " and po.concernTimes like '%" + concernTimes.replace("'", "''") + "%'";
		}
		if (name != null && !"".equals(name)) {
			whereSql += " and po.name like '%" + name.replace("'", "''") + "%'";
		}
		if (author != null && !"".equals(author)) {
			whereSql += " and po.author like '%" + author.replace("'", "''") + "%'";
		}
		if (type != null && !"".equals(type) && !"0".equals(type)) {
			whereSql += " and b.idString like '%$" + type.replace("'", "''") + "$%'";
		}
		if (recordTypeId != null && !"".equals(recordTypeId)) {
			whereSql += " and d.id=" + numericLiteral(recordTypeId);
		}
		if (indexCode != null && !"".equals(indexCode)) {
			whereSql += " and po.indexCode like '%" + indexCode.replace("'", "''") + "%'";
		}
		if (controlCode != null && !"".equals(controlCode)) {
			whereSql += " and po.controlCode like '%" + controlCode.replace("'", "''") + "%'";
		}
		if (belongType != null && !"".equals(belongType)) {
			whereSql += " and po.useStatus like '%" + belongType.replace("'", "''") + "%'";
		}
		if (libraryId != null && !"".equals(libraryId)) {
			whereSql += " and c.id =" + numericLiteral(libraryId);
		}
		if (borrowUser != null && !"".equals(borrowUser)) {
			List userlist = dbd
					.booksDetailRecordlist(
							" b.id ",
							" com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO po join po.books b ",
							" where po.status = 2 and po.empName like '%"
									+ borrowUser.replace("'", "''") + "%'");
			String bookIds = "'-1'";
			if (userlist != null && userlist.size() > 0) {
				for (int j = 0; j < userlist.size(); j++) {
					Object o = userlist.get(j);
					if (o != null && !o.toString().equals("")
							&& !o.toString().equals("null")) {
						bookIds += ",'" + o.toString() + "'";
					}
				}
			}
			whereSql += " and po.id in(" + bookIds + ") ";
		}
		String[] mygroupid = null;
		// Group ids and part-time orgs extend the reader check exactly as in list_22, so the
		// export sees the same libraries as the list page.
		mygroupid = bd.listGroupID(companyId);
		// 加上兼职组织
		List sidelineOrgList = new ToolBox().getSidelineOrgList(companyId);
		for (int i = 0; i < sidelineOrgList.size(); i++) {
			List sidelineOrg = (List) sidelineOrgList.get(i);
			orgIdString += "$" + sidelineOrg.get(0) + "$";
		}
		StringTokenizer tokener = new StringTokenizer(orgIdString, "$");
		String[] strarray = new String[tokener.countTokens()];
		int temp2 = 0;
		while (tokener.hasMoreTokens()) {
			strarray[temp2] = tokener.nextToken();
			temp2++;
		}
		whereSql += " and( (";
		String tempuserIdString = "$" + companyId + "$";
		String group = "*" + orgId + "*";
		whereSql += " c.conservator like '%" + tempuserIdString + "%'";
		whereSql += " or ((c.readerEmp like '%" + tempuserIdString + "%'";
		for (int i = 0; i < strarray.length; i++) {
			whereSql += " or c.readerOrg like '%" + strarray[i] + "%'";
		}
		if (mygroupid != null && mygroupid.length > 0) {
			for (int j = 0; j < mygroupid.length; j++) {
				whereSql += " or c.readerGroup like '%@" + mygroupid[j]
						+ "@%' ";
			}
		}
		whereSql += ") ";
		whereSql += " and (1=1))))";
		if (request.getParameter("select") != null
				&& "1".equals(request.getParameter("select"))) {
			whereSql += " and po.useStatus = 1 ";
		}
		String queryOrderby = " order by po.regDate desc ,po.name";
		// 排序字段只允许字段名，排序方式只允许asc/desc
		if (orderByName != null && orderByName.matches("[A-Za-z0-9_.]+")) {
			if (!"asc".equalsIgnoreCase(sortorder) && !"desc".equalsIgnoreCase(sortorder)) {
				sortorder = "";
			}
			queryOrderby = " order by po." + orderByName + " " + sortorder
					+ ", po.regDate desc ,po.name";
		}
		// The query is not paged, and every matching row is exported in the chosen order.
		List list = dbd.booksDetailRecordlist(select, from, whereSql
				+ queryOrderby);
		String sheetName = "软件库存表";
		// Each title entry is {header, column type, format}. There are 8 entries, and the writer
		// loop below reads exactly that many slots from every obj array.
		String[][] titles = { { "软件分类", "String", "" },
				{ "资料编号", "String", "" }, { "软件名称", "String", "" },
				{ "版本", "String", "" }, { "数量", "String", "" },
				{ "用户数", "String", "" }, { "库存状态", "String", "" },
				{ "借阅人", "String", "" } };
		String titleName = "";
		ExcelExport excel = new ExcelExport();
		String comXML = excel.installExcelTitleAndHeader(sheetName, titles);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		List complices = new ArrayList();
		Object[] obj = null;
		Date date = new Date();
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		if (list != null && list.size() != 0) {
			String userselect = " po.empName ";
			String userfrom = " com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO po join po.books b ";
			String userwhere = " where po.status = 2 and b.id=";
			for (int i = 0; i < list.size(); i++) {
				Object[] o = (Object[]) list.get(i);
				// useStatus must be non-null or toString throws. "2" maps to the out-of-stock
				// label, "3" to the voided label, and any other value to in-stock.
				String status = o[3].toString();
				String statu = "";
				obj = new Object[8];
				// Sheet columns, in order: class name (o[6]), record number (o[7]), name (o[1]),
				// concernTimes (o[10]), buyNum (o[2]), userNum (o[12]), the status label and the
				// borrowers.
				obj[0] = o[6] == null ? "" : o[6].toString();
				obj[1] = o[7] == null ? "" : o[7].toString();
				obj[2] = o[1].toString();
				obj[3] = o[10] == null ? "" : o[10].toString();
				obj[4] = o[2] == null ? "" : o[2].toString();
				obj[5] = o[12] == null ? "" : o[12].toString();
				if (status.equals("2")) {
					statu = "出库";
				} else if (status.equals("3")) {
					statu = "作废";
				} else {
					statu = "在库";
				}
				obj[6] = statu;
				List userlist = dbd.booksDetailRecordlist(userselect, userfrom,
						userwhere + "'" + o[0] + "'");
				String user = "";
				if (userlist != null && userlist.size() > 0) {
					for (int j = 0; j < userlist.size(); j++) {
						if (userlist.get(j) != null) {
							user += (j == 0 ? "" : ",") + userlist.get(j);
						}
					}
				}
				obj[7] = user;
				complices.add(obj);
			}
		}
		// With no rows, only the title and header XML is sent, so the client still receives a
		// valid empty sheet.
		if (complices == null || complices.size() == 0) {
			excel.dataToExcel(response, comXML);
		} else {
			int i = 0;
			int j = complices.size();
			// Each row appends one <rows> block of installExcelColumn cells to the accumulated
			// XML, so after the loop comXML holds every row in list order. Null, empty and "null"
			// values become blank cells.
			while (i < j) {
				String titleXML = comXML + "<rows>";
				Object[] o = (Object[]) complices.get(i);
				for (int q = 0; q < titles.length; q++) {
					String columnvalue = "";
					if (o[q] == null || o[q].toString().equals("")
							|| o[q].toString().equals("null")) {
						columnvalue = "";
					} else {
						columnvalue = o[q].toString();
					}
					String columnType = titles[q][1];
					String format = titles[q][2];
					titleXML = titleXML + excel.installExcelColumn(columnvalue,
							columnType, format);
				}
				titleXML += "</rows>";
				comXML = titleXML;
				i++;
			}
			excel.dataToExcel(response, comXML);
		}
	}

	/**
	 * 列表用到的方法
	 */
	public String list() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String companyId = session.getAttribute("userId").toString();
		BooksBD bd = new BooksBD();
		// Parameters are HTML-encoded with EncryptUtil.htmlcode before being stored. A libraryId
		// that isNumeric rejects returns the "illegal" view before anything is loaded.
		libraryId = request.getParameter("libraryId") != null ? EncryptUtil.htmlcode(request
				.getParameter("libraryId"))
				: "";
		if (!EncryptUtil.isNumeric(libraryId)) {
			return "illegal";
		}
		manageContent = request.getParameter("manageContent") != null ? EncryptUtil.htmlcode(request
				.getParameter("manageContent"))
				: "";
		init = request.getParameter("init") != null ? EncryptUtil.htmlcode(request
				.getParameter("init")) : "";
		right = "";
		// Same organiser and record type setup as list_2, but it returns "list" or "selectList".
		boolean isOrg = bd.isOrganizer(companyId, libraryId);
		if (isOrg) {
			right = "1";
		}
		// 登记类型列表
		List recordTypeList = bd.recordTypeList2(libraryId, domainId);
		request.setAttribute("recordTypeList", recordTypeList);
		String msg = "";
		msg = "list";
		if (request.getParameter("select") != null
				&& "1".equals(request.getParameter("select"))) {
			msg = "selectList";
		}
		return msg;
	}

	/**
	 * 列表query信息
	 */
	public String list2() throws Exception {
		// Same query and JSON output as list_22, with three differences: there are no buyNum,
		// userNum or concernTimes filters, the borrower filter goes through
		// booksDetailRecordlist_Security, and the default time limit is six months.
		logger.debug("资料登记类型查询列表开始");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		BooksBD bd = new BooksBD();
		BooksDetailBD dbd = new BooksDetailBD();
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String sortorder = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String select = "po.id,po.name,po.buyNum,po.useStatus,po.belongType,po.depositary,b.name,po.controlCode,po.author,po.bookConcern,"
				+ "po.concernTimes,po.price,po.userNum,po.usedYearlimit,po.mediaNum,po.mediaType,d.timeLimit,d.timeLimit,d.timeLimit";
		String from = "com.cytenia.ezoffice.booksmanager.po.BooksPO po join po.booksType b join po.library c "
				+ "join po.recordType d";
		String whereSql = " where po.domainId=" + domainId + " and 1=1 ";
		Map map = new HashMap();
		if (name != null && !"".equals(name)) {
			whereSql += " and po.name like :name ";
			map.put("name", "%" + name + "%");
		}
		if (author != null && !"".equals(author)) {
			whereSql += " and po.author like :author ";
			map.put("author", "%" + author + "%");
		}
		if (type != null && !"".equals(type) && !"0".equals(type)) {
			whereSql += " and b.idString like :type ";
			map.put("type", "%$" + type + "$%");
		}
		if (recordTypeId != null && !"".equals(recordTypeId)) {
			whereSql += " and d.id=:recordTypeId ";
			map.put("recordTypeId", recordTypeId);
		}
		if (indexCode != null && !"".equals(indexCode)) {
			whereSql += " and po.indexCode like :indexCode ";
			map.put("indexCode", "%" + indexCode + "%");
		}
		if (controlCode != null && !"".equals(controlCode)) {
			whereSql += " and po.controlCode like :controlCode";
			map.put("controlCode", "%" + controlCode + "%");
		}
		if (belongType != null && !"".equals(belongType)) {
			whereSql += " and po.useStatus like :belongType ";
			map.put("belongType", "%" + belongType + "%");
		}
		if (libraryId != null && !"".equals(libraryId)) {
			whereSql += " and c.id =:libraryId ";
			map.put("libraryId", libraryId);
		}
		if (borrowUser != null && !"".equals(borrowUser)) {
			// booksDetailRecordlist_Security takes the raw borrower text and returns record ids.
			// They are turned into the same '-1'-seeded IN list as in list_22.
			List userlist = dbd.booksDetailRecordlist_Security(borrowUser);
			String bookIds = "'-1'";
			if (userlist != null && userlist.size() > 0) {
				for (int j = 0; j < userlist.size(); j++) {
					String bookId = userlist.get(j) == null ? "" : userlist.get(j).toString();
					if (bookId != null && !bookId.equals("")
							&& !bookId.equals("null")) {
						bookIds += ",'" + bookId + "'";
					}
				}
			}
			whereSql += " and po.id in(" + bookIds + ") ";
		}

		String companyId = session.getAttribute("userId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String orgId = session.getAttribute("orgId").toString();
		String[] mygroupid = null;
		mygroupid = bd.listGroupID(companyId);
		// 加上兼职组织
		List sidelineOrgList = new ToolBox().getSidelineOrgList(companyId);
		for (int i = 0; i < sidelineOrgList.size(); i++) {
			List sidelineOrg = (List) sidelineOrgList.get(i);
			orgIdString += "$" + sidelineOrg.get(0) + "$";
		}
		StringTokenizer tokener = new StringTokenizer(orgIdString, "$");
		String[] strarray = new String[tokener.countTokens()];
		int temp2 = 0;
		while (tokener.hasMoreTokens()) {
			strarray[temp2] = tokener.nextToken();
			temp2++;
		}
		whereSql += " and( (";
		String tempuserIdString = "$" + companyId + "$";
		String group = "*" + orgId + "*";
		whereSql += " c.conservator like '%" + tempuserIdString + "%'";
		whereSql += " or ((c.readerEmp like '%" + tempuserIdString + "%'";
		for (int i = 0; i < strarray.length; i++) {
			whereSql += " or c.readerOrg like '%" + strarray[i] + "%'";
		}
		if (mygroupid != null && mygroupid.length > 0) {
			for (int j = 0; j < mygroupid.length; j++) {
				whereSql += " or c.readerGroup like '%@" + mygroupid[j]
						+ "@%' ";
			}
		}
		whereSql += ") ";
		whereSql += " and (1=1))))";
		if (request.getParameter("select") != null
				&& "1".equals(request.getParameter("select"))) {
			whereSql += " and po.useStatus = 1 ";
		}
		String queryOrderby = " order by po.regDate desc ,po.name";
		// 排序字段只允许字段名，排序方式只允许asc/desc
		if (orderByName != null && orderByName.matches("[A-Za-z0-9_.]+")) {
			if (!"asc".equalsIgnoreCase(sortorder) && !"desc".equalsIgnoreCase(sortorder)) {
				sortorder = "";
			}
			queryOrderby = " order by po." + orderByName + " " + sortorder
					+ ", po.regDate desc ,po.name";
		}
		System.out.println("+++whereSQL:" + whereSql);
		Page p = PageFactory.getHibernatePage(select, from, whereSql,
				queryOrderby);
		p.setPageSize(pageSize);
		p.setCurrentPage(currentPage);
		p.setVarMap(map);
		List list = p.getResultList();
		Date date = new Date();
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		if (list != null && list.size() != 0) {
			String userselect = " po.empName ";
			String userfrom = " com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO po join po.books b ";
			String userwhere = " where po.status = 2 and b.id=";
			for (int i = 0; i < list.size(); i++) {
				Object[] o = (Object[]) list.get(i);
				List userlist = dbd.booksDetailRecordlist(userselect, userfrom,
						userwhere + "'" + o[0] + "'");
				String user = "";
				if (userlist != null && userlist.size() > 0) {
					for (int j = 0; j < userlist.size(); j++) {
						if (userlist.get(j) != null) {
							user += (j == 0 ? "" : ",") + userlist.get(j);
						}
					}
				}
				o[17] = user;
				// String.valueOf makes a null time limit "null", so records without a limit fall
				// back to the default below.
				String reMails = String.valueOf(o[16]);
				if (reMails == null || "".equals(reMails)
						|| "null".equals(reMails)) {
					// The default borrowing limit for this list is six months, against two in
					// list_22.
					reMails = "6m";
				}
				Date dateaa = getBackDate(reMails, date);
				String dateString2 = sd.format(dateaa);
				o[18] = dateString2;
				list.remove(i);
				list.add(i, o);
			}
		}
		int pageCount = p.getPageCount();
		int numRows = p.getRecordCount();
		JacksonUtil json = new JacksonUtil();
		// 使用json技术
		String jsonStr = json.writeArrayJSON(new String[] { "id", "name",
				"buyNum", "useStatus", "belongType", "depositary",
				"booksTypeName", "controlCode", "author", "bookConcern",
				"concernTimes", "price", "userNum", "usedYearlimit",
				"mediaNum", "mediaType", "timeLimit", "borrowUser",
				"giveBackDate" }, list, "id", "BooksAction");
		printResult("success", "{pager:{pageCount:" + pageCount
				+ ",recordCount:" + numRows + "},data:" + jsonStr + "}");
		logger.debug("资料登记类型查询列表结束");
		return null;
	}

	/**
	 * 导出excel旧
	 */
	public void export() throws Exception {
		// Older Excel export. It uses the same access rules as export2 but drops the buyNum,
		// userNum and concernTimes filters, and it reads author and indexCode from the request.
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String companyId = session.getAttribute("userId").toString();
		String companyName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String orgName = session.getAttribute("orgName").toString();
		BooksBD bd = new BooksBD();
		BooksDetailBD dbd = new BooksDetailBD();
		String orderByName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String sortorder = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		String select = "po.id,po.name,po.buyNum,po.useStatus,po.belongType,po.depositary,b.name,po.controlCode,po.author,po.bookConcern,"
				+ "po.concernTimes,po.price,po.userNum,po.usedYearlimit,po.mediaNum,po.mediaType,d.timeLimit,d.timeLimit,d.timeLimit";
		String from = "com.cytenia.ezoffice.booksmanager.po.BooksPO po join po.booksType b join po.library c "
				+ "join po.recordType d";
		String whereSql = " where po.domainId=" + domainId + " and 1=1 ";
		name = request.getParameter("name") != null ? request
				.getParameter("name") : "";
		author = request.getParameter("author") != null ? request
				.getParameter("author") : "";
		type = request.getParameter("type") != null ? request
				.getParameter("type") : "";
		recordTypeId = request.getParameter("recordTypeId") != null ? request
				.getParameter("recordTypeId") : "";
		indexCode = request.getParameter("indexCode") != null ? request
				.getParameter("indexCode") : "";
		controlCode = request.getParameter("controlCode") != null ? request
				.getParameter("controlCode") : "";
		belongType = request.getParameter("belongType") != null ? request
				.getParameter("belongType") : "";
		libraryId = request.getParameter("libraryId") != null ? request
				.getParameter("libraryId") : "";
		borrowUser = request.getParameter("borrowUser") != null ? request
				.getParameter("borrowUser") : "";
		// Every filter is inlined as a quote-doubled literal or a numericLiteral value.
		Map map = new HashMap();
		if (name != null && !"".equals(name)) {
			whereSql += " and po.name like '%" + name.replace("'", "''") + "%'";
		}
		if (author != null && !"".equals(author)) {
			whereSql += " and po.author like '%" + author.replace("'", "''") + "%'";
		}
		if (type != null && !"".equals(type) && !"0".equals(type)) {
			whereSql += " and b.idString like '%$" + type.replace("'", "''") + "$%'";
		}
		if (recordTypeId != null && !"".equals(recordTypeId)) {
			whereSql += " and d.id=" + numericLiteral(recordTypeId);
		}
		if (indexCode != null && !"".equals(indexCode)) {
			whereSql += " and po.indexCode like '%" + indexCode.replace("'", "''") + "%'";
		}
		if (controlCode != null && !"".equals(controlCode)) {
			whereSql += " and po.controlCode like '%" + controlCode.replace("'", "''") + "%'";
		}
		if (belongType != null && !"".equals(belongType)) {
			whereSql += " and po.useStatus like '%" + belongType.replace("'", "''") + "%'";
		}
		if (libraryId != null && !"".equals(libraryId)) {
			whereSql += " and c.id =" + numericLiteral(libraryId);
		}
		if (borrowUser != null && !"".equals(borrowUser)) {
			List userlist = dbd
					.booksDetailRecordlist(
							" b.id ",
							" com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO po join po.books b ",
							" where po.status = 2 and po.empName like '%"
									+ borrowUser.replace("'", "''") + "%'");
			String bookIds = "'-1'";
			if (userlist != null && userlist.size() > 0) {
				for (int j = 0; j < userlist.size(); j++) {
					Object o = userlist.get(j);
					if (o != null && !o.toString().equals("")
							&& !o.toString().equals("null")) {
						bookIds += ",'" + o.toString() + "'";
					}
				}
			}
			whereSql += " and po.id in(" + bookIds + ") ";
		}
		String[] mygroupid = null;
		mygroupid = bd.listGroupID(companyId);
		// 加上兼职组织
		List sidelineOrgList = new ToolBox().getSidelineOrgList(companyId);
		for (int i = 0; i < sidelineOrgList.size(); i++) {
			List sidelineOrg = (List) sidelineOrgList.get(i);
			orgIdString += "$" + sidelineOrg.get(0) + "$";
		}
		StringTokenizer tokener = new StringTokenizer(orgIdString, "$");
		String[] strarray = new String[tokener.countTokens()];
		int temp2 = 0;
		while (tokener.hasMoreTokens()) {
			strarray[temp2] = tokener.nextToken();
			temp2++;
		}
		whereSql += " and( (";
		String tempuserIdString = "$" + companyId + "$";
		String group = "*" + orgId + "*";
		whereSql += " c.conservator like '%" + tempuserIdString + "%'";
		whereSql += " or ((c.readerEmp like '%" + tempuserIdString + "%'";
		for (int i = 0; i < strarray.length; i++) {
			whereSql += " or c.readerOrg like '%" + strarray[i] + "%'";
		}
		if (mygroupid != null && mygroupid.length > 0) {
			for (int j = 0; j < mygroupid.length; j++) {
				whereSql += " or c.readerGroup like '%@" + mygroupid[j]
						+ "@%' ";
			}
		}
		whereSql += ") ";
		whereSql += " and (1=1))))";
		if (request.getParameter("select") != null
				&& "1".equals(request.getParameter("select"))) {
			whereSql += " and po.useStatus = 1 ";
		}
		String queryOrderby = " order by po.regDate desc ,po.name";
		// 排序字段只允许字段名，排序方式只允许asc/desc
		if (orderByName != null && orderByName.matches("[A-Za-z0-9_.]+")) {
			if (!"asc".equalsIgnoreCase(sortorder) && !"desc".equalsIgnoreCase(sortorder)) {
				sortorder = "";
			}
			queryOrderby = " order by po." + orderByName + " " + sortorder
					+ ", po.regDate desc ,po.name";
		}
		// Every matching row is read at once, since this query is not paged either.
		List list = dbd.booksDetailRecordlist(select, from, whereSql
				+ queryOrderby);
		String sheetName = "资料库存表";
		// Seven title entries. The sheet shows author and publisher where export2 shows version,
		// quantity and user count.
		String[][] titles = { { "资料分类", "String", "" },
				{ "资料编号", "String", "" }, { "资料名称", "String", "" },
				{ "作者", "String", "" }, { "出版社", "String", "" },
				{ "库存状态", "String", "" }, { "借阅人", "String", "" } };
		String titleName = "";
		ExcelExport excel = new ExcelExport();
		String comXML = excel.installExcelTitleAndHeader(sheetName, titles);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		List complices = new ArrayList();
		Object[] obj = null;
		Date date = new Date();
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		if (list != null && list.size() != 0) {
			String userselect = " po.empName ";
			String userfrom = " com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO po join po.books b ";
			String userwhere = " where po.status = 2 and b.id=";
			for (int i = 0; i < list.size(); i++) {
				Object[] o = (Object[]) list.get(i);
				String status = o[3].toString();
				String statu = "";
				// Slots in order: class name (o[6]), record number (o[7]), name (o[1]), author
				// (o[8]), bookConcern (o[9]), status label and borrowers.
				obj = new Object[7];
				obj[0] = o[6] == null ? "" : o[6].toString();
				obj[1] = o[7] == null ? "" : o[7].toString();
				obj[2] = o[1].toString();
				obj[3] = o[8] == null ? "" : o[8].toString();
				obj[4] = o[9] == null ? "" : o[9].toString();
				if (status.equals("2")) {
					statu = "出库";
				} else if (status.equals("3")) {
					statu = "作废";
				} else {
					statu = "在库";
				}
				obj[5] = statu;
				List userlist = dbd.booksDetailRecordlist(userselect, userfrom,
						userwhere + "'" + o[0] + "'");
				String user = "";
				if (userlist != null && userlist.size() > 0) {
					for (int j = 0; j < userlist.size(); j++) {
						if (userlist.get(j) != null) {
							user += (j == 0 ? "" : ",") + userlist.get(j);
						}
					}
				}
				obj[6] = user;
				complices.add(obj);
			}
		}
		// An empty result still sends the header-only XML. Otherwise rows are accumulated one
		// <rows> block at a time, exactly as in export2.
		if (complices == null || complices.size() == 0) {
			excel.dataToExcel(response, comXML);
		} else {
			int i = 0;
			int j = complices.size();
			while (i < j) {
				String titleXML = comXML + "<rows>";
				Object[] o = (Object[]) complices.get(i);
				for (int q = 0; q < titles.length; q++) {
					String columnvalue = "";
					if (o[q] == null || o[q].toString().equals("")
							|| o[q].toString().equals("null")) {
						columnvalue = "";
					} else {
						columnvalue = o[q].toString();
					}
					String columnType = titles[q][1];
					String format = titles[q][2];
					titleXML = titleXML + excel.installExcelColumn(columnvalue,
							columnType, format);
				}
				titleXML += "</rows>";
				comXML = titleXML;
				i++;
			}
			excel.dataToExcel(response, comXML);
		}
	}

	/**
	 * Returns a date counted from the given date. "nd" adds n days, "nm" adds n months, and any
	 * other text adds six months. The day is checked before the month, and the text before the
	 * letter must be an integer or parseInt throws.
	 */
	public Date getBackDate(String format, Date date) throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTime(date);

		Date dt = new Date();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int limit = 6;
		// Calendar.set is lenient by default, so an overflowing day rolls over. The 20th plus
		// "15d" in a 31-day month lands on the 4th of the next month.
		if (format.indexOf("d") != -1) {
			limit = Integer.parseInt(format.substring(0, format.indexOf("d")));
			c.set(year, month, day + limit);
		} else if (format.indexOf("m") != -1) {
			limit = Integer.parseInt(format.substring(0, format.indexOf("m")));
			c.set(year, month + limit, day);
		} else {
			// Text without a d or m, such as "30", ignores its number and always adds six months.
			c.set(year, month + 6, day);
		}
		return c.getTime();
	}

	/**
	 * 拼接到查询语句中的数字值，非空时按数字解析
	 */
	private static String numericLiteral(String value) {
		if (value == null || "".equals(value.trim())) {
			return value;
		}
		return new BigDecimal(value.trim()).toPlainString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public BooksPO getBooksPO() {
		return booksPO;
	}

	/**
	 * Receives the form-bound record that add, add_2, update and update_2 then complete with
	 * session and id data before saving.
	 */
	public void setBooksPO(BooksPO booksPO) {
		this.booksPO = booksPO;
	}

	public String getRecordTypeId() {
		return recordTypeId;
	}

	/**
	 * The value set here is what list_22 and list2 filter on. Most other handlers overwrite it
	 * from the request.
	 */
	public void setRecordTypeId(String recordTypeId) {
		this.recordTypeId = recordTypeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getControlCode() {
		return controlCode;
	}

	public void setControlCode(String controlCode) {
		this.controlCode = controlCode;
	}

	public String getConcernTimes() {
		return concernTimes;
	}

	public void setConcernTimes(String concernTimes) {
		this.concernTimes = concernTimes;
	}

	public String getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public String getUserNum() {
		return userNum;
	}

	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}

	public String getBelongType() {
		return belongType;
	}

	public void setBelongType(String belongType) {
		this.belongType = belongType;
	}

	public String getBorrowUser() {
		return borrowUser;
	}

	/**
	 * list_22 and list2 only see a borrower filter when this setter has been called, since they do
	 * not read the parameter themselves.
	 */
	public void setBorrowUser(String borrowUser) {
		this.borrowUser = borrowUser;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getIndexCode() {
		return indexCode;
	}

	public void setIndexCode(String indexCode) {
		this.indexCode = indexCode;
	}

	public String getLibraryId() {
		return libraryId;
	}

	public void setLibraryId(String libraryId) {
		this.libraryId = libraryId;
	}

	public String getInit() {
		return init;
	}

	public void setInit(String init) {
		this.init = init;
	}

	public String getManageContent() {
		return manageContent;
	}

	public void setManageContent(String manageContent) {
		this.manageContent = manageContent;
	}

	/**
	 * Returns "1" only after list or list_2 found the user to be an organiser of the library;
	 * otherwise it returns empty or null.
	 */
	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	/**
	 * After add or update this holds the class id with its dot suffix removed, and after modify it
	 * holds the loaded class id.
	 */
	public String getBooksTypeId() {
		return booksTypeId;
	}

	public void setBooksTypeId(String booksTypeId) {
		this.booksTypeId = booksTypeId;
	}

	public BooksTypePO getBooksTypePO() {
		return booksTypePO;
	}

	public void setBooksTypePO(BooksTypePO booksTypePO) {
		this.booksTypePO = booksTypePO;
	}

	public RecordTypePO getRecordTypePO() {
		return recordTypePO;
	}

	public void setRecordTypePO(RecordTypePO recordTypePO) {
		this.recordTypePO = recordTypePO;
	}

	public LibraryPO getLibraryPO() {
		return libraryPO;
	}

	public void setLibraryPO(LibraryPO libraryPO) {
		this.libraryPO = libraryPO;
	}

}
