/*
 * Backs the internal mail screens for the signed-in user. Request, response and printResult come
 * from BaseActionSupport. The page methods (receiveList, sendList, watchMailBoxInfo and the like)
 * put the folder list and mailbox size into request attributes and return a view name. The
 * get*List methods build an HQL select list, from clause, where clause and order clause, bind
 * values through a varMap, run them through a Page and print a JSON object with a pager block and
 * data rows. openAddMail prefills the compose form for a new, modified, replied, forwarded or
 * resent mail; sendMail and saveInnerMail turn form fields into an InnerMailinteriorPO and hand it
 * to InnerMailBD. Other methods manage folders, status changes, recall, next-mail navigation,
 * export and full-text search, always scoped to the session user id.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.BASE64;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.eml.enums.EmlFormatEnum;
import com.cytenia.component.export.eml.service.WhMailService;
import com.cytenia.component.export.eml.service.impl.WhMailEmlServiceImpl;
import com.cytenia.component.export.eml.util.CommEmailUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.ezlucene.webClient.LuceneClient;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailFolderBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InternetMailBD;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailFolderPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailaccessoryPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailAccPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailPO;
import com.cytenia.ezoffice.personalwork.innermailbox.util.innermailUtil;
import com.cytenia.ezoffice.personalwork.innermailbox.vo.InnerMailinteriorVO;
import com.cytenia.ezoffice.personalwork.setup.bd.OptionSetBD;
import com.cytenia.ezoffice.personalwork.setup.po.OptionSetPO;
import com.cytenia.i18n.Resource;
import com.cytenia.integration.goldgrid.GoldGridUtil;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.manager.bd.ManagerBD;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Each public method reads its input from request parameters and either returns a view name or
 * writes JSON and returns null. A few instance fields carry state between methods of one instance:
 * getSearchList sets noGlobalSearch before dispatching, and mailGlobalSearch fills
 * orderByLucenceStr, which getAllBoxMailList then reads.
 */
public class InnerMailAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger
			.getLogger(InnerMailAction.class.getName());

	private InnerMailinteriorPO innerMailinteriorPO;
	private String mailid;
	/**
	 * One shared encoder and decoder for mail bodies: sendInnerMail and saveInnerMail store
	 * content through BASE64EncoderUTF8, and the read paths choose BASE64DecoderUTF8 or
	 * BASE64Decoder by the stored code type.
	 */
	private BASE64 base64 = new BASE64();
	/**
	 * Filled by viewMail from the isSearch parameter, with "" when that parameter is absent, and
	 * exposed to the view through its getter.
	 */
	private String searchFlag;

	public String getSearchFlag() {
		return searchFlag;
	}

	public void setSearchFlag(String searchFlag) {
		this.searchFlag = searchFlag;
	}

	/**
	 * Stays "" until mailGlobalSearch finds hits, so mailGlobalSearch has to run before
	 * getAllBoxMailList checks this field to add the full-text ordering.
	 */
	private String orderByLucenceStr = ""; // lucene中的orderByid序列,搜索时才用到
	// 搜索时是否排除全文检索,yes,no
	private String noGlobalSearch;

	public String getMailid() {
		return mailid;
	}

	public void setMailid(String mailid) {
		this.mailid = mailid;
	}

	public InnerMailinteriorPO getInnerMailinteriorPO() {
		return innerMailinteriorPO;
	}

	public void setInnerMailinteriorPO(InnerMailinteriorPO innerMailinteriorPO) {
		this.innerMailinteriorPO = innerMailinteriorPO;
	}

	public String getNoGlobalSearch() {
		return noGlobalSearch;
	}

	public void setNoGlobalSearch(String noGlobalSearch) {
		this.noGlobalSearch = noGlobalSearch;
	}

	/**
	 * 方法名：getReceiveList 功能：显示收件箱中的邮件信息
	 */
	public String getReceiveList() throws Exception {
		// 页码正常显示
		int pageSize = CommonUtils.getUserPageSize(request);
		// Missing sort parameters become "", which fails the non-empty test below, so the default
		// order is kept.
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		// Pages count from 0 when startPage is absent; a non-numeric startPage makes
		// Integer.parseInt throw NumberFormatException.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// The selected columns pair one to one, in this order, with the names in the fields array
		// passed to writeArrayJSON below; adding or moving a column means changing both lists.
		String viewSQL = "mailuser.mailuserid,mailuser.mailstatus,mailinterior.maillevel,mailinterior.mailhasaccessory,mailinterior.mailsubject,mailinterior.mailposttime,mailuser.mailreceivetime,mailinterior.mailid,mailinterior.mailpostername,mailuser.mailreturned,mailinterior.encrypt,mailinterior.accessorySize,mailuser.notRead";
		String fromSQL = "com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior";
		Map varMap = new HashMap();
		// Inbox rows are the user's mail-user rows with status 0 or 1 and mailboxId 0; rows moved
		// into a personal folder carry that folder's id instead and are listed by
		// getMailfolderlist.
		String whereSql = "where mailuser.employee.empId = :empId " + " and "
				+ "(mailuser.mailstatus= 0 or mailuser.mailstatus = 1)"
				+ " and mailuser.mailboxId = 0";
		varMap.put("empId", CommonUtils.getSessionUserId(request));
		String subjectoruser = request.getParameter("subjectoruser");
		// One bound value matches either the subject or the poster name. For example, "plan" is
		// bound as "%plan%", a substring match on both columns.
		if (request.getParameter("subjectoruser") != null
				&& !"".equals(request.getParameter("subjectoruser"))) {
			whereSql += " and (mailinterior.mailsubject like :subjectoruser or mailinterior.mailpostername like :subjectoruser) ";
			varMap.put("subjectoruser",
					"%" + request.getParameter("subjectoruser") + "%");
		}
		if (request.getParameter("searchsubject") != null
				&& !"".equals(request.getParameter("searchsubject"))) {
			whereSql += " and mailinterior.mailsubject like :searchsubject ";
			varMap.put("searchsubject",
					"%" + request.getParameter("searchsubject") + "%");
		}
		// isNotBlank also skips a value made only of spaces, while the two checks above accept it.
		if (StringUtils.isNotBlank(request.getParameter("searchuser"))) {
			whereSql += " and mailinterior.mailpostername like :searchuser ";
			varMap.put("searchuser",
					"%" + request.getParameter("searchuser") + "%");
		}
		String searchsendtime_s = request.getParameter("searchsendtime_s");
		String searchsendtime_e = request.getParameter("searchsendtime_e");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A start day D is parsed as D 00:00:00 and an end day as 23:59:59, so mail posted at any
		// time on the end day is still included. Input not in yyyy-MM-dd form makes sdf.parse
		// throw ParseException.
		if (StringUtils.isNotBlank(searchsendtime_s)) {
			whereSql += " and mailinterior.mailposttime >= :mailposttimestart ";
			varMap.put("mailposttimestart",
					sdf.parse(searchsendtime_s + " 00:00:00"));
		}
		if (StringUtils.isNotBlank(searchsendtime_e)) {
			whereSql += " and mailinterior.mailposttime <= :mailposttimeend ";
			varMap.put("mailposttimeend",
					sdf.parse(searchsendtime_e + " 23:59:59"));
		}
		// The default puts the newest post time first and breaks ties with unread rows (notRead 1)
		// before read ones.
		String order = " order by mailinterior.mailposttime desc,mailuser.notRead desc ";
		// A field name or direction that fails isSafeOrder is dropped silently and the default
		// order stays.
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& isSafeOrder(orderByFieldName, orderByType)) {
			// Sort fields that live on the mail-user row take the mailuser alias and every other
			// field takes mailinterior. For example, notRead with asc gives " order by
			// mailuser.notRead asc", and mailsubject with desc gives " order by
			// mailinterior.mailsubject desc".
			if ("mailuserid".equals(orderByFieldName)
					|| "mailstatus".equals(orderByFieldName)
					|| "mailreceivetime".equals(orderByFieldName)
					|| "mailreturned".equals(orderByFieldName)
					|| "notRead".equals(orderByFieldName)) {
				order = " order by  mailuser." + orderByFieldName + " "
						+ orderByType;
			} else {
				order = " order by  mailinterior." + orderByFieldName + " "
						+ orderByType;
			}
		}
		// Page size, current page and the bound variables must all be set before getResultList
		// runs the query.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSql,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// Same names, in the same order, as the viewSQL columns above.
		String[] fields = new String[] { "mailuserid", "mailstatus",
				"maillevel", "mailhasaccessory", "mailsubject", "mailposttime",
				"mailreceivetime", "mailid", "mailpostername", "mailreturned",
				"encrypt", "accessorySize", "notRead" };
		String json = util.writeArrayJSON(fields, list);
		// The envelope uses unquoted keys, as in {pager:{pageCount:3,recordCount:41},data:[...]},
		// so the client has to read this relaxed form and not strict JSON.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		// The printed JSON is the whole response; the null return carries no view name, unlike the
		// page methods further down.
		printResult("success", json);
		logger.debug(json);
		return null;
	}

	/**
	 * Lists every unread row (notRead=1) of the user with status 0, 1, 3 or 5, in every folder,
	 * since no mailboxId filter is applied.
	 */
	public String getnotreadMailList() throws Exception {
		// 搜索条件
		String viewSQL = "mailuser.mailuserid,mailuser.mailstatus,mailinterior.maillevel,mailinterior.mailhasaccessory,mailinterior.mailsubject,mailinterior.mailposttime,mailuser.mailreceivetime,mailinterior.mailid,mailinterior.mailpostername,mailuser.mailreturned,mailinterior.encrypt,mailinterior.accessorySize,mailuser.notRead";
		String fromSQL = "com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior";
		Map varMap = new HashMap();
		// Each entry holds the raw parameter value, a flag and the clause fragment;
		// innermailUtil.setWhereSqlAndParamMap receives them with varMap and returns the where
		// text used from here on.
		Map<String, String[]> paramMap = new HashMap<String, String[]>();
		String whereSql = "where mailuser.employee.empId = :empId "
				+ " and mailuser.notRead=1 and (mailuser.mailstatus=0 or mailuser.mailstatus=1 "
				+ " or mailuser.mailstatus=3 or mailuser.mailstatus=5)";
		varMap.put("empId", CommonUtils.getSessionUserId(request).toString());

		String searchsubject = request.getParameter("searchsubject");
		String searchuser = request.getParameter("searchuser");
		paramMap.put("searchsubject", new String[] { searchsubject, "1",
				"and mailinterior.mailsubject like :searchsubject" });
		paramMap.put("searchuser", new String[] { searchuser, "1",
				"and mailinterior.mailpostername like :searchuser" });
		whereSql = innermailUtil.setWhereSqlAndParamMap(varMap, whereSql,
				paramMap);
		String searchsendtime_s = request.getParameter("searchsendtime_s");
		String searchsendtime_e = request.getParameter("searchsendtime_e");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (StringUtils.isNotBlank(searchsendtime_s)) {
			whereSql += " and mailinterior.mailposttime >= :mailposttimestart ";
			varMap.put("mailposttimestart",
					sdf.parse(searchsendtime_s + " 00:00:00"));
		}
		if (StringUtils.isNotBlank(searchsendtime_e)) {
			whereSql += " and mailinterior.mailposttime <= :mailposttimeend ";
			varMap.put("mailposttimeend",
					sdf.parse(searchsendtime_e + " 23:59:59"));

		}

		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		// setOrderSql puts unread rows first, unlike the inbox default; goNextMail uses the same
		// helper for this list, which keeps its row positions aligned with what is shown.
		String order = setOrderSql(orderByFieldName, orderByType);

		System.out.println(">>>>>>>>>>>>>whereSql>>>>>>>>>>>>>>>>>" + whereSql);
		System.out.println(">>>>>>>>>>>>>order>>>>>>>>>>>>>>>>>" + order);

		// Page size and page number are not read here; buildHibernatePage is given the request
		// instead.
		Page page = innermailUtil.buildHibernatePage(request, viewSQL, fromSQL,
				whereSql, order, varMap);
		List list = page.getResultList();
		logger.debug("-----------list.size():" + list.size());
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "mailuserid", "mailstatus",
				"maillevel", "mailhasaccessory", "mailsubject", "mailposttime",
				"mailreceivetime", "mailid", "mailpostername", "mailreturned",
				"encrypt", "accessorySize", "notRead" };
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;

	}

	/**
	 * Shared by getnotreadMailList and the notreadmaillist branch of goNextMail. orderByFieldName
	 * is tested for null before isSafeOrder, because isSafeOrder calls matches on it and would
	 * throw on null.
	 */
	private String setOrderSql(String orderByFieldName, String orderByType) {
		// The default sorts unread rows first, then the newest post time.
		String order = " order by mailuser.notRead desc,mailinterior.mailposttime desc ";
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& isSafeOrder(orderByFieldName, orderByType)) {
			if ("mailuserid".equals(orderByFieldName)
					|| "mailstatus".equals(orderByFieldName)
					|| "mailreceivetime".equals(orderByFieldName)
					|| "mailreturned".equals(orderByFieldName)
					|| "notRead".equals(orderByFieldName)) {
				order = " order by mailuser." + orderByFieldName + " "
						+ orderByType;
			} else {
				order = " order by mailinterior." + orderByFieldName + " "
						+ orderByType;
			}
		}
		return order;
	}

	// 排序字段只允许字母、数字和下划线，排序方式只允许asc/desc
	private boolean isSafeOrder(String orderByFieldName, String orderByType) {
		// The field name must be one or more letters, digits or underscores, and the direction may
		// be null, blank, asc or desc in any case. For example, ("mailsubject", "DESC") passes,
		// ("mailsubject", "") passes because the group is optional, and ("mailsubject desc", "")
		// fails on the space. The field name must not be null.
		return orderByFieldName.matches("\\w+")
				&& (orderByType == null || orderByType.trim().matches(
						"(?i)(asc|desc)?"));
	}

	/**
	 * 方法名：getSendList 功能：显示草稿箱中的邮件信息
	 */
	public String getSendList() throws Exception {

		// 页码正常显示
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// Drafts come from the mail record alone, with no per-user join, so the columns are read
		// from po only.
		String viewSQL = "po.mailid,po.mailsubject,po.mailto,po.mailposttime,po.mailtosimple,po.encrypt,po.accessorySize,po.mailhasaccessory,po.isdsfs,po.dsfstime";
		String fromSQL = "com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO po";
		// Drafts are the user's own mails with mailisdraft 0, the value saveInnerMail stores;
		// sendInnerMail stores 1, so sent mails never show up here.
		String whereSql = "where po.mailposterid = "
				+ CommonUtils.getSessionUserId(request)
				+ " and po.mailisdraft=0";
		Map varMap = new HashMap();
		if (request.getParameter("searchsubject") != null
				&& !"".equals(request.getParameter("searchsubject"))) {
			whereSql += " and po.mailsubject like :searchsubject ";
			varMap.put("searchsubject",
					"%" + request.getParameter("searchsubject") + "%");
		}
		if (request.getParameter("searchuser") != null
				&& !"".equals(request.getParameter("searchuser"))) {
			String searchuser = request.getParameter("searchuser");
			// A recipient search looks at the six to, cc and bcc columns, the named lists and the
			// simple ones, and binds the same %value% under six names.
			whereSql += " and (po.mailto like :mailto or po.mailcc like :mailcc  or po.mailbcc like :mailbcc  or po.mailtosimple like :param1  or po.mailccsimple like :param2 or po.mailbccsimple like :param3 )";
			varMap.put("mailto", "%" + searchuser + "%");
			varMap.put("mailcc", "%" + searchuser + "%");
			varMap.put("mailbcc", "%" + searchuser + "%");
			varMap.put("param1", "%" + searchuser + "%");
			varMap.put("param2", "%" + searchuser + "%");
			varMap.put("param3", "%" + searchuser + "%");
		}
		String searchsendtime_s = request.getParameter("searchsendtime_s");
		String searchsendtime_e = request.getParameter("searchsendtime_e");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (StringUtils.isNotBlank(searchsendtime_s)) {
			whereSql += " and po.mailposttime >= :mailposttimestart ";
			varMap.put("mailposttimestart",
					sdf.parse(searchsendtime_s + " 00:00:00"));
		}
		if (StringUtils.isNotBlank(searchsendtime_e)) {
			whereSql += " and po.mailposttime <= :mailposttimeend ";
			varMap.put("mailposttimeend",
					sdf.parse(searchsendtime_e + " 23:59:59"));
		}
		// With no valid sort request, the highest mailid comes first. Any valid field name is
		// prefixed with po. as it stands.
		String order = " order by po.mailid desc ";
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& isSafeOrder(orderByFieldName, orderByType)) {
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSql,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		logger.debug("-----------草稿箱list.size():" + list.size());
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "mailid", "mailsubject", "mailto",
				"mailposttime", "mailtosimple", "encrypt", "accessorySize",
				"mailhasaccessory", "isdsfs", "dsfstime" };
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
	}

	/**
	 * 方法名：getSendedList 功能：显示发件箱中的邮件信息
	 */
	public String getSendedList() throws Exception {
		// 页码正常显示
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// Unlike the inbox, this select returns the recipient lists and the poster's id, so the
		// sent-box view can show who the mail went to.
		String viewSQL = "mailuser.mailuserid,mailinterior.mailsubject,mailinterior.mailto,mailinterior.mailposttime,mailinterior.mailid,mailinterior.mailtosimple,mailinterior.mailhasaccessory,mailinterior.maillevel,mailinterior.encrypt,mailinterior.accessorySize,mailinterior.mailpostername,mailinterior.mailposterid,mailuser.notRead";
		String fromSQL = "com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior";
		Map varMap = new HashMap();
		String empId = CommonUtils.getSessionUserId(request).toString();
		// The sent box holds the user's rows with status 3 that are still outside any personal
		// folder (mailboxId 0).
		String whereSql = "where mailuser.employee.empId = :empId"
				+ " and mailuser.mailstatus = 3"
				+ " and mailuser.mailboxId = 0";
		varMap.put("empId", empId);

		String searchsubject = request.getParameter("searchsubject");
		String searchuser = request.getParameter("searchuser");
		if (StringUtils.isNotBlank(searchsubject)) {
			whereSql += " and mailinterior.mailsubject like :searchsubject ";
			varMap.put("searchsubject", "%" + searchsubject + "%");
		}
		// searchuser matches recipients here, not the poster as in the inbox, because the poster
		// of every row is the user.
		if (StringUtils.isNotBlank(searchuser)) {
			whereSql += " and (mailinterior.mailto like :mailto or mailinterior.mailcc like :mailcc  or mailinterior.mailbcc like :mailbcc  or mailinterior.mailtosimple like :param1  or mailinterior.mailccsimple like :param2 or mailinterior.mailbccsimple like :param3 )";
			varMap.put("mailto", "%" + searchuser + "%");
			varMap.put("mailcc", "%" + searchuser + "%");
			varMap.put("mailbcc", "%" + searchuser + "%");
			varMap.put("param1", "%" + searchuser + "%");
			varMap.put("param2", "%" + searchuser + "%");
			varMap.put("param3", "%" + searchuser + "%");
		}
		String searchsendtime_s = request.getParameter("searchsendtime_s");
		String searchsendtime_e = request.getParameter("searchsendtime_e");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (StringUtils.isNotBlank(searchsendtime_s)) {
			whereSql += " and mailinterior.mailposttime >= :mailposttimestart ";
			varMap.put("mailposttimestart",
					sdf.parse(searchsendtime_s + " 00:00:00"));
		}
		if (StringUtils.isNotBlank(searchsendtime_e)) {
			whereSql += " and mailinterior.mailposttime <= :mailposttimeend ";
			varMap.put("mailposttimeend",
					sdf.parse(searchsendtime_e + " 23:59:59"));
		}
		// Sorting always targets mailinterior fields, since this branch does not pick the mailuser
		// alias.
		String order = " order by  mailinterior.mailposttime desc ";
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& isSafeOrder(orderByFieldName, orderByType)) {
			order = " order by mailinterior." + orderByFieldName + " "
					+ orderByType;
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSql,
				order);
		System.out.println("发件箱sql：select " + viewSQL + fromSQL + whereSql
				+ order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		logger.debug("-----------发件箱list.size():" + list.size());
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "mailuserid", "mailsubject", "mailto",
				"mailposttime", "mailid", "mailtosimple", "mailhasaccessory",
				"maillevel", "encrypt", "accessorySize", "mailpostername",
				"mailposterid", "notRead" };
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
	}

	/**
	 * 方法名：getDesertedList 功能：显示已删除中的邮件信息
	 */
	public String getDesertedList() throws Exception {

		// 页码正常显示
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// The trash view selects the same kind of row as the inbox, minus the status, returned and
		// recipient columns.
		String viewSQL = "mailuser.mailuserid,mailinterior.mailsubject,mailinterior.mailposttime,mailuser.mailreceivetime,mailinterior.mailid,mailinterior.mailhasaccessory,mailinterior.maillevel,mailinterior.encrypt,mailinterior.accessorySize,mailinterior.mailpostername,mailuser.notRead";
		String fromSQL = "com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior";
		Map varMap = new HashMap();
		// Status 2 with mailboxId 0 marks the user's deleted rows; the session user id is written
		// straight into the clause, not bound.
		String whereSql = "where mailuser.employee.empId = "
				+ CommonUtils.getSessionUserId(request)
				+ " and mailuser.mailstatus = 2"
				+ " and mailuser.mailboxId = 0";
		if (request.getParameter("searchsubject") != null
				&& !"".equals(request.getParameter("searchsubject"))) {
			whereSql += " and mailinterior.mailsubject like :searchsubject ";
			varMap.put("searchsubject",
					"%" + request.getParameter("searchsubject") + "%");
		}
		if (request.getParameter("searchuser") != null
				&& !"".equals(request.getParameter("searchuser"))) {
			whereSql += " and mailinterior.mailpostername like :searchuser ";
			varMap.put("searchuser",
					"%" + request.getParameter("searchuser") + "%");
		}
		String searchsendtime_s = request.getParameter("searchsendtime_s");
		String searchsendtime_e = request.getParameter("searchsendtime_e");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (StringUtils.isNotBlank(searchsendtime_s)) {
			whereSql += " and mailinterior.mailposttime >= :mailposttimestart ";
			varMap.put("mailposttimestart",
					sdf.parse(searchsendtime_s + " 00:00:00"));
		}
		if (StringUtils.isNotBlank(searchsendtime_e)) {
			whereSql += " and mailinterior.mailposttime <= :mailposttimeend ";
			varMap.put("mailposttimeend",
					sdf.parse(searchsendtime_e + " 23:59:59"));
		}

		// Same default and sort-field handling as the sent box.
		String order = " order by  mailinterior.mailposttime desc ";
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& isSafeOrder(orderByFieldName, orderByType)) {
			order = " order by  mailinterior." + orderByFieldName + " "
					+ orderByType;
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSql,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "mailuserid", "mailsubject",
				"mailposttime", "mailreceivetime", "mailid", "mailhasaccessory",
				"maillevel", "encrypt", "accessorySize", "mailpostername",
				"notRead" };
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
	}

	/**
	 * 方法名：getWatchMailBoxInfo 功能：显示个人文件夹信息
	 */
	public String getWatchMailBoxInfo() throws Exception {
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// Pages through the user's personal folders ordered by boxId, and builds each row of
		// counts and size from extra InnerMailBD calls.
		String viewSQL = "mailUserBox.boxId,mailUserBox.boxName";
		String fromSQL = "com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailFolderPO mailUserBox";
		Map varMap = new HashMap();
		String whereSql = " where mailUserBox.empId = "
				+ CommonUtils.getSessionUserId(request);
		String order = " order by mailUserBox.boxId ";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSql,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		List list2 = new ArrayList();
		// A null result leaves list2 empty, which prints an empty data array with the page counts.
		if (list != null) {
			InnerMailBD innerMailBD = new InnerMailBD();
			// 构建文件夹单位
			DecimalFormat df1 = new DecimalFormat("0.00");

			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				// Each output row has five slots, in the order of the fields array below: folder
				// id, folder name, the two counts from getMailBoxNumByBoxId (index 0 goes to
				// notread, index 1 to totalmail) and the formatted size.
				Object[] obj1 = new Object[5];
				obj1[0] = obj[0];
				obj1[1] = obj[1];
				// 邮箱统计调整
				String[] newBoxCount = innerMailBD.getMailBoxNumByBoxId(
						CommonUtils.getSessionUserId(request).toString(), obj[0]
								+ "");
				Float boxAccSize = innerMailBD.getAccessorySizeByBoxId(
						CommonUtils.getSessionUserId(request).toString(), obj[0]
								+ "");
				// 根据大小进行换算
				String displauAccSize = "0KB";
				float tmp = boxAccSize;
				// Below 1,024,000 bytes the size is shown in KB, otherwise in MB, with two
				// decimals. For example, 512,000 bytes gives "500.00KB" and 2,097,152 bytes gives
				// "2.00MB". The cut-off is decimal while the divisor is 1,048,576, so 1,024,000
				// bytes shows as "0.98MB".
				if (tmp < 1.024E06F) {
					tmp = tmp / 1024;
					displauAccSize = df1.format(tmp) + "KB";
				} else {
					tmp = tmp / (1024 * 1024);
					displauAccSize = df1.format(tmp) + "MB";
				}
				obj1[2] = newBoxCount[0];
				obj1[3] = newBoxCount[1];
				obj1[4] = displauAccSize;
				list2.add(obj1);
			}

		}
		logger.debug("-----------list2.size():" + list2.size());
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "boxId", "boxName", "notread",
				"totalmail", "spacesize" };
		String json = util.writeArrayJSON(fields, list2);
		// This pager also reports currentPage, which the other list methods leave out.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + ",currentPage:" + currentPage + "},data:"
				+ json + "}";
		// The page number also goes into a request attribute, next to the JSON.
		request.setAttribute("currentPage", currentPage);
		printResult("success", json);
		logger.debug(json);
		return null;
	}

	/**
	 * 方法名：getSearchList 功能：邮件搜索
	 */
	public String getSearchList() throws Exception {

		// Dispatches a search to the list method of the box named by searchtype; each of those
		// writes its own JSON.
		String searchtype = request.getParameter("searchtype");
		String hassearch = request.getParameter("hassearch");
		// noGlobalSearch falls back to "yes", so the plain subject, user and date filters apply
		// unless the client sends "no". getAllBoxMailList runs the full-text branch only for "no"
		// and the plain filters only for "yes" or "", so if it is called directly with the field
		// still null, neither set of filters is added.
		noGlobalSearch = request.getParameter("noGlobalSearch") == null ? "yes"
				: request.getParameter("noGlobalSearch");
		// Nothing is printed unless searchtype is present and hassearch is "1".
		if (searchtype != null && "1".equals(hassearch)) {

			if ("allbox".equals(searchtype)) {
				getAllBoxMailList();
			} else if ("inbox".equals(searchtype)) {
				getReceiveList();
			} else if ("sendbox".equals(searchtype)) {
				getSendedList();
			} else if ("trashbox".equals(searchtype)) {
				getDesertedList();
			} else {
				// Any other searchtype value is taken as a personal folder id: getMailfolderlist
				// uses searchtype as the boxId when no boxId parameter is sent.
				getMailfolderlist();
			}
		}
		return null;
	}

	/**
	 * Lists the user's rows in every box and folder except status 4, either filtered by full-text
	 * hits or by the plain subject, user and date filters, chosen through noGlobalSearch.
	 */
	public String getAllBoxMailList() throws Exception {
		// 页码正常显示
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = "mailuser.mailuserid,mailinterior.mailsubject,mailinterior.mailposttime,mailuser.mailreceivetime,mailinterior.mailid,mailinterior.mailhasaccessory,mailinterior.maillevel,mailinterior.encrypt,mailinterior.accessorySize,mailinterior.mailpostername,mailuser.notRead,mailinterior.mailtosimple,mailinterior.mailto,mailinterior.mailposterid,mailuser.mailstatus";
		String fromSQL = "com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior";
		Map varMap = new HashMap();
		String whereSql = "where mailuser.employee.empId = "
				+ CommonUtils.getSessionUserId(request);
		// Status 4 is the only status left out; folder and box are not filtered.
		whereSql += " and mailuser.mailstatus != 4 ";
		String orderExtSql = " ";
		// mailGlobalSearch is called first because it both returns the id filter and fills
		// orderByLucenceStr, which the next check reads.
		if ("no".equals(noGlobalSearch)) {
			whereSql += mailGlobalSearch("mailinterior"); // 全文检索查询
			if (orderByLucenceStr != null && !orderByLucenceStr.equals("")) {
				// The hit id sequence is bound as :ORDERIDS and passed with each row id to the
				// database function EZOFFICE.FN_INDEX_NUM; the rows are sorted ascending on its
				// result ahead of post time.
				orderExtSql = " EZOFFICE.FN_INDEX_NUM(:ORDERIDS,mailinterior.id) asc, ";
				varMap.put("ORDERIDS", orderByLucenceStr);
			}
		}
		System.out.println(">>>>******whereSQL = " + whereSql
				+ "***********orderExtSql = " + orderExtSql + "******"
				+ "***" + orderByLucenceStr);
		// The plain filters are skipped in full-text mode, so a full-text search ignores the
		// subject, user and date fields.
		if ("yes".equals(noGlobalSearch) || "".equals(noGlobalSearch)) {
			if (request.getParameter("searchsubject") != null
					&& !"".equals(request.getParameter("searchsubject"))) {
				whereSql += " and mailinterior.mailsubject like :searchsubject ";
				varMap.put("searchsubject",
						"%" + request.getParameter("searchsubject") + "%");
			}
			if (request.getParameter("searchuser") != null
					&& !"".equals(request.getParameter("searchuser"))) {
				whereSql += " and mailinterior.mailpostername like :searchuser ";
				varMap.put("searchuser",
						"%" + request.getParameter("searchuser") + "%");
			}
			String searchsendtime_s = request.getParameter("searchsendtime_s");
			String searchsendtime_e = request.getParameter("searchsendtime_e");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (StringUtils.isNotBlank(searchsendtime_s)) {
				whereSql += " and mailinterior.mailposttime >= :mailposttimestart ";
				varMap.put("mailposttimestart",
						sdf.parse(searchsendtime_s + " 00:00:00"));
			}
			if (StringUtils.isNotBlank(searchsendtime_e)) {
				whereSql += " and mailinterior.mailposttime <= :mailposttimeend ";
				varMap.put("mailposttimeend",
						sdf.parse(searchsendtime_e + " 23:59:59"));
			}

		}
		// With no full-text ordering, orderExtSql is a single space and the clause becomes " order
		// by    mailinterior.mailposttime desc".
		String order = " order by " + orderExtSql
				+ "  mailinterior.mailposttime desc ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSql,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "mailuserid", "mailsubject",
				"mailposttime", "mailreceivetime", "mailid",
				"mailhasaccessory", "maillevel", "encrypt", "accessorySize",
				"mailpostername", "notRead", "mailtosimple", "mailto",
				"mailposterid", "mailstatus" };
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;

	}

	/**
	 * 方法名：getMailfolderlist 功能：显示个人文件夹中的邮件信息
	 */
	public String getMailfolderlist() throws Exception {

		// The folder id comes from boxId or, when that parameter is missing, from searchtype,
		// which is how getSearchList reaches this method for a folder search.
		String boxId = request.getParameter("boxId");
		if (request.getParameter("searchtype") != null && boxId == null) {
			boxId = request.getParameter("searchtype");
		}
		// 页码正常显示
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String viewSQL = "mailuser.mailuserid,mailuser.mailstatus,mailinterior.maillevel,mailinterior.mailhasaccessory,mailinterior.mailsubject,mailinterior.mailposttime,mailuser.mailreceivetime,mailinterior.mailid,mailinterior.mailpostername,mailuser.mailreturned,mailinterior.encrypt,mailinterior.accessorySize,mailuser.notRead";
		String fromSQL = "com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior";
		Map varMap = new HashMap();
		// The folder rows of the user except status 4; the folder id is bound as a string through
		// :boxId.
		String whereSql = "where mailuser.employee.empId = "
				+ CommonUtils.getSessionUserId(request)
				+ " and mailuser.mailboxId =:boxId and mailuser.mailstatus <> '4'";
		varMap.put("boxId", boxId);
		if (request.getParameter("searchsubject") != null
				&& !"".equals(request.getParameter("searchsubject"))) {
			whereSql += " and mailinterior.mailsubject like :searchsubject ";
			varMap.put("searchsubject",
					"%" + request.getParameter("searchsubject") + "%");
		}
		if (request.getParameter("searchuser") != null
				&& !"".equals(request.getParameter("searchuser"))) {
			whereSql += " and mailinterior.mailpostername like :searchuser ";
			varMap.put("searchuser",
					"%" + request.getParameter("searchuser") + "%");
		}
		String searchsendtime_s = request.getParameter("searchsendtime_s");
		String searchsendtime_e = request.getParameter("searchsendtime_e");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (StringUtils.isNotBlank(searchsendtime_s)) {
			whereSql += " and mailinterior.mailposttime >= :mailposttimestart ";
			varMap.put("mailposttimestart",
					sdf.parse(searchsendtime_s + " 00:00:00"));
		}
		if (StringUtils.isNotBlank(searchsendtime_e)) {
			whereSql += " and mailinterior.mailposttime <= :mailposttimeend ";
			varMap.put("mailposttimeend",
					sdf.parse(searchsendtime_e + " 23:59:59"));
		}
		// Same default order and sort-field split as the inbox.
		String order = " order by  mailinterior.mailposttime desc,mailuser.notRead desc ";
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& isSafeOrder(orderByFieldName, orderByType)) {
			if ("mailuserid".equals(orderByFieldName)
					|| "mailstatus".equals(orderByFieldName)
					|| "mailreceivetime".equals(orderByFieldName)
					|| "mailreturned".equals(orderByFieldName)
					|| "notRead".equals(orderByFieldName)) {
				order = " order by  mailuser." + orderByFieldName + " "
						+ orderByType;
			} else {
				order = " order by  mailinterior." + orderByFieldName + " "
						+ orderByType;
			}
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSql,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = new String[] { "mailuserid", "mailstatus",
				"maillevel", "mailhasaccessory", "mailsubject", "mailposttime",
				"mailreceivetime", "mailid", "mailpostername", "mailreturned",
				"encrypt", "accessorySize", "notRead" };

		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		logger.debug(json);
		return null;
	}

	/**
	 * 方法名：innermailMenu 功能：显示导航菜单（显示收件、草稿、发件等）
	 */
	public String innermailMenu() {
		logger.debug("----------innermailmenu-----------");
		// 首先显示导航菜单
		InnerMailBD innerMailBD = new InnerMailBD();
		// The folder list feeds the navigation menu for both views.
		List innerMailFolderList = innerMailBD.listFolder(new Long(
				CommonUtils.getSessionUserId(request).toString()));
		request.setAttribute("folderList", innerMailFolderList);
		String _from = request.getParameter("_from");
		// _from equal to "transcenter" selects the alternate menu view; any other value, or none,
		// gives the normal one.
		if (_from != null && !"".equals(_from) && "transcenter".equals(_from)) {
			// 判断是否为中转中心过来的
			return "innerMail_menu_transcenter";
		}
		return "innermailmenu";
	}

	/**
	 * 方法名：receiveList 功能：显示收件箱中的邮件信息
	 */
	public String receiveList() {
		// Without the module right for inner mail, the user gets the nomoduleright view before any
		// data is loaded.
		if (!WhirCoreModuleManager.getModuleRight("innermail")) {
			return "nomoduleright";
		}
		logger.debug("----------receiveList-----------");
		InnerMailBD innerMailBD = new InnerMailBD();
		// 文件夹实际占用空间
		Float mailboxSize = innerMailBD.getMailboxSize(CommonUtils
				.getSessionUserId(request)
				+ "");
		// The mailbox size and folder list set here are what this view receives; the rows
		// themselves come from a separate JSON request.
		request.setAttribute("mailboxSize", mailboxSize);
		// 导航菜单
		List innerMailFolderList = innerMailBD.listFolder(new Long(
				CommonUtils.getSessionUserId(request) + ""));
		request.setAttribute("folderList", innerMailFolderList);

		return "receivelist";
	}

	/**
	 * 方法名：notreadMailList 功能：显示未读邮件信息
	 */
	public String notreadMailList() {
		// Like receiveList but without the module-right check: it sets mailboxSize and folderList
		// and returns the unread view.
		logger.debug("----------notreadMailList-----------");
		InnerMailBD innerMailBD = new InnerMailBD();
		// 文件夹实际占用空间
		Float mailboxSize = innerMailBD.getMailboxSize(CommonUtils
				.getSessionUserId(request).toString());
		request.setAttribute("mailboxSize", mailboxSize);
		// 导航菜单
		List innerMailFolderList = innerMailBD.listFolder(new Long(
				CommonUtils.getSessionUserId(request).toString()));
		request.setAttribute("folderList", innerMailFolderList);
		return "notreadMailList";
	}

	/**
	 * 方法名：sendList 功能：显示草稿箱中的邮件信息
	 */
	public String sendList() {
		// Same setup as the other box pages; it only changes the view name returned.
		logger.debug("----------sendList-----------");
		InnerMailBD innerMailBD = new InnerMailBD();
		// 文件夹实际占用空间
		Float mailboxSize = innerMailBD.getMailboxSize(CommonUtils
				.getSessionUserId(request).toString());
		request.setAttribute("mailboxSize", mailboxSize);
		// 导航菜单
		List innerMailFolderList = innerMailBD.listFolder(new Long(
				CommonUtils.getSessionUserId(request).toString()));
		request.setAttribute("folderList", innerMailFolderList);
		return "sendList";
	}

	/**
	 * 方法名：sendedList 功能：显示发件箱中的邮件信息
	 */
	public String sendedList() {
		// Same setup as the other box pages; it only changes the view name returned.
		logger.debug("----------sendedList-----------");
		InnerMailBD innerMailBD = new InnerMailBD();
		// 文件夹实际占用空间
		Float mailboxSize = innerMailBD.getMailboxSize(CommonUtils
				.getSessionUserId(request).toString());
		request.setAttribute("mailboxSize", mailboxSize);
		// 导航菜单
		List innerMailFolderList = innerMailBD.listFolder(new Long(
				CommonUtils.getSessionUserId(request).toString()));
		request.setAttribute("folderList", innerMailFolderList);
		return "sendedList";
	}

	/**
	 * 方法名：desertedList 功能：显示已删除中的邮件信息
	 */
	public String desertedList() {
		// Same setup as the other box pages; it only changes the view name returned.
		logger.debug("----------desertedList-----------");
		InnerMailBD innerMailBD = new InnerMailBD();
		// 文件夹实际占用空间
		Float mailboxSize = innerMailBD.getMailboxSize(CommonUtils
				.getSessionUserId(request).toString());
		request.setAttribute("mailboxSize", mailboxSize);
		// 导航菜单
		List innerMailFolderList = innerMailBD.listFolder(new Long(
				CommonUtils.getSessionUserId(request).toString()));
		request.setAttribute("folderList", innerMailFolderList);
		return "desertedList";
	}

	/**
	 * 方法名：searchList 功能：邮件搜索
	 */
	public String searchList() {
		// Checks the module right like receiveList but sets only the folder list, not the mailbox
		// size.
		if (!WhirCoreModuleManager.getModuleRight("innermail")) {
			return "nomoduleright";
		}
		logger.debug("----------searchList-----------");
		InnerMailBD innerMailBD = new InnerMailBD();
		// 导航菜单
		List innerMailFolderList = innerMailBD.listFolder(new Long(
				CommonUtils.getSessionUserId(request).toString()));
		request.setAttribute("folderList", innerMailFolderList);
		return "searchList";
	}

	/**
	 * 方法名：mailFolderList 功能：显示个人文件夹中的邮件信息
	 */
	public String mailFolderList() {
		// Same setup as the other box pages; it only changes the view name returned.
		logger.debug("----------mailFolderList-----------");
		InnerMailBD innerMailBD = new InnerMailBD();
		// 文件夹实际占用空间
		Float mailboxSize = innerMailBD.getMailboxSize(CommonUtils
				.getSessionUserId(request).toString());
		request.setAttribute("mailboxSize", mailboxSize);
		// 导航菜单
		List innerMailFolderList = innerMailBD.listFolder(new Long(
				CommonUtils.getSessionUserId(request).toString()));
		request.setAttribute("folderList", innerMailFolderList);
		return "mailfolderlist";
	}

	/**
	 * 方法名：watchMailBoxInfo 功能：显示文件夹信息
	 */
	public String watchMailBoxInfo() {
		logger.debug("----------watchMailBoxInfo-----------");
		InnerMailBD innerMailBD = new InnerMailBD();
		// 邮箱空间上限
		DecimalFormat df = new DecimalFormat("0");
		// The quota is rounded to a whole number with DecimalFormat's default half-even rounding
		// and turned back into a Float, so 512.6 becomes 513.0 and 512.5 becomes 512.0.
		Float countSize = innerMailBD.getMailBoxCountSize(CommonUtils
				.getSessionUserId(request).toString());
		// The rounded quota goes into the countSize attribute.
		request.setAttribute("countSize", Float.valueOf(df.format(countSize)));
		// 邮箱剩余空间
		df = new DecimalFormat("0.00");
		Float useableSize = innerMailBD.getMailboxSize(CommonUtils
				.getSessionUserId(request).toString());
		request.setAttribute("useableSize", useableSize);
		// 文件夹邮件相关统计
		String[] boxCount = new String[11];
		// The array returned by getMailBoxNum replaces the 11-slot one allocated above, so the
		// view gets whatever length the BD returns.
		boxCount = innerMailBD.getMailBoxNum(CommonUtils.getSessionUserId(
				request).toString());
		request.setAttribute("boxCount", boxCount);
		// 邮箱空间信息（7个空间信息）
		Float[] accessorySize = new Float[7];
		// Attachment sizes come back in bytes, one per storage area, and the loop turns them into
		// display strings.
		accessorySize = innerMailBD.getAccessorySize(CommonUtils
				.getSessionUserId(request).toString());
		String[] accSize = new String[7];
		float tmp = 0;
		for (int i = 0; i < accessorySize.length; i++) {
			tmp = accessorySize[i];
			// Same KB/MB rule as getWatchMailBoxInfo: 2048 bytes becomes "2.00KB" and anything
			// from 1,024,000 bytes on is shown in MB.
			if (tmp < 1.024E06F) {
				tmp = tmp / 1024;
				accSize[i] = df.format(tmp) + "KB";
			} else {
				tmp = tmp / (1024 * 1024);
				accSize[i] = df.format(tmp) + "MB";
			}
		}
		request.setAttribute("accessorySize", accSize);
		return "watchMailBoxInfo";
	}

	/**
	 * 方法名：mailuserset 功能：个人邮件混合设置
	 */
	public String mailuserset() {
		logger.debug("----------mailuserset-----------");
		InnerMailFolderBD fbd = new InnerMailFolderBD();
		// The settings list is passed to the view as it comes from the BD.
		List list = fbd.getMailUserset(CommonUtils.getSessionUserId(request)
				.toString());
		request.setAttribute("usersetlist", list);
		return "mailuserset";
	}

	/**
	 * 方法名：saveMailuserset 功能：保存个人邮件混合设置
	 */
	public String saveMailuserset() {
		// Every setting is saved with ModID "1". A field the form does not submit arrives as null
		// and is stored as "0".
		String ModID = "1";
		String mailneedrevert = request.getParameter("mailneedrevert") == null ? "0"
				: request.getParameter("mailneedrevert");
		String mailSign = request.getParameter("mailSign") == null ? "0"
				: request.getParameter("mailSign");
		String maillevel = request.getParameter("maillevel") == null ? "0"
				: request.getParameter("maillevel");
		String mailanonymous = request.getParameter("mailanonymous") == null ? "0"
				: request.getParameter("mailanonymous");
		String mailRTMessage = request.getParameter("mailRTMessage") == null ? "0"
				: request.getParameter("mailRTMessage");
		String mailneedsendMsg = request.getParameter("mailneedsendMsg") == null ? "0"
				: request.getParameter("mailneedsendMsg");
		String encrypt = request.getParameter("encrypt") == null ? "0"
				: request.getParameter("encrypt");
		String cloudcontrol = request.getParameter("cloudcontrol") == null ? "0"
				: request.getParameter("cloudcontrol");
		String sendRongCloudRemind = request.getParameter("sendRongCloudRemind") == null ? "0"
				: request.getParameter("sendRongCloudRemind");
		InnerMailFolderBD fbd = new InnerMailFolderBD();
		// The nine values after ModID must keep this order: openAddMail and replyMail read
		// positions 1 to 9 of getMailUserset as revert, sign, level, anonymous, read reminder,
		// SMS, encrypt, cloudcontrol and sendRongCloudRemind.
		fbd.saveMailUserset(
				CommonUtils.getSessionUserId(request).toString(), ModID,
				mailneedrevert, mailSign, maillevel, mailanonymous,
				mailRTMessage, mailneedsendMsg, encrypt, cloudcontrol,
				sendRongCloudRemind);
		printResult("success");
		return null;
	}

	/**
	 * 方法名：openAddMail 功能：打开发送邮件窗口及回复邮件等
	 */
	public String openAddMail() throws Exception {
		// Opens the compose form: it applies the user's stored defaults, then, for a replyType,
		// fills the fields from an existing mail, and finally lists external mail settings.
		if (!WhirCoreModuleManager.getModuleRight("innermail")) {
			return "nomoduleright";
		}
		ManagerBD managerBD = new ManagerBD();
		String userId = CommonUtils.getSessionUserId(request).toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		// alwaysRevert and alwaysSign come from the option settings; setOption swallows any load
		// failure.
		setOption(userId, request);
		boolean canChooseOrg = false;
		// 是否设置邮箱
		boolean hasEmailSend = SysSetupReader.getInstance(domainId)
				.hasEmailSend(domainId);
		// Only when the domain has e-mail sending set up does choosing organisations depend on the
		// user's right; otherwise canChooseOrg is always "can".
		if (hasEmailSend) {
			canChooseOrg = managerBD.hasRightTypeName(userId, "群发邮件",
					"群发邮件");
			if (!canChooseOrg) {
				request.setAttribute("canChooseOrg", "cannot");
			} else {
				request.setAttribute("canChooseOrg", "can");
			}
		} else {
			request.setAttribute("canChooseOrg", "can");
		}

		InnerMailFolderBD fbd = new InnerMailFolderBD();
		List usersetlist = new ArrayList();
		usersetlist = fbd.getMailUserset(userId);
		// Only the value "1" (or "2" for level) sets an attribute, so any other stored value
		// leaves the form's own default in place.
		if (usersetlist != null && usersetlist.size() != 0) {
			String mailneedrevert = (String) usersetlist.get(1);
			String mailsign = (String) usersetlist.get(2);
			String maillevel = (String) usersetlist.get(3);
			String mailanonymous = (String) usersetlist.get(4);
			String mailRTMessage = (String) usersetlist.get(5);
			String mailneedsendMsg = (String) usersetlist.get(6);
			String isencrypt = (String) usersetlist.get(7);
			String cloudcontrol = (String) usersetlist.get(8);
			String sendRongCloudRemind = (String) usersetlist.get(9);

			if ("1".equals(mailneedrevert)) {
				request.setAttribute("mailneedrevert", new Integer(1));
			}
			if ("1".equals(mailsign)) {
				request.setAttribute("mailSign", "1");
			}
			// Urgency is prefilled only for level 2.
			if ("2".equals(maillevel)) {
				request.setAttribute("maillevel", "2");
			}
			if ("1".equals(mailanonymous)) {
				request.setAttribute("mailanonymous", "1");
			}
			if ("1".equals(mailRTMessage)) {
				request.setAttribute("mailRTMessage", "1");
			}
			if ("1".equals(mailneedsendMsg)) {
				request.setAttribute("sendSms", "1");
			}
			if ("1".equals(isencrypt)) {
				request.setAttribute("encrypt", "1");
			}

			if ("1".equals(cloudcontrol)) {
				request.setAttribute("cloudcontrol", "1");
			}
			if ("1".equals(sendRongCloudRemind)) {
				request.setAttribute("sendRongCloudRemind", "1");
			}
		}
		// "modify" reloads a draft, "replyEmail" answers an external mail, and any other value is
		// passed on as replyMail's sendType. These run after the user defaults, so attributes they
		// set replace the defaults.
		if (request.getParameter("replyType") != null) {
			if ("modify".equals(request.getParameter("replyType"))) {
				modifyMail(request);
			} else if ("replyEmail".equals(request.getParameter("replyType"))) {
				replyEmail(request);
			} else {
				replyMail(request, request.getParameter("replyType"));
			}
		} else {
			// A brand-new mail starts without scheduled sending.
			request.setAttribute("isdsfs", "0");
			request.setAttribute("dsfstime", "");
		}

		// 判断是否存在外部邮箱设置。
		InternetMailBD internetMailBD = new InternetMailBD();
		// The external account list is added only when there is at least one entry, so the view
		// sees null rather than an empty list.
		List internetMailSetList = internetMailBD.getInternetMailSetList(userId);
		if(internetMailSetList!=null&&internetMailSetList.size()>0){
			request.setAttribute("internetMailSetList", internetMailSetList);
		}
		return "openAddMail";
	}

	/**
	 * 设置外部邮箱后，点击回复和全部回复按钮，相应的外部邮件信息将显示在发送页面上。
	 * 
	 * @param request
	 */
	private void replyEmail(HttpServletRequest request) throws Exception {

		// The id must parse as a Long, or new Long throws NumberFormatException.
		String id = request.getParameter("id");

		InternetMailPO po = new InternetMailBD().loadInternetMail(new Long(id));
		// If the external mail belongs to another employee, the method returns before setting any
		// reply attributes, and the form opens empty.
		if (!CommonUtils.getSessionUserId(request).equals(po.getEmpId())) {
			return;
		}
		String mailcontent = po.getMailContent();// 获取正文
		// A stored text "null" is handled like a missing value and becomes "".
		String internetmailto = po.getMAILTO() != null
				&& !"null".equals(po.getMAILTO()) ? po.getMAILTO() : "";
		String internetmailcc = po.getMAILCC() != null
				&& !"null".equals(po.getMAILCC()) ? po.getMAILCC() : "";
		String internetmailbcc = po.getMAILBCC() != null
				&& !"null".equals(po.getMAILBCC()) ? po.getMAILBCC() : "";
		String internetmailtoname = po.getMAILTOName() != null
				&& !"null".equals(po.getMAILTOName()) ? po.getMAILTOName() : "";

		String internetmailccname = po.getMAILCCName() != null
				&& !"null".equals(po.getMAILCCName()) ? po.getMAILCCName() : "";
		String internetmailbccname = po.getMAILBCCName() != null
				&& !"null".equals(po.getMAILBCCName()) ? po.getMAILBCCName()
				: "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String mailposter = po.getMAILPOSTER();
		String mailpostername = po.getMAILPOSTERNAME() != null
				&& !"null".equals(po.getMAILPOSTERNAME()) ? po
				.getMAILPOSTERNAME() : "";

		String mailsubject = po.getMAILSubject();
		Date receiveDate = po.getReceiveDate();
		Long mailAccSize = po.getMailAccSize();
		po.getContenttype();
		po.getMailaddr();

		List accessoryList = null;
		Set internetMailAccPOSet = po.getInternetMailAccPO();
		// type tells which button was pressed: replySingle, replyAll or transmit.
		String type = request.getParameter("type");// 获取是哪个按钮传过来的。

		if ("transmit".equals(type)) {// 转发的时候
			request.setAttribute("internetmailsubject", "Fw:" + mailsubject);// 主题
		} else {
			request.setAttribute("internetmailsubject", "Re:" + mailsubject);// 主题
		}

		// The stored body is decoded as UTF-8 base64 and placed after four blank lines, below a
		// quoted header with sender, time, to, cc and subject.
		if (null != mailcontent && !"null".equals(mailcontent)) {
			mailcontent = base64.BASE64DecoderUTF8(mailcontent);
			mailcontent = "\n\n\n\n------------------ 原始邮件 ------------------\n发件人: "
					+ mailposter + ";\n发送时间: " + sdf.format(receiveDate)
					+ "\n收件人: " + internetmailto + "\n抄送: "
					+ internetmailcc + "\n主题: " + "Fw:" + mailsubject
					+ "\n" + mailcontent;
			request.setAttribute("internetmailcontent", mailcontent);

		}
		// A single reply goes only to the original sender, with no attachments.
		if ("replySingle".equals(type)) {// 单独回复
			internetmailto = mailposter;
			request.setAttribute("internetmailto", internetmailto);
			request.setAttribute("internetmailcc", "");
			request.setAttribute("internetmailbcc", "");
			request.setAttribute("accessorySize", "0");
		} else if ("replyAll".equals(type)) {// 全部回复
			// The sender is removed from the to list and added back at the end, followed by the cc
			// list. For example, to "a@x;b@x" with sender "a@x" becomes "b@x;" and then "b@x;a@x;"
			// plus the cc text.
			internetmailto = (internetmailto + ";").replaceAll(mailposter
					+ ";", "");
			internetmailto = internetmailto + mailposter + ";" + internetmailcc;
			request.setAttribute("internetmailto", internetmailto);
			request.setAttribute("internetmailcc", "");
			request.setAttribute("internetmailbcc", "");
			request.setAttribute("accessorySize", "0");
		} else if ("transmit".equals(type)) {// 转发
			request.setAttribute("internetmailto", "");
			request.setAttribute("internetmailcc", "");
			request.setAttribute("internetmailbcc", "");
			// Forwarding keeps the original attachment size and carries the attachments over.
			request.setAttribute("accessorySize", mailAccSize);
			if (null != internetMailAccPOSet && internetMailAccPOSet.size() > 0) {
				GoldGridUtil gutil = new GoldGridUtil();
				accessoryList = new ArrayList();
				Iterator itor = internetMailAccPOSet.iterator();
				InternetMailAccPO Accessoryo;
				Object[] obj2;
				while (itor.hasNext()) {
					Accessoryo = (InternetMailAccPO) itor.next();
					obj2 = new Object[] { null, null };
					obj2[0] = Accessoryo.getAccessoryname();
					System.out.println("-------------------------"
							+ Accessoryo.getAccessorysavename());
					// Each attachment's save name is passed to copyAttachmentToMoudel from the
					// internetmail module into innerMailbox; the row keeps the display name and
					// the returned value.
					obj2[1] = gutil.copyAttachmentToMoudel(
							Accessoryo.getAccessorysavename() + "", null,
							"internetmail", "innerMailbox", request);
					accessoryList.add(obj2);
				}
			}
		}
		// accessoryList stays null unless a forward with attachments filled it.
		request.setAttribute("accessoryList", accessoryList);

	}

	/**
	 * Reloads a saved mail for editing. The row from selectSingle uses this index layout: 0
	 * subject, 1 needrevert, 2 content, 3 level, 4 draft flag, 5/6 to names/ids, 7/8 cc, 9/10
	 * poster name/id, 11 content type, 12 anonymous, 13/14 bcc, 15–17 to/cc/bcc simple, 18 sign,
	 * 19 encrypt, 20 size, 21 read reminder, 22 code type, 23 SMS, 24 cloudcontrol, 25
	 * sendRongCloudRemind, 26–28 scheduled flag, time, isfbfs. This layout differs from the
	 * selectSingle2 row that replyMail and viewMail read.
	 */
	private void modifyMail(HttpServletRequest request) throws Exception {

		String mail_id = request.getParameter("mail_id");
		InnerMailBD innerMailBD = new InnerMailBD();
		// The session user id is passed with the mail id to the lookup; the map holds the row list
		// under "mail", attachments under "accessory" and the stored body under "mailContent".
		Map map = innerMailBD.selectSingle(mail_id, CommonUtils
				.getSessionUserId(request));
		List list = (List) map.get("mail");
		String mailContent = "";
		List accessoryList = (List) map.get("accessory");
		mailContent = (String) map.get("mailContent");
		// Only the first row is used; an empty list throws IndexOutOfBoundsException.
		Object[] obj = (Object[]) list.get(0);// 取出内部邮件内容
		if (obj[2] != null) {// 正文内容不为空

			// A code type of "UTF-8" selects the UTF-8 decoder, any other value the plain one.
			if ("UTF-8".equals(obj[22])) {
				mailContent = base64.BASE64DecoderUTF8(mailContent);
			} else {
				mailContent = base64.BASE64Decoder(mailContent);
			}
			request.setAttribute("mailcontent", mailContent);

		}
		// 收件人、抄送、密送、主题
		String mailto = obj[5] != null && !"null".equals(obj[5]) ? obj[5]
				.toString() : "";
		String mailtoid = obj[6] != null && !"null".equals(obj[6]) ? obj[6]
				.toString() : "";
		String mailccsimple = obj[16] != null && !"null".equals(obj[16]) ? obj[16]
				.toString()
				: "";
		String mailcc = obj[7] != null && !"null".equals(obj[7]) ? obj[7]
				.toString() : "";
		String mailccid = obj[8] != null && !"null".equals(obj[8]) ? obj[8]
				.toString() : "";
		String mailbccsimple = obj[17] != null && !"null".equals(obj[17]) ? obj[17]
				.toString()
				: "";
		String mailbcc = obj[13] != null && !"null".equals(obj[13]) ? obj[13]
				.toString() : "";
		String mailbccid = obj[14] != null && !"null".equals(obj[14]) ? obj[14]
				.toString() : "";
		String mailtosimple = obj[15] != null && !"null".equals(obj[15]) ? obj[15]
				.toString()
				: "";
		String mailpostername = obj[9] != null && !"null".equals(obj[9]) ? obj[9]
				.toString()
				: "";
		Long mailposterid = obj[10] != null && !"null".equals(obj[10]) ? (Long) obj[10]
				: null;
		// A null subject is shown as the fixed no-subject text.
		String mailsubject = obj[0] == null ? "无主题" : obj[0].toString();

		// 定时发送
		String isdsfs = obj[26] == null ? "0" : obj[26].toString();
		String dsfstime = obj[27] == null ? "0" : obj[27].toString();
		// 是否发布到全网
		String isfbfs = obj[28] == null ? "0" : obj[28].toString();
		// The short-form recipient lists are expanded through getPersonBySimple, whose index 0
		// holds ids and index 1 holds names, and appended after the explicit lists.
		if (!"".equals(mailtosimple)) {
			String[] mailtosimples = innerMailBD.getPersonBySimple(mailtosimple);
			mailto += mailtosimples[1];
			mailtoid += mailtosimples[0];
		}
		if (!"".equals(mailccsimple)) {
			String[] mailccsimples = innerMailBD.getPersonBySimple(mailccsimple);
			mailcc += mailccsimples[1];
			mailccid += mailccsimples[0];
		}
		if (!"".equals(mailbccsimple)) {
			String[] mailbccsimples = innerMailBD
					.getPersonBySimple(mailbccsimple);
			mailbcc += mailbccsimples[1];
			mailbccid += mailbccsimples[0];
		}
		request.setAttribute("mailto", mailto);
		request.setAttribute("mailtoid", mailtoid);
		request.setAttribute("mailcc", mailcc);
		request.setAttribute("mailccid", mailccid);
		request.setAttribute("mailbcc", mailbcc);
		request.setAttribute("mailbccid", mailbccid);
		request.setAttribute("mailsubject", mailsubject);
		// These casts require the row to hold Integer or Long in these slots; another type throws
		// ClassCastException.
		request.setAttribute("mailneedrevert", (Integer) obj[1]);
		request.setAttribute("mailRTMessage", obj[21] != null
				&& !"".equals(obj[21]) ? obj[21].toString() : "0");
		request.setAttribute("maillevel", (Long) obj[3]);
		request.setAttribute("mailisdraft", (Integer) obj[4]);
		request.setAttribute("mailcontenttype", (Integer) obj[11]);
		request.setAttribute("mailanonymous", (Integer) obj[12]);
		request.setAttribute("encrypt", obj[19].toString());
		request.setAttribute("mailSign", obj[18] + "");
		request.setAttribute("sendSms", obj[23] + "");
		// An empty or null size is sent to the form as "0".
		request.setAttribute("accessorySize", obj[20] != null
				&& !"".equals(obj[20]) ? obj[20] : "0");
		request.setAttribute("accessoryList", accessoryList);
		if (obj[24] != null && !"".equals(obj[24])) {
			request.setAttribute("cloudcontrol", obj[24].toString());
		} else {
			request.setAttribute("cloudcontrol", "0");
		}
		if (obj[25] != null && !"".equals(obj[25])) {
			request.setAttribute("sendRongCloudRemind", obj[25].toString());
		} else {
			request.setAttribute("sendRongCloudRemind", "0");
		}
		request.setAttribute("isfbfs", isfbfs);
		request.setAttribute("isdsfs", isdsfs);
		request.setAttribute("dsfstime", dsfstime);

	}

	/**
	 * 方法名：replyMail 功能：回复邮件
	 */
	private void replyMail(HttpServletRequest request, String sendType)
			throws Exception {
		// mailuser_id selects the reader's own row, so selectSingle2 can return data specific to
		// that reader.
		String mail_id = request.getParameter("mail_id");
		String mailuser_id = request.getParameter("mailuser_id");// 邮件用户关联表主键
		String local = LocaleUtils.getLocale(request); // 本地化
		InnerMailBD innerMailBD = new InnerMailBD();
		// This row uses the selectSingle2 layout: bcc at 15/16, simple lists at 17–19, size at 22,
		// code type at 24 and scheduled fields at 30–32.
		Map map = innerMailBD.selectSingle2(mail_id, mailuser_id, CommonUtils
				.getSessionUserId(request));
		List list = (List) map.get("mail");
		List accessoryList = (List) map.get("accessory");
		String mailcontent = (String) map.get("mailContent");
		// Only the first row is read; an empty result throws IndexOutOfBoundsException.
		Object[] obj = (Object[]) list.get(0);// 取出内部邮件内容
		// 定时发送
		String isdsfs = obj[30] == null ? "0" : obj[30].toString();
		String dsfstime = obj[31] == null ? "0" : obj[31].toString();
		// 是否发布到全网
		String isfbfs = obj[32] == null ? "0" : obj[32].toString();
		request.setAttribute("isfbfs", isfbfs);
		request.setAttribute("isdsfs", isdsfs);
		request.setAttribute("dsfstime", dsfstime);
		// 收件人、抄送、密送、主题
		String mailto = obj[5] != null && !"null".equals(obj[5]) ? obj[5]
				.toString() : "";
		String mailtoid = obj[6] != null && !"null".equals(obj[6]) ? obj[6]
				.toString() : "";
		String mailccsimple = obj[18] != null && !"null".equals(obj[18]) ? obj[18]
				.toString()
				: "";
		String mailcc = obj[7] != null && !"null".equals(obj[7]) ? obj[7]
				.toString() : "";
		String mailccid = obj[8] != null && !"null".equals(obj[8]) ? obj[8]
				.toString() : "";
		String mailbccsimple = obj[19] != null && !"null".equals(obj[19]) ? obj[19]
				.toString()
				: "";
		String mailbcc = obj[15] != null && !"null".equals(obj[15]) ? obj[15]
				.toString() : "";
		String mailbccid = obj[16] != null && !"null".equals(obj[16]) ? obj[16]
				.toString() : "";
		String mailtosimple = obj[17] != null && !"null".equals(obj[17]) ? obj[17]
				.toString()
				: "";
		String mailpostername = obj[9] != null && !"null".equals(obj[9]) ? obj[9]
				.toString()
				: "";
		Long mailposterid = obj[10] != null && !"null".equals(obj[10]) ? (Long) obj[10]
				: null;
		String mailsubject = obj[0] == null ? "无主题" : obj[0].toString();

		InnerMailFolderBD fbd = new InnerMailFolderBD();
		List usersetlist = new ArrayList();
		usersetlist = fbd.getMailUserset(request.getSession()
				.getAttribute("userId").toString());
		// Same defaults as openAddMail, applied again here, read through the session attribute
		// userId.
		if (usersetlist != null && usersetlist.size() != 0) {
			String mailneedrevert = (String) usersetlist.get(1);
			String mailsign = (String) usersetlist.get(2);
			String maillevel = (String) usersetlist.get(3);
			String mailanonymous = (String) usersetlist.get(4);
			String mailRTMessage = (String) usersetlist.get(5);
			String mailneedsendMsg = (String) usersetlist.get(6);
			String isencrypt = (String) usersetlist.get(7);
			String cloudcontrol = (String) usersetlist.get(8);
			String sendRongCloudRemind = (String) usersetlist.get(9);
			if ("1".equals(mailneedrevert)) {
				request.setAttribute("mailneedrevert", new Integer(1));
			}
			if ("1".equals(mailsign)) {
				request.setAttribute("mailSign", "1");
			}
			if ("2".equals(maillevel)) {
				request.setAttribute("maillevel", "2");
			}
			if ("1".equals(mailanonymous)) {
				request.setAttribute("mailanonymous", "1");
			}
			if ("1".equals(mailRTMessage)) {
				request.setAttribute("mailRTMessage", "1");
			}
			if ("1".equals(mailneedsendMsg)) {
				request.setAttribute("sendSms", "1");
			}
			if ("1".equals(isencrypt)) {
				request.setAttribute("encrypt", "1");
			}
			if ("1".equals(cloudcontrol)) {
				request.setAttribute("cloudcontrol", "1");
			}
			if ("1".equals(sendRongCloudRemind)) {
				request.setAttribute("sendRongCloudRemind", "1");
			}
		}
		request.setAttribute("mailisdraft", (Integer) obj[4]);
		request.setAttribute("mailcontenttype", (Integer) obj[13]);
		// The post time is cut to its first 19 characters, which drops a trailing fraction such as
		// ".0" and leaves the form yyyy-MM-dd HH:mm:ss. A null obj[11] throws NullPointerException
		// here.
		String mailposttime = obj[11] != null
				&& obj[11].toString().length() > 19 ? obj[11].toString()
				.substring(0, 19) : obj[11].toString();
		request.setAttribute("mailposttime", mailposttime);

		// 根据发件人员主键获取离职状态信息

		String userIsActive = "";
		// A poster id of 0 gets the fixed administrator label instead of a status lookup.
		if ("0".equals("" + obj[10])) {// 系统管理员处理
			userIsActive = "系统管理员";
		} else {// 选择员工处理
			userIsActive = innerMailBD.selectSingle_EMP((Long) obj[10]);
		}

		request.setAttribute("userIsActive", userIsActive);
		// Name lists must end with "," and a bare id gets "$" on both sides to match the form's
		// list format. For example, names "n1" with id "12" become "n1," and "$12$".
		if (!"".equals(mailto) && !mailto.endsWith(",")) {// 保证收件人的结尾一定要以‘,’结束
			mailto += ",";
			if (!"".equals(mailtoid) && mailtoid.indexOf("$") == -1) {
				mailtoid = "$" + mailtoid + "$";
			}
		}
		if (!"".equals(mailcc) && !mailcc.endsWith(",")) {// 保证收件人的结尾一定要以‘,’结束
			mailcc += ",";
			if (!"".equals(mailccid) && mailccid.indexOf("$") == -1) {
				mailccid = "$" + mailccid + "$";
			}
		}
		if (!"".equals(mailbcc) && !mailbcc.endsWith(",")) {// 保证收件人的结尾一定要以‘,’结束
			mailbcc += ",";
			if (!"".equals(mailbccid) && mailbccid.indexOf("$") == -1) {
				mailbccid = "$" + mailbccid + "$";
			}
		}

		// Short-form lists are expanded after the trailing-comma fix, so their names and ids
		// follow the explicit ones.
		if (!"".equals(mailtosimple)) {
			String[] mailtosimples = innerMailBD.getPersonBySimple(mailtosimple);
			mailto += mailtosimples[1];
			mailtoid += mailtosimples[0];
		}
		if (!"".equals(mailccsimple)) {
			String[] mailccsimples = innerMailBD.getPersonBySimple(mailccsimple);
			mailcc += mailccsimples[1];
			mailccid += mailccsimples[0];
		}
		if (!"".equals(mailbccsimple)) {
			String[] mailbccsimples = innerMailBD
					.getPersonBySimple(mailbccsimple);
			mailbcc += mailbccsimples[1];
			mailbccid += mailbccsimples[0];
		}

		// The stored body is decoded and quoted under the original header, but only when the row
		// reports content.
		if (null != obj[2] && !"null".equals(obj[2])) {

			if ("UTF-8".equals(obj[24])) {
				mailcontent = base64.BASE64DecoderUTF8(mailcontent);
			} else {
				mailcontent = base64.BASE64Decoder(mailcontent);
			}
			// Plain-text mail (content type 0) gets a text header block; any other type gets an
			// HTML block with inline styles.
			if ("0".equals(obj[13] + "")) {
				mailcontent = "\n\n\n\n\n------- "
						+ Resource.getValue(local, "mail",
								"mail.origininfo")
						+ " -------"
						+ "\n"
						+ Resource.getValue(local, "mail", "mail.from")
						+ ": "
						+ mailpostername
						+ " "
						+ "\n"
						+ Resource.getValue(local, "mail", "mail.to")
						+ ":"
						+ mailto
						+ "\n"
						+ Resource.getValue(local, "mail", "mail.copyto")
						+ ":"
						+ mailcc
						+ "\n"
						+ Resource.getValue(local, "mail",
								"mail.sendtime")
						+ ":"
						+ mailposttime
						+ " "
						+ "\n"
						+ Resource.getValue(local, "mail", "mail.title")
						+ ": "
						+ mailsubject
						+ "\n"
						+ Resource.getValue(local, "mail", "mail.content")
						+ ": "
						+ mailcontent
						+ "\n----------------------------------  End  --------------------------------------";
			} else {
				// Labels come from the mail resource bundle in the request's locale, and the
				// original body is appended after the header.
				mailcontent = "<p><br/><br/><br/><br/><br/></p>"
						+ "<DIV style=\"FONT: 9pt 宋体\">-----&nbsp;"
						+ Resource.getValue(local, "mail", "mail.origininfo")
						+ " ----- </DIV>" + "<DIV style=\"BACKGROUND: #e4e4e4;"
						+ " FONT: 9pt 宋体; font-color: black\"><B>"
						+ Resource.getValue(local, "mail", "mail.from")
						+ ":</B>&nbsp;" + mailpostername + "</DIV>"
						+ "<DIV style=\"FONT: 9pt 宋体\"><B>"
						+ Resource.getValue(local, "mail", "mail.to")
						+ ":</B>&nbsp;" + mailto + "</DIV>"
						+ "<DIV style=\"FONT: 9pt 宋体\"><B>"
						+ Resource.getValue(local, "mail", "mail.copyto")
						+ ":</B>&nbsp;" + mailcc + "</DIV>"
						+ "<DIV style=\"FONT: 9pt 宋体\"><B>"
						+ Resource.getValue(local, "mail", "mail.sendtime")
						+ ":</B>&nbsp;" + mailposttime + "</DIV>"
						+ "<DIV style=\"FONT: 9pt 宋体\"><B>"
						+ Resource.getValue(local, "mail", "mail.title")
						+ ":</B>&nbsp;" + mailsubject + "</DIV><br/>"
						+ mailcontent;
			}
			request.setAttribute("mailcontent", mailcontent);
		}
		// A single reply is addressed only to the original poster; a poster name holding "<" is
		// resolved through getPersonBySimple, otherwise it becomes name plus "," and "$id$".
		if ("replySingle".equals(sendType)) {// 单独回复

			String _mailpostername = "";
			String _mailposterid = "";
			// The "<" test picks which form the poster name is in.
			if (mailpostername.indexOf("<") != -1) {
				String[] _poster = innerMailBD.getPersonBySimple(mailpostername);
				_mailpostername = _poster[1];
				_mailposterid = _poster[0];

			} else {
				_mailpostername += mailpostername + ",";
				_mailposterid = "$" + mailposterid + "$";
			}
			request.setAttribute("mailto", _mailpostername);// 收件人是发件人
			request.setAttribute("mailtoid", _mailposterid);// 收件人id是发件人id
			request.setAttribute("mailcc", "");
			request.setAttribute("mailccid", "");
			request.setAttribute("mailbcc", "");
			request.setAttribute("mailbccid", "");
			request.setAttribute("mailsubject", "Re:" + mailsubject);
			request.setAttribute("accessorySize", "0");
		} else if ("replyAll".equals(sendType)) {// 全部回复
			// Reply-all adds the poster to the to list, then drops the current user from the names
			// with removeSelf and from the ids with a "$id$" replace.
			if (mailpostername.indexOf("<") != -1) {
				String[] _poster = innerMailBD.getPersonBySimple(mailpostername);
				mailto += _poster[1];
				mailtoid += _poster[0];

			} else {
				mailto += mailpostername + ",";
				mailtoid += "$" + mailposterid + "$";
			}
			// Names are filtered through removeSelf using the id lists from before the replace
			// below, because removeSelf pairs names and ids by position.
			String mailTo = removeSelf(request, mailto, mailtoid);
			String mailCc = removeSelf(request, mailcc, mailccid);
			// 从收件人ID中去掉自己
			mailtoid = mailtoid.replaceAll(
					"\\$" + CommonUtils.getSessionUserId(request) + "\\$", "");
			mailccid = mailccid.replaceAll(
					"\\$" + CommonUtils.getSessionUserId(request) + "\\$", "");
			request.setAttribute("mailto", mailTo);
			request.setAttribute("mailtoid", mailtoid);
			request.setAttribute("mailcc", mailCc);
			request.setAttribute("mailccid", mailccid);
			request.setAttribute("mailbcc", "");
			request.setAttribute("mailbccid", "");
			request.setAttribute("mailsubject", "Re:" + mailsubject);
			request.setAttribute("accessorySize", "0");
		} else if ("replyAllAtt".equals(sendType)) {// 全部回复带附件
			if (mailpostername.indexOf("<") != -1) {
				String[] _poster = innerMailBD.getPersonBySimple(mailpostername);
				mailto += _poster[1];
				mailtoid += _poster[0];

			} else {
				mailto += mailpostername + ",";
				mailtoid += "$" + mailposterid + "$";
			}
			String mailTo = removeSelf(request, mailto, mailtoid);
			String mailCc = removeSelf(request, mailcc, mailccid);
			// 从收件人ID中去掉自己
			mailtoid = mailtoid.replaceAll(
					"\\$" + CommonUtils.getSessionUserId(request) + "\\$", "");
			mailccid = mailccid.replaceAll(
					"\\$" + CommonUtils.getSessionUserId(request) + "\\$", "");
			request.setAttribute("mailto", mailTo);
			request.setAttribute("mailtoid", mailtoid);
			request.setAttribute("mailcc", mailCc);
			request.setAttribute("mailccid", mailccid);
			request.setAttribute("mailbcc", "");
			request.setAttribute("mailbccid", "");
			request.setAttribute("mailsubject", "Re:" + mailsubject);
			request.setAttribute("accessorySize", obj[22] != null
					&& !"".equals(obj[22]) ? obj[22] : "0");
			if (accessoryList != null && accessoryList.size() > 0) {
				GoldGridUtil gutil = new GoldGridUtil();
				Object[] obj1;
				Object[] obj2;
				List accessoryList1 = new ArrayList();
				for (int i = 0; i < accessoryList.size(); i++) {
					obj1 = (Object[]) accessoryList.get(i);
					obj2 = new Object[] { null, null };
					obj2[0] = obj1[0];
					// Each attachment's save name is copied within the innerMailbox module, and
					// the returned value replaces it in the new list.
					obj2[1] = gutil.copyAttachmentToMoudel(obj1[1] + "", null,
							"innerMailbox", "innerMailbox", request);
					accessoryList1.add(obj2);
				}
				accessoryList = accessoryList1;
			}
		} else if ("transmit".equals(sendType)) {// 转发
			request.setAttribute("mailto", "");
			request.setAttribute("mailtoid", "");
			request.setAttribute("mailcc", "");
			request.setAttribute("mailccid", "");
			request.setAttribute("mailbcc", "");
			request.setAttribute("mailbccid", "");
			request.setAttribute("mailsubject", "Fw:" + mailsubject);
			request.setAttribute("accessorySize", obj[22] != null
					&& !"".equals(obj[22]) ? obj[22] : "0");
			if (accessoryList != null && accessoryList.size() > 0) {
				GoldGridUtil gutil = new GoldGridUtil();
				Object[] obj1;
				Object[] obj2;
				List accessoryList1 = new ArrayList();
				for (int i = 0; i < accessoryList.size(); i++) {
					obj1 = (Object[]) accessoryList.get(i);
					obj2 = new Object[] { null, null };
					obj2[0] = obj1[0];
					obj2[1] = gutil.copyAttachmentToMoudel(obj1[1] + "", null,
							"innerMailbox", "innerMailbox", request);
					accessoryList1.add(obj2);
				}
				accessoryList = accessoryList1;
			}
		} else if ("replyNew".equals(sendType)) {// 全部回复new
			if (mailpostername.indexOf("<") != -1) {
				String[] _poster = innerMailBD.getPersonBySimple(mailpostername);
				mailto += _poster[1];
				mailtoid += _poster[0];

			} else {
				mailto += mailpostername + ",";
				mailtoid += "$" + mailposterid + "$";
			}
			String mailTo = removeSelf(request, mailto, mailtoid);
			String mailCc = removeSelf(request, mailcc, mailccid);
			// 从收件人ID中去掉自己
			mailtoid = mailtoid.replaceAll(
					"\\$" + CommonUtils.getSessionUserId(request) + "\\$", "");
			mailccid = mailccid.replaceAll(
					"\\$" + CommonUtils.getSessionUserId(request) + "\\$", "");
			request.setAttribute("mailto", mailTo);
			request.setAttribute("mailtoid", mailtoid);
			request.setAttribute("mailcc", mailCc);
			request.setAttribute("mailccid", mailccid);
			request.setAttribute("mailbcc", "");
			request.setAttribute("mailbccid", "");
			request.setAttribute("mailsubject", "");
			request.setAttribute("mailcontent", "");
			request.setAttribute("accessorySize", "0");
		} else if ("againSend".equals(sendType)) {// 重新发送邮件
			request.setAttribute("mailto", mailto);
			request.setAttribute("mailtoid", mailtoid);
			request.setAttribute("mailcc", mailcc);
			request.setAttribute("mailccid", mailccid);
			request.setAttribute("mailbcc", mailbcc);
			request.setAttribute("mailbccid", mailbccid);
			request.setAttribute("mailsubject", mailsubject);
			request.setAttribute("accessorySize", obj[22] != null
					&& !"".equals(obj[22]) ? obj[22] : "0");
			if (accessoryList != null && accessoryList.size() > 0) {
				GoldGridUtil gutil = new GoldGridUtil();
				Object[] obj1;
				Object[] obj2;
				List accessoryList1 = new ArrayList();
				for (int i = 0; i < accessoryList.size(); i++) {
					obj1 = (Object[]) accessoryList.get(i);
					obj2 = new Object[] { null, null };
					obj2[0] = obj1[0];
					obj2[1] = gutil.copyAttachmentToMoudel(obj1[1] + "", null,
							"innerMailbox", "innerMailbox", request);
					accessoryList1.add(obj2);
				}
				accessoryList = accessoryList1;
			}
		}
		// These attributes are set for every sendType; accessoryList is the copied list when a
		// branch copied it, otherwise the original.
		request.setAttribute("mailpostername", mailpostername);
		request.setAttribute("mailposterid", mailposterid);
		request.setAttribute("accessoryList", accessoryList);
	}

	/**
	 * Rebuilds a name list without the current user by pairing names and ids by position, so both
	 * lists need the same number of entries in the same order. A blank id list returns "" and
	 * drops every name.
	 */
	private String removeSelf(HttpServletRequest request, String nameStr,
			String idStr) {
		if (StringUtils.isBlank(idStr)) {
			return "";
		}
		String mailTo = "";
		// Adjacent ids are closed and opened by "*", "$" or "@" markers; each of the nine
		// two-character pairs between neighbours becomes a comma.
		String[] prefix1 = { "\\*\\*", "\\$\\$", "\\@\\@", "\\*\\$", "\\*\\@",
				"\\$\\*", "\\$\\@", "\\@\\*", "\\@\\$" };
		// The first and last marker characters are removed. For example, "$12$$34$" becomes
		// "12$$34" and then "12,34"; with names "A,B," and session user 12 the result is "B,".
		idStr = idStr.substring(1, idStr.length() - 1);
		for (String prefix : prefix1) {
			idStr = idStr.replaceAll(prefix, ",");
		}
		String[] mailtoidSplit = idStr.split(",");
		String[] mailtoSplit = nameStr.split(",");
		// Names whose id is not the session user's are kept, each followed by ",".
		for (int i = 0; i < mailtoidSplit.length; i++) {
			if (!mailtoidSplit[i].equals(CommonUtils
					.getSessionUserId(request)
					+ "")) {
				mailTo = mailTo + mailtoSplit[i] + ",";
			}
		}

		return mailTo;
	}

	/**
	 * 方法名：sendMail 功能：发送邮件
	 */
	public String sendMail() throws Exception {
		logger.debug("---------------发送邮件方法开始--------------");
		// Sends inner mail when internal recipients are given and external e-mail when external
		// addresses are given; either or both can be present in one request.
		String mailtoid = request.getParameter("mailtoid");
		Long innerMailId = null;
		// Inner mail is sent only when mailtoid is not empty.
		if (mailtoid != null && !"".equals(mailtoid)) {
			innerMailId = sendInnerMail(request);

			String informationIdForMail = request
					.getParameter("informationIdForMail");
			String channelIdForMail = request.getParameter("channelIdForMail");
			// When the mail shares an information item, a "newemail" statistic is saved;
			// channelIdForMail must then parse as a Long.
			if (informationIdForMail != null
					&& !("null".equals(informationIdForMail))
					&& !"".equals(informationIdForMail)) {
				NewInformationBD newInfoBD = new NewInformationBD();
				newInfoBD.saveInfostat(new Long(informationIdForMail),
						new Long(channelIdForMail),
						"newemail",
						CommonUtils.getSessionOrgId(request),
						CommonUtils.getSessionOrgName(request),
						CommonUtils.getSessionUserId(request),
						CommonUtils.getSessionUserName(request),
						CommonUtils.getSessionDomainId(request));
			}
		}
		String internetmailto = request.getParameter("internetmailto");
		// emailSetId picks the external account and must parse as a Long.
		if (internetmailto != null && !"".equals(internetmailto)) {

			String emailSetId = request.getParameter("emailSetId");
			// 发送电子邮件
			new InternetMailBD().sendEmails(new Long(emailSetId), request);
		}
		// Success needs an inner mail id other than 0 or a non-empty external address. When both
		// are given, the external address alone is enough for "success".
		if ((mailtoid != null && !"".equals(mailtoid))
				&& (innerMailId != null && innerMailId.longValue() != 0)) {
			printResult("success");
		} else if (internetmailto != null && !"".equals(internetmailto)) {
			printResult("success");
		} else {
			printResult("error");
		}
		logger.debug("---------------发送邮件方法结束--------------");
		return null;
	}

	/**
	 * 方法描述：发送内部邮件
	 * 
	 * @return 邮件ID
	 */
	public Long sendInnerMail(HttpServletRequest request) {
		logger.debug("发送内部邮件方法开始------------------------");
		HttpSession session = request.getSession(true);
		// 初始化内部邮件发送方法
		InnerMailinteriorVO innermailinteriorVO = new InnerMailinteriorVO();
		InnerMailinteriorPO innermailinteriorPO = new InnerMailinteriorPO();
		// 设置扫描件密级
		innermailinteriorPO.setRdmj(new Integer((request.getParameter("rdmj") == null) ? "0"
				: request.getParameter("rdmj")));
		// 设置定时发送时间
		innermailinteriorPO.setIsdsfs("0");
		// Sending now always clears the scheduled flag and time, whatever the form holds; only
		// saveInnerMail stores a schedule.
		innermailinteriorPO.setDsfstime(null);
		// 设置发布到全网
		innermailinteriorPO.setIsfbfs(request.getParameter("isfbfs") == null ? "0"
				: request.getParameter("isfbfs"));
		// 设置cloudcontrol,sendRongCloudRemind
		innermailinteriorPO.setCloudcontrol(new Integer((request
				.getParameter("cloudcontrol") == null) ? "0" : request
				.getParameter("cloudcontrol")));
		innermailinteriorPO.setSendRongCloudRemind(new Integer((request
				.getParameter("sendRongCloudRemind") == null) ? "0" : request
				.getParameter("sendRongCloudRemind")));
		// 收件人、抄送、密送及其ID
		innermailinteriorPO.setMailtosimple("");
		// The short-form lists are emptied, so a sent mail keeps only explicit names and ids.
		innermailinteriorPO.setMailto(request.getParameter("mailto"));
		innermailinteriorPO.setMailtoid(request.getParameter("mailtoid"));

		innermailinteriorPO.setMailccsimple("");
		innermailinteriorPO.setMailcc(request.getParameter("mailcc"));
		innermailinteriorPO.setMailccid(request.getParameter("mailccid"));

		innermailinteriorPO.setMailbccsimple("");
		innermailinteriorPO.setMailbcc(request.getParameter("mailbcc"));
		innermailinteriorPO.setMailbccid(request.getParameter("mailbccid"));

		// 获取邮件内容类型（0：text；1：html）
		innermailinteriorPO.setMailcontenttype(new Integer(request
				.getParameter("mailcontenttype")));
		// 获取正文内容
		innermailinteriorPO.setMailcontent(base64.BASE64EncoderUTF8(request
				.getParameter("mailcontentText")));

		// Recording "UTF-8" makes the read paths pick BASE64DecoderUTF8 for this body.
		// mailcontenttype above must be numeric, since a null or empty value makes new Integer
		// throw.
		innermailinteriorPO.setCodeType("UTF-8");
		// 获取紧急程度
		innermailinteriorPO
				.setMaillevel(new Long((request.getParameter("maillevel") == null) ? "0"
						: request.getParameter("maillevel"))); // 邮件紧急程度
		// 获取回执要求，不需要回执：0，需要回执：1
		innermailinteriorPO.setMailneedrevert(new Integer(
				(request.getParameter("mailneedrevert") == null) ? "0"
						: request.getParameter("mailneedrevert")));
		// 获取是否匿名，实名：0，匿名：1
		innermailinteriorPO.setMailanonymous(new Integer(
				(request.getParameter("mailanonymous") == null) ? "0" : request
						.getParameter("mailanonymous")));

		// 获取邮件主题
		innermailinteriorPO.setMailsubject(request.getParameter("mailsubject"));
		// Here a null or empty sign, encrypt, reminder or SMS value becomes 0; saveInnerMail
		// checks only for null.
		innermailinteriorPO.setMailSign((request.getParameter("mailSign") == null || "".equals(request
				.getParameter("mailSign"))) ? new Integer("0") : new Integer(
				request.getParameter("mailSign")));// 邮件签名
		// 是否加密
		innermailinteriorPO.setEncrypt((request.getParameter("encrypt") == null || "".equals(request
				.getParameter("encrypt"))) ? new Integer("0") : new Integer(
				request.getParameter("encrypt")));
		// 阅读提醒
		innermailinteriorPO.setMailRTMessage((request.getParameter("mailRTMessage") == null || "".equals(request.getParameter("mailRTMessage"))) ? new Integer("0"): new Integer(request.getParameter("mailRTMessage")));
		// 发送短信
		innermailinteriorPO.setSendSms((request.getParameter("mailneedsendMsg") == null || "".equals(request.getParameter("mailneedsendMsg"))) ? new Integer("0"): new Integer(request.getParameter("mailneedsendMsg")));
		// 设置邮件编辑状态（0：草稿；1：发送）
		innermailinteriorPO.setMailisdraft(new Integer("1"));
		// 设置邮件中附件大小
		String total_file_size = request.getParameter("total_file_size");
		// A fractional size keeps only its integer part. For example, "1536.7" is stored as 1536,
		// and a missing, empty or "null" value is stored as 0.
		if (total_file_size == null || "null".equals(total_file_size)
				|| "".equals(total_file_size)) {
			innermailinteriorPO.setAccessorySize(new Long("0"));
		} else {
			if (total_file_size.indexOf(".") > 0) {
				total_file_size = total_file_size.substring(0, total_file_size
						.indexOf("."));
			}
			innermailinteriorPO.setAccessorySize(new Long(total_file_size));
		}
		// The post time is the server time at the moment of sending.
		innermailinteriorPO.setMailposttime(new Date());
		// 设置是否是回复邮件
		innermailinteriorVO
				.setReply(request.getParameter("isReply") != null
						&& "Yes".equals(request.getParameter("isReply")) ? "Yes"
						: "No");
		// Anonymous mail replaces the poster name with the fixed anonymous label, but the poster
		// id is still the session user's.
		if ("1".equals(request.getParameter("mailanonymous") + "")) {
			innermailinteriorPO.setMailpostername("匿名");
		} else {
			// 获取发件人名称
			innermailinteriorPO.setMailpostername(CommonUtils
					.getSessionUserName(request));
		}
		// Every mail is tied to the sender's user id and domain.
		innermailinteriorPO.setMailposterid(new Long(CommonUtils
				.getSessionUserId(request).longValue()));// 获取发件人ID
		innermailinteriorPO.setDomainId(CommonUtils.getSessionDomainId(request));
		// 给附件name赋值
		HashSet Accessory = new HashSet();
		// 获取原始文件名称
		String fileName = request.getParameter("realFileName");
		// 获取保存在服务器的文件名称
		String saveName = request.getParameter("saveFileName");
		// realFileName and saveFileName are parallel lists split on "|" and paired by position, so
		// saveFileName must have at least as many entries as realFileName.
		if (fileName != null && !"".equals(fileName)) {
			innermailinteriorPO.setMailhasaccessory(new Integer(1));
			// The pipe is escaped because split takes a regular expression.
			String[] fileNames = fileName.split("\\|");
			String[] saveNames = saveName.split("\\|");
			for (int i = 0; i < fileNames.length; i++) {
				InnerMailaccessoryPO innermailaccessoryPO = new InnerMailaccessoryPO();
				innermailaccessoryPO.setAccessoryname(fileNames[i]);
				innermailaccessoryPO.setAccessorysavename(saveNames[i]);
				innermailaccessoryPO.setDomainId(CommonUtils
						.getSessionDomainId(request));
				Accessory.add(innermailaccessoryPO);
			}
		} else {
			innermailinteriorPO.setMailhasaccessory(new Integer(0));
		}

		innermailinteriorPO.setMailAccessory(Accessory);
		// 是否保存到已发送
		if (request.getParameter("savetosended") != null
				&& "1".equals(request.getParameter("savetosended") + "")) {
			innermailinteriorVO.setSavetosended(new Integer(1));
		} else {
			innermailinteriorVO.setSavetosended(new Integer(0));
		}
		// 初始化BD
		InnerMailBD innermailBD = new InnerMailBD();
		logger.debug("发送内容邮件方法中：modiId" + request.getParameter("modiId"));
		if (request.getParameter("modiId") != null
				&& !"null".equals(request.getParameter("modiId"))
				&& !"".equals(request.getParameter("modiId"))) {
			innermailinteriorPO
					.setMailid(new Long(request.getParameter("modiId")));
		}
		// The VO is given the PO only after every field, including mailid, is set.
		innermailinteriorVO.setInnerMailinteriorPO(innermailinteriorPO);
		boolean hasSendSms = false;
		// SMS is sent only when the user holds the right checked by hasRight and the mail's SMS
		// flag is 1.
		if (new ManagerBD().hasRight(session.getAttribute("userId").toString(),
				"09*01*01")) { // 权限存在
			if ("1".equals(innermailinteriorPO.getSendSms() + "")) {
				hasSendSms = true;
			}
		}
		// 调用类方法
		Long mailId = innermailBD.sendMail(innermailinteriorVO, hasSendSms,
					session.getAttribute("userName").toString(), session
							.getAttribute("orgName").toString(), session
							.getAttribute("domainId").toString(),
					session.getAttribute("userId").toString(),request); // 发送内部邮件
		// The session must hold userName, orgName, domainId and userId for the send call above, or
		// toString throws NullPointerException.
		logger.debug("发送内部邮件方法结束------------------------");
		// 更新全文检索信息
		NewInformationBD nibd = new NewInformationBD();
		// The new mail id goes to the index as a string, with "1" and "mail" as the other two
		// array entries; this is the index that mailGlobalSearch queries.
		nibd.saveInformationLucene(new String[]{String.valueOf(mailId),"1","mail"});
		return mailId;
	}

	/**
	 * 方法名：saveInnerMail 功能：保存内部邮件
	 */
	public String saveInnerMail() throws Exception {
		// A non-empty modiId means an existing draft is updated, otherwise a new one is created.
		String modiId = request.getParameter("modiId");
		// 初始化内部邮件发送方法
		InnerMailinteriorVO innermailinteriorVO = new InnerMailinteriorVO();
		InnerMailinteriorPO innermailinteriorPO = new InnerMailinteriorPO();

		// Unlike sendInnerMail, a draft keeps a scheduled flag and time from the form.
		String isdsfs = request.getParameter("isdsfs") == null ? "0" : request
				.getParameter("isdsfs");
		String dsfssj = request.getParameter("timingDate") == null ? ""
				: request.getParameter("timingDate");

		String isfbfs = request.getParameter("isfbfs") == null ? "" : request
				.getParameter("isfbfs");
		innermailinteriorPO.setIsfbfs(isfbfs);
		// With scheduling on, timingDate must be yyyy-MM-dd HH:mm:ss; an empty or other value
		// makes parse throw ParseException.
		if (isdsfs != null && "1".equals(isdsfs)) {
			innermailinteriorPO.setIsdsfs("1");
			SimpleDateFormat smt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date dsfsdate = smt.parse(dsfssj);
			innermailinteriorPO.setDsfstime(dsfsdate);
		} else {
			innermailinteriorPO.setIsdsfs("0");
		}

		// 设置cloudcontrol,sendRongCloudRemind
		innermailinteriorPO.setCloudcontrol(new Integer((request
				.getParameter("cloudcontrol") == null) ? "0" : request
				.getParameter("cloudcontrol")));
		innermailinteriorPO.setSendRongCloudRemind(new Integer((request
				.getParameter("sendRongCloudRemind") == null) ? "0" : request
				.getParameter("sendRongCloudRemind")));
		// 收件人、抄送、密送及其ID
		innermailinteriorPO.setMailto(request.getParameter("mailto"));
		innermailinteriorPO.setMailtoid(request.getParameter("mailtoid"));

		innermailinteriorPO.setMailcc(request.getParameter("mailcc"));
		innermailinteriorPO.setMailccid(request.getParameter("mailccid"));

		innermailinteriorPO.setMailbcc(request.getParameter("mailbcc"));
		innermailinteriorPO.setMailbccid(request.getParameter("mailbccid"));

		// 获取邮件内容类型（0：text；1：html）
		innermailinteriorPO.setMailcontenttype(new Integer(request
				.getParameter("mailcontenttype")));
		// 获取正文内容
		innermailinteriorPO.setMailcontent(base64.BASE64EncoderUTF8(request
				.getParameter("mailcontentText")));

		innermailinteriorPO.setCodeType("UTF-8");
		// 获取紧急程度
		innermailinteriorPO
				.setMaillevel(new Long((request.getParameter("maillevel") == null) ? "0"
						: request.getParameter("maillevel"))); // 邮件紧急程度
		// 获取回执要求，不需要回执：0，需要回执：1
		innermailinteriorPO.setMailneedrevert(new Integer(
				(request.getParameter("mailneedrevert") == null) ? "0"
						: request.getParameter("mailneedrevert")));
		// 获取是否匿名，实名：0，匿名：1
		innermailinteriorPO.setMailanonymous(new Integer(
				(request.getParameter("mailanonymous") == null) ? "0" : request
						.getParameter("mailanonymous")));

		// 获取邮件主题
		innermailinteriorPO.setMailsubject(request.getParameter("mailsubject"));

		// Only null falls back to 0 here, so an empty string makes new Integer throw
		// NumberFormatException.
		innermailinteriorPO.setMailSign(request.getParameter("mailSign") == null ? new Integer(
				"0")
				: new Integer(request.getParameter("mailSign")));// 邮件签名
		// 是否加密
		innermailinteriorPO.setEncrypt(request.getParameter("encrypt") == null ? new Integer(
				"0")
				: new Integer(request.getParameter("encrypt")));
		// 阅读提醒
		innermailinteriorPO
				.setMailRTMessage(request.getParameter("mailRTMessage") == null ? new Integer(
						"0")
						: new Integer(request.getParameter("mailRTMessage")));
		// 发送短信
		innermailinteriorPO
				.setSendSms(request.getParameter("mailneedsendMsg") == null ? new Integer(
						"0")
						: new Integer(request.getParameter("mailneedsendMsg")));

		// 设置邮件编辑状态（0：草稿；1：发送）
		innermailinteriorPO.setMailisdraft(new Integer("0"));
		// 设置邮件中附件大小
		String total_file_size = request.getParameter("total_file_size");
		// Same integer truncation of the attachment size as in sendInnerMail.
		if (total_file_size == null || "null".equals(total_file_size)
				|| "".equals(total_file_size)) {
			innermailinteriorPO.setAccessorySize(new Long("0"));
		} else {
			if (total_file_size.indexOf(".") > 0) {
				total_file_size = total_file_size.substring(0, total_file_size
						.indexOf("."));
			}

			innermailinteriorPO.setAccessorySize(new Long(total_file_size));
		}
		innermailinteriorPO.setMailposttime(new Date());
		// 设置是否是回复邮件
		innermailinteriorVO
				.setReply(request.getParameter("isReply") != null
						&& "Yes".equals(request.getParameter("isReply")) ? "Yes"
						: "No");
		// Same anonymous handling as sending, so the stored draft already carries the final poster
		// name.
		if ("1".equals(request.getParameter("mailanonymous"))) {
			innermailinteriorPO.setMailpostername("匿名");
		} else {
			// 获取发件人名称
			innermailinteriorPO.setMailpostername(CommonUtils
					.getSessionUserName(request));
		}

		innermailinteriorPO.setMailposterid(new Long(CommonUtils
				.getSessionUserId(request).longValue()));// 获取发件人ID
		innermailinteriorPO.setDomainId(CommonUtils.getSessionDomainId(request));
		// 给附件name赋值
		HashSet Accessory = new HashSet();
		// 获取原始文件名称
		String fileName = request.getParameter("realFileName");
		// 获取保存在服务器的文件名称
		String saveName = request.getParameter("saveFileName");
		if (fileName != null && !"".equals(fileName)) {
			innermailinteriorPO.setMailhasaccessory(new Integer(1));
			String[] fileNames = fileName.split("\\|");
			String[] saveNames = saveName.split("\\|");
			for (int i = 0; i < fileNames.length; i++) {
				InnerMailaccessoryPO innermailaccessoryPO = new InnerMailaccessoryPO();
				innermailaccessoryPO.setAccessoryname(fileNames[i]);
				innermailaccessoryPO.setAccessorysavename(saveNames[i]);
				innermailaccessoryPO.setDomainId(CommonUtils
						.getSessionDomainId(request));
				Accessory.add(innermailaccessoryPO);
			}
		} else {
			innermailinteriorPO.setMailhasaccessory(new Integer(0));
		}
		innermailinteriorPO.setMailAccessory(Accessory);
		// 初始化BD
		InnerMailBD innermailBD = new InnerMailBD();
		// An update saves the PO directly through modify; a new draft goes through save, and the
		// returned id replaces modiId.
		if (modiId != null && !"null".equals(modiId) && !"".equals(modiId)) {
			innermailinteriorPO.setMailid(new Long(modiId));
			innermailBD.modify(innermailinteriorPO); // 调用修改内部邮件方法
		} else {
			// Only the new-draft path wraps the PO in the VO.
			innermailinteriorVO.setInnerMailinteriorPO(innermailinteriorPO);
			// 调用保存内部邮件方法
			modiId = innermailBD.save(innermailinteriorVO) + "";
		}
		// 判断 外部邮箱设置
		InternetMailBD internetMailBD = new InternetMailBD();
		List internetMailSetList = internetMailBD.getInternetMailSetList(CommonUtils
				.getSessionUserId(request) + "");
		// External recipients are stored under the draft id only when the user has an external
		// mail setting.
		if (internetMailSetList != null && internetMailSetList.size() > 0) {
			request.setAttribute("internetMailSetList", internetMailSetList);
			// 将收件人等信息存入 外部邮箱 信箱里面
			String emailto = request.getParameter("internetmailto");
			String emailcc = request.getParameter("internetmailcc");
			String emailbcc = request.getParameter("internetmailbcc");
			internetMailBD.saveEmailto(modiId, emailto, emailcc, emailbcc);
		}
		// The response carries the draft id as {id:'…'} for the next save or send.
		printResult("success", "{id:'" + modiId + "'}");
		return null;
	}

	/**
	 * 方法名：viewMail 功能：查看邮件
	 */
	public String viewMail() {
		// 邮件id
		String mail_id = request.getParameter("mailid");
		// isSearch is kept in searchFlag for the view, with "" when absent.
		searchFlag = request.getParameter("isSearch") == null ? "" : request
				.getParameter("isSearch");
		// Both ids must pass EncryptUtil.isNumeric; otherwise the "illegal" view is returned
		// before any query runs.
		if (!EncryptUtil.isNumeric(mail_id)) {
			return "illegal";
		}

		// 邮件用户关联表id
		String mailuser_id = request.getParameter("mailuserid");
		if (!EncryptUtil.isNumeric(mailuser_id)) {
			return "illegal";
		}
		InnerMailBD innerMailBD = new InnerMailBD();
		// Uses the same selectSingle2 row layout as replyMail.
		Map map = innerMailBD.selectSingle2(mail_id, mailuser_id, new Long(
				CommonUtils.getSessionUserId(request).toString()));
		List list = (List) map.get("mail");
		List accessoryList = (List) map.get("accessory");
		request.setAttribute("accessoryList", accessoryList);
		String mailcontent = (String) map.get("mailContent");

		Object[] obj = (Object[]) list.get(0);// 取出内部邮件内容

		// 定时发送
		String isdsfs = obj[30] == null ? "0" : obj[30].toString();
		String dsfstime = obj[31] == null ? "0" : obj[31].toString();
		// 是否发布到全网
		String isfbfs = obj[32] == null ? "0" : obj[32].toString();
		request.setAttribute("isfbfs", isfbfs);
		request.setAttribute("isdsfs", isdsfs);
		request.setAttribute("dsfstime", dsfstime);

		// A local BASE64 instance is used here in place of the shared field.
		BASE64 base64 = new BASE64();

		// The body is decoded only when the row reports content; otherwise the raw map value is
		// used as it is.
		if (obj[2] != null) {
			if ("UTF-8".equals(obj[24])) {
				mailcontent = base64.BASE64DecoderUTF8(mailcontent);
			} else {
				mailcontent = base64.BASE64Decoder(mailcontent);
			}
		}
		// 纯文本格式邮件内容换行处理
		if ("0".equals(obj[13].toString())) {
			// Plain-text mail (content type 0) is passed through AddBr before display; a null
			// obj[13] throws NullPointerException on the line above.
			mailcontent = com.cytenia.component.util.StringUtils.AddBr(mailcontent);
		}
		request.setAttribute("mailcontent", mailcontent);
		String mailposttime = obj[11].toString();
		// Post times longer than 19 characters are cut to yyyy-MM-dd HH:mm:ss.
		if (mailposttime.length() > 19) {
			request.setAttribute("mailposttime", mailposttime.substring(0, 19));
		} else {
			request.setAttribute("mailposttime", mailposttime);
		}
		request.setAttribute("mailsubject", obj[0] == null ? "无主题" : obj[0]
				.toString());
		request.setAttribute("mailcontenttype", obj[13]);

		String userIsActive = "";
		// Same administrator label for poster id 0 as in replyMail.
		if ("0".equals("" + obj[10])) {// 系统管理员处理
			userIsActive = "系统管理员";
		} else {// 选择员工处理
			userIsActive = innerMailBD.selectSingle_EMP((Long) obj[10]);
		}

		request.setAttribute("userIsActive", userIsActive);

		request.setAttribute("maillevel", (Long) obj[3]);
		request.setAttribute("mailisdraft", (Integer) obj[4]);
		request.setAttribute("mailanonymous", obj[14]);
		request.setAttribute("encrypt", obj[21].toString());
		request.setAttribute("mailSign", obj[20].toString());
		if (obj[23] != null && !"".equals(obj[23])) {
			request.setAttribute("mailRTMessage", obj[23].toString());
		} else {
			request.setAttribute("mailRTMessage", "0");
		}
		if (obj[25] != null && !"".equals(obj[25])) {
			request.setAttribute("sendSms", obj[25].toString());
		} else {
			request.setAttribute("sendSms", "0");
		}
		// obj[1] must be non-null and numeric, or this throws.
		Integer mailneedrevert = new Integer(obj[1].toString());
		request.setAttribute("mailneedrevert", mailneedrevert);// 是否需要回执
		// Opening a mail marks it read for this reader through alreadyRead, passing the receipt
		// flag so a requested receipt can be handled there.
		innerMailBD.alreadyRead(mailuser_id, mailneedrevert, new Long(
				CommonUtils.getSessionUserId(request).toString()), CommonUtils
				.getSessionUserName(request), CommonUtils.getSessionDomainId(
				request).toString());// 更改已读状态
		String mailto_ren = "";
		if (obj[5] != null) {
			mailto_ren = obj[5].toString();
		}
		String mailtosimple = "";
		if (obj[17] != null) {
			mailtosimple = obj[17].toString();
		}
		// Short-form names are placed before the explicit names for display, while modifyMail
		// appends them after.
		mailto_ren = mailtosimple + mailto_ren;
		request.setAttribute("mailto_ren", mailto_ren);
		String mailtoId = "";
		if (obj[6] != null) {
			mailtoId = obj[6].toString();
		}
		// An id list with no "$", "*" or "@" marker is a single bare id and gets wrapped. For
		// example, "12" becomes "$12$".
		if (mailtoId.indexOf("$") == -1 && mailtoId.indexOf("*") == -1
				&& mailtoId.indexOf("@") == -1) {
			request.setAttribute("mailtoId", "$" + mailtoId + "$");
		} else {
			request.setAttribute("mailtoId", mailtoId);
		}
		String mailcc_ren = "";
		if (obj[7] != null) {
			mailcc_ren = obj[7].toString();
		}
		String mailccsimple = "";
		if (obj[18] != null) {
			mailccsimple = obj[18].toString();
		}
		mailcc_ren = mailccsimple + mailcc_ren;
		request.setAttribute("mailcc_ren", mailcc_ren);
		String mailccId = "";
		if (obj[8] != null) {
			mailccId = obj[8].toString();
		}
		if (mailccId.indexOf("$") == -1 && mailccId.indexOf("*") == -1
				&& mailccId.indexOf("@") == -1) {
			request.setAttribute("mailccId", "$" + mailccId + "$");
		} else {
			request.setAttribute("mailccId", mailccId);
		}

		// The poster is given in the same name-plus-comma and "$id$" form as the compose lists, so
		// reply buttons can reuse it.
		request.setAttribute("mailpostername", obj[9] + ",");
		request.setAttribute("mailposterid", "$" + obj[10] + "$");

		// gnome is passed on only when the BD returned it.
		if (map.get("gnome") != null) {
			request.setAttribute("gnome", map.get("gnome"));
		}
		if (obj[22] != null && !"".equals(obj[22])) {
			request.setAttribute("accessorySize", obj[22]);
		} else {
			request.setAttribute("accessorySize", "0");
		}

		List innerMailFolderList = innerMailBD.listFolder(new Long(CommonUtils
				.getSessionUserId(request)
				+ ""));
		request.setAttribute("folderList", innerMailFolderList);

		if (obj[27] != null && !"".equals(obj[27])) {
			request.setAttribute("cloudcontrol", obj[27].toString());
		} else {
			request.setAttribute("cloudcontrol", "0");
		}

		if (obj[28] != null && !"".equals(obj[28])) {
			request.setAttribute("sendRongCloudRemind", obj[28].toString());
		} else {
			request.setAttribute("sendRongCloudRemind", "0");
		}
		// rdmj is read only from rows with at least 30 slots; for shorter rows the attribute is
		// left unset.
		if (obj.length >= 30) {// obj长度不足时不含扫描件密级
			if (obj[29] != null && !"".equals(obj[29])) {
				request.setAttribute("rdmj", obj[29].toString());
			} else {
				request.setAttribute("rdmj", "0");
			}
		}

		return "viewmail";
	}

	/**
	 * 方法名：mailfolderaddmodi 功能：进入新建文件夹或修改文件夹界面
	 */
	public String mailfolderaddmodi() {
		logger.debug("----------mailfolderaddmodi-----------");
		return "mailfolderaddmodi";
	}

	/**
	 * 方法描述：检测文件夹是否有重名
	 * 
	 * @return String
	 */
	public String checkMailfolder() throws Exception {
		// Prints the count of same-named folders of the user in the same domain, so the client can
		// reject a duplicate name.
		DbOpt dbopt = null;
		String res = "";
		String boxName = request.getParameter("boxName");
		// 转义单引号，防止SQL注入
		String safeBoxName = boxName == null ? null : boxName.replace("'", "''");
		try {
			dbopt = new DbOpt();
			// The count comes back as a string; if the query throws, res stays "" and "" is
			// printed.
			res = dbopt
					.executeQueryToStr("select count(*) from oa_mailuserbox where emp_id="
							+ CommonUtils.getSessionUserId(request)
							+ " and boxname='"
							+ safeBoxName
							+ "'  and domain_id="
							+ CommonUtils.getSessionDomainId(request));
			dbopt.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (SQLException e) {
			}
		}
		// The count is printed through printJsonResult.
		printJsonResult(res);
		return null;
	}

	/**
	 * 方法名：saveMailfolder 功能：新建文件夹或修改文件夹
	 */
	public String saveMailfolder() {
		// The folder is always owned by the session user and domain.
		InnerMailFolderPO innerMailFolderPO = new InnerMailFolderPO();
		innerMailFolderPO.setEmpId(CommonUtils.getSessionUserId(request));
		innerMailFolderPO.setDomainId(CommonUtils.getSessionDomainId(request));
		innerMailFolderPO.setBoxName(request.getParameter("boxName"));
		InnerMailFolderBD innerMailFolderBD = new InnerMailFolderBD();
		String boxId = request.getParameter("boxId");
		// An empty boxId creates a new folder; otherwise the folder with that id is updated.
		if (!StringUtils.isEmpty(boxId)) {
			innerMailFolderPO.setBoxId(new Long(boxId));
			innerMailFolderBD.update(innerMailFolderPO);
		} else {
			innerMailFolderBD.add(innerMailFolderPO);
		}
		printResult("success");
		return null;
	}

	/**
	 * 方法名：delMailfolder 功能：删除文件夹
	 */
	public String delMailfolder() throws Exception {
		boolean result = false;
		String boxId = request.getParameter("boxId");
		InnerMailFolderPO innerMailFolderPO = new InnerMailFolderPO();
		InnerMailFolderBD innerMailFolderBD = new InnerMailFolderBD();
		// A missing, empty or "null" boxId skips the delete, yet "success" is still printed below.
		if (boxId != null && !"".equals(boxId) && !"null".equals(boxId)) {
			innerMailFolderPO.setBoxId(new Long(boxId));
			innerMailFolderPO.setEmpId(CommonUtils.getSessionUserId(request));
			innerMailFolderBD.delete(innerMailFolderPO);
		}
		// "success" is printed whether or not a delete ran.
		printResult("success");
		return null;
	}

	/**
	 * 方法名：delMails 功能：删除邮件到已删除
	 */
	public String delMails() throws Exception {
		boolean result = false;
		String mailuserids = request.getParameter("mailuserid");
		if (mailuserids != null) {
			InnerMailBD bd = new InnerMailBD();
			// Comma-separated mail-user ids are deleted one by one, and result keeps only the last
			// call's outcome. For example, with "1,2,3", "success" depends only on the call for 3.
			String[] mailuseridss = mailuserids.split(",");
			for (int i = 0; i < mailuseridss.length; i++) {
				result = bd.delMails(mailuseridss[i]);
			}
		}
		// Nothing is printed on failure, so the client sees an empty response.
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 方法名： delDrafts 功能：彻底删除草稿
	 */
	public String delDrafts() throws Exception {
		boolean result = false;
		String mailid = request.getParameter("mailid");
		if (mailid != null) {
			InnerMailBD bd = new InnerMailBD();
			// A single draft mailid is removed through delSendMail.
			result = bd.delSendMail(mailid);
		}
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 方法名：delMailToDeserted 功能：已删除转已删除
	 */
	public String delMailToDeserted() throws Exception {
		boolean result = false;
		String mailuserids = request.getParameter("mailuserid");
		if (mailuserids != null) {
			InnerMailBD bd = new InnerMailBD();
			// Same per-id loop as delMails, and result again reflects only the last id.
			String[] mailuseridss = mailuserids.split(",");
			for (int i = 0; i < mailuseridss.length; i++) {
				result = bd.delMailToDeserted(mailuseridss[i]);
			}
		}
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 方法名：clearMails 功能：清空邮件
	 */
	public String clearMails() throws Exception {
		boolean result = false;
		InnerMailBD bd = new InnerMailBD();
		// Empties the user's mail in one call, keyed by the session user id.
		result = bd.clearMails(CommonUtils.getSessionUserId(request) + "");

		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 方法名：markRead 功能：标记已读
	 */
	public String markRead() throws Exception {
		boolean result = false;
		String mailuserids = request.getParameter("mailuserid");
		if (mailuserids != null) {
			InnerMailBD bd = new InnerMailBD();
			// The whole comma list goes to the BD in one call.
			result = bd.markRead(mailuserids);
		}
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 方法名： markUnRead 功能：标记未读
	 */
	public String markUnRead() throws Exception {
		boolean result = false;
		String mailuserids = request.getParameter("mailuserid");
		if (mailuserids != null) {
			InnerMailBD bd = new InnerMailBD();
			result = bd.markUnRead(mailuserids);
		}
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 方法名：moveMails 功能：移动邮件
	 */
	public String moveMails() throws Exception {
		boolean result = false;
		logger.debug("*****mailBoxId = " + request.getParameter("boxId"));
		String mailuserids = request.getParameter("mailuserid");
		String boxId = request.getParameter("boxId");
		if (mailuserids != null) {
			InnerMailBD bd = new InnerMailBD();
			// The target boxId and the id list are both passed as given.
			result = bd.moveMail(boxId, mailuserids);
		}
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 方法名：checkBackMail 功能：查询该邮件是否可以被召回
	 */
	public String checkBackMail() throws Exception {
		logger.debug("开始查询邮件：-----------------------------");
		InnerMailBD innerMailBD = new InnerMailBD();
		String mailId = request.getParameter("mailId");
		// Reports whether the mail can still be recalled without changing anything; each reader
		// row has the receive time at 3, status at 4, name at 5 and mail-user id at 6.
		List readPers = innerMailBD.getMailReadPers(mailId, CommonUtils
				.getSessionDomainId(request).toString());
		String callType = "1";
		String noReadNames = "";
		String noReadIds = "";
		int readCount = 0;
		int num = 0;
		if (readPers != null && readPers.size() > 0) {
			for (int i = 0; i < readPers.size(); i++) {
				Object[] innerMailUserObj = (Object[]) readPers
						.get(i);
				// A row counts as not yet read when it has no receive time or has status 3.
				Date receivetime = innerMailUserObj[3] != null ? (Date) innerMailUserObj[3]
						: null;
				String mailStatus = innerMailUserObj[4] != null ? (String.valueOf((Integer) innerMailUserObj[4]))
						: "";
				String empname = innerMailUserObj[5] != null ? innerMailUserObj[5]
						.toString()
						: "";
				String mailUserId = innerMailUserObj[6] != null ? innerMailUserObj[6]
						.toString()
						: "";
				// Status 3 rows go into the ids and the count but not into the names; at most 100
				// names are collected.
				if ("".equals(receivetime) || receivetime == null
						|| "null".equals(receivetime) || "3".equals(mailStatus)) {
					// Names stop after 100 entries, while the ids keep growing.
					if (!"3".equals(mailStatus) && num < 100) {
						num++;
						noReadNames += empname + ",";
					}
					noReadIds += mailUserId + ",";
					readCount++;
				} else {
					// Any read row sets callType to "2".
					callType = "2";
				}
			}
			// One or no unread rows forces callType "3", even over an earlier "2". For example,
			// two unread and one read gives "2", and one unread and one read gives "3".
			if (readCount <= 1) {
				callType = "3";
			}
			if (noReadNames.length() > 0) {
				noReadNames = noReadNames.substring(0,
						(noReadNames.length() - 1));
			}
			// With more than 100 unread rows, " ..." marks the cut name list.
			if (readCount > 100) {
				noReadNames += " ...";
			}
			if (noReadIds.length() > 0) {
				noReadIds = noReadIds.substring(0, (noReadIds.length() - 1));
			}
		}

		// callType is written as a bare number and the two lists as strings.
		String json = "{\"callType\":" + callType + ", \"noReadIds\":\""
				+ noReadIds + "\", \"noReadNames\":\"" + noReadNames + "\"}";
		printJsonResult(json);

		return null;
	}

	/**
	 * 方法名：callBackMail 功能：召回邮件
	 */
	public String callBackMail() throws Exception {
		System.out.println("---------------callBackMail------------------");
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		InnerMailBD innerMailBD = new InnerMailBD();
		String mailId = request.getParameter("mailId");
		Map ownerMap = new HashMap();
		// The mail must exist with the session user as poster; if it does not, the method returns
		// without output.
		ownerMap.put("mailId", new Long(mailId));
		ownerMap.put("posterId", new Long(CommonUtils.getSessionUserId(request).longValue()));
		List ownList = new Dbutil().getDataListByHQL(
				"select po.mailid from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO po where po.mailid = :mailId and po.mailposterid = :posterId",
				ownerMap);
		// An empty result means no matching mail, so no recall is attempted.
		if (ownList == null || ownList.isEmpty()) {
			return null;
		}
		// Collects the unread mail-user ids by the same rules as checkBackMail.
		List readPers = innerMailBD.getMailReadPers(mailId, domainId);
		String callType = "1";
		String noReadNames = "";
		String noReadIds = "";
		int readCount = 0;
		int num = 0;

		if (readPers != null && readPers.size() > 0) {
			for (int i = 0; i < readPers.size(); i++) {
				Object[] innerMailUserObj = (Object[]) readPers
						.get(i);
				Date receivetime = innerMailUserObj[3] != null ? (Date) innerMailUserObj[3]
						: null;
				String mailStatus = innerMailUserObj[4] != null ? (String.valueOf((Integer) innerMailUserObj[4]))
						: "";
				String empname = innerMailUserObj[5] != null ? innerMailUserObj[5]
						.toString()
						: "";
				String mailUserId = innerMailUserObj[6] != null ? innerMailUserObj[6]
						.toString()
						: "";
				if ("".equals(receivetime) || receivetime == null
						|| "null".equals(receivetime) || "3".equals(mailStatus)) {
					if (!"3".equals(mailStatus) && num < 100) {
						num++;
						noReadNames += empname + ",";
					}
					noReadIds += mailUserId + ",";
					readCount++;
				} else {
					callType = "2";
				}
			}
			if (readCount <= 1) {
				callType = "3";
			}
			if (noReadNames.length() > 0) {
				noReadNames = noReadNames.substring(0,
						(noReadNames.length() - 1));
			}
			if (readCount > 100) {
				noReadNames += " ...";
			}
			if (noReadIds.length() > 0) {
				noReadIds = noReadIds.substring(0, (noReadIds.length() - 1));
			}
		}

		// Only the unread rows collected above are updated; "success" is printed only when the
		// batch update reports true.
		boolean result = new InnerMailBD().batchUpdMailReadStatus(noReadIds,domainId);

		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 方法名：getMovetoBox 功能：动态获取可移动目录
	 */
	public String getMovetoBox() throws Exception {

		String searchtype = request.getParameter("searchtype");
		String local = LocaleUtils.getLocale(request); // 本地化
		InnerMailBD innerMailBD = new InnerMailBD();
		// 导航菜单
		List innerMailFolderList = innerMailBD.listFolder(new Long(
				CommonUtils.getSessionUserId(request).toString()));
		// Builds the move-to menu: an id-0 label entry first, then the built-in boxes other than
		// the current one, then the user's folders.
		String json = "";
		if ("inbox".equals(searchtype)) {// 收件箱
			json += "[";
			// The first entry has id 0 and shows the localized "transfer to" label.
			json += "{\"id\":0,\"text\":\""
					+ Resource.getValue(local, "mail", "mail.transferto") + "\"},";
			json += ("{\"id\":\"" + "toSendedBox" + "\","
					+ "\"text\":\""
					+ Resource.getValue(local, "mail", "mail.sendbox") + "\"}"
					+ ",");
			json += ("{\"id\":\"" + "toDesertedBox" + "\","
					+ "\"text\":\""
					+ Resource.getValue(local, "mail", "mail.trashbox")
					+ "\"}" + ",");
			// Folder rows give the id at index 0 and the name at index 1.
			if (innerMailFolderList != null) {
				for (int i = 0; i < innerMailFolderList.size(); i++) {
					Object[] obj = (Object[]) innerMailFolderList
							.get(i);
					json += ("{\"id\":\"" + obj[0] + "\",\"text\":\"" + obj[1]
							+ "\"}" + ",");
				}
			}
			// escapeString removes the trailing comma before "]" is added, keeping the array well
			// formed.
			json = escapeString(json);
			json += "]";
		} else if ("sendbox".equals(searchtype)) {// 发件箱
			json += "[";
			json += "{\"id\":0,\"text\":\""
					+ Resource.getValue(local, "mail", "mail.transferto") + "\"},";
			json += ("{\"id\":\"" + "toReceiveBox" + "\","
					+ "\"text\":\""
					+ Resource.getValue(local, "mail", "mail.inbox") + "\"}"
					+ ",");
			json += ("{\"id\":\"" + "toDesertedBox" + "\","
					+ "\"text\":\""
					+ Resource.getValue(local, "mail", "mail.trashbox")
					+ "\"}" + ",");
			if (innerMailFolderList != null) {
				for (int i = 0; i < innerMailFolderList.size(); i++) {
					Object[] obj = (Object[]) innerMailFolderList
							.get(i);
					json += ("{\"id\":\"" + obj[0] + "\",\"text\":\"" + obj[1]
							+ "\"}" + ",");
				}
			}
			json = escapeString(json);
			json += "]";

		} else if ("trashbox".equals(searchtype)) {// 已删除
			json += "[";
			json += "{\"id\":0,\"text\":\""
					+ Resource.getValue(local, "mail", "mail.transferto") + "\"},";
			json += ("{\"id\":\"" + "toSendedBox" + "\","
					+ "\"text\":\""
					+ Resource.getValue(local, "mail", "mail.sendbox") + "\"}"
					+ ",");
			json += ("{\"id\":\"" + "toReceiveBox" + "\","
					+ "\"text\":\""
					+ Resource.getValue(local, "mail", "mail.inbox") + "\"}"
					+ ",");
			if (innerMailFolderList != null) {
				for (int i = 0; i < innerMailFolderList.size(); i++) {
					Object[] obj = (Object[]) innerMailFolderList
							.get(i);
					json += ("{\"id\":\"" + obj[0] + "\",\"text\":\"" + obj[1]
							+ "\"}" + ",");
				}
			}
			json = escapeString(json);
			json += "]";

		} else {// 个人文件夹下的
			// Any searchtype other than inbox, sendbox or trashbox is a personal folder, so all
			// three built-in boxes are offered.
			json += "[";
			json += "{\"id\":0,\"text\":\""
					+ Resource.getValue(local, "mail", "mail.transferto") + "\"},";
			json += ("{\"id\":\"" + "toSendedBox" + "\","
					+ "\"text\":\""
					+ Resource.getValue(local, "mail", "mail.sendbox") + "\"}"
					+ ",");
			json += ("{\"id\":\"" + "toReceiveBox" + "\","
					+ "\"text\":\""
					+ Resource.getValue(local, "mail", "mail.inbox") + "\"}"
					+ ",");
			json += ("{\"id\":\"" + "toDesertedBox" + "\","
					+ "\"text\":\""
					+ Resource.getValue(local, "mail", "mail.trashbox")
					+ "\"}" + ",");
			if (innerMailFolderList != null) {
				for (int i = 0; i < innerMailFolderList.size(); i++) {
					Object[] obj = (Object[]) innerMailFolderList
							.get(i);
					json += ("{\"id\":\"" + obj[0] + "\",\"text\":\"" + obj[1]
							+ "\"}" + ",");
				}
			}
			json = escapeString(json);
			json += "]";
		}
		printJsonResult(json);
		return null;
	}

	/**
	 * 方法名：goNextMail 功能：获取下一封邮件
	 */
	@SuppressWarnings("unchecked")
	public String goNextMail() throws Exception {
		// Rebuilds the query of the list named by frommod, loads every matching id pair and
		// returns the pair at position index, so the viewer can step to the next mail in the same
		// order as the list.
		List allMailList;
		Dbutil dbutil = new Dbutil();
		String frommod = request.getParameter("frommod");// 从哪个模块开始的邮件列表
		String index = request.getParameter("index");
		String PageSql = "";
		Map varMap = new HashMap();

		/** 全部邮件 */
		if ("allbox".equals(frommod)) {
			// The allbox branch reads the sort parameters but always orders by post time, which
			// matches getAllBoxMailList outside full-text mode.
			String orderByFieldName = request
					.getParameter("orderByFieldName");
			String orderByType = request.getParameter("orderByType");
			String whereSql = "where mailuser.employee.empId = "
					+ CommonUtils.getSessionUserId(request)
					+ " and mailuser.mailstatus != 4 ";
			if (request.getParameter("searchsubject") != null
					&& !"".equals(request.getParameter("searchsubject"))) {
				whereSql += " and mailinterior.mailsubject like :searchsubject ";
				varMap.put("searchsubject","%" + request.getParameter("searchsubject")+"%");
			}
			if (request.getParameter("searchuser") != null
					&& !"".equals(request.getParameter("searchuser"))) {
				whereSql += " and mailinterior.mailpostername like :searchuser ";
				varMap.put("searchuser","%" + request.getParameter("searchuser")+"%");
			}
			String searchsendtime_s = request.getParameter("searchsendtime_s");
			String searchsendtime_e = request.getParameter("searchsendtime_e");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (StringUtils.isNotBlank(searchsendtime_s)) {
				whereSql += " and mailinterior.mailposttime >= :mailposttimestart ";
				varMap.put("mailposttimestart",sdf.parse(searchsendtime_s + " 00:00:00"));
			}
			if (StringUtils.isNotBlank(searchsendtime_e)) {
				whereSql += " and mailinterior.mailposttime <= :mailposttimeend ";
				varMap.put("mailposttimeend",sdf.parse(searchsendtime_e + " 23:59:59"));
			}
			// The allbox order must match the list's default order, or the index points at a
			// different mail.
			String order = " order by mailinterior.mailposttime desc ";
			PageSql = "Select mailuser.mailuserid,mailinterior.mailid  from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior "
					+ whereSql + order;
		} else if ("receivebox".equals(frommod)) {
			String orderByFieldName = request
					.getParameter("orderByFieldName");
			String orderByType = request.getParameter("orderByType");
			String whereSql = "where mailuser.employee.empId = "
					+ CommonUtils.getSessionUserId(request)
					+ " and (mailuser.mailstatus= 0 or mailuser.mailstatus = 1)"
					+ " and mailuser.mailboxId = 0";
			if (request.getParameter("searchsubject") != null
					&& !"".equals(request.getParameter("searchsubject"))) {
				whereSql += " and mailinterior.mailsubject like :searchsubject ";
				varMap.put("searchsubject","%" + request.getParameter("searchsubject")+"%");
			}
			if (request.getParameter("searchuser") != null
					&& !"".equals(request.getParameter("searchuser"))) {
				whereSql += " and mailinterior.mailpostername like :searchuser ";
				varMap.put("searchuser","%" + request.getParameter("searchuser")+"%");
			}
			String searchsendtime_s = request.getParameter("searchsendtime_s");
			String searchsendtime_e = request.getParameter("searchsendtime_e");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (StringUtils.isNotBlank(searchsendtime_s)) {
				whereSql += " and mailinterior.mailposttime >= :mailposttimestart ";
				varMap.put("mailposttimestart",sdf.parse(searchsendtime_s + " 00:00:00"));
			}
			if (StringUtils.isNotBlank(searchsendtime_e)) {
				whereSql += " and mailinterior.mailposttime <= :mailposttimeend ";
				varMap.put("mailposttimeend",sdf.parse(searchsendtime_e + " 23:59:59"));
			}
			String order = " order by mailinterior.mailposttime desc,mailuser.notRead desc ";
			if (orderByFieldName != null && !"".equals(orderByFieldName)
					&& isSafeOrder(orderByFieldName, orderByType)) {
				if ("mailuserid".equals(orderByFieldName)
						|| "mailstatus".equals(orderByFieldName)
						|| "mailreceivetime".equals(orderByFieldName)
						|| "mailreturned".equals(orderByFieldName)
						|| "notRead".equals(orderByFieldName)) {
					order = " order by mailuser." + orderByFieldName + " "
							+ orderByType;
				} else {
					order = " order by mailinterior." + orderByFieldName + " "
							+ orderByType;
				}
			}
			PageSql = "Select mailuser.mailuserid,mailinterior.mailid  from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior "
					+ whereSql + order;
		} else if ("notreadmaillist".equals(frommod)) {
			String orderByFieldName = request
					.getParameter("orderByFieldName");
			String orderByType = request.getParameter("orderByType");
			String whereSql = "where mailuser.employee.empId = "
					+ CommonUtils.getSessionUserId(request)
					+ " and mailuser.notRead=1 and (mailuser.mailstatus=0"
					+ " or mailuser.mailstatus=1"
					+ " or mailuser.mailstatus=3 or mailuser.mailstatus=5)";
			// Uses setOrderSql like getnotreadMailList, so both sort the same way.
			String order = setOrderSql(orderByFieldName, orderByType);			
			PageSql = "Select mailuser.mailuserid,mailinterior.mailid  from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior "
					+ whereSql + order;
		} else if ("sendedbox".equals(frommod)) {
			String orderByFieldName = request
					.getParameter("orderByFieldName");
			String orderByType = request.getParameter("orderByType");
			String whereSql = "where mailuser.employee.empId = "
					+ CommonUtils.getSessionUserId(request)
					+ " and mailuser.mailstatus = 3"
					+ " and mailuser.mailboxId = 0";
			if (request.getParameter("searchsubject") != null
					&& !"".equals(request.getParameter("searchsubject"))) {
				whereSql += " and mailinterior.mailsubject like :searchsubject ";
				varMap.put("searchsubject","%" + request.getParameter("searchsubject")+"%");
			}
			if (request.getParameter("searchuser") != null
					&& !"".equals(request.getParameter("searchuser"))) {
				// All six recipient columns share one :searchuser parameter here.
				whereSql += " and (mailinterior.mailto like :searchuser or mailinterior.mailcc like :searchuser or mailinterior.mailbcc like :searchuser or mailinterior.mailtosimple like :searchuser or mailinterior.mailccsimple like :searchuser or mailinterior.mailbccsimple like :searchuser )";
				varMap.put("searchuser","%" + request.getParameter("searchuser")+"%");
			}
			String searchsendtime_s = request.getParameter("searchsendtime_s");
			String searchsendtime_e = request.getParameter("searchsendtime_e");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (StringUtils.isNotBlank(searchsendtime_s)) {
				whereSql += " and mailinterior.mailposttime >= :mailposttimestart ";
				varMap.put("mailposttimestart",sdf.parse(searchsendtime_s + " 00:00:00"));
			}
			if (StringUtils.isNotBlank(searchsendtime_e)) {
				whereSql += " and mailinterior.mailposttime <= :mailposttimeend ";
				varMap.put("mailposttimeend",sdf.parse(searchsendtime_e + " 23:59:59"));
			}	
			String order = " order by mailinterior.mailposttime desc ";
			if (orderByFieldName != null && !"".equals(orderByFieldName)
					&& isSafeOrder(orderByFieldName, orderByType)) {
				order = " order by mailinterior." + orderByFieldName + " "
						+ orderByType;
			}
			PageSql = "Select mailuser.mailuserid,mailinterior.mailid  from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior "
					+ whereSql + order;
		} else if ("desertedbox".equals(frommod)) {
			String orderByFieldName = request
					.getParameter("orderByFieldName");
			String orderByType = request.getParameter("orderByType");
			String whereSql = "where mailuser.employee.empId = "
					+ CommonUtils.getSessionUserId(request)
					+ " and mailuser.mailstatus = 2"
					+ " and mailuser.mailboxId = 0";
			if (request.getParameter("searchsubject") != null
					&& !"".equals(request.getParameter("searchsubject"))) {
				whereSql += " and mailinterior.mailsubject like :searchsubject ";
				varMap.put("searchsubject","%" + request.getParameter("searchsubject")+"%");
			}
			if (request.getParameter("searchuser") != null
					&& !"".equals(request.getParameter("searchuser"))) {
				whereSql += " and mailinterior.mailpostername like :searchuser ";
				varMap.put("searchuser","%" + request.getParameter("searchuser")+"%");
			}
			String searchsendtime_s = request.getParameter("searchsendtime_s");
			String searchsendtime_e = request.getParameter("searchsendtime_e");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (StringUtils.isNotBlank(searchsendtime_s)) {
				whereSql += " and mailinterior.mailposttime >= :mailposttimestart ";
				varMap.put("mailposttimestart",sdf.parse(searchsendtime_s + " 00:00:00"));
			}
			if (StringUtils.isNotBlank(searchsendtime_e)) {
				whereSql += " and mailinterior.mailposttime <= :mailposttimeend ";
				varMap.put("mailposttimeend",sdf.parse(searchsendtime_e + " 23:59:59"));
			}
			String order = " order by mailinterior.mailposttime desc ";
			if (orderByFieldName != null && !"".equals(orderByFieldName)
					&& isSafeOrder(orderByFieldName, orderByType)) {
				order = " order by mailinterior." + orderByFieldName + " "
						+ orderByType;
			}
			PageSql = "Select mailuser.mailuserid,mailinterior.mailid  from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior "
					+ whereSql + order;
		} else if ("modifylist".equals(frommod)) {
			String orderByFieldName = request
					.getParameter("orderByFieldName");
			String orderByType = request.getParameter("orderByType");
			String whereSql = "where po.mailposterid = "
					+ CommonUtils.getSessionUserId(request)
					+ " and po.mailisdraft=0";
			String order = " order by po.mailid desc ";
			if (orderByFieldName != null && !"".equals(orderByFieldName)
					&& isSafeOrder(orderByFieldName, orderByType)) {
				order = " order by po." + orderByFieldName + " "
						+ orderByType;
			}
			// mailid is selected twice, so the drafts list gives the same id in both mailuserid
			// and mailid.
			PageSql = "Select po.mailid,po.mailid  from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO po "
					+ whereSql + order;
		} else if ("mailfolderlist".equals(frommod)) {
			String orderByFieldName = request
					.getParameter("orderByFieldName");
			String orderByType = request.getParameter("orderByType");
			String boxId = request.getParameter("boxId");
			String whereSql = "where mailuser.employee.empId = "
					+ CommonUtils.getSessionUserId(request)
					+ " and mailuser.mailboxId = :boxId and mailuser.mailstatus <> 4";
			// The folder id is bound as a string, as in getMailfolderlist.
			varMap.put("boxId", boxId);
			if (request.getParameter("searchsubject") != null
					&& !"".equals(request.getParameter("searchsubject"))) {
				whereSql += " and mailinterior.mailsubject like :searchsubject ";
				varMap.put("searchsubject","%" + request.getParameter("searchsubject")+"%");
			}
			if (request.getParameter("searchuser") != null
					&& !"".equals(request.getParameter("searchuser"))) {
				whereSql += " and mailinterior.mailpostername like :searchuser ";
				varMap.put("searchuser","%" + request.getParameter("searchuser")+"%");
			}
			String searchsendtime_s = request.getParameter("searchsendtime_s");
			String searchsendtime_e = request.getParameter("searchsendtime_e");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (StringUtils.isNotBlank(searchsendtime_s)) {
				whereSql += " and mailinterior.mailposttime >= :mailposttimestart ";
				varMap.put("mailposttimestart",sdf.parse(searchsendtime_s + " 00:00:00"));
			}
			if (StringUtils.isNotBlank(searchsendtime_e)) {
				whereSql += " and mailinterior.mailposttime <= :mailposttimeend ";
				varMap.put("mailposttimeend",sdf.parse(searchsendtime_e + " 23:59:59"));
			}
			String order = " order by mailinterior.mailposttime desc,mailuser.notRead desc ";
			if (orderByFieldName != null && !"".equals(orderByFieldName)
					&& isSafeOrder(orderByFieldName, orderByType)) {
				if ("mailuserid".equals(orderByFieldName)
						|| "mailstatus".equals(orderByFieldName)
						|| "mailreceivetime".equals(orderByFieldName)
						|| "mailreturned".equals(orderByFieldName)
						|| "notRead".equals(orderByFieldName)) {
					order = " order by mailuser." + orderByFieldName + " "
							+ orderByType;
				} else {
					order = " order by mailinterior." + orderByFieldName + " "
							+ orderByType;
				}
			}
			PageSql = "Select mailuser.mailuserid,mailinterior.mailid  from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior "
					+ whereSql + order;
		}

		Object[] obj = null;
		String json = "";
		// An unknown frommod leaves PageSql empty and prints "".
		if (PageSql != null && !"null".equals(PageSql) && !"".equals(PageSql)) {
			allMailList = dbutil.getDataListByHQL(PageSql,varMap);
			if (allMailList != null) {
				// index must be a number inside the list; otherwise parseInt or get throws.
				obj = (Object[]) allMailList
						.get(Integer.parseInt(index));
				json += "{\"mailuserid\":" + obj[0] + ", \"mailid\":" + obj[1]
						+ ", \"index\":\"" + index + "\"}";
			}
		}
		printJsonResult(json);
		return null;
	}

	/**
	 * 方法描述：设置是否总是回执和是否总是签名
	 * 
	 * @param userId
	 *            用户id
	 * @param request
	 */
	private void setOption(String userId, HttpServletRequest request) {
		// Any failure loading the options is swallowed, leaving alwaysRevert and alwaysSign unset.
		try {
			// Only the value "1" sets each attribute.
			OptionSetPO po = new OptionSetBD().load(userId);
			if ("1".equals(po.getAlwaysRevert())) {
				request.setAttribute("alwaysRevert", "1");
			}
			if ("1".equals(po.getAlwaysSign())) {
				request.setAttribute("alwaysSign", "1");
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 方法描述：去掉字符串结尾的空格和逗号
	 * 
	 * @param str
	 *            一个字符串
	 * @return 去除末尾空格和逗号后的字符串
	 */

	private String escapeString(String str) {
		// Trailing spaces are removed first, then trailing commas. For example, "x,," becomes "x"
		// and "x, " becomes "x", but "x ," becomes "x " because no spaces loop runs after the
		// commas.
		if (!"".equals(str)) {
			while (str.endsWith(" ")) {
				str = str.substring(0, (str.length() - 1));
			}
			while (str.endsWith(",")) {
				str = str.substring(0, (str.length() - 1));
			}
		}
		return str;
	}

	/**
	 * 描述是否可以使用 发送邮件来导出
	 * 
	 * @return String res
	 * @throws Exception
	 */
	public String hasExportEmailSize() throws Exception {
		String ids = request.getParameter("ids");
		// ids is a required comma list of mail-user ids; a null value throws NullPointerException.
		String idss[] = ids.split(",");
		boolean res = true;
		if (idss != null) {
			InnerMailinteriorPO po = null;
			long asize = 0;
			for (int i = 0; i < idss.length; i++) {
				po = new InnerMailBD().getInnerMailByUserId(idss[i]);
				asize = po.getAccessorySize();
				// Any mail with attachments over 30 × 1024 × 1024 = 31,457,280 bytes gives false
				// and stops the loop.
				if (asize > 30 * 1024 * 1024) {
					res = false;
					break;
				}
			}
		}
		// The answer is printed as the text "true" or "false".
		printResult(res + "");
		return null;
	}

	/**
	 * 方法名：exportEmail 功能：导出已选中的信件
	 */
	public String exportEmail() throws Exception {
		logger.debug("---------------------exportEmail-----------------------");
		String ids = request.getParameter("ids");
		String filetype = request.getParameter("filetype");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// The default archive name is the fixed prefix plus the day as yyyyMMdd.
		String exportFileName = "信件打包" + sdf.format(new Date());

		String idss[] = ids.split(",");
		List<WhMailService> mails = null;
		if (idss != null) {
			mails = new ArrayList<WhMailService>();
			InnerMailinteriorPO po = null;
			List<Object[]> files01 = null;
			Set Accessorys = null;
			String contenttype = "";
			String from = "";
			String to = "";
			String subject = "";
			String body = "";
			String sendDate = "";
			String cc = "";
			String modpath = "innerMailbox";
			for (int i = 0; i < idss.length; i++) {
				po = new InnerMailBD().getInnerMailByUserId(idss[i]);
				files01 = new ArrayList<Object[]>();
				// Attachment pairs are built as (save name, display name), the reverse of the
				// order used in the reply lists.
				Accessorys = po.getMailAccessory();
				if (Accessorys != null && Accessorys.size() > 0) {
					Iterator itor = Accessorys.iterator();
					InnerMailaccessoryPO Accessoryo;
					while (itor.hasNext()) {
						Accessoryo = (InnerMailaccessoryPO) itor.next();
						// Each pair gives the exporter the stored file and its shown name.
						Object[] obj = new Object[] {
								Accessoryo.getAccessorysavename(),
								Accessoryo.getAccessoryname() };
						files01.add(obj);
					}
				}
				from = po.getMailpostername();
				// Recipients are the short-form list followed by the explicit one, and cc is built
				// the same way.
				to = (po.getMailtosimple() != null && !"".equals(po
						.getMailtosimple())) ? po.getMailtosimple() : "";
				to += (po.getMailto() != null && !"".equals(po.getMailto())) ? po
						.getMailto()
						: "";
				subject = (po.getMailsubject() != null && !"null".equals(po
						.getMailsubject())) ? po.getMailsubject() : "";
				body = (po.getMailcontent() != null && !"null".equals(po
						.getMailcontent())) ? po.getMailcontent() : "";
				// The body is decoded by its recorded code type, as in viewMail.
				if (!"".equals(body)) {
					if ("UTF-8".equals(po.getCodeType())) {
						body = base64.BASE64DecoderUTF8(body);
					} else {
						body = base64.BASE64Decoder(body);
					}
				}
				sendDate = po.getMailposttime() + "";
				cc = (po.getMailccsimple() != null && !"null".equals(po
						.getMailccsimple())) ? po.getMailccsimple() : "";
				cc += (po.getMailcc() != null && !"null".equals(po.getMailcc())) ? po
						.getMailcc()
						: "";
				contenttype = po.getMailcontenttype() + "";
				WhMailService mail01 = null;
				logger.debug("传入WhMailEmlServiceImpl之前的subject:" + subject);
				// Content type 0 is exported as a text message; every other type is exported as
				// HTML.
				if ("0".equals(contenttype)) { // 纯文本格式
					mail01 = new WhMailEmlServiceImpl(EmlFormatEnum.TEXT,
							from, to, subject, body, sendDate, cc, files01,
							modpath, request);
				} else {
					mail01 = new WhMailEmlServiceImpl(EmlFormatEnum.HTML,
							from, to, subject, body, sendDate, cc, files01,
							modpath, request);
				}
				mails.add(mail01);
				// 导出为单个eml格式文件时要取出主题作为文件名称
				if (idss.length == 1) {
					// A single exported mail takes its subject as the file name.
					exportFileName = subject;
				}
			}
			// All messages are written to the response through exportEmailZipFile, with the
			// requested file type.
			CommEmailUtil.exportEmailZipFile(exportFileName, filetype, mails, response);
		}
		return null;
	}

	// 全文检索相关方法
	/**
	 * 方法描述： 从lucene索引中查询出id集合拼装成sql
	 */
	private String mailGlobalSearch(String po) {
		String SQLWhere = "";
		// Returns an extra where fragment. Unless mailGlobalSearchFlag is "qw", it returns the
		// always-true "(2=2)" and full-text does not filter.
		if (!"qw".equals(request.getParameter("mailGlobalSearchFlag"))) { // 需要实现普通条件查询
			SQLWhere = "  and (2=2)  ";
		} else {
			// 执行全文检索,返回的是一个id集合
			if (!"".equals(request.getParameter("mailGlobalSearch"))) {
				LuceneClient luceneClient = new LuceneClient();
				// The index client returns matching ids as one comma-separated string.
				String lids = luceneClient.getIdByLucenceRestult(null,
						"mail", request.getParameter("mailGlobalSearch"));
				// A result of one character or less, or "null", counts as no hits.
				if (lids != null && !(lids.equals("null")) && lids.length() > 1) {
					orderByLucenceStr = lids; // 保存id序列用于排序
					String[] lidsArr = lids.split(",");
					int len = lidsArr.length;
					// Under 1000 ids, a single IN list is enough.
					if (len < 1000) {// 少于1000条id直接查询
						SQLWhere = "  and  " + po + ".id in (" + lids + ")  ";
					} else {// 多于1000条时要拼装成 or 查询的形式

						// Large hit sets are split into several IN lists joined by OR, starting
						// from a dummy -1 entry.
						String sql = " and ( " + po + ".id  in(-1";
						for (int i = 0; i < lidsArr.length; i++) {
							// A new IN list opens at i = 999, 1997, and so on. With 2500 ids, the
							// lists hold 1000 values (−1 plus ids 0–998), then 998, then 503, so
							// none exceeds 1000.
							if (i % 998 == 1) { // 每998个id另起一个in子句
								if (i == 1) { // 第一条
									sql += "," + lidsArr[i];
								} else {
									sql += ") or  " + po + ".id  in(" + lidsArr[i];
								}
							} else {
								sql += "," + lidsArr[i];
							}
						}
						sql += ")) ";
						
						SQLWhere += sql;
					}
				} else {// 没有查询结果
					// No hits adds "(1>2)", which matches no rows.
					SQLWhere += " and (1>2) "; 
				}

			} else { // 条件为空的时候
				// An empty search text with the "qw" flag adds the always-true "(1=1)".
				SQLWhere = " and  (1=1) ";
			}
		}
		
		return SQLWhere;

	}
	
}
