/*
 * Handles the borrow-application workflow for library materials: form pages, submit handlers,
 * overdue reminders and JSON list queries. Page methods such as borrow, adminAddWin, auditing and
 * adminModify fill the instance fields and return a view name for rendering. Submit methods expect
 * borrowApplyPO and booksPO to be bound from the posted form, pass them to BorrowApplyBD, write an
 * operation log, and send inner mail to conservators or applicants. They then report the outcome
 * through printResult and return null. The session must hold userId, userName, orgName and userIP,
 * while domainId falls back to "0"; getBackDate is the shared due-date calculation.
 */
package com.cytenia.ezoffice.booksmanager.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.booksmanager.bd.BooksBD;
import com.cytenia.ezoffice.booksmanager.bd.BorrowApplyBD;
import com.cytenia.ezoffice.booksmanager.bd.LibraryBD;
import com.cytenia.ezoffice.booksmanager.bd.RecordTypeBD;
import com.cytenia.ezoffice.booksmanager.po.BooksPO;
import com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO;
import com.cytenia.ezoffice.booksmanager.po.RecordTypePO;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 借阅申请Action：完成对借阅进行申请、审批、填写意见、查看。
 */

public class BorrowApplyAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	/**
	 * Used only by getEmpNumber for write failures and by the two JSON list methods for start and
	 * end debug lines.
	 */
	private static Logger logger = Logger.getLogger(BorrowApplyAction.class
			.getName());
	/**
	 * Bound from the posted form in add, adminNew, adminUpdate and register; built or loaded here
	 * by the page methods so the view can show it.
	 */
	private BorrowApplyPO borrowApplyPO; // 借阅申请实体
	/**
	 * In the submit methods its id is the book code passed to the BD layer; page methods load it
	 * from the stored application or from the code parameter.
	 */
	private BooksPO booksPO; // 图书信息实体
	private String id; // 借阅申请ID
	private String action; // 操作ID
	/**
	 * Book code; borrow, auditing and adminModify also derive temp from it by cutting off the
	 * domain prefix.
	 */
	private String code; // 资料编号
	private String cateCode;
	/**
	 * Filled only as code minus its first domainId.length()+1 characters.
	 */
	private String temp; // 再编号
	private String orgNameString; // 申请人名称全名
	private String recordTypeId;
	private String type; // 资料版本ID
	private String bookName; // 资料名称
	private String indexCode; // 索引号
	/**
	 * Read from the request by the list methods and concatenated into the query text only when
	 * EncryptUtil.isNumeric accepts it.
	 */
	private String libraryId; // 资料分类的id(这个分类和登记表无关哦)
	private String empName; // 申请人姓名
	/**
	 * The value "1" makes the "already lent" messages in adminNew and register say software
	 * instead of material.
	 */
	private String manageContent; // 管理分类(软件和资料)
	/**
	 * Reset to "" by list and listOver; list sets it to "1" only when BooksBD.isOrganizer accepts
	 * the user for the library.
	 */
	private String right;
	private String booksTypeId;
	/**
	 * Holds the raw stored status in the view mode of auditing, and serves as an exact-match
	 * filter in list2.
	 */
	private String status;
	/**
	 * The four date filters below are used by list2, which appends a start-of-day or end-of-day
	 * time to the field itself before binding it.
	 */
	private String borrowStartDate; // 申请开始时间
	private String borrowEndDate; // 申请结束时间
	private String chkBorrowDate; // 是否按时间查询
	private String returnStartDate; // 归还开始时间
	private String returnEndDate; // 归还结束时间
	private String chkReturnDate; // 是否按时间查询
	/**
	 * Matched by substring against po.empNumber in list2.
	 */
	private String empNo;
	
	/**
	 * Passed as the module code to JacksonUtil.writeArrayJSON by both JSON list methods.
	 */
	public final static String MODULE_CODE = "BorrowApplyAction";

	/**
	 * 按借阅期限重新计算借阅申请的归还日期
	 */
	public String back0() throws Exception {
		// Loads the stored application, then its book, then the book's record type, and recomputes
		// the due date from the original borrow date. The result is written through
		// borrowApplyBack0.
		BorrowApplyBD bd = new BorrowApplyBD();

		id = request.getParameter("id");
		// A fresh PO is sent so that it carries only the id and the new return date, not the rest
		// of the loaded application.
		borrowApplyPO = new BorrowApplyPO();

		if (id != null) {
			//加载旧的借阅申请po,按资料登记类型取借阅期限
			BorrowApplyPO po = bd.loadBorrowApplyPO(new Long(id));
			BooksBD booksBD = new BooksBD();
			booksPO = booksBD.loadBooksPO(po.getBooks().getId());
			RecordTypeBD recordTypeBD = new RecordTypeBD();
			RecordTypePO rtPo = recordTypeBD.loadRecordTypePO(booksPO.getRecordType().getId());
			String timeLimit = rtPo.getTimeLimit();
			// A missing, empty or literal "null" limit falls back to six months, the same default
			// used by borrow.
			if (timeLimit == null || "".equals(timeLimit) || "null".equals(timeLimit)) {
				timeLimit = "6m";
			}
			//计算新的申请归还日期
			Date backDate = getBackDate(timeLimit, po.getBorrowDate());

			borrowApplyPO.setGiveBackDate(backDate);
			borrowApplyPO.setId(Long.valueOf(id));
			bd.borrowApplyBack0(borrowApplyPO);
		}
		// Success is printed whether or not an id was given; failures inside the BD calls surface
		// as exceptions instead.
		printResult("success");
		return null;
	}
	
	/**
	 * 逾期归还提醒
	 */
	public String tipBatch() throws Exception {
		//返回状态常量
		boolean result=false;
		// Sends one inner mail per overdue row returned by BorrowApplyBD.tipBatch, signed with the
		// current user's session identity and mail credentials.
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
		: session.getAttribute("domainId").toString(); // 域ID
		String userId = session.getAttribute("userId").toString(); // 用户ID
		String userName = session.getAttribute("userName").toString(); // 用户姓名
		String orgId = session.getAttribute("orgId").toString(); // 用户部门ID
		String orgName = session.getAttribute("orgName").toString(); // 用户部门名串
		// The session mail account and password are passed through to sendInnerMail for each
		// message.
		String mail_account = CommonUtils.getSessionUserAccount(request); // 内部邮件用户帐号
		String mail_pass = CommonUtils.getSessionUserPassword(request); // 内部邮件用户密码
	
		BorrowApplyBD bd = new BorrowApplyBD();

		id = request.getParameter("id");
		List itr=null;
		Integer batchTipInfo=null;
		if (id != null) {
			// Each row is an Object[]; position 1 is the book name, 2 the recipient user id, 3 the
			// borrower name and 4 the borrow date.
			itr=bd.tipBatch(id);
			request.setAttribute("batchTipInfo", batchTipInfo);
		}
		if(itr!=null && !itr.isEmpty()){
			//发送邮件
			String mailsubject="资料借阅催还";
			InnerMailBD innerMailBD = new InnerMailBD();
			// Stops at the first failed send, so later rows are not mailed; result stays false
			// when the list is null or empty.
			for(int i=0;i<itr.size();i++){
				Object[] obj=(Object[])itr.get(i);
				String bookName=obj[1].toString() ;
				String mailuser_id=obj[2].toString();
				String empName=obj[3].toString();
				
				String borrowDate = obj[4].toString();
				// Keeps only the first ten characters, the yyyy-MM-dd date part of the timestamp
				// text, for the mail body.
				borrowDate = borrowDate.substring(0, 10);
				String mailcontent="您于"+borrowDate+"借阅的《"+bookName+"》借阅时间已超期，请尽快归还，谢谢！";
			// The recipient id is wrapped as "$id$", the delimited form the mail layer takes for
			// recipient lists.
			result=innerMailBD.sendInnerMail(mailsubject, mailcontent, "0", userName, Long.valueOf(""+session.getAttribute("userId")), "$"+mailuser_id+"$", empName, domainId, mail_account, mail_pass, true);
			if(result==false)
				break;
			}
		}
		
		//打印操作结果
		if(result!=false){
		printResult("success");
		}else{
			printResult("failure");
		}
		return null;
	}
	/**
	 * 取消借阅
	 */
	public String back() throws Exception {
		// Cancels an application by id; BorrowApplyBD.borrowApplyBack reports success with the
		// value 1.
		BorrowApplyBD bd = new BorrowApplyBD();

		id = request.getParameter("id");
		borrowApplyPO = new BorrowApplyPO();

		//设置返回消息码,初值为失败
		int result = 0;
		// Without an id the BD is never called and result stays 0, so failure is printed.
		if (id != null) {
			borrowApplyPO.setId(Long.valueOf(id));
			result = bd.borrowApplyBack(borrowApplyPO);
		}
		//打印操作结果
		if (result == 1) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}

	/**
	 * 管理修改提交
	 */
	public String adminUpdate() throws Exception {
		// Saves an administrator's edit of an application; borrowApplyPO and booksPO must already
		// be bound from the form.
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
		: session.getAttribute("domainId").toString(); // 域ID

		String userId = session.getAttribute("userId").toString(); // 用户ID
		String userName = session.getAttribute("userName").toString(); // 用户姓名
		String orgId = session.getAttribute("orgId").toString(); // 用户部门ID
		String orgName = session.getAttribute("orgName").toString(); // 用户名称全路径

		// A PO without an id makes this the text "null".
		id = borrowApplyPO.getId() + "";
		manageContent = request.getParameter("manageContent").toString() == null ? ""
				: request.getParameter("manageContent").toString(); // 管理分类

		BorrowApplyBD bd = new BorrowApplyBD();

		// The account is overwritten with the current administrator's user id, whatever the form
		// posted.
		borrowApplyPO.setEmpAccount(userId);
		borrowApplyPO.setDomainId(Long.valueOf(domainId)); //域ID

		code = booksPO.getId();

		int result;
		//更改该资料可借数
		if (borrowApplyPO.getBorrowNum() > 1) {
			result = bd.borrowApplyAdminModify2(borrowApplyPO, code);
		} else {
			result = bd.borrowApplyAdminModify(borrowApplyPO, code);
		}
		//记录日志
		LogBD logBD = new LogBD();
		Date date = new Date();
		logBD.log(session.getAttribute("userId").toString(),
				session.getAttribute("userName").toString(), session
				.getAttribute("orgName").toString(),
				"oa_officemanager_datum", "综合办公-资料管理", date, date, "2",
				"修改借阅申请-" + borrowApplyPO.getBookName(), session
				.getAttribute("userIP").toString(), domainId);

		//操作完成，打印操作结果

		if (result == -1) {
			printResult("对不起，你输入的资料信息的错误");
		} else if (result == 1) {
			printResult("success");
		} else if (result == 2) {
			printResult("对不起，你输入的借阅数已超过现存本数!");
		} else {
			printResult("failure");
		}
		return null;
	}

	/**
	 * 管理添加申请提交
	 */
	public String adminNew() throws Exception {
		// Records an application entered by an administrator for someone else, then mails the
		// library's conservators asking them to audit it.
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
		: session.getAttribute("domainId").toString(); // 域ID

		String userId = session.getAttribute("userId").toString(); // 用户ID
		String userName = session.getAttribute("userName").toString(); // 用户姓名
		String orgId = session.getAttribute("orgId").toString(); // 用户部门ID
		String orgName = session.getAttribute("orgName").toString(); // 用户名称全路径

		id = borrowApplyPO.getId() + "";
		manageContent = request.getParameter("manageContent").toString() == null ? ""
				: request.getParameter("manageContent").toString(); // 管理分类

		BorrowApplyBD bd = new BorrowApplyBD();

		// The account is set to the administrator's own user id, while the name and organization
		// come from the form.
		borrowApplyPO.setEmpAccount(userId);
		borrowApplyPO.setDomainId(Long.valueOf(domainId)); //域ID

		code = booksPO.getId();

		String result = "";
		//更改该资料可借数
		if (borrowApplyPO.getBorrowNum() > 1) {
			result = bd.borrowApplyAdd2(borrowApplyPO, code);
		} else {
			result = bd.borrowApplyAdd(borrowApplyPO, code);
		}
		//记录日志
		LogBD logBD = new LogBD();
		Date date = new Date();
		// The log entry names the applicant and organization from the PO and passes an empty user
		// id, unlike add, which logs the session user.
		logBD.log("", borrowApplyPO.getEmpName(), borrowApplyPO
				.getOrganization(), "oa_officemanager_datum", "综合办公-资料管理",
				date, date, "1", "借书申请-" + borrowApplyPO.getBookName(),
				session.getAttribute("userIP").toString(), domainId);

		//发送内部邮件通知资料分类的管理员审核
		BooksBD booksBD = new BooksBD();
		// The first row of booksList gives the library id at position 1; the first row of the
		// library list gives the conservator id string at 2 and names at 3.
		List modifyBooksTypeList = booksBD.booksList(code, domainId);
		Object[] obj = (Object[]) modifyBooksTypeList.get(0);
		Long libraryId = Long.valueOf(obj[1].toString());
		LibraryBD libraryBD = new LibraryBD();
		List modifyLibraryList = libraryBD.list("" + libraryId);
		obj = (Object[]) modifyLibraryList.get(0);
		String conservator = obj[2].toString();
		String conservatorName = obj[3].toString();
		// Normalises the delimited id list: "$12$$34$" loses its first character and gains a "$"
		// to give "12$$34$$", splits on "$$" into "12" and "34" (trailing empties are dropped by
		// split), and is rebuilt as "$12$$34$".
		if (conservator != null && !"".equals(conservator)) {
			conservator = conservator.substring(1, conservator.length()) + "$";
		}
		String[] conservators = conservator.split("\\$\\$");
		conservator = "";
		for (int i = 0; i < conservators.length; i++) {
			conservator = conservator + "$" + conservators[i] + "$";
		}
		InnerMailBD innermailBD = new InnerMailBD();

		String mailSubject = "" + borrowApplyPO.getEmpName() + "的资料借阅申请等待您的审核";
		String mailContent = "" + borrowApplyPO.getEmpName()
		+ "的资料借阅申请等待您的审核，请去资料管理-使用记录中审核。";

		// The notice is sent before the add result is examined, so it goes out whatever the BD
		// returned.
		innermailBD.sendInnerMail(mailSubject, mailContent,
				borrowApplyPO.getEmpName(), new Long("0"), conservator,
				conservatorName, domainId);

		// "over" means no copy is available; the message says software when manageContent is "1"
		// and material otherwise.
		if (result != null && result.equals("successful")) {
			printResult("success");
		} else if (result != null && result.equals("over")) {
			String name = "";
			if (manageContent.equals("1"))
				name = "软件";
			else
				name = "资料";
			printResult("对不起，该" + name + "已借出!");
		} else {
			printResult("failure");
		}
		return null;
	}

	/**
	 * 审核提交
	 */
	public String register() throws Exception {

		// Processes an audit decision; the posted status decides whether the applicant gets a
		// rejection mail.
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
		: session.getAttribute("domainId").toString(); // 域ID

		String userId = session.getAttribute("userId").toString(); // 用户ID
		String userName = session.getAttribute("userName").toString(); // 用户姓名
		String orgId = session.getAttribute("orgId").toString(); // 用户部门ID
		String orgName = session.getAttribute("orgName").toString(); // 用户名称全路径
		String mail_account = CommonUtils.getSessionUserAccount(request); // 内部邮件用户帐号
		String mail_pass = CommonUtils.getSessionUserPassword(request); // 内部邮件用户密码
		// Reads the posted id before the null check below.
		id = borrowApplyPO.getId() + "";
		manageContent = request.getParameter("manageContent").toString() == null ? ""
				: request.getParameter("manageContent").toString(); // 管理分类

		BorrowApplyBD bd = new BorrowApplyBD();

		//设置返回消息码,初值为失败
		int result = 0;

		if (borrowApplyPO != null) {
			borrowApplyPO.setDomainId(Long.valueOf(domainId)); //域ID

			code = booksPO.getId();

			// Quantities above one use borrowApplyRegister2; both variants receive the book code,
			// the auditor's user id and the domain.
			if (borrowApplyPO.getBorrowNum() > 1) {
				result = bd.borrowApplyRegister2(borrowApplyPO, code, userId,
						domainId);
			} else {
				result = bd.borrowApplyRegister(borrowApplyPO, code, userId,
						domainId);
			}

			//审核不同意时,发送内部邮件通知申请人
			if("3".equals(""+ borrowApplyPO.getStatus())){
			String borrowDate = borrowApplyPO.getBorrowDate().toString(); // 申请日期
			String bookName = borrowApplyPO.getBookName();	//资料名
			String mailuser_id = borrowApplyPO.getEmpAccount();
			String empName = 	borrowApplyPO.getEmpName();
			String mailsubject = "资料管理员不同意您提交的《"+bookName+"》借阅申请";
			// The rejection text quotes the book name and appends the auditor's reason from
			// getApprove().
			String mailcontent = "资料管理员不同意您提交的《"+bookName+"》借阅申请，原因为："+borrowApplyPO.getApprove();
			InnerMailBD mBD = new InnerMailBD();
			// Addressed to the applicant's account in "$id$" form and sent as the current auditor,
			// with the session mail credentials.
			mBD.sendInnerMail(mailsubject, mailcontent, "0", userName, Long.valueOf(""+session.getAttribute("userId")), "$"+mailuser_id+"$", empName, domainId, mail_account, mail_pass, true);
			}
			//记录日志
			LogBD logBD = new LogBD();
			Date date = new Date();
			logBD.log(session.getAttribute("userId").toString(), session
					.getAttribute("userName").toString(), session
					.getAttribute("orgName").toString(),
					"oa_officemanager_datum", "综合办公-资料管理", date, date, "1",
					"借阅审核-" + borrowApplyPO.getBookName(), session
							.getAttribute("userIP").toString(), domainId);

		}
		//打印操作结果
		if (result == 1) {
			printResult("success");
		} else if (result == 2) {
			// The second argument is a JSON-like object text that the page reads for its tip
			// message.
			printResult("success", "{tip:'借阅已批准！'}");
		}
		else if (result == 3) {
			printResult("success", "{tip:'借阅已取消！'}");
		}
		else if (result == 0) {
			String name = "";
			if (manageContent.equals("1"))
				name = "软件";
			else
				name = "资料";
			printResult("对不起，该" + name + "为留档或已借出!");
		} else {
			printResult("failure");
		}
		return null;
	}

	/**
	 * 审核页面
	 */
	public String auditing() throws Exception {
		// Loads an application and its book for the audit page; the modi parameter "view" gives a
		// read-only view, anything else or no value gives the editable audit form.
		action = "auditing";

		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
		: session.getAttribute("domainId").toString(); // 域ID

		id = request.getParameter("id").toString() == null ? "" : request
				.getParameter("id").toString();
		manageContent = request.getParameter("manageContent").toString() == null ? ""
				: request.getParameter("manageContent").toString(); // 管理分类

		BorrowApplyBD bd = new BorrowApplyBD();
		// A missing or non-numeric id makes new Long throw before anything is loaded.
		borrowApplyPO = bd.loadBorrowApplyPO(new Long(id));

		BooksBD addbooksBD = new BooksBD();
		BooksPO po = addbooksBD.loadBooksPO(borrowApplyPO.getBooks().getId());
		booksPO = po;

		code = booksPO.getId();
		// Removes the domain id and one more character from the code, e.g. domainId "0" and code
		// "0-A12" give temp "A12".
		temp = code.substring(domainId.length() + 1, code.length());

		String modi = request.getParameter("modi") == null ? "modi" : request
				.getParameter("modi").toString();
		String tag = "";
		status = "";
		// In view mode the status field keeps the stored value for display, while a missing status
		// or status 1 on the PO is shown as 2.
		if (modi.equals("view")) {
			status = "" + borrowApplyPO.getStatus();
			if (borrowApplyPO.getStatus() == null
					|| borrowApplyPO.getStatus().toString().equals("")
					|| borrowApplyPO.getStatus().toString().equals("null")
					|| borrowApplyPO.getStatus().toString().equals("1")) {
				borrowApplyPO.setStatus(2);
			}
			tag = "auditingView";
		} else {
			// In the audit form, a missing status or status 0 or 1 preselects 2, and a missing
			// chuku value preselects 1.
			if (borrowApplyPO.getStatus() == null
					|| borrowApplyPO.getStatus().toString().equals("")
					|| borrowApplyPO.getStatus().toString().equals("null")
					|| borrowApplyPO.getStatus().toString().equals("0")
					|| borrowApplyPO.getStatus().toString().equals("1")) {
				borrowApplyPO.setStatus(2);
			}
			if (borrowApplyPO.getChuku() == null
					|| borrowApplyPO.getChuku().equals("")
					|| borrowApplyPO.getChuku().equals("null")) {
				borrowApplyPO.setChuku(1);
			}
			tag = "auditing";
		}

		// The view name is "auditingView" or "auditing", following the branch taken.
		return tag;
	}

	/**
	 * 修改借阅申请（还没有被审批）
	 */
	public String adminModify() throws Exception {
		// Loads an application that has not yet been audited into the edit form, with the same
		// book loading and temp derivation as auditing.
		action = "modify";

		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
		: session.getAttribute("domainId").toString(); // 域ID
		String userId = session.getAttribute("userId").toString(); // 用户ID
		String orgIdString = session.getAttribute("orgIdString").toString(); // 用户部ID数字串
		String orgId = session.getAttribute("orgId").toString(); // 用户部门ID

		id = request.getParameter("id").toString() == null ? "" : request
				.getParameter("id").toString();
		manageContent = request.getParameter("manageContent").toString() == null ? ""
				: request.getParameter("manageContent").toString(); // 管理分类

		BorrowApplyBD bd = new BorrowApplyBD();
		borrowApplyPO = bd.loadBorrowApplyPO(new Long(id));

		BooksBD addbooksBD = new BooksBD();
		BooksPO po = addbooksBD.loadBooksPO(borrowApplyPO.getBooks().getId());
		booksPO = po;

		code = booksPO.getId();
		temp = code.substring(domainId.length() + 1, code.length());

		return "adminModify";
	}

	/**
	 * 借书保存
	 */
	public String add() throws Exception {

		// Saves the current user's own application from the bound form and then notifies the
		// library's conservators.
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
		: session.getAttribute("domainId").toString(); // 域ID
		String userId = session.getAttribute("userId").toString(); // 用户ID
		String userName = session.getAttribute("userName").toString(); // 用户姓名
		String orgId = session.getAttribute("orgId").toString(); // 用户部门ID
		String orgName = session.getAttribute("orgName").toString(); // 用户名称全路径

		BorrowApplyBD bd = new BorrowApplyBD();

		borrowApplyPO.setDomainId(Long.valueOf(domainId)); //域ID

		String result = "";

		// As in adminNew, quantities above one use borrowApplyAdd2 and the answer is "successful",
		// "over" or something else.
		if (borrowApplyPO.getBorrowNum() > 1) {
			result = bd.borrowApplyAdd2(borrowApplyPO, booksPO.getId());
		} else {
			result = bd.borrowApplyAdd(borrowApplyPO, booksPO.getId());
		}
		//记录日志
		LogBD logBD = new LogBD();
		Date date = new Date();
		// Logged under the current session user with operation type "1".
		logBD.log(session.getAttribute("userId").toString(), session
				.getAttribute("userName").toString(), session.getAttribute(
				"orgName").toString(), "oa_officemanager_datum", "综合办公-资料管理",
				date, date, "1", "借书申请-" + borrowApplyPO.getBookName(), session
						.getAttribute("userIP").toString(), domainId);

		//发送内部邮件通知资料分类的管理员审核
		String code = booksPO.getId();
		BooksBD booksBD = new BooksBD();
		List modifyBooksTypeList = booksBD.booksList(code, domainId);
		Object[] obj = (Object[]) modifyBooksTypeList.get(0);
		Long libraryId = Long.valueOf(obj[1].toString());
		LibraryBD libraryBD = new LibraryBD();
		List modifyLibraryList = libraryBD.list("" + libraryId);
		obj = (Object[]) modifyLibraryList.get(0);
		String conservator = obj[2].toString();
		String conservatorName = obj[3].toString();
		// Same conservator-list normalisation as in adminNew: "$12$$34$" is rebuilt as "$12$$34$"
		// with any doubled or trailing delimiters evened out.
		if (conservator != null && !"".equals(conservator)) {
			conservator = conservator.substring(1, conservator.length()) + "$";
		}
		String[] conservators = conservator.split("\\$\\$");
		conservator = "";
		for (int i = 0; i < conservators.length; i++) {
			conservator = conservator + "$" + conservators[i] + "$";
		}
		InnerMailBD innermailBD = new InnerMailBD();
		String mailSubject = "" + session.getAttribute("userName").toString()
				+ "的资料借阅申请等待您的审核";
		String mailContent = ""
				+ session.getAttribute("userName").toString()
				+ "的资料借阅申请等待您的审核，请去资料管理-使用记录中审核。";
		// The mail names the session user as the applicant and is sent before the add result is
		// checked.
		innermailBD.sendInnerMail(mailSubject, mailContent, session
				.getAttribute("userName").toString(), new Long("0"),
				conservator, conservatorName, domainId);

		if (result != null && result.equals("successful")) {
			printResult("success");
		} else if (result != null && result.equals("over")) {

			printResult("对不起，该资料为留档或已借出!");

		} else {
			printResult("failure");
		}
		return null;
	}

	/**
	 * 管理员添加借阅申请页面
	 */
	public String adminAddWin() throws Exception {
		// Prepares an empty application form for an administrator; no book is loaded and the
		// applicant fields stay blank for input.
		action = "adminAddWin";
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
		: session.getAttribute("domainId").toString(); // 域ID
		String userId = session.getAttribute("userId").toString(); // 用户ID
		String orgIdString = session.getAttribute("orgIdString").toString(); // 用户部ID数字串
		String orgId = session.getAttribute("orgId").toString(); // 用户部门ID

		String userName = session.getAttribute("userName").toString(); // 用户姓名
		orgNameString = session.getAttribute("orgName").toString(); // 用户部门名全路径
		code = request.getParameter("code") == null ? ""
				: request.getParameter("code");

		BooksBD addbooksBD = new BooksBD();

		borrowApplyPO = new BorrowApplyPO();
		// New applications start with status 0, one copy and today's date as the borrow date.
		borrowApplyPO.setStatus(Integer.valueOf(0));
		borrowApplyPO.setBorrowNum(new Long(1));
		Calendar cal = Calendar.getInstance();
		Date borrowDate = cal.getTime();
		borrowApplyPO.setBorrowDate(borrowDate);
		String timeLimit = request.getParameter("timeLimit");
		// The default limit here is two months, unlike the six months that borrow and back0 use.
		if (timeLimit == null || "".equals(timeLimit) || "null".equals(timeLimit)) {
			timeLimit = "2m";
		}
		Date giveBackDate = getBackDate(timeLimit, borrowDate);
		borrowApplyPO.setGiveBackDate(giveBackDate);

		return "adminAdd";
	}

	/**
	 * 借书添加页面
	 */
	public String borrow() throws Exception {
		// Prepares the borrow form for the current user: loads the book named by the code
		// parameter and prefills the applicant, dates and book name.
		action = "add";

		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
		: session.getAttribute("domainId").toString(); // 域ID
		String userId = session.getAttribute("userId").toString(); // 用户ID
		String orgIdString = session.getAttribute("orgIdString").toString(); // 用户部ID数字串
		String orgId = session.getAttribute("orgId").toString(); // 用户部门ID

		String userName = session.getAttribute("userName").toString(); // 用户姓名
		orgNameString = session.getAttribute("orgName").toString(); // 用户部门名全路径
		code = request.getParameter("code") == null ? ""
				: request.getParameter("code");

		BooksBD bk = new BooksBD();
		// The code parameter defaults to "", and the substring that follows assumes it starts with
		// the domain id plus one character.
		booksPO = bk.loadBooksPO(code);
		temp = code.substring(domainId.length() + 1, code.length());

		borrowApplyPO = new BorrowApplyPO();
		borrowApplyPO.setStatus(Integer.valueOf(0));
		borrowApplyPO.setBorrowNum(new Long(1));
		// The applicant is always the logged-in user on this path.
		borrowApplyPO.setEmpAccount(userId); // 借书人帐号
		borrowApplyPO.setEmpName(userName); // 借书人姓名
		Calendar cal = Calendar.getInstance();
		Date borrowDate = cal.getTime();
		borrowApplyPO.setBorrowDate(borrowDate);
		String timeLimit = request.getParameter("timeLimit");
		// An absent, empty or "null" timeLimit parameter means six months.
		if (timeLimit == null || "".equals(timeLimit) || "null".equals(timeLimit)) {
			timeLimit = "6m";
		}
		Date giveBackDate = getBackDate(timeLimit, borrowDate);
		borrowApplyPO.setGiveBackDate(giveBackDate);

		borrowApplyPO.setBookName(booksPO.getName());

		return "add";
	}

	/**
	 * 按借阅期限（如"15d"表示天数，"2m"表示月数）计算归还日期
	 */
	public Date getBackDate(String timeLimit, Date borrowDate) throws Exception {
		// Reads the number before the first "d" as days or before the first "m" as months, and
		// adds it to the borrow date. Any other text adds six months.
		Calendar cal = Calendar.getInstance();

		cal.setTime(borrowDate);

		// This initial value is always replaced by cal.getTime() below.
		Date giveBackDate = new Date();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int ddd=6;
		// The "d" test runs first, so a limit containing both letters is read as days; a
		// non-numeric prefix throws NumberFormatException to the caller.
		if(timeLimit.indexOf("d")!=-1){
				ddd = Integer.parseInt(timeLimit.substring(0, timeLimit.indexOf("d")));
				// Calendar is lenient by default, so an overflowing day rolls forward, e.g. the
				// 20th plus "15d" lands on the 5th or 4th of the next month.
				cal.set(year, month, day + ddd);
		}else if (timeLimit.indexOf("m")!=-1){
			ddd = Integer.parseInt(timeLimit.substring(0, timeLimit.indexOf("m")));
			// Month overflow also rolls forward; the 31st plus "1m" into a 30-day month yields the
			// 1st of the month after.
			cal.set(year, month + ddd, day);
		}else{
			cal.set(year, month + 6, day);//归还日期6个月
		}
		giveBackDate = cal.getTime();
		return giveBackDate;

	}

	/**
	 * Answers an AJAX lookup with plain text "empNumber:orgNameString:orgID" for the userId
	 * parameter, or "0" when it is missing, empty or "null".
	 */
	public String getEmpNumber() throws Exception {
		//设置响应类型
		response.setContentType("text/plain;charSet=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Cache_Control", "no-cache");

		BorrowApplyBD bd = new BorrowApplyBD();
		String userId = request.getParameter("userId") == null ? "" : request
				.getParameter("userId");
		String empNumber = "";
		String orgNameString = "";
		String orgID = "";
		String returnStr = "0";
		if (userId != null && !userId.equals("") && !userId.equals("null")) {
			// A non-numeric userId makes Long.valueOf throw before any output is written.
			empNumber = bd.getEmpNumber(Long.valueOf(userId));
			String res[] = bd.getOrgNameString(userId);
			// When no organization data is found, the last two parts stay empty, so the reply ends
			// in "::".
			if(res!=null){
				orgNameString = res[0];
				orgID = res[1];
			}
			returnStr = empNumber+":"+orgNameString+":"+orgID;
		}
		// A write failure is logged and swallowed; the method still returns null.
		try {
			PrintWriter pw = response.getWriter();
			pw.print(returnStr);
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("[EquipmentAction][method=equipmentgetsource]异常:" + e);
		}
		return null;
	}

	//逾期资料列表
	public String listOver() throws Exception {
		// Prepares the overdue-list page: records the library and management-type parameters and
		// clears right; the rows come from listOver2.
		HttpSession session = request.getSession(true);

		String userId = session.getAttribute("userId").toString(); // 用户ID
		String domainId = session.getAttribute("domainId") == null ? "0"
		: session.getAttribute("domainId").toString(); // 域ID

		libraryId = request.getParameter("libraryId") == null ? ""
				: request.getParameter("libraryId"); // 资料分类的id
		manageContent = request.getParameter("manageContent") == null ? ""
				: request.getParameter("manageContent"); // 管理分类
		right = "";

		return "listOver";
	}

	//逾期资料列表
	public String listOver2() throws Exception {
		// Returns, as JSON, one page of approved applications whose due date is before today, each
		// with its number of overdue days.
		logger.debug("资料登记类型查询列表开始");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
		: session.getAttribute("domainId").toString(); // 域ID
		String userId = session.getAttribute("userId").toString(); // 用户ID
		String databaseType = SystemCommon.getDatabaseType();

		//参数接收
		recordTypeId = request.getParameter("recordTypeId") == null ? ""
				: request.getParameter("recordTypeId"); //资料登记类型的id
		libraryId = request.getParameter("libraryId") == null ? ""
				: request.getParameter("libraryId"); // 资料分类的id

		int pageSize = CommonUtils.getUserPageSize(request); //每页数
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName")
				: ""; // 排序字段
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType")
				: ""; // 排序类型
		//获取启始页
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// A non-numeric startPage throws NumberFormatException; without it the page index
			// stays 0.
			currentPage = Integer.parseInt(request.getParameter("startPage")); // 当前页
		}
		//页面参数接收完毕

		String viewSQL = " po.id,po.bookName,po.empName,po.borrowDate,po.status,po.giveBackDate,b.id,b.controlCode,b.useStatus,b.indexCode,po.organization,po.organization ";
		String fromSQL = "com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO po join po.books b join b.library c ";
		// The domain id is concatenated into the text; "1=1" lets every later condition start with
		// "and".
		String whereSQL = " where po.domainId=" + domainId + " and 1=1 ";

		// Holds values for the named parameters such as :bookName, which the Page binds instead of
		// concatenating them.
		Map varMap = new HashMap();
		if (bookName != null && !"".equals(bookName)) {
			whereSQL += " and po.bookName like :bookName ";
			varMap.put("bookName", "%" + bookName + "%");
		}

		if (empName != null && !"".equals(empName)) {
			whereSQL += " and po.empName like :empName ";
			varMap.put("empName", "%" + empName + "%");
		}
		//获取当前时间
		Date nowDate = new Date();
		String tmpDate = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		tmpDate = formatter.format(nowDate);
		// MySQL's DATEDIFF(a, b) is a minus b, so a negative value means the due date is before
		// today; other databases use FN_DATEDIFF with the arguments in the opposite order.
		if (databaseType.indexOf("mysql") >= 0) {
			whereSQL += " and DATEDIFF(po.giveBackDate, '" + tmpDate
					+ "')<0 ";
		} else {
			whereSQL += " and ezoffice.FN_DATEDIFF('day','" + tmpDate
					+ "',po.giveBackDate)<0 ";
		}

		// Repeats the same overdue test and also requires status 2, so only rows in that status
		// are listed.
		if (databaseType.indexOf("mysql") >= 0) {
			whereSQL += " and DATEDIFF( po.giveBackDate, '" + tmpDate
					+ "')<0 and po.status=2 ";
		} else {
			whereSQL += " and (ezoffice.FN_DATEDIFF('day','" + tmpDate
					+ "',po.giveBackDate)<0 and po.status=2) ";
		}

		// 编号直接拼入查询语句，只接受数字
		if (libraryId != null && !"".equals(libraryId) && EncryptUtil.isNumeric(libraryId)) {
			whereSQL += " and c.id = " + libraryId;
		}
		//登记类型
		if (recordTypeId != null && !"".equals(recordTypeId) && EncryptUtil.isNumeric(recordTypeId)) {
			whereSQL += " and b.recordType.id = " + recordTypeId;
		}
		// Rows are visible only when the user's id appears as "$id$" in the library's conservator
		// list, or when the user is the applicant.
		whereSQL += " and ( (c.conservator like '%$" + userId
				+ "$%' or po.empAccount = '" + userId + "') ) ";

		String order = " order by po.borrowDate desc";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Date now = new Date();
		if (list != null && list.size() != 0) {
			for (int j = 0; j < list.size(); j++) {
				Object[] obj = null;
				obj = (Object[]) list.get(j);
				// Index 5 is giveBackDate; its first ten characters are parsed as yyyy-MM-dd,
				// dropping any time of day.
				String tmpgivebackDate = obj[5].toString();

				tmpgivebackDate = tmpgivebackDate.substring(0, 10);

				Date givebackDate = sf.parse(tmpgivebackDate);
				long overDate = 0;
				long diff = 0;
				diff = now.getTime() - givebackDate.getTime();
				// Whole days by integer division, e.g. a due date at midnight with now 3.5 days
				// later gives 3.
				overDate = diff / (1000 * 60 * 60 * 24);

				obj[11] = Long.valueOf(overDate);
				// The same array, now changed, is put back at the same index, so the list order is
				// unchanged.
				list.remove(j);
				list.add(j, obj);
			}
		}
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// Key names map array positions to JSON fields in order, so they must stay aligned with
		// the columns of viewSQL.
		String arr[] = { "id", "bookName", "empName", "borrowDate", "status",
				"giveBackDate", "booksId", "controlCode", "useStatus",
				"indexCode", "organization", "overDate" };
		String json = util.writeArrayJSON(arr, list, "id",
				BorrowApplyAction.MODULE_CODE);
		// Wraps the rows with page count and total record count in the shape the list page reads.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";

		printResult("success", json);
		logger.debug("资料登记类型查询列表结束");
		return null;
	}

	//借阅申请列表
	public String list() throws Exception {
		// Prepares the application-list page; a libraryId that EncryptUtil.isNumeric rejects
		// returns the "illegal" view without loading anything.
		HttpSession session = request.getSession(true);

		String userId = session.getAttribute("userId").toString(); // 用户ID
		String domainId = session.getAttribute("domainId") == null ? "0"
		: session.getAttribute("domainId").toString(); // 域ID
		libraryId = request.getParameter("libraryId") == null ? ""
				: request.getParameter("libraryId"); // 资料分类的id
		if(!EncryptUtil.isNumeric(libraryId))
			return "illegal";
		
		manageContent = request.getParameter("manageContent") == null ? ""
				: request.getParameter("manageContent"); // 管理分类
		right = "";

		BooksBD bookbd = new BooksBD();
		// Marks the user as an organizer of this library with right "1", which the page receives
		// through getRight.
		if (bookbd.isOrganizer(userId, libraryId))
			right = "1";
		BooksBD booksBD = new BooksBD();
		//加载登记类型下拉选框
		List recordTypeList = booksBD.recordTypeList2(libraryId, domainId);
		request.setAttribute("recordTypeList", recordTypeList);
		return "list";
	}

	//借阅申请详细列表
	public String list2() throws Exception {
		// Returns, as JSON, one page of applications matching the filter fields, each with two
		// flags the page uses to enable return and borrow actions.
		logger.debug("资料登记类型查询列表开始");
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
		: session.getAttribute("domainId").toString(); // 域ID
		String userId = session.getAttribute("userId").toString(); // 用户ID
		String databaseType = SystemCommon.getDatabaseType();

		//参数接收
		recordTypeId = request.getParameter("recordTypeId") == null ? ""
				: request.getParameter("recordTypeId"); //资料登记类型的id
		libraryId = request.getParameter("libraryId") == null ? ""
				: request.getParameter("libraryId"); // 资料分类的id

		int pageSize = CommonUtils.getUserPageSize(request); //每页数
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName")
				: ""; // 排序字段
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType")
				: ""; // 排序类型
		//获取启始页
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage")); // 当前页
		}
		//页面参数接收完毕

		String viewSQL = " po.id,po.bookName,po.empName,po.borrowDate,po.status,po.giveBackDate,b.id,b.controlCode,d.orgNameString,po.empNumber,b.useStatus,b.indexCode,po.organization,po.organization,po.organization ";
		// OrganizationVO is added as a second root and joined by the orgId condition below to
		// supply orgNameString.
		String fromSQL = "com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO po join po.books b join b.library c,com.cytenia.org.vo.organizationmanager.OrganizationVO d ";
		String whereSQL = " where po.domainId=" + domainId + " and 1=1 ";

		Map varMap = new HashMap();
		//资料索引号，资料名称，申请人，申请日期，资料状态，归还日期，资料编号，现存数，使用状态，索引号
		if (indexCode != null && !"".equals(indexCode)) {
			whereSQL += " and b.indexCode like :indexCode ";
			varMap.put("indexCode", "%" + indexCode + "%");
		}
		if (bookName != null && !"".equals(bookName)) {
			whereSQL += " and po.bookName like :bookName ";
			varMap.put("bookName", "%" + bookName + "%");
		}

		if (empName != null && !"".equals(empName)) {
			whereSQL += " and po.empName like :empName ";
			varMap.put("empName", "%" + empName + "%");
		}
		if (status != null && !"".equals(status)) {
			whereSQL += " and po.status=:status ";
			// The status filter is bound as the string posted by the form.
			varMap.put("status", status);
		}

		if (type != null && !"".equals(type)) {
			whereSQL += " and po.booksTypeId like :type ";
			// Book-type ids are matched in their "$id$" delimited form, so type "7" does not match
			// "$17$".
			varMap.put("type", "%$" + type + "$%");
		}
		if (empNo != null && !"".equals(empNo)) {
			whereSQL += " and po.empNumber like :empNo ";
			varMap.put("empNo","%" +  empNo + "%");
		}
		/** 资料日期查询 **/
		if (borrowStartDate != null && !borrowStartDate.equals("")) {
			// The field itself gets the suffix, so the day's start is included; FN_STRTODATE with
			// 'L' turns the text into a date on the database side.
			borrowStartDate = borrowStartDate + " 00:00:00";
			whereSQL += " and po.borrowDate  >= EZOFFICE.FN_STRTODATE(:borrowStartDate,'L') ";
			varMap.put("borrowStartDate", borrowStartDate);
		}
		if (borrowEndDate != null && !borrowEndDate.equals("")) {
			// Appending 23:59:59 makes the end date include the whole day.
			borrowEndDate = borrowEndDate + " 23:59:59";
			whereSQL += " and po.borrowDate <= EZOFFICE.FN_STRTODATE(:borrowEndDate,'L')  ";
			varMap.put("borrowEndDate", borrowEndDate);
		}
		if (returnStartDate != null && !returnStartDate.equals("")) {
			returnStartDate = returnStartDate + " 00:00:00";
			whereSQL += " and po.giveBackDate  >= EZOFFICE.FN_STRTODATE(:returnStartDate,'L') ";
			varMap.put("returnStartDate", returnStartDate);
		}
		if (returnEndDate != null && !returnEndDate.equals("")) {
			returnEndDate = returnEndDate + " 23:59:59";
			whereSQL += " and po.giveBackDate <= EZOFFICE.FN_STRTODATE(:returnEndDate,'L')  ";
			varMap.put("returnEndDate", returnEndDate);
		}
		// 编号直接拼入查询语句，只接受数字
		if (libraryId != null && !"".equals(libraryId) && EncryptUtil.isNumeric(libraryId)) {
			whereSQL += " and c.id = " + libraryId;
		}
		//登记类型
		if (recordTypeId != null && !"".equals(recordTypeId) && EncryptUtil.isNumeric(recordTypeId)) {
			whereSQL += " and b.recordType.id = " + recordTypeId;
		}
		whereSQL += " and ( c.conservator like '%$" + userId
				+ "$%' or po.empAccount = '" + userId + "') ";
		// Ties each row to its applicant's organization; an application whose organization has no
		// OrganizationVO row is left out.
		whereSQL += " and d.orgId = po.organization ";

		// Sorting by status first keeps rows of the same state together, newest borrow date first
		// within each.
		String order = " order by po.status,po.borrowDate desc";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date();
		if (list != null && list.size() != 0) {
			for (int j = 0; j < list.size(); j++) {
				Object[] obj = null;
				obj = (Object[]) list.get(j);
				String tmpgivebackDate = obj[5].toString();

				tmpgivebackDate = tmpgivebackDate.substring(0, 10);

				Date givebackDate = sf.parse(tmpgivebackDate);
				// This local variable hides the status field used as the filter above.
				String status = obj[4].toString();
				int result = 0;
				// Date.compareTo returns 1 when today is after midnight of the due date, so a row
				// is overdue from the due day itself onward.
				result = today.compareTo(givebackDate);
				if (result == 1 && status.equals("1")) {
					// data<today&&status=1
					obj[13] = "true";
				} else {
					obj[13] = "false";
				}
				// The borrow flag needs status 4, a due date not before today, and a book
				// useStatus of "1"; the yyyy-MM-dd strings compare correctly as text.
				boolean falg0 = false;
				String thisTime = sf.format(today);
				String bUseStatus = obj[10]+"";
				if(status.equals("4")&&thisTime.compareTo(tmpgivebackDate)<=0 && "1".equals(bUseStatus))
					falg0 = true;
				if(falg0){
					obj[14] = "true";
				} else {
					obj[14] = "false";
				}
				// Puts back the same changed array, leaving the list order unchanged.
				list.remove(j);
				list.add(j, obj);
			}
 		}
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// Key order must match the fifteen viewSQL positions, with the last two carrying the
		// computed flags.
		String arr[] = { "id", "bookName", "empName", "borrowDate", "status",
				"giveBackDate", "booksId", "controlCode", "orgNameString",
				"empNumber", "useStatus", "indexCode", "organization",
				"giveBackRight", "borrowRight" };
		String json = util.writeArrayJSON(arr, list, "id",
				BorrowApplyAction.MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";

		printResult("success", json);
		logger.debug("资料登记类型查询列表结束");
		return null;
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

	public BorrowApplyPO getBorrowApplyPO() {
		return borrowApplyPO;
	}

	public void setBorrowApplyPO(BorrowApplyPO borrowApplyPO) {
		this.borrowApplyPO = borrowApplyPO;
	}

	public BooksPO getBooksPO() {
		return booksPO;
	}

	public void setBooksPO(BooksPO booksPO) {
		this.booksPO = booksPO;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCateCode() {
		return cateCode;
	}

	public void setCateCode(String cateCode) {
		this.cateCode = cateCode;
	}

	/**
	 * Filled only by borrow, auditing and adminModify for the form to show the code without its
	 * domain prefix.
	 */
	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getOrgNameString() {
		return orgNameString;
	}

	public void setOrgNameString(String orgNameString) {
		this.orgNameString = orgNameString;
	}

	public String getRecordTypeId() {
		return recordTypeId;
	}

	public void setRecordTypeId(String recordTypeId) {
		this.recordTypeId = recordTypeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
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

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getManageContent() {
		return manageContent;
	}

	public void setManageContent(String manageContent) {
		this.manageContent = manageContent;
	}

	/**
	 * "1" only after list has confirmed the user through BooksBD.isOrganizer; empty otherwise.
	 */
	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public String getBooksTypeId() {
		return booksTypeId;
	}

	public void setBooksTypeId(String booksTypeId) {
		this.booksTypeId = booksTypeId;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Used both as the list2 filter value and, in auditing, for the stored status shown in view
	 * mode.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getBorrowStartDate() {
		return borrowStartDate;
	}

	/**
	 * list2 appends " 00:00:00" to the value set here, so a reused action instance would hold the
	 * suffixed text.
	 */
	public void setBorrowStartDate(String borrowStartDate) {
		this.borrowStartDate = borrowStartDate;
	}

	public String getBorrowEndDate() {
		return borrowEndDate;
	}

	public void setBorrowEndDate(String borrowEndDate) {
		this.borrowEndDate = borrowEndDate;
	}

	public String getChkBorrowDate() {
		return chkBorrowDate;
	}

	public void setChkBorrowDate(String chkBorrowDate) {
		this.chkBorrowDate = chkBorrowDate;
	}

	public String getReturnStartDate() {
		return returnStartDate;
	}

	public void setReturnStartDate(String returnStartDate) {
		this.returnStartDate = returnStartDate;
	}

	public String getReturnEndDate() {
		return returnEndDate;
	}

	public void setReturnEndDate(String returnEndDate) {
		this.returnEndDate = returnEndDate;
	}

	public String getChkReturnDate() {
		return chkReturnDate;
	}

	public void setChkReturnDate(String chkReturnDate) {
		this.chkReturnDate = chkReturnDate;
	}

	public String getEmpNo() {
		return empNo;
	}

	/**
	 * list2 matches this value as a substring of the stored employee number.
	 */
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}
	
}
